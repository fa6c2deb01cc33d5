package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.ItemComboBox;

/** Item de combo que, alem do id e da descricao, guarda o registro (pojo) que representa. */
public class UnicoComboBoxModelItemImpl extends ItemComboBox {

    private final Object registro;

    public UnicoComboBoxModelItemImpl(Object id, String descricao, Object registro) {
        super(id, descricao);
        this.registro = registro;
    }

    public Object getRegistro() {
        return registro;
    }
}
