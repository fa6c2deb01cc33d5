package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

/**
 * Ouvinte de teclado que chama o prompt ao pressionar F11, ou ENTER/TAB quando configurado.
 */
class UnicoPromptTextFieldKeyAdapter extends KeyAdapter
{
	/** Componente principal */
	final UnicoPromptTextField promptTextField;



	/**
	 * Construtor passando o TextField que será associado a este liestener.
	 * 
	 * @param promptTextField TextField para o qual este liestener será associado.
	 */
	UnicoPromptTextFieldKeyAdapter(UnicoPromptTextField promptTextField)
	{
		this.promptTextField = Objects.requireNonNull(promptTextField);
	}


	@Override
	public void keyPressed(KeyEvent e) {
		if (UnicoPromptTextField.COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO.CHAMAR_PROMPT.equals(this.promptTextField.comportamentoAoNaoEncontrarObjeto)) {
			try {
				if ((e.getKeyCode() == KeyEvent.VK_F11)) {
					promptTextField.chamaPrompt(null);
				}
				else {
					if (((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_TAB)) && promptTextField.chamarPromptSeCampoBranco) {
						promptTextField.chamaPrompt(null);
					}
				}
			}
			catch (UnicoMensagemUsuarioException ue) {
				UnicoTratamentoExcecao.tratarErro(ue);
			}
		}
	}
}
