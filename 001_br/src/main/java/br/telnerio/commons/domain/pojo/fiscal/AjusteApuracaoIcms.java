/*
 * ICMS apportionment adjustment code with a usage note, as a bare bean of id, codigo and
 * utilizacao.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class AjusteApuracaoIcms extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;

	private String utilizacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides AbstractPojo's getCodigo, so shared code asking any pojo for its code gets this
	 * field.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getUtilizacao() {
		return utilizacao;
	}

	public void setUtilizacao(String utilizacao) {
		this.utilizacao = utilizacao;
	}
}
