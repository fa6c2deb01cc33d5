/*
 * Base class for the mobile facades. It holds the incoming RequestPDVREST and a flag that decides
 * whether log messages are posted to the RxBus. Every lookup starts from the device ID in the
 * request head. RESTUtil resolves the user and the PDV entity from that ID, the branch is found
 * from the entity's work location, and the session is built from the device ID and that branch's
 * ID. The class keeps no results, so each getter repeats its whole lookup chain every time it is
 * called.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.eventBus.R2D2RestEvents;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import evdemex.pojo.RequestPDVREST;

public abstract class UnimobileFacade {

    private RequestPDVREST requestREST;
    private boolean logR2D2;

    public UnimobileFacade(boolean logR2D2, RequestPDVREST requestREST) {
        this.logR2D2 = logR2D2;
        this.requestREST = requestREST;
    }

    /**
     * When logR2D2 is false the message is dropped, so subclasses that must always log post to the
     * bus themselves.
     */
    protected void log(Integer tipo, String msg) {
        if (logR2D2) {
            RxBus.getInstance().post(new R2D2RestEvents.LogEvent(tipo, msg));
        }
    }

    public void log(Integer tipo, String msg, Throwable e) {
        if (logR2D2) {
            RxBus.getInstance().post(new R2D2RestEvents.LogEvent(tipo, msg, e));
        }
    }

    public RequestPDVREST getRequestREST() {
        return requestREST;
    }

    public String getDeviceID() {
        return getRequestREST().getHead().getDeviceID();
    }

    public Usuario getUsuario() throws UnicoMensagemUsuarioException {
        Usuario usuario = RESTUtil.getUsuarioPorDispositivo(getDeviceID());
        return usuario;
    }

    public Entidade getEntidade() throws UnicoMensagemUsuarioException {
        Entidade entidade = RESTUtil.getEntidadePorDispositivo(getDeviceID(), TipoSessaoUnimobile.PDV);
        return entidade;
    }

    public Filial getFilial() throws UnicoMensagemUsuarioException {
        Filial filial = FilialRN.getInstance().buscarPorCodigo(getEntidade().getLocalTrabalho());
        return filial;
    }

    public Sessao getSessao() throws UnicoMensagemUsuarioException {
        Sessao s = RESTUtil.buildSession(getDeviceID(), getFilial().getId());
        return s;
    }

    /**
     * Builds "codigo-nome": for example, code 12 and name Loja give "12-Loja". Each part calls
     * getEntidade, so the entity is looked up twice.
     */
    public String getEntidadeLog() throws UnicoMensagemUsuarioException {
        return getEntidade().getCodigo() + "-" + getEntidade().getNome();
    }


}
