/*
 * Adapts the SOAP client inherited from UniSoapNfse to one provider's message shape. getEnvelope
 * rewrites the outgoing content with a regular-expression replacement, then wraps it in markup
 * built around the configured main tag. getContent parses the reply and descends to one element.
 * It returns that element's children, serialized and then rewritten by four ordered replacements.
 * The only state is the tag name fixed at construction, so one instance serves every call that
 * uses that tag.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.sintese;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evdemex.OAuth2Client;

public class UniSoapNfseSintese extends UniSoapNfse {

	/**
	 * Tag name inserted twice into every envelope, once in the opening markup and once in the
	 * closing markup; it is never reassigned after construction.
	 */
	private String tagPrincipal;

	public UniSoapNfseSintese(String endereco, String namespace, String tagPrincipal) {
		super(endereco, namespace);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	protected String getContentType() {
		return OAuth2Client.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getEnvelope(String cabecalho, String conteudo) {
		// replaceAll treats its first argument as a regular expression and its second as a
		// replacement template, where $ and backslash have special meaning; this substitution runs
		// before the content is wrapped.
		conteudo = conteudo.replaceAll(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				OAuth2Client.IiIIiiiiiiIiiI(""));
		// Fixed fragments alternate with tagPrincipal, so the tag sits between a leading and a
		// trailing fragment on each side of the content.
		return new StringBuilder().append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.append(tagPrincipal).append(OAuth2Client.IiIIiiiiiiIiiI(""))
				.append(conteudo).append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.append(tagPrincipal).append(OAuth2Client.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getContent(HttpEntity entity, String tag) throws UnicoMensagemUsuarioException {
		try {
			String xml = getContent(entity);
			SAXBuilder builder = new SAXBuilder();
			// evita a resolucao de entidades externas no retorno do servico
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Only the root element is kept from the parsed document.
			Element retornoXML = builder.build(new StringReader(xml)).getRootElement();
			// The inherited getElement narrows the root to one named element; serializing its
			// content list below emits the children without that element's own start and end tags.
			retornoXML = getElement(retornoXML, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			XMLOutputter outputter = new XMLOutputter();
			xml = outputter.outputString(retornoXML.getContent());
			// The four replacements run in order, so each later pattern sees the text left by the
			// earlier ones; the first two delete every match outright.
			String xmlCorrigido = xml.replaceAll(OAuth2Client.IiIIiiiiiiIiiI("") , "");
			xmlCorrigido = xmlCorrigido.replaceAll(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
			xmlCorrigido = xmlCorrigido.replaceAll(OAuth2Client.IiIIiiiiiiIiiI("") , CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			xmlCorrigido = xmlCorrigido.replaceAll(OAuth2Client.IiIIiiiiiiIiiI("") , CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			return xmlCorrigido;
		} catch (JDOMException | IOException e) {
			// Parse and read failures are rethrown as a user-message exception that keeps the
			// original cause.
			throw new UnicoMensagemUsuarioException(OAuth2Client.IiIIiiiiiiIiiI(""), e);
		}
	}

}
