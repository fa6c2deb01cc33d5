/*
 * Second SOAP wrapper for the same provider family. Unlike the other wrapper, its envelope places
 * the caller's header text between the principal tag and the body. getContent parses the reply
 * with DOCTYPE declarations refused and looks up an element under a fixed name rather than
 * nomeTag. If that element is missing it stops with an error that carries the raw reply. Otherwise
 * it serializes the element and runs six replacements, the last of which produces platform line
 * separators.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evlarix.integracao.ifood.jsonv2.Status;

public class UniSoapNfseDSF2 extends UniSoapNfse {
	private String tagPrincipal;

	public UniSoapNfseDSF2(String endereco, String acao, String tagPrincipal) {
		super(endereco, acao);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(String cabecalho, String conteudo) {
		String corpo = conteudo;
		// Order of the parts: prefix, tagPrincipal, separator, cabecalho, separator, body, closing
		// piece, tagPrincipal again, end. The header text is copied in unchanged.
		return new StringBuilder().insert(0, new StringBuilder(Status.IiIIiiiiiiIiiI(""))).append(this.tagPrincipal).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(cabecalho).append(Status.IiIIiiiiiiIiiI("")).append(corpo).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(Status.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getContent(HttpEntity entidade, String nomeTag) throws UnicoMensagemUsuarioException {
		try {
			String string = this.getContent(entidade);
			
			final SAXBuilder builder = new SAXBuilder();
			// Recusa DOCTYPE na resposta para impedir entidades externas
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			final Document document = builder.build(new StringReader(string));
			// The lookup name is fixed here, and nomeTag is used only in the error message below.
			Element element = this.getElement(document.getRootElement(), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			if (element == null) {
				// The message includes nomeTag and the full response text, and the
				// RuntimeException carries that response too, so the server's reply can be
				// inspected when the element is absent.
				throw new UnicoMensagemUsuarioException(Status.IiIIiiiiiiIiiI(""),
							new StringBuilder().insert(0, new StringBuilder(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""))).append(nomeTag).append(Status.IiIIiiiiiiIiiI("")).append(string).toString(), new RuntimeException(string));
			}
			String content = new XMLOutputter().outputString(element);
			// The replacements run in sequence on the growing result, so reordering them changes
			// the output.
			content = content.replaceAll(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), "");
			content = content.replaceAll(Status.IiIIiiiiiiIiiI(""), "");
			content = content.replaceAll(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
			content = content.replaceAll(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
			content = content.replaceAll(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), "");
			// Runs last so that matches become the platform line separator from Util.
			content = content.replaceAll(Status.IiIIiiiiiiIiiI(""), Util.lineSeparator);
			return content;
		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), e);
		}
	}

}
