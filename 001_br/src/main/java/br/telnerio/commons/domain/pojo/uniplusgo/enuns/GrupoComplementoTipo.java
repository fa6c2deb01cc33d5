/*
 * Lists the seven complement-group types, each with a fixed Integer id and a display description;
 * getById maps stored ids back to constants, and getListNaoInternos returns the three types left
 * after excluding four.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum GrupoComplementoTipo implements AbstractEnum<Integer> {

	CROSS_SELL(1, "Cross Sell"),
	TAMANHO(2, "Tamanho"),
	MASSA(3, "Massa"),
	BORDA(4, "Borda"),
	INGREDIENTE(5, "Ingrediente"),
	ESPECIFICACAO(6, "Especificacao"),
	SABOR(7, "Sabor");

	private final Integer id;
	private final String descricao;

	GrupoComplementoTipo(Integer id, String descricao) {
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
	 * Linear search over values(); getById(3) returns MASSA, while an unknown id or null returns
	 * null instead of throwing.
	 */
	public static GrupoComplementoTipo getById(Integer id) {
		for (GrupoComplementoTipo valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the description, so "Massa" appears where MASSA is printed; valueOf still needs the
	 * constant name.
	 */
	@Override
	public String toString() {
		return descricao;
	}

	/**
	 * Types the user picks for a group; the pizza ones (size, dough, crust, flavour) are kept by the pizza category.
	 */
	public static java.util.List<GrupoComplementoTipo> getListNaoInternos() {
		// A new mutable list on each call, holding CROSS_SELL, INGREDIENTE and ESPECIFICACAO in
		// declaration order.
		java.util.List<GrupoComplementoTipo> lista = new java.util.ArrayList<>();
		for (GrupoComplementoTipo valor : values()) {
			if (valor != TAMANHO && valor != MASSA && valor != BORDA && valor != SABOR) {
				lista.add(valor);
			}
		}
		return lista;
	}
}
