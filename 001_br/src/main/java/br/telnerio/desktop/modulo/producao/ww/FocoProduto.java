/*
 * Focus listener that, on permanent focus loss, passes the current value of the view's editProduto
 * to the view's carregaItem.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class FocoProduto extends FocusAdapter {

    final FichaTecnicaView fichaTecnicaView;

    FocoProduto(final FichaTecnicaView fichaTecnicaView) {
        super();
        this.fichaTecnicaView = Objects.requireNonNull(fichaTecnicaView);
    }

    @Override
    public void focusLost(FocusEvent fe) {
        super.focusLost(fe);
        // Temporary losses, such as another window activating, are skipped, so no reload happens
        // while the field is still in use.
        if (!fe.isTemporary()) {
            this.fichaTecnicaView.carregaItem(this.fichaTecnicaView.editProduto.getValor());
        }
    }
}
