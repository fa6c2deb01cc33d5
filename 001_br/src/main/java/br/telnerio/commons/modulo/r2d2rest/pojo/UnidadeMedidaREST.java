/*
 * Copies a Unidademedida into a REST view that holds its id, code, number of decimal places and
 * name; after construction the fields change only through the plain setters.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.Unidademedida;

public class UnidadeMedidaREST {

	private Long idRepresentada;
	private String codigoRepresentada;

	private String codigo;
	/**
	 * Boxed, so the number of decimal places can stay null when the source has none.
	 */
	private Integer casasDecimais;
	private String nome;

	/**
	 * The source code is copied into both codigoRepresentada and codigo, so the two start equal
	 * but can diverge through their setters; a null argument throws NullPointerException.
	 */
	public UnidadeMedidaREST(Unidademedida unidademedida) {
		setIdRepresentada(unidademedida.getId());
		setCodigoRepresentada(unidademedida.getCodigo());
		setCodigo(unidademedida.getCodigo());
		setCasasDecimais(unidademedida.getCasasdecimais());
		setNome(unidademedida.getNome());
	}

	public Long getIdRepresentada() {
		return idRepresentada;
	}

	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}

	public String getCodigoRepresentada() {
		return codigoRepresentada;
	}

	public void setCodigoRepresentada(String codigoRepresentada) {
		this.codigoRepresentada = codigoRepresentada;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
