/*
 * Builds a request envelope and reads back a result for the SOAP client base class UniSoapNfse,
 * which supplies the url, the soapAction, the raw body reader and the element lookup. getEnvelope
 * places the header and data payloads between fixed fragments and the configured principal tag.
 * getContent parses the response, finds one element, serializes it and rewrites the text with a
 * chain of regex replacements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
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

public class UniSoapNfseGiss extends UniSoapNfse {

	/**
	 * Set once in the constructor and written twice into each envelope, once near the start and
	 * once near the end.
	 */
	private String tagPrincipal;

	public UniSoapNfseGiss(String url, final String soapAction, final String tagPrincipal) {
		super(url, soapAction);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(final String cabecalho, final String dados) {
		// Order is fragment, tag, fragment, cabecalho, fragment, dados, fragment, tag, fragment;
		// cabecalho and dados go in as given, so they must already be well-formed markup.
		final StringBuilder builder = new StringBuilder();
		builder
				.append(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""))//$NON-NLS-1$
				.append(this.tagPrincipal)
				.append(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""))//$NON-NLS-1$
				.append(cabecalho)
				.append(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""))//$NON-NLS-1$
				.append(dados)
				.append(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""))//$NON-NLS-1$
				.append(this.tagPrincipal)
				.append(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));//$NON-NLS-1$
		return builder.toString();
	}

	@Override
	public String getContent(final HttpEntity resultadoString, final String tagRetorno) throws UnicoMensagemUsuarioException {
		try {
			// The one-argument superclass overload turns the HTTP entity into the response text.
			final String strResponse = this.getContent(resultadoString);
			final SAXBuilder builder = new SAXBuilder();
			// With these three features off, the parser does not load external entities or an
			// external DTD, so only the response text is read.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			final Document doc = builder.build(new StringReader(strResponse));
			final Element elementRoot = doc.getRootElement();
			// the returned element is looked up by a fixed tag, not by tagRetorno
			final Element element = this.getElement(elementRoot, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
			if (element == null) {
				// A response without the element gives an empty string rather than an exception.
				return ""; //$NON-NLS-1$
			}
			final XMLOutputter outputter = new XMLOutputter();
			String xmlResultado = outputter.outputString(element);
			// replaceAll reads its first argument as a regular expression, and each step works on
			// the previous step's output, so changing the order changes the result.
			xmlResultado = xmlResultado.replaceAll(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$
			xmlResultado = xmlResultado.replaceAll(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$
			xmlResultado = xmlResultado.replaceAll(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
					ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
			xmlResultado = xmlResultado.replaceAll(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""),
					ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
			xmlResultado = xmlResultado.replaceAll(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$
			// The last pattern becomes Util.lineSeparator instead of being removed.
			return xmlResultado.replaceAll(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Util.lineSeparator); //$NON-NLS-1$
		} catch (JDOMException | IOException e) {
			// Read and parse failures both become UnicoMensagemUsuarioException, with the original
			// exception kept as the cause.
			throw new UnicoMensagemUsuarioException(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), e); //$NON-NLS-1$
		}
	}
}
