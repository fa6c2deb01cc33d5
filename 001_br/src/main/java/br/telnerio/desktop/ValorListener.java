package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Avisado depois que o valor do componente é alterado.
 */
@FunctionalInterface
public interface ValorListener {

	void afterSetValor() throws UnicoMensagemUsuarioException;
}
