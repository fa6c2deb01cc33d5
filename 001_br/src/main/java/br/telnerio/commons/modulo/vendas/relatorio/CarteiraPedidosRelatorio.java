/*
 * Builds the order book report in two passes. buscarPedidos loads the orders of the chosen filiais
 * and filters in one query, then buscarItens loads each order's non-cancelled items and asks
 * DavItemBaixaCommonRN for the invoiced quantity of each item. getRelatorio drops orders left
 * without matching items when item filters are set, prints the filter parameters, and hands the
 * orders with their items to one of two writers. Item rows travel as Object arrays whose fixed
 * indices are set in buscarItens and read by both writers, so changing that select means changing
 * every reader. Invoiced, open, weight and cost values are computed while writing and accumulated
 * into the order records.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEstoqueCarteiraPedidos;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoCarteiraPedidos;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.DavItemBaixaCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.AgrupamentoCarteiraPedidos;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.FiltroStatusCarteiraPedidos;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.OrdenacaoCarteiraPedidos;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addFiltro;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addFiltroId;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.addLista;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.consultar;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.escreverParametro;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.escreverTitulos;
import static br.telnerio.commons.modulo.estoque.relatorio.RelatorioHelper.zero;

/**
 * Order book report: the sales orders of the period with their ordered, invoiced and open values,
 * per order (with its items when asked) or summed per product.
 */
public class CarteiraPedidosRelatorio extends AbstractRelatorio {

    /**
     * Returns the finished report as the viewer's Remessa; order filters go into the order query,
     * while item filters act by removing orders afterwards.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial,
                                LocalDate dataFinal, LocalDate dataEntregaInicial, LocalDate dataEntregaFinal,
                                Entidade cliente, Entidade vendedor, Entidade fornecedor, Produto produto,
                                Long idTipoPedido, Long idRota, Long idPedido, FiltroStatusCarteiraPedidos status,
                                AgrupamentoCarteiraPedidos agrupamento, boolean imprimirItens, Long idGrupoProduto,
                                OrdenacaoCarteiraPedidos ordenacao, Long idCondicaoPagamento, TipoRelatorio tipoRelatorio,
                                boolean infoAdicionalItens, boolean pesoPedido, boolean variacoes, boolean lucroBruto,
                                List<Long> idsPedidos, List<Long> idsClientes, TipoImpressaoCarteiraPedidos tipoImpressao,
                                boolean embalagemAnotacao, TipoEstoqueCarteiraPedidos tipoEstoque)
            throws UnicoMensagemUsuarioException {
        // A null or empty filial list is rejected before any query, since the order query's filial
        // IN list would otherwise be empty.
        if (Util.listNullOrEmpty(filiais)) {
            throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
        }
        List<RPedidoCarteiraPedidosRelatorio> pedidos = this.buscarPedidos(filiais, dataInicial, dataFinal,
                dataEntregaInicial, dataEntregaFinal, cliente, vendedor, idTipoPedido, idRota, idPedido,
                idCondicaoPagamento, idsPedidos, idsClientes, agrupamento);
        Map<Long, List<Object[]>> itensPorPedido = new LinkedHashMap<>();
        // Item filters: when any of supplier, product or product group is set, an order counts
        // only if at least one of its items matches.
        boolean filtroItens = fornecedor != null || produto != null || !Util.longNullOuZero(idGrupoProduto);
        // Loops over a copy because orders are removed from pedidos inside the loop; removing from
        // the list being iterated would throw ConcurrentModificationException.
        for (RPedidoCarteiraPedidosRelatorio pedido : new ArrayList<>(pedidos)) {
            List<Object[]> itens = this.buscarItens(pedido, fornecedor, produto, idGrupoProduto);
            // Without item filters, an order with no items is kept with an empty list. Every kept
            // order gets a map entry, and both writers need this because they iterate
            // itensPorPedido.get(idPedido) without a null check.
            if (filtroItens && itens.isEmpty()) {
                pedidos.remove(pedido);
            } else {
                itensPorPedido.put(pedido.idPedido, itens);
            }
        }

        // Eight widths for the eight columns used by the titles, rows and footers of both layouts.
        UViewer viewer = new UViewer(saida, IiIIiiiiiiIiiI(""), new int[]{10, 10, 10, 34, 12, 12, 12, 12});
        // Sets a 6-point font for the whole report.
        viewer.setFonte(new Font(1, 6.0F, 0));
        viewer.inicioRelatorio();
        this.imprimirParametroFilias(viewer, filiais);
        viewer.escreveParametro(IiIIiiiiiiIiiI(""), this.getDataPeriodo(dataInicial, dataFinal));
        // The delivery period is printed only when at least one of its bounds is given.
        if (dataEntregaInicial != null || dataEntregaFinal != null) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), this.getDataPeriodo(dataEntregaInicial, dataEntregaFinal));
        }
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), cliente);
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), vendedor);
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), fornecedor);
        escreverParametro(viewer, IiIIiiiiiiIiiI(""), produto);
        this.imprimirParametroGrupoProduto(viewer, idGrupoProduto);
        if (status != null) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), status.getDescricao());
        }
        if (agrupamento != null) {
            viewer.escreveParametro(IiIIiiiiiiIiiI(""), agrupamento.getDescricao());
        }
        // Both product groupings share one writer, and the flag chooses whether price splits the
        // lines. Any other grouping, null included, prints per order, with items only when they
        // are asked for and the type is not SINTETICO.
        if (agrupamento == AgrupamentoCarteiraPedidos.PRODUTO || agrupamento == AgrupamentoCarteiraPedidos.PRODUTOPRECO) {
            this.escreverPorProduto(viewer, pedidos, itensPorPedido, agrupamento == AgrupamentoCarteiraPedidos.PRODUTOPRECO);
        } else {
            this.escreverPorPedido(viewer, pedidos, itensPorPedido, agrupamento,
                    imprimirItens && tipoRelatorio != TipoRelatorio.SINTETICO, infoAdicionalItens, pesoPedido, lucroBruto);
        }
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    private void escreverPorPedido(UViewer viewer, List<RPedidoCarteiraPedidosRelatorio> pedidos,
            Map<Long, List<Object[]>> itensPorPedido, AgrupamentoCarteiraPedidos agrupamento, boolean imprimirItens,
            boolean infoAdicionalItens, boolean pesoPedido, boolean lucroBruto) {
        // The eighth title follows the same precedence as the row cell: weight when pesoPedido is
        // set, otherwise gross profit when lucroBruto is set, otherwise blank.
        escreverTitulos(viewer, 4, IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""),
                IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""),
                pesoPedido ? IiIIiiiiiiIiiI("") : lucroBruto ? IiIIiiiiiiIiiI("") : "");
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalFaturado = BigDecimal.ZERO;
        BigDecimal totalAberto = BigDecimal.ZERO;
        String grupoAtual = null;
        boolean primeiro = true;
        for (RPedidoCarteiraPedidosRelatorio pedido : pedidos) {
            // Group key for the grouping; for groupings other than client, payment term and route
            // it is null, and no group heading is written.
            String grupo = agrupamento == AgrupamentoCarteiraPedidos.CLIENTE ? pedido.codigoCliente + IiIIiiiiiiIiiI("") + pedido.nomeCliente
                    : agrupamento == AgrupamentoCarteiraPedidos.CONDICAO_PAGAMENTO ? pedido.getCondPgto()
                    : agrupamento == AgrupamentoCarteiraPedidos.ROTA ? pedido.getDescricaoRota() : null;
            // A heading is written at the first order and whenever the key changes, so each group
            // appears once only because buscarPedidos sorts by the same key. Example: routes
            // Norte, Norte, Sul give the headings Norte and Sul.
            if (grupo != null && (primeiro || !Objects.equals(grupo, grupoAtual))) {
                viewer.escreveTexto(grupo);
            }
            grupoAtual = grupo;
            primeiro = false;
            BigDecimal custo = BigDecimal.ZERO;
            // Item values accumulate into the order record. Example: quantity 10, invoiced 4 and
            // price 2.50 add 10.00 invoiced and 15.00 open; an item invoiced 12 of 10 adds 30.00
            // invoiced and 0 open, because the open quantity is clamped at zero.
            for (Object[] item : itensPorPedido.get(pedido.idPedido)) {
                BigDecimal quantidade = (BigDecimal) item[4];
                BigDecimal faturado = (BigDecimal) item[7];
                BigDecimal preco = (BigDecimal) item[5];
                pedido.somaValorFaturado(faturado.multiply(preco));
                pedido.somaValorAberto(quantidade.subtract(faturado).max(BigDecimal.ZERO).multiply(preco));
                // Weight is quantity times product weight, added onto the order's pesoBruto; cost
                // is quantity times product cost price and feeds the gross profit column.
                pedido.pesoBruto = pedido.pesoBruto.add(quantidade.multiply((BigDecimal) item[6]));
                custo = custo.add(quantidade.multiply((BigDecimal) item[8]));
            }
            viewer.inicioLinha();
            viewer.escreveColuna(pedido.codigo);
            viewer.escreveColuna(pedido.data);
            viewer.escreveColuna(pedido.dataEntrega);
            viewer.escreveColuna(pedido.codigoCliente + IiIIiiiiiiIiiI("") + pedido.nomeCliente);
            viewer.escreveColuna(pedido.valor, 2);
            viewer.escreveColuna(pedido.valorFaturado, 2);
            viewer.escreveColuna(pedido.valorAberto, 2);
            if (pesoPedido) {
                viewer.escreveColuna(pedido.pesoBruto, 3);
            } else if (lucroBruto) {
                // Gross profit is the order's valor minus the item cost: a valor of 100.00 with 10
                // units at a cost of 6.00 prints 40.00.
                viewer.escreveColuna(pedido.valor.subtract(custo), 2);
            } else {
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
            // Item lines go under their order with the first cell blank, followed by code, unit,
            // description (plus additional information when asked for and present), the quantities
            // and the price.
            if (imprimirItens) {
                for (Object[] item : itensPorPedido.get(pedido.idPedido)) {
                    BigDecimal quantidade = (BigDecimal) item[4];
                    BigDecimal faturado = (BigDecimal) item[7];
                    viewer.inicioLinha();
                    viewer.escreveColuna("");
                    viewer.escreveColuna((String) item[1]);
                    viewer.escreveColuna((String) item[3]);
                    viewer.escreveColuna((String) item[2]
                            + (infoAdicionalItens && item[9] != null ? IiIIiiiiiiIiiI("") + item[9] : ""));
                    viewer.escreveColuna(quantidade);
                    viewer.escreveColuna(faturado);
                    viewer.escreveColuna(quantidade.subtract(faturado));
                    viewer.escreveColuna((BigDecimal) item[5], 2);
                    viewer.fimLinha();
                }
            }
            // Grand totals add the order-level values after the item loop has updated
            // valorFaturado and valorAberto.
            total = total.add(pedido.valor);
            totalFaturado = totalFaturado.add(pedido.valorFaturado);
            totalAberto = totalAberto.add(pedido.valorAberto);
        }
        viewer.inicioRodape();
        viewer.escreveRodape(1, IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(2, "");
        viewer.escreveRodape(3, "");
        // The fourth footer cell holds the number of orders printed, counted after the filter
        // removals.
        viewer.escreveRodape(4, String.valueOf(pedidos.size()));
        viewer.escreveRodape(5, total, 2);
        viewer.escreveRodape(6, totalFaturado, 2);
        viewer.escreveRodape(7, totalAberto, 2);
        viewer.escreveRodape(8, "");
        viewer.fimRodape();
    }

    private void escreverPorProduto(UViewer viewer, List<RPedidoCarteiraPedidosRelatorio> pedidos,
            Map<Long, List<Object[]>> itensPorPedido, boolean porPreco) {
        // Items still to invoice, summed per product (and per price when asked)
        Map<String, RAgrupadoProdutoCarteiraPedidosRelatorio> produtos = new LinkedHashMap<>();
        for (RPedidoCarteiraPedidosRelatorio pedido : pedidos) {
            // Orders come in query order and items in id order, and the LinkedHashMap keeps
            // products in first-seen order for printing.
            for (Object[] item : itensPorPedido.get(pedido.idPedido)) {
                BigDecimal preco = (BigDecimal) item[5];
                // The key is the product code, plus the price without trailing zeros when
                // splitting by price: code P1 at 2.50 and at 2.5000 share the key P1|2.5, while
                // 2.40 gives P1|2.4.
                String chave = item[1] + (porPreco ? "|" + preco.stripTrailingZeros().toPlainString() : "");
                // The first item of a key fixes code, description, unit and price. Without price
                // splitting, items of one product at different prices share a line that shows the
                // first price, while its total still uses each item's own price.
                RAgrupadoProdutoCarteiraPedidosRelatorio agrupado = produtos.computeIfAbsent(chave, c -> {
                    RAgrupadoProdutoCarteiraPedidosRelatorio novo = new RAgrupadoProdutoCarteiraPedidosRelatorio();
                    novo.setCodigo((String) item[1]);
                    novo.setDescricao((String) item[2]);
                    novo.setUnidade((String) item[3]);
                    novo.preco = preco;
                    return novo;
                });
                BigDecimal quantidade = (BigDecimal) item[4];
                BigDecimal faturado = (BigDecimal) item[7];
                // The open quantity is clamped at zero, so over-invoiced items add nothing to the
                // open quantity or the total, while quantidade and faturado are summed unclamped.
                BigDecimal aberto = quantidade.subtract(faturado).max(BigDecimal.ZERO);
                agrupado.somaQuantidade(quantidade);
                agrupado.somaQuantidadeFaturado(faturado);
                agrupado.somaQuantidadeAberto(aberto);
                agrupado.somaTotal(aberto.multiply(preco));
            }
        }
        escreverTitulos(viewer, 4, IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""),
                IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
        BigDecimal total = BigDecimal.ZERO;
        for (RAgrupadoProdutoCarteiraPedidosRelatorio agrupado : produtos.values()) {
            viewer.inicioLinha();
            viewer.escreveColuna(agrupado.getCodigo());
            viewer.escreveColuna(agrupado.getUnidade());
            viewer.escreveColuna(agrupado.preco, 2);
            viewer.escreveColuna(agrupado.getDescricao());
            viewer.escreveColuna(agrupado.quantidade);
            viewer.escreveColuna(agrupado.quantidadeFaturado);
            viewer.escreveColuna(agrupado.quantidadeAberto);
            viewer.escreveColuna(agrupado.total, 2);
            viewer.fimLinha();
            total = total.add(agrupado.total);
        }
        viewer.inicioRodape();
        viewer.escreveRodape(1, IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(2, "");
        viewer.escreveRodape(3, "");
        viewer.escreveRodape(4, "");
        viewer.escreveRodape(5, "");
        viewer.escreveRodape(6, "");
        viewer.escreveRodape(7, "");
        // Only the open-value total is printed, under the eighth column.
        viewer.escreveRodape(8, total, 2);
        viewer.fimRodape();
    }

    /**
     * Builds the order query from optional filters; placeholder values go into parametros in the
     * same order as their ? marks in the text.
     */
    private List<RPedidoCarteiraPedidosRelatorio> buscarPedidos(List<Filial> filiais, LocalDate dataInicial,
            LocalDate dataFinal, LocalDate dataEntregaInicial, LocalDate dataEntregaFinal, Entidade cliente,
            Entidade vendedor, Long idTipoPedido, Long idRota, Long idPedido, Long idCondicaoPagamento,
            List<Long> idsPedidos, List<Long> idsClientes, AgrupamentoCarteiraPedidos agrupamento) {
        List<Object> parametros = new ArrayList<>();
        // Route column: the description of the route of the order's highest-id cargadocumento, or
        // null when the order has none.
        StringBuilder sb = new StringBuilder("select d.id, d.codigo, d.data, d.entrega, d.status, d.tipodocumento,"
                + " d.codigocliente, d.nomecliente, d.codigocondicaopagamento, d.valorbruto, d.valordesconto,"
                + " d.valortotal, f.codigo, (select r.descricao from cargadocumento cd inner join rota r"
                + " on r.id = cd.idrotaentrega where cd.idpedido = d.id order by cd.id desc limit 1) as rota"
                + " from dav d inner join filial f on f.id = d.idfilial"
                + " where d.tipodocumento in (?, ?) and d.status not in (?, ?) and d.idfilial in (");
        // Only the two order document types are listed, and orders in either cancelled status are
        // left out.
        parametros.add(TipoDocumentoDAV.PEDIDO.getId());
        parametros.add(TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId());
        parametros.add(StatusDAV.CANCELADO.getId());
        parametros.add(StatusDAV.CANCELADO_PDV.getId());
        // The statement ends in an open "in (" that addLista completes with the filial ids, so the
        // other filters are appended after it.
        addLista(sb, parametros, filiais.stream().map(Filial::getId).collect(java.util.stream.Collectors.toList()));
        addFiltro(sb, parametros, " and d.data >= ?", dataInicial);
        addFiltro(sb, parametros, " and d.data <= ?", dataFinal);
        // Delivery is cast to a date, so a delivery time on the final day still matches the <=
        // bound.
        addFiltro(sb, parametros, " and cast(d.entrega as date) >= ?", dataEntregaInicial);
        addFiltro(sb, parametros, " and cast(d.entrega as date) <= ?", dataEntregaFinal);
        addFiltro(sb, parametros, " and d.idcliente = ?", cliente != null ? cliente.getId() : null);
        addFiltro(sb, parametros, " and d.idrepresentante = ?", vendedor != null ? vendedor.getId() : null);
        addFiltroId(sb, parametros, " and d.idtipopedido = ?", idTipoPedido);
        // Matches any cargadocumento of the order with that route, not only the latest one shown
        // in the route column.
        addFiltroId(sb, parametros, " and exists (select 1 from cargadocumento cd where cd.idpedido = d.id and cd.idrotaentrega = ?)", idRota);
        addFiltroId(sb, parametros, " and d.id = ?", idPedido);
        addFiltroId(sb, parametros, " and d.idcondicaopagamento = ?", idCondicaoPagamento);
        // Explicit order and client id lists narrow the result further; each goes through addLista
        // after its own open parenthesis.
        if (!Util.listNullOrEmpty(idsPedidos)) {
            sb.append(" and d.id in (");
            addLista(sb, parametros, idsPedidos);
        }
        if (!Util.listNullOrEmpty(idsClientes)) {
            sb.append(" and d.idcliente in (");
            addLista(sb, parametros, idsClientes);
        }
        // The group key is sorted first so that each payment term or route forms one contiguous
        // run for the headings; client grouping relies on nomecliente leading the rest.
        sb.append(" order by ")
                .append(agrupamento == AgrupamentoCarteiraPedidos.CONDICAO_PAGAMENTO ? "d.codigocondicaopagamento, "
                        : agrupamento == AgrupamentoCarteiraPedidos.ROTA ? "rota, " : "")
                .append("d.nomecliente, d.data, d.codigo");

        return consultar(sb.toString(), parametros, sql -> {
            // Maps one row per order onto a new record; the amounts are wrapped in zero(...) and
            // added through the record's soma methods.
            RPedidoCarteiraPedidosRelatorio pedido = new RPedidoCarteiraPedidosRelatorio();
            pedido.idPedido = ((Number) sql.getObject(1)).longValue();
            pedido.codigo = sql.getString(2);
            pedido.data = sql.getDate(3);
            pedido.dataEntrega = sql.getDate(4);
            pedido.status = sql.getInt(5);
            pedido.codigoCliente = sql.getString(7);
            pedido.nomeCliente = sql.getString(8);
            pedido.condPgto = sql.getString(9);
            pedido.somaValorBruto(zero(sql.getBigDecimal(10)));
            pedido.somaDesconto(zero(sql.getBigDecimal(11)));
            pedido.somaValor(zero(sql.getBigDecimal(12)));
            pedido.codigoFilial = sql.getString(13);
            pedido.descricaoRota = sql.getString(14);
            return pedido;
        });
    }

    /**
     * Rows: id, codigo, nome, unidade, quantidade, preco, peso, faturado, custo, informacao adicional.
     */
    private List<Object[]> buscarItens(RPedidoCarteiraPedidosRelatorio pedido, Entidade fornecedor, Produto produto,
            Long idGrupoProduto) {
        List<Object> parametros = new ArrayList<>();
        StringBuilder sb = new StringBuilder("select i.id, p.codigo, p.nome, p.unidademedida, i.quantidade, i.preco,"
                + " p.peso, p.precocusto, i.informacaoadicional"
                + " from davitem i inner join produto p on p.id = i.idproduto"
                + " where i.iddav = ? and i.cancelado = false");
        parametros.add(pedido.idPedido);
        addFiltro(sb, parametros, " and p.idfornecedor = ?", fornecedor != null ? fornecedor.getId() : null);
        addFiltro(sb, parametros, " and p.id = ?", produto != null ? produto.getId() : null);
        addFiltroId(sb, parametros, " and p.idhierarquia = ?", idGrupoProduto);
        sb.append(" order by i.id");
        // Index 7 is reserved for the invoiced quantity and left null here; product cost goes to
        // index 8 and additional information to index 9, as in the Javadoc above.
        List<Object[]> itens = consultar(sb.toString(), parametros, sql -> new Object[]{
                ((Number) sql.getObject(1)).longValue(), sql.getString(2), sql.getString(3), sql.getString(4),
                zero(sql.getBigDecimal(5)), zero(sql.getBigDecimal(6)), zero(sql.getBigDecimal(7)), null,
                zero(sql.getBigDecimal(8)), sql.getString(9)});
        // Fills index 7 with one DavItemBaixaCommonRN lookup per item, giving the invoiced
        // quantity of that order item.
        for (Object[] item : itens) {
            item[7] = zero(DavItemBaixaCommonRN.getInstance().buscaTotalFaturadoPorItemPedido((Long) item[0]));
        }
        return itens;
    }
}
