/*
 * Builds a window with two tabs: one holds the product cost grid and the other holds the product
 * price grid. Both grids are created lazily, and each gets a filter built from the optional
 * incoming invoice id. The constructor first validates the GESTAO_CUSTO_PRECO_PLUS license through
 * LicencaManager, then lays out the tabs and a configuration button. It then runs
 * atualizarPrecoFilialNova, which can show a filial-choice dialog and a progress dialog before the
 * window is returned. Closing is refused while either grid has a child window open. alterarProduto
 * opens a product edit transaction under a given list window.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GestaoCustoPrecoFiltroGrid;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.utils.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class GestaoCustoPrecoJanela extends Janela {
    private CustoProdutoWW custoProdutoWW;
    private PrecoProdutoWW precoProdutoWW;
    public static final String ID_JANELA = "";
    private UnicoButton botaoConfiguracao;
    /**
     * Optional invoice id. When it is neither null nor zero, getFiltroGrid turns it into the
     * filter for both grids; otherwise both grids receive a null filter.
     */
    private final Long idNotaFiscalEntradaPrecificar;

    public GestaoCustoPrecoJanela(Long idNotaFiscalEntrada) throws UnicoMensagemUsuarioException {
        super(null, ID_JANELA);

        // Valida a licença.
        LicencaManager.getInstance().validarTodasAsFiliaisPossuemLicenca(ProdutoLicenca.GESTAO_CUSTO_PRECO_PLUS);

        // This must be assigned before getCustoProdutoWW and getPrecoProdutoWW run below, because
        // both read it through getFiltroGrid.
        this.idNotaFiscalEntradaPrecificar = idNotaFiscalEntrada;

        JPanel painelCusto = new JPanel(new BorderLayout());
        painelCusto.add(getCustoProdutoWW(), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

        JPanel painelPreco = new JPanel(new BorderLayout());
        painelPreco.add(getPrecoProdutoWW(), ExceptionHandler.IIiiIiiiiIIii(""));

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), painelCusto);
        tabbedPane.addTab(ExceptionHandler.IIiiIiiiiIIii(""), painelPreco);

        JPanel painelPrincipal = new JPanel(new BorderLayout());
        painelPrincipal.add(tabbedPane, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

        this.addPainelTrabalho(painelPrincipal);
        this.addButtonDefault(getBotaoConfiguracao());

        // This runs after the panels exist. Any UnicoMensagemUsuarioException it throws, such as a
        // cancelled filial choice, leaves the constructor, so no window is produced.
        this.atualizarPrecoFilialNova();
    }

    /**
     * Atualiza os preços das filiais novas, exibindo uma janela de progresso
     * enquanto a atualização é executada em segundo plano.
     * @throws UnicoMensagemUsuarioException Quando o usuário cancela a seleção da filial ou ocorre erro ao buscar as filiais
     */
    private void atualizarPrecoFilialNova() throws UnicoMensagemUsuarioException {
        List<MapResultSet> mapFiliais;
        // The method does nothing when the query returns an empty list of filiais to update.
        if ((mapFiliais = FilialRN.getInstance().buscarFiliaisParaAtualizarPreco()).size() > 0) {
            Long idFilialParaCopiarPreco = null;
            // A source filial is asked for only when the current filial prices per filial;
            // otherwise idFilialParaCopiarPreco stays null and null is passed to the update.
            if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
                JanelaSelecionarFilial janelaSelecionarFilial = new JanelaSelecionarFilial(mapFiliais);
                janelaSelecionarFilial.setVisible(true);
                if (janelaSelecionarFilial.isOk()) {
                    idFilialParaCopiarPreco = janelaSelecionarFilial.getComboFilial().getValorLong();
                } else {
                    // Cancelling aborts here, before any transaction is opened.
                    throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""),
                            ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                }
            }
            JanelaProgresso janelaProgresso = new JanelaProgresso();
            // The user cannot close the progress dialog; only done() hides it, once the worker has
            // finished.
            janelaProgresso.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            // idFilialParaCopiarPreco is assigned more than once, so it cannot be captured by the
            // anonymous worker; this final copy can.
            final Long idFilialCopiarPreco = idFilialParaCopiarPreco;

            SwingWorker<Boolean, Void> swingWorker;
            swingWorker = new SwingWorker<Boolean, Void>() {
                protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                    // Begin, update and commit all run on the worker thread. If the update throws,
                    // commit is skipped and the exception reaches get() below wrapped in an
                    // ExecutionException.
                    ConnectionSql.inicioTransacao();
                    PrecoProdutoRN.getInstance().atualizarPrecoFilialNova(Contexto.getInstance().getSessao(), mapFiliais, idFilialCopiarPreco);
                    ConnectionSql.commit();
                    // When the current filial is among the updated ones, it is reloaded into the
                    // main window. That step is skipped when no Launcher exists.
                    if (mapFiliais.stream().anyMatch(mapa -> mapa.get("")
                            .equals(Contexto.getInstance().getFilial().getId()))) {
                        if (Launcher.getLauncher() != null) {
                            Launcher.getLauncher().getJanelaPrincipal()
                                    .setFilial(FilialRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getId()));
                        }
                    }
                    return true;
                }
                // done() runs on the event thread after doInBackground ends, whether it succeeded
                // or failed.
                protected void done() {
                    janelaProgresso.setVisible(false);
                }
            };
            janelaProgresso.setTitle(ExceptionHandler.IIiiIiiiiIIii(""));
            // The worker starts before the dialog is shown, so the update is already running while
            // the dialog is visible.
            swingWorker.execute();
            janelaProgresso.setVisible(true);
            try {
                // get() waits for the worker. A successful run returns true, which leads to the
                // information message.
                Boolean concluirAtualizacao = swingWorker.get();
                if (Boolean.TRUE.equals(concluirAtualizacao)){
                    MensagemSistema.showMensagemInformacao(
                            ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                }
            } catch (InterruptedException | ExecutionException e) {
                // A business error thrown in doInBackground arrives as the cause of the
                // ExecutionException. It is shown to the user instead of being rethrown, so the
                // constructor goes on. Interruption and other causes are wrapped in
                // UnicoException.
                if (e.getCause() instanceof UnicoMensagemUsuarioException){
                    UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                } else {
                    throw new UnicoException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),e);
                }
            }
        }
    }

    /**
     * The constructor makes the first call, which creates the grid with this window and the
     * filter. Later calls return the same instance, as fechar relies on.
     */
    public CustoProdutoWW getCustoProdutoWW() {
        if (this.custoProdutoWW == null) {
            this.custoProdutoWW = new CustoProdutoWW(this, getFiltroGrid());
        }
        return this.custoProdutoWW;
    }

    public PrecoProdutoWW getPrecoProdutoWW() {
        if (this.precoProdutoWW == null) {
            this.precoProdutoWW = new PrecoProdutoWW(this, getFiltroGrid());
        }
        return precoProdutoWW;
    }


    /**
     * Each call builds a new filter, so the two grids get separate objects with equal values. For
     * example, an id of 57 gives GestaoCustoPrecoFiltroGrid(1, 57), while null or 0 gives null.
     */
    private GestaoCustoPrecoFiltroGrid getFiltroGrid() {
        if (!Util.longNullOuZero(this.idNotaFiscalEntradaPrecificar)){
            return new GestaoCustoPrecoFiltroGrid(1, this.idNotaFiscalEntradaPrecificar);
        } else {
            return null;
        }
    }

    /**
     * Created once. Ctrl+F2 triggers the same action as a click, and the configuration window
     * opens only when SenhaMagicaDialog.isSenhaOK() returns true.
     */
    public UnicoButton getBotaoConfiguracao() {
        if (this.botaoConfiguracao == null) {
            this.botaoConfiguracao = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""),
                    ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            this.configuraTeclaAtalho(KeyEvent.VK_F2, InputEvent.CTRL_DOWN_MASK, this.botaoConfiguracao.getActionPerformed());
            this.botaoConfiguracao.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
            this.botaoConfiguracao.addActionListener(evento -> {
                if (SenhaMagicaDialog.isSenhaOK()) {
                    new JanelaConfiguracaoGestaoCustoPreco(Contexto.getInstance().getSessao()).setVisible(true);
                }
            });
        }
        return this.botaoConfiguracao;
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        // If either grid still has a child window open, a warning is shown and the method returns
        // without closing anything.
        if (TrabalharComFrame.temJanelaFilhaAberta(getPrecoProdutoWW().getId())
            || TrabalharComFrame.temJanelaFilhaAberta(getCustoProdutoWW().getId())){
            MensagemSistema.showMensagemAtencao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            return;
        }
        // Both grids are closed before the window itself.
        getPrecoProdutoWW().fechar();
        getCustoProdutoWW().fechar();
        super.fechar();
    }

    public void atualizarTableCustos() {
        getCustoProdutoWW().atualizaTabela();
    }

    /**
     * Opens the product as a child transaction of janelaPai and reselects the parent's current row
     * when that transaction closes. It returns quietly when the product is not found.
     */
    public void alterarProduto(final Long idProduto, final JanelaTrabalharCom janelaPai) {
        Long idProdutoBusca = idProduto;
        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Produto produto = ProdutoRN.getInstance().buscarPorId(idProdutoBusca);
            if (produto == null) {
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            // The row is captured now because atualizaTabela runs before the reselect in the close
            // listener.
            int selectedRow = janelaPai.getTablePanel().getTable().getSelectedRow();
            // 4 & 3 evaluates to 0, so the prefix goes at the start of the empty builder and the
            // product code follows it.
            ProdutoTransacao transacao = new ProdutoTransacao(this.getId(), new StringBuilder()
                    .insert(4 & 3, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
                    .append(produto.getCodigo()).toString());
            janelaPai.setTransacaoFilha(transacao);
            transacao.setIdJanelaPai(janelaPai.getId());
            transacao.setModo(1);
            transacao.eventoExibirTransacao();
            transacao.getFormPanel().eventoMostraFormPanel(janelaPai.getTransacaoFilha());
            transacao.setIdBinding(produto.getId());

            // When the document closes, the parent table is refreshed first and then the row saved
            // above is selected again.
            TrabalharComFrame.addDocument(transacao).addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent evt) {
                    janelaPai.atualizaTabela();
                    janelaPai.getTablePanel().getTable().setRowSelectionInterval(selectedRow, selectedRow);
                }
            });
            this.setCursor(Cursor.getDefaultCursor());
        } catch (UnicoMensagemUsuarioException ume) {
            UnicoTratamentoExcecao.tratarErro(ume);
        }
    }
}
