/*
 * Auto-completion combo box that, whenever a value is set, stores it through the superclass first
 * and then asks its EntidadeView to run carregaComboCidadeEntrega.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class EntidadeView$10
  extends UnicoAutoCompletionComboBox
{
  public static final long serialVersionUID = -5195413809512490580L;
  final EntidadeView this$0;
  
  EntidadeView$10(EntidadeView view, String texto, Integer numero)
  {
    super(texto, numero);
    // A null view fails here with NullPointerException instead of later inside setValor.
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void setValor(Object valor)
  {
    super.setValor(valor);
    this.this$0.carregaComboCidadeEntrega();
  }
}
