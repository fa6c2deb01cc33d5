/*
 * Adds labelled fields and filler to GridBagLayout panels using GbcB.
 */
package br.telnerio.tef.desktop.swing;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TefPanelUtil {

    private TefPanelUtil() {
        super();
    }

    /**
     * The label goes at column x, right-aligned with a 5-pixel gap, and the component at x + 1,
     * left-aligned; setLabelFor links the two.
     */
    public static void add(final int y, final int x, final String texto, final JComponent comp, final JPanel panel) {

        final JLabel label;

        label = new JLabel(texto);
        label.setLabelFor(comp);

        panel.add(label, new GbcB().grid(y, x).anchorEast().insetsRight(5).build());
        panel.add(comp, new GbcB().grid(y, x + 1).anchorWest().build());
    }

    public static void glue(final int y, final int x, final JPanel panel) {
        panel.add(Box.createGlue(), new GbcB().grid(y, x).weight(1, 1).build());
    }
}
