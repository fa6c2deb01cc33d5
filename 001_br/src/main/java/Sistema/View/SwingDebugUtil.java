/*
 * Holds static Swing helpers. enableFocusDebug registers a focus listener that marks the focus
 * owner and the previous owner with coloured borders. decodificar turns an encoded text into a
 * plain string. The other two helpers simply cast their argument to String.
 */
package Sistema.View;

import Sistema.RN.ComprovanteContraVale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class SwingDebugUtil {

	/**
	 * Desenha uma borda vermelha no componente que recebe o foco do teclado e uma
	 * borda verde no componente que tinha o foco anteriormente.
	 */
	public static void enableFocusDebug() {
		// The listener keeps the last highlighted component between events. Only the newest focus
		// owner gets the red border, and the previous one is switched to green.
		final PropertyChangeListener lsForColor = new PropertyChangeListener() {

			private final Border CURRENT_BORDER = BorderFactory.createLineBorder(Color.RED, -(-0x2));
			private final Border LAST_BORDER = BorderFactory.createLineBorder(Color.GREEN, 0x5 >> 1);
			private JComponent lastComponent;

			public void propertyChange(PropertyChangeEvent evt) {

				Object nv = evt.getNewValue();

				// The instanceof test already rejects null, so non-JComponent values such as
				// windows are ignored.
				if (nv != null && nv instanceof JComponent) {
					JComponent currentComp = ((JComponent) nv);
					currentComp.setBorder(CURRENT_BORDER);

					// A component with zero width or height would not show its border, so it is
					// given a fixed square preferred size.
					if (currentComp.getPreferredSize().width == 0 || currentComp.getPreferredSize().height == 0) {
						currentComp.setPreferredSize(new Dimension(0x74 & 0x6f, 0x74 & 0x6f));
					}

					if (lastComponent != null) {
						lastComponent.setBorder(LAST_BORDER);
					}
					lastComponent = currentComp;
				}
			}

		};

		// Registers for a single named property on the current keyboard focus manager. The
		// listener is never removed.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(ComprovanteContraVale.decodificar(""), lsForColor);
	}

	/**
	 * Decodifica um texto percorrendo-o do fim para o início e aplicando XOR
	 * alternadamente com duas chaves.
	 */
	public static String decodificar(Object codificado) {
		// The cast fails for non-String input, and a null text throws on length(). Keys alternate
		// from the end: for a length-3 text, indices 2 and 0 use 0x0f and index 1 uses 0x6e.
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] decodificado = new char[tamanho];
		int indice = tamanho - 1;
		while (indice >= 0) {
			decodificado[indice] = (char) (texto.charAt(indice) ^ 0x0f);
			indice--;
			if (indice < 0) {
				break;
			}
			decodificado[indice] = (char) (texto.charAt(indice) ^ 0x6e);
			indice--;
		}
		return new String(decodificado);
	}

	/**
	 * Returns its argument cast to String unchanged, with no decoding.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
