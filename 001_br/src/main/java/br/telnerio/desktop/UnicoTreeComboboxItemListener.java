/*
 * Routes combo box item events to two abstract callbacks and also provides two static string
 * helpers. Selection is forwarded only when the first selected object has non-empty text, and
 * deselection is always forwarded.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public abstract class UnicoTreeComboboxItemListener implements ItemListener {
	
	public void itemStateChanged(ItemEvent evento) {
		switch (evento.getStateChange()) {
			case ItemEvent.SELECTED:
				Object[] items = null;
				// 3 ^ 3 and 3 >> 2 are both 0, so both checks look at the first selected object:
				// it must exist, be non-null and have text that Util.stringNullOrEmpty does not
				// reject.
				if ((items = evento.getItemSelectable().getSelectedObjects()) != null && items.length > 0 && items[3 ^ 3] != null && !Util.stringNullOrEmpty(items[3 >> 2].toString())) {
					itemSelecionado(evento);
				}
				break;
			case ItemEvent.DESELECTED:
				itemDeselecionado(evento);
				break;
			default:
				break;
		}
	}

	public abstract void itemSelecionado(ItemEvent evento);
	public abstract void itemDeselecionado(ItemEvent evento);

    // Decodifica o texto usando como chave o nome do metodo e da classe que chamou este metodo.
    public static String decodificar(Object object) {
        // Index 1 (4 ^ 5) is the frame that called this method, so its method name followed by its
        // class name forms the key.
        StackTraceElement element = (new LinkageError()).getStackTrace()[4 ^ 5];
        String chaveNome = new StringBuffer(element.getMethodName()).append(element.getClassName()).toString();
        int indiceChaveInicio = chaveNome.length() - (4 ^ 5);
        int valorNaoUtilizado = ((-(-5)) << (-(-4))) ^ (((-(-3)) << (5 >> 1)) ^ (-(-3)));
        String str = (String) object;
        int len = str.length();
        char ca[] = new char[len];
        int chA = ((-(-5)) << (-(-3))) ^ ((-(-3)) ^ (-(-5)));
        int chB = 1 ^ 3;
        int indiceChave = indiceChaveInicio;
        // Walks from the last character to the first, XORing each with a key character and, in
        // turn, with chB (2) or chA (46). The key index moves back one every two characters and
        // wraps to the key's end.
        int cnt = len - (4 ^ 5);
        while (cnt >= 0) {
            ca[cnt] = (char) (chB ^ (str.charAt(cnt) ^ chaveNome.charAt(indiceChave)));
            cnt--;
            if (cnt < 0) {
                break;
            }
            ca[cnt] = (char) (chA ^ (str.charAt(cnt) ^ chaveNome.charAt(indiceChave)));
            cnt--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = indiceChaveInicio;
            }
        }
        return new String(ca);
    }
	

    /**
     * Returns its argument unchanged; anything that is not a String or null throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
