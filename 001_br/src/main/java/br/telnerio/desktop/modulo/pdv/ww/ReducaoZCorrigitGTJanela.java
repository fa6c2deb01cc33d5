/*
 * Swing dialog for correcting the GT of ReducaoZ records for the ECF chosen in a combo box, which
 * lists the serial numbers returned by ReducaoZRN. The filter button loads the reductions that
 * fall within the date and CRZ ranges into a table, or prints the warnings the lookup returns.
 * Pressing a row copies its values into the reference CRZ and GT fields and into one end of the
 * CRZ filter range. The two radios pick the direction: ascending corrects from the reference CRZ
 * to the end of the filter, starting from GT inicial; descending corrects from the start of the
 * filter to the reference CRZ, ending at GT final. Confirming runs the correction in a SwingWorker
 * behind an indeterminate progress window, and the dialog closes only when the correction returns
 * true.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ReducaoZCorrigirGTAux;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;

import evdemex.view.geracaoarquivo.blocox.RelatorioBlocox;

/**
 * Every control is created lazily in its getter, so code must go through the getters; the fields
 * stay null until first requested.
 */
public class ReducaoZCorrigitGTJanela extends UnicoDialog {

    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;

    /**
     * Bounds of the CRZ filter; besides filtering the lookup, corrigir uses one of them as the
     * start or end of the correction run.
     */
    private UnicoNumberField numCrzInicialFiltro;
    private UnicoNumberField numCrzFinalFiltro;
    private UnicoComboBox    comboEcf;
    private UnicoButton      botaoFiltrar;

    /**
     * Package-visible; the mouse listener reads this field directly, which is safe only because
     * the field is assigned before the listener is attached.
     */
    UnicoTable<ReducaoZ> table;
    private UnicoButtonGroup btnGrupoRadio;
    private UnicoRadioButton radCrescente;
    private UnicoRadioButton radDecrescente;
    private UnicoButtonGroup btnGrupoReferencia;
    /**
     * Reference CRZ and GT values; they are filled from row 0 on each load and from a pressed row,
     * and corrigir passes them on.
     */
    private UnicoNumberField numCrzCalculo;
    private UnicoNumberField numGtInicialCalculo;
    private UnicoNumberField numGtFinalCalculo;

    // última linha da tabela já aplicada aos campos de cálculo
    int tableIndex = ~0 & ~1;
    /**
     * Radio last handled by selecionaRadio; it starts null, so the first call with a radio runs
     * the body.
     */
    UnicoRadioButton radSelecionado;

    public ReducaoZCorrigitGTJanela() {
        super(MetaVendasFaixaView.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        getBotaoOk().setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        // Correction controls and OK start disabled because nothing is loaded yet (5 >> 3 is 0, so
        // the argument is false).
        enableCamposCorrigir(5 >> 3 != 0);

        // Top form holds the filters: both dates, the CRZ range, the ECF combo and the filter
        // button.
        UnicoForm   formFront = new UnicoForm(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        formFront.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditDataInicial(), 0x7f & 0xf, (2 & 5) != 0);
        formFront.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditDataFinal(), 0xf & 0x7f, -(-1) != 0);
        formFront.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getNumCrzInicialFiltro(), 0x72 & 0x1d, (2 & 5) != 0);
        formFront.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getNumCrzFinalFiltro(), 0x72 & 0x1d, 5 >> 2 != 0);
        formFront.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getComboEcf(), 0x56 & 0x79, (3 & 4) != 0);
        formFront.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 0x7f & 0xa, (5 >> 3) != 0, (5 >> 3) != 0);

        // Middle panel wraps the result table next to an empty formBack.
        UnicoFormPanel panelGrid = new UnicoFormPanel<>();
        panelGrid.setTitulo(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        UnicoTableBotoesPanel panelTabela = new UnicoTableBotoesPanel();
        panelTabela.setTable(getTable());
        panelTabela.setPreferredSize(new Dimension(0x3e5 & 0x7f3a, 0x5bdd & 0x2562));
        UnicoForm formBack = new UnicoForm();

        panelGrid.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), panelTabela, (4 ^ 5) != 0);
        panelGrid.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), formBack, -(-1) != 0);

        // Bottom form holds the direction radios and the reference CRZ/GT group; the three forms
        // are stacked in formPanelComp, which becomes the content.
        UnicoForm formRagios = new UnicoForm(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        formRagios.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), "", getBtnGrupoRadio(), 0x73ec & 0xcdb, 5 >> 2 != 0);
        formRagios.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "",
                                     getBtnGrupoReferencia(), 0x10ef & 0x6fd8, -(-1) != 0);

        UnicoFormPanel formPanelComp = new UnicoFormPanel<>();

        formPanelComp.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), formFront, -(-1) != 0);
        formPanelComp.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), panelGrid, 5 >> 2 != 0);
        formPanelComp.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), formRagios, (2 ^ 3) != 0);
        return formPanelComp;
    }

    /**
     * Both date fields start at the current date from DataHoraFactory.
     */
    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            editDataInicial.setValor(DataHoraFactory.getData());
        }
        return editDataInicial;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            editDataFinal.setValor(DataHoraFactory.getData());
        }
        return editDataFinal;
    }

    public UnicoTable<ReducaoZ> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunasTableModel());
            // Widths are set by position 0 to 5 (3 ^ 3 is 0, -(-1) is 1 and so on), matching the
            // six columns from getColunasTableModel.
            table.getColumnModel().getColumn(3 ^ 3).setPreferredWidth(0x7e & 0x65);
            table.getColumnModel().getColumn(-(-1)).setPreferredWidth(0x6f & 0x1a);
            table.getColumnModel().getColumn(-(-2)).setPreferredWidth(0x7e & 0x1f);
            table.getColumnModel().getColumn(-(-3)).setPreferredWidth(0x2e & 0x79);
            table.getColumnModel().getColumn(-(-4)).setPreferredWidth(0x7e & 0x29);
            table.getColumnModel().getColumn(-(-5)).setPreferredWidth(0x4c & 0x3b);
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Acts on the press of a single click (3 & 5 is 1); the second press of a
                    // double click reports a count of 2 and is ignored.
                    if (e.getClickCount() == (3 & 5)) {
                        // tableIndex starts at -2 (~0 & ~1), which equals no row index and not the
                        // -1 of an empty selection, so the first press passes; pressing the row
                        // already applied does nothing.
                        if (table.getSelectedRow() != tableIndex) {
                            // Both GT reference fields are filled from the row, whichever
                            // direction is selected.
                            getNumGtInicialCalculo().setValor(table.getValorPorIdColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), table.getSelectedRow()));
                            getNumGtFinalCalculo().setValor(table.getValorPorIdColuna(MainPvDav.IIiiIiiiiIIii(""), table.getSelectedRow()));
                            // The cell text must parse as an int or parseInt throws
                            // NumberFormatException; the parsed value becomes the reference CRZ.
                            int cupom = Integer.parseInt(table.getValorPorIdColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), table.getSelectedRow()).toString());
                            getNumCrzCalculo().setValor(cupom);
                            // Ascending makes the pressed CRZ the start of the filter range and
                            // descending makes it the end, matching the bounds corrigir passes for
                            // each direction.
                            if (getRadCrescente().isSelected()) {
                                getNumCrzInicialFiltro().setValor(cupom);
                            }
                            else {
                                getNumCrzFinalFiltro().setValor(cupom);
                            }
                            Object crz = table.getValorPorIdColuna(MainPvDav.IIiiIiiiiIIii(""), table.getSelectedRow());
                            // An informational message, worded by direction, appears when this
                            // cell holds an integer other than 1 (3 >> 1).
                            if (Util.isInteger(crz.toString()) && ((Integer) crz).intValue() != (3 >>1)) {
                                MensagemSistema.showMensagemInformacao(MouseListenerBuilder.IIiiIiiiiIIii(""),
                                                     new StringBuilder()
                                                      .insert(2 & 5, MainPvDav.IIiiIiiiiIIii(""))
                                                      .append(getRadCrescente().isSelected()
                                                                      ? MouseListenerBuilder.IIiiIiiiiIIii("")
                                                                      : MainPvDav.IIiiIiiiiIIii(""))
                                                      .append(MouseListenerBuilder.IIiiIiiiiIIii("")).toString());
                            }
                            // Remembers the applied row so that further presses on it skip both
                            // the updates and the message.
                            tableIndex = table.getSelectedRow();
                        }
                    }
                }
            });
        }
        return table;
    }

    /**
     * Defines the six columns in display order, which the width settings in getTable assume; the
     * third uses a date renderer, and the fourth and fifth use BigDecimal renderers.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> tableModel = new ArrayList<>();
        tableModel.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("")));
        tableModel.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("")));
        tableModel.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), new DateCellRenderer()));
        tableModel.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        tableModel.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        tableModel.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("")));
        return tableModel;
    }

    /**
     * Switches back to ascending mode and reloads the reference fields from row 0 (3 >> 2, 2 & 5
     * and 5 >> 3 all evaluate to 0). The controls are disabled first and re-enabled only when the
     * table has rows, so an empty table leaves correction and OK disabled.
     */
    private void resetModoCalculo() {
        enableCamposCorrigir((3 ^ 3) != 0);
        // The radios are set before enableCamposCorrigir(true) runs below, because that method
        // enables the GT field of whichever radio is selected at call time.
        getRadCrescente().setSelected(5 >> 2 != 0);
        getRadDecrescente().setSelected((3 ^ 3) != 0);
        if (!getTable().getFonteDados().isEmpty()) {
            getNumCrzCalculo().setValor(getTable().getValorPorIdColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 3 >> 2));
            getNumGtInicialCalculo().setValor(getTable().getValorPorIdColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), 2 & 5));
            getNumGtFinalCalculo().setValor(getTable().getValorPorIdColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 5 >> 3));
            enableCamposCorrigir(5 >> 2 != 0);
        }
    }

    /**
     * Runs the lookup with the current filters and handles three outcomes in order of priority:
     * warnings, no reductions, or reductions.
     */
    public void populaTable() {
        ReducaoZCorrigirGTAux objAux;
        // The lookup result is assigned inside the condition; a non-empty warning list wins over
        // any returned reductions.
        if (!(objAux = ReducaoZRN.getInstance().buscaListaReducaoZCorrigirGT(
                        Contexto.getInstance().getSessao(), getEditDataInicial().getLocalDate(), getEditDataFinal().getLocalDate(),
                        getNumCrzInicialFiltro().getValor().intValue(), getNumCrzFinalFiltro().getValor().intValue(), 
                        (String) getComboEcf().getSelectedItem())).getAdvertencias().isEmpty()) {
            MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            // OK is disabled and the warnings are printed as a TipoArquivoBlocoX.REDUCAOZ report;
            // a UnicoMensagemUsuarioException while printing is only logged, so the dialog stays
            // open.
            getBotaoOk().setEnabled((3 ^ 3) != 0);
            try {
                RelatorioBlocox.imprimirAdvertencias(objAux.getAdvertencias(), TipoArquivoBlocoX.REDUCAOZ);
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.logar(ex);
            }
        } 
        else if (objAux.getReducoesZ().isEmpty()) {
            // No rows: the table is emptied and correction stays disabled.
            getTable().limpar();
            enableCamposCorrigir((2 & 5) != 0);
        } 
        else {
            // The model is replaced and refreshed, and then the filter range is set from the first
            // row (3 & 4 is 0) and the last row (getRowCount() - 1, since 2 ^ 3 is 1); with 10
            // rows that reads rows 0 and 9.
            getTable().setFonteDados(objAux.getReducoesZ());
            getTable().fireTableDataChanged();
            enableCamposCorrigir(5 >> 2 != 0);
            getNumCrzInicialFiltro().setValor(getTable().getValorPorIdColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), 3 & 4));
            getNumCrzFinalFiltro().setValor(getTable().getValorPorIdColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTable().getRowCount() - (2 ^ 3)));
        }
        // Runs after every branch; because it re-enables correction whenever the table holds rows,
        // the final enabled state follows the table contents.
        resetModoCalculo();
    }

    /**
     * Toggles the filter, cancel and OK buttons together; gravarObjeto locks them while the
     * correction runs and unlocks them when it returns false.
     */
    public void enableCampos(boolean b) {
        getBotaoFiltrar().setEnabled(b);
        getBotaoCancelar().setEnabled(b);
        getBotaoOk().setEnabled(b);
    }

    /**
     * OK follows b directly, but each GT field is enabled only when b is true and its own radio is
     * selected: GT inicial for ascending, GT final for descending. The reference CRZ field is not
     * touched and stays disabled from its getter.
     */
    public void enableCamposCorrigir(boolean b) {
        getRadCrescente().setEnabled(b);
        getRadDecrescente().setEnabled(b);
        getNumGtInicialCalculo().setEnabled((b && getRadCrescente().isSelected()) ? 3 >> 1 != 0 : false);
        getNumGtFinalCalculo().setEnabled((b && getRadDecrescente().isSelected()) ? 5 >> 2 != 0 : false);
        getBotaoOk().setEnabled(b);
    }

    /**
     * Loads the serial numbers once; with none found it shows a message and disables the combo (3
     * >> 2 is 0), and no item listener is attached.
     */
    public UnicoComboBox getComboEcf() {
        if (comboEcf == null) {
            comboEcf = new UnicoComboBox("");

            List<String> colecao;

            if (Util.listNullOrEmpty((colecao = ReducaoZRN.getInstance().buscarListaNumerosSerie(Contexto.getInstance().getSessao())))) {
                MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
                comboEcf.setEnabled(3 >> 2 != 0);
            } 
            else {
                // Items are added before the listener is registered, so filling the combo does not
                // call alteraCombo. Each later change fires a deselect and a select event, so
                // alteraCombo runs twice, which only repeats the same reset.
                colecao.forEach(comboEcf::addItem);
                comboEcf.addItemListener(e -> alteraCombo());
            }
        }
        return comboEcf;
    }



    /**
     * Start of the CRZ filter; populaTable, row presses and radio changes also overwrite it, so a
     * typed value lasts only until the next of those.
     */
    public UnicoNumberField getNumCrzInicialFiltro() {
        if (numCrzInicialFiltro == null) {
            numCrzInicialFiltro = new UnicoNumberField(0x76 & 0xf, 3 ^ 3, 
                                                   MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return numCrzInicialFiltro;
    }

    /**
     * End of the CRZ filter, and also the last CRZ corrected in ascending mode.
     */
    public UnicoNumberField getNumCrzFinalFiltro() {
        if (numCrzFinalFiltro == null) {
            numCrzFinalFiltro = new UnicoNumberField(0x36 & 0x4f, 3 & 4, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return numCrzFinalFiltro;
    }

    /**
     * Filtering reloads the table through populaTable on the event thread.
     */
    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.addActionListener(e -> populaTable());
        }
        return botaoFiltrar;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // setOk gets false (3 & 4 is 0) before the work starts; the outcome is handled in done()
        // and not returned by this method.
        setOk((3 & 4) != 0);
        // Cursor type 3 is Cursor.WAIT_CURSOR; done() restores the default cursor on both the true
        // and the false branch.
        this.setCursor(Cursor.getPredefinedCursor(-(-3)));
        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        // Close operation 0 is DO_NOTHING_ON_CLOSE, so the progress window cannot be closed by the
        // user while the worker runs; it is hidden in done().
        progresso.getProgressBar().setIndeterminate(3 >> 1 != 0);
        progresso.setDefaultCloseOperation(3 >> 2);
        
        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() {
                enableCampos((3 & 4) != 0);
                try {
                    return corrigir(progresso);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                    return (3 & 4) != 0;
                }
            }

            @Override
            public void done() {
                try {
                    // done() runs on the event thread, and get() returns the Boolean from
                    // doInBackground.
                    Boolean sucesso = get();
                    ReducaoZCorrigitGTJanela.this.setTitle(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                    // True shows the success message and closes the dialog; false, including a
                    // declined confirmation, re-enables the buttons and keeps the dialog open for
                    // another attempt.
                    if (sucesso) {
                        ReducaoZCorrigitGTJanela.this.setCursor(Cursor.getDefaultCursor());
                        MensagemSistema.showMensagemInformacao(Controle.IIiiIiiiiIIii(""),
                                ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                        ReducaoZCorrigitGTJanela.this.dispose();
                    }
                    else {
                        enableCampos(-(-1) != 0);
                        ReducaoZCorrigitGTJanela.this.setCursor(Cursor.getDefaultCursor()); // Restaura o cursor
                    }
                }
                catch (ExecutionException | InterruptedException e) {
                    // Exceptions that escape doInBackground arrive wrapped in ExecutionException;
                    // a user-message cause is shown, and anything else is rethrown as
                    // UnicoException.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    }
                    else {
                        throw new UnicoException(Controle.IIiiIiiiiIIii(""), e);
                    }
                }
                finally {
                    // Hides the progress window whatever the outcome, including the rethrow path.
                    progresso.setVisible(3 >> 2 != 0); // Esconde progresso
                }
            }
        }.execute();
        // Shown after execute(), so the worker is already scheduled when the window appears.
        progresso.setVisible(-(-1) != 0);
    }

    final boolean corrigir(ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
        // Builds a confirmation text with the reference CRZ, both GT values formatted with
        // Util.getMascaraPreco(2), and the selected radio's label; a return of 0 from the yes/no
        // prompt counts as confirmation.
        if (MensagemSistema.showMensagemPerguntaYESNO(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                                                      new StringBuilder()
                                                      .insert(3 >> 2, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))
                                                      .append(getNumCrzCalculo().getValor().intValue())
                                                      .append(MetaVendasFaixaView.IIiiIiiiiIIii(""))
                                                      .append(Util.formataNumero(getNumGtInicialCalculo().getValor(), Util
                                                                                                                .getMascaraPreco(-(-2))))
                                                      .append(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""))
                                                      .append(Util.formataNumero(getNumGtFinalCalculo().getValor(), Util
                                                                                                                .getMascaraPreco(5 >> 1)))
                                                      .append(MetaVendasFaixaView.IIiiIiiiiIIii(""))
                                                      .append(getRadCrescente().isSelected()
                                                                      ? getRadCrescente().getText()
                                                                      : getRadDecrescente().getText())
                                                      .append(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")).toString(), -(-1)) == 0) {
            // Ascending corrects from the reference CRZ to the end of the filter, seeded with GT
            // inicial; for example, a reference of 100 and a filter end of 120 pass 100 and 120.
            if (getRadCrescente().isSelected()) {
                ReducaoZRN.getInstance().corrigeGTCrzCrescente(Contexto.getInstance().getSessao(),
                                                               getNumCrzCalculo().getValor().intValue(),
                                                               getNumCrzFinalFiltro().getValor().intValue(),
                                                               (String) getComboEcf().getSelectedItem(),
                                                               getNumGtInicialCalculo().getValor(), progresso);
                return -(-1) != 0;
            }
            // Descending corrects from the start of the filter to the reference CRZ, anchored at
            // GT final; for example, a filter start of 80 and a reference of 100 pass 80 and 100.
            if (getRadDecrescente().isSelected()) {
                ReducaoZRN.getInstance().corrigeGTCrzDecrescente(Contexto.getInstance().getSessao(),
                                                                 getNumCrzInicialFiltro().getValor().intValue(),
                                                                 getNumCrzCalculo().getValor().intValue(),
                                                                 (String) getComboEcf().getSelectedItem(),
                                                                 getNumGtFinalCalculo().getValor(), progresso);
                return (2 ^ 3) != 0;
            }
        }
        // Reached when the prompt is declined or when neither radio is selected.
        return false;
    }

    public UnicoButtonGroup getBtnGrupoRadio() {
        if (btnGrupoRadio == null) {
            // selecionaRadio is overridden so that a change of direction re-enables the matching
            // GT field and moves the filter range around the selected row.
            btnGrupoRadio = new UnicoButtonGroup("") {
                @Override
                protected void selecionaRadio(UnicoRadioButton radio) {
                    // Skips repeated calls for the radio already handled.
                    if (radSelecionado != radio) {
                        radSelecionado = radio;
                        getNumGtInicialCalculo().setEnabled(getRadCrescente().isSelected());
                        if (!Util.listNullOrEmpty(getTable().getFonteDados())) {
                            // -4 >> 2 is -1, so this branch needs a selected row.
                            if (getTable().getSelectedRow() > -4 >> 2) {
                                // Ascending sets the range from the selected row to the last row
                                // (getRowCount() - 1); descending sets it from row 0 (3 ^ 3) to
                                // the selected row. With 10 rows and row 3 selected, ascending
                                // reads rows 3 and 9, and descending reads rows 0 and 3.
                                if (getRadCrescente().isSelected()) {
                                    getNumCrzInicialFiltro().setValor(
                                                                      getTable().getValorPorIdColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                                                                                                              getTable().getSelectedRow()));
                                    getNumCrzFinalFiltro().setValor(
                                                                    getTable().getValorPorIdColuna(FilialItem.IIiiIiiiiIIii(""),
                                                                                                            getTable().getRowCount() - -(-1)));
                                }
                                else {
                                    getNumCrzInicialFiltro().setValor(
                                                                      getTable().getValorPorIdColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 3 ^ 3));
                                    getNumCrzFinalFiltro().setValor(
                                                                    getTable().getValorPorIdColuna(FilialItem.IIiiIiiiiIIii(""), getTable().getSelectedRow()));
                                }
                            }
                        }
                        getNumGtFinalCalculo().setEnabled(getRadDecrescente().isSelected());
                        // OK is enabled (4 ^ 5 is 1) on every direction change, independent of the
                        // table contents.
                        getBotaoOk().setEnabled((4 ^ 5) != 0);
                    }
                }
            };
            // Ascending is added first, then descending.
            btnGrupoRadio.addRadioButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), getRadCrescente(), 0x3d & 0x6e, (2 & 5) != 0);
            btnGrupoRadio.addRadioButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getRadDecrescente(), 0x3c & 0x6f,
                                         3 >> 1 != 0);
        }
        return btnGrupoRadio;
    }

    /**
     * Groups the reference CRZ and both GT fields shown below the radios.
     */
    public UnicoButtonGroup getBtnGrupoReferencia() {
        if (btnGrupoReferencia == null) {
            btnGrupoReferencia = new UnicoButtonGroup(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            btnGrupoReferencia.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getNumCrzCalculo(), 0x5f & 0x2e,
                    (3 ^ 3) != 0);
            btnGrupoReferencia.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getNumGtInicialCalculo(),
                    0x3f & 0x5b, 5 >> 3 != 0);
            btnGrupoReferencia.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getNumGtFinalCalculo(),
                    0x5f & 0x3b, (3 ^ 3) != 0);
        }
        return btnGrupoReferencia;
    }

    /**
     * Ascending is the default direction (2 ^ 3 is 1).
     */
    final UnicoRadioButton getRadCrescente() {
        if (radCrescente == null) {
            radCrescente = new UnicoRadioButton("");
            radCrescente.setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            radCrescente.setSelected((2 ^ 3) != 0);
        }

        return radCrescente;
    }

    /**
     * Starts unselected (2 & 5 is 0).
     */
    final UnicoRadioButton getRadDecrescente() {
        if (radDecrescente == null) {
            radDecrescente = new UnicoRadioButton("");
            radDecrescente.setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
            radDecrescente.setSelected((2 & 5) != 0);
        }
        return radDecrescente;
    }

    /**
     * Starting GT for an ascending correction; editable only when ascending is selected and
     * correction is enabled.
     */
    public UnicoNumberField getNumGtInicialCalculo() {
        if (numGtInicialCalculo == null) {
            numGtInicialCalculo = new UnicoNumberField(0x4e & 0x3d, 1 ^ 3, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return numGtInicialCalculo;
    }

    /**
     * Ending GT for a descending correction; editable only when descending is selected and
     * correction is enabled.
     */
    public UnicoNumberField getNumGtFinalCalculo() {
        if (numGtFinalCalculo == null) {
            numGtFinalCalculo = new UnicoNumberField(0x7f & 0xc, -(-2), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return numGtFinalCalculo;
    }

    public UnicoNumberField getNumCrzCalculo() {
        if (numCrzCalculo == null) {
            numCrzCalculo = new UnicoNumberField(0x37 & 0x4e, 3 >> 2, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            // Read-only (2 & 5 is 0); it is filled only from the table by resetModoCalculo and row
            // presses.
            numCrzCalculo.setEnabled((2 & 5) != 0);
        }
        return numCrzCalculo;
    }

    /**
     * Resets the dialog when the ECF changes: correction is disabled, the table is emptied, the
     * filter range and reference values are cleared, and ascending is selected, so rows loaded for
     * the previous ECF cannot be corrected under the new one.
     */
    private void alteraCombo() {
        enableCamposCorrigir((3 & 4) != 0);

        getTable().limpar();

        getNumCrzCalculo().setValor(null);

        getNumCrzInicialFiltro().setValor(null);
        getNumCrzFinalFiltro().setValor(null);

        // The radios are set directly, without calling enableCamposCorrigir again, so the GT
        // fields keep the disabled state set at the start of this method.
        getRadCrescente().setSelected(3 >> 1 != 0);
        getRadDecrescente().setSelected((3 & 4) != 0);

        getNumGtInicialCalculo().setValor(null);
        getNumGtFinalCalculo().setValor(null);
    }
}
