/*
 * Declares the replication REST operations; each takes a JSON string and returns a JAX-RS
 * Response. Only cancelaOperacao and cancelamentoNfcePendente carry @BDTransacao; the other
 * eleven, operacao among them, do not.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;
import javax.ws.rs.core.Response;
import org.json.JSONException;

/**
 * Contrato do serviço REST ServiceReplicacao; as operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServiceReplicacao {

	Response operacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response cancelaOperacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response logOperacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response reducaoz(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response documentoEcf(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response ecf(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response cancelamentoNfcePendente(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response controleSupervisorSemOperacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	/**
	 * These two UUID checks declare only JSONException, while every other operation here also
	 * declares UnicoMensagemUsuarioException.
	 */
	Response existeOperacaoNoServidorUUID(String json) throws JSONException;

	Response isOperacaoCanceladaNoServidorUUID(String json) throws JSONException;

	Response arquivo(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response eventoSistema(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response controleSupervisorGourmet(String json) throws JSONException, UnicoMensagemUsuarioException;
}
