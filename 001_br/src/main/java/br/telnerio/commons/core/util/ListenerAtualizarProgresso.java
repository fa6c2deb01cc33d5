package br.telnerio.commons.core.util;

/**
 * Shows the action a long task is doing.
 */
@FunctionalInterface
public interface ListenerAtualizarProgresso {

	void setLabelAcao(String texto);
}
