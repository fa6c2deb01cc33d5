package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Remembers the branch combo's value on focus gain. On focus loss, when the view's isFilial flag
 * is set and the value is empty or different, it swaps the stock location combo's loader for one
 * that queries by branch.
 */
class ConfiguracaoEcommerceView$2 extends FocusAdapter {

    private Object valorAntigo = null;
    final ConfiguracaoEcommerceView view;

    ConfiguracaoEcommerceView$2(ConfiguracaoEcommerceView view) {
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e) {
        valorAntigo = view.comboFilial.getValor();
    }

    @Override
    public void focusLost(FocusEvent e) {
        Object valorComboFilial = view.getComboFilial().getValor();
        if (view.isFilial) {
            // filial alterada: os locais de estoque passam a ser carregados pela filial escolhida
            if (valorComboFilial == null || !valorComboFilial.equals((valorAntigo))) {
                // The lambda reads the branch combo when the loader runs, not when focus is lost,
                // so later changes are seen.
                view.getComboLocalEstoque().setCarregarComboboxListener(() -> LocalEstoqueRN.getInstance().getComboPorFilial(view.sessao, view.getComboFilial().getValorLong(), false));
            }
        }
    }
}
