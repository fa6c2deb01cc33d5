/*
 * Focus listener on the filial cfop combo that remembers the filial id at focus gain and triggers
 * the window's per-filial cfop recomputation on focus loss when a different filial is chosen.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Controls the focus lost on the filial cfop field
 */
class FocoFilialCfop extends FocusAdapter {

    private final JanelaAlterarProdutosEmMassa janela;

    Long ultimoId = null;

    FocoFilialCfop(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }


    @Override
    public void focusGained(FocusEvent arg0) {
        ultimoId = janela.comboFilialCfop.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent arg0) {

        // A null current selection never triggers the recomputation, while a previous null
        // followed by a non-null id does; e.g. null to 5 refreshes, 5 to null does not.
        if (janela.comboFilialCfop.getValorLong() != null
                && !janela.comboFilialCfop.getValorLong().equals(ultimoId)) {

            janela.atulizarCfopPorFilial();


        }
    }
}
