package br.telnerio.desktop.modulo.ecommerce.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only a click counted as exactly two opens the financial transaction for editing. Single clicks
 * and further clicks of the same burst are ignored.
 */
class ConfiguracaoEcommerceView$5 extends MouseAdapter {
    final ConfiguracaoEcommerceView view;

    ConfiguracaoEcommerceView$5(ConfiguracaoEcommerceView view) {
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            view.alterarTransacaoFinanceira();
        }
    }
}
