/*
 * Sends an NFS-e event to the municipal provider configured on the transmitter and turns that
 * provider's reply into an EventoResponse. transmitirEvento serializes either the Evento or the
 * PedidoEvento, resolves the post URL through NFSeUrlNacionalFactory, and then sends it. Betha,
 * ISSWeb and SIL Tecnologia Smarapd go to SOAP helpers, Abase and EL go to dedicated REST helpers,
 * and ISSNet goes to ServicoIssnet; any other provider goes to a generic UniRest post of the
 * gzipped Base64 XML. The helpers set a UniRestResponseCode: 201 marks acceptance and 400 marks
 * rejection. Every setting, from provider, environment and token to URLs and SSL factory, is read
 * from the transmitter held by ServicoNFSe.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponseCode;
import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.NFSeUrlNacionalFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeNacionalProvedor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.NFSeUrls;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.request.EventoRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponseEeL;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase.CancelarNfseResponseAbase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase.ErroAbase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarEventoCancelamentoRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issweb.RetornoNfseIssweb;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.smarapd.NotaFiscalNacionalResponseSmarapd;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.UniSoapNfseSmarapdNacional;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Holds no fields of its own. Each call reads the current transmitter, so one instance follows
 * whatever provider that transmitter reports at call time.
 */
public class TransmitirEventoNFSe extends ServicoNFSe<TransmissorNFSeLocal> {

	public TransmitirEventoNFSe(TransmissorNFSeLocal t) {
		super(t);
	}

	/**
	 * Returns the first matching provider-specific result, so only providers that reach the
	 * generic block get the response codes registered there. siglaUf is used only by the EL branch
	 * and the generic branch, where it replaces a fixed text inside the resolved URL.
	 */
	public EventoResponse transmitirEvento(PedidoEvento pedidoEvento, Evento evento, String siglaUf)
	throws UnicoMensagemUsuarioException {
		String xml;

		// Betha and Abase send plain XStream XML with no signature. CITTA and Smarapd send a
		// signed Evento. Every other provider sends a signed PedidoEvento.
		if(getTransmissor().getProvedor().in(NFSeNacionalProvedor.BETHA)) {
			xml = XStreamUtil.toXml(evento, true, Evento.class);
		}
		else if (getTransmissor().getProvedor().in(NFSeNacionalProvedor.ABASE)) {
			xml = XStreamUtil.toXml(pedidoEvento, true, PedidoEvento.class);
		}
		else if(getTransmissor().getProvedor().in(
				NFSeNacionalProvedor.CITTA,
				NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD)) {
			xml = assinar(Evento.class, evento);
		}
		else {
			xml = assinar(PedidoEvento.class, pedidoEvento);
		}

		// replaceAll treats its first argument as a regular expression, so any part of the XML
		// that matches the fixed pattern is removed before sending.
		if(NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL.equals(getTransmissor().getProvedor())) {
			xml = xml.replaceAll(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "");
		}

		// All seven transmitter values are passed through, and the factory picks the URL for the
		// provider and environment.
		String urlPost = NFSeUrlNacionalFactory.getUrl(
				NFSeUrls.TRANSMITIR_EVENTO,
				getTransmissor().getProvedor(),
				getTransmissor().getAmbiente(),
				getTransmissor().getMunicipioUrl(),
				getTransmissor().getToken(),
				getTransmissor().getUrlProducao(),
				getTransmissor().getUrlHomologacao());

		if (NFSeNacionalProvedor.BETHA.equals(getTransmissor().getProvedor())) {
			EventoResponse eventoXmlResponse = transmitirEventoBetha(urlPost,
					xml);
			return eventoXmlResponse;
		} else if (NFSeNacionalProvedor.SIL_TECNOLOGIA_SMARAPD
				.equals(getTransmissor().getProvedor())) {
			EventoResponse eventoXmlResponse = transmitirEventoSilTecnologiaSmarapd(
					urlPost, xml);
			return eventoXmlResponse;
		} else if (NFSeNacionalProvedor.ABASE.equals(getTransmissor()
				.getProvedor())) {
			EventoResponse eventoXmlResponse = transmitirEventoAbase(urlPost,
					xml, getTransmissor().getToken());
			return eventoXmlResponse;
		} else if (NFSeNacionalProvedor.ISSNET.equals(getTransmissor()
				.getProvedor())) {
			// ISSNet reuses the cancellation service and gets only the signed XML. The URL
			// resolved above is not passed to it.
			return new ServicoIssnet(getTransmissor()).cancelarNfse(xml);
		} else if(NFSeNacionalProvedor.ISSWEB.equals(getTransmissor().getProvedor())) {
			return transmitirEventoIssweb(urlPost, xml);
		} else if(NFSeNacionalProvedor.EL.equals(getTransmissor().getProvedor())){
			// A fixed text in the URL is replaced by siglaUf before the EL request is built.
			return transmitirEventoEeL(urlPost.replace(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), siglaUf), xml);
		}
		
		UniRest uniRest = new UniRest(EventoResponse.class, urlPost.replace(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), siglaUf), getTransmissor());

		// These texts are attached to the HTTP statuses the generic post handles by default. A 200
		// is added below only for four providers.
		uniRest.addResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(400, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(401, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

		// The five-second timeout is raised to thirty for CITTA and Cidade360 before their post.
		uniRest.setTimeOut(5);

		if (getTransmissor().getProvedor().in(
				NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL,
				NFSeNacionalProvedor.CITTA,
				NFSeNacionalProvedor.INFISC,
				NFSeNacionalProvedor.TIPLAN)) {
			uniRest.addResponseCode(200, VendasPorFilialVenda.IiIIiiiiiiIiiI("") + getTransmissor().getProvedor().getDescricao());
		}
		
		EventoResponse eventoXmlResponse;
		
		// CITTA and Cidade360 wrap the gzipped payload in a one-element list, while the other
		// providers send it as a single value. These two then also get their status rewritten from
		// the parsed body.
		if (getTransmissor().getProvedor().in(
				NFSeNacionalProvedor.CITTA,
				NFSeNacionalProvedor.CIDADE360_ISS_DIGITAL)) {
			
			uniRest.setTimeOut(30);
			eventoXmlResponse = (EventoResponse) uniRest.post(new EventoRequest(Collections.singletonList(gerarGZipB64(xml))));
			eventoXmlResponse.setXmlAssinado(xml);
			
			// An authorized event forces 201 whatever the HTTP status was. Otherwise, if the first
			// lote carries errors, the code becomes 400 and the text is made from the first error.
			// For example, code E100 with description X gives the text E100, a fixed separator,
			// then X. If neither case applies, the code set by UniRest stays.
			if (eventoXmlResponse.isEventoAutorizado()) {
				eventoXmlResponse.setResponseCode(new UniRestResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
			}
			else if (!Util.listNullOrEmpty(eventoXmlResponse.getLote()) &&  
					!Util.listNullOrEmpty(eventoXmlResponse.getLote().get(0).getErros())) {				
				eventoXmlResponse.setResponseCode(new UniRestResponseCode(400, eventoXmlResponse.getLote().get(0).getErros().get(0).getCodigo() + VendasPorFilialVenda.IiIIiiiiiiIiiI("") + eventoXmlResponse.getLote().get(0).getErros().get(0).getDescricao()));
			}
		}
		else {
			eventoXmlResponse = (EventoResponse) uniRest.post(new EventoRequest(gerarGZipB64(xml)));
		}
		
		return eventoXmlResponse;
	}

	/**
	 * Posts the event as a SOAP envelope. A status that marks the event as received triggers a
	 * protocol check, and the result is mapped to 201 or 400.
	 */
	private EventoResponse transmitirEventoBetha(String url, String xml)
	throws UnicoMensagemUsuarioException {
		final EventoResponse eventoXmlResponse = new EventoResponse();
		String eventoXmlAssinado = xml;

		// Fixed texts are put around the XML, and three fixed fragments inside it are removed or
		// swapped before it goes into the envelope.
		final String envelope = EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")
				+ eventoXmlAssinado.replace(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "")
				.replace(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""))
				.replace(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""))
				+ EmpresaApuracaoCbs.IiIIiiiiiiIiiI("");

		String retorno;

		UniSoap unisoap = new UniSoapNfse(url, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));

		unisoap.setEnvelope(null, envelope);

		// A null socket factory is passed, so this call uses no SSL factory from the transmitter,
		// unlike the ISSWeb path.
		retorno = unisoap.consumirEx(null, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

		StringBuilder protocoloLote = new StringBuilder(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));

		RecepcionarEventoCancelamentoRespostaBetha objetoRetornoEventoBetha = null;
		DPSResponse dpsResponse = null;

		// If the reply does not parse, neither branch runs, no errors are recorded, and the final
		// else below sets 201.
		if ((objetoRetornoEventoBetha = (RecepcionarEventoCancelamentoRespostaBetha) XStreamUtil
				.toObject(retorno,
						RecepcionarEventoCancelamentoRespostaBetha.class)) != null) {
			// The status is compared to a fixed text without regard to case. A match sends the
			// returned protocol, the provider's CPF/CNPJ and the IBGE code to ConsultarProtocolo
			// to learn the real outcome.
			if (objetoRetornoEventoBetha.getStatus() != null && EmpresaApuracaoCbs.IiIIiiiiiiIiiI("").equalsIgnoreCase(objetoRetornoEventoBetha.getStatus())) {
				dpsResponse = new ConsultarProtocolo(
						getTransmissor()).verificaProtocoloBetha(
						getTransmissor().getCpfCnpjPrestador(),
						getTransmissor().getCodigoIbge(),
						objetoRetornoEventoBetha.getProtocolo(), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
			} else if (objetoRetornoEventoBetha.getListaMensagens() != null && 
					!Util.listNullOrEmpty(objetoRetornoEventoBetha.getListaMensagens().getMensagens())) {
				// Each Betha message is copied into an ErroAlertaResponse, keeping its code and
				// text.
				eventoXmlResponse.setResponseCode(new UniRestResponseCode(400, protocoloLote.toString()));

				final List<ErroAlertaResponse> listaMensagens = new ArrayList<>();

				for (final MensagemItemBetha mensagem : objetoRetornoEventoBetha.getListaMensagens().getMensagens()) {
					final ErroAlertaResponse erroAlerta = new ErroAlertaResponse();
					erroAlerta.setCodigo(mensagem.getCodigo());
					erroAlerta.setMensagem(mensagem.getTexto());

					listaMensagens.add(erroAlerta);
				}

				eventoXmlResponse.setErro(listaMensagens);
			}
		}

		// Errors from the protocol check take priority. A lote that is not yet processed comes
		// next. 201 is set only when no earlier step recorded errors.
		if (dpsResponse != null && !Util.listNullOrEmpty(dpsResponse.getErros())) {
			protocoloLote = new StringBuilder(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
			eventoXmlResponse.setResponseCode(new UniRestResponseCode(400, protocoloLote.toString()));
			eventoXmlResponse.setErro(dpsResponse.getErros());
		} else if (dpsResponse != null && !dpsResponse.isLoteProcessado()) {
			eventoXmlResponse.setResponseCode(new UniRestResponseCode(400, VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
			// A single empty ErroAlertaResponse is added so the error list is not empty even
			// though the provider returned no detail.
			eventoXmlResponse.setErro(new ArrayList(Collections.singletonList(new ErroAlertaResponse())));
		} else if (Util.listNullOrEmpty(eventoXmlResponse.getErro())) {
			eventoXmlResponse.setResponseCode(new UniRestResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
		}

		return eventoXmlResponse;
	}

	/**
	 * Posts raw XML with the token in a request header, then parses the reply into errors and the
	 * returned event.
	 */
	private EventoResponse transmitirEventoAbase(String urlPost, String xml, final String token)
	throws UnicoMensagemUsuarioException {
		final EventoResponse eventoXmlResponse = new EventoResponse();
		String xmlRetorno;

		// The anonymous subclass adds the token header to every request this UniRest builds.
		UniRest uniRest = new UniRest(urlPost, getTransmissor()) {
			@Override
			public void addOtherHeaders(final HttpUriRequest request) {
				request.addHeader(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), token);
			}
		};

		uniRest.addResponseCode(200, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(400, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(401, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(403, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(500, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

		// postXml returns the raw reply text, which is then parsed with XStream instead of being
		// bound by UniRest.
		xmlRetorno = uniRest.postXml(xml.replace(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), ""));

		final CancelarNfseResponseAbase cancelarNfseResponseAbase = (CancelarNfseResponseAbase) XStreamUtil.toObject(xmlRetorno, CancelarNfseResponseAbase.class);

		// The default is 201. Only a non-empty Abase error list moves it to 400, so a reply that
		// fails to parse is still reported as 201.
		int code = 201;
		String textoMensagem = EmpresaApuracaoCbs.IiIIiiiiiiIiiI("");

		if (cancelarNfseResponseAbase != null) {
			if (cancelarNfseResponseAbase.getErros() != null && !Util.listNullOrEmpty(cancelarNfseResponseAbase.getErros().getListaErros())) {
				code = 400;
				textoMensagem = VendasPorFilialVenda.IiIIiiiiiiIiiI("");

				final List<ErroAlertaResponse> listaMensagens = new ArrayList<>();

				for (final ErroAbase e : cancelarNfseResponseAbase.getErros().getListaErros()) {
					final ErroAlertaResponse erroAlerta = new ErroAlertaResponse();
					erroAlerta.setCodigo(e.getCodigo());
					erroAlerta.setMensagem(e.getDescricao());

					listaMensagens.add(erroAlerta);
				}

				eventoXmlResponse.setErro(listaMensagens);
			}

			// The event echoed by Abase is serialized again as Evento XML so callers get it in the
			// same form as other providers.
			if (cancelarNfseResponseAbase.getEvento() != null) {
				eventoXmlResponse.setEventoXml(
						XStreamUtil.toXml(
								cancelarNfseResponseAbase.getEvento(),
								true,
								Evento.class));
			}
		}

		eventoXmlResponse.setResponseCode(new UniRestResponseCode(code, textoMensagem));
		return eventoXmlResponse;
	}

	/**
	 * Builds the SOAP body by joining fixed texts, the digits of the provider's municipal
	 * registration, and the XML with one fragment removed. The request and the raw reply are each
	 * written to a file through RetornoNfseIssweb.
	 */
	private EventoResponse transmitirEventoIssweb(String urlPost, String xml)
	throws UnicoMensagemUsuarioException {
		String base64String = EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")
				+ Util.apenasNumeros(getTransmissor().getInscricaoMunicipalPrestador())
				+ VendasPorFilialVenda.IiIIiiiiiiIiiI("")
				+ xml.replace(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "")
				+ VendasPorFilialVenda.IiIIiiiiiiIiiI("");

		RetornoNfseIssweb.gravarXmlEmArquivo(getTransmissor(), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), base64String);

		UniSoap unisoap = new UniSoapNfse(urlPost, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));

		unisoap.setEnvelope(null, base64String);

		// This is the only SOAP path here that passes the transmitter's SSL socket factory.
		String retorno = unisoap.consumirEx(getTransmissor().getSslConnectionSocketFactory(), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

		RetornoNfseIssweb.gravarXmlEmArquivo(getTransmissor(), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), retorno);
		EventoResponse eventoXmlResponse = new EventoResponse();

		eventoXmlResponse.setXmlAssinado(xml);

		List<ErroAlertaResponse> mensagensRetorno = RetornoNfseIssweb.converterMensagens(retorno);
		String retornoConsulta = RetornoNfseIssweb.extrairTexto(retorno, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

		// Any message parsed from the reply means rejection. Otherwise the code is 201, and the
		// text extracted from the reply is appended between fixed texts only when it is not empty.
		if (!mensagensRetorno.isEmpty()) {
			eventoXmlResponse.setErro(mensagensRetorno);
			eventoXmlResponse.setResponseCode(new UniRestResponseCode(400, VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
		} else {
			eventoXmlResponse.setResponseCode(
					new UniRestResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")
							+ (Util.stringNullOrEmpty(retornoConsulta) ? "" : VendasPorFilialVenda.IiIIiiiiiiIiiI("") + retornoConsulta + EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""))));
		}

		return eventoXmlResponse;
	}

	/**
	 * Posts the gzipped Base64 XML to EL with a thirty-second timeout and binds the reply to
	 * EventoResponseEeL. The status is then adjusted from the errors, the authorized flag and the
	 * returned payload.
	 */
	private EventoResponse transmitirEventoEeL(final String urlPost, final String xml) 
	throws UnicoMensagemUsuarioException {
		
		UniRest<EventoResponseEeL> uniRest = new UniRest<>(EventoResponseEeL.class, urlPost, getTransmissor());
		uniRest.addResponseCode(200, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(400, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(401, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));		
		uniRest.addResponseCode(403, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(404, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));		
		uniRest.addResponseCode(422, VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		uniRest.addResponseCode(500, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));		
		// Both forcing flags are enabled along with the eight registered statuses.
		uniRest.setForcarResponseQuandoSemCorpo(true);
		uniRest.setForcarResponseQuandoHtml(true);
		uniRest.setTimeOut(30);
		EventoResponse eventoXmlResponse = (EventoResponse) uniRest.post(new EventoRequest(gerarGZipB64(xml)));
		eventoXmlResponse.setXmlAssinado(xml);
		
		// A reply that has errors and is also flagged authorized becomes 400. An HTTP 200 with no
		// errors and a returned event payload that is valid gzipped Base64 becomes 201. Any other
		// reply keeps the status UniRest assigned.
		if (!Util.listNullOrEmpty(eventoXmlResponse.getErro()) && eventoXmlResponse.isEventoAutorizado()) {
			eventoXmlResponse.setResponseCode(new UniRestResponseCode(400, VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
		} else if (eventoXmlResponse.getResponseCode().getCode() == 200 && Util.listNullOrEmpty(eventoXmlResponse.getErro()) && Util.isBase64GZip(eventoXmlResponse.getEventoXmlGZipB64())) {
			eventoXmlResponse.setResponseCode(new UniRestResponseCode(201, EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")));
		}
		
		return eventoXmlResponse;
	}

	/**
	 * Sends the XML inside a Smarapd SOAP envelope and maps the reply's error text to 400, or to
	 * 201 when there is none. If the reply does not parse, no response code is set.
	 */
	private EventoResponse transmitirEventoSilTecnologiaSmarapd(String urlPost, String xml)
	throws UnicoMensagemUsuarioException {
		EventoResponse eventoXmlResponse = new EventoResponse();

		String retorno = "";

		UniSoapNfseSmarapdNacional unisoapNfseSmarapdNacional = new UniSoapNfseSmarapdNacional(urlPost, "", VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		unisoapNfseSmarapdNacional.setEnvelope(null, xml);

		retorno = unisoapNfseSmarapdNacional.consumirEx(null, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

		NotaFiscalNacionalResponseSmarapd notaFiscalNacionalResponseSmarapd;

		if ((notaFiscalNacionalResponseSmarapd = (NotaFiscalNacionalResponseSmarapd) XStreamUtil
				.toObject(retorno, NotaFiscalNacionalResponseSmarapd.class)) != null) {
			int code = 201;
			String textoMensagem = VendasPorFilialVenda.IiIIiiiiiiIiiI("");

			// Only a non-empty error message changes the result, and that message becomes the
			// response text as it is.
			if (!Util.stringNullOrEmpty(notaFiscalNacionalResponseSmarapd.getMensagemErro())) {
				code = 400;
				textoMensagem = notaFiscalNacionalResponseSmarapd.getMensagemErro();
			}

			eventoXmlResponse.setResponseCode(new UniRestResponseCode(code, textoMensagem));
		}

		return eventoXmlResponse;
	}
}
