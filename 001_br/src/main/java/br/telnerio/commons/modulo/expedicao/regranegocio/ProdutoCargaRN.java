/*
 * Turns load items into per-product load lines: the first overload builds a select with computed
 * choice columns and optional product filters, maps each row to a CargaItem, and always passes
 * that list to the second overload. The second overload runs one more query for per-product extra
 * data keyed by product id, sorts the item list in place, and groups it by unit and packaging,
 * product and route classification in sorted first-seen order. Each group becomes one ProdutoCarga
 * with summed quantity and, when the item has lots, lot codes taken from one of three sources per
 * item. The class has no fields, so nothing is shared between calls.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.pojo.vendas.ProdutoCarga;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.DavItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemLoteCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Business rule with no state of its own; every query and grouping happens inside the call that
 * needs it.
 */
public class ProdutoCargaRN extends AbstractRegraNegocioSimplificada {

    /**
     * Both filters are optional and can be combined: a non-null, non-zero idProduto adds an
     * equality condition, and a non-empty idsProduto adds an IN-style condition. With neither, no
     * product filter is added. The raw rows are never returned; they are grouped by the list
     * overload before the caller sees them.
     */
    public List<ProdutoCarga> buscarProdutos(Long idProduto, List<Long> idsProduto) {
        // Root source of the query; the column, reference and choice entries below are all added
        // to this one builder in order.
        USelect select = new USelect(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL("", ProtestoItau.IiIIiiiiiiIiiI(""),
                new String[]{PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{ProtestoItau.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""),
                new String[]{PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""),
                new String[]{PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ProtestoItau.IiIIiiiiiiIiiI(""),
                new String[]{PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""),
                new String[]{PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        // Reference entries are added between plain columns and the computed choice columns that
        // use their values.
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""),
                new String[]{PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI("")));

        // Computed column built from an opening case and a second constructor argument, then
        // extended with two more cases; each case tests a value with MAIOR_QUE against 0L.
        Escolha primeiraEscolha = new Escolha(new Caso(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                Operador.MAIOR_QUE, 0L), ProtestoItau.IiIIiiiiiiIiiI("")),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
        primeiraEscolha.add(new Caso(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
        primeiraEscolha.add(new Caso(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(primeiraEscolha, ProtestoItau.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI(""),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI(""),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

        // Same shape as the first choice: one opening case plus two added cases, each a
        // greater-than-zero test, turned into one column below.
        Escolha segundaEscolha = new Escolha(new Caso(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""),
                Operador.MAIOR_QUE, 0L), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")),
                ProtestoItau.IiIIiiiiiiIiiI(""));
        segundaEscolha.add(new Caso(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                ProtestoItau.IiIIiiiiiiIiiI("")));
        segundaEscolha.add(new Caso(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(segundaEscolha, PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                        ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                        ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                        ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));

        // Third computed column, built the same way as the two before it.
        Escolha terceiraEscolha = new Escolha(new Caso(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""),
                Operador.MAIOR_QUE, 0L), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")),
                ProtestoItau.IiIIiiiiiiIiiI(""));
        terceiraEscolha.add(new Caso(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                ProtestoItau.IiIIiiiiiiIiiI("")));
        terceiraEscolha.add(new Caso(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(terceiraEscolha, PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                        ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                        ProtestoItau.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI(""),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI(""),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),
                ProtestoItau.IiIIiiiiiiIiiI(""),
                PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

        // Fourth and last computed column, added after its references just like the others.
        Escolha quartaEscolha = new Escolha(new Caso(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""),
                Operador.MAIOR_QUE, 0L), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")),
                ProtestoItau.IiIIiiiiiiIiiI(""));
        quartaEscolha.add(new Caso(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                ProtestoItau.IiIIiiiiiiIiiI("")));
        quartaEscolha.add(new Caso(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L),
                ProtestoItau.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(quartaEscolha, PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

        // Util.longNullOuZero treats null and 0 alike, so idProduto = 0 adds no filter rather than
        // matching product 0.
        if (!Util.longNullOuZero(idProduto)) {
            select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }

        // An empty or null list adds no condition, so an IN test with no values is never produced.
        if (!Util.listNullOrEmpty(idsProduto)) {
            select.add(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    idsProduto.toArray(new Long[0])));
        }

        // The mapped rows go straight into the grouping overload, so the result holds one entry
        // per group, not one per row.
        return buscarProdutos(new Sql(select).executaQuery(res -> {
                    // The quantity is used directly in setScale, so a null value here ends the
                    // mapping with a NullPointerException.
                    BigDecimal quantidade = res.getBigDecimal("");

                    CargaItem item = new CargaItem();
                    item.setCodigoProduto(res.getString(""));
                    item.setNomeProduto(res.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
                    // The scale comes from Util.getCasasDecimais, and HALF_EVEN only matters when
                    // nonzero digits are cut. If the helper returns 2, then 1.2500 becomes 1.25,
                    // and 1.255 becomes 1.26 because the tie rounds toward the even digit.
                    item.setQuantidade(quantidade.setScale(Util.getCasasDecimais(quantidade), RoundingMode.HALF_EVEN));

                    item.setReferenciaProduto(res.getString(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
                    item.setCodigoUnidadeMedida(res.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
                    item.setIdProduto(res.getLong(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
                    item.setIdEmbalagem(res.getLong(ProtestoItau.IiIIiiiiiiIiiI("")));
                    item.setEmbalagem(res.getBigDecimal(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
                    item.setClassificacaoRota(res.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
                    // The route sequence and classification read here are both part of the
                    // grouping key in the list overload.
                    item.setSequenciaClassificacaoRota(res.getInt(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

                    return item;
                })
        );
    }

    /**
     * A null or empty list returns an empty list without running any query. Otherwise the caller's
     * list is sorted in place as a side effect. Every item needs a non-null embalagem, and its
     * product id must come back from the extra-data query.
     */
    public List<ProdutoCarga> buscarProdutos(List<CargaItem> itens) {
        List<ProdutoCarga> produtos = new ArrayList<>();

        // This guard also keeps the IN condition below from receiving an empty array.
        if (!Util.listNullOrEmpty(itens)) {
            // Only the distinct product ids of the items are sent, so a product with many items
            // appears once in the IN list.
            USelect select = new USelect(ProtestoItau.IiIIiiiiiiIiiI(""))
                    .add(new ColunaSQL(""))
                    .add(new ColunaSQL(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""),
                            new String[]{PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}))
                    .add(new Condicao("", Operador.CONTIDO_EM, itens.stream().map(CargaItem::getIdProduto)
                            .distinct().toArray(Long[]::new)));

            // Dados complementares de cada produto, indexados pelo id do produto
            Map<Object, HashMap<String, Object>> mapaProdutos = new Sql(select).executaQuery(res -> {
                // Each row becomes a two-entry map: a Long key used to index the result and the
                // extra value that is later read as the product group.
                HashMap<String, Object> linha = new HashMap<>();
                linha.put("", res.getLong(""));
                linha.put(ProtestoItau.IiIIiiiiiiIiiI(""), res.getString(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
                return linha;
            }).stream().collect(Collectors.toMap(linha -> linha.get(""), Function.identity()));

            // Sorting by name and then unit code before grouping matters, because the
            // LinkedHashMap used by groupingBy keeps first-seen order, and that order becomes the
            // order of the returned products. The group key joins the unit code, a formatted
            // packaging text only when embalagem is greater than 1, the product id, the route
            // sequence and the route classification. For example, embalagem 12 adds its formatted
            // text to the key, while 1 adds nothing, so items differing only in those two
            // packaging values land in different groups. The insert offsets 2 & 5 and 3 ^ 3 both
            // evaluate to 0, so inserting into the new builder works like appending.
            itens.sort((item1, item2) -> Util.compararObjetos(new Comparable[]{
                    item1.getNomeProduto(),
                    item2.getNomeProduto(),
                    item1.getCodigoUnidadeMedida(),
                    item2.getCodigoUnidadeMedida()})
            );

            // Agrupa por unidade/embalagem, produto e classificação de rota, mantendo a ordenação
            itens.stream()
                    .collect(Collectors.groupingBy(item -> new StringBuilder()
                            .insert(2 & 5, item.getCodigoUnidadeMedida())
                            .append(item.getEmbalagem().compareTo(BigDecimal.ONE) > 0
                                    ? new StringBuilder().insert(3 ^ 3, PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))
                                    .append(Util.formataNumero(item.getEmbalagem(), ProtestoItau.IiIIiiiiiiIiiI("")))
                                    .append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).toString()
                                    : ""
                            ).append("")
                            .append(item.getIdProduto()).append("")
                            .append(item.getSequenciaClassificacaoRota()).append("")
                            .append(item.getClassificacaoRota())
                            .toString(), LinkedHashMap::new, Collectors.toList()))
                    .values().forEach(grupo -> {
                // groupingBy never creates an empty group, so this Optional is present for every
                // group.
                Optional<CargaItem> optional;

                if ((optional = grupo.stream().findFirst()).isPresent()) {
                    // The first item in sorted order supplies all the descriptive fields of the
                    // group.
                    CargaItem item = optional.get();

                    ProdutoCarga produto = new ProdutoCarga();
                    produto.setCodigo(item.getCodigoProduto());
                    produto.setNomeProduto(item.getNomeProduto());
                    // The sum starts at BigDecimal.ZERO and adds every item in the group. Items of
                    // 2.5 and 3 give 5.5, and scales combine as in BigDecimal.add.
                    produto.setQuantidade(grupo.stream().map(CargaItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
                    produto.setReferencia(item.getReferenciaProduto());
                    // The unit label uses the same packaging rule as the group key. The offset 3
                    // >> 2 evaluates to 0, so the text is built from the start of the new builder.
                    produto.setUnidadeMedida(new StringBuilder()
                            .append(item.getCodigoUnidadeMedida())
                            .append(item.getEmbalagem().compareTo(BigDecimal.ONE) > 0
                                    ? new StringBuilder().insert(3 >> 2, ProtestoItau.IiIIiiiiiiIiiI(""))
                                    .append(Util.formataNumero(item.getEmbalagem(), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")))
                                    .append(ProtestoItau.IiIIiiiiiiIiiI("")).toString()
                                    : ""
                            ).toString()
                    );
                    // Map lookup by the Long product id, matching the Long keys stored from
                    // getLong. If an item's product has no row in the extra-data query, get
                    // returns null and the chained get throws a NullPointerException.
                    produto.setGrupoProduto((String) mapaProdutos.get(item.getIdProduto())
                            .get(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
                    produto.setIdProduto(item.getIdProduto());
                    produto.setIdEmbalagem(item.getIdEmbalagem());
                    produto.setEmbalagem(item.getEmbalagem());
                    produto.setClassificacaoRota(item.getClassificacaoRota());
                    produto.setSequenciaClassificacaoRota(item.getSequenciaClassificacaoRota());

                    // Only the first item's isPossuiLote is checked, and the answer applies to
                    // every line of the group.
                    if (item.isPossuiLote()) {
                        // Each line takes lots from at most one source, in a fixed priority. A
                        // non-zero idItem wins, then idPedidoItem, then idNotaFiscalItem. A line
                        // with all three null or zero adds no lot.
                        grupo.forEach(linha -> {
                            if (!Util.longNullOuZero(linha.getIdItem())) {
                                // A single value is looked up by item id and cast to String, so
                                // one lot code is added per line on this path.
                                produto.getLotes().add((String) ItemCommonRN.getInstance()
                                        .buscarValorPorID(linha.getIdItem(), ProtestoItau.IiIIiiiiiiIiiI("")));
                            } else if (!Util.longNullOuZero(linha.getIdPedidoItem())) {
                                List<? extends AbstractItemLote> lotes;

                                // All lot codes linked to the order item are added. When the
                                // lookup returns null or an empty list, nothing is added.
                                if (!Util.listNullOrEmpty(lotes = DavItemLoteCommonRN.getInstance().buscarPorIdDavItem(linha.getIdPedidoItem()))) {
                                    produto.getLotes().addAll(lotes.stream()
                                            .map(AbstractItemLote::getCodigoLote)
                                            .collect(Collectors.toList()));
                                }
                            } else if (!Util.longNullOuZero(linha.getIdNotaFiscalItem())) {
                                List<? extends AbstractItemLote> lotes;

                                // Same handling as the order-item branch, but the lots are found
                                // by the invoice item id.
                                if (!Util.listNullOrEmpty(lotes = NotaFiscalItemLoteCommonRN.getInstance().buscarPorIdNotaFiscalItem(linha.getIdNotaFiscalItem()))) {
                                    produto.getLotes().addAll(lotes.stream()
                                            .map(AbstractItemLote::getCodigoLote)
                                            .collect(Collectors.toList()));
                                }
                            }
                        });
                    }

                    // Products are added in group order, which follows the sort done above.
                    produtos.add(produto);
                }
            });
        }

        // A new list is returned, empty when the input was null or empty.
        return produtos;
    }
}
