/*
 * Text editor for the grade's header cells. Its text field is given a GradeTextDocument, so typed
 * text is capped at the view's description length.
 */
package br.telnerio.desktop.modulo.produto.ww;

import com.jidesoft.grid.StringCellEditor;

import javax.swing.JTextField;

class GradeCellEditor extends StringCellEditor {

    public GradeCellEditor(GradeTable gradeTable) {
        this.table = gradeTable;
    }

    protected JTextField createTextField() {
        JTextField editor = super.createTextField();
        editor.setDocument(new GradeTextDocument(this));
        return editor;
    }

    final GradeTable table;
}
