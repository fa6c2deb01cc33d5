/*
 * Swing panel that lists a client's receivable documents, the payment entries of the selected
 * document and a summary per document and collection type. The filter button runs
 * carregaDadosFinanceiro. It reads the client id given through setIdCliente, the situation combo,
 * the period-type combo and the two date fields, and fetches the documents. It then adds a day
 * count to each row, sums value and balance, fills the documents and summary tables, and empties
 * the payments table. Selecting a document row loads its payments into the lower table, and the
 * optional traceability button opens a window for that row. Every widget is built lazily by its
 * getter, so the layout code and the data code share the same instances.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ResumoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;

/**
 * Holds the widgets and the current client id as fields. A query can only run once setIdCliente
 * has supplied a non-null id.
 */
public class PanelConsultaDocumentosPorCliente extends UnicoFormPanel<AbstractPojo> {

    private static final long serialVersionUID = 1L;
    /**
     * One instance of each renderer is shared by the date and amount columns of all three tables.
     */
    private final LocalDateCellRenderer DATA_RENDERER = new LocalDateCellRenderer("");
    private final BigDecimalCellRenderer BIGDECIMAL_RENDERER = new BigDecimalCellRenderer(2);
    private UnicoComboBox comboSituacaoDocumentos;
    private UnicoEnumComboBox<TipoPeriodoFiltro> comboPeriodoDocumentos;
    private UnicoDateField dataInicialFiltroDocumentos;
    private UnicoDateField dataFinalFiltroDocumentos;
    private UnicoButton btnFiltrarDocumentos;
    private UnicoNumberField editValorSaldo;
    private UnicoNumberField editValorTotalDocumentos;
    private UnicoTable<FinanceiroLancamento> tableBaixas;
    private UnicoTable<MapResultSet> tableDuplicatas;
    private UnicoTable<ResumoFinanceiro> tableResumoFinanceiro;
    private UnicoButton btnRastreabilidade;
    private Long idCliente;
    private int ultimaOpcaoSelecionada = -1;
    /**
     * Fixed at construction, it decides whether initComponents adds the traceability button.
     */
    private final boolean possuiRastreabilidade;

    public PanelConsultaDocumentosPorCliente(boolean possuiRastreabilidade) {
        // Stored before initComponents runs, because the layout reads this flag.
        this.possuiRastreabilidade = possuiRastreabilidade;
        initComponents();
    }

    /**
     * Builds the layout from top to bottom inside an inner panel: filter form, documents table,
     * summary table, and a totals row with the optional button. The payments table goes below that
     * panel. No data is loaded here, so the tables stay empty until the filter runs.
     */
    public void initComponents() {
        final UnicoFormPanel painelPrincipal = new UnicoFormPanel();
        painelPrincipal.setTitulo("");
        painelPrincipal.add("", getFormDuplicatas(), true);

        UnicoTableBotoesPanel painelDuplicatas = new UnicoTableBotoesPanel();
        painelDuplicatas.setTable(getTableDuplicatas(), 22, 32);
        painelDuplicatas.setPreferredSize(new Dimension(920, 200));
        painelPrincipal.add("", painelDuplicatas, false);

        UnicoTableBotoesPanel painelResumo = new UnicoTableBotoesPanel();
        painelResumo.setTitulo("");
        painelResumo.setTable(getTableResumoFinanceiro());
        painelResumo.setPreferredSize(new Dimension(280, 200));
        painelPrincipal.add("", painelResumo, true);

        final UnicoPanel painelRastreabilidade = new UnicoPanel(new BorderLayout());

        UnicoPanel painelValores = new UnicoPanel();
        painelValores.setPreferredSize(new Dimension(600, 30));
        painelValores.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        UnicoForm formValores = new UnicoForm();
        formValores.addFormComponente("", "", getEditValorTotalDocumentos(), 15, false, false);
        formValores.addFormComponente("", "", getEditValorSaldo(), 15, false, true);
        painelValores.add(formValores);
        painelRastreabilidade.add(painelValores, "");

        // The button's getter is first called here, so when the flag is false the button is never
        // created and its listener never exists.
        if (possuiRastreabilidade) {
            painelRastreabilidade.add(getBtnRastreabilidade(), "");
        }
        painelPrincipal.add("", painelRastreabilidade, true);
        add("", painelPrincipal, true);

        UnicoTableBotoesPanel painelBaixas = new UnicoTableBotoesPanel();
        painelBaixas.setTitulo("");
        painelBaixas.setTable(getTableBaixas());
        painelBaixas.setPreferredSize(new Dimension(730, 150));
        add("", painelBaixas, true);
    }

    /**
     * The controls are added in the order they appear: situation, period type, start date, end
     * date, then the filter button.
     */
    private UnicoForm getFormDuplicatas() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente("", "", getComboSituacaoDocumentos(), 15, false, false);
        form.addFormComponente("", null, getComboPeriodoDocumentos(), 17, false, false);
        form.addFormComponente("", "", getDataInicialFiltroDocumentos(), 15, false, false);
        form.addFormComponente("", "", getDataFinalFiltroDocumentos(), 15, false, false);
        form.addFormComponente("", null, getBtnFiltrarDocumentos(), 5, false, true);
        return form;
    }

    /**
     * Options are read by position, not by value. getStatusDocumentoFinanceiro and
     * getDataFinalFiltro act on indexes 1 to 5, so reordering or inserting items here changes
     * which status is queried.
     */
    public UnicoComboBox getComboSituacaoDocumentos() {
        if (comboSituacaoDocumentos == null) {
            comboSituacaoDocumentos = new UnicoComboBox("");
            comboSituacaoDocumentos.add(Arrays.asList("",
                    "",
                    "",
                    "",
                    "",
                    "")
            );
        }
        return comboSituacaoDocumentos;
    }

    public UnicoEnumComboBox<TipoPeriodoFiltro> getComboPeriodoDocumentos() {
        if (comboPeriodoDocumentos == null) {
            comboPeriodoDocumentos = new UnicoEnumComboBox<>(TipoPeriodoFiltro.class, "");
            // The default is set before the other constants are removed. VENCIMENTO is one of the
            // three kept, so the default stays selectable.
            comboPeriodoDocumentos.setValorDefault(TipoPeriodoFiltro.VENCIMENTO);
            consisteComboPeriodoDocumento(comboPeriodoDocumentos);
        }
        return comboPeriodoDocumentos;
    }

    public UnicoDateField getDataInicialFiltroDocumentos() {
        if (dataInicialFiltroDocumentos == null) {
            dataInicialFiltroDocumentos = new UnicoDateField("");
        }
        return dataInicialFiltroDocumentos;
    }

    public UnicoDateField getDataFinalFiltroDocumentos() {
        if (dataFinalFiltroDocumentos == null) {
            dataFinalFiltroDocumentos = new UnicoDateField("");
        }
        return dataFinalFiltroDocumentos;
    }

    private UnicoButton getBtnFiltrarDocumentos() {
        if (btnFiltrarDocumentos == null) {
            btnFiltrarDocumentos = new UnicoButton("", IconesFactory.Botoes.FILTRO);
            // Each click queries again with the current filter values. Nothing is cached between
            // runs.
            btnFiltrarDocumentos.addActionListener(actionEvent -> carregaDadosFinanceiro());
        }
        return btnFiltrarDocumentos;
    }

    private UnicoNumberField getEditValorSaldo() {
        if (editValorSaldo == null) {
            editValorSaldo = new UnicoNumberField("", "");
            // The two totals are output only: they cannot be edited and are skipped by focus
            // traversal.
            editValorSaldo.setEditable(false);
            editValorSaldo.setFocusable(false);
        }
        return editValorSaldo;
    }

    private UnicoNumberField getEditValorTotalDocumentos() {
        if (editValorTotalDocumentos == null) {
            editValorTotalDocumentos = new UnicoNumberField("", "");
            editValorTotalDocumentos.setEditable(false);
            editValorTotalDocumentos.setFocusable(false);
        }
        return editValorTotalDocumentos;
    }

    /**
     * Always eleven columns, plus a twelfth when the DEPENDENTES_ENTIDADE feature is active. The
     * table is built once, so the feature is checked only when the table is first created.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableDuplicata() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();

        colunas.add(new UnicoTableModelTwoColuna("", "", 80));
        colunas.add(new UnicoTableModelTwoColuna("", "", 35));
        colunas.add(new UnicoTableModelTwoColuna("", "", 120));
        colunas.add(new UnicoTableModelTwoColuna("", "", 100));
        colunas.add(new UnicoTableModelTwoColuna("", "", 55));
        colunas.add(new UnicoTableModelTwoColuna("", "", 65, DATA_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna("", "", 100, DATA_RENDERER));

        colunas.add(new UnicoTableModelTwoColuna("", "", 120));

        colunas.add(new UnicoTableModelTwoColuna("", "", 70, BIGDECIMAL_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna("", "", 70, BIGDECIMAL_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna("", "", 70, DATA_RENDERER));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DEPENDENTES_ENTIDADE)) {
            colunas.add(new UnicoTableModelTwoColuna("", "", 80));
        }
        return colunas;
    }

    /**
     * Three columns. getTableResumoFinanceiro sets widths by indexes 0 to 2, so this list must
     * keep at least three entries.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableResumo() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();

        colunas.add(new UnicoTableModelTwoColuna("", ""));
        colunas.add(new UnicoTableModelTwoColuna("", ""));
        colunas.add(new UnicoTableModelTwoColuna("", "", BIGDECIMAL_RENDERER));
        return colunas;
    }

    /**
     * Six columns: one date, one plain and four amounts. getTableBaixas widens index 1 to 250.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableBaixa() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList(6);

        colunas.add(new UnicoTableModelTwoColuna("", "", DATA_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna("", ""));

        colunas.add(new UnicoTableModelTwoColuna("", "", BIGDECIMAL_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna("", "", BIGDECIMAL_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna("", "", BIGDECIMAL_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna("", "", BIGDECIMAL_RENDERER));
        return colunas;
    }

    private UnicoTable<FinanceiroLancamento> getTableBaixas() {
        if (tableBaixas == null) {
            tableBaixas = new UnicoTable(getColunasTableBaixa());
            tableBaixas.getColumnModel().getColumn(1).setPreferredWidth(250);
            tableBaixas.setSortable(true);
        }
        return tableBaixas;
    }

    private UnicoTable<MapResultSet> getTableDuplicatas() {
        if (tableDuplicatas == null) {
            tableDuplicatas = new UnicoTable(getColunasTableDuplicata());
            // 0 is ListSelectionModel.SINGLE_SELECTION, so carregarBaixas always receives a single
            // row. 0 for auto resize is JTable.AUTO_RESIZE_OFF, so the column widths set in
            // getColunasTableDuplicata are kept.
            tableDuplicatas.setSelectionMode(0);
            tableDuplicatas.setAutoResizeMode(0);
            tableDuplicatas.setSortable(true);
            // Every selection change, including a clear, passes the view row to carregarBaixas. A
            // cleared selection gives -1, which is ignored there.
            tableDuplicatas.getSelectionModel().addListSelectionListener((ListSelectionEvent evento) -> {
                carregarBaixas(tableDuplicatas.getSelectedRow());
            });
        }
        return tableDuplicatas;
    }

    private UnicoTable<ResumoFinanceiro> getTableResumoFinanceiro() {
        if (tableResumoFinanceiro == null) {
            tableResumoFinanceiro = new UnicoTable(getColunasTableResumo());
            tableResumoFinanceiro.setSelectionMode(0);
            tableResumoFinanceiro.getColumnModel().getColumn(0).setPreferredWidth(60);
            tableResumoFinanceiro.getColumnModel().getColumn(1).setPreferredWidth(100);
            tableResumoFinanceiro.getColumnModel().getColumn(2).setPreferredWidth(100);
        }
        return tableResumoFinanceiro;
    }

    /**
     * Returns without touching any table while idCliente is null. It always asks for receivable
     * documents (TipoFinanceiro.RECEBER). The status is null for index 0 or no selection and is
     * passed on as is.
     */
    public void carregaDadosFinanceiro() {
        if (idCliente == null) {
            return;
        }
        ultimaOpcaoSelecionada = getComboSituacaoDocumentos().getSelectedIndex();
        StatusDocumentoFinanceiro statusDocumentoFinanceiro = getStatusDocumentoFinanceiro();
        String campoBuscaTipoPeriodoFiltro = getCampoBuscaTipoPeriodoFiltro();

        // The end date comes from getDataFinalFiltro instead of the field, because for option 5
        // that method first fills an empty end date with today.
        List<MapResultSet> documentosConsulta = FinanceiroDadoRN.getInstance().buscarDuplicatas(TipoFinanceiro.RECEBER,
                statusDocumentoFinanceiro, campoBuscaTipoPeriodoFiltro, idCliente, getDataInicialFiltroDocumentos().getLocalDate(), getDataFinalFiltro(), null, null, true, null);
        BigDecimal totalDocumentos = BigDecimal.ZERO;
        BigDecimal totalSaldo = BigDecimal.ZERO;
        // Taken once before the loop, so every row that is not settled is measured against the
        // same date.
        LocalDate dataCorteDiasAtraso = DataHoraFactory.getData();

        for (MapResultSet duplicata : documentosConsulta) {
            BigDecimal valor = (BigDecimal) duplicata.get("");
            BigDecimal saldo = (BigDecimal) duplicata.get("");
            // compareTo is used instead of equals so that a balance of 0.00 also counts as
            // settled. equals would treat 0 and 0.00 as different because their scales differ.
            boolean documentoQuitado = BigDecimal.ZERO.compareTo(saldo) == 0;
            // Example: a row due on the 1st and settled on the 11th with zero balance stores the
            // day count between those two dates. The same row with balance left, or with no
            // settlement date, is measured against today instead.
            LocalDate dataQuitacao = (LocalDate) duplicata.get("");
            // Documento quitado conta os dias até a quitação; os demais, até hoje
            duplicata.put("", Util.getDiferencaEmDias((LocalDate) duplicata.get(""), dataQuitacao != null && documentoQuitado ? dataQuitacao : dataCorteDiasAtraso));
            // Example: rows of 100 and 50 with balances 0 and 50 give a documents total of 150 and
            // a balance of 50.
            totalDocumentos = totalDocumentos.add(valor);
            totalSaldo = totalSaldo.add(saldo);
        }
        // The summary is built from this same list, so it covers exactly the rows shown in the
        // documents table.
        carregaDadosFinanceiroResumo(documentosConsulta);
        getTableDuplicatas().getModelo().setFonteDados(documentosConsulta);
        getTableDuplicatas().getModelo().fireTableDataChanged();
        getEditValorTotalDocumentos().setValor(totalDocumentos);
        getEditValorSaldo().setValor(totalSaldo);
        // Payments are cleared because the last selection may belong to a row that is no longer
        // listed. Selecting a new row reloads them.
        getTableBaixas().getModelo().clear();
        getTableBaixas().getModelo().fireTableDataChanged();
    }

    /**
     * Indexes 2, 3 and 4 map to one status each. Indexes 1 and 5 both map to ABERTO, and 5 differs
     * only in the end date filled by getDataFinalFiltro. Index 0 or no selection (-1) falls
     * through to null.
     */
    private StatusDocumentoFinanceiro getStatusDocumentoFinanceiro() {
        StatusDocumentoFinanceiro status = null;
        if (getComboSituacaoDocumentos().getSelectedIndex() == 2) {
            return StatusDocumentoFinanceiro.QUITADO;
        } else if (getComboSituacaoDocumentos().getSelectedIndex() == 3) {
            return StatusDocumentoFinanceiro.SUBSTITUIDO;
        } else if (getComboSituacaoDocumentos().getSelectedIndex() == 4) {
            return StatusDocumentoFinanceiro.BAIXADO;
        } else if (getComboSituacaoDocumentos().getSelectedIndex() == 1
                || getComboSituacaoDocumentos().getSelectedIndex() == 5) {
            status = StatusDocumentoFinanceiro.ABERTO;
        }
        return status;
    }

    /**
     * Asks the selected constant for the column the date range applies to. With nothing selected,
     * the initial literal is returned unchanged.
     */
    private String getCampoBuscaTipoPeriodoFiltro() {
        TipoPeriodoFiltro selectedItem = (TipoPeriodoFiltro) getComboPeriodoDocumentos().getSelectedItem();
        String formato = "";
        if (selectedItem != null) {
            formato = selectedItem.getCampoFiltroTabelaFinanceiro();
        }
        return formato;
    }

    /**
     * Side effect: with option 5 and an empty end date, today is written into the field. The user
     * sees the date that was used, and later runs keep it even after switching to another option.
     */
    private LocalDate getDataFinalFiltro() {
        if (getDataFinalFiltroDocumentos().getValor() == null
                && getComboSituacaoDocumentos().getSelectedIndex() == 5) {
            getDataFinalFiltroDocumentos().setValor(DataHoraFactory.getData());
        }
        return getDataFinalFiltroDocumentos().getLocalDate();
    }

    /**
     * Groups rows by document type concatenated with collection type, one ResumoFinanceiro per
     * pair, and adds valor and saldo with null treated as zero. Example: two rows of the same pair
     * with valor 100 and 40 and saldo 0 and 40 become one line showing 140 and 40. Lines come out
     * in HashMap iteration order, not query order, and an empty list leaves the summary table
     * empty.
     */
    private void carregaDadosFinanceiroResumo(List<MapResultSet> listaTodosBandeira) {
        Map<String, ResumoFinanceiro> mapa = new HashMap();

        for (Map mapResultSet : listaTodosBandeira) {
            String tipoDocumentoResumo = (String) mapResultSet.get("");
            String tipoCobrancaResumo = (String) mapResultSet.get("");

            String chaveMapa = tipoDocumentoResumo + tipoCobrancaResumo;

            ResumoFinanceiro resumoFinanceiro = mapa.get(chaveMapa);
            if (resumoFinanceiro == null) {
                resumoFinanceiro = new ResumoFinanceiro();
                mapa.put(chaveMapa, resumoFinanceiro);
                // Both types are set only when the group is first created. Later rows with the
                // same key only add to its totals.
                resumoFinanceiro.setTipoCobranca(tipoCobrancaResumo);
                resumoFinanceiro.setTipoDocumento(tipoDocumentoResumo);
            }

            BigDecimal saldo = (BigDecimal) mapResultSet.get("");
            if (saldo == null) {
                saldo = BigDecimal.ZERO;
            }

            BigDecimal valor = (BigDecimal) mapResultSet.get("");
            if (valor == null) {
                valor = BigDecimal.ZERO;
            }

            resumoFinanceiro.somaSaldo(saldo);
            resumoFinanceiro.somaValor(valor);
        }
        getTableResumoFinanceiro().getModelo().setFonteDados(new ArrayList<ResumoFinanceiro>(mapa.values()));
        getTableResumoFinanceiro().getModelo().fireTableDataChanged();
    }

    /**
     * selectedRow is a view index, and the table is sortable, so it is converted to the model row
     * before the list is read. -1 (no selection) leaves the payments table as it was.
     */
    private void carregarBaixas(int selectedRow) {
        if (selectedRow > -1) {
            int row = getTableDuplicatas().getActualRowAt(selectedRow);
            MapResultSet duplicata = (MapResultSet) getTableDuplicatas().getModelo().get(row);
            Long idFinanceiro = (Long) duplicata.get("");
            getTableBaixas().getModelo().setFonteDados(FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(idFinanceiro));
            getTableBaixas().getModelo().fireTableDataChanged();
        }
    }

    /**
     * Only stores the id. The tables keep the previous client's data until carregaDadosFinanceiro
     * runs again.
     */
    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    /**
     * Acts only when a document is selected. It converts the view row to the model row through the
     * JIDE wrapper utility, reads that row's financial id and opens a new traceability window
     * built from the lookup result.
     */
    private UnicoButton getBtnRastreabilidade() {
        if (btnRastreabilidade == null) {
            btnRastreabilidade = new UnicoButton("", "", IconesFactory.Botoes.PROCESSAR);
            btnRastreabilidade.addActionListener((ActionEvent e) -> {
                if (getTableDuplicatas().getSelectedRow() > -1) {
                    int row = TableModelWrapperUtils.getActualRowAt(getTableDuplicatas().getModel(),
                            getTableDuplicatas().getSelectedRow());
                    MapResultSet duplicata = (MapResultSet) getTableDuplicatas().getModelo().get(row);
                    Long idFinanceiro = (Long) duplicata.get("");
                    new JanelaRastreabilidade(FinanceiroDadoRN.getInstance().buscarListaRastreabilidade(idFinanceiro))
                            .setVisible(true);
                }
            });
        }
        return btnRastreabilidade;
    }

    /**
     * Keeps only EMISSAO, PAGAMENTO and VENCIMENTO in the combo and removes every other
     * TipoPeriodoFiltro constant. A constant added to the enum stays hidden unless it is also
     * listed here.
     */
    private void consisteComboPeriodoDocumento(UnicoEnumComboBox<TipoPeriodoFiltro> comboPeriodo) {
        EnumSet<TipoPeriodoFiltro> enumSet = EnumSet.of(TipoPeriodoFiltro.EMISSAO,
                TipoPeriodoFiltro.PAGAMENTO, TipoPeriodoFiltro.VENCIMENTO);

        for (TipoPeriodoFiltro filtro : TipoPeriodoFiltro.values()) {
            if (!enumSet.contains(filtro)) {
                comboPeriodo.removeItem(filtro);
            }
        }
    }
}
