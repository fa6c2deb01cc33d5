package br.telnerio.commons.core.documentosfiscais.common.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kind of digital certificate: a file (A1), a token or card (A3), or one in the Windows store
 * (MSCAPI).
 */
public enum TipoCertificado implements AbstractEnum<Integer> {

	A1(1, "A1"),
	A3(2, "A3"),
	MSCAPI(3, "Repositório do Windows");

	private final Integer id;
	private final String descricao;

	private TipoCertificado(Integer id, String descricao) {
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

	public Integer getCodigo() {
		return id;
	}

	/**
	 * Null for an unknown code.
	 */
	public static TipoCertificado getPorCodigo(Integer codigo) {
		for (TipoCertificado tipo : values()) {
			if (tipo.id.equals(codigo)) {
				return tipo;
			}
		}
		return null;
	}
}
