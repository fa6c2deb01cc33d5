/*
 * Reusable focus listener for one numeric field. Each instance pairs a UnicoNumberField with the
 * TipoCalculoImposto used to recalculate. It remembers the field's BigDecimal value on focus gain,
 * and on a permanent focus loss it recalculates the current item if the value differs.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.UnicoNumberField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class PedidoCompraViewServico$6 extends FocusAdapter {
    BigDecimal valorAnterior;
    final UnicoNumberField campo;
    final TipoCalculoImposto tipoCalculoImposto;
    final PedidoCompraViewServico servico;
    
    PedidoCompraViewServico$6(final PedidoCompraViewServico servico, final UnicoNumberField campo, final TipoCalculoImposto tipoCalculoImposto) {
        this.campo = campo;
        this.tipoCalculoImposto = tipoCalculoImposto;
        Objects.requireNonNull(servico);
        this.servico = servico;
        super();
        // The zero start value is only compared if focus is lost without having been gained first.
        this.valorAnterior = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAnterior = this.campo.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent event) {
        if (!Util.isTemporary(event)) {
            // compareTo ignores scale, so 1.0 then 1.00 is no change and skips recalculation,
            // while a null previous value always recalculates.
            if (this.valorAnterior == null || this.valorAnterior.compareTo(this.campo.getValor()) != 0) {
                servico.recalcularItemAtual(this.tipoCalculoImposto);
            }
        }
    }
}
