package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * gControleEstoque of an item whose supply did not happen: quantity and unit not supplied. Other
 * groups share the element name, so the declared type of the parent field decides this class.
 */
@XStreamAlias("gControleEstoque")
public class GControleEstoqueFornNaoRealizadoNFE {

	@XStreamAlias("qNaoFornecida")
	private BigDecimal quantidade;

	@XStreamAlias("uNaoFornecida")
	private String unidade;

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}
}
