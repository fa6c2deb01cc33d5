/*
 * Holds an immobilized quantity and its unit for XStream under the gControleEstoque alias it
 * shares with other classes; in the XML, only the child names qImobilizado and uImobilizado set it
 * apart.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.math.BigDecimal;

@XStreamAlias("gControleEstoque")
public class GControleEstoqueImobilizNFE {

	@XStreamAlias("qImobilizado")
	private BigDecimal quantidade;

	@XStreamAlias("uImobilizado")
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
