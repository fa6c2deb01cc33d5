/*
 * Mutable record that links a product string and an Integer variation to a synonym text, with an
 * inactive flag and a LocalDateTime, and extends AbstractPojo. Each field has a plain getter and
 * setter with no checks, so variacao and dataHora may stay null.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class Sinonimo extends AbstractPojo {

	private Long id;

	private String produto;
	private Integer variacao;
	private String sinonimo;

	/**
	 * As a primitive, this is false on a new instance and never null.
	 */
	private boolean inativo;
	private LocalDateTime dataHora;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public String getSinonimo() {
		return sinonimo;
	}

	public void setSinonimo(String sinonimo) {
		this.sinonimo = sinonimo;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

}
