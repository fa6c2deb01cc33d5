/*
 * Change set for version 6.9.235 that does nothing in executa and instead registers a single
 * script through the adicionarScripts hook.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.helper.PedidoUtil;

@DBChangeset("6.9.235")
public class Changeset26575 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}
	
	@Override
	public void adicionarScripts() {
		// The script string is whatever PedidoUtil.IiIIiiiiiiIiiI returns when the hook runs.
		addScript(PedidoUtil.IiIIiiiiiiIiiI(""));
	}
	
}
