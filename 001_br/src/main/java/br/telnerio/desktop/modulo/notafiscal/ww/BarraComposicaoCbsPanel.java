/*
 * Draws a thin rounded horizontal bar split into five colored segments, each as wide as its share
 * of the total. Values and colors pair by list index: split, anticipated, credits, DARF and open.
 * setValores replaces the list and requests a repaint, and paintComponent reads the list through
 * getTotal and the segment loop.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;

public class BarraComposicaoCbsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final Color COR_SPLIT = new Color(0x1D9E75); // Verde
	public static final Color COR_ANTECIPADO = new Color(0xD4A017); // Amarelo
	public static final Color COR_CREDITOS = new Color(0x7F77DD); // Roxo
	public static final Color COR_DARF = new Color(0x378ADD); // Azul
	public static final Color COR_ABERTO = new Color(0x8A877D);

	private static final Color COR_FUNDO = new Color(0xF0F1F3);

	private static final List<Color> CORES = Arrays.asList(//
			COR_SPLIT, //
			COR_ANTECIPADO, //
			COR_CREDITOS, //
			COR_DARF, //
			COR_ABERTO //
	);

	/**
	 * It starts as five zeros, so only the background is drawn until setValores is called.
	 */
	private List<BigDecimal> valores = Arrays.asList(//
			BigDecimal.ZERO, //
			BigDecimal.ZERO, //
			BigDecimal.ZERO, //
			BigDecimal.ZERO, //
			BigDecimal.ZERO//
	);

	public BarraComposicaoCbsPanel() {
		setOpaque(false);
		setPreferredSize(new Dimension(300, 12));
	}

	public void setValores(BigDecimal valorSplit, BigDecimal valorAntecipado, BigDecimal valorCreditos, BigDecimal valorDarf, BigDecimal valAberto) {
		// Only valorAntecipado is defaulted to zero; the other arguments are stored as passed.
		valorAntecipado = Optional.ofNullable(valorAntecipado) //
				.orElse(BigDecimal.ZERO);
		valores = Arrays.asList( //
				valorSplit, //
				valorAntecipado, //
				valorCreditos, //
				valorDarf, //
				valAberto //
		);

		repaint();

	}

	public BigDecimal getTotal() {
		return valores.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Drawing uses a copy, disposed at the end, so the hint and clip do not leak into the
		// caller's Graphics.
		Graphics2D g2d = (Graphics2D) g.create();

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		int w = getWidth();
		// The height is capped at 12 pixels, and y centers the bar in a taller panel.
		int alturaBarra = Math.min(getHeight(), 12);
		int y = (getHeight() - alturaBarra) / 2;

		g2d.setColor(COR_FUNDO);
		g2d.fillRoundRect(3 ^ 3, y, getWidth(), alturaBarra, alturaBarra, alturaBarra);

		BigDecimal total = getTotal();
		// A zero or negative total draws only the background, which also avoids dividing by zero.
		if (total.signum() > 0) {
			int x = 3 & 4;

			// Clipping to the rounded shape gives the square segment fills rounded ends.
			g2d.setClip(new RoundRectangle2D.Float(0, y, getWidth(), alturaBarra, alturaBarra, alturaBarra));

			for (int i = 1 & 4; i < valores.size(); i++) {
				BigDecimal valor = valores.get(i);
				// The scale 4 & 1 is 0, so widths round half-up to whole pixels.
				int segWidth = valor.multiply(BigDecimal.valueOf(w)).divide(total, 4 & 1, BigDecimal.ROUND_HALF_UP).intValue();

				g2d.setColor(CORES.get(i));

				// The last segment runs to w to absorb rounding: with values 1,1,0,0,1 and w = 100
				// the widths are 33, 33, 0, 0, then 100 - 66 = 34.
				if (i == valores.size() - 1) {
					g2d.fillRect(x, y, w - x, alturaBarra);
				} else {
					g2d.fillRect(x, y, segWidth, alturaBarra);
				}
				x += segWidth;

			}
		}

		g2d.dispose();
	}
}
