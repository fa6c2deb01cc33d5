/*
 * Edits table cells with a plain text field. Whenever editing is stopped or cancelled, keyboard
 * focus goes to the component given to the constructor, so focus does not stay on the table after
 * an edit.
 */
package Sistema.evlarix;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class EvlarixTextCellEditor extends DefaultCellEditor {

    public EvlarixTextCellEditor(Component retornoFoco) {
        super(new JTextField());

        addCellEditorListener(new CellEditorListener() {

            @Override
            public void editingStopped(ChangeEvent e) {
                retornoFoco.requestFocus();
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                retornoFoco.requestFocus();
            }
        });
    }
}
