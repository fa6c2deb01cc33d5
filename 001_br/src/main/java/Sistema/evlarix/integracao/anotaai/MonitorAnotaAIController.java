/*
 * Confirms pickup of an AnotaAI order. It first resolves the customer account from the order's
 * hash, then asks the inherited monitor to confirm pickup, and then reports the result to the
 * user.
 */
package Sistema.evlarix.integracao.anotaai;

import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;
import Sistema.evlarix.integracao.EvlarixIntegracaoMonitorController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.PedidoAnotaAI;

import evlarix.pojo.ContaCliente;

import evdemex.servidor.PdvLog;

public class MonitorAnotaAIController extends EvlarixIntegracaoMonitorController<PedidoAnotaAI, MonitorAnotaAI> {
    public MonitorAnotaAIController(PdvLog log) {
        super(log);
    }

    @Override
    protected void confirmarRetirada(PedidoAnotaAI pedido) {
        // An order without an account hash is skipped silently, with no message.
        if (pedido.getHashContaCliente() == null) {
            return;
        }

        try {
            // The false is passed as the second argument of the inherited buscarConta.
            ContaCliente conta = buscarConta(pedido.getHashContaCliente(), false);
            monitor.confirmarRetirada(conta, pedido);
            PC.exibeMensagem(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), ComprovanteContraVale.IIiiIiiIIiIi(""));
        } catch (UnicoMensagemUsuarioException e) {
            PC.exibeMensagem(e);
        }
    }

}
