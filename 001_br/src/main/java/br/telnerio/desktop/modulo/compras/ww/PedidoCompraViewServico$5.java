/*
 * Focus listener for comboCstPisCofinsServico. It stores the selected value on focus gain. On a
 * permanent focus loss with a different value, it recalculates the current item from BASE_PIS and
 * moves focus onward.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class PedidoCompraViewServico$5 extends FocusAdapter {
    CstPisCofins valorAnterior;
    final PedidoCompraViewServico servico;
    
    PedidoCompraViewServico$5(final PedidoCompraViewServico servico) {
        Objects.requireNonNull(servico);
        this.servico = servico;
        super();
        this.valorAnterior = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAnterior = servico.comboCstPisCofinsServico.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent event) {
        if (!Util.isTemporary(event)) {
            // The != test compares references. When the value is unchanged, no recalculation
            // happens and focus stays where the user left it.
            if (this.valorAnterior != servico.comboCstPisCofinsServico.getValor()) {
                servico.recalcularItemAtual(TipoCalculoImposto.BASE_PIS);
                UtilDesktop.setFocoNoProximoComponente(servico.comboCstPisCofinsServico);
            }
        }
    }
}
