/*
 * A number field whose setValor only delegates to the superclass, so it behaves as a plain
 * UnicoNumberField while holding the enclosing view.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.util.Objects;

class NotaFiscalViewProduto$5 extends UnicoNumberField {
   final NotaFiscalViewProduto notaFiscalViewProduto;

   NotaFiscalViewProduto$5(NotaFiscalViewProduto notaFiscalViewProduto, String texto, String formato) {
      super(texto, formato);
      Objects.requireNonNull(notaFiscalViewProduto);
      this.notaFiscalViewProduto = notaFiscalViewProduto;
   }

   public void setValor(Object valor) {
      super.setValor(valor);
   }
}
