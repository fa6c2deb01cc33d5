/*
 * Eleven dietary tags, ids 1 to 11 in declaration order, each with a display text; getById maps a
 * stored id back to its tag and toString yields that text.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum RestricaoAlimentar implements AbstractEnum<Integer> {

	VEGANO(1, "Vegano"),
	VEGETARIANO(2, "Vegetariano"),
	ORGANICO(3, "Organico"),
	SEM_ACUCAR(4, "Sem Acucar"),
	SEM_LACTOSE(5, "Sem Lactose"),
	SEM_GLUTEN(6, "Sem Gluten"),
	CONTEM_LACTOSE(7, "Contem Lactose"),
	CONTEM_GLUTEN(8, "Contem Gluten"),
	BEBIDA_ALCOOLICA(9, "Bebida Alcoolica"),
	BEBIDA_GELADA(10, "Bebida Gelada"),
	NATURAL(11, "Natural");

	private final Integer id;
	private final String descricao;

	RestricaoAlimentar(Integer id, String descricao) {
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
	 * Scans all eleven values; id 12, 0 or null finds nothing and returns null.
	 */
	public static RestricaoAlimentar getById(Integer id) {
		for (RestricaoAlimentar valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Printing SEM_GLUTEN shows Sem Gluten, not the constant name.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}
