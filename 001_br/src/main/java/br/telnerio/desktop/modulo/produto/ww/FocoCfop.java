/*
 * Focus listener on the cfop combo that remembers its value when focus arrives and, if focus
 * leaves with a different value, looks up that natureza de operação in CacheSistema and passes it
 * to the window to refresh the cfop code.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.CacheSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Updates the cfop code when the selected cfop changes
 */
class FocoCfop extends FocusAdapter {

    private final JanelaAlterarProdutosEmMassa janela;
    /**
     * Holds the value seen at focus gain; focusGained overwrites this starting value before a
     * normal focus loss compares it.
     */
    private Long valorAnterior = 2L;

    FocoCfop(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void focusGained(FocusEvent e) {
        valorAnterior = janela.comboCfop.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent e) {
        Long valorNovo = janela.comboCfop.getValorLong();
        // A null previous value always triggers the refresh, even when the new value is also null.
        if (valorAnterior == null || !valorAnterior.equals(valorNovo)) {
            janela.atualizarCodigoCfopPorFilial(CacheSistema.getInstance().getNaturezaOperacao(valorNovo));
        }
    }

}
