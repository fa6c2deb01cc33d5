/*
 * Four account states with ids 0 to 3, each showing its description through toString.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.Arrays;
import java.util.List;

public enum StatusContaCliente implements AbstractEnum<Integer> {

	ABERTA(0, "Aberta"),
	CONFERENCIA_EMITIDA(1, "Conferência emitida"),
	FATURADA(2, "Faturada"),
	CANCELADA(3, "Cancelada");

	private final Integer id;
	private final String descricao;

	StatusContaCliente(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Status em que a conta ainda aceita movimentação.
	 */
	public static List<StatusContaCliente> getAbertos() {
		// Builds a new fixed-size list on each call, ABERTA then CONFERENCIA_EMITIDA. FATURADA and
		// CANCELADA are left out, and add or remove on the result throws.
		return Arrays.asList(ABERTA, CONFERENCIA_EMITIDA);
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
