/*
 * Fetches and saves entities, loyalty points, client cards, credit limits, prepaid balances and
 * payable or receivable documents by posting JSON to a remote server. Most methods build a
 * JSONObject and POST it to urlServidor plus a path through the inherited Jersey client. On
 * success they unwrap a nested object whose string field holds the serialized result, which
 * RestUtil turns back into a typed object or list. The session from pdvControl goes into the
 * requests that need it. Failures in gravarEntidade become UnicoMensagemUsuarioException, while
 * the other hand-written lookups catch failures and return null; the rest pass a request DTO to
 * inherited helpers.
 */
package Sistema.Remoto;

import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Util.Log;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.pojo.TipoIntegracaoEvlarix;

import evdemex.dto.pdv.BuscarEntidadeCpfRequest;
import evdemex.dto.pdv.CadastroSenhaRequest;
import evdemex.dto.pdv.ClienteDividaRequest;
import evdemex.dto.pdv.ClienteRequest;
import evdemex.dto.pdv.DocumentoPagarRequest;
import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.ClienteResumido;
import evdemex.pojo.DocumentoPagar;
import evdemex.pojo.DocumentoPrePago;
import evdemex.pojo.DocumentoReceber;
import evdemex.servidor.RestUtil;

/**
 * Relies on client, urlServidor and pdvControl from ClientRest. Every endpoint path and JSON key
 * comes from an IIiiIiiIIiIi call at the point of use, so a request's shape can only be changed
 * through those calls, not through literals here.
 */
public class ClientEntidadeRest extends ClientRest implements ClientEntidade {

    /**
     * Passes the superclass the value returned by RegistroExtratoFechamentoPdv.IIiiIiiIIiIi. A
     * UnicoMensagemUsuarioException raised during that setup propagates, so construction can fail
     * and no instance is produced.
     */
    public ClientEntidadeRest() throws UnicoMensagemUsuarioException {
        super(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
    }

    /**
     * Unlike the lookups, saving may not fail quietly. A non-OK status becomes the exception built
     * from the response, and JSON or transport errors become the connection exception, so a
     * returned value means the server answered OK with a parsable entity.
     */
    @Override
    public Entidade gravarEntidade(Entidade entidade, boolean existenteEmMaisDeUmaMatriz) throws UnicoMensagemUsuarioException {
        Entidade resultado;

        try {
            JSONObject jsonObject = new JSONObject();

            // The current session is serialized next to the entity and the flag, so the server
            // receives the operator context together with the record.
            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), RestUtil.getJSONObject(entidade));
            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), existenteEmMaisDeUmaMatriz);

            // The response is taken as a raw ClientResponse so that its status can be checked
            // before the body is read.
            ClientResponse response = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).type(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                // The result is double-encoded: the body holds an object whose string field is
                // itself serialized JSON, which RestUtil.getObject parses into the Entidade
                // returned to the caller.
                resultado = RestUtil.getObject(jsonResponse.getJSONObject(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")), Entidade.class);
            } else {
                throw getUnicoMensagemUsuarioException(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
            // ClientHandlerException covers Jersey transport failures such as an unreachable
            // server. It and malformed JSON are both reported through the same connection
            // exception.
            throw getClientConnectionException(ex);
        }
        return resultado;
    }


    @Override
    public Entidade buscarEntidadePorTelefone(String telefone) {
        // Stays null unless the server answers OK and the entity parses, so null covers both a
        // failed call and a reply that could not be read.
        Entidade entidade = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), telefone);

            ClientResponse response = client.resource(urlServidor + AplicaDescontoMercafacil.IIiiIiiIIiIi("")).type(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                entidade = RestUtil.getObject(jsonResponse.getJSONObject(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")), Entidade.class);
            } else {
                // logar records the failed response. The method then falls through and returns
                // null instead of throwing.
                logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
            logar(ex);
        }

        return entidade;
    }

    @Override
    public BigDecimal getPontosCartaoFidelidade(String codigo) {
        // A null result means the lookup failed, which is distinct from a server answer of zero
        // points, so callers should not treat null as zero.
        BigDecimal pontos = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), codigo);

            ClientResponse response = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).type(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                pontos = RestUtil.getObject(jsonResponse.getJSONObject(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")), BigDecimal.class);
            } else{
                logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
        	logar(ex);
        }

        return pontos;
    }

    @Override
    public List<CartaoCliente> getListCartaoCliente(Long idCliente) {
        List<CartaoCliente> cartoes = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), idCliente);

            ClientResponse response = client.resource(urlServidor + AplicaDescontoMercafacil.IIiiIiiIIiIi("")).type(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                // getObjectCollection deserializes the embedded string as a list of CartaoCliente.
                // On any failure the list stays null rather than empty, so callers must test for
                // null before iterating.
                cartoes = RestUtil.getObjectCollection(jsonResponse.getJSONObject(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")), CartaoCliente.class);
            } else {
            	logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
        	logar(ex);
        }

        return cartoes;
    }

    @Override
    public List<ClienteResumido> getClientesResumidos(String nome, boolean documentoAberto) {
        List<ClienteResumido> clientesResumidos = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), nome);
            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), documentoAberto);
            // The session is included so the server can scope the name search to the current
            // context.
            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));

            ClientResponse response = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).type(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                clientesResumidos = RestUtil.getObjectCollection(jsonResponse.getJSONObject(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")), ClienteResumido.class);
            } else {
                logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
            logar(ex);
        }

        return clientesResumidos;
    }

    /**
     * Sends an empty JSON object as the body because this endpoint takes no parameters. It checks
     * the reply with readResponse rather than isOk and logs through Log.escreveErroR2d2Rest with
     * the request, so the log shows what was sent.
     */
    @Override
    public List<Entidade> buscarEntregadores() {
        JSONObject jsonRequest = new JSONObject();
        // Declared outside the try so the catch block can log whatever part of the response had
        // been unwrapped before parsing failed. It is still null if the failure happened while
        // reading the outer body.
        JSONObject jsonResponse = null;

        try {
            WebResource webResource = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            ClientResponse response = webResource.type(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonRequest.toString());

            if (readResponse(response)) {
                jsonResponse = new JSONObject(response.getEntity(String.class)).getJSONObject(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

                return RestUtil.getObjectCollection(jsonResponse.getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")), Entidade.class);
            } else {
                // A non-OK reply is logged together with the request that caused it, and the
                // caller gets null instead of a list.
                Log.escreveErroR2d2Rest(jsonRequest, response);

                return null;
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(jsonRequest, jsonResponse, e);

            return null;
        }
    }

    /**
     * Looks an entity up by an external identifier paired with its integration type, sent as
     * tipoIntegracao.getId(). tipoIntegracao must not be null, because the resulting
     * NullPointerException is not a JSONException and escapes the catch.
     */
    @Override
    public Entidade buscarEntidadePorIdIntegracao(TipoIntegracaoEvlarix tipoIntegracao, String idIntegracao) {
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonResponse = null;

        try {
            WebResource webResource = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

            jsonRequest.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), tipoIntegracao.getId());
            jsonRequest.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), idIntegracao);

            ClientResponse response = webResource.type(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonRequest.toString());

            if (readResponse(response)) {
                jsonResponse = new JSONObject(response.getEntity(String.class)).getJSONObject(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

                return RestUtil.getObject(jsonResponse.getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")), Entidade.class);
            } else {
                Log.escreveErroR2d2Rest(jsonRequest, response);
            }
        } catch (JSONException e) {
            Log.escreveErroR2d2Rest(jsonRequest, jsonResponse, e);
        }

        // Reached after a logged non-OK response or a JSON error. A successful lookup returns from
        // inside the try.
        return null;
    }

    /**
     * Follows buscarEntidadePorIdIntegracao but also catches ClientHandlerException, so a
     * connection failure is logged with the request and yields null instead of propagating.
     */
    @Override
    public Entidade buscarEntidadePorId(Long idEntidade) {
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonResponse = null;

        try {
            WebResource webResource = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

            jsonRequest.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), idEntidade);

            ClientResponse response = webResource.type(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonRequest.toString());

            if (readResponse(response)) {
                jsonResponse = new JSONObject(response.getEntity(String.class)).getJSONObject(AplicaDescontoMercafacil.IIiiIiiIIiIi(""));

                return RestUtil.getObject(jsonResponse.getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")), Entidade.class);
            } else {
                Log.escreveErroR2d2Rest(jsonRequest, response);
            }
        } catch (JSONException | ClientHandlerException e) {
            Log.escreveErroR2d2Rest(jsonRequest, jsonResponse, e);
        }

        return null;
    }

    @Override
    public Cliente getClienteDivida(ClienteDividaRequest request) {
        // Hands the request DTO and the target type to the inherited getObjeto helper instead of
        // building the JSON by hand.
        return getObjeto(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), request, Cliente.class);
    }

    /**
     * A non-OK response is not logged here. Only JSON and connection errors reach logar, and in
     * every failing case the method returns null.
     */
    @Override
    public Cliente getCliente(String codigo, boolean documentoAberto) {
        Cliente cliente = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), codigo);
            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), documentoAberto);

            ClientResponse response = client.resource(urlServidor + AplicaDescontoMercafacil.IIiiIiiIIiIi("")).type(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                cliente = RestUtil.getObject(jsonResponse.getJSONObject(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")), Cliente.class);
            }
        } catch (JSONException | ClientHandlerException ex) {
            logar(ex);
        }

        return cliente;
    }

    @Override
    public LimiteCreditoEntidade getLimiteCredito(Long idEntidadePessoa, Long idEmpresa) {
        LimiteCreditoEntidade limite = null;

        try {
            JSONObject jsonObject = new JSONObject();

            // With org.json, putting a null value removes the key, so a null id is left out of the
            // request body instead of being sent as a JSON null.
            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), idEntidadePessoa);
            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), idEmpresa);

            ClientResponse response = client.resource(urlServidor + AplicaDescontoMercafacil.IIiiIiiIIiIi("")).type(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                // The limit is unwrapped like the other lookups. If the outer object or its string
                // field is absent, getJSONObject or getString throws JSONException, which is
                // logged and leaves limite null.
                limite = RestUtil.getObject(jsonResponse.getJSONObject(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")), LimiteCreditoEntidade.class);
            } else{
                logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
            logar(ex);
        }

        return limite;
    }

    @Override
    public BigDecimal getSaldoPrePago(String codigo) {
        // Null signals a failed lookup, not an empty balance. A caller showing the balance must
        // handle null separately from a zero amount.
        BigDecimal saldo = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), codigo);

            ClientResponse response = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).type(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                saldo = RestUtil.getObject(jsonResponse.getJSONObject(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")), BigDecimal.class);
            } else{
                logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
            logar(ex);
        }

        return saldo;
    }

    /**
     * Delegates to consumirEx and expects no result. UnicoMensagemUsuarioException is declared, so
     * the caller must handle a rejected registration.
     */
    @Override
    public void cadastrarSenha(CadastroSenhaRequest request) throws UnicoMensagemUsuarioException {
    	consumirEx(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), request);
    }

    @Override
    public Entidade buscarEntidadePorCpf(String cpf, TipoEntidade tipoEntidade) {
        // Wraps the CPF and the entity type in a request DTO so the inherited getObjeto can
        // serialize them in one object.
        BuscarEntidadeCpfRequest request = new BuscarEntidadeCpfRequest();
        request.setCpf(cpf);
        request.setTipo(tipoEntidade);

        return getObjeto(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), request, Entidade.class);
    }

    @Override
    public List<DocumentoReceber> getDocumentosReceber(ListaDocumentoReceberRequest listaDocumentoReceberRequest) {
		// Passes the caller's request DTO unchanged to the inherited getList, with
		// DocumentoReceber as the element type of the returned list.
		return getList(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), listaDocumentoReceberRequest, DocumentoReceber.class);
	}

    @Override
    public List<DocumentoPrePago> getDocumentosPrePago(String codigo) {
        // Only the code is set on the DTO. Its other fields keep whatever defaults ClienteRequest
        // gives them.
        ClienteRequest request = new ClienteRequest();
        request.setCodigo(codigo);

		return getList(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), request, DocumentoPrePago.class);
	}

    @Override
    public boolean isInscricaoEstadualCadastrada(String inscricaoEstadual) {
    	return false;
	}

    @Override
    public boolean isPrePagoSendoProcessado(String codigo) {
        ClienteRequest request = new ClienteRequest();
        request.setCodigo(codigo);

    	// The same kind of code-only request goes to the inherited getBoolean, which supplies the
    	// boolean result.
    	return getBoolean(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), request);
	}

    /**
     * Builds the request by hand from three values and returns null on any failure, whereas the
     * DTO overload below declares UnicoMensagemUsuarioException.
     */
    @Override
    public DocumentoPagar getDocumentoPagar(String codigo, String tipoDocumentoPagar, boolean apenasAbertos) {
        DocumentoPagar documento = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), codigo);
            jsonObject.put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), tipoDocumentoPagar);
            // The apenasAbertos flag is sent as a JSON boolean next to the code and the document
            // type.
            jsonObject.put(AplicaDescontoMercafacil.IIiiIiiIIiIi(""), apenasAbertos);

            ClientResponse response = client.resource(urlServidor + RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).type(AplicaDescontoMercafacil.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObject.toString());

            if (isOk(response)) {
                JSONObject jsonResponse = new JSONObject(response.getEntity(String.class));

                // The payable document is unwrapped from the nested string field, like the other
                // lookups, and parsed into a DocumentoPagar.
                documento = RestUtil.getObject(jsonResponse.getJSONObject(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")).getString(AplicaDescontoMercafacil.IIiiIiiIIiIi("")), DocumentoPagar.class);
            } else {
                logar(response);
            }
        } catch (JSONException | ClientHandlerException ex) {
            logar(ex);
        }

        return documento;
    }


    @Override
    public DocumentoPagar getDocumentoPagar(DocumentoPagarRequest request) throws UnicoMensagemUsuarioException {
        // Uses getObjetoEx, whose declared UnicoMensagemUsuarioException lets a server rejection
        // reach the caller instead of ending as a null result.
        return getObjetoEx(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), request, DocumentoPagar.class);
    }
}
