/*
 * Number field built from a column name and a mask, tied to an AbstractFaturamentoView. Its
 * setValor only delegates to the superclass, so it behaves like a plain UnicoNumberField, and a
 * null view is rejected at construction with NullPointerException.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.util.Objects;

class AbstractFaturamentoView$12 extends UnicoNumberField {
    final AbstractFaturamentoView this$0;

    AbstractFaturamentoView$12(final AbstractFaturamentoView this$0, final String columnName, final String mask) {
        super(columnName, mask);
        Objects.requireNonNull(this$0);
        this.this$0 = this$0;
    }

    @Override
    public void setValor(final Object valor) {
        super.setValor(valor);
    }
}
