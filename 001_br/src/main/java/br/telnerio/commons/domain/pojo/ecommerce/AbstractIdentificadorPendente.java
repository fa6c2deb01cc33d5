package br.telnerio.commons.domain.pojo.ecommerce;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public abstract class AbstractIdentificadorPendente extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private String identificador;

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
}
