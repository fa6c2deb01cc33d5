/*
 * Reads and numbers Dav records: it checks whether an identifier is already taken, works out the
 * next DAV code, lists DAVs by filters and measures old pending orders. Most methods build a
 * USelect, wrap it in Sql and run it in the order executaQuery, next, read a column, close. The
 * list methods instead share getListCondicaoImportarDav and pass its conditions to inherited
 * helpers. Column names mostly come from IiIIiiiiiiIiiI calls on GrupoInformacoesIBSCBS and
 * TcInfRpsGinfes.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DavCommonDAO  extends AbstractDAO<Dav> {

    /**
     * Looks for a PREVENDA row whose "codigo" equals data. With no identificacao, the result is
     * simply whether such a row exists. With one, the result is true only when the row's value
     * differs from it. For example, a row value of 7 gives false for identificacao 7 and true for
     * 8; no row gives false.
     */
    public boolean isIdentificacaoUmCodigoDePrevenda(Integer data, Long identificacao) {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(""));
        sql.add(new Referencia("codigo"));
        sql.add(new Referencia(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));

        // data is unboxed, so a null data throws before the query runs.
        sql.add(new Condicao("codigo", Operador.IGUAL, data.intValue()));
        sql.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PREVENDA.getId().intValue()));
        Sql qry = new Sql(sql);
        qry.executaQuery();
        // Only the first row returned is inspected.
        boolean existe = qry.next();
        if(existe) {
            Long cod = qry.getLong("");
            if(identificacao != null) {
                existe = cod.compareTo(identificacao) != 0;
            }
        }
        qry.close();
        return existe;
    }

    /**
     * Works like the PREVENDA check but matches on codDav and an exact date; the result is true
     * when a row exists and its value differs from identificacao.
     */
    public boolean existeIdentificao(String codDav, LocalDate data, Long identificacao) {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(""));
        sql.add(new Referencia(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia("data"));
        sql.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, codDav));
        sql.add(new Condicao("data", Operador.IGUAL, data));
        Sql qry = new Sql(sql);
        qry.executaQuery();
        boolean existe = qry.next();
        if(existe) {
            Long cod = qry.getLong("");
            // When either value is null, existe stays true as soon as a row is found.
            if(cod != null && identificacao != null) {
                existe = cod.compareTo(identificacao) != 0;
            }
        }
        qry.close();
        return existe;
    }

    /**
     * Returns the next DAV code. It takes the local MAX of "codigo" over one of two sequences, one
     * for PREVENDA and one for every other type. When PAF rules apply, it also takes a MAX from a
     * second table. It then adds one to the larger value. For example, local 41 and general 45
     * give 46; local 50 and general 45 give 51; no rows at all give 1.
     */
    public Long getCodigoDav(Sessao sessao, TipoDocumentoDAV tipoDocumento) {

        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(Funcao.MAX, "codigo", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));

        // PREVENDA codes are numbered apart from all other document types, which share the
        // DIFERENTE branch.
        if(tipoDocumento == TipoDocumentoDAV.PREVENDA) {
            sql.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PREVENDA.getId().intValue()));
        } else {
            sql.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoDocumentoDAV.PREVENDA.getId().intValue()));
        }
        Long codigoDavLocal = 0L;
        Sql qry = new Sql(sql);
        qry.executaQuery();
        if(qry.next()) {
            codigoDavLocal = qry.getLong(1);
            // MAX over no matching rows yields a SQL NULL, which is turned into 0 so the
            // comparison below cannot fail.
            if(codigoDavLocal== null) {
                codigoDavLocal = 0L;
            }
        }
        qry.close();

        Long codigoDavGeral = 0L;
        // The second table is consulted only under PAF rules; otherwise codigoDavGeral stays 0 and
        // only the local maximum counts.
        if(FilialCommonRN.getInstance().aplicaRegrasDoPafEcfOuPafNfce(sessao)) {
            USelect sqlDavGeral = new USelect(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
            sqlDavGeral.add(new ColunaSQL(Funcao.MAX, "codigo", TcInfRpsGinfes.IiIIiiiiiiIiiI(""), new Object[0]));
            Sql qryDavGeral = new Sql(sqlDavGeral);
            qryDavGeral.executaQuery();
            if(qryDavGeral.next()) {
                codigoDavGeral = qryDavGeral.getLong(1);
                if(codigoDavGeral == null) {
                    codigoDavGeral = 0L;
                }
            }
            qryDavGeral.close();
        }

        // On a tie the else branch runs, which gives the same result: 45 and 45 yield 46.
        if(codigoDavLocal.compareTo(codigoDavGeral) > 0) {
            codigoDavLocal++;
        } else {
            codigoDavLocal = codigoDavGeral + 1;
        }

        return codigoDavLocal;
    }

    public List<Dav> buscarListaDav(Long codigoDavInicial, Long codigoDavFinal, LocalDate dataInicial, LocalDate dataFinal, TipoDocumentoDAV documento, StatusDAV statusDav) {
        List<Condicao> condicoes = getListCondicaoImportarDav(codigoDavInicial, codigoDavFinal, dataInicial, dataFinal, documento, statusDav);
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    /**
     * Returns raw column values, one map per row for the five listed columns, instead of Dav
     * objects.
     */
    public List<Map<String, Object>> buscarListaDavPdvWeb(Long codigoDavInicial, Long codigoDavFinal, LocalDate dataInicial, LocalDate dataFinal, TipoDocumentoDAV documento, StatusDAV statusDav) {
        List<Condicao> condicoes = getListCondicaoImportarDav(codigoDavInicial, codigoDavFinal, dataInicial, dataFinal, documento, statusDav);
        List<String> colunas = new ArrayList<>();
        colunas.add("");
        colunas.add("data");
        colunas.add("codigo");
        colunas.add(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        colunas.add("valor");

        return buscarListaValores(colunas, null, condicoes.toArray(new Condicao[0]));
    }

    /**
     * Shared filter for both list methods. codigoDavInicial and codigoDavFinal are equality
     * conditions, not a range, and only the first one is optional. Each date bound is inclusive
     * and optional. statusDav is optional, but documento is required, since its id is unboxed.
     */
    private List<Condicao> getListCondicaoImportarDav(Long codigoDavInicial, Long codigoDavFinal, LocalDate dataInicial, LocalDate dataFinal, TipoDocumentoDAV documento, StatusDAV statusDav) {
        List<Condicao> condicoes = new ArrayList();

        // The initial code is omitted when Util.longNullOuZero reports it as absent.
        if (!Util.longNullOuZero(codigoDavInicial))
            condicoes.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoDavInicial));

        condicoes.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoDavFinal));

        if (dataInicial != null)
            condicoes.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicial));

        if (dataFinal != null)
            condicoes.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFinal));

        condicoes.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento.getId().intValue()));

        if (statusDav != null)
            condicoes.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, statusDav.getId().intValue()));

        return condicoes;
    }

    /**
     * Returns every Dav whose column from TcInfRpsGinfes equals codigoDavPrincipal; an empty list
     * means nothing was merged into it.
     */
    public List<Dav> buscarDavsMescladas(Long codigoDavPrincipal) {
        return buscarLista(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoDavPrincipal));
    }

    /**
     * Conta os DAVs do tipo Pedido, abertos ou fechados, com data de 30 dias atras ou anterior,
     * filtrando pela filial quando informada.
     */
    public int contarPedidosPendenciaSistema(Long filialCodigo) {
        // Stays 0 if the query returns no row.
        int totPendencias = 0;
        final int DIAS_ATRAS = 30;
        // The cutoff is the current date from DataHoraFactory minus 30 days. If that date is D,
        // orders dated D-30 or earlier are counted.
        LocalDate data = DataHoraFactory.getData().minusDays(DIAS_ATRAS);

        USelect sql = new USelect(getTabela());
        // COUNT is given an alias, and the result is later read by a name from TcInfRpsGinfes.
        sql.add(new ColunaSQL(Funcao.COUNT, "", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia("data"));
        sql.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, data));
        sql.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO.getId().intValue()));
        // CONTIDO_EM receives the ids of both ABERTO and FECHADO in an Integer array, so either
        // status matches.
        sql.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId()}));

        // Only a null filialCodigo drops the branch filter; a zero code is still applied as a
        // condition.
        if (filialCodigo != null)
            sql.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialCodigo));

        Sql qry = new Sql(sql);
        qry.executaQuery();
        if(qry.next()) {
            totPendencias = qry.getInt(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
        }
        qry.close();

        return totPendencias;
    }

    /**
     * Uses the same filters and cutoff as contarPedidosPendenciaSistema but returns the earliest
     * "data" through MIN instead of a count.
     */
    public LocalDate buscaDataMaisAntigaPendenciaSistema(Long filialCodigo) {
        LocalDate dataAntiga = null;
        final int DIAS_ATRAS = 30;
        LocalDate data = DataHoraFactory.getData().minusDays(DIAS_ATRAS);

        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(Funcao.MIN, "data", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TcInfRpsGinfes.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia("data"));
        sql.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, data));
        sql.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO.getId().intValue()));
        sql.add(new Condicao(TcInfRpsGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId()}));

        if (filialCodigo != null)
            sql.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialCodigo));

        Sql qry = new Sql(sql);
        qry.executaQuery();
        if(qry.next()) {
            // dataAntiga stays null when next() finds no row; otherwise it takes whatever getDate
            // returns for the MIN column.
            dataAntiga = qry.getDate(TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
        }
        qry.close();

        return dataAntiga;
    }

}
