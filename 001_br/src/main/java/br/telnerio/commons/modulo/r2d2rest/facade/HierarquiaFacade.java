/*
 * Returns every product group from HierarquiaController.getListGrupos to the mobile client as an
 * OK JSON array, after logging the session's entity. Unlike the family endpoint, it reads nothing
 * from the request body.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;
import br.telnerio.commons.modulo.r2d2rest.controller.HierarquiaController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.util.List;

import javax.ws.rs.core.Response;

public class HierarquiaFacade
        extends UnimobileFacade
{
    public HierarquiaFacade(boolean sessaoValida, RequestREST requestREST)
    {
        super(sessaoValida, requestREST);
    }

    public Response getHierarquiaList(TipoSessaoUnimobile tipoSessaoUnimobile)
            throws UnicoMensagemUsuarioException
    {
        try
        {
            this.log(20000, CondicaoPagamentoController.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessaoUnimobile));
            // There is no null or empty check here, so the list goes straight to
            // JSONUtil.getJSONArray, unlike the branch and stock-location facades.
            List listaGrupos = new HierarquiaController().getListGrupos();
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(listaGrupos));
        }
        catch (Throwable e)
        {
            // Any failure is rethrown with its cause attached.
            throw new UnicoMensagemUsuarioException(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""), e);
        }
    }
}
