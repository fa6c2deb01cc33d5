/*
 * Sends JSON requests to a back-office service and turns the replies into objects, lists or
 * exceptions. The constructor uses the utilizarYoda flag to pick one of two routes: an
 * OAuth2Client built over the shared HTTP client, or a plain POST to a configured address joined
 * with the per-call url. getObjetoEx and getList both go through consumir, which serializes the
 * parameters, sends them, checks the status with wcs.readResponse and hands failures to
 * throwException. The same flag decides how success and error bodies are unwrapped, so each route
 * reads its own reply layout.
 */
package evdemex;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.servidor.WebServiceNfeIndisponivelException;

public abstract class AbstractClientRetaguarda {

	/**
	 * Base address: in Yoda mode it is passed to the OAuth2Client, otherwise consumir prefixes it
	 * to each url.
	 */
	private String endereco;
	private boolean utilizarYoda;
	private WrapperComunicationService wcs;
	/**
	 * Set only in Yoda mode; consumir tests it for null to choose the transport.
	 */
	private OAuth2Client oAuth2Client;

	protected AbstractClientRetaguarda(boolean utilizarYoda, String serviceURL) {
		this.wcs = new WrapperComunicationService();
		this.utilizarYoda = utilizarYoda;
		// A 60000 ms read timeout (60 s) applies to both routes, because the OAuth2Client is built
		// on this same client.
		this.wcs.getCliente().setReadTimeout(60000);
		if(utilizarYoda) {
			this.endereco = PropriedadeRN.getInstance().getEnderecoServidorYoda(Contexto.getInstance().getFilial());
			// A null or blank Yoda address becomes an empty string, so the OAuth2Client never
			// receives null.
			if(Util.stringNullOrEmpty(endereco)) {
				endereco = "";
			}
			this.oAuth2Client = new OAuth2Client(this.wcs.getCliente(), "", "", endereco, serviceURL, "");
		}else {
			// When branch property 838 is blank, the service URL gets a fixed prefix; otherwise a
			// separator string is placed between the stored address and the service URL.
			this.endereco = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 838);
			if(Util.stringNullOrEmpty(endereco)) {
				endereco = TituloRegistroBanrisul.IiIIiiiiiiIiiI("")+serviceURL;
			}else{
				endereco = endereco+VeiculoCiot.IiIIiiiiiiIiiI("")+serviceURL;
			}
		}
	}

	/**
	 * A null or empty reply returns null without parsing; getList has no such check and passes the
	 * reply straight to JSONUtil.
	 */
	protected <E> E getObjetoEx(String url, Object objetoParms, Class<E> t) throws UnicoMensagemUsuarioException {
		String retornoJson = consumir(url, objetoParms);
		E object = null;
		if (!Util.stringNullOrEmpty(retornoJson)) {
			object = JSONUtil.getObject(retornoJson, t);
		}

		return object;
	}

	protected <E> List<E> getList(String url, Object objetoParms, Class<E> t) throws UnicoMensagemUsuarioException {
		String retornoJson = consumir(url, objetoParms);

		return JSONUtil.getObjectCollection(retornoJson, t);
	}

	protected String consumir(String url, Object objetoParms) throws UnicoMensagemUsuarioException {
		ClientResponse response;

		try{
			String json = "";
			
			// With null parameters the body sent is an empty string.
			if (objetoParms != null) {
				if(objetoParms instanceof StatelessRequest) {
					StatelessRequest sReq = (StatelessRequest) objetoParms;
					// The current session is stamped on the request before serialization, so it is
					// included in the JSON.
					sReq.setSessao(Contexto.getInstance().getSessao());
				}
				json = JSONUtil.getJSONObject(objetoParms).toString();
			}
			
			if(this.oAuth2Client != null) {
				response = this.oAuth2Client.getOAuth2ClientResponse(url, json);
			}else{
				WebResource service = wcs.create(endereco + url);
				response = service.type(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).post(ClientResponse.class, json);
			}
			
			// The body is read before the status check so that throwException can parse it.
			String respostaStr = response.getEntity(String.class);

			// Every path in throwException ends in a throw, so the code below runs only for
			// successful responses.
			if(!wcs.readResponse(response)) {
				throwException(respostaStr, response.getStatus());
			}
			if(this.utilizarYoda) {
				return respostaStr;
			}else {
				// Outside Yoda mode the payload sits in a string field of a nested object and is
				// returned as that string.
				JSONObject jsonResposta = new JSONObject(respostaStr);
				jsonResposta = jsonResposta.getJSONObject(VeiculoCiot.IiIIiiiiiiIiiI(""));
				return jsonResposta.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
			}
			
		}catch (ClientHandlerException e) {
			throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")+(utilizarYoda ? VeiculoCiot.IiIIiiiiiiIiiI("") : TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), e);
		}catch (JSONException e) {
			throw new UnicoException(VeiculoCiot.IiIIiiiiiiIiiI(""), e);
		}
	}

	protected void throwException(String resposta, int statusCode) throws UnicoMensagemUsuarioException{
		// The raw reply is logged as an error before any parsing, so it is kept even when parsing
		// fails.
		LogSistema.escreve(Log.ERRO, resposta);
		
		try{
			String titulo, msg, tipoRetorno;
			JSONObject respostaJACS = new JSONObject(resposta);

			if(utilizarYoda) {
				titulo = respostaJACS.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
				msg = respostaJACS.getString(VeiculoCiot.IiIIiiiiiiIiiI(""));
				tipoRetorno = respostaJACS.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
			}else {
				// Outside Yoda mode the error body is an object holding a string that is itself a
				// JSON document with title, message and type.
				respostaJACS = respostaJACS.getJSONObject(VeiculoCiot.IiIIiiiiiiIiiI(""));
				JSONObject respostaYoda = new JSONObject(respostaJACS.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

				titulo = respostaYoda.getString(VeiculoCiot.IiIIiiiiiiIiiI(""));
				msg = respostaYoda.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
				tipoRetorno = respostaYoda.getString(VeiculoCiot.IiIIiiiiiiIiiI(""));
			}

			// The checks use substring matching on simple class names, and the first match wins.
			// For example, a type of NullPointerException with status 500 falls through to the
			// generic message that includes 500.
			if(tipoRetorno.contains(UnicoMensagemUsuarioException.class.getSimpleName())){				
				throw new UnicoMensagemUsuarioException(titulo, msg);
			}else if(tipoRetorno.contains(UnicoServicoIndisponivelException.class.getSimpleName())) {
				throw new UnicoServicoIndisponivelException(titulo, msg);
			}else if(tipoRetorno.contains(WebServiceNfeIndisponivelException.class.getSimpleName())){
				throw new WebServiceNfeIndisponivelException(titulo, msg);
			}else{
				throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI("")+statusCode+TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
			}
		}catch(JSONException e) {
			throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")+statusCode+VeiculoCiot.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	public static boolean utilizaYoda() {
		// Reads boolean branch property 712, the same kind of flag the constructor expects.
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 712);
	}
}
