/*
 * Shows and hides the shared virtual keyboard as a TextAreaInput gains and loses focus. On focus
 * it passes the field's on-screen position, so the keyboard can be placed near the field.
 */
package Sistema.Componentes;

import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class TextAreaInput$1 extends FocusAdapter {
   final TextAreaInput outer;

   TextAreaInput$1(TextAreaInput input) {
      Objects.requireNonNull(input);
      this.outer = input;
      super();
   }

   public void focusGained(FocusEvent e) {
      // The location comes from the outer field through its eu reference. A component that has
      // just gained focus is showing, so getLocationOnScreen can be read here.
      TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true, this.outer.eu.getLocationOnScreen(), 0);
   }

   public void focusLost(FocusEvent e) {
      TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
   }
}
