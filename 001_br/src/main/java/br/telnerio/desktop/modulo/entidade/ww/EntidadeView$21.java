/*
 * Key listener that, on each key press while getEditNomeContato holds a null or empty string,
 * clears the data source of getTableGrupoProdutoContatoCotacao and resets getComboGrupoProduto's
 * enabled state.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class EntidadeView$21
  extends KeyAdapter
{
  final EntidadeView view;
  
  EntidadeView$21(EntidadeView view)
  {
    this.view = Objects.requireNonNull(view);
  }
  
  public void keyPressed(KeyEvent event)
  {
    if (Util.stringNullOrEmpty(this.view.getEditNomeContato().getValorString()))
    {
      this.view.getTableGrupoProdutoContatoCotacao().setFonteDados(null);
      // The combo ends up enabled only when getChkContatoCotacao is selected.
      this.view.getComboGrupoProduto().setEnabled(this.view.getChkContatoCotacao().isSelected());
    }
  }
}
