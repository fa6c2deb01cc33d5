package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Chamado ao incluir (ou gravar a alteração de) um item num {@link UnicoCadastroLista}.
 *
 * @param <E> tipo do item
 */
@FunctionalInterface
public interface IncluirObjetoListener<E> {

	/**
	 * @param objeto item preenchido no formulário
	 * @param alterando true quando é a alteração de um item já existente
	 * @return o item que será mantido na lista
	 */
	E incluirObjeto(E objeto, boolean alterando) throws UnicoMensagemUsuarioException;
}
