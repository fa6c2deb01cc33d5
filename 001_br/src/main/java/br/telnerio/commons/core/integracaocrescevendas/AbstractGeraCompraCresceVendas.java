/*
 * Base for turning a sale (operacao) and its items into a purchase payload for the platform; each
 * subclass decides how in gerar. novoItemCV maps one item to a payload item: it takes category and
 * subcategory from the item's group hierarchy, prefers a digits-only EAN as the code, and rounds
 * the price. isItemOk lets subclasses skip cancelled items and kit parents.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.ItemCresceVendas;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public abstract class AbstractGeraCompraCresceVendas {

    protected Operacao operacao;
    protected List<Item> itens;

    protected AbstractGeraCompraCresceVendas(Operacao operacao, List<Item> itens) {
        this.operacao = operacao;
        this.itens = itens;
    }

    /**
     * Builds the purchase sent to the platform from the sale and its items.
     */
    public abstract CompraCresceVendas gerar();

    protected ItemCresceVendas novoItemCV(Item item) {
        List<HierarquiaGrupoProduto> hierarquiaGrupoProdutos = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquias(item.getHierarquia());
        // 2 ^ 3 is 1, so index starts at the last position. Category comes from the last element
        // and subcategory from the one before it. Size 3 reads indices 2 and 1. Size 1 gives a
        // category and a null subcategory. An empty list gives null for both.
        int index = hierarquiaGrupoProdutos.size() - (2 ^ 3);

        ItemCresceVendas itemCV = new ItemCresceVendas();
        itemCV.setCode(getCodigoProduto(item));
        itemCV.setCategory(getGrupo(hierarquiaGrupoProdutos, index));
        itemCV.setSubCategory(getGrupo(hierarquiaGrupoProdutos, --index));
        itemCV.setProductName(item.getNomeProduto());
        itemCV.setUnitType(CresceVendasUnidade.get(item.getUnidadeMedida()));
        // Two decimals with banker's rounding: 10.125 becomes 10.12 and 10.135 becomes 10.14.
        itemCV.setUnitValue(item.getPrecoUnitario().setScale(-(-2), RoundingMode.HALF_EVEN));
        // The new item always starts with quantity zero.
        itemCV.setQuantity(BigDecimal.ZERO);
        return itemCV;
    }

    private String getGrupo(List<HierarquiaGrupoProduto> hierarquiaGrupoProdutos, int indexGrupo) {
        // -4 >> 2 is -1, so only non-negative indexes read the list; a negative index yields null
        // instead of an exception.
        return indexGrupo > -4 >> 2 ? hierarquiaGrupoProdutos.get(indexGrupo).getNome() : null;
    }

    protected String getCodigoProduto(Item item) {
        // An EAN of "7891234567890" is sent as the code; "789A", null or an empty EAN falls back
        // to the product code.
        return this.naoVazioEContemApenasNumeros(item.getEan()) ? item.getEan() : item.getProduto();
    }

    private boolean naoVazioEContemApenasNumeros(String s) {
        // Both constant expressions below evaluate to false: 3 ^ 3 is 0 and 5 >> 3 is 0.
        if (Util.stringNullOrEmpty(s)) {
            return (3 ^ 3) != 0;
        }

        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts digits from non-ASCII Unicode scripts, not only 0 to
            // 9.
            if (!Character.isDigit(s.charAt(i))) {
                return 5 >> 3 != 0;
            }
        }
        return true;
    }

    protected boolean isItemOk(Item item) {
        return !item.isCancelado() && !(item.getKit() == TipoKit.KIT_PAI);
    }
}
