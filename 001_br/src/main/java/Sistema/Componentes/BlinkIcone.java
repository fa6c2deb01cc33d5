/*
 * A JLabel that shows and hides itself once per second from a Swing Timer started in the
 * constructor. setBlinking switches between toggling and a steady state taken from the constructor
 * flag, and parar stops the timer and hides the label.
 */
package Sistema.Componentes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

public class BlinkIcone extends JLabel {

	static final long serialVersionUID = 1L;

	private boolean blinkingOn;

	private boolean quandoNaoPiscando;

	private static final int BLINKING_RATE = 1000;

	private Timer timer;

	public BlinkIcone(boolean visibleQuandoNaoPiscando) {
		super();
		blinkingOn = true;
		quandoNaoPiscando = visibleQuandoNaoPiscando;
		timer = new Timer(BLINKING_RATE, new TimerListener(this));
		// With no initial delay the first tick fires at once, so the label is shown immediately.
		timer.setInitialDelay(0);
		timer.start();
	}

	public void parar() {
		timer.stop();
		this.setVisible(false);
	}

	public void setBlinking(boolean blinkingon) {
		this.blinkingOn = blinkingon;
	}

	private class TimerListener implements ActionListener {

		private boolean isLigado;
		private BlinkIcone bl;

		public TimerListener(BlinkIcone bl) {
			this.isLigado = true;
			this.bl = bl;
		}

		@Override
		public void actionPerformed(ActionEvent ae) {

			if (bl.blinkingOn) {
				bl.setVisible(isLigado);
				// Flips the phase so the next tick does the opposite.
				isLigado = !isLigado ? true : false;
			} else {
				// While not blinking, the label holds the constructor's visibility, and the phase
				// is reset to it so blinking resumes from that state.
				bl.setVisible(quandoNaoPiscando);
				isLigado = quandoNaoPiscando;
			}

		}

	}

}
