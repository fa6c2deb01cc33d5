/*
 * Tabbed pane look in flat theme colours, where tabs are filled solid and outlined with one-pixel
 * rectangles and no focus rectangle is drawn. installDefaults replaces the basic UI's edge colours
 * with the theme frame colour and sets the insets that the basic layout code then reads. Each
 * paint override asks the theme again when it runs, and falls back to the basic painting when that
 * colour is null.
 */
package evdemex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class PdvTabbedPaneUI extends BasicTabbedPaneUI {
    
    /**
     * Evaluates to Insets(8, 18, 8, 18): 8 pixels above and below each tab's label, and 18 on the
     * left and right.
     */
    private static final Insets INSETS_ABA = new Insets(0x1a & 0x6d, 0x12 & 0x7f, 0x1a & 0x6d, 0x1b & 0x76);
    /**
     * All four sides are 3 & 4 = 0.
     */
    private static final Insets INSETS_SEM_FOLGA = new Insets(3 & 4, 3 & 4, 3 & 4, 3 & 4);
    /**
     * Only a 2-pixel top inset (5 >> 1 = 2, 3 >> 2 = 0).
     */
    private static final Insets INSETS_CONTEUDO = new Insets(5 >> 1, 3 >> 2, 3 >> 2, 3 >> 2);

    public static ComponentUI createUI(JComponent jc) {
        return new PdvTabbedPaneUI();
    }
    
    @Override
    protected void installDefaults() {
        super.installDefaults();
        // All five edge colours get one value, so any edge still drawn by the basic code matches
        // the frame colour used by the overrides.
        lightHighlight = getCorMoldura();
        highlight = lightHighlight;
        shadow = lightHighlight;
        darkShadow = lightHighlight;
        focus = lightHighlight;
        tabInsets = INSETS_ABA;
        selectedTabPadInsets = INSETS_SEM_FOLGA;
        tabAreaInsets = INSETS_SEM_FOLGA;
        contentBorderInsets = INSETS_CONTEUDO;
    }
    
    @Override
    protected void paintTabBackground(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        // The selected tab takes the theme's positive-button background, and the others keep the
        // per-tab background set on the pane.
        Color cor = isSelected ? AparenciaEvdeMex.getTema().getCorBotaoPositivoFundo() : tabPane.getBackgroundAt(tabIndex);
        if (cor == null) {
            super.paintTabBackground( graphics, tabPlacement, tabIndex, x, y, w, h, isSelected );
            return;
        }
        graphics.setColor(cor);
        graphics.fillRect(x, y, w, h);
    }

    @Override
    protected void paintTabBorder(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
        Color cor = getCorMoldura();
        if (cor == null) {
            super.paintTabBorder(graphics, tabPlacement, tabIndex, x, y, w, h, isSelected);
            return;
        }
        graphics.setColor(cor);
        // w - (5 >> 2) and h - (3 >> 1) are w - 1 and h - 1. drawRect covers one pixel more than
        // its size, so this keeps the outline inside the tab's w by h area.
        graphics.drawRect(x, y, w-(5>>2), h-(3>>1));
    }
    
    @Override
    protected void paintContentBorder(Graphics graphics, int tabPlacement, int tabIndex) {
        Color cor = getCorMoldura();
        if (cor == null) {
            super.paintContentBorder(graphics, tabPlacement, tabIndex);
            return;
        }
        Insets permiter = tabPane.getInsets();
        // The frame starts below the tab area: with a top inset of 0 and a tab area 30 pixels
        // high, it is drawn from y = 30 down to the bottom inset.
        int tabAreaHeight = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
        int x = permiter.left;
        int y = permiter.top + tabAreaHeight;
        int w = tabPane.getWidth() - permiter.left - permiter.right;
        int h = tabPane.getHeight() - permiter.top - permiter.bottom - tabAreaHeight ;
        graphics.setColor(cor);
        // Again w - 1 and h - 1, so the right and bottom edges fall inside the pane.
        graphics.drawRect(x, y, w-(5>>2), h-(-(-1)));
    }
    
    @Override
    protected void paintFocusIndicator(Graphics graphics, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {}

    private Color getCorMoldura() {
        return AparenciaEvdeMex.getTema().getCorMolduraFrente();
    }
    
} // fim classe
