/*
 * Translates each TipoHistoricoProduto constant into a fixed case number through its ordinal, for
 * a switch on history type: COMPRAS 1, VENDAS 2, PRECO 3, TRANSFERENCIA_ENTRADA 4,
 * TRANSFERENCIA_SAIDA 5, PROMOCAO 6.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.domain.pojo.enuns.TipoHistoricoProduto;

class PanelHistoricoProduto$5 {
   /**
    * Sized by the enum's current constant count and indexed by ordinal; any slot not set below
    * stays 0, which matches none of the numbers 1 to 6.
    */
   static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoHistoricoProduto = new int[TipoHistoricoProduto.values().length];

   // constants missing at runtime are skipped
   static {
      try {
         $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoHistoricoProduto[TipoHistoricoProduto.COMPRAS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoHistoricoProduto[TipoHistoricoProduto.VENDAS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoHistoricoProduto[TipoHistoricoProduto.PRECO.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoHistoricoProduto[TipoHistoricoProduto.TRANSFERENCIA_ENTRADA.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoHistoricoProduto[TipoHistoricoProduto.TRANSFERENCIA_SAIDA.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoHistoricoProduto[TipoHistoricoProduto.PROMOCAO.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
   }
}
