/*
 * Lists document types for mobile clients. Each item from TipoDocumentoController is wrapped in a
 * TipoDocumentoREST, and the result is sent as a JSON array; controller failures are logged and
 * answered with status 500.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.r2d2rest.controller.TipoDocumentoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evdemex.pojo.RequestPDVREST;

public class TipoDocumentoFacade extends UnimobileFacade {
	public TipoDocumentoFacade(boolean logEnable, RequestPDVREST requestRest) {
		super(logEnable, requestRest);
	}

	public Response getTipoDocumentoList() {
		try {
			log(20000, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + getEntidade().getCodigo() + "" + getEntidade().getNome());

			TipoDocumentoController controller = new TipoDocumentoController();

			// a lista nula resulta em null, a vazia em lista vazia
			List<TipoDocumentoREST> tipoDocumentoRest = Optional.ofNullable(controller.getTipoDocumentoList())
					.map(tipoDocumentos -> tipoDocumentos.stream().map(TipoDocumentoREST::new).collect(Collectors.toList()))
					.orElse(null);

			JSONArray jsonArray = new JSONArray();
			// Null and empty results both end here with an empty JSONArray, so neither case is an
			// error for the client.
			if (Util.listNullOrEmpty(tipoDocumentoRest)) {
				return RESTUtil.buildResponse(Response.Status.OK, jsonArray);
			}
			jsonArray = JSONUtil.getJSONArray(tipoDocumentoRest);

			// The filled array is passed to buildResponse as its string form, whereas the empty
			// case passes the JSONArray object itself.
			return RESTUtil.buildResponse(Response.Status.OK, jsonArray.toString());
		} catch (UnicoMensagemUsuarioException e) {
			log(20000, e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}
}
