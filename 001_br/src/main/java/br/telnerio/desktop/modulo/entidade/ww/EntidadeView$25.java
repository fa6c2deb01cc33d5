/*
 * Mouse listener that calls carregaMetaVendaParaAlterar on its EntidadeView on a double click.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class EntidadeView$25
  extends MouseAdapter
{
  final EntidadeView view;
  
  EntidadeView$25(EntidadeView view)
  {
    this.view = Objects.requireNonNull(view);
  }
  
  public void mouseClicked(MouseEvent event)
  {
    super.mouseClicked(event);
    // 1 ^ 3 is 2 (binary 01 xor 11 gives 10), so any click count of 2 or more triggers the call.
    if (event.getClickCount() >= (1 ^ 3)) {
      this.view.carregaMetaVendaParaAlterar();
    }
  }
}
