/*
 * RPS types with their layout codes "1" to "3". getId and getCodigo return the same code, so
 * either one can be used wherever the code is written into the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Type of the RPS in the ABRASF layouts: 1 RPS, 2 mixed invoice, 3 coupon.
 */
public enum TipoRps implements AbstractEnumNFSe<String> {

	RPS("1", "Recibo provisório de serviços"),
	RPS_MISTA("2", "RPS nota fiscal conjugada (mista)"),
	CUPOM("3", "Cupom");

	private final String codigo;
	private final String descricao;

	private TipoRps(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	@Override
	public String getId() {
		return codigo;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
