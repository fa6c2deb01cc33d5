/*
 * Base class for the REST facades. It keeps the incoming request and a logging switch, and derives
 * every session-related object from the device id in the request header. The device id resolves to
 * an entity through RESTUtil. The entity's work location resolves to a Filial, and that filial's
 * id together with the device id builds the Sessao. The user's profile gives the list of allowed
 * filial ids. Nothing is cached, so each getter repeats its lookups on every call.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.eventBus.R2D2RestEvents;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilFilialRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

public abstract class UnimobileFacade {
    private RequestREST requestREST;

    /**
     * When false, both log overloads return without posting anything to RxBus.
     */
    private boolean logR2D2;

    public UnimobileFacade(boolean logR2D2, RequestREST requestREST) {
        this.logR2D2 = logR2D2;
        this.requestREST = requestREST;
    }

    /**
     * The caller builds the message before this check. Lookups such as getEntidadeLog therefore
     * still run, and can still throw, when logging is off.
     */
    protected void log(Integer codigo, String msg) {
        if (this.logR2D2)
            RxBus.getInstance().post(new R2D2RestEvents.LogEvent(codigo, msg));
    }

    public void log(Integer codigo, String msg, Throwable e) {
        if (this.logR2D2)
            RxBus.getInstance().post(new R2D2RestEvents.LogEvent(codigo, msg, e));
    }

    public RequestREST getRequestREST() {
        return this.requestREST;
    }

    /**
     * Reads the id from the request head. A request whose head is null fails here with a
     * NullPointerException.
     */
    public String getDeviceID() {
        return getRequestREST().getHead().getDeviceID();
    }

    public Usuario getUsuario() throws UnicoMensagemUsuarioException {
        return RESTUtil.getUsuarioPorDispositivo(getDeviceID());
    }

    public Entidade getEntidade(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        return RESTUtil.getEntidadePorDispositivo(getDeviceID(), tipoSessao);
    }

    public Filial getFilial(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        // The entity's work location is used as the code to search for the filial.
        return FilialRN.getInstance().buscarPorCodigo(this.getEntidade(tipoSessao).getLocalTrabalho());
    }

    public List<Long> getFiliaisPerfilUsuario() throws UnicoMensagemUsuarioException {
        return PerfilFilialRN.getInstance().buscarListaLongPorIdPerfil(this.getUsuario().getIdPerfil());
    }

    public Sessao getSessao(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        return RESTUtil.buildSession(this.getDeviceID(), this.getFilial(tipoSessao).getId());
    }

    public String getEntidadeLog(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        // Resolves the entity twice to join its code and name with a hyphen. For example, code 15
        // and name Centro give "15-Centro".
        return this.getEntidade(tipoSessao).getCodigo() + "-" + this.getEntidade(tipoSessao).getNome();
    }
}
