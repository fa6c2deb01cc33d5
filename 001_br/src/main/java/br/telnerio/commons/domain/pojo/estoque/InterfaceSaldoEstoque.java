package br.telnerio.commons.domain.pojo.estoque;

import java.math.BigDecimal;

/**
 * Stock balance of one product.
 */
public interface InterfaceSaldoEstoque {

	Long getIdProduto();

	BigDecimal getQuantidade();
}
