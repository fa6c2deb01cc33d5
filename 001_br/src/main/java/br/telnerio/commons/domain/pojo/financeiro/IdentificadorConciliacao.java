/*
 * Associates a text identifier with the entry whose id is idContaCorrenteLancamento, through plain
 * mutable properties.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class IdentificadorConciliacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	private Long id;
	private Long idContaCorrenteLancamento;
	/**
	 * The identifier is stored as given, with no trimming or length check here.
	 */
	private String identificador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdContaCorrenteLancamento() {
		return idContaCorrenteLancamento;
	}

	public void setIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
		this.idContaCorrenteLancamento = idContaCorrenteLancamento;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
}
