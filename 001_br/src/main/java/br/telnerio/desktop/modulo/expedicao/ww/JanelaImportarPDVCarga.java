/*
 * Shows a dialog where the user filters delivery documents by customer, branch, date range, route,
 * state, city, district, document and consumer name, then ticks rows in a checkbox table. Every
 * component is built lazily by its getter and cached in a field, so the layout in
 * criarContentPanel and the query in populaTable share the same instances. The filter button runs
 * populaTable, which passes the form values plus the ids fixed at construction to CargaRN and
 * replaces the table's rows. The caller later reads the ticked rows through
 * buscarListaCargaDocumentosSelecionados. The state combo drives which cities the city combo
 * loads.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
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
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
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

public class JanelaImportarPDVCarga extends UnicoDialog {
    private UnicoButton botaoFiltrar;
    private UnicoTable<CargaDocumento> tableDocumentos;
    private UnicoEntidadeComponente editCliente;
    private UnicoAutoCompletionComboBox comboFilial;
    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;
    private UnicoAutoCompletionComboBox comboRota;
    private UnicoCheckboxTableHeader checkHeader;
    private UnicoTextField editDocumento;
    private UnicoTextField editNomeConsumidor;
    private UnicoTextField editBairro;
    private UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;
    /**
     * Operations excluded from the search; populaTable passes them on every query.
     */
    private final Long[] idsOperacoesJaSelecionadas;
    /**
     * Items excluded from the search; populaTable passes them with every query.
     */
    private final List<Long> idsItensExcluidosNaCarga;

    public JanelaImportarPDVCarga(Long[] idsOperacoesJaSelecionadas, Long idRota, List<Long> idsItensExcluidosNaCarga) {
        super(FilaSMSUtil.IIiiIiiiiIIii(""));
        // The array is cloned, so later changes by the caller to its own array do not alter the
        // filter, while the list is kept as given and its current contents are read on each
        // filter. A null array throws NullPointerException here.
        this.idsOperacoesJaSelecionadas = idsOperacoesJaSelecionadas.clone();
        this.idsItensExcluidosNaCarga = idsItensExcluidosNaCarga;
        // Calling the getter here creates the route combo before the panel is laid out, so the
        // route passed in is preselected when the dialog opens.
        this.getComboRota().setValor(idRota);
    }

    @Override
    protected JPanel criarContentPanel() {
        // The form is added to the panel first, then the table panel; both calls pass true as the
        // last argument.
        UnicoFormPanel painel = new UnicoFormPanel<>();

        UnicoForm form = new UnicoForm("");

        form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), "", getEditCliente(), 35, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getComboFilial(), 50, false, true);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getEditNomeConsumidor(), 35, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getEditDataFinal(), 15, false, true);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getEditDocumento(), 20, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getComboRota(), 25, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getComboEstado(), 8, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getComboCidade(), 30, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getEditBairro(), 21, false, false);
        form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, false, false);
        painel.add(ImportarPedidoRN.IIiiIiiiiIIii(""), form, true);

        UnicoTableBotoesPanel painelBotoesTableDocumentos = new UnicoTableBotoesPanel();
        painelBotoesTableDocumentos.setTable(getTableDocumentos());
        // Preferred size of the table area, 830 by 270 pixels.
        painelBotoesTableDocumentos.setPreferredSize(new Dimension(830, 270));
        painel.add(FilaSMSUtil.IIiiIiiiiIIii(""), painelBotoesTableDocumentos, true);

        return painel;
    }

    public UnicoTable<CargaDocumento> getTableDocumentos() {
        // Created once and reused, so the rows set by populaTable are the same rows read by
        // buscarListaCargaDocumentosSelecionados.
        if (tableDocumentos == null) {
            tableDocumentos = new UnicoTable<>(this.getColunasTableModel());
            tableDocumentos.setSortable(true);
            tableDocumentos.setFillsViewportHeight(true);
            // getCheckHeader calls back into getTableDocumentos, which ends there because the
            // field was already assigned above and is simply returned.
            tableDocumentos.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
            tableDocumentos.getColumnModel().getColumn(0).setIdentifier("");
            tableDocumentos.getColumnModel().getColumn(0).setResizable(false);
            // Min and max width are both 30, which with resizing off pins the checkbox column at
            // 30 pixels.
            tableDocumentos.getColumnModel().getColumn(0).setMinWidth(30);
            tableDocumentos.getColumnModel().getColumn(0).setMaxWidth(30);
        }
        return tableDocumentos;
    }

    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // One renderer instance is shared by the numeric column below instead of building one per
        // column.
        final BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(0);
        List<UnicoTableModelTwoColuna> retorno = new ArrayList<>();
        // The first entry becomes column 0, the checkbox column that getTableDocumentos gives a
        // header renderer and a fixed width; its BooleanCheckBoxCellEditor lets cells be ticked in
        // place.
        retorno.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 34));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 110));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 30, new DateCellRenderer()));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 30, bigDecimalCellRenderer));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 60));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 4));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 60));
        retorno.add(new UnicoTableModelTwoColuna(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), 60));
        return retorno;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // Only UnicoMensagemUsuarioException, such as the missing-date error from populaTable,
            // is caught and handed to the error handler; any other exception escapes the listener.
            botaoFiltrar.addActionListener(e -> {
                try {
                    JanelaImportarPDVCarga.this.populaTable();
                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                }
            });
        }
        return this.botaoFiltrar;
    }

    public UnicoAutoCompletionComboBox getComboRota() {
        if (this.comboRota == null) {
            // The combo's items come from RotaCommonRN, set on the next line.
            this.comboRota = new UnicoAutoCompletionComboBox(ImportarPedidoRN.IIiiIiiiiIIii(""), 1341);
            this.comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }
        return this.comboRota;
    }

    public UnicoEntidadeComponente getEditCliente() {
        if (editCliente == null) {
            editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            // The customer picker is set to NAO_PERMITIR for inactive records.
            editCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return this.editCliente;
    }

    public UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""), null);
            comboFilial.setRegraNegocio(FilialRN.getInstance());
            // The current branch from Contexto is selected on a later turn of the event queue, not
            // during construction, so until that runs the combo may hold no value; populaTable
            // then falls back to the same context branch.
            SwingUtilities.invokeLater(() -> comboFilial.setValor(Contexto.getInstance().getFilial().getId()));
        }
        return this.comboFilial;
    }

    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(ImportarPedidoRN.IIiiIiiiiIIii(""));
            // Defaults the range to the current month, start date here and end date in
            // getEditDataFinal.
            editDataInicial.setValor(DataHoraFactory.getLocalDateInicioMes());
        }
        return this.editDataInicial;

    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(FilaSMSUtil.IIiiIiiiiIIii(""));
            editDataFinal.setValor(DataHoraFactory.getLocalDateFimMes());
        }
        return this.editDataFinal;

    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTableDocumentos());
            // Set to true right after the header is created for the documents table.
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
        }
        return this.checkHeader;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (this.comboEstado == null) {
            this.comboEstado = new UnicoAutoCompletionComboBox(ImportarPedidoRN.IIiiIiiiiIIii(""), 16);
            this.comboEstado.setRegraNegocio(EstadoRN.getInstance());
            // Cities reload when the state editor loses focus, not on each keystroke, and only
            // when a state is chosen; clearing the state leaves the previously loaded city list in
            // place.
            this.comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (JanelaImportarPDVCarga.this.getComboEstado().getValor() != null) {
                        JanelaImportarPDVCarga.this.getComboCidade().atualizaDados();
                    }
                }
            });
        }
        return this.comboEstado;
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (this.comboCidade == null) {
            this.comboCidade = new UnicoAutoCompletionComboBox(FilaSMSUtil.IIiiIiiiiIIii(""), 15);
            // The loader reads the state at call time, so atualizaDados after a state change
            // fetches that state's cities; with no state or a zero id it returns null and no
            // cities are offered.
            this.comboCidade.setCarregarComboboxListener(() -> {
                Long filtro = getComboEstado().getValorLong();
                if (!Util.longNullOuZero(filtro)) {
                    return CidadeRN.getInstance().getComboPorEstado(filtro);
                }
                return null;
            });
        }
        return this.comboCidade;
    }

    public UnicoTextField getEditBairro() {
        if (this.editBairro == null) {
            this.editBairro = new UnicoTextField(50, ImportarPedidoRN.IIiiIiiiiIIii(""));
        }
        return this.editBairro;
    }

    public UnicoTextField getEditDocumento() {
        if (this.editDocumento == null) {
            this.editDocumento = new UnicoTextField(11, FilaSMSUtil.IIiiIiiiiIIii(""));
            // Limits typed input to the characters in the allowed string returned by VendasDAO;
            // others are consumed in keyTyped and never reach the field.
            this.editDocumento.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    if (!VendasDAO.IIiiIiiiiIIii("").contains(String.valueOf(e.getKeyChar())))  {
                        e.consume();
                    } else {
                        // The key is allowed through; the KeyAdapter base method does nothing, so
                        // no further handling happens here.
                        super.keyPressed(e);
                    }
                }
            });
        }
        return this.editDocumento;
    }

    public UnicoTextField getEditNomeConsumidor() {
        if (this.editNomeConsumidor == null) {
            this.editNomeConsumidor = new UnicoTextField(60, ImportarPedidoRN.IIiiIiiiiIIii(""));
        }
        return this.editNomeConsumidor;
    }

    private void populaTable() throws UnicoMensagemUsuarioException {
        // Both dates are required. Focus goes to the initial date when it is empty, otherwise to
        // the final date, and the exception stops the query before any lookup runs.
        if (this.getEditDataInicial().getLocalDate() == null || this.getEditDataFinal().getLocalDate() == null) {
            if (getEditDataInicial().getLocalDate() == null) {
                getEditDataInicial().requestFocus();
            } else {
                getEditDataFinal().requestFocus();
            }
            throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
        }

        // An empty or zero branch selection, as before the deferred setValor in getComboFilial
        // runs, falls back to the branch in Contexto; otherwise the chosen id is looked up through
        // FilialRN.
        Filial filial = Util.longNullOuZero(this.getComboFilial().getValorLong()) ? Contexto.getInstance().getFilial() : FilialRN.getInstance().buscarPorId(this.getComboFilial().getValorLong());

        // Searches only ENTREGA documents and passes the already selected operation ids and
        // excluded item ids along with every form value; empty optional fields are passed as the
        // getters return them.
        List<CargaDocumento> dados = CargaRN.getInstance().buscarDadosParaCargaDeOperacao(this.getEditCliente().getValor(), filial,
                TipoRetiradaEntregaItem.ENTREGA, this.getEditDataInicial().getLocalDate(), this.getEditDataFinal().getLocalDate(),
                this.getComboRota().getValorLong(), this.idsOperacoesJaSelecionadas, this.getComboEstado().getValorLong(),
                this.getEditBairro().getValorString(), this.getComboCidade().getValorLong(), this.getEditDocumento().getValorString(),
                this.getEditNomeConsumidor().getValorString(), this.idsItensExcluidosNaCarga);

        // The previous rows are replaced, not merged, so ticks on rows from an earlier filter are
        // not kept in the list; fireTableDataChanged makes the table redraw the new rows.
        this.getTableDocumentos().setFonteDados(dados);
        this.getTableDocumentos().fireTableDataChanged();
    }

    public List<CargaDocumento> buscarListaCargaDocumentosSelecionados() {
        // Builds a new list holding only the rows whose isSelecionado is true, in table data
        // order; with nothing ticked it returns an empty list.
        return getTableDocumentos().getFonteDados()
                .stream().filter(CargaDocumento::isSelecionado)
                .collect(Collectors.toList());
    }
}
