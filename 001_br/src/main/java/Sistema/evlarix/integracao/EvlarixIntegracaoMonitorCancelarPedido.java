/*
 * Runnable that cancels one order on the platform through the given monitor with a cancellation
 * reason. The monitor must be non-null, which the constructor enforces, while the order id and
 * reason are passed through unchecked.
 */
package Sistema.evlarix.integracao;

import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

import java.util.Objects;

class EvlarixIntegracaoMonitorCancelarPedido implements Runnable {

    final String orderId;
    final MotivoCancelamento motivoCancelamento;
    final EvlarixIntegracaoMonitor monitor;

    EvlarixIntegracaoMonitorCancelarPedido(EvlarixIntegracaoMonitor monitor, String orderId, MotivoCancelamento motivoCancelamento) {
        this.orderId = orderId;
        this.motivoCancelamento = motivoCancelamento;
        this.monitor = Objects.requireNonNull(monitor);
    }

    @Override
    public void run() {
        try {
            // The database connection is ensured before the platform call.
            monitor.garantirConexaoBD();
            monitor.cancelarPedidoNaPlataforma(orderId, motivoCancelamento);
        } catch (Throwable ex) {
            monitor.logDebug(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            monitor.logErro(ex);
        }
    }
}
