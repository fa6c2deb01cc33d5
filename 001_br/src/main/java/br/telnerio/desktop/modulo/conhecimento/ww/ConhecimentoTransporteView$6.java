/*
 * Watches the ICMS base field. A value change between focus gain and focus loss makes the view
 * recalculate taxes with ALIQUOTA_ICMS, and a UnicoMensagemUsuarioException is passed to
 * UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$6
        extends FocusAdapter {
    /**
     * Starts at zero and is overwritten with the field's value on each focus gain.
     */
    BigDecimal valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$6(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = BigDecimal.ZERO;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.editValorBaseIcms.getValor();
    }

    public void focusLost(FocusEvent e) {
        if (this.valor.compareTo(this.view.editValorBaseIcms.getValor()) != 0) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.ALIQUOTA_ICMS);
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
