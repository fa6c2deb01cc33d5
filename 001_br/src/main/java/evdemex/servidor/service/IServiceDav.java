package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;
import javax.ws.rs.core.Response;
import org.json.JSONException;

/**
 * Contrato do serviço REST ServiceDav; as operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServiceDav {

	Response getDav(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response mesclarPreVenda(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response consultarDav(String json) throws JSONException;

	Response getPrevendasPendentes(String json) throws JSONException, UnicoMensagemUsuarioException;
}
