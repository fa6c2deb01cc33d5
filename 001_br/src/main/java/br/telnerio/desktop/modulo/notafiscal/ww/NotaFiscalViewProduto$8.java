/*
 * Recalculates the item price on each key release in any of five item fields: unit price,
 * quantity, discount, IPI percentage and total. For the quantity field it first recomputes the
 * discount through Desconto from the current item, quantity, discount and discount-type combo. For
 * outgoing invoices it then updates the item's operation nature.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class NotaFiscalViewProduto$8 extends KeyAdapter {
   final NotaFiscalViewProduto notaFiscalViewProduto;

   NotaFiscalViewProduto$8(NotaFiscalViewProduto notaFiscalViewProduto) {
      super();
      Objects.requireNonNull(notaFiscalViewProduto);
      this.notaFiscalViewProduto = notaFiscalViewProduto;
   }

   public void keyReleased(KeyEvent event) {
      if (event.getSource() == this.notaFiscalViewProduto.getTxtPrecoUnitProduto()
         || event.getSource() == this.notaFiscalViewProduto.getTxtQtdeProduto()
         || event.getSource() == this.notaFiscalViewProduto.getTxtDescontoProduto()
         || event.getSource() == this.notaFiscalViewProduto.getTxtPercentualIPI()
         || event.getSource() == this.notaFiscalViewProduto.getTxtTotalProduto()) {
         // Enter released in the quantity field skips the discount update, but still reaches the
         // price calculation below.
         if (event.getSource() == this.notaFiscalViewProduto.getTxtQtdeProduto() && event.getKeyCode() != KeyEvent.VK_ENTER) {
            this.notaFiscalViewProduto
               .getTxtDescontoProduto()
               .setValor(
                  Desconto.getInstance()
                     .atualizaDesconto(
                        this.notaFiscalViewProduto.itemAtual,
                        this.notaFiscalViewProduto.getTxtQtdeProduto().getValor(),
                        this.notaFiscalViewProduto.getTxtDescontoProduto().getValor(),
                        this.notaFiscalViewProduto.getComboTipoValorDescontoProduto()
                     )
               );
         }

         // The key event is passed through to calculaPrecoProduto, while the discount-type focus
         // handler calls it with null.
         this.notaFiscalViewProduto.calculaPrecoProduto(event);
         if (this.notaFiscalViewProduto.getNotaFiscalView().isNotaSaida()) {
            // Called with a null argument, and only for outgoing invoices.
            this.notaFiscalViewProduto.atualizarNaturezaOperacaoItem(null);
         }
      }
   }
}
