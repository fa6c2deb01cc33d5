/*
 * Returns the open financial documents for a set of integration ids sent by the mobile client,
 * together with the charge-calculation parameters of the current branch. The request body is
 * parsed as a JSON object and its id array is copied into a Long array. Both FinanceiroDadoRN
 * results are then packed into one JSON object and sent with status 200. Malformed JSON and
 * UnicoMensagemUsuarioException both end in a logged message and a 500 response.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evdemex.pojo.RequestPDVREST;

public class FinanceiroFacade extends UnimobileFacade {

    public FinanceiroFacade(boolean version, RequestPDVREST requestREST) {
        super(version, requestREST);
    }

    public Response getFinanceiroList() {
        try {
            JSONObject requestJSON = new JSONObject(this.getRequestREST().getBody());
            // optJSONArray yields null when the key is absent, so a missing id list leads to an
            // empty id array rather than an error.
            JSONArray idsIntegracoesJSON = requestJSON.optJSONArray(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
            this.log(20000, new StringBuilder().insert(3 & 4, ProdutoClienteFGF.IiIIiiiiiiIiiI("")).append(this.getEntidadeLog()).toString());
            JSONObject responseJSON = new JSONObject();
            Collection<Long> integracoes = new ArrayList<>();
            if (idsIntegracoesJSON != null && idsIntegracoesJSON.length() > 0) {
                // 3 & 4 evaluates to 0, so the loop walks the array from its first element.
                int i = 3 & 4;
                while (i < idsIntegracoesJSON.length()) {
                    // getLong throws JSONException for an element that is not a number, and the
                    // catch below turns that into a 500 response.
                    Long idIntegracaoFinancFilial = idsIntegracoesJSON.getLong(i);
                    integracoes.add(idIntegracaoFinancFilial);
                    ++i;
                }
            }
            Long[] idsIntegracoesArray = integracoes.toArray(new Long[integracoes.size()]);
            JSONArray listDocsResponse = JSONUtil.getJSONArray(FinanceiroDadoRN.getInstance().buscaDocumentosAbertosMobile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), idsIntegracoesArray));
            // The parameters are looked up by the id of the facade's current branch.
            ParametroCalculoEncargo pce = FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(this.getFilial().getId());
            responseJSON.put(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), listDocsResponse);
            responseJSON.put(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), JSONUtil.getJSONObject(pce));
            return RESTUtil.buildResponse(Response.Status.OK, responseJSON.toString());
        } catch (JSONException e) {
            this.log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } catch (UnicoMensagemUsuarioException e) {
            this.log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }
}
