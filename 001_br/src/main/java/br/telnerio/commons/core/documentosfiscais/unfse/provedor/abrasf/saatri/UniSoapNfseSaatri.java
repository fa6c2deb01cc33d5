/*
 * Wraps a SOAP request with the user name and password given at construction, followed by the
 * principal tag, header and content, with fixed text pieces between them, and extracts one element
 * from the reply as text. getEnvelope reads the three fields set once in the constructor.
 * getContent parses the response body, serialises the chosen element and rewrites it with a series
 * of replaceAll calls.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class UniSoapNfseSaatri extends UniSoapNfse {

	private String tagPrincipal;			
	/**
	 * The credentials are written as plain text into every envelope, user name first and then
	 * password, ahead of the principal tag.
	 */
	private String usuario;
	private String senha;
	
	public UniSoapNfseSaatri(String endpoint, String soapAction, String usuario, String senha, String tagPrincipal) {
		super(endpoint, soapAction);		
		this.usuario = usuario;
		this.senha = senha;
		this.tagPrincipal = tagPrincipal;		
	}
	
	@Override
	public String getEnvelope(String header, String content) {
		StringBuilder sb = new StringBuilder();
		sb.append(Vendedor.IiIIiiiiiiIiiI(""));
		// The order is fixed: piece, usuario, piece, senha, piece, tag, piece, header, piece,
		// content, piece, tag, piece. A null value is appended by StringBuilder as the text null.
		sb.append(usuario);		
		sb.append(Coordinates.IiIIiiiiiiIiiI(""));
		sb.append(senha);
		sb.append(Vendedor.IiIIiiiiiiIiiI(""));
		sb.append(tagPrincipal);
		sb.append(Coordinates.IiIIiiiiiiIiiI(""));
		sb.append(header);		
		sb.append(Vendedor.IiIIiiiiiiIiiI(""));
		sb.append(content);		
		sb.append(Coordinates.IiIIiiiiiiIiiI(""));
		sb.append(tagPrincipal);	
		sb.append(Vendedor.IiIIiiiiiiIiiI(""));		
		return sb.toString();
	}
	
	@Override
	public String getContent(HttpEntity httpEntity, String nsc) throws UnicoMensagemUsuarioException {
		
		try {
			
			String retorno = super.getContent(httpEntity);
			
			SAXBuilder builder = new SAXBuilder();
			// These features are set before build so the parser does not resolve references
			// outside the reply text.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			Document doc = builder.build(new StringReader(retorno));
					
			Element content = getElement(doc.getRootElement(), Coordinates.IiIIiiiiiiIiiI(""));
			
			XMLOutputter xml = new XMLOutputter();
			// XMLOutputter writes the element with its own start and end tags; each replaceAll
			// below matches its first argument as a regular expression and works on the previous
			// result, so their order matters.
			retorno = xml.outputString(content);										
			retorno = retorno.replaceAll(Vendedor.IiIIiiiiiiIiiI(""), "");
			retorno = retorno.replaceAll(Coordinates.IiIIiiiiiiIiiI(""), "");
			retorno = retorno.replaceAll(Vendedor.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI("")); 
			retorno = retorno.replaceAll(Vendedor.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI("")); 
			
			return retorno;			
			
		} catch (JDOMException | IOException e) {
			// Both parse and read errors become UnicoMensagemUsuarioException, with the original
			// exception as the cause.
			throw new UnicoMensagemUsuarioException(Vendedor.IiIIiiiiiiIiiI(""), e);
		}
		
	}

	
}
