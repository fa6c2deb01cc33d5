/*
 * Changeset whose executa makes one alterarColuna call with a computed
 * FiltroListener.IiIIiiiiiiIiiI value and the fixed literal valor.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet18252 extends AbstractChangeSet {

	public ChangeSet18252() {

	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The second argument is a literal, so only the first argument depends on FiltroListener.
		alterarColuna(FiltroListener.IiIIiiiiiiIiiI(""), "valor");
	}
}
