package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;
import javax.ws.rs.core.Response;
import org.json.JSONException;

/**
 * Contrato do serviço REST ServiceDotz; as operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServiceDotz {

	@BDTransacao
	Response enviar(String json) throws JSONException, UnicoMensagemUsuarioException;
}
