/*
 * Maps the retInutCTe response, with its namespace and version attributes and the infInut block,
 * plus a distribution XML string kept outside the XML mapping. Every field has a setter, so an
 * instance can be built in code as well as parsed.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias(value = "retInutCTe")
public class RetornoInutilizacaoCTe {

	/**
	 * xmlns is written as an attribute and carries the project's XMLNS annotation, which holds a
	 * fixed namespace string.
	 */
	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
	private String xmlns;

	@XStreamAsAttribute
	private String versao;

	@XStreamAlias(value = "infInut")
	private InformacaoInutilizacaoCTe informacaoInutilizacaoCTe;

	/**
	 * XStream excludes this field, so only setXmlDistribuicao fills it.
	 */
	@XStreamOmitField
	private String xmlDistribuicao;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public InformacaoInutilizacaoCTe getInformacaoInutilizacaoCTe() {
		return informacaoInutilizacaoCTe;
	}

	public void setInformacaoInutilizacaoCTe(InformacaoInutilizacaoCTe informacaoInutilizacaoCTe) {
		this.informacaoInutilizacaoCTe = informacaoInutilizacaoCTe;
	}

	public String getXmlDistribuicao() {
		return xmlDistribuicao;
	}

	public void setXmlDistribuicao(String xmlDistribuicao) {
		this.xmlDistribuicao = xmlDistribuicao;
	}

}
