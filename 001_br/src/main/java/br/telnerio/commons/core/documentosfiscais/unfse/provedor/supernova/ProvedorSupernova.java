/*
 * Implements an NFS-e provider on top of ProvedorAbrasf, reusing the parent's version 2 XML
 * builders and adding its own transport and reply handling. Querying an RPS, sending a batch and
 * cancelling a note each follow the same path: build the XML with an inherited montaXml method,
 * sign it where the operation needs that, and resolve the endpoint through getUrlTransmissao,
 * which prefers a configured parameter and falls back to the municipality's production URL. The
 * request is then posted through UniSoapNfseSupernova, and the typed reply is mapped into a
 * RetornoProvedor carrying a status, the collected messages and XML. Sent and cancellation XML is
 * also stored through the transmitter's file storage. The remaining overrides supply fixed
 * settings and parameter lookups that the parent class reads.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.supernova;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class ProvedorSupernova extends ProvedorAbrasf {

    public ProvedorSupernova(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Extends the parent's parameter list with two provider-specific entries, keeping every
     * inherited entry in its original position.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] parametros = super.getParametro();

        // Arrays.copyOf keeps the existing entries and adds two null slots at the end, which the
        // next two lines fill. For example, a parent array of 5 becomes length 7, and indexes 6
        // and 5 receive the new entries.
        parametros = Arrays.copyOf(parametros, parametros.length + 2);
        
        parametros[parametros.length - 1] = new Parametro(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        parametros[parametros.length - 2] = new Parametro(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), "", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        return  parametros ;
    }

    /**
     * Returns null rather than an array, so any caller reading operation natures from this
     * provider must handle a null result.
     */
    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    /**
     * Queries a single issued note by its RPS and reports it as authorized, cancelled or rejected.
     * Most of the other arguments are accepted only to satisfy the overridden signature.
     */
    @Override
    public RetornoProvedor consultarRps(final Proxy proxy, final SignatureNFSe signature, final Parametros parametros, final Prestador prestador, final String numeroNota,
                                        final String serieNota, final String tipoNota, final String numeroLote, final String numeroRps, final String serieRps,
                                        final Long versaoSoap, final String nomeWsConsulta, final LocalDate dataEnvio) throws UnicoMensagemUsuarioException {
        
        // A municipal registration is a precondition. Without it the method throws before any XML
        // is built or any network call is made.
        if (Util.stringNullOrEmpty(prestador.getInscricaoMunicipal())) {
            throw new UnicoMensagemUsuarioException(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
                                                    ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        }

        // The query XML is built from the provider data, the RPS number and serieNota, and it goes
        // into the envelope as built.
        String strXML = montaXmlConsultaVersao2(prestador, numeroRps, serieNota);

        // The municipality is resolved from the provider's IBGE code, because getUrlTransmissao
        // falls back to that municipality's production URL when no URL parameter is set.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String strUrl = getUrlTransmissao(municipio, parametros);
        UniSoapNfseSupernova soap = new UniSoapNfseSupernova(strUrl, null, EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(null, strXML);

        // consumir performs the request through the SSL connection factory for this URL and maps
        // the reply into ConsultarNfseRpsResposta2.
        ConsultarNfseRpsResposta2 resposta = soap.consumir(getSslConnectionFactory(strUrl), ConsultarNfseRpsResposta2.class);

        StringBuilder brMessages = new StringBuilder();
        // The status starts as REJEITADA, so a reply without CompNfse stays rejected unless the
        // branch below finds a note.
        StatusNfse status = StatusNfse.REJEITADA;
        
        // A cancellation block inside the returned note takes precedence. Only a note without one
        // is reported as AUTORIZADA.
        if (resposta.getCompNfse() != null) {
            if (resposta.getCompNfse().getNfseCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                brMessages.append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
            } else {
                status = StatusNfse.AUTORIZADA;
                brMessages.append(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
            }
        }
        
        ListaMensagemRetorno lmr = resposta.getListaMensagemRetorno();
        if ((lmr != null) && !Util.listNullOrEmpty(lmr.getMensagemRetorno())) {
            for (TcMensagemRetorno msg : lmr.getMensagemRetorno()) {
                if (msg.getCodigo().startsWith(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")) || msg.getCodigo().startsWith("")) {
                    status = StatusNfse.REJEITADA;
                }
                // Each message is written as its code, a separator text, the message, a line
                // separator and then the correction, with an empty string used when the correction
                // is null.
                brMessages.append(msg.getCodigo()).append(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).append(msg.getMensagem()).append(Util.lineSeparator).append(msg.getCorrecao() == null ?
                                                                                                                                                "" :
                                                                                                                                                msg.getCorrecao());
            }
        }

        RetornoProvedor ret = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(brMessages.toString());
        // The whole reply is serialized back to XML and attached, so callers keep the raw answer
        // even when it was rejected.
        ret.comXmlRetorno(XStreamUtil.toXml(resposta, true, ConsultarNfseRpsResposta2.class));

        // These identifiers are only read when a note was returned. The chained getters expect
        // every nested element, from Nfse down to IdentificacaoRps, to be present in the reply.
        if (resposta.getCompNfse() != null) {
            String numeroRPS = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps()
                                       .getIdentificacaoRps().getNumero();
            String numeroNFSe = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
            String codVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
            // comNumeroNotaFiscal receives the RPS number, while comNumero receives the NFS-e
            // number issued by the municipality. No link is provided.
            ret.comNumeroNotaFiscal(numeroRPS).comNumero(numeroNFSe).comLinkNFSe(null).comCodigoAutenticidade(codVerificacao);
        }

        return ret;
    }

    /**
     * Sends the RPS list as one batch, notifies the listener of progress, and builds one
     * NFSeRetornoLote for each note the reply lists.
     */
    @Override
    public RetornoProvedor enviarRps(final ListenerProcessoNfse listenerMensagem, final Proxy proxy, final SignatureNFSe signature, final Parametros parametros,
                                     final Prestador prestador, final List<Rps> rps) throws UnicoMensagemUsuarioException {
        
        // The flag is fixed to true. The same value is passed to the XML builder and to the signer
        // so that both produce the synchronous form, and it selects the first branch below.
        final boolean enviarSincrono = true;
        // The listener is told that sending has started before any XML is built. The second
        // argument is false here and true after the reply arrives.
        listenerMensagem.mandarMensagem(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), false);
        
        String strXMLenvio = montaXmlEnvioVersao2(parametros, prestador, rps, enviarSincrono);
        // Signing uses the same synchronous flag as the builder, so the signed elements match the
        // structure that was built.
        strXMLenvio = signature.assinarDocumentoDeEnvio(strXMLenvio, enviarSincrono);


        // The signed XML is saved before transmission, so a copy exists even if the request fails.
        // The file name joins a fixed prefix, the current date and time formatted by
        // Util.formataDataHora, and a fixed suffix.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                                                      EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(),
                                                                                "") + ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), strXMLenvio);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String strUrl = getUrlTransmissao(municipio, parametros);

        if (enviarSincrono) {
            UniSoapNfseSupernova soap = new UniSoapNfseSupernova(strUrl, null, EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
            soap.setEnvelope(null, strXMLenvio);

            // The synchronous reply is mapped into EnviarLoteRpsSincronoResposta2, which may carry
            // both messages and issued notes.
            EnviarLoteRpsSincronoResposta2 resposta = soap.consumir(getSslConnectionFactory(strUrl), EnviarLoteRpsSincronoResposta2.class);

            // The listener is notified again once the reply has been received, this time with
            // true.
            listenerMensagem.mandarMensagem(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), true);

            StringBuilder brMessages = new StringBuilder();
            ListaMensagemRetorno lmr = resposta.getListaMensagemRetorno();
            if ((lmr != null) && !Util.listNullOrEmpty(lmr.getMensagemRetorno())) {
                for (TcMensagemRetorno msg : lmr.getMensagemRetorno()) {
                    // The messages are formatted in the same
                    // code-separator-message-line-separator-correction layout as in consultarRps.
                    brMessages.append(msg.getCodigo()).append(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).append(msg.getMensagem()).append(Util.lineSeparator).append(msg.getCorrecao() == null ?
                                                                                                                                                        "" :
                                                                                                                                                        msg.getCorrecao());
                }
            }

            // No overall status is set on this result. Each issued note carries its own status
            // inside its NFSeRetornoLote, and the signed XML is attached as the sent XML.
            RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(brMessages.toString()).comXmlEnvio(strXMLenvio);

            // Both the list and its CompNfse collection are checked for null, so a reply
            // containing only messages yields a result with no notes.
            if (resposta.getListaNfse() != null) {
                if (resposta.getListaNfse().getCompNfse() != null) {
                    for (final TcCompNfse2 n : resposta.getListaNfse().getCompNfse()) {
                        String numeroRPS = n.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps()
                                            .getNumero();
                        String numeroNota = n.getNfse().getInfNfse().getNumero();
                        String codVerificacao = n.getNfse().getInfNfse().getCodigoVerificacao();

                        // An extra request fetches the XML of each issued note, using its
                        // verification code, the RPS series, the note number and the RPS number.
                        // One batch therefore costs one call per returned note.
                        final String strXmlNfseEnviada = buscarXmlNfse(proxy, signature, parametros, prestador, codVerificacao,
                                                                       n.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
                                                                        .getRps().getIdentificacaoRps().getSerie(), null, numeroNota, numeroRPS, null, null);

                        // The status depends only on the verification code: a null or empty code
                        // gives REJEITADA, and any other value gives AUTORIZADA.
                        NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRPS).comNumeroNfse(numeroNota).comLinkNfse(null)
                                                                     .comCodigoVerificacao(codVerificacao).comStatus(Util.stringNullOrEmpty(codVerificacao) ?
                                                                                                                             StatusNfse.REJEITADA :
                                                                                                                             StatusNfse.AUTORIZADA)
                                                                     .comXmlAutorizado(strXmlNfseEnviada);

                        // The per-note message is a fixed prefix followed by the description of
                        // the status chosen above.
                        nfseRetorno.comMensagem(new StringBuilder().append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(nfseRetorno.getStatus().getDescricao()).toString());
                        retorno.addNfseRetornoLote(nfseRetorno);
                    }
                }
            }

            return retorno;

        } else {
            UniSoapNfseSupernova soap = new UniSoapNfseSupernova(strUrl, null, EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
            soap.setEnvelope(null, strXMLenvio);

            EnviarLoteRpsResposta2 resposta = soap.consumir(getSslConnectionFactory(strUrl), EnviarLoteRpsResposta2.class);

            listenerMensagem.mandarMensagem(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), true);

            listenerMensagem.mandarMensagem(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), true);

            String numeroProtocolo = resposta.getProtocolo();
            if (!Util.stringNullOrEmpty(numeroProtocolo)) {
                final RetornoProvedor retorno = consultarEnvioLoteVersao2(proxy, signature, parametros, prestador, numeroProtocolo);
                retorno.comCodigoLote(resposta.getNumeroLote());
                retorno.comXmlEnvio(strXMLenvio);
                return retorno;
            }

            StringBuilder brMessages = new StringBuilder();

            if (resposta.getListaMensagemRetorno() != null && resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                for (TcMensagemRetorno m : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                    if (brMessages.length() > 0) {
                        brMessages.append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
                    }
                    brMessages.append(m.getCodigo()).append(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).append(m.getMensagem()).append(Util.lineSeparator)
                              .append(m.getCorrecao());
                }
            }
            return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(new StringBuilder().append(
                                                                  ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(brMessages.length() > 0 ?
                                                                                                                      new StringBuilder().append("\n")
                                                                                                                                         .append(brMessages.toString())
                                                                                                                                         .toString() :
                                                                                                                      "").toString());
        }
    }


    private RetornoProvedor consultarEnvioLoteVersao2(final Proxy proxy, final SignatureNFSe signature, final Parametros parametros, final Prestador prestador,
                                                      final String numeroProtocolo) throws UnicoMensagemUsuarioException {
        // Tempo de espera em segundos antes da consulta; 3 quando não configurado
        int tempoEspera;
        try {

            tempoEspera = Integer.parseInt(parametros.getString(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));

        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            tempoEspera = 3;
        }
        Util.espera(tempoEspera * 1000);

        String strXML = montaXmlConsultaLoteVersao2(parametros, prestador, numeroProtocolo);
        strXML = signature.assinarDocumento(strXML, ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String strUrl = getUrlTransmissao(municipio, parametros);
        UniSoapNfseSupernova soap = new UniSoapNfseSupernova(strUrl, null, EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(null, strXML);

        ConsultarLoteRpsResposta2 resposta = soap.consumir(getSslConnectionFactory(strUrl), ConsultarLoteRpsResposta2.class);

        StringBuilder brMessages = new StringBuilder();
        ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
        if (listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
            for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
                if (brMessages.length() > 0) {
                    brMessages.append("");
                }
                brMessages.append(msg.getMensagem());
            }
        }

        RetornoProvedor ret = RetornoProvedor.novoRetornoProvedor().comMensagem(brMessages.toString());

        ret.comXmlRetorno(null);

        if (resposta.getListaNfse() != null) {
            for (TcCompNfse2 comp : resposta.getListaNfse().getCompNfse()) {
                String numeroRPS = comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String numeroNFSe = comp.getNfse().getInfNfse().getNumero();
                String codVerificacao = comp.getNfse().getInfNfse().getCodigoVerificacao();

                final String strXmlNfseEnviada = buscarXmlNfse(proxy, signature, parametros, prestador, codVerificacao,
                                                               comp.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
                                                                   .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
                                                               null, numeroNFSe,
                                                               numeroRPS, null, numeroProtocolo);

                NFSeRetornoLote nfse2 = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRPS).comNumeroNfse(numeroNFSe).comLinkNfse(null)
                                                       .comCodigoVerificacao(codVerificacao).comStatus(Util.stringNullOrEmpty(codVerificacao) ?
                                                                                                               StatusNfse.REJEITADA :
                                                                                                               StatusNfse.AUTORIZADA)
                                                       .comXmlAutorizado(strXmlNfseEnviada);

                nfse2.comMensagem(new StringBuilder().append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(nfse2.getStatus().getDescricao()).toString());
                ret.addNfseRetornoLote(nfse2);
            }
        }
        return ret;
    }

    /**
     * Cancels the note behind an RPS. It signs and stores the request, then reports CANCELADA
     * unless the reply contains any message.
     */
    @Override
    public RetornoProvedor cancelarRps(final Proxy proxy, final SignatureNFSe signature, final Parametros parametros, final Prestador prestador, final Rps rps,
                                       final String justificativa) throws UnicoMensagemUsuarioException {
        
        // The justification is written into the caller's Rps object before the XML is built,
        // because the cancellation builder reads it from there.
        rps.comMotivoCancelamento(justificativa);

        // Montar XML da solicitação de cancelamento
        String strXML = montaXmlCancelamentoVersao2(rps, prestador);
        strXML = signature.assinarDocumentoDeCancelamento(strXML);

        // The signed XML is cut at a marker text: everything before the position two characters
        // after the marker's start is dropped. The remainder is both stored and sent, so the saved
        // file matches the request body.
        int pos = strXML.indexOf(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
        String xmlEnvioCanc = strXML.substring(pos + 2);
        // The file name is a fixed prefix, the RPS number and a fixed suffix, so a second
        // cancellation of the same RPS uses the same name.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("") + rps.getNumero() + EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), xmlEnvioCanc);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String strUrl = getUrlTransmissao(municipio, parametros);

        // This envelope is created with a different constant third argument than the query and
        // send calls use.
        UniSoapNfseSupernova soap = new UniSoapNfseSupernova(strUrl, null, ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        soap.setEnvelope(null, xmlEnvioCanc);

        CancelarNfseResposta2 resposta = soap.consumir(getSslConnectionFactory(strUrl), CancelarNfseResposta2.class);

        StringBuilder brMessages = new StringBuilder();

        // The status starts as CANCELADA and is changed only when the reply carries at least one
        // message.
        StatusNfse status = StatusNfse.CANCELADA;

        ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
        if (listaMensagemRetorno != null && !Util.listNullOrEmpty(listaMensagemRetorno.getMensagemRetorno())) {
            // Any message at all, whatever its code, marks the cancellation as REJEITADA.
            status = StatusNfse.REJEITADA;
            for (TcMensagemRetorno msg : listaMensagemRetorno.getMensagemRetorno()) {
                // A separator text is added only between messages, never before the first one.
                // Each message contributes its code, a separator text and its message, with no
                // correction.
                if(brMessages.length() > 0){
                    brMessages.append(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
                }
                brMessages.append(msg.getCodigo()).append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(msg.getMensagem());
            }
        }
        // The confirmation text is appended only on success, which means the message list was null
        // or empty.
        if (StatusNfse.CANCELADA.equals(status)) {
            brMessages.append(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
        }
        RetornoProvedor ret = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status);
        // Both the request actually sent and the serialized reply are attached to the result,
        // whichever status was chosen.
        ret.comMensagem(brMessages.toString()).comXmlEnvio(xmlEnvioCanc).comXmlRetorno(XStreamUtil.toXml(resposta, true, CancelarNfseResposta2.class));

        return ret;
    }

    /**
     * Returns a constant text that does not depend on the parameters.
     */
    @Override
    protected String getUrlProvedor(final Parametros parametros) {
        return ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("");
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        // Tells callers that a municipal service code must be filled in for this provider.
        return true;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        // The additional service information is limited to 255 characters for this provider.
        return 255;
    }

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("");
    }

    /**
     * Items are grouped by service code when the XML is built, whereas the override below turns
     * that grouping off when printing.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(final Parametros parametros) {
        return true;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(final Parametros parametros) throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected String getVersaoLote2(final Parametros parametros) {
        return ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("");
    }

    /**
     * The RPS Id is a fixed prefix followed by the note number. For example, note 123 gives the
     * prefix followed by "123".
     */
    @Override
    public String getIdInfRps(final Rps rps) {
        return EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal();
    }

    /**
     * These three lookups read a named parameter each, and any exception thrown by
     * Parametros.getString is passed on to the caller.
     */
    @Override
    protected String getSenhaPrestador(final Parametros parametros) throws UnicoMensagemUsuarioException {
        return parametros.getString(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected String getFraseSecretaPrestador(final Parametros parametros) throws UnicoMensagemUsuarioException {
        return parametros.getString(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    /**
     * The production flag is returned as the raw parameter string, not as a boolean.
     */
    @Override
    protected String isProducao(final Parametros parametros) throws UnicoMensagemUsuarioException {
        return parametros.getString(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
    }

    /**
     * A configured URL parameter overrides the municipality's URL. The municipality's production
     * URL is used when that parameter is null or empty.
     */
    @Override
    public String getUrlTransmissao(final MunicipiosNfseUnico municipio, final Parametros parametros) throws UnicoMensagemUsuarioException {
        String strUrl;

        // The assignment inside the condition both reads the parameter and keeps it as the result
        // when it is not empty.
        if (Util.stringNullOrEmpty(strUrl = parametros.getString(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")))) {
            strUrl = municipio.getUrlProducao();
        }

        return strUrl;
    }


}
