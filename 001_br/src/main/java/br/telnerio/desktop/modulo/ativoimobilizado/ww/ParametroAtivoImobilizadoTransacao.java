/*
 * Edits the asset parameter set kept on a branch (Filial) rather than as a record of its own.
 * setIdBinding fills the view from the branch's ParametroAtivoImobilizado. On save, getObjeto
 * reloads the branch, attaches the edited parameters, flags the branch and returns it, so FilialRN
 * stores the parameters as part of the branch. After a successful grava, the session's branch is
 * reloaded into the context.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.ParametroAtivoImobilizado;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametroAtivoImobilizadoTransacao extends JanelaTransacao<ParametroAtivoImobilizadoView> {
// ------------------------------ FIELDS ------------------------------

    private Long idFilial;

// --------------------------- CONSTRUCTORS ---------------------------

    public ParametroAtivoImobilizadoTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        setFormPanel(new ParametroAtivoImobilizadoView());
        // This must be assigned before setIdBinding below, because the override reads idFilial to
        // load the branch.
        this.idFilial = idFilial;
        setModo(1);
        setIdBinding(null);
        setRegraNegocio(FilialRN.getInstance());
    }

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // The branch is fetched again on each call, and the edited parameters from
        // super.getObjeto() replace its current ones.
        Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
        filial.setParametroAtivoImobilizado((ParametroAtivoImobilizado) super.getObjeto());
        // The flag is set on the returned branch so the save is marked as a parameter update.
        filial.setAtualizandoParametroAtivoImobilizado(true);
        return filial;
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        super.grava(sessao);

        // With a null session the context refresh is skipped. The refresh uses the session's
        // branch id, not idFilial.
        if (sessao != null) {
            atualizaContextoFilial(FilialCommonRN.getInstance().buscarPorId(sessao.getIdFilial()));
        }
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        // The argument is ignored and null is always passed up, so the binding never depends on
        // the caller's id.
        super.setIdBinding(null);

        // somente mostra o parâmetro que veio da filial.
        Filial filial = new FilialRN().buscarPorId(idFilial);
        // If no branch exists for idFilial, the view is left as super.setIdBinding left it.
        if (filial != null) {
            getFormPanel().populaView(filial.getParametroAtivoImobilizado());
        }
    }
}
