/*
 * Mouse handler for a screen's table that calls tocarSelecionado on the owning screen when a cell
 * that cannot be edited is double-clicked.
 */
package br.telnerio.desktop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class ManutencaoNarracaoSelfCheckout$2 extends MouseAdapter {
    final ManutencaoNarracaoSelfCheckout tela;
    
    ManutencaoNarracaoSelfCheckout$2(ManutencaoNarracaoSelfCheckout tela) {
        Objects.requireNonNull(tela);
        this.tela = tela;
    }
    
    @Override
    public void mouseClicked(MouseEvent event) {
        final boolean editavel = tela.tabela.isCellEditable(tela.tabela.rowAtPoint(event.getPoint()), tela.tabela.columnAtPoint(event.getPoint()));
        // 1 ^ 3 is 2, so only a click count of exactly two triggers, and clicks on editable cells
        // are ignored here.
        if ( (event.getClickCount() == (1 ^ 3)) && (!editavel) ) {
            tela.tocarSelecionado();
        }
    }
}
