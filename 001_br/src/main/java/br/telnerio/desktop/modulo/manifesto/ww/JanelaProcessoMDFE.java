/*
 * Dialog that runs one MDF-e step for a manifest id off the event thread and streams progress text
 * into a read-only log. The caller builds it with AUTORIZAR or ATUALIZAR, then calls doProcesso.
 * The worker calls processar, which routes MdfeManagerView's progress callback to logar and runs
 * the chosen operation. done then reports the result and calls terminarProcesso, which stops the
 * indeterminate bar and re-enables the cancel button. Because window closing does nothing, that
 * button is the way out once processing ends.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;

public class JanelaProcessoMDFE extends UnicoDialog {

    /**
     * Values for the processo argument. Any other value makes processar do no work but still
     * return true.
     */
    public static final int AUTORIZAR = 0;
    public static final int ATUALIZAR = 1;

    private final int processo;
    private final Long idManifesto;
    /**
     * Built once in the constructor. A SwingWorker runs only once, so doProcesso has effect only
     * the first time it is called.
     */
    private final transient SwingWorker<Boolean, Void> worker;

    private JScrollPane scrollPane;
    private JProgressBar progressBar;
    private UnicoTextArea txtLog;

    JanelaProcessoMDFE(int processo, Long idManifesto) {
        super(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        getTxtLog().setEditable(false);
        getProgressBar().setIndeterminate(true);

        this.processo = processo;
        this.idManifesto = idManifesto;
        this.worker = new SwingWorker<>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                return processar();
            }

            @Override
            protected void done() {
                // get() rethrows a failure from processar wrapped in an ExecutionException. A
                // user-message cause is logged and counts as failure; any other cause is rethrown
                // as UnicoException.
                boolean sucesso;
                try {
                    sucesso = get();
                } catch (InterruptedException | ExecutionException e) {
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        logar(e.getMessage());
                        sucesso = false;
                    } else {
                        throw new UnicoException(ExceptionHandler.IIiiIiiiiIIii(""), e);
                    }
                }
                if (sucesso) {
                    logar(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
                }
                terminarProcesso();
            }
        };

        getBotaoCancelar().setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        // Only the cancel button is shown, and it stays disabled while processar runs.
        getBotaoOk().setVisible(false);
    }

    public void doProcesso() {
        worker.execute();
    }

    /**
     * Runs on the worker thread. It first registers the listener on the shared MdfeManagerView
     * instance, so messages from processaMdfe or atualizarMdfe reach this dialog's log. The image
     * code from the callback is ignored.
     */
    final boolean processar() throws UnicoMensagemUsuarioException {
        getBotaoCancelar().setEnabled(false);
        MdfeManagerView.getInstance().setListenerProcesso((txt, imgCode) -> {
            logar(txt);
        });
        if (processo == AUTORIZAR) {
            MdfeManagerView.getInstance().processaMdfe(idManifesto);
        } else if (processo == ATUALIZAR) {
            MdfeManagerView.getInstance().atualizarMdfe(idManifesto);
        }
        // Success means no exception was thrown. Errors from the operations surface through the
        // exception path in done.
        return true;
    }

    /**
     * Called from done on both success and user-message failure, so the cancel button is
     * re-enabled and the dialog can be closed.
     */
    final void terminarProcesso() {
        getProgressBar().setIndeterminate(false);
        getBotaoCancelar().setEnabled(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoPanel escondido = new UnicoPanel(new BorderLayout());
        escondido.add(getProgressBar(), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        escondido.add(getScrollPane(), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        return escondido;
    }

    public JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(getTxtLog());
            // The progress bar uses the same 500 width, so the two stacked components line up.
            scrollPane.setPreferredSize(new Dimension(500, 300));
        }
        return scrollPane;
    }

    public JProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new JProgressBar();
            progressBar.setPreferredSize(new Dimension(500, 30));
        }
        return progressBar;
    }

    private UnicoTextArea getTxtLog() {
        if (txtLog == null) {
            txtLog = new UnicoTextArea("");
            txtLog.setLineWrap(true);
            txtLog.setName(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return txtLog;
    }

    protected void logar(String log) {
        logar(log, true);
    }

    /**
     * Appends the text, plus a line break when newLine is true. It then moves the caret to the end
     * so the newest text scrolls into view.
     */
    protected void logar(String log, boolean newLine) {
        getTxtLog().append(log);
        if (newLine) {
            getTxtLog().append(Util.newLine());
        }
        // With newLine true, the caret lands just before the trailing line break. For example,
        // text of length 12 puts it at 11.
        getTxtLog().setCaretPosition(getTxtLog().getText().length() - 1);
    }

    public void atualizaContextoFilial(Filial novaFilial) {
        // Pushes novaFilial to the main window only when a context branch exists with the same id.
        // Example: context id 5 and novaFilial id 5 updates the window; id 7 does nothing. A
        // missing launcher also skips the update.
        if ((Contexto.getInstance() != null)
                && (Contexto.getInstance().getFilial() != null)
                && Contexto.getInstance().getFilial().getId().equals(novaFilial.getId())) {

            if (Launcher.getLauncher() != null) {
                Launcher.getLauncher().getJanelaPrincipal().setFilial(novaFilial);
            }
        }
    }

}
