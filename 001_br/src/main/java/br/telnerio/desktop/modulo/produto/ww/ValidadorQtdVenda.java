package br.telnerio.desktop.modulo.produto.ww;

import java.math.BigDecimal;

/**
 * Informa a quantidade da variação já vendida no documento em edição, que é
 * descontada do saldo ao validar o estoque da grade.
 */
@FunctionalInterface
public interface ValidadorQtdVenda {

	BigDecimal getQuantidadeVendida(Long idProduto, Integer variacao);
}
