/*
 * Runs a consumer action on a SwingWorker background thread and checks the outcome in done(),
 * which Swing calls on the event thread. Any failure is logged. If the cause is a user-message
 * exception and the failure handler returns true for its message, the same pair of callbacks is
 * resubmitted through the owning action's swingWorker. This repeats until the action succeeds or
 * the handler declines.
 */
package Sistema.Control.CarteiraDigital;

import Sistema.Control.AbstractAcao;
import Sistema.RN.EscreveConsumidor;
import Sistema.Remoto.Util.PingUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class AbstractPagamentoCarteiraDigitalAcao$1 extends SwingWorker<Void, Void> {
    final UnicoConsumerInterface happy;
    final AbstractPagamentoCarteiraDigitalAcao.ExcecaoInterface unHappy;
    final AbstractPagamentoCarteiraDigitalAcao acao;

    AbstractPagamentoCarteiraDigitalAcao$1(AbstractPagamentoCarteiraDigitalAcao acao, UnicoConsumerInterface happy, AbstractPagamentoCarteiraDigitalAcao.ExcecaoInterface unHappy) {
        this.acao = acao;
        this.happy = happy;
        this.unHappy = unHappy;
    }

    protected Void doInBackground() throws UnicoMensagemUsuarioException {
        this.happy.consumir();
        return null;
    }

    protected void done() {
        try {
            // get() rethrows anything doInBackground threw, wrapped in ExecutionException, which
            // is how failures reach the catch below.
            this.get();
        } catch (InterruptedException | ExecutionException e) {
            AbstractAcao.getPC().getLog().escreveErro(EscreveConsumidor.IIiiIiiIIiIi(""), e);
            if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                UnicoMensagemUsuarioException causa = (UnicoMensagemUsuarioException)e.getCause();

                try {
                    // A null handler means no retry.
                    if (this.unHappy != null && this.unHappy.consumir(causa.getMensagemSemCodigoDeErro())) {
                        this.acao.swingWorker(this.happy, this.unHappy);
                    }
                } catch (UnicoMensagemUsuarioException e1) {
                    AbstractAcao.getPC().getLog().escreveErro(PingUtil.IIiiIiiIIiIi(""), e1);
                }
            }
        }

    }
}
