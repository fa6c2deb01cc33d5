/*
 * Signs a service declaration (DPS), or the NFSe itself for providers that generate that tag,
 * sends it to the provider set in the transmitter, and turns each provider's reply into a
 * DPSResponse. autorizar picks and prepares the signed XML, resolves the transmission URL, then
 * either hands off to a provider-specific private method or posts the GZip/Base64 content over the
 * generic REST client. Several provider paths poll after the send: through ConsultarProtocolo,
 * ServicoIssnet.consultarLoteDps or ConsultarNFSe. The private paths use code 201 for an accepted
 * note, 400 for reported errors, and 200 for some results that are still pending.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponseCode;
import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.request.DPSRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase.ErroAbase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase.RecepcionarDpsResponseAbase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issnet.EnviarLoteDpsSincronoResposta;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issnet.RetornoNfseIssnet;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issweb.RetornoNfseIssweb;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.smarapd.NotaFiscalNacionalResponseSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.UniSoapNfseSmarapdNacional;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpUriRequest;

public class AutorizacaoNFSe extends ServicoNFSe<TransmissorNFSeLocal> {
	/**
	 * Attempt count and wait value handed to consultarNfseDpsAbase when polling after a successful
	 * send.
	 */
	private static final int
			TOTAL_TENTATIVAS_CONSULTA_ABASE = 10,
			ESPERA_CONSULTA_ABASE = 3000;
	/**
	 * Attempt count and wait value handed to consultarNfseDpsEeL when polling after a send
	 * answered with 2xx and no errors.
	 */
	private static final int
			TOTAL_TENTATIVAS_CONSULTA_EEL = 10,
			ESPERA_CONSULTA_EEL = 3000;
	/**
	 * Attempt count and wait value handed to ServicoIssnet.consultarLoteDps when the synchronous
	 * reply carries a protocol but no NFSe.
	 */
	private static final int
			TOTAL_TENTATIVAS_CONSULTA_ISSNET = 3,
			ESPERA_CONSULTA_ISSNET = 3000;
	/**
	 * Compared with the code of every ISSNET message; a match makes autorizarIssnet append a
	 * notice about the available DPS number range.
	 */
	private static final String CODIGO_ERRO_DPS_JA_USADA_ISSNET = "";

	/**
	 * @param transmissor Dados do transmissor
	 */
	public AutorizacaoNFSe(TransmissorNFSeLocal transmissor) {
		super(transmissor);
	}

	/**
	 * @param dps            Dados do DPS armazenados em objetos, para validar alguns valores antes de enviar
	 * @param nFSe           Dados da NFSe armazenados em objetos, usados quando o provedor gera a tag NFSe
	 * @param validarSchemas Se true irá validar o xml de acordo o XSD antes de enviar, caso tenha algum erro irá retornar erro
	 * @return Resposta do envio da DPS
	 */
	public DPSResponse autorizar(DPS dps, NFSe nFSe, boolean validarSchemas) throws UnicoMensagemUsuarioException {
		String xml;
		// Only the DPS branch gets the provider fix-up and the optional schema check; the NFSe
		// branch sends the signed NFSe as it is.
		if (getTransmissor().getProvedor().isGeraTagNFSe()) {
			// Assina a NFSe
			xml = assinar(NFSe.class, nFSe);
		} else {
			// Assina o DPS
			xml = assinar(DPS.class, dps);
			// Corrige aqui caso necessário ao Provedor
			if (NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL.equals(getTransmissor().getProvedor())) {
				// replaceAll treats the fixed text as a regular expression, and this removal runs
				// before validation, so the XML that is checked is the same XML that is sent.
				xml = xml.replaceAll(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), "");
			}
			if (validarSchemas) {
				validarSchema(ImportadorTabela.IiIIiiiiiiIiiI(""), xml);
			}
		}
		enviarXml2Clipboard(xml);
		// The timestamp becomes part of the saved file name, so repeated sends of the same nDPS
		// give separate files whenever the timestamps differ.
		String horaAtual = Util.formataDataHora(DataHoraFactory.getDataHora(), "");
		if (UnicoSistema.isWeb()) {
			// The file name is built from the DPS number plus the timestamp and is saved in the
			// transmitter's log directory through its file storage.
			getTransmissor().getFileStorage().saveFileXML(getTransmissor().getDiretorioLogXml(), IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + dps.getInfDPS().getnDPS() + ImportadorTabela.IiIIiiiiiiIiiI("") + horaAtual + IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), xml);
		}
		// Pega a Url base para chamada de acordo o ambiente
		final String urlTransmissao = NFSeUrlNacionalFactory.getUrl(NFSeUrls.TRANSMISSAO, getTransmissor().getProvedor(), getTransmissor().getAmbiente(), getTransmissor().getMunicipioUrl(), getTransmissor().getToken(), getTransmissor().getUrlProducao(), getTransmissor().getUrlHomologacao());
		// Chama o serviço para enviar
		DPSResponse response = null;
		// Each listed provider has its own method that builds the request and interprets the
		// reply; every provider not listed falls through to the generic REST branch.
		if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.BETHA)) {
			response = autorizarBetha(urlTransmissao, xml);
		} else if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.ABASE)) {
			// The DPS id is needed for the follow-up query, and the token is sent as a header on
			// the POST.
			response = autorizarAbase(urlTransmissao, xml, dps.getInfDPS().getId(), getTransmissor().getToken());
		} else if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD)) {
			response = autorizarSilTecnologiaSmarapd(urlTransmissao, xml);
		} else if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.EL)) {
			response = autorizarEeL(urlTransmissao, xml, dps.getInfDPS().getId());
		} else if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.ISSNET)) {
			// ISSNET receives the DPS object itself, because the lot wrapper takes the provider's
			// CNPJ or CPF and its IM, and the header depends on IBS/CBS.
			response = autorizarIssnet(xml, dps);
		} else if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.ISSWEB)) {
			response = autorizarIssweb(urlTransmissao, xml);
		} else {
			// Generic path: UniRest maps each registered HTTP status to a description and parses
			// the body into DPSResponse.
			UniRest uniRest = new UniRest(DPSResponse.class, urlTransmissao, getTransmissor());
			uniRest.addResponseCode(201, ImportadorTabela.IiIIiiiiiiIiiI(""));
			uniRest.addResponseCode(400, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
			uniRest.addResponseCode(403, ImportadorTabela.IiIIiiiiiiIiiI(""));
			uniRest.addResponseCode(500, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
			uniRest.setTimeOut(30);
			// For these four providers a 200 reply is also registered, with the provider's
			// description appended to the fixed text.
			if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.CITTA, NFSeNacionalProvedor.INFISC, NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL, NFSeNacionalProvedor.TIPLAN)) {
				uniRest.addResponseCode(200, ImportadorTabela.IiIIiiiiiiIiiI("") + getTransmissor().getProvedor().getDescricao());
			}
			if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.INFISC)) {
				uniRest.addResponseCode(422, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
			}
			// These two providers get the encoded document inside a one-element list and accept
			// HTML replies; an authorized reply is rewritten to 201, so callers see the same
			// success code as the other providers.
			if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.CITTA, NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL)) {
				uniRest.setForcarResponseQuandoHtml(true);
				response = (DPSResponse) uniRest.post(new DPSRequest(Collections.singletonList(gerarGZipB64(xml))));
				if (response.isAutorizada()) {
					response.setResponseCode(new UniRestResponseCode(201, ImportadorTabela.IiIIiiiiiiIiiI("")));
				}
			} else {
				response = (DPSResponse) uniRest.post(new DPSRequest(gerarGZipB64(xml)));
			}
		}
		// A missing reply becomes a user-facing exception instead of failing on the setters below.
		if (response == null) {
			throw new UnicoMensagemUsuarioException(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI(""));
		}
		// Every returned response carries the signed XML as produced above, even though the ISSNET
		// and SOAP paths send a wrapped form, together with the DPS id.
		response.setXmlDps(xml);
		response.setChaveDps(dps.getInfDPS().getId());
		return response;
	}

	/**
	 * Wraps the signed XML in a fixed envelope after two text replacements, sends it over SOAP
	 * without a socket factory, and parses the reply with XStream. If parsing yields null, the
	 * response is returned with no response code. The code stays 201 unless the message list is
	 * non-empty, in which case it is 400.
	 */
	private DPSResponse autorizarBetha(String transmissaoUrl, String xml) throws UnicoMensagemUsuarioException {
		final DPSResponse response = new DPSResponse();
		xml = IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + xml.replace(ImportadorTabela.IiIIiiiiiiIiiI(""), "").replace(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI("")) + IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
		final UniSoap soap = new UniSoapNfse(transmissaoUrl, ImportadorTabela.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(null, xml);
		final String xmlRespostaEnvio = soap.consumirEx(null, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		final RecepcionarDpsRespostaBetha recepcionarDpsResposta = (RecepcionarDpsRespostaBetha) XStreamUtil.toObject(xmlRespostaEnvio, RecepcionarDpsRespostaBetha.class);
		if (recepcionarDpsResposta != null) {
			int codigoResposta = 201;
			// Default description, used only when there are no messages; it is replaced by an
			// empty builder as soon as messages exist.
			StringBuilder codigosTextos = new StringBuilder(ImportadorTabela.IiIIiiiiiiIiiI(""));
			if (recepcionarDpsResposta.getListaMensagens() != null && !Util.listNullOrEmpty(recepcionarDpsResposta.getListaMensagens().getMensagens())) {
				codigoResposta = 400;
				codigosTextos = new StringBuilder();
				for (MensagemItemBetha mensagemItem : recepcionarDpsResposta.getListaMensagens().getMensagens()) {
					// The separator and a line break go only between items. For example, messages
					// (code "E1", text "a") and (no code, text "b") give "E1", fixed text, "a",
					// separator, newline, "b".
					if (codigosTextos.length() > 0) {
						codigosTextos.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
					}
					if (!Util.stringNullOrEmpty(mensagemItem.getCodigo())) {
						codigosTextos.append(mensagemItem.getCodigo()).append(ImportadorTabela.IiIIiiiiiiIiiI(""));
					}
					codigosTextos.append(mensagemItem.getTexto());
				}
			}
			// A protocol adds fixed text to the description and is also stored on the response,
			// whatever the code is.
			if (!Util.stringNullOrEmpty(recepcionarDpsResposta.getProtocolo())) {
				codigosTextos.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				response.setProtocolo(recepcionarDpsResposta.getProtocolo());
			}
			response.setDataHoraProcessamento(recepcionarDpsResposta.getDhRecebimento());
			response.setResponseCode(new UniRestResponseCode(codigoResposta, codigosTextos.toString()));
		}
		return response;
	}

	/**
	 * Wraps and re-signs the DPS as a lot, sends it synchronously through ServicoIssnet, and
	 * parses the reply. Any message from either list ends with code 400, and messages are checked
	 * before any NFSe in the reply. With no messages, an NFSe in the raw reply gives 201; failing
	 * that, a protocol switches to polling; otherwise the result is 400.
	 */
	private DPSResponse autorizarIssnet(String xml, DPS dps) throws UnicoMensagemUsuarioException {
		final DPSResponse response = new DPSResponse();
		final ServicoIssnet servicoIssnet = new ServicoIssnet(getTransmissor());
		xml = montarLoteDpsAssinado(dps, xml);
		// The presence of the IBS/CBS group chooses the header variant used for the SOAP call.
		final boolean isIbsCbs = dps.getInfDPS().getIbscbs() != null;
		xml = servicoIssnet.consumir(ImportadorTabela.IiIIiiiiiiIiiI(""), servicoIssnet.getCabecalho(isIbsCbs), xml, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		final EnviarLoteDpsSincronoResposta resposta = (EnviarLoteDpsSincronoResposta) XStreamUtil.toObject(xml, EnviarLoteDpsSincronoResposta.class);
		// Both message lists are merged, and a null parse passes null for both. The list returned
		// here must accept additions, because the DPS-range notice is appended to it below.
		final List<ErroAlertaResponse> mensagens = RetornoNfseIssnet.converterMensagens((resposta != null) ? resposta.getListaMensagemRetorno() : null, (resposta != null) ? resposta.getListaMensagemRetornoLote() : null);
		if (!mensagens.isEmpty()) {
			// The range lookup swallows its own failures and returns null, so the original errors
			// are always returned.
			if (mensagens.stream().anyMatch(m -> CODIGO_ERRO_DPS_JA_USADA_ISSNET.equals(m.getCodigo()))) {
				final ErroAlertaResponse msgFaixaDpsDisponivel = montarAvisoDpsDisponivelIssnet(servicoIssnet);
				if (msgFaixaDpsDisponivel != null) {
					mensagens.add(msgFaixaDpsDisponivel);
				}
			}
			response.setErros(mensagens);
			response.setLoteProcessado(true);
			response.setResponseCode(new UniRestResponseCode(400, ImportadorTabela.IiIIiiiiiiIiiI("")));
			return response;
		}
		final String protocolo = (resposta != null) ? resposta.getProtocolo() : null;
		// The NFSe is extracted from the raw reply XML and not from the parsed object.
		final String xmlNfse = RetornoNfseIssnet.extrairXmlNfse(xml);
		if (!Util.stringNullOrEmpty(xmlNfse)) {
			response.setXmlNfse(xmlNfse);
			response.setChaveAcesso(RetornoNfseIssnet.getChaveAcesso(xmlNfse));
			response.setProtocolo(protocolo);
			response.setLoteProcessado(true);
			response.setResponseCode(new UniRestResponseCode(201, IBSCBSMunRetorno.IiIIiiiiiiIiiI("")));
			return response;
		}
		if (!Util.stringNullOrEmpty(protocolo)) {
			// In this case the response built by ServicoIssnet is returned as it is, and the local
			// one is dropped.
			return servicoIssnet.consultarLoteDps(protocolo, TOTAL_TENTATIVAS_CONSULTA_ISSNET, ESPERA_CONSULTA_ISSNET);
		}
		response.setLoteProcessado(true);
		response.setResponseCode(new UniRestResponseCode(400, ImportadorTabela.IiIIiiiiiiIiiI("")));
		return response;
	}

	/**
	 * Wraps the signed XML in a fixed envelope, writes the request and the reply to files, and
	 * sends it over SOAP. This is the only SOAP path here that passes the transmitter's SSL socket
	 * factory. An NFSe in the reply takes precedence over any errors found in it, and every
	 * outcome is marked as processed.
	 */
	private DPSResponse autorizarIssweb(String transmissaoUrl, String xml) throws UnicoMensagemUsuarioException {
		final DPSResponse response = new DPSResponse();
		xml = IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + xml.replace(ImportadorTabela.IiIIiiiiiiIiiI(""), "") + IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
		RetornoNfseIssweb.gravarXmlEmArquivo(getTransmissor(), ImportadorTabela.IiIIiiiiiiIiiI(""), xml);
		final UniSoap soap = new UniSoapNfse(transmissaoUrl, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		soap.setEnvelope(null, xml);
		String xmlResposta = soap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), ImportadorTabela.IiIIiiiiiiIiiI(""));
		RetornoNfseIssweb.gravarXmlEmArquivo(getTransmissor(), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), xmlResposta);
		final String xmlNfse = RetornoNfseIssweb.extrairXmlNfse(xmlResposta);
		final List<ErroAlertaResponse> erros = RetornoNfseIssweb.converterMensagens(xmlResposta);
		if (!Util.stringNullOrEmpty(xmlNfse)) {
			response.setXmlNfse(xmlNfse);
			response.setChaveAcesso(RetornoNfseIssweb.getChaveAcesso(xmlNfse));
			response.setResponseCode(new UniRestResponseCode(201, ImportadorTabela.IiIIiiiiiiIiiI("")));
		} else if (!erros.isEmpty()) {
			response.setErros(erros);
			response.setResponseCode(new UniRestResponseCode(400, IBSCBSMunRetorno.IiIIiiiiiiIiiI("")));
		} else {
			response.setResponseCode(new UniRestResponseCode(400, ImportadorTabela.IiIIiiiiiiIiiI("")));
		}
		response.setLoteProcessado(true);
		return response;
	}

	/**
	 * Returns null when the queried range is empty or when the query throws (the error is logged),
	 * so the caller then adds nothing to the messages.
	 */
	private ErroAlertaResponse montarAvisoDpsDisponivelIssnet(ServicoIssnet servicoIssenet) {
		try {
			final String faixaDpsDisponivel = servicoIssenet.consultarFaixaDpsDisponivel();
			if (Util.stringNullOrEmpty(faixaDpsDisponivel)) {
				return null;
			}
			final ErroAlertaResponse msgFaixaDpsDisponivel = new ErroAlertaResponse();
			msgFaixaDpsDisponivel.setDescricao(IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + faixaDpsDisponivel + ImportadorTabela.IiIIiiiiiiIiiI(""));
			return msgFaixaDpsDisponivel;
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
			return null;
		}
	}

	/**
	 * Removes a fixed fragment from the signed DPS and wraps it in a lot whose attributes hold the
	 * digits-only CNPJ, or the CPF when the CNPJ is empty, plus the IM. The whole lot is then
	 * signed again.
	 */
	private String montarLoteDpsAssinado(DPS dps, String xml) {
		xml = xml.replace(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), "");
		StringBuilder attsLoteFisco = new StringBuilder(ImportadorTabela.IiIIiiiiiiIiiI(""));
		final Prestador prestador = dps.getInfDPS().getPrest();
		if (!Util.stringNullOrEmpty(prestador.getCnpj())) {
			attsLoteFisco.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).append(Util.apenasNumeros(prestador.getCnpj())).append(ImportadorTabela.IiIIiiiiiiIiiI(""));
		} else {
			attsLoteFisco.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).append(Util.apenasNumeros(prestador.getCpf())).append(ImportadorTabela.IiIIiiiiiiIiiI(""));
		}
		attsLoteFisco.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).append(Util.apenasNumeros(prestador.getIm())).append(ImportadorTabela.IiIIiiiiiiIiiI(""));
		xml = IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + attsLoteFisco + ImportadorTabela.IiIIiiiiiiIiiI("") + xml + IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
		try {
			// The transmitter's signer is shared, so the signable elements are switched to the
			// single lot entry only for this signing and restored to the two-entry setting on both
			// the failure and the success path; otherwise later DPS or NFSe signing would use the
			// lot setting.
			getTransmissor().getAssinatura().setElementosAssinaveis(ImportadorTabela.IiIIiiiiiiIiiI(""));
			xml = getTransmissor().getAssinatura().assinarDocumento(xml).replace(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), "");
		} catch (Throwable e) {
			// Restaura os elementos assináveis padrão antes de propagar o erro
			getTransmissor().getAssinatura().setElementosAssinaveis(ImportadorTabela.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
			throw e;
		}
		getTransmissor().getAssinatura().setElementosAssinaveis(ImportadorTabela.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		return xml;
	}

	/**
	 * Posts the XML as text with the API token in a header, then branches on which fixed marker
	 * the reply contains. With the first marker, the reply is parsed and either polled by DPS id
	 * or turned into a 400 error list. With the second marker, capture group 1 of a fixed pattern
	 * becomes the 400 message. A reply with neither marker leaves the response without a code.
	 */
	private DPSResponse autorizarAbase(String transmissaoUrl, String xml, String idDps, String apiToken) throws UnicoMensagemUsuarioException {
		final DPSResponse response = new DPSResponse();
		final UniRest request = new UniRest(transmissaoUrl, getTransmissor()) {
			@Override
			public void addOtherHeaders(HttpUriRequest request) {
				request.addHeader(USelect.IiIIiiiiiiIiiI(""), apiToken);
			}
		};
		request.addResponseCode(200, ImportadorTabela.IiIIiiiiiiIiiI(""));
		request.addResponseCode(201, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		request.addResponseCode(400, ImportadorTabela.IiIIiiiiiiIiiI(""));
		request.addResponseCode(401, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		request.addResponseCode(403, ImportadorTabela.IiIIiiiiiiIiiI(""));
		request.addResponseCode(500, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		final String xmlRespostaEnvio = request.postXml(xml.replace(ImportadorTabela.IiIIiiiiiiIiiI(""), ""));
		if (xmlRespostaEnvio.contains(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""))) {
			final RecepcionarDpsResponseAbase recepcionarDpsResponseAbase = (RecepcionarDpsResponseAbase) XStreamUtil.toObject(xmlRespostaEnvio, RecepcionarDpsResponseAbase.class);
			if (recepcionarDpsResponseAbase != null) {
				int responseCodeErro = 201;
				String responseDescricaoErro = ImportadorTabela.IiIIiiiiiiIiiI("");
				// A protocol with no errors triggers polling. Key, NFSe, errors, processed flag
				// and code are copied from the poll result, but the protocol comes from the send
				// reply.
				if (!Util.stringNullOrEmpty(recepcionarDpsResponseAbase.getProtocolo()) && (recepcionarDpsResponseAbase.getErros() == null || Util.listNullOrEmpty(recepcionarDpsResponseAbase.getErros().getListaErros()))) {
					final ConsultarProtocolo consultarProtocolo = new ConsultarProtocolo(getTransmissor());
					// Consulta o processamento da DPS enviada
					final DPSResponse responseProcessamento = consultarProtocolo.consultarNfseDpsAbase(idDps, TOTAL_TENTATIVAS_CONSULTA_ABASE, ESPERA_CONSULTA_ABASE);
					response.setChaveAcesso(responseProcessamento.getChaveAcesso());
					response.setXmlDps(xml);
					response.setXmlNfse(responseProcessamento.getXmlNfse());
					response.setErros(responseProcessamento.getErros());
					response.setProtocolo(recepcionarDpsResponseAbase.getProtocolo());
					response.setLoteProcessado(responseProcessamento.isLoteProcessado());
					responseCodeErro = responseProcessamento.getResponseCode().getCode();
					responseDescricaoErro = responseProcessamento.getResponseCode().getDescricao();
					// A result that is neither authorized nor processed gets fixed text appended
					// to its description, while the code from the poll is kept.
					if (!responseProcessamento.isAutorizada() && !responseProcessamento.isLoteProcessado()) {
						responseDescricaoErro += IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
					}
				} else {
					// Errors become 400 with one "code, separator, description" line each. When
					// there is neither a protocol nor any error, the code stays 201 with the
					// default description.
					if (recepcionarDpsResponseAbase.getErros() != null && !Util.listNullOrEmpty(recepcionarDpsResponseAbase.getErros().getListaErros())) {
						responseCodeErro = 400;
						final StringBuilder stringBuilder = new StringBuilder();
						for (ErroAbase erroAbase : recepcionarDpsResponseAbase.getErros().getListaErros()) {
							if (stringBuilder.length() > 0) {
								stringBuilder.append(ImportadorTabela.IiIIiiiiiiIiiI("")).append(Util.lineSeparator);
							}
							stringBuilder.append(erroAbase.getCodigo()).append(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).append(erroAbase.getDescricao());
						}
						responseDescricaoErro = stringBuilder.toString();
					}
				}
				response.setResponseCode(new UniRestResponseCode(responseCodeErro, responseDescricaoErro));
			}
		} else if (xmlRespostaEnvio.contains(ImportadorTabela.IiIIiiiiiiIiiI(""))) {
			String mensagemErro = IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
			final Pattern pattern = Pattern.compile(ImportadorTabela.IiIIiiiiiiIiiI(""));
			final Matcher matcher = pattern.matcher(xmlRespostaEnvio);
			// The pattern must define at least one capture group for group(1) to succeed; when
			// nothing matches, the fixed default message is kept.
			if (matcher.find()) {
				mensagemErro = matcher.group(1);
			}
			response.setResponseCode(new UniRestResponseCode(400, mensagemErro));
		}
		return response;
	}

	/**
	 * Posts GZip/Base64 content, forcing a parsed response even for replies without a body or with
	 * HTML. A 2xx reply without errors leads to polling by DPS id; anything else is returned as a
	 * processed failure.
	 */
	private DPSResponse autorizarEeL(String transmissaoUrl, String xml, String idDps) throws UnicoMensagemUsuarioException {
		final UniRest request = new UniRest<>(DPSResponse.class, transmissaoUrl, getTransmissor());
		request.addResponseCode(200, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		request.addResponseCode(201, ImportadorTabela.IiIIiiiiiiIiiI(""));
		request.addResponseCode(400, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		request.addResponseCode(401, ImportadorTabela.IiIIiiiiiiIiiI(""));
		request.addResponseCode(403, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		request.addResponseCode(404, ImportadorTabela.IiIIiiiiiiIiiI(""));
		request.addResponseCode(422, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		request.addResponseCode(500, ImportadorTabela.IiIIiiiiiiIiiI(""));
		request.setForcarResponseQuandoSemCorpo(true);
		request.setForcarResponseQuandoHtml(true);
		request.setTimeOut(30);
		DPSResponse response = (DPSResponse) request.post(new DPSRequest(gerarGZipB64(xml)));
		// Resposta HTTP fora da faixa 2xx é considerada inválida
		boolean responseInvalida = response.getResponseCode() == null || response.getResponseCode().getCode() < 200 || response.getResponseCode().getCode() >= 300;
		if (Util.listNullOrEmpty(response.getErros()) && !responseInvalida) {
			DPSResponse responseProcessamento;
			try {
				// If the query throws, the error is logged and a placeholder response is built:
				// its protocol is the DPS id and its code is 200, so the caller sees a pending
				// result rather than a failure.
				responseProcessamento = new ConsultarProtocolo(getTransmissor()).consultarNfseDpsEeL(idDps, TOTAL_TENTATIVAS_CONSULTA_EEL, ESPERA_CONSULTA_EEL);
			} catch (Throwable e) {
				LogSistema.escreveErroFatal(e);
				responseProcessamento = new DPSResponse();
				responseProcessamento.setProtocolo(idDps);
				responseProcessamento.setResponseCode(new UniRestResponseCode(200, ImportadorTabela.IiIIiiiiiiIiiI("")));
			}
			// An unprocessed result is forced to 200 with fixed text appended, which marks it as
			// pending whatever code the query returned.
			if (!responseProcessamento.isLoteProcessado()) {
				responseProcessamento.setResponseCode(new UniRestResponseCode(200, responseProcessamento.getResponseCode().getDescricao() + IBSCBSMunRetorno.IiIIiiiiiiIiiI("")));
			}
			return responseProcessamento;
		}
		// The NFSe and key are cleared, so partial data is never reported with a failure. A 2xx
		// reply that still carries errors becomes 400, while an invalid reply keeps its own HTTP
		// code.
		response.setNfseXmlGZipB64(null);
		response.setChaveAcesso(null);
		response.setLoteProcessado(true);
		if (!responseInvalida) {
			response.setResponseCode(new UniRestResponseCode(400, IBSCBSMunRetorno.IiIIiiiiiiIiiI("")));
		}
		return response;
	}

	/**
	 * Sends over SOAP and parses the reply. An error message gives 400 with that message. An
	 * access key leads to polling ConsultarNFSe up to 20 times, calling Util.espera(7000) before
	 * each query, and stops once GZip/Base64 NFSe content arrives. If parsing yields null, the
	 * empty response is returned with no code.
	 */
	private DPSResponse autorizarSilTecnologiaSmarapd(String transmissaoUrl, String xml) throws UnicoMensagemUsuarioException {
		DPSResponse response = new DPSResponse();
		final UniSoapNfseSmarapdNacional uniSoap = new UniSoapNfseSmarapdNacional(transmissaoUrl, "", ImportadorTabela.IiIIiiiiiiIiiI(""));
		uniSoap.setEnvelope(null, xml);
		final String xmlRespostaEnvio = uniSoap.consumirEx(null, IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
		final NotaFiscalNacionalResponseSmarapd notaFiscalNacionalResponseSmarapd = (NotaFiscalNacionalResponseSmarapd) XStreamUtil.toObject(xmlRespostaEnvio, NotaFiscalNacionalResponseSmarapd.class);
		if (notaFiscalNacionalResponseSmarapd != null) {
			int responseCodeErro = 201;
			String responseDescricaoErro = ImportadorTabela.IiIIiiiiiiIiiI("");
			if (!Util.stringNullOrEmpty(notaFiscalNacionalResponseSmarapd.getMensagemErro())) {
				responseCodeErro = 400;
				responseDescricaoErro = notaFiscalNacionalResponseSmarapd.getMensagemErro();
			} else if (!Util.stringNullOrEmpty(notaFiscalNacionalResponseSmarapd.getChaveAcesso())) {
				final ConsultarNFSe consultarNFSe = new ConsultarNFSe(getTransmissor());
				int contador = 1;
				boolean fim = false;
				// Aguarda a NFSe ficar disponível para consulta
				while (!fim && contador <= 20) {
					Util.espera(7000);
					contador++;
					response = consultarNFSe.consultar(notaFiscalNacionalResponseSmarapd.getChaveAcesso());
					if (response != null && !Util.stringNullOrEmpty(response.getNfseXmlGZipB64())) {
						fim = true;
					}
				}
			}
			// The code is set on the last query result when polling ran, or otherwise on the empty
			// response created above.
			response.setResponseCode(new UniRestResponseCode(responseCodeErro, responseDescricaoErro));
		}
		return response;
	}
}
