/*
 * Builds and runs database queries for fiscal balance records through the USelect builder, the Sql
 * executor and helpers inherited from AbstractDAO. Each method adds columns, joins (Referencia),
 * filters (Condicao) and an optional sort to a USelect, then either executes it with Sql or
 * returns it unexecuted. Methods that execute read the rows and then close the Sql object
 * themselves. Two methods embed a correlated SUM subquery as a column, restricted to balances
 * whose status is StatusSaldoFiscal.NORMAL, so each outer row carries a running total. No state is
 * kept between calls, so the methods can be called in any order.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SaldoFiscal;
import br.telnerio.commons.domain.pojo.StatusSaldoFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

/**
 * DAO for SaldoFiscal entities; generic single-entity lookups come from AbstractDAO, while the
 * methods here assemble custom joins and aggregates.
 */
public class SaldoFiscalCommonDAO extends AbstractDAO<SaldoFiscal> {

    /**
     * Looks up the one SaldoFiscal whose entry-item column equals itemEntradaId, using the
     * inherited buscarPor with a single equality condition.
     */
    public SaldoFiscal buscaSaldoFiscalPorItemEntrada(Long itemEntradaId) {
        return buscarPor(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, itemEntradaId));
    }

    /**
     * Returns one unit price chosen from rows matching product, entity and branch, with a date no
     * later than dataLimite; filial must not be null because getId is called on it.
     */
    public BigDecimal buscaPrecoUnitarioSped(Long idProduto, Long idEntidade, Filial filial, LocalDate dataLimite) {
        USelect uSelect = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        // These Referencia entries add the joins the filters and the price column rely on, so
        // removing one can break the conditions below.
        uSelect.add(new Referencia("", CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        uSelect.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        uSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        // The date filter is inclusive, so a row dated exactly on dataLimite still qualifies.
        uSelect.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataLimite));
        // Together with the limit of 1, this ordering decides which matching row supplies the
        // price, so changing its column or direction changes the result.
        uSelect.add(new Ordem(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), true));
        uSelect.setLimit(1);
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // Starts at zero so a search with no match returns BigDecimal.ZERO rather than null; for
        // example, a product never priced before dataLimite yields 0.
        BigDecimal result = BigDecimal.ZERO;
        if (sql.next()) {
            result = sql.getBigDecimal(CardapioDTO.IiIIiiiiiiIiiI(""));
        }
        // The Sql object is closed only after the single row has been read.
        sql.close();
        return result;
    }

    /**
     * Lists balance rows for an entity and branch, each with a correlated total, and optionally
     * narrows them to one product and leaves one balance out of the total.
     */
    public List<MapResultSet> buscaSaldoFiscalPorEntidadeProduto(Long idEntidade, Long idProduto, Filial filial, Long idSaldoExcluido) {
        // The subquery sums a value over related balance rows; it is added to the outer query as a
        // column, so it is evaluated once per outer row.
        USelect subSelect = new USelect(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
        subSelect.add(new ColunaSQL(Funcao.SUM, ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), new Object[0]));
        subSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        // IGUAL_REFERENCIA_EXTERNA ties the subquery to the current outer row, which is what makes
        // the sum a per-row total rather than a grand total.
        subSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, CardapioDTO.IiIIiiiiiiIiiI("")));
        // Only balances whose status id equals StatusSaldoFiscal.NORMAL's id, as an int, are added
        // into the total.
        subSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusSaldoFiscal.NORMAL.getId().intValue()));
        // When Util.longNullOuZero is false for idSaldoExcluido, an extra join and an inequality
        // condition drop that one balance from the sum; otherwise every NORMAL balance counts.
        if (!Util.longNullOuZero(idSaldoExcluido)) {
            subSelect.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idSaldoExcluido));
        }
        USelect uSelect = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(subSelect));
        uSelect.add(new ColunaSQL("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        uSelect.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        // A null or zero idProduto adds no product filter, so every product of the entity in that
        // branch is returned.
        if (idProduto != null && idProduto != 0) {
            uSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // The rows are copied into MapResultSet maps by the inherited helper before close, so the
        // caller never holds an open Sql.
        List listaSaldoFiscais = transformarSqlParaListaMap(sql);
        sql.close();
        return listaSaldoFiscais;
    }

    /**
     * Builds, but does not run, a query of product balances up to dataLimite for one entity; the
     * caller must execute and close it.
     */
    public USelect geraUSelectSaldoProdutos(LocalDate dataLimite, Set<Long> idsProduto, boolean incluirZerados, Long idEntidade) {
        USelect subSelect = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        subSelect.add(new ColunaSQL(Funcao.SUM, CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), new Object[0]));
        subSelect.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        // Correlates the summing subquery with the outer row, as in
        // buscaSaldoFiscalPorEntidadeProduto.
        subSelect.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusSaldoFiscal.NORMAL.getId().intValue()));
        // The subquery total and the outer rows (below) are both limited to dates on or before
        // dataLimite, so later movements are left out of both.
        subSelect.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataLimite));
        USelect uSelect = new USelect(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(subSelect));
        uSelect.add(new ColunaSQL("", CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia("", ""));
        uSelect.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        // A null or empty idsProduto adds no filter, so all products are included; otherwise the
        // set is turned into a Long array for the CONTIDO_EM condition, for example {3, 7} becomes
        // an IN test on those two ids.
        if (!Util.collectionNullOrEmpty(idsProduto)) {
            uSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto.toArray(new Long[idsProduto.size()])));
        }
        // When incluirZerados is false, one more column and a condition requiring equality with 0
        // are added; when true, neither is present.
        if (!incluirZerados) {
            uSelect.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        }
        uSelect.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        uSelect.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataLimite));
        // Adds a sort by one column using Ordem's default direction.
        uSelect.add(new Ordem(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        return uSelect;
    }


    /**
     * Gathers the fiscal notes linked to an item by running two separate lookups on idItem, each
     * returning note ids that are then loaded one by one.
     */
    public List<NotaFiscal> buscaNotasParaRastreabilidade(Long idItem){
        List<NotaFiscal> lista = new ArrayList<>();
        USelect usel = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""));
        usel.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        usel.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));

        Sql sqlEntrada = new Sql(usel);
        sqlEntrada.executaQuery();
        while(sqlEntrada.next()){
            // Each id is resolved through NotaFiscalRN; an id with no matching note returns null
            // and is skipped.
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(sqlEntrada.getLong(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
            if(nota != null) {
                lista.add(nota);
            }
        }
        sqlEntrada.close();

        // The second query reuses the usel variable with a new builder; its notes are appended
        // after those of the first query.
        usel = new USelect(CardapioDTO.IiIIiiiiiiIiiI(""));
        usel.add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
        usel.add(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));

        sqlEntrada = new Sql(usel);
        sqlEntrada.executaQuery();
        // A note found by both queries is added twice, since the list is not de-duplicated.
        while(sqlEntrada.next()){
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(sqlEntrada.getLong(ExtratoCfeFactory.IiIIiiiiiiIiiI("")));
            if(nota != null) {
                lista.add(nota);
            }
        }
        sqlEntrada.close();

        // An item with no linked notes yields an empty list, never null.
        return lista;
    }
}
