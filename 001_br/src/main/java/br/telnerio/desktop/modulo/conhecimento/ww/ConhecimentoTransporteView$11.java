/*
 * Watches the PIS rate field and asks the view to recalculate taxes from VALOR_PIS when the value
 * on focus loss differs from the one captured on focus gain. A UnicoMensagemUsuarioException is
 * handed to UnicoTratamentoExcecao instead of leaving the event handler.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$11
        extends FocusAdapter {
    /**
     * Starts at zero and is replaced by the field's value each time focus is gained.
     */
    BigDecimal valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$11(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = BigDecimal.ZERO;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.editAliquotaPis.getValor();
    }

    public void focusLost(FocusEvent e) {
        if (this.valor.compareTo(this.view.editAliquotaPis.getValor()) != 0) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.VALOR_PIS);
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
