/*
 * Adapts the kit generator to billing items. Item totals are calculated by the
 * AbstractFaturamentoItemRN passed to the constructor, and a kit parent's total is its stored
 * gross total.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;

import java.math.BigDecimal;

import org.apache.commons.lang.SerializationUtils;

public class GeradorKitVendaFaturamento<I extends AbstractFaturamentoItem> extends GeradorKitVenda<I> {

    private AbstractFaturamentoItemRN faturamentoItemRN;

    public GeradorKitVendaFaturamento(AbstractFaturamentoItemRN faturamentoItemRN) {
        this.faturamentoItemRN = faturamentoItemRN;
    }

    @Override
    protected BigDecimal getTotalItem(I item) {
        // Calculating on a serialized deep copy yields the gross total without changing the
        // caller's item, so the item must be Serializable.
        I itemClonado = (I) SerializationUtils.clone(item);
        calcularTotalItem(itemClonado);
        return itemClonado.getTotalBruto();
    }

    @Override
    public void calcularTotalItem(I item) {
        faturamentoItemRN.calculaTotalItem(item);
    }

    @Override
    protected BigDecimal getTotalKitPai(I item) {
        return item.getTotalBruto();
    }
}
