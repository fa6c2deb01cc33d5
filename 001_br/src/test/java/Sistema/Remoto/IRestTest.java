/*
 * Checks that IRest.getException turns the ErroRequest it reads into either a user-message
 * exception or a plain UnicoException, chosen by the request's user-message flag.
 */
package Sistema.Remoto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ErroRequest;

import com.sun.jersey.api.client.ClientResponse;

import org.junit.jupiter.api.Test;

class IRestTest {

	/**
	 * Builds an IRest whose getErroRequest ignores its response argument and always returns the
	 * same ErroRequest. This lets getException be called with null.
	 */
	private static IRest restCom(boolean mensagemUsuario) {
		ErroRequest er = new ErroRequest();
		er.setCodigoErro("E1");
		er.setMsgException("falha");
		er.setUnicoMensagemUsuario(mensagemUsuario);
		return new IRest() {
			@Override
			public PdvControl getPC() {
				return null;
			}

			@Override
			public ErroRequest getErroRequest(ClientResponse classResponse) {
				return er;
			}
		};
	}

	@Test
	void getExceptionSeparaMensagemUsuarioDeErroComum() {
		Exception usuario = restCom(true).getException(null);
		assertTrue(usuario instanceof UnicoMensagemUsuarioException);

		// With the flag off, the result is a UnicoException and not a
		// UnicoMensagemUsuarioException.
		Exception comum = restCom(false).getException(null);
		assertTrue(comum instanceof UnicoException);
		assertFalse(comum instanceof UnicoMensagemUsuarioException);
	}
}
