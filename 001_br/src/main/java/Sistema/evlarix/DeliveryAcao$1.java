/*
 * Recounts the visible blocks on its DeliveryAcao, then, unless the scheduler has terminated,
 * schedules the account refresh task at a fixed rate in seconds. The initial delay is 3 ^ 3, which
 * is 0, and the period is read from configuration with 0x17 ^ 0x1d, which is 10, as the second
 * argument.
 */
package Sistema.evlarix;

import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

class DeliveryAcao$1 implements Runnable {

   final DeliveryAcao deliveryAcao;

   DeliveryAcao$1(final DeliveryAcao deliveryAcao) {
      Objects.requireNonNull(deliveryAcao);
      this.deliveryAcao = deliveryAcao;
   }

   @Override
   public void run() {
      this.deliveryAcao.blocosVisiveis = this.deliveryAcao.contarBlocosVisiveis();
      if (!this.deliveryAcao.scheduler.isTerminated())
         this.deliveryAcao.scheduler.scheduleAtFixedRate(this.deliveryAcao.taskAtualizarContas,
                  (3 ^ 3),
                  this.deliveryAcao.pdvControl.getConfiguracao().getInt(PagamentoCarteiraDigital.obterTexto(""), (0x17 ^ 0x1d)),
                  TimeUnit.SECONDS);
   }
}
