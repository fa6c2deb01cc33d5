package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.desktop.UnicoButton;

import java.util.Objects;

class EntidadeView$2
  extends UnicoButton
{
  final EntidadeView this$0;
  
  EntidadeView$2(EntidadeView view, String texto1, String texto2)
  {
    super(texto1, texto2);
    this.this$0 = Objects.requireNonNull(view);
  }
  
  // The requested state is ignored; the button follows the history insert/alter buttons
  public void setEnabled(boolean enabled)
  {
    super.setEnabled((this.this$0.isBtnInserirHistoricoEnabled()) || (this.this$0.isBtnAlterarHistoricoEnabled()));
  }
}
