/*
 * Opens a log window that runs one of two GNRE jobs on a SwingWorker background thread and appends
 * each progress message from GnreManager to a read-only text area. The caller picks the job with
 * setTipoProcesso and then calls doProcesso. The worker reads tipoProcesso only when it starts, so
 * that order matters. When the job ends, done() writes user-facing errors to the log, and
 * terminarProcesso stops the progress bar and enables the cancel button.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoValicacaoXSDException;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.gnre.GnreManager;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

public class JanelaProcessoGNRE extends UnicoDialog {

    /**
     * Ids passed to GnreManager.processarGnres. Only the package constructor sets them, so they
     * stay null with the public constructor; the configuration-loading job never reads them.
     */
    private List<Long> listaIdsGnre;
    /**
     * Created once in the constructor. A SwingWorker can execute only once, so each window runs a
     * single job.
     */
    private final SwingWorker<Boolean, Void> worker;
    private JScrollPane scrollPane;
    private JProgressBar progressBar;
    private UnicoTextArea txtLog;
    /**
     * Read by the worker when doInBackground starts, and defaults to processing GNREs if
     * setTipoProcesso is never called.
     */
    TipoProcessoJanelaGNRE tipoProcesso = TipoProcessoJanelaGNRE. PROCESSAR_GNRES;

    /**
     * Delegates to the no-argument constructor first, so the worker and components exist before
     * the id list is stored.
     */
    JanelaProcessoGNRE(List<Long> list) {
        this();
        listaIdsGnre = list;
    }

    public JanelaProcessoGNRE() {
        super("");
        // 3 ^ 3 is 0, the window constant for doing nothing, so the window's own close action has
        // no effect.
        this.setDefaultCloseOperation(3 ^ 3);
        // The mask yields 31, JScrollPane's policy for never showing the horizontal bar; the log
        // wraps its lines instead.
        this.getScrollPane().setHorizontalScrollBarPolicy(0x7f & 0x1f);
        // (3 & 4) is 0, so the log cannot be edited by the user.
        this.getTxtLog().setEditable((3 & 4) != 0);
        // -(-1) != 0 is true, so the bar animates without a known total while the job runs.
        this.getProgressBar().setIndeterminate(-(-1) != 0);

        worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                // The title follows the chosen job. Any other job type returns false without doing
                // any work.
                setTitle(tipoProcesso.getDescricaoProcesso());
                if (tipoProcesso.equals(TipoProcessoJanelaGNRE.PROCESSAR_GNRES)) {
                    return processarGnres();
                }
                if (tipoProcesso.equals(TipoProcessoJanelaGNRE.CARREGAR_CONFIG_ESTADOS)) {
                    return carregarConfigEstados();
                }
                return false;
            }

            @Override
            protected void done() {
                // get() rethrows a failure from doInBackground wrapped in ExecutionException, so
                // the real error is its cause.
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    // A user-message exception is logged and shown without its error code,
                    // followed by the XSD validation text when that is its cause. Anything else is
                    // rethrown wrapped, and terminarProcesso is then not reached.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.logar(e.getCause());
                        UnicoMensagemUsuarioException mmu = (UnicoMensagemUsuarioException) e.getCause();
                        mandarMensagem(mmu.getMensagemSemCodigoDeErro());
                        if (mmu.getCause() instanceof UnicoValicacaoXSDException) {
                            mandarMensagem(mmu.getCause().getMessage());
                        }
                    } else {
                        throw new UnicoException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), e);
                    }
                }
                terminarProcesso();
            }
        };
        getBotaoCancelar().setText(GeraHelpSet.IIiiIiiiiIIii(""));
        // 5 >> 3 is 0, so the OK button is hidden and only the cancel button remains.
        getBotaoOk().setVisible(5 >> 3 != 0);

    }

    public void setTipoProcesso(TipoProcessoJanelaGNRE tipoProcesso) {
        this.tipoProcesso = tipoProcesso;
    }

    /**
     * Starts the background job. Call setTipoProcesso first, and call this only once per window.
     */
    public void doProcesso() {
        this.worker.execute();
    }

    /**
     * The callback's second argument is ignored and only the text reaches the log. The method
     * returns true, since 4 ^ 5 is 1.
     */
    final boolean carregarConfigEstados() {
        final GnreManager gnreService = new GnreManager(Contexto.getInstance().getSessao());
        gnreService.carregarConfigEstados((mensagem, i) -> {
            mandarMensagem(mensagem);
        });
        return (4 ^ 5) != 0;
    }

    /**
     * Failures inside GnreManager reach done() as UnicoMensagemUsuarioException. On success the
     * method returns true, since 2 ^ 3 is 1.
     */
    final boolean processarGnres() throws UnicoMensagemUsuarioException {
        GnreManager gnreManager = new GnreManager(Contexto.getInstance().getSessao());
        gnreManager.processarGnres(this.listaIdsGnre, (mensagem, indic) -> {
            mandarMensagem(mensagem);
        });
        return (2 ^ 3) != 0;
    }

    /**
     * Called from done(). 5 >> 3 is 0, so the bar stops animating; the cancel button is then
     * enabled.
     */
    final void terminarProcesso() {
        this.getProgressBar().setIndeterminate(5 >> 3 != 0);
        this.getBotaoCancelar().setEnabled((2 ^ 3) != 0);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoPanel mainPanel = new UnicoPanel(new BorderLayout());
        mainPanel.add(this.getProgressBar(), FormUtil.IIiiIiiiiIIii(""));
        mainPanel.add(this.getScrollPane(), GeraHelpSet.IIiiIiiiiIIii(""));
        return mainPanel;
    }

    public JScrollPane getScrollPane() {
        if (this.scrollPane == null) {
            this.scrollPane = new JScrollPane(this.getTxtLog());
            // The masks give a 500 by 300 pixel log area.
            this.scrollPane.setPreferredSize(new Dimension(0x39ff & 0x47f4, 0x4dfe & 0x332d));
        }
        return this.scrollPane;
    }

    public JProgressBar getProgressBar() {
        if (this.progressBar == null) {
            this.progressBar = new JProgressBar();
            // The masks give 500 by 30 pixels, the same width as the log area.
            this.progressBar.setPreferredSize(new Dimension(0x41fe & 0x3ff5, 0x3e & 0x5f));
        }
        return this.progressBar;
    }

    private UnicoTextArea getTxtLog() {
        if (txtLog == null) {
            this.txtLog = new UnicoTextArea("");
            // Line wrapping is on, which is why the horizontal scroll bar is never needed.
            this.txtLog.setLineWrap(-(-1) != 0);
            this.txtLog.setName(FormUtil.IIiiIiiiiIIii(""));
        }
        return this.txtLog;
    }

    final void mandarMensagem(String mensagem) {
        this.getTxtLog().append((mensagem) + Util.newLine());
        // Puts the caret one character before the end, just ahead of the newline that was
        // appended. This scrolls the text area to the newest message.
        this.getTxtLog().setCaretPosition(this.getTxtLog().getText().length() - (3 >> 1));
    }
}
