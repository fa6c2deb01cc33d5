/*
 * Refreshes the label's price fields when the payment-condition combo loses focus holding a
 * different value from the one it had when it gained focus.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class CondicaoPagamentoFocusListener extends FocusAdapter {
   private Long ultimoID = null;

   final EmissaoEtiquetaProdutoView view;

   CondicaoPagamentoFocusListener(EmissaoEtiquetaProdutoView view) {
      this.view = Objects.requireNonNull(view);
   }

   @Override
   public void focusGained(FocusEvent f) {
      ultimoID = view.comboCondicaoPagamento.getValorLong();
   }

   @Override
   public void focusLost(FocusEvent f) {
      Long id = view.comboCondicaoPagamento.getValorLong();
      // Example: focus gained on 3 and lost on 5 refreshes; lost on 3, or cleared to null, does
      // nothing; nothing is refreshed either while no label model is chosen.
      if (id != null && !id.equals(ultimoID)) {
         if (view.getComboModeloEtiqueta().getValorLong() != null) {
            view.atualizaCampoPreco(ModeloEtiquetaCampoRN.getInstance().buscaCampos(view.getComboModeloEtiqueta().getValorLong(), view.modelo.getCamposConfigPreco()));
         }
      }
   }

}
