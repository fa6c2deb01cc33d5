/*
 * Forwards a button's action event to the numeric keypad as a press of the key that was fixed at
 * construction time.
 */
package Sistema.View;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TecladoNumericoPdv$2 implements ActionListener {
  final TecladoNumericoPdv.KEY tecla;
  
  final TecladoNumericoPdv teclado;
  
  TecladoNumericoPdv$2(TecladoNumericoPdv tecladoNumerico, TecladoNumericoPdv.KEY key) {
    this.tecla = key;
    // Fails immediately with NullPointerException when no keypad is given, instead of failing
    // later inside actionPerformed.
    Objects.requireNonNull(tecladoNumerico);
    this.teclado = tecladoNumerico;
  }
  
  public void actionPerformed(ActionEvent e) {
    this.teclado.onKeyPress(this.tecla);
  }
}
