/*
 * Carries an id, codigoMercos, descricao, an inativo flag and a TipoMotivo as plain mutable state
 * with no validation; getId and setId override the id accessors inherited from AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.modulo.financeiro.enums.TipoMotivo;

public class MotivoBloqueioCliente extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoMercos;
	private String descricao;
	/**
	 * Primitive boolean, so it defaults to false until setInativo(true) is called and can never be
	 * null.
	 */
	private boolean inativo;
	/**
	 * Null until set; no default TipoMotivo is chosen.
	 */
	private TipoMotivo tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoMercos() {
		return codigoMercos;
	}

	public void setCodigoMercos(String codigoMercos) {
		this.codigoMercos = codigoMercos;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public TipoMotivo getTipo() {
		return tipo;
	}

	public void setTipo(TipoMotivo tipo) {
		this.tipo = tipo;
	}
}
