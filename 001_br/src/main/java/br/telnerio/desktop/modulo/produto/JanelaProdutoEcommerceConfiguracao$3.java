/*
 * Enum combo of Mercado Livre warranty types that calls configurarCamposGarantia after every
 * setValor, so the warranty fields follow changes made in code as well.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.desktop.UnicoEnumComboBox;

class JanelaProdutoEcommerceConfiguracao$3
    extends UnicoEnumComboBox<TipoGarantiaMercadoLivre> {
    final JanelaProdutoEcommerceConfiguracao configuracao;

    JanelaProdutoEcommerceConfiguracao$3(JanelaProdutoEcommerceConfiguracao produtoEcommerceConfiguracao, Class           aenum, String tooltip) {
        super(aenum, tooltip);
        configuracao = produtoEcommerceConfiguracao;
    }

    @Override
    public void setValor(final Object valor) {
        super.setValor(valor);
        // Runs after super.setValor, so configurarCamposGarantia sees the new value.
        configuracao.configurarCamposGarantia();
    }
}
