/*
 * Schema changeset tagged 6.9.1 that makes one adicionarColuna call, with both arguments resolved
 * by IiIIiiiiiiIiiI. It also overrides adicionarScripts so that this hook does nothing.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

@DBChangeset("6.9.1")
public class ChangeSet18627 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(FiltroListener.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * The empty body replaces any base-class adicionarScripts behaviour, so this changeset adds no
	 * scripts at this step.
	 */
	@Override
	public void adicionarScripts() {
		
	}

}
