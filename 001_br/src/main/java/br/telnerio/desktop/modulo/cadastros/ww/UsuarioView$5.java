/*
 * Key filter that lets through only characters from a permitted set and passes accepted ones on to
 * the adapter.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UsuarioView$5 extends KeyAdapter
{
  UsuarioView$5(UsuarioView view)
  {
    super();
  }

  /**
   * A consumed event is not processed further by the component, and the permitted set is looked up
   * again on every keystroke.
   */
  public void keyTyped(KeyEvent event)
  {
    // Discard characters outside the permitted set
    if (!ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("").contains(String.valueOf(event.getKeyChar())))
      event.consume();
    else
      super.keyTyped(event);
  }
}
