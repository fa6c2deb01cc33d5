/*
 * Mirrors keyboard focus on a password field into the status bar and virtual keyboard: gaining
 * focus shows the error or hint and the character count, while losing focus clears both and
 * disables the keyboard.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class FocoListener implements FocusListener {

    final String dica;
    final UnicoPasswordField campo;

    FocoListener(UnicoPasswordField campo, String dica) {
        super();

        this.dica = dica;
        this.campo = Objects.requireNonNull(campo);
    }

    @Override
    public void focusGained(final FocusEvent fe) {
        // A pending error from the last validation wins over the hint while the field is focused.
        if (campo.dicaErro == null) {
            UnicoStatusBar.setDica(dica);
        } else {
            UnicoStatusBar.setErro(campo.dicaErro);
        }
        campo.mostraTamanho();
        TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(fe.getComponent());
    }

    @Override
    public void focusLost(final FocusEvent fe) {
        UnicoStatusBar.setDica("");
        UnicoStatusBar.setTamanho("");
        TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
    }

}
