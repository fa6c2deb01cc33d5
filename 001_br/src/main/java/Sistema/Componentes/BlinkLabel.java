/*
 * A JLabel that switches between fully transparent and opaque by painting through an alpha
 * composite, flipped by a repeating timer. blink(true) starts from invisible and runs the timer;
 * blink(false) stops it and leaves the label invisible.
 */
package Sistema.Componentes;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.Timer;

public class BlinkLabel extends JLabel {

	private Timer blinker;

	private float alpha = 1;

	public BlinkLabel(int intervaloEmMilis) {
		super();
		// Each tick flips alpha: any positive value goes to 0, and 0 goes back to 1.
		blinker = new Timer(intervaloEmMilis, (ActionEvent ae) -> {
            float intensity;
            if (alpha > 0) {
                intensity = 0f;
                setAlpha(intensity);
            } else {
                setAlpha(1f);
            }
        });
		blinker.setRepeats(true);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// Repaints so paintComponent picks up the new alpha.
		this.repaint();
	}

	public void blink(boolean mostrar) {
		if (mostrar) {
			setAlpha(0);
			blinker.start();
		} else {
			blinker.stop();
			setAlpha(0);
		}
	}

	@Override
	protected void paintComponent(Graphics g1) {
		Graphics2D g = (Graphics2D) g1;
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		super.paintComponent(g);
		// Restores full opacity so the composite does not carry over to later painting with the
		// same Graphics.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
	}
}
