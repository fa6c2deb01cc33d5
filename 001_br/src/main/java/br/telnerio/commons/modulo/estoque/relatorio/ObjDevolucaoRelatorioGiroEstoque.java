/*
 * Package-private holder that groups a product id and code with a date, a value and a quantity,
 * all set once by the constructor; the fields are non-final, so other classes in the package can
 * still change them.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

class ObjDevolucaoRelatorioGiroEstoque {
	Long idProduto;
	String codigo;
	LocalDate data;
	BigDecimal valor;
	BigDecimal quantidade;

	public ObjDevolucaoRelatorioGiroEstoque(Long idProduto, String codigo, LocalDate data, BigDecimal valor,
			BigDecimal quantidade) {
		this.idProduto = idProduto;
		this.codigo = codigo;
		this.data = data;
		this.valor = valor;
		this.quantidade = quantidade;
	}

}
