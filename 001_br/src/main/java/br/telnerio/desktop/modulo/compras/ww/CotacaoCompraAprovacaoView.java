/*
 * Builds a two-tab Swing panel for approving a purchase quotation. The first tab holds the
 * quotation data, a filter bar and an editable grid of quoted items; the second sums the ticked
 * items per supplier and, for the chosen supplier, lists them per product. Three tax flags, read
 * from filial properties at start, decide how many tax columns the grid and the product summary
 * get, and the grid's position-based code assumes that layout. Ticking a grid row unticks the
 * other rows of the same product, and every grid edit rebuilds the supplier summary and clears the
 * product summary; selecting a supplier row then fills the product summary. Widgets and tables are
 * created lazily by their getters and shared through fields, and the grid renderer keeps
 * zebra-stripe state between calls.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.AprovacaoCotacaoResumoFornecedores;
import br.telnerio.commons.domain.pojo.compras.AprovacaoCotacaoResumoProdutos;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraAprovacao;
import br.telnerio.commons.domain.pojo.enuns.EnumTopN;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class CotacaoCompraAprovacaoView extends UnicoFormPanel<CotacaoCompra> {

    private static final long serialVersionUID = 1L;
    private final CotacaoCompra cotacaoCompra;
    private UnicoTextField editCodigoCotacao;
    private UnicoTextField editDescricaoCotacao;
    private UnicoForm formDadosCotacao;
    private UnicoAutoCompletionComboBox comboComprador;
    private UnicoEnumComboBox<EnumTopN> comboFiltroTopN;
    private UnicoCheckBox checkListarProdutosNaoCotados;

    /**
     * Main grid of quotation items; its isCellEditable, setValueAt and getCellRenderer overrides
     * hold the selection, total and colouring rules, and its data source feeds both summary
     * tables.
     */
    UnicoTable<CotacaoCompraAprovacao> tableCotacaoCompraAprovacao;
    /**
     * Zebra state carried from one getCellRenderer call to the next: the product id of the last
     * rendered row and the background it got. Row 0 resets both, to 0 and white.
     */
    Long idProdutoControleZebra = 0L;
    Color corLinhaAtual = UnicoPaletaCor.WHITE.getCor();
    UnicoTable<AprovacaoCotacaoResumoFornecedores> tableResumoFornecedores;

    UnicoTable<AprovacaoCotacaoResumoProdutos> tableResumoProdutos;
    /**
     * Screen mode; it stays 0 with the first constructor. When it is 4, column 0 of the grid is
     * read-only and getColunasCotacaoAprovacao adds one extra column.
     */
    int modo;

    /**
     * Number of enabled tax flags, 0 to 3; it fixes how many tax columns are added and where
     * setValueAt looks for the price column.
     */
    int qtdCamposImpostosHabilitados = 0;
    private boolean isPreencheIcms;
    private boolean isPreencheIcmsSt;
    private boolean isPreencheipi;

    private UnicoCheckboxTableHeader checkHeader;

    /**
     * Created only by their getters, which getFormDadosCotacao calls behind the enterprise licence
     * and EXPEDICAO module checks.
     */
    private UnicoCheckBox chkGerarPedidoConsolidado;//NOSONAR
    private UnicoCheckBox chkGerarRequisicaoTransferencia;//NOSONAR
    private UnicoEscolhaEmpresaFilial comboFilialPedidoCompra;//NOSONAR

    /**
     * Leaves modo at its default of 0.
     */
    public CotacaoCompraAprovacaoView(CotacaoCompra cotacao) {
        super(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
        cotacaoCompra = cotacao;
        initComponents();
    }

    /**
     * modo is assigned before initComponents because the column list and the grid overrides read
     * it while the panel is built.
     */
    public CotacaoCompraAprovacaoView(CotacaoCompra cotacao, int modoTela) {
        super(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
        modo = modoTela;
        cotacaoCompra = cotacao;
        initComponents();
    }

    public void initComponents() {
        // The three tax flags are read for the current filial before any table is built, since the
        // column lists depend on them.
        isPreencheIcms = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x1bbd & 0x67fe);
        isPreencheIcmsSt = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x67ff & 0x1bbd);
        isPreencheipi = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x43bf & 0x3ffe);
        // Each enabled flag adds 1 (4 ^ 5 and -(-1) are both 1), so with ICMS and IPI on and ICMS
        // ST off the count is 2.
        qtdCamposImpostosHabilitados = (isPreencheIcmsSt ? 4 ^ 5 : 0) + (isPreencheIcms ? 4 ^ 5 : 0) + (isPreencheipi ? -(-1) : 0);
        this.setLayout(new BorderLayout());
        JTabbedPane panelGeral = new JTabbedPane();
        panelGeral.addTab(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getPanelGeral());
        // Configures column 0 of the grid, which getPanelGeral has just created through
        // getFormTableAprovacao.
        configuraCheckBoxTable();
        panelGeral.addTab(TemaFactory.IIiiIiiiiIIii(""), getPanelResumo());
        this.add(panelGeral, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        // Runs last because it attaches listeners to each table's parent, and the parents exist
        // only after both tabs have placed their tables.
        configuraAutoResizeTable();
    }

    /**
     * On every resize of a table's parent, mode 4 (JTable.AUTO_RESIZE_ALL_COLUMNS) is set when the
     * table's preferred width is below the parent's width, otherwise mode 0 (AUTO_RESIZE_OFF). For
     * example, a grid preferring 900 px in an 1100 px parent stretches its columns, while in a 700
     * px parent the columns keep their preferred widths.
     */
    private void configuraAutoResizeTable() {
        tableCotacaoCompraAprovacao.getParent().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (tableCotacaoCompraAprovacao.getPreferredSize().width < tableCotacaoCompraAprovacao.getParent().getWidth()) {
                    tableCotacaoCompraAprovacao.setAutoResizeMode(4);
                } else {
                    // 3 >> 2 is 0, AUTO_RESIZE_OFF; the other two listeners reach 0 through 3 ^ 3
                    // and 3 & 4.
                    tableCotacaoCompraAprovacao.setAutoResizeMode(3 >> 2);
                }
            }
        });
        tableResumoFornecedores.getParent().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (tableResumoFornecedores.getPreferredSize().width < tableResumoFornecedores.getParent().getWidth()) {
                    tableResumoFornecedores.setAutoResizeMode(4);
                } else {
                    tableResumoFornecedores.setAutoResizeMode(3 ^ 3);
                }
            }
        });
        tableResumoProdutos.getParent().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (tableResumoProdutos.getPreferredSize().width < tableResumoProdutos.getParent().getWidth()) {
                    tableResumoProdutos.setAutoResizeMode(4);
                } else {
                    tableResumoProdutos.setAutoResizeMode(3 & 4);
                }
            }
        });
    }

    /**
     * General tab: the quotation data form and the approval grid panel, both inside a BorderLayout
     * panel wrapped in a UnicoPanel.
     */
    private UnicoPanel getPanelGeral() {
        UnicoPanel panelAprovacaoGeral = new UnicoPanel(new BorderLayout());
        JPanel panelAprovacao = new JPanel(new BorderLayout());
        panelAprovacao.add(getFormDadosCotacao(), TemaFactory.IIiiIiiiiIIii(""));
        panelAprovacao.add(getFormTableAprovacao(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        panelAprovacaoGeral.add(panelAprovacao, TemaFactory.IIiiIiiiiIIii(""));
        return panelAprovacaoGeral;
    }

    /**
     * Summary tab: the supplier summary panel and the product summary panel, laid out with
     * BorderLayout inside a UnicoPanel.
     */
    private UnicoPanel getPanelResumo() {
        UnicoPanel panelResumoGeral = new UnicoPanel(new BorderLayout());
        JPanel panelResumo = new JPanel(new BorderLayout());
        panelResumo.add(getPanelResumoFornecedores(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        panelResumo.add(getPanelResumoProdutos(), TemaFactory.IIiiIiiiiIIii(""));
        panelResumoGeral.add(panelResumo, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        return panelResumoGeral;
    }

    private UnicoTableBotoesPanel getPanelResumoFornecedores() {
        UnicoTableBotoesPanel panelResumoFornecedores = new UnicoTableBotoesPanel();
        panelResumoFornecedores.setTitulo("");
        panelResumoFornecedores.setTable(getTableResumoFornecedores(), 0x5d & 0x36, 0x7f & 0x1e);
        return panelResumoFornecedores;
    }

    private UnicoPanel getPanelResumoProdutos() {
        UnicoTableBotoesPanel panelResumoProdutos = new UnicoTableBotoesPanel();
        panelResumoProdutos.setTitulo("");
        panelResumoProdutos.setTable(getTableResumoProdutos(), 0x57 & 0x3c, 0x5f & 0x3e);
        return panelResumoProdutos;

    }

    /**
     * Built once. The consolidated-order checkbox is placed only under an enterprise licence; the
     * transfer-requisition checkbox and the filial combo are placed only when the EXPEDICAO module
     * is also active.
     */
    public UnicoForm getFormDadosCotacao() {
        if (formDadosCotacao == null) {
            formDadosCotacao = new UnicoForm(TemaFactory.IIiiIiiiiIIii(""));
            formDadosCotacao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getEditCodigoCotacao(), 0x6b & 0x1e, (3 ^ 3) != 0, (3 ^ 3) != 0);
            formDadosCotacao.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getEditDescricaoCotacao(), 0x7d & 0x2a, 3 >> 2 != 0, 3 >> 2 != 0);
            formDadosCotacao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboComprador(), 0x3a & 0x77, (3 & 4) != 0, (3 & 4) != 0);
            if (LicencaManager.getInstance().isEnterprise()) {
                formDadosCotacao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getChkGerarPedidoConsolidado(), 0x2b & 0x77, 5 >> 3 != 0);
                if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                    formDadosCotacao.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getChkGerarRequisicaoTransferencia(), 0x3f & 0x63, (3 ^ 3) != 0);
                    formDadosCotacao.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, getComboFilialPedidoCompra(), 0x3b & 0x76, (2 ^ 3) != 0);
                }
            }
        }
        return formDadosCotacao;
    }

    /**
     * The code field is created disabled (5 >> 3 is 0, so setEnabled(false)); the description
     * field below is disabled the same way through (3 ^ 3) != 0.
     */
    public UnicoTextField getEditCodigoCotacao() {
        if (editCodigoCotacao == null) {
            editCodigoCotacao = new UnicoTextField(0x7f & 0x14, TemaFactory.IIiiIiiiiIIii(""));
            editCodigoCotacao.setEnabled(5 >> 3 != 0);
        }
        return editCodigoCotacao;
    }

    public UnicoTextField getEditDescricaoCotacao() {
        if (editDescricaoCotacao == null) {
            editDescricaoCotacao = new UnicoTextField(0x7fff & 0xff, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            editDescricaoCotacao.setEnabled((3 ^ 3) != 0);
        }
        return editDescricaoCotacao;
    }

    public UnicoCheckBox getChkGerarPedidoConsolidado() {
        if (chkGerarPedidoConsolidado == null) {
            chkGerarPedidoConsolidado = new UnicoCheckBox(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        }
        return chkGerarPedidoConsolidado;
    }

    /**
     * The item listener keeps the filial combo enabled exactly while this box is ticked.
     */
    public UnicoCheckBox getChkGerarRequisicaoTransferencia() {
        if (chkGerarRequisicaoTransferencia == null) {
            chkGerarRequisicaoTransferencia = new UnicoCheckBox(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            chkGerarRequisicaoTransferencia.addItemListener(e -> getComboFilialPedidoCompra().setEnabled(chkGerarRequisicaoTransferencia.isSelected()));
        }
        return chkGerarRequisicaoTransferencia;
    }

    /**
     * The combo starts disabled: setEnabled(false) is queued with SwingUtilities.invokeLater, so
     * it runs on the event thread after the current work, and only the transfer checkbox enables
     * it again.
     */
    public UnicoEscolhaEmpresaFilial getComboFilialPedidoCompra() {
        if (comboFilialPedidoCompra == null) {
            comboFilialPedidoCompra = new UnicoEscolhaEmpresaFilial((3 & 4) != 0, (2 ^ 3) != 0, (3 ^ 3) != 0);
            SwingUtilities.invokeLater(() -> comboFilialPedidoCompra.setEnabled(3 >> 2 != 0));
        }
        return comboFilialPedidoCompra;
    }

    /**
     * The buyer list is loaded on demand through the listener, from EntidadeRN for
     * TipoEntidade.COMPRADOR, and the logged-in user's entity id is preselected.
     */
    public UnicoAutoCompletionComboBox getComboComprador() {
        if (comboComprador == null) {
            comboComprador = new UnicoAutoCompletionComboBox(TemaFactory.IIiiIiiiiIIii(""), 0x7d & 0x3e);
            comboComprador.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.COMPRADOR));
            comboComprador.setValor(Contexto.getInstance().getUsuario().getIdEntidade());
        }
        return comboComprador;
    }

    /**
     * Shows or hides the whole quotation data form, building it first if needed.
     */
    public void setDadosCotacaoVisivel(boolean visivel) {
        getFormDadosCotacao().setVisivel(visivel);
    }

    /**
     * Approval panel: the filter form, the grid and the colour legend footer, in that order of
     * construction.
     */
    private UnicoTableBotoesPanel getFormTableAprovacao() {
        UnicoTableBotoesPanel formTable = new UnicoTableBotoesPanel();
        formTable.setTitulo(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        formTable.add(getFiltroGrid(), TemaFactory.IIiiIiiiiIIii(""));
        formTable.setTable(getTableCotacaoAprovacao(), 0x74 & 0x1f, 0x7f & 0x1e);
        formTable.setRodape(getRodapeAprovacoes());
        return formTable;
    }

    /**
     * Filter bar; both the Top-N combo and the checkbox from getCheckListarProdutosNaoCotados
     * reload the grid through filtrarGrid when changed.
     */
    private UnicoForm getFiltroGrid() {
        UnicoForm formGrid = new UnicoForm();
        formGrid.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getComboFiltroTopN(), 0x7f & 0xf, (2 & 5) != 0, (2 & 5) != 0);
        formGrid.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, getCheckListarProdutosNaoCotados(), 0x6c & 0x3b, 3 >> 2 != 0, 3 >> 2 != 0);
        return formGrid;
    }

    /**
     * Created once with the three overrides below, the column model from
     * getColunasCotacaoAprovacao and a fixed preferred viewport size.
     */
    public UnicoTable<CotacaoCompraAprovacao> getTableCotacaoAprovacao() {
        if (tableCotacaoCompraAprovacao == null) {
            tableCotacaoCompraAprovacao = new UnicoTable<CotacaoCompraAprovacao>() {

                @Override
                public boolean isCellEditable(int linha, int coluna) {
                    CotacaoCompraAprovacao item = getFonteDados().get(linha);
                    if (coluna == 0 && modo == -(-4) || item != null && !Util.stringNullOrEmpty(item.getVariacao())) {
                        return false;
                    }
                    return super.isCellEditable(linha, coluna);
                }

                @Override
                public void setValueAt(Object value, int linha, int coluna) {

                    // Ticking column 0 acts as a per-product radio choice: every row with the same
                    // product id is unticked, then this row is ticked, so this path leaves one
                    // ticked supplier row per product. The base setValueAt is skipped here, while
                    // an untick falls through to the else branch and is stored there.
                    if (coluna == 0 && (boolean) value) {
                        CotacaoCompraAprovacao item = getFonteDados().get(linha);
                        if (item != null) {
                            getFonteDados().stream().filter(it -> it.getIdProduto().equals(item.getIdProduto()))
                                    .forEach(it -> it.setSelecionado((2 & 5) != 0));
                            item.setSelecionado(-(-1) != 0);
                        }
                    } else {
                        // Column 8 (0xd & 0x7a) is the editable quantity. A non-zero new quantity
                        // recomputes the row total as quantity times the value in colPreco,
                        // rounded HALF_EVEN to the price's decimal places from
                        // Util.getCasasDecimais; a null or zero quantity leaves the total
                        // unchanged.
                        if (coluna == (0xd & 0x7a)) {
                            CotacaoCompraAprovacao item = getFonteDados().get(linha);
                            BigDecimal novaQtd = (BigDecimal) value;
                            // colPreco is 13 (0x2d & 0x5f) plus the tax count when any tax is on,
                            // otherwise 12. With two taxes the tax columns are 13 and 14, so the
                            // price is read from column 15, the first of the two columns added
                            // after them; a quantity of 10 at 2.50 then gives a total of 25.00.
                            int colPreco = qtdCamposImpostosHabilitados > 0 ? (0x2d & 0x5f) + qtdCamposImpostosHabilitados : 12;
                            BigDecimal preco = (BigDecimal) getValueAt(linha, colPreco);
                            if (!Util.bigDecimalNullOrZero(novaQtd)) {
                                item.setValorTotal(novaQtd.multiply(preco).setScale(Util.getCasasDecimais(preco), RoundingMode.HALF_EVEN));
                            }
                        }
                        super.setValueAt(value, linha, coluna);
                    }

                    // Every edit, ticks included, rebuilds the supplier summary from the ticked
                    // rows and repaints the grid.
                    carregaResumoFornecedor();
                    fireTableDataChanged();
                }

                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    TableCellRenderer cellRenderer = super.getCellRenderer(row, column);
                    CotacaoCompraAprovacao aprovacao = getFonteDados().get(row);
                    // The status columns are column 9 (0x1f & 0x69) and one column matched by
                    // header name; which name is tested depends on whether any tax is enabled.
                    if (column == (0x1f & 0x69) || (qtdCamposImpostosHabilitados > 0 && getColumnName(column).equalsIgnoreCase(GerenciadorTarefas.IIiiIiiiiIIii(""))) || (qtdCamposImpostosHabilitados == 0 && getColumnName(column).equalsIgnoreCase(Desconto.IIiiIiiiiIIii("")))) {
                        if (cellRenderer != null) {
                            if (column == (0xd & 0x7b)) {
                                // Column 9 (0xd & 0x7b) compares the requested quantity with the
                                // supplier's quantity: requested above supplier is yellow, below
                                // is red, equal is green, so 10 requested against 8 offered shows
                                // yellow. The name-matched column takes the row's
                                // getCorStatusFlutuacao colour.
                                if (aprovacao.getQuantidadeSolicitada().compareTo(aprovacao.getQuantidadeFornecedor()) > 0) {
                                    ((Component) cellRenderer).setBackground(UnicoPaletaCor.YELLOW.getCor());
                                } else if (aprovacao.getQuantidadeSolicitada().compareTo(aprovacao.getQuantidadeFornecedor()) < 0) {
                                    ((Component) cellRenderer).setBackground(UnicoPaletaCor.RED.getCor());
                                } else {
                                    ((Component) cellRenderer).setBackground(UnicoPaletaCor.GREEN.getCor());
                                }
                            } else {
                                ((Component) cellRenderer).setBackground(aprovacao.getCorStatusFlutuacao().getCor());
                            }
                        } else {
                            // With no renderer to colour, the base renderer is fetched again and
                            // returned unchanged.
                            return super.getCellRenderer(row, column);
                        }
                        return cellRenderer;
                    }

                    // Striping relies on rows being rendered in order from row 0. Row 0 resets the
                    // colour to white and the remembered id to 0 (3 & 4).
                    if (row == 0) {
                        corLinhaAtual = UnicoPaletaCor.WHITE.getCor();
                        idProdutoControleZebra = (long) (3 & 4);
                    }

                    if (row > 0) {
                        // A row whose product differs from the previously rendered row flips
                        // between white and gray, so consecutive rows of one product share a
                        // colour; products A, A, B, C render white, white, gray, white.
                        if (!idProdutoControleZebra.equals(aprovacao.getIdProduto())) {
                            corLinhaAtual = corLinhaAtual == UnicoPaletaCor.WHITE.getCor() ? UnicoPaletaCor.GRAY.getCor() : UnicoPaletaCor.WHITE.getCor();
                        }

                    }

                    ((Component) cellRenderer).setBackground(corLinhaAtual);
                    // Remembered so the next row can compare against it.
                    idProdutoControleZebra = aprovacao.getIdProduto();

                    return cellRenderer;
                }
            };
            // The column list is fixed here, and the overrides above address columns by position,
            // so it has to match their indexes.
            tableCotacaoCompraAprovacao.setModelo(new UnicoTableModelTwo<CotacaoCompraAprovacao>(getColunasCotacaoAprovacao()));
            tableCotacaoCompraAprovacao.setPreferredScrollableViewportSize(new Dimension(0x79da & 0x6ed, 0x6e & 0x75));
            // 1 ^ 3 is 2, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION.
            tableCotacaoCompraAprovacao.setSelectionMode(1 ^ 3);
        }
        return tableCotacaoCompraAprovacao;
    }

    /**
     * Header checkbox over the grid's column 0, created on first use.
     * setPermanecerSelecaoAoAtualizar gets true ((2 ^ 3) != 0), and setSelecao gets true (5 >> 2
     * is 1), so the header starts selected.
     */
    public UnicoCheckboxTableHeader getCheckHeader() {

        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTableCotacaoAprovacao());
            checkHeader.setPermanecerSelecaoAoAtualizar((2 ^ 3) != 0);
            checkHeader.setNomeColuna(TemaFactory.IIiiIiiiiIIii(""));
            checkHeader.setSelecao(5 >> 2 != 0);
        }
        return checkHeader;

    }

    /**
     * All four calls target column 0 (2 & 5, 3 >> 2, 5 >> 3 and 3 & 4 are each 0). The column gets
     * the header checkbox, a new identifier, and a minimum and maximum width of 30 each, which
     * pins the tick column at 30 px.
     */
    public void configuraCheckBoxTable() {
        getTableCotacaoAprovacao().getColumnModel().getColumn(2 & 5).setHeaderRenderer(getCheckHeader());
        getTableCotacaoAprovacao().getColumnModel().getColumn(3 >> 2).setMinWidth(0x3f & 0x5e);
        getTableCotacaoAprovacao().getColumnModel().getColumn(5 >> 3).setMaxWidth(0x5f & 0x3e);
        getTableCotacaoAprovacao().getColumnModel().getColumn(3 & 4).setIdentifier(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

    }

    /**
     * Builds the grid columns in a fixed order that the position-based grid code depends on.
     * Thirteen base columns come first, 0 to 12: column 0 is a boolean checkbox, and columns 8 and
     * 9 are edited with BigDecimalCellEditor. The tax columns follow, then the rest. Adding or
     * removing a base column moves columns 8, 9 and colPreco.
     */
    public List<UnicoTableModelTwoColuna> getColunasCotacaoAprovacao() {
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer();
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), "", 0x3f & 0x5e, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x7e & 0x47));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", 0x7e & 0x47, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x24fe & 0x5bb5, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x67be & 0x18f5, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x5e & 0x3f, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), "", 0x76 & 0x4f, null, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x6bbd & 0x14f6, null, null, TemaFactory.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x7f & 0x5a, bigDecimalCellRenderer, new BigDecimalCellEditor(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x7e & 0x5b, bigDecimalCellRenderer, new BigDecimalCellEditor(""), TemaFactory.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x1e & 0x7f, null, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x6d & 0x76, bigDecimalCellRenderer, null, TemaFactory.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x7d & 0x66, bigDecimalCellRenderer, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        
        // Tax columns start at index 13. With no tax enabled nothing is appended here, and the
        // single column below is added instead.
        getTrataColunasImpostosCotacaoAprovacao(colunas,bigDecimalCellRenderer);
        
        if (qtdCamposImpostosHabilitados == 0) {
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x7c & 0x67, bigDecimalCellRenderer));
        }
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x67 & 0x7c, bigDecimalCellRenderer));
        // Only modo 4 adds this column, so in that mode the last column's index is one higher.
        if (modo == -(-4)) {
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x7d & 0x66));
        }
        // Final column, 300 wide.
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 300));
        return colunas;
    }

	/**
	 * Appends one column per enabled tax, in the order ICMS, ICMS ST, IPI, plus two more when any
	 * is on. Both the grid and the product summary use it, so their tax layouts match. Each tax
	 * column uses the six-argument constructor when more than one tax is enabled (the limits 3 &
	 * 5, 4 ^ 5 and 3 >> 1 are all 1) and the four-argument one otherwise. The widths are the same
	 * in both branches: 50, 80 and 50.
	 */
	public void getTrataColunasImpostosCotacaoAprovacao(List<UnicoTableModelTwoColuna> colunas, BigDecimalCellRenderer bigDecimalCellRenderer) {
		if (isPreencheIcms) {
            colunas.add((qtdCamposImpostosHabilitados > (3 & 5) ? new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x77 & 0x3a, bigDecimalCellRenderer, null, TemaFactory.IIiiIiiiiIIii("")) : new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x33 & 0x7e, bigDecimalCellRenderer)));
        }
        if (isPreencheIcmsSt) {
            colunas.add((qtdCamposImpostosHabilitados > (4 ^ 5) ? new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x5f & 0x70, bigDecimalCellRenderer, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")) : new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x5b & 0x74, bigDecimalCellRenderer)));
        }
        if (isPreencheipi) {
            colunas.add((qtdCamposImpostosHabilitados > 3 >> 1 ? new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x33 & 0x7e, bigDecimalCellRenderer, null, TemaFactory.IIiiIiiiiIIii("")) : new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x7e & 0x33, bigDecimalCellRenderer)));
        }
        // The two trailing columns are each 100 wide. In the grid, the first of them, index 13
        // plus the tax count, is where setValueAt reads the price.
        if(qtdCamposImpostosHabilitados > 0) {
	        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x7f & 0x64, bigDecimalCellRenderer, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
	        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x64 & 0x7f, bigDecimalCellRenderer, null, TemaFactory.IIiiIiiiiIIii("")));
        }
	}

    /**
     * Toggling the box reloads the grid through filtrarGrid.
     */
    private UnicoCheckBox getCheckListarProdutosNaoCotados() {
        if (checkListarProdutosNaoCotados == null) {
            checkListarProdutosNaoCotados = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
            checkListarProdutosNaoCotados.addActionListener(l -> filtrarGrid());

        }
        return checkListarProdutosNaoCotados;
    }

    /**
     * The combo gets one extra entry after the EnumTopN values. The initial index equals the
     * number of constants, the position just past them, where the added entry sits if the combo
     * holds one entry per constant.
     */
    public UnicoEnumComboBox<EnumTopN> getComboFiltroTopN() {
        if (comboFiltroTopN == null) {
            comboFiltroTopN = new UnicoEnumComboBox<>(EnumTopN.class, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            comboFiltroTopN.add(Collections.singletonList(TemaFactory.IIiiIiiiiIIii("")));
            comboFiltroTopN.setSelectedIndex(EnumTopN.values().length);
            comboFiltroTopN.addActionListener(l -> filtrarGrid());

        }
        return comboFiltroTopN;
    }

    /**
     * Reloads the grid for the current quotation with the Top-N filter and the checkbox state. The
     * quotation id is taken from the first row, so nothing happens while the grid is empty. With a
     * null or zero id the data is kept, but the grid is still repainted and the forms packed.
     */
    private void filtrarGrid() {
        if (!getTableCotacaoAprovacao().getFonteDados().isEmpty()) {
            Long idCotacao = getTableCotacaoAprovacao().getFonteDados().stream().map(CotacaoCompraAprovacao::getIdCotacaoCompra).findFirst().orElse(null);
            if (!Util.longNullOuZero(idCotacao)) {
                EnumTopN enumTopN = null;
                if (!Util.stringNullOrEmpty(getComboFiltroTopN().getTextoSelecionado())) {
                    // Matches the combo's text against each EnumTopN description; no match, or
                    // empty text, leaves the filter null.
                    enumTopN = Arrays.stream(EnumTopN.values()).filter(top -> top.getDescricao().equals(getComboFiltroTopN().getTextoSelecionado())).findFirst().orElse(null);
                }
                // The third argument is always true (-(-1) != 0). The supplier summary is rebuilt
                // right after, because the loaded list replaces the rows it was built from.
                getTableCotacaoAprovacao().setFonteDados(ProdutoCotacaoRN.getInstance().carregaCotacoesParaAprovacao(Contexto.getInstance().getSessao(), idCotacao, -(-1) != 0, getCheckListarProdutosNaoCotados().isSelected(), enumTopN));
                carregaResumoFornecedor();
            }
            getTableCotacaoAprovacao().fireTableDataChanged();
            packAllForms();

        }
    }

    /**
     * Supplier summary table with single selection (2 & 5 is 0,
     * ListSelectionModel.SINGLE_SELECTION). Column 4 uses the same quantity colours as the grid.
     * Column 6 compares the total with the supplier's minimum order when one is set, and every
     * other cell is white.
     */
    public UnicoTable<AprovacaoCotacaoResumoFornecedores> getTableResumoFornecedores() {
        if (tableResumoFornecedores == null) {
            tableResumoFornecedores = new UnicoTable<AprovacaoCotacaoResumoFornecedores>(getColunasResumoFornecedor()) {

                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    TableCellRenderer cellRenderer = super.getCellRenderer(row, column);
                    AprovacaoCotacaoResumoFornecedores resumo = getTableResumoFornecedores().getFonteDados().get(row);
                    // -(-4) is 4, the column holding the quantities.
                    if (column == -(-4)) {
                        if (resumo.getQuantidadeSolicitada().compareTo(resumo.getQuantidadeFornecedor()) > 0) {
                            ((Component) cellRenderer).setBackground(UnicoPaletaCor.YELLOW.getCor());
                        } else if (resumo.getQuantidadeSolicitada().compareTo(resumo.getQuantidadeFornecedor()) < 0) {
                            ((Component) cellRenderer).setBackground(UnicoPaletaCor.RED.getCor());
                        } else {
                            ((Component) cellRenderer).setBackground(UnicoPaletaCor.GREEN.getCor());
                        }
                    } else if (column == (6 & 0x7f) && !Util.bigDecimalNullOrZero(resumo.getPedidoMinimo())) {
                        // A total at or above the minimum order is green; a null or zero minimum
                        // skips this branch, and the cell turns white.
                        if (resumo.getValorTotal().compareTo(resumo.getPedidoMinimo()) >= 0) {
                            ((Component) cellRenderer).setBackground(UnicoPaletaCor.GREEN.getCor());
                        } else if (resumo.getValorTotal().compareTo(resumo.getPedidoMinimo()) < 0) {
                            // controle is the percentage of the minimum reached: 100 minus
                            // (shortfall divided by minimum, to 10 decimal places) times 100, kept
                            // at 2 decimals. A minimum of 1000 with a total of 900 gives 100 − 10
                            // = 90.00.
                            BigDecimal controle = BigDecimal.valueOf(0x6d & 0x76).subtract(
                                    resumo.getPedidoMinimo().subtract(resumo.getValorTotal())
                                            .divide(resumo.getPedidoMinimo(), 0x2a & 0x5f, RoundingMode.HALF_EVEN)
                                            .multiply(BigDecimal.valueOf(0x7e & 0x65))
                                            .setScale(1 ^ 3, RoundingMode.HALF_EVEN));
                            // 85 (0x57 & 0x7d) splits the short totals: 90.00 shows yellow, while
                            // a total of 800 against 1000 gives 80.00 and shows red.
                            if (controle.compareTo(BigDecimal.valueOf(0x57 & 0x7d)) >= 0) {
                                ((Component) cellRenderer).setBackground(UnicoPaletaCor.YELLOW.getCor());
                            } else {
                                ((Component) cellRenderer).setBackground(UnicoPaletaCor.RED.getCor());
                            }
                        }
                    } else {
                        ((Component) cellRenderer).setBackground(UnicoPaletaCor.WHITE.getCor());
                    }
                    return cellRenderer;
                }
            };
            // Each selection change on this table rebuilds the product summary for the selected
            // supplier.
            tableResumoFornecedores.getSelectionModel().addListSelectionListener(selection -> carregaResumoDetalhes());
            tableResumoFornecedores.setPreferredScrollableViewportSize(new Dimension(0x24cf & 0x5bf8, 0x67 & 0x7c));
            tableResumoFornecedores.setSelectionMode(2 & 5);
        }
        return tableResumoFornecedores;
    }

    /**
     * Builds one summary per supplier from the ticked grid rows only. The supplier's first row is
     * copied by getResumoFornecedores. Each later row adds its supplier quantity, requested
     * quantity and total, and overwrites the minimum order, so the last row's minimum wins; two
     * rows of 5 and 3 units for one supplier give 8. The product summary is then emptied, since it
     * belonged to the previous supplier list.
     */
    public void carregaResumoFornecedor() {
        List<CotacaoCompraAprovacao> fonteDados = getTableCotacaoAprovacao().getFonteDados().stream().filter(CotacaoCompraAprovacao::isSelecionado).collect(Collectors.toList());
        List<AprovacaoCotacaoResumoFornecedores> resumoFornecedores = new ArrayList<>();
        for (CotacaoCompraAprovacao item : fonteDados) {
            if (!resumoFornecedores.stream().filter(it -> it.getIdFornecedor().equals(item.getIdFornecedor())).findFirst().isPresent()) {
                resumoFornecedores.add(getResumoFornecedores(item));
            } else {
                // At most one summary matches, because one is added only when none exists for that
                // supplier.
                for (AprovacaoCotacaoResumoFornecedores fornecedor : resumoFornecedores.stream().filter(it -> it.getIdFornecedor().equals(item.getIdFornecedor())).collect(Collectors.toList())) {
                    fornecedor.setQuantidadeFornecedor(fornecedor.getQuantidadeFornecedor().add(item.getQuantidadeFornecedor()));
                    fornecedor.setQuantidadeSolicitada(fornecedor.getQuantidadeSolicitada().add(item.getQuantidadeSolicitada()));
                    fornecedor.setValorTotal(fornecedor.getValorTotal().add(item.getValorTotal()));
                    fornecedor.setPedidoMinimo(item.getPedidoMinimo());
                }
            }
        }
        getTableResumoFornecedores().setFonteDados(resumoFornecedores);
        getTableResumoFornecedores().fireTableDataChanged();
        getTableResumoProdutos().setFonteDados(null);
        getTableResumoProdutos().fireTableDataChanged();
    }

    /**
     * Seeds a supplier summary with the row's identity fields, quantities, total and minimum
     * order; carregaResumoFornecedor sums later rows onto these values.
     */
    private static AprovacaoCotacaoResumoFornecedores getResumoFornecedores(CotacaoCompraAprovacao item) {
        AprovacaoCotacaoResumoFornecedores fornecedor = new AprovacaoCotacaoResumoFornecedores();
        fornecedor.setIdFornecedor(item.getIdFornecedor());
        fornecedor.setCodigoFornecedor(item.getCodigoFornecedor());
        fornecedor.setNomeFornecedor(item.getNomeFornecedor());
        fornecedor.setEstadoFornecedor(item.getEstadoFornecedor());
        fornecedor.setQuantidadeFornecedor(item.getQuantidadeFornecedor());
        fornecedor.setQuantidadeSolicitada(item.getQuantidadeSolicitada());
        fornecedor.setValorTotal(item.getValorTotal());
        fornecedor.setPedidoMinimo(item.getPedidoMinimo());
        return fornecedor;
    }

    /**
     * Fills the product summary with the ticked grid rows of the supplier selected in the summary
     * table, matched by supplier id. It does nothing when no row is selected, since getSelectedRow
     * then returns -1 and -4 >> 2 is -1.
     */
    public void carregaResumoDetalhes() {
        int linha = getTableResumoFornecedores().getSelectedRow();
        if (linha > -4 >> 2) {
            AprovacaoCotacaoResumoFornecedores resumoFornecedores = getTableResumoFornecedores().getModelo().getFonteDados().get(linha);
            List<CotacaoCompraAprovacao> fonteDados = getTableCotacaoAprovacao().getFonteDados().stream()
                    .filter(item -> item.getIdFornecedor().equals(resumoFornecedores.getIdFornecedor()) && item.isSelecionado())
                    .collect(Collectors.toList());

            List<AprovacaoCotacaoResumoProdutos> resumoProdutos = new ArrayList<>();
            for (CotacaoCompraAprovacao item : fonteDados) {
                resumoProdutos.add(getResumoProdutos(item));
            }
            getTableResumoProdutos().setFonteDados(resumoProdutos);
            getTableResumoProdutos().fireTableDataChanged();
        }
    }

    /**
     * Copies one grid row into a product summary row, field by field; nothing is summed here.
     */
    private static AprovacaoCotacaoResumoProdutos getResumoProdutos(CotacaoCompraAprovacao item) {
        AprovacaoCotacaoResumoProdutos resumoProduto = new AprovacaoCotacaoResumoProdutos();
        resumoProduto.setCodigoProduto(item.getCodigoProduto());
        resumoProduto.setNomeProduto(item.getNomeProduto());
        resumoProduto.setCustoAquisicao(item.getCustoAquisicao());
        resumoProduto.setPreco(item.getPreco());
        resumoProduto.setIdProduto(item.getIdProduto());
        resumoProduto.setPrecoVenda(item.getPrecoVenda());
        resumoProduto.setPercentualICMS(item.getPercentualICMS());
        resumoProduto.setPrecoLiquido(item.getPrecoLiquido());
        resumoProduto.setPercentualIPI(item.getPercentualIPI());
        resumoProduto.setUnidadeMedida(item.getUnidadeMedida());
        resumoProduto.setValorICMSST(item.getValorICMSST());
        resumoProduto.setQuantidadeFornecedor(item.getQuantidadeFornecedor());
        resumoProduto.setQuantidadeSolicitada(item.getQuantidadeSolicitada());
        resumoProduto.setValorTotal(item.getValorTotal());
        return resumoProduto;
    }

    /**
     * Product summary table, with columns from getColunasResumoDetalhes and single selection (5 >>
     * 3 is 0).
     */
    public UnicoTable<AprovacaoCotacaoResumoProdutos> getTableResumoProdutos() {
        if (tableResumoProdutos == null) {
            tableResumoProdutos = new UnicoTable<>(getColunasResumoDetalhes());
            tableResumoProdutos.setPreferredScrollableViewportSize(new Dimension(0x59f5 & 0x27fe, 0x6e & 0x75));
            tableResumoProdutos.setSelectionMode(5 >> 3);
        }
        return tableResumoProdutos;
    }

    /**
     * Seven columns, 0 to 6. The renderer in getTableResumoFornecedores colours columns 4 and 6 by
     * position, so reordering this list moves the colouring.
     */
    public List<UnicoTableModelTwoColuna> getColunasResumoFornecedor() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer();
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", 0x6f & 0x74, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x756e & 0xbbd, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x3e & 0x73, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x719f & 0xef6, bigDecimalCellRenderer, null, TemaFactory.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x7e9e & 0x1f7, bigDecimalCellRenderer, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x53ff & 0x2cb4, bigDecimalCellRenderer));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x1bfe & 0x64b5, bigDecimalCellRenderer));
        return colunas;
    }

    /**
     * Five fixed columns, then the same tax columns as the grid through
     * getTrataColunasImpostosCotacaoAprovacao, one more column only when no tax is enabled, and
     * three final numeric columns.
     */
    public List<UnicoTableModelTwoColuna> getColunasResumoDetalhes() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer();
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), "", 0x7a & 0x5f, null, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x5faf & 0x217c, null, null, TemaFactory.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x77 & 0x6c, bigDecimalCellRenderer, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x64 & 0x7f, bigDecimalCellRenderer, null, TemaFactory.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 0x3a & 0x77, null, null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        getTrataColunasImpostosCotacaoAprovacao(colunas,bigDecimalCellRenderer);
        if (qtdCamposImpostosHabilitados == 0) {
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x7e & 0x65, bigDecimalCellRenderer));
        }
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x6c & 0x77, bigDecimalCellRenderer));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x65 & 0x7e, bigDecimalCellRenderer));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x74 & 0x6f, bigDecimalCellRenderer));
        return colunas;
    }

    /**
     * Footer with two legend groups in green, yellow and red, the colours the grid and supplier
     * summary renderers apply; both groups are placed in one BorderLayout panel.
     */
    private UnicoPanel getRodapeAprovacoes() {
        UnicoPanel rodapeGeral = new UnicoPanel(new BorderLayout());
        UnicoPanel rodapeTxt = new UnicoPanel();
        rodapeTxt.add(new UnicoLegenda(UnicoPaletaCor.GREEN.getCor(), TemaFactory.IIiiIiiiiIIii("")));
        rodapeTxt.add(new UnicoLegenda(UnicoPaletaCor.YELLOW.getCor(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        rodapeTxt.add(new UnicoLegenda(UnicoPaletaCor.RED.getCor(), TemaFactory.IIiiIiiiiIIii("")));
        rodapeTxt.setAlignmentX(Component.RIGHT_ALIGNMENT);

        UnicoPanel rodapeFornecedor = new UnicoPanel();
        rodapeFornecedor.add(new UnicoLegenda(UnicoPaletaCor.GREEN.getCor(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        rodapeFornecedor.add(new UnicoLegenda(UnicoPaletaCor.YELLOW.getCor(), TemaFactory.IIiiIiiiiIIii("")));
        rodapeFornecedor.add(new UnicoLegenda(UnicoPaletaCor.RED.getCor(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));

        rodapeGeral.add(rodapeTxt, TemaFactory.IIiiIiiiiIIii(""));
        rodapeGeral.add(rodapeFornecedor, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

        return rodapeGeral;
    }

}
