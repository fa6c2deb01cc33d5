/*
 * Holds one product's running totals for an order-portfolio report: ordered, invoiced and open
 * quantities, price, total and an ordering code, plus a map of variation entries keyed by integer.
 * The soma methods add to fields that start at zero, so callers can accumulate line by line
 * without setting anything first.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.util.Map;

/**
 * AGRUPADO POR PRODUTO, IDENTIFICA OS ITENS DO PEDIDO QUE ESTÃO FALTANDO FATURAR
 *
 */
class RAgrupadoProdutoCarteiraPedidosRelatorio {

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getUnidade() {
		return unidade;
	}

	String codigo;
	String descricao;
	String unidade;
	/**
	 * Numeric fields start at zero so the first soma call adds to a real value; passing null to
	 * any soma method throws NullPointerException from BigDecimal.add.
	 */
	BigDecimal quantidade = BigDecimal.ZERO;
	BigDecimal quantidadeFaturado = BigDecimal.ZERO;
	BigDecimal quantidadeAberto = BigDecimal.ZERO;
	BigDecimal preco = BigDecimal.ZERO;
	BigDecimal total = BigDecimal.ZERO;
	/**
	 * casasDecimais has no default and stays null until it is assigned.
	 */
	Integer casasDecimais;

	Long codigoOrdenacao = 0L;

	/**
	 * The map is array-backed, so lookups scan its entries; getMapVariacao returns this same
	 * instance, so callers fill it directly.
	 */
	Map<Integer, RVariacaoProdutoCarteiraPedidosRelatorio> mapVariacao = new ArrayMap<>();

	public void somaQuantidade(BigDecimal quantidade) {
		this.quantidade = this.quantidade.add(quantidade);
	}

	void somaQuantidadeFaturado(BigDecimal quantidadeFaturado) {
		this.quantidadeFaturado = this.quantidadeFaturado.add(quantidadeFaturado);
	}

	void somaQuantidadeAberto(BigDecimal quantidadeAberto) {
		this.quantidadeAberto = this.quantidadeAberto.add(quantidadeAberto);
	}

	void somaTotal(BigDecimal total) {
		this.total = this.total.add(total);
	}

	public Long getCodigoOrdenacao() {
		return codigoOrdenacao;
	}

	public void setCodigoOrdenacao(Long codigoOrdenacao) {
		this.codigoOrdenacao = codigoOrdenacao;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public Map<Integer, RVariacaoProdutoCarteiraPedidosRelatorio> getMapVariacao() {
		return mapVariacao;
	}
}
