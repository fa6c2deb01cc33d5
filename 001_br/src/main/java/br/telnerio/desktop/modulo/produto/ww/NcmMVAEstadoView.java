/*
 * Keeps an in-memory list of NcmMVAEstado rows for a caller, which loads it with setMvas and reads
 * it back with getMvas; nothing in this class saves it anywhere. Each row pairs an origin (Estado
 * or IncentivoFiscal) with a destination (Estado or IncentivoFiscal), plus a
 * ModalidadeDeterminacaoBcIcmsSt, two MVA percentages and a TipoEntidadeOperacaoFiscal id. Incluir
 * clears the form for a new row, Alterar copies the selected row into the form and remembers it in
 * ncmMva, and Gravar validates the form against the other rows, writes it into ncmMva and clears
 * the form. Focus listeners keep state and incentive mutually exclusive on each side, and the
 * modality combo enables or zeroes the percentage fields. Every component getter is lazy, so the
 * form, the table panel and the key shortcuts all share the same instances.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;
import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.commons.domain.regranegocio.TipoEntidadeOperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.TipoEntidadeOperacaoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.IncentivoFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmMVAEstadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The combos hold only ids; after each save, carregarNomesPojo copies the matching codes, names
 * and descriptions onto the row so the table can show them.
 */
public class NcmMVAEstadoView extends UnicoDialog
{
    private UnicoButton botaoIncluir;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoExcluir;
    private UnicoButton botaoGravar;

    UnicoAutoCompletionComboBox comboEstadoOrigem;
    UnicoAutoCompletionComboBox comboEstadoDestino;

    UnicoAutoCompletionComboBox comboIncentivoFiscalOrigem;
    UnicoAutoCompletionComboBox comboIncentivoFiscalDestino;

    private UnicoAutoCompletionComboBox comboTipoEntidade;

    UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsSt;

    private UnicoNumberField txtPercMva;
    private UnicoNumberField txtPercRedMva;

    private UnicoTable<NcmMVAEstado> table;
    /**
     * Row being edited. Null means the next Gravar appends a new row. It is set by alterarMva and
     * reset by limparCampos, which runs after every save and every delete.
     */
    private NcmMVAEstado ncmMva;

    public NcmMVAEstadoView()
    {
        super(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

        // F2, F3 and F4 on the content pane trigger the same actions as the Incluir, Alterar and
        // Excluir buttons, so these getters must return the button instances that are placed in
        // the table panel.
        Janela.configuraTeclaAtalho((JComponent) this.getContentPane(), KeyEvent.VK_F2, 0, this.getBotaoIncluir().getActionPerformed());
        Janela.configuraTeclaAtalho((JComponent) this.getContentPane(), KeyEvent.VK_F3, 0, this.getBotaoAlterar().getActionPerformed());
        Janela.configuraTeclaAtalho((JComponent) this.getContentPane(), KeyEvent.VK_F4, 0, this.getBotaoExcluir().getActionPerformed());
    }

    @Override
    protected JPanel criarContentPanel()
    {
        // Joins the entry form and the buttons-plus-table panel into one BorderLayout panel.
        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.add(getFormMva(), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        panel.add(getPanelTable(), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        return panel;
    }

    private List<UnicoTableModelTwoColuna> getColunasTable()
    {
        // A single renderer instance is shared by the sixth and seventh columns, the only two that
        // pass one.
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer();

        // Eight columns in display order. Each gets its header and field name from lookups, plus a
        // third constructor argument.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (100 & 0x7f)));
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (126 & 0x6f)));
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (110 & 0x75)));
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (126 & 0x6f)));
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (111 & 0x7e)));
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (125 & 0x66), bigDecimalCellRenderer));
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (110 & 0x75), bigDecimalCellRenderer));
        colunas.add(new UnicoTableModelTwoColuna(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (6079 & 0x68d6)));
        return colunas;
    }

    private UnicoTable<NcmMVAEstado> getTable()
    {
        // Built on first use and reused afterwards, so setMvas, getMvas and the row actions all
        // work on the same table and data source.
        if (table == null)
        {
            table = new UnicoTable<NcmMVAEstado>(getColunasTable());
            table.setPreferredScrollableViewportSize(new Dimension((3966 & 0x73f1), (0x54fb & 0x2bfe)));
        }
        return table;
    }

    private UnicoTableBotoesPanel getPanelTable()
    {
        // Unlike the other getters, this one builds a new panel on each call; the shown code
        // requests it only once, from criarContentPanel.
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setLarguraPadraoBotao((87 & 0x6e));
        panel.setAlturaPadraoBotao((114 & 0x3f));

        panel.addBotao(getBotaoIncluir());
        panel.addBotao(getBotaoAlterar());
        panel.addBotao(getBotaoExcluir());

        // The buttons are added before the table is attached; their listeners read the table's
        // selected row when clicked.
        panel.setTable(getTable());
        return panel;
    }

    private UnicoFormPanel getFormMva()
    {
        // The fields are laid out in this order: origin state, origin incentive, destination
        // state, destination incentive, modality, the two percentages, entity type. The focus
        // listeners below jump between some of them explicitly instead of following this order.
        UnicoForm formTributos = new UnicoForm();
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboEstadoOrigem(), (127 & 15), ((3 ^ 3) != 0), ((3 & 5) != 0));
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboIncentivoFiscalOrigem(), (127 & 30), ((5 >> 3) != 0), ((5 >> 2) != 0));
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboEstadoDestino(), (0x2f & 0x5f), ((3 >> 2) != 0), ((3 >> 1) != 0));
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboIncentivoFiscalDestino(), (127 & 30), ((3 >> 2) != 0), ((3 >> 1) != 0));
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboModalidadeBcIcmsSt(), (0x3e & 0x5f), ((5 >> 3) != 0), (-(-1) != 0));
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtPercMva(), (127 & 15), ((3 >> 2) != 0), ((3 >> 2) != 0));
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getTxtPercRedMva(), (127 & 15), ((3 >> 2) != 0), ((3 & 5) != 0));
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getComboTipoEntidade(), (0x3e & 0x5f), ((5 >> 3) != 0), ((5 >> 3) != 0));
        // Gravar sits in the form, not in the table panel, because it commits what is typed rather
        // than acting on a selected row.
        formTributos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), "", getBotaoGravar(), (0x2f & 0x5f), ((3 ^ 3) != 0), ((3 & 5) != 0));

        UnicoFormPanel formPanelTributos = new UnicoFormPanel();
        formPanelTributos.add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), formTributos, (-(-1) != 0));
        // Packed only after all nine components have been added.
        formPanelTributos.packAllForms();

        return formPanelTributos;
    }

    public void setMvas(List<NcmMVAEstado> mvas)
    {
        // Replaces the whole data source and repaints the table. The form and ncmMva are left as
        // they are.
        getTable().setFonteDados(mvas);
        getTable().fireTableDataChanged();
    }

    public List<NcmMVAEstado> getMvas()
    {
        // Returns the current data source, which already includes every row saved with Gravar and
        // removed with Excluir.
        return getTable().getFonteDados();
    }

    final UnicoNumberField getTxtPercMva()
    {
        if (txtPercMva == null)
        {
            txtPercMva = new UnicoNumberField("", ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        }
        return txtPercMva;
    }

    final UnicoNumberField getTxtPercRedMva()
    {
        if (txtPercRedMva == null)
        {
            txtPercRedMva = new UnicoNumberField("", ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
        }
        return txtPercRedMva;
    }

    final UnicoAutoCompletionComboBox getComboEstadoOrigem()
    {
        if (comboEstadoOrigem == null)
        {
            comboEstadoOrigem = new UnicoAutoCompletionComboBox(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), (90 & 0x35));
            comboEstadoOrigem.setRegraNegocio(EstadoRN.getInstance());
            // The listener sits on the editor component, so it runs when the user leaves the
            // typing area of the combo.
            comboEstadoOrigem.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusLost(FocusEvent evt)
                {
                    // An origin state is chosen (non-null, non-zero id): the origin incentive is
                    // cleared and disabled, and focus skips straight to the destination state. For
                    // example, picking a state with id 35 leaves the incentive null and greyed
                    // out.
                    if (!Util.longNullOuZero(comboEstadoOrigem.getValorLong()))
                    {
                        getComboIncentivoFiscalOrigem().setValor(null);
                        getComboIncentivoFiscalOrigem().setEnabled((3 & 4) != 0);
                        getComboEstadoDestino().requestFocus();
                    }
                    else
                    {
                        // No origin state: the origin incentive becomes available and gets focus,
                        // so the user is steered to fill one of the two.
                        getComboIncentivoFiscalOrigem().setEnabled((3 & 5) != 0);
                        getComboIncentivoFiscalOrigem().requestFocus();
                    }
                }
            });
        }
        return comboEstadoOrigem;
    }

    final UnicoAutoCompletionComboBox getComboEstadoDestino()
    {
        if (comboEstadoDestino == null)
        {
            comboEstadoDestino = new UnicoAutoCompletionComboBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (53 & 0x5a));
            comboEstadoDestino.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoDestino.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusLost(FocusEvent evt)
                {
                    // Same rule for the destination side. When a state is chosen, focus jumps past
                    // the destination incentive to the modality combo.
                    if (!Util.longNullOuZero(comboEstadoDestino.getValorLong()))
                    {
                        getComboIncentivoFiscalDestino().setValor(null);
                        getComboIncentivoFiscalDestino().setEnabled((3 >> 2) != 0);
                        getComboModalidadeBcIcmsSt().requestFocus();
                    }
                    else
                    {
                        getComboIncentivoFiscalDestino().setEnabled((5 >> 2) != 0);
                        getComboIncentivoFiscalDestino().requestFocus();
                    }
                }
            });
        }
        return comboEstadoDestino;
    }

    final UnicoAutoCompletionComboBox getComboIncentivoFiscalOrigem()
    {
        if (comboIncentivoFiscalOrigem == null)
        {
            comboIncentivoFiscalOrigem = new UnicoAutoCompletionComboBox(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), (0xde9 & 0x72f7));
            comboIncentivoFiscalOrigem.setRegraNegocio(IncentivoFiscalRN.getInstance());
            comboIncentivoFiscalOrigem.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusLost(FocusEvent evt)
                {
                    // The mirror rule. A chosen origin incentive clears and disables the origin
                    // state. Focus is not moved here, so normal traversal continues.
                    if (!Util.longNullOuZero(comboIncentivoFiscalOrigem.getValorLong()))
                    {
                        getComboEstadoOrigem().setValor(null);
                        getComboEstadoOrigem().setEnabled((3 & 4) != 0);
                    }
                    else
                    {
                        // Clearing the incentive makes the origin state editable again.
                        getComboEstadoOrigem().setEnabled((3 & 5) != 0);
                    }
                }
            });
        }
        return comboIncentivoFiscalOrigem;
    }

    final UnicoAutoCompletionComboBox getComboIncentivoFiscalDestino()
    {
        if (comboIncentivoFiscalDestino == null)
        {
            comboIncentivoFiscalDestino = new UnicoAutoCompletionComboBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (0x77f1 & 0x8ef));
            comboIncentivoFiscalDestino.setRegraNegocio(IncentivoFiscalRN.getInstance());
            comboIncentivoFiscalDestino.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusLost(FocusEvent evt)
                {
                    // A chosen destination incentive clears and disables the destination state; an
                    // empty one enables it again.
                    if (!Util.longNullOuZero(comboIncentivoFiscalDestino.getValorLong()))
                    {
                        getComboEstadoDestino().setValor(null);
                        getComboEstadoDestino().setEnabled((3 ^ 3) != 0);
                    }
                    else
                    {
                        getComboEstadoDestino().setEnabled(((2 ^ 3) != 0));
                    }
                }
            });
        }
        return comboIncentivoFiscalDestino;
    }

    final UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsSt()
    {
        if (comboModalidadeBcIcmsSt == null)
        {
            comboModalidadeBcIcmsSt = new UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt>(ModalidadeDeterminacaoBcIcmsSt.class, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            comboModalidadeBcIcmsSt.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    // The event's item is ignored. The combo's current value alone decides the
                    // result, so every event for one change ends in the same state.
                    ModalidadeDeterminacaoBcIcmsSt modalidade = comboModalidadeBcIcmsSt.getValor();
                    // Null, NENHUMA and MARGEM_VALOR_AGREGADO allow both percentages. PAUTA_VALOR
                    // and CARGA_TRIBUTARIA_MEDIA allow only the MVA percentage. Any other modality
                    // allows neither.
                    boolean margemValorEnabled = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidade) || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(modalidade) || modalidade == null;
                    boolean percMvaEnabled = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(modalidade) || ModalidadeDeterminacaoBcIcmsSt.CARGA_TRIBUTARIA_MEDIA.equals(modalidade);

                    getTxtPercMva().setEnabled(margemValorEnabled || percMvaEnabled);
                    getTxtPercRedMva().setEnabled(margemValorEnabled);

                    // For example, switching to PAUTA_VALOR disables the reduction field and sets
                    // it to zero, while the MVA percentage keeps its value.
                    if (!margemValorEnabled)
                    {
                        getTxtPercRedMva().setValor(BigDecimal.ZERO);
                    }
                    // Only when both flags are false is the MVA percentage zeroed too, so disabled
                    // fields never keep a stale value that Gravar would copy into the row.
                    if (!margemValorEnabled && !percMvaEnabled)
                    {
                        getTxtPercMva().setValor(BigDecimal.ZERO);
                    }
                }
            });
        }
        return comboModalidadeBcIcmsSt;
    }

    public UnicoAutoCompletionComboBox getComboTipoEntidade()
    {
        if (comboTipoEntidade == null)
        {
            // This combo has no focus listener, and Gravar does not require a value;
            // carregarNomesPojo treats a null or zero id as "no entity type".
            comboTipoEntidade = new UnicoAutoCompletionComboBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), (0x35be & 0x4fdf));
            comboTipoEntidade.setRegraNegocio(TipoEntidadeOperacaoFiscalRN.getInstance());
        }
        return comboTipoEntidade;
    }

    private UnicoButton getBotaoIncluir()
    {
        if (botaoIncluir == null)
        {
            botaoIncluir = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluir.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    // Incluir only resets the form and ncmMva; the row is created when Gravar is
                    // pressed.
                    limparCampos();
                }
            });
        }
        return botaoIncluir;
    }

    private UnicoButton getBotaoAlterar()
    {
        if (botaoAlterar == null)
        {
            botaoAlterar = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    // Loads the selected row into the form for editing.
                    alterarMva();
                }
            });
        }
        return botaoAlterar;
    }

    private UnicoButton getBotaoExcluir()
    {
        if (botaoExcluir == null)
        {
            botaoExcluir = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    // Removes the selected row from the list.
                    excluirMva();
                }
            });
        }
        return botaoExcluir;
    }

    private UnicoButton getBotaoGravar()
    {
        if (botaoGravar == null)
        {
            botaoGravar = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravar.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    // Validates the form and writes it into a new row or into the row being
                    // edited.
                    gravarMva();
                }
            });
        }
        return botaoGravar;
    }

    private void limparCampos()
    {
        // Dropping the reference makes the next Gravar append a new row instead of overwriting the
        // last one edited.
        ncmMva = null;
        getComboEstadoOrigem().setValor(null);
        // Both states and both incentives are re-enabled, because the focus listeners may have
        // disabled one side of either pair.
        getComboEstadoOrigem().setEnabled((-(-1) != 0));
        getComboEstadoDestino().setValor(null);
        getComboEstadoDestino().setEnabled((3 & 5) != 0);

        getComboIncentivoFiscalOrigem().setValor(null);
        getComboIncentivoFiscalDestino().setValor(null);
        getComboIncentivoFiscalOrigem().setEnabled((5 >> 2) != 0);
        getComboIncentivoFiscalDestino().setEnabled((-(-1) != 0));

        // Setting the modality to null makes its item listener, if it fires, enable both
        // percentage fields, matching the null case there.
        getComboModalidadeBcIcmsSt().setValor(null);
        getComboTipoEntidade().setValor(null);

        getTxtPercMva().setValor(null);
        getTxtPercRedMva().setValor(null);
        // Focus returns to the first field so a new entry can start right away.
        getComboEstadoOrigem().requestFocus();
    }

    private void alterarMva()
    {
        // getSelectedRow gives -1 when nothing is selected, so the test below accepts only an
        // index of 0 or more. Otherwise the method does nothing.
        int linha = getTable().getSelectedRow();
        if (linha > (-4 >> 2))
        {
            // The table's row index is used directly as the index into the data source list.
            ncmMva = getTable().getFonteDados().get(linha);
            // The stored ids are pushed into the combos. Their enabled flags are not recomputed
            // here; that happens only when the focus listeners run.
            getComboEstadoOrigem().setValor(ncmMva.getIdEstadoOrigem());
            getComboEstadoDestino().setValor(ncmMva.getIdEstadoDestino());
            getComboIncentivoFiscalOrigem().setValor(ncmMva.getIdIncentivoFiscalOrigem());
            getComboIncentivoFiscalDestino().setValor(ncmMva.getIdIncentivoFiscalDestino());
            getComboModalidadeBcIcmsSt().setValor(ncmMva.getModalidadeBcIcmsSt());
            getTxtPercMva().setValor(ncmMva.getPercMva());
            getTxtPercRedMva().setValor(ncmMva.getPercRedMva());
            getComboTipoEntidade().setValor(ncmMva.getIdTipoEntidade());
            getComboEstadoOrigem().requestFocus();
        }
    }

    private void excluirMva()
    {
        // Same selection check as in alterarMva; with no selection nothing is removed.
        int linha = getTable().getSelectedRow();
        if (linha > (-4 >> 2))
        {
            getTable().getFonteDados().remove(linha);
            // The table is refreshed before the form is reset. limparCampos also drops ncmMva, so
            // a later Gravar cannot write into the row just removed.
            getTable().fireTableDataChanged();
            limparCampos();
        }
    }

    private void gravarMva()
    {
        // Each side needs a state or an incentive. For example, origin state null and origin
        // incentive 0 both count as empty, so a warning is shown and focus goes to the origin
        // state.
        if (Util.longNullOuZero(getComboEstadoOrigem().getValorLong()) && Util.longNullOuZero(getComboIncentivoFiscalOrigem().getValorLong()))
        {
            MensagemSistema.showMensagemAtencao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            getComboEstadoOrigem().requestFocus();
            return;
        }
        // The same check for the destination side, with focus sent to the destination state.
        if (Util.longNullOuZero(getComboEstadoDestino().getValorLong()) && Util.longNullOuZero(getComboIncentivoFiscalDestino().getValorLong()))
        {
            MensagemSistema.showMensagemAtencao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
            getComboEstadoDestino().requestFocus();
            return;
        }

        // Every existing row is checked against the values in the form by
        // NcmMVAEstadoRN.validarMvaEstado, which reports a conflict by throwing
        // UnicoMensagemUsuarioException.
        for (NcmMVAEstado mva : getTable().getFonteDados())
        {
            // The row being edited (matched with equals) is skipped so it is not compared with
            // itself. When adding a new row, every row is checked.
            if (ncmMva == null || !ncmMva.equals(mva))
            {
                try
                {
                    NcmMVAEstadoRN.getInstance().validarMvaEstado(mva,
                            getComboEstadoOrigem().getValorLong(), getComboIncentivoFiscalOrigem().getValorLong(),
                            getComboEstadoDestino().getValorLong(), getComboIncentivoFiscalDestino().getValorLong(),
                            getComboTipoEntidade().getValorLong());
                }
                catch (UnicoMensagemUsuarioException e)
                {
                    // The first conflict shows its message and stops the save; nothing has been
                    // written to any row yet.
                    MensagemSistema.showMensagemAtencao(e.getCodigoErro(), e.getMensagemSemCodigoDeErro());
                    return;
                }
            }
        }

        // A new row is appended before its fields are filled; the table only repaints at the end
        // of the method.
        if (ncmMva == null)
        {
            ncmMva = new NcmMVAEstado();

            getTable().getFonteDados().add(ncmMva);
        }

        // Copies every form value onto the row, including nulls and the zeros forced by the
        // modality listener.
        ncmMva.setIdEstadoOrigem(getComboEstadoOrigem().getValorLong());
        ncmMva.setIdEstadoDestino(getComboEstadoDestino().getValorLong());
        ncmMva.setIdIncentivoFiscalOrigem(getComboIncentivoFiscalOrigem().getValorLong());
        ncmMva.setIdIncentivoFiscalDestino(getComboIncentivoFiscalDestino().getValorLong());
        ncmMva.setModalidadeBcIcmsSt(getComboModalidadeBcIcmsSt().getValor());
        ncmMva.setPercMva(getTxtPercMva().getValor());
        ncmMva.setPercRedMva(getTxtPercRedMva().getValor());
        ncmMva.setIdTipoEntidade(getComboTipoEntidade().getValorLong());
        // Must run before limparCampos, because limparCampos sets ncmMva to null and
        // carregarNomesPojo would then fill in nothing.
        carregarNomesPojo();
        limparCampos();
        getTable().fireTableDataChanged();
    }

    private void carregarNomesPojo()
    {
        // Looks up each id through its business-rule singleton and copies the code, name or
        // description onto the row.
        if (ncmMva != null)
        {
            Long idEstadoOrigem = ncmMva.getIdEstadoOrigem();
            Long idEstadoDestino = ncmMva.getIdEstadoDestino();
            Long idIncentivoFiscalOrigem = ncmMva.getIdIncentivoFiscalOrigem();
            Long idIncentivoFiscalDestino = ncmMva.getIdIncentivoFiscalDestino();
            Long idTipoEntidade = ncmMva.getIdTipoEntidade();

            Estado estadoOrigem;
            // A lookup is made only for a non-null id. If the id is null or nothing is found, the
            // row's existing code is left as it was.
            if (idEstadoOrigem != null)
            {
                if ((estadoOrigem = EstadoRN.getInstance().buscarPorId(idEstadoOrigem)) != null)
                {
                    ncmMva.setCodigoEstadoOrigem(estadoOrigem.getCodigo());
                }
            }
            Estado estadoDestino;
            if (idEstadoDestino != null)
            {
                if ((estadoDestino = EstadoRN.getInstance().buscarPorId(idEstadoDestino)) != null)
                {
                    ncmMva.setCodigoEstadoDestino(estadoDestino.getCodigo());
                }
            }
            IncentivoFiscal incentivoFiscalOrigem;
            if (idIncentivoFiscalOrigem != null)
            {
                if ((incentivoFiscalOrigem = IncentivoFiscalRN.getInstance().buscarPorId(idIncentivoFiscalOrigem)) != null)
                {
                    ncmMva.setNomeIncentivoFiscalOrigem(incentivoFiscalOrigem.getNome());
                }
            }
            IncentivoFiscal incentivoFiscalDestino;
            if (idIncentivoFiscalDestino != null)
            {
                if ((incentivoFiscalDestino = IncentivoFiscalRN.getInstance().buscarPorId(idIncentivoFiscalDestino)) != null)
                {
                    ncmMva.setNomeIncentivoFiscalDestino(incentivoFiscalDestino.getNome());
                }
            }
            TipoEntidadeOperacaoFiscal entidadeOperacaoFiscal;
            // The entity type alone also treats zero as empty, and it is the only field that is
            // reset, to an empty description, when there is no id.
            if (!Util.longNullOuZero(idTipoEntidade))
            {
                if ((entidadeOperacaoFiscal = TipoEntidadeOperacaoFiscalCommonRN.getInstance().buscarPorId(idTipoEntidade)) != null)
                {
                    ncmMva.setDescricaoTipoEntidade(entidadeOperacaoFiscal.getDescricao());
                }
            }
            else
            {
                ncmMva.setDescricaoTipoEntidade("");
            }
        }
    }
}
