/*
 * Wraps an NFS-e request body in a SOAP envelope whose text embeds the version and main tag given
 * to the constructor, and unwraps the service reply back to an inner XML string. getEnvelope
 * builds the request by plain string concatenation. getContent reads the HTTP entity and parses it
 * with a builder that has external entities and DTD loading turned off. It then finds the element
 * named from tagPrincipal, serialises it and rewrites the text by regex. Both fields are set only
 * in the constructor and read by both methods, so one instance is tied to one endpoint, action,
 * tag and version.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.govbr;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseGovBR extends UniSoapNfse {
    private String tagPrincipal;
    private String versao;

    public UniSoapNfseGovBR(String endPoint, String soapAction, String tag, String versao) {
        super(endPoint, soapAction);
        tagPrincipal = tag;
        this.versao = versao;
    }

    @Override
    public String getEnvelope(String cabecalho, String conteudo) {
        // The cabecalho argument is unused; versao appears twice and tagPrincipal appears once
        // before and once after conteudo, and a null field would be concatenated as the text
        // "null".
        return (
                ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + versao +
                        DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + versao +
                        ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + tagPrincipal +
                        DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") +
                        conteudo +
                        ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + tagPrincipal +
                        DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")
        );
    }

    @Override
    public String getContent(HttpEntity httpEntity, String tag) throws UnicoMensagemUsuarioException {
        try {
            String content = getContent(httpEntity);

            Document document = criarSAXBuilder().build(new StringReader(content));
            // The element searched for is tagPrincipal plus a fixed suffix, so the reply must
            // carry a tag built from the same value given to the constructor.
            Element element = getElement(document.getRootElement(),
                    tagPrincipal + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));

            // When the expected element is absent, the whole raw reply goes into the message and
            // into the wrapped RuntimeException, so it can be inspected.
            if (element == null) {
                throw new UnicoMensagemUsuarioException(
                        DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""),
                        ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + tag
                                + DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + content,
                        new RuntimeException(content)
                );
            }

            XMLOutputter xmlOutputter = new XMLOutputter();
            String soap = xmlOutputter.outputString(element);

            // replaceAll reads its first argument as a regular expression, so regex metacharacters
            // in tagPrincipal change what matches; these two calls delete text built around
            // tagPrincipal, and the next two substitute fixed pieces.
            soap = soap.replaceAll(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + tagPrincipal
                    + DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
            soap = soap.replaceAll(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + tagPrincipal
                    + DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
            soap = soap.replaceAll(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
                    DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
            soap = soap.replaceAll(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
                    DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));

            return soap;
        } catch (JDOMException | IOException e) {
            // Read and parse failures become the user-facing exception, with the original cause
            // kept.
            throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * A fresh builder is made per call, and it does not resolve external general or parameter
     * entities or load external DTDs referenced by the reply.
     */
    private static SAXBuilder criarSAXBuilder() {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }

}
