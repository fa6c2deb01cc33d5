/*
 * Sends SAT document operations to a server over a plain Jersey client, resolving the base URL
 * once in the constructor from the shared PdvControl configuration. Every operation builds a JSON
 * body, posts it as text to the base URL plus an operation path, and checks the status with the
 * isOk, isNotFound or isForbiddenRequest helpers. A successful reply is read the same way each
 * time: the body is parsed as JSON, a nested object is taken under a fixed key, and one of its
 * string fields is deserialized by RestUtil into the result type. Jersey transport failures and
 * JSON parsing failures are each turned into the class's own exceptions by shared helpers.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.RN.CriticaFinanciamentoTef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.dto.doceletronico.ExtratoCfeRequest;
import evdemex.pojo.sat.AbstractExtratoCfe;
import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeCancelamento;
import evdemex.servidor.RestUtil;
import evdemex.servidor.sat.RetornoCFE;

public class ClientSatRest implements IRest, ClientSat
{
    /**
     * Shared PdvControl singleton: the constructor reads configuration and the log from it, and
     * getPC hands it back to callers.
     */
    private PdvControl pc = PdvControl.getPdvControl();
    private String urlServidor;
    private Client client;
    
    public ClientSatRest()
    {
        // In network mode the address comes from configuration; otherwise a fixed address is used.
        // The choice is made once, so a later change of mode does not affect an instance that
        // already exists.
        urlServidor = pc.isModoOperacaoRede()
            ? pc.getConfiguracao().getString(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""))
            : CriticaFinanciamentoTef.IIiiIiiIIiIi("");
    
        // getURLServidor combines the address with an integer configuration value into the base
        // URL that every request appends its path to.
        urlServidor = getURLServidor(urlServidor,
            pc.getConfiguracao().getInt(ClientEvlarixRESTProxy.IIiiIiiIIiIi("")));
    
        pc.getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""),
            ClientEvlarixRESTProxy.IIiiIiiIIiIi("") + urlServidor);
        // The client is created only after urlServidor is settled, and every method reuses this
        // one instance.
        client = inicializaClient();
    }
    
    @Override
    public RetornoCFE transmitir(DocumentoEletronicoRequest documentoEle)
        throws UnicoMensagemUsuarioException
    {
        try
        {
            // The request DTO is serialized by RestUtil and nested under a single key, not posted
            // as the top-level object.
            JSONObject json = new JSONObject();
            json.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), RestUtil.getJSONObject(documentoEle));
            
            ClientResponse response = client.resource(
                urlServidor + ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).type(
                CriticaFinanciamentoTef.IIiiIiiIIiIi("")).post(ClientResponse.class,
                json.toString());
        
            // Any non-OK status is an error here; transmission has no not-found case, unlike the
            // consult methods.
            if (! isOk(response))
                throw getUnicoException(response);
        
            json = new JSONObject(response.getEntity(String.class));
            // Extraction chain: body, then nested object, then a string field holding the
            // serialized RetornoCFE. A missing key raises JSONException, which is handled below.
            return RestUtil.getObject(json.getJSONObject(ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).getString(
                CriticaFinanciamentoTef.IIiiIiiIIiIi("")), RetornoCFE.class);
        }
        catch (ClientHandlerException ex)
        {
            // Jersey reports I/O failures during the call as ClientHandlerException.
            throw getClientConnectionException(ex);
        }
        catch (JSONException ex)
        {
            throw getClientException(ex);
        }
    }
    
    @Override
    public RetornoCFE consultarCfe(String homologaoProducao, UUID uuid)
        throws UnicoMensagemUsuarioException
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), homologaoProducao);
            json.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), uuid);
            
            ClientResponse response = client.resource(
                urlServidor + ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).type(
                CriticaFinanciamentoTef.IIiiIiiIIiIi("")).post(ClientResponse.class,
                json.toString());
        
            // Three outcomes: OK returns the parsed result, not found falls through to return
            // null, and any other status throws. Callers must therefore read null as "no such
            // CF-e" rather than as an error.
            if (isOk(response))
            {
                json = new JSONObject(response.getEntity(String.class));
                return RestUtil.getObject(json.getJSONObject(ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).getString(
                    CriticaFinanciamentoTef.IIiiIiiIIiIi("")), RetornoCFE.class);
            }
            else if (! isNotFound(response))
                throw getUnicoException(response);
        
        }
        catch (ClientHandlerException ex)
        {
            throw getClientConnectionException(ex);
        }
        catch (JSONException ex)
        {
            throw getClientException(ex);
        }
    
        // Reached only when the status was not found.
        return null;
    }
    
    @Override
    public RetornoCFE consultarCancelamento(String homologaoProducao, UUID uuid)
        throws UnicoMensagemUsuarioException
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), homologaoProducao);
            json.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), uuid);
            
            ClientResponse response = client.resource(
                urlServidor + ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).type(
                CriticaFinanciamentoTef.IIiiIiiIIiIi("")).post(ClientResponse.class,
                json.toString());
        
            if (isOk(response))
            {
                json = new JSONObject(response.getEntity(String.class));
                return RestUtil.getObject(json.getJSONObject(ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).getString(
                    CriticaFinanciamentoTef.IIiiIiiIIiIi("")), RetornoCFE.class);
            }
            else if (! isNotFound(response))
                throw getUnicoMensagemUsuarioException(response);            
        }
        catch (ClientHandlerException ex)
        {
            throw getClientConnectionException(ex);
        }
        catch (JSONException ex)
        {
            throw getClientException(ex);
        }
    
        return null;
    }
    
    @Override
    public RetornoCFE cancelar(String chave, UUID uuid, String codigoMotivo, String detalheMotivo)
        throws UnicoMensagemUsuarioException
    {
        try
        {
            // The key, UUID and both reason fields go at the top level of the body, not nested the
            // way transmitir's body is.
            JSONObject json = new JSONObject();
            json.put(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), chave);
            json.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), uuid);
            json.put(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), codigoMotivo);
            json.put(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), detalheMotivo);
            
            ClientResponse response = client.resource(
                urlServidor + ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).type(
                CriticaFinanciamentoTef.IIiiIiiIIiIi("")).post(ClientResponse.class,
                json.toString());
            
            // Cancelling has no not-found case, so any non-OK status throws.
            if (! isOk(response))
                throw getUnicoMensagemUsuarioException(response);            
        
            json = new JSONObject(response.getEntity(String.class));
            return RestUtil.getObject(json.getJSONObject(ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).getString(
                CriticaFinanciamentoTef.IIiiIiiIIiIi("")), RetornoCFE.class);
        }
        catch (ClientHandlerException ex)
        {
            throw getClientConnectionException(ex);
        }
        catch (JSONException ex)
        {
            throw getClientException(ex);
        }
    }
    
    @Override
    public ExtratoCfe getExtratoCfe(ExtratoCfeRequest request)
        throws UnicoMensagemUsuarioException
    {
        return getExtrato(request, ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), ExtratoCfe.class);
    }
    
    @Override
    public ExtratoCfeCancelamento getExtratoCancelamento(ExtratoCfeRequest request)
        throws UnicoMensagemUsuarioException
    {
        return getExtrato(request, CriticaFinanciamentoTef.IIiiIiiIIiIi(""), ExtratoCfeCancelamento.class);
    }
    
    /**
     * Shared by both extract methods: url picks which extract to request and clazz fixes the
     * result type, so ExtratoCfe and ExtratoCfeCancelamento reuse one request path.
     */
    private<T extends AbstractExtratoCfe> T getExtrato(ExtratoCfeRequest request, String url,
        Class<? extends T> clazz)
        throws UnicoMensagemUsuarioException
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""), RestUtil.getJSONObject(request));
            
            // The final address is base URL + fixed segment + the caller's url + fixed suffix.
            // Changing either fixed piece affects both kinds of extract.
            ClientResponse response = client.resource(
                urlServidor + CriticaFinanciamentoTef.IIiiIiiIIiIi("") + url
                + ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).type(
                CriticaFinanciamentoTef.IIiiIiiIIiIi("")).post(ClientResponse.class, json.toString());
        
            // A forbidden status raises the user-message exception, and any other non-OK status,
            // including not found, raises the generic one. An extract is therefore never returned
            // as null from a status check.
            if (isOk(response))
            {
                json = new JSONObject(response.getEntity(String.class));
                return RestUtil.getObject(json.getJSONObject(ClientEvlarixRESTProxy.IIiiIiiIIiIi("")).getString(
                    CriticaFinanciamentoTef.IIiiIiiIIiIi("")), clazz);
            }
            else if (isForbiddenRequest(response))
                throw getUnicoMensagemUsuarioException(response);
            else
                throw getUnicoException(response);
        }
        catch (ClientHandlerException ex)
        {
            throw getClientConnectionException(ex);
        }
        catch (JSONException ex)
        {
            throw getClientException(ex);
        }
    }
    
    @Override
    public PdvControl getPC()
    {
        return pc;
    }
}
