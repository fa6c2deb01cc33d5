/*
 * Adds a button after a prompt text field when the field enters the component tree, and takes it
 * away when the field leaves, in both cases only when the field's behaviour is CHAMAR_PROMPT. With
 * a FlowLayout parent the field's preferred width gives up 22 pixels and the button is inserted
 * right after it; with any other layout the field bounds shrink by 20 and the button is placed at
 * its right edge. botaoPromptAdicionado keeps the button from being added twice, and removal
 * clears it together with btnCadastro so the next addition builds a fresh button.
 */
package br.telnerio.desktop;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Objects;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class UnicoPromptTextFieldAncestorListener implements AncestorListener
{
	/** Componente principal */
	final UnicoPromptTextField promptTextField;

	/** Se já foi adicionado o botão. */
	private volatile boolean botaoPromptAdicionado;



	/**
	 * Construtor passando o TextField que será associado a este liestener.
	 * 
	 * @param promptTextField TextField para o qual este liestener será associado.
	 */
	UnicoPromptTextFieldAncestorListener(UnicoPromptTextField promptTextField)
	{
		this.promptTextField = Objects.requireNonNull(promptTextField);
	}



	private synchronized void posicionaBotao() {
		// Skips the work if the button is already placed, not wanted, has no parent to go into, or
		// was never built.
		if ((this.botaoPromptAdicionado == false) && this.promptTextField.adicionarBotaoCadastro && (this.promptTextField.getParent() != null) && (this.promptTextField.btnCadastro != null)) {
			this.botaoPromptAdicionado = true;
			if (this.promptTextField.getParent().getLayout() instanceof FlowLayout) {
				// Example: preferred width 150 becomes 128, leaving room for the button;
				// ancestorRemoved adds the 22 back.
				int w = promptTextField.getPreferredSize().width - 22;
				promptTextField.setPreferredSize(new Dimension(w, promptTextField.getPreferredSize().height));

				int indexRegua = this.promptTextField.getParent().getComponentZOrder(this.promptTextField);
				// Inserting at the field's z-order index plus one puts the button right after the
				// field in the flow.
				this.promptTextField.getParent().add(this.promptTextField.btnCadastro, indexRegua + 1);
			}
			else {
				this.promptTextField.setBounds(this.promptTextField.getLocation().x, this.promptTextField.getLocation().y, this.promptTextField.getWidth() - 20, this.promptTextField.getHeight());
				// Computed after setBounds, so the button starts at the field's new, narrower
				// right edge.
				this.promptTextField.btnCadastro.setLocation((this.promptTextField.getLocation().x + this.promptTextField.getWidth()), this.promptTextField.getLocation().y);
				this.promptTextField.getParent().add(this.promptTextField.btnCadastro);
			}
		}
	}



	/**
	 * Processar.
	 */
	private void processar()
	{
		if (isUtilizarPrompt())
		{
			if (promptTextField.btnCadastro == null)
			{
				// Calls getBtnCadastro when the button is null, so posicionaBotao can find it in
				// btnCadastro.
				promptTextField.getBtnCadastro();
			}

			posicionaBotao();
		}
	}



	/**
	 * Is utilizar prompt.
	 * 
	 * @return true, if is utilizar prompt
	 */
	boolean isUtilizarPrompt() {
		return UnicoPromptTextField.COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO.CHAMAR_PROMPT.equals(promptTextField.comportamentoAoNaoEncontrarObjeto);
	}



	@Override
	public void ancestorAdded(AncestorEvent event) {
		processar();
	}



	@Override
	public void ancestorMoved(AncestorEvent event) {  // nada implementar
	}



	@Override
	public void ancestorRemoved(AncestorEvent event) {
		if (isUtilizarPrompt()) {
			// Widths are restored only when the button was actually in a parent; the reset below
			// runs in either case.
			if ((this.promptTextField.getParent() != null) && (this.promptTextField.btnCadastro != null)) {
				this.promptTextField.getParent().remove(this.promptTextField.btnCadastro);

				if (this.promptTextField.getParent().getLayout() instanceof FlowLayout) {
					int w = promptTextField.getPreferredSize().width + 22;
					promptTextField.setPreferredSize(new Dimension(w, promptTextField.getPreferredSize().height));
				}
				else {
					promptTextField.setBounds(promptTextField.getLocation().x, promptTextField.getLocation().y, promptTextField.getWidth() + 20, promptTextField.getHeight());
				}
			}

			// Dropping the button and the flag lets the next ancestorAdded build and place a new
			// button.
			this.promptTextField.btnCadastro = null;
			this.botaoPromptAdicionado = false;
		}
	}

}
