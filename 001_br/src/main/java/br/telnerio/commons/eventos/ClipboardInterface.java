/*
 * Single-method callback that accepts a string; implementers decide where it goes.
 */
package br.telnerio.commons.eventos;

@FunctionalInterface
public interface ClipboardInterface {

	void enviar(String text);
}
