/*
 * Base class for REST services that wraps RestUtil, turning results into JAX-RS responses with a
 * fixed status and converting between JSON and Java objects. Subclasses call these helpers instead
 * of building responses themselves.
 */
package evdemex.servidor.service;

import java.util.Collection;
import java.util.List;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.json.JSONArray;
import org.json.JSONObject;

import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.RestUtil;

public abstract class AbstractServicePdv {

	protected Response okRequestObject(Object result) {
		return RestUtil.buildResponse(Status.OK, getJSONObject(result));
	}

	protected Response okRequestCollection(Collection<?> result) {
		// Unlike okRequestObject, the collection is serialized to a JSON array string before it is
		// placed in the response body.
		return RestUtil.buildResponse(Status.OK, getJSONArray(result).toString());
	}

	protected Response okRequest(JSONObject object) {
		return RestUtil.buildResponse(Status.OK, object);
	}

	protected Response notFoundResquest(String msg) {
		return RestUtil.buildResponse(Status.NOT_FOUND, msg);
	}

	protected Response okRequest(String msg) {
		return RestUtil.buildResponse(Status.OK, msg);
	}

	/**
	 * Overload resolution picks this method only when the static type is neither JSONObject nor
	 * String, because those types have their own overloads.
	 */
	protected Response okRequest(Object object) {
		return RestUtil.buildResponse(Status.OK, object);
	}

	/**
	 * This is the only error helper here that logs the throwable before building the response;
	 * serviceUnAvailable does not log.
	 */
	protected Response forbiddenRequest(Throwable t) {
		logar(t);
		return RestUtil.getThrowableResponse(Status.FORBIDDEN, t);
	}

	protected Response serviceUnAvailable(Throwable t) {
		return RestUtil.getThrowableResponse(Status.SERVICE_UNAVAILABLE, t);
	}

	private void logar(Throwable t) {
		PdvSrvLog.PDV_SRV.erro(t, "");
	}

	protected JSONObject getJSONObject(Object object) {
		return RestUtil.getJSONObject(object);
	}

	protected <E> E getObject(final String json, final Class<E> clazz) {
		return RestUtil.getObject(json, clazz);
	}

	protected <E> E getObject(final JSONObject jsonObject, final Class<E> clazz) {
		return RestUtil.getObject(jsonObject, clazz);
	}

	protected <E> List<E> getObjectCollection(JSONArray jsonArray, Class<E> clazz) {
		return RestUtil.getObjectCollection(jsonArray, clazz);
	}

	protected JSONArray getJSONArray(Object result) {
		return RestUtil.getJSONArray(result);
	}

}
