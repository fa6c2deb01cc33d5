/*
 * Adapts the inherited SOAP client to one provider. getEnvelope wraps the caller's XML body
 * between two pieces, each built around the tag given at construction. getContent parses the HTTP
 * response, pulls out the named result element, then trims and rewrites its serialized text before
 * returning it. The tag is the only instance state and is set once in the constructor.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseSIAT extends UniSoapNfse {

    private String tagPrincipal;

    public UniSoapNfseSIAT(String endereco, String arquivoXmlConfiguracao, String tag, String actionSoapRequest) {
        super(endereco, arquivoXmlConfiguracao);
        this.tagPrincipal=tag;
    }

    @Override
    public String getEnvelope(String nfeAutorizacaoLoteChamada, String elementStringXML) {


        String tmp = elementStringXML;
        // replaceAll treats its first argument as a regular expression and its second as a
        // replacement in which $ and \ are special. Both rewrites run, in this order, on the body
        // before it is wrapped.
        tmp = tmp.replaceAll(InutilizarInfisc.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        tmp = tmp.replaceAll(InutilizarInfisc.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        // 2 & 5 is 0, so the insert into the empty builder acts as a plain append of the first
        // piece; the tag appears twice, once in each wrapper.
        return  new StringBuilder().insert(2 & 5, InutilizarInfisc.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).append(tmp).append(InutilizarInfisc.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).toString();
    }


    @Override
    public String getContent(HttpEntity entidadeResposta, String nfeResultElement) throws UnicoMensagemUsuarioException {
        try {

            String stringXML = getContent(entidadeResposta);
            SAXBuilder leitorXML = new SAXBuilder();
            // External general and parameter entities and the external DTD are neither loaded nor
            // expanded, so the response is parsed from its own text alone.
            leitorXML.setFeature("http://xml.org/sax/features/external-general-entities", false);
            leitorXML.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            leitorXML.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            leitorXML.setExpandEntities(false);
            Document rootDoc = leitorXML.build(new StringReader(stringXML));
            Element rootElement = rootDoc.getRootElement();
            Element responseElement = getElement(rootElement, nfeResultElement);
            XMLOutputter xmlOutput = new XMLOutputter();
            String tmp = xmlOutput.outputString(responseElement);
            // The cut starts past the found marker by one string's length plus 2. If the marker is
            // absent, indexOf gives -1 and the cut starts at that length plus 1. An offset past
            // the end throws StringIndexOutOfBoundsException, which the catch below does not
            // handle.
            int inicio = tmp.indexOf(InutilizarInfisc.IiIIiiiiiiIiiI("")) + new String(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")).length() + 2;
            tmp = tmp.substring(inicio);
            tmp = tmp.replaceAll(InutilizarInfisc.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
            tmp = tmp.replaceAll(InutilizarInfisc.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
            return tmp;

        } catch (JDOMException | IOException e) {
            // Only parse and read failures are wrapped, and the original exception is kept as the
            // cause.
            throw new UnicoMensagemUsuarioException(InutilizarInfisc.IiIIiiiiiiIiiI(""),  e);
        }
    }

}
