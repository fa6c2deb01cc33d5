/*
 * Contract for the entity service. Each operation takes the request as a JSON string and returns a
 * JAX-RS Response. The operations cover customer lookup, balances, prepaid data, registration and
 * delivery people.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;

import javax.ws.rs.core.Response;

import org.json.JSONException;

public interface IServiceEntidade {

	Response getCliente(String json) throws JSONException;

    Response getClientesResumidos(String json) throws JSONException;

    Response getClienteDivida(String json) throws JSONException;

    Response getPontosCartaoFidelidade(String json) throws JSONException;

    Response getLimiteCredito(String json) throws JSONException;

    Response getSaldoPrePago(String json) throws JSONException;

    Response getDocumentosPrePago(String json) throws JSONException;
    
    Response isPrePagoSendoProcessado(String json) throws JSONException;

    @BDTransacao
    Response gravarCliente(String json) throws JSONException, UnicoMensagemUsuarioException;

    Response buscarEntidadePorTelefone(String json) throws JSONException, UnicoMensagemUsuarioException;

    Response buscarEntidadePorId(String json) throws JSONException, UnicoMensagemUsuarioException;

    @BDTransacao
    Response cadastrarSenha(String json) throws JSONException, UnicoMensagemUsuarioException;

    Response buscarEntidadePorCpf(String json) throws JSONException;

    /**
     * Neither this method nor buscarEntidadePorIdIntegracao declares a checked exception, so their
     * implementations must handle JSON and user-message errors internally.
     */
    Response buscarEntregadores(String json);
    
    Response buscarEntidadePorIdIntegracao(String json);
    
    Response getListCartaoCliente(String json) throws JSONException, UnicoMensagemUsuarioException;
    
    Response getDocumentosReceber(String json) throws JSONException;

}
