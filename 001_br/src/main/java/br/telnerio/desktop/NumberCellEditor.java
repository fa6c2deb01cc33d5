/*
 * Edits table cells in a UnicoNumberField of a given type, keeping the caret at the end and ending
 * the edit on Enter. The value returned is an int for the INTEIRO type and whatever getValor
 * yields otherwise.
 */
package br.telnerio.desktop;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

public class NumberCellEditor extends AbstractCellEditor implements TableCellEditor {
    UnicoNumberField component;
    private String unicoNumberField;
    
    public NumberCellEditor(String tipo, Boolean editNumber) {
        montaNumberCellEditor(tipo, editNumber);
    }
    
    public NumberCellEditor() {
        // 3 >> 2 != 0 is false, so the default editor is INTEIRO with editNumber off.
        montaNumberCellEditor("INTEIRO", 3 >> 2 != 0);
    }
    
    private void montaNumberCellEditor(String tipo, Boolean editNumber) {
        this.unicoNumberField = tipo;
        this.component = new UnicoNumberField(unicoNumberField, "") {
            @Override
            protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                // With editNumber off, each key binding first moves the caret to the end, so typed
                // digits always append rather than landing mid-text. The component field is read
                // at key time, after the constructor has assigned it.
                if (!editNumber && component.getText() != null)
                    component.setCaretPosition(component.getText().length());
                
                return super.processKeyBinding(ks, e, condition, pressed);
            }
        };
        
        component.setColorirComponenteComFoco(3 >> 2 != 0);
        component.setBorder(null);
        component.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // 0x5f & 0x2a is 0x0a, the value of KeyEvent.VK_ENTER.
                if (e.getKeyCode() == (0x5f & 0x2a)) {
                    stopCellEditing();
                }
            }
        });
        
        component.addFocusListener(new FocusAdapter() {
            
            @Override
            public void focusGained(FocusEvent e) {
                if (component.getText() != null) {
                    component.setCaretPosition(component.getText().length());
                }
            }
        });
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        component.setValue(value);
        
        return component;
    }
    
    @Override
    public Object getCellEditorValue() {
        // Commits first so getValor reads the latest typed text.
        component.commitEdit();
        if ("INTEIRO".equals(unicoNumberField))
            return component.getValor().intValue();
        
        return component.getValor();
    }
}
