/*
 * Changeset whose executa makes eleven inherited adicionarColuna calls built from obterNome on
 * Atualizacao and ShipayResponse, with some calls taking a string literal as one argument. Java
 * evaluates each call's arguments left to right before the call, and the calls run strictly in
 * sequence.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.119")
public class ChangeSet316618 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first call puts the Atualizacao result first and a literal second, and the next two
		// calls put ShipayResponse first and Atualizacao second.
		adicionarColuna(Atualizacao.obterNome(""), "");
		adicionarColuna(ShipayResponse.obterNome(""), Atualizacao.obterNome(""));
		adicionarColuna(ShipayResponse.obterNome(""), Atualizacao.obterNome(""));
		adicionarColuna(ShipayResponse.obterNome(""), "");
		// Six consecutive calls pass Atualizacao first and ShipayResponse second.
		adicionarColuna(Atualizacao.obterNome(""), ShipayResponse.obterNome(""));
		adicionarColuna(Atualizacao.obterNome(""), ShipayResponse.obterNome(""));
		adicionarColuna(Atualizacao.obterNome(""), ShipayResponse.obterNome(""));
		adicionarColuna(Atualizacao.obterNome(""), ShipayResponse.obterNome(""));
		adicionarColuna(Atualizacao.obterNome(""), ShipayResponse.obterNome(""));
		adicionarColuna(Atualizacao.obterNome(""), ShipayResponse.obterNome(""));
		// The last call reverses the placement, with a literal first and the Atualizacao result
		// second.
		adicionarColuna("", Atualizacao.obterNome(""));
	}

}
