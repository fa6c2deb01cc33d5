/*
 * Legend entry made of a square colored swatch with a black border, followed by a text label. Both
 * children are created lazily by their getters.
 */
package br.telnerio.desktop;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UnicoLegenda extends JPanel {

	private JPanel panel;
	private JLabel label;

	public UnicoLegenda(Color c, String text) {
		// The default swatch is 13 pixels on each side.
		this(c, text, 13);
	}

	public UnicoLegenda(Color c, String text, int widthAndHeight) {
		getPanel().setPreferredSize(new Dimension(widthAndHeight, widthAndHeight));
		setCor(c);
		getLabel().setText(text);
		add(getPanel());
		add(getLabel());
	}

	/**
	 * Only the swatch background changes. The label is untouched, so the color can be swapped at
	 * any time after construction.
	 */
	public void setCor(Color color) {
		getPanel().setBackground(color);
	}

	public JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}
		return panel;
	}

	public JLabel getLabel() {
		if (label == null) {
			label = new JLabel();
		}
		return label;
	}

}
