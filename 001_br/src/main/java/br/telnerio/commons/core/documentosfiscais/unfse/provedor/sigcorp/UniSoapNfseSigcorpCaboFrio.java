/*
 * Builds request envelopes that wrap a header and a body between two copies of tagPrincipal, and
 * pulls one element's text out of the reply. getEnvelope and getContent are separate overrides
 * that share only tagPrincipal. getContent relies on the inherited getContent(HttpEntity) to read
 * the reply and on getElement to find the element in it. Replies are parsed by a builder that
 * loads no external entities or DTDs.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseSigcorpCaboFrio extends UniSoapNfseSigcorp {

    public UniSoapNfseSigcorpCaboFrio(String url, String operacao, String tagPrincipal) {
        super(url, operacao, tagPrincipal);
    }

    @Override
    public String getEnvelope(String header, String body) {
        // The parts go in this order: a fixed piece, tagPrincipal, a fixed piece, header, a fixed
        // piece, body, a fixed piece, tagPrincipal and a last fixed piece. Header and body are
        // appended as given, and a null one becomes the text "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CompraCresceVendas.IiIIiiiiiiIiiI(""));
        stringBuilder.append(tagPrincipal);
        stringBuilder.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        stringBuilder.append(header);
        stringBuilder.append(CompraCresceVendas.IiIIiiiiiiIiiI(""));
        stringBuilder.append(body);
        stringBuilder.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        stringBuilder.append(tagPrincipal);
        stringBuilder.append(CompraCresceVendas.IiIIiiiiiiIiiI(""));
        return stringBuilder.toString();
    }

    @Override
    public String getContent(HttpEntity httpEntity, String nomeOperacao) throws UnicoMensagemUsuarioException {
        try {
            // The reply is read into text once. The same string is parsed and is also attached to
            // any error raised below.
            String content = getContent(httpEntity);
            // Text that does not parse raises JDOMException, which is caught at the end of the
            // method.
            Element newElement = getElement(criarSAXBuilder().build(new StringReader(content)).getRootElement(),
                    SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
            // A null result means the element was not found. The error then carries the raw reply,
            // both in its message and as a RuntimeException cause.
            if (newElement == null) {
                throw new UnicoMensagemUsuarioException(CompraCresceVendas.IiIIiiiiiiIiiI(""), new StringBuilder().append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(content).toString(), new RuntimeException(content));
            }
            // Only the first content node is read. An element with no content makes getContent(0)
            // throw IndexOutOfBoundsException, which is not caught here.
            String value = newElement.getContent(0).getValue();
            // replaceAll treats its first argument as a regex. The two passes run in order, so the
            // second works on the output of the first.
            value = value.replaceAll(CompraCresceVendas.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
            return value.replaceAll(CompraCresceVendas.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        } catch (JDOMException | IOException e) {
            throw new UnicoMensagemUsuarioException(CompraCresceVendas.IiIIiiiiiiIiiI(""), e);
        }
    }

    private static SAXBuilder criarSAXBuilder() {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }
}
