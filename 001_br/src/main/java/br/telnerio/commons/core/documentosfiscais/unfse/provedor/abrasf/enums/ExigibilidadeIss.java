package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Whether the ISS is due in the ABRASF layouts (ExigibilidadeISS). The id is the code of the layout.
 */
public enum ExigibilidadeIss implements AbstractEnumNFSe<String> {

	EXIGIVEL("1", "Exigível"),
	NAO_INCIDENCIA("2", "Não incidência"),
	ISENCAO("3", "Isenção"),
	EXPORTACAO("4", "Exportação"),
	IMUNIDADE("5", "Imunidade"),
	SUSPENSA_DECISAO_JUDICIAL("6", "Exigibilidade suspensa por decisão judicial"),
	SUSPENSA_PROCESSO_ADMINISTRATIVO("7", "Exigibilidade suspensa por processo administrativo");

	private final String id;
	private final String descricao;

	private ExigibilidadeIss(String id, String descricao) {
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
	public static ExigibilidadeIss getPorId(Object id) {
		for (ExigibilidadeIss exigibilidade : values()) {
			if (exigibilidade.id.equals(String.valueOf(id))) {
				return exigibilidade;
			}
		}
		return null;
	}
}
