package br.telnerio.desktop;

/**
 * Ouvinte avisado depois que um valor é escolhido numa tela de seleção (prompt).
 */
@FunctionalInterface
public interface AcaoSelecaoPromptListener {

	void aposSelecaoPrompt(Object valorAnterior, Object valorSelecionado);

	default void selecionoValorNoPrompt(Object valorSelecionado, Object componente) {
		aposSelecaoPrompt(null, valorSelecionado);
	}
}
