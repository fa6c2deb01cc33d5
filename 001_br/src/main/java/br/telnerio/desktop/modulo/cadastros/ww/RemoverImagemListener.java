/*
 * Removes the selected row from the panel's image table and then refreshes the table.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class RemoverImagemListener implements ActionListener {


  final TabelaPrecoPainelView painel;

  RemoverImagemListener(TabelaPrecoPainelView painel) {

    this.painel = Objects.requireNonNull(painel);
  }

  @Override
  public void actionPerformed(final ActionEvent e) {

    // A negative selected row means nothing is selected, so the click does nothing.
    if (painel.tabelaImagens.getSelectedRow() >= 0) {
      painel.tabelaImagens.getModelo().remove(painel.tabelaImagens.getSelectedRow());
      painel.tabelaImagens.fireTableDataChanged();
    }
  }


}
