package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Avisado depois de cada alteração na lista de um {@link UnicoCadastroLista}.
 *
 * @param <E> tipo do item
 */
@FunctionalInterface
public interface AlterouCadastroListaListener<E> {

	/**
	 * @param objeto item incluído, alterado ou excluído
	 * @param operacao 0 inclusão, 1 alteração, 2 exclusão
	 */
	void alterouLista(E objeto, int operacao) throws UnicoMensagemUsuarioException;
}
