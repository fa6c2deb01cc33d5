/*
 * Resends, in the background, every row in an inclusive range of the EnvioDotzWW table whose
 * status column differs from the ENVIADO description, and advances a progress window once per row.
 * Each resend builds an EnvioDotzRequest from two Long columns of the row, and the loop stops at
 * the first send that returns false. done then hides the progress window, passes any background
 * error to tratarErroSwingWorker, shows a message if nothing was attempted, and always refreshes
 * the table.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.ClientDotzRetaguarda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.util.concurrent.ExecutionException;

import evdemex.dto.pdv.EnvioDotzRequest;

class EnvioDotzWorker extends SwingWorker<Object, Object> {

    /**
     * Counts attempted resends, including a failed one, and is read in done to decide whether to
     * show the message.
     */
    int enviados = 0;
    final int linhaInicial, linhaFinal;
    final JanelaProgresso janelaProgresso;
    final ClientDotzRetaguarda clientDotzRetaguarda;
    final EnvioDotzWW envioDotzWW;

    EnvioDotzWorker(EnvioDotzWW envioDotzWW, int linhaInicial, int linhaFinal, JanelaProgresso janelaProgresso, ClientDotzRetaguarda clientDotz) {
        this.linhaInicial = linhaInicial;
        this.linhaFinal = linhaFinal;
        this.janelaProgresso = janelaProgresso;
        this.clientDotzRetaguarda = clientDotz;
        this.envioDotzWW = envioDotzWW;
    }

    @Override
    protected Object doInBackground() throws UnicoMensagemUsuarioException {
        // Progress is counted from 1 rather than from the row index, so rows 4 to 6 report
        // progress 1, 2 and 3.
        int progresso = 1;
        for (int i = linhaInicial; i <= linhaFinal; i++, progresso++) {
            janelaProgresso.setProgresso(progresso);
            String status = (String) envioDotzWW.getValorLinha(i, GeraDocumentacao.IIiiIiiiiIIii(""));
            if (!status.equals(StatusEnvioDotz.ENVIADO.getDescricao())) {
                Long sequenciaCoo = (Long) envioDotzWW.getValorLinha(i, MdfeManagerView.IIiiIiiiiIIii(""));
                Long idFilial = (Long) envioDotzWW.getValorLinha(i, "");
                boolean enviou = clientDotzRetaguarda.reenviar(new EnvioDotzRequest(sequenciaCoo, idFilial));
                // The counter rises before the result is checked, so the message in done appears
                // only when the range held no unsent rows.
                enviados++;
                if (!enviou) {
                    // After a failed send the remaining rows are left untouched for a later
                    // attempt.
                    break;
                }
            }
        }
        return null;
    }

    @Override
    protected void done() {
        try {
            janelaProgresso.setVisible(false);
            get();
            if (enviados == 0) {
                MensagemSistema.showMensagemInformacao(GeraDocumentacao.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            }
        } catch (InterruptedException | ExecutionException ex) {
            UnicoTratamentoExcecao.tratarErroSwingWorker(ex);
        } finally {
            // The refresh runs even after an error, so rows sent before a failure show their new
            // status.
            this.envioDotzWW.atualizaTabela();
        }
    }
}
