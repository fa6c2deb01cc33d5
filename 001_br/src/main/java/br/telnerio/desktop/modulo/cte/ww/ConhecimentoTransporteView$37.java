/*
 * Focus listener on editPercentualReducaoBaseIcms that recalculates taxes in BASE_ICMS mode, but
 * only when the value actually changed during the focus visit.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCalculoImpostoCte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$37 extends FocusAdapter
{
    BigDecimal valorAnterior;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$37(ConhecimentoTransporteView view) {
        this.view = view;
        this.valorAnterior = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        // Captured on gain, and the comparison below needs it set before any loss.
        this.valorAnterior = this.view.editPercentualReducaoBaseIcms.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        try {
            // compareTo ignores scale, so 10.0 and 10.00 count as equal and skip the
            // recalculation. Losses that Util.isTemporary flags as temporary also skip it.
            if (Util.isTemporary(e) || this.valorAnterior.compareTo(this.view.editPercentualReducaoBaseIcms.getValor()) == 0) {
                return;
            }
            this.view.calcularImpostos(TipoCalculoImpostoCte.BASE_ICMS);
        }
        catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
