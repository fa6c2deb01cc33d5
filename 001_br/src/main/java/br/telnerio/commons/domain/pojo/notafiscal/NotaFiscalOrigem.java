/*
 * Links a nota fiscal, given by idNotaFiscal, to an idOrigem, alongside an int origem field that
 * no code here maps to named values.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class NotaFiscalOrigem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idNotaFiscal;
	private Long idOrigem;
	/**
	 * This is a primitive int, so a new instance reads 0 here until setOrigem is called.
	 */
	private int origem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}
}
