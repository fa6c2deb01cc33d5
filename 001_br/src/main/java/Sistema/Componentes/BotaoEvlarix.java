/*
 * A Button set up with a label, an optional font size (12 by default) and an optional action
 * listener, with every constructor passing through to the four-argument one.
 */
package Sistema.Componentes;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class BotaoEvlarix extends Button {

	private static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
	private static final float FONT_SIZE = 12f;

	public BotaoEvlarix(String label) {
		this(label, FONT_SIZE, null);
	}

	public BotaoEvlarix(String label, ActionListener acao) {
		this(label, FONT_SIZE, acao);
	}

	public BotaoEvlarix(String label, float fontSize) {
		this(label, fontSize, null);
	}

	public BotaoEvlarix(String label, float fontSize, ActionListener acao) {
		// Passing false selects Button's themed, custom-painted mode.
		super(false);

		setText(label);
		// Clearing the 90x46 sizes that Button sets lets the layout size the button from its text
		// and the 5-pixel empty border.
		setPreferredSize(null);
		setMinimumSize(null);
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Font novaFonte = getFont().deriveFont(fontSize);
		setFont(novaFonte);

		setCursor(HAND_CURSOR);

		// A null listener is simply not registered.
		if (acao != null) {
			addActionListener(acao);
		}
	}
}
