/*
 * Computes the size of a container whose children flow into wrapped rows. Both size queries run
 * one measuring pass that places the visible children row by row against the width of the nearest
 * container, starting at the target itself, that already has a width, and adds the row heights
 * together. The reported height therefore covers every wrapped row. Placing the components is
 * still left to FlowLayout.
 */
package br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * FlowLayout que quebra os componentes em novas linhas e informa a altura
 * necessária para exibi-las (o FlowLayout informa sempre uma única linha).
 */
public class WrapLayout extends FlowLayout {

	public static final long serialVersionUID = 1L;

	public WrapLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return calcularTamanho(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		Dimension minimo = calcularTamanho(target, false);
		// The minimum is narrower by one horizontal gap plus one pixel; with hgap 5, a measured
		// 200 becomes 194.
		minimo.width -= (getHgap() + 1);
		return minimo;
	}

	private Dimension calcularTamanho(Container target, boolean preferido) {
		// The tree lock keeps the child list and the sizes stable while they are measured.
		synchronized (target.getTreeLock()) {
			Container pai = target;
			while (pai.getSize().width == 0 && pai.getParent() != null) {
				pai = pai.getParent();
			}
			int larguraDisponivel = pai.getSize().width;
			// If no container up the chain has a width yet, every child fits on a single row.
			if (larguraDisponivel == 0) {
				larguraDisponivel = Integer.MAX_VALUE;
			}

			Insets insets = target.getInsets();
			// Counts the insets and one gap on each side; insets of 2 and 2 with hgap 5 give 14,
			// so a 300-wide parent leaves 286 for each row.
			int margemHorizontal = insets.left + insets.right + (getHgap() * 2);
			int larguraMaxima = larguraDisponivel - margemHorizontal;

			Dimension tamanho = new Dimension(0, 0);
			int larguraLinha = 0;
			int alturaLinha = 0;

			for (int i = 0; i < target.getComponentCount(); i++) {
				Component componente = target.getComponent(i);
				if (!componente.isVisible()) {
					continue;
				}
				Dimension d = preferido ? componente.getPreferredSize() : componente.getMinimumSize();
				if (larguraLinha + d.width > larguraMaxima) {
					adicionarLinha(tamanho, larguraLinha, alturaLinha);
					larguraLinha = 0;
					alturaLinha = 0;
				}
				// Gaps go between components only, never before the first one in a row.
				if (larguraLinha != 0) {
					larguraLinha += getHgap();
				}
				larguraLinha += d.width;
				alturaLinha = Math.max(alturaLinha, d.height);
			}
			// Adds the last row. When no child is visible, the size is just the margins.
			adicionarLinha(tamanho, larguraLinha, alturaLinha);

			tamanho.width += margemHorizontal;
			tamanho.height += insets.top + insets.bottom + getVgap() * 2;

			Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
			if (scrollPane != null && target.isValid()) {
				tamanho.width -= (getHgap() + 1);
			}
			return tamanho;
		}
	}

	private void adicionarLinha(Dimension tamanho, int larguraLinha, int alturaLinha) {
		tamanho.width = Math.max(tamanho.width, larguraLinha);
		// Vertical gaps go between rows only.
		if (tamanho.height > 0) {
			tamanho.height += getVgap();
		}
		tamanho.height += alturaLinha;
	}

	/**
	 * Casts the argument to String: null comes back as null, and any other type throws
	 * ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String obterRotulo(Object texto) {
		return (String) texto;
	}
}
