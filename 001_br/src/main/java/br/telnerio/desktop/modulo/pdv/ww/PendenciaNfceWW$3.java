/*
 * A SwingWorker sends each marked NFC-e pendency row to ClientNfceRetaguarda off the event thread
 * while a progress window shows which row is being handled. The call made for a row depends on
 * which tab's table panel the worker was given. For that table it reloads the affected pendency
 * and operation or voiding records and passes them, with the shared relato list, to
 * registrarAutorizacao. The loop stops early once cancelarTransmissao is set. done hides the
 * progress window, reports any failure and highlights the pending tabs again. It then opens a
 * report if relato gathered any entries.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.relatorio.PendenciaNfceRelatorio;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.nfce.ClientNfceRetaguarda;

class PendenciaNfceWW$3 extends SwingWorker<Boolean, Void> {

    /**
     * Filled through registrarAutorizacao during the loop; when non-empty, done turns it into a
     * PendenciaNfceRelatorio.
     */
    private List<String> relato = new ArrayList<>();

    final List<LinkedHashMap<String, Object>> linhas;

    final JanelaProgresso janelaProgresso;

    final UnicoTablePanel table;

    final ClientNfceRetaguarda client;

    final PendenciaNfceWW ww;

    PendenciaNfceWW$3(PendenciaNfceWW pendenciaNfceWW, List list, JanelaProgresso janelaProgresso2,
            UnicoTablePanel uctp, ClientNfceRetaguarda client2) {
        this.linhas = list;
        this.janelaProgresso = janelaProgresso2;
        this.table = uctp;
        this.client = client2;
        this.ww = Objects.requireNonNull(pendenciaNfceWW);
    }

    @Override
    protected Boolean doInBackground() throws UnicoMensagemUsuarioException {

        // Starts at 1 and is incremented after each row, so after three rows the progress has been
        // set to 1, 2 and 3.
        int count = 1;
        for (LinkedHashMap<String, Object> linha : linhas) {

            // Checked at the start of each row only, so a cancel request takes effect once the
            // current row's client call and registration finish.
            if (this.ww.cancelarTransmissao) {
                break;
            }

            Long idOperacao =
                    (Long)linha.get(ComprovanteVasilhame.IIiiIiiiiIIii(""));
            String dataHora = (String)linha.get(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(
                ""));
            String mensagem =
                    (String)linha.get(ComprovanteVasilhame.IIiiIiiiiIIii(""));

            this.janelaProgresso.atualizaLabelAcao(
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + dataHora
                        + ComprovanteVasilhame.IIiiIiiiiIIii("") + mensagem);

            // Start as null so each branch fills only what applies: the voiding branch leaves
            // operacao null, the others leave inutilizacaoNfce null.
            PendenciaNfe pendencia = null;
            Operacao operacao = null;
            InutilizacaoNfce inutilizacaoNfce = null;

            // Compared by identity (==) with the tabs' cached table panels; any table that matches
            // none of the three falls into the cancellation branch.
            if (this.table == this.ww.getAbaContingencia().getTablePanel()) {
                this.client.autorizarContigencia(idOperacao);
                pendencia =
                        PendenciaNfeRN.getInstance().getPendenciaNfce(idOperacao);
                operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
            } else if (this.table == this.ww.getAbaProblemasAutorizacao().getTablePanel()) {
                this.client.consultarProblemaAutorizacao(idOperacao);
                pendencia =
                        PendenciaNfeRN.getInstance().getPendenciaNfce(idOperacao);
                operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);

            } else if (this.table == this.ww.getAbaInutilizacao().getTablePanel()) {
                this.client.inutilizarNumeracao(idOperacao);
                pendencia =
                        PendenciaNfeRN.getInstance().getPendenciaInutilizacaoNfce(idOperacao);
                inutilizacaoNfce =
                        InutilizacaoNfceRN.getInstance().buscarPorId(idOperacao);
            } else {
                // For cancellation the operation is found through the cancellation record's
                // getIdOperacao rather than the row's id; if that record is missing, operacao
                // stays null.
                this.client.autorizarCancelamentoPendente(idOperacao);
                pendencia =
                        PendenciaNfeRN.getInstance().getPendenciaCancelamentoNfce(idOperacao);

                CancelamentoOperacao cancelamentoOperacao =
                        CancelamentoOperacaoRN.getInstance().buscarPorId(
                            idOperacao);

                if (cancelamentoOperacao != null) {
                    operacao = OperacaoRN.getInstance().buscarPorId(
                        cancelamentoOperacao.getIdOperacao());
                }
            }

            // Any exception from a client call or lookup ends the loop, leaves later rows
            // unprocessed, and reaches done through get().
            this.ww.registrarAutorizacao(
                pendencia, operacao, inutilizacaoNfce, this.relato);

            this.janelaProgresso.setProgresso(count++);
        }

        // Returns true even when the loop was stopped early by the cancel flag.
        return true;
    }

    @Override
    protected void done() {
        try {
            // Hidden before get() so the progress window closes even when the background work
            // failed.
            this.janelaProgresso.setVisible(false);
            get();
        } catch (InterruptedException | ExecutionException e) {
            UnicoTratamentoExcecao.tratarErroSwingWorker(e);
        } finally {
            // In finally, so the tabs are highlighted again and relato is reported even after a
            // failure, covering the rows handled before it.
            this.ww.destacarAbasPendencias(true);
            if (!relato.isEmpty()) {
                try {
                    JanelaRelatorio2.visualizar(
                        new PendenciaNfceRelatorio(
                            this.relato).getRelatorio());
                } catch (UnicoMensagemUsuarioException e) {
                    // Errors while building the report are handled on their own so they do not
                    // hide the earlier outcome.
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }
        }
    }

}
