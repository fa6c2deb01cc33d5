/*
 * Lookup table from OrigemDetalheFluxoCaixa ordinals to the case numbers used when switching on
 * that enum. It lets a switch work from ordinals instead of comparing constants.
 */
package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.modulo.financeiro.fluxocaixa.OrigemDetalheFluxoCaixa;

class FluxoCaixaProjecaoView$9 {
   // Maps OrigemDetalheFluxoCaixa constants to switch case indices
   static final int[] $SwitchMap$br$telnerio$commons$modulo$financeiro$fluxocaixa$OrigemDetalheFluxoCaixa = new int[OrigemDetalheFluxoCaixa.values().length];

   static {
      // Each constant is set in its own try, so a constant missing from the enum at runtime leaves
      // its slot 0 and the others are still filled.
      try {
         $SwitchMap$br$telnerio$commons$modulo$financeiro$fluxocaixa$OrigemDetalheFluxoCaixa[OrigemDetalheFluxoCaixa.TITULO.ordinal()] = 1;
      }
      catch (NoSuchFieldError noSuchFieldError) {
      }
      try {
         $SwitchMap$br$telnerio$commons$modulo$financeiro$fluxocaixa$OrigemDetalheFluxoCaixa[OrigemDetalheFluxoCaixa.LANCAMENTO.ordinal()] = 2;
      }
      catch (NoSuchFieldError noSuchFieldError) {
      }
   }
}
