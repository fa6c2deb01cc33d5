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
	TIPLAN(11, "Tiplan"),
	SIMPLISS(12, "Simpliss", true);

	private final Integer id;
	private final String descricao;
	private final boolean geraTagNFSe;

	private NFSeNacionalProvedor(Integer id, String descricao) {
		this(id, descricao, false);
	}

	private NFSeNacionalProvedor(Integer id, String descricao, boolean geraTagNFSe) {
		this.id = id;
		this.descricao = descricao;
		this.geraTagNFSe = geraTagNFSe;
	}

	/**
	 * The provider takes the NFS-e itself (built and signed by the issuer, with the ISS computed) instead of the DPS.
	 */
	public boolean isGeraTagNFSe() {
		return geraTagNFSe;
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
