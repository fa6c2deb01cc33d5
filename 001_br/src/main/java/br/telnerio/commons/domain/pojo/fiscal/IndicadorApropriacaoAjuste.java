/*
 * Enum that pairs each constant with a two-character code and a description, both fixed at
 * construction and exposed through the AbstractEnum accessors.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Which contribution an adjustment of register 1050 applies to (field IND_APROP).
 */
public enum IndicadorApropriacaoAjuste implements AbstractEnum<String> {

	/**
	 * getId returns the code, not name(): PIS.getId() is "02" while PIS.name() is "PIS".
	 */
	PIS_E_COFINS("01", "Referente ao PIS/Pasep e a Cofins"),
	PIS("02", "Referente unicamente ao PIS/Pasep"),
	COFINS("03", "Referente unicamente a Cofins");

	private final String id;
	private final String descricao;

	IndicadorApropriacaoAjuste(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

}
