/*
 * Listens on the service value field. A value change detected between focus gain and focus loss
 * recalculates taxes from BASE_ICMS. When the plan of accounts uses cost centres, it also pushes
 * the new value to the allocation panel as its base.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$7
        extends FocusAdapter {
    BigDecimal valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$7(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = BigDecimal.ZERO;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.editValorServico.getValor();
    }

    public void focusLost(FocusEvent e) {
        if (this.valor.compareTo(this.view.editValorServico.getValor()) != 0) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.BASE_ICMS);

                // Returning here skips only the panel update; the tax recalculation above has
                // already run.
                if (!this.view.isPlanoContasUtilizaCentroCusto()) {
                    return;
                }
                // Not reached if calculaImpostos throws, since control jumps to the catch block.
                this.view.getPanelRateioCentroCusto().setValorBase(
                        this.view.editValorServico.getValor());
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
