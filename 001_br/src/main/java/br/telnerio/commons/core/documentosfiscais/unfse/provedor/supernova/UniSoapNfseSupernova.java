/*
 * Adapts the shared SOAP NFS-e client to a provider whose request is the XML payload wrapped in
 * fragments built around a configurable tag. getEnvelope builds the request body. getContent reads
 * the HTTP reply through the inherited reader, parses it, finds one named element, and rewrites
 * that element's serialized text before returning it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.supernova;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class UniSoapNfseSupernova extends UniSoapNfse {

    /**
     * Set once in the constructor and placed on both sides of the payload, so the opening and
     * closing wrappers always carry the same tag.
     */
    private String tagPrincipal;

    public UniSoapNfseSupernova(String urlWsdl, String dialeto, String tagPrincipal) {
        super(urlWsdl, dialeto);
        this.tagPrincipal = tagPrincipal;
    }

    @Override
    public String getEnvelope(String header, String xml)
    {
        // The order is fixed as fragment, tag, fragment, payload, fragment, tag, fragment, and xml
        // is inserted as is, with no escaping.
        String envelope = "" +
                DeliveryAddress.IiIIiiiiiiIiiI("") + tagPrincipal + InformacaoCFECanc.IiIIiiiiiiIiiI("") +
                xml +
                DeliveryAddress.IiIIiiiiiiIiiI("") + tagPrincipal + InformacaoCFECanc.IiIIiiiiiiIiiI("");

        return envelope;
    }

    @Override
    public String getContent(HttpEntity entity, String methodResponse)
            throws UnicoMensagemUsuarioException {
        try {
            String content = getContent(entity);

            SAXBuilder builder = new SAXBuilder();
            // the response comes from a remote server: do not resolve external entities or DTDs
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc;
            doc = builder.build(new StringReader(content));

            Element root = doc.getRootElement();

            Element consultaLote = getElement(root, DeliveryAddress.IiIIiiiiiiIiiI(""));
            // When the element is missing, the raw response goes into the message after
            // methodResponse and also into the wrapped cause, so the server's reply is kept.
            if (consultaLote == null){
                throw new UnicoMensagemUsuarioException(InformacaoCFECanc.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI("") + methodResponse + InformacaoCFECanc.IiIIiiiiiiIiiI("") + content, new RuntimeException(content));
            }

            XMLOutputter saida = new XMLOutputter();
            String data = saida.outputString(consultaLote);
            // replaceAll reads its first argument as a regular expression, and each step works on
            // the result of the one before, so reordering these lines can change the output.
            data = data.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), "").replaceAll(InformacaoCFECanc.IiIIiiiiiiIiiI(""), "");
            data = data.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""));
            data = data.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""));
            data = data.replaceAll(DeliveryAddress.IiIIiiiiiiIiiI(""), "");
            // The last step turns its match into the platform line separator.
            data = data.replaceAll(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Util.lineSeparator);
            return data;
        } catch (JDOMException | IOException e) {
            // Parse and read failures are rethrown as UnicoMensagemUsuarioException with the
            // original exception as the cause.
            throw new UnicoMensagemUsuarioException(DeliveryAddress.IiIIiiiiiiIiiI(""), e);
        }
    }
}
