/*
 * Callback that receives an object of type E to load; it may stop with a message for the user.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;

@FunctionalInterface
public interface UnicoPromptListener<E extends AbstractPojo>
{
	public abstract void carregarDados(E objeto) throws UnicoMensagemUsuarioException;
}
