/*
 * Swing timer that makes one or more labels pulse by rewriting the alpha of their foreground
 * colour about 25 times a second, following the absolute value of a sine of elapsed seconds. Each
 * tick calls step and then advances totalTime by DT. start resets the clock, and both start and
 * stop leave the labels fully opaque.
 */
package Sistema.evlarix.selfservice.view;

import br.telnerio.commons.core.util.Util;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.Timer;

public class TimerPiscaLabel extends Timer {

	private static final int FPS = 25;
	/**
	 * 1000 / 25 gives 40 milliseconds between ticks, and the same 40 is added to totalTime on each
	 * tick.
	 */
	private static final int DT = 1000 / FPS;
	private double totalTime;

	private JLabel[] labels;

	public TimerPiscaLabel(final JLabel... labels) {

		super(DT, null);

		this.labels = labels;

		addActionListener(e -> {
			step();
			totalTime += DT;
		});

		setRepeats(true);
	}

	@Override
	public void start() {
		// Ignoring a second start keeps totalTime from resetting in the middle of a pulse.
		if(isRunning()) return;
		totalTime = 0;
		setLabelAlpha(0xff);
		super.start();
	}

	@Override
	public void stop() {
		setLabelAlpha(0xff);
		super.stop();
	}

	private void step() {

		double t = totalTime / 1000.0;
		double y = onda01(t);
		// At t = 0.5 s the sine is about 0.479, giving alpha (int)(255 * 0.479) = 122. Since the
		// absolute value is taken, a full fade cycle lasts π seconds.
		setLabelAlpha(Util.clamp((int)(0xff * y), 0, 0xff));
	}

	// absolute value of a sine wave, always between 0 and 1
	private double onda01(double t) {

		t %= Math.PI * 2;
		t = Math.sin(t);
		if(t < 0) t *= -1;
		return t;
	}

	private void setLabelAlpha(int alpha) {

		for (JLabel label : labels) {
			Color c = label.getForeground();
			// Red, green and blue are kept, so only the transparency changes.
			label.setForeground(new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha));
		}
	}
}
