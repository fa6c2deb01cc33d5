/*
 * Edits a cell's unit value with a combo box rebuilt from the row's attribute on every edit.
 * getTableCellEditorComponent fetches the attribute for the edited row and builds the combo from
 * its units. getCellEditorValue then reads the chosen value back from that same combo. The shared
 * comboUnidade field links the two calls.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoTable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

@SuppressFBWarnings(value = "BC_UNCONFIRMED_CAST", justification = "Mantido para não dar erro posteriormente")
public class UnicoUnidadeAtributoCategoriaMercadoLivreCellEditor extends AbstractCellEditor
        implements TableCellEditor {

    /**
     * Holds the combo built by the last edit, or null when that row had no attribute or no units.
     */
    private UnicoComboBox comboUnidade;

    public Component getTableCellEditorComponent(JTable arg0, Object arg1, boolean arg2, int linhaSelecionada, int arg4) {

        @SuppressWarnings("unchecked")
        UnicoTable<AtributoCategoriaMercadoLivre> table = (UnicoTable<AtributoCategoriaMercadoLivre>) arg0;

        // The table passed in must be a UnicoTable of attributes, because the row object comes
        // from its getObjeto.
        AtributoCategoriaMercadoLivre obj = (AtributoCategoriaMercadoLivre) table.getObjeto(linhaSelecionada);

        criarComponente(obj);

        // This is null when the row has no units, because criarComponente left no combo.
        return comboUnidade;
    }

    public Object getCellEditorValue() {
        if (comboUnidade != null) {
            // With no combo from the last edit, the edited value is null.
            return comboUnidade.getValor();
        }
        return null;
    }

    private void criarComponente(final AtributoCategoriaMercadoLivre obj){

        if(obj != null){
            if (!Util.listNullOrEmpty(obj.getUnidades())) {
                final UnicoComboBox componente = new UnicoComboBox(MouseListenerBuilder.IIiiIiiiiIIii(""));
                // Sorts the list returned by getUnidades in place by name. For example, units
                // named "m" and "cm" show as "cm", then "m".
                obj.getUnidades().sort(Comparator.comparing(p -> p.getName()));
                // An empty entry goes first, ahead of the sorted units.
                componente.addItem(null);
                componente.add(obj.getUnidades());
                comboUnidade = componente;
            }else{
                comboUnidade = null;
            }
        }else{
            comboUnidade = null;
        }
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // A mouse event starts editing only on two or more clicks, so a single click just selects.
        // Any other kind of event starts editing at once.
        if (anEvent instanceof MouseEvent) {
            if (((MouseEvent) anEvent).getClickCount() >= 2) {
                return true;
            }
            return false;
        }
        return true;
    }
}
