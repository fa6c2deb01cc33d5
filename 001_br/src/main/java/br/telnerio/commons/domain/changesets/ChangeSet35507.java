/*
 * Changeset with one adicionarColuna call, whose arguments come from
 * TicketRequestSelfParking.obterNome and VendasPorECFAgrupamentoECF.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

/**
 * Carries the version string 6.11.17 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.17")
public class ChangeSet35507 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Arguments are evaluated left to right before the helper runs. Nothing is caught here.
		adicionarColuna(TicketRequestSelfParking.obterNome(""), VendasPorECFAgrupamentoECF.obterNome(""));
	}

}
