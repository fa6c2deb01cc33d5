/*
 * Implements the Curitiba variant of the ABRASF NFS-e provider on top of ProvedorAbrasf, using
 * version 1 message layouts and a UniSoapNfseCuritiba client for each web-service call. Sending
 * builds and signs the RPS batch XML and posts it. When a protocol comes back, it polls the batch
 * situation up to a configured number of times, then fetches the batch result and turns each
 * returned NFS-e into an NFSeRetornoLote. Cancellation and RPS lookup follow the same pattern:
 * build the XML, sign it for cancellation, trim it, save it, post it, save the reply, parse it
 * with XStreamUtil and map it to a RetornoProvedor status. Requests and replies are written
 * through the transmissor's file storage into the directory from getDiretorioXML, and the value
 * overrides supply totals either summed over services or read straight from the Rps.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.curitiba;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.CancelarNfseResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarNfsePorRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarSituacaoLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.RecepcionarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Provider bound to a TransmissorNfseLocal, which supplies the file storage and the SSL socket
 * factory used by every SOAP call below.
 */
public class ProvedorCuritiba extends ProvedorAbrasf {

    private static final String URL_PRODUCAO = "";

    public ProvedorCuritiba(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    @Override
    protected String getUrlProvedor(Parametros parametros) {
        return null;
    }

    @Override
    public Parametro[] getParametro() {
        // Declares seven configuration entries, each built from three strings resolved through
        // Endereco and IbsUfIPM. Parametros lookups elsewhere in this class, such as the wait time
        // and the attempt count, read values keyed by such strings.
        return new Parametro[]{
                new Parametro(Endereco.IiIIiiiiiiIiiI(""), "", IbsUfIPM.IiIIiiiiiiIiiI("")),
                new Parametro(Endereco.IiIIiiiiiiIiiI(""), "", IbsUfIPM.IiIIiiiiiiIiiI("")),
                new Parametro(Endereco.IiIIiiiiiiIiiI(""), "", IbsUfIPM.IiIIiiiiiiIiiI("")),
                new Parametro(Endereco.IiIIiiiiiiIiiI(""), "", IbsUfIPM.IiIIiiiiiiIiiI("")),
                new Parametro(Endereco.IiIIiiiiiiIiiI(""), "", IbsUfIPM.IiIIiiiiiiIiiI("")),
                new Parametro(Endereco.IiIIiiiiiiIiiI(""), "", IbsUfIPM.IiIIiiiiiiIiiI("")),
                new Parametro(Endereco.IiIIiiiiiiIiiI(""), "", IbsUfIPM.IiIIiiiiiiIiiI(""))
        };
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        // Runs the version 1 flow: sign and send the batch, then poll for its result when a
        // protocol is returned.
        return enviarRpsVersao1(listener, assinador, parametros, prestador, listaRps);
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
        // The motive is stored on rps before cancelarRpsVersao1 builds the cancellation XML from
        // that same rps, so this order must be kept.
        rps.comMotivoCancelamento(motivoCancelamento);
        return cancelarRpsVersao1(assinador, parametros, prestador, rps);
    }

    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador, String identificador, String tipo, String serie, String numeroLote, String cnpjPrestador, String inscricaoMunicipal, Long numeroNotaFiscal, String codigoVerificacao, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
        // Delegates to consultaRpsVersao1, which posts a lookup and derives the status from the
        // returned NFS-e and its messages.
        return consultaRpsVersao1(parametros, prestador, tipo, cnpjPrestador);
    }

    // versao 1
    private RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse listener, SignatureNFSe assinador, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
        // The listener receives progress text throughout the flow. The boolean passed with each
        // message is false here and true for the later steps.
        listener.mandarMensagem(Endereco.IiIIiiiiiiIiiI(""), false);

        // The batch XML is built unsigned and then passed through the signer. Signing must happen
        // before the trimming below so the saved and posted XML carry the signature.
        String xmlEnvio = montaXmlEnvioVersao1(parametros, prestador, listaRps, false);
        xmlEnvio = assinador.assinarDocumentoDeEnvio(xmlEnvio, false);

        // When the signed XML contains the checked text, everything before the position found by
        // indexOf is dropped, plus two more characters. For example, a match at index 10 keeps the
        // text from index 12 onward.
        if (xmlEnvio.contains(IbsUfIPM.IiIIiiiiiiIiiI(""))) {
            xmlEnvio = xmlEnvio.substring(xmlEnvio.indexOf(Endereco.IiIIiiiiiiIiiI("")) + 2);
        }

        // Saves the outgoing XML under a name made of a prefix, the current date-time formatted by
        // Util.formataDataHora and a suffix. The timestamp keeps each send in its own file.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, IbsUfIPM.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(Endereco.IiIIiiiiiiIiiI("")).toString(), xmlEnvio);

        String endereco = IbsUfIPM.IiIIiiiiiiIiiI("");
        String servico = Endereco.IiIIiiiiiiIiiI("");

        // A fresh SOAP client is created per call, with the endpoint and service strings above.
        // The signed XML is set as its envelope.
        UniSoapNfseCuritiba soap = new UniSoapNfseCuritiba("", endereco, servico);
        soap.setEnvelope(xmlEnvio);

        // Posts the envelope using the transmissor's SSL socket factory and returns the raw reply
        // text, which is saved under a timestamped name before parsing.
        String retornoSoap = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), IbsUfIPM.IiIIiiiiiiIiiI(""));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                new StringBuilder().insert(0, Endereco.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(IbsUfIPM.IiIIiiiiiiIiiI("")).toString(),
                retornoSoap);

        // The reply is parsed into RecepcionarLoteRpsResult. The two listener messages that follow
        // are sent regardless of what the parse yielded.
        RecepcionarLoteRpsResult res = (RecepcionarLoteRpsResult) XStreamUtil.toObject(retornoSoap, RecepcionarLoteRpsResult.class);
        listener.mandarMensagem(Endereco.IiIIiiiiiiIiiI(""), true);
        listener.mandarMensagem(IbsUfIPM.IiIIiiiiiiIiiI(""), true);

        String protocolo = null;
        // protocolo stays null when the parsed result or its protocol is absent. That case falls
        // through to the REJEITADA return below.
        if (res != null && res.getProtocolo() != null) {
            protocolo = res.getProtocolo();
        }

        if (!Util.stringNullOrEmpty(protocolo)) {
            // With a protocol, polling decides the final status. The lot code from the reception
            // reply and the signed XML are then applied on top of the polling result.
            return consultarEnvioLoteVersao1(listener, parametros, prestador, protocolo)
                    .comCodigoLote(res.getNumeroLote())
                    .comXmlEnvio(xmlEnvio);
        }
        return RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(StatusNfse.REJEITADA)
                .comMensagem(Endereco.IiIIiiiiiiIiiI(""));
    }

    /**
     * Polls the batch situation by protocol, then fetches the batch on success. The wait between
     * attempts comes from a parameter, defaulting to 3 seconds when the value is missing or not a
     * number.
     */
    private RetornoProvedor consultarEnvioLoteVersao1(ListenerProcessoNfse listener, Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
        int tempoespera;
        try {
            tempoespera = Integer.parseInt(parametros.getString(IbsUfIPM.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            tempoespera = 3;
        }

        // The situation query XML is built once and reused on every attempt, since only the
        // protocol identifies the batch.
        String xmlConsultaUsuario = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocolo, false);

        String endereco = Endereco.IiIIiiiiiiIiiI("");
        String servico = IbsUfIPM.IiIIiiiiiiIiiI("");

        UniSoapNfseCuritiba soap = new UniSoapNfseCuritiba("", endereco, servico);
        soap.setEnvelope(xmlConsultaUsuario);

        boolean pronto = false;
        int tentativa = 0;
        // getNumeroTentativas gives the attempt limit: 5 when the parameter is missing, and 1 when
        // it is 0. With the defaults, that is up to 5 attempts with 3000 ms of sleep before each,
        // so at least 15 seconds before giving up.
        int maxTentativa = getNumeroTentativas(parametros);

        String retornoSoap = null;
        ConsultarSituacaoLoteRpsResult result = null;

        listener.mandarMensagem(Endereco.IiIIiiiiiiIiiI("") + protocolo, true);

        // Each pass counts the attempt, reports it to the listener, sleeps first and then queries.
        // The loop stops as soon as a reply marks the batch ready or the limit is reached.
        while (!pronto && (tentativa < maxTentativa)) {
            ++tentativa;

            listener.mandarMensagem(IbsUfIPM.IiIIiiiiiiIiiI("") + tentativa + "" + maxTentativa, true);

            Util.espera(tempoespera * 1000);
            retornoSoap = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), Endereco.IiIIiiiiiiIiiI(""));

            result = (ConsultarSituacaoLoteRpsResult) XStreamUtil.toObject(retornoSoap, ConsultarSituacaoLoteRpsResult.class);
            // pronto becomes true only when the reported situation equals one of the two compared
            // values. Any other situation triggers another attempt.
            pronto = result.getSituacao().equals("") || result.getSituacao().equals(IbsUfIPM.IiIIiiiiiiIiiI(""));
        }

        // Only the last situation reply is saved, and it is skipped when no attempt produced text.
        if (!Util.stringNullOrEmpty(retornoSoap)) {
            getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, Endereco.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(IbsUfIPM.IiIIiiiiiiIiiI("")).toString(), retornoSoap);
        }

        RetornoProvedor retornoProvedor;

        // Once ready, a separate lot query is built and posted with its own client and service
        // string, reusing the same protocol.
        if (pronto) {
            xmlConsultaUsuario = montaXmlConsultaLoteVersao1(parametros, prestador, protocolo, false);

            endereco = Endereco.IiIIiiiiiiIiiI("");
            servico = IbsUfIPM.IiIIiiiiiiIiiI("");

            soap = new UniSoapNfseCuritiba("", endereco, servico);
            soap.setEnvelope(xmlConsultaUsuario);

            retornoSoap = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), Endereco.IiIIiiiiiiIiiI(""));
            // replaceAll treats its first argument as a regular expression, so both strips here
            // are regex replacements applied before saving and parsing.
            retornoSoap = retornoSoap.replaceAll(IbsUfIPM.IiIIiiiiiiIiiI(""), "");
            retornoSoap = retornoSoap.replaceAll(Endereco.IiIIiiiiiiIiiI(""), "");

            getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                    new StringBuilder().insert(0, IbsUfIPM.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(Endereco.IiIIiiiiiiIiiI("")).toString(),
                    retornoSoap);

            ConsultarLoteRpsResult consultarLoteRpsResult = (ConsultarLoteRpsResult) XStreamUtil.toObject(retornoSoap, ConsultarLoteRpsResult.class);
            StringBuilder sbmsg = new StringBuilder();
            ListaMensagemRetorno listaMensagemRetorno;
            // Each return message is appended as the message text, a separator and its correction.
            // The empty separator call between entries adds nothing.
            if ((listaMensagemRetorno = consultarLoteRpsResult.getListaMensagemRetorno()) != null && listaMensagemRetorno.getMensagemRetorno() != null) {
                for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
                    if (sbmsg.length() > 0) {
                        sbmsg.append("");
                    }
                    sbmsg.append(msg.getMensagem()).append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(msg.getCorrecao());
                }
            }

            // The combined messages and the cleaned reply go on the result. No overall status is
            // set here; the status is carried per NFS-e below.
            retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                    .comMensagem(sbmsg.toString())
                    .comXmlRetorno(retornoSoap);

            if (consultarLoteRpsResult.getListaNfse() != null) {
                // Each returned NFS-e is reported separately, keyed by its RPS number. It is
                // marked AUTORIZADA only when its verification code is non-empty, and REJEITADA
                // otherwise.
                for (TcCompNfse1 tcCompNfse1 : consultarLoteRpsResult.getListaNfse().getCompNfse()) {
                    String numRps = tcCompNfse1.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                    String numNfse = tcCompNfse1.getNfse().getInfNfse().getNumero();
                    String codVerificacao = tcCompNfse1.getNfse().getInfNfse().getCodigoVerificacao();
                    String serieRps = tcCompNfse1.getNfse().getInfNfse().getIdentificacaoRps().getSerie();
                    
                    // The download link joins fixed text with the provider's CPF/CNPJ, the NFS-e
                    // number and the verification code, in that order.
                    String downloadNFSE = new StringBuilder().insert(0, Endereco.IiIIiiiiiiIiiI("")).append(prestador.getCpfCnpjAlfaNumerico()).append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(numNfse).append(Endereco.IiIIiiiiiiIiiI("")).append(codVerificacao).toString();

                    // buscarXmlNfse fetches the authorized XML for this note by verification code,
                    // RPS series, NFS-e number and RPS number. The other arguments are passed as
                    // null.
                    String xmlNfse = buscarXmlNfse(null, null, parametros, prestador, codVerificacao, serieRps, null, numNfse, numRps, null, null);
                    NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
                            .comNumeroRps(numRps)
                            .comNumeroNfse(numNfse)
                            .comCodigoVerificacao(codVerificacao)
                            .comStatus(!Util.stringNullOrEmpty(codVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                            .comLinkNfse(downloadNFSE)
                            .comXmlAutorizado(xmlNfse);

                    // The per-note message is a fixed prefix followed by the description of the
                    // status just chosen, so it must be set after comStatus.
                    nfseRetorno.comMensagem(new StringBuilder().insert(0, IbsUfIPM.IiIIiiiiiiIiiI("")).append(nfseRetorno.getStatus().getDescricao()).toString());

                    retornoProvedor.addNfseRetornoLote(nfseRetorno);
                }
            }
        } else {
            // When polling ran out without a ready situation, the result is AGUARDANDO_RETORNO,
            // and the protocol is kept as the authenticity code. The lot number comes from the
            // last situation reply, or null if none was parsed.
            retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                    .comStatusNfse(StatusNfse.AGUARDANDO_RETORNO)
                    .comMensagem(Endereco.IiIIiiiiiiIiiI(""))
                    .comXmlEnvio(null)
                    .comCodigoLote(result == null ? null : result.getNumeroLote())
                    .comCodigoAutenticidade(protocolo);
        }

        return retornoProvedor;
    }

    /**
     * Builds, signs and trims the cancellation XML, posts it and maps the reply. The request file
     * is named after the RPS number rather than a timestamp.
     */
    private RetornoProvedor cancelarRpsVersao1(SignatureNFSe assinador, Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        String xmlCancelamento = montaXmlCancelamentoVersao1(parametros, rps, prestador);
        xmlCancelamento = assinador.assinarDocumentoDeCancelamento(xmlCancelamento);

        if (xmlCancelamento.contains(IbsUfIPM.IiIIiiiiiiIiiI(""))) {
            xmlCancelamento = xmlCancelamento.substring(xmlCancelamento.indexOf(Endereco.IiIIiiiiiiIiiI("")) + 2);
        }

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0, IbsUfIPM.IiIIiiiiiiIiiI("")).append(rps.getNumero()).append(Endereco.IiIIiiiiiiIiiI("")).toString(), xmlCancelamento);

        String endereco = IbsUfIPM.IiIIiiiiiiIiiI("");
        String servico = Endereco.IiIIiiiiiiIiiI("");

        UniSoapNfseCuritiba soap = new UniSoapNfseCuritiba("", endereco, servico);
        soap.setEnvelope(xmlCancelamento);

        String retornoSoap = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), IbsUfIPM.IiIIiiiiiiIiiI(""));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                new StringBuilder().insert(0, Endereco.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(IbsUfIPM.IiIIiiiiiiIiiI("")).toString(),
                retornoSoap);

        CancelarNfseResult res = (CancelarNfseResult) XStreamUtil.toObject(retornoSoap, CancelarNfseResult.class);

        // The status starts as REJEITADA and becomes CANCELADA only when the reply has a
        // cancellation element with a confirmation. A reply that only contains messages therefore
        // stays REJEITADA.
        StatusNfse status = StatusNfse.REJEITADA;
        if (res.getCancelamento() != null) {
            if (res.getCancelamento().getConfirmacao() != null) {
                status = StatusNfse.CANCELADA;
            }
        }

        StringBuilder sbmsg = new StringBuilder();
        ListaMensagemRetorno listaMsg;
        // The message texts are concatenated in order. Unlike the batch result, corrections are
        // not included here.
        if ((listaMsg = res.getListaMensagemRetorno()) != null && listaMsg.getMensagemRetorno() != null) {
            for (TcMensagemRetorno msg : listaMsg.getMensagemRetorno()) {
                if (sbmsg.length() > 0) {
                    sbmsg.append("");
                }
                sbmsg.append(msg.getMensagem());
            }
        }
        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(status)
                .comMensagem(sbmsg.toString())
                .comXmlEnvio(xmlCancelamento)
                .comXmlRetorno(retornoSoap);
        return retornoProvedor;
    }

    /**
     * Looks up an NFS-e by RPS and derives the status from the reply. Both the request and reply
     * files use fixed names, unlike the timestamped names used when sending.
     */
    private RetornoProvedor consultaRpsVersao1(Parametros parametros, Prestador prestador, String numeroNfse, String numeroRps) throws UnicoMensagemUsuarioException {
        String xmlConsulta = montaXmlConsultaVersao1(parametros, prestador, numeroRps, numeroNfse, false);

        if (xmlConsulta.contains(Endereco.IiIIiiiiiiIiiI(""))) {
            xmlConsulta = xmlConsulta.substring(xmlConsulta.indexOf(IbsUfIPM.IiIIiiiiiiIiiI("")) + 2);
        }

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), Endereco.IiIIiiiiiiIiiI(""), xmlConsulta);

        String endereco = IbsUfIPM.IiIIiiiiiiIiiI("");
        String servico = Endereco.IiIIiiiiiiIiiI("");

        UniSoapNfseCuritiba soap = new UniSoapNfseCuritiba("", endereco, servico);
        soap.setEnvelope(xmlConsulta);

        String retornoSoap = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), IbsUfIPM.IiIIiiiiiiIiiI(""));

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), Endereco.IiIIiiiiiiIiiI(""), retornoSoap);

        ConsultarNfsePorRpsResult cnpRps = (ConsultarNfsePorRpsResult) XStreamUtil.toObject(retornoSoap, ConsultarNfsePorRpsResult.class);
        StringBuilder sbmsg = new StringBuilder();

        // Status table: no CompNfse gives AGUARDANDO_RETORNO. An NFS-e with a verification code
        // and no confirmed cancellation gives AUTORIZADA. One with a confirmed cancellation gives
        // CANCELADA. A CompNfse without an NFS-e or code gives REJEITADA.
        StatusNfse statusRetorno = StatusNfse.AGUARDANDO_RETORNO;
        TcCompNfse1 tcCompNfse1;
        if ((tcCompNfse1 = cnpRps.getCompNfse()) != null) {
            if (tcCompNfse1.getNfse() != null && tcCompNfse1.getNfse().getInfNfse().getCodigoVerificacao() != null) {
                if (tcCompNfse1.getNfseCancelamento() == null || tcCompNfse1.getNfseCancelamento().getConfirmacao() == null) {
                    statusRetorno = StatusNfse.AUTORIZADA;
                    sbmsg.append(Endereco.IiIIiiiiiiIiiI(""));
                } else {
                    statusRetorno = StatusNfse.CANCELADA;
                    sbmsg.append(IbsUfIPM.IiIIiiiiiiIiiI(""));
                }
            } else {
                statusRetorno = StatusNfse.REJEITADA;
                sbmsg.append(IbsUfIPM.IiIIiiiiiiIiiI(""));
            }
        }

        RetornoProvedor retornoProvedor;
        ListaMensagemRetorno listaMsg;
        if ((listaMsg = cnpRps.getListaMensagemRetorno()) != null && listaMsg.getMensagemRetorno() != null) {
            for (TcMensagemRetorno msg : listaMsg.getMensagemRetorno()) {
                // Any return message whose code starts with the checked prefix forces REJEITADA,
                // overriding a status chosen above, even AUTORIZADA.
                if (msg.getCodigo().startsWith(Endereco.IiIIiiiiiiIiiI(""))) {
                    statusRetorno = StatusNfse.REJEITADA;
                }
                if (sbmsg.length() > 0) {
                    sbmsg.append(IbsUfIPM.IiIIiiiiiiIiiI(""));
                }

                // Each message is written as its text, a line separator and then its correction,
                // with an empty string used when the correction is null.
                sbmsg.append(msg.getMensagem())
                        .append(Util.lineSeparator)
                        .append(msg.getCorrecao() == null ? "" : msg.getCorrecao());
            }
        }

        retornoProvedor = RetornoProvedor.novoRetornoProvedor()
                .comStatusNfse(statusRetorno)
                .comMensagem(sbmsg.toString());

        // Number, link, verification code and reply XML are attached only when an NFS-e is
        // present. For a reply with messages only, the result carries just the status and text.
        if (tcCompNfse1 != null && tcCompNfse1.getNfse() != null) {
            String numRps = tcCompNfse1.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
            String numNfse = tcCompNfse1.getNfse().getInfNfse().getNumero();
            String codVerificacao = tcCompNfse1.getNfse().getInfNfse().getCodigoVerificacao();
            String downloadNFSE = new StringBuilder().insert(0, Endereco.IiIIiiiiiiIiiI("")).append(prestador.getCpfCnpjAlfaNumerico()).append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(numNfse).append(Endereco.IiIIiiiiiiIiiI("")).append(codVerificacao).toString();

            retornoProvedor.comNumeroNotaFiscal(numRps)
                    .comNumero(numNfse)
                    .comLinkNFSe(downloadNFSE)
                    .comCodigoAutenticidade(codVerificacao)
                    .comXmlRetorno(retornoSoap);
        }

        return retornoProvedor;
    }


    @Override
    protected BigDecimal getValorTotal(Rps rps) {
        // Sums each service's total starting from BigDecimal.ZERO, so an empty service list yields
        // zero. For example, services of 100 and 50.25 give 150.25.
        return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorDescontoCondicionado(Rps rps) {
        // Same summing over services as the total, applied to the conditional discount.
        return rps.getServicos().stream().map(Servico::getValorDescontoCondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
        // Same summing over services, applied to the unconditional discount.
        return rps.getServicos().stream().map(Servico::getValorDescontoIncondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorOutrasRetencoes(Rps rps) {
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

    @Override
    protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
        // The ISS value is taken from the Rps as a whole. The parametros, prestador and servico
        // arguments are not used in computing it.
        return rps.getValorISS();
    }

    @Override
    protected BigDecimal getValorPis(Rps rps) {
        return rps.getValorRetencaoPIS();
    }

    @Override
    protected BigDecimal getValorBaseCalculoISS(Rps rps) {
        return rps.getValorBaseCalculoISS();
    }

    @Override
    protected BigDecimal getValorIssRetido(Rps rps) {
        return rps.getValorISSRetido();
    }

    @Override
    protected BigDecimal getValorLiquidoNfse(Rps rps) {
        // Adds the five federal withholdings (PIS, COFINS, CSLL, INSS and IR), then subtracts them
        // and the withheld ISS from the net value. For example, net 1000, ISS withheld 50, PIS
        // 6.50, COFINS 30, CSLL 10, INSS 0 and IR 15 give withholdings of 61.50 and a result of
        // 888.50.
        BigDecimal retencoes = rps.getValorRetencaoPIS()
                .add(rps.getValorRetencaoCOFINS())
                .add(rps.getValorRetencaoCSLL())
                .add(rps.getValorRetencaoINSS())
                .add(rps.getValorRetencaoIR());

        return rps.getValorLiquido()
                .subtract(rps.getValorISSRetido())
                .subtract(retencoes);
    }

    /**
     * Reads the maximum polling attempts from the parameters. A value of 0 is raised to 1 so at
     * least one query runs, and when the parameter lookup throws UnicoMensagemUsuarioException the
     * limit is 5.
     */
    private int getNumeroTentativas(Parametros parametros) {
        int tentativa;
        try {
            tentativa = Integer.parseInt(parametros.getString(IbsUfIPM.IiIIiiiiiiIiiI("")));
            if (tentativa == 0) {
                tentativa = 1;
            }
        } catch (UnicoMensagemUsuarioException e) {
            tentativa = 5;
        }
        return tentativa;
    }

}
