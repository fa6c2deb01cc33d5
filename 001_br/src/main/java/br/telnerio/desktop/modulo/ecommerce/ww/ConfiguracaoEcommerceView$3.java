package br.telnerio.desktop.modulo.ecommerce.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Remembers the panel branch combo's value on focus gain. On focus loss, it reloads the panel
 * stock combo only when the new value is non-null and differs from the remembered one.
 */
class ConfiguracaoEcommerceView$3 extends FocusAdapter {

    private Object valorAntigo = null;
    final ConfiguracaoEcommerceView view;

    ConfiguracaoEcommerceView$3(ConfiguracaoEcommerceView view) {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e) {
        valorAntigo = view.comboPanelFilial.getValor();
    }

    @Override
    public void focusLost(FocusEvent e) {
        Object valorComboFilial = view.getComboPanelFilial().getValor();
        // Clearing the combo reloads nothing.
        if (view.getComboPanelFilial().getValor() != null) {
            if (!valorComboFilial.equals(valorAntigo)) {
                view.getComboPanelEstoque().atualizaDados();
            }
        }
    }
}
