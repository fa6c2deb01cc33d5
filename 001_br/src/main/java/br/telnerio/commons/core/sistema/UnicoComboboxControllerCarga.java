package br.telnerio.commons.core.sistema;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the items of a combo from a list of objects instead of a query.
 */
public interface UnicoComboboxControllerCarga<T> {

	List<T> getLista();

	ItemComboBox getItemComboBox(T objeto);

	/**
	 * One item per object of the list, in the list's order.
	 */
	default List<ItemComboBox> carregarListaValores() {
		List<ItemComboBox> itens = new ArrayList<>();
		List<T> lista = getLista();
		if (lista != null) {
			for (T objeto : lista) {
				itens.add(getItemComboBox(objeto));
			}
		}
		return itens;
	}
}
