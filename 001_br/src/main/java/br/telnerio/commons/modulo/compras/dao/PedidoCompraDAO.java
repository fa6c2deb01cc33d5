/*
 * Reads purchase orders whose status is ABERTO or PARCIAL and works out how much of each is still
 * open, as one total, per variation, per order or summed over a set of branches. Each query method
 * builds a USelect from columns, joins (Referencia), conditions and groupings, runs it through Sql
 * with executaQuery, reads every row with next and then closes it. Row totals are then corrected
 * with PedidoCompraItemBaixaRN: quantities booked as ENTRADA against the order items are
 * subtracted and those booked as SAIDA are added back. The simpler lookups pass Condicao objects
 * to the inherited buscarLista and buscarPor instead of building a select.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoCompraCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemBaixaRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query methods for purchase orders; getTabela, buscarLista and buscarPor come from
 * PedidoCompraCommonDAO.
 */
public class PedidoCompraDAO extends PedidoCompraCommonDAO {

    /**
     * Returns one open balance for a product: the per-group aggregates are summed, then the
     * ENTRADA baixa total of all collected item ids is subtracted and the SAIDA total is added.
     * For example, rows of 10 and 5 with ENTRADA 8 and SAIDA 1 give 15 − 8 + 1 = 8. With no
     * matching rows it returns zero and makes no baixa lookups.
     */
    public BigDecimal getSaldoPedidosCompra(Long idFilial, Long idProduto) {
        USelect select = new USelect(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

        // Only orders whose status id is ABERTO or PARCIAL count; orders in any other status add
        // nothing to the balance.
        select.add(new Condicao(
                br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                new Integer[]{StatusPedidoCompra.ABERTO.getId(),
                        StatusPedidoCompra.PARCIAL.getId()}));
        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        // A null idFilial adds no branch condition, so open orders of every branch are summed.
        if (idFilial != null) {
            select.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }
        // Grouping yields one row per group, each carrying its own aggregate and an item id that
        // the loop collects for the baixa lookups.
        select.add(new Agrupamento(""));

        Sql sql = new Sql(select);
        sql.executaQuery();

        List<Long> idsItemPedido = new ArrayList<>();

        BigDecimal saldoPedido = BigDecimal.ZERO;
        while (sql.next()) {
            saldoPedido = saldoPedido.add(sql.getBigDecimal(""));
            idsItemPedido.add(sql.getLong(""));
        }
        // All rows are read before closing; the baixa totals are then fetched with a single call
        // per movement type covering every collected id.
        sql.close();

        // Skips both lookups when no rows matched, leaving the balance at zero.
        if (!Util.listNullOrEmpty(idsItemPedido)) {
            saldoPedido = saldoPedido.subtract(PedidoCompraItemBaixaRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.ENTRADA, idsItemPedido));
            saldoPedido = saldoPedido.add(PedidoCompraItemBaixaRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.SAIDA, idsItemPedido));
        }

        return saldoPedido;
    }

    /**
     * Builds a map from variation id to open quantity for a product. Each row holds a text of
     * variation and quantity pairs for one order item; every pair is corrected by that item's own
     * ENTRADA and SAIDA baixas per variation, and results for the same variation are summed across
     * rows. A null idFilial means all branches.
     */
    public HashMap<Integer, BigDecimal> getSaltoPedidoCompraPorVariacao(Long idFilial, Long idProduto) {

        HashMap<Integer, BigDecimal> saldoPedidoPorVariacao = new HashMap<>();

        USelect select = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(
                br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                new Integer[]{StatusPedidoCompra.ABERTO.getId(),
                        StatusPedidoCompra.PARCIAL.getId()}));
        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        if (idFilial != null) {
            select.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {

            // Rows with a null or empty pair text are skipped before any baixa lookup, so they
            // cost no extra calls and add nothing to the map.
            if (Util.stringNullOrEmpty(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")))) {
                continue;
            }

            Long idItemPedido = sql.getLong(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""));

            // Two lookups per remaining row: ENTRADA and SAIDA quantities of this item keyed by
            // variation id; a variation absent from a map counts as zero below.
            Map<Integer, BigDecimal> entradasPedido = PedidoCompraItemBaixaRN.getInstance().buscarVariacoesPorItemPedido(TipoMovimento.ENTRADA, idItemPedido);
            Map<Integer, BigDecimal> saidasPedido = PedidoCompraItemBaixaRN.getInstance().buscarVariacoesPorItemPedido(TipoMovimento.SAIDA, idItemPedido);

            BigDecimal fatorConversao = !Util.bigDecimalNullOrZero(sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")))
                    ? sql.getBigDecimal(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")) : BigDecimal.ONE;

            // The text is split into entries and each entry into parts; only entries with exactly
            // two parts, a variation id and a quantity, are used, and others are dropped without
            // error. Non-numeric parts make parseInt or the BigDecimal constructor throw
            // NumberFormatException.
            Arrays.asList(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).split("")).forEach(item -> {

                String[] dados = item.split(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (dados.length == 2) {

                    Integer idVariacao = Integer.parseInt(dados[0]);
                    BigDecimal quantidade = new BigDecimal(dados[1]);

                    BigDecimal qtdEntrda = entradasPedido.getOrDefault(idVariacao, BigDecimal.ZERO);
                    BigDecimal qtdSaida = saidasPedido.getOrDefault(idVariacao, BigDecimal.ZERO);

                    // Worked case: pair of variation 3 and quantity 12, ENTRADA {3=5}, SAIDA {3=1}
                    // gives 12 − 5 + 1 = 8.
                    quantidade = quantidade.subtract(qtdEntrda);
                    quantidade = quantidade.add(qtdSaida);

                    // merge adds to any amount already stored for the variation, so two items each
                    // leaving 8 for variation 3 give 16.
                    saldoPedidoPorVariacao.merge(idVariacao, quantidade, BigDecimal::add);
                }
            });

        }
        sql.close();

        return saldoPedidoPorVariacao;
    }


    /**
     * Returns one map per open order of a product in a branch, holding order data and its open
     * quantity. Unlike the methods above, the branch condition is added even when idFilial is
     * null. Rows come grouped per order and item; they are folded into one map per order, then
     * each order's quantity is corrected with the baixa totals of its items.
     */
    public List<HashMap<String, Object>> buscaPedidosEmAberto(Long idFilial, Long idProduto) {

        USelect select = new USelect(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "", br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                new Integer[]{StatusPedidoCompra.ABERTO.getId(),
                        StatusPedidoCompra.PARCIAL.getId()}));
        select.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Agrupamento(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Decimal places for rounding come from the product's unit of measure; when the product is
        // not found the quantities are rounded to whole numbers.
        int casasDecimais = 0;

        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        if (produto != null) {
            casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
        }

        // mapeamento de pedidos: id do pedido, lista de ids dos itens
        HashMap<Long, List<Long>> pedidosPorProduto = new HashMap<>();
        // lista de pedidos
        List<HashMap<String, Object>> listaPedidos = new ArrayList<>();

        // processando pedidos inicialmente
        while (sql.next()) {
            // Collects the row's item id under its order so that the baixa totals can later be
            // queried per order over all its items; the list is fetched or created, extended and
            // stored back.
            List<Long> listaIdProduto = pedidosPorProduto.getOrDefault(sql.getLong(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")), new java.util.ArrayList<>());
            listaIdProduto.add(sql.getLong(""));
            pedidosPorProduto.put(sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")), listaIdProduto);

            // getMapPedido scans the list, so the first row of an order creates its map and later
            // rows only add to its quantity.
            HashMap<String, Object> pedido = getMapPedido(listaPedidos, sql.getLong(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));

            if (pedido == null) {
                pedido = new HashMap<>();
                pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getLong(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
                pedido.put("", sql.getDate(""));
                pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getString(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
                pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getString(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
                // HALF_EVEN rounding to the unit's decimals: with 2 places 1.235 becomes 1.24 and
                // 1.225 becomes 1.22.
                pedido.put("", sql.getBigDecimal("").setScale(casasDecimais, RoundingMode.HALF_EVEN));
                pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getString(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
                pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getLong(""));
                listaPedidos.add(pedido);
            } else {
                // Each later row's aggregate is added to the stored quantity and the sum is
                // rounded again to the same scale.
                pedido.put("", ((BigDecimal) pedido.get("")).add(sql.getBigDecimal("")).setScale(casasDecimais, RoundingMode.HALF_EVEN));
            }
        }

        sql.close();

        // One ENTRADA and one SAIDA lookup per order, covering all item ids gathered for it. The
        // corrected balance is stored without a further setScale call.
        for (Map.Entry<Long, List<Long>> entry : pedidosPorProduto.entrySet()) {
            Long idPedido = entry.getKey();
            List<Long> pedidos = entry.getValue();

            HashMap<String, Object> hashPedido = getMapPedido(listaPedidos, (Long) idPedido);

            // An order id in the item map that has no entry in the list is left out of the
            // correction.
            if (hashPedido != null) {
                BigDecimal saldoPedido = (BigDecimal) hashPedido.get("");
                saldoPedido = saldoPedido.subtract(PedidoCompraItemBaixaRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.ENTRADA, pedidos));
                saldoPedido = saldoPedido.add(PedidoCompraItemBaixaRN.getInstance().buscaQuantidadePorItemPedido(TipoMovimento.SAIDA, pedidos));
                hashPedido.put("", saldoPedido);
            }
        }
        return listaPedidos;
    }

    /**
     * Sums one column over every matching row (no grouping) for open or partial orders of the
     * given branches, optionally within a date range. listaFilial must not be null, since toArray
     * is called on it.
     */
    public BigDecimal totalPedidosEmAbertoListFilial(List<Filial> listaFilial, LocalDate dataInicio, LocalDate dataFim) {

        BigDecimal totalPedidosEmAbertoListFilial = BigDecimal.ZERO;

        USelect select = new USelect(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "", br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                new Integer[]{StatusPedidoCompra.ABERTO.getId(),
                        StatusPedidoCompra.PARCIAL.getId()}));
        // The branches are passed as an array of Filial objects for the CONTIDO_EM condition.
        select.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaFilial.toArray(new Filial[]{})));

        if (dataInicio != null) {
            // Lower bound is inclusive; a null dataInicio leaves the range open below, so passing
            // only dataFim counts everything up to and including that day.
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataFim != null) {
            // Upper bound is inclusive; a null dataFim leaves the range open above.
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
        }
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            totalPedidosEmAbertoListFilial = totalPedidosEmAbertoListFilial.add(sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return totalPedidosEmAbertoListFilial;
    }

    /**
     * Linear search for the order map whose id entry equals idPedido, returning the first match or
     * null when none matches. Called once per row and once per order, its work grows with rows
     * times orders.
     */
    private HashMap<String, Object> getMapPedido(List<HashMap<String, Object>> lista, Long idPedido) {
        for (HashMap<String, Object> map : lista) {
            if (map.get(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")).equals(idPedido)) {
                return map;
            }
        }
        return null;
    }

    /**
     * Returns the order entities of a branch and supplier in status ABERTO or PARCIAL, through the
     * inherited buscarLista.
     */
    public List<PedidoCompra> buscaListaPedidosEmAbertoPorFornecedor(Long idFilial, Long idFornecedor) {
        return buscarLista(
                new Condicao("", Operador.IGUAL, idFilial),
                new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor),
                new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusPedidoCompra.ABERTO.getId(), StatusPedidoCompra.PARCIAL.getId()}));
    }


    /**
     * Returns one map per order row of a branch and supplier, ordered by two columns. Unlike the
     * entity variant above, only status ABERTO qualifies here, so PARCIAL orders are excluded.
     */
    public List<HashMap<String, Object>> buscaPedidosEmAbertoPorFornecedor(Long idFilial, Long idFornecedor) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ""));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), ""));
        select.add(new ColunaSQL(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
        // The status id is compared as an int, matching only ABERTO.
        select.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusPedidoCompra.ABERTO.getId().intValue()));
        select.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        select.add(new Ordem(""));
        select.add(new Ordem(""));

        Sql sql = new Sql(select);
        sql.executaQuery();

        List<HashMap<String, Object>> listaPedidos = new ArrayList<>();
        while (sql.next()) {
            HashMap<String, Object> pedido = new HashMap<>();
            pedido.put("", sql.getLong(""));
            pedido.put("", sql.getString(""));
            pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getString(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
            pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getDate(""));
            pedido.put(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), sql.getDate(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
            // The amount is always rounded to two places HALF_EVEN, not to a unit's decimals:
            // 10.005 becomes 10.00 and 10.015 becomes 10.02.
            pedido.put(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), sql.getBigDecimal("").setScale(2, RoundingMode.HALF_EVEN));
            pedido.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), sql.getInt(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI("")));
            listaPedidos.add(pedido);
        }
        sql.close();
        return listaPedidos;
    }

    /**
     * Single order looked up by branch and order id through the inherited buscarPor.
     */
    public PedidoCompra buscarPorCodigoIdFIlial(Long idFilial, Long idPedido) {
        return buscarPor(
                new Condicao("", Operador.IGUAL, idFilial),
                new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
    }

    /**
     * Returns orders of a branch and supplier that are ABERTO, plus, when idsPedidos has entries,
     * the listed orders whatever their status. With ids [7], order 7 is returned even if it is
     * PARCIAL; with a null or empty list only ABERTO orders come back.
     */
    public List<PedidoCompra> buscaPedidosEmAbertoPorFornecedor(Long idFilial, Long idFornecedor, List<Long> idsPedidos) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        condicoes.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));

        if (!Util.listNullOrEmpty(idsPedidos)) {
            // The explicit E and the parentheses keep the OU inside the group, so the branch and
            // supplier conditions still apply to the listed ids.
            condicoes.add(new Condicao(OperadorLogico.E));
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusPedidoCompra.ABERTO.getId().intValue()));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsPedidos)));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            // Without ids only the status condition is added, with no grouping needed.
            condicoes.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusPedidoCompra.ABERTO.getId().intValue()));
        }

        // The condition list is turned into an array to fit the varargs buscarLista.
        return buscarLista(Util.lista2Array(Condicao.class, condicoes));
    }

    /**
     * Single order looked up by its integration id through buscarPor.
     */
    public PedidoCompra buscarPedidoCompraPorIdIntegracao(Long idIntegracao) {
        return buscarPor(new Condicao(br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, idIntegracao));
    }
}
