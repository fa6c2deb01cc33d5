/*
 * Enumerates the three choices for whether cancelling a gourmet item asks for a supervisor. Each
 * constant carries a numeric id and a display text, and toString also returns that text.
 */
package evdemex.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AcaoCancelarItemGourmet implements AbstractEnum<Integer> {

	NAO_SOLICITAR(0, "Não solicitar supervisor"),
	SUPERVISOR_SE_CONFIRMADO(1, "Solicitar supervisor se o item já foi confirmado"),
	SUPERVISOR_SEMPRE(2, "Sempre solicitar supervisor");

	private final int id;
	private final String descricao;

	AcaoCancelarItemGourmet(int id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Returns the constant whose id matches. Any unknown id, such as 5, falls back to
	 * NAO_SOLICITAR instead of null.
	 */
	public static AcaoCancelarItemGourmet fromId(int id) {
		for (AcaoCancelarItemGourmet acao : values()) {
			if (acao.id == id) {
				return acao;
			}
		}
		return NAO_SOLICITAR;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
