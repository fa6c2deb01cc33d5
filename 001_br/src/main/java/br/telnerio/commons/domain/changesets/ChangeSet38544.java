/*
 * Changeset tagged 6.11.60, a tag another changeset here also carries. Its executa calls
 * adicionarColuna twelve times in sequence, each time passing the obterNome("") result of
 * LogManager first and that of CancelaPedidoShipayResponse second, recomputed on every call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.60")
public class ChangeSet38544 extends AbstractChangeSet {

	/**
	 * The calls run strictly top to bottom with no exception handling. The first call to throw
	 * UnicoMensagemUsuarioException stops executa, and none of the calls after it run.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
		// Last of the twelve calls. It is reached only when all eleven calls before it have
		// returned normally.
		adicionarColuna(LogManager.obterNome(""), CancelaPedidoShipayResponse.obterNome(""));
	}

}
