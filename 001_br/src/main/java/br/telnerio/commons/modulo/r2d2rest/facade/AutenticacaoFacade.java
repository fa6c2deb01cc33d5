/*
 * Handles the authentication endpoints of the REST layer. Each public method reads JSON, either
 * from the RequestREST held by the UnimobileFacade base or from a string it is given. It then
 * delegates to AutenticacaoController, UsuarioRN or SessaoUnimobileRN and wraps the result in a
 * Response built by RESTUtil. Most methods then end the ConnectionSql transaction and close the
 * connection before building the response. The device ID and the logged user come from the base
 * class. Any Throwable is rethrown as UnicoMensagemUsuarioException with the cause attached, so
 * failures leave as that exception and never as an error Response.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.SessaoUnimobile;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.SessaoUnimobileRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.r2d2rest.controller.AutenticacaoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.UsuarioREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.log4j.Priority;
import org.json.JSONObject;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;
import evdemex.pojo.RequestPDVREST;

public class AutenticacaoFacade extends UnimobileFacade {

    public AutenticacaoFacade(boolean capturarContexto, RequestREST requestREST) {
        super(capturarContexto, requestREST);
    }


    /**
     * optString returns an empty string when a key is absent, so a missing login or senha reaches
     * the controller as "" instead of failing here. Before the controller runs, the Contexto
     * instance is given the filial from FilialRN and a blank Usuario.
     */
    public Response getAutenticacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        try {
            JSONObject body = new JSONObject(this.getRequestREST().getBody());
            String login = body.optString(ParametrosUnirConta.IiIIiiiiiiIiiI(""));
            String senha = body.optString(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
            Contexto.getInstance().setFilial(FilialRN.getInstance().buscarFilial());
            Contexto.getInstance().setUsuario(new Usuario());

            UsuarioREST usuario = new AutenticacaoController().getAutenticacao(sessao, login, senha, this.getDeviceID());

            // The transaction is ended and the connection closed before logging and building the
            // JSON, so a failure in those later steps is still thrown but comes after this point.
            ConnectionSql.commitOrRollBack(true);
            ConnectionSql.closeConnection();

            this.log(Priority.INFO_INT, (ParametrosUnirConta.IiIIiiiiiiIiiI("") + usuario.getCodigo() + "" + usuario.getNome()));

            return RESTUtil.buildResponse(Status.OK, JSONUtil.getJSONObject(usuario));

        } catch (Throwable e) {
            // Unlike the other methods, this one passes the underlying exception's message through
            // as the second argument.
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), e.getMessage(), e);
        }
    }

    /**
     * The caller picks which session type is removed. On success the answer is 200 with an empty
     * JSON object.
     */
    public Response removerAutenticacao(Sessao sessao, TipoSessaoUnimobile tipoSessaoUnimobile) throws UnicoMensagemUsuarioException {
        try {
            this.log(Priority.INFO_INT, ParametrosUnirConta.IiIIiiiiiiIiiI(""));

            new AutenticacaoController().removerAutenticacao(sessao, this.getDeviceID(), tipoSessaoUnimobile);

            ConnectionSql.commitOrRollBack(true);
            ConnectionSql.closeConnection();

            return RESTUtil.buildResponse(Status.OK, new JSONObject());

        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Same flow as removerAutenticacao, with the session type fixed to COMANDA and no log entry.
     */
    public Response removerAutenticacaoComanda(Sessao sessao) throws UnicoMensagemUsuarioException {
        try {
            new AutenticacaoController().removerAutenticacao(sessao, this.getDeviceID(), TipoSessaoUnimobile.COMANDA);

            ConnectionSql.commitOrRollBack(true);
            ConnectionSql.closeConnection();

            return RESTUtil.buildResponse(Status.OK, new JSONObject());
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * The requesting user's codigo comes from the base class and the target user from the body.
     * optString gives "" when the key is missing. The resulting Entidade is returned as JSON.
     */
    public Response getAutenticacaoColetor(Sessao sessao) throws UnicoMensagemUsuarioException {
        try {
            JSONObject body = new JSONObject(this.getRequestREST().getBody());
            String usuarioAlvo = body.optString(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));

            Entidade entidade = new AutenticacaoController().getAutenticacaoColetor(sessao, this.getUsuario().getCodigo(), usuarioAlvo, this.getDeviceID());

            ConnectionSql.commitOrRollBack(true);
            ConnectionSql.closeConnection();

            return RESTUtil.buildResponse(Status.OK, JSONUtil.getJSONObject(entidade));

        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Takes a raw JSON string instead of the facade's RequestREST and parses it as a
     * RequestPDVREST. getString throws JSONException when a key is missing, and that exception is
     * wrapped by the catch. No commit is made here.
     */
    public Response validarSupervisor(String requestRESTJSON) throws UnicoMensagemUsuarioException {
        try {
            RequestPDVREST request = JSONUtil.getObject(requestRESTJSON, RequestPDVREST.class);
            JSONObject body = new JSONObject(request.getBody());
            String login = body.getString(ParametrosUnirConta.IiIIiiiiiiIiiI(""));
            String senha = body.getString(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));

            Usuario usuario = UsuarioRN.getInstance().validarLogin(login, senha, false);
            // A supervisor value of 0 answers 401. Any other value, for example 1, answers 200
            // with an empty object.
            if (usuario.getSupervisor().intValue() == 0) {
                return RESTUtil.buildResponse(Status.UNAUTHORIZED, ParametrosUnirConta.IiIIiiiiiiIiiI(""));
            }

            return RESTUtil.buildResponse(Status.OK, new JSONObject());
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * The token is required: getString fails when it is absent. The session is looked up by
     * session type and device ID before any transaction starts.
     */
    public Response getSessaoMobilePatch(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            JSONObject json = new JSONObject(this.getRequestREST().getBody());
            String tokenFCM = json.getString(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));

            SessaoUnimobile sessaoUnimobile = SessaoUnimobileRN.getInstance().buscarPorCdDispositivo(tipoSessao, this.getDeviceID());

            // When no session exists for this device, the method returns 401 without opening a
            // transaction.
            if (sessaoUnimobile == null) {
                return RESTUtil.buildResponse(Status.UNAUTHORIZED, ParametrosUnirConta.IiIIiiiiiiIiiI(""));
            }

            ConnectionSql.inicioTransacao();

            sessaoUnimobile.setTokenFCM(tokenFCM);

            SessaoUnimobileRN.getInstance().alterar(sessaoUnimobile, this.getSessao(tipoSessao));

            ConnectionSql.commit();
            ConnectionSql.closeConnection();

            return RESTUtil.buildResponse(Status.OK, new JSONObject());

        } catch (Throwable e) {
            ConnectionSql.rollback();
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""), e);
        }
    }
}
