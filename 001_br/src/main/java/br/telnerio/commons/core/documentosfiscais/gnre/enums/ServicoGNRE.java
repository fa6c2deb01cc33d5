package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;

/**
 * Web services of the GNRE portal.
 */
public enum ServicoGNRE {

	RECEPCAO_LOTE("Recepcao lote"),
	RESULTADO_LOTE("Resultado lote"),
	CONSULTA_CONFIG_UF("Consulta config uf");

	private final String descricao;

	private ServicoGNRE(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Address of the service of the GNRE portal in the given environment.
	 */
	public String getURL(TipoAmbiente ambiente) {
		String base = TipoAmbiente.PRODUCAO.equals(ambiente)
				? "https://www.gnre.pe.gov.br/gnreWS/services/"
				: "https://www.testegnre.pe.gov.br/gnreWS/services/";
		switch (this) {
			case RECEPCAO_LOTE:
				return base + "GnreLoteRecepcao";
			case RESULTADO_LOTE:
				return base + "GnreResultadoLote";
			default:
				return base + "GnreConfigUF";
		}
	}
}
