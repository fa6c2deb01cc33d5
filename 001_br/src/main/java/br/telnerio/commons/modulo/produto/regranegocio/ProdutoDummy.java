/*
 * Plain mutable holder of a product's identity, pricing mode, price and sales data, with one
 * getter and setter per field and no logic or validation.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ProdutoDummy {

	private BigDecimal preco;
	private Long id;
	/**
	 * Held as given; nothing here derives it from preco or checks it against the other fields.
	 */
	private ModoCalculoPreco modoCalculoPreco;
	private String codigo;
	private String nome;
	/**
	 * Primitive, so it can never be null and reads false until setInativo(true) is called, unlike
	 * every other field, which starts null.
	 */
	private boolean inativo;
	/**
	 * A date without a time of day.
	 */
	private LocalDate dataUltimaVenda;
	private BigDecimal precoUltimaCompra;
	private String descricao;

	public BigDecimal getPreco() {
		return preco;
	}

	/**
	 * Stores the reference as passed, with no rounding, scale change or null check.
	 */
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ModoCalculoPreco getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public LocalDate getDataUltimaVenda() {
		return dataUltimaVenda;
	}

	public void setDataUltimaVenda(LocalDate dataUltimaVenda) {
		this.dataUltimaVenda = dataUltimaVenda;
	}

	public BigDecimal getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}

	public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
