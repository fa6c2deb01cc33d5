/*
 * Auto-completion combo box that, after each value is set through the superclass, tells the view's
 * getComboCidadeAtendida combo to refresh with atualizaDados.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class EntidadeView$26
  extends UnicoAutoCompletionComboBox
{
  final EntidadeView this$0;
  
  EntidadeView$26(EntidadeView view, String texto, Integer numero)
  {
    super(texto, numero);
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void setValor(Object valor)
  {
    super.setValor(valor);
    // The refresh follows super.setValor, so it runs once this combo already holds the new value.
    this.this$0.getComboCidadeAtendida().atualizaDados();
  }
}
