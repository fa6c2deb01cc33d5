/*
 * Serves pauta entries to a mobile PDV session. A feature flag picks which PautaController query
 * runs, both for the PDV session type. The result is sent as a JSON array with status 200, and a
 * UnicoMensagemUsuarioException is logged and answered with 500.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.controller.PautaController;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evdemex.pojo.RequestPDVREST;

public class PautaFacade extends UnimobileFacade {

    public PautaFacade(boolean version, RequestPDVREST requestREST) {
        super(version, requestREST);
    }

    public Response getPautaList() {
        try {
            this.log(20000, new StringBuilder().insert(0, ContatoClienteREST.IiIIiiiiiiIiiI("")).append(this.getEntidadeLog()).toString());
            Sessao sessao = this.getSessao();
            JSONArray jsonArray = new JSONArray();
            PautaController controller = new PautaController();
            List pautaListYoda = null;
            // With PAUTA_PRECO_CADASTRO active, the list comes from getPautaNovaList using only
            // the session. Otherwise getPautaPrecoListYoda also takes the current branch.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                pautaListYoda = controller.getPautaNovaList(sessao, TipoSessaoUnimobile.PDV);
            } else {
                pautaListYoda = controller.getPautaPrecoListYoda(sessao, this.getFilial(), TipoSessaoUnimobile.PDV);
            }
            // A null or empty result keeps the empty array created above, so the client gets an
            // empty array instead of a missing body.
            if (pautaListYoda != null && !pautaListYoda.isEmpty()) {
                jsonArray = JSONUtil.getJSONArray(pautaListYoda);
            }
            return RESTUtil.buildResponse(Response.Status.OK, jsonArray);
        } catch (UnicoMensagemUsuarioException e) {
            this.log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }
}
