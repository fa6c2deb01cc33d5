/*
 * Talks to the service through SOAP. getEnvelope wraps the operation name and payload in text
 * keyed by a main tag, set once in the constructor. getContent pulls one element out of the
 * response body and rewrites its serialized text.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.joaopessoa;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class UniSoapNfseJoaoPessoa extends UniSoapNfse {

    private String tagPrincipal;

    public UniSoapNfseJoaoPessoa(String urlWsdl, String acaoWebService, String tagPrincipal) {
        super(urlWsdl, acaoWebService);
        this.tagPrincipal = tagPrincipal;
    }

    @Override
    public String getEnvelope(String nomeOperacao, String contendo) {
        // The operation name and the content are placed between fixed fragments, with the main tag
        // both before and after them. Nothing is escaped.
        String envelope =
                CbsIMendes.IiIIiiiiiiIiiI("") + tagPrincipal +
                NfceMensagemUtil.IiIIiiiiiiIiiI("") + nomeOperacao +
                CbsIMendes.IiIIiiiiiiIiiI("") + contendo +
                NfceMensagemUtil.IiIIiiiiiiIiiI("") + tagPrincipal +
                CbsIMendes.IiIIiiiiiiIiiI("");
        return envelope;
    }

    @Override
    public String getContent(HttpEntity entity, String regex)
            throws UnicoMensagemUsuarioException {
        try {
            String content = getContent(entity);
            SAXBuilder saxBuilder = new SAXBuilder();
            // External general and parameter entities, external DTD loading and entity expansion
            // are all switched off, so parsing the response does not fetch outside resources.
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            saxBuilder.setExpandEntities(false);
            Element element = saxBuilder.build(new StringReader(content)).getRootElement();
            // Only the element that the inherited getElement returns for a fixed name is
            // serialized and returned. The envelope around it is dropped.
            element = getElement(element, NfceMensagemUtil.IiIIiiiiiiIiiI(""));

            XMLOutputter xmlOutputter = new XMLOutputter();
            String retorno = xmlOutputter.outputString(element);

            // replaceAll treats its first argument as a regular expression. The first two passes
            // delete their matches and the last two substitute fixed text. Each pass runs on the
            // result of the one before, so the order matters.
            retorno = retorno.replaceAll(CbsIMendes.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(NfceMensagemUtil.IiIIiiiiiiIiiI(""), "");
            retorno = retorno.replaceAll(CbsIMendes.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""));
            retorno = retorno.replaceAll(CbsIMendes.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""));

            return retorno;
        } catch (JDOMException | IOException e) {
            throw new UnicoMensagemUsuarioException(CbsIMendes.IiIIiiiiiiIiiI(""), e);
        }
    }

}
