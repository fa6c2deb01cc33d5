/*
 * Talks SOAP to a second provider variant. getEnvelope wraps the soap text and the content between
 * decoded pieces and copies of the main tag. getContent parses the HTTP reply, finds one element
 * under its root and returns that element serialized as XML after several pattern replacements. A
 * reply that lacks the element, or that fails to read or parse, becomes a user-facing exception.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseEeL2 extends UniSoapNfse {
   private String tagPrincipal;

   public UniSoapNfseEeL2(String endpoint, String soapAction, String tagPrincipal) {
      super(endpoint, soapAction);
      this.tagPrincipal = tagPrincipal;
   }

   @Override
   public String getEnvelope(String soap, String conteudoSoap) {
      // The pieces come in a fixed order: the main tag twice before the soap text, then the
      // content, then the main tag twice again. Insert at 0 on an empty builder acts as an append.
      return new StringBuilder()
         .insert(0, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))
         .append(this.tagPrincipal)
         .append(ContatoClienteREST.IiIIiiiiiiIiiI(""))
         .append(this.tagPrincipal)
         .append(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))
         .append(soap)
         .append(ContatoClienteREST.IiIIiiiiiiIiiI(""))
         .append(conteudoSoap)
         .append(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))
         .append(this.tagPrincipal)
         .append(ContatoClienteREST.IiIIiiiiiiIiiI(""))
         .append(this.tagPrincipal)
         .append(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))
         .toString();
   }

   @Override
   public String getContent(HttpEntity httpEntity, String recurso) throws UnicoMensagemUsuarioException {
      try {
         // Reads the body through the single-argument getContent inherited from the base class and
         // keeps the raw text for error messages.
         String content = this.getContent(httpEntity);
         SAXBuilder builder = new SAXBuilder();
         // the response comes from a remote service, so external entities are not resolved
         builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
         builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         // The element is searched from the root through the base class's getElement, and the
         // search can return null.
         Element soapBody = this.getElement(builder.build(new StringReader(content)).getRootElement(), ContatoClienteREST.IiIIiiiiiiIiiI(""));
         // When no element is found, the raw reply text goes into both the message and the wrapped
         // RuntimeException cause, together with the resource name.
         if (soapBody == null) {
            throw new UnicoMensagemUsuarioException(
               GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""),
               ContatoClienteREST.IiIIiiiiiiIiiI("")
                  + recurso
                  + GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")
                  + content,
               new RuntimeException(content)
            );
         } else {
            // The four replacements run in sequence on the serialized element. Each pattern is a
            // regular expression, and each later step works on the output of the earlier ones.
            String xml = new XMLOutputter().outputString(soapBody);
            xml = xml.replaceAll(ContatoClienteREST.IiIIiiiiiiIiiI(""), "");
            xml = xml.replaceAll(
               GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), ""
            );
            xml = xml.replaceAll(
               ContatoClienteREST.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")
            );
            return xml.replaceAll(
               ContatoClienteREST.IiIIiiiiiiIiiI(""),
               GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")
            );
         }
      } catch (JDOMException | IOException e) {
         // Read and parse failures are wrapped with the original exception kept as the cause.
         throw new UnicoMensagemUsuarioException(ContatoClienteREST.IiIIiiiiiiIiiI(""), e);
      }
   }
}
