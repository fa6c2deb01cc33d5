/*
 * Shows the items of one fiscal note in a modal table and lets the user set, per item, a
 * withdrawal/delivery type and, on enterprise licences, a withdrawal branch and stock location.
 * Rows come from ItemRN or NotaFiscalItemRN as maps, depending on isNfse. Double-clicking a row or
 * pressing Alterar runs alterarLancamento, which loads the row into the form and stores it in
 * itemMap. Gravar runs gravaLancamento, which copies the form values back into that row, or into a
 * whole kit. gravarObjeto later persists every row through the same business class that loaded it.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class JanelaEntregaRetirada extends UnicoDialog {

    /**
     * Its data source (getFonteDados) holds the rows. Once criarContentPanel runs, the table
     * displays the filter field's wrapper model, so view row numbers must be mapped back before
     * indexing the data source.
     */
    private UnicoTable<HashMap<String, Object>> table;

    private UnicoCheckboxTableHeader checkHeader;

    private QuickTableFilterField txtFiltro;

    private UnicoButton botaoAlterar;
    private UnicoButton botaoGravar;

    private UnicoPromptTextFieldProduto editProduto;

    private UnicoEnumComboBox<TipoRetiradaEntregaItem> comboTipoRetiradaEntregaItem;

    UnicoAutoCompletionComboBox comboFilialRetirada;

    private UnicoLocalEstoqueComboBox comboLocalEstoqueRetirada;

    /**
     * The row currently loaded into the form. It is set only by alterarLancamento and cleared by
     * limparDadosItem. Gravar does nothing while it is null.
     */
    private HashMap<String, Object> itemMap;

    /**
     * Picks ItemRN over NotaFiscalItemRN for loading, for the edit check and for saving.
     */
    private final boolean isNfse;

    public JanelaEntregaRetirada(final Long idNotaFiscal) {
        this(idNotaFiscal, false);
    }

    /**
     * isNfse is assigned before carregarItens because carregarItens reads it to choose the data
     * source.
     */
    public JanelaEntregaRetirada(final Long idNotaFiscal, final boolean isNfse) {
        super(GerenciadorBackup.IIiiIiiiiIIii(""));
        setModal(true);
        this.isNfse = isNfse;
        carregarItens(idNotaFiscal);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Builds the filter row, the edit form and the table panel. The steps near the end rewire
        // the table model, so their order matters.
        UnicoFormPanel panel = new UnicoFormPanel<>();

        UnicoPanel painelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        painelFiltro.add(new UnicoLabel(ConsultaPreco.IIiiIiiiiIIii("")));
        painelFiltro.add(getTxtFiltro());
        // Width per form field. The stock-location widths exist only when LOCAL_ESTOQUE is active,
        // which matches the field that uses them.
        HashMap<String, Integer> map = buscaMapLarguras();
        panel.add(GerenciadorBackup.IIiiIiiiiIIii(""), painelFiltro, true);

        UnicoForm form = new UnicoForm(ConsultaPreco.IIiiIiiiiIIii(""));
        form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getEditProduto(), map.get(GerenciadorBackup.IIiiIiiiiIIii("")), false,
                false);
        form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), map.get(GerenciadorBackup.IIiiIiiiiIIii("")), false, false);
        form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getComboTipoRetiradaEntregaItem(), map.get(ConsultaPreco.IIiiIiiiiIIii("")),
                false, false);
        // The branch and stock-location fields use the same licence and feature gates as the extra
        // table columns, so the form and the table show the same set of values.
        if (LicencaManager.getInstance().isEnterprise()) {
            form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), getComboFilialRetirada(), map.get(GerenciadorBackup.IIiiIiiiiIIii("")), false,
                    false);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getComboLocalEstoqueRetirada(), map.get(ConsultaPreco.IIiiIiiiiIIii("")),
                        false, false);
            }
        }
        form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), getBotaoGravar(), 0x7b & 0xe, true);

        panel.add(ConsultaPreco.IIiiIiiiiIIii(""), form, true);

        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTitulo("");
        panelTable.addBotao(getBotaoAlterar());
        panelTable.setTable(getTable());

        panelTable.setPreferredSize(new Dimension(0x67fb & 0x1bbf, 0x3f0e & 0x41ff));
        panel.add(GerenciadorBackup.IIiiIiiiiIIii(""), panelTable, true);

        // The filter field is bound to the table's raw model first. The table then shows the
        // filter's display model, so typing in the filter narrows the visible rows without
        // changing the data source.
        getTxtFiltro().setTable(getTable());
        getTxtFiltro().setTableModel(getTable().getModel());

        getTable().setModel(getTxtFiltro().getDisplayTableModel());

        // Runs after the display model is installed, so the header renderer and column widths
        // apply to the column model now in use.
        configuraCheckBoxTable();

        // Starts with an empty form and no row loaded.
        limparDadosItem();

        return panel;
    }

    private HashMap<String, Integer> buscaMapLarguras() {
        HashMap<String, Integer> result = new HashMap<>();
        result.put(ConsultaPreco.IIiiIiiiiIIii(""), 0x3b & 0x5c);
        result.put(GerenciadorBackup.IIiiIiiiiIIii(""), 0x6a & 0x3d);
        result.put(ConsultaPreco.IIiiIiiiiIIii(""), 0x3f & 0x5e);
        result.put(GerenciadorBackup.IIiiIiiiiIIii(""), 0x32 & 0x7f);
        result.put(ConsultaPreco.IIiiIiiiiIIii(""), 0x7f & 0x1e);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            result.put(GerenciadorBackup.IIiiIiiiiIIii(""), 0x35 & 0x5e);
            result.put(ConsultaPreco.IIiiIiiiiIIii(""), 0x5e & 0x3f);
            result.put(GerenciadorBackup.IIiiIiiiiIIii(""), 0x3f & 0x4f);
            result.put(ConsultaPreco.IIiiIiiiiIIii(""), 0x7e & 0x1f);
            result.put(GerenciadorBackup.IIiiIiiiiIIii(""), 0x3e & 0x5f);
        }
        return result;
    }

    /**
     * Column order is fixed: checkbox first, then the base columns, then the optional branch and
     * location columns. The optional ones are appended last, so configuraCheckBoxTable can address
     * the base columns by constant index. The quantity renderer is built with the argument 2 (5 >>
     * 1).
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        BigDecimalCellRenderer quantidadeCellRenderer = new BigDecimalCellRenderer(5 >> 1);
        List<UnicoTableModelTwoColuna> list = new ArrayList<>();
        list.add(new UnicoTableModelTwoColuna("", "", 0x3f & 0x5e, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        list.add(new UnicoTableModelTwoColuna(ConsultaPreco.IIiiIiiiiIIii(""), "", 0x5e & 0x3f));
        list.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 0x6faf & 0x117c));
        list.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 0x65 & 0x7e));
        list.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 0x3d & 0x7e, quantidadeCellRenderer));
        list.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 0x3c & 0x7f,
                new EnumCellRenderer(TipoRetiradaEntregaItem.class, TipoRetiradaEntregaItem.RETIRADA)));
        if (LicencaManager.getInstance().isEnterprise()) {
            list.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 0x29ec & 0x573f));
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                list.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), 0x5ff & 0x7b2c));
            }
        }
        return list;
    }

    public UnicoTable<HashMap<String, Object>> getTable() {
        if (table == null) {
            table = new UnicoTable<HashMap<String, Object>>(getColunasTableModel()) {
                @Override
                public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
                    final Component c = super.prepareRenderer(renderer, row, column);
                    // Maps the view row through the filter wrapper to the index in the data
                    // source, so the highlight follows the real item even when rows are filtered
                    // or sorted.
                    int realRow = TableModelWrapperUtils.getActualRowAt(getTxtFiltro().getDisplayTableModel(), row, UnicoTableModelTwo.class);
                    HashMap<String, Object> linhaTabela = (HashMap<String, Object>) getFonteDados().get(realRow);

                    // Destaca as linhas de kit pai e de componentes de kit
                    if (linhaTabela != null && !isRowSelected(realRow)) {
                        // The row value is unboxed into an int and compared with TipoKit ids. Kit
                        // parents are drawn gray in bold (style 2 ^ 3 = 1), kit components light
                        // gray.
                        int tipoKit = (Integer) linhaTabela.get(ExceptionHandler.IIiiIiiiiIIii(""));
                        if (tipoKit == TipoKit.KIT_PAI.getId()) {
                            c.setBackground(Color.GRAY);
                            c.setFont(new Font(SwingExceptionHandler.IIiiIiiiiIIii(""), 2 ^ 3, 0x2e & 0x5d));
                            c.setForeground(Color.BLACK);
                        } else if (tipoKit == TipoKit.KIT_COMPONENTE.getId()) {
                            c.setBackground(Color.LIGHT_GRAY);
                            c.setForeground(Color.BLACK);
                        } else {
                            c.setForeground(Color.BLACK);
                            c.setBackground(Color.WHITE);
                        }
                    }
                    return c;
                }
            };

            // By this point the table field is already assigned, so getTable() returns it without
            // re-entering this initialisation block.
            final AutoFilterTableHeader header = new AutoFilterTableHeader(getTable()) {
                @Override
                public TableCellEditor getCellEditor(final int column) {
                    // Column 0 is the checkbox column. It gets no header editor and is kept out of
                    // auto-filtering, so its header only serves the select-all checkbox.
                    if (column == 0) {
                        return null;
                    }
                    return super.getCellEditor(column);
                }

                @Override
                protected IFilterableTableModel createFilterableTableModel(final TableModel tableModel) {
                    return new FilterableTableModel(tableModel) {
                        @Override
                        public boolean isColumnAutoFilterable(final int columnIndex) {
                            if (columnIndex == 0) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    };
                }
            };
            header.setAutoFilterEnabled(true);
            header.setShowFilterIcon(true);
            header.setShowSortArrow(true);

            getTable().setTableHeader(header);
            getTable().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    // 1 ^ 3 is 2, so a double click or more opens the row in the form, just as the
                    // Alterar button does.
                    if (e.getClickCount() >= (1 ^ 3)) {
                        alterarLancamento();
                    }
                }
            });
        }
        return table;
    }

    /**
     * The indexes evaluate to 0, 0, 0, 0, 1, 2, 3, 4 and 5, then 6 and 7 for the gated columns.
     * The gates mirror getColunasTableModel, so indexes 6 and 7 are touched only when those
     * columns exist. Column 0 gets the checkbox header and a bounded width.
     */
    public void configuraCheckBoxTable() {
        getTable().getColumnModel().getColumn(5 >> 3).setHeaderRenderer(getCheckHeader());
        getTable().getColumnModel().getColumn(3 >> 2).setMinWidth(0x7f & 0x1e);
        getTable().getColumnModel().getColumn(2 & 5).setMaxWidth(0x1f & 0x7e);
        getTable().getColumnModel().getColumn(3 & 4).setIdentifier("");
        getTable().getColumnModel().getColumn(5 >> 2).setMinWidth(0x5f & 0x3e);
        getTable().getColumnModel().getColumn(1 ^ 3).setMinWidth(0x1fca & 0x60fd);
        getTable().getColumnModel().getColumn(-(-3)).setMinWidth(0x77 & 0x6c);
        getTable().getColumnModel().getColumn(-(-4)).setMinWidth(0x3e & 0x7d);
        getTable().getColumnModel().getColumn(-(-5)).setMinWidth(0x3d & 0x7e);
        if (LicencaManager.getInstance().isEnterprise()) {
            getTable().getColumnModel().getColumn(0xe & 0x77).setMinWidth(0x19de & 0x66e9);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                getTable().getColumnModel().getColumn(0x3f & 0x47).setMinWidth(0x49ea & 0x36dd);
            }
        }
        getTable().putClientProperty(GerenciadorBackup.IIiiIiiiiIIii(""), Boolean.TRUE);
    }

    /**
     * On a UnicoMensagemUsuarioException the error is shown through UnicoTratamentoExcecao and the
     * dialog still opens, keeping whatever rows the table already had.
     */
    private void carregarItens(final Long idNotaFiscal) {
        try {
            if (isNfse) {
                getTable().setFonteDados(ItemRN.getInstance().gerarMapParaEntregaRetirada(idNotaFiscal));
            } else {
                getTable().setFonteDados(NotaFiscalItemRN.getInstance().gerarMapParaEntregaRetirada(idNotaFiscal));
            }
            getTable().fireTableDataChanged();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Keeps the rows whose Boolean flag, read from the row map, is true.
     */
    public List<HashMap<String, Object>> getMapItensSelecionados() {
        return getTable().getFonteDados().stream().filter(item -> (Boolean) item.get("")).collect(Collectors.toList());
    }

    /**
     * Persists each row in the data source, whether or not it was edited. Missing entries are
     * passed as null. The first exception thrown by the business layer stops the loop and
     * propagates to the caller.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        for (HashMap<String, Object> item : getTable().getFonteDados()) {
            Integer tipoRetirada = (Integer) item.getOrDefault(ConsultaPreco.IIiiIiiiiIIii(""), null);
            Long idNotaFiscalItem = (Long) item.getOrDefault(GerenciadorBackup.IIiiIiiiiIIii(""), null);
            Long idFilialRetirada = (Long) item.getOrDefault(ConsultaPreco.IIiiIiiiiIIii(""), null);
            Long idLocalEstoqueRetirada = (Long) item.getOrDefault(GerenciadorBackup.IIiiIiiiiIIii(""), null);
            Long idUsuario = Contexto.getInstance().getUsuario().getId();
            if (isNfse) {
                ItemRN.getInstance().atualizaEntregaRetiradaItem(idNotaFiscalItem, tipoRetirada, idFilialRetirada, idLocalEstoqueRetirada, idUsuario);
            } else {
                NotaFiscalItemRN.getInstance().atualizaEntregaRetiradaItem(idNotaFiscalItem, tipoRetirada, idFilialRetirada, idLocalEstoqueRetirada, idUsuario);
            }
        }
    }

    public UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(ConsultaPreco.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.addActionListener(e -> alterarLancamento());
        }
        return botaoAlterar;
    }

    final void alterarLancamento() {
        // A negative mapped row means nothing is selected. In that case the form is cleared and
        // itemMap stays null.
        itemMap = getLinhaSelecionada() >= 0 ? (HashMap<String, Object>) getTable().getModelo().get(getLinhaSelecionada()) : null;
        if (itemMap != null) {
            Long filialRetirada = Contexto.getInstance().getFilial().getId();
            HashMap<Long, Integer> map;
            if (isNfse) {
                // The NFS-e check also takes the logged-in branch. Both variants fall back to id 0
                // (3 ^ 3) when the row has no id.
                map = ItemRN.getInstance().getDao().verificaItensEntregaRetirada((Long) itemMap.getOrDefault(ConsultaPreco.IIiiIiiiiIIii(""), (long) (3 ^ 3)), filialRetirada);
            } else {
                map = NotaFiscalItemRN.getInstance().getDao().verificaItensEntregaRetirada((Long) itemMap.getOrDefault(GerenciadorBackup.IIiiIiiiiIIii(""), (long) (3 ^ 3)));
            }
            // If the map returned by the check holds 1 (3 & 5) for this item, a warning is shown
            // and the item is not loaded for editing.
            if ((map != null) && (map.get(itemMap.get(ConsultaPreco.IIiiIiiiiIIii(""))).equals(3 & 5))) {
                MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
                return;
            }
            // Kit components cannot be edited on their own. They receive their values when their
            // kit parent is saved in gravaLancamento.
            if (TipoKit.KIT_COMPONENTE.getId().equals(itemMap.get(GerenciadorBackup.IIiiIiiiiIIii("")))) {
                limparDadosItem();
                return;
            }
            TipoRetiradaEntregaItem tipoRetirada = EnumUtils.getPorId(TipoRetiradaEntregaItem.class, itemMap.get(ConsultaPreco.IIiiIiiiiIIii("")));
            // A missing or unknown type id falls back to RETIRADA.
            getComboTipoRetiradaEntregaItem().setValor(tipoRetirada != null ? tipoRetirada : TipoRetiradaEntregaItem.RETIRADA);
            if (LicencaManager.getInstance().isEnterprise()) {
                Long idFilialRetirada = (Long) itemMap.getOrDefault(GerenciadorBackup.IIiiIiiiiIIii(""), null);
                // A row with no withdrawal branch falls back to the logged-in branch. The location
                // combo is pointed at the same branch before its value is set, so it lists that
                // branch's locations.
                getComboFilialRetirada().setValor(idFilialRetirada == null ? filialRetirada : idFilialRetirada);
                getComboLocalEstoqueRetirada().setIdFilial(idFilialRetirada == null ? filialRetirada : idFilialRetirada);
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                    getComboLocalEstoqueRetirada().setValor(itemMap.get(ConsultaPreco.IIiiIiiiiIIii("")));
                }
            }
            getEditProduto().setValor(itemMap.get(GerenciadorBackup.IIiiIiiiiIIii("")));
            // The combos stay disabled until a row is loaded, and gravaLancamento disables them
            // again afterwards.
            setCamposEnable(true);
            UtilDesktop.setFocoNoComponente(getComboTipoRetiradaEntregaItem());
        } else {
            limparDadosItem();
        }
    }

    /**
     * The product field is not toggled here and stays read-only.
     */
    private void setCamposEnable(final boolean enable) {
        getComboFilialRetirada().setEnabled(enable);
        getComboLocalEstoqueRetirada().setEnabled(enable);
        getComboTipoRetiradaEntregaItem().setEnabled(enable);
    }

    public UnicoButton getBotaoGravar() {
        if (botaoGravar == null) {
            botaoGravar = new UnicoButton(ConsultaPreco.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Both checks run independently, so on an enterprise licence both warnings can appear.
            // Saving happens only if neither check fails.
            botaoGravar.addActionListener(e -> {
                if (itemMap != null) {
                    boolean podeGravar = true;
                    if (LicencaManager.getInstance().isEnterprise()) {
                        if (getComboFilialRetirada() != null && (Util.stringNullOrEmpty(getComboFilialRetirada().getIDItemSelecionado().toString()))) {
                            MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
                            podeGravar = false;
                        }
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && getComboLocalEstoqueRetirada() != null
                                && (Util.stringNullOrEmpty(getComboLocalEstoqueRetirada().getIDItemSelecionado().toString()))) {
                            MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
                            podeGravar = false;
                        }
                    }
                    if (podeGravar) {
                        gravaLancamento();
                    }
                }
            });
        }
        return botaoGravar;
    }

    @SuppressWarnings("unchecked")
    private void gravaLancamento() {
        // A missing kit type defaults to 0 (2 & 5). Only a kit parent takes the loop branch; every
        // other row updates itemMap alone.
        if (TipoKit.KIT_PAI.getId().equals(itemMap.getOrDefault(ConsultaPreco.IIiiIiiiiIIii(""), 2 & 5))) {
            // Aplica os dados ao kit pai e aos componentes que o seguem, até o próximo item sem kit
            boolean salvarObrigatorio = false;
            // Walks the data source in order. Rows before the one whose id matches itemMap are
            // skipped. From the match on, each row with a kit type is updated. For example, with
            // rows [A plain, K parent, c1, c2, B plain], editing K updates K, c1 and c2, then
            // stops at B.
            for (HashMap<Object, Object> item : (Collection<HashMap<Object, Object>>) (Collection<?>) getTable().getModelo().getFonteDados()) {
                if (salvarObrigatorio || (item.get(GerenciadorBackup.IIiiIiiiiIIii("")).equals(itemMap.get(ConsultaPreco.IIiiIiiiiIIii(""))))) {
                    // A missing kit type defaults to 0 (5 >> 3) before it is compared with
                    // SEM_KIT.
                    if (!TipoKit.SEM_KIT.getId().equals(item.getOrDefault(GerenciadorBackup.IIiiIiiiiIIii(""), 5 >> 3))) {
                        // Each row gets both the ids and the display values of type, branch and
                        // location, so the table can show them and gravarObjeto can save them.
                        item.put(ConsultaPreco.IIiiIiiiiIIii(""),
                                getComboTipoRetiradaEntregaItem().getValor() != null ? getComboTipoRetiradaEntregaItem().getValor().getId() : "");
                        item.put(GerenciadorBackup.IIiiIiiiiIIii(""), getComboFilialRetirada().getIDItemSelecionado());
                        item.put(ConsultaPreco.IIiiIiiiiIIii(""), getComboLocalEstoqueRetirada().getIDItemSelecionado());
                        item.put(GerenciadorBackup.IIiiIiiiiIIii(""), getComboTipoRetiradaEntregaItem().getValor());
                        item.put(ConsultaPreco.IIiiIiiiiIIii(""), getComboFilialRetirada().getTextoSelecionado());
                        item.put(GerenciadorBackup.IIiiIiiiiIIii(""), getComboLocalEstoqueRetirada().getTextoSelecionado());
                        salvarObrigatorio = true;
                    } else {
                        break;
                    }
                }
            }
        } else {
            // Non-kit rows get the same six values as kit rows.
            itemMap.put(ConsultaPreco.IIiiIiiiiIIii(""), getComboTipoRetiradaEntregaItem().getValor() != null ? getComboTipoRetiradaEntregaItem().getValor().getId() : "");
            itemMap.put(GerenciadorBackup.IIiiIiiiiIIii(""), getComboFilialRetirada().getIDItemSelecionado());
            itemMap.put(ConsultaPreco.IIiiIiiiiIIii(""), getComboLocalEstoqueRetirada().getIDItemSelecionado());
            itemMap.put(GerenciadorBackup.IIiiIiiiiIIii(""), getComboTipoRetiradaEntregaItem().getValor());
            itemMap.put(ConsultaPreco.IIiiIiiiiIIii(""), getComboFilialRetirada().getTextoSelecionado());
            itemMap.put(GerenciadorBackup.IIiiIiiiiIIii(""), getComboLocalEstoqueRetirada().getTextoSelecionado());
        }
        // Disables the form, repaints the table with the new values and drops the loaded row.
        setCamposEnable(false);
        getTable().fireTableDataChanged();
        limparDadosItem();
    }

    /**
     * The cast picks the Produto overload of setValor.
     */
    private void limparDadosItem() {
        getEditProduto().setValor((Produto) null);
        getComboTipoRetiradaEntregaItem().setValor(null);
        getComboFilialRetirada().setValor(null);
        getComboLocalEstoqueRetirada().setValor(null);
        itemMap = null;
    }

    /**
     * Uses the table bound to the filter field, and returns an index into the data source rather
     * than a view row.
     */
    private int getLinhaSelecionada() {
        return TableModelWrapperUtils.getActualRowAt(getTxtFiltro().getDisplayTableModel(), getTxtFiltro().getTable().getSelectedRow(), UnicoTableModelTwo.class);
    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTable());
            // Keeps the header checkbox state across data refreshes. It starts unchecked.
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
            checkHeader.setSelecao(false);
        }
        return checkHeader;
    }

    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            txtFiltro = new QuickTableFilterField();
            // Enables wildcard matching, and uses object converters so non-text cells can be
            // matched by their displayed text.
            txtFiltro.setWildcardEnabled(true);
            txtFiltro.setObjectConverterManagerEnabled(true);
            // Binds to the raw model. criarContentPanel binds it again and then swaps the table
            // over to this field's display model.
            txtFiltro.setTableModel(getTable().getModel());
        }
        return txtFiltro;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, false, false);
            // Shows the product of the loaded row. The user never edits it.
            editProduto.setEnabled(false);
        }
        return editProduto;
    }

    public UnicoEnumComboBox<TipoRetiradaEntregaItem> getComboTipoRetiradaEntregaItem() {
        if (comboTipoRetiradaEntregaItem == null) {
            comboTipoRetiradaEntregaItem = new UnicoEnumComboBox<>(TipoRetiradaEntregaItem.class, ConsultaPreco.IIiiIiiiiIIii(""));
            // Required, and disabled until alterarLancamento loads a row.
            comboTipoRetiradaEntregaItem.setObrigatorio(true);
            comboTipoRetiradaEntregaItem.setEnabled(false);
        }
        return comboTipoRetiradaEntregaItem;
    }

    public UnicoAutoCompletionComboBox getComboFilialRetirada() {
        if (comboFilialRetirada == null) {
            comboFilialRetirada = new UnicoAutoCompletionComboBox(GerenciadorBackup.IIiiIiiiiIIii(""), null);
            comboFilialRetirada.setEnabled(false);
            comboFilialRetirada.setObrigatorio(true);
            // Branches are loaded on demand for the logged-in company and the user's profile.
            comboFilialRetirada
                    .setCarregarComboboxListener(() -> FilialRN.getInstance().getCombo(Contexto.getInstance().getFilial().getIdEmpresa(), Contexto.getInstance().getUsuario().getIdPerfil()));
            // Recarrega os locais de estoque quando a filial de retirada muda
            comboFilialRetirada.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                // The branch id seen when the editor gained focus, with 0 standing for none, so
                // focusLost can detect a change.
                Long idFilialAnterior;

                @Override
                public void focusGained(final FocusEvent e) {
                    super.focusGained(e);
                    // Null becomes 0L so the equals check in focusLost never compares against
                    // null.
                    idFilialAnterior = comboFilialRetirada.getValorLong() != null ? comboFilialRetirada.getValorLong() : 0L;
                }

                @Override
                public void focusLost(final FocusEvent e) {
                    super.focusLost(e);
                    Long filialAtual = comboFilialRetirada.getValorLong() != null ? comboFilialRetirada.getValorLong() : 0L;
                    // When the branch changes, the location list is reloaded for the new branch.
                    // The user's work location is selected if the new branch is the logged-in one;
                    // otherwise the first entry (index 5 >> 3, i.e. 0) is selected. An empty list
                    // is left unselected.
                    if (!filialAtual.equals(idFilialAnterior)) {
                        getComboLocalEstoqueRetirada().setIdFilial(filialAtual);
                        if (getComboLocalEstoqueRetirada().getItemCount() > 0) {
                            if (Contexto.getInstance().getFilial().getId().equals(filialAtual)) {
                                getComboLocalEstoqueRetirada().setValor(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
                            } else {
                                getComboLocalEstoqueRetirada().setSelectedIndex(5 >> 3);
                            }
                        }
                    }
                }
            });
        }
        return comboFilialRetirada;
    }

    public UnicoLocalEstoqueComboBox getComboLocalEstoqueRetirada() {
        if (comboLocalEstoqueRetirada == null) {
            comboLocalEstoqueRetirada = new UnicoLocalEstoqueComboBox(ConsultaPreco.IIiiIiiiiIIii(""), null);
            // Starts on the logged-in branch with the user's work location selected. It is
            // required and disabled until a row is loaded.
            comboLocalEstoqueRetirada.setIdFilial(Contexto.getInstance().getFilial().getId());
            comboLocalEstoqueRetirada.setEnabled(false);
            comboLocalEstoqueRetirada.setValor(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
            comboLocalEstoqueRetirada.setObrigatorio(true);
        }
        return comboLocalEstoqueRetirada;
    }

}
