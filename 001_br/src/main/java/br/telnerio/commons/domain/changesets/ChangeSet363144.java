/*
 * Schema update tagged 6.12.7 whose executa makes one inherited adicionarColuna call, with
 * arguments from static calls on Join and GnreGuiaProcessado.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Join;

@DBChangeset("6.12.7")
public class ChangeSet363144 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The call is not guarded, so an exception here reaches the caller of executa.
		adicionarColuna(Join.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""));
	}
}
