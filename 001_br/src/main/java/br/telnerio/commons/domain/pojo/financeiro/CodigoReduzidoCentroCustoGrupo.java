/*
 * Holds a group's number and a current counter under an id, with one constructor for an empty
 * group and one for a group with only its number set.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CodigoReduzidoCentroCustoGrupo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Integer codigo;
	/**
	 * An Integer, not an int, so an unset counter is null rather than 0, and unboxing it before it
	 * is set throws NullPointerException.
	 */
	private Integer contadorAtual;

	/**
	 * Leaves codigo, contadorAtual and id all null.
	 */
	public CodigoReduzidoCentroCustoGrupo() {
	}

	/** A group of the reduced code with its number (1 to the maximum of groups). */
	public CodigoReduzidoCentroCustoGrupo(Integer codigo) {
		this.codigo = codigo;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public Integer getContadorAtual() {
		return contadorAtual;
	}

	public void setContadorAtual(Integer contadorAtual) {
		this.contadorAtual = contadorAtual;
	}
}
