/*
 * Flat copy of a card administrator's fields for the REST layer, filled either field by field
 * through setters or from an AdministradoraCartao in one step.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;

public class AdministradoraCartaoREST {

	private Long id;
	private String codigo;
	private String cnpj;
	private String nome;
	private String rede;
	/**
	 * Primitive, so it reads false when never set rather than null; the same holds for
	 * carteiraDigital.
	 */
	private boolean inativo;
	private boolean carteiraDigital;

	/**
	 * Leaves the references null and both flags false until setters run.
	 */
	public AdministradoraCartaoREST() {
	}

	/**
	 * Copies each value once, so later changes to the source don't reach this bean; a null
	 * argument throws NullPointerException.
	 */
	public AdministradoraCartaoREST(AdministradoraCartao administradora) {
		this.id = administradora.getId();
		this.codigo = administradora.getCodigo();
		this.cnpj = administradora.getCnpj();
		this.nome = administradora.getNome();
		this.rede = administradora.getRede();
		this.inativo = administradora.isInativo();
		this.carteiraDigital = administradora.isCarteiraDigital();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getRede() {
		return rede;
	}

	public void setRede(String rede) {
		this.rede = rede;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public boolean isCarteiraDigital() {
		return carteiraDigital;
	}

	public void setCarteiraDigital(boolean carteiraDigital) {
		this.carteiraDigital = carteiraDigital;
	}
}
