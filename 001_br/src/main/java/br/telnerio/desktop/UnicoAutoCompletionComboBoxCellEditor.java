/*
 * Table cell editor that edits every cell through a single auto-completing combo box, created
 * lazily by getComponent with its listeners and borders. A cell's value is loaded into the combo
 * box when editing starts and read back from it when editing stops. Pressing Enter in the text
 * field or cancelling the popup ends editing.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

import com.jidesoft.grid.ContextSensitiveCellEditor;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

public class UnicoAutoCompletionComboBoxCellEditor extends AbstractCellEditor implements TableCellEditor, ItemListener,
      PopupMenuListener {

   public static final long serialVersionUID = 1279797272869283208L;
   /**
    * Shared by all edited cells; only getComponent assigns it.
    */
   private UnicoAutoCompletionComboBox component;

   public UnicoAutoCompletionComboBoxCellEditor(UnicoCarregarComboboxListener listener) {
      super();
      // This call creates the combo box during construction, so the listener is attached before
      // any cell is edited.
      getComponent().setCarregarComboboxListener(listener);
   }

   public UnicoAutoCompletionComboBoxCellEditor(AbstractRegraNegocio regraNegocio) {
      super();
      getComponent().setRegraNegocio(regraNegocio);
   }

   @Override
   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      getComponent().setValor(value);
      return getComponent();
   }

   @Override
   public Object getCellEditorValue() {
      return getComponent().getValor();
   }

   public UnicoAutoCompletionComboBox getComponent() {
      if (component == null) {
         component = new UnicoAutoCompletionComboBox("", null);
         component.setColorirComponenteComFoco(Boolean.FALSE);
         // Stores this editor on the combo box under the key from this call, so getClientProperty
         // on the component can return the editor.
         component.putClientProperty(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), this);
         component.setBorder(ContextSensitiveCellEditor.DEFAULT_CELL_EDITOR_BORDER);
         ((JComponent) component.getEditor().getEditorComponent()).setBorder(BorderFactory.createEmptyBorder());
         component.addItemListener(this);
         component.addPopupMenuListener(this);
         component.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                  // Enter ends editing, after which the table takes the value from
                  // getCellEditorValue.
                  stopCellEditing();
               }
            }
         });
      }
      return component;
   }

   @Override
   public void itemStateChanged(ItemEvent e) {
   }

   @Override
   public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      // Não é necessário nenhum comportamento neste contexto, método herdado da implentação da
      // PopupMenuListener
   }

   @Override
   public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      // Não é necessário nenhum comportamento neste contexto, método herdado da implentação da
      // PopupMenuListener
   }

   @Override
   public void popupMenuCanceled(PopupMenuEvent e) {
      // Cancelling the popup also commits the current value instead of discarding it.
      stopCellEditing();
   }

}
