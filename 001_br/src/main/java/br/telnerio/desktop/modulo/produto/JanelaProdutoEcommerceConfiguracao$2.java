/*
 * Double-click handler that triggers the Mercado Livre ad edit button through doClick, so the
 * button's own action runs.
 */
package br.telnerio.desktop.modulo.produto;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JanelaProdutoEcommerceConfiguracao$2
    extends MouseAdapter {
    final JanelaProdutoEcommerceConfiguracao configuracao;

    JanelaProdutoEcommerceConfiguracao$2(JanelaProdutoEcommerceConfiguracao produtoEcommerceConfiguracao) {
        super();
        configuracao = produtoEcommerceConfiguracao;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        // Requires exactly two clicks; a third click in the same sequence does nothing.
        if (e.getClickCount() == 2) {
            configuracao.getBtnAnuncioMercadoLivreAlterar().doClick();
        }
    }
}
