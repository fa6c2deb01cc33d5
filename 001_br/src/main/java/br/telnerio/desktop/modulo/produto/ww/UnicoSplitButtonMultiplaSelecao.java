/*
 * Split button whose menu item switches a ProdutoWW table between single and multiple selection.
 * Each click of the item flips a flag, relabels the item and enables or disables the sibling menu
 * entries to match. It then turns the grid's checkbox column on or off and rebuilds the table
 * panel with its current columns.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

class UnicoSplitButtonMultiplaSelecao extends UnicoSplitButton {
	
	private final ProdutoWW produtoWW;
	private boolean multiplaSelecaoHabilitada;

	public UnicoSplitButtonMultiplaSelecao(ProdutoWW produtoWW) {
		super(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		this.produtoWW = produtoWW;
		
		setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SELECIONAR));
		setToolTipText(ShortCutUtil.IIiiIiiiiIIii(""));
		
		final UnicoMenuItem unicoMenuItem = new UnicoMenuItem(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		unicoMenuItem.setToolTipText(ShortCutUtil.IIiiIiiiiIIii(""));
		unicoMenuItem.setName(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		unicoMenuItem.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
		unicoMenuItem.addActionListener(this::habilitarDesabilitarMultiplaSelecao);
		this.add(unicoMenuItem);
	}
	
	/**
	 * Matches the container's direct children by component name and returns the first match, or
	 * null when none matches.
	 */
	private UnicoMenuItem buscarMenuItem(String texto, Container container) {
		for (Component filho : container.getComponents()) {
			if (filho.getName().equals(texto)) {
				return (UnicoMenuItem) filho;
			}
		}
		return null;
	}
	
	public void habilitarDesabilitarMultiplaSelecao(ActionEvent e) {
		// Searches the container that holds the clicked item, not this button.
		final Container container = ((Component) e.getSource()).getParent();
		multiplaSelecaoHabilitada = !multiplaSelecaoHabilitada ? true : false;
		
		final UnicoMenuItem unicoMenuItem = buscarMenuItem(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), container);
		
		if (unicoMenuItem != null) {
			unicoMenuItem.setText(multiplaSelecaoHabilitada ? ShortCutUtil.IIiiIiiiiIIii("") : PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			unicoMenuItem.setToolTipText(multiplaSelecaoHabilitada ? ShortCutUtil.IIiiIiiiiIIii("") : PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			
			// Every other entry follows the flag: the siblings are enabled when multiple selection
			// is on and disabled when it is off. The toggle item itself is skipped, so it stays
			// usable.
			for (Component filho : container.getComponents()) {
				if (!unicoMenuItem.getName().equalsIgnoreCase(filho.getName())) {
					filho.setEnabled(multiplaSelecaoHabilitada); 
				}
			}	
		}
		
		// The panel is reconfigured after the checkbox setting changes so that the checkbox column
		// appears or disappears.
		produtoWW.getTablePanel().getGridControler().setUsarCheckbox(multiplaSelecaoHabilitada);
		produtoWW.getTablePanel().reconfigurarTablePanel(produtoWW.getTablePanel().getGridControler().getColunas(), null, false);
	}
	
}
