/*
 * Lists stock locations for the mobile client. The current session is passed to
 * LocalEstoqueController, and the list it returns is sent back as an OK JSON array, which is empty
 * when nothing is found.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.controller.LocalEstoqueController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

public class LocalEstoqueFacade
        extends UnimobileFacade
{
    public LocalEstoqueFacade(boolean sessaoValida, RequestREST requestREST)
    {
        super(sessaoValida, requestREST);
    }

    public Response getLocalEstoqueList(TipoSessaoUnimobile tipoSessaoUnimobile)
            throws UnicoMensagemUsuarioException
    {
        try
        {
            // The log text joins the entity code and name, each taken from a separate getEntidade
            // call.
            this.log(20000, TcNfseGiss.IiIIiiiiiiIiiI("") + getEntidade(tipoSessaoUnimobile).getCodigo() + "" + getEntidade(tipoSessaoUnimobile).getNome());

            // This is the only facade in this group that passes the session object itself to its
            // controller, obtained through getSessao.
            List localEstoques = new LocalEstoqueController().getLocalEstoqueList(getSessao(tipoSessaoUnimobile));
            // A null or empty result is answered with an explicit empty array instead of being
            // passed to JSONUtil.
            if ((localEstoques == null) || (localEstoques.isEmpty()))
            {
                return RESTUtil.buildResponse(Response.Status.OK, new JSONArray());
            }
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(localEstoques));
        }
        catch (Throwable e)
        {
            // Every error, including one from the session or entity lookups, is wrapped with its
            // original cause.
            throw new UnicoMensagemUsuarioException(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI(""), e);
        }
    }
}
