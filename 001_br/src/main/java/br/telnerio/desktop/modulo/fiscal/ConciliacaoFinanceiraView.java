/*
 * A Swing form panel that edits a ConciliacaoFinanceira header (a date-time plus a nota fiscal or
 * an operacao) and a list of ConciliacaoFinanceiraDetalhe payment rows. Every child component is
 * created lazily by its getter on first call. initComponent places the header panel above a lower
 * panel that holds the detail entry form and the detail table with its buttons. Detail editing
 * runs through the shared idItem index: alterarDetalhe loads the selected row into the entry
 * fields and sets idItem, gravarDetalhe validates and then updates that row or appends a new one,
 * and limparCamposDetalhe resets idItem to -1 and empties the fields. A selection in the nota or
 * operacao prompt clears the other one.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceiraDetalhe;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldNotaFiscalEmissaoPropria;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldOperacaoEconf;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * Extends UnicoFormPanel typed on ConciliacaoFinanceira, and nests two more UnicoFormPanel
 * instances of the same type as its header and detail sections.
 */
public class ConciliacaoFinanceiraView extends UnicoFormPanel<ConciliacaoFinanceira> {

    private UnicoPromptTextFieldNotaFiscalEmissaoPropria editNota;
    private UnicoPromptTextFieldOperacaoEconf editOperacao;
    private UnicoDateTimeField editData;
    private UnicoFormPanel<ConciliacaoFinanceira> panelSuperior;
    private UnicoFormPanel<ConciliacaoFinanceira> panelDetalhes;
    private UnicoTableBotoesPanel panelTableDetalhes;
    private UnicoButton botaoGravarDetalhe;
    private UnicoTable<ConciliacaoFinanceiraDetalhe> tableDetalhes;
    private UnicoButton botaoIncluirDetalhe;
    private UnicoButton botaoExcluirDetalhe;
    private UnicoButton botaoAlterarDetalhe;
    /**
     * Row index in tableDetalhes of the detail being edited, or -1 when the entry fields describe
     * a new row. alterarDetalhe sets it, gravarDetalhe reads it to choose between update and
     * append, and limparCamposDetalhe puts it back to -1.
     */
    private int idItem = -1;
    private UnicoEnumComboBox<IndicadorPagamentoNFE> comboIndicadorPagamento;
    private UnicoEnumComboBox<FormaPagamentoNFE> comboMeioPagamento;
    private UnicoTextField editDescricaoMeioPagamento;
    private UnicoNumberField editValor;
    private UnicoDateField editDataPagamento;
    private UnicoMaskField editCnpjInstituicaoFinanceira;
    private UnicoEnumComboBox<TipoBandeiraNFE> comboBandeira;
    private UnicoTextField editCodigoAutorizacao;

    public ConciliacaoFinanceiraView() {
        super();
        // Runs after super() so that, once construction returns, every lazily built child has
        // already been created through its getter and added to the layout.
        initComponent();
    }

    /**
     * Each getter call here triggers the first creation of its component. Any later getter call
     * returns that same instance, so listeners and layout are set up exactly once.
     */
    private void initComponent() {
        setLayout(new BorderLayout());
        add(getPanelSuperior(), GeraDocumentacao.IIiiIiiiiIIii(""));
        final JPanel panelInferior = new JPanel(new BorderLayout());
        panelInferior.add(getPanelDetalhes(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
        panelInferior.add(getPanelTableDetalhes(), GeraDocumentacao.IIiiIiiiiIIii(""));
        add(panelInferior, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
    }

    /**
     * Builds the entry form only on the first call. The fields are added in the order date,
     * indicador, meio, description, valor, CNPJ, bandeira and authorization code. The valor field
     * is the only one passed true as its last flag.
     */
    public UnicoFormPanel<ConciliacaoFinanceira> getPanelDetalhes() {
        if (panelDetalhes == null) {
            panelDetalhes = new UnicoFormPanel<>();
            panelDetalhes.setTitulo(GeraDocumentacao.IIiiIiiiiIIii(""));

            final UnicoForm form = new UnicoForm("");
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditDataPagamento(), 15, false, false);
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboIndicadorPagamento(), 15, false, false);
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getComboMeioPagamento(), 20, false, false);
            form.addFormComponente("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getEditDescricaoMeioPagamento(), 30, false, false);
            form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getEditValor(), 10, false, true);
            form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getEditCnpjInstituicaoFinanceira(), 20, false, false);
            form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getComboBandeira(), 20, false, false);
            form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getEditCodigoAutorizacao(), 30, false, false);
            // The save button sits inside the entry form itself and is passed a null second
            // argument, unlike the fields. Saving therefore happens from the form, not from the
            // table's button row.
            form.addFormComponente(GeraDocumentacao.IIiiIiiiiIIii(""), null, getBotaoGravarDetalhe(), 10, false, false);

            panelDetalhes.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), form, true);
        }
        return panelDetalhes;
    }

    /**
     * The action listener is attached only while the field is still null, so repeated calls to
     * this getter never stack duplicate listeners on the button.
     */
    public UnicoButton getBotaoGravarDetalhe() {
        if (botaoGravarDetalhe == null) {
            botaoGravarDetalhe = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarDetalhe.addActionListener((ActionEvent e) -> {
                gravarDetalhe();
            });
        }
        return botaoGravarDetalhe;
    }

    /**
     * Validates in the order payment date, indicador, meio and valor. At the first failing field
     * it moves focus there and returns without any message, and nothing is written. Valor is
     * rejected whenever Util.bigDecimalNullOrZero reports it. CNPJ, bandeira and authorization
     * code are optional and are copied as they are.
     */
    private void gravarDetalhe() {
        if (getEditDataPagamento().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getEditDataPagamento());
            return;
        }
        if (getComboIndicadorPagamento().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getComboIndicadorPagamento());
            return;
        }
        if (getComboMeioPagamento().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getComboMeioPagamento());
            return;
        }
        if (Util.bigDecimalNullOrZero(getEditValor().getValor())) {
            UtilDesktop.setFocoNoComponente(getEditValor());
            return;
        }
        if (getEditDataPagamento().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getEditDataPagamento());
            return;
        }
        // idItem > -1 means an existing row is being edited
        final ConciliacaoFinanceiraDetalhe conciliacaoFinanceiraDetalhe = idItem > -1 ? getTableDetalhes().getObjeto(idItem) : new ConciliacaoFinanceiraDetalhe();
        conciliacaoFinanceiraDetalhe.setIndicadorPagamento(getComboIndicadorPagamento().getValor());
        conciliacaoFinanceiraDetalhe.setMeioPagamento(getComboMeioPagamento().getValor());
        // The description is kept only when the meio is OUTROS. For any other meio an empty string
        // is stored, even if text was typed earlier. This matches the combo listener, which
        // enables the description field only for OUTROS.
        if (FormaPagamentoNFE.OUTROS.equals(getComboMeioPagamento().getValor())) {
            conciliacaoFinanceiraDetalhe.setDescricaoMeioPagamento(getEditDescricaoMeioPagamento().getValorString());
        } else {
            conciliacaoFinanceiraDetalhe.setDescricaoMeioPagamento("");
        }
        conciliacaoFinanceiraDetalhe.setValor(getEditValor().getValor());
        // getLocalDate is read only after the checks above have confirmed that the payment date
        // field holds a value.
        conciliacaoFinanceiraDetalhe.setDataPagamento(getEditDataPagamento().getLocalDate());
        conciliacaoFinanceiraDetalhe.setCnpjInstituicaoFinanceira(getEditCnpjInstituicaoFinanceira().getValorString());
        conciliacaoFinanceiraDetalhe.setBandeira(getComboBandeira().getValor());
        conciliacaoFinanceiraDetalhe.setCodigoAutorizacao(getEditCodigoAutorizacao().getValorString());
        if (idItem > -1) {
            getTableDetalhes().atualizar(idItem, conciliacaoFinanceiraDetalhe);
        } else {
            getTableDetalhes().adicionar(conciliacaoFinanceiraDetalhe);
        }
        // Clearing after each save resets idItem to -1. Without it, the next save would overwrite
        // the same row again instead of appending a new one.
        limparCamposDetalhe();
    }

    /**
     * Also used by the incluir button to start a new row. Valor goes back to BigDecimal.ZERO
     * rather than null, while every other field is set to null. The meio combo is cleared after
     * the description text.
     */
    private void limparCamposDetalhe() {
        idItem = -1;
        getComboIndicadorPagamento().setValor(null);
        getEditDescricaoMeioPagamento().setValor(null);
        getEditValor().setValor(BigDecimal.ZERO);
        getEditDataPagamento().setValor(null);
        getEditCnpjInstituicaoFinanceira().setValor(null);
        getComboBandeira().setValor(null);
        getEditCodigoAutorizacao().setValor(null);
        getComboMeioPagamento().setValor(null);
        // Focus returns to the payment date, the first field gravarDetalhe checks.
        UtilDesktop.setFocoNoComponente(getEditDataPagamento());
    }

    /**
     * Single selection mode means getSelectedRow names exactly one row for alterarDetalhe and
     * excluirItemSelecionado. The preferred viewport of 200 by 20 is only a starting size.
     */
    public UnicoTable<ConciliacaoFinanceiraDetalhe> getTableDetalhes() {
        if (tableDetalhes == null) {
            tableDetalhes = new UnicoTable<>();
            tableDetalhes.setModelo(new UnicoTableModelTwo<>(getColunasTableDetalhes()));
            tableDetalhes.setPreferredScrollableViewportSize(new Dimension(200, 20));
            tableDetalhes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableDetalhes.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    // Only a click count of exactly 2 triggers the edit. A third rapid click
                    // reports a count of 3 and does not reload the row again, so a double-click
                    // behaves like the alterar button.
                    if (evt.getClickCount() == 2) {
                        alterarDetalhe();
                    }
                }
            });
        }
        return tableDetalhes;
    }

    /**
     * Defines seven columns, with sizes 20, 20, 95, 10, 20, 20 and 20. The first column is drawn
     * with UnicoDateTableCellRenderer and the fourth with BigDecimalCellRenderer. The others use
     * the model's default rendering.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableDetalhes() {
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 20, new UnicoDateTableCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 20));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 95));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 10, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 20));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 20));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 20));

        return colunas;
    }

    public UnicoEnumComboBox<IndicadorPagamentoNFE> getComboIndicadorPagamento() {
        if (comboIndicadorPagamento == null) {
            // Restricts the choices to IndicadorPagamentoNFE.getListaPermitidosEconf(). This is
            // why alterarDetalhe loads a stored indicador only when isPermitidoEconf is true.
            comboIndicadorPagamento = new UnicoEnumComboBox<>(IndicadorPagamentoNFE.class, IndicadorPagamentoNFE.getListaPermitidosEconf(), "");
        }
        return comboIndicadorPagamento;
    }

    public UnicoEnumComboBox<FormaPagamentoNFE> getComboMeioPagamento() {
        if (comboMeioPagamento == null) {
            comboMeioPagamento = new UnicoEnumComboBox<>(FormaPagamentoNFE.class, "");
            // Runs on every item change of the meio combo and enables the description field only
            // while OUTROS is the selected value. Any other value, or none, disables it.
            comboMeioPagamento.addItemListener((ItemEvent e) -> {
                getEditDescricaoMeioPagamento().setEnabled(FormaPagamentoNFE.OUTROS.equals(comboMeioPagamento.getValor()));
            });
        }
        return comboMeioPagamento;
    }

    public UnicoTextField getEditDescricaoMeioPagamento() {
        if (editDescricaoMeioPagamento == null) {
            // Passes 60 to UnicoTextField, the same value used for the authorization code field.
            editDescricaoMeioPagamento = new UnicoTextField(60, "");
        }
        return editDescricaoMeioPagamento;
    }

    public UnicoNumberField getEditValor() {
        if (editValor == null) {
            editValor = new UnicoNumberField("", "");
        }
        return editValor;
    }

    public UnicoDateField getEditDataPagamento() {
        if (editDataPagamento == null) {
            editDataPagamento = new UnicoDateField("");
        }
        return editDataPagamento;
    }

    public UnicoMaskField getEditCnpjInstituicaoFinanceira() {
        if (editCnpjInstituicaoFinanceira == null) {
            // The CNPJ mask comes from TipoMascara.CNPJ.getId(). gravarDetalhe stores the field's
            // getValorString result, which is not checked here.
            editCnpjInstituicaoFinanceira = new UnicoMaskField(TipoMascara.CNPJ.getId(), "");
        }
        return editCnpjInstituicaoFinanceira;
    }

    public UnicoEnumComboBox<TipoBandeiraNFE> getComboBandeira() {
        if (comboBandeira == null) {
            comboBandeira = new UnicoEnumComboBox<>(TipoBandeiraNFE.class, "");
        }
        return comboBandeira;
    }

    public UnicoTextField getEditCodigoAutorizacao() {
        if (editCodigoAutorizacao == null) {
            editCodigoAutorizacao = new UnicoTextField(60, "");
        }
        return editCodigoAutorizacao;
    }

    public UnicoTableBotoesPanel getPanelTableDetalhes() {
        if (panelTableDetalhes == null) {
            panelTableDetalhes = new UnicoTableBotoesPanel();
            // The table is wrapped with the values 22 and 30. Buttons are added in the order
            // incluir, excluir, alterar.
            panelTableDetalhes.setTable(getTableDetalhes(), 22, 30);
            panelTableDetalhes.addBotao(getBotaoIncluirDetalhe());
            panelTableDetalhes.addBotao(getBotaoExcluirDetalhe());
            panelTableDetalhes.addBotao(getBotaoAlterarDetalhe());
        }
        return panelTableDetalhes;
    }

    public UnicoButton getBotaoExcluirDetalhe() {
        if (botaoExcluirDetalhe == null) {
            botaoExcluirDetalhe = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirDetalhe.addActionListener((ActionEvent e) -> {
                excluirDetalhe();
            });
        }
        return botaoExcluirDetalhe;
    }

    public UnicoButton getBotaoAlterarDetalhe() {
        if (botaoAlterarDetalhe == null) {
            botaoAlterarDetalhe = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarDetalhe.addActionListener((ActionEvent e) -> {
                alterarDetalhe();
            });
        }
        return botaoAlterarDetalhe;
    }

    /**
     * Package-private and final. It is reached both from the alterar button and from a
     * double-click on the table. With no row selected, getSelectedRow gives -1, so nothing is
     * loaded and idItem stays as it was.
     */
    final void alterarDetalhe() {
        if (getTableDetalhes().getSelectedRow() > -1) {
            idItem = getTableDetalhes().getSelectedRow();
            final ConciliacaoFinanceiraDetalhe conciliacaoFinanceiraDetalhe = getTableDetalhes().getObjeto(getTableDetalhes().getSelectedRow());
            // A stored indicador outside the Econf list is not shown. The combo is left empty
            // instead, and gravarDetalhe will not pass until the user picks an allowed value. For
            // example, a row saved with a disallowed indicador reopens with the combo blank.
            getComboIndicadorPagamento().setValor(conciliacaoFinanceiraDetalhe.getIndicadorPagamento() != null && conciliacaoFinanceiraDetalhe.getIndicadorPagamento().isPermitidoEconf() ? conciliacaoFinanceiraDetalhe.getIndicadorPagamento() : null);
            getEditDescricaoMeioPagamento().setValor(conciliacaoFinanceiraDetalhe.getDescricaoMeioPagamento());
            getEditValor().setValor(conciliacaoFinanceiraDetalhe.getValor());
            getEditDataPagamento().setValor(conciliacaoFinanceiraDetalhe.getDataPagamento());
            getEditCnpjInstituicaoFinanceira().setValor(conciliacaoFinanceiraDetalhe.getCnpjInstituicaoFinanceira());
            getComboBandeira().setValor(conciliacaoFinanceiraDetalhe.getBandeira());
            getEditCodigoAutorizacao().setValor(conciliacaoFinanceiraDetalhe.getCodigoAutorizacao());
            // The meio is set after the other fields, matching the order used in
            // limparCamposDetalhe. Focus then moves to the payment date, ready for changes before
            // saving.
            getComboMeioPagamento().setValor(conciliacaoFinanceiraDetalhe.getMeioPagamento());
            UtilDesktop.setFocoNoComponente(getEditDataPagamento());
        }
    }

    private void excluirDetalhe() {
        // Removes the selected row through the table's own excluirItemSelecionado. This method
        // does not touch idItem or the entry fields.
        getTableDetalhes().excluirItemSelecionado();
    }

    public UnicoButton getBotaoIncluirDetalhe() {
        if (botaoIncluirDetalhe == null) {
            botaoIncluirDetalhe = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirDetalhe.addActionListener((ActionEvent e) -> {
                // Incluir only clears the fields and resets idItem to -1. No row is added until
                // gravarDetalhe succeeds.
                limparCamposDetalhe();
            });
        }
        return botaoIncluirDetalhe;
    }

    /**
     * The header form is tied to a table name through setTabela. The nota and operacao each appear
     * twice: their getTextDisplay field is added with size 40, and the prompt itself with size 2
     * and both flags true.
     */
    public UnicoFormPanel<ConciliacaoFinanceira> getPanelSuperior() {
        if (panelSuperior == null) {
            panelSuperior = new UnicoFormPanel<>();
            final UnicoForm form = new UnicoForm();
            form.setTabela(GeraDocumentacao.IIiiIiiiiIIii(""));
            // The date-time field is added with the five-argument overload, unlike the prompt
            // fields.
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditData(), 20, true);
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditNota().getTextDisplay(), 40, false, false);
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditNota(), 2, true, true);
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditOperacao().getTextDisplay(), 40, false, false);
            form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), getEditOperacao(), 2, true, true);
            panelSuperior.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), form, true);
        }
        return panelSuperior;
    }

    public UnicoDateTimeField getEditData() {
        if (editData == null) {
            editData = new UnicoDateTimeField("");
            // The field is marked mandatory, and its default value is the date-time returned by
            // DataHoraFactory.getDataHora() when the field is first created.
            editData.setObrigatorio(true);
            editData.setValorDefault(DataHoraFactory.getDataHora());
        }
        return editData;
    }

    public UnicoPromptTextFieldNotaFiscalEmissaoPropria getEditNota() {
        if (editNota == null) {
            editNota = new UnicoPromptTextFieldNotaFiscalEmissaoPropria();
            // selecting a nota clears the operacao
            editNota.setAcaoSelecaoPromptListener((evento, selecionado) -> {
                if (selecionado != null) {
                    // The cast fixes which setValor signature the null goes to. Because of the
                    // selecionado check, a null selection leaves the operacao as it is.
                    getEditOperacao().setValor((Operacao) null);
                }
            });
        }
        return editNota;
    }

    public UnicoPromptTextFieldOperacaoEconf getEditOperacao() {
        if (editOperacao == null) {
            editOperacao = new UnicoPromptTextFieldOperacaoEconf();
            // selecting an operacao clears the nota
            editOperacao.setAcaoSelecaoPromptListener((evento, selecionado) -> {
                if (selecionado != null) {
                    // The cast to Object picks the setValor signature for the null. As with the
                    // nota listener, only a non-null selection clears the other prompt.
                    getEditNota().setValor((Object) null);
                }
            });
        }
        return editOperacao;
    }
}
