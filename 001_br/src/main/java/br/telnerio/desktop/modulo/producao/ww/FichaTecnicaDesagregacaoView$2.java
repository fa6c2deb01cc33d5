/*
 * Reloads the item entry from the product field each time it loses focus permanently; temporary
 * losses such as window switches are ignored.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FichaTecnicaDesagregacaoView$2 extends FocusAdapter
{
    final FichaTecnicaDesagregacaoView view;

    FichaTecnicaDesagregacaoView$2(FichaTecnicaDesagregacaoView view)
    {
        this.view = view;
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        super.focusLost(e);
        if (!e.isTemporary()) {
            view.carregaItem(view.editProduto.getValor());
        }
    }
}
