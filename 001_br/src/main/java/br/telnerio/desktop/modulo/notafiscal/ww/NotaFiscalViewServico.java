/*
 * Builds the service-items tab of a fiscal note window: an edit form above a table of
 * NotaFiscalItem rows, with buttons to insert, alter, delete, discount and recalculate taxes. One
 * working item, itemAtual, is the state everything shares. Choosing a service in the prompt field
 * fills it through carregaDadosItem, focus-lost listeners copy single field values into it,
 * atualizarObjeto pulls every field into it and setObjeto pushes it back. addServico then
 * validates it and stores it in the table. idxServico tells whether the working item replaces a
 * table row (zero or more) or is new (-1), and limpaCamposServico resets it with itemAtual and
 * idUltimoServico. Taxes come from CalculoImposto fed with header data from the owning
 * NotaFiscalView2, and each table change is followed by a re-total in the subtotal panel.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoValorUnidadeMedida;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoContribuinteNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.notafiscal.enuns.AbaNotaFiscalView;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoSocialApurada;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.JanelaDesconto;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.view.JanelaDetalheCampo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Form panel that edits one service item at a time and keeps the accepted items in tableServico;
 * most widgets are created lazily by their getters, so any code that reaches a component must go
 * through its getter rather than the field.
 */
public class NotaFiscalViewServico extends UnicoFormPanel<AbstractPojo> {

    /**
     * Owning note view, set once in the constructor; it supplies the header, subtotal, financial
     * and product panels and the note-level flags (entry or exit, SPED PIS/COFINS, operação
     * fiscal, transfer) that decide which fields exist and how values are computed.
     */
    private final NotaFiscalView2 notaFiscalView;

    private UnicoForm panelServico;

    /**
     * Working item for the form; null when no service is loaded, which is why every focus listener
     * checks it before writing. Package-private, so other classes in this package can read or
     * replace it.
     */
    NotaFiscalItem itemAtual;

    /**
     * Row index of the item being edited, or -1 when the working item is new; set by updateServico
     * and chamaJanelaDesconto and reset to -1 by limpaCamposServico and after an update in
     * addServico.
     */
    private int idxServico;

    /**
     * Product id of the service last loaded into the form; isServicoAlterado compares the prompt
     * value with it to decide whether price and taxes must be reloaded.
     */
    private Long idUltimoServico;

    private UnicoButton btnAlterarServico;
    private UnicoButton btnDescontoServico;
    private UnicoButton btnRecalcularImpostos;
    private UnicoButton btnExcluirServico;
    UnicoButton btnGravaServico;
    private UnicoButton btnInserirServico;

    UnicoTableComboBox comboNaturezaOperacaoServico;
    UnicoTable<NotaFiscalItem> tableServico;
    /**
     * Column definitions used to build tableServico, kept so aplicarVisibilidadeTributosLegados
     * can find columns by name; null until getTableServico first runs.
     */
    private List<UnicoTableModelTwoColuna> colunasServico;
    private UnicoTextField txtDescricaoServico;
    UnicoNumberField txtDescontoServico;
    UnicoNumberField txtPrecoUnitServico;
    UnicoNumberField txtQtdeServico;
    private UnicoPromptTextFieldProduto txtServico;
    UnicoNumberField txtTotalServico;
    private UnicoTextField txtInformacaoAdicionalServico;
    UnicoButton btnDetalheServico;
    private UnicoNumberField txtTotalBrutoServicos;
    private UnicoForm formItemGeralPrimeiraLinha;
    private UnicoForm formItemGeralSegundaLinha;
    private UnicoForm formItemPisCofins;
    private UnicoForm formItemTabelasSpedPisCofins;
    private UnicoForm formItemImpostoRenda;
    /**
     * One key listener shared by the price, quantity and discount fields, so a key release in any
     * of them recomputes the total field.
     */
    private KeyListener keyListenerCalculaPreco;
    /**
     * Maps each tributable component type to its widget; handed to
     * ControleAcaoComponenteItemTributavelForm, which enables or hides the widgets according to
     * the current item.
     */
    private HashMap<TipoComponenteItemTributavel, JComponent> componentes;
    private UnicoPromptTextFieldTipoCredito editTipoCreditoServico;
    private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContribuicaoServico;
    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocialServico;
    UnicoNumberField editAliquotaPisServico;
    UnicoNumberField editAliquotaCofinsServico;
    UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsServico;

    private UnicoComboBoxPautaPreco comboPautaPrecoItem;

    UnicoNumberField editAliquotaImpostoRenda;

    UnicoNumberField editBaseImpostoRenda;

    /**
     * Names of the four columns that aplicarVisibilidadeTributosLegados shows or hides; they are
     * matched against each column's getNome value.
     */
    private static final List<String> COLUNAS_TRIBUTO_LEGADO_SERVICO = Arrays.asList(
            ActionEncerrarMdfe.IIiiIiiiiIIii(""),
            CompatibilidadeMacOs.IIiiIiiiiIIii(""),
            ActionEncerrarMdfe.IIiiIiiiiIIii(""),
            CompatibilidadeMacOs.IIiiIiiiiIIii("")
    );

    /**
     * initComponents must run before configuraAutoResizeTable, because initComponents is what
     * first calls getTableServico and creates tableServico; in the other order the listener
     * registration would hit a null field.
     */
    public NotaFiscalViewServico(NotaFiscalView2 jInternalFrameNotaView){
        super();
        this.notaFiscalView = jInternalFrameNotaView;
        initComponents();
        configuraAutoResizeTable();
    }

    /**
     * Switches the table's resize mode on every resize: when the summed column widths are less
     * than the parent's width, columns stretch to fill it; otherwise resizing is off and the table
     * scrolls sideways. With the eight base columns (855 px) in a 1200 px parent the mode becomes
     * AUTO_RESIZE_ALL_COLUMNS; with all 28 columns (2475 px) it becomes AUTO_RESIZE_OFF.
     */
    private void configuraAutoResizeTable() {
        tableServico.addComponentListener(new ComponentAdapter(){
            @Override
            public void componentResized(ComponentEvent e) {
                // as colunas ocupam toda a largura visível quando cabem nela
                if (tableServico.getParent() == null) {
                    return;
                }
                int larguraColunas = tableServico.getColumnModel().getTotalColumnWidth();
                tableServico.setAutoResizeMode(larguraColunas < tableServico.getParent().getWidth()
                        ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF);
            }
        });
    }

    /**
     * Lays out the tab: a button panel around the table (five buttons added, four visible at a
     * time, 100 px each) with a footer holding the total field, and the item form placed beside it
     * in a BorderLayout.
     */
    private void initComponents() {
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setLarguraPadraoBotao(100);
        panel.setQuantidadeBotoesVisiveis(4);
        panel.setTable(getTableServico());
        panel.addBotao(getBtnInserirServico());
        panel.addBotao(getBtnAlterarServico());
        panel.addBotao(getBtnExcluirServico());
        panel.addBotao(getBtnDescontoServico());
        panel.addBotao(getBtnRecalcularImpostos());
        // Table area height is half the document pane; any result below 290 is replaced by 260. A
        // 600 px pane gives 300, kept; a 560 px pane gives 280, which becomes 260.
        int altureTabela = Launcher.getLauncher().getJanelaPrincipal().getHeightDocumentPane() / 2;
        if(altureTabela < 290){
            altureTabela = 260;
        }
        panel.setPreferredSize(new Dimension(Launcher.getLauncher().getJanelaPrincipal().getWidthDocumentPane() - 50, altureTabela));

        UnicoPanel rodape = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        rodape.add(new UnicoLabel(ActionEncerrarMdfe.IIiiIiiiiIIii("")));
        rodape.add(getTxtTotalBrutoServicos());

        panel.setRodape(rodape);

        // The form and the table go into one BorderLayout at the positions given by the two string
        // constraints; the whole block is then added to this panel under its own label.
        UnicoPanel panelServicos = new UnicoPanel(new BorderLayout());
        panelServicos.add(getPanelServico(), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        panelServicos.add(panel, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        this.add(CompatibilidadeMacOs.IIiiIiiiiIIii(""), panelServicos, false);

    }

    /**
     * Assembles the form lazily from its sections, passing the note's entry flag with each one;
     * the PIS/COFINS and SPED table sections are added only when the note uses SPED PIS/COFINS,
     * and the save button comes last.
     */
    public UnicoForm getPanelServico() {
        if (panelServico == null) {
            // The field is assigned before the getPanelServico calls below, so those calls return
            // this same instance instead of building another.
            panelServico = new UnicoForm(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            getPanelServico().addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getFormItemGeralPrimeiraLinha(), getNotaFiscalView().isNotaEntrada());
            getPanelServico().addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), getFormItemGeralSegundaLinha(), getNotaFiscalView().isNotaEntrada());

            if(getNotaFiscalView().isSPEDPisCofins()){
                getPanelServico().addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getFormItemPisCofins(), getNotaFiscalView().isNotaEntrada());
                getPanelServico().addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), getFormItemTabelasSpedPisCofins(), getNotaFiscalView().isNotaEntrada());
            }

            getPanelServico().addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getFormItemImpostoRenda(), getNotaFiscalView().isNotaEntrada());
            getPanelServico().addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getBtnGravaServico(), 10, false, false);
        }
        return panelServico;
    }

    /**
     * First form row: the per-item price list combo only when the view enables it, then the
     * service prompt and its read-only description; the additional-information field and its
     * detail button appear only when filial property 37 is true.
     */
    public UnicoForm getFormItemGeralPrimeiraLinha() {
        if(formItemGeralPrimeiraLinha == null){
            formItemGeralPrimeiraLinha = new UnicoForm();
            formItemGeralPrimeiraLinha.setMargem(0, 0, 0, 0);
            if(getNotaFiscalView().isHabilitadoPautaPrecoItem()) {
                formItemGeralPrimeiraLinha.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                        ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboPautaPrecoItem(), 25, false, true);
            }
            formItemGeralPrimeiraLinha.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtServico(), 20, false, false);
            formItemGeralPrimeiraLinha.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getTxtDescricaoServico(), 50, false, true);

            if(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37)) {
                formItemGeralPrimeiraLinha.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getTxtInformacaoAdicionalServico(), 50, false, false);
                formItemGeralPrimeiraLinha.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getBtnDetalheServico(), 5, false, true);
            }
        }
        return formItemGeralPrimeiraLinha;
    }

    /**
     * Second form row with price, quantity, discount percentage, total and nature of operation, at
     * widths 15, 15, 10, 15 and 20.
     */
    public UnicoForm getFormItemGeralSegundaLinha() {
        if(formItemGeralSegundaLinha == null){
            formItemGeralSegundaLinha = new UnicoForm();
            formItemGeralSegundaLinha.setMargem(0, 0, 0, 0);
            formItemGeralSegundaLinha.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtPrecoUnitServico(), 15, false, false);
            formItemGeralSegundaLinha.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtQtdeServico(), 15, false, false);
            formItemGeralSegundaLinha.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtDescontoServico(), 10, false, false);
            formItemGeralSegundaLinha.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtTotalServico(), 15, false, false);
            formItemGeralSegundaLinha.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboNaturezaOperacaoServico(), 20, false, false);
        }
        return formItemGeralSegundaLinha;
    }

    /**
     * PIS/COFINS row: the shared CST combo followed by the PIS and COFINS rates; only added to the
     * form for SPED notes.
     */
    public UnicoForm getFormItemPisCofins() {
        if(formItemPisCofins == null){
            formItemPisCofins = new UnicoForm();
            formItemPisCofins.setMargem(0, 0, 0, 0);
            formItemPisCofins.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboCstPisCofinsServico(), 50, false, false);
            formItemPisCofins.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditAliquotaPisServico(), 10, false, false);
            formItemPisCofins.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditAliquotaCofinsServico(), 10, false, false);
        }
        return formItemPisCofins;
    }

    /**
     * SPED table row: each of the three lookup fields is followed by its own text display, so the
     * code and the description sit side by side.
     */
    public UnicoForm getFormItemTabelasSpedPisCofins() {
        if(formItemTabelasSpedPisCofins == null){
            formItemTabelasSpedPisCofins = new UnicoForm();
            formItemTabelasSpedPisCofins.setMargem(0, 0, 0, 0);
            formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditContribuicaoSocialServico(), 12, false, false);
            formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditContribuicaoSocialServico().getTextDisplay(), 40, false, false);
            formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getEditReceitaSemContribuicaoServico(), 12, false, false);
            formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getEditReceitaSemContribuicaoServico().getTextDisplay(), 40, false, false);
            formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditTipoCreditoServico(), 12, false, false);
            formItemTabelasSpedPisCofins.addFormComponenteGnioPlus(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditTipoCreditoServico().getTextDisplay(), 40, false, false);
        }
        return formItemTabelasSpedPisCofins;
    }

    /**
     * The income-tax base and rate fields are added only for entry notes; for exit notes this
     * section stays empty, and atualizarObjeto checks visibility before copying those values into
     * the item.
     */
    public UnicoForm getFormItemImpostoRenda() {
        if(formItemImpostoRenda == null){
            formItemImpostoRenda = new UnicoForm();
            formItemImpostoRenda.setMargem(0, 0, 0, 0);
            if(getNotaFiscalView().isNotaEntrada()) {
                formItemImpostoRenda.addFormComponenteGnioPlus(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getEditBaseImpostoRenda(), 15, false, false);
                formItemImpostoRenda.addFormComponenteGnioPlus(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), getEditAliquotaImpostoRenda(), 10, false, false);
            }
        }
        return formItemImpostoRenda;
    }

    /**
     * Footer field for the total of the services; disabled so the user cannot type in it.
     */
    public UnicoNumberField getTxtTotalBrutoServicos() {
        if(txtTotalBrutoServicos == null){
            txtTotalBrutoServicos = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            txtTotalBrutoServicos.setEnabled(false);
            txtTotalBrutoServicos.setPreferredSize(new Dimension(100, 20));
        }
        return txtTotalBrutoServicos;
    }

    /**
     * Opens the discount window for the selected row through chamaJanelaDesconto.
     */
    public UnicoButton getBtnDescontoServico() {
        if(btnDescontoServico == null){
            btnDescontoServico = new UnicoButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.DESCONTO_ITEM);
            btnDescontoServico.setNomeAcao(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            btnDescontoServico.addActionListener(e -> {
                chamaJanelaDesconto();
            });
        }
        return btnDescontoServico;
    }

    /**
     * After a yes answer, recomputes CST_PIS taxes for every row and re-totals the note;
     * fireTableDataChanged is needed because the rows are changed in place and the table would not
     * repaint otherwise. A failure shows the message and stops.
     */
    public UnicoButton getBtnRecalcularImpostos() {
        if(btnRecalcularImpostos == null){
            btnRecalcularImpostos = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            btnRecalcularImpostos.addActionListener(e -> {
                try {
                    if (MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION){
                        return;
                    }
                    calcularImpostosItens();
                    getTableServico().fireTableDataChanged();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnRecalcularImpostos;
    }

    /**
     * Applies a discount to the selected row through JanelaDesconto and stores the result back in
     * the same row. Does nothing when no row is selected; the window's result is read after
     * setVisible returns.
     */
    public void chamaJanelaDesconto() {

        if (getTableServico().getSelectedRow() < 0) {
            return;
        }
        try{
            JanelaDesconto jnDesconto = new JanelaDesconto(this.getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade());

            jnDesconto.setItem(getTableServico().getObjetoSelecionado());
            jnDesconto.setVisible(true);

            // On confirmation the returned item becomes the working item, so calcularImpostos runs
            // its full round trip (form into item, calculation, item back into form) before the
            // row is replaced and the form cleared; on cancel only the focus returns to the
            // service prompt.
            if(jnDesconto.isOk()){
                this.idxServico = tableServico.getSelectedRow();
                this.itemAtual = (NotaFiscalItem) jnDesconto.getItem();
                this.calcularImpostos(TipoCalculoImposto.CST_PIS);
                getTableServico().atualizar(this.idxServico, this.itemAtual);
                this.limpaCamposServico(true);
                getTransacao().setUltimoComponenteComFoco(this.txtServico);
            } else {
                this.txtServico.requestFocus();
            }
        } catch (UnicoMensagemUsuarioException ex){
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /**
     * Delete button; removeServico does the work, and any user-facing exception is shown instead
     * of being thrown.
     */
    public UnicoButton getBtnExcluirServico() {
        if(btnExcluirServico == null){
            btnExcluirServico = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluirServico.setNomeAcao(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            btnExcluirServico.addActionListener(e -> {
                try {
                    removeServico();
                }catch (UnicoMensagemUsuarioException ex){
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnExcluirServico;
    }

    /**
     * Removes the selected row after a yes answer, clears the form and re-totals; nothing happens
     * without a selection.
     */
    public void removeServico() throws UnicoMensagemUsuarioException {
        if (tableServico.getSelectedRow()> -1){
            if(MensagemSistema.showMensagemPerguntaYESNO(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION){
                return;
            }
            getTableServico().remover(tableServico.getSelectedRow());
            this.limpaCamposServico(true);
            this.getNotaFiscalView().getPanelSubTotal().totalizaValores();
            // In operação fiscal mode, when the header's operação fiscal combo no longer holds a
            // valid value after the removal, the header is asked to re-apply its tributações.
            if(getNotaFiscalView().utilizaOperacaoFiscal() && !getNotaFiscalView().getPanelCabecalho().getComboOperacaoFiscal().isValido()){
                this.getNotaFiscalView().getPanelCabecalho().atualizarTributacoesOperacaoFiscal();
            }
        }
    }

    /**
     * Returns the form to its empty state for a new item. The price list combo goes back to the
     * header's price list, amounts go to zero and SPED fields are cleared only when they exist.
     * Resetting idUltimoServico, idxServico and itemAtual at the end makes the next save an
     * insertion and turns every focus listener into a no-op until a service is chosen again.
     */
    public void limpaCamposServico(boolean flagFocusTxtServico) {
        getPanelServico().setTitulo(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        getComboPautaPrecoItem().setValor(this.getNotaFiscalView().getPanelCabecalho().getComboPautaPreco().getValor());

        getTxtServico().setValor((Long) null);
        getTxtDescricaoServico().setValor(null);
        getTxtInformacaoAdicionalServico().setValor(null);
        getTxtDescontoServico().setEnabled(true);

        getTxtPrecoUnitServico().setValor(BigDecimal.ZERO);
        getTxtDescontoServico().setValor(BigDecimal.ZERO);
        getTxtQtdeServico().setValor(BigDecimal.ZERO);
        getEditAliquotaImpostoRenda().setValor(BigDecimal.ZERO);
        getEditBaseImpostoRenda().setValor(BigDecimal.ZERO);

        getTxtTotalServico().aplicaValorDefault();
        getComboNaturezaOperacaoServico().aplicaValorDefault();

        if(flagFocusTxtServico){
            UtilDesktop.setFocoNoComponente(getTxtServico());
        }

        if(getNotaFiscalView().isSPEDPisCofins()){
            getEditTipoCreditoServico().setValor((Long) null);
            getComboCstPisCofinsServico().setValor(null);
            getEditAliquotaCofinsServico().setValor(BigDecimal.ZERO);
            getEditAliquotaPisServico().setValor(BigDecimal.ZERO);
            getEditReceitaSemContribuicaoServico().setValor((Long) null);
            getEditContribuicaoSocialServico().setValor((Long) null);
        }

        idUltimoServico = null;
        idxServico = -1;
        itemAtual = null;
    }

    /**
     * Save button; the mouse listener and the action listener both act on the working item.
     */
    public UnicoButton getBtnGravaServico() {
        if(btnGravaServico == null){
            btnGravaServico = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);

            // A mouse press comes before the button's action event, so the total is recomputed
            // from the typed values before addServico runs; keyboard activation skips this, but
            // addServico recalculates anyway through atualizarObjeto.
            btnGravaServico.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // mantém o total coerente com os valores digitados antes de gravar
                    if (itemAtual != null) {
                        calculaPrecoServico();
                    }
                }
            });

            btnGravaServico.addActionListener(e -> {
                try {
                    addServico();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnGravaServico;
    }

    /**
     * Validates the working item and either replaces the edited row or appends it, then clears the
     * form and re-totals. Each failed check moves focus or shows a message and returns, so the
     * first failing check decides what the user sees and nothing is stored.
     */
    public void addServico() throws UnicoMensagemUsuarioException {

        if (itemAtual == null) {
            getTxtServico().requestFocusInWindow();
            return;
        }

        // Item count checked against the note's limit: service rows plus the product tab's items,
        // plus one for a new item. With 3 service rows and 5 product items, a new service gives 9
        // and an edit gives 8; validarQuantidadeItensNotafiscal throws when the count is not
        // accepted.
        int totalItensSemKitPai = getTableServico().getRowCount() + getNotaFiscalView().getPanelProduto().getTotalItensSemKitPai();
        if(idxServico == -1){
            totalItensSemKitPai++;
        }

        NotaFiscalRN.getInstance().validarQuantidadeItensNotafiscal(getNotaFiscalView().getTipoEmissaoNotaFiscal(),
                getNotaFiscalView().getPanelCabecalho().getComboSerie().getValorLong(),  totalItensSemKitPai);

        // Pulls every field into itemAtual, including a freshly computed total, so the checks
        // below see what is on screen.
        atualizarObjeto();

        if(getTxtServico().getValor() == null){
            getTxtServico().requestFocus();
            return;
        } else if (itemAtual.getPrecoUnitario() == null || itemAtual.getPrecoUnitario().compareTo(BigDecimal.ZERO) <= 0) {
            getTxtPrecoUnitServico().requestFocus();
            return;
        } else if (itemAtual.getQuantidade() == null || itemAtual.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
            getTxtQtdeServico().requestFocus();
            return;
        } else if (Util.longNullOuZero(itemAtual.getIdCfop())) {
            if (getNotaFiscalView().utilizaOperacaoFiscal()) {
                MensagemSistema.showMensagemAtencao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
                return;
            } else {
                getComboNaturezaOperacaoServico().requestFocus();
                return;
            }
        } else if (Util.longNullOuZero(itemAtual.getIdUnidadeMedida())) {
            MensagemSistema.showMensagemAtencao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            getTxtServico().requestFocus();
            return;
        } else if (itemAtual.getTotal() == null || itemAtual.getTotal().compareTo(BigDecimal.ZERO) <= 0) {
            MensagemSistema.showMensagemErro(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            getTxtPrecoUnitServico().requestFocus();
            return;
        } else
            // se não permitir duplicidade de produtos
            if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 90)) {
                // existeServico ignores the row at idxServico, so saving an edited row does not
                // count that row as its own duplicate.
                if (existeServico(itemAtual.getIdProduto(), idxServico)) {
                    MensagemSistema.showMensagemAtencao(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                            CompatibilidadeMacOs.IIiiIiiiiIIii("")
                                    + itemAtual.getProduto()
                                    + ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                    UtilDesktop.setFocoNoComponente(getTxtServico());
                    return;
                }
            }

        // An income-tax rate, when set, must be below Util.CEM; a rate equal to or above it is
        // refused and focus goes to the rate field.
        if (!Util.bigDecimalNullOrZero(itemAtual.getPercImpostoRenda()) && itemAtual.getPercImpostoRenda().compareTo(Util.CEM) >= 0) {
            MensagemSistema.showMensagemAtencao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            UtilDesktop.setFocoNoComponente(getEditAliquotaImpostoRenda());
            return;
        }

        // When the view asks for tax recalculation on discount reset and the note has a subtotal
        // discount percentage, adding a new item requires the user to pick the first option of the
        // choice dialog; any other choice cancels the save.
        boolean necessarioRecalcular = getNotaFiscalView().isNecessarioRecalcularImpostoAoZerarDesconto() && !Util.bigDecimalNullOrZero(getNotaFiscalView().getPanelSubTotal().getTxtPercentualDescontoNota().getValor());
        if (necessarioRecalcular && idxServico == -1) {
            if (MensagemSistema.showMensagemEscolha(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                    ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                    new String[] {CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                            ActionEncerrarMdfe.IIiiIiiiiIIii("")}) != 0) {
                return;
            }
        }

        // The item's share of the subtotal discount is dropped and the financial panel's discounts
        // are cleared (flag true) before the row is stored.
        itemAtual.setDescontoSubtotal(BigDecimal.ZERO);

        getNotaFiscalView().getPanelFinanceiro().zeraDescontosFinanceiro(true);

        // An edited item replaces its row and idxServico goes back to -1; a new item is appended.
        if (idxServico > -1) {
            getTableServico().atualizar(idxServico, itemAtual);
            idxServico = -1;
        } else {
            getTableServico().adicionar(itemAtual);
        }
        limpaCamposServico(true);
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    /**
     * Linear scan for another row with the same product id; rows with a null product id never
     * match, and idxItem -1 means every row is compared.
     */
    private boolean existeServico(Long idProduto, int idxItem) {
        for (int i = 0; i < getTableServico().getFonteDados().size(); i++) {
            NotaFiscalItem item = getTableServico().getObjeto(i);
            if (item.getIdProduto() != null && item.getIdProduto().equals(idProduto) && idxItem != i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes the total field from the current price, quantity and discount: price times
     * quantity (150.00 × 3 = 450.00) is passed with the percentage to Util.valorComDesconto at 2
     * decimal places. Runs on each key release and again before every save.
     */
    private void calculaPrecoServico() {
        BigDecimal qde = txtQtdeServico.getValor();
        BigDecimal precoUnit = txtPrecoUnitServico.getValor();
        BigDecimal percentualDesc = txtDescontoServico.getValor();
        BigDecimal totalItem = precoUnit.multiply(qde);
        BigDecimal t = Util.valorComDesconto(totalItem, percentualDesc ,  2);
        txtTotalServico.setValor(t);
    }

    /**
     * Insert only clears the form, which also sets idxServico to -1 so the next save appends.
     */
    public UnicoButton getBtnInserirServico() {
        if(btnInserirServico == null){
            btnInserirServico = new UnicoButton(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnInserirServico.setNomeAcao(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            btnInserirServico.addActionListener(e -> {
                limpaCamposServico(true);
            });
        }
        return btnInserirServico;
    }

    /**
     * Alter button; loads the selected row into the form through updateServico.
     */
    public UnicoButton getBtnAlterarServico() {
        if(btnAlterarServico == null){
            btnAlterarServico = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""),  IconesFactory.Botoes.ALTERAR);
            btnAlterarServico.setNomeAcao(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            btnAlterarServico.addActionListener(e -> {
                updateServico();
            });
        }
        return btnAlterarServico;
    }

    /**
     * Loads the selected row into the form for editing. The table row itself is not touched until
     * addServico stores the clone.
     */
    public void updateServico() {

        if (tableServico.getSelectedRow() >  -1) {
            this.idxServico = getTableServico().getSelectedRow();
            NotaFiscalItem item =  getTableServico().getObjetoSelecionado();
            // When the row carries a subtotal discount and the view requires recalculation after a
            // discount reset, the user must pick the first option; any other choice restores
            // idxServico to -1 and leaves the form as it was.
            boolean necessarioRecalcular = getNotaFiscalView().isNecessarioRecalcularImpostoAoZerarDesconto() && !Util.bigDecimalNullOrZero(item.getDescontoSubtotal());
            if (necessarioRecalcular) {
                if (MensagemSistema.showMensagemEscolha(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                        ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                        new String[] {CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                ActionEncerrarMdfe.IIiiIiiiiIIii("")}) != 0) {
                    idxServico = -1;
                    return;
                }
            }
            // Works on a clone, so changes in the form do not reach the table row until it is
            // saved; idUltimoServico is set to its product so isServicoAlterado stays false and
            // the prompt listener keeps the row's price.
            itemAtual = NotaFiscalItemRN.getInstance().clonar(item);

            idUltimoServico = itemAtual.getIdProduto();

            UtilDesktop.setFocoNoComponente(txtServico);
            // The clone's subtotal discount is zeroed; taxes are recalculated directly on the
            // clone (no form round trip) only when the confirmation above was needed, and errors
            // are shown without stopping the load.
            itemAtual.setDescontoSubtotal(BigDecimal.ZERO);
            if(necessarioRecalcular){
                try {
                    calcularImpostos(TipoCalculoImposto.CST_PIS, itemAtual);
                } catch (UnicoMensagemUsuarioException e) {
                   UnicoTratamentoExcecao.tratarErro(e);
                }
            }

            getPanelServico().setTitulo(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            setObjeto();
            atualizarStatusComponentesItens();
        }
    }

    /**
     * Nature-of-operation combo listing the CFOPs for the note's movement type (entrada or saída).
     * Searches start on column 1 and look in columns 1 and 2; leaving the editor writes the chosen
     * id into the working item when both exist.
     */
    public UnicoTableComboBox getComboNaturezaOperacaoServico() {
        if(comboNaturezaOperacaoServico == null) {
            comboNaturezaOperacaoServico = new UnicoTableComboBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), 18);
            comboNaturezaOperacaoServico.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(
                    Contexto.getInstance().getSessao(),
                    getNotaFiscalView().isNotaEntrada() ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA, null, null));
            comboNaturezaOperacaoServico.setColunaPesquisa(1);
            comboNaturezaOperacaoServico.setSearchColumnIndices(new int[] {1, 2});
            comboNaturezaOperacaoServico.setAjustarTableConformeColunas(false);
            comboNaturezaOperacaoServico.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost( FocusEvent e ) {
                    if(getComboNaturezaOperacaoServico().getValorLong() != null && itemAtual != null){
                        itemAtual.setIdCfop(getComboNaturezaOperacaoServico().getValorLong());
                    }
                }
            });
        }
        return comboNaturezaOperacaoServico;
    }

    /**
     * Builds the table columns: eight base ones (855 px), four more when the filial uses the
     * national NFS-e (1215 px in total) and sixteen more when IBS/CBS is enabled, fifteen at 80 px
     * and one at 60 px, giving 2475 px with both options on.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableServico(){
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 90));
        listaColunas.add(new UnicoTableModelTwoColuna("", CompatibilidadeMacOs.IIiiIiiiiIIii(""), 320));
        listaColunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), 35));
        listaColunas.add(new UnicoTableModelTwoColuna("", ActionEncerrarMdfe.IIiiIiiiiIIii(""), 80, new QuantidadeCellRenderer()));
        listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 90, new BigDecimalCellRenderer()));
        listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
        listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 110, new BigDecimalCellRenderer()));
        listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 50));
        if(Contexto.getInstance().getFilial().isNFSeNacional()){
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 120));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 70));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 70));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 100));
        }
        if(ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
            int tamanhoColunas = 80;
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));
            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), tamanhoColunas, new BigDecimalCellRenderer()));

            listaColunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 60, new BigDecimalCellRenderer()));
        }
        return listaColunas;
    }

    /**
     * Exibe ou oculta as colunas de tributos legados da grade de serviços
     * conforme o escopo de tributos legados da nota.
     */
    public void aplicarVisibilidadeTributosLegados() {
        // Nothing to do before the table and its column list exist.
        if (colunasServico == null) {
            return;
        }
        // One flag from the note's legacy-tax scope decides the visibility of all listed columns
        // together.
        final boolean exibir = getNotaFiscalView().getEscopoTributosLegados().isPermiteIcmsIssII();
        colunasServico.stream()
                .filter(coluna -> COLUNAS_TRIBUTO_LEGADO_SERVICO.contains(coluna.getNome()))
                .forEach(coluna -> aplicarVisibilidadeColuna(exibir, coluna));
        // The header is repainted so cells of hidden columns disappear from it as well.
        getTableServico().getTableHeader().repaint();
    }

    /**
     * Aplica a visibilidade em uma coluna identificada pelo nome no modelo.
     * Ao exibir, a coluna volta ao tamanho configurado; ao ocultar, a largura
     * é zerada.
     */
    private void aplicarVisibilidadeColuna(boolean exibir, final UnicoTableModelTwoColuna coluna) {
        // A negative index means the named column is not in this table's configuration, so it is
        // skipped.
        final int indexColuna = getTableServico().getIndexColuna(coluna.getNome());
        if (indexColuna < 0) {
            return;
        }
        final TableColumn column = getTableServico().getColumnModel().getColumn(indexColuna);
        if (exibir) {
            // Swing's TableColumn clamps the preferred width to the min/max range and keeps the
            // minimum at or below the maximum, so the maximum must be raised before the minimum
            // and preferred width are restored; otherwise a column hidden with a maximum of 0
            // would stay at 0.
            column.setMaxWidth(Integer.MAX_VALUE);
            column.setMinWidth(15);
            column.setPreferredWidth(coluna.getTamanho());
            return;
        }
        // The minimum is lowered first because a maximum cannot be set below the current minimum;
        // with 15 still in place the column would keep 15 px.
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    /**
     * Creates the table lazily with the column list kept in colunasServico, fixed widths and
     * resizing off at first (configuraAutoResizeTable adjusts it later); a double click loads the
     * clicked row just as the alter button does.
     */
    public UnicoTable<NotaFiscalItem> getTableServico() {
        if (tableServico == null) {
            colunasServico = getColunasTableServico();
            tableServico = new UnicoTable<>(colunasServico);
            tableServico.setColumnAutoResizable(false);
            tableServico.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tableServico.setPreferredScrollableViewportSize( new Dimension(810, 125));
            tableServico.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    if(e.getClickCount() == 2) {
                        updateServico();
                    }
                }
            });
        }
        return tableServico;
    }

    /**
     * Discount percentage field; each key release recomputes the total and leaving it writes the
     * percentage into the working item.
     */
    public UnicoNumberField getTxtDescontoServico() {
        if(txtDescontoServico == null){
            txtDescontoServico = new UnicoNumberField("", CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            txtDescontoServico.addKeyListener(getKeyListenerCalculaPreco());
            // For exit notes with a typed value, getDescontoPermitido checks the percentage for
            // the session and customer and returns a user, whose id is recorded on the working
            // item; entry notes skip the check.
            txtDescontoServico.addValidador((next, value) -> {
                if(!Util.stringNullOrEmpty(value) && !getNotaFiscalView().isNotaEntrada()){
                    Desconto desconto = Desconto.getInstance();
                    Usuario usuario = desconto.getDescontoPermitido(Contexto.getInstance()
                            .getSessao(), Util.string2BigDecimal(value), getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade());
                    if (itemAtual != null) {
                        itemAtual.setIdUsuarioDesconto(usuario.getId());
                    }
                }
            });
            txtDescontoServico.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getTxtDescontoServico().getValor() != null && itemAtual != null){
                        itemAtual.setPercentualDesconto(getTxtDescontoServico().getValor());
                    }
                }
            });
        }
        return txtDescontoServico;
    }


    /**
     * Created once and reused, so the three fields share one listener instance.
     */
    public KeyListener getKeyListenerCalculaPreco() {
        if(keyListenerCalculaPreco == null){
            keyListenerCalculaPreco = new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    calculaPrecoServico();
                }
            };
        }
        return keyListenerCalculaPreco;
    }

    /**
     * Read-only description filled from the chosen service.
     */
    public UnicoTextField getTxtDescricaoServico() {
        if(txtDescricaoServico == null){
            txtDescricaoServico = new UnicoTextField(50, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            txtDescricaoServico.setEnabled(false);
        }
        return txtDescricaoServico;
    }

    /**
     * Additional-information field with a 500-character capacity; that capacity is also the limit
     * given to the detail window.
     */
    public UnicoTextField getTxtInformacaoAdicionalServico() {
        if(txtInformacaoAdicionalServico == null){
            txtInformacaoAdicionalServico = new UnicoTextField(500, CompatibilidadeMacOs.IIiiIiiiiIIii("")){

                @Override
                public void setText(String texto) {
                    super.setText(texto);
                    // textos longos são exibidos a partir do início
                    setCaretPosition(0);
                }
            };
        }
        return txtInformacaoAdicionalServico;
    }

    /**
     * Opens the text in a larger editor window and writes it back only when the window is
     * confirmed; the button takes no focus, so tabbing through the form skips it.
     */
    public UnicoButton getBtnDetalheServico() {
        if(btnDetalheServico == null){
            btnDetalheServico = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnDetalheServico.setFocusable(false);
            btnDetalheServico.addActionListener(e -> {
                JanelaDetalheCampo janelaDetalheCampo = new JanelaDetalheCampo(getTxtInformacaoAdicionalServico().getText(), getTxtInformacaoAdicionalServico().getTamanhoMaximo());
                janelaDetalheCampo.setVisible(true);
                if (janelaDetalheCampo.isOk()) {
                    getTxtInformacaoAdicionalServico().setText(janelaDetalheCampo.getTextoDetalhe());
                }
            });
        }
        return btnDetalheServico;
    }

    /**
     * Unit price field, required and defaulting to zero but not checked by the form's own save
     * validation; addServico checks the price itself. Key releases recompute the total and leaving
     * the field writes the price into the working item.
     */
    public UnicoNumberField getTxtPrecoUnitServico() {
        if(txtPrecoUnitServico == null){
            txtPrecoUnitServico = new UnicoNumberField("", CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            txtPrecoUnitServico.setComportamentoAtual(1);
            txtPrecoUnitServico.setValorDefault(BigDecimal.ZERO);
            txtPrecoUnitServico.setObrigatorio(true);
            txtPrecoUnitServico.setValidaComponenteAoGravar(false);
            txtPrecoUnitServico.addKeyListener(getKeyListenerCalculaPreco());
            txtPrecoUnitServico.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getTxtPrecoUnitServico().getValor() != null && itemAtual != null){
                        itemAtual.setPrecoUnitario(getTxtPrecoUnitServico().getValor());
                    }
                }
            });
        }
        return txtPrecoUnitServico;
    }

    /**
     * Service prompt limited to products registered as services; the user cannot leave it with
     * Enter or Tab while it is invalid, and product search is turned off when filial property 758
     * is true. Its listener runs each time a service is chosen.
     */
    public UnicoPromptTextFieldProduto getTxtServico() {
        if(txtServico == null){
            txtServico = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
            txtServico.setValidaComponenteAoGravar(false);
            txtServico.setObrigatorio(true);
            txtServico.setPermiteSairCampoComEnterTabQuandoInvalido(false);

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 758)) {
                txtServico.desabilitarPesquisaProduto();
            }

            txtServico.addPromptListener(entity -> {

                // A service cannot be loaded before a customer is set in the header; focus is sent
                // back to the customer combo instead.
                Long idCliente = getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor();

                if (idCliente == null) {
                    MensagemSistema.showMensagemAtencao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                    getTransacao().setUltimoComponenteComFoco(getNotaFiscalView().getPanelCabecalho().getComboCliente());
                    return;
                }

                // An inactive service raises a user message; an active one is loaded into
                // itemAtual, and loading stops with a warning when it has no unit of measure.
                if (entity != null) {
                    if (entity.isInativo()) {
                        throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                    } else {
                        carregaDadosItem(entity);
                        if(Util.longNullOuZero(itemAtual.getIdUnidadeMedida())){
                            MensagemSistema.showMensagemAtencao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                            getTransacao().setUltimoComponenteComFoco(getTxtServico());
                            UtilDesktop.setFocoNoComponente(getTxtServico());
                            return;
                        }
                        Long idTabelaPreco = null;
                        getTxtDescricaoServico().setValor(itemAtual.getDescricao());
                        getTxtDescricaoServico().setCaretPosition(0);
                        getTxtInformacaoAdicionalServico().setValor(itemAtual.getInformacaoAdicional());
                        // Only a different service changes the price field: exit notes take the
                        // price set by getPrecoItem, entry notes start at zero. Re-confirming the
                        // same service keeps the typed price.
                        if (isServicoAlterado()) {
                            if (getNotaFiscalView().isNotaSaida()) {
                                getTxtPrecoUnitServico().setValor(itemAtual.getPrecoUnitario());
                            } else {
                                getTxtPrecoUnitServico().setValor(BigDecimal.ZERO);
                            }
                        }

                        // The price list comes from the per-item combo when the PAUTA_PRECO_ITEM
                        // feature is active, and from the header otherwise.
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM)) {
                            idTabelaPreco = getComboPautaPrecoItem().getValor();
                        } else {
                            idTabelaPreco = getNotaFiscalView().getPanelCabecalho().getComboPautaPreco().getValor();
                        }

                        Entidade entidade = CacheSistema.getInstance().getEntidade(idCliente);
                        // For exit notes with a cached customer, the customer's discount for this
                        // product is looked up when no price list is chosen or when filial
                        // property 194 is true; its id, or null, is stored on the item.
                        if (entidade != null && getNotaFiscalView().isNotaSaida()) {
                            boolean useDescontoGeral = Util.longNullOuZero(idTabelaPreco);
                            if (useDescontoGeral ||
                                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 194)) {
                                EntidadeDesconto descontoEntidade = EntidadeDescontoRN.getInstance().buscaDescontoProduto(entidade, entity);
                                itemAtual.setIdEntidadeDesconto(descontoEntidade != null ? descontoEntidade.getId() : null);
                            }
                        }

                        // Exit notes ask Desconto for an external discount based on the note, item
                        // and quantity; its percentage fills the discount field and any message it
                        // carries is shown.
                        if (getNotaFiscalView().isNotaSaida()) {
                            Desconto desconto = Desconto.getInstance();
                            BigDecimal quantidadeItem = getTxtQtdeServico().getValor();
                            Desconto descontoObj = desconto.getDescontoExterno(Contexto.getInstance().getSessao(),
                                    getObjeto(), itemAtual, quantidadeItem);
                            getTxtDescontoServico().setValor(descontoObj.getPercentualDesconto());
                            if(!Util.stringNullOrEmpty(descontoObj.getMensagemComponente())){
                                MensagemSistema.showMensagemInformacao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), descontoObj.getMensagemComponente());
                            }
                        }

                        // With filial property 194 false, the discount field is locked for items
                        // that carry a promotion or a customer discount.
                        boolean inativaDesconto  = !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 194);
                        itemAtual.setBloquearCampoDesconto(inativaDesconto && (!Util.longNullOuZero(itemAtual.getIdPromocao()) || !Util.longNullOuZero(itemAtual.getIdEntidadeDesconto())));

                        // Taxes and field states are refreshed only for a new service;
                        // idUltimoServico is updated after both isServicoAlterado checks so they
                        // give the same answer.
                        if(isServicoAlterado()) {
                            this.calcularImpostos(TipoCalculoImposto.CST_PIS);
                            atualizarStatusComponentesItens();
                        }
                        idUltimoServico = entity.getId();
                    }
                }
            });
        }
        return txtServico;
    }

    /**
     * Loads the chosen product into itemAtual. A new item is created when there is none or the
     * product differs, keeping the previous item's contador; the same product reuses the existing
     * item. populaNotaFiscalItem then fills it for the current filial, parameters and document
     * type.
     */
    private void carregaDadosItem(Produto entity) {

        if (itemAtual == null || !itemAtual.getIdProduto().equals(entity.getId())) {
            Integer contador = null;
            if(itemAtual != null){
                contador = itemAtual.getContador();
            }
            itemAtual = new NotaFiscalItem();
            itemAtual.setContador(contador);
        }
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        NotaFiscalItemRN.getInstance().populaNotaFiscalItem(entity, itemAtual, getNotaFiscalView().utilizaOperacaoFiscal(),
                Contexto.getInstance().getFilial(), parametros, getNotaFiscalView().getTipoDocumento());
        // Special taxation is cleared when the parameters say not to use the product's special
        // taxation or when the parameters are an OperacaoFiscal.
        if(parametros != null && (parametros.isNaoConsideraTribEspecProduto() || parametros instanceof OperacaoFiscal)){
            itemAtual.setTributacaoEspecial(null);
        }

        setNaturezaOperacaoItemProduto();

        // The price is looked up only for a new service, so reloading the same one keeps any price
        // already on the item.
        if(isServicoAlterado()) {
            getPrecoItem(itemAtual, parametros != null ? parametros.getTipoValorPreco() : null);
        }

        // Quantity decimals, hour mode and price decimals are adjusted only while the service tab
        // is selected; hour mode is switched only when it differs from the unit's value type.
        if (getNotaFiscalView().isTabSelecionada(AbaNotaFiscalView.ABA_SERVICO.getId())) {
            getTxtQtdeServico().setCasasDecimais(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(itemAtual.getIdUnidadeMedida()));
            Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(itemAtual.getIdUnidadeMedida());
            if(getTxtQtdeServico().isQuantidadeEmHoras() != TipoValorUnidadeMedida.HORA.equals(unidade.getTipoValor())) {
                getTxtQtdeServico().setQuantidadeEmHoras(TipoValorUnidadeMedida.HORA.equals(unidade.getTipoValor()));
            }
            getTxtPrecoUnitServico().setCasasDecimais(CacheSistema.getInstance().getCasasDecimaisProduto(itemAtual.getIdProduto()));
        }
    }

    /**
     * Looks up the item's unit price in the chosen price list (per-item combo when enabled, header
     * otherwise) for the filial, variations and customer category, then applies the payment
     * condition factor when the emission checkbox is selected and the factor is above zero.
     */
    private void getPrecoItem(NotaFiscalItem notaFiscalItem, TipoValorPreco parametroTipoValorPreco) {
        Long idPauta = getNotaFiscalView().isHabilitadoPautaPrecoItem()
                ? getComboPautaPrecoItem().getValor()
                : getNotaFiscalView().getPanelCabecalho().getComboPautaPreco().getValor();

        Produto produto = CacheSistema.getInstance().getProduto(notaFiscalItem.getIdProduto());
        ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(Contexto.getInstance().getFilial(), produto.getId(), idPauta, notaFiscalItem.getVariacoes());
        consulta.setIdCategoriaCliente(getNotaFiscalView().getPanelCabecalho().getIdCategoriaCliente());
        BigDecimal precoPauta = ProdutoRN.getInstance().getPreco(consulta).getPreco();

        CondicaoPagamento condPagConsumidor = CacheSistema.getInstance().getCondicaoPagamento(getNotaFiscalView().getPanelCabecalho().getComboCondPagto().getValorLong());
        if(getNotaFiscalView().getPanelCabecalho().getChkEmissao().isSelected()) {
            // Factor above 1: price × factor, rounded HALF_EVEN to the product's decimals, becomes
            // the price and the difference is stored as the financing increase (100.00 × 1.05 =
            // 105.00, increase 5.00). Factor below 1: price × factor is subtracted from the price
            // (100.00 with 0.10 gives 90.00, discount 10.00). A factor of exactly 1 changes
            // nothing.
            if (condPagConsumidor != null && condPagConsumidor.getFator().compareTo(BigDecimal.ZERO) > 0) {
                if (condPagConsumidor.getFator().compareTo(BigDecimal.ONE) > 0) {
                    BigDecimal fatorVal = precoPauta.multiply(condPagConsumidor.getFator());
                    int scale = CacheSistema.getInstance().getCasasDecimaisProduto(notaFiscalItem.getIdProduto());
                    BigDecimal precoComAcrescimo = fatorVal.setScale(scale, RoundingMode.HALF_EVEN);
                    notaFiscalItem.setAcrescimoFinanciamento(precoComAcrescimo.subtract(precoPauta));
                    precoPauta = precoComAcrescimo;
                } else if (condPagConsumidor.getFator().compareTo(BigDecimal.ONE) < 0) {
                    BigDecimal valorAntigo = precoPauta;
                    BigDecimal fatorVal = precoPauta.multiply(condPagConsumidor.getFator());
                    int scale = CacheSistema.getInstance().getCasasDecimaisProduto(notaFiscalItem.getIdProduto());
                    precoPauta = valorAntigo.subtract(fatorVal.setScale(scale, RoundingMode.HALF_EVEN));
                    notaFiscalItem.setDescontoFinanciamento(valorAntigo.subtract(precoPauta));
                }
            }
        }
        notaFiscalItem.setPrecoUnitario(precoPauta);
    }

    /**
     * Chooses the CFOP for the working item and puts it in the nature-of-operation combo. When
     * editing a row outside operação fiscal mode it returns at once, so the row keeps its CFOP.
     */
    private void setNaturezaOperacaoItemProduto() {

        if(!getNotaFiscalView().utilizaOperacaoFiscal() && idxServico > -1){
            return;
        }

        NaturezaOperacao naturezaOperacao = null;
        //Forçar preferencial mesmo que NATUREZA OPERAÇÃO seja diferente
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        boolean forcarPreferencialCFOP = parametros != null
                && parametros.isNaoConsideraTribEspecProduto();

        TipoContribuinteNotaFiscal tipoContribuinte = (TipoContribuinteNotaFiscal) getNotaFiscalView().getPanelCabecalho().getComboTipoContribuinte().getValor();
        TipoContribuinte contribuinte = tipoContribuinte != null ? tipoContribuinte.getTipoContribuinte(): null;

        // In operação fiscal mode the CFOP comes from the header's operação fiscal, taxpayer type,
        // state, CNPJ and customer; after a lookup error the combo ends up empty because the value
        // is still null.
        if(getNotaFiscalView().utilizaOperacaoFiscal()) {
            try {
                Entidade entidade =  this.getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade();
                Long idEntidade = entidade != null ? entidade.getId() : null;
                naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(
                        itemAtual.getIdProduto(),
                        this.getNotaFiscalView().getPanelCabecalho().getComboOperacaoFiscal().getValorLong(),
                        contribuinte,
                        getNotaFiscalView().getPanelCabecalho().getComboEstado().getTextoSelecionado(),
                        getNotaFiscalView().isNotaSaida(),
                        false,
                        this.getNotaFiscalView().getPanelCabecalho().getTxtCNPJ().getValorString(),
                        Contexto.getInstance().getFilial(), idEntidade,
                        this.getNotaFiscalView().getOrigemNotaImportada());
            } catch (UnicoMensagemUsuarioException e) {
                this.getComboNaturezaOperacaoServico().setValor(null);
                UnicoTratamentoExcecao.tratarErro(e);
            }
            this.getComboNaturezaOperacaoServico().setValor(naturezaOperacao != null ? naturezaOperacao.getId() : null);
        } else {
            // Otherwise the product's preferred CFOP is requested, passing 12 for transfers and 2
            // for other notes; when none is found the header's nature of operation is used.
            naturezaOperacao =  ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(
                    itemAtual.getIdProduto(),
                    getNotaFiscalView().getPanelCabecalho().getComboEstado().getTextoSelecionado(),
                    Contexto.getInstance().getFilial().getEstado(),
                    getNotaFiscalView().isNotaSaida(), forcarPreferencialCFOP,
                    getNotaFiscalView().isTransferencia() ? 12 : 2,
                    parametros,getNotaFiscalView().isTransferencia(), contribuinte,
                    Contexto.getInstance().getFilial(),
                    this.getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade(),
                    null, null);
            if (naturezaOperacao != null) {
                this.getComboNaturezaOperacaoServico().setValor(naturezaOperacao.getId());
            } else {
                this.getComboNaturezaOperacaoServico().setValor(this.getNotaFiscalView().getPanelCabecalho().getComboNaturezaOperacao().getValor());
            }
        }
    }

    /**
     * Total field, computed by calculaPrecoServico and disabled for typing; leaving it writes the
     * value into the working item.
     */
    public UnicoNumberField getTxtTotalServico() {
        if(txtTotalServico == null){
            txtTotalServico = new UnicoNumberField("", ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            txtTotalServico.setEnabled(false);
            txtTotalServico.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getTxtTotalServico().getValor() != null && itemAtual != null){
                        itemAtual.setTotal(getTxtTotalServico().getValor());
                    }
                }
            });
        }
        return txtTotalServico;
    }

    /**
     * True when no service was loaded before, the prompt is empty or holds a different id. With
     * idUltimoServico 42, prompt 42 gives false and prompt 43 gives true.
     */
    public boolean isServicoAlterado() {
        if(Util.longNullOuZero(idUltimoServico) || getTxtServico().getValor() == null
                || !idUltimoServico.equals(getTxtServico().getValor().getId()) ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Quantity field, required with zero as default; it accepts hour values above 24 when in hour
     * mode. Leaving it writes the number into the item and, in hour mode, also the text as typed.
     */
    public UnicoNumberField getTxtQtdeServico() {
        if(txtQtdeServico == null){
            txtQtdeServico = new UnicoNumberField("", CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            txtQtdeServico.setComportamentoAtual(1);
            txtQtdeServico.setValorDefault(BigDecimal.ZERO);
            txtQtdeServico.setObrigatorio(true);
            txtQtdeServico.setPermiteQuantidadeHorasMaiorQue24(true);
            txtQtdeServico.setValidaComponenteAoGravar(false);
            txtQtdeServico.addKeyListener(getKeyListenerCalculaPreco());
            txtQtdeServico.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getTxtQtdeServico().getValor() != null && itemAtual != null){
                        itemAtual.setQuantidade(getTxtQtdeServico().getValor());
                        if(getTxtQtdeServico().isQuantidadeEmHoras()) {
                            itemAtual.setQuantidadeHora(getTxtQtdeServico().getText());
                        }
                    }
                }
            });
        }
        return txtQtdeServico;
    }

    /**
     * CST combo limited to the codes allowed for the note's direction, with an empty entry
     * inserted at the top and selected. Leaving it with no code clears both rates; with a code,
     * focus moves to the PIS rate.
     */
    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsServico() {
        if(comboCstPisCofinsServico == null){
            comboCstPisCofinsServico = new UnicoEnumComboBox<CstPisCofins>(CstPisCofins.class, "");
            for (CstPisCofins pisCofins : CstPisCofins.values()) {
                boolean permitido = (getNotaFiscalView().isNotaSaida() && pisCofins.getSaida())
                        || (getNotaFiscalView().isNotaEntrada() && pisCofins.getEntrada());
                if(!permitido) {
                    comboCstPisCofinsServico.removeItem(pisCofins);
                }
            }
            comboCstPisCofinsServico.insertItemAt(null,0);
            comboCstPisCofinsServico.setSelectedItem(null);
            comboCstPisCofinsServico.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent focusEvent) {

                    if(comboCstPisCofinsServico.getValor() == null) {
                        getEditAliquotaCofinsServico().setValor(null);
                        getEditAliquotaPisServico().setValor(null);
                    } else {
                        getEditAliquotaPisServico().requestFocus();
                    }
                }
            });
        }
        return comboCstPisCofinsServico;
    }

    /**
     * COFINS rate; leaving the field writes a non-null value into the working item.
     */
    public UnicoNumberField getEditAliquotaCofinsServico() {
        if (editAliquotaCofinsServico == null) {
            editAliquotaCofinsServico = new UnicoNumberField("", "");
            editAliquotaCofinsServico.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getEditAliquotaCofinsServico().getValor() != null && itemAtual != null){
                        itemAtual.setAliquotaCofins(getEditAliquotaCofinsServico().getValor());
                    }
                }
            });
        }
        return editAliquotaCofinsServico;
    }

    /**
     * PIS rate; leaving the field writes a non-null value into the working item.
     */
    public UnicoNumberField getEditAliquotaPisServico() {
        if (editAliquotaPisServico == null) {
            editAliquotaPisServico = new UnicoNumberField("", "");
            editAliquotaPisServico.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getEditAliquotaPisServico().getValor() != null && itemAtual != null){
                        itemAtual.setAliquotaPis(getEditAliquotaPisServico().getValor());
                    }
                }
            });
        }
        return editAliquotaPisServico;
    }

    public UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocialServico() {
        if(editContribuicaoSocialServico == null){
            editContribuicaoSocialServico = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }
        return editContribuicaoSocialServico;
    }

    public UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContribuicaoServico() {
        if(editReceitaSemContribuicaoServico == null){
            editReceitaSemContribuicaoServico = new UnicoPromptTextFieldReceitaSemContribuicao();
        }
        return editReceitaSemContribuicaoServico;
    }

    /**
     * Tipo crédito lookup; its id is copied into the item by atualizarObjeto, not by a listener.
     */
    public UnicoPromptTextFieldTipoCredito getEditTipoCreditoServico() {
        if(editTipoCreditoServico == null){
            editTipoCreditoServico = new UnicoPromptTextFieldTipoCredito();
            editTipoCreditoServico.setDica(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
        return editTipoCreditoServico;
    }

    /**
     * Income-tax rate; leaving the field writes a non-null value into the item, and addServico
     * rejects values at or above Util.CEM.
     */
    public UnicoNumberField getEditAliquotaImpostoRenda() {
        if(editAliquotaImpostoRenda == null){
            editAliquotaImpostoRenda = new UnicoNumberField("", "");
            editAliquotaImpostoRenda.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getEditAliquotaImpostoRenda().getValor() != null && itemAtual != null){
                        itemAtual.setPercImpostoRenda(getEditAliquotaImpostoRenda().getValor());
                    }
                }
            });
        }
        return editAliquotaImpostoRenda;
    }

    /**
     * Income-tax base; leaving the field writes a non-null value into the working item.
     */
    public UnicoNumberField getEditBaseImpostoRenda() {
        if(editBaseImpostoRenda == null){
            editBaseImpostoRenda = new UnicoNumberField("", "");
            editBaseImpostoRenda.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if(getEditBaseImpostoRenda().getValor() != null && itemAtual != null){
                        itemAtual.setBaseImpostoRenda(getEditBaseImpostoRenda().getValor());
                    }
                }
            });
        }
        return editBaseImpostoRenda;
    }

    /**
     * Recomputes CST_PIS taxes on every row in place, then re-totals; an exception stops the loop,
     * leaving earlier rows recalculated and totals not refreshed.
     */
    public void calcularImpostosItens() throws UnicoMensagemUsuarioException {
        for(NotaFiscalItem item : this.getTableServico().getFonteDados()){
            this.calcularImpostos(TipoCalculoImposto.CST_PIS, item);
        }
        this.getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    /**
     * Same loop with TOTAL_ITEM, then re-totals; an exception stops it the same way.
     */
    public void calcularTotalItens() throws UnicoMensagemUsuarioException {
        for(NotaFiscalItem item : this.getTableServico().getFonteDados()) {
            this.calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
        }
        this.getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    /**
     * Clears the customer discount and both discount amounts on rows that carry a customer
     * discount id; returns true when at least one row changed.
     */
    public boolean zerarDescontoEntidadeItens(){
        boolean algumItemZerado = false;
        for(NotaFiscalItem item : this.getTableServico().getFonteDados()){
            if(!Util.longNullOuZero(item.getIdEntidadeDesconto())){
                item.setIdEntidadeDesconto(null);
                item.setDesconto(BigDecimal.ZERO);
                item.setPercentualDesconto(BigDecimal.ZERO);
                algumItemZerado = true;
            }
        }
        return algumItemZerado;
    }

    /**
     * Clears the discounts on rows with a non-zero discount amount, whatever its source; returns
     * true when at least one row changed.
     */
    public boolean zerarDescontoItens(){
        boolean algumItemZerado = false;
        for(NotaFiscalItem item : this.getTableServico().getFonteDados()){
            if(!Util.bigDecimalNullOrZero(item.getDesconto())){
                item.setIdEntidadeDesconto(null);
                item.setDesconto(BigDecimal.ZERO);
                item.setPercentualDesconto(BigDecimal.ZERO);
                algumItemZerado = true;
            }
        }
        return algumItemZerado;
    }

    /**
     * Round trip for the working item: form values into itemAtual, tax calculation, then the
     * results back into the form. Does nothing when no item is loaded.
     */
    final void calcularImpostos(TipoCalculoImposto tipoCalculo) throws UnicoMensagemUsuarioException {
        if(itemAtual == null){
            return;
        }
        atualizarObjeto();
        calcularImpostos(tipoCalculo, itemAtual);
        setObjeto();
    }

    /**
     * Calculates taxes for one item from the header's customer, document type, emission date and
     * type, parameters, filial and import origin. The UF is passed empty when no state is chosen
     * or the state is not in the cache.
     */
    public void calcularImpostos(TipoCalculoImposto tipoCalculo, NotaFiscalItem item) throws UnicoMensagemUsuarioException {
        Entidade entidade = this.getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade();
        TipoNotaFiscal documento = getNotaFiscalView().getTipoDocumento();
        LocalDate dataEmissao = getNotaFiscalView().getPanelCabecalho().getDataEmissao();
        TipoEmissaoNotaFiscal tipoEmissao = getNotaFiscalView().getTipoEmissaoNotaFiscal();
        Estado estadoDestinatario = null;
        String ufDestinatario = "";
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        if(!Util.longNullOuZero(getNotaFiscalView().getPanelCabecalho().getComboEstado().getValorLong())){
            estadoDestinatario = CacheSistema.getInstance().getEstado(getNotaFiscalView().getPanelCabecalho().getComboEstado().getValorLong());
            if(estadoDestinatario != null){
                ufDestinatario = estadoDestinatario.getCodigo();
            }
        }

        new CalculoImposto().calcularImpostos(item, entidade, tipoCalculo, documento, dataEmissao,
                ufDestinatario, tipoEmissao, parametros, Contexto.getInstance().getFilial(),
                this.getNotaFiscalView().getOrigemNotaImportada());
    }

    /**
     * Copies itemAtual into the form. Hour mode is switched and the quantity's decimal places set
     * before the quantity is written so it shows in the right format; in hour mode the text is
     * then replaced by the stored hour string. SPED fields are filled only for SPED notes.
     */
    private void setObjeto() {
        if (itemAtual == null) {
            return;
        }
        if(getNotaFiscalView().isHabilitadoPautaPrecoItem()) {
            getComboPautaPrecoItem().setValor(itemAtual.getPautaPrecoLong());
        }
        getTxtServico().setValor(itemAtual.getIdProduto());
        getTxtDescricaoServico().setValor(itemAtual.getDescricao());
        getTxtPrecoUnitServico().setValor(itemAtual.getPrecoUnitario());
        Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(itemAtual.getIdUnidadeMedida());
        if(unidade != null && getTxtQtdeServico().isQuantidadeEmHoras() !=  TipoValorUnidadeMedida.HORA.equals(unidade.getTipoValor())) {
            getTxtQtdeServico().setQuantidadeEmHoras(TipoValorUnidadeMedida.HORA.equals(unidade.getTipoValor()));
        }
        getTxtQtdeServico().setCasasDecimais(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(itemAtual.getIdUnidadeMedida()));
        getTxtQtdeServico().setValor(itemAtual.getQuantidade());
        if(getTxtQtdeServico().isQuantidadeEmHoras()) {
            getTxtQtdeServico().setText(itemAtual.getQuantidadeHora());
        }
        getTxtDescontoServico().setValor(itemAtual.getPercentualDesconto());
        getTxtTotalServico().setValor(itemAtual.getTotal());
        getComboNaturezaOperacaoServico().setValor(itemAtual.getIdCfop());
        getTxtInformacaoAdicionalServico().setValor(itemAtual.getInformacaoAdicional());
        if(getNotaFiscalView().isSPEDPisCofins()){
            getEditTipoCreditoServico().setValor(itemAtual.getIdTipoCredito());
            getEditContribuicaoSocialServico().setValor(itemAtual.getIdContribuicaoSocialApurada());
            getEditReceitaSemContribuicaoServico().setValor(itemAtual.getIdReceitaSemContribuicao());
            getComboCstPisCofinsServico().setSelectedItem(EnumUtils.getPorId(CstPisCofins.class, itemAtual.getCstPis()));
            getEditAliquotaCofinsServico().setValor(itemAtual.getAliquotaCofins());
            getEditAliquotaPisServico().setValor(itemAtual.getAliquotaPis());
        }

        getEditAliquotaImpostoRenda().setValor(itemAtual.getPercImpostoRenda());
        getEditBaseImpostoRenda().setValor(itemAtual.getBaseImpostoRenda());
    }

    /**
     * Copies every form field into itemAtual and returns it, or null when there is none.
     * calculaPrecoServico runs first so the total read at the end matches the current price,
     * quantity and discount.
     */
    private NotaFiscalItem atualizarObjeto() {
        if(itemAtual == null){
            return null;
        }
        calculaPrecoServico();
        if (getNotaFiscalView().isHabilitadoPautaPrecoItem()) {
            itemAtual.setPautaPreco(getComboPautaPrecoItem().getValor());
        }

        itemAtual.setQuantidade(getTxtQtdeServico().getValor());
        if(getTxtQtdeServico().isQuantidadeEmHoras()) {
            itemAtual.setQuantidadeHora(getTxtQtdeServico().getText());
        }
        BigDecimal txtPrecoUnitario = getTxtPrecoUnitServico().getValor();
        // When the item has a promotional discount and the typed price differs from the stored
        // one, that difference becomes the discount: stored 90.00 and typed 85.00 give 5.00.
        if(itemAtual.getDescontoPromocao().compareTo(BigDecimal.ZERO) > 0) {
            if(itemAtual.getPrecoUnitario().compareTo(txtPrecoUnitario) != 0) {
                itemAtual.setDescontoPromocao(itemAtual.getPrecoUnitario().subtract(txtPrecoUnitario));
            }
        }
        itemAtual.setPrecoUnitario(txtPrecoUnitario);
        BigDecimal percentualDesconto = getTxtDescontoServico().getValor();
        itemAtual.setPercentualDesconto(percentualDesconto);
        // The discount amount is recomputed from price × quantity and the percentage at 2 decimal
        // places.
        BigDecimal desc = Util.valorDesconto(itemAtual.getPrecoUnitario().multiply(itemAtual.getQuantidade()), percentualDesconto ,  2);
        itemAtual.setDesconto(desc);
        itemAtual.setInformacaoAdicional(getTxtInformacaoAdicionalServico().getValorString());
        itemAtual.setTotal(getTxtTotalServico().getValor());

        // CFOP data is taken only when the combo's id is found in the cache; special taxation from
        // it is used only when the TRIBUTACAO_ESPECIAL feature is active, the nature has one and
        // operação fiscal is not in use.
        NaturezaOperacao natOp = CacheSistema.getInstance().getNaturezaOperacao(comboNaturezaOperacaoServico.getValorLong());
        if(natOp != null) {
            itemAtual.setIdCfop(getComboNaturezaOperacaoServico().getValorLong());
            itemAtual.setNaturezaOperacao(natOp);
            itemAtual.setCfop(natOp.getCodigo());
            if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL) && !Util.stringNullOrEmpty(natOp.getTributacaoespecial()) && !getNotaFiscalView().utilizaOperacaoFiscal()) {
                itemAtual.setTributacaoEspecial(natOp.getTributacaoespecial());
            }
        }

        // For SPED entry notes the single CST combo sets both CST PIS and CST COFINS, and each
        // value is copied only while its widget is enabled.
        if(getNotaFiscalView().isNotaEntrada() && getNotaFiscalView().isSPEDPisCofins()){
            if(getComboCstPisCofinsServico().isEnabled()){
                itemAtual.setCstPis(getComboCstPisCofinsServico().getValor() != null
                        ? ((CstPisCofins)getComboCstPisCofinsServico().getValor()).getId()
                        : null);
            }
            if(getComboCstPisCofinsServico().isEnabled()){
                itemAtual.setCstCofins(getComboCstPisCofinsServico().getValor() != null
                        ? ((CstPisCofins)getComboCstPisCofinsServico().getValor()).getId()
                        : null);
            }
            if(getEditAliquotaPisServico().isEnabled()) {
                itemAtual.setAliquotaPis(getEditAliquotaPisServico().getValor());
            }
            if(getEditAliquotaCofinsServico().isEnabled()) {
                itemAtual.setAliquotaCofins(getEditAliquotaCofinsServico().getValor());
            }
        }

        // The three SPED lookup ids are copied whatever the note type, as null when a lookup is
        // empty.
        itemAtual.setIdReceitaSemContribuicao(getEditReceitaSemContribuicaoServico().getValor() != null
                ? getEditReceitaSemContribuicaoServico().getValor().getId()
                : null);

        itemAtual.setIdContribuicaoSocialApurada(getEditContribuicaoSocialServico().getValor() != null
                ? getEditContribuicaoSocialServico().getValor().getId()
                : null);

        itemAtual.setIdTipoCredito(getEditTipoCreditoServico().getValor() != null
                ? getEditTipoCreditoServico().getValor().getId()
                : null);

        // The income-tax fields are placed in the form only for entry notes, so their values are
        // copied only when visible.
        if(getEditAliquotaImpostoRenda().isVisible()){
            itemAtual.setPercImpostoRenda(getEditAliquotaImpostoRenda().getValor());
        }

        if(getEditBaseImpostoRenda().isVisible()){
            itemAtual.setBaseImpostoRenda(getEditBaseImpostoRenda().getValor());
        }

        return itemAtual;
    }

    /**
     * Asks ControleAcaoComponenteItemTributavelForm to enable or hide the item widgets for the
     * current product, CST (empty when none, passed for both PIS and COFINS), unit, note flags and
     * transaction mode. Line breaks are always recalculated, but the form is repacked only when
     * the layout changed.
     */
    public void atualizarStatusComponentesItens() {
        Long idProduto = getTxtServico().getValor() != null ? getTxtServico().getValor().getId() : null;
        String cstPis = getComboCstPisCofinsServico().getValor() != null ? ((CstPisCofins) getComboCstPisCofinsServico().getValor()).getId() : "";
        Long idUnidadeMedida = itemAtual != null ? itemAtual.getIdUnidadeMedida() : null;
        boolean alterouLayout = ControleAcaoComponenteItemTributavelForm.getInstance().atualizarComponentesServico(getComponentes(),
                getNotaFiscalView().isTransferencia(), idProduto, null,
                null, getNotaFiscalView().utilizaOperacaoFiscal(),
                getNotaFiscalView().getTipoDocumento(), cstPis,
                cstPis, itemAtual, idUnidadeMedida, getNotaFiscalView().getTransacao().getModo());
        getPanelServico().atualizarQuebraDeLinhasDosImpostos();
        if(alterouLayout){
            getPanelServico().repack();
        }
    }

    /**
     * Built once with seventeen entries; the keys decide which widget
     * ControleAcaoComponenteItemTributavelForm controls for each tributable component.
     */
    public HashMap<TipoComponenteItemTributavel, JComponent> getComponentes() {
        if(componentes == null) {
            componentes = new HashMap<TipoComponenteItemTributavel, JComponent>();
            componentes.put(TipoComponenteItemTributavel.PAUTA, getComboPautaPrecoItem());
            componentes.put(TipoComponenteItemTributavel.SERVICO, getTxtServico());
            componentes.put(TipoComponenteItemTributavel.DESCRICAO_ADICIONAL_SERVICO, getTxtInformacaoAdicionalServico());
            componentes.put(TipoComponenteItemTributavel.BOTAO_DESCRICAO_ADICIONAL_SERVICO, getBtnDetalheServico());
            componentes.put(TipoComponenteItemTributavel.PRECO_SERVICO, getTxtPrecoUnitServico());
            componentes.put(TipoComponenteItemTributavel.QUANTIDADE_SERVICO, getTxtQtdeServico());
            componentes.put(TipoComponenteItemTributavel.DESCONTO_SERVICO, getTxtDescontoServico());
            componentes.put(TipoComponenteItemTributavel.TOTAL_SERVICO, getTxtTotalServico());
            componentes.put(TipoComponenteItemTributavel.NATUREZA_OPERACAO_SERVICO, getComboNaturezaOperacaoServico());
            componentes.put(TipoComponenteItemTributavel.CST_PIS_COFINS_SERVICO, getComboCstPisCofinsServico());
            componentes.put(TipoComponenteItemTributavel.ALIQUOTA_PIS_SERVICO, getEditAliquotaPisServico());
            componentes.put(TipoComponenteItemTributavel.ALIQUOTA_COFINS_SERVICO, getEditAliquotaCofinsServico());
            componentes.put(TipoComponenteItemTributavel.TIPO_CREDITO_SERVICO, getEditTipoCreditoServico());
            componentes.put(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_SERVICO, getEditContribuicaoSocialServico());
            componentes.put(TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_SERVICO, getEditReceitaSemContribuicaoServico());
            componentes.put(TipoComponenteItemTributavel.BASE_IR, getEditBaseImpostoRenda());
            componentes.put(TipoComponenteItemTributavel.ALIQUOTA_IR, getEditAliquotaImpostoRenda());
        }
        return componentes;
    }

    /**
     * Sums the ISS retention of every row, starting from zero: rows with 3.00 and 1.50 give 4.50,
     * and an empty table gives 0.
     */
    public BigDecimal getRetencaoIss() {
        BigDecimal retencaoIss = BigDecimal.ZERO;
        for (NotaFiscalItem item : getTableServico().getFonteDados()) {
            retencaoIss = retencaoIss.add(item.getRetencaoISS());
        }
        return retencaoIss;
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    /**
     * Reapplies the header's operação fiscal to every row: each is marked as not being included,
     * its CFOP is looked up again and, when one is found, the CFOP and taxes are updated. Rows
     * without a result keep their old data. The table is repainted at the end because rows are
     * changed in place.
     */
    public void atualizarTributacoesOperacaoFiscal() throws UnicoMensagemUsuarioException {
        for(NotaFiscalItem item : this.getTableServico().getFonteDados()) {
            item.setIncluindoItem(false);
            TipoContribuinteNotaFiscal tipoContribuinte = (TipoContribuinteNotaFiscal)this.getNotaFiscalView().getPanelCabecalho().getComboTipoContribuinte().getValor();
            TipoContribuinte contribuinte = tipoContribuinte != null ? tipoContribuinte.getTipoContribuinte(): null;
            Entidade entidade =  this.getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade();
            Long idEntidade = entidade != null ? entidade.getId() : null;
            NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(
                    item.getIdProduto(),
                    this.getNotaFiscalView().getPanelCabecalho().getComboOperacaoFiscal().getValorLong(),
                    contribuinte,
                    this.getNotaFiscalView().getPanelCabecalho().getComboEstado().getTextoSelecionado(),
                    this.getNotaFiscalView().isNotaSaida(),
                    true,
                    Contexto.getInstance().getFilial(),
                    idEntidade,
                    this.getNotaFiscalView().getOrigemNotaImportada());
            if(naturezaOperacao != null) {
                item.setNaturezaOperacao(naturezaOperacao);
                item.setCfop(naturezaOperacao.getCodigo());
                item.setIdCfop(naturezaOperacao.getId());
                this.calcularImpostos(TipoCalculoImposto.CST_PIS, item);
            }
        }
        getTableServico().fireTableDataChanged();
    }

    /**
     * Per-item price list combo, created on first use; it is built even when the per-item price
     * list is disabled, because limpaCamposServico and getComponentes always reach it.
     */
    public UnicoComboBoxPautaPreco getComboPautaPrecoItem() {
        if(comboPautaPrecoItem == null){
            comboPautaPrecoItem = new UnicoComboBoxPautaPreco();
        }
        return comboPautaPrecoItem;
    }

}
