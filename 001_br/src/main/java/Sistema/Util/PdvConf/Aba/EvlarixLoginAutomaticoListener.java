/*
 * Enables the automatic-login user and password fields only while the automatic-login checkbox is
 * ticked. The three components are handed in directly rather than read from the tab.
 */
package Sistema.Util.PdvConf.Aba;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class EvlarixLoginAutomaticoListener implements ItemListener {
   final UnicoTextField txtUsuarioLoginAutomatico;
   final UnicoCheckBox chkHabilitarLoginAutomatico;
   final UnicoPasswordField pswSenhaLoginAutomatico;

   EvlarixLoginAutomaticoListener(EvlarixAba aba, UnicoTextField txtUsuarioLoginAutomatico, UnicoCheckBox chkHabilitarLoginAutomatico, UnicoPasswordField pswSenhaLoginAutomatico) {
      this.txtUsuarioLoginAutomatico = txtUsuarioLoginAutomatico;
      this.chkHabilitarLoginAutomatico = chkHabilitarLoginAutomatico;
      this.pswSenhaLoginAutomatico = pswSenhaLoginAutomatico;
      Objects.requireNonNull(aba);
   }

   public void itemStateChanged(ItemEvent evt) {
      // Unlike the mandatory-flag listeners, nothing is cleared here: any typed user and password
      // stay in the fields while they are disabled.
      this.txtUsuarioLoginAutomatico.setEnabled(this.chkHabilitarLoginAutomatico.isSelected());
      this.pswSenhaLoginAutomatico.setEnabled(this.chkHabilitarLoginAutomatico.isSelected());
   }
}
