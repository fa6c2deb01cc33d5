/*
 * Lets the operator edit the observations attached to one bill item, which is either a
 * ContaClienteItem or a ContaClienteItemCombinacao. The constructor builds the layout, loads the
 * item's stored observations into the table and fills the combo with suggestions. Those
 * suggestions come from the product's group and its parent group, or from the full list while the
 * checkbox is ticked. Adding and removing only change the table model's list, and nothing is
 * written until confirm. Confirm re-reads the stored list, compares it with the table's rows,
 * saves the differences and assigns the rows to the item. Both confirm and cancel hide the dialog.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.EvlarixCheckbox;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.View.TentarNovamente;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.GrupoObservacao;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.regranegocio.GrupoObservacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemObs;
import evlarix.regranegocio.ContaClienteItemObsRN;

public class JanelaObservacaoItemEvlarix extends Dialog {

    /**
     * The model's data list of this table is the list that addObs, delObs and the confirm action
     * read and change.
     */
    EvlarixTable<ContaClienteItemObs> table;
    /**
     * Suggestion combo shared by the constructor's listeners, addObs, mostrarTeclado and the
     * loading methods. Its selected or typed value is what addObs turns into a new row.
     */
    ComboBox comboObs;

    /**
     * Item onde as observações estão sendo recuperadas/gravadas.
     */
    private AbstractPojo item;

    public JanelaObservacaoItemEvlarix(final PdvControl controle, AbstractPojo item) {
        super(controle.getFrame(), "");

        this.item = item;
        List<UnicoTableModelTwoColuna> values = new ArrayList<>();
        values.add(new UnicoTableModelTwoColuna(TentarNovamente.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), new EvlarixWordWrapCellRenderer()));

        UnicoTableModelTwo modelo = new UnicoTableModelTwo<Cep>(values) {

            @SuppressWarnings("unchecked")
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                // 5 >> 3 is 0, so this returns false for every cell. Rows change only through
                // addObs and delObs, never by editing in place.
                return 5 >> 3 != 0;
            }
        };

        table = new EvlarixTable<>(modelo);
        table.setSelectionMode(2 & 5);

        /* Criação dos componentes do rodapé */
        BotaoEvlarix btnTeclado = new BotaoEvlarix("");
        {
            btnTeclado.setIcon(EvdeMexImagem.TECLADO.getImgIcon());
            btnTeclado.addActionListener((ActionEvent e) -> {
                mostrarTeclado();
            });
            // The keyboard button is shown only when the PDV reports the virtual keyboard as
            // enabled.
            btnTeclado.setVisible(PdvControl.getPdvControl().isTecladoVirtualHabilitado());
        } // Fim de btnTeclado.

        BotaoEvlarix btnConfirmar = new BotaoEvlarix(TentarNovamente.IIiiIiiIIiIi(""));
        BotaoEvlarix btnCancelar = new BotaoEvlarix(SelfServiceController.IIiiIiiIIiIi(""));

        JPanel painelConfirmar = new JPanel();
        {
            painelConfirmar.setLayout(new FlowLayout(2 ^ 3));
            painelConfirmar.add(btnConfirmar);
            painelConfirmar.add(btnCancelar);
        } // Fim de painelConfirmar.

        JPanel painelRodape = new JPanel();
        {
            final int TAMANHO = 3 >> 2;
            painelRodape.setBorder(BorderFactory.createEmptyBorder(0x4f & 0x3a, TAMANHO, TAMANHO, TAMANHO));
            painelRodape.setLayout(new BorderLayout());
            painelRodape.add(btnTeclado, TentarNovamente.IIiiIiiIIiIi(""));
            painelRodape.add(painelConfirmar, SelfServiceController.IIiiIiiIIiIi(""));
        } // Fim de painelRodape.
        /* Fim de criação dos componentes do rodapé */

        /* Criação dos componentes do cabeçalho */
        BotaoEvlarix btnAdicionarObs = new BotaoEvlarix(TentarNovamente.IIiiIiiIIiIi(""));
        {
            btnAdicionarObs.setFocusable((2 ^ 3) != 0);
            btnAdicionarObs.setPreferredSize(new Dimension(0x3d & 0x6a, 0x5f & 0x36));
        } // Fim de btnAdicionarObs.

        BotaoEvlarix btnRemoverObs = new BotaoEvlarix(SelfServiceController.IIiiIiiIIiIi(""));
        {
            btnRemoverObs.setPreferredSize(new Dimension(0x6f & 0x38, 0x17 & 0x7e));
        } // Fim de btnRemoverObs.

        comboObs = new ComboBox(3 >> 2 != 0, 3 >> 2 != 0, (2 ^ 3) != 0);
        {
            comboObs.setPreferredSize(new Dimension(0x10b9 & 0x6fff, 0x36 & 0x5f));
            ((JTextComponent) comboObs.getEditor().getEditorComponent()).addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    // The listener sits on the combo's editor component, so keys typed into its
                    // text field are caught. Typed text can then be added without a click.
                    if (e.getKeyCode() == (0x7e & 0xb)) { // Enter
                        addObs();
                    }
                }
            });
        } // Fim de comboObs

        // Initial suggestions come from the item's product group and its parent group.
        carregarObservacoesDoGrupo(comboObs, item);

        EvlarixCheckbox checkExibirTodas = new EvlarixCheckbox(TentarNovamente.IIiiIiiIIiIi(""));
        {
            checkExibirTodas.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Both branches below only append, so the combo is emptied first. Without
                    // this, toggling would pile up suggestions from both sources.
                    comboObs.removeAllItems();
                    if (checkExibirTodas.isSelected()) {
                        List<Observacao> lista = ObservacaoRN.getInstance().buscarListaGourmet();
                        for (Observacao observacao : lista) {
                            comboObs.addItem(observacao.getDescricao());
                        }
                    } else {
                        carregarObservacoesDoGrupo(comboObs, item);
                    }
                }
            });
        } // Fim de checkExibirTodas.

        JPanel painelCheckbox = new JPanel();
        {
            painelCheckbox.setLayout(new FlowLayout(2 & 5));
            painelCheckbox.setOpaque((3 & 4) != 0);
            painelCheckbox.add(checkExibirTodas);
        } // Fim de painelCheckbox.

        JPanel painelCombo = new JPanel();
        {
            painelCombo.setLayout(new FlowLayout(3 & 4));
            painelCombo.setOpaque((2 & 5) != 0);
            painelCombo.add(comboObs);
            painelCombo.add(btnAdicionarObs);
            painelCombo.add(btnRemoverObs);
        } // Fim de painelCombo.

        JPanel painelCabecalho = new JPanel();
        {
            final int TAMANHO = 3 ^ 3;
            painelCabecalho.setBorder(BorderFactory.createEmptyBorder(TAMANHO, TAMANHO, -(-5), 3 ^ 3));
            painelCabecalho.setLayout(new BoxLayout(painelCabecalho, -(-1)));
            painelCabecalho.setOpaque(TAMANHO != 0);
            painelCabecalho.add(painelCheckbox);
            painelCabecalho.add(painelCombo);
        } // Fim de painelCabecalho.
        /* Fim de criação dos componentes do cabeçalho */

        /* Criação do painel principal */
        JPanel painelPrincipal = new JPanel();
        {
            painelPrincipal.setOpaque((2 & 5) != 0);
            final int TAMANHO = -(-5);
            painelPrincipal.setBorder(BorderFactory.createEmptyBorder(-(-5), TAMANHO, TAMANHO, TAMANHO));
            painelPrincipal.setLayout(new BorderLayout());
            painelPrincipal.add(painelCabecalho, SelfServiceController.IIiiIiiIIiIi(""));
            painelPrincipal.add(table.getPanelWithScroll(), TentarNovamente.IIiiIiiIIiIi(""));
            painelPrincipal.add(painelRodape, SelfServiceController.IIiiIiiIIiIi(""));
        } // Fim de painelPrincipal.
        /* Fim de criação do painel principal */

        add(painelPrincipal);
        setLocationRelativeTo(null);
        setSize(new Dimension(0x2ff5 & 0x51fe, 0x619e & 0x1ff1));
        // The dialog is centred on the frame after setSize because placement uses the current
        // size. The earlier call with null is superseded by this one.
        setLocationRelativeTo(controle.getFrame());
        desabilitaMenuFiscal();
        setDefaultCloseOperation(-(-1));
        setTitle(TentarNovamente.IIiiIiiIIiIi(""));

        setHabilitaESC(3 >> 2 != 0);

        // This is the first read of the stored observations. Confirm reads them again to compare
        // against the edited rows.
        popularTabela(table, item);

        btnAdicionarObs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addObs();
            }
        });

        btnRemoverObs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                delObs();
            }
        });

        ActionListener actionConfirmar = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Stays null when the item is of neither supported kind.
                List<ContaClienteItemObs> obsListaBD = null;
                List<ContaClienteItemObs> obsTabela = table.getModelo().getFonteDados();
                if (item instanceof ContaClienteItem) {
                    obsListaBD = ContaClienteItemObsRN.getInstance().buscarPorItem(item.getId());
                } else if (item instanceof ContaClienteItemCombinacao) {
                    obsListaBD = ContaClienteItemObsRN.getInstance().buscarPorItemCombinacao(item.getId());
                }
                try {
                    // Stored and table rows are compared and saved with the controller's session.
                    // The item only receives the new list if this call succeeds, because an
                    // exception skips setObservacoesItem.
                    ContaClienteItemObsRN.getInstance().compararGravarLista(obsListaBD, obsTabela, controle.getSessao());
                    setObservacoesItem(item, obsTabela);
                } catch (UnicoMensagemUsuarioException ex) {
                    // After the message is shown, the dialog still closes below, so the edits are
                    // not assigned to the item.
                    controle.exibeMensagem(ex);
                }

                // Ao confirmar, as observações são aplicadas e então a janela é fechada.
                JanelaObservacaoItemEvlarix.this.setVisible(5 >> 3 != 0);
            } // Fim de actionPerformed
        }; // Fim de actionConfirmar.
        btnConfirmar.addActionListener(actionConfirmar);

        ActionListener actionCancelar = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                JanelaObservacaoItemEvlarix.this.setVisible(5 >> 3 != 0);
            }
        };
        btnCancelar.addActionListener(actionCancelar);

        // These keystrokes run the same listeners as the Cancelar and Confirmar buttons, so the
        // dialog can be closed or confirmed from the keyboard.
        getRootPane().registerKeyboardAction(actionCancelar, KeyStroke.getKeyStroke(0x7b & 0x1f, 3 & 4), -(-2));
        getRootPane().registerKeyboardAction(actionConfirmar, KeyStroke.getKeyStroke(0x7f & 0x79, 5 >> 3), 1 ^ 3);

        // Focus is requested through the event queue so the request runs after the constructor
        // returns.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                comboObs.requestFocus();
            }
        });

    } // Fim do construtor.

    /**
     * The combo is focused first so it is the focused component when the virtual keyboard opens.
     * The keyboard is placed using the combo's position on screen.
     */
    private void mostrarTeclado() {
        comboObs.requestFocus();
        TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(-(-1) != 0,
                (3 & 4) != 0,
                (3 & 4) != 0, comboObs.getLocationOnScreen(), 0x3f & 0x68);
    } // Fim de mostrarTeclado.

    /**
     * Builds one row from the combo's current value: String.valueOf turns the selection into text,
     * which Util.substringSePossivel receives with a fixed limit. setIdItem then links the row to
     * the item. A null selection adds nothing, and repeated values are not checked. The row only
     * enters the table's list and is saved on confirm.
     */
    final void addObs() {
        if (comboObs.getSelectedItem() == null) {
            return;
        }
        ContaClienteItemObs obs = new ContaClienteItemObs();
        obs.setObs(Util.substringSePossivel(String.valueOf(comboObs.getSelectedItem()), 0x2dff & 0x52ff));
        setIdItem(item, obs);
        table.getModelo().getFonteDados().add(obs);
        table.fireTableDataChanged();
    }

    private void delObs() {
        // getSelectedRow yields -1 when nothing is selected, which the range check rejects, so
        // nothing is removed then.
        int sel = table.getSelectedRow();
        if (sel >= 0 && sel < table.getModelo().getRowCount()) {
            table.getModelo().remove(sel);
            table.fireTableDataChanged();
        }
    } // Fim de delObs.

    /**
     * Popula o combo de observações a partir das observações do grupo do produto vindo tanto do
     * grupo do PAI quanto do FILHO.
     *
     * @param combo O combo a ser preenchido.
     * @param item o item com informações sobre o produto.
     */
    final void carregarObservacoesDoGrupo(JComboBox combo, AbstractPojo item) {

        // A null code means the item is of neither supported kind, and the combo is left as it is.
        String codigo = getCodigoProduto(item);
        if (codigo == null) {
            return;
        }
        GrupoProdutoEvlarix gpro = GrupoProdutoMgr.get().getGrupoDoProduto(codigo);
        if (gpro == null) {
            return;
        }
        // The product's own group is loaded first and its parent's after, so child suggestions
        // come before parent ones. Neither step clears comboObs, so a caller that reloads must
        // empty it beforehand, as the checkbox listener does.
        carregarObservacoesPorIdGrupo(gpro.getId());

        // Only one parent level is read, so observations of groups above the parent are not
        // loaded.
        GrupoProdutoEvlarix pai = GrupoProdutoEvlarixRN.getInstance().getGrupoPaiPorId(gpro.getId());
        if (pai == null) {
            return;
        }

        carregarObservacoesPorIdGrupo(pai.getId());
    } // Fim de carregarObservacoesDoGrupo.

    /**
     * Appends into the comboObs field the observation text of each entry linked to the group id,
     * keeping whatever is already listed.
     */
    private void carregarObservacoesPorIdGrupo(Long id) {
        List<GrupoObservacao> lista = GrupoObservacaoRN.getInstance().buscarPorIdGrupo(id);
        for (GrupoObservacao gropro : lista) {
            comboObs.addItem(gropro.getObservacao());
        }

    } // Fim de carregarObservacoesPorIdGrupo.

    /**
     * Returns null for any other kind of item, and carregarObservacoesDoGrupo then loads no
     * suggestions.
     */
    private static String getCodigoProduto(AbstractPojo item) {
        if (item instanceof ContaClienteItem) {
            return ((ContaClienteItem) item).getCodigoProduto();
        }

        if (item instanceof ContaClienteItemCombinacao) {
            return ((ContaClienteItemCombinacao) item).getCodigoProduto();
        }

        return null;
    } // Fim de getCodigoProduto.

    /**
     * Assigns the list to whichever of the two item kinds was passed. Any other kind is left
     * untouched.
     */
    static void setObservacoesItem(AbstractPojo item, List<ContaClienteItemObs> lista) {
        if (item instanceof ContaClienteItem) {
            ((ContaClienteItem) item).setObservacoes(lista);
            return;
        }

        if (item instanceof ContaClienteItemCombinacao) {
            ((ContaClienteItemCombinacao) item).setObservacoes(lista);
        }
    } // Fim de setObservacoesItem.

    /**
     * A plain item's id goes to setIdItem and a combination's id to setIdItemCombinacao, so each
     * new row points to one owner kind. Other kinds leave both ids unset.
     */
    private static void setIdItem(AbstractPojo item, ContaClienteItemObs obs) {
        if (item instanceof ContaClienteItem) {
            obs.setIdItem(item.getId());
            return;
        }

        if (item instanceof ContaClienteItemCombinacao) {
            obs.setIdItemCombinacao(item.getId());
        }
    } // Fim de setIdItem.

    /**
     * Replaces the model's rows with those stored for the item. For any other kind the model keeps
     * its current rows, and the refresh is fired either way.
     */
    private void popularTabela(EvlarixTable tabela, AbstractPojo item) {

        if (item instanceof ContaClienteItem) {
            tabela.getModelo().setFonteDados(ContaClienteItemObsRN.getInstance().buscarPorItem(item.getId()));
        } else if (item instanceof ContaClienteItemCombinacao) {
            tabela.getModelo().setFonteDados(ContaClienteItemObsRN.getInstance().buscarPorItemCombinacao(item.getId()));
        }
        tabela.fireTableDataChanged();
    }

} // Fim da classe JanelaObservacaoItemEvlarix.
