/*
 * Maps an AbstractPojo to an ItemComboBox with its id as the value and its toString as the label,
 * the same mapping the List<AbstractPojo> constructor of UnicoComboboxControler uses.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public abstract class UnicoComboboxControllerCargaAbstractPojo implements UnicoComboboxControllerCarga<AbstractPojo> {

	@Override
	public ItemComboBox getItemComboBox(AbstractPojo pojo) {
		return new ItemComboBox(pojo.getId(), pojo.toString());
	}

}
