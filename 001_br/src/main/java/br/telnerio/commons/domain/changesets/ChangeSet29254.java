/*
 * Version 6.9.326 change that alters the schema only through a queued script, with no table or
 * column calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.326")
public class ChangeSet29254 extends AbstractChangeSet {

	/**
	 * Left empty so executa adds nothing; the whole change is the script handed to addScript
	 * below.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {

	}

	@Override
	public void adicionarScripts() {
		// The script text is produced by TcValores.obterTexto at run time rather than written
		// inline.
		addScript(TcValores.obterTexto(""));
	}
}
