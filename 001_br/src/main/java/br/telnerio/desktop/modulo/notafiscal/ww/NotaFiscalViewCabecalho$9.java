/*
 * Table combo with the same setValor behavior as the auto-completion combo: it stores the new
 * value, then has the header look up fiscal data using the value held before the call.
 * User-message errors go to the common error handler.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Objects;

class NotaFiscalViewCabecalho$9 extends UnicoTableComboBox {
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$9(final NotaFiscalViewCabecalho this$0, final String columnChave, final Integer columnTamanho) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      super(columnChave, columnTamanho);
   }

   @Override
   public void setValor(final Object valor) {
      Long cfop = this.getValorLong();
      super.setValor(valor);

      try {
         this.this$0.buscaDadosFiscais(cfop);
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
      }

   }
}
