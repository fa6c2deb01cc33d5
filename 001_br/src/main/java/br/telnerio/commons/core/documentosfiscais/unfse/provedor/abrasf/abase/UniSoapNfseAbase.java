/*
 * Wraps request content in a fixed envelope around the configured main tag and supplies its own
 * content type to the parent class. On the reply, it parses the body with JDOM, takes the children
 * of one element and writes them back out as XML text. It cleans that text with four replacements
 * and cuts out the span that runs from the opening marker of nometag to just past its closing
 * marker. When a given fragment is present, it then drops two single characters inside that span.
 * The steps run in one fixed order, and each works on the text left by the previous one.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.abase;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseAbase extends UniSoapNfse {
  
  /**
   * Fixed at construction and written both before the content and after the tag name in
   * getEnvelope.
   */
  private final String tagPrincipal;
  
  public UniSoapNfseAbase(String endereco, String nametag, String tagPrincipal) {
    super(endereco, nametag);
    this.tagPrincipal = tagPrincipal;
  }

  /**
   * Overrides the content type inherited from UniSoapNfse.
   */
  @Override
  protected String getContentType() {
    return CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
  }
  
  /**
   * Retorna o envelope com o conteúdo informado.
   * 
   * @return String no formato XML
   */
  @Override
  public String getEnvelope(String conteudo, String tagName) {
    // Same layout as a fragment, tag, fragment, content, fragment, tagName, fragment, tag,
    // fragment sequence, with tagName only in the closing part.
    StringBuilder envelop = new StringBuilder();
    envelop.append(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
    envelop.append(tagPrincipal);
    envelop.append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    envelop.append(conteudo);
    envelop.append(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
    envelop.append(tagName);
    envelop.append(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    envelop.append(tagPrincipal);
    envelop.append(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
    
    return (envelop.toString());
  }

  @Override
  public String getContent(HttpEntity resposta, String nometag) throws UnicoMensagemUsuarioException {
    try {
      String cont = getContent(resposta);
      SAXBuilder sax = new SAXBuilder();
      sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      Document doc = sax.build(new StringReader(cont));
      Element elem = doc.getRootElement();
      Element retorno = getElement(elem, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      // Only the children of retorno are written out, not the element itself, so the later index
      // searches work on plain text.
      String contenido = new XMLOutputter().outputString(retorno.getContent());
      // The first two replacements delete matches and the next two substitute text, and they run
      // in this order because each one sees the result of the last.
      contenido = contenido.replaceAll(ValoresNfseTinus.IiIIiiiiiiIiiI(""), "");
      contenido = contenido.replaceAll(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
      contenido = contenido.replaceAll(ValoresNfseTinus.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      contenido = contenido.replaceAll(ValoresNfseTinus.IiIIiiiiiiIiiI(""), CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      
      // 2 & 5 is 0, so inserting into an empty builder gives just the fragment followed by
      // nometag; indexOf returns -1 if that marker is missing.
      int inicioIdentificadoSCORourl = contenido.indexOf(new StringBuilder().insert(
          2 & 5, 
          ValoresNfseTinus.IiIIiiiiiiIiiI("")).append(nometag).toString());
      int finalIdentificadoSCORourl = contenido.indexOf(new StringBuilder().insert(
          2 & 5, 
          CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(nometag).toString());
      
      // The end index is the closing marker's start, plus the length of fragment plus nometag,
      // plus 2 ^ 3 = 1. For example, with a closing start of 50 and a 10-character marker, the
      // span ends at 61, exclusive. A missing marker makes substring throw
      // StringIndexOutOfBoundsException, which the catch does not handle.
      String sCOR = contenido.substring(
          inicioIdentificadoSCORourl,
          finalIdentificadoSCORourl + new StringBuilder().insert(
              5 >> 3, 
              ValoresNfseTinus.IiIIiiiiiiIiiI("")).append(nometag).toString().length() + (2 ^ 3));

      if (sCOR.contains(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {

        // iXML is the index of one fragment plus the length of another, minus one; fXML is one
        // past the next match at or after iXML.
        int iXML = sCOR.indexOf(ValoresNfseTinus.IiIIiiiiiiIiiI("")) +
            CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("").length() - 1;
        int fXML = sCOR.indexOf(ValoresNfseTinus.IiIIiiiiiiIiiI(""), iXML) + 1;

        // The three pieces are [0, iXML), [iXML+1, fXML-1) and [fXML, end), so the characters at
        // iXML and fXML-1 are dropped. For example, iXML 4 and fXML 10 remove indexes 4 and 9. The
        // empty appends add nothing.
        sCOR = new StringBuilder().insert(
            5 >> 3, 
            sCOR.substring(5 >> 3, iXML))
              .append("").append(sCOR.substring(iXML + 1, fXML - 1))
              .append("").append(sCOR.substring(fXML)).toString();
      }
      
      return sCOR;
    }
    catch (JDOMException | IOException ex) {
      // Parse and read failures become a user-message exception that keeps the cause.
      throw new UnicoMensagemUsuarioException(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ex);
    }
  }
}
