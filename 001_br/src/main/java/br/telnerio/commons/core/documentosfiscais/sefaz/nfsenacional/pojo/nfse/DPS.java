package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Declaracao de Prestacao de Servico (DPS) do layout nacional da NFS-e.
 */
@XStreamAlias("DPS")
public class DPS {

	private InformacoesDPS infDPS;
	/**
	 * xmlns is written as an attribute with a fixed default, omitted when set to null. versao has
	 * no default, so it is omitted until set.
	 */
	@XStreamAsAttribute
	private String xmlns = "http://www.sped.fazenda.gov.br/nfse";
	@XStreamAsAttribute
	private String versao;

	public InformacoesDPS getInfDPS() {
		return infDPS;
	}

	public void setInfDPS(InformacoesDPS infDPS) {
		this.infDPS = infDPS;
	}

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
}
