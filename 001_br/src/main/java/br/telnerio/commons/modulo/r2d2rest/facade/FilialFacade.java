/*
 * Answers the mobile branch-list request with an OK JSON array built from
 * FilialController.getFilialList, after logging the code and name of the session's entity.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.r2d2rest.controller.FilialController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

public class FilialFacade extends UnimobileFacade
{
    public FilialFacade(boolean sessaoValida, RequestREST requestREST)
    {
        super(sessaoValida, requestREST);
    }

    public Response getFilialList(TipoSessaoUnimobile tipoSessaoUnimobile) throws UnicoMensagemUsuarioException
    {
        try
        {
            // The log text is built from getEntidade, which is called twice, once for the code and
            // once for the name, joined by an empty separator. An exception from either call is
            // caught below.
            this.log(20000, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + this.getEntidade(tipoSessaoUnimobile).getCodigo() + "" + this.getEntidade(tipoSessaoUnimobile).getNome());

            List filiais = new FilialController().getFilialList();
            // A null or empty list becomes an explicit empty array, so the client receives [] and
            // the reply never depends on how JSONUtil handles a null list.
            if (filiais == null || filiais.isEmpty())
            {
                return RESTUtil.buildResponse(Response.Status.OK, new JSONArray());
            }
            else
            {
                return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(filiais));
            }
        }
        catch (Throwable e)
        {
            // Every error is rethrown as a UnicoMensagemUsuarioException with the original cause
            // attached.
            throw new UnicoMensagemUsuarioException(evlarix.integracao.anotaai.json.Response.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), e);
        }
    }
}
