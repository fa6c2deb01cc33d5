/*
 * Takes an operation posted as JSON, checks its required fields and runs it through
 * OperacaoController under a session built from the device ID. The controller hands back
 * exceptions instead of throwing them, and these are sorted into warning and error entries. The
 * class has no base class, and it turns JSON and business exceptions into 500 responses instead of
 * rethrowing them.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.controller.OperacaoController;
import br.telnerio.commons.modulo.r2d2rest.exceptions.R2D2RESTAvisoException;
import br.telnerio.commons.modulo.r2d2rest.pojo.OperacaoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperacaoFacade {
    public Response putOperacao(RequestREST request) {
        try {

            // The body is parsed here only to read the required fields. It is parsed again further
            // down to map it onto OperacaoREST.
            JSONObject jsonResposta = new JSONObject(request.getBody());

            String tipoOperacao = jsonResposta.optString("");

			Integer idTransacao = jsonResposta.optInt(LogBalanca.IiIIiiiiiiIiiI(""));
			// A null or empty operation type returns 412 Precondition Failed before any session is
			// built.
			if(Util.stringNullOrEmpty(tipoOperacao)||idTransacao==null){
				return RESTUtil.buildResponse(Response.Status.PRECONDITION_FAILED, AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
			}

            // The session is keyed only by the device ID from the request header, and the second
            // argument is passed as null.
            Sessao sessao = RESTUtil.buildSession(request.getHead().getDeviceID(), null);

            String body = request.getBody();
            JSONObject jsonObjectBody = new JSONObject(body);
            OperacaoREST operacaoREST = JSONUtil.getObject(jsonObjectBody, OperacaoREST.class);

            // The controller collects its problems into a list of exceptions, and each one becomes
            // a JSON entry below.
            List<Exception> exceptionList = new OperacaoController().putOperacao(sessao, operacaoREST);
			jsonResposta = new JSONObject();
			JSONArray jsonArrayErro = new JSONArray();
			JSONArray jsonArrayAviso = new JSONArray();
			// Each entry carries the operation's client, its date and the exception message. An
			// R2D2RESTAvisoException goes to the warnings array and any other exception to the
			// errors array. For example, one warning plus two other exceptions give a warnings
			// array of 1 and an errors array of 2.
			for (Exception e : exceptionList) {
				if(e instanceof R2D2RESTAvisoException){
					JSONObject jsonObjectRetorno = new JSONObject();
					jsonObjectRetorno.put(LogBalanca.IiIIiiiiiiIiiI(""), operacaoREST.getCliente());
					jsonObjectRetorno.put("", operacaoREST.getData());
					jsonObjectRetorno.put(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), e.getMessage());
					jsonArrayAviso.put(jsonObjectRetorno);
				}else{
					JSONObject jsonObjectRetorno = new JSONObject();
					jsonObjectRetorno.put(LogBalanca.IiIIiiiiiiIiiI(""), operacaoREST.getCliente());
					jsonObjectRetorno.put("", operacaoREST.getData());
					jsonObjectRetorno.put(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), e.getMessage());
					jsonArrayErro.put(jsonObjectRetorno);
				}
			}
			jsonResposta.put(LogBalanca.IiIIiiiiiiIiiI(""), jsonArrayAviso);
			jsonResposta.put(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), jsonArrayErro);
            return RESTUtil.buildResponse(Response.Status.OK, LogBalanca.IiIIiiiiiiIiiI(""));
        } catch (JSONException e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        } catch (UnicoMensagemUsuarioException e) {
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }
}
