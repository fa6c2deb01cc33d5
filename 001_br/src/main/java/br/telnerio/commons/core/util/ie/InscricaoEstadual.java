package br.telnerio.commons.core.util.ie;

/**
 * Validates the state registration (inscrição estadual) of one state.
 */
public interface InscricaoEstadual {

	boolean validar(String inscricaoEstadual);
}
