package br.telnerio.desktop.util;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.JViewport;

/**
 * Keeps the search table filling the visible area while its columns fit in it, and lets it scroll sideways once
 * they no longer do.
 */
class JanelaPesquisaItens$1 extends ComponentAdapter {

    JanelaPesquisaItens$1(JanelaPesquisaItens<?> janela) {
        Objects.requireNonNull(janela);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (e.getComponent() instanceof JViewport && ((JViewport) e.getComponent()).getView() instanceof JTable) {
            JTable table = (JTable) ((JViewport) e.getComponent()).getView();
            int larguraColunas = table.getColumnModel().getTotalColumnWidth();
            table.setAutoResizeMode(larguraColunas < e.getComponent().getWidth() ? JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS : JTable.AUTO_RESIZE_OFF);
        }
    }
}
