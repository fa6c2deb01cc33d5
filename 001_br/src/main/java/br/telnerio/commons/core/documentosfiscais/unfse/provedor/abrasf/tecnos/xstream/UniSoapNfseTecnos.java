/*
 * Wraps an NFS-e request in a SOAP-style text envelope, then parses the reply, finds an element by
 * the tag passed in, and returns the text of its first child node after two regex substitutions.
 * The envelope is plain string concatenation of fixed fragments with tagPrincipal, the xml and the
 * query. Parse and read failures, and a missing element, surface as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseTecnos extends UniSoapNfse {

	/**
	 * Set once per instance and inserted twice into every envelope: once ahead of the xml and once
	 * after the query.
	 */
	private String tagPrincipal;

	public UniSoapNfseTecnos(String url, String soapAction, String tagPrincipal) {
		super(url, soapAction);
		this.tagPrincipal = tagPrincipal;
	}

	private static SAXBuilder criarSAXBuilder() {
		SAXBuilder builder = new SAXBuilder();
		// With external entities and the external DTD turned off, the parser reads only the
		// response text itself.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	@Override
	public String getEnvelope(String xml, String query) {
		return new StringBuilder(ImportadorTabela.IiIIiiiiiiIiiI("")).append(tagPrincipal)
				.append(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")).append(xml).append(ImportadorTabela.IiIIiiiiiiIiiI(""))
				.append(query).append(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")).append(tagPrincipal).append(ImportadorTabela.IiIIiiiiiiIiiI(""))
				.toString();
	}

	@Override
	public String getContent(HttpEntity entity, String tag) throws UnicoMensagemUsuarioException {
		String conteudo = null;
		try {
			conteudo = getContent(entity);

			// A fresh builder is made for each call, so no parser state carries over between
			// replies.
			Document document = criarSAXBuilder().build(new StringReader(conteudo));
			Element element = getElement(document.getRootElement(), tag);

			// The error message carries the tag and the whole response body, so the raw reply is
			// kept when the element is absent.
			if (element == null) {
				throw new UnicoMensagemUsuarioException(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), new StringBuilder(ImportadorTabela.IiIIiiiiiiIiiI("")).append(tag)
						.append(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")).append(conteudo).toString(),
						new RuntimeException(conteudo));
			}

			// 2 & 5 is 0, so this takes the value of the element's first child node.
			conteudo = element.getContent(2 & 5).getValue();

			// replaceAll reads each first argument as a regex, and the second substitution runs on
			// the output of the first.
			return conteudo.replaceAll(ImportadorTabela.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""))
					.replaceAll(ImportadorTabela.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));

		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(ImportadorTabela.IiIIiiiiiiIiiI(""), e);
		}
	}
}
