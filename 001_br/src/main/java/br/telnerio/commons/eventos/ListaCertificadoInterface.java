/*
 * Callback that takes a list of alias strings and returns one String.
 */
package br.telnerio.commons.eventos;

import java.util.List;

@FunctionalInterface
public interface ListaCertificadoInterface {

	String getCertificado(List<String> alias);
}
