/*
 * Declares a 6.9.2 changeset that does its work only by registering one script.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.FileUtilDesktop;

@DBChangeset("6.9.2")
public class ChangeSet20602 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
	}

	@Override
	public void adicionarScripts() {
		// The single script is the value FileUtilDesktop.IiIIiiiiiiIiiI returns.
		addScript(FileUtilDesktop.IiIIiiiiiiIiiI(""));
	}
}
