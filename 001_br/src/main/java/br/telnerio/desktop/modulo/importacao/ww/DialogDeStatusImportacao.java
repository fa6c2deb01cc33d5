/*
 * Shows a dialog that either generates an import file from a list of layouts over a database
 * connection or reads and imports an existing file, depending on whether a file name is given.
 * Both paths run in a SwingWorker and register the same lazily created listener, which moves each
 * progress message onto the event thread and into a list model capped at 14 entries. The Ok and
 * Import buttons start disabled and are enabled from each worker's finally block according to the
 * outcome. Import rereads the file held in nomeArquivo.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImportacaoDadoGeracaoArquivo;
import br.telnerio.commons.core.importacao.ImportacaoListner;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.ImportacaoLeituraArquivo;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import unico.importacao.LayoutImportacao;

public class DialogDeStatusImportacao extends UnicoDialog {

/**
 * Default path resolved against the application directory. The generate path leaves it unchanged,
 * so after generation the Import button reads this file.
 */
private String nomeArquivo = Util.getArquivo(Util.getDiretorioAplicacao(), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
private ImportacaoListner listener;
private DefaultListModel model;
private JList lista;
private UnicoButton btnImportar;
private UnicoButton btnOk;

/**
 * Passes null layouts and a null connection, so a non-null nomeArquivo reads that file at once,
 * while null falls through to generation with null layouts.
 */
DialogDeStatusImportacao(String nomeArquivo) {
    this(null, null, nomeArquivo);
}

/**
 * The path depends only on nomeArquivo: non-null stores it and starts reading, null starts
 * generating. Either worker starts during construction, so messages can arrive before the dialog
 * is shown.
 */
DialogDeStatusImportacao(List<LayoutImportacao> layoutImportacoes, Connection conexao, String nomeArquivo) {
    super(NfseManagerView.IIiiIiiiiIIii(""));
    if (nomeArquivo != null) {
        this.nomeArquivo = nomeArquivo;
        lerArquivo(Contexto.getInstance().getSessao(), nomeArquivo);
    } else {
        gerarArquivo(layoutImportacoes, conexao);
    }
}

@Override
protected JPanel criarContentPanel() {
    // The buttons go in the FlowLayout row built below rather than in the dialog's own button
    // panel.
    setUtilizaPanelBotoes(false);
    UnicoFormPanel unicoFormPanel = new UnicoFormPanel();

    unicoFormPanel.setTitulo(NfseManagerView.IIiiIiiiiIIii(""));

    JScrollPane scrolls = new JScrollPane(getLista());
    scrolls.setPreferredSize(new Dimension(410, 210));
    unicoFormPanel.add(br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), scrolls, true);
    unicoFormPanel.packAllForms();

    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel.add(getBtnOk());
    panel.add(getBtnImportar());

    JPanel panel1 = new JPanel(new BorderLayout());
    panel1.add(unicoFormPanel, NfseManagerView.IIiiIiiiiIIii(""));
    panel1.add(panel, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

    return panel1;
}

public ImportacaoListner getListener() {

    // Created once and shared by both workers and by every later import, so all messages land in
    // the same model.
    if (listener == null) {
        listener = (String msg) -> {
            // Messages come from worker threads, so the model is only changed on the event
            // dispatch thread.
            SwingUtilities.invokeLater(() -> {
                getModel().addElement(msg);
                // mantém na lista apenas as 14 mensagens mais recentes
                if (getModel().size() > 14) {
                    // With 14 messages present, a 15th raises the size to 15, so index 0, the
                    // oldest, is dropped, leaving 14.
                    getModel().remove(0);
                }
            });
        };
    }
    return listener;
}

public DefaultListModel getModel() {
    if (model == null) {
        model = new DefaultListModel();
    }
    return model;

}

public JList getLista() {
    if (lista == null) {
        lista = new JList();
        lista.setModel(getModel());
    }
    return lista;
}

public UnicoButton getBtnOk() {
    if (btnOk == null) {
        btnOk = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
        btnOk.setText(br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        btnOk.setNomeAcao(NfseManagerView.IIiiIiiiiIIii(""));
        // Stays disabled until a worker's finally block runs, so this button can't dispose the
        // dialog while work is still running.
        btnOk.setEnabled(false);
        btnOk.addActionListener((ActionEvent ae) -> {
            dispose();
        });
    }
    return btnOk;
}

final UnicoButton getBtnImportar() {
    if (btnImportar == null) {
        btnImportar = new UnicoButton(br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
        btnImportar.setText(NfseManagerView.IIiiIiiiiIIii(""));
        btnImportar.setNomeAcao(br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        btnImportar.setEnabled(false);
        btnImportar.addActionListener((ActionEvent ae) -> {
            // Rereads nomeArquivo from the start with the current session; lerArquivo disables
            // both buttons again before reading.
            lerArquivo(Contexto.getInstance().getSessao(), nomeArquivo);

        });
    }
    return btnImportar;
}

private void lerArquivo(final Sessao sessao, final String arquivo) {
    SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
        @Override
        protected Boolean doInBackground() {
            // erro ends true only when importar has run; autorizadoImportacao ends false only when
            // the read reported errors. Together they decide the button states in finally.
            boolean erro = false;
            boolean autorizadoImportacao = true;
            try {
                getBtnOk().setEnabled(false);
                getBtnImportar().setEnabled(false);
                ImportacaoLeituraArquivo importaArquivo = new ImportacaoLeituraArquivo();
                importaArquivo.addListener(getListener());
                importaArquivo.lerArquivo(Contexto.getInstance().getSessao(), arquivo);
                // Any error blocks importing: a warning is shown, the error report is built, and
                // Import stays disabled afterwards.
                if (!Util.collectionNullOrEmpty(importaArquivo.getModel().getErros())) {
                    autorizadoImportacao = false;
                    MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
                    RelatorioAdvertenciaDeImportacao relatorioImportacao = new RelatorioAdvertenciaDeImportacao(importaArquivo.getModel().getErros());
                } else {
                    if (!Util.collectionNullOrEmpty(importaArquivo.getModel().getAvisos())) {
                        // With warnings, importing needs the user's confirmation, and a return of
                        // 0 is taken as confirmed. Cancelling leaves erro false, so Import is
                        // enabled again for another try.
                        if (MensagemSistema.showMensagemPerguntaOKCANCEL(MouseListenerBuilder.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("")) == 0) {
                            importaArquivo.importar(sessao);
                            erro = true;
                        }
                    } else {
                        importaArquivo.importar(sessao);
                        erro = true;
                    }
                    // The warnings report is built whether or not the user confirmed the import.
                    if (!Util.collectionNullOrEmpty(importaArquivo.getModel().getAvisos())) {
                        RelatorioAdvertenciaDeImportacao relatorioImportacao = new RelatorioAdvertenciaDeImportacao(importaArquivo.getModel().getAvisos());
                    }
                }
            } catch (UnicoImportacaoException ee) {
                // erro stays false here and autorizadoImportacao keeps its value, so Import is
                // enabled again unless errors had already been found.
                MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), ee.getMessageFormatada());

            } catch (UnicoMensagemUsuarioException ee) {
                UnicoTratamentoExcecao.tratarErro(ee);
            } finally {
                // After a completed import the Import button stays disabled, which keeps a second
                // import of the same file from being started here. Ok is enabled in every case.
                if (erro) {
                    MensagemSistema.showMensagemInformacao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
                } else {
                    getBtnImportar().setEnabled(autorizadoImportacao);
                }
                getBtnOk().setEnabled(true);
            }
            return true;
        }
    };
    worker.execute();
}

private void gerarArquivo(final List<LayoutImportacao> layoutImportacoes, final Connection conexao) {
    SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
        @Override
        protected Boolean doInBackground() {
            // sucesso stays false if gerarArquivo returns false or throws, which leaves Import
            // disabled. Ok is still enabled, so the dialog can be closed.
            boolean sucesso = false;
            try {
                ImportacaoDadoGeracaoArquivo dadoGeracao = new ImportacaoDadoGeracaoArquivo();
                dadoGeracao.addListener(getListener());
                sucesso = dadoGeracao.gerarArquivo(layoutImportacoes, conexao);
            } catch (UnicoMensagemUsuarioException ee) {
                UnicoTratamentoExcecao.tratarErro(ee);
            } finally {
                if (sucesso) {
                    getBtnImportar().setEnabled(true);
                }
                getBtnOk().setEnabled(true);
            }
            return true;
        }
    };
    worker.execute();
}
}
