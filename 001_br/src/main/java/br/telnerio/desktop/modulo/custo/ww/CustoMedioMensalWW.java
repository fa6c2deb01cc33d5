/*
 * Lists CustoMedioMensal records in a work-with window and lets the user run or reopen the
 * calculation for the selected row. The constructor hides the standard record buttons, adds the
 * calculate (F1) and reopen (F2) actions, and queues a pass that creates or fills records for
 * every TipoEstoque before refreshing the table. Calculating first checks for a database index,
 * offering to build it in a background worker, then runs CalcularCustoMedioMensal in a second
 * SwingWorker while a CustoProdutoListener drives a progress window. User-facing errors from both
 * actions are handed to UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.custo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensal;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.patches.CalcularCustoMedioMensal;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioMensalRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class CustoMedioMensalWW
        extends JanelaTrabalharCom<CustoMedioMensalRN> {

    private UnicoButton               btnCalcular;
    private UnicoButton               btnReabrirCalculo;
    /**
     * Progress counter shared between the listener callbacks. setTotalLinhas resets it to 1, and
     * each atualizador call writes it to the bar and then increments it. With a total of 250, the
     * bar shows 1, 2, and so on, reaching 250 on the 250th call, after which cont is 251.
     */
    int cont = 1;
    /**
     * Replaced on each calculate run and read from the field by the worker when it starts.
     */
    CustoProdutoListener listener;

    /**
     * Uses CustoMedioMensalRN as the rule object, builds the window with montaJanela, then
     * attaches the two action buttons.
     */
    public CustoMedioMensalWW() {
        super(null, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        // The !true arguments evaluate to false, so include, alter, delete, view and audit are all
        // hidden.
        setBtnIncluirVisible(!true);
        setBtnAlterarVisible(!true);
        setBtnExcluirVisible(!true);
        setBtnVisualizarVisible(!true);
        setBtnAuditoriaVisible(!true);
        setRegraNegocio(CustoMedioMensalRN.getInstance());
        setColunaDescricao(PainelDePrecoMain.IIiiIiiiiIIii(""));
        montaJanela();

        // The second argument places calculate first and reopen second in the action area; each
        // shortcut reuses the button's own action.
        addButtonAcao(getBtnCalcular(), 0);
        configuraTeclaAtalho(KeyEvent.VK_F1, getBtnCalcular().getActionPerformed());

        addButtonAcao(getBtnReabrirCalculo(), 1);
        configuraTeclaAtalho(KeyEvent.VK_F2, getBtnReabrirCalculo().getActionPerformed());
        // Deferred to the event queue so the initialization pass and table refresh run after the
        // constructor has finished.
        SwingUtilities.invokeLater(() -> {
            verificaInicializacaoCusto();
        });
    }

    /**
     * Created lazily and reused. Only UnicoMensagemUsuarioException is caught in the listener; any
     * other exception thrown by calcular propagates.
     */
    private UnicoButton getBtnCalcular() {
        if (btnCalcular == null) {
            btnCalcular = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            btnCalcular.setNomeAcao(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            btnCalcular.addActionListener(event -> {
                try {
                    calcular();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnCalcular;
    }

    /**
     * Same lazy pattern as the calculate button, using an anonymous listener instead of a lambda.
     */
    private UnicoButton getBtnReabrirCalculo() {
        if (btnReabrirCalculo == null) {
            btnReabrirCalculo = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnReabrirCalculo.setNomeAcao(PainelDePrecoMain.IIiiIiiiiIIii(""));
            btnReabrirCalculo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        reabrirCalculo();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return btnReabrirCalculo;
    }

    /**
     * A null or zero id is rejected with a user message before any lookup.
     */
    final void reabrirCalculo() throws UnicoMensagemUsuarioException {
        CustoMedioMensal custoMedioMensal;
        Long id = getValorFromLinhaSelecionadaLong("");
        if (Util.longNullOuZero(id)) {
            throw new UnicoMensagemUsuarioException(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        custoMedioMensal = CustoMedioMensalRN.getInstance().buscarPorId(id);

        // Only a CONCLUIDO record is reopened; in any other situation nothing happens and no
        // message is shown.
        if (custoMedioMensal.getSituacao() == SituacaoCustoMedio.CONCLUIDO) {
            CustoMedioMensalRN.getInstance().reabrirCalculo(Contexto.getInstance().getSessao(), custoMedioMensal);
            atualizaTabela();
            MensagemSistema.showMensagemInformacao(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Flow: index check, selected-row id check, load, situation check, rule validation, then
     * background calculation with progress feedback.
     */
    private void calcular() throws UnicoMensagemUsuarioException {
        // Stops silently when the user declines to create the index.
        if (!verificaIndice()) {
            return;
        }
        CustoMedioMensal custoMedioMensal;
        Long id = getValorFromLinhaSelecionadaLong("");
        if (Util.longNullOuZero(id)) {
            throw new UnicoMensagemUsuarioException(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        }
        custoMedioMensal = CustoMedioMensalRN.getInstance().buscarPorId(id);
        // A missing record or one already CONCLUIDO falls to the else branch and raises a user
        // message.
        if ((custoMedioMensal != null) && (custoMedioMensal.getSituacao() != SituacaoCustoMedio.CONCLUIDO)) {

            // Runs before any window or worker is created, so an exception here aborts the run
            // with nothing shown.
            CustoMedioMensalRN.getInstance().verificaCalculoCustoMedio(Contexto.getInstance().getSessao(), custoMedioMensal);

            // Captured by the anonymous worker below.
            final CustoMedioMensal _custoMedioMensal = custoMedioMensal;
            JanelaProgresso progresso = new JanelaProgresso(true, new Dimension(460, 83), false);

            progresso.setFocusable(false);
            progresso.getProgressBar().setStringPainted(true);
            progresso.getProgressBar().setIndeterminate(false);
            progresso.setTitle(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

            // These callbacks are the only link between the calculation and the progress window:
            // total lines set the bar maximum, messages go to the label, and each atualizador
            // advances one step.
            listener = new CustoProdutoListener() {

                @Override
                public void setTotalLinhas(int i) {
                    progresso.getProgressBar().setMaximum(i);
                    cont = 1;
                }

                @Override
                public void setMensagem(String msg) {
                    progresso.atualizaLabelAcao(msg);
                }

                @Override
                public void atualizador() {
                    JProgressBar progressBar = progresso.getProgressBar();
                    progressBar.setValue(cont++);
                }
            };

            SwingWorker worker = new SwingWorker<Boolean, Void>() {

                @Override
                protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                    // Loads the movement data passed to the calculation together with the session,
                    // the listener and the selected record.
                    Map data = MovimentoEstoqueRN.getInstance().buscaMaiorMovimentoEstoqueRecalculoCusto();
                    return CalcularCustoMedioMensal.getInstance().calcular(Contexto.getInstance().getSessao(), listener, _custoMedioMensal, data);
                }

                @Override
                protected void done() {
                    try {
                        // get() returns the Boolean from doInBackground, or throws
                        // ExecutionException wrapping whatever doInBackground threw.
                        Boolean resultadoSucesso = get();
                        if (resultadoSucesso) {
                            MensagemSistema.showMensagemInformacao(TesteImpressao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                        } else {
                            // On a false result, shows a warning and opens a file under the
                            // application directory with the desktop handler, but only if that
                            // file exists.
                            MensagemSistema.showMensagemAtencao(TesteImpressao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("") + Util.newLine() + TesteImpressao.IIiiIiiiiIIii(""));
                            File file = new File(Util.getDiretorioAplicacao() + Util.fileSeparator + ExceptionHandler.IIiiIiiiiIIii(""));
                            if (file.exists()) {
                                Desktop.getDesktop().open(file);
                            }
                        }
                    } catch (InterruptedException | ExecutionException | IOException t) {
                        // A UnicoMensagemUsuarioException from the calculation arrives as the
                        // cause of the ExecutionException and is shown to the user. An
                        // InterruptedException or IOException normally has no such cause and goes
                        // to the else branch.
                        if (t.getCause() instanceof UnicoMensagemUsuarioException) {
                            UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) t.getCause());
                        }else{
                            // done() declares no checked exceptions, so UnicoException must be
                            // unchecked to be thrown from here.
                            throw new UnicoException(TesteImpressao.IIiiIiiiiIIii(""), t); 
                        }
                    }
                    // Hides the progress window and reloads the rows so the new situation of the
                    // record is shown.
                    progresso.setVisible(!true);
                    atualizaTabela();
                }
            };

            // The worker is started before the progress window is made visible.
            worker.execute();
            progresso.setVisible(true);
        } else {
            throw new UnicoMensagemUsuarioException(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        }

    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

    /**
     * Asks before creating a missing index. Only NO_OPTION returns false; any other answer starts
     * the build.
     */
    private boolean verificaIndice() {
        boolean ret = true;
        if (!SGBDManager.getInstance().existeIndice(PainelDePrecoMain.IIiiIiiiiIIii(""))) {
            int result;
            result = MensagemSistema.showMensagemPerguntaYESNO(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
            if (result == JOptionPane.NO_OPTION) {
                return false;
            }
            Dimension size = new Dimension(460, 83);
            // Unlike the calculation window, the first argument is false and the bar is
            // indeterminate, because index creation reports no steps.
            JanelaProgresso progresso = new JanelaProgresso(false, size, false);

            progresso.setFocusable(!true);
            progresso.getProgressBar().setStringPainted(!false);
            progresso.getProgressBar().setIndeterminate(true);
            progresso.setTitle(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

            SwingWorker worker = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws UnicoMensagemUsuarioException {
                    // The index is created inside its own transaction that is committed when
                    // criarIndice returns. The index name and its five column strings come from
                    // the static text methods.
                    ConnectionSql.inicioTransacao();
                    SGBDManager.getInstance().criarIndice(GerenciadorTarefas.IIiiIiiiiIIii(""), new Indice(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new String[] {
                            GerenciadorTarefas.IIiiIiiiiIIii(""),
                            ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                            GerenciadorTarefas.IIiiIiiiiIIii(""),
                            ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
                            GerenciadorTarefas.IIiiIiiiiIIii("") }));
                    ConnectionSql.commit();
                    return null;
                }

                @Override
                protected void done() {
                    // Only hides the window; a failure in doInBackground is not read back here
                    // because get() is never called.
                    progresso.setVisible(!true);
                }
            };
            // The worker runs in the background, so the method reaches its return without waiting
            // for the index to be built.
            worker.execute();
            progresso.setVisible(!false);

        }
        return ret;
    }

    /**
     * Runs once after construction. For each TipoEstoque, records are initialized only when the
     * filial is not yet initialized, while populaEmpresaRegistro runs for every stock type.
     */
    private void verificaInicializacaoCusto() {
        UnicoTransacao.beginTransaction();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            for (TipoEstoque est : TipoEstoque.values()) {
                if (!CustoMedioMensalRN.getInstance().isCustoMedioInicializado(Contexto.getInstance().getFilial(), est)) {
                    CustoMedioMensalRN.getInstance().verificaInicializacaoRegistroCustoMedio(Contexto.getInstance().getSessao(), est);
                }
                CustoMedioMensalRN.getInstance().populaEmpresaRegistro(Contexto.getInstance().getSessao(), est);
            }
            // Commit and table refresh happen only after every stock type has been processed
            // without an exception.
            UnicoTransacao.commit();
            atualizaTabela();
            this.setCursor(Cursor.getDefaultCursor());
        } catch (UnicoMensagemUsuarioException ume) {
            // The wait cursor is reset on both the success path and the error path, and the error
            // is passed to UnicoTratamentoExcecao.
            this.setCursor(Cursor.getDefaultCursor());
            UnicoTratamentoExcecao.tratarErro(ume);
        }

    }
}
