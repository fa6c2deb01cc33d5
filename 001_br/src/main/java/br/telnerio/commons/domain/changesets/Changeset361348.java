/*
 * Changeset labelled "6.12.20" by @DBChangeset; executa makes six adicionarColuna calls, each
 * pairing a value from EmailData.IiIIiiiiiiIiiI with one from PedidoShipayResponse.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EmailData;

@DBChangeset("6.12.20")
public class Changeset361348 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The six calls run in sequence with nothing between them. An exception partway through
		// leaves the later calls unmade, while the earlier ones have already been handed to the
		// base class.
		adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
	}

}
