/*
 * Reads a Deluxe scale on a daemon thread until two consecutive readings give the same stable
 * weight above zero. It then hands that weight to the listener on the Swing event thread.
 * setCapturarPeso(true) starts a thread or reuses a live one. Clearing the flag or calling
 * finalizar stops the loop at its next check, and the scale is finalized when the loop ends.
 */
package Sistema.RN.Periferico;

import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.UnicoBalancaDeluxe;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

/**
 * Captura em segundo plano o peso para a conferencia do item vendido pela etiqueta da balanca: le a balanca
 * ate obter um peso estavel, maior que zero e repetido em duas leituras, e o entrega ao ouvinte.
 */
public class CapturaPesoConferencia {

    /**
     * Pause passed to Util.espera after each reading that does not end the capture.
     */
    private static final long INTERVALO_LEITURA = 200;

    private final UnicoBalancaDeluxe balanca;
    private final UnicoBalancaListener listener;
    /**
     * These flags are volatile because the caller's thread writes them while the reading thread
     * polls them.
     */
    private volatile boolean capturarPeso;
    private volatile boolean finalizado;
    private Thread tarefa;

    public CapturaPesoConferencia(UnicoBalancaDeluxe balanca, UnicoBalancaListener listener) {
        this.balanca = balanca;
        this.listener = listener;
    }

    public void setCapturarPeso(boolean capturarPeso) {
        this.capturarPeso = capturarPeso;
        if (capturarPeso) {
            iniciar();
        }
    }

    public boolean isCapturarPeso() {
        return capturarPeso;
    }

    private synchronized void iniciar() {
        if (balanca == null) {
            return;
        }
        // The flag is reset even when a thread is still alive. A pending finalizar is therefore
        // undone, and that thread keeps reading.
        finalizado = false;
        if (tarefa != null && tarefa.isAlive()) {
            return;
        }
        tarefa = new Thread(this::capturar);
        tarefa.setDaemon(true);
        tarefa.start();
    }

    private void capturar() {
        RetornoBalanca retorno = balanca.inicializar();
        if (retorno != null && retorno.isErro()) {
            // Errors reach the listener on this worker thread; only the final weight is posted
            // through invokeLater.
            listener.erro(retorno.getStrPeso());
            capturarPeso = false;
            return;
        }
        BigDecimal pesoAnterior = null;
        try {
            while (capturarPeso && !finalizado) {
                retorno = balanca.getPeso();
                if (retorno.isErro()) {
                    listener.erro(retorno.getStrPeso());
                    pesoAnterior = null;
                } else if (!retorno.isInstavel() && retorno.getPeso() != null
                        && retorno.getPeso().compareTo(BigDecimal.ZERO) > 0) {
                    final BigDecimal peso = retorno.getPeso();
                    // compareTo ignores scale, so 1.50 followed by 1.5 counts as a match. Readings
                    // of 0.512, 0.514 and 0.514 deliver 0.514 on the third read.
                    if (pesoAnterior != null && pesoAnterior.compareTo(peso) == 0) {
                        capturarPeso = false;
                        SwingUtilities.invokeLater(() -> listener.setPeso(peso));
                        break;
                    }
                    pesoAnterior = peso;
                } else {
                    // An unstable, missing or zero reading restarts the two-reading match.
                    pesoAnterior = null;
                }
                Util.espera(INTERVALO_LEITURA);
            }
        } finally {
            balanca.finalizar();
        }
    }

    public void finalizar() {
        finalizado = true;
        capturarPeso = false;
    }
}
