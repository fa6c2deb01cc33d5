/*
 * Builds, signs and sends batches of RPS in the ABRASF 2.x layout, and turns the XML replies into
 * RetornoProvedor results. Sending runs from enviarRps to enviarRpsVersao2, which builds the lot
 * with montaXmlEnvioVersao2, signs it, stores a copy and hands it to a UniSoapNfseAbase call. When
 * a protocol comes back, consultarEnvioLoteVersao2 waits, queries the lot and, if the lot is
 * authorised, calls consultarRps once per RPS to collect the number, verification code and link.
 * cancelarRps follows the same build, sign, store, send and parse sequence. The overridden getters
 * supply the values this variant needs, such as retentions, item code format, ids and lot version,
 * and the XML assembly reads them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.abase;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.StatusRpsAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosTomador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcEndereco2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcInfRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaItensServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcListaRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcLoteRps2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPrestador2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcValoresDeclaracaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.service.BlocoxServiceURL;

/**
 * Each remote operation creates its own UniSoapNfseAbase, so no connection or reply state is kept
 * between calls; shared state comes only from the transmissor passed to the constructor.
 */
public class ProvedorAbase extends ProvedorAbrasf {

	public static final String URL_PRODUCAO = "";
	
	/**
	 * The transmissor is handed to the superclass and later reached through getTransmissor() to
	 * save the XML files that are sent and received.
	 */
	public ProvedorAbase(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}
	
	/**
	 * Returns a new array of ten Parametro on every call; entries 0 to 8 pass an empty second
	 * argument, while entry 9 fills all three positions.
	 */
	@Override
	public Parametro[] getParametro() {
		Parametro[] parametros;
		parametros = new Parametro[10];
		parametros[0] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[1] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[2] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[3] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[4] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[5] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[6] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[7] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[8] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", TcDadosTomador1.IiIIiiiiiiIiiI(""));
		parametros[9] = new Parametro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		return parametros;
	}

	/**
	 * Only numeroNotaFiscal and serieRps reach the query XML; the other arguments are accepted for
	 * the interface and are unused here, which is why consultarEnvioLoteVersao2 can pass null for
	 * them.
	 */
	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String codigo, String serieRps, String tipoRps, String numeroRps, String numeroNotaFiscal, String versaoNfse, Long idLoteAplicacao, String numeroLoteRps, LocalDate dataEnvio) throws UnicoMensagemUsuarioException {
		
		// Monta String com XML de consulta
		String xml = montaXmlConsultaVersao2(prestador, numeroNotaFiscal, serieRps, false);

		// The header comes from getXmlCabecalhoVersao2 and the body is the unsigned query XML;
		// consumirEx returns the reply as text, which is parsed below.
		UniSoapNfseAbase soap = new UniSoapNfseAbase("", TcDadosTomador1.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(getXmlCabecalhoVersao2(parametros, TcDadosTomador1.IiIIiiiiiiIiiI("")), xml);
		String retornoXml = soap.consumirEx(getSslConnectionFactory(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));

		StringBuilder sMensagem = new StringBuilder();
		StatusNfse statusNfse;
		String codigoRps = null;
		String numeroNfse = null;
		String codigoVerificacao = null;
		String linkNfse = null;
		
		// AGUARDANDO_RETORNO is the default, so a reply without the expected marker, or with
		// neither an NFS-e nor messages, is reported as still pending instead of failing.
		statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		
		// The reply is parsed only when it contains this marker text; otherwise every field stays
		// null, the message is empty and only the raw reply is returned.
		if (retornoXml.contains(TcDadosTomador1.IiIIiiiiiiIiiI(""))) {
			ConsultarNfseRpsResposta2 respostaAbase = (ConsultarNfseRpsResposta2)XStreamUtil.toObject(retornoXml,ConsultarNfseRpsResposta2.class);
			
			// Houve retorno?
			if (respostaAbase.getCompNfse() != null) {
				// This chain assumes that CompNfse always carries Nfse and InfNfse; a CompNfse
				// without them throws a NullPointerException.
				if (respostaAbase.getCompNfse().getNfse().getInfNfse().getDataCancelamento() != null) {
					// Se houver a data de cancelamento, está cancelada
					statusNfse = StatusNfse.CANCELADA;
					sMensagem.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
				} else {
					// Se o retorno for uma NFSe e não houver a data de cancelamento, então foi autorizada
					statusNfse = StatusNfse.AUTORIZADA;
					sMensagem.append(TcDadosTomador1.IiIIiiiiiiIiiI(""));
				}
				// The RPS code from the reply is returned through comNumeroNotaFiscal, while the
				// NFS-e number goes into comNumero, so callers read the two numbers from different
				// getters.
				codigoRps = respostaAbase.getCompNfse().getNfse().getInfNfse().getRps();
				numeroNfse = respostaAbase.getCompNfse().getNfse().getInfNfse().getNumero();
				codigoVerificacao = respostaAbase.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();
				linkNfse = respostaAbase.getCompNfse().getNfse().getInfNfse().getLink();
			}

			// Existe mensagens de retorno?
			if (respostaAbase.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(respostaAbase.getListaMensagemRetorno().getMensagemRetorno())) {
				for (TcMensagemRetorno mensagemRetorno : respostaAbase.getListaMensagemRetorno().getMensagemRetorno()) {
					// A code with this prefix turns the status into REJEITADA even after
					// AUTORIZADA or CANCELADA was set above, because messages are checked last;
					// other codes only add their text.
					if (mensagemRetorno.getCodigo().startsWith(BlocoxServiceURL.IiIIiiiiiiIiiI(""))) {
						statusNfse = StatusNfse.REJEITADA;
					}
					
					// The separator is added only between entries, so the first message is not
					// preceded by a blank line even when no status text was written first.
					if (sMensagem.length() > 0) {
						sMensagem.append(Util.lineSeparator);
					}
					
					sMensagem.append(mensagemRetorno.getMensagem());
				}
			}
		}
		
		// Retorna o resultado da consulta junto com o XML
		return 	RetornoProvedor.novoRetornoProvedor()
				.comStatusNfse(statusNfse)
				.comMensagem(sMensagem.toString())
				.comNumeroNotaFiscal(codigoRps)
				.comNumero(numeroNfse)
				.comLinkNFSe(linkNfse)
				.comCodigoAutenticidade(codigoVerificacao)
				.comXmlRetorno(retornoXml);
	}
	
	/**
	 * Always uses the asynchronous lot form (sincrono false), so the reply holds a protocol that
	 * must be queried later and not the NFS-e itself.
	 */
	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcessoNfse, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> rpsList) throws UnicoMensagemUsuarioException {
		return this.enviarRpsVersao2(listenerProcessoNfse, proxy, signatureNFSe, parametros, prestador, rpsList, false);
	}
	
	/**
	 * The listener gets progress messages before building and after the reply; the second argument
	 * of mandarMensagem is false for the first message and true for the later ones.
	 */
	private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listenerProcessoNfse, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> rpsList, boolean sincrono) throws UnicoMensagemUsuarioException {
		String xml;
		String xmlSoap;
		String protocolo;

		listenerProcessoNfse.mandarMensagem(TcDadosTomador1.IiIIiiiiiiIiiI(""), false);
		String xmlEnvio = montaXmlEnvioVersao2(parametros, prestador, rpsList, sincrono);
		// Signing happens before the prefix is cut off, so the stored and sent XML is exactly the
		// signed text after the marker.
		xml = signatureNFSe.assinarDocumentoDeEnvio(xmlEnvio, sincrono);
		int posicao = xml.indexOf(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		// Keeps the text from two characters after the marker onward; if the marker is absent,
		// indexOf gives -1 and everything from the second character is kept.
		xmlSoap = xml.substring(posicao + 2);
		
		// Salva o arquivo que foi enviado já assinado
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0,TcDadosTomador1.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).toString(), xmlSoap);

		// Soap Envia Rps
		UniSoapNfseAbase soap = new UniSoapNfseAbase("", TcDadosTomador1.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(getXmlCabecalhoVersao2(parametros, TcDadosTomador1.IiIIiiiiiiIiiI("")), xmlSoap);
		String retornoXml = soap.consumirEx(getSslConnectionFactory(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));

		// The reply is parsed without checking its content first; a protocol and a message list
		// are both read from this single object.
		EnviarLoteRpsResposta2 resposta = (EnviarLoteRpsResposta2)XStreamUtil.toObject(retornoXml,EnviarLoteRpsResposta2.class);
		
		listenerProcessoNfse.mandarMensagem(TcDadosTomador1.IiIIiiiiiiIiiI(""), true);
		listenerProcessoNfse.mandarMensagem(BlocoxServiceURL.IiIIiiiiiiIiiI(""), true);
		protocolo = resposta.getProtocolo() != null ? resposta.getProtocolo() : null;
		
		// A non-empty protocol means the lot was accepted for processing, so the lot query follows
		// at once and its result is tagged with the lot number and the sent XML.
		if (!Util.stringNullOrEmpty(protocolo)) {
			return consultarEnvioLoteVersao2(proxy, signatureNFSe, parametros, prestador, protocolo, rpsList).comCodigoLote(resposta.getNumeroLote()).comXmlEnvio(xmlSoap);
		} else {
			// With no protocol the send is treated as rejected; each message becomes code,
			// separator, message, line break and correction, and entries are joined by a further
			// separator.
			StringBuilder sMensagem = new StringBuilder();
			
			if (resposta.getListaMensagemRetorno()!=null && resposta.getListaMensagemRetorno().getMensagemRetorno()!=null) {
				for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
					if (sMensagem.length() > 0) {
						sMensagem.append(TcDadosTomador1.IiIIiiiiiiIiiI(""));
					}
					sMensagem.append(mensagemRetorno.getCodigo()).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem()).append(Util.lineSeparator).append(mensagemRetorno.getCorrecao());
				}
			}
			
			// A leading newline is added only when there is some message text; an empty list gives
			// an empty message with status REJEITADA.
			return 	RetornoProvedor.novoRetornoProvedor()
					.comStatusNfse(StatusNfse.REJEITADA)
					.comMensagem(sMensagem.length() > 0 ? "\n" + (sMensagem) : "");
		}		
	}
	
	/**
	 * Waits, queries the lot by protocol, works out the lot status, and, when the lot is
	 * authorised, runs one consultarRps per RPS to fill the lot return with the result for each
	 * invoice.
	 */
	private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String protocolo, List<Rps> rpsList) throws UnicoMensagemUsuarioException {
		ProvedorAbase provedorAbase = this;
		int espera; 
		try {
			// The wait is read in seconds; a value of 5 gives Util.espera(5000), and a missing
			// parameter (UnicoMensagemUsuarioException) or a non-numeric one falls back to 3, that
			// is 3000.
			espera = Integer.parseInt(parametros.getString(TcDadosTomador1.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			espera = 3;
		}
		Util.espera(espera*1000);

		String xml = provedorAbase.montaXmlConsultaLoteVersao2(parametros, prestador, protocolo);

		// The query builds its own envelope from montaXmlConsultaLoteVersao2; it is not signed,
		// unlike the send and the cancellation.
		UniSoapNfseAbase soap = new UniSoapNfseAbase("", BlocoxServiceURL.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(provedorAbase.getXmlCabecalhoVersao2(parametros, BlocoxServiceURL.IiIIiiiiiiIiiI("")), xml);
		String retornoXml = soap.consumirEx(provedorAbase.getSslConnectionFactory(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
		
		// The reply is parsed into ConsultarLoteRpsRespostaAbase, which carries the situation, the
		// error text and the message list read below.
		ConsultarLoteRpsRespostaAbase resposta = (ConsultarLoteRpsRespostaAbase)XStreamUtil.toObject(retornoXml,ConsultarLoteRpsRespostaAbase.class);
		
		// Mensagens de erro
		StringBuilder sMensagem = new StringBuilder();
		ListaMensagemRetorno listaMensagemRetorno = resposta.getListaMensagemRetorno();
		if (listaMensagemRetorno != null && !(listaMensagemRetorno.getMensagemRetorno() == null)) {
			for (TcMensagemRetorno mensagemRetorno : listaMensagemRetorno.getMensagemRetorno()) {
				if (sMensagem.length() > 0) {
					sMensagem.append("");
				}
				sMensagem.append(mensagemRetorno.getCodigo()).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem()).append(Util.lineSeparator).append(mensagemRetorno.getCorrecao());
			}
		}
		
		// Situação do lote
		StatusNfse statusNfse = StatusNfse.AGUARDANDO_RETORNO;
		// The situation text is compared against two codes, one giving REJEITADA and the other
		// AUTORIZADA; a null or any other value leaves the lot as AGUARDANDO_RETORNO.
		if (resposta.getSituacao() != null) {
			if (resposta.getSituacao().equals("")) {
				statusNfse = StatusNfse.REJEITADA;
			} else if (resposta.getSituacao().equals(TcDadosTomador1.IiIIiiiiiiIiiI(""))) {
				statusNfse = StatusNfse.AUTORIZADA;
			}
		}
		
		// Monta o retorno
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor()
							.comMensagem((resposta.getErro() != null ? resposta.getErro() : "") + Util.lineSeparator + sMensagem)
							.comStatusNfse(statusNfse);
		
		// Se o retorno for autorizado, então monta o retorno
		if (statusNfse.equals(StatusNfse.AUTORIZADA)) {
			// Consulta as NFS-e e retorna suas informações
			for (Rps rps : rpsList) {
				// Each RPS costs one more remote round trip; its invoice number is passed as both
				// numeroRps and numeroNotaFiscal, but only numeroNotaFiscal and the series are
				// used by consultarRps.
				RetornoProvedor temp = provedorAbase.consultarRps(proxy, signatureNFSe, parametros, prestador, null, rps.getSerie(), null, rps.getNumeroNotaFiscal(), rps.getNumeroNotaFiscal(), null, null, null, null);
				// Each lot entry copies the consultarRps result field by field, so an RPS still
				// pending or rejected in that query keeps its own status even though the lot was
				// authorised.
				retorno.addNfseRetornoLote(NFSeRetornoLote.novaNFSeRetorno()
						.comCodigoVerificacao(temp.getCodigoAutenticidade())
						.comLinkNfse(temp.getlinkNFSe())
						.comMensagem(temp.getMensagem())
						.comNumeroNfse(temp.getNumero())
						.comNumeroRps(temp.getNumeroNotaFiscal())
						.comStatus(temp.getStatusNfse())
						.comXmlAutorizado(temp.getXmlRetorno()));
			}
		}
		
		return retorno;
	}
	
	/**
	 * Sets the reason on the rps before the XML is built from it, then signs, stores, sends,
	 * stores the reply and parses it into a status and message.
	 */
	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException {
		String xmlAssinado;
		String xml;
				
		rps.comMotivoCancelamento(motivoCancelamento);
		
		// Monta String com XML
		String xmlMontado = montaXmlCancelamentoVersao2(rps, prestador);
		xmlAssinado = signatureNFSe.assinarDocumentoDeCancelamento(xmlMontado);
		// Same cut as in sending: the XML kept starts two characters after the marker found in the
		// signed text.
		int posicao = xmlAssinado.indexOf(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		xml = xmlAssinado.substring(posicao + 2);
		
		// Salva o arquivo que foi enviado
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), new StringBuilder().insert(0,TcDadosTomador1.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), "")).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).toString(), xml);
		UniSoapNfseAbase soap = new UniSoapNfseAbase("", TcDadosTomador1.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(getXmlCabecalhoVersao2(parametros, TcDadosTomador1.IiIIiiiiiiIiiI("")),xml);
		String retornoXml = soap.consumirEx(getSslConnectionFactory(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		
		// Salva o arquivo com o xml de retorno do cancelamento
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), TcDadosTomador1.IiIIiiiiiiIiiI(""), retornoXml);

		CancelarNfseResposta2 resposta = (CancelarNfseResposta2)XStreamUtil.toObject(retornoXml,CancelarNfseResposta2.class);
		
		StringBuilder sMensagem = new StringBuilder();
		// Cancellation is assumed to succeed; only a message code containing the marker text below
		// switches it to REJEITADA, so messages without it still leave CANCELADA.
		StatusNfse status = StatusNfse.CANCELADA;
		
		if (resposta.getListaMensagemRetorno() != null && !Util.listNullOrEmpty(resposta.getListaMensagemRetorno().getMensagemRetorno())) {
			for (TcMensagemRetorno mensagemRetorno : resposta.getListaMensagemRetorno().getMensagemRetorno()) {
				if (sMensagem.length() > 0) {
					sMensagem.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
				}
				
				if (mensagemRetorno.getCodigo().contains(TcDadosTomador1.IiIIiiiiiiIiiI(""))) {
					status = StatusNfse.REJEITADA;
				}
				
				sMensagem.append(mensagemRetorno.getCodigo()).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(mensagemRetorno.getMensagem()).append(Util.lineSeparator).append(mensagemRetorno.getCorrecao());
			}
		}
		
		// On success the message is a fixed text and the collected messages are dropped; the
		// returned reply XML is the parsed object serialized again, not the raw text saved above.
		return 	RetornoProvedor.novoRetornoProvedor().comStatusNfse(status)
				.comMensagem(StatusNfse.CANCELADA.equals(status) ? TcDadosTomador1.IiIIiiiiiiIiiI("") : sMensagem.toString())
				.comXmlRetorno(XStreamUtil.toXml(resposta, true, new Class<?>[] { CancelarNfseResposta2.class }))
				.comXmlEnvio(xml);
	}
	
	@Override
	protected String getUrlProvedor(Parametros parametros) {
		return BlocoxServiceURL.IiIIiiiiiiIiiI("");
	}

	@Override
	protected BigDecimal getValorCofins(Rps rps) {
		return rps.getValorRetencaoCOFINS();
	}

	@Override
	protected BigDecimal getValorPis(Rps rps) {
		return rps.getValorRetencaoPIS();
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
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		return true;
	}
	
	@Override
	protected String getDiscriminacaoServicos(Parametros parametros, Rps rps) throws UnicoMensagemUsuarioException {
		String ignorarObservacoes;
		
		try {
			// A missing parameter is signalled by UnicoMensagemUsuarioException and is replaced by
			// a fallback value instead of aborting the build.
			ignorarObservacoes = parametros.getString(TcDadosTomador1.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException e) {
			ignorarObservacoes = "";
		}
		
		StringBuilder discriminacao = new StringBuilder();
		discriminacao.append(rps.getServicos().get(0).getDescricao());
		// The observation is appended after a separator only when the parameter matches the
		// compared value and the observation is not null or empty.
		if (ignorarObservacoes.equalsIgnoreCase("") && !Util.stringNullOrEmpty(rps.getObservacao())) {
			discriminacao.append(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			discriminacao.append(rps.getObservacao());
		}
		
		return discriminacao.toString();
	}

	@Override
	protected String getCodigoItemListaServico(Servico servico, Parametros parametros) throws UnicoMensagemUsuarioException {
		// The superclass supplies the raw code; a non-numeric code makes new BigDecimal throw
		// NumberFormatException.
		String codigoItemListaServico = super.getCodigoItemListaServico(servico, parametros);
		
		if (!Util.stringNullOrEmpty(codigoItemListaServico)) {
			// Transforma 1404 em 14.04
			codigoItemListaServico = new BigDecimal(codigoItemListaServico).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).toString();
		}
		
		// A null or empty code skips the division and is still passed to Util.zeroEsquerda with
		// width 5; a numeric code is divided by 100 first, for example 701 gives 7.01.
		return Util.zeroEsquerda(codigoItemListaServico, 5);
	}
	
	@Override
	public TcPrestador2 getTcPrestador(Prestador prestador) {
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		TcPrestador2 tcPrestador = new TcPrestador2();
		tcPrestador.setCpfCnpj(tcCpfCnpj);
		tcPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		
		return tcPrestador;
	}
	
	@Override
	protected String getVersaoLote2(Parametros parametros) {
		return TcDadosTomador1.IiIIiiiiiiIiiI("");
	}
	
	@Override
	public TcIdentificacaoPrestador2 getIdentificacaoPrestador(Prestador prestador) {
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		TcIdentificacaoPrestador2 tcIdentificacaoPrestador = new TcIdentificacaoPrestador2();
		tcIdentificacaoPrestador.setCpfCnpj(tcCpfCnpj);
		
		// inscricao municipal opcional
		if (!Util.stringNullOrEmpty(prestador.getInscricaoMunicipal())) {
			tcIdentificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		}
		
		return tcIdentificacaoPrestador;
	}
	
	@Override
	protected String montaXmlEnvioVersao2(Parametros parametros, Prestador prestador, List<Rps> rpsList, boolean sincrono) throws UnicoMensagemUsuarioException {
		ProvedorAbase provedorAbase = this;
		TcCpfCnpj tcCpfCnpj = new TcCpfCnpj();
		if (prestador.isPessoaJuridica()) {
			tcCpfCnpj.setCnpj(prestador.getCpfCnpjAlfaNumerico());
		} else {
			tcCpfCnpj.setCpf(prestador.getCpfCnpjAlfaNumerico());
		}

		List<TcDeclaracaoPrestacaoServico2> tcDeclaracaoPrestacaoServicoList = new ArrayList<>();
		
		// Identificação do Prestador
		for (Rps rps : rpsList) {
			// Each RPS may carry at most one service, because only get(0) is sent below; a list
			// with no services fails later at get(0).
			if (rps.getServicos().size() > 1) {
				throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
			}
			
			TcIdentificacaoPrestador2 tcIdentificacaoPrestador = new TcIdentificacaoPrestador2();
			tcIdentificacaoPrestador.setCpfCnpj(tcCpfCnpj);
			if (!Util.stringNullOrEmpty(prestador.getInscricaoMunicipal())) {
				tcIdentificacaoPrestador.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
			} else {
				// Explicitly cleared when empty, so a blank registration is left out instead of
				// being sent as an empty element.
				tcIdentificacaoPrestador.setInscricaoMunicipal(null);
			}
			
			// Password and secret phrase come from parametros and are repeated in every RPS
			// declaration of the lot.
			tcIdentificacaoPrestador.setSenha(provedorAbase.getSenhaPrestador(parametros));
			tcIdentificacaoPrestador.setFraseSecreta(provedorAbase.getFraseSecretaPrestador(parametros));
			
			TcCpfCnpj tomadorCpfCnpj = new TcCpfCnpj();
			if (rps.getTomador().isPessoaJuridica()) {
				tomadorCpfCnpj.setCnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
			} else {
				tomadorCpfCnpj.setCpf(rps.getTomador().getCpfCnpjAlfaNumerico());
			}
			
			TcIdentificacaoTomador tcIdentificacao = new TcIdentificacaoTomador();
			tcIdentificacao.setCpfCnpj(tomadorCpfCnpj);
			
			// inscricao municipal opcional
			if (!Util.stringNullOrEmpty(rps.getTomador().getInscricaoMunicipal())) {
				tcIdentificacao.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
			}
	
			// Dados de Contato do Tomador
			TcContato tcContato = new TcContato();
			// A customer e-mail is required; a null or empty e-mail aborts the whole lot with
			// UnicoMensagemUsuarioException before anything is sent.
			if (Util.stringNullOrEmpty(rps.getTomador().getEmail())) {
				throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
			} else {
				tcContato.addEmail(rps.getTomador().getEmail());
			}
			if (!Util.stringNullOrEmpty(rps.getTomador().getTelefone())) {
				// The first character of the phone is dropped, so a number of length 1 becomes
				// empty.
				tcContato.addTelefone(rps.getTomador().getTelefone().substring(1));	
			}
			
			// Endereço do tomador
			TcEndereco2 tcEndereco = new TcEndereco2();
			tcEndereco.setBairro(rps.getTomador().getBairro());
			tcEndereco.setCep(rps.getTomador().getCep());
			tcEndereco.setCodigoMunicipio(rps.getTomador().getCodigoIBGEMunicipio());
			tcEndereco.setCodigoPais(provedorAbase.getCodigoPais());
			if (!Util.stringNullOrEmpty(rps.getTomador().getComplemento())) {
				tcEndereco.setComplemento(rps.getTomador().getComplemento());
			}
			tcEndereco.setEndereco(rps.getTomador().getLogradouro());
			tcEndereco.setNumero(rps.getTomador().getNumero());
			tcEndereco.setUf(rps.getTomador().getUf());
			tcEndereco.setCodigoPais(provedorAbase.getCodigoPais());
			
			TcDadosTomador2 tcDadosTomador = new TcDadosTomador2();
			tcDadosTomador.setIdentificacaoTomador(tcIdentificacao);
			tcDadosTomador.setContato(tcContato);
			tcDadosTomador.setEndereco(tcEndereco);
			tcDadosTomador.setRazaoSocial(rps.getTomador().getRazaoSocial());
			
			TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
			// The RPS number comes from getNumeroNotaFiscal, while the declaration Id at 556 and
			// getIdInfRps use rps.getNumeroNotaFiscal directly.
			tcIdentificacaoRps.setNumero(provedorAbase.getNumeroNotaFiscal(rps));
			tcIdentificacaoRps.setSerie(rps.getSerie());
			// The type is always RPS and the status always NORMAL, with no RPS being replaced, so
			// this layout cannot send a replacement.
			tcIdentificacaoRps.setTipo(TipoRps.RPS.getCodigo());
	
			TcInfRps2 tcInfRps = new TcInfRps2();
			tcInfRps.setDataEmissao(rps.getDataEmissao());
			tcInfRps.setId(provedorAbase.getIdInfRps(rps));
			tcInfRps.setIdentificacaoRps(tcIdentificacaoRps);
			tcInfRps.setRpsSubstituido(null);
			tcInfRps.setStatus(StatusRpsAbrasf.NORMAL.getId());
			
			Servico servico = rps.getServicos().get(0);
	
			// Valores referentes ao servico
			TcValoresDeclaracaoServico2 tcValores = new TcValoresDeclaracaoServico2();
			tcValores.setAliquota(provedorAbase.getAliquotaISS(parametros, prestador, rps, servico));
			tcValores.setDescontoCondicionado(provedorAbase.getValorDescontoCondicionado(rps));
			tcValores.setDescontoIncondicionado(provedorAbase.getValorDescontoIncondicionado(rps));
			tcValores.setOutrasRetencoes(provedorAbase.getValorOutrasRetencoes(rps));
			
			tcValores.setValorCofins(provedorAbase.getValorCofins(rps));
			tcValores.setValorCsll(provedorAbase.getValorCsll(rps));
			
			// Valor Ded ou red base de calculo
			tcValores.setValorDeducoes(provedorAbase.getValorDeducoes(rps, parametros));
			tcValores.setValorInss(provedorAbase.getValorInss(rps));
			tcValores.setValorIr(provedorAbase.getValorIr(rps));
			tcValores.setValorIss(provedorAbase.getValorIss(parametros, prestador, rps, servico));
			tcValores.setValorPis(provedorAbase.getValorPis(rps));
			tcValores.setValorServicos(provedorAbase.getValorServicos(rps));
	
			// Dados detalhados sobre o servico
			TcDadosServico2 tcDadosServico = new TcDadosServico2();
			tcDadosServico.setCodigoMunicipio(prestador.getCodigoIBGEMunicipio());
			// The municipal tax code is looked up twice, once to test and once to set, and it is
			// left unset when empty.
			if (!Util.stringNullOrEmpty(provedorAbase.getCodigoTributacaoMunicipio(servico))) {
				tcDadosServico.setCodigoTributacaoMunicipio(provedorAbase.getCodigoTributacaoMunicipio(servico));
			}
			tcDadosServico.setDiscriminacao(provedorAbase.getDiscriminacaoServicos(parametros, rps));
			if (servico.getExigibilidadeIss() != null) {
				tcDadosServico.setExigibilidadeISS(servico.getExigibilidadeIss().getId());
			}
			tcDadosServico.setIssRetido(provedorAbase.getIssRetido(servico, rps.getTomador()));
			// The place where the tax falls is the provider's city when the service is taxed
			// there, otherwise the city where the service was performed.
			tcDadosServico.setMunicipioIncidencia(servico.isTributaMunicipioPrestador() ? prestador.getCodigoIBGEMunicipio() : rps.getCodigoIBGEMunicipioPrestacaoServico());
			tcDadosServico.setNumeroProcesso(null);
			tcDadosServico.setResponsavelRetencao(provedorAbase.getResponsavelRetencao(servico, rps.getTomador()));
			tcDadosServico.setValores(tcValores);
			
			TcListaItensServico tcListaItensServico;
			// A list of items, when present, replaces the single item code, and the CNAE is sent
			// only in the single-item branch and only when isInformarCNAE allows it.
			if ((tcListaItensServico = provedorAbase.getListaItensServico(rps)) != null) {
				tcDadosServico.setListaItensServico(tcListaItensServico);
			} else {
				tcDadosServico.setItemListaServico(provedorAbase.getCodigoItemListaServico(servico, parametros));
				if (!Util.stringNullOrEmpty(provedorAbase.getCodigoCnae(servico)) && provedorAbase.isInformarCNAE(parametros)) {
					tcDadosServico.setCodigoCnae(Util.apenasNumeros(provedorAbase.getCodigoCnae(servico)));
				}
			}
			
			TcDadosConstrucaoCivil tcDadosConstrucaoCivil = provedorAbase.getDadosConstrucaoCivil(rps);
	
			// Informações sobre a declaração dos serviços
			TcInfDeclaracaoPrestacaoServico2 tcInfDeclaracaoPrestacaoServico = new TcInfDeclaracaoPrestacaoServico2();
			tcInfDeclaracaoPrestacaoServico.setCompetencia(rps.getDataCompetencia());
			// The declaration Id is a fixed prefix followed by the RPS number, for example the
			// prefix plus 123.
			tcInfDeclaracaoPrestacaoServico.setId(new StringBuilder().append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(rps.getNumeroNotaFiscal()).toString());
			tcInfDeclaracaoPrestacaoServico.setIncentivoFiscal(servico.isIncentivoFiscal() ? "" : "");
			tcInfDeclaracaoPrestacaoServico.setIntermediario(null);
			tcInfDeclaracaoPrestacaoServico.setOptanteSimplesNacional(TipoEnquadramentoFiscal.SIMPLES_NACIONAL.equals(prestador.getTipoEnquadramento()) ? "" : "");
			tcInfDeclaracaoPrestacaoServico.setPrestador(tcIdentificacaoPrestador);
			// A null special regime is passed as null so the element stays unset.
			tcInfDeclaracaoPrestacaoServico.setRegimeEspecialTributacao(prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getId() : null);
			tcInfDeclaracaoPrestacaoServico.setRps(tcInfRps);
			tcInfDeclaracaoPrestacaoServico.setServico(tcDadosServico);
			tcInfDeclaracaoPrestacaoServico.setConstrucaoCivil(tcDadosConstrucaoCivil);
			tcInfDeclaracaoPrestacaoServico.setTomador(tcDadosTomador);
			tcInfDeclaracaoPrestacaoServico.setProducao(provedorAbase.isProducao(parametros));
			
			TcDeclaracaoPrestacaoServico2 tcDeclaracaoPrestacaoServico = new TcDeclaracaoPrestacaoServico2();
			tcDeclaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(tcInfDeclaracaoPrestacaoServico);
			
			tcDeclaracaoPrestacaoServicoList.add(tcDeclaracaoPrestacaoServico);
		}
		
		// Lista Rps
		TcListaRps2 tcListaRps = new TcListaRps2();
		tcListaRps.setRps(tcDeclaracaoPrestacaoServicoList);
		
		
		int numeroLote;
		try {
			// The lot number is the stored parameter plus one, so 41 gives lot "42" and an Id
			// ending in 42; a null or non-numeric value gives 0 and therefore lot 1. A missing
			// parameter throws.
			numeroLote = Integer.parseInt(parametros.getString(TcDadosTomador1.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException e) {
			numeroLote = 0;
		}
		
		TcLoteRps2 tcLoteRps = new TcLoteRps2();
		tcLoteRps.setId(new StringBuilder().insert(0,BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(numeroLote+1).toString());
		tcLoteRps.setInscricaoMunicipal(prestador.getInscricaoMunicipal());
		tcLoteRps.setCpfCnpj(tcCpfCnpj);
		tcLoteRps.setListaRps(tcListaRps);
		tcLoteRps.setNumeroLote(String.valueOf(numeroLote+1));
		// The count comes from rpsList and matches the declarations added above, since every RPS
		// either adds one declaration or aborts the build.
		tcLoteRps.setQuantidadeRps(rpsList.size());
		tcLoteRps.setVersao(getVersaoLote2(parametros));
		
		// Both roots share the same lot, namespace and requester; only the root class differs.
		// enviarRps passes false, so this class sends EnviarLoteRpsEnvio2.
		if (sincrono) {
			EnviarLoteRpsSincronoEnvio2 enviarLoteRpsSincronoEnvio = new EnviarLoteRpsSincronoEnvio2();
			enviarLoteRpsSincronoEnvio.setXmlns(provedorAbase.getUrlProvedor(parametros));
			enviarLoteRpsSincronoEnvio.setLoteRps(tcLoteRps);
			enviarLoteRpsSincronoEnvio.setIdentificacaoRequerente(provedorAbase.getIdentificacaoRequerente(prestador, parametros));
			
			return XStreamUtil.toXml(enviarLoteRpsSincronoEnvio, true, true, new Class<?>[] {EnviarLoteRpsSincronoEnvio2.class});
		} else {
			EnviarLoteRpsEnvio2 enviarLoteRpsEnvio = new EnviarLoteRpsEnvio2();
			enviarLoteRpsEnvio.setXmlns(provedorAbase.getUrlProvedor(parametros));
			enviarLoteRpsEnvio.setLoteRps(tcLoteRps);
			enviarLoteRpsEnvio.setIdentificacaoRequerente(provedorAbase.getIdentificacaoRequerente(prestador, parametros));

			return XStreamUtil.toXml(enviarLoteRpsEnvio, true, true, new Class<?>[] {EnviarLoteRpsEnvio2.class});
		}
	}
	
	@Override
	public String getIdInfRps(Rps rps) {
		return new StringBuilder().insert(0,TcDadosTomador1.IiIIiiiiiiIiiI("")).append(rps.getNumeroNotaFiscal()).toString();
	}
	
	@Override
	protected boolean isEnviaDadosCompletosObra() {
		return true;
	}
}
