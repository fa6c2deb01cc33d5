/*
 * Runs the receipt-reconciliation screen. It is a transaction window whose form panel lists
 * ConciliacaoRecebimento records, with action buttons to do these things: sync records through an
 * integration, open the receivable or bank entry linked to a record, start a new receivable or
 * bank entry for an ADVERTENCIA record, and mark NAO_LOCALIZADO records as disregarded. When the
 * integration supports sending, two more buttons delete or resend sent sales. Each button is built
 * lazily by its getter, and the constructor adds the buttons and binds their shortcut keys. The
 * row actions share one pattern: use the checked rows of the view's table, or else the grid's
 * current row mapped from view index to model index. Long calls run in a SwingWorker behind an
 * indeterminate progress dialog, and several actions refilter the grid afterwards so it shows the
 * new state.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.conciliacaorecebimento.IntegracaoConciliacaoRecebimento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.BandeiraConciflex;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimentoTipoSincronizacao;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.domain.pojo.financeiro.TipoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.ConciliacaoRecebimentoRetorno;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BandeiraConciflexRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConciliacaoRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.OperadoraConciflexRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

/**
 * The type parameter names ConciliacaoRecebimentoView, the form panel that the constructor
 * installs; the actions below read its filter grid and its reconciliation table.
 */
public class ConciliacaoRecebimentoTransacao extends JanelaTransacao<ConciliacaoRecebimentoView> {

    private static final long serialVersionUID = -4985619181480549231L;

    /**
     * Each button field starts null and is created on the first call to its getter, so the
     * constructor, the shortcut bindings and later callers all share one instance per button.
     */
    private UnicoButton botaoSincronizar;

    private UnicoButton botaoVisualizarDocumento;

    private UnicoButton botaoGerarLancamento;

    private UnicoButton btnDesconsiderarRecebimento;

    private UnicoButton btnExcluirVendaEnviada;

    private UnicoButton btnReenviarVendas;

    /**
     * Set once in the constructor and shared by the sync, delete and resend actions. It stays null
     * if creation throws UnicoMensagemUsuarioException, and the send-support checks then treat
     * sending as unsupported.
     */
    IntegracaoConciliacaoRecebimento integracaoConciliacaoRecebimento = null;

    /**
     * Configura a transação.
     */
    public ConciliacaoRecebimentoTransacao() {
        // No parent is passed. The form panel is installed on the next line, before any later call
        // to getFormPanel() in this constructor.
        super(null, ImportarPedidoRN.IIiiIiiiiIIii(""));
        setFormPanel(new ConciliacaoRecebimentoView());
        try {
            // Built from the current session. A failure is reported to the user but does not stop
            // the window from opening, so the screen can still list records.
            this.integracaoConciliacaoRecebimento = new IntegracaoConciliacaoRecebimento(Contexto.getInstance().getSessao());
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

        // Fills the grid once at open, so the list is loaded before any button can be used.
        getFormPanel().filtrarGrid();
        getBtnFechar().setText(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        // Sync, view, generate and disregard are added unconditionally. Delete and resend depend
        // on send support below.
        this.addButtonAcao(getBotaoSincronizar());
        this.addButtonAcao(getBotaoVisualizarDocumento());
        this.addButtonAcao(getBotaoGerarLancamento());
        this.addButtonAcao(getBtnDesconsiderarRecebimento());

        // Send support is read once here. A null integration gives false, so the delete and resend
        // buttons are neither added nor bound to keys.
        boolean isSuportaEnvio = this.integracaoConciliacaoRecebimento != null
                && this.integracaoConciliacaoRecebimento.suportaEnvio();

        if (isSuportaEnvio) {
            this.addButtonAcao(getBtnExcluirVendaEnviada());
            this.addButtonAcao(getBtnReenviarVendas());
        }

        // Each shortcut reuses the button's own action: F5 syncs, Ctrl+W views the document, F6
        // generates an entry and F7 disregards.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0,
                                    getBotaoSincronizar().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK,
                                    getBotaoVisualizarDocumento().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F6, 0,
                                    getBotaoGerarLancamento().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F7, 0,
                                    getBtnDesconsiderarRecebimento().getActionPerformed());

        // F8 deletes sent sales and F9 resends them. Both are bound only when those buttons were
        // added above.
        if (isSuportaEnvio) {
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F8, 0,
                                        getBtnExcluirVendaEnviada().getActionPerformed());
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F9, 0,
                                        getBtnReenviarVendas().getActionPerformed());
        }
    }

    /**
     * Returns the base save button but hides it each time it is requested. Any code that fetches
     * it through this getter gets an invisible button.
     */
    @Override
    public UnicoButton getBtnGravar() {
        UnicoButton btnGravar = super.getBtnGravar();
        btnGravar.setVisible(false);
        return btnGravar;
    }

    /**
     * Lazily builds the sync button. Its listener asks for a period and sync type, then runs the
     * sync in the background.
     */
    public UnicoButton getBotaoSincronizar() {
        if (this.botaoSincronizar == null) {
            this.botaoSincronizar = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                    ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                    IconesFactory.Botoes.IMPORTAR);
            // Proposes a seven-day window ending today. For example, if today is the 20th, the
            // dialog opens with the 13th to the 20th.
            this.botaoSincronizar.addActionListener(event -> {
                LocalDate dataFinal = DataHoraFactory.getData();
                LocalDate dataInicial = dataFinal.minusDays(7);

                // Send support is checked again at click time and handed to the period dialog with
                // the proposed dates.
                boolean isSuportaEnvio = this.integracaoConciliacaoRecebimento != null
                        && this.integracaoConciliacaoRecebimento.suportaEnvio();

                JanelaEscolhaPeriodoSincronizacaoConciliacaoRecebimento recebimento = new JanelaEscolhaPeriodoSincronizacaoConciliacaoRecebimento(dataInicial, dataFinal, isSuportaEnvio);
                // isOk is read right after setVisible, so this code relies on the dialog having
                // closed by then.
                recebimento.setVisible(true);

                // Se a escolha for correta
                if (recebimento.isOk()) {

                    // Indeterminate and without text, since the sync reports no step count.
                    final JanelaProgresso progresso = new JanelaProgresso();
                    progresso.setTitle(ImportarPedidoRN.IIiiIiiiiIIii(""));
                    progresso.getProgressBar().setStringPainted(false);
                    progresso.getProgressBar().setIndeterminate(true);

                    // doInBackground runs off the event thread. done runs on the event thread and
                    // only hides the progress dialog.
                    SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

                        @Override
                        public Boolean doInBackground() {

                            try {
                                progresso.atualizaTitulo(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
                                // The call receives the session, a null second argument, the dates
                                // chosen in the dialog and the selected sync type. The cast
                                // requires the combo to hold
                                // ConciliacaoRecebimentoTipoSincronizacao items.
                                integracaoConciliacaoRecebimento.sincronizar(Contexto.getInstance().getSessao(), null,
                                                                             recebimento.getEditPeriodo().getDataInicial(),
                                                                             recebimento.getEditPeriodo().getDataFinal(),
                                                                             (ConciliacaoRecebimentoTipoSincronizacao) recebimento.getComboTipoSincronizacao().getSelectedItem());

                                MensagemSistema.showMensagemAtencao(WindowListenerBuilder.IIiiIiiiiIIii(""),
                                                                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
                                return true;
                            } catch (Throwable e) {
                                UnicoTratamentoExcecao.logar(e);
                                MensagemSistema.showMensagemAtencao(WindowListenerBuilder.IIiiIiiiiIIii(""),
                                                                    ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
                            }

                            return false;
                        }

                        @Override
                        public void done() {
                            progresso.setVisible(false);
                        }
                    };

                    // The worker starts before the progress dialog is shown, so the background
                    // call can already be running while the dialog opens.
                    worker.execute();
                    progresso.setVisible(true);
                }

                // Refilters after the period dialog returns, whether the user confirmed or
                // cancelled.
                getFormPanel().filtrarGrid();
            });
        }

        return this.botaoSincronizar;
    }

    /**
     * Lazily builds the button that opens whatever the current row is linked to: a receivable
     * first, then a bank entry.
     */
    public UnicoButton getBotaoVisualizarDocumento() {
        if (this.botaoVisualizarDocumento == null) {
            this.botaoVisualizarDocumento = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                            ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                            IconesFactory.Botoes.VISUALIZAR);

            this.botaoVisualizarDocumento.addActionListener(event -> {

                // getSelectedRow is a view index. getActualRowAt maps it through the sort and
                // filter wrappers to the UnicoTableModelTwo row, so visual row 0 of a sorted grid
                // can be model row 5.
                int linhaGridVisual = getFormPanel().getTxtFiltro().getTable().getSelectedRow();
                int linhaGridModel = TableModelWrapperUtils.getActualRowAt(getFormPanel().getTxtFiltro().getDisplayTableModel(), linhaGridVisual,
                                                                           UnicoTableModelTwo.class);

                // The record is taken from the underlying model's data source at the mapped index,
                // not from the displayed order.
                @SuppressWarnings("unchecked")
                ConciliacaoRecebimento selecionado = ((UnicoTableModelTwo<ConciliacaoRecebimento>) TableModelWrapperUtils.getActualTableModel(getFormPanel()
                                                                                                                                                      .getTxtFiltro()
                                                                                                                                                      .getDisplayTableModel(),
                                                                                                                                              UnicoTableModelTwo.class)).getFonteDados().get(linhaGridModel);

                try {
                    if (selecionado == null)
                        return;

                    // A linked receivable takes precedence. When both a receivable id and a bank
                    // entry id are set, only the receivable window opens.
                    if (!Util.longNullOuZero(selecionado.getIdFinanceiro())) {
                        visualizarContasReceber(selecionado.getIdFinanceiro(), selecionado.getDocumento());
                        return;
                    }

                    // Checked only when there is no receivable id. Opens the bank entry by its
                    // lancamento id.
                    if (!Util.longNullOuZero(selecionado.getIdContaCorrenteLancamento())) {
                        visualizarContaCorrente(selecionado.getIdContaCorrente(), selecionado.getIdContaCorrenteLancamento());
                        return;
                    }

                    // Reached when the record has neither link, so there is nothing to open.
                    MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                        ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.botaoVisualizarDocumento;
    }

    /**
     * Opens a new receivable window in mode 4, titled with the document. The steps run in the
     * order shown: show the form, display the transaction, then bind the id.
     */
    private void visualizarContasReceber(Long idFinanceiro, String documento) throws UnicoMensagemUsuarioException {
        FinanceiroTransacao janela = new FinanceiroTransacao(null, ImportarPedidoRN.IIiiIiiiiIIii(""), TipoFinanceiro.RECEBER, false);
        janela.setModo(4);
        janela.getFormPanel().eventoMostraFormPanel(janela);
        janela.eventoExibirTransacao();
        janela.setIdBinding(idFinanceiro);
        janela.setComplementoTitulo(documento);

        TrabalharComFrame.addDocument(janela);
    }

    /**
     * Opens the bank entry in a new BANCOS window in mode 4, bound to the lancamento id. After
     * binding, the adiantamento panel and the destination combo are disabled.
     */
    private void visualizarContaCorrente(Long idContaCorrente, Long idLancamento) throws UnicoMensagemUsuarioException {
        ContaCorrenteLancamentoTransacao janela = new ContaCorrenteLancamentoTransacao(null,
                                                                                       new StringBuilder().append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).append(TipoContaCorrente.BANCOS).toString(),
                                                                                       TipoContaCorrente.BANCOS);
        janela.setModo(4);
        janela.getFormPanel().eventoMostraFormPanel(janela);
        janela.eventoExibirTransacao();
        janela.setIdBinding(idLancamento);
        ((ContaCorrenteLancamentoView) janela.getFormPanel()).getPanelAdiantamento().setEnabled(false);
        janela.getFormPanel().getComboDestino().setEnabled(false);

        TrabalharComFrame.addDocument(janela);
    }

    /**
     * Lazily builds the button that starts a new receivable or bank entry from the current row.
     */
    public UnicoButton getBotaoGerarLancamento() {
        if (this.botaoGerarLancamento == null) {
            this.botaoGerarLancamento = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                        ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                        IconesFactory.Botoes.FATURAR);

            this.botaoGerarLancamento.addActionListener(event -> {

                try {
                    int linhaGridVisual = getFormPanel().getTxtFiltro().getTable().getSelectedRow();
                    int linhaGridModel = TableModelWrapperUtils.getActualRowAt(getFormPanel().getTxtFiltro().getDisplayTableModel(), linhaGridVisual,
                                                                               UnicoTableModelTwo.class);

                    @SuppressWarnings("unchecked")
                    ConciliacaoRecebimento selecionado = ((UnicoTableModelTwo<ConciliacaoRecebimento>) TableModelWrapperUtils.getActualTableModel(getFormPanel()
                                                                                                                                                          .getTxtFiltro()
                                                                                                                                                          .getDisplayTableModel(),
                                                                                                                                                  UnicoTableModelTwo.class)).getFonteDados().get(linhaGridModel);

                    // Only ADVERTENCIA records with neither a receivable id nor a bank account id
                    // qualify. Any other record, or a null one, returns silently with no message.
                    if (selecionado == null || !StatusConciliacaoRecebimento.ADVERTENCIA.equals(selecionado.getStatusConciliacaoRecebimento())
                            || !Util.longNullOuZero(selecionado.getIdFinanceiro()) || !Util.longNullOuZero(selecionado.getIdContaCorrente()))
                        return;

                    // Records with an operator or brand id whose lancamentoDebito is NAO go to the
                    // receivable path. For example, operator 12 with NAO opens a receivable. The
                    // same record with SIM, or with a null flag, goes to the bank path.
                    if ((!Util.longNullOuZero(selecionado.getIdOperadoraConciflex()) || !Util.longNullOuZero(selecionado.getIdBandeiraConciflex()))
                            && EnumSimNao.NAO.equals(selecionado.getLancamentoDebito())) {
                        abreTelaGeraFinanceiro(selecionado);
                    } else {
                        ContaCorrente contaCorrente = null;
                        // The account is looked up only when bank code, agency and account are all
                        // non-empty and the bank code resolves to a Banco. Otherwise null is
                        // passed and the entry opens with no origin account.
                        if (!Util.stringNullOrEmpty(selecionado.getCodigoBanco()) && !Util.stringNullOrEmpty(selecionado.getAgencia())
                                && !Util.stringNullOrEmpty(selecionado.getConta())) {
                            Banco banco = BancoRN.getInstance().getDao().buscarPorCodigo(selecionado.getCodigoBanco());
                            if (banco != null) {
                                contaCorrente = ContaCorrenteRN.getInstance().buscaContaCorrentePorBancoAgenciaConta(banco.getId(), selecionado.getAgencia(), selecionado.getConta());
                            }
                        }
                        abreTelaGeraLancamentoContaCorrente(contaCorrente, selecionado);
                    }

                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return this.botaoGerarLancamento;
    }

    /**
     * Lazily builds the button that marks NAO_LOCALIZADO records as disregarded, as a batch or for
     * the current row.
     */
    public UnicoButton getBtnDesconsiderarRecebimento() {
        if (this.btnDesconsiderarRecebimento == null) {
            this.btnDesconsiderarRecebimento = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                               ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                               IconesFactory.Botoes.INUTILIZACAO);

            this.btnDesconsiderarRecebimento.addActionListener(event -> {
                List<ConciliacaoRecebimento> itens;

                // Checked rows take priority. The grid's current row is used only when no row is
                // checked.
                itens = ((ConciliacaoRecebimentoView) getFormPanel()).getTableConciliacao().getFonteDados().stream()
                                                                     .filter(ConciliacaoRecebimento::isSelecionado)
                                                                     .collect(Collectors.toList());

                if (Util.listNullOrEmpty(itens)) {
                    itens = new ArrayList<>();

                    int linhaGridVisual = getFormPanel().getTxtFiltro().getTable().getSelectedRow();
                    int linhaGridModel = TableModelWrapperUtils.getActualRowAt(getFormPanel().getTxtFiltro().getDisplayTableModel(), linhaGridVisual,
                                                                               UnicoTableModelTwo.class);

                    @SuppressWarnings("unchecked")
                    ConciliacaoRecebimento selecionado = ((UnicoTableModelTwo<ConciliacaoRecebimento>) TableModelWrapperUtils.getActualTableModel(getFormPanel()
                                                                                                                                                          .getTxtFiltro()
                                                                                                                                                          .getDisplayTableModel(),
                                                                                                                                                  UnicoTableModelTwo.class)).getFonteDados().get(linhaGridModel);

                    itens.add(selecionado);
                }

                // Stops silently when nothing was gathered or the current row resolved to null. In
                // that case the grid is not refiltered.
                if (Util.listNullOrEmpty(itens) || itens.stream().anyMatch(Objects::isNull)) {
                    return;
                }

                // Every item must be NAO_LOCALIZADO. A single item in another status blocks the
                // whole batch with a warning.
                if (itens.stream()
                         .allMatch(i -> i.getStatusConciliacaoRecebimento().equals(StatusConciliacaoRecebimento.NAO_LOCALIZADO))) {
                    // Only a prompt result of 0 proceeds. The last argument passed here is 0.
                    if (MensagemSistema.showMensagemPerguntaYESNO(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                                  ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 0) == 0) {
                        try {
                            // Marks the whole list in one call with the current session. A
                            // UnicoMensagemUsuarioException shows a fixed warning, not the
                            // exception's own message.
                            ConciliacaoRecebimentoRN.getInstance().marcarConciliacaoComoDesconsiderado(Contexto.getInstance().getSessao(), itens);
                        } catch (UnicoMensagemUsuarioException e) {
                            MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                        }
                    }
                } else {
                    MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                        ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                }

                // Reached after a confirmed, declined or blocked batch, so the grid is refreshed
                // in each of those cases.
                getFormPanel().filtrarGrid();
            });
        }
        return this.btnDesconsiderarRecebimento;
    }

    /**
     * Lazily builds the button that deletes sent sales, using the same item gathering as
     * disregard. It is only added when the integration supports sending.
     */
    public UnicoButton getBtnExcluirVendaEnviada() {
        if (this.btnExcluirVendaEnviada == null) {
            this.btnExcluirVendaEnviada = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                          ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                          IconesFactory.Botoes.EXCLUIR);

            this.btnExcluirVendaEnviada.addActionListener(event -> {
                List<ConciliacaoRecebimento> itens;

                itens = ((ConciliacaoRecebimentoView) getFormPanel()).getTableConciliacao().getFonteDados().stream()
                                                                     .filter(ConciliacaoRecebimento::isSelecionado)
                                                                     .collect(Collectors.toList());

                if (Util.listNullOrEmpty(itens)) {
                    itens = new ArrayList<>();

                    int linhaGridVisual = getFormPanel().getTxtFiltro().getTable().getSelectedRow();
                    int linhaGridModel = TableModelWrapperUtils.getActualRowAt(getFormPanel().getTxtFiltro().getDisplayTableModel(), linhaGridVisual,
                                                                               UnicoTableModelTwo.class);

                    @SuppressWarnings("unchecked")
                    ConciliacaoRecebimento selecionado = ((UnicoTableModelTwo<ConciliacaoRecebimento>) TableModelWrapperUtils.getActualTableModel(getFormPanel()
                                                                                                                                                          .getTxtFiltro()
                                                                                                                                                          .getDisplayTableModel(),
                                                                                                                                                  UnicoTableModelTwo.class)).getFonteDados().get(linhaGridModel);

                    itens.add(selecionado);
                }

                if (Util.listNullOrEmpty(itens) || itens.stream().anyMatch(Objects::isNull)) {
                    return;
                }

                // The status check calls equals on the constant, so a null status counts as not
                // NAO_LOCALIZADO and blocks the batch.
                if (!itens.stream()
                          .allMatch(i -> StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals(i.getStatusConciliacaoRecebimento()))) {
                    MensagemSistema.showMensagemAtencao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
                    return;
                }

                // The last argument here is 1. Any result other than 0 cancels without touching
                // the grid.
                if (MensagemSistema.showMensagemPerguntaYESNO(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                              1) != 0) {
                    return;
                }

                // itens is reassigned above, so it is not effectively final. This final copy is
                // what the anonymous worker can capture.
                final List<ConciliacaoRecebimento> itensExclusao = itens;

                JanelaProgresso progresso = new JanelaProgresso();
                progresso.setTitle(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                progresso.getProgressBar().setStringPainted(false);
                progresso.getProgressBar().setIndeterminate(true);

                SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
                    // Written in doInBackground and read in done on the event thread. It is
                    // non-null only when the deletion failed.
                    private UnicoMensagemUsuarioException erro;

                    @Override
                    protected Boolean doInBackground() {

                        try {
                            // Deletes all gathered items in one call with the current session. On
                            // success erro stays null.
                            integracaoConciliacaoRecebimento.excluirVendaEnviada(Contexto.getInstance().getSessao(), itensExclusao);
                            return true;

                        } catch (UnicoMensagemUsuarioException e) {
                            erro = e;
                        } catch (Throwable e) {
                            // Any other Throwable is wrapped with its message and the original as
                            // cause, so done has a single error path.
                            erro = new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), e.getMessage(), e);
                        }

                        return false;
                    }

                    // Hides the progress dialog, reports a captured error, and refilters the grid
                    // whether or not the deletion succeeded.
                    @Override
                    protected void done() {
                        progresso.setVisible(false);

                        if (erro != null) {
                            UnicoTratamentoExcecao.tratarErro(erro);
                        }

                        getFormPanel().filtrarGrid();
                    }
                };


                worker.execute();
                progresso.setVisible(true);
            });
        }
        return this.btnExcluirVendaEnviada;
    }

    /**
     * Lazily builds the button that resends sent sales. It follows the same gathering, status
     * check and confirmation as deletion.
     */
    public UnicoButton getBtnReenviarVendas() {
        if (this.btnReenviarVendas == null) {
            this.btnReenviarVendas = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""),
                                                     ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                     IconesFactory.Botoes.IMPORTAR);

            this.btnReenviarVendas.addActionListener(event -> {
                List<ConciliacaoRecebimento> itens;

                itens = ((ConciliacaoRecebimentoView) getFormPanel()).getTableConciliacao().getFonteDados().stream()
                                                                     .filter(ConciliacaoRecebimento::isSelecionado)
                                                                     .collect(Collectors.toList());

                if (Util.listNullOrEmpty(itens)) {
                    itens = new ArrayList<>();

                    int linhaGridVisual = getFormPanel().getTxtFiltro().getTable().getSelectedRow();
                    int linhaGridModel = TableModelWrapperUtils.getActualRowAt(getFormPanel().getTxtFiltro().getDisplayTableModel(), linhaGridVisual,
                                                                               UnicoTableModelTwo.class);

                    @SuppressWarnings("unchecked")
                    ConciliacaoRecebimento selecionado = ((UnicoTableModelTwo<ConciliacaoRecebimento>) TableModelWrapperUtils.getActualTableModel(getFormPanel()
                                                                                                                                                          .getTxtFiltro()
                                                                                                                                                          .getDisplayTableModel(),
                                                                                                                                                  UnicoTableModelTwo.class)).getFonteDados().get(linhaGridModel);

                    itens.add(selecionado);
                }

                if (Util.listNullOrEmpty(itens) || itens.stream().anyMatch(Objects::isNull)) {
                    return;
                }

                // A null status or any status other than NAO_LOCALIZADO blocks the whole batch
                // with a warning.
                if (!itens.stream()
                          .allMatch(i -> StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals(i.getStatusConciliacaoRecebimento()))) {
                    MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                    return;
                }

                if (MensagemSistema.showMensagemPerguntaYESNO(ImportarPedidoRN.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                              1) != 0) {
                    return;
                }

                // Final copy of the reassigned list so the anonymous worker can capture it.
                final List<ConciliacaoRecebimento> itensReenvio = itens;

                JanelaProgresso progresso = new JanelaProgresso();
                progresso.setTitle(ImportarPedidoRN.IIiiIiiiiIIii(""));
                progresso.getProgressBar().setStringPainted(false);
                progresso.getProgressBar().setIndeterminate(true);

                // The worker's value is the integration's ConciliacaoRecebimentoRetorno. Null is
                // returned when the call threw.
                SwingWorker<ConciliacaoRecebimentoRetorno, Void> worker = new SwingWorker<ConciliacaoRecebimentoRetorno, Void>() {
                    private UnicoMensagemUsuarioException erro;

                    @Override
                    protected ConciliacaoRecebimentoRetorno doInBackground() {

                        try {
                            // Unlike deletion, no session is passed. The items are the only
                            // argument.
                            return integracaoConciliacaoRecebimento.reenviarVendas(itensReenvio);
                        } catch (UnicoMensagemUsuarioException e) {
                            erro = e;
                        } catch (Throwable e) {
                            erro = new UnicoMensagemUsuarioException(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), e.getMessage(), e);
                        }

                        return null;
                    }

                    @Override
                    protected void done() {
                        // The progress dialog is hidden first, and then exactly one message is
                        // shown: the error, the failure text or the success balloon.
                        progresso.setVisible(false);

                        // An exception from the call is reported, and done returns before the
                        // result is examined.
                        if (erro != null) {
                            UnicoTratamentoExcecao.tratarErro(erro);
                            return;
                        }

                        ConciliacaoRecebimentoRetorno resultado = null;

                        try {
                            // get() yields the doInBackground value. If it throws, the error is
                            // only logged and resultado stays null, which the check below treats
                            // as a failure.
                            resultado = get();
                        } catch (Throwable e) {
                            UnicoTratamentoExcecao.logar(e);
                        }

                        // A null result or isSucesso false becomes an error. Its text is the
                        // returned mensagem when non-empty, else a fixed text; a failed result
                        // with an empty mensagem shows the fixed text.
                        if (resultado == null || !resultado.isSucesso()) {
                            UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""),
                                                                                                resultado != null && !Util.stringNullOrEmpty(resultado.getMensagem()) ? resultado.getMensagem()
                                                                                                                                                                       : ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));
                        } else {
                            // Success is shown as an information balloon anchored on the form
                            // panel. This path does not refilter the grid.
                            MensagemSistema.showMensagemBalaoInformacao(getFormPanel(), NfseManagerView.IIiiIiiiiIIii(""));
                        }
                    }
                };

                worker.execute();
                progresso.setVisible(true);
            });
        }
        return this.btnReenviarVendas;
    }

    /**
     * Opens, or reuses, a receivable window prefilled from the record: dates, absolute value,
     * origin id, acquirer entity and observation. The window is stamped with origin type -31.
     */
    private void abreTelaGeraFinanceiro(ConciliacaoRecebimento selecionado) throws UnicoMensagemUsuarioException {
        FinanceiroTransacao financeiro = null;

        boolean janelaAberta = false;
        // Searches open receivable windows for one in mode 0, of type RECEBER, whose object
        // carries origin type -31, the value this method stamps below. Repeated clicks therefore
        // refill the same window instead of opening another.
        List<Janela> listaTransacoesFinanceiro = TrabalharComFrame.getListaJanelaPorInstancia(FinanceiroTransacao.class);
        if (!Util.listNullOrEmpty(listaTransacoesFinanceiro)) {
            for (Janela janela : listaTransacoesFinanceiro) {
                FinanceiroTransacao transacaoAberta = (FinanceiroTransacao) janela;

                if (transacaoAberta.getModo() == 0 && transacaoAberta.getTipoFinanceiro().equals(TipoFinanceiro.RECEBER)
                        && transacaoAberta.getFormPanel().getObjeto().getTipoOrigem().intValue() == -31) {
                    financeiro = transacaoAberta;
                    janelaAberta = true;
                    break;
                }
            }
        }

        if (financeiro == null) {
            // A new window is created only when no matching open one was found. It passes true as
            // the last argument, where the view action passes false.
            financeiro = new FinanceiroTransacao(null, ImportarPedidoRN.IIiiIiiiiIIii(""), TipoFinanceiro.RECEBER, true);
        }

        // The form gets default values before it is shown. Sale date fills emission and entry;
        // forecast date fills due date and reference date.
        financeiro.getFormPanel().getTxtEmissao().setValorDefault(selecionado.getDataVenda());
        financeiro.getFormPanel().getTxtEntrada().setValorDefault(selecionado.getDataVenda());
        financeiro.getFormPanel().getTxtVencimento().setValorDefault(selecionado.getDataPrevisao());
        financeiro.getFormPanel().getTxtDataReferencia().setValorDefault(selecionado.getDataPrevisao());

        // The value is always shown positive. A gross value of -150.00 becomes 150.00, and 150.00
        // stays as it is.
        int res = selecionado.getValorBruto().compareTo(BigDecimal.ZERO);

        if (res < 0) {
            financeiro.getFormPanel().getTxtValor().setValorDefault(selecionado.getValorBruto().abs());
        } else {
            financeiro.getFormPanel().getTxtValor().setValorDefault(selecionado.getValorBruto());
        }

        // Links the receivable to the reconciliation record by storing the record id as origin id.
        financeiro.getFormPanel().getObjeto().setIdOrigem(selecionado.getId());

        String descricaoOperadora = "";
        // With an operator id, its description is looked up for the observation text. The acquirer
        // entity found for the same code becomes the default entity, but only when the id is
        // non-zero.
        if (!Util.longNullOuZero(selecionado.getIdOperadoraConciflex())) {

            OperadoraConciflex operadora = OperadoraConciflexRN.getInstance().buscarOperadoraPorCodigo(selecionado.getIdOperadoraConciflex().intValue());
            if (operadora != null) {
                descricaoOperadora = operadora.getDescricao();
            }

            Long idAdquirente = null;
            idAdquirente = EntidadeRN.getInstance().getIdAdquirentePorCodigoOperadoraConciflex(selecionado.getIdOperadoraConciflex().intValue());
            if (!Util.longNullOuZero(idAdquirente)) {
                financeiro.getFormPanel().getTxtEntidade().setValorDefault(idAdquirente);
            }
        }

        // Debit records copy their own observations. Other records get a composed text built from
        // payment form, operator and brand.
        if (EnumSimNao.SIM.equals(selecionado.getLancamentoDebito())) {
            financeiro.getFormPanel().getTxtObservacao().setValorDefault(selecionado.getObservacoes());
        } else {
            String descricaoBandeira = "";
            if (!Util.longNullOuZero(selecionado.getIdBandeiraConciflex())) {
                BandeiraConciflex bandeira = BandeiraConciflexRN.getInstance().buscarBandeiraPorCodigo(selecionado.getIdBandeiraConciflex().intValue());
                if (bandeira != null) {
                    descricaoBandeira = bandeira.getDescricao();
                }
            }

            // The payment-form part is empty when the record has none; otherwise it is wrapped in
            // a prefix and a suffix text.
            String strTipoFinanceiro = "";
            strTipoFinanceiro = selecionado.getFormaPagamentoConciflex() != null ? (new StringBuilder().insert(0, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).append(selecionado.getFormaPagamentoConciflex().getDescricao()).append(ImportarPedidoRN.IIiiIiiiiIIii("")).toString())
                                                                                 : "";

            // Operator, then brand, are appended only when their descriptions are non-empty, each
            // behind its own prefix. With a payment form and operator found but no brand, the
            // result is form part plus operator part.
            String operadoraBandeira = new StringBuilder().insert(0, strTipoFinanceiro)
                                                          .append(!descricaoOperadora.isEmpty() ? (new StringBuilder().insert(0, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).append(descricaoOperadora).toString())
                                                                                                : "")
                                                          .toString();

            operadoraBandeira = new StringBuilder().insert(0, operadoraBandeira)
                                                   .append(!descricaoBandeira.isEmpty() ? (new StringBuilder().insert(0, ImportarPedidoRN.IIiiIiiiiIIii("")).append(descricaoBandeira).toString())
                                                                                        : "")
                                                   .toString();

            // One more prefix text is placed before the whole composed string.
            financeiro.getFormPanel().getTxtObservacao().setValorDefault(new StringBuilder().insert(0, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).append(operadoraBandeira).toString());
        }

        // Stamped after the defaults. This is the marker the reuse search at the top of this
        // method looks for on later calls.
        financeiro.getFormPanel().getObjeto().setTipoOrigem(-31);

        // Mode 0 is set before showing, and it is also the mode the reuse search requires.
        financeiro.setModo(0);
        financeiro.getFormPanel().eventoMostraFormPanel(financeiro);
        financeiro.eventoExibirTransacao();

        // Only a newly added window gets the close listener, which refilters the grid. A reused
        // window is just activated by id and gets no new listener.
        if (!janelaAberta) {
            TrabalharComFrame.addDocument(financeiro).addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent e) {
                    super.documentComponentClosed(e);
                    getFormPanel().filtrarGrid();
                }
            });
        } else {
            TrabalharComFrame.activeDocument(financeiro.getId());
        }
    }

    /**
     * Opens, or reuses, a BANCOS bank-entry window and fills it from the record and the optional
     * origin account.
     */
    private void abreTelaGeraLancamentoContaCorrente(ContaCorrente contaCorrente, ConciliacaoRecebimento selecionado) throws UnicoMensagemUsuarioException {
        ContaCorrenteLancamentoTransacao contaCorrenteTransacao = null;

        boolean janelaAberta = false;
        // Takes the first open BANCOS window in mode 0. There is no origin marker here, so any
        // such window, including one the user opened, is reused and its fields overwritten.
        List<Janela> listaTransacoesContaCorrente = TrabalharComFrame.getListaJanelaPorInstancia(ContaCorrenteLancamentoTransacao.class);
        if (!Util.listNullOrEmpty(listaTransacoesContaCorrente)) {
            for (Janela janela : listaTransacoesContaCorrente) {
                ContaCorrenteLancamentoTransacao transacaoAberta = (ContaCorrenteLancamentoTransacao) janela;

                if (transacaoAberta.getModo() == 0 && transacaoAberta.getTipoContaCorrente().equals(TipoContaCorrente.BANCOS)) {
                    contaCorrenteTransacao = transacaoAberta;
                    janelaAberta = true;
                    break;
                }
            }
        }

        if (contaCorrenteTransacao == null) {
            // Created only when no reusable window was found; the title is a fixed text followed
            // by TipoContaCorrente.BANCOS.
            contaCorrenteTransacao = new ContaCorrenteLancamentoTransacao(null,
                                                                          new StringBuilder().append(ImportarPedidoRN.IIiiIiiiiIIii("")).append(TipoContaCorrente.BANCOS).toString(),
                                                                          TipoContaCorrente.BANCOS);
        }

        // Unlike the receivable path, the form is shown first and the values are set afterwards as
        // plain values, not defaults.
        contaCorrenteTransacao.setModo(0);
        contaCorrenteTransacao.getFormPanel().eventoMostraFormPanel(contaCorrenteTransacao);
        contaCorrenteTransacao.eventoExibirTransacao();
        // The operation combo is set to 1. The origin account is set only when one was found from
        // bank code, agency and account.
        contaCorrenteTransacao.getFormPanel().getComboOperacao().setValor(1);
        if (contaCorrente != null) {
            contaCorrenteTransacao.getFormPanel().getComboOrigem().setValor(contaCorrente.getId());
        }
        // Links the new entry to the reconciliation record through idConciliacaoRecebimento.
        contaCorrenteTransacao.getFormPanel().getObjeto().setIdConciliacaoRecebimento(selecionado.getId());
        contaCorrenteTransacao.getFormPanel().getComboData().setValor(selecionado.getDataVenda());
        // Uses the sale date and the absolute gross value, so -80.00 is entered as 80.00.
        contaCorrenteTransacao.getFormPanel().getTxtValor().setValor(selecionado.getValorBruto().abs());
        // The history uses the record's observations, or a fixed text when they are null or empty.
        boolean historicoVazio = Util.stringNullOrEmpty(selecionado.getObservacoes());
        if (!historicoVazio) {
            contaCorrenteTransacao.getFormPanel().getTxtHistorico().setValor(selecionado.getObservacoes());
        } else {
            contaCorrenteTransacao.getFormPanel().getTxtHistorico().setValor(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        }

        // As in the receivable path, only a newly added window refilters the grid on close; a
        // reused one is brought to the front by id.
        if (!janelaAberta) {
            TrabalharComFrame.addDocument(contaCorrenteTransacao).addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent e) {
                    super.documentComponentClosed(e);
                    getFormPanel().filtrarGrid();
                }
            });
        } else {
            TrabalharComFrame.activeDocument(contaCorrenteTransacao.getId());
        }
    }
}
