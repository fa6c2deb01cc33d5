/*
 * Lists nine one-letter taxation codes of the Paulistana/Blumenau layout, each paired with a
 * Portuguese description; getId returns the letter and getDescricao the text. The letters do not
 * follow declaration order (IMUNE is D, IMUNE_FORA_MUNICIPIO is C), so mapping a letter back needs
 * a comparison of getId values, not ordinal or sort order.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Taxation of the RPS in the Paulistana/Blumenau layout (TributacaoRPS); chosen in the additional setting 1 of the NFS-e.
 */
public enum TipoTributacao implements AbstractEnumNFSe<String> {

	TRIBUTADO_MUNICIPIO("T", "Tributado no município"),
	TRIBUTADO_FORA_MUNICIPIO("F", "Tributado fora do município"),
	ISENTO_MUNICIPIO("A", "Tributado no município, porém isento"),
	ISENTO_FORA_MUNICIPIO("B", "Tributado fora do município, porém isento"),
	IMUNE("D", "Tributado no município, porém imune"),
	IMUNE_FORA_MUNICIPIO("C", "Tributado fora do município, porém imune"),
	SUSPENSO_JUDICIAL("M", "Tributado no município, porém exigibilidade suspensa"),
	SUSPENSO_JUDICIAL_FORA_MUNICIPIO("N", "Tributado fora do município, porém exigibilidade suspensa"),
	EXPORTACAO("X", "Tributado no município - exportação de serviços");

	private final String id;
	private final String descricao;

	private TipoTributacao(String id, String descricao) {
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
