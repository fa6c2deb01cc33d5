/*
 * Gives DAOs of billing documents a shared set of lookups, each built as a USelect query on the
 * table from getTabela or on another named table. Each query method adds columns, references,
 * conditions and groupings to a USelect, runs it through Sql, reads the rows and then closes the
 * Sql. The find methods instead pass Condicao filters to the inherited buscarPor or buscarLista.
 * Subclasses bind E to a concrete AbstractFaturamento type, and the unchecked casts assume those
 * lookups return that type. No state is kept between calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFaturamentoDAO<E extends AbstractFaturamento> extends AbstractDAO<E> {

    @Override
    public String getTabela() {
        // The table name comes from a constant string lookup, and each method here that calls
        // getTabela queries that table, so a subclass override redirects all of them.
        return UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns the status column of the first matching row as an Integer, or null when idDAV
     * matches no row.
     */
    public Integer getStatus(Long idDAV) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, idDAV));

        Sql sql = new Sql(select);
        sql.executaQuery();

        Integer status = null;

        if(sql.next()) {
            status = sql.getInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        }

        sql.close();

        return status;
    }

    public Long getCodigo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.MAX, "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        // Rows whose compared column equals the PREVENDA document type id are left out of the
        // maximum, so that type does not advance this numbering.
        select.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                TipoDocumentoDAV.PREVENDA.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Starts at 1, so an empty result or a maximum that is null or zero yields 1; otherwise
        // the result is the maximum plus one, for example a maximum of 41 gives 42.
        Long codigo = 1L;

        if (sql.next()) {
            // Reads the aggregate by column position; 3 >> 1 evaluates to 1.
            Long ultimoCodigo = sql.getLong(3 >> 1);

            // Próximo código após o maior já utilizado
            if (!Util.longNullOuZero(ultimoCodigo)) {
                codigo = ultimoCodigo + 1;
            }
        }

        sql.close();

        return codigo;

    }

    /**
     * Queries a fixed table for the maximum of one column per group, for one document type and a
     * date range that includes both dataInicial and dataFinal, and collects one id per group.
     */
    public List<Long> buscaListaUtimoFaturamentoPorCliente(LocalDate dataInicial, LocalDate dataFinal,
                                                           TipoDocumentoDAV tipoDocumentoDAV) {

        USelect select = new USelect(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        select.add(new Referencia(""));
        select.add(new Referencia(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.MAX, "", ""));

        select.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                tipoDocumentoDAV.getId().intValue()));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Agrupamento(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        List<Long> idsUltimos = new ArrayList<>();

        sql.executaQuery();
        while (sql.next()) {
            long id = sql.getLong("");
            // Group values read as 0 are skipped, since 3 & 4 evaluates to 0.
            if (id != (3 & 4)) {
                idsUltimos.add(id);
            }
        }
        sql.close();

        return idsUltimos;
    }

    /**
     * Counts distinct values over the rows whose ids are in the list and returns true only when
     * that count differs from 1.
     */
    public boolean isClientesDiferentes(List<Long> ids) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.COUNT_DISTINCT, TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Starts at 1, since -(-1) is 1; if the query yields no row the value stays 1 and the
        // method returns false.
        Long qtdeRegistros = (long) -(-1);

        while (sql.next()) {
            qtdeRegistros = sql.getLong(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
        }

        // Nenhum registro conta como um único cliente
        if(qtdeRegistros.compareTo(3 & 4L) == 0) {
            // 3 & 5 evaluates to 1, so a zero count is treated like a single value and gives
            // false; for example, three rows holding two distinct values give 2 and true.
            qtdeRegistros = (long) (3 & 5);
        }

        sql.close();

        return qtdeRegistros.compareTo((long) -(-1)) != 0;
    }

    /**
     * Matches on one column equal to pedidoCliente and ignores rows whose status is the CANCELADO
     * id.
     */
    @SuppressWarnings("unchecked")
    public E buscarPorPedidoCliente(String pedidoCliente) {
        return (E) buscarPor(
                new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, pedidoCliente),
                new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                        StatusDAV.CANCELADO.getId().intValue())
        );
    }

    public E buscarPorCodigoLong(Long codigo) {
        return (E) buscarPor(new Condicao("", Operador.IGUAL, codigo));
    }

    @SuppressWarnings("unchecked")
    public E buscarPorCodigoETipoDocumento(Long codigo, TipoDocumentoDAV tipoDocumentoDAV) {
        return (E) buscarPor(
                new Condicao("", Operador.IGUAL, codigo),
                new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        tipoDocumentoDAV.getId().intValue())
        );
    }

    /**
     * Returns the largest date among the rows whose ids are in the list, or null when the query
     * returns no row.
     */
    public LocalDate buscaMaiorData(List<Long> ids) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.MAX, "", ""));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));

        Sql sql = new Sql(select);
        sql.executaQuery();

        LocalDate data = null;

        if (sql.next()) {
            data = sql.getDate("");
        }

        sql.close();

        return data;
    }

    @SuppressWarnings("unchecked")
    public E buscarPorCodigoUnico(String codigoUnico) {
        return (E) buscarPor(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoUnico));
    }

    @SuppressWarnings("unchecked")
    public E buscaPorIdItem(Long itemId) {
        USelect select = new USelect(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, itemId));

        Sql sql = new Sql(select);
        Long davId = sql.executaValorQuery(rs -> rs.getLong(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        sql.close();

        return (E) buscarPor(new Condicao("", Operador.IGUAL, davId));
    }

    /**
     * Returns the id read from the first matching row, or null when idDAV matches no row.
     */
    public Long buscarIdCliente(Long idDAV) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, idDAV));

        Sql sql = new Sql(select);
        sql.executaQuery();

        Long idCliente = null;

        if(sql.next()) {
            idCliente = sql.getLong(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
        }

        sql.close();

        return idCliente;
    }

    /**
     * Builds one string from the values of the listed rows of the given document type, placed
     * between an opening constant and a closing constant.
     */
    public String buscarCodigosPorListaId(List<Long> listaId, TipoDocumentoDAV tipoDocumentoDAVs) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(""));
        select.add(new Referencia(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.CONTIDO_EM, listaId.toArray(new Long[listaId.size()])));
        select.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                tipoDocumentoDAVs.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        StringBuilder codigos = new StringBuilder(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        while (sql.next()) {
            // A separator is appended before each value unless the text built so far still equals
            // a comparison constant.
            if (!codigos.toString().equals(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""))) {
                codigos.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
            }
            codigos.append(sql.getLong(""));
        }
        // The closing constant is appended even when no row matched.
        codigos.append(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
        sql.close();

        return codigos.toString();
    }

    @SuppressWarnings("unchecked")
    public List<E> buscarPedidosMesclados(Long idPedidoMesclado) {
        // Lists every entity whose column equals idPedidoMesclado.
        return buscarLista(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoMesclado));
    }

    @SuppressWarnings("unchecked")
    public List<E> buscarDavsGeradas(Long idDAV, TipoDocumentoDAV tipoDocumentoDAVs) {
        // Lists the entities linked to idDAV that are of the given document type.
        return buscarLista(
                new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDAV),
                new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        tipoDocumentoDAVs.getId().intValue())
        );
    }

    /**
     * Sums three columns over the listed rows and returns the single aggregate row as a map, or
     * null when the result list is empty.
     */
    public MapResultSet buscarInformacoesCarga(List<Long> ids) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.SUM, TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        // new Long[5 >> 3] is a zero-length array, so toArray allocates a new array sized to the
        // list.
        select.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[5 >> 3])));

        List<MapResultSet> result = transformarSqlParaListaMap(select);
        if(result.size() > 0) {
            return result.get(3 & 4);
        }

        return null;
    }

    /**
     * Counts the listed rows whose status differs from statusDAV and returns true only when that
     * count is 0. For example, ids 10 and 11 both in statusDAV give 0 and true, while one with
     * another status gives 1 and false.
     */
    public boolean isDavsPossuemMesmoStatus(List<Long> ids, StatusDAV statusDAV) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.COUNT, "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Referencia(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[2 & 5])));
        select.add(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                statusDAV.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Starts at 0, since 3 & 4 is 0, so a query that returns no row also leads to true.
        Long qtdeRegistros = (long) (3 & 4);

        while (sql.next()) {
            qtdeRegistros = sql.getLong(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        }

        sql.close();

        // Nenhuma DAV com status diferente do informado
        if(qtdeRegistros.compareTo(0L) == 0) {
            // (3 & 5) != 0 evaluates to true.
            return (3 & 5) != 0;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public <E extends AbstractFaturamento> E buscarPorCodigoMobile(String codigoMobile) {
        return (E) buscarPor(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoMobile));
    }

}
