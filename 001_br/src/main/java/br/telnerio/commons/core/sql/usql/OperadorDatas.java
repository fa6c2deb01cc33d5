package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Operators comparing two columns. Each id is the id of the matching {@link Operador}.
 */
public enum OperadorDatas implements AbstractEnum<String> {

	IGUAL(Operador.IGUAL),
	DIFERENTE(Operador.DIFERENTE),
	MAIOR_QUE(Operador.MAIOR_QUE),
	MENOR_QUE(Operador.MENOR_QUE),
	MAIOR_IGUAL_QUE(Operador.MAIOR_IGUAL_QUE),
	MENOR_IGUAL_QUE(Operador.MENOR_IGUAL_QUE);

	private final Operador operador;

	private OperadorDatas(Operador operador) {
		this.operador = operador;
	}

	@Override
	public String getId() {
		return operador.getId();
	}

	@Override
	public String getDescricao() {
		return operador.getDescricao();
	}
}
