package evdemex.servidor.service.cargabase;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;
import javax.ws.rs.core.Response;
import org.json.JSONException;

/**
 * Contrato do serviço REST CargaBaseService; as operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface ICargaBaseService {

	@BDTransacao
	Response gerarArquivo(String body) throws JSONException, UnicoMensagemUsuarioException;

	Response getArquivo(String body) throws JSONException, UnicoMensagemUsuarioException;
}
