/*
 * Declares the Bloco X REST operations; each takes a JSON string, returns a JAX-RS Response and
 * may throw JSONException or UnicoMensagemUsuarioException. The three transmit operations carry
 * @BDTransacao, while buscarPendencias does not.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;
import javax.ws.rs.core.Response;
import org.json.JSONException;

/**
 * Contrato do serviço REST ServiceBlocoX; as operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServiceBlocoX {

	@BDTransacao
	Response transmitirReducaoZ(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response transmitirEstoque(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response transmitirPendente(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response buscarPendencias(String json) throws JSONException, UnicoMensagemUsuarioException;
}
