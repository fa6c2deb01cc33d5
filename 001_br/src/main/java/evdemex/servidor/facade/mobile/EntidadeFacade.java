/*
 * Answers client searches coming from the mobile app. Both methods read a search text from the
 * JSON object in the request body. buscaCliente resolves it to one Cliente through
 * EntidadeController, and buscaClienteLista resolves it to a list of summarised clients through
 * ClienteHelper, each serialised with JSONUtil. Parse failures and UnicoMensagemUsuarioException
 * are logged and answered with 500.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.r2d2rest.controller.EntidadeController;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evdemex.helper.ClienteHelper;
import evdemex.pojo.Cliente;
import evdemex.pojo.RequestPDVREST;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class EntidadeFacade extends UnimobileFacade {
	
	/**
	 * Created once in the constructor and used only by buscaCliente; buscaClienteLista uses a new
	 * ClienteHelper instead.
	 */
	private EntidadeController entidadeController;

	public EntidadeFacade(boolean autenticadoRest, RequestPDVREST requestRest) {
		super(autenticadoRest, requestRest);
		this.entidadeController = new EntidadeController();
	}

	@SuppressFBWarnings(value = "RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE", justification = "Mantido por compatibilidade")
	public Response buscaCliente(){
		try {
			// The body must be a JSON object. optString yields an empty string when the key is
			// missing, so a request without search text still reaches the controller.
			JSONObject jsonArray = new JSONObject(getRequestREST().getBody());
			String textoBusca = jsonArray.optString(SessaoUtil.IiIIiiiiiiIiiI(""));

			super.log(Integer.valueOf(20000), TransmissorNfceUtil.IiIIiiiiiiIiiI("") + this.getEntidadeLog());

			Cliente cliente = entidadeController.getCliente(textoBusca, false, false, this.getSessao());

			// No match answers OK with an empty JSON array, while a match answers with a single
			// JSON object, so the client must accept both shapes.
			if (cliente == null) {
				super.log(Integer.valueOf(20000), SessaoUtil.IiIIiiiiiiIiiI(""));
				return RESTUtil.buildResponse(Response.Status.OK, new JSONArray());
			}

			JSONObject jsonObject = JSONUtil.getJSONObject(cliente);
			return RESTUtil.buildResponse(Response.Status.OK, jsonObject);
		} catch (UnicoMensagemUsuarioException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (JSONException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

	public Response buscaClienteLista() {
		try {

			// Recuperar o texto busca diretamente do json de requisição!
			JSONObject jsonArray = new JSONObject(getRequestREST().getBody());
			// Same rule as in buscaCliente: a missing key becomes an empty search text.
			String textoBusca = jsonArray.optString(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));

			super.log(Integer.valueOf(20000), SessaoUtil.IiIIiiiiiiIiiI("") + this.getEntidadeLog());
			ClienteHelper helper = new ClienteHelper();
			List clientes = helper.getClientesResumidos(textoBusca, true, this.getSessao());

			// The list is returned as an array whatever its size; this method does not treat an
			// empty result as a separate not-found case.
			JSONArray jsonObjectArray = JSONUtil.getJSONArray(clientes);
			return RESTUtil.buildResponse(Response.Status.OK, jsonObjectArray);
		} catch (UnicoMensagemUsuarioException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (JSONException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

}
