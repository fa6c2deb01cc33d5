/*
 * Changeset tagged with a version label whose executa passes two pairs of computed arguments to
 * the inherited adicionarColuna helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.Message;
import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

@DBChangeset("6.9.202")
public class ChangeSet25609 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each argument is computed at run time by a static call; the second call runs only if
		// this one returns normally.
		adicionarColuna(DeliveryAddress.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
		adicionarColuna(DeliveryAddress.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
	}

}
