/*
 * Defines a changeset whose executa makes one adicionarColuna call, pairing a string from the
 * OperacaoHelper helper with one from the Chave helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.model.Chave;

import evdemex.helper.OperacaoHelper;

@DBChangeset(value = "6.9.329")
public class ChangeSet29077 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(OperacaoHelper.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""));
	}

}
