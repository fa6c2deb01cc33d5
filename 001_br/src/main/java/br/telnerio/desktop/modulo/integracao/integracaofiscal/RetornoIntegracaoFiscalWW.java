/*
 * Shows fiscal integration returns in a list window and offers the actions that drive the
 * integration: sending or exporting products, consulting products, updating them, and importing a
 * file. The constructor hides the standard record buttons and lays out action buttons. Some
 * buttons are always present and others appear only when UnicoIntegracaoFiscal reports, for the
 * current session, that the feature is available. Long-running actions run in a SwingWorker while
 * a JanelaProgresso is visible, and each worker's done() disposes that window. Filtering builds
 * Condicao and Referencia lists from the header period and status, hands them to the grid
 * controller and reloads the table.
 */
package br.telnerio.desktop.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.regranegocio.EnvioIntegracaoFiscalRN;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalRN;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.utils.SwingWorker;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The list window is typed on RetornoIntegracaoFiscalRN, which the constructor installs as its
 * business rule before any button or header component is built.
 */
public class RetornoIntegracaoFiscalWW extends JanelaTrabalharCom<RetornoIntegracaoFiscalRN> {

    /**
     * Every component field stays null until its getter is first called, and the getter then
     * creates it, so code should go through the getters rather than read the fields directly.
     */
    private UnicoButton btnExportarXLS;
    private UnicoButton btnEnviarProdutosNovos;
    private UnicoButton btnProdutos;
    private UnicoButton btnAtualizarProdutos;
    private UnicoButton btnConsultarTodosProdutos;
    private UnicoButton btnConsultarProdutosAtualizados;
    private UnicoButton btnExportarProdutosInexistentes;
    private UnicoButton btnImportarArquivo;
    private UnicoLabel labelFiltroPeriodo;
    private UnicoLabel labelFiltroStatus;
    private UnicoPeriodoComponente editPeriodoFiltro;
    private UnicoEnumComboBox<StatusRetornoIntegracaoFiscal> comboBoxFiltroStatus;
    private UnicoButton btnFiltrar;
    private UnicoButton btnLimparFitro;

    public RetornoIntegracaoFiscalWW() {
        super(null, TemaFactory.IIiiIiiiiIIii(""));
        setRegraNegocio(RetornoIntegracaoFiscalRN.getInstance());
        // The record buttons are hidden because rows are only listed and acted on here; there is
        // no child transaction either, since criaTransacaoFilha returns null.
        getBtnIncluir().setVisible(false);
        getBtnAlterar().setVisible(false);
        getBtnExcluir().setVisible(false);
        getBtnVisualizar().setVisible(false);
        getBtnAuditoria().setVisible(false);
        montaJanela();

        // These two buttons sit at fixed slots 1 and 2, while the optional buttons below fill
        // slots from 4 onward.
        addButtonAcao(getBtnProdutos(), 1);
        addButtonAcao(getBtnAtualizarProdutos(), 2);

        addComponenteCabecalho(getLabelFiltroPeriodo());
        addComponenteCabecalho(getEditPeriodoFiltro());
        addComponenteCabecalho(getLabelFiltroStatus());
        addComponenteCabecalho(getComboBoxFiltroStatus());
        addComponenteCabecalho(getBtnFiltrar());
        addComponenteCabecalho(getBtnLimparFiltro());
        try {
            // This counter gives each optional button the next free slot in the order checked.
            // With every capability present, updated products take 4, all products 5 and XLS
            // export 6, and missing-products export takes 7. The import button is then left out,
            // because it depends on all-products being absent. With only XLS export available, XLS
            // takes 4 and import takes 5.
            int butttonAcao = 4;
            UnicoIntegracaoFiscal integracaoFiscal = new UnicoIntegracaoFiscal(Contexto.getInstance().getSessao());
            if (integracaoFiscal.isPossuiConsultarProdutosAtualizados()) {
                addButtonAcao(getBtnConsultarProdutosAtualizados(), butttonAcao);
                butttonAcao++;
            }
            if (integracaoFiscal.isPossuiConsultarTodosProdutos()) {
                addButtonAcao(getBtnConsultarTodosProdutos(), butttonAcao);
                butttonAcao++;
            }

            // Exactly one of the two export-style buttons is added: XLS export when supported,
            // otherwise sending new products.
            if (integracaoFiscal.isPossuiExportacaoXls()) {
                addButtonAcao(getBtnExportarXLS(), butttonAcao);
                butttonAcao++;
            } else {
                addButtonAcao(getBtnEnviarProdutosNovos(), butttonAcao);
                butttonAcao++;
            }

            if (integracaoFiscal.isPossuiExportarProdutosInexistentes()) {
                addButtonAcao(getBtnExportarProdutosInexistentes(), butttonAcao);
                butttonAcao++;
            }
            // File import is offered only when the all-products consultation is not, so those two
            // buttons never appear together.
            if (!integracaoFiscal.isPossuiConsultarTodosProdutos()) {
                addButtonAcao(getBtnImportarArquivo(), butttonAcao++);
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.logar(e);
        }

        // On a selection change, the missing-products export is enabled only when the selected
        // row's column holds the SIM description. The check is skipped in view-only mode and when
        // no row is selected, and the button then keeps its previous state.
        getTable().getSelectionModel().addListSelectionListener(event -> {
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
                getBtnExportarProdutosInexistentes().setEnabled(EnumSimNao.SIM.getDescricao().equals(getValorFromLinhaSelecionadaString(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))));
            }
        });

        // The renderer colours only the status column. For each painted cell it reads the row id,
        // loads the stored status value through buscarValorPorID and maps it to the enum with
        // EnumUtils.getPorId. An unknown or null status, and every other column, paints white.
        getTablePanel().setConfiguradorTableCellRenderer((component, row, column) -> {
            if (column == getTable().getIndexColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))) {
                Long idRetorno = (Long) getTable().getValueAt(row, getTable().getIndexColuna(""));
                // This runs a lookup for every paint of a status cell, so repaints of a long list
                // trigger one query per visible status cell.
                StatusRetornoIntegracaoFiscal status = EnumUtils.getPorId(StatusRetornoIntegracaoFiscal.class, RetornoIntegracaoFiscalRN.getInstance().buscarValorPorID(idRetorno, TemaFactory.IIiiIiiiiIIii("")));
                if (status != null) {
                    component.setBackground(status.getCor());
                } else {
                    component.setBackground(Color.WHITE);
                }
            } else {
                component.setBackground(Color.WHITE);
            }
        });
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

    /**
     * A null id makes exportarXLS export the products without restricting them to one return.
     */
    private UnicoButton getBtnExportarXLS() {
        if(btnExportarXLS == null) {
            btnExportarXLS = new UnicoButton( ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
            btnExportarXLS.addActionListener(event -> exportarXLSWorker(null));
        }
        return btnExportarXLS;
    }

    /**
     * Errors from the send path are shown to the user instead of escaping the Swing listener.
     */
    public UnicoButton getBtnEnviarProdutosNovos() {
        if (btnEnviarProdutosNovos == null) {
            btnEnviarProdutosNovos = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii("") , IconesFactory.Botoes.EXPORTAR);
            btnEnviarProdutosNovos.addActionListener(event -> {
                try {
                    enviarProdutosNovosAPI();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnEnviarProdutosNovos;
    }

    /**
     * There are two paths. When the branch's integration parameter controls sent products, a
     * CargaNovosProdutosTransacao document opens and does the work. Otherwise a JSON product
     * remittance is generated in the background behind a progress window.
     */
    private void enviarProdutosNovosAPI() throws UnicoMensagemUsuarioException {
        if (Contexto.getInstance().getFilial().getParametroIntegracaoFiscal().isControlaProdEnviadosIntFiscal()) {
            TrabalharComFrame.addDocument(new CargaNovosProdutosTransacao(getId()));
        } else {
            JanelaProgresso progresso = new JanelaProgresso();
            progresso.setTitle(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            new SwingWorker<Boolean, Void>() {

                // This holds the worker's result for done(). It stays null when generation throws
                // or returns nothing.
                RetornoIntegracaoFiscal retornoGerado = null;

                @Override
                public Boolean doInBackground() {
                    try {
                        UnicoIntegracaoFiscal integracaoFiscal = new UnicoIntegracaoFiscal(Contexto.getInstance().getSessao(), progresso);
                        // Both null arguments leave geraRemessaProdutosJson without any product or
                        // extra restriction from this window.
                        retornoGerado = integracaoFiscal.geraRemessaProdutosJson(Contexto.getInstance().getSessao(), null, null);
                        if (retornoGerado != null) {
                            atualizaTabela();
                        }
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                    // The worker always returns true; failures are reported inside doInBackground,
                    // so done() tells success from failure only through retornoGerado.
                    return true;
                }

                @Override
                protected void done() {
                    super.done();
                    // A detailed message dialog is used only when the generated return carries
                    // detail text. In every other case, including a failed generation, the short
                    // information message is shown.
                    if (retornoGerado != null && !Util.stringNullOrEmpty(retornoGerado.getMensagemRetornoDetalhe())) {
                        String mensagemRetornoResumo = retornoGerado.getMensagemRetorno();
                        JanelaMensagemComDetalhe.showMensagemInformacao(mensagemRetornoResumo, retornoGerado.getMensagemRetornoDetalhe(), WrapLayout.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
                    } else {
                        MensagemSistema.showMensagemInformacao(WrapLayout.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
                    }
                    // The progress window is disposed after the message call, at the end of
                    // done().
                    progresso.dispose();
                }

            }.execute();
            // The worker is started before the progress window is shown, so the window closes
            // through done() when the work ends.
            progresso.setVisible(true);
        }
    }

    /**
     * The button starts disabled; only the row selection listener in the constructor enables it.
     */
    public UnicoButton getBtnExportarProdutosInexistentes() {
        if (btnExportarProdutosInexistentes == null) {
            btnExportarProdutosInexistentes = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
            btnExportarProdutosInexistentes.setEnabled(false);
            btnExportarProdutosInexistentes.addActionListener(event -> {
                if (isLinhaSelecionada()) {
                    Long id = getValorFromLinhaSelecionadaLong("");
                    // A null or zero id is ignored, so nothing is exported without a real selected
                    // return.
                    if (!Util.longNullOuZero(id)) {
                        exportarXLSWorker(id);
                    }
                }
            });
        }
        return btnExportarProdutosInexistentes;
    }

    /**
     * Runs exportarXLS off the event thread with a progress window. A null id exports without a
     * return filter, while a real id limits the export to that return's products. done() only
     * disposes the window, because exportarXLS reports its own errors.
     */
    private void exportarXLSWorker(Long id) {
        JanelaProgresso progress = new JanelaProgresso();
        progress.setTitle(TemaFactory.IIiiIiiiiIIii(""));
        new SwingWorker<Boolean, Void>() {

            @Override
            public Boolean doInBackground() {
                exportarXLS(id, progress);
                return true;
            }

            @Override
            protected void done() {
                super.done();
                progress.dispose();
            }

        }.execute();
        progress.setVisible(true);
    }

    /**
     * Builds a file name from a prefix, the current timestamp and a suffix, generates the product
     * remittance and writes its bytes into the branch's configured integration directory. Every
     * UnicoMensagemUsuarioException, including the wrapped write failure and the missing
     * remittance, ends in tratarErro here, so nothing propagates to the worker.
     */
    private void exportarXLS(Long id, ListenerProgresso listener) {
        try {
            String nomeArquivo = new StringBuilder().insert(0, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                    .append(Util.formataDataHora(DataHoraFactory.getData(), TemaFactory.IIiiIiiiiIIii("")))
                    .append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")).toString();
            // A null list passed to geraRemessaProdutos stands for no product restriction; it is
            // replaced only when a real return id is given.
            List<Long> ids = null;
            // An id of 0 counts as absent here, so it takes the same unrestricted path as null.
            if (!Util.longNullOuZero(id)) {
                // For a specific return, the ids of that return's products become the export
                // filter and the file gets its own name pattern.
                ids = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarListaIdsPorRetornoIntegracao(id, TemaFactory.IIiiIiiiiIIii(""));
                nomeArquivo = new StringBuilder().insert(0, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                        .append(Util.formataDataHora(DataHoraFactory.getData(), TemaFactory.IIiiIiiiiIIii(""))).append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")).toString();
            }

            UnicoIntegracaoFiscal integracaoFiscal = new UnicoIntegracaoFiscal(Contexto.getInstance().getSessao(), listener);
            ArquivoRemessaIntegracao arquivoRemessaIntegracao = integracaoFiscal.geraRemessaProdutos(Contexto.getInstance().getSessao(), ids, null);
            if (arquivoRemessaIntegracao != null) {
                // The full path is the configured directory, Util.fileSeparator and the file name
                // joined in that order; the directory comes from the current branch's integration
                // parameters.
                String caminhoCompleto = new StringBuilder().insert(0, Contexto.getInstance().getFilial().getParametroIntegracaoFiscal().getDiretorioIntegracaoFiscal())
                        .append(Util.fileSeparator).append(nomeArquivo).toString();
                listener.atualizaTitulo(new StringBuilder().append(TemaFactory.IIiiIiiiiIIii("")).append(caminhoCompleto).toString() );
                // Try-with-resources closes the stream even when the write fails, and the whole
                // remittance buffer is written in one call.
                try (FileOutputStream fileOutputStream = new FileOutputStream(caminhoCompleto)) {
                    fileOutputStream.write(arquivoRemessaIntegracao.getByteArrayOutputStream().toByteArray());
                } catch (IOException e) {
                    // The IOException message is kept as the detail of the user-facing exception.
                    UnicoMensagemUsuarioException unicoMensagemUsuarioException = new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), e.getMessage());
                    throw unicoMensagemUsuarioException;
                }
            } else {
                // A null remittance is treated as an error instead of writing an empty file.
                throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            }
            // The success message is reached only after the file was written without error.
            MensagemSistema.showMensagemInformacao(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private UnicoButton getBtnProdutos() {
        if (btnProdutos == null) {
            btnProdutos = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.PRODUTO);
            btnProdutos.addActionListener(event -> {
                try {
                    consultarProdutos();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnProdutos;
    }

    /**
     * Opens the products of the selected return. A return whose status is PRODUTOS_DEVOLVIDOS
     * opens read-only. Zero products, several products or the read-only case open the product list
     * window. Exactly one editable product opens its form directly, so three products give the
     * list and one product of a pending return gives the form. Closing either document reloads
     * this table.
     */
    private void consultarProdutos() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            Long id = getValorFromLinhaSelecionadaLong("");
            if (!Util.longNullOuZero(id)) {
                boolean soVisualizar = StatusRetornoIntegracaoFiscal.PRODUTOS_DEVOLVIDOS.getId().equals(RetornoIntegracaoFiscalRN.getInstance().buscarValorPorID(id, TemaFactory.IIiiIiiiiIIii("")));
                List<Long> produtos = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarListaIdsPorRetornoIntegracao(id, "");
                DocumentComponent documentComponent;
                // The empty check comes first and short-circuits, so produtos.get(0) below is
                // reached only when the list has exactly one element.
                if (Util.listNullOrEmpty(produtos) || produtos.size() != 1 || soVisualizar) {
                    documentComponent = TrabalharComFrame.addDocument(new RetornoIntegracaoFiscalProdutoWW(getId(), id, soVisualizar));
                } else {
                    // The wait cursor covers the synchronous preparation of the form and is reset
                    // once the document has been added.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    RetornoIntegracaoFiscalProdutoTransacao tela = new RetornoIntegracaoFiscalProdutoTransacao(getId(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, id);
                    // The form is put in mode 4, shown and prepared against getTransacaoFilha()
                    // before setIdBinding attaches the single product's id; the document is added
                    // only after these steps.
                    tela.setModo(4);
                    tela.eventoExibirTransacao();
                    tela.getFormPanel().eventoMostraFormPanel(getTransacaoFilha());
                    tela.setIdBinding(produtos.get(0));
                    documentComponent = TrabalharComFrame.addDocument(tela);
                    setCursor(Cursor.getDefaultCursor());
                }
                // The reload on close keeps status colours and values current after the product
                // window changes them.
                documentComponent.addDocumentComponentListener(new DocumentComponentAdapter() {
                    @Override
                    public void documentComponentClosed(DocumentComponentEvent event) {
                        super.documentComponentClosed(event);
                        atualizaTabela();
                    }
                });
            }

        }
    }

    /**
     * Asks for OK/CANCEL confirmation and then runs atualizarProdutos for the selected return in
     * the background. A null or zero id skips both the question and the update.
     */
    public UnicoButton getBtnAtualizarProdutos() {
        if (btnAtualizarProdutos == null) {
            btnAtualizarProdutos = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            btnAtualizarProdutos.addActionListener(event -> {
                Long id = getValorFromLinhaSelecionadaLong("");
                if (!Util.longNullOuZero(id)) {
                    if (MensagemSistema.showMensagemPerguntaOKCANCEL(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")) == JOptionPane.OK_OPTION) {
                        JanelaProgresso progresso = new JanelaProgresso();
                        progresso.setTitle(TemaFactory.IIiiIiiiiIIii(""));
                        new SwingWorker<Boolean, Void>() {
                            @Override
                            public Boolean doInBackground() {
                                // UnicoMensagemUsuarioException is handled here; any other
                                // exception surfaces in done() through get().
                                try {
                                    RetornoIntegracaoFiscalRN.getInstance().atualizarProdutos(Contexto.getInstance().getSessao(), id, null, progresso);
                                } catch (UnicoMensagemUsuarioException e) {
                                    UnicoTratamentoExcecao.tratarErro(e);
                                }
                                return true;
                            }

                            @Override
                            protected void done() {
                                super.done();
                                progresso.dispose();
                                // get() rethrows what doInBackground raised, wrapped in
                                // ExecutionException, so exceptions not caught above still reach
                                // tratarErroSwingWorker.
                                try {
                                    get();
                                } catch (InterruptedException | ExecutionException e) {
                                    UnicoTratamentoExcecao.tratarErroSwingWorker(e);
                                }
                            }
                        }.execute();
                        progresso.setVisible(true);
                    }
                }
                // This reload runs on every click right after the worker is started, whether or
                // not a row was selected or the user confirmed.
                getTablePanel().atualizaTabela();
            });
        }
        return btnAtualizarProdutos;
    }

    /**
     * After a YES answer, it records a tax consultation for all products inside a database
     * transaction started by ConnectionSql.inicioTransacao, then commits and reloads the table in
     * the background.
     */
    public UnicoButton getBtnConsultarTodosProdutos() {
        if (btnConsultarTodosProdutos == null) {
            btnConsultarTodosProdutos = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONECTAR);
            btnConsultarTodosProdutos.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (MensagemSistema.showMensagemPerguntaYESNO(GoConfigCampo.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
                        JanelaProgresso progresso = new JanelaProgresso();
                        progresso.setTitle(GoConfigCampo.IIiiIiiiiIIii(""));
                        new SwingWorker<Boolean, Void>() {
                            @Override
                            public Boolean doInBackground() {
                                try {
                                    // commit is reached only when incluirConsultaTributacao
                                    // returns normally; any exception jumps straight to the catch.
                                    ConnectionSql.inicioTransacao();
                                    EnvioIntegracaoFiscalRN.getInstance().incluirConsultaTributacao(Contexto.getInstance().getSessao(), null, progresso);
                                    ConnectionSql.commit();
                                    atualizaTabela();
                                } catch (Throwable t) {
                                    if (t instanceof UnicoMensagemUsuarioException) {
                                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) t);
                                    } else {
                                        UnicoMensagemUsuarioException excecao = new UnicoMensagemUsuarioException(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), t, true);
                                        UnicoTratamentoExcecao.tratarErro(excecao);
                                    }
                                }
                                return true;
                            }

                            @Override
                            protected void done() {
                                super.done();
                                // This information message is shown after every run, successful or
                                // not, before the progress window closes.
                                MensagemSistema.showMensagemInformacao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
                                progresso.dispose();
                            }
                        }.execute();
                        progresso.setVisible(true);
                    }
                }
            });
        }
        return btnConsultarTodosProdutos;
    }

    /**
     * After a YES answer, it asks the integration in the background for products that have been
     * updated, reloads the table and then reports the returned message.
     */
    public UnicoButton getBtnConsultarProdutosAtualizados() {
        if (btnConsultarProdutosAtualizados == null) {
            btnConsultarProdutosAtualizados = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONECTAR);
            btnConsultarProdutosAtualizados.addActionListener(event -> {
                int resposta = MensagemSistema.showMensagemPerguntaYESNO(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                if (resposta == JOptionPane.YES_OPTION) {
                    JanelaProgresso progresso = new JanelaProgresso();
                    progresso.setTitle(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
                    new SwingWorker<Boolean, Void>() {

                        // The result and success flag are written in doInBackground and read in
                        // done(), which SwingWorker runs after the background work finishes.
                        private RetornoIntegracaoFiscal retornoConsultaAtualizados;
                        private boolean isOk;

                        @Override
                        public Boolean doInBackground() {
                            try {
                                UnicoIntegracaoFiscal integracaoFiscal = new UnicoIntegracaoFiscal(Contexto.getInstance().getSessao());
                                retornoConsultaAtualizados = integracaoFiscal.consultarProdutosAtualizados(Contexto.getInstance().getSessao(), null);
                                atualizaTabela();
                                // isOk becomes true only after both the consultation and the table
                                // reload return without an exception.
                                isOk = true;
                            } catch (Throwable t) {
                                if (t instanceof UnicoMensagemUsuarioException) {
                                    UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) t);
                                } else {
                                    UnicoMensagemUsuarioException excecao = new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), t, true);
                                    UnicoTratamentoExcecao.tratarErro(excecao);
                                }
                            }
                            return true;
                        }

                        @Override
                        protected void done() {
                            super.done();
                            progresso.dispose();
                            // After a failure no further message is shown, because the error was
                            // already reported inside doInBackground.
                            if (isOk) {
                                if (retornoConsultaAtualizados != null && !Util.stringNullOrEmpty(retornoConsultaAtualizados.getMensagemRetornoDetalhe())) {
                                    JanelaMensagemComDetalhe.showMensagemInformacao(retornoConsultaAtualizados.getMensagemRetorno(), retornoConsultaAtualizados.getMensagemRetornoDetalhe(), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
                                } else {
                                    MensagemSistema.showMensagemInformacao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
                                }
                            }
                        }
                    }.execute();
                    progresso.setVisible(true);
                }
            });
        }
        return btnConsultarProdutosAtualizados;
    }

    public UnicoButton getBtnImportarArquivo() {
        if (btnImportarArquivo == null) {
            btnImportarArquivo = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.IMPORTAR);
            btnImportarArquivo.addActionListener(event -> {
                try {
                    importarArquivo();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImportarArquivo;
    }

    /**
     * Lets the user pick a file that passes the extension filter, starting in the application
     * directory. The file is read fully into memory, handed to the integration's importarArquivo
     * and the table is reloaded. Cancelling the dialog does nothing, and exceptions propagate to
     * the button listener, which shows them.
     */
    private void importarArquivo() throws UnicoMensagemUsuarioException {
        JFileChooser chooser = new JFileChooser(Util.getDiretorioAplicacao());
        chooser.setFileFilter(new FileNameExtensionFilter(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
        // Disabling the accept-all filter leaves the extension filter as the only choice in the
        // dialog.
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            UnicoIntegracaoFiscal integracaoFiscal = new UnicoIntegracaoFiscal(Contexto.getInstance().getSessao());
            byte[] arquivo = Util.file2ByteArray(file);
            integracaoFiscal.importarArquivo(Contexto.getInstance().getSessao(), arquivo);
            atualizaTabela();
        }
    }

    public UnicoLabel getLabelFiltroPeriodo() {
        if (labelFiltroPeriodo == null) {
            labelFiltroPeriodo = new UnicoLabel(TemaFactory.IIiiIiiiiIIii(""));
        }
        return labelFiltroPeriodo;
    }

    public UnicoLabel getLabelFiltroStatus() {
        if (labelFiltroStatus == null) {
            labelFiltroStatus = new UnicoLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        return labelFiltroStatus;
    }

    /**
     * The period defaults to the first and last day of the current month.
     */
    public UnicoPeriodoComponente getEditPeriodoFiltro() {
        if (editPeriodoFiltro == null) {
            editPeriodoFiltro = new UnicoPeriodoComponente();
            editPeriodoFiltro.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodoFiltro.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodoFiltro;
    }

    public UnicoEnumComboBox<StatusRetornoIntegracaoFiscal> getComboBoxFiltroStatus() {
        if (comboBoxFiltroStatus == null) {
            // The status filter starts at PENDENTE; selecting no status removes the status
            // condition in aplicarFiltro.
            comboBoxFiltroStatus = new UnicoEnumComboBox<>(StatusRetornoIntegracaoFiscal.class, true, TemaFactory.IIiiIiiiiIIii(""));
            comboBoxFiltroStatus.setValor(StatusRetornoIntegracaoFiscal.PENDENTE);
        }
        return comboBoxFiltroStatus;
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.addActionListener(event -> aplicarFiltro());
        }
        return btnFiltrar;
    }

    /**
     * Restores the default filter, PENDENTE and the current month, clears the table panel's own
     * filter and then reapplies, so the defaults become the active filter.
     */
    private UnicoButton getBtnLimparFiltro() {
        if (btnLimparFitro == null) {
            btnLimparFitro = new UnicoButton(TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnLimparFitro.addActionListener(event -> {
                getComboBoxFiltroStatus().setSelectedItem(StatusRetornoIntegracaoFiscal.PENDENTE);
                getEditPeriodoFiltro().setDataInicial(DataHoraFactory.getLocalDateInicioMes());
                getEditPeriodoFiltro().setDataFinal(DataHoraFactory.getLocalDateFimMes());
                getTablePanel().limparFiltro();
                aplicarFiltro();
            });
        }
        return btnLimparFitro;
    }

    /**
     * Rebuilds the grid's conditions from the header controls and reloads. A null status adds no
     * status condition and no status reference, and a missing date adds no bound on that side. The
     * last reference is always added.
     */
    private void aplicarFiltro() {
        StatusRetornoIntegracaoFiscal statusSelecionado = (StatusRetornoIntegracaoFiscal) getComboBoxFiltroStatus().getSelectedItem();
        List<Condicao> condicoes = new ArrayList<>();
        List<Referencia> referencias = new ArrayList<>();
        if (statusSelecionado != null) {
            // The status id is sent as an int value for the equality condition.
            condicoes.add(new Condicao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Operador.IGUAL, statusSelecionado.getId().intValue()));
            referencias.add(new Referencia(TemaFactory.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
        }
        referencias.add(new Referencia(TemaFactory.IIiiIiiiiIIii("")));
        if (getEditPeriodoFiltro().getDataInicial() != null) {
            LocalDateTime data = DataHoraFactory.of(getEditPeriodoFiltro().getDataInicial());
            condicoes.add(new Condicao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, data));
        }
        if (getEditPeriodoFiltro().getDataFinal() != null) {
            // The end bound is moved to 23:59:59 of the chosen day so records from that whole day
            // are included; an end date on the 31st becomes the 31st at 23:59:59.
            LocalDateTime data = DataHoraFactory.of(getEditPeriodoFiltro().getDataFinal().getYear(), getEditPeriodoFiltro().getDataFinal().getMonth(), getEditPeriodoFiltro().getDataFinal().getDayOfMonth(), 23, 59, 59);
            condicoes.add(new Condicao(TemaFactory.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, data));
        }
        // Conditions and references are handed to the grid controller before atualizaTabela, so
        // the reload uses the new filter.
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().atualizaTabela(false);
    }

}
