/*
 * Provides two financial queries for the mobile client. getFinanceiroList reads an array of ids
 * from the request's JSON body and returns the open documents that FinanceiroDadoRN finds for
 * them. getParametroCalculoEncargo returns the charge-calculation parameters of the session's
 * branch as a JSON object. Both methods wrap any failure in UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinanceiroFacade extends UnimobileFacade
{
    public FinanceiroFacade(boolean sessaoValida, RequestREST requestREST)
    {
        super(sessaoValida, requestREST);
    }

    public Response getFinanceiroList(TipoSessaoUnimobile tipoSessaoUnimobile) throws UnicoMensagemUsuarioException
    {
        try
        {
            RequestREST rest = getRequestREST();
            // The body is parsed before the log call, so a malformed body fails without writing a
            // log entry.
            JSONObject objetoJSONBuscaHierarquia = new JSONObject(rest.getBody());
            // optJSONArray yields null when the key is missing or does not hold an array; in that
            // case no ids are collected and an empty array is passed on.
            JSONArray jsonArray = objetoJSONBuscaHierarquia.optJSONArray(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));

            this.log(20000, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessaoUnimobile));
            Collection<Long> ids = new ArrayList<>();
            if (jsonArray != null)
            {
                // Each element must convert to a long. For example, [12, 15] gives ids 12 and 15.
                // An element that cannot be converted makes getLong throw, and the catch wraps
                // that error.
                for (int i = 0; i < jsonArray.length(); ++i)
                    ids.add(jsonArray.getLong(i));
            }
            // The same key used to read the body is also passed as the first argument of
            // buscaDocumentosAbertosMobile, together with the ids as a Long[] sized to the
            // collection.
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(FinanceiroDadoRN.getInstance().buscaDocumentosAbertosMobile(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ids.toArray(new Long[ids.size()]))));
        }
        catch (Throwable e)
        {
            throw new UnicoMensagemUsuarioException(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), e);
        }
    }

    public Response getParametroCalculoEncargo(TipoSessaoUnimobile tipoSessaoUnimobile) throws UnicoMensagemUsuarioException
    {
        try
        {
            // No request body is read here. The parameters are looked up by the id of the branch
            // returned by getFilial for this session.
            ParametroCalculoEncargo parametroCalculoJuros = FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(getFilial(tipoSessaoUnimobile).getId());
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(parametroCalculoJuros));
        }
        catch (Throwable e)
        {
            throw new UnicoMensagemUsuarioException(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), e);
        }
    }
}
