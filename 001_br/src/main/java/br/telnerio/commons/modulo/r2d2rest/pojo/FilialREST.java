/*
 * Flat copy of a branch's id, code, names and CNPJ for the REST layer, made by FilialController
 * from each Filial it lists.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.Filial;

public class FilialREST {

	private Long id;
	private String codigo;
	private String nome;
	private String razaoSocial;
	private String cnpj;

	/**
	 * Leaves every field null, for code that fills the bean through setters.
	 */
	public FilialREST() {
	}

	/**
	 * Reads each value once, so later changes to the Filial don't show here; a null argument
	 * throws NullPointerException.
	 */
	public FilialREST(Filial filial) {
		this.id = filial.getId();
		this.codigo = filial.getCodigo();
		this.nome = filial.getNome();
		this.razaoSocial = filial.getRazaoSocial();
		this.cnpj = filial.getCnpj();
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

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
}
