/*
 * Builds a SOAP request by placing the content between fixed text pieces around the configured
 * principal tag, and turns the HTTP reply into text. It parses the reply with external entity
 * handling turned off, serialises one element from it, and rewrites that text with a chain of
 * replaceAll calls.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evlarix.microterminal.ConexaoTerminal;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class UniSoapNfsePublica extends UniSoapNfse {

	/**
	 * Element name written into the envelope twice, once in the opening part and once in the
	 * closing part; it is set once in the constructor.
	 */
	private String tagPrincipal;

	public UniSoapNfsePublica(String endpoint, String soapAction, String tagPrincipal) {
		super(endpoint, soapAction);
		this.tagPrincipal = tagPrincipal;
	}
	
	@Override
	public String getEnvelope(String header, String content) {
		StringBuilder sb = new StringBuilder();
		// The envelope is assembled in a fixed order: piece, tag, piece, content, then piece, tag,
		// piece again.
		sb.append(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
		sb.append(tagPrincipal);
		sb.append(ConexaoTerminal.IiIIiiiiiiIiiI(""));
		sb.append(content);
		sb.append(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
		sb.append(tagPrincipal);
		sb.append(ConexaoTerminal.IiIIiiiiiiIiiI(""));
		return sb.toString();
	}
	
	@Override
	public String getContent(HttpEntity httpEntity, String nsc) throws UnicoMensagemUsuarioException {		
		try {
			// Reads the raw response body through the base class, then parses it into a DOM so a
			// single element can be taken out.
			String retorno = super.getContent(httpEntity);
			SAXBuilder builder = new SAXBuilder();			
			// These features are set before build so the parser does not resolve external entities
			// or load an external DTD named in the reply.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builder.build(new StringReader(retorno));			
			Element content = getElement(doc.getRootElement(), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
			
			XMLOutputter xml = new XMLOutputter();
			// Serialises the element with its own tags; each replaceAll below matches its first
			// argument as a regular expression and works on the previous result, so their order
			// matters.
			retorno = xml.outputString(content);												
			retorno = retorno.replaceAll(ConexaoTerminal.IiIIiiiiiiIiiI(""), "");
			retorno = retorno.replaceAll(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), "");
			retorno = retorno.replaceAll(ConexaoTerminal.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")); 
			retorno = retorno.replaceAll(ConexaoTerminal.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI("")); 
			return retorno;
		} catch (JDOMException | IOException e) {
			// Parse and read failures both become UnicoMensagemUsuarioException, with the original
			// exception kept as the cause.
			throw new UnicoMensagemUsuarioException(ConexaoTerminal.IiIIiiiiiiIiiI(""), e);
		}
	}

		

}
