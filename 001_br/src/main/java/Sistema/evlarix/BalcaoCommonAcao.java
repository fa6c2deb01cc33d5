/*
 * Opens new counter orders through PdvControl. It also checks whether the first locally open
 * account has a pending order on the server, while a modal progress dialog is shown.
 * getBalcaoPendente builds the dialog and starts a SwingWorker that calls SincronizadorEvlarix
 * with the progress bar. It then blocks in setVisible until done() stores the worker's result in
 * the shared field retorno and hides the dialog. Because retorno is an instance field, overlapping
 * calls on one instance share it.
 */
package Sistema.evlarix;

import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.PdvControl;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.Model.TotalizadorOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import evlarix.pojo.ContaCliente;

public class BalcaoCommonAcao {
    /**
     * Taken from the PdvControl accessor when the instance is created, and used for running the
     * action, showing messages and logging.
     */
    PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * Written by the worker's done() on the event thread and read after the modal dialog closes.
     * It is reset to null at the start of each check.
     */
    ContaCliente retorno;
    
    public void abreNovoPedido(TipoPedidoEvlarix tipo) {
        // TerminalFactory creates the terminal for the order type, and PdvControl runs it as an
        // action.
        pdvControl.executaAcao(TerminalFactory.criaTerminalBalcao(tipo));
    }

    /**
     * Pedido pendente entre os balcoes abertos do usuario: verifica o primeiro deles.
     */
    protected ContaCliente getBalcaoPendente(final List<ContaCliente> contasAbertas, TipoPedidoEvlarix tipo) throws UnicoMensagemUsuarioException {
        // A null or empty list reaches the single-account overload as null, which returns null
        // without showing any dialog. Only element 0 of the list is checked.
        return getBalcaoPendente(contasAbertas == null || contasAbertas.isEmpty() ? null : contasAbertas.get(0), tipo);
    }

    protected ContaCliente getBalcaoPendente(final ContaCliente contaAbertaLocal, TipoPedidoEvlarix tipo) throws UnicoMensagemUsuarioException {
        if (contaAbertaLocal == null) {
            return null;
        }
        // Cleared so that a failed or empty check returns null instead of the previous call's
        // result.
        retorno = null;
        final JProgressBar bar = new JProgressBar(5>>3, 0x7C&0x67);
        bar.setPreferredSize(new Dimension(0x53BD&0x2D6E, 0x1F&0x79));
        final JDialog dialog = new JDialog(PdvControl.getPdvControl().getFrame());
        dialog.setSize(0x15DE&0x6B7F, 0x6F&0x74);
        dialog.setTitle(TerminalFactory.decodificar(""));
        dialog.setLocationRelativeTo(PdvControl.getPdvControl().getFrame());
        dialog.setResizable(false);
        // Because the dialog is modal, setVisible(true) at the end blocks the calling thread until
        // done() hides the dialog.
        dialog.setModal(true);

        EvlarixLabel label = new EvlarixLabel(TotalizadorOperacao.decodificar(""), EvlarixLabel.Estilo.NEGRITO, 14f);
        label.setHorizontalAlignment(1&4);
        int espacamento = 1+4;
        JPanel panel = new JPanel(new BorderLayout(espacamento, espacamento));
        panel.add(label, TerminalFactory.decodificar(""));
        panel.add(bar, TotalizadorOperacao.decodificar(""));
        int margem = 1+4;
        panel.setBorder(BorderFactory.createEmptyBorder(1+4, margem, margem, margem));
        dialog.getContentPane().add(panel);

        // The server check runs off the event thread so the modal dialog can keep painting the
        // progress bar, which the check receives.
        SwingWorker<ContaCliente, Void> worker = new SwingWorker<ContaCliente, Void>() {

            @Override
            public ContaCliente doInBackground() {
                ContaCliente resultado = null;
                try {
                    resultado = SincronizadorEvlarix.get().verificaPedidoBalcaoPendenteNoServidor(contaAbertaLocal, bar);
                } catch (UnicoMensagemUsuarioException ex) {
                    pdvControl.exibeMensagem(ex);
                }
                return resultado;
            }

            @Override
            public void done() {
                try {
                    // get() returns doInBackground's result. Any other exception thrown in the
                    // background arrives as ExecutionException and is logged, leaving retorno
                    // null.
                    retorno = get();
                } catch (InterruptedException | ExecutionException ex) {
                    pdvControl.getLog().escreve(PagamentoFechamentoCupom.decodificar(""), ex.getMessage());
                } finally {
                    // Hiding the dialog in finally releases the blocked setVisible(true) even when
                    // get() fails.
                    dialog.setVisible(false);
                }
            }
        };
        // execute() comes before setVisible(true) because the modal call does not return until the
        // dialog is hidden.
        worker.execute();
        dialog.setVisible(true);
        // Read after the dialog closes, so it holds the value set in done().
        return retorno;
    }

    // Decodifica textos embutidos: do fim para o início, alternando duas chaves XOR.
    public static String decodificar(Object o) {
        // The argument must be a String; anything else throws ClassCastException.
        String texto = (String) o;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int chaveAlternada = 51;
        int chaveInicial = 32;
        int indice = tamanho - 1;
        // Keys alternate while walking down from the last index. For a length-3 text, index 2 and
        // index 0 use chaveInicial (32) and index 1 uses chaveAlternada (51).
        while (indice >= 0) {
            caracteres[indice] = (char) (texto.charAt(indice) ^ chaveInicial);
            indice--;
            // Stops after the first character of an odd-length text, so the second XOR never reads
            // index -1.
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (texto.charAt(indice) ^ chaveAlternada);
            indice--;
        }
        return new String(caracteres);
    }

    /**
     * Returns the argument cast to String, unchanged; decodeString and decodificaTexto below do
     * the same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodificaTexto(Object texto) {
        return (String) texto;
    }
}
