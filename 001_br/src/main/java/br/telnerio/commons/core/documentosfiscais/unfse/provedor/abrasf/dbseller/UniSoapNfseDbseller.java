/*
 * Frames NFS-e request XML between two strings built around the configured tag name. A SOAP reply
 * is turned into text by parsing it, serializing one named element found through the inherited
 * getElement, and rewriting that text with six ordered regex replacements. Parse errors and read
 * errors from the inherited getContent(entity) are both reported as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.dbseller;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseDbseller extends UniSoapNfse {

    private String tagPrincipal;

    public UniSoapNfseDbseller(String endPoint, String headerUrn, String tagPrincipal) {
        super(endPoint, headerUrn);
        this.tagPrincipal = tagPrincipal;
    }

    public String getEnvelope(String auctionUrn, String reqXML) {
        // The request body is kept as given and framed as prefix + tagPrincipal + suffix + body +
        // prefix + tagPrincipal + suffix. The expression 3 >> 2 evaluates to insert position 0.
        reqXML = new StringBuilder().insert(3 >> 2, IbsUfIPM.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(InformacaoDesconto.IiIIiiiiiiIiiI("")).append(reqXML).append(IbsUfIPM.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(InformacaoDesconto.IiIIiiiiiiIiiI("")).toString();
        return reqXML;
    }

    public String getContent(HttpEntity entity, String auctionUrn) throws UnicoMensagemUsuarioException {
        try {
            String retorno = getContent(entity);
            SAXBuilder builder = new SAXBuilder();
            // External entity resolution and external DTD loading are disabled before the reply is
            // parsed, so no outside resource is fetched.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = builder.build(new StringReader(retorno));
            Element element = getElement(document.getRootElement(), IbsUfIPM.IiIIiiiiiiIiiI(""));
            XMLOutputter xmlOutputter = new XMLOutputter();
            // Serializes the element itself, including its own start and end tags, rather than
            // only its children.
            retorno = xmlOutputter.outputString(element);
            // Replacements apply in order on the running result, with each first argument read as
            // a regex. The last one maps its matches to the line separator held in Util.
            retorno = retorno.replaceAll(InformacaoDesconto.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(IbsUfIPM.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(InformacaoDesconto.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
            retorno = retorno.replaceAll(InformacaoDesconto.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
            retorno = retorno.replaceAll(InformacaoDesconto.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(IbsUfIPM.IiIIiiiiiiIiiI(""), Util.lineSeparator);
            return retorno;
        } catch (JDOMException e) {
            // Both parse and I/O failures keep the original exception as the cause of the rethrown
            // one.
            throw new UnicoMensagemUsuarioException(InformacaoDesconto.IiIIiiiiiiIiiI(""), e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(InformacaoDesconto.IiIIiiiiiiIiiI(""), e);
        }
    }
}
