/*
 * Serves a salesperson's flex data to the mobile client. getFlex finds the valid Flex for the
 * device's entity, adds its current balance and returns the object as JSON, or NOT_FOUND if there
 * is none. getSaldoFlex reads a flex ID from the JSON request body and returns only that flex's
 * balance. Both methods post their start message straight to the RxBus. On
 * UnicoMensagemUsuarioException, both roll back the SQL connection and return
 * INTERNAL_SERVER_ERROR.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.eventBus.R2D2RestEvents;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Flex;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.FlexRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.pojo.RequestPDVREST;

public class UsuarioFacade extends UnimobileFacade {

    public UsuarioFacade(boolean logR2D2, RequestPDVREST requestREST) {
        super(logR2D2, requestREST);
    }

    public Response getFlex() {
        try {
            String msg = InformacaoDesconto.IiIIiiiiiiIiiI("") + getEntidadeLog();
            // Posted directly to the bus, independent of the logR2D2 flag
            RxBus.getInstance().post(new R2D2RestEvents.LogEvent(20000, msg));

            Flex flex = FlexRN.getInstance().buscarFlexValidoPorVendedor(getEntidade().getId());

            if (flex == null) {
                return RESTUtil.buildResponse(Response.Status.NOT_FOUND, CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
            }

            // The balance comes from a separate query and is stored on the Flex before
            // serialising, so it appears in the JSON.
            BigDecimal saldoFlex = FlexRN.getInstance().buscarSaldoFlex(flex.getId());
            flex.setSaldoFlex(saldoFlex);

            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(flex));
        } catch (UnicoMensagemUsuarioException e) {
            // The rollback on ConnectionSql runs before the error response, so uncommitted work is
            // discarded.
            ConnectionSql.rollback();
            log(20000, InformacaoDesconto.IiIIiiiiiiIiiI(""));
            log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }

    public Response getSaldoFlex() {
        try {
            String msg = CondicaoPagamentoREST.IiIIiiiiiiIiiI("") + getEntidadeLog();
            // Posted directly to the bus, independent of the logR2D2 flag
            RxBus.getInstance().post(new R2D2RestEvents.LogEvent(20000, msg));

            JSONObject req = new JSONObject(getRequestREST().getBody());

            // optLong returns 0 when the key is missing or not numeric, so a missing ID reaches
            // buscarSaldoFlex as 0 instead of failing here.
            Long idFlex = req.optLong(InformacaoDesconto.IiIIiiiiiiIiiI(""));

            BigDecimal saldo = FlexRN.getInstance().buscarSaldoFlex(idFlex);

            JsonObject r = new JsonObject();
            r.addProperty(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), saldo);

            return RESTUtil.buildResponse(Response.Status.OK, r.toString());
        } catch (UnicoMensagemUsuarioException e) {
            ConnectionSql.rollback();
            log(20000, InformacaoDesconto.IiIIiiiiiiIiiI(""));
            log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } catch (JSONException e) {
            log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }
}
