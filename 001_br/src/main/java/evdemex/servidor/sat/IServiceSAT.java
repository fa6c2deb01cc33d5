/*
 * Declares the SAT REST operations; each takes a JSON string and returns a JAX-RS Response. Only
 * transmitir and cancelar carry @BDTransacao.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;

import javax.ws.rs.core.Response;

import org.json.JSONException;

/**
 * Serviços REST de SAT/MF-e do servidor PDV. As operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServiceSAT {

	@BDTransacao
	Response transmitir(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response consultarCfe(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response consultarCancelamento(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response cancelar(String json) throws JSONException, UnicoMensagemUsuarioException;

	/**
	 * The two extract getters declare only JSONException, so they cannot throw
	 * UnicoMensagemUsuarioException as a checked exception.
	 */
	Response getExtratoCfe(String json) throws JSONException;

	Response getExtratoCancelamento(String json) throws JSONException;
}
