/*
 * Builds the Swing panel where a user checks counted products against one or more documents and
 * sees the resulting divergences. Items that are typed, scanned or imported are saved at once
 * through ConferenciaDocumentoItemRN, and the first item also creates the ConferenciaDocumento
 * header in incluirItem. Each add, edit, delete and import then reruns atualizarConferencia, which
 * recomputes the divergence rows from the documents and repaints the status legend. The entry form
 * shares item and indexItem: alterar and the product prompt fill them, gravarItem saves them and
 * limparCampos resets them. The type of documentos[0] decides which columns, panels and grid
 * settings appear.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoConferencia;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoVariacaoConferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoInclusaoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoDetalhe;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemVariacaoDivergencia;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoDetalheRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoItemDivergenciaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoItemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ConferenciaDocumentoView extends UnicoFormPanel<ConferenciaDocumento> {

    /**
     * Movement direction. SAIDA selects sale packaging in the unit combo, and any other value,
     * null included, selects purchase packaging.
     */
    private final TipoMovimento tipoMovimento;
    /**
     * Documents under check. Most builders read documentos[0] directly, so the array needs at
     * least one element. Only verificarTipoConferencia checks for an empty array or a null first
     * entry.
     */
    private final DocumentoConferidoInterface[] documentos;
    /**
     * Created lazily. In blind mode it is still null when the constructor runs configuraTable, so
     * no resize listener is attached to it.
     */
    UnicoTable<ConferenciaDocumentoItemDivergencia> tableDivergencias;
    UnicoTable<ConferenciaDocumentoItemVariacaoDivergencia> tableDivergenciasVariacao;
    private UnicoPanel panelLegendaCriticas;
    private JLabel labelLegendaCriticas;
    /**
     * Items counted so far. Its data source list is what getObjeto stores as the conference's
     * items and what gravarItem edits.
     */
    UnicoTable<ConferenciaDocumentoItem> table;
    private UnicoCheckBox checkBoxLeitorAtivado;
    private UnicoPromptTextFieldProduto editProduto;
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProduto;
    private UnicoQuantidadeField editQuantidade;
    private UnicoNumberField editQtdeVolumes;
    private UnicoNumberField editPesoBrutoVolumes;
    private UnicoNumberField editPesoLiquidoVolumes;
    /**
     * Item being entered or edited. alterar and the product prompt set it, gravarItem saves it,
     * and limparCampos sets it back to null.
     */
    ConferenciaDocumentoItem item;
    /**
     * Table row of the item under edit. -1 means a new item, which sends gravarItem down the
     * grouping save path instead of replacing a row.
     */
    private int indexItem = -1;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;
    private UnicoButton btnIncluir;
    private UnicoButton btnImportar;
    UnicoButton btnOk;

    private UnicoEnumButtonGroup<TipoInclusaoItem> tipoInclusaoItemButton;

    private UnicoButton botaoRecarregarConferencia;

    private UnicoForm formDadosItem;
    private JTabbedPane panelAbas;
    private JPanel panelProdutosParaConferencia;
    private JPanel panelDocumentos;
    private UnicoPanel panelItens;
    private UnicoPanel panelVolumes;
    /**
     * Purchase orders linked to the conference. It is read whenever the divergence columns are
     * built, so it must be set before atualizarConferencia for the purchase-order columns to
     * appear.
     */
    private List<Long> pedidosCompraRelacionados;

    /**
     * The product field is made the default component before any layout, which also creates it
     * early. Blind mode builds only the items panel. Otherwise a status legend with a reload
     * button sits beside tabs for documents and items. configuraTable runs last because it reads
     * each table's parent container, which exists only once the panels are built.
     */
    public ConferenciaDocumentoView(DocumentoConferidoInterface[] documentos, boolean conferenciaCega, TipoMovimento tipoMovimento) {
        super();
        this.documentos = documentos;
        this.tipoMovimento = tipoMovimento;

        this.setComponentDefault(getEditProduto());

        if (conferenciaCega) {
            initComponentsConferenciaCega();
        } else {
            initComponentsConferencia();
        }

        configuraTable();
    }

    /**
     * Blind layout: only the items panel is added, so no divergence table, legend, reload button
     * or volume fields are created here.
     */
    private void initComponentsConferenciaCega() {
        setLayout(new BorderLayout());
        add(getPanelItens(), LogCampoItem.IIiiIiiiiIIii(""));
    }

    /**
     * Non-blind layout: a left column holding the status legend and the reload button, then the
     * tab pane with documents and items.
     */
    private void initComponentsConferencia() {
        setLayout(new BorderLayout());

        UnicoPanel panelEsquerda = new UnicoPanel(new BorderLayout());
        panelEsquerda.add(getPanelLegendaCriticas(), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        panelEsquerda.add(getBotaoRecarregarConferencia(), LogCampoItem.IIiiIiiiiIIii(""));
        // value is 5 and both sides negate it twice, so each edge of the empty border is 5 pixels.
        int value = +5;
        panelEsquerda.setBorder(BorderFactory.createEmptyBorder(-(-value), -(-value), -(-value), -(-value)));

        add(panelEsquerda, MetaVendasFaixaView.IIiiIiiiiIIii(""));
        add(getPanelAbas(), LogCampoItem.IIiiIiiiiIIii(""));
    }

    /**
     * Built once. The first tab holds the documents panel and the second the items panel; later
     * calls return the same instance.
     */
    public JTabbedPane getPanelAbas() {
        if (panelAbas == null) {
            panelAbas = new JTabbedPane();
            panelAbas.addTab(MetaVendasFaixaView.IIiiIiiiiIIii(""), getPanelDocumentos());
            panelAbas.addTab(LogCampoItem.IIiiIiiiiIIii(""), getPanelItens());
        }
        return panelAbas;
    }

    /**
     * Shared by both layouts: the entry form above or beside the items table with its buttons,
     * built once.
     */
    public UnicoPanel getPanelItens() {
        if (panelItens == null) {
            panelItens = new UnicoPanel(new BorderLayout());
            panelItens.add(getFormDadosItem(), MetaVendasFaixaView.IIiiIiiiiIIii(""));
            panelItens.add(geTableBotoesPanel(), LogCampoItem.IIiiIiiiiIIii(""));
        }
        return panelItens;
    }

    /**
     * Built once: the divergence table in a scroll pane, plus a titled variation panel when the
     * feature is active.
     */
    public JPanel getPanelProdutosParaConferencia() {
        if (panelProdutosParaConferencia == null) {
            panelProdutosParaConferencia = new JPanel(new BorderLayout());
            // 0x16 and 0x1e are the JScrollPane policies for a vertical bar that is always shown
            // and a horizontal bar shown only when needed.
            panelProdutosParaConferencia.add(new JScrollPane(getTableDivergencias(), 0x16, 0x1e), MetaVendasFaixaView.IIiiIiiiiIIii(""));
            // The variation panel is placed only when the VARIACAO feature is active. The
            // variation table itself is still created by the divergence selection listener
            // whenever a row is selected.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
                UnicoFormPanel<ConferenciaDocumentoItemVariacaoDivergencia> panel = new UnicoFormPanel<>();
                panel.setLayout(new BorderLayout());
                panel.setTitulo(LogCampoItem.IIiiIiiiiIIii(""));
                panel.add(new JScrollPane(getTableDivergenciasVariacao(), 0x16, 0x1e), MetaVendasFaixaView.IIiiIiiiiIIii(""));
                panelProdutosParaConferencia.add(panel, LogCampoItem.IIiiIiiiiIIii(""));
            }
        }
        return panelProdutosParaConferencia;
    }

    public JPanel getPanelDocumentos() {
        if (panelDocumentos == null) {
            panelDocumentos = new JPanel(new BorderLayout());
            panelDocumentos.add(getPanelProdutosParaConferencia(), MetaVendasFaixaView.IIiiIiiiiIIii(""));
            // The volume fields appear only when the first document is a Pedido or a NotaFiscal.
            // Carga and other types get none.
            if (documentos[0] instanceof Pedido || documentos[0] instanceof NotaFiscal) {
                panelDocumentos.add(getPanelVolumes(), LogCampoItem.IIiiIiiiiIIii(""));
            }
        }
        return panelDocumentos;
    }

    public UnicoPanel getPanelVolumes() {
        if (panelVolumes == null) {
            panelVolumes = new UnicoPanel(new BorderLayout());
            UnicoForm form = new UnicoForm(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            boolean enabled = false;
            form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditQtdeVolumes(), 15, enabled, enabled);
            form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditPesoBrutoVolumes(), 15, enabled, enabled);
            form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditPesoLiquidoVolumes(), 15, enabled, enabled);
            panelVolumes.add(form);
        }
        return panelVolumes;
    }

    /**
     * Attaches resize listeners to the parents of whichever tables exist. When the table's
     * preferred width fits inside its parent, the columns stretch to fill it. Otherwise
     * auto-resize is turned off so the columns keep their preferred widths. Example: a preferred
     * width of 600 in an 800-wide parent gives AUTO_RESIZE_ALL_COLUMNS, and in a 500-wide parent
     * gives AUTO_RESIZE_OFF.
     */
    public void configuraTable() {
        if (tableDivergencias != null) {
            tableDivergencias.getParent().addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    if (tableDivergencias.getPreferredSize().width < tableDivergencias.getParent().getWidth()) {
                        tableDivergencias.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                    } else {
                        tableDivergencias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    }
                }
            });
        }
        // In both layouts the items table exists by now, because getPanelItens builds it through
        // the buttons panel.
        if (table != null) {
            table.getParent().addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    if (table.getPreferredSize().width < table.getParent().getWidth()) {
                        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                    } else {
                        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    }
                }
            });
        }
    }

    /**
     * Fixed at 250x25. atualizaLabelCriticas later paints its background with the colour of the
     * first status by order.
     */
    public UnicoPanel getPanelLegendaCriticas() {
        if (panelLegendaCriticas == null) {
            panelLegendaCriticas = new UnicoPanel(new BorderLayout());
            panelLegendaCriticas.setBorder(BorderFactory.createEtchedBorder());
            panelLegendaCriticas.setPreferredSize(new Dimension(250, 25));
            panelLegendaCriticas.add(getLabelLegendaCriticas(), LogCampoItem.IIiiIiiiiIIii(""));
        }
        return panelLegendaCriticas;
    }

    public JLabel getLabelLegendaCriticas() {
        if (labelLegendaCriticas == null) {
            labelLegendaCriticas = new JLabel();
            // LEFT ^ LEFT is 0, the value of SwingConstants.CENTER. The style -(-2 + 1) is 1,
            // which is Font.BOLD, at size 13.
            labelLegendaCriticas.setHorizontalTextPosition(SwingConstants.LEFT ^ SwingConstants.LEFT);
            labelLegendaCriticas.setHorizontalAlignment(SwingConstants.CENTER);
            labelLegendaCriticas.setFont(new Font(labelLegendaCriticas.getFont().getName(), -(-2 + 1), 13));
        }
        return labelLegendaCriticas;
    }

    /**
     * Divergence table filled by atualizarConferencia. Selecting a row loads that row's variation
     * divergences into the variation table.
     */
    public UnicoTable<ConferenciaDocumentoItemDivergencia> getTableDivergencias() {
        if (tableDivergencias == null) {
            tableDivergencias = new UnicoTable<ConferenciaDocumentoItemDivergencia>(getColunasDivergencias()) {
            };
            tableDivergencias.setPreferredScrollableViewportSize(new Dimension(200, 80));
            tableDivergencias.getTableHeader().setReorderingAllowed(false);
            tableDivergencias.getSelectionModel().addListSelectionListener(event -> {
                ConferenciaDocumentoItemDivergencia divergenciaSelecionado = tableDivergencias.getObjetoSelecionado();

                // A cleared selection gives null here and changes nothing, so the variation table
                // keeps showing the last row's data.
                if (divergenciaSelecionado != null) {
                    // Columns are rebuilt on every selection. The reduced variation set is used
                    // only when purchase orders are linked and the row's status is
                    // PRODUTO_PEDIDO_COMPRA_NAO_FATURADO; every other row gets the full set.
                    boolean produtoPedidoDeCompraNaoFaturado = !Util.listNullOrEmpty(getPedidosCompraRelacionados())
                            && StatusDocumentoConferencia.PRODUTO_PEDIDO_COMPRA_NAO_FATURADO.equals(divergenciaSelecionado.getStatus());

                    getTableDivergenciasVariacao().reconfigurarTable(getColunasDivergenciasVariacao(!produtoPedidoDeCompraNaoFaturado));
                    getTableDivergenciasVariacao().setFonteDados(divergenciaSelecionado.getVariacoesDivergencia());
                    getTableDivergenciasVariacao().fireTableDataChanged();
                }
            });
        }
        return tableDivergencias;
    }

    public UnicoTable<ConferenciaDocumentoItemVariacaoDivergencia> getTableDivergenciasVariacao() {
        if (tableDivergenciasVariacao == null) {
            // !(!(0 == 0)) is true, so the table starts with the full column set.
            tableDivergenciasVariacao = new UnicoTable<ConferenciaDocumentoItemVariacaoDivergencia>(getColunasDivergenciasVariacao(!(!(0 == 0)))) {

                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    Component p = super.prepareRenderer(renderer, row, column);
                    // For unselected rows, the status column takes its
                    // StatusDocumentoVariacaoConferencia palette colour and the other cells take
                    // the table background, all with black text. Selected rows use the selection
                    // colours. Each branch sets both colours because the Swing renderer component
                    // is reused across cells and would otherwise keep the previous cell's colours.
                    if (!isRowSelected(row)) {
                        if (column == tableDivergenciasVariacao.getIndexColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""))) {
                            // The cast requires every value in that column to be a
                            // StatusDocumentoVariacaoConferencia.
                            Color cor = ((StatusDocumentoVariacaoConferencia) getValueAt(row, column)).getPaleta().getCor();
                            p.setBackground(cor);
                        } else {
                            p.setBackground(tableDivergenciasVariacao.getBackground());
                        }
                        p.setForeground(Color.BLACK);
                    } else {
                        p.setBackground(tableDivergenciasVariacao.getSelectionBackground());
                        p.setForeground(tableDivergenciasVariacao.getSelectionForeground());
                    }
                    return p;
                }

                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    TableCellRenderer cellRenderer = super.getCellRenderer(row, column);

                    // For these two named columns, a new renderer is built per cell with the
                    // decimals of that row's object, so rows can show different precisions.
                    if (column == tableDivergenciasVariacao.getIndexColuna(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))
                            || column == tableDivergenciasVariacao.getIndexColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""))) {
                        cellRenderer = new BigDecimalCellRenderer(
                                0,
                                getObjeto(row).getDecimais());
                    }
                    return cellRenderer;
                }
            };
            tableDivergenciasVariacao.setPreferredScrollableViewportSize(new Dimension(200, 80));
            // -(-3 + 3) != 0 is false, so column reordering is disabled, as in the divergence
            // table.
            tableDivergenciasVariacao.getTableHeader().setReorderingAllowed(-(-3 + 3) != 0);
        }
        return tableDivergenciasVariacao;
    }

    /**
     * Builds the divergence columns from the current state. A Carga gets two leading columns, and
     * one more column is added when isMostrarColunaNotaFiscal holds. The fixed product and
     * quantity columns follow, with two purchase-order groups only when pedidosCompraRelacionados
     * is non-empty. Shared renderers show 3 decimals, and the last two purchase-order columns show
     * 2.
     */
    private List<UnicoTableModelTwoColuna> getColunasDivergencias() {
        boolean mostrarDadosPedidoCompra = !Util.listNullOrEmpty(getPedidosCompraRelacionados());
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(3);
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        if (documentos[0] instanceof Carga) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 80, null, null, MetaVendasFaixaView.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 80, null, null, LogCampoItem.IIiiIiiiiIIii("")));
        }

        if (isMostrarColunaNotaFiscal()) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 80));
        }

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), "", 80, null, null, LogCampoItem.IIiiIiiiiIIii("")));

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 300, null, null, MetaVendasFaixaView.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 120, null, null, LogCampoItem.IIiiIiiiiIIii("")));

        if (mostrarDadosPedidoCompra) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 80, bigDecimalCellRenderer, null, MetaVendasFaixaView.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 30, null, null, LogCampoItem.IIiiIiiiiIIii("")));
        }

        // The nested ternary picks one string per type of documentos[0], tested in the order
        // Pedido, NotaFiscal, Carga, with a fallback for any other type. The next column repeats
        // the same choice.
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 80, bigDecimalCellRenderer, null,
                (documentos[0] instanceof Pedido ? MetaVendasFaixaView.IIiiIiiiiIIii("") : (documentos[0] instanceof NotaFiscal ? LogCampoItem.IIiiIiiiiIIii("") : (documentos[0] instanceof Carga ? MetaVendasFaixaView.IIiiIiiiiIIii("") : LogCampoItem.IIiiIiiiiIIii(""))))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 30, null, null, (documentos[0] instanceof Pedido ? MetaVendasFaixaView.IIiiIiiiiIIii("") : (documentos[0] instanceof NotaFiscal ? LogCampoItem.IIiiIiiiiIIii("") : (documentos[0] instanceof Carga ? MetaVendasFaixaView.IIiiIiiiiIIii("") : LogCampoItem.IIiiIiiiiIIii(""))))));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 80, bigDecimalCellRenderer));

        if (mostrarDadosPedidoCompra) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(2), null, MetaVendasFaixaView.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer(2), null, LogCampoItem.IIiiIiiiiIIii("")));
        }

        return colunas;
    }

    /**
     * The first column is always present. With exibirColunasCompletas, three more follow: a
     * 120-wide column and two 3-decimal columns, one of them chosen by document type as in
     * getColunasDivergencias. With false, a single two-argument column is added instead.
     */
    private List<UnicoTableModelTwoColuna> getColunasDivergenciasVariacao(boolean exibirColunasCompletas) {
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(3);
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                LogCampoItem.IIiiIiiiiIIii(""), 300,
                null, null, MetaVendasFaixaView.IIiiIiiiiIIii("")));

        if (exibirColunasCompletas) {
            colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""),
                    MetaVendasFaixaView.IIiiIiiiiIIii(""), 120,
                    null, null, LogCampoItem.IIiiIiiiiIIii("")));

            colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    LogCampoItem.IIiiIiiiiIIii(""), 80,
                    bigDecimalCellRenderer, null,
                    (documentos[0] instanceof Pedido ? MetaVendasFaixaView.IIiiIiiiiIIii("")
                            : (documentos[0] instanceof NotaFiscal ? LogCampoItem.IIiiIiiiiIIii("") : (documentos[0] instanceof Carga ? MetaVendasFaixaView.IIiiIiiiiIIii("")
                                    : LogCampoItem.IIiiIiiiiIIii(""))))));

            colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    LogCampoItem.IIiiIiiiiIIii(""), 80,
                    bigDecimalCellRenderer, null, MetaVendasFaixaView.IIiiIiiiiIIii("")));
        } else {
            colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""),
                    MetaVendasFaixaView.IIiiIiiiiIIii("")));
        }

        return colunas;
    }

    /**
     * Columns are rebuilt first so that a change in pedidosCompraRelacionados shows up, then the
     * rows are recomputed by conferir. With VARIACAO active, the variation table is emptied so it
     * does not keep showing variations of a row from the earlier result. If a
     * UnicoMensagemUsuarioException occurs, it goes to UnicoTratamentoExcecao and the legend is
     * not refreshed.
     */
    public void atualizarConferencia(DocumentoConferidoInterface[] documentos) {
        try {
            getTableDivergencias().reconfigurarTable(getColunasDivergencias());
            getTableDivergencias().setFonteDados(new ConferenciaDocumentoItemDivergenciaRN().conferir(documentos));
            getTableDivergencias().fireTableDataChanged();

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
                getTableDivergenciasVariacao().setFonteDados(null);
                getTableDivergenciasVariacao().fireTableDataChanged();
            }

            atualizaLabelCriticas();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Sorts the statuses of all divergence rows by getOrdemLabel and shows the colour and
     * description of the first one, so the lowest order value wins. Example: rows with order
     * values 3, 1 and 2 show the status whose order is 1. With no rows, the panel and the label
     * keep their previous look.
     */
    private void atualizaLabelCriticas() {
        List<StatusDocumentoConferencia> listaStatus = getTableDivergencias().getFonteDados().stream()
                .map(ConferenciaDocumentoItemDivergencia::getStatus)
                .sorted(Comparator.comparing(StatusDocumentoConferencia::getOrdemLabel))
                .collect(Collectors.toList());
        if (!Util.listNullOrEmpty(listaStatus)) {
            getPanelLegendaCriticas().setBackground(listaStatus.get(0).getPaleta().getCor());
            getLabelLegendaCriticas().setText(listaStatus.get(0).getDescricaoLabel());
        }
    }

    /**
     * Entry form in this order: inclusion type, scanner checkbox, product code with its
     * description display, unit, quantity and the OK button.
     */
    private UnicoForm getFormDadosItem() {
        if (formDadosItem == null) {
            formDadosItem = new UnicoForm(LogCampoItem.IIiiIiiiiIIii(""));
            formDadosItem.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), null, getTipoInclusaoItemGroup(), 10, false, false, false);
            formDadosItem.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getCheckBoxLeitorAtivado(), 25, false, false, true);
            formDadosItem.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getEditProduto(), 25, false, false, false);
            formDadosItem.addFormComponente("", null, getEditProduto().getTextDisplay(), 45, false, false, false);
            formDadosItem.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboUnidadeMedidaProduto(), 10, false, false, false);
            formDadosItem.addFormComponente("", MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditQuantidade(), 10, false, false, false);
            formDadosItem.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getBtnOk(), 10, false, false, true);
        }
        return formDadosItem;
    }

    /**
     * Builds a new panel on each call. getPanelItens calls it only inside its lazy block, so the
     * buttons are wired to the table once.
     */
    private UnicoTableBotoesPanel geTableBotoesPanel() {
        UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
        tableBotoesPanel.setPreferredSize(new Dimension(250, 100));
        tableBotoesPanel.setLarguraPadraoBotao(105);
        tableBotoesPanel.setTable(getTable());
        tableBotoesPanel.addBotao(getBtnIncluir());
        tableBotoesPanel.addBotao(getBtnAlterar());
        tableBotoesPanel.addBotao(getBtnExcluir());
        tableBotoesPanel.addBotao(getBtnImportar());
        return tableBotoesPanel;
    }

    /**
     * Items table with single selection; a double click edits the clicked row through alterar.
     */
    public UnicoTable<ConferenciaDocumentoItem> getTable() {
        if (table == null) {
            table = new UnicoTable<ConferenciaDocumentoItem>(getColunas()) {
                @Override
                public TableCellRenderer getCellRenderer(int linha, int coluna) {
                    TableCellRenderer cellRenderer = super.getCellRenderer(linha, coluna);
                    // The column with this identifier uses decimals derived from the item's
                    // packaging factor, and the quantidade column uses the item's own decimal
                    // count. Both build a new renderer for each cell.
                    if (table.getColumnModel().getColumn(coluna).getIdentifier().equals(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""))) {
                        return cellRenderer = new BigDecimalCellRenderer(
                                0,
                                Util.getCasasDecimais(getObjeto(linha).getEmbalagem()));
                    } else if (table.getColumnModel().getColumn(coluna).getIdentifier().equals("quantidade")) {
                        return cellRenderer = new BigDecimalCellRenderer(
                                0,
                                getObjeto(linha).getCasasDecimais());
                    }
                    return cellRenderer;
                }
            };

            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    // Using >= 2 means a triple click also opens the row for editing.
                    if (evt.getClickCount() >= 2) {
                        alterar();
                    }
                }
            });
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return table;
    }

    /**
     * The variation column exists only with VARIACAO active, so every column after the third
     * shifts by one depending on that feature.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), "", 100));
        colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 400));
        colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 40));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
            colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 400));
        }
        colunas.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna("", LogCampoItem.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer()));
        return colunas;
    }

    public UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ALTERAR);
            btnAlterar.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
            btnAlterar.addActionListener(event -> {
                alterar();
            });
            // F3 is bound to the same action on this panel.
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, btnAlterar.getActionPerformed());
        }
        return btnAlterar;
    }

    /**
     * Loads the selected row into the form for editing and does nothing without a selection. It
     * disables the inclusion-type group so an edit cannot switch to AGRUPAR or away from it;
     * limparCampos and excluir enable the group again. The quantity decimals come from the item's
     * unit of measure.
     */
    final void alterar() {
        if (getTable().getSelectedRow() > -1) {
            getTipoInclusaoItemGroup().setEnabled(false);
            indexItem = getTable().getSelectedRow();
            item = getTable().getObjetoSelecionado();
            getEditProduto().setValor(item.getIdProduto());
            getComboUnidadeMedidaProduto().setIdProduto(item.getIdProduto(), item.getIdEmbalagem());
            getEditQuantidade().setValor(item.getQuantidade());
            getEditQuantidade().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(item.getIdUnidadeMedida()));

            UtilDesktop.setFocoNoComponente(getEditProduto());
            getFormDadosItem().setTitulo(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
    }

    public UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
            btnExcluir.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnExcluir.addActionListener(event -> {
                try {
                    excluir();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
            // F4 is bound to the same delete action.
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, btnExcluir.getActionPerformed());
        }
        return btnExcluir;
    }

    /**
     * Order of steps: the selected item is removed from the table's list, then deleted through
     * ConferenciaDocumentoItemRN with the session, and then the conference is recomputed.
     */
    private void excluir() throws UnicoMensagemUsuarioException {
        if (getTable().getSelectedRow() > -1) {
            ConferenciaDocumentoItem itemSelecionado = getTable().getObjetoSelecionado();
            if (itemSelecionado != null) {
                getTable().getFonteDados().remove(itemSelecionado);
                getTable().fireTableDataChanged();
                ConferenciaDocumentoItemRN.getInstance().excluir(itemSelecionado, Contexto.getInstance().getSessao());
                atualizarConferencia(documentos);
                // ((1 * 1) + 2) / 3 is 1, so the inclusion-type group is enabled again.
                getTipoInclusaoItemGroup().setEnabled(((1 * 1) + 2) / 3 != 0);
            }
        }
    }

    /**
     * Incluir only clears the form for a new item. The save happens in gravarItem, when OK is
     * pressed or a scan or grid completes.
     */
    public UnicoButton getBtnIncluir() {
        if (btnIncluir == null) {
            btnIncluir = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
            btnIncluir.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnIncluir.addActionListener(event -> {
                limparCampos();
            });
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, btnIncluir.getActionPerformed());
        }
        return btnIncluir;
    }

    /**
     * When the collector import window ends with OK, each imported item is saved through
     * incluirItem, which creates the header if needed. All items are then appended to the table
     * and the conference is recomputed. An exception on one item is reported and the loop goes on
     * with the next.
     */
    public UnicoButton getBtnImportar() {
        if (btnImportar == null) {
            btnImportar = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            btnImportar.setNomeAcao(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnImportar.setText(LogCampoItem.IIiiIiiiiIIii(""));
            btnImportar.addActionListener(event -> {
                JanelaImportaDadosColetor<ConferenciaDocumentoItem> janela = new JanelaImportaDadosColetor<>(ConferenciaDocumentoItem.class);
                // -(-5) / 5 != 0 is true, so the window is shown, and isOk is read once setVisible
                // returns.
                janela.setVisible(-(-5) / 5 != 0);
                if (janela.isOk()) {
                    List<ConferenciaDocumentoItem> itens = janela.getItens();
                    itens.forEach(item -> {
                        try {
                            incluirItem(item);
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    });
                    getTable().getFonteDados().addAll(itens);
                    getTable().fireTableDataChanged();
                    atualizarConferencia(documentos);
                }
            });
            // F5 is bound to the import action.
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, btnImportar.getActionPerformed());
        }
        return btnImportar;
    }

    /**
     * Resets the form for a new item. Nulling item and setting indexItem to -1 make the next
     * gravarItem take the new-item path. -(-5 + 4) is 1, so the inclusion-type group is enabled.
     * The unit combo is disabled here.
     */
    private void limparCampos() {
        getTipoInclusaoItemGroup().setEnabled(-(-5 + 4) != 0);
        getEditProduto().setValor((Long) null);
        getEditProduto().getTextDisplay().setText("");
        getEditProduto().marcarValido();
        getComboUnidadeMedidaProduto().setValor(null);
        getComboUnidadeMedidaProduto().setEnabled(false);
        getEditQuantidade().aplicaValorDefault();
        getEditQuantidade().setEnabled(true);
        getEditQuantidade().marcarValido();
        UtilDesktop.setFocoNoComponente(getEditProduto());
        item = null;
        indexItem = -1;
        getFormDadosItem().setTitulo(MetaVendasFaixaView.IIiiIiiiiIIii(""));
    }

    /**
     * Runs gravarItem; a UnicoMensagemUsuarioException is shown through UnicoTratamentoExcecao.
     */
    public UnicoButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnOk.addActionListener(event -> {
                try {
                    gravarItem();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
            // Hovering moves focus to the button, so focus-lost handlers of the field being left,
            // such as the unit combo's decimal update, run before the click.
            btnOk.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent evt) {
                    btnOk.requestFocus();
                    super.mouseEntered(evt);
                }
            });
        }
        return btnOk;
    }

    /**
     * Without an item or a product, this only refocuses the product field. An invalid quantity
     * stops the save only while that field is enabled; grid products disable it and take their
     * quantity from the grid. New items go to ConferenciaDocumentoItemRN.gravarItem, which returns
     * the table's new list and is told whether AGRUPAR is chosen. Edits replace the row at
     * indexItem.
     */
    private void gravarItem() throws UnicoMensagemUsuarioException {
        if (item != null
                && getEditProduto().getValor() != null) {

            if (!getEditQuantidade().isValido() && getEditQuantidade().isEnabled()) {
                getEditQuantidade().requestFocus();
                return;
            }

            this.item.setQuantidade(getEditQuantidade().getValor());
            atualizarUnidadeMedida(getComboUnidadeMedidaProduto());

            if (indexItem == -1) {
                getTable().setFonteDados(ConferenciaDocumentoItemRN.getInstance().gravarItem(
                        item,
                        getTable().getFonteDados(),
                        getObjetoParaGravar(),
                        TipoInclusaoItem.AGRUPAR.equals(getTipoInclusaoItemGroup().getValor()),
                        Contexto.getInstance().getSessao()));
            } else {
                // A null id means the product prompt replaced item with a new object during the
                // edit. The selected stored row is then deleted and the new item inserted as a
                // fresh record. Otherwise the existing record is updated in place.
                if (item.getId() == null) {
                    ConferenciaDocumentoItemRN.getInstance().excluir((ConferenciaDocumentoItem) getTable().getObjetoSelecionado(),
                            Contexto.getInstance().getSessao());
                    incluirItem(item);
                } else {
                    ConferenciaDocumentoItemRN.getInstance().alterar(item, Contexto.getInstance().getSessao());
                }

                getTable().getFonteDados().set(indexItem, item);
            }
            getTable().fireTableDataChanged();
            // Nulling item here is why a second gravarItem in the same product-prompt flow only
            // refocuses the product field instead of saving again.
            limparCampos();
            atualizarConferencia(documentos);

            // A failure to store the inclusion type is reported without affecting the item already
            // saved.
            try {
                // 1064: propriedade com o tipo de inclusão de item
                PropriedadeRN.getInstance().setPropriedade(
                        Contexto.getInstance().getSessao(),
                        1064,
                        ((TipoInclusaoItem) getTipoInclusaoItemGroup().getValor()).getId());
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }

        } else {
            getEditProduto().requestFocus();
        }
    }

    /**
     * Saves one new item. If the header id is null or 0, the header is saved first with -(-3 / 3)
     * / 3, which is 0 in integer division, as the first argument, and the returned id is put on
     * the header. The item then gets that id as its parent and its own id from the insert.
     */
    private void incluirItem(ConferenciaDocumentoItem novoItem) throws UnicoMensagemUsuarioException {
        ConferenciaDocumento objeto = getObjetoParaGravar();

        if (Util.longNullOuZero(objeto.getId())) {
            objeto.setId(ConferenciaDocumentoRN.getInstance().gravar(-(-3 / 3) / 3, objeto, Contexto.getInstance().getSessao()));
        }

        novoItem.setIdConferenciaDocumento(objeto.getId());
        novoItem.setId(ConferenciaDocumentoItemRN.getInstance().incluir(novoItem, Contexto.getInstance().getSessao()));
    }

    /**
     * Returns the header from getObjeto. Once the header has an id, every call links the documents
     * to it through ConferenciaDocumentoDetalheRN; before the first save no link is made here.
     */
    public ConferenciaDocumento getObjetoParaGravar() throws UnicoMensagemUsuarioException {
        ConferenciaDocumento objeto = getObjeto();

        if (!Util.longNullOuZero(objeto.getId())) {
            ConferenciaDocumentoDetalheRN.getInstance().vincularDocumentosConferencia(Contexto.getInstance().getSessao(), objeto.getId(), documentos);
        }

        return objeto;
    }

    /**
     * Fills the form object with the linked purchase orders, the table's item list, the divergence
     * flag and, when needed, one detail per document.
     */
    @Override
    public ConferenciaDocumento getObjeto() throws UnicoMensagemUsuarioException {
        ConferenciaDocumento objeto = super.getObjeto();

        // Date and user are stamped only when the transaction mode is 0.
        if (getTransacao().getModo() == 0) {
            objeto.setData(DataHoraFactory.getDataHora());
            objeto.setIdUsuario(Contexto.getInstance().getUsuario().getId());
        }

        objeto.setPedidosCompraRelacionados(getPedidosCompraRelacionados());
        objeto.setItens(getTable().getFonteDados());
        // The flag is true when any divergence row's status label differs from the given string.
        // With no rows, allMatch is true and the flag is false. +4 / 4 != 0 is the true branch.
        objeto.setDivergencia(!getTableDivergencias().getFonteDados().stream()
                .allMatch(divergencia -> divergencia.getStatus().getDescricaoLabel()
                        .equals(MetaVendasFaixaView.IIiiIiiiiIIii(""))) ? +4 / 4 != 0
                                : (false));

        // Details are added only while the header has no id or no details yet, one per document in
        // array order.
        if (Util.longNullOuZero(objeto.getId()) || Util.listNullOrEmpty(objeto.getDetalhes())) {
            for (DocumentoConferidoInterface d : documentos) {
                ConferenciaDocumentoDetalhe detalhe = new ConferenciaDocumentoDetalhe();
                // BeanUtil sets the property named by the document's getNomeCampoConferencia to
                // the document id, so each document type fills its own field of the detail.
                BeanUtil.set(detalhe, d.getNomeCampoConferencia(), d.getId());
                objeto.addDetalhe(detalhe);
            }
        }

        return objeto;
    }

    /**
     * Copies the unit and packaging chosen in the combo onto item. The unit description is set
     * only when the unit is found in CacheSistema. The packaging factor starts at 1 and is
     * replaced by the cached packaging's conversion factor when that packaging exists. Example: a
     * packaging with factor 12 gives embalagem 12, and no packaging gives 1.
     */
    private void atualizarUnidadeMedida(UnicoUnidadeMedidaEmbalagemComboBox combo) {
        item.setIdUnidadeMedida(combo.getIdUnidadeMedida());
        item.setIdEmbalagem(combo.getValorLong());
        Unidademedida unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(item.getIdUnidadeMedida());
        if (unidadeMedida != null) {
            item.setDescricaoUnidadeMedida(unidadeMedida.getCodigo());
        }
        item.setEmbalagem(BigDecimal.ONE);

        Embalagem embalagem = CacheSistema.getInstance().getEmbalagem(item.getIdEmbalagem());
        if (embalagem != null) {
            item.setEmbalagem(embalagem.getFatorConversao());
        }
    }

    /**
     * Scanner switch, loaded from the filial's property and written back through the session on
     * every toggle. When it is selected, choosing a product saves the item at once.
     */
    public UnicoCheckBox getCheckBoxLeitorAtivado() {
        if (checkBoxLeitorAtivado == null) {
            checkBoxLeitorAtivado = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
            // 919: propriedade que guarda se o leitor está ativado
            checkBoxLeitorAtivado.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                    919));

            checkBoxLeitorAtivado.addItemListener(e -> {
                try {
                    PropriedadeRN.getInstance().setPropriedade(
                            Contexto.getInstance().getSessao(), 919, checkBoxLeitorAtivado.isSelected(), false);
                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                }
            });
        }
        return checkBoxLeitorAtivado;
    }

    /**
     * Product prompt, marked obrigatorio, with validation on save turned off. Its prompt listener
     * drives the whole entry flow.
     */
    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            // (-(-1) - 1) != 0 is false, so both boolean constructor flags are false. The two
            // overrides only delegate to the superclass.
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, (-(-1) - 1) != 0, false) {
                @Override
                public void grabFocus() {
                    super.grabFocus();
                }

                @Override
                public void requestFocus() {
                    super.requestFocus();
                }
            };
            // !(!(1 == 0)) is false and 0 == 0 is true.
            editProduto.setValidaComponenteAoGravar(!(!(1 == 0)));
            editProduto.setObrigatorio(0 == 0);
            editProduto.addPromptListener(produto -> {
                // A new ConferenciaDocumentoItem is made when no row is under edit or when the
                // chosen product differs from the edited one. Choosing the same product during an
                // edit keeps the loaded item and its id. The new item takes its decimals from the
                // product's unit, and the combo is loaded with the packaging the prompt returned,
                // if any.
                boolean alterouProduto = indexItem <= -1 || !item.getIdProduto().equals(produto.getId());

                if (alterouProduto) {
                    item = new ConferenciaDocumentoItem();
                    item.setIdProduto(produto.getId());
                    item.setNomeProduto(produto.getNome());
                    item.setCodigoProduto(produto.getCodigo());
                    item.setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
                    getComboUnidadeMedidaProduto().setIdProduto(
                            produto.getId(),
                            (getEditProduto().getEmbalagem() != null
                            ? getEditProduto().getEmbalagem().getId() : null));
                    getEditQuantidade().setCasasDecimais(item.getCasasDecimais());
                }
                // Variations already supplied by the prompt are stored and mark the item as
                // configured, which makes chamaJanelaGrade skip the grid window.
                if (!getEditProduto().getVariacoes().isEmpty()) {
                    item.setVariacoes(getEditProduto().getVariacoesString());
                    item.setVariacoesComDescricao(VariacaoCommonRN.getInstance().getDescricaoPorVariacoesQuantidade(produto.getId(),
                            item.getVariacoes()));
                    item.setVariacaoJaConfigurada(!(!(0 == 0)));
                } else {
                    item.setVariacaoJaConfigurada(!(!(0 == 1)));
                }
                // chamaJanelaGrade may save the item itself. That save ends in limparCampos, which
                // nulls item, so the gravarItem call below then only refocuses the product field.
                chamaJanelaGrade(produto.isNumeroSerie());
                getEditQuantidade().setPesavel(produto.isPesavel());
                // A non-zero weight returned by the prompt replaces the quantity.
                if (!Util.bigDecimalNullOrZero(getEditProduto().getPeso())) {
                    getEditQuantidade().setValor(getEditProduto().getPeso());
                }

                // With the scanner on, a null or zero quantity becomes 1 and the item is saved
                // immediately. Otherwise focus moves to the unit combo if it is enabled.
                if (getCheckBoxLeitorAtivado().isSelected()) {
                    if (Util.bigDecimalNullOrZero(getEditQuantidade().getValor())) {
                        getEditQuantidade().setValor(BigDecimal.ONE);
                    }
                    gravarItem();
                } else {
                    if (getComboUnidadeMedidaProduto().isEnabled()) {
                        getComboUnidadeMedidaProduto().requestFocus();
                    }
                }
            });
        }
        return editProduto;
    }

    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProduto() {
        if (comboUnidadeMedidaProduto == null) {
            comboUnidadeMedidaProduto = new UnicoUnidadeMedidaEmbalagemComboBox();
            comboUnidadeMedidaProduto.setEnabled(false);
            // SAIDA selects VENDA packaging, and every other movement, null included, selects
            // COMPRA.
            comboUnidadeMedidaProduto.setTipoEmbalagem(TipoMovimento.SAIDA.equals(tipoMovimento) ? TipoEmbalagem.VENDA : TipoEmbalagem.COMPRA);
            // Remembers the selected index when focus is gained. When focus is lost, if an item is
            // being entered and the index changed, the quantity field switches to the decimals of
            // the newly chosen unit.
            comboUnidadeMedidaProduto.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                int valor = 0;

                @Override
                public void focusGained(FocusEvent evt) {
                    valor = comboUnidadeMedidaProduto.getSelectedIndex();
                }

                @Override
                public void focusLost(FocusEvent evt) {
                    if (item != null
                            && valor != comboUnidadeMedidaProduto.getSelectedIndex()) {
                        getEditQuantidade().setCasasDecimais(
                                CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(getComboUnidadeMedidaProduto().getIdUnidadeMedida())
                        );
                    }
                }
            });
        }
        return comboUnidadeMedidaProduto;
    }

    public UnicoQuantidadeField getEditQuantidade() {
        if (editQuantidade == null) {
            // The field is 10 wide with 6 / 2 = 3 decimals to start. -(1 / 2) / 2 is 0, so
            // validation on save is off. The default and the initial value are both 1, which
            // aplicaValorDefault restores.
            editQuantidade = new UnicoQuantidadeField(10, (6 / 2), LogCampoItem.IIiiIiiiiIIii(""));
            editQuantidade.setValidaComponenteAoGravar(-(1 / 2) / 2 != 0);
            editQuantidade.setComportamentoAtual(1);
            editQuantidade.setValorDefault(BigDecimal.ONE);
            editQuantidade.setValor(BigDecimal.ONE);
        }
        return editQuantidade;
    }

    public UnicoNumberField getEditQtdeVolumes() {
        if (editQtdeVolumes == null) {
            editQtdeVolumes = new UnicoNumberField("", MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return editQtdeVolumes;
    }

    public UnicoNumberField getEditPesoBrutoVolumes() {
        if (editPesoBrutoVolumes == null) {
            editPesoBrutoVolumes = new UnicoNumberField("", LogCampoItem.IIiiIiiiiIIii(""));
        }
        return editPesoBrutoVolumes;
    }

    public UnicoNumberField getEditPesoLiquidoVolumes() {
        if (editPesoLiquidoVolumes == null) {
            editPesoLiquidoVolumes = new UnicoNumberField("", MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return editPesoLiquidoVolumes;
    }

    /**
     * Applies only to products whose variations exist and are active. For those, the quantity
     * field is disabled: -(2 - 1) / 2 is 0 in integer division, so false. The grid opens only when
     * the variations are not already set. A confirmed grid that returns variations stores them,
     * takes the distributed quantity and saves. A cancelled or empty grid returns focus to the
     * product field.
     */
    private void chamaJanelaGrade(boolean numeroSerie) throws UnicoMensagemUsuarioException {
        if (VariacaoRN.getInstance().isVariacao(item.getIdProduto())
                && VariacaoRN.getInstance().isVariacaoAtiva(item.getIdProduto())) {
            getEditQuantidade().setEnabled(-(2 - 1) / 2 != 0);
            if (!item.isVariacaoJaConfigurada()) {
                int comportamentoAdicionar = -1;
                if (numeroSerie) {
                    // -(-8 + 7) is 1, so serial-numbered products open the grid with behaviour 1
                    // instead of -1.
                    comportamentoAdicionar = -(-8 + 7);
                }
                GradeManager grade = new GradeManager(item.getIdProduto(), comportamentoAdicionar, false);
                grade.setVariacoes(item.getVariacoes());
                verificarTipoConferencia(grade);
                // -(-2) + 1 is 3, so the grid is shown, and its result is read once setVisible
                // returns.
                grade.setVisible(-(-2) + 1 != 0);

                if (grade.isOk() && !Util.stringNullOrEmpty(grade.getStringVariacoes())) {
                    item.setVariacoes(grade.getStringVariacoes());
                    item.setVariacoesComDescricao(VariacaoCommonRN.getInstance().getDescricaoPorVariacoesQuantidade(
                            item.getIdProduto(), item.getVariacoes()));
                    // intValue keeps only the integer part, so a distributed 2.5, for example,
                    // would be stored as 2.
                    BigDecimal qtde = new BigDecimal(grade.getQuantidadeDistribuida().intValue());
                    item.setQuantidade(qtde);
                    getEditQuantidade().setValor(item.getQuantidade());
                    gravarItem();
                } else {
                    UtilDesktop.setFocoNoComponente(getEditProduto());
                }
            }
        }
    }

    /**
     * Reload button placed under the legend in the non-blind layout; errors are shown through
     * UnicoTratamentoExcecao.
     */
    public UnicoButton getBotaoRecarregarConferencia() {
        if (botaoRecarregarConferencia == null) {
            botaoRecarregarConferencia = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            botaoRecarregarConferencia.addActionListener(event -> {
                try {
                    recarregarConferencia();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoRecarregarConferencia;
    }

    /**
     * Points the transaction binding at the current header id, which runs getObjeto with all its
     * side effects, then reruns the conference.
     */
    private void recarregarConferencia() throws UnicoMensagemUsuarioException {
        getTransacao().setIdBinding(getObjeto().getId());
        atualizarConferencia(documentos);
    }

    /**
     * True only when the first document is a NotaFiscal and there is more than one document, since
     * -(-1) is 1 and -(-3 / 3) == 1 is true. Example: two notes show the column and a single note
     * does not. Only documentos[0] is type-checked.
     */
    private boolean isMostrarColunaNotaFiscal() {
        if (documentos[0] instanceof NotaFiscal
                && documentos.length > -(-1)) {
            return -(-3 / 3) == 1;
        }
        return false;
    }

    /**
     * Never returns null: a missing list is created empty, which leaves out the purchase-order
     * columns.
     */
    public List<Long> getPedidosCompraRelacionados() {
        if (pedidosCompraRelacionados == null) {
            pedidosCompraRelacionados = new ArrayList<>();
        }
        return pedidosCompraRelacionados;
    }

    /**
     * A null passed here is replaced by a new empty list at the next get.
     */
    public void setPedidosCompraRelacionados(List<Long> pedidosCompraRelacionados) {
        this.pedidosCompraRelacionados = pedidosCompraRelacionados;
    }

    /**
     * Sets the grid's origin and stock-check arguments by the type of the first document. Dav is
     * handled only here, and any other type leaves the grid's defaults. The first argument of
     * setVerificarEstoque is false in every branch.
     */
    private void verificarTipoConferencia(GradeManager grade) {
        if (!Util.arrayNullOrEmpty(documentos) && documentos[0] != null) {

            if (documentos[0] instanceof NotaFiscal) {
                grade.setOrigem(2);
                grade.setVerificarEstoque(false, 75);
            } else if (documentos[0] instanceof Pedido) {
                grade.setOrigem(18);
                grade.setVerificarEstoque(false, 1006);
            } else if (documentos[0] instanceof Dav) {
                grade.setOrigem(5);
                grade.setVerificarEstoque(false, 1006);
            } else if (documentos[0] instanceof Carga) {
                grade.setOrigem(-29);
                grade.setVerificarEstoque(false, 75);
            }
        }
    }

    /**
     * Inclusion-type choice, defaulted from the filial's property through EnumUtils.getPorId and
     * applied when created. gravarItem writes the chosen value back and passes true to
     * ConferenciaDocumentoItemRN.gravarItem when AGRUPAR is chosen.
     */
    public UnicoEnumButtonGroup<TipoInclusaoItem> getTipoInclusaoItemGroup() {
        if (tipoInclusaoItemButton == null) {
            tipoInclusaoItemButton = new UnicoEnumButtonGroup<>("", TipoInclusaoItem.class);
            tipoInclusaoItemButton.setValorDefault(EnumUtils.getPorId(
                    TipoInclusaoItem.class,
                    PropriedadeRN.getInstance().getPropriedadeInt(
                            Contexto.getInstance().getFilial(),
                            1064)));
            tipoInclusaoItemButton.aplicaValorDefault();
        }
        return tipoInclusaoItemButton;
    }
}
