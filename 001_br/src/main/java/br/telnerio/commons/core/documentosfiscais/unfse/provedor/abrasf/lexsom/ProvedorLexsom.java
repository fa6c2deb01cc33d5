/*
 * Implements an ABRASF version-1 NFS-e provider on top of ProvedorAbrasf. It sends RPS batches,
 * cancels notes and queries them through SOAP calls made with UniSoapNfseLexsom, then maps the
 * parsed XML replies into RetornoProvedor results. Each public operation hands off to a private
 * version-1 method that builds the request with inherited montaXml helpers, may cut off the head
 * of the XML, saves it through the transmitter's file storage, picks the municipality's production
 * or homologation URL and unmarshals the reply with XStreamUtil. Sending takes several calls in a
 * fixed order: submit the batch, poll the batch status with the returned protocol, then query the
 * batch and fetch each note's XML. The remaining overrides change how inherited XML building
 * handles the service item code, the ISS rate, the municipal tax code and item grouping.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.lexsom;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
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
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Declares no fields of its own, so calls share no state here; the transmitter and its file
 * storage come from ProvedorAbrasf through getTransmissor().
 */
public class ProvedorLexsom extends ProvedorAbrasf {

    /**
     * The transmitter goes to ProvedorAbrasf; this class reaches it later only through
     * getTransmissor(), to save request and reply XML.
     */
    public ProvedorLexsom(final TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Obtem a lista de parâmetros do provedor.
     *
     * @return Parametro[]
     */
    @Override
    public Parametro[] getParametro() {
        // Builds exactly nine entries, filling indexes 0 to 8 in order. The first eight each take
        // a looked-up string, an empty literal and a second looked-up string. The ninth puts a
        // looked-up string in the middle position instead of the empty literal.
        final Parametro parametros[] = new Parametro[9];
        parametros[0] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[1] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[2] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[3] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[4] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[5] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[6] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[7] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        parametros[8] = new Parametro(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        return parametros;
    }

    /**
     * Passes every argument straight to the version-1 flow, so sending has only one path.
     */
    @Override
    public RetornoProvedor enviarRps(final ListenerProcessoNfse listener, final Proxy proxy, final SignatureNFSe assinador, final Parametros parametros, final Prestador prestador, final List<Rps> listaRps)
            throws UnicoMensagemUsuarioException {
        return enviarRpsVersao1(listener, proxy, assinador, parametros, prestador, listaRps);
    }

    /**
     * Ends in one of four ways. It throws when the reply has no protocol but carries messages, and
     * returns null when it has neither. It returns a result without NFS-e entries when polling
     * never sees the batch finish. Otherwise it returns a result with one entry per note in the
     * batch.
     */
    private RetornoProvedor enviarRpsVersao1(final ListenerProcessoNfse listener, final Proxy proxy, final SignatureNFSe assinador, final Parametros parametros, final Prestador prestador, final List<Rps> listaRps)
            throws UnicoMensagemUsuarioException {

        // Keeps null on the branch where the protocol is empty and the reply has no message list,
        // because no later assignment runs on that branch.
        RetornoProvedor retornoProvedor = null;

        String xmlEnvio = montaXmlEnvioVersao1(parametros, prestador, listaRps);
        // Cuts the XML only when the first looked-up marker occurs. The cut starts two characters
        // after the start of the second looked-up string. If that second string is absent, indexOf
        // gives -1 and only the first character is dropped.
        if (xmlEnvio.contains(CalculoImpostoRateio.IiIIiiiiiiIiiI(""))) {
            xmlEnvio = xmlEnvio.substring(xmlEnvio.indexOf(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")) + 2);
        }

        // Saves the exact XML that will be sent, under a name built from looked-up text around the
        // current timestamp from DataHoraFactory, so separate sends get separate files.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), CalculoImpostoRateio.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), xmlEnvio);

        final String urlEnvio;
        final String soapAcaoEnvio;
        final String soapAcaoConsultarSituacao;
        final String soapAcaoConsultarLote;

        // The municipality comes from the prestador's IBGE code and supplies both URLs.
        final MunicipiosNfseUnico municipioNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());

        listener.mandarMensagem(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), false);
        // A match with the empty literal selects the production URL and any other value selects
        // homologation. The chosen URL is reused below for the status poll and the batch query.
        urlEnvio = parametros.getString(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).equals("") ? municipioNfse.getUrlProducao() : municipioNfse.getUrlHomologacao();
        soapAcaoEnvio = CalculoImpostoRateio.IiIIiiiiiiIiiI("");
        soapAcaoConsultarSituacao = UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
        soapAcaoConsultarLote = CalculoImpostoRateio.IiIIiiiiiiIiiI("");

        // Consome o WS de envio do lote.
        final UniSoapNfseLexsom unisoap = new UniSoapNfseLexsom(urlEnvio, soapAcaoEnvio, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        unisoap.setEnvelope(xmlEnvio);

        // The reply is raw XML and is read only by XStreamUtil below.
        final String xmlRetorno = unisoap.consumirEx(null, CalculoImpostoRateio.IiIIiiiiiiIiiI(""));

        listener.mandarMensagem(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), true);
        // Extrai as informações do retorno do envio.
        final EnviarLoteRpsResposta1 respostaEnviarLote = (EnviarLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta1.class);
        // The protocol decides the branch: empty means the batch was not accepted, anything else
        // starts polling.
        final String protocoloEnvio = respostaEnviarLote.getProtocolo();

        // Se o protocolo veio nulo, então vamos gerar a mensagem do usuário a partir da lista de mensagem retorno.
        if (Util.stringNullOrEmpty(protocoloEnvio)) {
            // With no message list the branch does nothing, retornoProvedor stays null and null is
            // returned.
            if (respostaEnviarLote.getListaMensagemRetorno() != null && respostaEnviarLote.getListaMensagemRetorno().getMensagemRetorno() != null) {
                StringBuilder mensagemEnvio = new StringBuilder();
                for (final TcMensagemRetorno tc : respostaEnviarLote.getListaMensagemRetorno().getMensagemRetorno()) {
                    // Adds the separator only between messages, so one message gives no separator.
                    // For example, messages A and B give A, the separator, then B.
                    if (mensagemEnvio.length() > 0) {
                        mensagemEnvio.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
                    }
                    mensagemEnvio.append(tc.getMensagem());
                }

                // Shows the joined text to the listener before throwing, so the user sees it while
                // the caller also gets the same text in the exception.
                listener.mandarMensagem(mensagemEnvio.toString(), true);
                throw new UnicoMensagemUsuarioException(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), mensagemEnvio.toString());
            }
        } else {
            listener.mandarMensagem(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), true);

            int maxRetentativas;
            try {
                // A value of 0 becomes 1 attempt. A negative value lets the loop run zero times,
                // which leads to the pending result below. If reading the parameter throws
                // UnicoMensagemUsuarioException, 10 attempts are used.
                final int intMaxRetentativas = Integer.parseInt(parametros.getString(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
                maxRetentativas = intMaxRetentativas != 0 ? intMaxRetentativas : 1;
            } catch (final UnicoMensagemUsuarioException e1) {
                maxRetentativas = 10;
            }

            boolean execucaoRealizada = false;
            int retentativasExecutadas = 0;

            while (!execucaoRealizada && retentativasExecutadas < maxRetentativas) {
                // Waits through Util.espera(5000) before every status query, the first included,
                // so a batch with the default of 10 attempts waits ten times before giving up.
                Util.espera(5000);

                retentativasExecutadas++;

                // Rebuilds the status query on each pass from the same protocol.
                final String xmlConsultaSituacaoLote = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocoloEnvio);

                // Consome o WS de consulta da situação do lote.
                final UniSoapNfseLexsom unisoapConsultaSituacao1 = new UniSoapNfseLexsom(urlEnvio, soapAcaoConsultarSituacao, CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
                unisoapConsultaSituacao1.setEnvelope(xmlConsultaSituacaoLote);

                final String xmlConsultaSituacao = unisoapConsultaSituacao1.consumirEx(null, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

                // Extrai as informações do retorno da consulta da situação do lote.
                final ConsultarSituacaoLoteRpsResposta1 respostaConsultaSituacao = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(xmlConsultaSituacao, ConsultarSituacaoLoteRpsResposta1.class);

                // Polling stops when the situation is null, equals the empty literal, or equals a
                // looked-up value. Any other situation triggers another attempt until the limit is
                // reached.
                execucaoRealizada = (respostaConsultaSituacao.getSituacao() == null) || respostaConsultaSituacao.getSituacao().equals("") || respostaConsultaSituacao.getSituacao().equals(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
            }

            // Once the attempts run out, the result carries the sent XML, batch number and
            // protocol but no reply XML and no NFS-e entries, so the notes can be looked up later
            // by protocol.
            if (!execucaoRealizada) {
                retornoProvedor = RetornoProvedor
                        .novoRetornoProvedor()
                        .comMensagem(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
                        .comXmlEnvio(xmlEnvio)
                        .comCodigoLote(respostaEnviarLote.getNumeroLote())
                        .comCodigoAutenticidade(protocoloEnvio);
            } else {
                // Queries the finished batch with the same protocol used for polling.
                final String xmlConsultaLote = montaXmlConsultaLoteVersao1(parametros, prestador, protocoloEnvio);

                // Consome o WS de consulta do lote de RPS
                final UniSoapNfseLexsom unisoapConsultaLote = new UniSoapNfseLexsom(urlEnvio, soapAcaoConsultarLote, CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
                unisoapConsultaLote.setEnvelope(xmlConsultaLote);

                final String xmlConsultaSituacao = unisoapConsultaLote.consumirEx(null, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

                final ConsultarLoteRpsResposta1 respostaConsultaLote = (ConsultarLoteRpsResposta1) XStreamUtil.toObject(xmlConsultaSituacao, ConsultarLoteRpsResposta1.class);

                final StringBuilder mensagemEnvio = new StringBuilder();
                // Joins the batch messages with an empty separator between them. An absent list
                // leaves the message empty.
                if (respostaConsultaLote.getListaMensagemRetorno() != null && respostaConsultaLote.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    for (final TcMensagemRetorno retorno : respostaConsultaLote.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (mensagemEnvio.length() > 0) {
                            mensagemEnvio.append("");
                        }
                        mensagemEnvio.append(retorno.getMensagem());
                    }
                }

                // Uses the protocol as the authenticity code and stores the batch-query reply as
                // the result's reply XML.
                retornoProvedor = RetornoProvedor
                        .novoRetornoProvedor()
                        .comMensagem(mensagemEnvio.toString())
                        .comXmlRetorno(xmlConsultaSituacao)
                        .comXmlEnvio(xmlEnvio)
                        .comCodigoLote(respostaEnviarLote.getNumeroLote())
                        .comCodigoAutenticidade(protocoloEnvio);

                // Adds NFS-e entries only when the batch reply lists notes; otherwise the result
                // has the message alone.
                if (respostaConsultaLote.getListaNfse() != null) {
                    for (final TcCompNfse1 nfse : respostaConsultaLote.getListaNfse().getCompNfse()) {
                        final String numeroRps = nfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                        final String numeroNfse = nfse.getNfse().getInfNfse().getNumero();
                        final String codigoAutenticidade = nfse.getNfse().getInfNfse().getCodigoVerificacao();

                        // Fetches each note's XML through the inherited buscarXmlNfse, passing the
                        // verification code, RPS series and number, NFS-e number and protocol, and
                        // null for the other arguments.
                        final String xmlNfse = buscarXmlNfse(proxy, assinador, parametros, prestador, codigoAutenticidade, nfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie(),
                                null, numeroNfse, numeroRps, null, protocoloEnvio);

                        final NFSeRetornoLote nfseRetornoLote = NFSeRetornoLote.novaNFSeRetorno()
                                .comNumeroRps(numeroRps)
                                .comNumeroNfse(numeroNfse)
                                .comLinkNfse(null)
                                .comCodigoVerificacao(codigoAutenticidade)
                                .comStatus(Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
                                .comXmlAutorizado(xmlNfse);
                        // Puts a looked-up prefix before the status description, so the message
                        // follows the status chosen on the line above.
                        nfseRetornoLote.comMensagem(CalculoImpostoRateio.IiIIiiiiiiIiiI("") + nfseRetornoLote.getStatus().getDescricao());

                        retornoProvedor.addNfseRetornoLote(nfseRetornoLote);
                    }
                }
            }
        }
        return retornoProvedor;
    }

    /**
     * Cancela as RPSs indicadas.
     *
     * @param proxy Proxy
     * @param assinador SignatureNFSe
     * @param parametros Parâmetros
     * @param prestador Prestador
     * @param rps RPS
     * @param motivo a ser cancelado
     * @return Valor de RetornoProvedor
     * @throws UnicoMensagemUsuarioException - Exceção do tipo UnicoMensagemUsuario caso algo não ocorra de forma esperada.
     */
    @Override
    public RetornoProvedor cancelarRps(final Proxy proxy, final SignatureNFSe assinador, final Parametros parametros, final Prestador prestador, final Rps rps, String motivo)
            throws UnicoMensagemUsuarioException {
        // Changes the caller's Rps object. The reason is set before the cancellation XML is built
        // from that Rps; the proxy is not used.
        rps.comMotivoCancelamento(motivo);
        return cancelarRpsVersao1(assinador, parametros, prestador, rps);
    }

    private RetornoProvedor cancelarRpsVersao1(final SignatureNFSe assinador, final Parametros parametros, final Prestador prestador, final Rps rps)
            throws UnicoMensagemUsuarioException {

        // Monta o XML de cancelamento da nota fiscal.
        String xmlCancelamento = assinador.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao1(parametros, rps, prestador));
        if (xmlCancelamento.contains(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))) {
            xmlCancelamento = xmlCancelamento.substring(xmlCancelamento.indexOf(CalculoImpostoRateio.IiIIiiiiiiIiiI("")) + 2);
        }

        // Saves the signed and trimmed XML, the exact text sent, under a timestamped name.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
                xmlCancelamento);

        final MunicipiosNfseUnico municipioNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());

        // The parameter chooses the URL just as in the send flow: a match with the empty literal
        // means production.
        final String urlWebservice = parametros.getString(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).equals("") ? municipioNfse.getUrlProducao() : municipioNfse.getUrlHomologacao();
        final String soapAcao = CalculoImpostoRateio.IiIIiiiiiiIiiI("");

        final UniSoapNfseLexsom unisoap = new UniSoapNfseLexsom(urlWebservice, soapAcao, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        unisoap.setEnvelope(xmlCancelamento);

        final String xmlRetorno = unisoap.consumirEx(null, CalculoImpostoRateio.IiIIiiiiiiIiiI(""));

        // Salva o XML de retorno
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), xmlRetorno);

        final CancelarNfseResposta1 respostaCancelamento = (CancelarNfseResposta1) XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta1.class);

        // Starts as REJEITADA and becomes CANCELADA only when the reply has both a cancellation
        // and a confirmation inside it.
        StatusNfse statusCanceladoAutorizado = StatusNfse.REJEITADA;

        if (respostaCancelamento.getCancelamento() != null && respostaCancelamento.getCancelamento().getConfirmacao() != null) {
            statusCanceladoAutorizado = StatusNfse.CANCELADA;
        }

        final StringBuilder mensagemErroCancelamento = new StringBuilder();
        // The messages are joined with a looked-up separator between entries, whatever the status
        // turned out to be.
        final List<TcMensagemRetorno> mensagemRetorno = (respostaCancelamento.getListaMensagemRetorno() != null) ? respostaCancelamento.getListaMensagemRetorno().getMensagemRetorno() : null;
        if (mensagemRetorno != null) {
            for (final TcMensagemRetorno msg : mensagemRetorno) {
                if (mensagemErroCancelamento.length() > 0) {
                    mensagemErroCancelamento.append(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
                }
                mensagemErroCancelamento.append(msg.getMensagem());
            }
        }

        // Carries both the sent and the received XML, so the caller can store both.
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusCanceladoAutorizado).comMensagem(mensagemErroCancelamento.toString()).comXmlEnvio(xmlCancelamento).comXmlRetorno(xmlRetorno);
    }

    /**
     * Consultas as RPSs indicadas.
     *
     * @param proxy Proxy
     * @param assinador SignatureNFSe
     * @param parametros Parâmetros
     * @param prestador Prestador
     * @param status NFSe
     * @param numeroProtocolo da mesma.
     * @param dataInicial da mesma.
     * @param dataFinal da mesma.
     * @param numeroLoteRps da mesma.
     * @param numeroRps da mesma.
     * @param numeroNfse da mesma.
     * @param codigoAutenticidade da mesma.
     * @param competencia da mesma.
     * @return Valor de RetornoProvedor.
     * @throws UnicoMensagemUsuarioException - Exceção do tipo UnicoMensagemUsuario caso algo não ocorra de forma esperada.
     */
    @Override
    public RetornoProvedor consultarRps(final Proxy proxy, final SignatureNFSe assinador, final Parametros parametros, final Prestador prestador, String status, String numeroProtocolo,
                                        String dataInicial, String dataFinal, String numeroLoteRps, String numeroRps, Long numeroNfse, String codigoAutenticidade, LocalDate competencia)
            throws UnicoMensagemUsuarioException {
        // Uses only parametros, prestador, numeroProtocolo and numeroLoteRps; the other filters,
        // proxy and assinador are ignored.
        return consultaRpsVersao1(parametros, prestador, numeroProtocolo, numeroLoteRps);
    }

    private RetornoProvedor consultaRpsVersao1(final Parametros parametros, final Prestador prestador, final String numeroRps, final String numeroSerieRps)
            throws UnicoMensagemUsuarioException {
        // Builds the query with the last flag false, then saves it untrimmed; the copy actually
        // sent is trimmed below.
        final String xmlConsulta = montaXmlConsultaVersao1(parametros, prestador, numeroSerieRps, numeroRps, false);

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), xmlConsulta);

        String xmlRe = xmlConsulta;
        // Applies the same head cut as the other flows: two characters past the second marker, or
        // only the first character if that marker is absent.
        if (xmlRe.contains(CalculoImpostoRateio.IiIIiiiiiiIiiI(""))) {
            xmlRe = xmlRe.substring(xmlRe.indexOf(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")) + 2);
        }

        final MunicipiosNfseUnico municipioNfse = getMunicipio(prestador.getCodigoIBGEMunicipio());

        // This flow reads its environment parameter key from CalculoImpostoRateio, where the
        // others use UnicoIntegracaoFiscal.
        final String urlWebservice = parametros.getString(CalculoImpostoRateio.IiIIiiiiiiIiiI("")).equals("") ? municipioNfse.getUrlProducao() : municipioNfse.getUrlHomologacao();
        final String soapAcao = UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");

        final UniSoapNfseLexsom unisoapEnvio = new UniSoapNfseLexsom(urlWebservice, soapAcao, CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        unisoapEnvio.setEnvelope(xmlRe);

        String xmlRetorno = unisoapEnvio.consumirEx(null, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        final ConsultarNfseRpsResposta1 consultarNfseRpsResposta = (ConsultarNfseRpsResposta1) XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta1.class);

        final StringBuilder mensagemRetornoUsuario = new StringBuilder();
        // AGUARDANDO_RETORNO remains when the reply has neither a note nor messages with the
        // rejecting code prefix.
        StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;

        // A note with a cancellation block counts as CANCELADA, a note without one as AUTORIZADA,
        // and each adds its own looked-up text first.
        if (consultarNfseRpsResposta.getCompNfse() != null) {
            if (consultarNfseRpsResposta.getCompNfse().getNfseCancelamento() != null) {
                statusNfse = StatusNfse.CANCELADA;
                mensagemRetornoUsuario.append(CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
            } else {
                statusNfse = StatusNfse.AUTORIZADA;
                mensagemRetornoUsuario.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
            }
        }

        if (consultarNfseRpsResposta.getListaMensagemRetorno() != null) {
            for (final TcMensagemRetorno retorno : consultarNfseRpsResposta.getListaMensagemRetorno().getMensagemRetorno()) {
                // Any message whose code starts with the looked-up prefix sets REJEITADA,
                // overriding a status set from the note. Every message, matching or not, is
                // appended to the text.
                if (retorno.getCodigo().startsWith(CalculoImpostoRateio.IiIIiiiiiiIiiI(""))) {
                    statusNfse = StatusNfse.REJEITADA;
                }
                if (mensagemRetornoUsuario.length() > 0) {
                    mensagemRetornoUsuario.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
                }
                mensagemRetornoUsuario.append(retorno.getMensagem());
            }
        }

        final RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagemRetornoUsuario.toString());
        // The numbers, verification code and reply XML are filled only when a note came back;
        // without a note the result has just a status and a message.
        if (consultarNfseRpsResposta.getCompNfse() != null) {
            final String numeroRpsResposta = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
            final String numeroNota = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getNumero();
            final String codigoAutenticidade = consultarNfseRpsResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();

            retornoProvedor.comNumeroNotaFiscal(numeroRpsResposta).comNumero(numeroNota).comLinkNFSe(null).comCodigoAutenticidade(codigoAutenticidade).comXmlRetorno(xmlRetorno);
        }

        return retornoProvedor;
    }

    @Override
    protected String getUrlProvedor(final Parametros parametros) {
        // Returns a fixed looked-up value whatever parametros holds.
        return CalculoImpostoRateio.IiIIiiiiiiIiiI("");
    }

    /**
     * Obtem o código da lista de serviço: apenas os números do código, divididos por cem.
     *
     * @param servico Servico
     * @param parametros Parametros, não utilizado.
     * @return String
     */
    @Override
    protected String getCodigoItemListaServico(final Servico servico, final Parametros parametros) {
        String parte;
        // Keeps only the digits, then divides them by Util.CEM. If Util.CEM is one hundred,
        // "14.01" becomes digits "1401", which gives 14.01, and "07.01" becomes 701, which gives
        // 7.01, losing the leading zero. When no digits remain, null is returned.
        final String apenasNumeros = Util.apenasNumeros(servico.getCodigoItemListaServico());

        if (Util.stringNullOrEmpty(apenasNumeros)) {
            parte = null;
        } else {
            final BigDecimal decimal = new BigDecimal(apenasNumeros);
            parte = decimal.divide(Util.CEM).toString();
        }
        return parte;
    }

    /**
     * Obtem o valor da âliquota do ISS.
     *
     * @param parametros Parametros, não utilizado.
     * @param servico Servico
     * @return BigDecimal.
     */
    @Override
    protected BigDecimal getAliquotaISSVersao1(Parametros parametros, Servico servico) {
        // Only calls the inherited rate logic, leaving the ISS rate for this provider unchanged.
        return super.getAliquotaISSVersao1(parametros, servico);
    }

    /**
     * Obtem o código de tributação do município.
     *
     * @param servico Servico.
     * @return String.
     */
    @Override
    protected String getCodigoTributacaoMunicipio(final Servico servico) {
        // Always returns null, so the inherited XML builder gets no municipal tax code from this
        // provider.
        return null;
    }

    /**
     * Identica se os itens devem ser agrupados ou não.
     *
     * @param parametros Parametros.
     * @return boolean retornando sempre 'true'.
     * @throws UnicoMensagemUsuarioException Exceção gerada caso não seja possível determinar se é possível agrupar os itens.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(final Parametros parametros) throws UnicoMensagemUsuarioException {
        // Always returns true, whatever parametros holds, so items are always grouped by service
        // code.
        return true;
    }

}
