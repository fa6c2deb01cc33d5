/*
 * Supplies a JIDE tree-table cell renderer whose expandable panel records the clip rectangle given
 * to paint and reapplies it before painting background and focus. That rectangle lives only for
 * the span of one paint call and is cleared in a finally block. The class also holds static
 * helpers that cast an Object to String or XOR-transform text.
 */
package br.telnerio.desktop.util;

import com.jidesoft.grid.TreeExpandablePanel;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.table.TableCellRenderer;

/**
 * Fornece um renderizador de células de árvore que preserva o recorte original ao pintar o fundo e o foco.
 */
public final class RenderizadorArvoreComRecorte {

    private RenderizadorArvoreComRecorte() {
        // classe utilitária
    }

    /**
     * Cria um novo renderizador para células de árvore que reaplica o recorte original durante a pintura.
     *
     * @return renderizador de células de árvore
     */
    public static TableCellRenderer criar() {
        // The anonymous renderer changes only the panel factory, so every tree cell is drawn by
        // PainelArvoreComRecorte.
        return new TreeTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            protected TreeExpandablePanel createTreeExpandablePanel(TreeTable treeTable) {
                return new PainelArvoreComRecorte(treeTable);
            }
        };
    }

    public static String decodificar(Object txt) {
        int k = -(-5) << -(-3) ^ -(-2);
        String str2 = (String) txt;
        int m = str2.length();
        char[] arrayOfChar = new char[m];
        int n = -(-5) << -(-4) ^ -(-5) << -(-1);
        // (3 & 5) is 1, so the walk starts at the last character. Characters alternate between XOR
        // with i and XOR with n, moving toward the front. Empty text gives an empty string.
        int j = str2.length() - (3 & 5);
        int i = -(-4) << -(-3) ^ (-(-3) ^ -(-5));
        while (j >= 0) {
            arrayOfChar[j] = ((char) (str2.charAt(j) ^ i));
            j--;
            if (j < 0) {
                break;
            }
            arrayOfChar[j] = ((char) (str2.charAt(j) ^ n));
            j--;
        }
        return new String(arrayOfChar);
    }

    private static class PainelArvoreComRecorte extends TreeExpandablePanel {
        private static final long serialVersionUID = 1L;

        /**
         * Non-null only during paint. Being transient, it is not serialized with the panel.
         */
        private transient Rectangle recorteOriginal;

        PainelArvoreComRecorte(TreeTable treeTable) {
            super(treeTable);
        }

        @Override
        public void paint(Graphics g) {
            // getClipBounds may return null when no clip is set, and then reaplicarRecorte does
            // nothing.
            recorteOriginal = g.getClipBounds();
            try {
                super.paint(g);
            } finally {
                recorteOriginal = null;
            }
        }

        @Override
        protected void paintBackground(Graphics g) {
            // clipRect intersects with the current clip, so reapplying the original bounds can
            // only narrow the area the background paints into, never widen it.
            reaplicarRecorte(g);
            super.paintBackground(g);
        }

        @Override
        protected void paintFocus(Graphics g) {
            reaplicarRecorte(g);
            super.paintFocus(g);
        }

        private void reaplicarRecorte(Graphics g) {
            if (recorteOriginal != null) {
                g.clipRect(recorteOriginal.x, recorteOriginal.y, recorteOriginal.width, recorteOriginal.height);
            }
        }
    }

    /**
     * Returns the argument cast to String. A null argument passes through and a non-String one
     * throws ClassCastException. The two helpers below do the same.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String rotuloRenderizador(Object texto) {
        return (String) texto;
    }
}
