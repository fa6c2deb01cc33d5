package br.telnerio.desktop.modulo.ecommerce.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On hover, focus is moved to the component after the OK button, so the focused field loses focus
 * before a click.
 */
class ConfiguracaoEcommerceView$4 extends MouseAdapter {
    final ConfiguracaoEcommerceView view;

    ConfiguracaoEcommerceView$4(ConfiguracaoEcommerceView view) {
        this.view = view;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        view.btnPanelFilialEstoqueOk.transferFocus();
        super.mouseEntered(e);
    }
}
