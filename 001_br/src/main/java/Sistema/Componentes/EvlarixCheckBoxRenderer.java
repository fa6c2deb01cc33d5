/*
 * Table cell renderer for Boolean values that draws the UnicoBooleanCheckBoxCellRenderer checkbox
 * with custom icons and no border. By default it uses the same IconeEvlarix pictures as
 * EvlarixCheckBoxEditor.
 */
package Sistema.Componentes;

import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.desktop.UnicoBooleanCheckBoxCellRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.Border;

public class EvlarixCheckBoxRenderer extends UnicoBooleanCheckBoxCellRenderer {
    private Border noBorder = BorderFactory.createEmptyBorder();
    private Icon selectedIcon;
    private Icon icon;

    public EvlarixCheckBoxRenderer() {
        this(IconeEvlarix.CHECKBOX_SELECIONADA.getIcon(), IconeEvlarix.CHECKBOX.getIcon());
    }

    /**
     * The selected icon comes first, then the unselected one.
     */
    public EvlarixCheckBoxRenderer(Icon selectedIcon, Icon icon) {
        super();
        this.selectedIcon = selectedIcon;
        this.icon = icon;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Icons and the empty border are applied on each call, after the superclass has configured
        // the checkbox for this cell, so they replace whatever it set.
        JCheckBox rendrer = (JCheckBox) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        rendrer.setSelectedIcon(selectedIcon);
        rendrer.setIcon(icon);
        rendrer.setBorder(noBorder);
        return rendrer;
    }
}
