/*
 * A Swing window that shows a company's chart of accounts as a tree table for one accounting year
 * (exercise) and lets the user include, alter, delete, import and copy accounts. The exercise
 * comes either from an external lookup or from a combo box at the top, depending on branch
 * property 497. Each time the exercise changes, a new tree controller is built for it and the
 * table is reloaded. Include, alter and delete each open a ContaContabilTransacao document, and
 * that document's save or close callback reloads the table. Before any of these opens, the
 * exercise's configuration is checked for the account level involved.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ConfiguracaoContabilidadeRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilReferencialRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.SaldoContabilRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTreeTrabalharCom;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Holds its buttons, header panel and exercise combo in fields that are built lazily by their
 * getters, so each widget is created once and the same instance is returned on every later call.
 */
public class ContaContabilHierarquiaWW extends JanelaTreeTrabalharCom {
    private UnicoButton botaoIncluirNovaConta;
    private UnicoButton botaoTransferenciaSaldo;
    private UnicoButton botaoExcluirConta;
    private UnicoButton botaoAlterarConta;
    private UnicoButton botaoVisualizarLancamentos;
    private UnicoButton botaoImportarPlanoContasReferencial;
    private UnicoButton botaoImportarPlanoContasContabilidade;
    private UnicoButton botaoImportarPlanoContasSpedContabil;
    private UnicoSplitButton botaoOutrasOpcoes;
    /**
     * Package-private and filled lazily; the anonymous subclass and listeners created in its
     * getter all refer back to this field rather than to a local variable.
     */
    UnicoAutoCompletionComboBox comboExercicioContabil;
    private JPanel panelTopo;
    private JLabel labelExercicio;
    private UnicoButton botaoOrcamento;

    /**
     * The tree controller must be set before montaJanela, because the controller is built from the
     * exercise read here. When property 497 is off, that read already creates the combo box
     * through getExercicioContabil.
     */
    public ContaContabilHierarquiaWW(String nome, String nomeCompleto) {
        super(nome, nomeCompleto);
        // May be null when no exercise is selected or found; the tree controller receives it as it
        // is.
        ExercicioContabil exercicio = getExercicioContabil();
        getTreeTablePanel().setTreeControler(ContaContabilRN.getInstance().getTreeControler(Contexto.getInstance().getSessao(),
                exercicio));
        montaJanela();
        // The exercise combo header is shown only when property 497 is off. When it is on, the
        // exercise comes from the external lookup in getExercicioContabil instead.
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497)) {
            addComponenteCabecalho(getPanelTopo());
        }
        addButtonAcao(getBotaoIncluirNovaConta());
        addButtonAcao(getBotaoAlterarConta());
        addButtonAcao(getBotaoExcluirConta());
        // Both import buttons are added only if at least one of the three listed functionalities
        // is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL)
                || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_CONTA_CONTABIL)) {
            addButtonAcao(getBotaoImportarPlanoContasContabilidade());
            addButtonAcao(getBotaoImportarPlanoContasSpedContabil());
        }
        // F2, F3 and F4 run the same actions as the include, alter and delete buttons.
        configuraTeclaAtalho(KeyEvent.VK_F2, getBotaoIncluirNovaConta().getActionPerformed());
        configuraTeclaAtalho(KeyEvent.VK_F3, getBotaoAlterarConta().getActionPerformed());
        configuraTeclaAtalho(KeyEvent.VK_F4, getBotaoExcluirConta().getActionPerformed());
    }

    /**
     * Rebuilds the tree controller for the exercise currently chosen and reloads the table. It
     * runs after the combo selection changes, after the two plan imports close, and after a plan
     * copy.
     */
    final void atualizarDados() {
        ExercicioContabil exercicio = getExercicioContabil();
        getTreeTablePanel().setTreeControler(ContaContabilRN.getInstance().getTreeControler(Contexto.getInstance().getSessao(),
                exercicio));
        atualizaTabela();
    }
    
    /**
     * Builds the exercise combo once. The initial value is the exercise for the current year of
     * the branch's company, and the selection listener is attached only afterwards, so that
     * initial value does not trigger atualizarDados.
     */
    public UnicoAutoCompletionComboBox getComboExercicioContabil() {
        if (comboExercicioContabil == null) {
            // A Long value makes the combo reload its item list before the value is applied. That
            // way the id being selected is present in a list built for the right company.
            comboExercicioContabil = new UnicoAutoCompletionComboBox("", 903) {
                @Override
                public void setValor(Object valor) {
                    // Non-Long values, including null, skip the reload and go straight to the
                    // superclass setter.
                    if ((valor != null) && (valor instanceof Long)) {
                        comboExercicioContabil.atualizaDados();
                    }
                    super.setValor(valor);
                }
            };
            // Chooses the list source on each reload. If the current value resolves to an
            // exercise, the list holds exercises of that exercise's company; otherwise it holds
            // the exercises for the session.
            comboExercicioContabil.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    // A null or zero id counts as no selection, so no lookup is made and the
                    // session-based list is used.
                    Long idEX = comboExercicioContabil.getValorLong();
                    ExercicioContabil exercicio = null;
                    if(!Util.longNullOuZero(idEX)) {
                        exercicio = ExercicioContabilRN.getInstance().buscarPorId(idEX);
                    }
                    
                    if(exercicio != null) {
                        return ExercicioContabilRN.getInstance().getSelectCombo(true, exercicio.getIdEmpresa());                        
                    }
                    return ExercicioContabilRN.getInstance().getSelectCombo(Contexto.getInstance().getSessao(), true);
                }
            });
            // The year comes from DataHoraFactory's current date, and the company from the current
            // branch; if no exercise matches, the combo starts empty.
            ExercicioContabil exercicioContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(
                            DataHoraFactory.getData().getYear(),
                            Contexto.getInstance().getFilial().getIdEmpresa());

            if (exercicioContabil != null) {
                comboExercicioContabil.setValor(exercicioContabil.getId());
            }
            // Only SELECTED events reload; the DESELECTED event that Swing sends for the previous
            // item is ignored, so one change causes one reload.
            comboExercicioContabil.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent arg0) {
                    if (arg0.getStateChange() == ItemEvent.SELECTED) {
                        atualizarDados();
                    }

                }
            });
        }
        
        return comboExercicioContabil;
    }

    /**
     * A left-aligned row with the exercise label followed by the combo; the constructor adds it
     * only when property 497 is off.
     */
    public JPanel getPanelTopo() {
        if (panelTopo == null) {
            panelTopo = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panelTopo.add(getLabelExercicio());
            panelTopo.add(getComboExercicioContabil());
        }
        return panelTopo;
    }

    public JLabel getLabelExercicio() {
        if (labelExercicio == null) {
            String nome = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
            labelExercicio = new JLabel(nome);
        }
        return labelExercicio;
    }

    /**
     * Returns the exercise that the window works on, or null. With property 497 on, it asks the
     * external lookup using the session and the branch's company, and reports a user-message error
     * instead of throwing it. Otherwise it loads the combo's id, where a null or zero id gives
     * null.
     */
    public ExercicioContabil getExercicioContabil() {
        ExercicioContabil exercicioContabil = null;
        // On this branch a lookup failure is handled here, so callers just see null.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497)) {
            try {
                exercicioContabil = ExercicioContabilRN.getInstance().buscaExercioContabilidadeExterna(Contexto.getInstance().getSessao(),
                                Contexto.getInstance().getFilial().getIdEmpresa());
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        } else {
            // Calling getComboExercicioContabil here may create the combo as a side effect.
            if (!Util.longNullOuZero(getComboExercicioContabil().getValorLong())) {
                exercicioContabil = ExercicioContabilRN.getInstance().buscarPorId(getComboExercicioContabil().getValorLong());
            }
        }
        return exercicioContabil;
    }

    /**
     * Reloads the selected row's account by the id read from its row value; it returns null when
     * no row is selected.
     */
    public ContaContabil getContaSelecionada() {
        if (isLinhaSelecionada()) {
            ContaContabil conta = ContaContabilRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
            return conta;
        }
        return null;
    }

    /**
     * Include button; UnicoMensagemUsuarioException from incluirNovaConta is shown to the user
     * through the exception handler rather than propagated out of the event.
     */
    public UnicoButton getBotaoIncluirNovaConta() {
        if (botaoIncluirNovaConta == null) {
            String nome = VendasDAO.IIiiIiiiiIIii("");
            String toolTip = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
            botaoIncluirNovaConta = new UnicoButton(nome, toolTip, IconesFactory.Botoes.INCLUIR);
            botaoIncluirNovaConta.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            // The same action runs from F2 through getActionPerformed, as set up in the
            // constructor.
            botaoIncluirNovaConta.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -4728215266813041279L;

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        incluirNovaConta();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoIncluirNovaConta;
    }

    /**
     * Split button whose menu holds the balance transfer and referential plan import buttons;
     * getting it builds both of those buttons too.
     */
    public UnicoSplitButton getBotaoOutrasOpcoes() {
        if (botaoOutrasOpcoes == null) {
            botaoOutrasOpcoes = new UnicoSplitButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            botaoOutrasOpcoes.setToolTipText(VendasDAO.IIiiIiiiiIIii(""));
            botaoOutrasOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
            botaoOutrasOpcoes.add(getBotaoTransferenciaSaldo());
            botaoOutrasOpcoes.add(getBotaoImportarPlanoContasReferencial());
        }
        return botaoOutrasOpcoes;
    }

    /**
     * Button for importing a referential chart of accounts from a text file chosen by the user;
     * errors from importar are shown through the exception handler.
     */
    public UnicoButton getBotaoImportarPlanoContasReferencial() {
        if (botaoImportarPlanoContasReferencial == null) {
            String nome = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
            String tipTool = "";
            botaoImportarPlanoContasReferencial = new UnicoButton(nome, tipTool, IconesFactory.Botoes.IMPORTAR);
            botaoImportarPlanoContasReferencial.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            botaoImportarPlanoContasReferencial.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 912347939471888899L;

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        importar();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoImportarPlanoContasReferencial;
    }
    
    /**
     * Shows a progress window while a SwingWorker asks for a file, reads all of its lines and
     * passes them to ContaContabilReferencialRN.importaPlanoContas for the session.
     */
    final void importar() throws UnicoMensagemUsuarioException {
        // The progress window is disposed in done(), which runs whether the background work
        // returns normally or throws.
        final JanelaProgresso progress = new JanelaProgresso();
        progress.setTitle(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        ( new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() {
                BufferedReader file = null;
                try {
                    JFileChooser f = new JFileChooser();
                    f.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    f.setDialogType(JFileChooser.OPEN_DIALOG);
                    f.setCurrentDirectory(new File(Util.getDiretorioUsuario()));
                    // Cancelling the dialog skips the whole import and returns true without
                    // touching any file.
                    int r = f.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal());
                    if (r == JFileChooser.APPROVE_OPTION) {
                        List<String> linhas = new ArrayList<String>();
                        File arquivo = new File(f.getSelectedFile().getPath());
                        // The chosen path is checked for existence before opening, so a missing
                        // file raises a user message that includes the path.
                        if (!arquivo.exists()) {
                            throw new UnicoMensagemUsuarioException(
                                    AtualizacaoBase.IIiiIiiiiIIii(""),
                                            ConfiguracaoVendas.IIiiIiiiiIIii("")+ f.getSelectedFile().getPath() + AtualizacaoBase.IIiiIiiiiIIii(""));
                        }
                        // The charset name comes from a ConfiguracaoVendas string, so the bytes
                        // are decoded with that charset rather than the platform default.
                        file = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), ConfiguracaoVendas.IIiiIiiiiIIii("")));
                        
                        // Reads line by line while the reader reports ready; the list keeps the
                        // file's line order for importaPlanoContas.
                        while (file.ready()) {
                            linhas.add(file.readLine());
                        }
                        // A file that yields no lines is rejected before any import call.
                        if (linhas.size() == 0) {
                            throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""),
                                    ConfiguracaoVendas.IIiiIiiiiIIii(""));
                        }
                        // Receives the raw lines; parsing and saving happen in
                        // ContaContabilReferencialRN.
                        ContaContabilReferencialRN.getInstance().importaPlanoContas(Contexto.getInstance().getSessao(), linhas);
                    }
                } catch (UnicoMensagemUsuarioException | IOException e) {
                    // Only an exception whose cause is a UnicoMensagemUsuarioException is shown as
                    // a user message. Any other caught exception, including ones with no cause, is
                    // wrapped in UnicoException and rethrown from the worker.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    } else {
                        throw new UnicoException(ConfiguracaoVendas.IIiiIiiiiIIii(""), e);
                    }
                } finally {
                    // The reader is closed only if it was opened; a failed close is rethrown as
                    // UnicoException.
                    if (file != null) {
                        try {
                            file.close();
                        } catch (IOException exc) {
                            throw new UnicoException(AtualizacaoBase.IIiiIiiiiIIii(""), exc);
                        }
                    }
                }
                return true;
            }

            // Runs when the worker ends, which closes the modal progress window and unblocks the
            // call to setVisible below.
            @Override
            protected void done() {
                super.done();
                progress.dispose();
            }

        }).execute();
        // Shown after execute so the worker is already running; the method returns only once
        // done() has disposed the window.
        progress.setVisible(true);
    }
    
    /**
     * Balance transfer button, built lazily; errors from transferenciaSaldo go to the exception
     * handler.
     */
    public UnicoButton getBotaoTransferenciaSaldo() {
        if (botaoTransferenciaSaldo == null) {
            String nome = VendasDAO.IIiiIiiiiIIii("");
            String toolTip = "";
            botaoTransferenciaSaldo = new UnicoButton(nome, toolTip, IconesFactory.Botoes.TRANSFERIR);
            botaoTransferenciaSaldo.setNomeAcao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            botaoTransferenciaSaldo.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 9168710174905103810L;

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        transferenciaSaldo();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoTransferenciaSaldo;
    }

    /**
     * Copies the current exercise's chart of accounts to a destination exercise chosen in
     * JanelaCopiarPlanoContas, then switches the window to the destination. Nothing happens if the
     * dialog is not confirmed. A warning is shown and the method stops if either exercise cannot
     * be loaded.
     */
    public void transferenciaSaldo() throws UnicoMensagemUsuarioException {
        // The dialog receives the id currently in this window's combo, which is the source
        // exercise.
        JanelaCopiarPlanoContas janela = new JanelaCopiarPlanoContas(getComboExercicioContabil()
                        .getValorLong(),
                VendasDAO.IIiiIiiiiIIii(""));
        janela.setVisible(true);
        if (janela.isOk()) {
            // The destination id comes from the dialog's own combo, not from this window's combo.
            ExercicioContabil contabilDestino = ExercicioContabilRN.getInstance().buscarPorId(janela.getComboExercicioContabil().getValorLong());

            if (contabilDestino == null) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
                return;
            }
            // The source is reloaded from the combo here, so a null or unknown id ends with a
            // warning instead of a failed copy.
            ExercicioContabil contabilAtual = ExercicioContabilRN.getInstance().buscarPorId(getComboExercicioContabil().getValorLong());
            if (contabilAtual == null) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
                return;
            }

            // For a closed source exercise the copy always runs, and the answer only sets the last
            // argument of copiaPlanoContas: true when the dialog returns 0, false otherwise.
            if (contabilAtual.isEncerrado()) {
                int r = MensagemSistema.showMensagemPerguntaYESNO(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")
                        + contabilAtual.getAno() + ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("") + contabilDestino.getAno()
                        + VendasDAO.IIiiIiiiiIIii(""));
                // The question's text includes both years, built from the source and destination
                // years.
                ContaContabilRN.getInstance().copiaPlanoContas(Contexto.getInstance().getSessao(), contabilAtual, contabilDestino, r == 0);
                MensagemSistema.showMensagemAtencao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                atualizaExercicio(contabilDestino);
                return;
            } else {
                // For a source that is not closed, the copy runs only if the answer is 0, and
                // always with false as the last argument.
                int r = MensagemSistema.showMensagemPerguntaYESNO(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")
                        + contabilAtual.getAno() + ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
                if (r == 0){
                    ContaContabilRN.getInstance().copiaPlanoContas(Contexto.getInstance().getSessao(), contabilAtual, contabilDestino, false);
                    MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
                    atualizaExercicio(contabilDestino);
                    return;
                }
            }
        }
    }

    /**
     * Selects the given exercise in the combo, or clears it on null, then rebuilds the tree.
     * atualizarDados is called directly as well, so the reload happens even if setting the value
     * fires no SELECTED event.
     */
    public void atualizaExercicio(ExercicioContabil contabilDestino) {
        if (contabilDestino != null) {
            getComboExercicioContabil().setValor(contabilDestino.getId());
        } else {
            getComboExercicioContabil().setValor(null);
        }
        atualizarDados();
    }

    /**
     * Alter button, also bound to F3; errors from alteraConta go to the exception handler.
     */
    public UnicoButton getBotaoAlterarConta() {
        if (botaoAlterarConta == null) {
            String nome = VendasDAO.IIiiIiiiiIIii("");
            String toolTip = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
            botaoAlterarConta = new UnicoButton(nome, toolTip, IconesFactory.Botoes.ALTERAR);
            botaoAlterarConta.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            botaoAlterarConta.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 8284018870886175030L;

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        alteraConta();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoAlterarConta;
    }

    /**
     * Delete button, also bound to F4; errors from excluirConta go to the exception handler.
     */
    public UnicoButton getBotaoExcluirConta() {
        if (botaoExcluirConta == null) {
            String nome = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
            String toolTip = VendasDAO.IIiiIiiiiIIii("");
            botaoExcluirConta = new UnicoButton(nome, toolTip, IconesFactory.Botoes.EXCLUIR);
            botaoExcluirConta.setNomeAcao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            botaoExcluirConta.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 5677069039669438033L;

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        excluirConta();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoExcluirConta;
    }

    /**
     * Opens the postings document for the selected account; with no selection the click does
     * nothing.
     */
    public UnicoButton getBotaoVisualizarLancamentos() {
        if (botaoVisualizarLancamentos == null) {
            String nome = VendasDAO.IIiiIiiiiIIii("");
            String toolTip = ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");
            botaoVisualizarLancamentos = new UnicoButton(nome, toolTip, IconesFactory.Botoes.DETALHAR);
            botaoVisualizarLancamentos.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            botaoVisualizarLancamentos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // getContaSelecionada is called twice here, so the account is read from the
                    // repository once for the check and once more for the document.
                    if (getContaSelecionada() == null) {
                        return;
                    }
                    try {
                        TrabalharComFrame.addDocument(new LoteContabilizadoItemWW(getContaSelecionada()));
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoVisualizarLancamentos;
    }

    /**
     * Opens a ContaContabilTransacao in mode 2 for the selected account and reloads the table when
     * that document closes. With no selection it does nothing.
     */
    public void excluirConta() throws UnicoMensagemUsuarioException {
        ContaContabil contaSelecionada = getContaSelecionada();
        ConfiguracaoContabilidade configuracao;
        if (contaSelecionada != null) {
            // Validates the configuration at the selected account's own level, and throws before
            // any document opens if the exercise or its configuration is missing.
            configuracao = validaConfiguracaoPorNivel(contaSelecionada.getNivelConta());

            // Passes the selected account's parent, loaded by getIdContaPai, together with the
            // account itself and the current exercise id. getExercicioContabil is called again
            // here, so under property 497 the external lookup runs once more.
            TrabalharComFrame.addDocument(new ContaContabilTransacao(2,
                            ContaContabilRN.getInstance().buscarPorId(contaSelecionada.getIdContaPai()), contaSelecionada, getExercicioContabil().getId(), configuracao))
                    .addDocumentComponentListener(new DocumentComponentAdapter() {
                        @Override
                        public void documentComponentClosed(DocumentComponentEvent componentEvent) {
                            super.documentComponentClosed(componentEvent);
                            atualizaTabela();
                        }
                    });
        }
    }

    /**
     * Opens a ContaContabilTransacao in mode 1 for the selected account. When it closes, the table
     * is reloaded and the account's data is replicated to its direct children inside a
     * transaction.
     */
    public void alteraConta() throws UnicoMensagemUsuarioException {
        ContaContabil contaSelecionada = getContaSelecionada();
        ConfiguracaoContabilidade configuracao;
        if (contaSelecionada != null) {
            configuracao = validaConfiguracaoPorNivel(contaSelecionada.getNivelConta());
            // Mode 1 gets the same arguments as the delete path: the parent account, the account,
            // the exercise id and the validated configuration.
            TrabalharComFrame.addDocument(new ContaContabilTransacao(1,
                            ContaContabilRN.getInstance().buscarPorId(contaSelecionada.getIdContaPai()), contaSelecionada, getExercicioContabil().getId(), configuracao))
                    .addDocumentComponentListener(new DocumentComponentAdapter() {
                        @Override
                        public void documentComponentClosed(DocumentComponentEvent componentEvent) {
                            // Replication uses contaSelecionada as captured before the document
                            // opened, and this account object is what replicaDados reads the id
                            // from.
                            atualizaTabela();
                            try {
                                // inicioTransacao opens the transaction before the replication and
                                // commit ends it; a UnicoMensagemUsuarioException thrown in
                                // between goes to the exception handler and the commit is skipped.
                                ConnectionSql.inicioTransacao();
                                replicaDados(contaSelecionada);
                                ConnectionSql.commit();
                            } catch (UnicoMensagemUsuarioException e) {
                                UnicoTratamentoExcecao.tratarErro(e);
                            }
                        }
                    });
        }
    }

    /**
     * Loads the direct children of contaRef by its id and passes them, along with the account, to
     * replicaDadosFilhos. A null or empty child list skips the call, so accounts without children
     * cause no write.
     */
    final void replicaDados(ContaContabil contaRef) throws UnicoMensagemUsuarioException {
        List<ContaContabil> filhos = null;
        filhos = ContaContabilRN.getInstance().buscaContaPorContaPai(contaRef.getId());
        if (!(Util.listNullOrEmpty(filhos))) {
            ContaContabilRN.getInstance().replicaDadosFilhos(Contexto.getInstance().getSessao(), contaRef, filhos);
        }
    }

    /**
     * Opens a ContaContabilTransacao in mode 0 to create a child of the selected account, or a
     * top-level account when nothing is selected. The table is reloaded after each successful
     * save.
     */
    public void incluirNovaConta() throws UnicoMensagemUsuarioException {
        final ContaContabil contaSelecionada = getContaSelecionada();
        // The new account's level is 1 with no selection, otherwise one more than the selected
        // level; for example, a selected level 2 account means level 3 is validated.
        int i = 1;
        if (contaSelecionada != null){
            i = contaSelecionada.getNivelConta() + 1;
        }
        ConfiguracaoContabilidade configuracao = validaConfiguracaoPorNivel(i);
        // The selected account, or null, is passed as the parent, and null as the account being
        // edited.
        TrabalharComFrame.addDocument(new ContaContabilTransacao(0, contaSelecionada, null,
                getExercicioContabil().getId(), configuracao) {
            @Override
            protected void depoisGravar() throws UnicoMensagemUsuarioException {
                super.depoisGravar();
                atualizaTabela();
            }
        });
    }

    /**
     * Returns the accounting configuration of the current exercise after checking that it can
     * handle level i. It throws a user message when there is no exercise or no configuration. With
     * property 635 on, it also throws when the configured size for that level is null or 0.
     */
    public ConfiguracaoContabilidade validaConfiguracaoPorNivel(int i) throws UnicoMensagemUsuarioException {
        // getExercicioContabil is evaluated again for the lookup below, so both calls must resolve
        // to the same exercise.
        if (getExercicioContabil() == null) {
            throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        }
        
        ConfiguracaoContabilidade configuracao = ConfiguracaoContabilidadeRN.getInstance().buscaConfiguracao(getExercicioContabil().getId());
        if (configuracao == null) {
            throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        }
        // The size is read by reflection from a property whose name is a fixed prefix followed by
        // the level number; for level 3, the name is that prefix with "3" appended. The value is
        // cast to Integer.
        Integer tamanho = (Integer) BeanUtil.get(configuracao, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("") + i, new Object[0]);
        // Without property 635, a missing or zero size is accepted and the configuration is
        // returned anyway.
        if((tamanho == null || tamanho == 0)
                && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 635)) {
                throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("") 
                                + i + VendasDAO.IIiiIiiiiIIii(""));
        }
        return configuracao;
    }
    
    /**
     * Budget button: opens JanelaContaContabilOrcamento for the selected account and saves the
     * SaldoContabil it returns.
     */
    public UnicoButton getBotaoOrcamento() {
        if (botaoOrcamento == null) {
            botaoOrcamento = new UnicoButton("", IconesFactory.CommandBarMenu.CONTACORRENTEMOVIMENTO);
            botaoOrcamento.setNomeAcao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            botaoOrcamento.setText(VendasDAO.IIiiIiiiiIIii(""));
            botaoOrcamento.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = 521554675874913338L;

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        if (getContaSelecionada() == null) {
                            return;
                        }
                        JanelaContaContabilOrcamento janela = new JanelaContaContabilOrcamento(getContaSelecionada());
                        janela.setVisible(true);
                        if (!janela.isOk()) {
                            return;
                        }
                        // The returned object is created when its id is null or 0, and updated
                        // otherwise.
                        SaldoContabil orcamento = janela.getObjeto();
                        if ((orcamento.getId() == null) || (orcamento.getId().equals(0L))) {
                            SaldoContabilRN.getInstance().incluir(orcamento, Contexto.getInstance().getSessao());
                        } else {
                            SaldoContabilRN.getInstance().alterar(orcamento, Contexto.getInstance().getSessao());
                        }
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoOrcamento;
    }

    /**
     * Asks for output options in a confirmation dialog and prints the plan only on OK (result 0);
     * the chosen options are then saved as preferences.
     */
    protected void imprimir() throws UnicoMensagemUsuarioException {
        try {
            SaidaImpressaoPanel panel = new SaidaImpressaoPanel(1);
            if (JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), panel,
                    ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == 0) {
                // The predefined cursor type evaluates to 3, which is AWT's wait cursor, and it
                // stays until the finally block restores the default cursor.
                setCursor(Cursor.getPredefinedCursor(-(-3)));
                imprimePlanoContas(panel);
                panel.gravarPreferencias();
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            // Runs after OK, Cancel or an error, so the wait cursor never outlives the method.
            setCursor(Cursor.getDefaultCursor());
        }
    }
    
    /**
     * Builds the report from the output type and delimiter chosen in the panel and the accounts
     * from getFonteDados, then shows it in JanelaRelatorio2.
     */
    private void imprimePlanoContas(SaidaImpressaoPanel panel) throws UnicoMensagemUsuarioException {
        JanelaRelatorio2.visualizar(ContaContabilRN.getInstance().imprimePlanoContas(
                new SaidaRelatorio(panel.getSaida(), panel.getDelimitador()), getFonteDados()));
    }

    /**
     * Returns one account per row of the tree table, in row order. Each id is read from the column
     * whose index the tree controller gives for the id column, and the account is then reloaded by
     * that id.
     */
    public List<ContaContabil> getFonteDados() {
        int indexId = getTreeTablePanel().getTreeControler().getIndexColunaSQL("");
        List<ContaContabil> contas = new ArrayList<ContaContabil>();
        Long id = null;
        ContaContabil conta = null;
        // Each row costs one buscarPorId call, and an id the lookup cannot find adds a null entry
        // in that position.
        for (int i = 0; i < getTreeTablePanel().getTreeTable().getRowCount(); i++) {
            id = (Long) getTreeTablePanel().getTreeTable().getValueAt(i, indexId);
            conta = ContaContabilRN.getInstance().buscarPorId(id);
            contas.add(conta);
        }
        return contas;
    }
    
    /**
     * Only analytic accounts can be picked from this window; with no selection the result is
     * false.
     */
    @Override
    protected boolean podeSelecionar() {
        ContaContabil conta = getContaSelecionada();
        if(conta != null){
            return conta.getTipoContaContabil().equals(TipoContaContabil.ANALITICA);
        }
        return false;
    }

    /**
     * Opens the accounting plan import document with false, and rebuilds the tree for the current
     * exercise when it closes. Errors on opening go to the exception handler.
     */
    public UnicoButton getBotaoImportarPlanoContasContabilidade() {
        if (botaoImportarPlanoContasContabilidade == null) {
            botaoImportarPlanoContasContabilidade = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), 
                    ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            botaoImportarPlanoContasContabilidade.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        TrabalharComFrame.addDocument(new ImportarContasContabilidadeTransacao(false)).addDocumentComponentListener(new DocumentComponentAdapter() {
                            @Override
                            public void documentComponentClosed(DocumentComponentEvent componentEvent) {
                                super.documentComponentClosed(componentEvent);
                                atualizarDados();
                            }
                        });
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoImportarPlanoContasContabilidade;
    }
    
    /**
     * Same flow as the other plan import, except that it passes true to
     * ImportarContasContabilidadeTransacao; closing the document also triggers atualizarDados.
     */
    public UnicoButton getBotaoImportarPlanoContasSpedContabil() {
        if (botaoImportarPlanoContasSpedContabil == null) {
            botaoImportarPlanoContasSpedContabil = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), 
                    ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            botaoImportarPlanoContasSpedContabil.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        TrabalharComFrame.addDocument(new ImportarContasContabilidadeTransacao(true)).addDocumentComponentListener(new DocumentComponentAdapter() {
                            @Override
                            public void documentComponentClosed(DocumentComponentEvent componentEvent) {
                                super.documentComponentClosed(componentEvent);
                                atualizarDados();
                            }
                        });
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoImportarPlanoContasSpedContabil;
    }
}
