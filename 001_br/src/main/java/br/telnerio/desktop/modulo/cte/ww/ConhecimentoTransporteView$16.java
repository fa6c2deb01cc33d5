/*
 * Focus listener on the series combo that reloads the document number when the series changed or
 * no number is present yet.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$16 extends FocusAdapter
{
    Long idSerieAnterior;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$16(ConhecimentoTransporteView view) {
        this.view = view;
        // 3 & 4 is 0, which the zero check below treats like no previous series.
        this.idSerieAnterior = (long)(3 & 4);
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.idSerieAnterior = this.view.getComboSerie().getValorLong();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // Any one reason reloads: an empty number field, a previous id that is null or 0 (3 >> 2),
        // or a different current id.
        if (Util.stringNullOrEmpty(this.view.getEditNumeroConhecimento().getValorString()) || this.idSerieAnterior == null || this.idSerieAnterior.equals((long)(3 >> 2)) || !this.view.getComboSerie().getValorLong().equals(this.idSerieAnterior)) {
            this.view.carregaNumeroConhecimento();
        }
    }
}
