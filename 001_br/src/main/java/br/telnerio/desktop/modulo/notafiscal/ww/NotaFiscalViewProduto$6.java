/*
 * Tracks edits to the unit price field. It stores the value on focus gain, and on a permanent
 * focus loss with a changed value it checks the minimum price, recalculates taxes and refreshes
 * the item component states, in that order.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$6 extends FocusAdapter {
   BigDecimal valor = BigDecimal.ZERO;
   final NotaFiscalViewProduto notaFiscalViewProduto;

   NotaFiscalViewProduto$6(NotaFiscalViewProduto notaFiscalViewProduto) {
      super();
      Objects.requireNonNull(notaFiscalViewProduto);
      this.notaFiscalViewProduto = notaFiscalViewProduto;
   }

   public void focusGained(FocusEvent event) {
      this.valor = this.notaFiscalViewProduto.txtPrecoUnitProduto.getValor();
   }

   public void focusLost(FocusEvent event) {
      try {
         // Temporary focus losses, such as switching windows, are ignored. compareTo ignores
         // scale, so a change from 10.0 to 10.00 counts as no change and nothing is recomputed.
         if (!Util.isTemporary(event) && this.valor.compareTo(this.notaFiscalViewProduto.txtPrecoUnitProduto.getValor()) != 0) {
            this.notaFiscalViewProduto.verificaPrecoMinimoItem();
            this.notaFiscalViewProduto.calcularImpostos();
            this.notaFiscalViewProduto.atualizarStatusComponentesItens();
         }
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }
   }
}
