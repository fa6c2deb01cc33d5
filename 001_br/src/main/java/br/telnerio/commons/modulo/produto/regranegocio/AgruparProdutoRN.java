/*
 * Merges line items from invoices, sales and DAVs that share a composite key into one item,
 * summing their quantity and money fields. Items with lots or kits, and some items with fractional
 * quantities, get their list position as the key, so they never merge. A LinkedHashMap keeps
 * groups in first-seen order. The first item of each group is the object that is mutated and
 * returned, so input items change in place. The invoice variant renumbers through
 * NotaFiscalItemRN, while the sale and DAV variants number groups themselves. Callers reach the
 * class through a lazily created singleton.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Permite fazer agrupamentos de produtos de acordo com informacoes informadas.
 */
public class AgruparProdutoRN {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static AgruparProdutoRN instance;

    /**
     * Permite agrupar os itens de nota fiscal de acordo com o produto.
     * @param lista - Lista de NotasFiscaisItens
     */
    public List<NotaFiscalItem> agrupaProdutosNotaFiscalItem(List<NotaFiscalItem> lista, boolean agrupar) {
        // The agrupar flag affects only fractional quantities: when it is true a fractional item
        // is kept apart, and when it is false it may merge like any other item.
        List<NotaFiscalItem> listaSaida = new ArrayList<>();
        Map<String, NotaFiscalItem> mapProdutos = new LinkedHashMap<>();
        NotaFiscalItem item;
        int contador = 0;

        for (Iterator<NotaFiscalItem> iterator = lista.iterator(); iterator.hasNext();) {
            item = iterator.next();

            // The key joins product id, unit price, CFOP, unit, additional information and the
            // three dimensions, with separator strings returned by helper calls between them.
            // Values enter through toString, so prices of 10.0 and 10.00 give different keys and
            // those items do not merge.
            String chave = item.getIdProduto() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getPrecoUnitario() + StockBatch.IiIIiiiiiiIiiI("") + item.getIdCfop() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getIdUnidadeMedida() + StockBatch.IiIIiiiiiiIiiI("") + item.getInformacaoAdicional() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getComprimento() + StockBatch.IiIIiiiiiiIiiI("") + item.getLargura() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getAltura();

            //CASO O PRODUTO POSSUA LOTES, O MESMO NÃO DEVERA SER AGRUPADO.
            if (!Util.listNullOrEmpty(item.getLotes())) {
                // An item with lots takes its zero-based input position as its key, so the third
                // item becomes "2" and stands alone.
                chave = contador + "";
            }

            // Appending the hour quantity keeps items with different hour values from merging; it
            // is also added to a positional key.
            if (!Util.stringNullOrEmpty(item.getQuantidadeHora())) {
                chave += StockBatch.IiIIiiiiiiIiiI("") + item.getQuantidadeHora();
            }

            // Kit items take a positional key, so they are never merged.
            if (item.getTipoKit() != TipoKit.SEM_KIT.getId()) {
                chave = contador + "";
            }

            // For example, 2.5 leaves a remainder of 0.5 and counts as fractional, while 3.000
            // leaves 0.000, which compareTo treats as zero.
            boolean temFracionado = item.getQuantidade().remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0;
            if (temFracionado && agrupar) {
                chave = contador + "";
            }

            //AÇÃO QUE DEVERÁ SER ADICIONADO A LISTA E CONTABILIZADO O SUBTOTAL.
            if (!mapProdutos.containsKey(chave)) {
                mapProdutos.put(chave, item);
            } else {
                NotaFiscalItem itemNota = mapProdutos.get(chave);
                // Every summed getter must be non-null on both items, or BigDecimal.add throws.
                itemNota.setQuantidade(itemNota.getQuantidade().add(item.getQuantidade()));
                itemNota.setDesconto(itemNota.getDesconto().add(item.getDesconto()));
                itemNota.setDescontoSubtotal(itemNota.getDescontoSubtotal().add(item.getDescontoSubtotal()));
                itemNota.setTotal(itemNota.getTotal().add(item.getTotal()));
                itemNota.setQuantidadepeca(itemNota.getQuantidadepeca().add(item.getQuantidadepeca()));
                itemNota.setPrecoBruto(itemNota.getPrecoBruto().add(item.getPrecoBruto()));
                itemNota.setOutrasDespesas(itemNota.getOutrasDespesas().add(item.getOutrasDespesas()));
                itemNota.setIcmsSubstituicao(itemNota.getIcmsSubstituicao().add(item.getIcmsSubstituicao()));
                itemNota.setValorFcpSTAnterior(itemNota.getValorFcpSTAnterior().add(item.getValorFcpSTAnterior()));
                itemNota.setFrete(itemNota.getFrete().add(item.getFrete()));
                itemNota.setSeguro(itemNota.getSeguro().add(item.getSeguro()));
                itemNota.setIpi(itemNota.getIpi().add(item.getIpi()));
                itemNota.setValorVendor(itemNota.getValorVendor().add(item.getValorVendor()));

                // The hour quantity is rebuilt from the merged quantity only when both items have
                // one.
                if (!Util.stringNullOrEmpty(itemNota.getQuantidadeHora()) && !Util.stringNullOrEmpty(item.getQuantidadeHora())) {
                    BigDecimal qtdIem = itemNota.getQuantidade();
                    itemNota.setQuantidadeHora(Util.bigDecimal2Hora(qtdIem));
                }
                BigDecimal totalDescontoSemFrete = itemNota.getPrecoUnitario().add(itemNota.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal percentualDesconto = itemNota.getDesconto().divide(totalDescontoSemFrete, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                itemNota.setPercentualDesconto(percentualDesconto);
                itemNota.setTipoValorDesconto(1);

                // Agrupar os números de séries
                if (!Util.listNullOrEmpty(item.getListaNumeroSeries())) {
                    // Serial numbers are appended to the list of the item that was kept, so that
                    // list must already exist.
                    itemNota.getListaNumeroSeries().addAll(item.getListaNumeroSeries());
                }

                // Variation counts are summed per id, and ids absent from the kept item start at
                // zero: {5:2} plus {5:1, 7:4} gives {5:3, 7:4}. If the kept item has no
                // variations, the incoming ones are not added.
                if (itemNota.getVariacoes() != null && !itemNota.getVariacoes().isEmpty() && item.getVariacoes() != null) {
                    Integer qtd_variacao_referencia;
                    for (Iterator<Integer> iterator2 = item.getVariacoes().keySet().iterator(); iterator2.hasNext();) {
                        Integer varId = iterator2.next();
                        if ((qtd_variacao_referencia = itemNota.getVariacoes().get(varId)) == null) {
                            qtd_variacao_referencia = 0;
                        }
                        qtd_variacao_referencia += item.getVariacoes().get(varId);
                        itemNota.getVariacoes().put(varId, qtd_variacao_referencia);
                    }
                }

                //ACAO QUE DEVERA SER REALIZADA PARA ATUALIZAR O PRODUTO CORRENTE
                mapProdutos.put(chave, itemNota);
            }
            // The counter advances for every input item, including merged ones, so a positional
            // key always equals the item's index in the input list.
            contador += 1;
        }

        listaSaida.addAll(mapProdutos.values());
        // The counters of the output list are renumbered by NotaFiscalItemRN after grouping.
        NotaFiscalItemRN.getInstance().atualizarContadorListaItens(listaSaida);

        return listaSaida;
    }

    /**
     * Sale variant. Whether fractional items may merge depends on filial property 1113, read once
     * per call, so the session must have a filial. Unlike the invoice variant, it tracks no hour
     * quantity and no serials, it sums valorFlex, and it merges variations through VariacaoRN.
     */
    public List<AbstractFaturamentoItem> agrupaProdutosVendas(List<? extends AbstractFaturamentoItem> lista, Sessao sessao) {
        List<AbstractFaturamentoItem> listaSaida = new ArrayList<>();
        Map<String, AbstractFaturamentoItem> mapProdutos = new LinkedHashMap<>();
        AbstractFaturamentoItem item;

        int contador = 0;
        // One-based group number, set only on the first item of each group; for items A, B, A,
        // item A gets 1 and item B gets 2.
        int posicaoProduto = 1;

        boolean isAgruparFracionardosPDV = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial().getId(), 1113);

        for (Iterator<? extends AbstractFaturamentoItem> iterator = lista.iterator(); iterator.hasNext();) {
            item = iterator.next();

            // Same fields as the invoice key, but with CFOP last, so changing the field order here
            // does not affect the other methods.
            String chave = item.getIdProduto() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getPrecoUnitario() + StockBatch.IiIIiiiiiiIiiI("") + item.getIdUnidadeMedida() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getInformacaoAdicional() + StockBatch.IiIIiiiiiiIiiI("") + item.getComprimento() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getLargura() + StockBatch.IiIIiiiiiiIiiI("") + item.getAltura() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getIdCfop();

            if (!Util.listNullOrEmpty(item.getLotes())) {
                chave = contador + "";
            }

            if (item.getTipoKit() != TipoKit.SEM_KIT.getId()) {
                chave = contador + "";
            }

            boolean temFracionado = item.getQuantidade().remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0;
            // Fractional items stay separate unless the filial property enables grouping them.
            if (temFracionado && !isAgruparFracionardosPDV) {
                chave = contador + "";
            }

            if (!mapProdutos.containsKey(chave)) {
                // Guarda a posição do produto na lista agrupada
                item.setContador(posicaoProduto);
                posicaoProduto += 1;
                mapProdutos.put(chave, item);
            } else {
                AbstractFaturamentoItem itemNota = mapProdutos.get(chave);
                itemNota.setQuantidade(itemNota.getQuantidade().add(item.getQuantidade()));
                itemNota.setDesconto(itemNota.getDesconto().add(item.getDesconto()));
                itemNota.setDescontoSubTotal(itemNota.getDescontoSubtotal().add(item.getDescontoSubtotal()));
                itemNota.setTotal(itemNota.getTotal().add(item.getTotal()));
                itemNota.setQuantidadepeca(itemNota.getQuantidadepeca().add(item.getQuantidadepeca()));
                itemNota.setOutrasDespesas(itemNota.getOutrasDespesas().add(item.getOutrasDespesas()));
                itemNota.setValorFlex(itemNota.getValorFlex().add(item.getValorFlex()));
                BigDecimal totalDescontoSemFrete = itemNota.getPrecoUnitario().add(itemNota.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal percentualDesconto = itemNota.getDesconto().divide(totalDescontoSemFrete, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                itemNota.setPercentualdesconto(percentualDesconto);
                itemNota.setTipoValorDesconto(1);

                if (itemNota.getVariacoes() != null && !itemNota.getVariacoes().isEmpty()) {
                    // Variations are combined through VariacaoRN only when the kept item already
                    // has some.
                    itemNota.setVariacoes(VariacaoRN.getInstance().agruparVariacoes(itemNota.getVariacoes(), item.getVariacoes()));
                }

                //ACAO QUE DEVERA SER REALIZADA PARA ATUALIZAR O PRODUTO CORRENTE
                mapProdutos.put(chave, itemNota);
            }
            contador += 1;
        }

        listaSaida.addAll(mapProdutos.values());

        return listaSaida;
    }

    /**
     * DAV variant: CFOP is not part of the key, fractional items are never merged, and acrescimo
     * is summed together with the other values.
     */
    public List<DavItem> agrupaProdutosDav(List<DavItem> lista) {
        List<DavItem> listaSaida = new ArrayList<>();
        Map<String, DavItem> mapProdutos = new LinkedHashMap<>();
        DavItem item;

        int contador = 0;
        int posicaoProduto = 1;
        for (Iterator<DavItem> iterator = lista.iterator(); iterator.hasNext();) {
            item = iterator.next();

            String chave = item.getIdProduto() + StockBatch.IiIIiiiiiiIiiI("") + item.getPrecoUnitario() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getIdUnidadeMedida() + StockBatch.IiIIiiiiiiIiiI("") + item.getInformacaoAdicional() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getComprimento() + StockBatch.IiIIiiiiiiIiiI("") + item.getLargura() + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + item.getAltura();

            if (!Util.listNullOrEmpty(item.getLotes())) {
                chave = contador + "";
            }

            if (item.getTipoKit() != TipoKit.SEM_KIT.getId()) {
                chave = contador + "";
            }

            boolean temFracionado = item.getQuantidade().remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0;
            // Unlike the other two methods, no setting allows fractional DAV items to merge.
            if (temFracionado) {
                chave = contador + "";
            }

            if (!mapProdutos.containsKey(chave)) {
                // Guarda a posição do produto na lista agrupada
                item.setContador(posicaoProduto);
                posicaoProduto += 1;
                mapProdutos.put(chave, item);
            } else {
                DavItem itemNota = mapProdutos.get(chave);
                itemNota.setQuantidade(itemNota.getQuantidade().add(item.getQuantidade()));
                itemNota.setDesconto(itemNota.getDesconto().add(item.getDesconto()));
                itemNota.setDescontoSubTotal(itemNota.getDescontoSubTotal().add(item.getDescontoSubTotal()));
                itemNota.setTotal(itemNota.getTotal().add(item.getTotal()));
                itemNota.setQuantidadepeca(itemNota.getQuantidadepeca().add(item.getQuantidadepeca()));
                itemNota.setAcrescimo(itemNota.getAcrescimo().add(item.getAcrescimo()));
                itemNota.setValorFlex(itemNota.getValorFlex().add(item.getValorFlex()));
                BigDecimal totalDescontoSemFrete = itemNota.getPrecoUnitario().add(itemNota.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal percentualDesconto = itemNota.getDesconto().divide(totalDescontoSemFrete, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                itemNota.setPercentualdesconto(percentualDesconto);
                itemNota.setTipoValorDesconto(1);

                if (itemNota.getVariacoes() != null && !itemNota.getVariacoes().isEmpty()) {
                    itemNota.setVariacoes(VariacaoRN.getInstance().agruparVariacoes(itemNota.getVariacoes(), item.getVariacoes()));
                }

                //ACAO QUE DEVERA SER REALIZADA PARA ATUALIZAR O PRODUTO CORRENTE
                mapProdutos.put(chave, itemNota);
            }
            contador += 1;
        }

        listaSaida.addAll(mapProdutos.values());

        return listaSaida;
    }

    /**
     * Creates the single instance on first use and returns the same one after that.
     */
    public static AgruparProdutoRN getInstance() {
        if (instance == null) {
            instance = new AgruparProdutoRN();
        }
        return instance;
    }
}
