/*
 * Names the functions the system creates in its own database: the id is the exact lowercase name
 * used for the function, and the description is a readable Portuguese label.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Functions created in the system's own database. The id is the name of the database function.
 */
public enum FuncaoUnico implements AbstractEnum<String> {

	SOMA_COM_FATOR_CONVERSAO("soma_com_fator_conversao", "Soma com fator de conversão"),
	CONTA_PRECISAO_MAXIMA_USADA_CAMPO("conta_precisao_maxima_usada_campo", "Precisão máxima usada no campo"),
	TAB_TO_STRING("tab_to_string", "Tabela para texto"),
	CONCAT("concat", "Concatenar"),
	CALCDATE("calcdate", "Calcular data"),
	COMECA("comeca", "Começa com"),
	ENTRE("entre", "Entre"),
	EXTRACT("extract", "Extrair"),
	LIMITCOM("limitcom", "Limitar"),
	PROXIMO("proximo", "Próximo");

	/**
	 * getId returns this unchanged, so renaming a database function means changing this value too.
	 */
	private final String id;
	private final String descricao;

	private FuncaoUnico(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
