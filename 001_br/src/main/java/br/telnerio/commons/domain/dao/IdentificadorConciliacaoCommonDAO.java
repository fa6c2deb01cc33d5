/*
 * Finds and deletes IdentificadorConciliacao rows keyed by a current-account entry id. Two search
 * methods build a USelect by hand and add a join before each condition on a joined table. They run
 * it in a try-with-resources Sql and map each row with getObjeto. One filters only on the
 * arguments it is given. The other applies a fixed string range and a suffix match, then checks
 * lengths in memory.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.IdentificadorConciliacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class IdentificadorConciliacaoCommonDAO extends AbstractDAO<IdentificadorConciliacao> {

    public List<IdentificadorConciliacao> buscarPorIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
        return buscarLista(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrenteLancamento));
    }

    @SneakyThrows
    public List<IdentificadorConciliacao> buscarPorIdentificador(Long idContaCorrenteLancamento, String identificador, LocalDate data, BigDecimal valor, String tipo) {
        USelect sql = new USelect(CancelaNfceDav.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CancelaNfceDav.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));

        if (!Util.longNullOuZero(idContaCorrenteLancamento)) {
            sql.add(new Referencia(CancelaNfceDav.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrenteLancamento));
        }
        if (!Util.stringNullOrEmpty(identificador)) {
            sql.add(new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador));
        }
        if (data != null) {
            sql.add(new Referencia(TomadorModerna.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
        }
        if (!Util.bigDecimalNullOrZero(valor)) {
            sql.add(new Referencia("", "", TomadorModerna.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao("", Operador.IGUAL, valor));
        }
        if (!Util.stringNullOrEmpty(tipo)) {
            sql.add(new Referencia(CancelaNfceDav.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));
        }

        List<IdentificadorConciliacao> listaRetorno = new ArrayList<>();
        // Try-with-resources closes the Sql cursor even when mapping a row throws.
        try (Sql realizarQuery = new Sql(sql)) {
            realizarQuery.executaQuery();
            while (realizarQuery.next()) {
                listaRetorno.add(getObjeto(realizarQuery));
            }
        }

        return listaRetorno;

    }

    /**
     * Requires a non-null identificador, since its length is read after the query.
     */
    @SneakyThrows
    public List<IdentificadorConciliacao> buscarPorDataTipoValor(Long idContaCorrenteLancamento, long valor, String identificador, int margemErro) {
        USelect sql = new USelect(CancelaNfceDav.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CancelaNfceDav.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(TomadorModerna.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(CancelaNfceDav.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrenteLancamento));
        // The range compares strings. For valor 150 the column must be at least "150" and below
        // "151", which keeps any text starting with 150 in text order, such as "1500" or "150.9".
        sql.add(new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, String.valueOf(valor)));
        sql.add(new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, String.valueOf(valor + 1)));
        sql.add(new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.TERMINE_COM, identificador));

        List<IdentificadorConciliacao> listaRetorno = new ArrayList<>();
        try (Sql realizarQuery = new Sql(sql)) {
            realizarQuery.executaQuery();
            while (realizarQuery.next()) {
                listaRetorno.add(getObjeto(realizarQuery));
            }
        }

        // Keeps only rows whose identifier length equals this sum exactly. With margemErro 2,
        // valor 150 and identificador "AB" that is 2 + 3 + 2 = 7 characters, so longer or shorter
        // identifiers are dropped even when the query matched them.
        final int tamanhoMinimoIdentificador = margemErro + String.valueOf(valor).length() + identificador.length();
        return listaRetorno.stream().filter(row -> row.getIdentificador().length() == tamanhoMinimoIdentificador).collect(Collectors.toList());
    }

    /**
     * Deletes every row whose entry id equals the given one, within the caller's session.
     */
    public void excluirPorIdContaCorrenteLancamento(Sessao sessao, Long idContaCorrenteLancamento) {
        excluirLista(sessao, new Condicao(TomadorModerna.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrenteLancamento));
    }

}
