/*
 * Implements an ABRASF-style NFS-e provider that sends RPS batches, queries an RPS and cancels a
 * note, choosing between a version-1 flow and a version-2 flow by comparing a configuration
 * parameter with a literal. Each flow builds request XML with inherited montaXml* helpers and
 * saves a copy through the transmissor's file storage. It then picks the production or
 * homologation URL of the prestador's municipio and an action and namespace that differ when the
 * municipio is RECIFE. The request is posted through UniSoapNfseTiplan or UniSoapNfseTiplan2, and
 * the reply is parsed with an XStreamUtil into response types whose messages and notes are folded
 * into a RetornoProvedor. The version-1 send polls until the lote reaches a final situation, while
 * the version-2 asynchronous send waits once and then queries the lote. The remaining overrides
 * adapt tax values, codes and text for the inherited XML builders.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan;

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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

/**
 * Provider for the Tiplan endpoints. It holds no fields of its own: all state arrives through
 * method arguments or the transmissor kept by ProvedorAbrasf. The annotation only silences the
 * SpotBugs naming-confusion check for this class.
 */
@SuppressFBWarnings("NM_VERY_CONFUSING")
public class ProvedorTiplan extends ProvedorAbrasf {

    /**
     * The transmissor is handed to the parent, and getTransmissor() later returns it to reach the
     * file storage where every outgoing XML is saved.
     */
    public ProvedorTiplan(TransmissorNfseLocal transmissor) {
        super(transmissor);
    }

    /**
     * Returns the parent's parameter definitions plus one extra entry, so this provider's
     * configuration screen exposes one more setting than the base ABRASF provider.
     */
    @Override
    public Parametro[] getParametro() {
        Parametro[] parametro = super.getParametro();
        // Arrays.copyOf copies the parent's entries into an array one slot longer and leaves the
        // new slot null until the next line fills it. For example, five inherited entries become
        // six, with the new Parametro at index 5.
        parametro = Arrays.copyOf(parametro, parametro.length + 1);
        parametro[parametro.length - 1] =  new Parametro(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), "", VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        return parametro;
    }
    
    /**
     * Entry point for sending RPS. The parameter comparison below selects the flow. The version-2
     * flow is always requested here with its synchronous flag set to true.
     */
    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcesso, Proxy proxy, SignatureNFSe assinador,
            Parametros parametros, Prestador prestador, List<Rps> rps) throws UnicoMensagemUsuarioException {
    	// The result of the comparison is named sincrono, but a true value routes to the version-1
    	// flow, which polls for the result instead of receiving it in the same reply.
    	boolean sincrono = parametros.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).equals("");
        return sincrono
            ? enviarRpsVersao1(listenerProcesso, proxy, assinador, parametros, prestador, rps)
            : enviarRpsVersao2(listenerProcesso, proxy, assinador, parametros, prestador, rps, true);

    }

    /**
     * Of all the identifiers received, only numeroNotaFiscal and serie reach the query helpers.
     * The other arguments are accepted to match the overridden signature.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros,
            Prestador prestador, String chaveAutenticidade, String numeroNotaFiscal, String numero, String codigoVerificacao, String serie, String tributOuInscMunicipal, Long numeroLote, String assinatura, LocalDate dataEmissao)
            throws UnicoMensagemUsuarioException {
    	// The flow is chosen from a parameter whose key comes from VisualizadorExcelFactory, not
    	// the GeraRegistroPafNfce key used by enviarRps and cancelarRps. The send and query flows
    	// can therefore be configured independently.
    	boolean sincrono = parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).equals("");
    	return sincrono
                ? consultaRpsVersao1(parametros, prestador, numeroNotaFiscal, serie)
                : consultaRpsVersao2(parametros, prestador, numeroNotaFiscal, serie);
    }

    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros,
            Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
		// The reason is stored on the RPS before branching, so montaXmlCancelamentoVersao2, which
		// receives only the rps, can still read it.
		rps.comMotivoCancelamento(motivoCancelamento);
		boolean sincrono = parametros.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).equals("");
		return sincrono
                ? cancelarRpsVersao1(assinador, parametros, prestador, rps, motivoCancelamento)
                : cancelarRpsVersao2(parametros, prestador, rps);
    }

    /**
     * Version-1 send: build, sign, save and post the lote, then poll the situation with the
     * returned protocol until it is final. It then fetches the lote result and, for each note, its
     * authorized XML. It returns null when the reply has neither a protocol nor messages.
     */
    public RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse listenerProcesso, Proxy proxy,
            SignatureNFSe assinador, Parametros parametros, Prestador prestador, List<Rps> rps)
            throws UnicoMensagemUsuarioException {
        // The XML is built with the flag false, whereas the version-2 flow passes its own sincrono
        // value to montaXmlEnvioVersao2.
        String xmlEnviso = montaXmlEnvioVersao1(parametros, prestador, rps, false);
        // The token replacement must happen before signing. Any change to the text after
        // assinarDocumentoDeEnvio would no longer match the XML signature.
        String xmlEnvio = assinador.assinarDocumentoDeEnvio(xmlEnviso.replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "\r\n"), false);

        // The signed request is saved before any network call, so a copy exists even if the
        // transmission later fails. The file name combines a fixed prefix, the current date-time
        // and a fixed suffix.
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), xmlEnvio);
        listenerProcesso.mandarMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        // The municipio is resolved from the prestador's IBGE code and supplies the production
        // URL, the homologation URL and the city site used for note links.
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        // When the environment parameter equals the literal, the production URL is used; otherwise
        // the homologation URL is used. The same rule appears in every flow below.
        String urlSevico = parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).equals("")
                ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
        RetornoProvedor retorno = null;
        // RECIFE uses a different SOAP action and provider namespace from every other municipio
        // served by this provider. Both values are passed to each client built in this method.
        String acao = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") : VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
        String urlProvedor = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") :
        	VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
        UniSoapNfseTiplan uniSoapNfseAbrasf = new UniSoapNfseTiplan(urlSevico, urlProvedor, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), acao);
        uniSoapNfseAbrasf.setEnvelope(xmlEnvio);
        // The SSL factory is derived from the chosen URL, so production and homologation can use
        // different connection settings.
        String xmlRetorno = uniSoapNfseAbrasf.consumirEx(getSslConnectionFactory(urlSevico), "");
	    listenerProcesso.mandarMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), true);
	    
        EnviarLoteRpsResposta1 resposta1 = XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta1.class);
        // A reply without a protocol means the lote was not accepted. If it carries messages, they
        // are joined and thrown as a user-facing exception. Otherwise the method falls through and
        // returns the still-null retorno, which callers must handle.
        if (Util.stringNullOrEmpty(resposta1.getProtocolo())) {
        	if (resposta1.getListaMensagemRetorno() != null && resposta1.getListaMensagemRetorno().getMensagemRetorno() != null) {
        		StringBuilder mensagem = new StringBuilder();
        		for (TcMensagemRetorno msgRetorno : resposta1.getListaMensagemRetorno().getMensagemRetorno()) {
        			// The separator goes only between entries. Messages "A" and "B" become "A",
        			// then the separator, then "B", with no trailing separator.
        			if (mensagem.length() > 0) {
        				mensagem.append(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        			}
        			mensagem.append(msgRetorno.getMensagem());
        		}
        		throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), mensagem.toString());
        	}
        	return retorno;
        } else {
            String protocolo = resposta1.getProtocolo();
            boolean terminou = false;
            listenerProcesso.mandarMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
            // The loop has no attempt counter. It ends only when a reply's situation equals one of
            // the two values compared below.
            while (!terminou) {
                // Each iteration waits 5000 ms before querying, including the first, so the
                // earliest situation check happens 5 seconds after the send.
                Util.espera(5000);
                // A fresh situation query and SOAP client are built on every pass, and only the
                // protocol from the send reply is reused between passes.
                String xmlEnvioConsulta = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocolo, false);
                UniSoapNfseTiplan uniSoapNfseBauhinia = new UniSoapNfseTiplan(urlSevico, MunicipiosNfseUnico.RECIFE
                        .equals(municipio) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") : GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), acao);
                uniSoapNfseBauhinia.setEnvelope(xmlEnvioConsulta);
                xmlRetorno = uniSoapNfseBauhinia.consumirEx(getSslConnectionFactory(urlSevico), "");
                ConsultarSituacaoLoteRpsResposta1 consulta = XStreamUtil.toObject(xmlRetorno,
                        ConsultarSituacaoLoteRpsResposta1.class);
                // getSituacao() is dereferenced directly, so a reply without a situation element
                // would raise an exception inside the loop.
                terminou = consulta.getSituacao().equals("") || consulta.getSituacao().equals(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
            }
            // Once the situation is final, a separate lote query fetches the processed notes and
            // any messages for the whole lote.
            String xmlEnvioConsultaLote = montaXmlConsultaLoteVersao1(parametros, prestador, protocolo, false);
            UniSoapNfseTiplan uniSoapNfseBauhinia = new UniSoapNfseTiplan(urlSevico, MunicipiosNfseUnico.RECIFE
                    .equals(municipio) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") : GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), acao);
            uniSoapNfseBauhinia.setEnvelope(xmlEnvioConsultaLote);
            String xmlRetornoLote = uniSoapNfseBauhinia.consumirEx(getSslConnectionFactory(urlSevico), "");
            ConsultarLoteRpsResposta1 consultaLote = XStreamUtil.toObject(xmlRetornoLote,
                    ConsultarLoteRpsResposta1.class);
            StringBuilder mensagem = new StringBuilder();
            ListaMensagemRetorno listaRetorno = consultaLote.getListaMensagemRetorno();
            if (listaRetorno != null) {
            	if (listaRetorno.getMensagemRetorno() != null) {
            		for (TcMensagemRetorno msgRetorno : listaRetorno.getMensagemRetorno()) {
            			if (mensagem.length() > 0) {
            				mensagem.append("");
            			}
            			mensagem.append(msgRetorno.getMensagem());
            		}
            	}
            }
            // The result keeps the lote reply as xmlRetorno, the signed request as xmlEnvio, the
            // lote number from the first reply, and the protocol as the authenticity code.
            retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlRetorno(xmlRetornoLote).comXmlEnvio(xmlEnvio)
					.comCodigoLote(resposta1.getNumeroLote()).comCodigoAutenticidade(protocolo);
            if (consultaLote.getListaNfse() != null) {
                // Each processed note contributes one NFSeRetornoLote. A lote that returns no
                // ListaNfse leaves the result with only the joined messages.
                for (TcCompNfse1 compNfse : consultaLote.getListaNfse().getCompNfse()) {

                    String numRps = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
                    String nfse = compNfse.getNfse().getInfNfse().getNumero();
                    String codAutonticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    String serie = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getSerie();
                    
                    // The public link joins the city site, fixed fragments, the prestador's
                    // inscrição municipal, the note number and the verification code with its mask
                    // removed.
                    String linkNfse = municipio.getSitePrefeitura() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + prestador.getInscricaoMunicipal()
                    	+ VisualizadorExcelFactory.IiIIiiiiiiIiiI("")+ nfse + GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + Util.limpaMascara(codAutonticidade, "");
                    
                    // Each note costs one extra request through the inherited buscarXmlNfse, which
                    // fetches its authorized XML using the verification code, serie, note number
                    // and RPS number.
                    String xmlNFSe = buscarXmlNfse(proxy, assinador, parametros, prestador, codAutonticidade, serie, null, nfse, numRps, null, null);
                    
					// A note without a verification code is marked REJEITADA; any non-empty code
					// marks it AUTORIZADA.
					NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numRps).comNumeroNfse(nfse).
							comLinkNfse(null).comCodigoVerificacao(codAutonticidade).comStatus(
									Util.stringNullOrEmpty(codAutonticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comLinkNfse(linkNfse).comXmlAutorizado(xmlNFSe);
					
          			// Each note's message is a fixed prefix followed by the description of the
          			// status chosen above.
          			retornoLote.comMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + retornoLote.getStatus().getDescricao());
                    retorno.addNfseRetornoLote(retornoLote);
                }
            }
        }
        return retorno;
    }

    /**
     * Version-2 send. In the synchronous branch, the notes come back in the send reply itself. In
     * the asynchronous branch, the returned protocol is handed to consultarEnvioLoteVersao2.
     * Without a protocol, a REJEITADA result is built from the reply's messages.
     */
    @SuppressWarnings("unchecked")
	private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listenerProcesso, Proxy proxy,
            SignatureNFSe assinador, Parametros parametros, Prestador prestador, List<Rps> rps, boolean sincrono) throws UnicoMensagemUsuarioException {
    	
        listenerProcesso.mandarMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), false);
        // The sincrono flag is passed to the XML builder, so the request shape follows the chosen
        // branch. Unlike version 1, this request is not signed here.
        String xmlEnvio = montaXmlEnvioVersao2(parametros, prestador, rps, sincrono);

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), xmlEnvio);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlEnvio = parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).equals("")
                ? municipio.getUrlProducao() : municipio.getUrlHomologacao();

        String acao = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") : VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
        String namespace = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") :
        	VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
        
    	// The synchronous branch uses UniSoapNfseTiplan2, which takes a separate header envelope
    	// built by getXmlCabecalho in addition to the body XML.
    	if (sincrono) {
            String urlSoap = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") :
                	VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
            UniSoapNfseTiplan2 uniSoapNfseDogwood = new UniSoapNfseTiplan2(urlEnvio, urlSoap, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), acao);
            uniSoapNfseDogwood.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
            String xmlRetorno = uniSoapNfseDogwood.consumirEx(getSslConnectionFactory(urlEnvio), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
            // This XStreamUtil is written with its full package name because the imported
            // XStreamUtil from unfse.util has the same simple name.
            EnviarLoteRpsSincronoResposta2 resposta = br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toObject(xmlRetorno,
                    EnviarLoteRpsSincronoResposta2.class);

            listenerProcesso.mandarMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
            
            StringBuilder mensagem = new StringBuilder();
            ListaMensagemRetorno listaRetorno = resposta.getListaMensagemRetorno();
            if (listaRetorno != null) {
            	// Messages are concatenated in reply order. The separator is appended only after
            	// the first message, so a single message is returned unchanged.
            	for (TcMensagemRetorno msgRetorno : listaRetorno.getMensagemRetorno()) {
            		if (mensagem.length() > 0) {
            			mensagem.append("");
            		}
            		mensagem.append(msgRetorno.getMensagem());
            	}
            }
            
            // The synchronous result records the request XML but not the raw reply.
            RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvio);
            
			if (resposta.getListaNfse() != null)
                for (TcCompNfse2 compNfse : resposta.getListaNfse().getCompNfse()) {
                    // In the version-2 layout, the RPS number and serie sit inside
                    // DeclaracaoPrestacaoServico/InfDeclaracaoPrestacaoServico, not directly under
                    // InfNfse as in version 1.
                    String numero = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                    String codNota = compNfse.getNfse().getInfNfse().getNumero();
                    String codAutonticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                    String serie = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie();
                    String linkNfse = municipio.getSitePrefeitura() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + prestador.getInscricaoMunicipal() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + codNota + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + Util.limpaMascara(codAutonticidade, "");
                    
                    String xmlNFSe = buscarXmlNfse(proxy, assinador, parametros, prestador, codAutonticidade, serie, null, codNota, numero, null, null);
                    
                    NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numero).comNumeroNfse(codNota).
                        comLinkNfse(linkNfse).comCodigoVerificacao(codAutonticidade).comStatus(
                            Util.stringNullOrEmpty(codAutonticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlNFSe);
                    retornoLote.comMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + retornoLote.getStatus().getDescricao());
                    retornoProvedor.addNfseRetornoLote(retornoLote);
                }
            return retornoProvedor;
        } else {
	    	 // The asynchronous branch uses the single-envelope client and passes null instead of
	    	 // the URL-based SSL factory used elsewhere.
	    	 UniSoapNfseTiplan uniSoapNfseAbrasf = new UniSoapNfseTiplan(urlEnvio, namespace, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), acao);
	         uniSoapNfseAbrasf.setEnvelope(xmlEnvio);
	         String xmlRetorno =  uniSoapNfseAbrasf.consumirEx(null, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
	         EnviarLoteRpsResposta2 resposta = br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta2.class);
	         listenerProcesso.mandarMensagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), true);
	         listenerProcesso.mandarMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
	         // A non-empty protocol means the lote was queued. The query result is then enriched
	         // with the lote number from this reply and with the request XML.
	         String protocolo = resposta.getProtocolo() != null ? resposta.getProtocolo() : null;
            if (!Util.stringNullOrEmpty(protocolo)) {
                //aguardando o processo na prefeitura terminar...
                return consultarEnvioLoteVersao2(proxy, assinador, parametros, prestador, protocolo)
                    .comCodigoLote(resposta.getNumeroLote()).comXmlEnvio(xmlEnvio);
            } else {
            	// Without a protocol, no notes exist, so the result carries only a REJEITADA
            	// status and an explanatory text.
            	StringBuilder mensagem = new StringBuilder();
            	if (resposta.getListaMensagemRetorno() != null) {
                	if (resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {
                		for (TcMensagemRetorno msgRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
                			if (mensagem.length() > 0) {
                				mensagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
                			}
                			mensagem.append(msgRetorno.getMensagem());
                		}
                	}
                }
                // The text is a fixed prefix, followed by a newline and the joined messages only
                // when at least one message exists. For messages "X" and "Y", it is the prefix, a
                // newline, then "X", the separator and "Y".
                return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                        + (mensagem.length() > 0 ? "\n" + mensagem : ""));
            }
        }
    }

    /**
     * Version-1 cancellation: the request is signed with the cancellation signer, saved, posted
     * and parsed. Its status depends only on whether the reply contains a Cancelamento element.
     */
    public RetornoProvedor cancelarRpsVersao1(SignatureNFSe assinador, Parametros parametros, Prestador prestador,
            Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
    	
		rps.comMotivoCancelamento(motivoCancelamento);
        String xmlEnvio = montaXmlCancelamentoVersao1(parametros, rps, prestador);
        // Signing replaces xmlEnvio, so the saved file and the returned xmlEnvio are the signed
        // document.
        xmlEnvio = assinador.assinarDocumentoDeCancelamento(xmlEnvio);

        getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
                VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
                        + GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                xmlEnvio);

        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlSevico = parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao()
                : municipio.getUrlHomologacao();
        String acao = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") : VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
        String namespace = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                : VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
        UniSoapNfseTiplan uniSoapNfseAbrasf = new UniSoapNfseTiplan(urlSevico, namespace, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), acao);
        uniSoapNfseAbrasf.setEnvelope(xmlEnvio);
        // replaceAll treats its first argument as a regular expression, so the looked-up pattern
        // is applied as a regex to the raw reply before it is parsed.
        String xmlRetorno = uniSoapNfseAbrasf.consumirEx(getSslConnectionFactory(urlSevico), "").replaceAll(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        CancelarNfseResposta1 resposta = XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta1.class);

        // The status defaults to REJEITADA and becomes CANCELADA only when a Cancelamento element
        // is present. Messages are collected in either case, so a CANCELADA result can still carry
        // provider messages.
        StatusNfse status = StatusNfse.REJEITADA;
        List<TcMensagemRetorno> erros = null;
        StringBuilder mensagem = new StringBuilder();

        if (resposta.getCancelamento() != null) {
            status = StatusNfse.CANCELADA;
        }

        if (resposta.getListaMensagemRetorno() != null) {
            erros = resposta.getListaMensagemRetorno().getMensagemRetorno();
        }

        if (erros != null) {
            for (TcMensagemRetorno erro : erros) {
                if (mensagem.length() > 0) {
                    mensagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(erro.getMensagem());
            }
        }
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvio)
                .comXmlRetorno(xmlRetorno);
    }

    /**
     * Version-2 cancellation: unlike version 1 it does not sign the request, it sends the header
     * envelope, and it names the saved file after the RPS number.
     */
    private RetornoProvedor cancelarRpsVersao2(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
        String xmlEnvio = montaXmlCancelamentoVersao2(rps, prestador, parametros);
        getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + rps.getNumero()
                        + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                xmlEnvio);
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlSevico = parametros.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao()
                : municipio.getUrlHomologacao();
        String acao = MunicipiosNfseUnico.RECIFE.equals(municipio) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") : GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
        String namespace = MunicipiosNfseUnico.RECIFE.equals(municipio) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") :
        	GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
        UniSoapNfseTiplan2 uniSoapNfseAbrasf = new UniSoapNfseTiplan2(urlSevico, namespace, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), acao);
        uniSoapNfseAbrasf.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
        String xmlRetorno = uniSoapNfseAbrasf.consumirEx(getSslConnectionFactory(urlSevico),
                GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        CancelarNfseResposta2 resposta = br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta2.class);

        StatusNfse status = StatusNfse.REJEITADA;
        StringBuilder mensagem = new StringBuilder();

        // A RetCancelamento element marks success and starts the message with a fixed confirmation
        // text. Any provider messages then follow it after the separator.
        if (resposta.getRetCancelamento() != null) {
            status = StatusNfse.CANCELADA;
            mensagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        }

        ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
        if (listaMensagemRetorno != null) {
            List<TcMensagemRetorno> erros = listaMensagemRetorno.getMensagemRetorno();
            for (TcMensagemRetorno erro : erros) {
                if (mensagem.length() > 0) {
                    mensagem.append(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
                }
                mensagem.append(erro.getMensagem());
            }
        }
        
        return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvio)
                .comXmlRetorno(xmlRetorno);
    }

    /**
     * Version-1 query by RPS number and serie. The status starts as AGUARDANDO_RETORNO, so a reply
     * with neither a note nor a matching error code keeps that waiting status.
     */
    public RetornoProvedor consultaRpsVersao1(Parametros parametros, Prestador prestador, String numero, String serie) throws UnicoMensagemUsuarioException {
    	
       String xmlEnvioConsulta = montaXmlConsultaVersao1(parametros, prestador, serie, numero, false);
       MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
       String urlSevico = parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : 
    	   municipio.getUrlHomologacao();
       String acao = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") : VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
       String namespace = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") :
       	VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
       UniSoapNfseTiplan uniSoapNfseConsulta = new UniSoapNfseTiplan(urlSevico, namespace, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), acao);
       uniSoapNfseConsulta.setEnvelope(xmlEnvioConsulta);
       String xmlRetorno = uniSoapNfseConsulta.consumirEx(getSslConnectionFactory(urlSevico), "");
       ConsultarNfseRpsResposta1 resposta = XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta1.class);

       StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
       StringBuilder mensagem = new StringBuilder();


       // A returned note is CANCELADA when it carries an NfseCancelamento element, and AUTORIZADA
       // otherwise. Each status adds its own fixed message first.
       if (resposta.getCompNfse() != null) {
           if (resposta.getCompNfse().getNfseCancelamento() != null) {
    	   status = StatusNfse.CANCELADA;
               mensagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
           } else {
    	   status = StatusNfse.AUTORIZADA;
               mensagem.append(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
           }
       }

       ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
       if (listaMensagemRetorno != null) {
           List<TcMensagemRetorno> erros = listaMensagemRetorno.getMensagemRetorno();
           for (TcMensagemRetorno erro : erros) {
        	   
               // Any message whose code starts with the looked-up prefix forces REJEITADA, even
               // after a note set AUTORIZADA. Other codes only add text. getCodigo() is
               // dereferenced directly, so every message is expected to carry a code.
               if (erro.getCodigo().startsWith(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))) {
                   status = StatusNfse.REJEITADA;
               }
               if (mensagem.length() > 0) {
                   mensagem.append(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
               }
               
               mensagem.append(erro.getMensagem());
           }
       }

       RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString());
       if (resposta.getCompNfse() != null) {
    	   
           // The numero argument is reused to hold the RPS number read back from the reply.
           numero = resposta.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
           String nfse = resposta.getCompNfse().getNfse().getInfNfse().getNumero();

           String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
           String linkNfse = municipio.getSitePrefeitura() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + prestador.getInscricaoMunicipal() +
               GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + nfse + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + Util.limpaMascara(codigoVerificacao, "");
           
           // comNumeroNotaFiscal receives the RPS number and comNumero receives the NFS-e number.
           // The raw reply XML is attached only when a note was returned.
           retorno.comNumeroNotaFiscal(numero).comNumero(nfse).comLinkNFSe(null).comCodigoAutenticidade(codigoVerificacao)
                   .comLinkNFSe(linkNfse).comXmlRetorno(xmlRetorno);
       }
       return retorno;
    }
    
    /**
     * Version-2 query with the same status rules as consultaRpsVersao1, but using the header
     * envelope and the nested version-2 RPS path. Before sending, it saves the request under a
     * fixed file name with no timestamp.
     */
    @SuppressWarnings("unchecked")
	private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String numero, String serie) throws UnicoMensagemUsuarioException {
       String xmlEnvio = montaXmlConsultaVersao2(parametros, prestador, serie, numero, false);
       getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
               GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
               xmlEnvio);

       MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
       String urlSevico = parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao()
               : municipio.getUrlHomologacao();
       String acao = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("") : VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
       String namespace = MunicipiosNfseUnico.RECIFE.equals(municipio) ? GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
               : VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
       UniSoapNfseTiplan2 uniSoapNfseConsulta = new UniSoapNfseTiplan2(urlSevico, namespace, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), acao);
       uniSoapNfseConsulta.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
       String xmlRetorno = uniSoapNfseConsulta.consumirEx(getSslConnectionFactory(urlSevico), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
       ConsultarNfseRpsResposta2 resposta = br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta2.class);

       StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
       StringBuilder mensagem = new StringBuilder();


       if (resposta.getCompNfse() != null) {
           if (resposta.getCompNfse().getNfseCancelamento() != null) {
        	   status = StatusNfse.CANCELADA;
               mensagem.append(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
           } else {
        	   status = StatusNfse.AUTORIZADA;
               mensagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
           }
       }

       ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
       if (listaMensagemRetorno != null) {
           List<TcMensagemRetorno> erros = listaMensagemRetorno.getMensagemRetorno();
           for (TcMensagemRetorno erro : erros) {
               // As in version 1, a message code with the looked-up prefix overrides any earlier
               // status with REJEITADA.
               if (erro.getCodigo().startsWith(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))) {
            	   status = StatusNfse.REJEITADA;
               }
               if (mensagem.length() > 0) {
                   mensagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
               }
               mensagem.append(erro.getMensagem());
           }
       }

       RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(mensagem.toString());
       if (resposta.getCompNfse() != null) {
           // The numero argument is again overwritten with the RPS number found in the reply,
           // before it is stored as the note-fiscal number.
           numero = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
               .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
           String nfse = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
           String codigoVerificacao = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
           String linkNfse = municipio.getSitePrefeitura() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + prestador.getInscricaoMunicipal() +
               VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + nfse + GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + Util.limpaMascara(codigoVerificacao, "");
           
           retorno.comNumeroNotaFiscal(numero).comNumero(nfse).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoVerificacao)
           	.comXmlRetorno(xmlRetorno);
       }
       return retorno;
   }

    /**
     * Follow-up to the asynchronous version-2 send. It waits once and queries the lote a single
     * time, with no retry, so a lote still in processing returns without notes.
     */
    @SuppressWarnings("unchecked")
	private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
        //espera configurável antes da consulta do lote, padrão de 3 segundos
        int aguardar = 3;
        try {
            // The wait in seconds comes from a parameter. A non-numeric or null value, or a failed
            // lookup, leaves the default of 3 because both exceptions are ignored.
            aguardar = Integer.parseInt(parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
        } catch (NumberFormatException | UnicoMensagemUsuarioException ignore) {
        }
        // The seconds are converted to milliseconds. A parameter of "10" gives a 10000 ms wait,
        // and the default gives 3000 ms.
        Util.espera(aguardar * 1000);//tempo em milisegundos

        String xmlEnvioConsulta = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
        MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
        String urlSevico = parametros.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao()
                : municipio.getUrlHomologacao();
        String acao = MunicipiosNfseUnico.RECIFE.equals(municipio) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") : GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
        String namespace = MunicipiosNfseUnico.RECIFE.equals(municipio) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") :
        	GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
        UniSoapNfseTiplan uniSoapNfseConsulta = new UniSoapNfseTiplan(urlSevico, namespace, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), acao);
        uniSoapNfseConsulta.setEnvelope(xmlEnvioConsulta);
        // Like the asynchronous send, this query passes null instead of the URL-based SSL factory.
        String xmlRetorno = uniSoapNfseConsulta.consumirEx(null, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        ConsultarLoteRpsResposta2 consultaLote = br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toObject(xmlRetorno,
                ConsultarLoteRpsResposta2.class);
        StringBuilder mensagem = new StringBuilder();
        ListaMensagemRetorno listaRetorno = consultaLote.getListaMensagemRetorno();
        if (listaRetorno != null) {
        	for (TcMensagemRetorno msgRetorno : listaRetorno.getMensagemRetorno()) {
        		if (mensagem.length() > 0) {
        			mensagem.append("");
        		}
        		mensagem.append(msgRetorno.getMensagem());
        	}
        }
        // The result holds the joined messages and the raw lote reply. The caller adds the lote
        // number and request XML.
        RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlRetorno(xmlRetorno);
				
        if (consultaLote.getListaNfse() != null) {
            for (TcCompNfse2 compNfse : consultaLote.getListaNfse().getCompNfse()) {

                String numRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
                String nfse = compNfse.getNfse().getInfNfse().getNumero();
                String codVerificacao = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
                String linkNfse = municipio.getSitePrefeitura() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + prestador.getInscricaoMunicipal() +
                	GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + nfse + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + Util.limpaMascara(codVerificacao, "");
                
                String serie = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
                    .getRps().getIdentificacaoRps().getSerie();
                // Unlike the other flows, this passes the lote protocol as the last argument to
                // buscarXmlNfse when fetching each authorized XML.
                String xmlNFSe = buscarXmlNfse(proxy, assinador, parametros, prestador, codVerificacao, serie, null, nfse, numRps, null, protocolo);
                
                NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numRps).comNumeroNfse(nfse).
                    comLinkNfse(linkNfse).comCodigoVerificacao(codVerificacao).comStatus(
                        Util.stringNullOrEmpty(codVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlNFSe);
                retornoLote.comMensagem(GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + retornoLote.getStatus().getDescricao());
                retorno.addNfseRetornoLote(retornoLote);
            }
        }
        return retorno;
    }

    /**
     * Builds the header envelope required by UniSoapNfseTiplan2 calls in the synchronous send, the
     * version-2 cancellation and the version-2 query. Its xmlns follows getUrlProvedor, so the
     * header namespace changes with the same parameter.
     */
    private String getXmlCabecalho(Parametros parametros) throws UnicoMensagemUsuarioException {
        Cabecalho cabecalho = new Cabecalho();
        cabecalho.setVersao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        cabecalho.setXmlns(getUrlProvedor(parametros));
        cabecalho.setVersaoDados(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        return br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil.toXml(cabecalho, true, Cabecalho.class);
    }
    
    /**
     * Every version-2 lote is built with one fixed version string, whatever the parameters hold.
     */
    @Override
    protected String getVersaoLote2(Parametros parametros) {
    	return VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
    }

	@Override
	protected String getUrlProvedor(Parametros parametros) throws UnicoMensagemUsuarioException {
		// The namespace depends on the same GeraRegistroPafNfce-keyed parameter that chooses the
		// flows in enviarRps and cancelarRps.
		boolean sincrono = parametros.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).equals("");
        
        if (sincrono) {
        	return VisualizadorExcelFactory.IiIIiiiiiiIiiI("");	
        }
        return GeraRegistroPafNfce.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Supplies the service's CNAE code where the parent asks for the municipal taxation code.
	 */
	@Override
	protected String getCodigoTributacaoMunicipio(Servico servico) {
		return servico.getCodigoCNAE();
	}
	
	/**
	 * The reverse mapping of the previous override: the service's municipal taxation code is
	 * supplied where the parent asks for the CNAE.
	 */
	@Override
	protected String getCodigoCnae(Servico servico) {
		return servico.getCodigoTributacaoMunicipio();
	}
	
	/**
	 * Items are always grouped by service code for this provider, whatever the parameters hold.
	 */
	@Override
    public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
		return true;
	}
	
	/**
	 * The COFINS value sent is the RPS's retained COFINS amount. The overrides below follow the
	 * same pattern for CSLL, INSS, IR and PIS.
	 */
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
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
	}
	
	/**
	 * Takes the parent's service-list code and, when the parameter matches and the code is
	 * non-empty, rescales it as a number.
	 */
	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
		String codigoItem = super.getCodigoItemListaServico(servico, parametros);
		if (parametros.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).equals("") && !Util.stringNullOrEmpty(codigoItem)) {
			// The code is divided by Util.CEM to two decimal places with HALF_EVEN rounding. new
			// BigDecimal throws NumberFormatException if the code is not numeric.
			codigoItem = new BigDecimal(codigoItem).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
		}
        return codigoItem;
    }
	
	/**
	 * ISS is reported only when the parameter matches the literal and the first service has a
	 * non-zero ISS value. In every other case, including a failed parameter lookup, null is
	 * returned.
	 */
	@Override
	protected BigDecimal getValorIss(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
		try {
			if (!parametros.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).equals("")) {
				return null;
			} 
			// Only the first service is read, so the RPS must hold at least one service. An empty
			// list would throw IndexOutOfBoundsException.
			if (Util.bigDecimalNullOrZero(getValorIss((rps.getServicos().get(0))))) {
				return null;
			}
			return getValorIss((rps.getServicos().get(0)));
		} catch (UnicoMensagemUsuarioException e) {
			return null;
		}
	}
	
	/**
	 * Post-processes the parent's description with two replacements. The second turns every
	 * newline into a looked-up string.
	 */
	@Override
    protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
       return super.getDiscriminacaoServicos(parametros, rps).replace("", 
    		   VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).replace("\n", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
    }
	
	@Override
	 protected String getCodigoNbs(Servico servico, TcDadosServico2 dadosServico) {
       // A non-empty NBS code is returned as is, while a null or empty code becomes null. The
       // dadosServico argument is not used.
       if (!Util.stringNullOrEmpty(servico.getCodigoNbs())) {
    	   return servico.getCodigoNbs();
       } 
	   return null;
    }
	
	@Override
	protected String getSituacaoTributariaPISCOFINS(Servico servico) {
		return servico.getCstPisCofins();
	}
	
	@Override
	protected BigDecimal getAliquotaPIS(Servico servico) {
		// A null or zero PIS rate is reported as null rather than zero. The COFINS override below
		// follows the same rule.
		if (Util.bigDecimalNullOrZero(servico.getAliquotaRetencaoPIS())) {
			return null;
		}
		return servico.getAliquotaRetencaoPIS();
	}
	
	@Override
	protected BigDecimal getAliquotaCOFINS(Servico servico) {
		if (Util.bigDecimalNullOrZero(servico.getAliquotaRetencaoCOFINS())) {
			return null;
		}
		return servico.getAliquotaRetencaoCOFINS();
	}

}
