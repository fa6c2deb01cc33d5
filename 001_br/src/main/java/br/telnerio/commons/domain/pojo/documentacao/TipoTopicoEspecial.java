/*
 * Lists the special topic kinds of the documentation, each with a numeric id and a display text,
 * and returns a fixed subset of them through getTopicosVinculados.
 */
package br.telnerio.commons.domain.pojo.documentacao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTopicoEspecial implements AbstractEnum<Integer> {

	OUTROS(1, "Outros"),
	CAPA(2, "Capa"),
	RELATORIO(3, "Relatorio"),
	CADASTRO(4, "Cadastro"),
	WW(5, "Ww");

	private final Integer id;
	private final String descricao;

	TipoTopicoEspecial(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Topics tied to the pop-ups of the system (reports, registers and work windows).
	 */
	public static TipoTopicoEspecial[] getTopicosVinculados() {
		// Builds a new array on each call, so a caller may change it without affecting later
		// calls; OUTROS and CAPA are never included.
		return new TipoTopicoEspecial[] { RELATORIO, CADASTRO, WW };
	}

	public static TipoTopicoEspecial getById(Integer id) {
		for (TipoTopicoEspecial valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
