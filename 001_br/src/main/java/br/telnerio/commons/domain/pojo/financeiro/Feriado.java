/*
 * Holds one date under a Long id, as a mutable bean on AbstractPojo; neither value is checked, and
 * both stay null until their setters run.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;

public class Feriado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate data;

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
}
