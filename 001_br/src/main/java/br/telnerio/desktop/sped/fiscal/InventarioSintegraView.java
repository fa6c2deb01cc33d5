/*
 * Builds a Swing panel for an inventory record: a header form holding a year-month date, a cost
 * calculation type, an inventory date and two checkboxes, and an item panel where products are
 * added to a table. Items are picked either as one product or as a whole product group; the two
 * pickers lock each other out through atualizarHierarquiaProduto. Every component is created
 * lazily by its getter on first call, so getters may run in any order and always return the same
 * instance. The idItem field is shared by the include, edit, save and clear actions and decides
 * whether saving appends rows or overwrites the selected one.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegra;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegraItem;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class InventarioSintegraView extends UnicoFormPanel<InventarioSintegra> {

  private  UnicoDateField editAnoMes;
  private  UnicoCheckBox checkEnviarInativos;

  private  UnicoCheckBox chkEnviarBlocoX;
  private  UnicoDateField editDataInventario;
  private  UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;
  private  UnicoFormPanel panelItem;
  private  UnicoTableBotoesPanel panelTable;
  private  UnicoTable<InventarioSintegraItem> tableItens;
  UnicoHierarquiaComponente comboHierarquia;
  UnicoPromptTextFieldProduto txtProduto;
  private  UnicoButton botaoAlterar;
  private  UnicoButton botaoExcluir;
  private  UnicoButton botaoOkGrupo;
  private  UnicoButton botaoIncluir;
  // Linha da tabela em edição; -1 quando se está incluindo um novo item
  private int idItem = -1;

  public InventarioSintegraView() {
    // The getters create the buttons here, before initComponents runs, so the shortcuts bind to
    // the same instances that getPanelTable later places next to the table.
    Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBotaoIncluir().getActionPerformed());
    Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBotaoAlterar().getActionPerformed());
    Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBotaoExcluir().getActionPerformed());
    initComponents();
  }

  /**
   * Lays out the header fields in one form, then appends the item panel below it; getPanelItem
   * builds that panel on its first call.
   */
  public void initComponents() {
    this.setTitulo("");
    UnicoForm form = new UnicoForm();

    form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        ShortCutUtil.IIiiIiiiiIIii(""),
        this.getEditAnoMes(),
        15, true);

    form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        ShortCutUtil.IIiiIiiiiIIii(""),
        this.getComboCalculoCusto(),
        25, true, false);

    form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        ShortCutUtil.IIiiIiiiiIIii(""),
        this.getEditDataInventario(),
        15, true, true);

    form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        "",
        this.getCheckEnviarInativos(),
        40, true);

    form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
        "",
        this.getChkEnviarBlocoX(),
        40, true);

    this.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), form, true);
    this.add(ShortCutUtil.IIiiIiiiiIIii(""), this.getPanelItem(), true);
  }

  /**
   * Stacks the group/product selection form with its confirm button above the item table and its
   * buttons.
   */
  public UnicoFormPanel getPanelItem() {
    if (panelItem == null) {
      panelItem = new UnicoFormPanel();

      UnicoForm form = new UnicoForm(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

      form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
          EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
          this.getComboHierarquia(),
          67, false, true);

      form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
          EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
          this.getTxtProduto(),
          30, false, false);

      form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
          null,
          this.getTxtProduto().getTextDisplay(),
          45, false, false);

      form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
          this.getBotaoOkGrupo(),
          10, true);

      panelItem.add(ShortCutUtil.IIiiIiiiiIIii(""), form, true);
      panelItem.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getPanelTable(), true);
    }

    return panelItem;
  }

  /**
   * Holds the item table with the include, alter and delete buttons at a default width of 90, in a
   * preferred size of 760 by 230.
   */
  public UnicoTableBotoesPanel getPanelTable() {
    if (panelTable == null) {
      panelTable = new UnicoTableBotoesPanel();
      panelTable.setPreferredSize(new Dimension(760, 230));
      panelTable.setLarguraPadraoBotao(90);
      panelTable.setTable(this.getTableItens());
      panelTable.addBotao(this.getBotaoIncluir());
      panelTable.addBotao(this.getBotaoAlterar());
      panelTable.addBotao(this.getBotaoExcluir());
    }
    return panelTable;
  }

  /**
   * Starts the cost calculation choice at CUSTO_MEDIO_DATA.
   */
  public UnicoEnumComboBox<TipoCalculoCusto> getComboCalculoCusto() {
    if (comboCalculoCusto == null) {
      comboCalculoCusto = new UnicoEnumComboBox(TipoCalculoCusto.class, "");
      comboCalculoCusto.setValorDefault(TipoCalculoCusto.CUSTO_MEDIO_DATA);
    }
    return comboCalculoCusto;
  }

  /**
   * Whenever the group selection changes, the product field's enabled state is recalculated, both
   * from a prompt pick and when focus leaves the field.
   */
  final UnicoHierarquiaComponente getComboHierarquia() {
    if (comboHierarquia == null) {
      comboHierarquia = new UnicoHierarquiaComponente("", 9,
          HierarquiaGrupoProdutoCommonRN.getInstance());
      comboHierarquia.setAcaoSelecaoPromptListener((valorAnterior, valorNovo) -> {
        // A refresh happens when the value goes from empty to filled or back, or when one non-null
        // value is replaced by another; for example 5 to 7 triggers it, while null to null does
        // not.
        final boolean promptParaInclusao = Util.longNullOuZero((Long) valorNovo);
        if (promptParaInclusao != Util.longNullOuZero((Long) valorAnterior) ||
            (valorAnterior != null && !valorAnterior.equals(valorNovo))) {
          this.atualizarHierarquiaProduto();
        }
      });

      comboHierarquia.addFocusListener(new FocusAdapter() {

            // Holds the value read when focus arrived, so focusLost can tell whether it was
            // changed by typing rather than by the prompt.
            Long valorAnterior = null;

        @Override
        public void focusGained(FocusEvent e) {
          valorAnterior = comboHierarquia.getValor();
        }

        @Override
        public void focusLost(FocusEvent evt) {
          final Long valorAtual = comboHierarquia.getValor();
          final boolean promptParaInclusao = Util.longNullOuZero(valorAtual);
          if (promptParaInclusao != Util.longNullOuZero(valorAnterior) ||
              (valorAnterior != null && !valorAnterior.equals(valorAtual))) {
            atualizarHierarquiaProduto();
          }
        }
      });
    }

    return comboHierarquia;
  }

  // Grupo e produto são exclusivos: escolher um desabilita o outro
  final void atualizarHierarquiaProduto() {
    // A product counts as chosen whenever its value is non-null; a group counts only when its id
    // is neither null nor zero.
    final boolean acaoPromptGrupo = !Util.longNullOuZero(getComboHierarquia().getValor());
    final boolean acaoPromptProduto = ((!(!(getTxtProduto().getValor() != null))));
    getComboHierarquia().setEnabled(!acaoPromptProduto);
    getTxtProduto().setEnabled(!acaoPromptGrupo);
  }

  /**
   * Product selection does not block saving the form and does not let Enter or Tab leave the field
   * while its content is invalid.
   */
  public UnicoPromptTextFieldProduto getTxtProduto() {
    if (txtProduto == null) {
      txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
      txtProduto.setValidaComponenteAoGravar(false);
      txtProduto.setPermiteSairCampoComEnterTabQuandoInvalido((!(!(false))));
      txtProduto.setAcaoSelecaoPromptListener((valorAnterior, valorNovo) -> {
        // Triggers on a change in presence, for example null to a product, or on a change to a
        // non-equal product.
        final boolean promptParaInclusao = (valorAnterior != null) != (valorNovo != null) ||
            (valorAnterior != null && !valorAnterior.equals(valorNovo));
        if (promptParaInclusao) {
          this.atualizarHierarquiaProduto();
        }
      });

      // Mirrors the group field's focus check: the product is stored on focus gain and compared on
      // focus loss.
      txtProduto.addFocusListener(new FocusAdapter() {
        Produto produtoAnterior = null;

        @Override
        public void focusGained(FocusEvent e) {
          produtoAnterior = txtProduto.getValor();
        }

        @Override
        public void focusLost(FocusEvent evt) {
          final Produto produtoAtual = txtProduto.getValor();
          final boolean promptParaInclusao = (produtoAnterior != null) != (produtoAtual != null) ||
              (produtoAnterior != null && !produtoAnterior.equals(produtoAtual));
          if (promptParaInclusao) {
            atualizarHierarquiaProduto();
          }
        }
      });
    }
    return txtProduto;
  }

  public UnicoTable<InventarioSintegraItem> getTableItens() {
    if (tableItens == null) {
      this.tableItens = new UnicoTable(this.getColunasTableModel());
    }
    return tableItens;
  }

  /**
   * Defines two columns with widths of 200 and 230.
   */
  public List<UnicoTableModelTwoColuna> getColunasTableModel() {
    List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
    colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""),
        EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        200));
    colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""),
        EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
        230));
    return colunas;
  }

  public UnicoButton getBotaoIncluir() {
    if (botaoIncluir == null) {
      botaoIncluir = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
          EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
      botaoIncluir.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
      // Starting an inclusion resets idItem to -1 through limparCampos, so the next save appends
      // rows instead of overwriting one.
      botaoIncluir.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          limparCampos(true);
          getComboHierarquia().grabFocus();
        }
      });
    }

    return botaoIncluir;
  }

  public UnicoButton getBotaoAlterar() {
    if (botaoAlterar == null) {
      botaoAlterar = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
          ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
      botaoAlterar.setNomeAcao(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
      botaoAlterar.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          alterarLancamento();
        }
      });
    }

    return botaoAlterar;
  }

  /**
   * Enters edit mode for the selected row: idItem records the row, group selection is disabled and
   * only the product can be changed. Without a selection nothing happens.
   */
  public void alterarLancamento() {
    if (getTableItens().getSelectedRow() >= 0) {
      idItem = getTableItens().getSelectedRow();
      // The row is read from the table model, while saving later reads the same index from
      // getFonteDados.
      InventarioSintegraItem item = (InventarioSintegraItem) getTableItens().getModelo().get(getTableItens().getSelectedRow());
      if (item != null) {
        this.getComboHierarquia().setEnabled(!(!false));
        this.getTxtProduto().setEnabled(!(!(!false)));
        this.getTxtProduto().setValor(item.getIdItem());
      }
      // Focus moves to the product field even when the row held no item, and idItem stays set in
      // that case too.
      UtilDesktop.setFocoNoComponente(this.getTxtProduto());
    }
  }

  public UnicoDateField getEditAnoMes() {
    // The year-month field is required and is also the panel's default component.
    if (editAnoMes == null) {
      editAnoMes = new UnicoDateField(ShortCutUtil.IIiiIiiiiIIii(""));
      editAnoMes.setMascara(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
      editAnoMes.setObrigatorio((!(false)));
      editAnoMes.setValidaComponenteAoGravar(false);
      this.setComponentDefault(editAnoMes);
    }
    return editAnoMes;
  }

  public UnicoDateField getEditDataInventario() {
    if (editDataInventario == null) {
      editDataInventario = new UnicoDateField("");
      editDataInventario.setObrigatorio(true);
    }
    return editDataInventario;
  }


  public UnicoCheckBox getCheckEnviarInativos() {
    if (checkEnviarInativos == null) {
      checkEnviarInativos = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
      checkEnviarInativos.setEnabled(!(!(!false)));
    }
    return checkEnviarInativos;
  }

  public UnicoButton getBotaoOkGrupo() {
    if (botaoOkGrupo == null) {
      botaoOkGrupo = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
          ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
      botaoOkGrupo.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          gravaLancamento();
        }
      });
    }

    return botaoOkGrupo;
  }

  /**
   * Saves the current group or product into the table: it rejects an empty selection, expands a
   * group into its products and falls back to the single product when the group yields none.
   */
  public void gravaLancamento() {
    if (Util.longNullOuZero(this.getComboHierarquia().getValor()) && this.getTxtProduto().getValor() == null) {
      MensagemSistema.showMensagemAtencao(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
          ShortCutUtil.IIiiIiiiiIIii(""));
      return;
    }

    List<Produto> listaProduto = new ArrayList<>();
    // A selected group takes priority over the product field; its products come from
    // ProdutoCommonRN.
    if (!Util.longNullOuZero(this.getComboHierarquia().getValor())) {
      listaProduto = ProdutoCommonRN.getInstance().buscarListaPorGrupo(this.getComboHierarquia().getValor());
    }
    if (Util.listNullOrEmpty(listaProduto)) {
      listaProduto = Arrays.asList(this.getTxtProduto().getValor());
    }
    for (Produto produto : listaProduto) {
      // A duplicate in a single-product save stops the whole save and keeps the fields for
      // correction. In a group save, only the duplicate is skipped, with a warning for each one.
      if (produtoJaIncluso(produto.getId(), idItem)) {
        MensagemSistema.showMensagemAtencao(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            ShortCutUtil.IIiiIiiiiIIii("")
                + produto.getCodigo() + EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

        if (listaProduto.size() == 0x1) {
          UtilDesktop.setFocoNoComponente(this.getTxtProduto());
          return;
        } else {
          continue;
        }
      }

      // In edit mode (idItem >= 0) the existing row object is updated in place and not added
      // again; otherwise a new item is created and appended to the model.
      InventarioSintegraItem item = (idItem == -1) ? (new InventarioSintegraItem()) :
          (InventarioSintegraItem) getTableItens().getFonteDados().get(idItem);
      item.setCodigoProduto(produto.getCodigo());
      // The group id is stored even for single-product saves, where it may be null or zero.
      item.setIdHierarquia(this.getComboHierarquia().getValor());
      item.setProdutoDescricao(produto.getDescricao());
      item.setIdItem(produto.getId());
      if (idItem == -1) {
        getTableItens().getModelo().add(item);
      }
    }
    // The table is refreshed once after the loop, and limparCampos then leaves edit mode.
    getTableItens().fireTableDataChanged();
    limparCampos(true);
  }

  // Verifica se o produto já está em outra linha que não a que está sendo editada
  private boolean produtoJaIncluso(Long idProduto, int idLancamento) {
    for (int x = 0; x < getTableItens().getFonteDados().size(); x++) {
      InventarioSintegraItem itemAux = (InventarioSintegraItem) getTableItens().getFonteDados().get(x);
      // Each row must have a non-null item id, because equals is called on it.
      if (itemAux.getIdItem().equals(idProduto)
          && (idLancamento == -1 || (idLancamento >= 0 && idLancamento != x))) {
        return true;
      }
    }
    return false;
  }

  public UnicoButton getBotaoExcluir() {
    if (botaoExcluir == null) {
      botaoExcluir = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""),
          EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
      botaoExcluir.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
      botaoExcluir.addActionListener(new ActionListener() {

        public void actionPerformed(final ActionEvent evt) {
          excluirLancamento();
        }
      });
    }

    return botaoExcluir;
  }

  /**
   * Removes the selected row, refreshes the table and resets the fields with focus on the group
   * picker; without a selection nothing happens.
   */
  public void excluirLancamento() {
    if (this.getTableItens().getSelectedRow() >= 0) {
      this.getTableItens().getModelo().remove(this.getTableItens().getSelectedRow());
      this.getTableItens().fireTableDataChanged();
      limparCampos((!(!(!false))));
    }
  }

  /**
   * Clears both pickers, re-enables both, since neither now holds a value, and leaves edit mode;
   * focar only controls whether focus returns to the group picker.
   */
  public void limparCampos(boolean focar) {
    this.getComboHierarquia().setValor(null);
    this.getTxtProduto().setValor((Produto) null);
    this.getComboHierarquia().setEnabled(true);
    this.getTxtProduto().setEnabled(!(!(!false)));
    idItem = -1;
    if (focar) {
      UtilDesktop.setFocoNoComponente(this.getComboHierarquia());
    }
  }

  /**
   * Created without a default state, unlike the inactive-items checkbox, which is explicitly
   * enabled.
   */
  public UnicoCheckBox getChkEnviarBlocoX() {
    if (chkEnviarBlocoX == null) {
      chkEnviarBlocoX = new UnicoCheckBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "");
    }
    return chkEnviarBlocoX;
  }
}
