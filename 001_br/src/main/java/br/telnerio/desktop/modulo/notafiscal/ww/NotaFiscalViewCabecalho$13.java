/*
 * Focus listener for the payment-condition combo. It keeps two ids that the comparison object it
 * creates also reads and writes. ultimoIdSelecionado is the last condition accepted through
 * recalculation, and ultimoIdSelecionadoAux is the value present at focus gain. On focus loss, if
 * the invoice has items, it builds that comparison from the new and the previous id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$13 extends FocusAdapter {
   Long ultimoIdSelecionado;
   Long ultimoIdSelecionadoAux;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$13(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.ultimoIdSelecionado = 0L;
      this.ultimoIdSelecionadoAux = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      // An empty combo at focus gain resets the accepted id to 0L, so the focus-gain value is used
      // as the previous one.
      if(this.view.getComboCondPagto().getValor() == null) {
         this.ultimoIdSelecionado = 0L;
      }

      this.ultimoIdSelecionadoAux = (Long) this.view.getComboCondPagto().getValor();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      try {
         Long novaCondicaoPagto = (Long) this.view.getComboCondPagto().getValor();
         // Without items there is nothing to recalculate, so no comparison is built.
         if(this.view.getNotaFiscalView().getNotaFiscalItens().size() <= 0) {
            return;
         }

         // Example: the combo holds 5 at focus gain and no condition has been accepted yet, so
         // ultimoIdSelecionado is 0L and 5 is passed as the previous id.
         Long idCondPagtoAnterior = this.ultimoIdSelecionado.equals(0L) ? this.ultimoIdSelecionadoAux : this.ultimoIdSelecionado;
         new NotaFiscalViewCabecalho$13$1(this, novaCondicaoPagto, idCondPagtoAnterior, this.view.getNotaFiscalView().isNotaSaida(),
               this.view.getNotaFiscalView().getOrigemNotaImportada(), novaCondicaoPagto);
      } catch (UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }

   }
}
