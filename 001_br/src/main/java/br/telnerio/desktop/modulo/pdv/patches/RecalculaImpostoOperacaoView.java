/*
 * A dialog for picking a date period and recalculating the taxes of operations within it. The
 * constructor displays the dialog, and the form's period field comes from getTxtPeriodo. On OK,
 * acaoOk asks for confirmation, then starts a SwingWorker that runs
 * RecalculaImpostoOperacao.recalcular off the event thread while a progress window is shown. When
 * the worker finishes, done hides that window and either reports success or handles the failure.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.pdv.patches.RecalculaImpostoOperacao;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class RecalculaImpostoOperacaoView extends UnicoDialog {

    /**
     * Shared by acaoOk, which shows it, and the worker's done, which hides it in a finally block
     * so it closes on both success and failure.
     */
    private final JanelaProgresso progresso = new JanelaProgresso(true);
    private UnicoPeriodoComponente txtPeriodo;

    public RecalculaImpostoOperacaoView() {
        super(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panelForm = new UnicoFormPanel();
        UnicoForm panel = new UnicoForm("");
        panel.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getTxtPeriodo(), 20, 0, false, false);
        panelForm.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), panel, true);
        return panelForm;
    }

    /**
     * Created lazily once, so the form and the worker read the same component; it defaults to the
     * current month, first day to last day.
     */
    public UnicoPeriodoComponente getTxtPeriodo() {
        if (txtPeriodo == null) {
            txtPeriodo = new UnicoPeriodoComponente();
            txtPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            txtPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return txtPeriodo;
    }

    @Override
    public void acaoOk() {
        // Only a return value of 0 continues; any other answer leaves before a worker is created.
        if (MensagemSistema.showMensagemPerguntaYESNO(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                JOptionPane.NO_OPTION) != 0) {
            return;
        }
        progresso.setTitle(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        // A new worker is built for each confirmed run, since a SwingWorker executes only once.
        TarefaSwingWorker tarefa = new TarefaSwingWorker();
        tarefa.execute();
        progresso.setVisible(true);

    }

    private class TarefaSwingWorker extends SwingWorker<Void, String> {

        @Override
        protected Void doInBackground() throws UnicoMensagemUsuarioException {
            // Runs off the event thread and reads the period dates at run time, so the values used
            // are those in the field when OK was confirmed.
            RecalculaImpostoOperacao patch = new RecalculaImpostoOperacao(Contexto.getInstance().getSessao());
            patch.recalcular(getTxtPeriodo().getDataInicial(), getTxtPeriodo().getDataFinal());
            return null;
        }

        @Override
        protected void done() {
            try {
                get();
                MensagemSistema.showMensagemInformacao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                        MainPvDav.IIiiIiiiiIIii(""));
            } catch (InterruptedException | ExecutionException e) {
                // Rolls back before reporting the error, whatever caused it.
                ConnectionSql.rollback();
                // User-message exceptions go to the standard error display; any other failure is
                // wrapped and rethrown on the event thread.
                if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                    UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                } else {
                    throw new UnicoException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), e);
                }
            } finally {
                progresso.setVisible(false);
            }
        }

        @Override
        protected void process(List<String> chunks) {
            // Only the first message of each delivered batch updates the label; later chunks in
            // the same batch are dropped.
            progresso.atualizaLabelAcao(chunks.get(0));
        }
    }
}
