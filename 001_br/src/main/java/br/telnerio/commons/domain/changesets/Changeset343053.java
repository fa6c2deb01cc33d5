/*
 * Runs one adicionarColuna call as the executa step of a changeset marked
 * @DBChangeset("6.11.125"), the same value Changeset343605 carries, with a LogManager value first
 * and a CancelaNfceDav value second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

@DBChangeset("6.11.125")
public class Changeset343053 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(LogManager.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
	}
}
