/*
 * Declares the change set tagged "6.11.1", whose executa makes a single inherited adicionarColuna
 * call, taking its arguments from IiIIiiiiiiIiiI on Message and on ImportadorTabela.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import evlarix.integracao.ifood.jsonv2.Message;

@DBChangeset("6.11.1")
public class ChangeSet33990 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(Message.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI(""));
	}

}
