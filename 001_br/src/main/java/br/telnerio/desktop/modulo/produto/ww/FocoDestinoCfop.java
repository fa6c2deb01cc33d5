/*
 * Focus listener on the cfop destination combo that records the selected index on focus gain and
 * asks the window to recompute the cfop per filial when focus leaves on a different index.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Controls the lost focus on the cfop destiny field
 */
class FocoDestinoCfop extends FocusAdapter {

    /**
     * Selected index captured at focus gain and compared against in focusLost.
     */
    Integer valor = null;

    private final JanelaAlterarProdutosEmMassa janela;

    FocoDestinoCfop(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void focusGained(FocusEvent arg0) {
        valor = janela.comboDestinoCfop.getSelectedIndex();
    }


    @Override
    public void focusLost(FocusEvent arg0) {
        // Any index change triggers the recomputation; leaving with the same index does nothing.
        if (valor != janela.comboDestinoCfop.getSelectedIndex()) {
            janela.atulizarCfopPorFilial();
        }
    }

}
