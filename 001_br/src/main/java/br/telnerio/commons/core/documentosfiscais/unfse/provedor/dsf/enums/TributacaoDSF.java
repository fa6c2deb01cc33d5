/*
 * Maps each DSF Tributacao letter to a description and to the generic TributacaoServicoNFSe class.
 * Code that works through AbstractEnumSituacaoTributariaNFSe can then tell whether a service is
 * taxed without knowing the DSF letters.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TributacaoServicoNFSe;

/**
 * Taxation of the RPS in the DSF layout (Tributacao).
 */
public enum TributacaoDSF implements AbstractEnumSituacaoTributariaNFSe<String> {

	/**
	 * The four constants T, G, H and M map to TRIBUTADO, and the five below (C, E, F, K, N) map to
	 * NAO_TRIBUTADO. A new letter needs its generic class chosen here, because getTributacao only
	 * returns this stored value.
	 */
	TRIBUTAVEL("T", "Tributável", TributacaoServicoNFSe.TRIBUTADO),
	TRIBUTAVEL_FIXO("G", "Tributável fixo", TributacaoServicoNFSe.TRIBUTADO),
	TRIBUTAVEL_SIMPLES_NACIONAL("H", "Tributável Simples Nacional", TributacaoServicoNFSe.TRIBUTADO),
	MICROEMPREENDEDOR_INDIVIDUAL("M", "Microempreendedor individual (MEI)", TributacaoServicoNFSe.TRIBUTADO),
	ISENTA("C", "Isenta de ISS", TributacaoServicoNFSe.NAO_TRIBUTADO),
	NAO_INCIDENCIA("E", "Não incidência no município", TributacaoServicoNFSe.NAO_TRIBUTADO),
	IMUNE("F", "Imune", TributacaoServicoNFSe.NAO_TRIBUTADO),
	SUSPENSA_DECISAO_JUDICIAL("K", "Exigibilidade suspensa por decisão judicial/administrativa", TributacaoServicoNFSe.NAO_TRIBUTADO),
	NAO_TRIBUTAVEL("N", "Não tributável", TributacaoServicoNFSe.NAO_TRIBUTADO);

	private final String id;
	private final String descricao;
	/**
	 * Set once per constant by the constructor, and never null for the constants declared above.
	 */
	private final TributacaoServicoNFSe tributacao;

	private TributacaoDSF(String id, String descricao, TributacaoServicoNFSe tributacao) {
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
