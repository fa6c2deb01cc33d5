/*
 * Builds a parameter window for the VendasPorECFCanceladasRelatorio report and runs that report
 * with the chosen filters. Every input widget is a lazily created field: its getter builds and
 * configures it on first call and returns the same instance afterwards. Because of this,
 * getFormPanelParametros and executar always share the same components, whichever runs first.
 * getFormPanelParametros lays those components out on a form, and executar later reads their
 * current values and passes them, with the output target from getSaidaRelatorio, to the report.
 * The result comes back as a Remessa.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFCanceladasRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class VendasPorECFCanceladasView extends JanelaRelatorio2 {

  /**
   * Each of these fields is null until its getter runs; code outside the getters should read them
   * only through those getters.
   */
  private UnicoEscolhaEmpresaFilial cbxFilial;
  private UnicoNumberField txtNumeroPDV;
  private UnicoNumberField editNumeroCOO;
  private UnicoTextField editSerieNfce;
  private UnicoTextField editNumeroNfce;
  private UnicoEntidadeComponente comboEntidade;
  private UnicoPeriodoComponente editPeriodo;
  private UnicoCheckBox chkImprimirNumeroDav;
  private UnicoPromptTextFieldProduto txtProduto;
  private UnicoAutoCompletionComboBox comboUsuario;
  private UnicoCheckBox checkUsuarioInativo;

  /**
   * The third superclass argument is true, and the branch chooser is registered as the window's
   * default component.
   */
  public VendasPorECFCanceladasView() {
    super(null,ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), true);
    this.setComponenteDefault(getCbxFilial());
  }

  /**
   * The label text and the checkbox text are set separately, one through the constructor and one
   * through setText.
   */
  private UnicoCheckBox getChkImprimirNumeroDav() {
    if(chkImprimirNumeroDav == null){
      chkImprimirNumeroDav = new UnicoCheckBox(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
      chkImprimirNumeroDav.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }//end if

    return chkImprimirNumeroDav;
  }
  
  
  /**
   * Defaults the period to the first and last day of the current month, taken from
   * DataHoraFactory, and marks it as required.
   */
  private UnicoPeriodoComponente getEditPeriodo() {
    if(editPeriodo == null){
      editPeriodo = new UnicoPeriodoComponente();
      editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
      editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
      editPeriodo.setObrigatorio(true);
    }//end if

    return editPeriodo;
  }

  private UnicoEscolhaEmpresaFilial getCbxFilial() {
    if(cbxFilial == null){
      cbxFilial = new UnicoEscolhaEmpresaFilial();
    }//end if
    return cbxFilial;
  }
  
  /**
   * Numeric fields for the terminal number and the COO; executar unboxes each value with intValue.
   */
  private UnicoNumberField getTxtNumeroPDV() {
    if(txtNumeroPDV == null){
      txtNumeroPDV = new UnicoNumberField("",TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    }//end if
    return txtNumeroPDV;
  }
  
  private UnicoNumberField getEditNumeroCOO() {
    if(editNumeroCOO == null){
      editNumeroCOO = new UnicoNumberField("",ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }//end if
    return editNumeroCOO;
  }
  
  /**
   * Restricted to entities of type CLIENTE.
   */
  private UnicoEntidadeComponente getComboEntidade() {
    if(comboEntidade == null){
      comboEntidade = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
    }//end if
    return comboEntidade;
  }

  /**
   * The numbers 4 and 11 are passed to the UnicoTextField constructor for the NFC-e series and
   * number fields.
   */
  private UnicoTextField getEditSerieNfce() {
    if(editSerieNfce == null){
      editSerieNfce = new UnicoTextField(4,TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    }//end if
    return editSerieNfce;
  }

  private UnicoTextField getEditNumeroNfce() {
    if(editNumeroNfce == null){
      editNumeroNfce = new UnicoTextField(11,ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }//end if
    return editNumeroNfce;
  }

  /**
   * The selection state of this checkbox is read each time the user combo reloads its list.
   */
  private UnicoCheckBox getCheckUsuarioInativo() {
    if(checkUsuarioInativo == null){
      checkUsuarioInativo = new UnicoCheckBox(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),"");
    }//end if
    return checkUsuarioInativo;
  }

  /**
   * The combo takes its business rules from the shared UsuarioRN instance.
   */
  private UnicoAutoCompletionComboBox getComboUsuario() {
    if(comboUsuario == null){
      comboUsuario = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null);
      comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
      // The lambda reads the checkbox when the list loads, not when the combo is built. If the box
      // is ticked later, the next reload calls getComboUsuarios(true).
      comboUsuario.setCarregarComboboxListener(() ->
        UsuarioRN.getInstance().getComboUsuarios(getCheckUsuarioInativo().isSelected()));
    }//end if
    return comboUsuario;
  }

  /**
   * Product prompt limited to records of type PRODUTO.
   */
  private UnicoPromptTextFieldProduto getTxtProduto() {
    if (txtProduto == null) {
      txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
    }
    return txtProduto;
  }

  @Override
  public Remessa executar() throws UnicoMensagemUsuarioException {
    // No product selected means idProduto stays null, so the report gets no product filter value.
    // Otherwise the selected product's id is passed.
    Long idProduto =
      getTxtProduto().getValor() != null ? getTxtProduto().getValor().getId() : null;


    // The argument order must match the getRelatorio signature. The NFC-e series and number are
    // read even when the license check hid those fields, because their getters create them on
    // demand. The DAV checkbox goes in as a boolean, and the user comes from the combo's
    // getValorLong.
    Remessa remessa = new VendasPorECFCanceladasRelatorio().getRelatorio(getSaidaRelatorio(),
      getCbxFilial().getFiliais(),
      getComboEntidade().getValor(),
      getEditPeriodo().getDataInicial(),
      getEditPeriodo().getDataFinal(),
      getTxtNumeroPDV().getValor().intValue(),
      getEditNumeroCOO().getValor().intValue(),
      getEditSerieNfce().getText(),
      getEditNumeroNfce().getText(),
      getChkImprimirNumeroDav().isSelected(),        
      getComboUsuario().getValorLong(),
      idProduto);
    return remessa;
  }

  /**
   * Builds one form inside one panel; components appear in the order they are added.
   */
  @Override
  public UnicoFormPanel<?> getFormPanelParametros() {
    UnicoFormPanel panel = new UnicoFormPanel<>();
    UnicoForm form = new UnicoForm(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));


    // The branch chooser is added with null as its second text argument, unlike most entries.
    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, false, true);
    form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
      ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getEditPeriodo(),
      50, false, true);


    form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getTxtNumeroPDV(), 
      8, false, false);

    form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getEditNumeroCOO(), 
      13, false, true);
   
    
    // The DAV checkbox is added with an empty string where other entries pass a second text.
    form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "",
      this.getChkImprimirNumeroDav(),
     50, false, true);

    // NFC-e fields are only shown when the NFC-e license is active
    boolean isNfce = LicencaManager.getInstance().isUninfce() ||
                     LicencaManager.getInstance().isUniNfcePlus(Contexto.getInstance().getFilial().getCnpj());
    // When neither license check passes, the series and number fields never reach the form.
    if(isNfce){
      form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), this.getEditSerieNfce(),
              8, false, false);
      form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), this.getEditNumeroNfce(),
              20, false, true);
    }
    // Two entries for the product: the prompt field itself, then its getTextDisplay component on
    // the same form.
    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
        getTxtProduto(), 20, false, false);
    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null,
        getTxtProduto().getTextDisplay(), 45, false, true);

    form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
      "", this.getComboEntidade(), 45, false, true);

    // The user combo is added first and the inactive-user checkbox right after it, so both sit
    // next to each other on the form.
    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
      this.getComboUsuario(), 45, false, false);

    form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null,
      this.getCheckUsuarioInativo(), 20, false, true);

    // Adds the finished form to the panel, with true as the third argument.
    panel.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), form, true);
    
    return panel;

  }

}
