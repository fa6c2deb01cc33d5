/*
 * Builds a SOAP request around an NFS-e body using one main tag and extracts the answer XML from
 * the service reply. getEnvelope first rewrites pattern matches inside the body and then surrounds
 * it with pieces built from tagPrincipal, ignoring the header argument. getContent parses the HTTP
 * entity with external entities and DTD loading turned off. It then looks up a fixed element,
 * serialises it and applies four ordered regex replacements. tagPrincipal is set only in the
 * constructor and is used only when building the envelope.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.govdigital;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseGovDigital extends UniSoapNfse {
    private String tagPrincipal;

    public UniSoapNfseGovDigital(String endPoint, String soapAction, String tag) {
        super(endPoint, soapAction);
        tagPrincipal = tag;
    }

    @Override
    public String getEnvelope(String cabecalho, String conteudo) {
        // Every regex match of a fixed piece in conteudo is replaced before wrapping, so the body
        // the caller passed is altered; a null conteudo fails here with a NullPointerException.
        conteudo = conteudo.replaceAll(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

        return (
                ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + tagPrincipal +
                        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") +
                                conteudo +
                        ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + tagPrincipal +
                        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
        );
    }

    @Override
    public String getContent(HttpEntity httpEntity, String tag) throws UnicoMensagemUsuarioException {
        try {
            String content = getContent(httpEntity);

            Document document = criarSAXBuilder().build(new StringReader(content));
            // The element name here is fixed and, unlike the envelope, does not depend on
            // tagPrincipal.
            Element element = getElement(document.getRootElement(), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

            // If the element is missing, the raw reply is kept in both the message and the cause
            // so that the unexpected answer can be seen.
            if (element == null) {
                throw new UnicoMensagemUsuarioException(
                        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                        ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("") + tag
                                + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + content,
                        new RuntimeException(content)
                );
            }

            XMLOutputter xmlOutputter = new XMLOutputter();
            String soap = xmlOutputter.outputString(element);

            // The four replacements run in order on the serialised element, two deleting and two
            // substituting, so reordering them can change the result when one replacement produces
            // text a later pattern matches.
            soap = soap.replaceAll(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "");
            soap = soap.replaceAll(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
            soap = soap.replaceAll(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            soap = soap.replaceAll(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

            return soap;
        } catch (JDOMException | IOException e) {
            // Read and parse failures are rethrown as the user-facing exception with the cause
            // attached.
            throw new UnicoMensagemUsuarioException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * A new builder per call, with external entities and external DTD loading off, so parsing uses
     * only the received text.
     */
    private static SAXBuilder criarSAXBuilder() {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }
}
