/*
 * Key-press listener for the text filter field in which Enter runs the form's apply-filter action
 * and the down arrow moves focus to a configured component.
 */
package br.telnerio.desktop.grid;

import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class FormCamposFiltroString$1 extends KeyAdapter {
  final FormCamposFiltroString formulario;
  
  FormCamposFiltroString$1(FormCamposFiltroString formulario) {
    Objects.requireNonNull(formulario);
    this.formulario = formulario;
  }
  
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER && this.formulario.getAcaoAplicarFiltro() != null)
      this.formulario.getAcaoAplicarFiltro().actionPerformed(null); 
    // Checked independently of the Enter test; the down arrow does nothing when no target
    // component is set.
    if (this.formulario.getComponenteComFocoSePressionarSetaPraBaixo() != null && 
      e.getKeyCode() == KeyEvent.VK_DOWN)
      UtilDesktop.setFocoNoComponente(this.formulario.getComponenteComFocoSePressionarSetaPraBaixo()); 
  }
}
