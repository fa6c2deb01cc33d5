/*
 * Auto-completion combo that, after storing each value given through setValor, makes the header
 * reload its customer city combo.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class NotaFiscalViewCabecalho$4 extends UnicoAutoCompletionComboBox {
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$4(final NotaFiscalViewCabecalho this$0, final String columnChave, final Integer columnTamanho) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      super(columnChave, columnTamanho);
   }

   @Override
   public void setValor(final Object valor) {
      super.setValor(valor);
      this.this$0.carregaComboCidadeCliente();
   }
}
