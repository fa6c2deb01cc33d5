/*
 * Wraps an outgoing NFS-e message in a request envelope that carries the operation number, user
 * and password given at construction, and extracts the text of one named element from the XML
 * response. getEnvelope builds the request body from those fixed values plus the message.
 * getContent reads the body through the inherited getContent(HttpEntity), parses it with JDOM and
 * returns the first content node of the element that getElement finds under the root. Parse
 * failures and a missing element both surface as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class UniSoapNfseIssOnLine extends UniSoapNfse {

	private final int operacao;

	private final String usuario;

	private final String senha;

	/**
	 * The three values are kept unchanged and written into every envelope this instance builds.
	 */
	public UniSoapNfseIssOnLine(String url, int operacao, String usuario, String senha) {
		super(url, "");
		this.operacao = operacao;
		this.usuario = usuario;
		this.senha = senha;
	}

	@Override
	public String getEnvelope(String acao, String mensagem) {

		mensagem = mensagem.replaceAll("", "");

		// The builder is presized to the message length plus 350 so the credentials and fixed
		// parts usually fit without regrowth; operacao is appended as its decimal text.
		return
				new StringBuilder(mensagem.length() + 350)
						.append("")
						.append(operacao)
						.append("")
						.append(usuario)
						.append("")
						.append(senha)
						.append("")
						.append(mensagem)
						.append("")
						.toString()

				;
	}

	@Override
	public String getContent(HttpEntity entity, String tipo) throws UnicoMensagemUsuarioException {

		try {
			String conteudo = getContent(entity);

			SAXBuilder builder = new SAXBuilder();
			// External general and parameter entities and external DTD loading are switched off,
			// so the parser works only from the response text itself.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			Document document = builder.build(new StringReader(conteudo));

			Element element = getElement(document.getRootElement(), tipo);

			// A response without the expected element becomes an exception whose message holds
			// tipo and the raw response, which is also kept as the cause's message.
			if (element == null) {
				throw new UnicoMensagemUsuarioException("", new StringBuilder(40 + conteudo.length()).append("").append(tipo)
						.append("").append(conteudo).toString(), new RuntimeException(conteudo));
			}

			// Only the first content node's value is returned; any later children of the element
			// are ignored.
			return element.getContent(0).getValue();

		} catch (JDOMException | IOException e) {
			// Parse and read errors are rewrapped so callers handle a single exception type.
			throw new UnicoMensagemUsuarioException("", e);
		}

	}

}
