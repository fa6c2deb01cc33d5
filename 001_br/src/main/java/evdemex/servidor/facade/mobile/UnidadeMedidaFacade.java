/*
 * Answers a mobile request for the list of measurement units. It logs the calling entity, loads
 * all units from UnidademedidaRN, wraps each one in UnidadeMedidaREST and returns them as a JSON
 * array with status OK. A null or empty list returns NOT_FOUND with an empty array. An
 * UnicoMensagemUsuarioException, which can be thrown while the entity is resolved from the device,
 * becomes INTERNAL_SERVER_ERROR with its message.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.UnidadeMedidaREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evdemex.pojo.RequestPDVREST;

public class UnidadeMedidaFacade extends UnimobileFacade {

    public UnidadeMedidaFacade(boolean logR2D2, RequestPDVREST requestREST) {
        super(logR2D2, requestREST);
    }

    public Response getUnidadeMedidaList() {
        try {
            log(20000, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + getEntidadeLog());

            List<Unidademedida> unidademedidas = UnidademedidaRN.getInstance().buscarLista();
            JSONArray body = new JSONArray();

            if (Util.listNullOrEmpty(unidademedidas)) {
                return RESTUtil.buildResponse(Response.Status.NOT_FOUND, body);
            }

            // Each Unidademedida maps to exactly one UnidadeMedidaREST, so the array keeps the
            // list's order and size.
            JSONArray array = JSONUtil.getJSONArray(unidademedidas.stream().map(UnidadeMedidaREST::new).collect(Collectors.toList()));

            return RESTUtil.buildResponse(Response.Status.OK, array.toString());
        } catch (UnicoMensagemUsuarioException e) {
            log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }

    }

}
