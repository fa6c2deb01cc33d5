/*
 * Mouse listener that calls alterarHistoricoContato on its EntidadeView on double click, but only
 * while the view reports its alter-history button as enabled.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class EntidadeView$17
  extends MouseAdapter
{
  final EntidadeView view;
  
  EntidadeView$17(EntidadeView view)
  {
    this.view = Objects.requireNonNull(view);
  }
  
  public void mouseClicked(MouseEvent event)
  {
    // 5 >> 1 is 2; the enabled check keeps a double click from doing what the disabled button
    // would not.
    if ((event.getClickCount() >= 5 >> 1) && (this.view.isBtnAlterarHistoricoEnabled())) {
      this.view.alterarHistoricoContato();
    }
  }
}
