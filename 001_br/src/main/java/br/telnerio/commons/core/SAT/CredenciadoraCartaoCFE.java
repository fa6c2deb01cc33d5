/*
 * Card acquirers for a CF-e card payment, each with the numeric code of the tax table and a
 * display text. getById maps a stored code back to a constant, and toString returns the display
 * text so a constant can be shown directly in lists.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Card acquirer (cCredenciadora) of a card payment in the CF-e SAT, by the SEFAZ table code.
 */
public enum CredenciadoraCartaoCFE implements AbstractEnum<Integer> {

	SICREDI(1, "Administradora de Cartões Sicredi"),
	SICREDI_RS(2, "Administradora de Cartões Sicredi (RS)"),
	AMEX(3, "Banco American Express"),
	GE_CAPITAL(4, "Banco GE Capital"),
	SAFRA(5, "Banco Safra"),
	TOPAZIO(6, "Banco Topázio"),
	TRIANGULO(7, "Banco Triângulo"),
	BIGCARD(8, "Bigcard"),
	BOURBON(9, "Bourbon"),
	CABAL(10, "Cabal"),
	CETELEM(11, "Cetelem"),
	CIELO(12, "Cielo"),
	CREDI21(13, "Credi 21"),
	ECX_CARD(14, "Ecx Card"),
	EMPORIO_CARD(15, "Empório Card"),
	FREEDDOM(16, "Freeddom"),
	FUNCIONAL_CARD(17, "Funcional Card"),
	HIPERCARD(18, "Hipercard"),
	MAPA(19, "Mapa"),
	NOVO_PAG(20, "Novo Pag"),
	PERNAMBUCANAS(21, "Pernambucanas"),
	POLICARD(22, "Policard"),
	PROVAR(23, "Provar"),
	REDECARD(24, "Redecard"),
	RENNER(25, "Renner"),
	RP(26, "RP"),
	SANTINVEST(27, "Santinvest"),
	SODEXHO(28, "Sodexho"),
	SOROCRED(29, "Sorocred"),
	TECBAN(30, "Tecban"),
	TICKET(31, "Ticket"),
	TRIVALE(32, "Trivale"),
	UNICARD(33, "Unicard"),
	/**
	 * 999 is the catch-all code; codes 34 to 998 have no constant.
	 */
	OUTROS(999, "Outros");

	private final Integer id;
	private final String descricao;

	CredenciadoraCartaoCFE(Integer id, String descricao) {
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

	/**
	 * Linear scan over values(); an unknown code returns null, and so does a null id, since
	 * equals(null) is false.
	 */
	public static CredenciadoraCartaoCFE getById(Integer id) {
		for (CredenciadoraCartaoCFE valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
