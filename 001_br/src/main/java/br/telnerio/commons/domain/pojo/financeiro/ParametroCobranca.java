/*
 * Stores one named parameter for a current account as a nome and valor text pair, linked by
 * idContaCorrente. valor stays a String, so the bean does no conversion.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ParametroCobranca extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Holds the account only by id; no account object is loaded or checked here.
	 */
	private Long idContaCorrente;
	private String nome;
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
