/*
 * Fetches the card BIN from the TEF layer on a background thread and stores it in the view's
 * retornoBinCartao field. When the fetch finishes, it closes the view on the Swing event thread.
 */
package Sistema.View;

import Sistema.RN.TrataExceptionSwingWorker;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class CapturaBinCartaoWorker extends SwingWorker<Object, Object> {

    final boolean credito;
    final CapturaBinCartaoView view;

    CapturaBinCartaoWorker(CapturaBinCartaoView view, boolean credito) {
        this.credito = credito;
        this.view = Objects.requireNonNull(view);
    }

    @Override
    protected Object doInBackground() {
        view.retornoBinCartao = view.pc.getTef().getBinCartao(credito, view.getListener(), view.cancela);
        return null;
    }

    @Override
    protected void done() {
        // the view is hidden once the capture ends, whatever the outcome
        try {
            get();
        } catch (InterruptedException | ExecutionException ex) {
            // Calling get() rethrows any failure from doInBackground, which is then passed to the
            // shared handler instead of being lost.
            new TrataExceptionSwingWorker().tratar(ex);
        } finally {
            view.setVisible(false);
        }
    }

}
