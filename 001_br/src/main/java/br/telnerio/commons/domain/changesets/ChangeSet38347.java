/*
 * Changeset tagged 6.11.55 that calls adicionarColuna twice in a row. Each time the name from
 * GoWebPdvRequests goes first and the one from FileUtilDesktop second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

@DBChangeset("6.11.55")
public class ChangeSet38347 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(GoWebPdvRequests.obterNome(""), FileUtilDesktop.obterNome(""));
		// This runs only when the first call completes normally, because executa has no try block.
		adicionarColuna(GoWebPdvRequests.obterNome(""), FileUtilDesktop.obterNome(""));
	}

}
