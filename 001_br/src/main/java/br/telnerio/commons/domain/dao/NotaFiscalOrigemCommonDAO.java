/*
 * Reads and deletes the origin records linked to fiscal notes, each one a NotaFiscalOrigem row
 * filtered by an origin type and one or more id columns. Most lookups hand Condicao objects to the
 * inherited buscarLista, which returns a list, or buscarPor, which returns a single entity. The
 * last two methods instead build a USelect by hand with an explicit column list, run it through
 * Sql and turn each row into an entity with getObjeto. Deletion goes through the inherited excluir
 * and uses the Sessao the caller passes in.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalOrigemCommonDAO extends AbstractDAO<NotaFiscalOrigem> {

    /**
     * Deletes with a single equality condition on the given note id, inside the caller's Sessao.
     */
    public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        excluir(sessao, new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Filters on both the origin type and the note id and returns all matches as a list.
     */
    public List<NotaFiscalOrigem> buscaNotasFiscaisOrigemPorIdNota(Long idNota, int tipoOrigem) {
        return buscarLista(
                new Condicao("", Operador.IGUAL, tipoOrigem),
                new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota));
    }

    public List<NotaFiscalOrigem> buscaLista(Long id, int tipoOrigem) {
        return buscarLista(
                new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao("", Operador.IGUAL, tipoOrigem));
    }

    /**
     * Although its name mentions an NFC-e number, the filter compares one column with the given
     * String for equality, and it applies no origin-type filter.
     */
    public List<NotaFiscalOrigem> buscaListaNotasPorNumeroNfce(String idNotaFiscal) {
        return buscarLista(
                new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Returns null, not an empty list, when the id is null, so callers must check for null before
     * iterating.
     */
    public List<NotaFiscalOrigem> buscaLista(Long id) {

        if (id == null) {
            return null;
        }
        return buscarLista(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    /**
     * Returns one entity through buscarPor, not a list, so it suits pairs of id and type expected
     * to match at most one row.
     */
    public NotaFiscalOrigem buscaOrigem(Long id, int tipoOrigem) {
        return buscarPor(
                new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
                new Condicao("", Operador.IGUAL, tipoOrigem));
    }

    /**
     * Narrows by note id, origin type and origin id together, so it finds one specific link.
     */
    public NotaFiscalOrigem buscaNotaFiscalOrigem(Long idNotaFiscal, Long idOrigem, int tipoOrigem) {
        return buscarPor(
                new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal),
                new Condicao("", Operador.IGUAL, tipoOrigem),
                new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem)
        );
    }

    public NotaFiscalOrigem buscarNotaFiscalOrigemporIdOrigem(Long idOrigem, int tipoOrigem) {
        return buscarPor(
                new Condicao("", Operador.IGUAL, tipoOrigem),
                new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem)
        );

    }

    /**
     * Loads only the five listed columns, so getObjeto fills just those fields of each entity.
     */
    public List<NotaFiscalOrigem> buscaNotasFiscaisOrigemPorIdOrigem(Long idOrigem, int tipoOrigem, boolean existeTagStatus) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.IGUAL, tipoOrigem));
        uSelect.add(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        // When existeTagStatus is true, the query gains a Referencia plus a condition that drops
        // rows whose status equals the id of StatusNotaFiscal.CANCELADA; when it is false, only
        // the type and origin-id filters apply.
        if (existeTagStatus) {
            uSelect.add(new Referencia(
                    ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),
                    AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""),
                    new String[]{ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")}
            ));
            uSelect.add(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        }

        // Starts an empty list, so a query with no matching rows returns an empty list, not null.
        List<NotaFiscalOrigem> arrayList = new ArrayList<>();
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            arrayList.add(getObjeto(sql));
        }
        sql.close();
        return arrayList;
    }

    /**
     * Looks up one origin by branch, series, number and origin type, adding four Referencia
     * entries to the query before filtering.
     */
    public NotaFiscalOrigem buscarNotaFiscalOrigemPorFilialSerieNumeroOrigem(Long idFilial, String serie, String numero, int tipoOrigem) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), new String[]{AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), new String[]{ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")}));
        // Wraps this reference in Funcao.STR2INT, unlike the three plain references around it.
        select.add(new Referencia(Funcao.STR2INT, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), new Object[]{}));
        select.add(new Referencia(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), new String[]{AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao("", Operador.IGUAL, tipoOrigem));
        select.add(new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        select.add(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        // Passes the number through Util.apenasNumeros before it is compared, so the raw String is
        // never used directly in the filter.
        select.add(new Condicao(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.apenasNumeros(numero)));
        NotaFiscalOrigem origem = null;
        // Try-with-resources closes the Sql even if the query throws, and only the first row is
        // read; with no rows the method returns null.
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            if (sql.next()) {
                origem = getObjeto(sql);
            }

        }
        return origem;
    }
}
