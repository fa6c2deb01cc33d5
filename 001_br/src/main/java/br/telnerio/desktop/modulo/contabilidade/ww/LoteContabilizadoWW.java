/*
 * Lists posted accounting lots for the accounting exercise chosen in a header combo, and offers
 * one action, a button also bound to F8, that calls LoteContabilizadoRN.descontabilizarLote on the
 * marked rows. The constructor builds the combo before the grid so that its default exercise feeds
 * the first grid query. Each later combo change replaces the grid's references and conditions and
 * reloads the table. The action collects the marked lots, which must all have origin 19, then asks
 * for confirmation. It then runs the call inside a SQL transaction on a SwingWorker while a
 * progress window is shown, and refreshes the table when the worker ends. Include, alter, delete
 * and audit are hidden and refused.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteContabilizadoItemRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.LoteContabilizadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.utils.SwingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class LoteContabilizadoWW extends JanelaTrabalharCom<LoteContabilizadoRN> {

    public static final long serialVersionUID = -6462266300256642076L;
    UnicoAutoCompletionComboBox comboExercicioContabil;
    private UnicoButton botaoAbrirLote;

    public LoteContabilizadoWW() {
        super(null, GerenciadorBackup.IIiiIiiiiIIii(""));
        // getComboExercicioContabil() is first called here, so the combo is created and given its
        // default before the grid controller is built from its current value.
        getTablePanel().setGridControler(LoteContabilizadoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), getComboExercicioContabil().getValorLong()));

        setColunaDescricao("");

        // The hidden buttons match podeAlterar, podeIncluir and podeExcluir, which all return
        // false, so the window only lists lots and runs the action.
        setBtnAlterarVisible(false);
        setBtnIncluirVisible(false);
        setBtnExcluirVisible(false);
        setBtnAuditoriaVisible(false);
        montaJanela();

        addComponenteCabecalho(new UnicoLabel(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getComboExercicioContabil());

        // The button and the F8 shortcut share the same action, so both reach descontabilizaLotes.
        addButtonAcao(getBotaoAbrirLote());
        configuraTeclaAtalho(KeyEvent.VK_F8, getBotaoAbrirLote().getActionPerformed());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction window gets this window's id, so it opens under the same
        // transaction id.
        return new LoteContabilizadoTransacao(getId(), GerenciadorBackup.IIiiIiiiiIIii(""));
    }

    public UnicoAutoCompletionComboBox getComboExercicioContabil() {
        // Created lazily and then reused, so the constructor and the item listener work on one
        // combo instance.
        if (comboExercicioContabil == null) {
            comboExercicioContabil = new UnicoAutoCompletionComboBox("", 903);
            comboExercicioContabil.setObrigatorio(true);
            // The listener supplies the combo's contents from ExercicioContabilRN when the combo
            // loads its items.
            comboExercicioContabil.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    return ExercicioContabilRN.getInstance().getSelectCombo(Contexto.getInstance().getSessao(), true);
                }
            });

            // Looks up the exercise for the current year and the company of the current branch. If
            // none exists, no default or value is set, and the first grid query uses whatever the
            // empty combo returns.
            ExercicioContabil exercicioContabil = ExercicioContabilRN.getInstance().buscaExercicioContabil(DataHoraFactory.getData().getYear(), Contexto.getInstance().getFilial().getIdEmpresa());
            if (exercicioContabil != null) {
                // Both are set: the default for when the combo is reset, and the value so the grid
                // starts filtered on this exercise.
                comboExercicioContabil.setValorDefault(exercicioContabil.getId());
                comboExercicioContabil.setValor(exercicioContabil.getId());
            }

            comboExercicioContabil.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    Long idExercicio = comboExercicioContabil.getValorLong();
                    // A null or zero id skips the refresh, so clearing the combo keeps the
                    // previous filter on screen.
                    if (!Util.longNullOuZero(idExercicio)) {
                        List<Referencia> referencias = new ArrayList<>();
                        referencias.add(new Referencia(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));

                        List<Condicao> condicoes = new ArrayList<>();
                        condicoes.add(new Condicao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Operador.IGUAL, idExercicio));

                        // New lists replace the previous references and conditions rather than
                        // adding to them, so only the exercise just chosen filters the grid.
                        getTablePanel().getGridControler().setReferencias(referencias);
                        getTablePanel().getGridControler().setCondicoes(condicoes);
                        getTablePanel().atualizaTabela(false);
                    }
                }
            });
        }

        return comboExercicioContabil;
    }

    public UnicoButton getBotaoAbrirLote() {
        if (botaoAbrirLote == null) {
            botaoAbrirLote = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR_SUBGRUPO);
            botaoAbrirLote.setNomeAcao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            botaoAbrirLote.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -7845591619360718408L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    descontabilizaLotes();
                }
            });
        }
        return botaoAbrirLote;
    }

    public void descontabilizaLotes() {
        // getLotesSelecionados has three outcomes: null after an error was shown, an empty list
        // when nothing usable was marked, or lots with their items loaded.
        List<LoteContabilizado> lotes = getLotesSelecionados();

        // null means an error has already been shown to the user
        if (lotes == null) {
            return;
        }

        // An empty list means no marked row matched a lot, so the user is warned and nothing runs.
        if ((lotes != null) && (lotes.size() == 0)) {
            MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            return;
        }

        // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so a YES answer passes this
        // test.
        if (MensagemSistema.showMensagemPerguntaYESNO(GerenciadorBackup.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")) == JOptionPane.OK_OPTION) {
            final JanelaProgresso progresso = new JanelaProgresso();
            progresso.setTitle(GerenciadorBackup.IIiiIiiiiIIii(""));

            // The call runs off the event thread so the progress window can stay on screen while
            // the database work happens.
            SwingWorker<Boolean, ?> worker = new SwingWorker<Boolean, Void>() {
                @Override
                public Boolean doInBackground() {
                    try {
                        // The transaction opens before the business call and is committed only
                        // after it returns normally.
                        ConnectionSql.inicioTransacao();
                        LoteContabilizadoRN.getInstance().descontabilizarLote(Contexto.getInstance().getSessao(), getLotesSelecionados());
                        ConnectionSql.commit();
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException uex) {
                        UnicoTratamentoExcecao.tratarErro(uex);
                    }

                    return true;
                }

                @Override
                protected void done() {
                    // done() runs after doInBackground ends by either path; it closes the progress
                    // window and reloads the grid, and it does not read the Boolean result.
                    super.done();
                    progresso.dispose();
                    atualizaTabela();
                }
            };

            // The worker is started before the progress window is shown, so it is already running
            // even if setVisible blocks the caller.
            worker.execute();
            progresso.setVisible(true);
        }
    }

    @SuppressWarnings("unchecked")
    public List<LoteContabilizado> getLotesSelecionados() {
        List<LinkedHashMap<String, Object>> linhas = getTablePanel().getLinhasMarcadas();
        List<LoteContabilizado> lotesSelecionados = new ArrayList<>();

        for (LinkedHashMap<String, Object> linha : linhas) {
            LoteContabilizado lote = LoteContabilizadoRN.getInstance().buscarPorId((Long) linha.get(""));

            if (lote != null) {
                // only lots of origin 19 can be selected
                if (lote.getOrigem() == 19) {
                    // Items are attached before the lot is added, so each returned lot carries its
                    // entries.
                    lote.setLancamentos(LoteContabilizadoItemRN.getInstance().buscaPorIdLote(lote.getId()));
                    lotesSelecionados.add(lote);
                } else {
                    MensagemSistema.showMensagemErro(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
                    return null;
                }
            }
        }

        return lotesSelecionados;
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return false;
    }

}
