/*
 * Shows a modal dialog that lists the items of one or more fiscal notes and lets the user set, row
 * by row, a quantity for partial return. The rows are HashMaps built by
 * NotaFiscalItemRN.gerarMapParaDevolucaoParcial and shown in a table whose model is wrapped by a
 * quick filter field, so view rows must be mapped back to model rows. A double-click or the alter
 * button copies the chosen row into the edit fields and keeps it in itemMap. The record button
 * checks the quantity against the chosen packaging, may open a lot, serial number or grade dialog,
 * and writes the results back into that same map. Subclasses supply the label suffix for the
 * returned quantity and may add a panel above the filter.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.DevolucaoCompraItemEmbalagem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Subclasses must implement getDescricaoQuantidadeNovoFaturamento, which is already called while
 * the base constructor runs.
 */
public abstract class JanelaEcolhaItensNotaFiscal extends UnicoDialog {

    /**
     * Each table row is a HashMap of item values; the same maps are read when saving and when
     * listing the selected items.
     */
    private UnicoTable<HashMap<String, Object>> table;
    private UnicoCheckboxTableHeader checkHeader;
    private QuickTableFilterField txtFiltro;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoGravar;
    private UnicoPromptTextFieldProduto editProduto;
    /**
     * Package-private, and also read by the focus listener created in
     * getComboUnidadeMedidaProduto.
     */
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProduto;
    private UnicoQuantidadeField editQtdeProdutoOriginal;
    private UnicoQuantidadeField editQtdeProdutoDevolvida;
    /**
     * The row currently loaded into the edit fields, or null when none is. It is set by
     * alterarLancamento, written by gravaLancamento, and reset to null by limparDadosItem.
     */
    HashMap<String, Object> itemMap;

    /**
     * Delegates with the combo/package flag set to false.
     */
    public JanelaEcolhaItensNotaFiscal(List<Long> identificadoresNotasFiscais, String identificador) {
        this(identificadoresNotasFiscais, false, identificador);
    }

    /**
     * Items are loaded before the content panel exists, so getTable builds the table, its columns
     * and their labels at this point.
     */
    public JanelaEcolhaItensNotaFiscal(List<Long> identificadoresNotasFiscais, boolean p_comboPacote, String identificador) {
        super(identificador);
        setModal(true);
        carregarItens(identificadoresNotasFiscais, p_comboPacote);
        // Moving focus to OK as soon as the pointer enters it makes the field being edited lose
        // focus first. Focus-lost handlers, such as the packaging combo's, then run before the
        // click is handled.
        getBotaoOk().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                getBotaoOk().requestFocus();
                super.mouseEntered(evt);
            }
        });
    }

    /**
     * Lays out the filter row, the edit row and the table. The wiring at the end has to follow
     * this order: the filter wraps the table's own model, and only then does the table show the
     * filter's display model.
     */
    @Override
    protected JPanel criarContentPanel() {
        final UnicoFormPanel<?> painel = new UnicoFormPanel<>();
        // Hook for subclasses; the default adds nothing.
        incluirPanelSuperior(painel);
        final UnicoPanel painelPesquisa = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        painelPesquisa.add(new UnicoLabel(AtualizacaoBase.IIiiIiiiiIIii("")));
        painelPesquisa.add(getTxtFiltro());
        painel.add(SpoolerApp.IIiiIiiiiIIii(""), painelPesquisa, true);
        UnicoForm painelComponentes = new UnicoForm(AtualizacaoBase.IIiiIiiiiIIii(""));
        painelComponentes.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditProduto(), 24, false, false);
        painelComponentes.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 40, false, false);
        painelComponentes.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboUnidadeMedidaProduto(), 15, false, false);
        painelComponentes.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditQtdeProdutoOriginal(), 12, false, false);
        painelComponentes.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii("") + getDescricaoQuantidadeNovoFaturamento(), getEditQtdeProdutoDevolvida(), 12, false, false);
        painelComponentes.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), getBotaoGravar(), 10, true);
        painel.add(SpoolerApp.IIiiIiiiiIIii(""), painelComponentes, true);
        UnicoTableBotoesPanel painelTable = new UnicoTableBotoesPanel();
        painelTable.setTitulo("");
        painelTable.addBotao(getBotaoAlterar());
        painelTable.setTable(getTable());
        painelTable.setPreferredSize(new Dimension(1100, 270));
        painel.add(AtualizacaoBase.IIiiIiiiiIIii(""), painelTable, true);
        // After these three calls, table view indexes refer to the filtered and sorted display
        // model, not to the data source list.
        getTxtFiltro().setTable(getTable());
        getTxtFiltro().setTableModel(getTable().getModel());
        getTable().setModel(getTxtFiltro().getDisplayTableModel());
        // Run after setModel: with Swing's auto-created columns, a new model can rebuild the
        // column model and lose the header renderer and widths.
        configuraCheckBoxTable();
        return painel;
    }

    protected void incluirPanelSuperior(UnicoFormPanel<?> unicoFormPanel) {
    }

    /**
     * Created lazily. On first use it binds to the table's current model, which criarContentPanel
     * then rebinds explicitly.
     */
    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            txtFiltro = new QuickTableFilterField();
            txtFiltro.setWildcardEnabled(true);
            txtFiltro.setObjectConverterManagerEnabled(true);
            txtFiltro.setTableModel(getTable().getModel());
        }
        return txtFiltro;
    }

    /**
     * Defines eight columns. Column 0 is a Boolean checkbox 30 pixels wide. The last two are
     * quantity columns that share one BigDecimal renderer, and the second of them takes the
     * subclass suffix in its label.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        final BigDecimalCellRenderer cellRenderer = new BigDecimalCellRenderer(0);
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna("", "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 30));
        colunas.add(new UnicoTableModelTwoColuna(SpoolerApp.IIiiIiiiiIIii(""), "", 70));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 300));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 20));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 80, cellRenderer));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii("") + getDescricaoQuantidadeNovoFaturamento(), 80, cellRenderer));
        return colunas;
    }

    /**
     * The table field is assigned before the header below calls getTable again, so that call
     * returns this same table instead of recursing.
     */
    public UnicoTable<HashMap<String, Object>> getTable() {
        if (table == null) {
            table = new UnicoTable<HashMap<String, Object>>(getColunasTableModel()) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                    // rowIndex is a view index; it is mapped through the filter wrappers to the
                    // index in the UnicoTableModelTwo data source before the row map is read.
                    int row = TableModelWrapperUtils.getActualRowAt(getTxtFiltro().getDisplayTableModel(), rowIndex, UnicoTableModelTwo.class);
                    HashMap<String, Object> itemRow = getFonteDados().get(row);
                    if (itemRow != null && !isRowSelected(row)) {
                        // Kit parent rows are drawn bold on gray, kit component rows on light
                        // gray, and all other rows black on white.
                        int tipoKit = (Integer) itemRow.get(AtualizacaoBase.IIiiIiiiiIIii(""));
                        if (tipoKit == TipoKit.KIT_PAI.getId()) {
                            c.setBackground(Color.GRAY);
                            c.setFont(new Font(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), Font.BOLD, 12));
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
            AutoFilterTableHeader header = new AutoFilterTableHeader(getTable()) {
                @Override
                public TableCellEditor getCellEditor(int columnViewIndex) {
                    // Column 0 holds the checkbox header, so it gets no filter editor.
                    if (columnViewIndex == 0) {
                        return null;
                    }
                    return super.getCellEditor(columnViewIndex);
                }

                @Override
                protected IFilterableTableModel createFilterableTableModel(TableModel
                                                                                   tableModel) {
                    return new FilterableTableModel(tableModel) {
                        @Override
                        public boolean isColumnAutoFilterable(int columnIndex) {
                            // Excludes only column 0 from auto-filtering; every other column can
                            // be filtered.
                            return columnIndex == 0 ? false : true;
                        }
                    };
                }
            };
            header.setAutoFilterEnabled(true);
            header.setShowFilterIcon(true);
            header.setShowSortArrow(true);
            table.setTableHeader(header);
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A double-click (or more) does the same as the alter button.
                    if (e.getClickCount() >= 2) {
                        alterarLancamento();
                    }
                }
            });
        }
        return table;
    }

    /**
     * Created lazily. It starts unchecked, and setPermanecerSelecaoAoAtualizar(true) is set so the
     * checkbox state is kept when the table is updated.
     */
    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTable());
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
            checkHeader.setSelecao(false);
        }
        return checkHeader;
    }

    /**
     * Fixes the checkbox column at exactly 30 pixels and sets minimum widths for columns 1 to 7.
     * It assumes the eight columns from getColunasTableModel.
     */
    public void configuraCheckBoxTable() {
        getTable().getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
        getTable().getColumnModel().getColumn(0).setMinWidth(30);
        getTable().getColumnModel().getColumn(0).setMaxWidth(30);
        getTable().getColumnModel().getColumn(0).setIdentifier("");
        getTable().getColumnModel().getColumn(1).setMinWidth(60);
        getTable().getColumnModel().getColumn(2).setMinWidth(115);
        getTable().getColumnModel().getColumn(3).setMinWidth(115);
        getTable().getColumnModel().getColumn(4).setMinWidth(200);
        getTable().getColumnModel().getColumn(5).setMinWidth(50);
        getTable().getColumnModel().getColumn(6).setMinWidth(100);
        getTable().getColumnModel().getColumn(7).setMinWidth(100);
        getTable().putClientProperty(AtualizacaoBase.IIiiIiiiiIIii(""), Boolean.TRUE);
    }

    /**
     * On a UnicoMensagemUsuarioException, the error is handed to UnicoTratamentoExcecao and the
     * data source is left as it was.
     */
    private void carregarItens(List<Long> identificadoresNotasFiscais, boolean p_comboPacote) {
        try {
            getTable().setFonteDados(NotaFiscalItemRN.getInstance().gerarMapParaDevolucaoParcial(identificadoresNotasFiscais, p_comboPacote));
            getTable().fireTableDataChanged();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Keeps a row only when its Boolean flag is true and its quantity value is neither null nor
     * zero. For example, a checked row with quantity 0 is left out, and so is an unchecked row
     * with quantity 5.
     */
    public List<HashMap<String, Object>> getMapItensSelecionados() {
        return getTable().getFonteDados().stream().filter(item -> {
            boolean selecionado = (Boolean) item.get("");
            Object valor = item.get(SpoolerApp.IIiiIiiiiIIii(""));
            return selecionado && !Util.bigDecimalNullOrZero(valor);
        }).collect(Collectors.toList());
    }

    /**
     * The superclass runs first. If no row qualifies, the dialog's ok flag is cleared and an error
     * is shown; no exception is thrown, so callers must check the ok flag.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        super.gravarObjeto();
        if (Util.listNullOrEmpty(getMapItensSelecionados())) {
            setOk(false);
            MensagemSistema.showMensagemErro(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
    }

    public UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            // Runs the same action as a double-click on a row.
            botaoAlterar = new UnicoButton(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.addActionListener(e -> {
                alterarLancamento();
            });
        }
        return botaoAlterar;
    }

    /**
     * Does nothing when no row is selected. Only rows whose kit type is SEM_KIT are loaded for
     * editing; kit parent and component rows, or a missing row, just clear the edit fields.
     */
    final void alterarLancamento() {
        if (getTable().getSelectedRow() > -1) {
            // The selected row is mapped to its model index first, because the table shows a
            // filtered and sorted view.
            itemMap = getTable().getModelo().get(getLinhaSelecionada());
            if (itemMap != null) {
                if (((Integer) itemMap.get(SpoolerApp.IIiiIiiiiIIii(""))).intValue() == TipoKit.SEM_KIT.getId().intValue()) {
                    final UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProduto = getComboUnidadeMedidaProduto();
                    Long idProduto = (Long) itemMap.get(AtualizacaoBase.IIiiIiiiiIIii(""));
                    Long idKit = (Long) itemMap.get(SpoolerApp.IIiiIiiiiIIii(""));
                    // The combo lists only packaging of type purchase, purchase-sale and sale for
                    // this product and kit id.
                    comboUnidadeMedidaProduto.setIdProduto(idProduto, idKit, TipoEmbalagem.COMPRA, TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.VENDA);
                    getEditProduto().setValor(itemMap.get(AtualizacaoBase.IIiiIiiiiIIii("")));
                    getEditQtdeProdutoDevolvida().setValor(itemMap.get(SpoolerApp.IIiiIiiiiIIii("")));
                    getEditQtdeProdutoOriginal().setValor(itemMap.get(AtualizacaoBase.IIiiIiiiiIIii("")));
                    // Decimal places follow the unit now selected in the combo, so they are set
                    // only after the combo has been filled.
                    atualizarCasasDecimais();
                    UtilDesktop.setFocoNoComponente(getEditQtdeProdutoDevolvida());
                } else {
                    limparDadosItem();
                }
            } else {
                limparDadosItem();
            }
        }
    }

    public UnicoButton getBotaoGravar() {
        if (botaoGravar == null) {
            // The record button's action applies the edit fields to the loaded row.
            botaoGravar = new UnicoButton(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravar.addActionListener(e -> {
                gravaLancamento();
            });
        }
        return botaoGravar;
    }

    /**
     * Does nothing to the table when no row is loaded, but always clears the edit fields at the
     * end. Returning early because of validation or a cancelled dialog keeps itemMap and the
     * fields, so the user can correct the entry and try again.
     */
    private void gravaLancamento() {
        if (itemMap != null) {
            final DevolucaoCompraItemEmbalagem itemEmbalagem = buscarDadosEmbalagemSelecionada();
            BigDecimal qtde = getEditQtdeProdutoDevolvida().getValor();
            // The quantity must be above zero and no greater than the packaging's quantity. With a
            // packaging quantity of 10, an entry of 12 or of 0 is rejected, and an entry of 10 is
            // accepted.
            if (itemEmbalagem.getQuantidade().compareTo(qtde) < 0 || qtde.compareTo(BigDecimal.ZERO) <= 0) {
                MensagemSistema.showMensagemAtencao(SpoolerApp.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
                UtilDesktop.setFocoNoComponente(getEditQtdeProdutoDevolvida());
                return;
            }
            // The value is rounded to the packaging's decimal places with banker's rounding. With
            // 2 places, 3.125 becomes 3.12 and 3.135 becomes 3.14.
            qtde = qtde.setScale(itemEmbalagem.getCasasDecimais(), RoundingMode.HALF_EVEN);
            Long idProduto = (Long) itemMap.get(SpoolerApp.IIiiIiiiiIIii(""));
            String nomeProduto = (String) itemMap.get(AtualizacaoBase.IIiiIiiiiIIii(""));
            List listaNumeroSerie = (List) itemMap.get(SpoolerApp.IIiiIiiiiIIii(""));
            Map mapVariacoes = (Map) itemMap.get(AtualizacaoBase.IIiiIiiiiIIii(""));
            List<NotaFiscalItemLote> listLotes = (List<NotaFiscalItemLote>) itemMap.get(SpoolerApp.IIiiIiiiiIIii(""));
            // At most one extra dialog is opened, checked in this order: lots first, then serial
            // numbers, then grade variations. The lot dialog is an outgoing movement in the user's
            // working stock location and expects exactly the chosen quantity.
            if (!Util.listNullOrEmpty(listLotes)) {
                Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
                JanelaLote janelaLote = new JanelaLote<>(NotaFiscalItemLote.class, produto, Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho(), TipoMovimento.SAIDA, false, listLotes, true, null, null, false, false);
                janelaLote.setQtdEsperada(qtde);
                janelaLote.setVisible(true);
                if (!janelaLote.isOk())
                    return;
                else
                    itemMap.put(AtualizacaoBase.IIiiIiiiiIIii(""), janelaLote.getLotes());
            } else if (!Util.listNullOrEmpty(listaNumeroSerie)) {
                JanelaNumeroSerie numeroSerieJanela = new JanelaNumeroSerie(TipoMovimento.SAIDA, idProduto, nomeProduto);
                // The serial and grade dialogs take the quantity as an int, so any fraction is
                // dropped. For example, 2.7 becomes 2.
                numeroSerieJanela.setQtdEsperada(qtde.intValue());
                numeroSerieJanela.setListaNumeroSeriesParaFiltro(listaNumeroSerie);
                numeroSerieJanela.setVisible(true);
                if (!numeroSerieJanela.isOk())
                    return;
                else
                    itemMap.put(SpoolerApp.IIiiIiiiiIIii(""), numeroSerieJanela.getListaNumeroSeries());
            } else if (!Util.mapNullOrEmpty(mapVariacoes)) {
                GradeManager gradeManager = new GradeManager(idProduto, qtde.intValue(), false);
                gradeManager.setVariacoes(mapVariacoes);
                // Stock is not checked when redistributing the grade variations.
                gradeManager.setVerificarEstoque(false);
                gradeManager.setVisible(true);
                if (!gradeManager.isOk())
                    return;
                else
                    itemMap.put(AtualizacaoBase.IIiiIiiiiIIii(""), gradeManager.getMapVariacoes());
            }
            // Stores the rounded quantity together with the chosen packaging's quantity, decimals,
            // packaging id, unit label, unit id, packaging and balance, and then redraws the
            // table.
            itemMap.put(SpoolerApp.IIiiIiiiiIIii(""), qtde);
            itemMap.put(AtualizacaoBase.IIiiIiiiiIIii(""), itemEmbalagem.getQuantidade());
            itemMap.put(SpoolerApp.IIiiIiiiiIIii(""), itemEmbalagem.getCasasDecimais());
            itemMap.put(AtualizacaoBase.IIiiIiiiiIIii(""), itemEmbalagem.getIdEmbalagem());
            itemMap.put(SpoolerApp.IIiiIiiiiIIii(""), itemEmbalagem.getUnidadeMedidaComEmbalagem());
            itemMap.put(AtualizacaoBase.IIiiIiiiiIIii(""), itemEmbalagem.getIdUnidadeMedida());
            itemMap.put(SpoolerApp.IIiiIiiiiIIii(""), itemEmbalagem.getEmbalagem());
            itemMap.put("", itemEmbalagem.getSaldo());
            getTable().fireTableDataChanged();
        }
        limparDadosItem();
    }

    /**
     * Resets the product, both quantities and the combo, and sets itemMap to null. Any later
     * record click therefore only clears the fields until a row is loaded again.
     */
    private void limparDadosItem() {
        getEditProduto().setValor((Produto) null);
        getEditQtdeProdutoDevolvida().setValor(BigDecimal.ZERO);
        getEditQtdeProdutoOriginal().setValor(BigDecimal.ZERO);
        getComboUnidadeMedidaProduto().setValor(null);
        UtilDesktop.setFocoNoComponente(getEditQtdeProdutoDevolvida());
        itemMap = null;
    }

    /**
     * Looks up, in the row's packaging list, the first entry with the combo's unit id and a
     * matching packaging id. Null or zero on both sides counts as a match. Examples: entry 0 with
     * combo null matches, entry 5 with combo 5 matches, and entry 5 with combo 0 does not. Returns
     * null when no row is loaded, the list is absent, or nothing matches.
     */
    final DevolucaoCompraItemEmbalagem buscarDadosEmbalagemSelecionada() {
        DevolucaoCompraItemEmbalagem itemRetorno = null;
        if (itemMap != null) {
            Long idUnidadeMedida = getComboUnidadeMedidaProduto().getIdUnidadeMedida();
            Long idEmbalagem = getComboUnidadeMedidaProduto().getValorLong();
            List<DevolucaoCompraItemEmbalagem> listaEmbalagem = (List<DevolucaoCompraItemEmbalagem>) itemMap.get(AtualizacaoBase.IIiiIiiiiIIii(""));
            if (listaEmbalagem != null) {
                itemRetorno = listaEmbalagem.stream().filter(item -> {
                    if (item.getIdUnidadeMedida().equals(idUnidadeMedida)
                            && ((Util.longNullOuZero(item.getIdEmbalagem()) && Util.longNullOuZero(idEmbalagem))
                            || (!Util.longNullOuZero(item.getIdEmbalagem()) && item.getIdEmbalagem().equals(idEmbalagem)))) {
                        return true;
                    } else {
                        return false;
                    }
                }).findFirst().orElse(null);
            }
        }
        return itemRetorno;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, false, false);
            editProduto.setEnabled(false);
        }
        return editProduto;
    }

    /**
     * Created disabled and lazily. Its editor gets a focus listener that notices a change of
     * packaging between gaining and losing focus.
     */
    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProduto() {
        if (comboUnidadeMedidaProduto == null) {
            comboUnidadeMedidaProduto = new UnicoUnidadeMedidaEmbalagemComboBox();
            comboUnidadeMedidaProduto.setEnabled(false);

            comboUnidadeMedidaProduto.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                // The index selected when focus was gained; it starts at 0 until the first focus
                // event.
                int valor = 0;

                @Override
                public void focusGained(FocusEvent e) {
                    valor = comboUnidadeMedidaProduto.getSelectedIndex();
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // When a row is loaded and the selected index has changed, both quantity
                    // fields are reset to the new packaging's full quantity, and their decimal
                    // places are updated to match.
                    if (itemMap != null) {
                        if (valor != comboUnidadeMedidaProduto.getSelectedIndex()) {
                            final DevolucaoCompraItemEmbalagem itemEmbalagem = buscarDadosEmbalagemSelecionada();
                            getEditQtdeProdutoOriginal().setValor(itemEmbalagem.getQuantidade());
                            getEditQtdeProdutoDevolvida().setValor(itemEmbalagem.getQuantidade());
                            atualizarCasasDecimais();
                        }
                    }
                }
            });
        }
        return comboUnidadeMedidaProduto;
    }

    /**
     * Applies the decimal places that CacheSistema holds for the combo's current unit to both
     * quantity fields.
     */
    final void atualizarCasasDecimais() {
        int casasDecimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(getComboUnidadeMedidaProduto().getIdUnidadeMedida());
        getEditQtdeProdutoOriginal().setCasasDecimais(casasDecimais);
        getEditQtdeProdutoDevolvida().setCasasDecimais(casasDecimais);
    }

    /**
     * The only quantity field the user edits; its label ends with the subclass suffix.
     */
    public UnicoQuantidadeField getEditQtdeProdutoDevolvida() {
        if (editQtdeProdutoDevolvida == null) {
            editQtdeProdutoDevolvida = new UnicoQuantidadeField("", SpoolerApp.IIiiIiiiiIIii("") + getDescricaoQuantidadeNovoFaturamento());
        }
        return editQtdeProdutoDevolvida;
    }

    /**
     * Created disabled; it shows the chosen packaging's available quantity, which is the upper
     * limit checked on save.
     */
    public UnicoQuantidadeField getEditQtdeProdutoOriginal() {
        if (editQtdeProdutoOriginal == null) {
            editQtdeProdutoOriginal = new UnicoQuantidadeField("", AtualizacaoBase.IIiiIiiiiIIii(""));
            editQtdeProdutoOriginal.setEnabled(false);
        }
        return editQtdeProdutoOriginal;
    }

    /**
     * Converts the filter field's table selection, which is a view index, into the row index in
     * the UnicoTableModelTwo data source. The result is used to fetch the row map.
     */
    private int getLinhaSelecionada() {
        return TableModelWrapperUtils.getActualRowAt(getTxtFiltro().getDisplayTableModel(), getTxtFiltro().getTable().getSelectedRow(), UnicoTableModelTwo.class);
    }

    /**
     * Appended to the labels of the returned quantity column and field. It is called during the
     * base constructor, before any subclass fields are set, so implementations should not depend
     * on those fields.
     */
    protected abstract String getDescricaoQuantidadeNovoFaturamento();

}
