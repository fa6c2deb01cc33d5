/*
 * Stores an EspecieAtivo row: an id, a reduced account code, a depreciation value kept as text,
 * and the owning company id, each set and read unchanged.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class EspecieAtivo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoReduzidoContaContabil;
	/**
	 * Kept as a String rather than a number, so nothing here parses or validates it, and callers
	 * that compute with it must convert it first.
	 */
	private String depreciacao;
	private Long idEmpresa;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoReduzidoContaContabil() {
		return codigoReduzidoContaContabil;
	}

	public void setCodigoReduzidoContaContabil(String codigoReduzidoContaContabil) {
		this.codigoReduzidoContaContabil = codigoReduzidoContaContabil;
	}

	public String getDepreciacao() {
		return depreciacao;
	}

	public void setDepreciacao(String depreciacao) {
		this.depreciacao = depreciacao;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}
}
