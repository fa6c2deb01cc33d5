/*
 * Handles mobile sign-in and sign-out for the point of sale on top of AutenticacaoController.
 * Login reads the user code and password from the JSON request body, primes the shared Contexto
 * with the branch and a blank user, authenticates with the device id, commits and closes the
 * connection, and returns the session as JSON. Logout removes the session for this device and
 * session type and commits the same way. Caught exceptions are answered with status 500 carrying
 * their message.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.r2d2rest.controller.AutenticacaoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.UsuarioREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.pojo.RequestPDVREST;

public class AutenticacaoFacade extends UnimobileFacade {

    public AutenticacaoFacade(boolean produtoBackOffice, RequestPDVREST requestMobileREST) {
        super(produtoBackOffice, requestMobileREST);
    }

    public Response removerAutenticacao(Sessao sessao, TipoSessaoUnimobile tipoSessaoUnimobile) {
        try {
            // The user name is read for the log before removal, so getUsuario() must still return
            // a user at this point.
            log(20000, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("") + getUsuario().getNome());
            new AutenticacaoController().removerAutenticacao(sessao, getDeviceID(), tipoSessaoUnimobile);
            // Work is committed before the connection is closed; if the controller throws, both
            // steps are skipped and the error response is returned.
            ConnectionSql.commitOrRollBack(true);
            ConnectionSql.closeConnection();
            return RESTUtil.buildResponse(Response.Status.OK, new JSONObject());
        } catch (UnicoMensagemUsuarioException ume) {
            return RESTUtil.buildResponse(ume, Response.Status.INTERNAL_SERVER_ERROR, ume.getMessage());
        }
    }

    public Response getAutenticacaoPDVMobile(Sessao sessao) {
        try {
            // A body that is not valid JSON throws JSONException, answered below with status 500;
            // optString gives an empty string for a missing key, so absent fields reach the
            // controller as "" rather than null.
            JSONObject jsonObject = new JSONObject(getRequestREST().getBody());
            String codigoUsuario = jsonObject.optString(Evento204207.IiIIiiiiiiIiiI(""));
            String senha = jsonObject.optString(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
            // Alimenta o contexto antes de criar a autenticação
            Contexto.getInstance().setFilial(FilialRN.getInstance().buscarFilial());
            Contexto.getInstance().setUsuario(new Usuario());
            // The incoming sessao is replaced by the controller's result, and the log line below
            // casts it to UsuarioREST, so the controller must return that type.
            sessao = new AutenticacaoController().getAutenticacaoPDVMobile(sessao, codigoUsuario, senha, getDeviceID());
            ConnectionSql.commitOrRollBack(true);
            ConnectionSql.closeConnection();
            // Logged only after the commit, so a failed login leaves just the exception message in
            // the log.
            log(20000, Evento204207.IiIIiiiiiiIiiI("") + ((UsuarioREST) sessao).getCodigo() + "" + ((UsuarioREST) sessao).getNome());
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(sessao));
        } catch (JSONException ex) {
            log(20000, ex.getMessage());
            return RESTUtil.buildResponse(ex, Response.Status.INTERNAL_SERVER_ERROR, ex.getMessage());
        } catch (UnicoMensagemUsuarioException ume) {
            log(20000, ume.getMessage());
            return RESTUtil.buildResponse(ume, Response.Status.INTERNAL_SERVER_ERROR, ume.getMessage());
        }
    }

}
