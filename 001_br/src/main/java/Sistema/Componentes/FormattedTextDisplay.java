/*
 * Formatted text field that paints its own rounded background and outline using colours and an
 * effect mode read from the theme when it is built. paintComponent fills according to efeito,
 * draws the outline, then lets Swing draw the text on top. The setForeground and setBackground
 * overrides keep the cached colours in step with Swing's own. setMascara installs a mask
 * formatter, and setText wraps every text in fixed surrounding strings.
 */
package Sistema.Componentes;

import Sistema.Tef.Tef;
import Sistema.evlarix.BlocoOpcionalModel;

import br.telnerio.commons.core.execoes.UnicoException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

public class FormattedTextDisplay extends JFormattedTextField {

	static final long serialVersionUID = 1L;

	/**
	 * 1 means a solid fill and 2 means a gradient fill; any other value leaves the interior
	 * unpainted, so only the outline shows.
	 */
	private int efeito;
	private Color foreground;
	private Color background;
	private Color corMoldura;
	private Color corGradienteFinal;

	/**
	 * Corner arc width and height for both the fill and the outline; the constructor sets 10x10.
	 */
	protected Dimension arcs;

	@Override
	protected void paintComponent(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (efeito == 1) {
			g2.setColor(background);
			// Drawing to width-1 and height-1 keeps the shape inside the component bounds.
			g2.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
		} else if (efeito == 2) {
			// The gradient runs diagonally, from background at the top-left to corGradienteFinal
			// at the bottom-right.
			g2.setPaint(new GradientPaint(0, 0, background, width - 1, height - 1, corGradienteFinal, false));
			g2.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
		}
		g2.setColor(corMoldura);
		g2.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
		// This is called last, so the text and caret paint over the custom background.
		super.paintComponent(g);
	}

	public FormattedTextDisplay() {
		int i = 10;
		arcs = new Dimension(i, i);
		setOpaque(false);
		int i2 = 0;
		setBorder(BorderFactory.createEmptyBorder(0, i2, i2, i2));

		efeito = AparenciaEvdeMex.getTema().getEfeitoValor();

		foreground = AparenciaEvdeMex.getTema().getCorValorFrente();
		background = AparenciaEvdeMex.getTema().getCorValorFundo();
		corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
		corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();

		// With no fill effect, the background is set fully transparent (alpha 0), and that also
		// replaces the cached background colour.
		if (efeito == 0) {
			setBackground(new Color(0, true));
		}

		setForeground(foreground);

		setPreferredSize(new Dimension(90, 23));
	}

	/**
	 * The new value only shows at the next repaint; no repaint is requested here.
	 */
	public void setEfeito(int efeito) {
		this.efeito = efeito;
	}

	public void setCorMoldura(Color corMoldura) {
		this.corMoldura = corMoldura;
	}

	public void setCorGradienteFinal(Color corGradienteFinal) {
		this.corGradienteFinal = corGradienteFinal;
	}

	public void setMascara(String regex) {
		try {
			MaskFormatter mf = new MaskFormatter(regex);
			// The value is cleared before the new formatter takes over, so an old value is not
			// checked against the new mask. An invalid mask's ParseException is rethrown wrapped
			// in UnicoException.
			setValue(null);
			setFormatterFactory(new DefaultFormatterFactory(mf));
		} catch (ParseException e) {
			throw new UnicoException(BlocoOpcionalModel.IIiiIiiIIiIi(""), e);
		}
	}

	@Override
	public void setForeground(Color cor) {
		super.setForeground(cor);
		this.foreground = cor;
	}

	@Override
	public void setBackground(Color cor) {
		super.setBackground(cor);
		this.background = cor;
	}

	@Override
	public void setText(String t) {
		// Each text is placed between two fixed strings, so getText will not return t unchanged.
		super.setText(Tef.IIiiIiiIIiIi("") + t + BlocoOpcionalModel.IIiiIiiIIiIi(""));
	}

}
