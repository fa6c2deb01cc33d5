/*
 * Wraps outgoing bodies between fragments that carry tagPrincipal, and cuts incoming responses
 * down to one parsed element. The address and operation go to UniSoapNfse, and tagPrincipal is the
 * only state added here. getContent depends on the inherited single-argument getContent(entity) to
 * read the raw body and on the inherited getElement to find the response tag.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseGoverna extends UniSoapNfse {

    /**
     * Set once by the constructor and used on both sides of the body in getEnvelope; a null value
     * is concatenated as the text null.
     */
    private String tagPrincipal;

    public UniSoapNfseGoverna(
            String endereco,
            String operacao,
            String tagPrincipal ) {
        super(endereco,operacao);
        this.tagPrincipal = tagPrincipal;
    }

    @Override
    public String getEnvelope( String header, String body ) {
        // replaceAll treats its first argument as a regular expression, not literal text. A null
        // body fails here with NullPointerException before any wrapping.
        body = body.replaceAll(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
        // The result is fragment, tagPrincipal, fragment, cleaned body, and then the same three
        // pieces again, joined by plain concatenation with no escaping.
        return ""+SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")+tagPrincipal+ExecutarBackup.IiIIiiiiiiIiiI("")+body+
                SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")+tagPrincipal+ExecutarBackup.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getContent( HttpEntity entity, String tagResponse )
            throws UnicoMensagemUsuarioException {
        try {
            String content = getContent(entity);
            // Both regular-expression passes run before parsing, so the parser and any error
            // message see the cleaned text.
            content = content.replaceAll(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
            content = content.replaceAll(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""));
            SAXBuilder saxBuilder = new SAXBuilder();
            // the response comes from a remote server: do not resolve external entities
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = saxBuilder.build(new StringReader(content));
            org.jdom.Element root = doc.getRootElement();
            org.jdom.Element element = getElement(root, tagResponse);
            // A missing tag becomes a user-message exception that carries tagResponse and the
            // whole cleaned response, with a RuntimeException holding that same text as the cause.
            if (element == null) {
                throw new UnicoMensagemUsuarioException(
                        SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
                        ExecutarBackup.IiIIiiiiiiIiiI("")+ tagResponse + SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")+content, new RuntimeException(content));
            }
            XMLOutputter out = new XMLOutputter();
            // The returned XML includes the found element's own start and end tags, not only its
            // children.
            return out.outputString(element);
        }
        catch (JDOMException | IOException e) {
            // Checked parse and read failures come out as UnicoMensagemUsuarioException.
            throw new UnicoMensagemUsuarioException(ExecutarBackup.IiIIiiiiiiIiiI(""), e);
        }
    }
}
