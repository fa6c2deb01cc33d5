/*
 * Sends signed batches of RPS to the RLZ ABRASF 2.x web service and turns the XML replies into
 * RetornoProvedor results. enviarRps goes through enviarRpsVersao2, which signs and saves the XML,
 * picks the homologation or production URL from a parameter, and posts it over SOAP. In the
 * synchronous branch the reply already carries the notes. In the other branch the reply carries a
 * protocol, and consultarEnvioLoteVersao2 waits and then fetches the notes with it.
 * consultaRpsVersao2 queries one RPS, and the protected overrides shape tax values, service codes
 * and description text for this provider.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.rlz;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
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
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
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
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

public class ProvedorRLZ extends ProvedorAbrasf {
	
	public ProvedorRLZ(TransmissorNfseLocal transmitirRPS) {
		super(transmitirRPS);
	}	
		
	/**
	 * Always asks for the synchronous variant, so the returned RetornoProvedor already holds one
	 * NFSeRetornoLote per note that the service issued.
	 */
	@Override
	public RetornoProvedor enviarRps(final ListenerProcessoNfse listener, Proxy proxy, final SignatureNFSe signature, final Parametros parametros, final Prestador prestador, final List<Rps> listaRps) throws UnicoMensagemUsuarioException {
		return enviarRpsVersao2(listener, proxy, signature, parametros, prestador, listaRps, true);
	}

	/**
	 * Only parametros, prestador and idRps reach the query, and ccm is passed as
	 * consultaRpsVersao2's protocolo argument, which goes into the query XML. Proxy, signature,
	 * credentials, web method and generation date are not used here.
	 */
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, final Prestador prestador, String codigoIbgeMunicipio, final String idRps, String usuarioWSN, String senhaWSN, String ccm, String senha, Long codigoTransmissor, String webMethod, LocalDate dataGeracao) throws UnicoMensagemUsuarioException {
		return consultaRpsVersao2(parametros, prestador, idRps, ccm);
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
		// The reason is stored on the RPS before the exception, so the caller's Rps object keeps
		// it even though the call never returns normally.
		rps.comMotivoCancelamento(motivoCancelamento);
		// Cancelamento não suportado por este provedor
		throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Both branches sign the XML, save a copy and pick the endpoint the same way, then differ in
	 * transport and in how the reply is read. When sincrono is true, the notes come back in the
	 * send reply. When it is false, only a protocol comes back, and the result is delegated to
	 * consultarEnvioLoteVersao2.
	 */
	private RetornoProvedor enviarRpsVersao2(final ListenerProcessoNfse listener, final Proxy proxy, final SignatureNFSe signature, final Parametros parametros, final Prestador prestador, final List<Rps> listaRps, final boolean sincrono) throws UnicoMensagemUsuarioException {
	    listener.mandarMensagem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), false);
		// The signed string is the one that is saved, transmitted and attached as xmlEnvio, so all
		// three always match.
		String xml = signature.assinarDocumentoDeEnvio(montaXmlEnvioVersao2(parametros, prestador, listaRps, sincrono), sincrono);
				
		// The copy is written before any network call, so it exists even when transmission fails.
		// The file name is a prefix, the current date-time and a suffix, which keeps successive
		// sends from overwriting each other.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
				Evento204207.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
				+ PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
				, xml);
				
		MunicipiosNfseUnico municipioUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
		// Any non-empty value of this parameter selects the homologation URL, and an empty value
		// selects production. consultaRpsVersao2 and consultarEnvioLoteVersao2 choose their URL
		// the same way.
		boolean homolog = !parametros.getString(Evento204207.IiIIiiiiiiIiiI("")).equals("");
		String url = (homolog ? municipioUnico.getUrlHomologacao() : municipioUnico.getUrlProducao());
		String action = (sincrono ? Evento204207.IiIIiiiiiiIiiI("") : PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		
		String xmlRetorno;
		if(sincrono) {
			// The synchronous call wraps the signed XML in an envelope together with the header
			// from getXmlCabecalho and uses an SSL connection factory built for the chosen URL.
			UniSoapNfseRLZ uniSoap = new UniSoapNfseRLZ(url, action, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
			
			uniSoap.setEnvelope(getXmlCabecalho(parametros), xml);
			xmlRetorno = uniSoap.consumirEx(getSslConnectionFactory(url), Evento204207.IiIIiiiiiiIiiI(""));
			EnviarLoteRpsSincronoResposta2 retorno = (EnviarLoteRpsSincronoResposta2) XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsSincronoResposta2.class);
						
			listener.mandarMensagem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), (true));
			
			StringBuilder sb = new StringBuilder();
			
			// Messages from both the plain list and the lot list are joined into one text. Only
			// the presence of each list is checked before it is iterated.
			if(retorno.getListaMensagemRetorno() != null) {
				for (Iterator iterator = retorno.getListaMensagemRetorno().getMensagemRetorno().iterator(); iterator.hasNext();) {
					TcMensagemRetorno mensagemRetorno = (TcMensagemRetorno) iterator.next();
					if (sb.length() > 0)
						sb.append("");
					sb.append(mensagemRetorno.getMensagem());
				}
			}
			
			if(retorno.getListaMensagemRetornoLote() != null) {
				for (Iterator iterator = retorno.getListaMensagemRetornoLote().getMensagemRetorno().iterator(); iterator.hasNext();) {
					TcMensagemRetornoLote mensagemRetorno = (TcMensagemRetornoLote) iterator.next();
					if (sb.length() > 0)
						sb.append("");
					sb.append(mensagemRetorno.getMensagem());
				}
			}
			
			// The aggregated messages and the sent XML are set before the notes are added, so a
			// reply with messages but no notes still returns them.
			RetornoProvedor ret = RetornoProvedor.novoRetornoProvedor().comMensagem(sb.toString()).comXmlEnvio(xml);
			
			if(retorno.getListaNfse() != null) {
				for(Iterator<TcCompNfse2> iterator = retorno.getListaNfse().getCompNfse().iterator(); iterator.hasNext(); ) {
					TcCompNfse2 compNfse = iterator.next();
					
					// Every link in this chain is dereferenced without a null check, so each
					// returned CompNfse must carry a full declaration with its RPS identification.
					String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
					String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
					String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
					String linkNfse = municipioUnico.getSitePrefeitura()+Evento204207.IiIIiiiiiiIiiI("")+Util.limpaMascara(codigoAutenticidade, "");
					// Each note triggers a separate buscarXmlNfse lookup, keyed by verification
					// code, series, NFS-e number and RPS number. No protocol is passed because the
					// synchronous flow has none.
					String xmlNfse = buscarXmlNfse(proxy, signature, parametros, prestador, codigoAutenticidade, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, null);
					
					NFSeRetornoLote nfse = NFSeRetornoLote.novaNFSeRetorno()
							.comNumeroRps(numeroRps)
							.comNumeroNfse(numeroNfse)
							.comLinkNfse(linkNfse)
							.comCodigoVerificacao(codigoAutenticidade)
							.comStatus(Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
							.comXmlAutorizado(xmlNfse);
					// The per-note message is a fixed prefix followed by the description of the
					// status just chosen, so it must be set after comStatus.
					nfse.comMensagem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+nfse.getStatus().getDescricao());
					ret.addNfseRetornoLote(nfse);
				}
			}
			return ret;
		} else {
			// The asynchronous call sends the bare signed XML, with no header envelope and a null
			// connection factory.
			UniSoapNfseRLZ uniSoap = new UniSoapNfseRLZ(url, action, Evento204207.IiIIiiiiiiIiiI(""));
			uniSoap.setEnvelope(xml);
			xmlRetorno = uniSoap.consumirEx(null, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
			
			EnviarLoteRpsResposta2 retorno = (EnviarLoteRpsResposta2) XStreamUtil.toObject(xmlRetorno, EnviarLoteRpsResposta2.class);
			
			listener.mandarMensagem(Evento204207.IiIIiiiiiiIiiI(""), (true));
			listener.mandarMensagem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), (true)); 
					
			// An absent protocol and an empty one lead to the same branch, because the check below
			// uses stringNullOrEmpty.
			String protocolo = null;
			
			if(retorno.getProtocolo() != null) {
				protocolo = retorno.getProtocolo();
			}
			
			if(!Util.stringNullOrEmpty(protocolo)) {
				// The lot is queried once, after a delay. The lot number from the send reply and
				// the signed XML are added to that result, because consultarEnvioLoteVersao2 sets
				// neither.
				return consultarEnvioLoteVersao2(proxy, signature, parametros, prestador, protocolo).comCodigoLote(retorno.getNumeroLote())
						.comXmlEnvio(xml);
			} else {
				// Without a protocol the batch counts as rejected as a whole, and the service
				// messages follow the fixed text on a new line only when there are any.
				StringBuilder sb = new StringBuilder();
		
				if(retorno.getListaMensagemRetorno() != null && retorno.getListaMensagemRetorno().getMensagemRetorno() != null) {
					for (Iterator iterator = retorno.getListaMensagemRetorno().getMensagemRetorno().iterator(); iterator.hasNext();) {
						TcMensagemRetorno mensagemRetorno = (TcMensagemRetorno) iterator.next();
						if (sb.length() > 0)
							sb.append(Evento204207.IiIIiiiiiiIiiI(""));
						sb.append(mensagemRetorno.getMensagem());
					}
				}
				return RetornoProvedor.novoRetornoProvedor()
						.comStatusNfse(StatusNfse.REJEITADA)
						.comMensagem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+(sb.length() > 0 ? "\n"+sb : ""));
			}
		}
	}

	/**
	 * Builds the query from the provider data, the protocolo argument and idRps, saves it, sends
	 * it with the same header envelope as a synchronous send, and maps the reply to one status and
	 * message.
	 */
	private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String idRps, String protocolo) throws UnicoMensagemUsuarioException {
		
		String xml = montaXmlConsultaVersao2(prestador, protocolo, idRps);
		
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), 
				Evento204207.IiIIiiiiiiIiiI(""), xml);
		
		MunicipiosNfseUnico municipioUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
		boolean homolog = !parametros.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).equals("");
		String url = (homolog ? municipioUnico.getUrlHomologacao() : municipioUnico.getUrlProducao());
		String action = Evento204207.IiIIiiiiiiIiiI("");
		
		UniSoapNfseRLZ uniSoap = new UniSoapNfseRLZ(url, action, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		uniSoap.setEnvelope(getXmlCabecalho(parametros), xml);
		String xmlRetorno = uniSoap.consumirEx(getSslConnectionFactory(url), Evento204207.IiIIiiiiiiIiiI(""));
		
		ConsultarNfseRpsResposta2 retorno = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(xmlRetorno, ConsultarNfseRpsResposta2.class);
		StringBuilder sb = new StringBuilder();
		// The default status holds only when the reply has neither a note nor any messages.
		StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;
		
		if(retorno.getCompNfse() != null) { 
			// A note counts as cancelled when the reply has a cancellation block or when the RPS
			// status inside the note matches the literal compared here. Otherwise it is
			// authorized.
			if (retorno.getCompNfse().getNfseCancelamento() != null || (retorno.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getStatus().equals(""))) {
				status = StatusNfse.CANCELADA;
				sb.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
			} else {
				status = StatusNfse.AUTORIZADA;
				sb.append(Evento204207.IiIIiiiiiiIiiI(""));
			}
		}
		
		if(retorno.getListaMensagemRetorno() != null) {
			for (Iterator<TcMensagemRetorno> iterator = retorno.getListaMensagemRetorno().getMensagemRetorno().iterator(); iterator.hasNext();) {
				TcMensagemRetorno itemMensagem = iterator.next();
				// Messages are read after the note, so a message code with the checked prefix
				// turns even an AUTORIZADA or CANCELADA status into REJEITADA. Every message is
				// still appended whatever its code.
				if(itemMensagem.getCodigo().startsWith(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
					status = StatusNfse.REJEITADA;
				} 
				if (sb.length() > 0)
					sb.append(Evento204207.IiIIiiiiiiIiiI(""));
				sb.append(itemMensagem.getMensagem());
			}
		}
		
		RetornoProvedor ret = RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(sb.toString());
		
		if(retorno.getCompNfse() != null) {
			String numeroRps = retorno.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
			String numeroNfse = retorno.getCompNfse().getNfse().getInfNfse().getNumero();
			String codigoAutenticidade = retorno.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
			String linkNfse = municipioUnico.getSitePrefeitura()+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+Util.limpaMascara(codigoAutenticidade, "");
			
			// comNumeroNotaFiscal receives the RPS number and comNumero receives the NFS-e number.
			// The raw reply is kept as xmlRetorno.
			ret.comNumeroNotaFiscal(numeroRps)
					.comNumero(numeroNfse)
					.comLinkNFSe(linkNfse)
					.comCodigoAutenticidade(codigoAutenticidade)
					.comXmlRetorno(xmlRetorno);
		}
		return ret;
	}
		
	/**
	 * Waits, then queries the lot by protocol with the same bare envelope as the asynchronous
	 * send. Its notes are built like those in the synchronous branch, except that the protocol is
	 * passed on to buscarXmlNfse.
	 */
	private RetornoProvedor consultarEnvioLoteVersao2(final Proxy proxy, final SignatureNFSe signature, final Parametros parametros, final Prestador prestador, final String protocolo) throws UnicoMensagemUsuarioException {
		// The default wait is 3 seconds. A parameter value of "5" gives 5000 ms, while a value
		// such as "abc" throws NumberFormatException and keeps 3, giving 3000 ms.
		int segundos = 3;
		try {
			segundos = Integer.parseInt(parametros.getString(Evento204207.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException  e) {
			// mantém o intervalo padrão
		}
		
		// The wait blocks the calling thread, and no retry follows, so a lot that is still
		// processing returns with no notes.
		Util.espera(segundos*1000);
		
		String xml = montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);
		MunicipiosNfseUnico municipioUnico = getMunicipio(prestador.getCodigoIBGEMunicipio());
		boolean homolog = !parametros.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).equals("");
		String url = (homolog ? municipioUnico.getUrlHomologacao() : municipioUnico.getUrlProducao());
		String action = Evento204207.IiIIiiiiiiIiiI("");
		UniSoapNfseRLZ uniSoap = new UniSoapNfseRLZ(url, action, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		uniSoap.setEnvelope(xml);
		String xmlRetorno = uniSoap.consumirEx(null, Evento204207.IiIIiiiiiiIiiI(""));
		ConsultarLoteRpsResposta2 retorno = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(xmlRetorno, ConsultarLoteRpsResposta2.class);
		
		StringBuilder sb = new StringBuilder();
		if(retorno.getListaMensagemRetorno() != null) {
			for (Iterator iterator = retorno.getListaMensagemRetorno().getMensagemRetorno().iterator(); iterator.hasNext();) {
				TcMensagemRetorno mensagemRetorno = (TcMensagemRetorno) iterator.next();
				if (sb.length() > 0)
					sb.append("");
				sb.append(mensagemRetorno.getMensagem());
			}
		}
		// Only the reply XML is set here. The lot number and the sent XML are added by the caller
		// in enviarRpsVersao2.
		RetornoProvedor ret = RetornoProvedor.novoRetornoProvedor().comMensagem(sb.toString()).comXmlRetorno(xmlRetorno);
		if(retorno.getListaNfse() != null) {
			for(Iterator<TcCompNfse2> iterator = retorno.getListaNfse().getCompNfse().iterator(); iterator.hasNext(); ) {
				TcCompNfse2 compNfse = iterator.next();
				
				String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
				String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
				String codigoAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();
				String linkNfse = municipioUnico.getSitePrefeitura()+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+Util.limpaMascara(codigoAutenticidade, "");
				String xmlNfse = buscarXmlNfse(proxy, signature, parametros, prestador, codigoAutenticidade, compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(), null, numeroNfse, numeroRps, null, protocolo);
				
				NFSeRetornoLote nfse = NFSeRetornoLote.novaNFSeRetorno()
						.comNumeroRps(numeroRps)
						.comNumeroNfse(numeroNfse)
						.comLinkNfse(linkNfse)
						.comCodigoVerificacao(codigoAutenticidade)
						.comStatus(Util.stringNullOrEmpty(codigoAutenticidade) ? StatusNfse.REJEITADA : StatusNfse.AUTORIZADA)
						.comXmlAutorizado(xmlNfse);
				
				nfse.comMensagem(Evento204207.IiIIiiiiiiIiiI("")+nfse.getStatus().getDescricao());
				ret.addNfseRetornoLote(nfse);
			}
		}
		
		return ret;
	}

	/**
	 * The header carries a fixed version and data version, and its namespace comes from
	 * getUrlProvedor. It is serialized with XStreamUtil and used only by the calls that send a
	 * header envelope.
	 */
	private String getXmlCabecalho(Parametros parametros) throws UnicoMensagemUsuarioException {
		Cabecalho cabecalho = new Cabecalho();
		cabecalho.setVersao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
		cabecalho.setXmlns(getUrlProvedor(parametros));
		cabecalho.setVersaoDados(Evento204207.IiIIiiiiiiIiiI(""));
		
		return XStreamUtil.toXml(cabecalho, true, Cabecalho.class);
	}
	
	@Override
	protected String getVersaoLote2(Parametros parametros) {
		return PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
	}
	
	@Override
	protected String getUrlProvedor(Parametros parametros) throws UnicoMensagemUsuarioException {
		return Evento204207.IiIIiiiiiiIiiI("");	
	}
		
	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
		return true;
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
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
	}
	
	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
		// The inherited code is rewritten only when the parameter equals the compared literal and
		// the code is non-empty. It is divided by Util.CEM, rounded half-even to two decimals and
		// printed as a decimal string. A code that is not numeric makes new BigDecimal throw
		// NumberFormatException.
		String codItemListaServico = super.getCodigoItemListaServico(servico, parametros);
		if(parametros.getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).equals("") && !Util.stringNullOrEmpty(codItemListaServico)) {
			codItemListaServico = new BigDecimal(codItemListaServico).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
		}
		return codItemListaServico;
	}
	
	@Override
	protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
		// The two replacements run on the inherited description in this order, so the second one
		// also sees whatever the first has inserted. Newlines end up replaced by the literal in
		// the second call.
		return super.getDiscriminacaoServicos(parametros, rps).replace("", Evento204207.IiIIiiiiiiIiiI("")).replace("\n", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
	}
}
