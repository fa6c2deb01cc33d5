/*
 * Enables the EvlarixAba's notification-interval number field only while the
 * play-sound-on-new-order checkbox is ticked, and leaves the field's value untouched.
 */
package Sistema.Util.PdvConf.Aba;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class EvlarixSomNovoPedidoListener implements ItemListener {
   final EvlarixAba aba;

   EvlarixSomNovoPedidoListener(EvlarixAba aba) {
      Objects.requireNonNull(aba);
      this.aba = aba;
   }

   public void itemStateChanged(ItemEvent evt) {
      this.aba.getNumIntervaloNotificacaoSonora().setEnabled(this.aba.chkIfoodReproduzirSomNovoPedido.isSelected());
   }
}
