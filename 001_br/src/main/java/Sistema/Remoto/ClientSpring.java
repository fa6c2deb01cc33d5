/*
 * Base for clients that reach the PDV server through an OAuth2-authenticated Jersey client. The
 * constructor reads the account, access key and address from a ConfiguracaoServidorPdv and builds
 * one Jersey client with HTTPS settings and timeouts. The OAuth2Client wrapping that client is
 * created lazily on first use. getClientResponse overrides the sending hook, the typed getters run
 * the inherited consumir or consumirEx and decode the returned text with JSONUtil, and
 * getErroRequest parses error bodies into ErroRequest.
 */
package Sistema.Remoto;

import Sistema.RN.RegistroExtratoFechamentoPdv;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ErroRequest;
import br.telnerio.commons.core.sistema.RequestData;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.OAuth2Client;

public abstract class ClientSpring extends AbstractClient
{
    private final Client client;
    private final String conta;
    private final String chaveAcesso;
    private final ConfiguracaoServidorPdv configServidor;
    /**
     * Not final because getAuth2Client builds it lazily; access goes through that synchronized
     * method.
     */
    private OAuth2Client auth2Client;
    
    protected ClientSpring(String mapping)
    {
        // Uses the shared PdvControl's server settings; pc is inherited.
        this(mapping, pc.getConfigServidor());
    }
    
    protected ClientSpring(String mapping, ConfiguracaoServidorPdv configServidor)
    {
        super(mapping);
        
        this.configServidor = configServidor;
        
        conta = configServidor.getConta();
        chaveAcesso = configServidor.getChaveAcesso();
        // The inherited urlServidor may be null at this point; getAuth2Client reads the address
        // again before giving up.
        urlServidor = configServidor.getEndereco();
        
        DefaultClientConfig config = new DefaultClientConfig();
        // Registers HTTPS properties built from getSSLContext, so HTTPS connections made by this
        // client use that context.
        config.getProperties().put(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""),
            new HTTPSProperties(null, getSSLContext()));
        
        configuraTimeOut(config);
        // Built once per instance and shared with the OAuth2Client.
        client = Client.create(config);
    }
    
    @Override
    protected ClientResponse getClientResponse(RequestData requestData)
    {
        Map<String, Object> parametros = getRequestProperties(requestData);
        
        // parametros may be null when requestData carries no request; it is passed to OAuth2Client
        // as given, together with the literal true.
        return getAuth2Client().getOAuth2ClientResponse(requestData.getMappping(),
            requestData.getEndPoing(), requestData.getJson(), true, parametros);
    }
    
    private static Map<String, Object> getRequestProperties(RequestData requestData)
    {
        // Returns null when there is nothing to read, and a map when there is a request. A read
        // timeout of 0 gives an empty map; a timeout of 5000 gives one entry holding 5000.
        if (requestData == null)
            return null;
        
        StatelessRequest request = requestData.getRequest();
        
        if (request == null)
            return null;
        
        Map<String, Object> props = new HashMap<String, Object>();
        
        if (request.getReadTimeout() > 0)
            props.put(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), request.getReadTimeout());
        
        return props;
    }
    
    /**
     * synchronized so that concurrent first calls build only one OAuth2Client.
     */
    public synchronized OAuth2Client getAuth2Client()
    {
        if (auth2Client == null)
        {
            if (urlServidor == null)
            {
                urlServidor = configServidor.getEndereco();
                
                // Throws before anything is cached, so a later call tries again once an address
                // has been configured.
                if (urlServidor == null)
                    throw new ClientHandlerException(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            }
            
            auth2Client = new OAuth2Client(client, conta, chaveAcesso, urlServidor, mapping,
                ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
        }
        
        return auth2Client;
    }
    
    @Override
    protected String toJson(StatelessRequest request)
    {
        JSONObject json = JSONUtil.getJSONObject(request);
        return json.toString();
    }
    
    @Override
    protected String getEntity(ClientResponse response)
    {
        return response.getEntity(String.class);
    }
    
    @Override
    public <E> E getObjetoEx(String metodo, StatelessRequest parametros, Class<E> clazz)
        throws UnicoMensagemUsuarioException
    {
        String json = consumirEx(metodo, parametros);
        
        E retorno = null;
        
        // Null or empty text yields null instead of a parse attempt.
        if (!Util.stringNullOrEmpty(json))
            retorno = JSONUtil.getObject(json, clazz);
        
        return retorno;
    }    

    @Override
    public <E> E getObjeto(String metodo, StatelessRequest parametros, Class<E> clazz)
    {
        String json = consumir(metodo, parametros);
        
        E retorno = null;
        
        if (!Util.stringNullOrEmpty(json))
            retorno = JSONUtil.getObject(json, clazz);
        
        return retorno;
    }
    
    @Override
    public <E> List<E> getList(String metodo, StatelessRequest parametros, Class<E> objeto)
    {
        String json = consumir(metodo, parametros);
        
        // Only null is screened here, so an empty string still reaches JSONUtil.
        if (json != null)
            return JSONUtil.getObjectCollection(json, objeto);
        else
            return null;
    }
    
    @Override
    public <C, V> Map<C, V> getMap(String metodo, StatelessRequest parametros, Class<C> clazzC,
        Class<V> clazzV)
    {
        String json = consumir(metodo, parametros);
        
        if (json != null)
            return JSONUtil.getObjectMap(json, clazzC, clazzV);
        else
            return null;
    }
    
    @Override
    public <C, V> Map<C, V> getMapEx(String metodo, StatelessRequest parametros, Class<C> clazzC,
        Class<V> clazzV)
        throws UnicoMensagemUsuarioException
    {
        String json = consumirEx(metodo, parametros);
        
        // Null gives an empty map here, whereas getMap returns null.
        if (json != null)
        {
            return JSONUtil.getObjectMap(json, clazzC, clazzV);
        }
        else
            return Collections.emptyMap();
    }
    
    @Override
    public <E> List<E> getListEx(String metodo, StatelessRequest parametros, Class<E> objeto)
        throws UnicoMensagemUsuarioException
    {
        String json = consumirEx(metodo, parametros);
        
        // There is no null check: whatever consumirEx returns goes straight to JSONUtil.
        return JSONUtil.getObjectCollection(json, objeto);
    }
    
    @Override
    protected ErroRequest getErroRequest(String erro)
    {
        try
        {
            // Error code, message and class are required, because getString throws JSONException
            // when a key is absent, and the method then returns null. The two fields behind has
            // checks are optional.
            JSONObject json = new JSONObject(erro);
            
            ErroRequest retorno = new ErroRequest();
            retorno.setCodigoErro(json.getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
            retorno.setMsgException(json.getString(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")));
            retorno.setClazz(json.getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
            
            if (json.has(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")))
                retorno.setGeracao(json.getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
            if (json.has(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")))
                retorno.setException(json.getString(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
            
            return retorno;
        }
        catch (JSONException e)
        {
            return null;
        }
    }
    
    @Override
    public SSLContext getSSLContext()
    {
        try
        {
            // validates server certificates against the platform's default trust store
            SSLContext ctx = SSLContext.getInstance(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
            ctx.init(null, null, new SecureRandom());
            return ctx;
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            // The method declares no checked exceptions, so UnicoException must be unchecked; the
            // lookup or init failure is kept as its cause.
            throw new UnicoException(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), e);
        }
    }
}
