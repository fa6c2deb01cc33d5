package br.telnerio.desktop.modulo.compras.ww;

/**
 * Permite à tela habilitar ou desabilitar os botões da transação que a contém.
 */
@FunctionalInterface
public interface ListenerBotoesController {

	void enableDisable(boolean habilitarPrincipal, boolean habilitarSecundario);
}
