/*
 * Focus listener on the view's ICMS base reduction percentage field. It records the field's value
 * when focus arrives, and if the value differs when focus leaves, it asks the view to recalculate
 * taxes with BASE_ICMS. Any UnicoMensagemUsuarioException goes to UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$1
        extends FocusAdapter {
    /**
     * Value seen at the last focus gain. It starts at zero, so a focus loss with no prior gain is
     * compared against zero.
     */
    BigDecimal valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$1(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = BigDecimal.ZERO;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.editValorPercentualReducaoBaseIcms.getValor();
    }

    public void focusLost(FocusEvent e) {
        if (this.valor.compareTo(this.view.editValorPercentualReducaoBaseIcms.getValor()) != 0) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.BASE_ICMS);
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
