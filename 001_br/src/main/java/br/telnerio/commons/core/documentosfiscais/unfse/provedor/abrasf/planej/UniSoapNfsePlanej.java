/*
 * Builds NFS-e SOAP request text on top of the url and soapAction that UniSoapNfse holds, and
 * turns the reply back into a string. getEnvelope applies regex replacements to the header and
 * body, then wraps them between two copies of tagPrincipal. getContent reads the entity through
 * the inherited getContent, parses it with JDOM and keeps one element. It then serializes that
 * element and rewrites the text.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.planej;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfsePlanej extends UniSoapNfse {

	/**
	 * Element name written before and after the header and body in every envelope; it is set once,
	 * in the constructor.
	 */
	private String tagPrincipal;

	public UniSoapNfsePlanej(String url, String soapAction, String tagPrincipal) {
		super(url, soapAction);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(String cabecalho, String corpo) {
		// replaceAll reads its first argument as a regular expression, so these rewrites follow
		// regex rules. They run before assembly, which leaves the fixed fragments appended below
		// untouched.
		corpo = corpo.replaceAll(BaixaPorComprovante.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		cabecalho = cabecalho.replaceAll(BaixaPorComprovante.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

		StringBuilder envelope = new StringBuilder();
		// The order is fixed: the opening fragment with tagPrincipal, then cabecalho, a separator,
		// corpo, and the closing fragment with tagPrincipal again, so each envelope holds
		// tagPrincipal twice.
		envelope.append(BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(tagPrincipal).append(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		envelope.append(cabecalho).append(BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(corpo)
				.append(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(tagPrincipal)
				.append(BaixaPorComprovante.IiIIiiiiiiIiiI(""));

		return envelope.toString();
	}

	@Override
	public String getContent(HttpEntity entity, String tagName) throws UnicoMensagemUsuarioException {
		try {
			String result = getContent(entity);

			SAXBuilder saxBuilder = new SAXBuilder();
			// the response comes from a remote server: do not resolve external entities
			saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			StringReader stringReader = new StringReader(result);
			Document document = saxBuilder.build(stringReader);
			Element raiz = document.getRootElement();

			// The root is replaced by the element getElement finds for a fixed name, so only that
			// subtree reaches the output.
			raiz = getElement(raiz, TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

			XMLOutputter xmlOutput = new XMLOutputter();
			// The chosen element is serialized and then passed through four regex replacements in
			// sequence, each one working on the result of the one before.
			result = xmlOutput.outputString(raiz)
					.replaceAll(BaixaPorComprovante.IiIIiiiiiiIiiI(""), "")
					.replaceAll(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "")
					.replaceAll(BaixaPorComprovante.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
					.replaceAll(BaixaPorComprovante.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			return result;
		} catch (JDOMException | IOException e) {
			// Both parse and read failures are wrapped in UnicoMensagemUsuarioException, with the
			// original exception kept as the cause.
			throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), e);
		}
	}
}
