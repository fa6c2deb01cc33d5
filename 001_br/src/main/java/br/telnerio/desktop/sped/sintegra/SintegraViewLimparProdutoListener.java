/*
 * Button action that clears the view's product fields and then moves focus to the hierarchy combo.
 */
package br.telnerio.desktop.sped.sintegra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

/**
 * Listener para limpar campos de produto
 */
class SintegraViewLimparProdutoListener implements ActionListener
{
  /**
   * View
   */
  final SintegraView sintegraView;

  /**
   * Construtor
   *
   * @param sintegraView View
   */
  SintegraViewLimparProdutoListener(final SintegraView sintegraView)
  {
    this.sintegraView = Objects.requireNonNull(sintegraView);
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    sintegraView.limparCamposProduto();
    // Focus moves back to the first input after the clear, so the user can start typing the next
    // entry at once.
    sintegraView.getComboHierarquia().grabFocus();
  }
}
