/*
 * Shows one image in a Swing panel with a raised bevel border, either stretched over the whole
 * panel or, when built with true, shrunk to fit and centred without ever being enlarged. Both
 * setImage overloads store the image, clear it when its width is below 1, and repaint.
 * paintComponent reads the stored image on every paint. Loading from a path also records in
 * tipoImagem whether the decoded image has an alpha channel.
 */
package br.telnerio.desktop;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {

	private Image imagem;
	private final boolean manterEscalaImagem;
        
        /**
         * Starts at 1. Only setImage(String) and setTipoImagem change it, so passing an Image
         * object keeps the previous value.
         */
        private int tipoImagem = 1;

	public ImagePanel() {
		this(false);
	}

	public ImagePanel(boolean manterEscalaImagem) {
		super();
		this.manterEscalaImagem = manterEscalaImagem;
                
                setBorder(BorderFactory.createRaisedBevelBorder());
	}

	public void setImage(Image image) {
		this.imagem = image;
                // Image.getWidth returns -1 while the size is still unknown, so such an image is
                // cleared and the panel paints nothing.
                if ((imagem != null) && (imagem.getWidth(this) < 1)) {
			imagem = null;
		}
		this.repaint();
	}

	public void setImage(String nomeImagem) {
		try {
                    BufferedImage im = ImageIO.read(new File(nomeImagem));
                    // 2 for images with alpha channel, 1 otherwise
                    if ((im != null) && im.getColorModel().hasAlpha()) {
                        tipoImagem = 2;
                    } else {
                        tipoImagem = 1;
                    }
                    if (im != null) {
                        this.imagem = im;
                    } else {
                        // ImageIO.read yields null when no reader accepts the file, so ImageIcon
                        // loads it through the AWT toolkit instead.
                        this.imagem = new javax.swing.ImageIcon(nomeImagem).getImage();
                    }
		} catch (Throwable e) {
			// Any Throwable thrown while reading falls back the same way and resets the type to 1.
			// A path that cannot be loaded gives an image with width below 1, which the check
			// below clears.
			this.imagem = new javax.swing.ImageIcon(nomeImagem).getImage();
                        tipoImagem = 1;
		}

                if ((imagem != null) && (imagem.getWidth(this) < 1)) {
			imagem = null;
		}
		this.repaint();
	}

	public Image getImage() {
		return imagem;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (imagem == null) {
			return;
		}

		// The hints go on a copy of the Graphics, so the caller's context stays unchanged. The
		// finally block disposes the copy.
		Graphics2D g2d = (Graphics2D) g.create();
		try {
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int contentWidth = getWidth();
			int contentHeight = getHeight();
			int imageWidth = imagem.getWidth(this);
			int imageHeight = imagem.getHeight(this);
			if (imageWidth <= 0 || imageHeight <= 0) {
				return;
			}

			if (manterEscalaImagem) {
				double widthScale = 1f;
				double heightScale = 1f;
				// The scale stays 1 unless the image is larger than the panel. For example, an
				// 800x600 image in a 400x400 panel gives 0.5 and 0.667, the minimum is 0.5, and it
				// is drawn at 400x300 at (0, 50).
				if (imageWidth > contentWidth || imageHeight > contentHeight) {
					widthScale = (double) contentWidth / (double) imageWidth;
					heightScale = (double) contentHeight / (double) imageHeight;
				}

				double scale = Math.min(widthScale, heightScale);
				int width = (int) Math.round(imageWidth * scale);
				int height = (int) Math.round(imageHeight * scale);

				int x = (contentWidth - width) / 2;
				int y = (contentHeight - height) / 2;

				g2d.drawImage(imagem, x, y, width, height, this);
			} else {
				g2d.drawImage(imagem, 0, 0, contentWidth, contentHeight, this);
			}
		} finally {
			g2d.dispose();
		}
	}

        public int getTipoImagem() {
            return tipoImagem;
        }

        public void setTipoImagem(int tipoImagem) {
            this.tipoImagem = tipoImagem;
        }
}
