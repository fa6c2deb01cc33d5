/*
 * Implements the ISS Integra flavour of the ABRASF NFS-e provider by extending ProvedorAbrasf and
 * talking to the municipality's web service through the generated IssIntelServiceStub client.
 * Sending, cancelling and querying each follow the same path: build or sign the XML, save it to
 * the configured XML directory, pick the municipality's production or homologation URL from a
 * parameter, call the stub, save the raw reply and check it for an expected marker, then parse it
 * with XStream into the IssIntegra response classes. Sending is the longest path: after the batch
 * is accepted it polls the batch status until processing ends, then fetches the batch result and
 * turns each returned note into an NFSeRetornoLote. The remaining overrides supply the amounts,
 * service codes and service description the inherited XML builders read.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.ws.IssIntelServiceStub;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream.CancelarNfseRespostaIssIntegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream.ConsultarLoteRpsRespostaIssIntegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream.ConsultarNfseRpsRespostaIssIntegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream.ConsultarSituacaoLoteRpsRespostaIssIntegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream.EnviarLoteRpsRespostaIssIntegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream.ListaMensagemRetornoIssIntegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream.TcMensagemRetornoIssIntegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.UtilNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.rmi.RemoteException;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.axis2.databinding.types.NonNegativeInteger;

import unnamed.iIIiiiiiiIIiiI;

/**
 * Provider for municipalities served by ISS Integra; each public operation is stateless apart from
 * the transmitter handed to the superclass, and every call builds its own stub client.
 */
public class ProvedorIssIntegra extends ProvedorAbrasf {

    /**
     * The transmitter is only passed up to ProvedorAbrasf; this class keeps no fields of its own.
     */
    public ProvedorIssIntegra(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * The endpoints used here come from the municipality's production or homologation URL on
     * MunicipiosNfseUnico in each call, not from this method.
     */
    @Override
    protected String getUrlProvedor() {
        return null;
    }

    /**
     * Declares the seven configuration entries this provider exposes; the keys read later through
     * parametros.getString (timeout, environment, lot number, description layout, grouping) are
     * looked up by name at each call rather than through this array.
     */
    @Override
    public Parametro[] getParametro() {
        return new Parametro[]{
            new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")),
            new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")),
            new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")),
            new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")),
            new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")),
            new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")),
            new Parametro(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
        };
    }

    /**
     * Delegates to the version-1 send flow; the last argument is true only when exactly one RPS is
     * sent, so an empty list gives false and a list of three gives false.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> lstRps) throws UnicoMensagemUsuarioException {
        return enviarRpsVersao1(listener, proxy, signatureNFSe, parametros, prestador, lstRps, lstRps.size() == 1);
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        // The reason is stored on the RPS first because the cancellation XML is built from the RPS
        // object, not from the motivo argument.
        rps.comMotivoCancelamento(motivo);
        return cancelarRpsVersao2(proxy, signatureNFSe, parametros, prestador, rps, motivo);
    }
    
    @Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe,
			Parametros parametros, Prestador prestador, String inscricaoMunicipalTomador,
			String cpfCnpjTomador, String razaoSocialTomador, String numeroNfse, String numeroRps, String serieRps, Long codigoTipoRps) throws UnicoMensagemUsuarioException {
		
    	// Arguments are forwarded by position; razaoSocialTomador and codigoTipoRps are not passed
    	// on to the query flow.
    	return consultaRpsVersao2(proxy, signatureNFSe, parametros, prestador, inscricaoMunicipalTomador,
    			cpfCnpjTomador, numeroRps, numeroNfse, serieRps);
	}

    /**
     * Sends a batch and waits for its outcome in three web-service steps: recepcionarLoteRps
     * returns a protocol, consultarSituacaoLoteRps is polled until the batch's situation reaches
     * one of two final values, and consultarLoteRps then returns the notes. Messages gathered at
     * any step stop the flow before the notes are fetched. RemoteException from any call is
     * reported to the listener and rethrown as UnicoException; reply checks that fail throw
     * UnicoMensagemUsuarioException with the raw XML.
     */
    private RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> lstRps, boolean unico) throws UnicoMensagemUsuarioException {
        Integer timeout;
        
        try {
            // The wait between web-service calls comes from a parameter; a missing key or a
            // non-numeric value both fall back to 3.
            timeout = Integer.valueOf(parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException e) {
            timeout = 3;
        }

        // The listener gets progress text before any network work, so the caller sees activity
        // even if signing or sending fails.
        listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), false);

        // The batch XML is built by the inherited version-1 builder and signed before anything is
        // saved or sent, so the saved file matches what goes on the wire.
        String conteudoXml = signatureNFSe.assinarDocumento(montaXmlEnvioVersao1(parametros, prestador, lstRps, false), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

        // The request is saved under a name that embeds the current timestamp, so repeated sends
        // do not overwrite each other's request files.
        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(UtilNFSe.localDate2String(LocalDateTime.now(), "")).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).toString(), conteudoXml);

        try {
            // The municipality is resolved from the provider's IBGE code; its entry supplies both
            // candidate URLs.
            MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
            // The stub's endpoint is chosen by comparing an environment parameter: one outcome
            // uses the production URL, the other the homologation URL.
            IssIntelServiceStub client = new IssIntelServiceStub(parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao());
            // The SOAP version is set on the client options before configurarServiceClient runs,
            // so that shared setup works on a client already switched to the right SOAP version.
            client._getServiceClient().getOptions().setSoapVersionURI(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

            // Shared client setup from ProvedorAbrasf is applied before the first remote call;
            // calls made before it would miss that configuration.
            configurarServiceClient(client._getServiceClient());
            String xmlRetornoLote = client.recepcionarLoteRps(conteudoXml);
            UtilNFSe.gravarArquivo(getDiretorioXML(parametros), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlRetornoLote);

            // A reply that lacks the expected marker is treated as an error page or fault and
            // surfaced whole to the user instead of being parsed.
            if (!xmlRetornoLote.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
                throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlRetornoLote);
            }

            // A fresh XStream is built per reply; annotations map the IssIntegra response class
            // onto the XML root.
            XStream parser = new XStream(new StaxDriver());
            parser.processAnnotations(EnviarLoteRpsRespostaIssIntegra.class);
            // Unknown elements are skipped so extra fields in the provider's reply do not make
            // parsing fail.
            parser.ignoreUnknownElements();
            // Reference tracking is off because the reply is plain XML with no XStream reference
            // attributes.
            parser.setMode(XStream.NO_REFERENCES);

            EnviarLoteRpsRespostaIssIntegra retorno = (EnviarLoteRpsRespostaIssIntegra) parser.fromXML(xmlRetornoLote);

            listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), true);

            listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), true);

            // Without a parsed reply or a protocol, idProtocolo stays null and the flow takes the
            // branch that reads the send reply's own messages.
            String idProtocolo = retorno != null && retorno.getProtocolo() != null ? retorno.getProtocolo().toString() : null;

            StringBuilder sbMensagens = new StringBuilder();

            // A protocol means the batch was accepted for processing, so the batch status is
            // polled until the provider reports it finished.
            if (!Util.stringNullOrEmpty(idProtocolo)) {
                boolean concluir = false;
                
                // Consulta a situação do lote até que o processamento seja concluído
                while (!concluir) {
                    // Each poll waits first, including the first one, since the batch is rarely
                    // processed the instant it is received; with the default of 3 the wait is 3 *
                    // 1000 = 3000.
                    UtilNFSe.espera(timeout * 1000);

                    // Each status request identifies the batch by provider CNPJ, municipal
                    // registration and the protocol returned by the send call.
                    String conteudoRetorno = client.consultarSituacaoLoteRps(getConsultaSituacaoLote(prestador, idProtocolo));
                    UtilNFSe.gravarArquivo(getDiretorioXML(parametros), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), conteudoRetorno);

                    // Status replies get the same marker check as the send reply; a failed check
                    // ends polling with an exception.
                    if (!conteudoRetorno.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
                        throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), conteudoRetorno);
                    }

                    XStream parser2 = new XStream(new StaxDriver());
                    parser2.processAnnotations(ConsultarSituacaoLoteRpsRespostaIssIntegra.class);
                    parser2.ignoreUnknownElements();
                    parser2.setMode(XStream.NO_REFERENCES);

                    ConsultarSituacaoLoteRpsRespostaIssIntegra resposta = (ConsultarSituacaoLoteRpsRespostaIssIntegra) parser2.fromXML(conteudoRetorno);

                    // A reply that parses to null leaves concluir false, so polling simply tries
                    // again after the next wait.
                    if (resposta != null) {
                        if (resposta.getListaMensagemRetorno() != null) {
                            if (resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                                for (TcMensagemRetornoIssIntegra mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                                    // Messages from every poll are appended to the same builder,
                                    // with a separator placed only between entries; each entry is
                                    // code, message and suggested correction.
                                    if (sbMensagens.length() > 0) {
                                        sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                                    }
                                    sbMensagens.append(new StringBuilder().insert(0, mensagem.getCodigo()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(mensagem.getMensagem()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(mensagem.getCorrecao()).toString());
                                    
                                }
                            }
                        }

                        // Polling ends when the reported situation equals either of the two final
                        // values compared here; any other situation triggers another wait and
                        // query.
                        concluir = resposta.getSituacao().equals("") || resposta.getSituacao().equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    }
                }
            } else if (retorno != null) {
                // With no protocol the send reply itself carries the provider's rejection
                // messages, collected in the same code/message/correction layout.
                if (retorno.getListaMensagemRetorno() != null) {
                    for (TcMensagemRetornoIssIntegra mensagem : retorno.getListaMensagemRetorno().getMensagemRetorno()) {
                        if (sbMensagens.length() > 0) {
                            sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                        }
                        sbMensagens.append(new StringBuilder().insert(0, mensagem.getCodigo()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(mensagem.getMensagem()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(mensagem.getCorrecao()).toString());
                    }
                }
            }

            // The signed request XML is kept on the result so callers can store what was actually
            // sent.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comXmlEnvio(conteudoXml);

            // Any collected message ends the flow here: the result carries only the messages and
            // no notes, and consultarLoteRps is not called.
            if (sbMensagens.length() > 0) {
                retornoProvedor.comMensagem(sbMensagens.toString());
            } else {

                // One more wait precedes the batch result query, measured in the same units as the
                // polling waits.
                UtilNFSe.espera(timeout * 1000);

                // idProtocolo here is the protocol from the send reply; this branch is also
                // reached when no protocol came back and no messages were collected.
                String conteudoRetorno = client.consultarLoteRps(getConsultaLote(prestador, idProtocolo));
                UtilNFSe.gravarArquivo(getDiretorioXML(parametros), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), conteudoRetorno);

                // The batch result reply must contain the expected marker before it is parsed.
                if (!conteudoRetorno.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
                    throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), conteudoRetorno);
                }

                XStream parser3 = new XStream(new StaxDriver());
                parser3.processAnnotations(ConsultarLoteRpsRespostaIssIntegra.class);
                parser3.ignoreUnknownElements();
                parser3.setMode(XStream.NO_REFERENCES);

                ConsultarLoteRpsRespostaIssIntegra resposta = (ConsultarLoteRpsRespostaIssIntegra) parser3.fromXML(conteudoRetorno);

                if (resposta != null) {
                    if (resposta.getListaMensagemRetorno() != null) {
                        if (resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                            for (TcMensagemRetornoIssIntegra mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                                if (sbMensagens.length() > 0) {
                                    sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                                }
                                sbMensagens.append(new StringBuilder().insert(0, mensagem.getCodigo()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(mensagem.getMensagem()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(mensagem.getCorrecao()).toString());
                                
                            }
                        }
                    }

                    // Each CompNfse in the batch result becomes one NFSeRetornoLote; an empty or
                    // absent list leaves the result without notes.
                    if (resposta.getListaNfse() != null) {
                        if (resposta.getListaNfse().getCompNfse() != null) {
                            for (TcCompNfse1 compNfse : resposta.getListaNfse().getCompNfse()) {
                                // RPS number, NFS-e number, verification code and PDF link are all
                                // read from the note's InfNfse block.
                                String numeroRps = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                                String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
                                String codigoVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                                String linkPdf = compNfse.getNfse().getInfNfse().getLinkPdf();
                                
                                // A separate query fetches the authorised XML of each note by its
                                // verification code, series and numbers, so a batch of N notes
                                // makes N further calls.
                                String xmlNfse = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, codigoVerificacao, compNfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null);
                                
                                // A note counts as authorised only when its verification code is
                                // non-empty; a missing or empty code marks it rejected.
                                NFSeRetornoLote nota = NFSeRetornoLote.novaNFSeRetorno()
                                        .comNumeroRps(numeroRps).comNumeroNfse(numeroNfse)
                                        .comLinkNfse(linkPdf).comCodigoVerificacao(codigoVerificacao)
                                        .comStatus(!UtilNFSe.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
                                        .comXmlAutorizado(xmlNfse);
                                // The note's message is a fixed prefix followed by its status
                                // description.
                                nota.comMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + nota.getStatus().getDescricao());
                                retornoProvedor.addNfseRetornoLote(nota);
                            }
                        }
                    }
                }

                // Messages found in the batch result are attached even when notes were also
                // returned; with none the message is empty.
                retornoProvedor.comMensagem(sbMensagens.toString());
            }

            return retornoProvedor;
        } catch (RemoteException e) {
            listener.mandarMensagem(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), true);
            throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(e.getMessage()).toString());
        }
    }

    /**
     * Builds the consultarLoteRps request: the provider is identified by CNPJ digits and municipal
     * registration, and the batch by the protocol from the send reply.
     */
    private IssIntelServiceStub.ConsultarLoteRps getConsultaLote(Prestador prestador, String protocolo) {
        IssIntelServiceStub.TsCnpj cnpj = new IssIntelServiceStub.TsCnpj();
        cnpj.setTsCnpj(prestador.getCpfCnpjSomenteNumeros());

        IssIntelServiceStub.TsInscricaoMunicipal inscricaoMunicipal = new IssIntelServiceStub.TsInscricaoMunicipal();
        inscricaoMunicipal.setTsInscricaoMunicipal(prestador.getInscricaoMunicipal());

        IssIntelServiceStub.TcIdentificacaoPrestador identificacaoPrestador = new IssIntelServiceStub.TcIdentificacaoPrestador();
        identificacaoPrestador.setCnpj(cnpj);
        identificacaoPrestador.setInscricaoMunicipal(inscricaoMunicipal);

        IssIntelServiceStub.TsNumeroProtocolo numeroProtocolo = new IssIntelServiceStub.TsNumeroProtocolo();
        numeroProtocolo.setTsNumeroProtocolo(protocolo);

        IssIntelServiceStub.ConsultarLoteRpsEnvio consultarLoteRpsEnvio = new IssIntelServiceStub.ConsultarLoteRpsEnvio();
        consultarLoteRpsEnvio.setPrestador(identificacaoPrestador);
        consultarLoteRpsEnvio.setProtocolo(numeroProtocolo);

        IssIntelServiceStub.ConsultarLoteRps consultarLoteRps = new IssIntelServiceStub.ConsultarLoteRps();
        consultarLoteRps.setConsultarLoteRpsEnvio(consultarLoteRpsEnvio);

        return consultarLoteRps;
    }

    /**
     * Same identification as getConsultaLote, wrapped in the status-query request used by the
     * polling loop.
     */
    private IssIntelServiceStub.ConsultarSituacaoLoteRps getConsultaSituacaoLote(Prestador prestador, String protocolo) {
        IssIntelServiceStub.TsCnpj cnpj = new IssIntelServiceStub.TsCnpj();
        cnpj.setTsCnpj(prestador.getCpfCnpjSomenteNumeros());

        IssIntelServiceStub.TsInscricaoMunicipal inscricaoMunicipal = new IssIntelServiceStub.TsInscricaoMunicipal();
        inscricaoMunicipal.setTsInscricaoMunicipal(prestador.getInscricaoMunicipal());

        IssIntelServiceStub.TcIdentificacaoPrestador identificacaoPrestador = new IssIntelServiceStub.TcIdentificacaoPrestador();
        identificacaoPrestador.setCnpj(cnpj);
        identificacaoPrestador.setInscricaoMunicipal(inscricaoMunicipal);

        IssIntelServiceStub.TsNumeroProtocolo numeroProtocolo = new IssIntelServiceStub.TsNumeroProtocolo();
        numeroProtocolo.setTsNumeroProtocolo(protocolo);

        IssIntelServiceStub.ConsultarSituacaoLoteRpsEnvio consultarSituacaoLoteRpsEnvio = new IssIntelServiceStub.ConsultarSituacaoLoteRpsEnvio();
        consultarSituacaoLoteRpsEnvio.setPrestador(identificacaoPrestador);
        consultarSituacaoLoteRpsEnvio.setProtocolo(numeroProtocolo);

        IssIntelServiceStub.ConsultarSituacaoLoteRps consultarSituacaoLoteRps = new IssIntelServiceStub.ConsultarSituacaoLoteRps();
        consultarSituacaoLoteRps.setConsultarSituacaoLoteRpsEnvio(consultarSituacaoLoteRpsEnvio);

        return consultarSituacaoLoteRps;
    }

    /**
     * Builds the stub's RecepcionarLoteRps request object field by field from the first RPS and
     * its first service; further RPSs and services in the list are not added to ListaRps. The lot
     * number is the stored parameter plus one.
     */
    public IssIntelServiceStub.RecepcionarLoteRps getEnvio(Parametros parametros, Prestador prestador, List<Rps> lstRps, boolean unico) throws UnicoMensagemUsuarioException {
        // The list must hold at least one RPS; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        Rps rps = lstRps.get(0);

        IssIntelServiceStub.TsCnpj cnpjPrestador = new IssIntelServiceStub.TsCnpj();
        cnpjPrestador.setTsCnpj(prestador.getCpfCnpjSomenteNumeros());

        IssIntelServiceStub.TsInscricaoMunicipal inscricaoMunicipalPrestador = new IssIntelServiceStub.TsInscricaoMunicipal();
        inscricaoMunicipalPrestador.setTsInscricaoMunicipal(prestador.getInscricaoMunicipal());

        IssIntelServiceStub.TsCnpj cnpjTomador = new IssIntelServiceStub.TsCnpj();
        IssIntelServiceStub.TsCpf cpfTomador = new IssIntelServiceStub.TsCpf();

        IssIntelServiceStub.TcCpfCnpj cpfCnpjTomador = new IssIntelServiceStub.TcCpfCnpj();

        // Both CPF and CNPJ elements are always filled, so whichever one does not apply to the
        // taker gets a placeholder value.
        if (rps.getTomador().isPessoaJuridica()) {
            cnpjTomador.setTsCnpj(rps.getTomador().getCpfCnpjSomenteNumeros());
            cpfTomador.setTsCpf(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        } else {
            // For an individual taker the CNPJ slot is filled with fourteen zeros and the real
            // document goes in the CPF slot.
            cnpjTomador.setTsCnpj("00000000000000");
            cpfTomador.setTsCpf(rps.getTomador().getCpfCnpjSomenteNumeros());
        }

        cpfCnpjTomador.setCnpj(cnpjTomador);
        cpfCnpjTomador.setCpf(cpfTomador);

        IssIntelServiceStub.TcIdentificacaoTomador identificacaoTomador = new IssIntelServiceStub.TcIdentificacaoTomador();
        identificacaoTomador.setCpfCnpj(cpfCnpjTomador);

        IssIntelServiceStub.TsInscricaoMunicipal inscricaoMunicipalTomador = new IssIntelServiceStub.TsInscricaoMunicipal();
        // An absent municipal registration is still sent, as an empty value, so the element is
        // always present.
        if (!UtilNFSe.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
            inscricaoMunicipalTomador.setTsInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
        } else {
            inscricaoMunicipalTomador.setTsInscricaoMunicipal("");
        }
        identificacaoTomador.setInscricaoMunicipal(inscricaoMunicipalTomador);

        IssIntelServiceStub.TsEmail email = new IssIntelServiceStub.TsEmail();
        email.setTsEmail(rps.getTomador().getEmail());

        IssIntelServiceStub.TsBairro bairro = new IssIntelServiceStub.TsBairro();
        bairro.setTsBairro(rps.getTomador().getBairro());

        IssIntelServiceStub.TsCep cep = new IssIntelServiceStub.TsCep();
        // CEP and IBGE code are parsed as integers, so they must be digit-only strings; masked
        // values such as one with a dash throw NumberFormatException.
        cep.setTsCep(Integer.valueOf(rps.getTomador().getCep()));

        IssIntelServiceStub.TsCodigoMunicipioIbge codigoMunicipioIbge = new IssIntelServiceStub.TsCodigoMunicipioIbge();
        codigoMunicipioIbge.setTsCodigoMunicipioIbge(Integer.valueOf(rps.getTomador().getCodigoIBGEMunicipio()));

        IssIntelServiceStub.TsEndereco endereco = new IssIntelServiceStub.TsEndereco();
        endereco.setTsEndereco(rps.getTomador().getLogradouro());

        IssIntelServiceStub.TsNumeroEndereco numeroEndereco = new IssIntelServiceStub.TsNumeroEndereco();
        numeroEndereco.setTsNumeroEndereco(rps.getTomador().getNumero());

        IssIntelServiceStub.TsUf uf = new IssIntelServiceStub.TsUf();
        uf.setTsUf(rps.getTomador().getUf());

        IssIntelServiceStub.TsRazaoSocial razaoSocial = new IssIntelServiceStub.TsRazaoSocial();
        razaoSocial.setTsRazaoSocial(rps.getTomador().getRazaoSocial());

        IssIntelServiceStub.TcContato contato = new IssIntelServiceStub.TcContato();
        contato.setEmail(email);
        IssIntelServiceStub.TsTelefone telefone = new IssIntelServiceStub.TsTelefone();
        if (!UtilNFSe.stringNullOrEmpty(rps.getTomador().getTelefone())) {
            // The first character of the phone is dropped before sending; a missing phone is sent
            // as a single space so the element is never empty.
            telefone.setTsTelefone(rps.getTomador().getTelefone().substring(1));
        } else {
            telefone.setTsTelefone(" ");
        }

        contato.setTelefone(telefone);

        IssIntelServiceStub.TcEndereco enderecoTomador = new IssIntelServiceStub.TcEndereco();
        enderecoTomador.setBairro(bairro);
        enderecoTomador.setCep(cep);
        enderecoTomador.setCodigoMunicipio(codigoMunicipioIbge);
        IssIntelServiceStub.TsComplementoEndereco complementoEndereco = new IssIntelServiceStub.TsComplementoEndereco();
        if (!UtilNFSe.stringNullOrEmpty(rps.getTomador().getComplemento())) {
            complementoEndereco.setTsComplementoEndereco(rps.getTomador().getComplemento());
        } else {
            // An absent complement is sent as a single space, the same placeholder used for the
            // phone.
            complementoEndereco.setTsComplementoEndereco(" ");
        }
        enderecoTomador.setComplemento(complementoEndereco);
        enderecoTomador.setEndereco(endereco);
        enderecoTomador.setNumero(numeroEndereco);
        enderecoTomador.setUf(uf);

        IssIntelServiceStub.TcDadosTomador dadosTomador = new IssIntelServiceStub.TcDadosTomador();
        dadosTomador.setIdentificacaoTomador(identificacaoTomador);
        dadosTomador.setContato(contato);
        dadosTomador.setEndereco(enderecoTomador);
        dadosTomador.setRazaoSocial(razaoSocial);

        // Rates, base and the ISS-retained flag are taken from the first service only, while the
        // amounts below come from the RPS-wide overrides further down in this class.
        Servico servico = rps.getServicos().get(0);

        IssIntelServiceStub.TsAliquota aliquota = new IssIntelServiceStub.TsAliquota();
        aliquota.setTsAliquota(servico.getAliquotaISS());

        IssIntelServiceStub.TsValor baseCalculo = new IssIntelServiceStub.TsValor();
        baseCalculo.setTsValor(servico.getValorBaseCalculoISS());

        IssIntelServiceStub.TsValor valorDescontoCondicionado = new IssIntelServiceStub.TsValor();
        valorDescontoCondicionado.setTsValor(getValorDescontoCondicionado(rps));

        IssIntelServiceStub.TsValor valorDescontoIncondicionado = new IssIntelServiceStub.TsValor();
        valorDescontoIncondicionado.setTsValor(getValorDescontoIncondicionado(rps));

        IssIntelServiceStub.TsSimNao issRetido = new IssIntelServiceStub.TsSimNao();
        issRetido.setTsSimNao(Byte.valueOf(!Util.bigDecimalNullOrZero(servico.getValorIssRetido()) ? "" : ""));

        IssIntelServiceStub.TsValor valorOutrasRetencoes = new IssIntelServiceStub.TsValor();
        valorOutrasRetencoes.setTsValor(getValorOutrasRetencoes(rps));

        IssIntelServiceStub.TsValor valorCofins = new IssIntelServiceStub.TsValor();
        valorCofins.setTsValor(getValorCofins(rps));

        IssIntelServiceStub.TsValor valorCsll = new IssIntelServiceStub.TsValor();
        valorCsll.setTsValor(getValorCsll(rps));

        IssIntelServiceStub.TsValor valorInss = new IssIntelServiceStub.TsValor();
        valorInss.setTsValor(getValorInss(rps));

        IssIntelServiceStub.TsValor valorIr = new IssIntelServiceStub.TsValor();
        valorIr.setTsValor(getValorIr(rps));

        IssIntelServiceStub.TsValor valorIss = new IssIntelServiceStub.TsValor();
        valorIss.setTsValor(getValorIss(rps));

        IssIntelServiceStub.TsValor valorIssRetido = new IssIntelServiceStub.TsValor();
        valorIssRetido.setTsValor(getValorIssRetido(rps));

        IssIntelServiceStub.TsValor valorPis = new IssIntelServiceStub.TsValor();
        valorPis.setTsValor(getValorPis(rps));

        IssIntelServiceStub.TsValor valorLiquidoNfse = new IssIntelServiceStub.TsValor();
        valorLiquidoNfse.setTsValor(getValorLiquidoNfse(rps));

        IssIntelServiceStub.TsValor valorServicos = new IssIntelServiceStub.TsValor();
        valorServicos.setTsValor(getValorServicos(rps));

        IssIntelServiceStub.TsValor valorDeducoes = new IssIntelServiceStub.TsValor();
        // Deductions are always sent as zero.
        valorDeducoes.setTsValor(BigDecimal.ZERO);

        IssIntelServiceStub.TcValores valores = new IssIntelServiceStub.TcValores();
        valores.setAliquota(aliquota);
        valores.setBaseCalculo(baseCalculo);
        valores.setDescontoCondicionado(valorDescontoCondicionado);
        valores.setDescontoIncondicionado(valorDescontoIncondicionado);
        valores.setIssRetido(issRetido);
        valores.setOutrasRetencoes(valorOutrasRetencoes);
        valores.setValorCofins(valorCofins);
        valores.setValorCsll(valorCsll);
        valores.setValorInss(valorInss);
        valores.setValorIr(valorIr);
        valores.setValorIss(valorIss);
        valores.setValorIssRetido(valorIssRetido);
        valores.setValorPis(valorPis);
        valores.setValorLiquidoNfse(valorLiquidoNfse);
        valores.setValorServicos(valorServicos);
        valores.setValorDeducoes(valorDeducoes);

        IssIntelServiceStub.TsStatusRps status = new IssIntelServiceStub.TsStatusRps();
        // Every RPS is sent with the normal status and the plain RPS type; substitution and
        // cancellation statuses are never set here.
        status.setTsStatusRps(Byte.valueOf(StatusRpsAbrasf.NORMAL.getId()));

        IssIntelServiceStub.TsNumeroRps numero = new IssIntelServiceStub.TsNumeroRps();
        // The RPS number must be a non-negative integer string or NonNegativeInteger rejects it.
        numero.setTsNumeroRps(new NonNegativeInteger(rps.getNumeroNotaFiscal()));

        IssIntelServiceStub.TsSerieRps serie = new IssIntelServiceStub.TsSerieRps();
        serie.setTsSerieRps(rps.getSerie());

        IssIntelServiceStub.TsTipoRps tipo = new IssIntelServiceStub.TsTipoRps();
        tipo.setTsTipoRps(Byte.valueOf(TipoRps.RPS.getCodigo()));

        IssIntelServiceStub.TcIdentificacaoRps identificacaoRps = new IssIntelServiceStub.TcIdentificacaoRps();
        identificacaoRps.setNumero(numero);
        identificacaoRps.setSerie(serie);
        identificacaoRps.setTipo(tipo);

        IssIntelServiceStub.TsIdTag id = new IssIntelServiceStub.TsIdTag();
        id.setTsIdTag(getIdInfRps(rps));

        IssIntelServiceStub.TsSimNao incentivadorCultural = new IssIntelServiceStub.TsSimNao();
        incentivadorCultural.setTsSimNao(Byte.valueOf(prestador.isIncentivadorCultural() ? "" : ""));

        IssIntelServiceStub.TsSimNao optanteSimplesNacional = new IssIntelServiceStub.TsSimNao();
        optanteSimplesNacional.setTsSimNao(Byte.valueOf(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? "" : ""));

        IssIntelServiceStub.TsNaturezaOperacao naturezaOperacao = new IssIntelServiceStub.TsNaturezaOperacao();
        // The operation nature comes from the RPS's first extra configuration when present,
        // otherwise the municipal-taxation code; either must parse as a byte.
        naturezaOperacao.setTsNaturezaOperacao(Byte.valueOf(!UtilNFSe.stringNullOrEmpty(rps.getConfiguracaoAdicional1()) ? rps.getConfiguracaoAdicional1() : NaturezaOperacao.TRIBUTACAO_MUNICIPIO.getId()));

        IssIntelServiceStub.TcIdentificacaoPrestador identificacaoPrestador = new IssIntelServiceStub.TcIdentificacaoPrestador();
        identificacaoPrestador.setCnpj(cnpjPrestador);
        identificacaoPrestador.setInscricaoMunicipal(inscricaoMunicipalPrestador);

        IssIntelServiceStub.TcDadosServico dadosServico = new IssIntelServiceStub.TcDadosServico();

        // CNAE is included only when the service has a code and the parameters allow it; a code
        // with non-digits throws NumberFormatException.
        if (!UtilNFSe.stringNullOrEmpty(getCodigoCnae(servico)) && isInformarCNAE(parametros)) {
            IssIntelServiceStub.TsCodigoCnae codigoCnae = new IssIntelServiceStub.TsCodigoCnae();
            codigoCnae.setTsCodigoCnae(Integer.valueOf(getCodigoCnae(servico)));
            dadosServico.setCodigoCnae(codigoCnae);
        }

        IssIntelServiceStub.TsCodigoMunicipioIbge codigoMunicipio = new IssIntelServiceStub.TsCodigoMunicipioIbge();
        // The service municipality is the RPS's own IBGE code when set, otherwise the provider's.
        codigoMunicipio.setTsCodigoMunicipioIbge(Integer.valueOf(!UtilNFSe.stringNullOrEmpty(rps.getCodigoIBGEMunicipioPrestacaoServico()) ? rps.getCodigoIBGEMunicipioPrestacaoServico() : prestador.getCodigoIBGEMunicipio()));
        dadosServico.setCodigoMunicipio(codigoMunicipio);

        if (!UtilNFSe.stringNullOrEmpty(getCodigoTributacaoMunicipio(servico))) {
            IssIntelServiceStub.TsCodigoTributacao codigoTributacaoMunicipio = new IssIntelServiceStub.TsCodigoTributacao();
            codigoTributacaoMunicipio.setTsCodigoTributacao(getCodigoTributacaoMunicipio(servico));
            dadosServico.setCodigoTributacaoMunicipio(codigoTributacaoMunicipio);
        }

        IssIntelServiceStub.TsDiscriminacao discriminacao = new IssIntelServiceStub.TsDiscriminacao();
        discriminacao.setTsDiscriminacao(getDiscriminacaoServicos(parametros, rps));
        dadosServico.setDiscriminacao(discriminacao);

        IssIntelServiceStub.TsItemListaServico itemListaServico = new IssIntelServiceStub.TsItemListaServico();
        itemListaServico.setTsItemListaServico(getCodigoItemListaServico(servico));
        dadosServico.setItemListaServico(itemListaServico);

        dadosServico.setValores(valores);

        IssIntelServiceStub.TsNumeroRps rpsNumero = new IssIntelServiceStub.TsNumeroRps();
        rpsNumero.setTsNumeroRps(new NonNegativeInteger(""));

        IssIntelServiceStub.TcIdentificacaoRps rpsSubstituido = new IssIntelServiceStub.TcIdentificacaoRps();
        rpsSubstituido.setNumero(rpsNumero);
        rpsSubstituido.setSerie(serie);
        rpsSubstituido.setTipo(tipo);

        // Intermediary and construction data are always filled with placeholders (a zero CNPJ and
        // single spaces) so those elements are present even when the service has neither.
        IssIntelServiceStub.TcCpfCnpj cpfCnpj = new IssIntelServiceStub.TcCpfCnpj();
        IssIntelServiceStub.TsCnpj cnpj = new IssIntelServiceStub.TsCnpj();
        cnpj.setTsCnpj("00000000000000");

        IssIntelServiceStub.TsCpf cpf = new IssIntelServiceStub.TsCpf();
        cpf.setTsCpf(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

        cpfCnpj.setCnpj(cnpj);
        cpfCnpj.setCpf(cpf);

        IssIntelServiceStub.TsInscricaoMunicipal im = new IssIntelServiceStub.TsInscricaoMunicipal();
        im.setTsInscricaoMunicipal("");

        IssIntelServiceStub.TsRazaoSocial intermediarioRazaoSocial = new IssIntelServiceStub.TsRazaoSocial();
        intermediarioRazaoSocial.setTsRazaoSocial(" ");

        IssIntelServiceStub.TcIdentificacaoIntermediarioServico intermediario = new IssIntelServiceStub.TcIdentificacaoIntermediarioServico();
        intermediario.setCpfCnpj(cpfCnpj);
        intermediario.setInscricaoMunicipal(im);
        intermediario.setRazaoSocial(intermediarioRazaoSocial);

        IssIntelServiceStub.TsArt art = new IssIntelServiceStub.TsArt();
        art.setTsArt(" ");

        IssIntelServiceStub.TsCodigoObra codigoObra = new IssIntelServiceStub.TsCodigoObra();
        codigoObra.setTsCodigoObra(" ");

        IssIntelServiceStub.TcDadosConstrucaoCivil construcaoCivil = new IssIntelServiceStub.TcDadosConstrucaoCivil();
        construcaoCivil.setArt(art);
        construcaoCivil.setCodigoObra(codigoObra);
        
        IssIntelServiceStub.TcInfRps infRps = new IssIntelServiceStub.TcInfRps();

        // The emission date fields come from the RPS, but the Calendar starts from the current
        // instant, so hour, minute and second are the moment of building.
        Calendar dtEmissao = GregorianCalendar.getInstance();
        // Calendar months start at zero, so a March emission (month 3) is stored as 2.
        dtEmissao.set(rps.getDataEmissao().getYear(), rps.getDataEmissao().getMonthValue() - 1, rps.getDataEmissao().getDayOfMonth());

        infRps.setDataEmissao(dtEmissao);
        infRps.setId(id);
        infRps.setIdentificacaoRps(identificacaoRps);
        infRps.setRpsSubstituido(rpsSubstituido);
        infRps.setStatus(status);
        infRps.setIncentivadorCultural(incentivadorCultural);
        infRps.setNaturezaOperacao(naturezaOperacao);
        infRps.setOptanteSimplesNacional(optanteSimplesNacional);
        infRps.setPrestador(identificacaoPrestador);

        IssIntelServiceStub.TsRegimeEspecialTributacao regimeEspecialTributacao = new IssIntelServiceStub.TsRegimeEspecialTributacao();
        regimeEspecialTributacao.setTsRegimeEspecialTributacao(Byte.valueOf(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : ""));
        infRps.setRegimeEspecialTributacao(regimeEspecialTributacao);

        infRps.setServico(dadosServico);
        infRps.setTomador(dadosTomador);
        infRps.setIntermediarioServico(intermediario);
        infRps.setConstrucaoCivil(construcaoCivil);

        IssIntelServiceStub.TcRps rps2 = new IssIntelServiceStub.TcRps();
        rps2.setInfRps(infRps);

        IssIntelServiceStub.ListaRps_type0 listaRps = new IssIntelServiceStub.ListaRps_type0();
        // Only one TcRps is placed in the list, built from the first RPS.
        listaRps.setRps(rps2);

        prestador = null;

        Integer numeroLote;

        // The stored lot number must be an integer string; anything non-numeric is treated as 0,
        // so the first lot sent is 1.
        try {
        	numeroLote = Integer.parseInt(parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")));
        } catch(NumberFormatException e) {
        	numeroLote = 0;
        }

        IssIntelServiceStub.TsIdTag idLote = new IssIntelServiceStub.TsIdTag();
        // The lot's Id tag and its number share the same value; a stored 41 yields lot 42 and an
        // Id ending in 42.
        idLote.setTsIdTag(new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(String.valueOf(numeroLote + 1)).toString());

        IssIntelServiceStub.TsNumeroLote tsNumeroLote = new IssIntelServiceStub.TsNumeroLote();
        tsNumeroLote.setTsNumeroLote(new NonNegativeInteger(String.valueOf(numeroLote + 1)));

        IssIntelServiceStub.TsQuantidadeRps quantidadeRps = new IssIntelServiceStub.TsQuantidadeRps();
        // The declared RPS count is the size of the whole list passed in.
        quantidadeRps.setTsQuantidadeRps(lstRps.size());

        IssIntelServiceStub.TcLoteRps loteRps = new IssIntelServiceStub.TcLoteRps();
        loteRps.setId(idLote);
        loteRps.setCnpj(cnpjPrestador);
        loteRps.setInscricaoMunicipal(inscricaoMunicipalPrestador);
        loteRps.setListaRps(listaRps);
        loteRps.setNumeroLote(tsNumeroLote);
        loteRps.setQuantidadeRps(quantidadeRps);

        IssIntelServiceStub.EnviarLoteRpsEnvio enviarLoteRpsEnvio = new IssIntelServiceStub.EnviarLoteRpsEnvio();
        enviarLoteRpsEnvio.setLoteRps(loteRps);

        IssIntelServiceStub.RecepcionarLoteRps recepcionarLoteRps = new IssIntelServiceStub.RecepcionarLoteRps();
        recepcionarLoteRps.setEnviarLoteRpsEnvio(enviarLoteRpsEnvio);

        return recepcionarLoteRps;
    }

    /**
     * Cancels one NFS-e: signs the inherited cancellation XML, sends it through cancelarNfse, and
     * maps the reply to CANCELADA when it carries a cancellation element, otherwise REJEITADA.
     * RemoteException becomes UnicoException.
     */
    private RetornoProvedor cancelarRpsVersao2(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
        // The two boolean flags are passed as-is to the inherited version-1 cancellation builder
        // before signing.
        String xmlEnvio = signatureNFSe.assinarDocumento(montaXmlCancelamentoVersao1(rps, prestador, true, false), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

        // Request and reply files are named after the RPS number, so cancelling the same RPS again
        // overwrites them.
        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(rps.getNumero()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).toString(), xmlEnvio);

        signatureNFSe = null;

        try {
            MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

            // The endpoint is picked from the same environment parameter as in sending, so all
            // three operations target the same environment.
            IssIntelServiceStub client = new IssIntelServiceStub(parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao());
            client._getServiceClient().getOptions().setSoapVersionURI(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            configurarServiceClient(client._getServiceClient());
            String xmlRetornoCancelamento = client.cancelarNfse(xmlEnvio);

            UtilNFSe.gravarArquivo(getDiretorioXML(parametros), new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(rps.getNumero()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).toString(), xmlRetornoCancelamento);

            // A reply without the expected marker is surfaced whole to the user.
            if (!xmlRetornoCancelamento.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
                throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlRetornoCancelamento);
            }

            XStream parser = new XStream(new StaxDriver());
            parser.processAnnotations(CancelarNfseRespostaIssIntegra.class);
            parser.ignoreUnknownElements();
            parser.setMode(XStream.NO_REFERENCES);

            CancelarNfseRespostaIssIntegra resposta = (CancelarNfseRespostaIssIntegra) parser.fromXML(xmlRetornoCancelamento);

            StringBuilder sbMensagens = new StringBuilder();

            // REJEITADA is the default, kept whenever the reply has no cancellation element, even
            // if it has no error messages.
            StatusNfse status = StatusNfse.REJEITADA;

            // Presence of the cancellation element alone decides success; its contents are not
            // inspected.
            if (resposta.getCancelamento() != null) {
                status = StatusNfse.CANCELADA;
                sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            }

            // Provider messages are appended after the success text with the field separators
            // inside each entry.
            if (resposta.getListaMensagemRetorno() != null) {
                if (resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                    for (TcMensagemRetornoIssIntegra mensagem : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                        sbMensagens.append(mensagem.getCodigo());
                        sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                        sbMensagens.append(mensagem.getMensagem());
                        sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                        sbMensagens.append(mensagem.getCorrecao());
                    }
                }
            }

            // The signed request is returned so the caller can keep the cancellation XML that was
            // sent.
            return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(sbMensagens.toString()).comXmlEnvio(xmlEnvio);
        } catch (RemoteException e) {
            throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(e.getMessage()).toString());
        }
    }

    /**
     * Queries a note by RPS number and returns its status, numbers, verification code and PDF link
     * when the provider returns the note. The cpfCnpj argument is passed both to the saved query
     * XML and to getConsulta.
     */
    private RetornoProvedor consultaRpsVersao2(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String nomeRazaoSocial, String cpfCnpj, String numeroRps, String numeroNfse, String codigoValidacao) throws UnicoMensagemUsuarioException {
        proxy = null;
		// This XML is only saved to disk; the request sent is the stub object built by
		// getConsulta.
		String xmlEnvio = montaXmlConsultaVersao2(prestador, numeroRps, cpfCnpj);

        UtilNFSe.gravarArquivo(getDiretorioXML(parametros), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlEnvio);

        try {
            MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

            IssIntelServiceStub client = new IssIntelServiceStub(parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao());
            client._getServiceClient().getOptions().setSoapVersionURI(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            configurarServiceClient(client._getServiceClient());

            // The query goes through consultarNfsePorRps with a request built by getConsulta from
            // the same number and cpfCnpj as the saved XML.
            String xmlRetornoConsulta = client.consultarNfsePorRps(getConsulta(prestador, numeroRps, cpfCnpj));

            UtilNFSe.gravarArquivo(getDiretorioXML(parametros), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), xmlRetornoConsulta);

            // On a marker mismatch the user message is a fixed prefix, a line separator and the
            // raw reply.
            if (!xmlRetornoConsulta.contains(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
                throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(Util.lineSeparator).append(xmlRetornoConsulta).toString());
            }

            XStream parser = new XStream(new StaxDriver());
            parser.processAnnotations(ConsultarNfseRpsRespostaIssIntegra.class);
            parser.ignoreUnknownElements();
            parser.setMode(XStream.NO_REFERENCES);

            ConsultarNfseRpsRespostaIssIntegra resposta = (ConsultarNfseRpsRespostaIssIntegra) parser.fromXML(xmlRetornoConsulta);

            StringBuilder sbMensagens = new StringBuilder();

            // Without a CompNfse in the reply the status stays REJEITADA and any provider messages
            // explain why.
            StatusNfse status = StatusNfse.REJEITADA;

            // Cancellation is checked before the note itself, so a reply containing both reports
            // CANCELADA.
            if (resposta.getCompNfse() != null) {
                if (resposta.getCompNfse().getNfseCancelamento() != null) {
                    status = StatusNfse.CANCELADA;
                    sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                } else if (resposta.getCompNfse().getNfse() != null) {
                    status = StatusNfse.AUTORIZADA;
                    sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                }
            }

            // Messages are joined with a separator between entries, after the status text when
            // there is one.
            ListaMensagemRetornoIssIntegra listaMsgRetorno = resposta.getListaMensagemRetorno();

            if (listaMsgRetorno != null && !Util.listNullOrEmpty(listaMsgRetorno.getMensagemRetorno())) {
                for (TcMensagemRetornoIssIntegra mensagem : listaMsgRetorno.getMensagemRetorno()) {
                    if (sbMensagens.length() > 0) {
                        sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    }
                    sbMensagens.append(mensagem.getCodigo());
                    sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sbMensagens.append(mensagem.getMensagem());
                    sbMensagens.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sbMensagens.append(mensagem.getCorrecao());
                }
            }

            RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(sbMensagens.toString());

            // Note details are copied whenever the note block exists, so a cancelled note still
            // returns its number, code and link.
            if (resposta.getCompNfse() != null && resposta.getCompNfse().getNfse() != null) {
                numeroRps = resposta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                numeroNfse = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
                codigoValidacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
                String linkPdf = resposta.getCompNfse().getNfse().getInfNfse().getLinkPdf();

                retorno.comNumeroNotaFiscal(numeroRps).comNumero(numeroNfse).comLinkNFSe(linkPdf).comCodigoAutenticidade(codigoValidacao);
            }

            return retorno;
        } catch (RemoteException e) {
            throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), new StringBuilder().insert(0, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(e.getMessage()).toString());
        }
    }

    /**
     * Builds the consultarNfsePorRps request: RPS number, the given series and the plain RPS type,
     * plus provider CNPJ digits and municipal registration.
     */
    protected IssIntelServiceStub.ConsultarNfsePorRps getConsulta(Prestador prestador, String numeroRps, String serieRps) throws UnicoMensagemUsuarioException {
        IssIntelServiceStub.TsNumeroRps numero = new IssIntelServiceStub.TsNumeroRps();
        // numeroRps must be a non-negative integer string; null or non-numeric text makes
        // NonNegativeInteger throw.
        numero.setTsNumeroRps(new NonNegativeInteger(numeroRps));

        IssIntelServiceStub.TsSerieRps serie = new IssIntelServiceStub.TsSerieRps();
        serie.setTsSerieRps(serieRps);

        IssIntelServiceStub.TsTipoRps tipo = new IssIntelServiceStub.TsTipoRps();
        tipo.setTsTipoRps(Byte.valueOf(TipoRps.RPS.getCodigo()));

        IssIntelServiceStub.TcIdentificacaoRps identificacaoRps = new IssIntelServiceStub.TcIdentificacaoRps();
        identificacaoRps.setNumero(numero);
        identificacaoRps.setSerie(serie);
        identificacaoRps.setTipo(tipo);

        IssIntelServiceStub.TsCnpj cnpjPrestador = new IssIntelServiceStub.TsCnpj();
        cnpjPrestador.setTsCnpj(prestador.getCpfCnpjSomenteNumeros());

        IssIntelServiceStub.TsInscricaoMunicipal im = new IssIntelServiceStub.TsInscricaoMunicipal();
        im.setTsInscricaoMunicipal(prestador.getInscricaoMunicipal());

        IssIntelServiceStub.TcIdentificacaoPrestador identificacaoPrestador = new IssIntelServiceStub.TcIdentificacaoPrestador();
        identificacaoPrestador.setCnpj(cnpjPrestador);
        identificacaoPrestador.setInscricaoMunicipal(im);

        IssIntelServiceStub.ConsultarNfseRpsEnvio consultarNfseEnvio = new IssIntelServiceStub.ConsultarNfseRpsEnvio();
        consultarNfseEnvio.setIdentificacaoRps(identificacaoRps);
        consultarNfseEnvio.setPrestador(identificacaoPrestador);

        IssIntelServiceStub.ConsultarNfsePorRps consultarNfse = new IssIntelServiceStub.ConsultarNfsePorRps();
        consultarNfse.setConsultarNfseRpsEnvio(consultarNfseEnvio);

        return consultarNfse;
    }

    /**
     * Replaces the inherited description with a structured per-service text when a layout
     * parameter matches; otherwise the superclass result is returned unchanged.
     */
    @Override
    protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
        String discriminacao = super.getDiscriminacaoServicos(parametros, rps);
        List<Servico> servicos = rps.getServicos();
        // An RPS with no services keeps the superclass description.
        if (servicos.size() >= 1) {
            if (parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).equals("")) {
                StringBuilder sb = new StringBuilder();
                sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                int index = 0;
                for (Servico servico : servicos) {
                    index++;

                    // A single space separates consecutive services; the first service gets none,
                    // so three services produce two spaces.
                    if (index > 1) {
                        sb.append(" ");
                    }

                    String descricaoServico = servico.getDescricao();

                    // The RPS observation is appended only to the last service's description, and
                    // only when a second parameter matches and the observation is non-empty.
                    if (index == servicos.size() && parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).equalsIgnoreCase("")) {
                        if (!UtilNFSe.stringNullOrEmpty(rps.getObservacao())) {
                            descricaoServico = new StringBuilder().insert(0, descricaoServico).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(rps.getObservacao()).toString();
                        }
                    }

                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(descricaoServico).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(servico.getCodigoItemListaServico()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(servico.getQuantidade()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).append(servico.getPrecoUnitario()).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    // The ISS rate is divided by UtilNFSe.CEM and kept to four decimal places with
                    // half-even rounding before being written.
                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))
                            .append(servico.getAliquotaISS().divide(UtilNFSe.CEM, 4, RoundingMode.HALF_EVEN)).append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                    sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                }
                sb.append(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                discriminacao = sb.toString();
            }
        }
        return discriminacao;
    }
    
    /**
     * Sums service totals starting from zero, so an RPS with no services yields 0 and services of
     * 100.00 and 50.50 yield 150.50; a null service total makes the addition throw
     * NullPointerException.
     */
    @Override
    protected BigDecimal getValorTotal(Rps rps) {
    	return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Conditional discounts are summed across all services the same way as the total.
     */
    @Override
    protected BigDecimal getValorDescontoCondicionado(Rps rps) {
    	return rps.getServicos().stream().map(Servico::getValorDescontoCondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Unconditional discounts are summed across all services the same way.
     */
    @Override
    protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
    	return rps.getServicos().stream().map(Servico::getValorDescontoIncondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Retentions and ISS come from the RPS-level totals rather than from the services.
     */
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
    protected BigDecimal getValorIss(Rps rps) {
        return rps.getValorISS();
    }

    @Override
    protected BigDecimal getValorPis(Rps rps) {
        return rps.getValorRetencaoPIS();
    }

    @Override
    protected BigDecimal getValorServicos(Rps rps) {
    	// Service values are summed across all services, while getEnvio takes rate and base from
    	// the first service.
    	return rps.getServicos().stream().map(Servico::getValorServicos).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    protected BigDecimal getValorBaseCalculoISS(Rps rps) {
    	return rps.getValorBaseCalculoISS();
    }

    @Override
    protected BigDecimal getValorIssRetido(Rps rps) {
        return rps.getValorISSRetido();
    }

    /**
     * Net value is the RPS net amount minus retained ISS and the federal retentions; every one of
     * these values must be non-null because BigDecimal.add and subtract throw on null.
     */
    @Override
    protected BigDecimal getValorLiquidoNfse(Rps rps) {
        // Example: PIS 6.50, COFINS 30.00, CSLL 10.00, INSS 0 and IR 15.00 give retentions of
        // 61.50.
        BigDecimal retencoes = rps.getValorRetencaoPIS()
                .add(rps.getValorRetencaoCOFINS())
                .add(rps.getValorRetencaoCSLL())
                .add(rps.getValorRetencaoINSS())
                .add(rps.getValorRetencaoIR());

        // Continuing the example, a net amount of 1000.00 with 50.00 ISS retained gives 1000.00 -
        // 50.00 - 61.50 = 888.50.
        return rps.getValorLiquido()
                .subtract(rps.getValorISSRetido())
                .subtract(retencoes);
    }

    /**
     * Grouping by service code is switched by comparing a configuration parameter, read on every
     * call.
     */
    @Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
        return parametros.getString(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")).equals("");
    }

    @Override
    public String getIdInfRps(Rps rps) {
        return null;
    }

    @Override
    protected String getVersaoLote2() {
        return null;
    }

    /**
     * Converts the inherited service-list code into a two-decimal number by dividing by Util.CEM;
     * empty or null codes are returned unchanged.
     */
    @Override
    protected String getCodigoItemListaServico(Servico servico) {
        String codigo = super.getCodigoItemListaServico(servico);

        if (!Util.stringNullOrEmpty(codigo)) {
            // The code must be numeric or new BigDecimal throws NumberFormatException; the result
            // always has two decimal places with half-even rounding, so a quotient of 14.025
            // becomes 14.02.
            codigo = new BigDecimal(codigo).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
        }

        return codigo;
    }
}
