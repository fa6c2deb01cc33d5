package br.telnerio.desktop.modulo.entidade.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class EntidadeView$28
  extends MouseAdapter
{
  final EntidadeView this$0;
  
  EntidadeView$28(EntidadeView view)
  {
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void mouseClicked(MouseEvent event)
  {
    if (event.getClickCount() >= -(-2)) {
      this.this$0.alterarCondicao();
    }
  }
}
