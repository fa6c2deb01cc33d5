/*
 * Implements sending RPS batches, cancelling a note and looking up a note by RPS for one ABRASF
 * version-1 municipal web service. Each operation builds its request XML with the inherited
 * montaXml helpers, signing it for sending and cancelling, and writes it to the XML directory. It
 * then resolves the endpoint from the municipality matching the provider's IBGE code and calls the
 * Nfse_v01Stub client. Response XML strings are read into annotated response classes through
 * novoXStream and turned into RetornoProvedor results with joined messages and a status. A
 * RemoteException from the stub is rethrown as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan.ws.Nfse_v01Stub;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseReposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.UtilNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.rmi.RemoteException;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.List;

import unnamed.DecodificadorStrings;

/**
 * Prefeitura de Recife
 */
public class ProvedorRecife extends ProvedorAbrasf {
    
    /**
     * Only hands the transmitter to ProvedorAbrasf; this class keeps no state of its own.
     */
    public ProvedorRecife(TransmissorNfseLocal transmissorNfseLocal){
        super(transmissorNfseLocal);
    }
    
    /**
     * Sending takes several calls in a fixed order: receive the lot, poll its situation with the
     * returned protocol, query the lot with that protocol, then fetch each issued note's XML. The
     * protocol from the first response is the key for all later calls.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy prox, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> todosRps) throws UnicoMensagemUsuarioException {
        RetornoProvedor ret = null;
        String xml = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao1(parametros, prestador, todosRps, false), false);
        // The signed XML is saved before any network call, so a copy exists even if the call
        // fails. The name joins a prefix, a timestamp and a suffix.
        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), DecodificadorStrings.decodificar("") + UtilNFSe.localDate2String(LocalDateTime.now(), "") + DecodificadorStrings.decodificar(""), xml);
        try {
            listener.mandarMensagem(DecodificadorStrings.decodificar(""), false);

            // A null here means the IBGE code matches no municipality. The exception thrown next
            // is not caught below, because the catch only handles RemoteException.
            MunicipiosNfseUnico municipiosNfseUnico = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
            if (municipiosNfseUnico == null) {
                throw new UnicoMensagemUsuarioException(DecodificadorStrings.decodificar(""), DecodificadorStrings.decodificar(""));
            }
            // If the parameter equals the literal compared here, the production URL is used; any
            // other value selects the homologation URL. The same rule is repeated in cancelarRps
            // and consultarRps.
            String clientWSDLURL = parametros.getString(DecodificadorStrings.decodificar("")).equals("") ? municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();           
            Nfse_v01Stub stub = new Nfse_v01Stub(clientWSDLURL);
            // The stub's service client is configured by the inherited configurarServiceClient
            // before any call is made on it.
            configurarServiceClient(stub._getServiceClient());

            Nfse_v01Stub.RecepcionarLoteRpsRequest nfseLoteRpsRequest = new Nfse_v01Stub.RecepcionarLoteRpsRequest();
            nfseLoteRpsRequest.setInputXML(xml);
            String respostaLoteXml = stub.recepcionarLoteRps(nfseLoteRpsRequest).getOutputXML();
            listener.mandarMensagem(DecodificadorStrings.decodificar(""), true);

            XStream xstream = novoXStream();
            xstream.processAnnotations(EnviarLoteRpsResposta1.class);
            // NO_REFERENCES reads the response as plain nested elements, without XStream's
            // reference attributes.
            xstream.setMode(XStream.NO_REFERENCES);
            // Response elements with no mapped field are skipped instead of making fromXML throw.
            xstream.ignoreUnknownElements();
            EnviarLoteRpsResposta1 envioLoteRpsResposta = (EnviarLoteRpsResposta1) xstream.fromXML(respostaLoteXml);
            // A non-empty protocol means the lot was accepted. Otherwise the else branch raises
            // the provider's messages.
            if (!UtilNFSe.stringNullOrEmpty(envioLoteRpsResposta.getProtocolo())) {
                boolean error = false;
                listener.mandarMensagem(DecodificadorStrings.decodificar(""), true);
                /**lote foi recebido com sucesso, deve se consultar o lote afim de obter os números de notas de cada RPS**/
                while (!error) {

                    // Polling pauses through UtilNFSe.espera(5000) before every status request,
                    // including the first. The loop has no counter, so it runs until the situation
                    // reaches one of the two values tested below.
                    UtilNFSe.espera(5000);
                    String xmlConsultaSituacao = montaXmlConsultaSituacaoLoteVersao1(prestador, envioLoteRpsResposta.getProtocolo(), false);

                    Nfse_v01Stub.ConsultarSituacaoLoteRpsRequest consultarSituacaoLoteRpsRequest = new Nfse_v01Stub.ConsultarSituacaoLoteRpsRequest();
                    consultarSituacaoLoteRpsRequest.setInputXML(xmlConsultaSituacao);
                    respostaLoteXml = stub.consultarSituacaoLoteRps(consultarSituacaoLoteRpsRequest).getOutputXML();
                    xstream = novoXStream();
                    xstream.processAnnotations(ConsultarSituacaoLoteRpsResposta1.class);
                    xstream.setMode(XStream.NO_REFERENCES);
                    // Unknown elements are not ignored for this parser, unlike the others, so an
                    // unexpected element in the status response makes fromXML throw.
                    ConsultarSituacaoLoteRpsResposta1 consultarSituacaoLoteResposta = (ConsultarSituacaoLoteRpsResposta1) xstream.fromXML(respostaLoteXml);
                    // The loop ends only when the situation equals one of these two values; any
                    // other value triggers another wait and poll.
                    error = (consultarSituacaoLoteResposta.getSituacao().equals("") || consultarSituacaoLoteResposta.getSituacao().equals(DecodificadorStrings.decodificar("")));
                }

                String xmlConsultaLote = montaXmlConsultaLoteVersao1(prestador, envioLoteRpsResposta.getProtocolo(), false);

                Nfse_v01Stub.ConsultarLoteRpsRequest consultarLoteRpsRequest = new Nfse_v01Stub.ConsultarLoteRpsRequest();
                consultarLoteRpsRequest.setInputXML(xmlConsultaLote);
                // respostaLoteXml now holds the lot query response, and this is the XML stored as
                // comXmlRetorno below, not the original send response.
                respostaLoteXml = stub.consultarLoteRps(consultarLoteRpsRequest).getOutputXML();

                xstream = novoXStream();
                xstream.processAnnotations(ConsultarLoteRpsResposta1.class);
                xstream.setMode(XStream.NO_REFERENCES);
                xstream.ignoreUnknownElements();
                ConsultarLoteRpsResposta1 consultarLoteRpsResposta = (ConsultarLoteRpsResposta1) xstream.fromXML(respostaLoteXml);

                StringBuilder sbMensagemRetorno = new StringBuilder();
                ListaMensagemRetorno listaMensagemRetorno = consultarLoteRpsResposta.getListaMensagemRetorno();
                // Either level may be absent when the lot produced no messages; the joined text is
                // then empty.
                if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null) {                    
                    for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                        if (sbMensagemRetorno.length() > 0) {
                            sbMensagemRetorno.append("");
                        }
                        sbMensagemRetorno.append(mensagemRetorno.getMensagem());
                    }
                }

                // The lot number comes from the first send response and is stored as the lot code.
                // The protocol is stored as the authenticity code.
                ret = RetornoProvedor.novoRetornoProvedor().comMensagem(sbMensagemRetorno.toString()).
                        comXmlRetorno(respostaLoteXml).
                        comXmlEnvio(xml).
                        comCodigoLote(envioLoteRpsResposta.getNumeroLote().toString()).
                        comCodigoAutenticidade(envioLoteRpsResposta.getProtocolo());

                // Without a note list, the result carries only the messages and lot data and has
                // no per-note entries.
                if (consultarLoteRpsResposta.getListaNfse() != null) {
                    for (TcCompNfse1 compNfse : consultarLoteRpsResposta.getListaNfse().getCompNfse()) {
                        String rps = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                        String nota = compNfse.getNfse().getInfNfse().getNumero();
                        String autenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                        String serie = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie();
                        // The print link joins the municipality site, the provider's municipal
                        // registration, the note number and the verification code with its mask
                        // removed, using fixed pieces between them.
                        String urlImpressao = municipiosNfseUnico.getSitePrefeitura() + DecodificadorStrings.decodificar("") + prestador.getInscricaoMunicipal() + DecodificadorStrings.decodificar("") + nota + DecodificadorStrings.decodificar("") + UtilNFSe.limpaMascara(autenticidade, "");
                        
                        // One extra web request per issued note fetches its XML through the
                        // inherited buscarXmlNfse. It uses the verification code, series, note
                        // number and RPS number read from this entry.
                        String xmlNfse = buscarXmlNfse(prox, signature, parametros, prestador, autenticidade, serie, null, nota, rps, null);
                        
                        NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno().
                                comNumeroRps(rps).comNumeroNfse(nota).
                                comLinkNfse(null).
                                comCodigoVerificacao(autenticidade).
                                comStatus(!UtilNFSe.stringNullOrEmpty(autenticidade) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA).
                                comLinkNfse(urlImpressao).
                                comXmlAutorizado(xmlNfse);
                        // The status must be set before this line, because the message appends the
                        // status description.
                        nfseRetorno.comMensagem(DecodificadorStrings.decodificar("") + nfseRetorno.getStatus().getDescricao());
                        ret.addNfseRetornoLote(nfseRetorno);
                    }
                }
            } else {

                // If the lot was refused but the message list is missing, nothing is thrown and
                // the method returns null.
                if (envioLoteRpsResposta.getListaMensagemRetorno() != null && envioLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    StringBuilder sb = new StringBuilder();
                    for (TcMensagemRetorno mensagemRetorno : envioLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (sb.length() > 0) {
                            sb.append(DecodificadorStrings.decodificar(""));
                        }
                        sb.append(mensagemRetorno.getMensagem());
                    }
                    throw new UnicoMensagemUsuarioException(DecodificadorStrings.decodificar(""), sb.toString());
                }
            }

        } catch (RemoteException e) {
            // The listener is told of the failure before the RemoteException is rethrown with its
            // message appended.
            listener.mandarMensagem(DecodificadorStrings.decodificar(""), true);
            throw new UnicoMensagemUsuarioException(DecodificadorStrings.decodificar(""), DecodificadorStrings.decodificar("") + e.getMessage());
        }
        return ret;
    }

    /**
     * Only the Rps, provider and justification feed the request; the proxy is not used.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy prox, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps notaFiscal, String justificativa) throws UnicoMensagemUsuarioException {        
        prox = null;
        // The justification is stored on the caller's Rps before the XML is built, so it becomes
        // part of the signed cancellation document.
        notaFiscal.comMotivoCancelamento(justificativa);      
        String xml = signature.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao1(notaFiscal, prestador, false));
        // The cancellation XML is saved with a timestamped name, just like the send XML.
        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), DecodificadorStrings.decodificar("") + UtilNFSe.localDate2String(LocalDateTime.now(), "") + DecodificadorStrings.decodificar(""), xml);
        try {
            MunicipiosNfseUnico municipiosNfseUnico = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
            if (municipiosNfseUnico == null) {
                throw new UnicoMensagemUsuarioException(DecodificadorStrings.decodificar(""), DecodificadorStrings.decodificar(""));
            }
            String clientWSDLURL = parametros.getString(DecodificadorStrings.decodificar("")).equals("") ? municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();            
            Nfse_v01Stub stub = new Nfse_v01Stub(clientWSDLURL);
            configurarServiceClient(stub._getServiceClient());

            Nfse_v01Stub.CancelarNfseRequest cancelarNfseRequest = new Nfse_v01Stub.CancelarNfseRequest();
            cancelarNfseRequest.setInputXML(xml);
            String respostaLoteXml = stub.cancelarNfse(cancelarNfseRequest).getOutputXML();

            XStream xstream = novoXStream();
            xstream.processAnnotations(CancelarNfseReposta1.class);
            xstream.setMode(XStream.NO_REFERENCES);
            xstream.ignoreUnknownElements();              
            CancelarNfseReposta1 cancelarNfseResposta = (CancelarNfseReposta1) xstream.fromXML(respostaLoteXml);

            
            // Rejected is the default; only a Cancelamento element in the response turns it into
            // cancelled. Messages are collected in either case.
            StatusNfse status = StatusNfse.REJEITADA;
            if(cancelarNfseResposta.getCancelamento() != null){
                status = StatusNfse.CANCELADA;
            }
            
            StringBuilder sbMensagem = new StringBuilder();
            List<TcMensagemRetorno> mensagens = cancelarNfseResposta.getListaMensagemRetorno() != null ? cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno() : null;
            if (mensagens != null) {
                for (TcMensagemRetorno msg : mensagens) {
                    if (sbMensagem.length() > 0) {
                        sbMensagem.append(DecodificadorStrings.decodificar(""));
                    }
                    sbMensagem.append(msg.getMensagem());
                }
            }
            // The result has no note or lot numbers; callers get only the status, messages and
            // both XML documents.
            return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(sbMensagem.toString()).comXmlEnvio(xml).comXmlRetorno(respostaLoteXml);
        } catch (RemoteException e) {
            throw new UnicoMensagemUsuarioException(DecodificadorStrings.decodificar(""), DecodificadorStrings.decodificar("") + e.getMessage());
        }
    }

    /**
     * Lookup is done by RPS number and series only; the model, type, web password, note and key
     * arguments are not used to build the request.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy prox, SignatureNFSe signature, Parametros parametros, Prestador prestador, String modelo, String serie, String tipo, String senhaWeb, String rps, String nota, Long chaveNfse) throws UnicoMensagemUsuarioException {
        prox = null;
        // The query XML is not signed, unlike the send and cancel documents.
        String xml = montaXmlConsultaVersao1(prestador, rps, serie, false);
        // The file name is fixed, with no timestamp, unlike the send and cancel files.
        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), DecodificadorStrings.decodificar(""), xml);
        try {

            MunicipiosNfseUnico municipiosNfseUnico = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
            if (municipiosNfseUnico == null) {
                throw new UnicoMensagemUsuarioException(DecodificadorStrings.decodificar(""), DecodificadorStrings.decodificar(""));
            }
            String clientWSDLURL = parametros.getString(DecodificadorStrings.decodificar("")).equals("") ? municipiosNfseUnico.getUrlProducao() : municipiosNfseUnico.getUrlHomologacao();            
            Nfse_v01Stub stub = new Nfse_v01Stub(clientWSDLURL);
            configurarServiceClient(stub._getServiceClient());

            Nfse_v01Stub.ConsultarNfsePorRpsRequest nfseRequest = new Nfse_v01Stub.ConsultarNfsePorRpsRequest();
            nfseRequest.setInputXML(xml);
            String respostaXml = stub.consultarNfsePorRps(nfseRequest).getOutputXML();

            XStream xstream = novoXStream();
            xstream.processAnnotations(ConsultarNfseRpsResposta1.class);
            xstream.setMode(XStream.NO_REFERENCES);
            xstream.ignoreUnknownElements();          
            ConsultarNfseRpsResposta1 consultarNfseResposta = (ConsultarNfseRpsResposta1) xstream.fromXML(respostaXml);

            StringBuilder sbMsg = new StringBuilder();
            // The status stays AGUARDANDO_RETORNO when the response has neither a note nor a
            // message with a matching code.
            StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
            if (consultarNfseResposta.getCompNfse() != null) {
                if (consultarNfseResposta.getCompNfse().getNfseCancelamento() != null) {
                    // já cancelado
                    status = StatusNfse.CANCELADA;
                    sbMsg.append(DecodificadorStrings.decodificar(""));
                } else {
                    status = StatusNfse.AUTORIZADA;
                    sbMsg.append(DecodificadorStrings.decodificar(""));
                }
            }

            ListaMensagemRetorno listaMensagemRetorno = consultarNfseResposta.getListaMensagemRetorno();
            if (listaMensagemRetorno != null) {                
                for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
                    // Messages are read after the note status is set, so a matching code overrides
                    // it. For example, a response with a cancelled note plus one such message ends
                    // as REJEITADA.
                    if (mensagemRetorno.getCodigo().startsWith(DecodificadorStrings.decodificar(""))) {
                        status = StatusNfse.REJEITADA;
                    }
                    if (sbMsg.length() > 0) {
                        sbMsg.append(DecodificadorStrings.decodificar(""));
                    }
                    sbMsg.append(mensagemRetorno.getMensagem());
                }
            }

            RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(sbMsg.toString());

            if (consultarNfseResposta.getCompNfse() != null) {
                // The rps and nota parameters are overwritten with the values the provider
                // returned.
                rps = consultarNfseResposta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                nota = consultarNfseResposta.getCompNfse().getNfse().getInfNfse().getNumero();
                String autenticidade = consultarNfseResposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
                String urlImpressao = municipiosNfseUnico.getSitePrefeitura() + DecodificadorStrings.decodificar("") + prestador.getInscricaoMunicipal() + DecodificadorStrings.decodificar("") + nota + DecodificadorStrings.decodificar("") + UtilNFSe.limpaMascara(autenticidade, "");
                // The RPS number is passed to comNumeroNotaFiscal and the note number to
                // comNumero. The response XML is attached only when a note was found.
                retorno.comNumeroNotaFiscal(rps).comNumero(nota).comLinkNFSe(null).comCodigoAutenticidade(autenticidade).comLinkNFSe(urlImpressao).comXmlRetorno(respostaXml);
            }

            return retorno;
        } catch (RemoteException e) {
            throw new UnicoMensagemUsuarioException(DecodificadorStrings.decodificar(""), DecodificadorStrings.decodificar("") + e.getMessage());
        }
    }

    /**
     * A new instance is built for each parse, so annotations processed for one response type do
     * not carry over to the next.
     */
    private static XStream novoXStream() {
        XStream xstream = new XStream(new StaxDriver());
        XStream.setupDefaultSecurity(xstream);
        // The "**" wildcard admits the package of ListaMensagemRetorno and its subpackages. This
        // covers both the shared message classes and the v1_0 response classes. Types outside
        // these packages are blocked by the default security setup.
        xstream.allowTypesByWildcard(new String[]{ListaMensagemRetorno.class.getPackage().getName() + ".**"});
        return xstream;
    }

    @Override
    protected String getUrlProvedor() {
        // The value returned is a fixed constant, not one of the per-municipality URLs the
        // web-service calls use.
        return DecodificadorStrings.decodificar("");
    }

    @Override
    protected String getCodigoTributacaoMunicipio(Servico servico) {
        return servico.getCodigoCNAE();
    }

    @Override
    protected String getCodigoCnae(Servico servico) {
        return servico.getCodigoTributacaoMunicipio();
    }
    
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
        return true;
    }
}
