/*
 * Declares the NFC-e REST operations; each of them takes a JSON string and answers with a JAX-RS
 * Response. Nine of the nineteen carry @BDTransacao: those that transmit, authorise, void
 * numbering, cancel or resume an interrupted transmission or cancellation, plus the mobile
 * transmit and cancel. Queries, DANFE generation, email, printing and the pending-contingency
 * check carry no annotation.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;

import javax.ws.rs.core.Response;

import org.json.JSONException;

/**
 * Serviços REST de NFC-e do servidor PDV. As operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServiceNfce {

	@BDTransacao
	Response transmitirNfce(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response autorizarContigencia(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response inutilizarNumeracao(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response consultarProblemaAutorizacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response consultarRetaguarda(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response autorizarCancelamentoPendente(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response cancelarNfce(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response tratarTransmissaoInterrompida(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response tratarCancelamentoInterrompido(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getDanfeNfce(String json) throws JSONException, UnicoMensagemUsuarioException;

	/**
	 * This and the next two buscar lookups declare only JSONException, so
	 * UnicoMensagemUsuarioException cannot leave them as a checked exception.
	 */
	Response buscarRetornoAutorizacaoNoServidor(String json) throws JSONException;

	Response buscarUltimoNumeroEmitido(String json) throws JSONException;

	Response buscarRetornoCancelamentoNoServidor(String json) throws JSONException;

	@BDTransacao
	Response transmitirNfceMobile(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response gerarDanfeMobile(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response cancelarNfceMobile(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response enviarEmailDanfeMobile(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response impressaoDanfeMobile(String json) throws JSONException, UnicoMensagemUsuarioException;

	/**
	 * Declares only JSONException, like the buscar lookups above.
	 */
	Response existeContingenciaPendente(String json) throws JSONException;
}
