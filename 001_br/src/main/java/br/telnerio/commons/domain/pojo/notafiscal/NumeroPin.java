/*
 * Holds an id and one primitive int numero, which reads 0 until set and accepts any int, negatives
 * included.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class NumeroPin extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private int numero;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}
}
