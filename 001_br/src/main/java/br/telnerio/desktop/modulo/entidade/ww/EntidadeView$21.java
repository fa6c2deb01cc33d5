package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class EntidadeView$21
  extends KeyAdapter
{
  final EntidadeView this$0;
  
  EntidadeView$21(EntidadeView view)
  {
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void keyPressed(KeyEvent event)
  {
    if (Util.stringNullOrEmpty(this.this$0.getEditNomeContato().getValorString()))
    {
      this.this$0.getTableGrupoProdutoContatoCotacao().setFonteDados(null);
      this.this$0.getComboGrupoProduto().setEnabled(this.this$0.getChkContatoCotacao().isSelected());
    }
  }
}
