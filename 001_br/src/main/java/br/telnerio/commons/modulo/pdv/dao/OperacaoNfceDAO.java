/*
 * Queries NFC-e operations with USelect and Sql for the point-of-sale module. It counts rows in
 * one fixed status combination, lists operations by type and status, finds the highest issued
 * number for a series and environment, and checks whether any note in a problem status is still
 * pending. Each query method opens a Sql cursor, reads at most one row and closes it before
 * returning.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OperacaoNfceCommonDAO;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class OperacaoNfceDAO extends OperacaoNfceCommonDAO {

    /**
     * Counts rows across the three referenced tables that match the fixed values 3, 9 and 1. The
     * count is read from the result by column name and is 0 when no row comes back.
     */
    public int countContigencias() {
        USelect select = new USelect(this.getTabela())
                .add(new ColunaSQL(Funcao.COUNT, "", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new Object[0]))
                .add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")))
                .add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")))
                .add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")))
                .add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3))
                .add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 9))
                .add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        Sql consulta = new Sql(select);
        int count = 0;
        consulta.executaQuery();

        if (consulta.next()) {
            count = consulta.getInt(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        }

        consulta.close();

        return count;
    }

    /**
     * Returns the operation whose matched column equals idNota, or whatever buscarPor yields when
     * none does.
     */
    public Operacao buscarNfceSubstituida(Long idNota) {
        return this.buscarPor(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota));
    }

    /**
     * Wraps the varargs array with Arrays.asList and delegates to the List overload, so both forms
     * build the same query.
     */
    public List<Operacao> buscarListaPorStatus(String tipo, StatusNfce... status) {
        return this.buscarListaPorStatus(tipo, Arrays.asList(status));
    }

    /**
     * Keeps operations of the given type whose status is one of the listed values, using
     * CONTIDO_EM as a membership test.
     */
    public List<Operacao> buscarListaPorStatus(String tipo, List<StatusNfce> status) {
        return this.buscarLista(
                new Condicao("", Operador.IGUAL, tipo),
                new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
    }

    /**
     * Takes the maximum number through Funcao.MAXSTR across the referenced tables, limited to one
     * series and one environment. Only rows whose compared value is greater than 0 are counted.
     */
    public String buscarUltimoNumeroEmitido(String serie, String ambiente) {

        USelect select = new USelect(this.getTabela())
                .add(new ColunaSQL(Funcao.MAXSTR, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new Object[0]))
                .add(new Referencia(""))
                .add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")))
                .add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.IGUAL, serie))
                .add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ambiente))
                .add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        Sql consulta = new Sql(select);

        consulta.executaQuery();

        // Moves the cursor onto the aggregate's row before the value is read by column name.
        consulta.next();
        String numero = consulta.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

        consulta.close();

        return numero;
    }

    /**
     * Returns true as soon as one note is found in a problem status, with optional filters on
     * series and date range.
     */
    public boolean existePendenciaTransmissao(List<String> serie, LocalDate dataInicial, LocalDate dataFinal) {
        USelect select = new USelect(InutilizarInfisc.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(""));
        select.add(new Referencia(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, InutilizarInfisc.IiIIiiiiiiIiiI("")));
        // These six statuses count as pending: problems in authorization or query, issued or
        // rejected in contingency, and numbering to be voided or that failed to be voided.
        select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(),
                StatusNfce.PROBLEMAS_NA_CONSULTA.getId(), StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
                StatusNfce.CONTIGENCIA_REJEITADA.getId(), StatusNfce.INUTILIZAR_NUMERACAO.getId(),
                StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO.getId() }));

        // A null or empty series list adds no filter, so every series is checked.
        if (!Util.collectionNullOrEmpty(serie)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, serie.toArray(new String[serie.size()])));
        }

        // Both date bounds are inclusive. Either one may be null, which leaves that end of the
        // range open; for example, with only dataFinal set, every date up to and including that
        // day is checked.
        if (dataInicial != null) {
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        }

        if (dataFinal != null) {
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        // Only existence matters, so one row is enough.
        select.setLimit(1);

        Sql consulta = new Sql(select);

        consulta.executaQuery();
        boolean pendente = consulta.next();
        consulta.close();

        return pendente;
    }
}
