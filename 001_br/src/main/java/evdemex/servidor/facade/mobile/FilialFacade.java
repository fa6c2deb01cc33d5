/*
 * Serves the branch list to a mobile client: it logs the requesting entity's code and name, asks
 * FilialController for the branches, turns them into a JSON array and answers 200. When a
 * UnicoMensagemUsuarioException is raised, it logs the message and answers 500.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.r2d2rest.controller.FilialController;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evlarix.helper.RateioItens;

import evdemex.pojo.RequestPDVREST;

public class FilialFacade extends UnimobileFacade {

    public FilialFacade(boolean version, RequestPDVREST requestREST) {
        super(version, requestREST);
    }

    public Response getFilialList() {
        try {
            log(20000, new StringBuilder().insert(0, RateioItens.IiIIiiiiiiIiiI("")).append(getEntidade().getCodigo()).append("").append(getEntidade().getNome()).toString());
            JSONArray jSONArray = null;
            List filialList = new FilialController().getFilialList();
            // A null or empty list skips the conversion, and the check below then sends a new
            // empty JSON array, so the body is always an array and never null.
            if (filialList != null && !filialList.isEmpty()) {
                jSONArray = JSONUtil.getJSONArray(filialList);
            }
            return RESTUtil.buildResponse(Response.Status.OK, jSONArray != null ? jSONArray : new JSONArray());
        } catch (UnicoMensagemUsuarioException e) {
            this.log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }
}
