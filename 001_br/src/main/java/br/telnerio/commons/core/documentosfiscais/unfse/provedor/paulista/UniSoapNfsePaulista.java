/*
 * Builds the SOAP request body by wrapping the payload between an opening and a closing element
 * named by the main tag, and turns the SOAP response back into plain text. On the response side it
 * parses the returned XML with JDOM, takes the first content node of one element under the root,
 * and applies two regular-expression replacements to it. The constructor hands the service and
 * namespace tag to UniSoapNfse and keeps the third argument as tagPrincipal, which getEnvelope
 * reads on every call. Parse and read failures come back as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.paulista;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfsePaulista extends UniSoapNfse{

    /**
     * Set once in the constructor and written on both sides of the payload, so the opening and
     * closing element names always match.
     */
    private String tagPrincipal;

    public UniSoapNfsePaulista(String servico, String tagNameSpace, String envelopPrincipal) {
        super(servico, tagNameSpace);
        this.tagPrincipal = envelopPrincipal;
    }

    @Override
    public String getEnvelope(String operacao, String param) {
        // replaceAll treats its first argument as a regular expression, and a null param throws
        // NullPointerException here before any envelope is built.
        param = param.replaceAll(RelatorioPagarReceber.IiIIiiiiiiIiiI(""),DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        // The pieces are joined in a fixed order: prefix, tag, middle text, payload, prefix, tag,
        // suffix. Because tagPrincipal appears twice, the payload ends up between a matching pair
        // of elements.
        return RelatorioPagarReceber.IiIIiiiiiiIiiI("")+tagPrincipal+DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")+param+RelatorioPagarReceber.IiIIiiiiiiIiiI("")+tagPrincipal+DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getContent(HttpEntity entity, String operacao) throws UnicoMensagemUsuarioException {
        try {
            // Reads the whole response body as text through the one-argument overload, and the XML
            // is parsed from that string.
            String content = getContent(entity);
            SAXBuilder builder = new SAXBuilder();
            // These three features stop the parser from resolving external entities or loading an
            // external DTD that the response document refers to.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            org.jdom.Document servicoDocument = builder.build(new StringReader(content));
            Element servicoElement = servicoDocument.getRootElement();
            // getContent(0) takes only the first child node of the located element. An element
            // with no content makes JDOM throw IndexOutOfBoundsException, which the catch below
            // does not handle.
            content = getElement(servicoElement, RelatorioPagarReceber.IiIIiiiiiiIiiI("")).getContent(0).getValue();
            // The two replacements run in sequence, so the second one sees the output of the
            // first.
            content = content.replaceAll(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), RelatorioPagarReceber.IiIIiiiiiiIiiI(""));
            return content.replaceAll(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),RelatorioPagarReceber.IiIIiiiiiiIiiI(""));
        }catch (JDOMException | IOException e){
            // Only JDOMException and IOException are wrapped. Runtime exceptions from parsing or
            // lookup propagate unchanged.
            throw new UnicoMensagemUsuarioException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),e);
        }
    }
}
