/*
 * Swing cell editor that builds a new input component each time a cell in a table of attribute
 * rows enters editing, choosing its kind from the row's AtributoCategoriaMercadoLivre. An
 * attribute with a list of allowed values gets an editable combo box; others get a text field or a
 * two-decimal number field, depending on the value type. The component is kept in one field, shown
 * as the editor and read back by getCellEditorValue. Releasing Enter or Tab inside it ends
 * editing.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ValorAtributoCategoriaMercadoLivre;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.util.ShortCutUtil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class UnicoAtributoCategoriaMercadoLivreCellEditor extends AbstractCellEditor implements TableCellEditor {
	
	private UnicoFormComponent unicoFormComponent;
	
	@Override
	@SuppressWarnings("findbugs:BC_UNCONFIRMED_CAST")
	@SuppressFBWarnings(value = "BC_UNCONFIRMED_CAST", justification = "Mantido para não dar erro posteriormente")
	public Component getTableCellEditorComponent(final JTable pJTable, final Object value, final boolean isSelected, final int row, final int column) {
		// The table must be a UnicoTable of attributes so that the row's object can be fetched;
		// any other JTable makes this cast fail.
		criarComponente(((UnicoTable<AtributoCategoriaMercadoLivre>) pJTable).getObjeto(row), value);
		return (Component) unicoFormComponent;
	}

	@Override
	public Object getCellEditorValue() {
		return unicoFormComponent.getValor();
	}
	
	private void criarComponente(final AtributoCategoriaMercadoLivre atributo, final Object valor) {
		if (atributo != null) {
		    // Allowed values take priority over the value type: when the list is non-empty the
		    // combo box is used, whatever the type says.
		    if (!Util.listNullOrEmpty(atributo.getValues())) {
		        final UnicoComboBox cmbValues = new UnicoComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		        cmbValues.putClientProperty(ShortCutUtil.IIiiIiiiiIIii(""), Boolean.TRUE);
		        
		        // Sorts the attribute's own value list by name in place, and the null item added
		        // first gives the combo box an empty first choice.
		        atributo.getValues().sort(Comparator.comparing(ValorAtributoCategoriaMercadoLivre::getName));
		        
		        cmbValues.addItem(null);
		        cmbValues.add(atributo.getValues());
		        cmbValues.setEditavel(true);
		        cmbValues.setEditable(true);
		        unicoFormComponent = cmbValues;
		    } else if (atributo.getValueType().equalsIgnoreCase(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))
		    		|| atributo.getValueType().equalsIgnoreCase(ShortCutUtil.IIiiIiiiiIIii(""))) {
		        final UnicoTextField txtValor = new UnicoTextField(atributo.getValueMaxLength().intValue(), atributo.getName());
		        unicoFormComponent = txtValor;
		    } else if (atributo.getValueType().startsWith(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))) {
		        // The maximum length comes from the attribute. The field keeps two decimal places
		        // and returns null, not a number, when left blank.
		        final UnicoNumberField txtNumberField = new UnicoNumberField(atributo.getValueMaxLength().intValue(), 2, atributo.getName());
		        txtNumberField.setRetornarNullSeBranco(true);
		        unicoFormComponent = txtNumberField;
		    }

		    if (unicoFormComponent != null) {
		        unicoFormComponent.setValor(valor);

		        ((JComponent) unicoFormComponent).setBorder(BorderFactory.createEmptyBorder());

		        KeyAdapter keyAdapter = new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB) {
							UnicoAtributoCategoriaMercadoLivreCellEditor.this.stopCellEditing();
						}
					}
				};
		        
		        // An editable combo box receives keystrokes in its editor component rather than in
		        // the combo itself, so the listener goes there. The selection is then set from the
		        // cell value.
		        if (unicoFormComponent instanceof UnicoComboBox) {
		            ((UnicoComboBox) unicoFormComponent).getEditor().getEditorComponent().addKeyListener(keyAdapter);
		            ((UnicoComboBox) unicoFormComponent).setSelectedItem(valor);
		        } else {
		            ((JComponent) unicoFormComponent).addKeyListener(keyAdapter);
		        }
		    }
		}
	}
	
	/**
	 * Any event that is not a mouse event, such as a key press, starts editing at once. For a
	 * mouse, a click count of 1 returns false and 2 returns true.
	 */
	@Override
	public boolean isCellEditable(EventObject anEvent) {
		if (anEvent instanceof MouseEvent) {
			if (((MouseEvent)anEvent).getClickCount() >= 2) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
