/*
 * Wraps Simpliss request XML in a SOAP envelope and pulls the reply out of the SOAP response.
 * getEnvelope cleans both arguments with the same regex substitution and places the first before
 * the second inside the main tag. getContent reads the HTTP entity through the parent, parses it
 * with JDOM, takes the response element and rewrites its serialized text with five regex
 * substitutions before returning it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Classe que cria o Envelope SOAP para o provedor Simpliss
 *
 */
public class UniSoapNfseSimpliss2 extends UniSoapNfse {

   private final String tagPrincipal;

   public UniSoapNfseSimpliss2(String enderecoNfse, String versaoNFSe, String tagPrincipal) {
      super(enderecoNfse, versaoNFSe);
      this.tagPrincipal = tagPrincipal;
   }

   @Override
   public String getEnvelope(String xmlReq, String metodo) {

       // After cleaning, the first argument goes ahead of the second in the envelope, so callers
       // must pass them in that order.
       String xmlCabecaLimpo = xmlReq
			.replaceAll(
					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
					StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
       String xmlReqLimpo = metodo
    		   .replaceAll(
    				   TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 
    				   StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));

       return TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
			+ tagPrincipal
			+ StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + xmlCabecaLimpo + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") + xmlReqLimpo + StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") 
			+ tagPrincipal
			+ TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("");
   }

   @Override
   public String getContent(HttpEntity httpEntity, String tag) throws UnicoMensagemUsuarioException {
      try {
    	  // The parent reads the entity into text. A body that is not well-formed XML makes
    	  // SAXBuilder throw JDOMException, which is turned into the user-facing exception below.
    	  String content = getContent(httpEntity);

	      //obtém o envelope soap (elemento principal)
	      Element rootElement = new SAXBuilder().build(new StringReader(content)).getRootElement();
	
	      //obtém o elemento de resposta
	      Element responseElement = getElement(rootElement, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
	      String retorno = new XMLOutputter().outputString(responseElement);
	      
	      // The first three substitutions delete their matches and the last two replace one marker
	      // with another. Because replaceAll is regex-based, any pattern characters in the markers
	      // are read as regex syntax.
	      retorno = retorno
					.replaceAll(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "");
	      retorno = retorno
			.replaceAll(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "");
	      retorno = retorno
			.replaceAll(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "");
	      retorno = retorno
	  			.replaceAll(
	  					StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 
	  					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") );
	      retorno = retorno
	  			.replaceAll(
	  					StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 
	  					TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("") );
	      return retorno;
      } catch (JDOMException | IOException e) {
         throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), e );
      }
   }
}
