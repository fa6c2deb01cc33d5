package br.telnerio.desktop;

import java.util.Objects;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Valida o campo ao sair dele, impedindo a saída quando inválido, salvo se permitido
 */
class ValidacaoInputVerifier extends InputVerifier {
    final UnicoPasswordField campo;

    ValidacaoInputVerifier(UnicoPasswordField campo) {
        super();

        this.campo = Objects.requireNonNull(campo);
    }

    @Override
    public boolean verify(final JComponent input) {
        boolean valido = campo.validar(((JTextField) input).getText());
        return campo.permiteSairCampoQuandoInvalido ? true : valido;
    }

}
