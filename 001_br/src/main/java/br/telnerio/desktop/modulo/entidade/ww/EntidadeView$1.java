/*
 * Mouse listener that calls carregaEnderecoAdicionalParaAlterar on the EntidadeView given at
 * construction whenever a double click arrives.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class EntidadeView$1
  extends MouseAdapter
{
  final EntidadeView view;
  
  EntidadeView$1(EntidadeView view)
  {
    this.view = Objects.requireNonNull(view);
  }
  
  public void mouseClicked(MouseEvent event)
  {
    super.mouseClicked(event);
    // 5 >> 1 evaluates to 2, so any click count of 2 or more triggers the call.
    if (event.getClickCount() >= 5 >> 1) {
      this.view.carregaEnderecoAdicionalParaAlterar();
    }
  }
}
