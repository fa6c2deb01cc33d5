/*
 * Builds a Swing panel where the user filters billing documents (DocumentoCobranca), ticks them in
 * a checkbox table, and gets the ticked ones back through getDocumentosSelecionados.
 * initComponents stacks a filter form and a collection data panel above a table with a footer
 * showing total and selected counts. Most components are created lazily by their getters, so each
 * getter alone owns its field, and the getters can be called in any order, including from one
 * another. Every reload of the table replaces its data source with a list fetched from
 * trabalharCom. Selection state lives on each document's isSelecionado flag, and the selected
 * count is recomputed from those flags.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldListaEntidades;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

public class GerarArquivoRemessaView extends UnicoFormPanel {

    /**
     * Supplies every document list this view shows, both from the filter button and from the
     * reload methods. Final, set once in the constructor.
     */
    private final GerarArquivoRemessa trabalharCom;
    private UnicoButton botaoFiltrar;
    private UnicoEntidadeComponente cbxCliente;
    private UnicoAutoCompletionComboBox cbxContaFiltro;
    private UnicoDateField cbxEmissaoFinal;
    private UnicoDateField cbxEmissaoInicial;
    private UnicoDateField cbxVencimentoFinal;
    private UnicoDateField cbxVencimentoInicial;
    private UnicoComboBox cbxVisualizar;
    private UnicoAutoCompletionComboBox comboTipoDocumento;
    private UnicoTable<DocumentoCobranca> table;
    private UnicoCheckboxTableHeader chkTableHeader;
    private UnicoLabel labelQtdRegistros;
    private UnicoLabel qtdRegistros;
    private UnicoLabel labelQtdRegistrosSelecionados;
    private UnicoLabel qtdRegistrosSelecionados;
    private UnicoPanel panelTotalRegistros;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoPromptTextFieldListaEntidades txtListaEntidades;
    private PanelDadosCobrancaRemessa panelDadosCobrancaRemessa;
    private UnicoForm formFiltro;

    /**
     * The whole interface is built right away; trabalharCom is assigned first, but it is only read
     * later, from event handlers and the reload methods.
     */
    public GerarArquivoRemessaView(GerarArquivoRemessa trabalharCom) {
        super();
        this.trabalharCom = trabalharCom;
        initComponents();
    }

    private void initComponents() {

        setLayout(new BorderLayout());

        UnicoFormPanel formPrincipal = new UnicoFormPanel();

        formFiltro = new UnicoForm(TemaCorUtil.IIiiIiiiiIIii(""));
        formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                getCbxVencimentoInicial(), 15, false);
        formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                getCbxVencimentoFinal(), 15, true);

        formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                getCbxEmissaoInicial(), 15, false);
        formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                getCbxEmissaoFinal(), 15, true);

        // Adiciona o campo de lista de entidades
        if (LicencaManager.getInstance().isPlus()) {
            // Added only under a Plus license; this entry and the next share one
            // getTxtListaEntidades instance.
            formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                    getTxtListaEntidades(), 19, false);
            // The same list component also takes its own form entry for its text display, with no
            // second label argument.
            formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null,
                    getTxtListaEntidades().getTextDisplay(), 35, false, true);
        }

        formFiltro.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), "", getCbxCliente(),
                55, true);
        formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                getCbxContaFiltro(), 55, true);
        formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                getCbxVisualizar(), 30, true);

        // The module is checked once, at build time; with EXPEDICAO active, the document type
        // field is followed by state, city and route filters, otherwise the type field is the last
        // filter before the button.
        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                    getComboTipoDocumento(), 55, true);
            formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                    getComboEstado(), 10, false);
            formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                    getComboCidade(), 39, true);
            formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                    getComboRota(), 56, 4, false);
        } else {
            formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                    getComboTipoDocumento(), 55, false);
        }
        
        formFiltro.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, true);

        formPrincipal.add(TemaCorUtil.IIiiIiiiiIIii(""), formFiltro, false);
        formPrincipal.add(PainelMensagemHTML.IIiiIiiiiIIii(""), getPanelDadosCobrancaRemessa(), true);

        UnicoTableBotoesPanel panelTableBotoes = new UnicoTableBotoesPanel();
        panelTableBotoes.setTitulo(TemaCorUtil.IIiiIiiiiIIii(""));
        panelTableBotoes.setTable(getTable(), 22, 30);
        panelTableBotoes.setRodape(getPanelTotalRegistros());

        add(formPrincipal, PainelMensagemHTML.IIiiIiiiiIIii(""));
        add(panelTableBotoes, TemaCorUtil.IIiiIiiiiIIii(""));

        // Called only after every form and panel has been added, so it works on the finished
        // layout.
        packAllForms();
    }

    /**
     * Footer built once; it holds two label/value pairs: the total row count and the count of
     * ticked rows.
     */
    private UnicoPanel getPanelTotalRegistros() {
        if (panelTotalRegistros == null) {
            panelTotalRegistros = new UnicoPanel(new BorderLayout());
            UnicoPanel painel = new UnicoPanel();
            painel.add(getLabelQtdRegistros());
            painel.add(getQtdRegistros());
            painel.add(getLabelQtdRegistrosSelecionados());
            painel.add(getQtdRegistrosSelecionados());
            panelTotalRegistros.add(painel, PainelMensagemHTML.IIiiIiiiiIIii(""));
        }

        return panelTotalRegistros;
    }

    private UnicoLabel getLabelQtdRegistros() {
        if (labelQtdRegistros == null) {
            labelQtdRegistros = new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii(""));
            labelQtdRegistros.setFont(new Font(PainelMensagemHTML.IIiiIiiiiIIii(""), Font.BOLD, 11));
            labelQtdRegistros.setUtilizarSufixoLabel(false);
        }

        return labelQtdRegistros;
    }

    private UnicoLabel getQtdRegistros() {
        if (qtdRegistros == null) {
            // Takes the row count at creation time only; later changes reach this label through
            // setLabelTotalRegistros, not automatically.
            qtdRegistros = new UnicoLabel(String.valueOf(getTable().getRowCount()));
            qtdRegistros.setAlignmentY(1.0F);
            qtdRegistros.setFont(new Font(TemaCorUtil.IIiiIiiiiIIii(""), Font.BOLD, 11));
            qtdRegistros.setUtilizarSufixoLabel(false);
        }

        return qtdRegistros;
    }

    private UnicoLabel getLabelQtdRegistrosSelecionados() {
        if (labelQtdRegistrosSelecionados == null) {
            labelQtdRegistrosSelecionados = new UnicoLabel(PainelMensagemHTML.IIiiIiiiiIIii(""));
            labelQtdRegistrosSelecionados.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
            labelQtdRegistrosSelecionados.setFont(new Font(TemaCorUtil.IIiiIiiiiIIii(""), Font.BOLD, 11));
            labelQtdRegistrosSelecionados.setUtilizarSufixoLabel(false);
        }

        return labelQtdRegistrosSelecionados;
    }

    private UnicoLabel getQtdRegistrosSelecionados() {
        if (qtdRegistrosSelecionados == null) {
            // The selected count starts from a fixed text and changes only when setQtdSelecionado
            // runs.
            qtdRegistrosSelecionados = new UnicoLabel(PainelMensagemHTML.IIiiIiiiiIIii(""));
            qtdRegistrosSelecionados.setAlignmentY(1.0F);
            qtdRegistrosSelecionados.setFont(new Font(TemaCorUtil.IIiiIiiiiIIii(""), Font.BOLD, 11));
            qtdRegistrosSelecionados.setUtilizarSufixoLabel(false);
        }

        return qtdRegistrosSelecionados;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.setText(TemaCorUtil.IIiiIiiiiIIii(""));

            // The lambda just forwards to botaoFiltrarActionPerformed, so filtering logic stays in
            // one method.
            botaoFiltrar.addActionListener((event) -> {
                botaoFiltrarActionPerformed(event);
            });
        }

        return botaoFiltrar;
    }

    public UnicoEntidadeComponente getCbxCliente() {
        if (cbxCliente == null) {
            cbxCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }

        return cbxCliente;
    }

    public UnicoAutoCompletionComboBox getCbxContaFiltro() {
        if (cbxContaFiltro == null) {
            // Data is not loaded on focus; the listener below fetches the current-account combo
            // for the session in Contexto when the combo asks for it.
            cbxContaFiltro = new UnicoAutoCompletionComboBox("", null);
            cbxContaFiltro.setLoadDataOnFocus(false);
            cbxContaFiltro.setCarregarComboboxListener(() -> {
                return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
            });
        }

        return cbxContaFiltro;
    }

    /**
     * Sets widths by column index 0 to 9, so it depends on getColunasTableModel producing exactly
     * these ten columns in this order. The flag trades width between columns 3 and 9: with true,
     * column 3 is fixed at 250 and column 9 at 35; with false, column 3 is fixed at 280 and column
     * 9 is squeezed to 0, which hides it. Called with true when the table is built, and with the
     * panel's value whenever PanelDadosCobrancaRemessa calls its overridden hook.
     */
    private void configuraTamanhoColunasTable(boolean visible) {
        getTable().getColumnModel().getColumn(0).setMinWidth(30);
        getTable().getColumnModel().getColumn(0).setMaxWidth(30);
        getTable().getColumnModel().getColumn(1).setMinWidth(125);
        getTable().getColumnModel().getColumn(2).setMinWidth(125);
        getTable().getColumnModel().getColumn(2).setMaxWidth(125);
        getTable().getColumnModel().getColumn(3).setMinWidth(visible ? 250 : 280);
        getTable().getColumnModel().getColumn(3).setMaxWidth(visible ? 250 : 280);
        getTable().getColumnModel().getColumn(4).setMinWidth(100);
        getTable().getColumnModel().getColumn(5).setMinWidth(100);
        getTable().getColumnModel().getColumn(6).setMinWidth(100);
        getTable().getColumnModel().getColumn(7).setMinWidth(160);
        getTable().getColumnModel().getColumn(8).setMinWidth(100);
        getTable().getColumnModel().getColumn(9).setMinWidth(visible ? 35 : 0);
        getTable().getColumnModel().getColumn(9).setMaxWidth(visible ? 35 : 0);
    }

    public UnicoDateField getCbxEmissaoFinal() {
        if (cbxEmissaoFinal == null) {
            cbxEmissaoFinal = new UnicoDateField(PainelMensagemHTML.IIiiIiiiiIIii(""));
            // Issue-date range defaults to the current month: this field gets the month's last
            // day, and the initial field gets the first day.
            cbxEmissaoFinal.setLocalDate(DataHoraFactory.getLocalDateFimMes());
        }

        return cbxEmissaoFinal;
    }

    public UnicoDateField getCbxEmissaoInicial() {
        if (cbxEmissaoInicial == null) {
            cbxEmissaoInicial = new UnicoDateField(TemaCorUtil.IIiiIiiiiIIii(""));
            // Only this field goes through setComponentDefault.
            setComponentDefault(cbxEmissaoInicial);
            cbxEmissaoInicial.setLocalDate(DataHoraFactory.getLocalDateInicioMes());
        }

        return cbxEmissaoInicial;
    }

    public UnicoDateField getCbxVencimentoFinal() {
        if (cbxVencimentoFinal == null) {
            // The due-date fields start with no date, unlike the issue-date pair.
            cbxVencimentoFinal = new UnicoDateField(PainelMensagemHTML.IIiiIiiiiIIii(""));
        }

        return cbxVencimentoFinal;
    }

    public UnicoDateField getCbxVencimentoInicial() {
        if (cbxVencimentoInicial == null) {
            cbxVencimentoInicial = new UnicoDateField(TemaCorUtil.IIiiIiiiiIIii(""));
        }

        return cbxVencimentoInicial;
    }

    public UnicoComboBox getCbxVisualizar() {
        if (cbxVisualizar == null) {
            cbxVisualizar = new UnicoComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""));
            // Four options; index 1 is selected by default.
            cbxVisualizar.setModel(new DefaultComboBoxModel<String>(new String[] {
                    TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""),
                    TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("")
            }));
            cbxVisualizar.setSelectedIndex(1);
        }
        return cbxVisualizar;
    }

    public UnicoAutoCompletionComboBox getComboTipoDocumento() {
        if (comboTipoDocumento == null) {
            comboTipoDocumento = new UnicoAutoCompletionComboBox(TemaCorUtil.IIiiIiiiiIIii(""), null);
            // Loads the document types that getComboTipoDocumentoReceberRemessaBancaria returns
            // for the current session.
            comboTipoDocumento.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                @Override
                public UnicoComboboxControler getCombo() {
                    return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceberRemessaBancaria(
                            Contexto.getInstance().getSessao());
                }
            });
        }

        return comboTipoDocumento;
    }

    public UnicoAutoCompletionComboBox getComboRota() {
        if (comboRota == null) {
            comboRota = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), 1341);
            comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }

        return comboRota;
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (comboCidade == null) {
            comboCidade = new UnicoAutoCompletionComboBox(TemaCorUtil.IIiiIiiiiIIii(""), 15);
            // Cities depend on the state combo: with no state or a state id of zero
            // (Util.longNullOuZero) the loader returns null; otherwise it returns that state's
            // cities.
            comboCidade.setCarregarComboboxListener(() -> {
                Long valorLong = getComboEstado().getValorLong();

                if (!Util.longNullOuZero(valorLong)) {
                    return  CidadeRN.getInstance().getComboPorEstado(valorLong);
                }

                return null;
            });

            // Loading on focus lets the city list follow the state chosen since the last load.
            comboCidade.setLoadDataOnFocus(true);
        }

        return comboCidade;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            // Overriding setValor makes every value set through it, including programmatic ones,
            // reload the cities right after the state changes.
            comboEstado = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), 16) {
                @Override
                public void setValor(Object object) {
                    super.setValor(object);

                    carregaComboCidade();
                }
            };
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            // Starts with no state selected, so the city loader returns null until a state is
            // chosen.
            comboEstado.setSelectedIndex(-1);

            // Typed input does not always pass through setValor, so leaving the editor also
            // triggers a city reload.
            comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent focusEvent) {
                    carregaComboCidade();
                }
            });
        }

        return comboEstado;
    }

    /**
     * Reloads cities only when the state combo has both a selected item and a value; clearing the
     * state does not trigger a reload.
     */
    final void carregaComboCidade() {
        if (getComboEstado().getSelectedItem() != null && getComboEstado().getValor() != null) {
            getComboCidade().atualizaDados();
        }
    }

    public UnicoTable<DocumentoCobranca> getTable() {
        if (table == null) {
            // The table is assigned to the field before configuraTamanhoColunasTable and
            // getChkTableHeader run below; both call getTable, which now returns this instance
            // instead of building again.
            table = new UnicoTable(getColunasTableModel()) {
                @Override
                public void setValueAt(Object aValue, int row, int column) {
                    super.setValueAt(aValue, row, column);

                    // Column 0 holds the selection checkbox, so each tick or untick recounts the
                    // selected rows.
                    if (column == 0) {
                        setQtdSelecionado();
                    }
                }
            };

            table.setSortable(true);
            table.setFillsViewportHeight(true);
            // The header checkbox keeps its state when the data is refreshed, because
            // setPermanecerSelecaoAoAtualizar is set in getChkTableHeader.
            table.getColumnModel().getColumn(0).setHeaderRenderer(getChkTableHeader());
            table.getColumnModel().getColumn(0).setIdentifier("");
            configuraTamanhoColunasTable(true);
        }

        return table;
    }

    /**
     * Scans the whole data source on each call, counting documents whose isSelecionado is true;
     * for example, five rows with two ticked give "2". It runs only from column 0 edits; none of
     * the loading methods here call it.
     */
    final void setQtdSelecionado() {

        int qtdSelecionado = 0;

        List<DocumentoCobranca> listaDoc = getTable().getFonteDados();

        for (DocumentoCobranca cobrancaDocumento : listaDoc) {
            if (cobrancaDocumento.isSelecionado()) {
                qtdSelecionado++;
            }
        }

        getQtdRegistrosSelecionados().setText(String.valueOf(qtdSelecionado));
    }

    private void botaoFiltrarActionPerformed(ActionEvent event) {

        // Replaces the table data with the filtered list from trabalharCom, then notifies the
        // model so the view redraws.
        getTable().getModelo().setFonteDados(trabalharCom.getDocumentosCobrancaFiltrado());
        fireTableDataChanged();

        // An empty result still replaces the table, which then shows no rows; the warning only
        // informs the user.
        if (getTable().getModelo().getRowCount() == 0) {
            MensagemSistema.showMensagemAtencao(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
        }

        setLabelTotalRegistros();
    }

    private void setLabelTotalRegistros() {
        // Uses the table's row count, which is refreshed here after each load.
        getQtdRegistros().setText(String.valueOf(getTable().getRowCount()));
    }

    /**
     * Returns what the model holds as its data source, with every row, ticked or not.
     */
    public List<DocumentoCobranca> getDuplicatasArquivoRemessa() {
        return getTable().getModelo().getFonteDados();
    }

    public void fireTableDataChanged() {
        getTable().getModelo().fireTableDataChanged();
    }

    /**
     * Builds ten columns; the first uses JIDE checkbox editor and renderer for selection, two use
     * the date renderer, and one uses the BigDecimal renderer. Adding or removing a column shifts
     * the indexes that configuraTamanhoColunasTable relies on.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableModel() {
        BooleanCheckBoxCellEditor chkEditor = new BooleanCheckBoxCellEditor();

        BooleanCheckBoxCellRenderer chkRenderer = new BooleanCheckBoxCellRenderer();

        LocalDateCellRenderer dateRenderer = new LocalDateCellRenderer();
        BigDecimalCellRenderer bigDecimalRenderer = new BigDecimalCellRenderer();

        List<UnicoTableModelTwoColuna> listaColunaTableModel = new ArrayList<>();
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), "", chkRenderer, chkEditor));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii("")));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii("")));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), ""));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), dateRenderer));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), dateRenderer));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), bigDecimalRenderer));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("")));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("")));
        listaColunaTableModel.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("")));

        return listaColunaTableModel;
    }

    private UnicoCheckboxTableHeader getChkTableHeader() {
        if (chkTableHeader == null) {
            // The header is bound to the table, so getTable must already have assigned its field
            // before this runs.
            chkTableHeader = new UnicoCheckboxTableHeader(getTable());
            chkTableHeader.setPermanecerSelecaoAoAtualizar(true);
        }

        return chkTableHeader;
    }

    /**
     * Two passes over the list: the first counts ticked documents, the second copies them only
     * when needed. No ticked documents, including an empty list, throws
     * UnicoMensagemUsuarioException. When every document is ticked, the same list instance is
     * returned. Otherwise a new list keeps the original order; for example, five documents with
     * the 2nd and 4th ticked give a list of those two, sized to 2. A null list fails in the first
     * loop.
     */
    public List<DocumentoCobranca> getDocumentosSelecionados(List<DocumentoCobranca> listaDuplicataArquivoRemessa) throws UnicoMensagemUsuarioException {
        int qtdDocumentosSelecionados = 0;

        for (DocumentoCobranca documento : listaDuplicataArquivoRemessa) {
            if (documento.isSelecionado()) {
                qtdDocumentosSelecionados++;
            }
        }

        if (qtdDocumentosSelecionados == 0) {
            throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
        }

        // Shortcut for the all-ticked case; the caller gets the list it passed in, not a new one.
        if (qtdDocumentosSelecionados == listaDuplicataArquivoRemessa.size()) return listaDuplicataArquivoRemessa;

        List<DocumentoCobranca> documentosSelecionados = new ArrayList<>(qtdDocumentosSelecionados);

        for (DocumentoCobranca documento : listaDuplicataArquivoRemessa) {
            if (documento.isSelecionado()) {
                documentosSelecionados.add(documento);
            }
        }

        return documentosSelecionados;
    }

    public void atualizarListaDocumentos() throws UnicoMensagemUsuarioException {
        List<DocumentoCobranca> documentosCobranca = getTable().getFonteDados();
        // Nothing to reload on a null or empty table, so selection is left as is.
        if (Util.listNullOrEmpty(documentosCobranca)) return;

        // Selected ids must be captured before the reload, because the reload replaces the
        // documents whose flags carry the selection.
        List<Long> listaDocumentosSelecionado = documentosCobranca.stream().filter(DocumentoCobranca::isSelecionado)
                .map(DocumentoCobranca::getIdFinanceiroDado).collect(Collectors.toList());

        // Reloads by the ids of every row currently shown, ticked or not.
        List<Long> listaIds = documentosCobranca.stream().map(DocumentoCobranca::getIdFinanceiroDado)
                .collect(Collectors.toList());

        if (!Util.listNullOrEmpty(listaIds)) {
            // The reload replaces the data source with fresh documents for those ids and updates
            // the total label.
            getTable().getModelo().setFonteDados(trabalharCom.getListaDocumentosCobrancaPorId(listaIds));
            fireTableDataChanged();
            setLabelTotalRegistros();
        }

        // Restaura a seleção anterior nos documentos recarregados
        for (DocumentoCobranca doc : getTable().getFonteDados()) {
            // Selection is matched by getIdFinanceiroDado: if ids 10, 11 and 12 come back and only
            // 11 was ticked, only 11 ends up ticked, and any document whose id was not captured
            // ends up unticked. List.contains makes this a scan of the selected ids for each row.
            doc.setSelecionado(listaDocumentosSelecionado.contains(doc.getIdFinanceiroDado()));
        }

        // Fires again because the flags changed after the first notification; otherwise the
        // checkboxes could show the state from before the restore.
        fireTableDataChanged();
    }

    /**
     * Loads documents for the given FinanceiroDado entries and hides the filter form, so the user
     * works only with this preset list.
     */
    public void carregarListaDocumentos(List<FinanceiroDado> idsSelecionados) throws UnicoMensagemUsuarioException {
        getTable().getModelo().setFonteDados(trabalharCom.getListaDocumentosCobranca(idsSelecionados));
        fireTableDataChanged();

        formFiltro.setVisivel(false);
    }

    public PanelDadosCobrancaRemessa getPanelDadosCobrancaRemessa() {
        if (panelDadosCobrancaRemessa == null) {
            // The anonymous subclass sends the panel's column-width and account-change hooks back
            // to this view.
            panelDadosCobrancaRemessa = new PanelDadosCobrancaRemessa() {
                @Override
                public void configuraTamanhoColunasTable(boolean visible) {
                    GerarArquivoRemessaView.this.configuraTamanhoColunasTable(visible);
                }

                @Override
                public void eventoContaAlterada(Long id) {
                    // Account changes reach atualizaNomesBotoes with the new account id.
                    GerarArquivoRemessaView.this.atualizaNomesBotoes(id);
                }
            };

            // When the user preference does not allow changing collection data, the panel is
            // filled from an earlier remittance and locked. When it does allow it, the panel
            // starts empty and enabled.
            if (!Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteAlterarDadosCobranca()) {

                // First looks for the last remittance generated by this user and branch, using the
                // session.
                ArquivoRemessa remessa = ArquivoRemessaRN.getInstance().buscarUltimaRemessaGeradaPeloUsuarioFilial(
                        Contexto.getInstance().getSessao());

                // Falls back to the last remittance generated by anyone.
                if (remessa == null) {
                    remessa = ArquivoRemessaRN.getInstance().buscarUltimaRemessaGerada();
                }

                if (remessa != null) {
                    panelDadosCobrancaRemessa.setDados(remessa);
                }

                // Disabled only when a remittance was found and copied in; if none exists, the
                // panel stays enabled so the data can be typed.
                panelDadosCobrancaRemessa.setEnabled(remessa == null);
            }
        }

        return panelDadosCobrancaRemessa;
    }

    public void atualizaNomesBotoes(Long idConta) {
    }

    /**
     * Lazily created, so both form entries added under the Plus license get the same instance.
     */
    public UnicoPromptTextFieldListaEntidades getTxtListaEntidades() {
        if (txtListaEntidades == null) {
            txtListaEntidades = new UnicoPromptTextFieldListaEntidades();
        }
        return txtListaEntidades;
    }

}
