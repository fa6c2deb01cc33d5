/*
 * Schema change tagged 6.11.73 that adds one column, using arguments from static calls on Delivery
 * and TransactionStartRequest. Only executa is overridden, so executarPatch keeps the behaviour
 * inherited from AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@DBChangeset("6.11.73")
public class ChangeSet33377 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(Delivery.IiIIiiiiiiIiiI(""), TransactionStartRequest.IiIIiiiiiiIiiI(""));
	}

}
