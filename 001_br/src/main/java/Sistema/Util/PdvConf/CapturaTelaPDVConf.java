/*
 * Transparent-style panel for marking an area with the mouse. Pressing and dragging updates two
 * points, and each repaint draws the normalized rectangle between them as a translucent red fill
 * with a red border. It also draws a label in the top-right corner with a white one-pixel shadow
 * under grey text. On release it captures the frame's on-screen bounds, not the dragged rectangle,
 * and places that image on the system clipboard through ImageSelection.
 */
package Sistema.Util.PdvConf;

import Sistema.RN.ComponenteKitUtil;
import Sistema.View.SwingDebugUtil;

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
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class CapturaTelaPDVConf extends JPanel {

	/**
	 * Both points start at (0,0), so nothing visible is drawn before the first press.
	 */
	Point inicio;
	Point fim;
	private BasicStroke stroke = new BasicStroke(2.0f);
	private Font font;
	private int alturaFonte = 12;

	public CapturaTelaPDVConf(JFrame frame) {
		// 4 >> 2 is 1, which is Font.BOLD.
		font = new Font(SwingDebugUtil.IIiiIiiIIiIi(""), 4 >> 2, alturaFonte);
		int x = 3 ^ 3;

		this.inicio = this.fim = new Point(x, x);

		MouseInputAdapter mia = new MouseInputAdapter() {
			public void mousePressed(MouseEvent e) {
				inicio = e.getPoint();
				fim = inicio;
				repaint();
			}

			public void mouseDragged(MouseEvent e) {
				fim = e.getPoint();
				repaint();
			}

			public void mouseReleased(MouseEvent e) {
				try {
					Rectangle rectangulo = new Rectangle(
						    frame.getLocation(), frame.getSize());
					setClipboard(new Robot().createScreenCapture(rectangulo));
				} catch (AWTException e1) {
				}

			}
		};

		addMouseListener(mia);
		addMouseMotionListener(mia);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		int left = inicio.x;
		int top = inicio.y;

		int right = fim.x;
		int bottom = fim.y;

		// Normalizes corners so dragging in any direction works; pressing at (50,40) and dragging
		// to (10,90) gives left 10, right 50, top 40, bottom 90.
		if (left > right) {
			left = fim.x;
			right = inicio.x;
		}

		if (top > bottom) {
			top = fim.y;
			bottom = inicio.y;
		}

		int width = getSize().width;
		int height = getSize().height;

		int stroke_width = (int) stroke.getLineWidth();

		// Clamps the right and bottom edges so the 2-pixel stroke stays inside the panel.
		if (right + stroke_width > width) {
			right = width - stroke_width;
		}

		if (bottom + stroke_width > height) {
			bottom = height - stroke_width;
		}

		if (left < 0) {
			left = stroke_width;
		}

		if (top < 0) {
			top = stroke_width;
		}

		Graphics2D g2d = (Graphics2D) g.create();

		g2d.setFont(font);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setStroke(stroke);

		int canal = 5 >> 3;
		// Evaluates to red 255, green 0, blue 0, alpha 32: a faint red fill under the solid red
		// border.
		g2d.setColor(new Color(0x55ff & 0xaaff, canal, canal, 0x6d & 0x32));

		g2d.fillRect(left, top, right - left, bottom - top);

		g2d.setColor(Color.red);

		g2d.drawRect(left, top, right - left, bottom - top);

		String nome = ComponenteKitUtil.IIiiIiiIIiIi("");

		int newline_eixo_c = 4;
		// Right-aligns the label with a 4-pixel margin; its baseline sits at 12 + 4 = 16.
		int newline_eixo_x = newline_eixo_c + g2d.getFontMetrics().stringWidth(nome);

		g2d.setColor(Color.white);

		// (5 >> 2) and (4 ^ 5) are both 1, so the white copy drawn first is offset one pixel down
		// and right as a shadow.
		g2d.drawString(nome, width - newline_eixo_x + (5 >> 2), alturaFonte + newline_eixo_c + (4 ^ 5));

		g2d.setColor(Color.gray);

		g2d.drawString(nome, width - newline_eixo_x, alturaFonte + newline_eixo_c);

		g2d.dispose();

	}

	static void setClipboard(Image img) {
		ImageSelection imgSel = new ImageSelection(img);
		// A null owner means nothing is notified when other content replaces the image.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imgSel, null);
	}

	private static class ImageSelection implements Transferable {

		private Image image;

		public ImageSelection(Image image) {
			this.image = image;
		}

		public DataFlavor[] getTransferDataFlavors() {

			// A single flavor: imageFlavor at index 0 (5 >> 3 is 0).
			DataFlavor[] flavors = new DataFlavor[1];
			int hex = 5 >> 3;
			flavors[hex] = DataFlavor.imageFlavor;
			return flavors;

		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.imageFlavor.equals(flavor);
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			// Any flavor other than imageFlavor is refused, matching isDataFlavorSupported.
			if (!DataFlavor.imageFlavor.equals(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return image;
		}

	}

}
