/*
 * Talks to the NFC-e server over HTTP through a Jersey client. Most operations build a JSON body
 * by hand, POST it as a string to urlServidor plus a path, and unwrap the reply.
 * tratarTransmissaoInterrompida, getDanfeNfce and existeContingenciaPendente instead go through
 * the inherited getObjetoEx and getBooleanEx helpers. A successful reply is read as an outer
 * object holding a nested object, and a string field of that nested object carries the serialized
 * payload, which RestUtil.getObject turns into the target type. Failures go to inherited exception
 * builders: Jersey transport errors become a connection exception, bad JSON becomes a client
 * exception, and non-OK statuses map to error exceptions that vary by method.
 */
package Sistema.Remoto;

import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.LogaDadosFechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ErroRequest;
import br.telnerio.commons.core.sistema.StatelessRequest;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.doceletronico.DanfeNfceRequest;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.servidor.RestUtil;

/**
 * Implements ClientNfce against the REST endpoints, using client, urlServidor and pdvControl,
 * which are not declared here and so are inherited.
 */
public class ClientNfceRest extends ClientRest implements ClientNfce {

    /**
     * Hands ClientRest the string produced by the helper call and does nothing else.
     */
    public ClientNfceRest() {
        super(LogaDadosFechamento.IIiiIiiIIiIi(""));
    }

    /**
     * Writes two properties into the given config, one set to 20000 and the other to 180000. The
     * config is changed in place and nothing is returned, so the values only matter to code that
     * reads this config afterwards.
     */
    @Override
    public void configuraTimeOut(ClientConfig config) {
        config.getProperties().put(
                TecladoFactory.IIiiIiiIIiIi(""), 20000);
        config.getProperties().put(
                LogaDadosFechamento.IIiiIiiIIiIi(""), 180000);
    }

    @Override
    public RetornoAutorizacao transmitir(final DocumentoEletronicoRequest documentoEletronico) throws UnicoMensagemUsuarioException {
        try {
            // The serialized document goes under a single key, so the server receives a wrapper
            // object rather than the document itself.
            JSONObject requisicaoJSON = new JSONObject();
            requisicaoJSON.put(TecladoFactory.IIiiIiiIIiIi(""), RestUtil.getJSONObject(documentoEletronico));
            ClientResponse response = client.resource(urlServidor + LogaDadosFechamento.IIiiIiiIIiIi("")).type(TecladoFactory.IIiiIiiIIiIi("")).post(ClientResponse.class, requisicaoJSON.toString());
            // Non-OK replies never reach the parsing below. Service-unavailable is checked first,
            // so it gets its own exception instead of having its body read as an ErroRequest.
            if (!isOk(response)) {
                if (isServiceUnavailabel(response)) {
                    throw getWebServiceNfeIndisponivelException(response);
                }
                final ErroRequest erroRequest = getErroRequest(response);
                // The parsed error decides which exception the caller sees: an error flagged as a
                // user message becomes UnicoMensagemUsuarioException, and anything else becomes
                // the generic exception.
                if (erroRequest.isUnicoMensagemUsuario()) {
                    throw getUnicoMensagemUsuarioException(erroRequest);
                } else {
                    throw getUnicoException(erroRequest);
                }
            }
            // The reply is unwrapped in two levels, getJSONObject and then getString. Either call
            // throws JSONException when its key is missing, and that ends in the JSONException
            // catch below.
            JSONObject responseObject = new JSONObject(response.getEntity(String.class));
            responseObject = responseObject.getJSONObject(LogaDadosFechamento.IIiiIiiIIiIi(""));
            return RestUtil.getObject(responseObject.getString(TecladoFactory.IIiiIiiIIiIi("")), RetornoAutorizacao.class);
        } catch (ClientHandlerException e) {
            throw getClientConnectionException(e);
        } catch (JSONException e) {
            throw getClientException(e);
        }
    }

    /**
     * Uses the same request and reply shape as transmitir, but with three top-level fields. Error
     * replies other than service-unavailable go straight to getUnicoException without an
     * ErroRequest being parsed, so this method makes no user-message distinction.
     */
    @Override
    public RetornoCancelamento cancelarNfce(final UUID uuidNfce, final String protocolo, final String motivo) throws UnicoMensagemUsuarioException {
        try {
            JSONObject requisicaoJSON = new JSONObject();
            requisicaoJSON.put(LogaDadosFechamento.IIiiIiiIIiIi(""), uuidNfce);
            requisicaoJSON.put(TecladoFactory.IIiiIiiIIiIi(""), protocolo);
            requisicaoJSON.put(LogaDadosFechamento.IIiiIiiIIiIi(""), motivo);
            ClientResponse response = client.resource(urlServidor + TecladoFactory.IIiiIiiIIiIi("")).type(LogaDadosFechamento.IIiiIiiIIiIi("")).post(ClientResponse.class, requisicaoJSON.toString());
            if (!isOk(response)) {
                if (isServiceUnavailabel(response)) {
                    throw getWebServiceNfeIndisponivelException(response);
                }
                throw getUnicoException(response);
            }
            JSONObject responseObject = new JSONObject(response.getEntity(String.class));
            return RestUtil.getObject(responseObject.getJSONObject(TecladoFactory.IIiiIiiIIiIi("")).getString(LogaDadosFechamento.IIiiIiiIIiIi("")), RetornoCancelamento.class);
        } catch (ClientHandlerException e) {
            throw getClientConnectionException(e);
        } catch (JSONException e) {
            throw getClientException(e);
        }
    }

    /**
     * Leaves body building, posting and parsing to the inherited getObjetoEx, unlike transmitir,
     * which does the same kind of call inline.
     */
    @Override
    public RetornoAutorizacao tratarTransmissaoInterrompida(final DocumentoEletronicoRequest documentoEletronicoRequest) throws UnicoMensagemUsuarioException {
        return getObjetoEx(TecladoFactory.IIiiIiiIIiIi(""), documentoEletronicoRequest, RetornoAutorizacao.class);
    }

    @Override
    public RetornoAutorizacao tratarCancelametoInterrompido(final UUID uuidNfce) throws UnicoMensagemUsuarioException {
        try {
            JSONObject requisicaoJSON = new JSONObject();
            requisicaoJSON.put(LogaDadosFechamento.IIiiIiiIIiIi(""), uuidNfce);
            // Besides the document UUID, the current session from pdvControl is serialized into
            // the body.
            requisicaoJSON.put(TecladoFactory.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
            ClientResponse response = client.resource(urlServidor + LogaDadosFechamento.IIiiIiiIIiIi("")).type(TecladoFactory.IIiiIiiIIiIi("")).post(ClientResponse.class, requisicaoJSON.toString());
            // There are three outcomes: OK returns the parsed result, not-found leaves the try and
            // reaches the final return, and any other status throws an exception built from the
            // parsed ErroRequest.
            if (isOk(response)) {
                JSONObject responseObject = new JSONObject(response.getEntity(String.class));
                return RestUtil.getObject(responseObject.getJSONObject(LogaDadosFechamento.IIiiIiiIIiIi("")).getString(TecladoFactory.IIiiIiiIIiIi("")), RetornoAutorizacao.class);
            } else if (!isNotFound(response)) {
                final ErroRequest erroRequest = getErroRequest(response);
                if (erroRequest.isUnicoMensagemUsuario()) {
                    throw getUnicoMensagemUsuarioException(erroRequest);
                } else {
                    throw getUnicoException(erroRequest);
                }
            }
        } catch (JSONException e) {
            throw getClientException(e);
        } catch (ClientHandlerException e) {
            throw getClientConnectionException(e);
        }
        // Reached only on a not-found reply, so null tells the caller the status was not-found
        // rather than an error.
        return null;
    }

    /**
     * Fetches the DANFE data through getObjetoEx, with the request object passed through
     * unchanged.
     */
    @Override
    public DanfeNfce getDanfeNfce(final DanfeNfceRequest danfeNfceRequest) throws UnicoMensagemUsuarioException {
        return getObjetoEx(LogaDadosFechamento.IIiiIiiIIiIi(""), danfeNfceRequest, DanfeNfce.class);
    }

    /**
     * Sends the UUID in its string form, so uuidNfce must not be null. Unlike
     * buscarRetornoCancelamento, a not-found reply gets no special case, so every non-OK status,
     * including not-found, throws.
     */
    @Override
    public RetornoAutorizacao buscarRetornoAutorizacao(final UUID uuidNfce) throws UnicoMensagemUsuarioException {
        try {
            JSONObject requisicaoJSON = new JSONObject();
            requisicaoJSON.put(TecladoFactory.IIiiIiiIIiIi(""), uuidNfce.toString());
            ClientResponse response = client.resource(urlServidor + LogaDadosFechamento.IIiiIiiIIiIi("")).type(TecladoFactory.IIiiIiiIIiIi("")).post(ClientResponse.class, requisicaoJSON.toString());
            if (!isOk(response)) {
                throw getUnicoMensagemUsuarioException(response);
            }
            JSONObject responseObject = new JSONObject(response.getEntity(String.class));
            return RestUtil.getObject(responseObject.getJSONObject(LogaDadosFechamento.IIiiIiiIIiIi("")).getString(TecladoFactory.IIiiIiiIIiIi("")), RetornoAutorizacao.class);
        } catch (ClientHandlerException e) {
            throw getClientConnectionException(e);
        } catch (JSONException e) {
            throw getClientException(e);
        }
    }

    /**
     * Mirrors buscarRetornoAutorizacao except that not-found returns null, so callers must handle
     * a null result. Other non-OK statuses throw.
     */
    @Override
    public RetornoCancelamento buscarRetornoCancelamento(final UUID uuidNfce) throws UnicoMensagemUsuarioException {
        try {
            JSONObject requisicaoJSON = new JSONObject();
            requisicaoJSON.put(LogaDadosFechamento.IIiiIiiIIiIi(""), uuidNfce.toString());
            ClientResponse response = client.resource(urlServidor + TecladoFactory.IIiiIiiIIiIi("")).type(LogaDadosFechamento.IIiiIiiIIiIi("")).post(ClientResponse.class, requisicaoJSON.toString());
            if (isOk(response)) {
                JSONObject responseObject = new JSONObject(response.getEntity(String.class));
                return RestUtil.getObject(responseObject.getJSONObject(TecladoFactory.IIiiIiiIIiIi("")).getString(LogaDadosFechamento.IIiiIiiIIiIi("")), RetornoCancelamento.class);
            } else if (!isNotFound(response)) {
                throw getUnicoMensagemUsuarioException(response);
            }
            return null;
        } catch (ClientHandlerException e) {
            throw getClientConnectionException(e);
        } catch (JSONException e) {
            throw getClientException(e);
        }
    }

    /**
     * Sends codigoSerie and modelo as two top-level fields and returns the string from the nested
     * reply object as it is, with no RestUtil conversion.
     */
    @Override
    public String buscarUltimoNumeroEmitido(final String codigoSerie, final String modelo) throws UnicoMensagemUsuarioException {
        try {
            JSONObject requisicaoJSON = new JSONObject();
            requisicaoJSON.put(TecladoFactory.IIiiIiiIIiIi(""), codigoSerie);
            requisicaoJSON.put(LogaDadosFechamento.IIiiIiiIIiIi(""), modelo);
            ClientResponse response = client.resource(urlServidor + TecladoFactory.IIiiIiiIIiIi("")).type(LogaDadosFechamento.IIiiIiiIIiIi("")).post(ClientResponse.class, requisicaoJSON.toString());
            if (!isOk(response)) {
                throw getUnicoMensagemUsuarioException(response);
            }
            JSONObject responseObject = new JSONObject(response.getEntity(String.class));
            return responseObject.getJSONObject(TecladoFactory.IIiiIiiIIiIi("")).getString(LogaDadosFechamento.IIiiIiiIIiIi(""));
        } catch (ClientHandlerException e) {
            throw getClientConnectionException(e);
        } catch (JSONException e) {
            throw getClientException(e);
        }
    }

    /**
     * Sends a freshly built StatelessRequest that carries no argument from the caller.
     */
    @Override
    public boolean existeContingenciaPendente() throws UnicoMensagemUsuarioException {
        return getBooleanEx(TecladoFactory.IIiiIiiIIiIi(""), new StatelessRequest());
    }
}
