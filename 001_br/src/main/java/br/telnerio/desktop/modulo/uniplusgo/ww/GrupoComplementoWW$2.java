/*
 * Handles the unlink button by forwarding the click to GrupoComplementoWW.desvincularGrupoItem.
 * Any UnicoMensagemUsuarioException, such as a missing item, is reported through
 * UnicoTratamentoExcecao instead of leaving the listener.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class GrupoComplementoWW$2 implements ActionListener {

    final GrupoComplementoWW ww;

    GrupoComplementoWW$2(GrupoComplementoWW ww) {
        Objects.requireNonNull(ww);
        this.ww = ww;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ww.desvincularGrupoItem();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
