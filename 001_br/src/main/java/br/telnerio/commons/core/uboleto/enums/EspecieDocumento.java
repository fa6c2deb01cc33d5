/*
 * Pairs each document kind with the code written for it and a display description. The first
 * thirty-two kinds use the shared two-digit codes; the HSBC and Banrisul kinds carry letter codes;
 * OUTROS closes the list.
 */
package br.telnerio.commons.core.uboleto.enums;

/**
 * Kind of the document a bank slip collects. The code is the FEBRABAN one; the bank-specific kinds
 * carry the bank's own code.
 */
public enum EspecieDocumento {

	/**
	 * Codes are zero-padded strings from "01" to "32", so they must be compared as text: "1"
	 * matches no constant's code.
	 */
	CH("01", "Cheque"),
	DM("02", "Duplicata mercantil"),
	DMI("03", "Duplicata mercantil por indicação"),
	DS("04", "Duplicata de serviço"),
	DSI("05", "Duplicata de serviço por indicação"),
	DR("06", "Duplicata rural"),
	LC("07", "Letra de câmbio"),
	NCC("08", "Nota de crédito comercial"),
	NCE("09", "Nota de crédito à exportação"),
	NCI("10", "Nota de crédito industrial"),
	NCR("11", "Nota de crédito rural"),
	NP("12", "Nota promissória"),
	NPR("13", "Nota promissória rural"),
	TM("14", "Triplicata mercantil"),
	TS("15", "Triplicata de serviço"),
	NS("16", "Nota de seguro"),
	RC("17", "Recibo"),
	FAT("18", "Fatura"),
	ND("19", "Nota de débito"),
	AP("20", "Apólice de seguro"),
	ME("21", "Mensalidade escolar"),
	PC("22", "Parcela de consórcio"),
	NF("23", "Nota fiscal"),
	DD("24", "Documento de dívida"),
	CPR("25", "Cédula de produto rural"),
	WA("26", "Warrant"),
	DAE("27", "Dívida ativa de estado"),
	DAM("28", "Dívida ativa de município"),
	DAU("29", "Dívida ativa da União"),
	EC("30", "Encargos condominiais"),
	CT("31", "Cartão de crédito"),
	BP("32", "Boleto de proposta"),
	/**
	 * Bank-specific codes are letters of varying length: "CE" has two characters but "ESCRITURAL"
	 * has ten, so any fixed-width field filled from getCodigo must allow for the longer ones.
	 */
	HSBC_CE("CE", "Cobrança com emissão total (HSBC)"),
	HSBC_PD("PD", "Cobrança com emissão parcial (HSBC)"),
	BANRISUL_DIRETA("DIRETA", "Cobrança direta (Banrisul)"),
	BANRISUL_ESCRITURAL("ESCRITURAL", "Cobrança escritural (Banrisul)"),
	BANRISUL_CCB("CCB", "Cédula de crédito bancário (Banrisul)"),
	/**
	 * OUTROS uses "99", outside the shared range, for any document kind not listed.
	 */
	OUTROS("99", "Outros");

	private final String codigo;
	private final String descricao;

	private EspecieDocumento(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
