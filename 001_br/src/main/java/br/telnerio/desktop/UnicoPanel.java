/*
 * A Swing panel that can carry a bold titled border, pushes enable and visibility changes down its
 * whole component tree, and resets the contents of the forms inside it. setEnabled and setVisivel
 * first act on the panel itself and then recurse through every nested Container.
 * limparFormComponents walks the children in the same way and resets form components and tables it
 * finds along the way.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class UnicoPanel extends JPanel implements UnicoComponent {
	
	public static final long serialVersionUID = -961449953014633144L;
	
	public UnicoPanel(){		
		super();
	}
	
	public UnicoPanel(LayoutManager layout){
		super(layout);
	}
	
	public void setTitulo(String titulo) {
		if (titulo != null) {
			TitledBorder border = BorderFactory.createTitledBorder(titulo);

			// The title font keeps the name and size of a UIManager font, looked up by a key from
			// ControleLiberacaoPorUsuarioSupervisor, and only forces the style to bold.
			Font font = (Font) UIManager.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			border.setTitleFont(new Font(font.getName(), Font.BOLD, font.getSize()));
			setBorder(border);
		} else {
			// A null title removes whatever border is set, including one that was not created by
			// this method.
			setBorder(null);
		}
	}
	
	public String getTitulo(){
		// Returns null when there is no border or the border is some other kind.
		if (getBorder() instanceof TitledBorder) {
			return ((TitledBorder) this.getBorder()).getTitle();
		} else {
			return null;
		}
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setEnabledFilhos(this, enabled);
	}
	
	/**
	 * Recurses depth-first, so panels nested inside panels are switched as well; null children are
	 * skipped.
	 */
	private void setEnabledFilhos(Container parent, boolean enabled){
		if (parent != null) {
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (c != null) {
					c.setEnabled(enabled);
					if (c instanceof Container) {
						setEnabledFilhos((Container) c, enabled);
					}
				}
			}
		}
	}
	
	/**
	 * Unlike plain setVisible, this also sets the visibility of every descendant.
	 */
	public void setVisivel(boolean visivel) {
		setVisible(visivel);
		setVisibleFilhos(this, visivel);
	}
	
	protected void setVisibleFilhos(Container parent, boolean visivel) {
		if (parent != null) {
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (c != null) {
					c.setVisible(visivel);
					if (c instanceof Container) {
						setVisibleFilhos((Container) c, visivel);
					}
				}
			}
		}
	}

	public void limparFormComponents() {
		limparFormComponents(this);
	}
	
	private void limparFormComponents(Container container) {
		if (container != null) {
			for (int i = 0; i < container.getComponentCount(); i++) {
				Component c = container.getComponent(i);
				if (c != null) {
					// Form components and tables are treated as leaves and are not descended into,
					// even if they are Containers; only other containers are recursed.
					if (c instanceof UnicoFormComponent) {
						((UnicoFormComponent) c).aplicaValorDefault();
					} else if (c instanceof UnicoTable) {
						((UnicoTable) c).setFonteDados(null);
						((UnicoTable) c).fireTableDataChanged();
					} else if (c instanceof Container) {
						limparFormComponents((Container)c);
					}
				}
			}
		}
	}
}
