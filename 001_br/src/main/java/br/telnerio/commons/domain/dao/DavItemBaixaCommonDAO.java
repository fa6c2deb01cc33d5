/*
 * Reads and deletes DavItemBaixa rows for order items. Most methods build a USelect on this DAO's
 * table (getTabela()), add SUM or COUNT columns, references and Condicao filters, and run it
 * through Sql. They read the first row and close the Sql. The balance and invoiced-total methods
 * each run two such queries in sequence and fold both sums into one BigDecimal. The list and
 * delete methods pass their conditions straight to the inherited buscarLista and excluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.DavItemBaixa;
import br.telnerio.commons.domain.pojo.HistoricoBaixaPedido;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.util.List;

public class DavItemBaixaCommonDAO extends AbstractDAO<DavItemBaixa> {

    /**
     * Overload that takes the id and the starting quantity from the item, so a null item fails
     * here with a NullPointerException.
     */
    public BigDecimal buscaSaldoPorItemPedido(AbstractFaturamentoItem itemPedido) {
        return buscaSaldoPorItemPedido(itemPedido.getId(), itemPedido.getQuantidade());
    }

    /**
     * The balance starts from the given quantity, subtracts the first query's sum and then adds
     * the second query's sum. For example, quantity 10 with a first sum of 4 and a second sum of 1
     * returns 7. When a query yields no row, its step is skipped and the quantity passes through
     * unchanged.
     */
    public BigDecimal buscaSaldoPorItemPedido(Long idItemPedido, BigDecimal quantidade) {
        USelect select = new USelect(getTabela());
        // Aggregates with SUM and joins the two referenced tables. The two conditions that follow
        // narrow the rows to the given order item.
        select.add(new ColunaSQL(Funcao.SUM, "", InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
        // This condition on the InformacaoProtocolo column separates the subtracted rows from the
        // added ones; the second query filters the same column against a DadoFrancesaItau value
        // instead.
        select.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        Sql sqlSub = new Sql(select);
        sqlSub.executaQuery();

        if (sqlSub.next()) {
            quantidade = quantidade.subtract(sqlSub.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        }
        // The first Sql is closed before the second query is built, so only one result set is open
        // at a time.
        sqlSub.close();

        //Verifica se tem algum movimento de entrada de pedido
        USelect selectAdicao = new USelect(getTabela());
        selectAdicao.add(new ColunaSQL(Funcao.SUM, "", InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        selectAdicao.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        selectAdicao.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        selectAdicao.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
        selectAdicao.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        Sql sqlAdicao = new Sql(selectAdicao);
        sqlAdicao.executaQuery();

        if(sqlAdicao.next()) {
            quantidade = quantidade.add(sqlAdicao.getBigDecimal(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        }
        sqlAdicao.close();

        return quantidade;
    }

    /**
     * Sums the quantities of the item's rows whose history equals CANCELAMENTO_PEDIDO, compared as
     * an int id.
     */
    public BigDecimal buscaTotalCanceladoPorItemPedido(Long idItemPedido){
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.SUM, "", DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, HistoricoBaixaPedido.CANCELAMENTO_PEDIDO.getId().intValue()));
        Sql sqlCancelados = new Sql(select);
        sqlCancelados.executaQuery();
        // The result of next() is not checked, so the following read assumes the aggregate query
        // returned a row.
        sqlCancelados.next();
        BigDecimal quantidadeCancelada = sqlCancelados.getBigDecimal(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        sqlCancelados.close();
        return quantidadeCancelada;
    }

    /**
     * Starts from zero, adds the first query's sum and subtracts the second. For example, sums of
     * 12 and 2 give 10. With no rows in either query the result stays zero.
     */
    public BigDecimal buscaTotalFaturadoPorItemPedido(Long idItemPedido) {
        BigDecimal quantidadeFaturada = BigDecimal.ZERO;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.SUM, "", DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
        select.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        // DIFERENTE drops cancellation records, so cancelled quantities are not counted as
        // invoiced here.
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, HistoricoBaixaPedido.CANCELAMENTO_PEDIDO.getId().intValue()));
        Sql sqlFaturamento = new Sql(select);
        sqlFaturamento.executaQuery();

        if (sqlFaturamento.next()) {
            quantidadeFaturada = quantidadeFaturada.add(sqlFaturamento.getBigDecimal(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        }
        sqlFaturamento.close();

        // Second query with the same joins and exclusion of cancellations. It differs from the
        // first by the condition that compares the InformacaoProtocolo column with a
        // DadoFrancesaItau value.
        USelect selectCancelado = new USelect(getTabela());
        selectCancelado.add(new ColunaSQL(Funcao.SUM, "", DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        selectCancelado.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        selectCancelado.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        selectCancelado.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        selectCancelado.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
        selectCancelado.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        selectCancelado.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, HistoricoBaixaPedido.CANCELAMENTO_PEDIDO.getId().intValue()));
        Sql sqlCancelado = new Sql(selectCancelado);
        sqlCancelado.executaQuery();

        if(sqlCancelado.next()) {
            quantidadeFaturada = quantidadeFaturada.subtract(sqlCancelado.getBigDecimal(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        }
        sqlCancelado.close();

        return quantidadeFaturada;
    }

    /**
     * Lists the item's rows whose movement type column equals tipoMovimento's id. A null
     * tipoMovimento fails before any query is run.
     */
    public List<DavItemBaixa> buscaMovimentacoesPorItemPedido(TipoMovimento tipoMovimento, Long davPedidoItemId) {
        return buscarLista(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()),
                           new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, davPedidoItemId));
    }

    /**
     * A single equality condition on the InformacaoProtocolo column; no movement type filter is
     * applied.
     */
    public List<DavItemBaixa> buscaMovimentacoesPorItemPedido(Long idItemNotaFiscal) {
        return buscarLista(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemNotaFiscal));
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the query or from closing rethrow without
     * a throws clause. A null or empty list returns false without touching the database.
     */
    @SneakyThrows
    public boolean possuiBaixaVinculadaNotaFiscal(List<Long> ids) {
        if(Util.listNullOrEmpty(ids)) {
            return false;
        }

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.COUNT, "", DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        // CONTIDO_EM receives the ids as an array, matching any of them.
        select.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[]{})));
        // Only rows where this column is set are counted as linked.
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

        // Defaults to zero, so a missing row means no link and the method returns false.
        Long total = 0l;
        // Try-with-resources closes the Sql even when the query throws.
        try(Sql sqlBalao = new Sql(select)) {
            sqlBalao.executaQuery();

            if(sqlBalao.next()) {
                total = sqlBalao.getLong(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }
        }
        return total > 0;
    }

    /**
     * Deletes every row of the item within the caller's session, whatever its history.
     */
    public void excluirBaixaPorItemNotaFiscal(Sessao sessao, Long idItemPedido) {
        excluir(sessao, new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido));
    }

    /**
     * Narrower than excluirBaixaPorItem. It deletes only the item's rows whose history is the
     * order-cancellation id, leaving other movements intact.
     */
    public void excluirBaixasDeCancelamentoPedidoPorItem(Sessao sessao, Long idItemPedido) {
        HistoricoBaixaPedido cancelamentoPedido = HistoricoBaixaPedido.CANCELAMENTO_PEDIDO;
        excluir(sessao,
            new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemPedido),
            new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, cancelamentoPedido.getId().intValue())
        );
    }

    public void excluirBaixaPorItem(Sessao sessao, Long idItem) {
        excluir(sessao, new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
    }
}
