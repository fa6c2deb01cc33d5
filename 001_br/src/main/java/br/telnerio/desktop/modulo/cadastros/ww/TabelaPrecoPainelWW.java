/*
 * Shows a tree table of price-table panel entries and lets the user add a top-level entry, add a
 * child entry, edit an entry or delete one. The constructor installs a tree controller from
 * TabelaPrecoPainelRN for the current session, builds the window, and registers four lazily built
 * buttons bound to F2 through F5. Each button, and a double click on a row when the window is not
 * in prompt mode, calls addGrupo, addSubGrupo, alterarGrupo or excluirGrupo. These read the
 * selected row's id, load the record through hierarquiaRN, open the shared editing view or a
 * yes/no question, and refresh the table only after the user confirms. Any
 * UnicoMensagemUsuarioException from these actions is passed to UnicoTratamentoExcecao.tratarErro.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainel;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoPainelRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTreeTrabalharCom;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

public class TabelaPrecoPainelWW extends JanelaTreeTrabalharCom {

    private UnicoButton botaoIncluirGrupo;
    private UnicoButton botaoIncluirSubGrupo;
    private UnicoButton botaoAlterarGrupo;
    private UnicoButton botaoExcluirGrupo;
    /**
     * Editing form shared by the add and edit actions. getView creates it on demand, and both add
     * actions set this field to null first so each insert starts from a new form.
     */
    private TabelaPrecoPainelView view;
    /**
     * Marked transient so the business-rule object stays out of the window's serialized state;
     * excluirGrupo reaches the same class again through getInstance.
     */
    private transient TabelaPrecoPainelRN hierarquiaRN = TabelaPrecoPainelRN.getInstance();

    public TabelaPrecoPainelWW() {
        super(null, TemaCorUtil.IIiiIiiiiIIii(""));
        getTreeTablePanel().setTreeControler(hierarquiaRN.getTreeController(Contexto.getInstance().getSessao()));
        montaJanela();
        setComponenteDefault(getTreeTablePanel().getFilterField());
        // Each getter creates its button on first call and returns that same instance afterwards,
        // so the shortcut key and addButtonAcao act on one button.
        configuraTeclaAtalho(KeyEvent.VK_F2, getBotaoIncluirGrupo().getActionPerformed());
        addButtonAcao(getBotaoIncluirGrupo());
        configuraTeclaAtalho(KeyEvent.VK_F3, getBotaoIncluirSubGrupo().getActionPerformed());
        addButtonAcao(getBotaoIncluirSubGrupo());
        configuraTeclaAtalho(KeyEvent.VK_F4, getBotaoAlterarGrupo().getActionPerformed());
        addButtonAcao(getBotaoAlterarGrupo());
        configuraTeclaAtalho(KeyEvent.VK_F5, getBotaoExcluirGrupo().getActionPerformed());
        addButtonAcao(getBotaoExcluirGrupo());
    }

    @Override
    protected void montaJanela() {
        super.montaJanela();
        // The listener is attached to the tree table itself, so only clicks on the table reach it.
        getTreeTablePanel().getTreeTable().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(final MouseEvent event) {
                if (!isModoPrompt()) {
                    // double click edits the selected row
                    if (event.getClickCount() == 2) {
                        try {
                            alterarGrupo();
                        } catch (UnicoMensagemUsuarioException umue) {
                            // Restores the default cursor before reporting the error; the button
                            // handlers report errors without touching the cursor.
                            setCursor(Cursor.getDefaultCursor());
                            UnicoTratamentoExcecao.tratarErro(umue);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the edit button once and attaches its listener once; every later call returns the
     * stored instance.
     */
    public UnicoButton getBotaoAlterarGrupo() {
        if (botaoAlterarGrupo == null) {
            botaoAlterarGrupo = new UnicoButton(
                    DicaDoDia.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarGrupo.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
            botaoAlterarGrupo.setText(DicaDoDia.IIiiIiiiiIIii(""));
            botaoAlterarGrupo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        alterarGrupo();
                    } catch (UnicoMensagemUsuarioException umue) {
                        UnicoTratamentoExcecao.tratarErro(umue);
                    }
                }
            });
        }
        return botaoAlterarGrupo;
    }

    public UnicoButton getBotaoExcluirGrupo() {
        if (botaoExcluirGrupo == null) {
            botaoExcluirGrupo = new UnicoButton(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluirGrupo.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
            botaoExcluirGrupo.setText(TemaCorUtil.IIiiIiiiiIIii(""));
            botaoExcluirGrupo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        excluirGrupo();
                    } catch (UnicoMensagemUsuarioException umue) {
                        UnicoTratamentoExcecao.tratarErro(umue);
                    }
                }
            });
        }
        return botaoExcluirGrupo;
    }

    public UnicoButton getBotaoIncluirSubGrupo() {
        if (botaoIncluirSubGrupo == null) {
            botaoIncluirSubGrupo = new UnicoButton(
                    DicaDoDia.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR_SUBGRUPO);
            botaoIncluirSubGrupo.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
            botaoIncluirSubGrupo.setText(DicaDoDia.IIiiIiiiiIIii(""));
            botaoIncluirSubGrupo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        addSubGrupo();
                    } catch (UnicoMensagemUsuarioException umue) {
                        UnicoTratamentoExcecao.tratarErro(umue);
                    }
                }
            });
        }
        return botaoIncluirSubGrupo;
    }

    public UnicoButton getBotaoIncluirGrupo() {
        if (botaoIncluirGrupo == null) {
            botaoIncluirGrupo = new UnicoButton(
                    TemaCorUtil.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirGrupo.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
            botaoIncluirGrupo.setText(TemaCorUtil.IIiiIiiiiIIii(""));
            botaoIncluirGrupo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        addGrupo();
                    } catch (UnicoMensagemUsuarioException umue) {
                        UnicoTratamentoExcecao.tratarErro(umue);
                    }
                }
            });
        }
        return botaoIncluirGrupo;
    }

    /**
     * A null first argument means no parent entry and a null second argument means no record to
     * edit, so the form creates a top-level entry. The table is refreshed only when the view
     * reports isOk.
     */
    final void addGrupo() throws UnicoMensagemUsuarioException {
        view = null;
        getView().setObjeto(null, null);
        if (getView().isOk()) {
            atualizaTabela();
        }
    }

    /**
     * Does nothing when no row is selected. The selected entry is loaded by its id, and if it is
     * at the second level the user gets an informational message and no form opens, so no child
     * can be added beneath it.
     */
    final void addSubGrupo() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            TabelaPrecoPainel tabelaPainel = hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
            if (tabelaPainel.isSegundoNivel()) {
                MensagemSistema.showMensagemInformacao(
                        DicaDoDia.IIiiIiiiiIIii(""),
                        TemaCorUtil.IIiiIiiiiIIii(""));
                return;
            }
            view = null;
            // Passing the loaded entry as the first argument opens a new form for a child of that
            // entry.
            getView().setObjeto(tabelaPainel, null);
            if (getView().isOk()) {
                atualizaTabela();
            }
        }
    }

    /**
     * Unlike the add actions, this keeps the cached view and loads the existing record through the
     * second argument of setObjeto.
     */
    final void alterarGrupo() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            TabelaPrecoPainel tabelaPainel = hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
            getView().setObjeto(null, tabelaPainel);
            if (getView().isOk()) {
                atualizaTabela();
            }
        }
    }

    final void excluirGrupo() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            TabelaPrecoPainel tabelaPainel = hierarquiaRN.buscarPorId(getValorFromLinhaSelecionadaLong(""));
            int msg = 0;
            // The wording of the confirmation depends on whether the entry has children, and both
            // versions include the entry's name. Only YES_OPTION goes on to delete; any other
            // answer leaves the data unchanged.
            if (TabelaPrecoPainelRN.getInstance().isHierarquiaPossuiFilhos(tabelaPainel.getCodigo())) {
                msg = MensagemSistema.showMensagemPerguntaYESNO(
                        DicaDoDia.IIiiIiiiiIIii(""),
                        TemaCorUtil.IIiiIiiiiIIii("") + tabelaPainel.getNome() + DicaDoDia.IIiiIiiiiIIii(""));
            } else {
                msg = MensagemSistema.showMensagemPerguntaYESNO(
                        TemaCorUtil.IIiiIiiiiIIii(""),
                        DicaDoDia.IIiiIiiiiIIii("") + tabelaPainel.getNome() + TemaCorUtil.IIiiIiiiiIIii(""));
            }
            if (msg == JOptionPane.YES_OPTION) {
                // Deletion runs inside an explicit transaction that is started, used by excluir
                // with the current session, then committed. If excluir throws, the commit and the
                // refresh are skipped and the exception goes to the button's handler.
                ConnectionSql.inicioTransacao();
                hierarquiaRN.excluir(tabelaPainel, Contexto.getInstance().getSessao());
                ConnectionSql.commit();
                atualizaTabela();
            }
        }
    }

    /**
     * Creates a TabelaPrecoPainelView on first use and returns it as the wider HierarquiaView type
     * that the actions need.
     */
    public HierarquiaView getView() {
        if (view == null) {
            view = new TabelaPrecoPainelView();
        }
        return view;
    }
}
