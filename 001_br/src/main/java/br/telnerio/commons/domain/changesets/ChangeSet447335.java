/*
 * Shares version 6.12.77 with ChangeSet447316. Its executa makes a single alterarColuna call with
 * strings from ConsultarNfseRpsResultSimpliss and CancelaPedidoShipayResponse, and it relies on
 * AbstractChangeSet for everything else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.77")
public class ChangeSet447335 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		this.alterarColuna(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));

	}

}
