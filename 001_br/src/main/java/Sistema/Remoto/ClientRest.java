/*
 * Jersey-based REST transport for AbstractClient. The constructor reads a string and an int from
 * the shared PdvControl configuration to fix urlServidor and builds one Client, after which every
 * request is posted as JSON to urlServidor plus the request's mapping and endpoint. Replies pass
 * through getEntity, which unwraps a nested JSON field when one is present. The getObjeto, getMap
 * and getList families then turn that text into typed results using RestUtil or JSONUtil. Error
 * bodies become an ErroRequest in getErroRequest, and getSSLContext supplies an SSLContext built
 * on the default key and trust managers.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.RegistroExtratoFechamentoPdv;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ErroRequest;
import br.telnerio.commons.core.sistema.RequestData;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.servidor.RestUtil;

public class ClientRest extends AbstractClient implements IRest {
    /**
     * Obtained once when the class loads and shared by every instance, so all clients read the
     * same configuration object.
     */
    protected static final PdvControl pdvControl = PdvControl.getPdvControl();
    protected Client client;

    public ClientRest(final String mapping) {
        // Drops the first character of mapping, so "/x" becomes "x"; an empty string throws
        // StringIndexOutOfBoundsException and null throws NullPointerException.
        super(mapping.substring(1));
        // The server URL is fixed at construction, so configuration changed later reaches only
        // clients built afterwards.
        urlServidor = getURLServidor(
                pdvControl.getConfiguracao().getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")),
                pdvControl.getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""))
        );
        client = inicializaClient();
    }

    @Override
    protected ClientResponse getClientResponse(final RequestData data) {
        // The path is plain concatenation of urlServidor, mapping and endpoint, so any separator
        // between them must already be part of those strings.
        final WebResource.Builder webResource = client.resource(urlServidor + data.getMappping() + data.getEndPoing()).type(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        final ClientResponse clientResposnse = webResource.post(ClientResponse.class, data.getJson());
        return clientResposnse;
    }

    @Override
    protected String toJson(final StatelessRequest request) {
    	return RestUtil.getJSONObject(request).toString();
    }

    @Override
    protected String getEntity(final ClientResponse clientResponse) {
        final String entity = clientResponse.getEntity(String.class);
        try {
            // If the body is JSON holding the expected nested object and string field, that inner
            // string is the result; any JSONException, from non-JSON text or a missing key, falls
            // back to the raw body.
            return new JSONObject(entity).getJSONObject(ControladorReducaoZPdv.IIiiIiiIIiIi("")).getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        } catch (final JSONException e) {
            return entity;
        }
    }

    @Override
    public <E> E getObjetoEx(final String mapping, final StatelessRequest request, final Class<E> clazz) throws UnicoMensagemUsuarioException {
        // A null or empty reply yields null instead of an exception, while a
        // UnicoMensagemUsuarioException from consumirEx propagates to the caller.
        final String json = consumirEx(mapping, request);
        if (! Util.stringNullOrEmpty(json)) {
            return RestUtil.getObject(json, clazz);
        }
        return null;
    }

    @Override
    public <E> E getObjeto(final String mapping, final StatelessRequest request, final Class<E> clazz) {
        final String json = consumir(mapping, request);
        if (! Util.stringNullOrEmpty(json)) {
            return RestUtil.getObject(json, clazz);
        }
        return null;
    }

    @Override
    public <C, V> Map<C, V> getMap(final String mapping, final StatelessRequest request, final Class<C> clazzC, final Class<V> clazzV) {
        final String json = consumir(mapping, request);
        // Only null is checked here, so an empty string still reaches RestUtil.getObjectMap;
        // getMapEx below returns an empty map on null and parses with JSONUtil instead.
        if (json != null) {
        	return RestUtil.getObjectMap(json, clazzC, clazzV);
        }
        return null;
    }

    @Override
    public <C, V> Map<C, V> getMapEx(final String mapping, final StatelessRequest request, final Class<C> clazzC, final Class<V> clazzV)
    		throws UnicoMensagemUsuarioException {
    	final String json = consumirEx(mapping, request);
    	if (json != null) {
    		return JSONUtil.getObjectMap(json, clazzC, clazzV);
    	}
    	// The empty map is immutable, so callers may read it but any put fails.
    	return Collections.<C, V>emptyMap();
    }

    @Override
    public <E> List<E> getListEx(final String mapping, final StatelessRequest request, final Class<E> clazz) throws UnicoMensagemUsuarioException {
    	final String json = consumirEx(mapping, request);
    	// A null or empty reply gives an immutable empty list, so callers can iterate without a
    	// null check; getList below returns null on a null reply instead.
    	if (! Util.stringNullOrEmpty(json)) {
    		return RestUtil.getObjectCollection(json, clazz);
    	}
    	return Collections.<E>emptyList();
    }

    @Override
    public <E> List<E> getList(final String mapping, final StatelessRequest request, final Class<E> clazz) {
        final String json = consumir(mapping, request);
        if (json != null) {
        	return RestUtil.getObjectCollection(json, clazz);
        }
        return null;
    }

    @Override
    protected ErroRequest getErroRequest(final String jsonErro) {
        try {
            // Any JSONException, from malformed text or a missing required key, makes the method
            // return null instead of a partly filled ErroRequest.
            final JSONObject jsonObject = new JSONObject(jsonErro);
            final ErroRequest erroRequest = new ErroRequest();
            erroRequest.setCodigoErro(jsonObject.getString(ControladorReducaoZPdv.IIiiIiiIIiIi("")));
            erroRequest.setMsgException(jsonObject.getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
            erroRequest.setClazz(jsonObject.getString(ControladorReducaoZPdv.IIiiIiiIIiIi("")));
            // These two fields are optional: each is set only when has() finds its key, so an
            // absent key leaves the field unset rather than throwing.
            if (jsonObject.has(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""))) {
            	erroRequest.setGeracao(jsonObject.getString(ControladorReducaoZPdv.IIiiIiiIIiIi("")));
            }
            if (jsonObject.has(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""))) {
            	erroRequest.setException(jsonObject.getString(ControladorReducaoZPdv.IIiiIiiIIiIi("")));
            }
            return erroRequest;
        } catch (final JSONException e) {
            return null;
        }
    }

    @Override
    public SSLContext getSSLContext() {
        try {
            final SSLContext sslcontext = SSLContext.getInstance(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            // Null key and trust managers make init fall back to the installed defaults; only the
            // SecureRandom source is given explicitly.
            sslcontext.init(null, null, new SecureRandom());
            return sslcontext;
        } catch (final NoSuchAlgorithmException | KeyManagementException e) {
            // Checked setup failures are wrapped in UnicoException, which this method throws
            // without declaring, so that exception is unchecked.
            throw new UnicoException(ControladorReducaoZPdv.IIiiIiiIIiIi(""), e);
        }
    }
}
