package br.telnerio.commons.core.sistema;

/**
 * Gives the text shown for the stored value of a preference whose options are loaded on demand.
 */
@FunctionalInterface
public interface BuscarValorPropriedadeInterface {

	String buscar(Object valor);
}
