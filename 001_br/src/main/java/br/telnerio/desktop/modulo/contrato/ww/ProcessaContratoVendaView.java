/*
 * A Swing panel that loads the sales contracts a lookup returns as ready for invoicing and shows
 * them in a table. The user can tick contracts, change their due dates, view a contract's items
 * and print a listing. The load button sends the client, contract-type and billing-day filters,
 * plus any preset contracts, to ContratoVendaRN.buscarContratosAptosParaFaturar and makes the
 * result the table's data source. Every change to that source ends in fireTableDataChanged, which
 * the table overrides to recompute the totals fields. Due-date editing takes two steps that share
 * contratoAtual: a row must be picked through alterarVencimento before confirmarAlteracao writes
 * the date back.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.lowagie.text.Font;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Components are created lazily by their getters, so each getter returns the same instance on
 * every call, and initComponents can call them in any order.
 */
public class ProcessaContratoVendaView extends UnicoFormPanel {

    public static final long serialVersionUID = 1L;
    private UnicoPromptTextFieldEntidade editCliente;
    private UnicoNumberField editDiaFaturamento;
    private UnicoAutoCompletionComboBox comboTipoContrato;
    private UnicoButton botaoCarregar;

    private UnicoTable<ContratoVenda> tableContratos;
    private UnicoButton botaoMarcarTodos;
    private UnicoButton botaoDesmarcarTodos;
    private UnicoButton botaoImprimir;
    private UnicoButton botaoAlterarVencimento;
    private UnicoButton botaoVisualizarItens;
    /**
     * The contract whose due date is being edited; null when none is picked. alterarVencimento
     * sets it and limparCampos clears it after a confirmed change.
     */
    private ContratoVenda contratoAtual;
    private UnicoDateField editDataVencimento;
    private UnicoCheckBox checkAlterarTodosContratosCliente;
    private UnicoButton botaoConfirmarAlteracao;
    private UnicoNumberField editTotalContratos;
    private UnicoNumberField editTotalContratosSelecionados;
    private UnicoTextField editQuantidadeContratosSelecionados;
    /**
     * Preset contracts passed by the caller. When the list is non-empty, the filter form is not
     * added and the list is handed to the lookup on every load.
     */
    List<ContratoVenda> listaContratos;

    /**
     * The list must be stored before initComponents runs, because initComponents reads it to
     * decide whether to add the filter form. The automatic load comes last because it needs the
     * table and the filter fields to exist.
     */
    public ProcessaContratoVendaView(List<ContratoVenda> listaContratos) {
        super();
        this.listaContratos = listaContratos;
        initComponents();
        setComponentDefault(getEditCliente());
        if (!Util.listNullOrEmpty(listaContratos)) {
            // doClick runs the load listener at once, so a panel built with preset contracts
            // already shows them. The filters are still at their defaults at this point: no
            // client, billing day 0 and whatever the combo starts with.
            getBotaoCarregar().doClick();
        }
    }

    /**
     * Builds three sections: the filter form, the due-date form and the contracts section. The
     * contracts section holds the table with its button bar and a totals row.
     */
    public void initComponents() {
        UnicoForm painelParametros = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelParametros.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", this.getEditCliente(), 20, false, false);
        // The client's display text sits beside the prompt field, so the chosen client can be read
        // without opening the prompt.
        painelParametros.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditCliente().getTextDisplay(), 50, false, false);
        painelParametros.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditDiaFaturamento(), 10, false, false);
        painelParametros.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboTipoContrato(), 30, false, false);
        painelParametros.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), this.getBotaoCarregar(), 15, true);

        final UnicoForm painelAlterarContrato = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        painelAlterarContrato.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditDataVencimento(), 15, false, false);
        painelAlterarContrato.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, this.getCheckAlterarTodosContratosCliente(), 55, false, false);
        painelAlterarContrato.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getBotaoConfirmarAlteracao(), 10, false);

        // The button bar is tied to the contracts table, and each of its buttons acts on that
        // table's selection or data source.
        final UnicoTableBotoesPanel tableBotoes = new UnicoTableBotoesPanel();
        tableBotoes.setLarguraPadraoBotao(120);
        tableBotoes.setTable(this.getTableContratos());
        tableBotoes.addBotao(this.getBotaoAlterarVencimento());
        tableBotoes.addBotao(this.getBotaoMarcarTodos());
        tableBotoes.addBotao(this.getBotaoDesmarcarTodos());
        tableBotoes.addBotao(this.getBotaoImprimir());
        tableBotoes.addBotao(this.getBotaoVisualizarItens());

        final UnicoLabel labelContratosSelecionados = new UnicoLabel(MdfeManagerView.IIiiIiiiiIIii(""));
        labelContratosSelecionados.setOrientation(SwingConstants.RIGHT);

        final UnicoLabel labelTotalSelecionados = new UnicoLabel(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        labelTotalSelecionados.setOrientation(SwingConstants.RIGHT);

        final UnicoForm painelTotais = new UnicoForm();
        // The totals row pairs the overall total with one label, and the ticked count and ticked
        // total with another. atualizaTotais fills all three fields.
        painelTotais.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, labelContratosSelecionados, 899, false, false);
        painelTotais.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditTotalContratos(), 20, false, true);

        painelTotais.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, labelTotalSelecionados, 686, false, false);
        painelTotais.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditQuantidadeContratosSelecionados(), 20, false, false);
        painelTotais.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditTotalContratosSelecionados(), 20, false, true);

        final UnicoFormPanel painelContratos = new UnicoFormPanel();
        painelContratos.setTitulo(MdfeManagerView.IIiiIiiiiIIii(""));
        painelContratos.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), tableBotoes, true);
        painelContratos.add(MdfeManagerView.IIiiIiiiiIIii(""), painelTotais, true);
        // The parameter form is only shown when no contracts were passed in
        if (Util.listNullOrEmpty(listaContratos)) {
            this.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), painelParametros, true);
        }
        this.add(MdfeManagerView.IIiiIiiiiIIii(""), painelAlterarContrato, true);
        this.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), painelContratos, true);
    }

    public UnicoPromptTextFieldEntidade getEditCliente() {
        if (editCliente == null) {
            // The prompt accepts only entities of type CLIENTE. Its value's id is the client
            // filter for the load.
            editCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
        }
        return editCliente;
    }

    public UnicoNumberField getEditDiaFaturamento() {
        if (editDiaFaturamento == null) {
            editDiaFaturamento = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
            // Starting at zero matches what the load sends when the field is empty. The printed
            // header omits the billing day unless it is greater than zero.
            editDiaFaturamento.setValor(0);
        }
        return editDiaFaturamento;
    }

    public UnicoAutoCompletionComboBox getComboTipoContrato() {
        if (comboTipoContrato == null) {
            comboTipoContrato = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null);
            // The combo's choices come from TipoContratoRN, and getValorLong supplies the selected
            // type's id to the load and to the printed header.
            comboTipoContrato.setRegraNegocio(TipoContratoRN.getInstance());
        }
        return comboTipoContrato;
    }

    public UnicoButton getBotaoCarregar() {
        if (botaoCarregar == null) {
            botaoCarregar = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            botaoCarregar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // With no client chosen, a null id is passed to the lookup as is.
                        Long idCliente = (getEditCliente().getValor() != null ? getEditCliente().getValor().getId() : null);
                        Long idTipoContrato = getComboTipoContrato().getValorLong();
                        // intValue drops any fraction, so a value of 10.7 is sent as day 10. An
                        // empty field becomes 0.
                        int diaFaturamento = getEditDiaFaturamento().getValor() != null ? getEditDiaFaturamento().getValor().intValue() : 0;
                        // Before each lookup, every preset contract has its amount to invoice set
                        // to zero and its item list set to null. Values from an earlier load
                        // therefore do not stay on these objects.
                        if (!Util.listNullOrEmpty(listaContratos)) {
                            listaContratos.forEach((contrato) -> {
                                contrato.setValorParaFaturar(BigDecimal.ZERO);
                                contrato.setItens(null);
                            });
                        }
                        // The second argument is always null, and the session comes from the
                        // global Contexto. The returned list replaces the table's data source.
                        getTableContratos().setFonteDados(ContratoVendaRN.getInstance().buscarContratosAptosParaFaturar(Contexto.getInstance().getSessao(), null, idCliente, idTipoContrato, diaFaturamento, listaContratos));
                        // This refresh also recomputes the totals through the table's override.
                        getTableContratos().fireTableDataChanged();
                        // An empty result shows a warning and leaves the empty table in place.
                        if (Util.listNullOrEmpty(getTableContratos().getFonteDados())) {
                            MensagemSistema.showMensagemAtencao(WrapLayout.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""));
                        }
                    } catch (UnicoMensagemUsuarioException erro) {
                        // On a user-facing error, the table is emptied and refreshed before the
                        // error is handed to UnicoTratamentoExcecao, so contracts from a previous
                        // load are not left on screen.
                        getTableContratos().setFonteDados(null);
                        getTableContratos().fireTableDataChanged();
                        UnicoTratamentoExcecao.tratarErro(erro);
                    }
                }

            });
        }
        return botaoCarregar;
    }

    public UnicoTable<ContratoVenda> getTableContratos() {
        if (tableContratos == null) {
            // The subclass keeps the totals row in step with the data. A full refresh recomputes
            // the totals, and so does an edit in column 0.
            tableContratos = new UnicoTable<ContratoVenda>(getColunas()) {
                @Override
                public void fireTableDataChanged() {
                    super.fireTableDataChanged();
                    atualizaTotais();
                }

                @Override
                public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                    super.setValueAt(aValue, rowIndex, columnIndex);
                    // Column 0 is the checkbox column built first in getColunas. Ticking or
                    // unticking a row updates the totals without a full refresh, while edits in
                    // other columns do not touch them.
                    if (columnIndex == 0) {
                        atualizaTotais();
                    }
                }
            };
            tableContratos.setPreferredScrollableViewportSize(new Dimension(1024, 380));
            tableContratos.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    super.mouseClicked(e);
                    // A double-click does the same as the change due date button. The check is two
                    // or more clicks, so a triple-click triggers it again.
                    if (e.getClickCount() >= 2) {
                        alterarVencimento();
                    }
                }
            });
        }
        return tableContratos;
    }

    /**
     * Builds the eleven column definitions in display order, each with a width and, where needed,
     * a shared renderer. The first column has to stay the checkbox column, because setValueAt
     * recomputes totals only for column index 0.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {

        BooleanCheckBoxCellRenderer rendererCheckBox = new BooleanCheckBoxCellRenderer();
        BooleanCheckBoxCellEditor editorCheckBox = new BooleanCheckBoxCellEditor();
        // One renderer instance of each kind is shared by every column that uses it.
        BigDecimalCellRenderer rendererBD = new BigDecimalCellRenderer(2);
        LocalDateCellRenderer rendererDate = new LocalDateCellRenderer("");

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        // The only editable column in the definitions: a checkbox with both a renderer and an
        // editor.
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 25, rendererCheckBox, editorCheckBox));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 140));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 220));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 90, rendererDate));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 30));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 87, rendererDate));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 102, rendererDate));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 102, rendererDate));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 80, rendererDate));
        colunas.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 80, rendererBD));

        return colunas;
    }

    public UnicoButton getBotaoMarcarTodos() {
        if (botaoMarcarTodos == null) {
            botaoMarcarTodos = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
            botaoMarcarTodos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    marcarDesmarcarTodos(true);
                }
            });
        }
        return botaoMarcarTodos;
    }

    public UnicoButton getBotaoDesmarcarTodos() {
        if (botaoDesmarcarTodos == null) {
            botaoDesmarcarTodos = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoDesmarcarTodos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    marcarDesmarcarTodos(false);
                }
            });
        }
        return botaoDesmarcarTodos;
    }

    /**
     * Sets the selection flag on every contract in the data source, then runs one refresh that
     * repaints and recomputes the totals. With no data source loaded it does nothing.
     */
    private void marcarDesmarcarTodos(boolean marcar) {
        if (getTableContratos().getFonteDados() != null) {
            for (ContratoVenda contratoVenda : getTableContratos().getFonteDados()) {
                contratoVenda.setSelecionado(marcar);
            }
            getTableContratos().fireTableDataChanged();
        }

    }

    public UnicoButton getBotaoImprimir() {
        if (botaoImprimir == null) {
            botaoImprimir = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoImprimir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SaidaImpressaoPanel panelSaida = new SaidaImpressaoPanel(1);
                    // Printing runs only when the user confirms the output dialog with OK.
                    if (JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), panelSaida, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                        try {
                            // The wait cursor is reset in the finally block, so an error during
                            // printing does not leave it stuck.
                            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            imprimirListagemContratos(panelSaida.getSaida());
                            // Output preferences are saved only after a successful print, because
                            // an exception skips this line.
                            panelSaida.gravarPreferencias();
                        } catch (UnicoMensagemUsuarioException erro) {
                            UnicoTratamentoExcecao.tratarErro(erro);
                        } finally {
                            setCursor(Cursor.getDefaultCursor());
                        }
                    }
                }
            });
        }
        return botaoImprimir;
    }

    public UnicoButton getBotaoAlterarVencimento() {
        if (botaoAlterarVencimento == null) {
            botaoAlterarVencimento = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarVencimento.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    alterarVencimento();
                }
            });
        }
        return botaoAlterarVencimento;
    }

    /**
     * Loads the selected contract into the due-date form. getSelectedRow gives a view index, which
     * getSortedRowAt turns into a model index before the data source is read. For example, when
     * the table is sorted, view row 0 may map to model row 3. With no row selected, nothing
     * changes and any earlier contratoAtual stays.
     */
    final void alterarVencimento() {
        int rowIndex = getTableContratos().getSelectedRow();
        if (rowIndex > -1) {
            rowIndex = getTableContratos().getSortedRowAt(rowIndex);
            contratoAtual = getTableContratos().getModelo().getFonteDados().get(rowIndex);
            getEditDataVencimento().setValor(contratoAtual.getDataVencimentoDocumento());
            // Focus moves to the date field so the user can type the new date at once.
            UtilDesktop.setFocoNoComponente(getEditDataVencimento());
        }

    }

    public UnicoButton getBotaoVisualizarItens() {
        if (botaoVisualizarItens == null) {
            botaoVisualizarItens = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            botaoVisualizarItens.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Uses the same view-to-model row mapping as alterarVencimento, so the items
                    // shown belong to the contract on the clicked row even when the table is
                    // sorted.
                    int rowIndex = getTableContratos().getSelectedRow();
                    if (rowIndex > -1) {
                        rowIndex = getTableContratos().getSortedRowAt(rowIndex);
                        ContratoVenda contratoSelecionado = getTableContratos().getModelo().getFonteDados().get(rowIndex);
                        if (contratoSelecionado != null) {
                            // The contract's current item list is passed straight to the window.
                            // After a reload, it holds whatever the lookup left on the contract.
                            JanelaListaItensContrato janelaItensContrato = new JanelaListaItensContrato(contratoSelecionado.getItens(), true);
                            janelaItensContrato.setVisible(true);
                        }
                    }
                }
            });
        }
        return botaoVisualizarItens;
    }

    public UnicoDateField getEditDataVencimento() {
        if (editDataVencimento == null) {
            editDataVencimento = new UnicoDateField(MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return editDataVencimento;
    }

    public UnicoCheckBox getCheckAlterarTodosContratosCliente() {
        if (checkAlterarTodosContratosCliente == null) {
            checkAlterarTodosContratosCliente = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            checkAlterarTodosContratosCliente.setEnabled(true);
        }
        return checkAlterarTodosContratosCliente;
    }

    public UnicoButton getBotaoConfirmarAlteracao() {
        if (botaoConfirmarAlteracao == null) {
            botaoConfirmarAlteracao = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoConfirmarAlteracao.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    confirmarAlteracao();
                }
            });
        }
        return botaoConfirmarAlteracao;
    }

    /**
     * Writes the date field into contratoAtual. When the check box is ticked, it writes the same
     * date to every contract in the table with the same client id. For example, if the picked
     * contract's client id is 7 and three rows have client 7, all three get the date. Then it
     * refreshes the table and clears the form. With no contract picked, it shows a warning and
     * changes nothing.
     */
    private void confirmarAlteracao() {
        if (contratoAtual != null) {
            LocalDate vencimento = getEditDataVencimento().getLocalDate();
            contratoAtual.setDataVencimentoDocumento(vencimento);

            if (getCheckAlterarTodosContratosCliente().isSelected()) {
                for (ContratoVenda contratoVenda : getTableContratos().getFonteDados()) {
                    // Client ids are compared with equals, because they are objects and reference
                    // comparison could fail for equal values.
                    if (contratoVenda.getIdCliente().equals(contratoAtual.getIdCliente())) {
                        contratoVenda.setDataVencimentoDocumento(vencimento);
                    }

                }
            }
            // The refresh redraws the changed dates and recomputes the totals.
            getTableContratos().fireTableDataChanged();
            limparCampos();
        } else {
            MensagemSistema.showMensagemAtencao(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Clearing contratoAtual means the next confirmation needs a new pick through
     * alterarVencimento. Otherwise the warning appears.
     */
    private void limparCampos() {
        getEditDataVencimento().setValor(null);
        contratoAtual = null;
    }

    public UnicoNumberField getEditTotalContratos() {
        if (editTotalContratos == null) {
            editTotalContratos = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            // Disabled because it only displays the overall total set by atualizaTotais. The two
            // fields below are display-only for the same reason.
            editTotalContratos.setEnabled(false);
        }
        return editTotalContratos;
    }

    public UnicoNumberField getEditTotalContratosSelecionados() {
        if (editTotalContratosSelecionados == null) {
            editTotalContratosSelecionados = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
            editTotalContratosSelecionados.setEnabled(false);
        }
        return editTotalContratosSelecionados;
    }

    public UnicoTextField getEditQuantidadeContratosSelecionados() {
        if (editQuantidadeContratosSelecionados == null) {
            editQuantidadeContratosSelecionados = new UnicoTextField(100, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            editQuantidadeContratosSelecionados.setEnabled(false);
        }
        return editQuantidadeContratosSelecionados;
    }

    /**
     * Walks the data source once. It counts the ticked contracts and adds up their amounts to
     * invoice, and it also adds up every contract's amount. For example, with amounts 100, 50 and
     * 25 and the first and third ticked, the count is 2, the ticked total is 125 and the overall
     * total is 175.
     */
    final void atualizaTotais() {
        int contratosMarcados = 0;
        BigDecimal totalMarcado = BigDecimal.ZERO;
        BigDecimal totalContratos = BigDecimal.ZERO;

        List<ContratoVenda> fonteDados = getTableContratos().getFonteDados();
        for (ContratoVenda contratoVenda : fonteDados) {
            if (contratoVenda.isSelecionado()) {
                BigDecimal valorContrato = contratoVenda.getValorParaFaturar();
                contratosMarcados++;
                totalMarcado = totalMarcado.add(valorContrato);
            }

            totalContratos = totalContratos.add(contratoVenda.getValorParaFaturar());
        }
        // The quantity field shows the ticked count, then a fixed separator string, then the
        // number of rows. In the example above that is 2, then the separator, then 3.
        getEditQuantidadeContratosSelecionados().setValor(contratosMarcados + MdfeManagerView.IIiiIiiiiIIii("") + fonteDados.size());
        getEditTotalContratosSelecionados().setValor(totalMarcado);
        getEditTotalContratos().setValor(totalContratos);
    }

    /**
     * Builds a UViewer listing of every contract in the table, ticked or not. It writes a header
     * with the active filters, a title row, one line per contract and a footer with the summed
     * amounts. When the output code is not 4, the finished report is opened with JanelaRelatorio2.
     */
    final void imprimirListagemContratos(int saida) throws UnicoMensagemUsuarioException {
        String titulo = PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("");
        // Nine widths, one for each title written below and each column written per row. Adding a
        // column means changing all three places together.
        int[] largura = new int[]{10, 20, 30, 10, 3, 10, 10, 10, 10};
        UViewer relatorio = new UViewer(true, titulo, saida, "", largura);
        // Uses the iText Font constructor with family, size and style, which gives 6-point normal
        // Helvetica.
        relatorio.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        relatorio.inicioRelatorio();
        // Each filter goes into the header only when it is set: the client, a billing day above
        // zero, and a contract type the lookup can find.
        Entidade cliente = getEditCliente().getValor();
        if (cliente != null) {
            relatorio.escreveTexto(MdfeManagerView.IIiiIiiiiIIii("") + cliente.getCodigo() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + cliente.getNome());
        }
        // BigDecimal.compareTo returns 1 only when the value is greater than zero, so 0 and
        // negative days are left out.
        if (getEditDiaFaturamento().getValor() != null && getEditDiaFaturamento().getValor().compareTo(BigDecimal.ZERO) == 1) {
            relatorio.escreveTexto(MdfeManagerView.IIiiIiiiiIIii("") + getEditDiaFaturamento().getValor().intValue());
        }
        if (!Util.longNullOuZero(getComboTipoContrato().getValorLong())) {
            // The type is looked up again by id to print its description. If nothing is found, the
            // line is skipped.
            TipoContrato tipoContrato = TipoContratoRN.getInstance().buscarPorId(getComboTipoContrato().getValorLong());
            if (tipoContrato != null) {
                relatorio.escreveTexto(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + tipoContrato.getDescricao());
            }
        }
        relatorio.saltaLinha();
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(MdfeManagerView.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), false);
        // The third title is an empty string, but it still takes up its slot so titles stay
        // aligned with the widths and columns.
        relatorio.escreveTitulo("", false);
        relatorio.escreveTitulo(MdfeManagerView.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(MdfeManagerView.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), false);
        relatorio.escreveTitulo(MdfeManagerView.IIiiIiiiiIIii(""), false);
        // Only the last title passes true, which marks the end of the title row.
        relatorio.escreveTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), true);
        relatorio.fimTitulo();

        BigDecimal total = BigDecimal.ZERO;
        for (ContratoVenda c : getTableContratos().getFonteDados()) {

            relatorio.inicioLinha();
            relatorio.escreveColuna(c.getCodigo());
            relatorio.escreveColuna(c.getNomeTipoContrato());
            relatorio.escreveColuna(c.getNomeCliente());
            relatorio.escreveColuna(c.getDataInicial());
            // The billing day is printed as a whole number, with any fraction dropped by intValue.
            relatorio.escreveColuna(c.getDiaFaturamento().intValue());
            relatorio.escreveColuna(c.getDataParaPrimeiroFaturamento());
            relatorio.escreveColuna(c.getDataUltimoFaturamento());
            relatorio.escreveColuna(c.getDataParaUltimoFaturamento());
            relatorio.escreveColuna(c.getValorParaFaturar());
            relatorio.fimLinha();
            // The running total uses the same amounts printed in the last column of each row.
            total = total.add(c.getValorParaFaturar());
        }

        relatorio.inicioRodape();
        // Footer cells are placed by column position: the label in the eighth and the total in the
        // ninth, under the amount column.
        relatorio.escreveRodape(1, "");
        relatorio.escreveRodape(8, MdfeManagerView.IIiiIiiiiIIii(""));
        relatorio.escreveRodape(9, total, 2);
        relatorio.fimRodape();
        relatorio.fimRelatorio();
        // Output code 4 skips the preview window, and every other code opens it.
        if (saida != 4) {
            JanelaRelatorio2.visualizar(relatorio.getRemessa());
        }

    }
}
