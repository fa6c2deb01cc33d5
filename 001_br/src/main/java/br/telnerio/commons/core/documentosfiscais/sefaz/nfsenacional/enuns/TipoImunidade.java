/*
 * Maps each kind of immunity to the code written in the XML and to a Portuguese label, read
 * through getId and getDescricao. Here the codes run "0" to "5" in declaration order, so ordinal
 * and code happen to match, but values should be looked up by getId, not by position.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kind of constitutional immunity of the service (tpImunidade). The id is the code of the national layout.
 */
public enum TipoImunidade implements AbstractEnum<String> {

	/**
	 * Code "0" marks an immunity given without naming its kind.
	 */
	NAO_ESPECIFICADA("0", "Imunidade não especificada"),
	PATRIMONIO_RENDA_SERVICOS("1", "Patrimônio, renda ou serviços, uns dos outros"),
	TEMPLOS("2", "Entidades religiosas e templos de qualquer culto"),
	PARTIDOS_SINDICATOS_EDUCACAO_ASSISTENCIA("3", "Partidos políticos, sindicatos, instituições de educação e de assistência social"),
	LIVROS_JORNAIS_PERIODICOS("4", "Livros, jornais, periódicos e o papel destinado à sua impressão"),
	FONOGRAMAS_VIDEOFONOGRAMAS("5", "Fonogramas e videofonogramas musicais produzidos no Brasil");

	private final String id;
	private final String descricao;

	private TipoImunidade(String id, String descricao) {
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
