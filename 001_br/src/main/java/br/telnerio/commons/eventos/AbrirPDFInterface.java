/*
 * Single-method callback handed a File; the implementer decides how to open it.
 */
package br.telnerio.commons.eventos;

import java.io.File;

@FunctionalInterface
public interface AbrirPDFInterface {

	void abrir(File file);
}
