package br.telnerio.desktop;

/**
 * Componente que mostra ao lado um botão para abrir a tela de seleção (prompt).
 */
public interface ComponenteComBotaoPrompt {

	void setAcaoSelecaoPromptListener(AcaoSelecaoPromptListener acaoSelecaoPromptListener);

	/**
	 * @return largura do componente somada à do botão de prompt
	 */
	int getLarguraReal();
}
