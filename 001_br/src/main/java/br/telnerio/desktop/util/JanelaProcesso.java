/*
 * Runs a subclass's processar step on a SwingWorker while the dialog shows an indeterminate
 * progress bar and a wrapping log area. A user-message exception from processar is logged and
 * counts as failure. In done the result is stored in sucesso, and any open SQL transaction is
 * committed on success or rolled back on failure. terminarProcesso then stops the bar and
 * re-enables the cancel button. Callers build the dialog, call doProcesso, and read isSucesso once
 * the worker has finished.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

public abstract class JanelaProcesso extends UnicoDialog {
    public static final long serialVersionUID = 1L;
    private SwingWorker<Boolean, Void> worker;
    private JScrollPane scrollPane;
    private JProgressBar progressBar;
    private UnicoTextArea txtLog;
    /**
     * Written in done after the worker finishes. Until then it stays false.
     */
    boolean sucesso;

    /**
     * @param titulo
     */
    public JanelaProcesso(String titulo) {
        super(titulo);
        // 2 & 5 is 0, which is WindowConstants.DO_NOTHING_ON_CLOSE, so the window's close button
        // does not close the dialog.
        setDefaultCloseOperation(2 & 5);
        // 0x3f & 0x5f is 31, which is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER. Long lines
        // wrap instead, because the log has line wrap on.
        getScrollPane().setHorizontalScrollBarPolicy(0x3f & 0x5f);
        getTxtLog().setEditable((3 ^ 3) != 0);
        // The size evaluates to 800 by 450.
        setSize(0x2ffd & 0x5322, 0x67c2 & 0x19ff);
        getProgressBar().setIndeterminate((3 & 5) != 0);

        worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                // The cancel button is disabled while processar runs and is enabled again in
                // terminarProcesso.
                getBotaoCancelar().setEnabled(5 >> 3 != 0);
                try {
                    return processar();
                } catch (UnicoMensagemUsuarioException e) {
                    logar(e.getMessage());
                    UnicoTratamentoExcecao.logar(e);
                    // Controle de transacao
                    if (ConnectionSql.isTransacaoIniciada()) {
                        ConnectionSql.rollback();
                    }
                    // After the message is logged and any open transaction is rolled back, the
                    // error becomes a false result. done therefore sees a normal result rather
                    // than an exception.
                    return (3 ^ 3) != 0;
                }
            }

            @Override
            protected void done() {
                try {
                    sucesso = get().booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                    // Only a cause of UnicoMensagemUsuarioException counts as an ordinary failure.
                    // Any other cause is rethrown wrapped in UnicoException, which skips the
                    // transaction handling and terminarProcesso below.
                    if (!(e.getCause() instanceof UnicoMensagemUsuarioException)) {
                        throw new UnicoException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), e);
                    }
                    sucesso = (3 ^ 3) != 0;
                }
                if (sucesso) {
                    logar(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                    // Controle de transacao
                    if (ConnectionSql.isTransacaoIniciada()) {
                        ConnectionSql.commit();
                    }
                } else {
                    // Controle de transacao
                    if (ConnectionSql.isTransacaoIniciada()) {
                        ConnectionSql.rollback();
                    }
                }
                terminarProcesso();
            }
        };

        getBotaoCancelar().setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        getBotaoOk().setVisible(3 >> 2 != 0);
    }

    public boolean isSucesso() {
        return sucesso;
    }

    public void doProcesso() {
        // SwingWorker runs only once, so calling this a second time does not start processar
        // again.
        worker.execute();
    }

    protected abstract boolean processar() throws UnicoMensagemUsuarioException;

    protected void terminarProcesso() {
        getProgressBar().setIndeterminate(3 >> 2 != 0);
        getBotaoCancelar().setEnabled(-(-1) != 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.telnerio.desktop.UnicoDialog#criarContentPanel()
     */
    @Override
    protected JPanel criarContentPanel() {
        JanelaProcesso processo = this;
        UnicoPanel painel = new UnicoPanel(new BorderLayout());
        painel.add(processo.getProgressBar(), UnicoFocusTracker.IIiiIiiiiIIii(""));
        painel.add(processo.getScrollPane(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        return painel;
    }

    public JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(getTxtLog());
            // The preferred size evaluates to 650 by 300.
            scrollPane.setPreferredSize(new Dimension(0x6ffb & 0x128e, 0x2dbd & 0x536e));
        }
        return scrollPane;
    }

    public JProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new JProgressBar();
            // The preferred size evaluates to 650 by 30 pixels.
            progressBar.setPreferredSize(new Dimension(0x56ef & 0x2b9a, 0x1f & 0x7e));
        }
        return progressBar;
    }

    public UnicoTextArea getTxtLog() {
        if (txtLog == null) {
            txtLog = new UnicoTextArea("");
            txtLog.setLineWrap(-(-1) != 0);
            txtLog.setName(UnicoFocusTracker.IIiiIiiiiIIii(""));
            // Keeps the default font name and style and makes it 3 points larger.
            txtLog.setFont(new Font(txtLog.getFont().getName(), txtLog.getFont().getStyle(), txtLog.getFont().getSize() + -(-3)));
        }
        return txtLog;
    }

    /**
     * @param mensagem
     */
    protected void logar(String mensagem) {
        logar(mensagem, -(-1) != 0);
    }

    protected void logar(String string, boolean b) {
        String mensagem = string;
        boolean quebrarLinha = b;
        JanelaProcesso processo = this;
        processo.getTxtLog().append(mensagem);
        if (quebrarLinha) {
            processo.getTxtLog().append(Util.newLine());
        }

        // 2 ^ 3 is 1, so the caret goes one position before the end. This keeps the latest message
        // scrolled into view.
        processo.getTxtLog().setCaretPosition(processo.getTxtLog().getText().length() - (2 ^ 3));
    }

}
