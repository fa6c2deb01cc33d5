/*
 * No-argument callback that returns a String whenever it is asked.
 */
package br.telnerio.commons.eventos;

@FunctionalInterface
public interface SenhaCertificadoInterface {

	String getSenha();
}
