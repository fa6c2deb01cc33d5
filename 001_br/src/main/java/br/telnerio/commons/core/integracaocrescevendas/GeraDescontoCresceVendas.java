/*
 * Builds a purchase request that carries the consumer's CPF/CNPJ with its mask removed and a list
 * of items merged by product and unit price. The constructor hands the operation and its items to
 * the parent class. gerar() fills only the registration and the items, so the other request fields
 * stay null.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ItemCresceVendas;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeraDescontoCresceVendas extends AbstractGeraCompraCresceVendas {

    public GeraDescontoCresceVendas(Operacao operacao, List<Item> itens) {
        super(operacao, itens);
    }

    @Override
    public CompraCresceVendas gerar() {

        CompraCresceVendas compra = new CompraCresceVendas();

        compra.setRegistration(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj()));
        compra.setItems(getItensCV());

        return compra;
    }

    // Agrupa os itens por produto e preco unitario, somando as quantidades
    private List<ItemCresceVendas> getItensCV() {

        // The map is keyed by a DoubleKeyMap built from the product and the unit price, so merging
        // relies on that class's equals and hashCode. Its initial capacity is sized to the item
        // count.
        Map<DoubleKeyMap, ItemCresceVendas> cvItens = new HashMap<>(itens.size());

        for (Item item : itens) {

            // Items rejected by isItemOk add nothing, so if every item is rejected the request
            // carries an empty list.
            if (!isItemOk(item))
                continue;

            // computeIfAbsent calls novoItemCV only the first time a product/price pair appears.
            // Each later item with the same pair adds its quantity to that entry, rounded to three
            // decimals with HALF_EVEN, so 1.2345 becomes 1.234 and 1.2355 becomes 1.236.
            ItemCresceVendas itemCV = cvItens.computeIfAbsent(new DoubleKeyMap(item.getProduto(), item.getPrecoUnitario()), k -> novoItemCV(item));
            itemCV.setQuantity(itemCV.getQuantity().add(item.getQuantidade().setScale(3, RoundingMode.HALF_EVEN)));

        }
        // The list follows HashMap iteration order, not the order of the input items.
        return new ArrayList<>(cvItens.values());
    }


}
