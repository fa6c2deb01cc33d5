/*
 * Lets the user pick a sales document (an electronic or model 01 nota, MEI, SAT, NFC-e, or an ECF
 * or MEI PDV cupom), look it up and turn it into a Devolucao whose items fill a selectable table.
 * The chosen model decides which search fields exibeComponentes shows and which branch of carregar
 * builds the devolucao. The user can then edit one row at a time: alterarQuantidade copies the row
 * into the small quantity form, and confirmaDadosItem recomputes its values pro rata, also
 * updating kit components, variations and lots. The caller collects the result through
 * getObjetoDevolucao, which keeps only the checked rows. this.devolucao and this.itemAlterado are
 * the state shared between these steps. The second constructor can preload a document and lock the
 * search fields, for use when the source document is already known.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

/**
 * Holds at most one generated devolucao at a time. Every widget is created lazily by its getter,
 * so the getters, not the fields, must be used, even from inside listeners.
 */
public class JanelaImportarItensParaDevolucao extends UnicoDialog {
    private UnicoButton botaoCarregar;
    private UnicoComboBox comboModelo;
    private UnicoTable<DevolucaoItem> tableItens;
    private UnicoCheckboxTableHeader chkTableHeader;
    private UnicoTableComboBox comboDocumentoFiscal;
    private UnicoTextField editCupom;
    private UnicoTextField editPdv;
    private UnicoTextField editNota;
    private UnicoTextField editSerieNota;
    private UnicoTextField editNFCe;
    private UnicoTextField editSerieNFCe;
    private UnicoTextField editSat;
    private UnicoForm formAlterarQuantidade;
    /**
     * Row chosen by alterarQuantidade and consumed by confirmaDadosItem. Null means no edit is
     * pending, and confirmaDadosItem then only clears the quantity form.
     */
    private DevolucaoItem itemAlterado;
    private UnicoButton botaoAlterarQuantidade;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoNumberField editQuantidade;
    private UnicoButton botaoOkQuantidade;

    /**
     * The methods here only ever assign a generated devolucao to it and never set it back to null;
     * getObjetoDevolucao returns it, trimmed to the selected items.
     */
    private Devolucao devolucao = null;
    private UnicoForm formPrincipal;

    private Long ultimoIdSelecionado = 0L;

    public JanelaImportarItensParaDevolucao() {
        super(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }

    /**
     * Behaves like the empty constructor unless the SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO feature
     * is active and both tipoFinalidadeDocumento and id are non-zero; only then does it load the
     * document with that id. itensDevolucao are items already pending for that document, and their
     * quantities are later subtracted from the loaded items.
     */
    public JanelaImportarItensParaDevolucao(final List<DevolucaoItem> itensDevolucao,
                                            final Long id,
                                            final int tipoFinalidadeDocumento) {
        this();
        if (isFinanceiroControlaSaldoDevolucao() &&
                !Util.intNullOuZero(tipoFinalidadeDocumento) && !Util.longNullOuZero(id)) {
            carregaDadosDocumentoFiscal(itensDevolucao, id, tipoFinalidadeDocumento);
        }
    }

    private boolean isFinanceiroControlaSaldoDevolucao() {
        return FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Stacks three areas from top to bottom: the search form, the quantity-edit form and the
        // item table with its button bar.
        final UnicoFormPanel panel = new UnicoFormPanel();

        // formPrincipal must be assigned before getComboModelo is first called, because the
        // combo's listener runs exibeComponentes, which repacks this form.
        this.formPrincipal = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getComboModelo(), 30, false, true);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditCupom(), 15, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditPdv(), 7, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditNota(), 15, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditSerieNota(), 12, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditNFCe(), 15, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditSerieNFCe(), 12, false, false);
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditSat(), 12, false, false);

        // Everything added above the load button has its visibility switched by exibeComponentes
        // according to the selected model.
        this.formPrincipal.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                this.getBotaoCarregar(), 15, true);
        // The document combo is placed in the layout only with the feature on. carregar and the
        // visibility methods still call getComboDocumentoFiscal, so the widget is created either
        // way.
        if (isFinanceiroControlaSaldoDevolucao()) {
            this.formPrincipal.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getComboDocumentoFiscal(), 30, false, false);
        }

        final UnicoTableBotoesPanel botoesPanel = new UnicoTableBotoesPanel();
        // Gives the table area a fixed preferred size of 1024 by 300.
        botoesPanel.setPreferredSize(new Dimension(1024, 300));
        botoesPanel.setTable(this.getTableItens());
        botoesPanel.addBotao(this.getBotaoAlterarQuantidade());
        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.formPrincipal, true);
        panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getFormAlterarQuantidade(), true);
        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), botoesPanel, true);
        return panel;
    }

    public UnicoComboBox getComboModelo() {
        if (this.comboModelo == null) {
            this.comboModelo = new UnicoEnumComboBox<ModeloNotaFiscal>(ModeloNotaFiscal.class,
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // Empties the combo before the devolucao models are added, so only the models returned
            // by getModelosDevolucao can be chosen.
            this.comboModelo.removeAllItems();
            List<ModeloNotaFiscal> modelos = ModeloNotaFiscal.getModelosDevolucao(true,
                    Contexto.getInstance().getSessao());
            for (final ModeloNotaFiscal modelo : modelos) {
                this.comboModelo.addItem(modelo);
            }

            // Seta o ultimo id salvo ou o default
            this.comboModelo.setValorDefault(ModeloNotaFiscal.getById(
                    PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 774)));
            this.comboModelo.aplicaValorDefault();

            // The listener is attached after the default is applied, so the default alone does not
            // run exibeComponentes. Later selection changes do, including the setSelectedItem
            // calls in carregaDadosDocumentoFiscal.
            this.comboModelo.addItemListener(evt -> exibeComponentes());
        }

        return this.comboModelo;
    }

    public UnicoTextField getEditNota() {
        // Created hidden; exibeComponentes shows it, together with the series field, for
        // NOTA_FISCAL_ELETRONICA, NOTA_FISCAL_MODELO_01 and MEI.
        if (this.editNota == null) {
            this.editNota = new UnicoTextField(106 & 0x1F, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            this.editNota.setVisible(false);
        }

        return this.editNota;
    }

    public UnicoTextField getEditSerieNota() {
        if (this.editSerieNota == null) {
            this.editSerieNota = new UnicoTextField(111 & 0x1A, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            this.editSerieNota.setVisible(false);
        }

        return this.editSerieNota;
    }

    public UnicoTextField getEditNFCe() {
        // Created hidden; exibeComponentes shows it and its series field for any model that is
        // neither a cupom, one of the nota models nor SAT.
        if (this.editNFCe == null) {
            this.editNFCe = new UnicoTextField(90 & 0x2F, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            this.editNFCe.setVisible(false);
        }

        return this.editNFCe;
    }

    public UnicoTextField getEditSerieNFCe() {
        if (this.editSerieNFCe == null) {
            this.editSerieNFCe = new UnicoTextField(26 & 0x6F, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            this.editSerieNFCe.setVisible(false);
        }

        return this.editSerieNFCe;
    }

    private UnicoTextField getEditSat() {
        // Created hidden and shown only for CUPOM_FISCAL_SAT. Unlike the other field getters it is
        // private.
        if (this.editSat == null) {
            this.editSat = new UnicoTextField(30 & 0x6B, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            this.editSat.setVisible(false);
        }

        return this.editSat;
    }

    public UnicoTableComboBox getComboDocumentoFiscal() {
        if (this.comboDocumentoFiscal == null) {
            // Starts with a null grid controller. carregar supplies one from getGridCupomFiscal
            // for the typed cupom and PDV before the combo is searched.
            this.comboDocumentoFiscal = new UnicoTableComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null);
            comboDocumentoFiscal.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusGained(final FocusEvent e) {
                }

                @Override
                public void focusLost(final FocusEvent e) {
                    // Leaving the editor with nothing chosen sends focus back to the cupom field
                    // with its text selected, so the user can retype the cupom number.
                    if (comboDocumentoFiscal.getSelectedItem() == null) {
                        getEditCupom().selectAll();
                        getEditCupom().requestFocus();
                    }
                }
            });
        }

        return this.comboDocumentoFiscal;
    }

    public UnicoTextField getEditCupom() {
        // Stays visible from creation until exibeComponentes or ocultaComponentes first runs;
        // after that it is shown only for CUPOM_FISCAL and MEI_PDV.
        if (this.editCupom == null) {
            this.editCupom = new UnicoTextField(75 & 0x3E, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
        return this.editCupom;
    }

    public UnicoTextField getEditPdv() {
        // carregar trims and parses this text with Integer.parseInt, so non-numeric input ends in
        // a user message rather than a lookup.
        if (this.editPdv == null) {
            this.editPdv = new UnicoTextField(5, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }

        return this.editPdv;
    }

    public UnicoButton getBotaoCarregar() {
        if (this.botaoCarregar == null) {
            this.botaoCarregar = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Only UnicoMensagemUsuarioException is caught. carregar reports every validation
            // failure with it, and tratarErro presents it to the user.
            this.botaoCarregar.addActionListener(evt -> {
                try {
                    carregar();
                } catch (final UnicoMensagemUsuarioException exception) {
                    UnicoTratamentoExcecao.tratarErro(exception);
                }
            });
        }

        return this.botaoCarregar;
    }

    public UnicoTable<DevolucaoItem> getTableItens() {
        if (this.tableItens == null) {
            this.tableItens = new UnicoTable<DevolucaoItem>(this.getColunas()) {
                // Index of the checkbox column, which getColunas always puts first.
                final static int SELECAO = 0;

                @Override
                public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
                    // Only the checkbox column is intercepted; edits to every other column go to
                    // UnicoTable unchanged.
                    if (columnIndex == SELECAO) {
                        final DevolucaoItem selecionavel = (DevolucaoItem) JanelaImportarItensParaDevolucao.this
                                .getTableItens().getFonteDados().get(rowIndex);
                        selecionavel.setSelecionado((Boolean) aValue);

                        // For kit rows, ticking one row ticks the whole kit. Example with rows A
                        // (no kit), P (KIT_PAI), C1, C2 (KIT_COMPONENTE) and B: clicking C1 sets
                        // C2 on the way down, stopping at B, then sets C1 and P on the way up,
                        // stopping at P.
                        if (selecionavel.getTipoKit() != TipoKit.SEM_KIT.getId()) {
                            // Walks downward over consecutive KIT_COMPONENTE rows only; the first
                            // row of any other type ends the walk.
                            int i = rowIndex + 1;
                            while (i < JanelaImportarItensParaDevolucao.this.getTableItens().getFonteDados().size()) {
                                final DevolucaoItem devolucaoItem = (DevolucaoItem) JanelaImportarItensParaDevolucao.this
                                        .getTableItens().getFonteDados().get(i);
                                if (devolucaoItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId()) {
                                    i++;
                                    devolucaoItem.setSelecionado((Boolean) aValue);
                                } else {
                                    break;
                                }
                            }
                            // Walks upward from the clicked row itself, so that row is always set,
                            // and stops right after setting the nearest KIT_PAI.
                            for (int j = rowIndex; j >= 0; j--) {
                                final DevolucaoItem devolucaoItem = (DevolucaoItem) JanelaImportarItensParaDevolucao.this
                                        .getTableItens().getFonteDados().get(j);
                                devolucaoItem.setSelecionado((Boolean) aValue);
                                if (devolucaoItem.getTipoKit() == TipoKit.KIT_PAI.getId()) {
                                    break;
                                }
                            }

                            // Several rows can change at once, so the whole model is refreshed
                            // instead of a single cell.
                            JanelaImportarItensParaDevolucao.this.getTableItens().getModelo().fireTableDataChanged();
                        }

                    } else {
                        super.setValueAt(aValue, rowIndex, columnIndex);
                    }
                }
            };

            this.tableItens.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    super.mouseClicked(e);

                    // A double-click anywhere on the table opens the same edit as the
                    // change-quantity button, acting on the currently selected row.
                    if (e.getClickCount() >= 2) {
                        try {
                            alterarQuantidade();
                        } catch (final UnicoMensagemUsuarioException exception) {
                            UnicoTratamentoExcecao.tratarErro(exception);
                        }
                    }
                }
            });

            // 0x3 >> 2 is 0, so the select-all checkbox header sits on the selection column. 0x2 &
            // 5 is also 0, so that same column is given an empty identifier.
            this.tableItens.getColumnModel().getColumn(0x3 >> 2).setHeaderRenderer(this.getChkTableHeader());
            this.tableItens.getColumnModel().getColumn(0x2 & 5).setIdentifier("");
        }

        return this.tableItens;
    }

    private UnicoCheckboxTableHeader getChkTableHeader() {
        if (this.chkTableHeader == null) {
            this.chkTableHeader = new UnicoCheckboxTableHeader(this.getTableItens());
            // 1 == 1 passes true, so the header keeps its checked state when the table data is
            // refreshed.
            this.chkTableHeader.setPermanecerSelecaoAoAtualizar(1 == 1);
        }

        return this.chkTableHeader;
    }

    /**
     * The checkbox must stay first, because setValueAt treats column 0 as the selection. The
     * NUMERO_SERIE column goes in after the fourth column and the VARIACAO column is appended
     * last, so the indexes of later columns depend on which features are active.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {

        // A single renderer instance is shared by all numeric columns.
        final BigDecimalCellRenderer decimalCellRenderer = new BigDecimalCellRenderer();

        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 0x1F & 0x7E,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "", 0x7E & 0x65));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 300));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 0x7E & 0x65, decimalCellRenderer));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.NUMERO_SERIE)) {
            colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 0x7D & 0x66, decimalCellRenderer));
        }

        colunas.add(new UnicoTableModelTwoColuna("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                0x1BA3 & 0x64DE, decimalCellRenderer));

        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 0x67 & 0x7C, decimalCellRenderer));

        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 150, decimalCellRenderer));

        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 0x66 & 0x7D, decimalCellRenderer));

        colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 0x6F & 0x74, decimalCellRenderer));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
            colunas.add(new UnicoTableModelTwoColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 0x7FDE & 0xE9));
        }

        return colunas;
    }

    /**
     * Builds this.devolucao from the document typed by the user, then shows its remaining items.
     * The model decides the path: the nota models look up a NotaFiscal, SAT and NFC-e look up an
     * Operacao, and cupom models use the cupom and PDV pair. Each validation failure throws a user
     * message before any search is made.
     */
    private void carregar() throws UnicoMensagemUsuarioException {
        // Empties the list the table is showing before the new search, so a search that finds
        // nothing leaves no rows from the previous one.
        this.getTableItens().getFonteDados().clear();

        final PropriedadeRN propriedadeRN = PropriedadeRN.getInstance();
        // Saves the selected model id in property 774, the same property getComboModelo reads its
        // default from.
        propriedadeRN.setPropriedade(Contexto.getInstance().getSessao(), 774,
                ((ModeloNotaFiscal) this.getComboModelo().getSelectedItem()).getId());

        if ((this.getComboModelo().getSelectedItem() != ModeloNotaFiscal.CUPOM_FISCAL)
                && (this.getComboModelo().getSelectedItem() != ModeloNotaFiscal.MEI_PDV)) {
            if ((this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA)
                    || (this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01)
                    || (this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.MEI)) {
                final String numero = this.getEditNota().getValorString();
                final String serie = this.getEditSerieNota().getValorString();

                // Number and series are both required. A missing one stops the load with a user
                // message before any search.
                if (Util.stringNullOrEmpty(numero)) {
                    throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                if (Util.stringNullOrEmpty(serie)) {
                    throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                // Searches only output (SAIDA) notes of the current filial with the selected
                // model. When no note is found, this.devolucao keeps its current value.
                final NotaFiscal nota = NotaFiscalRN.getInstance().buscarNota(numero,
                        ((ModeloNotaFiscal) this.getComboModelo().getSelectedItem()).getId(), serie,
                        Contexto.getInstance().getFilial().getId(), TipoNotaFiscal.SAIDA, null);

                if (nota != null) {
                    this.devolucao = DevolucaoRN.getInstance()
                            .geraDevolucao(Contexto.getInstance().getSessao(), nota);
                }
            } else if (this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.CUPOM_FISCAL_SAT) {
                // SAT documents need only a number; the search returns a list, because several
                // authorized operations can share it.
                final String documentoSat = this.getEditSat().getValorString();

                if (Util.stringNullOrEmpty(documentoSat)) {
                    throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                final List<Operacao> operacoes = OperacaoRN.getInstance().buscaListaSatAutorizado(
                        Contexto.getInstance().getFilial().getCodigo(), ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId(),
                        Util.zeroEsquerda(documentoSat, 6));

                // false picks the non-fiscal selection window. A single match is taken directly,
                // and an empty list yields null.
                final Operacao operacao = selecionarUmaOperacao(operacoes, false);

                if (operacao != null) {
                    // The third argument differs from the NFC-e branch: 0x3A & 0x6F is 42 here,
                    // and 0x37 & 0x6B is 35 there.
                    this.devolucao = DevolucaoRN.getInstance()
                            .geraDevolucao(Contexto.getInstance().getSessao(), operacao, 0x3A & 0x6F);
                }
            } else {
                // Every model not handled above lands here and is searched as
                // NOTA_FISCAL_CONSUMIDOR_ELETRONICA. Number and series are required, and the
                // number goes through Util.zeroEsquerda with 0xA & 0x7D, which is 8.
                final String numero = this.getEditNFCe().getValorString();
                final String serie = this.getEditSerieNFCe().getValorString();

                if (Util.stringNullOrEmpty(numero)) {
                    throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                if (Util.stringNullOrEmpty(serie)) {
                    throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                final Operacao operacao = OperacaoRN.getInstance().buscaNFCEAutorizada(
                        Contexto.getInstance().getFilial().getCodigo(),
                        ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), serie,
                        Util.zeroEsquerda(numero, 0xA & 0x7D));

                if (operacao != null) {
                    this.devolucao = DevolucaoRN.getInstance()
                            .geraDevolucao(Contexto.getInstance().getSessao(), operacao, 0x37 & 0x6B);
                }
            }

        } else if (!Util.stringNullOrEmpty(this.getEditCupom().getText())
                && !Util.stringNullOrEmpty(this.getEditPdv().getText())) {
            int pdv = 0x3 >> 2;
            try {
                // Both texts were already checked as non-empty, so the only failure left is a
                // non-numeric value, which becomes a user message. The initial 0 is always either
                // replaced or abandoned by the throw.
                pdv = Integer.parseInt(this.getEditPdv().getText().trim());
            } catch (final NumberFormatException ex) {
                throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                        PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            }

            int coo = 0x3 >> 2;
            try {
                coo = Integer.parseInt(this.getEditCupom().getText().trim());
            } catch (final NumberFormatException ex) {
                throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                        PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            }
            // The MEI_PDV flag is passed to both the grid query and the list query, so the combo
            // and the selection draw on the same kind of cupom.
            final boolean isMeiPdv = ModeloNotaFiscal.MEI_PDV.equals(this.getComboModelo().getSelectedItem());

            this.getComboDocumentoFiscal().setGridControler(
                    OperacaoRN.getInstance().getGridCupomFiscal(Contexto.getInstance().getSessao(), coo, pdv, isMeiPdv));

            // 0x2 ^ 3 is 1, so both the search column and the search indices point to column 1 of
            // the grid.
            this.getComboDocumentoFiscal().setColunaPesquisa(0x2 ^ 3);
            this.getComboDocumentoFiscal().setSearchColumnIndices(new int[] {1});
            UtilDesktop.setFocoNoComponente(this.getComboDocumentoFiscal());

            final List<Operacao> cupons = OperacaoRN.getInstance().getListaPorPdvCooFilial(pdv, coo,
                    Contexto.getInstance().getFilial().getCodigo(), isMeiPdv);

            // 0x3 == 0x3 passes true, so several matching cupons open the ECF selection window.
            final Operacao cupom = selecionarUmaOperacao(cupons, 0x3 == 0x3);

            if (cupom != null) {
                // Selecting the id keeps the combo showing the same cupom the devolucao is
                // generated from.
                this.getComboDocumentoFiscal().setValorSelecionado(cupom.getId());
                this.devolucao = DevolucaoRN.getInstance().geraDevolucao(Contexto.getInstance().getSessao(),
                        cupom);
            }

        }

        if (this.devolucao != null) {
            // Amounts already returned in earlier devolucoes are removed before the items reach
            // the table. null is passed because no existing devolucao id applies to a fresh
            // search.
            descontarQuantidadeJaDevolvida(null);

            this.getTableItens().setFonteDados(this.devolucao.getItens());
            this.getTableItens().fireTableDataChanged();
        } else {
            // Reached only while this.devolucao is still null, that is, no document has been
            // loaded in this window yet.
            MensagemSistema.showMensagemAtencao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                    PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
    }

    /**
     * The subtraction itself is done by DevolucaoRN, which receives idDevolucaoAtual as given:
     * null from carregar, or the id found among the pending items in carregaDadosDocumentoFiscal.
     * Afterwards, a loaded devolucao whose item list is null or empty raises a warning, telling
     * the user there are no items to show.
     */
    final void descontarQuantidadeJaDevolvida(final Long idDevolucaoAtual) {
        DevolucaoRN.getInstance().descontarQuantidadeJaDevolvida(this.devolucao, idDevolucaoAtual);

        if (this.devolucao != null && Util.listNullOrEmpty(this.devolucao.getItens())) {
            MensagemSistema.showMensagemAtencao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                    PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Returns null for a null or empty list and the only element for a single match, without
     * showing any window. With two or more, the user picks in a window chosen by ecf.
     */
    private static Operacao selecionarUmaOperacao(final List<Operacao> cupons, final boolean ecf) {

        if (Util.listNullOrEmpty(cupons)) {
            return null;
        } else if (cupons.size() == 1) {
            return cupons.get(0x3 >> 2);
        }

        JanelaSelecaoOperacaoNaoFiscal janelaSelecaoOperacao = null;

        if (ecf) {
            // JanelaSelecaoOperacaoECF is assigned to a JanelaSelecaoOperacaoNaoFiscal variable,
            // so it is a subtype; ecf only decides which window lists the candidates.
            janelaSelecaoOperacao = new JanelaSelecaoOperacaoECF(cupons);
        } else {
            janelaSelecaoOperacao = new JanelaSelecaoOperacaoNaoFiscal(cupons);
        }

        janelaSelecaoOperacao.setVisible(true);
        // The choice is read as soon as setVisible returns.
        return janelaSelecaoOperacao.getOperacaoSelecionada();
    }

    /**
     * Returns null when nothing was loaded. Otherwise it requires at least one checked row,
     * recomputes the header subtotal discount and freight from the checked rows only, fills in the
     * representatives and then cuts the item list down to the checked rows.
     */
    public Devolucao getObjetoDevolucao() throws UnicoMensagemUsuarioException {
        if (this.devolucao != null) {
            if (!isItemSelecionado()) {
                throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                        PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            }

            final List<DevolucaoItem> itensSelecionados = new ArrayList<>();

            if (this.devolucao.getItens() != null) {
                // Example: checked rows with subtotal discounts of 1.50 and 0.75 give a header
                // subtotal discount of 2.25; unchecked rows add nothing.
                BigDecimal totalDescontoSubtotal = BigDecimal.ZERO;
                for (final DevolucaoItem item : this.devolucao.getItens()) {
                    if (item.isSelecionado()) {
                        itensSelecionados.add(item);
                        totalDescontoSubtotal = totalDescontoSubtotal.add(item.getDescontoSubTotal());
                    }
                }

                this.devolucao.setDescontoSubTotal(totalDescontoSubtotal);
                final BigDecimal valorFrete = DevolucaoRN.getInstance().somaFreteItens(itensSelecionados);
                this.devolucao.setFrete(valorFrete);
            }

            // Representatives come from the sale items behind the checked rows. Items that have no
            // vendedor are skipped entirely, including for vendedor2.
            String vendedor = null;
            String vendedor2 = null;

            for (final DevolucaoItem devolucaoItem : itensSelecionados) {
                final Item item = ItemRN.getInstance().buscarPorId(devolucaoItem.getIdOperacaoItem());

                if (item != null) {
                    if (Util.stringNullOrEmpty(item.getVendedor())) {
                        continue;
                    }

                    // Example: checked items sold by 10 and 10 set representative 10, while 10 and
                    // 20 show a warning, clear vendedor and stop the scan, so no first
                    // representative is set.
                    if (vendedor == null) {
                        vendedor = item.getVendedor();
                    } else if (!item.getVendedor().equals(vendedor)) {
                        MensagemSistema.showMensagemAtencao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                        vendedor = null;
                        break;
                    }

                    // The first vendedor2 seen is kept. Any later different value turns it into an
                    // empty string, which the check below treats as no second representative. The
                    // value reached before a break above still applies.
                    if (vendedor2 == null) {
                        vendedor2 = item.getVendedor2();
                    } else if (!vendedor2.equals(item.getVendedor2())) {
                        vendedor2 = "";
                    }
                }
            }

            if (vendedor != null) {
                final Entidade representante = EntidadeRN.getInstance().buscarPorCodigo(vendedor);
                // A code with no matching Entidade leaves the representative unset, without any
                // message.
                if (representante != null) {
                    this.devolucao.setIdrepresentante(representante.getId());
                }
            }

            if (!Util.stringNullOrEmpty(vendedor2)) {
                final Entidade representante2 = EntidadeRN.getInstance().buscarPorCodigo(vendedor2);
                if (representante2 != null) {
                    this.devolucao.setIdrepresentante2(representante2.getId());
                }
            }

            // From here on the devolucao holds only the checked items; unchecked rows are dropped
            // from it.
            this.devolucao.setItens(itensSelecionados);
        }

        return this.devolucao;
    }

    private boolean isItemSelecionado() {
        for (final DevolucaoItem devolucaoItem : this.getTableItens().getFonteDados()) {
            if (devolucaoItem.isSelecionado()) {
                // 0x3 >> 1 == 1 is true; the search stops at the first checked row of the table's
                // list.
                return 0x3 >> 1 == 1;
            }
        }

        return false;
    }

    public void exibeComponentes() {
        // Starts from all source fields hidden, then shows only those the selected model needs and
        // moves focus to the first of them. The literal expressions all evaluate to true: 0x5 >> 2
        // is 1, 0x4 ^ 5 is 1 and 0xFFFFFFFF is -1.
        this.ocultaComponentes();

        if ((this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.CUPOM_FISCAL)
                || (this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.MEI_PDV)) {
            this.getEditCupom().setVisible((0x5 >> 2) == 1);
            this.getEditPdv().setVisible((0x4 ^ 5) == 1);
            // The document combo is shown only for the cupom models, the only path where carregar
            // fills it.
            this.getComboDocumentoFiscal().setVisible(0xFFFFFFFF == -1);
            UtilDesktop.setFocoNoComponente(this.getEditCupom());
        } else {
            if ((this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA)
                    || (this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_01)
                    || (this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.MEI)) {
                this.getEditNota().setVisible(0xFFFFFFFF == -1);
                this.getEditSerieNota().setVisible((0x5 >> 2) == 1);
                UtilDesktop.setFocoNoComponente(this.getEditNota());
            } else {
                if (this.getComboModelo().getSelectedItem() == ModeloNotaFiscal.CUPOM_FISCAL_SAT) {
                    this.getEditSat().setVisible(0xFFFFFFFF == -1);
                    UtilDesktop.setFocoNoComponente(this.getEditSat());
                } else {
                    this.getEditNFCe().setVisible((0x4 ^ 5) == 1);
                    this.getEditSerieNFCe().setVisible((0x5 >> 2) == 1);
                    UtilDesktop.setFocoNoComponente(this.getEditNFCe());
                }
            }
        }
        // Repacks so the form resizes to the set of fields now visible.
        this.formPrincipal.repack();
    }

    /**
     * Every expression here evaluates to false, so all eight source widgets are hidden, giving
     * exibeComponentes a blank starting point.
     */
    private void ocultaComponentes() {
        this.getEditNota().setVisible((0x3 >> 2) == 1);
        this.getEditSerieNota().setVisible((0x3 ^ 3) == 1);
        this.getEditNFCe().setVisible((0x2 & 5) == 1);
        this.getEditSerieNFCe().setVisible((0x5 >> 3) == 1);
        this.getEditSat().setVisible((0x3 & 4) == 1);
        this.getEditCupom().setVisible((0x3 ^ 3) == 1);
        this.getEditPdv().setVisible((0x3 >> 2) == 1);
        this.getComboDocumentoFiscal().setVisible((0x3 >> 2) == 1);
    }

    /**
     * Every expression evaluates to false. This disables the model combo, the nota number and
     * series, the cupom, the PDV and the load button, locking a document preloaded by
     * carregaDadosDocumentoFiscal. The NFC-e, SAT and document combo fields are not changed here.
     */
    private void desabilitaComponentes() {
        this.getComboModelo().setEnabled((0x2 & 5) == 1);
        this.getEditNota().setEnabled((0x2 & 5) == 1);
        this.getEditSerieNota().setEnabled((0x3 & 4) == 1);
        this.getEditCupom().setEnabled((0x3 >> 2) == 1);
        this.getEditPdv().setEnabled((0x5 >> 3) == 1);
        this.getBotaoCarregar().setEnabled((0x3 >> 2) == 1);
    }


    private void carregaDadosDocumentoFiscal(final List<DevolucaoItem> itensDevolucao,
                                             final Long id,
                                             final int tipoFinalidadeDocumento) {

        // 0x3 & 5 is 1 and 63 & 0x63 is 35. Type 1 loads the id as an Operacao under CUPOM_FISCAL,
        // type 35 loads it as an Operacao under NFC-e, and any other type loads it as a
        // NotaFiscal.
        if ((tipoFinalidadeDocumento == (0x3 & 5))
                || (tipoFinalidadeDocumento == (63 & 0x63))) {
            if (tipoFinalidadeDocumento == (0x3 & 5)) {
                this.getComboModelo().setSelectedItem(ModeloNotaFiscal.CUPOM_FISCAL);
            } else {
                this.getComboModelo()
                        .setSelectedItem(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
            }
            // Selecting the model first fires the combo listener, so the matching fields are
            // already laid out when the operation is loaded.
            final Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);
            if (operacao != null) {
                this.devolucao = DevolucaoRN.getInstance()
                        .geraDevolucao(Contexto.getInstance().getSessao(), operacao);
            }
        } else {
            final NotaFiscal entrada = NotaFiscalRN.getInstance().buscarPorId(id);
            if (entrada != null) {
                // The note's series is compared with the NOTA_FISCAL_ELETRONICA id to choose
                // between that model and NOTA_FISCAL_MODELO_01; getSerie must not be null on this
                // path.
                if (entrada.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId())) {
                    this.getComboModelo().setSelectedItem(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA);
                } else {
                    this.getComboModelo().setSelectedItem(ModeloNotaFiscal.NOTA_FISCAL_MODELO_01);
                }
                // Copies the note's number and model into the now visible nota fields, so the user
                // can see which document was preloaded.
                this.getEditNota().setValor(String.valueOf(entrada.getNumeroNotaFiscal()));
                this.getEditSerieNota().setValor(String.valueOf(entrada.getModelo()));
                this.devolucao = DevolucaoRN.getInstance()
                        .geraDevolucao(Contexto.getInstance().getSessao(), entrada);
            }
        }

        // Both calls run even when nothing was found, so the search fields end up locked in every
        // case.
        this.exibeComponentes();
        this.desabilitaComponentes();

        if (this.devolucao != null) {
            // Takes the first non-null, non-zero devolucao id among the pending items, or null if
            // there is none. itensDevolucao must not be null on this path.
            Long idDevolucao = itensDevolucao.stream().map(DevolucaoItem::getIdDevolucao)
                    .filter(aLong -> !Util.longNullOuZero(aLong)).findFirst().orElse(null);
            descontarQuantidadeJaDevolvida(idDevolucao);
            // The pending items are subtracted after the already-returned amounts, so the table
            // shows what is still left to return.
            verificaItensDevolucao(itensDevolucao, this.devolucao.getItens());

            this.getTableItens().setFonteDados(this.devolucao.getItens());
            this.getTableItens().fireTableDataChanged();
        } else {
            MensagemSistema.showMensagemAtencao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                    PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
    }

    /**
     * For every pair with the same product, a document row whose quantity equals the pending
     * quantity is dropped, and a larger one is reduced by the pending quantity. A smaller one is
     * left as it is. Example: a row with 5 units at 2.50 and 2 pending becomes 3 units with total
     * 7.50; with 5 pending it is removed.
     */
    private void verificaItensDevolucao(final List<DevolucaoItem> itensPendenciaRps,
                                        final List<DevolucaoItem> itensNota) {
        final List<DevolucaoItem> devolverItens = new ArrayList<DevolucaoItem>();
        for (final DevolucaoItem pendencia : itensPendenciaRps) {
            for (final DevolucaoItem nota : itensNota) {
                if (pendencia.getIdproduto().equals(nota.getIdproduto())) {
                    if (nota.getQuantidade().compareTo(pendencia.getQuantidade()) == 0) {
                        devolverItens.add(nota);
                        // The matching row is marked for removal and the scan moves on to the next
                        // document row.
                        continue;
                    }
                    // Because the equal case has already left the loop, this branch only handles a
                    // document quantity greater than the pending one.
                    if (nota.getQuantidade().compareTo(pendencia.getQuantidade()) >= 0) {
                        final BigDecimal resultado = nota.getQuantidade()
                                .subtract(pendencia.getQuantidade());
                        nota.setQuantidade(resultado);
                        nota.setQuantidadeImportada(resultado);
                        // The imported quantity and total are set to the same reduced values, so
                        // later edits in confirmaDadosItem prorate against what is left, not
                        // against the original document.
                        nota.setTotal(resultado.multiply(nota.getPreco()).setScale(0x2, RoundingMode.HALF_EVEN));
                        nota.setTotalImportado(
                                resultado.multiply(nota.getPreco()).setScale(0x5 >> 1, RoundingMode.HALF_EVEN));
                    }
                }
            }
        }
        // Rows are removed only after both loops finish, which avoids changing itensNota while it
        // is being iterated.
        if (!Util.listNullOrEmpty(devolverItens)) {
            itensNota.removeAll(devolverItens);
        }
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (this.editProduto == null) {
            // 0x3 >> 2 == 1 is false, so the product field is display only and is filled by
            // alterarQuantidade.
            this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            this.editProduto.setEnabled((0x3 >> 2) == 1);
        }
        return this.editProduto;
    }

    public UnicoNumberField getEditQuantidade() {
        if (this.editQuantidade == null) {
            this.editQuantidade = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return this.editQuantidade;
    }

    public UnicoButton getBotaoOkQuantidade() {
        if (this.botaoOkQuantidade == null) {
            this.botaoOkQuantidade = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoOkQuantidade.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        // Pressing OK applies the quantity form to the row picked by
                        // alterarQuantidade.
                        confirmaDadosItem();
                    } catch (final UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.botaoOkQuantidade;
    }

    public UnicoButton getBotaoAlterarQuantidade() {
        if (this.botaoAlterarQuantidade == null) {
            this.botaoAlterarQuantidade = new UnicoButton(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.botaoAlterarQuantidade.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    try {
                        alterarQuantidade();
                    } catch (final UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.botaoAlterarQuantidade;
    }

    /**
     * -4 >> 2 is -1, so any selected row passes, and having no selection does nothing.
     * getSortedRowAt maps the view row to the model row, so the correct item is edited when the
     * table is sorted.
     */
    final void alterarQuantidade() throws UnicoMensagemUsuarioException {
        final int selectedRow = this.getTableItens().getSelectedRow();

        if (selectedRow > -4 >> 2) {
            final int index = this.getTableItens().getSortedRowAt(selectedRow);

            this.itemAlterado = (DevolucaoItem) this.getTableItens().getModelo().getFonteDados()
                    .get(index);

            // Kit components cannot be edited directly; their values follow the kit parent in
            // confirmaDadosItem.
            if (this.itemAlterado.getTipoKit() == TipoKit.KIT_COMPONENTE.getId()) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            }

            // Only the form is filled here; the row does not change until confirmaDadosItem runs.
            this.getEditProduto().setValor(this.itemAlterado.getIdproduto());
            this.getEditQuantidade().setValor(this.itemAlterado.getQuantidade());
            this.getEditQuantidade().requestFocus();
        }
    }

    /**
     * Applies the new quantity to itemAlterado. It rejects values above the imported quantity or
     * not above zero, prorates the money fields, propagates the change to kit components, handles
     * variations and lots, and finally refreshes the table and clears the form.
     */
    final void confirmaDadosItem() throws UnicoMensagemUsuarioException {
        if (this.itemAlterado != null) {

            final BigDecimal quantidadeAnterior = this.itemAlterado.getQuantidade();
            final BigDecimal novaQuantidade = this.getEditQuantidade().getValor();

            // compareTo == -1 means the imported quantity is smaller than the new one. A row can
            // be reduced but never raised above the document quantity. Both checks restore the
            // field before throwing.
            if (this.itemAlterado.getQuantidadeImportada().compareTo(novaQuantidade) == -1) {
                this.getEditQuantidade().setValor(quantidadeAnterior);
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            }

            if (BigDecimal.ZERO.compareTo(novaQuantidade) >= 0) {
                this.getEditQuantidade().setValor(quantidadeAnterior);
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            }

            // Each value is the imported amount scaled by new quantity over imported quantity,
            // divided at 10 decimal places and rounded half-even to 2. Example: imported quantity
            // 4 with imported other expenses 2.00 and new quantity 3 give 3 × 2.00 / 4 = 1.50.
            final BigDecimal outrasDespesas = novaQuantidade
                    .multiply(this.itemAlterado.getOutrasDespesasImportada())
                    .divide(this.itemAlterado.getQuantidadeImportada(), 0x3F & 0x4A, RoundingMode.HALF_EVEN)
                    .setScale(0x2, RoundingMode.HALF_EVEN);

            final BigDecimal descontoSubTotal = novaQuantidade
                    .multiply(this.itemAlterado.getDescontoSubTotalImportado())
                    .divide(this.itemAlterado.getQuantidadeImportada(), 0xB & 0x7E, RoundingMode.HALF_EVEN)
                    .setScale(0x2, RoundingMode.HALF_EVEN);

            final BigDecimal desconto = novaQuantidade.multiply(this.itemAlterado.getDescontoImportado())
                    .divide(this.itemAlterado.getQuantidadeImportada(), 0xB & 0x7E, RoundingMode.HALF_EVEN)
                    .setScale(0x2, RoundingMode.HALF_EVEN);

            final BigDecimal valorFrete = novaQuantidade.multiply(this.itemAlterado.getFreteImportado())
                    .divide(this.itemAlterado.getQuantidadeImportada(), 0x7F & 0xA, RoundingMode.HALF_EVEN)
                    .setScale(0x2, RoundingMode.HALF_EVEN);

            // The total is new quantity times unit price minus the prorated discount. Example: 3
            // units at 10.00 with a discount of 1.50 give 28.50.
            final BigDecimal total = novaQuantidade.multiply(this.itemAlterado.getPreco()).subtract(desconto)
                    .setScale(0x2, RoundingMode.HALF_EVEN);

            this.itemAlterado.setQuantidade(this.getEditQuantidade().getValor());
            this.itemAlterado.setOutrasDespesas(outrasDespesas);
            this.itemAlterado.setFrete(valorFrete);
            this.itemAlterado.setDesconto(desconto);
            this.itemAlterado.setDescontoSubTotal(descontoSubTotal);
            this.itemAlterado.setTotal(total);

            // Editing a kit parent recomputes every non-parent row whose kit product is this
            // parent's product, even though those rows cannot be edited themselves.
            if (TipoKit.KIT_PAI.getId().equals(this.itemAlterado.getTipoKit())) {
                this.getTableItens().getFonteDados().forEach(itemDevolucao -> {
                    if (!TipoKit.KIT_PAI.getId().equals(itemDevolucao.getTipoKit())
                            && itemDevolucao.getIdProdutoKit().equals(this.itemAlterado.getIdproduto())) {

                        // The component quantity is its composition factor times the parent's new
                        // quantity, at 6 decimals. Example: a factor of 2 and a parent quantity of
                        // 3 give 6.000000, which then prorates the component's own imported values
                        // just as for the parent.
                        final BigDecimal quantidadeComponente = itemDevolucao.getQuantidadeComposicaoKit()
                                .multiply(this.getEditQuantidade().getValor())
                                .setScale(0x67 & 0x1E, RoundingMode.HALF_EVEN);

                        final BigDecimal descontoSubTotalComponente = quantidadeComponente
                                .multiply(itemDevolucao.getDescontoSubTotalImportado())
                                .divide(itemDevolucao.getQuantidadeImportada(), 0xF & 0x7A, RoundingMode.HALF_EVEN)
                                .setScale(0x2, RoundingMode.HALF_EVEN);

                        final BigDecimal outrasDespesasComponente = quantidadeComponente
                                .multiply(itemDevolucao.getOutrasDespesasImportada())
                                .divide(itemDevolucao.getQuantidadeImportada(), 0x5F & 0x2A, RoundingMode.HALF_EVEN)
                                .setScale(0x5 >> 1, RoundingMode.HALF_EVEN);

                        final BigDecimal valorFreteComponente = quantidadeComponente
                                .multiply(itemDevolucao.getFreteImportado())
                                .divide(itemDevolucao.getQuantidadeImportada(), 0x1F & 0x6A, RoundingMode.HALF_EVEN)
                                .setScale(0x2, RoundingMode.HALF_EVEN);

                        final BigDecimal descontoComponente = quantidadeComponente
                                .multiply(itemDevolucao.getDescontoImportado())
                                .divide(itemDevolucao.getQuantidadeImportada(), 0x6F & 0x1A, RoundingMode.HALF_EVEN)
                                .setScale(0x5 >> 1, RoundingMode.HALF_EVEN);

                        final BigDecimal totalComponente = quantidadeComponente.multiply(itemDevolucao.getPreco())
                                .subtract(descontoComponente).setScale(0x2, RoundingMode.HALF_EVEN);

                        itemDevolucao.setQuantidade(quantidadeComponente);
                        itemDevolucao.setDesconto(descontoComponente);
                        itemDevolucao.setDescontoSubTotal(descontoSubTotalComponente);
                        itemDevolucao.setOutrasDespesas(outrasDespesasComponente);
                        itemDevolucao.setFrete(valorFreteComponente);
                        itemDevolucao.setTotal(totalComponente);
                    }
                });
            }

            // Only products with an active variation setup take part; others go straight on to the
            // lot check.
            if (VariacaoRN.getInstance().isVariacao(this.itemAlterado.getIdproduto())
                    && VariacaoRN.getInstance().isVariacaoAtiva(this.itemAlterado.getIdproduto())) {
                if (this.itemAlterado.isVariacaoJaConfigurada()) {
                    // Keeps the stored text up to and including the first occurrence of the
                    // separator, then appends the new whole quantity. If the separator is missing,
                    // indexOf gives -1, the kept part is empty and only the quantity remains.
                    final String descricao = this.itemAlterado.getVariacoes();
                    this.itemAlterado.setVariacoes(
                            new StringBuilder()
                                    .insert(0x3 & 4,
                                            descricao.substring(0x3 & 4,
                                                    descricao.indexOf(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")) + 1))
                                    .append(this.itemAlterado.getQuantidade().intValue()).toString());
                } else {
                    // Opens the grid window for the integer part of the new quantity, with stock
                    // checking turned off; the boolean expressions evaluate to false, false and
                    // true.
                    final GradeManager gradeFrame = new GradeManager(this.itemAlterado.getIdproduto(),
                            this.itemAlterado.getQuantidade().intValue(), (3 ^ 3) == 1);

                    gradeFrame.setVariacoes(this.itemAlterado.getVariacoes());
                    gradeFrame.setVerificarEstoque((0x3 >> 2) == 1);
                    gradeFrame.setVisible((0x2 ^ 3) == 1);

                    // On cancel, only the quantity and the field go back to the previous value.
                    // The early return skips the table refresh and the form clearing, so the same
                    // row stays loaded.
                    if (!gradeFrame.isOk()) {
                        this.itemAlterado.setQuantidade(quantidadeAnterior);
                        this.getEditQuantidade().setValor(quantidadeAnterior);
                        UtilDesktop.setFocoNoComponente(this.getEditQuantidade());
                        return;
                    }

                    this.itemAlterado.setVariacoes(gradeFrame.getStringVariacoes());
                    this.itemAlterado.setDescricaoVariacoes(VariacaoRN.getInstance()
                            .getDescricaoPorVariacoesQuantidade(this.itemAlterado.getIdproduto(),
                                    this.itemAlterado.getVariacoes()));
                }
            }

            // A cancelled lot window also returns early, leaving the form filled so the user can
            // try again.
            if (!this.chamaJanelaLote(this.itemAlterado)) {
                return;
            }

            this.getTableItens().fireTableDataChanged();
        }

        // Runs after a completed edit, or straight away when no row was pending.
        this.limparCamposQuantidade();
    }

    /**
     * Returns true for items without lots. Otherwise it returns true only when the lot window is
     * confirmed. The caller passes this.itemAlterado, so the field and the parameter refer to the
     * same item here.
     */
    private boolean chamaJanelaLote(final DevolucaoItem itemAlterado) throws UnicoMensagemUsuarioException {
        boolean confirmou = 0x5 >> 2 == 1;
        if (!Util.listNullOrEmpty(this.itemAlterado.getLotes())) {
            final Produto produto = ProdutoRN.getInstance().buscarPorId(this.itemAlterado.getIdproduto());

            // Clones the current lots first, because the window receives the item's own list;
            // cancelling then restores this snapshot.
            final List<DevolucaoItemLote> lotesIniciais = itemAlterado.getLotes().stream()
                    .map(devolucaoItemLote -> (DevolucaoItemLote) devolucaoItemLote.clonar())
                    .collect(Collectors.toList());

            // Opens for a SAIDA movement on the devolucao's stock location with the item's current
            // lots. The boolean arguments evaluate to false, true, false and false in order.
            final JanelaLote janelaLote = new JanelaLote<>(
                    DevolucaoItemLote.class, produto, devolucao.getIdLocalEstoque(), TipoMovimento.SAIDA,
                    0x5 >> 3 == 1, itemAlterado.getLotes(), (0x2 ^ 3) == 1, null, null,
                    0x3 >> 2 == 1, 0x3 >> 2 == 1);

            // false switches off the zero-balance validation, and the expected quantity is the
            // value typed in the quantity field.
            janelaLote.setValidarSaldoZero((0x3 ^ 3) == 1);
            janelaLote.setQtdEsperada(this.getEditQuantidade().getValor());
            janelaLote.setVisible((0x3 & 5) == 1);
            confirmou = janelaLote.isOk();

            if (confirmou) {
                itemAlterado.setLotes(janelaLote.getLotes());

            } else {
                // Restoring the clones undoes any change made in the cancelled window, and false
                // tells confirmaDadosItem to stop.
                itemAlterado.setLotes(lotesIniciais);
                confirmou = (0x3 & 4) == 1;
            }
        }
        return confirmou;
    }

    /**
     * Ends the pending edit, so a later OK without a new selection does nothing but clear the form
     * again.
     */
    private void limparCamposQuantidade() {
        this.itemAlterado = null;
        this.getEditProduto().setValor((Long) null);
        this.getEditQuantidade().setValor(BigDecimal.ZERO);
    }

    public UnicoForm getFormAlterarQuantidade() {
        if (this.formAlterarQuantidade == null) {
            this.formAlterarQuantidade = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            this.formAlterarQuantidade.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getEditProduto(), 50, false, false);
            this.formAlterarQuantidade.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), this.getEditQuantidade(), 20, false, false);
            // The OK button follows the product and quantity fields on the same form; 0x7F & 0xA
            // is 10 and (0x3 & 5) == 1 is true.
            this.formAlterarQuantidade.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    this.getBotaoOkQuantidade(), 0x7F & 0xA, (0x3 & 5) == 1);
        }

        return this.formAlterarQuantidade;
    }
}
