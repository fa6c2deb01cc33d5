/*
 * Changeset tagged 6.12.8, with the version given in array form. Its executa makes five
 * adicionarColuna calls in sequence. Each call takes its first argument from
 * BancoDadosClassPatch.IiIIiiiiiiIiiI and its second from CarteiraShipayResponse.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import unico.importacao.BancoDadosClassPatch;

@DBChangeset({"6.12.8"})
public class ChangeSet365751 extends AbstractChangeSet {

	public ChangeSet365751() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in written order, and each one evaluates its own pair of lookups. If any
		// call throws, the calls after it do not run.
		adicionarColuna(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
	}
}
