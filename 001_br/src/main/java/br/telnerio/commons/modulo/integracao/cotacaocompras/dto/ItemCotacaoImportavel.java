/*
 * Read-only view of one imported order line: its product, quantities and prices, each as
 * BigDecimal so amounts stay exact.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import java.math.BigDecimal;

public interface ItemCotacaoImportavel {

	ProdutoCotacaoImportavel getProduto();

	BigDecimal getQuantidade();

	BigDecimal getPrecoEmbalagem();

	BigDecimal getPrecoUnitario();

	BigDecimal getPrecoTotal();

	BigDecimal getQuantidadeTotal();

}
