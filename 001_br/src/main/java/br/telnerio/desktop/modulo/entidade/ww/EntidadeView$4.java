/*
 * Auto-completion combo box that, after each value is set through the superclass, has its
 * EntidadeView run carregaComboCidade and then habilitarTabEstrangeiro.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class EntidadeView$4
  extends UnicoAutoCompletionComboBox
{
  public static final long serialVersionUID = 8912318349682065270L;
  final EntidadeView this$0;
  
  EntidadeView$4(EntidadeView view, String texto, Integer numero)
  {
    super(texto, numero);
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void setValor(Object valor)
  {
    super.setValor(valor);
    // These are the same two calls, in the same order, that the focus listener EntidadeView$5
    // makes.
    this.this$0.carregaComboCidade();
    this.this$0.habilitarTabEstrangeiro();
  }
}
