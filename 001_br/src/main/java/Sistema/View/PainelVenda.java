/*
 * Shows a point-of-sale sale as a receipt table with a one-line message strip, a manual-sale entry
 * form and a footer of item count, total, amount saved and balance. Each LinhaCupom in linhas is
 * one table row: escreveItem, alterarItem and the temporary-discount methods edit it, and scroll
 * refreshes the table through the inner Modelo, which reads the same list. linhaAtual is the
 * selected row, moved by keyboard-style calls or by clicking a row. Totals are read from the
 * PdvControl operation context rather than summed from linhas. Items that are not virtual are also
 * passed on to the sold-product panel.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.FormattedTextDisplay;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextDisplay;
import Sistema.Componentes.TextInput;
import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DetalheItem;
import Sistema.Model.LinhaCupom;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.VendaManual;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Util.FontePdv;
import Sistema.Util.Log;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.desktop.FocusLostListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import evdemex.AparenciaEvdeMex;

/**
 * The controller drives this panel through IPainelVenda. Every Swing widget is built lazily by its
 * getter, so code can call any getter before or after initComponents and gets the same instance.
 */
public class PainelVenda extends RoundedPanel implements IPainelVenda {
  private static final String PANEL_VENDA_MANUAL = RetornoMercafacil.IIiiIiiIIiIi("");
  private static final String PANEL_DESCRICAO = EnvioCompraCresceVendas.IIiiIiiIIiIi("");
  /**
   * Width passed to Util.left when the last-item message is written, so the text strip receives at
   * most this much text.
   */
  private static final int TAMANHO_VISOR = 25;
  
  /**
   * Values for the tipo argument of escreveItem. Each one picks a message and log category.
   * VENDA_ITEM_VIRTUAL has no case in that switch, so it writes no message and no log entry.
   */
  public static final int VENDA_ITEM = 0;
  public static final int CANCELAMENTO_ITEM = 1;
  public static final int DESCONTO_ITEM = 2;
  public static final int CANCELAMENTO_DESCONTO_ITEM = 3;
  public static final int ACRESCIMO_ITEM = 4;
  public static final int CANCELAMENTO_ACRESCIMO_ITEM = 5;
  public static final int VENDA_ITEM_VIRTUAL = 6;

  /**
   * Theme colour for promotion rows. It may be null, and the renderer then keeps the table's
   * normal foreground.
   */
  final Color corItemPromocao = AparenciaEvdeMex.getTema().getCorItemPromocao();


  private final PdvControl pc = PdvControl.getPdvControl();

  /**
   * Backing list for the table: Modelo, the renderer and the selection listener all index into it
   * by row, so it must change only together with a table refresh.
   */
  final List<LinhaCupom> linhas = new ArrayList<>();
  /**
   * Index of the selected row. escreveItem sets it to linhas.size(), one past the end, so the next
   * moveCupomParaCima lands on the last row.
   */
  private int linhaAtual;

  /**
   * Read once when the panel is built; a configuration change later has no effect on this
   * instance.
   */
  private boolean exibirValorEconomizado = pc.getConfiguracao().getInt(RetornoMercafacil.IIiiIiiIIiIi("")) == 1;
  private boolean vendaManual;

  private JPanel panelCard;
  private JPanel panelVendaManual;
  private JPanel panelDescricao;
  JTable table;
  private JScrollPane scrollTable;
  private FormattedTextDisplay textNumeroItens;
  private FormattedTextDisplay textValorTotal;
  private FormattedTextDisplay textValorEconomizado;
  private FormattedTextDisplay textSaldo;
  private DateInput textData;
  private TextInput textNumeroOrdem;
  private TextInput textSerie;
  private TextInput textSubSerie;
  private TextDisplay textDescricao;
  private Label labelNumeroItens;
  private Label labelValorTotal;
  private Label labelValorEconomizado;
  private Label labelSaldo;
  private Label labelSerie;
  private Label labelSubSerie;
  private Label labelNumero;
  private Label labelRequisito;
  private Label labelData;

  private BannerImagemProduto bannerImagemProduto = new BannerImagemProduto();

  /**
   * Alpha for cancelled rows. The theme gives a transparency, so it is inverted: a theme value of
   * 155 gives alpha 100, and 0 gives a fully opaque 255.
   */
  private int transpItemCancelado = 255 - AparenciaEvdeMex.getTema().getTransparenciaItemCancelado();

  /**
   * Order matters: reset writes to the widgets and setVendaManual switches cards, so both need
   * initComponents to have built the layout first. The balance starts hidden until
   * setExibirSaldo(true).
   */
  public PainelVenda() {
    super(false);
    initComponents();
    reset();
    setVendaManual(false);
    setExibirSaldo(false);
  }


  /**
   * Total shown is the sale total minus closing discounts. Saved amount is closing plus promotion
   * discounts, shown only when the configuration flag is on and it is above zero. Example: total
   * 50.00, closing discount 5.00, promotions 3.00 shows 45.00 and 8.00 saved.
   */
  @Override
  public void atualizaTotais() {
    final TotalizadoresOperacao t = pc.getOperacaoContexto().getTotalizadores();
    BigDecimal descontoTotal = t.getDescontosFinalizacao();
    descontoTotal = descontoTotal.add(t.getDescontosPromocaoValor());
    BigDecimal valorTotal = t.getValorTotalVenda().subtract(t.getDescontosFinalizacao());
    getTextNumeroItens().setText(Integer.toString(t.getQtdItens()));
    getTextValorTotal().setText(Util.formataNumero(valorTotal, EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 0));
    if (exibirValorEconomizado && descontoTotal.compareTo(BigDecimal.ZERO) > 0) {
      getTextValorEconomizado().setText(Util.formataNumero(descontoTotal, RetornoMercafacil.IIiiIiiIIiIi(""), 0));
      getLabelValorEconomizado().setVisible(true);
      getTextValorEconomizado().setVisible(true);
    } else {
      getLabelValorEconomizado().setVisible(false);
      getTextValorEconomizado().setVisible(false);
    }
  }

  /**
   * In manual mode the card strip is always shown and switched to the manual card. The requirement
   * label text is set only when the operation needs a receipt. Otherwise the strip is hidden
   * whenever the sold-product panel is in use, because that panel takes over the last-item
   * display.
   */
  @Override
  public void setVendaManual(boolean vendaManual) {
    this.vendaManual = vendaManual;
    if (vendaManual) {
      getPanelCard().setVisible(true);
      showCard(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
      if (pc.getOperacaoContexto() != null && pc.getOperacaoContexto().isVendaManualComCupom()) {
        getLabelRequisito().setText(RetornoMercafacil.IIiiIiiIIiIi(""));
      }
    } else {
      getPanelCard().setVisible(!pc.isMostraPainelProdutoVendido());
      showCard(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    }
  }

  /**
   * Fills the manual-sale form: series and subseries come from the fiscal printer with defaults
   * when blank. The next sequence number comes from VendaManual for that series pair, and the date
   * is set to now.
   */
  @Override
  public void atualizaNumero() {
    String serie = ImpressoraFiscal.getValorString(RetornoMercafacil.IIiiIiiIIiIi(""));
    String subSerie = ImpressoraFiscal.getValorString(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    serie = Util.stringNullOrEmpty(serie) ? RetornoMercafacil.IIiiIiiIIiIi("") : serie;
    subSerie = Util.stringNullOrEmpty(subSerie) ? EnvioCompraCresceVendas.IIiiIiiIIiIi("") : subSerie;
    getTextSerie().setText(serie);
    getTextSubSerie().setText(subSerie);
    getTextNumeroOrdem().setText(new VendaManual().getProximoNumeroVendaManual(serie, subSerie));
    getTextData().setValor(DataHoraFactory.getData());
  }

  @Override
  public boolean isVendaManual() {
    return vendaManual;
  }

  /**
   * Clears the receipt rows, the selection, the banner image, the footer figures, the manual-sale
   * fields and the message strip. It also resets the sold-product panel when one exists, then
   * gives focus back to the main frame so key input reaches the controller.
   */
  @Override
  public void reset() {
    linhas.clear();
    linhaAtual = 0;

    bannerImagemProduto.reset();

    getTable().revalidate();
    getTextValorEconomizado().setText(RetornoMercafacil.IIiiIiiIIiIi(""));
    getTextValorEconomizado().setVisible(false);
    getLabelValorEconomizado().setVisible(false);
    getTextValorTotal().setText(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    getTextNumeroItens().setText(RetornoMercafacil.IIiiIiiIIiIi(""));
    getTextSerie().setText("");
    getTextSubSerie().setText("");
    getTextNumeroOrdem().setText("");
    if (pc.getPainelProdutoVendido() != null) {
      pc.getPainelProdutoVendido().reset();
    }
    getTextDescricao().setText("");
    pc.getFrame().requestFocus();
  }

  /**
   * Deferred with invokeLater so the table refresh and scroll run on the Swing event thread after
   * the caller's changes to linhas. The refresh comes first so the row count used for the last-row
   * rectangle is current.
   */
  @Override
  public void scroll() {
    SwingUtilities.invokeLater(() -> {
      ((Modelo) PainelVenda.this.getTable().getModel()).fireTableDataChanged();
      final Rectangle r = PainelVenda.this.getTable().getCellRect(
        PainelVenda.this.getTable().getRowCount() - 1, 0, true);
      PainelVenda.this.getTable().scrollRectToVisible(r);
    });
  }

  /**
   * Stops at the top row instead of wrapping.
   */
  @Override
  public void moveCupomParaCima() {
    if (linhaAtual > 0) {
      linhaAtual--;
      posicionaSelecao();
    }
  }

  /**
   * Stops at the last row. After escreveItem the index is already past the end, so this does
   * nothing until the user moves up.
   */
  @Override
  public void moveCupomParaBaixo() {
    if (linhaAtual < table.getRowCount() - 1) {
      linhaAtual++;
      posicionaSelecao();
    }
  }

  /**
   * Any index outside 0..rowCount-1 falls back to the first row. Example: 3 rows and linhaAtual 5
   * selects row 0. Nothing is selected when the table is empty.
   */
  public void posicionaSelecao() {
    if (linhaAtual + 1 > table.getRowCount() || linhaAtual < 0) {
      linhaAtual = 0;
    }
    if (table.getRowCount() > 0 && linhaAtual <= table.getRowCount()) {
      table.setRowSelectionInterval(linhaAtual, linhaAtual);
      table.scrollRectToVisible(table.getCellRect(linhaAtual, 0, false));
    }
  }

  /**
   * Returns null when there are no rows, so callers must handle a missing selection.
   */
  public Long getIdItemSelecinado() {
    if (linhas.isEmpty()) {
      return null;
    }

    return linhas.get(linhaAtual).getIdItem();
  }

  /**
   * Removes every line with that item id, then steps the selection back one row. Example: 3 rows,
   * linhaAtual 2, removing one leaves index 1. When the index drops to -1 and rows remain it is
   * clamped to 0. Totals are recomputed from the operation context afterwards.
   */
  public void removerItem(Long idItem) {
    linhas.removeIf(l -> l.getIdItem().equals(idItem));
    ((Modelo) getTable().getModel()).fireTableDataChanged();
    linhaAtual--;
    if (linhaAtual == -1 && !linhas.isEmpty()) {
      linhaAtual = 0;
    }
    posicionaSelecao();
    atualizaTotais();
  }

  /**
   * Marks the line as a temporary discount so limparDescontoTemporario can undo it. The discount
   * is stored negated and taken off the total. Example: total 20.00 with discount 5.00 becomes
   * 15.00 with -5.00 shown. An unknown id is ignored.
   */
  @Override
  public void aplicarDescontoTemporario(Long idItem, BigDecimal desconto) {
    LinhaCupom linha = linhas.stream().filter(l -> l.getIdItem().equals(idItem)).findFirst().orElse(null);
    if (linha != null) {
      linha.setPromocao(true);
      linha.setDescontoTemp(true);
      linha.setDescontoAcrescimo(desconto.negate());
      linha.setValorTotal(linha.getValorTotal().subtract(desconto));
      scroll();
    }
  }

  /**
   * Rebuilds the line from the updated item. Surcharge and discount are combined here: surcharge
   * 1.00 with discount plus promotion 3.00 gives -2.00 in the discount column. A non-empty origem
   * replaces the description, and the temporary-discount mark is dropped.
   */
  @Override
  public void alterarItem(DetalheItem detalhe, String origem) {
    Item item = detalhe.getItem();
    LinhaCupom linha = linhas.stream().filter(l -> l.getIdItem().equals(item.getId())).findFirst().orElse(null);
    if (linha != null) {
      BigDecimal descontoAcrescimo = item.getAcrescimoItem().subtract(item.getDescontoItemMaisPromocao());
      linha.setQuantidade(item.getQuantidade());
      linha.setValorTotal(item.getPrecoBruto().add(descontoAcrescimo));
      linha.setDescontoTemp(false);
      linha.setDescontoAcrescimo(descontoAcrescimo);
      if (origem != null && !origem.isEmpty()) {
        linha.setDescricao(origem);
      }
      atualizaTotais();
      scroll();
    }
  }

  /**
   * Finds or creates the row for the item and refreshes its values, then updates the footer. Next
   * it writes the type-specific message to the strip and logs under the matching category. Only a
   * plain sale loads the product image into the banner. Afterwards the selection index moves past
   * the last row and the table scrolls to the end.
   */
  @Override
  public void escreveItem(DetalheItem detalheItem, int tipo) {
    final Item item = detalheItem.getItem();
    final ProdutoPdv produto = detalheItem.getProduto();
    final LinhaCupom l = getLinhaCupom(item, produto);
    atualizaTotais();
    switch (tipo) {
      case VENDA_ITEM:
        escreveUltimoItem(() -> new StringBuilder()
            .append(l.getDescricao())
            .append(RetornoMercafacil.IIiiIiiIIiIi(""))
            .append(Util.formataNumero(produto.getPrecoComDesconto(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 0))
            .toString()
        );
        bannerImagemProduto.carregarExibirImagemProduto(produto.getId());
        logarItem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), item);
        break;
      case ACRESCIMO_ITEM:
        escreveUltimoItem(() -> new StringBuilder().append(RetornoMercafacil.IIiiIiiIIiIi("")).append(l.getDescricao()).toString());
        logarItem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), item);
        break;
      case DESCONTO_ITEM:
        escreveUltimoItem(() -> new StringBuilder()
            .append(RetornoMercafacil.IIiiIiiIIiIi(""))
            .append(l.getDescricao())
            .toString()
        );
        logarItem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), item);
        break;
      case CANCELAMENTO_ITEM:
        escreveUltimoItem(() -> new StringBuilder()
            .append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))
            .append(l.getDescricao())
            .toString()

        );
        logarItem(RetornoMercafacil.IIiiIiiIIiIi(""), item);
        break;
      case CANCELAMENTO_ACRESCIMO_ITEM:
        escreveUltimoItem(() -> new StringBuilder()
            .append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))
            .append(l.getDescricao())
            .toString())
        ;
        logarItem(RetornoMercafacil.IIiiIiiIIiIi(""), item);
        break;
      case CANCELAMENTO_DESCONTO_ITEM:
        escreveUltimoItem(() -> new StringBuilder()
            .append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))
            .append(l.getDescricao())
            .toString());
        logarItem(RetornoMercafacil.IIiiIiiIIiIi(""), item);
        break;
    }
    linhaAtual = linhas.size();
    scroll();
    // Virtual items stay only in this receipt view; the sold-product panel never sees them.
    if (!detalheItem.isVirtual()) {
      pc.getPainelProdutoVendido().escreveItem(detalheItem, tipo);
    }
  }

  /**
   * Undoes aplicarDescontoTemporario: subtracting the stored negative amount adds it back.
   * Example: 15.00 minus -5.00 returns to 20.00. The promotion mark is also cleared, so the row
   * loses its promotion colour. The table is not refreshed here.
   */
  @Override
  public void limparDescontoTemporario() {
    for (LinhaCupom linha : linhas) {
      if (linha.isDescontoTemp()) {
        linha.setValorTotal(linha.getValorTotal().subtract(linha.getDescontoAcrescimo()));
        linha.setDescontoAcrescimo(BigDecimal.ZERO);
        linha.setDescontoTemp(false);
        linha.setPromocao(false);
      }
    }
  }

  /**
   * Lookup is by item id, so writing the same item again, for example to cancel it, updates its
   * existing row instead of adding one. The unit price and quantity are truncated to the product's
   * decimal places, and the total to 2 places, all with RoundingMode.DOWN. Example: quantity
   * 1.2345 with 3 places shows 1.234, total 10.239 shows 10.23.
   */
  private LinhaCupom getLinhaCupom(Item item, ProdutoPdv produto) {
    LinhaCupom l = linhas.stream().filter(linha -> linha.getIdItem().equals(item.getId())).findFirst().orElse(null);
    if (l == null) {
      l = novaLinha(item, produto);
      linhas.add(l);
    }

    final BigDecimal descontoAcrescimo = getDescontoAcrescimo(item);

    l.setValorUnitario(item.getPrecoUnitario());
    l.setQuantidade(item.getQuantidade());
    l.setCancelado(item.isCancelado());
    l.setDescontoAcrescimo(descontoAcrescimo);
    l.setValorTotal(item.getPrecoBruto().add(descontoAcrescimo));

    l.setQuantidade(l.getQuantidade().setScale(produto.getCasasDecimaisUnidade(), RoundingMode.DOWN));
    l.setValorUnitario(l.getValorUnitario().setScale(produto.getCasasDecimaisPreco(), RoundingMode.DOWN));
    l.setValorTotal(l.getValorTotal().setScale(2, RoundingMode.DOWN));
    l.setPromocao(!Util.stringNullOrEmpty(item.getPromocao()));
    return l;
  }

  /**
   * Sets the fields that do not change over the item's life. The product code shown is the
   * sellable code, or the plain code when a configuration flag is 1. The item number stays blank
   * unless the counter is positive.
   */
  private LinhaCupom novaLinha(Item item, ProdutoPdv produto) {
    LinhaCupom l = new LinhaCupom();

    l.setProduto(produto.getCodigoVendavel(null));

    if (pc.getConfiguracao().getInt(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 0) == 1) {
      l.setProduto(produto.getCodigo());
    }
    l.setItem("");

    if (item.getContador().compareTo(0) > 0) {
      l.setItem(Integer.toString(item.getContador()));
    }

    l.setIdProduto(produto.getId());
    l.setIdItem(item.getId());
    l.setDescricao(item.getImpressaoCupom());
    l.setUnidade(item.getUnidadeMedida());
    return l;
  }

  /**
   * Discount wins over surcharge: the discount plus promotion is returned negated when it is
   * positive, otherwise any positive surcharge, otherwise zero. Example: discount 2.00 and
   * surcharge 1.00 gives -2.00, and the surcharge is not shown.
   */
  private BigDecimal getDescontoAcrescimo(Item item) {
    final BigDecimal descontoTotal = item.getDescontoItemMaisPromocao();
    if (descontoTotal.compareTo(BigDecimal.ZERO) > 0) {
      return descontoTotal.negate();
    } else if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
      return item.getAcrescimoItem();
    }
    return BigDecimal.ZERO;
  }

  /**
   * Writes one log entry with the category followed by the item's counter, type, product, name,
   * unit, quantity, price, discounts, surcharge, promotion and tax fields. Each value is preceded
   * by its own separator text in the argument array.
   */
  private void logarItem(String categoria, Item item) {
    Log log = pc.getLog();
    log.escreve(RetornoMercafacil.IIiiIiiIIiIi(""), new Object[] {
                categoria, 
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 
                item.getContador() +  RetornoMercafacil.IIiiIiiIIiIi(""), 
                item.getTipo().getId(), 
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 
                item.getProduto(), 
                RetornoMercafacil.IIiiIiiIIiIi(""), 
                item.getNomeProduto(), 
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 
                item.getUnidadeMedida(), 
                RetornoMercafacil.IIiiIiiIIiIi(""), 
                item.getQuantidade(), 
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 
                item.getPrecoUnitario(), 
                RetornoMercafacil.IIiiIiiIIiIi(""), 
                item.getDescontoItem(), 
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 
                item.getDescontoPromocao(),
                RetornoMercafacil.IIiiIiiIIiIi(""),
                item.getAcrescimoItem(),
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""),
                item.getPromocao(),
                RetornoMercafacil.IIiiIiiIIiIi(""),
                item.getIat().getId(),
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""),
                item.getIppt().getId(),
                RetornoMercafacil.IIiiIiiIIiIi(""),
                item.getCstIcmsStr(),
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""),
                item.getPercentualIcms()
    });
  }

  @Override
  public void escreveUltimoItem(String s) {
    escreveUltimoItem(() -> s);
  }

  /**
   * The supplier is only evaluated when the sold-product panel is off, so the message text is not
   * built when it would not be shown.
   */
  private void escreveUltimoItem(Supplier<String> supplier) {
    if (!pc.isMostraPainelProdutoVendido()) {
      getTextDescricao().setText(Util.left(supplier.get(), TAMANHO_VISOR));
    }
  }

  /**
   * Gap of 5 pixels between the card strip, the scrollable table and the footer.
   */
  private void initComponents() {
    final int tamanhoBorda = 5;
    super.setLayout(new BorderLayout(tamanhoBorda, tamanhoBorda));
    add(getPanelCard(), RetornoMercafacil.IIiiIiiIIiIi(""));
    add(getScrollTable(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    add(getPanelInferior(), RetornoMercafacil.IIiiIiiIIiIi(""));
  }

  /**
   * Two cards share one slot, the manual-sale form and the one-line message. The strip starts
   * hidden until setVendaManual decides whether to show it.
   */
  private JPanel getPanelCard() {
    if (panelCard == null) {
      panelCard = new JPanel(new CardLayout());
      panelCard.add(getPanelVendaManual(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
      panelCard.add(getPanelDescricao(), RetornoMercafacil.IIiiIiiIIiIi(""));
      panelCard.setVisible(false);
    }
    return panelCard;
  }

  private void showCard(String name) {
    ((CardLayout) getPanelCard().getLayout()).show(getPanelCard(), name);
  }

  /**
   * Holds only the message text, which fills the whole card.
   */
  private JPanel getPanelDescricao() {
    if (panelDescricao == null) {
      panelDescricao = new RoundedPanel(true);
      panelDescricao.setLayout(new BorderLayout());
      panelDescricao.add(getTextDescricao(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    }
    return panelDescricao;
  }

  /**
   * Requirement label centred above a grid of the series, subseries, number and date fields.
   */
  private JPanel getPanelVendaManual() {
    if (panelVendaManual == null) {
      final JPanel panelTop = new RoundedPanel(false);
      panelTop.setLayout(new FlowLayout(FlowLayout.CENTER));
      panelTop.add(getLabelRequisito());

      RoundedPanel panelCenter = new RoundedPanel(false);
      panelCenter.setLayout(new GridBagLayout());

      // Labels get a 4-pixel left inset; fields also get 4 pixels below to separate them from the
      // panel edge.
      final Insets insLabel = new Insets(0, 4, 0, 0);
      final Insets insTextField = new Insets(0, 4, 4, 0);
      final GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;

      // Each label sits above its field, one column per pair
      c.gridy = 0;
      c.insets = insLabel;
      panelCenter.add(getLabelSerie(), c);

      c.gridy += 1;
      c.insets = insTextField;
      panelCenter.add(getTextSerie(), c);

      c.gridy = 0;
      c.insets = insLabel;
      panelCenter.add(getLabelSubSerie(), c);

      c.gridy += 1;
      c.insets = insTextField;
      panelCenter.add(getTextSubSerie(), c);

      c.gridy = 0;
      c.insets = insLabel;
      panelCenter.add(getLabelNumero(), c);

      c.gridy += 1;
      c.insets = insTextField;
      panelCenter.add(getTextNumeroOrdem(), c);

      c.gridy = 0;
      c.insets = insLabel;
      panelCenter.add(getLabelData(), c);

      c.gridy += 1;
      c.insets = insTextField;
      panelCenter.add(getTextData(), c);

      panelVendaManual = new RoundedPanel();
      panelVendaManual.setLayout(new BorderLayout());
      panelVendaManual.add(panelTop, RetornoMercafacil.IIiiIiiIIiIi(""));
      panelVendaManual.add(panelCenter, EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    }
    return panelVendaManual;
  }

  /**
   * Builds the footer: item count on one side and the saved, total and balance groups side by side
   * on the other. Each group stacks its label above its value with a vertical BoxLayout. It
   * creates new panels on every call and is only used by initComponents.
   */
  private JPanel getPanelInferior() {
    final JPanel panelLabelAndTextNumeroItens = new RoundedPanel(false);
    panelLabelAndTextNumeroItens.setLayout(new BoxLayout(panelLabelAndTextNumeroItens, BoxLayout.Y_AXIS));
    panelLabelAndTextNumeroItens.setAlignmentX(0.0f);
    panelLabelAndTextNumeroItens.add(getLabelNumeroItens());
    panelLabelAndTextNumeroItens.add(getTextNumeroItens());

    final JPanel panelNumeroItens = new RoundedPanel(false);
    panelNumeroItens.setLayout(new FlowLayout());
    panelNumeroItens.add(panelLabelAndTextNumeroItens);

    final JPanel panelLabelAndTextValorEconomizado = new RoundedPanel(false);
    panelLabelAndTextValorEconomizado.setLayout(new BoxLayout(panelLabelAndTextValorEconomizado, BoxLayout.Y_AXIS));
    panelLabelAndTextValorEconomizado.setAlignmentX(0.0f);
    panelLabelAndTextValorEconomizado.add(getLabelValorEconomizado());
    panelLabelAndTextValorEconomizado.add(getTextValorEconomizado());

    final JPanel panelLabelAndTextValorTotal = new RoundedPanel(false);
    panelLabelAndTextValorTotal.setLayout(new BoxLayout(panelLabelAndTextValorTotal, BoxLayout.Y_AXIS));
    panelLabelAndTextValorTotal.setAlignmentX(0.0f);
    panelLabelAndTextValorTotal.add(getLabelValorTotal());
    panelLabelAndTextValorTotal.add(getTextValorTotal());

    final JPanel panelLabelAndTextSaldo = new RoundedPanel(false);
    panelLabelAndTextSaldo.setLayout(new BoxLayout(panelLabelAndTextSaldo, BoxLayout.Y_AXIS));
    panelLabelAndTextSaldo.setAlignmentX(0.0f);
    panelLabelAndTextSaldo.add(getLabelSaldo());
    panelLabelAndTextSaldo.add(getTextSaldo());

    final JPanel panelValor = new RoundedPanel(false);
    panelValor.setLayout(new FlowLayout());
    panelValor.add(panelLabelAndTextValorEconomizado);
    panelValor.add(panelLabelAndTextValorTotal);
    panelValor.add(panelLabelAndTextSaldo);

    final JPanel panelInferior = new RoundedPanel();
    final int tamanhoBorda = 5;
    panelInferior.setLayout(new BorderLayout(tamanhoBorda, tamanhoBorda));
    panelInferior.add(panelNumeroItens, RetornoMercafacil.IIiiIiiIIiIi(""));
    panelInferior.add(panelValor, EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    return panelInferior;
  }

  /**
   * Table foreground colour with the theme-derived alpha, so cancelled rows look faded.
   */
  final Color corCancelado() {
    final Color corTabelaFrente = AparenciaEvdeMex.getTema().getCorTabelaFrente();
    return new Color(corTabelaFrente.getRed(), corTabelaFrente.getGreen(), corTabelaFrente.getBlue(), transpItemCancelado);
  }

  /**
   * Bold 16 font plus strikethrough for cancelled rows. The raw Map is needed because
   * Font.getAttributes returns a map typed on its attribute keys.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  final Font fontCancelado() {
    Map tipoLetra = FontePdv.NEGRITO_16.getAttributes();
    TextAttribute strikethrough = TextAttribute.STRIKETHROUGH;
    tipoLetra.put(strikethrough, TextAttribute.STRIKETHROUGH_ON);
    return new Font(tipoLetra);
  }

  private JTable getTable() {
    if (table == null) {
      // The renderer override colours each row from its LinhaCupom: cancelled rows are struck
      // through and faded, and promotion rows take the theme colour. All other rows get the table
      // foreground back explicitly, because Swing reuses one renderer component for every cell and
      // would otherwise carry over the previous row's colour.
      table = new Tabela(new Modelo()) {

        private final Color corCancelado = corCancelado();
        private final Font fontCancelado = fontCancelado();

        @Override
        public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
          final Component component = super.prepareRenderer(renderer, row, column);
          final LinhaCupom l = linhas.get(row);
          if (l.isCancelado()) {
            component.setFont(fontCancelado);
            component.setForeground(corCancelado);
          } else if (l.isPromocao() && corItemPromocao != null) {
            component.setForeground(corItemPromocao);
          } else {
            component.setForeground(table.getForeground());
          }
          return component;
        }
      };

      table.setFont(FontePdv.NEGRITO_16);
      // The table never takes keyboard focus, so keys keep going to the main frame. Row movement
      // comes from moveCupomParaCima and moveCupomParaBaixo or from mouse clicks.
      table.setFocusable(false);
      table.setRequestFocusEnabled(false);
      table.setShowHorizontalLines(false);
      table.setShowVerticalLines(false);
      table.setRowHeight(40);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Applies to the price, quantity and amount columns, since Modelo reports their class as
      // BigDecimal.
      table.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer(false));

      // On every resize, each column's width is recomputed from the eight weights, one per Modelo
      // column in order, which sum to 100.
      table.addComponentListener(new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
          UIUtil.redimensionaTabela(table, new int[]{
              5,
              20,
              32,
              9,
              10,
              4,
              10,
              10
          });
        }
      });

      // Keeps linhaAtual and the banner image in step with a mouse selection. Intermediate drag
      // events are skipped, and the bounds check ignores selections that no longer match a row in
      // linhas.
      table.getSelectionModel().addListSelectionListener(e -> {
        if (e.getValueIsAdjusting()) {
          return;
        }
        final int selectedRow = table.getSelectedRow();
        if (selectedRow >= 0 && selectedRow < linhas.size()) {
          linhaAtual = selectedRow;
          LinhaCupom linha = linhas.get(selectedRow);
          bannerImagemProduto.carregarExibirImagemProduto(linha.getIdProduto());
        }
      });
    }
    return table;
  }

  /**
   * Only vertical scrolling; columns are resized to fit the width instead.
   */
  private JScrollPane getScrollTable() {
    if (scrollTable == null) {
      scrollTable = new Scroll(true, getTable());
      scrollTable.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      scrollTable.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    }
    return scrollTable;
  }

  /**
   * Message strip text, centred and transparent so the rounded card behind it shows through.
   */
  private TextDisplay getTextDescricao() {
    if (textDescricao == null) {
      textDescricao = new TextDisplay();
      textDescricao.setFont(FontePdv.NEGRITO_24);
      textDescricao.setHorizontalAlignment(SwingConstants.CENTER);
      textDescricao.setFocusable(false);
      textDescricao.setOpaque(false);
    }
    return textDescricao;
  }

  private FormattedTextDisplay getTextNumeroItens() {
    if (textNumeroItens == null) {
      textNumeroItens = formattedTextDisplay(RetornoMercafacil.IIiiIiiIIiIi(""), 100);
    }
    return textNumeroItens;
  }

  private FormattedTextDisplay getTextValorTotal() {
    if (textValorTotal == null) {
      textValorTotal = formattedTextDisplay(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 190);
    }
    return textValorTotal;
  }

  /**
   * Starts hidden; atualizaTotais shows it only when there is a saving. A hand cursor marks it as
   * clickable, and a click opens the list of discounts and promotions of the current operation.
   */
  private FormattedTextDisplay getTextValorEconomizado() {
    if (textValorEconomizado == null) {
      textValorEconomizado = formattedTextDisplay(RetornoMercafacil.IIiiIiiIIiIi(""), 160);
      textValorEconomizado.setVisible(false);
      textValorEconomizado.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseEntered(MouseEvent evt) {
          textValorEconomizado.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        @Override
        public void mouseExited(MouseEvent evt) {
          textValorEconomizado.setCursor(Cursor.getDefaultCursor());
        }

        @Override
        public void mouseClicked(MouseEvent evt) {
          new JanelaPromocoes(pc.getOperacaoContexto().getListaDescontosPromocoes());
        }
      });
    }
    return textValorEconomizado;
  }

  private Label getLabelNumeroItens() {
    if (labelNumeroItens == null) {
      labelNumeroItens = new Label(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
      labelNumeroItens.setFont(FontePdv.NEGRITO_16);
    }
    return labelNumeroItens;
  }

  private Label getLabelValorTotal() {
    if (labelValorTotal == null) {
      labelValorTotal = new Label(RetornoMercafacil.IIiiIiiIIiIi(""));
      labelValorTotal.setFont(FontePdv.NEGRITO_16);
    }
    return labelValorTotal;
  }

  private Label getLabelValorEconomizado() {
    if (labelValorEconomizado == null) {
      labelValorEconomizado = new Label(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
      labelValorEconomizado.setFont(FontePdv.NEGRITO_16);
      labelValorEconomizado.setVisible(false);
    }
    return labelValorEconomizado;
  }

  /**
   * Losing focus hands it back to the main frame so the controller keeps receiving keys after the
   * date is edited.
   */
  @Override
  public DateInput getTextData() {
    if (textData == null) {
      textData = new DateInput();
      textData.setFont(FontePdv.NEGRITO_16);
      textData.addFocusListener((FocusLostListener) e -> pc.getFrame().requestFocus());
      textData.setPreferredSize(new Dimension(100, 25));
    }
    return textData;
  }

  @Override
  public TextInput getTextNumeroOrdem() {
    if (textNumeroOrdem == null) {
      textNumeroOrdem = new TextInput(10);
      textNumeroOrdem.setFont(FontePdv.NEGRITO_16);
      textNumeroOrdem.setPreferredSize(new Dimension(100, 25));
    }
    return textNumeroOrdem;
  }

  @Override
  public TextInput getTextSerie() {
    if (textSerie == null) {
      textSerie = new TextInput(3);
      textSerie.setFont(FontePdv.NEGRITO_16);
      textSerie.setPreferredSize(new Dimension(80, 25));
    }
    return textSerie;
  }

  /**
   * When the subseries field loses focus with both series and subseries filled, the sequence
   * number is fetched again for the new pair. If either is blank the number is left as it was.
   */
  @Override
  public TextInput getTextSubSerie() {
    if (textSubSerie == null) {
      textSubSerie = new TextInput(3);
      textSubSerie.setFont(FontePdv.NEGRITO_16);
      textSubSerie.addFocusListener((FocusLostListener) e -> {
        String serie = getTextSerie().getText();
        String subSerie = getTextSubSerie().getText();
        if (!Util.stringNullOrEmpty(serie) && !Util.stringNullOrEmpty(subSerie)) {
          String numeroOrdem = new VendaManual().getProximoNumeroVendaManual(serie, subSerie);
          getTextNumeroOrdem().setText(numeroOrdem);
        }
      });
      textSubSerie.setPreferredSize(new Dimension(80, 25));
    }
    return textSubSerie;
  }

  private Label getLabelData() {
    if (labelData == null) {
      labelData = new Label(RetornoMercafacil.IIiiIiiIIiIi(""));
      labelData.setFont(FontePdv.NEGRITO_14);
    }
    return labelData;
  }

  private Label getLabelNumero() {
    if (labelNumero == null) {
      labelNumero = new Label(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
      labelNumero.setFont(FontePdv.NEGRITO_14);
    }
    return labelNumero;
  }

  private Label getLabelSerie() {
    if (labelSerie == null) {
      labelSerie = new Label(RetornoMercafacil.IIiiIiiIIiIi(""));
      labelSerie.setFont(FontePdv.NEGRITO_14);
    }
    return labelSerie;
  }

  private Label getLabelSubSerie() {
    if (labelSubSerie == null) {
      labelSubSerie = new Label(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
      labelSubSerie.setFont(FontePdv.NEGRITO_14);
    }
    return labelSubSerie;
  }

  private Label getLabelRequisito() {
    if (labelRequisito == null) {
      labelRequisito = new Label(RetornoMercafacil.IIiiIiiIIiIi(""));
      labelRequisito.setFont(FontePdv.NEGRITO_16);
    }
    return labelRequisito;
  }

  /**
   * Hidden by default; shown by setExibirSaldo and filled by setSaldo.
   */
  public FormattedTextDisplay getTextSaldo() {
    if (textSaldo == null) {
      textSaldo = formattedTextDisplay("", 190);
    }
    return textSaldo;
  }

  public Label getLabelSaldo() {
    if (labelSaldo == null) {
      labelSaldo = new Label(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
      labelSaldo.setFont(FontePdv.NEGRITO_16);
    }
    return labelSaldo;
  }

  /**
   * Shared look for the footer figures: bold 32, right-aligned, not focusable, transparent, and 45
   * pixels high at the given width.
   */
  private FormattedTextDisplay formattedTextDisplay(String text, int width) {
    FormattedTextDisplay textDisplay = new FormattedTextDisplay();
    final boolean valor = false;
    textDisplay.setFont(FontePdv.NEGRITO_32);
    textDisplay.setHorizontalAlignment(SwingConstants.RIGHT);
    textDisplay.setFocusable(valor);
    textDisplay.setOpaque(valor);
    textDisplay.setText(text);
    textDisplay.setPreferredSize(new Dimension(width, 45));
    return textDisplay;
  }

  /**
   * Read-only view of linhas: one row per LinhaCupom, eight columns in the order item, product,
   * description, unit price, quantity, unit, discount or surcharge, and total.
   */
  class Modelo extends AbstractTableModel {
    String[] columnNames = {
        DestaxaResult.IIiiIiiIIiIi(""),
        CupomVinculado.IIiiIiiIIiIi(""),
        DestaxaResult.IIiiIiiIIiIi(""),
        CupomVinculado.IIiiIiiIIiIi(""),
        DestaxaResult.IIiiIiiIIiIi(""),
        CupomVinculado.IIiiIiiIIiIi(""),
        DestaxaResult.IIiiIiiIIiIi(""),
        CupomVinculado.IIiiIiiIIiIi("")
    };

    @Override
    public int getRowCount() {
      return linhas.size();
    }

    @Override
    public int getColumnCount() {
      return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
      return columnNames[column];
    }

    /**
     * The class comes from the value in the first row, which is how the BigDecimal columns pick up
     * the BigDecimalCellRenderer set in getTable.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
      return getValueAt(0, columnIndex).getClass();
    }

    @Override
    public Object getValueAt(int row, int col) {
      LinhaCupom l = linhas.get(row);
      switch (col) {
        case 0:
          return l.getItem();

        case 1:
          return l.getProduto();

        case 2:
          return l.getDescricao();

        case 3:
          return l.getValorUnitario();

        case 4:
          return l.getQuantidade();
        case 5:
          return l.getUnidade();
        case 6:
          return l.getDescontoAcrescimo();

        case 7:
          return l.getValorTotal();

        default:
          break;
      }
      return "";
    }
  }

  @Override
  public void exibirImagemDefault() {
    bannerImagemProduto.exibirImagemDefault();
  }

  @Override
  public void setSaldo(BigDecimal valorSaldo) {
    getTextSaldo().setText(Util.formataNumero(valorSaldo, RetornoMercafacil.IIiiIiiIIiIi(""), 0));
  }

  /**
   * Shows or hides the balance label and value together.
   */
  public void setExibirSaldo(boolean exibir) {
    getTextSaldo().setVisible(exibir);
    getLabelSaldo().setVisible(exibir);
  }
}
