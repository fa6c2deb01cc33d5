/*
 * Sends requests to a provider with its own content type and reads back the whole of one response
 * element as XML text. getEnvelope applies the same regex rewrite to both the header xml and the
 * payload xmlValue, then places them in that order between wrappers built from tagPrincipal.
 * getContent parses the response and serializes the element it finds, tags included. It then runs
 * four text substitutions in a fixed order before returning the result.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class UniSoapNfseGinfes extends UniSoapNfse {

	/**
	 * Set once in the constructor and used in the opening and closing parts of every envelope.
	 */
	private String tagPrincipal;

	public UniSoapNfseGinfes(String endPoint, String soapAction, String tagPrincipal) {
		super(endPoint, soapAction);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	protected String getContentType() {
		// Overrides the parent's content type, so this provider's requests go out with the string
		// returned here.
		return AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getEnvelope(String xml, String xmlValue) {
		// Both inputs get the same regex replacement so they match before they are combined.
		xml = xml.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		xmlValue = xmlValue.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		// The order is prefix, tag and suffix, then xml, then a separator string, then xmlValue,
		// then closing strings around the tag again. Swapping xml and xmlValue changes the body
		// that is sent.
		return new StringBuilder("")
				.append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))
				.append(xml)
				.append(DeliveryAddress.IiIIiiiiiiIiiI("")).append(xmlValue)
				.append(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(DeliveryAddress.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getContent(HttpEntity httpEntity, String tagResposta) throws UnicoMensagemUsuarioException {
		try {
			String xmlResposta = getContent(httpEntity);
			SAXBuilder reader = new SAXBuilder();
			// Turns off external entity resolution and external DTD loading while the response is
			// parsed.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document docResposta = reader.build(new StringReader(xmlResposta));
			Element rootElementResposta = docResposta.getRootElement();
			Element return1 = getElement(rootElementResposta, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
			// XMLOutputter serializes the found element as markup, including its tags and
			// children, not only its text.
			XMLOutputter xml = new XMLOutputter();
			String retorno = xml.outputString(return1);
			
			// The four replacements run in sequence, and each one works on the output of the one
			// before. The first two delete their matches and the last two substitute text, so
			// reordering them can change the result.
			retorno = retorno.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), "");
			retorno = retorno.replaceAll(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), "");
			retorno = retorno.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
			retorno = retorno.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
			
			return retorno;
		} catch (JDOMException | IOException e) {
			// Parse or read errors are wrapped in the user-message exception, with the original
			// exception as the cause.
			throw new UnicoMensagemUsuarioException(DeliveryAddress.IiIIiiiiiiIiiI(""), e);
		}
	}
}
