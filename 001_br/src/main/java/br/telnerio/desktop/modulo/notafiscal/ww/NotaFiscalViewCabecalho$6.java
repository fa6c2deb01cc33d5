/*
 * Masked field that, after storing each value given through setValor, makes the header run
 * carregaComboCfopPorEstado.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoMaskField;

import java.util.Objects;

class NotaFiscalViewCabecalho$6 extends UnicoMaskField {
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$6(final NotaFiscalViewCabecalho this$0, final String columnChave, final String mascara) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      super(columnChave, mascara);
   }

   @Override
   public void setValor(final Object valor) {
      super.setValor(valor);
      this.this$0.carregaComboCfopPorEstado();
   }
}
