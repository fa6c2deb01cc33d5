/*
 * Changeset whose executa adds a column and then a foreign key, both from
 * Visualizador.IiIIiiiiiiIiiI and Evento204207.IiIIiiiiiiIiiI values, and which registers no
 * scripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.Visualizador;

@DBChangeset("6.9.1")
public class ChangeSet18251 extends AbstractChangeSet {

	public ChangeSet18251() {

	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		adicionarColuna(Visualizador.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));

		// The foreign key step runs only after the column step above has returned without an
		// exception.
		adicionarChaveEstrangeira(Visualizador.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Empty override: whatever the inherited adicionarScripts would do is replaced by doing
	 * nothing, so no addScript call is made for this changeset.
	 */
	@Override
	public void adicionarScripts() {
	}
}
