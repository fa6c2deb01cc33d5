/*
 * Sixteen places where a stored text can be used, each with an Integer id from 1 to 16 and a
 * label. One query tells whether a subject applies, and another filters the places a user may
 * pick. TextoGenerico stores one of these values, and VariavelTextoGenerico uses it to choose the
 * placeholders offered.
 */
package br.telnerio.commons.domain.pojo.generico;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum LocalUsoTextoGenerico implements AbstractEnum<Integer> {

	EMAIL_PEDIDO_OU_ORCAMENTO(1, "Email Pedido Ou Orcamento"),
	EMAIL_COBRANCA(2, "Email Cobranca"),
	EMAIL_WHATSAPP_ANIVERSARIANTE(3, "Email Whatsapp Aniversariante"),
	EMAIL_INADIMPLENCIA(4, "Email Inadimplencia"),
	EMAIL_CLIENTE(5, "Email Cliente"),
	EMAIL_COTACAO_COMPRA(6, "Email Cotacao Compra"),
	RELATORIO_CONTRATO(7, "Relatorio Contrato"),
	EMAIL_ORDEM_SERVICO(8, "Email Ordem Servico"),
	EMAIL_PEDIDO_COMPRA(9, "Email Pedido Compra"),
	EMAIL_PROSPECT(10, "Email Prospect"),
	EMAIL_NFE_CANCELADA(11, "Email Nfe Cancelada"),
	EMAIL_NFSE_CANCELADA(12, "Email Nfse Cancelada"),
	EMAIL_NFSE(13, "Email Nfse"),
	EMAIL_NFE(14, "Email Nfe"),
	EMAIL_UNIPLUS_SHOP_COMPRA(15, "Email Uniplus Shop Compra"),
	EMAIL_UNIPLUS_SHOP_ENVIO(16, "Email Uniplus Shop Envio");

	private final Integer id;
	private final String descricao;

	LocalUsoTextoGenerico(Integer id, String descricao) {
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
	 * Texts sent by e-mail carry a subject; the contract report has none.
	 */
	public boolean isExibirAssunto() {
		// Only RELATORIO_CONTRATO returns false, so every other constant, including any constant
		// added to the enum, returns true.
		return this != RELATORIO_CONTRATO;
	}

	/**
	 * Locais que o usuario pode escolher no cadastro de texto: a cobranca e o aniversariante
	 * usam textos proprios e ficam de fora.
	 */
	public static java.util.List<LocalUsoTextoGenerico> getListaValoresDisponiveis() {
		// Builds a new list on each call, in declaration order, so callers may change it freely;
		// with the two exclusions it holds 14 of the 16 places.
		java.util.List<LocalUsoTextoGenerico> lista = new java.util.ArrayList<>();
		for (LocalUsoTextoGenerico valor : values()) {
			if (valor != EMAIL_COBRANCA && valor != EMAIL_WHATSAPP_ANIVERSARIANTE) {
				lista.add(valor);
			}
		}
		return lista;
	}

	/**
	 * A null or unknown id returns null instead of throwing, because Integer.equals(null) is
	 * false.
	 */
	public static LocalUsoTextoGenerico getById(Integer id) {
		for (LocalUsoTextoGenerico valor : values()) {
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
