/*
 * A dialog where the user filters CargaDocumento rows and ticks the ones to pick. The form fields
 * are customer, representative, emission and delivery periods, document, route, state, city and
 * neighbourhood. Pressing the filter button runs populaTable, which passes every filter to CargaRN
 * and loads the returned list into a table whose first column is a checkbox. Every component is
 * built lazily by its getter and cached in a field, so the layout, the listeners and the query all
 * use the same instances. The caller then reads the ticked rows through
 * buscarListaCargaDocumentosSelecionados.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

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
import javax.swing.JTable;

/**
 * Each component field starts null and is filled only by its own getter, so code that needs a
 * component should call the getter rather than read the field directly.
 */
public class JanelaImportarPedidosCarga extends UnicoDialog {

    private UnicoButton botaoFiltrar;
    private UnicoTable<CargaDocumento> tableDocumentos;
    private UnicoEntidadeComponente editCliente;
    private UnicoEntidadeComponente editVendedor;
    private UnicoPeriodoComponente editEmissao;
    private UnicoPeriodoComponente editEntrega;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoCheckboxTableHeader checkHeader;
    private UnicoTextField editDocumento;
    private UnicoTextField editBairro;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;

    /**
     * Order ids passed in by the caller; they go to every query unchanged, and the dialog never
     * alters them.
     */
    private final Long[] idsPedidosJaSelecionados;
    /**
     * Item ids passed to every query; the list is stored as received, so later changes the caller
     * makes to it show up in later filters.
     */
    private final List<Long> idsItensExcluidosNaCarga;

    public JanelaImportarPedidosCarga(Long[] idsPedidos, Long idRota, List<Long> idsItensExcluidosNaCarga) {
        super(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        // The array is cloned so the caller cannot change it after construction; a null array
        // would throw here.
        this.idsPedidosJaSelecionados = idsPedidos.clone();
        this.idsItensExcluidosNaCarga = idsItensExcluidosNaCarga;
        // getComboRota creates the combo if needed, so the route can be preset before the content
        // panel is built.
        getComboRota().setValor(idRota);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm("");
        // Each call passes two texts, the component from its lazy getter, a numeric size and two
        // flags; the components created here are the same ones populaTable later reads.
        form.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), "", getEditCliente(), 35, false, false);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getEditVendedor(), 35, false, true);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getEditEmissao(), 15, false, false);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getEditEntrega(), 15, false, true);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getEditDocumento(), 20, false, false);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getComboRota(), 25, false, false);

        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getComboEstado(), 8, false, false);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getComboCidade(), 30, false, false);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getEditBairro(), 21, false, false);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, false, false);
        panel.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), form, true);

        UnicoTableBotoesPanel panelDocumentos = new UnicoTableBotoesPanel();
        // The LOCAL_ESTOQUE check appears in three places: here for the panel size, in
        // getColunasTableModel for the extra column, and in getTableDocumentos for the resize
        // mode. The three must stay in step, or the table and its column list will disagree.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            panelDocumentos.setTable(getTableDocumentos(), 22, 32);
            panelDocumentos.setPreferredSize(new Dimension(930, 270));
        } else {
            panelDocumentos.setTable(getTableDocumentos());
            panelDocumentos.setPreferredSize(new Dimension(830, 270));
        }

        panel.add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), panelDocumentos, true);

        return panel;
    }

    /**
     * The table is assigned to the field before getCheckHeader runs. getCheckHeader calls back
     * into this getter, which then returns the existing table instead of recursing without end.
     */
    public UnicoTable<CargaDocumento> getTableDocumentos() {
        if (tableDocumentos == null) {
            tableDocumentos = new UnicoTable<>(getColunasTableModel());
            tableDocumentos.setSortable(true);
            tableDocumentos.setFillsViewportHeight(true);
            // Column 0 is the checkbox column from getColunasTableModel; setting the min and max
            // width to 30 and disabling resizing keeps its width fixed.
            tableDocumentos.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
            tableDocumentos.getColumnModel().getColumn(0).setIdentifier("");
            tableDocumentos.getColumnModel().getColumn(0).setResizable(false);
            tableDocumentos.getColumnModel().getColumn(0).setMinWidth(30);
            tableDocumentos.getColumnModel().getColumn(0).setMaxWidth(30);

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)){
                // With AUTO_RESIZE_OFF, JTable keeps the columns at their set widths instead of
                // squeezing them to fit the viewport; this applies only when the extra column is
                // present.
                tableDocumentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            }
        }
        return tableDocumentos;
    }

    /**
     * A new list is built on each call, with nine columns, or ten when LOCAL_ESTOQUE is active.
     * Column 0 uses the JIDE Boolean checkbox renderer and editor, which is what the header
     * checkbox and row selection rely on.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // A single BigDecimal renderer, built with 0 as its argument, is created here and used by
        // one column only.
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(0);
        List<UnicoTableModelTwoColuna> cols = new ArrayList<UnicoTableModelTwoColuna>();
        cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), "", 5,
            new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        cols.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
            ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 60));
        cols.add(new UnicoTableModelTwoColuna(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "", 180));
        cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
            ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 60, new DateCellRenderer()));
        cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
            ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 70, bigDecimalCellRenderer));
        cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
            ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 150));
        cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
            ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 50));
        cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
            ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 100));
        cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
            ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 100));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            cols.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 300));
        }
        return cols;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // A UnicoMensagemUsuarioException thrown by the query is caught here and passed to
            // UnicoTratamentoExcecao. When that happens, the table keeps its previous contents,
            // because setFonteDados is never reached.
            botaoFiltrar.addActionListener(e ->{
                try{
                    populaTable();
                }catch (UnicoMensagemUsuarioException ex){
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoFiltrar;
    }

    public UnicoAutoCompletionComboBox getComboRota() {
        if (comboRota == null) {
            comboRota = new UnicoAutoCompletionComboBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), 1341);
            comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }
        return comboRota;
    }

    public UnicoEntidadeComponente getEditCliente() {
        if (editCliente == null) {
            editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            editCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return editCliente;
    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTableDocumentos());
            // The header is set to keep its selection when the table is updated; the flag is set
            // once, when the header is created.
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
        }
        return checkHeader;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 16);
            comboEstado.setRegraNegocio(EstadoRN.getInstance());
            // The listener sits on the editor component because that component, not the combo, is
            // the one that receives keyboard focus while the user types.
            comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    //recarrega as cidades se um estado tiver sido selecionado
                    if (getComboEstado().getValor() != null) {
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
            // This loader runs each time the city combo reloads. It asks CidadeRN for the cities
            // of the current state and returns null when Util.longNullOuZero flags the state id,
            // for example a null or 0 id.
            comboCidade.setCarregarComboboxListener(() -> {
                Long idEstado = getComboEstado().getValorLong();
                return !Util.longNullOuZero(idEstado) ? CidadeRN.getInstance().getComboPorEstado(idEstado) : null;
            });
        }
        return comboCidade;
    }

    public UnicoTextField getEditBairro() {
        if (editBairro == null) {
            editBairro = new UnicoTextField(50, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
        }
        return editBairro;
    }

    public UnicoTextField getEditDocumento() {
        if (editDocumento == null) {
            editDocumento = new UnicoTextField(11, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            // Consuming the event in keyTyped stops the character from being inserted, so the
            // field can be filled by typing only with characters from the allowed set.
            editDocumento.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {

                    // descarta teclas fora do conjunto de caracteres permitidos
                    if (!WhatsAppEnvio.IIiiIiiiiIIii("").contains(String.valueOf(e.getKeyChar()))) {
                        e.consume();
                        return;
                    }

                    super.keyPressed(e);
                }
            });
        }
        return editDocumento;
    }

    public UnicoEntidadeComponente getEditVendedor() {
        if (editVendedor == null) {
            editVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
            editVendedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return editVendedor;
    }

    /**
     * The delivery type is fixed to ENTREGA and the branch comes from Contexto. The delivery
     * period is passed as date-time bounds but the emission period as date-only bounds, and the
     * argument order must match buscarDadosParaCargaDePedidos exactly.
     */
    private void populaTable() throws UnicoMensagemUsuarioException {

        List<CargaDocumento> lista = CargaRN.getInstance().buscarDadosParaCargaDePedidos(
                getEditCliente().getValor(), Contexto.getInstance().getFilial(), TipoRetiradaEntregaItem.ENTREGA,
                getEditEntrega().getDataHoraInicial(), getEditEntrega().getDataHoraFinal(),
                getComboRota().getValorLong(), idsPedidosJaSelecionados, getComboEstado().getValorLong(),
                getEditBairro().getValorString(), getComboCidade().getValorLong(), getEditDocumento().getValorString(), 
                getEditVendedor().getValor(), idsItensExcluidosNaCarga, getEditEmissao().getDataInicial(), getEditEmissao().getDataFinal());

        // The new list replaces the old source outright. Ticks on rows from an earlier search live
        // on the objects of the old list, so they are not carried over.
        getTableDocumentos().setFonteDados(lista);

        // The notification has to come after the source is replaced; without it, the view could
        // keep drawing the old rows.
        getTableDocumentos().fireTableDataChanged();
    }

    /**
     * Keeps the rows whose isSelecionado flag is set and returns them in a new list, empty when
     * nothing is ticked. For example, if three of five rows are ticked, the result has three
     * elements in table-source order.
     */
    public List<CargaDocumento> buscarListaCargaDocumentosSelecionados() {
        return getTableDocumentos().getFonteDados().stream().filter(CargaDocumento::isSelecionado).collect(Collectors.toList());
    }

    public UnicoPeriodoComponente getEditEmissao() {
        if (editEmissao == null) {
            editEmissao = new UnicoPeriodoComponente();
        }
        return editEmissao;
    }

    public UnicoPeriodoComponente getEditEntrega() {
        if (editEntrega == null) {
            // The delivery period is built with true and the emission period with the default
            // constructor; populaTable reads date-time bounds from this one.
            editEntrega = new UnicoPeriodoComponente(true);
        }
        return editEntrega;
    }

}
