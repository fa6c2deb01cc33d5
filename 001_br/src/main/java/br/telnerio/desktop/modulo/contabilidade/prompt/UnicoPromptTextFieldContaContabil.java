/*
 * Text field for picking a ContaContabil through the prompt controller from the ContaContabilRN
 * singleton, which also receives the company and idExercicio filters. When the base class passes
 * it a ContaContabilHierarquiaWW window, it locks that window's fiscal-year combo to the stored
 * idExercicio and sets a matching default tree condition before refreshing the table, all deferred
 * to the Swing event thread.
 */
package br.telnerio.desktop.modulo.contabilidade.prompt;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.modulo.contabilidade.prompt.PromptControlerContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilHierarquiaWW;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.Janela;

import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Campo TextField de prompt de <code>ContaContabil</code>.<br>
 * Utiliza o <code>PromptControlerContaContabil</code>.
 *
 */
@SuppressWarnings("serial")
public class UnicoPromptTextFieldContaContabil extends UnicoPromptTextField<ContaContabil, ContaContabilRN> {

    /**
     * Kept here as well as in the controller because manipularJanelaTrabalharCom reads it later,
     * when the hierarchy window opens; it stays null until setIdExercicio is called.
     */
    private Long idExercicio;

    public UnicoPromptTextFieldContaContabil() {
        super(0x54 & 0x3f, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

        // Replaces the controller with the RN singleton's prompt, which getPromptControler below
        // casts back to PromptControlerContaContabil.
        setPromptControler(ContaContabilRN.getInstance().getPrompt());
    }

    @Override
    public PromptControlerContaContabil getPromptControler() {
        // The cast holds only while the controller set is a PromptControlerContaContabil, as the
        // constructor sets it; any other type set later throws ClassCastException here.
        return (PromptControlerContaContabil) super.getPromptControler();
    }



    public void setIdEmpresa(Long idEmpresa) {
        getPromptControler().setIdEmpresa(idEmpresa);
    }

    public void setIdExercicio(Long id){
        UnicoPromptTextFieldContaContabil contabil = this;
        contabil.idExercicio = id;
        // Both copies receive the same id: the field feeds the hierarchy window, the controller
        // feeds the prompt's own search.
        getPromptControler().setIdExercicio(id);
    }


    /**
     * @see br.telnerio.desktop.UnicoPromptTextField#manipularJanelaTrabalharCom(Janela)
     */
    @Override
    protected void manipularJanelaTrabalharCom(Janela janela) {
        UnicoPromptTextFieldContaContabil contaContabil = this;
        if (janela instanceof ContaContabilHierarquiaWW) {
            final ContaContabilHierarquiaWW planoContas = (ContaContabilHierarquiaWW) janela;

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // (3 & 4) is 0, so this always passes false and the fiscal year cannot be
                    // changed in the opened window.
                    planoContas.getComboExercicioContabil().setEnabled((3 & 4) != 0);
                    // idExercicio is read when this task runs on the event thread, not when it was
                    // queued.
                    planoContas.getComboExercicioContabil().setValor(idExercicio);


                    // The default condition restricts the tree to rows equal to idExercicio;
                    // atualizaTabela below reloads so the filter takes effect.
                    planoContas.getTreeTablePanel().getTreeControler().setCondicaoDefault(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL, idExercicio));
                    planoContas.atualizaTabela();
                }

            });
        }
    }

 }
