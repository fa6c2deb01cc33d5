/*
 * Key filter that drops typed characters that are not in a permitted character set.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UsuarioView$4 extends KeyAdapter
{
  UsuarioView$4(UsuarioView view)
  {
    super();
  }

  /**
   * Each typed char is checked as a one-character string against that set, and a consumed event
   * never reaches the component.
   */
  public void keyTyped(KeyEvent event)
  {
    // Discard characters outside the permitted set
    if (!RenderizadorArvoreComRecorte.IIiiIiiiiIIii("").contains(String.valueOf(event.getKeyChar())))
      event.consume();
    else
      super.keyPressed(event);
  }
}
