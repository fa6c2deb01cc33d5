/*
 * Sends batches of RPS (provisional receipts) for electronic service invoices (NFS-e) to a
 * municipal SOAP web service, polls for the batch result, looks up single RPS and cancels notes.
 * Each public entry point reads a configured parameter and hands off to a Versao1 or Versao2
 * private method. Those methods build XML with inherited monta* builders, sign most requests, save
 * a copy through the transmitter's file storage, post it with UniSoapNfsePronim and turn the
 * parsed response into a RetornoProvedor. The class holds no fields of its own: shared state is
 * the transmitter given to the superclass and the Parametros passed to each call. The tax
 * overrides let a missing or zero ISS rate or base be sent as zero.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.pronim;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.DadosISSXml;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Provider built on ProvedorAbrasf. It overrides only the tax, service-code and version hooks plus
 * the send, query and cancel operations; XML building, signing helpers, municipality lookup and
 * URL selection come from the superclass.
 */
public class ProvedorPronim extends ProvedorAbrasf {
	
	/**
	 * The transmitter is kept by the superclass and reached later through getTransmissor(), which
	 * every operation uses to store request and response XML.
	 */
	public ProvedorPronim(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}
	
	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) {
		String itemListaServico = Util.apenasNumeros(servico.getCodigoItemListaServico());
		
		if (Util.stringNullOrEmpty(itemListaServico)) {
			return null;
		}
		
		return Util.zeroEsquerda(new BigDecimal(itemListaServico).divide(new BigDecimal(100)).toString(),5);
	}
	
	@Override
	protected String getVersaoLote2(Parametros parametros){
		return ColunaParametro.IiIIiiiiiiIiiI("");
	}
	
	@Override
	protected String getUrlProvedor(Parametros parametros) {
		return null;
	}
	
	@Override
	protected BigDecimal getAliquotaISS(Parametros parametros, Prestador prestador, Rps rps, Servico servico) {
		boolean permiteAliquotaZero;
		try {
			permiteAliquotaZero = parametros.getString(ColunaParametro.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} catch (UnicoMensagemUsuarioException e) {
			permiteAliquotaZero = true;
		}
		
		BigDecimal aliquota = super.getAliquotaISS(parametros, prestador, rps, servico);
		
		if (Util.bigDecimalNullOrZero(aliquota) && permiteAliquotaZero) {
			aliquota = BigDecimal.ZERO;
		}
		
		return aliquota;
	}
	
	@Override
	protected BigDecimal getAliquotaISSVersao1(Parametros parametros, Servico servico) {
		boolean permiteAliquotaZero;
		try {
			permiteAliquotaZero = parametros.getString(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).equalsIgnoreCase("");
		} catch (UnicoMensagemUsuarioException e) {
			permiteAliquotaZero = true;
		}
		
		BigDecimal aliquota = super.getAliquotaISSVersao1(parametros, servico);
		
		if (Util.bigDecimalNullOrZero(aliquota)) {
			if (permiteAliquotaZero) {
				aliquota = BigDecimal.ZERO;
			} else {
				aliquota = null;
			}
		}
		
		return aliquota;
	}
	
	@Override
	protected BigDecimal getValorBaseCalculoISS(Rps npsS) {
		BigDecimal baseISS = super.getValorBaseCalculoISS(npsS);
		
		if (Util.bigDecimalNullOrZero(baseISS)) {
			return BigDecimal.ZERO;
		}
		
		return baseISS;
	}
	
	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> rpsS) throws UnicoMensagemUsuarioException {
		if (parametros.getString(ColunaParametro.IiIIiiiiiiIiiI("")).equals("")) {
			return enviarRpsVersao1(listener, proxy, signature, parametros, prestador, rpsS);
		} else {
			return enviarRpsVersao2(listener, proxy, signature, parametros, prestador, rpsS, false);
		}
	}
	
	/**
	 * Version 1 send. It builds and signs the batch, stores the request, posts it, and polls the
	 * batch status every five seconds until a final state. It then fetches the batch result and
	 * builds one NFSeRetornoLote per returned note. Without a protocol, the returned messages are
	 * sent to the listener and thrown as an exception.
	 */
	private RetornoProvedor enviarRpsVersao1(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> rpsS) throws UnicoMensagemUsuarioException
	{
		// Stays null, and is returned as null, when the send response has neither a protocol nor a
		// message list.
		RetornoProvedor retornoProvedor = null;
		
		String xmlEnvio = montaXmlEnvioVersao1(parametros, prestador, rpsS);
		
		// Signing happens before the save, so the stored copy is exactly the envelope that is
		// posted. The second argument is false because this layout has no synchronous variant.
		xmlEnvio = signature.assinarDocumentoDeEnvio(xmlEnvio, false);
		
		// The file name is a fixed prefix, the current date and time, and a fixed suffix. Separate
		// sends therefore get separate names unless they share the same formatted timestamp.
		getTransmissor()
				.getFileStorage()
				.saveFileXML(
						getDiretorioXML(parametros),
						DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ColunaParametro.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		
		listener.mandarMensagem(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), false);
		
		// A configured parameter picks between the municipality's production URL and its
		// homologation URL.
		String urlWebService = parametros.getString(ColunaParametro.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
		String operacaoEnvio = DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("");
		String operacaoConsultaSituacao = ColunaParametro.IiIIiiiiiiIiiI("");
		String operacaoConsultaLote = DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("");
		
		// A new SOAP client is built for each operation, because the operation name is given in
		// the constructor. The same URL is reused for the status and result queries below.
		UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoEnvio, ColunaParametro.IiIIiiiiiiIiiI(""), "");
		unisoap.setEnvelope(xmlEnvio);
		
		String xmlRetorno = unisoap.consumirEx(null, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		listener.mandarMensagem(ColunaParametro.IiIIiiiiiiIiiI(""), true);
		
		EnviarLoteRpsResposta1 enviarLoteRpsResposta1 = (EnviarLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno, new Class[] { EnviarLoteRpsResposta1.class });
		
		// The protocol decides which path runs. With one, the batch was accepted and is polled.
		// Without one, the response is read as a list of error messages.
		String protocolo = enviarLoteRpsResposta1.getProtocolo();
		
		if (!Util.stringNullOrEmpty(protocolo)) {
			boolean consultouTodas = false;
			listener.mandarMensagem(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), true);
			
			// aguarda o processamento do lote antes de consultar o resultado
			while (!consultouTodas) {
				// Util.espera takes milliseconds (consultarEnvioLoteVersao2 multiplies seconds by
				// 1000). Each status query waits 5000 ms first, including the first one.
				Util.espera(5000);
				
				// A new status request is built on every pass, with the same protocol.
				String xmlEnvioSituacao = montaXmlConsultaSituacaoLoteVersao1(parametros, prestador, protocolo);
				
				unisoap = new UniSoapNfsePronim(urlWebService, operacaoConsultaSituacao, ColunaParametro.IiIIiiiiiiIiiI(""), "");
				unisoap.setEnvelope(xmlEnvioSituacao);
				xmlRetorno = unisoap.consumirEx(null, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
				
				ConsultarSituacaoLoteRpsResposta1 situacaoResposta1 = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno, new Class[] { ConsultarSituacaoLoteRpsResposta1.class });
				
				// The loop ends only when the reported status equals one of two fixed values. Any
				// other status starts another five-second wait and query, with no limit on the
				// number of tries.
				consultouTodas = (situacaoResposta1.getSituacao().equals("")) || (situacaoResposta1.getSituacao().equals(ColunaParametro.IiIIiiiiiiIiiI("")));
			}
			
			// Runs only after the status has reached a final value, so the batch result returned
			// here covers the processed notes.
			String xmlEnvioLote = montaXmlConsultaLoteVersao1(parametros, prestador, protocolo);
			
			unisoap = new UniSoapNfsePronim(urlWebService, operacaoConsultaLote, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
			unisoap.setEnvelope(xmlEnvioLote);
			xmlRetorno = unisoap.consumirEx(null, ColunaParametro.IiIIiiiiiiIiiI(""));
			
			ConsultarLoteRpsResposta1 consultarLoteRpsResposta1 = (ConsultarLoteRpsResposta1) XStreamUtil.toObject(xmlRetorno, new Class[] { ConsultarLoteRpsResposta1.class });
			
			// Joins all returned messages, adding a separator between them but not before the
			// first.
			StringBuilder mensagem = new StringBuilder();
			
			ListaMensagemRetorno lm = consultarLoteRpsResposta1.getListaMensagemRetorno();
			if ((lm != null) && (lm.getMensagemRetorno() != null)) {
				for (TcMensagemRetorno mr : lm.getMensagemRetorno()) {
					if (mensagem.length() > 0) {
						mensagem.append("");
					}
					mensagem.append(mr.getMensagem());
				}
			}
			
			// The batch number comes from the first send response. The protocol is stored as the
			// authenticity code, and the XML kept as the return is the batch-result response.
			retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlRetorno(xmlRetorno).comXmlEnvio(xmlEnvio).comCodigoLote(enviarLoteRpsResposta1.getNumeroLote()).comCodigoAutenticidade(protocolo);
			
			if (consultarLoteRpsResposta1.getListaNfse() != null) {
				// A note counts as REJEITADA when it has no verification code and AUTORIZADA
				// otherwise. Each note's authorized XML is fetched separately with buscarXmlNfse,
				// using its verification code, RPS series and number, and the batch protocol.
				for (TcCompNfse1 aux : consultarLoteRpsResposta1.getListaNfse().getCompNfse()) {
					String numeroRps = aux.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
					String numeroNfse = aux.getNfse().getInfNfse().getNumero();
					String codigoVerificacao = aux.getNfse().getInfNfse().getCodigoVerificacao();
					String linkNfse = null;
					
					String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao, aux.getNfse().getInfNfse().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, protocolo);
					
					NFSeRetornoLote xmlRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNfse).comLinkNfse(linkNfse).comCodigoVerificacao(codigoVerificacao).comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado);
					
					// The note's message is a fixed prefix followed by the description of the
					// status just set.
					xmlRetornoLote.comMensagem(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + xmlRetornoLote.getStatus().getDescricao());
					retornoProvedor.addNfseRetornoLote(xmlRetornoLote);
				}
			}
		} else if ((enviarLoteRpsResposta1.getListaMensagemRetorno() != null) && (enviarLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno() != null)) {
			StringBuilder mensagem = new StringBuilder();
			for (TcMensagemRetorno mr : enviarLoteRpsResposta1.getListaMensagemRetorno().getMensagemRetorno()) {
				if (mensagem.length() > 0) {
					mensagem.append(ColunaParametro.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(mr.getMensagem());
			}
			
			listener.mandarMensagem(mensagem.toString(), true);
			throw new UnicoMensagemUsuarioException(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), mensagem.toString());
		}
		
		return retornoProvedor;
	}
	
	/**
	 * Version 2 send. The sincrono flag goes to both the XML builder and the signer. A synchronous
	 * send returns the notes from its single response. An asynchronous send gets a protocol and
	 * hands off to consultarEnvioLoteVersao2.
	 */
	private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> rpsS, boolean sincrono) throws UnicoMensagemUsuarioException {
		listener.mandarMensagem(ColunaParametro.IiIIiiiiiiIiiI(""), false);
		
		// Building and signing happen in one expression, so the saved and posted envelope is the
		// signed XML.
		String xmlEnvio = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao2(parametros, prestador, rpsS, sincrono), sincrono);
		
		getTransmissor()
				.getFileStorage()
				.saveFileXML(
						getDiretorioXML(parametros),
						DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ColunaParametro.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		// Unlike version 1, the URL is chosen by the inherited getUrlTransmissao from the
		// municipality and the parameters.
		String urlWebService = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
		
		// Synchronous path: one request, and the response already holds the notes. No batch number
		// or protocol is recorded, and buscarXmlNfse gets null for the protocol.
		if (sincrono) {
			String operacaoEnvio = DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("");
			
			UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoEnvio, ColunaParametro.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
			unisoap.setEnvelope(xmlEnvio);
			
			String xmlRetorno = unisoap.consumirEx(null, ColunaParametro.IiIIiiiiiiIiiI(""));
			
			EnviarLoteRpsSincronoResposta2 enviarLoteRpsSincronoResposta2 = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(xmlRetorno, new Class[] { EnviarLoteRpsSincronoResposta2.class });
			listener.mandarMensagem(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), true);
			
			StringBuilder mensagem = new StringBuilder();
			
			ListaMensagemRetorno lm = enviarLoteRpsSincronoResposta2.getListaMensagemRetorno();
			if (lm != null) {
				for (TcMensagemRetorno mr : lm.getMensagemRetorno()) {
					if (mensagem.length() > 0) {
						mensagem.append("");
					}
					mensagem.append(mr.getMensagem());
				}
			}
			
			RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvio);
			
			if (enviarLoteRpsSincronoResposta2.getListaNfse() != null) {
				for (TcCompNfse2 aux : enviarLoteRpsSincronoResposta2.getListaNfse().getCompNfse()) {
					// In this layout the RPS number and series sit inside the service declaration
					// of the note, not directly under InfNfse as in version 1.
					String numeroRps = aux.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
					String numeroNfse = aux.getNfse().getInfNfse().getNumero();
					String codigoVerificacao = aux.getNfse().getInfNfse().getCodigoVerificacao();
					String linkNfse = null;
					
					String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao, aux.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, null);
					
					// The status rule is the same as elsewhere: a missing verification code means
					// REJEITADA, otherwise AUTORIZADA.
					NFSeRetornoLote xmlRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNfse).comLinkNfse(linkNfse).comCodigoVerificacao(codigoVerificacao).comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado);
					
					xmlRetornoLote.comMensagem(ColunaParametro.IiIIiiiiiiIiiI("") + xmlRetornoLote.getStatus().getDescricao());
					retornoProvedor.addNfseRetornoLote(xmlRetornoLote);
				}
			}
			
			return retornoProvedor;
		}
		
		// Asynchronous path. The same kind of client is built, but with a different operation
		// value.
		String operacaoEnvio = DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("");
		
		UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoEnvio, ColunaParametro.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		unisoap.setEnvelope(xmlEnvio);
		
		String xmlRetorno = unisoap.consumirEx(null, ColunaParametro.IiIIiiiiiiIiiI(""));
		
		EnviarLoteRpsResposta2 enviarLoteRpsResposta2 = (EnviarLoteRpsResposta2) XStreamUtil.toObject(xmlRetorno, new Class[] { EnviarLoteRpsResposta2.class });
		// Two progress messages are sent back to back: one for the end of the send and one before
		// the batch query begins.
		listener.mandarMensagem(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), true);
		listener.mandarMensagem(ColunaParametro.IiIIiiiiiiIiiI(""), true);
		
		String protocolo = enviarLoteRpsResposta2.getProtocolo();
		
		// The batch number from the send response and the signed request are added to the result
		// of the batch query. The query itself sets the messages, the return XML and the notes.
		if (!Util.stringNullOrEmpty(protocolo)) {
			return consultarEnvioLoteVersao2(proxy, signature, parametros, prestador, protocolo).comCodigoLote(enviarLoteRpsResposta2.getNumeroLote()).comXmlEnvio(xmlEnvio);
		}
		
		// No protocol. Unlike version 1, this path does not throw. It returns a REJEITADA result
		// whose message is a fixed prefix, followed by a newline and the joined messages when
		// there are any. Two messages "A" and "B" give prefix + "\n" + "A" + separator + "B".
		StringBuilder mensagem = new StringBuilder();
		ListaMensagemRetorno lm = enviarLoteRpsResposta2.getListaMensagemRetorno();
		if ((lm != null) && (lm.getMensagemRetorno() != null)) {
			for (TcMensagemRetorno mr : lm.getMensagemRetorno()) {
				if (mensagem.length() > 0) {
					mensagem.append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(mr.getMensagem());
			}
		}
		
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA).comMensagem(ColunaParametro.IiIIiiiiiiIiiI("") + (mensagem.length() > 0 ? "\n" + mensagem : ""));
	}
	
	/**
	 * Waits once, then queries the batch by protocol until its status reaches a final value. It
	 * returns the joined messages, the last response XML, and one NFSeRetornoLote per note, each
	 * carrying ISS data.
	 */
	private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String protocolo) throws UnicoMensagemUsuarioException {
		int segundosEspera;
		try {
			// The wait in seconds comes from a parameter. If the parameter is missing
			// (UnicoMensagemUsuarioException) or not an integer (NumberFormatException), the wait
			// is 3 seconds. "10" waits 10000 ms and "abc" waits 3000 ms.
			segundosEspera = Integer.parseInt(parametros.getString(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			segundosEspera = 3;
		}
		Util.espera(segundosEspera * 1000);
		
		String xmlEnvio = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
		
		String urlWebService = getUrlTransmissao(getMunicipio(prestador.getCodigoIBGEMunicipio()), parametros);
		String operacaoConsultaLote = ColunaParametro.IiIIiiiiiiIiiI("");
		
		// One client and one envelope are built before the loop and reused on every pass.
		UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoConsultaLote, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
		unisoap.setEnvelope(xmlEnvio);
		
		ConsultarLoteRpsResposta2 consultarLoteRpsResposta2 = null;
		String xmlRetorno = null;
		boolean consultouTodas = false;
		
		// The only wait is the one before the loop. Passes that see a non-final status send the
		// same request again right away.
		while (!consultouTodas) {
			xmlRetorno = unisoap.consumirEx(null, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
			
			consultarLoteRpsResposta2 = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(xmlRetorno, new Class[] { ConsultarLoteRpsResposta2.class });
			
			// Ends the loop only for one of two fixed status values. xmlRetorno and the parsed
			// response keep the last pass's values for use below.
			consultouTodas = (consultarLoteRpsResposta2.getSituacao().equals("")) || (consultarLoteRpsResposta2.getSituacao().equals(ColunaParametro.IiIIiiiiiiIiiI("")));
		}
		
		StringBuilder mensagem = new StringBuilder();
		
		// Messages here come from the batch-specific message list type, not the generic
		// ListaMensagemRetorno used by the other operations.
		ListaMensagemRetornoLote2 lm = consultarLoteRpsResposta2.getListaMensagemRetornoLote();
		if (lm != null) {
			for (TcMensagemRetornoLote mr : lm.getMensagemRetorno()) {
				if (mensagem.length() > 0) {
					mensagem.append("");
				}
				mensagem.append(mr.getMensagem());
			}
		}
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString()).comXmlRetorno(xmlRetorno);
		
		if (consultarLoteRpsResposta2.getListaNfse() != null) {
			for (TcCompNfse2 aux : consultarLoteRpsResposta2.getListaNfse().getCompNfse()) {
				String numeroRps = aux.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
				String numeroNfse = aux.getNfse().getInfNfse().getNumero();
				String codigoVerificacao = aux.getNfse().getInfNfse().getCodigoVerificacao();
				String linkNfse = null;
				
				// The batch protocol goes to buscarXmlNfse, which the synchronous path passes as
				// null.
				String xmlAutorizado = buscarXmlNfse(proxy, signature, parametros, prestador, codigoVerificacao, aux.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, protocolo);
				
				NFSeRetornoLote xmlRetornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps).comNumeroNfse(numeroNfse).comLinkNfse(linkNfse).comCodigoVerificacao(codigoVerificacao).comStatus(Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA).comXmlAutorizado(xmlAutorizado);
				
				xmlRetornoLote.comMensagem(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + xmlRetornoLote.getStatus().getDescricao());
				
				// The ISS figures are copied from the note as returned. ISS is marked withheld
				// only when the returned IssRetido text equals a fixed value.
				DadosISSXml dadosISS = new DadosISSXml();
				
				dadosISS.setAliquotaISS(aux.getNfse().getInfNfse().getValoresNfse().getAliquota());
				dadosISS.setBaseISS(aux.getNfse().getInfNfse().getValoresNfse().getBaseCalculo());
				dadosISS.setValorISS(aux.getNfse().getInfNfse().getValoresNfse().getValorIss());
				dadosISS.setIssRetido(aux.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getIssRetido().equals(""));
				
				xmlRetornoLote.setDadosISSXml(dadosISS);
				retornoProvedor.addNfseRetornoLote(xmlRetornoLote);
			}
		}
		
		return retornoProvedor;
	}
	
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String codigoRps, String serieRps, String numeroNfse, String cnpjPrestadorConsulta, String numeroRps, String cnpjChaveAcesso, Long numeroNfseRetornoLote, String inscricaoMunicipalChaveAcesso, LocalDate dataEmissao) throws UnicoMensagemUsuarioException {
		if (parametros.getString(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).equals("")) {
			return consultaRpsVersao1(parametros, prestador, serieRps, numeroRps);
		} else {
			return consultaRpsVersao2(parametros, prestador, serieRps, numeroRps);
		}
	}
	
	/**
	 * Version 1 RPS lookup. The request is not signed. It is stored under a fixed file name
	 * without a timestamp, posted, and the returned note is turned into a status and message.
	 */
	private RetornoProvedor consultaRpsVersao1(Parametros parametros, Prestador prestador, String serieRps, String numeroRps) throws UnicoMensagemUsuarioException {
		String xmlEnvio = montaXmlConsultaVersao1(parametros, prestador, numeroRps, serieRps);
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ColunaParametro.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		
		// Same production or homologation choice as the version 1 send, made from a configured
		// parameter.
		String urlWebService = parametros.getString(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
		String operacaoEnvio = ColunaParametro.IiIIiiiiiiIiiI("");
		
		UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoEnvio, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
		unisoap.setEnvelope(xmlEnvio);
		
		String xmlRetorno = unisoap.consumirEx(null, ColunaParametro.IiIIiiiiiiIiiI(""));
		
		ConsultarNfseRpsResposta1 consultarNfseRpsResposta1 = (ConsultarNfseRpsResposta1) XStreamUtil.toObject(xmlRetorno, new Class[] { ConsultarNfseRpsResposta1.class });
		
		StringBuilder mensagem = new StringBuilder();
		// Remains AGUARDANDO_RETORNO when the response has neither a note nor a rejecting message
		// code.
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		String linkNfse = null;
		
		// A returned note is CANCELADA if it has a cancellation element and AUTORIZADA otherwise.
		// A fixed status text is placed first in the message.
		if (consultarNfseRpsResposta1.getCompNfse() != null) {
			if (consultarNfseRpsResposta1.getCompNfse().getNfseCancelamento() != null) {
				statusNfse = StatusNfse.CANCELADA;
				mensagem.append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
			} else {
				statusNfse = StatusNfse.AUTORIZADA;
				mensagem.append(ColunaParametro.IiIIiiiiiiIiiI(""));
			}
		}
		
		ListaMensagemRetorno lm = consultarNfseRpsResposta1.getListaMensagemRetorno();
		if (lm != null) {
			for (TcMensagemRetorno mr : lm.getMensagemRetorno()) {
				// A message whose code starts with a fixed prefix sets REJEITADA. Messages are
				// read after the note check, so a rejection overrides a status of AUTORIZADA or
				// CANCELADA.
				if (mr.getCodigo().startsWith(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""))) {
					statusNfse = StatusNfse.REJEITADA;
				}
				if (mensagem.length() > 0) {
					mensagem.append(ColunaParametro.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(mr.getMensagem());
			}
		}
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem.toString());
		
		// Note number, RPS number, verification code and return XML are filled in only when a note
		// was returned. The NFS-e link is always null.
		if (consultarNfseRpsResposta1.getCompNfse() != null) {
			String numeroRpsRetorno = consultarNfseRpsResposta1.getCompNfse().getNfse().getInfNfse().getIdentificacaoRps().getNumero();
			String numeroNfse = consultarNfseRpsResposta1.getCompNfse().getNfse().getInfNfse().getNumero();
			String codigoAutenticidade = consultarNfseRpsResposta1.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			retornoProvedor.comNumeroNotaFiscal(numeroRpsRetorno).comNumero(numeroNfse).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoAutenticidade).comXmlRetorno(xmlRetorno);
		}
		
		return retornoProvedor;
	}
	
	/**
	 * Version 2 RPS lookup. It follows consultaRpsVersao1, but takes the URL from
	 * getUrlTransmissao, reads the RPS number from the service declaration, and also attaches the
	 * returned note's ISS data.
	 */
	private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String serieRps, String numeroRps) throws UnicoMensagemUsuarioException {
		// The version 2 query builder does not take Parametros, unlike the version 1 builder.
		String xmlEnvio = montaXmlConsultaVersao2(prestador, numeroRps, serieRps);
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		
		String urlWebService = getUrlTransmissao(municipio, parametros); 
		String operacaoEnvio = ColunaParametro.IiIIiiiiiiIiiI("");
		
		UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoEnvio, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));  
		unisoap.setEnvelope(xmlEnvio);
		
		String xmlRetorno = unisoap.consumirEx(null, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
    
		ConsultarNfseRpsResposta2 consultarNfseRpsResposta2 = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(xmlRetorno, new Class[] { ConsultarNfseRpsResposta2.class });
		
		StringBuilder mensagem = new StringBuilder();
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		String linkNfse = null;
		
		if (consultarNfseRpsResposta2.getCompNfse() != null) {
			if (consultarNfseRpsResposta2.getCompNfse().getNfseCancelamento() != null) {
				statusNfse = StatusNfse.CANCELADA;
				mensagem.append(ColunaParametro.IiIIiiiiiiIiiI(""));
			} else {
				statusNfse = StatusNfse.AUTORIZADA;
				mensagem.append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
			}
		}
		
		ListaMensagemRetorno lm = consultarNfseRpsResposta2.getListaMensagemRetorno();
		if (lm != null) {
			for (TcMensagemRetorno mr : lm.getMensagemRetorno()) {
				// Same override rule as version 1: a matching code prefix sets REJEITADA whatever
				// status the note check gave.
				if (mr.getCodigo().startsWith(ColunaParametro.IiIIiiiiiiIiiI(""))) {
					statusNfse = StatusNfse.REJEITADA;
				}
				if (mensagem.length() > 0) {
					mensagem.append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(mr.getMensagem());
			}
		}
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem.toString());
		
		if (consultarNfseRpsResposta2.getCompNfse() != null) {
			String numeroRpsRetorno = consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
			String numeroNfse = consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getNumero();
			String codigoAutenticidade = consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			retornoProvedor.comNumeroNotaFiscal(numeroRpsRetorno).comNumero(numeroNfse).comLinkNFSe(linkNfse).comCodigoAutenticidade(codigoAutenticidade).comXmlRetorno(xmlRetorno);
			
			// ISS data is attached to the RetornoProvedor itself here, whereas the batch path
			// attaches it to each NFSeRetornoLote.
			DadosISSXml dadosISS = new DadosISSXml();
			
			dadosISS.setAliquotaISS(consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getValoresNfse().getAliquota());
			dadosISS.setBaseISS(consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getValoresNfse().getBaseCalculo());
			dadosISS.setValorISS(consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getValoresNfse().getValorIss());
			dadosISS.setIssRetido(consultarNfseRpsResposta2.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getIssRetido().equals(""));
			
			retornoProvedor.setDadosISSXml(dadosISS);
		}
		
		return retornoProvedor;
	}
	
	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {
		
		rps.comMotivoCancelamento(motivo);
		
		if (parametros.getString(ColunaParametro.IiIIiiiiiiIiiI("")).equals("")) {
			return cancelarRpsVersao1(signature, parametros, prestador, rps);
		} else {
			return cancelarRpsVersao2(signature, parametros, prestador, rps);
		}
	}
	
	/**
	 * Version 1 cancel. It signs with the cancellation signer, stores both the request and the
	 * response, and reports CANCELADA only when the response has a cancellation element that holds
	 * a confirmation.
	 */
	private RetornoProvedor cancelarRpsVersao1(SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
		String xmlEnvio = montaXmlCancelamentoVersao1(parametros, rps, prestador);
		
		xmlEnvio = signature.assinarDocumentoDeCancelamento(xmlEnvio);
		
		getTransmissor()
				.getFileStorage()
				.saveFileXML(
						getDiretorioXML(parametros),
						DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + ColunaParametro.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		
		// Same parameter-based choice between the production and homologation URL as the other
		// version 1 operations.
		String urlWebService = parametros.getString(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).equals("") ? municipio.getUrlProducao() : municipio.getUrlHomologacao();
		String operacaoEnvio = ColunaParametro.IiIIiiiiiiIiiI("");
		
		UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoEnvio, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
		unisoap.setEnvelope(xmlEnvio);
		
		String xmlRetorno = unisoap.consumirEx(null, ColunaParametro.IiIIiiiiiiIiiI(""));
		
		// The response is stored under a fixed name before parsing, so it is kept even if parsing
		// fails.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), xmlRetorno);
		
		CancelarNfseResposta1 cancelarNfseResposta1 = (CancelarNfseResposta1) XStreamUtil.toObject(xmlRetorno, new Class[] { CancelarNfseResposta1.class });
		// Starts as REJEITADA, so a response without a confirmation, even one with no messages, is
		// reported as not cancelled.
		StatusNfse statusNfse = StatusNfse.REJEITADA;
		
		if ((cancelarNfseResposta1.getCancelamento() != null) && (cancelarNfseResposta1.getCancelamento().getConfirmacao() != null))
			statusNfse = StatusNfse.CANCELADA;
		
		StringBuilder mensagem = new StringBuilder();
		List<TcMensagemRetorno> msgRetornoS = null;
		if (cancelarNfseResposta1.getListaMensagemRetorno() != null) {
			msgRetornoS = cancelarNfseResposta1.getListaMensagemRetorno().getMensagemRetorno();
		}
		if (msgRetornoS != null) {
			for (TcMensagemRetorno msgRetorno : msgRetornoS) {
				if (mensagem.length() > 0) {
					mensagem.append(ColunaParametro.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(msgRetorno.getMensagem());
			}
		}
		
		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvio).comXmlRetorno(xmlRetorno);
		
		return retornoProvedor;
	}
	
	/**
	 * Version 2 cancel. It signs, trims the signed text, stores the request under a name that
	 * includes the RPS number, posts it, stores the response, and reports CANCELADA when a
	 * cancellation return element is present.
	 */
	private RetornoProvedor cancelarRpsVersao2(SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException {
		
		String xmlEnvio = montaXmlCancelamentoVersao2(rps, prestador);
		
		xmlEnvio = signature.assinarDocumentoDeCancelamento(xmlEnvio);
		
		// Cuts the signed XML so it starts two characters after the first match of a marker
		// string. If the marker is missing, indexOf returns -1 and the cut starts at index 1,
		// removing only the first character.
		xmlEnvio = xmlEnvio.substring(xmlEnvio.indexOf(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")) + 2);
		
		getTransmissor()
				.getFileStorage()
				.saveFileXML(getDiretorioXML(parametros), ColunaParametro.IiIIiiiiiiIiiI("") + rps.getNumero() + DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), xmlEnvio);
		
		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());
		
		String urlWebService = getUrlTransmissao(municipio, parametros);
		String operacaoEnvio = ColunaParametro.IiIIiiiiiiIiiI("");
		
		UniSoapNfsePronim unisoap = new UniSoapNfsePronim(urlWebService, operacaoEnvio, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")); 
		unisoap.setEnvelope(xmlEnvio);
		
		String xmlRetorno = unisoap.consumirEx(null, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ColunaParametro.IiIIiiiiiiIiiI(""), xmlRetorno);
		
		CancelarNfseResposta2 cancelarNfseResposta2 = (CancelarNfseResposta2) XStreamUtil.toObject(xmlRetorno, new Class[] { CancelarNfseResposta2.class });
		
		StringBuilder mensagem = new StringBuilder();
		StatusNfse statusNfse = StatusNfse.REJEITADA;
		
		// Any cancellation return element counts as success. A fixed confirmation text then goes
		// first in the message, followed by any returned messages.
		if (cancelarNfseResposta2.getRetCancelamento() != null) {
			statusNfse = StatusNfse.CANCELADA;
			mensagem.append(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")); 
		}
		
		if (cancelarNfseResposta2.getListaMensagemRetorno() != null) {
			for (TcMensagemRetorno mr : cancelarNfseResposta2.getListaMensagemRetorno().getMensagemRetorno()) {
				if (mensagem.length() > 0) {
					mensagem.append(ColunaParametro.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(mr.getMensagem());
			}
		}
		
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem.toString()).comXmlEnvio(xmlEnvio).comXmlRetorno(xmlRetorno);
	}
	
	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		return true;
	}
	
	@Override
	public Parametro[] getParametro() {
		Parametro[] param = new Parametro[12];
		
		param[0] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[1] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[2] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[3] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[4] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[5] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[6] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[7] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[8] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[9] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[10] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		param[11] = new Parametro(ColunaParametro.IiIIiiiiiiIiiI(""), "", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));

		return param;
	}
}
