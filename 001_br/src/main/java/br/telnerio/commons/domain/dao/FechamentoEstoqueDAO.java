/*
 * Queries FechamentoEstoque rows for a filial in three ways: whether one exists on an exact date,
 * the latest record up to an optional date, and the latest date up to an optional date. Each
 * method builds a USelect, runs it through Sql, reads at most the first row and closes the result
 * set before returning.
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
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.estoque.FechamentoEstoque;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

import java.time.LocalDate;

public class FechamentoEstoqueDAO extends AbstractDAO<FechamentoEstoque> {

    public boolean isExisteFechamentoNaData(final Long idFilial, final LocalDate dataFechamento) {

        final USelect query = new USelect(getTabela());
        query.add(new ColunaSQL(""));
        query.add(new Referencia(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(ProdutoItemWeb.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        query.add(new Condicao(ProdutoItemWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataFechamento));

        final Sql rs = new Sql(query);
        rs.executaQuery();
        // True as soon as one row matches; the contents of the row are never read.
        final boolean resultado = rs.next();
        rs.close();
        return resultado;
    }

    /**
     * Orders by a column with the flag true and limits the query to one row, then loads the full
     * entity by the id read from that row; returns null when nothing matches or the id is null or
     * zero.
     */
    public FechamentoEstoque buscaUltimoFechamento(final Long idFilial, final LocalDate dataFechamento) {
        final USelect query = new USelect(getTabela());
        query.add(new ColunaSQL(""));
        query.add(new Referencia(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(ProdutoItemWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        query.add(new Referencia(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        // A null date leaves out the upper bound instead of comparing with null.
        if (dataFechamento != null) {
            query.add(new Condicao(ProdutoItemWeb.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFechamento));
        }
        query.add(new Ordem(BoletoDDASicoob.IiIIiiiiiiIiiI(""), true));
        query.setLimit(1);

        final Sql rs = new Sql(query);
        rs.executaQuery();

        FechamentoEstoque fechamento = null;
        if (rs.next()) {
            // getLong reads the id from the single row, and Util.longNullOuZero keeps a null or
            // zero id from triggering the extra lookup.
            final Long idFechamento = rs.getLong("");
            if (!Util.longNullOuZero(idFechamento)) {
                fechamento = buscarPorId(idFechamento);
            }
        }
        rs.close();
        return fechamento;
    }

    /**
     * Reads the MAX of a column under the same optional upper-bound date as buscaUltimoFechamento,
     * and returns null if the query gives no row.
     */
    public LocalDate buscaDataUltimoFechamento(final Long idFilial, final LocalDate dataFechamento) {
        final USelect query = new USelect(getTabela());
        query.add(new ColunaSQL(Funcao.MAX, ProdutoItemWeb.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(ProdutoItemWeb.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(ProdutoItemWeb.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        if (dataFechamento != null) {
            query.add(new Condicao(ProdutoItemWeb.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFechamento));
        }

        final Sql rs = new Sql(query);
        rs.executaQuery();
        LocalDate data = null;
        if (rs.next()) {
            data = rs.getDate(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
        }
        rs.close();
        return data;
    }
}
