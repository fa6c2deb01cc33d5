/*
 * Hosts the purchase-analysis form in a transaction window that has no save button. It adds
 * previous and next step buttons, also bound to F7 and F8, which call the form's step methods. The
 * form receives enableDisableButton as a callback so it can switch both buttons as its step
 * changes.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * Janela da analise de compras: filtro/produtos numa aba e resumo por empresa na outra.
 */
public class AnaliseCompra extends JanelaTransacao<AnaliseCompraView> {

	private UnicoButton btnAnterior;
	private UnicoButton btnProximo;

	public AnaliseCompra() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""));
		setUsarTransacaoAoGravar(false);
		setFormPanel(new AnaliseCompraView(this::enableDisableButton));
		remove(getBtnGravar());
		addButtonAcao(getBtnAnterior());
		configuraTeclaAtalho(KeyEvent.VK_F7, getBtnAnterior().getActionPerformed());
		addButtonAcao(getBtnProximo());
		configuraTeclaAtalho(KeyEvent.VK_F8, getBtnProximo().getActionPerformed());
	}

	private UnicoButton getBtnProximo() {
		if (btnProximo == null) {
			btnProximo = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROXIMO);
			btnProximo.addActionListener(evento -> getFormPanel().doProximoPasso());
		}
		return btnProximo;
	}

	private UnicoButton getBtnAnterior() {
		if (btnAnterior == null) {
			btnAnterior = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.ANTERIOR);
			// Starts disabled, and only enableDisableButton turns it on.
			btnAnterior.setEnabled(false);
			btnAnterior.addActionListener(evento -> getFormPanel().doPassoAnterior());
		}
		return btnAnterior;
	}

	// chamado pela view ao trocar de aba
	private void enableDisableButton(boolean anterior, boolean proximo) {
		// The change is deferred to the Swing event thread. The callback can then be made from any
		// thread or in the middle of an event, and the buttons change after the current event
		// finishes.
		SwingUtilities.invokeLater(() -> {
			getBtnAnterior().setEnabled(anterior);
			getBtnProximo().setEnabled(proximo);
		});
	}
}
