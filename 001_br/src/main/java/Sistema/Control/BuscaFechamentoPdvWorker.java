/*
 * Fetches the PDV closing model off the Swing event thread and passes it to the
 * DisplayTotalizadoresPdv given at construction. doInBackground posts a status message on the
 * shared info panel and then fetches. done either loads the result through carregarModeloDados or
 * sends the failure to TrataExceptionSwingWorker.
 */
package Sistema.Control;

import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class BuscaFechamentoPdvWorker extends SwingWorker<FechamentoPdvModel, Void> {

    final DisplayTotalizadoresPdv pdv;

    BuscaFechamentoPdvWorker(DisplayTotalizadoresPdv pdv) {
        super();
        this.pdv = Objects.requireNonNull(pdv);
    }

    @Override
    public FechamentoPdvModel doInBackground() throws UnicoMensagemUsuarioException {
        DisplayTotalizadoresPdv.PC.getPainelInfo().setaMensagem(ValidaRegistroUsuario.IIiiIiiIIiIi(""));
        return pdv.buscaFechamento.getFechamento();
    }

    @Override
    public void done() {
        try {
            // A UnicoMensagemUsuarioException thrown while fetching reaches this point wrapped in
            // an ExecutionException.
            FechamentoPdvModel fechamento = get();
            this.pdv.carregarModeloDados(fechamento);

        }  catch (InterruptedException | ExecutionException e) {
            new TrataExceptionSwingWorker().tratar(e);
        } finally {
            // Runs on both success and failure, so the status text set in doInBackground is always
            // cleared.
            DisplayTotalizadoresPdv.PC.getPainelInfo().setaMensagem("");

        }
    }

}
