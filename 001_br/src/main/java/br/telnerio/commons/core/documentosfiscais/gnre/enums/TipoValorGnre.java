/*
 * Lists, with ids 1 to 9, which value of an invoice a GNRE guide collects, from invoice totals to
 * ICMS-ST and shares of interstate ICMS with FCP.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Value of the invoice a GNRE guide collects.
 */
public enum TipoValorGnre implements AbstractEnum<Integer> {

	/**
	 * No toString override, so printing a constant gives its name, such as TOTAL_NOTA, and not the
	 * description.
	 */
	TOTAL_NOTA(1, "Total nota"),
	TOTAL_BRUTO_NOTA(2, "Total bruto nota"),
	ICMSST(3, "Icmsst"),
	ICMSST_NAO_DESTACADO_ORIGEM(4, "Icmsst nao destacado origem"),
	ICMSST_FCPST(5, "Icmsst fcpst"),
	ICMS_UF_ORIGEM(6, "Icms uf origem"),
	ICMS_UF_DESTINO(7, "Icms uf destino"),
	ICMS_UF_DESTINO_FCP(8, "Icms uf destino fcp"),
	FCP(9, "Fcp");

	private final Integer id;
	private final String descricao;

	private TipoValorGnre(Integer id, String descricao) {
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
}
