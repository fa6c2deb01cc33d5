/*
 * Builds a SOAP request by placing the principal tag, the header and the content between fixed
 * text pieces, and reduces the HTTP reply to the text of one node inside a single element. The
 * header and content are rewritten with replaceAll before insertion, and the reply is parsed with
 * external entity handling turned off.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.rlz;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseRLZ extends UniSoapNfse {

	/**
	 * Final, so the tag chosen at construction is used for every envelope this instance builds.
	 */
	private final String tagPrincipal;
	
	public UniSoapNfseRLZ(String endpoint, String soapAction, String tagPrincipal) {
		super(endpoint, soapAction);
		this.tagPrincipal = tagPrincipal;
	}
	
	@Override
	public String getEnvelope(String header, String content) {
		StringBuilder sb = new StringBuilder();
		sb.append(Alerta.IiIIiiiiiiIiiI(""));
		sb.append(tagPrincipal);
		sb.append(TcItemServico.IiIIiiiiiiIiiI(""));		
		// replaceAll treats the first value as a regular expression and replaces every match; a
		// null header or content throws NullPointerException here.
		sb.append(header.replaceAll(Alerta.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));		
		sb.append(Alerta.IiIIiiiiiiIiiI(""));
		sb.append(content.replaceAll(Alerta.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));				
		sb.append(TcItemServico.IiIIiiiiiiIiiI(""));
		sb.append(tagPrincipal);	
		sb.append(Alerta.IiIIiiiiiiIiiI(""));
		return sb.toString();
	}
	
	@Override
	public String getContent(HttpEntity httpEntity, String nsc) throws UnicoMensagemUsuarioException {		
		try {
			String retorno = super.getContent(httpEntity);
			SAXBuilder builder = new SAXBuilder();
			// Set before build so entity references and an external DTD in the reply are not
			// resolved.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builder.build(new StringReader(retorno));			
			Element content = getElement(doc.getRootElement(), TcItemServico.IiIIiiiiiiIiiI(""));
			// 2 & 5 is 0, so this returns the string value of the element's first child node; an
			// element with no children makes getContent(0) throw, and that is not caught here.
			return content.getContent(2 & 5).getValue();							
		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(Alerta.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	
}
