/*
 * An abstract view model typed OUTRAS and flagged as a view. Subclasses supply its SQL and may
 * override an empty hook that runs at creation.
 */
package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Visão de um model
 */
public abstract class Visao extends Tabela {

	public Visao(String nome, String descricao) {
		super(nome, descricao, TipoTabela.OUTRAS);
		setVisao(true);
	}

	public abstract String getSQL();

	public void executaQuandoCriar() {
		// para sobreescrever
	}

}
