/*
 * Builds the edit form for a PautaPreco. initComponents places fields that are created lazily,
 * some only when a licence, module or feature check passes. For enterprise licences it adds a
 * sub-panel with a filial combo, an OK button, and a table with include and delete buttons. Each
 * getter creates its component on the first call and returns that instance afterwards, so
 * PautaPrecoTransacao reaches the same fields the form shows. The OK button runs gravarFilial,
 * which rejects a filial already listed, looks it up through FilialRN and appends a
 * PautaPrecoFilial row; the delete button removes the selected row.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.PautaPrecoFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PautaPrecoView extends UnicoFormPanel<PautaPreco> {

  public static final long serialVersionUID = 1L;

  private UnicoTextField editCodigo;
  private UnicoTextField editNome;
  private UnicoCheckBox checkInativo;
  private UnicoComissaoComponente editComissao;
  private UnicoCheckBox checkFlex;
  private UnicoCheckBox checkEnviaMobilePdv;
  private UnicoCheckBox checkEnviaMobileVendas;
  private UnicoCheckBox checkAtivarPdv;
  private UnicoNumberField editPercentualPrecoBase;

  /**
   * Each row links one filial to this pauta. The table's data list is what PautaPrecoTransacao
   * copies into the saved object.
   */
  private UnicoTable<PautaPrecoFilial> tableFilial;

  private UnicoAutoCompletionComboBox comboFilial;
  private UnicoButton botaoIncluirFilial;
  private UnicoButton botaoExcluirFilial;
  private UnicoButton botaoOkFilial;

  public PautaPrecoView() {
    initComponents();
  }

  private void initComponents() {
    UnicoForm formDados = new UnicoForm("");
    // The trailing booleans here are constant expressions. (4^1)!=0, -(-1)!=0, (5>>2)!=0 and
    // (2^3)!=0 are true; (2&1)!=0 and (3>>2)!=0 are false.
    formDados.addFormComponente(
        ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
        "",
        getEditCodigo(), 20, false);
    formDados.addFormComponente(
        LogCampoTab.IIiiIiiiiIIii(""),
        "", getCheckInativo(), 20, (4^1)!=0);
    formDados.addFormComponente(
        ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
        LogCampoTab.IIiiIiiiiIIii(""),
        getEditNome(), 50, -(-1)!=0);
    // The commission field is added when either the COMISSAO feature or the COMISSAO module is
    // active.
    if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO)
        || (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO))) {
      formDados.addFormComponente(
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""), getEditComissao(), 50, (2&1)!=0, true);
    }


    // Both the GESTAO_CUSTO_PRECO feature and isPautaAutomatica for the context's current filial
    // must hold. The check runs once, when the form is built.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
        && PrecoProdutoRN.getInstance().isPautaAutomatica(Contexto.getInstance().getFilial())) {
      formDados.addFormComponente(
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""), getEditPercentualPrecoBase(), 10, (5>>2)!=0);
    }


    // checkFlex appears with either mobile licence, while the two send checkboxes below each need
    // their own licence. With both licences, all three appear.
    if(LicencaManager.getInstance().isUniMobileVendas()
        || LicencaManager.getInstance().isUniMobilePDV()) {
      formDados.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          "", getCheckFlex(), 50, -(-1)!= 0);
    }

    if(LicencaManager.getInstance().isUniMobilePDV()) {
      formDados.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""),
          "", getCheckEnviaMobilePdv(), 50, (2^3)!=0);
    }

    if(LicencaManager.getInstance().isUniMobileVendas()) {
      formDados.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          "", getCheckEnviaMobileVendas(), 50, (2^3)!=0);
    }

    // This checkbox is always added, so PautaPrecoTransacao can always find it on the form when it
    // disables it.
    formDados.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""),
        "", getCheckAtivarPdv(), 50, -(-1)!=0);

    add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), formDados, -(-1)!=0);


    // The filial sub-panel exists only for enterprise licences. Without it the table is not placed
    // on the form, but getTableFilial still creates it on demand, so calls from
    // PautaPrecoTransacao still get a table.
    if (LicencaManager.getInstance().isEnterprise()){
      UnicoForm formFiliais = new UnicoForm(LogCampoTab.IIiiIiiiiIIii(""));
      formFiliais.addFormComponente(
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""), getComboFilial(), 70, (3>>2)!=0, (3>>2)!=0);
      formFiliais.addFormComponente(
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          getBotaoOkFilial(), 10, (4^1)!=0);

      UnicoTableBotoesPanel itensTableButtonPanel = new UnicoTableBotoesPanel();
      itensTableButtonPanel.setTable(getTableFilial(), 22, 30);
      itensTableButtonPanel.addBotao(getBotaoIncluirFilial());
      itensTableButtonPanel.addBotao(getBotaoExcluirFilial());

      UnicoFormPanel tabelaFiliais = new UnicoFormPanel<>();
      tabelaFiliais.setTitulo("");
      tabelaFiliais.add(LogCampoTab.IIiiIiiiiIIii(""),
          formFiliais, true);
      tabelaFiliais.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          itensTableButtonPanel, (4^1)!=0);

      add(LogCampoTab.IIiiIiiiiIIii(""), tabelaFiliais, -(-1)!=0);
    }
  }

  /**
   * The field is registered as the sequence component only on creation, and later calls return
   * that same registered instance.
   */
  public UnicoTextField getEditCodigo() {
    if (editCodigo == null) {
      editCodigo = new UnicoTextField(20,
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
      setComponenteSequenciador(editCodigo);
    }
    return editCodigo;
  }

  public UnicoTextField getEditNome() {
    if (editNome == null) {
      editNome = new UnicoTextField(LogCampoTab.IIiiIiiiiIIii(""));
      // -(-1)!=0 is true, so the name is marked mandatory.
      editNome.setObrigatorio(-(-1)!=0);
    }
    return editNome;
  }

  public UnicoCheckBox getCheckInativo() {
    if (checkInativo == null) {
      checkInativo = new UnicoCheckBox(
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""));
    }
    return checkInativo;
  }

  public UnicoComissaoComponente getEditComissao() {
    if (editComissao == null) {
      editComissao = new UnicoComissaoComponente();
    }
    return editComissao;
  }

  public UnicoCheckBox getCheckFlex() {
    if (checkFlex == null) {
      checkFlex = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""));
    }
    return checkFlex;
  }

  public UnicoCheckBox getCheckEnviaMobilePdv() {
    if (checkEnviaMobilePdv == null) {
      checkEnviaMobilePdv = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""));
    }
    return checkEnviaMobilePdv;
  }

  public UnicoCheckBox getCheckEnviaMobileVendas() {
    if (checkEnviaMobileVendas == null) {
      checkEnviaMobileVendas = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""));
    }
    return checkEnviaMobileVendas;
  }

  public UnicoCheckBox getCheckAtivarPdv() {
    if (checkAtivarPdv == null) {
      checkAtivarPdv = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          LogCampoTab.IIiiIiiiiIIii(""));
    }
    return checkAtivarPdv;
  }

  public UnicoNumberField getEditPercentualPrecoBase() {
    if (editPercentualPrecoBase == null) {
      editPercentualPrecoBase = new UnicoNumberField("", "");
      editPercentualPrecoBase.setComportamentoAtual(0);
    }
    return editPercentualPrecoBase;
  }

  public UnicoTable<PautaPrecoFilial> getTableFilial() {
    if (tableFilial == null) {
      // The columns come from getColunasFilial and total 100+358 = 458, which is wider than the
      // 350 preferred viewport width.
      tableFilial = new UnicoTable<>(getColunasFilial());
      tableFilial.setAutoResizeMode(0);
      tableFilial.setPreferredScrollableViewportSize(new Dimension(350, 150));
    }
    return tableFilial;
  }

  /**
   * Each call builds a new list of two column models, with widths 100 and 358.
   */
  private List<UnicoTableModelTwoColuna> getColunasFilial() {
    List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
    colunas.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
        LogCampoTab.IIiiIiiiiIIii(""),
        100));
    colunas.add(new UnicoTableModelTwoColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
        LogCampoTab.IIiiIiiiiIIii(""),
        358));
    return colunas;
  }

  public UnicoAutoCompletionComboBox getComboFilial() {
    if (comboFilial == null) {
      comboFilial = new UnicoAutoCompletionComboBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null);
      // The combo's options come through FilialRN, and gravarFilial reads the chosen id back with
      // getValorLong.
      comboFilial.setRegraNegocio(FilialRN.getInstance());
    }
    return comboFilial;
  }

  public UnicoButton getBotaoIncluirFilial() {
    if (botaoIncluirFilial == null) {
      botaoIncluirFilial = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""),
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          IconesFactory.Botoes.INCLUIR);
      // Include only resets and focuses the combo. The row itself is added later by the OK button.
      botaoIncluirFilial.addActionListener(event -> limparCampos());
    }
    return botaoIncluirFilial;
  }

  public UnicoButton getBotaoExcluirFilial() {
    if (botaoExcluirFilial == null) {
      botaoExcluirFilial = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""),
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          IconesFactory.Botoes.EXCLUIR);
      botaoExcluirFilial.addActionListener(event -> excluirFilial());
    }
    return botaoExcluirFilial;
  }

  public UnicoButton getBotaoOkFilial() {
    if (botaoOkFilial == null) {
      botaoOkFilial = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""),
          ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
          IconesFactory.Botoes.GRAVAR);
      // A UnicoMensagemUsuarioException from gravarFilial, such as the duplicate check, is passed
      // to UnicoTratamentoExcecao.tratarErro instead of leaving the listener.
      botaoOkFilial.addActionListener(event -> {
        try {
          gravarFilial();
        } catch (UnicoMensagemUsuarioException e) {
          UnicoTratamentoExcecao.tratarErro(e);
        }
      });
    }
    return botaoOkFilial;
  }

  private void limparCampos() {
    // Setting the combo to null clears the last choice after each row is added, so the next OK
    // press needs a new selection.
    getComboFilial().setValor(null);
    getComboFilial().requestFocus();
  }

  private void excluirFilial() {
    int selectedRow = getTableFilial().getSelectedRow();
    // -(4>>2) is -1, so any selected index of 0 or more is removed. A selection of -1 does
    // nothing.
    if (selectedRow > -(4>>2)) {
      // The row is removed through getModelo(), and firing the data change afterwards makes the
      // table redraw.
      getTableFilial().getModelo().remove(selectedRow);
      getTableFilial().fireTableDataChanged();
    }
  }

  /**
   * For example, choosing filial 7 gives id 7. If no row has idFilial 7, FilialRN returns the
   * Filial, a row carrying id 7 with its code and name is appended, the table refreshes and the
   * combo is cleared. If 7 is already listed, the exception stops the method before the lookup.
   */
  private void gravarFilial() throws UnicoMensagemUsuarioException {
    Long id = getComboFilial().getValorLong();
    // An id that Util.longNullOuZero accepts ends the method with no row added and no message.
    if (!Util.longNullOuZero(id)) {

      validaFilialJaInclusa(id);

      Filial filial = FilialRN.getInstance().buscarPorId(id);
      // If FilialRN finds no record, the click is ignored without a message and the combo keeps
      // its value.
      if (filial != null) {
        PautaPrecoFilial pautaPrecoFilial = new PautaPrecoFilial();
        pautaPrecoFilial.setIdFilial(id);
        pautaPrecoFilial.setCodigoFilial(filial.getCodigo());
        pautaPrecoFilial.setNomeFilial(filial.getNome());
        // Appending to getFonteDados() changes the same list that PautaPrecoTransacao later puts
        // on the object, so the new row is saved with the pauta.
        getTableFilial().getFonteDados().add(pautaPrecoFilial);
        getTableFilial().fireTableDataChanged();

        limparCampos();
      }
    }
  }

  private void validaFilialJaInclusa(Long id) throws UnicoMensagemUsuarioException {
    // A null or empty list skips the search. Otherwise ids are compared with Long.equals, so they
    // match by value, not by reference.
    List<PautaPrecoFilial> lista = getTableFilial().getFonteDados();
    if (!Util.listNullOrEmpty(lista)) {
      Optional<PautaPrecoFilial> first = lista.stream().filter(filial -> filial.getIdFilial().equals(id)).findFirst();
      if (first.isPresent()) {
        // Throwing here aborts gravarFilial before the lookup, and the OK button's listener
        // reports the message.
        throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""),
            ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
      }
    }
  }

}
