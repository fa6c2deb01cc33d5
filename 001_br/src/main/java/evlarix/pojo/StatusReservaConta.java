/*
 * Three reservation states with ids 0 to 2: ABERTA, CONFIRMADA and FECHADA. This is the type of
 * ReservaConta.status, and toString shows the description.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusReservaConta implements AbstractEnum<Integer> {

	ABERTA(0, "Aberta"),
	CONFIRMADA(1, "Confirmada"),
	FECHADA(2, "Fechada");

	private final Integer id;
	private final String descricao;

	StatusReservaConta(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}
