/*
 * Returns one page of parent product-family hierarchies to the mobile client. The page number and
 * page size are read from the request's JSON body and passed to FamiliaProdutoRN. The page it
 * returns is converted by HierarquiaController into REST objects, which are sent back as an OK
 * JSON array.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.HierarquiaController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONObject;

public class FamiliaProdutoFacade
        extends UnimobileFacade
{

    public FamiliaProdutoFacade(boolean sessaoValida, RequestREST requestREST)
    {
        super(sessaoValida, requestREST);
    }

    public Response getFamiliaProdutoList(TipoSessaoUnimobile tipoSessaoUnimobile)
            throws UnicoMensagemUsuarioException
    {
        try
        {
            this.log(20000, TotTribTinus.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessaoUnimobile));
            RequestREST rest = getRequestREST();
            // The body must be JSON object text; any other content makes the JSONObject
            // constructor throw, and that error is wrapped by the catch.
            JSONObject objetoJSONBuscaHierarquia = new JSONObject(rest.getBody());
            // optInt returns 0 when the key is absent or not numeric, so a body without paging
            // fields passes page 0 and size 0 to the paginated search.
            Integer pagina = Integer.valueOf(objetoJSONBuscaHierarquia.optInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
            Integer qtdRegistros = Integer.valueOf(objetoJSONBuscaHierarquia.optInt(TotTribTinus.IiIIiiiiiiIiiI("")));

            // The page found here is handed as it is to HierarquiaController.getFamiliaProdutoREST
            // for conversion into REST objects.
            List listaHierarquias = FamiliaProdutoRN.getInstance().buscaHierarquiasPaisPaginada(pagina, qtdRegistros);
            List restList = new HierarquiaController().getFamiliaProdutoREST(listaHierarquias);
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(restList));
        }
        catch (Throwable e)
        {
            // Any failure, including JSON parsing errors, is rethrown with the original as its
            // cause.
            throw new UnicoMensagemUsuarioException(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), e);
        }
    }
}
