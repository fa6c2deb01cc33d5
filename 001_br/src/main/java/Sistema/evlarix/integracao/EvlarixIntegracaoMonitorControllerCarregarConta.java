/*
 * SwingWorker that loads the customer account for one order off the event thread. Once loaded, it
 * shows the order's details in the owning controller's view. The owner supplies the monitor that
 * does the loading, plus the view and the logging.
 */
package Sistema.evlarix.integracao;

import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.IEvlarixIntegracaoPedido;

import java.awt.Cursor;
import java.util.Objects;

import javax.swing.SwingWorker;

import evlarix.pojo.ContaCliente;

class EvlarixIntegracaoMonitorControllerCarregarConta extends SwingWorker<ContaCliente, Void> {

    final IEvlarixIntegracaoPedido pedido;
    final EvlarixIntegracaoMonitorController owner;

    EvlarixIntegracaoMonitorControllerCarregarConta(EvlarixIntegracaoMonitorController owner,
            IEvlarixIntegracaoPedido pedido) {
        this.pedido = pedido;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    protected ContaCliente doInBackground() throws UnicoMensagemUsuarioException {
        owner.logDebug(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("") + pedido.getOrderId());
        // This runs on the worker thread. A thrown UnicoMensagemUsuarioException only comes back
        // through get() in done().
        return owner.monitor.carregarContaDoPedido(pedido);
    }

    @Override
    public void done() {
        try {
            ContaCliente conta;
            // A null account leaves the view's details unchanged and reports nothing.
            if((conta = get()) != null) {
                owner.view.setDetalhesPedido(pedido, conta, conta.getItens(), conta.getCliente(), pedido.getOrderId());
            }
        } catch (Throwable ex) {
            owner.logErro(ex);
            EvlarixIntegracaoMonitorController.PC.exibeMensagem(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), ex.getLocalizedMessage(), true);
        } finally {
            // Restores the default cursor whatever the outcome, including a null account or an
            // error.
            owner.view.setCursor(Cursor.getDefaultCursor());
        }
    }
}
