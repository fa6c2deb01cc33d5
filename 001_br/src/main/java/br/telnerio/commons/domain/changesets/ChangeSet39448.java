/*
 * Declares a change set tagged 6.11.68, the same value as ChangeSet39446 and ChangeSet39605, with
 * one adicionarTabela call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Phone;

@DBChangeset("6.11.68")
public class ChangeSet39448 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The only argument comes from Phone.IiIIiiiiiiIiiI called with an empty string.
		this.adicionarTabela(Phone.IiIIiiiiiiIiiI(""));
	}

}
