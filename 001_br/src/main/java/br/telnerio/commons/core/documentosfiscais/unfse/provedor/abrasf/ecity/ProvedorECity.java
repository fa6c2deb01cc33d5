/*
 * Adapts the municipal NFS-e web service to the ABRASF 2.x layouts shared through ProvedorAbrasf,
 * covering batch sending, cancellation and lookup of a service invoice. Each operation follows the
 * same path: the inherited montaXml* builders produce the request, it is signed where the
 * operation needs it, the XML is written to the transmitter's file storage, and then it is posted
 * through UniSoapNfseECity. The endpoint and SOAP action are picked from the MunicipiosNfseUnico
 * entry for the provider's IBGE code, using production or homologation depending on configuration
 * values. XStreamUtil turns the reply into a typed response, whose messages and invoices are
 * folded into a RetornoProvedor. enviarRps always takes the synchronous batch branch.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ecity;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.CancelarNfseResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarNfseRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.EnviarLoteRpsSincronoResposta2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ContainerContaRest;

/**
 * Only the operations and value hooks this service handles differently are overridden; signing,
 * XML building, storage and SSL setup come from ProvedorAbrasf.
 */
public class ProvedorECity extends ProvedorAbrasf {

	public ProvedorECity(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}

	@Override
	protected String getUrlProvedor(Parametros parametros) {
		return ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
	}

	@Override
	public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe,
			Parametros parametros, Prestador prestador, List<Rps> lista_rps) throws UnicoMensagemUsuarioException {
		// The last argument evaluates to true, so the send goes through the synchronous branch of
		// enviarRpsVersao2, which reads invoices straight from the reply instead of polling by
		// protocol.
		return enviarRpsVersao2(listener, proxy, signatureNFSe, parametros, prestador, lista_rps,
				(4 ^ 5) != 0);
	}

	@Override
	public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
			Prestador prestador, Rps rps, String motivo) throws UnicoMensagemUsuarioException {

		// The reason is stored on the Rps before the request is built, because
		// montaXmlCancelamentoVersao2 reads it from the Rps and not from a separate argument.
		rps.comMotivoCancelamento(motivo);

		return cancelarRpsVersao2(signatureNFSe, parametros, prestador, rps);
	}

	@Override
	public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
			Prestador prestador, String numeroLote, String numeroNota, String numeroNfse, String codigoAutenticidade,
			String serie, String subSerie, Long idProcesso, String protocolo, LocalDate emissao)
			throws UnicoMensagemUsuarioException {

		// Only numeroNota, idProcesso and serie reach the lookup, and numeroNota arrives as the
		// invoice-number argument; the proxy, protocol, batch number, verification code and
		// emission date are ignored here.
		return consultaRpsVersao2(parametros, prestador, numeroNota, idProcesso, serie);
	}

	/**
	 * Polls the result of an asynchronously accepted batch by protocol, and builds one
	 * NFSeRetornoLote for each invoice in the reply. It does no signing of its own, but passes the
	 * signer on to buscarXmlNfse for each invoice.
	 */
	private RetornoProvedor consultarEnvioLoteVersao2(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros,
			Prestador prestador, String nrProtocolo) throws UnicoMensagemUsuarioException {

		// Aguarda o tempo configurado (3 segundos por padrão) antes de consultar o lote
		int time;
		try {
			// If the configured delay is not an integer, or the lookup itself throws
			// UnicoMensagemUsuarioException, the fallback below is used, so a bad setting never
			// stops the poll.
			time = Integer.parseInt(parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
		} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
			time = 3;
		}
		// The delay is multiplied by 1000 before the wait, so a setting of 5 becomes a value of
		// 5000.
		Util.espera(time * 1000);

		String requestConsul = montaXmlConsultaLoteVersao2(parametros, prestador, nrProtocolo);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		// When this configuration value is empty the production URL is used; any other value
		// selects homologation.
		String url = parametros.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).equals("")
				? municipio.getUrlProducao()
				: municipio.getUrlHomologacao();
		// The SOAP action base is chosen by a second configuration entry using the same
		// empty-means-production rule, and a fixed operation suffix is appended to it.
		String urlSoapAction = (parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("")
				? municipio.getUrlSoapActionProducao()
				: municipio.getUrlSoapActionHomologacao())
				+ ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");

		UniSoapNfseECity soap = new UniSoapNfseECity(url, urlSoapAction,
				ContainerContaRest.IiIIiiiiiiIiiI(""));

		soap.setEnvelope(requestConsul);
		// This blocks until the service replies; the raw text is parsed straight away, so a reply
		// that is not in the expected layout fails at the toObject call below.
		String respostaTexto = soap.consumirEx(getSslConnectionFactory(url), "");

		ConsultarLoteRpsResposta2 resposta = (ConsultarLoteRpsResposta2) XStreamUtil.toObject(respostaTexto,
				ConsultarLoteRpsResposta2.class);

		StringBuilder mensagem = new StringBuilder();
		// Service messages are joined in the order they arrive, and the joiner is added only from
		// the second message on, so a single message is left unchanged.
		ListaMensagemRetorno mensagemRetorno = resposta.getListaMensagemRetorno();

		if (mensagemRetorno != null) {

			List<TcMensagemRetorno> retornos = mensagemRetorno.getMensagemRetorno();

			for (TcMensagemRetorno retorno : retornos) {
				if (mensagem.length() > 0) {
					mensagem.append("");
				}
				mensagem.append(retorno.getMensagem());
			}
		}

		// The parsed response is serialized again to fill the return XML, so the stored XML
		// reflects what XStream mapped and not the raw reply text.
		RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString())
				.comXmlRetorno(XStreamUtil.toXml(resposta, (3 ^ 2) != 0, (3 ^ 2) != 0,
						ConsultarLoteRpsResposta2.class));

		// With no invoice list, the result carries only the joined messages and has no per-invoice
		// entries.
		if (resposta.getListaNfse() != null) {
			List<TcCompNfse2> compsNfse = resposta.getListaNfse().getCompNfse();

			for (TcCompNfse2 compNfse : compsNfse) {
				String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
						.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();

				String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
				String cdAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

				// In production the prefecture site is used as is; otherwise one fixed fragment of
				// it is replaced with another before the link is built.
				String site = parametros.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
						.equals("") ? municipio.getSitePrefeitura()
								: municipio.getSitePrefeitura()
										.replace(ContainerContaRest.IiIIiiiiiiIiiI(""),
												ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
				// The link is plain concatenation: with invoice 57 and verification code AB12, the
				// result is site + fixed segment + "57" + provider document + "AB12", with no
				// separators between the last three parts.
				String linkNfse = site + ContainerContaRest.IiIIiiiiiiIiiI("")
						+ numeroNfse + ""
						+ prestador.getCpfCnpjAlfaNumerico() + ""
						+ cdAutenticidade;

				// A separate request is made for each invoice to fetch its authorized XML, keyed
				// by verification code, RPS series, invoice number and RPS number, so a batch of N
				// invoices makes N extra calls.
				String xmlResposta = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, cdAutenticidade,
						compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
								.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie(),
						null, numeroNfse, numeroRps, null, null);

				// The status depends only on the verification code: a non-empty code such as "X9Y"
				// gives AUTORIZADA, while a null or empty code gives REJEITADA.
				NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps)
						.comNumeroNfse(numeroNfse).comLinkNfse(linkNfse).comCodigoVerificacao(cdAutenticidade)
						.comStatus(!Util.stringNullOrEmpty(cdAutenticidade) ? StatusNfse.AUTORIZADA
								: StatusNfse.REJEITADA)
						.comXmlAutorizado(xmlResposta);

				// The per-invoice message is a fixed prefix followed by the status description, so
				// it is only correct because the status has already been set on the line above.
				retornoLote.comMensagem(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
						+ retornoLote.getStatus().getDescricao());
				retorno.addNfseRetornoLote(retornoLote);

			}
		}

		return retorno;

	}

	/**
	 * Sends a signed RPS batch. When temLote is true the reply holds the invoices directly;
	 * otherwise the service returns a protocol that is then polled through
	 * consultarEnvioLoteVersao2.
	 */
	private RetornoProvedor enviarRpsVersao2(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe,
			Parametros parametros, Prestador prestador, List<Rps> lista_rps, boolean temLote)
			throws UnicoMensagemUsuarioException {
		// The second argument evaluates to false here, while the later progress notices pass true.
		listener.mandarMensagem(ContainerContaRest.IiIIiiiiiiIiiI(""), (5 >> 3) != 0);

		// temLote goes to both the XML builder and the signer, so the envelope layout and the
		// signed element stay consistent with each other.
		String xmlEnviar = signatureNFSe.assinarDocumentoDeEnvio(
				montaXmlEnvioVersao2(parametros, prestador, lista_rps, temLote), temLote);
		// The file name holds the current date and time, so each send writes a new file rather
		// than overwriting the previous one.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
				ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
						+ Util.formataDataHora(DataHoraFactory.getDataHora(), "")
						+ ContainerContaRest.IiIIiiiiiiIiiI(""),
				xmlEnviar);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		String url = parametros.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).equals("")
				? municipio.getUrlProducao()
				: municipio.getUrlHomologacao();

		if (temLote) {
			String urlSoapAction = (parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("")
					? municipio.getUrlSoapActionProducao()
					: municipio.getUrlSoapActionHomologacao())
					+ ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");

			UniSoapNfseECity soap = new UniSoapNfseECity(url, urlSoapAction,
					ContainerContaRest.IiIIiiiiiiIiiI(""));

			soap.setEnvelope(xmlEnviar);
			String respostaTexto = soap.consumirEx(getSslConnectionFactory(url),
					ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

			// Synchronous reply: it can hold general messages, batch-level messages and the list
			// of issued invoices all at once.
			EnviarLoteRpsSincronoResposta2 resposta = (EnviarLoteRpsSincronoResposta2) XStreamUtil
					.toObject(respostaTexto, EnviarLoteRpsSincronoResposta2.class);

			listener.mandarMensagem(ContainerContaRest.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0);

			StringBuilder mensagem = new StringBuilder();
			ListaMensagemRetorno mensagemRetorno = resposta.getListaMensagemRetorno();

			if (mensagemRetorno != null) {

				List<TcMensagemRetorno> retornos = mensagemRetorno.getMensagemRetorno();

				for (TcMensagemRetorno retorno : retornos) {
					if (mensagem.length() > 0) {
						mensagem.append("");
					}
					mensagem.append(retorno.getMensagem());
				}
			}

			// Batch-level messages are appended after the general ones into the same text, so the
			// caller sees both in a single string.
			ListaMensagemRetornoLote2 listaMensagemRetornoLote = resposta.getListaMensagemRetornoLote();
			if (listaMensagemRetornoLote != null) {
				List<TcMensagemRetornoLote> retornosLote = listaMensagemRetornoLote.getMensagemRetorno();

				for (TcMensagemRetornoLote retornoLote : retornosLote) {
					if (mensagem.length() > 0) {
						mensagem.append("");
					}
					mensagem.append(retornoLote.getMensagem());
				}
			}

			// The sent XML is attached here, so the caller keeps the request even when the reply
			// has no invoices.
			RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor().comMensagem(mensagem.toString())
					.comXmlEnvio(xmlEnviar);

			if (resposta.getListaNfse() != null) {
				List<TcCompNfse2> compsNfse = resposta.getListaNfse().getCompNfse();

				for (TcCompNfse2 compNfse : compsNfse) {

					String numeroRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
							.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();

					String numeroNfse = compNfse.getNfse().getInfNfse().getNumero();
					String cdAutenticidade = compNfse.getNfse().getInfNfse().getCodigoVerificacao();

					// Unlike the polling path, the synchronous reply also provides the access key,
					// which is set on each entry through comChave.
					String chaveAcesso = compNfse.getNfse().getInfNfse().getChaveAcesso();

					String serieRps = compNfse.getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
							.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie();

					String site = parametros.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
							.equals("") ? municipio.getSitePrefeitura()
									: municipio.getSitePrefeitura()
											.replace(ContainerContaRest.IiIIiiiiiiIiiI(""),
													ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
					String linkNfse = site + ContainerContaRest.IiIIiiiiiiIiiI("")
							+ numeroNfse + ""
							+ prestador.getCpfCnpjAlfaNumerico() + ""
							+ cdAutenticidade;

					String xmlResposta = buscarXmlNfse(proxy, signatureNFSe, parametros, prestador, cdAutenticidade,
							serieRps,
							null, numeroNfse, numeroRps, null, null);

					NFSeRetornoLote retornoLote = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(numeroRps)
							.comNumeroNfse(numeroNfse).comLinkNfse(linkNfse).comCodigoVerificacao(cdAutenticidade)
							.comStatus(!Util.stringNullOrEmpty(cdAutenticidade) ? StatusNfse.AUTORIZADA
									: StatusNfse.REJEITADA)
							.comXmlAutorizado(xmlResposta)
							.comChave(chaveAcesso);

					retornoLote.comMensagem(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")
							+ retornoLote.getStatus().getDescricao());
					retorno.addNfseRetornoLote(retornoLote);

				}
			}

			return retorno;

		} else {

			String urlSoapAction = (parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("")
					? municipio.getUrlSoapActionProducao()
					: municipio.getUrlSoapActionHomologacao())
					+ ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");

			UniSoapNfseECity soap = new UniSoapNfseECity(url, urlSoapAction,
					ContainerContaRest.IiIIiiiiiiIiiI(""));

			soap.setEnvelope(xmlEnviar);
			String respostaTexto = soap.consumirEx(getSslConnectionFactory(url), "");

			EnviarLoteRpsResposta2 resposta = (EnviarLoteRpsResposta2) XStreamUtil.toObject(respostaTexto,
					EnviarLoteRpsResposta2.class);

			listener.mandarMensagem(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
			listener.mandarMensagem(ContainerContaRest.IiIIiiiiiiIiiI(""), (3 >> 1) != 0);

			// A non-empty protocol means the batch was accepted for later processing, so the
			// result comes from polling and is then tagged with the batch number and the sent XML.
			String protocolo = resposta.getProtocolo() != null ? resposta.getProtocolo() : null;
			if (!Util.stringNullOrEmpty(protocolo)) {
				return consultarEnvioLoteVersao2(proxy, signatureNFSe, parametros, prestador, protocolo)
						.comCodigoLote(resposta.getNumeroLote()).comXmlEnvio(xmlEnviar);

			} else {

				// With no protocol, the general messages are gathered; if the list or its inner
				// list is null, the text stays empty.
				StringBuilder mensagem = new StringBuilder();

				if (resposta.getListaMensagemRetorno() != null
						&& resposta.getListaMensagemRetorno().getMensagemRetorno() != null) {

					List<TcMensagemRetorno> retornos = resposta.getListaMensagemRetorno().getMensagemRetorno();

					for (TcMensagemRetorno retorno : retornos) {
						if (mensagem.length() > 0) {
							mensagem.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
						}
						mensagem.append(retorno.getMensagem());
					}
				}

				// A missing protocol always ends as REJEITADA, and a fixed fallback text is used
				// when the service sent no messages. No sent XML is attached on this path.
				return RetornoProvedor.novoRetornoProvedor().comStatusNfse(StatusNfse.REJEITADA)
						.comMensagem(mensagem.length() > 0 ? mensagem.toString()
								: ContainerContaRest.IiIIiiiiiiIiiI(""));

			}
		}

	}

	/**
	 * Cancellation signs a request built from the Rps, whose reason must already be set, and
	 * reports either CANCELADA or REJEITADA.
	 */
	private RetornoProvedor cancelarRpsVersao2(SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador,
			Rps rps) throws UnicoMensagemUsuarioException {

		String xmlEnviar = signatureNFSe
				.assinarDocumentoDeCancelamento(montaXmlCancelamentoVersao2(rps, prestador, parametros));
		// The saved file name includes the RPS number, so cancelling the same RPS again overwrites
		// the earlier file.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
				ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("") + rps.getNumero() + ContainerContaRest.IiIIiiiiiiIiiI(""),
				xmlEnviar);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		String url = parametros.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).equals("")
				? municipio.getUrlProducao()
				: municipio.getUrlHomologacao();
		String urlSoapAction = (parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("")
				? municipio.getUrlSoapActionProducao()
				: municipio.getUrlSoapActionHomologacao())
				+ ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");

		UniSoapNfseECity soap = new UniSoapNfseECity(url, urlSoapAction,
				ContainerContaRest.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(xmlEnviar);
		String respostaTexto = soap.consumirEx(getSslConnectionFactory(url),
				ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

		CancelarNfseResposta2 resposta = (CancelarNfseResposta2) XStreamUtil.toObject(respostaTexto,
				CancelarNfseResposta2.class);

		StringBuilder mensagem = new StringBuilder();

		// The status stays REJEITADA unless the reply carries one of the two cancellation
		// elements.
		StatusNfse statusNfse = StatusNfse.REJEITADA;

		// Either cancellation element is enough. A fixed confirmation text is written first, and
		// any service messages follow it.
		if (resposta.getRetCancelamento() != null || resposta.getTcRetCancelamento() != null) {
			statusNfse = StatusNfse.CANCELADA;
			mensagem.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
		}

		if (resposta.getListaMensagemRetorno() != null) {
			List<TcMensagemRetorno> retornos = resposta.getListaMensagemRetorno().getMensagemRetorno();

			for (TcMensagemRetorno retorno : retornos) {
				if (mensagem.length() > 0) {
					mensagem.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(retorno.getMensagem());
			}
		}

		// Both the sent XML and the re-serialized reply are attached, whatever the resulting
		// status.
		return RetornoProvedor.novoRetornoProvedor().comStatusNfse(statusNfse).comMensagem(mensagem.toString())
				.comXmlEnvio(xmlEnviar)
				.comXmlRetorno(XStreamUtil.toXml(resposta, (2 ^ 3) != 0, (2 ^ 3) != 0, CancelarNfseResposta2.class));
	}

	/**
	 * Looks up a single invoice and maps the reply to a status, message, link, verification code
	 * and access key.
	 */
	private RetornoProvedor consultaRpsVersao2(Parametros parametros, Prestador prestador, String numeroNFSe,
			Long idProcesso, String serie) throws UnicoMensagemUsuarioException {

		// The last argument evaluates to false, and this request is not signed before it is sent.
		String xmlEnviar = montaXmlConsultaVersao2(parametros, prestador, serie, numeroNFSe, (3 ^ 3) != 0);
		// A fixed file name is used, so each lookup overwrites the previous lookup file.
		getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros), ContainerContaRest.IiIIiiiiiiIiiI(""),
				xmlEnviar);

		MunicipiosNfseUnico municipio = getMunicipio(prestador.getCodigoIBGEMunicipio());

		String url = parametros.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).equals("")
				? municipio.getUrlProducao()
				: municipio.getUrlHomologacao();
		String urlSoapAction = (parametros.getString(ContainerContaRest.IiIIiiiiiiIiiI("")).equals("")
				? municipio.getUrlSoapActionProducao()
				: municipio.getUrlSoapActionHomologacao())
				+ ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");

		UniSoapNfseECity soap = new UniSoapNfseECity(url, urlSoapAction,
				ContainerContaRest.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(xmlEnviar);
		String respostaTexto = soap.consumirEx(getSslConnectionFactory(url), "");

		ConsultarNfseRpsResposta2 resposta = (ConsultarNfseRpsResposta2) XStreamUtil.toObject(respostaTexto,
				ConsultarNfseRpsResposta2.class);

		StringBuilder mensagem = new StringBuilder();
		// If the reply has neither an invoice nor a rejecting message code, the result stays
		// AGUARDANDO_RETORNO.
		StatusNfse sitacaoNfse = StatusNfse.AGUARDANDO_RETORNO;

		// When a cancellation element is present inside the returned invoice, the status is
		// CANCELADA; otherwise, an invoice that is present counts as AUTORIZADA.
		if (resposta.getCompNfse() != null) {

			if (resposta.getCompNfse().getNfseCancelamento() != null) {
				sitacaoNfse = StatusNfse.CANCELADA;
				mensagem.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

			} else {
				sitacaoNfse = StatusNfse.AUTORIZADA;
				mensagem.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
			}
		}

		ListaMensagemRetorno mensagemRetorno = resposta.getListaMensagemRetorno();
		if (mensagemRetorno != null) {
			List<TcMensagemRetorno> retornos = mensagemRetorno.getMensagemRetorno();

			for (TcMensagemRetorno retorno : retornos) {

				// Any message whose code starts with a fixed prefix forces REJEITADA. Because this
				// runs after the invoice check, it overrides AUTORIZADA or CANCELADA.
				if (retorno.getCodigo().startsWith(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))) {
					sitacaoNfse = StatusNfse.REJEITADA;
				}
				if (mensagem.length() > 0) {
					mensagem.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
				}
				mensagem.append(retorno.getMensagem());
			}
		}

		RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor().comStatusNfse(sitacaoNfse)
				.comMensagem(mensagem.toString());

		// The invoice details are filled in only when an invoice came back, so the return XML is
		// attached only in that case.
		if (resposta.getCompNfse() != null) {
			String numeroRps = resposta.getCompNfse().getNfse().getInfNfse().getDeclaracaoPrestacaoServico()
					.getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero();
			String numeroNfse = resposta.getCompNfse().getNfse().getInfNfse().getNumero();
			String cdAutenticidade = resposta.getCompNfse().getNfse().getInfNfse().getCodigoVerificacao();

			String site = parametros.getString(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).equals("")
					? municipio.getSitePrefeitura()
					: municipio.getSitePrefeitura()
							.replace(ContainerContaRest.IiIIiiiiiiIiiI(""),
									ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

			String linkNfse = site + ContainerContaRest.IiIIiiiiiiIiiI("")
					+ numeroNfse + ""
					+ prestador.getCpfCnpjAlfaNumerico() + ""
					+ cdAutenticidade;

			// The access key is stored under the caller's process id. A null idProcesso is
			// allowed, because HashMap accepts a null key.
			Map<Long, String> chaveAcesso = new HashMap<>();
			chaveAcesso.put(idProcesso, resposta.getCompNfse().getNfse().getInfNfse().getChaveAcesso());

			// Note the mapping: the RPS number goes into comNumeroNotaFiscal, and the NFS-e number
			// goes into comNumero.
			retornoProvedor.comNumeroNotaFiscal(numeroRps).comNumero(numeroNfse).comLinkNFSe(linkNfse)
					.comCodigoAutenticidade(cdAutenticidade).comChaveAcessoNfse(chaveAcesso)
					.comXmlRetorno(XStreamUtil.toXml(resposta, (3 ^ 2) != 0, (3 ^ 2) != 0,
							ConsultarNfseRpsResposta2.class));
		}

		return retornoProvedor;
	}

	/**
	 * The federal tax values given to the inherited XML builder are the withheld amounts stored on
	 * the Rps; the same applies to the CSLL, INSS, IR and PIS hooks below.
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
	 * Returns the fixed layout version that the inherited builders write into the batch XML.
	 */
	@Override
	protected String getVersaoLote2(Parametros parametros) {
		return ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
	}

	/**
	 * This always returns true, so the inherited builder groups RPS items that share the same
	 * service code, whatever the parameters are.
	 */
	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
		return (3 >> 1) != 0;
	}

}
