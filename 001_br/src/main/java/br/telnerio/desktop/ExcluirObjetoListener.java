package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Chamado antes de excluir um item de um {@link UnicoCadastroLista}; lança exceção para impedir.
 *
 * @param <E> tipo do item
 */
@FunctionalInterface
public interface ExcluirObjetoListener<E> {

	void excluirObjeto(E objeto) throws UnicoMensagemUsuarioException;
}
