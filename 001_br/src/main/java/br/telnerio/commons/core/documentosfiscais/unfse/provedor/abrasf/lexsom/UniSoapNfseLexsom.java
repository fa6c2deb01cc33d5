/*
 * Sends and reads SOAP messages for another provider using the same flow. Here both the response
 * element name and the text stripped from the result are built from the main tag. getEnvelope
 * places the content between two occurrences of that tag. getContent parses the response, picks
 * the element, serializes it and cleans the text with regex replacements. It raises a user
 * exception when the element is missing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.lexsom;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseLexsom extends UniSoapNfse {

    private final String tagPrincipal;

    public UniSoapNfseLexsom(String urlWsdl, String acaoWebService, String tagPrincipal) {
        super(urlWsdl, acaoWebService);
        this.tagPrincipal = tagPrincipal;
    }

    @Override
    public String getEnvelope(String nomeOperacao, String content) {
        String envlope = QrCodePixItau.IiIIiiiiiiIiiI("") +
                tagPrincipal +
                ParcelaIPM.IiIIiiiiiiIiiI("") +
                content +
                QrCodePixItau.IiIIiiiiiiIiiI("") +
                tagPrincipal +
                ParcelaIPM.IiIIiiiiiiIiiI("");
        return envlope;
    }

    @Override
    public String getContent(HttpEntity entity, String regex)
            throws UnicoMensagemUsuarioException {
        try {
            String content = getContent(entity);
            SAXBuilder saxBuilder = new SAXBuilder();
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            saxBuilder.setExpandEntities(false);
            Element element;
            element = saxBuilder.build(new StringReader(content)).getRootElement();
            // The name looked up is the main tag plus a fixed suffix. The null check below is what
            // reports a response that lacks this element.
            element = getElement(element, tagPrincipal + QrCodePixItau.IiIIiiiiiiIiiI(""));

            // The error text joins the regex argument and the full raw response. The raw response
            // is also the message of the attached cause, so the unexpected reply can be inspected.
            if (element == null) {
                throw new UnicoMensagemUsuarioException(ParcelaIPM.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI("") + regex + ParcelaIPM.IiIIiiiiiiIiiI("") + content, new RuntimeException(content));
            }

            XMLOutputter xmlOutputter = new XMLOutputter();
            String retorno = xmlOutputter.outputString(element);

            // The first two patterns are built around the main tag and their matches are deleted.
            // The last two are fixed patterns replaced with fixed text. Because each pass is a
            // regular expression, any regex metacharacters in the main tag take effect.
            retorno = retorno.replaceAll(QrCodePixItau.IiIIiiiiiiIiiI("") + tagPrincipal + ParcelaIPM.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(QrCodePixItau.IiIIiiiiiiIiiI("") + tagPrincipal + ParcelaIPM.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(QrCodePixItau.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""));
            retorno = retorno.replaceAll(QrCodePixItau.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""));

            return retorno;
        } catch (JDOMException | IOException e) {
            // Parse and read failures are wrapped in the user-facing exception, keeping the
            // original cause.
            throw new UnicoMensagemUsuarioException(QrCodePixItau.IiIIiiiiiiIiiI(""), e);
        }
    }
}
