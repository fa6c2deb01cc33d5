/*
 * Drives the life cycle of a transport document (CT-e) against the SEFAZ services and keeps the
 * local ConhecimentoTransporte record in step with each reply. The class picks a version 3 or
 * version 4 transmitter from the CT-e parameters of the constructor session's branch. Status
 * queries, submissions, cancellations and corrections choose between the two by that flag, while
 * the disagreement events and the download go to version 4 directly. processarCte is the main
 * path: it checks connectivity, may first query a document that was already sent, and checks
 * service status to choose normal or contingency emission. It then builds the XML and either
 * stores a contingency copy, sends an EPEC event, or transmits and classifies the outcome through
 * processarRetornoCTe. Steps save the record through ConhecimentoTransporteRN, refused replies are
 * recorded through PendenciaNfeRN, and progress texts go to an optional ListenerProcesso set
 * beforehand.
 */
package br.telnerio.commons.modulo.cte;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Factory;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4.TransmissorCte4Factory;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoProtocoloCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoReciboCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoRetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InutilizacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InutilizacaoCTeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ProcessamentoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaReciboCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaSituacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEnvioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoInutilizacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.EventoCancelamentoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.ProcessamentoEventoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto.RetornoProcessamentoCteInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoZipDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.util.XMLValidator;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoComponente;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComponente;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.conhecimento.SerieConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoCTe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ModalConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusPrestacaoServicoDesacordo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cte.enums.TipoRetornoAtualizarStatusCTE;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoComponenteRN;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoComponenteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.InutilizacaoCteRN;
import br.telnerio.commons.modulo.cte.regranegocio.PrestacaoServicoDesacordoCTeRN;
import br.telnerio.commons.modulo.cte.regranegocio.SerieConhecimentoTransporteRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

/**
 * An instance is bound to the session passed to its constructor: the version flag, the cached
 * transmitters, the branch CNPJ and the pendency calls in several helpers come from that session,
 * even in methods that also take a Sessao argument.
 */
public class CTeManagerRN {

    /**
     * Built once at class load from three texts, with two line breaks between each pair.
     */
    public static final String TEXTO_EMAIL = new StringBuilder(
            ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
            .append(Util.newLine())
            .append(Util.newLine())
            .append(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))
            .append(Util.newLine())
            .append(Util.newLine())
            .append(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
            .toString();
    /**
     * Created on first use by getTransmissorCte3 and reused for the life of this instance, so the
     * branch is read from the session only once.
     */
    private TransmissorCte3 transmissorCte3;
    /**
     * Cached the same way as the version 3 transmitter and built with no disagreement record; the
     * disagreement methods build their own transmitter instead of using this one.
     */
    private TransmissorCte4 transmissorCte4;

    /**
     * Receives progress texts from mandarMensagem; while it is null those texts are dropped.
     */
    private ListenerProcesso listenerProcesso;
    private final Sessao sessao;
    /**
     * Fixed at construction and true only when the branch's CT-e version equals V4, so a later
     * change to that parameter takes effect only in a new instance.
     */
    private final boolean versao4;

    /**
     * Statuses in which the document may already have reached the authority without a final answer
     * being stored; consultarSituacaoAntesDeTransmitir queries by key only for records in one of
     * these states, so that such a record is checked before it is sent again.
     */
    private static final EnumSet<StatusConhecimento> STATUS_ENVIADO_SEM_RESPOSTA_DEFINITIVA
            = EnumSet.of(
                    StatusConhecimento.CTE_AGUARDANDO_PROCESSAMENTO,
                    StatusConhecimento.CTE_PROBLEMAS_NO_ENVIO,
                    StatusConhecimento.CTE_PROBLEMAS_NO_PROCESSAMENTO,
                    StatusConhecimento.CTE_AGUARDANDO_RECIBO,
                    StatusConhecimento.CTE_PROBLEMAS_CONSULTA_RECIBO,
                    StatusConhecimento.CTE_REJEITADA);
    /**
     * Situation codes compared with authority replies: a match on the first leads to reconciling
     * the record as authorized, a match on the second to marking it cancelled.
     */
    private static final String STATUS_SEFAZ_AUTORIZADO = "";
    private static final String STATUS_SEFAZ_CANCELADO = "";
    private static final String STATUS_SEFAZ_CHAVE_DIVERGENTE = "";
    /**
     * Protocol codes for duplicate rejections handled in processarRetornoCTe: the first retries
     * reconciliation with the record's own key, the second with a key extracted from the rejection
     * text.
     */
    private static final int REJEICAO_DUPLICIDADE_MESMA_CHAVE = 204;
    private static final int REJEICAO_DUPLICIDADE_CHAVE_DIVERGENTE = 539;
    /**
     * Appended to the error raised when a divergent-key duplicate is found while the branch option
     * for updating by previous key is off.
     */
    public static final String ROTULO_ATUALIZAR_POR_CHAVE_ANTERIOR = "";

    /**
     * Reads the branch's CT-e parameters immediately, so the session must already carry a branch
     * that has CT-e parameters.
     */
    public CTeManagerRN(Sessao sessao) {
        this.sessao = sessao;
        this.versao4 = VersaoCte.V4.equals(sessao.getFilial().getParametroCTE().getVersao());
    }

    /**
     * Builds the version 3 transmitter for the session branch on first call; if the factory
     * throws, the field stays null and the next call tries again.
     */
    public TransmissorCte3 getTransmissorCte3() throws UnicoMensagemUsuarioException {
        if (transmissorCte3 == null) {
            transmissorCte3 = TransmissorCte3Factory.getTransmissor(sessao.getFilial());
        }
        return transmissorCte3;
    }

    /**
     * Same caching as the version 3 getter; the factory receives null as its second argument here.
     */
    public TransmissorCte4 getTransmissorCte4() throws UnicoMensagemUsuarioException {
        if (transmissorCte4 == null) {
            transmissorCte4 = TransmissorCte4Factory.getTransmissor(sessao.getFilial(), null);
        }
        return transmissorCte4;
    }

    /**
     * Returns the service status from the transmitter chosen by the version flag; processarCte
     * reads its code to choose between normal and contingency emission.
     */
    public RetornoConsultaStatusServicoCTE consultarStatus()
            throws UnicoMensagemUsuarioException {
        if (versao4) {
            return getTransmissorCte4().getStatusServico();
        }
        return getTransmissorCte3().getStatusServico();
    }

    /**
     * Registers the key query with PendenciaNfeRN before asking the selected transmitter for the
     * document's situation; the reconciliation paths below all query through this method.
     */
    public RetornoConsultaSituacaoCTe consultarCTe(String chaveAcesso)
            throws UnicoMensagemUsuarioException {
        PendenciaNfeRN.getInstance().gravarPorChaveConsultaCte(this.sessao, chaveAcesso);
        if (versao4) {
            return getTransmissorCte4().consultar(chaveAcesso);
        }
        return getTransmissorCte3().consultar(chaveAcesso);
    }

    /**
     * Sends a numbering voiding request through the version 3 transmitter; with the version 4 flag
     * set it throws before contacting the service. Its arguments arrive already formatted as
     * strings from inutilizarNumeracao.
     */
    private RetornoInutilizacaoCTe inutilizar(
            String justificativa,
            String ano,
            String cnpj,
            String modelo,
            String serie,
            String numeroInicial,
            String numeroFinal) throws UnicoMensagemUsuarioException {

        if (versao4) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        return getTransmissorCte3().inutilizar(
                justificativa,
                ano,
                cnpj,
                modelo,
                serie,
                numeroInicial,
                numeroFinal);
    }

    /**
     * Emits a CT-e: rejects version 2 documents, requires connectivity, decides the emission form
     * and then leaves by one of three exits, FSDA stored locally, EPEC event sent, or normal
     * transmission. The Sessao argument supplies branch parameters and saving, while transmitters
     * and the pendency calls inside helpers use the instance's own session.
     */
    public void processarCte(Sessao sessao, ConhecimentoTransporte cte,
            ContingenciaCteListener contingenciaCteListener) throws UnicoMensagemUsuarioException {
        if (cte.getVersao().equals(VersaoCte.V2)) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        // Stays NORMAL unless the status checks below switch to the branch's configured
        // contingency type; when the throttle below skips those checks it remains NORMAL.
        FormaEmissaoCte formaEmisssao = FormaEmissaoCte.NORMAL;

        // Without connectivity emission stops with an error and nothing is saved.
        if (Util.existeConexaoInternet(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))) {
            // A true result means the authority already reported this key as authorized or
            // cancelled and the record was updated from that reply, so the method returns without
            // sending anything.
            if (!consultarSituacaoAntesDeTransmitir(sessao, cte)) {
                boolean consultarStatus = true;
                // Throttles status checks: with a stored last-check time and no FSDA flag, a new
                // check runs only after more than 180 seconds. Example: last check at 10:00:00 and
                // now 10:02:30 gives 150, so no check runs and emission stays NORMAL; at 10:03:01
                // it gives 181 and the check runs.
                if (sessao.getFilial().getParametroCTE().getUltimaConsultaStatusCte() != null && !cte.isContingenciaFSDA()) {
                    LocalDateTime now = DataHoraFactory.getDataHora();
                    long between = ChronoUnit.SECONDS.between(sessao.getFilial().getParametroCTE().getUltimaConsultaStatusCte(), now);
                    consultarStatus = between > 180;
                }
                if (consultarStatus) {
                    boolean isContingencia;
                    boolean verificarContingencia = true;
                    RetornoConsultaStatusServicoCTE retornoConsultaStatusServicoCTE = null;

                    // With forced contingency set, the status query is skipped, the reply stays
                    // null and the else branch below takes the contingency path.
                    if (!sessao.getFilial().getParametroCTE().isForcarContingenciaCte()) {

                        mandarMensagem(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                        retornoConsultaStatusServicoCTE = consultarStatus();

                        mandarMensagem(retornoConsultaStatusServicoCTE.getCodigoStatus()
                                + ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                                + retornoConsultaStatusServicoCTE.getDescricaoStatus());
                        if (!Util.stringNullOrEmpty(retornoConsultaStatusServicoCTE.getObservacao())) {
                            mandarMensagem(retornoConsultaStatusServicoCTE.getObservacao());
                        }
                    }

                    // Code 107 is the one reply taken as normal service here; the branch is
                    // reloaded by id and saved with the current time, which lets the throttle
                    // above skip checks for the next 180 seconds.
                    if (retornoConsultaStatusServicoCTE != null && retornoConsultaStatusServicoCTE.getCodigoStatus().equals(107)) {
                        isContingencia = false;
                        Filial filial = FilialRN.getInstance().buscarPorId(sessao.getFilial().getId());
                        filial.getParametroCTE().setUltimaConsultaStatusCte(DataHoraFactory.getDataHora());
                        FilialRN.getInstance().alterar(filial, sessao);
                    } else {
                        // A document already flagged as FSDA or EPEC cannot enter contingency
                        // again, so a status other than 107 stops emission for it.
                        if (cte.isContingenciaFSDA()) {
                            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                        }
                        if (cte.isContingenciaEPEC()) {
                            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                        }

                        // The contingency type comes from the branch parameters and emission
                        // cannot proceed without one; a reply of 113 from the first query skips
                        // the second check below.
                        formaEmisssao = sessao.getFilial().getParametroCTE().getTipoContingenciaCte();
                        if (formaEmisssao == null) {
                            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                        } else if (retornoConsultaStatusServicoCTE != null && retornoConsultaStatusServicoCTE.getCodigoStatus().equals(113)) {
                            verificarContingencia = false;
                        }
                        isContingencia = true;
                    }

                    // Re-checks status before emitting in contingency; if the reply is neither 113
                    // nor 107, the listener is asked to handle contingency or, without a listener,
                    // emission stops with an error. It calls the same consultarStatus, so it
                    // reaches the same transmitter as the first check.
                    if (isContingencia && verificarContingencia) {
                        mandarMensagem(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                                + formaEmisssao.getDescricao());

                        RetornoConsultaStatusServicoCTE retornoConsultaStatusServicoCTEContingencia = consultarStatus();

                        mandarMensagem(retornoConsultaStatusServicoCTEContingencia.getCodigoStatus()
                                    + ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                                    + retornoConsultaStatusServicoCTEContingencia.getDescricaoStatus());
                        if (!Util.stringNullOrEmpty(retornoConsultaStatusServicoCTEContingencia.getObservacao())) {
                            mandarMensagem(retornoConsultaStatusServicoCTEContingencia.getObservacao());
                        }
                        if (!retornoConsultaStatusServicoCTEContingencia.getCodigoStatus().equals(113)
                                && !retornoConsultaStatusServicoCTEContingencia.getCodigoStatus().equals(107)) {
                            // When solicitarContingencia returns normally, processing resumes
                            // below with the contingency emission form already chosen.
                            if (contingenciaCteListener != null) {
                                contingenciaCteListener.solicitarContingencia(sessao, cte);
                            } else {
                                throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                                        ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                            }
                        }
                    }
                }
            } else {
                return;
            }
        } else {
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        // Pendency validation by record id runs on normal and contingency paths alike, before the
        // XML is generated.
        PendenciaNfeRN.getInstance().validarPorIdCte(sessao, cte);

        // Documents already flagged EPEC or FSDA keep their stored emission form, while the local
        // formaEmisssao still decides which branch below runs.
        if (!cte.isContingenciaEPEC() && !cte.isContingenciaFSDA()) {
            cte.setFormaEmissao(formaEmisssao);
        }

        GeradorXMLCTe geradorXMLCTe = new GeradorXMLCTe();
        CTeXML xml = geradorXMLCTe.gerarXml(cte, sessao);

        // The access key from the generated XML is set on the record before any of the branches
        // below saves it.
        cte.setChaveAcesso(xml.getChaveAcesso());

        // FSDA contingency: the serialized XML is kept on the record as UTF-8 bytes and nothing is
        // sent to the authority now.
        if (formaEmisssao.equals(FormaEmissaoCte.CONTINGENCIA_FSDA)) {
            String arquivoXmlAssinado = XStreamUtil.toXml(xml, false, xml.getClass());

            cte.setStatus(StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_FSDA);
            cte.setContingenciaFSDA(true);
            cte.setArquivoXmlContingencia(arquivoXmlAssinado.getBytes(StandardCharsets.UTF_8));

            ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);
            mandarMensagem(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            return;
        }

        // EPEC contingency: an EPEC event is sent with the values gathered below, and the record
        // is updated only when the event is accepted.
        if (formaEmisssao.equals(FormaEmissaoCte.EPEC_RS)
                || formaEmisssao.equals(FormaEmissaoCte.EPEC_SP)) {

            mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));

            // The service taker found by ConhecimentoTransporteCommonRN supplies the recipient
            // document (mask removed), the state registration reduced to digits and the state
            // looked up from its address.
            Entidade tomadorServico = ConhecimentoTransporteCommonRN.getInstance().getTomadorServico(cte);

            String cnpjTransportadora = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());
            String chaveAcesso = cte.getChaveAcesso();
            LocalDateTime dataHoraContigencia = cte.getDataHoraContingencia();
            String motivoContigencia = cte.getMotivoContigencia();

            BigDecimal valorIcms = cte.getValorIcms();
            BigDecimal valorTotalPrestacaoServicos = cte.getValorTotalPrestacaoServicos();
            BigDecimal valorAverbacao = cte.getValorAverbacao();
            // The city code is parsed from the service taker's id; a non-numeric id throws
            // NumberFormatException here, before anything is sent.
            int codigoIbgeCidade = Integer.parseInt(cte.getTomadorServico().getId());
            String ufDestinatario = EstadoRN.getInstance().buscarPorId(tomadorServico.getEndereco().getIdEstado()).getCodigo();

            String identificacaoDestinatario = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tomadorServico.getCnpjCpf());
            String ieDestinatario = Util.apenasNumeros(tomadorServico.getInscricaoEstadual());
            String tipoDocumentoDestinatario = ModalConhecimento.RODOVIARIO.getId();

            // Origin and destination state codes are looked up from the record's own state ids,
            // separately from the taker's address state above.
            String ufOrigem = EstadoRN.getInstance().buscarPorId(cte.getIdEstadoOrigem()).getCodigo();
            String ufTomadorServico = EstadoRN.getInstance().buscarPorId(cte.getIdEstadoDestino()).getCodigo();

            // Runs PendenciaNfeRN's EPEC validation for this key before the event goes out.
            PendenciaNfeRN.getInstance().validarPorEventoChaveCte(sessao, cte.getChaveAcesso(), TipoEventoCTe.EPEC);

            RetornoEventoCTE retornoEventoCTE;

            if (versao4) {
                retornoEventoCTE = getTransmissorCte4().contingenciaEPEC(
                        cnpjTransportadora,
                        chaveAcesso,
                        dataHoraContigencia,
                        motivoContigencia,
                        valorIcms,
                        valorTotalPrestacaoServicos,
                        valorAverbacao,
                        codigoIbgeCidade,
                        ufDestinatario,
                        identificacaoDestinatario,
                        ieDestinatario,
                        tipoDocumentoDestinatario,
                        ufOrigem,
                        ufTomadorServico,
                        formaEmisssao);
            } else {
                retornoEventoCTE = getTransmissorCte3().contingenciaEPEC(
                        cnpjTransportadora,
                        chaveAcesso,
                        dataHoraContigencia,
                        motivoContigencia,
                        valorIcms,
                        valorTotalPrestacaoServicos,
                        valorAverbacao,
                        codigoIbgeCidade,
                        ufDestinatario,
                        identificacaoDestinatario,
                        ieDestinatario,
                        tipoDocumentoDestinatario,
                        ufOrigem,
                        ufTomadorServico,
                        formaEmisssao);
            }

            Integer codigoRespostaEpec = retornoEventoCTE.getInformacaoRetornoEventoCTE().getCodigoStatus();

            mandarMensagem(codigoRespostaEpec
                    + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus());

            // Codes 134 and 135 are both accepted; the record then keeps two UTF-8 XMLs, the
            // document itself and the signed event together with its reply.
            if (codigoRespostaEpec.equals(134) || codigoRespostaEpec.equals(135)) {

                cte.setStatus(StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_EPEC);
                cte.setTipoAmbiente(sessao.getFilial().getParametroCTE().getTipoAmbienteCte());
                cte.setContingenciaEPEC(true);

                String arquivoXmlAssinado = XStreamUtil.toXml(xml, false, xml.getClass());

                // gerar xml do evento para gravar no Conhecimento
                ProcessamentoEventoCTe processamentoEventoCTe = new ProcessamentoEventoCTe();
                processamentoEventoCTe.setEventoCTe(retornoEventoCTE.getEventoCteAssinado());
                processamentoEventoCTe.setRetornoEventoCTe(retornoEventoCTE);

                String arquivoXmlAssinadoEvento = XStreamUtil.toXml(processamentoEventoCTe, false, ProcessamentoEventoCTe.class);
                cte.setArquivoXmlContingenciaEPEC(arquivoXmlAssinadoEvento.getBytes(StandardCharsets.UTF_8));
                cte.setArquivoXmlContingencia(arquivoXmlAssinado.getBytes(StandardCharsets.UTF_8));

                ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);
            } else {
                // Any other EPEC code is only recorded as a pendency: the record is not saved and
                // no exception is raised, so the caller sees normal completion.
                PendenciaNfeRN.getInstance().gravarEventoCte(sessao,
                        cte.getChaveAcesso(),
                        TipoEventoCTe.EPEC,
                        codigoRespostaEpec,
                        retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus());
            }
        } else {
            mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));

            // Saved as awaiting processing before the send, so if the send fails or the process
            // stops the record sits in a state that STATUS_ENVIADO_SEM_RESPOSTA_DEFINITIVA covers,
            // and the next processarCte queries the authority before resending.
            cte.setStatus(StatusConhecimento.CTE_AGUARDANDO_PROCESSAMENTO);
            cte.setTipoAmbiente(sessao.getFilial().getParametroCTE().getTipoAmbienteCte());

            ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);

            if (versao4) {
                processarCTe4(sessao, cte, formaEmisssao, xml);
            } else {
                processarCTe3(sessao, cte, formaEmisssao, xml);
            }
        }

    }

    /**
     * Version 4 submission returns the processing result and the XML in one reply, which goes
     * straight to processarRetornoCTe. A send failure marks the record as a sending problem, saves
     * it and rethrows with the original message appended.
     */
    private void processarCTe4(Sessao sessao,
            ConhecimentoTransporte cte,
            FormaEmissaoCte formaEmisssao,
            CTeXML xml) throws UnicoMensagemUsuarioException {
        RetornoCTe retornoCte;
        try {
            retornoCte = getTransmissorCte4().processar(cte.getNumeroConhecimento(), xml, formaEmisssao);
        } catch (UnicoMensagemUsuarioException ex) {
            cte.setStatus(StatusConhecimento.CTE_PROBLEMAS_NO_ENVIO);
            ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);

            throw new UnicoMensagemUsuarioException(
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + Util.lineSeparator
                    + ex.getMessage());
        }
        // Blank transmission code and reason are passed because the non-null reply overwrites both
        // inside processarRetornoCTe.
        processarRetornoCTe(sessao, cte, retornoCte.getCteXML(), "", "", retornoCte, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Version 3 submission returns a receipt: the record is saved as awaiting receipt, then the
     * result is polled by receipt number and handed to processarRetornoCTe.
     */
    private void processarCTe3(Sessao sessao,
            ConhecimentoTransporte cte,
            FormaEmissaoCte formaEmisssao,
            CTeXML xml) throws UnicoMensagemUsuarioException {
        // The branch state is compared with a fixed text and the outcome is passed along to the
        // transmitter's processar call.
        boolean isEstadoEspecial = ConsultaDataCertificado.IiIIiiiiiiIiiI("").equals(sessao.getFilial().getEstado());
        RetornoEnvioCTe retornoEnvioCTe;
        try {
            retornoEnvioCTe = getTransmissorCte3().processar(cte.getNumeroConhecimento(), xml, formaEmisssao, isEstadoEspecial);
        } catch (UnicoMensagemUsuarioException ex) {
            cte.setStatus(StatusConhecimento.CTE_PROBLEMAS_NO_ENVIO);
            ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);

            throw new UnicoMensagemUsuarioException(
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + Util.lineSeparator
                    + ex.getMessage());
        }

        String numeroRecibo = "";
        LocalDateTime dataHoraRecibo = null;

        String statusTransmissao = retornoEnvioCTe.getCodigoStatus();
        String motivoTransmissao = retornoEnvioCTe.getMotivo();

        InformacaoReciboCTe reciboCTe = retornoEnvioCTe.getRecibo();
        // Without a receipt the number stays blank and the receipt time null; the record is still
        // saved as awaiting receipt and no polling follows, so the method ends there.
        if (reciboCTe != null) {
            numeroRecibo = reciboCTe.getNumeroRecibo();
            dataHoraRecibo = reciboCTe.getDataHoraRecibo();
        }

        mandarMensagem(statusTransmissao
                + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                + motivoTransmissao);

        cte.setReciboTransmissaoCte(numeroRecibo);
        // The batch code is stored converted by Util.string2Integer next to its reason, the
        // receipt and its time.
        cte.setCodigoStatusTransmissaoCte(Util.string2Integer(statusTransmissao));
        cte.setMensagemTransmissaoCte(motivoTransmissao);
        cte.setRecebimentoCte(dataHoraRecibo);
        cte.setStatus(StatusConhecimento.CTE_AGUARDANDO_RECIBO);

        ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);

        // A polling failure leaves the record in CTE_PROBLEMAS_CONSULTA_RECIBO, which is listed in
        // STATUS_ENVIADO_SEM_RESPOSTA_DEFINITIVA, so a later processarCte queries by key before
        // resending.
        if (!Util.stringNullOrEmpty(numeroRecibo)) {
            RetornoConsultaReciboCTe retornoConsultaReciboCTe;
            try {
                retornoConsultaReciboCTe = getStatusReciboCTe3(numeroRecibo, cte);
            } catch (UnicoMensagemUsuarioException e) {
                cte.setStatus(StatusConhecimento.CTE_PROBLEMAS_CONSULTA_RECIBO);
                ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);

                throw new UnicoMensagemUsuarioException(
                        ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                        ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                        + Util.lineSeparator
                        + e.getMessage());
            }
            processarRetornoCTe(sessao, cte, retornoEnvioCTe.getCteXML(), statusTransmissao, motivoTransmissao, retornoConsultaReciboCTe, "");
        }
    }

    /**
     * Turns a processing reply into a record status and saves it. The protocol's code and reason,
     * when present, take precedence over the batch-level ones; duplicate rejections may instead
     * hand over to reconciliation, which saves the record itself and makes this method return
     * early.
     */
    private void processarRetornoCTe(Sessao sessao, ConhecimentoTransporte cte,
            CTeXML cteXML,
            String statusTransmissao,
            String motivoTransmissao,
            RetornoProcessamentoCteInterface retornoConsultaReciboCTe,
            String versaoConhecimento) throws UnicoMensagemUsuarioException {

        String statusProtocolo = null;
        String motivoProtocolo = null;
        String numeroProtocolo = null;

        // A null reply leaves the transmission values passed in as the only source and all
        // protocol values null.
        if (retornoConsultaReciboCTe != null) {
            statusTransmissao = retornoConsultaReciboCTe.getCodigoStatus();
            motivoTransmissao = retornoConsultaReciboCTe.getMotivo();

            if (retornoConsultaReciboCTe.getProtocolo() != null
                    && retornoConsultaReciboCTe.getProtocolo().getInformacaoProtocolo() != null) {

                statusProtocolo = retornoConsultaReciboCTe.getProtocolo().getInformacaoProtocolo().getCodigoStatus();

                motivoProtocolo = retornoConsultaReciboCTe.getProtocolo().getInformacaoProtocolo().getMotivo();
                numeroProtocolo = retornoConsultaReciboCTe.getProtocolo().getInformacaoProtocolo().getNumeroProtocolo();
            }
        }

        // The conditional covers the whole concatenation: the protocol reason alone is shown when
        // present, otherwise batch code, separator text and batch reason.
        mandarMensagem(motivoProtocolo != null
                ? motivoProtocolo
                : statusTransmissao
                + ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                + motivoTransmissao);

        // Example: a batch code of 104 together with protocol code 100 gives 100 here; with no
        // protocol block the batch code is used instead.
        int codigoStatusProtocolo = Util.string2int(statusProtocolo != null ? statusProtocolo : statusTransmissao);
        String mensagemFinal = motivoProtocolo != null ? motivoProtocolo : motivoTransmissao;
        String chaveAutorizadaRejeicao = null;
        // For a REJEICAO_DUPLICIDADE_CHAVE_DIVERGENTE code a key is extracted from the reason
        // text; it stays null unless it belongs to this document.
        if (codigoStatusProtocolo == REJEICAO_DUPLICIDADE_CHAVE_DIVERGENTE) {
            chaveAutorizadaRejeicao = getChaveAutorizadaDaRejeicao539(cte, mensagemFinal);
        }
        final boolean atualizarPorChaveAnteriorAtiva = sessao.getFilial().getParametroCTE().isAtualizarPorChaveAnteriorCte();

        // Cases are tried in order. 100 becomes CTE_AUTORIZADA; 539 with an extracted key and the
        // branch option on tries reconciliation with that key and returns if it succeeds; 204
        // tries reconciliation with the record's own key; 201 to 299, 401 to 700 or 999 become
        // CTE_REJEITADA with a pendency; 301, 302 or 110 become CTE_NEGADA; anything else, such as
        // 103, stays NORMAL. A 204 or 539 whose reconciliation fails lands in the rejection range.
        StatusConhecimento status = StatusConhecimento.NORMAL;
        if (codigoStatusProtocolo == 100) {
            status = StatusConhecimento.CTE_AUTORIZADA;
        } else if (chaveAutorizadaRejeicao != null && atualizarPorChaveAnteriorAtiva
                && reconciliarComChaveAutorizadaNaSefaz(sessao, cte, chaveAutorizadaRejeicao)) {
            return;
        } else if (codigoStatusProtocolo == REJEICAO_DUPLICIDADE_MESMA_CHAVE
                && reconciliarComChaveAutorizadaNaSefaz(sessao, cte, cte.getChaveAcesso())) {
            return;
        } else if ((codigoStatusProtocolo > 200 && codigoStatusProtocolo < 300)
                || (codigoStatusProtocolo > 400 && codigoStatusProtocolo < 701)
                || codigoStatusProtocolo == 999) {
            PendenciaNfeRN.getInstance().gravarTransmissaoCte(sessao, cte.getId(), codigoStatusProtocolo, mensagemFinal);
            status = StatusConhecimento.CTE_REJEITADA;
        } else if (codigoStatusProtocolo > 300 && codigoStatusProtocolo < 303
                || codigoStatusProtocolo == 110) {
            status = StatusConhecimento.CTE_NEGADA;
        }

        // Batch and protocol fields are all written on every path that reaches this point,
        // including null protocol fields when the reply had no protocol.
        cte.setCodigoStatusTransmissaoCte(Util.string2Integer(statusTransmissao));
        cte.setMensagemTransmissaoCte(motivoTransmissao);

        cte.setCodigoStatusProtocoloCte(codigoStatusProtocolo);
        cte.setMensagemProtocoloCte(motivoProtocolo);
        cte.setProtocoloCte(numeroProtocolo);
        cte.setStatus(status);
        cte.setTipoAmbiente(sessao.getFilial().getParametroCTE().getTipoAmbienteCte());

        // Only an authorized result gets a distribution XML: the wrapper taken from cteXML
        // receives the version text passed in, the reply's protocol and the document, and is
        // serialized for storage.
        if (StatusConhecimento.CTE_AUTORIZADA.equals(status)) {
            CTeDistribuicaoInterface cteDistribuicao = cteXML.getInstanceDistribuicao();
            cteDistribuicao.setVersao(versaoConhecimento);
            if (retornoConsultaReciboCTe != null) {
                cteDistribuicao.setProtocolo(retornoConsultaReciboCTe.getProtocolo());
            }
            cteDistribuicao.setCteXML(cteXML);
            String arquivoXmlAssinadoAprovado = XStreamUtil.toXml(cteDistribuicao, false, cteDistribuicao.getClass());
            cte.setArquivoXmlAutorizada(arquivoXmlAssinadoAprovado.getBytes(StandardCharsets.UTF_8));
        }

        ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);

        // Saved first, then raised: a divergent-key duplicate with the branch option off keeps the
        // rejected status and the message names the document number, the authorized key and the
        // option label.
        if (chaveAutorizadaRejeicao != null && !atualizarPorChaveAnteriorAtiva) {
            throw new UnicoMensagemUsuarioException(
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI("") + cte.getNumeroConhecimento()
                    + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("") + chaveAutorizadaRejeicao
                    + ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                    + ROTULO_ATUALIZAR_POR_CHAVE_ANTERIOR + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Returns true only when the record was updated from the authority as authorized or cancelled.
     * No key, a status outside STATUS_ENVIADO_SEM_RESPOSTA_DEFINITIVA, a failed query, an empty
     * code or any other code return false, so processarCte goes on to transmit.
     */
    private boolean consultarSituacaoAntesDeTransmitir(Sessao sessao, ConhecimentoTransporte cte)
            throws UnicoMensagemUsuarioException {
        final String chaveAcesso = cte.getChaveAcesso();
        if (Util.stringNullOrEmpty(chaveAcesso)
                || !STATUS_ENVIADO_SEM_RESPOSTA_DEFINITIVA.contains(cte.getStatus())) {
            return false;
        }

        mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + chaveAcesso
                + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        RetornoConsultaSituacaoCTe retorno;
        try {
            // A query error is reported to the listener and swallowed; transmission then proceeds
            // as if the document had not been sent before.
            retorno = consultarCTe(chaveAcesso);
        } catch (UnicoMensagemUsuarioException e) {
            mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                    + e.getMensagemSemCodigoDeErro()
                    + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            return false;
        }

        if (retorno == null || Util.stringNullOrEmpty(retorno.getCodigoStatus())) {
            return false;
        }

        mandarMensagem(retorno.getCodigoStatus()
                + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + retorno.getMotivo());

        final String codigoStatus = retorno.getCodigoStatus();
        if (STATUS_SEFAZ_AUTORIZADO.equals(codigoStatus)) {
            // True is returned whether or not the XML download inside the reconciliation
            // succeeded; when it did not, the record keeps its previous status with the protocol
            // data and a message saved.
            reconciliarComChaveAutorizada(sessao, cte, chaveAcesso, retorno);
            return true;
        }
        if (STATUS_SEFAZ_CANCELADO.equals(codigoStatus)) {
            aplicarCancelamentoConsultado(sessao, cte, chaveAcesso, retorno);
            return true;
        }
        return false;
    }

    /**
     * Pulls the bracketed value that follows a marker out of the rejection text and accepts it
     * only if ConhecimentoTransporteCommonRN says it belongs to this document under the branch
     * CNPJ; otherwise null, which makes processarRetornoCTe treat the code as a plain rejection.
     */
    private String getChaveAutorizadaDaRejeicao539(
            ConhecimentoTransporte cte,
            String mensagemRejeicao) {

        final String chave = Util.extrairValorMarcadorColchetes(
                mensagemRejeicao,
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        if (chave == null || !ConhecimentoTransporteCommonRN.getInstance().chavePertenceAoConhecimento(
                chave, cte, sessao.getFilial().getCnpj())) {
            return null;
        }

        mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                + chave + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        return chave;
    }

    /**
     * Queries the given key and reconciles only when the reply code equals the value compared
     * below; a blank key, a failed query, a missing reply or a different code report a message and
     * return false, so the caller continues with rejection handling.
     */
    private boolean reconciliarComChaveAutorizadaNaSefaz(
            Sessao sessao, ConhecimentoTransporte cte, String chaveAcesso)
            throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(chaveAcesso)) {
            return false;
        }

        mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                + chaveAcesso + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        RetornoConsultaSituacaoCTe retorno;
        try {
            retorno = consultarCTe(chaveAcesso);
        } catch (UnicoMensagemUsuarioException e) {
            mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                    + e.getMensagemSemCodigoDeErro() + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            return false;
        }

        if (retorno == null || !"".equals(retorno.getCodigoStatus())) {
            mandarMensagem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                    + (retorno == null ? "" : ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + retorno.getCodigoStatus()
                    + ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                    + retorno.getMotivo()));
            return false;
        }

        reconciliarComChaveAutorizada(sessao, cte, chaveAcesso, retorno);
        return true;
    }

    /**
     * Copies the authority's protocol into the record, derives the emission form from the key,
     * then tries to download the authorized XML. The status becomes CTE_AUTORIZADA only when the
     * download returns bytes; otherwise the transmission message is set and the status is left as
     * it was. The record is saved in both cases and the return value tells whether the XML was
     * obtained. The reply must carry a protocol with its information block.
     */
    public boolean reconciliarComChaveAutorizada(
            Sessao sessao, ConhecimentoTransporte cte,
            String chaveAcesso, RetornoConsultaSituacaoCTe retorno)
            throws UnicoMensagemUsuarioException {
        final InformacaoProtocoloCTe protocolo
                = retorno.getProtocoloCTe().getInformacaoProtocolo();

        cte.setChaveAcesso(chaveAcesso);
        cte.setCodigoStatusProtocoloCte(
                Util.string2int(protocolo.getCodigoStatus()));
        cte.setMensagemProtocoloCte(protocolo.getMotivo());
        cte.setProtocoloCte(protocolo.getNumeroProtocolo());
        // The protocol time text is converted with DataHoraFactory.isoString2LocalDateTime and
        // stored as the receipt time.
        cte.setRecebimentoCte(parseDataHoraProtocolo(protocolo.getDataHora()));
        cte.setTipoAmbiente(sessao.getFilial().getParametroCTE().getTipoAmbienteCte());
        aplicarFormaEmissaoDaChave(cte, chaveAcesso);

        // Downloads with pendency validation skipped; a failure comes back as null after a
        // progress message.
        byte[] xmlAutorizado = baixarXmlAutorizado(chaveAcesso);
        if (xmlAutorizado != null) {
            cte.setArquivoXmlAutorizada(xmlAutorizado);
            cte.setStatus(StatusConhecimento.CTE_AUTORIZADA);
            mandarMensagem(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + chaveAcesso + ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                    + protocolo.getNumeroProtocolo());
        } else {
            String msg = ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + protocolo.getNumeroProtocolo()
                    + ConsultaDataCertificado.IiIIiiiiiiIiiI("");
            cte.setMensagemTransmissaoCte(msg);
            mandarMensagem(msg);
        }
        ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);
        return xmlAutorizado != null;
    }

    /**
     * Leaves the record untouched when no form can be read from the key. A non-contingency form
     * clears both contingency flags, while a contingency form is set and the existing flags are
     * kept.
     */
    private void aplicarFormaEmissaoDaChave(ConhecimentoTransporte cte,
            String chaveAcesso) {
        final FormaEmissaoCte forma = ConhecimentoTransporteCommonRN.getInstance()
                .getFormaEmissaoDaChave(chaveAcesso);
        if (forma == null) {
            return;
        }
        cte.setFormaEmissao(forma);
        if (!forma.isContingencia()) {
            cte.setContingenciaEPEC(false);
            cte.setContingenciaFSDA(false);
        }
    }

    /**
     * Turns a download failure into null plus a progress message, letting reconciliation save the
     * protocol data even without the XML.
     */
    private byte[] baixarXmlAutorizado(String chaveAcesso) {
        try {
            return downloadCte(chaveAcesso, true);
        } catch (UnicoMensagemUsuarioException e) {
            mandarMensagem(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                    + e.getMensagemSemCodigoDeErro());
            return null;
        }
    }

    /**
     * Marks the record cancelled from a situation query: protocol number and justification come
     * from the last cancellation event, the message from the last event's information block, and
     * blanks are used when the reply lists none. The stored protocol code is the query's own
     * situation code.
     */
    private void aplicarCancelamentoConsultado(
            Sessao sessao, ConhecimentoTransporte cte,
            String chaveAcesso, RetornoConsultaSituacaoCTe retorno)
            throws UnicoMensagemUsuarioException {
        final EventoCancelamentoCTe evento = getEventoCancelamento(retorno);
        final InformacaoRetornoEventoCTE info = getInformacaoUltimoEvento(retorno);

        cte.setChaveAcesso(chaveAcesso);
        cte.setCodigoStatusProtocoloCte(Util.string2int(retorno.getCodigoStatus()));
        cte.setProtocoloCte(evento != null ? evento.getNumeroProtocolo() : "");
        cte.setMensagemProtocoloCte(info != null ? info.getDescricaoStatus() : "");
        cte.setStatus(StatusConhecimento.CANCELADA);
        cte.setJustificativaCancelamento(evento != null ? evento.getJustificativa() : "");

        ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);
    }

    /**
     * Skips null entries and events without a cancellation part and keeps the last match in list
     * order. Example: cancellation A, another event, cancellation B yields B.
     */
    private EventoCancelamentoCTe getEventoCancelamento(
            RetornoConsultaSituacaoCTe retorno) {
        if (Util.listNullOrEmpty(retorno.getListaEventoCTe())) {
            return null;
        }
        return retorno.getListaEventoCTe().stream()
                .filter(ev -> ev != null && ev.getEventoCTe() != null)
                .map(ev -> ev.getEventoCTe().getInformacaoEvento()
                .getDetalheEventoCTe().getEventoCancelamento())
                .filter(canc -> canc != null)
                .reduce((anterior, atual) -> atual)
                .orElse(null);
    }

    /**
     * Same last-in-order selection, over every listed event that has a body, whatever its type.
     */
    private InformacaoRetornoEventoCTE getInformacaoUltimoEvento(
            RetornoConsultaSituacaoCTe retorno) {
        if (Util.listNullOrEmpty(retorno.getListaEventoCTe())) {
            return null;
        }
        return retorno.getListaEventoCTe().stream()
                .filter(ev -> ev != null && ev.getEventoCTe() != null)
                .map(ev -> ev.getEventoCTe().getInformacaoEvento())
                .reduce((anterior, atual) -> atual)
                .orElse(null);
    }

    private LocalDateTime parseDataHoraProtocolo(String dataHora) {
        return DataHoraFactory.isoString2LocalDateTime(dataHora);
    }

    /**
     * Polls the version 3 receipt status after a 1 s pause, recording a pendency per attempt.
     * Pending replies wait 15 s during the first 10 attempts and 60 s afterwards. The limit is the
     * PendenciaNfeRN maximum minus 10: with a maximum of 30, attempt 20 throws before querying, so
     * at most 19 queries run over roughly 1 + 10×15 + 9×60 = 691 s; a maximum of 11 or less throws
     * on the first attempt.
     */
    public RetornoConsultaReciboCTe getStatusReciboCTe3(String numeroRecibo,
            ConhecimentoTransporte cte)
            throws UnicoMensagemUsuarioException {
        int i = 0;
        int j = 10;
        String codigoEstado = "";
        Util.espera(1000);
        while (true) {
            i++;

            PendenciaNfeRN.getInstance().gravarPorReciboCte(sessao, numeroRecibo);
            // The maximum is read again on every attempt; on reaching the limit the record is
            // saved as CTE_PROBLEMAS_CONSULTA_RECIBO before the exception.
            if (i >= PendenciaNfeRN.getInstance().getQuantidadeMaximaConsultaReciboNfe(sessao).intValue() - 10) {
                cte.setStatus(StatusConhecimento.CTE_PROBLEMAS_CONSULTA_RECIBO);
                ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);
                throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")
                        + numeroRecibo + ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
            }

            // The receipt query passes the record's emission form to the transmitter.
            RetornoConsultaReciboCTe retornoConsultaReciboCTe = getTransmissorCte3().getStatusRecibo(numeroRecibo, cte.getFormaEmissao());
            String statusConsulta = retornoConsultaReciboCTe.getCodigoStatus();
            String statusProtocolo = null;
            if (retornoConsultaReciboCTe.getProtocolo() != null && retornoConsultaReciboCTe.getProtocolo().getInformacaoProtocolo() != null) {
                statusProtocolo = retornoConsultaReciboCTe.getProtocolo().getInformacaoProtocolo().getCodigoStatus();
            }

            // The state code is looked up again on every attempt from the branch's state id, with
            // a default when the map has no entry.
            codigoEstado = (String) EstadoCommonRN.getInstance().buscarValoresPorID(sessao.getFilial().getIdEstado(), new String[]{""}).getOrDefault("", "");

            // A reply counts as pending when its code matches the first text, or when the
            // state-specific condition holds and no protocol came back; any other reply,
            // rejections included, ends the loop and is returned.
            boolean aguardandoProtocolo = statusConsulta.equals(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")) && codigoEstado.equalsIgnoreCase(ConsultaDataCertificado.IiIIiiiiiiIiiI("")) && statusProtocolo == null;
            if (statusConsulta.equals(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")) || aguardandoProtocolo) {
                if (i > j) {
                    Util.espera(60000);
                } else {
                    Util.espera(15000);
                }
            } else {
                return retornoConsultaReciboCTe;
            }
        }
    }

    /**
     * Runs inside a transaction opened here: duplicates are removed first, the cancel event is
     * sent with accents stripped from the justification, and codes 134 or 135 commit the cancelled
     * record with the event XML. Any other code rolls back, which also undoes the duplicate
     * removal, and records a pendency. The reply is reported in both cases and a refused
     * cancellation raises no exception.
     */
    public void cancelarCTe(Sessao sessao, ConhecimentoTransporte cte, String justificativa) throws UnicoMensagemUsuarioException {
        ConnectionSql.inicioTransacao();

        ConhecimentoTransporteRN.getInstance().excluirDuplicatas(sessao, cte);

        PendenciaNfeRN.getInstance().validarPorEventoChaveCte(sessao, cte.getChaveAcesso(), TipoEventoCTe.CANCELAMENTO);

        RetornoEventoCTE retornoEventoCTE;
        if (versao4) {
            retornoEventoCTE = getTransmissorCte4().cancelar(
                    CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()),
                    cte.getChaveAcesso(),
                    cte.getProtocoloCte(),
                    Util.removerAcentos(justificativa));
        } else {
            retornoEventoCTE = getTransmissorCte3().cancelar(
                    CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()),
                    cte.getChaveAcesso(),
                    cte.getProtocoloCte(),
                    Util.removerAcentos(justificativa));
        }

        Integer codigoRespostaCancel = retornoEventoCTE.getInformacaoRetornoEventoCTE().getCodigoStatus();
        if (codigoRespostaCancel.equals(134) || codigoRespostaCancel.equals(135)) {
            cte.setStatus(StatusConhecimento.CANCELADA);
            cte.setCodigoStatusProtocoloCte(codigoRespostaCancel);
            cte.setMensagemProtocoloCte(retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus());
            // The justification is stored as typed, accents included; only the copy sent to the
            // authority has them removed.
            cte.setJustificativaCancelamento(justificativa);

            // The cancellation time is the local clock at the moment the reply is accepted, not a
            // time taken from the reply.
            cte.setDataHoraCancelamento(DataHoraFactory.getDataHora());

            // gerar xml do evento para gravar no Conhecimento
            ProcessamentoEventoCTe processamentoEventoCTe = new ProcessamentoEventoCTe();
            processamentoEventoCTe.setEventoCTe(retornoEventoCTE.getEventoCteAssinado());
            processamentoEventoCTe.setRetornoEventoCTe(retornoEventoCTE);

            String xmlCancelamento = XStreamUtil.toXml(processamentoEventoCTe, false, ProcessamentoEventoCTe.class);
            cte.setArquivoXmlCancelada(xmlCancelamento.getBytes(StandardCharsets.UTF_8));

            ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);
            ConnectionSql.commit();
        } else {
            ConnectionSql.rollback();
            PendenciaNfeRN.getInstance().gravarEventoCte(
                    sessao, cte.getChaveAcesso(), TipoEventoCTe.CANCELAMENTO,
                    codigoRespostaCancel, retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus());
        }
        mandarMensagem(codigoRespostaCancel + ConsultaDataCertificado.IiIIiiiiiiIiiI("")
                + retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus());
    }

    /**
     * Voids a range of numbers in a series under version 3; version 4 or higher is refused up
     * front. The record is built from the session branch, validated against pendencies and
     * existing numbering, then sent. On success it is stored with its distribution XML and
     * InutilizacaoCteRN.excluirConhecimentos runs; on refusal a pendency is committed in a fresh
     * transaction and the refusal is raised.
     */
    public void inutilizarNumeracao(Sessao sessao, LocalDate ano, Long idSerie, Long numeroInicial,
            Long numeroFinal, String justificativa
    ) throws UnicoMensagemUsuarioException {
        if (VersaoCte.isVersao4OuSuperior(sessao.getFilial().getParametroCTE().getVersao())) {
            throw new UnicoMensagemUsuarioException(
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        InutilizacaoCte inutilizacaoCTe = new InutilizacaoCte();

        inutilizacaoCTe.setAno(ano);
        inutilizacaoCTe.setCnpj(sessao.getFilial().getCnpj());

        Estado estado = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
        // A missing state or series leaves that field unset instead of failing here.
        if (estado != null) {
            inutilizacaoCTe.setCodigoEstado(estado.getCodigoIbge());
        }

        inutilizacaoCTe.setIdFilial(sessao.getFilial().getId());
        inutilizacaoCTe.setIdUsuario(sessao.getUsuario().getId());
        inutilizacaoCTe.setJustificativa(justificativa);
        inutilizacaoCTe.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
        inutilizacaoCTe.setNumeroInicial(numeroInicial);
        inutilizacaoCTe.setNumeroFinal(numeroFinal);

        SerieConhecimentoTransporte serieCte = SerieConhecimentoTransporteRN.getInstance().buscarPorId(idSerie);
        if (serieCte != null) {
            inutilizacaoCTe.setSerie(serieCte.getSerie());
        }

        inutilizacaoCTe.setTipoAmbiente(sessao.getFilial().getParametroCTE().getTipoAmbienteCte());
        inutilizacaoCTe.setDataInutilizacao(DataHoraFactory.getDataHora());

        // Pendency validation uses the model id, series and range just placed on the record, so it
        // runs after the series lookup.
        PendenciaNfeRN.getInstance().validarPorChaveInutilizacaoCte(
                sessao,
                ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId(),
                inutilizacaoCTe.getSerie(),
                inutilizacaoCTe.getNumeroInicial(),
                inutilizacaoCTe.getNumeroFinal());

        // InutilizacaoCteRN checks the requested numbering before anything is sent.
        InutilizacaoCteRN.getInstance().verificaNumeracoesParaInutilizar(inutilizacaoCTe);

        RetornoInutilizacaoCTe retornoInutilizacaoCTe;
        try {
            // Any transmitter error is replaced by a fixed message; the original text is not
            // carried over.
            retornoInutilizacaoCTe = inutilizar(
                    inutilizacaoCTe.getJustificativa(),
                    Util.formataDataHora(inutilizacaoCTe.getAno(), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")),
                    CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(inutilizacaoCTe.getCnpj()),
                    inutilizacaoCTe.getModelo().getId(),
                    inutilizacaoCTe.getSerie(),
                    inutilizacaoCTe.getNumeroInicial().toString(),
                    inutilizacaoCTe.getNumeroFinal().toString()
            );
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoMensagemUsuarioException(
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        String sttInutilizacao = retornoInutilizacaoCTe.getInformacaoInutilizacaoCTe().getStatus();
        String motivoInutilizacao = retornoInutilizacaoCTe.getInformacaoInutilizacaoCTe().getMotivo();

        // Success is decided by the prefix of the returned status text, not by a numeric
        // comparison.
        if (sttInutilizacao.startsWith(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))) {
            mandarMensagem(sttInutilizacao + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("") + motivoInutilizacao);
            inutilizacaoCTe.setCodigoStatusRetorno(Util.string2Integer(sttInutilizacao));
            inutilizacaoCTe.setMensagemRetorno(motivoInutilizacao);
            inutilizacaoCTe.setDataRecebimento(retornoInutilizacaoCTe.getInformacaoInutilizacaoCTe().getDataProcessamento());
            inutilizacaoCTe.setProtocolo(retornoInutilizacaoCTe.getInformacaoInutilizacaoCTe().getNumeroProtocolo());

            // The distribution wrapper combines the request parsed back from the returned
            // distribution XML with the full reply, and is stored as UTF-8 bytes.
            InutilizacaoCTeDistribuicao inutilizacaoCTeDistribuicao = new InutilizacaoCTeDistribuicao();
            inutilizacaoCTeDistribuicao.setInutilizacaoCTe((InutilizacaoCTe) XStreamUtil.toObject(retornoInutilizacaoCTe.getXmlDistribuicao(), InutilizacaoCTe.class));
            inutilizacaoCTeDistribuicao.setRetornoInutilizacaoCTe(retornoInutilizacaoCTe);
            inutilizacaoCTeDistribuicao.setVersao("");

            String xmlInutilizacao = XStreamUtil.toXml(inutilizacaoCTeDistribuicao, false, InutilizacaoCTeDistribuicao.class);
            inutilizacaoCTe.setArquivoXml(xmlInutilizacao.getBytes(StandardCharsets.UTF_8));

            InutilizacaoCteRN.getInstance().incluir(inutilizacaoCTe, sessao);
            InutilizacaoCteRN.getInstance().excluirConhecimentos(inutilizacaoCTe, sessao);
        } else {
            // Rolls back whatever the current transaction holds, then opens a new one just for the
            // pendency entry and commits it, so that entry remains after the exception thrown
            // next. The pendency code keeps only the digits of the status, so a status with no
            // digits fails in Integer.valueOf.
            ConnectionSql.rollback();
            ConnectionSql.inicioTransacao();

            PendenciaNfeRN.getInstance().gravarInutilizacaoCte(
                    sessao, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId(),
                    inutilizacaoCTe.getSerie(), inutilizacaoCTe.getNumeroInicial(),
                    inutilizacaoCTe.getNumeroFinal(), Integer.valueOf(Util.apenasNumeros(sttInutilizacao)),
                    motivoInutilizacao);

            ConnectionSql.commit();
            throw new UnicoMensagemUsuarioException(
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    sttInutilizacao + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("") + motivoInutilizacao);
        }
    }

    /**
     * Cancels an authorized disagreement event. The sequence is refreshed from
     * PrestacaoServicoDesacordoCTeRN and a version 4 transmitter is built for this record, apart
     * from the cached one. Only code 135 counts as success, after which the record becomes
     * CANCELADO with the event XML and protocol; other codes record a pendency and throw.
     */
    public void cancelarPrestacaoServicoDesacordo(
            Sessao sessao, PrestacaoServicoDesacordoCTe prestacaoServicoDesacordoCTe
    ) throws UnicoMensagemUsuarioException {

        if (!StatusPrestacaoServicoDesacordo.AUTORIZADA.equals(prestacaoServicoDesacordoCTe.getStatus())) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        PendenciaNfeRN.getInstance().validarPorEventoChaveCte(sessao, prestacaoServicoDesacordoCTe.getChaveCte(), TipoEventoCTe.CANCELAMENTO_DESACORDO);

        // The sequence must be set before the transmitter is built, since the factory receives
        // this same record.
        prestacaoServicoDesacordoCTe.setSequencia(PrestacaoServicoDesacordoCTeRN.getInstance().getSequenciaAtual(prestacaoServicoDesacordoCTe.getChaveCte()));

        RetornoEventoCTE retornoEventoCTE = TransmissorCte4Factory.getTransmissor(sessao.getFilial(), prestacaoServicoDesacordoCTe)
                .cancelarPrestacaoServicoDesacordo(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()), prestacaoServicoDesacordoCTe);

        Integer codigoRespostaCancel = retornoEventoCTE.getInformacaoRetornoEventoCTE().getCodigoStatus();
        String descricaoStatus = retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus();

        if (codigoRespostaCancel == 135) {
            ProcessamentoEventoCTe processamentoEventoCTe = new ProcessamentoEventoCTe();
            processamentoEventoCTe.setEventoCTe(retornoEventoCTE.getEventoCteAssinado());
            processamentoEventoCTe.setRetornoEventoCTe(retornoEventoCTE);

            String xmlCancelamento = XStreamUtil.toXml(processamentoEventoCTe, false, ProcessamentoEventoCTe.class);

            prestacaoServicoDesacordoCTe.setXmlCancelamento(xmlCancelamento.getBytes(StandardCharsets.UTF_8));
            prestacaoServicoDesacordoCTe.setStatus(StatusPrestacaoServicoDesacordo.CANCELADO);
            prestacaoServicoDesacordoCTe.setMensagemRetorno(descricaoStatus);
            // The protocol is stored as the text form of the value the reply holds.
            prestacaoServicoDesacordoCTe.setProtocoloCancelamento(retornoEventoCTE.getInformacaoRetornoEventoCTE().getProtocolo().toString());
            prestacaoServicoDesacordoCTe.setCodigoStatusRetorno(codigoRespostaCancel);

            PrestacaoServicoDesacordoCTeRN.getInstance().alterar(prestacaoServicoDesacordoCTe, sessao);

            mandarMensagem(codigoRespostaCancel + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + descricaoStatus);
        } else {
            PendenciaNfeRN.getInstance()
                    .gravarEventoCte(sessao,
                            prestacaoServicoDesacordoCTe.getChaveCte(),
                            TipoEventoCTe.CARTA_CORRECAO,
                            codigoRespostaCancel,
                            descricaoStatus);

            throw new UnicoMensagemUsuarioException(
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    codigoRespostaCancel + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + descricaoStatus);
        }
    }

    /**
     * Requires a 44-character key and an observation before any call. The environment comes from
     * getTipoAmbienteDesacordo, the date and branch from the session, and the sequence from
     * PrestacaoServicoDesacordoCTeRN. On code 135 the record is inserted as AUTORIZADA with the
     * event XML and protocol; otherwise nothing is inserted, a pendency is recorded and an
     * exception is raised.
     */
    public void enviarPrestacaoServicoDesacordo(Sessao sessao, PrestacaoServicoDesacordoCTe prestacaoServicoDesacordoCTe)
            throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(prestacaoServicoDesacordoCTe.getChaveCte()) || prestacaoServicoDesacordoCTe.getChaveCte().length() != 44) {
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        if (Util.stringNullOrEmpty(prestacaoServicoDesacordoCTe.getObservacao())) {
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        PendenciaNfeRN.getInstance().validarPorEventoChaveCte(sessao, prestacaoServicoDesacordoCTe.getChaveCte(), TipoEventoCTe.DESACORDO);

        // Resolved after the pendency validation, so a branch with no environment configured fails
        // only after that check.
        TipoAmbiente tipoAmbienteDesacordo = getTipoAmbienteDesacordo(sessao.getFilial());

        if (tipoAmbienteDesacordo == null) {
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        prestacaoServicoDesacordoCTe.setAmbiente(tipoAmbienteDesacordo);
        prestacaoServicoDesacordoCTe.setData(DataHoraFactory.getDataHora());
        prestacaoServicoDesacordoCTe.setIdFilial(sessao.getIdFilial());

        // The sequence is read just before building the transmitter, which receives this record.
        prestacaoServicoDesacordoCTe.setSequencia(PrestacaoServicoDesacordoCTeRN.getInstance().getSequenciaAtual(prestacaoServicoDesacordoCTe.getChaveCte()));

        RetornoEventoCTE retornoEventoCTE = TransmissorCte4Factory.getTransmissor(sessao.getFilial(), prestacaoServicoDesacordoCTe)
                .transmitirPrestacaoServicoDesacordo(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()), prestacaoServicoDesacordoCTe);

        Integer codigoRespostaSubstituicao = retornoEventoCTE.getInformacaoRetornoEventoCTE().getCodigoStatus();
        String descricaoStatus = retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus();

        if (codigoRespostaSubstituicao == 135) {
            ProcessamentoEventoCTe processamentoEventoCTe = new ProcessamentoEventoCTe();
            processamentoEventoCTe.setEventoCTe(retornoEventoCTE.getEventoCteAssinado());
            processamentoEventoCTe.setRetornoEventoCTe(retornoEventoCTE);

            String xmlSubstituicao = XStreamUtil.toXml(processamentoEventoCTe, false, ProcessamentoEventoCTe.class);

            prestacaoServicoDesacordoCTe.setXml(xmlSubstituicao.getBytes(StandardCharsets.UTF_8));
            prestacaoServicoDesacordoCTe.setStatus(StatusPrestacaoServicoDesacordo.AUTORIZADA);
            prestacaoServicoDesacordoCTe.setMensagemRetorno(descricaoStatus);
            prestacaoServicoDesacordoCTe.setProtocolo(retornoEventoCTE.getInformacaoRetornoEventoCTE().getProtocolo().toString());
            prestacaoServicoDesacordoCTe.setCodigoStatusRetorno(codigoRespostaSubstituicao);

            PrestacaoServicoDesacordoCTeRN.getInstance().incluir(prestacaoServicoDesacordoCTe, sessao);

            mandarMensagem(
                    codigoRespostaSubstituicao
                    + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("") + descricaoStatus);
        } else {
            PendenciaNfeRN.getInstance()
                    .gravarEventoCte(sessao,
                            prestacaoServicoDesacordoCTe.getChaveCte(),
                            TipoEventoCTe.CARTA_CORRECAO,
                            codigoRespostaSubstituicao,
                            descricaoStatus);

            throw new UnicoMensagemUsuarioException(
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    codigoRespostaSubstituicao
                    + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("") + descricaoStatus);
        }
    }

    /**
     * Prefers the CT-e environment; when it is unset, the NF-e one is mapped, PRODUCAO giving
     * PRODUCAO and any other value giving HOMOLOGACAO. With both unset the result is null, which
     * the caller rejects.
     */
    private TipoAmbiente getTipoAmbienteDesacordo(Filial filial) {
        if (filial.getParametroCTE().getTipoAmbienteCte() != null) {
            return filial.getParametroCTE().getTipoAmbienteCte();
        }

        TipoAmbienteNfe tipoNfe = filial.getParametroNFE().getTipoAmbienteNfe();

        if (tipoNfe == null) {
            return null;
        }

        if (TipoAmbienteNfe.PRODUCAO.equals(tipoNfe)) {
            return TipoAmbiente.PRODUCAO;
        } else {
            return TipoAmbiente.HOMOLOGACAO;
        }
    }

    /**
     * Builds and sends a correction letter for a stored CT-e. Checks run in order: non-null
     * letter, document found, RN permission for that document, letter status allowing
     * transmission, then pendency validation. Entries are added for sender, optional shipper,
     * recipient, optional receiver, service taker, free-text fields and corrected components, then
     * sent through the selected transmitter with the letter's date and sequence.
     */
    public void enviarCartaCorrecao(Sessao sessao, CartaCorrecaoConhecimentoTransporte cartaCorrecao) throws UnicoMensagemUsuarioException {
        if (cartaCorrecao == null) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        ConhecimentoTransporte transporteCartaCorrecao = ConhecimentoTransporteRN.getInstance().buscarPorId(cartaCorrecao.getIdConhecimentoTransporte());

        if (transporteCartaCorrecao == null) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        if (!CartaCorrecaoConhecimentoTransporteRN.getInstance().podeEnviarCartaCorrecao(transporteCartaCorrecao)) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        if (!cartaCorrecao.getStatus().isPodeTransmitir()) {
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        PendenciaNfeRN.getInstance().validarPorEventoChaveCte(sessao, transporteCartaCorrecao.getChaveAcesso(), TipoEventoCTe.CARTA_CORRECAO);

        EventoCartaCorrecaoCTe eventoCartaCorrecaoCte = new EventoCartaCorrecaoCTe();

        // City entries are added only when a city id is set (neither null nor zero); the city
        // found by id supplies both its IBGE code and its name.
        if (!Util.longNullOuZero(cartaCorrecao.getIdCidadeDestino())) {
            Cidade cidadeDestino = CidadeRN.getInstance().buscarPorId(cartaCorrecao.getIdCidadeDestino());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeDestino.getCodigoIBGE().toString());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeDestino.getNome());
        }
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getRazaoSocialNomeRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getNomeFantasiaRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getTelefoneRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEmailRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEnderecoRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getNumeroRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getComplementoRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getBairroRemetente());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getCepRemetente());
        if (!Util.longNullOuZero(cartaCorrecao.getIdCidadeRemetente())) {
            Cidade cidadeRemetente = CidadeRN.getInstance().buscarPorId(cartaCorrecao.getIdCidadeRemetente());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeRemetente.getCodigoIBGE().toString());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeRemetente.getNome());
        }
        // Whether shipper entries are added depends on the CT-e having a shipper, not on the
        // letter's own fields.
        if (!Util.longNullOuZero(transporteCartaCorrecao.getIdExpedidor())) {
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getRazaoSocialNomeExpedidor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getTelefoneExpedidor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEmailExpedidor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEnderecoExpedidor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getNumeroExpedidor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getComplementoExpedidor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getBairroExpedidor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getCepExpedidor());
            if (!Util.longNullOuZero(cartaCorrecao.getIdCidadeExpedidor())) {
                Cidade cidadeExpedidor = CidadeRN.getInstance().buscarPorId(cartaCorrecao.getIdCidadeExpedidor());
                eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                        ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeExpedidor.getCodigoIBGE().toString());
                eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                        ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeExpedidor.getNome());
            }
        }
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getRazaoSocialNomeDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getTelefoneDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEmailDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getSuframaDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEnderecoDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getNumeroDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getComplementoDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getBairroDestinatario());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getCepDestinatario());
        if (!Util.longNullOuZero(cartaCorrecao.getIdCidadeDestinatario())) {
            Cidade cidadeDestinatario = CidadeRN.getInstance().buscarPorId(cartaCorrecao.getIdCidadeDestinatario());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeDestinatario.getCodigoIBGE().toString());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeDestinatario.getNome());
        }

        // Receiver entries likewise depend on the CT-e having a receiver id.
        if (!Util.longNullOuZero(transporteCartaCorrecao.getIdRecebedor())) {
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getRazaoSocialNomeRecebedor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getTelefoneRecebedor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEmailRecebedor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getEnderecoRecebedor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getNumeroRecebedor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getComplementoRecebedor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getBairroRecebedor());
            eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cartaCorrecao.getCepRecebedor());
            if (!Util.longNullOuZero(cartaCorrecao.getIdCidadeRecebedor())) {
                Cidade cidadeRecebedor = CidadeRN.getInstance().buscarPorId(cartaCorrecao.getIdCidadeRecebedor());
                eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                        ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeRecebedor.getCodigoIBGE().toString());
                eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                        ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cidadeRecebedor.getNome());
            }
        }

        // The service taker entries share the group text held in grupoInformacao, while their
        // first argument alternates between two texts.
        String grupoInformacao = ConsultaDataCertificado.IiIIiiiiiiIiiI("");
        eventoCartaCorrecaoCte.adicionaInformacao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                grupoInformacao, cartaCorrecao.getRazaoSocialNomeTomador());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                grupoInformacao, cartaCorrecao.getNomeFantasiaTomador());
        eventoCartaCorrecaoCte.adicionaInformacao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                grupoInformacao, cartaCorrecao.getTelefoneTomador());
        eventoCartaCorrecaoCte.adicionaInformacao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                grupoInformacao, cartaCorrecao.getEmailTomador());
        eventoCartaCorrecaoCte.adicionaInformacao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                ConsultaDataCertificado.IiIIiiiiiiIiiI(""), cartaCorrecao.getInformacaoAdicionalTransporte());
        eventoCartaCorrecaoCte.adicionaInformacao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                ConsultaDataCertificado.IiIIiiiiiiIiiI(""), cartaCorrecao.getInformacaoAdicionalServico());
        eventoCartaCorrecaoCte.adicionaInformacao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                ConsultaDataCertificado.IiIIiiiiiiIiiI(""), cartaCorrecao.getObservacaoGeral());

        List<CartaCorrecaoConhecimentoComponente> componentesCartaCorrecao = CartaCorrecaoConhecimentoComponenteRN.getInstance().buscaListaPorCartaCorrecao(cartaCorrecao.getId());

        // Components are loaded and numbered only when the letter has corrected components.
        if (!Util.listNullOrEmpty(componentesCartaCorrecao)) {
            List<ConhecimentoComponente> componentesCte = ConhecimentoComponenteRN.getInstance().buscarComponentesPorConhecimento(transporteCartaCorrecao.getId());
            componentesCte.sort((o1, o2) -> Util.compararObjetos(o1.getId(), o2.getId()));

            // numera os componentes do conhecimento pela ordem de id, a partir de 1
            Integer grupoComponente = 1;
            HashMap<Long, Integer> hashMap = new HashMap<>();
            for (ConhecimentoComponente componente : componentesCte) {
                hashMap.put(componente.getId(), grupoComponente);
                grupoComponente++;
            }
            // Example: component ids 57, 12 and 90 give 12→1, 57→2, 90→3, so a correction whose
            // original is 90 is sent with index 3; an original id missing from the map gives a
            // null index.
            for (CartaCorrecaoConhecimentoComponente componenteCartaCorrecao : componentesCartaCorrecao) {
                eventoCartaCorrecaoCte.adicionaInformacao(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                        ConsultaDataCertificado.IiIIiiiiiiIiiI(""), componenteCartaCorrecao.getDescricao(), hashMap.get(componenteCartaCorrecao.getIdComponenteOriginal()));
            }
        }

        // Stops before sending when the event ends up without entries.
        if (Util.listNullOrEmpty(eventoCartaCorrecaoCte.getInformacoes())) {
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        RetornoEventoCTE retornoEventoCTE;
        if (versao4) {
            retornoEventoCTE = getTransmissorCte4().transmitirCartaCorrecao(
                    CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()),
                    transporteCartaCorrecao.getChaveAcesso(),
                    cartaCorrecao.getDataHora(), eventoCartaCorrecaoCte,
                    cartaCorrecao.getSequencia());
        } else {
            retornoEventoCTE = getTransmissorCte3().transmitirCartaCorrecao(
                    CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()),
                    transporteCartaCorrecao.getChaveAcesso(),
                    cartaCorrecao.getDataHora(), eventoCartaCorrecaoCte,
                    cartaCorrecao.getSequencia());
        }

        Integer codigoRespostaCartaCorrecao = retornoEventoCTE.getInformacaoRetornoEventoCTE().getCodigoStatus();
        String descricaoStatus = retornoEventoCTE.getInformacaoRetornoEventoCTE().getDescricaoStatus();
        // Avoids repeating the code: a description already starting with the code's text, for
        // example code 135 with a description beginning with 135, is shown unchanged; otherwise
        // the code and a separator are put in front.
        String mensagem = descricaoStatus.trim().startsWith(codigoRespostaCartaCorrecao.toString())
                ? descricaoStatus : codigoRespostaCartaCorrecao
                + ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("") + descricaoStatus;

        // Only 135 authorizes the letter; the stored return message is the bare description while
        // the user is shown the combined text.
        if (codigoRespostaCartaCorrecao == 135) {
            cartaCorrecao.setStatus(StatusCartaCorrecaoConhecimento.AUTORIZADA);

            ProcessamentoEventoCTe processamentoEventoCTe = new ProcessamentoEventoCTe();
            processamentoEventoCTe.setEventoCTe(retornoEventoCTE.getEventoCteAssinado());
            processamentoEventoCTe.setRetornoEventoCTe(retornoEventoCTE);

            String xmlAssinadoEvento = XStreamUtil.toXml(processamentoEventoCTe, false, ProcessamentoEventoCTe.class);
            cartaCorrecao.setArquivoTransmitido(xmlAssinadoEvento.getBytes(StandardCharsets.UTF_8));
            cartaCorrecao.setMensagemRetorno(descricaoStatus); //Enviar aqui somente a descrição do status.
            // Object validation is switched off on the shared
            // CartaCorrecaoConhecimentoTransporteRN instance right before saving, on both
            // outcomes, and this method does not switch it back.
            CartaCorrecaoConhecimentoTransporteRN.getInstance().setValidarObjetoAoGravar(false);

            CartaCorrecaoConhecimentoTransporteRN.getInstance().alterar(cartaCorrecao, sessao);
            mandarMensagem(mensagem);
        } else {
            // A refusal is still saved, as REJEITADA with the description, before the pendency is
            // recorded and the exception raised.
            cartaCorrecao.setStatus(StatusCartaCorrecaoConhecimento.REJEITADA);
            cartaCorrecao.setMensagemRetorno(descricaoStatus);
            CartaCorrecaoConhecimentoTransporteRN.getInstance().setValidarObjetoAoGravar(false);
            CartaCorrecaoConhecimentoTransporteRN.getInstance().alterar(cartaCorrecao, sessao);

            PendenciaNfeRN.getInstance().gravarEventoCte(sessao,
                    transporteCartaCorrecao.getChaveAcesso(),
                    TipoEventoCTe.CARTA_CORRECAO,
                    codigoRespostaCartaCorrecao,
                    descricaoStatus);
            throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), mensagem);
        }
    }

    /**
     * Reconciles a stored record with the authority's current situation for its key and tells the
     * caller what is still needed. CHAVE_ACESSO means no key is stored, JUSTIFICATIVA that the
     * authority reports authorized while the record is cancelled, XML that reconciliation could
     * not download the authorized XML, and ATUALIZADO_SUCESSO that the update went through. A
     * status that already matches the record, an unhandled code, an empty code or a null reply
     * raise an exception.
     */
    public TipoRetornoAtualizarStatusCTE atualizarVerificarStatus(ConhecimentoTransporte conhecimento)
            throws UnicoMensagemUsuarioException {

        if (conhecimento == null) {
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }

        String chaveAcesso = conhecimento.getChaveAcesso();
        if (Util.stringNullOrEmpty(chaveAcesso)) {
            return TipoRetornoAtualizarStatusCTE.CHAVE_ACESSO;
        }

        RetornoConsultaSituacaoCTe retornoConsultaSituacaoCTe;

        try {
            retornoConsultaSituacaoCTe = consultarCTe(chaveAcesso);
        } catch (UnicoMensagemUsuarioException ex) {
            // A query error is rethrown with the original text minus its error code.
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ex.getMensagemSemCodigoDeErro());
        }

        if (retornoConsultaSituacaoCTe != null) {
            String statusRetorno = retornoConsultaSituacaoCTe.getCodigoStatus();
            InformacaoRetornoEventoCTE infoEvento = getInformacaoUltimoEvento(retornoConsultaSituacaoCTe);
            // The reason comes from the protocol for an authorized reply and from the top-level
            // reply otherwise; for a cancelled reply it is replaced by the last event's
            // description, or blank when there are no events.
            String motivoRetorno = statusRetorno.equals(STATUS_SEFAZ_AUTORIZADO)
                    ? retornoConsultaSituacaoCTe.getProtocoloCTe().getInformacaoProtocolo().getMotivo()
                    : retornoConsultaSituacaoCTe.getMotivo();

            if (STATUS_SEFAZ_CANCELADO.equals(statusRetorno)) {
                motivoRetorno = infoEvento != null ? infoEvento.getDescricaoStatus() : "";
            }

            if (!Util.stringNullOrEmpty(statusRetorno)) {
                StatusConhecimento statusConhecimentoAdestinar = null;
                if (statusRetorno.equalsIgnoreCase(STATUS_SEFAZ_AUTORIZADO)) {
                    statusConhecimentoAdestinar = StatusConhecimento.CTE_AUTORIZADA;
                } else if (statusRetorno.equalsIgnoreCase(STATUS_SEFAZ_CANCELADO)) {
                    statusConhecimentoAdestinar = StatusConhecimento.CANCELADA;
                }

                // When the record already holds the status the authority reports there is nothing
                // to update, and this is raised as an error instead of saving again.
                if (statusConhecimentoAdestinar != null && statusConhecimentoAdestinar.equals(conhecimento.getStatus())) {
                    throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""),
                            ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                }

                if (StatusConhecimento.CTE_AUTORIZADA.equals(statusConhecimentoAdestinar)) {
                    if (StatusConhecimento.CANCELADA.equals(conhecimento.getStatus())) {
                        return TipoRetornoAtualizarStatusCTE.JUSTIFICATIVA;
                    }
                    // Reconciliation saves the record itself; a false result means the protocol
                    // data was saved but the XML is still missing.
                    if (!StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())
                            && !reconciliarComChaveAutorizada(sessao, conhecimento, chaveAcesso, retornoConsultaSituacaoCTe)) {
                        return TipoRetornoAtualizarStatusCTE.XML;
                    }
                } else if (StatusConhecimento.CANCELADA.equals(statusConhecimentoAdestinar)) {
                    if (!StatusConhecimento.CANCELADA.equals(conhecimento.getStatus())) {
                        // A record already cancelled is left alone and the method still reports
                        // success.
                        aplicarCancelamentoConsultado(sessao, conhecimento, chaveAcesso, retornoConsultaSituacaoCTe);
                    }
                } else if ("".equals(statusRetorno)) {
                    mandarMensagem(statusRetorno + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + motivoRetorno);
                    return TipoRetornoAtualizarStatusCTE.CHAVE_ACESSO;
                } else {
                    throw new UnicoMensagemUsuarioException(
                            ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                            statusRetorno + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + motivoRetorno);
                }
            } else {
                throw new UnicoMensagemUsuarioException(
                        ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                        ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
            }
        } else {
            throw new UnicoMensagemUsuarioException(
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }
        return TipoRetornoAtualizarStatusCTE.ATUALIZADO_SUCESSO;
    }

    /**
     * Sets a key supplied by the user after cleaning it with Util.limpaChaveAlfaNumerica; a blank
     * input is ignored. When the record already has a key, the new one must belong to this
     * document under the branch CNPJ, while a record without a key accepts it as given. The record
     * is not saved here.
     */
    public void aplicarChaveInformada(ConhecimentoTransporte cte, String chaveAcesso)
            throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(chaveAcesso)) {
            return;
        }
        final String chaveLimpa = Util.limpaChaveAlfaNumerica(chaveAcesso);
        if (!Util.stringNullOrEmpty(cte.getChaveAcesso())
                && !isChaveDesteConhecimento(chaveLimpa, cte)) {
            throw new UnicoMensagemUsuarioException(
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }
        cte.setChaveAcesso(chaveLimpa);
    }

    /**
     * Ownership is decided by ConhecimentoTransporteCommonRN using the CNPJ of the instance's
     * session branch.
     */
    private boolean isChaveDesteConhecimento(String chave,
            ConhecimentoTransporte cte) {
        return ConhecimentoTransporteCommonRN.getInstance()
                .chavePertenceAoConhecimento(chave, cte, sessao.getFilial().getCnpj());
    }

    /**
     * Loads an authorized XML supplied from outside: parses it, validates it against the schema
     * chosen by its version, checks the protocol key against the record, then copies the protocol
     * into the record and stores the bytes exactly as received.
     */
    public void atualizarXmlAutorizadoCTE(ConhecimentoTransporte cte, byte[] xmlAutorizado)
            throws UnicoMensagemUsuarioException {
        final String xml = Util.byteArrayToString(xmlAutorizado);
        final CTeDistribuicaoInterface distribuicao
                = (CTeDistribuicaoInterface) XStreamUtil.toObjectCte(xml);
        // A distribution whose version equals V4's XML version is validated against the first
        // resource; any other version uses the second.
        if (VersaoCte.V4.getVersaoXml().equals(distribuicao.getVersao())) {
            XMLValidator.validar(RecursosDocumentosFiscais.getResource(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("")), xml);
        } else {
            XMLValidator.validar(RecursosDocumentosFiscais.getResource(ConsultaDataCertificado.IiIIiiiiiiIiiI("")), xml);
        }

        final InformacaoProtocoloCTe protocolo
                = distribuicao.getProtocolo().getInformacaoProtocolo();
        final String chaveDoXml = protocolo.getChaveCTe();
        // The key is accepted when it equals the current one ignoring case, or when it belongs to
        // this document; the record's key is then replaced by the key from the XML.
        if (!chaveDoXml.equalsIgnoreCase(cte.getChaveAcesso())
                && !isChaveDesteConhecimento(chaveDoXml, cte)) {
            throw new UnicoMensagemUsuarioException(
                    ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }
        cte.setStatus(StatusConhecimento.CTE_AUTORIZADA);
        cte.setCodigoStatusProtocoloCte(Util.string2int(protocolo.getCodigoStatus()));
        cte.setProtocoloCte(protocolo.getNumeroProtocolo());
        cte.setMensagemProtocoloCte(protocolo.getMotivo());
        cte.setRecebimentoCte(parseDataHoraProtocolo(protocolo.getDataHora()));
        cte.setChaveAcesso(chaveDoXml);
        aplicarFormaEmissaoDaChave(cte, chaveDoXml);
        cte.setArquivoXmlAutorizada(xmlAutorizado);
        ConhecimentoTransporteRN.getInstance().alterar(cte, sessao);
    }

    /**
     * The expiry date comes from whichever transmitter the version flag selects.
     */
    public LocalDate getVencimentoCertificado() throws UnicoMensagemUsuarioException {
        if (versao4) {
            return getTransmissorCte4().getDataCertificado();
        }
        return getTransmissorCte3().getDataCertificado();
    }

    /**
     * Validity text is read from the transmitter the version flag selects, like the expiry date
     * above.
     */
    public String getValidadeCertificado() throws UnicoMensagemUsuarioException {
        if (versao4) {
            return getTransmissorCte4().getValidadeCertificado();
        }
        return getTransmissorCte3().getValidadeCertificado();
    }

    /**
     * Downloads a CT-e by key through the version 4 transmitter whatever the version flag says.
     * Pendency validation is skipped when ignorarValidacaoEvento is true, as reconciliation does.
     * Code 138 records the event and returns the first document of the returned lot as UTF-8 XML;
     * any other code is logged twice, recorded and raised, and a null reply or status is raised
     * too.
     */
    public byte[] downloadCte(String chaveNFE, boolean ignorarValidacaoEvento) throws UnicoMensagemUsuarioException {

        String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());
        if (!ignorarValidacaoEvento) {
            PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, chaveNFE, TipoEventoNFE.DOWNLOAD);
        }
        RetornoConsultaDFE retornoConsultaDFE = getTransmissorCte4().downloadCTe(chaveNFE, cnpj);
        if (retornoConsultaDFE != null && retornoConsultaDFE.getStatus() != null) {
            if (retornoConsultaDFE.getStatus().equals(138)) {
                PendenciaNfeRN.getInstance().gravarEventoCte(
                        sessao, chaveNFE, TipoEventoCTe.DOWNLOAD,
                        retornoConsultaDFE.getStatus(), retornoConsultaDFE.getMotivo());
                // Only the first document of the lot is read, cast to DocumentoZipDFE; when it has
                // no CT-e processing part an error is raised.
                ProcessamentoCTe processamentoCTe = ((DocumentoZipDFE) retornoConsultaDFE.getLote().getDocumentos().get(0)).getCTe();
                if (processamentoCTe != null) {
                    // Serialized with the first flag true, unlike the other toXml calls in this
                    // class, which pass false.
                    String conteudoArquivo = XStreamUtil.toXml(processamentoCTe, true, ProcessamentoCTe.class);
                    byte[] arquivo = conteudoArquivo.getBytes(StandardCharsets.UTF_8);
                    mandarMensagem(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                    return arquivo;
                } else {
                    throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                }
            } else {
                // The error text joins status code and reason; the same values are stored as a
                // download pendency before the exception.
                String msgErro = retornoConsultaDFE.getStatus() + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + retornoConsultaDFE.getMotivo();
                LogSistema.escreve(Log.ERRO, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI("") + retornoConsultaDFE.getStatus(), true, true);
                LogSistema.escreve(Log.ERRO, msgErro, true, true);
                PendenciaNfeRN.getInstance().gravarEventoCte(
                        sessao, chaveNFE, TipoEventoCTe.DOWNLOAD,
                        retornoConsultaDFE.getStatus(), retornoConsultaDFE.getMotivo());
                throw new UnicoMensagemUsuarioException(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), msgErro);
            }
        } else {
            throw new UnicoMensagemUsuarioException(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Set before a long operation to receive its progress texts; it can be replaced or set to null
     * at any time.
     */
    public void setListenerProcesso(ListenerProcesso listenerProcesso) {
        this.listenerProcesso = listenerProcesso;
    }

    /**
     * Forwards non-null texts to the listener with a fixed 0 as second argument; without a
     * listener the text is dropped. It is public, so callers can report through the same channel.
     */
    public void mandarMensagem(String mensagem) {
        if (mensagem != null && listenerProcesso != null) {
            listenerProcesso.mandarMensagem(mensagem, 0);
        }
    }

}
