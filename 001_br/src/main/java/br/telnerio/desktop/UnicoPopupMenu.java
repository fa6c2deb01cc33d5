/*
 * Context menu that opens at the mouse position over a parent container and every container nested
 * in it. setComponentePai attaches one shared listener recursively; addItem appends labelled
 * actions.
 */
package br.telnerio.desktop;

import com.jidesoft.swing.JidePopupMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;

public class UnicoPopupMenu extends JidePopupMenu
{
	public static final long serialVersionUID = 3392810613558217450L;

	private Container componentePai;

	/**
	 * A single shared listener, so each hooked component opens the same menu relative to itself.
	 */
	private transient MouseListener mouseListener = new MouseAdapter()
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			// Opens only on a popup trigger over a component that is on screen, because show needs
			// a visible invoker.
			if (e.isPopupTrigger() && e.getComponent().isShowing())
			{
				show(e.getComponent(), e.getX(), e.getY());
			}
		}
	};



	public void addItem(String label, ActionListener listener)
	{
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(listener);
		add(item);
	}



	public void setComponentePai(Container componentePai)
	{
		this.componentePai = componentePai;
		adicionarMouseListenerContainer(componentePai);
	}



	/**
	 * Walks the tree once at call time; components added to the parent afterwards do not get the
	 * listener.
	 */
	private void adicionarMouseListenerContainer(Container componentePai)
	{
		if (componentePai != null)
		{
			componentePai.addMouseListener(mouseListener);

			for (int i = 0; i < componentePai.getComponentCount(); i++)
			{
				Component componente = null;
				if ((componente = componentePai.getComponent(i)) instanceof Container)
				{
					adicionarMouseListenerContainer((Container) componente);
				}
			}
		}
	}
}
