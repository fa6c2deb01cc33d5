/*
 * Builds a SOAP-style envelope from fixed fragments, tagPrincipal, the xml document and the query.
 * The reply is parsed, an element is looked up under a fixed name, and the value of its first
 * child node is returned. JDOM and I/O errors are rethrown as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tiplan;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseTiplan2 extends UniSoapNfse {

	private final String tagPrincipal;
	private final String urlXmlns;

	public UniSoapNfseTiplan2(String url, String soapAction, String tagPrincipal, String urlXmlns) {
		super(url, soapAction);
		this.tagPrincipal = tagPrincipal;
		this.urlXmlns = urlXmlns;
	}

	private static SAXBuilder criarSAXBuilder() {
		SAXBuilder builder = new SAXBuilder();
		// With external general and parameter entities and the external DTD disabled, the parser
		// touches only the reply string.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	@Override
	public String getEnvelope(String xml, String query) {
		// The pieces are appended in this order, separated by fixed fragments: tagPrincipal, xml,
		// query, then tagPrincipal again.
		return new StringBuilder(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(tagPrincipal).append(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""))
				.append(xml).append(PdfParaLeitura.IiIIiiiiiiIiiI("")).append(query).append(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""))
				.append(tagPrincipal).append(PdfParaLeitura.IiIIiiiiiiIiiI(""))
				.toString();
	}

	@Override
	public String getContent(HttpEntity entity, String tag) throws UnicoMensagemUsuarioException {
		try {
			String conteudo = getContent(entity);
			Document document = criarSAXBuilder().build(new StringReader(conteudo));
			Element element = getElement(document.getRootElement(), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
			// 3 >> 2 is 0 (binary 11 shifted right twice), so the value of the first child node is
			// returned.
			return element.getContent(3 >> 2).getValue();

		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(PdfParaLeitura.IiIIiiiiiiIiiI(""), e);
		}
	}
}
