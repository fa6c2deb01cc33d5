/*
 * Reads a CPF through the TEF port on a background task, then shows it in an information dialog or
 * shows the task's error.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefDoInBackground;
import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.domain.port.Tef;

import java.util.concurrent.atomic.AtomicBoolean;

import static unnamed.Texts.texto;

public class TefCpfView {
    private final Tef tef;

    public TefCpfView(Tef tef) {
        this.tef = tef;
    }

    public void cpf() {
        // The same flag is given to the background task and to getCpf, so both see one shared
        // cancellation state.
        AtomicBoolean cancelar = new AtomicBoolean();
        TefDoInBackground<String> doInBackground = new TefDoInBackground<>(
            cancelar, texto(""));
        doInBackground.exec(view -> tef.getCpf(cancelar));
        if (doInBackground.getErro() != null) {
            TefOptionPane.erroSwingWorker(doInBackground.getErro(), "");
        } else {
            // The returned text is rewritten with a regular expression before it is shown.
            String cpf = doInBackground.getRetorno().replaceAll(
                texto(""),
                texto(""));
            // Inserting at index 0 of an empty builder puts the prefix before the CPF.
            TefOptionPane.info(new StringBuilder().insert(0, texto("")).append(cpf).toString());
        }
    }
}
