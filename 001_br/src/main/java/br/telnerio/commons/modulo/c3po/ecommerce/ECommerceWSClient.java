/*
 * Posts an object, serialized as JSON, to an e-commerce web service whose address is built from
 * ECommerceJob settings, and maps the reply into a ResponseTO with status OK, NOK or ERR. The
 * reply is unescaped and parsed, and its status field chooses whether to deserialize a payload
 * into the requested class, return an error message, or return the raw JSON. The static helpers at
 * the end turn an Object into a String, one of them by XORing its characters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce;

import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.ResponseStatus;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.ResponseTO;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECommerceWSClient {

	private static ECommerceWSClient instance; 
	
	public static ECommerceWSClient getInstance() {
		if (instance == null) {
			instance = new ECommerceWSClient();
		}
		return instance;
	}
	
	/**
	 * A transport error, an empty reply, unparseable JSON or a missing status field each yield
	 * ERR; an empty status yields NOK.
	 */
	public <E> ResponseTO doPost(Object object, Class<E> classOfGenericCollection) {
	
		Client client = createClient();
		WebResource webResource = client.resource(this.getHost());
		JSONObject jsonObject = JSONUtil.getJSONObject(object);
		String response = null;
		try {
			response = webResource.post(String.class, jsonObject.toString());
		} catch (Throwable t) {
			return new ResponseTO(ResponseStatus.ERR, "");
		}
		// The reply is Java-unescaped before the emptiness check, so escape sequences are resolved
		// before the text is parsed as JSON.
		if (Util.stringNullOrEmpty(response = StringEscapeUtils.unescapeJava(response))) {
			return new ResponseTO(ResponseStatus.ERR, "");
		}
		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			return new ResponseTO(ResponseStatus.ERR, "");
		}		
		String status = "";
		try {
			status = json.getString("");
		} catch (JSONException e) {
			return new ResponseTO(ResponseStatus.ERR, "");
		}
		if (Util.stringNullOrEmpty(status)) {
			return new ResponseTO(ResponseStatus.NOK, "");			
		}
		// Success branch: the array is checked first and becomes a list of
		// classOfGenericCollection, otherwise an object becomes one instance of it, otherwise the
		// raw field value is returned.
		if (status.equals("")) {
			JSONArray jsonArray = json.optJSONArray("");
			JSONObject obj = json.optJSONObject("");
			try {
				if (jsonArray != null) {
					List<?> colecao = JSONUtil.getObjectCollection(jsonArray, classOfGenericCollection);
					return new ResponseTO(ResponseStatus.OK, colecao);
				} else if (obj != null) {
					Object object2 = JSONUtil.getObject(obj, classOfGenericCollection);
					return new ResponseTO(ResponseStatus.OK, object2);
				} else {
					Object object2 = json.get("");
					return new ResponseTO(ResponseStatus.OK, object2);
				}				
			} catch (JSONException e) {
				return new ResponseTO(ResponseStatus.ERR, "");
			} catch (Throwable t) {
				return new ResponseTO(ResponseStatus.ERR, t.getMessage());
			}
		}
		// Failure branch: the message field is returned with NOK, or an empty message if that
		// field is absent.
		if (status.equals("")) {
			try {
				return new ResponseTO(ResponseStatus.NOK, json.getString(""));
			} catch (JSONException e) {
				return new ResponseTO(ResponseStatus.NOK, "");
			} catch (Throwable t) {
				return new ResponseTO(ResponseStatus.ERR, t.getMessage());
			}			
		}
		// Any other status value yields ERR carrying the whole reply as JSON text.
		return new ResponseTO(ResponseStatus.ERR, json.toString());

		
	}

	/**
	 * Concatenates a fixed prefix with the endpoint and the store id held in ECommerceJob.
	 */
	private String getHost() {

		return 
		""
		+ ECommerceJob.ECOMMERCE_ENDERECO
		+ ECommerceJob.ECOMMERCE_ID_LOJA;
	}

	/**
	 * A new Jersey client is built on every call, including each doPost.
	 */
	public static Client createClient() {
		Client client = null;
		{
			ClientConfig clientConfig = new DefaultClientConfig();
			// 625 << 6 is 40000, stored as an Integer client property.
			clientConfig.getProperties().put("", 625 << 6);
			client = Client.create(clientConfig);
		}
		return client;
	}
    
	// XORs the characters from the last one backwards, alternating between two keys
	public static String xorChars(Object str) {
		// str must be a String or the cast throws ClassCastException. The key is 36 (4<<3^4) for
		// the last char and every second one before it, and 20 (2<<3^4) for the rest; "AB" gives
		// 'A'^20 then 'B'^36. Applying it twice restores the input.
		char[] buf = ((String) str).toCharArray();
		int length = buf.length;
		char[] newChars = new char[length];
		int key;
		for (int i = length - 1; i >= 0 ;) {
			key = 4 << 3 ^ 4;
			newChars[i] = (char) (buf[i--] ^ key);
			// Ends the loop when an odd-length string has just used its first character.
			if (i < 0) {
				break;
			}
			key = 2 << 3 ^ 4;						
			newChars[i] = (char) (buf[i--] ^ key);			
		}
		return new String(newChars);
	}

	
	

	/**
	 * These four helpers only cast their argument to String; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String getTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
