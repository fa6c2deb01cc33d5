/*
 * Listens for resizes of a UnicoTableComboBox. The first time the combo has a parent, it creates a
 * button that opens the linked trabalhar-com screen, places it beside the combo and narrows the
 * combo to make room. A container listener on the parent clears the placement flag when the combo
 * is re-added, so the button is placed again. The botaoPromptAdicionado flag keeps the button from
 * being added twice.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.swing.JideButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

/**
 * Coloca ao lado do combo o botão que abre o cadastro vinculado (F11).
 */
class UnicoTableComboBox$4 extends ComponentAdapter {

	final UnicoTableComboBox combo;

	private ContainerListener containerListener;

	boolean botaoPromptAdicionado;

	UnicoTableComboBox$4(UnicoTableComboBox combo) {
		super();
		this.combo = combo;
	}

	void posicionaBotao() {
		// Placement needs a parent and a created button. The flag is set first so that the add
		// calls below, which fire componentAdded, do not place the button again.
		if (!botaoPromptAdicionado && combo.getParent() != null && combo.btnCadastro != null) {
			botaoPromptAdicionado = true;
			// With FlowLayout the button goes into the slot right after the combo. Other layouts
			// shrink the combo by 20 pixels and set the button at its new right edge.
			if (combo.getParent().getLayout() instanceof FlowLayout) {
				combo.setPreferredSize(new Dimension(combo.getWidth() - 22, combo.getHeight()));
				int indexComponente = combo.getParent().getComponentZOrder(combo);
				combo.getParent().add(combo.btnCadastro, indexComponente + 1);
			} else {
				combo.setBounds(combo.getLocation().x, combo.getLocation().y, combo.getWidth() - 20, combo.getHeight());
				combo.btnCadastro.setLocation(combo.getLocation().x + combo.getWidth(), combo.getLocation().y);
				combo.getParent().add(combo.btnCadastro);
			}
		}
	}

	private ContainerListener getContainerListener() {
		containerListener = new ContainerListener() {
			@Override
			public void componentRemoved(final ContainerEvent e) {
			}

			@Override
			public void componentAdded(final ContainerEvent e) {
				if (e.getChild() != null && (e.getChild().equals(combo) || e.getChild().equals(combo.btnCadastro))) {
					// Re-adding the combo clears the flag so the button is placed again. Adding
					// the button itself sets the flag, so no second copy is added.
					botaoPromptAdicionado = !e.getChild().equals(combo);
					posicionaBotao();
				}
			}
		};
		return containerListener;
	}

	@Override
	public void componentResized(final ComponentEvent e) {
		if (combo.isDentroDeDialog()) {
			return;
		}
		// The parent listener is registered once, on the first resize that sees a parent.
		if (combo.getParent() != null && containerListener == null) {
			combo.getParent().addContainerListener(getContainerListener());
		}
		// The button is created only when the combo has a trabalhar-com id and access to that
		// screen is not denied.
		if (combo.idTrabalharCom != null && combo.btnCadastro == null
				&& Contexto.getInstance().getPermissao(combo.idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) {
			criarBotaoCadastro();
		}
		posicionaBotao();
	}

	private void criarBotaoCadastro() {
		combo.btnCadastro = new JideButton(IconesFactory.getImageIcon(IconesFactory.Botoes.PESQUISAR_F11));
		// The button is kept out of focus traversal and copies the combo's enabled state at
		// creation. Errors from opening the screen go to the shared error handler.
		combo.btnCadastro.setSize(18, combo.getHeight());
		combo.btnCadastro.setRequestFocusEnabled(false);
		combo.btnCadastro.setFocusable(false);
		combo.btnCadastro.setEnabled(combo.isEnabled());
		combo.btnCadastro.addActionListener(evento -> {
			try {
				combo.chamaTrabalharCom();
			} catch (UnicoMensagemUsuarioException ex) {
				UnicoTratamentoExcecao.tratarErro(ex);
			}
		});
	}
}
