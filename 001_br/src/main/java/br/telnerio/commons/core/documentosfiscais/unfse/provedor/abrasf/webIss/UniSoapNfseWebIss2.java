/*
 * Builds SOAP request bodies and extracts responses for a service endpoint, extending UniSoapNfse.
 * getEnvelope applies one regex replacement to the content and data strings, then frames them with
 * the constructor's tag and fixed fragments. getContent parses the response with external entities
 * and external DTD loading disabled and finds an element with a fixed name. It serializes that
 * element together with its own tags, then removes and rewrites fragments in four regex passes.
 * The stored tag affects only the envelope, not how the reply is read.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evlarix.integracao.ifood.jsonv2.Status;

import evdemex.pojo.ComprovanteEntrega;

public class UniSoapNfseWebIss2
        extends UniSoapNfse {

    /**
     * Read only by getEnvelope, where it appears twice around the payload.
     */
    private String tagPrincipal;

    public UniSoapNfseWebIss2(String endereco, String acao, String tag) {
        super(endereco,
                acao);
        tagPrincipal = tag;
    }

    @Override
    public String getEnvelope(String conteudo,
                              String dados) {

        // Both inputs get the same regex replacement before framing, and a null input throws
        // NullPointerException here.
        String conteudoForm = conteudo.replaceAll(Status.IiIIiiiiiiIiiI(""),
                ComprovanteEntrega.IiIIiiiiiiIiiI(""));
        String dadosForm = dados.replaceAll(Status.IiIIiiiiiiIiiI(""),
                ComprovanteEntrega.IiIIiiiiiiIiiI(""));

        // 3 >> 2 is 0, so on the empty builder this insert places the first fragment. The tag,
        // content and data follow in the same pattern as a closing-tag pair.
        return new StringBuilder().insert((3 >> 2),
                Status.IiIIiiiiiiIiiI(""))

                .append(tagPrincipal)

                .append(ComprovanteEntrega.IiIIiiiiiiIiiI(""))

                .append(conteudoForm)

                .append(Status.IiIIiiiiiiIiiI(""))

                .append(dadosForm)

                .append(ComprovanteEntrega.IiIIiiiiiiIiiI(""))

                .append(tagPrincipal)

                .append(Status.IiIIiiiiiiIiiI("")).toString();

    }

    @Override
    public String getContent(HttpEntity entidadeHttp,
                             String tag) throws UnicoMensagemUsuarioException {

        try {
            String conteudo = getContent(entidadeHttp);
            SAXBuilder sax = new SAXBuilder();
            // resposta vem de servidor externo: entidades externas desativadas
            sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            StringReader entrada = new StringReader(conteudo);
            org.jdom.Document documento = sax.build(entrada);
            org.jdom.Element elementoPrincipal = documento.getRootElement();
            // The element name here is fixed and does not depend on tagPrincipal.
            Element elemento = getElement(elementoPrincipal,
                    ComprovanteEntrega.IiIIiiiiiiIiiI(""));

            XMLOutputter xmlOutput = new XMLOutputter();
            // outputString(elemento) includes the element's own start and end tags, so the passes
            // below see those tags as well as its children.
            String conteudoForm = xmlOutput.outputString(elemento);

            // The first two passes delete every regex match, and the later passes substitute
            // fragments. Each pass works on the previous result, so their order matters.
            conteudoForm = conteudoForm.replaceAll(Status.IiIIiiiiiiIiiI(""),
                    "");
            conteudoForm = conteudoForm.replaceAll(ComprovanteEntrega.IiIIiiiiiiIiiI(""),
                    "");

            conteudoForm = conteudoForm.replaceAll(Status.IiIIiiiiiiIiiI(""),
                    ComprovanteEntrega.IiIIiiiiiiIiiI(""));
            conteudoForm = conteudoForm.replaceAll(Status.IiIIiiiiiiIiiI(""),
                    ComprovanteEntrega.IiIIiiiiiiIiiI(""));

            return conteudoForm;

        } catch (JDOMException | IOException e1) {

            // JDOM and I/O failures are rethrown as UnicoMensagemUsuarioException, with the
            // original exception as the cause.
            throw new UnicoMensagemUsuarioException(Status.IiIIiiiiiiIiiI(""),
                    e1);
        }
    }
}
