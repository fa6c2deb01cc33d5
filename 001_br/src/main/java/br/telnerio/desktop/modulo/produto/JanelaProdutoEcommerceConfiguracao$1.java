/*
 * Focus listener for the Mercado Livre category combo of JanelaProdutoEcommerceConfiguracao. It
 * remembers the value when focus arrives; when focus leaves, it clears the attribute table if the
 * combo is empty, or reloads the attributes only if the category id changed.
 */
package br.telnerio.desktop.modulo.produto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class JanelaProdutoEcommerceConfiguracao$1
    extends FocusAdapter {

    private Long ultimoID;
    final JanelaProdutoEcommerceConfiguracao configuracao;

    JanelaProdutoEcommerceConfiguracao$1(JanelaProdutoEcommerceConfiguracao configuracao) {
        super();
        this.configuracao = configuracao;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        ultimoID = configuracao.comboCategoriaMercadoLivre.getValorLong();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        final Long id = configuracao.comboCategoriaMercadoLivre.getValorLong();

        if (id == null) {
            configuracao.getTableAtributoCategoriaMercadoLivre().limpar();
        }
        else {
            // A null ultimoID means the combo was empty on entry, so any chosen id causes a load.
            if ((ultimoID == null) || (!ultimoID.equals(id))) {
                configuracao.carregarAtributosCategoria(id, null);
            }
        }
    }
}
