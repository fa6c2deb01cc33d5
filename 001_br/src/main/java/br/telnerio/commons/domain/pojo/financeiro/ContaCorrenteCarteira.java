/*
 * Bean for one carteira linked to an account through idContaCorrente, holding carteira and especie
 * codes, a boleto description and an inativo flag. Every accessor reads or writes its field
 * directly, without validation.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ContaCorrenteCarteira extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String carteira;
	private String descricaoCarteiraBoleto;
	private String especie;
	/**
	 * Boxed Long reference to the owning account's id, which stays null until that account is
	 * known.
	 */
	private Long idContaCorrente;
	private boolean inativo;

	public ContaCorrenteCarteira() {
	}

	/**
	 * Fills only carteira and especie. id, idContaCorrente and descricaoCarteiraBoleto stay null,
	 * and inativo stays false.
	 */
	public ContaCorrenteCarteira(String carteira, String especie) {
		this.carteira = carteira;
		this.especie = especie;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCarteira() {
		return carteira;
	}

	public void setCarteira(String carteira) {
		this.carteira = carteira;
	}

	public String getDescricaoCarteiraBoleto() {
		return descricaoCarteiraBoleto;
	}

	public void setDescricaoCarteiraBoleto(String descricaoCarteiraBoleto) {
		this.descricaoCarteiraBoleto = descricaoCarteiraBoleto;
	}

	public String getEspecie() {
		return especie;
	}

	public void setEspecie(String especie) {
		this.especie = especie;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}
}
