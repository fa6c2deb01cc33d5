/*
 * Recalculates taxes when the PIS/COFINS base field changes. The value is captured on focus gain
 * and compared on focus loss, and any difference triggers calculaImpostos with ALIQUOTA_PIS.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImpostoConhecimentoTransporteEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$10
        extends FocusAdapter {
    BigDecimal valor;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$10(ConhecimentoTransporteView view) {
        this.view = view;
        this.valor = BigDecimal.ZERO;
    }

    public void focusGained(FocusEvent e) {
        this.valor = this.view.editBasePisCofins.getValor();
    }

    public void focusLost(FocusEvent e) {
        // compareTo ignores scale, so 100.0 replaced by 100.00 counts as unchanged and skips the
        // recalculation, while 100 to 120 triggers it.
        if (this.valor.compareTo(this.view.editBasePisCofins.getValor()) != 0) {
            try {
                this.view.calculaImpostos(
                        TipoCalculoImpostoConhecimentoTransporteEntrada.ALIQUOTA_PIS);
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
