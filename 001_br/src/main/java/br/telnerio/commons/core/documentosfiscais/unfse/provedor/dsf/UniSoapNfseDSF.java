/*
 * Wraps an NFS-e request body in a SOAP envelope and extracts one named element from the XML
 * reply. getEnvelope builds the request text by plain concatenation, using the principal tag and
 * namespace URL fixed in the constructor. getContent reads the response as text, parses it with
 * DOCTYPE declarations refused and finds the element with the inherited getElement. It then
 * serializes that element and rewrites the text through a chain of regular-expression
 * replacements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evlarix.integracao.ifood.jsonv2.Status;

public class UniSoapNfseDSF extends UniSoapNfse {
	/**
	 * Set once in the constructor and written on both sides of the body in getEnvelope.
	 */
	private String tagPrincipal;
	private String urlXmlns;

	public UniSoapNfseDSF(String endereco, String acao, String tagPrincipal, String urlXmlns) {
		super(endereco, acao);
		this.tagPrincipal = tagPrincipal;
		this.urlXmlns = urlXmlns;
	}

	@Override
	public String getEnvelope(String cabecalho, String conteudo) {
		String corpo = conteudo;
		// replaceAll reads its first argument as a regular expression, so any pattern characters
		// it holds act as pattern syntax. This runs over the whole body before it is wrapped.
		corpo = corpo.replaceAll(Status.IiIIiiiiiiIiiI(""), GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""));
		
			// The body sits between two appends of tagPrincipal, so changing that tag changes both
			// sides at once. The namespace URL goes in before the first one.
			return new StringBuilder().insert(0, new StringBuilder(Status.IiIIiiiiiiIiiI(""))).append(urlXmlns).append(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(Status.IiIIiiiiiiIiiI("")).append(corpo).append(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(Status.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getContent(HttpEntity entidade, String nomeTag) throws UnicoMensagemUsuarioException {
		try {
			// The inherited one-argument getContent reads the entity body as text.
			String string = this.getContent(entidade);
			final SAXBuilder builder = new SAXBuilder();
			// Recusa DOCTYPE na resposta para impedir entidades externas
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			final Document document = builder.build(new StringReader(string));
			// getElement searches from the root element, so nomeTag must name an element somewhere
			// in the reply.
			Element element = this.getElement(document.getRootElement(), nomeTag);
			String content = new XMLOutputter().outputString(element);
			// Each pattern is built around nomeTag, so regex characters in a tag name change what
			// matches. Matches are replaced with nothing.
			content = content.replaceAll(new StringBuilder().insert(0,  new StringBuilder(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""))).append(nomeTag).append(Status.IiIIiiiiiiIiiI("")).toString(),
					"");
			content = content.replaceAll(new StringBuilder().insert(0, new StringBuilder(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""))).append(nomeTag).append(Status.IiIIiiiiiiIiiI("")).toString(),
					"");
			content = content.replaceAll(new StringBuilder().insert(0, new StringBuilder(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""))).append(nomeTag).append(Status.IiIIiiiiiiIiiI("")).toString(),
					"");
			// These replacements apply to the whole text in turn, and each one sees the output of
			// the one before it, so their order matters.
			content = content.replaceAll(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
			content = content.replaceAll(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
			return content;
		} catch (JDOMException | IOException e) {
			// Read and parse failures both become a user-message exception that keeps the original
			// cause.
			throw new UnicoMensagemUsuarioException(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), e);
		}
	}

}
