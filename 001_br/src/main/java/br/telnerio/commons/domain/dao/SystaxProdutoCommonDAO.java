/*
 * Data access for SystaxProduto records on top of AbstractDAO, using USelect and UUpdate builders
 * run through Sql or SqlNativo, and returning rows as MapResultSet lists. Most update methods
 * follow one pattern: a query finds the rows, then each row gets its own UUpdate keyed by that
 * row's id on the getClazz() entity, and each update statement is closed before the next row is
 * read. Status moves through StatusSystax values: transformarEmPendentesProdutosAlterados sets
 * NOVO, the two tax update methods set TRIBUTACAO_PENDENTE, buscarProdutosPendentesParaTributacao
 * reads rows in that state, and atualizarStatus writes any status by id. The class keeps no
 * fields, so every call builds and closes its own statements.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.systax.StatusSystax;
import br.telnerio.commons.domain.pojo.systax.SystaxProduto;
import br.telnerio.commons.domain.pojo.systax.SystaxProdutoXml;
import br.telnerio.commons.domain.regranegocio.SystaxProdutoXmlCommonRN;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns off the SpotBugs default-encoding check for the whole class; the getBytes calls below
 * still pass UTF_8 explicitly.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class SystaxProdutoCommonDAO extends AbstractDAO<SystaxProduto> {

    /**
     * The names run opposite to their roles: the select called superior is only the inner list for
     * the NOT IN test, while the one called subquery is the query that runs and whose rows are
     * returned.
     */
    public List<MapResultSet> buscarNovosProdutos() {
        USelect superior = new USelect(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        superior.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        USelect subquery = new USelect(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
        subquery.add(new ColunaSQL("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        subquery.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        subquery.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        subquery.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        subquery.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        subquery.add(new ColunaSQL("", ""));
        // Keeps only rows whose record type equals TipoRegistroProduto.PRODUTO.
        subquery.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        // The flag is compared against EnumSimNao.NAO as an int, the same int form that
        // buscarProdutosPendentesParaTributacao uses for its status filter.
        subquery.add(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // Excludes every row whose key already appears in the result of superior, so a row is
        // returned only while no matching entry exists there.
        subquery.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, superior));
        return transformarSqlParaListaMap(subquery);
    }

    /**
     * Runs a fixed native query and, for each row it returns, writes status NOVO plus three values
     * copied from that row into the record whose id the row carries; nothing is returned.
     */
    public void transformarEmPendentesProdutosAlterados() {
        SqlNativo sql = new SqlNativo(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        // consulta and sql refer to the same SqlNativo, so the loop reads the results of the
        // executaQuery call just above.
        SqlNativo consulta = sql;
        sql.executaQuery();
        while (consulta.next()) {
            List<ColunaUPD> campos = new ArrayList<>();
            // Every matched record goes back to StatusSystax.NOVO, whatever status it held before.
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), StatusSystax.NOVO.getId()));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), consulta.getString(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), consulta.getLong(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), consulta.getString(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""))));
            // The target id comes from the current row of the native query; the field list is
            // turned into an array sized exactly to its four entries.
            UUpdate update = new UUpdate(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), getClazz(), consulta.getLong(""), campos.toArray(new ColunaUPD[campos.size()]));
            Sql atualizacao = new Sql(update);
            atualizacao.executaUpdate();
            atualizacao.close();
        }
        consulta.close();
    }

    /**
     * Returns the selected columns for the records whose id is in idProdutos; the list must not be
     * null, since toArray is called on it directly.
     */
    public List<MapResultSet> buscarProdutosParaConsulta(List<Long> idProdutos) {
        USelect select = new USelect(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), new String[] {FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[] {FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")}));
        // The ids become a Long array for the CONTIDO_EM test, so duplicates in the list just
        // repeat values inside the IN set.
        select.add(new Condicao("", Operador.CONTIDO_EM, idProdutos.toArray(new Long[idProdutos.size()])));
        return transformarSqlParaListaMap(select);
    }

    /**
     * Looks up the records matching uuid and rewrites gtin, description and a timestamp on each;
     * if no row matches, nothing is updated and no error is raised.
     */
    public void atualizarProduto(String uuid, String gtin, String descricao, StatusSystax status) {
        USelect buscar = new USelect(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
        buscar.add(new ColunaSQL("", ""));
        buscar.add(new ColunaSQL("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")}));
        buscar.add(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid));
        Sql consulta = new Sql(buscar);
        consulta.executaQuery();
        while (consulta.next()) {
            List<ColunaUPD> campos = new ArrayList<>();
            // gtin and descricao are written exactly as given, so null stays null here, unlike the
            // tax methods, which turn null into "" or zero.
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), gtin));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), descricao));
            // DataHoraFactory is called once per matched row, so with several matches each row
            // gets its own timestamp.
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora()));
            // A null status leaves the status column as it is; only the other three fields change.
            if (status != null) {
                campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), status.getId()));
            }
            UUpdate update = new UUpdate(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), getClazz(), consulta.getLong(""), campos.toArray(new ColunaUPD[campos.size()]));
            Sql atualizacao = new Sql(update);
            atualizacao.executaUpdate();
            atualizacao.close();
        }
        consulta.close();
    }

    /**
     * Writes the outgoing tax data onto each record matching uuid, marks it TRIBUTACAO_PENDENTE
     * and, when XML text is given, stores that XML linked to the record's id.
     */
    public void atualizarTributacaoSystaxSaida(Sessao sessao, String uuid, String xmlProdutoSystax, String cstPis, String cstCofins, String cstIcms, String csosn,
            String bcPis, BigDecimal aliquotaPis, String bcCofins, BigDecimal aliquotaCofins, BigDecimal aliquotaIcms,
            String cest, BigDecimal aliquotaFcpMonofasicaAntecipadoRecolhetar) throws UnicoMensagemUsuarioException {
        USelect buscar = new USelect(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        buscar.add(new ColunaSQL("", ""));
        buscar.add(new ColunaSQL("", GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), new String[] {FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")}));
        buscar.add(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid));
        Sql consulta = new Sql(buscar);
        consulta.executaQuery();
        while (consulta.next()) {
            List<ColunaUPD> campos = new ArrayList<>();
            // Null text arguments are stored as "" and null rates as BigDecimal.ZERO, so for
            // example cstPis null with aliquotaPis null writes "" and 0 rather than nulls.
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), cstPis == null ? "" : cstPis));
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), cstCofins == null ? "" : cstCofins));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), cstIcms == null ? "" : cstIcms));
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), csosn == null ? "" : csosn));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), bcPis == null ? "" : bcPis));
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), aliquotaPis == null ? BigDecimal.ZERO : aliquotaPis));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), bcCofins == null ? "" : bcCofins));
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), aliquotaCofins == null ? BigDecimal.ZERO : aliquotaCofins));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), aliquotaIcms == null ? BigDecimal.ZERO : aliquotaIcms));
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), cest == null ? "" : cest));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), aliquotaFcpMonofasicaAntecipadoRecolhetar == null ? BigDecimal.ZERO : aliquotaFcpMonofasicaAntecipadoRecolhetar));
            // Status moves to TRIBUTACAO_PENDENTE, which is the value
            // buscarProdutosPendentesParaTributacao filters on.
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), StatusSystax.TRIBUTACAO_PENDENTE.getId()));
            UUpdate update = new UUpdate(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), getClazz(), consulta.getLong(""), campos.toArray(new ColunaUPD[campos.size()]));
            Sql atualizacao = new Sql(update);
            atualizacao.executaUpdate();
            atualizacao.close();
            // The update for this row has already run by this point; the XML is inserted through
            // SystaxProdutoXmlCommonRN with the session, and its UnicoMensagemUsuarioException
            // passes up to the caller.
            if (xmlProdutoSystax != null) {
                SystaxProdutoXml produtoXml = new SystaxProdutoXml();
                produtoXml.setIdSystaxProduto(consulta.getLong(""));
                // The XML text is stored as UTF-8 bytes, so non-ASCII characters take more than
                // one byte each.
                produtoXml.setArquivoXml(xmlProdutoSystax.getBytes(StandardCharsets.UTF_8));
                SystaxProdutoXmlCommonRN.getInstance().incluir(produtoXml, sessao);
            }
        }
        consulta.close();
    }

    /**
     * Incoming-side counterpart of atualizarTributacaoSystaxSaida: the same uuid lookup, per-row
     * update, status change and optional XML insert, but it writes only NCM, IPI rate and profit
     * margin; note that the XML argument comes before uuid here.
     */
    public void atualizarTributacaoSystaxEntrada(Sessao sessao, String xmlProdutoSystax, String uuid, String ncm, BigDecimal aliquotaIpi, BigDecimal margemLucro) throws UnicoMensagemUsuarioException {
        USelect buscar = new USelect(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
        buscar.add(new ColunaSQL("", ""));
        buscar.add(new ColunaSQL("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")}));
        buscar.add(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid));
        Sql consulta = new Sql(buscar);
        consulta.executaQuery();
        while (consulta.next()) {
            List<ColunaUPD> campos = new ArrayList<>();
            // A null ncm is stored as "" and null aliquotaIpi or margemLucro as zero, so for
            // example margemLucro null writes 0.
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), ncm == null ? "" : ncm));
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), aliquotaIpi == null ? BigDecimal.ZERO : aliquotaIpi));
            campos.add(new ColunaUPD(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), margemLucro == null ? BigDecimal.ZERO : margemLucro));
            // Setting TRIBUTACAO_PENDENTE here too means rows updated from either side are
            // returned by buscarProdutosPendentesParaTributacao.
            campos.add(new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), StatusSystax.TRIBUTACAO_PENDENTE.getId()));
            UUpdate update = new UUpdate(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), getClazz(), consulta.getLong(""), campos.toArray(new ColunaUPD[campos.size()]));
            Sql atualizacao = new Sql(update);
            atualizacao.executaUpdate();
            atualizacao.close();
            if (xmlProdutoSystax != null) {
                SystaxProdutoXml produtoXml = new SystaxProdutoXml();
                produtoXml.setIdSystaxProduto(consulta.getLong(""));
                produtoXml.setArquivoXml(xmlProdutoSystax.getBytes(StandardCharsets.UTF_8));
                SystaxProdutoXmlCommonRN.getInstance().incluir(produtoXml, sessao);
            }
        }
        consulta.close();
    }

    /**
     * Returns the listed columns for every record whose status equals TRIBUTACAO_PENDENTE; if none
     * are pending, the result comes from an empty query.
     */
    public List<MapResultSet> buscarProdutosPendentesParaTributacao() {
        USelect select = new USelect(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new String[] {GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")}));
        // The status id is compared as an int, while the updates write getId() as returned.
        select.add(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusSystax.TRIBUTACAO_PENDENTE.getId().intValue()));
        return transformarSqlParaListaMap(select);
    }

    /**
     * Sets only the status of the record with this id, with no lookup first; status must not be
     * null, because getId() is called on it directly.
     */
    public void atualizarStatus(Long idSystaxProduto, StatusSystax status) {
        UUpdate update = new UUpdate(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), getClazz(), idSystaxProduto,
                                     new ColunaUPD[] {new ColunaUPD(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), status.getId())});
        Sql atualizacao = new Sql(update);
        atualizacao.executaUpdate();
        atualizacao.close();
    }
}
