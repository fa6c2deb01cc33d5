/*
 * A toolbar-style button that takes its tooltip and icon from the constructor, and that Enter
 * triggers like the space bar while it has focus. Enabling and showing it is mirrored onto an
 * optional linked menu item, and showing it can also be mirrored onto its parent container. The
 * action returned by getActionPerformed clicks the button only while the linked item, or the
 * button itself when no item is linked, is visible and enabled.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;

import com.jidesoft.swing.JideButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class UnicoButton extends JideButton implements UnicoComponent,
		UnicoItemAcao {

	public static final long serialVersionUID = -7880544831768876467L;

	/**
	 * Tooltip text, fixed once the button is built.
	 */
	private final String dica;

	private String icone;

	private static final int alturaDefault = 25;

	/**
	 * Built in initComponente and handed out by getActionPerformed, so a shortcut or menu can fire
	 * this button through doClick.
	 */
	private ExecutaAcaoBotao executaAcaoBotao;

	private String nomeAcao;

	private boolean parentMesmoValorVisivel;

	/**
	 * When set, setEnabled and setVisible are forwarded to this item, and the click action checks
	 * the item's state instead of the button's.
	 */
	private UnicoMenuItem item;

	public UnicoButton(final String dica, final String icone) {
		super();
		this.dica = dica;
		this.icone = icone;
		initComponente();

	}

	public UnicoButton(final String texto, final String dica, final String icone) {
		this.dica = dica;
		this.icone = icone;
		initComponente();
		setText(texto);

	}

	private void initComponente() {
		setToolTipText(dica);
		if (icone != null) {
			setIcon(IconesFactory.getImageIcon(icone));
		}

		getPreferredSize().setSize(getWidth(), alturaDefault);

		executaAcaoBotao = new ExecutaAcaoBotao();

		// ENTER passa a acionar o botao da mesma forma que a barra de espaco
		ActionListener acao = getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false));
		registerKeyboardAction(acao, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
				JComponent.WHEN_FOCUSED);

		acao = getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true));
		registerKeyboardAction(acao, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
				JComponent.WHEN_FOCUSED);

	}

	/**
	 * @return the executaAcaoBotao
	 */
	public ActionListener getActionPerformed() {
		return executaAcaoBotao;
	}

	/**
	 * Clica no botao se o item de menu associado (ou, sem item, o proprio
	 * botao) estiver visivel e habilitado
	 */
	private class ExecutaAcaoBotao extends AbstractAction {

		@Override
		public void actionPerformed(final ActionEvent evt) {
			// With a linked item only the item's state counts, so a hidden button still clicks if
			// its item is visible and enabled.
			if (item != null) {
				if (item.isVisible() && item.isEnabled()) {
					doClick();
				}
			} else {
				if (isVisible() && isEnabled()) {
					doClick();
				}
			}
		}

	}

	public String getDica() {
		return dica;
	}

	/**
	 * @param icone
	 *            the icone to set
	 */
	public void setIcone(final String icone) {
		this.icone = icone;
		// Passing null clears any current icon, whereas the constructors leave the default when
		// icone is null.
		if (icone != null) {
			setIcon(IconesFactory.getImageIcon(icone));
		} else
			setIcon(null);
	}

	public boolean isActionListenerExists(final ActionListener actionListener) {
		// Returns false when there are no listeners; otherwise contains matches with equals.
		if (!Util.arrayNullOrEmpty(getActionListeners())) {
			return Arrays.asList(getActionListeners()).contains(actionListener);

		}
		return false;
	}

	@Override
	public String getNomeAcao() {
		return nomeAcao;
	}

	@Override
	public void setNomeAcao(final String nomeAcao) {
		this.nomeAcao = nomeAcao;
	}

	@Override
	public void setEnabled(final boolean b) {
		super.setEnabled(b);
		if (item != null) {
			item.setEnabled(b);
		}
	}

	@Override
	public void setVisible(final boolean b) {
		super.setVisible(b);
		if (item != null) {
			item.setVisible(b);
		}
		// The parent gets the same visibility only when the flag is set and the button is already
		// inside a container.
		if (parentMesmoValorVisivel && getParent() != null) {
			getParent().setVisible(b);
		}
	}

	public void setParentMesmoValorVisivel(final boolean b) {
		parentMesmoValorVisivel = b;
	}

	public void setItemMenu(final UnicoMenuItem item) {
		this.item = item;
	}
}
