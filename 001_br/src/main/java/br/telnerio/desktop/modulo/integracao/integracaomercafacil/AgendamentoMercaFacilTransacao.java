/*
 * Scheduling screen for the MERCAFACIL task whose status text also reflects pending ControllerBI
 * records across the branches of the current company. The anonymous view looks up pending controls
 * by the ids of those branches. If any exist, it marks the loaded schedule DESATUALIZADO and shows
 * the date of the first one. When the schedule is outdated at construction, a run-now button is
 * added that runs JobIntegracaoMercaFacil synchronously. Both saving and running now first require
 * two branch properties to be non-empty, through verificaPreferencias.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.domain.pojo.integracao.ControllerBI;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio.ControllerBIRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.AgendamentoTransacao;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.AgendamentoView;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.List;

@SuppressWarnings("serial")
public class AgendamentoMercaFacilTransacao extends AgendamentoTransacao {

    public UnicoButton btnExecutarAgora;

    public AgendamentoMercaFacilTransacao() {
        super(new AgendamentoView(AgendamentoRN.getInstance().buscaAgendamento(TarefaAgendamento.MERCAFACIL.getId())) {

            @Override
            public String getMensagemStatus() {
                // The ids of the branches returned for the current branch's company are collected
                // into a Long array, so pending controls are searched company-wide rather than
                // only for the logged-in branch.
                List<ControllerBI> controles = ControllerBIRN.getInstance().buscaControlesPendentes(
                        FilialRN.getInstance().getFiliaisPorEmpresa(Contexto.getInstance().getFilial().getIdEmpresa()).stream().map(Filial::getId).toArray(Long[]::new));
                // A null or empty list of pending controls leaves the parent's status text
                // unchanged.
                if (Util.listNullOrEmpty(controles)) {
                    return super.getMensagemStatus();
                } else {
                    // Há controles pendentes: o agendamento passa a ser considerado desatualizado
                    Agendamento agendamento = getAgendamento();
                    if (agendamento != null) {
                        // This changes the status on the schedule object itself, not only the
                        // text, so later status checks on this object see it as outdated.
                        agendamento.setStatus(StatusAgendamento.DESATUALIZADO);
                        // 2 & 5 evaluates to 0, so the date shown is that of the first control in
                        // the returned list.
                        return UnicoStatusBar.IIiiIiiiiIIii("") + Util.formataDataHora(controles.get(2 & 5).getData(), SenhaMagicaDialog.IIiiIiiiiIIii(""));
                    }
                    // Without a loaded schedule, only the message prefix is returned, with no
                    // date.
                    return UnicoStatusBar.IIiiIiiiiIIii("");
                }

            }
        }, TarefaAgendamento.MERCAFACIL);

        if (getFormPanel().getAgendamento() != null && getFormPanel().getAgendamento().getStatus() == StatusAgendamento.DESATUALIZADO) {
            // (3 >> 1) | 0 evaluates to 1, passed as addButtonAcao's second argument.
            addButtonAcao(this.getBtnExecutarAgora(), (3 >> 1) | 0);
            // 0x7b & 0x7c evaluates to 0x78, binding that shortcut to the button's action.
            configuraTeclaAtalho(0x7b & 0x7c, this.getBtnExecutarAgora().getActionPerformed());
        }

    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Runs before the parent's checks, so a missing property stops the save before any
        // inherited validation.
        verificaPreferencias();
        super.verificaGravar();
    }

    private void verificaPreferencias() throws UnicoMensagemUsuarioException {

        // 0x1FBB & 0x61F7 evaluates to 0x1B3 (435), the id of the first property read for the
        // current branch; a null or empty value aborts with a user message.
        if (Util.stringNullOrEmpty(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x1FBB & 0x61F7))) {
            throw new UnicoMensagemUsuarioException(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
        }

        // 0x6FF2 & 0x11BF evaluates to 0x1B2 (434), the id of the second required property, which
        // gets the same null-or-empty check.
        if (Util.stringNullOrEmpty(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x6FF2 & 0x11BF))) {
            throw new UnicoMensagemUsuarioException(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
        }

    }

    public UnicoButton getBtnExecutarAgora() {
        // Created on first call and cached, so the constructor's two uses share one instance and
        // one listener.
        if (btnExecutarAgora == null) {
            btnExecutarAgora = new UnicoButton(
                    JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
                    WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);

            btnExecutarAgora.addActionListener(e -> {
                try {
                    executar();
                } catch (UnicoMensagemUsuarioException ex) {
                    // executar can throw before or during the job, skipping its own cursor reset,
                    // so the cursor is restored here.
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnExecutarAgora;
    }

    private void executar() throws UnicoMensagemUsuarioException {
        // Checked here because running now does not pass through verificaGravar; the check happens
        // before the wait cursor is set.
        verificaPreferencias();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JobIntegracaoMercaFacil jobIntegracaoGestor = new JobIntegracaoMercaFacil();
        jobIntegracaoGestor.executar();
        setCursor(Cursor.getDefaultCursor());
        sairDepoisGravar();
        MensagemSistema.showMensagemInformacao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
    }

}
