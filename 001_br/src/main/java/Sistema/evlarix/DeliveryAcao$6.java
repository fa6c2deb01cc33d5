/*
 * Refreshes the delivery list on its DeliveryAcao. It updates the page info with the current page
 * and the page count, replaces all list model elements with the given blocks in iteration order,
 * and hides the progress bar only when asked to.
 */
package Sistema.evlarix;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

class DeliveryAcao$6 implements Runnable {

   final int numPaginas;
   final List blocos;
   final boolean mostrarProgBar;
   final DeliveryAcao deliveryAcao;

   DeliveryAcao$6(final DeliveryAcao deliveryAcao, final int numPaginas, final List blocos, final boolean mostrarProgBar) {
      this.numPaginas = numPaginas;
      this.blocos = blocos;
      this.mostrarProgBar = mostrarProgBar;
      Objects.requireNonNull(deliveryAcao);
      this.deliveryAcao = deliveryAcao;
   }

   @Override
   public void run() {
      this.deliveryAcao.atualizarInfoPagina(this.deliveryAcao.paginaAtual, this.numPaginas);
      // Clearing first keeps blocks from an earlier page out of the list.
      this.deliveryAcao.getListModel().removeAllElements();
      final Iterator iterator = this.blocos.iterator();
      while (iterator.hasNext()) {
         final BlocoDelivery delivery = (BlocoDelivery) iterator.next();
         this.deliveryAcao.getListModel().addElement(delivery);
      }

      if (this.mostrarProgBar) {
         // 5 >> 3 is 0, so this passes false and hides the bar.
         this.deliveryAcao.getProgressBar().setVisible((5 >> 3) != 0);
      }
   }
}
