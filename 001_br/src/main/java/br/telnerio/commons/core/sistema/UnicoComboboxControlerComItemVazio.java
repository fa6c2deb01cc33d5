/*
 * Adds an entry with value 0L and an empty label after each load of the parent's query-backed
 * list, giving the combo a blank choice.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.sql.usql.USelect;

public class UnicoComboboxControlerComItemVazio extends UnicoComboboxControler {

	public UnicoComboboxControlerComItemVazio(USelect select) {
		super(select);
	}

	@Override
	protected void carregarValores() {
		super.carregarValores();
		// Added after the parent load, so the blank entry comes last, even when the parent skipped
		// the query.
		valores.add(new ItemComboBox(0L, ""));
	}

}
