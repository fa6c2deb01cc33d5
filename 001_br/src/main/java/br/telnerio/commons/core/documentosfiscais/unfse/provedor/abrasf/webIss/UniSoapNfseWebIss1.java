/*
 * Builds SOAP request bodies and extracts response text for a service endpoint, extending
 * UniSoapNfse. getEnvelope first runs one regex replacement over both the content and data
 * strings, then frames them between the stored tag and fixed fragments. getContent parses the
 * response with external entities and external DTDs disabled, looks up an element named by the
 * stored tag plus a suffix, takes the text value of its first content node and applies two regex
 * replacements. The same tag value therefore names the request wrapper and the response element
 * that is searched for.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.webIss;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseWebIss1
        extends UniSoapNfse {

    /**
     * Used in both directions: framed around the payload in getEnvelope and prefixed to the
     * element name looked up in getContent.
     */
    private String tagPrincipal;

    public UniSoapNfseWebIss1(String endereco, String acao, String tag) {
        super(endereco,
                acao);
        tagPrincipal = tag;
    }

    @Override
    public String getEnvelope(String conteudo,
                              String dados) {

        // The same replacement runs on both inputs before framing, with regex semantics. A null
        // conteudo or dados throws NullPointerException here, before anything is built.
        String conteudoForm = conteudo.replaceAll(PointOfInteraction.IiIIiiiiiiIiiI(""),
                CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        String dadosForm = dados.replaceAll(PointOfInteraction.IiIIiiiiiiIiiI(""),
                CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

        // 2 & 5 is 0 and the builder is empty, so this insert supplies the first fragment. After
        // it come tag, fragment, content, fragment, data, fragment, tag and fragment.
        return new StringBuilder().insert((2 & 5),
                PointOfInteraction.IiIIiiiiiiIiiI(""))

                .append(tagPrincipal)

                .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))

                .append(conteudoForm)

                .append(PointOfInteraction.IiIIiiiiiiIiiI(""))

                .append(dadosForm)

                .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))

                .append(tagPrincipal)

                .append(PointOfInteraction.IiIIiiiiiiIiiI("")).toString();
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
            // The tag passed to the constructor must match the response's element naming, because
            // the name searched for is that tag with a suffix appended.
            org.jdom.Element elemento = getElement(elementoPrincipal,
                    tagPrincipal + CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

            // 5 >> 3 is 0, so this reads the element's first content node and takes its text value
            // rather than serialized markup. If the element has no content, getContent(0) throws
            // IndexOutOfBoundsException, which the catch below does not convert.
            String conteudoForm = elemento.getContent((5 >> 3)).getValue();

            // The two passes run in sequence, and the second operates on the first one's output.
            conteudoForm = conteudoForm.replaceAll(PointOfInteraction.IiIIiiiiiiIiiI(""),
                    CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
            conteudoForm = conteudoForm.replaceAll(PointOfInteraction.IiIIiiiiiiIiiI(""),
                    CarteiraShipayResponse.IiIIiiiiiiIiiI(""));

            return conteudoForm;

        } catch (JDOMException | IOException e1) {
            // Read and parse failures are rethrown as UnicoMensagemUsuarioException, with the
            // cause attached.
            throw new UnicoMensagemUsuarioException(PointOfInteraction.IiIIiiiiiiIiiI(""),
                    e1);
        }
    }
}
