/*
 * Version 6.10.20 change made of seven column additions and nothing else, with executa as its only
 * step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.20")
public class ChangeSet29806 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// All seven calls take their first argument from the first imported class's obterTexto and
		// their second from the other imported class's obterTexto. Each call's arguments are
		// evaluated left to right, and the calls run in source order. An exception from one call
		// means none of the calls below it run.
		adicionarColuna(CancelarNfseEnvioEeL.obterTexto(""), PedidoShipayResponse.obterTexto(""));
		adicionarColuna(CancelarNfseEnvioEeL.obterTexto(""), PedidoShipayResponse.obterTexto(""));
		adicionarColuna(CancelarNfseEnvioEeL.obterTexto(""), PedidoShipayResponse.obterTexto(""));
		adicionarColuna(CancelarNfseEnvioEeL.obterTexto(""), PedidoShipayResponse.obterTexto(""));
		adicionarColuna(CancelarNfseEnvioEeL.obterTexto(""), PedidoShipayResponse.obterTexto(""));
		adicionarColuna(CancelarNfseEnvioEeL.obterTexto(""), PedidoShipayResponse.obterTexto(""));
		adicionarColuna(CancelarNfseEnvioEeL.obterTexto(""), PedidoShipayResponse.obterTexto(""));
	}

}
