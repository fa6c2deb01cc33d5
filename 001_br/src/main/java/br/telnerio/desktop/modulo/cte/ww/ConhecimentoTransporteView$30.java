/*
 * Action for checkRetiradaMercadoria. When the box is checked it enables the retirada-details
 * field; when unchecked it disables that field and empties it.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConhecimentoTransporteView$30 extends AbstractAction
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$30(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void actionPerformed(final ActionEvent e) {
        if (this.view.checkRetiradaMercadoria.isSelected()) {
            // -(-1) != 0 is true, which enables the field. In the else branch, (3 & 4) != 0 is
            // false.
            this.view.getEditDetalhesRetirada().setEnabled(-(-1) != 0);
        }
        else {
            this.view.getEditDetalhesRetirada().setEnabled((3 & 4) != 0);
            this.view.getEditDetalhesRetirada().setValor("");
        }
    }
}
