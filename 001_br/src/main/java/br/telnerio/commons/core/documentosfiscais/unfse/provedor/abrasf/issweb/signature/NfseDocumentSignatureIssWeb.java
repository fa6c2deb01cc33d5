/*
 * Signs an XML lot before it is sent. The request text is parsed into a DOM with the inherited
 * builder, and the first element of a fixed tag gets its id attribute registered as an XML ID. The
 * inherited assina then signs that id under a chosen parent node, and exporta turns the document
 * back into a string. The isBetha flag only changes which tag is searched for the signature's
 * parent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issweb.signature;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.signature.NfseDocumentSignatureAbrasf;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class NfseDocumentSignatureIssWeb extends NfseDocumentSignatureAbrasf {

    public NfseDocumentSignatureIssWeb(String xmlEnvio) {
        super(xmlEnvio);
    }

    @Override
    protected boolean isRemoveQuebraLinha() {
        return true;
    }

    @Override
    protected String assinarLoteEnvio(String xmlEnvio, boolean isBetha) throws UnicoMensagemUsuarioException {
        Document doc;

        try {
            // The text is encoded as UTF-8 bytes, so the parser reads it in that encoding. SAX and
            // IO failures are both rethrown as the same user-facing exception, with the cause
            // attached.
            doc = docBuilder.parse(new ByteArrayInputStream(xmlEnvio.getBytes(StandardCharsets.UTF_8)));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(DetalhePromocao.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(DetalhePromocao.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), e);
        }

        assinarLote(doc, isBetha);

        return exporta(doc);
    }

    private void assinarLote(Document doc, boolean isBetha)
            throws UnicoMensagemUsuarioException {

        final Element elementCompNota =
                (Element) doc.getElementsByTagName(DetalhePromocao.IiIIiiiiiiIiiI("")).item(0);

        // Registering the attribute as an ID lets the signature reference find the element by its
        // id value. item(0) is null when the tag is absent, so the document must contain it.
        elementCompNota.setIdAttribute(NOME_TAG_ID, true);

        String valuesIdElementCompNota = elementCompNota.getAttribute(NOME_TAG_ID);

        elementCompNota.setIdAttribute(NOME_TAG_ID, true);

        Node resultNodeSignature;
        resultNodeSignature = doc.getElementsByTagName(isBetha ? MensagemItemBetha.IiIIiiiiiiIiiI("") : DetalhePromocao.IiIIiiiiiiIiiI("")).item(0);

        // When no node with that tag exists, the signature goes under the root element's parent,
        // which is the Document node itself.
        if (resultNodeSignature == null) {
            resultNodeSignature = doc.getDocumentElement().getParentNode();
        }

        assina(resultNodeSignature, valuesIdElementCompNota);
    }
}
