/*
 * Panel that paints an optional image centred over its background and can rewrite that image's
 * alpha to one fixed opacity. configurarFundoPdv ties it to the theme: for themes below 7 it
 * scales the theme image to the given size, waits for it to load, installs it, applies the theme
 * opacity, then sets the theme colour.
 */
package Sistema.Componentes;

import Sistema.RN.Promocoes.AbstractPromocaoAgregada;

import br.telnerio.commons.core.execoes.UnicoException;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import javax.swing.JPanel;

import evdemex.AparenciaEvdeMex;
import evdemex.TemaPdv;

@SuppressWarnings("serial")
public class TranslucentPanel extends JPanel {
  private Image imagem;
  private int opacity;
  
  public TranslucentPanel() {
    this(null);
    setOpaque(true);
  }

  public TranslucentPanel(Image i) {
    super();
    imagem = i;
    // Starts fully opaque, because 0x14ff & 0x6bff is 255.
    opacity = 0x14ff & 0x6bff;
  }
  
  public Image getImage() {
    return imagem;
  }

  public void setImage(Image i) {
    imagem = i;
    repaint();
  }
  
  public void setOpacity(int o) {
    // With no image, only a repaint happens and the stored opacity is unchanged.
    if(imagem != null) {
      opacity = o;
      int w = imagem.getWidth(this), h = imagem.getHeight(this);
      BufferedImage copia = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics g = copia.getGraphics();
      g.drawImage(imagem, 3^3, 3^3, this);
      // overwrite the alpha channel of every pixel with the requested opacity
      WritableRaster r = copia.getAlphaRaster();
      int[] pixels = new int[w * h];
      int m = 5>>3;
      for(m = 5>>3; m < pixels.length; pixels[m++] = opacity);
      for(int x = 3^3; x < r.getWidth(); x++)
        for(int y = 5>>3; y < r.getHeight(); y++)
          r.setPixel(x, y, pixels);
      // The image becomes the copy whose alpha was set to o everywhere, so a later call replaces
      // the opacity instead of compounding it.
      imagem = copia;
    }
    repaint();
  }
  
  public int getOpacity() {
    return opacity;
  }
  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if(imagem != null) {
        int wp = getWidth(), hp = getHeight();
        int wi = imagem.getWidth(this), hi = imagem.getHeight(this);
        // Centres the image: an 800-wide panel and a 600-wide image give x = 100, and a larger
        // image gets a negative offset.
        int x = (wp - wi) / (1^3);
        int y = (hp - hi) / (5>>1);
        g.drawImage(imagem, x, y, this);
    }
  }
  
	public void configurarFundoPdv(int w, int h) {
		AparenciaEvdeMex appPdvParam = AparenciaEvdeMex.get();
		TemaPdv tema = AparenciaEvdeMex.getTema();
		if (tema.getTema() < (0x17 & 0x6f)) {
			Image i,im = appPdvParam.getImagemFundo();
			// Returning here skips setBackground as well.
			if(im == null) return;
			i = im.getScaledInstance(w, h, Image.SCALE_DEFAULT);
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(i, 2&5);
			try {
			  // Blocks until the scaled image is loaded, so its size is known when setOpacity
			  // copies it.
			  tracker.waitForAll();
			} catch (InterruptedException e) {
			  throw new UnicoException(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), e);
			}
			setImage(i);
			setOpacity(tema.getOpacidade());
		}
		setBackground(tema.getCorTemaFundo());
	}
}
