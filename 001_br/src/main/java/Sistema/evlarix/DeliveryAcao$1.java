package Sistema.evlarix;

import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

class DeliveryAcao$1 implements Runnable {

   final DeliveryAcao this$0;

   DeliveryAcao$1(final DeliveryAcao this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
   }

   @Override
   public void run() {
      this.this$0.blocosVisiveis = this.this$0.contarBlocosVisiveis();
      if (!this.this$0.scheduler.isTerminated())
         this.this$0.scheduler.scheduleAtFixedRate(this.this$0.taskAtualizarContas,
                  (3 ^ 3),
                  this.this$0.pdvControl.getConfiguracao().getInt(PagamentoCarteiraDigital.obterTexto(""), (0x17 ^ 0x1d)),
                  TimeUnit.SECONDS);
   }
}
