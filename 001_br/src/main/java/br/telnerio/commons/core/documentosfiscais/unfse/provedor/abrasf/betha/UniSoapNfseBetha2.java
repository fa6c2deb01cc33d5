/*
 * Builds the SOAP envelope for an NFS-e call and pulls the answer out of the SOAP response.
 * getEnvelope interleaves fixed fragments with tagPrincipal, the header and the body, placing
 * tagPrincipal once near the start and once near the end. getContent gets the raw entity text from
 * the base class and parses it with JDOM. It keeps one element found below the root, serialises
 * that element back to a string and cleans it with regex replacements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.betha;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapNfseBetha2 extends UniSoapNfse {

	private String tagPrincipal;
	
	public UniSoapNfseBetha2(String wsdl, String operation, String tagPrincipal) {
		super(wsdl, operation);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(String cabecalho, String body) {
		// The order fixes the layout: fragment, tag, fragment, header, fragment, body, fragment,
		// tag, fragment; a null cabecalho or body is appended as the text "null".
		return new StringBuilder().insert(2 & 5, DadosOperacaoCiot.IiIIiiiiiiIiiI("")).append(tagPrincipal)
																		  .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
																		  .append(cabecalho)
																		  .append(DadosOperacaoCiot.IiIIiiiiiiIiiI(""))
																		  .append(body)
																		  .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
																		  .append(tagPrincipal)
																		  .append(DadosOperacaoCiot.IiIIiiiiiiIiiI(""))
																		  .toString();
	}

	@Override
	public String getContent(HttpEntity entity, String concludedWith) throws UnicoMensagemUsuarioException {
		try {
			// Raw response text from the inherited single-argument getContent; it must be
			// well-formed XML, or build throws JDOMException.
			String e = getContent(entity);
			StringReader leitor = new StringReader(e);
			SAXBuilder builder = new SAXBuilder();
			// These three features keep the parser from resolving external entities or loading an
			// external DTD named in the response.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = builder.build(leitor);
			// Only the element returned by the inherited getElement is kept; the root and the rest
			// of the document are left out of the result.
			Element resposta = getElement(document.getRootElement(), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
			XMLOutputter output = new XMLOutputter();
			String xmlResposta = output.outputString(resposta);
			// replaceAll reads its first argument as a regex and treats $ and backslash in its
			// second as special; the four passes run in order, each working on the previous
			// output.
			xmlResposta = xmlResposta.replaceAll(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "");
			xmlResposta = xmlResposta.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
			xmlResposta = xmlResposta.replaceAll(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
			xmlResposta = xmlResposta.replaceAll(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
			return xmlResposta;
		} catch (JDOMException | IOException e) {
			// Parse and I/O failures are wrapped with the original exception as the cause, so
			// callers handle only UnicoMensagemUsuarioException.
			throw new UnicoMensagemUsuarioException(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), e);
		}
	}

}
