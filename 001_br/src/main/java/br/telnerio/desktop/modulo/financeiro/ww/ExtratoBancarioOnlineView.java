/*
 * Loads one checking account's bank statement for a date range from an online banking service,
 * lists its movements in a filterable table next to the account's current, limit and blocked
 * balances, and lets the user change each movement's reconciliation status. Loading goes through
 * carregarExtratoAPI, which fills movimentosCarregados; filtraTable then copies that list, applies
 * the status combo and rebuilds the table model wrapped by the quick filter field. Each action
 * button reads the checked rows through getLancamentosSelecionados, which rejects rows in a status
 * the action does not accept. The handlers edit those movement objects in place, pass them to
 * conciliarLancamentosPorProcessamento and then call executaListenerConciliacao. setContaCorrente
 * must be called before loading, because loading does nothing while the account is null.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaStatus;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoSaldo;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.TableCellRenderer;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Panel whose components are created lazily by their getters. The constructor's initComponents
 * call reaches every getter, so all widgets exist once construction ends. The table rows and the
 * action state live in ConciliacaoBancariaMovimento objects; the panel's own generic type is not
 * used by the code shown here.
 */
public class ExtratoBancarioOnlineView extends UnicoFormPanel<ContaCorrenteLancamento> {

    private UnicoDateField editDataInicialExtratoAPI;
    private UnicoDateField editDataFinalExtratoAPI;
    private UnicoButton botaoBuscarExtratoAPI;

    private UnicoButton botaoIncluirLancamento;
    private UnicoButton botaoDesconciliarLancamento;
    private UnicoButton botaoConciliarLancamento;
    private UnicoButton botaoConciliarLancamentoComVarios;
    private UnicoButton botaoHistorico;

    private UnicoFormPanel panelSaldoOnline;
    private UnicoNumberField editSaldoOnline;
    private UnicoNumberField editSaldoLimiteOnline;
    private UnicoNumberField editSaldoBloqueadoOnline;
    private UnicoLabel labelAdicaoSubtracaoSaldo;
    private UnicoLabel labelAdicaoSaldoLimite;
    private UnicoLabel labelAdicaoSaldoBloqueado;
    
    /**
     * Unfiltered result of the last load, or null after a failed load. filtraTable copies this
     * list rather than filtering it, but the copy holds the same movement objects, so the status
     * and selection changes made by the buttons also show here and survive a change of the combo
     * filter.
     */
    private List<ConciliacaoBancariaMovimento> movimentosCarregados;
    private UnicoTable<ConciliacaoBancariaMovimento> tableMovimentos;
    private UnicoEnumComboBox<ConciliacaoBancariaStatus> comboSituacao;
    private QuickTableFilterField txtFiltro;

    /**
     * Account whose statement is shown. While it is null, carregarExtratoAPI leaves every field
     * unchanged and getIdContaCorrente returns null.
     */
    private ContaCorrente contaCorrente;

    public ExtratoBancarioOnlineView(){        
        initComponents();
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    /**
     * Null-tolerant id lookup used for the processing calls. The Desconciliar, ComVarios and
     * Historico handlers read contaCorrente.getId() directly instead.
     */
    private Long getIdContaCorrente(){
        if(contaCorrente != null){
            return contaCorrente.getId();
        }

        return null;
    }

    /**
     * Fills a missing bound from the other one within the same month. If only the final date is
     * given and it is the 20th of a month, the initial date becomes the 1st of that month. If only
     * the initial date is given and it falls in a 30-day month, the final date becomes the 30th.
     * When both are null the method returns without touching the fields. The load then runs
     * synchronously on the caller's thread, with no progress window, and its validation errors
     * reach the caller.
     */
    public void setPeriodo(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        if(dataInicial == null && dataFinal == null){
            return;
        }

        if(dataInicial == null){
            dataInicial = dataFinal.withDayOfMonth(1);
        }

        if(dataFinal == null){
            dataFinal = dataInicial.with(TemporalAdjusters.lastDayOfMonth());
        }

        this.getEditDataInicialExtratoAPI().setLocalDate(dataInicial);
        this.getEditDataFinalExtratoAPI().setLocalDate(dataFinal);

        carregarExtratoAPI();
    }

    /**
     * Builds the layout: a filter row with the two dates and the search button, the balance panel,
     * and the table with its text and status filters and the five action buttons. getTxtFiltro
     * binds to the table model, so the table is first created while panelFiltro is being filled,
     * before setTable attaches it to the button panel. packAllForms runs last so that it sizes
     * forms that are already complete.
     */
    private void initComponents() {
        this.setLayout(new BorderLayout());

        UnicoForm formFiltroLinha1 = new UnicoForm();
        formFiltroLinha1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getEditDataInicialExtratoAPI(), 15, false);
        formFiltroLinha1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getEditDataFinalExtratoAPI(), 15, false);
        formFiltroLinha1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), this.getBotaoBuscarExtratoAPI(), 25, true);

        UnicoFormPanel panelForm = new UnicoFormPanel();
        panelForm.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), formFiltroLinha1, true);

        UnicoPanel panelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        panelFiltro.add(new UnicoLabel(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        panelFiltro.add(this.getTxtFiltro());
        panelFiltro.add(new UnicoLabel(ActionEncerrarMdfe.IIiiIiiiiIIii("")));
        panelFiltro.add(this.getComboSituacao());

        UnicoPanel panelTabela = new UnicoPanel(new BorderLayout());
        panelTabela.setTitulo("");
        panelTabela.add(panelForm, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        panelTabela.add(this.getPanelSaldoOnline(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));

        UnicoTableBotoesPanel tableBotoesPanelExtratoAPI = new UnicoTableBotoesPanel();
        tableBotoesPanelExtratoAPI.setLarguraPadraoBotao(100);

        tableBotoesPanelExtratoAPI.add(panelFiltro, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        tableBotoesPanelExtratoAPI.addBotao(this.getBotaoConciliarLancamento());
        tableBotoesPanelExtratoAPI.addBotao(this.getBotaoIncluirLancamento());
        tableBotoesPanelExtratoAPI.addBotao(this.getBotaoDesconciliarLancamento());
        tableBotoesPanelExtratoAPI.addBotao(this.getBotaoConciliarLancamentoComVarios());
        tableBotoesPanelExtratoAPI.addBotao(this.getBotaoHistorico());
        tableBotoesPanelExtratoAPI.setTable(this.getTableMovimentos(), 22, 30);

        this.add(panelTabela, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        this.add(tableBotoesPanelExtratoAPI, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

        packAllForms();
    }

    /**
     * Shows the wait cursor around the load. The finally block restores the default cursor even
     * when starting the load throws.
     */
    public UnicoButton getBotaoBuscarExtratoAPI() {
        if (botaoBuscarExtratoAPI == null) {
            botaoBuscarExtratoAPI = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);

            botaoBuscarExtratoAPI.addActionListener(event -> {
                try {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    carregarExtratoAPIProgresso();
                } finally {
                    this.setCursor(Cursor.getDefaultCursor());
                }
            });
        }

        return botaoBuscarExtratoAPI;
    }

    /**
     * Runs the load on a SwingWorker thread while a progress window is shown. The window ignores
     * the close button, so it cannot be dismissed while the load runs. done hides the window first
     * and then calls get, which rethrows any failure from doInBackground, including the validation
     * exceptions, wrapped in ExecutionException. That exception goes to tratarErroSwingWorker.
     */
    private void carregarExtratoAPIProgresso(){
        JanelaProgresso progresso = new JanelaProgresso(true);
        progresso.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        progresso.setTitle(ActionEncerrarMdfe.IIiiIiiiiIIii(""));

        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                carregarExtratoAPI();

                return true;
            }

            @Override
            protected void done() {
                try {
                    progresso.setVisible(false);
                    get();
                }catch (InterruptedException | ExecutionException e) {
                    UnicoTratamentoExcecao.tratarErroSwingWorker(e);
                }
            }
        };

        // The worker is started before the window is shown, so the load is already under way even
        // if showing the window blocks.
        worker.execute();
        progresso.setVisible(true);
    }

    /**
     * Validates the date fields before any remote call: a missing bound or an initial date later
     * than the final date throws a user message, and nothing is fetched or cleared. The statement
     * and the balance are fetched in one try block. If either call fails, the movements are set to
     * null and the error is shown, so the table empties and all three balances reset to zero, even
     * when the statement itself had arrived. Only the main balance sign label is recolored here.
     */
    final void carregarExtratoAPI() throws UnicoMensagemUsuarioException {
        if (contaCorrente != null) {
            LocalDate dataInicial = this.getEditDataInicialExtratoAPI().getLocalDate();
            LocalDate dataFinal = this.getEditDataFinalExtratoAPI().getLocalDate();

            if (dataInicial == null) {
                throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            }

            if (dataFinal == null) {
                throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            }

            if (dataInicial.isAfter(dataFinal)) {
                throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            }

            BancoOnlineRetornoSaldo saldoOnline = null;

            try {
                this.movimentosCarregados = ContaCorrenteLancamentoRN.getInstance().buscarExtratoParaConciliacaoOnLine(
                        Contexto.getInstance().getSessao(), this.contaCorrente, dataInicial, dataFinal);
                saldoOnline = ContaCorrenteRN.getInstance().buscarSaldoContaCorrenteOnLine(
                        Contexto.getInstance().getSessao(), this.contaCorrente);
            } catch (UnicoMensagemUsuarioException eException){
                this.movimentosCarregados = null;

                UnicoTratamentoExcecao.tratarErro(eException);
            }

            // Runs on whichever thread called this method. filtraTable defers the table rebuild to
            // the event thread itself.
            filtraTable();

            if(saldoOnline != null){
                this.getEditSaldoOnline().setValor(saldoOnline.getSaldo());
                this.getEditSaldoLimiteOnline().setValor(saldoOnline.getSaldoLimite());
                this.getEditSaldoBloqueadoOnline().setValor(saldoOnline.getSaldoBloqueado());

                // A negative balance, such as -150.00, gets the red label text and color. Zero or
                // any positive value gets the green variant.
                if(saldoOnline.getSaldo().compareTo(BigDecimal.ZERO) < 0){
                    this.getLabelAdicaoSubtracaoSaldo().setText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                    this.getLabelAdicaoSubtracaoSaldo().setForeground(UnicoPaletaCor.RED.getVibrante());
                }else{
                    this.getLabelAdicaoSubtracaoSaldo().setText(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                    this.getLabelAdicaoSubtracaoSaldo().setForeground(UnicoPaletaCor.GREEN.getVibrante());
                }
            }else{
                this.getEditSaldoOnline().setValor(BigDecimal.ZERO);
                this.getEditSaldoLimiteOnline().setValor(BigDecimal.ZERO);
                this.getEditSaldoBloqueadoOnline().setValor(BigDecimal.ZERO);
            }
        }
    }

    /**
     * Builds the table with status-based row coloring. The renderer looks only at view column
     * index 7, the eighth column defined in getColunasTableMovimentos. Status NAO_LOCALIZADO gives
     * yellow, NAO_CONCILIADO gives gray, and any other status gives green. Every other column is
     * white, and selected rows keep the table's selection colors.
     */
    public UnicoTable<ConciliacaoBancariaMovimento> getTableMovimentos() {
        if (tableMovimentos == null) {
            tableMovimentos = new UnicoTable<ConciliacaoBancariaMovimento>(getColunasTableMovimentos(), true) {
                // Colors the status column according to the reconciliation state
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                    if (!isRowSelected(rowIndex)) {
                        if (vColIndex == 7) {
                            if (getValueAt(rowIndex, vColIndex).equals(ConciliacaoBancariaStatus.NAO_LOCALIZADO))
                                c.setBackground(UnicoPaletaCor.YELLOW.getCor());
                            else if (getValueAt(rowIndex, vColIndex).equals(ConciliacaoBancariaStatus.NAO_CONCILIADO))
                                c.setBackground(UnicoPaletaCor.GRAY.getCor());
                            else
                                c.setBackground(UnicoPaletaCor.GREEN.getCor());
                        } else
                            c.setBackground(Color.WHITE);
                        c.setForeground(Color.BLACK);
                    }
                    return c;
                }
            };
            // Mode 0 is ListSelectionModel.SINGLE_SELECTION. The history button reads one selected
            // row, while bulk actions rely on the check-box column instead of the row selection.
            tableMovimentos.setSelectionMode(0);
            tableMovimentos.setRowHeight(20);
            // Runs after the field is assigned, so the getTableMovimentos calls inside
            // configuraFiltroTable return this table instead of building another one.
            this.configuraFiltroTable();
        }
        return tableMovimentos;
    }

    /**
     * Puts a select-all check box in the header of column 0 and keeps the selection when the data
     * is refreshed, then applies the column widths. A JTable by default rebuilds its columns when
     * setModel is called, which would drop this header and these widths, so filtraTable calls this
     * method again after every model swap.
     */
    private void configuraFiltroTable() {
        UnicoCheckboxTableHeader headerExtrato = new UnicoCheckboxTableHeader(getTableMovimentos());
        headerExtrato.setPermanecerSelecaoAoAtualizar(true);

        this.getTableMovimentos().getColumnModel().getColumn(0).setHeaderRenderer(headerExtrato);
        this.getTableMovimentos().getColumnModel().getColumn(0).setIdentifier("");
        this.getTableMovimentos().getColumnModel().getColumn(0).setPreferredWidth(30);
        this.getTableMovimentos().getColumnModel().getColumn(0).setMaxWidth(30);
        this.getTableMovimentos().getColumnModel().getColumn(1).setPreferredWidth(250);
        this.getTableMovimentos().getColumnModel().getColumn(2).setPreferredWidth(100);
        this.getTableMovimentos().getColumnModel().getColumn(2).setMaxWidth(120);
        this.getTableMovimentos().getColumnModel().getColumn(3).setPreferredWidth(600);
        this.getTableMovimentos().getColumnModel().getColumn(4).setPreferredWidth(120);
        this.getTableMovimentos().getColumnModel().getColumn(5).setPreferredWidth(120);
        this.getTableMovimentos().getColumnModel().getColumn(6).setPreferredWidth(120);
        this.getTableMovimentos().getColumnModel().getColumn(7).setPreferredWidth(100);
    }

    /**
     * Defines eight columns in display order. Index 0 is the boolean check column with a check-box
     * renderer and editor, which marks rows for getLancamentosSelecionados. Index 2 is rendered as
     * a date, indices 4 to 6 as decimals with two places, and index 7 is the column the renderer
     * colors by status.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableMovimentos() {
        BooleanCheckBoxCellRenderer booleanRender = new BooleanCheckBoxCellRenderer();
        BooleanCheckBoxCellEditor booleanEditor = new BooleanCheckBoxCellEditor();
        BigDecimalCellRenderer cellRendererTipos = new BigDecimalCellRenderer(2);
        DateCellRenderer cellRendererData = new DateCellRenderer();

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), "", 30, booleanRender, booleanEditor));
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 150));
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 100, cellRendererData));
        colunas.add(new UnicoTableModelTwoColuna("", ActionEncerrarMdfe.IIiiIiiiiIIii(""), 400));
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 80, cellRendererTipos));
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 80, cellRendererTipos));
        colunas.add(new UnicoTableModelTwoColuna("", LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 80, cellRendererTipos));
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), 100));
        return colunas;
    }

    /**
     * Quick text filter with wildcards enabled. It first wraps the table's initial model, and
     * filtraTable rebinds it to the new base model after every data reload. The table then
     * displays this field's display model, which is why row indices seen by the table must be
     * mapped back before the data source is read.
     */
    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            txtFiltro = new QuickTableFilterField();
            txtFiltro.setWildcardEnabled(true);
            txtFiltro.setObjectConverterManagerEnabled(true);
            txtFiltro.setTableModel(this.getTableMovimentos().getModelo());
            txtFiltro.setPreferredSize(new Dimension(400, 20));
        }
        return txtFiltro;
    }

    /**
     * Status filter over every value of the enum. It starts with no value, so all statuses are
     * shown. Each item event re-runs filtraTable on the data already loaded, without a new remote
     * call.
     */
    public UnicoEnumComboBox<ConciliacaoBancariaStatus> getComboSituacao() {
        if (comboSituacao == null) {
            comboSituacao = new UnicoEnumComboBox<>(ConciliacaoBancariaStatus.class, true, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            comboSituacao.setPreferredSize(new Dimension(170, 20));
            comboSituacao.setValor(null);
            comboSituacao.addItemListener(event -> filtraTable());
        }
        return comboSituacao;
    }

    /**
     * When filter text is present, it is cleared and this method pauses 500 ms before scheduling
     * the rebuild. The pause blocks the calling thread: the worker thread for a button load, or
     * the event thread for a combo change.
     */
    private void filtraTable(){
        if (!Util.stringNullOrEmpty(getTxtFiltro().getText())) {
            getTxtFiltro().setText("");
            Util.espera(500);
        }

        SwingUtilities.invokeLater(() -> {
            List<ConciliacaoBancariaMovimento> fonteDados = null;

            // With no movements loaded, the data source stays null and the table shows no rows.
            if(!Util.listNullOrEmpty(movimentosCarregados)){
                fonteDados = new ArrayList<>(movimentosCarregados);

                // Example: 10 movements are loaded, 3 of them NAO_LOCALIZADO, and the combo is set
                // to NAO_LOCALIZADO. The table source then holds those 3, and the action buttons
                // can act only on them.
                if (this.getComboSituacao().getValor() != null) {
                    fonteDados = fonteDados.stream().filter(
                            item -> item.getStatus().equals(this.getComboSituacao().getSelectedItem())).collect(Collectors.toList());
                }
            }

            this.getTableMovimentos().setFonteDados(fonteDados);
            this.getTableMovimentos().fireTableDataChanged();
            // The order matters: the filter field must wrap the new base model before its display
            // model is installed on the table. configuraFiltroTable then restores the columns that
            // setModel rebuilt.
            this.getTxtFiltro().setTableModel(getTableMovimentos().getModelo());
            this.getTableMovimentos().setModel(this.getTxtFiltro().getDisplayTableModel());
            configuraFiltroTable();
        });
    }

    /**
     * Defaults to the first day of the current month, as given by DataHoraFactory.
     */
    public UnicoDateField getEditDataInicialExtratoAPI() {
        if (editDataInicialExtratoAPI == null) {
            editDataInicialExtratoAPI = new UnicoDateField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            editDataInicialExtratoAPI.setLocalDate(DataHoraFactory.getLocalDateInicioMes());
        }

        return editDataInicialExtratoAPI;
    }

    /**
     * Defaults to the last day of the current month, as given by DataHoraFactory.
     */
    public UnicoDateField getEditDataFinalExtratoAPI() {
        if (editDataFinalExtratoAPI == null) {
            editDataFinalExtratoAPI = new UnicoDateField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            editDataFinalExtratoAPI.setLocalDate(DataHoraFactory.getLocalDateFimMes());
        }

        return editDataFinalExtratoAPI;
    }

    /**
     * Builds three groups, each made of a fixed caption, a sign label and a read-only number
     * field, for the balance, the limit and the blocked amount. The values are written only by
     * carregarExtratoAPI.
     */
    private UnicoFormPanel getPanelSaldoOnline() {
        if(panelSaldoOnline == null){
            panelSaldoOnline = new UnicoFormPanel();
            panelSaldoOnline.setTitulo(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));

            UnicoForm saldoOnline = new UnicoForm();
            saldoOnline.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, new UnicoLabel(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")), 55, false, false);
            saldoOnline.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, this.getLabelAdicaoSubtracaoSaldo(), 30, false, false);
            saldoOnline.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, this.getEditSaldoOnline() , 20, false, false);
            saldoOnline.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, new UnicoLabel(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")), 55, false, false);
            saldoOnline.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, this.getLabelAdicaoSaldoLimite(), 30, false, false);
            saldoOnline.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, this.getEditSaldoLimiteOnline() , 20, false, false);
            saldoOnline.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, new UnicoLabel(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")), 75, false, false);
            saldoOnline.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, this.getLabelAdicaoSaldoBloqueado(), 30, false, false);
            saldoOnline.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, this.getEditSaldoBloqueadoOnline() , 20, false, false);

            panelSaldoOnline.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), saldoOnline, true);
            panelSaldoOnline.packAllForms();
        }

        return panelSaldoOnline;
    }

    /**
     * The only sign label that carregarExtratoAPI recolors, switching it between the red and green
     * variants according to the balance's sign.
     */
    private UnicoLabel getLabelAdicaoSubtracaoSaldo() {
        if(labelAdicaoSubtracaoSaldo == null){
            labelAdicaoSubtracaoSaldo = new UnicoLabel();
            labelAdicaoSubtracaoSaldo.setUtilizarSufixoLabel(false);
            labelAdicaoSubtracaoSaldo.setText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            labelAdicaoSubtracaoSaldo.setForeground(UnicoPaletaCor.GREEN.getVibrante());
        }

        return labelAdicaoSubtracaoSaldo;
    }

    /**
     * Set once here and never changed afterwards by this class.
     */
    public UnicoLabel getLabelAdicaoSaldoLimite() {
        if(labelAdicaoSaldoLimite == null){
            labelAdicaoSaldoLimite = new UnicoLabel();
            labelAdicaoSaldoLimite.setUtilizarSufixoLabel(false);
            labelAdicaoSaldoLimite.setText(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            labelAdicaoSaldoLimite.setForeground(UnicoPaletaCor.GREEN.getVibrante());
        }

        return labelAdicaoSaldoLimite;
    }

    /**
     * Set once here and never changed afterwards by this class, like the limit label.
     */
    public UnicoLabel getLabelAdicaoSaldoBloqueado() {
        if(labelAdicaoSaldoBloqueado == null){
            labelAdicaoSaldoBloqueado = new UnicoLabel();
            labelAdicaoSaldoBloqueado.setUtilizarSufixoLabel(false);
            labelAdicaoSaldoBloqueado.setText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            labelAdicaoSaldoBloqueado.setForeground(UnicoPaletaCor.GREEN.getVibrante());
        }

        return labelAdicaoSaldoBloqueado;
    }

    /**
     * Disabled so that the user cannot edit it. It shows the last fetched balance, or zero after a
     * failed or empty fetch.
     */
    public UnicoNumberField getEditSaldoOnline(){
        if (editSaldoOnline == null) {
            editSaldoOnline = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            editSaldoOnline.setEnabled(false);
        }

        return editSaldoOnline;
    }

    public UnicoNumberField getEditSaldoLimiteOnline(){
        if (editSaldoLimiteOnline == null) {
            editSaldoLimiteOnline = new UnicoNumberField("", LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            editSaldoLimiteOnline.setEnabled(false);
        }

        return editSaldoLimiteOnline;
    }

    public UnicoNumberField getEditSaldoBloqueadoOnline(){
        if (editSaldoBloqueadoOnline == null) {
            editSaldoBloqueadoOnline = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            editSaldoBloqueadoOnline.setEnabled(false);
        }

        return editSaldoBloqueadoOnline;
    }

    /**
     * Accepts checked rows whose status is NAO_LOCALIZADO or NAO_CONCILIADO. Any other checked
     * status, or no checked row at all, raises a user message through the catch block before any
     * change. removeRelacionamentoEvento runs on the whole selection first. The processing call
     * and the hook then run after both the single-row and the multi-row branch.
     */
    public UnicoButton getBotaoIncluirLancamento() {
        if (botaoIncluirLancamento == null) {
            botaoIncluirLancamento = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirLancamento.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = getLancamentosSelecionados(ConciliacaoBancariaStatus.NAO_LOCALIZADO, ConciliacaoBancariaStatus.NAO_CONCILIADO);
                    ContaCorrenteLancamentoRN.getInstance().removeRelacionamentoEvento(lancamentosSelecionados);
                    
                    if(lancamentosSelecionados.size() == 1){
                    	ConciliacaoBancariaMovimento movimento = lancamentosSelecionados.get(0);
                    	
                        // A NAO_CONCILIADO row already has a linked entry, so the user is asked to
                        // confirm first. Any answer other than 0 stops the handler, with no
                        // processing call.
                        if(movimento.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO) && continuarMesmoComLancamentosJaInclusos(lancamentosSelecionados) != 0){
                            return;
                        }

                        // Edits the movement's first linked entry, which requires
                        // getLancamentosConciliacao to hold at least one item.
                        JanelaContaCorrenteLancamento janelaContaCorrenteLancamento = new JanelaContaCorrenteLancamento(movimento.getLancamentosConciliacao().get(0));
                        janelaContaCorrenteLancamento.setSize(janelaContaCorrenteLancamento.getWidth() + 2, 450);
                        janelaContaCorrenteLancamento.setVisible(true);

                        if(janelaContaCorrenteLancamento.isOk()){
                            ContaCorrenteLancamento lancamento = janelaContaCorrenteLancamento.getObjeto();
                            // The id is cleared on the edited entry before it becomes the
                            // movement's only linked entry and the movement is marked CONCILIADO
                            // and changed.
                            lancamento.setId(null);

                            movimento.setLancamentosConciliacao(Collections.singletonList(lancamento));
                            movimento.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                            movimento.setSelecionado(false);
                            movimento.setAlterado(true);

                            getTableMovimentos().fireTableDataChanged();
                        }
                    }else{
                    	// The batch window is opened with the first selected row's movement type,
                    	// and its date and account plan are applied to every selected row.
                    	TipoMovimentoContabil tipoMovimento = lancamentosSelecionados.get(0).getTipoMovimento();

                        // Only the NAO_CONCILIADO rows are passed to the confirmation, so its
                        // detail lists just the movements that already have entries.
                        if(lancamentosSelecionados.stream().anyMatch(item -> item.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO)) &&
                                continuarMesmoComLancamentosJaInclusos(lancamentosSelecionados.stream().
                                        filter(item -> item.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO)).collect(Collectors.toList())) != 0){
                            return;
                        }

                        JanelaContaCorrenteLancamentoLote janelaConciliacaoLancamentoLoteVarios = new JanelaContaCorrenteLancamentoLote(tipoMovimento);
                        janelaConciliacaoLancamentoLoteVarios.setVisible(true);

                        if(janelaConciliacaoLancamentoLoteVarios.isOk()){
                            for(ConciliacaoBancariaMovimento movimento : lancamentosSelecionados){
                                ContaCorrenteLancamento lancamento = movimento.getLancamentosConciliacao().get(0);
                                lancamento.setId(null);
                                lancamento.setDataConciliacao(janelaConciliacaoLancamentoLoteVarios.getEditDataConciliacao().getLocalDate());

                                // The account plan from the window is copied only while the
                                // PLANO_DE_CONTAS feature is active. Otherwise each entry keeps
                                // its own plan.
                                if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
                                    movimento.getLancamentosConciliacao().get(0).setIdplanocontas(janelaConciliacaoLancamentoLoteVarios.getEditPlanoContas().getValor());
                                }

                                movimento.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                                movimento.setSelecionado(false);
                                movimento.setAlterado(true);
                            }

                            getTableMovimentos().fireTableDataChanged();
                        }
                    }

                    ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), getIdContaCorrente(), lancamentosSelecionados, false);

                    executaListenerConciliacao();
                } catch (UnicoMensagemUsuarioException eException) {
                    UnicoTratamentoExcecao.tratarErro(eException);
                }
            });
        }
        return botaoIncluirLancamento;
    }

    /**
     * Builds a main message whose variant depends on whether the list holds more than one
     * movement, plus a detail text from montaMensagemLancamentosJaInclusos. It returns the
     * dialog's answer unchanged, and both callers treat 0 as the choice to continue.
     */
    private int continuarMesmoComLancamentosJaInclusos(List<ConciliacaoBancariaMovimento> lancamentosSelecionados){
        StringBuilder mensagemPrincipal;

        if(lancamentosSelecionados.size() > 1){
            mensagemPrincipal = new StringBuilder().insert(0, LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).append(Util.lineSeparator).append(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }else{
            mensagemPrincipal = new StringBuilder().insert(0, LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).append(Util.lineSeparator).append(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }

        StringBuilder mensagemSecundaria = ContaCorrenteLancamentoRN.getInstance().montaMensagemLancamentosJaInclusos(lancamentosSelecionados);

        return JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(mensagemPrincipal.toString(), mensagemSecundaria.toString());
    }

    /**
     * Accepts only NAO_CONCILIADO rows and marks them CONCILIADO while keeping the entries already
     * linked to them. A checked row in any other status aborts the whole action before anything
     * changes.
     */
    public UnicoButton getBotaoConciliarLancamento() {
        if (botaoConciliarLancamento == null) {
            botaoConciliarLancamento = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoConciliarLancamento.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = getLancamentosSelecionados(ConciliacaoBancariaStatus.NAO_CONCILIADO);

                    if (!Util.listNullOrEmpty(lancamentosSelecionados)) {
                        for(ConciliacaoBancariaMovimento movimento : lancamentosSelecionados){
                            movimento.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                            movimento.setSelecionado(false);
                            movimento.setAlterado(true);
                        }

                        ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), getIdContaCorrente(), lancamentosSelecionados, false);
                    }

                    getTableMovimentos().fireTableDataChanged();
                    executaListenerConciliacao();
                } catch (UnicoMensagemUsuarioException eException) {
                    UnicoTratamentoExcecao.tratarErro(eException);
                }
            });
        }

        return botaoConciliarLancamento;
    }
    
    /**
     * Accepts CONCILIADO or NAO_CONCILIADO rows and moves them all to NAO_LOCALIZADO.
     */
    public UnicoButton getBotaoDesconciliarLancamento() {
        if (botaoDesconciliarLancamento == null) {
            botaoDesconciliarLancamento = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoDesconciliarLancamento.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = getLancamentosSelecionados(ConciliacaoBancariaStatus.CONCILIADO, ConciliacaoBancariaStatus.NAO_CONCILIADO);

                    if (!Util.listNullOrEmpty(lancamentosSelecionados)) {
                        for(ConciliacaoBancariaMovimento movimento : lancamentosSelecionados){
                            // A NAO_CONCILIADO row gets a new unsaved entry built from the
                            // movement's own account, type, date, value and description, replacing
                            // its linked list. A CONCILIADO row keeps the entries already linked
                            // to it.
                            if(movimento.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO)) {
                                ContaCorrenteLancamento lancamento = new ContaCorrenteLancamento();
                                lancamento.setIdcontacorrente(contaCorrente.getId());
                                lancamento.setTipo(movimento.getTipoMovimento().getId());
                                lancamento.setDatahora(DataHoraFactory.date2LocalDate(movimento.getData()));
                                lancamento.setValor(movimento.getValor());
                                lancamento.setHistorico(movimento.getDescricao());

                                movimento.setLancamentosConciliacao(Collections.singletonList(lancamento));
                            }

                            movimento.setStatus(ConciliacaoBancariaStatus.NAO_LOCALIZADO);
                            movimento.setSelecionado(false);
                            movimento.setAlterado(true);
                        }

                        ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), getIdContaCorrente(),
                                lancamentosSelecionados, false);
                    }

                    getTableMovimentos().fireTableDataChanged();
                    executaListenerConciliacao();
                } catch (UnicoMensagemUsuarioException eException) {
                    UnicoTratamentoExcecao.tratarErro(eException);
                }
            });
        }

        return botaoDesconciliarLancamento;
    }

    /**
     * Links every checked NAO_LOCALIZADO or NAO_CONCILIADO row to entries the user picks in the
     * multiple-reconciliation window. The ids from getIdsLancamentosJaUtilizados are passed to
     * that window. An empty selection or a cancelled window returns without a processing call.
     */
    public UnicoButton getBotaoConciliarLancamentoComVarios() {
        if (botaoConciliarLancamentoComVarios == null) {
            botaoConciliarLancamentoComVarios = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoConciliarLancamentoComVarios.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = getLancamentosSelecionados(ConciliacaoBancariaStatus.NAO_LOCALIZADO, ConciliacaoBancariaStatus.NAO_CONCILIADO);

                    if (Util.listNullOrEmpty(lancamentosSelecionados)) {
                        return;
                    }

                    JanelaConciliacaoLancamentoMultipla lancamentoConta = new JanelaConciliacaoLancamentoMultipla(this.contaCorrente.getId(),
                            lancamentosSelecionados, this.getIdsLancamentosJaUtilizados());
                    lancamentoConta.setVisible(true);

                    if (!lancamentoConta.isOk()) {
                        return;
                    }

                    for(ConciliacaoBancariaMovimento movimento : lancamentosSelecionados){
                        movimento.setSelecionado(false);
                        // Every selected movement receives the same list returned by the window.
                        movimento.setLancamentosConciliacao(lancamentoConta.getLancamentosSelecionados());
                        movimento.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                        movimento.setAlterado(true);
                    }

                    ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), getIdContaCorrente(), lancamentosSelecionados, false);

                    executaListenerConciliacao();
                } catch (UnicoMensagemUsuarioException eException) {
                    UnicoTratamentoExcecao.tratarErro(eException);
                }
            });
        }

        return botaoConciliarLancamentoComVarios;
    }

    /**
     * Opens the reconciliation history of the single selected row. Rows in status NAO_LOCALIZADO
     * are skipped silently.
     */
    public UnicoButton getBotaoHistorico() {
        if (botaoHistorico == null) {
            botaoHistorico = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            botaoHistorico.addActionListener(event -> {
                if (this.getTableMovimentos().getSelectedRow() >= 0) {
                    // The table shows the quick filter's display model, so the view row is first
                    // mapped to the row of the underlying model before that model's data source is
                    // indexed.
                    int modelRow = TableModelWrapperUtils.getActualRowAt(this.getTxtFiltro().getDisplayTableModel(),
                            this.getTableMovimentos().getSelectedRow(), UnicoTableModelTwo.class);
                    //noinspection unchecked
                    UnicoTableModelTwo<ConciliacaoBancariaMovimento> model = (UnicoTableModelTwo<ConciliacaoBancariaMovimento>) TableModelWrapperUtils.getActualTableModel(this.getTxtFiltro().getDisplayTableModel(),
                            UnicoTableModelTwo.class);
                    ConciliacaoBancariaMovimento movimento = model.getFonteDados().get(modelRow);

                    if(movimento != null){
                        if(movimento.getStatus().equals(ConciliacaoBancariaStatus.NAO_LOCALIZADO)){
                            return;
                        }

                        new JanelaHistoricoConciliacao(movimento, this.contaCorrente.getId()).setVisible(true);
                    }
                }
            });
        }
        return botaoHistorico;
    }    
    
	/**
	 * Called after every action that reaches the processing call. It is public and non-final, and
	 * its checked exception is caught by the button handlers and shown to the user.
	 */
	public void executaListenerConciliacao() throws UnicoMensagemUsuarioException {
		
	}
    
    /**
     * Reads the table's current data source, so it sees only the rows left by the status combo
     * filter, not movimentosCarregados. It collects the rows whose check box is marked. Example:
     * with one NAO_CONCILIADO row and one CONCILIADO row checked, a call allowing only
     * NAO_CONCILIADO throws a message listing the allowed statuses, and the caller changes
     * nothing. The method never returns an empty list: no checked row also throws.
     */
    @SuppressWarnings("unchecked")
    private List<ConciliacaoBancariaMovimento> getLancamentosSelecionados(ConciliacaoBancariaStatus... statusObrigatorios) throws UnicoMensagemUsuarioException {
        List<ConciliacaoBancariaMovimento> selecionados = new ArrayList<>();
        List<ConciliacaoBancariaMovimento> resultadoBanco = this.getTableMovimentos().getFonteDados();

        if(!Util.listNullOrEmpty(resultadoBanco)) {
            for (ConciliacaoBancariaMovimento item : resultadoBanco) {
                if (item.isSelecionado()) {

                    // The check is skipped only when the array itself is null. A call with no
                    // arguments passes an empty array, which rejects every checked row.
                    if (statusObrigatorios != null) {
                        boolean obrigatorio = Arrays.stream(statusObrigatorios).
                                anyMatch(statusObrigatorio -> statusObrigatorio.equals(item.getStatus()));
                        if (!obrigatorio) {
                            throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                                    new StringBuilder().insert(0, ActionEncerrarMdfe.IIiiIiiiiIIii("")).append(Util.list2String(Arrays.asList(statusObrigatorios), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))).append(ActionEncerrarMdfe.IIiiIiiiiIIii("")).toString());
                        }
                    }

                    selecionados.add(item);
                }
            }
        }

        if(Util.listNullOrEmpty(selecionados)){
            throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }

        return selecionados;
    }

    /**
     * Collects the ids of entries already linked to movements in the table's current source.
     * Movements that are NAO_LOCALIZADO or have no linked entries are skipped, as are null or zero
     * ids. Example: a CONCILIADO movement linked to ids 5 and 0, a NAO_CONCILIADO one linked to 7
     * and a NAO_LOCALIZADO one linked to 9 give [5, 7]. No distinct step is applied, so an id
     * linked to several movements appears once for each of them.
     */
    private List<Long> getIdsLancamentosJaUtilizados(){
        List<Long> idsRetornar = new ArrayList<>();
        List<ConciliacaoBancariaMovimento> resultadoBanco = this.getTableMovimentos().getFonteDados();

        if(!Util.listNullOrEmpty(resultadoBanco)){
            idsRetornar = resultadoBanco.stream().filter(item -> !(ConciliacaoBancariaStatus.NAO_LOCALIZADO.equals(item.getStatus()) || Util.listNullOrEmpty(item.getLancamentosConciliacao()))).map(ConciliacaoBancariaMovimento::getLancamentosConciliacao).
                    flatMap(Collection::stream).map(ContaCorrenteLancamento::getId).filter(item -> !Util.longNullOuZero(item)).collect(Collectors.toList());
        }

        return idsRetornar;
    }
}
