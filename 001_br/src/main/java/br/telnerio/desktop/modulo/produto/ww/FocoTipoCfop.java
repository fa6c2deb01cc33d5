/*
 * Focus listener on the cfop type combo that keeps the selected index from focus gain and asks the
 * window to recompute the cfop per filial when focus leaves on another index.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Controls the lost focus on the cfop type field
 */
    class FocoTipoCfop extends FocusAdapter {

        /**
         * Index of the type combo captured at focus gain, used as the baseline in focusLost.
         */
        Integer valor = null;

        private final JanelaAlterarProdutosEmMassa janela;

        FocoTipoCfop(JanelaAlterarProdutosEmMassa janela) {
            this.janela = Objects.requireNonNull(janela);
        }

        @Override
        public void focusGained(FocusEvent arg0) {
            valor = janela.comboTipoCfop.getSelectedIndex();
        }

        @Override
        public void focusLost(FocusEvent arg0) {
            // Leaving with the same index does nothing; any other index, e.g. 0 to 2, refreshes
            // the cfop.
            if (valor != janela.comboTipoCfop.getSelectedIndex()) {
                janela.atulizarCfopPorFilial();
            }
        }

    }
