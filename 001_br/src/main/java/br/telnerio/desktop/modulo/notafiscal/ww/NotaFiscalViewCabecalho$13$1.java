/*
 * Payment-condition comparison created by the payment-condition focus listener, which passes in
 * the new and the previous condition ids. Its two overrides are the hooks the comparison uses.
 * recalcularItens applies the new condition to the invoice items and refreshes the financial
 * panel. naoRecalcular puts a previous condition back into the combo.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.util.Objects;

class NotaFiscalViewCabecalho$13$1 extends CondicaoPagamentoComparacao {
   /**
    * The condition id the listener chose; it is stored as the accepted condition when
    * recalculation happens.
    */
   final Long val$idCondPagto;
   final NotaFiscalViewCabecalho$13 this$1;

   // Fields are set before super() because the comparison may call back into this object while being built
   NotaFiscalViewCabecalho$13$1(final NotaFiscalViewCabecalho$13 this$1, final Long idCondPagtoNova, final Long idCondPagtoAnterior,
                                final boolean notaSaida, final int origemNotaImportada,
                                final Long idCondPagto) throws UnicoMensagemUsuarioException {
      this.val$idCondPagto = idCondPagto;
      Objects.requireNonNull(this$1);
      this.this$1 = this$1;
      super(idCondPagtoNova, idCondPagtoAnterior, notaSaida, origemNotaImportada);
   }

   @Override
   public void recalcularItens(final boolean recalcular, final Usuario usuario) throws UnicoMensagemUsuarioException {
      this.this$1.view.recalculaItensPorPautaCondicaoPagamento(recalcular, false);
      // Recording the id in the listener makes it the value naoRecalcular restores on a later
      // rejected change.
      this.this$1.ultimoIdSelecionado = this.val$idCondPagto;
      // The financial panel is refreshed only after the items have been recalculated under the new
      // condition.
      this.this$1.view.getNotaFiscalView().getPanelFinanceiro().atualizarFinanceiro(this.this$1.view.getNotaFiscalView().getPanelFinanceiro().getTxtValorAVista());
   }

   @Override
   public void naoRecalcular() {
      // 0L marks that no condition has been accepted yet, either from the start or after a reset
      // at focus gain on an empty combo. In that case the value seen at focus gain, held in
      // ultimoIdSelecionadoAux, is restored instead.
      if(!this.this$1.ultimoIdSelecionado.equals(0L)) {
         this.this$1.view.getComboCondPagto().setValor(this.this$1.ultimoIdSelecionado);
      } else {
         this.this$1.view.getComboCondPagto().setValor(this.this$1.ultimoIdSelecionadoAux);
      }

   }
}
