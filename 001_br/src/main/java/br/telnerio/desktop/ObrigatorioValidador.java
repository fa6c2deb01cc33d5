/*
 * Rejects a null or empty value when the password field is required, throwing a user-message
 * exception that the field's validar catches to record the error and skip later validators.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;

import java.util.Objects;

class ObrigatorioValidador implements UnicoValidadorListener {

    final UnicoPasswordField campo;

    ObrigatorioValidador(UnicoPasswordField campo) {
        super();

        this.campo = Objects.requireNonNull(campo);
    }

    @Override
    public void validaCampo(final UnicoFormComponent campo, final String valor) throws UnicoMensagemUsuarioException {
        // Uses the stored field, not the campo argument; a value of only spaces is not empty and
        // passes.
        if (this.campo.isObrigatorio() && (valor == null || valor.equalsIgnoreCase(""))) {
            throw new UnicoMensagemUsuarioException(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    WrapLayout.IIiiIiiiiIIii("") + this.campo.getMsgObrigatorio()
                            + ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }

    }
}
