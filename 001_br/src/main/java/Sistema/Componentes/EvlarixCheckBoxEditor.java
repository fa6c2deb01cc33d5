/*
 * Table cell editor for Boolean values that reuses the JIDE checkbox editor but gives its checkbox
 * custom icons. By default these are the IconeEvlarix checkbox pictures, or any pair passed in.
 */
package Sistema.Componentes;

import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class EvlarixCheckBoxEditor extends BooleanCheckBoxCellEditor {
    private Icon icon;
    private Icon selectedIcon;
    public EvlarixCheckBoxEditor(){
        this(IconeEvlarix.CHECKBOX_SELECIONADA.getIcon(),IconeEvlarix.CHECKBOX.getIcon());
    }
    /**
     * The selected icon comes first, then the unselected one.
     */
    public EvlarixCheckBoxEditor(Icon selectedIcon,Icon icon) {
        super();
        this.selectedIcon =selectedIcon;
        this.icon = icon;
    }
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The icons are set again on each call, on the component the superclass returns.
        JCheckBox editor = (JCheckBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        editor.setSelectedIcon(selectedIcon);
        editor.setIcon(icon);
        return editor;
    }
}
