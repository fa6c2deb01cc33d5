package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Environment that generated the NFS-e (ambGer). The id is the code of the national layout.
 */
public enum AmbienteGerador implements AbstractEnum<String> {

	MUNICIPIO("1", "Prefeitura"),
	SISTEMA_NACIONAL("2", "Sistema Nacional da NFS-e");

	private final String id;
	private final String descricao;

	private AmbienteGerador(String id, String descricao) {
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
