/*
 * Builds the request body for an NFS-e SOAP call by placing the given content between fixed text
 * fragments and the configured main tag, and turns the reply into a string. The reply is read with
 * the inherited getContent(HttpEntity), parsed with JDOM and searched with the inherited
 * getElement. The result is the value of the first content node of one child element, after two
 * text replacements. Nothing is kept between calls except tagPrincipal, which is set once in the
 * constructor.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.abaco;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.RegistroTabela;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseAbaco extends UniSoapNfse {

  /**
   * Written twice in getEnvelope, once before the content and once after the tag name, so one
   * value opens and closes the wrapper.
   */
  private String tagPrincipal;

  public UniSoapNfseAbaco(String endereco, String nametag, String tagPrincipal) {
    super(endereco, nametag);
    this.tagPrincipal = tagPrincipal;
  }
  
  /**
   * Retorna o envelope com o conteúdo informado.
   * 
   * @return String no formato XML
   */
  @Override
  public String getEnvelope(String conteudo, String tagName) {
    // replaceAll treats its first argument as a regular expression and its second as a replacement
    // string that may hold group references, so both inputs are rewritten by pattern before they
    // are placed.
    conteudo = conteudo.replaceAll(RegistroTabela.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
    tagName = tagName.replaceAll(RegistroTabela.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
    
    StringBuilder innerXML = new StringBuilder(); 
    // The order is fragment, tagPrincipal, fragment, content, fragment, tagName, fragment,
    // tagPrincipal, fragment, so tagName appears only after the content, before the closing main
    // tag.
    innerXML.append(RegistroTabela.IiIIiiiiiiIiiI(""))
      .append(tagPrincipal)
      .append(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
      .append(conteudo)
      .append(RegistroTabela.IiIIiiiiiiIiiI(""))
      .append(tagName)
      .append(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
      .append(tagPrincipal)
      .append(RegistroTabela.IiIIiiiiiiIiiI(""));

    return (innerXML.toString());
  }

  @Override
  public String getContent(HttpEntity resposta, String nometag) throws UnicoMensagemUsuarioException {
    try {
      String cont = getContent(resposta);
      SAXBuilder sax = new SAXBuilder();
      // These three features stop the parser from resolving external entities or loading an
      // external DTD, so only the reply text itself is parsed.
      sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      Document doc = sax.build(new StringReader(cont));
      Element elem = doc.getRootElement();
      Element retorno = getElement(elem, TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
      // 3 & 4 evaluates to 0, so this reads the first content node of retorno; a null retorno or
      // an empty element raises a runtime exception that the catch below does not handle.
      String resultado = retorno.getContent(3 & 4).getValue();
      resultado = resultado.replaceAll(RegistroTabela.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
      resultado = resultado.replaceAll(RegistroTabela.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
      
      return (resultado);
    } catch (JDOMException | IOException ex) {
      // Only parse and read failures are wrapped, with the original exception kept as the cause.
      throw new UnicoMensagemUsuarioException(RegistroTabela.IiIIiiiiiiIiiI(""), ex);
    }
  }
}
