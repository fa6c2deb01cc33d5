/*
 * Tracks changes to the discount-type combo. It stores the selected index on focus gain, and on a
 * permanent focus loss with a different index it clears the discount, recalculates price and
 * taxes, and refreshes the item component states.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewProduto$9 extends FocusAdapter {
   Integer valor = null;
   final NotaFiscalViewProduto notaFiscalViewProduto;

   NotaFiscalViewProduto$9(NotaFiscalViewProduto notaFiscalViewProduto) {
      super();
      Objects.requireNonNull(notaFiscalViewProduto);
      this.notaFiscalViewProduto = notaFiscalViewProduto;
   }

   public void focusGained(FocusEvent event) {
      this.valor = this.notaFiscalViewProduto.comboTipoValorDescontoProduto.getSelectedIndex();
   }

   public void focusLost(FocusEvent event) {
      try {
         if (!Util.isTemporary(event) && this.valor.intValue() != this.notaFiscalViewProduto.comboTipoValorDescontoProduto.getSelectedIndex()) {
            // The discount entered under the previous selection is cleared first, so the price and
            // tax calculations that follow use a zero discount.
            this.notaFiscalViewProduto.getTxtDescontoProduto().setValor(BigDecimal.ZERO);
            // A null event is passed because the recalculation is triggered by focus loss rather
            // than by a key.
            this.notaFiscalViewProduto.calculaPrecoProduto(null);
            this.notaFiscalViewProduto.calcularImpostos();
            this.notaFiscalViewProduto.atualizarStatusComponentesItens();
         }
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }
   }
}
