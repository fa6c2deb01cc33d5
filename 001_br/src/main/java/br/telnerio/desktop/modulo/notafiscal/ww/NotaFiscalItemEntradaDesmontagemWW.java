/*
 * Lists note items for disassembly in a grid and lets the user turn selected items into
 * disassemblies. By default the grid shows only items that are not yet disassembled. The
 * constructor installs the grid controller from NotaFiscalItemDesmontagemRN, hides the standard
 * buttons, adds a filter header and three action buttons, and installs a renderer that colours the
 * status column. Both include buttons go through incluirDesmontagem, which either saves the
 * disassemblies at once inside its own SQL transaction or opens a DesmontagensTransacao document.
 * In the first case the grid is refreshed after the commit, in the second when that document
 * closes. The filter panel rebuilds the grid controller every time it is applied or cleared.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemDesmontagemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalReclassificacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.desmontagem.DesmontagensTransacao;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

public class NotaFiscalItemEntradaDesmontagemWW
        extends JanelaTrabalharCom<NotaFiscalReclassificacaoRN>
{
    public static final long serialVersionUID = 1L;

    private UnicoButton botaoIncluirDesmontagem;

    private UnicoButton botaoIncluirDesmontagemENotasFiscais;

    private UnicoButton botaoRastreabilidade;

    /**
     * Fixed at construction; it decides whether the branch selector is shown and whether its
     * selection is passed to the grid query.
     */
    private final boolean possuiFiltroFiliais;

    public NotaFiscalItemEntradaDesmontagemWW(final boolean possuiFiltroFiliais)
    {
        super(null, ControleFactory.IIiiIiiiiIIii(""));
        this.possuiFiltroFiliais = possuiFiltroFiliais;
        // The first grid has no branch list and only NAO_DESMONTADO items, matching the status
        // combo's starting value in createPanelFiltro.
        getTablePanel().setGridControler(
                NotaFiscalItemDesmontagemRN.getInstance().
                        getGridItensMestre(Contexto.getInstance().getSessao(), possuiFiltroFiliais,
                                null, StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO));
        // The generic include, delete, change, audit and view buttons are hidden, so this window
        // acts only through the buttons added below.
        getBtnIncluir().setVisible(false);
        getBtnExcluir().setVisible(false);
        getBtnAlterar().setVisible(false);
        getBtnAuditoria().setVisible(false);
        getBtnVisualizar().setVisible(false);
        montaJanela();
        getTablePanel().addComponenteCabecalho(createPanelFiltro());
        // Indices 0 and 1 put the two include buttons first; the tracking button is appended
        // without an index.
        addButtonAcao(getBotaoIncluirDesmontagem(), 0);
        addButtonAcao(getBotaoIncluirDesmontagemENotasFiscais(), 1);
        addButtonAcao(getBotaoRastreabilidade());

        final int indexColuna =
                getTable().getIndexColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        // The renderer is installed only when this column exists, and its index is captured once
        // and reused for every cell.
        if (indexColuna >= 0)
        {
            getTablePanel().setConfiguradorTableCellRenderer((component, row, column) ->
            {
                if (column == indexColuna)
                {
                    // The cell may hold the enum id or its description, so each status is matched
                    // both ways. DESMONTADO paints green, DESMONTADO_PARCIALMENTE yellow, and
                    // anything else, including a value that resolves to no status, blue.
                    final StatusDesmontagemNotaFiscalItem statusDesmontagemNotaFiscalItem =
                            EnumUtils.getPorId(StatusDesmontagemNotaFiscalItem.class,
                                    getTablePanel().getTable().getValueAt(row, indexColuna));

                    if (StatusDesmontagemNotaFiscalItem.DESMONTADO.equals(statusDesmontagemNotaFiscalItem) ||
                            StatusDesmontagemNotaFiscalItem.DESMONTADO.getDescricao()
                                    .equals(getTablePanel().getTable().getValueAt(row, indexColuna)))
                    {
                        component.setBackground(UnicoPaletaCor.GREEN.getCor());
                    }
                    else if (StatusDesmontagemNotaFiscalItem.DESMONTADO_PARCIALMENTE.equals(statusDesmontagemNotaFiscalItem) ||
                            StatusDesmontagemNotaFiscalItem.DESMONTADO_PARCIALMENTE.getDescricao()
                                    .equals(getTablePanel().getTable().getValueAt(row, indexColuna)))
                    {
                        component.setBackground(UnicoPaletaCor.YELLOW.getCor());
                    }
                    else
                    {
                        component.setBackground(UnicoPaletaCor.BLUE.getCor());
                    }
                }
                else
                {
                    // Every other column is painted white, so only the status column carries a
                    // colour.
                    component.setBackground(Color.WHITE);
                }
                // Both branches rescale the cell to the number of decimal places read from a
                // companion column of the same row, and the casts assume BigDecimal and Integer
                // values. With HALF_EVEN, 2.345 at 2 places becomes 2.34 because the tie goes to
                // the even digit, while 2.355 becomes 2.36.
                if (column == getTable().getIndexColuna(""))
                {
                    final BigDecimal bigDecimal = (BigDecimal) getTable().getValorPorIdColuna("", row);
                    final Integer casas = (Integer) getTable().getValorPorIdColuna(ControleFactory.IIiiIiiiiIIii(""), row);
                    getTable().setValueAt(bigDecimal.setScale(casas, RoundingMode.HALF_EVEN), row, column);
                }
                else if (column == getTable().getIndexColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")))
                {
                    final BigDecimal bigDecimal = (BigDecimal) getTable().getValorPorIdColuna(ControleFactory.IIiiIiiiiIIii(""), row);
                    final Integer casas = (Integer) getTable().getValorPorIdColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), row);
                    getTable().setValueAt(bigDecimal.setScale(casas, RoundingMode.HALF_EVEN), row, column);
                }
            });
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // The selected row is read at call time, so the opened note follows the current selection,
        // and it is always opened with type ENTRADA.
        return new NotaFiscalTransacao2(this.getId(),
                ControleFactory.IIiiIiiiiIIii("")
                        + getValorFromLinhaSelecionadaString(TecladoVirtualUnicoManager
                        .IIiiIiiiiIIii("")), TipoNotaFiscal.ENTRADA,
                false, false, null);
    }

    public UnicoButton getBotaoIncluirDesmontagem()
    {
        // The button is created only on the first call, so its listener and the F2 shortcut are
        // registered once however often the getter runs.
        if (botaoIncluirDesmontagem == null)
        {
            botaoIncluirDesmontagem = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirDesmontagem.addActionListener(evt ->
            {
                try
                {
                    // This button passes false and its sibling passes true; that flag is the only
                    // difference between the two actions.
                    incluirDesmontagem(false);
                }
                catch (final UnicoMensagemUsuarioException e)
                {
                    // Business errors meant for the user are shown through the common handler
                    // instead of escaping the Swing listener.
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_F2, botaoIncluirDesmontagem.getActionPerformed());
        }

        return botaoIncluirDesmontagem;
    }

    public UnicoButton getBotaoIncluirDesmontagemENotasFiscais()
    {
        if (botaoIncluirDesmontagemENotasFiscais == null)
        {
            botaoIncluirDesmontagemENotasFiscais = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirDesmontagemENotasFiscais.addActionListener(evt ->
            {
                try
                {
                    incluirDesmontagem(true);
                }
                catch (final UnicoMensagemUsuarioException e)
                {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
            // This uses the same key as the plain include button but with Ctrl held, so F2 and
            // Ctrl+F2 pick the two variants.
            configuraTeclaAtalho(KeyEvent.VK_F2, InputEvent.CTRL_DOWN_MASK, botaoIncluirDesmontagemENotasFiscais.getActionPerformed());
        }

        return botaoIncluirDesmontagemENotasFiscais;
    }

    public UnicoButton getBotaoRastreabilidade()
    {
        if (botaoRastreabilidade == null)
        {
            botaoRastreabilidade = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);
            botaoRastreabilidade.addActionListener(evt ->
            {
                final Long id = getValorFromLinhaSelecionadaLong("");
                // Nothing happens when the selected id is null or zero. Otherwise the row's model
                // value is resolved to a ModeloNotaFiscal and the tracking list for that model and
                // id opens in a new window.
                if (!Util.longNullOuZero(id))
                {
                    final List itensRastreabilidade = NotaFiscalItemDesmontagemRN.getInstance().
                            buscarListaRastreabilidade(EnumUtils.getPorId(ModeloNotaFiscal.class,
                                    getValorFromLinhaSelecionadaString(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))), id);
                    new JanelaRastreabilidade(itensRastreabilidade).setVisible(true);
                }
            });
        }

        return botaoRastreabilidade;
    }

    private void incluirDesmontagem(final boolean incluindoNotasFiscais) throws UnicoMensagemUsuarioException
    {
        final List notaFiscalItemList;
        // Branch property 1005 chooses the path. When it is false, disassemblies are generated and
        // saved at once; when it is true, they are generated with both flags false and handed to a
        // DesmontagensTransacao document.
        final boolean gerarDesmontagemAoConfirmar = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                1005);
        final List<Long> idsItensSelecionados = getIdsItensSelecionados();
        // An empty id list does nothing; getIdsItensSelecionados already falls back to the focused
        // row before this check.
        if (!Util.listNullOrEmpty(idsItensSelecionados))
        {
            notaFiscalItemList = NotaFiscalItemRN.getInstance().buscaItensPorIds(Util.lista2Array(Long.class, idsItensSelecionados));
            if (!gerarDesmontagemAoConfirmar) /*não abre transação desmontagens*/
            {
                // Generation runs between an explicit start and commit, and the grid is refreshed
                // only after the commit so it reads the stored result.
                ConnectionSql.inicioTransacao();
                DesmontagemRN.getInstance().gerarDesmontagensItens(Contexto.getInstance().getSessao(), notaFiscalItemList, true, incluindoNotasFiscais);
                ConnectionSql.commit();
                atualizaJanelaDesmontagensDepoisGravacao();
            }
            else
            {
                /*Abre uma nova transação de Desmontagens*/
                final List desmontagensGeradas =
                        DesmontagemRN.getInstance().gerarDesmontagensItens(Contexto.getInstance().getSessao(), notaFiscalItemList, false, false);

                final DesmontagensTransacao transacaoDesmontagem = new DesmontagensTransacao(getId(), desmontagensGeradas, incluindoNotasFiscais);
                // This reference is captured because inside the anonymous adapter below, this
                // refers to the adapter and not to the window.
                final NotaFiscalItemEntradaDesmontagemWW desmontagemWW = this;
                TrabalharComFrame.addDocument(transacaoDesmontagem).addDocumentComponentListener(new DocumentComponentAdapter()
                {
                    @Override
                    public void documentComponentClosed(final DocumentComponentEvent event)
                    {
                        super.documentComponentClosed(event);
                        // The grid is refreshed whenever the disassembly document closes, because
                        // the listener does not inspect the event to see how it was closed.
                        desmontagemWW.atualizaJanelaDesmontagensDepoisGravacao();
                    }
                });
            }
        }
    }

    private List<Long> getIdsItensSelecionados()
    {
        // Checked rows take priority; with none checked, the single selected row is used, so a
        // plain click is enough to act on one item.
        List<Long> idsItensSelecionados = getTablePanel().getIdsSelecionados("");
        if (Util.listNullOrEmpty(idsItensSelecionados))
        {
            idsItensSelecionados = Collections.singletonList(getValorFromLinhaSelecionadaLong(""));
        }

        return idsItensSelecionados;
    }

    private JPanel createPanelFiltro()
    {
        final JPanel panelFiltro = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final UnicoDateField dtInicial = new UnicoDateField(ControleFactory.IIiiIiiiiIIii(""));
        final UnicoDateField dtFinal = new UnicoDateField(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        final UnicoEnumComboBox<StatusDesmontagemNotaFiscalItem> combo = new UnicoEnumComboBox<>(StatusDesmontagemNotaFiscalItem.class, true,
                ControleFactory.IIiiIiiiiIIii(""));
        // The combo starts at NAO_DESMONTADO to match the grid installed by the constructor.
        combo.setSelectedItem(StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO);

        final UnicoFilialComboBox unicoFilialComboBox = new UnicoFilialComboBox(null, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, false);
        unicoFilialComboBox.setPreferredSize(new Dimension(300, 20));
        // All branches start selected.
        unicoFilialComboBox.selecionarTodos();

        final UnicoButton botaoFiltro = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.FILTRO);
        botaoFiltro.addActionListener(evt ->
        {
            final UnicoTablePanel tablePanel = getTablePanel();
            // Each apply builds a fresh controller, so date conditions from an earlier apply are
            // dropped before new ones are added. The branch list is sent only when the window was
            // created with the branch filter.
            tablePanel.setGridControler(
                    NotaFiscalItemDesmontagemRN.getInstance().
                            getGridItensMestre(Contexto.getInstance().getSessao(), this.possuiFiltroFiliais,
                                    this.possuiFiltroFiliais ? unicoFilialComboBox.getFiliais() : null,
                                    (StatusDesmontagemNotaFiscalItem) combo.getValor()));
            final USelect select = getTablePanel().getGridControler().getSelect();

            // Each date bound is added only when it is filled, and both bounds are inclusive: a
            // start on the 1st and an end on the 10th keep rows dated on either of those days.
            if (dtInicial.getValor() != null)
            {
                select.add(new Condicao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dtInicial.getLocalDate()));
            }

            if (dtFinal.getValor() != null)
            {
                select.add(new Condicao(ControleFactory.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dtFinal.getLocalDate()));
            }

            // The altered select is set back on the controller before the reload, so the query
            // that runs includes the date conditions.
            getTablePanel().getGridControler().setSelect(select);
            getTablePanel().atualizaTabela();
        });

        final UnicoButton botaoLimpar = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.LIMPAR);
        botaoLimpar.addActionListener(evt ->
        {
            // Clearing empties the dates and status and rebuilds the grid with no branch list and
            // no status. The grid then shows items of every status instead of returning to the
            // NAO_DESMONTADO default.
            dtInicial.setValor(null);
            dtFinal.setValor(null);
            combo.setValor(null);
            getTablePanel().setGridControler(
                    NotaFiscalItemDesmontagemRN.getInstance().
                            getGridItensMestre(Contexto.getInstance().getSessao(), this.possuiFiltroFiliais, null, null));
            getTablePanel().atualizaTabela();
        });

        // The branch label and selector are built in every case but are added to the panel only
        // when the flag is set.
        if (this.possuiFiltroFiliais)
        {
            panelFiltro.add(new UnicoLabel(""));
            panelFiltro.add(unicoFilialComboBox);
        }

        panelFiltro.add(new UnicoLabel(ControleFactory.IIiiIiiiiIIii("")));
        panelFiltro.add(dtInicial);
        panelFiltro.add(new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
        panelFiltro.add(dtFinal);
        panelFiltro.add(new UnicoLabel(ControleFactory.IIiiIiiiiIIii("")));
        panelFiltro.add(combo);
        panelFiltro.add(botaoFiltro);
        panelFiltro.add(botaoLimpar);

        return panelFiltro;
    }

    /**
     * Atualiza a tela original de desmontagens após gravação
     */
    public void atualizaJanelaDesmontagensDepoisGravacao()
    {
        // The controller is not rebuilt here, so the refresh keeps whatever filter was applied
        // last.
        atualizaTabela();
    }
}
