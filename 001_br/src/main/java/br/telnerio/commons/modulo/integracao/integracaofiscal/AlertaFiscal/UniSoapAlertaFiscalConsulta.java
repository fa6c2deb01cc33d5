/*
 * Builds a SOAP request body for a consultation call from an id, a token, a uf and optional ean,
 * ncm, internal-code and date filters, and turns the HTTP reply into an XML fragment or a
 * user-facing exception. The constructor stores every filter and then calls setEnvelope, and
 * getEnvelope reads only those stored fields. validaRespostaHtttp rejects any status other than
 * 200 and uses getContentErro to pull out the error text. getContent strips a uf-dependent pattern
 * from the body, parses it and returns the element named by its second argument as XML text. Both
 * parsers come from criaSaxBuilder.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal;

import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.util.Util;

import java.io.IOException;
import java.io.StringReader;
import java.time.LocalDate;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class UniSoapAlertaFiscalConsulta extends UniSoap {

	private String id;
	private String token;
	private String uf;
	/**
	 * Optional filters; each is written into the envelope only when non-null and non-empty.
	 */
	private String ean, ncm, codigoInterno;
	/**
	 * When set, the date filter replaces uf in the envelope.
	 */
	private LocalDate dataFiltro;

	public UniSoapAlertaFiscalConsulta(String endPoint,String baseUrlWebService,String idAlertaFiscal,String publicTokenAlertaFiscal,
			String ufAlertaFiscal, String eanAlertaFiscal, String ncmAlertaFiscal,String codigoInternoAlertaFiscal, LocalDate dataFiltro) {

		super(endPoint,baseUrlWebService);
		this.id = idAlertaFiscal;
		this.token = publicTokenAlertaFiscal;
		// Appends a suffix only when the given uf matches a fixed value, ignoring case, and keeps
		// any other uf as given; a null uf throws NullPointerException.
		this.uf = ufAlertaFiscal + (ufAlertaFiscal.equalsIgnoreCase(IbsUfIPM.IiIIiiiiiiIiiI("")) ? Agrupamento.IiIIiiiiiiIiiI("") : "");
		this.ean = eanAlertaFiscal;
		this.ncm = ncmAlertaFiscal;
		this.codigoInterno = codigoInternoAlertaFiscal;
		this.dataFiltro = dataFiltro;

		// Runs after every field is assigned; xml and signature are null because getEnvelope
		// ignores both.
		setEnvelope(null, null);
	}

	/**
	 * Concatenates fixed fragments around the stored fields in a fixed order, so the result
	 * depends only on this object's state.
	 */
	@Override
	public String getEnvelope(String xml, String assinatura) {
		String codigoEan = IbsUfIPM.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ Agrupamento.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ IbsUfIPM.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ Agrupamento.IiIIiiiiiiIiiI("") + id
				+ IbsUfIPM.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ Agrupamento.IiIIiiiiiiIiiI("") + token
				+ IbsUfIPM.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan + Agrupamento.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ IbsUfIPM.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ Agrupamento.IiIIiiiiiiIiiI("");
		// By operator precedence, uf and its closing fragment belong only to the else branch. With
		// a date filter a single fragment is appended and uf is left out; without one, uf is
		// written between two fragments.
		codigoEan = (dataFiltro != null) ? codigoEan + IbsUfIPM.IiIIiiiiiiIiiI("") : codigoEan + Agrupamento.IiIIiiiiiiIiiI("")
				+ uf + IbsUfIPM.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ Agrupamento.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ IbsUfIPM.IiIIiiiiiiIiiI("") + id
				+ Agrupamento.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ IbsUfIPM.IiIIiiiiiiIiiI("") + token
				+ Agrupamento.IiIIiiiiiiIiiI("");
		// An empty ean adds nothing, and the same rule holds for ncm and the internal code below.
		if (!Util.stringNullOrEmpty(ean)) {
			codigoEan = codigoEan
					+ IbsUfIPM.IiIIiiiiiiIiiI("") + ean
							+ Agrupamento.IiIIiiiiiiIiiI("");
		}
		if (!Util.stringNullOrEmpty(ncm)) {
			codigoEan = codigoEan
					+ IbsUfIPM.IiIIiiiiiiIiiI("") + ncm
							+ Agrupamento.IiIIiiiiiiIiiI("");
		}
		if (!Util.stringNullOrEmpty(codigoInterno)) {
			codigoEan = codigoEan
					+ IbsUfIPM.IiIIiiiiiiIiiI("") + codigoInterno
							+ Agrupamento.IiIIiiiiiiIiiI("");
		}
		// Formatted with Util.formataDataHora, and written only when set.
		if (dataFiltro != null) {
			codigoEan = codigoEan
					+ IbsUfIPM.IiIIiiiiiiIiiI("") + Util
							.formataDataHora(dataFiltro, "")
							+ Agrupamento.IiIIiiiiiiIiiI("");
		}
		codigoEan = codigoEan
				+ IbsUfIPM.IiIIiiiiiiIiiI("");
		// This uses the same precedence as the earlier ternary, so uf appears here only when no
		// date filter is set.
		codigoEan = (dataFiltro != null) ? codigoEan + Agrupamento.IiIIiiiiiiIiiI("") : codigoEan + IbsUfIPM.IiIIiiiiiiIiiI("")
				+ uf + Agrupamento.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ IbsUfIPM.IiIIiiiiiiIiiI("");
		codigoEan = codigoEan
				+ Agrupamento.IiIIiiiiiiIiiI("");
		return codigoEan;
	}

	@Override
	protected void validaRespostaHtttp(CloseableHttpResponse resp) throws UnicoMensagemUsuarioException {
		// Only 200 passes; any other code, even 204, throws with the extracted error text.
		if (resp.getStatusLine().getStatusCode() != 200) {
			String retorno = getContentErro(resp.getEntity(), IbsUfIPM.IiIIiiiiiiIiiI(""));
			throw new UnicoMensagemUsuarioException(Agrupamento.IiIIiiiiiiIiiI(""),
					retorno);
		}
	}

	@Override
	public String getContent(HttpEntity httpEntity, String xmlConteudo) throws UnicoMensagemUsuarioException {
		try {
			// replaceAll treats its first argument as a regular expression, so regex
			// metacharacters in uf change what is matched.
			String msComplementar = getContent(httpEntity).replaceAll(IbsUfIPM.IiIIiiiiiiIiiI("")
					+ uf + Agrupamento.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
			SAXBuilder jdomBuilder = criaSaxBuilder();
			Document jdomDocument = jdomBuilder.build(new StringReader(msComplementar));
			Element e = getElement(jdomDocument.getRootElement(), xmlConteudo);
			// A missing element throws, with the whole cleaned body both in the message and in the
			// wrapped RuntimeException.
			if (e == null) {
				throw new UnicoMensagemUsuarioException(
						Agrupamento.IiIIiiiiiiIiiI(""),
						IbsUfIPM.IiIIiiiiiiIiiI("")
								+ xmlConteudo + Agrupamento.IiIIiiiiiiIiiI("")
								+ msComplementar, new RuntimeException(msComplementar));
			} else {
				XMLOutputter out = new XMLOutputter();
				// The default outputter writes the element with its own tag and children, not just
				// its text.
				return out.outputString(e);
			}
		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(IbsUfIPM.IiIIiiiiiiIiiI(""), e);
		}
	}

	public String getContentErro(HttpEntity httpEntity, String erro) throws UnicoMensagemUsuarioException {
		try {
			String erroString = getContent(httpEntity);
			SAXBuilder jdomBuilder = criaSaxBuilder();
			Document jdomDocument;
			jdomDocument = jdomBuilder.build(new StringReader(erroString));
			Element e = getElement(jdomDocument.getRootElement(), erro);
			// When the named element is absent, the raw body is returned unchanged.
			if (e != null) {
				// Takes only the first child node's value; an element with no children makes
				// getContent(0) throw IndexOutOfBoundsException.
				erroString = e.getContent(0).getValue();
			}
			return erroString;
		} catch (JDOMException | IOException e) {
			throw new UnicoMensagemUsuarioException(Agrupamento.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Turns off external general and parameter entities and external DTD loading, so parsing a
	 * reply does not read resources that the reply references.
	 */
	private static SAXBuilder criaSaxBuilder() {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}
}
