/*
 * Watches for idle time at the self-checkout and, after a timeout, warns the customer and then
 * either restarts or cancels the sale. A static AWT listener stamps a shared last-activity time on
 * every mouse or key event. doInBackground checks that time once a second and ends only when the
 * timeout has passed while the current action can be interrupted. done, run after the loop ends,
 * speaks a warning and shows a message. Depending on the answer, it either interrupts the
 * operation or starts a new detector through SelfCheckoutAcao. All the static state is shared
 * across instances.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class DetectorInatividadeWorker extends SwingWorker<Void, Void> {
    private static final PdvControl PC = PdvControl.getPdvControl();
    /**
     * Volatile because the AWT event thread writes it while the worker thread reads it.
     */
    private static volatile long tempoUltimaAtividade;
    private final long timeoutMiliSegundos;
    /**
     * True while the current action can be interrupted; activity is logged only while it is true.
     */
    private static volatile boolean contando;
    private static long ultimoLogMouseTeclado;

    static {
        // Any mouse click or key event counts as activity
        long eventMask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK;
        // Registered once, when the class loads, so it stays for the life of the JVM and serves
        // every worker.
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            @Override
            public void eventDispatched(AWTEvent event) {
                DetectorInatividadeWorker.resetarInatividade();
            }
        },
        eventMask);
    }

    public DetectorInatividadeWorker(long timeoutMinutos) {
        // Converts minutes to milliseconds, for example 3 minutes gives 180000. The reset keeps a
        // new worker from firing on an old timestamp.
        timeoutMiliSegundos = timeoutMinutos * 60 * 1000;
        resetarInatividade();
    }

    private static void resetarInatividade() {
        tempoUltimaAtividade = System.currentTimeMillis();
        // Writes at most one activity log every 5000 ms. For events at 0, 2000 and 5000 ms, only
        // the first and the last are logged.
        if (contando && tempoUltimaAtividade - ultimoLogMouseTeclado >= 5000) {
            ultimoLogMouseTeclado = tempoUltimaAtividade;
            logar(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Does nothing unless the current action is still a TimeoutAcao. If the sale total is null or
     * zero, a fresh action from the factory starts; otherwise the sale is cancelled.
     */
    private void interromperOperacao() {
        PC.getLog().escreve(MapaTeclado.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        Acao acaoAtual = PC.getAcaoAtual();
        if (!(acaoAtual instanceof TimeoutAcao)) {
            return;
        }
        ((TimeoutAcao) acaoAtual).interromperAcao();
        if (Util.bigDecimalNullOrZero(PC.getOperacaoContexto().getTotalizadores().getValorTotalVenda())) {
            PC.executaAcao(SelfCheckoutAcaoFactory.getAcao());
        } else {
            PC.executaAcao(new SelfCheckoutCancelaVendaAcao());
        }
    }

    /**
     * True only for a TimeoutAcao that is neither a SelfCheckoutAcao nor on its initial screen.
     */
    private boolean deveInterromperOperacao() {
        Acao acaoAtual = PC.getAcaoAtual();
        boolean timeoutAcaoAtiva = acaoAtual instanceof TimeoutAcao;
        boolean selfCheckoutAtivo = acaoAtual instanceof SelfCheckoutAcao;
        boolean telaInicialAtiva = timeoutAcaoAtiva && ((TimeoutAcao) acaoAtual).isTelaInicial();
        if (!timeoutAcaoAtiva || selfCheckoutAtivo || telaInicialAtiva) {
            return false;
        }
        return true;
    }

    @Override
    protected Void doInBackground() {
        logar(MapaTeclado.IIiiIiiIIiIi("") + (timeoutMiliSegundos / (60 * 1000)) + PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        // Null makes the first pass always log the state.
        Boolean ultimoEstadoNaoInterrompido = null;
        while (true) {
            long agora = System.currentTimeMillis();
            long tempoInativo = agora - tempoUltimaAtividade;
            boolean naoInterrompendo = !deveInterromperOperacao();
            // Logs only when the interruptible state changes, and keeps contando in step with it.
            if (ultimoEstadoNaoInterrompido == null || naoInterrompendo != ultimoEstadoNaoInterrompido) {
                ultimoEstadoNaoInterrompido = naoInterrompendo;
                contando = !ultimoEstadoNaoInterrompido;
                logar((ultimoEstadoNaoInterrompido ? MapaTeclado.IIiiIiiIIiIi("") : PedidoAutorizacaoResponse.IIiiIiiIIiIi("")) + MapaTeclado.IIiiIiiIIiIi("") + getNomeAcaoAtual() + PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
            }
            // If the timeout passes while the action cannot be interrupted, the clock restarts
            // from now. An eligible screen then waits a full new timeout instead of firing at
            // once.
            if (tempoInativo > timeoutMiliSegundos) {
                if (deveInterromperOperacao()) {
                    contando = false;
                    logar(MapaTeclado.IIiiIiiIIiIi("") + getNomeAcaoAtual() + PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
                    break;
                }
                tempoUltimaAtividade = agora;
            }
            // Checking once a second means the timeout fires up to about a second late.
            Util.espera(1000);
        }
        return null;
    }

    @Override
    protected void done() {
        try {
            get();
            NarradorSelfCheckout NARRADOR = NarradorSelfCheckout.getInstance();
            NARRADOR.narrar(new MensagemNarracao[]{MensagemNarracao.AVISO_INATIVIDADE});
            // A false answer interrupts the operation. Otherwise a new detector is started, since
            // this worker runs only once.
            boolean exibeMensagem = PC.exibeMensagem(MapaTeclado.IIiiIiiIIiIi(""),
                    NARRADOR.getTextoPuro(NARRADOR.getTexto(MensagemNarracao.AVISO_INATIVIDADE)), true, false, PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
            NARRADOR.interromper();
            logar(exibeMensagem ? MapaTeclado.IIiiIiiIIiIi("") : PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
            if (!exibeMensagem) {
                interromperOperacao();
            } else {
                SelfCheckoutAcao.iniciaDetectorInatividade();
            }
        } catch (InterruptedException | ExecutionException e) {
            PC.getLog().escreveErro(MapaTeclado.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * Lets code record activity with a reason; unlike the AWT path, it logs every call while
     * counting.
     */
    public static void resetarInatividade(String mensagem) {
        tempoUltimaAtividade = System.currentTimeMillis();
        if (contando) {
            logar(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + mensagem + MapaTeclado.IIiiIiiIIiIi(""));
        }
    }

    private static void logar(String mensagem) {
        PC.getLog().escreve(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi("") + mensagem);
    }

    /**
     * Gives the action's simple class name, or a fixed text when there is no action.
     */
    private static String getNomeAcaoAtual() {
        Acao acaoAtual = PC.getAcaoAtual();
        if (acaoAtual == null) {
            return PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
        }
        return acaoAtual.getClass().getSimpleName();
    }
}
