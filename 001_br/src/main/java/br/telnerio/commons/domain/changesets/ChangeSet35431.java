/*
 * Changeset that calls adicionarColuna twice in sequence with the same argument expressions, built
 * from GoWebPdvRequests and FileUtilDesktop.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

/**
 * The version string 6.11.16 also appears on ChangeSet35486 and ChangeSet35623 in this package.
 */
@DBChangeset("6.11.16")
public class ChangeSet35431 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run top to bottom. If this one throws, the next line is never reached.
		adicionarColuna(GoWebPdvRequests.obterNome(""), FileUtilDesktop.obterNome(""));
		adicionarColuna(GoWebPdvRequests.obterNome(""), FileUtilDesktop.obterNome(""));
	}

}
