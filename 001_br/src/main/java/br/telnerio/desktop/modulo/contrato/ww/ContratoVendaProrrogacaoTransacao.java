/*
 * Extends a batch of sales contracts by a number of periods. A null or zero quantity stops the
 * save with a warning. Otherwise grava gathers the contracts ticked in the table, converts the
 * quantity to months and runs prorrogarContratos on a SwingWorker while an indeterminate progress
 * dialog is shown. A business error from the worker is stored in exception, and depoisGravar then
 * reloads the list and rethrows it as a user message.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ContratoVendaProrrogacaoTransacao extends JanelaTransacao<ContratoVendaProrrogacaoView> {

    public static final long serialVersionUID = 1L;
    /**
     * Shared between the background task, which sets it, and depoisGravar, which reads it. grava
     * resets it to null so a failure from an earlier run is not reported again.
     */
    Exception exception;

    public ContratoVendaProrrogacaoTransacao(List<ContratoVenda> contratos) {
        super(null, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        setFormPanel(new ContratoVendaProrrogacaoView(contratos));
        getBtnGravar().setText(Intervalo.IIiiIiiiiIIii(""));
        setUsarTransacaoAoGravar(false);
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // A null or zero quantity shows a warning and returns without running the base-class
        // checks.
        if (Util.bigDecimalNullOrZero(getFormPanel().getEditQuantidade().getValor())) {
            MensagemSistema.showMensagemAtencao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""));
            return;
        }
        super.verificaGravar();
    }

    @Override
    protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
        exception =null;

        // Only contracts whose isSelecionado flag is set are passed to the business rule, in table
        // order. A null data source leaves this list empty.
        final List contratosSelecionados = new ArrayList();
        // no primeiro tipo de período a quantidade é convertida em meses (x12)
        final int quantidadeMeses = (getFormPanel().getEditQuantidade().getValor() != null) ?
                getFormPanel().getEditQuantidade().getValor().intValue()*
                        ((getFormPanel().getComboTipoPeriodo().getSelectedIndex() == 0) ? 12 : 1)
                : 0;

        List fonteDados = ((ContratoVendaProrrogacaoView)getFormPanel()).getTableContratos().getFonteDados();
        if (fonteDados != null) {
            for (ContratoVenda contrato : (List<ContratoVenda>)fonteDados) {
                if (contrato.isSelecionado()){
                    contratosSelecionados.add(contrato);
                }
            }
        }
        // The progress bar is indeterminate because the batch call reports no progress count.
        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        progresso.getProgressBar().setIndeterminate(true);

        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground(){

                try {
                    // The session and the month count are captured as finals so the background
                    // thread uses the values read when grava started.
                    ContratoVendaRN.getInstance().prorrogarContratos(sessao, contratosSelecionados, quantidadeMeses);
                }
                catch (UnicoMensagemUsuarioException ex) {
                    // Only this checked business exception is kept for depoisGravar. A runtime
                    // failure reaches done through get() instead and leaves exception null.
                    exception = ex;
                    return false;
                }
                return true;
            }

            @Override
            public void done() {
                try {
                    get();
                    ContratoVendaProrrogacaoTransacao.this.setCursor(Cursor.getDefaultCursor());
                } catch (ExecutionException | InterruptedException e) {
                    UnicoTratamentoExcecao.logar(e);
                }
                // Hiding the dialog happens on both the success and the failure path, so it never
                // stays open.
                progresso.setVisible(false);
            }
        }.execute();

        // The dialog is shown after execute(), so the worker is already running. depoisGravar sees
        // the worker's outcome only if the worker has finished by then.
        progresso.setVisible(true);

    }
    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        if (exception != null) {
            // Clicking the load button refreshes the table before the error is raised, so the list
            // shows what the batch actually changed.
            getFormPanel().getBotaoCarregar().doClick();
            // A business exception's message is taken without its error code. Any other exception
            // falls back to getMessage().
            String message = exception instanceof UnicoMensagemUsuarioException ?
                    ((UnicoMensagemUsuarioException)exception).getMensagemSemCodigoDeErro() :
                    exception.getMessage();
            throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), message);
        }
    }
}
