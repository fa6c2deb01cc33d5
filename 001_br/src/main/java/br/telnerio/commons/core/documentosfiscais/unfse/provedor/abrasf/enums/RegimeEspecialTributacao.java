package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Special municipal taxation regime of the provider in the ABRASF layouts (RegimeEspecialTributacao).
 * The id is the code of the layout.
 */
public enum RegimeEspecialTributacao implements AbstractEnumNFSe<String> {

	MICROEMPRESA_MUNICIPAL("1", "Microempresa municipal"),
	ESTIMATIVA("2", "Estimativa"),
	SOCIEDADE_PROFISSIONAIS("3", "Sociedade de profissionais"),
	COOPERATIVA("4", "Cooperativa"),
	MEI("5", "Microempresário individual (MEI)"),
	ME_EPP("6", "Microempresário e empresa de pequeno porte (ME/EPP)");

	private final String id;
	private final String descricao;

	private RegimeEspecialTributacao(String id, String descricao) {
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
	 * Null for an unknown code.
	 */
	public static RegimeEspecialTributacao getPorNumero(String numero) {
		for (RegimeEspecialTributacao regime : values()) {
			if (regime.id.equals(numero)) {
				return regime;
			}
		}
		return null;
	}
}
