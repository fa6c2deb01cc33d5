package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class EntidadeView$20
  extends FocusAdapter
{
  final EntidadeView this$0;
  
  EntidadeView$20(EntidadeView view)
  {
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void focusLost(FocusEvent event)
  {
    super.focusLost(event);
    this.this$0.limiteDeCreditoPFTratamento((TipoPessoa)this.this$0.getComboTipoPessoa().getSelectedItem());
  }
}
