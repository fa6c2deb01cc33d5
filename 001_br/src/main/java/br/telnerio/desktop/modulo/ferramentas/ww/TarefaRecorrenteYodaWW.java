package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.batch.TaskRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Recurring tasks of the task server (scheduled, paused or with a paused schedule), read only; a task opens in
 * the same view as the executed ones.
 */
public class TarefaRecorrenteYodaWW extends JanelaTrabalharCom<TaskRN> {

    public TarefaRecorrenteYodaWW() {
        super(null, "Tarefas recorrentes");

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnAuditoriaVisible(false);
        getBtnFechar().setVisible(false);

        getTablePanel().setGridControler(TaskRN.getInstance().getGridTarefasRecorrentes(Contexto.getInstance().getSessao()));
        montaJanela();
        getTablePanel().atualizaTabela();

        getPanelBotoes().removeTodosBotoes();
        addButtonAcao(getBtnVisualizar());
        addButtonAcao(getBtnImprimir());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TarefaExecutadaTransacao(getId(), "Tarefa recorrente");
    }
}
