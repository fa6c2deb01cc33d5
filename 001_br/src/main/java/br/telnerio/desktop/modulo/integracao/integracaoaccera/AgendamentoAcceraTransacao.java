/*
 * Scheduling screen for the Accera task, built on the generic scheduling transaction, with a
 * directory that must be filled in. A save first checks the directory, then runs the base save,
 * then stores the directory as property 677, which JobIntegracaoAccera reads when it runs. When
 * the loaded schedule has status DESATUALIZADO, an extra button, also bound to F9, runs the job at
 * once. That run checks and stores the directory, runs the job under a wait cursor, shows a
 * message and closes the screen.
 */
package br.telnerio.desktop.modulo.integracao.integracaoaccera;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.AgendamentoTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class AgendamentoAcceraTransacao extends AgendamentoTransacao {

    private UnicoButton btnExecutarAgora;

    public AgendamentoAcceraTransacao() {
        super(new AgendamentoAcceraView(), TarefaAgendamento.ACCERA);

        // A null schedule skips the status check through short-circuit evaluation, so the run-now
        // button is added only when a schedule exists.
        if (getFormPanel().getAgendamento() != null && getFormPanel().getAgendamento().getStatus() == StatusAgendamento.DESATUALIZADO) {
            addButtonAcao(getBtnExecutarAgora(), 1);
            configuraTeclaAtalho(KeyEvent.VK_F9, getBtnExecutarAgora().getActionPerformed());
        }

    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        verificarDiretorio();
        super.verificaGravar();
    }

    private void verificarDiretorio() throws UnicoMensagemUsuarioException {
        // Both null and empty text block a save and a run-now.
        if (Util.stringNullOrEmpty(((AgendamentoAcceraView) getFormPanel()).getTxtDiretorio().getTxtDiretorio().getValorString())) {
            throw new UnicoMensagemUsuarioException(TesteImpressao.IIiiIiiiiIIii(""), 
            		WrapLayout.IIiiIiiiiIIii(""));

        }
    }

    private void gravarPreferencia() throws UnicoMensagemUsuarioException {
        String diretorio = ((AgendamentoAcceraView) getFormPanel()).getTxtDiretorio().getTxtDiretorio().getValorString();
        // The value is written through the session under key 677. AgendamentoAcceraView and
        // JobIntegracaoAccera read it back through the current branch.
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 677, diretorio, true);
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The directory is stored only after the base save returns, so a failed save keeps the
        // directory stored before.
        super.grava(sessao);
        gravarPreferencia();
    }

    public UnicoButton getBtnExecutarAgora() {
        // The button is created on first use and then cached, so the constructor's two calls share
        // one button and one listener.
        if (btnExecutarAgora == null) {
            btnExecutarAgora = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), 
            		WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
            btnExecutarAgora.addActionListener((ActionEvent evt) -> {
                try {
                    executar();
                } catch (UnicoMensagemUsuarioException ex) {
                    // executar can throw after it has set the wait cursor, so the cursor is reset
                    // here.
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnExecutarAgora;
    }

    private void executar() throws UnicoMensagemUsuarioException {
        verificarDiretorio();
        gravarPreferencia();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The job runs on the calling thread. If it throws, the cursor reset below is skipped and
        // the listener's catch restores the cursor.
        new JobIntegracaoAccera().executar();
        setCursor(Cursor.getDefaultCursor());
        MensagemSistema.showMensagemInformacao(TesteImpressao.IIiiIiiiiIIii(""), 
        		WrapLayout.IIiiIiiiiIIii(""));
        // The screen closes only after a run that succeeds, and any exception above leaves it
        // open.
        sairDepoisGravar();
    }
}
