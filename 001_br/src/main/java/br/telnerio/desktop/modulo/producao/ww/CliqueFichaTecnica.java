/*
 * Mouse listener that acts only on double clicks, forwarding them to the shared FichaTecnicaView's
 * carregaItemFichaTecnicaParaAlterar; single clicks do nothing.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class CliqueFichaTecnica extends MouseAdapter {

    final FichaTecnicaView fichaTecnicaView;

    CliqueFichaTecnica(final FichaTecnicaView fichaTecnicaView) {
        super();
        // A null view is rejected here, so a mistake fails at construction rather than on the
        // first click.
        this.fichaTecnicaView = Objects.requireNonNull(fichaTecnicaView);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Clique duplo na linha edita o registro.
        if (e.getClickCount() == 2) {
            fichaTecnicaView.carregaItemFichaTecnicaParaAlterar();
        }
    }
}
