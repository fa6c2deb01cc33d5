/*
 * Ties an EvlarixAba's mandatory-customer checkbox to its inform-customer checkbox, so the
 * mandatory one is enabled only while the inform one is ticked.
 */
package Sistema.Util.PdvConf.Aba;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class EvlarixInformaClienteListener implements ItemListener {
   final EvlarixAba aba;

   EvlarixInformaClienteListener(EvlarixAba aba) {
      Objects.requireNonNull(aba);
      this.aba = aba;
   }

   public void itemStateChanged(ItemEvent evt) {
      this.aba.getChkInformaClienteObrigatorio().setEnabled(this.aba.chkInformaCliente.isSelected());
      // Unticking also clears the mandatory flag, so a disabled box is not left selected.
      if (!this.aba.chkInformaCliente.isSelected()) {
         this.aba.getChkInformaClienteObrigatorio().setSelected(false);
      }

   }
}
