/*
 * Builds SOAP envelopes for a SOAP web service and pulls one element out of its responses, on top
 * of UniSoapNfse. getEnvelope wraps the body between fragments that each carry tagPrincipal, which
 * is fixed at construction. getContent reads the HTTP entity with the inherited
 * getContent(HttpEntity), rewrites the text with regex replacements when a name is given, and
 * parses it with JDOM with external entities turned off. It then takes the element chosen by the
 * inherited getElement and serialises it with more regex replacements. Parse and read failures are
 * rethrown as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class UniSoapNfseInfisc extends UniSoapNfse {
	
	/**
	 * Set once in the constructor and written twice into every envelope; a null value is
	 * concatenated as the text "null".
	 */
	private String tagPrincipal;
	
	public UniSoapNfseInfisc(String urlWebServiceSOAP, String namespace, String tagPrincipal) {
		super(urlWebServiceSOAP, namespace);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(String cabecalhoSoap, String bodySoap) {
		// Order of the pieces: fragment, tag, fragment, body, fragment, tag, fragment, so the body
		// sits between the two tag-bearing pieces; the body is inserted as given, without
		// escaping.
		return ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")+tagPrincipal+GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")+
				bodySoap+ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")+tagPrincipal+GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("");
	}	
	
	@Override
	public String getContent(HttpEntity httpEntity, String name) throws UnicoMensagemUsuarioException {
		try {
			String contentWithoutEncoding = getContent(httpEntity);
			// With a null or empty name, the name is replaced by a fixed value and the content is
			// parsed as read; otherwise the three rewrites below run first.
			if(Util.stringNullOrEmpty(name)) {
				name = ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("");
			} else {
				// replaceAll takes its first argument as a regular expression, and each pass works
				// on the output of the pass before.
				contentWithoutEncoding = contentWithoutEncoding.replaceAll(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
				contentWithoutEncoding = contentWithoutEncoding.replaceAll(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
				contentWithoutEncoding = contentWithoutEncoding.replaceAll(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
			}
			// the response comes from a remote service, so external entities are not resolved
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parsed root element and the chosen name go to the inherited getElement, and its
			// result is what gets serialised.
			Element content = getElement(builder.build(new StringReader(contentWithoutEncoding)).getRootElement(), name);
			// Four chained replaceAll calls: the first two delete their matches and the last two
			// substitute text, each seeing the output of the one before.
			return new XMLOutputter().outputString(content).replaceAll(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "").replaceAll(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "")
					.replaceAll(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))
					.replaceAll(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
		} catch(JDOMException | IOException exception) {
			// The original exception is kept as the cause.
			throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), exception);
		}
	}
	
}
