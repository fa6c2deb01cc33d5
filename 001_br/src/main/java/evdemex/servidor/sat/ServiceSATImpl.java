/*
 * Request handlers for SAT CF-e transmission, consultation, cancellation and extract generation.
 * Each method parses the JSON body, reads its fields by key, hands them to a function object
 * created per call (TransmitiCfe, ConsultaCfe, ConsultaCancelamentoCfe, CancelaCfe or
 * GeraExtratoCfe) and wraps the result with the response helpers of AbstractServicePdv. The two
 * consultations answer not-found when nothing is returned. The extract methods turn
 * UnicoMensagemUsuarioException into a forbidden response, while the other methods let it
 * propagate. A malformed body or a missing key raises JSONException in every method.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.util.UUID;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.dto.doceletronico.ExtratoCfeRequest;
import evdemex.servidor.sat.funcoes.CancelaCfe;
import evdemex.servidor.sat.funcoes.ConsultaCancelamentoCfe;
import evdemex.servidor.sat.funcoes.ConsultaCfe;
import evdemex.servidor.sat.funcoes.TransmitiCfe;
import evdemex.servidor.service.AbstractServicePdv;
import evdemex.servidor.service.IServiceImpl;

public class ServiceSATImpl extends AbstractServicePdv implements IServiceSAT, IServiceImpl {

    /**
     * The nested JSON object is mapped onto a DocumentoEletronicoRequest, and the result of the
     * transmission is returned as the body of the response.
     */
    @Override
    public Response transmitir(String modelo) throws JSONException, UnicoMensagemUsuarioException {
        JSONObject request = new JSONObject(modelo);
        DocumentoEletronicoRequest documentoEletronicoRequest = getObject(request.getJSONObject(FinalizadorMap.IiIIiiiiiiIiiI("")), DocumentoEletronicoRequest.class);
        return okRequestObject(new TransmitiCfe().transmitir(documentoEletronicoRequest));
    }

    @Override
    public Response consultarCfe(String modelo) throws JSONException, UnicoMensagemUsuarioException {
        JSONObject request = new JSONObject(modelo);
        // The operation is located by its UUID, which is read as a string and converted before the
        // lookup.
        final UUID uuidOperacao = Util.string2UUID(request.getString(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")));
        RetornoCFE retorno = new ConsultaCfe().consultar(uuidOperacao);
        // A null result from the consultation means no CF-e was found for that UUID.
        if (retorno == null)
            return notFoundResquest(FinalizadorMap.IiIIiiiiiiIiiI(""));
        return okRequestObject(retorno);

    }

    /**
     * Works like consultarCfe but queries the cancellation of the operation instead of its sale.
     */
    @Override
    public Response consultarCancelamento(String modelo) throws JSONException, UnicoMensagemUsuarioException {
        JSONObject request = new JSONObject(modelo);
        final UUID uuidOperacao = Util.string2UUID(request.getString(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")));
        RetornoCFE retorno = new ConsultaCancelamentoCfe().consultar(uuidOperacao);
        if (retorno == null)
            return notFoundResquest(FinalizadorMap.IiIIiiiiiiIiiI(""));
        return okRequestObject(retorno);

    }

    @Override
    public Response cancelar(String modelo) throws JSONException, UnicoMensagemUsuarioException {
        // All three fields are read with getString, which throws JSONException when a key is
        // absent, so cancellation needs the UUID, the consultation key and the reason.
        JSONObject request = new JSONObject(modelo);
        final UUID uuidOperacao = Util.string2UUID(request.getString(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")));
        final String chaveConsulta = request.getString("");
        final String motivo = request.getString(FinalizadorMap.IiIIiiiiiiIiiI(""));
        return okRequestObject(new CancelaCfe().cancelar(uuidOperacao, chaveConsulta, motivo));
    }

    @Override
    public Response getExtratoCfe(String modelo) throws JSONException {
        JSONObject request = new JSONObject(modelo);
        try {
            final ExtratoCfeRequest extrato = getObject(request.getJSONObject(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")), ExtratoCfeRequest.class);
            return okRequestObject(new GeraExtratoCfe(extrato).getExtratoCfe());
        } catch (UnicoMensagemUsuarioException e) {
            return forbiddenRequest(e);
        }
    }

    /**
     * Takes the same request shape as getExtratoCfe but produces the extract of the cancellation.
     */
    @Override
    public Response getExtratoCancelamento(String modelo) throws JSONException {
        JSONObject request = new JSONObject(modelo);
        try {
            final ExtratoCfeRequest extrato = getObject(request.getJSONObject(FinalizadorMap.IiIIiiiiiiIiiI("")), ExtratoCfeRequest.class);
            return okRequestObject(new GeraExtratoCfe(extrato).getExtratoCancelamento());
        } catch (UnicoMensagemUsuarioException e) {
            return forbiddenRequest(e);
        }

    }
}
