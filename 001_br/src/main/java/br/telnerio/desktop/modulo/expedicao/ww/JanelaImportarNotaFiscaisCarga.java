/*
 * Dialog for picking delivery documents to add to a load. The constructor stores the ids of notes
 * already chosen, the excluded item ids and the preselected route. The user fills the filter form,
 * and the filter button calls populaTable, which queries CargaRN and puts the rows into a table
 * whose first column is a checkbox. The caller then reads the checked rows through
 * buscarListaCargaDocumentosSelecionados. Each widget is created lazily by its getter on first
 * use, so every part of the code reaches a widget through its getter and not through the field.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaImportarNotaFiscaisCarga extends UnicoDialog {

    private UnicoButton botaoFiltrar;
    private UnicoTable<CargaDocumento> tableDocumentos;
    private UnicoEntidadeComponente editCliente;
    private UnicoAutoCompletionComboBox comboFilial;
    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoCheckboxTableHeader checkHeader;
    private UnicoTextField editNumeroNota;
    private UnicoTextField editBairro;
    private UnicoTextField editPedidoFaturamento;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;


    /**
     * A private copy of the note ids handed in, sent to every query so they can be left out of the
     * results; later changes to the caller's array do not reach it.
     */
    private final Long[] idsNotasJaSelecionadas;
    /**
     * Kept as the same list the caller passed, not a copy, so changes the caller makes after
     * construction show up in later queries.
     */
    private final List<Long> idsItensExcluidosNaCarga;

    public JanelaImportarNotaFiscaisCarga(Long[] idsNotaFiscainis, Long idRota, List<Long> idsItensExcluidos) {
        super(ExceptionHandler.IIiiIiiiiIIii(""));
        // clone() makes a shallow copy of the array; a null array fails here with a
        // NullPointerException.
        this.idsNotasJaSelecionadas = idsNotaFiscainis.clone();
        idsItensExcluidosNaCarga = idsItensExcluidos;
        // Calling the getter builds the route combo now, so the route is preselected before the
        // form is laid out.
        getComboRota().setValor(idRota);
    }

    @Override
    protected JPanel criarContentPanel() {
        // The layout has two sections, added in order: the filter form with the button at its end,
        // then the document table wrapped in a buttons panel.
        UnicoFormPanel result = new UnicoFormPanel<>();
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "", getEditCliente(), 35, false, false);


        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getComboFilial(), 50, false, true);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false, false);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditDataFinal(), 15, false, false);

        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditNumeroNota(), 20, false, false);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditPedidoFaturamento(), 20, false, true);

        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getComboRota(), 35, false, false);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getComboEstado(), 5, false, false);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getComboCidade(), 30, false, false);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getEditBairro(), 21, false, false);

        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, false, false);


        result.add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), form, true);

        // The table goes inside a panel with a fixed preferred size, 1000 by 270, which sets how
        // much room the grid gets in the dialog.
        UnicoTableBotoesPanel painelBotoes = new UnicoTableBotoesPanel();
        painelBotoes.setTable(getTableDocumentos());
        painelBotoes.setPreferredSize(new Dimension(1000, 270));
        result.add(ExceptionHandler.IIiiIiiiiIIii(""), painelBotoes, true);

        return result;

    }

    /**
     * The column settings below use fixed indexes that must match the order of the list built in
     * getColunasTableModel; columns 0 to 8 are always present.
     */
    public UnicoTable<CargaDocumento> getTableDocumentos() {
        if (tableDocumentos == null) {
            // The field is assigned before getCheckHeader is called, because that header is built
            // from getTableDocumentos; assigning first means the inner call returns this table and
            // does not recurse.
            tableDocumentos = new UnicoTable<>(getColunasTableModel());
            tableDocumentos.setSortable(true);
            // Column 0 is the checkbox column; its header is the select-all checkbox, and it is
            // pinned to 30 pixels because min and max width are both 30.
            tableDocumentos.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
            tableDocumentos.getColumnModel().getColumn(0).setIdentifier("");
            tableDocumentos.getColumnModel().getColumn(0).setResizable(false);
            tableDocumentos.getColumnModel().getColumn(0).setMinWidth(30);
            tableDocumentos.getColumnModel().getColumn(0).setMaxWidth(30);

            tableDocumentos.getColumnModel().getColumn(1).setPreferredWidth(60);

            tableDocumentos.getColumnModel().getColumn(2).setPreferredWidth(180);
            tableDocumentos.getColumnModel().getColumn(3).setPreferredWidth(80);
            tableDocumentos.getColumnModel().getColumn(4).setPreferredWidth(70);
            tableDocumentos.getColumnModel().getColumn(5).setPreferredWidth(150);
            tableDocumentos.getColumnModel().getColumn(6).setPreferredWidth(50);
            tableDocumentos.getColumnModel().getColumn(7).setPreferredWidth(150);
            tableDocumentos.getColumnModel().getColumn(8).setPreferredWidth(150);

            // Column 9 exists only when LOCAL_ESTOQUE is active, the same check
            // getColunasTableModel uses; asking for it without this check would fail with an index
            // out of range on a nine-column model.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                tableDocumentos.getColumnModel().getColumn(9).setPreferredWidth(150);
            }
        }
        return tableDocumentos;
    }

    /**
     * Returns nine column definitions, or ten when LOCAL_ESTOQUE is active. Their order sets the
     * indexes used in getTableDocumentos, so adding or moving a column means updating those
     * widths.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> result = new ArrayList<>();
        // One renderer instance, shared by the column that uses it.
        final BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(0);

        // The first column renders and edits booleans as checkboxes; these are the marks that
        // buscarListaCargaDocumentosSelecionados later filters on.
        result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "",
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        result.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("")));
        result.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), ""));
        // Column 3 formats dates and column 4 uses the BigDecimal renderer; both constructors also
        // take a width argument, 60 and 70.
        result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 60, new DateCellRenderer()));
        result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 70, bigDecimalCellRenderer));
        result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
        result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
        result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
        result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            result.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
        }

        return result;
    }

    public UnicoButton getBotaoFiltrar() {

        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // Only UnicoMensagemUsuarioException is caught and passed to the shared handler, which
            // covers the missing-date message from populaTable; any other exception leaves this
            // listener unhandled.
            botaoFiltrar.addActionListener(event -> {
                try {
                    populaTable();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return botaoFiltrar;
    }

    public UnicoAutoCompletionComboBox getComboRota() {
        if (comboRota == null) {
            // The route combo loads its options from RotaCommonRN; its value is a route id, read
            // as a Long in populaTable.
            comboRota = new UnicoAutoCompletionComboBox(ExceptionHandler.IIiiIiiiiIIii(""), 1341);
            comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }
        return comboRota;
    }

    public UnicoEntidadeComponente getEditCliente() {
        if (editCliente == null) {
            editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            // The client picker is set to NAO_PERMITIR for inactive records.
            editCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return editCliente;
    }

    /**
     * The value is null until the deferred call below runs, and populaTable falls back to the
     * context branch whenever the combo holds null or zero.
     */
    public UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), null);
            comboFilial.setRegraNegocio(FilialRN.getInstance());
            // The default branch is set through invokeLater, so it is applied on a later
            // event-dispatch turn and not during construction; reading the combo before then gives
            // no value.
            SwingUtilities.invokeLater(() -> comboFilial.setValor(Contexto.getInstance().getFilial().getId()));
        }
        return comboFilial;
    }

    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(ExceptionHandler.IIiiIiiiiIIii(""));
            // The date range starts as the current month, from the first day to the last day given
            // by DataHoraFactory.
            editDataInicial.setValor(DataHoraFactory.getLocalDateInicioMes());
        }
        return editDataInicial;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            editDataFinal.setValor(DataHoraFactory.getLocalDateFimMes());
        }
        return editDataFinal;
    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTableDocumentos());
            // Created with the table so the header checkbox can act on its rows, with
            // setPermanecerSelecaoAoAtualizar turned on.
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
        }
        return checkHeader;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(ExceptionHandler.IIiiIiiiiIIii(""), 16);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            // The listener is attached to the combo's editor component, because that is the part
            // that receives focus while the user types.
            comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    // The city list is only refreshed once a state has been chosen; leaving the
                    // field empty keeps the current city options.
                    if (getComboEstado().getValor() != null) {
                        // Atualiza dados da cidade.
                        getComboCidade().atualizaDados();
                    }
                }
            });
        }
        return comboEstado;
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (comboCidade == null) {
            comboCidade = new UnicoAutoCompletionComboBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 15);
            // The loader returns the cities of the selected state, or null when the state is null
            // or zero, so there is no city list until a state is picked.
            comboCidade.setCarregarComboboxListener(() -> {
                final Long estado = getComboEstado().getValorLong();
                if (!Util.longNullOuZero(estado)) {
                    return CidadeRN.getInstance().getComboPorEstado(estado);
                } else {
                    return null;
                }
            });
        }

        return comboCidade;
    }

    public UnicoTextField getEditBairro() {
        if (editBairro == null) {
            editBairro = new UnicoTextField(50, ExceptionHandler.IIiiIiiiiIIii(""));
        }

        return editBairro;
    }

    public UnicoTextField getEditNumeroNota() {
        if (editNumeroNota == null) {
            editNumeroNota = new UnicoTextField(11, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            editNumeroNota.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent event) {
                    // Any character not contained in the allowed-characters string is consumed, so
                    // it never reaches the field. Allowed keys pass on to KeyAdapter.keyPressed,
                    // which does nothing.
                    if (!UnicoFocusTracker.IIiiIiiiiIIii("").contains(String.valueOf(event.getKeyChar()))) {
                        event.consume();
                    } else {
                        super.keyPressed(event);
                    }
                }
            });
        }

        return editNumeroNota;
    }

    public UnicoTextField getEditPedidoFaturamento() {
        if (editPedidoFaturamento == null) {
            editPedidoFaturamento = new UnicoTextField(11, ExceptionHandler.IIiiIiiiiIIii(""));
            editPedidoFaturamento.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent event) {
                    // Same typed-key filter as the note number field, but the allowed characters
                    // come from a different source.
                    if (!Controle.IIiiIiiiiIIii("").contains(String.valueOf(event.getKeyChar()))) {
                        event.consume();
                    } else {
                        super.keyPressed(event);
                    }
                }
            });
        }

        return editPedidoFaturamento;
    }

    /**
     * Needs both dates. When either is missing, no query runs: focus moves to the empty field (the
     * start date if both are empty) and a user message is thrown to the button listener.
     */
    private void populaTable() throws UnicoMensagemUsuarioException {

        if (getEditDataInicial().getLocalDate() != null && getEditDataFinal().getLocalDate() != null) {
            Filial filial;
            // Uses the chosen branch if the combo holds a non-zero id and the context branch
            // otherwise; for example, a cleared combo with value 0 searches the user's current
            // branch.
            if (!Util.longNullOuZero(getComboFilial().getValorLong())) {
                filial = FilialRN.getInstance().buscarPorId(getComboFilial().getValorLong());
            } else {
                filial = Contexto.getInstance().getFilial();

            }

            // Only ENTREGA documents are requested. Note ids already chosen and the excluded item
            // ids are passed in so the query can leave them out, and each other filter is passed
            // as its current raw value, null or empty when not filled in.
            List<CargaDocumento> dados = CargaRN.getInstance()
                    .buscarDadosParaCargaDeNotaFiscal(getEditCliente().getValor(),
                            filial, TipoRetiradaEntregaItem.ENTREGA,
                            getEditDataInicial().getLocalDate(), getEditDataFinal().getLocalDate(),
                            getComboRota().getValorLong(), idsNotasJaSelecionadas, getComboEstado().getValorLong(),
                            getEditBairro().getValorString(), getComboCidade().getValorLong(),
                            getEditNumeroNota().getValorString(),
                            getEditPedidoFaturamento().getValorString(), idsItensExcluidosNaCarga, null, true);
            // Replaces all rows with the new result and then notifies the table so the grid
            // redraws; marks made on earlier rows belong to the old data.
            getTableDocumentos().setFonteDados(dados);
            getTableDocumentos().fireTableDataChanged();
        } else {
            if (getEditDataInicial().getLocalDate() == null) {
                getEditDataInicial().requestFocus();
            } else {
                getEditDataFinal().requestFocus();
            }
            throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Returns a new list of the rows whose checkbox is marked, in their order in the table data,
     * or an empty list if none is marked or nothing was loaded.
     */
    public List<CargaDocumento> buscarListaCargaDocumentosSelecionados() {
        return getTableDocumentos().getFonteDados().stream().filter(CargaDocumento::isSelecionado).collect(Collectors.toList());
    }
}
