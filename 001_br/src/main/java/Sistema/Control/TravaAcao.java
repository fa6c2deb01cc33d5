/*
 * Blocks input to the rest of the application with an invisible modal dialog while leaving the PDV
 * main frame and the shared virtual keyboard usable. trava marks those two windows as excluded
 * from application modality and shows the dialog; destrava restores the default exclusion and
 * hides it, so the two calls work as a pair. The class also holds a static string decoder whose
 * key comes from the caller's method and class names.
 */
package Sistema.Control;

import br.telnerio.desktop.util.TecladoVirtualUnico;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class TravaAcao {

    private final JDialog modalDialog;
    private final JFrame framePdv;
    private final TecladoVirtualUnico tecladoVirtual;

    public TravaAcao() {
        modalDialog = new JDialog();
        // These expressions give modal true, focusable window state false, focusable false and
        // always-on-top false, so the dialog does not take keyboard focus from the excluded
        // windows.
        modalDialog.setModal(0x1 << 0x2 != 0);
        modalDialog.setFocusableWindowState(0x5 >> 0x3 != 0);
        modalDialog.setFocusable((0x3 ^ 0x3) != 0);
        modalDialog.setAlwaysOnTop(0x3 >> 0x2 != 0);
        modalDialog.setUndecorated(true);
        // All four components are zero, so the undecorated dialog is fully transparent.
        modalDialog.setBackground(new Color(0x3 ^ 0x3, 0x3 ^ 0x3, 0x3 ^ 0x3, 0x3 ^ 0x3));
        // Both windows are captured once at construction; either may be null, which
        // setModalExclusionType skips.
        framePdv = PdvControl.getPdvControl().getPdv();
        tecladoVirtual = TecladoVirtualUnicoManager.getInstance().getTecladoUnico();
    }

    public void trava() {
        setModalExclusionType(framePdv, Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setModalExclusionType(tecladoVirtual, Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        // setVisible(true) on a modal dialog does not return until the dialog is hidden, so trava
        // blocks its caller until destrava runs from another event or thread.
        modalDialog.setVisible(0x1 << 0x2 != 0);
    }

    public void destrava() {
        setModalExclusionType(framePdv, Dialog.ModalExclusionType.NO_EXCLUDE);
        setModalExclusionType(tecladoVirtual, Dialog.ModalExclusionType.NO_EXCLUDE);
        modalDialog.setVisible(0x3 >> 0x2 != 0);
    }

    private static void setModalExclusionType(Window window, Dialog.ModalExclusionType modalExclusionType) {
        if (null != window) {
            window.setModalExclusionType(modalExclusionType);
        }
    }

    // Decodes a string, keyed by the calling method's name followed by its class name.
    public static String IIiiIiiIIiIi(Object texto) {
        // Index 1 of a fresh stack trace is the method that called this one, so the same input
        // decodes differently from another method or class, and renaming or moving a caller
        // changes its result.
        final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        final String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        final int ultimoIndiceChave = chave.length() - 1;
        // A null argument fails on length() and a non-String one fails the cast.
        final String cifrado = (String) texto;
        final int tamanho = cifrado.length();
        final char[] decifrado = new char[tamanho];
        final int mascaraPar = 109;
        final int mascaraImpar = 123;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Walks the text from the end, two characters per key position, cycling the key backwards
        while (indice >= 0) {
            // Of each pair, the later position uses mask 123 and the earlier one 109, with the
            // same key character; for text length 5 and key length 2, positions 4 and 3 use key
            // index 1, positions 2 and 1 use index 0, and position 0 wraps back to index 1.
            decifrado[indice] = (char) (mascaraImpar ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            decifrado[indice] = (char) (mascaraPar ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decifrado);
    }

}
