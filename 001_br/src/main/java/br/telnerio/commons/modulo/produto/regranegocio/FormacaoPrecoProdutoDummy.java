/*
 * Holds price-formation values of a product and filial as a mutable bean with no behaviour. Every
 * field starts null and is only read or written through its getter and setter.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import java.math.BigDecimal;
import java.time.LocalDate;

public class FormacaoPrecoProdutoDummy {

	/**
	 * Price value; nothing here ties it to the last purchase price or the calculation mode.
	 */
	private BigDecimal preco;
	private Long id;
	private Long idProduto;
	private Long idFilial;
	/**
	 * Price of the last purchase, kept apart from preco.
	 */
	private BigDecimal precoUltimaCompra;
	/**
	 * How the price is to be calculated, as a ModoCalculoPreco value.
	 */
	private ModoCalculoPreco modoCalculoPreco;
	/**
	 * A date only, with no time or zone.
	 */
	private LocalDate dataUltimaComposicaoPreco;

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public BigDecimal getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}

	public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	public ModoCalculoPreco getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	public LocalDate getDataUltimaComposicaoPreco() {
		return dataUltimaComposicaoPreco;
	}

	public void setDataUltimaComposicaoPreco(LocalDate dataUltimaComposicaoPreco) {
		this.dataUltimaComposicaoPreco = dataUltimaComposicaoPreco;
	}
}
