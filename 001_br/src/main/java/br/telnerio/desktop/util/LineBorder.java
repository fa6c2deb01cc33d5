package br.telnerio.desktop.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * The Class LineBorder.
 */
public class LineBorder implements Border {
    
    /** The color. */
    private Color color;
    
    /** The top. */
    private int top;
    
    /** The left. */
    private int left;
    
    /** The bottom. */
    private int bottom;
    
    /** The right. */
    private int right;
    
    /** The insets. */
    private Insets insets;

    /**
     * Instantiates a new line border.
     *
     * @param color the color
     * @param top the top
     * @param left the left
     * @param bottom the bottom
     * @param right the right
     */
    public LineBorder(Color color, int top, int left, int bottom, int right) {
        this(color, top, left, bottom, right, 0, 0, 0, 0);

    }

    /**
     * Instantiates a new line border.
     *
     * @param color the color
     * @param top the top
     * @param left the left
     * @param bottom the bottom
     * @param right the right
     * @param insTop the ins top
     * @param insLeft the ins left
     * @param insBottom the ins bottom
     * @param insRight the ins right
     */
    public LineBorder(Color color, int top, int left, int bottom, int right, int insTop, int insLeft,
            int insBottom, int insRight) {
        this.color = color;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.insets = new Insets(top + insTop, left + insLeft, bottom + insBottom, right + insRight);
    }

    /* (non-Javadoc)
     * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
     */
    @Override
    public Insets getBorderInsets(Component c) {
        return this.insets;
    }

    /* (non-Javadoc)
     * @see javax.swing.border.Border#isBorderOpaque()
     */
    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    /* (non-Javadoc)
     * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(this.color);
        if (this.top > 0) {
            g.fillRect(x, y, width, this.top);
        }
        if (this.left > 0) {
            g.fillRect(x, y, this.left, height);
        }
        if (this.bottom > 0) {
            g.fillRect(x, y + height - this.bottom, width, this.bottom);
        }
        if (this.right > 0) {
            g.fillRect(x + width - this.right, y, this.right, height);
        }
    }

}
