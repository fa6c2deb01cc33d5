/*
 * Changeset tagged 6.9.234 whose only step, executa, requests twelve table additions. Their names
 * alternate between those returned by USelect and by Doc.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.USelect;

import evlarix.integracao.anotaai.json.Doc;

@DBChangeset("6.9.234")
public class ChangeSet23454 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in the written order, six from each class, starting with USelect.
		adicionarTabela(USelect.IiIIiiiiiiIiiI(""));
		adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
		adicionarTabela(USelect.IiIIiiiiiiIiiI(""));
		adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
		adicionarTabela(USelect.IiIIiiiiiiIiiI(""));
		adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
		adicionarTabela(USelect.IiIIiiiiiiIiiI(""));
		adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
		adicionarTabela(USelect.IiIIiiiiiiIiiI(""));
		adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
		adicionarTabela(USelect.IiIIiiiiiiIiiI(""));
		adicionarTabela(Doc.IiIIiiiiiiIiiI(""));

	}

}
