/*
 * A JButton that, unless built with original true, paints its own rounded body using colours and
 * an effect code from the current AparenciaEvdeMex theme. Effect 1 fills a solid rounded
 * rectangle, effect 2 fills a diagonal gradient from background to corGradienteFinal, and any
 * other value draws only the outline. The standard paint then draws the text on top. Every
 * instance logs each key press together with the button's text through the PdvControl log.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.Util.FontePdv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import evdemex.AparenciaEvdeMex;

public class Button extends JButton {

	static final long serialVersionUID = 1L;

	private boolean original;

	private Color foreground;

	private Color background;

	protected int efeito;

	private Color corMoldura;

	private Color corGradienteFinal;

	/**
	 * Corner arc width and height used for both the fill and the outline, 7 by 7 unless changed.
	 */
	protected Dimension arcs;

	public Button(boolean original) {
		super();
		arcs = new Dimension(7, 7);
		this.original = original;
		if (!original) {
			setOpaque(false);
			// Turning off opacity and content-area fill stops the look-and-feel from painting over
			// the custom shape.
			setContentAreaFilled(false);
			setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));

			efeito = AparenciaEvdeMex.getTema().getEfeitoBotao();
			foreground = AparenciaEvdeMex.getTema().getCorBotaoFrente();
			background = AparenciaEvdeMex.getTema().getCorBotaoFundo();
			corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
			corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
			// With effect 0 nothing is filled, so a fully transparent background is set.
			if (efeito == 0) {
				setBackground(new Color(0, true));
			}
			setForeground(foreground);
			setPreferredSize(new Dimension(90, 46));
			setMinimumSize(new Dimension(90, 46));
			setFont(FontePdv.NEGRITO_14);
		}
		// Added in both modes, so original buttons also log key presses.
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				PdvControl.getPdvControl().getLog().escreve(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
						TotalizadorOperacao.IIiiIiiIIiIi("") + Button.this.getText());
			}
		});
	}

	public Button() {
		this(false);
	}

	public Button(String text) {
		this();
		setText(text);
	}

	public void setEfeito(int efeito) {
		this.efeito = efeito;
	}

	public void setCorMoldura(Color corMoldura) {
		this.corMoldura = corMoldura;
	}

	public void setCorGradienteFinal(Color corGradienteFinal) {
		this.corGradienteFinal = corGradienteFinal;
	}

	@Override
	public void setForeground(Color foreground) {
		super.setForeground(foreground);
		this.foreground = foreground;
	}

	/**
	 * Keeps the field in step because paintComponent reads the field, not the component's own
	 * property.
	 */
	@Override
	public void setBackground(Color background) {
		super.setBackground(background);
		this.background = background;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (!original) {
			int width = getWidth();
			int height = getHeight();
			Graphics2D g2d = (Graphics2D) g;
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (efeito == 1) {
				g2d.setColor(background);
				// Using width - 1 and height - 1 keeps the one-pixel outline inside the component
				// bounds.
				g2d.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
			} else if (efeito == 2) {
				g2d.setPaint(new GradientPaint(0, 0, background, width - 1, height - 1, this.corGradienteFinal, false));
				g2d.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
			}
			g2d.setColor(corMoldura);
			g2d.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
		}
		// Called last so the text and icon are drawn over the custom body.
		super.paintComponent(g);
	}
}
