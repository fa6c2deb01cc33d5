/*
 * Edits table cells with one borderless text field that is reused for every cell and hands back
 * its plain text as the cell value. The field's document screens each insert, dropping ones over
 * the length cap, blocked strings, and, in digits-only mode, text not starting with a digit.
 * Editing starts on a double click or any non-mouse event, and Enter ends it.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.commons.core.util.Util;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Editor de texto para coluna da tabela
 */
@SuppressWarnings("serial")
public class UnicoTextCellEditor extends AbstractCellEditor implements
    TableCellEditor {

  public static final long serialVersionUID = 1279797272869283207L;

  private JTextField component;

  /**
   * Maximum total characters the field may hold; the document's insert check compares against it.
   */
  int tamanho;

  boolean apenasDigitos;

  public UnicoTextCellEditor(int tamanhoMaximo) {
    super();
    tamanho = tamanhoMaximo;
    initEditor();
  }

  public UnicoTextCellEditor(int tamanhoMaximo, boolean apenasDigitos) {
    super();
    this.tamanho = tamanhoMaximo;
    this.apenasDigitos = apenasDigitos;
    initEditor();
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    // The same field is reused, so each new cell replaces the previous cell's text.
    component.setText(Util.all2Atring(value));
    return component;
  }

  /**
	 * {@inheritDoc}
	 * 
	 */
  @Override
  public Object getCellEditorValue() {
    return component.getText();
  }

  /**
   * Metodo que inicializa o editor jogando uma borda vazia no componente.
   */
  private void initEditor() {
    component = new JTextField();
    component.setBorder(BorderFactory.createEmptyBorder());

    component.setDocument(new PlainDocument() {

      public static final long serialVersionUID = -8901310535562314442L;

      @Override
      public void insertString(int offs, String str, AttributeSet a)
          throws BadLocationException {
        if (str == null) {
          return;
        }
        // An insert is dropped when its whole text is contained in the string this call returns.
        if (ActionAcertarValoresICMS1070.IIiiIiiiiIIii("").contains(str)) {
          return;
        }

        // Oversized inserts are rejected whole, not cut: with tamanho 5 and 3 characters present,
        // pasting "abc" gives 6 and nothing is inserted.
        if (getLength() + str.length() <= tamanho) {
          // Only the first character is checked, so a pasted "1a" is accepted.
          if (apenasDigitos && !Character.isDigit(str.charAt(0))) {
            return;
          }
          super.insertString(offs, str, a);
        }
      }
    });

    component.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          // Ends editing so the table takes getCellEditorValue as the new cell value.
          stopCellEditing();
        }
      }
    });
  }

  @Override
  public boolean isCellEditable(EventObject anEvent) {
    // A mouse needs a double click to start editing; keyboard and other events start it at once.
    if (anEvent instanceof MouseEvent) {
      return ((MouseEvent) anEvent).getClickCount() >= 2;
    }
    return true;
  }

}
