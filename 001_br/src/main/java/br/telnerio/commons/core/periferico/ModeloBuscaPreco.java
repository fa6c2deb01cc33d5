package br.telnerio.commons.core.periferico;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Models of price-check terminals the consultation server talks to, each through its own protocol.
 */
public enum ModeloBuscaPreco implements AbstractEnum<Integer> {

	GERTEC_DLL(1, "Gertec (DLL)"),
	GERTEC_PROTOCOLO(2, "Gertec (protocolo TCP)"),
	GERTEC_TC506(3, "Gertec TC 506"),
	TANCA_VP240W(4, "Tanca VP 240W"),
	SMAK_SKL_MTC(5, "Smak SKL MTC");

	private final Integer id;
	private final String descricao;

	ModeloBuscaPreco(Integer id, String descricao) {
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
