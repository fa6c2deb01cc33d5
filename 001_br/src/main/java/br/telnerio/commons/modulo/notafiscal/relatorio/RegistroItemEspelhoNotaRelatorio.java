/*
 * Mutable holder for one item line of an invoice-mirror report, carrying product identity,
 * quantity, prices, costs, taxes and margins. Numeric fields start at zero and the soma methods
 * add into them, so several occurrences can be accumulated into one record, while agrupamento
 * counts how often incrimentaAgrupamento was called. The class is package-private, and other
 * report classes in this package write its protected fields directly.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;

class RegistroItemEspelhoNotaRelatorio {
	
	protected String codigoProduto;
	protected String nomeProduto;
	protected String cfopItem;
	protected String situacaoTributaria;
	protected String ncm;
	protected String codigoBarras;
	/**
	 * Numeric fields default to zero so the soma methods can add without null checks; the String
	 * fields start as null.
	 */
	protected BigDecimal quantidade = BigDecimal.ZERO;
	protected BigDecimal custo = BigDecimal.ZERO;
	protected BigDecimal precoUnitario = BigDecimal.ZERO;
	protected BigDecimal precoUltimaCompraAnterior = BigDecimal.ZERO;
	protected BigDecimal totalItem = BigDecimal.ZERO;
	protected BigDecimal icmsItem = BigDecimal.ZERO;
	protected BigDecimal ipiItem = BigDecimal.ZERO;
	protected BigDecimal precoVenda = BigDecimal.ZERO;
	protected BigDecimal percentualCustoIndireto = BigDecimal.ZERO;
	protected BigDecimal lucroDesejado = BigDecimal.ZERO;
	protected BigDecimal lucroObtido = BigDecimal.ZERO;
	protected BigDecimal precoSugerido = BigDecimal.ZERO;
	protected BigDecimal baseIcms = BigDecimal.ZERO;
	protected BigDecimal pis = BigDecimal.ZERO;
	protected BigDecimal cofins = BigDecimal.ZERO;
	protected BigDecimal percentualIcms = BigDecimal.ZERO;
	protected BigDecimal aliquotaIcmsInterna = BigDecimal.ZERO;
	protected BigDecimal saldoEstoque = BigDecimal.ZERO;
	protected int agrupamento;
	/**
	 * Both price and cost default to two decimal places until a caller sets otherwise.
	 */
	protected int casasDecimaisPreco = 2;
	protected int casasDecimaisCusto = 2;
	protected BigDecimal lucroMinimo = BigDecimal.ZERO;
	protected BigDecimal lucroMaximo = BigDecimal.ZERO;
	
	/**
	 * Each soma method replaces its field with field plus valor; a null valor throws
	 * NullPointerException and leaves the field unchanged.
	 */
	public void somaBaseIcms(BigDecimal valor) {
		this.baseIcms = this.baseIcms.add(valor);
	}

	public void somaIpiItem(BigDecimal valor) {
		this.ipiItem = this.ipiItem.add(valor);
	}

	public void somaIcmsItem(BigDecimal valor) {
		this.icmsItem = this.icmsItem.add(valor);
	}

	public void somaTotalItem(BigDecimal valor) {
		this.totalItem = this.totalItem.add(valor);
	}

	public void somaQuantidade(BigDecimal valor) {
		this.quantidade = this.quantidade.add(valor);
	}

	public void somaPis(BigDecimal valor) {
		this.pis = this.pis.add(valor);
	}

	public void somaCofins(BigDecimal valor) {
		this.cofins = this.cofins.add(valor);
	}

	/**
	 * agrupamento starts at 0, so after n calls it equals n.
	 */
	public void incrimentaAgrupamento() {
		this.agrupamento = this.agrupamento + 1;
	}

}
