/*
 * Builds a SOAP-style request envelope around a query for one NFS-e endpoint that uses its own
 * content type. It then parses the reply and returns the value of the first child node of an
 * element found under a fixed lookup name. Parse and read errors are rethrown as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.thema;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseThema extends UniSoapNfse {

	private String tagPrincipal;

	public UniSoapNfseThema(String url, String soapAction, String tagPrincipal) {
		super(url, soapAction);
		this.tagPrincipal = tagPrincipal;
	}

	/**
	 * Turning off external entities and the external DTD keeps the parser to the response text
	 * alone.
	 */
	private static SAXBuilder criarSAXBuilder() {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	@Override
	protected String getContentType() {
		return BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getEnvelope(String xml, String query) {
		// tagPrincipal is placed once before and once after the query, with fixed fragments
		// between them.
		return new StringBuilder(InformacaoProtocolo.IiIIiiiiiiIiiI("")).append(tagPrincipal).append(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""))
				.append(query).append(InformacaoProtocolo.IiIIiiiiiiIiiI("")).append(tagPrincipal).append(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""))
				.toString();
	}

	@Override
	public String getContent(HttpEntity entity, String tag) throws UnicoMensagemUsuarioException {
		try {
			String conteudo = getContent(entity);
			Document document = criarSAXBuilder().build(new StringReader(conteudo));

			Element element = getElement(document.getRootElement(), InformacaoProtocolo.IiIIiiiiiiIiiI(""));

			// 3 & 4 is 0, so the first child node's string value is taken. An element with no
			// children makes JDOM's getContent(int) throw IndexOutOfBoundsException.
			Object result = element.getContent(3 & 4).getValue();

			return result.toString();

		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), e);
		}
	}
}
