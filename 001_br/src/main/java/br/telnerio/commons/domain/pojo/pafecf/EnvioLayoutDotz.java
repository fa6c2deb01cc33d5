/*
 * Records one dated send of a layout with a pendente flag. The flag is a primitive boolean, so a
 * new record reads false until set.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;

public class EnvioLayoutDotz extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate data;
	private boolean pendente;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	/**
	 * Named getPendente rather than isPendente; JavaBeans introspection accepts get for a boolean
	 * too.
	 */
	public boolean getPendente() {
		return pendente;
	}

	public void setPendente(boolean pendente) {
		this.pendente = pendente;
	}
}
