/*
 * Focus listener for comboNaturezaOperacaoServico. It stores the combo's Long value when focus
 * arrives. On a permanent focus loss it recalculates the current item from CST_PIS when that value
 * changed.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class PedidoCompraViewServico$4 extends FocusAdapter {
    Long valorAnterior;
    final PedidoCompraViewServico servico;
    
    PedidoCompraViewServico$4(final PedidoCompraViewServico servico) {
        Objects.requireNonNull(servico);
        this.servico = servico;
        super();
        this.valorAnterior = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAnterior = servico.comboNaturezaOperacaoServico.getValorLong();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        if (!Util.isTemporary(e)) {
            // Needs a current item. A null previous value always counts as a change, so null then
            // null still recalculates. 5 then 5 does not, because Long.equals compares values.
            if (servico.itemAtual != null && (this.valorAnterior == null || !this.valorAnterior.equals(servico.comboNaturezaOperacaoServico.getValorLong()))) {
                servico.recalcularItemAtual(TipoCalculoImposto.CST_PIS);
            }
        }
    }
}
