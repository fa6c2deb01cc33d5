/*
 * Tracks edits to the quantity field. On a permanent focus loss it first copies the quantity into
 * every variation of the current item, then recalculates taxes and refreshes statuses only if the
 * quantity differs from the value stored on focus gain.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Objects;

class NotaFiscalViewProduto$7 extends FocusAdapter {
   BigDecimal valor = BigDecimal.ZERO;
   final NotaFiscalViewProduto notaFiscalViewProduto;

   NotaFiscalViewProduto$7(NotaFiscalViewProduto notaFiscalViewProduto) {
      super();
      Objects.requireNonNull(notaFiscalViewProduto);
      this.notaFiscalViewProduto = notaFiscalViewProduto;
   }

   public void focusGained(FocusEvent event) {
      this.valor = this.notaFiscalViewProduto.txtQtdeProduto.getValor();
   }

   public void focusLost(FocusEvent event) {
      try {
         if (Util.isTemporary(event)) {
            return;
         }

         // Every configured variation takes the quantity typed for the item
         if (this.notaFiscalViewProduto.itemAtual != null && this.notaFiscalViewProduto.itemAtual.isVariacaoJaConfigurada()) {
            // Values are replaced only for keys already present, so the map is not structurally
            // modified during iteration. The variations are updated even when the quantity is
            // unchanged.
            Iterator iterator = this.notaFiscalViewProduto.itemAtual.getVariacoes().keySet().iterator();

            while (iterator.hasNext()) {
               Integer chave = (Integer)iterator.next();
               // intValue truncates the quantity: 2.7 becomes 2 in each variation.
               this.notaFiscalViewProduto.itemAtual.getVariacoes().put(chave, this.notaFiscalViewProduto.getTxtQtdeProduto().getValor().intValue());
            }
         }

         // compareTo ignores scale, so 5 and 5.00 count as equal and skip the recalculation.
         if (this.valor.compareTo(this.notaFiscalViewProduto.txtQtdeProduto.getValor()) != 0) {
            this.notaFiscalViewProduto.calcularImpostos();
            this.notaFiscalViewProduto.atualizarStatusComponentesItens();
         }
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }
   }
}
