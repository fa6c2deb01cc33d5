/*
 * Turns account, delivery, production-order and postal-code operations into HTTP POST calls to a
 * remote server through one Jersey client built in the constructor. Most networked methods follow
 * one path: build a JSONObject body, post its text to urlServidor plus a path, check the reply
 * with readResponse or isOk, then parse the body, take one nested object and deserialize one of
 * its string fields with RestUtil. Each key, path and media type comes from a
 * VendaManual.IIiiIiiIIiIi or TotalizaPromocaoFinalizador.IIiiIiiIIiIi call. The shared pdvControl
 * supplies session, branch id, user, PDV number and configuration, and shows messages.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.RN.VendaManual;
import Sistema.Util.Log;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.evlarix.regranegocio.ItemCombinadoRN;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.agrupador.AgrupamentoConta;
import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.ParametrosProducaoEvlarix;
import evlarix.pojo.RastreioPedidoEvlarix;
import evlarix.pojo.ReservaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.TravaConta;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.ParametrosDesunirConta;
import evdemex.helper.transferenciaconta.ParametrosUnirConta;
import evdemex.servidor.RestUtil;

/**
 * Cliente para consumir o servico Rest.
 */
@SuppressFBWarnings("DLS_DEAD_LOCAL_STORE")
public class ClientEvlarixREST implements ClientEvlarix, IRest {

    /**
     * O pdvControl.
     */
    private PdvControl pdvControl;
    /**
     * A url servidor.
     */
    private String urlServidor;
    /**
     * O client.
     */
    private Client client;

    /**
     * Cria novo {@linkplain ClientEvlarixREST}.
     *
     * @param pc controle do PDV
     */
    public ClientEvlarixREST(final PdvControl pc) {
        // The controller is kept for the whole life of the object, because nearly every request
        // reads the session or branch id from it at call time instead of caching them; a null pc
        // fails right here with a NullPointerException on the next line.
        this.pdvControl = pc;
        // The base URL is computed once from a configuration string and a configuration int
        // through getURLServidor, and every method appends its own path to it, so a configuration
        // change only takes effect for a new instance.
        this.urlServidor = getURLServidor(pc.getConfiguracao().getString(VendaManual.IIiiIiiIIiIi("")), pc.getConfiguracao().getInt(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
        // Built after the URL is known and reused by every request; no method closes or rebuilds
        // it.
        this.client = inicializaClient();
    }

    /**
     * Asks the server for the accounts of one order type in the session's branch and returns them
     * wrapped in a ContainerConta. A non-success reply is logged with the request and the raw
     * response and gives null; a JSONException from building the body or reading the reply is
     * logged too and also gives null. tipoPedido must not be null, since getId is called on it
     * before any request is sent.
     */
    @Override
    public ContainerConta buscarContas(final TipoPedidoEvlarix tipoPedido, final int inicio, final int fim) {
        JSONObject json = new JSONObject();
        // Declared outside the try so the catch can log how far reading the reply got: it stays
        // null when the failure happens while building the body or parsing the outer reply, and
        // holds the nested object when only the final field lookup fails.
        JSONObject jsonResp = null;
        try {
            WebResource resource = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), tipoPedido.getId());
            json.put(VendaManual.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            // The body is sent as JSON text, and type(...) sets the media type the server uses to
            // read it; a ClientHandlerException from a failed connection is not caught here and
            // reaches the caller.
            ClientResponse resp = resource.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                // The reply must be a JSON object holding a nested object; getJSONObject throws
                // JSONException when that key is missing or not an object, which sends control to
                // the catch below.
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                // The payload is itself serialized text inside a string field, so it is parsed a
                // second time by RestUtil.getObject into the target type.
                return RestUtil.getObject(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), ContainerConta.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Looks up the open account identified by valor for one order type in the session's branch and
     * returns it as a ContaClienteTO. The body carries the branch id, valor and the order type id.
     * Any failed reply or parse error yields null, logged in either case.
     */
    @Override
    public ContaClienteTO buscarContaAberta(final Long valor, final TipoPedidoEvlarix tipoPedido) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource resource = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            // org.json drops a key when put is given a null value, so a null valor sends a body
            // without that field instead of failing here.
            json.put(VendaManual.IIiiIiiIIiIi(""), valor);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), tipoPedido.getId());
            ClientResponse resp = resource.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaClienteTO.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Sends a whole account, together with the serialized session, to the server. The result is
     * true on a successful reply, false on a failed reply or a JSONException, and true without any
     * request when contaTO holds no account.
     */
    @Override
    public Boolean enviarConta(final ContaClienteTO contaTO) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            if (contaTO.getConta() != null) {
                // Before sending, the combined items stored for the account's hash are loaded
                // through ItemCombinadoRN and set on contaTO, so the caller's object is changed;
                // an account without a hash is sent with whatever combined items it already holds.
                if (contaTO.getConta().getHash() != null) {
                    contaTO.setItensCombinados(ItemCombinadoRN.getInstance().buscarPorHashConta(contaTO.getConta().getHash()));
                }
                WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                // Session and account go in as nested JSON objects built by
                // RestUtil.getJSONObject, not as strings.
                json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
                json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(contaTO));
                ClientResponse resposta = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
                if (readResponse(resposta)) {
                    return true;
                } else {
                    Log.escreveErroR2d2Rest(json, resposta);
                    return false;
                }

            }
            // Reached only when contaTO.getConta() is null, so an empty transfer object counts as
            // sent.
            return true;
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return false;
    }

    /**
     * Moves the listed items of the account with the given hash from one table to another and
     * returns the updated account. Besides the caller's values, the body carries the session and a
     * decimal read from configuration. On HTTP 500 the server's text is shown to the operator
     * through exibeMensagem and null is returned; other failures are logged and also give null.
     */
    @Override
    public ContaClienteTO transferirConta(final UUID hash, final Long idMesaOrigem, final List<ItemTransferencia> listaItens, final Long idMesaDestino, final TipoPedidoEvlarix tipoPedido, final int pessoas,
            final BigDecimal taxa, final String observacao) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            // hash is required: calling toString on a null UUID throws NullPointerException before
            // any request is made.
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hash.toString());
            json.put(VendaManual.IIiiIiiIIiIi(""), idMesaOrigem);
            // The item list is serialized as a JSON array by RestUtil.getJSONArray.
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONArray(listaItens));
            json.put(VendaManual.IIiiIiiIIiIi(""), idMesaDestino);
            // A configuration string, read with a fallback default, has one substring replaced by
            // another and is then parsed as BigDecimal; text that is still not a plain decimal
            // makes the constructor throw NumberFormatException, which the JSONException catch
            // does not handle.
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), new BigDecimal(pdvControl.getConfiguracao().getString(VendaManual.IIiiIiiIIiIi(""), TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).replace(VendaManual.IIiiIiiIIiIi(""), TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""))));
            json.put(VendaManual.IIiiIiiIIiIi(""), pessoas);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), taxa);
            // observacao and tipoPedido are optional: their keys are added only when they are not
            // null, while pessoas and taxa are always put.
            if (observacao != null) {
                json.put(VendaManual.IIiiIiiIIiIi(""), observacao);
            }
            if (tipoPedido != null) {
                json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), tipoPedido.getId());
            }
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaClienteTO.class);
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                pdvControl.exibeMensagem(VendaManual.IIiiIiiIIiIi(""), jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Asks the server to block the account identified by hash for one order type. Nothing is
     * returned: success ends at once, a 500 reply shows the server's text to the operator, and
     * other failures or JSON errors are only logged, so the caller gets no signal either way.
     */
    @Override
    public void bloquearConta(final Long hash, final TipoPedidoEvlarix tipoPedido) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), hash);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), tipoPedido.getId());
            ClientResponse resposta = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resposta)) {
                return;
            } else if (resposta.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                jsonResp = new JSONObject(resposta.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                pdvControl.exibeMensagem(VendaManual.IIiiIiiIIiIi(""), jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resposta);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
    }

    /**
     * Returns the Long numbers the server reports for the session's branch, deserialized with
     * RestUtil.getObjectCollection. Only the branch id is sent. Null stands for a failed reply or
     * a parse error, so callers must check before iterating.
     */
    @Override
    public List<Long> buscarNumerosDasMesasAbertas() {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            ClientResponse resposta = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resposta)) {
                jsonResp = new JSONObject(resposta.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), Long.class);
            } else {
                Log.escreveErroR2d2Rest(json, resposta);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Fetches production orders as a list of OrdemProducaoEvlarix. The body holds only the
     * serialized session. Null is returned on a failed reply or parse error.
     */
    @Override
    public List<OrdemProducaoEvlarix> buscarListaOrdemProducao(final ParametrosProducaoEvlarix parametros) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            ClientResponse resposta = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resposta)) {
                jsonResp = new JSONObject(resposta.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), OrdemProducaoEvlarix.class);
            } else {
                Log.escreveErroR2d2Rest(json, resposta);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Lists the account items of the production order whose hash is hashOP. The hash travels as
     * its canonical UUID string; a null hashOP throws NullPointerException before the request.
     */
    @Override
    public List<ContaClienteItem> buscarItensPorHashOp(final UUID hashOP) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashOP.toString());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaClienteItem.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Fetches one account by its UUID hash without sending the session, returning null on any
     * failure.
     */
    @Override
    public ContaCliente buscarContaPorHash(final UUID hash) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), hash.toString());
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), ContaCliente.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Asks the server to create production orders for the account with the given hash, sending the
     * session along. No result comes back: success returns at once and any failure is only logged.
     */
    @Override
    public void gerarOrdemDeProducaoPorHashConta(final UUID hash) {
        JSONObject json = new JSONObject();
        // Never assigned in this method, so a JSONException here is always logged with a null
        // reply.
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), hash.toString());
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }

    }

    /**
     * Lists the items of the account with the given hash; the body carries only the hash string,
     * and null means the reply could not be used.
     */
    @Override
    public List<ContaClienteItem> buscarItensPorHashConta(final UUID hashConta) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaClienteItem.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Fetches the accounts the server lists for delivery, sending only the serialized session, and
     * returns null on failure.
     */
    @Override
    public List<ContaCliente> buscarListaDePedidosParaEntrega() {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), ContaCliente.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * The one lookup here that does not go through the HTTP client: the account is read through
     * the ContaClienteRN singleton instead.
     */
    @Override
    public ContaCliente buscarContaPorId(final Long id) {
        return ContaClienteRN.getInstance().buscarPorId(id);
    }

    /**
     * Asks the server for the next account number of the day for one order type. Null is returned
     * when the reply fails, so unboxing the result to a primitive long without a check throws
     * NullPointerException.
     */
    @Override
    public Long getProximoNumeroDeContaDoDia(final TipoPedidoEvlarix tipoPedido) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), tipoPedido.getId());
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), Long.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Posts to a path with no body and reports what readResponse decides. ClientHandlerException,
     * which Jersey raises when the connection itself fails, is mapped to false so an unreachable
     * server reads as not alive instead of throwing.
     */
    @Override
    public boolean areYouAlive() {
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            // The post overload without an entity sends the request with no body, so only the
            // media type set by type(...) goes with it.
            ClientResponse resposta = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class);
            return readResponse(resposta);
        } catch (final ClientHandlerException ex) {
            return false;
        }

    }

    /**
     * Fetches the deliveries to load for the session's branch, wrapped in one ContainerConta; only
     * the branch id is sent and null means failure.
     */
    @Override
    public ContainerConta buscarDeliveriesParaCarregarNaEntrega() {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContainerConta.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Requests deletion of the production orders tied to the account hash, with the session in the
     * body. The outcome is not reported back: success returns and failure is only logged.
     */
    @Override
    public void excluirOPPorHashConta(final UUID hashConta) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
    }

    /**
     * Asks the server for the delivery fee for a street text and a neighbourhood id, sending the
     * session too. Failure yields BigDecimal.ZERO instead of null, so the result can always be
     * used in arithmetic without a null check.
     */
    @Override
    public BigDecimal getValorEntrega(final String endereco, final Long bairro) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), endereco);
            json.put(VendaManual.IIiiIiiIIiIi(""), bairro);
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                // The fee is read as a double and passed to new BigDecimal(double), which keeps
                // the exact binary value: 5.5 comes out as 5.5, while a value with no exact binary
                // form, such as 0.1, comes out with many digits of scale.
                return new BigDecimal(jsonResp.getDouble(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Looks up address data for a postal code string and returns it as a Cep, or null when the
     * reply fails or cannot be parsed.
     */
    @Override
    public Cep getCep(final String cep) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), cep);
            ClientResponse resposta = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resposta)) {
                jsonResp = new JSONObject(resposta.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), Cep.class);
            } else {
                Log.escreveErroR2d2Rest(json, resposta);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Lists the delivery accounts of one client in the session's branch; client id and branch id
     * are the only fields sent.
     */
    @Override
    public List<ContaCliente> buscarListaDeliveryPorCliente(final Long idCliente) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), idCliente);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaCliente.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Lists the delivery accounts assigned to one deliverer in the session's branch, built and
     * read the same way as the per-client list.
     */
    @Override
    public List<ContaCliente> buscarListaDeliveryPorEntregador(final Long idEntregador) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), idEntregador);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaCliente.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Same request shape as the per-client delivery list but posted to its own path, so the server
     * decides which of that client's accounts count as open.
     */
    @Override
    public List<ContaCliente> buscarListaDeliveryEmAbertoPorCliente(final Long idCliente) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), idCliente);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaCliente.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Returns the text the server reports for the account with the given hash, or null when that
     * text is empty or the call fails.
     */
    @Override
    public String getUsuarioQueFechouAConta(final UUID hash) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), hash.toString());
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                final String usuario = jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                // A null or empty field is mapped to null; anything else is still passed through
                // RestUtil.getObject as a String, so the field is treated as serialized data
                // rather than used as is.
                return Util.stringNullOrEmpty(usuario) ? null : RestUtil.getObject(usuario, String.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Returns whether the server reports the account with the given hash as closed; any failure
     * returns false.
     */
    @Override
    public boolean isContaFechada(final UUID hashConta) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                // The payload is a serialized Boolean; if RestUtil.getObject returns null,
                // unboxing to the primitive return type throws NullPointerException.
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), Boolean.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return false;
    }

    /**
     * Returns the Long numbers reported for the session's branch on this path, read the same way
     * as buscarNumerosDasMesasAbertas; null on failure.
     */
    @Override
    public List<Long> buscarNumerosDasComandasAbertas() {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            ClientResponse resposta = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resposta)) {
                jsonResp = new JSONObject(resposta.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), Long.class);
            } else {
                Log.escreveErroR2d2Rest(json, resposta);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Gives callers that hold only the interface the same controller whose session and
     * configuration this client reads.
     */
    @Override
    public PdvControl getPC() {
        return pdvControl;
    }

    /**
     * Asks the server whether delivery applies to a postal code, sending the session too. Failure
     * returns false, and a null payload makes unboxing throw NullPointerException.
     */
    @Override
    public boolean isRealizaEntrega(final String cep) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), cep);
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), Boolean.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return false;
    }

    /**
     * Reports a finished delivery: session, account id, the serialized account and the seven
     * BigDecimal amounts, each under its own key. A null amount removes its key from the body.
     * Nothing comes back, and failure is only logged.
     */
    @Override
    public void concluirEntrega(final Long idConta, final ContaCliente conta, final BigDecimal valorItens, final BigDecimal valorEntrega, final BigDecimal valorDesconto, final BigDecimal valorAcrescimo,
            final BigDecimal valorPigramado, final BigDecimal valorTroco, final BigDecimal valorGorjeta) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), idConta);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(conta));
            json.put(VendaManual.IIiiIiiIIiIi(""), valorItens);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), valorEntrega);
            json.put(VendaManual.IIiiIiiIIiIi(""), valorDesconto);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), valorAcrescimo);
            json.put(VendaManual.IIiiIiiIIiIi(""), valorPigramado);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), valorTroco);
            json.put(VendaManual.IIiiIiiIIiIi(""), valorGorjeta);
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
    }

    /**
     * Sends the cpfCnpj, a flag and a reason, along with the session. Success and an HTTP 500
     * reply both return without a log entry; only other statuses and JSON errors are logged.
     */
    @Override
    public void setClienteTrote(final String cpfCnpj, final boolean status, final String motivo) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), cpfCnpj);
            json.put(VendaManual.IIiiIiiIIiIi(""), status);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), motivo);
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
    }

    /**
     * Returns the number of accounts the server counts for a document number, read directly with
     * getInt instead of RestUtil. Any failure returns 0.
     */
    @Override
    public int getNumeroDeContasPorCliente(final String cpfCnpj) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), cpfCnpj);
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return jsonResp.getInt(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return 0;
    }

    /**
     * Lists the ids of open accounts for one order type; the body carries the serialized session
     * and also the branch id as a separate field.
     */
    @Override
    public List<Long> buscarTodasAsContasAbertas(final TipoPedidoEvlarix tipoPedido) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), tipoPedido.getId());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), Long.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Fetches the last account for the logged-in user in the session's branch.
     * pdvControl.getUsuario() must return a user, or getId throws NullPointerException before the
     * request.
     */
    @Override
    public ContaClienteTO buscarUltimoBalcao() {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), pdvControl.getUsuario().getId());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaClienteTO.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Requests a lock on a table's account for one order type and station and returns the server's
     * TravaConta. Both tipoPedido and tipoEstacao must be non-null because getId is called on
     * each. Null means the reply failed or could not be parsed.
     */
    @Override
    public TravaConta travarConta(final Long idMesa, final TipoPedidoEvlarix tipoPedido, final String nomeEstacao, final TipoEstacaoEvlarix tipoEstacao) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), idMesa);
            json.put(VendaManual.IIiiIiiIIiIi(""), tipoPedido.getId());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), nomeEstacao);
            json.put(VendaManual.IIiiIiiIIiIi(""), tipoEstacao.getId());
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), TravaConta.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Asks the server to release the lock for a table and order type, with the session in the
     * body. Failures are only logged and not reported to the caller.
     */
    @Override
    public void destravarConta(final Long idMesa, final TipoPedidoEvlarix tipoPedido) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), idMesa);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), tipoPedido.getId());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
    }

    /**
     * Makes no HTTP call: its only effect is one entry written to the controller's log.
     */
    @Override
    public void destravarContasDaEstacao(final String nomeEstacao) {
        pdvControl.getLog().escreve(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""));
    }

    /**
     * Reads the current lock for a table and order type, returning null when there is none or when
     * the call fails.
     */
    @Override
    public TravaConta getTravaConta(final Long idMesa, final TipoPedidoEvlarix tipoPedido) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), idMesa);
            json.put(VendaManual.IIiiIiiIIiIi(""), tipoPedido.getId());
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                final TravaConta travaConta = RestUtil.getObject(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), TravaConta.class);
                // A lock whose id fails the Util.longNullOuZero check counts as no lock, so
                // callers only ever receive null or a TravaConta with a usable id.
                return travaConta != null && !Util.longNullOuZero(travaConta.getId()) ? travaConta : null;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Asks the server to conclude production orders, sending the session and, when hashConta is
     * given, the account hash. Both success and HTTP 500 return without logging; other statuses
     * and JSON errors are logged.
     */
    @Override
    public void pedidoConcluirTodasOrdensProducao(final UUID hashConta) {
        JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            // A null hashConta leaves the key out, so the request then carries only the session.
            if (hashConta != null) {
                json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            }
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    @Override
    public List<ReservaConta> buscarReservasDoDia(final String filial, final LocalDate dia, final TipoPedidoEvlarix tipoPedido) {
        return null;
    }

    @Override
    public Long incluirReserva(final ReservaConta r) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public void excluirReserva(final ReservaConta r) throws UnicoMensagemUsuarioException {

    }

    @Override
    public void alterarReserva(final ReservaConta r) throws UnicoMensagemUsuarioException {

    }

    /**
     * Registers a postal code with city id, street, neighbourhood, state id and an active flag,
     * returning the stored Cep. Although the signature declares UnicoMensagemUsuarioException,
     * this method does not throw it: failures are logged and null is returned.
     */
    @Override
    public Cep cadastrarCep(final String cep, final Long idCidade, final String logradouro, final String bairro, final Long idEstado, final boolean ativo) throws UnicoMensagemUsuarioException {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), cep);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), idCidade);
            json.put(VendaManual.IIiiIiiIIiIi(""), logradouro);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), bairro);
            json.put(VendaManual.IIiiIiiIIiIi(""), idEstado);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), ativo);
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), Cep.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Returns the street strings the server lists for one city id, or null on failure.
     */
    @Override
    public List<String> buscarEnderecosDaCidade(final Long idCidade) {
        final JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), idCidade);
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), String.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Returns tracking records keyed by string for one integration type. The reply is checked with
     * isOk instead of readResponse, and a non-ok reply returns null with no log entry; only JSON
     * errors are logged.
     */
    @Override
    public Map<String, RastreioPedidoEvlarix> getRastreioPedidosIntegrados(final TipoIntegracaoEvlarix tipoIntegracao) {
        final JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), tipoIntegracao.getId());
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (isOk(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                // RestUtil.getObjectMap deserializes the payload into a map with String keys and
                // RastreioPedidoEvlarix values.
                return RestUtil.getObjectMap(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), String.class, RastreioPedidoEvlarix.class);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Marks the account with the given hash as out for delivery by a deliverer. Like the other
     * status notices below, success and HTTP 500 both return without logging, and only other
     * statuses or JSON errors reach the log.
     */
    @Override
    public void pedidoEmEntrega(final UUID hashConta, final Long idEntregador) {
        final JSONObject json = new JSONObject();
        try {
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), hashConta.toString());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), idEntregador);
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Records that the account's order was not delivered; the body holds the session and the hash
     * string, and nothing is reported to the caller.
     */
    @Override
    public void pedidoNaoEntregue(final UUID hashConta) {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Cancels the delivery of the account with the given hash, with the same body shape and error
     * handling as pedidoNaoEntregue.
     */
    @Override
    public void pedidoCancelarEntrega(final UUID hashConta) {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Moves the production order of the account with the given hash to the in-preparation state; a
     * null hashConta throws NullPointerException before the request.
     */
    @Override
    public void ordemProducaoEmPreparo(final UUID hashConta) {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Marks the production order of the account as ready, sent the same way as
     * ordemProducaoEmPreparo.
     */
    @Override
    public void ordemProducaoPronta(final UUID hashConta) {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Concludes deliveries for the session; the body holds only the serialized session, so the
     * server chooses which deliveries are affected.
     */
    @Override
    public void entregaConcluirTodas() {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Stores the customer's parking spot text for pickup on the account with the given hash; the
     * spot string goes as given, and a null one drops its key.
     */
    @Override
    public void setNumeroVagaParaRetirada(final String vagaCliente, final UUID hashConta) {
        final JSONObject json = new JSONObject();
        try {
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), vagaCliente);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Returns false for this remote implementation.
     */
    @Override
    public boolean isLocal() {
        return false;
    }

    /**
     * Runs an account search described by parametros, which is serialized as a nested object; no
     * session is sent. Returns the matching ConsultaConta list, or null on failure.
     */
    @Override
    public List<ConsultaConta> consultarContas(final ParametrosConsultaConta parametros) {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(parametros));
            ClientResponse resposta = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resposta)) {
                jsonResp = new JSONObject(resposta.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ConsultaConta.class);
            } else {
                Log.escreveErroR2d2Rest(json, resposta);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Hands an account from an integration to the server with the order uuid, integration type and
     * PDV number, returning the stored account. On HTTP 500 the server's text is thrown as
     * UnicoMensagemUsuarioException; other failures are logged and return null.
     */
    @Override
    public ContaCliente integrarConta(final ContaCliente conta, final String uuidPedido, final TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(conta));
            json.put(VendaManual.IIiiIiiIIiIi(""), uuidPedido);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), tipoIntegracao.getId());
            json.put(VendaManual.IIiiIiiIIiIi(""), pdvControl.getNumeroPdv());
            ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), ContaCliente.class);
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                // Thrown inside the try, but the catch handles only JSONException, so this
                // exception leaves the method and reaches the caller.
                throw new UnicoMensagemUsuarioException(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), jsonResp.getString(VendaManual.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Cancels an integrated account identified by uidConta for one integration type, sending the
     * session and PDV number. A 500 reply becomes UnicoMensagemUsuarioException with the server's
     * text; other failures return null after logging.
     */
    @Override
    public ContaCliente cancelarContaIntegrada(final String uidConta, final TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), uidConta);
            json.put(VendaManual.IIiiIiiIIiIi(""), tipoIntegracao.getId());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getNumeroPdv());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaCliente.class);
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                throw new UnicoMensagemUsuarioException(VendaManual.IIiiIiiIIiIi(""), jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Marks an integrated account as printed for one order type, identifying this PDV by number. A
     * 500 reply is thrown as UnicoMensagemUsuarioException; other failures are only logged.
     */
    @Override
    public void marcarContaIntegradaComoImpressa(final Long idContaCliente, final TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), idContaCliente);
            json.put(VendaManual.IIiiIiiIIiIi(""), tipoPedido.getId());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getNumeroPdv());
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                final JSONObject jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                throw new UnicoMensagemUsuarioException(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), jsonResp.getString(VendaManual.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Closes the account with a target status, an optional Integer and order code, and a
     * forced-cancel flag. A null contaCelularIfood or codigoOrdem drops its key, while statusConta
     * must be non-null. A 500 reply becomes UnicoMensagemUsuarioException with the server's text.
     */
    @Override
    public void fecharConta(final UUID hashConta, final StatusContaCliente statusConta, final Integer contaCelularIfood, final String codigoOrdem, final boolean cancelamentoForcado)
            throws UnicoMensagemUsuarioException {
        final JSONObject json = new JSONObject();
        try {
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), hashConta.toString());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), statusConta.getId());
            json.put(VendaManual.IIiiIiiIIiIi(""), contaCelularIfood);
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), codigoOrdem);
            json.put(VendaManual.IIiiIiiIIiIi(""), cancelamentoForcado);
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                final JSONObject jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                throw new UnicoMensagemUsuarioException(VendaManual.IIiiIiiIIiIi(""), jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Marks a production item of the account as ready; success and HTTP 500 both return quietly,
     * other statuses are logged.
     */
    @Override
    public void ordemProducaoItemPronto(final UUID hashConta) {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                return;
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Returns the server's Boolean answer for the account hash, or null when the reply is not a
     * success or parsing fails. A non-success reply is not logged here, and the boxed return type
     * lets null stand apart from false.
     */
    @Override
    public Boolean existeOrdemAbertaParaConta(final UUID hashConta) {
        final JSONObject json = new JSONObject();
        try {
            json.put(VendaManual.IIiiIiiIIiIi(""), hashConta.toString());
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                final JSONObject jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), Boolean.class);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
        return null;
    }

    /**
     * Marks the account as printed by this PDV, always naming the station type as
     * TipoEstacaoEvlarix.DESKTOP. A 500 reply is thrown as UnicoMensagemUsuarioException; other
     * failures are logged.
     */
    @Override
    public void marcarContaComoImpressa(final UUID hashConta) throws UnicoMensagemUsuarioException {
        final JSONObject json = new JSONObject();
        try {
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), hashConta.toString());
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), pdvControl.getNumeroPdv());
            json.put(VendaManual.IIiiIiiIIiIi(""), TipoEstacaoEvlarix.DESKTOP.getId());
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                final JSONObject jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                throw new UnicoMensagemUsuarioException(VendaManual.IIiiIiiIIiIi(""), jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

    /**
     * Fetches the grouping data for the account with the given hash. A 500 reply is thrown as
     * UnicoMensagemUsuarioException carrying the server's text; other failures are logged and
     * return null.
     */
    @Override
    public AgrupamentoConta agrupadorGetAgrupamentoConta(final UUID hashConta) throws UnicoMensagemUsuarioException {
        JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), hashConta.toString());
            ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), AgrupamentoConta.class);
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                throw new UnicoMensagemUsuarioException(VendaManual.IIiiIiiIIiIi(""), jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Lists accounts for one table or tab number, sending the number with the session; null on
     * failure.
     */
    @Override
    public List<ContaCliente> buscarContasPorMesaComanda(final Long mesaComanda) {
        final JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), mesaComanda);
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            final ClientResponse resp = recurso.type(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(VendaManual.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")), ContaCliente.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Returns the integration order ids stored for the account uidConta as a list of strings, or
     * null on failure.
     */
    @Override
    public List<String> buscarOrderIdsIntegracao(final UUID uidConta) {
        final JSONObject json = new JSONObject();
        JSONObject jsonResp = null;
        try {
            final WebResource recurso = client.resource(urlServidor + VendaManual.IIiiIiiIIiIi(""));
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), uidConta.toString());
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObjectCollection(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), String.class);
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, jsonResp, e);
        }
        return null;
    }

    /**
     * Merges accounts as described by parametros and returns the resulting account. It checks with
     * isOk and catches ClientHandlerException along with JSONException, passing both to
     * this.logar, so a connection failure yields null instead of propagating. A non-ok reply
     * returns null with no log entry.
     */
    @Override
    public ContaCliente unirContas(final ParametrosUnirConta parametros) throws UnicoMensagemUsuarioException {
        final JSONObject json = new JSONObject();
        try {
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(parametros));
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (isOk(resp)) {
                final JSONObject jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                return RestUtil.getObject(jsonResp.getString(VendaManual.IIiiIiiIIiIi("")), ContaCliente.class);
            }
        } catch (JSONException | ClientHandlerException e) {
            this.logar(e);
        }
        return null;
    }

    /**
     * Undoes a merge described by parametros. A 500 reply is turned into
     * UnicoMensagemUsuarioException with the server's text; unlike unirContas, a
     * ClientHandlerException is not caught and reaches the caller.
     */
    @Override
    public void desunirContas(final ParametrosDesunirConta parametros) throws UnicoMensagemUsuarioException {
        final JSONObject json = new JSONObject();
        try {
            json.put(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            json.put(VendaManual.IIiiIiiIIiIi(""), RestUtil.getJSONObject(parametros));
            final WebResource recurso = client.resource(urlServidor + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
            final ClientResponse resp = recurso.type(VendaManual.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
            if (readResponse(resp)) {
                return;
            } else if (resp.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                final JSONObject jsonResp = new JSONObject(resp.getEntity(String.class)).getJSONObject(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
                throw new UnicoMensagemUsuarioException(VendaManual.IIiiIiiIIiIi(""), jsonResp.getString(TotalizaPromocaoFinalizador.IIiiIiiIIiIi("")));
            } else {
                Log.escreveErroR2d2Rest(json, resp);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(json, null, e);
        }
    }

}
