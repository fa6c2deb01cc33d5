/*
 * Turns the raw text returned by a remote call into typed results: objects, strings, numbers,
 * booleans, lists and maps, all parsed from JSON by JSONUtil or the Util converters. Every getter
 * routes through one of two transports, consumir or consumirEx, each of which builds a RequestData
 * from the inherited mapping, the verb and the request, and logs before and after the call. The Ex
 * variants check the response status and raise UnicoMensagemUsuarioException on failure. The plain
 * variants return whatever entity came back without checking status.
 */
package Sistema.Remoto;

import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.Remoto.Model.Conveniado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.RequestData;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.client.ClientHandlerException;

import java.util.List;
import java.util.Map;

public abstract class AbstractClientEvlarixSpring extends ClientSpring
{
    /**
     * The mapping is handed unchanged to ClientSpring, which getMapping later returns to build
     * every RequestData here.
     */
    protected AbstractClientEvlarixSpring(String mapping)
    {
        super(mapping);
    }
    
    @Override
    public <E> E getObjeto(String verbo, StatelessRequest requisicao, Class<E> classe)
    {
        // A null or empty body yields null rather than reaching the JSON parser, so callers must
        // handle a missing object.
        String json = consumir(verbo, requisicao);
        return (!Util.stringNullOrEmpty(json)) ? JSONUtil.getObject(json, classe) : null;
    }
    
    @Override
    public <E> E getObjetoEx(String verbo, StatelessRequest requisicao, Class<E> classe) throws UnicoMensagemUsuarioException
    {
        // Same null-or-empty guard as getObjeto, but a failed status has already thrown inside
        // consumirEx before parsing is reached.
        String json = consumirEx(verbo, requisicao);
        return (!Util.stringNullOrEmpty(json)) ? JSONUtil.getObject(json, classe) : null;
    }
    
    @Override
    protected String getString(String verbo, StatelessRequest requisicao)
    {
        return consumir(verbo, requisicao);
    }
    
    @Override
    protected String getStringEx(String verbo, StatelessRequest requisicao)
            throws UnicoMensagemUsuarioException
    {
        return consumirEx(verbo, requisicao);
    }
    
    @Override
    protected int getInt(String verbo, StatelessRequest requisicao)
    {
        String resposta;
        
        // Only null maps to 0; any other text, including an empty string, is passed to
        // Util.string2Integer as is.
        if ((resposta = consumir(verbo, requisicao)) == null)
        {
            return 0;
        }
        else
        {
            return Util.string2Integer(resposta);
        }
    }
    
    @Override
    protected Long getLong(String verbo, StatelessRequest requisicao)
    {
        String resposta;
        
        // Unlike getInt, a null body gives null, not zero, so the boxed result must be
        // null-checked by callers.
        if ((resposta = consumir(verbo, requisicao)) == null)
        {
            return null;
        }
        else
        {
            return Util.string2long(resposta);
        }
    }
    
    public Long getLongEx(String verbo, StatelessRequest requisicao)
            throws UnicoMensagemUsuarioException
    {
        String resposta = consumirEx(verbo, requisicao);
        return resposta != null ? Util.string2long(resposta) : null;
    }
    
    @Override
    public boolean getBooleanEx(String verbo, StatelessRequest requisicao)
            throws UnicoMensagemUsuarioException
    {
        String resposta;
        
        // A null body counts as false; otherwise the answer is true only when the text begins with
        // the prefix returned by the SeparaPagamentos helper.
        if ((resposta = consumirEx(verbo, requisicao)) != null)
        {
            return resposta.startsWith(SeparaPagamentos.IIiiIiiIIiIi(""));
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public boolean getBoolean(String verbo, StatelessRequest requisicao)
    {
        String resposta;
        
        // Mirrors getBooleanEx but through consumir, so an error status is not raised and its body
        // is tested against the Conveniado helper prefix.
        if ((resposta = consumir(verbo, requisicao)) != null)
        {
            return resposta.startsWith(Conveniado.IIiiIiiIIiIi(""));
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public <E> List<E> getList(String verbo, StatelessRequest requisicao, Class<E> classe)
    {
        String resposta;
        
        // Only null short-circuits to null; an empty body goes to JSONUtil for parsing.
        if ((resposta = consumir(verbo, requisicao)) != null)
        {
            return JSONUtil.getObjectCollection(resposta, classe);
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public <C, V> Map<C, V> getMap(String verbo, StatelessRequest requisicao, Class<C> classecChave, Class<V> classeValor)
    {
        String resposta;
        
        if ((resposta = consumir(verbo, requisicao)) != null)
        {
            return JSONUtil.getObjectMap(resposta, classecChave, classeValor);
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public <E> List<E> getListEx(String verbo, StatelessRequest requisicao, Class<E> classe)
            throws UnicoMensagemUsuarioException
    {
        // The consumirEx result goes straight to the parser with no null check, unlike getList.
        return JSONUtil.getObjectCollection(consumirEx(verbo, requisicao), classe);
    }
    
    @Override
    public String consumirEx(String verbo, StatelessRequest requisicao)
            throws UnicoMensagemUsuarioException
    {
        // RequestData carries both the outgoing request and, after clientResponse, the status,
        // entity and error read below.
        RequestData requestData = new RequestData(getMapping(), verbo, requisicao);
        logarInicio(requestData);
        
        try
        {
            clientResponse(requestData);
            
            // Status is checked before the entity is read, so a failed call never returns its body
            // as a result.
            if (!requestData.isOk())
            {
                throwException(requestData.getErroRequest());
            }
            
            return requestData.getEntity();
        }
        catch (ClientHandlerException ex)
        {
            // Transport failures are logged and rethrown unchanged, so callers still see the
            // ClientHandlerException.
            getPC().getLog().escreveErro(SeparaPagamentos.IIiiIiiIIiIi(""), ex);
            throw ex;
        }
        finally
        {
            // Runs on success, status failure and transport failure alike, so every logarInicio is
            // paired with a logarFinal.
            logarFinal(requestData);
        }
    }
    
    @Override
    public String consumir(String verbo, StatelessRequest requisicao)
    {
        RequestData requestData = new RequestData(getMapping(), verbo, requisicao);
        logarInicio(requestData);
        
        try
        {
            clientResponse(requestData);
            // No isOk check here: the entity is returned whatever the status, and the typed
            // getters above parse it as if it were a success.
            return requestData.getEntity();
        }
        catch (ClientHandlerException ex)
        {
            getPC().getLog().escreveErro(Conveniado.IIiiIiiIIiIi(""), ex);
            throw ex;
        }
        finally
        {
            logarFinal(requestData);
        }     
    }
}
