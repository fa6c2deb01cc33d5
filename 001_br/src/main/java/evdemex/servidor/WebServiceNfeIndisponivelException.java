/*
 * Subtype of UnicoMensagemUsuarioException with no state or behavior of its own, so callers can
 * catch it apart; both constructors pass their arguments straight to the parent.
 */
package evdemex.servidor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

@SuppressWarnings("serial")
public class WebServiceNfeIndisponivelException extends UnicoMensagemUsuarioException {

	public WebServiceNfeIndisponivelException(String message,
			String mensagemAmigavel, Throwable cause) {
		super(message, mensagemAmigavel, cause);
	} 

	public WebServiceNfeIndisponivelException(String message,
			String mensagemAmigavel) {
		super(message, mensagemAmigavel);
	}

}
