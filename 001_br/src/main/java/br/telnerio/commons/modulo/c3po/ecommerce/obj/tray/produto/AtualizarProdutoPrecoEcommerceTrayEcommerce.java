/*
 * Price update payload for a product. It adds cost, price and promotion fields to the fields
 * inherited from its parent, and Jackson maps each one to the snake_case key named in its
 * annotation.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class AtualizarProdutoPrecoEcommerceTrayEcommerce extends AtualizarProdutoEcommerceTrayEcommerce  {

	/**
	 * With NON_NULL, a null cost is left out of the JSON entirely instead of being written as
	 * null. None of the other fields here carries this annotation.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty(value="cost_price", required = false)
	private BigDecimal custo;
	@JsonProperty("price")
	private BigDecimal preco;
	/**
	 * Promotion start and end dates are kept as plain text. They are passed through without
	 * parsing, so whatever format the caller sets is sent unchanged.
	 */
	@JsonProperty("start_promotion")
	private String dataInicioPromocao;
	@JsonProperty("end_promotion")
	private String dataFinalPromocao;
	@JsonProperty("promotional_price")
	private BigDecimal precoPromocao;

	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getDataInicioPromocao() {
		return dataInicioPromocao;
	}

	public void setDataInicioPromocao(String dataInicioPromocao) {
		this.dataInicioPromocao = dataInicioPromocao;
	}

	public String getDataFinalPromocao() {
		return dataFinalPromocao;
	}

	public void setDataFinalPromocao(String dataFinalPromocao) {
		this.dataFinalPromocao = dataFinalPromocao;
	}

	public BigDecimal getPrecoPromocao() {
		return precoPromocao;
	}

	public void setPrecoPromocao(BigDecimal precoPromocao) {
		this.precoPromocao = precoPromocao;
	}


}
