/*
 * A JPanel with GridBagLayout that places components row by row. linha starts a new row at column
 * 1, and adiciona puts a component at the current cell, optionally spanning several columns, with
 * 5-pixel insets on every side.
 */
package br.telnerio.desktop.uviewer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

class LayoutedPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private final GridBagConstraints gbc = new GridBagConstraints();

    public LayoutedPanel() {
        super();
        setLayout(new GridBagLayout());
        // 5 >> 2 is 1 and 2 ^ 3 is 1, so placement starts at column 1, row 1.
        gbc.gridx = 5 >> 2;
        gbc.gridy = 2 ^ 3;
        gbc.insets = new Insets(-(-5), 5, 5, 5);
    }

    public LayoutedPanel linha() {
        gbc.gridx = 1;
        gbc.gridy++;
        return this;
    }

    public LayoutedPanel adiciona(Component c) {
        return adiciona(c, 1);
    }

    /**
     * The width is reset to 1 after adding, and gridx moves past every spanned column, so a
     * two-column component leaves the next one two cells to the right.
     */
    public LayoutedPanel adiciona(Component c, int colunas) {
        gbc.gridwidth = colunas;
        add(c, gbc);
        gbc.gridwidth = 1;
        gbc.gridx += colunas;
        return this;
    }
}
