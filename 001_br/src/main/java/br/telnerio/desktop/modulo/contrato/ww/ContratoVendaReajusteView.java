/*
 * Shows a screen for picking sales contracts to readjust by a percentage, listing the ones the
 * ContratoVendaRN business rules find eligible, and lets the user tick rows, see running totals,
 * print a listing and open a contract's items. It runs in one of two modes set by the list given
 * to the constructor: with no list the user fills date, client, contract type and status filters;
 * with a list only the percentage, base date and minimum-days fields are shown and the load runs
 * at once. The load button is the single path that fills the table. Every change to the table's
 * data, and every toggle of the first column, recalculates the totals fields, so the totals always
 * reflect the current rows and ticks.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.lowagie.text.Font;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class ContratoVendaReajusteView extends UnicoFormPanel {

    public static final long serialVersionUID = 1L;
    private UnicoNumberField editPercentual, editQuantidadeMinimaDiasDoUltimoReajuste;
    private UnicoButton botaoVisualizarItens;
    private UnicoPromptTextFieldEntidade editCliente;
    private UnicoAutoCompletionComboBox comboTipoContrato;
    private UnicoEnumComboBox<StatusContrato> comboStatus;
    private UnicoDateField editPeriodoEmissaoInicial, editPeriodoEmissaoFinal, editPeriodoVencimentoInicial,
            editPeriodoVencimentoFinal, editDataBaseReajuste;
    private UnicoButton botaoCarregar;
    private UnicoTable<ContratoVenda> tableContratos;
    private UnicoButton botaoMarcarTodos, botaoDesmarcarTodos, botaoImprimir;
    private UnicoNumberField editTotalContratos, editTotalContratosReajustados, editTotalContratosSelecionados,
            editTotalContratosSelecionadosReajustados;
    private UnicoTextField editQuantidadeContratosSelecionados;
    /**
     * Contracts handed in by the caller, or null/empty for the filter mode; read by the
     * constructor and initComponents to choose the layout, reset and passed as the last argument
     * on each load.
     */
    List<ContratoVenda> listaContratos;

    /**
     * Fields are built lazily by their getters, so initComponents must run before anything reads
     * them as laid out; a non-empty list then triggers an immediate load.
     */
    public ContratoVendaReajusteView(List<ContratoVenda> contratos) {
        super();
        this.listaContratos = contratos;
        initComponents();
        setComponentDefault(getEditPercentual());
        if (!Util.listNullOrEmpty(listaContratos)) {
            // doClick fires the load listener right away, so a window opened with contracts shows
            // the computed table without the user pressing the button.
            getBotaoCarregar().doClick();
        }
    }

    /**
     * Builds three stacked sections: the percentage form, the filter form, and a contracts panel
     * holding the table with its buttons and the totals form. The base-date field, the
     * minimum-days field and the load button go into exactly one of the first two forms, chosen by
     * whether listaContratos is empty.
     */
    public void initComponents() {
        UnicoForm fmPercentual = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));
        fmPercentual.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditPercentual(), 20, false, true);

        // A Swing component can have only one parent, so these shared fields are added here only
        // in list mode and in fmFiltro only in filter mode; adding them to both would move them to
        // the second form.
        if (!Util.listNullOrEmpty(listaContratos)) {
            fmPercentual.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditDataBaseReajuste(), 15, false, false);
            fmPercentual.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditQuantidadeMinimaDiasDoUltimoReajuste(), 10, false, false);
            fmPercentual.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), getBotaoCarregar(), 15, true);
        }

        UnicoForm fmFiltro = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));
        // In list mode fmFiltro is still created and added, but stays empty because the contracts
        // to consider are already known.
        if (Util.listNullOrEmpty(listaContratos)) {
            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditDataBaseReajuste(), 15, false, false);
            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditQuantidadeMinimaDiasDoUltimoReajuste(), 10, false, true);

            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodoEmissaoInicial(), 15, false, false);
            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodoEmissaoFinal(), 15, false, false);

            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodoVencimentoInicial(), 15, false, false);
            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodoVencimentoFinal(), 15, false, true);

            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), "", getEditCliente(), 20, false, false);

            // The client prompt's display text is placed as its own 50-wide component right after
            // the prompt, beside the code entry.
            fmFiltro.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), null, getEditCliente().getTextDisplay(), 50, false, false);

            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getComboTipoContrato(), 30, false, false);
            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getComboStatus(), 30, false, false);
            fmFiltro.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), getBotaoCarregar(), 15, true);
        }

        UnicoLabel labTxtTotal = new UnicoLabel(MouseListenerBuilder.IIiiIiiiiIIii(""));
        labTxtTotal.setOrientation(4);

        UnicoLabel labTxtTotalSelecionado = new UnicoLabel(UnicoFocusTracker.IIiiIiiiiIIii(""));
        labTxtTotalSelecionado.setOrientation(4);

        // Two rows of read-only totals: all contracts (total and readjusted total) and the
        // selected ones (count text, total and readjusted total), all filled by atualizaTotais.
        UnicoForm fmTotal = new UnicoForm();
        fmTotal.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), null, labTxtTotal, 0x5bff & 0x26c9, false, false);
        fmTotal.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, getEditTotalContratos(), 0x14, 3 >> 2 != 0,
                3 >> 2 != 0);
        fmTotal.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditTotalContratosReajustados(), 20, false, true);

        fmTotal.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), null, labTxtTotalSelecionado, 0x1f4, false, false);
        fmTotal.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, getEditQuantidadeContratosSelecionados(), 0x14, false, false);
        fmTotal.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditTotalContratosSelecionados(), 0x14, false, false);
        fmTotal.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditTotalContratosSelecionadosReajustados(), 20, false, true);

        // The buttons panel is bound to the contracts table, and each button is 120 wide.
        UnicoTableBotoesPanel botoesTabela = new UnicoTableBotoesPanel();
        botoesTabela.setLarguraPadraoBotao(120);
        botoesTabela.setTable(getTableContratos());
        botoesTabela.addBotao(getBotaoMarcarTodos());
        botoesTabela.addBotao(getBotaoDesmarcarTodos());
        botoesTabela.addBotao(getBotaoImprimir());
        botoesTabela.addBotao(getBotaoVisualizarItens());

        UnicoFormPanel pnlContratos = new UnicoFormPanel();
        pnlContratos.setTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""));
        pnlContratos.add(UnicoFocusTracker.IIiiIiiiiIIii(""), botoesTabela, true);
        pnlContratos.add(MouseListenerBuilder.IIiiIiiiiIIii(""), fmTotal, true);

        add(UnicoFocusTracker.IIiiIiiiiIIii(""), fmPercentual, true);
        add(MouseListenerBuilder.IIiiIiiiiIIii(""), fmFiltro, true);
        add(UnicoFocusTracker.IIiiIiiiiIIii(""), pnlContratos, true);
    }

    /**
     * Defaults to 365 days; the load action also falls back to 365 when the field is emptied or
     * set to zero.
     */
    public UnicoNumberField getEditQuantidadeMinimaDiasDoUltimoReajuste() {
        if (editQuantidadeMinimaDiasDoUltimoReajuste == null) {
            editQuantidadeMinimaDiasDoUltimoReajuste = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            editQuantidadeMinimaDiasDoUltimoReajuste.setValor(365);
        }
        return editQuantidadeMinimaDiasDoUltimoReajuste;
    }

    /**
     * Has no default value; whatever is typed, including nothing, is passed straight to the
     * eligibility query as the percentage.
     */
    public UnicoNumberField getEditPercentual() {
        if (editPercentual == null) {
            editPercentual = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editPercentual;
    }

    public UnicoPromptTextFieldEntidade getEditCliente() {
        if (editCliente == null) {
            editCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
        }
        return editCliente;
    }

    /**
     * A null item inserted at index 0 (3 >> 2 is 0) gives a blank first choice, which the load
     * action turns into a null status list, meaning no status filter is sent.
     */
    public UnicoEnumComboBox<StatusContrato> getComboStatus() {
        if (comboStatus == null) {
            comboStatus = new UnicoEnumComboBox<>(StatusContrato.class, MouseListenerBuilder.IIiiIiiiiIIii(""));
            comboStatus.insertItemAt(null, 3 >> 2);
        }
        return comboStatus;
    }

    public UnicoDateField getEditPeriodoEmissaoInicial() {
        if (editPeriodoEmissaoInicial == null) {
            editPeriodoEmissaoInicial = new UnicoDateField(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editPeriodoEmissaoInicial;
    }

    public UnicoDateField getEditPeriodoEmissaoFinal() {
        if (editPeriodoEmissaoFinal == null) {
            editPeriodoEmissaoFinal = new UnicoDateField(MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        return editPeriodoEmissaoFinal;
    }

    /**
     * Required (5 >> 2 is 1, so the flag is true), masked, and set to today's date from
     * DataHoraFactory so a load works without typing a date.
     */
    public UnicoDateField getEditDataBaseReajuste() {
        if (editDataBaseReajuste == null) {
            editDataBaseReajuste = new UnicoDateField(UnicoFocusTracker.IIiiIiiiiIIii(""));
            editDataBaseReajuste.setMascara(MouseListenerBuilder.IIiiIiiiiIIii(""));
            editDataBaseReajuste.setValor(DataHoraFactory.getData());
            editDataBaseReajuste.setObrigatorio(5 >> 2 != 0);
        }
        return editDataBaseReajuste;
    }

    public UnicoDateField getEditPeriodoVencimentoInicial() {
        if (editPeriodoVencimentoInicial == null) {
            editPeriodoVencimentoInicial = new UnicoDateField(UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        return editPeriodoVencimentoInicial;
    }

    public UnicoDateField getEditPeriodoVencimentoFinal() {
        if (editPeriodoVencimentoFinal == null) {
            editPeriodoVencimentoFinal = new UnicoDateField(MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        return editPeriodoVencimentoFinal;
    }

    /**
     * Options come from TipoContratoRN; getValorLong returns the chosen type id, used both as a
     * query filter and to print the report header.
     */
    public UnicoAutoCompletionComboBox getComboTipoContrato() {
        if (comboTipoContrato == null) {
            comboTipoContrato = new UnicoAutoCompletionComboBox(UnicoFocusTracker.IIiiIiiiiIIii(""), null);
            comboTipoContrato.setRegraNegocio(TipoContratoRN.getInstance());
        }
        return comboTipoContrato;
    }

    /**
     * Runs the whole load: validates the base date, clears prior results on preloaded contracts,
     * collects the filters, calls buscarContratosAptosParaReajustar and refreshes the table, which
     * in turn refreshes the totals.
     */
    public UnicoButton getBotaoCarregar() {
        if (botaoCarregar == null) {
            botaoCarregar = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            botaoCarregar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    LocalDate dataBaseReajuste;

                    // Without a base date nothing is queried; focus returns to the field and the
                    // current table is left as it was.
                    if ((dataBaseReajuste = getEditDataBaseReajuste().getLocalDate()) == null) {
                        getEditDataBaseReajuste().requestFocus();
                        return;
                    }

                    // Before each reload, preloaded contracts get a zero readjusted value and no
                    // items, so values from an earlier run with another percentage or date do not
                    // carry over.
                    if (!Util.listNullOrEmpty(listaContratos)) {
                        listaContratos.forEach(c -> {
                            c.setValorReajustado(BigDecimal.ZERO);
                            c.setItens(null);
                        });
                    }

                    // O reajuste considera o último dia do mês da data-base
                    dataBaseReajuste = DataHoraFactory.of(dataBaseReajuste.getYear(), dataBaseReajuste.getMonth(), dataBaseReajuste.lengthOfMonth());
                    // At this point the date already sits at month end, for example 10 Feb 2024
                    // becomes 29 Feb 2024 (lengthOfMonth is 29 in a leap year); the percentage is
                    // read as entered.
                    BigDecimal percentual = getEditPercentual().getValor();
                    // Sem quantidade informada, assume 365 dias desde o último reajuste
                    int quantidadeDiasMinima = Util.bigDecimalNullOrZero(getEditQuantidadeMinimaDiasDoUltimoReajuste().getValor()) ? 365 : getEditQuantidadeMinimaDiasDoUltimoReajuste().getValor().intValue();
                    // With no client chosen the id stays null, which the query receives as no
                    // client filter; intValue on the days value above drops any fraction, so 180.7
                    // becomes 180.
                    Long clienteId = getEditCliente().getValor() != null ? getEditCliente().getValor().getId() : null;
                    Long tipoContratoId = getComboTipoContrato().getValorLong();
                    StatusContrato status = getComboStatus().getValor();

                    try {
                        // The eligible list replaces the table's data source; the four period
                        // dates may each be null when left blank, and a single status is wrapped
                        // in a one-element list.
                        getTableContratos().setFonteDados(ContratoVendaRN.getInstance().buscarContratosAptosParaReajustar(
                                Contexto.getInstance().getSessao(),
                                getEditPeriodoEmissaoInicial().getLocalDate(),
                                getEditPeriodoEmissaoFinal().getLocalDate(),
                                getEditPeriodoVencimentoInicial().getLocalDate(),
                                getEditPeriodoVencimentoFinal().getLocalDate(),
                                clienteId, tipoContratoId, status != null ? Collections.singletonList(status) : null,
                                percentual, dataBaseReajuste, quantidadeDiasMinima, listaContratos));

                        // The table overrides this call to also run atualizaTotais, so the totals
                        // fields follow the new rows here.
                        getTableContratos().fireTableDataChanged();

                        // An empty result still clears the table and totals, then shows a warning
                        // message so the user knows the filters matched nothing.
                        if (Util.listNullOrEmpty(getTableContratos().getFonteDados())) {
                            MensagemSistema.showMensagemAtencao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoCarregar;
    }

    /**
     * Table over ContratoVenda rows whose two overrides keep the totals fields in sync: a full
     * data change always recalculates, while a cell edit recalculates only for column 0.
     */
    public UnicoTable<ContratoVenda> getTableContratos() {
        if (tableContratos == null) {
            tableContratos = new UnicoTable<ContratoVenda>(getColunas()) {
                /**
                 * Atualiza os totais sempre que os dados da tabela mudam.
                 */
                @Override
                public void fireTableDataChanged() {
                    super.fireTableDataChanged();
                    atualizaTotais();
                }

                @Override
                public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                    super.setValueAt(aValue, rowIndex, columnIndex);
                    // Column 0 is the check-box column from getColunas, so ticking or unticking a
                    // row updates the selected counts and sums immediately; edits in other columns
                    // leave the totals alone.
                    if (columnIndex == 0) {
                        atualizaTotais();
                    }
                }
            };
            tableContratos.setPreferredScrollableViewportSize(new Dimension(1024, 400));
        }
        return tableContratos;
    }

    /**
     * Defines ten columns: a 25-wide check box with its own editor, then text columns, three using
     * the date renderer and two using the BigDecimal renderer (built with 1 ^ 3, which is 2).
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        BooleanCheckBoxCellRenderer checkBoxRenderer = new BooleanCheckBoxCellRenderer();
        BooleanCheckBoxCellEditor checkBoxEditor = new BooleanCheckBoxCellEditor();
        BigDecimalCellRenderer bigDecimalRenderer = new BigDecimalCellRenderer(1 ^ 3);
        LocalDateCellRenderer dateRenderer = new LocalDateCellRenderer("");

        List<UnicoTableModelTwoColuna> tcm = new ArrayList<UnicoTableModelTwoColuna>();

        // The only column given an editor, which is what makes the selection tick box editable in
        // the table.
        tcm.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 25, checkBoxRenderer, checkBoxEditor));
        tcm.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 70));
        tcm.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 150));
        tcm.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), "", 70));

        tcm.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 279));
        tcm.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 90, dateRenderer));
        tcm.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 102, dateRenderer));
        tcm.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 80, bigDecimalRenderer));
        tcm.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 80, dateRenderer, null, UnicoFocusTracker.IIiiIiiiiIIii("")));
        tcm.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 80, bigDecimalRenderer, null, MouseListenerBuilder.IIiiIiiiiIIii("")));
        return tcm;
    }

    public UnicoButton getBotaoMarcarTodos() {
        if (botaoMarcarTodos == null) {
            botaoMarcarTodos = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
            botaoMarcarTodos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // -1 != 0 evaluates to true, so this button ticks every row.
                    marcarDesmarcarTodos(-1 != 0);
                }
            });
        }
        return botaoMarcarTodos;
    }

    public UnicoButton getBotaoDesmarcarTodos() {
        if (botaoDesmarcarTodos == null) {
            botaoDesmarcarTodos = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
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
     * Sets the flag on every loaded contract and then fires one data change, which redraws the
     * table and recalculates totals once instead of once per row; with no data source yet it does
     * nothing.
     */
    private void marcarDesmarcarTodos(boolean marcar) {
        if (getTableContratos().getFonteDados() != null) {
            for (ContratoVenda contrato : getTableContratos().getFonteDados()) {
                contrato.setSelecionado(marcar);
            }
            getTableContratos().fireTableDataChanged();
        }
    }

    /**
     * Asks for the output destination in a dialog and prints the listing only when the user
     * confirms.
     */
    public UnicoButton getBotaoImprimir() {
        if (botaoImprimir == null) {
            botaoImprimir = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoImprimir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SaidaImpressaoPanel pn = new SaidaImpressaoPanel(1);

                    // showConfirmDialog returns 0 for OK_OPTION, so Cancel or closing the dialog
                    // skips printing.
                    if (JOptionPane.showConfirmDialog(
                            Launcher.getLauncher().getJanelaPrincipal(),
                            pn,
                            ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.PLAIN_MESSAGE) == 0) {

                        try {
                            // -(-3) is 3, the java.awt.Cursor WAIT_CURSOR type; the finally block
                            // restores the default cursor even if printing fails.
                            setCursor(Cursor.getPredefinedCursor(-(-3)));
                            imprimirListagemContratos(pn.getSaida());
                            // Output preferences are saved only after a successful print, since an
                            // exception jumps straight to the handler.
                            pn.gravarPreferencias();
                        }
                        catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                        finally {
                            setCursor(Cursor.getDefaultCursor());
                        }
                    }
                }
            });
        }

        return botaoImprimir;
    }

    /**
     * Writes a report of every contract in the table, ticked or not, with optional client and
     * contract-type header lines, eight titled columns and a footer with the total and readjusted
     * total.
     */
    final void imprimirListagemContratos(int saida) throws UnicoMensagemUsuarioException {
        // Eight widths, one per column written for each contract below: 10, 20 and 30 for code,
        // type name and client name, then 10 each for the five date and value columns.
        int[] edt = new int[8];
        edt[0] = 10;
        edt[1] = 20;
        edt[2] = 30;
        edt[3] = 10;
        edt[4] = 10;
        edt[5] = 10;
        edt[6] = 10;
        edt[7] = 10;
        UViewer viewer = new UViewer(-1 != 0, UnicoFocusTracker.IIiiIiiiiIIii(""), saida, "", edt);
        // A 6.0-size font with style 0 (2 & 5 is 0).
        viewer.setFonte(new Font(1, 6.0F, 2 & 5));
        viewer.inicioRelatorio();

        // The header names the client only when one is chosen in the filter; list mode never shows
        // that field, so there it is normally empty.
        Entidade entidadeOrganizacao = getEditCliente().getValor();
        if (entidadeOrganizacao != null) {
            viewer.escreveTexto(new StringBuilder()
                    .insert(5 >> 3, MouseListenerBuilder.IIiiIiiiiIIii(""))
                    .append(entidadeOrganizacao.getCodigo())
                    .append(UnicoFocusTracker.IIiiIiiiiIIii(""))
                    .append(entidadeOrganizacao.getNome())
                    .toString());
        }

        TipoContrato tipoContrato;
        // A zero or null type id skips the lookup, and an id that finds no type adds no line.
        if (!Util.longNullOuZero(getComboTipoContrato().getValorLong())) {
            tipoContrato = TipoContratoRN.getInstance().buscarPorId(getComboTipoContrato().getValorLong());
            if (tipoContrato != null) {
                viewer.escreveTexto(new StringBuilder()
                        .insert(3 ^ 3, MouseListenerBuilder.IIiiIiiiiIIii(""))
                        .append(tipoContrato.getDescricao())
                        .toString());
            }
        }

        viewer.saltaLinha();
        // Eight titles in the same order as the eight columns; only the sixth and eighth pass true
        // (3 >> 1 != 0 and the literal true), the same positions that get totals in the footer.
        viewer.inicioTitulo();
        viewer.escreveTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""), 3 >> 2 != 0);
        viewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo("", 3 >> 2 != 0);

        viewer.escreveTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""), false);
        viewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);

        viewer.escreveTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""), 3 >> 1 != 0);
        viewer.escreveTitulo(MouseListenerBuilder.IIiiIiiiiIIii(""), false);

        viewer.escreveTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""), true);
        viewer.fimTitulo();

        // Sums run over all rows, so the printed totals equal the all-contracts fields on screen,
        // not the selected ones.
        BigDecimal totalContratos = BigDecimal.ZERO;
        BigDecimal totalContratosReajuste = BigDecimal.ZERO;
        for (ContratoVenda contrato : getTableContratos().getFonteDados()) {
            viewer.inicioLinha();
            viewer.escreveColuna(contrato.getCodigo());
            viewer.escreveColuna(contrato.getNomeTipoContrato());
            viewer.escreveColuna(contrato.getNomeCliente());
            viewer.escreveColuna(contrato.getDataInicial());
            viewer.escreveColuna(contrato.getDataParaUltimoFaturamento());
            viewer.escreveColuna(contrato.getValorTotal());
            viewer.escreveColuna(contrato.getDataReajustada());
            viewer.escreveColuna(contrato.getValorReajustado());
            viewer.fimLinha();

            totalContratos = totalContratos.add(contrato.getValorTotal());
            totalContratosReajuste = totalContratosReajuste.add(contrato.getValorReajustado());
        }

        // Column numbers 6 and 8 line up with the total-value and readjusted-value columns, both
        // written with 5 >> 1, which is 2.
        viewer.inicioRodape();
        viewer.escreveRodape(-(-1), "");
        viewer.escreveRodape(-(-5), MouseListenerBuilder.IIiiIiiiiIIii(""));
        viewer.escreveRodape(6, totalContratos, 5 >> 1);
        viewer.escreveRodape(8, totalContratosReajuste, 5 >> 1);
        viewer.fimRodape();

        viewer.fimRelatorio();

        // For any output code other than 4, the finished output opens in the report preview
        // window; with 4 nothing is shown here.
        if (saida != -(-4)) {
            JanelaRelatorio2.visualizar(viewer.getRemessa());
        }
    }

    /**
     * All four totals fields and the count field are disabled; they only display what
     * atualizaTotais writes.
     */
    public UnicoNumberField getEditTotalContratos() {
        if (editTotalContratos == null) {
            editTotalContratos = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
            editTotalContratos.setEnabled(false);
        }
        return editTotalContratos;
    }

    public UnicoNumberField getEditTotalContratosReajustados() {
        if (editTotalContratosReajustados == null) {
            editTotalContratosReajustados = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            editTotalContratosReajustados.setEnabled(5 >> 3 != 0);
        }
        return editTotalContratosReajustados;
    }

    public UnicoNumberField getEditTotalContratosSelecionadosReajustados() {
        if (editTotalContratosSelecionadosReajustados == null) {
            editTotalContratosSelecionadosReajustados = new UnicoNumberField("", UnicoFocusTracker.IIiiIiiiiIIii(""));
            editTotalContratosSelecionadosReajustados.setEnabled(false);
        }
        return editTotalContratosSelecionadosReajustados;
    }

    public UnicoNumberField getEditTotalContratosSelecionados() {
        if (editTotalContratosSelecionados == null) {
            editTotalContratosSelecionados = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            editTotalContratosSelecionados.setEnabled(5 >> 3 != 0);
        }
        return editTotalContratosSelecionados;
    }

    public UnicoTextField getEditQuantidadeContratosSelecionados() {
        if (editQuantidadeContratosSelecionados == null) {
            editQuantidadeContratosSelecionados = new UnicoTextField(100, UnicoFocusTracker.IIiiIiiiiIIii(""));
            editQuantidadeContratosSelecionados.setEnabled(3 >> 2 != 0);
        }
        return editQuantidadeContratosSelecionados;
    }

    /**
     * Walks the table rows once, adding every row to the overall sums and ticked rows also to the
     * selected count and sums. Example: rows worth 100, 50 and 30 with the first two ticked give
     * selected total 150, overall total 180, and count text 2, a fixed text, then 3.
     */
    final void atualizaTotais() {
        int quantidade = 5 >> 3;
        BigDecimal totalContratos = BigDecimal.ZERO;
        BigDecimal totalContratosReajustado = BigDecimal.ZERO;
        BigDecimal totalContratosSelecionados = BigDecimal.ZERO;
        BigDecimal totalContratosSelecionadosReajustado = BigDecimal.ZERO;
        List<ContratoVenda> contratos = getTableContratos().getFonteDados();
        for (ContratoVenda contrato : contratos) {
            if (contrato.isSelecionado()) {
                BigDecimal valor = contrato.getValorTotal();
                quantidade++;
                totalContratosSelecionados = totalContratosSelecionados.add(valor);
                totalContratosSelecionadosReajustado = totalContratosSelecionadosReajustado.add(contrato.getValorReajustado());
            }
            totalContratos = totalContratos.add(contrato.getValorTotal());
            totalContratosReajustado = totalContratosReajustado.add(contrato.getValorReajustado());
        }

        // The count is shown as one string made of the selected count, a fixed text and the total
        // number of rows.
        getEditQuantidadeContratosSelecionados().setValor(new StringBuilder().append(quantidade).append(MouseListenerBuilder.IIiiIiiiiIIii("")).append(contratos.size()).toString());
        getEditTotalContratosSelecionadosReajustados().setValor(totalContratosSelecionadosReajustado);
        getEditTotalContratosSelecionados().setValor(totalContratosSelecionados);
        getEditTotalContratos().setValor(totalContratos);
        getEditTotalContratosReajustados().setValor(totalContratosReajustado);
    }

    /**
     * Opens the items of the highlighted contract in a JanelaListaItensContrato window.
     */
    public UnicoButton getBotaoVisualizarItens() {
        if (botaoVisualizarItens == null) {
            botaoVisualizarItens = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            botaoVisualizarItens.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int linhaSelecionada = getTableContratos().getSelectedRow();
                    // -4 >> 2 is -1, so this requires a highlighted row; with none selected the
                    // button does nothing.
                    if (linhaSelecionada > -4 >> 2) {
                        // Converts the view row to the model row so the right contract opens when
                        // the table has been sorted.
                        int linhaRealSelecionada = getTableContratos().getSortedRowAt(linhaSelecionada);
                        ContratoVenda contrato = getTableContratos().getModelo().getFonteDados().get(linhaRealSelecionada);
                        if (contrato != null) {
                            JanelaListaItensContrato itens = new JanelaListaItensContrato(contrato.getItens(), 5 >> 3 != 0);
                            itens.setVisible(3 >> 1 != 0);
                        }
                    }
                }
            });
        }
        return botaoVisualizarItens;
    }
}
