/*
 * Focus listener on the cfop movement combo that stores the selected index when focus arrives and
 * asks the window to recompute the cfop per filial if the index differs when focus leaves.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Controls the lost focus on the cfop movement field
 */
    class FocoMovimentoCfop extends FocusAdapter {

        /**
         * Index of the movement combo as it stood at focus gain; focusLost compares the current
         * index against it.
         */
        Integer valor = null;

        private final JanelaAlterarProdutosEmMassa janela;

        FocoMovimentoCfop(JanelaAlterarProdutosEmMassa janela) {
            this.janela = Objects.requireNonNull(janela);
        }

        @Override
        public void focusGained(FocusEvent arg0) {
            valor = janela.comboMovimentoCfop.getSelectedIndex();
        }

        @Override
        public void focusLost(FocusEvent arg0) {
            // Any index change, including to or from -1 for no selection, triggers the
            // recomputation.
            if (valor != janela.comboMovimentoCfop.getSelectedIndex()) {
                janela.atulizarCfopPorFilial();
            }
        }

    }
