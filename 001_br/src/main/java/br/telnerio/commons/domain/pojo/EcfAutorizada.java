/*
 * Holds a CNPJ, a razaoSocial, a serial number, entity and state ids and a brand in plain fields
 * on top of AbstractPojo. Each accessor only reads or writes its own field, with no checks, so
 * nulls and blank text pass through unchanged.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class EcfAutorizada extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cnpj;
	private Long idEntidade;
	private Long idEstado;
	/**
	 * Unlike the other fields here, this one carries the BDTransient marker from the DAO
	 * annotations package.
	 */
	@BDTransient
	private String marca;
	private String numeroSerie;
	private String razaoSocial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}
}
