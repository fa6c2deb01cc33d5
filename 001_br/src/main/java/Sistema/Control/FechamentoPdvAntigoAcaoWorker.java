/*
 * Background worker for FechamentoPdvAntigoAcao. doInBackground disables the buttons, shows a
 * message and builds a RelatorioFechamentoPdv. done reports any failure to the owning action, then
 * restores the screen and restarts that action.
 */
package Sistema.Control;

import Sistema.Model.Promocao;
import Sistema.RN.RelatorioFechamentoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class FechamentoPdvAntigoAcaoWorker extends SwingWorker<Object, Void> {

    final FechamentoPdvAntigoAcao acao;

    FechamentoPdvAntigoAcaoWorker(FechamentoPdvAntigoAcao acao) {
        super();
        Objects.requireNonNull(acao);
        this.acao = acao;
    }

    @Override
    public Object doInBackground() throws UnicoMensagemUsuarioException {
        // (2 & 5) is 0, so this passes false; the report constructor below also gets false.
        AbstractAcao.getPC().setEnabledComponentsButton((2 & 5) != 0);
        AbstractAcao.getPC().getPainelInfo().setaMensagem(Promocao.IIiiIiiIIiIi(""));
        new RelatorioFechamentoPdv((2 & 5) != 0);
        return null;
    }

    @Override
    public void done() {
        try {
            get();
        } catch (InterruptedException | ExecutionException e) {
            acao.trataExceptionSwingWork(e);
        } finally {
            AbstractAcao.getPC().limpaVisor();
            // (3 & 5) is 1, so the buttons are re-enabled; a fresh action with the same
            // bloqueiaEsc then runs, whether or not the worker failed.
            AbstractAcao.getPC().setEnabledComponentsButton((3 & 5) != 0);
            AbstractAcao.getPC().executaAcao(new FechamentoPdvAntigoAcao(acao.bloqueiaEsc));
        }
    }

}
