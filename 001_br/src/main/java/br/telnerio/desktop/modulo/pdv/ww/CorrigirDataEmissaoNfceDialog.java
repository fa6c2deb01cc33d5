/*
 * Asks for a date and time and exposes the outcome through the public dataInformada and the
 * package-visible usuarioConfirmou flag. criarContentPanel places a single date-time field in a
 * form. gravarObjeto validates that value and rejects any moment later than DataHoraFactory's
 * current time. It then asks a yes/no question that shows the formatted date, and only an answer
 * of 0 sets usuarioConfirmou to true.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.time.LocalDateTime;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class CorrigirDataEmissaoNfceDialog
  extends UnicoDialog
{
  private UnicoDateTimeField dateTimeField;
  public LocalDateTime dataInformada = null;
  
  /**
   * Starts false, because 0x3 & 0x4 is 0.
   */
  boolean usuarioConfirmou = (0x3 & 0x4) != 0;
  
  public CorrigirDataEmissaoNfceDialog()
  {
    super(AtualizacaoBase.IIiiIiiiiIIii(""));
  }
  
  private UnicoDateTimeField getDateTimeField()
  {
    if (this.dateTimeField == null) {
      this.dateTimeField = new UnicoDateTimeField(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
    return this.dateTimeField;
  }
  
  @Override
  protected JPanel criarContentPanel()
  {
    UnicoPanel panel = new UnicoPanel();
    // The four arguments evaluate to an empty border of 20, 2, 20, 2 (top, left, bottom, right).
    panel.setBorder(BorderFactory.createEmptyBorder(0x56 & 0x3D, 5 >> 1, 0x56 & 0x3D, -(-2)));
    
    UnicoForm form = new UnicoForm("");
    
    form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getDateTimeField(), 0x19 & 0x7F, 5 >> 3 != 0, (0x2 ^ 0x3) != 0);
    
    form.pack();
    panel.add(form);
    
    return panel;
  }
  
  @Override
  public void gravarObjeto()
    throws UnicoMensagemUsuarioException
  {
    // Reset to false first, so a throw below or a non-zero answer leaves the dialog reported as
    // not confirmed.
    this.usuarioConfirmou = ((0x2 & 0x5) != 0);
    if ((!getDateTimeField().validar()) || (getDateTimeField().getLocalDateTime() == null)) {
      throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
    // Stored before the future check, so a rejected future value still sits in dataInformada after
    // the exception.
    this.dataInformada = getDateTimeField().getLocalDateTime();
    if (this.dataInformada.isAfter(DataHoraFactory.getDataHora())) {
      throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
    String dataStr = Util.formataDataHora(this.dataInformada, "");
    
    // The question text is built as prefix, formatted date and suffix; insert at offset 0 (0x3 >>
    // 2) on an empty builder acts like append. Any non-zero answer returns with usuarioConfirmou
    // still false.
    if (MensagemSistema.showMensagemPerguntaYESNO(AtualizacaoBase.IIiiIiiiiIIii(""), new StringBuilder().insert(0x3 >> 2, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")).append(dataStr).append(AtualizacaoBase.IIiiIiiiiIIii("")).toString()) != 0) {
      return;
    }
    this.usuarioConfirmou = (0x3 >> 1 != 0);
  }
}
