/*
 * Search used by the editor's auto-completion. While setValor or setValorString runs, an item
 * matches only when its whole text equals the search text ignoring case; otherwise the library's
 * default comparison applies.
 */
package br.telnerio.desktop;

import com.jidesoft.combobox.TreeComboBox;
import com.jidesoft.combobox.TreeComboBoxSearchable;

class UnicoTreeCombobox$6 extends TreeComboBoxSearchable {
    final UnicoTreeCombobox combobox;

    UnicoTreeCombobox$6(UnicoTreeCombobox combobox, TreeComboBox paramTcb) {
        super(paramTcb);
        this.combobox = combobox;
    }

    @Override
    protected boolean compare(String element, String searchstring) {
        if (combobox.atribuindoValor) {
            if (element != null && searchstring != null) {
                return element.equalsIgnoreCase(searchstring);
            }
            return false;
        } else {
            return super.compare(element, searchstring);
        }
    }
}
