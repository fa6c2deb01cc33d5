package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Fornecedor de um resultado que pode falhar com uma mensagem ao usuario.
 */
@FunctionalInterface
public interface SupplierUnicoMensagemUsuarioException<T> {

	T get() throws UnicoMensagemUsuarioException;
}
