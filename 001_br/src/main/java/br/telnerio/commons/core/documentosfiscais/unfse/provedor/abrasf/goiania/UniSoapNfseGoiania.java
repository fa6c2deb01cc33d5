/*
 * Adapts the generic SOAP client UniSoapNfse: outgoing content is wrapped between fixed fragments
 * around a configurable main tag, and a result element is extracted from the response. getContent
 * reads the raw entity through the inherited reader, applies textual replacements, parses with
 * JDOM and looks up a result element, trying a second lookup if the first finds nothing. It then
 * re-serializes that element, cleans it and wraps it again.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseGoiania extends UniSoapNfse {

	/**
	 * Tag name inserted into the envelope on both sides of the content.
	 */
	private String tagPrincipal;

	public UniSoapNfseGoiania(final String url, final String metodo,  final String tagPrincipal) {
		super(url, metodo);
		this.tagPrincipal =  tagPrincipal;
	}

	@Override
	public String getEnvelope(final String cabecalho, final String conteudo) {

		// Layout: fragment, main tag, fragment, content, fragment, main tag, fragment.
		StringBuilder xml = new StringBuilder();

		xml.append(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
		xml.append(this.tagPrincipal);
		xml.append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
		xml.append(conteudo);
		xml.append(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
		xml.append(this.tagPrincipal);
		xml.append(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));

		return xml.toString();
	}

	@Override
	public String getContent(final HttpEntity ent, final String conteudo) throws UnicoMensagemUsuarioException {
		try {
			String xml = this.getContent(ent);
			// These replaceAll calls use their arguments as regular expressions, and later
			// replacements act on the output of earlier ones.
			xml = xml.replaceAll(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), "");
			xml = xml.replaceAll(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
			xml = xml.replaceAll(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
			final SAXBuilder saxBuilder = new SAXBuilder();
			// the response comes from a remote service: refuse DOCTYPE declarations (external entities)
			saxBuilder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// Parsing the normalized text; malformed XML surfaces as JDOMException and is wrapped
			// below.
			final Document saida = saxBuilder.build(new StringReader(xml));
			final Element body = this.getElement(saida.getRootElement(), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
			Element domElement = body;
			// Fallback lookup from the root when the first lookup finds nothing.
			if(domElement == null) {
				Element soapResponse = saida.getRootElement();

				domElement = this.getElement(soapResponse, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
			}
			if(domElement == null) {
				// Neither lookup matched; the message includes the request content and the
				// normalized response to help diagnosis.
				throw new UnicoMensagemUsuarioException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI("") + conteudo + ObservacaoFiscoCFE.IiIIiiiiiiIiiI("") + xml, new RuntimeException(xml));
			}
			final XMLOutputter outputter = new XMLOutputter();
			// Serializes only the located element, dropping the surrounding envelope.
			xml = outputter.outputString(domElement);
			xml = xml.replaceAll(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), "");
			xml = xml.replaceAll(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), "");
			xml = xml.replaceAll(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
			xml = xml.replaceAll(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));

			// The cleaned element text is returned between two fixed fragments.
			return PendenciaSistemaRN.IiIIiiiiiiIiiI("") + xml + ObservacaoFiscoCFE.IiIIiiiiiiIiiI("");
		} catch(final JDOMException | IOException e) {
			// Parse and read failures become a user-facing exception carrying the cause.
			throw new UnicoMensagemUsuarioException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), e);
		}
	}
}
