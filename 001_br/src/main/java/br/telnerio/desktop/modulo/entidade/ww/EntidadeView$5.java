package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class EntidadeView$5
  extends FocusAdapter
{
  final EntidadeView this$0;
  
  EntidadeView$5(EntidadeView view)
  {
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void focusLost(FocusEvent event)
  {
    this.this$0.carregaComboCidade();
    this.this$0.habilitarTabEstrangeiro();
    if (this.this$0.getComboPais().isEnabled()) {
      UtilDesktop.setFocoNoComponente(this.this$0.getComboPais());
    } else {
      this.this$0.getComboPais().transferFocus();
    }
  }
}
