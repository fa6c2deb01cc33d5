package br.telnerio.commons.core.documentosfiscais.common.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

/**
 * Environment a fiscal document is sent to. The id is the tpAmb code of the SEFAZ layouts.
 */
public enum TipoAmbiente implements AbstractEnum<Integer> {

	PRODUCAO(1, "Produção", "Producao", TipoAmbienteNfe.PRODUCAO),
	HOMOLOGACAO(2, "Homologação", "Homologacao", TipoAmbienteNfe.HOMOLOGACAO);

	private final Integer id;
	private final String descricao;
	private final String textoChaveINI;
	private final TipoAmbienteNfe tipoAmbienteNfe;

	private TipoAmbiente(Integer id, String descricao, String textoChaveINI, TipoAmbienteNfe tipoAmbienteNfe) {
		this.id = id;
		this.descricao = descricao;
		this.textoChaveINI = textoChaveINI;
		this.tipoAmbienteNfe = tipoAmbienteNfe;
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
	 * Text of the environment in the keys of the configuration files.
	 */
	public String getTextoChaveINI() {
		return textoChaveINI;
	}

	public TipoAmbienteNfe getTipoAmbienteNfe() {
		return tipoAmbienteNfe;
	}

	/**
	 * Null for a null environment.
	 */
	public static TipoAmbiente getTipoAmbiente(TipoAmbienteNfe tipoAmbienteNfe) {
		for (TipoAmbiente tipo : values()) {
			if (tipo.tipoAmbienteNfe == tipoAmbienteNfe) {
				return tipo;
			}
		}
		return null;
	}
}
