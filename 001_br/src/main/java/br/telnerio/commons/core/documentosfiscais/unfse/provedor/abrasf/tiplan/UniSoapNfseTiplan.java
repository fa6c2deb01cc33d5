/*
 * Wraps a query in a SOAP-style envelope that also carries a namespace URL. Before wrapping, the
 * query is rewritten by a regex substitution. The reply is parsed, an element is looked up under a
 * fixed name, and the value of its first child node is returned. JDOM and I/O errors become
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseTiplan extends UniSoapNfse {

	private final String tagPrincipal;
	/**
	 * Written into the envelope right after the first tagPrincipal and ahead of the query.
	 */
	private final String urlXmlns;

	public UniSoapNfseTiplan(String url, String soapAction, String tagPrincipal, String urlXmlns) {
		super(url, soapAction);
		this.tagPrincipal = tagPrincipal;
		this.urlXmlns = urlXmlns;
	}

	private static SAXBuilder criarSAXBuilder() {
		SAXBuilder builder = new SAXBuilder();
		// Disabling external entities and the external DTD limits parsing to the response text.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	@Override
	public String getEnvelope(String xml, String query) {
		// The envelope carries the substituted text, not the caller's query. replaceAll reads the
		// first argument as a regex.
		query = query.replaceAll(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		return new StringBuilder(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).append(tagPrincipal).append(TribMunTinus.IiIIiiiiiiIiiI(""))
				.append(urlXmlns).append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).append(query).append(TribMunTinus.IiIIiiiiiiIiiI(""))
				.append(tagPrincipal).append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""))
				.toString();
	}

	@Override
	public String getContent(HttpEntity entity, String tag) throws UnicoMensagemUsuarioException {
		try {
			String conteudo = getContent(entity);
			Document document = criarSAXBuilder().build(new StringReader(conteudo));
			Element element = getElement(document.getRootElement(), TribMunTinus.IiIIiiiiiiIiiI(""));
			// 3 & 4 is 0, so the result is the value of the element's first child node.
			return element.getContent(3 & 4).getValue();

		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), e);
		}
	}
}
