/*
 * Returns the PDV preferences of the current user as one JSON object with status 200. When a
 * UnicoMensagemUsuarioException is raised, it logs the message and answers 500.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.r2d2rest.controller.AutenticacaoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.UsuarioREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import javax.ws.rs.core.Response;

import org.json.JSONObject;

import evdemex.pojo.RequestPDVREST;

public class PreferenciaFacade extends UnimobileFacade {

    /**
     * Created once in the constructor and reused by every call on this facade.
     */
    private AutenticacaoController autenticacaoController;

    public PreferenciaFacade(boolean version, RequestPDVREST requestREST) {
        super(version, requestREST);
        this.autenticacaoController = new AutenticacaoController();
    }

    public Response getPreferenciaPDVList() {
        try {
            // The controller returns the preferences wrapped in a UsuarioREST for the facade's
            // current user, and JSONUtil then turns that into the response object.
            UsuarioREST usuarioREST = this.autenticacaoController.getPreferenciaPDVList(this.getUsuario());
            JSONObject objectJSON = JSONUtil.getJSONObject(usuarioREST);
            return RESTUtil.buildResponse(Response.Status.OK, objectJSON);
        } catch (UnicoMensagemUsuarioException e) {
            this.log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }
}
