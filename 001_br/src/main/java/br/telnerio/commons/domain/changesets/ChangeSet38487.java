/*
 * Changeset tagged 6.11.56 that calls adicionarTabela and then adicionarColuna, using the computed
 * name of TpNFe in both steps.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.56")
public class ChangeSet38487 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// This runs first. If it throws, the following adicionarColuna call is never reached.
		adicionarTabela(TpNFe.obterNome(""));
		// Here the name of TpNFe is the second argument, after the name of TcDadosTomador1, rather
		// than the sole argument it was to adicionarTabela.
		adicionarColuna(TcDadosTomador1.obterNome(""), TpNFe.obterNome(""));
		
	}

}
