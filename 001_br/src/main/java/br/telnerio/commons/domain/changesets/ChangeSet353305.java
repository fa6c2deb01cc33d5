/*
 * Changeset with two ordered steps: it adds a table, then adds a column. Both go through inherited
 * AbstractChangeSet helpers, with names supplied by obterNome on other classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

/**
 * Carries the version string 6.12.84 as its DBChangeset annotation value.
 */
@DBChangeset("6.12.84")
public class ChangeSet353305 extends AbstractChangeSet {

	
	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The table step runs first, and the column call that follows passes the same
		// InutilizarInfisc expression as its second argument. If this line throws, the column step
		// never runs.
		adicionarTabela(InutilizarInfisc.obterNome(""));
		adicionarColuna(ECommerceWSClient.obterNome(""), InutilizarInfisc.obterNome(""));
	}

}
