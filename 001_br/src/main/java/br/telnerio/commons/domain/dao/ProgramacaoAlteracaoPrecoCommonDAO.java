/*
 * Finds scheduled price changes. Three methods each build a USelect by hand from conditions and
 * Referencia joins, order it and limit it to one row. They read a single Long id, then load the
 * full record with buscarPorId, returning null when no id comes back. The period search instead
 * gathers optional conditions for status, both dates and idFilial and hands them to
 * AbstractDAO.buscarLista. buscarProgramacaoPorData is that period search with both dates equal
 * and status AGENDADO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Doc;

public class ProgramacaoAlteracaoPrecoCommonDAO extends AbstractDAO<ProgramacaoAlteracaoPreco> {

    /**
     * Requires status AGENDADO and tipoProdutoAdd, and needs data to lie between two columns (one
     * at or after data, the other at or before it). The idProdutoAdd and idFilial filters and
     * their joins are added only when the value is neither null nor zero, so passing 0 widens the
     * search.
     */
    public ProgramacaoAlteracaoPreco buscaUltimaProgramacaoNaData(LocalDate data, Long idProdutoAdd, int tipoProdutoAdd, Long idFilial) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusProgramacaoAlteracaoPreco.AGENDADO.getId().intValue()));

        select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));

        if (!Util.longNullOuZero(idProdutoAdd)) {
            select.add(new Referencia(Doc.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoAdd));
        }

        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, tipoProdutoAdd));

        if (!Util.longNullOuZero(idFilial)) {
            select.add(new Referencia(Doc.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }

        // With setLimit(1) only the first row in this order comes back, so the loop reads at most
        // one id.
        select.add(new Ordem("", (1 == 1)));
        select.setLimit(1);
        
        Long codigo = null;

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            codigo = sql.getLong("");
        }
        sql.close();

        // A null id means no row matched. Otherwise buscarPorId runs a second query to load the
        // whole record.
        if (codigo == null) {
            return null;
        }

        return buscarPorId(codigo);
    }

    public ProgramacaoAlteracaoPreco buscaUltimaProgramacao(Long idProdutoAdd, Long idFilial) {

        // Starts from a table other than getTabela() and requires status LIBERADA. idFilial is
        // always added as a condition, with no null-or-zero check, while idProdutoAdd and its join
        // stay optional.
        USelect select = new USelect(Doc.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ConversorGarconREST.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Doc.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

        select.add(new Referencia(Doc.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""))
        );

        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusProgramacaoAlteracaoPreco.LIBERADA.getId().intValue()));

        if (!Util.longNullOuZero(idProdutoAdd)) {
            select.add(new Referencia(Doc.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""))
            );
            select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoAdd));
        }

        select.add(new Ordem(Doc.IiIIiiiiiiIiiI(""), (1 == 1)));
        select.setLimit(1);

        Sql sql = new Sql(select);
        Long codigo = null;
        sql.executaQuery();
        while (sql.next()) {
            codigo = sql.getLong(ConversorGarconREST.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        // Uses longNullOuZero, so an id of 0 read from the row is also treated as no result. The
        // two dated searches test only for null.
        if (Util.longNullOuZero(codigo)) {
            return null;
        }

        return buscarPorId(codigo);
    }

    public ProgramacaoAlteracaoPreco buscaUltimaProgramacaoNaDataUsuario(LocalDate data, Long idProdutoAdd, int tipoProdutoAdd, Long idFilial) {
        // Same steps as buscaUltimaProgramacaoNaData: status AGENDADO, the date window,
        // tipoProdutoAdd, and optional idProdutoAdd and idFilial filters when non-zero. The column
        // and join names come from Doc and ConversorGarconREST in swapped places.
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new Referencia(Doc.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusProgramacaoAlteracaoPreco.AGENDADO.getId().intValue()));

        select.add(new Referencia(Doc.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
        select.add(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));

        if (!Util.longNullOuZero(idProdutoAdd)) {
            select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoAdd));
        }

        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, tipoProdutoAdd));

        if (!Util.longNullOuZero(idFilial)) {
            select.add(new Referencia(ConversorGarconREST.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }

        select.add(new Ordem("", (1 == 1)));
        select.setLimit(1);
        
        Long codigo = null;

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            codigo = sql.getLong("");
        }
        sql.close();

        if (codigo == null) {
            return null;
        }

        return buscarPorId(codigo);
    }

    public List<ProgramacaoAlteracaoPreco> buscarProgramacaoPorData(LocalDate data,
            Long idFilial) {
        // The date window collapses to the single day data, and the status is fixed at AGENDADO. A
        // null idFilial drops that filter.
        return buscarProgramacaoPorPeriodo(data, data, StatusProgramacaoAlteracaoPreco.AGENDADO, idFilial);
    }

    public List<ProgramacaoAlteracaoPreco> buscarProgramacaoPorPeriodo(LocalDate dataInicial,
            LocalDate dataFinal, StatusProgramacaoAlteracaoPreco status,
            Long idFilial) {
        // Each null argument drops its condition. idFilial is checked only for null here, so 0
        // still filters, unlike the hand-built searches.
        List<Condicao> condicoes = new ArrayList<>();

        if (status != null) {
            condicoes.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
        }

        if (dataInicial != null) {
            condicoes.add(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }

        if (dataFinal != null) {
            condicoes.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        if (idFilial != null) {
            condicoes.add(new Condicao(Doc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }

        // With all four arguments null, every row is loaded through buscarLista() with no filter
        // and no Ordem. For example, status AGENDADO and idFilial 5 with both dates null give two
        // conditions, which takes the ordered call below instead.
        if (condicoes.size() == 0) {
            return buscarLista();
        }

        return buscarLista(new Ordem(ConversorGarconREST.IiIIiiiiiiIiiI("")), condicoes.toArray(new Condicao[condicoes.size()]));
    }
}
