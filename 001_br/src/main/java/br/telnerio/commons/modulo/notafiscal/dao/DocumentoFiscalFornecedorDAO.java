/*
 * Data-access queries over supplier fiscal documents, built on the AbstractDAO helpers buscarPor,
 * buscarLista and buscarListaValores, which take lists of Condicao filters. Most methods narrow by
 * the company id and then by a document type, a fiscal situation or a manifestation situation,
 * passing each enum's id as the compared value. Where a method needs an OR alternative, it adds
 * explicit logical and parenthesis tokens so the alternative stays inside one group. Two methods
 * build a USelect by hand: one counts rows through Sql, the other returns raw column maps instead
 * of entities.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Documentos fiscais de fornecedores
 */
public class DocumentoFiscalFornecedorDAO extends AbstractDAO<DocumentoFiscalFornecedor> {

    public DocumentoFiscalFornecedor buscarPorChaveAcesso(String chaveAcesso, Long idEmpresa) {
        // Com a propriedade 1015 ativa, a busca também filtra pela empresa
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(idEmpresa, 1015)) {
            return buscarPor(
                new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveAcesso),
                new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }
        // Without the property the company id is not used at all, so the lookup covers documents
        // of every company.
        return buscarPor(
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveAcesso));
    }

    /**
     * Five conditions must match: the company, the NFE document type, the SEM_MANIFESTACAO
     * manifestation situation, one column being null and the AUTORIZADA NFe situation; the enum
     * ids are passed as int values.
     */
    public List<DocumentoFiscalFornecedor> buscarDocumentosParaCienciaOperacao(Long idEmpresa) {
        return buscarLista(
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFiscalFornecedor.NFE.getId().intValue()),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoManifestacaoDestinatario.SEM_MANIFESTACAO.getId().intValue()),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoNfe.AUTORIZADA.getId().intValue())
        );
    }

    /**
     * Keeps the company's documents that have a non-null value in one column and are in the
     * IMPORTACAO_PENDENTE situation.
     */
    public List<DocumentoFiscalFornecedor> buscarDocumentosParaImportar(Long idEmpresa) {
        return buscarLista(
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE.getId().intValue())
        );
    }

    /**
     * Matches NFE documents of the company that are authorized or cancelled and have either a zero
     * in one column or a null in another.
     */
    public List<DocumentoFiscalFornecedor> buscarDocumentosParaAtualizarNotaFiscal(Long idEmpresa) {
        return buscarLista(
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFiscalFornecedor.NFE.getId().intValue()),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{SituacaoNfe.AUTORIZADA.getId(), SituacaoNfe.CANCELADA.getId()}),
            new Condicao(OperadorLogico.E),
            new Condicao(Separador.ABRE_PARENTESIS),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L),
            new Condicao(OperadorLogico.OU),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
            new Condicao(Separador.FECHA_PARENTESIS));
    }
    
    /**
     * Same shape as the NFE version above, but it selects documents of the CTE type: authorized or
     * cancelled, with either a zero or a null in the grouped columns.
     */
    public List<DocumentoFiscalFornecedor> buscarDocumentosParaAtualizarConhecimentoTransporte(Long idEmpresa) {
        return buscarLista(
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFiscalFornecedor.CTE.getId().intValue()),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{SituacaoNfe.AUTORIZADA.getId(), SituacaoNfe.CANCELADA.getId()}),
            new Condicao(OperadorLogico.E),
            new Condicao(Separador.ABRE_PARENTESIS),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L),
            new Condicao(OperadorLogico.OU),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
            new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Picks the company's authorized NFE documents that are still XML_PENDENTE and whose
     * manifestation situation is anything except SEM_MANIFESTACAO, so documents with no
     * manifestation are left out.
     */
    public List<DocumentoFiscalFornecedor> buscarDocumentosParaDownloadXML(Long idEmpresa) {
        return buscarLista(
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFiscalFornecedor.NFE.getId().intValue()),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoDocumentoFiscalFornecedor.XML_PENDENTE.getId().intValue()),
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoNfe.AUTORIZADA.getId().intValue()),
            new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, SituacaoManifestacaoDestinatario.SEM_MANIFESTACAO.getId().intValue()));
    }

    /**
     * Counts the company's rows whose compared column is strictly greater than erro, using two
     * joined references; for example, erro = 3 counts rows holding 4 or more.
     */
    public int quantidadeRegistros(Long idEmpresa, long erro) {
        USelect select = new USelect(getTabela());
        // The COUNT column is later read back by name in the result row.
        select.add(new ColunaSQL(Funcao.COUNT, "", CabecalhoConsulta.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        // The primitive erro is boxed into a Long so the condition compares it as an object value.
        select.add(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, Long.valueOf(erro)));
        Sql sql = new Sql(select);
        // Starts at zero, so if the query returns no row the method returns 0.
        int quantidade = 0;
        sql.executaQuery();
        if (sql.next()) {
            quantidade = sql.getInt(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }
        // The Sql is closed after the single read.
        sql.close();
        return quantidade;
    }

    /**
     * Returns every document linked to the given incoming invoice id, as a list, since more than
     * one document can share it.
     */
    public List<DocumentoFiscalFornecedor> buscarPorIdNotaFiscal(Long idNotaFiscalEntrada) {
        return buscarLista(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEntrada));
    }

    /**
     * Same as the invoice lookup above, but filtered by the linked transport document id.
     */
    public List<DocumentoFiscalFornecedor> buscarPorIdConhecimentoTransporte(Long idConhecimento) {
        return buscarLista(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
    }

    /**
     * Returns raw rows as MapResultSet instead of entities: three selected columns, one joined
     * reference, and a filter that keeps only the PROPRIA emission type.
     */
    public List<MapResultSet> buscarDocumentosDeTransferenciaInvalidos() {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(CabecalhoConsulta.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), new String[]{CabecalhoConsulta.IiIIiiiiiiIiiI("")}));
        sql.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
        return transformarSqlParaListaMap(sql);
    }

    /**
     * Each returned map holds the nine listed fields of one row whose key is in chaves, and the
     * rows are sorted by the Ordem column.
     */
    public List<Map<String, Object>> buscarListaPorChaves(String[] chaves) {
        List<String> campos = Arrays.asList(CabecalhoConsulta.IiIIiiiiiiIiiI(""), 
            InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), 
            CabecalhoConsulta.IiIIiiiiiiIiiI(""), 
            InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), 
            CabecalhoConsulta.IiIIiiiiiiIiiI(""),
            InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), 
            CabecalhoConsulta.IiIIiiiiiiIiiI(""), 
            InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), 
            CabecalhoConsulta.IiIIiiiiiiIiiI(""));
        return buscarListaValores(
            campos,
            new Ordem(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")), 
            new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) chaves));
    }
}
