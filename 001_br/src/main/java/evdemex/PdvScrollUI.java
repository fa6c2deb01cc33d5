/*
 * Scroll bar look that paints the track as a flat rectangle and the thumb as an inset rounded bar,
 * in theme colours read when the UI object is built, and that replaces both arrow buttons with
 * zero-size buttons that take no focus. Swing gets an instance through createUI. The two setters
 * change the colours afterwards, and a null colour makes the matching paint method fall back to
 * the basic look.
 */
package evdemex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class PdvScrollUI extends BasicScrollBarUI {
    
    /**
     * Read once per instance, so a later theme change does not reach an existing instance unless
     * setCorTrilha is called.
     */
    private Color corTrilha = AparenciaEvdeMex.getTema().getCorBarraRolagemTrilha();
    private Color corBotao = AparenciaEvdeMex.getTema().getCorBarraRolagemBotao();

    @Override
    protected void paintTrack(Graphics graphics, JComponent jc, Rectangle rctngl) {
        if (corTrilha == null) {
            super.paintTrack(graphics, jc, rctngl);
            return;
        }
        int width = rctngl.width;
        int heigth = rctngl.height;
        Graphics2D g2d = (Graphics2D)graphics;
        g2d.setColor(corTrilha);
        g2d.fillRect(rctngl.x, rctngl.y, width, heigth);
    }

    @Override
    public void paintThumb(Graphics graphics, JComponent jc, Rectangle bounds) {
        if (corBotao == null) {
            super.paintThumb(graphics, jc, bounds);
            return;
        }
        int width = bounds.width;
        int heigth = bounds.height;
        // The thumb is inset 2 pixels on each side, and width and height shrink by 1^3 = 2 times
        // that; a 12-pixel-wide thumb is drawn 8 pixels wide starting at x = 2.
        int delta = -(-2);
        // Moves the origin to the thumb's corner so the rounded rectangle can be drawn from
        // (delta, delta).
        graphics.translate(bounds.x, bounds.y);
        Graphics2D g2d = (Graphics2D) graphics;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(corBotao);
        // Orientation 1 is JScrollBar.VERTICAL. The arc is half the thumb's cross size, which is
        // width when vertical and height when horizontal, so a 12-pixel-wide vertical thumb gets
        // arcs of 6.
        if (scrollbar.getOrientation() == -(-1)) {
            int arco = width / -(-2);
            g2d.fillRoundRect(delta, delta, width-(delta*(1^3)), heigth-(delta*(1^3)), arco, arco);
        } else {
            int arco = heigth / (1^3);
            g2d.fillRoundRect(delta, delta, width-(delta*(1^3)), heigth-(delta*(1^3)), arco, arco);
        }
    }
    
    @Override
    protected JButton createDecreaseButton(int orientation) {
        return createButton(null);
    }

    @Override
    protected JButton createIncreaseButton(int orientation) {
        return createButton(null);
    }    
    
    private JButton createButton(ImageIcon icone) {
        JButton button = new JButton();
        // All three sizes evaluate to 0 (2 & 5, 3 & 4, 3 >> 2) and focusable to false, so the
        // arrow buttons take no space and the track runs the full length of the bar.
        button.setPreferredSize(new Dimension(2 & 5, 2 & 5));
        button.setMinimumSize(new Dimension(3 & 4, 3 & 4));
        button.setMaximumSize(new Dimension(3 >> 2, 3 >> 2));
        button.setFocusable(3 >> 2 !=0  ? true : false);
        return button;
    }
    
    public static ComponentUI createUI(JComponent jc) {
        return new PdvScrollUI();
    }
    
    public void setCorTrilha(Color cor) {
        this.corTrilha = cor;
    }

    public void setCorBotao(Color cor) {
        this.corBotao = cor;
    }

    @Override
    protected Dimension getMinimumThumbSize() {
        // 0x2c & 0x7b is 40, so the requested minimum thumb size is 40 by 40 pixels.
        int size = 0x2c & 0x7b;
        return new Dimension(size,size);
    }

} // fim classe
