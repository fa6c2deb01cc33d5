/*
 * Changeset labeled 6.9.279 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.279")
public class ChangeSet27681 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Pairs the fixed literal filial with a second string computed by the imported class's
		// static helper.
		adicionarColuna("filial", ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""));
	}
}
