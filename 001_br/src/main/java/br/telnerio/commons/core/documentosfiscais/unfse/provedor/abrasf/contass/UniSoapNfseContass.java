/*
 * Wraps an outgoing NFS-e request inside a fixed pair of strings built around the configured tag
 * name. It also unwraps the SOAP reply: it parses the reply, takes the children of one named
 * element and rewrites the serialized text with a chain of regex replacements. Sending the
 * request, reading the body through the inherited getContent(entity) and locating elements through
 * getElement are left to UniSoapNfse; this class only shapes the request and response text.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.contass;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseContass extends UniSoapNfse {
    /**
     * Tag name written twice into every envelope built by getEnvelope, once before and once after
     * the request body.
     */
    private String tagPrincipal;

    public UniSoapNfseContass(String endPoint, String headerUrn, String tagPrincipal) {
        super(endPoint, headerUrn);
        this.tagPrincipal = tagPrincipal;
    }

    protected String getContentType() {
        return ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("");
    }

    /**
     * The request first goes through one regex replacement. It is then framed as prefix +
     * tagPrincipal + suffix + request + prefix + tagPrincipal + suffix, and 3 >> 2 evaluates to 0,
     * so the first piece lands at the start of the empty builder.
     */
    public String getEnvelope(String auctionUrn, String reqXML) {
        reqXML = reqXML.replaceAll(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        reqXML = new StringBuilder().insert(3 >> 2, PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).append(reqXML).append(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).toString();
        return reqXML;
    }

    public String getContent(HttpEntity entity, String auctionUrn) throws UnicoMensagemUsuarioException {
        try {
            String retorno = getContent(entity);
            SAXBuilder builder = new SAXBuilder();
            // External general and parameter entities and external DTD loading are switched off
            // before build, so the parser does not fetch outside resources named in the reply.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = builder.build(new StringReader(retorno));
            Element element = getElement(document.getRootElement(), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
            XMLOutputter xmlOutputter = new XMLOutputter();
            // Serializes only the element's children, so the element's own start and end tags are
            // not part of the returned text.
            retorno = xmlOutputter.outputString(element.getContent());
            // The four replaceAll calls run in order, each on the previous result, with each first
            // argument read as a regular expression, so reordering them can change the output.
            retorno = retorno.replaceAll(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
            retorno = retorno.replaceAll(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
            return retorno;
        } catch (JDOMException e) {
            throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        }
    }
}
