/*
 * Builds a SOAP request body by putting the payload between two wrappers that both name a
 * configured main tag, and pulls one element's text out of the response. getEnvelope and
 * getContent override hooks of UniSoapNfse, and the parent gets the endpoint and SOAP action. The
 * only state is tagPrincipal, which is fixed when the object is built and read by both wrappers.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.desenvolved;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class UniSoapNfseDesenvolveD extends UniSoapNfse {

	/**
	 * Set once in the constructor, so the opening and closing wrappers always name the same tag.
	 */
	private String tagPrincipal;

	public UniSoapNfseDesenvolveD(String endPoint, String soapAction, String tagPrincipal) {
		super(endPoint, soapAction);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(String xml, String xmlValue) {
		// Each wrapper is three pieces: a prefix string, tagPrincipal, then a suffix string. Only
		// xmlValue goes between them.
		return new StringBuilder("")
				.append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
				.append(xmlValue)
				.append(CancelarArquivoResult.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")).toString();
	}

	@Override
	public String getContent(HttpEntity  httpEntity, String tagResposta) throws UnicoMensagemUsuarioException {
		try {
			var xmlResposta = getContent(httpEntity);
			var reader = new SAXBuilder();
			// These three settings stop the parser from resolving external general or parameter
			// entities and from loading an external DTD while it reads the response.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			var docResposta = reader.build(new StringReader(xmlResposta));
			var rootElementResposta = docResposta.getRootElement();
			var return1 = getElement(rootElementResposta, CancelarArquivoResult.IiIIiiiiiiIiiI(""));
			// 3 >> 2 is 0, so this takes the first content node of the found element and returns
			// its text.
			return return1.getContent(3 >> 2).getValue();
			
			
		} catch (JDOMException | IOException e) {
			// Parse and read failures are rethrown as the user-message exception, with the
			// original exception kept as the cause.
			throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), e);
		}
	}
}
