package br.telnerio.commons.core.util;

/**
 * Receives the messages a process reports while it runs, with a value the listener may use
 * (such as a progress position).
 */
public interface ListenerProcesso {

	void mandarMensagem(String mensagem, int valor);
}
