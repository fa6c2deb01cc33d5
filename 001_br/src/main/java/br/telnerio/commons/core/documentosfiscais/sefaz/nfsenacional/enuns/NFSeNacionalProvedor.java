package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Providers that take the national NFS-e layout
 */
public enum NFSeNacionalProvedor implements AbstractEnum<Integer> {

	NFSE_NACIONAL(1, "Nfse nacional"),
	ABASE(2, "Abase"),
	BETHA(3, "Betha"),
	CIDADE360_ISS_DIGITAL(4, "Cidade360 iss digital"),
	CITTA(5, "Citta"),
	EL(6, "El"),
	INFISC(7, "Infisc"),
	ISSNET(8, "Issnet"),
	ISSWEB(9, "Issweb"),
	SIL_TECNOLOGIA_SMARAPD(10, "Sil tecnologia smarapd"),
	TIPLAN(11, "Tiplan");

	private final Integer id;
	private final String descricao;

	private NFSeNacionalProvedor(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
