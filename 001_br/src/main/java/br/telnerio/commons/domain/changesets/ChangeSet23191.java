/*
 * Marks a change set for version 6.9.128 whose executa makes two inherited adicionarTabela calls,
 * each taking one value from IiIIiiiiiiIiiI, first on USelect and then on WarehouseManager.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.USelect;

@DBChangeset("6.9.128")
public class ChangeSet23191 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23191() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The second call runs only after this one returns normally.
		adicionarTabela(USelect.IiIIiiiiiiIiiI(""));
		adicionarTabela(WarehouseManager.IiIIiiiiiiIiiI(""));
	}
}
