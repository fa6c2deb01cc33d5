/*
 * Builds a desktop window that generates a DRE report for the chosen branches (filiais) and a
 * required period, shows it as a tree table, and sends it to a print output. The generate button
 * starts gerarRelatorio, which runs DRERN.montaDRE on a SwingWorker, stores the result in the dre
 * field and then calls preencherTreeViewDRE. That method turns each DRE section into tree rows,
 * through criarUnicoTreeTableRow and getValoresColunas, and installs a model from
 * getTreeTableModel. Double-clicking a styled row opens a payment-method window or a detail
 * window. Printing goes through executar, which reuses the stored dre and waits on the
 * execucaoWorkerCompleta flag before building a Remessa.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewerLimiteLinhasExcelException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRE;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustoOperacional;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDespesaOperacional;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREImposto;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREPeriodo;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DREReceitaOperacionalBruta;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRERelatorio;
import br.telnerio.commons.modulo.vendas.regranegocio.DRERN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.financeiro.ww.JanelaConfiguracaoDRE;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.tree.UnicoManualTreeTableModel;
import br.telnerio.desktop.tree.UnicoManualTreeTablePanel;
import br.telnerio.desktop.tree.UnicoTreeTableRow;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.pane.CollapsiblePane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingWorker;

public class DREView extends Janela {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoEscolhaEmpresaFilial comboFilial;
    private UnicoForm form;
    private CollapsiblePane paneFiltros;
    /**
     * Created lazily by getTreeTablePanel. Its mouse listeners read the DREViewValorLinha attached
     * to each row to decide the cursor and the click action.
     */
    UnicoManualTreeTablePanel treeTablePanel;
    private UnicoButton btnGerar;
    private UnicoButton btnImprimirRelatorio;
    private UnicoButton btnConfiguracao;
    /**
     * Set to false when generation starts and to true in the worker's done(). executar loops on it
     * before printing, so this is the only signal that the background build has finished.
     */
    boolean execucaoWorkerCompleta = false;
    /**
     * Holds the last DRE that finished building. It is null before the first generation, and it is
     * set back to null at the start of each run. If montaDRE throws, it stays null, so executar
     * starts a new generation instead of printing old data.
     */
    DRE dre = null;
    /**
     * Progress step shared with the CustoProdutoListener in gerarRelatorio. It is reset to 1 when
     * a new total is announced and goes up by one on each update.
     */
    int cont = 1;

    public DREView() {
        // The parent window is built with a null owner and localized texts. Components must exist
        // before configurarBotoes adds the action buttons, which is why montarComponentesNaTela
        // runs first.
        super(null, Controle.IIiiIiiiiIIii(""),
                TemaCorUtil.IIiiIiiiiIIii(""));
        montarComponentesNaTela();
        configurarBotoes();
    }

    /**
     * Lazily creates the generate button and wires it to gerarRelatorio. The button is registered
     * only once because of the null check, so the F10 shortcut is also bound only once.
     */
    public UnicoButton getBtnGerar() {
        if (btnGerar == null) {
            btnGerar = new UnicoButton(Controle.IIiiIiiiiIIii(""),
                    TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnGerar.setNomeAcao(Controle.IIiiIiiiiIIii(""));
            btnGerar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evento) {
                    gerarRelatorio();
                }
            });
            // VK_F10 & 127 leaves the key code unchanged, because F10's code fits in seven bits.
            // The shortcut therefore fires the same action as a button click.
            configuraTeclaAtalho(KeyEvent.VK_F10 & 127, btnGerar.getActionPerformed());
        }
        return btnGerar;
    }

    /**
     * Lazily creates the print button, which runs imprimirRelatorio and is bound to F11. VK_F11 &
     * 127 also leaves the key code unchanged.
     */
    public UnicoButton getBtnImprimirRelatorio() {
        if (btnImprimirRelatorio == null) {
            btnImprimirRelatorio = new UnicoButton(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    Controle.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnImprimirRelatorio.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
            btnImprimirRelatorio.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evento) {
                    imprimirRelatorio();
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_F11 & 127, btnImprimirRelatorio.getActionPerformed());
        }
        return btnImprimirRelatorio;
    }

    /**
     * Configuration button. Each click constructs a new JanelaConfiguracaoDRE, and no reference to
     * it is kept here.
     */
    public UnicoButton getBtnConfiguracao() {
        if (btnConfiguracao == null) {
            btnConfiguracao = new UnicoButton(Controle.IIiiIiiiiIIii(""),
                    TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            btnConfiguracao.addActionListener(evento -> {
                new JanelaConfiguracaoDRE();
            });
        }
        return btnConfiguracao;
    }

    /**
     * Order of the calls sets the order of the buttons in the action bar: generate, then print,
     * then configuration.
     */
    public void configurarBotoes() {
        addButtonAcao(getBtnGerar());
        addButtonAcao(getBtnImprimirRelatorio());
        addButtonAcao(getBtnConfiguracao());
    }

    /**
     * Branch selector. Its getFiliais() result feeds cost validation, DRE building, the Simples
     * Nacional / other-regime flags and the printed report.
     */
    final UnicoEscolhaEmpresaFilial getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoEscolhaEmpresaFilial();
        }
        return comboFilial;
    }

    /**
     * The period is marked mandatory. Its start and end dates are read by generation, by the
     * payment-method drill-down and by printing.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setObrigatorio(true);
        }
        return editPeriodo;
    }

    public CollapsiblePane getPaneFiltros() {
        if (paneFiltros == null) {
            paneFiltros = new CollapsiblePane();
            paneFiltros.setTitle(Controle.IIiiIiiiiIIii(
                    ""));
            paneFiltros.setEmphasized(true);
        }
        return paneFiltros;
    }

    /**
     * Builds the filter form once, with the branch selector followed by the period component, and
     * packs it so the collapsible filter pane gets its preferred size.
     */
    public UnicoForm getFormParametros() {
        if (form == null) {
            form = new UnicoForm("");
            form.addFormComponente(
                    TemaCorUtil.IIiiIiiiiIIii(""), null,
                    getComboFilial(), 0, true);
            form.addFormComponente(
                    Controle.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(
                            ""),
                    getEditPeriodo(), 50, false, true);
            form.pack();
        }
        return form;
    }

    /**
     * Lazily creates the result tree table. Auto-resize is turned off so the fixed widths from
     * getTreeTableModel apply. Column reordering is blocked so that column 0 stays the
     * description. The component's own double-click handling is disabled so the mouse listener
     * below handles clicks.
     */
    public UnicoManualTreeTablePanel getTreeTablePanel() {
        if (treeTablePanel == null) {
            treeTablePanel = new UnicoManualTreeTablePanel();
            treeTablePanel.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            treeTablePanel.getTreeTable().getTableHeader().setReorderingAllowed(
                    false);
            treeTablePanel.getTreeTable().setDoubleClickEnabled(false);
            // Hover feedback: the cursor changes to a hand only over rows that acaoClickTreeTable
            // can open. Every other row, and empty space, get the default cursor.
            treeTablePanel.getTreeTable().addMouseMotionListener(
                    new MouseMotionAdapter() {
                        @Override
                        public void mouseMoved(MouseEvent e) {
                            int row = treeTablePanel.getTreeTable().rowAtPoint(
                                    e.getPoint());
                            if (row >= 0) {
                                UnicoTreeTableRow linha = (UnicoTreeTableRow) ((TreeTableModel) treeTablePanel.getTreeTable().
                                        getModel()).getRowAt(row);
                                if (linha != null) {
                                    DREViewValorLinha valor = (DREViewValorLinha) linha.getValor();
                                    // Given && binds tighter than ||, a row is clickable either as
                                    // a link with a non-empty detail list or as a payment-method
                                    // summary with a receita object. These are the same two cases
                                    // acaoClickTreeTable acts on.
                                    if (valor != null && (valor.isLink()
                                            && !Util.listNullOrEmpty(valor.getValoresDetalheDre()) || valor.isResumoPorMeioPagamento()
                                            && valor.getReceitaOperacionalBruta() != null)) {
                                        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR & 31));
                                    } else {
                                        setCursor(Cursor.getDefaultCursor());
                                    }
                                }
                            } else {
                                setCursor(Cursor.getDefaultCursor());
                            }
                        }
                    });
            // Click handling plus a reset to the default cursor when the pointer leaves the table,
            // so a hand cursor is not left on the window.
            treeTablePanel.getTreeTable().addMouseListener(
                    new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // 3 >> 1 is 1, so only clicks with a count of two or more (double
                            // clicks) open a drill-down.
                            if (e.getClickCount() > 3 >> 1) {
                                acaoClickTreeTable();
                            }
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            setCursor(Cursor.getDefaultCursor());
                        }
                    });
        }
        return treeTablePanel;
    }

    /**
     * Acts on the selected row. The payment-method summary is checked first, so a row that is both
     * a summary and a link opens the payment window. Rows with no DREViewValorLinha, or with
     * neither flag, are ignored.
     */
    final void acaoClickTreeTable() {
        final DREView view = this;
        UnicoTreeTableRow linhaSelecionada = getTreeTablePanel().getLinhaSelecionada();
        if (linhaSelecionada != null) {
            DREViewValorLinha valor = (DREViewValorLinha) linhaSelecionada.getValor();
            if (valor != null) {
                if (valor.isResumoPorMeioPagamento() && valor.getReceitaOperacionalBruta() != null) {
                    DREViewMeiosPagamento pagamento = new DREViewMeiosPagamento();
                    JanelaProgresso progresso = new JanelaProgresso();
                    // 4 ^ 5 is 1, so visivel != 0 is true and both windows below are made visible.
                    int visivel = 4 ^ 5;
                    progresso.setTitle(Controle.IIiiIiiiiIIii(
                            ""));
                    progresso.getProgressBar().setIndeterminate(true);
                    // Loads the payment-method breakdown of the clicked receita for the period
                    // currently in the filters, in the background, behind an indeterminate
                    // progress bar.
                    new SwingWorker<Boolean, Void>() {
                        @Override
                        public Boolean doInBackground() {
                            pagamento.carregaMeiosPagamento(valor.getReceitaOperacionalBruta(),
                                    view.getEditPeriodo().getDataInicial(), view.getEditPeriodo().getDataFinal());
                            // -(-1) != 0 is true. The value is only consumed by get() in done(),
                            // which rethrows a load failure so it can be logged.
                            return -(-1) != 0;
                        }

                        @Override
                        public void done() {
                            try {
                                get();
                                view.setCursor(Cursor.getDefaultCursor());
                            } catch (ExecutionException | InterruptedException ex) {
                                UnicoTratamentoExcecao.logar(ex);
                            }
                            progresso.setVisible(false);
                        }
                    }.execute();
                    // The worker is started before the progress window is shown, and done() hides
                    // that window. The payment window is made visible only after the progress call
                    // returns.
                    progresso.setVisible(visivel != 0);
                    pagamento.setVisible(visivel != 0);
                } else if (valor.isLink() && valor.getValoresDetalheDre() != null
                        && !valor.getValoresDetalheDre().isEmpty()) {
                    // Detail drill-down: only reached for link rows with a non-empty DREDetalhe
                    // list. The list is handed to a new DREViewDetalhes window, since 2 >> 1 != 0
                    // is true.
                    DREViewDetalhes detalhes = new DREViewDetalhes();
                    detalhes.setDetalhesDre(valor.getValoresDetalheDre());
                    detalhes.setVisible(2 >> 1 != 0);
                }
            }
        }
    }

    /**
     * Places the filter pane and the tree table in a BorderLayout panel and puts the parameter
     * form inside the collapsible pane. The layout positions come from localized constraint
     * strings.
     */
    private void montarComponentesNaTela() {
        final DREView view = this;
        final UnicoPanel componentesTela = new UnicoPanel(new BorderLayout());
        componentesTela.add(
                getPaneFiltros(), TemaCorUtil.IIiiIiiiiIIii(""));
        componentesTela.add(
                getTreeTablePanel(), Controle.IIiiIiiiiIIii(""));
        getPaneFiltros().setContentPane(getFormParametros());
        view.add(componentesTela,
                TemaCorUtil.IIiiIiiiiIIii(
                        ""));
    }

    /**
     * Shortcut for ordinary rows: it forwards with resumoPorMeioPagamento false and no receita
     * object, so such rows can only open the detail window.
     */
    private UnicoTreeTableRow criarUnicoTreeTableRow(String descricao, BigDecimal valor, boolean negrito,
            boolean link, List<DREDetalhe> valoresDetalhe, List<DREPeriodo> listaPeriodos, boolean inverterSinal) {
        return criarUnicoTreeTableRow(descricao, valor, negrito, link, valoresDetalhe, false, null,
                listaPeriodos, inverterSinal);
    }

    /**
     * Builds one tree row. The column values come from getValoresColunas, and the display and
     * click metadata are stored as a DREViewValorLinha on the row's value. Both the cell styling
     * and the click handlers depend on that metadata.
     */
    private UnicoTreeTableRow criarUnicoTreeTableRow(String descricao, BigDecimal valor, boolean negrito,
            boolean link, List<DREDetalhe> valoresDetalhe, boolean resumoPorMeioPagamento,
            DREReceitaOperacionalBruta receitaOperacionalBruta, List<DREPeriodo> listaPeriodos, boolean inverterSinal) {
        UnicoTreeTableRow row = new UnicoTreeTableRow(
                getValoresColunas(descricao, valor, listaPeriodos, inverterSinal));
        DREViewValorLinha linha = new DREViewValorLinha();
        linha.setNegrito(negrito);
        linha.setLink(link);
        linha.setValoresDetalheDre(valoresDetalhe);
        linha.setResumoPorMeioPagamento(resumoPorMeioPagamento);
        linha.setReceitaOperacionalBruta(receitaOperacionalBruta);
        row.setValor(linha);
        return row;
    }

    /**
     * Builds the cell array for one row. Index 0 is always the description. In the single-total
     * mode the array has two cells and the last one is the given valor. In the monthly comparative
     * mode the cells after index 0 hold per-period sums, and valor is not used.
     */
    private Object[] getValoresColunas(String descricao, BigDecimal valor, List<DREPeriodo> listaPeriodos,
            boolean inverterSinal) {
        // Reads dre.isComparativoMensal(), so dre must already be assigned before any row is
        // created.
        Object[] valores = new Object[dre.isComparativoMensal() ? listaPeriodos.size() + 1 : 2];
        valores[0] = descricao;
        if (dre.isComparativoMensal()) {
            // 3 & 5 is 1, so period values start right after the description column.
            int i = 3 & 5;
            Iterator<DREPeriodo> iterator = dre.getListaPeriodo().iterator();
            while (iterator.hasNext()) {
                DREPeriodo periodo = iterator.next();
                BigDecimal valorPeriodo = BigDecimal.ZERO;
                // Sums every entry of listaPeriodos whose mesAno matches the report period,
                // ignoring case. Example: two entries for the same month worth 10 and 5 give 15. A
                // null or empty list leaves zero for every period.
                if (!Util.listNullOrEmpty(listaPeriodos)) {
                    valorPeriodo = listaPeriodos.stream().filter((DREPeriodo periodo2)
                            -> periodo2.getMesAno().equalsIgnoreCase(periodo.getMesAno())).map(
                            (periodo2)
                            -> periodo2.getValor()).reduce(BigDecimal.ZERO, BigDecimal::add);
                }
                // The caller already negates valor for cost and deduction lines. inverterSinal
                // applies the same flip to the monthly cells so both modes show the same sign: a
                // period sum of 15 is shown as -15.
                valores[i++] = inverterSinal ? valorPeriodo.negate() : valorPeriodo;
            }
        } else {
            // valores.length - 1 is 1 here, next to the description.
            valores[valores.length - 1] = valor;
        }
        return valores;
    }

    /**
     * Rebuilds the whole tree from the current dre. Top-level rows go into rows in display order,
     * and sub-lines are attached with addChild. Expense-type totals are passed negated, with
     * inverterSinal true for their periods. Result lines such as net revenue, gross profit,
     * operating result and net profit are passed as computed by DRE.
     */
    final void preencherTreeViewDRE() {
        final DREView view = this;
        // Boolean company property 875 for the logged-in branch. When set, the deduction section
        // lists the "outros impostos" accounts one by one.
        boolean outrosImpostosCMV = PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(),
                875);
        // Loads the DRE's data before any getter below is read.
        view.dre.carregarDados();
        ArrayList<Row> rows = new ArrayList<>();
        UnicoTreeTableRow row;

        // Gross revenue total: bold, flagged as a link but with no detail list. It becomes a
        // payment-method summary only when the total is neither null nor zero (5 >> 2 != 0 is
        // true, 5 >> 2 == 0 is false). Its sign is not inverted (3 >> 2 is 0).
        row = criarUnicoTreeTableRow(
                Controle.IIiiIiiiiIIii(""),
                view.dre.getReceitaOperacionalBruta().getValorTotal(),
                5 >> 2 != 0, 5 >> 2 != 0, null, !Util.bigDecimalNullOrZero(view.dre.getReceitaOperacionalBruta().
                        getValorTotal()) ? 5 >> 2 != 0 : 5 >> 2 == 0, view.dre.getReceitaOperacionalBruta(),
                view.dre.getReceitaOperacionalBruta().getListaPeriodoTotal(), 3 >> 2 != 0);
        rows.add(
                row);
        // Goods-sales line: not bold ((2 & 5) is 0), clickable through its detail list, sign kept.
        row.addChild(
                criarUnicoTreeTableRow(
                        TemaCorUtil.IIiiIiiiiIIii(""),
                        view.dre.getReceitaOperacionalBruta().getVendaMercadoriasTotal(),
                        (2 & 5) != 0, 5 >> 2 != 0, view.dre.getReceitaOperacionalBruta().
                                getListaVendaMercadorias(),
                        view.dre.getReceitaOperacionalBruta().getListaPeriodoVendaMercadoria(), 3 >> 2 != 0));
        // Service line: not bold, link (3 >> 1 is 1), sign kept.
        row.addChild(
                criarUnicoTreeTableRow(
                        Controle.IIiiIiiiiIIii(""),
                        view.dre.getReceitaOperacionalBruta().getPrestacaoServicoTotal(),
                        3 >> 2 != 0, 3 >> 1 != 0, view.dre.getReceitaOperacionalBruta().
                                getListaPrestacaoServico(),
                        view.dre.getReceitaOperacionalBruta().getListaPeriodoPrestacaoServico(), 3 >> 2 != 0));
        // Deductions total: shown negated and bold, not a link ((3 & 4) is 0), periods inverted
        // ((4 ^ 5) is 1). row is reused from here on as the parent of the tax lines.
        row = criarUnicoTreeTableRow(
                TemaCorUtil.IIiiIiiiiIIii(""),
                view.dre.getDeducoesReceitaBruta().getTotal().negate(),
                -(-1) != 0, (3 & 4) != 0, null, view.dre.getDeducoesReceitaBruta().getListaPeriodoTotal(),
                (4 ^ 5) != 0);
        rows.add(
                row);
        UnicoTreeTableRow row2;
        UnicoTreeTableRow row3;
        UnicoTreeTableRow row4;
        UnicoTreeTableRow row5;
        UnicoTreeTableRow row6;
        UnicoTreeTableRow row7;
        UnicoTreeTableRow row8;
        UnicoTreeTableRow row9;
        UnicoTreeTableRow row10;
        // Returns line (devoluções): built now but attached after the tax lines, so it is listed
        // last among them.
        row2 = criarUnicoTreeTableRow(
                Controle.IIiiIiiiiIIii(""),
                view.dre.getDeducoesReceitaBruta().getValorDevolucoes().negate(),
                (2 & 5) != 0, (4 ^ 5) != 0, view.dre.getDeducoesReceitaBruta().getListaDevolucoes(),
                view.dre.getDeducoesReceitaBruta().getListaPeriodoDevolucoes(), (4 ^ 5) != 0);
        // Tax breakdown choice: the per-account "outros impostos" list when the property is on;
        // nothing when no branch is under Lucro Real/Presumido and the property is off; otherwise
        // the fixed list of named taxes below.
        if (!view.dre.isPossuiFilialLucroRealPresumido() || outrosImpostosCMV) {
            if (outrosImpostosCMV) {
                // Accounts are sorted by account code before listing, so child order follows the
                // chart of accounts. Each tax loads its periods from the report's period list
                // before its row is built.
                view.dre.getDeducoesReceitaBruta().getOutrosImpostos().
                        getListaImpostos().sort(
                                (DREImposto imposto1, DREImposto imposto2)
                                -> Util.compararObjetos(imposto1.getCodigoConta(),
                                        imposto2.getCodigoConta()));
                Iterator<DREImposto> iterator = view.dre.getDeducoesReceitaBruta().getOutrosImpostos().
                        getListaImpostos().iterator();
                while (iterator.hasNext()) {
                    DREImposto imposto = iterator.next();
                    imposto.carregarPeriodos(view.dre.getListaPeriodo());
                    // Row text is a localized prefix followed by the account description in upper
                    // case. The row is not bold (-(-1) == 0 is false), and it is a link with the
                    // period sign inverted.
                    row.addChild(
                            criarUnicoTreeTableRow(new StringBuilder().append(
                                    TemaCorUtil.IIiiIiiiiIIii(
                                            "")).append(imposto.getDescricaoConta().toUpperCase()).toString(),
                                    imposto.getValor().negate(), -(-1) == 0, (4 ^ 5) != 0, imposto.getListaValores(),
                                    imposto.getListaPeriodoValor(), (4 ^ 5) != 0));
                }
            }
        } else {
            // Named tax lines: every value is negated and each row is a non-bold link with its own
            // detail list. The flag expressions all come out the same way, for example (4 ^ (1 <<
            // 1)) is 6, which is not zero.
            row3 = criarUnicoTreeTableRow(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorIcms().negate(),
                    (3 & 4) != 0, (3 >> 1) != 0, view.dre.getDeducoesReceitaBruta().getListaIcms(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoICMS(), (3 >> 1) != 0);
            row4 = criarUnicoTreeTableRow(
                    Controle.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorPis().negate(), false,
                    (2 ^ 3) != 0, view.dre.getDeducoesReceitaBruta().getListaPis(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoPis(), (2 ^ 3) != 0);
            row5 = criarUnicoTreeTableRow(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorCofins().negate(),
                    (3 & 4) != 0, (3 >> 1) != 0, view.dre.getDeducoesReceitaBruta().getListaCofins(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoCofins(), (3 >> 1) != 0);
            row6 = criarUnicoTreeTableRow(
                    Controle.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorIss().negate(), false, (4 ^ (1 << 1)) != 0,
                    view.dre.getDeducoesReceitaBruta().getListaIss(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoIss(), (4 ^ (1 << 1)) != 0);
            row7 = criarUnicoTreeTableRow(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorIssRetido().negate(), false,
                    (4 ^ (1 << 1)) != 0, view.dre.getDeducoesReceitaBruta().getListaIssRetido(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoIssRetido(), (4 ^ (1 << 1)) != 0);
            row8 = criarUnicoTreeTableRow(
                    Controle.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorImpostoRenda().negate(),
                    false, (4 ^ (1 << 1)) != 0, view.dre.getDeducoesReceitaBruta().getListaImpostoRenda(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoImpostoRenda(), (4 ^ (1 << 1)) != 0);
            row9 = criarUnicoTreeTableRow(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorInss().negate(), false,
                    (4 ^ (1 << 1)) != 0, view.dre.getDeducoesReceitaBruta().getListaInss(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoInss(), (4 ^ (1 << 1)) != 0);
            row10 = criarUnicoTreeTableRow(
                    Controle.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorCSLL().negate(), false,
                    true, view.dre.getDeducoesReceitaBruta().getListaCSLL(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoCSLL(), true);
            UnicoTreeTableRow row11 = criarUnicoTreeTableRow(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorIpi().negate(), false,
                    true, view.dre.getDeducoesReceitaBruta().getListaIpi(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoIpi(), true);
            UnicoTreeTableRow row12 = criarUnicoTreeTableRow(
                    Controle.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorIcmsst().negate(), false,
                    true, view.dre.getDeducoesReceitaBruta().getListaIcmsst(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoIcmsSt(), true);
            // ICMS, PIS and COFINS are always listed. The remaining taxes are attached only when
            // their value is not zero, so rows built for zero taxes are discarded.
            row.addChild(row3);
            row.addChild(row4);
            row.addChild(row5);

            // compareTo is used directly, so these getters are expected to return non-null values.
            // A null here would end the run in the worker's NullPointerException handler.
            if (view.dre.getDeducoesReceitaBruta().getValorIss().compareTo(BigDecimal.ZERO) != 0) {
                row.addChild(row6);
            }
            if (view.dre.getDeducoesReceitaBruta().getValorIssRetido().compareTo(BigDecimal.ZERO) != 0) {
                row.addChild(row7);
            }
            if (view.dre.getDeducoesReceitaBruta().getValorImpostoRenda().compareTo(BigDecimal.ZERO) != 0) {
                row.addChild(row8);
            }
            if (view.dre.getDeducoesReceitaBruta().getValorInss().compareTo(BigDecimal.ZERO) != 0) {
                row.addChild(row9);
            }
            if (view.dre.getDeducoesReceitaBruta().getValorCSLL().compareTo(BigDecimal.ZERO) != 0) {
                row.addChild(row10);
            }
            if (view.dre.getDeducoesReceitaBruta().getValorIpi().compareTo(BigDecimal.ZERO) != 0) {
                row.addChild(row11);
            }
            if (view.dre.getDeducoesReceitaBruta().getValorIcmsst().compareTo(BigDecimal.ZERO) != 0) {
                row.addChild(row12);
            }
        }
        // Returns are added in every branch, after whatever tax lines were attached.
        row.addChild(row2);
        // The Simples Nacional line appears only when at least one selected branch is Simples
        // Nacional, a flag set in gerarRelatorio from the branch list.
        if (view.dre.isPossuiFilialSimplesNacional()) {
            UnicoTreeTableRow row13 = criarUnicoTreeTableRow(
                    Controle.IIiiIiiiiIIii(""),
                    view.dre.getDeducoesReceitaBruta().getValorSimplesNacional().negate(),
                    false, (4 ^ (1 << 1)) != 0, view.dre.getDeducoesReceitaBruta().getListaSimplesNacional(),
                    view.dre.getDeducoesReceitaBruta().getListaPeriodoSimplesNacional(), (4 ^ (1 << 1)) != 0);
            row.addChild(row13);
        }
        // Net operating revenue: bold, no link (4 ^ (1 << 5) is 36, so the == 0 test is false),
        // sign kept.
        rows.add(
                criarUnicoTreeTableRow(
                        TemaCorUtil.IIiiIiiiiIIii(
                                ""),
                        view.dre.getValorReceitaOperacionalLiquida(), -(-1) != 0, (4 ^ (1 << (5 & 5))) == 0,
                        null, view.dre.getListaPeriodoReceitaOperacionalLiquida(), (4 ^ (1 << (5 & 5))) == 0));
        // Operating costs total: shown negated, bold, no link ((2 >> 2 >> 1 ^ 3) is 3), period
        // sign inverted.
        UnicoTreeTableRow row14 = criarUnicoTreeTableRow(
                Controle.IIiiIiiiiIIii(
                        ""),
                view.dre.getTotalCustosOperacionaisDRE().negate(), -(-1) != 0,
                (2 >> 2 >> 1 ^ 3) == 0, null, view.dre.getListaPeriodoTotalCustosOperacionaisDRE(),
                true);
        rows.add(
                row14);
        // CMV line: flagged as a link but given no detail list, so it gets neither link styling
        // nor a click action.
        row14.addChild(
                criarUnicoTreeTableRow(
                        TemaCorUtil.IIiiIiiiiIIii(""),
                        view.dre.getTotalCMVCustosOperacionaisDRE().negate(),
                        (4 ^ (1 << (5 & 5))) == 0, true, null, view.dre.getListaPeriodoCMVCustosOperacionaisDRE(),
                        true));
        DRECustoOperacional custoOperacional;
        // Each operating cost account gets its own child row, in list order (unlike expenses,
        // these are not sorted). Its periods are loaded before the row is built; the row is not
        // bold ((4 ^ 1) is 5) and is a link with inverted periods.
        Iterator<DRECustoOperacional> iterator = view.dre.getCustosOperacionais().getListaCustos().iterator();
        while (iterator.hasNext()) {
            custoOperacional = iterator.next();
            custoOperacional.carregarPeriodos(view.dre.getListaPeriodo());
            UnicoTreeTableRow custoOperacionalRow = criarUnicoTreeTableRow(
                    new StringBuilder().insert(
                            0,
                            Controle.IIiiIiiiiIIii(""))
                            .append(custoOperacional.
                                    getDescricaoConta().toUpperCase()).toString(),
                    custoOperacional.getValor().negate(), (4 ^ (1 << (1 >> 1))) == 0,
                    true, custoOperacional.getListaValores(),
                    custoOperacional.getListaPeridoValor(), true);
            row14.addChild(custoOperacionalRow);
        }
        // Gross profit: bold summary line with no link and no sign change.
        UnicoTreeTableRow row15 = criarUnicoTreeTableRow(
                TemaCorUtil.IIiiIiiiiIIii(
                        ""),
                view.dre.getValorLucroBruto(), -(-1) != 0, (4 ^ (1 << (5 & 5))) == 0,
                null, view.dre.getListaPeriodoLucroBruto(), (4 ^ (1 << (5 & 5))) == 0);
        rows.add(
                row15);
        // Operating expenses total: negated, bold, no link ((3 & 4) is 0 and 5 >> 1 is 2),
        // inverted periods.
        UnicoTreeTableRow row16 = criarUnicoTreeTableRow(
                Controle.IIiiIiiiiIIii(
                        ""),
                view.dre.getDespesasOperacionais().getTotal().negate(), -(-1) != 0,
                ((3 & (1 << 2)) == 5 >> 1), null, view.dre.getDespesasOperacionais().getListaPeriodoTotal(),
                true);
        rows.add(
                row16);
        // Expense accounts are sorted by account code before their rows are added, the same
        // ordering rule used for the "outros impostos" lines.
        view.dre.getDespesasOperacionais().getListaDespesas().sort(
                (DREDespesaOperacional despesa1, DREDespesaOperacional despesa2)
                -> Util.compararObjetos(despesa1.getCodigoConta(), despesa2.getCodigoConta()));

        Iterator<DREDespesaOperacional> iterator1 = view.dre.getDespesasOperacionais().getListaDespesas().iterator();
        while (iterator1.hasNext()) {
            DREDespesaOperacional despesa = iterator1.next();
            despesa.carregarPeriodos(view.dre.getListaPeriodo());
            UnicoTreeTableRow despesaRow = criarUnicoTreeTableRow(
                    new StringBuilder().insert(
                            0,
                            TemaCorUtil.IIiiIiiiiIIii(""))
                            .append(despesa.
                                    getDescricaoConta().toUpperCase()).toString(),
                    despesa.getValor().negate(), (4 ^ (1 << (1 >> 1))) == 0,
                    true, despesa.getListaValores(),
                    despesa.getListaPeriodoValor(), true);
            row16.addChild(despesaRow);
        }
        // Financial result total, shown as computed, with its two subgroups attached further down
        // once they have their children.
        UnicoTreeTableRow row17 = criarUnicoTreeTableRow(
                Controle.IIiiIiiiiIIii(
                        ""),
                view.dre.getResultadoFinanceiro().getTotal(), -(-1) != 0, (4 ^ (1 << (5 & 5))) == 0,
                null, view.dre.getResultadoFinanceiro().getListaPeriodoTotal(), (4 ^ (1 << (5 & 5))) == 0);
        rows.add(
                row17);
        // Financial income subgroup: neither bold nor a link. Each component below is attached
        // only when it is neither null nor zero.
        UnicoTreeTableRow row18 = criarUnicoTreeTableRow(
                TemaCorUtil.IIiiIiiiiIIii(
                        ""),
                view.dre.getResultadoFinanceiro().getValorReceitasFinanceiras(),
                (4 ^ (1 << (5 & 5))) == 0, (4 ^ (1 << (5 & 5))) == 0,
                null, view.dre.getResultadoFinanceiro().getListaPeriodoReceitasFinanceiras(), (4 ^ (1 << (5 & 5))) == 0);
        // Interest, fines, surcharges received and discounts on payments each become a link row
        // with its own detail list and unchanged sign.
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorJurosRecebido())) {
            row18.addChild(
                    criarUnicoTreeTableRow(
                            Controle.IIiiIiiiiIIii(""),
                            view.dre.getResultadoFinanceiro().getValorJurosRecebido(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaJurosRecebido(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoJurosRecebidos(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorMultaRecebida())) {
            row18.addChild(
                    criarUnicoTreeTableRow(
                            TemaCorUtil.IIiiIiiiiIIii(""),
                            view.dre.getResultadoFinanceiro().getValorMultaRecebida(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaMultaRecebida(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoMultaRecebida(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorAcrescimoRecebido())) {
            row18.addChild(
                    criarUnicoTreeTableRow(
                            Controle.IIiiIiiiiIIii(""),
                            view.dre.getResultadoFinanceiro().getValorAcrescimoRecebido(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaAcrescimoRecebido(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoAcrescimoRecebido(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorDescontoPagamento())) {
            row18.addChild(
                    criarUnicoTreeTableRow(
                            TemaCorUtil.IIiiIiiiiIIii(
                                    ""), view.dre.getResultadoFinanceiro().getValorDescontoPagamento(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaDescontoPagamentos(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoDescontoPagamento(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        // Financial expense subgroup, filled with the paid components in the same way: each one
        // only when non-zero, with values passed unchanged.
        UnicoTreeTableRow row19 = criarUnicoTreeTableRow(
                Controle.IIiiIiiiiIIii(
                        ""),
                view.dre.getResultadoFinanceiro().getValorDespesasFinanceiras(),
                (4 ^ (1 << (5 & 5))) == 0, (4 ^ (1 << (5 & 5))) == 0,
                null, view.dre.getResultadoFinanceiro().getListaPeriodoDespesasFinanceiras(), (4 ^ (1 << (5 & 5))) == 0);
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorJurosPago())) {
            row19.addChild(
                    criarUnicoTreeTableRow(
                            TemaCorUtil.IIiiIiiiiIIii(""),
                            view.dre.getResultadoFinanceiro().getValorJurosPago(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaJurosPago(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoJurosPago(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorMultaPaga())) {
            row19.addChild(
                    criarUnicoTreeTableRow(
                            Controle.IIiiIiiiiIIii(""),
                            view.dre.getResultadoFinanceiro().getValorMultaPaga(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaMultaPaga(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoMultaPaga(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorAcrescimoPago())) {
            row19.addChild(
                    criarUnicoTreeTableRow(
                            TemaCorUtil.IIiiIiiiiIIii(""),
                            view.dre.getResultadoFinanceiro().getValorAcrescimoPago(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaAcrescimoPago(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoAcrescimoPago(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorDescontoRecebimento())) {
            row19.addChild(
                    criarUnicoTreeTableRow(
                            Controle.IIiiIiiiiIIii(
                                    ""), view.dre.getResultadoFinanceiro().getValorDescontoRecebimento(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaDescontoRecebimentos(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoDescontoRecebimento(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        // The card-fee discount row's text is a localized prefix plus the chart-of-accounts
        // description, which is not converted to upper case.
        if (!Util.bigDecimalNullOrZero(
                view.dre.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao())) {
            row19.addChild(
                    criarUnicoTreeTableRow(
                            new StringBuilder().insert(
                                    0,
                                    TemaCorUtil.IIiiIiiiiIIii(
                                            "")).append(view.dre.getResultadoFinanceiro().getDescricaoPlanoDeContasTaxaCartao()).
                                    toString(), view.dre.getResultadoFinanceiro().getValorDescontoRecebimentoTaxaCartao(),
                            (4 ^ (1 << (5 & 5))) == 0, true, view.dre.
                                    getResultadoFinanceiro().getListaDescontoRecebimentosTaxaCartao(),
                            view.dre.getResultadoFinanceiro().getListaPeriodoDescontoRecebimentoTaxaCartao(),
                            (4 ^ (1 << (5 & 5))) == 0));
        }
        // Both subgroups are attached after being filled, income first, then expenses.
        row17.addChild(
                row18);
        row17.addChild(
                row19);
        // Operating result with the non-operating revenue line as its only child. That child is a
        // link with its own detail list.
        UnicoTreeTableRow row20 = criarUnicoTreeTableRow(
                Controle.IIiiIiiiiIIii(
                        ""),
                view.dre.getValorResultadoOperacional(), -(-1) != 0, (4 ^ (1 << (5 & 5))) == 0,
                null, view.dre.getListaPeriodoResultadoOperacional(), (4 ^ (1 << (5 & 5))) == 0);
        rows.add(
                row20);
        row20.addChild(
                criarUnicoTreeTableRow(
                        TemaCorUtil.IIiiIiiiiIIii(""),
                        view.dre.getReceitasNaoOperacionais().getTotal(), (4 ^ (1 << (5 & 5))) == 0,
                        true, view.dre.getReceitasNaoOperacionais().getListaReceitasNaoOperacionais(),
                        view.dre.getReceitasNaoOperacionais().getListaPeriodoReceitasNaoOperacionais(),
                        (4 ^ (1 << (5 & 5))) == 0));
        // Net profit for the period closes the top-level list.
        rows.add(
                criarUnicoTreeTableRow(
                        Controle.IIiiIiiiiIIii(
                                ""),
                        view.dre.getValorLucroLiquidoExercicio(), -(-1) != 0, (4 ^ (1 << (5 & 5))) == 0,
                        null, view.dre.getListaPeriodoLucroLiquidoExercicio(), (4 ^ (1 << (5 & 5))) == 0));
        // Registers a PrecoCellRenderer under a localized column key. -(-2) is 2.
        view.getTreeTablePanel().getMapRenderer().
                put(
                        TemaCorUtil.IIiiIiiiiIIii(
                                ""), new PrecoCellRenderer(-(-2), ""));
        // Replacing the model discards the previous tree, so each generation fully redraws the
        // table.
        view.getTreeTablePanel().setModel(
                getTreeTableModel(
                        rows, view.dre));
    }

    /**
     * Defines the columns and cell styling. Default mode: two columns, description at width -1 and
     * value at width 50 (tamColunas is 1 ^ 3 = 2; indices 5 >> 3 = 0 and 2 ^ 3 = 1).
     */
    private TreeTableModel<?> getTreeTableModel(List<Row> rows, DRE dre) {
        int tamColunas = 1 ^ 3;
        String[] colunas = new String[5 >> 1];
        colunas[5 >> 3] = Controle.IIiiIiiiiIIii(
                "");
        colunas[1] = TemaCorUtil.IIiiIiiiiIIii(
                "");
        int[] tamanhoColunas = new int[5 >> 1];
        tamanhoColunas[3 & 4] = -1;
        tamanhoColunas[2 ^ 3] = 50;

        // Comparative mode: one description column of width 450 plus one column of width 150 per
        // period, headed by its mesAno. Example: three periods give tamColunas 3 + 1 = 4, and the
        // periods land in indices 1 to 3 (col starts at 4 ^ 5 = 1).
        if (dre.isComparativoMensal()) {
            tamColunas = dre.getListaPeriodo().size() + (5 >> 2);
            colunas = new String[tamColunas];
            tamanhoColunas = new int[tamColunas];
            int i = 2 & 5;
            colunas[i] = Controle.IIiiIiiiiIIii(
                    "");
            tamanhoColunas[i] = 450;
            int col = 4 ^ 5;
            for (DREPeriodo dreCol : dre.getListaPeriodo()) {
                colunas[col
                ] = dreCol.getMesAno();
                tamanhoColunas[col
                ++] = 150;
            }
        }

        // Anonymous model that styles each row from its DREViewValorLinha. Rows without one get a
        // default CellStyle.
        return new UnicoManualTreeTableModel(rows, colunas, tamanhoColunas, tamColunas) {
            @Override
            public CellStyle getCellStyleAt(int pRowIndex, int pColumnIndex) {
                DREViewValorLinha cv = null;
                Row linha = getRowAt(pRowIndex);
                if (linha instanceof UnicoTreeTableRow) {
                    cv = (DREViewValorLinha) ((UnicoTreeTableRow) linha).getValor();
                }
                CellStyle cs = new CellStyle();
                if (cv != null) {
                    // A bold payment-method summary with a receita is shown bold and blue, marking
                    // it as clickable. Other bold rows are only bold.
                    if (cv.isNegrito() && cv.isResumoPorMeioPagamento() && cv.getReceitaOperacionalBruta() != null) {
                        cs.setFontStyle(Font.BOLD
                        );
                        cs.setForeground(Color.BLUE);
                    } else if (cv.isNegrito()) {
                        cs.setFontStyle(Font.BOLD
                        );
                    }
                    // Link rows with details override the font style and turn blue. The hover and
                    // click handlers use the same non-empty-list test.
                    if (cv.isLink() && cv.getValoresDetalheDre() != null && !cv.getValoresDetalheDre().isEmpty()) {
                        cs.setFontStyle(4
                        );
                        cs.setForeground(Color.BLUE);
                    }
                }
                return cs;
            }

            @Override
            public boolean isCellStyleOn() {
                // -(-1) != 0 is true, so the per-cell styles above are always applied.
                return -(-1) != 0;
            }

        };
    }

    /**
     * Starts report generation on a SwingWorker behind a determinate progress window. The
     * completion flag is cleared first (5 >> 3 is 0) so executar waits for this run.
     */
    private void gerarRelatorio() {
        execucaoWorkerCompleta = 5 >> 3 != 0;
        final JanelaProgresso progresso = new JanelaProgresso((-(-1)) != 0, new Dimension(460,
                83), false);
        progresso.setFocusable(false);
        progresso.getProgressBar().
                setStringPainted(true);
        progresso.getProgressBar().
                setIndeterminate(false);
        progresso.setTitle(TemaCorUtil.IIiiIiiiiIIii(""));
        // Progress callback handed to montaDRE. The announced total becomes the bar maximum and
        // the counter restarts at 1 (3 >> 1).
        CustoProdutoListener teste = new CustoProdutoListener() {
            @Override
            public void setTotalLinhas(int totalLinhas) {
                progresso.getProgressBar().setMaximum(totalLinhas);
                cont = 3 >> 1;
            }

            @Override
            public void setMensagem(String mensagem) {
                progresso.atualizaLabelAcao(mensagem);
            }

            // Shows the current counter, then advances it. After setTotalLinhas(10), the first
            // three calls show 1, 2 and 3.
            @Override
            public void atualizador() {
                JProgressBar barra = progresso.getProgressBar();
                int atual = cont;
                cont = atual + 1;
                barra.setValue(atual);
            }
        };
        // Background build. Fetch-size mode is released in finally only when iniciarFetchSize
        // reported that this call opened it.
        new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {
                Boolean fechar = ConnectionSql.iniciarFetchSize();
                try {
                    DREView.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR & 31));

                    // Validates the average cost for the chosen period and branches before the DRE
                    // is built. The cost-calculation type comes from string company property 805.
                    CustoMedioDiarioRN.getInstance().
                            validarCustoMedio(EnumUtils.getPorId(TipoCalculoCusto.class,
                                    PropriedadeRN.getInstance().
                                            getPropriedadeString(Contexto.getInstance().getFilial(), 805)),
                                    getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
                                    getComboFilial().getFiliais());

                    // dre is cleared before building, so a failed run leaves it null and a later
                    // print regenerates instead of reusing a stale report.
                    dre = null;
                    ConnectionSql.desabilitarTesteConexao();
                    dre = DRERN.getInstance().montaDRE(Contexto.getInstance().getSessao(), getComboFilial().getFiliais(), getEditPeriodo().getDataInicial(),
                            getEditPeriodo().getDataFinal(), teste);
                    // At least one Simples Nacional branch enables the Simples line. At least one
                    // non-Simples branch enables the named-tax breakdown.
                    dre.setPossuiFilialSimplesNacional(getComboFilial().getFiliais().stream().anyMatch(Filial::isSimplesNacional));
                    dre.setPossuiFilialLucroRealPresumido(getComboFilial().getFiliais().stream().anyMatch(filial -> !filial.isSimplesNacional()));
                    DREView.this.preencherTreeViewDRE();
                } catch (UViewerLimiteLinhasExcelException ex) {
                    UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(ex.getCodigoErro(), ex.getMensagemSemCodigoDeErro()));
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                } catch (OutOfMemoryError ex) {
                    // An out-of-memory error is turned into a user message instead of ending the
                    // worker.
                    try {
                        throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    } catch (UnicoMensagemUsuarioException ex1) {
                        UnicoTratamentoExcecao.tratarErro(ex1);
                    }
                } catch (NullPointerException ex) {
                    // A NullPointerException during the build is written to the system log as
                    // fatal, then reported with the same user message.
                    try {
                        LogSistema.escreveStackTrace(Log.ERROFATAL, ex);
                        throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                    } catch (UnicoMensagemUsuarioException ex1) {
                        UnicoTratamentoExcecao.tratarErro(ex1);
                    }
                } finally {
                    // The cursor is reset whatever the outcome.
                    DREView.this.setCursor(Cursor.getDefaultCursor());
                    if (fechar) {
                        ConnectionSql.finalizarFetchSize();
                    }
                }
                // Re-enables the connection test turned off before montaDRE. done() repeats the
                // call, so the test is restored even when the build throws past this point.
                ConnectionSql.habilitarTesteConexao();
                return -(-1) != 0;
            }

            @Override
            protected void done() {
                // Marks the run finished (5 >> 2 is 1, so the flag becomes true) and hides the
                // progress window ((-(-1)) == 0 is false).
                ConnectionSql.habilitarTesteConexao();
                execucaoWorkerCompleta = 5 >> 2 != 0;
                progresso.setVisible((-(-1)) == 0);
            }
        }.execute();
        // Shown after execute(), so the worker is already running when the window appears.
        progresso.setVisible(-(-1)
                != 0);
    }

    /**
     * Produces the printable Remessa. If no DRE is stored, it starts a generation and waits on the
     * completion flag. An existing dre is reused as is, while the branches and dates are read from
     * the filters at print time. A null return means the user cancelled the output dialog.
     */
    public Remessa executar() throws UnicoMensagemUsuarioException {
        if (dre == null) {
            gerarRelatorio();
        }
        // Loops until done() sets the flag. Any Throwable from the wait is logged and the loop
        // continues.
        while (!execucaoWorkerCompleta) {
            try {
                wait();
            } catch (Throwable ex) {
                UnicoTratamentoExcecao.logar(ex);
            }
        }

        // The output format is asked for only after the data is ready.
        SaidaRelatorio saida = getSaidaRelatorio();
        if (saida == null) {
            return null;
        }
        // The remaining twelve boolean options are all passed as false.
        DRERelatorio relatorio = new DRERelatorio();
        return relatorio.getRemessaDre(Contexto.getInstance().getSessao(), dre, saida, getComboFilial().getFiliais(),
                getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), false, false,
                false, false, false, false, false, false,
                false, false, false, false);
    }

    /**
     * Print action: a null Remessa (output dialog cancelled) ends quietly, and user-facing errors
     * go through the standard handler.
     */
    public void imprimirRelatorio() {
        Remessa remessa;
        try {
            remessa = executar();
            if (remessa == null) {
                return;
            }
            JanelaRelatorio2.visualizar(remessa);
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * Opens the print-output dialog. On confirmation it saves the chosen settings as preferences
     * and returns the output type, delimiter and landscape choice. Otherwise it returns null.
     */
    public SaidaRelatorio getSaidaRelatorio() throws UnicoMensagemUsuarioException {
        JanelaSaidaImpressao dialog = new JanelaSaidaImpressao(null, false);
        if (dialog.isOk()) {
            dialog.getSaidaImpressao().gravarPreferencias();
            int tipoSaida = dialog.getSaidaImpressao().getSaida();
            String delimitador = dialog.getSaidaImpressao().getDelimitador();
            boolean imprimirPaisagem = dialog.getSaidaImpressao().isImprimirPaisagem();
            return new SaidaRelatorio(tipoSaida, delimitador, imprimirPaisagem);
        }
        return null;
    }

}
