/*
 * Holds one row of price data for a pauta: its id and name, a number, a quantity, and several
 * BigDecimal prices and percentages, each with a plain getter and setter. No method computes
 * anything, so every BigDecimal stays null until set, and nothing relates the base, adjusted and
 * minimum prices to one another.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class FormacaoPrecoPautaPreco extends AbstractPojo {

	/**
	 * Public and fixed at 1L; Java serialization reads a static final long field by exactly this
	 * name when a class is serializable.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Backs the getId/setId pair that AbstractPojo declares; each subclass keeps its own id field.
	 */
	private Long id;

	private Long idPauta;
	private String nomePauta;
	private Integer numero;
	private BigDecimal percentualAjustado;
	private BigDecimal preco;
	private BigDecimal precoVendaAjustado;
	private BigDecimal quantidade;
	/**
	 * The minimum sale price and its percentage are two separate fields; setting one never updates
	 * the other.
	 */
	private BigDecimal precoMinimoVenda;
	private BigDecimal percentualPrecoMinimoVenda;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPauta() {
		return idPauta;
	}

	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	public String getNomePauta() {
		return nomePauta;
	}

	public void setNomePauta(String nomePauta) {
		this.nomePauta = nomePauta;
	}

	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	public BigDecimal getPercentualAjustado() {
		return percentualAjustado;
	}

	public void setPercentualAjustado(BigDecimal percentualAjustado) {
		this.percentualAjustado = percentualAjustado;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoVendaAjustado() {
		return precoVendaAjustado;
	}

	public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
		this.precoVendaAjustado = precoVendaAjustado;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}

	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}

	public BigDecimal getPercentualPrecoMinimoVenda() {
		return percentualPrecoMinimoVenda;
	}

	public void setPercentualPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda) {
		this.percentualPrecoMinimoVenda = percentualPrecoMinimoVenda;
	}
}
