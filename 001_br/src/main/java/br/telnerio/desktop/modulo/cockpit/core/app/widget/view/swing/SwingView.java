/*
 * Base Swing panel that shows one widget as a JFreeChart chart. The constructor sizes the panel
 * from the widget and asks GraficoFactory for a chart by widget type, chart type and title. It
 * wraps that chart in a ChartPanel, renames one submenu of the chart's popup menu and adds the
 * panel. setDados hands the rows to the chart and revalidates. When the factory returns null the
 * panel stays empty and setDados does nothing.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.ISwingGrafico;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico.GraficoFactory;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.jfree.chart.ChartPanel;

public abstract class SwingView extends JPanel implements IWidgetView {
	
	private static final int DEFAULT_WIDTH = 250;
	private static final int DEFAULT_HEIGHT = 260;
	
	/**
	 * Null when the factory built no chart; chartPanel is set exactly when this is non-null, which
	 * setDados relies on.
	 */
	protected ISwingGrafico chart;
	private ChartPanel chartPanel;
	
	public SwingView(Widget widget) {
		super();
		
		int width = widget.getLargura();
		int height = widget.getAltura();
		
		// Sizes outside 100..800 fall back to the default size
		if (width < 100 || width > 800 || height < 100 || height > 800) {
			width = DEFAULT_WIDTH;
			height = DEFAULT_HEIGHT;
		}
		
		setLayout(new BorderLayout());
		setBackground(Color.white);
		setBorder(BorderFactory.createLineBorder(Color.lightGray));
		
		setPreferredSize(new Dimension(width, height));
		
		chart = GraficoFactory.construir(widget.getTipo(), widget.getTipoGrafico(), widget.getTitulo());
		
		if (chart != null) {
			chartPanel = new ChartPanel(chart.getGrafico());
			
			JPopupMenu menu = chartPanel.getPopupMenu();
			MenuElement[] menuItens;
			// Both the menu and its element array are checked for null; the loop stops at the
			// first submenu whose text matches.
			if (menu != null && (menuItens = menu.getSubElements()) != null) {
				for (MenuElement item : menuItens) {
					if (item != null && item instanceof JMenu) {
						JMenu menuTitulo = (JMenu) item;
						
						if (menuTitulo.getText().equalsIgnoreCase(GeraDocumentacao.IIiiIiiiiIIii(""))) {
							menuTitulo.setText(TemaFactory.IIiiIiiiiIIii(""));
							break;
						}
					}
				}
			}
			
			add(chartPanel, GeraDocumentacao.IIiiIiiiiIIii(""));
		}
	}

	@Override
	public void setDados(Object[][] dados) {
		if (chart != null) {
			chart.setDados(dados);
			// Re-lays out the chart panel after the dataset has changed.
			chartPanel.validate();
		}
	}
	
}
