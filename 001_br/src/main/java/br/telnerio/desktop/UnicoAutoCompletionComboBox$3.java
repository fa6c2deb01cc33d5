/*
 * Resize listener for a UnicoAutoCompletionComboBox that attaches a search button beside the
 * combo. On each resize outside a dialog, it registers a container listener on the parent once. It
 * then creates combo.btnCadastro once when idTrabalharCom is set and access is not denied, and
 * finally calls posicionaBotao. Null checks and botaoPromptAdicionado guard these steps, so
 * repeated resize events add no duplicate listeners or buttons.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerListener;

class UnicoAutoCompletionComboBox$3 extends ComponentAdapter {

	private ContainerListener containerListener;
	/**
	 * Set once the button has been placed, and nothing in this class clears it, so posicionaBotao
	 * places the button at most once per listener.
	 */
	boolean botaoPromptAdicionado;
	final UnicoAutoCompletionComboBox combo;

	UnicoAutoCompletionComboBox$3(UnicoAutoCompletionComboBox combo) {
		super();
		this.combo = combo;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		if (combo.isDentroDeDialog()) {
			return;
		}
		if (combo.getParent() != null && containerListener == null) {
			containerListener = new UnicoAutoCompletionComboBox$3$1(this);
			combo.getParent().addContainerListener(containerListener);
		}
		// Skipped when a button already exists or the permission is ACESSO_NEGADO, so a user who
		// is denied access never gets the button.
		if (combo.idTrabalharCom != null && combo.btnCadastro == null
				&& Contexto.getInstance().getPermissao(combo.idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) {
			combo.btnCadastro = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR_F11);
			combo.btnCadastro.setPreferredSize(new Dimension(18, combo.getHeight()));
			combo.btnCadastro.setSize(new Dimension(18, combo.getHeight()));
			combo.btnCadastro.setRequestFocusEnabled(false);
			combo.btnCadastro.setFocusable(false);
			combo.btnCadastro.setEnabled(combo.isEnabled());
			combo.btnCadastro.addActionListener(new UnicoAutoCompletionComboBox$3$2(this));
		}

		posicionaBotao();
	}

	/**
	 * Posiciona o botão de cadastro ao lado do combo, reduzindo a largura deste.
	 */
	final void posicionaBotao() {
		if (botaoPromptAdicionado || combo.getParent() == null) {
			return;
		}

		if (combo.btnCadastro != null) {
			botaoPromptAdicionado = true;
			// FlowLayout positions its children itself, so only the preferred width shrinks by 22
			// and the button is inserted right after the combo's z-order index; other layouts get
			// absolute bounds.
			if (combo.getParent().getLayout() instanceof FlowLayout) {
				combo.setPreferredSize(new Dimension(combo.getWidth() - 22, combo.getHeight()));

				int posicao = combo.getParent().getComponentZOrder(combo);
				combo.getParent().add(combo.btnCadastro, posicao + 1);
			} else {
				// Example: a combo at x=100 with width 200 becomes width 180, and since getWidth
				// now reads 180, the button goes to x=280.
				combo.setBounds(combo.getLocation().x, combo.getLocation().y, combo.getWidth() - 20,
						combo.getHeight());
				combo.btnCadastro.setLocation(combo.getLocation().x + combo.getWidth(),
						combo.getLocation().y);
				combo.getParent().add(combo.btnCadastro);
			}
		}
	}
}
