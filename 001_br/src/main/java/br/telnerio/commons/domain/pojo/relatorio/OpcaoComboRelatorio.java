package br.telnerio.commons.domain.pojo.relatorio;

import br.telnerio.commons.domain.pojo.AbstractPojo;

/**
 * One option of a combo parameter of a configured report: the value passed to the report and the text shown.
 */
public class OpcaoComboRelatorio extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private String descricao;

	public OpcaoComboRelatorio() {
	}

	public OpcaoComboRelatorio(String valor, String descricao) {
		this.id = valor != null && valor.trim().matches("-?\\d+") ? Long.valueOf(valor.trim()) : null;
		this.descricao = descricao != null ? descricao.trim() : null;
	}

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

	@Override
	public String toString() {
		return descricao;
	}
}
