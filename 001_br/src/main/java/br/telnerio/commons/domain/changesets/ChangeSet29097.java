/*
 * Defines a changeset whose executa makes one adicionarColuna call. The first argument comes from
 * the TcIdentificacaoTomadorGiss helper and the second from the Delivery helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@DBChangeset(value = "6.9.317")
public class ChangeSet29097 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
	}

}
