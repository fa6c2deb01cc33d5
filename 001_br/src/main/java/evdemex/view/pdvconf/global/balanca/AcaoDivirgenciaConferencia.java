/*
 * Enumerates the five actions for a scale weight divergence, each with a numeric id and a
 * description. fromId turns a stored id back into a constant and falls back to the first action
 * when nothing matches.
 */
package evdemex.view.pdvconf.global.balanca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Ação a tomar quando o peso da etiqueta diverge do peso conferido na balança.
 */
public enum AcaoDivirgenciaConferencia implements AbstractEnum<Integer> {

	CRITICAR_ITEM(0, "Criticar o item"),
	CONSIDERAR_PESO_ETIQUETA(1, "Considerar o peso da etiqueta (supervisor)"),
	CONSIDERAR_PESO_CONFERENCIA(2, "Considerar o peso da conferência (supervisor)"),
	CONSIDERAR_PESO_MAIOR(3, "Considerar o maior peso (supervisor)"),
	CONSIDERAR_PESO_MENOR(4, "Considerar o menor peso (supervisor)");

	private final int id;
	private final String descricao;

	AcaoDivirgenciaConferencia(int id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Does a linear search by id. An unknown id such as 7 or -1 yields CRITICAR_ITEM rather than
	 * null, so callers never get null.
	 */
	public static AcaoDivirgenciaConferencia fromId(int id) {
		for (AcaoDivirgenciaConferencia acao : values()) {
			if (acao.id == id) {
				return acao;
			}
		}
		return CRITICAR_ITEM;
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
		// Returns the description, so any component that renders the constant with toString shows
		// the readable text instead of the constant name.
		return descricao;
	}
}
