/*
 * Serves the promotion list to mobile clients as a compressed, Base64-encoded payload. The JSON
 * object from PromocaoController is zipped into memory by JSONUtil, and the bytes are encoded to
 * text for the response body.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.r2d2rest.controller.PromocaoController;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.io.ByteArrayOutputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.net.util.Base64;
import org.json.JSONObject;

import evdemex.pojo.RequestPDVREST;

public class PromocaoFacade extends UnimobileFacade {

	public PromocaoFacade(boolean logEnable, RequestPDVREST requestRest) {
		super(logEnable, requestRest);
	}

	public Response getPromocaoList() {

		try {
			log(20000, ClassificacaoPromocao.IiIIiiiiiiIiiI("") + getEntidade().getCodigo() + "" + getEntidade().getNome());
			JSONObject promocao = new PromocaoController().getPromocaoList();
			// A null promotion object answers OK with an empty body, so the client gets no Base64
			// text to decode.
			if (promocao == null){
				return RESTUtil.buildResponse(Response.Status.OK, "");
			}
			// The zip is built entirely in memory, so memory use grows with the size of the whole
			// promotion list.
			ByteArrayOutputStream zipOut = new ByteArrayOutputStream();
			JSONUtil.getZippedFileFromJSONObject(promocao, zipOut);
			String encodeBase64String = Base64.encodeBase64String(zipOut.toByteArray());
			return RESTUtil.buildResponse(Response.Status.OK, encodeBase64String);
		} catch (UnicoMensagemUsuarioException e) {
			// Failures are logged with the exception and answered as NOT_FOUND with a fixed
			// message, not the status 500 used by the other facades.
			log(20000, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), e);
			return RESTUtil.buildResponse(Response.Status.NOT_FOUND, ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		}
	}
}
