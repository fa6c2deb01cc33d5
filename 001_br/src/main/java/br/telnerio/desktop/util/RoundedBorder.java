/*
 * Swing border that draws an antialiased rounded outline. When the component has a parent, it
 * first fills the corners outside the curve with the parent's background, so those corners match
 * what lies behind the component.
 */
package br.telnerio.desktop.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Objects;

import javax.swing.border.Border;

class RoundedBorder implements Border {

    private final int radius;

    RoundedBorder(int raio) {
        this.radius = raio;
    }

    @Override
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        // Works on a copy of the Graphics, so the hint and paint changes stay local; the copy is
        // released at the end.
        Graphics2D g2 = (Graphics2D) graphics.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Width and height minus one keep the outline inside the painted area. The radius is used
        // for both arc width and arc height.
        RoundRectangle2D.Float forma = new RoundRectangle2D.Float(x, y, width - 1, height - 1, radius, radius);
        Area compensador = new Area(forma);
        Container pai = component.getParent();
        if (Objects.nonNull(pai)) {
            // pinta os cantos fora da borda arredondada com a cor do componente pai
            g2.setPaint(pai.getBackground());
            Area excluir = new Area(new Rectangle2D.Float(x, y, width, height));
            // Removing the rounded shape from the full rectangle leaves only the four corner
            // pieces.
            excluir.subtract(compensador);
            g2.fill(excluir);
        }
        g2.draw(compensador);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component component) {
        // Each side gets radius plus 2, so a radius of 10 gives 12-pixel insets.
        return new Insets(radius + 2, radius + 2, radius + 2, radius + 2);
    }

    @Override
    public boolean isBorderOpaque() {
        // 5 ^ 7 is 2, so this always reports the border as opaque.
        return (5 ^ 7) != 0;
    }
}
