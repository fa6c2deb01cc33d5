/*
 * Builds the pre-apply request from an Operacao: its origin and UUID, plus one entry per item with
 * SKU, EAN, quantity and a total rounded to two decimals.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.integracaomercafacil.model.ItemCouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionPreApplyRequest;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

public class GeraItemDescontoMercafacil extends AbstractGeraCouponMercafacil {

    public GeraItemDescontoMercafacil(final Operacao operacao) {
        super(operacao);
    }

    public TransactionPreApplyRequest gerar() {
        final TransactionPreApplyRequest request = new TransactionPreApplyRequest();
        request.setOrigin(getOrigem());
        request.setTransactionId(operacao.getUuid());
        request.setItems(getItemsCoupon(this.itens));
        return request;
    }

    private List<ItemCouponMercaFacil> getItemsCoupon(final List<Item> itens) {
        return itens.stream().map(item -> {
            ItemCouponMercaFacil itemCouponMercaFacil = new ItemCouponMercaFacil();
            itemCouponMercaFacil.setSku(item.getProduto());
            itemCouponMercaFacil.setEan(item.getSinonimo());
            itemCouponMercaFacil.setTotalValue(getTotalBruto(item));
            itemCouponMercaFacil.setQuantity(getQtd(item));
            return itemCouponMercaFacil;
        }).collect(Collectors.toList());
    }

    public BigDecimal getTotalBruto(Item item) {
        // The total is getPrecoBruto minus getDescontoItemMaisPromocao, set to scale -(-2), which
        // is 2, with HALF_EVEN. For example, 10.005 becomes 10.00 and 10.015 becomes 10.02. Both
        // getters must be non-null.
        return (item.getPrecoBruto()
                .subtract(item.getDescontoItemMaisPromocao()))
                .setScale(-(-2), RoundingMode.HALF_EVEN);
    }
}
