/*
 * Describes a delivery package by its three dimensions, its weight, a maximum weight and a price,
 * all BigDecimal and stored unchanged.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.pafecf.Preco;
import java.math.BigDecimal;

public class EmbalagemEntrega extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal altura;
	private BigDecimal comprimento;
	private BigDecimal largura;
	private BigDecimal peso;
	/**
	 * Nothing keeps peso at or below pesoMaximo; a package can exceed its limit unless the caller
	 * compares the two, for example with peso.compareTo(pesoMaximo) > 0.
	 */
	private BigDecimal pesoMaximo;
	@BDTransient
	private BigDecimal preco;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAltura() {
		return altura;
	}

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	public BigDecimal getComprimento() {
		return comprimento;
	}

	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}

	public BigDecimal getLargura() {
		return largura;
	}

	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public BigDecimal getPesoMaximo() {
		return pesoMaximo;
	}

	public void setPesoMaximo(BigDecimal pesoMaximo) {
		this.pesoMaximo = pesoMaximo;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
}
