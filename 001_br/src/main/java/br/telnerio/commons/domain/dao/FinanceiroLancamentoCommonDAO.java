/*
 * Reads and deletes lançamento rows of this DAO's table, keyed by a financeiro id or an evento id.
 * Queries built by hand go through a USelect that is run by Sql, and the results are read row by
 * row. Two period-based methods share adicionarFiltroBaixasPagasNoPeriodo, so both apply exactly
 * the same joins and date filter. One of them returns an unexecuted sub-select for another query
 * to embed. The other sums a net paid amount for each financeiro.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceiroLancamentoCommonDAO extends AbstractDAO<FinanceiroLancamento> {

    /**
     * Builds an existence check instead of loading entities. The answer is whether next() found
     * any row.
     */
    public boolean isPossuiLancamentos(Long idFinanceiro) {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
        // A limit of one is enough for a yes or no and keeps the database from returning more
        // rows.
        sql.setLimit(1);
        Sql sqlRetorno = new Sql(sql);
        sqlRetorno.executaQuery();
        boolean possui = sqlRetorno.next();
        sqlRetorno.close();
        return possui;
    }

    public List<FinanceiroLancamento> buscarPorIdEventoFinanceiro(Long idEventoFinanceiro) {
        return buscarLista(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEventoFinanceiro));
    }

    /**
     * When isAgrupamento is true, rows are filtered only by idFinanceiro. When it is false, an
     * extra condition requires a column to equal 0, so only rows meeting that extra test are
     * returned.
     */
    public List<FinanceiroLancamento> buscarPorIdFinanceiro(Long idFinanceiro, boolean isAgrupamento) {
        if (isAgrupamento) {
            return buscarLista(new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    Operador.IGUAL, idFinanceiro));
        } else {
            return buscarLista(
                    new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0),
                    new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
        }
    }

    public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
        excluir(sessao, new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
    }

    public List<Long> buscarListaEventosFinanceiros(Long idEvento) {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        // When idEvento is null or zero, no reference or condition is added, so the select returns
        // the column for every row of the table. Otherwise it joins a reference and filters by
        // idEvento.
        if (!Util.longNullOuZero(idEvento)) {
            sql.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEvento));
        }
        List<Long> listaRetorno = new ArrayList<>();
        // Try-with-resources closes the Sql even if reading a row throws. With no rows the method
        // returns an empty list, not null.
        try (Sql sqlRetorno = new Sql(sql)) {
            sqlRetorno.executaQuery();
            while (sqlRetorno.next()) {
                listaRetorno.add(sqlRetorno.getLong(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            }

        }
        return listaRetorno;
    }

    /**
     * Retorna uma condição de SQL que eh possivel inserir em outro select
     */
    public Condicao getCondicaoFinanceiroComBaixaNoPeriodo(String colunaFinanceiro, LocalDate dataInicio, LocalDate dataFim) {
        // The select is only built here, never executed. It runs later as the IN-style sub-query
        // of whatever query receives the returned condition, matched against colunaFinanceiro.
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        adicionarFiltroBaixasPagasNoPeriodo(sql, dataInicio, dataFim);
        return new Condicao(colunaFinanceiro, Operador.CONTIDO_EM, sql);
    }

    /**
     * Traz o valor principal quitado agrupado pelo id do financeiro
     */
    public Map<Long, BigDecimal> buscarPrincipalQuitadoPorFinanceiro(LocalDate dataInicio, LocalDate dataFim) {
        // Six columns are selected. The loop combines five of them into a net value and reads the
        // other as the grouping key.
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

        adicionarFiltroBaixasPagasNoPeriodo(sql, dataInicio, dataFim);

        Map<Long, BigDecimal> retorno = new HashMap<>();
        try (Sql sqlRetorno = new Sql(sql)) {
            sqlRetorno.executaQuery();
            while (sqlRetorno.next()) {
                // The net value is the first amount, minus three columns, plus one. For example,
                // 100 - 10 - 5 - 0 + 2 gives 87.
                BigDecimal valorQuitado = sqlRetorno.getBigDecimal("")
                        .subtract(sqlRetorno.getBigDecimal(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")))
                        .subtract(sqlRetorno.getBigDecimal(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")))
                        .subtract(sqlRetorno.getBigDecimal(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")))
                        .add(sqlRetorno.getBigDecimal(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
                // merge adds to any sum already stored for the same financeiro id. Rows for id 7
                // with net values 87 and 13 leave 100 in the map.
                retorno.merge(sqlRetorno.getLong(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
                        valorQuitado, BigDecimal::add);
            }
        }
        return retorno;
    }

    /**
     * Appends to the select passed in: two joined references, a condition that a column equals 0,
     * and optional date bounds. A null dataInicio or dataFim leaves that side of the period open.
     * Both bounds are inclusive, so a baixa dated exactly on dataFim is counted.
     */
    private void adicionarFiltroBaixasPagasNoPeriodo(USelect sql, LocalDate dataInicio, LocalDate dataFim) {
        sql.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        if (dataInicio != null) {
            sql.add(new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataFim != null) {
            sql.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        }
    }
}
