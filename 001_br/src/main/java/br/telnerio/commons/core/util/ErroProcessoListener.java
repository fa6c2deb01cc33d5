package br.telnerio.commons.core.util;

/**
 * Recebe o erro que interrompeu um processo em segundo plano.
 */
@FunctionalInterface
public interface ErroProcessoListener {

	void erro(Throwable e);
}
