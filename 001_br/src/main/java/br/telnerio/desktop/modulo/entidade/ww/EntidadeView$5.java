/*
 * Focus listener that, when its component loses focus, runs carregaComboCidade and
 * habilitarTabEstrangeiro on the view. It then moves focus according to whether getComboPais is
 * enabled.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class EntidadeView$5
  extends FocusAdapter
{
  final EntidadeView view;
  
  EntidadeView$5(EntidadeView view)
  {
    this.view = Objects.requireNonNull(view);
  }
  
  public void focusLost(FocusEvent event)
  {
    this.view.carregaComboCidade();
    this.view.habilitarTabEstrangeiro();
    // An enabled combo receives focus directly. A disabled one cannot take focus, so transferFocus
    // passes it on to the next component.
    if (this.view.getComboPais().isEnabled()) {
      UtilDesktop.setFocoNoComponente(this.view.getComboPais());
    } else {
      this.view.getComboPais().transferFocus();
    }
  }
}
