/*
 * Focus listener that regenerates the fixed observation when the choice in comboResponsavelSeguro
 * differs between focus gain and loss.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.domain.pojo.enuns.conhecimento.ResponsavelSeguro;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$24 implements FocusListener
{
    private ResponsavelSeguro responsavelSeguro;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$24(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.responsavelSeguro = this.view.comboResponsavelSeguro.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // The enum values are compared with equals. A null captured choice always regenerates,
        // even if the combo is still empty.
        if (this.responsavelSeguro == null || !this.responsavelSeguro.equals(this.view.comboResponsavelSeguro.getValor())) {
            this.view.gerarObservacaoFixa();
        }
    }
}
