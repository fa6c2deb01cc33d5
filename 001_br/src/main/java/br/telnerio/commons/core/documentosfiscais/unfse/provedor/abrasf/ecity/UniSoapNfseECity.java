/*
 * Wraps a payload in a SOAP body for one provider and reads one element's text from the reply.
 * getEnvelope first applies a regex substitution to the payload and then places it between two
 * wrappers built from tagPrincipal. getContent parses the response held by the HttpEntity and
 * returns the text of the first content node under the element it finds.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ecity;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class UniSoapNfseECity extends UniSoapNfse {

	/**
	 * Fixed in the constructor and written into both wrappers by getEnvelope.
	 */
	private String tagPrincipal;

	public UniSoapNfseECity(String endPoint, String soapAction, String tagPrincipal) {
		super(endPoint, soapAction);
		this.tagPrincipal =tagPrincipal;
	}

	@Override
	public String getEnvelope(String xml, String xmlValue) {
		// replaceAll reads its first argument as a regular expression and rewrites every match, so
		// the payload is changed before it is wrapped.
		xmlValue = xmlValue.replaceAll(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
		// The layout is prefix, tag and suffix, then the rewritten xmlValue, then the same three
		// pieces again.
		return new StringBuilder("")
				.append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(Coordinates.IiIIiiiiiiIiiI(""))
				.append(xmlValue)
				.append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(Coordinates.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getContent(HttpEntity  httpEntity, String tagResposta) throws UnicoMensagemUsuarioException {
		try {
			var xmlResposta = getContent(httpEntity);
			var reader = new SAXBuilder();
			// Turns off external entity resolution and external DTD loading for this parse of the
			// response.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			var docResposta = reader.build(new StringReader(xmlResposta));
			var root = docResposta.getRootElement();
			var return1 = getElement(root, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
			// 3 & 4 is 0 (binary 011 AND 100), so the first content node's value is returned.
			return return1.getContent(3 & 4).getValue();

		} catch (JDOMException | IOException e) {
			// JDOM and I/O failures become the user-message exception, with the cause attached.
			throw new UnicoMensagemUsuarioException(Coordinates.IiIIiiiiiiIiiI(""), e);
		}
		
	}
}
