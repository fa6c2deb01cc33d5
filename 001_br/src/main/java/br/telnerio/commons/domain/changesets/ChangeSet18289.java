/*
 * Changeset whose executa makes one adicionarTabela call with the single string returned by
 * Totals.IiIIiiiiiiIiiI, and it defines no constructor or scripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.tiquetaque.Totals;

@DBChangeset("6.9.1")
public class ChangeSet18289 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		adicionarTabela(Totals.IiIIiiiiiiIiiI(""));
	}

}
