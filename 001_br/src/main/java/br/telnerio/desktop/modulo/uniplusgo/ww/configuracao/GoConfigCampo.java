/*
 * Pairs a configuration key, a label and a Swing component, and passes the component and key to
 * PdvConfComponentBinder to bind or write against a PdvConfModel. getTextoBusca builds lower-cased
 * search text from the label, checkbox text and key. The static helpers cast or transform strings.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.desktop.UnicoCheckBox;

import javax.swing.JComponent;

import evdemex.pdvconf.model.PdvConfModel;
import evdemex.view.pdvconf.PdvConfComponentBinder;

public class GoConfigCampo {

    private final String chave;
    private final String rotulo;
    private final JComponent componente;

    public GoConfigCampo(String chave, String rotulo, JComponent componente) {
        this.chave = chave;
        this.rotulo = rotulo;
        this.componente = componente;
    }

    public String getChave() {
        return chave;
    }

    public String getRotulo() {
        return rotulo;
    }

    public JComponent getComponente() {
        return componente;
    }

    /**
     * Order is label plus a separator, then checkbox text plus a separator when the component is a
     * UnicoCheckBox, then the key. A null label is skipped, but a null key appends "null".
     * Lowercasing uses the default locale.
     */
    public String getTextoBusca() {
        StringBuilder builder = new StringBuilder();
        if (rotulo != null) {
            builder.append(rotulo).append((char)(0x78 & 0x27));
        }
        if (componente instanceof UnicoCheckBox) {
            builder.append(((UnicoCheckBox)componente).getText()).append((char)(0x32 & 0x6d));
        }
        builder.append(chave);
        return builder.toString().toLowerCase();
    }

    public void bind(PdvConfModel model) {
        PdvConfComponentBinder.bind(componente, chave, model);
    }

    public void gravar(PdvConfModel model) {
        PdvConfComponentBinder.gravar(componente, chave, model);
    }

    // XORs the characters from the end backwards, alternating between two keys
    public static String decodeText(Object value) {
        // A non-String value throws ClassCastException and null throws NullPointerException.
        char[] chars = ((String) value).toCharArray();
        int evenKey = 5 >> 1 << -(-3) ^ -(-3);
        int oddKey = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) ^ -(-5)) << -(-1);
        // 5 >> 2 is 1, so the walk starts at the last index; an empty string skips the loop.
        int index = chars.length - (5 >> 2);
        while (index >= 0) {
            chars[index] = (char) (chars[index--] ^ evenKey);
            // For an odd length the final character takes only the first key, and this exit stops
            // before the second.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (chars[index--] ^ oddKey);
        }
        return new String(chars);
    }

    public static String IIiiIiiiiIIii(Object texto) {
        // Only a cast: null passes through and a non-String throws ClassCastException; decodificar
        // behaves the same.
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
