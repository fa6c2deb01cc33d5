/*
 * A single-method task that DoInBackgroundEnhanced runs off the event thread, given the progress
 * view it shows.
 */
package Sistema.View;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

@FunctionalInterface
public interface DoInBackgroundEnhancedInterface<E> {

	public E runToTheHills(DoInBackgroundView view) throws UnicoMensagemUsuarioException;
}
