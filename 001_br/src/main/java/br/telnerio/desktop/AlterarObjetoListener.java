package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Chamado ao selecionar um item de um {@link UnicoCadastroLista} para alteração.
 *
 * @param <E> tipo do item
 */
@FunctionalInterface
public interface AlterarObjetoListener<E> {

	void alterarObjeto(E objeto) throws UnicoMensagemUsuarioException;
}
