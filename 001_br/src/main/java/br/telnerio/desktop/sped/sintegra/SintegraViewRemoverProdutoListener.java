/*
 * Button action that removes the selected row from the view's product table model, redraws the
 * table and clears the product input fields.
 */
package br.telnerio.desktop.sped.sintegra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

/**
 * Lister para remover produto da tabela
 */
class SintegraViewRemoverProdutoListener implements ActionListener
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
  SintegraViewRemoverProdutoListener(final SintegraView sintegraView)
  {
    this.sintegraView = Objects.requireNonNull(sintegraView);
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    // getSelectedRow returns -1 when no row is selected, so nothing is removed or cleared in that
    // case.
    if (sintegraView.getTableProdutos().getSelectedRow() >= 0)
    {
      sintegraView.getTableProdutos().getModelo().remove(
        sintegraView.getTableProdutos().getSelectedRow());
      // The model list is changed directly, so the table has to be told that its data changed
      // before it repaints.
      sintegraView.getTableProdutos().fireTableDataChanged();
      sintegraView.limparCamposProduto();
    }
  }
}
