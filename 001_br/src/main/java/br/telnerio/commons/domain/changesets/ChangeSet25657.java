/*
 * Changeset tagged with a version label whose executa makes a single call to the inherited
 * adicionarTabela helper, passing one argument computed at run time by a static call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unimobile.pojo.ProdutoEanRP;

@DBChangeset("6.9.201")
public class ChangeSet25657 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(ProdutoEanRP.IiIIiiiiiiIiiI(""));
	}

}
