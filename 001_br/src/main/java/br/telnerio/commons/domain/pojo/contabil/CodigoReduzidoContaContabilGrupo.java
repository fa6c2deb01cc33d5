/*
 * Plain holder for one group entry: an id, an Integer codigo, a Long idCodigoReduzidoContaContabil
 * and a running counter contadorAtual, each exposed through a getter and setter that only store
 * and return the value.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CodigoReduzidoContaContabilGrupo extends AbstractPojo {

	public static final long serialVersionUID = -8790569563905809975L;

	private Long              id;
	private Integer           codigo;
	private Long              idCodigoReduzidoContaContabil;
	/**
	 * Boxed Long, so it is null until set. Nothing here increments or guards it, so callers that
	 * advance it must handle null and any concurrent updates themselves.
	 */
	private Long              contadorAtual;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCodigoReduzidoContaContabil() {
		return idCodigoReduzidoContaContabil;
	}

	public void setIdCodigoReduzidoContaContabil(Long idCodigoReduzidoContaContabil) {
		this.idCodigoReduzidoContaContabil = idCodigoReduzidoContaContabil;
	}

	public Long getContadorAtual() {
		return contadorAtual;
	}

	public void setContadorAtual(Long contadorAtual) {
		this.contadorAtual = contadorAtual;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

}
