/*
 * Looks up fiscal rules and checks whether any exist, both against the table that AbstractDAO
 * supplies for RegraFiscal. The lookup builds one native SQL string from a RegraFiscalFiltro and
 * runs it with SqlNativo, mapping each returned row to a new RegraFiscal. Every optional filter
 * field adds either an empty string or a fixed fragment, the field's value and a closing fragment,
 * so the query text changes only with which fields are filled. The existence check runs a one-row
 * select and turns the first column into a boolean. The two methods share no state and can be
 * called in any order.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalFiltro;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

import java.util.List;

/**
 * Declares no fields of its own, so every query depends only on its arguments and on the inherited
 * getTabela() and query helpers.
 */
public class RegraFiscalDAO extends AbstractDAO<RegraFiscal> {

    /**
     * Each filter kind has its own test for "filled": Long ids skip the fragment when null or 0
     * (Util.longNullOuZero), objects such as tipoContribuinte, tipoProduto, cstICMS, cstSNICMS,
     * enquadramentoOrigem and tipoDocumento skip it when null and otherwise append getId(), and
     * strings skip it when null or empty. getTipoOperacao() is read with no null check and its id
     * is always appended followed by a space, so the filter must carry an operation type or a
     * NullPointerException is thrown. codigoEstadoOrigem and codigoEstadoDestino are each tested
     * twice: near the start to add a fragment alone, and later to add a fragment around the value.
     */
    public List<RegraFiscal> buscarRegras(RegraFiscalFiltro filtro) {
        // The five code fields below are passed through Util.apenasNumeros first, and the later
        // null-or-empty tests look at the result, not the raw getter. A field whose result comes
        // back empty is treated exactly like one never set.
        String ncm = Util.apenasNumeros(filtro.getNcm());
        // exNcm is only read inside the ncm branch, so when ncm is empty the exNcm value is
        // dropped even if filled. When both are set, the exNcm piece sits between the ncm value's
        // closing fragment and the final fragment of the ncm block.
        String exNcm = Util.apenasNumeros(filtro.getExNcm());
        // cest and cfopXml follow the same pattern as the id fields: one fragment, the digits,
        // then a closing fragment, or nothing when empty.
        String cest = Util.apenasNumeros(filtro.getCest());
        // The cfopXml piece is followed by a fragment appended unconditionally, before the
        // optional cstXml piece. That fragment is present whether or not cstXml is filled.
        String cfopXml = Util.apenasNumeros(filtro.getCfopXml());
        // Apart from the pairing with ncm above, idTipoEntidade is the one optional field whose
        // absent case is not empty: its else branch still appends a fragment. Removing or
        // reordering any append changes the SQL text, because each piece follows directly after
        // the one before it with no separators added here.
        String cstXml = Util.apenasNumeros(filtro.getCstXml());
        // Builds the query, adding a condition for each filled filter field
        String sql = new StringBuilder()
                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                .append(
                        !Util.stringNullOrEmpty(filtro.getCodigoEstadoOrigem()) ?
                                RelatorioPagarReceber.IiIIiiiiiiIiiI("") :
                                ""
                )
                .append(
                        !Util.stringNullOrEmpty(filtro.getCodigoEstadoDestino()) ?
                                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") :
                                ""
                )
                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                .append(filtro.getTipoOperacao().getId()).append(" ")
                .append(
                        !Util.longNullOuZero(filtro.getIdFilial()) ? new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(filtro.getIdFilial())
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                                ""
                )
                .append(
                        !Util.longNullOuZero(filtro.getIdEntidade()) ? new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(filtro.getIdEntidade())
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                                ""
                )
                .append(
                        !Util.longNullOuZero(filtro.getIdEstadoOrigem()) ? new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(filtro.getIdEstadoOrigem())
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                                ""
                )
                .append(
                        !Util.stringNullOrEmpty(filtro.getCodigoEstadoOrigem()) ? new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(filtro.getCodigoEstadoOrigem())
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                                ""
                )
                .append(
                        !Util.stringNullOrEmpty(filtro.getCodigoEstadoDestino()) ? new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(filtro.getCodigoEstadoDestino())
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                                ""
                )
                .append(
                        !Util.longNullOuZero(filtro.getIdEstadoDestino()) ? new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(filtro.getIdEstadoDestino())
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                                ""
                )
                .append(
                        !Util.longNullOuZero(filtro.getIdTipoEntidade()) ? new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).append(filtro.getIdTipoEntidade())
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
                )
                .append(filtro.getTipoContribuinte() != null ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI("")).append(filtro.getTipoContribuinte().getId())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(filtro.getTipoProduto() != null ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI("")).append(filtro.getTipoProduto().getId())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(filtro.getCstICMS() != null ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI("")).append(filtro.getCstICMS().getId())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(filtro.getCstSNICMS() != null ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI("")).append(filtro.getCstSNICMS().getId())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(filtro.getEnquadramentoOrigem() != null ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI("")).append(filtro.getEnquadramentoOrigem().getId())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(filtro.getTipoDocumento() != null ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI("")).append(filtro.getTipoDocumento().getId())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(!Util.longNullOuZero(filtro.getIdProduto()) ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .append(filtro.getIdProduto())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(!Util.longNullOuZero(filtro.getIdGrupoProduto()) ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .append(filtro.getIdGrupoProduto())
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(!Util.stringNullOrEmpty(ncm) ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .append(ncm)
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .append(!Util.stringNullOrEmpty(exNcm) ?
                                        new StringBuilder()
                                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                                .append(exNcm)
                                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                                .toString() :
                                        ""
                                )
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(!Util.stringNullOrEmpty(cest) ?
                        new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .append(cest)
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(!Util.stringNullOrEmpty(cfopXml) ?
                        new StringBuilder()
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .append(cfopXml)
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                .append(!Util.stringNullOrEmpty(cstXml) ?
                        new StringBuilder()
                                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                                .append(cstXml)
                                .append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
                                .toString() :
                        ""
                )
                .append(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
                .toString();

        // The assembled string is executed as-is, and RegraFiscal::new is passed as the row
        // mapper, so each result row becomes one RegraFiscal built by that constructor. The
        // returned list's order is whatever the query yields, since no sorting is done in Java.
        return new SqlNativo(sql).executaQueryToObject(RegraFiscal::new);
    }

    /**
     * Answers whether the table from getTabela() has a first row whose selected column holds a
     * non-zero value. It does not count rows.
     */
    public boolean possuiRegraFiscal() {
        // setLimit(1) restricts the select to at most one row, so only that row's value decides
        // the result. With standard JDBC, getLong returns 0 for SQL NULL, so a NULL and a 0 both
        // map to false through longNullOuZero, and any other number maps to true. false is handed
        // to executaValorQuery as its first argument, and the returned Object is cast to Boolean
        // before auto-unboxing, so a null result would throw on unboxing.
        return (Boolean) new Sql(new USelect(getTabela()).add(new ColunaSQL("")).setLimit(1))
                .executaValorQuery(false, rs -> !Util.longNullOuZero(rs.getLong("")));
    }
}
