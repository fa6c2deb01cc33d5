package Sistema.evlarix;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

class DeliveryAcao$6 implements Runnable {

   final int numPaginas;
   final List blocos;
   final boolean mostrarProgBar;
   final DeliveryAcao this$0;

   DeliveryAcao$6(final DeliveryAcao this$0, final int numPaginas, final List blocos, final boolean mostrarProgBar) {
      this.numPaginas = numPaginas;
      this.blocos = blocos;
      this.mostrarProgBar = mostrarProgBar;
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
   }

   @Override
   public void run() {
      this.this$0.atualizarInfoPagina(this.this$0.paginaAtual, this.numPaginas);
      this.this$0.getListModel().removeAllElements();
      final Iterator iterator = this.blocos.iterator();
      while (iterator.hasNext()) {
         final BlocoDelivery delivery = (BlocoDelivery) iterator.next();
         this.this$0.getListModel().addElement(delivery);
      }

      if (this.mostrarProgBar) {
         this.this$0.getProgressBar().setVisible((5 >> 3) != 0);
      }
   }
}
