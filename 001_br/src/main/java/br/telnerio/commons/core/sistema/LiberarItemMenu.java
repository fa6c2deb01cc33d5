package br.telnerio.commons.core.sistema;

/**
 * Decides whether a menu item is released for the session, in place of the licence check of the
 * item.
 */
@FunctionalInterface
public interface LiberarItemMenu {

	boolean liberar(Sessao sessao);
}
