/*
 * Adapts the shared SOAP client to a service whose requests are wrapped under a configurable main
 * tag and whose replies carry the payload inside a nested element. getEnvelope cleans the body and
 * header strings and splices them between fixed text around tagPrincipal. getContent reads the
 * HTTP reply, parses it, picks one element and rewrites its serialized text.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issdigital;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evdemex.pojo.ComprovanteEntrega;

public class UniSoapNfseISSDigital extends UniSoapNfse {

    /**
     * Set once in the constructor and written twice into every envelope, once after the opening
     * text and once before the closing text.
     */
    private String tagPrincipal;

    public UniSoapNfseISSDigital(String url, String SOAPAction, String tagPrincipal) {
        super(url, SOAPAction);
        this.tagPrincipal = tagPrincipal;
    }

    @Override
    public String getEnvelope(final String xml, final String cabecalho) {

        // replaceAll treats its first argument as a regular expression, so the pattern is matched
        // as a regex rather than literally; the header gets the same substitution below.
        String xmlStr = xml.replaceAll(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));
        String cabecalhoStr = cabecalho.replaceAll(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

        return new StringBuilder()
                .append(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                .append(tagPrincipal).append(ComprovanteEntrega.IiIIiiiiiiIiiI("")).append(xmlStr).append(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                .append(cabecalhoStr).append(ComprovanteEntrega.IiIIiiiiiiIiiI("")).append(tagPrincipal).append(NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                .toString();
    }

    @Override
    public String getContent(HttpEntity httpEntity, String tag) throws UnicoMensagemUsuarioException {
        try {

            String response = getContent(httpEntity);

            SAXBuilder builder = new SAXBuilder();
            // the response comes from a remote service: do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // A malformed reply makes build throw JDOMException, which the catch below turns into
            // a user-facing exception.
            Document document = builder.build(new StringReader(response));

            Element element = document.getRootElement();
            element = getElement(element, ComprovanteEntrega.IiIIiiiiiiIiiI(""));

            XMLOutputter xmlOutputter = new XMLOutputter();
            String str = xmlOutputter.outputString(element);

            // The four replacements run in order, each on the result of the one before, so
            // reordering them can change the final text.
            str = str.replaceAll(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "");
            str = str.replaceAll(ComprovanteEntrega.IiIIiiiiiiIiiI(""), "");
            str = str.replaceAll(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));
            str = str.replaceAll(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

            return str;

        } catch (JDOMException | IOException e) {
            // Parse and read failures are rethrown with the original exception kept as the cause.
            throw new UnicoMensagemUsuarioException(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), e);
        }
    }

}
