/*
 * Button handler that stores FINALIZAR_DELIVERY in slot 0 of the shared choice array, since 3 >> 2
 * is 0. It then hides the dialog by passing false.
 */
package Sistema.evlarix;

import Sistema.evlarix.DeliveryAcao.Acao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DeliveryAcao$3 implements ActionListener {

   final Acao[] acaoEscolhida;
   final JDialog dialog;

   DeliveryAcao$3(final Acao[] acaoEscolhida, final JDialog dialog) {
      this.acaoEscolhida = acaoEscolhida;
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      this.acaoEscolhida[3 >> 2] = Acao.FINALIZAR_DELIVERY;
      this.dialog.setVisible((3 >> 2) != 0);
   }
}
