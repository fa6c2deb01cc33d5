/*
 * A Swing form panel that loads rows from BonificacaoRN.buscarNotasParaBonificar into a checkbox
 * table and shows the sum of the ticked rows plus a value the user types in. Every child component
 * is built lazily by its getter, and the constructor assembles them through initComponents. The
 * filter button replaces the table's data source using the supplier, period, group, family and
 * product fields. Cell edits, left clicks on a header column whose identifier is selecao, and
 * changes to the manual value all call totalizarValores, which writes the selected and total
 * fields.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.Bonificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.MotivoRebaixaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.util.PainelMensagemHTML;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.JideCellEditorAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * The Bonificacao type argument is handed to the base form panel; none of the code below reads or
 * writes a Bonificacao directly.
 */
public class BonificarView extends UnicoFormPanel<Bonificacao> {

    private UnicoFormPanel<?>       panelSuperior;

    private JPanel                  panelInferior;

    private UnicoDateField          editData;

    private UnicoAutoCompletionComboBox comboMotivo;

    private UnicoTextField          editDescricao;

    private UnicoPromptTextFieldEntidade editFornecedor;

    private UnicoPeriodoComponente  editPeriodo;

    private UnicoHierarquiaComponente comboGrupoProduto;

    private UnicoHierarquiaComponente comboFamilia;

    private UnicoPromptTextFieldProduto editProduto;

    private UnicoButton             botaoFiltrar;

    private UnicoButton             botaoLimparFiltro;

    /**
     * Package-private, unlike the other fields, so code in the same package can reach the table
     * directly.
     */
    UnicoTable<MapResultSet>        tableNotaBonificacao;

    private UnicoCheckboxTableHeader checkHeader;

    private UnicoNumberField        editValorSelecionado;

    /**
     * Package-private so code in the same package can read or preset the manual value;
     * totalizarValores adds it to the sum of the ticked rows.
     */
    UnicoNumberField                editValorManual;

    private UnicoNumberField        editValorTotal;

    /**
     * The whole component tree is built here, so every getter below has already run once by the
     * time the constructor returns.
     */
    public BonificarView() {
        super();
        initComponents();
    }

    /**
     * Inicializa os componentes
     * 
     */
    private void initComponents() {

        setLayout(new BorderLayout());

        // The top panel goes in first and holds both the header fields and the filter form.
        add(getPanelSuperior(), PainelMensagemHTML.IIiiIiiiiIIii(""));

        JPanel panelCentral = new JPanel(new BorderLayout());
        panelCentral.setBorder(BorderFactory.createTitledBorder(FilialItem.IIiiIiiiiIIii("")));
        // Wrapping the table in a JScrollPane at this point gives it a viewport parent, and the
        // resize listener below depends on that parent.
        panelCentral.add(new JScrollPane(getTableNotaBonificacao(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), PainelMensagemHTML.IIiiIiiiiIIii(""));
        add(panelCentral, FilialItem.IIiiIiiiiIIii(""));

        add(getPanelInferior(), PainelMensagemHTML.IIiiIiiiiIIii(""));

        // Must run after the table has been added to its scroll pane, or getParent() would not be
        // the viewport. Example: with a preferred width of 600 and a viewport of 800, all columns
        // stretch to fill the space. With 900 against 800, auto-resize is turned off, so the
        // columns keep their widths and the horizontal scrollbar appears.
        tableNotaBonificacao.getParent().addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                if (tableNotaBonificacao.getPreferredSize().width < tableNotaBonificacao.getParent().getWidth()) {
                    tableNotaBonificacao.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                } else {
                    tableNotaBonificacao.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                }
            }
        });
    }

    /**
     * Built once and then cached. It stacks a header form (date, supplier, reason, description)
     * and a filter form (period, product, optional family, group, buttons) into the same panel.
     */
    private UnicoFormPanel<?> getPanelSuperior() {
        if (panelSuperior == null) {
            panelSuperior = new UnicoFormPanel<>();

            UnicoForm formPanelSuperior = new UnicoForm(FilialItem.IIiiIiiiiIIii(""));
            formPanelSuperior.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getEditData(), 16, true);
            formPanelSuperior.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getEditFornecedor(), 20, false);
            // The supplier's display text is added as a separate component next to its code field,
            // so both appear on the same row of the form.
            formPanelSuperior.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getEditFornecedor().getTextDisplay(), 54, false, true);
            formPanelSuperior.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getComboMotivo(), 79, true, true);
            formPanelSuperior.addFormComponente("", PainelMensagemHTML.IIiiIiiiiIIii(""), getEditDescricao(), 75, true, true);
            panelSuperior.add(FilialItem.IIiiIiiiiIIii(""), formPanelSuperior, true);

            UnicoForm formPanelFiltro = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
            formPanelFiltro.addFormComponente(FilialItem.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getEditPeriodo(), 15, false, true);
            formPanelFiltro.addFormComponente(FilialItem.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getEditProduto(), 19, false, false);
            formPanelFiltro.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 50, false, true);
            // The family filter is placed on screen only when the FAMILIA_PRODUTO feature is
            // active. The filter and clear actions still reach comboFamilia through its getter, so
            // they always get a component even when it is not shown.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
                formPanelFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getComboFamilia(), 74, false, true);
            }
            formPanelFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getComboGrupoProduto(), 74, false, false);
            formPanelFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getBotaoFiltrar(), 18, false, false);
            formPanelFiltro.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getBotaoLimparFiltro(), 18, false, false);
            panelSuperior.add(PainelMensagemHTML.IIiiIiiiiIIii(""), formPanelFiltro, true);
            panelSuperior.setTabela(FilialItem.IIiiIiiiiIIii(""));
        }
        return panelSuperior;
    }

    /**
     * Holds the three totals: the sum of the ticked rows, the manual value, and their sum.
     */
    private JPanel getPanelInferior() {
        if (panelInferior == null) {

            UnicoForm form = new UnicoForm();

            form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getEditValorSelecionado(), 20, true, true);
            form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getEditValorManual(), 20, true, true);
            form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getEditValorTotal(), 20, false, true);

            panelInferior = new JPanel(new BorderLayout(1, 2));
            panelInferior.add(form, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        return panelInferior;
    }

    public UnicoDateField getEditData() {
        if (editData == null) {
            // Filled with the current date from DataHoraFactory and then disabled, so the user
            // cannot change it.
            editData = new UnicoDateField("");
            editData.setValor(DataHoraFactory.getData());
            editData.setEnabled(false);
        }
        return editData;
    }

    public UnicoPromptTextFieldEntidade getEditFornecedor() {
        if (editFornecedor == null) {
            // Accepts only FORNECEDOR entities. It is disabled, so the user cannot edit it here,
            // yet the filter reads its id.
            editFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.FORNECEDOR });
            editFornecedor.setEnabled(false);
        }
        return editFornecedor;
    }

    public UnicoAutoCompletionComboBox getComboMotivo() {
        if (comboMotivo == null) {
            comboMotivo = new UnicoAutoCompletionComboBox(FilialItem.IIiiIiiiiIIii(""), 6005);
            // The reason list is backed by MotivoRebaixaRN.
            comboMotivo.setRegraNegocio(MotivoRebaixaRN.getInstance());
        }
        return comboMotivo;
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField("");
        }
        return editDescricao;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente(false);
        }
        return editPeriodo;
    }

    public UnicoHierarquiaComponente getComboGrupoProduto() {
        if (comboGrupoProduto == null) {
            comboGrupoProduto = new UnicoHierarquiaComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), 9, HierarquiaGrupoProdutoRN.getInstance());
            comboGrupoProduto.setSelecionaApenasUltimoNivel(false);
        }
        return comboGrupoProduto;
    }

    public UnicoHierarquiaComponente getComboFamilia() {
        if (comboFamilia == null) {
            comboFamilia = new UnicoHierarquiaComponente(FilialItem.IIiiIiiiiIIii(""), 1336, FamiliaProdutoRN.getInstance());
        }
        return comboFamilia;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, true, false, true, false, TipoEmbalagem.COMPRA);
        }
        return editProduto;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);

            botaoFiltrar.addActionListener(e -> {
                // Replaces the table's whole data source with a new query result. When no product
                // is chosen, a null product id is sent instead of calling getId() on a missing
                // value.
                getTableNotaBonificacao().setFonteDados(BonificacaoRN.getInstance().buscarNotasParaBonificar(
                        getEditFornecedor().getValor().getId(),
                        getEditPeriodo().getDataInicial(),
                        getEditPeriodo().getDataFinal(),
                        getComboGrupoProduto().getValor(),
                        getComboFamilia().getValor(),
                        getEditProduto().getValor() != null ? getEditProduto().getValor().getId() : null));
                // Notifies the table that its rows changed, so it repaints with the new data
                // source.
                getTableNotaBonificacao().fireTableDataChanged();
            });
        }
        return botaoFiltrar;
    }

    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);

            botaoLimparFiltro.addActionListener(e -> {
                // Resets only the filter inputs: period, group, family and product. The supplier,
                // reason, description and the rows already loaded are left as they are.
                getEditPeriodo().limparFormComponents();
                getComboGrupoProduto().setValor(null);
                getComboFamilia().setValor(null);
                // The cast picks the Long overload of setValor; a bare null could be ambiguous
                // between reference-type overloads.
                getEditProduto().setValor((Long) null);
            });
        }
        return botaoLimparFiltro;
    }

    public UnicoTable<MapResultSet> getTableNotaBonificacao() {
        if (tableNotaBonificacao == null) {
            // The field is assigned before getCheckHeader is called two lines below. When that
            // method calls back into this getter, it gets the existing table rather than starting
            // a second build.
            tableNotaBonificacao = new UnicoTable<>(getColunasTable());
            tableNotaBonificacao.setPreferredScrollableViewportSize(new Dimension(200, 20));
            // Column 0 is the checkbox column. It uses the custom header renderer and is pinned to
            // exactly 30 pixels wide.
            tableNotaBonificacao.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
            tableNotaBonificacao.getColumnModel().getColumn(0).setMinWidth(30);
            tableNotaBonificacao.getColumnModel().getColumn(0).setMaxWidth(30);
            tableNotaBonificacao.getColumnModel().getColumn(0).setIdentifier("");

            tableNotaBonificacao.putClientProperty(PainelMensagemHTML.IIiiIiiiiIIii(""), Boolean.TRUE);
            // Turning off column reordering keeps the checkbox column at index 0, which the
            // getColumn(0) calls above and the header click lookup below rely on.
            tableNotaBonificacao.getTableHeader().setReorderingAllowed(false);
            // Recomputes the totals every time a cell edit ends, for example when a row's checkbox
            // is ticked or cleared.
            tableNotaBonificacao.addCellEditorListener(new JideCellEditorAdapter() {

                @Override
                public void editingStopped(ChangeEvent e) {
                    super.editingStopped(e);
                    totalizarValores();
                }
            });

            tableNotaBonificacao.getTableHeader().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        JTableHeader tableHeader = (JTableHeader) e.getSource();
                        // getColumnIndexAtX returns -1 for a click to the right of the last
                        // column, and the guard below ignores such clicks.
                        int col = tableHeader.getColumnModel().getColumnIndexAtX(e.getX());
                        if (col < 0) {
                            return;
                        }
                        TableColumn column = tableHeader.getColumnModel().getColumn(col);
                        // The cast expects a String identifier. Only a column whose identifier
                        // equals selecao, ignoring case, triggers a new total.
                        if (((String) column.getIdentifier()).equalsIgnoreCase("selecao")) {
                            totalizarValores();
                        }
                    }
                }
            });
        }
        return tableNotaBonificacao;
    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            // The header is built around this view's table. setSelecao(false) is passed as its
            // initial state.
            checkHeader = new UnicoCheckboxTableHeader(getTableNotaBonificacao());
            checkHeader.setNomeColuna("");
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
            checkHeader.setSelecao(false);
        }
        return checkHeader;
    }

    /**
     * Defines the eight table columns in display order. The first uses JIDE's boolean checkbox
     * renderer and editor, the fourth uses a LocalDate renderer, and the last uses a BigDecimal
     * renderer with 2 decimal places.
     */
    protected List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna("", "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 30));
        colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 5));
        colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), 5, new LocalDateCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), "", 100));
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 300));
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 15));
        colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 15, new BigDecimalCellRenderer(2)));
        return colunas;
    }

    public UnicoNumberField getEditValorManual() {
        if (editValorManual == null) {
            editValorManual = new UnicoNumberField("", "");
            // Starts at zero, so totalizarValores can add it even before the user types anything.
            editValorManual.setValor(BigDecimal.ZERO);
            editValorManual.addFocusListener(new FocusAdapter() {

                // Each listener instance keeps its own snapshot of the value as it was when the
                // field last gained focus.
                BigDecimal valorAnterior = BigDecimal.ZERO;

                @Override
                public void focusGained(FocusEvent e) {
                    valorAnterior = editValorManual.getValor();
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // The totals are recomputed only when the value actually changed while the
                    // field had focus. Because compareTo ignores scale, going from 10 to 10.00
                    // counts as no change, and a null snapshot also skips the recompute.
                    if ((valorAnterior != null) && (valorAnterior.compareTo(editValorManual.getValor()) != 0)) {
                        totalizarValores();
                    }
                }
            });
        }
        return editValorManual;
    }

    public UnicoNumberField getEditValorSelecionado() {
        if (editValorSelecionado == null) {
            editValorSelecionado = new UnicoNumberField("", "");
            editValorSelecionado.setValor(BigDecimal.ZERO);
            // Disabled because totalizarValores is the only code here that writes it.
            editValorSelecionado.setEnabled(false);
        }
        return editValorSelecionado;
    }

    public UnicoNumberField getEditValorTotal() {
        if (editValorTotal == null) {
            editValorTotal = new UnicoNumberField("", "");
            editValorTotal.setValor(BigDecimal.ZERO);
            // Disabled because it always holds a computed value: the selected sum plus the manual
            // value.
            editValorTotal.setEnabled(false);
        }
        return editValorTotal;
    }

    /**
     * Reads every row in the table's current data source, so it reflects the latest filter result
     * and checkbox states. The unchecked casts assume the data source is a List of MapResultSet.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    final void totalizarValores() {
        // Keeps only the rows whose value under the "" key is true, then adds up their BigDecimal
        // amounts starting from ZERO. An empty or fully unticked table therefore gives 0. Example:
        // ticked rows of 100.00 and 50.50 give 150.50.
        final BigDecimal valorSelecionado = ((List<MapResultSet>) getTableNotaBonificacao().getFonteDados()).stream()
                .filter(linha -> (boolean) linha.get(""))
                .map(linha -> (BigDecimal) linha.get(PainelMensagemHTML.IIiiIiiiiIIii("")))
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Continuing that example, a manual value of 10 makes the total 160.50.
        final BigDecimal valorTotal = valorSelecionado.add(getEditValorManual().getValor());

        getEditValorSelecionado().setValor(valorSelecionado);
        getEditValorTotal().setValor(valorTotal);
    }

}
