/*
 * Transparent JLabel whose text colour comes from the theme's label colour.
 */
package Sistema.Componentes;

import java.awt.Color;

import javax.swing.JLabel;

import evdemex.AparenciaEvdeMex;

public class Label extends JLabel {
	public Label() {
		this(null);
	}

	public Label(String text) {
		super(text);
		setOpaque(false);
		setBackground(new Color(0, true));
		setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
	}
}
