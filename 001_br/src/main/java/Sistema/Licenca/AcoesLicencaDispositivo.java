/*
 * Runs license actions (register a code, renew, send a diagnostic, unlink the device) on a
 * SwingWorker and reports their text through mostrarResultado. Every action goes through executar,
 * which marks the object busy, notifies aoMudarOcupado and shows a start message, then in done()
 * clears the flag, shows the action's answer and notifies again. The ocupado and registrou fields
 * are shared between the action lambdas and done(). The static helpers read the clipboard, build
 * the input document for the code field and format technical details from a GerenteLicenca.
 */
package Sistema.Licenca;

import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.SaldoDia;

import br.telnerio.commons.core.licenca.GerenteLicenca;
import br.telnerio.commons.core.licenca.LicencaDispositivo;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import Sistema.Model.DetalheItem;
import Sistema.evlarix.BalcaoCommonAcao;

/**
 * Executa as acoes da licenca em segundo plano e exibe os dialogos de
 * confirmacao e de resultado.
 */
final class AcoesLicencaDispositivo {

    /**
     * Insertions that would push the field past this length are dropped whole: with 38 characters
     * typed, pasting 3 inserts nothing.
     */
    private static final int TAMANHO_MAXIMO_CODIGO = 40;

    final LicencaDispositivoApp licenca;
    final Component dono;
    final Consumer<String> mostrarResultado;
    final Runnable aoMudarOcupado;

    /**
     * True from the start of executar until done(); only registrar checks it before starting.
     */
    boolean ocupado;
    /**
     * Set by the registration task and read in done(), which shows the success dialog once and
     * then resets it.
     */
    boolean registrou;

    /**
     * @param licenca        a licenca do aplicativo.
     * @param dono           a janela usada como dona dos dialogos.
     * @param mostrarResultado recebe as mensagens de andamento e de resultado.
     * @param aoMudarOcupado invocado ao iniciar/finalizar uma operacao de fundo.
     */
    AcoesLicencaDispositivo(LicencaDispositivoApp licenca, Component dono,
                            Consumer<String> mostrarResultado, Runnable aoMudarOcupado) {
        this.licenca = licenca;
        this.dono = dono;
        this.mostrarResultado = mostrarResultado;
        this.aoMudarOcupado = aoMudarOcupado;
    }

    boolean isOcupado() {
        return ocupado;
    }

    /** Normaliza e registra o codigo informado. Ignora entrada vazia ou ocupado. */
    void registrar(String codigo) {
        codigo = LicencaDispositivo.normalizarCodigo(codigo);
        // Copied into a separate variable because codigo is reassigned above and so cannot be
        // captured by the lambda.
        String resultado = codigo;
        if (!codigo.isEmpty() && !ocupado) {
            executar(LancaCashBackMercafacil.IIiiIiiIIiIi(""), () -> {
                try {
                    licenca.getGerente().registrar(resultado);
                    registrou = licenca.isLiberada();
                    // A null answer marks success; done() then shows a fixed text in its place.
                    return registrou ? null : licenca.getMensagem();
                } catch (GerenteLicenca.FalhaRegistro e) {
                    return e.getMessage();
                }
            });
        }
    }

    /** Renova a licenca e informa quando ela nao estiver liberada. */
    void verificar() {
        executar(SaldoDia.IIiiIiiIIiIi(""), () -> {
            // Any exception from renovar surfaces in done() through get() and is shown with its
            // cause's message.
            licenca.getGerente().renovar();
            return licenca.isLiberada() ? null : LancaCashBackMercafacil.IIiiIiiIIiIi("");
        });
    }

    /** Envia o diagnostico, mediante confirmacao. */
    void enviarDiagnostico() {
        if (confirmar(LancaCashBackMercafacil.IIiiIiiIIiIi(""))) {
            executar(SaldoDia.IIiiIiiIIiIi(""), licenca::enviarDiagnostico);
        }
    }

    /** Desvincula o dispositivo da licenca, mediante confirmacao. */
    void desvincular() {
        if (confirmar(LancaCashBackMercafacil.IIiiIiiIIiIi(""))) {
            executar(SaldoDia.IIiiIiiIIiIi(""), () -> {
                licenca.getGerente().desvincular();
                return SaldoDia.IIiiIiiIIiIi("");
            });
        }
    }

    /** Devolve o texto da area de transferencia, ou {@code null} se indisponivel. */
    static String textoColado() {
        try {
            Object dados = Toolkit.getDefaultToolkit().getSystemClipboard()
                    .getData(DataFlavor.stringFlavor);
            // The text is trimmed. When the clipboard is unavailable or holds no string, the
            // exception is caught and null is returned.
            return dados != null ? dados.toString().trim() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /** Limita o tamanho do codigo e o converte para maiusculas conforme ele e digitado. */
    static PlainDocument documentoCodigo() {
        return new PlainDocument() {
            private static final long serialVersionUID = 1L;

            @Override
            public void insertString(int offs, String insercao, AttributeSet atributos)
                    throws BadLocationException {
                // A null insertion is ignored. The length check uses the text as given, and only
                // accepted text is upper-cased.
                if (insercao != null
                        && getLength() + insercao.length() <= TAMANHO_MAXIMO_CODIGO) {
                    super.insertString(offs, insercao.toUpperCase(), atributos);
                }
            }
        };
    }

    /** Monta os detalhes tecnicos do gerente da licenca. */
    static String detalheTecnico(GerenteLicenca gerente) {
        StringBuilder sb = new StringBuilder();
        if (gerente.deviceId() != null) {
            // At most the first 8 characters of the device id are shown. Math.min keeps a shorter
            // id whole, so a 5-character id prints all 5.
            sb.append(LancaCashBackMercafacil.IIiiIiiIIiIi(""))
                    .append(gerente.deviceId(), 0, Math.min(8, gerente.deviceId().length()))
                    .append(SaldoDia.IIiiIiiIIiIi(""))
                    .append(gerente.contrato());
        }
        if (gerente.ultimoProblema() != null) {
            // The separator is added only when the device part above was written.
            sb.append(sb.length() > 0 ? LancaCashBackMercafacil.IIiiIiiIIiIi("") : "")
                    .append(SaldoDia.IIiiIiiIIiIi(""))
                    .append(gerente.ultimoProblema());
        }
        return sb.toString();
    }

    private boolean confirmar(String mensagem) {
        // Only an explicit YES counts; NO or closing the dialog returns false.
        return JOptionPane.showConfirmDialog(dono, mensagem,
                LancaCashBackMercafacil.IIiiIiiIIiIi("") + licenca.getNomeApp(),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                == JOptionPane.YES_OPTION;
    }

    private void executar(String mensagem, Callable<String> acao) {
        // The flag is set before the listener runs, so the listener sees the busy state.
        ocupado = true;
        aoMudarOcupado.run();
        mostrarResultado.accept(mensagem);
        (new SwingWorker<String, Void>() {
            @Override
            protected String doInBackground() throws Exception {
                return acao.call();
            }

            @Override
            protected void done() {
                // Cleared before the final aoMudarOcupado call, so that listener sees the
                // operation as finished.
                ocupado = false;
                String resposta;
                try {
                    resposta = get();
                } catch (Exception ex) {
                    // get() wraps task exceptions in an ExecutionException; the cause is unwrapped
                    // so its own message is shown.
                    Throwable causa = ex.getCause() != null ? ex.getCause() : ex;
                    resposta = DetalheItem.IIiiIiiIIiIi("") + causa.getMessage();
                }
                mostrarResultado.accept(resposta == null
                        ? BalcaoCommonAcao.IIiiIiiIIiIi("") : resposta);
                if (registrou) {
                    registrou = false;
                    JOptionPane.showMessageDialog(dono,
                            DetalheItem.IIiiIiiIIiIi("") + licenca.getNomeApp()
                                    + BalcaoCommonAcao.IIiiIiiIIiIi(""),
                            DetalheItem.IIiiIiiIIiIi("") + licenca.getNomeApp(),
                            JOptionPane.INFORMATION_MESSAGE);
                }
                aoMudarOcupado.run();
            }
        }).execute();
    }
}
