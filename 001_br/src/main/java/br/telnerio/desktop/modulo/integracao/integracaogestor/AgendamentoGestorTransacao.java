/*
 * Scheduling screen for the GESTOR task that adds a button to run the integration job immediately
 * when the loaded schedule is marked DESATUALIZADO. The constructor hands an AgendamentoGestorView
 * to the parent and then inspects the form's schedule. The lazily built button is registered and
 * bound to a shortcut only in that outdated case. Pressing it runs executar, which shows a wait
 * cursor, runs JobIntegracaoGestor synchronously, restores the cursor, shows an information
 * message and closes through sairDepoisGravar.
 */
package br.telnerio.desktop.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.AgendamentoTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;

public class AgendamentoGestorTransacao extends AgendamentoTransacao {

    private UnicoButton btnExecutarAgora;

    public AgendamentoGestorTransacao() {
        super(new AgendamentoGestorView(), TarefaAgendamento.GESTOR);

        // Both checks are needed: a null schedule short-circuits before getStatus, so no button
        // appears when no schedule is loaded.
        if (getFormPanel().getAgendamento() != null && getFormPanel().getAgendamento().getStatus() == StatusAgendamento.DESATUALIZADO) {
            // 3 & 5 evaluates to 1, the value passed as addButtonAcao's second argument.
            addButtonAcao(this.getBtnExecutarAgora(), 3 & 5);
            // 0x7a & 0x7d evaluates to 0x78; the shortcut fires the same action as clicking the
            // button.
            configuraTeclaAtalho(0x7a & 0x7d, this.getBtnExecutarAgora().getActionPerformed());

        }
    }

    private UnicoButton getBtnExecutarAgora() {
        // Built once and cached, so the constructor's two calls share one button and one listener.
        if (btnExecutarAgora == null) {
            btnExecutarAgora = new UnicoButton(
                    JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
                    ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
            btnExecutarAgora.addActionListener(e -> {
                try {
                    executar();
                } catch (UnicoMensagemUsuarioException ex) {
                    // executar restores the cursor only after the job returns, so when it throws,
                    // the cursor is reset here before the error is reported.
                    setCursor(Cursor.getDefaultCursor());
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnExecutarAgora;
    }

    private void executar() throws UnicoMensagemUsuarioException {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JobIntegracaoGestor jobIntegracaoGestor = new JobIntegracaoGestor();
        jobIntegracaoGestor.executar();
        setCursor(Cursor.getDefaultCursor());
        MensagemSistema.showMensagemInformacao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
                ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        sairDepoisGravar();
    }
}
