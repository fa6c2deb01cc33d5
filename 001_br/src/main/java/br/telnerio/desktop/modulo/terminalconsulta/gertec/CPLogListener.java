/*
 * Receives log output as an info line, an error line or a Throwable.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec;

public interface CPLogListener {

	void info(String msg);

	void erro(String msg);

	void erro(Throwable t);
}
