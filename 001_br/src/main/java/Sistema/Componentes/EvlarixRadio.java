/*
 * Radio button showing the given text without a background, in the FontePdv.NEGRITO_14 font with
 * black text.
 */
package Sistema.Componentes;

import Sistema.Util.FontePdv;

import java.awt.Color;

import javax.swing.JRadioButton;

public class EvlarixRadio extends JRadioButton {

	
	private static final Color textColor = Color.black;

	public EvlarixRadio(String texto, int alinhamento) {
		EvlarixRadio botaoTmp = this;
		botaoTmp.setText(texto);
		botaoTmp.setOpaque(false);
		botaoTmp.setFont(FontePdv.NEGRITO_14);
		botaoTmp.setForeground(textColor);
	}

}
