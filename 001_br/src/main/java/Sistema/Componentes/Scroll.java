/*
 * A JScrollPane whose scroll bars are never shown and whose pane and viewport are transparent,
 * with colours and fill effect read from the current theme at construction. When border is true,
 * paintComponent draws a rounded rectangle with 10x10 arcs before the normal painting. efeito 1
 * fills it with a solid colour, 2 with a diagonal gradient, and any other value leaves it
 * unfilled; the outline is always drawn in corMoldura. setEfeito, setCorMoldura and
 * setCorGradienteFinal only store values.
 */
package Sistema.Componentes;

import Sistema.Tef.ComprovanteTef;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import evdemex.AparenciaEvdeMex;

/**
 * Este componente é uma especialização do JScrollPanel utilizado pelo EvdeMex.
 */
public class Scroll extends JScrollPane {

	protected Dimension arcs;
	/**
	 * When false, paintComponent skips the rounded fill and outline entirely.
	 */
	boolean border;
	private Color corMoldura;
	private Color background;
	private Color corGradienteFinal;
	private int efeito;
	
	@Override
	protected void paintComponent(Graphics g) {
		// The custom shape is painted before super.paintComponent, so the normal painting lands on
		// top of it.
		if (border) {
			// Using w - 1 and h - 1 keeps the right and bottom edges of the outline inside the
			// component.
			int w = getWidth();
			int h = getHeight();
			Graphics2D graphics = (Graphics2D) g;
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (efeito == 1){
				graphics.setColor(background);
				graphics.fillRoundRect(0, 0, w - 1, h - 1, arcs.width, arcs.height);
			} else if (efeito == 2) {				
				// The gradient runs from background at the top-left corner to corGradienteFinal at
				// the bottom-right and is not cyclic.
				graphics.setPaint(new GradientPaint(0, 0, background, w - 1, h - 1, corGradienteFinal, false));
				graphics.fillRoundRect(0, 0, w - 1, h - 1, arcs.width, arcs.height);
			}
			graphics.setColor(corMoldura);
			graphics.drawRoundRect(0, 0, w - 1, h - 1, arcs.width, arcs.height);
		}
		super.paintComponent(g);
	}
	
	public void setEfeito(int efeito){
		this.efeito = efeito;
	}
	
	public void setCorMoldura(Color color) {
		corMoldura = color;
	}	
	
	public void setCorGradienteFinal(Color color) {
		corGradienteFinal = color;
	}
	
	/**
	 * Also stores the colour used by the efeito 1 and 2 fills, so a later call overrides the theme
	 * colour.
	 */
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		background = bg;
	}
	
	public Scroll() {
		this(true, null);
	}


	public Scroll(Component c) {
		this(true, c);
	}

	public Scroll(boolean border) {
		this(border, null);
	}


	public Scroll(boolean border, Component c) {
		super(c);
		arcs = new Dimension(10, 10);
		this.border = border;		
		setOpaque(false);
		getViewport().setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		efeito = AparenciaEvdeMex.getTema().getEfeitoTabela();
		background = AparenciaEvdeMex.getTema().getCorTabelaFundo();		
		corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
		corGradienteFinal= AparenciaEvdeMex.getTema().getCorGradienteFundo();
		// With effect 0, the viewport gets new Color(0, true): zero in all channels including
		// alpha, so fully transparent.
		if (efeito==0)
			getViewport().setBackground(new Color (0, true));
		// The corner panel has a 20-pixel line border in the theme's field background colour, and
		// the corner key comes from a decoded string.
		JPanel corner = new JPanel();
		corner.setBorder(BorderFactory.createLineBorder(AparenciaEvdeMex.getTema().getCorCampoFundo(), 20));
		setCorner(ComprovanteTef.decodificar(""), corner);
		// The bars and their child components are made unfocusable, so keyboard focus traversal
		// skips them.
		desabilitarFoco(getVerticalScrollBar());
		desabilitarFoco(getHorizontalScrollBar());
	}

	private static void desabilitarFoco(final JScrollBar barra) {
		barra.setFocusable(false);
		Component[] comps = barra.getComponents();
		for (int i = 0, length = comps.length; i < length; i++)
			comps[i].setFocusable(false);
	}		
}
