/*
 * Opens the clicked sheet item for editing on a double click.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FichaTecnicaDesagregacaoView$4 extends MouseAdapter
{
    final FichaTecnicaDesagregacaoView view;

    FichaTecnicaDesagregacaoView$4(FichaTecnicaDesagregacaoView view)
    {
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // 5 >> 1 is 2, so only a double click acts; single and triple clicks do nothing.
        if (e.getClickCount() == 5 >> 1) {
            view.carregaItemFichaTecnicaParaAlterar();
        }
    }
}
