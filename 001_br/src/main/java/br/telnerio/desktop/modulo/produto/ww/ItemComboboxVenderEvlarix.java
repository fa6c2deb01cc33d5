package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.desktop.UnicoTreeComboboxItemListener;

import java.awt.event.ItemEvent;
import java.util.Objects;

/**
 * Item listener that controls the vender no evlarix combo
 */
class ItemComboboxVenderEvlarix extends UnicoTreeComboboxItemListener {

    private final JanelaAlterarProdutosEmMassa janela;

    ItemComboboxVenderEvlarix(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    /**
     * Selecting an item forces vender no evlarix to SIM and locks it. Deselecting only unlocks it
     * and keeps the SIM value.
     */
    @Override
    public void itemSelecionado(ItemEvent evt) {
        janela.getChkVenderNoEvlarix().setSelectedItem(EnumSimNao.SIM);
        janela.getChkVenderNoEvlarix().setEnabled(false);
    }

    @Override
    public void itemDeselecionado(ItemEvent arg0) {
        janela.getChkVenderNoEvlarix().setEnabled(true);
    }
}
