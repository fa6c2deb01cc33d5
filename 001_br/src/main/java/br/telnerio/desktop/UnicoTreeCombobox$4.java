/*
 * Input verifier on the editor text field. It always runs the combo's validators, which record any
 * error and repaint. It blocks leaving the field only when permiteSairCampoQuandoInvalido is
 * false, which is not the default.
 */
package br.telnerio.desktop;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

class UnicoTreeCombobox$4 extends InputVerifier {
    final UnicoTreeCombobox combobox;

    UnicoTreeCombobox$4(UnicoTreeCombobox combobox) {
        super();
        this.combobox = combobox;
    }

    @Override
    public boolean verify(JComponent component) {
        JTextField textField = (JTextField) component;

        boolean valido = combobox.validar(textField.getText());
        if (!combobox.permiteSairCampoQuandoInvalido) {
            return valido;
        } else {
            return true;
        }
    }
}
