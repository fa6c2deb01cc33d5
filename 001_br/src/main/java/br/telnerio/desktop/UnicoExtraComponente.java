/*
 * Builds a form row that pairs a label with one input whose kind is picked from a TipoCampoExtra
 * and a mask string. The type, label text and mask come from the constructor arguments or, in the
 * table-based constructors, from the Extras record that ExtrasCommonRN returns for the table. That
 * record is read and written by reflection through BeanUtil, using the field name and prefixed,
 * capitalised forms of it. initComponent builds the label and an inner UnicoForm inside a shared
 * panel. configuraCampo and configuraCampoMontaForm empty that panel and rebuild the input, and
 * only configuraCampo saves the result back to Extras. setValor and getValor convert between
 * strings and the typed value of whichever input is current.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.util.JanelaConfigurarCampoExtra;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaDetalheCampo;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Componente para mostrar a label com campos dinamicos.
 */
public class UnicoExtraComponente extends UnicoForm
{
  public static final long serialVersionUID = -7854930626579587518L;

  /**
   * Current input; createUnicoFormComponent replaces it on every build, so getFormComponent,
   * setValor and getValor always act on the latest one.
   */
  protected UnicoFormComponent formComponent;
  private UnicoLabel label ;
  private UnicoButton btnDetalhes;
  
  protected TipoCampoExtra tipoCampoExtra;
  protected String mascara;
  private String campo;
  private String tabela;
  private String textoPadrao;
  private UnicoPanel panelComponente;
  /**
   * When true the label becomes a link that opens the field configurator; only the table-based
   * constructors can set it.
   */
  private boolean permiteAlterarLabel;
  private String textoCampo;
  /**
   * True only in the table-based constructors; makes initComponent load type, text and mask from
   * the Extras record instead of the arguments.
   */
  private boolean buscarConfBanco;
  /**
   * When true, every non-empty label text is right-padded to 40 characters with Util.padr before
   * display.
   */
  boolean alinharLabelDireta ;
  /**
   * Applied to each newly created input and details button, so it survives rebuilds.
   */
  protected boolean permitirEditarValorCampo = true;
  /**
   * Length used for text inputs when the mask gives 0, and the limit passed to the details window.
   */
  protected int tamanhoMaximoComponenteTexto = 512;
  
  /** Tamanho que o campo deve ser posicionado, 
     se  não definido sera automatico pela classe UnicoExtraComponente*/
  private int tamanhoPersonalizado;
  
  /**
   * Informar os paramentro do campo dinamico 
   */
  public UnicoExtraComponente(String campo, String textoCampo
                                          , TipoCampoExtra tipoCampoExtra
                                          , String mascara) {
    // Passing 0 means no custom width, so the widths chosen in initComponent apply.
    this(campo, textoCampo,tipoCampoExtra, mascara, 0);                                            
  }  
  
  /**
   * Informar os paramentro do campo dinamico 
   * @param tamanhoPersonalizado Tamanho que o componete deve tomar na tela
   */
  public UnicoExtraComponente(String campo, String textoCampo
                                          , TipoCampoExtra tipoCampoExtra
                                          , String mascara
                                          , int tamanhoPersonalizado) {
    super();
    this.campo = campo;
    this.textoCampo = textoCampo;
    // textoPadrao is what the label and the input hint show; it starts as the given text.
    this.textoPadrao = textoCampo;
    this.tipoCampoExtra = tipoCampoExtra;
    this.mascara = mascara;
    this.permiteAlterarLabel = false;
    this.buscarConfBanco = false;
    this.alinharLabelDireta = false;
    this.tamanhoPersonalizado = tamanhoPersonalizado;
    // Runs last because it reads every field assigned above.
    initComponent();                                          
  }  
  
  /**
   * Para uso em tela de configuração dos campos dinamicos
   */
  public UnicoExtraComponente(String campo, String tabela, String textoCampo) {
    // Configuration screens get a clickable label and padded label text.
    this(campo, tabela, textoCampo, true, true);
  }  

  /**
   * Para uso em telas com parametrizações de campos dinamicos
   * @param permiteAlterarCampo Informar false quando o formulario não faz parte da parametrizaão dos campos extras
   */
  public UnicoExtraComponente(String campo, String tabela, String textoCampo, boolean permiteAlterarCampo) {
    this(campo, tabela, textoCampo, permiteAlterarCampo, true);
  }  

  /** 
   *  Para uso em telas com parametrizações de campos dinamicos
   * @param permiteAlterarCampo Informar false quando o formulario não faz parte da parametrizaão dos campos extras
   * @param alinharLabelDireta Informar true para o label ser alinhado ao dados 
   */
  public UnicoExtraComponente(String campo, String tabela, String textoCampo
                                                          , boolean permiteAlterarCampo
                                                          , boolean alinharLabelDireta) {
    super();
    this.campo = campo;
    this.tabela = tabela;
    // textoCampo is not set here; initComponent fills it from the Extras record.
    this.textoPadrao = textoCampo;
    this.permiteAlterarLabel = permiteAlterarCampo;
    this.buscarConfBanco = true;
    this.alinharLabelDireta = alinharLabelDireta;
    initComponent();
  }

  private void initComponent() {
    this.setMargem(0,0,0,0);
    if(buscarConfBanco){
      // Looks up the stored configuration by table name; null means nothing is stored for this
      // table.
      Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(tabela);
      // Reset so that a missing record leaves the text empty.
      textoCampo = "";
      if(extras!=null){
        // The label text sits in the property named exactly by campo, while type and mask sit in
        // properties named by a prefix plus the capitalised campo, e.g. campo "obs" gives prefix +
        // "Obs".
        this.textoCampo = (String) BeanUtil.get(extras, campo);
        this.tipoCampoExtra = (TipoCampoExtra) BeanUtil.get(extras, LogCampoItem.IIiiIiiiiIIii("")+Util.capitalizarString(campo));
        this.mascara = (String) BeanUtil.get(extras, LicencaView.IIiiIiiiiIIii("")+Util.capitalizarString(campo));
        // An empty stored text keeps the constructor text as the label.
        if(!Util.stringNullOrEmpty(textoCampo)){
          this.textoPadrao = textoCampo;
        }
        // Falls back to TEXTO because the width and component rules below call equals on
        // tipoCampoExtra, which would throw on null.
        if(tipoCampoExtra==null){
          tipoCampoExtra = TipoCampoExtra.TEXTO;
        }  
      }else{
        this.tipoCampoExtra = TipoCampoExtra.TEXTO;
      }  
    }
    
    // Overriding setText makes the padding apply to every later change, including the ones made by
    // configuraCampo.
    label = new UnicoLabel(){
      @Override
      public void setText(String p_text){
        if(alinharLabelDireta && !Util.stringNullOrEmpty(p_text)){
          p_text = Util.padr(p_text, 40);
        }
        super.setText(p_text);
      }
    };
    
    // Only configurable forms get the link style and the click handler.
    if(this.permiteAlterarLabel){
      label.setLinkText(true);
      label.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent paramMouseEvent)
        {
          // Clicks on a disabled label are ignored.
          if(paramMouseEvent.getComponent().isEnabled()){
            try {
              chamarConfiguradorCampo();
            }
            catch (UnicoMensagemUsuarioException e) {
              // Errors from the configurator are reported through UnicoTratamentoExcecao instead
              // of escaping the listener.
              UnicoTratamentoExcecao.tratarErro(e);
            }
          }
        }
      });
    }
    label.setText(textoPadrao);
    addFormComponente(LogCampoItem.IIiiIiiiiIIii("")+campo, label, false);
    
    UnicoForm form = new UnicoForm();
    form.setMargem(0,0,0,0);
    
    // Width rules: a custom width above 0 wins; otherwise 29 for DATA and DATA_HORA, 25 for
    // TEXTO_GRANDE and 30 for the rest. For example, TEXTO_GRANDE with no custom width gets 25
    // plus the 4-wide details button.
    int tamanho=30;
    if(tamanhoPersonalizado>0){
      tamanho=tamanhoPersonalizado;
      
    }else{
      if(tipoCampoExtra.equals(TipoCampoExtra.DATA) || tipoCampoExtra.equals(TipoCampoExtra.DATA_HORA)){
        tamanho = 29;
      }else if(tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE)){
        tamanho = 25;
      }
    }
    
    // createUnicoFormComponent also stores the component in the field, so this assignment refers
    // to the same object.
    this.formComponent = createUnicoFormComponent(tipoCampoExtra, mascara);
    this.formComponent.setDica(textoPadrao);
    // The last flag is false only for TEXTO_GRANDE, whose details button is added right after on
    // the same inner form.
    form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, formComponent, tamanho,false, 
                                                                   !tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE));

    if(tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE)){
      form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getBtnDetalhes(), 4, false, true);   
    }
    form.pack();
    // The inner form lives in the shared panel so rebuilds can clear and refill it without
    // touching the label.
    getFormComponente().add(form);    
    // The outer slot uses the custom width or 30, independent of the type-based width chosen
    // above.
    this.addFormComponente(campo, null, getFormComponente(),this.tamanhoPersonalizado > 0 ? this.tamanhoPersonalizado : 30, false, true);
    this.pack();
  }

  /**
   * método que cria o componente baseado no tipo do campo extra e mascara
   */
  protected UnicoFormComponent createUnicoFormComponent(TipoCampoExtra tipoCampoExtra
                                                      , String mascara) {
    // Writes the arguments into the fields, so every call changes the component's stored type and
    // mask.
    this.tipoCampoExtra = tipoCampoExtra;
    // The field turns null into "", but the branches below read the parameter as passed.
    this.mascara = mascara == null ? "" : mascara;
    
    if(tipoCampoExtra.equals(TipoCampoExtra.TEXTO) || tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE)){
      // For text types the mask holds the maximum length, e.g. "100" gives a 100-character field;
      // when it yields 0 the tamanhoMaximoComponenteTexto value is used.
      int quantidade = Util.string2int(mascara);
      if(quantidade==0){
        quantidade=this.tamanhoMaximoComponenteTexto;
      }
      this.formComponent = new UnicoTextField(quantidade,null);
    }else if(tipoCampoExtra.equals(TipoCampoExtra.DATA)){
      this.formComponent = new UnicoDateField(LicencaView.IIiiIiiiiIIii(""));
    }else if(tipoCampoExtra.equals(TipoCampoExtra.DATA_HORA)){
      this.formComponent = new UnicoDateTimeField(LogCampoItem.IIiiIiiiiIIii(""));
    }else if(tipoCampoExtra.equals(TipoCampoExtra.CHECBOX)){
      this.formComponent = getUnicoCheckBox();
    }else if(tipoCampoExtra.equals(TipoCampoExtra.INTEIRO)){
      this.formComponent = new UnicoNumberField("",LicencaView.IIiiIiiiiIIii(""));
      ((UnicoNumberField)this.formComponent).setRetornarNullSeBranco(true);
    }else if(tipoCampoExtra.equals(TipoCampoExtra.COMBO)){
      this.formComponent = getUnicoComboBox();
    }else if(tipoCampoExtra.equals(TipoCampoExtra.MULTIPLA_SELECAO)){
      this.formComponent = getUnicoCheckBoxListComboBox();
    }else if(tipoCampoExtra.equals(TipoCampoExtra.NUMERO)){
      // Defaults are 12 integer and 2 decimal digits when the mask is empty. Otherwise the mask is
      // split: the first part gives the integer digits (0 falls back to 12) and the second gives
      // the decimals. A mask of only "8" gives 8 integers and 0 decimals.
      int quantIntegers=12;
      int quantDecimals=2;
      if(!Util.stringNullOrEmpty(mascara)){
        String[] split = mascara.split(LogCampoItem.IIiiIiiiiIIii(""));
        quantIntegers = Util.string2int(split[0]);
        if(quantIntegers==0){
          quantIntegers=12;
        }
        if(split.length>1){
          quantDecimals = Util.string2int(split[1]);
        }else{
          quantDecimals=0;
        }
      }
      this.formComponent = new UnicoNumberField(quantIntegers,quantDecimals, LicencaView.IIiiIiiiiIIii(""));
      ((UnicoNumberField)this.formComponent).setRetornarNullSeBranco(true);
    }else if(tipoCampoExtra.equals(TipoCampoExtra.MASCARA)){
      // For MASCARA the mask string itself is the input format.
      this.formComponent = new UnicoMaskField(mascara, "");
    }
    ((Component)this.formComponent).setEnabled(this.permitirEditarValorCampo);
    return formComponent;
  }

  final void chamarConfiguradorCampo() throws UnicoMensagemUsuarioException
  {
    JanelaConfigurarCampoExtra janelaConfigurarCampoExtra ;
    // The configurator starts from the label's trimmed text and the current type and mask.
    janelaConfigurarCampoExtra = new JanelaConfigurarCampoExtra(label.getTextoOriginal().trim(), tipoCampoExtra, mascara);
    janelaConfigurarCampoExtra.setVisible(true);
    // isOk is read right after setVisible returns; a cancelled dialog leaves the component
    // unchanged.
    if(janelaConfigurarCampoExtra.isOk()){
      this.tipoCampoExtra = janelaConfigurarCampoExtra.getTipoCampoExtra();
      this.textoPadrao = janelaConfigurarCampoExtra.getDescricaoCampo();
      this.mascara = janelaConfigurarCampoExtra.getMascaraCampo();
      
      // Rebuilds the input and saves the new configuration under the current session.
      configuraCampo(Contexto.getInstance().getSessao());
    }
  }
  
  /**
   * metodo responsavel por atualizar e criar um novo campo
   * baseado no objeto informado, buscando pela coluna
   */
  public void atualizaComponente(Extras extras, String coluna, String nomeTabela) throws UnicoMensagemUsuarioException
  {
    // A null record or an empty text for the column leaves the component unchanged.
    if(extras!=null)
    {
      String texto = (String) BeanUtil.get(extras, coluna);
      if(!Util.stringNullOrEmpty(texto))
      {
        this.textoPadrao = texto;
        this.tipoCampoExtra = (TipoCampoExtra) BeanUtil.get(extras, LogCampoItem.IIiiIiiiiIIii("")+Util.capitalizarString(coluna));
        if(tipoCampoExtra==null){
          tipoCampoExtra = TipoCampoExtra.TEXTO;
        }
        this.mascara = (String) BeanUtil.get(extras, LicencaView.IIiiIiiiiIIii("")+Util.capitalizarString(coluna));
        // Storing the table name makes configuraCampo save to that table's record.
        this.tabela = nomeTabela;
        // This rebuild also saves, so calling atualizaComponente writes the record back.
        configuraCampo(Contexto.getInstance().getSessao());
      }
    }
  }

  private UnicoPanel getFormComponente(){
    // Created once and shared by initComponent and the rebuild methods; left-aligned with no gaps.
    if(panelComponente==null){
      panelComponente = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    }
    return panelComponente;
  }
  
  private void configuraCampo(Sessao p_sessao) throws UnicoMensagemUsuarioException
  {
    label.setText(textoPadrao);
    // Drops the previous inner form before a new one is added.
    getFormComponente().removeAll();
    getFormComponente().repaint();
    UnicoForm form = new UnicoForm();
    form.setMargem(0,0,0,0);
    
    int tamanho=30;
    if(tamanhoPersonalizado>0){
      tamanho=tamanhoPersonalizado;
      
    }else{
      if(tipoCampoExtra.equals(TipoCampoExtra.DATA) || tipoCampoExtra.equals(TipoCampoExtra.DATA_HORA)){
        tamanho = 29;
      }else if(tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE)){
        tamanho = 25;
      }
    }
    
    // The local variable shadows the field, but createUnicoFormComponent has already stored the
    // same component in the field.
    UnicoFormComponent formComponent = createUnicoFormComponent(tipoCampoExtra, mascara);
    formComponent.setDica(textoPadrao);
    form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, formComponent, tamanho,false, 
                                                                   !tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE));

    if(tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE)){
      form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, getBtnDetalhes(), 4, false, true);
    }
    form.pack();
    getFormComponente().add(form);
    // Loaded again so an existing record is updated rather than replaced.
    Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(tabela);
    // 1 para registro existente, 0 para registro novo
    int metodo = 1;
    // No record yet: a new one is created for this table and saved with method 0, as the comment
    // above describes.
    if(extras==null){
      extras = new Extras();
      extras.setNometabela(tabela);
      metodo = 0;
    }
    // Same property names that initComponent and atualizaComponente read, so the next load gets
    // these values back.
    BeanUtil.set(extras, campo, textoPadrao);
    BeanUtil.set(extras, LogCampoItem.IIiiIiiiiIIii("")+Util.capitalizarString(campo), tipoCampoExtra);
    BeanUtil.set(extras, LicencaView.IIiiIiiiiIIii("")+Util.capitalizarString(campo), mascara);
    ExtrasCommonRN.getInstance().gravar(metodo, extras, p_sessao);
  }
  
  /**
   * Para configurar o campo na montagem do form na tela, sem gravar a configuração;
   * nas demais situações, não usar este método
   */
  public void configuraCampoMontaForm() 
  {
    // Same rebuild as configuraCampo but it neither updates the label nor saves anything.
    getFormComponente().removeAll();
    getFormComponente().repaint();
    UnicoForm form = new UnicoForm();
    form.setMargem(0,0,0,0);
    
    int tamanho=30;
    if(tamanhoPersonalizado>0){
      tamanho=tamanhoPersonalizado;
      
    }else{
      if(tipoCampoExtra.equals(TipoCampoExtra.DATA) || tipoCampoExtra.equals(TipoCampoExtra.DATA_HORA)){
        tamanho = 29;
      }else if(tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE)){
        tamanho = 25;
      }
    }
    
    UnicoFormComponent formComponent = createUnicoFormComponent(tipoCampoExtra, mascara);
    formComponent.setDica(textoPadrao);
    form.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, formComponent, tamanho,false, 
                                                                   !tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE));

    if(tipoCampoExtra.equals(TipoCampoExtra.TEXTO_GRANDE)){
      form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), null, getBtnDetalhes(), 4, false, true);
    }
    form.pack();
    getFormComponente().add(form);
  }

  private UnicoButton getBtnDetalhes(){
    // A new button is created on each call; the field keeps only the latest, which is the one
    // setPermitirEditarValorCampo changes.
    btnDetalhes = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
    btnDetalhes.setFocusable(false);
    btnDetalhes.addActionListener(event -> {
        // The cast holds because the button is only added for TEXTO_GRANDE, which always builds a
        // UnicoTextField; the field is read at click time, so it is the current input.
        JanelaDetalheCampo jdetalheCampo = new JanelaDetalheCampo(((UnicoTextField)formComponent).getValorString(), tamanhoMaximoComponenteTexto);
        jdetalheCampo.setVisible(true);
        if(jdetalheCampo.isOk()){
          formComponent.setValor(jdetalheCampo.getTextoDetalhe());
        }
      });
    btnDetalhes.setEnabled(permitirEditarValorCampo);
    return btnDetalhes;
  }
  
  public UnicoFormComponent getFormComponent() {
    return formComponent;
  }
  
  public void setValor(Object vlr)    {
    
    // The value must be a String or null; any other type throws ClassCastException.
    String valorString = (String)vlr;
    
    if(tipoCampoExtra.equals(TipoCampoExtra.DATA)){
      getFormComponent().setValor(DataHoraFactory.string2LocalDate(valorString, ""));
    }else  if(tipoCampoExtra.equals(TipoCampoExtra.DATA_HORA)){
      getFormComponent().setValor(DataHoraFactory.string2LocalDateTime(valorString, ""));
    }else if(tipoCampoExtra.equals(TipoCampoExtra.CHECBOX)){
      // Checkbox inputs take the string converted to an int.
      getFormComponent().setValor(Util.string2int(valorString));
    }else
    if(tipoCampoExtra.equals(TipoCampoExtra.INTEIRO) || tipoCampoExtra.equals(TipoCampoExtra.NUMERO)){
      // INTEIRO and NUMERO both take a BigDecimal.
      getFormComponent().setValor(Util.string2BigDecimal(valorString));
    }else if(tipoCampoExtra.equals(TipoCampoExtra.MULTIPLA_SELECAO)){
      // An empty value leaves the current multiple selection unchanged.
      if(!Util.stringNullOrEmpty(valorString))
      {
        // The stored string is split by a separator into the list of selected items.
        List<String> listaValores = Arrays.asList(valorString.split(LicencaView.IIiiIiiiiIIii("")));
        getFormComponent().setValor(listaValores);
      }
    }else{
      // TEXTO, TEXTO_GRANDE, COMBO and MASCARA take the raw string.
      getFormComponent().setValor(valorString);
    }
  }
  
  public String getTextoPadrao() {
    return textoPadrao;
  }
  
  public String getValor(){
    // Starts as "" so an empty multiple selection returns an empty string.
    String valor = "";
    if(tipoCampoExtra.equals(TipoCampoExtra.DATA)){
      valor = Util.formataDataHora(((UnicoDateField)getFormComponent()).getLocalDate(), "");
    }else if(tipoCampoExtra.equals(TipoCampoExtra.DATA_HORA)){  
      valor = Util.localDateTime2String( ((UnicoDateTimeField)getFormComponent()).getLocalDateTime()
                                       , "");
    }else if(tipoCampoExtra.equals(TipoCampoExtra.NUMERO)){  
      // NUMERO and INTEIRO are formatted with different format strings.
      valor = Util.bigDecimal2String(((UnicoNumberField)getFormComponent()).getValor(), LogCampoItem.IIiiIiiiiIIii(""));
    }else if(tipoCampoExtra.equals(TipoCampoExtra.INTEIRO)){  
      valor = Util.bigDecimal2String(((UnicoNumberField)getFormComponent()).getValor(), LicencaView.IIiiIiiiiIIii(""));
    }else if(tipoCampoExtra.equals(TipoCampoExtra.MULTIPLA_SELECAO)){
      UnicoCheckBoxListComboBox f_component = (UnicoCheckBoxListComboBox) getFormComponent();
      List<String> lista = f_component.getValorTextoSelecionado();
      if(!Util.listNullOrEmpty(lista)){
        // Selected texts are joined into one string with a separator.
        valor = lista.stream().collect(Collectors.joining(LogCampoItem.IIiiIiiiiIIii("")));
      }
    }else{
      // All remaining types are converted with Util.all2Atring.
      valor = Util.all2Atring(getFormComponent().getValor());
    } 
    return valor;
  }

  public UnicoLabel getLabel() {
    return label;
  }

  public void setPermitirEditarValorCampo(boolean permitirEditarValorCampo) {
    // Stored for future builds and applied at once to the current input and button when they
    // exist.
    this.permitirEditarValorCampo = permitirEditarValorCampo;
    if(formComponent!=null)
      ((Component)formComponent).setEnabled(permitirEditarValorCampo);
    if(btnDetalhes!=null)
      btnDetalhes.setEnabled(permitirEditarValorCampo);
  }

  public void setTamanhoMaximoComponenteTexto(int tamanhoMaximoComponenteTexto) {
    this.tamanhoMaximoComponenteTexto = tamanhoMaximoComponenteTexto;
    
    // Only text inputs receive the new limit right away; other types just keep it for the next
    // build.
    if(tipoCampoExtra.in(new AbstractEnum[]{TipoCampoExtra.TEXTO,TipoCampoExtra.TEXTO_GRANDE})){
      ((UnicoTextField)this.formComponent).setTamanhoMaximo(tamanhoMaximoComponenteTexto);
    }
    
  }
  
  public void setObrigatorio(boolean obrigatorio){
    // Applies to the current input only; a later rebuild creates a new component without this
    // setting.
    this.formComponent.setObrigatorio(obrigatorio);
  }

  protected TipoCampoExtra getTipoCampoExtra() {
    return tipoCampoExtra;
  }

  /**
   * Protected factories let subclasses supply their own checkbox and combo inputs.
   */
  protected UnicoFormComponent getUnicoCheckBox() {
    return new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""));
  }

  protected UnicoComboBox getUnicoComboBox() {
    UnicoComboBox f_unicoComboBox = new UnicoComboBox(LogCampoItem.IIiiIiiiiIIii(""));
    // The combo options come from the mask split by a separator; an empty mask gives no options.
    if(!Util.stringNullOrEmpty(mascara)){
      f_unicoComboBox.setListaValores(mascara, LicencaView.IIiiIiiiiIIii(""));
    }
    return f_unicoComboBox;
  }
  
  protected UnicoCheckBoxListComboBox<?> getUnicoCheckBoxListComboBox() {
    UnicoCheckBoxListComboBox<?> f_unicoComboBox = new UnicoCheckBoxListComboBox<>(LogCampoItem.IIiiIiiiiIIii(""), null);
    if(!Util.stringNullOrEmpty(mascara)){
      f_unicoComboBox.setListaValores(mascara, LicencaView.IIiiIiiiiIIii(""));
      // Clears the selection after the options are loaded.
      f_unicoComboBox.setValor(null);
    }
    return f_unicoComboBox;
  }
  
  public void atualizarCampo(TipoCampoExtra p_tipoCampoExtra, String p_mascara) throws UnicoMensagemUsuarioException
  {
    // Changes type and mask and rebuilds the input without saving anything or changing the label.
    this.tipoCampoExtra = p_tipoCampoExtra;
    this.mascara = p_mascara;
    configuraCampoMontaForm();
  }
}
