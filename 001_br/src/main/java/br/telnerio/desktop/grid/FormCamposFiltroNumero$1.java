/*
 * Handles key release on the lower-bound field of the numeric filter form, running the form's
 * apply-filter action with no event.
 */
package br.telnerio.desktop.grid;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class FormCamposFiltroNumero$1 extends KeyAdapter {
  final FormCamposFiltroNumero formulario;
  
  FormCamposFiltroNumero$1(FormCamposFiltroNumero formulario) {
    Objects.requireNonNull(formulario);
    this.formulario = formulario;
  }
  
  public void keyReleased(KeyEvent e) {
    // Enter applies the filter only while the upper field is disabled, which means the form is not
    // in ENTRE mode.
    if (e.getKeyCode() == KeyEvent.VK_ENTER && this.formulario.getAcaoAplicarFiltro() != null && 
      !this.formulario.getTxtNumeroAte().isEnabled())
      this.formulario.getAcaoAplicarFiltro().actionPerformed(null); 
  }
}
