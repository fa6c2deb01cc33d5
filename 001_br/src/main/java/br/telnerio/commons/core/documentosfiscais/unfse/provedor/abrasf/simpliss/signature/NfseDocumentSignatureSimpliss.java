/*
 * Signs the Simpliss batch XML on top of the ABRASF signature flow. assinarLoteEnvio parses the
 * text as UTF-8 with the inherited builder and wraps parse and read failures in the user-facing
 * exception. It then signs the document in place through assinarLote and returns the exported
 * text. isRemoveQuebraLinha answers true to the parent's line-break hook.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.signature;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.signature.NfseDocumentSignatureAbrasf;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 *
 * Classe responsavel por realizar todo o fluxo de assinaturas do Xml para a prefeitura Simpliss.
 */
public class NfseDocumentSignatureSimpliss  extends NfseDocumentSignatureAbrasf {

    public NfseDocumentSignatureSimpliss(String urlDescompactarXmlAssinado) {
        super(urlDescompactarXmlAssinado);
    }

    @Override
    protected boolean isRemoveQuebraLinha() {
        return true;
    }

    @Override
    protected String assinarLoteEnvio(String xml, boolean removerIdentacaoXml) throws UnicoMensagemUsuarioException {
        Document document;
        try {
            document = docBuilder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
                BaixaPorComprovante.IiIIiiiiiiIiiI(""),
                e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
                BaixaPorComprovante.IiIIiiiiiiIiiI(""),
                e);
        }

        assinarLote(document);

        return exporta(document);
    }

    private void assinarLote(Document doc)
        throws UnicoMensagemUsuarioException {

        // The first element with the given tag name must exist. Its id attribute is declared an
        // XML ID so that the signature reference built from valorAtributo can resolve to it.
        Element element = (Element) doc.getElementsByTagName(GerarNfseEnvio.IiIIiiiiiiIiiI("")).item(0);
        element.setIdAttribute(NOME_TAG_ID, true);       
        String valorAtributo = element.getAttribute(NOME_TAG_ID);        
        element.setIdAttribute(NOME_TAG_ID, true);        
        
        // When no element with the second tag exists, the parent of the root element, which is the
        // Document itself, becomes the node handed to assina.
        Node node = doc.getElementsByTagName(BaixaPorComprovante.IiIIiiiiiiIiiI("")).item(0);
        if (node == null) {
            node = doc.getDocumentElement().getParentNode();
        }

        assina(node, valorAtributo);
    }
}
