/*
 * Builds the product tab of a fiscal note screen: a table of NotaFiscalItem rows, with an edit
 * form above it showing one item's quantity, price, discount, fiscal codes and tax values. Editing
 * goes through itemAtual and idxProduto. incluirNovoProduto starts a new item at index -1 and
 * updateProduto loads the selected row. atualizarObjeto copies the fields into the item,
 * calcularImpostos runs CalculoImposto with recipient, date, state and parameters from the header,
 * setObjeto copies the results back, and addProduto appends or replaces the row. Adding,
 * replacing, removing and importing rows all end with the subtotal panel totalizing the note,
 * while mapProdutoQuantidade keeps a quantity per product for imported items.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoDescontoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;
import br.telnerio.desktop.modulo.vendas.ww.JanelaDesconto;
import br.telnerio.desktop.modulo.vendas.ww.JanelaInformacoesEmbalagem;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Aba de produtos da nota fiscal: tabela dos itens de produto com inclusao, alteracao, exclusao,
 * desconto e calculo dos impostos de cada item.
 */
public class NotaFiscalViewProduto extends UnicoFormPanel<AbstractPojo> {

    public static final long serialVersionUID = 1L;

    /**
     * Owning note view; the header, service, subtotal and complementary panels are all reached
     * through it.
     */
    private final NotaFiscalView2 notaFiscalView;

    /**
     * Package-private so classes in this package can use it directly; it stays null until
     * getTableProduto runs.
     */
    UnicoTable<NotaFiscalItem> tableProduto;
    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoNumberField txtTotalBrutoProdutos;
    private UnicoButton btnInserirProduto;
    private UnicoButton btnAlterarProduto;
    private UnicoButton btnExcluirProduto;
    UnicoButton btnGravaProduto;
    private UnicoButton btnDescontoProduto;

    /** Quantidade lancada por produto, para conferir as quantidades importadas. */
    private final Map<Long, BigDecimal> mapProdutoQuantidade = new HashMap<>();

    /**
     * Item being edited in the form, or null when there is none; setObjeto, atualizarObjeto and
     * the single-item calcularImpostos do nothing while it is null.
     */
    NotaFiscalItem itemAtual;
    /**
     * Row of itemAtual in the table, or -1 for an item not yet in it; addProduto appends on -1 and
     * replaces that row otherwise.
     */
    private int idxProduto = -1;

    /** Campos do item em edicao, lidos pelos ouvintes de foco da aba (NotaFiscalViewProduto$N). */
    private UnicoForm formItem;
    /**
     * Package-private, like the form fields that follow; a direct read sees null until the
     * matching getter has run once.
     */
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProduto;
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProdutoTributavel;
    UnicoTableComboBox comboNaturezaOperacaoProduto;
    UnicoComboBoxPautaPreco comboPautaPrecoItem;
    UnicoEnumComboBox<TipoDescontoItem> comboTipoValorDescontoProduto;
    UnicoEnumComboBox<CstIPI> comboCstIpi;
    UnicoEnumComboBox<OrigemProduto> comboOrigemProduto;
    UnicoEnumComboBox<CstICMS> comboSituacaoTributariaProduto;
    UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeIcmsST;
    UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsProduto;
    UnicoNumberField txtQtdeProduto;
    UnicoNumberField txtPrecoUnitProduto;
    UnicoNumberField txtDescontoProduto;
    UnicoNumberField txtTotalProduto;
    UnicoNumberField txtSaldoProduto;
    UnicoNumberField txtSaldoPrevisto;
    UnicoNumberField txtPercentualIPI;
    UnicoNumberField txtBaseIPIItem;
    UnicoNumberField txtValorImpostoImportacaoProduto;
    UnicoNumberField txtDespesasAduaneirasProduto;
    UnicoNumberField txtValorIOFProduto;
    UnicoNumberField txtBaseICMSItem;
    UnicoNumberField txtPercentualICMS;
    UnicoNumberField txtPercentualICMSDiferido;
    UnicoNumberField txtPercentualReducaoIcmsItem;
    UnicoNumberField txtAliquotaFcpInterno;
    UnicoNumberField txtValorFcpInterno;
    UnicoNumberField txtAliquotaFcpST;
    UnicoNumberField txtValorFcpST;
    UnicoNumberField editValorIcmsDesonerado;
    UnicoNumberField txtValorBaseIcmsSTItem;
    UnicoNumberField txtAliquotaIcmsST;
    UnicoNumberField txtValorIcmsSTItem;
    UnicoNumberField txtValorMVAPauta;
    UnicoNumberField editPercentualRedBaseIcmsEfetivo;
    UnicoNumberField editBaseIcmsEfetivo;
    UnicoNumberField editAliquotaIcmsEfetivo;
    UnicoNumberField txtAliquotaIcmsDiferencialEntrada;
    UnicoNumberField txtBasePisProduto;
    UnicoNumberField editAliquotaPisProduto;
    UnicoNumberField txtBaseCofinsProduto;
    UnicoNumberField editAliquotaCofinsProduto;
    UnicoTextField txtInformacaoAdicionalProduto;
    UnicoButton btnDetalhe;
    /** Imposto de importacao ao entrar no campo; o ouvinte de foco compara com ele ao sair. */
    BigDecimal impostoImportacaoAnterior = BigDecimal.ZERO;
    /** Os totais da nota foram informados no subtotal e nao so calculados pelos itens. */
    private boolean totaisCalculados;

    public NotaFiscalViewProduto(NotaFiscalView2 notaFiscalView) {
        super();
        // Assigned before initComponents because building the form calls
        // getComboNaturezaOperacaoProduto, which asks the view whether the note is incoming. In
        // the reverse order the constructor would throw a NullPointerException.
        this.notaFiscalView = notaFiscalView;
        initComponents();
    }

    private void initComponents() {
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        // Buttons are 100 wide and five stay visible, matching the five buttons added below.
        panel.setLarguraPadraoBotao(100);
        panel.setQuantidadeBotoesVisiveis(5);
        panel.setTable(getTableProduto());
        panel.addBotao(getBtnInserirProduto());
        panel.addBotao(getBtnAlterarProduto());
        panel.addBotao(getBtnExcluirProduto());
        panel.addBotao(getBtnDescontoProduto());
        panel.addBotao(getBtnGravaProduto());

        UnicoPanel rodape = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        rodape.add(new UnicoLabel(ChamadaMenu.IIiiIiiiiIIii("")));
        // The footer shows the gross product total beside the table; the field is created
        // disabled, so it is for display only.
        rodape.add(getTxtTotalBrutoProdutos());
        panel.setRodape(rodape);

        UnicoPanel panelProdutos = new UnicoPanel(new BorderLayout());
        // Item form on top, table with its buttons filling the rest of the tab.
        panelProdutos.add(getFormItem(), BorderLayout.NORTH);
        panelProdutos.add(panel, BorderLayout.CENTER);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), panelProdutos, false);
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    public Map<Long, BigDecimal> getMapProdutoQuantidade() {
        return mapProdutoQuantidade;
    }

    public UnicoTable<NotaFiscalItem> getTableProduto() {
        if (tableProduto == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            // Five columns with widths 90, 320, 80, 90 and 110; the last three use
            // BigDecimalCellRenderer for their numeric values.
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 90));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 320));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 90, new BigDecimalCellRenderer()));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 110, new BigDecimalCellRenderer()));
            tableProduto = new NotaFiscalViewProduto$46(this, colunas);
            tableProduto.addMouseListener(new NotaFiscalViewProduto$47(this));
            // The component listener goes on this panel, not on the table. It is added inside the
            // null check, so it is registered only once, when the table is first built.
            addComponentListener(new NotaFiscalViewProduto$1(this));
        }
        return tableProduto;
    }

    public boolean isTotaisCalculados() {
        return totaisCalculados;
    }

    public void setTotaisCalculados(boolean totaisCalculados) {
        this.totaisCalculados = totaisCalculados;
    }

    /** Duplo clique so altera o item quando a alteracao esta liberada. */
    public boolean getHabilitaAlterar() {
        // Both conditions count: atualizarStatusComponentesItens hides the button on a note that
        // cannot be edited, and a visible but disabled button also blocks the change.
        return getBtnAlterarProduto().isVisible() && getBtnAlterarProduto().isEnabled();
    }

    /** Campos do item em edicao acima da tabela de itens. */
    public UnicoForm getFormItem() {
        if (formItem == null) {
            formItem = new UnicoForm("");
            // The calls below set the on-screen order of the item fields.
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtProduto(), 40, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboUnidadeMedidaProduto(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtQtdeProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtPrecoUnitProduto(), 14, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoValorDescontoProduto(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtDescontoProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtTotalProduto(), 14, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboPautaPrecoItem(), 14, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboNaturezaOperacaoProduto(), 18, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtSaldoProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtSaldoPrevisto(), 12, true, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboOrigemProduto(), 14, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboSituacaoTributariaProduto(), 20, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtBaseICMSItem(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtPercentualReducaoIcmsItem(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtPercentualICMS(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtPercentualICMSDiferido(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getEditValorIcmsDesonerado(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtAliquotaFcpInterno(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorFcpInterno(), 12, true, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboModalidadeIcmsST(), 18, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorMVAPauta(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorBaseIcmsSTItem(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtAliquotaIcmsST(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorIcmsSTItem(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtAliquotaFcpST(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorFcpST(), 12, true, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getEditPercentualRedBaseIcmsEfetivo(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getEditBaseIcmsEfetivo(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getEditAliquotaIcmsEfetivo(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtAliquotaIcmsDiferencialEntrada(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboCstIpi(), 18, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtBaseIPIItem(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtPercentualIPI(), 10, true, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboCstPisCofinsProduto(), 20, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtBasePisProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getEditAliquotaPisProduto(), 10, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtBaseCofinsProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getEditAliquotaCofinsProduto(), 10, true, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorImpostoImportacaoProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtDespesasAduaneirasProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtValorIOFProduto(), 12, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getComboUnidadeMedidaProdutoTributavel(), 10, true, false);
            formItem.addFormComponente("", ChamadaMenu.IIiiIiiiiIIii(""), getTxtInformacaoAdicionalProduto(), 60, false);
            formItem.addFormComponente("", "", getBtnDetalhe(), 4, true, false);
        }
        return formItem;
    }

    public UnicoNumberField getTxtQtdeProduto() {
        if (txtQtdeProduto == null) {
            txtQtdeProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            // Quantity, unit price, discount, total and IPI percentage each get their own instance
            // of the same key listener type, NotaFiscalViewProduto$8, next to a focus listener of
            // their own.
            txtQtdeProduto.addFocusListener(new NotaFiscalViewProduto$7(this));
            txtQtdeProduto.addKeyListener(new NotaFiscalViewProduto$8(this));
        }
        return txtQtdeProduto;
    }
    public UnicoNumberField getTxtPrecoUnitProduto() {
        if (txtPrecoUnitProduto == null) {
            txtPrecoUnitProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtPrecoUnitProduto.addFocusListener(new NotaFiscalViewProduto$6(this));
            txtPrecoUnitProduto.addKeyListener(new NotaFiscalViewProduto$8(this));
        }
        return txtPrecoUnitProduto;
    }
    public UnicoNumberField getTxtDescontoProduto() {
        if (txtDescontoProduto == null) {
            txtDescontoProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtDescontoProduto.addFocusListener(new NotaFiscalViewProduto$10(this));
            txtDescontoProduto.addKeyListener(new NotaFiscalViewProduto$8(this));
        }
        return txtDescontoProduto;
    }
    public UnicoNumberField getTxtTotalProduto() {
        if (txtTotalProduto == null) {
            // Unlike the other number fields, the total field is built as NotaFiscalViewProduto$5,
            // receiving this panel.
            txtTotalProduto = new NotaFiscalViewProduto$5(this, "", ChamadaMenu.IIiiIiiiiIIii(""));
            txtTotalProduto.addFocusListener(new NotaFiscalViewProduto$11(this));
            txtTotalProduto.addKeyListener(new NotaFiscalViewProduto$8(this));
        }
        return txtTotalProduto;
    }
    public UnicoNumberField getTxtSaldoProduto() {
        if (txtSaldoProduto == null) {
            txtSaldoProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            // Display only: setObjeto writes the product balance here, and atualizarObjeto never
            // reads it back into the item.
            txtSaldoProduto.setEnabled(false);
        }
        return txtSaldoProduto;
    }
    public UnicoNumberField getTxtSaldoPrevisto() {
        if (txtSaldoPrevisto == null) {
            txtSaldoPrevisto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            // Same as the product balance: shown from the item, never copied back.
            txtSaldoPrevisto.setEnabled(false);
        }
        return txtSaldoPrevisto;
    }
    public UnicoNumberField getTxtPercentualIPI() {
        if (txtPercentualIPI == null) {
            txtPercentualIPI = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtPercentualIPI.addFocusListener(new NotaFiscalViewProduto$12(this));
            txtPercentualIPI.addKeyListener(new NotaFiscalViewProduto$8(this));
        }
        return txtPercentualIPI;
    }
    public UnicoNumberField getTxtBaseIPIItem() {
        if (txtBaseIPIItem == null) {
            txtBaseIPIItem = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtBaseIPIItem.addFocusListener(new NotaFiscalViewProduto$14(this));
        }
        return txtBaseIPIItem;
    }
    public UnicoNumberField getTxtValorImpostoImportacaoProduto() {
        if (txtValorImpostoImportacaoProduto == null) {
            txtValorImpostoImportacaoProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtValorImpostoImportacaoProduto.addFocusListener(new NotaFiscalViewProduto$17(this));
        }
        return txtValorImpostoImportacaoProduto;
    }
    public UnicoNumberField getTxtDespesasAduaneirasProduto() {
        if (txtDespesasAduaneirasProduto == null) {
            txtDespesasAduaneirasProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtDespesasAduaneirasProduto.addFocusListener(new NotaFiscalViewProduto$18(this));
        }
        return txtDespesasAduaneirasProduto;
    }
    public UnicoNumberField getTxtValorIOFProduto() {
        if (txtValorIOFProduto == null) {
            txtValorIOFProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtValorIOFProduto.addFocusListener(new NotaFiscalViewProduto$19(this));
        }
        return txtValorIOFProduto;
    }
    public UnicoNumberField getTxtBaseICMSItem() {
        if (txtBaseICMSItem == null) {
            txtBaseICMSItem = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtBaseICMSItem.addFocusListener(new NotaFiscalViewProduto$22(this));
        }
        return txtBaseICMSItem;
    }
    public UnicoNumberField getTxtAliquotaFcpInterno() {
        if (txtAliquotaFcpInterno == null) {
            txtAliquotaFcpInterno = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtAliquotaFcpInterno.addFocusListener(new NotaFiscalViewProduto$23(this));
        }
        return txtAliquotaFcpInterno;
    }
    public UnicoNumberField getTxtValorFcpInterno() {
        if (txtValorFcpInterno == null) {
            txtValorFcpInterno = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtValorFcpInterno.addFocusListener(new NotaFiscalViewProduto$24(this));
        }
        return txtValorFcpInterno;
    }
    public UnicoNumberField getTxtAliquotaFcpST() {
        if (txtAliquotaFcpST == null) {
            txtAliquotaFcpST = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtAliquotaFcpST.addFocusListener(new NotaFiscalViewProduto$25(this));
        }
        return txtAliquotaFcpST;
    }
    public UnicoNumberField getTxtValorFcpST() {
        if (txtValorFcpST == null) {
            txtValorFcpST = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtValorFcpST.addFocusListener(new NotaFiscalViewProduto$26(this));
        }
        return txtValorFcpST;
    }
    public UnicoNumberField getTxtPercentualICMSDiferido() {
        if (txtPercentualICMSDiferido == null) {
            txtPercentualICMSDiferido = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtPercentualICMSDiferido.addFocusListener(new NotaFiscalViewProduto$27(this));
        }
        return txtPercentualICMSDiferido;
    }
    public UnicoNumberField getTxtPercentualICMS() {
        if (txtPercentualICMS == null) {
            txtPercentualICMS = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtPercentualICMS.addFocusListener(new NotaFiscalViewProduto$28(this));
        }
        return txtPercentualICMS;
    }
    public UnicoNumberField getEditValorIcmsDesonerado() {
        if (editValorIcmsDesonerado == null) {
            editValorIcmsDesonerado = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            editValorIcmsDesonerado.addFocusListener(new NotaFiscalViewProduto$29(this));
        }
        return editValorIcmsDesonerado;
    }
    public UnicoNumberField getTxtValorIcmsSTItem() {
        if (txtValorIcmsSTItem == null) {
            txtValorIcmsSTItem = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtValorIcmsSTItem.addFocusListener(new NotaFiscalViewProduto$30(this));
        }
        return txtValorIcmsSTItem;
    }
    public UnicoNumberField getTxtValorMVAPauta() {
        if (txtValorMVAPauta == null) {
            txtValorMVAPauta = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtValorMVAPauta.addFocusListener(new NotaFiscalViewProduto$31(this));
        }
        return txtValorMVAPauta;
    }
    public UnicoNumberField getTxtAliquotaIcmsST() {
        if (txtAliquotaIcmsST == null) {
            txtAliquotaIcmsST = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtAliquotaIcmsST.addFocusListener(new NotaFiscalViewProduto$32(this));
        }
        return txtAliquotaIcmsST;
    }
    public UnicoNumberField getTxtValorBaseIcmsSTItem() {
        if (txtValorBaseIcmsSTItem == null) {
            txtValorBaseIcmsSTItem = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtValorBaseIcmsSTItem.addFocusListener(new NotaFiscalViewProduto$34(this));
        }
        return txtValorBaseIcmsSTItem;
    }
    public UnicoNumberField getTxtPercentualReducaoIcmsItem() {
        if (txtPercentualReducaoIcmsItem == null) {
            txtPercentualReducaoIcmsItem = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtPercentualReducaoIcmsItem.addFocusListener(new NotaFiscalViewProduto$35(this));
        }
        return txtPercentualReducaoIcmsItem;
    }
    public UnicoNumberField getEditPercentualRedBaseIcmsEfetivo() {
        if (editPercentualRedBaseIcmsEfetivo == null) {
            editPercentualRedBaseIcmsEfetivo = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            editPercentualRedBaseIcmsEfetivo.addFocusListener(new NotaFiscalViewProduto$36(this));
        }
        return editPercentualRedBaseIcmsEfetivo;
    }
    public UnicoNumberField getEditBaseIcmsEfetivo() {
        if (editBaseIcmsEfetivo == null) {
            editBaseIcmsEfetivo = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            editBaseIcmsEfetivo.addFocusListener(new NotaFiscalViewProduto$37(this));
        }
        return editBaseIcmsEfetivo;
    }
    public UnicoNumberField getEditAliquotaIcmsEfetivo() {
        if (editAliquotaIcmsEfetivo == null) {
            editAliquotaIcmsEfetivo = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            editAliquotaIcmsEfetivo.addFocusListener(new NotaFiscalViewProduto$38(this));
        }
        return editAliquotaIcmsEfetivo;
    }
    public UnicoNumberField getTxtBaseCofinsProduto() {
        if (txtBaseCofinsProduto == null) {
            txtBaseCofinsProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtBaseCofinsProduto.addFocusListener(new NotaFiscalViewProduto$39(this));
        }
        return txtBaseCofinsProduto;
    }
    public UnicoNumberField getTxtAliquotaIcmsDiferencialEntrada() {
        if (txtAliquotaIcmsDiferencialEntrada == null) {
            txtAliquotaIcmsDiferencialEntrada = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtAliquotaIcmsDiferencialEntrada.addFocusListener(new NotaFiscalViewProduto$40(this));
        }
        return txtAliquotaIcmsDiferencialEntrada;
    }
    public UnicoNumberField getTxtBasePisProduto() {
        if (txtBasePisProduto == null) {
            txtBasePisProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtBasePisProduto.addFocusListener(new NotaFiscalViewProduto$42(this));
        }
        return txtBasePisProduto;
    }
    public UnicoNumberField getEditAliquotaCofinsProduto() {
        if (editAliquotaCofinsProduto == null) {
            editAliquotaCofinsProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            editAliquotaCofinsProduto.addFocusListener(new NotaFiscalViewProduto$43(this));
        }
        return editAliquotaCofinsProduto;
    }
    public UnicoNumberField getEditAliquotaPisProduto() {
        if (editAliquotaPisProduto == null) {
            editAliquotaPisProduto = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            editAliquotaPisProduto.addFocusListener(new NotaFiscalViewProduto$44(this));
        }
        return editAliquotaPisProduto;
    }
    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProduto() {
        if (comboUnidadeMedidaProduto == null) {
            comboUnidadeMedidaProduto = new UnicoUnidadeMedidaEmbalagemComboBox();
            comboUnidadeMedidaProduto.addFocusListener(new NotaFiscalViewProduto$2(this));
        }
        return comboUnidadeMedidaProduto;
    }
    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProdutoTributavel() {
        if (comboUnidadeMedidaProdutoTributavel == null) {
            comboUnidadeMedidaProdutoTributavel = new UnicoUnidadeMedidaEmbalagemComboBox();
            comboUnidadeMedidaProdutoTributavel.addFocusListener(new NotaFiscalViewProduto$3(this));
        }
        return comboUnidadeMedidaProdutoTributavel;
    }
    public UnicoTableComboBox getComboNaturezaOperacaoProduto() {
        if (comboNaturezaOperacaoProduto == null) {
            comboNaturezaOperacaoProduto = new UnicoTableComboBox(ChamadaMenu.IIiiIiiiiIIii(""), 18);
            // The CFOP grid is loaded for entries or exits by note type when the combo is first
            // built, so a later change of note type does not reload it.
            comboNaturezaOperacaoProduto.setGridControler(NaturezaOperacaoRN.getInstance().getGridCFOP(
                    Contexto.getInstance().getSessao(),
                    getNotaFiscalView().isNotaEntrada() ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA, null, null));
            // Searching runs over columns 1 and 2, with column 1 as the main search column.
            comboNaturezaOperacaoProduto.setColunaPesquisa(1);
            comboNaturezaOperacaoProduto.setSearchColumnIndices(new int[] {1, 2});
            // The focus listener goes on the editor component inside the combo, because that text
            // editor is what holds keyboard focus while the user types.
            comboNaturezaOperacaoProduto.getEditor().getEditorComponent().addFocusListener(new NotaFiscalViewProduto$4(this));
        }
        return comboNaturezaOperacaoProduto;
    }
    public UnicoComboBoxPautaPreco getComboPautaPrecoItem() {
        if (comboPautaPrecoItem == null) {
            comboPautaPrecoItem = new UnicoComboBoxPautaPreco();
            comboPautaPrecoItem.addFocusListener(new NotaFiscalViewProduto$15(this));
        }
        return comboPautaPrecoItem;
    }
    public UnicoEnumComboBox<TipoDescontoItem> getComboTipoValorDescontoProduto() {
        if (comboTipoValorDescontoProduto == null) {
            comboTipoValorDescontoProduto = new UnicoEnumComboBox<>(TipoDescontoItem.class, ChamadaMenu.IIiiIiiiiIIii(""));
            comboTipoValorDescontoProduto.addFocusListener(new NotaFiscalViewProduto$9(this));
        }
        return comboTipoValorDescontoProduto;
    }
    public UnicoEnumComboBox<CstIPI> getComboCstIpi() {
        if (comboCstIpi == null) {
            comboCstIpi = new UnicoEnumComboBox<>(CstIPI.class, ChamadaMenu.IIiiIiiiiIIii(""));
            comboCstIpi.addFocusListener(new NotaFiscalViewProduto$13(this));
        }
        return comboCstIpi;
    }
    public UnicoEnumComboBox<OrigemProduto> getComboOrigemProduto() {
        if (comboOrigemProduto == null) {
            comboOrigemProduto = new UnicoEnumComboBox<>(OrigemProduto.class, ChamadaMenu.IIiiIiiiiIIii(""));
            comboOrigemProduto.addFocusListener(new NotaFiscalViewProduto$20(this));
        }
        return comboOrigemProduto;
    }
    public UnicoEnumComboBox<CstICMS> getComboSituacaoTributariaProduto() {
        if (comboSituacaoTributariaProduto == null) {
            comboSituacaoTributariaProduto = new UnicoEnumComboBox<>(CstICMS.class, ChamadaMenu.IIiiIiiiiIIii(""));
            comboSituacaoTributariaProduto.addFocusListener(new NotaFiscalViewProduto$21(this));
        }
        return comboSituacaoTributariaProduto;
    }
    public UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeIcmsST() {
        if (comboModalidadeIcmsST == null) {
            comboModalidadeIcmsST = new UnicoEnumComboBox<>(ModalidadeDeterminacaoBcIcmsSt.class, ChamadaMenu.IIiiIiiiiIIii(""));
            comboModalidadeIcmsST.addFocusListener(new NotaFiscalViewProduto$33(this));
        }
        return comboModalidadeIcmsST;
    }
    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsProduto() {
        if (comboCstPisCofinsProduto == null) {
            comboCstPisCofinsProduto = new UnicoEnumComboBox<>(CstPisCofins.class, ChamadaMenu.IIiiIiiiiIIii(""));
            comboCstPisCofinsProduto.addFocusListener(new NotaFiscalViewProduto$45(this));
        }
        return comboCstPisCofinsProduto;
    }
    public UnicoTextField getTxtInformacaoAdicionalProduto() {
        if (txtInformacaoAdicionalProduto == null) {
            getBtnDetalhe(); // the field shows and enables its detail button along with itself
            // Built after the detail button so the button already exists when this field is
            // created.
            txtInformacaoAdicionalProduto = new NotaFiscalViewProduto$16(this, 500, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtInformacaoAdicionalProduto;
    }
    public UnicoButton getBtnDetalhe() {
        if (btnDetalhe == null) {
            // The detail button is also placed on the form, at the end of the last row of fields.
            btnDetalhe = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            // The listener calls the getter only when clicked, so the two getters that reference
            // each other never recurse while being built.
            btnDetalhe.addActionListener(e -> getTxtInformacaoAdicionalProduto().requestFocusInWindow());
        }
        return btnDetalhe;
    }

    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return txtProduto;
    }

    public UnicoNumberField getTxtTotalBrutoProdutos() {
        if (txtTotalBrutoProdutos == null) {
            txtTotalBrutoProdutos = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtTotalBrutoProdutos.setEnabled(false);
        }
        return txtTotalBrutoProdutos;
    }

    public UnicoButton getBtnInserirProduto() {
        if (btnInserirProduto == null) {
            btnInserirProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Inserting only prepares an empty item; the row is created when the save button runs
            // addProduto.
            btnInserirProduto.addActionListener(e -> incluirNovoProduto());
        }
        return btnInserirProduto;
    }

    public UnicoButton getBtnAlterarProduto() {
        if (btnAlterarProduto == null) {
            btnAlterarProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            // Exceptions from the handlers go to the shared error handler, as a Swing action
            // listener cannot throw checked exceptions.
            btnAlterarProduto.addActionListener(e -> {
                try {
                    updateProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAlterarProduto;
    }

    public UnicoButton getBtnExcluirProduto() {
        if (btnExcluirProduto == null) {
            btnExcluirProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluirProduto.addActionListener(e -> {
                try {
                    removeProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnExcluirProduto;
    }

    public UnicoButton getBtnDescontoProduto() {
        if (btnDescontoProduto == null) {
            btnDescontoProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.DESCONTO_ITEM);
            btnDescontoProduto.addActionListener(e -> chamaJanelaDesconto());
        }
        return btnDescontoProduto;
    }

    public UnicoButton getBtnGravaProduto() {
        if (btnGravaProduto == null) {
            // Saving runs addProduto, which either appends the item in edit or replaces the row it
            // was loaded from.
            btnGravaProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnGravaProduto.addActionListener(e -> {
                try {
                    addProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnGravaProduto;
    }

    /** Prepara a aba para um novo item. */
    public void incluirNovoProduto() {
        // A new empty item with index -1 makes the next addProduto append a row.
        itemAtual = new NotaFiscalItem();
        idxProduto = -1;
        // Only the product field and the table selection are cleared here; focus then goes to the
        // product field so typing starts there.
        getTxtProduto().setValor((Long) null);
        getTableProduto().clearSelection();
        UtilDesktop.setFocoNoComponente(getTxtProduto());
    }

    /** Grava o item em edicao na tabela (novo ou alterado). */
    public void addProduto() throws UnicoMensagemUsuarioException {
        // With no item in edit or no product chosen nothing is saved, and focus returns to the
        // product field.
        if (itemAtual == null || getTxtProduto().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getTxtProduto());
            return;
        }
        // Fields are copied into the item first, so the count check and the tax calculation work
        // on what was typed.
        atualizarObjeto();
        // Kit parent rows are left out of the count, service rows are added in, and a new item
        // adds one. Example: 3 product rows with one kit parent, 2 service rows and a new item
        // give 2 + 2 + 1 = 5.
        int total = getTotalItensSemKitPai() + getNotaFiscalView().getPanelServico().getTableServico().getRowCount();
        if (idxProduto == -1) {
            total++;
        }
        // If this check throws, no row is added or replaced and itemAtual stays in edit with its
        // fields intact.
        br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN.getInstance().validarQuantidadeItensNotafiscal(
                getNotaFiscalView().getTipoEmissaoNotaFiscal(), getNotaFiscalView().getPanelCabecalho().getComboSerie().getValorLong(), total);
        // Recomputed in TOTAL_ITEM mode before the row is stored, so the table holds the
        // calculated taxes.
        calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, itemAtual);
        if (idxProduto == -1) {
            // adicionar for a new item, atualizar at the remembered row for an edited one.
            getTableProduto().adicionar(itemAtual);
        } else {
            getTableProduto().atualizar(idxProduto, itemAtual);
        }
        // Edit state is cleared, so the next save needs a new insert or a new alteration first.
        itemAtual = null;
        idxProduto = -1;
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    /** Traz o item selecionado para edicao. */
    public void updateProduto() throws UnicoMensagemUsuarioException {
        // With no row selected nothing is loaded.
        int linha = getTableProduto().getSelectedRow();
        if (linha < 0) {
            return;
        }
        // Remembering the row lets addProduto replace it instead of appending.
        idxProduto = linha;
        // The selected object becomes itemAtual and setObjeto copies it into the form.
        itemAtual = getTableProduto().getObjetoSelecionado();
        setObjeto();
    }

    public void removeProduto() throws UnicoMensagemUsuarioException {
        int linha = getTableProduto().getSelectedRow();
        if (linha < 0) {
            return;
        }
        // Removal goes ahead only when the user answers yes.
        if (MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
            return;
        }
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        if (item != null && item.getIdProduto() != null) {
            // A null quantity counts as zero.
            BigDecimal qtde = item.getQuantidade() == null ? BigDecimal.ZERO : item.getQuantidade();
            // Example: 10 recorded for the product and 4 removed leaves 6. Removing 10 leaves 0,
            // the function returns null and computeIfPresent deletes the entry. A product absent
            // from the map is not changed.
            mapProdutoQuantidade.computeIfPresent(item.getIdProduto(),
                    (id, soma) -> soma.subtract(qtde).signum() > 0 ? soma.subtract(qtde) : null);
        }
        // The item was read from the selection above, before the row goes away.
        getTableProduto().remover(linha);
        // Whatever was in edit is dropped, since row indexes shift after a removal.
        itemAtual = null;
        idxProduto = -1;
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
        // In fiscal-operation mode with no valid fiscal operation in the header, the header
        // recomputes the taxes of the remaining items.
        if (getNotaFiscalView().utilizaOperacaoFiscal() && !getNotaFiscalView().getPanelCabecalho().getComboOperacaoFiscal().isValido()) {
            getNotaFiscalView().getPanelCabecalho().atualizarTributacoesOperacaoFiscal();
        }
    }

    public void chamaJanelaDesconto() {
        // Needs a selected row.
        if (getTableProduto().getSelectedRow() < 0) {
            return;
        }
        try {
            // The discount window gets the header recipient, which is null when none is chosen.
            JanelaDesconto jnDesconto = new JanelaDesconto(getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade());
            jnDesconto.setItem(getTableProduto().getObjetoSelecionado());
            jnDesconto.setVisible(true);
            // Nothing changes when the window is not confirmed.
            if (jnDesconto.isOk()) {
                // The row is read after the window closes; the returned item is recalculated,
                // written back there, and the note is re-totalled.
                int linha = getTableProduto().getSelectedRow();
                NotaFiscalItem item = (NotaFiscalItem) jnDesconto.getItem();
                calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
                getTableProduto().atualizar(linha, item);
                getNotaFiscalView().getPanelSubTotal().totalizaValores();
            }
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /** Mostra a quantidade e o preco do item selecionado convertidos pela embalagem. */
    public void verificarInformacoesEmbalagem() {
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        // Items whose packaging value is null or zero open no window.
        if (item == null || Util.bigDecimalNullOrZero(item.getEmbalagem())) {
            return;
        }
        new JanelaInformacoesEmbalagem(item).setVisible(true);
    }

    /** Composicao do preco do item selecionado: refaz o calculo dos impostos e do total. */
    public void chamaJanelaComporPreco() throws UnicoMensagemUsuarioException {
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        if (item == null) {
            return;
        }
        // Recomputed in TOTAL_ITEM mode and written back to the selected row, then the note is
        // re-totalled.
        calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
        getTableProduto().atualizar(getTableProduto().getSelectedRow(), item);
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    /** Estoque em poder de terceiros: mostra o local de estoque do item selecionado. */
    public void chamaJanelaEstoqueTerceiros() {
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        if (item == null) {
            return;
        }
        // Only moves focus to the stock location combo of the complementary information panel; the
        // item itself is not changed.
        getNotaFiscalView().getPanelInformacoesComplementares().getComboLocalEstoque().requestFocusInWindow();
    }

    /** Itens vindos do coletor de dados entram como itens da nota. */
    public void importarDoColetorDeDados() throws UnicoMensagemUsuarioException {
        JanelaImportaDadosColetor<NotaFiscalItem> janela = new JanelaImportaDadosColetor<>(NotaFiscalItem.class);
        janela.setVisible(true);
        List<NotaFiscalItem> itens = janela.getListaNotaFiscalItens();
        // A null or empty list from the window changes nothing.
        if (Util.listNullOrEmpty(itens)) {
            return;
        }
        for (NotaFiscalItem item : itens) {
            // Each imported item is calculated before it is appended. If a calculation throws,
            // items appended before it stay in the table and the note is not re-totalled.
            calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
            getTableProduto().adicionar(item);
            if (item.getIdProduto() != null) {
                BigDecimal qtde = item.getQuantidade() == null ? BigDecimal.ZERO : item.getQuantidade();
                // merge adds to an existing quantity: two imported items of one product with 3 and
                // 5 leave 8 in the map.
                mapProdutoQuantidade.merge(item.getIdProduto(), qtde, BigDecimal::add);
            }
        }
        // The note is totalized once, after the whole import.
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    public int getTotalItensSemKitPai() {
        int total = 0;
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            // Compared as an int against the id of KIT_PAI; example: three rows, one of them a kit
            // parent, count as 2.
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
                total++;
            }
        }
        return total;
    }

    /** Sigla da UF usada para a tributacao, a partir do id do estado. */
    public Object resolverCodigoEstadoFiscal(Long idEstado) {
        // A null or zero id gives null, as does an id the system cache does not know; otherwise
        // the result is the code of the cached state.
        if (Util.longNullOuZero(idEstado)) {
            return null;
        }
        Estado estado = CacheSistema.getInstance().getEstado(idEstado);
        return estado == null ? null : estado.getCodigo();
    }

    public void calcularImpostosItens() throws UnicoMensagemUsuarioException {
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            // Every product row is calculated in CST_IPI mode, then the note is totalized once at
            // the end rather than per row.
            calcularImpostos(TipoCalculoImposto.CST_IPI, item);
        }
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    public void calcularTotalItens() throws UnicoMensagemUsuarioException {
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            // Same loop in TOTAL_ITEM mode, also totalizing once at the end.
            calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
        }
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    public void calcularBaseValorIpiPisCofinsItens() throws UnicoMensagemUsuarioException {
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            // CST_PIS mode over every row. Unlike the two loops above it does not totalize, so a
            // caller that needs fresh totals calls totalizaValores itself.
            calcularImpostos(TipoCalculoImposto.CST_PIS, item);
        }
    }

    public void calcularImpostos(TipoCalculoImposto tipoCalculo, NotaFiscalItem item) throws UnicoMensagemUsuarioException {
        // Each call reads the current header state, so a change of recipient, date or state takes
        // effect on the next calculation; the recipient may be null.
        Entidade entidade = getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade();
        TipoNotaFiscal documento = getNotaFiscalView().getTipoDocumento();
        LocalDate dataEmissao = getNotaFiscalView().getPanelCabecalho().getDataEmissao();
        TipoEmissaoNotaFiscal tipoEmissao = getNotaFiscalView().getTipoEmissaoNotaFiscal();
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        // The header state id is turned into its code, and a null code reaches the calculation as
        // an empty string.
        Object uf = resolverCodigoEstadoFiscal(getNotaFiscalView().getPanelCabecalho().getComboEstado().getValorLong());
        // A fresh CalculoImposto is used per call, and callers read the results back from the same
        // item object.
        new CalculoImposto().calcularImpostos(item, entidade, tipoCalculo, documento, dataEmissao,
                uf == null ? "" : (String) uf, tipoEmissao, parametros, Contexto.getInstance().getFilial(),
                getNotaFiscalView().getOrigemNotaImportada());
    }

    public void atualizarStatusComponentesItens() {
        boolean editavel = !getNotaFiscalView().isTransacaoNaoEditavel();
        // Insert, alter and delete show only when the view does not mark the transaction as not
        // editable.
        getBtnInserirProduto().setVisible(editavel);
        getBtnAlterarProduto().setVisible(editavel);
        getBtnExcluirProduto().setVisible(editavel);
        // The save button shows only while an item is in edit on an editable note.
        getBtnGravaProduto().setVisible(editavel && itemAtual != null);
    }

    /** Recalcula o item em edicao pelo total (quantidade, preco e desconto digitados). */
    public void calcularImpostos() throws UnicoMensagemUsuarioException {
        calcularImpostos(TipoCalculoImposto.TOTAL_ITEM);
    }

    /** Leva os campos ao item em edicao, recalcula a partir do imposto alterado e mostra o resultado. */
    public void calcularImpostos(TipoCalculoImposto tipoCalculo) throws UnicoMensagemUsuarioException {
        if (itemAtual == null) {
            return;
        }
        // Order matters: the fields go into the item so the calculation sees typed values, then
        // the recalculated item goes back into the fields.
        atualizarObjeto();
        calcularImpostos(tipoCalculo, itemAtual);
        setObjeto();
    }

    /** Copia o item em edicao para os campos. */
    private void setObjeto() {
        if (itemAtual == null) {
            return;
        }
        getTxtProduto().setValor(itemAtual.getIdProduto());
        getComboUnidadeMedidaProduto().setIdProduto(itemAtual.getIdProduto(), itemAtual.getIdUnidadeMedida());
        getComboUnidadeMedidaProdutoTributavel().setIdProduto(itemAtual.getIdProduto(), itemAtual.getIdUnidadeMedidaTributavel());
        // Decimal places come from the item's unit of measure and are set before the quantity, so
        // it shows with that scale.
        getTxtQtdeProduto().setCasasDecimais(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(itemAtual.getIdUnidadeMedida()));
        getTxtQtdeProduto().setValor(itemAtual.getQuantidade());
        getTxtPrecoUnitProduto().setValor(itemAtual.getPrecoUnitario());
        TipoDescontoItem tipoDesconto = EnumUtils.getPorId(TipoDescontoItem.class, itemAtual.getTipoValorDesconto());
        getComboTipoValorDescontoProduto().setSelectedItem(tipoDesconto);
        // The discount field holds the money value for VALOR and the percentage for any other
        // type, including none.
        getTxtDescontoProduto().setValor(TipoDescontoItem.VALOR.equals(tipoDesconto) ? itemAtual.getDesconto() : itemAtual.getPercentualDesconto());
        getTxtTotalProduto().setValor(itemAtual.getTotal());
        getTxtSaldoProduto().setValor(itemAtual.getSaldoProduto());
        getTxtSaldoPrevisto().setValor(itemAtual.getSaldoProdutoPrevisto());
        // The item price list is shown only when the view enables price lists per item.
        if (getNotaFiscalView().isHabilitadoPautaPrecoItem()) {
            getComboPautaPrecoItem().setValor(itemAtual.getPautaPrecoLong());
        }
        // The item's CFOP id selects the entry in the nature of operation combo.
        getComboNaturezaOperacaoProduto().setValor(itemAtual.getIdCfop());
        getComboOrigemProduto().setSelectedItem(EnumUtils.getPorId(OrigemProduto.class, itemAtual.getOrigem()));
        getComboSituacaoTributariaProduto().setSelectedItem(EnumUtils.getPorId(CstICMS.class, itemAtual.getSituacaotributaria()));
        getTxtBaseICMSItem().setValor(itemAtual.getBaseIcms());
        getTxtPercentualReducaoIcmsItem().setValor(itemAtual.getPercentualReducaoIcms());
        getTxtPercentualICMS().setValor(itemAtual.getPercentualIcms());
        getTxtPercentualICMSDiferido().setValor(itemAtual.getPercentualIcmsDiferido());
        getEditValorIcmsDesonerado().setValor(itemAtual.getValorIcmsDesoneradoSemDesconto());
        getTxtAliquotaFcpInterno().setValor(itemAtual.getPercIcmsFundoPobrezaInterno());
        getTxtValorFcpInterno().setValor(itemAtual.getIcmsFundoPobrezaInterno());
        getComboModalidadeIcmsST().setSelectedItem(itemAtual.getModalidadeIcmsSt());
        getTxtValorMVAPauta().setValor(itemAtual.getMargemValorAdicionado());
        getTxtValorBaseIcmsSTItem().setValor(itemAtual.getBaseIcmsSubstituicao());
        getTxtAliquotaIcmsST().setValor(itemAtual.getPercentualIcmsSubstituicao());
        getTxtValorIcmsSTItem().setValor(itemAtual.getIcmsSubstituicao());
        getTxtAliquotaFcpST().setValor(itemAtual.getPercentualIcmsFundoPobrezaST());
        getTxtValorFcpST().setValor(itemAtual.getIcmsFundoPobrezaST());
        getEditPercentualRedBaseIcmsEfetivo().setValor(itemAtual.getPercentualRedBaseIcmsEfetivo());
        getEditBaseIcmsEfetivo().setValor(itemAtual.getBaseIcmsEfetivo());
        getEditAliquotaIcmsEfetivo().setValor(itemAtual.getAliquotaIcmsEfetivo());
        getTxtAliquotaIcmsDiferencialEntrada().setValor(itemAtual.getAliquotaIcmsDiferencialEntrada());
        getComboCstIpi().setSelectedItem(itemAtual.getSituacaoTributariaIPI());
        getTxtBaseIPIItem().setValor(itemAtual.getBaseIpi());
        getTxtPercentualIPI().setValor(itemAtual.getPercentualIpi());
        getComboCstPisCofinsProduto().setSelectedItem(EnumUtils.getPorId(CstPisCofins.class, itemAtual.getCstPis()));
        getTxtBasePisProduto().setValor(itemAtual.getBasePis());
        getEditAliquotaPisProduto().setValor(itemAtual.getAliquotaPis());
        getTxtBaseCofinsProduto().setValor(itemAtual.getBaseCofins());
        getEditAliquotaCofinsProduto().setValor(itemAtual.getAliquotaCofins());
        getTxtValorImpostoImportacaoProduto().setValor(itemAtual.getImpostoImportacao());
        getTxtDespesasAduaneirasProduto().setValor(itemAtual.getDespesasAduaneiras());
        getTxtValorIOFProduto().setValor(itemAtual.getIof());
        getTxtInformacaoAdicionalProduto().setValor(itemAtual.getInformacaoAdicional());
    }

    /** Copia os campos para o item em edicao. */
    private void atualizarObjeto() {
        if (itemAtual == null) {
            return;
        }
        // The item keeps its product id when no product is chosen.
        if (getTxtProduto().getValor() != null) {
            itemAtual.setIdProduto(getTxtProduto().getValor().getId());
        }
        itemAtual.setQuantidade(getTxtQtdeProduto().getValor());
        itemAtual.setPrecoUnitario(getTxtPrecoUnitProduto().getValor());
        TipoDescontoItem tipoDesconto = getComboTipoValorDescontoProduto().getValor();
        // Gross value is price times quantity, or zero when the price is null or zero or the
        // quantity is null. Example: price 10 and quantity 3 give 30.
        BigDecimal bruto = Util.bigDecimalNullOrZero(itemAtual.getPrecoUnitario()) || itemAtual.getQuantidade() == null
                ? BigDecimal.ZERO : itemAtual.getPrecoUnitario().multiply(itemAtual.getQuantidade());
        // VALOR stores the typed amount and leaves the percentage untouched. Any other choice,
        // including none, is stored as PERCENTUAL with the typed percentage, and the discount
        // value is derived from the gross value through Util.valorDesconto with 2 as its last
        // argument.
        if (TipoDescontoItem.VALOR.equals(tipoDesconto)) {
            itemAtual.setTipoValorDesconto(TipoDescontoItem.VALOR.getId());
            itemAtual.setDesconto(getTxtDescontoProduto().getValor());
        } else {
            itemAtual.setTipoValorDesconto(TipoDescontoItem.PERCENTUAL.getId());
            itemAtual.setPercentualDesconto(getTxtDescontoProduto().getValor());
            itemAtual.setDesconto(Util.valorDesconto(bruto, getTxtDescontoProduto().getValor(), 2));
        }
        // The total is taken from its field as typed, not recomputed here.
        itemAtual.setTotal(getTxtTotalProduto().getValor());
        // Without price lists per item, or with no list chosen, the item keeps its price list.
        if (getNotaFiscalView().isHabilitadoPautaPrecoItem() && getComboPautaPrecoItem().getValor() != null) {
            itemAtual.setPautaPreco(getComboPautaPrecoItem().getValor());
        }
        atualizaNaturezaOperacaoDoCombo();
        // Combos left empty keep the item's origin and ICMS situation as they were, while the
        // numeric fields below overwrite the item even with null.
        if (getComboOrigemProduto().getValor() != null) {
            itemAtual.setOrigem(getComboOrigemProduto().getValor().getId());
        }
        if (getComboSituacaoTributariaProduto().getValor() != null) {
            itemAtual.setSituacaotributaria(getComboSituacaoTributariaProduto().getValor().getId());
        }
        itemAtual.setBaseIcms(getTxtBaseICMSItem().getValor());
        itemAtual.setPercentualReducaoIcms(getTxtPercentualReducaoIcmsItem().getValor());
        itemAtual.setPercentualIcms(getTxtPercentualICMS().getValor());
        itemAtual.setPercentualIcmsDiferido(getTxtPercentualICMSDiferido().getValor());
        itemAtual.setValorIcmsDesoneradoSemDesconto(getEditValorIcmsDesonerado().getValor());
        itemAtual.setPercIcmsFundoPobrezaInterno(getTxtAliquotaFcpInterno().getValor());
        itemAtual.setIcmsFundoPobrezaInterno(getTxtValorFcpInterno().getValor());
        itemAtual.setModalidadeIcmsSt(getComboModalidadeIcmsST().getValor());
        itemAtual.setMargemValorAdicionado(getTxtValorMVAPauta().getValor());
        itemAtual.setBaseIcmsSubstituicao(getTxtValorBaseIcmsSTItem().getValor());
        itemAtual.setPercentualIcmsSubstituicao(getTxtAliquotaIcmsST().getValor());
        itemAtual.setIcmsSubstituicao(getTxtValorIcmsSTItem().getValor());
        itemAtual.setPercentualIcmsFundoPobrezaST(getTxtAliquotaFcpST().getValor());
        itemAtual.setIcmsFundoPobrezaST(getTxtValorFcpST().getValor());
        itemAtual.setPercentualRedBaseIcmsEfetivo(getEditPercentualRedBaseIcmsEfetivo().getValor());
        itemAtual.setBaseIcmsEfetivo(getEditBaseIcmsEfetivo().getValor());
        itemAtual.setAliquotaIcmsEfetivo(getEditAliquotaIcmsEfetivo().getValor());
        itemAtual.setAliquotaIcmsDiferencialEntrada(getTxtAliquotaIcmsDiferencialEntrada().getValor());
        itemAtual.setSituacaoTributariaIPI(getComboCstIpi().getValor());
        itemAtual.setBaseIpi(getTxtBaseIPIItem().getValor());
        itemAtual.setPercentualIpi(getTxtPercentualIPI().getValor());
        // The single PIS/COFINS combo gives the same CST id to both taxes.
        if (getComboCstPisCofinsProduto().getValor() != null) {
            itemAtual.setCstPis(getComboCstPisCofinsProduto().getValor().getId());
            itemAtual.setCstCofins(getComboCstPisCofinsProduto().getValor().getId());
        }
        itemAtual.setBasePis(getTxtBasePisProduto().getValor());
        itemAtual.setAliquotaPis(getEditAliquotaPisProduto().getValor());
        itemAtual.setBaseCofins(getTxtBaseCofinsProduto().getValor());
        itemAtual.setAliquotaCofins(getEditAliquotaCofinsProduto().getValor());
        itemAtual.setImpostoImportacao(getTxtValorImpostoImportacaoProduto().getValor());
        itemAtual.setDespesasAduaneiras(getTxtDespesasAduaneirasProduto().getValor());
        itemAtual.setIof(getTxtValorIOFProduto().getValor());
        // Additional information is read as text.
        itemAtual.setInformacaoAdicional(getTxtInformacaoAdicionalProduto().getValorString());
    }

    private void atualizaNaturezaOperacaoDoCombo() {
        // The nature is fetched from the system cache by the combo id; an unknown id leaves the
        // item's CFOP data unchanged.
        NaturezaOperacao natOp = CacheSistema.getInstance().getNaturezaOperacao(getComboNaturezaOperacaoProduto().getValorLong());
        if (natOp != null) {
            // Id, object and code are set together so the three stay consistent.
            itemAtual.setIdCfop(natOp.getId());
            itemAtual.setNaturezaOperacao(natOp);
            itemAtual.setCfop(natOp.getCodigo());
        }
    }

    /** A natureza de operacao escolhida no combo passa ao item em edicao. */
    public void atualizarNaturezaOperacaoItem(FocusEvent evento) {
        // The event is not used; the update happens only with an item in edit.
        if (itemAtual != null) {
            atualizaNaturezaOperacaoDoCombo();
        }
    }

    /** O preco liquido do item nao pode ficar abaixo do preco minimo de venda do produto. */
    public void verificaPrecoMinimoItem() throws UnicoMensagemUsuarioException {
        // No check without an item, on an incoming note, or when the item has no minimum price.
        if (itemAtual == null || getNotaFiscalView().isNotaEntrada() || Util.bigDecimalNullOrZero(itemAtual.getPrecoMinimoVenda())) {
            return;
        }
        BigDecimal preco = getTxtPrecoUnitProduto().getValor();
        BigDecimal quantidade = getTxtQtdeProduto().getValor();
        BigDecimal precoLiquido = preco;
        // Net unit price is the total divided by the quantity, to 4 places rounded half up; with
        // quantity or total null or zero the typed unit price is used. Example: total 95 and
        // quantity 10 give 9.5000, below a minimum of 9.60, so the user gets a message.
        if (!Util.bigDecimalNullOrZero(quantidade) && !Util.bigDecimalNullOrZero(getTxtTotalProduto().getValor())) {
            precoLiquido = getTxtTotalProduto().getValor().divide(quantidade, 4, java.math.RoundingMode.HALF_UP);
        }
        // A null price with no usable total skips the check.
        if (precoLiquido != null && precoLiquido.compareTo(itemAtual.getPrecoMinimoVenda()) < 0) {
            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
    }

    /** A unidade de medida (embalagem) escolhida passa ao item e a quantidade tributavel e refeita. */
    public void atualizaDadosEmbalagemProduto() {
        if (itemAtual == null) {
            return;
        }
        // The packaging unit goes into the item only when one is chosen.
        Long idUnidade = getComboUnidadeMedidaProduto().getIdUnidadeMedida();
        if (idUnidade != null) {
            itemAtual.setIdUnidadeMedida(idUnidade);
        }
        if (getNotaFiscalView().isHabilitadoPautaPrecoItem() && getComboPautaPrecoItem().getValor() != null) {
            itemAtual.setPautaPreco(getComboPautaPrecoItem().getValor());
        }
        // The taxable unit and quantity are then refreshed for the new unit.
        executaTrocaDeUnidadeMedida();
    }

    /** A unidade tributavel escolhida passa ao item e a quantidade tributavel e convertida. */
    public void executaTrocaDeUnidadeMedida() {
        if (itemAtual == null) {
            return;
        }
        Long idUnidadeTributavel = getComboUnidadeMedidaProdutoTributavel().getIdUnidadeMedida();
        if (idUnidadeTributavel != null) {
            // The taxable unit goes into the item only when chosen; otherwise the item keeps its
            // previous one.
            itemAtual.setIdUnidadeMedidaTributavel(idUnidadeTributavel);
        }
        // Taxable quantity comes from the shared item rule, given the typed quantity and the
        // item's taxable and sales packaging ids.
        itemAtual.setQuantidadeTributavel(NotaFiscalItemCommonRN.getInstance().calcularQuantidadeTributavel(
                getTxtQtdeProduto().getValor(), itemAtual.getIdEmbalagemTributavel(), itemAtual.getIdEmbalagem()));
    }

    /** Total do item a partir de quantidade, preco e desconto digitados. */
    public void calculaPrecoProduto(KeyEvent evento) {
        // The key event is not used; the total is left unchanged while quantity or price is empty.
        BigDecimal quantidade = getTxtQtdeProduto().getValor();
        BigDecimal preco = getTxtPrecoUnitProduto().getValor();
        if (quantidade == null || preco == null) {
            return;
        }
        // Example: quantity 4 and price 2.50 give a gross value of 10.00. A null discount counts
        // as zero.
        BigDecimal bruto = preco.multiply(quantidade);
        BigDecimal desconto = getTxtDescontoProduto().getValor() == null ? BigDecimal.ZERO : getTxtDescontoProduto().getValor();
        if (TipoDescontoItem.VALOR.equals(getComboTipoValorDescontoProduto().getValor())) {
            // For VALOR the amount is subtracted directly: a discount of 1.50 on 10.00 leaves
            // 8.50.
            getTxtTotalProduto().setValor(bruto.subtract(desconto));
        } else {
            // Any other discount type, including none, goes through Util.valorComDesconto with 2
            // as its last argument.
            getTxtTotalProduto().setValor(Util.valorComDesconto(bruto, desconto, 2));
        }
    }

    /** Com a gestao de custo e preco ativa o preco dos itens de entrada nao e marcado pela situacao do preco. */
    public boolean isGestaoCustoPreco() {
        // True when the GESTAO_CUSTO_PRECO feature is active in the license feature manager.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
    }
}
