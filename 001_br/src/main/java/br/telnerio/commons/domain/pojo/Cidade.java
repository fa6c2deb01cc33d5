/*
 * City record holding its own codigo, an IBGE code, a TOM code string, links by id to a state and
 * a manager, a name, notes, population, a delivery flag and a StatusCidade.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusCidade;

public class Cidade extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	/**
	 * A Long while codigoTOM is a String, so a TOM code keeps any leading zeros and an IBGE code
	 * does not.
	 */
	private Long codigoIBGE;
	private String codigoTOM;
	private Long idEstado;
	private Long idGerente;
	private String nome;
	private String observacao;
	/**
	 * Primitive int: unset reads 0, and values above Integer.MAX_VALUE cannot be held.
	 */
	private int populacao;
	private boolean realizaEntrega;
	/**
	 * Null until setStatus is called, unlike the primitive fields, which start at 0 or false.
	 */
	private StatusCidade status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public Long getCodigoIBGE() {
		return codigoIBGE;
	}

	public void setCodigoIBGE(Long codigoIBGE) {
		this.codigoIBGE = codigoIBGE;
	}

	public String getCodigoTOM() {
		return codigoTOM;
	}

	public void setCodigoTOM(String codigoTOM) {
		this.codigoTOM = codigoTOM;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdGerente() {
		return idGerente;
	}

	public void setIdGerente(Long idGerente) {
		this.idGerente = idGerente;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public int getPopulacao() {
		return populacao;
	}

	public void setPopulacao(int populacao) {
		this.populacao = populacao;
	}

	public boolean isRealizaEntrega() {
		return realizaEntrega;
	}

	public void setRealizaEntrega(boolean realizaEntrega) {
		this.realizaEntrega = realizaEntrega;
	}

	public StatusCidade getStatus() {
		return status;
	}

	public void setStatus(StatusCidade status) {
		this.status = status;
	}
}
