/*
 * Enables the supervisor checkbox for cancelling invoicing only while the sell-on-PDV checkbox is
 * selected, reading both through the controller's panel on every state change.
 */
package evdemex.view.pdvconf.global.controle.gourmet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GourmetPermissaoControleGlobal$1 implements ChangeListener {
    final GourmetPermissaoControleGlobal controle;

    GourmetPermissaoControleGlobal$1(GourmetPermissaoControleGlobal controle) {
        this.controle = controle;
    }

    public void stateChanged(ChangeEvent ce) {
        boolean selected = controle.getPanel().getChkVenderEvlarixNoPdv().isSelected();
        controle.getPanel().getChkSupervisorCancelarFaturamentoPdv().setEnabled(selected);
    }
}
