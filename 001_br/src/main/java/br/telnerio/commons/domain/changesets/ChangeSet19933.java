/*
 * A change step whose executa makes one alterarColuna call. It passes the literal "filial" first
 * and a value from a static call on StockBatch second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet19933 extends AbstractChangeSet {

	public ChangeSet19933() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		alterarColuna("filial", StockBatch.IiIIiiiiiiIiiI(""));
	}

}
