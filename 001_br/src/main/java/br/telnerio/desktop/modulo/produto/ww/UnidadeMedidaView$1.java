/*
 * Listens for text changes in the view's decimal-places field and enables the whole-sale gourmet
 * checkbox only when the value is above zero.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.DocumentChangeAdapter;

import java.math.BigDecimal;

class UnidadeMedidaView$1 extends DocumentChangeAdapter {

    final UnidadeMedidaView view;

    UnidadeMedidaView$1(final UnidadeMedidaView unidadeMedidaview) {
        super();
        view = unidadeMedidaview;
    }

    protected void changed() {
        final BigDecimal casasDecimais = view.txtCasasDecimais.getValor();
        // Empty (null) or zero disables the checkbox. For example, "0" disables it and "2" enables
        // it.
        final boolean habilitar = casasDecimais != null && casasDecimais.compareTo(BigDecimal.ZERO) > 0;
        view.getChkVendaInteiraGourmet().setEnabled(habilitar);
    }
}
