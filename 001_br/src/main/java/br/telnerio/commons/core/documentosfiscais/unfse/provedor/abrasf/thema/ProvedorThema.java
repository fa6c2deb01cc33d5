/*
 * Runs the ABRASF version 1 exchange for NFS-e municipalities served by the Thema provider:
 * sending a lot of RPS, cancelling one RPS, and looking one up. Each flow builds its XML with
 * inherited montaXml helpers, posts it through UniSoapNfseThema and maps the reply, turned into
 * objects by XStreamUtil, into a RetornoProvedor. Sending goes enviarRps, then enviarRpsVersao1,
 * which signs and stores the envelope and, once the server returns a protocol, hands over to
 * consultarEnvioLoteVersao1 to poll the lot and fetch the issued notes. Every web-service flow
 * finds the municipality from the provider's IBGE code and reads a parameter to choose its
 * production or homologation URL. The other overrides supply values and choices the parent class
 * uses while assembling XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.thema;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoMontenegro;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoPassoFundo;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoSaoLeopoldo;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoThema;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Provider for the Thema municipalities; the parent ProvedorAbrasf owns XML assembly, signing
 * support and SSL set-up, and this subclass decides URLs, parameters and how each reply is read.
 */
public class ProvedorThema extends ProvedorAbrasf {

    /**
     * The transmitter is kept by the parent; getTransmissor later supplies the file storage that
     * enviarRpsVersao1 and cancelarRpsVersao1 write their outgoing XML to.
     */
    public ProvedorThema(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Returns a fixed text from FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI and ignores the
     * parameters; the send, cancel and query flows below build their own URLs from the
     * municipality instead.
     */
    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
    }

    /**
     * Declares the seven configuration entries this provider exposes; each is built the same way
     * from two helper texts with an empty second argument, and parametros.getString reads them
     * back by key in the methods below.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] p = new Parametro[7];
        p[0] = new Parametro(
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                "",
                FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
        );
        p[1] = new Parametro(
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                "",
                FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
        );
        p[2] = new Parametro(
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                "",
                FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
        );
        p[3] = new Parametro(
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                "",
                FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
        );
        p[4] = new Parametro(
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                "",
                FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
        );
        p[5] = new Parametro(
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                "",
                FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
        );
        p[6] = new Parametro(
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                "",
                FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
        );
        return p;
    }

    /**
     * Always signs with assinarRps set to false, so only the version 1 send path is used and the
     * signing flag never reaches the caller.
     */
    @Override
    public RetornoProvedor enviarRps(
            ListenerProcessoNfse listenerProcessoNfse,
            Proxy proxy,
            SignatureNFSe signatureNFSe,
            Parametros parametros,
            Prestador prestador,
            List<Rps> rpsList
    ) throws UnicoMensagemUsuarioException {
        return enviarRpsVersao1(
                listenerProcessoNfse,
                proxy,
                signatureNFSe,
                parametros,
                prestador,
                rpsList,
                false
        );
    }

    /**
     * The proxy is not passed on; cancelarRpsVersao1 opens its own SOAP call with the SSL factory
     * for the municipality URL.
     */
    @Override
    public RetornoProvedor cancelarRps(
            Proxy proxy,
            SignatureNFSe signatureNFSe,
            Parametros parametros,
            Prestador prestador,
            Rps rps,
            String motivoCancelamento
    ) throws UnicoMensagemUsuarioException {
        // The motive is put on the RPS before the cancellation XML is built, because
        // montaXmlCancelamentoVersao1 receives the RPS object rather than the motive text.
        rps.comMotivoCancelamento(motivoCancelamento);
        return cancelarRpsVersao1(
                signatureNFSe,
                parametros,
                prestador,
                rps,
                motivoCancelamento
        );
    }

    /**
     * The query is keyed on the NFS-e number and the RPS series; consultaRpsVersao1 receives them
     * as idNota and serieNota, and the remaining arguments do not reach the request.
     */
    @Override
    public RetornoProvedor consultarRps(
            Proxy proxy,
            SignatureNFSe signatureNFSe,
            Parametros parametros,
            Prestador prestador,
            String protocolo,
            String numeroNfse,
            String dataEmissaoNfse,
            String hora,
            String serieRps,
            String aidf,
            Long numeroLote,
            String tipoRps,
            LocalDate dataEmissaoRps
    ) throws UnicoMensagemUsuarioException {
        return consultaRpsVersao1(
                parametros,
                prestador,
                numeroNfse,
                serieRps
        );
    }

    /**
     * Polls the lot identified by protocolo until the server reports it processed, then asks for
     * the lot content and builds one NFSeRetornoLote per returned note. It throws
     * UnicoMensagemUsuarioException when the situation reply carries messages alongside the error
     * situation value.
     */
    private RetornoProvedor consultarEnvioLoteVersao1(
            Proxy proxy,
            SignatureNFSe signatureNFSe,
            Parametros parametros,
            Prestador prestador,
            String protocolo
    ) throws UnicoMensagemUsuarioException {
        // Wait in seconds between polls; 3 is used whenever the parameter is absent or not an
        // integer, since both NumberFormatException and the parameter lookup exception are
        // swallowed. For a parameter of 5 each wait is 5 * 1000 = 5000 ms.
        int tempoConsultaSituacaoLote = 3;
        try {
            tempoConsultaSituacaoLote = Integer.parseInt(parametros.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            // mantém o tempo padrão de consulta
        }
        String serverUrl, service, methodQueryLoteRps;
        MunicipiosNfseUnico mun = getMunicipio(prestador.getCodigoIBGEMunicipio());
        // The parameter comparison selects the municipality's production URL or its homologation
        // URL, and a fixed path text is appended to either.
        serverUrl = (parametros.getString(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")).equals("") ? mun.getUrlProducao() : mun.getUrlHomologacao()) + ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
        service = FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
        methodQueryLoteRps = ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
        boolean isConsultarSituacaoLoteProcessado = false;
        // The situation request is built once and resent unchanged on every pass of the loop.
        String xmlConsultaSituacaoLote = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocolo);
        // consulta a situação do lote até que ele seja processado
        do {
            // The wait comes before each request, so even the first poll is delayed by the
            // configured interval.
            Util.espera(tempoConsultaSituacaoLote * 1000);
            String xmlResposta = xmlConsultaSituacaoLote;
            UniSoapNfseThema soap = new UniSoapNfseThema(serverUrl, service, methodQueryLoteRps);
            soap.setEnvelope(xmlResposta);
            xmlResposta = soap.consumirEx(getSslConnectionFactory(serverUrl), "");
            // If the reply cannot be turned into an object the result is null, the block below is
            // skipped and the loop simply polls again.
            ConsultarSituacaoLoteRpsResposta1 consultarSituacaoLoteRpsResposta1 = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(xmlResposta, ConsultarSituacaoLoteRpsResposta1.class);

            if (consultarSituacaoLoteRpsResposta1 != null) {
                StringBuilder msg = new StringBuilder();
                if (consultarSituacaoLoteRpsResposta1.getListaMensagemRetorno() != null) {
                    if (consultarSituacaoLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno() != null) {
                        for (TcMensagemRetorno tcMensagemRetorno : consultarSituacaoLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno()) {
                            if (!Util.stringNullOrEmpty(tcMensagemRetorno.getMensagem())) {
                                if (msg.length() > 0) {
                                    msg.append("");
                                }
                                // Each message is joined with its correction text using a
                                // separator from the helper, giving the user both the problem and
                                // the suggested fix.
                                msg.append(tcMensagemRetorno.getMensagem()).append(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")).append(tcMensagemRetorno.getCorrecao());
                            }
                        }
                    }
                }

                // getSituacao is compared through String.valueOf, so the test works whatever type
                // the situation has, and a null situation becomes the text "null", which matches
                // neither value and keeps the loop going.
                if (String.valueOf(consultarSituacaoLoteRpsResposta1.getSituacao()).equals("") ||
                        String.valueOf(consultarSituacaoLoteRpsResposta1.getSituacao()).equals(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""))) {
                    isConsultarSituacaoLoteProcessado = true;
                }
                // Messages alone do not stop polling; an exception is raised only when messages
                // exist and the situation equals the error value, otherwise the loop continues or
                // ends normally.
                if (msg.length() > 0) {
                    if (String.valueOf(consultarSituacaoLoteRpsResposta1.getSituacao()).equals(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))) {
                        throw new UnicoMensagemUsuarioException(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), msg.toString());
                    }
                }
            }
        } while (!isConsultarSituacaoLoteProcessado);

        // One more interval passes after the lot is reported processed, before the lot content is
        // requested.
        Util.espera(tempoConsultaSituacaoLote * 1000);

        // The lot query uses the same server URL but a different service and method name than the
        // situation poll.
        String xmlConsultaLote = montaXmlConsultaLoteVersao1(parametros, prestador, protocolo);
        service = FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
        methodQueryLoteRps = ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
        String xmlResposta = xmlConsultaLote;
        UniSoapNfseThema soap = new UniSoapNfseThema(serverUrl, service, methodQueryLoteRps);
        soap.setEnvelope(xmlResposta);
        xmlResposta = soap.consumirEx(getSslConnectionFactory(serverUrl), "");

        // Unlike the situation poll, the reply here is used without a null check, so an
        // unparseable reply fails in the next line.
        ConsultarLoteRpsResposta1 consultarLoteRpsResposta1 = (ConsultarLoteRpsResposta1) XStreamUtil.toObject(xmlResposta, ConsultarLoteRpsResposta1.class);
        StringBuilder msg = new StringBuilder();
        if (consultarLoteRpsResposta1.getListaMensagemRetorno() != null) {
            if (!Util.listNullOrEmpty(consultarLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno())) {
                for (TcMensagemRetorno tcMensagemRetorno : consultarLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (!Util.stringNullOrEmpty(tcMensagemRetorno.getMensagem())) {
                        if (msg.length() > 0) {
                            msg.append("");
                        }
                        // Only the message text is kept here; correction texts are not appended
                        // for the lot query.
                        msg.append(tcMensagemRetorno.getMensagem());
                    }
                }
            }
        }
        // The raw lot reply is kept on the result so the caller can store it even when no note was
        // issued.
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comMensagem(msg.toString())
                .comXmlRetorno(xmlResposta);
        if (consultarLoteRpsResposta1.getListaNfse() != null) {
            List<TcCompNfse1> compNfse = consultarLoteRpsResposta1.getListaNfse().getCompNfse();
            if (!Util.listNullOrEmpty(compNfse)) {
                for (TcCompNfse1 tcCompNfse1 : compNfse) {
                    // Numbers and verification code are read from InfNfse; each note needs all of
                    // Nfse, InfNfse and IdentificacaoRps present.
                    String numeroRps = tcCompNfse1.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                    String numeroNfse = tcCompNfse1.getNfse().getInfNfse().getNumero();
                    String linkNfse = null;
                    String codigoAutenticidade = tcCompNfse1.getNfse().getInfNfse().getCodigoVerificacao();
                    // Fetches the authorised XML of each note separately, keyed by the
                    // verification code, RPS series, NFS-e number, RPS number and protocol.
                    String xmlAutorizado = buscarXmlNfse(
                            proxy,
                            signatureNFSe,
                            parametros,
                            prestador,
                            codigoAutenticidade,
                            tcCompNfse1.getNfse().getInfNfse().getIdentificacaoRps().getSerie(),
                            null,
                            numeroNfse,
                            numeroRps,
                            null,
                            protocolo
                    );
                    NFSeRetornoLote nfsRetornoLote = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numeroRps)
                            .comNumeroNfse(numeroNfse)
                            .comLinkNfse(linkNfse)
                            .comCodigoVerificacao(codigoAutenticidade)
                            .comStatus(!Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                            .comXmlAutorizado(xmlAutorizado);
                    // The per-note message is a fixed prefix followed by the description of the
                    // status chosen above.
                    nfsRetornoLote.comMensagem(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + nfsRetornoLote.getStatus().getDescricao());
                    retornoProvedor.addNfseRetornoLote(nfsRetornoLote);
                }
            }
        }
        return retornoProvedor;
    }

    /**
     * Builds, signs and stores the lot XML, sends it, and decides the outcome from the protocol in
     * the reply. With a protocol the work continues in consultarEnvioLoteVersao1; without one the
     * returned messages form a rejection.
     */
    private RetornoProvedor enviarRpsVersao1(
            ListenerProcessoNfse listenerProcessoNfse,
            Proxy proxy,
            SignatureNFSe signatureNFSe,
            Parametros parametros,
            Prestador prestador,
            List<Rps> rpsList,
            boolean assinarRps
    ) throws UnicoMensagemUsuarioException {
        // The listener receives progress texts; the boolean passed along marks whether the step
        // has finished, false here before sending and true after the reply arrives.
        listenerProcessoNfse.mandarMensagem(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), false);
        String xmlEnvioV1 = montaXmlEnvioVersao1(parametros, prestador, rpsList);
        // The envelope must be signed before it is cut and stored, so the saved file and the sent
        // body are the signed text.
        xmlEnvioV1 = signatureNFSe.assinarDocumentoDeEnvio(xmlEnvioV1, assinarRps);

        // Keeps the signed text from two characters after the first match of a helper marker, and
        // this cut text is both stored and sent.
        String xmlCompactado = xmlEnvioV1.substring(xmlEnvioV1.indexOf(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")) + 2);

        // The stored file name joins a prefix, the current date and time and a suffix, so every
        // send writes a new file instead of replacing an earlier one.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), xmlCompactado);
        String serverUrl, service, methodSentRps;

        MunicipiosNfseUnico mun = getMunicipio(prestador.getCodigoIBGEMunicipio());
        serverUrl = (parametros.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")).equals("") ? mun.getUrlProducao() : mun.getUrlHomologacao()) + FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
        service = ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
        methodSentRps = FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");

        String xmlResposta = xmlCompactado;
        UniSoapNfseThema soap = new UniSoapNfseThema(serverUrl, service, methodSentRps);
        soap.setEnvelope(xmlResposta);
        xmlResposta = soap.consumirEx(getSslConnectionFactory(serverUrl), "");

        // Reads the send reply as EnviarLoteRpsResposta1; the protocol and lot number used below
        // come from this object.
        EnviarLoteRpsResposta1 enviarLoteRpsResposta1 = (EnviarLoteRpsResposta1) XStreamUtil.toObject(xmlResposta, EnviarLoteRpsResposta1.class);
        listenerProcessoNfse.mandarMensagem(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), true);

        listenerProcessoNfse.mandarMensagem(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), true);
        String protocolo = enviarLoteRpsResposta1.getProtocolo() != null ? enviarLoteRpsResposta1.getProtocolo() : null;
        // A non-empty protocol means the server accepted the lot for processing, so the outcome is
        // decided by polling rather than by this reply.
        if (!Util.stringNullOrEmpty(protocolo)) {
            RetornoProvedor retornoProvedor = consultarEnvioLoteVersao1(
                    proxy,
                    signatureNFSe,
                    parametros,
                    prestador,
                    protocolo
            );
            // Lot number and sent XML are added after polling, so they appear on the result
            // whatever the polling produced.
            retornoProvedor.comCodigoLote(enviarLoteRpsResposta1.getNumeroLote());
            retornoProvedor.comXmlEnvio(xmlCompactado);
            return retornoProvedor;
        } else {
            // With no protocol, every non-empty message in the reply is joined with a helper
            // separator into one rejection reason.
            StringBuilder xMotivo = new StringBuilder();
            if (enviarLoteRpsResposta1.getListaMensagemRetorno() != null &&
                    enviarLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno() != null) {
                for (TcMensagemRetorno tcMensagemRetorno : enviarLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (!Util.stringNullOrEmpty(tcMensagemRetorno.getMensagem())) {
                        if (xMotivo.length() > 0) {
                            xMotivo.append(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
                        }
                        xMotivo.append(tcMensagemRetorno.getMensagem());
                    }
                }
            }
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                    .comStatusNfse(StatusNfse.REJEITADA)
                    .comMensagem(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + (xMotivo.length() > 0 ? "\n" + xMotivo : ""));
            return retornoProvedor;
        }
    }

    /**
     * Builds, signs, stores and sends the cancellation of one RPS and returns CANCELADA only when
     * the reply carries a confirmation; in every other case the status stays REJEITADA.
     */
    private RetornoProvedor cancelarRpsVersao1(SignatureNFSe signatureNFSe, Parametros p, Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
        rps.comMotivoCancelamento(motivoCancelamento);
        String xmlEnvioV1 = montaXmlCancelamentoVersao1(p, rps, prestador);
        xmlEnvioV1 = signatureNFSe.assinarDocumentoDeCancelamento(xmlEnvioV1);
        // Cut the same way as the send envelope: the text from two characters after the first
        // match of the marker is both stored and sent.
        String xmlCompactado = xmlEnvioV1.substring(xmlEnvioV1.indexOf(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")) + 2);

        // The stored file name carries the RPS number, so repeated cancellations of the same RPS
        // write to the same name.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(p), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + rps.getNumero() + ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), xmlCompactado);
        String serverUrl, service, methodSentRps;

        MunicipiosNfseUnico mun = getMunicipio(prestador.getCodigoIBGEMunicipio());
        serverUrl = (p.getString(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")).equals("") ? mun.getUrlProducao() : mun.getUrlHomologacao()) + ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
        service = FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
        methodSentRps = ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");

        String xmlResposta = xmlCompactado;
        UniSoapNfseThema soap = new UniSoapNfseThema(serverUrl, service, methodSentRps);
        soap.setEnvelope(xmlResposta);
        xmlResposta = soap.consumirEx(getSslConnectionFactory(serverUrl), "");

        StringBuilder msgRetorno = new StringBuilder();
        StatusNfse status = StatusNfse.REJEITADA;
        // Only a reply that begins with the helper marker is parsed; any other reply, such as a
        // server error page, is returned whole as the message.
        if (xmlResposta.startsWith(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))) {
            CancelarNfseResposta1 cancelarNfseResposta1 = (CancelarNfseResposta1) XStreamUtil.toObject(xmlResposta, CancelarNfseResposta1.class);
            // Confirmation inside Cancelamento is the sole sign of success; messages in the same
            // reply are still appended after the success text.
            if (cancelarNfseResposta1.getCancelamento() != null &&
                    cancelarNfseResposta1.getCancelamento().getConfirmacao() != null) {
                status = StatusNfse.CANCELADA;
                msgRetorno.append(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
            }
            if (cancelarNfseResposta1.getListaMensagemRetorno() != null) {
                for (TcMensagemRetorno tcMensagemRetorno : cancelarNfseResposta1.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (!Util.stringNullOrEmpty(tcMensagemRetorno.getMensagem())) {
                        if (msgRetorno.length() > 0) {
                            msgRetorno.append(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
                        }
                        msgRetorno.append(tcMensagemRetorno.getMensagem());
                    }
                }
            }
        } else {
            // The raw reply becomes the user message so that a reply of unknown shape is still
            // shown.
            msgRetorno.append(xmlResposta);
        }
        return RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(msgRetorno.toString())
                .comXmlEnvio(xmlCompactado)
                .comXmlRetorno(xmlResposta);
    }

    /**
     * Queries one note by RPS series and number and maps the reply to a status: AGUARDANDO_RETORNO
     * when no note comes back, CANCELADA or AUTORIZADA when it does, and REJEITADA when any
     * message code starts with the error prefix.
     */
    private RetornoProvedor consultaRpsVersao1(Parametros p, Prestador prestador, String idNota, String serieNota) throws UnicoMensagemUsuarioException {
        // The helper takes the series before the number, the opposite order to this method's
        // parameters.
        String xmlEnvioV1 = montaXmlConsultaVersao1(p, prestador, serieNota, idNota);
        String serverUrl, service, methodSentRps;
        MunicipiosNfseUnico mun = getMunicipio(prestador.getCodigoIBGEMunicipio());
        serverUrl = (p.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")).equals("") ? mun.getUrlProducao() : mun.getUrlHomologacao()) + FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
        service = ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("");
        methodSentRps = FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");

        String xmlResposta = xmlEnvioV1;
        UniSoapNfseThema soap = new UniSoapNfseThema(serverUrl, service, methodSentRps);
        soap.setEnvelope(xmlResposta);
        xmlResposta = soap.consumirEx(getSslConnectionFactory(serverUrl), "");

        ConsultarNfseRpsResposta1 consultarNfseRpsResposta1 = (ConsultarNfseRpsResposta1) XStreamUtil.toObject(xmlResposta, ConsultarNfseRpsResposta1.class);
        StringBuilder msgRetorno = new StringBuilder();
        StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
        // A returned CompNfse means the note exists; a cancellation block inside it makes the
        // status CANCELADA, otherwise AUTORIZADA.
        if (consultarNfseRpsResposta1.getCompNfse() != null) {
            if (consultarNfseRpsResposta1.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                msgRetorno.append(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                msgRetorno.append(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
            }
        }
        if (consultarNfseRpsResposta1.getListaMensagemRetorno() != null) {
            for (TcMensagemRetorno tcMensagemRetorno : consultarNfseRpsResposta1.getListaMensagemRetorno().getMensagemRetorno()) {
                // Messages are kept only when they have a code, and because this loop runs after
                // the check above, an error-prefixed code overrides an authorised or cancelled
                // status with REJEITADA.
                if (!Util.stringNullOrEmpty(tcMensagemRetorno.getCodigo())) {
                    if (tcMensagemRetorno.getCodigo().startsWith(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""))) {
                        status = StatusNfse.REJEITADA;
                    }
                    if (msgRetorno.length() > 0) {
                        msgRetorno.append(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
                    }
                    msgRetorno.append(tcMensagemRetorno.getMensagem());
                }
            }
        }
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(msgRetorno.toString());
        // Note data is copied only when a note came back; comNumeroNotaFiscal receives the RPS
        // number and comNumero the NFS-e number, and the link stays null.
        if (consultarNfseRpsResposta1.getCompNfse() != null) {
            retornoProvedor.comNumeroNotaFiscal(consultarNfseRpsResposta1.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero())
                    .comNumero(consultarNfseRpsResposta1.getCompNfse().getNfse().getInfNfse().getNumero())
                    .comLinkNFSe(null)
                    .comCodigoAutenticidade(consultarNfseRpsResposta1.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao())
                    .comXmlRetorno(xmlResposta);
        }
        return retornoProvedor;
    }

    /**
     * Sums the total value of every service on the RPS, starting from zero, so an RPS with no
     * services totals BigDecimal.ZERO; two services of 100.00 and 50.50 give 150.50.
     */
    @Override
    protected BigDecimal getValorTotal(Rps rps) {
        return rps.getServicos().stream()
                .map(Servico::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Método que soma o valor de "desconto condicionado" dos serviços do RPS
     *
     * @param rps Objeto "Rps"
     * @return BigDecimal
     */
    @Override
    protected BigDecimal getValorDescontoCondicionado(Rps rps) {
        return rps.getServicos().stream()
                .map(Servico::getValorDescontoCondicionado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Método que soma o valor de "desconto incondicionado" dos serviços do RPS
     *
     * @param rps Objeto "Rps"
     * @return BigDecimal
     */
    @Override
    protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
        return rps.getServicos().stream()
                .map(Servico::getValorDescontoIncondicionado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Método que recupera o valor de "Outras Retenções" para o provedor
     *
     * @param rps Objeto "Rps"
     * @return BigDecimal
     */
    @Override
    protected BigDecimal getValorOutrasRetencoes(Rps rps) {
        // Other retentions, like the federal retentions below, come straight from the RPS instead
        // of being summed per service.
        return rps.getValorOutrasRetencoes();
    }

    @Override
    protected BigDecimal getValorCofins(Rps rps) {
        return rps.getValorRetencaoCOFINS();
    }

    @Override
    protected BigDecimal getValorCsll(Rps rps) {
        return rps.getValorRetencaoCSLL();
    }

    @Override
    protected BigDecimal getValorInss(Rps rps) {
        return rps.getValorRetencaoINSS();
    }

    @Override
    protected BigDecimal getValorIr(Rps rps) {
        return rps.getValorRetencaoIR();
    }

    /**
     * ISS is reported as zero when additional configuration 1 of the RPS equals the id of
     * DENTRO_IMPOSTO_RECOLHIDO_SN or FORA_IMPOSTO_RECOLHIDO_SN; any other value, including null,
     * returns the RPS's ISS value.
     */
    @Override
    protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
        if (NaturezaOperacaoThema.DENTRO_IMPOSTO_RECOLHIDO_SN.getId().equals(rps.getConfiguracaoAdicional1())
                || NaturezaOperacaoThema.FORA_IMPOSTO_RECOLHIDO_SN.getId().equals(rps.getConfiguracaoAdicional1())) {
            return BigDecimal.ZERO;
        }
        return rps.getValorISS();
    }

    @Override
    protected BigDecimal getValorPis(Rps rps) {
        return rps.getValorRetencaoPIS();
    }

    /**
     * Método que recupera o valor de "base calculo ISS" para o provedor Thema
     *
     * @param rps Objeto "Rps"
     * @return BigDecimal
     */
    @Override
    protected BigDecimal getValorBaseCalculoISS(Rps rps) {
        return rps.getValorBaseCalculoISS();
    }

    /**
     * Método que recupera o valor de "Iss Retido" para o provedor
     *
     * @param rps Objeto "Rps"
     * @return BigDecimal
     */
    @Override
    protected BigDecimal getValorIssRetido(Rps rps) {
        return rps.getValorISSRetido();
    }

    /**
     * Always true, whatever the parameters, so the parent groups items that share a service code.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
        return true;
    }

    /**
     * Keeps only the digits of the service-list code and reads them as hundredths, turning "1401"
     * or "14.01" into 14.01 and "0107" into 1.07; a code with no digits gives null.
     */
    @Override
    protected String getCodigoItemListaServico(Servico item, Parametros parametros) {
        String result;
        String numbers = Util.apenasNumeros(item.getCodigoItemListaServico());
        if (Util.stringNullOrEmpty(numbers)) {
            result = null;
        } else {
            // Dividing by 100 always ends exactly, so BigDecimal.divide needs no rounding mode
            // here.
            result = new BigDecimal(numbers).divide(new BigDecimal(100)).toString();
        }
        return result;
    }

    /**
     * Picks the enum that lists valid values for additional configuration 1: São Leopoldo,
     * Montenegro and Passo Fundo each have their own, and every other municipality, null included,
     * uses NaturezaOperacaoThema.
     */
    @Override
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio) {
        Class classe = NaturezaOperacaoThema.class;

        if (MunicipiosNfseUnico.SAO_LEOPOLDO.equals(municipio)) {
            classe = NaturezaOperacaoSaoLeopoldo.class;
        } else if (MunicipiosNfseUnico.MONTENEGRO.equals(municipio)) {
            classe = NaturezaOperacaoMontenegro.class;
        } else if (MunicipiosNfseUnico.PASSO_FUNDO.equals(municipio)) {
            classe = NaturezaOperacaoPassoFundo.class;
        }

        return classe;
    }

}
