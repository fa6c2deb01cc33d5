package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Special situation of the service taker (tomador) in the NFS-e, from the kind of taker of the entity.
 */
public enum SituacaoEspecialTomador {

	OUTROS(0, "Outros");

	private final Integer id;
	private final String descricao;

	private SituacaoEspecialTomador(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	public Integer getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * OUTROS for a code with no special situation.
	 */
	public static SituacaoEspecialTomador getPorNumero(Integer numero) {
		for (SituacaoEspecialTomador situacao : values()) {
			if (situacao.id.equals(numero)) {
				return situacao;
			}
		}
		return OUTROS;
	}
}
