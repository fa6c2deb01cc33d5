/*
 * Builds a screen for picking products to send: a filter form with a period, a load-type combo and
 * a filter button, a quick text filter, a checkbox table of EnvioIntegracaoFiscalProduto, and a
 * footer field with a "selected/total" count. Pressing the filter button queries
 * EnvioIntegracaoFiscalProdutoRN and loads the result into the table. It then points the text
 * filter at the table and swaps the table onto the filter's display model. Each component is
 * created lazily by its getter and reused afterwards. getTxtFiltro and getCheckHeader both call
 * getTableProdutos, so the table always exists before them. Reloads and ticks in column 0 both
 * call atualizaTotais, so the footer count stays current.
 */
package br.telnerio.desktop.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoCargaProdutos;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscalProduto;
import br.telnerio.commons.modulo.integracao.regranegocio.EnvioIntegracaoFiscalProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableColumnGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class CargaNovosProdutosView extends UnicoFormPanel {

    /**
     * These fields stay null until their getter first runs, so other code should go through the
     * getters.
     */
    private UnicoPeriodoComponente editPeriodoVendas;
    private UnicoEnumComboBox<TipoCargaProdutos> comboTipoCarga;
    private UnicoButton botaoFiltrar;

    private QuickTableFilterField txtFiltro;
    private UnicoTable<EnvioIntegracaoFiscalProduto> tableProdutos;
    private UnicoCheckboxTableHeader checkHeader;

    private UnicoTextField editTotalSelecionados;

    public CargaNovosProdutosView() {
        initComponents();
    }

    /**
     * Called once from the constructor. Components come from their getters, so getTxtFiltro here
     * also builds the table, which it needs for its model.
     */
    private void initComponents() {
        UnicoForm formFiltro;
        UnicoPanel painelFiltro;

        formFiltro = new UnicoForm();
        formFiltro.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                getEditPeriodoVendas(),
                50,
                false, false);
        formFiltro.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                getComboTipoCarga(),
                50,
                false, false);
        formFiltro.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                getBotaoFiltrar(),
                10, true);

        painelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        painelFiltro.add(new UnicoLabel(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
        painelFiltro.add(getTxtFiltro());

        UnicoFormPanel painelFormulario = new UnicoFormPanel();
        painelFormulario.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), formFiltro,
                true);
        painelFormulario.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), painelFiltro,
                true);

        UnicoForm formRodape = new UnicoForm();
        formRodape.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""),
                ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                getEditTotalSelecionados(),
                25, false, false);

        UnicoTableBotoesPanel painelBotoes = new UnicoTableBotoesPanel();
        painelBotoes.setTable(getTableProdutos(), 22, 30);
        painelBotoes.setRodape(formRodape);

        // The filter area and the table with its footer go into the two BorderLayout regions named
        // by the constraint strings passed to add.
        setLayout(new BorderLayout());
        add(painelFormulario, SenhaMagicaDialog.IIiiIiiiiIIii(""));
        add(painelBotoes, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
    }

    public UnicoPeriodoComponente getEditPeriodoVendas() {
        if (editPeriodoVendas == null) {
            editPeriodoVendas = new UnicoPeriodoComponente();
        }
        return editPeriodoVendas;
    }

    public UnicoEnumComboBox<TipoCargaProdutos> getComboTipoCarga() {
        if (comboTipoCarga == null) {
            comboTipoCarga = new UnicoEnumComboBox<>(TipoCargaProdutos.class,
                    SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return comboTipoCarga;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // invokeLater lets the action listener return before filtrarProdutos runs; the query
            // itself still runs on the event thread.
            botaoFiltrar.addActionListener(evt -> SwingUtilities.invokeLater(this::filtrarProdutos));
        }
        return botaoFiltrar;
    }

    private void filtrarProdutos() {
        // Clears the previous text filter and its text so rows of the new load are not hidden by
        // an old search.
        getTxtFiltro().applyFilter(null);
        getTxtFiltro().setText(null);
        List<EnvioIntegracaoFiscalProduto> listaProdutos;
        listaProdutos = EnvioIntegracaoFiscalProdutoRN.getInstance().
                buscaProdutosParaEnvio(Contexto.getInstance().getSessao(),
                        getEditPeriodoVendas().getDataInicial(),
                        getEditPeriodoVendas().getDataFinal(),
                        getComboTipoCarga().getValor());
        // Replaces the table source with the query result for the chosen period bounds and load
        // type. fireTableDataChanged is overridden in getTableProdutos and so also recounts the
        // totals.
        getTableProdutos().setFonteDados(listaProdutos);
        getTableProdutos().fireTableDataChanged();
        configuraFiltroProdutos();
    }

    /**
     * Links the filter field to the table's current model, then makes the table show the filter's
     * display model, so typed text narrows the visible rows.
     */
    private void configuraFiltroProdutos() {
        getTxtFiltro().setTable(getTableProdutos());
        getTxtFiltro().setTableModel(getTableProdutos().getModel());
        getTableProdutos().setModel(getTxtFiltro().getDisplayTableModel());
        // Column setup is applied again after the model swap, because replacing a JTable model can
        // rebuild its columns. The taller header is set after that.
        configuraTableProdutos();
        getTableProdutos().getTableHeader().setPreferredSize(new Dimension(100, 40));
    }

    public UnicoTable<EnvioIntegracaoFiscalProduto> getTableProdutos() {
        if (tableProdutos == null) {
            // Recounts totals after a full data reload, and after an edit to column 0, the
            // checkbox column; edits to other columns do not recount.
            tableProdutos = new UnicoTable<EnvioIntegracaoFiscalProduto>(getColunasProdutos()) {
                @Override
                public void fireTableDataChanged() {
                    super.fireTableDataChanged();
                    atualizaTotais();
                }
                @Override
                public void setValueAt(Object aValue, int row, int column) {
                    super.setValueAt(aValue, row, column);
                    if (column == 0) {
                        atualizaTotais();
                    }
                }
            };
            tableProdutos.setRowHeight(20);
            // Only one row can be highlighted; choosing products is done through the checkbox
            // column, not the selection.
            tableProdutos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            tableProdutos.setSortable(true);
            configuraTableProdutos();
        }
        return tableProdutos;
    }

    /**
     * Builds a new list on every call: a 30-pixel checkbox column with boolean renderer and
     * editor, three default columns, and an 800-wide last column. configuraTableProdutos reads it
     * by position, so its order must match the table's column model.
     */
    private List<UnicoTableModelTwoColuna> getColunasProdutos() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), 30,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                SenhaMagicaDialog.IIiiIiiiiIIii(""), 800));
        return colunas;
    }

    private void configuraTableProdutos() {
        int numeroColuna = 0;
        TableColumnGroup columnGroup = null;
        String nomeGrupo = "";

        // Column 0 gets the select-all checkbox header and is pinned to 30 pixels by equal min and
        // max widths.
        getTableProdutos().getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
        getTableProdutos().getColumnModel().getColumn(0).setMinWidth(30);
        getTableProdutos().getColumnModel().getColumn(0).setMaxWidth(30);
        getTableProdutos().getColumnModel().getColumn(0).setIdentifier("");

        for (UnicoTableModelTwoColuna coluna : getColunasProdutos()) {
            // Index 0 keeps the identifier set just above; every other column uses its model name
            // as identifier.
            if (numeroColuna > 0) {
                getTableProdutos().getColumnModel().getColumn(numeroColuna).setIdentifier(coluna.getNome());

            }
            getTableProdutos().getColumnModel().getColumn(numeroColuna).setPreferredWidth(coluna.getTamanho());

            // Consecutive grouped columns with the same group name share one TableColumnGroup, and
            // a new group starts when the name changes: groups A, A, B give A over columns 1–2 and
            // B over column 3. Ungrouped columns are skipped without resetting nomeGrupo, so A,
            // none, A still puts both A columns in one group.
            if (coluna.getNomeGrupo() != null) {
                if (!getTableProdutos().isNestedTableHeader()) {
                    getTableProdutos().setNestedTableHeader(true);
                }
                if (!coluna.getNomeGrupo().equals(nomeGrupo)) {
                    columnGroup = new TableColumnGroup(new StringBuilder().insert(0,
                            ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")).
                            append(coluna.getNomeGrupo()).
                            append(SenhaMagicaDialog.IIiiIiiiiIIii("")).toString());
                    nomeGrupo = coluna.getNomeGrupo();
                    // The group is added to the header only when the header is a
                    // NestedTableHeader; columns are still collected into columnGroup either way.
                    if (getTableProdutos().getTableHeader() instanceof NestedTableHeader) {
                        NestedTableHeader header = (NestedTableHeader) getTableProdutos().getTableHeader();
                        header.addColumnGroup(columnGroup);
                        header.repaint();
                    }
                }
                if (columnGroup != null) {
                    columnGroup.add(getTableProdutos().getColumnModel().getColumn(numeroColuna));
                }
            }
            numeroColuna++;
        }
    }


    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            // Bound to the table; the selection is kept across updates and starts unticked.
            checkHeader = new UnicoCheckboxTableHeader(getTableProdutos());
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
            checkHeader.setSelecao(false);
        }
        return checkHeader;
    }

    /**
     * Counts over the whole source list, including rows hidden by the text filter. Ten loaded rows
     * with 3 ticked give "3", the separator, then "10". A null or empty source shows 0 for both
     * counts.
     */
    final void atualizaTotais() {
        long totalSelecionados = 0;
        int total = 0;
        List<EnvioIntegracaoFiscalProduto> listaProdutos;
        if (!Util.listNullOrEmpty(listaProdutos = getTableProdutos().getFonteDados())) {
            total = listaProdutos.size();
            // count() returns a long, hence the long counter.
            totalSelecionados = listaProdutos.stream().
                    filter(EnvioIntegracaoFiscalProduto::isSelecionado).count();
        }
        getEditTotalSelecionados().setValor(new StringBuilder().
                append(totalSelecionados).
                append(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")).
                append(total).toString());
    }

    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            // Starts on the table's model at creation time; configuraFiltroProdutos points it at
            // the table again after every load.
            txtFiltro = new QuickTableFilterField(getTableProdutos().getModel());
            txtFiltro.setWildcardEnabled(true);
            // Wildcards are allowed in the typed text, and cell values are turned into text
            // through the converter manager for matching.
            txtFiltro.setObjectConverterManagerEnabled(true);
            txtFiltro.setPreferredSize(new Dimension(475, 20));
        }
        return txtFiltro;
    }

    public UnicoTextField getEditTotalSelecionados() {
        if (editTotalSelecionados == null) {
            editTotalSelecionados = new UnicoTextField(
                    20,
                    SenhaMagicaDialog.IIiiIiiiiIIii(""));
            // Read-only display, written only by atualizaTotais.
            editTotalSelecionados.setEnabled(false);
        }
        return editTotalSelecionados;
    }

}
