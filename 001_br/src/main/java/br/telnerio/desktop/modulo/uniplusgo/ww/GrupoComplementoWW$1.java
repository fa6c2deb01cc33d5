/*
 * Handles the reuse button of GrupoComplementoWW. After assertIdItem confirms an item is set, it
 * opens a ReutilizarGrupoComplementoJanela for idItem and reads the choice once setVisible
 * returns. It then passes the chosen group to reutilizarGrupo, which links the group to the
 * current item.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class GrupoComplementoWW$1 implements ActionListener {

    final GrupoComplementoWW ww;

    GrupoComplementoWW$1(GrupoComplementoWW ww) {
        Objects.requireNonNull(ww);
        this.ww = ww;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ww.assertIdItem();
            ReutilizarGrupoComplementoJanela d = new ReutilizarGrupoComplementoJanela(ww.idItem);
            d.setVisible(true);
            // Cancelling the dialog, or picking no group (null or zero id), ends the action
            // without linking anything.
            if (!d.isOk()) {
                return;
            }
            Long idGrupoComplemento = d.getComboGrupo().getValorLong();
            if (Util.longNullOuZero(idGrupoComplemento)) {
                return;
            }
            ww.reutilizarGrupo(idGrupoComplemento);
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
