/*
 * Builds and shows a window for sending a purchase quotation notification, by email or another
 * notification type, to the suppliers of each price-taking record of one quotation. The
 * constructor asks CotacaoCompraRN for one CotacaoCompraEmail per TomadaPreco, sorts them and
 * hands the list to a table with a header checkbox column and a quick filter field.
 * Double-clicking a row or pressing the alter button copies that row into the form below the table
 * and unlocks the form. The OK button writes the edited fields back into the same row object,
 * clears the form and locks it again. getListaNotificacao later passes the whole list, edits
 * included, to CotacaoCompraRN.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaEnviarNotificacaoCotacaoCompra extends JanelaEnviarNotificacaoModeloImpressao {

    private static final long serialVersionUID = 1L;
    /**
     * Its data source is the fornecedorEmail list itself, so edits made through confirmaEntidade
     * show up both in the table and in the notifications that are built.
     */
    private UnicoTable<CotacaoCompraEmail> tableFornecedor;
    private UnicoCheckboxTableHeader checkHeader;
    UnicoAutoCompletionComboBox comboTextoGenerico;
    private UnicoButton botaoOkFornecedor;
    private UnicoButton botaoAlterarFornecedor;
    final CotacaoCompra cotacaoCompra;
    /**
     * Row currently loaded into the form for editing; null while no row is loaded, which makes the
     * OK button a no-op.
     */
    CotacaoCompraEmail fornecedorAlterado;
    /**
     * One entry per TomadaPreco of the quotation; filled once in the constructor and never
     * replaced.
     */
    private final List<CotacaoCompraEmail> fornecedorEmail;
    /**
     * Id of the last generic text applied to the message; reset to null whenever a row is loaded,
     * so leaving the combo on the next row applies the text again even when the id is unchanged.
     */
    Long idUltimoTextoGenericoUtilizado;
    private QuickTableFilterField txtFiltro;

    public JanelaEnviarNotificacaoCotacaoCompra(Long idCotacao, TipoNotificacao tipoNotificacao) {
        super(tipoNotificacao);
        // Locks the entity fields from the start; they only unlock once a row is chosen in
        // alterarCliente.
        this.bloqueiaCamposEntidade(false);

        // Default generic text id for quotation emails; each montaEmailEnvio call receives it to
        // build that supplier's initial message.
        Long idPadrao = TextoGenericoRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_COTACAO_COMPRA);
        this.cotacaoCompra = CotacaoCompraRN.getInstance().buscarPorId(idCotacao);
        List<TomadaPreco> tomadaPrecoList = TomadaPrecoRN.getInstance().buscaPorIdCotacaoCompra(idCotacao);
        this.fornecedorEmail = new ArrayList<>();

        Filial filial = Contexto.getInstance().getSessao().getFilial();
        // The three filial properties are read once here, not per supplier, and every
        // montaEmailEnvio call gets the same values.
        boolean enviarParaRepresentantes = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 956);
        boolean enviarSomenteVendedorFornecedor = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 957);
        boolean enviarEmailFornecedor = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 958);
        
        for (TomadaPreco tp : tomadaPrecoList) {

            this.fornecedorEmail.add(CotacaoCompraRN.getInstance().montaEmailEnvio(Contexto.getInstance().getSessao(),
                    tp, idPadrao, filial, enviarParaRepresentantes, enviarSomenteVendedorFornecedor, enviarEmailFornecedor));

        }

        // Reversing the boolean comparison puts selected rows first, then orders by supplier code
        // and seller name; for example (false, 10), (true, 20), (true, 5) become (true, 5), (true,
        // 20), (false, 10).
        this.fornecedorEmail.sort(Comparator.comparing(CotacaoCompraEmail::isSelecionado).reversed()
                .thenComparing(CotacaoCompraEmail::getCodigoFornecedor)
                .thenComparing(CotacaoCompraEmail::getNomeVendedorDoFornecedor));

        this.getTableFornecedor().setFonteDados(fornecedorEmail);
    }

    @Override
    public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
        // Returns what CotacaoCompraRN builds from the whole fornecedorEmail list, including the
        // values written back by confirmaEntidade.
        return CotacaoCompraRN.getInstance().getListaNotificacao(Contexto.getInstance().getSessao(),
                this.fornecedorEmail, this.getTipoNotificacao(), this.cotacaoCompra);
    }

    /* (non-Javadoc)
     * @see br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao#isPossuiCampoEscolhaTipoEmail()
     */
    @Override
    public boolean isPossuiCampoEscolhaTipoEmail() {
        return true;
    }

    /* (non-Javadoc)
     * @see br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao#isPossuiCampoModelo()
     */
    @Override
    public boolean isPossuiCampoModelo() {
        return false;
    }

    @Override
    public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
        // Same local-use value that the constructor and the combo loader use, so all of them work
        // from one set of generic texts.
        return LocalUsoTextoGenerico.EMAIL_COTACAO_COMPRA;
    }

    @Override
    public UnicoAutoCompletionComboBox getComboTextoGenerico() {
        if (comboTextoGenerico == null) {
            // Created lazily, so the constructor's call to bloqueiaCamposEntidade also creates the
            // combo.
            comboTextoGenerico = new UnicoAutoCompletionComboBox(MdfeManagerView.IIiiIiiiiIIii(""), 97);
            // The combo's entries come from TextoGenericoRN, filtered to texts for quotation
            // emails.
            comboTextoGenerico.setCarregarComboboxListener(() -> TextoGenericoRN.getInstance().getComboTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_COTACAO_COMPRA));
            comboTextoGenerico.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evento) {
                    // Applies a text only when a real id (not null or zero) is chosen that differs
                    // from the last one applied; for example, with last id 7, picking 7 again does
                    // nothing and picking 9 rewrites the message and stores 9.
                    Long idNovoTextoGenerico = comboTextoGenerico.getValorLong();
                    if (!Util.longNullOuZero(idNovoTextoGenerico) && !idNovoTextoGenerico.equals(idUltimoTextoGenericoUtilizado)) {
                        idUltimoTextoGenericoUtilizado = idNovoTextoGenerico;
                        // The uuid of the row being edited is passed along, null if no row is
                        // loaded, together with the current message text.
                        final String uuidTomadaPreco = fornecedorAlterado != null ? fornecedorAlterado.getUuidTomadaPreco() : null;
                        getEditTexto().setValor(CotacaoCompraRN.getInstance().getMensagemTextoGenerico(
                                Contexto.getInstance().getSessao(),
                                idUltimoTextoGenericoUtilizado,
                                getEditTexto().getValorSring(),
                                uuidTomadaPreco, cotacaoCompra));
                    }
                    super.focusLost(evento);
                }
            });
        }
        return comboTextoGenerico;
    }

    @Override
    public TipoModelo getTipoModelo() {
        // No print model is used; isPossuiCampoModelo answers false for this window.
        return null;
    }

    /* (non-Javadoc)
     * @see br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao#criarContentPanel()
     */
    @Override
    protected JPanel criarContentPanel() {
    	UnicoTableBotoesPanel tablePanel;
    	UnicoFormPanel panelA;
    	UnicoFormPanel panelB;
    	UnicoPanel panelFiltro;
        UnicoForm formEntidade = new UnicoForm(Desconto.IIiiIiiiiIIii(""));

        // Email adds the email type, To and CC fields, then the subject and generic text combo
        // below; any other type shows only the phone field. The message editor and OK button
        // appear in both cases.
        if (this.getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
            formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), this.getComboTipoEmail(), 24, false);
            formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), this.getTxtPara(), 145, false, true);
            formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), this.getTxtCC(), 175, false, true);
        } else {
            formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), this.getTxtFone(), 20, false, true);
        }
        if (this.getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
            formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), this.getEditAssunto(), 175, false, true);
            formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), this.getComboTextoGenerico(), 175, false, true);
        }
        formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), this.getEditTexto(), 165, 6, false, false, false, false, false);
        formEntidade.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), this.getBotaoOkFornecedor(), 10, true);

        tablePanel = new UnicoTableBotoesPanel();
        tablePanel.setTable(this.getTableFornecedor());
        tablePanel.addBotao(this.getBotaoAlterarFornecedor());

		panelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelFiltro.add(new UnicoLabel(Desconto.IIiiIiiiiIIii("")));
        panelFiltro.add(getTxtFiltro());

        panelA = new UnicoFormPanel();
        panelA.setTitulo("");
        panelA.add(MdfeManagerView.IIiiIiiiiIIii(""), tablePanel, true);

        panelB = new UnicoFormPanel();
        panelB.add(Desconto.IIiiIiiiiIIii(""), formEntidade, true);
        panelB.add(MdfeManagerView.IIiiIiiiiIIii(""), panelFiltro, true);
        panelB.add(Desconto.IIiiIiiiiIIii(""), panelA, true);
        
        // Order matters: the filter must read the table's original model before the table is
        // switched to the filter's display model, otherwise it would wrap its own output.
        getTxtFiltro().setTable(getTableFornecedor());
        getTxtFiltro().setTableModel(getTableFornecedor().getModel());
        getTableFornecedor().setModel(getTxtFiltro().getDisplayTableModel());

        // Runs after the filter swap, so the column settings apply to the columns the table
        // finally shows.
        this.configuraCheckBoxTable();

        return panelB;
    }

    public UnicoTable<CotacaoCompraEmail> getTableFornecedor() {
        if (tableFornecedor == null) {
            tableFornecedor = new UnicoTable<CotacaoCompraEmail>(getColunasFornecedor());
            tableFornecedor.setPreferredScrollableViewportSize(new Dimension(1100, 250));
            tableFornecedor.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evento) {
                    super.mouseClicked(evento);
                    // Two or more clicks load the clicked row into the form, the same as the alter
                    // button.
                    if (evento.getClickCount() >= 2) {
                        alterarCliente();
                    }
                }
            });
        }
        return tableFornecedor;
    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(this.getTableFornecedor());
            // Keeps the header checkbox state when the table data is refreshed, for example after
            // fireTableDataChanged in confirmaEntidade.
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
        }
        return checkHeader;
    }

    /**
     * Builds a checkbox column and one narrow column, then five more for email (seven in all) or
     * three more for other types (five in all); configuraCheckBoxTable addresses these same column
     * indexes, so both must change together.
     */
    private List<UnicoTableModelTwoColuna> getColunasFornecedor() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
        lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), "", 5,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        lista.add(new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""), "", 60));
        if (this.getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 190));
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 190));
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 80));
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 180));
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 80));
        } else {
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 270));
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 270));
            lista.add(new UnicoTableModelTwoColuna(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), 180));
        }
        return lista;
    }

    public UnicoButton getBotaoAlterarFornecedor() {
        if (botaoAlterarFornecedor == null) {
            botaoAlterarFornecedor = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarFornecedor.addActionListener(evento -> alterarCliente());
        }
        return botaoAlterarFornecedor;
    }

    public void configuraCheckBoxTable() {
        // Column 0 holds the checkbox header and is fixed at 30 pixels by making its minimum and
        // maximum width equal.
        getTableFornecedor().getColumnModel().getColumn(0).setHeaderRenderer(this.getCheckHeader());
        getTableFornecedor().getColumnModel().getColumn(0).setMinWidth(30);
        getTableFornecedor().getColumnModel().getColumn(0).setMaxWidth(30);
        getTableFornecedor().getColumnModel().getColumn(0).setIdentifier("");
        getTableFornecedor().getColumnModel().getColumn(1).setMinWidth(60);
        // Indexes 2 to 6 exist only in the email layout and 2 to 4 only in the other layout,
        // matching getColunasFornecedor.
        if (this.getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
            this.getTableFornecedor().getColumnModel().getColumn(2).setMinWidth(180);
            this.getTableFornecedor().getColumnModel().getColumn(3).setMinWidth(180);
            this.getTableFornecedor().getColumnModel().getColumn(4).setMinWidth(60);
            this.getTableFornecedor().getColumnModel().getColumn(5).setMinWidth(180);
            this.getTableFornecedor().getColumnModel().getColumn(6).setMinWidth(180);
        } else {
            this.getTableFornecedor().getColumnModel().getColumn(2).setMinWidth(270);
            this.getTableFornecedor().getColumnModel().getColumn(3).setMinWidth(270);
            this.getTableFornecedor().getColumnModel().getColumn(4).setMinWidth(180);
        }
        getTableFornecedor().putClientProperty(MdfeManagerView.IIiiIiiiiIIii(""), Boolean.TRUE);
    }

    final void alterarCliente() {
        int selectedRow = getTableFornecedor().getSelectedRow();
        // -1 means no row is selected, and then nothing happens.
        if (selectedRow > -1) {
            // The selected index refers to the sorted or filtered view, so it is converted to the
            // position in the data source before the row is fetched.
            int sortedRowAt = getTableFornecedor().getSortedRowAt(selectedRow);
            fornecedorAlterado = (CotacaoCompraEmail) getTableFornecedor().getModelo().getFonteDados().get(sortedRowAt);
            Entidade entidade = this.fornecedorAlterado.getFornecedor();
            this.carregaDadosEntidade(entidade, this.fornecedorAlterado.getTipoEmailEscolhido());
            // Deferred until events already queued have run, so the row's stored values are the
            // last ones written into the form after carregaDadosEntidade.
            SwingUtilities.invokeLater(() -> {
                bloqueiaCamposEntidade(true);

                getTxtPara().setValor(this.fornecedorAlterado.getEmailEnvio());
                getTxtCC().setValor(this.fornecedorAlterado.getEmailCC());
                getTxtFone().setValor(this.fornecedorAlterado.getFoneEnvio());
                getComboTipoEmail().setValor(this.fornecedorAlterado.getTipoEmailEscolhido());
                getEditAssunto().setValor(this.fornecedorAlterado.getAssunto());
                getEditAssunto().setValor(this.fornecedorAlterado.getAssunto());
                getComboTextoGenerico().setValor(this.fornecedorAlterado.getIdTextoGenerico());
                getEditTexto().setValor(this.fornecedorAlterado.getMensagem());
                // Cleared so that leaving the generic text combo always applies a chosen text to
                // the new row.
                idUltimoTextoGenericoUtilizado = null;
                // Focus goes to the first field the layout shows for this notification type.
                if (getTipoNotificacao().equals(TipoNotificacao.EMAIL)) {
                    getComboTipoEmail().requestFocus();
                } else {
                    getTxtFone().requestFocus();
                }
            });
        }
    }

    /**
     * true enables the form fields and OK button, false disables them; the form stays locked
     * whenever no row is loaded.
     */
    private void bloqueiaCamposEntidade(boolean habilitar) {
        this.getComboTipoEmail().setEnabled(habilitar);
        this.getTxtPara().setEnabled(habilitar);
        this.getTxtCC().setEnabled(habilitar);
        this.getTxtFone().setEnabled(habilitar);
        this.getEditAssunto().setEnabled(habilitar);
        this.getEditAssunto().setEnabled(habilitar);
        this.getComboTextoGenerico().setEnabled(habilitar);
        this.getEditTexto().setEnabled(habilitar);
        this.getBotaoOkFornecedor().setEnabled(habilitar);
    }

    public UnicoButton getBotaoOkFornecedor() {
        if (botaoOkFornecedor == null) {
            botaoOkFornecedor = new UnicoButton(Desconto.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkFornecedor.addActionListener(evento -> confirmaEntidade());
        }
        return botaoOkFornecedor;
    }

    private void confirmaEntidade() {
        // Without a loaded row the click has no effect; the form is locked then anyway.
        if (fornecedorAlterado != null) {
            // Writes into the same object held in fornecedorEmail, so the change reaches
            // getListaNotificacao with no copying back.
            fornecedorAlterado.setTipoEmailEscolhido((TipoEmailEntidade) getComboTipoEmail().getValor());
            fornecedorAlterado.setEmailEnvio(getTxtPara().getValorString());
            fornecedorAlterado.setEmailCC(getTxtCC().getValorString());
            fornecedorAlterado.setFoneEnvio(getTxtFone().getValorString());
            fornecedorAlterado.setAssunto(getEditAssunto().getValorString());
            fornecedorAlterado.setIdTextoGenerico(getComboTextoGenerico().getValorLong());
            fornecedorAlterado.setMensagem(getEditTexto().getValorSring());
            // Redraws the table so the edited values show at once.
            this.getTableFornecedor().fireTableDataChanged();
            limparCamposEntidade();
        }
    }

    private void limparCamposEntidade() {
        // Dropping the edited row first makes a later OK a no-op until another row is loaded.
        fornecedorAlterado = null;
        getComboTipoEmail().setValor(null);
        getTxtPara().setValor(null);
        getTxtCC().setValor(null);
        getTxtFone().setValor(null);
        getEditAssunto().setValor(null);
        getEditAssunto().setValor(null);
        getComboTextoGenerico().setValor(null);
        getEditTexto().setValor(null);
        this.bloqueiaCamposEntidade(false);
    }

    public QuickTableFilterField getTxtFiltro() {
		if (txtFiltro == null) {
			txtFiltro = new QuickTableFilterField();
			// Wildcards are allowed in the filter text, and the object converter turns cell values
			// into text so columns that hold other types can be matched too.
			txtFiltro.setWildcardEnabled(true);
			txtFiltro.setObjectConverterManagerEnabled(true);
			// Points the filter at the table's current model; criarContentPanel sets it again just
			// before swapping the table onto the filter's display model.
			txtFiltro.setTableModel(getTableFornecedor().getModel());
		}
		return txtFiltro;
	}

}
