/*
 * Builds SOAP request bodies and unwraps responses for one NFS-e service, extending UniSoapNfse.
 * The constructor hands the endpoint and action to the superclass and keeps a tag name, which
 * getEnvelope writes twice to frame the content and data strings between literal fragments.
 * getContent parses the HTTP response with JDOM, with external entities and external DTD loading
 * turned off, finds one element under the root, serializes that element's children back to text
 * and runs several regex replacements over the result.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tributus;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseTributus
        extends UniSoapNfse {

    /**
     * Written before and after the payload in getEnvelope; assigned only in the constructor.
     */
    private String tagPrincipal;

    public UniSoapNfseTributus(String endereco, String acao, String tag) {
        super(endereco,
                acao);
        tagPrincipal = tag;
    }

    /**
     * The content type reported to the superclass comes entirely from
     * CalculoImpostoRateio.IiIIiiiiiiIiiI.
     */
    @Override
    protected String getContentType() {

        return CalculoImpostoRateio.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getEnvelope(String conteudo,
                              String dados) {

        // The builder starts empty, so inserting at offset 2 & 5, which is 0, acts as the first
        // append. The final order is fragment, tag, fragment, conteudo, fragment, dados, fragment,
        // tag, fragment. conteudo and dados are copied verbatim with no escaping, and a null
        // argument appends the text "null".
        return new StringBuilder().insert((2 & 5),
                Serial.IiIIiiiiiiIiiI(""))

                .append(tagPrincipal)

                .append(CalculoImpostoRateio.IiIIiiiiiiIiiI(""))

                .append(conteudo)

                .append(Serial.IiIIiiiiiiIiiI(""))

                .append(dados)

                .append(CalculoImpostoRateio.IiIIiiiiiiIiiI(""))

                .append(tagPrincipal)

                .append(Serial.IiIIiiiiiiIiiI("")).toString();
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
            // build throws JDOMException when the body is not well-formed XML, and the catch below
            // converts it.
            org.jdom.Document documento = sax.build(entrada);
            org.jdom.Element elementoPrincipal = documento.getRootElement();
            Element elemento = getElement(elementoPrincipal,
                    CalculoImpostoRateio.IiIIiiiiiiIiiI(""));

            XMLOutputter xmlOutput = new XMLOutputter();
            // Only the element's children are serialized, so its own start and end tags do not
            // appear in the returned text.
            String conteudoForm = xmlOutput.outputString(elemento.getContent());

            // replaceAll treats its first argument as a regular expression. The first two passes
            // delete every match, and the next two substitute one fragment for another. Each pass
            // sees the previous pass's output, so reordering them can change the result.
            conteudoForm = conteudoForm.replaceAll(Serial.IiIIiiiiiiIiiI(""),
                    "");
            conteudoForm = conteudoForm.replaceAll(CalculoImpostoRateio.IiIIiiiiiiIiiI(""),
                    "");

            conteudoForm = conteudoForm.replaceAll(Serial.IiIIiiiiiiIiiI(""),
                    CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
            conteudoForm = conteudoForm.replaceAll(Serial.IiIIiiiiiiIiiI(""),
                    CalculoImpostoRateio.IiIIiiiiiiIiiI(""));

            return conteudoForm;

        } catch (JDOMException | IOException e1) {

            // Read and parse failures both reach the caller as UnicoMensagemUsuarioException, with
            // the original exception kept as the cause.
            throw new UnicoMensagemUsuarioException(Serial.IiIIiiiiiiIiiI(""),
                    e1);
        }
    }

}
