/*
 * Changeset whose executa makes two adicionarColuna calls, each pairing a
 * FiltroGridWrapper.IiIIiiiiiiIiiI string with a ProductBatch.IiIIiiiiiiIiiI string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;

@DBChangeset("6.9.1")
public class ChangeSet18099 extends AbstractChangeSet {
	
	/**
	 * Public no-argument constructor with an empty body, so it does nothing beyond the implicit
	 * AbstractChangeSet super call.
	 */
	public ChangeSet18099() {

	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		adicionarColuna(FiltroGridWrapper.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(FiltroGridWrapper.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
	}
}
