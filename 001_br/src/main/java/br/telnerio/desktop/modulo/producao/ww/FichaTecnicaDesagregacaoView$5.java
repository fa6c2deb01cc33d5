/*
 * Recalculates the validation total when the gross base price field loses focus with a value that
 * differs from the one it had when focus arrived.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class FichaTecnicaDesagregacaoView$5 extends FocusAdapter
{
    private BigDecimal precoAnterior;
    final FichaTecnicaDesagregacaoView view;

    FichaTecnicaDesagregacaoView$5(FichaTecnicaDesagregacaoView view)
    {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        super.focusGained(e);
        this.precoAnterior = view.editPrecoBaseBrutoValidacao.getValor();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        super.focusLost(e);
        // A null previous price always counts as a change.
        if (precoAnterior == null || precoAnterior.compareTo(view.editPrecoBaseBrutoValidacao.getValor()) != 0) {
            // The total is 100 times the price at scale 5 >> 1 = 2, rounded HALF_EVEN. A price of
            // 0.123456 gives 12.3456, stored as 12.35. The item validation fields are then
            // refreshed.
            view.getEditValorTotalValidacao().setValor(Util.CEM.multiply(view.editPrecoBaseBrutoValidacao.getValor()).setScale(5 >> 1, RoundingMode.HALF_EVEN));
            view.atualizaCamposParaValidacaoItens();
        }
    }
}
