/*
 * Builds a panel that loads item rows for a list of note ids over a date period, shows a supplier
 * text and a notes text taken from the first row, and lists every row in a sortable, filterable
 * table. Only the last two numeric columns can be edited. The constructor sets the period from the
 * first entry date of the notes up to the current date and loads once. The refresh button reloads
 * with the period as edited. Each load goes through atualizarDados, which hands the rows to the
 * table and puts the quick filter between the data and the view. All components are created lazily
 * by their getters.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellRenderer;

public class ConsignacaoEntradaView extends UnicoFormPanel {

    private QuickTableFilterField txtFiltro;
    private UnicoTable<MapResultSet> tableItens;
    private UnicoPeriodoComponente editPeriodoComponente;
    private UnicoButton btnAtualizaVendas;
    private UnicoTextField editFornecedor;
    private UnicoTextArea editNotas;
    /**
     * Note ids given to the constructor, kept so the refresh button can query the same notes again
     * over a different period.
     */
    private List<Long> idsNotas;

    /**
     * The layout is built before loading because atualizarDados fills components that
     * initComponents places. A failing lookup or query leaves the constructor as
     * UnicoMensagemUsuarioException.
     */
    public ConsignacaoEntradaView(final List<Long> ids) throws UnicoMensagemUsuarioException {
        super();
        idsNotas = ids;
        initComponents();
        LocalDate dataInicial = NotaFiscalRN.getInstance().buscarDataPrimeiraEntrada(ids);
        LocalDate dataFinal = DataHoraFactory.getData();
        getEditPeriodoComponente().setDataInicial(dataInicial);
        getEditPeriodoComponente().setDataFinal(dataFinal);
        atualizarDados(ids, dataInicial, dataFinal);
    }

    /**
     * Stacks three sections: a form with supplier, period, refresh button and notes text; a row
     * with the quick filter field; and the titled table. getTxtFiltro runs first here, and its
     * call to getTableItens is what first creates the table.
     */
    private void initComponents() {
        UnicoPanel panelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        panelFiltro.add(new UnicoLabel(MetaVendasPainelItemView.IIiiIiiiiIIii("")));
        panelFiltro.add(getTxtFiltro());

        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        panelTable.setTable(getTableItens());

        UnicoForm form = new UnicoForm();
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getEditFornecedor(), 71, false, true);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), getEditPeriodoComponente(), 30,
                false, false);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, getBtnAtualizaVendas(), 8, false, true);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getEditNotas(), 71, 1, false,
                true);

        UnicoFormPanel panel = new UnicoFormPanel();
        panel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form, true);
        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), panelFiltro, true);
        panel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), panelTable, true);
        add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), panel, true);
    }

    /**
     * Disabled so the user cannot type in it; atualizarDados fills it from the first loaded row.
     */
    public UnicoTextField getEditFornecedor() {
        if (editFornecedor == null) {
            editFornecedor = new UnicoTextField(500, "");
            editFornecedor.setEnabled(false);
        }
        return editFornecedor;
    }

    /**
     * Same lazy, disabled pattern as the supplier field, filled with the notes text of the first
     * row.
     */
    public UnicoTextArea getEditNotas() {
        if (editNotas == null) {
            editNotas = new UnicoTextArea("");
            editNotas.setEnabled(false);
        }
        return editNotas;
    }

    public UnicoPeriodoComponente getEditPeriodoComponente() {
        if (editPeriodoComponente == null) {
            editPeriodoComponente = new UnicoPeriodoComponente();
        }
        return editPeriodoComponente;
    }

    public UnicoButton getBtnAtualizaVendas() {
        if (btnAtualizaVendas == null) {
            btnAtualizaVendas = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            // Reloads with the stored ids and whatever period the period component holds now. A
            // UnicoMensagemUsuarioException is passed to UnicoTratamentoExcecao instead of
            // escaping the Swing event handler.
            btnAtualizaVendas.addActionListener(e -> {
                try {
                    atualizarDados(idsNotas, getEditPeriodoComponente().getDataInicial(), getEditPeriodoComponente().getDataFinal());
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAtualizaVendas;
    }

    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            txtFiltro = new QuickTableFilterField();
            // Wildcards are on, and the filter is first bound to the table's model here.
            // atualizarDados binds it again after each load, because it then installs the filter's
            // display model on the table.
            txtFiltro.setWildcardEnabled(true);
            txtFiltro.setObjectConverterManagerEnabled(true);
            txtFiltro.setTableModel(getTableItens().getModel());
            txtFiltro.setPreferredSize(new Dimension(475, 20));
        }
        return txtFiltro;
    }

    /**
     * Defines thirteen columns, indices 0 to 12. The first four are text and the rest use
     * BigDecimalCellRenderer. Only indices 11 and 12 get a BigDecimalCellEditor, which is why
     * setValueAt and prepareRenderer single out those two. Adding or reordering columns here must
     * be matched there and in configuraTableItens.
     */
    private List<UnicoTableModelTwoColuna> getColunasItens() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 140, null, null, String.class));
        lista.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", 140, null, null, String.class));
        lista.add(new UnicoTableModelTwoColuna(
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""), 300, null, null, String.class));
        lista.add(new UnicoTableModelTwoColuna(
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""), 100, null, null, String.class));
        lista.add(new UnicoTableModelTwoColuna("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer()));
        lista.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer()));

        lista.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
        lista.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer()));

        lista.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer()));
        lista.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer()));
        lista.add(new UnicoTableModelTwoColuna("", MetaVendasPainelItemView.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer()));

        lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(), new BigDecimalCellEditor("")));
        lista.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(), new BigDecimalCellEditor("")));
        return lista;
    }

    /**
     * Fixes each column's width by giving it equal minimum and maximum widths, so users cannot
     * resize it. atualizarDados calls this again after replacing the table model, since installing
     * a new model can rebuild the columns and lose these widths.
     */
    private void configuraTableItens() {
        getTableItens().getColumnModel().getColumn(0).setMinWidth(110);
        getTableItens().getColumnModel().getColumn(0).setMaxWidth(110);

        getTableItens().getColumnModel().getColumn(1).setMinWidth(110);
        getTableItens().getColumnModel().getColumn(1).setMaxWidth(110);

        getTableItens().getColumnModel().getColumn(2).setMinWidth(267);
        getTableItens().getColumnModel().getColumn(2).setMaxWidth(267);

        getTableItens().getColumnModel().getColumn(3).setMinWidth(45);
        getTableItens().getColumnModel().getColumn(3).setMaxWidth(45);

        getTableItens().getColumnModel().getColumn(4).setMinWidth(70);
        getTableItens().getColumnModel().getColumn(4).setMaxWidth(70);

        getTableItens().getColumnModel().getColumn(5).setMinWidth(70);
        getTableItens().getColumnModel().getColumn(5).setMaxWidth(70);

        getTableItens().getColumnModel().getColumn(6).setMinWidth(70);
        getTableItens().getColumnModel().getColumn(6).setMaxWidth(70);

        getTableItens().getColumnModel().getColumn(7).setMinWidth(80);
        getTableItens().getColumnModel().getColumn(7).setMaxWidth(80);

        getTableItens().getColumnModel().getColumn(8).setMinWidth(70);
        getTableItens().getColumnModel().getColumn(8).setMaxWidth(70);

        getTableItens().getColumnModel().getColumn(9).setMinWidth(80);
        getTableItens().getColumnModel().getColumn(9).setMaxWidth(80);

        getTableItens().getColumnModel().getColumn(10).setMinWidth(80);
        getTableItens().getColumnModel().getColumn(10).setMaxWidth(80);

        getTableItens().getColumnModel().getColumn(11).setMinWidth(80);
        getTableItens().getColumnModel().getColumn(11).setMaxWidth(80);

        getTableItens().getColumnModel().getColumn(12).setMinWidth(90);
        getTableItens().getColumnModel().getColumn(12).setMaxWidth(90);
    }

    public UnicoTable<MapResultSet> getTableItens() {
        if (tableItens == null) {
            // Created only once. The anonymous subclass adds checks on edits and colours the rows.
            tableItens = new UnicoTable<MapResultSet>(getColunasItens()) {
                @Override
                public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                    MapResultSet row;
                    // editable columns: the value is validated and rounded before being stored
                    if (((columnIndex == 11) || (columnIndex == 12)) && (row = this.getFonteDados().get(rowIndex)) != null) {
                        // Column 11 and column 12 each test against their own base field of the
                        // row. The limit comes from a further field read the same way for both.
                        BigDecimal valorBase = (columnIndex == 11) ? (BigDecimal) row.get(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")) : (BigDecimal) row.get(PainelMensagemHTML.IIiiIiiiiIIii(""));
                        BigDecimal valorLimite = (BigDecimal) row.get("");
                        // The edit is dropped without a message, keeping the old value, when it is
                        // negative or when base plus the new value exceeds the limit. With base 5
                        // and limit 10, entering 3 gives 8 and is kept, while entering 6 gives 11
                        // and is ignored.
                        if (((BigDecimal) aValue).compareTo(BigDecimal.ZERO) < 0
                                || valorLimite.compareTo(valorBase.add((BigDecimal) aValue)) < 0) {
                            return;
                        }
                        // The scale comes from a row field only when another row field is present;
                        // otherwise it is 0 and the value becomes a whole number. HALF_EVEN sends
                        // ties to the even digit, so 2.345 at scale 2 becomes 2.34, and 2.5 at
                        // scale 0 becomes 2.
                        int scale = (row.get(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")) != null) ? (int) row.get(PainelMensagemHTML.IIiiIiiiiIIii("")) : 0;
                        aValue = ((BigDecimal) aValue).setScale(scale, RoundingMode.HALF_EVEN);
                    }
                    // Other columns, and rows whose data entry is null, are stored unchanged by
                    // the default behaviour.
                    super.setValueAt(aValue, rowIndex, columnIndex);
                }

                @Override
                public Component prepareRenderer(TableCellRenderer tablecellrenderer, int i, int j) {
                    // Only unselected rows are recoloured: white with black text, except the two
                    // editable columns, which use the yellow from UnicoPaletaCor. Selected rows
                    // keep the colours the default renderer gives them.
                    Component component = super.prepareRenderer(tablecellrenderer, i, j);
                    if (!isRowSelected(i)) {
                        if (!((j == 11) || (j == 12))) {
                            component.setBackground(Color.WHITE);
                        } else {
                            component.setBackground(UnicoPaletaCor.YELLOW.getCor());
                        }
                        component.setForeground(Color.BLACK);
                    }
                    return component;
                }

            };
            // 0 is ListSelectionModel.SINGLE_SELECTION, so only one row can be selected at a time.
            tableItens.setSelectionMode(0);
            // getTableItens returns the field already assigned above, so this call does not
            // recurse. The header adds per-column filter drop-downs and sort arrows.
            AutoFilterTableHeader header = new AutoFilterTableHeader(getTableItens());
            header.setAutoFilterEnabled(true);
            header.setShowFilterIcon(true);
            header.setShowSortArrow(true);
            tableItens.setTableHeader(header);
            // Sets the preferred visible area of the scroll pane. configuraTableItens then fixes
            // the widths of the freshly built columns.
            tableItens.setPreferredScrollableViewportSize(new Dimension(1225, 350));
            configuraTableItens();
        }
        return tableItens;
    }

    private void atualizarDados(final List<Long> ids, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        // The query runs with the current session. The rows it returns become the table's whole
        // data source, replacing any earlier load.
        List<MapResultSet> fonteDados = NotaFiscalItemRN.getInstance().buscarMapItensParaAcertoConsignacao(Contexto.getInstance().getSessao(), ids, dataInicial, dataFinal);
        // Needs at least one returned row, because the supplier and notes texts are read from the
        // first row through Optional.get.
        MapResultSet mapResultSet = fonteDados.stream().findFirst().get();
        getEditFornecedor().setText((String) mapResultSet.get(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        getEditNotas().setText((String) mapResultSet.get(MetaVendasPainelItemView.IIiiIiiiiIIii("")));
        // The data is set and the change is announced before the filter is bound again, so the
        // filter sees the new rows.
        getTableItens().setFonteDados(fonteDados);
        getTableItens().fireTableDataChanged();
        // The filter wraps the table's current model, and the table then shows the filter's
        // display model. Text typed in the filter field and the header filters therefore act on
        // the rows just loaded.
        getTxtFiltro().setTableModel(getTableItens().getModel());
        getTableItens().setModel(getTxtFiltro().getDisplayTableModel());
        // Runs last because replacing the model just above can reset the column widths.
        configuraTableItens();
    }

}
