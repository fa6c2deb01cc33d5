/*
 * Focus listener that re-runs limiteDeCreditoPFTratamento for the selected TipoPessoa whenever its
 * component loses focus, matching what EntidadeView$19 does on setValor.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class EntidadeView$20
  extends FocusAdapter
{
  final EntidadeView view;
  
  EntidadeView$20(EntidadeView view)
  {
    this.view = Objects.requireNonNull(view);
  }
  
  public void focusLost(FocusEvent event)
  {
    super.focusLost(event);
    // The combo is read at focus-loss time, so the current selection is used.
    this.view.limiteDeCreditoPFTratamento((TipoPessoa)this.view.getComboTipoPessoa().getSelectedItem());
  }
}
