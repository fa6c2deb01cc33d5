/*
 * Schema update tagged 6.11.25 whose executa makes one inherited adicionarColuna call, with values
 * from static calls on ObservacaoFiscoCFE and LeitorEtiquetaBalanca.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

@DBChangeset("6.11.25")
public class ChangeSet36377 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The ObservacaoFiscoCFE value goes first; any UnicoMensagemUsuarioException propagates
		// out of executa.
		adicionarColuna(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));
	}
}
