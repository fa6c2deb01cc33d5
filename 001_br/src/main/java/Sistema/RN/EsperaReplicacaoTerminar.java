/*
 * Holds the operator in network mode while pending operations replicate to the server, then
 * requires a supervisor if some remain. esperar reads the pending count and opens a popup. A
 * background worker keeps nudging the network monitor and rereading the count, while a second
 * worker writes a running counter into the popup text. The pending-count fields are shared between
 * the calling thread and the polling worker.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.CancelaCouponMercafacil;
import Sistema.Util.PdvConf.PdvConf;
import Sistema.View.MensagemPopup;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import javax.swing.SwingWorker;

/**
 * Exibi uma mensagem popup e não permite interagir com a loja enquanto o pdv esta enviando todos os dados para o servidor.
 * Em um contator apresentando o número de operações pendende o seu respectivo andamento.
 */
public class EsperaReplicacaoTerminar {

    private final PdvControl pc = PdvControl.getPdvControl();
    private MensagemPopup mensagemPopup;
    private int operacoesPendentes;
    private int operacoesPendentesAnterior;
    /**
     * When true the wait is skipped while the PDV is offline; when false it runs whatever the
     * online state.
     */
    private final boolean verificarOffLine;

    public EsperaReplicacaoTerminar(boolean verificarOffLine) {
        this.verificarOffLine = verificarOffLine;
    }

    public void esperarFechamento() {
        esperar(CancelaCouponMercafacil.decodificar(""), true);
    }

    public void esperar(String msg, boolean verificarSupervisor) {

        // Outside network mode nothing is waited for, no popup appears and no supervisor is asked.
        if(!pc.isModoOperacaoRede())
           return;

        operacoesPendentes = OperacaoRN.getInstance().getNumeroReplicacoesPendentes();
        operacoesPendentesAnterior = operacoesPendentes;

        mensagemPopup = new MensagemPopup(pc, msg, true);

        if((!verificarOffLine || pc.isModoOnline()) && operacoesPendentes > 0) {
            loop(msg);
            mensagemPopup.setVisible(true);
        }

        // This reads the count last written by the worker. If operations are still pending,
        // LoginUtil is called with the no-server-connection release type, and the event is
        // recorded with the same message.
        if(verificarSupervisor && operacoesPendentes > 0){

            final String aviso = PdvConf.decodificar("");
            LoginUtil.supervisorOuAvisaEnquanto(TipoLiberacaoSupervisorPdv.SEM_CONEXAO_SERVIDOR, 1, aviso);

            new GravaEventoSistemaPdv().gravar(msg);
        }

    }

    private void loop(String msg) {

        pc.getLog().escreve(CancelaCouponMercafacil.decodificar(""), msg);

        new SwingWorker<Object, Object>() {

            final ContadorSW contadorSW = new ContadorSW(msg);

            @Override
            protected Object doInBackground() {

                contadorSW.execute();

                // The 30-second limit counts from the last change in the count, not from the
                // start. With 5-second polls, about six unchanged readings in a row end the wait;
                // otherwise it ends when the count reaches zero.
                long horaMarcada = System.currentTimeMillis();

                do {

                    pc.getPdvMonitorRede().notificarTarefaReplicacao();

                    Util.espera(5000);

                    operacoesPendentes = OperacaoRN.getInstance().getNumeroReplicacoesPendentes();

                    if(operacoesPendentes != operacoesPendentesAnterior){
                        horaMarcada = System.currentTimeMillis();
                        operacoesPendentesAnterior = operacoesPendentes;
                    }

                } while (operacoesPendentes > 0 && System.currentTimeMillis() - horaMarcada < 30000); //caso tenha mais de 30 segundos sem enviar operações para o servidor. libera o pdv.

                return null;
            }

            @Override
            protected void done() {

                // Runs however polling ended; setting cancelar stops the counter worker's loop.
                mensagemPopup.setVisible(false);
                contadorSW.cancelar = true;

            }

        }.execute();

    }

    // Decodifica as strings cifradas; a chave é o nome da classe e do método que chamou.
    public static String decodificar(Object o) {
        // Element 1 of a throwaway LinkageError's stack is the caller. The key is therefore that
        // caller's class name followed by its method name, so moving a call into another method or
        // class changes the result.
        StackTraceElement elemento = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(elemento.getMethodName()).insert(0, elemento.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String texto = (String) o;
        int length = texto.length();
        char[] cs = new char[length];
        int posicaoChave = ultimaPosicaoChave;
        int posicao = length - 1;
        // Each pair of characters from the end shares one key character, with 46 applied to the
        // later one and 66 to the earlier one; then the key index steps back and wraps. With a
        // 3-character key and a 5-character text, positions 4 and 3 use key[2], 2 and 1 use
        // key[1], and 0 uses key[0].
        while (posicao >= 0) {
            cs[posicao] = (char) (46 ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            if (posicao < 0)
                break;
            cs[posicao] = (char) (66 ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0)
                posicaoChave = ultimaPosicaoChave;
        }
        return new String(cs);
    }

    private class ContadorSW extends SwingWorker<Object, Object> {

        private final String mensage;
        private boolean cancelar;

        public ContadorSW(String msg) {
            this.mensage = msg;
        }

        @Override
        protected Object doInBackground() {

            // Counts from 1, one step per second, after the message until done() sets cancelar.
            int i = 1;

            while (!cancelar) {
                mensagemPopup.getTextMensagem().setText(mensage + ControladorReducaoZPdv.decodificar("") + i);
                i++;
                Util.espera(1000);
            }

            return null;
        }

    }

    /**
     * Returns its argument cast to String; any other type throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
