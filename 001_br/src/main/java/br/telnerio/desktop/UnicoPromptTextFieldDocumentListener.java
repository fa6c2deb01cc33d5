package br.telnerio.desktop;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.util.Objects;

/**
 * Ouvinte de eventos de documentos.
 */
class UnicoPromptTextFieldDocumentListener extends DocumentComponentAdapter
{
	/** Janela trabalhar com */
	final Janela janelaTrabalharCom;

	/** Janela pai */
	final Janela janelaPai;

	/** Text field prompt, que está associado a este listener. */
	final UnicoPromptTextField promptTextField;



	/**
	 * Construtor.
	 * 
	 * @param promptTextField Text field prompt
	 * @param janelaTrabalharCom Janela trabalhar com
	 * @param janelaPai Janela pai
	 */
	UnicoPromptTextFieldDocumentListener(UnicoPromptTextField promptTextField, Janela janelaTrabalharCom,
	        Janela janelaPai) {
		this.janelaTrabalharCom = janelaTrabalharCom;
		this.janelaPai = janelaPai;
		this.promptTextField = Objects.requireNonNull(promptTextField);
	}



	@Override
	public void documentComponentClosed(DocumentComponentEvent event) {
		AbstractPojo pojoAnterior = this.promptTextField.getValor();
		Object valorRetornoPrompt = null;

		// se retornou algo da tela de selecao.
		if ((valorRetornoPrompt = this.janelaTrabalharCom.getValorRetornoPrompt()) != null) {
			this.promptTextField.setValor(valorRetornoPrompt);
			this.promptTextField.setValorRetornadoDePrompt(true);

			if (this.promptTextField.pularParaProximoCampoAoFecharPrompt) {
				UtilDesktop.setFocoNoProximoComponente(promptTextField);
			}
			else {
				UtilDesktop.setFocoNoComponente(this.promptTextField);
			}
		}
		else {
			this.promptTextField.setValor((Long) null);
		}

		// chama o evento, avisando da seleção
		if (this.promptTextField.acaoSelecaoPromptListener != null) {
			this.promptTextField.acaoSelecaoPromptListener.aposSelecaoPrompt(pojoAnterior, valorRetornoPrompt);
		}
	}



	@Override
	public void documentComponentActivated(DocumentComponentEvent event) {
		if (this.janelaPai != null) {
			this.janelaPai.setUltimoComponenteComFoco(this.promptTextField);
		}
	}
}
