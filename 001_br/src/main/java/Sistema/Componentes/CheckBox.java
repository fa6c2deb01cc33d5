/*
 * Provides a transparent, theme-coloured check box whose key handling moves focus between fields
 * and forwards function and control keys to the current POS action.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.CancelaOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.KeyPressedKeyListener;

import java.awt.Color;

import javax.swing.JCheckBox;

import evdemex.AparenciaEvdeMex;

public class CheckBox extends JCheckBox {
   /**
    * This constructor applies no styling and installs no key listener.
    */
   public CheckBox() {
   }

   public CheckBox(String texto) {
      super(texto);
      this.setOpaque((2 & 5) != 0);
      this.setBackground(new Color(2 & 5, (4 ^ 5) != 0));
      this.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
      this.addKeyListener((KeyPressedKeyListener)(e -> {
         try {
            int key = e.getKeyCode();
            // Enter (10) or Down (40) moves focus forward; Up (38) moves it back.
            if (key == (0x4e & 0x3b) || key == (0x2c & 0x7b)) {
               ((CheckBox)e.getSource()).transferFocus();
               return;
            }

            if (key == (0x77 & 0x2e)) {
               ((CheckBox)e.getSource()).transferFocusBackward();
               return;
            }

            if (key >= (0x75 & 0x7a) && key <= (0x7b & 0x7f)) {
               // F1–F12 (112–123) become function numbers 1–12 by subtracting 111.
               PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoFuncao(key - (0x7f & 0x6f));
               return;
            }

            // Escape (27) goes to the control handler; user-message exceptions from either handler
            // are logged rather than rethrown.
            if (key == (0x5f & 0x3b)) {
               PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoControle(key);
               return;
            }
         } catch (UnicoMensagemUsuarioException ex) {
            PdvControl.getPdvControl().getLog().escreveErro(CancelaOperacao.IIiiIiiIIiIi(""), ex);
         }
      }));
   }
}
