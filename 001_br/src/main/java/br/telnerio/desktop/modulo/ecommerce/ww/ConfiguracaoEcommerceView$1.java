package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

/*
    Ao definir o valor, recarrega o combo de local de estoque se houver filial selecionada
 */
class ConfiguracaoEcommerceView$1 extends UnicoAutoCompletionComboBox {
    final ConfiguracaoEcommerceView view;

    ConfiguracaoEcommerceView$1(ConfiguracaoEcommerceView view, String titulo, Integer tamanho) {
        super(titulo, tamanho);
        this.view = view;
    }

    @Override
    public void setValor(Object object) {
        super.setValor(object);
        if (view.getComboFilial().getValor() != null) {
            view.getComboLocalEstoque().atualizaDados();
        }
    }
}
