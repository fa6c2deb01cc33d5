/*
 * Shows a dialog that matches one or more bank statement movements against current-account entries
 * (lancamentos) of a single account. The constructor takes the movements and works out a target
 * total from the lancamentos already linked to them. The user then loads candidate lancamentos
 * with the period, type and text filters and ticks them in a checkbox column. Each tick
 * recalculates the credit, debit and remaining totals, and gravarObjeto refuses to finish until
 * the remaining balance is exactly zero. Components are built lazily by their getters, and the
 * caller reads the ticked entries through getLancamentosSelecionados.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Holds the movements being reconciled in an upper table and the candidate lancamentos in a lower,
 * selectable table, with read-only total fields kept in step by atualizaTotais.
 */
public class JanelaConciliacaoLancamentoMultipla extends UnicoDialog {

    public static final long serialVersionUID = 1L;

    private QuickTableFilterField txtFiltro;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoEnumComboBox<TipoMovimentoContabil> comboTipoMovimento;
    private UnicoButton botaoFiltrar;
    private UnicoTable<ConciliacaoBancariaMovimento> tableMovimentos;
    private UnicoTable<ContaCorrenteLancamento> tableLancamentos;
    /**
     * Account whose lancamentos filtrarLancamentos queries; it is fixed for the life of the
     * dialog.
     */
    private final Long idContaCorrente;
    /**
     * Passed unchanged to the query in filtrarLancamentos, so these lancamentos are never offered
     * as candidates.
     */
    private final List<Long> idsLancamentosParaIgnorar;
    private UnicoCheckboxTableHeader chkTableHeader;
    /**
     * Fields filled only by code: the constructor sets the movement total, and atualizaTotais sets
     * the rest on every checkbox change.
     */
    private UnicoNumberField editTotalMovimentos, editTotalLancamentoSelecionados, editSaldoParaConciliar, editTotalCredito, editTotalDebito;

    /**
     * movimentosBancarios must be non-empty, because getTipoMovimento reads its first element.
     */
    public JanelaConciliacaoLancamentoMultipla(Long idContaCorrente, List<ConciliacaoBancariaMovimento> movimentosBancarios, List<Long> idsLancamentosParaIgnorar) {
        super(LicencaView.obterTexto(""));
        this.idContaCorrente = idContaCorrente;
        this.idsLancamentosParaIgnorar = idsLancamentosParaIgnorar;
        // Presets the type filter to the single type all movements share, or to null when they
        // differ.
        this.getComboTipoMovimento().setValor(getTipoMovimento(movimentosBancarios));

        // Lancamentos sem id sao mantidos individualmente; com id repetido, fica o primeiro
        final Collection<ContaCorrenteLancamento> ccls = movimentosBancarios.stream().flatMap(movimentoBancario -> movimentoBancario.getLancamentosConciliacao().stream()).collect(
                Collectors.toMap(cc -> cc.getId() == null ? (Object) cc : cc.getId(), cc -> cc, (cc1, cc2) -> cc1)
        ).values();

        // Sums the absolute values of the linked lancamentos whose tipo equals the label from
        // PendenciaBandeiraCartaoNaoCadastrada.obterRotulo. These are then taken away from the
        // movement total.
        final BigDecimal lancamentosCartao = ccls.stream().filter(ccl -> PendenciaBandeiraCartaoNaoCadastrada.obterRotulo("").equals(ccl.getTipo())).map(ccl -> ccl.getValor().abs()).reduce(BigDecimal.ZERO,
                BigDecimal::add);
        // Target total: the absolute values of lancamentos whose tipo matches the LicencaView
        // label, minus lancamentosCartao. For example, 500 matching minus 120 card gives 380.
        // Because abs() is applied, the sign stored on each value does not change the result.
        final BigDecimal totalMovimentos = ccls.stream().filter(ccl -> LicencaView.obterTexto("").equals(ccl.getTipo())).map(ccl -> ccl.getValor().abs())
                .reduce(BigDecimal.ZERO, BigDecimal::add).subtract(lancamentosCartao);
        this.getEditTotalMovimentos().setValor(totalMovimentos);
        this.getEditTotalLancamentoSelecionados().setValor(BigDecimal.ZERO);
        // Nothing is ticked yet, so the amount left to reconcile starts equal to the whole target
        // total.
        this.getEditSaldoParaConciliar().setValor(totalMovimentos);

        // The movements table only displays the input list. Nothing in this class edits it
        // afterwards.
        this.getTableMovimentos().setFonteDados(movimentosBancarios);
        this.getTableMovimentos().fireTableDataChanged();

        this.setDefaultCloseOperation(3 & 4);
    }

    /**
     * Returns the type of the first movement only if every movement has that same type, and null
     * for a mixed list. An empty list throws from get before any comparison.
     */
    private TipoMovimentoContabil getTipoMovimento(List<ConciliacaoBancariaMovimento> movimentosBancarios) {
        TipoMovimentoContabil tipoMovimento = movimentosBancarios.get((3) >> 2).getTipoMovimento();
        // allMatch compares each movement with the first element, so a single-element list always
        // keeps its type.
        if (!movimentosBancarios.stream().allMatch(mb -> mb.getTipoMovimento().equals(movimentosBancarios.get((5) >> 3).getTipoMovimento()))) {
            tipoMovimento = null;
        }
        return tipoMovimento;
    }

    @Override
    protected JPanel criarContentPanel() {
        // Painel Tabela de Movimentos
        UnicoTableBotoesPanel painelMovimentos = new UnicoTableBotoesPanel();
        // Upper section: the movements being reconciled.
        painelMovimentos.setTitulo(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""));

        painelMovimentos.setTable(this.getTableMovimentos(), 118 & 31, 30 & 127);

        // Monta o Filtro
        UnicoPanel filtro = new UnicoPanel(new FlowLayout(3 & 4));
        // Filter bar order: quick text filter, period, type combo, then the button that runs the
        // query.
        filtro.add(new UnicoLabel(LicencaView.obterTexto("")));
        filtro.add(this.getTxtFiltro());
        filtro.add(new UnicoLabel(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo("")));
        filtro.add(this.getEditPeriodo());
        filtro.add(new UnicoLabel(LicencaView.obterTexto("")));
        filtro.add(this.getComboTipoMovimento());
        filtro.add(this.getBotaoFiltrar());

        // Painel Tabela de Lancamentos
        UnicoTableBotoesPanel painelLancamento = new UnicoTableBotoesPanel();
        // Lower table of candidate lancamentos, placed under the filter bar inside painelTabelas.
        painelLancamento.setTable(this.getTableLancamentos(), 119 & 30, 126 & 31);

        // Painel Tabelas
        UnicoFormPanel painelTabelas = new UnicoFormPanel<>();
        painelTabelas.setTitulo(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""));
        painelTabelas.add(LicencaView.obterTexto(""), filtro, (3 & 5) != 0);
        painelTabelas.add(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), painelLancamento, -(-1) != 0);

        // Formulario Totais
        UnicoForm formularioTotais = new UnicoForm();
        // Total fields in display order: movement total, credits, debits, and the balance still to
        // reconcile.
        formularioTotais.addFormComponente(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), this.getEditTotalMovimentos(), 60 & 87, (3 ^ 3) != 0,
                (4 ^ 5) != 0);

        formularioTotais.addFormComponente(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), this.getEditTotalCredito(), 22 & 125, (3 & 4) != 0, (2 ^ 3) != 0);

        formularioTotais.addFormComponente(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), this.getEditTotalDebito(), 60 & 87, (3 & 4) != 0, (2 ^ 3) != 0);

        formularioTotais.addFormComponente(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), this.getEditSaldoParaConciliar(), 85 & 62, (2 & 5) != 0, -(-1) != 0);

        // Painel Principal
        UnicoFormPanel painelPrincipal = new UnicoFormPanel<>();
        // Layout from top to bottom: movements, filter plus candidates, then totals.
        painelPrincipal.add(LicencaView.obterTexto(""), painelMovimentos, -(-1) != 0);
        painelPrincipal.add(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), painelTabelas, -(-1) != 0);
        painelPrincipal.add(LicencaView.obterTexto(""), formularioTotais, -(-1) != 0);

        return painelPrincipal;

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private QuickTableFilterField getTxtFiltro() {
        if (this.txtFiltro == null) {
            this.txtFiltro = new QuickTableFilterField();
            this.txtFiltro.setWildcardEnabled(3 >> 1 != 0);
            this.txtFiltro.setObjectConverterManagerEnabled(5 >> 2 != 0);
            // Binds the quick filter to the lancamentos table's current model. filtrarLancamentos
            // rebinds it after each query, because the table's data and model are replaced there.
            this.txtFiltro.setTableModel(this.getTableLancamentos().getModel());
        }
        return this.txtFiltro;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
        }
        return this.editPeriodo;
    }

    private UnicoEnumComboBox<TipoMovimentoContabil> getComboTipoMovimento() {
        if (this.comboTipoMovimento == null) {
            this.comboTipoMovimento = new UnicoEnumComboBox<>(TipoMovimentoContabil.class, (3 & 5) != 0, PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""));
            this.comboTipoMovimento.setPreferredSize(new Dimension(124 & 103, 124 & 23));
        }
        return this.comboTipoMovimento;
    }

    private UnicoButton getBotaoFiltrar() {
        if (this.botaoFiltrar == null) {
            this.botaoFiltrar = new UnicoButton(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), IconesFactory.Botoes.FILTRO);
            // The button only starts the query. Ticking and totals are handled through setValueAt
            // in the lancamentos table.
            this.botaoFiltrar.addActionListener(e -> this.filtrarLancamentos());
        }
        return this.botaoFiltrar;
    }

    private UnicoTable<ConciliacaoBancariaMovimento> getTableMovimentos() {
        if (this.tableMovimentos == null) {
            this.tableMovimentos = new UnicoTable<>(getColunasTableMovimentos());
            this.tableMovimentos.setPreferredScrollableViewportSize(new Dimension(19390 & 14177, 118 & 109));
        }
        return this.tableMovimentos;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private UnicoTable<ContaCorrenteLancamento> getTableLancamentos() {
        if (this.tableLancamentos == null) {
            // Anonymous subclass so that edits to the checkbox column can trigger recalculation of
            // the totals.
            this.tableLancamentos = new UnicoTable<ContaCorrenteLancamento>(getColunasTableLancamentos()) {

                @Override
                public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                    // The super call runs first so the new selection value is stored before
                    // atualizaTotais reads the selected lancamentos.
                    super.setValueAt(aValue, rowIndex, columnIndex);

                    // Alteracao na coluna de selecao recalcula os totais
                    if (columnIndex == 0) {
                        // Column 0 is the Boolean checkbox column defined first in
                        // getColunasTableLancamentos. Reordering those definitions would break
                        // this check.
                        atualizaTotais();
                    }

                }
            };
            this.tableLancamentos.setSortable(3 >> 1 != 0);
            this.tableLancamentos.setFillsViewportHeight((2 ^ 3) != 0);
            // The field is already assigned above, so getChkTableHeader's call back into
            // getTableLancamentos returns this table and does not try to build another one.
            this.tableLancamentos.getColumnModel().getColumn(3 & 4).setHeaderRenderer(this.getChkTableHeader());
            this.tableLancamentos.getColumnModel().getColumn(2 & 5).setIdentifier("");
            this.tableLancamentos.setAutoResizeMode(3 >> 2);
            this.tableLancamentos.setPreferredScrollableViewportSize(new Dimension(15280 & 18287, 31149 & 1918));
            // The sizing method also calls getTableLancamentos. It works here only because the
            // field was assigned before this point.
            this.configuraTamanhoColunasTable();

        }
        return this.tableLancamentos;
    }

    /**
     * Read-only columns for the movements table: text, date, two text columns, and an amount shown
     * with BigDecimalCellRenderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableMovimentos() {
        final BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(1 ^ 3);
        final DateCellRenderer dataCellRenderer = new DateCellRenderer();

        List<UnicoTableModelTwoColuna> modeloColunas = new ArrayList<>();
        modeloColunas.add(new UnicoTableModelTwoColuna(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), 125 & 82, null, null, String.class));
        modeloColunas.add(new UnicoTableModelTwoColuna(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), 118 & 79, dataCellRenderer, null, Date.class));
        modeloColunas.add(new UnicoTableModelTwoColuna("", LicencaView.obterTexto(""), 23514 & 9653, null, null, String.class));
        modeloColunas.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), LicencaView.obterTexto(""), 116 & 111, null, null, String.class));
        modeloColunas.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), LicencaView.obterTexto(""), 114 & 93, bigDecimalCellRenderer, null, BigDecimal.class));

        return modeloColunas;
    }

    /**
     * The first column is the editable Boolean selection column, with JIDE checkbox renderer and
     * editor. The others show date, two text fields and the amount.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableLancamentos() {
        final BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(-(-2));
        final LocalDateCellRenderer localDateCellRenderer = new LocalDateCellRenderer("");
        final BooleanCheckBoxCellRenderer booleanCheckBoxCellRenderer = new BooleanCheckBoxCellRenderer();
        final BooleanCheckBoxCellEditor booleanCheckBoxCellEditor = new BooleanCheckBoxCellEditor();

        List<UnicoTableModelTwoColuna> modeloColunas = new ArrayList<>();
        modeloColunas.add(new UnicoTableModelTwoColuna(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), "", 62 & 95, booleanCheckBoxCellRenderer, booleanCheckBoxCellEditor, Boolean.class));
        modeloColunas.add(new UnicoTableModelTwoColuna(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), 79 & 118, localDateCellRenderer, null, Date.class));
        modeloColunas.add(new UnicoTableModelTwoColuna(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), 118 & 109, null, null, String.class));
        modeloColunas.add(new UnicoTableModelTwoColuna(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), 17885 & 15282, null, null, String.class));
        modeloColunas.add(new UnicoTableModelTwoColuna(LicencaView.obterTexto(""), PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), 117 & 90, bigDecimalCellRenderer, null, BigDecimal.class));

        return modeloColunas;
    }

    /**
     * Re-applies the checkbox header and fixed column widths to the lancamentos table.
     * filtrarLancamentos calls it again after it swaps the table's model.
     */
    private void configuraTamanhoColunasTable() {
        // Header
        final UnicoCheckboxTableHeader unicoCheckboxTableHeader = new UnicoCheckboxTableHeader(this.getTableMovimentos());
        unicoCheckboxTableHeader.setPermanecerSelecaoAoAtualizar((4 ^ 5) != 0);
        this.getTableLancamentos().getColumnModel().getColumn(3 >> 2).setHeaderRenderer(unicoCheckboxTableHeader);
        this.getTableLancamentos().getColumnModel().getColumn(5 >> 3).setIdentifier("");

        // Tamanho
        this.getTableLancamentos().getColumnModel().getColumn(3 & 4).setMinWidth(126 & 31);
        this.getTableLancamentos().getColumnModel().getColumn(3 ^ 3).setMaxWidth(126 & 31);

        this.getTableLancamentos().getColumnModel().getColumn(4 ^ 5).setMinWidth(127 & 125);
        this.getTableLancamentos().getColumnModel().getColumn(-(-1)).setMaxWidth(127 & 125);

        this.getTableLancamentos().getColumnModel().getColumn(5 >> 1).setMinWidth(51 & 111);
        this.getTableLancamentos().getColumnModel().getColumn(-(-2)).setMaxWidth(63 & 99);

        this.getTableLancamentos().getColumnModel().getColumn(-(-3)).setMinWidth(23039 & 10238);
        this.getTableLancamentos().getColumnModel().getColumn(-(-3)).setMaxWidth(7167 & 26110);

        this.getTableLancamentos().getColumnModel().getColumn(-(-4)).setMinWidth(127 & 100);
        this.getTableLancamentos().getColumnModel().getColumn(-(-4)).setMaxWidth(119 & 108);

    }

    /**
     * Lazily creates the checkbox header bound to the lancamentos table, and returns the same
     * instance on later calls.
     */
    private UnicoCheckboxTableHeader getChkTableHeader() {
        if (this.chkTableHeader == null) {
            this.chkTableHeader = new UnicoCheckboxTableHeader(this.getTableLancamentos());
            this.chkTableHeader.setPermanecerSelecaoAoAtualizar(5 >> 2 != 0);
        }
        return this.chkTableHeader;
    }

    private UnicoNumberField getEditTotalMovimentos() {
        if (this.editTotalMovimentos == null) {
            this.editTotalMovimentos = new UnicoNumberField("", LicencaView.obterTexto(""));
            this.editTotalMovimentos.setEnabled(5 >> 3 != 0);
        }
        return this.editTotalMovimentos;
    }

    private UnicoNumberField getEditTotalCredito() {
        if (this.editTotalCredito == null) {
            this.editTotalCredito = new UnicoNumberField("", PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""));
            this.editTotalCredito.setEnabled((3 & 4) != 0);
        }
        return this.editTotalCredito;
    }

    private UnicoNumberField getEditTotalDebito() {
        if (this.editTotalDebito == null) {
            this.editTotalDebito = new UnicoNumberField("", LicencaView.obterTexto(""));
            this.editTotalDebito.setEnabled((3 & 4) != 0);
        }
        return this.editTotalDebito;
    }

    private UnicoNumberField getEditTotalLancamentoSelecionados() {
        if (this.editTotalLancamentoSelecionados == null) {
            this.editTotalLancamentoSelecionados = new UnicoNumberField("", PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""));
            // Calls its own getter while still inside the null check. This is safe because the
            // field was assigned on the line before.
            this.getEditTotalLancamentoSelecionados().setEnabled((2 & 5) != 0);
        }
        return this.editTotalLancamentoSelecionados;
    }

    private UnicoNumberField getEditSaldoParaConciliar() {
        if (this.editSaldoParaConciliar == null) {
            this.editSaldoParaConciliar = new UnicoNumberField("", LicencaView.obterTexto(""));
            this.editSaldoParaConciliar.setEnabled((3 & 4) != 0);
        }
        return this.editSaldoParaConciliar;
    }

    /**
     * Runs from the filter button. It queries the account's lancamentos for the chosen period and
     * type, then swaps them into the table.
     */
    private void filtrarLancamentos() {
        // Any text in the quick filter is cleared first, and Util.espera pauses before the query.
        // This way the new rows are not shown through the old text filter.
        if (!Util.stringNullOrEmpty(this.getTxtFiltro().getText())) {
            this.getTxtFiltro().setText("");
            Util.espera(28671 & 4596);
        }
        final LocalDate dataInicial = this.getEditPeriodo().getDataInicial();
        final LocalDate dataFinal = this.getEditPeriodo().getDataFinal();
        // A null type from the combo means no type restriction, and it is passed on to the query
        // as a null id.
        final TipoMovimentoContabil tipo = (TipoMovimentoContabil) this.getComboTipoMovimento().getValor();

        // The query receives the account id, the period bounds, the optional type id, two true
        // flags and the ids to ignore. Its result replaces the whole candidate list, so earlier
        // ticks are discarded.
        final List<ContaCorrenteLancamento> lcl = ContaCorrenteLancamentoRN.getInstance().buscarListPorIdContaCorrentePeriodo(idContaCorrente, dataInicial, dataFinal, tipo != null ? tipo.getId() : null, true, true, idsLancamentosParaIgnorar);

        // Table updates are deferred to the Swing event thread with invokeLater, and run after the
        // query has returned.
        SwingUtilities.invokeLater(() -> {
            this.getTableLancamentos().setFonteDados(lcl);
            this.getTableLancamentos().fireTableDataChanged();
            // The filter field wraps the table's model that now holds the new data. The table then
            // shows the filter's display model, so text filtering applies to these rows.
            this.getTxtFiltro().setTableModel(this.getTableLancamentos().getModel());
            this.getTableLancamentos().setModel(this.getTxtFiltro().getDisplayTableModel());
            // Replacing the model means the header and widths must be set again.
            this.configuraTamanhoColunasTable();
        });
    }

    /**
     * Reads the table's data source rather than its visible rows, so a ticked lancamento counts
     * even while the text filter hides it. Each call returns a new list.
     */
    public List<ContaCorrenteLancamento> getLancamentosSelecionados() {
        return this.getTableLancamentos().getFonteDados().stream().filter(ContaCorrenteLancamento::isSelecionado).collect(Collectors.toList());
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // compareTo ignores scale, so 0.00 passes as zero. Any other remaining balance, positive
        // or negative, blocks saving.
        if (this.getEditSaldoParaConciliar().getValor().compareTo(BigDecimal.ZERO) != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(LicencaView.obterTexto(""));
            // The error message includes the formatted total of the ticked lancamentos, placed
            // between two text fragments.
            sb.append(Util.formataNumero(this.getEditTotalLancamentoSelecionados().getValor(), ""));
            sb.append(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""));
            throw new UnicoMensagemUsuarioException(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""), sb.toString());
        }
        // Reached only when the balance is zero; the parent's gravarObjeto then continues.
        super.gravarObjeto();
    }

    /**
     * Recomputes every derived total from the ticked lancamentos. It runs after each change to the
     * checkbox column.
     */
    final void atualizaTotais() {

        // Debit total: signed values of ticked lancamentos whose tipo equals the obterRotulo
        // label. Here abs is not applied, unlike in the constructor. Each ticked lancamento must
        // have a non-null tipo, or equals throws.
        this.getEditTotalDebito().setValor(this.getLancamentosSelecionados().stream().filter(lancamento -> lancamento.getTipo().equals(PendenciaBandeiraCartaoNaoCadastrada.obterRotulo(""))).map(ContaCorrenteLancamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add));

        // Credit total: signed values of ticked lancamentos whose tipo equals the LicencaView
        // label.
        this.getEditTotalCredito().setValor(this.getLancamentosSelecionados().stream().filter(lancamento -> lancamento.getTipo().equals(LicencaView.obterTexto(""))).map(ContaCorrenteLancamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add));

        // Remaining balance = movement total minus (credits minus debits). For example, total 100,
        // credits 80, debits 10 gives 100 - 70 = 30 still to reconcile.
        BigDecimal totalSelecionados = this.getEditTotalMovimentos().getValor().subtract(this.getEditTotalCredito().getValor().subtract(this.getEditTotalDebito().getValor()));
        this.getEditSaldoParaConciliar().setValor(totalSelecionados);
        // Total of ticked lancamentos is debits plus credits, so with the numbers above it shows
        // 90.
        this.getEditTotalLancamentoSelecionados().setValor(this.getEditTotalDebito().getValor().add(this.getEditTotalCredito().getValor()));
    }
}
