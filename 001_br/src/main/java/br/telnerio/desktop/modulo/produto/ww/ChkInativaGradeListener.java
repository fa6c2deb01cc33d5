/*
 * Keeps the grade table's enabled state in step with the inactivate checkbox. A checked box locks
 * the table; unchecking it unlocks the table and recomputes the distributed total shown in the
 * label.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ChkInativaGradeListener implements ItemListener {

    public ChkInativaGradeListener(GradeProdutoView gradeProdutoView) {
        this.view = gradeProdutoView;
    }

    public void itemStateChanged(ItemEvent e) {
        boolean inativa = view.getChkInativaGrade().isSelected();
        view.getTable().setEnabled(!inativa);
        if (!inativa) {
            view.quantidadeDistribuida = view.getTotalDistribuido();
            view.setLabelTotalDistribuido();
        }
    }

    final GradeProdutoView view;
}
