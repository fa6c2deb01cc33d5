/*
 * Maps each combination of PIS, COFINS and CSLL withholding to its layout code. getPorRetencao
 * picks the constant from three flags, so callers need not know the code table.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Which of PIS, COFINS and CSLL the service taker withholds (tpRetPisCofins). The id is the code of the national layout.
 */
public enum TipoRetencaoPISCOFINS implements AbstractEnum<String> {

	PIS_COFINS_CSLL_NAO_RET("0", "PIS, COFINS e CSLL não retidos"),
	PIS_COFINS_CSLL_RET("1", "PIS, COFINS e CSLL retidos"),
	PIS_COFINS_RET_CSLL_NAO_RET("2", "PIS e COFINS retidos, CSLL não retido"),
	PIS_RET_COFINS_CSLL_NAO_RET("3", "PIS retido, COFINS e CSLL não retidos"),
	COFINS_RET_PIS_CSLL_NAO_RET("4", "COFINS retido, PIS e CSLL não retidos"),
	PIS_NAO_RET_COFINS_CSLL_RET("5", "PIS não retido, COFINS e CSLL retidos"),
	PIS_COFINS_NAO_RET_CSLL_RET("6", "PIS e COFINS não retidos, CSLL retido"),
	COFINS_NAO_RET_PIS_CSLL_RET("7", "COFINS não retido, PIS e CSLL retidos");

	private final String id;
	private final String descricao;

	private TipoRetencaoPISCOFINS(String id, String descricao) {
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

	/**
	 * Tests PIS and COFINS first, then lets the CSLL flag choose between the two constants left,
	 * covering all eight combinations exactly once. Example: PIS true, COFINS false, CSLL true
	 * fails the first test, enters the second and returns COFINS_NAO_RET_PIS_CSLL_RET, code "7".
	 */
	public static TipoRetencaoPISCOFINS getPorRetencao(boolean retencaoPis, boolean retencaoCofins, boolean retencaoCsll) {
		if (retencaoPis && retencaoCofins) {
			return retencaoCsll ? PIS_COFINS_CSLL_RET : PIS_COFINS_RET_CSLL_NAO_RET;
		}
		if (retencaoPis) {
			return retencaoCsll ? COFINS_NAO_RET_PIS_CSLL_RET : PIS_RET_COFINS_CSLL_NAO_RET;
		}
		if (retencaoCofins) {
			return retencaoCsll ? PIS_NAO_RET_COFINS_CSLL_RET : COFINS_RET_PIS_CSLL_NAO_RET;
		}
		// Neither PIS nor COFINS withheld: CSLL alone gives code "6", nothing withheld gives "0".
		return retencaoCsll ? PIS_COFINS_NAO_RET_CSLL_RET : PIS_COFINS_CSLL_NAO_RET;
	}
}
