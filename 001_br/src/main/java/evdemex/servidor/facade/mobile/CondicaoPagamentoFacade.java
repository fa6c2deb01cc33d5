/*
 * Serves the payment-condition list: logs the request with the entity's code and name, fetches the
 * conditions through CondicaoPagamentoController, maps each to a CondicaoPagamentoREST and returns
 * them as a JSON array with status OK.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evdemex.pojo.RequestPDVREST;

public class CondicaoPagamentoFacade extends UnimobileFacade {

    public CondicaoPagamentoFacade(boolean produtoBackOffice, RequestPDVREST requestPDVREST) {
        super(produtoBackOffice, requestPDVREST);
    }

    public Response getCondicaoPagamentoList() {
        try {
            // The entity must be set for this request, since its code and name are read before the
            // lookup runs.
            log(20000, FechamentoPdvItem.IiIIiiiiiiIiiI("") + getEntidade().getCodigo() + "" + getEntidade().getNome());
            List<CondicaoPagamento> listaCondicaoPagamento = new CondicaoPagamentoController().getCondicaoPagamentoList();
            JSONArray jSONArray = new JSONArray();
            // A null or empty list short-circuits to OK with an empty array, so clients get []
            // rather than an error when nothing is configured.
            if (Util.listNullOrEmpty(listaCondicaoPagamento)) {
                return RESTUtil.buildResponse(Response.Status.OK, jSONArray);
            }
            // Each condition is converted one to one, keeping list order.
            jSONArray = JSONUtil.getJSONArray(listaCondicaoPagamento.stream().map((ca) -> new CondicaoPagamentoREST(ca)).collect(Collectors.toList()));
            return RESTUtil.buildResponse(Response.Status.OK, jSONArray);
        } catch (UnicoMensagemUsuarioException ume) {
            log(20000, ume.getMessage());
            return RESTUtil.buildResponse(ume, Response.Status.INTERNAL_SERVER_ERROR, ume.getMessage());
        }
    }

}
