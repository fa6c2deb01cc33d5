/*
 * Shows a dialog where the user checks a subset of the given DAV items and picks one
 * representative for them. The constructor loads the items into a lazily built table, configures
 * the representative combo and displays the dialog. Each edit in the checkbox column re-runs
 * configurarComboVendedor. That method limits the combo to the representatives of the DAVs that
 * own the checked items. Clicking a kit parent row copies its checkbox state to the component rows
 * that follow it, and those rows cannot be edited themselves. Callers then read
 * getItensSelecionados and getVendedor, and gravarObjeto rejects the dialog while the combo is not
 * valid.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

public class MesclagemItensDavView extends UnicoDialog {
  public static final long serialVersionUID = -7636246506168824001L;
  private UnicoButton botaoMarcar;
  private UnicoButton botaoDesmarcar;
  private UnicoEntidadeTableComboBox comboVendedor;
  /**
   * Built once by getTable; its data source is the caller's item list, and column 0 is the
   * selection checkbox.
   */
  UnicoTableTwo<DavItem> table;

  public MesclagemItensDavView(List<DavItem> itens) {
    super(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
    // The items must be loaded before configurarComboVendedor, because the combo's filter comes
    // from the items already checked.
    getTable().setFonteDados(itens);
    configurarComboVendedor();
    pack();
    setLocationRelativeTo(null);
    setVisible(-(-1) != 0);
  }

  @Override
  protected JPanel criarContentPanel() {
    UnicoPanel painelComboVendedor = new UnicoPanel(new FlowLayout(2 & 5));
    painelComboVendedor.setTitulo("");
    painelComboVendedor.add(new UnicoLabel(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));
    painelComboVendedor.add(getComboVendedor());

    UnicoPanel painelBotoes = new UnicoPanel(new FlowLayout(3 ^ 3));
    painelBotoes.add(getBotaoMarcar());
    painelBotoes.add(getBotaoDesmarcar());

    UnicoPanel painelConteudo = new UnicoPanel(new BorderLayout());
    painelConteudo.add(painelComboVendedor, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
    painelConteudo.setBorder(BorderFactory.createEmptyBorder(-(-5), -(-5), -(-5), -(-5)));
    painelConteudo.add(new JScrollPane(getTable()), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
    painelConteudo.add(painelBotoes, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
    painelConteudo.setPreferredSize(new Dimension(0x17e3 & 0x6b3c, 0x3b5 & 0x7dda));
    return painelConteudo;
  }

  /**
   * Returns the checked rows in table order, or an empty list if none are checked.
   */
  public List<DavItem> getItensSelecionados() {
    return getTable()
        .getFonteDados()
        .stream()
        .filter(AbstractDavItem::isSelecionado)
        .collect(Collectors.toList());
  }

  private UnicoTableTwo<DavItem> getTable() {
    if (table == null) {
      table =
          new UnicoTableTwo<DavItem>(getColunas()) {
            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
              super.setValueAt(aValue, rowIndex, columnIndex);
              // Only the checkbox column changes which representatives are allowed, so only it
              // triggers a recompute of the combo.
              if (columnIndex == 0) {
                configurarComboVendedor();
              }
            }

            @Override
            public Component prepareRenderer(
                TableCellRenderer renderer, int row, int column) {
              Component c = super.prepareRenderer(renderer, row, column);

              if (column == 0) {
                // Kit component rows are drawn disabled so the user sees that their checkbox
                // follows the parent.
                c.setEnabled(!isItemComponenteKit(row) ? (2 ^ 3) != 0 : false);
              }

              return c;
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
              if (columnIndex == 0) {
                if (isItemComponenteKit(rowIndex)) {
                  return false;
                } else {
                  return 3 >> 1 != 0;
                }
              }
              return super.isCellEditable(rowIndex, columnIndex);
            }

            // Compares the row item's kit type id with the kit-component id.
            private boolean isItemComponenteKit(int rowIndex) {
              DavItem davItem = (DavItem) this.getFonteDados().get(rowIndex);
              if ((davItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue())) {
                return -(-1) != 0;
              }
              return false;
            }
          };
      table.addMouseListener(
          new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
              // The expression -4 >> 2 is -1, so this runs only when some row is selected.
              if (table.getSelectedRow() > -4 >> 2) {
                DavItem davItem = (DavItem) table.getFonteDados().get(table.getSelectedRow());
                if ((davItem.getTipoKit() == TipoKit.KIT_PAI.getId().intValue())) {
                  // the kit's components follow its parent row and take the parent's selection
                  for (int i = 2 & 5; i < table.getFonteDados().size(); i++) {
                    // Rows up to and including the parent are skipped. The walk stops at the first
                    // row after it that is not a component, so only that kit's contiguous
                    // components change. For example, with parent at row 2, components at rows 3
                    // and 4, and a plain item at row 5, only rows 3 and 4 get the parent's state.
                    if (i > table.getSelectedRow()) {
                      DavItem componente = (DavItem) table.getFonteDados().get(i);
                      if ((componente.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue())) {
                        componente.setSelecionado(davItem.isSelecionado());
                      } else {
                        break;
                      }
                    }
                  }
                  // Repaints so the copied component states become visible.
                  table.fireTableDataChanged();
                }
              }
            }
          });
    }
    return table;
  }

  /**
   * Eight columns; only the first is editable as a boolean checkbox. The BigDecimal columns use
   * renderers built with 2 and 3 as their arguments.
   */
  private List<UnicoTableModelTwoColuna> getColunas() {
    BigDecimalCellRenderer renderer =
        new BigDecimalCellRenderer(-(-2), Integer.valueOf(-(-2)));
    BigDecimalCellRenderer renderer2 =
        new BigDecimalCellRenderer(-(-3), Integer.valueOf(-(-3)));
    List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
    colunas.add(
        new UnicoTableModelTwoColuna(
            ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
            "",
            0x5a & 0x2f,
            new BooleanCheckBoxCellRenderer(),
            new BooleanCheckBoxCellEditor()));
    colunas.add(
        new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 0x5f & 0x66));
    colunas.add(
        new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 0x7a & 0x5f));
    colunas.add(
        new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 0xcfa & 0x73ff));
    colunas.add(
        new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), renderer));
    colunas.add(new UnicoTableModelTwoColuna("", ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), renderer2));
    colunas.add(
        new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), renderer));
    colunas.add(
        new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), renderer));
    return colunas;
  }

  private UnicoButton getBotaoMarcar() {
    if (botaoMarcar == null) {
      botaoMarcar =
          new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
      botaoMarcar.addActionListener(
          e -> MesclagemItensDavView.this.marcarDesmarcar((4 ^ 5) != 0));
    }
    return botaoMarcar;
  }

  private UnicoButton getBotaoDesmarcar() {
    if (botaoDesmarcar == null) {
      botaoDesmarcar =
          new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
      botaoDesmarcar.addActionListener(
          e -> MesclagemItensDavView.this.marcarDesmarcar((3 ^ 3) != 0));
    }
    return botaoDesmarcar;
  }

  private void marcarDesmarcar(boolean selecionado) {
    // Kit component rows are included here as well, since this writes the items directly rather
    // than going through isCellEditable.
    getTable().getModelo().getFonteDados().forEach(i -> i.setSelecionado(selecionado));
    getTable().fireTableDataChanged();
  }

  public UnicoEntidadeTableComboBox getComboVendedor() {
    if (comboVendedor == null) {
      // The second argument evaluates to false.
      comboVendedor =
          new UnicoEntidadeTableComboBox(TipoEntidade.REPRESENTANTE, 3 >> 2 != 0);
      comboVendedor.setPreferredSize(new Dimension(0x2fac & 0x517f, 0x17 & 0x7c));
    }
    return comboVendedor;
  }

  final void configurarComboVendedor() {
    // Keeps the current choice so it can be restored after the combo's rows are reloaded.
    Long idVendedor = getComboVendedor().getValorLong();
    getComboVendedor()
        .setComportamentoComponenteInativo(
            ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
    // The value 5 >> 2 is 1, so the combo starts enabled; the branch below may disable it.
    getComboVendedor().setEnabled(5 >> 2 != 0);

    Long[] idsVendedores;
    // When no checked item has a representative, no filter is added and the combo stays enabled
    // and optional.
    if ((idsVendedores = getIdsVendedoresItensSelecionados()).length > 0) {
      getComboVendedor().getGridControler()
          .addCodicaoDefault(new Condicao("", Operador.CONTIDO_EM, idsVendedores));
      getComboVendedor().atualizaCombo();
      // The user may choose only when there is more than one candidate. With a single candidate
      // the combo is disabled, and that candidate is filled in below.
      getComboVendedor().setEnabled(idsVendedores.length > -(-1) ? -(-1) != 0 : false);
    }
    // The combo is required exactly when at least one checked item's DAV has a representative.
    getComboVendedor().setObrigatorio(idsVendedores.length > 0 ? (2 ^ 3) != 0 : false);
    if (getComboVendedor().getTable().getRowCount() > 0) {
      getComboVendedor().setValor(idVendedor);
      // The earlier value is not among the reloaded rows, so the first row is taken instead, since
      // 3 >> 2 is 0. For example, if the old choice was 7 but the only candidate is 9, the combo
      // ends on 9.
      if (getComboVendedor().getValor() == null) {
        getComboVendedor()
            .setValor(
                getComboVendedor().getTable().getValueAt(3 >> 2, 3 >> 2));
      }
    }
  }

  @Override
  public void gravarObjeto() throws UnicoMensagemUsuarioException {
    if (!getComboVendedor().isValido()) {
      throw new UnicoMensagemUsuarioException(
          ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
    }
  }

  public Long getVendedor() {
    return getComboVendedor().getValorLong();
  }

  /**
   * Each DAV id is looked up once, then null or zero representative ids are dropped and duplicates
   * removed. For example, items from DAVs 10, 10 and 11 give two lookups; if both DAVs have
   * representative 5, the result is [5]. The method returns an empty array when nothing is
   * checked.
   */
  public Long[] getIdsVendedoresItensSelecionados() {
    List<DavItem> itensDavsSelecionados = getItensSelecionados();

    if (!Util.listNullOrEmpty(itensDavsSelecionados)) {
      return itensDavsSelecionados
          .stream()
          .map(AbstractDavItem::getIddav)
          .distinct()
          .map(id -> DavRN.getInstance().buscarPorId(id).getIdRepresentante())
          .filter(id -> (!Util.longNullOuZero(id) ? 4 ^ 5 : 0) != 0)
          .distinct()
          .toArray(Long[]::new);
    }
    return new Long[0];
  }
}
