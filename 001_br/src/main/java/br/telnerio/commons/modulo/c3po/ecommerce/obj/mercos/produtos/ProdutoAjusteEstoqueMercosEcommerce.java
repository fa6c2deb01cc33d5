package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos;

import java.math.BigDecimal;

public class ProdutoAjusteEstoqueMercosEcommerce {

	private String idProdutoMercos;
	private BigDecimal novoSaldo;

	public String getIdProdutoMercos() {
		return idProdutoMercos;
	}

	public void setIdProdutoMercos(String idProdutoMercos) {
		this.idProdutoMercos = idProdutoMercos;
	}

	public BigDecimal getNovoSaldo() {
		return novoSaldo;
	}

	public void setNovoSaldo(BigDecimal novoSaldo) {
		this.novoSaldo = novoSaldo;
	}
}
