/*
 * Changeset tagged with a version label whose executa makes fourteen calls, in source order, to
 * the inherited adicionarColuna helper. For each call, the first argument comes from a static call
 * on ContaMesaStatusPos and the second from one on TribMunTinus; both are evaluated at run time
 * just before the call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unipluspos.ContaMesaStatusPos;

@DBChangeset("6.9.209")
public class ChangeSet25786 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The order matters when something fails: if any call, or the computation of its
		// arguments, throws, executa stops and every call below it is skipped.
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		// This is the last of the fourteen calls, and it runs only if all the calls above it
		// returned normally.
		adicionarColuna(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
	}

}
