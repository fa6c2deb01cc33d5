/*
 * Database changeset tagged "6.11.59", the same tag as Changeset33122. Its executa makes one
 * adicionarTabela call with the value that Atualizacao.IiIIiiiiiiIiiI returns, and it overrides no
 * patch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.59")
public class Changeset32310 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarTabela(Atualizacao.IiIIiiiiiiIiiI(""));
		
	}
}
