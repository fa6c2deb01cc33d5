/*
 * Number field that, after each value is set, makes its EntidadeView re-run
 * limiteDeCreditoPFTratamento with the TipoPessoa currently selected in getComboTipoPessoa.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.desktop.UnicoNumberField;

import java.util.Objects;

class EntidadeView$19
  extends UnicoNumberField
{
  final EntidadeView this$0;
  
  EntidadeView$19(EntidadeView view, String texto1, String texto2)
  {
    super(texto1, texto2);
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void setValor(Object valor)
  {
    super.setValor(valor);
    // The cast assumes the combo holds TipoPessoa items; an empty selection passes null to the
    // handler.
    this.this$0.limiteDeCreditoPFTratamento((TipoPessoa)this.this$0.getComboTipoPessoa().getSelectedItem());
  }
}
