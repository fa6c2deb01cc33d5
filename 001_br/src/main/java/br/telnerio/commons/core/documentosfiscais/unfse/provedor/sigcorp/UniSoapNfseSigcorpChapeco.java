/*
 * Builds request envelopes that carry the service URL and tagPrincipal around a rewritten body,
 * and pulls reply text from an element found by tagPrincipal plus a fixed suffix. getContent takes
 * that element's first content node, runs two regex replacements and, when a marker is present,
 * rebuilds the text around a cleaned middle section. Both overrides depend only on tagPrincipal,
 * getUrl and inherited helpers. The parser is built anew on each call, with external entities and
 * DTD loading turned off.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseSigcorpChapeco extends UniSoapNfseSigcorp {

    public UniSoapNfseSigcorpChapeco(String url, String operacao, String tagPrincipal) {
        super(url, operacao, tagPrincipal);
    }

    @Override
    public String getEnvelope(String header, String body) {
        // The body passes through a regex replaceAll first, so the envelope holds the rewritten
        // body, not the caller's text.
        body = body.replaceAll(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        // The parts go in this order: a fixed piece, getUrl(), a piece, tagPrincipal, a piece,
        // body, a piece, tagPrincipal and a last piece.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        stringBuilder.append(getUrl());
        stringBuilder.append(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        stringBuilder.append(tagPrincipal);
        stringBuilder.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        stringBuilder.append(body);
        stringBuilder.append(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        stringBuilder.append(tagPrincipal);
        stringBuilder.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        return stringBuilder.toString();
    }

    @Override
    public String getContent(HttpEntity httpEntity, String nomeOperacao) throws UnicoMensagemUsuarioException {
        try {
            String content = getContent(httpEntity);
            // The lookup name is tagPrincipal followed by a fixed suffix, so a different
            // tagPrincipal changes which element is read.
            Element newElement = getElement(criarSAXBuilder().build(new StringReader(content)).getRootElement(),
                    new StringBuilder().append(tagPrincipal).append(PautaPrecoUtil.IiIIiiiiiiIiiI("")).toString());
            if (newElement == null) {
                throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder().append(PautaPrecoUtil.IiIIiiiiiiIiiI("")).append(content).toString(), new RuntimeException(content));
            }
            // An element with no content makes getContent(0) throw IndexOutOfBoundsException.
            String value = newElement.getContent(0).getValue();
            value = value.replaceAll(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            String string = value.replaceAll(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            // The text is rebuilt only when this marker occurs. Otherwise the result of the two
            // regex passes is returned unchanged.
            if (string.contains(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
                // If this search finds nothing, indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException.
                String start = string.substring(0, string.indexOf(PautaPrecoUtil.IiIIiiiiiiIiiI("")));
                // The tail starts past the found position by the length of another piece. For
                // example, a match at index 40 with a piece of length 6 gives a tail from index
                // 46.
                String end = string.substring(string.indexOf(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) + PautaPrecoUtil.IiIIiiiiiiIiiI("").length());
                // The middle starts at that same offset and runs to a found position. The start
                // must not pass the end, or substring throws.
                String middle = string.substring(string.indexOf(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) + PautaPrecoUtil.IiIIiiiiiiIiiI("").length(), string.indexOf(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                // replace is literal, not regex, and removes every occurrence of each piece from
                // the middle only.
                middle = middle.replace(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "");
                middle = middle.replace(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
                // The text is joined again as the leading part, a fixed piece, the cleaned middle,
                // another fixed piece and the tail.
                string = new StringBuilder().append(start).append(PautaPrecoUtil.IiIIiiiiiiIiiI("")).append(middle).append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(end).toString();
            }
            return string;
        } catch (JDOMException | IOException e) {
            throw new UnicoMensagemUsuarioException(PautaPrecoUtil.IiIIiiiiiiIiiI(""), e);
        }
    }

    private static SAXBuilder criarSAXBuilder() {
        // A fresh builder is made on each call. External general entities, external parameter
        // entities and external DTD loading are all switched off, so only the reply text itself is
        // parsed.
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }
}
