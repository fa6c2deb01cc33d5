/*
 * Maps each IPM situacao_tributaria code to a description and to the generic TributacaoServicoNFSe
 * class. Shared code can then ask, through AbstractEnumSituacaoTributariaNFSe, whether an item is
 * taxed.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TributacaoServicoNFSe;

/**
 * Tax situation of a service item in the IPM layout (situacao_tributaria).
 */
public enum TributacaoIPM implements AbstractEnumSituacaoTributariaNFSe<String> {

	/**
	 * Codes 0 to 5 map to TRIBUTADO, including the reduced-base variants and the ISSRF or
	 * substitution variants. Codes 6 to 10 and 15 map to NAO_TRIBUTADO.
	 */
	TRIBUTADA_INTEGRALMENTE("0", "Tributada integralmente", TributacaoServicoNFSe.TRIBUTADO),
	TRIBUTADA_INTEGRALMENTE_ISSRF("1", "Tributada integralmente com ISSRF", TributacaoServicoNFSe.TRIBUTADO),
	TRIBUTADA_SUBSTITUICAO_TRIBUTARIA("2", "Tributada integralmente e sujeita à substituição tributária", TributacaoServicoNFSe.TRIBUTADO),
	TRIBUTADA_REDUCAO_BASE("3", "Tributada com redução da base de cálculo", TributacaoServicoNFSe.TRIBUTADO),
	TRIBUTADA_REDUCAO_BASE_ISSRF("4", "Tributada com redução da base de cálculo com ISSRF", TributacaoServicoNFSe.TRIBUTADO),
	TRIBUTADA_REDUCAO_BASE_SUBSTITUICAO("5", "Tributada com redução da base de cálculo e sujeita à substituição tributária", TributacaoServicoNFSe.TRIBUTADO),
	ISENTA("6", "Isenta", TributacaoServicoNFSe.NAO_TRIBUTADO),
	IMUNE("7", "Imune", TributacaoServicoNFSe.NAO_TRIBUTADO),
	NAO_TRIBUTADA_REGIME_FIXO("8", "Não tributada - ISS regime fixo", TributacaoServicoNFSe.NAO_TRIBUTADO),
	NAO_TRIBUTADA_REGIME_ESTIMATIVA("9", "Não tributada - ISS regime estimativa", TributacaoServicoNFSe.NAO_TRIBUTADO),
	/**
	 * The codes are strings and not contiguous: 11 to 14 have no constant. A lookup by id must
	 * compare text, where for instance "10" sorts before "6".
	 */
	NAO_TRIBUTADA_CONSTRUCAO_CIVIL("10", "Não tributada - ISS construção civil recolhido antecipadamente", TributacaoServicoNFSe.NAO_TRIBUTADO),
	NAO_TRIBUTADA_ATO_COOPERADO("15", "Não tributada - ato cooperado", TributacaoServicoNFSe.NAO_TRIBUTADO);

	private final String id;
	private final String descricao;
	private final TributacaoServicoNFSe tributacao;

	/**
	 * Each constant fixes all three values when the class loads, and nothing changes them later.
	 */
	private TributacaoIPM(String id, String descricao, TributacaoServicoNFSe tributacao) {
		this.id = id;
		this.descricao = descricao;
		this.tributacao = tributacao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public TributacaoServicoNFSe getTributacao() {
		return tributacao;
	}
}
