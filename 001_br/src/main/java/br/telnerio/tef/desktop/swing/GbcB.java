/*
 * Builds a GridBagConstraints through chained setters that each return the builder, so one
 * constraint fits in a single expression. All setters write into one object created with the
 * builder, and build returns that same object, so fields never touched keep the GridBagConstraints
 * defaults.
 */
package br.telnerio.tef.desktop.swing;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GbcB {

    /**
     * The single constraints instance that every setter changes and build hands out.
     */
    private final GridBagConstraints gbc = new GridBagConstraints();

    /**
     * Takes the row first and then the column, the reverse of the gridx, gridy field order.
     */
    public GbcB grid(int y, int x) {
        gbc.gridy = y;
        gbc.gridx = x;
        return this;
    }

    public GbcB gridWidth(final int gridwidth) {
        gbc.gridwidth = gridwidth;
        return this;
    }

    public GbcB gridHeight(final int gridheight) {
        gbc.gridheight = gridheight;
        return this;
    }

    public GbcB weight(double weightx, double weighty) {
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        return this;
    }

    public GbcB fillBoth() {
        gbc.fill = GridBagConstraints.BOTH;
        return this;
    }

    public GbcB fillNone() {
        gbc.fill = GridBagConstraints.NONE;
        return this;
    }

    public GbcB fillHorizontal() {
        gbc.fill = GridBagConstraints.HORIZONTAL;
        return this;
    }

    public GbcB anchorNorth() {
        gbc.anchor = GridBagConstraints.NORTH;
        return this;
    }

    public GbcB anchorCenter() {
        gbc.anchor = GridBagConstraints.CENTER;
        return this;
    }

    public GbcB anchorEast() {
        gbc.anchor = GridBagConstraints.EAST;
        return this;
    }

    public GbcB anchorWest() {
        gbc.anchor = GridBagConstraints.WEST;
        return this;
    }

    public GbcB insets(final int all) {
        return insets(all, all, all, all);
    }

    public GbcB insets(final int top, final int left, final int bottom, final int right) {
        gbc.insets = new Insets(top, left, bottom, right);
        return this;
    }

    /**
     * Replaces the whole Insets, so any top, left or bottom margin set earlier drops to zero and
     * only the right gap remains.
     */
    public GbcB insetsRight(final int right) {
        final int nul = 0;
        gbc.insets = new Insets(nul, nul, nul, right);
        return this;
    }

    public GbcB ipad(final int ipadx, final int ipady) {
        gbc.ipadx = ipadx;
        gbc.ipady = ipady;
        return this;
    }

    public GridBagConstraints build() {
        return gbc;
    }
}
