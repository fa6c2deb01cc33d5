/*
 * Runnable that confirms one order through the given monitor. It first ensures the database
 * connection, then confirms, and logs any failure.
 */
package Sistema.evlarix.integracao;

import Sistema.Model.FinanciamentoDesconto;

import java.util.Objects;

class EvlarixIntegracaoMonitorConfirmarPedido implements Runnable {

    final String orderId;
    final EvlarixIntegracaoMonitor monitor;

    EvlarixIntegracaoMonitorConfirmarPedido(EvlarixIntegracaoMonitor monitor, String orderId) {
        this.orderId = orderId;
        this.monitor = Objects.requireNonNull(monitor);
    }

    @Override
    public void run() {
        try {
            monitor.garantirConexaoBD();
            monitor.confirmarPedido(orderId);
        } catch (Throwable ex) {
            monitor.logDebug(FinanciamentoDesconto.IIiiIiiIIiIi(""));
            monitor.logErro(ex);
        }
    }
}
