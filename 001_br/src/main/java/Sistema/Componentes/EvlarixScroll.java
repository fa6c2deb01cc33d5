/*
 * Transparent scroll pane with both scroll bars shown as needed. When the active theme defines
 * both a thumb and a track color, each bar's UI is replaced by one that paints flat theme colors
 * and custom arrow buttons. Those buttons are square, and their side is the vertical bar's
 * preferred width. aplicarLarguraConfigurada sets that width from a configuration id mapped
 * through LarguraScrollEvlarix, and the arrows read it each time they are sized.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.RN.RelatorioProdutosNaoRecuperados;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

import evdemex.AparenciaEvdeMex;
import evdemex.TemaPdv;
import evdemex.pdvconf.LarguraScrollEvlarix;

public class EvlarixScroll extends Scroll {

	public EvlarixScroll(Component view) {
		this(true, view);
	}

	public EvlarixScroll(boolean temBordas, Component view) {
		super(temBordas, view);
		this.setOpaque(false);
		getViewport().setBorder(null);
		getViewport().setOpaque(false);
		TemaPdv tema = AparenciaEvdeMex.getTema();
		// The custom UI reads both colors without checks, so it is only installed when the theme
		// supplies both; otherwise the default look stays.
		if (tema.getCorBarraRolagemBotao() != null && tema.getCorBarraRolagemTrilha() != null) {
			getVerticalScrollBar().setUI(new EvlarixScrollUI());
			getHorizontalScrollBar().setUI(new EvlarixScrollUI());
		}
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	protected LarguraScrollEvlarix getLarguraConfigurada() {
		// A missing configuration key yields id 0, and LarguraScrollEvlarix.fromId decides which
		// width constant that becomes.
		int largura = PdvControl.getPdvControl().getConfiguracao()
				.getInt(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""), 0);
		return LarguraScrollEvlarix.fromId(largura);
	}

	public void aplicarLarguraConfigurada() {
		// Starts at 16 so a constant not listed below still gets the small width; for example,
		// MEDIA gives a 32-pixel vertical bar.
		int largura = 16;
		switch (this.getLarguraConfigurada()) {
			case PEQUENA:
				largura = 16;
				break;
			case MEDIA:
				largura = 32;
				break;
			case GRANDE:
				largura = 64;
				break;
		}
		// Only the vertical bar's width changes, and the arrow buttons of both bars take their
		// size from it.
		this.getVerticalScrollBar().setPreferredSize(new Dimension(largura, 0));
	}

	private class EvlarixScrollUI extends BasicScrollBarUI {

		private Color buttonBackgroundColor;
		private Color buttonForegroundColor;

		@Override
		protected void configureScrollBarColors() {
			super.configureScrollBarColors();
			buttonBackgroundColor = AparenciaEvdeMex.getTema().getCorBarraRolagemTrilha();
			buttonForegroundColor = AparenciaEvdeMex.getTema().getCorBarraRolagemBotao();
			this.trackColor = AparenciaEvdeMex.getTema().getCorBarraRolagemTrilha();
			this.thumbColor = AparenciaEvdeMex.getTema().getCorBarraRolagemBotao();

			// Highlight and shadow colors are set equal to the track and thumb colors so the bar
			// paints flat in just two colors.
			this.trackHighlightColor = this.trackColor;
			this.thumbHighlightColor = this.thumbColor;
			this.thumbLightShadowColor = this.thumbColor;
			this.thumbDarkShadowColor = this.thumbColor;
		}

		@Override
		protected JButton createDecreaseButton(int orientation) {
			return new EvlarixArrowButton(orientation, this.buttonBackgroundColor, this.buttonForegroundColor);
		}

		@Override
		protected JButton createIncreaseButton(int orientation) {
			return new EvlarixArrowButton(orientation, this.buttonBackgroundColor, this.buttonForegroundColor);
		}
	}

	private class EvlarixArrowButton extends BasicArrowButton {

		private Color foreground;

		public EvlarixArrowButton(int direction, Color background, Color foreground) {
			// All four BasicArrowButton colors are the background, so the button body is one color
			// and only the triangle uses the foreground.
			super(direction, background, background, background, background);
			this.foreground = foreground;
		}

		@Override
		public Dimension getPreferredSize() {
			// The side comes from the vertical bar even for horizontal-bar buttons, so both bars
			// get arrows of the same size.
			int width = getVerticalScrollBar().getPreferredSize().width;
			return new Dimension(width, width);
		}

		@Override
		public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
			Color oldColor = g.getColor();
			// Clamped so delta is at least 1 and the triangle is never empty.
			size = Math.max(size, 2);
			int delta = size / 2;

			g.translate(x, y);
			g.setColor(this.foreground);

			// 1, 3, 5 and 7 are the SwingConstants NORTH, EAST, SOUTH and WEST values; any other
			// direction draws nothing.
			switch (direction) {
				case 1: { // norte
					int h = 0;
					while (h < size) {
						// Row h spans delta-h to delta+h, widening downward; with size 4 and delta
						// 2, row 0 covers x 2..2 and row 3 covers x -1..5.
						g.drawLine(delta - h, h, delta + h, h);
						h++;
					}
					break;
				}
				case 3: { // leste
					int i = 0;
					int h = size - 1;
					while (h >= 0) {
						// Column i has half-height size-1-i, so the columns shrink toward the
						// right and form a right-pointing tip.
						g.drawLine(i, delta - h, i, delta + h);
						i++;
						h--;
					}
					break;
				}
				case 5: { // sul
					int i = 0;
					int h = size - 1;
					while (h >= 0) {
						g.drawLine(delta - h, i, delta + h, i);
						i++;
						h--;
					}
					break;
				}
				case 7: { // oeste
					int i = 0;
					while (i < size) {
						g.drawLine(i, delta - i, i, delta + i);
						i++;
					}
					break;
				}
			}
			// Undoes the translation and color change because the Graphics object is still used by
			// the rest of the painting.
			g.translate(-x, -y);
			g.setColor(oldColor);

		}
	}
}
