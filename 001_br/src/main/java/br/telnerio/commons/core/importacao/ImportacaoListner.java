package br.telnerio.commons.core.importacao;

/**
 * Receives the log lines of an import.
 */
public interface ImportacaoListner {

	void log(String log);
}
