/*
 * Sends the self-service product, comanda and license requests through an OAuth2Client that wraps
 * a Jersey client with its own HTTPS context and two timeout settings. Each public call goes
 * through getObjetoEx or consumirEx, which builds a RequestData, puts the stored session on the
 * request, posts it as JSON and stores the status and body. A failed status has its body parsed
 * into an ErroRequest, which throwException turns into a typed exception. A successful body is
 * mapped to the requested DTO class, or to null when it is empty.
 */
package Sistema.evlarix.selfservice.client;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.RN.ValidaConfiguracoes;
import Sistema.Remoto.ConfiguracaoServidorPdv;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.sistema.ErroRequest;
import br.telnerio.commons.core.sistema.RequestData;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.pojo.dto.selfservice.Comanda;
import evlarix.pojo.dto.selfservice.GetProdutoRequest;
import evlarix.pojo.dto.selfservice.PostProdutoRequest;
import evlarix.pojo.dto.selfservice.Produto;

import evdemex.OAuth2Client;
import evdemex.servidor.WebServiceNfeIndisponivelException;

public class SelfServiceSpringClient implements ISelfServiceClient {

	/**
	 * Set once in the constructor and shared by the OAuth2Client and every RequestData, so both
	 * always use the same mapping.
	 */
	private String mapping;
	
	private OAuth2Client oAuth2Client;
	
	/**
	 * Attached to every outgoing request just before it is serialized.
	 */
	private Sessao sessao;
	
	private Client client;

	public SelfServiceSpringClient( ConfiguracaoServidorPdv configuracao, Sessao sessao ){
		mapping = CargaBaseLocal.decodificar("");
		DefaultClientConfig clientConfig = new DefaultClientConfig();
		// The HTTPS property takes no HostnameVerifier and the context from getSSLContext; it must
		// be set before Client.create, which reads the configuration once.
		clientConfig.getProperties().put(ValidaConfiguracoes.decodificar(""), new HTTPSProperties(null, getSSLContext()));
		configuraTimeOut(clientConfig);
		client = Client.create( clientConfig );
		oAuth2Client = new OAuth2Client(client,
				configuracao.getConta(),
				configuracao.getChaveAcesso(),
				configuracao.getEndereco(),
				mapping,
				CargaBaseLocal.decodificar(""));
		this.sessao = sessao;
	}
	
	/**
	 * Runs the exchange synchronously; when the status is not OK, throwException always throws, so
	 * the return is reached only on success.
	 */
	private String consumirEx( String endPoint, StatelessRequest request ) throws UnicoMensagemUsuarioException{
		RequestData dados = new RequestData(mapping, endPoint, request);
		clientResponse( dados );
		if( !dados.isOk() ){
			throwException( dados.getErroRequest() );
		}
		return dados.getEntity();
	}
	
	private void clientResponse( RequestData dados ){
		String json = "";
		if(  dados.getRequest() != null ){
			// Changes the caller's request object so the session goes into the JSON; a null
			// request is sent as an empty string.
			dados.getRequest().setSessao( sessao );
			json = toJson( dados.getRequest() );
		}
		dados.setJson( json );
		ClientResponse response = getClientResponse( dados  );
		dados.setStatusCode( response.getStatus() );
		dados.setEntity( getEntity( response ) );
		// The error body is parsed only on failure; a successful entity is never read as an
		// ErroRequest.
		if( !dados.isOk() ){
			dados.setErroRequest( getErroRequest( dados.getEntity() ) );
		}
	}
	
	/**
	 * Matches the server's class name by substring in a fixed order, and the first match picks the
	 * exception type. Any other class name, and a null ErroRequest, end in a generic
	 * UnicoMensagemUsuarioException, so every path throws.
	 */
	private void throwException( ErroRequest erroRequest ) throws UnicoMensagemUsuarioException{
		if( erroRequest != null ){
			if( erroRequest.getClazz().contains( UnicoMensagemUsuarioException.class.getSimpleName() ) ){
				throw new UnicoMensagemUsuarioException(erroRequest.getCodigoErro(), erroRequest.getMsgException());
			}
			if( erroRequest.getClazz().contains( WebServiceNfeIndisponivelException.class.getSimpleName() ) ){
				throw new WebServiceNfeIndisponivelException(erroRequest.getCodigoErro(), erroRequest.getMsgException());
			}
			if( erroRequest.getClazz().contains( UnicoTimeOutException.class.getSimpleName() ) ){
				throw new UnicoTimeOutException(erroRequest.getCodigoErro(), erroRequest.getMsgException());
			}
			if( erroRequest.getClazz().contains( UnicoException.class.getSimpleName() ) ){
				throw new UnicoMensagemUsuarioException(erroRequest.getCodigoErro(), ValidaConfiguracoes.decodificar("") + erroRequest.getMsgException());
			}else{
				throw new UnicoMensagemUsuarioException(CargaBaseLocal.decodificar(""), ValidaConfiguracoes.decodificar(""));
			}
		}
		throw new UnicoMensagemUsuarioException(CargaBaseLocal.decodificar(""), ValidaConfiguracoes.decodificar(""));
	}
	
	private ClientResponse getClientResponse( RequestData requestData ){
		return oAuth2Client.getOAuth2ClientResponse( requestData.getMappping(), requestData.getEndPoing(), requestData.getJson(), true );
	}
	
	private String toJson( StatelessRequest request ){
		return JSONUtil.getJSONObject( request ).toString();
	}
	
	private String getEntity( ClientResponse clientResponse ){
		return clientResponse.getEntity( String.class );
	}
	
	/**
	 * A null or empty body returns null instead of being parsed, so callers must handle null even
	 * on success.
	 */
	public <E> E getObjetoEx( String endPoint, StatelessRequest request, Class<E> clazz ) throws UnicoMensagemUsuarioException{
		String json = consumirEx( endPoint , request );
		if( !Util.stringNullOrEmpty( json ) ){
			return JSONUtil.getObject( json , clazz);
		}
		return null;
	}
	
	private ErroRequest getErroRequest( String json ){
		try {
			JSONObject jsonObject = new JSONObject( json );
			ErroRequest er = new ErroRequest();
			// The first three fields are read with getString, so a missing one throws
			// JSONException and the method returns null. The last two are read only when has finds
			// their key.
			er.setCodigoErro( jsonObject.getString( CargaBaseLocal.decodificar("") ) );
			er.setMsgException( jsonObject.getString( ValidaConfiguracoes.decodificar("") ) );
			er.setClazz( jsonObject.getString( CargaBaseLocal.decodificar("") ) );
			if( jsonObject.has( ValidaConfiguracoes.decodificar("") ) ){
				er.setGeracao( jsonObject.getString( CargaBaseLocal.decodificar("") ) );
			}
			if( jsonObject.has( ValidaConfiguracoes.decodificar("") ) ){
				er.setException( jsonObject.getString( CargaBaseLocal.decodificar("") ) );
			}
			return er;
		} catch (JSONException e) {
			// resposta de erro fora do formato JSON esperado
		}
		// A null result makes throwException fall through to its generic message.
		return null;
	}
	
	private static SSLContext getSSLContext() {
		try {
			SSLContext sslContext = SSLContext.getInstance(ValidaConfiguracoes.decodificar(""));
			// Null key and trust managers make the JSSE provider use its default ones; a fresh
			// SecureRandom seeds the context.
			sslContext.init( null, null, new SecureRandom() );
			return sslContext;
		} catch (NoSuchAlgorithmException | KeyManagementException ex) {
			// The constructor declares no checked exceptions, so a failure here leaves the
			// constructor as this unchecked UnicoException.
			throw new UnicoException(CargaBaseLocal.decodificar(""), ex);
		}
	}
	
	private static void configuraTimeOut( ClientConfig clientConfig ){
		// The two values, 20000 and 30000, go under separate keys and apply to every request made
		// with this client.
		clientConfig.getProperties().put(ValidaConfiguracoes.decodificar(""), 20000);
		clientConfig.getProperties().put(CargaBaseLocal.decodificar(""), 30000);
	}

	@Override
	public Produto getProduto( GetProdutoRequest request ) throws UnicoMensagemUsuarioException {
		return getObjetoEx(ValidaConfiguracoes.decodificar("")
				,request, Produto.class );
	}

	@Override
	public Comanda postProduto(PostProdutoRequest request) throws UnicoMensagemUsuarioException {
		return getObjetoEx(CargaBaseLocal.decodificar("")
				,request, Comanda.class);
	}

	@Override
	public void validarLicenca(StatelessRequest request) throws UnicoMensagemUsuarioException {
		// The response body is discarded; success is known only because consumirEx did not throw.
		consumirEx(ValidaConfiguracoes.decodificar(""), request);
	}

}
