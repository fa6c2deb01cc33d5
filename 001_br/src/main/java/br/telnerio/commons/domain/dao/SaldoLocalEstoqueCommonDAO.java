/*
 * Reads stock balance records by product, branch and stock location, returning single records,
 * lists, totals and nested quantity maps. Several methods build a USelect from columns, joined
 * references, conditions and groupings, run it through Sql, and fold the rows into a BigDecimal,
 * list or map. Two methods run native text through SqlNativo instead, and three hand conditions to
 * the inherited buscarPor or buscarLista. Each Sql or SqlNativo is executed with executaQuery
 * before next is called, and then closed. No state is shared between calls beyond what the
 * inherited DAO holds.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.estoque.InterfaceSaldoEstoque;
import br.telnerio.commons.modulo.r2d2rest.pojo.SaldoEstoqueVariacaoREST;

import com.google.common.collect.Lists;

import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SaldoLocalEstoqueCommonDAO extends AbstractDAO<SaldoLocalEstoque> {

    /**
     * Passes null as the branch list, so the full getQuantidade adds no branch-list filter.
     * idLocal is unboxed to int on the way, so a null idLocal throws NullPointerException.
     */
    public BigDecimal getQuantidade(Long idProduto, Integer idLocal, Long idFilial) {
        return getQuantidade(null, idProduto, idLocal, idFilial);
    }

    /**
     * Combines three equality conditions built from idProduto, idFilial and idLocal, in that
     * order, and lets the inherited buscarPor decide what comes back for zero or several matches.
     */
    public SaldoLocalEstoque buscarSaldoLocalEstoque(Long idProduto, Long idFilial, int idLocal) {
        final Condicao[] con = new Condicao[3];
        con[0] = (new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        con[1] = (new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        con[2] = (new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
        return this.buscarPor(con);
    }

    @SneakyThrows
    public SaldoLocalEstoque buscarEBloquearSaldoLocalEstoque(Long idFilial, Long idProduto, int idLocal) {
        if (idProduto == null || idFilial == null) {
            return null;
        }
        // Consulta nativa montada diretamente para permitir o bloqueio do registro
        final String s = Totals.IiIIiiiiiiIiiI("")
                + idFilial
                + GrupoCBS.IiIIiiiiiiIiiI("")
                + idProduto
                + Totals.IiIIiiiiiiIiiI("")
                + idLocal
                + GrupoCBS.IiIIiiiiiiIiiI("");

        SaldoLocalEstoque ret = null;
        // try-with-resources closes the native statement even when execution or mapping throws.
        try (SqlNativo sqlNativo = new SqlNativo(getSelect() + " " + s)) {
            sqlNativo.executaQuery();
            ret = (sqlNativo.next() ? getObjeto(sqlNativo) : null);
        }
        return ret;
    }

    /**
     * Binds the product id to the first parameter of a fixed native query. It answers only whether
     * at least one row exists and reads no column values.
     */
    @SneakyThrows
    public boolean isPossuiSaldo(Long idProduto) {
        boolean ret;
        try (SqlNativo sqlNativo = new SqlNativo(Totals.IiIIiiiiiiIiiI(""))) {
            sqlNativo.setLong(1, idProduto);
            sqlNativo.executaQuery();
            ret = sqlNativo.next();
        }
        return ret;
    }

    /**
     * Sums one column over two joined references, filtered by product and branch. With no row
     * returned the result stays ZERO; otherwise the loop leaves the value read from the last row.
     */
    public BigDecimal buscarSaldoGeralProduto(Long idProduto, int idFilial) {
        USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        usel.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        BigDecimal ret = BigDecimal.ZERO;
        Sql sql = new Sql(usel);
        sql.executaQuery();
        while (sql.next()) {
            ret = sql.getBigDecimal("");
        }
        sql.close();
        return ret;
    }

    /**
     * Builds two equality conditions, one from idProduto and one from idLocal, and delegates to
     * the inherited buscarLista.
     */
    public List<SaldoLocalEstoque> buscarListaSaldoLocalEstoque(Long idFilial, Long idProduto, Long idLocal) {
        final Condicao[] con = new Condicao[2];
        con[0] = (new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        con[1] = (new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));
        return this.buscarLista(con);
    }

    /**
     * Produces a map of product id to (branch id to quantity). idFiliais goes into the IN
     * condition as given, and idLocal is converted with intValue, so it must not be null.
     */
    public Map<Long, Map<Long, BigDecimal>> getQuantidadeMobileLocalEstoque(List<Long> idProdutos, Integer idLocal, Long... idFiliais) {
        final Map<Long, Map<Long, BigDecimal>> retorno = new HashMap<>();

        USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL("", ""));
        usel.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""),
                new String[] { GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("") }));
        usel.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));

        // A null or empty product list adds no product filter, so every product for the given
        // branches and location is returned.
        if (!Util.listNullOrEmpty(idProdutos)) {
            usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idProdutos.toArray(new Long[0])));
        }

        usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFiliais));
        usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal.intValue()));

        // Four grouping columns are used. If two result rows carry the same product and branch,
        // the later put replaces the earlier quantity.
        usel.add(new Agrupamento(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Agrupamento(Totals.IiIIiiiiiiIiiI("")));
        usel.add(new Agrupamento(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Agrupamento(""));

        Sql sql = new Sql(usel);
        sql.executaQuery();

        while (sql.next()) {
            Long idProduto = sql.getLong(Totals.IiIIiiiiiiIiiI(""));
            Long idFilial = sql.getLong(GrupoCBS.IiIIiiiiiiIiiI(""));

            // The quantity column is read with a second argument taken from an integer column of
            // the same row.
            BigDecimal quantidade = sql.getBigDecimal("", sql.getInt(Totals.IiIIiiiiiiIiiI("")));
            // computeIfAbsent creates the inner map on a product's first row, so later branches
            // join it. Rows (10,1,5), (10,2,3) and (11,1,0) give {10={1=5,2=3}, 11={1=0}}.
            Map<Long, BigDecimal> mapFilial = retorno.computeIfAbsent(idProduto, k -> new HashMap<>());
            mapFilial.put(idFilial, quantidade);
        }
        sql.close();

        return retorno;
    }

    /**
     * Returns a flat map keyed by the id read from one column of each grouped row. Unlike the
     * method above, idProduto is converted with toArray unconditionally, so it must be non-null.
     * An empty list still goes into the IN condition.
     */
    public Map<Long, BigDecimal> getQuantidadeMobile(List<Long> idProduto, Integer idLocal, Long... idFiliais) {
        final Map<Long, BigDecimal> retorno = new HashMap<>();

        USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        usel.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""),
                new String[] { GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("") }));
        usel.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));

        usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idProduto.toArray(new Long[0])));
        usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFiliais));
        usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal.intValue()));

        usel.add(new Agrupamento(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Agrupamento(Totals.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(usel);
        sql.executaQuery();

        // A repeated id overwrites the earlier quantity in the map.
        while (sql.next()) {
            Long id = sql.getLong(GrupoCBS.IiIIiiiiiiIiiI(""));
            retorno.put(id, sql.getBigDecimal("", sql.getInt(Totals.IiIIiiiiiiIiiI(""))));
        }

        sql.close();

        return retorno;
    }

    /**
     * Collects one id per returned row, in query order, for rows whose timestamp-like column is at
     * least dataHoraAtualizacao and another column equals 0.
     */
    public List<Long> getProdutosAtualizados(Long dataHoraAtualizacao, Long idFilial) {
        final List<Long> retorno = new ArrayList<>();

        USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataHoraAtualizacao));
        usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        // The extra join and branch condition are added only when Util.longNullOuZero is false, so
        // null or 0 means every branch.
        if (!Util.longNullOuZero(idFilial)) {
            usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
            usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }

        Sql sql = new Sql(usel);
        sql.executaQuery();
        while (sql.next()) {
            retorno.add(sql.getLong(Totals.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        return retorno;
    }

    /**
     * Works in two steps. First, a limited query selects up to limite ids. Then buscarLista loads
     * the full records whose column is in those ids, using an Ordem built with false.
     */
    @SneakyThrows
    public List<SaldoLocalEstoque> buscarListaScanntech(Long[] idFiliais, Long dataHora, int limite) {
        // Subconsulta correlacionada usada como referencia na consulta paginada
        final USelect subSubSelect = new USelect(GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
        // The four IGUAL_REFERENCIA_EXTERNA conditions tie this inner query to columns of the
        // outer query that references it.
        subSubSelect.add(new ColunaSQL("", GrupoCBS.IiIIiiiiiiIiiI("")));
        subSubSelect.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        subSubSelect.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));
        subSubSelect.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        subSubSelect.add(new Referencia(""));
        subSubSelect.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Totals.IiIIiiiiiiIiiI("")));
        subSubSelect.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Totals.IiIIiiiiiiIiiI("")));
        subSubSelect.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Totals.IiIIiiiiiiIiiI("")));
        subSubSelect.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        // Subconsulta de contagem
        final USelect subSelect = new USelect(GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
        // Counts rows per outer row. The MAIOR_QUE 0 condition below keeps only outer rows with at
        // least one match.
        subSelect.add(new ColunaSQL(Funcao.COUNT, "", GrupoCBS.IiIIiiiiiiIiiI(""), new Object[0]));
        subSelect.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Totals.IiIIiiiiiiIiiI("")));

        // Consulta paginada que seleciona os ids a carregar
        final USelect subAuxSelect = new USelect(getTabela());
        subAuxSelect.add(new ColunaSQL(""));

        subAuxSelect.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));
        subAuxSelect.add(new Referencia(subSelect, Totals.IiIIiiiiiiIiiI("")));
        subAuxSelect.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        subAuxSelect.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        subAuxSelect.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFiliais));
        subAuxSelect.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        subAuxSelect.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));
        subAuxSelect.add(new Referencia(""));
        subAuxSelect.add(new Referencia(subSubSelect, Totals.IiIIiiiiiiIiiI("")));
        // Combined with the reference to subSubSelect, this IS_NULL condition keeps rows for which
        // the correlated subquery column is null.
        subAuxSelect.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        subAuxSelect.add(new Condicao("", Operador.MAIOR_QUE, dataHora));
        // The limit caps the rows read below, so the index never passes the end of
        // idFiliaisCarregados.
        subAuxSelect.setLimit(limite);
        subAuxSelect.add(new Ordem("", false));

        // Ids retornados pela consulta paginada; o limite garante que cabem no array
        final Long[] idFiliaisCarregados = new Long[limite];
        int i = 0;
        try (Sql sql = new Sql(subAuxSelect)) {
            sql.executaQuery();
            while (sql.next()) {
                idFiliaisCarregados[i++] = sql.getLong("");
            }
        }

        final Ordem ord = new Ordem("", false);
        final Condicao con = new Condicao("", Operador.CONTIDO_EM, idFiliaisCarregados);

        return this.buscarLista(ord, con);
    }

    /**
     * Builds one SaldoEstoqueVariacaoREST per row, with five fields set from five selected
     * columns. A DIFERENTE 0 condition is always applied.
     */
    public List<SaldoEstoqueVariacaoREST> buscaEstoqueVariacoesPorProduto(Long idProduto, boolean apenasComVariacao) {
        final List<SaldoEstoqueVariacaoREST> retorno = new ArrayList<>();

        USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL("", ""));
        usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));

        // A null idProduto skips the product filter, so variations of every product are returned.
        if (idProduto != null) {
            usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }

        // When apenasComVariacao is true, only rows whose balance column is greater than zero are
        // kept.
        if (apenasComVariacao) {
            usel.add(new Condicao("", Operador.MAIOR_QUE, BigDecimal.ZERO));
        }

        Sql sql = new Sql(usel);
        sql.executaQuery();

        while (sql.next()) {
            SaldoEstoqueVariacaoREST saldoRest = new SaldoEstoqueVariacaoREST();
            saldoRest.setIdProduto(sql.getLong(Totals.IiIIiiiiiiIiiI("")));
            saldoRest.setOrdemVariacao(sql.getInt(GrupoCBS.IiIIiiiiiiIiiI("")));
            saldoRest.setIdFilial(sql.getLong(Totals.IiIIiiiiiiIiiI("")));
            saldoRest.setIdLocalEstoque(sql.getLong(GrupoCBS.IiIIiiiiiiIiiI("")));
            saldoRest.setSaldoVariacao(sql.getBigDecimal(""));

            retorno.add(saldoRest);
        }
        sql.close();

        return retorno;
    }

    /**
     * Always applies equality on product, branch and location, and reads only the first row. The
     * result stays ZERO when no row matches.
     */
    public BigDecimal getQuantidade(List<Filial> idFiliais, Long idProduto, int idLocal, Long idFilial) {
        BigDecimal quantidade = BigDecimal.ZERO;

        final USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL(""));
        usel.add(new ColunaSQL(Totals.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""),
                new String[] { Totals.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("") }));
        usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));

        usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocal));

        // The join and branch-list filter are added only for a non-null, non-empty list. The
        // Filial array is cast to AbstractPojo[] for the CONTIDO_EM condition.
        if (!Util.listNullOrEmpty(idFiliais)) {
            usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
            usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) idFiliais.toArray(new Filial[idFiliais.size()])));
        }

        Sql sql = new Sql(usel);
        sql.executaQuery();

        if (sql.next()) {
            quantidade = sql.getBigDecimal("", sql.getInt(Totals.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        return quantidade;
    }

    /**
     * Returns balances for one branch, with each result carrying only quantity and product id. An
     * empty idsProduto list produces no query and an empty list.
     */
    public List<InterfaceSaldoEstoque> buscarSaldo(Long idFilial, List<Long> idsProduto) {
        final List<InterfaceSaldoEstoque> retorno = new ArrayList<>();

        // Consulta em lotes de ids de produto
        for (final Iterator<List<Long>> it = Lists.partition(idsProduto, 200).iterator(); it.hasNext();) {
            final List<Long> ids = it.next();
            final USelect usel = new USelect(getTabela());
            usel.add(new ColunaSQL(""));
            usel.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""),
                    new String[] { GrupoCBS.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("") }));
            usel.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI("")));

            usel.add(new Referencia(Totals.IiIIiiiiiiIiiI("")));
            usel.add(new Referencia(GrupoCBS.IiIIiiiiiiIiiI("")));

            usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
            usel.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
            usel.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

            Sql sql = new Sql(usel);

            // executaQuery with a row mapper returns the mapped objects. Quantity is read using an
            // integer from another column as the second argument.
            retorno.addAll(sql.executaQuery(texte -> {
                SaldoLocalEstoque obj = new SaldoLocalEstoque();
                obj.setQuantidade(texte.getBigDecimal("", texte.getInt(GrupoCBS.IiIIiiiiiiIiiI(""))));
                obj.setIdProduto(texte.getLong(Totals.IiIIiiiiiiIiiI("")));
                return obj;
            }));
        }

        return retorno;
    }
}
