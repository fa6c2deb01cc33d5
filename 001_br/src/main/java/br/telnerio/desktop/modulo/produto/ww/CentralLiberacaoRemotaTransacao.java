/*
 * Drives the window where a supervisor approves or denies a remote release request. Opening a
 * record runs setIdBinding. That method loads the LiberacaoRemota, fills in the operator name,
 * observation and image, hides the type fields when needed, and passes the object to
 * CentralLiberacaoRemotaView. The approve and deny buttons, and their F9 and F8 shortcuts, all go
 * through finalizarSolicitacao. That method acts only in mode 1, rechecks the stored status, calls
 * LiberacaoRemotaRN and then leaves the window. The inherited save button is kept hidden, so these
 * two actions take the place of saving.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoRemota;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.regranegocio.LiberacaoRemotaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.ToasterManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;

public class CentralLiberacaoRemotaTransacao extends JanelaTransacao<CentralLiberacaoRemotaView> {

    public CentralLiberacaoRemotaTransacao(String nome, String sigla) {
        super(nome, sigla);
        setFormPanel(new CentralLiberacaoRemotaView());
        setRegraNegocio(LiberacaoRemotaRN.getInstance());
        // Both buttons are created here through their lazy getters, before being registered as
        // actions.
        configuraBotoes();
    }

    private void configuraBotoes() {
        addButtonAcao(getBtnAprovar());
        addButtonAcao(getBtnNegar());
        // F9 fires the approve handler and F8 the deny handler, reusing each button's own action.
        configuraTeclaAtalho(KeyEvent.VK_F9, getBtnAprovar().getActionPerformed());
        configuraTeclaAtalho(KeyEvent.VK_F8, getBtnNegar().getActionPerformed());
    }

    /**
     * Hides the inherited save button each time it is fetched, so whoever asks for it gets it
     * invisible.
     */
    @Override
    public UnicoButton getBtnGravar() {
        UnicoButton btnGravar = super.getBtnGravar();
        btnGravar.setVisible(false);
        return btnGravar;
    }

    /**
     * Created on the first call only. The listener passes APROVADA, and finalizarSolicitacao uses
     * that to choose between aprovar and negar.
     */
    public UnicoButton getBtnAprovar() {
        if (btnAprovar == null) {
            btnAprovar = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                    CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnAprovar.addActionListener(event -> {
                finalizarSolicitacao(StatusLiberacaoRemota.APROVADA);
            });
        }
        return btnAprovar;
    }

    /**
     * Same pattern as getBtnAprovar, but it passes NEGADA, so finalizarSolicitacao takes the negar
     * branch.
     */
    public UnicoButton getBtnNegar() {
        if (btnNegar == null) {
            btnNegar = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                    CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
            btnNegar.addActionListener(event -> {
                finalizarSolicitacao(StatusLiberacaoRemota.NEGADA);
            });
        }
        return btnNegar;
    }

    @Override
    public void setModo(int modo) {
        super.setModo(modo);

        // Both actions are enabled only in mode 1 and disabled in any other mode, which matches
        // the guard at the top of finalizarSolicitacao.
        boolean habilita = (modo == 1);

        getBtnAprovar().setEnabled(habilita);
        getBtnNegar().setEnabled(habilita);
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        LiberacaoRemota objeto;
        // When buscarObjeto returns null nothing is bound, and the view keeps its previous
        // contents.
        if ((objeto = (LiberacaoRemota) buscarObjeto(id)) != null) {
            // The operator name is looked up from the user id and stored on the object; a null or
            // zero id leaves it unset.
            if (!Util.longNullOuZero(objeto.getIdUsuarioOperador())) {
                objeto.setNomeOperador(UsuarioRN.getInstance().buscarPorId(objeto.getIdUsuarioOperador()).getNome());
            }

            // A null or empty observation, or a null image, leaves the matching component
            // untouched.
            if (!Util.stringNullOrEmpty(objeto.getObservacao())) {
                getFormPanel().getTxtObs().setText(objeto.getObservacao());
            }

            if (objeto.getImagem() != null) {
                getFormPanel().getPanelImagem().setImage(objeto.getImagem());
            }

            // A missing type or OUTROS hides both the label and the combo; nothing in this method
            // makes them visible again.
            if (objeto.getTipoLiberacao() == null || objeto.getTipoLiberacao().equals(TipoLiberacaoSupervisorPdv.OUTROS)) {
                getFormPanel().getLabelTipoLiberacao().setVisible(false);
                getFormPanel().getComboTipoLiberacao().setVisible(false);
            }

            // The object reaches the view only after nomeOperador is filled, so the view's binding
            // sees the name.
            getFormPanel().setObjeto(objeto);
        }
    }

    private void finalizarSolicitacao(StatusLiberacaoRemota status) {
        try {
            // Repeats the mode check, so the handler does nothing outside mode 1 however it is
            // triggered.
            if (getModo() != 1) {
                return;
            }

            LiberacaoRemota liberacaoRemota = (LiberacaoRemota) getObjeto();

            // The status is read again from LiberacaoRemotaRN rather than from the bound object. A
            // request resolved after the window loaded is therefore reported and not processed a
            // second time.
            if (avisaSolicitacaoJaResolvida(liberacaoRemota.getId())) {
                return;
            }

            // The deciding user is the one logged into the current Contexto, not the operator on
            // the request.
            Long idOperador = Contexto.getInstance().getUsuario().getId();
            String obs = getFormPanel().getTxtObs().getValorSring();

            if (status == StatusLiberacaoRemota.APROVADA) {
                LiberacaoRemotaRN.getInstance().aprovar(liberacaoRemota.getId(), idOperador, obs, Contexto.getInstance().getSessao(), false);
            } else {
                LiberacaoRemotaRN.getInstance().negar(liberacaoRemota.getId(), idOperador, obs, Contexto.getInstance().getSessao(), false);
            }

            // The window is left before the success toast, whose text embeds the status
            // description in lower case.
            sairDepoisGravar();

            ToasterManager.sucesso(new StringBuilder(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
                    .append(status.getDescricao().toLowerCase()).append(CPTerminalProtocolo.IIiiIiiiiIIii(""))
                    .toString());
        } catch (UnicoMensagemUsuarioException e) {
            // Only UnicoMensagemUsuarioException is handled here; any other exception propagates
            // to the caller.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Returns false only when the current status is PENDENTE. Otherwise it shows a warning and
     * leaves the window, then returns true so the caller stops. The warning is a fixed text when
     * the status is null, or a text containing the lower-case status description.
     */
    private boolean avisaSolicitacaoJaResolvida(Long id) {
        StatusLiberacaoRemota status = LiberacaoRemotaRN.getInstance().consultaStatus(id);

        if (status == StatusLiberacaoRemota.PENDENTE) {
            return false;
        }

        ToasterManager.aviso((status == null) ? ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")
                : new StringBuilder(CPTerminalProtocolo.IIiiIiiiiIIii(""))
                .append(status.getDescricao().toLowerCase()).append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
                .toString());

        sairDepoisGravar();

        return true;
    }

    /**
     * Each stays null until its getter first runs; read them through the getters.
     */
    private UnicoButton btnAprovar;
    private UnicoButton btnNegar;

}
