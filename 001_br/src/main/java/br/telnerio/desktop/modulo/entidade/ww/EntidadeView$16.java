/*
 * Mouse listener that calls alterarDependente on its EntidadeView when a double click arrives.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class EntidadeView$16
  extends MouseAdapter
{
  final EntidadeView view;
  
  EntidadeView$16(EntidadeView view)
  {
    this.view = Objects.requireNonNull(view);
  }
  
  public void mouseClicked(MouseEvent event)
  {
    // -(-2) is 2, so any click count of 2 or more triggers the call.
    if (event.getClickCount() >= -(-2)) {
      this.view.alterarDependente();
    }
  }
}
