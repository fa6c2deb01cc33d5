/*
 * Mouse-enter listener that moves focus away from btnCategoriaEcommerceOk whenever the pointer
 * enters the component it is attached to.
 */
package br.telnerio.desktop.modulo.produto;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JanelaProdutoEcommerceConfiguracao$4
    extends MouseAdapter {
    final JanelaProdutoEcommerceConfiguracao configuracao;

    JanelaProdutoEcommerceConfiguracao$4(JanelaProdutoEcommerceConfiguracao produtoEcommerceConfiguracao) {
        super();
        configuracao = produtoEcommerceConfiguracao;
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        // Focus moves to the next component in traversal order before the default handling runs.
        configuracao.btnCategoriaEcommerceOk.transferFocus();
        super.mouseEntered(e);
    }
}
