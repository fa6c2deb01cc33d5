/*
 * Draws a stored image stretched over the whole panel in paintComponent. setOpacity replaces that
 * image with an ARGB copy in which every pixel has the same alpha. From then on, getImage returns
 * the copy rather than the image that was passed in.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Arrays;

import javax.swing.JPanel;

public class TranslucentPanel extends JPanel
{
    private Image image;
    private int opacity;

    public TranslucentPanel()
    {
        // Only this no-argument constructor marks the panel opaque; the constructor that takes an
        // image keeps JPanel's default.
        this(null);
        setOpaque(true);
    }

    public TranslucentPanel(Image image)
    {
        super();
        this.image = image;
        opacity = 255;
    }

    public Image getImage()
    {
        return image;
    }

    public void setImage(Image image)
    {
        this.image = image;
        repaint();
    }

    public void setOpacity(int opacity)
    {
        // With no image set, the call does nothing but repaint, and the opacity value is not
        // stored.
        if (this.image != null)
        {
            this.opacity = opacity;
            // The image must already be loaded, since BufferedImage rejects the non-positive sizes
            // that getWidth and getHeight can report before loading.
            int width = image.getWidth(this);
            int height = image.getHeight(this);
            BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = bi.createGraphics();
            // Clears the buffer to fully transparent, then switches to Src so the drawImage below
            // copies source pixels without blending.
            g2d.setComposite(AlphaComposite.Clear);
            g2d.fillRect(0, 0, width, height);
            g2d.setComposite(AlphaComposite.Src);

            Image img = image;
            Graphics bg = bi.getGraphics();
            bg.drawImage(img, 0, 0, this);
            WritableRaster alpha = bi.getAlphaRaster();
            int[] row = new int[width * height];
            Arrays.fill(row, opacity);
            // A single-band alpha raster reads only the first sample of row, so every pixel gets
            // alpha = opacity (0 to 255), and any transparency in the source image is replaced.
            for (int x = 0; x < alpha.getWidth(); x++)
            {
                for (int y = 0; y < alpha.getHeight(); y++)
                {
                    alpha.setPixel(x, y, row);
                }
            }
            // Later calls start from this copy, so each call sets a new uniform alpha rather than
            // stacking on the old one.
            image = bi;
        }

        repaint();
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if (this.image != null)
        {
            int width = getWidth();
            int height = getHeight();
            // Scales to the panel's current size without keeping the aspect ratio.
            g.drawImage(image, 0, 0, width, height, this);
        }
    }
}
