/*
 * Shows a table of billing critiques, each with a button that opens a serial-number or lot dialog
 * for the selected row. The dialog's answer is written back into that item's interface object,
 * after which the table is refreshed and a label shows the total and unresolved counts. Saving is
 * refused while any critique is unresolved. The stock location and movement type are set through
 * setters and are only read when a lot or serial dialog is opened, so they must be set before the
 * user clicks a button.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaItemFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class JanelaResolverCriticasFaturamento<E extends AbstractItemLote> extends UnicoDialog {

  private UnicoTable<ItemCriticaFaturamento> table;
  private UnicoLabel labelCriticas;

  /**
   * Item type handed to JanelaLote when a lot critique is resolved; it is assigned in the
   * constructor after the table is filled.
   */
  private Class<E> classe;

  /**
   * Fallback stock location, used only when the item's own location is null or zero.
   */
  private Long idLocalEstoque;

  /**
   * Passed to both resolution dialogs; it stays SAIDA unless setTipoMovimento is called.
   */
  private TipoMovimento tipoMovimento = TipoMovimento.SAIDA;

  /**
   * The table is filled and the counts label computed immediately, so the label is already correct
   * when the dialog first appears.
   */
  public JanelaResolverCriticasFaturamento(List<ItemCriticaFaturamento> itens, Class<E> c) {
    super(VendasDAO.IIiiIiiiiIIii(""));
    getTable().setFonteDados(itens);
    getTable().fireTableDataChanged();
    classe = c;
    atualizarLabelCriticas();
  }

  public void setIdLocalEstoque(Long idLocalEstoque) {
    this.idLocalEstoque = idLocalEstoque;
  }

  public void setTipoMovimento(TipoMovimento tipoMovimento) {
    this.tipoMovimento = tipoMovimento;
  }

  @Override
  protected JPanel criarContentPanel() {

    // The table sits in a scroll pane and the counts label is added below it; both come from lazy
    // getters, so it does not matter whether this runs before or after the constructor body.
    UnicoPanel painel = new UnicoPanel(new BorderLayout());
    painel.setTitulo("");
    JScrollPane painelTable = new JScrollPane(getTable());

    painel.add(painelTable, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    painel.add(getLabelCritica(), VendasDAO.IIiiIiiiiIIii(""));

    return painel;
  }

  @SuppressWarnings("serial")
  private List<UnicoTableModelTwoColuna> getColunas() {
    // There are four columns with widths 280, 180, 80 and 80. The third uses the button renderer
    // and editor, and the fourth shows a boolean as a checkbox.
    List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

    colunas.add(new UnicoTableModelTwoColuna("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
        280));

    colunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
        180));

    colunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), "", 80,
        new BotaoRenderer(), new BotaoEditor()));

    colunas.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
        VendasDAO.IIiiIiiiiIIii(""), 80,
        new BooleanCheckBoxCellRenderer()));

    return colunas;
  }

  /**
   * Created on first call and then reused, so every caller sees the same table and the same data
   * source.
   */
  public UnicoTable<ItemCriticaFaturamento> getTable() {
    if (table == null) {
      table = new UnicoTable<ItemCriticaFaturamento>(getColunas());
      table.setPreferredScrollableViewportSize(new Dimension(600, 400));
    }
    return table;
  }

  /**
   * Bold 12-point label using the label's own font family; suffixing is turned off so the count
   * text is shown exactly as built.
   */
  private UnicoLabel getLabelCritica() {
    if (labelCriticas == null) {
      labelCriticas = new UnicoLabel("");
      labelCriticas.setFont(new Font(labelCriticas.getFont().getName(), Font.BOLD, 12));
      labelCriticas.setUtilizarSufixoLabel(false);
    }
    return labelCriticas;
  }

  /**
   * Builds the text as prefix, then the row count, then a middle text, then the unresolved count.
   * For example, 5 rows with 2 still pending give prefix + "5" + middle + "2".
   */
  private void atualizarLabelCriticas() {
    int total = getTable().getRowCount();
    int naoResolvidas = getTotalCriticasNaoResolvidas();
    getLabelCritica().setText(
        new StringBuilder().insert(0,
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(total)
            .append(VendasDAO.IIiiIiiiiIIii("")).append(naoResolvidas).toString());
  }

  /**
   * Counts the items whose isCriticaResolvida is false; an empty source returns 0.
   */
  private int getTotalCriticasNaoResolvidas() {
    int naoResolvidas = 0;
    for (ItemCriticaFaturamento itemCritica : getTable().getFonteDados()) {
      if (!itemCritica.isCriticaResolvida()) {
        naoResolvidas++;
      }
    }
    return naoResolvidas;
  }

  @Override
  public void gravarObjeto() throws UnicoMensagemUsuarioException {
    // Returns normally only when nothing is pending. With 3 pending, the plural message is built
    // around the number 3; with exactly 1, a fixed singular text is used. In both cases the
    // UnicoMensagemUsuarioException stops the save.
    int naoResolvidas = getTotalCriticasNaoResolvidas();
    if (naoResolvidas > 0) {
      // mensagem no plural quando há mais de uma crítica pendente
      String msg = naoResolvidas > 1
          ? new StringBuilder().insert(0,
              ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(naoResolvidas)
              .append(VendasDAO.IIiiIiiiiIIii("")).toString()
          : ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");

      throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), msg);
    }
  }

  @SuppressWarnings("unchecked")
  private void chamarJanelaResolucaoDeCritica(ItemCriticaFaturamento itemCriticaFaturamento) {
    // Only NUMERO_SERIE and LOTE open a dialog; any other type skips straight to the table refresh
    // at the end.
    if (itemCriticaFaturamento.getTipoCritica().equals(TipoCriticaItemFaturamento.NUMERO_SERIE)) {
      JanelaNumeroSerie jns =
          new JanelaNumeroSerie(tipoMovimento, itemCriticaFaturamento
              .getItemCriticaFaturamentoInterface().getIdProduto(),
              itemCriticaFaturamento.getDescricao());
      jns.setListaNumeroSeries(itemCriticaFaturamento.getItemCriticaFaturamentoInterface()
          .getListaNumeroSeries());
      // The item's quantity is truncated to an int for the serial dialog, so 2.7 expects 2
      // serials.
      jns.setQtdEsperada(itemCriticaFaturamento.getItemCriticaFaturamentoInterface()
          .getQuantidade().intValue());
      jns.setVisible(true);
      // The result is read right after setVisible(true) returns. The series list is replaced only
      // on OK; a cancel leaves the previous list in place.
      if (jns.isOk()) {
        itemCriticaFaturamento.getItemCriticaFaturamentoInterface().setListaNumeroSeries(
            jns.getListaNumeroSeries());
      }
    } else if (itemCriticaFaturamento.getTipoCritica().equals(TipoCriticaItemFaturamento.LOTE)) {
      // The item's own stock location takes priority; the window-level value fills in only when
      // that is null or zero.
      Long idLocalEstoque =
          itemCriticaFaturamento.getItemCriticaFaturamentoInterface().getIdLocalEstoqueCritica();
      if (Util.longNullOuZero(idLocalEstoque)) {
        idLocalEstoque = this.idLocalEstoque;
      }

      Produto produto = ProdutoRN.getInstance().buscarPorId(
          itemCriticaFaturamento.getItemCriticaFaturamentoInterface().getIdProduto());

      // Receives the item's current lots, its packaging id and the current branch's setting on
      // whether expired lots may be drawn down, so the dialog opens pre-filled.
      JanelaLote<E> janelaLote =
          new JanelaLote<E>(classe, produto,
              idLocalEstoque, tipoMovimento, false, itemCriticaFaturamento
                  .getItemCriticaFaturamentoInterface().getLotes(), Contexto
                  .getInstance().getFilial().isPermitirBaixarLoteVencido(),
              null, itemCriticaFaturamento.getItemCriticaFaturamentoInterface()
                  .getIdEmbalagem(), false, false);
      janelaLote.setQtdEsperada(itemCriticaFaturamento.getItemCriticaFaturamentoInterface()
          .getQuantidade());
      janelaLote.setVisible(true);
      // Unlike the serial branch, cancelling here clears the item's lots to null.
      if (janelaLote.isOk()) {
        itemCriticaFaturamento.getItemCriticaFaturamentoInterface().setLotes(
            janelaLote.getLotes());
      } else {
        itemCriticaFaturamento.getItemCriticaFaturamentoInterface().setLotes(null);
      }
    }

    // The row index is saved before fireTableDataChanged, which drops the selection, and is then
    // restored so the same row stays selected.
    int linhaTabela = getTable().getSelectedRow();

    getTable().fireTableDataChanged();

    getTable().setRowSelectionInterval(linhaTabela, linhaTabela);
  }

  /**
   * The same button is returned for every row. Its action works on the table's selected object,
   * not on the row argument.
   */
  class BotaoRenderer extends DefaultTableCellRenderer {
    private final JButton botao;

    BotaoRenderer() {
      botao = new JButton(GeraHelpSet.IIiiIiiiiIIii(""), null);
      botao.addActionListener(e -> {
        ItemCriticaFaturamento item = getTable().getObjetoSelecionado();
        if (item != null) {
          chamarJanelaResolucaoDeCritica(item);
          atualizarLabelCriticas();
        }
      });
    }


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      return botao;
    }
  }

  /**
   * Supplies a live button while a cell in the button column is being edited; clicking it resolves
   * the selected item and then recomputes the counts label.
   */
  class BotaoEditor extends AbstractCellEditor implements TableCellEditor {
    private final JButton botao;

    BotaoEditor() {
      botao = new JButton(WhatsAppEnvio.IIiiIiiiiIIii(""), null);
      botao.addActionListener(e -> {
        ItemCriticaFaturamento item = getTable().getObjetoSelecionado();
        if (item != null) {
          chamarJanelaResolucaoDeCritica(item);
          atualizarLabelCriticas();
        }
      });
    }

    @Override
    public Object getCellEditorValue() {
      // The button text is returned as the cell's edited value.
      return botao.getText();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
        int row, int column) {
      return botao;
    }
  }

}
