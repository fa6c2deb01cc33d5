/*
 * Fetches a feed from a URL, parses it with DOM and collects item titles, falling back to Atom
 * entry elements when no RSS item exists. Any failure on the way, whether a malformed URL, network
 * or parsing, is wrapped in one user-message exception that names the feed.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Leitura de um feed RSS (ou Atom): devolve os titulos das noticias, na ordem do feed.
 */
public class RSS {

	/**
	 * Milliseconds, applied to both the connect and the read timeout, so a stalled server fails
	 * after about 15 seconds in either phase.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Le os titulos dos itens do feed, no maximo {@code maximo} deles.
	 */
	public static List<String> lerMensagens(String url, int maximo) throws UnicoMensagemUsuarioException {
		final List<String> mensagens = new ArrayList<>();
		// A blank URL returns the empty list without opening any connection.
		if (Util.stringNullOrEmpty(url)) {
			return mensagens;
		}
		try {
			final URLConnection conexao = URI.create(url.trim()).toURL().openConnection();
			conexao.setConnectTimeout(TIMEOUT);
			conexao.setReadTimeout(TIMEOUT);
			final DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			fabrica.setExpandEntityReferences(false);
			final Document documento;
			try (InputStream entrada = conexao.getInputStream()) {
				documento = fabrica.newDocumentBuilder().parse(entrada);
			}
			NodeList itens = documento.getElementsByTagName("item");
			if (itens.getLength() == 0) {
				itens = documento.getElementsByTagName("entry");
			}
			// A maximo of zero or less returns an empty list; items without a title element or
			// with a blank title are skipped and do not count toward the limit.
			for (int i = 0; i < itens.getLength() && mensagens.size() < maximo; i++) {
				final NodeList titulos = ((Element) itens.item(i)).getElementsByTagName("title");
				if (titulos.getLength() > 0) {
					final String titulo = titulos.item(0).getTextContent();
					if (!Util.stringNullOrEmpty(titulo)) {
						mensagens.add(titulo.trim());
					}
				}
			}
		} catch (Exception e) {
			throw new UnicoMensagemUsuarioException("Feed RSS", "Não foi possível ler o feed " + url, e);
		}
		return mensagens;
	}
}
