/*
 * A hidden, transparent panel lets the user drag out a rectangle with the mouse, drawing a
 * translucent red box and a gray label in the top-right corner while the drag goes on. When the
 * mouse is released it captures the screen area covered by the given window, not the dragged
 * rectangle, and puts that image on the system clipboard. The mouse listener writes the shared
 * start and end points and calls repaint, and paintComponent reads those points back to draw the
 * box. The panel starts invisible, so the caller must show it before it gets any mouse events.
 */
package evdemex.view.pdvconf;

import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.AWTException;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class PdvConfCapturaTela extends JPanel {
    /**
     * Shared by the listener and paintComponent; both begin at the same origin, so the first paint
     * draws a zero-size rectangle.
     */
    Point start, end;

    private BasicStroke stroke;
    private Font fonte;
    private int alturaFonte;

    public PdvConfCapturaTela(final Window window) {
        super();

        this.setOpaque(false);
        this.setVisible(false);

        this.stroke = new BasicStroke(2f);
        this.alturaFonte = 12;
        // The font family name comes from ChamadaMenu.IIiiIiiiiIIii; the height 12 is reused in
        // paintComponent to place the label's baseline.
        this.fonte = new Font(ChamadaMenu.IIiiIiiiiIIii(""), Font.BOLD, this.alturaFonte);

        start = end = new Point(0, 0);


        //Creating The Mouse Listener
        MouseInputAdapter ml = new MouseInputAdapter() {

            public void mousePressed(MouseEvent e) {
                start = e.getPoint();
                // Setting end to start collapses the selection, so the rectangle from the previous
                // drag is not drawn again.
                end = start;
                repaint();
            }

            public void mouseDragged(MouseEvent e) {
                end = e.getPoint();
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                try {
                    // The capture area is the window's location and size, so the dragged selection
                    // has no effect on what is captured.
                    Rectangle screenRect = new Rectangle(window.getLocation(), window.getSize());
                    // If Robot cannot be created (for example in a headless environment) it throws
                    // AWTException, and then nothing reaches the clipboard.
                    BufferedImage capture = new Robot().createScreenCapture(screenRect);
                    setClipboard(capture);
                } catch (AWTException e1) {
                    // Capture is skipped
                }
            }
        };
        this.addMouseListener(ml);
        this.addMouseMotionListener(ml);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        int x1 = start.x;
        int y1 = start.y;
        int x2 = end.x;
        int y2 = end.y;

        // Calculate Selection Corners
        int x = Math.min(x1, x2);
        int y = Math.min(y1, y2);
        int right = Math.max(x1, x2);
        int bottom = Math.max(y1, y2);
        int panelWidth = getSize().width;
        int panelHeight = getSize().height;
        int lineWidth = (int) stroke.getLineWidth();

        // Prevent the Rectangle from going Outside the Panel
        if (right + lineWidth > panelWidth)
            right = panelWidth - lineWidth;
        if (bottom + lineWidth > panelHeight)
            bottom = panelHeight - lineWidth;
        if (x < 0)
            x = lineWidth;
        if (y < 0)
            y = lineWidth;

        int width = right - x;
        int height = bottom - y;

        // Drawing on a copy keeps the font, stroke and antialiasing hint from reaching other Swing
        // painting; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setFont(this.fonte);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.setStroke(stroke);
        g2d.setColor(new Color(255, 0, 0, 32));
        g2d.fillRect(x, y, width, height);
        g2d.setColor(Color.red);
        g2d.drawRect(x, y, width, height);

        String texto = ImportarAtivacaoRN.IIiiIiiiiIIii("");

        // The label is right-aligned with a 4-pixel margin, and its baseline sits 4 pixels below
        // the font height.
        int xMensagem = panelWidth - g2d.getFontMetrics().stringWidth(texto) - 4;
        int yMensagem = this.alturaFonte + 4;
        g2d.setColor(Color.GRAY);
        g2d.drawString(texto, xMensagem, yMensagem);
        g2d.dispose();

    }

    /**
     * This method writes an image to the system clipboard.
     */
    static void setClipboard(Image image) {
        ImageSelection imgSel = new ImageSelection(image);
        // A null owner means no callback is made when another application later replaces the
        // clipboard contents.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imgSel, null);
    }

    /**
     * This class is used to hold an image while on the clipboard.
     */
    private static class ImageSelection implements Transferable {
        private Image image;

        public ImageSelection(Image image) {
            this.image = image;
        }

        // Returns supported flavors
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{DataFlavor.imageFlavor};
        }

        // Returns true if flavor is supported
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }

        // Returns image
        public Object getTransferData(DataFlavor flavor)
                throws UnsupportedFlavorException, IOException {
            if (!DataFlavor.imageFlavor.equals(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return image;
        }
    }
}
