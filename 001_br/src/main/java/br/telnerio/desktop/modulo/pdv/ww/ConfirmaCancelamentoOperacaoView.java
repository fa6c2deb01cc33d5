/*
 * Builds a summary of an Operacao for confirming its cancellation, plus one history text area for
 * the user's input. initComponents lays out eight fields through lazily created getters.
 * setOperacao fills the seven display fields from the Operacao and from a client lookup through
 * EntidadeRN. Each display field is made non-focusable, so the history area is the only field here
 * left focusable, and its public getter lets the caller read what was typed.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.math.BigDecimal;

public class ConfirmaCancelamentoOperacaoView
  extends UnicoFormPanel
{
  public static final long serialVersionUID = -8226530843913072668L;
  private UnicoNumberField textPdv;
  private UnicoNumberField textCoo;
  private UnicoNumberField textCcf;
  private UnicoTextField textTipoOperacao;
  private UnicoTextField textCliente;
  private UnicoTextField textDataHoraEmissao;
  private UnicoNumberField textValorLiquido;
  private UnicoTextArea textHistorico;
  
  public ConfirmaCancelamentoOperacaoView()
  {
    initComponents();
  }
  
  protected void initComponents()
  {
    // Calling the getters here creates each field once; later calls from setOperacao reuse the
    // same instances.
    UnicoForm form = new UnicoForm();
    
    form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextPdv(), 0x7F & 0xF, 5 >> 3 != 0, 5 >> 3 != 0);
    
    form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextCoo(), 0xF & 0x7F, 5 >> 3 != 0, 5 >> 3 != 0);
    
    form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextCcf(), 0x4F & 0x3F, 5 >> 3 != 0, 5 >> 2 != 0);
    
    form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextDataHoraEmissao(), 0x36 & 0x5D, (0x3 & 0x4) != 0, (0x3 & 0x4) != 0);
    
    form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextValorLiquido(), 0x5F & 0x2F, 5 >> 3 != 0, 5 >> 3 != 0);
    
    form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getTextTipoOperacao(), 0x1F & 0x6F, (0x3 ^ 0x3) != 0, 0x3 >> 1 != 0);
    
    // Unlike the other rows, the client row passes an empty string as its second argument instead
    // of a looked-up text.
    form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", getTextCliente(), 0x7D & 0x3E, 0x3 >> 2 != 0, -(-1) != 0);
    
    // The history row uses a longer overload, with an extra int argument of 3 placed ahead of the
    // two boolean flags.
    form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTextHistorico(), 0x77 & 0x4E, -(-3), (0x2 & 0x5) != 0, (0x3 & 0x5) != 0);
    
    setTitulo(UnicoFormItem.IIiiIiiiiIIii(""));
    
    add(SenhaMagicaDialog.IIiiIiiiiIIii(""), form, (0x4 ^ 0x5) != 0);
  }
  
  /**
   * Copies the operation into the display fields. pdv, coo and ccfgnf must be non-null, since
   * intValue is called on each before it is wrapped as a whole-number BigDecimal, so a coo of 1234
   * shows as 1234.
   */
  public void setOperacao(Operacao operacao)
  {
    getTextPdv().setValor(new BigDecimal(operacao.getPdv().intValue()));
    getTextCoo().setValor(new BigDecimal(operacao.getCoo().intValue()));
    getTextCcf().setValor(new BigDecimal(operacao.getCcfgnf().intValue()));
    // The start time is turned into a string by Util.formataDataHora before it reaches the text
    // field through setValor.
    getTextDataHoraEmissao().setValor(Util.formataDataHora(operacao.getHoraInicial(), UnicoFormItem.IIiiIiiiiIIii("")));
    getTextValorLiquido().setValor(operacao.getValorLiquido());
    // A null type leaves the type field as it was rather than clearing it.
    if (operacao.getTipo() != null) {
      getTextTipoOperacao().setText(operacao.getTipo().getDescricao());
    }
    Entidade e;
    // The client code is looked up on every call; when no Entidade comes back, the client field
    // keeps whatever text it already had.
    if ((e = EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente())) != null) {
      getTextCliente().setText(e.getNome());
    }
  }
  
  /**
   * Each getter creates its field on the first call and returns that instance afterwards; here 0x5
   * >> 3 is 0, so setFocusable receives false.
   */
  private UnicoNumberField getTextPdv()
  {
    if (this.textPdv == null)
    {
      this.textPdv = new UnicoNumberField("", "");
      
      this.textPdv.setFocusable(0x5 >> 3 != 0);
    }
    return this.textPdv;
  }
  
  private UnicoNumberField getTextCoo()
  {
    if (this.textCoo == null)
    {
      this.textCoo = new UnicoNumberField("", "");
      
      this.textCoo.setFocusable((0x2 & 0x5) != 0);
    }
    return this.textCoo;
  }
  
  private UnicoNumberField getTextCcf()
  {
    if (this.textCcf == null)
    {
      this.textCcf = new UnicoNumberField("", "");
      
      this.textCcf.setFocusable((0x3 ^ 0x3) != 0);
    }
    return this.textCcf;
  }
  
  private UnicoTextField getTextDataHoraEmissao()
  {
    if (this.textDataHoraEmissao == null)
    {
      this.textDataHoraEmissao = new UnicoTextField(0x3E & 0x5F, "");
      
      this.textDataHoraEmissao.setFocusable((0x3 ^ 0x3) != 0);
    }
    return this.textDataHoraEmissao;
  }
  
  private UnicoNumberField getTextValorLiquido()
  {
    if (this.textValorLiquido == null)
    {
      this.textValorLiquido = new UnicoNumberField("", "");
      
      // This is the only field whose setComportamentoAtual is called, and it receives 0 (0x2 &
      // 0x5).
      this.textValorLiquido.setComportamentoAtual(0x2 & 0x5);
      
      this.textValorLiquido.setFocusable((0x3 ^ 0x3) != 0);
    }
    return this.textValorLiquido;
  }
  
  private UnicoTextField getTextCliente()
  {
    if (this.textCliente == null)
    {
      this.textCliente = new UnicoTextField(0x75 & 0x6E, "");
      
      this.textCliente.setFocusable((0x3 ^ 0x3) != 0);
    }
    return this.textCliente;
  }
  
  private UnicoTextField getTextTipoOperacao()
  {
    if (this.textTipoOperacao == null)
    {
      this.textTipoOperacao = new UnicoTextField(0x75 & 0x6E, "");
      
      this.textTipoOperacao.setFocusable(0x3 >> 2 != 0);
    }
    return this.textTipoOperacao;
  }
  
  /**
   * Public, unlike the other getters, so the caller can read the history text; it is also the only
   * field given setObrigatorio(true), since -(-1) != 0 is true.
   */
  public UnicoTextArea getTextHistorico()
  {
    if (this.textHistorico == null)
    {
      // Built with an empty first argument and the ints 3 and 60 (0x7F & 0x3C).
      this.textHistorico = new UnicoTextArea("", -(-3), 0x7F & 0x3C);
      
      this.textHistorico.setObrigatorio(-(-1) != 0);
    }
    return this.textHistorico;
  }
}
