/*
 * Turns one sale request (AtributosVenda) into DetalheItem entries and queues them on the fiscal
 * printer queue from PdvControl's ImpressoraFiscalUtil. A kit product is queued as one parent
 * entry followed by one entry per component, and each component's quantity, discount and surcharge
 * are scaled by the quantity sold. Any other product is queued as a single entry. getItem builds
 * the base Item, and its promotion fields are filled by the static aplicarDescontoPromocao, which
 * can also be called on its own. A static helper rebuilds strings using a key taken from the
 * calling method's stack frame.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.AtributosVenda;
import Sistema.Model.ComponenteKit;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;

public class VendeItem {

    private PdvControl pc = PdvControl.getPdvControl();

    public void vender(AtributosVenda itemPdv) {
        // Kit products go to the printer as parent and components; everything else takes the
        // single-entry branch below.
        if (itemPdv.getProduto().isKit()) {
            DetalheItem detalheItem = new DetalheItem();
            Item item = getItem(itemPdv);
            // getItem marks the item SEM_KIT, so the parent flag has to be set after that call.
            item.setKit(TipoKit.KIT_PAI);
            // The parent's gross price is the discounted unit price times the quantity sold, e.g.
            // 10.00 × 2 = 20.00.
            item.setPrecoBruto(itemPdv.getProduto().getPrecoComDesconto().multiply(itemPdv.getQuantidade()));
            detalheItem.setItem(item);
            detalheItem.setProduto(itemPdv.getProduto());
            detalheItem.setSupervisorQuantidade(itemPdv.getSupervisorQuantidade());
            // The parent is queued before the loop, so the queue always holds the parent first and
            // then its components in list order.
            pc.getImpressoraFiscalUtil().venderItemFilaImpressao(detalheItem);
            for (ComponenteKit componenteKit : itemPdv.getProduto().getListaComponentesKit()) {
                Item itemComponenteKit = new Item();
                // The component quantity is the per-kit quantity times the kits sold, e.g. 3 per
                // kit × 2 kits = 6.
                itemComponenteKit.setQuantidade(componenteKit.getQuantidade().multiply(itemPdv.getQuantidade()));
                // The per-kit promotion discount and surcharge are multiplied by the kits sold, in
                // the same way as the quantity.
                itemComponenteKit.setDescontoItem(componenteKit.getDescontoPromocao().multiply(itemPdv.getQuantidade()));
                itemComponenteKit.setAcrescimoItem(componenteKit.getAcrescimoPromocao().multiply(itemPdv.getQuantidade()));
                itemComponenteKit.setKit(TipoKit.KIT_COMPONENTE);
                // Each component gets the parent Item's vendedor value, so all entries of one kit
                // carry the same one.
                itemComponenteKit.setVendedor(item.getVendedor());
                DetalheItem detalheItemKit = new DetalheItem();
                detalheItemKit.setItem(itemComponenteKit);
                detalheItemKit.setProduto(componenteKit.getProduto());
                // Kit entries carry the quantity supervisor; only the non-kit branch sets the
                // weight-check supervisor.
                detalheItemKit.setSupervisorQuantidade(itemPdv.getSupervisorQuantidade());
                pc.getImpressoraFiscalUtil().venderItemFilaImpressao(detalheItemKit);
            }
        } else {
            DetalheItem detalheItem = new DetalheItem();
            detalheItem.setItem(getItem(itemPdv));
            detalheItem.setProduto(itemPdv.getProduto());
            detalheItem.setSupervisorConferenciaPeso(itemPdv.getSupervisorConferenciaPeso());
            pc.getImpressoraFiscalUtil().venderItemFilaImpressao(detalheItem);
        }
    }

    /**
     * Builds an Item with the requested and previous quantities and no kit flag, then applies the
     * product's promotion discount.
     */
    private Item getItem(AtributosVenda itemPdv) {
        ProdutoPdv p = itemPdv.getProduto();
        Item item = new Item();
        item.setQuantidade(itemPdv.getQuantidade());
        item.setQuantidadeAnterior(itemPdv.getQuantidadeAnterior());
        item.setKit(TipoKit.SEM_KIT);
        aplicarDescontoPromocao(p, item);
        return item;
    }

    public static void aplicarDescontoPromocao(ProdutoPdv produtoPdv, Item item) {
        // A positive promotion quantity on the product takes precedence; otherwise the item
        // quantity is used, e.g. promotion quantity 0 and item quantity 3 gives 3.
        BigDecimal qtdPromo = produtoPdv.getQuantidadePromocao().compareTo(BigDecimal.ZERO) > 0 ? produtoPdv.getQuantidadePromocao() : item.getQuantidade();
        // Both totals come from Util.valorTotal applied to a per-unit value and qtdPromo.
        BigDecimal descPromResultado = Util.valorTotal(produtoPdv.getDescontoPromocao(), qtdPromo);
        BigDecimal descPromAbatidoResultado = Util.valorTotal(produtoPdv.getDescontoPromocaoAbatido(), qtdPromo);
        TipoDescontoPdv tipoDesconto = null;
        // The type stays null unless at least one of the two totals is non-null and non-zero; then
        // it becomes PROMOCAO_VALOR.
        if (!Util.bigDecimalNullOrZero(descPromResultado) || !Util.bigDecimalNullOrZero(descPromAbatidoResultado)) {
            tipoDesconto = TipoDescontoPdv.PROMOCAO_VALOR;
        }
        item.setDescontoPromocao(descPromResultado);
        item.setDescontoPromocaoAbatido(descPromAbatidoResultado);
        item.setPercentualDescontoPromocao(produtoPdv.getPercentualPromocao());
        item.setTipoDesconto(tipoDesconto);
        // This field receives the sum of the product's two per-unit discount values, not
        // multiplied by any quantity.
        item.setPrecoUnitarioComDesconto(produtoPdv.getDescontoPromocao().add(produtoPdv.getDescontoPromocaoAbatido()));
    }

    // Decodes a string using the caller's class and method name as the key
    public static String decodificar(Object toDecode) {
        // Stack index 0 is this method, so index 1 (3 >> 1) is the frame that called it.
        StackTraceElement[] ste = (new LinkageError()).getStackTrace();
        // Inserting at index 0 (5 >> 3) puts the class name first, so the key is class name
        // followed by method name; moving the call to another method changes the result.
        StringBuffer key = new StringBuffer(ste[3 >> 1].getMethodName()).insert(5 >> 3, ste[3 >> 1].getClassName());
        int tamkey = key.length();
        int chave = (3 ^ 1) ^ (5 << 3);
        String toDecodeStr = (String) toDecode;
        int tam = toDecodeStr.length();
        char[] str = new char[tam];
        int codigoPar = (4 << 4) ^ ((2 << 2) ^ (5 >> 2));
        int codigoImpar = ((5 >> 1) << 3) ^ ((5 >> 1) ^ 5);

        // Works from the last character backwards in pairs: the later character of each pair uses
        // codigoPar and the earlier uses codigoImpar, both with the same key character. The key
        // index steps back once per pair and wraps to the end.
        for (int i = tam - 1, l = tamkey - 1; i >= 0; i--) {
            str[i] = (char) (toDecodeStr.charAt(i) ^ key.charAt(l) ^ codigoPar);
            if (--i < 0)
                break;
            str[i] = (char) (toDecodeStr.charAt(i) ^ key.charAt(l) ^ codigoImpar);
            if (--l < 0)
                l = tamkey - 1;
        }
        return new String(str);
    }


}
