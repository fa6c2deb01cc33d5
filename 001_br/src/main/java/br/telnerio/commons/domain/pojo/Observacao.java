/*
 * Pairs a descricao text with a TipoObservacao and a Long id; all three are null until set, and
 * the class applies no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoObservacao;

public class Observacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Null until set; no default type is assigned.
	 */
	private TipoObservacao tipoObservacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public TipoObservacao getTipoObservacao() {
		return tipoObservacao;
	}

	public void setTipoObservacao(TipoObservacao tipoObservacao) {
		this.tipoObservacao = tipoObservacao;
	}
}
