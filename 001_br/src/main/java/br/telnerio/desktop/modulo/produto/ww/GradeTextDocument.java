/*
 * Plain text document for header cell editors that refuses any insertion which would push the text
 * past the view's description length. It reaches that limit through its editor, table and view.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.desktop.util.SwingExceptionHandler;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class GradeTextDocument extends PlainDocument {

    public GradeTextDocument(GradeCellEditor gradeCellEditor) {
        this.editor = gradeCellEditor;
    }

    public void insertString(int i, String s, AttributeSet attributeset) {
        int tamanho = getLength() + s.length();
        // The whole insertion is dropped, not truncated. With a limit of 10 and 8 characters
        // present, a 3-character paste (total 11) inserts nothing.
        if (tamanho > editor.table.view.tamanhoCampoDescricao) {
            return;
        }
        try {
            super.insertString(i, s, attributeset);
        } catch (BadLocationException e) {
            throw new UnicoException(SwingExceptionHandler.IIiiIiiiiIIii(""), e);
        }
    }

    final GradeCellEditor editor;
}
