package br.telnerio.commons.core.sistema;

/**
 * Supplies the combo controller of a field when the field is loaded, so the items are read only
 * when needed.
 */
public interface UnicoCarregarComboboxListener {

	UnicoComboboxControler getCombo();
}
