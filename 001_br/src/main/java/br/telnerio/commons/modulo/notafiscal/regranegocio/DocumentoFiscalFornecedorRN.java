/*
 * Keeps a per-branch register of fiscal documents issued to the company by suppliers and carriers
 * (NF-e, CT-e and NFS-e). It fills the register from the tax authority's NSU-based distribution
 * services and moves each record through situations until it is linked to an internal NotaFiscal.
 * processarConsulta is the batch entry point: for each licensed branch it pulls CT-e, NFS-e and
 * NF-e pages, turns each returned document or event into a DocumentoFiscalFornecedor or
 * DocumentoFiscalFornecEvento row, sends acknowledgement events, downloads full XMLs and tries to
 * import them. The last NSU read is stored on the Filial row, which is re-read after each page, so
 * the next query resumes from it. The public methods keep the link fields and situation in step
 * when notes are saved or removed elsewhere, and serve screens for the grid, manual download,
 * ignoring a document and MDF-e generation.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ProcessamentoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CobrancaNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoZipDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DuplicataNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InterfaceDocumentoFiscalFornecedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InterfaceEventoDocumentoFiscalFornecedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.LoteDFEResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.AcaoAtualizacaoEANEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecEvento;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.GestaoNfeConsultaSefaz;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.TipoGestaoNfeConsulta;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ManifestoDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cte.CTeManagerRN;
import br.telnerio.commons.modulo.notafiscal.dao.DocumentoFiscalFornecedorDAO;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;

/**
 * Business rules for DocumentoFiscalFornecedor; persistence goes through the DAO given to the
 * superclass and reached with getDao(), while incluir, alterar, buscarPorId and buscarListaPorIds
 * come from AbstractRegraNegocio.
 */
public class DocumentoFiscalFornecedorRN extends AbstractRegraNegocio<DocumentoFiscalFornecedor, DocumentoFiscalFornecedorDAO> {

    /**
     * Creates its own DAO, for use when no DAO is supplied.
     */
    public DocumentoFiscalFornecedorRN() {
        super(new DocumentoFiscalFornecedorDAO());
    }

    /**
     * Lets the caller supply the DAO the superclass will use for every query and write in this
     * class.
     */
    public DocumentoFiscalFornecedorRN(DocumentoFiscalFornecedorDAO dao) {
        super(dao);
    }

    /**
     * Returns the instance held by PoolRegraNegocio rather than building a new one; gerarMDFe also
     * goes through this accessor instead of using this.
     */
    public static DocumentoFiscalFornecedorRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentoFiscalFornecedorRN.class);
    }

    /**
     * Builds the list grid from fifteen column definitions, one join, a fixed filter on pending
     * situations and per-branch defaults.
     */
    @Override
    public GridControler<DocumentoFiscalFornecedorRN> getGrid(Sessao sessao) {
        List colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", UBoleto.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 38, true));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 70, true));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 105, true));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 84, true));
        colunas.add(new ColunaSQL("", ServicoSmarapd.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 64, true));
        colunas.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 75, true));
        colunas.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), 115, true));
        colunas.add(new ColunaSQL(UBoleto.IiIIiiiiiiIiiI(""), "", 38, true));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 38, true));
        colunas.add(new ColunaSQL(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), 250, true));
        GridControler<DocumentoFiscalFornecedorRN> grid = new GridControler<>(sessao, this, colunas);
        grid.addReferencia(new Referencia(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI("")));
        // Added with addCondicao, unlike the ...Default calls below, so rows are always limited to
        // the situations returned by SituacaoDocumentoFiscalFornecedor.getListaPendentesGrid.
        grid.addCondicao(new Condicao(ServicoSmarapd.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, SituacaoDocumentoFiscalFornecedor.getListaPendentesGrid()));

        grid.addReferenciaDefault(new Referencia(UBoleto.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("")));
        // The default filter uses the session's branch id, so sessao.getFilial() must be set
        // before this grid is built.
        grid.addCodicaoDefault(new Condicao(UBoleto.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        grid.addReferenciaDefault(new Referencia(ServicoSmarapd.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI("")));
        grid.addOrdemDefault(new Ordem(ServicoSmarapd.IiIIiiiiiiIiiI(""), true));

        // Row checkboxes are shown only when the MANIFESTO module is active.
        grid.setUsarCheckbox(ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO));
        return grid;
    }

    /**
     * Runs the whole cycle branch by branch. downloadXml runs only when manifestarCiencia reports
     * that the service was reachable. atualizarNotaFiscalNosDocumentos runs last, so it also sees
     * the rows created earlier in the same pass. Each fetch step catches its own errors, so one
     * failing branch does not stop the rest.
     */
    public void processarConsulta(Sessao sessao, Logger logger) {
        // Only branches whose CNPJ the license marks for NF-e management take part; branches that
        // are not licensed are never queried.
        List<Filial> filiais = FilialRN.getInstance().buscarLista().stream()
                .filter(filial -> LicencaManager.getInstance().isNfeGestao(filial.getCnpj())).collect(Collectors.toList());
        for (Filial filial : filiais) {
            // A new Sessao is built for each branch. The parameter is reassigned, so each
            // iteration takes the user id from the previous iteration's session, which always
            // carries the same user.
            sessao = Sessao.createSessao(sessao.getIdUsuario(), filial.getId());
            // CT-e querying and CT-e linking run only when the incoming transport module is
            // active; NFS-e and NF-e always run.
            if (ModuloManager.getInstance().isAtivo(Modulo.CONHECIMENTO_TRANSPORTE_ENTRADA)) {
                buscarCTes(sessao, filial, logger);
                atualizarConhecimentoTransporteNosDocumentos(sessao, filial, logger);
            }
            buscarNFSes(sessao, filial, logger);
            buscarDocumentosDestinados(sessao, filial, logger);
            if (manifestarCiencia(sessao, filial, logger)) {
                downloadXml(sessao, filial, logger);
            }
            atualizarNotaFiscalNosDocumentos(sessao, filial, logger);
        }
    }

    /**
     * Pages through NF-e distribution starting from the branch's stored NF-e NSU. Every Throwable
     * is caught, recorded as a consultation without communication together with the stack trace,
     * and logged, so the caller moves on to the next step.
     */
    private void buscarDocumentosDestinados(Sessao sessao, Filial filial, Logger logger) {
        String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
        Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
        boolean continuarConsulta = true;
        try {
            while (continuarConsulta) {
                // Reset at the start of each pass. Only a reply whose status is not 656 and whose
                // last and maximum NSU differ sets it back to true.
                continuarConsulta = false;
                // Throttle check, repeated on every pass: when the previous recorded consultation
                // for this branch and type is too recent, no query is sent and the loop ends.
                if (this.consultaNsu(filial.getId(), TipoDocumentoFiscalFornecedor.NFE)) {
                    // A branch with no stored NSU starts from 0.
                    RetornoConsultaDFE result = new NfeManagerRN(sessao).consultarDFe(estado, cnpj, filial.getUltimoNsuConsultaNfe() == null ? 0 : filial.getUltimoNsuConsultaNfe());
                    if (result != null) {
                        // Records the reply together with the NSU the query started from;
                        // consultaNsu later reads these records to decide when to query again.
                        GestaoNfeConsultaSefazRN.getInstance().incluirConsultaNsuComComunicacao(sessao, filial.getId(), TipoGestaoNfeConsulta.NSU,
                                result, filial.getUltimoNsuConsultaNfe());
                        logger.info(UBoleto.IiIIiiiiiiIiiI("") + cnpj);
                        logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + result.getStatus() + "" + result.getMotivo());
                        logger.info(UBoleto.IiIIiiiiiiIiiI("") + filial.getUltimoNsuConsultaNfe());
                        logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + result.getUltimoNSU());
                        logger.info(UBoleto.IiIIiiiiiiIiiI("") + result.getMaximoNSU());
                        // A 656 reply brings no documents. The only action is to seed a branch
                        // that has no NSU yet: when the reply has maximum 0 and last NSU above 0,
                        // that last NSU is saved. For example, stored null, maximum "0" and last
                        // "4512" store 4512, and the loop ends.
                        if (result.getStatus() == 656) {
                            if (Util.longNullOuZero(filial.getUltimoNsuConsultaNfe()) && Integer.parseInt(result.getMaximoNSU()) == 0 && Integer.parseInt(result.getUltimoNSU()) > 0) {
                                filial = atualizarFilialComUltimoNSU(sessao, filial, TipoDocumentoFiscalFornecedor.NFE, Long.valueOf(result.getUltimoNSU()));
                            }
                        } else {
                            // Compared as strings, so paging stops only when both texts are
                            // identical. For example, last 1200 and maximum 1500 keep paging, and
                            // 1500 and 1500 stop it.
                            continuarConsulta = result.getUltimoNSU().compareTo(result.getMaximoNSU()) != 0;
                            // The NSU advances only when a batch came back. filial is replaced by
                            // the reloaded row, so the next pass queries from the new NSU.
                            if (result.getLote() != null) {
                                extrairDocumentosZip(sessao, filial, TipoDocumentoFiscalFornecedor.NFE, logger, result);
                                filial = atualizarFilialComUltimoNSU(sessao, filial, TipoDocumentoFiscalFornecedor.NFE, Long.valueOf(result.getUltimoNSU()));
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception while extracting skips the NSU update, so the same page is requested
            // again on the next run.
            String stackTrace = Util.getStackTrace(e);
            try {
                GestaoNfeConsultaSefazRN.getInstance().incluirConsultaNsuSemComunicacao(sessao, filial.getId(), TipoGestaoNfeConsulta.NSU,
                        filial.getUltimoNsuConsultaNfe(), stackTrace);
            } catch (UnicoMensagemUsuarioException e1) {
                logger.error(Util.getStackTrace(e1));
            }
            logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + cnpj);
            logger.info(UBoleto.IiIIiiiiiiIiiI("") + filial.getUltimoNsuConsultaNfe());
            logger.error(stackTrace);
        }
    }

    /**
     * Same paging loop as buscarDocumentosDestinados, applied to CT-e. It uses the CT-e NSU field
     * on Filial and NSU_CTE consultation records, and extrairDocumentosZip keeps only CT-e whose
     * taker is this branch.
     */
    private void buscarCTes(Sessao sessao, Filial filial, Logger logger) {
        String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
        Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
        boolean continuarConsulta = true;
        try {
            while (continuarConsulta) {
                continuarConsulta = false;
                if (this.consultaNsu(filial.getId(), TipoDocumentoFiscalFornecedor.CTE)) {
                    RetornoConsultaDFE result = new NfeManagerRN(sessao).consultarCTeDFe(estado, cnpj, filial.getUltimoNsuConsultaCte() == null ? 0 : filial.getUltimoNsuConsultaCte());
                    if (result != null) {
                        GestaoNfeConsultaSefazRN.getInstance().incluirConsultaNsuComComunicacao(sessao, filial.getId(), TipoGestaoNfeConsulta.NSU_CTE,
                                result, filial.getUltimoNsuConsultaCte());
                        logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + cnpj);
                        logger.info(UBoleto.IiIIiiiiiiIiiI("") + result.getStatus() + "" + result.getMotivo());
                        logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + filial.getUltimoNsuConsultaCte());
                        logger.info(UBoleto.IiIIiiiiiiIiiI("") + result.getUltimoNSU());
                        logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + result.getMaximoNSU());
                        // Same 656 handling as for NF-e: no documents are taken, and a branch
                        // without a stored CT-e NSU is seeded from the reply's last NSU.
                        if (result.getStatus() == 656) {
                            if (Util.longNullOuZero(filial.getUltimoNsuConsultaCte()) && Integer.parseInt(result.getMaximoNSU()) == 0 && Integer.parseInt(result.getUltimoNSU()) > 0) {
                                filial = atualizarFilialComUltimoNSU(sessao, filial, TipoDocumentoFiscalFornecedor.CTE, Long.valueOf(result.getUltimoNSU()));
                            }
                        } else {
                            continuarConsulta = result.getUltimoNSU().compareTo(result.getMaximoNSU()) != 0;
                            if (result.getLote() != null) {
                                extrairDocumentosZip(sessao, filial, TipoDocumentoFiscalFornecedor.CTE, logger, result);
                                filial = atualizarFilialComUltimoNSU(sessao, filial, TipoDocumentoFiscalFornecedor.CTE, Long.valueOf(result.getUltimoNSU()));
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            String stackTrace = Util.getStackTrace(e);
            try {
                GestaoNfeConsultaSefazRN.getInstance().incluirConsultaNsuSemComunicacao(sessao, filial.getId(), TipoGestaoNfeConsulta.NSU_CTE,
                        filial.getUltimoNsuConsultaCte(), stackTrace);
            } catch (UnicoMensagemUsuarioException e1) {
                logger.error(Util.getStackTrace(e1));
            }
            logger.info(UBoleto.IiIIiiiiiiIiiI("") + cnpj);
            logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + filial.getUltimoNsuConsultaCte());
            logger.error(stackTrace);
        }
    }

    /**
     * Reloads the branch from the database before setting the NSU, so the save does not write back
     * older values held by the caller's Filial. For a type other than the three listed, the row is
     * saved without changes. Callers must keep using the returned object, because the NSU set here
     * is not copied into the object they passed in.
     */
    private Filial atualizarFilialComUltimoNSU(Sessao sessao, Filial filial, TipoDocumentoFiscalFornecedor tipo, Long ultimoNSU) throws UnicoMensagemUsuarioException {
        Filial filialAtt = FilialRN.getInstance().buscarPorId(filial.getId());
        if (TipoDocumentoFiscalFornecedor.NFE.equals(tipo)) {
            filialAtt.setUltimoNsuConsultaNfe(ultimoNSU);
        } else if (TipoDocumentoFiscalFornecedor.CTE.equals(tipo)) {
            filialAtt.setUltimoNsuConsultaCte(ultimoNSU);
        } else if (TipoDocumentoFiscalFornecedor.NFSE.equals(tipo)) {
            filialAtt.setUltimoNsuConsultaNfse(ultimoNSU);
        }
        FilialRN.getInstance().alterar(filialAtt, sessao);
        return filialAtt;
    }

    /**
     * Dispatches each entry of the page: document objects go to gerarDocumentoFiscalFornecedor,
     * event objects go to gerarEventoDocumentoFiscalFornecedor, and anything else is skipped. An
     * exception stops the rest of the page and propagates to the paging loop.
     */
    private void extrairDocumentosZip(Sessao sessao, Filial filial, TipoDocumentoFiscalFornecedor tipo, Logger logger, RetornoConsultaDFE result) throws UnicoMensagemUsuarioException {
        for (DocumentoZipDFE doc : result.getLote().getDocumentos()) {
            Object objeto = doc.getObjeto();
            if (objeto instanceof InterfaceDocumentoFiscalFornecedor) {
                // A CT-e is kept only when this branch is its taker; other copies returned by the
                // service are dropped without a record.
                if (TipoDocumentoFiscalFornecedor.CTE.equals(tipo) && !this.isCtePertenceFilial(objeto, filial)) {
                    continue;
                }
                gerarDocumentoFiscalFornecedor(sessao, (InterfaceDocumentoFiscalFornecedor) objeto, doc.getXml(), filial, tipo, logger);
            } else if (objeto instanceof InterfaceEventoDocumentoFiscalFornecedor) {
                gerarEventoDocumentoFiscalFornecedor(sessao, filial, (InterfaceEventoDocumentoFiscalFornecedor) objeto);
            }
        }
    }

    /**
     * Casts to ProcessamentoCTe, so it is only called for CT-e pages. Returns true only when the
     * taker has a CNPJ and both unmasked CNPJs are equal, so a taker identified only by CPF gives
     * false.
     */
    private boolean isCtePertenceFilial(Object objeto, Filial filial) {
        ProcessamentoCTe cte = (ProcessamentoCTe) objeto;
        if (cte.getCteXML().getTomador().getCnpj() != null
                && CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cte.getCteXML().getTomador().getCnpj()).equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()))) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether the service may be queried now. With no earlier consultation it returns
     * true. Otherwise the wait is 15 minutes, or 60 when the last consultation found nothing.
     * Example: a last record at 10:00 with documents allows queries after 10:15, but with no
     * documents not until after 11:00. The comparison is strict, so exactly 10:15 still returns
     * false.
     */
    private boolean consultaNsu(Long idFilial, TipoDocumentoFiscalFornecedor tipoDocumento) {
        GestaoNfeConsultaSefaz ultimaConsulta = GestaoNfeConsultaSefazRN.getInstance().buscarUltimaConsultaComComunicacao(idFilial, tipoDocumento.getTipoGestaoNfeConsulta());
        int intervaloPesquisa = 15;
        if (ultimaConsulta != null && ultimaConsulta.isNenhumDocumentoLocalizado()) {
            intervaloPesquisa = 60;
        }
        if (ultimaConsulta == null || DataHoraFactory.getDataHora().compareTo(ultimaConsulta.getDataHora().plusMinutes(intervaloPesquisa)) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends the acknowledgement (CIENCIA) event for each document the DAO selects for this branch.
     * It returns false only on UnicoServicoIndisponivelException, which ends the loop at once. Any
     * other UnicoMensagemUsuarioException is swallowed for that document and the loop continues.
     */
    private boolean manifestarCiencia(Sessao sessao, Filial filial, Logger logger) {
        boolean buscarMais = true;
        NfeManagerRN nfeManagerRN = new NfeManagerRN(sessao);
        List<DocumentoFiscalFornecedor> documentos = getDao().buscarDocumentosParaCienciaOperacao(filial.getId());
        for (DocumentoFiscalFornecedor doc : documentos) {
            try {
                RetornoEnvioEventoNFE result = nfeManagerRN.manifestacaoDestinatarioEvento("", doc.getChaveAcesso(),
                        SituacaoManifestacaoDestinatario.CIENCIA, null);
                // On success the document is marked CIENCIA and saved, and the loop moves on
                // without logging.
                if (result.getRetornoEvento().getInformacaoRetornoEvento().isEventoHomologado()) {
                    doc.setSituacaoManifestacao(SituacaoManifestacaoDestinatario.CIENCIA);
                    alterar(doc, sessao);
                    continue;
                }
                // Status 655 marks the document MANIFESTADO_ANTERIORMENTE. That case and every
                // other unsuccessful reply are then logged with the access key, status and reason.
                if (result.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento().intValue() == 655) {
                    doc.setSituacaoManifestacao(SituacaoManifestacaoDestinatario.MANIFESTADO_ANTERIORMENTE);
                    alterar(doc, sessao);
                }
                logger.error(UBoleto.IiIIiiiiiiIiiI("") + doc.getChaveAcesso() + ServicoSmarapd.IiIIiiiiiiIiiI("") + result.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento()
                        + UBoleto.IiIIiiiiiiIiiI("") + result.getRetornoEvento().getInformacaoRetornoEvento().getMotivo());
            } catch (UnicoMensagemUsuarioException e) {
                if (e instanceof UnicoServicoIndisponivelException) {
                    buscarMais = false;
                    logger.info(ServicoSmarapd.IiIIiiiiiiIiiI(""));
                    logger.info(UBoleto.IiIIiiiiiiIiiI("") + filial.getCnpj());
                    logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + doc.getChaveAcesso());
                    logger.error(Util.getStackTrace(e));
                    return buscarMais;
                }
            }
        }
        return buscarMais;
    }

    /**
     * Retries XML downloads with growing intervals. The number of attempts recorded by
     * PendenciaNfeRN indexes the table: attempts 0–3 wait 30 minutes, 4–11 wait 60 and 12–19 wait
     * 180. Once more than 19 attempts exist, the document is marked SEFAZ_NAO_RETORNOU_XML and
     * skipped.
     */
    private void downloadXml(Sessao sessao, Filial filial, Logger logger) {
        // Twenty entries, indexes 0 to 19; the check for more than 19 attempts below keeps the
        // index inside the array.
        final Long[] tentativasProximoDownlodEmMinutos = {
                30L, 30L, 30L, 30L, 60L, 60L, 60L, 60L, 60L, 60L,
                60L, 60L, 180L, 180L, 180L, 180L, 180L, 180L, 180L, 180L
        };
        NfeManagerRN nfeManagerRN = new NfeManagerRN(sessao);
        Long timeAtual = DataHoraFactory.getCurrentTimeMillisServidor(false); // é preciso ser o timeServidor

        List<DocumentoFiscalFornecedor> documentos = getDao().buscarDocumentosParaDownloadXML(filial.getId());
        mainloop:
        for (DocumentoFiscalFornecedor doc : documentos) {
            try {
                int tentativas = PendenciaNfeRN.getInstance().buscarQuantidadeTentativaDownload(doc.getChaveAcesso());
                if (tentativas > 19) {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.SEFAZ_NAO_RETORNOU_XML);
                    alterar(doc, sessao);
                    continue mainloop;
                }
                // When no attempt time is recorded, the interval counts from the document's own
                // timestamp.
                Long ultimoTimeTentativa = PendenciaNfeRN.getInstance().buscarUltimoMillisTentativaDownload(doc.getChaveAcesso());
                if (Util.longNullOuZero(ultimoTimeTentativa)) {
                    ultimoTimeTentativa = doc.getCurrentTimeMillis();
                }
                // Example: with 5 attempts and the last at time T, the next download is allowed at
                // T + 60 × 60000 = T + 3,600,000 ms.
                Long nextTentativaTime = ultimoTimeTentativa + tentativasProximoDownlodEmMinutos[tentativas] * (60 * 1000);
                if (timeAtual >= nextTentativaTime) {
                    // Batch downloads pass false for the supplier/carrier validation flag; the
                    // manual path passes true.
                    efetuarDownloadNfe(nfeManagerRN, doc, sessao, filial, logger, false);
                }
            } catch (UnicoMensagemUsuarioException e) {
                // Service unavailable stops downloads for the whole branch; any other error is
                // logged and only this document is skipped.
                if (e instanceof UnicoServicoIndisponivelException) {
                    logger.info(UBoleto.IiIIiiiiiiIiiI(""));
                    logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + filial.getCnpj());
                    logger.info(UBoleto.IiIIiiiiiiIiiI("") + doc.getChaveAcesso());
                    logger.error(Util.getStackTrace(e));
                    break mainloop;
                }
                logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + filial.getCnpj());
                logger.info(UBoleto.IiIIiiiiiiIiiI("") + doc.getChaveAcesso());
                logger.error(Util.getStackTrace(e));
            }
        }
    }

    /**
     * Manual download for a document of the session's branch, with validation on and no logger.
     * Only the NFE and CTE types are handled; any other type returns without doing anything.
     */
    public void efetuarDownloadManual(Sessao sessao, DocumentoFiscalFornecedor doc) throws UnicoMensagemUsuarioException {
        if (TipoDocumentoFiscalFornecedor.NFE.equals(doc.getTipoDocumento())) {
            efetuarDownloadNfe(new NfeManagerRN(sessao), doc, sessao, sessao.getFilial(), null, true);
        } else if (TipoDocumentoFiscalFornecedor.CTE.equals(doc.getTipoDocumento())) {
            efetuarDownloadCte(new CTeManagerRN(sessao), doc, sessao, sessao.getFilial(), null, true);
        }
    }

    /**
     * When no XML comes back, the document is neither changed nor saved. Otherwise it stores the
     * XML and first due date and runs the import, which only changes the object in memory. alterar
     * then persists all of it, so it must come after importarXMLNFe.
     */
    private void efetuarDownloadNfe(NfeManagerRN nfeManagerRN, DocumentoFiscalFornecedor doc, Sessao sessao, Filial filial, Logger logger, boolean validarFornecedorTransportador) throws UnicoMensagemUsuarioException {
        byte[] xmlNfe = nfeManagerRN.downloadNfe(doc.getChaveAcesso(), validarFornecedorTransportador);
        if (xmlNfe != null) {
            doc.setArquivoXml(xmlNfe);
            doc.setDataPrimeiroVencimento(buscarPrimeiroVencimento(doc.getArquivoXml()));
            importarXMLNFe(sessao, doc, filial, logger);
            alterar(doc, sessao);
        }
    }

    /**
     * CT-e counterpart without an import step: it stores the XML and the due date taken through
     * buscarPrimeiroVencimento, then saves.
     */
    private void efetuarDownloadCte(CTeManagerRN cTeManagerRN, DocumentoFiscalFornecedor doc, Sessao sessao, Filial filial, Logger logger, boolean validarFornecedorTransportador) throws UnicoMensagemUsuarioException {
        byte[] xmlCte = cTeManagerRN.downloadCte(doc.getChaveAcesso(), validarFornecedorTransportador);
        if (xmlCte != null) {
            doc.setArquivoXml(xmlCte);
            doc.setDataPrimeiroVencimento(buscarPrimeiroVencimento(doc.getArquivoXml()));
            alterar(doc, sessao);
        }
    }

    /**
     * Links the documents the DAO selects to an existing NotaFiscal that has the same third-party
     * access key. IGNORADA rows and keys without a note are left untouched. Cancelled documents
     * become EXCLUSAO_PENDENTE and the others become XML_IMPORTADO.
     */
    private void atualizarNotaFiscalNosDocumentos(Sessao sessao, Filial filial, Logger logger) {
        List<DocumentoFiscalFornecedor> documentos = getDao().buscarDocumentosParaAtualizarNotaFiscal(filial.getId());
        documentos.forEach(doc -> {
            if (SituacaoDocumentoFiscalFornecedor.IGNORADA.equals(doc.getSituacaoDocumentoFiscal())) {
                return;
            }
            Long idNotaFiscal = NotaFiscalRN.getInstance().buscarIdPorChaveNfeTerceiros(doc.getChaveAcesso());
            if (!Util.longNullOuZero(idNotaFiscal)) {
                doc.setIdNotaFiscal(idNotaFiscal);
                if (SituacaoNfe.CANCELADA.equals(doc.getSituacaoNfe())) {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
                } else {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                }
                // forEach's lambda cannot throw the checked exception, so a failed save is logged
                // and the remaining documents are still processed.
                try {
                    alterar(doc, sessao);
                } catch (UnicoMensagemUsuarioException e) {
                    logger.info(UBoleto.IiIIiiiiiiIiiI("") + filial.getCnpj());
                    logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + idNotaFiscal);
                    logger.error(Util.getStackTrace(e));
                }
            }
        });
    }

    /**
     * CT-e counterpart of atualizarNotaFiscalNosDocumentos. The id found with
     * NotaFiscalRN.buscarIdPorChaveNfeTerceiros is stored as idConhecimentoTransporte, and the
     * situation rules are the same.
     */
    private void atualizarConhecimentoTransporteNosDocumentos(Sessao sessao, Filial filial, Logger logger) {
        List<DocumentoFiscalFornecedor> list = getDao().buscarDocumentosParaAtualizarConhecimentoTransporte(filial.getId());
        list.forEach(doc -> {
            if (SituacaoDocumentoFiscalFornecedor.IGNORADA.equals(doc.getSituacaoDocumentoFiscal())) {
                return;
            }
            Long idConhecimentoTransporte = NotaFiscalRN.getInstance().buscarIdPorChaveNfeTerceiros(doc.getChaveAcesso());
            if (!Util.longNullOuZero(idConhecimentoTransporte)) {
                doc.setIdConhecimentoTransporte(idConhecimentoTransporte);
                if (SituacaoNfe.CANCELADA.equals(doc.getSituacaoNfe())) {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
                } else {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                }
                try {
                    alterar(doc, sessao);
                } catch (UnicoMensagemUsuarioException e) {
                    logger.info(UBoleto.IiIIiiiiiiIiiI("") + filial.getCnpj());
                    logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + idConhecimentoTransporte);
                    logger.error(Util.getStackTrace(e));
                }
            }
        });
    }

    /**
     * Creates or updates the register row for one distributed document. Rows marked IGNORADA are
     * never touched. A new row starts as SEM_MANIFESTACAO and XML_PENDENTE, taking situacaoNfe
     * from the document; an existing row keeps its stored situacaoNfe. Key, number, series, party,
     * dates and value are refreshed every time.
     */
    private void gerarDocumentoFiscalFornecedor(Sessao sessao, InterfaceDocumentoFiscalFornecedor documentoFiscal, String xml, Filial filial,
                                                TipoDocumentoFiscalFornecedor tipo, Logger logger) throws UnicoMensagemUsuarioException {
        DocumentoFiscalFornecedor docExistente = getDao().buscarPorChaveAcesso(documentoFiscal.getChaveAcesso(), filial.getId());
        if (docExistente != null && SituacaoDocumentoFiscalFornecedor.IGNORADA.equals(docExistente.getSituacaoDocumentoFiscal())) {
            return;
        }
        if (docExistente == null) {
            docExistente = new DocumentoFiscalFornecedor();
            docExistente.setIdFilial(filial.getId());
            docExistente.setTipoDocumento(tipo);
            docExistente.setSituacaoManifestacao(SituacaoManifestacaoDestinatario.SEM_MANIFESTACAO);
            docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_PENDENTE);
            docExistente.setSituacaoNfe(documentoFiscal.getSituacaoNfe());
        }

        docExistente.setChaveAcesso(documentoFiscal.getChaveAcesso());

        // For NFS-e, the number and series come from the NFS-e content. A missing number, missing
        // series or missing DPS gives an empty string.
        if (documentoFiscal instanceof NFSe) {
            NFSe nfse = (NFSe) documentoFiscal;
            String nNFSe = nfse.getInfNFSe().getnNFSe();
            String serie = (nfse.getInfNFSe().getDps() != null && nfse.getInfNFSe().getDps().getInfDPS() != null)
                    ? nfse.getInfNFSe().getDps().getInfDPS().getSerie() : null;

            docExistente.setNumeroDocumento(Util.stringNullOrEmpty(nNFSe) ? "" : Util.tiraZerosDaFrente(nNFSe));
            docExistente.setSerieDocumento(Util.stringNullOrEmpty(serie) ? "" : Util.tiraZerosDaFrente(serie));
        } else {
            // For the other types, these come from the access key: the three characters at offsets
            // 22–24 are the series and the nine at 25–33 the number, following the 44-digit
            // NF-e/CT-e key layout.
            docExistente.setSerieDocumento(Util.tiraZerosDaFrente(documentoFiscal.getChaveAcesso().substring(22, 25)));
            docExistente.setNumeroDocumento(Util.tiraZerosDaFrente(documentoFiscal.getChaveAcesso().substring(25, 34)));
        }

        docExistente.setRazaoSocial(documentoFiscal.getRazaoSocial());
        docExistente.setInscricaoEstadual(documentoFiscal.getIE());
        docExistente.setTipoOperacao(documentoFiscal.getTipoOperacao());
        docExistente.setAutorizacao(documentoFiscal.getDataAutorizacao());
        docExistente.setEmissao(documentoFiscal.getDataEmissao());
        docExistente.setValor(documentoFiscal.getValor());

        // The first matching case sets the situation. A cancelled document becomes CANCELADA when
        // unlinked and EXCLUSAO_PENDENTE when a note exists. Then come DENEGADA, an ENTRADA-type
        // NfeDistribuicao, an XML-bearing NF-e or NFS-e, and finally a CT-e. If none matches, for
        // example when xml is null, the situation stays as it was. The first three cases store no
        // XML.
        if (SituacaoNfe.CANCELADA.equals(documentoFiscal.getSituacaoNfe())) {
            if (Util.longNullOuZero(docExistente.getIdNotaFiscal())) {
                docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.CANCELADA);
            } else {
                docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
            }
        } else if (SituacaoNfe.DENEGADA.equals(documentoFiscal.getSituacaoNfe())) {
            docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.DENEGADA);
        } else if (TipoOperacao.ENTRADA.equals(documentoFiscal.getTipoOperacao()) && (documentoFiscal instanceof NfeDistribuicao)) {
            docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.ENTRADA);
        } else if (((documentoFiscal instanceof NfeDistribuicao) || (documentoFiscal instanceof NFSe)) && xml != null) {
            docExistente.setArquivoXml(xml.getBytes(StandardCharsets.UTF_8));
            // For NF-e, the import runs only while the row is still XML_PENDENTE, so a document
            // already imported or awaiting release is not imported again when it reappears.
            if (TipoDocumentoFiscalFornecedor.NFE.equals(tipo)) {
                if (SituacaoDocumentoFiscalFornecedor.XML_PENDENTE.equals(docExistente.getSituacaoDocumentoFiscal())) {
                    importarXMLNFe(sessao, docExistente, filial, logger);
                }
                docExistente.setDataPrimeiroVencimento(buscarPrimeiroVencimento(docExistente.getArquivoXml()));
            } else {
                // For NFS-e, no import runs; the row is linked to a note with the same key in the
                // session's branch, or left IMPORTACAO_PENDENTE.
                NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorChaveNFe(documentoFiscal.getChaveAcesso(), sessao.getIdFilial());
                if (nf == null) {
                    docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
                } else {
                    docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                    docExistente.setIdNotaFiscal(nf.getId());
                }
            }
        } else if (documentoFiscal instanceof ProcessamentoCTe && xml != null) {
            docExistente.setArquivoXml(xml.getBytes(StandardCharsets.UTF_8));
            // For CT-e, the note found by key is stored as idConhecimentoTransporte, not
            // idNotaFiscal.
            NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorChaveNFe(documentoFiscal.getChaveAcesso(), sessao.getIdFilial());
            if (nf == null) {
                docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
            } else {
                docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                docExistente.setIdConhecimentoTransporte(nf.getId());
            }
        }

        // A non-empty CPF is preferred; otherwise the CNPJ is formatted and stored.
        docExistente.setCnpjCpf(CPFCNPJ.formataCpfCnpj(!Util.stringNullOrEmpty(documentoFiscal.getCPF()) ? documentoFiscal.getCPF() : documentoFiscal.getCNPJ()));
        // An id that is null or 0 means the row is new and is inserted; otherwise it is updated.
        if (Util.longNullOuZero(docExistente.getId())) {
            incluir(docExistente, sessao);
        } else {
            alterar(docExistente, sessao);
        }
    }

    /**
     * Records a distributed event against the register row with the same key in this branch;
     * events for keys not yet in the register are dropped. The existing event is looked up by
     * document, sequence, protocol and type, so a repeated page updates it instead of adding a
     * duplicate.
     */
    private void gerarEventoDocumentoFiscalFornecedor(Sessao sessao, Filial filial, InterfaceEventoDocumentoFiscalFornecedor eventoDocumento) throws UnicoMensagemUsuarioException {
        DocumentoFiscalFornecedor docExistente = getDao().buscarPorChaveAcesso(eventoDocumento.getChaveAcesso(), filial.getId());
        if (docExistente != null) {
            // The type arrives as a string. A value that is not numeric makes Integer.valueOf
            // throw, which aborts the rest of the page.
            Integer tipoEvento = Integer.valueOf(eventoDocumento.getTipoEvento());
            DocumentoFiscalFornecEvento documentoFiscalFornecEvento = DocumentoFiscalFornecEventoRN.getInstance().buscarEvento(docExistente.getId(), eventoDocumento.getSequencia(),
                    eventoDocumento.getProtocolo(), tipoEvento);
            if (documentoFiscalFornecEvento == null) {
                documentoFiscalFornecEvento = new DocumentoFiscalFornecEvento();
                documentoFiscalFornecEvento.setIdDocumentoFiscalFornecedor(docExistente.getId());
            }
            // The branches below check getEvento() for null before using the enum, so codes
            // without a TipoEventoNFE entry are stored but change nothing else.
            documentoFiscalFornecEvento.setEvento(EnumUtils.getPorId(TipoEventoNFE.class, tipoEvento));
            documentoFiscalFornecEvento.setCodigoEvento(tipoEvento);
            documentoFiscalFornecEvento.setDescricaoEvento(eventoDocumento.getDescricaoEvento());
            documentoFiscalFornecEvento.setSequencia(eventoDocumento.getSequencia());
            documentoFiscalFornecEvento.setDataEvento(eventoDocumento.getDataEvento());
            documentoFiscalFornecEvento.setProtocolo(eventoDocumento.getProtocolo());
            if (!Util.longNullOuZero(documentoFiscalFornecEvento.getId())) {
                DocumentoFiscalFornecEventoRN.getInstance().alterar(documentoFiscalFornecEvento, sessao);
            } else {
                DocumentoFiscalFornecEventoRN.getInstance().incluir(documentoFiscalFornecEvento, sessao);
            }
            // An NF-e cancellation or an NFS-e cancellation event marks the document cancelled.
            // The register situation becomes CANCELADA when no note is linked and
            // EXCLUSAO_PENDENTE when one is.
            if (TipoEventoNFE.CANCELAMENTO.equals(documentoFiscalFornecEvento.getEvento()) || isCancelamentoNfse(docExistente, tipoEvento)) {
                docExistente.setSituacaoNfe(SituacaoNfe.CANCELADA);
                if (Util.longNullOuZero(docExistente.getIdNotaFiscal())) {
                    docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.CANCELADA);
                } else {
                    docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
                }
                alterar(docExistente, sessao);
            } else if (documentoFiscalFornecEvento.getEvento() != null
                    && (documentoFiscalFornecEvento.getEvento().isCte() || documentoFiscalFornecEvento.getEvento().isCteCancelado())) {
                // The CT-e flag is recomputed from every event stored for the document: it is true
                // only when CT-e events outnumber CT-e cancellation events. For example, 2 and 1
                // give true, and 1 and 1 give false. The row is saved only when the flag changes.
                Integer quantidadeEventos = DocumentoFiscalFornecEventoRN.getInstance().buscarQuantidadeEventos(documentoFiscalFornecEvento.getIdDocumentoFiscalFornecedor(),
                        Arrays.stream(TipoEventoNFE.values()).filter(TipoEventoNFE::isCte).collect(Collectors.toList()));
                Integer cancelamentoEventos = DocumentoFiscalFornecEventoRN.getInstance().buscarQuantidadeEventos(documentoFiscalFornecEvento.getIdDocumentoFiscalFornecedor(),
                        Arrays.stream(TipoEventoNFE.values()).filter(TipoEventoNFE::isCteCancelado).collect(Collectors.toList()));
                boolean hasCte = quantidadeEventos > cancelamentoEventos;
                if (docExistente.isCte() != hasCte) {
                    docExistente.setCte(hasCte);
                    alterar(docExistente, sessao);
                }
            } else if (documentoFiscalFornecEvento.getEvento() != null
                    && ((documentoFiscalFornecEvento.getEvento().isMdfe() || documentoFiscalFornecEvento.getEvento().isMdfeCancelado()))) {
                // Same recount for MDF-e events against MDF-e cancellations, driving the mdfe
                // flag.
                Integer quantidadeEventos = DocumentoFiscalFornecEventoRN.getInstance().buscarQuantidadeEventos(documentoFiscalFornecEvento.getIdDocumentoFiscalFornecedor(),
                        Arrays.stream(TipoEventoNFE.values()).filter(TipoEventoNFE::isMdfe).collect(Collectors.toList()));
                Integer cancelamentoEventos = DocumentoFiscalFornecEventoRN.getInstance().buscarQuantidadeEventos(documentoFiscalFornecEvento.getIdDocumentoFiscalFornecedor(),
                        Arrays.stream(TipoEventoNFE.values()).filter(TipoEventoNFE::isMdfeCancelado).collect(Collectors.toList()));
                boolean hasMdfe = quantidadeEventos > cancelamentoEventos;
                if (docExistente.isMdfe() != hasMdfe) {
                    docExistente.setMdfe(hasMdfe);
                    alterar(docExistente, sessao);
                }
            }
        }
    }

    /**
     * Applies only to documents whose effective type is NFSE. The numeric code is turned back into
     * a string to look up the NFS-e TipoEvento enum.
     */
    private boolean isCancelamentoNfse(DocumentoFiscalFornecedor docExistente, Integer tipoEvento) {
        if (!TipoDocumentoFiscalFornecedor.NFSE.equals(getTipoDocumentoEfetivo(docExistente))) {
            return false;
        }
        TipoEvento tipoEventoNfse = EnumUtils.getPorId(TipoEvento.class, String.valueOf(tipoEvento));
        return tipoEventoNfse != null && tipoEventoNfse.isDocumentoCancelado();
    }

    /**
     * Passes the count straight through to the DAO.
     */
    public int quantidadeRegistros(Long idFilial, long filtro) {
        return getDao().quantidadeRegistros(idFilial, filtro);
    }

    /**
     * Parses the bytes as an NfeDistribuicao and returns the due date of the first duplicate in
     * its billing group. Returns null when the bytes are null, there is no billing group, or the
     * duplicate list is null or empty.
     */
    public LocalDate buscarPrimeiroVencimento(byte[] xmlNfe) {
        LocalDate data = null;
        if (xmlNfe != null) {
            String xmlNfeStr = Util.byteArrayToString(xmlNfe);
            NfeDistribuicao nfe = (NfeDistribuicao) XStreamUtil.toObject(xmlNfeStr, NfeDistribuicao.class);
            CobrancaNFE cobrancaNFE = nfe.getNfeXML().getInformacao().getCobranca();
            List<DuplicataNFE> duplicatas;
            if (cobrancaNFE != null && !Util.listNullOrEmpty(duplicatas = cobrancaNFE.getDuplicatas())) {
                data = duplicatas.get(0).getVencimento();
            }
        }
        return data;
    }

    /**
     * True only for a stored NF-e XML whose identification has the HOMOLOGACAO environment. A
     * missing record, a missing XML or a non-NF-e type gives false.
     */
    public boolean isNfeHomologacao(Long idDocumentoFiscalFornecedor) {
        DocumentoFiscalFornecedor vo = this.buscarPorId(idDocumentoFiscalFornecedor);
        if (vo != null && vo.getArquivoXml() != null && isNfe(vo)) {
            String xmlStr = Util.byteArrayToString(vo.getArquivoXml());
            NfeDistribuicao nfe = (NfeDistribuicao) XStreamUtil.toObject(xmlStr, NfeDistribuicao.class);
            return TipoAmbienteNfe.HOMOLOGACAO.equals(nfe.getNfeXML().getInformacao().getIdentificacaoNFE().getTipoAmbiente());
        }
        return false;
    }

    /**
     * The type derived from the access key wins; the stored type is used only when the key does
     * not identify one. Returns null for a null document.
     */
    public TipoDocumentoFiscalFornecedor getTipoDocumentoEfetivo(DocumentoFiscalFornecedor doc) {
        if (doc == null) {
            return null;
        }
        TipoDocumentoFiscalFornecedor tipo = TipoDocumentoFiscalFornecedor.porChaveAcesso(doc.getChaveAcesso());
        return tipo != null ? tipo : doc.getTipoDocumento();
    }

    public boolean isNfe(DocumentoFiscalFornecedor doc) {
        return TipoDocumentoFiscalFornecedor.NFE.equals(this.getTipoDocumentoEfetivo(doc));
    }

    /**
     * Unlinks every document pointing to the removed note and reopens it. An authorized document
     * becomes NAO_REALIZADA_DESCONHECIDA when its manifestation is unknown or not realized, and
     * IMPORTACAO_PENDENTE otherwise. A cancelled document becomes CANCELADA. Other NF-e situations
     * keep their register situation but still lose the link. Authorized documents need a non-null
     * manifestation situation here.
     */
    public void removerNotaFiscalRelacionada(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        List<DocumentoFiscalFornecedor> documentos = getDao().buscarPorIdNotaFiscal(idNotaFiscal);
        for (DocumentoFiscalFornecedor doc : documentos) {
            doc.setIdNotaFiscal(null);
            if (SituacaoNfe.AUTORIZADA.equals(doc.getSituacaoNfe())) {
                if (doc.getSituacaoManifestacao().isOperacaoDesconhecidaNaoRealizada()) {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.NAO_REALIZADA_DESCONHECIDA);
                } else {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
                }
            } else if (SituacaoNfe.CANCELADA.equals(doc.getSituacaoNfe())) {
                doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.CANCELADA);
            }
            alterar(doc, sessao);
        }
    }

    /**
     * CT-e counterpart: after unlinking, cancelled documents become CANCELADA and everything else
     * becomes IMPORTACAO_PENDENTE.
     */
    public void removerConhecimentoTransporteRelacionado(Sessao sessao, Long idConhecimentoTransporte) throws UnicoMensagemUsuarioException {
        List<DocumentoFiscalFornecedor> documentos = getDao().buscarPorIdConhecimentoTransporte(idConhecimentoTransporte);
        for (DocumentoFiscalFornecedor doc : documentos) {
            doc.setIdConhecimentoTransporte(null);
            if (SituacaoNfe.CANCELADA.equals(doc.getSituacaoNfe())) {
                doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.CANCELADA);
            } else {
                doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
            }
            alterar(doc, sessao);
        }
    }

    /**
     * Returns the stored type when present. Otherwise it derives the type from the key and saves
     * it. It returns null without saving when neither source gives a type.
     */
    public TipoDocumentoFiscalFornecedor garantirTipoDocumento(Sessao sessao, DocumentoFiscalFornecedor doc) throws UnicoMensagemUsuarioException {
        if (doc == null) {
            return null;
        }
        if (doc.getTipoDocumento() != null) {
            return doc.getTipoDocumento();
        }
        TipoDocumentoFiscalFornecedor tipo = TipoDocumentoFiscalFornecedor.porChaveAcesso(doc.getChaveAcesso());
        if (tipo != null) {
            doc.setTipoDocumento(tipo);
            alterar(doc, sessao);
        }
        return tipo;
    }

    /**
     * Links a saved note to the register row with the same third-party key in the given branch; an
     * empty key or a missing row does nothing. A cancelled document, or an authorized one whose
     * manifestation is unknown or not realized, becomes EXCLUSAO_PENDENTE; an authorized one
     * otherwise becomes XML_IMPORTADO. Other situations only get the link.
     */
    public void atualizarNotaFiscalGravada(Sessao sessao, Long idNotaFiscal, String chaveNfeTerceiros, Long idFilial) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(chaveNfeTerceiros)) {
            return;
        }
        DocumentoFiscalFornecedor doc = this.getDao().buscarPorChaveAcesso(chaveNfeTerceiros, idFilial);
        if (doc != null) {
            doc.setIdNotaFiscal(idNotaFiscal);
            if (SituacaoNfe.CANCELADA.equals(doc.getSituacaoNfe())) {
                doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
            } else if (SituacaoNfe.AUTORIZADA.equals(doc.getSituacaoNfe())) {
                if (doc.getSituacaoManifestacao().isOperacaoDesconhecidaNaoRealizada()) {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
                } else {
                    doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
                }
            }
            alterar(doc, sessao);
        }
    }

    /**
     * Tries to turn the stored XML into a NotaFiscal; it only changes doc, and callers save it
     * afterwards. When a note with the key already exists, it links it and stops. Otherwise the
     * document ends as IMPORTACAO_PENDENTE, or as LIBERACAO_PENDENTE when the tax criticisms can
     * be settled automatically and are saved.
     */
    private void importarXMLNFe(Sessao sessao, DocumentoFiscalFornecedor doc, Filial filial, Logger logger) {
        Long idNotaFiscal = NotaFiscalRN.getInstance().buscarIdPorChaveNfeTerceiros(doc.getChaveAcesso());
        if (!Util.longNullOuZero(idNotaFiscal)) {
            doc.setIdNotaFiscal(idNotaFiscal);
            if (SituacaoNfe.CANCELADA.equals(doc.getSituacaoNfe())) {
                doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE);
            } else {
                doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
            }
            return;
        }

        // Branch properties 763–770, 777, 792, 808 and 809 configure the validator.
        // validaImportacaoXmlParaLiberacaoNotaFiscal reads the same set, so both must stay in
        // step.
        AcaoComparacaoXmlProduto acaoParticipante = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 763));
        AcaoComparacaoXmlProduto acaoEan = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 764));
        AcaoComparacaoXmlProduto acaoEmbalagem = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 765));
        AcaoComparacaoXmlProduto acaoEmbalagemPromocional = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 766));
        AcaoComparacaoXmlProduto acaoGtinTributavel = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 767));
        AcaoComparacaoXmlProduto acaoGtinEmbalagem = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 768));
        AcaoComparacaoXmlProduto acaoGtinEmbalagemPromocional = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 769));
        AcaoComparacaoXmlProduto acaoCest = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 770));

        AcaoAtualizacaoEANEmbalagem acaoAtualizacaoEan = EnumUtils.getPorId(AcaoAtualizacaoEANEmbalagem.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 777));
        boolean trocarClassificacaoFiscalPorCodigo = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 792);
        boolean importarDadosFornecedorProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 809);
        boolean ignorarLoteVencimento = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 808);
        try {
            // Set before validation, so any early return or exception leaves the document in this
            // situation.
            doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
            ValidadorXMLEntrada2 validadorXMLEntrada = new ValidadorXMLEntrada2(TipoImportacaoXML.PADRAO, doc.getArquivoXml(), null,
                    sessao, acaoParticipante, acaoEan, acaoEmbalagem, acaoEmbalagemPromocional, acaoGtinTributavel, acaoGtinEmbalagem,
                    acaoGtinEmbalagemPromocional, acaoCest, acaoAtualizacaoEan, trocarClassificacaoFiscalPorCodigo,
                    importarDadosFornecedorProduto, ignorarLoteVencimento, false, filial, true, false);
            validadorXMLEntrada.atualizaStatusItens();
            // Any item still pending after the status update stops the import here, leaving
            // IMPORTACAO_PENDENTE.
            if (validadorXMLEntrada.getTotalDeItensPendentes() != 0) {
                return;
            }
            NotaFiscal notaFiscal = new GeradorXMLParaNotaFiscal2(sessao, doc.getArquivoXml(), validadorXMLEntrada.getNfeImportadoXml(), TipoImportacaoXML.PADRAO).getNotaFiscal();
            List<ItemCriticaImportacaoImpostosXmlNfe> itensComCriticas = new ValidadorXMLEntradaImpostos(TipoImportacaoXML.PADRAO, notaFiscal, filial).getCriticas();
            // Proceeds only when there is at least one criticism and none is an unconfigured IPI
            // CST on an item that has IPI but no CST from the user. For example, an item with IPI
            // 10.00 and no CST blocks the step. With no criticisms at all, the block is skipped as
            // well.
            if (!Util.listNullOrEmpty(itensComCriticas) && itensComCriticas.stream().noneMatch(c -> c.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.CST_IPI_NAO_CONFIGURADA)
                    && c.getCstIpiInformadaUsuario() == null && !Util.bigDecimalNullOrZero(c.getItemOriginal().getIpi()))) {
                // For IPI CST criticisms, items with non-zero IPI, or with a CST already given by
                // the user, get INFORMAR_CST; items with zero IPI and no user CST get
                // NAO_INFORMAR_CST.
                itensComCriticas.stream().filter(c -> c.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.CST_IPI_NAO_CONFIGURADA))
                        .forEach(c -> {
                            if (!Util.bigDecimalNullOrZero(c.getItemOriginal().getIpi())) {
                                c.setAcaoEscolhida(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST);
                            } else if (c.getCstIpiInformadaUsuario() == null) {
                                c.setAcaoEscolhida(TipoAcaoImportacaoImpostosXmlNfe.NAO_INFORMAR_CST);
                            } else {
                                c.setAcaoEscolhida(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST);
                            }
                        });

                // ICMS and ICMS-ST mismatches that still have no chosen action take the taxation
                // from the XML.
                itensComCriticas.stream().filter(c -> (c.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_NAO_CONFERE)
                                || c.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_ST_NAO_CONFERE))
                        && c.getAcaoEscolhida() == null)
                        .forEach(c -> c.setAcaoEscolhida(TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_XML));

                validadorXMLEntrada.getNfeImportadoXml().setListaCriticasImpostos(itensComCriticas);
                // The validator persists the criticisms with their actions; only after that is the
                // document marked as awaiting release.
                validadorXMLEntrada.gravarAlteracoes(sessao);
                doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.LIBERACAO_PENDENTE);
            }
        } catch (Throwable e) {
            if (logger != null) {
                logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + filial.getCnpj());
                logger.info(UBoleto.IiIIiiiiiiIiiI("") + doc.getChaveAcesso());
                logger.error(Util.getStackTrace(e));
            }
        }
    }

    /**
     * Runs the same item validation with the session's branch settings. It throws a user message
     * when any item is still pending, and otherwise returns without changing anything.
     */
    public void validaImportacaoXmlParaLiberacaoNotaFiscal(Sessao sessao, DocumentoFiscalFornecedor doc) throws UnicoMensagemUsuarioException {
        Filial filial = sessao.getFilial();

        AcaoComparacaoXmlProduto acaoParticipante = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 763));
        AcaoComparacaoXmlProduto acaoEan = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 764));
        AcaoComparacaoXmlProduto acaoEmbalagem = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 765));
        AcaoComparacaoXmlProduto acaoEmbalagemPromocional = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 766));
        AcaoComparacaoXmlProduto acaoGtinTributavel = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 767));
        AcaoComparacaoXmlProduto acaoGtinEmbalagem = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 768));
        AcaoComparacaoXmlProduto acaoGtinEmbalagemPromocional = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 769));
        AcaoComparacaoXmlProduto acaoCest = EnumUtils.getPorId(AcaoComparacaoXmlProduto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 770));
        AcaoAtualizacaoEANEmbalagem acaoAtualizacaoEan = EnumUtils.getPorId(AcaoAtualizacaoEANEmbalagem.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 777));
        boolean trocarClassificacaoFiscalPorCodigo = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 792);
        boolean importarDadosFornecedorProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 809);
        boolean ignorarLoteVencimento = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 808);
        ValidadorXMLEntrada2 validadorXMLEntrada = new ValidadorXMLEntrada2(TipoImportacaoXML.PADRAO, doc.getArquivoXml(), null,
                sessao, acaoParticipante, acaoEan, acaoEmbalagem, acaoEmbalagemPromocional, acaoGtinTributavel, acaoGtinEmbalagem,
                acaoGtinEmbalagemPromocional, acaoCest, acaoAtualizacaoEan, trocarClassificacaoFiscalPorCodigo,
                importarDadosFornecedorProduto, ignorarLoteVencimento, false, filial, true, false);
        validadorXMLEntrada.atualizaStatusItens();
        if (validadorXMLEntrada.getTotalDeItensPendentes() > 0) {
            throw new UnicoMensagemUsuarioException(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                    UBoleto.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Repairs transfer documents the DAO flags, grouped by branch id with one session per branch.
     * For each key it looks up notes with that third-party key. Several notes: the key goes to the
     * report and nothing changes. One note: that note is linked. None: the link is cleared and the
     * situation reset from the NF-e situation. Returns a Remessa with a PDF of the ambiguous keys,
     * or null when there are none.
     */
    public Remessa ajustarDocumentosDeTransferenciaInvalidos(Sessao sessaoGlobal) throws UnicoMensagemUsuarioException {
        Map<String, List<MapResultSet>> relatorio = new HashMap<>();
        List<MapResultSet> documentosTransferenciaInvalidos = this.getDao().buscarDocumentosDeTransferenciaInvalidos();
        Map<Long, List<MapResultSet>> mapPorIdFilial = documentosTransferenciaInvalidos.stream()
                .collect(Collectors.groupingBy(r -> (Long) r.get(ServicoSmarapd.IiIIiiiiiiIiiI(""))));

        for (Map.Entry<Long, List<MapResultSet>> filialKvp : mapPorIdFilial.entrySet()) {
            Filial filial = FilialRN.getInstance().buscarPorId(filialKvp.getKey());

            Sessao sessao = Sessao.createSessao(sessaoGlobal.getIdUsuario(), filial.getId());

            for (MapResultSet result : filialKvp.getValue()) {
                String chave = (String) result.get(ServicoSmarapd.IiIIiiiiiiIiiI(""));
                List<MapResultSet> lista = NotaFiscalRN.getInstance().buscarMapPorChaveDeTerceiros(chave);
                // An ambiguous key is only reported; the document is left untouched so it can be
                // resolved by hand.
                if (lista.size() > 1) {
                    relatorio.put(chave, lista);
                    continue;
                }
                if (lista.size() == 1) {
                    DocumentoFiscalFornecedor docExistente = buscarPorId((Long) result.get(""));
                    docExistente.setIdNotaFiscal((Long) lista.get(0).get(UBoleto.IiIIiiiiiiIiiI("")));
                    alterar(docExistente, sessao);
                } else {
                    DocumentoFiscalFornecedor docExistente = buscarPorId((Long) result.get(""));
                    docExistente.setIdNotaFiscal(null);
                    // getSituacaoNfe() is used directly, so it must be non-null. Situations other
                    // than cancelled and authorized only lose the link.
                    if (docExistente.getSituacaoNfe().equals(SituacaoNfe.CANCELADA)) {
                        docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.CANCELADA);
                    } else if (docExistente.getSituacaoNfe().equals(SituacaoNfe.AUTORIZADA)) {
                        if (docExistente.getArquivoXml() != null) {
                            docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE);
                            // The import may move the situation on from IMPORTACAO_PENDENTE. It
                            // gets a null logger, so import errors leave no log, and alterar below
                            // saves the result.
                            this.importarXMLNFe(sessao, docExistente, filial, null);
                        } else {
                            docExistente.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_PENDENTE);
                        }
                    }

                    alterar(docExistente, sessao);
                }
            }
        }

        if (relatorio.size() > 0) {
            // Four columns of width 10, one for each of the four titles and the four values
            // written per row.
            int cols[] = new int[4];
            cols[0] = 10;
            cols[1] = 10;
            cols[2] = 10;
            cols[3] = 10;

            SaidaRelatorio saidaRelatorio = new SaidaRelatorio(1, null);
            UViewer viewer = new UViewer(saidaRelatorio, ServicoSmarapd.IiIIiiiiiiIiiI(""), cols);
            viewer.inicioRelatorio();
            viewer.saltaLinha();
            // Iterates a HashMap, so the order of keys in the report is not defined.
            for (Map.Entry<String, List<MapResultSet>> kvp : relatorio.entrySet()) {
                viewer.saltaLinha();
                viewer.escreveTexto(kvp.getKey());
                viewer.inicioTitulo();
                viewer.escreveTitulo(UBoleto.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(ServicoSmarapd.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo("", false);
                viewer.escreveTitulo(UBoleto.IiIIiiiiiiIiiI(""), false);
                viewer.fimTitulo();
                for (MapResultSet result : kvp.getValue()) {
                    viewer.inicioLinha();
                    viewer.escreveColuna((String) result.get(ServicoSmarapd.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna((String) result.get(UBoleto.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna((String) result.get(ServicoSmarapd.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna((String) result.get(UBoleto.IiIIiiiiiiIiiI("")));
                    viewer.fimLinha();
                    viewer.saltaLinha();
                }
                viewer.saltaLinha();
            }
            viewer.saltaLinha();
            viewer.fimRelatorio();
            Malote malote = new Malote();
            // The PDF stream goes into a Malote that is closed before it is wrapped in the
            // returned Remessa.
            malote.inclui("pdf", viewer.getStream());
            malote.fecha();
            return new Remessa(malote);
        }
        return null;
    }

    /**
     * Collects the XML text of the selected documents, skipping those without XML, and throws a
     * user message when none has any. The texts are then passed to gerarManifestoComXML with its
     * flag set to true.
     */
    public ManifestoDocumento gerarMDFe(List<Long> idDocumentoFiscalFornecedors) throws UnicoMensagemUsuarioException {
        List<String> lista = new ArrayList<>();
        DocumentoFiscalFornecedorRN.getInstance().buscarListaPorIds(idDocumentoFiscalFornecedors).stream()
                .filter(d -> d.getArquivoXml() != null)
                .forEach(d -> lista.add(Util.byteArrayToString(d.getArquivoXml())));
        if (Util.listNullOrEmpty(lista)) {
            throw new UnicoMensagemUsuarioException(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                    UBoleto.IiIIiiiiiiIiiI(""));
        }
        return ManifestoDocumentoCommonRN.getInstance().gerarManifestoComXML(lista, true);
    }

    /**
     * Ignores a document only when its current situation allows it, recording the user who did it.
     * Otherwise it throws a message that includes the situation's description. IGNORADA rows are
     * then skipped by every batch step in this class.
     */
    public void ignorarXml(Sessao sessao, Long id) throws UnicoMensagemUsuarioException {
        DocumentoFiscalFornecedor doc = buscarPorId(id);
        if (doc.getSituacaoDocumentoFiscal().isPodeIgnorar()) {
            doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.IGNORADA);
            doc.setIdUsuarioIgnorouImportacao(sessao.getIdUsuario());
            alterar(doc, sessao);
        } else {
            throw new UnicoMensagemUsuarioException(ServicoSmarapd.IiIIiiiiiiIiiI(""),
                    UBoleto.IiIIiiiiiiIiiI("") + doc.getSituacaoDocumentoFiscal().getDescricao() + ServicoSmarapd.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * NFS-e paging works differently from NF-e and CT-e: it continues while the reply's document
     * list is not empty, moves the NSU to the largest nSU in the page, and pauses between pages.
     * Errors are handled as in the other loops, with NSU_NFSE records.
     */
    private void buscarNFSes(Sessao sessao, Filial filial, Logger logger) {
        // The CNPJ is unmasked with Util.limpaMascara here, not with the CPFCNPJ helper used for
        // NF-e and CT-e.
        String cnpj = Util.limpaMascara(filial.getCnpj(), UBoleto.IiIIiiiiiiIiiI(""));
        boolean continuarConsulta = true;
        try {
            while (continuarConsulta) {
                continuarConsulta = false;
                if (consultaNsu(filial.getId(), TipoDocumentoFiscalFornecedor.NFSE)) {
                    NfeManagerRN nfeManagerRN = new NfeManagerRN(sessao);
                    ConsultaLoteEventoResponse lote = nfeManagerRN.consultarLoteNFSePorNSU(cnpj,
                            filial.getUltimoNsuConsultaNfse() == null ? 0 : filial.getUltimoNsuConsultaNfse());
                    if (lote != null) {
                        GestaoNfeConsultaSefazRN.getInstance().incluirConsultaNsuComComunicacaoNfse(sessao, filial.getId(),
                                TipoGestaoNfeConsulta.NSU_NFSE, lote, filial.getUltimoNsuConsultaNfse());
                        logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + cnpj);
                        logger.info(UBoleto.IiIIiiiiiiIiiI("") + lote.getStatusProcessamento() + "" + lote.getMensagemUsuario());
                        logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + filial.getUltimoNsuConsultaNfse());
                        // An empty or null list ends the loop without advancing the NSU.
                        continuarConsulta = !Util.listNullOrEmpty(lote.getLoteDFe());
                        if (continuarConsulta) {
                            // Extrai as NFSes retornadas
                            Long maxNsu = lote.getLoteDFe().stream().mapToLong(LoteDFEResponse::getnSU).max().orElse(0);
                            logger.info(UBoleto.IiIIiiiiiiIiiI("") + maxNsu);
                            extrairDocumentosNfse(sessao, filial, logger, lote);
                            // Atualiza a filial
                            filial = atualizarFilialComUltimoNSU(sessao, filial, TipoDocumentoFiscalFornecedor.NFSE, maxNsu);
                            // Calls Util.espera(10000) before the next pass, only after a
                            // non-empty page.
                            Util.espera(10000);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            String stackTrace = Util.getStackTrace(e);
            try {
                GestaoNfeConsultaSefazRN.getInstance().incluirConsultaNsuSemComunicacao(sessao, filial.getId(), TipoGestaoNfeConsulta.NSU_NFSE,
                        filial.getUltimoNsuConsultaNfse(), stackTrace);
            } catch (UnicoMensagemUsuarioException e1) {
                logger.error(Util.getStackTrace(e1));
            }
            logger.info(ServicoSmarapd.IiIIiiiiiiIiiI("") + cnpj);
            logger.info(UBoleto.IiIIiiiiiiIiiI("") + filial.getUltimoNsuConsultaNfse());
            logger.error(stackTrace);
        }
    }

    /**
     * Skips null objects and NFS-e whose CNPJ equals this branch's. Documents and events are then
     * dispatched as for NF-e and CT-e, using the decoded XML and the NFSE type.
     */
    private void extrairDocumentosNfse(Sessao sessao, Filial filial, Logger logger, ConsultaLoteEventoResponse consulta) throws UnicoMensagemUsuarioException {
        for (LoteDFEResponse doc : consulta.getLoteDFe()) {
            Object objeto = doc.getObjeto();
            if (objeto == null) {
                continue;
            }
            if (objeto instanceof NFSe && this.isNFSePertenceFilial(objeto, filial)) {
                continue;
            }
            if (objeto instanceof InterfaceDocumentoFiscalFornecedor) {
                gerarDocumentoFiscalFornecedor(sessao, (InterfaceDocumentoFiscalFornecedor) objeto, doc.getXmlDecode(),
                        filial, TipoDocumentoFiscalFornecedor.NFSE, logger);
            } else if (objeto instanceof InterfaceEventoDocumentoFiscalFornecedor) {
                gerarEventoDocumentoFiscalFornecedor(sessao, filial, (InterfaceEventoDocumentoFiscalFornecedor) objeto);
            }
        }
    }

    /**
     * True when the NFS-e has a CNPJ and, once both are unmasked, it equals the branch CNPJ.
     */
    private boolean isNFSePertenceFilial(Object objeto, Filial filial) {
        NFSe nfse = (NFSe) objeto;
        if (nfse.getCNPJ() != null && Util.limpaMascara(nfse.getCNPJ(), ServicoSmarapd.IiIIiiiiiiIiiI("")).equals(Util.limpaMascara(filial.getCnpj(), UBoleto.IiIIiiiiiiIiiI("")))) {
            return true;
        }
        return false;
    }


    /**
     * Batch size for key lookups in buscarListaPorChaves.
     */
    private int getTamanhoLoteChaves() {
        return 1000;
    }

    /**
     * Splits the keys with Util.particionarLista using a batch size of 1000. It queries the DAO
     * once for each resulting batch and appends the rows in batch order.
     */
    public List<Map<String, Object>> buscarListaPorChaves(List<String> chavesAcesso) {
        List<Map<String, Object>> maps = new ArrayList<>();
        Util.particionarLista(chavesAcesso, getTamanhoLoteChaves())
                .forEach(lote -> maps.addAll(getDao().buscarListaPorChaves(lote.toArray(new String[0]))));
        return maps;
    }
}
