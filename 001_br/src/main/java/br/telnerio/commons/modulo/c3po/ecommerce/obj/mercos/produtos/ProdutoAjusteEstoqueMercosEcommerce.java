/*
 * Carries a stock adjustment for one product: a Long id and a BigDecimal novoSaldo, both null
 * until set and stored unchecked, so zero or negative values pass through.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos;

import java.math.BigDecimal;

public class ProdutoAjusteEstoqueMercosEcommerce {

	private Long idProdutoMercos;
	private BigDecimal novoSaldo;

	public Long getIdProdutoMercos() {
		return idProdutoMercos;
	}

	public void setIdProdutoMercos(Long idProdutoMercos) {
		this.idProdutoMercos = idProdutoMercos;
	}

	public BigDecimal getNovoSaldo() {
		return novoSaldo;
	}

	public void setNovoSaldo(BigDecimal novoSaldo) {
		this.novoSaldo = novoSaldo;
	}
}
