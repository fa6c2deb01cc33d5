/*
 * Turns a double click on a component into a request to edit the panel's currently selected
 * product.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class AlterarProdutoMouseAdapter extends MouseAdapter {


  final TabelaPrecoPainelView painel;

  AlterarProdutoMouseAdapter(TabelaPrecoPainelView painel) {

    this.painel = Objects.requireNonNull(painel);
  }

  @Override
  public void mouseClicked(MouseEvent e) {

    // Only a click count of exactly two triggers the edit.
    if (e.getClickCount() == 2) {
      painel.alterarProdutoSelecionado();
    }
  }


}
