/*
 * A code-and-description record that also carries a second code string, codigoBaseCalculoCredito,
 * rather than an id.
 */
package br.telnerio.commons.domain.pojo.sped;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class OperacaoGeradoraCredito extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	/**
	 * Kept as a String code, the same type as BaseCalculoCredito.codigo; nothing here looks that
	 * record up or checks that the code exists.
	 */
	private String codigoBaseCalculoCredito;
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoBaseCalculoCredito() {
		return codigoBaseCalculoCredito;
	}

	public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
		this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
