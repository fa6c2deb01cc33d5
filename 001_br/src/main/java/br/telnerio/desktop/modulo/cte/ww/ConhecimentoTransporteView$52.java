/*
 * Key listener that lets a typed character through only when, as a one-character string, it occurs
 * in the string returned by MetaVendasFaixaView.IIiiIiiiiIIii. Otherwise it consumes the event.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConhecimentoTransporteView$52 extends KeyAdapter
{
    ConhecimentoTransporteView$52(ConhecimentoTransporteView view) {
    }
    
    @Override
    public void keyTyped(final KeyEvent ke) {
        // Discards typed characters outside the allowed set
        if (MetaVendasFaixaView.IIiiIiiiiIIii("").contains(String.valueOf(ke.getKeyChar()))) {
            super.keyPressed(ke);
        }
        else {
            ke.consume();
        }
    }
}
