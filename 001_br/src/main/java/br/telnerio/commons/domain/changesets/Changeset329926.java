/*
 * Database changeset tagged "6.11.114". Its executa makes a single adicionarTabela call with the
 * value that VariacaoHelper.IiIIiiiiiiIiiI returns, and everything else comes from
 * AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.VariacaoHelper;

@DBChangeset("6.11.114")
public class Changeset329926 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarTabela(VariacaoHelper.IiIIiiiiiiIiiI(""));
	}

}
