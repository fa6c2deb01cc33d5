/*
 * Enables the mandatory table-number checkbox of an EvlarixAba only while the checkbox for
 * informing the table number on the order is ticked.
 */
package Sistema.Util.PdvConf.Aba;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class EvlarixMesaListener implements ItemListener {
   final EvlarixAba aba;

   EvlarixMesaListener(EvlarixAba aba) {
      Objects.requireNonNull(aba);
      this.aba = aba;
   }

   public void itemStateChanged(ItemEvent evt) {
      this.aba.getChkNumeroDaMesaNaComandaObrigatorio().setEnabled(this.aba.chkInformarNumeroDaMesaNaComanda.isSelected());
      // Unticking also clears the mandatory flag, so a disabled box is not left selected.
      if (!this.aba.chkInformarNumeroDaMesaNaComanda.isSelected()) {
         this.aba.getChkNumeroDaMesaNaComandaObrigatorio().setSelected(false);
      }

   }
}
