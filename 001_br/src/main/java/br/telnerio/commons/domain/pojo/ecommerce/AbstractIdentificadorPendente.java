package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.pojo.AbstractPojo;

/**
 * Identifier of a record still to be processed, and the id of the record of the system it belongs to.
 */
public abstract class AbstractIdentificadorPendente extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String identificador;

	private Long idSistema;

	public AbstractIdentificadorPendente() {
	}

	public AbstractIdentificadorPendente(String identificador, Long idSistema) {
		this.identificador = identificador;
		this.idSistema = idSistema;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public Long getIdSistema() {
		return idSistema;
	}

	public void setIdSistema(Long idSistema) {
		this.idSistema = idSistema;
	}
}
