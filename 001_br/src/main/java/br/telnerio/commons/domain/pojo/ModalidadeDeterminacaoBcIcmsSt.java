/*
 * Fixed set of modalities for the ICMS ST base, each with a numeric id and a label. getById maps a
 * stored id back to its constant, toString yields the label, and getListaNfe offers a subset.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModalidadeDeterminacaoBcIcmsSt implements AbstractEnum<Integer> {

	MARGEM_VALOR_AGREGADO(1, "Margem Valor Agregado"),
	NENHUMA(2, "Nenhuma"),
	PAUTA_VALOR(3, "Pauta Valor"),
	CARGA_TRIBUTARIA_MEDIA(4, "Carga Tributaria Media"),
	VALOR_OPERACAO(5, "Valor Operacao");

	private final Integer id;
	private final String descricao;

	ModalidadeDeterminacaoBcIcmsSt(Integer id, String descricao) {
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
	 * Scans values() one by one. It returns null for an unknown or null id, since equals(null) is
	 * false: getById(3) gives PAUTA_VALOR, while getById(6) and getById(null) give null.
	 */
	public static ModalidadeDeterminacaoBcIcmsSt getById(Integer id) {
		for (ModalidadeDeterminacaoBcIcmsSt valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Returning descricao instead of the constant name means string concatenation and any
		// toString-based display show the label.
		return descricao;
	}

	/**
	 * Modalities an NF-e may carry for the ST base (modBCST).
	 */
	public static java.util.List<ModalidadeDeterminacaoBcIcmsSt> getListaNfe() {
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. NENHUMA
		// and CARGA_TRIBUTARIA_MEDIA are left out.
		return java.util.Arrays.asList(MARGEM_VALOR_AGREGADO, PAUTA_VALOR, VALOR_OPERACAO);
	}
}
