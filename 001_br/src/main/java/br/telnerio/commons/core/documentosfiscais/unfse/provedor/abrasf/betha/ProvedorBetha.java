/*
 * Issues, cancels and queries service invoices (NFS-e) against a municipal SOAP web service that
 * speaks two protocol generations. Each public operation reads one parameter and sends the work to
 * a private Versao1 or Versao2 method. Those methods build the request with the parent's montaXml
 * methods, sign send and cancel requests, save a copy through the transmitter's file storage and
 * post it with UniSoapNfseBetha1 or UniSoapNfseBetha2. The reply is parsed by XStreamUtil, and its
 * status and messages are folded into a RetornoProvedor. The remaining overrides set totals, net
 * value, ISS, description text and other information that the parent uses when it builds the
 * invoice XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.betha;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.ExigibilidadeIss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseReposta1;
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
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

/**
 * Provider on top of ProvedorAbrasf. The constructor hands the transmitter to the parent, and
 * getTransmissor() later supplies the file storage used to save every request.
 */
public class ProvedorBetha extends ProvedorAbrasf {
	/**
	 * Last fallback of getUrlTransmissao, used only when neither the URL parameter nor the
	 * municipality yields a non-empty URL. URL_HOMOLOGACAO plays the same role for the other
	 * environment.
	 */
	private static final String URL_PRODUCAO = "";
	private static final String URL_HOMOLOGACAO = "";
	
	public ProvedorBetha(final TransmissorNfseLocal remetenteLocal) {
		super(remetenteLocal);
	}

	@Override
	protected String getUrlProvedor(final Parametros parametros) {
		// Fixed namespace that getXmlCabecalho writes into the header's xmlns. The parametros
		// argument is not read.
		return RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("");
	}
	
	@Override
	public Parametro[] getParametro() {
		// Ten configuration entries, each built from two strings returned by IiIIiiiiiiIiiI with a
		// literal between them. The index order is the order the entries are presented in.
		Parametro[] parametros = new Parametro[10];
		
		parametros[0] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[1] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[2] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[3] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[4] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[5] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[6] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[7] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[8] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		parametros[9] = new Parametro(ErroAlertaResponse.IiIIiiiiiiIiiI(""), "", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		
		return parametros;
	}
	
	@Override
	public RetornoProvedor enviarRps(final ListenerProcessoNfse listener, final Proxy proxy, final SignatureNFSe signature, 
			final Parametros parametros, final Prestador prestador, final List<Rps> rpsList) throws UnicoMensagemUsuarioException {
		// Picks the protocol generation by comparing one parameter with a literal. Version 1 gets
		// no proxy. Version 2 is called with emLote true, which takes its synchronous branch,
		// where the notes come back in the send reply itself.
		if (parametros.getString(ErroAlertaResponse.IiIIiiiiiiIiiI("")).equals(""))
		{
			return enviarRpsVersao1(listener, signature, parametros, prestador, rpsList);
		}
		else
		{
			return enviarRpsVersao2(listener, proxy, signature, parametros, prestador, rpsList, true);
		}
	}
	
	@Override
	public RetornoProvedor cancelarRps(final Proxy proxy, final SignatureNFSe signature, final Parametros parametros, 
			final Prestador prestador, final Rps rps, final String motivo) throws UnicoMensagemUsuarioException {
		// Sets the motive on the Rps before branching, so the cancellation XML builders of both
		// versions see it.
		rps.comMotivoCancelamento(motivo);
		if (parametros.getString(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")).equals(""))
		{
			return cancelarRpsVersao1(signature, parametros, prestador, rps);
		}
		else
		{
			return cancelarRpsVersao2(signature, parametros, prestador, rps);
		}
	}
	
	@Override
	public RetornoProvedor consultarRps(final Proxy proxy, final SignatureNFSe signature, final Parametros parametros, 
			final Prestador prestador, final String inscricaoMunicipalTomador, final String serie, 
			final String numero, final String protocolo, final String numeroRps, 
			final String inscricaoEstadualTomador, final Long chaveAcessoBase, final String cpfCnpj, 
			LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
		// Only serie and numeroRps reach the provider queries. The other identifiers, the
		// protocol, the date, the proxy and the signature are accepted but not used here.
		if (parametros.getString(ErroAlertaResponse.IiIIiiiiiiIiiI("")).equals(""))
		{
			return consultaRpsVersao1(parametros, prestador, serie, numeroRps);
		}
		else
		{
			return consultaRpsVersao2(parametros, prestador, serie, numeroRps);
		}
	}
	
	private RetornoProvedor enviarRpsVersao1(final ListenerProcessoNfse listener, final SignatureNFSe signature,
			final Parametros parametros, final Prestador prestador, final List<Rps> rpsList) throws UnicoMensagemUsuarioException {
		// Progress message to the listener. The later calls in this flow pass true instead of
		// false.
		listener.mandarMensagem(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), false);
		
		// Builds the lot XML with the last flag false, then signs it. The text is cut only if the
		// signed output contains the searched string; otherwise it is sent unchanged.
		String xmlEnvio = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao1(parametros, prestador, rpsList, false), false);
		if (xmlEnvio.contains(ErroAlertaResponse.IiIIiiiiiiIiiI("")))
		{
			// Keeps everything from two characters past the first occurrence of the searched text,
			// dropping that text and all before it.
			xmlEnvio = xmlEnvio.substring(xmlEnvio.indexOf(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")) + 2);
		}
		
		// File name joins a prefix, the current date-time formatted by Util and a suffix, so a
		// saved send carries the moment it was made.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ErroAlertaResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") 
					+ RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		// Unlike version 2, the version-1 client is built from fixed strings only, so the URL
		// parameter and the municipality table have no effect on version 1.
		UniSoapNfseBetha1 uniSoapRequest = new UniSoapNfseBetha1(ErroAlertaResponse.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 
				ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		uniSoapRequest.setEnvelope(xmlEnvio);
		String xmlRetorno = uniSoapRequest.consumirEx(null, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		
		// The parsed reply may be null, which is why the protocol read below checks
		// objRetornoEnvio before using it.
		EnviarLoteRpsResposta1 objRetornoEnvio = (EnviarLoteRpsResposta1)XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta1.class);
		
		listener.mandarMensagem(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
		listener.mandarMensagem(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), true);
		
		String protocolo = null;
		if(objRetornoEnvio != null && objRetornoEnvio.getProtocolo() != null)
		{
			protocolo = objRetornoEnvio.getProtocolo();
		}
		
		// A protocol means the lot was accepted for processing, so the result comes from polling
		// it, with the lot number and the signed XML added. Without one, the lot is rejected with
		// a fixed message; the send reply's own messages are not carried over.
		if(!Util.stringNullOrEmpty(protocolo))
		{
			return consultarEnvioLoteVersao1(parametros, prestador, protocolo, rpsList).comCodigoLote(objRetornoEnvio.getNumeroLote()).comXmlEnvio(xmlEnvio);
		}
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
	}
	
	private RetornoProvedor consultarEnvioLoteVersao1(final Parametros parametros, final Prestador prestador, final String protocolo, 
			final List<Rps> rpsList) throws UnicoMensagemUsuarioException {
		// Wait in seconds before the single status poll. It defaults to 3, and a missing or
		// non-numeric parameter keeps the default because both exceptions are swallowed. Example:
		// a value of "5" gives Util.espera(5000).
		int intervaloTentativas = 3;
		try
		{
			intervaloTentativas = Integer.parseInt(parametros.getString(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")));
		}
		catch(NumberFormatException | UnicoMensagemUsuarioException e){}
		
		Util.espera(intervaloTentativas * 1000);
		
		// The status query is built unsigned and with the last flag false. There is no retry loop,
		// so a lot still processing stays AGUARDANDO_RETORNO.
		String xmlEnvio = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocolo, false);
		
		UniSoapNfseBetha1 uniSoapRequest = new UniSoapNfseBetha1(ErroAlertaResponse.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 
				ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		uniSoapRequest.setEnvelope(xmlEnvio);
		String xmlRetorno = uniSoapRequest.consumirEx(null, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		
		ConsultarSituacaoLoteRpsResposta1 retornoNfseConsultaLoteRps = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno, ConsultarSituacaoLoteRpsResposta1.class);
		
		// Each provider message is written as mensagem, a separator, then correcao. A further
		// separator goes before every entry after the first.
		StringBuilder mensagemErro = new StringBuilder();
		ListaMensagemRetorno listaMensagemRetorno = retornoNfseConsultaLoteRps.getListaMensagemRetorno();
			
		if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null)
		{
			for (TcMensagemRetorno erro : listaMensagemRetorno.getMensagemRetorno())
			{
				if (mensagemErro.length() > 0)
				{
					mensagemErro.append("");
				}
							
				mensagemErro.append(erro.getMensagem()).append(ErroAlertaResponse.IiIIiiiiiiIiiI("")).append(erro.getCorrecao());
			}
		}
		
		// Starts as awaiting and changes only when the situation equals one of the two compared
		// codes. Any other value, or a null situation, leaves the lot awaiting.
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		if (retornoNfseConsultaLoteRps.getSituacao() != null) 
		{
			if(retornoNfseConsultaLoteRps.getSituacao().equals(""))
			{
				statusNfse = StatusNfse.REJEITADA;
			}
			else if(retornoNfseConsultaLoteRps.getSituacao().equals(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")))
			{
				statusNfse = StatusNfse.AUTORIZADA;
			}
		}
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemErro.toString()).comStatusNfse(statusNfse);
		
		// Only an authorized lot is expanded: each RPS is queried one by one through
		// consultaRpsVersao1, which costs one extra SOAP call per RPS. Each result is copied into
		// an NFSeRetornoLote.
		if(statusNfse.equals(StatusNfse.AUTORIZADA))
		{
			for(Rps rps : rpsList)
			{
				RetornoProvedor retornoProvedorNfse = consultaRpsVersao1(parametros, prestador, rps.getSerie(), rps.getNumeroNotaFiscal());
				
				retornoProvedor.addNfseRetornoLote(NFSeRetornoLote.novaNFSeRetorno()
						.comCodigoVerificacao(retornoProvedorNfse.getCodigoAutenticidade())
						.comLinkNfse(retornoProvedorNfse.getlinkNFSe())
						.comMensagem(retornoProvedorNfse.getMensagem())
						.comNumeroNfse(retornoProvedorNfse.getNumero())
						.comNumeroRps(retornoProvedorNfse.getNumeroNotaFiscal())
						.comStatus(retornoProvedorNfse.getStatusNfse())
						.comXmlAutorizado(retornoProvedorNfse.getXmlRetorno()));
			}
		}
		
		return retornoProvedor;
	}
	
	private RetornoProvedor consultarEnvioLoteVersao2(final Proxy proxy, final SignatureNFSe signature, 
			final Parametros parametros, final Prestador prestador, final String protocolo) throws UnicoMensagemUsuarioException {
		// Same wait-then-poll-once scheme as version 1 (default 3 seconds, parse failures
		// ignored), but the wait is read under a different key.
		int intervaloTentativas = 3;
		try
		{
			intervaloTentativas = Integer.parseInt(parametros.getString(ErroAlertaResponse.IiIIiiiiiiIiiI("")));
		}
		catch(NumberFormatException | UnicoMensagemUsuarioException e){}
		
		Util.espera(intervaloTentativas * 1000);
		
		String xmlEnvio = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
		
		// Endpoint is resolved through getUrlTransmissao from the municipality of the provider's
		// IBGE code, so the URL parameter and the environment both affect it.
		UniSoapNfseBetha2 uniSoapRequest = new UniSoapNfseBetha2(getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros), 
				RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		// Version-2 envelopes carry the header from getXmlCabecalho alongside the body. Version-1
		// envelopes take the body only.
		uniSoapRequest.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
		String xmlRetorno = uniSoapRequest.consumirEx(null, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		
		ConsultarLoteRpsResposta2 retornoNfseConsultaLoteRps = (ConsultarLoteRpsResposta2)XStreamUtil.toObject(xmlRetorno, ConsultarLoteRpsResposta2.class);
		
		StringBuilder mensagemErro = new StringBuilder();
		ListaMensagemRetorno listaMensagemRetorno = retornoNfseConsultaLoteRps.getListaMensagemRetorno();
			
		// Only the list is null-checked here, unlike version 1, which also checks
		// getMensagemRetorno().
		if (listaMensagemRetorno != null)
		{
			for (TcMensagemRetorno erro : listaMensagemRetorno.getMensagemRetorno())
			{
				if (mensagemErro.length() > 0)
				{
					mensagemErro.append("");
				}
							
				mensagemErro.append(erro.getMensagem());
			}
		}
		
		// No lot-level status is set. The outcome is carried per note in the NFSeRetornoLote
		// entries, along with the raw reply XML.
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemErro.toString()).comXmlRetorno(xmlRetorno);
		
		if (retornoNfseConsultaLoteRps.getListaNfse() != null) {
			for (TcCompNfse2 nota: retornoNfseConsultaLoteRps.getListaNfse().getCompNfse()) {
				// The RPS number is read from the service declaration inside the note, the
				// version-2 layout. Version 1 reads it from InfNfse.IdentificacaoRps instead.
				String rps = nota.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
				String numeroNfse = nota.getNfse().getInfNfse().getNumero();
				String link = montaLink(nota.getNfse().getInfNfse().getOutrasInformacoes());
				String codigoVerificacao = nota.getNfse().getInfNfse().getCodigoVerificacao();
				// Fetches each authorized note's XML through the parent's buscarXmlNfse, passing
				// the lot protocol. The synchronous send passes null in its place.
				String xmlNfse = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao, 
						nota.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), 
						null, numeroNfse, rps, null, protocolo);
				NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
						.comNumeroRps(rps)
						.comNumeroNfse(numeroNfse)
						.comLinkNfse(link)
						.comCodigoVerificacao(codigoVerificacao)
						.comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
						.comXmlAutorizado(xmlNfse);
				// The per-note message is a fixed prefix followed by the status description, for
				// example the description of AUTORIZADA.
				nfseRetorno.comMensagem(ErroAlertaResponse.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
				
				retornoProvedor.addNfseRetornoLote(nfseRetorno);
			}
		}
		
		return retornoProvedor;
	}
	
	private RetornoProvedor enviarRpsVersao2(final ListenerProcessoNfse listener, final Proxy proxy, 
			final SignatureNFSe signature, final Parametros parametros, final Prestador prestador, 
			final List<Rps> rpsList, final boolean emLote) throws UnicoMensagemUsuarioException {
		listener.mandarMensagem(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), false);
		
		// emLote reaches both the XML builder and the signer, so the lot layout and the signing
		// mode stay in step.
		String xmlEnvio = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao2(parametros, prestador, rpsList, emLote), emLote);
		// Unlike version 1, this cut is not guarded by contains. If the text is absent, indexOf
		// returns -1, so substring(1) drops only the first character.
		String xml = xmlEnvio.substring(xmlEnvio.indexOf(ErroAlertaResponse.IiIIiiiiiiIiiI("")) + 2);
		
		// The cut XML, not the full signed text, is what gets saved, sent and returned as the
		// request XML.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("") + 
				Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ErroAlertaResponse.IiIIiiiiiiIiiI(""), xml);
		
		String link = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
		// Synchronous path: the reply is parsed as EnviarLoteRpsSincronoResposta2 and already
		// lists the notes, so there is no wait and no protocol poll.
		if(emLote) {
			UniSoapNfseBetha2 uniSoapRequest = new UniSoapNfseBetha2(link, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
			uniSoapRequest.setEnvelope(getXmlCabecalho(parametros), xml);
			String xmlRetorno = uniSoapRequest.consumirEx(null, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
			
			EnviarLoteRpsSincronoResposta2 retornoNfseEnvioLoteRps = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsSincronoResposta2.class);
			
			listener.mandarMensagem(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
			
			StringBuilder mensagemErro = new StringBuilder();
			ListaMensagemRetorno listaMensagemRetorno = retornoNfseEnvioLoteRps.getListaMensagemRetorno();

			if (listaMensagemRetorno != null)
			{
				for (TcMensagemRetorno erro : listaMensagemRetorno.getMensagemRetorno())
				{
					if (mensagemErro.length() > 0)
					{
						mensagemErro.append("");
					}
								
					mensagemErro.append(erro.getMensagem());
				}
			}
			
			// As in the poll, no lot-level status is set. Callers read each entry's status
			// instead.
			RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagemErro.toString()).comXmlEnvio(xml);
			
			if (retornoNfseEnvioLoteRps.getListaNfse() != null) {
				for (TcCompNfse2 nota: retornoNfseEnvioLoteRps.getListaNfse().getCompNfse()) {
					String rps = nota.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
					String numeroNfse = nota.getNfse().getInfNfse().getNumero();
					String linkNfse = montaLink(nota.getNfse().getInfNfse().getOutrasInformacoes());
					String codigoVerificacao = nota.getNfse().getInfNfse().getCodigoVerificacao();
					String xmlNfse = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao, 
							nota.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), 
							null, numeroNfse, rps, null, null);
					NFSeRetornoLote nfseRetorno = NFSeRetornoLote.novaNFSeRetorno()
							.comNumeroRps(rps)
							.comNumeroNfse(numeroNfse)
							.comLinkNfse(linkNfse)
							.comCodigoVerificacao(codigoVerificacao)
							.comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA)
							.comXmlAutorizado(xmlNfse);
					nfseRetorno.comMensagem(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("") + nfseRetorno.getStatus().getDescricao());
					
					retornoProvedor.addNfseRetornoLote(nfseRetorno);
				}
			}
			
			return retornoProvedor;
		} else {
			// Asynchronous path: the reply only acknowledges the lot with a protocol and lot
			// number, and the notes are then fetched by consultarEnvioLoteVersao2 after its wait.
			UniSoapNfseBetha2 uniSoapRequest = new UniSoapNfseBetha2(link, ErroAlertaResponse.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
			uniSoapRequest.setEnvelope(getXmlCabecalho(parametros), xml);
			String xmlRetorno = uniSoapRequest.consumirEx(null, ErroAlertaResponse.IiIIiiiiiiIiiI(""));
			
			EnviarLoteRpsResposta2 retornoNfseEnvioLoteRps = (EnviarLoteRpsResposta2) XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta2.class);
			
			listener.mandarMensagem(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), true);
			listener.mandarMensagem(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
			
			String protocolo = null;
			if(retornoNfseEnvioLoteRps.getProtocolo() != null)
			{
				protocolo = retornoNfseEnvioLoteRps.getProtocolo();
			}
			
			if(!Util.stringNullOrEmpty(protocolo))
			{
				return consultarEnvioLoteVersao2(proxy, signature, parametros, prestador, protocolo).comCodigoLote(retornoNfseEnvioLoteRps.getNumeroLote()).comXmlEnvio(xml);
			}
			
			// Without a protocol, the reply's messages are gathered so the caller sees why the lot
			// was refused.
			StringBuilder mensagemErro = new StringBuilder();
			
			if(retornoNfseEnvioLoteRps.getListaMensagemRetorno() != null)
			{
				if(retornoNfseEnvioLoteRps.getListaMensagemRetorno().getMensagemRetorno() != null)
				{
					for(TcMensagemRetorno errorMessage : retornoNfseEnvioLoteRps.getListaMensagemRetorno().getMensagemRetorno())
					{
						if(mensagemErro.length() > 0)
						{
							mensagemErro.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
						}
						mensagemErro.append(errorMessage.getMensagem());
					}
				}
			}
			
			// The newline and the messages are appended only when at least one message exists;
			// otherwise the fixed prefix stands alone.
			return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA)
					.comMensagem(ErroAlertaResponse.IiIIiiiiiiIiiI("") + (mensagemErro.length() > 0 ? ("\n" + mensagemErro) : ""));
		}
	}

	private RetornoProvedor cancelarRpsVersao1(final SignatureNFSe signature, final Parametros parametros, 
			final Prestador prestador, final Rps rps) throws UnicoMensagemUsuarioException {
		// Version-1 cancellation XML is built from parametros, rps and prestador, then signed as a
		// cancellation document. It is not cut like the send XML.
		String xmlEnvio = signature.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao1(parametros, rps, prestador));
		
		// File name includes rps.getNumero(), so each RPS's cancellation request is saved under
		// its own name.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("") + rps.getNumero() 
				+ ErroAlertaResponse.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		UniSoapNfseBetha1 uniSoapRequest = new UniSoapNfseBetha1(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), 
				RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		uniSoapRequest.setEnvelope(xmlEnvio);
		String xmlRetorno = uniSoapRequest.consumirEx(null, ErroAlertaResponse.IiIIiiiiiiIiiI(""));

		CancelarNfseReposta1 retornoCancelarNfseReposta = (CancelarNfseReposta1) XStreamUtil.toObject(xmlRetorno, CancelarNfseReposta1.class);
		
		// Rejected unless the confirmation block reports success. Both the request and the reply
		// XML are returned whichever status results.
		StatusNfse statusNfse = StatusNfse.REJEITADA;
		if (retornoCancelarNfseReposta.getCancelamento().getConfirmacao().getInfConfirmacaoCancelamento().isSucesso())
		{
			statusNfse = StatusNfse.CANCELADA;
		}
	
		StringBuilder mensagemErro = new StringBuilder();
		ListaMensagemRetorno listaMensagemRetorno = retornoCancelarNfseReposta.getListaMensagemRetorno();
		if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null)
		{
			for (TcMensagemRetorno erro : listaMensagemRetorno.getMensagemRetorno())
			{
				if (mensagemErro.length() > 0)
				{
					mensagemErro.append("");
				}
						
				mensagemErro.append(erro.getMensagem());
			}
		}	
		
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagemErro.toString()).comXmlEnvio(xmlEnvio).comXmlRetorno(xmlRetorno);
	}
	
	private RetornoProvedor cancelarRpsVersao2(final SignatureNFSe signature, final Parametros parametros, 
			final Prestador prestador, final Rps rps) throws UnicoMensagemUsuarioException {
		// Version-2 builder takes only rps and prestador. The signed text is then cut
		// unconditionally, as in enviarRpsVersao2.
		String xmlEnvio = signature.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao2(rps, prestador));
		String xml = xmlEnvio.substring(xmlEnvio.indexOf(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")) + 2);
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ErroAlertaResponse.IiIIiiiiiiIiiI("") + rps.getNumero() 
				+ RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), xml);
		
		String link = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
		UniSoapNfseBetha2 uniSoapRequest = new UniSoapNfseBetha2(link, ErroAlertaResponse.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		uniSoapRequest.setEnvelope(getXmlCabecalho(parametros), xml);
		String xmlRetorno = uniSoapRequest.consumirEx(null, ErroAlertaResponse.IiIIiiiiiiIiiI(""));

		CancelarNfseResposta2 retornoCancelamento = (CancelarNfseResposta2) XStreamUtil.toObject(xmlRetorno, CancelarNfseResposta2.class);
		
		StringBuilder message = new StringBuilder();
		StatusNfse statusNfse = StatusNfse.REJEITADA;
		
		// The mere presence of RetCancelamento marks the note cancelled, with no success flag
		// checked. Its fixed message comes first, and any provider messages follow after a
		// separator.
		if (retornoCancelamento.getRetCancelamento() != null)
		{
			statusNfse = StatusNfse.CANCELADA;
			message.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		}
		
		if (retornoCancelamento.getListaMensagemRetorno() != null)
		{
			for(TcMensagemRetorno errorMessage : retornoCancelamento.getListaMensagemRetorno().getMensagemRetorno())
			{
				if(message.length() > 0)
				{
					message.append(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
				}
				
				message.append(errorMessage.getMensagem());
			}
		}
		
		return RetornoProvedor.novoRetornoProvedor()
				.comStatusNfse(statusNfse).comMensagem(message.toString())
				.comXmlEnvio(xml)
				.comXmlRetorno(xmlRetorno);
	}
	
	private RetornoProvedor consultaRpsVersao1(final Parametros parametros, final Prestador prestador, 
			final String serie, final String numeroRps) throws UnicoMensagemUsuarioException {
		// Query XML is not signed. It gets the same guarded cut as the version-1 send.
		String xmlEnvio = montaXmlConsultaVersao1(parametros, prestador, numeroRps, serie, false);
		if (xmlEnvio.contains(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")))
		{
			xmlEnvio = xmlEnvio.substring(xmlEnvio.indexOf(ErroAlertaResponse.IiIIiiiiiiIiiI("")) + 2);
		}
		
		// Request and reply are saved under fixed names carrying no timestamp or RPS number.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		UniSoapNfseBetha1 uniSoapRequest2 = new UniSoapNfseBetha1(ErroAlertaResponse.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 
				ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		uniSoapRequest2.setEnvelope(xmlEnvio);
		String xmlRetorno = uniSoapRequest2.consumirEx(null, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));

		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ErroAlertaResponse.IiIIiiiiiiIiiI(""), xmlRetorno);
		
		ConsultarNfseRpsResposta1 retornoConsultaRps = (ConsultarNfseRpsResposta1) XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta1.class);
		
		StringBuilder mensagemErro = new StringBuilder();
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		
		// The reply may carry the note under either of two elements. getComplNfse is preferred and
		// getCompNfse is the fallback.
		TcCompNfse1 compNfse = retornoConsultaRps.getComplNfse();
		if(compNfse == null)
		{
			compNfse = retornoConsultaRps.getCompNfse();
		}

		if (compNfse != null)
		{
			// A note with a verification code is cancelled if its cancellation is confirmed as
			// successful, and authorized otherwise. A note without one is rejected. With no note
			// at all, the status stays awaiting.
			if (compNfse.getNfse().getInfNfse().getCodigoVerificacao() != null)
			{
				if (compNfse.getNfseCancelamento() != null
						&& compNfse.getNfseCancelamento().getConfirmacao().getInfConfirmacaoCancelamento().isSucesso())
				{

					statusNfse = StatusNfse.CANCELADA;
					mensagemErro.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				}
				else
				{
					statusNfse = StatusNfse.AUTORIZADA;
					mensagemErro.append(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
				}
			}
			else
			{
				statusNfse = StatusNfse.REJEITADA;
				mensagemErro.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
			}
		}
		
		ListaMensagemRetorno listaMensagemRetorno = retornoConsultaRps.getListaMensagemRetorno();
		if (listaMensagemRetorno != null && listaMensagemRetorno.getMensagemRetorno() != null)
		{
			for (TcMensagemRetorno erro : listaMensagemRetorno.getMensagemRetorno())
			{
				// Any message whose code starts with the compared prefix forces REJEITADA,
				// overriding even an authorized or cancelled note found above.
				if (erro.getCodigo().startsWith(ErroAlertaResponse.IiIIiiiiiiIiiI("")))
				{
					statusNfse = StatusNfse.REJEITADA;
				}
				
				if (mensagemErro.length() > 0)
				{
					mensagemErro.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				}
						
				mensagemErro.append(erro.getMensagem());
			}
		}
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagemErro.toString());
		
		// Number, link, verification code and reply XML are attached only when a note came back,
		// so an awaiting or failed query returns without xmlRetorno.
		if (compNfse != null)
		{
			String numeroRpsRetorno = compNfse.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
			String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
			String link = montaLink(compNfse.getNfse().getInfNfse().getOutrasInformacoes());
			String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
			
			retornoProvedor.comNumeroNotaFiscal(numeroRpsRetorno)
				.comNumero(numeroNfse).comLinkNFSe(link).comCodigoAutenticidade(codigoAutenticidade)
				.comXmlRetorno(xmlRetorno);
		}

		return retornoProvedor;
	}
	
	private RetornoProvedor consultaRpsVersao2(final Parametros parametros, final Prestador prestador, 
			final String serie, final String numeroRps) throws UnicoMensagemUsuarioException {
		// Version-2 query is neither signed nor cut. Only the request is saved, not the reply.
		String xmlEnvio = montaXmlConsultaVersao2(prestador, numeroRps, serie);
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ErroAlertaResponse.IiIIiiiiiiIiiI(""), xmlEnvio);
		String link = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
		UniSoapNfseBetha2 uniSoapRequest = new UniSoapNfseBetha2(link, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		uniSoapRequest.setEnvelope(getXmlCabecalho(parametros), xmlEnvio);
		String xmlRetorno = uniSoapRequest.consumirEx(null, RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		
		ConsultarNfseRpsResposta2 retornoConsultaRps = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta2.class);
		
		StringBuilder message = new StringBuilder();
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		if (retornoConsultaRps.getCompNfse() != null)
		{
			// Presence of a cancellation block alone means cancelled. Version 1 also requires its
			// confirmation to report success.
			if (retornoConsultaRps.getCompNfse().getNfseCancelamento() != null)
			{
				statusNfse = StatusNfse.CANCELADA;
				message.append(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
			}
			else
			{
				statusNfse = StatusNfse.AUTORIZADA;
				message.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
			}
		}
		
		if (retornoConsultaRps.getListaMensagemRetorno() != null)
		{
			for(TcMensagemRetorno errorMessage : retornoConsultaRps.getListaMensagemRetorno().getMensagemRetorno())
			{
				// Same rule as version 1: a message code with the compared prefix turns any status
				// into REJEITADA.
				if(errorMessage.getCodigo().startsWith(ErroAlertaResponse.IiIIiiiiiiIiiI("")))
				{
					statusNfse = StatusNfse.REJEITADA;
				}
				
				if(message.length() > 0)
				{
					message.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				}
				
				message.append(errorMessage.getMensagem());
			}
		}
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(message.toString());
		
		if(retornoConsultaRps.getCompNfse() != null)
		{
			// RPS number taken from the service declaration path, matching how the version-2 lot
			// replies are read.
			String numeroRps2 = retornoConsultaRps.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
			String numeroNfse2 = retornoConsultaRps.getCompNfse().getNfse().getInfNfse().getNumero();
			String link2 = montaLink(retornoConsultaRps.getCompNfse().getNfse().getInfNfse().getOutrasInformacoes());
			String codigoAutenticidade2 = retornoConsultaRps.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			
			retornoProvedor.comNumeroNotaFiscal(numeroRps2)
				.comNumero(numeroNfse2).comLinkNFSe(link2).comCodigoAutenticidade(codigoAutenticidade2)
				.comXmlRetorno(xmlRetorno);
		}
		return retornoProvedor;
	}
	
	/**
	 * Builds the version-2 header: namespace from getUrlProvedor plus two version strings,
	 * serialized by XStreamUtil with the flag true.
	 */
	private String getXmlCabecalho(Parametros parametros) {
		Cabecalho header = new Cabecalho();
		header.setXmlns(getUrlProvedor(parametros));
		header.setVersao(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
		header.setVersaoDados(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		
		return XStreamUtil.toXml(header, true, Cabecalho.class);
	}
	
	@Override
	public void validaQuantidadeServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
		// Parent's service-count validation runs only when the parameter equals the literal;
		// otherwise no count check is made here.
		if(parametros.getString(ErroAlertaResponse.IiIIiiiiiiIiiI("")).equals("")) {
			super.validaQuantidadeServicos(parametros, rps);
		}
	}
	
	@Override
	protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
		// Parent's text is computed first but replaced whenever there is at least one service and
		// the parameter matches.
		String discriminacao = super.getDiscriminacaoServicos(parametros, rps);
		List<Servico> servicos = rps.getServicos();
		if(servicos.size() >= 1 && parametros.getString(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")).equals("")) {
			int cont = 0;
			StringBuilder builder = new StringBuilder();
			builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
			// Each service becomes one block holding description, item code, quantity, unit price
			// and ISS rate, each wrapped in fixed texts. Blocks after the first are preceded by a
			// space, and the whole is enclosed by an opening and a closing text.
			for(Servico s : servicos) {
				cont++;
				if(cont > 1) {
					builder.append(" ");
				}
				
				String desc = s.getDescricao();
				
				builder.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI("")).append(desc).append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI("")).append(s.getCodigoItemListaServico()).append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI("")).append(s.getQuantidade()).append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI("")).append(s.getPrecoUnitario()).append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				// Rate is divided by Util.CEM to four decimal places with HALF_EVEN rounding
				// before it is written.
				builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI("")).append(s.getAliquotaISS().divide(Util.CEM, 4, RoundingMode.HALF_EVEN)).append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
				builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
				builder.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
			}
			
			builder.append(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
			return builder.toString();
		}

		return discriminacao;
	}
	
	@Override
	protected BigDecimal getValorTotal(Rps rps) {
		// Sums per-service totals starting from zero, so an RPS with no services totals 0.
		// Example: services of 100.00 and 50.50 give 150.50. The two discount methods below sum
		// the same way.
		return rps.getServicos().stream().map(Servico::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
	}
	
	@Override
	protected BigDecimal getValorDescontoCondicionado(Rps rps) {
		return rps.getServicos().stream().map(Servico::getValorDescontoCondicionado).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected BigDecimal getValorDescontoIncondicionado(Rps rps) {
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
		// Returns the RPS's ISS unless both parameters differ, ignoring case, from their literals;
		// then it returns null. If reading either parameter throws, the flag stays true and the
		// RPS value is returned.
		boolean issNaoIncluso = true;
		
		try {
			if(!parametros.getString(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") 
					&& !parametros.getString(ErroAlertaResponse.IiIIiiiiiiIiiI("")).equalsIgnoreCase("")) {
				issNaoIncluso = false;
			}
		} catch(UnicoMensagemUsuarioException e) {}
		
		if(issNaoIncluso) {
			return rps.getValorISS();
		}
		
		return null;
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
		// Net = valorLiquido − ISS retido − (PIS + COFINS + CSLL + INSS + IR). Example: 1000.00
		// with 20.00 ISS retained and retentions 6.50, 30.00, 10.00, 0.00 and 15.00 gives 1000 −
		// 20 − 61.50 = 918.50.
		BigDecimal retencoes = rps.getValorRetencaoPIS().add(rps.getValorRetencaoCOFINS())
				.add(rps.getValorRetencaoCSLL()).add(rps.getValorRetencaoINSS()).add(rps.getValorRetencaoIR());
		return rps.getValorLiquido().subtract(rps.getValorISSRetido()).subtract(retencoes);
	}
	
	@Override
	public boolean isAgruparItensPorCodigoServico(final Parametros parametros) throws UnicoMensagemUsuarioException {
		// Grouping items by service code is switched on by a single parameter equality.
		return parametros.getString(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")).equals("");
	}
	
	@Override
	protected String getOutrasInformacoes(Rps rps, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Returns null when the parameter differs from the literal or the observation is null or
		// empty, so other information is omitted in those cases.
		if (!parametros.getString(ErroAlertaResponse.IiIIiiiiiiIiiI("")).equals("") ||Util.stringNullOrEmpty(rps.getObservacao())) {
			return null;
		}
		
		String observacao = rps.getObservacao();
		// Cut to at most 255 characters. Example: a 300-character observation keeps characters 0
		// to 254.
		if (observacao.length() > 255) {
			observacao  = observacao.substring(0, 255);
		}
		
		return observacao;
	}
	
	/**
	 * Returns the link part of the provider's other-information text, starting at the first
	 * occurrence of the searched text. Callers get an empty string, never null, when the input is
	 * empty or lacks the marker.
	 */
	private String montaLink(String linkextraido) {
		String linkFinal = "";
		if (!Util.stringNullOrEmpty(linkextraido)) {
			if (linkextraido.contains(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""))) {
				linkFinal = linkextraido.substring(linkextraido.indexOf(ErroAlertaResponse.IiIIiiiiiiIiiI("")));
			}
		}
		return linkFinal;
	}	
	
	@Override
	public String getUrlTransmissao(final MunicipiosNfseUnico municipio, Parametros parametros) throws UnicoMensagemUsuarioException {
		// Resolves the endpoint in order: the explicit URL parameter, then the municipality's
		// production or test URL chosen by the environment parameter, then the class constants. A
		// read error on the explicit parameter is ignored, but errors in the later steps
		// propagate.
		String url = "";
		
		try {
			url = parametros.getString(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		} catch(UnicoMensagemUsuarioException e) {}
		
		// The municipality step is skipped when getMunicipio found no match, so an unknown IBGE
		// code falls straight to the constants.
		if (Util.stringNullOrEmpty(url) && municipio != null) {
			url = parametros.getString(ErroAlertaResponse.IiIIiiiiiiIiiI("")).equals("")
					? municipio.getUrlProducao()	: municipio.getUrlHomologacao();
		}
		
		if (Util.stringNullOrEmpty(url))
		{
			url = parametros.getString(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")).equals("")
					? URL_PRODUCAO : URL_HOMOLOGACAO;
		}
		
		return url;
	}

	@Override
	public MunicipiosNfseUnico getMunicipio(final String codigoIBGE) throws UnicoMensagemUsuarioException {
		// Lookup of the municipality table by IBGE code. Its result feeds getUrlTransmissao.
		return MunicipiosNfseUnico.getPorCodigoIBGE(codigoIBGE);
	}
	
	@Override
	public String getNomeConfiguracaoAdicional2() {
		// Label of additional setting 2, whose values come from ExigibilidadeIss as declared
		// below. getExigibilidadeIss reads the chosen value back from the RPS.
		return ErroAlertaResponse.IiIIiiiiiiIiiI("");
	}
	
	@Override
	public Class getClasseEnumConfiguracaoAdicional2() {
		return ExigibilidadeIss.class;
	}
	
	@Override
	protected String getExigibilidadeIss(Rps rps, Servico servico) {
		// Uses the RPS's additional setting 2 when present, else the id of EXIGIVEL. The servico
		// argument does not affect the result.
		if(!Util.stringNullOrEmpty(rps.getConfiguracaoAdicional2())) {
			return rps.getConfiguracaoAdicional2();
		}
		
		return ExigibilidadeIss.EXIGIVEL.getId();
	}
	
}
