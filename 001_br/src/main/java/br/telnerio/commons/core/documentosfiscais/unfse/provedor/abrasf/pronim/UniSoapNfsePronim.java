/*
 * Builds NFS-e SOAP envelopes for a provider whose header may carry a version, and pulls the
 * result element out of the reply. getEnvelope adds versao to a fixed header when it is set, then
 * wraps corpo between two copies of tagPrincipal. getContent parses the reply with JDOM and looks
 * for an element named from tagPrincipal. If that element is missing, it fails with the caller's
 * erro text and the raw reply; otherwise it serializes the element and strips the tagPrincipal
 * wrappers with regex replacements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.pronim;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;

import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfsePronim extends UniSoapNfse {

	/**
	 * Used both to wrap the request body and to name and strip the element expected in the reply.
	 */
	private final String tagPrincipal;
	/**
	 * Optional: when it is null or empty, no version text is added to the header.
	 */
	private final String versao;

	public UniSoapNfsePronim(String url, String soapAction, String tagPrincipal, String versao) {
		super(url, soapAction);
		this.tagPrincipal = tagPrincipal;
		this.versao = versao;
	}

	@Override
	public String getEnvelope(String cabecalho, String corpo) {
		String envelope = "";
		String cabecalhoVersao = PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");

		// With versao "2", the value 2 is written twice between fixed fragments. With null or
		// empty, only the base header fragment is kept.
		if (!Util.stringNullOrEmpty(this.versao))
			cabecalhoVersao +=
					DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.versao + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")
					+ this.versao + DespesaPorComprovante.IiIIiiiiiiIiiI("");

		// The envelope is assembled from the version header, tagPrincipal and corpo, with
		// tagPrincipal placed both before and after corpo.
		envelope += cabecalhoVersao
				+ PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + this.tagPrincipal
				+ DespesaPorComprovante.IiIIiiiiiiIiiI("") + corpo + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + this.tagPrincipal
				+ DespesaPorComprovante.IiIIiiiiiiIiiI("");

		return envelope;
	}

	@Override
	public String getContent(HttpEntity entity, String erro) throws UnicoMensagemUsuarioException {
		try {
			String result = getContent(entity);

			SAXBuilder saxBuilder = new SAXBuilder();
			// the response comes from a remote server: do not resolve external entities
			saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			StringReader stringReader = new StringReader(result);
			Document document = saxBuilder.build(stringReader);
			Element raiz = document.getRootElement();

			// Looks up the element whose name is tagPrincipal followed by a fixed suffix.
			raiz = getElement(raiz, new StringBuilder().append(this.tagPrincipal).append(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).toString());
			// A missing element stops processing. The exception message joins erro with the raw
			// reply, and a RuntimeException holding that reply becomes the cause.
			if (Objects.isNull(raiz))
				throw new UnicoMensagemUsuarioException(DespesaPorComprovante.IiIIiiiiiiIiiI(""),
						new StringBuilder().append(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).append(erro)
								.append(DespesaPorComprovante.IiIIiiiiiiIiiI("")).append(result).toString(), new RuntimeException(result));

			XMLOutputter xmlOutput = new XMLOutputter();
			// The first two replacements remove text built around tagPrincipal. Because replaceAll
			// reads these as regular expressions, any regex metacharacters in tagPrincipal change
			// what gets matched.
			result = xmlOutput.outputString(raiz)
					.replaceAll(new StringBuilder().append(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(DespesaPorComprovante.IiIIiiiiiiIiiI("")).toString(), "")
					.replaceAll(new StringBuilder().append(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).append(this.tagPrincipal).append(DespesaPorComprovante.IiIIiiiiiiIiiI("")).toString(), "")
					.replaceAll(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""))
					.replaceAll(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""));

			return result;
		} catch (JDOMException | IOException e) {
			// Only parse and read errors are wrapped here. The missing-element exception above is
			// not a JDOMException or IOException, so it passes through unchanged.
			throw new UnicoMensagemUsuarioException(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), e);
		}
	}
}
