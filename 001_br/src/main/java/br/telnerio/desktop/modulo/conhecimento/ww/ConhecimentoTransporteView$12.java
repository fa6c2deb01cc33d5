/*
 * Watches the COFINS rate field. A value captured on focus gain that differs from the value on
 * focus loss makes the view recalculate taxes from VALOR_COFINS, with errors reported through
 * UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$12
        extends FocusAdapter {
    BigDecimal valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$12(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = BigDecimal.ZERO;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.editAliquotaCofins.getValor();
    }

    public void focusLost(FocusEvent e) {
        // Only a numeric difference counts. A rate moved from 7.6 to 7.60 is equal under compareTo
        // and leaves the taxes as they were.
        if (this.valor.compareTo(this.view.editAliquotaCofins.getValor()) != 0) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.VALOR_COFINS);
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
