/*
 * Edits the price formation of one product in a Swing panel. It loads a FormacaoPreco record
 * through FormacaoPrecoRN for a product and branch, then shows the cost build-up and the
 * sale-price build-up in two forms and recalculates each time calcularValores is called. Data
 * moves from fields to record to rule class and back: calcularValores copies typed inputs into the
 * record, asks FormacaoPrecoRN for cost, price and adjusted margin, and atribuiValoresParaCampos
 * writes every result back into the widgets. All methods share the mutable formacaoPreco, while
 * formacaoPrecoOriginal keeps the snapshot taken at construction. Widgets are created lazily by
 * their getters, so a constructor must assign formacaoPreco before iniciaCarregaComponentes builds
 * the layout, applies decimals, loads values and runs the first calculation; branch properties,
 * active features, the branch tax regime and the origemChamada codes 2, 9 and 24 decide which rows
 * exist, show and accept typing.
 */
package br.telnerio.desktop.modulo.preco.ww;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import javax.swing.SwingUtilities;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.util.Map;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import java.time.LocalDate;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.Filial;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.math.RoundingMode;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.desktop.UnicoSeparador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.modulo.preco.regranegocio.PrecificacaoRN;
import br.telnerio.desktop.util.UtilDesktop;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import javax.swing.BorderFactory;

/**
 * Every widget field below stays null until its getter runs, and the getter applies that widget's
 * fixed settings at that moment. Because verificaFamiliaProduto and verificaDesabilitaCampos call
 * getters from the constructors, some widgets already exist and carry settings before
 * initComponents places them in the forms.
 */
public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {
    
    /**
     * Branch requested by the caller; it may be null, in which case the combo and the lookups fall
     * back to the current context branch. isBuscarImpostosCadastroProduto reads this value and not
     * the combo selection, so it stays fixed for the life of the panel.
     */
    private final Long idFilial;
    private final Long idProduto;
    /**
     * Code of the screen that opened the panel. The class tests the values 2, 9 and 24 in many
     * places; any other value follows the default paths.
     */
    final int origemChamada;
    /**
     * Invoice whose item is being priced; it stays null unless setIdNotaFiscal is called, and
     * preencherCustoAnteriorNotaAtual does nothing while it is null.
     */
    private Long idNotaFiscal;
    
    /**
     * Set by verificaFamiliaProduto when the product's family is found; getFormProduto reads it to
     * decide whether the family field gets a row, so it must be set before the layout is built.
     */
    private boolean temFamilia = false;

    
    /**
     * Last value the cost field held while last purchase price was selected. The combo listener
     * restores it when the user switches back; zero means nothing was remembered, and the record's
     * last purchase price is used instead.
     */
    private BigDecimal ultimoValorCampoUltimaCompra = BigDecimal.ZERO;
    /**
     * Counterpart of the field above for the average-cost choice; zero again means the record's
     * average cost is used on the next switch.
     */
    private BigDecimal ultimoValorCampoCustoMedio = BigDecimal.ZERO;
    
    /**
     * Copied into every typed field by configurarCampoDigitavel at the moment that field is
     * created; a field created before iniciaCarregaComponentes assigns this flag receives its
     * default false.
     */
    private boolean validarComponentesAoGravar;
    
    /**
     * Negation of branch property 816 as read by isManterPrecoCalcularMargem. When true,
     * calcularValores replaces the adjusted price with the calculated one; when false, the typed
     * adjusted price is kept and the margin is derived from it.
     */
    boolean atualizaPrecoVenda;
    /**
     * Working record shared by all methods. buscaValoresPorFilial replaces it with the record of
     * another branch unless naoGravarNoBanco is set, so code must not hold on to an older
     * reference across a branch change.
     */
    FormacaoPreco formacaoPreco;
    /**
     * Snapshot fixed at construction: a duplicate of the loaded record, or, in the copy
     * constructor, the caller's own instance. getComboFilial's queued setup runs its branch logic
     * only while this is null.
     */
    private final FormacaoPreco formacaoPrecoOriginal;
    /**
     * Single listener instance shared by all typed fields; see getKeyListenerCalculaValores.
     */
    private KeyListener keyListenerCalculaValores; 

    
    /**
     * Added to the price form only when the product has a sale or buy-and-sale packaging; toggling
     * it reruns recalcularPrecosEmbalagens.
     */
    private UnicoCheckBox chkRecalcularPrecoEmbalagem;
    
    /**
     * Link-style label in the cost form; a mouse click opens the rebaixa window through
     * informarRebaixa.
     */
    private UnicoLabel labelLinkInformarRebaixa;
    
    private UnicoLabel labelDespesasVariaveisVendaInformativo;
    
    /**
     * Value fields for computed results are created disabled with two decimals and a zero value;
     * percentage and input fields go through configurarCampoDigitavel and accept typing unless a
     * rule disables them later.
     */
    private UnicoNumberField txtValorComissao;
    private UnicoNumberField txtValorCustoCompra;
    private UnicoNumberField txtValorCustoAquisicao;
    private UnicoNumberField txtValorPontoEquilibrio;
    private UnicoNumberField txtValorCMV;
    private UnicoNumberField txtValorCustoIndireto;
    private UnicoNumberField txtValorDesconto;
    private UnicoNumberField txtValorRebaixa;
    private UnicoNumberField txtValorICMSEntrada;
    private UnicoNumberField txtValorIcmsSaida;
    private UnicoNumberField txtValorIPI;
    private UnicoNumberField txtBaseIPI;
    private UnicoNumberField txtValorDespesasVariaveisVenda;
    private UnicoNumberField txtValorLucroCalculado;
    private UnicoNumberField txtValorLucroAjustado;
    private UnicoNumberField txtValorMarkupCalculado;
    private UnicoNumberField txtValorMarkupAjustado;
    /**
     * Entry-side tax and adjustment values; configuraComponentesTipoCalculoCusto zeroes and locks
     * the typed ones whenever average cost is selected.
     */
    private UnicoNumberField txtValorOutrosImpostosCusto;
    private UnicoNumberField txtValorLancamentoSpedCusto;
    private UnicoNumberField txtValorLancamentoSpedCustoDebito;
    private UnicoNumberField txtValorDiferencialIcmsAliquotaEntradaCusto;
    private UnicoNumberField txtPercentualDiferencialIcmsAliquotaEntradaCusto;
    private UnicoNumberField txtValorOutrosImpostosPreco;
    /**
     * Percentages typed for the output side; calcularValores copies them into the record in margin
     * mode before the price is computed.
     */
    private UnicoNumberField txtPercentualComissao;
    private UnicoNumberField txtPercentualCustoIndireto;
    private UnicoNumberField txtPercentualICMSEntrada;
    private UnicoNumberField txtPercentualICMSSaida;
    private UnicoNumberField txtPercentualIPI;
    private UnicoNumberField txtPercentualDespesasVariaveisVenda;
    private UnicoNumberField txtPercentualLucroAtual;
    private UnicoNumberField txtPercentualLucroCalculado;
    private UnicoNumberField txtPercentualLucroAjustado;
    private UnicoNumberField txtPercentualMarkupCalculado;
    private UnicoNumberField txtPercentualMarkupAjustado;
    private UnicoNumberField txtPercentualOutrosImpostosCusto;
    private UnicoNumberField txtPercentualOutrosImpostosPreco;
    
    /**
     * Adjusted sale price that the user may type. calcularValores reads it when atualizaPrecoVenda
     * is false, and carregaValoresPrecoMinimoVenda derives the minimum price and its margin from
     * it.
     */
    private UnicoNumberField txtPrecoVendaAjustado;
    
    /**
     * Current selling price: read from the branch price record when prices are per branch,
     * otherwise from the product.
     */
    private UnicoNumberField txtPrecoVendaAtual;
    
    /**
     * Backing field of getTxtPrecoVendaCalculado; preencherInformacoesLucro fills it.
     */
    private UnicoNumberField txtPrecoVenda;
    
    /**
     * Promotional price from getProdutoPreco; it is read-only and left out of save validation.
     */
    private UnicoNumberField txtPrecoPromocao;
    
    /**
     * Bounds for margin or markup. preencherInformacoesLucro fills the two percentages and derives
     * the two prices from them through PrecificacaoRN, and atualizaAviso compares the calculated
     * margin against the percentages.
     */
    private UnicoNumberField txtPercentualMinimo;
    private UnicoNumberField txtPercentualMaximo;
    private UnicoNumberField txtPrecoMinimo;
    private UnicoNumberField txtPrecoMaximo;
    
    
    /**
     * Entry ICMS reduction and deferral percentages; they are locked and zeroed for
     * SIMPLESNACIONAL branches.
     */
    private UnicoNumberField txtPercentualReducaoICMSEntrada;
    private UnicoNumberField txtPercentualDiferimentoICMSEntrada;

    /**
     * Display of the record's average cost in the information section, independent of the combo
     * choice.
     */
    private UnicoNumberField txtValorCustoMedio; 
    
    private UnicoNumberField txtValorFreteOutrasDespesas;
    private UnicoNumberField txtPercentualFreteOutrasDespesas;
    private UnicoNumberField txtPercentualICMST;
    private UnicoNumberField txtValorICMST;
    private UnicoNumberField txtPercentualFcpST;
    private UnicoNumberField txtValorFcpST;
    /**
     * Single cost input. It shows the last purchase price or the average cost depending on the
     * combo, and calcularValores writes it back into the record field that matches the record's
     * cost type.
     */
    private UnicoNumberField txtValorUltimaCompra;
    private UnicoNumberField txtCustoAtualProduto;
    /**
     * Reference cost in the information section, filled from the record or from a later invoice
     * entry, and left out of save validation.
     */
    private UnicoNumberField txtCustoUltimaCompraAux;
    private UnicoNumberField txtValorOutrosValoresCusto;
    private UnicoNumberField txtPercentualOutrosValoresCusto;
    /**
     * Additional-cost pair; both are created locked and exist in the form only when the
     * CUSTOS_ADICIONAIS feature is active.
     */
    private UnicoNumberField txtPercentualCustoAdicional;
    private UnicoNumberField txtValorCustoAdicional;
    /**
     * Minimum sale price and its percentage; the key listeners on these two keep them from both
     * holding positive values after typing.
     */
    private UnicoNumberField txtPercentualPrecoMinimoVenda;
    private UnicoNumberField txtPrecoMinimoVenda;

    /**
     * Freight document, vendor and freight ICMS/PIS/COFINS values; read-only and loaded from the
     * record for last purchase price.
     */
    private UnicoNumberField txtValorFreteConhecimento;
    private UnicoNumberField txtValorVendor;
    private UnicoNumberField txtValorICMSPisCofinsConhecimento;
    private UnicoNumberField txtBasePisCofinsEntrada;
    private UnicoNumberField txtPercentualPisCofinsEntrada;
    private UnicoNumberField txtValorPisCofinsEntrada;
    private UnicoNumberField txtPercentualPisCofinsSaida;
    private UnicoNumberField txtValorPisCofinsSaida;
    private UnicoNumberField txtBaseAbatimentoIcmsSobrePisCofinsSaida;

    /**
     * Panels and forms are built once by their getters and reused; the form getters choose their
     * rows at that first call, so later property changes do not add or remove rows.
     */
    private UnicoFormPanel<?> panelCentro;
    private UnicoFormPanel<?> panelSuperior;
    private UnicoFormPanel<?> panelCalculoCusto;
    private UnicoFormPanel<?> panelCalculoPreco;
    private UnicoForm formProduto;
    private UnicoForm formInformacoes;
    private UnicoForm formCalculoPreco;
    private UnicoForm formCalculoCusto;
    
    /**
     * lbOrigemPreco has its text replaced by queued tasks in atribuiValoresParaCampos and
     * preencherCustoAnteriorNotaAtual.
     */
    private UnicoLabel lbOrigemPreco;
    private UnicoLabel lbCustoUltimaCompra;
    private UnicoLabel lbDataUltimaComposicao;
    private UnicoTextField txtOrigemPreco;
    private UnicoTextField txtNome;
    private UnicoTextField txtFamilia;

    
    /**
     * Margin and value at the minimum sale price; both are display fields filled by
     * carregaValoresPrecoMinimoVenda.
     */
    private UnicoNumberField txtPercentualLucroPrecoMinimo;
    private UnicoNumberField txtValorLucroPrecoMinimo;
    private ButtonGroup buttonGroupTipoPreco;
    /**
     * Invoice item quantity, conversion factor and total quantity; read-only with six decimals and
     * placed in the product header only for origin 2.
     */
    private UnicoNumberField txtQuantidadeItemNota;
    private UnicoNumberField txtFatorConversaoItemNota;
    private UnicoNumberField txtQuantidadeTotalItemNota;
    /**
     * Colored strip with a centered bold text that atualizaAviso uses to compare the calculated
     * margin with the bounds and with the current margin.
     */
    private UnicoPanel panelLegendaAviso;
    private JLabel labelLegendaAviso;
    /**
     * Set while getFormCalculoPreco scans the product's packagings.
     */
    private boolean produtoTemEmbalagem = false;
    /**
     * Branches passed to the rebaixa window; the constructor stores a clone, and getIdsFiliais
     * defaults it to the current branch.
     */
    private Long[] idsFiliais;
    /**
     * Cache filled by getEmbalagens or setEmbalagens and mirrored into the record.
     */
    private List<Embalagem> embalagens;
    /**
     * Cache for the price lookup that supplies the promotional price.
     */
    ProdutoPreco produtoPreco;
    /**
     * True only when the panel was built from a caller's record; it stops buscaValoresPorFilial
     * from reading another record from the database.
     */
    private boolean naoGravarNoBanco;
    /**
     * State of the CUSTOS_ADICIONAIS feature read at construction; it decides whether the
     * additional-cost row is built and whether its values are loaded.
     */
    private boolean isCustosAdicionais;
    /**
     * Rebaixa observation and reason; their setters keep them in step with the record.
     */
    private String observacaoRebaixa;
    private Long idMotivoRebaixa;
    /**
     * Child windows created on first use; each receives this panel.
     */
    private JanelaPrecificacaoPauta janelaPrecificacaoPauta;
    private JanelaRebaixaPrecificacao janelaRebaixaPrecificacao;

    /**
     * Single-product constructor without a chosen branch. After delegating, it reads the same
     * property and feature again, so both flags end with the values the delegate already set.
     */
    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar) {
        this(idProduto, origemChamada, validarComponentesAoGravar, null);
        
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();

        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
    }
    
    /**
     * Loads the record from the database. The steps are ordered: flags first, family lookup before
     * layout, record load before anything reads formacaoPreco, snapshot before edits, locking
     * rules before the widgets are placed, and the first calculation last.
     */
    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar, Long idFilial) {
        this.origemChamada = origemChamada;
        this.idProduto = idProduto;
        this.idFilial = idFilial;
        
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();
        
        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
        
        verificaFamiliaProduto(idProduto);
        
        carregaFormacaoPreco(idFilial, idProduto);
        
        // Defaults the IPI base when a rate exists but no base: with IPI 10 and a zero base, a
        // last purchase price of 50.00 becomes the base 50.00. The copy and multi-branch
        // constructors skip this default.
        if (!Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIpi()) && Util.bigDecimalNullOrZero(formacaoPreco.getValorBaseIpi())) {
            formacaoPreco.setValorBaseIpi(formacaoPreco.getPrecoUltimaCompra());
        }
        // Taken after the IPI default, so the snapshot already includes the defaulted base.
        formacaoPrecoOriginal = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(this.formacaoPreco);
        
        verificaDesabilitaCampos();
        
        iniciaCarregaComponentes(validarComponentesAoGravar);
    }

    // Trabalha sobre uma cópia da formação de preço informada, sem gravar no banco
    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar, Long idFilial,
            FormacaoPreco formacaoPreco) {
        // This constructor skips carregaFormacaoPreco, so neither the origin-2 rebaixa reset nor
        // the IPI base default is applied to the caller's record.
        this.origemChamada = origemChamada;
        this.idProduto = idProduto;
        this.idFilial = idFilial;
        
        // Marks the panel as working on a caller-supplied record, so later branch changes keep
        // this object instead of reading another one.
        naoGravarNoBanco = true;
        
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();
        
        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
        
        verificaFamiliaProduto(idProduto);
        
        // Selects the requested branch, or the context branch, in the combo before the record is
        // assigned, as carregaFormacaoPreco does in the other constructors.
        if (isHabilitaPrecoPorFilial()) {
            getComboFilial().setValor(!Util.longNullOuZero(idFilial) ? idFilial :
                Contexto.getInstance().getFilial().getId());
        }
        // The object returned by duplicarFormacaoPreco becomes the working record, and the
        // instance the caller passed becomes the original reference.
        this.formacaoPreco = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacaoPreco);
        formacaoPrecoOriginal = formacaoPreco;
        
        verificaDesabilitaCampos();
        
        iniciaCarregaComponentes(validarComponentesAoGravar);
    }

    /**
     * Same loading path as the four-argument loader without the IPI base default, plus the list of
     * branches that the rebaixa window will receive; the array is cloned so later changes by the
     * caller do not reach the panel.
     */
    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar, Long idFilial,
            Long[] idsFiliais) {
        this.origemChamada = origemChamada;
        this.idProduto = idProduto;
        this.idFilial = idFilial;
        this.idsFiliais = idsFiliais != null ? idsFiliais.clone() : null;
        
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();
        
        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
        
        verificaFamiliaProduto(idProduto);
        
        carregaFormacaoPreco(idFilial, idProduto);
        
        formacaoPrecoOriginal = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(this.formacaoPreco);
        
        verificaDesabilitaCampos();
        
        iniciaCarregaComponentes(validarComponentesAoGravar);
    }

    /**
     * Fills the family field and sets temFamilia only when the FAMILIA_PRODUTO feature is active,
     * the product exists, its family id is neither null nor zero and the family is found; in any
     * other case the flag stays false. The product lookup inside the condition runs only after the
     * feature check passes.
     */
    private void verificaFamiliaProduto(Long idProduto) {
        Produto produto;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)
                && (produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto)) != null
                && !Util.longNullOuZero(produto.getIdFamilia())) {
            FamiliaProduto familia = FamiliaProdutoCommonRN.getInstance().buscarPorId(produto.getIdFamilia());
            if (familia != null) {
                temFamilia = true;
                getTxtFamilia().setText(familia.getNome());
            }
        }
    }
    

    /**
     * Picks the lookup: per-branch pricing with an explicit branch reads that branch relative to
     * the session branch, per-branch pricing without one uses the session, and without per-branch
     * pricing the product-wide record is read.
     */
    private void carregaFormacaoPreco(Long idFilial, Long idProduto) {
        if (isHabilitaPrecoPorFilial()) {
            // Sets the combo even when idFilial is null, using the context branch, so the combo
            // shows the branch being edited.
            getComboFilial().setValor(!Util.longNullOuZero(idFilial) ? idFilial :
                Contexto.getInstance().getFilial().getId());
            if (!Util.longNullOuZero(idFilial)) {
                formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao().getFilial(), idFilial, idProduto);
            } else {
                formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao(), idProduto);
            }
            
        } else {
            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(), idProduto);
        }
        // For origin 2 the stored rebaixa is cleared (zero value, empty text, reason id 0), so an
        // earlier reduction is not carried into the new calculation.
        if (origemChamada == 2) {
            formacaoPreco.setRebaixa(BigDecimal.ZERO);
            formacaoPreco.setObservacaoRebaixa("");
            formacaoPreco.setIdMotivoRebaixa(Long.valueOf(0));
        }
        
    }
    
    // Bloqueia os campos de custo e impostos de entrada conforme a origem da chamada ou a propriedade da filial
    private void verificaDesabilitaCampos() {
        // Locks the entry cost and tax inputs when origin is 2 or branch property 589 is set, and
        // origin 2 also locks the branch combo. When neither applies and origin is 24,
        // validaCamposProgramacaoPreco hides the cost inputs instead. atribuiValoresParaCampos
        // calls this again for records without a technical-sheet cost, so the locks are reapplied
        // on each refresh.
        if (origemChamada == 2 || PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                589)) {
            getTxtValorUltimaCompra().setEnabled(false);
            getTxtValorFreteOutrasDespesas().setEnabled(false);
            getTxtPercentualFreteOutrasDespesas().setEnabled(false);
            getTxtValorICMST().setEnabled(false);
            getTxtValorDiferencialIcmsAliquotaEntradaCusto().setEnabled(false);
            getTxtValorFcpST().setEnabled(false);
            getTxtPercentualICMST().setEnabled(false);
            getTxtPercentualFcpST().setEnabled(false);
            getTxtPercentualIPI().setEnabled(false);
            getTxtValorIPI().setEnabled(false);
            getTxtBaseIPI().setEnabled(false);
            getTxtPercentualPisCofinsEntrada().setEnabled(false);
            getTxtPercentualICMSEntrada().setEnabled(false);
            getTxtPercentualReducaoICMSEntrada().setEnabled(false);
            getTxtPercentualDiferimentoICMSEntrada().setEnabled(false);
            if (origemChamada == 2) {
                getComboFilial().setEnabled(false);
            }
        } else if (origemChamada == 24) {
            validaCamposProgramacaoPreco();
        }
    }
    
    private void iniciaCarregaComponentes(boolean validarComponentesAoGravar){
        // Assigned before initComponents, so the fields created while the layout is built receive
        // it.
        this.validarComponentesAoGravar = validarComponentesAoGravar;
        
        // Creates the widgets and places them; the decimals below need the widgets to exist.
        initComponents();
        
        setCasasDecimaisCusto(this.formacaoPreco.getCasasDecimaisCusto());
        setCasasDecimaisPreco(this.formacaoPreco.getCasasDecimaisPreco());
        
        // Copies taxes from the product registration into the record before buscaValores, so the
        // fields show them on the first load.
        preencherPercentualImpostosDoCadastroNaFormacaoDePreco();
        
        buscaValores();
        
        // The ICMS output field is configured before the product-sourced fields are locked, and
        // calcularValores(true, true) then produces the first results.
        habilitaIcmsSaida();
        desabilitarCamposDeImpostosTrazidosDoCadastroDeProdutos();
        
        calcularValores(true, true);
        
        focoNoPrimeiroComponente();
    }
    
    private void preencherPercentualImpostosDoCadastroNaFormacaoDePreco() {
        // Runs only when branch property 668 is set for the branch given at construction;
        // otherwise the record keeps the values it was loaded with.
        if(isBuscarImpostosCadastroProduto()){
            
            // Output ICMS is filled only when the record has none and the product is taxed. It
            // becomes the internal rate plus the FCP rate, so 18 plus 2 gives 20, and typing in
            // that field is then turned off.
            if (Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIcmsSaida())
                    && formacaoPreco.getProduto().getTributacao().equals(TributacaoProduto.TRIBUTADO.getId())) {

                formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna()
                        .add(formacaoPreco.getProduto().getAliquotaFcp()));
                
                formacaoPreco.setHabilitaIcmsSaidaParaDigitacao(false);
            }
            
            // With PIS/COFINS enabled, the output rate is overwritten from the product whatever
            // the record held.
            if (isHabilitaPisCofins()){
                BigDecimal aliquotaPisCofinsSaida = ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto());
                formacaoPreco.setPercentualPisCofinsSaida(aliquotaPisCofinsSaida);
            }
            
            // Output IPI is kept in the variable-sales-expense slot. By rate, the product's IPI
            // goes into that percentage; by unit, it goes into valorIpiSaida and the percentage is
            // zeroed. Any other mode leaves both untouched.
            if(ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
                formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());
            }else if(ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())){
                formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
                formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
            }
        }
    }
    
    /**
     * Package-visible, so classes in the same package can read the branch selection;
     * getComboFilial creates it.
     */
    UnicoAutoCompletionComboBox comboFilial;
    
    private UnicoDateField editDataProgramada;
    private UnicoDateField editDataPreco;
    private UnicoDateField dataUltimaComposicaoPreco;
    
    /**
     * Chooses whether the cost input holds the last purchase price or the average cost; its
     * listener swaps the field content.
     */
    private UnicoEnumComboBox<TipoValorCalculoCusto> comboTipoValorCusto;

    private UnicoLabel labelAliquotaPercentualRedIcms;
    private UnicoLabel labelAliquotaReducaoIcmsNfcESat;
    private UnicoNumberField txtAliquotaReducaoIcmsNfcESat;
    private UnicoNumberField txtValorAliquotaReducaoIcmsNfcESat;

    private UnicoLabel labelIcmsSaida; 
    
    private UnicoLabel labelCustoIndireto; 
    private UnicoLabel labelCustoIndiretoInformativo;
    
    private UnicoLabel labelOutrosImpostos;
    private UnicoLabel labelPontoEquilibrio;
    private UnicoLabel labelCMV;
    private UnicoLabel labelOutrosImpostosInformativo;
    private UnicoLabel labelComissao;
    private UnicoLabel labelComissaoInformativo;
    private UnicoLabel labelPontoEquilibrioInformativo;
    private UnicoLabel labelCMVInformativo;
    private UnicoLabel labelLucroCalculado;
    private UnicoLabel labelMarkupCalculado;
    private UnicoLabel labelInfMarkupCalculado;
    private UnicoLabel labelInfMarkupAjustado;
    private UnicoLabel labelLucroCaluladoInformativo;
    private UnicoLabel labelLucroAjustadoInformativo;
    private UnicoLabel labelFreteOutrasDespesas;
    private UnicoLabel labelFreteOutrasDespesasInformativo;
    private UnicoLabel labelPrecoMinimoInformativo;
    private UnicoLabel labelPercentualICMSSaida;
    private UnicoLabel labelPisCofins;
    private UnicoLabel labelPisCofinsInformativo;
    
    /**
     * Backing field of getLabelDespesasVariaveisVenda.
     */
    private UnicoLabel labelIPISaida;

	/**
	 * Desabilita campos de impostos que vem do cadastro de produtos para não serem editados.
	 */
	private void desabilitarCamposDeImpostosTrazidosDoCadastroDeProdutos() {
		// With taxes from the product registration, the output tax fields are locked because
		// preencherPercentualImpostosDoCadastroNaFormacaoDePreco already filled them.
		// habilitaIcmsSaida runs again so the ICMS output field follows the typing flag that
		// method may have cleared.
		if (this.isBuscarImpostosCadastroProduto()) {
			this.getTxtValorAliquotaReducaoIcmsNfcESat().setEnabled(false);
			this.habilitaIcmsSaida();
			this.getTxtValorIcmsSaida().setEnabled(false);
			this.getTxtPercentualPisCofinsSaida().setEnabled(false);
			this.getTxtValorPisCofinsSaida().setEnabled(false);
			this.getTxtPercentualDespesasVariaveisVenda().setEnabled(false);
			this.getTxtValorDespesasVariaveisVenda().setEnabled(false);
		} else {
			// Without product taxes, output PIS/COFINS is editable only when the record allows it.
			this.getTxtPercentualPisCofinsSaida()
					.setEnabled(formacaoPreco.isLiberaCampoPisCofinsSaida());
		}
	}
	/**
	 * Configura os campos visiveis da tela de acordo com o modo de calculo do preço escolhido.
	 */
	private void configuraTelaPorModoCalculoPreco() {
		// MARGEM DE CONTRIBUIÇÃO
		// 203: chave da propriedade do modo de cálculo do preço da filial
		final boolean modoMargemContribuicao = ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.equals(PropriedadeRN.getInstance().getPropriedadeInt(
						Contexto.getInstance().getFilial(),
						203));

		// Each margin-only row is shown in margin mode and hidden in markup mode; the markup rows
		// below take the opposite value.
		this.getTxtPercentualCustoIndireto().setVisible(modoMargemContribuicao);
		this.getTxtValorCustoIndireto().setVisible(modoMargemContribuicao);
		this.getLabelCustoIndireto().setVisible(modoMargemContribuicao);
		this.getLabelCustoIndiretoInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualOutrosImpostosPreco().setVisible(modoMargemContribuicao);
		this.getTxtValorOutrosImpostosPreco().setVisible(modoMargemContribuicao);
		this.getLabelOutrosImpostos().setVisible(modoMargemContribuicao);
		this.getLabelOutrosImpostosInformativo().setVisible(modoMargemContribuicao);

		// The PIS/COFINS rows are toggled only when PIS/COFINS is enabled, since
		// getFormCalculoPreco adds them only in that case.
		if (this.isHabilitaPisCofins()) {
			this.getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setVisible(modoMargemContribuicao);
			this.getTxtPercentualPisCofinsSaida().setVisible(modoMargemContribuicao);
			this.getTxtValorPisCofinsSaida().setVisible(modoMargemContribuicao);
			this.getLabelPisCofins().setVisible(modoMargemContribuicao);
			this.getLabelPisCofinsInformativo().setVisible(modoMargemContribuicao);
		}

		this.getTxtPercentualDespesasVariaveisVenda().setVisible(modoMargemContribuicao);
		this.getTxtValorDespesasVariaveisVenda().setVisible(modoMargemContribuicao);
		this.getLabelDespesasVariaveisVenda().setVisible(modoMargemContribuicao);
		this.getLabelDespesasVariaveisVendaInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualComissao().setVisible(modoMargemContribuicao);
		this.getTxtValorComissao().setVisible(modoMargemContribuicao);
		this.getLabelComissao().setVisible(modoMargemContribuicao);
		this.getLabelComissaoInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualLucroCalculado().setVisible(modoMargemContribuicao);
		this.getTxtValorLucroCalculado().setVisible(modoMargemContribuicao);
		this.getLabelLucroCalculado().setVisible(modoMargemContribuicao);
		this.getLabelLucroCalculadoInformativo().setVisible(modoMargemContribuicao);

		this.getTxtPercentualLucroAjustado().setVisible(modoMargemContribuicao);
		this.getTxtValorLucroAjustado().setVisible(modoMargemContribuicao);
		this.getLabelLucroAjustadoInformativo().setVisible(modoMargemContribuicao);

		this.getLabelAliquotaPercentualRedIcms().setVisible(modoMargemContribuicao);
		this.getLabelAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);
		this.getTxtAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);
		this.getTxtValorAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);

		this.getLabelIcmsSaida().setVisible(modoMargemContribuicao);
		this.getTxtPercentualICMSSaida().setVisible(modoMargemContribuicao);
		this.getTxtValorIcmsSaida().setVisible(modoMargemContribuicao);
		this.getLabelPercentualIcmsSaida().setVisible(modoMargemContribuicao);

		// MARKUP
		this.getLabelMarkupCalculado().setVisible(!modoMargemContribuicao);
		this.getTxtPercentualMarkupCalculado().setVisible(!modoMargemContribuicao);
		this.getTxtValorMarkupCalulado().setVisible(!modoMargemContribuicao);
		this.getLabelInformativoMarkupCalculado().setVisible(!modoMargemContribuicao);

		this.getTxtPercentualMarkupAjustado().setVisible(!modoMargemContribuicao);
		this.getTxtValorMarkupAjustado().setVisible(!modoMargemContribuicao);
		this.getLabelInformativoMarkupAjustado().setVisible(!modoMargemContribuicao);

		// Break-even and CMV rows follow margin mode; they are in the form only when the CMV
		// micro-feature is active.
		this.getLabelPontoEquilibrio().setVisible(modoMargemContribuicao);
		this.getLabelPontoEquilibrioInformativo().setVisible(modoMargemContribuicao);
		this.getTxtValorPontoEquilibrio().setVisible(modoMargemContribuicao);

		this.getLabelCMV().setVisible(modoMargemContribuicao);
		this.getLabelCMVInformativo().setVisible(modoMargemContribuicao);
		this.getTxtValorCMV().setVisible(modoMargemContribuicao);

		this.getLabelAliquotaReducaoIcmsNfcESat().setVisible(modoMargemContribuicao);

		// Re-lays out all forms so the layout matches the rows just shown or hidden.
		this.packAllForms();

		// Writes the branch's mode into the record, since habilitaIcmsSaida reads the mode from
		// the record rather than from the property.
		formacaoPreco
				.setModoCalculoPreco(modoMargemContribuicao ? ModoCalculoPreco.MARGEM_CONTRIBUICAO
						: ModoCalculoPreco.MARKUP);

		this.habilitaIcmsSaida();
	}
	/**
	 * Altera a quantidade de casas decimais dos campos de valores.
	 */
	public void setCasasDecimaisCusto(int casasDecimais) {
		// Stores the count in the record and applies it to each cost-side currency field;
		// percentage fields keep the decimals they got at creation. With 4, these fields hold four
		// decimal places.
		formacaoPreco.setCasasDecimaisCusto(casasDecimais);

		this.getTxtValorUltimaCompra().setCasasDecimais(casasDecimais);
		this.getTxtValorRebaixa().setCasasDecimais(casasDecimais);
		this.getTxtValorDesconto().setCasasDecimais(casasDecimais);
		this.getTxtValorFreteOutrasDespesas().setCasasDecimais(casasDecimais);
		this.getTxtValorICMST().setCasasDecimais(casasDecimais);
		this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorFcpST().setCasasDecimais(casasDecimais);
		this.getTxtValorIPI().setCasasDecimais(casasDecimais);
		this.getTxtBaseIPI().setCasasDecimais(casasDecimais);
		this.getTxtValorICMSEntrada().setCasasDecimais(casasDecimais);
		this.getTxtValorOutrosImpostosCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorLancamentoSpedCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorLancamentoSpedCustoDebito().setCasasDecimais(casasDecimais);
		this.getTxtValorOutrosValoresCusto().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoAdicional().setCasasDecimais(casasDecimais);
		this.getTxtBasePisCofinsEntrada().setCasasDecimais(casasDecimais);
		this.getTxtValorPisCofinsEntrada().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoCompra().setCasasDecimais(casasDecimais);
		this.getTxtValorFreteConhecimento().setCasasDecimais(casasDecimais);
		this.getTxtValorVendor().setCasasDecimais(casasDecimais);
		this.getTxtValorICMSPisCofinsConhecimento().setCasasDecimais(casasDecimais);
		this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setCasasDecimais(casasDecimais);
		this.getTxtCustoUltimaCompraAux().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoMedio().setCasasDecimais(casasDecimais);
		this.getTxtValorCustoAquisicao().setCasasDecimais(casasDecimais);
	}
	public void setCasasDecimaisPreco(int casasDecimais) {
		// Price-side counterpart: result fields, price fields, bounds and the promotional price
		// take the record's price decimals. This also replaces the six decimals the adjusted price
		// field gets at creation.
		formacaoPreco.setCasasDecimaisPreco(casasDecimais);

		this.getTxtAliquotaReducaoIcmsNfcESat()
				.setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorAliquotaReducaoIcmsNfcESat()
				.setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorIcmsSaida().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorCustoIndireto().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorOutrosImpostosPreco()
				.setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorPisCofinsSaida().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorDespesasVariaveisVenda().setCasasDecimais(casasDecimais);
		this.getTxtValorComissao().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorLucroCalculado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorLucroAjustado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorMarkupAjustado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtValorMarkupCalulado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoVendaCalculado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoVendaAjustado().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoVendaAtual().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoMinimoVenda().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoPromocao().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPercentualMinimo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPercentualMaximo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoMinimo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
		this.getTxtPrecoMaximo().setCasasDecimais(formacaoPreco.getCasasDecimaisPreco());
	}
	/**
	 * Configura a tela, carrega os valores nos campos e, na thread da interface, preenche o
	 * preço ajustado e as pautas de preço.
	 */
	public void buscaValores() {
		// The mode is configured first because atribuiValoresParaCampos branches on
		// isMargemContribuicao and fills only the rows of that mode.
		this.configuraTelaPorModoCalculoPreco();
		this.atribuiValoresParaCampos();
		// The queued task runs after the current event finishes, so the adjusted price and the
		// pauta values written there are the last writes of this refresh.
		SwingUtilities.invokeLater(() -> {
			PanelFormacaoPreco.this.getTxtPrecoVendaAjustado()
					.setValor(formacaoPreco.getPrecoVendaAjustado());
			if (FuncionalidadeManager.getInstance()
					.isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				// Uses the record's pauta list; when it is null or empty, a list is built from the
				// product's registered pautas for the record's branch, and only the table receives
				// it, not the record.
				List lista = formacaoPreco.getPautasPreco();
				if (Util.listNullOrEmpty(lista)) {
					lista = FormacaoPrecoRN.getInstance().getListaPautaFormacaoPrecoProduto(
							formacaoPreco.getIdFilial(), ProdutoPautaPrecoRN.getInstance()
									.buscarListaPorIdProduto(formacaoPreco.getProduto().getId()));
				}
				getJanelaPrecificacaoPauta().getPanelPautas().setDadosTabela(lista);
			} else {
				// Without the pauta table feature the window has four fixed price and
				// minimum-quantity pairs, filled from the record.
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta1());
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta2());
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta3());
				this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4()
						.setValor(formacaoPreco.getPrecoVendaAjustadoPauta4());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta1()
						.setValor(formacaoPreco.getQuantidadePauta1());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta2()
						.setValor(formacaoPreco.getQuantidadePauta2());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta3()
						.setValor(formacaoPreco.getQuantidadePauta3());
				this.getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta4()
						.setValor(formacaoPreco.getQuantidadePauta4());
			}
			// Runs after the adjusted price is in its field, because the minimum price is derived
			// from that field.
			this.carregaValoresPrecoMinimoVenda();

			// Per-unit IPI has no rate or base, so both fields are hidden.
			if (ModoCalculoIPI.UNIDADE
					.equals(PanelFormacaoPreco.this.formacaoPreco.getModoCalculoIPIEntrada())) {
				PanelFormacaoPreco.this.getTxtPercentualIPI().setVisible(false);
				PanelFormacaoPreco.this.getTxtBaseIPI().setVisible(false);
			}
		});
	}
    /**
     * Copies the record into every field and recomputes a few dependent values along the way.
     * calcularValores calls it at its end, and buscaValores, setModoCalculoPreco and
     * carregaPrecoPorFilial call it directly; for origin 2 it also recalculates entry taxes in the
     * record.
     */
    public void atribuiValoresParaCampos() {

        // setSelectedItem can fire the combo's listener, which recalculates only when the combo
        // owns the focus, so this selection by code only swaps the cost field content.
        getComboTipoValorCusto().setSelectedItem(formacaoPreco.getTipoValorCalculoCusto());

        // A cost from the technical sheet locks the combo on its first entry and locks the cost
        // field; otherwise the combo is unlocked and the usual locks are reapplied.
        if (formacaoPreco.isCustoFichaTecnica()) {
            getComboTipoValorCusto().setEnabled(false);
            getComboTipoValorCusto().setSelectedIndex(0);
            getTxtValorUltimaCompra().setEnabled(false);
        } else {
            getComboTipoValorCusto().setEnabled(true);
            verificaDesabilitaCampos();
        }

        // The name field is filled only when the product has a code; without one it keeps its
        // previous text.
        if (!Util.stringNullOrEmpty(formacaoPreco.getProduto().getCodigo())) {
            getTxtNome().setValor(formacaoPreco.getProduto().getCodigo() + GerenciadorBackup.IIiiIiiiiIIii("") + formacaoPreco.getProduto().getNome());
        }

        // The cost field shows the value that matches the record's cost type.
        if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
            getTxtValorUltimaCompra().setValor(formacaoPreco.getPrecoUltimaCompra());
        } else {
            getTxtValorUltimaCompra().setValor(formacaoPreco.getCustoMedio());
        }

        // Shows the record's current cost before the per-branch or product lookup below updates
        // it, so the field shows the earlier value until the next refresh.
        getTxtCustoAtualProduto().setValor(formacaoPreco.getCustoAtualProduto());

        // Entry detail values are loaded only for last purchase price; with average cost,
        // configuraComponentesTipoCalculoCusto has already zeroed and locked them.
        if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
            getTxtValorDesconto().setValor(formacaoPreco.getDesconto());
            getTxtValorRebaixa().setValor(formacaoPreco.getRebaixa());
            setObservacaoRebaixa(formacaoPreco.getObservacaoRebaixa());
            setIdMotivoRebaixa(formacaoPreco.getIdMotivoRebaixa());
            getTxtValorFreteOutrasDespesas().setValor(formacaoPreco.getValorFreteOutrasDespesas());
            getTxtValorFreteConhecimento().setValor(formacaoPreco.getValorFreteConhecimento());
            getTxtValorVendor().setValor(formacaoPreco.getValorVendor());
            getTxtPercentualFreteOutrasDespesas().setValor(formacaoPreco.getPercentualFreteOutrasDespesas());

            getTxtValorICMST().setValor(formacaoPreco.getValorIcmsStEntrada());
            getTxtPercentualICMST().setValor(formacaoPreco.getPercentualIcmsStEntrada());

            getTxtValorFcpST().setValor(formacaoPreco.getValorFcpStEntrada());
            getTxtPercentualFcpST().setValor(formacaoPreco.getPercentualFcpStEntrada());

            getTxtPercentualIPI().setValor(formacaoPreco.getPercentualIpi());
            getTxtValorIPI().setValor(formacaoPreco.getValorIpi());
            getTxtBaseIPI().setValor(formacaoPreco.getValorBaseIpi());
            
            if (isCustosAdicionais){
                 getTxtPercentualCustoAdicional().setValor(formacaoPreco.getPercentualCustoAdicional());
                 getTxtValorCustoAdicional().setValor(formacaoPreco.getValorCustoAdicional());
            }

            getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setValor(formacaoPreco.getAliquotaIcmsDiferencialEntrada());
            getTxtValorDiferencialIcmsAliquotaEntradaCusto().setValor(formacaoPreco.getValorIcmsDiferencialEntrada());
            getTxtPercentualICMSEntrada().setValor(formacaoPreco.getPercentualIcmsEntrada());
            getTxtPercentualReducaoICMSEntrada().setValor(formacaoPreco.getPercentualReducaoIcmsEntrada());
            getTxtPercentualDiferimentoICMSEntrada().setValor(formacaoPreco.getPercentualDiferidoIcmsEntrada());
            getTxtValorICMSEntrada().setValor(formacaoPreco.getValorIcmsEntrada());
            getTxtValorICMSPisCofinsConhecimento().setValor(formacaoPreco.getValorIcmsPisCofinsConhecimento());
            getTxtPercentualOutrosImpostosCusto().setValor(formacaoPreco.getPercentualOutrosImpostosCusto());
            getTxtValorOutrosImpostosCusto().setValor(formacaoPreco.getValorOutrosImpostosCusto());
            getTxtValorLancamentoSpedCusto().setValor(formacaoPreco.getValorLancamentoSpedCusto());
            getTxtValorLancamentoSpedCustoDebito().setValor(formacaoPreco.getValorLancamentoSpedCustoDebito());
            getTxtPercentualOutrosValoresCusto().setValor(formacaoPreco.getPercentualOutrosValoresCusto());

            // A nonzero other-values percentage makes the rule class recompute the value in the
            // record before the value field is filled.
            if (!Util.bigDecimalNullOrZero(formacaoPreco.getPercentualOutrosValoresCusto())) {
                FormacaoPrecoRN.getInstance().calcularValorOutrosValoresCusto(Contexto.getInstance().getSessao(),
                        formacaoPreco, formacaoPreco.getPercentualOutrosValoresCusto());
            }

            getTxtValorOutrosValoresCusto().setValor(formacaoPreco.getValorOutrosValoresCusto());
            
            // The additional-cost percentage is recomputed from the value after its field was
            // filled above, so the field keeps the percentage read before this step.
            if (isCustosAdicionais){
                if (!Util.bigDecimalNullOrZero(formacaoPreco.getValorCustoAdicional())){
                   FormacaoPrecoRN.getInstance().calculaPercentualCustoAdicional(formacaoPreco,formacaoPreco.getValorCustoAdicional());   
                }
            }          
        }

        // Purchase cost, acquisition cost and break-even are the results of the last calculation
        // held in the record.
        getTxtValorCustoCompra().setValor(formacaoPreco.getCustoCompra());
        getTxtValorCustoAquisicao().setValor(formacaoPreco.getCustoAquisicao());
        getTxtValorPontoEquilibrio().setValor(formacaoPreco.getPontoEquilibrio());

        //preenche custo anterior a nota de entrada atual
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO) && origemChamada == 2) {
            preencherCustoAnteriorNotaAtual();
        } else {
            // Queued, so the origin text is written after the current event completes.
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run(){
                     _lambda$atribuiValoresParaCampos$0();
                }  
            });
            getTxtCustoUltimaCompraAux().setValor(formacaoPreco.getCustoAtualProduto());
            getEditDataPreco().setValor(formacaoPreco.getDataUltimaCompra());
        }

        getEditDataUltimaComposicaoPreco().setValor(formacaoPreco.getDataUltimaComposicaoPreco());
        getTxtValorCustoMedio().setValor(formacaoPreco.getCustoMedio());
        getTxtPercentualLucroAtual().setValor(formacaoPreco.getPercentualLucroAtual());

        Long idFilial;

        // Per-branch pricing reads the price record of the combo branch, or of the context branch
        // when the combo is empty, and takes its cost too; with no price record the product price
        // is shown and the cost is left as it was.
        if (isHabilitaPrecoPorFilial()) {
            if (getComboFilial().getValorLong() != null) {
                idFilial = getComboFilial().getValorLong();
            } else {
                idFilial = Contexto.getInstance().getFilial().getId();
            }

            // Skipped for a product without id, leaving the current price field unchanged.
            if (formacaoPreco.getProduto().getId() != null) {
                FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacaoPreco.getProduto().getId(), idFilial);
                if (formacaoPrecoProduto != null) {
                    getTxtPrecoVendaAtual().setValor(formacaoPrecoProduto.getPreco());
                    formacaoPreco.setCustoAtualProduto(formacaoPrecoProduto.getPrecoCusto());
                } else {
                    getTxtPrecoVendaAtual().setValor(formacaoPreco.getProduto().getPreco());
                }
            }
        } else if (formacaoPreco.getProduto() != null) {
            getTxtPrecoVendaAtual().setValor(formacaoPreco.getProduto().getPreco());
            if (!Util.longNullOuZero(formacaoPreco.getProduto().getId())) {
                Map retorno = ProdutoRN.getInstance().buscarValoresPorID(formacaoPreco.getProduto().getId(),
                        new String[] { MainPvDav.IIiiIiiiiIIii("") });
                formacaoPreco.setCustoAtualProduto((BigDecimal) retorno.get(GerenciadorBackup.IIiiIiiiiIIii("")));
            }
        }

        // SIMPLESNACIONAL branches get entry ICMS, reduction and deferral zeroed and locked, and
        // the ICMS entry value is recomputed from the zero rate so the record matches the fields.
        if (Contexto.getInstance().getFilial().getTipoEnquadramento() == TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            getTxtPercentualICMSEntrada().setEnabled(false);
            getTxtPercentualICMSEntrada().setValor(BigDecimal.ZERO);
            getTxtPercentualReducaoICMSEntrada().setEnabled(false);
            getTxtPercentualReducaoICMSEntrada().setValor(BigDecimal.ZERO);
            getTxtPercentualDiferimentoICMSEntrada().setEnabled(false);
            getTxtPercentualDiferimentoICMSEntrada().setValor(BigDecimal.ZERO);
            FormacaoPrecoRN.getInstance().calcularValorIcmsEntrada(formacaoPreco, getTxtPercentualICMSEntrada().getValor());
            getTxtValorICMSEntrada().setValor(formacaoPreco.getValorIcmsEntrada());
        }

        if (isHabilitaPisCofins()) {
            if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {

                // The PIS/COFINS entry base is shown for origin 9 when the rate field is enabled
                // or the rate is positive, and for origin 2 when the rate is positive; otherwise
                // it shows zero. With origin 2 and rate 0 the field shows 0 while the record keeps
                // its base. The record's rate must be non-null for these comparisons.
                if ((origemChamada == 9
                        && (getTxtPercentualPisCofinsEntrada().isEnabled()
                        || formacaoPreco.getPercentualPisCofinsEntrada().compareTo(BigDecimal.ZERO) > 0))
                        || (origemChamada == 2
                        && formacaoPreco.getPercentualPisCofinsEntrada().compareTo(BigDecimal.ZERO) > 0)) {
                    getTxtBasePisCofinsEntrada().setValor(formacaoPreco.getBasePisCofinsEntrada());
                } else {
                    getTxtBasePisCofinsEntrada().setValor(BigDecimal.ZERO);
                }

                getTxtPercentualPisCofinsEntrada().setValor(formacaoPreco.getPercentualPisCofinsEntrada());
                getTxtValorPisCofinsEntrada().setValor(formacaoPreco.getValorPisCofinsEntrada());
            }
        }

        // Only the rows of the active mode are filled; fields of the other mode keep earlier
        // values.
        if (isMargemContribuicao()) {
            getTxtAliquotaReducaoIcmsNfcESat().setValor(formacaoPreco.getAliquotaReducaoIcmsNfcESat());
            getTxtValorAliquotaReducaoIcmsNfcESat().setValor(formacaoPreco.getValorAliquotaReducaoIcmsNfcESat());
            getTxtPercentualICMSSaida().setValor(formacaoPreco.getPercentualIcmsSaida());
            getTxtValorIcmsSaida().setValor(formacaoPreco.getValorIcmsSaida());
            getTxtPercentualCustoIndireto().setValor(formacaoPreco.getPercentualCustoIndireto());
            getTxtValorCustoIndireto().setValor(formacaoPreco.getValorCustoIndireto());
            getTxtPercentualOutrosImpostosPreco().setValor(formacaoPreco.getPercentualOutrosImpostosPreco());
            getTxtValorOutrosImpostosPreco().setValor(formacaoPreco.getValorOutrosImpostosPreco());
            setPercentualPisCofinsSaida(formacaoPreco.getPercentualPisCofinsSaida());
            setValorPisCofinsSaida(formacaoPreco.getValorPisCofinsSaida());
            // Computed from the record rather than read, so it follows the ICMS output and
            // reduction values just loaded.
            setValorBaseAbatimentoIcmsSobrePisCofinsSaida();
            getTxtPercentualDespesasVariaveisVenda().setValor(formacaoPreco.getPercentualDespesasVariaveisVenda());
            // The variable-sales-expense value field displays valorIpiSaida.
            getTxtValorDespesasVariaveisVenda().setValor(formacaoPreco.getValorIpiSaida());
            getTxtPercentualComissao().setValor(formacaoPreco.getPercentualComissao());
            getTxtValorComissao().setValor(formacaoPreco.getValorComissao());
            getTxtPercentualLucroCalculado().setValor(formacaoPreco.getPercentualLucroCalculado());
            getTxtValorLucroCalculado().setValor(formacaoPreco.getValorLucroCalculado());
            getTxtPercentualLucroAjustado().setValor(formacaoPreco.getPercentualLucroAjustado());
            getTxtValorLucroAjustado().setValor(formacaoPreco.getValorLucroAjustado());
        } else {
            getTxtPercentualMarkupCalculado().setValor(formacaoPreco.getPercentualMarkupCalculado());
            getTxtValorMarkupCalulado().setValor(formacaoPreco.getValorMarkupCalculado());
            getTxtPercentualMarkupAjustado().setValor(formacaoPreco.getPercentualMarkupAjustado());
            getTxtValorMarkupAjustado().setValor(formacaoPreco.getValorMarkupAjustado());
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            getJanelaPrecificacaoPauta().getPanelPautas().setDadosTabela(formacaoPreco.getPautasPreco());
        } else {
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta1().setValor(formacaoPreco.getPercentualAjustadoPauta1());
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta2().setValor(formacaoPreco.getPercentualAjustadoPauta2());
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta3().setValor(formacaoPreco.getPercentualAjustadoPauta3());
            getJanelaPrecificacaoPauta().getTxtPercentualAjustadoPauta4().setValor(formacaoPreco.getPercentualAjustadoPauta4());
        }

        // When the calculated price drives, the adjusted price is filled from the record.
        // Otherwise the calculated-margin field receives the adjusted margin, or in markup mode
        // the adjusted markup, so the typed price stays and the margin follows it.
        if (atualizaPrecoVenda) {
            setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());
        } else if (isMargemContribuicao()) {
            getTxtPercentualLucroCalculado().setValor(formacaoPreco.getPercentualLucroAjustado());
        } else {
            getTxtPercentualLucroCalculado().setValor(formacaoPreco.getPercentualMarkupAjustado());
        }

        // Updates the warning strip after the bounds and margins above are in their fields.
        atualizaAviso();

        // For origin 2 the freight percentage, other cost taxes and entry ICMS are recalculated in
        // the record from the current field values; the ICMS rate path runs only for last purchase
        // price, while the deferral path runs for both types.
        if (origemChamada == 2) {
            FormacaoPrecoRN.getInstance().calcularPercentualFreteOUtrasDesepesas(Contexto.getInstance().getSessao(),
                    formacaoPreco, getTxtValorFreteOutrasDespesas().getValor(), false);

            FormacaoPrecoRN.getInstance().calcularValorOutrosImpostosCusto(formacaoPreco, getTxtPercentualOutrosImpostosCusto().getValor());

            if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
                FormacaoPrecoRN.getInstance().calcularValorIcmsEntrada(formacaoPreco, getTxtPercentualICMSEntrada().getValor());
            }
            FormacaoPrecoRN.getInstance().calcularValorIcmsEntradaAtravesDiferimento(formacaoPreco,
                    getTxtPercentualDiferimentoICMSEntrada().getValor(), getTxtPercentualReducaoICMSEntrada().getValor());
        }

        // CMV is computed from the record and stored back as cmvAtual, so the record holds the
        // value now shown.
        getTxtValorCMV().setValor(FormacaoPrecoRN.getInstance().calcularCMV(formacaoPreco));
        formacaoPreco.setCmvAtual(getTxtValorCMV().getValor());

        // Refreshes bounds from the typed minimum and maximum, then the promotional price, then
        // clears entry FCP where applicable.
        preencherInformacoesLucro(getTxtPercentualMinimo().getValor(), getTxtPercentualMaximo().getValor());
        preencherPrecoPromocional();
        
        zeraPercentualFcpEntrada();
    }
    /**
     * Outside origin 2, and only when branch property 589 is false, entry FCP is zeroed in both
     * the record and its product; otherwise both keep their rate.
     */
    private void zeraPercentualFcpEntrada(){
         if (2 != origemChamada) {
            if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 589)) {
                formacaoPreco.setPercentualFcpEntrada(BigDecimal.ZERO);
                formacaoPreco.getProduto().setPercentualFcpEntrada(BigDecimal.ZERO);
            }
        }
    }
    
    /**
     * Works only once an invoice id is set. It looks up the product's entry after that invoice in
     * the record's branch; when both the item and its invoice are found, the reference cost and
     * date come from them and the origin text gets the invoice number. The two labels are
     * reconfigured and retitled even when nothing was found.
     */
    public void preencherCustoAnteriorNotaAtual() {
        if (idNotaFiscal != null) {
            NotaFiscalItem itemNota = NotaFiscalCommonRN.getInstance().
                    buscarEntradaPosteriorNotaProduto(formacaoPreco.getIdFilial(), idNotaFiscal, idProduto);
            NotaFiscal nf = null;
            if (itemNota != null) {
                nf = NotaFiscalCommonRN.getInstance().buscarPorId(itemNota.getIdnotafiscal());
            }

            if (itemNota != null && nf != null) {
                final String numeroNotaFiscal = nf.getNumeroNotaFiscal();
                // Queued, so this text is written after this method returns and replaces the
                // origin text set at the end of this method.
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run(){
                         _lambda$preencherCustoAnteriorNotaAtual$0(numeroNotaFiscal);
                    }  
                });
                getTxtCustoUltimaCompraAux().setValor(itemNota.getPrecoCusto());
                getEditDataPreco().setValor(nf.getEmissao());
            }
            // Turns off the automatic suffix on both labels before their texts are set.
            getLbOrigemPreco().setComplementaTextoComSufixoForm(false);
            getLbCustoUltimaCompra().setComplementaTextoComSufixoForm(false);
            getLbOrigemPreco().setUtilizarSufixoLabel(false);
            getLbCustoUltimaCompra().setUtilizarSufixoLabel(false);

            getLbOrigemPreco().setText(MainPvDav.IIiiIiiiiIIii(""));
            getLbCustoUltimaCompra().setText(GerenciadorBackup.IIiiIiiiiIIii(""));
        }
    }
	/**
	 * Uses the branch given at construction, not the combo selection, so switching branches in the
	 * combo does not change where taxes come from.
	 */
	private boolean isBuscarImpostosCadastroProduto() {
		// 668: property that tells whether taxes come from the product registration
		return PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(this.idFilial), 668);
	}
	/**
	 * Switches the panel to another branch. The record for that branch is read, values that belong
	 * to the screen rather than the branch are carried over, product taxes are applied again, and
	 * the fields and decimals are refreshed; carregaPrecoPorFilial calls it when the combo loses
	 * focus.
	 */
	public void buscaValoresPorFilial(Long idFilialSelecionada) {
		BigDecimal percentualIcmsEntrada = BigDecimal.ZERO;
		BigDecimal valorIcmsEntrada = BigDecimal.ZERO;
		BigDecimal percentualComissao = BigDecimal.ZERO;

		// origin 2: entry ICMS values are kept when prices are per branch
		if (origemChamada == 2 && isHabilitaPrecoPorFilial()) {
			percentualIcmsEntrada = formacaoPreco.getPercentualIcmsEntrada();
			valorIcmsEntrada = formacaoPreco.getValorIcmsEntrada();
		}
		
		// A commission locked through setComissao(valor, false) is carried to the new branch; an
		// editable one comes from that branch's record.
		if(!getTxtPercentualComissao().isEnabled()) {
			percentualComissao = getTxtPercentualComissao().getValor();
		}

		// Pauta prices, minimum quantities and the pauta list are saved first and put back after
		// the reload, so they do not change with the branch.
		BigDecimal valorPreco1 = formacaoPreco.getPrecoVendaAjustadoPauta1();
		BigDecimal valorPreco2 = formacaoPreco.getPrecoVendaAjustadoPauta2();
		BigDecimal valorPreco3 = formacaoPreco.getPrecoVendaAjustadoPauta3();
		BigDecimal valorPreco4 = formacaoPreco.getPrecoVendaAjustadoPauta4();
		
		BigDecimal valorPontoPreco1 = formacaoPreco.getQuantidadePauta1();
		BigDecimal valorPontoPreco2 = formacaoPreco.getQuantidadePauta2();
		BigDecimal valorPontoPreco3 = formacaoPreco.getQuantidadePauta3();
		BigDecimal valorPontoPreco4 = formacaoPreco.getQuantidadePauta4();
		
		List<FormacaoPrecoPautaPreco> pautasPreco = formacaoPreco.getPautasPreco();
		
		// In copy mode the same record stays, and only the carried values are written back into
		// it.
		if (!naoGravarNoBanco) {
			formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao().getFilial(), idFilialSelecionada, getIdProduto());
		}

		formacaoPreco.setPrecoVendaAjustadoPauta1(valorPreco1);
		formacaoPreco.setPrecoVendaAjustadoPauta2(valorPreco2);
		formacaoPreco.setPrecoVendaAjustadoPauta3(valorPreco3);
		formacaoPreco.setPrecoVendaAjustadoPauta4(valorPreco4);
		
		formacaoPreco.setQuantidadePauta1(valorPontoPreco1);
		formacaoPreco.setQuantidadePauta2(valorPontoPreco2);
		formacaoPreco.setQuantidadePauta3(valorPontoPreco3);
		formacaoPreco.setQuantidadePauta4(valorPontoPreco4);
		
		formacaoPreco.setPautasPreco(pautasPreco);
		
		if (origemChamada == 2 && isHabilitaPrecoPorFilial()) {
			formacaoPreco.setPercentualIcmsEntrada(percentualIcmsEntrada);
			formacaoPreco.setValorIcmsEntrada(valorIcmsEntrada);
		}

		// A zero carried commission is not written, so the branch's own value stays.
		if(!Util.bigDecimalNullOrZero(percentualComissao)) {
			formacaoPreco.setPercentualComissao(percentualComissao);
		}
		
		// Product taxes are applied again because the new record comes from the database without
		// them.
		preencherPercentualImpostosDoCadastroNaFormacaoDePreco();

		buscaValores();
		// Decimals are reapplied after buscaValores because the new record may use different
		// counts.
		this.setCasasDecimaisCusto(formacaoPreco.getCasasDecimaisCusto());
		this.setCasasDecimaisPreco(formacaoPreco.getCasasDecimaisPreco());
	}
	/**
	 * Runs one calculation cycle: cost-type locks are set, bounds refreshed, typed inputs copied
	 * into the record, cost and price computed, the adjusted margin derived from the adjusted
	 * price and from each pauta price, and everything written back. atualizaValoresLucro copies
	 * the adjusted margin into the calculated one and recomputes; atribuiCampos lets origin 2
	 * refresh the fields from the record before they are read.
	 */
	public void calcularValores(boolean atualizaValoresLucro, boolean atribuiCampos) {
		// With average cost this zeroes the entry inputs on each cycle, so values typed there do
		// not survive.
		configuraComponentesTipoCalculoCusto();
		this.preencherInformacoesLucro(this.getTxtPercentualMinimo().getValor(), this.getTxtPercentualMaximo().getValor());
		this.preencherPrecoPromocional();
		
		// For origin 2 the fields are first overwritten with the record's values, so the inputs
		// read below come from the record.
		if (origemChamada == 2 && atribuiCampos) {
			atribuiValoresParaCampos();
		}
		
		// origin 24 does not take the purchase cost from the screen
		if (origemChamada != 24) {
			// The cost field goes into the record's last purchase price or average cost according
			// to the type stored in the record.
			if (formacaoPreco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
				formacaoPreco.setPrecoUltimaCompra(getTxtValorUltimaCompra().getValor());
			} else {
				formacaoPreco.setCustoMedio(getTxtValorUltimaCompra().getValor());
			}
		}

		// Margin mode copies every output percentage typed on screen into the record; markup mode
		// copies only the calculated markup.
		if (isMargemContribuicao()) {
			formacaoPreco.setAliquotaReducaoIcmsNfcESat(getTxtAliquotaReducaoIcmsNfcESat().getValor());
			formacaoPreco.setPercentualIcmsSaida(getTxtPercentualICMSSaida().getValor());
			formacaoPreco.setPercentualCustoIndireto(getTxtPercentualCustoIndireto().getValor());
			formacaoPreco.setPercentualOutrosImpostosPreco(getTxtPercentualOutrosImpostosPreco().getValor());
			formacaoPreco.setPercentualComissao(getTxtPercentualComissao().getValor());

			// The calculated margin is not read while the adjusted price field has focus, so the
			// margin is derived from the typed price instead of being taken from its own field.
			if (!getTxtPrecoVendaAjustado().hasFocus()) {
				formacaoPreco.setPercentualLucroCalculado(getTxtPercentualLucroCalculado().getValor());
			}
			if (isHabilitaPisCofins()) {
				formacaoPreco.setPercentualPisCofinsSaida(getTxtPercentualPisCofinsSaida().getValor());
			}
			formacaoPreco.setPercentualDespesasVariaveisVenda(getTxtPercentualDespesasVariaveisVenda().getValor());

		} else if (!getTxtPrecoVendaAjustado().hasFocus()) {
			formacaoPreco.setPercentualMarkupCalculado(getTxtPercentualMarkupCalculado().getValor());
		}

		// Uses the combo selection, which the combo listener also stores in the record.
		FormacaoPrecoRN.getInstance().calcularCustoCompra(
			formacaoPreco,
			(TipoValorCalculoCusto) getComboTipoValorCusto().getSelectedItem()
		);
		FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

		BigDecimal percentualLucroAjustado;

		// The variable holds a price. With atualizaPrecoVenda the calculated price is applied and
		// used; otherwise the typed price is used, or the record's when the field reads zero, so a
		// field at 0.00 with a record price of 12.90 gives 12.90.
		if (atualizaPrecoVenda) {
			FormacaoPrecoRN.getInstance().aplicaPrecoCalculado(formacaoPreco);
			percentualLucroAjustado = formacaoPreco.getPrecoVendaAjustado();
		} else {
			if ((getTxtPrecoVendaAjustado().getValor().compareTo(BigDecimal.ZERO)) == 0) {
				percentualLucroAjustado = formacaoPreco.getPrecoVendaAjustado();
			} else {
				percentualLucroAjustado = this.getTxtPrecoVendaAjustado().getValor();
			}
		}

		BigDecimal percentualMarkupAjustadoPauta1;
		BigDecimal percentualMarkupAjustadoPauta2;
		BigDecimal percentualMarkupAjustadoPauta3;
		BigDecimal percentualMarkupAjustadoPauta4;
		// Derives the adjusted margin and markup in the record from that price.
		FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualLucroAjustado);
		// Each pauta row recomputes its own margin from its price and id.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			List<FormacaoPrecoPautaPreco> dadosTabela = getJanelaPrecificacaoPauta().getPanelPautas().getDadosTabela();
			if (!Util.listNullOrEmpty(dadosTabela)) {
				dadosTabela.forEach(pauta -> {
					FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, pauta.getPrecoVendaAjustado(), pauta.getId());
				});
			}
		} else {
			// Each of the four fixed pautas uses the typed price or, when the field is zero, the
			// record's price, and is computed with ids 1 to 4.
			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta1 = formacaoPreco.getPrecoVendaAjustadoPauta1();
			} else {
				percentualMarkupAjustadoPauta1 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().getValor();
			}

			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta2 = formacaoPreco.getPrecoVendaAjustadoPauta2();
			} else {
				percentualMarkupAjustadoPauta2 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().getValor();
			}

			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta3 = formacaoPreco.getPrecoVendaAjustadoPauta3();
			} else {
				percentualMarkupAjustadoPauta3 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().getValor();
			}

			if (getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().getValor().compareTo(BigDecimal.ZERO) == 0) {
				percentualMarkupAjustadoPauta4 = formacaoPreco.getPrecoVendaAjustadoPauta4();
			} else {
				percentualMarkupAjustadoPauta4 = this.getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().getValor();
			}

			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta1, 1L);
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta2, 2L);
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta3, 3L);
			FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, percentualMarkupAjustadoPauta4, 4L);
		}

		// Makes the calculated margin (or markup) equal to the adjusted one and computes the price
		// again, so the calculated price matches the adjusted margin.
		if (atualizaValoresLucro) {
			if (isMargemContribuicao()) {
				setPercentualLucroCalculado(formacaoPreco.getPercentualLucroAjustado());
			} else {
				setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupAjustado());
			}

			FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);
		}

		// Writes all results back into the fields and then reprices packagings if the checkbox is
		// selected.
		atribuiValoresParaCampos();
		recalcularPrecosEmbalagens();
	}
	/**
	 * Markup accessors read the fields, so they report what the screen shows, including values
	 * typed but not yet calculated.
	 */
	protected BigDecimal getPercentualMarkupCalculado() {
		return getTxtPercentualMarkupCalculado().getValor();
	}
	protected BigDecimal getValorMarkupCalculado() {
		return getTxtValorMarkupCalulado().getValor();
	}
	protected BigDecimal getPercentualMarkupAjustado() {
		return getTxtPercentualMarkupAjustado().getValor();
	}
	protected BigDecimal getValorMarkupAjustado() {
		return getTxtValorMarkupAjustado().getValor();
	}
	/**
	 * Reads the record, unlike the neighbouring accessors that read fields.
	 */
	private BigDecimal getPercentualIPI() {
		return formacaoPreco.getPercentualIpi();
	}
	/**
	 * These setters write only the record; the fields pick the values up on the next
	 * atribuiValoresParaCampos, and rebaixa and discount only for last purchase price.
	 */
	public void setRebaixa(BigDecimal rebaixa) {
		formacaoPreco.setRebaixa(rebaixa);
	}
	public void setDesconto(BigDecimal desconto) {
		formacaoPreco.setDesconto(desconto);
	}
	public void setCustoMedio(BigDecimal custoMedio) {
		formacaoPreco.setCustoMedio(custoMedio);
	}
	public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
		formacaoPreco.setPrecoUltimaCompra(valorUltimaCompra);
	}
	/**
	 * Selects by index in enum order, which can fire the combo listener; the listener recalculates
	 * only when the combo owns the focus.
	 */
	public void setTipoValorCusto(int tipoValorCusto) {
		comboTipoValorCusto.setSelectedIndex(tipoValorCusto);
	}
	/**
	 * Index of the selection in the combo, following the order of the enum constants.
	 */
	protected int getTipoValorCusto() {
		return comboTipoValorCusto.getSelectedIndex();
	}
	/**
	 * Reconfigures rows for the branch's mode and refills them; with atualizaVlrVenda it also
	 * reloads values and recalculates without copying the adjusted margin into the calculated one.
	 */
	public void setModoCalculoPreco(boolean atualizaVlrVenda) {
		configuraTelaPorModoCalculoPreco();
		atribuiValoresParaCampos();

		if (atualizaVlrVenda) {
			buscaValores();
			calcularValores(false, true);
		}
	}
	/**
	 * Setters of this form write the value into both the record and its field, keeping the two in
	 * step for callers that fill the panel from outside.
	 */
	public void setPercentualReducaoICMSEntrada(BigDecimal percentualReducaoICMSEntrada) {
		formacaoPreco.setPercentualReducaoIcmsEntrada(percentualReducaoICMSEntrada);
		getTxtPercentualReducaoICMSEntrada().setValor(percentualReducaoICMSEntrada);
	}
	public void setPercentualDiferimentoICMSEntrada(BigDecimal percentualDiferimentoICMSEntrada) {
		formacaoPreco.setPercentualDiferidoIcmsEntrada(percentualDiferimentoICMSEntrada);
		getTxtPercentualDiferimentoICMSEntrada().setValor(percentualDiferimentoICMSEntrada);
	}
	public void setFreteOutrasDespesas(BigDecimal freteOutrasDespesas) {
		formacaoPreco.setValorFreteOutrasDespesas(freteOutrasDespesas);
		getTxtValorFreteOutrasDespesas().setValor(freteOutrasDespesas);
	}
	public void setICMSEntrada(BigDecimal percentualIcmsEntrada) {
		formacaoPreco.setPercentualIcmsEntrada(percentualIcmsEntrada);
		getTxtPercentualICMSEntrada().setValor(percentualIcmsEntrada);
	}
	public void setICMSST(BigDecimal icmsSt) {
		formacaoPreco.setValorIcmsStEntrada(icmsSt);
		getTxtValorICMST().setValor(icmsSt);
	}
	public void setPercentualICMSST(BigDecimal percentualIcmsSt) {
		formacaoPreco.setPercentualIcmsStEntrada(percentualIcmsSt);
		getTxtPercentualICMST().setValor(percentualIcmsSt);
	}
	public void setFcpST(BigDecimal fcpSt) {
		formacaoPreco.setValorFcpStEntrada(fcpSt);
		getTxtValorFcpST().setValor(fcpSt);
	}
	public void setPercentualFcpST(BigDecimal percentualFcpSt) {
		formacaoPreco.setPercentualFcpStEntrada(percentualFcpSt);
		getTxtPercentualFcpST().setValor(percentualFcpSt);
	}
	/**
	 * Only the per-unit mode changes visibility here; other modes leave the rate field as it is.
	 */
	public void setModoCalculoIPIEntrada(ModoCalculoIPI modoCalculoIpiEntrada) {
		formacaoPreco.setModoCalculoIPIEntrada(modoCalculoIpiEntrada);

		if (ModoCalculoIPI.UNIDADE.equals(modoCalculoIpiEntrada)) {
			getTxtPercentualIPI().setVisible(false);
		}
	}
	public void setIPI(BigDecimal percentualIpiEntrada) {
		formacaoPreco.setPercentualIpi(percentualIpiEntrada);
		getTxtPercentualIPI().setValor(percentualIpiEntrada);
	}
	/**
	 * The output IPI rate is stored in the variable-sales-expense percentage, the same slot
	 * preencherPercentualImpostosDoCadastroNaFormacaoDePreco uses.
	 */
	public void setIPISaida(BigDecimal percentualIpiSaida) {
		formacaoPreco.setPercentualDespesasVariaveisVenda(percentualIpiSaida);
		getTxtPercentualDespesasVariaveisVenda().setValor(percentualIpiSaida);
	}
	public void setValorIPI(BigDecimal valorIpi) {
		formacaoPreco.setValorIpi(valorIpi);
		getTxtValorIPI().setValor(valorIpi);
	}
	public void setBaseIPI(BigDecimal valorBaseIpi) {
		formacaoPreco.setValorBaseIpi(valorBaseIpi);
		getTxtBaseIPI().setValor(valorBaseIpi);
	}
	/**
	 * The per-unit output IPI value is shown in the variable-sales-expense value field.
	 */
	public void setValorIPISaida(BigDecimal valorIpiSaida) {
		formacaoPreco.setValorIpiSaida(valorIpiSaida);
		getTxtValorDespesasVariaveisVenda().setValor(valorIpiSaida);
	}
	public void setValorPisCofinsEntrada(BigDecimal valorPisCofinsEntrada) {
		formacaoPreco.setValorPisCofinsEntrada(valorPisCofinsEntrada);
		getTxtValorPisCofinsEntrada().setValor(valorPisCofinsEntrada);
	}
	public void setPercentualOutrosImpostosCusto(BigDecimal percentualOutrosImpostosCusto) {
		formacaoPreco.setPercentualOutrosImpostosCusto(percentualOutrosImpostosCusto);
		getTxtPercentualOutrosImpostosCusto().setValor(percentualOutrosImpostosCusto);
	}
	public void setValorOutrosImpostosCusto(BigDecimal valorOutrosImpostosCusto) {
		formacaoPreco.setValorOutrosImpostosCusto(valorOutrosImpostosCusto);
		getTxtValorOutrosImpostosCusto().setValor(valorOutrosImpostosCusto);
	}
	public void setValorLancamentoSpedCusto(BigDecimal ValorLancamentoSpedCusto) {
		formacaoPreco.setValorLancamentoSpedCusto(ValorLancamentoSpedCusto);
		getTxtValorLancamentoSpedCusto().setValor(ValorLancamentoSpedCusto);
	}
	public void setValorLancamentoSpedCustoDebito(BigDecimal ValorLancamentoSpedCustoDebito) {
		formacaoPreco.setValorLancamentoSpedCustoDebito(ValorLancamentoSpedCustoDebito);
		getTxtValorLancamentoSpedCustoDebito().setValor(ValorLancamentoSpedCustoDebito);
	}
	public void setValorDiferencialIcmsEntrada(BigDecimal valorDiferencialIcmsEntrada) {
		formacaoPreco.setValorIcmsDiferencialEntrada(valorDiferencialIcmsEntrada);
		getTxtValorDiferencialIcmsAliquotaEntradaCusto().setValor(valorDiferencialIcmsEntrada);
	}
	public void setAliquotaDiferencialIcmsEntrada(BigDecimal aliquotaDiferencialIcmsEntrada) {
		formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaDiferencialIcmsEntrada);
		getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setValor(aliquotaDiferencialIcmsEntrada);
	}
	public void setPercentualPisCofinsEntrada(BigDecimal percentualPisCofinsEntrada) {
		// Ignored when PIS/COFINS is disabled for the branch; setBasePisCofinsEntrada follows the
		// same rule.
		if (isHabilitaPisCofins()) {
			formacaoPreco.setPercentualPisCofinsEntrada(percentualPisCofinsEntrada);
			getTxtPercentualPisCofinsEntrada().setValor(percentualPisCofinsEntrada);
		}
	}
	public void setBasePisCofinsEntrada(BigDecimal basePisCofinsEntrada) {
		if (isHabilitaPisCofins()) {
			formacaoPreco.setBasePisCofinsEntrada(basePisCofinsEntrada);
			getTxtBasePisCofinsEntrada().setValor(basePisCofinsEntrada);
		}
	}
    public void setCustoIndireto(BigDecimal valor) {
        formacaoPreco.setPercentualCustoIndireto(valor);
        getTxtPercentualCustoIndireto().setValor(valor);
    }
    public void setPercentualOutrosValoresCusto(BigDecimal valor) {
        formacaoPreco.setPercentualOutrosValoresCusto(valor);
        getTxtPercentualOutrosValoresCusto().setValor(valor);
    }
    public void setValorOutrosValoresCusto(BigDecimal valor) {
        formacaoPreco.setValorOutrosValoresCusto(valor);
        getTxtValorOutrosValoresCusto().setValor(valor);
    }
    public void setValorFreteConhecimento(BigDecimal valor) {
        formacaoPreco.setValorFreteConhecimento(valor);
        getTxtValorFreteConhecimento().setValor(valor);
    }
    public void setValorVendor(BigDecimal valor) {
        formacaoPreco.setValorVendor(valor);
        getTxtValorVendor().setValor(valor);
    }
    public void setValorICMSPisCofinsConhecimento(BigDecimal valor) {
        formacaoPreco.setValorIcmsPisCofinsConhecimento(valor);
        getTxtValorICMSPisCofinsConhecimento().setValor(valor);
    }
    /**
     * Unlike setPercentualICMSSaida, this writes even when the output ICMS field is locked.
     */
    public void setPercentualIcmsSaida(BigDecimal valor) {
        formacaoPreco.setPercentualIcmsSaida(valor);
        getTxtPercentualICMSSaida().setValor(valor);
    }
    public void setPercentualCustoIndireto(BigDecimal valor) {
        formacaoPreco.setPercentualCustoIndireto(valor);
        getTxtPercentualCustoIndireto().setValor(valor);
    }
    public void setPercentualOutrosImpostosPreco(BigDecimal valor) {
        formacaoPreco.setPercentualOutrosImpostosPreco(valor);
        getTxtPercentualOutrosImpostosPreco().setValor(valor);
    }
    public void setPercentualComissao(BigDecimal valor) {
        formacaoPreco.setPercentualComissao(valor);
        getTxtPercentualComissao().setValor(valor);
    }
    /**
     * Writes the adjusted margin, the same value setPercentualLucroAjustado writes.
     */
    public void setPercentualLucro(BigDecimal valor) {
        formacaoPreco.setPercentualLucroAjustado(valor);
        getTxtPercentualLucroAjustado().setValor(valor);
    }
    public void setPercentualPisCofinsSaida(BigDecimal valor) {
        // When the product's COFINS CST is the substitution one, zero is stored in both record and
        // field whatever the argument.
        if (isZeraPisCofinsSaidaPorCst()) {
            formacaoPreco.setPercentualPisCofinsSaida(BigDecimal.ZERO);
            getTxtPercentualPisCofinsSaida().setValor(BigDecimal.ZERO);
        } else {
            formacaoPreco.setPercentualPisCofinsSaida(valor);
            getTxtPercentualPisCofinsSaida().setValor(valor);
        }
    }
    public void setValorPisCofinsSaida(BigDecimal valor) {
        // Updates the field only; the record's value is not touched. With the substitution CST the
        // field shows zero.
        if (isZeraPisCofinsSaidaPorCst()) {
            getTxtValorPisCofinsSaida().setValor(BigDecimal.ZERO);
        } else {
            getTxtValorPisCofinsSaida().setValor(valor);
        }
    }
    public void setValorBaseAbatimentoIcmsSobrePisCofinsSaida() {
        // Shows the PIS/COFINS base after the ICMS abatement: adjusted price minus (ICMS output
        // value minus the NfcESat reduction value). Price 100.00, ICMS 18.00 and reduction 3.00
        // give 100.00 minus 15.00, so 85.00. The substitution CST shows zero.
        if (isZeraPisCofinsSaidaPorCst()) {
            getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setValor(BigDecimal.ZERO);
        } else {
            if (this.atualizaPrecoVenda) {
                getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setValor(formacaoPreco.getPrecoVendaAjustado().subtract(formacaoPreco.getValorIcmsSaida().subtract(formacaoPreco.getValorAliquotaReducaoIcmsNfcESat())));
            } else {
                // When the calculated price does not drive, the typed price is used unless it is
                // null or zero, and then the record's price is used.
                BigDecimal base = (Util.bigDecimalNullOrZero(getTxtPrecoVendaAjustado().getValor()) ? formacaoPreco.getPrecoVendaAjustado() : getTxtPrecoVendaAjustado().getValor());
                getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setValor(base.subtract(formacaoPreco.getValorIcmsSaida().subtract(formacaoPreco.getValorAliquotaReducaoIcmsNfcESat())));
            }
        }
    }
    // Output PIS/COFINS is zeroed when the product's COFINS CST is taxed by tax substitution.
    private boolean isZeraPisCofinsSaidaPorCst() {
        boolean retorno = false;
        if (this.formacaoPreco.getProduto().getCstCofins() != null) {
            retorno = this.formacaoPreco.getProduto().getCstCofins().equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA);
        }
        return retorno;
    }
    /**
     * Commission setter that leaves the field editable.
     */
    public void setComissao(BigDecimal valor) {
        setComissao(valor, true);
    }
    /**
     * Passing false locks the field, and buscaValoresPorFilial then carries that commission across
     * branch changes.
     */
    public void setComissao(BigDecimal valor, boolean possuiComissao) {
        formacaoPreco.setPercentualComissao(valor);
        getTxtPercentualComissao().setValor(valor);
        getTxtPercentualComissao().setEnabled(possuiComissao);
    }
    public void setPercentualLucroCalculado(BigDecimal valor) {
        formacaoPreco.setPercentualLucroCalculado(valor);
        getTxtPercentualLucroCalculado().setValor(valor);
    }
    public void setPercentualLucroAjustado(BigDecimal valor) {
        formacaoPreco.setPercentualLucroAjustado(valor);
        getTxtPercentualLucroAjustado().setValor(valor);
    }
    
    public void setPercentualDespesasVariaveisVenda(BigDecimal valor) {
        formacaoPreco.setPercentualDespesasVariaveisVenda(valor);
        getTxtPercentualDespesasVariaveisVenda().setValor(valor);
    }
    public void setPercentualICMSSaida(BigDecimal valor) {
        // Ignored while the field is disabled, so a locked output ICMS rate is not overwritten
        // from outside.
        if (getTxtPercentualICMSSaida().isEnabled()) {
            formacaoPreco.setPercentualIcmsSaida(valor);
            getTxtPercentualICMSSaida().setValor(valor);
        }
    }
    public void setPercentualMarkupCalculado(BigDecimal valor) {
        formacaoPreco.setPercentualMarkupCalculado(valor);
        getTxtPercentualMarkupCalculado().setValor(valor);
    }
    public void setPercentualMarkupAjustado(BigDecimal valor) {
        formacaoPreco.setPercentualMarkupAjustado(valor);
        getTxtPercentualMarkupAjustado().setValor(valor);
    }
    /**
     * Keeps the record and the field equal; atribuiValoresParaCampos uses it when the calculated
     * price drives.
     */
    public void setPrecoVendaAjustado(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustado(valor);
        getTxtPrecoVendaAjustado().setValor(valor);

    }
    /**
     * Pauta setters write the record and the matching field of the pauta window, creating the
     * window if needed.
     */
    public void setPrecoVendaAjustadoPauta1(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta1(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().setValor(valor);
    }
    public void setPrecoVendaAjustadoPauta2(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta2(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().setValor(valor);
    }
    public void setPrecoVendaAjustadoPauta3(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta3(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().setValor(valor);
    }
    public void setPrecoVendaAjustadoPauta4(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta4(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().setValor(valor);
    }
    public void setQuantidadePauta1(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta1(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta1().setValor(valor);
    }
    public void setQuantidadePauta2(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta2(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta2().setValor(valor);
    }
    public void setQuantidadePauta3(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta3(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta3().setValor(valor);
    }
    public void setQuantidadePauta4(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta4(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta4().setValor(valor);
    }
    /**
     * These four write only the record; atribuiValoresParaCampos later fills the window's
     * percentage fields from it.
     */
    public void setPercentualPauta1(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta1(valor);
    }
    public void setPercentualPauta2(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta2(valor);
    }
    public void setPercentualPauta3(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta3(valor);
    }
    public void setPercentualPauta4(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta4(valor);
    }
    /**
     * Replaces the list in both the record and the pauta table.
     */
    public void setPautas(List<FormacaoPrecoPautaPreco> valores) {
        formacaoPreco.setPautasPreco(valores);
        getJanelaPrecificacaoPauta().getPanelPautas().setDadosTabela(valores);
    }
    public void setCustoCompra(BigDecimal valor) {
        formacaoPreco.setCustoCompra(valor);
        getTxtValorCustoCompra().setValor(valor);
    }
    public void setPercentualPrecoMinimoVenda(BigDecimal valor) {
        formacaoPreco.setPercentualPrecoMinimoVenda(valor);
        getTxtPercentualPrecoMinimoVenda().setValor(valor);
    }
    public void setPrecoMinimoVenda(BigDecimal valor) {
        formacaoPreco.setPrecoMinimoVenda(valor);
        getTxtPrecoMinimoVenda().setValor(valor);
    }
    public void setDataProgramada(LocalDate data) {
        this.getEditDataProgramada().setLocalDate(data);
    }
    /**
     * Accessors of this form read the field, not the record, so they return what is typed even
     * before calcularValores copies it.
     */
    protected BigDecimal getPercentualReducaoICMSEntrada() {
        return getTxtPercentualReducaoICMSEntrada().getValor();
    }
    protected BigDecimal getPercentualDiferimentoICMSEntrada() {
        return getTxtPercentualDiferimentoICMSEntrada().getValor();
    }
    protected BigDecimal getFreteOutrasDespesas() {
        return getTxtValorFreteOutrasDespesas().getValor();
    }
    protected BigDecimal getICMSEntrada() {
        return getTxtPercentualICMSEntrada().getValor();
    }
    protected BigDecimal getICMSST() {
        return getTxtValorICMST().getValor();
    }
    
    protected BigDecimal getFcpST() {
        return getTxtValorFcpST().getValor();
    }
    protected BigDecimal getPercentualOutrosImpostosCusto() {
        return getTxtPercentualOutrosImpostosCusto().getValor();
    }
    protected BigDecimal getPercentualPisCofinsEntrada() {
        return getTxtPercentualPisCofinsEntrada().getValor();
    }
    protected BigDecimal getBasePisCofinsEntrada() {
        return getTxtBasePisCofinsEntrada().getValor();
    }
    protected BigDecimal getCustoIndireto() {
        return getTxtPercentualCustoIndireto().getValor();
    }
    protected BigDecimal getOutrosImpostosPreco() {
        return getTxtPercentualOutrosImpostosPreco().getValor();
    }
    protected BigDecimal getPercentualPisCofinsSaida() {
        return getTxtPercentualPisCofinsSaida().getValor();
    }
    
    protected BigDecimal getPercentualDespesasVariaveisVenda() {
        return getTxtPercentualDespesasVariaveisVenda().getValor();
    }
    protected BigDecimal getComissao() {
        return getTxtPercentualComissao().getValor();
    }
    protected BigDecimal getPercentualLucroCalculado() {
        return getTxtPercentualLucroCalculado().getValor();
    }
    protected BigDecimal getValorLucroCalculado() {
        return getTxtValorLucroCalculado().getValor();
    }
    protected BigDecimal getPercentualLucroAjustado() {
        return getTxtPercentualLucroAjustado().getValor();
    }
    protected BigDecimal getValorLucroAjustado() {
        return getTxtValorLucroAjustado().getValor();
    }
    protected BigDecimal getPrecoVendaAjustado() {
        return getTxtPrecoVendaAjustado().getValor();
    }
    protected BigDecimal getPrecoVendaAjustadoPauta1() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().getValor();
    }
    protected BigDecimal getPrecoVendaAjustadoPauta2() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().getValor();
    }
    protected BigDecimal getPrecoVendaAjustadoPauta3() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().getValor();
    }
    protected BigDecimal getPrecoVendaAjustadoPauta4() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().getValor();
    }
    /**
     * Despite the names, these return the field's value, not the field.
     */
    protected BigDecimal getTxtQuantidadeMinimaPauta1() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta1().getValor();
    }
    protected BigDecimal getTxtQuantidadeMinimaPauta2() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta2().getValor();
    }
    protected BigDecimal getTxtQuantidadeMinimaPauta3() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta3().getValor();
    }
    protected BigDecimal getTxtQuantidadeMinimaPauta4() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta4().getValor();
    }
    /**
     * Rows as held by the pauta table, including edits not yet written to the record.
     */
    protected List<FormacaoPrecoPautaPreco> getPautas() {
        return getJanelaPrecificacaoPauta().getPanelPautas().getDadosTabela();
    }
    protected BigDecimal getICMSSaida() {
        return getTxtPercentualICMSSaida().getValor();
    }
    /**
     * Sum of the price percentages in the record, using the abatement setting of property 877 and
     * the record's price decimals.
     */
    protected BigDecimal getPercentualTotal() {
        return formacaoPreco.getSomaPercentuaisPreco(isConsideraAbatimentoIcmsPisCofins(), getFormacaoPreco().getCasasDecimaisPreco());
    }
    protected BigDecimal getPercentualPrecoMinimoVenda() {
        return getTxtPercentualPrecoMinimoVenda().getValor();
    }
    protected BigDecimal getPrecoMinimoVenda() {
        return getTxtPrecoMinimoVenda().getValor();
    }
	/**
	 * Throws a user message for the first rule that fails, in this order: zero cost input, zero
	 * purchase cost, margin percentages above 100, zero adjusted price. Each zero check can be
	 * lifted by a property of the record's branch.
	 */
	public void validarDados() throws UnicoMensagemUsuarioException {

		Filial filialAtual = FilialRN.getInstance().buscarPorId(formacaoPreco.getIdFilial());
		
		Object valorPropriedade = PropriedadeRN.getInstance().getPropriedade(
				filialAtual, 665);
		// The property is converted through its text: only "true", in any letter case, allows a
		// zero cost.
		boolean permiteCustoZero = Boolean.parseBoolean(valorPropriedade.toString());
		
		// Average cost raises a different message than last purchase price.
		if (getTxtValorUltimaCompra().getValor().compareTo(BigDecimal.ZERO) == 0 && !permiteCustoZero) {
			if(formacaoPreco.getTipoValorCalculoCusto() == TipoValorCalculoCusto.CUSTO_MEDIO) {
				throw new UnicoMensagemUsuarioException(
						MainPvDav.IIiiIiiiiIIii(""),
						GerenciadorBackup.IIiiIiiiiIIii(""));
			} else {
				throw new UnicoMensagemUsuarioException(
						MainPvDav.IIiiIiiiiIIii(""),
						GerenciadorBackup.IIiiIiiiiIIii(""));
			}
			
		}
		
		// Checks the computed purchase cost in the record, separately from the typed cost input
		// checked above.
		if (formacaoPreco.getCustoCompra().compareTo(BigDecimal.ZERO) == 0 && !permiteCustoZero) {
			throw new UnicoMensagemUsuarioException(
					MainPvDav.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));
		}

		// In margin mode the price percentages may add up to at most 100: 40, 35 and 30 give 105
		// and are rejected, while exactly 100 passes.
		if(isMargemContribuicao() &&
				formacaoPreco.getSomaPercentuaisPreco(
						isConsideraAbatimentoIcmsPisCofins(),
						formacaoPreco.getCasasDecimaisPreco()).
							compareTo(Util.CEM) > 0)
		{
			throw new UnicoMensagemUsuarioException(
					MainPvDav.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));

		}
		
		// A zero adjusted price is rejected unless property 1027 is set; the value checked is the
		// field's, not the record's.
		boolean permitePrecoZero = PropriedadeRN.getInstance().getPropriedadeBoolean(filialAtual, 1027);

		if(!permitePrecoZero && getPrecoVendaAjustado().compareTo(BigDecimal.ZERO) == 0) {
			throw new UnicoMensagemUsuarioException(
					MainPvDav.IIiiIiiiiIIii(""),
					GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		
	}
	/**
	 * Reads property 877 for the record's branch id; getFormCalculoPreco reads the same key for
	 * the context branch.
	 */
	public Boolean isConsideraAbatimentoIcmsPisCofins()
	{
		return PropriedadeRN.getInstance().getPropriedadeBoolean(
				this.formacaoPreco.getIdFilial(), 877);
	}
	
	/**
	 * Returns the single shared instance, created on first call, that configurarCampoDigitavel
	 * attaches to every typed field and that the decrement overrides and dispararEventoEdicaoPreco
	 * notify.
	 */
	public KeyListener getKeyListenerCalculaValores() {

		if(keyListenerCalculaValores == null) {
			keyListenerCalculaValores = new KeyListener() {				
				public void keyReleased(KeyEvent e) {
				}

				public void keyTyped(KeyEvent e) {
				}

				public void keyPressed(KeyEvent e) {
				}
			};
		}
		return keyListenerCalculaValores;
	}
	/**
	 * Read on each call from the context branch, not from the record's branch.
	 */
	public boolean isManterPrecoCalcularMargem() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 816);
	}
	
	/**
	 * Delivers a synthetic key release from the adjusted price field, with Enter as its character,
	 * to the shared listener.
	 */
	public void dispararEventoEdicaoPreco() {
		getKeyListenerCalculaValores().keyReleased(new KeyEvent(getTxtPrecoVendaAjustado(),
				0, 0, 0, 0, '\n'));
	}
    /**
	 * Retorna o label
	 */
	private UnicoLabel getLabelIcmsSaida() {
		if(labelIcmsSaida == null) {
			labelIcmsSaida = new UnicoLabel();
			labelIcmsSaida.setText(MainPvDav.IIiiIiiiiIIii(""));
			// Created without the automatic suffix; habilitaIcmsSaida later replaces its text
			// according to the typing flag.
			labelIcmsSaida.setUtilizarSufixoLabel(false);
		}
		return labelIcmsSaida;
	}
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelComissao() {
		if(labelComissao == null) {
			labelComissao = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelComissao;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de comissao
	 */
	private UnicoLabel getLabelComissaoInformativo() {
		if(labelComissaoInformativo == null) {
			// criaLabelInformativo(true, false) gives the green label with its second text
			// variant.
			labelComissaoInformativo = criaLabelInformativo(true,false);
		}
		return labelComissaoInformativo;
	}
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de ponto de equilibrio
	 */
	private UnicoLabel getLabelPontoEquilibrioInformativo() {
		if(labelPontoEquilibrioInformativo == null) {
			// criaLabelInformativo(true, true) gives the green label with its first text variant.
			labelPontoEquilibrioInformativo = criaLabelInformativo(true,true);
		}
		return labelPontoEquilibrioInformativo;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente ao
	 * cmv
	 */
	private UnicoLabel getLabelCMVInformativo() {
		if(labelCMVInformativo == null) {
			labelCMVInformativo = criaLabelInformativo(true,true);
		}
		return labelCMVInformativo;
	}
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelCustoIndireto() {
		if(labelCustoIndireto == null) {
			labelCustoIndireto = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelCustoIndireto;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de custo indireto
	 */
	private UnicoLabel getLabelCustoIndiretoInformativo() {
		if(labelCustoIndiretoInformativo == null) {
			labelCustoIndiretoInformativo = criaLabelInformativo(true,false);
		}
		return labelCustoIndiretoInformativo;
	}
	
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelLucroCalculado() {
		if(labelLucroCalculado == null) {
			labelLucroCalculado = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelLucroCalculado;
	}
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelMarkupCalculado() {
		if(labelMarkupCalculado == null) {
			labelMarkupCalculado = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelMarkupCalculado;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de markup ajustado
	 */
	private UnicoLabel getLabelInformativoMarkupAjustado() {
		if(labelInfMarkupAjustado == null) {
			labelInfMarkupAjustado = criaLabelInformativo(true,true);
		}
		return labelInfMarkupAjustado;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de lucro calculado
	 */
	private UnicoLabel getLabelLucroCalculadoInformativo() {
		if(labelLucroCaluladoInformativo == null) {
			labelLucroCaluladoInformativo = criaLabelInformativo(true,true);
		}
		return labelLucroCaluladoInformativo;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de lucro ajustado
	 */
	private UnicoLabel getLabelLucroAjustadoInformativo() {
		if(labelLucroAjustadoInformativo == null) {
			labelLucroAjustadoInformativo = criaLabelInformativo(true,true);
		}
		return labelLucroAjustadoInformativo;
	}
	
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelOutrosImpostos() {
		if(labelOutrosImpostos == null) {
			labelOutrosImpostos = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelOutrosImpostos;
	}
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelPontoEquilibrio() {
		if(labelPontoEquilibrio == null) {
			labelPontoEquilibrio = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelPontoEquilibrio;
	}
	
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelCMV() {
		if(labelCMV == null) {
			labelCMV = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelCMV;
	}
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de outros impostos no preco de venda
	 */
	private UnicoLabel getLabelOutrosImpostosInformativo() {
		if(labelOutrosImpostosInformativo == null) {
			labelOutrosImpostosInformativo = criaLabelInformativo(true,false);
		}
		return labelOutrosImpostosInformativo;
	}
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelPisCofins() {
		if(labelPisCofins == null) {
			labelPisCofins = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
		}
		return labelPisCofins;
	}
    /**
	 * Retorna o label
	 */
	private UnicoLabel getLabelDespesasVariaveisVenda() {
		// The label is cached in the labelIPISaida field, which no other getter here assigns.
		if(labelIPISaida == null) {
			labelIPISaida = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelIPISaida;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de pis/cofins
	 */
	private UnicoLabel getLabelPisCofinsInformativo() {
		if(labelPisCofinsInformativo == null) {
			labelPisCofinsInformativo = criaLabelInformativo(true, false);
		}
		return labelPisCofinsInformativo;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de despesas variaveis de venda
	 */
	private UnicoLabel getLabelDespesasVariaveisVendaInformativo() {
		if(labelDespesasVariaveisVendaInformativo == null) {
			labelDespesasVariaveisVendaInformativo = criaLabelInformativo(true, false);
		}
		return labelDespesasVariaveisVendaInformativo;
	}
	private UnicoCheckBox getChkRecalcularPrecoEmbalagem() {
		if(chkRecalcularPrecoEmbalagem == null) {
			// Created with empty text; the form supplies the caption through a separate label.
			chkRecalcularPrecoEmbalagem = new UnicoCheckBox("");
			// Each toggle stores the checkbox state in the record and, when selected, reprices the
			// packagings.
			chkRecalcularPrecoEmbalagem.addActionListener(event -> {
                recalcularPrecosEmbalagens();
            });
		}
		return chkRecalcularPrecoEmbalagem;
	}
	private UnicoLabel getLabelInformarRebaixa() {
		if (labelLinkInformarRebaixa == null) {
			labelLinkInformarRebaixa = new UnicoLabel();
			labelLinkInformarRebaixa.setLinkText(true);
			labelLinkInformarRebaixa.setText(MainPvDav.IIiiIiiiiIIii(""));
			labelLinkInformarRebaixa.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					informarRebaixa();
				}
			});
		}
		// The blue color is reapplied on each call, not only at creation.
		labelLinkInformarRebaixa.setForeground(Color.BLUE);
		return labelLinkInformarRebaixa;
	}
	/**
	 * Retorna o label
	 */
	private UnicoLabel getLabelFreteOutrasDespesas() {
		if(labelFreteOutrasDespesas == null) {
			labelFreteOutrasDespesas = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
		}
		return labelFreteOutrasDespesas;
	}
	
	/**
	 * Retorna o label de valor informativo correspondente a
	 * taxa de frete e outras despesas
	 */
	private UnicoLabel getLabelFreteOutrasDespesasInformativo() {
		if(labelFreteOutrasDespesasInformativo == null) {
			labelFreteOutrasDespesasInformativo = criaLabelInformativo(true,false);
		}
		return labelFreteOutrasDespesasInformativo;
	}
	
	/**
	 * Retorna o field
	 */
	private UnicoTextField getTxtNome() {
		if(txtNome == null) {	                                    
			// Sized for a product code and a name together, since atribuiValoresParaCampos joins
			// the two in this field.
			txtNome = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho() + Dominio.NOME_PRODUTO.getTamanho(), MainPvDav.IIiiIiiiiIIii(""));
			txtNome.setEnabled(false);
		}
		return txtNome;
	}
	
	/**
	 * Retorna o field
	 */
	private UnicoTextField getTxtFamilia() {
		if(txtFamilia == null) {                                       
			// Display-only family name, filled by verificaFamiliaProduto.
			txtFamilia = new UnicoTextField(80, GerenciadorBackup.IIiiIiiiiIIii(""));
			txtFamilia.setEnabled(false);
		}
		return txtFamilia;
	}
	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualICMSSaida() {
		if(txtPercentualICMSSaida == null) {
			txtPercentualICMSSaida = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualICMSSaida);
		}
		return txtPercentualICMSSaida;
	}
	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualCustoIndireto() {
		if(txtPercentualCustoIndireto == null) {
			txtPercentualCustoIndireto = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualCustoIndireto);
		}
		return txtPercentualCustoIndireto;
	}
	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualOutrosImpostosPreco() {
		if(txtPercentualOutrosImpostosPreco == null) {
			txtPercentualOutrosImpostosPreco = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualOutrosImpostosPreco);
		}
		return txtPercentualOutrosImpostosPreco;
	}
	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualComissao() {
		if(txtPercentualComissao == null) {
			txtPercentualComissao = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii("")) {
				@Override
				public void decrement(){
					if(super.getValor().compareTo(BigDecimal.ZERO)==0){
						super.setValor(BigDecimal.ZERO);
						getKeyListenerCalculaValores().keyReleased(new KeyEvent(this, 0, 0, KeyEvent.VK_SCROLL_LOCK, KeyEvent.VK_SCROLL_LOCK));

					} else{
						super.decrement();
					}
				}
			};
			configurarCampoDigitavel(txtPercentualComissao);
		}
		return txtPercentualComissao;
	}
	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPercentualLucroCalculado() {
		if(txtPercentualLucroCalculado == null) {
			txtPercentualLucroCalculado = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			txtPercentualLucroCalculado.setComportamentoAtual(0);
			configurarCampoDigitavel(txtPercentualLucroCalculado);
		}
		return txtPercentualLucroCalculado;
	}
	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualLucroAjustado() {
		if(txtPercentualLucroAjustado == null) {
			txtPercentualLucroAjustado = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			txtPercentualLucroAjustado.setValor(BigDecimal.ZERO);
			// Display-only result: it is locked at creation, and configurarCampoDigitavel does not
			// change that.
			txtPercentualLucroAjustado.setEnabled(false);
			configurarCampoDigitavel(txtPercentualLucroAjustado);
		}
		return txtPercentualLucroAjustado;
	}
	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPercentualMarkupCalculado() {
		if(txtPercentualMarkupCalculado == null) {
			txtPercentualMarkupCalculado = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			txtPercentualMarkupCalculado.setComportamentoAtual(0);
			configurarCampoDigitavel(txtPercentualMarkupCalculado);
		}
		return txtPercentualMarkupCalculado;
	}
	/**
	 * Retorna o field
	 */
	private UnicoNumberField getTxtPercentualMarkupAjustado() {
		if(txtPercentualMarkupAjustado == null) {
			txtPercentualMarkupAjustado = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii("")) {
				@Override
				public void decrement(){
					if(super.getValor().compareTo(BigDecimal.ZERO)==0){
						super.setValor(BigDecimal.ZERO);
						getKeyListenerCalculaValores().keyReleased(new KeyEvent(this, 0, 0, KeyEvent.VK_SCROLL_LOCK, KeyEvent.VK_SCROLL_LOCK));

					} else{
						super.decrement();
					}
				}
			};
			txtPercentualMarkupAjustado.setEnabled(false);
			configurarCampoDigitavel(txtPercentualMarkupAjustado);
		}
		return txtPercentualMarkupAjustado;
	}
	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPrecoVendaAjustado() {
		if(txtPrecoVendaAjustado == null) {
			txtPrecoVendaAjustado = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPrecoVendaAjustado);
			// Six decimals only until setCasasDecimaisPreco applies the record's price decimals;
			// set after configurarCampoDigitavel, which sets two.
			txtPrecoVendaAjustado.setCasasDecimais(6);
		}
		return txtPrecoVendaAjustado;
	}
	/**
	 * Retorna o field
	 */
	final UnicoNumberField getTxtPercentualOutrosImpostosCusto() {
		if(txtPercentualOutrosImpostosCusto == null) {
			txtPercentualOutrosImpostosCusto = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualOutrosImpostosCusto);
		}
		return txtPercentualOutrosImpostosCusto;
	}
	/**
	 * Retorna o field
	 */
	protected UnicoNumberField getTxtQuantidadeItemNota() {
		if(txtQuantidadeItemNota == null) {
			txtQuantidadeItemNota = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));	
			// The invoice item fields are read-only with six decimals and start at zero.
			txtQuantidadeItemNota.setTamanho(12);
			txtQuantidadeItemNota.setCasasDecimais(6);		
			txtQuantidadeItemNota.setEnabled(false);
			txtQuantidadeItemNota.setValor( 0 );
		}
		return txtQuantidadeItemNota;
	}
	protected UnicoNumberField getTxtFatorConversaoItemNota() {
		if (txtFatorConversaoItemNota == null) {
			txtFatorConversaoItemNota = new UnicoNumberField(
					"",GerenciadorBackup.IIiiIiiiiIIii("") );
			txtFatorConversaoItemNota.setTamanho(12);
			txtFatorConversaoItemNota.setCasasDecimais(6);
			txtFatorConversaoItemNota.setEnabled(false);
			txtFatorConversaoItemNota.setValor(0);
		}
		return txtFatorConversaoItemNota;
	}
	protected UnicoNumberField getTxtQuantidadeTotalItemNota() {
		if (txtQuantidadeTotalItemNota == null) {
			txtQuantidadeTotalItemNota = new UnicoNumberField(
					"", MainPvDav.IIiiIiiiiIIii("") );
			txtQuantidadeTotalItemNota.setTamanho(12);
			txtQuantidadeTotalItemNota.setCasasDecimais(6);
			txtQuantidadeTotalItemNota.setEnabled(false);
			txtQuantidadeTotalItemNota.setValor(0);
		}
		return txtQuantidadeTotalItemNota;
	}
	private ButtonGroup getButtonGroupTipoPreco() {
		if (buttonGroupTipoPreco == null) {
			buttonGroupTipoPreco = new ButtonGroup();
		}
		return buttonGroupTipoPreco;
	}
	private UnicoNumberField getTxtPrecoVendaCalculado() {
		if (txtPrecoVenda == null) {
			// Two decimals and zero at creation; preencherInformacoesLucro fills it with the
			// adjusted or suggested price.
			txtPrecoVenda = new UnicoNumberField("");
			txtPrecoVenda.setCasasDecimais(2);
			txtPrecoVenda.setValor(BigDecimal.ZERO);
			txtPrecoVenda.setEnabled(false);
		}
		return txtPrecoVenda;
	}
	/**
	 * Result fields of this form are created with two decimals, a zero value and disabled; the
	 * cost-side ones later take the record's cost decimals through setCasasDecimaisCusto.
	 */
	private UnicoNumberField getTxtValorICMSEntrada() {
		if (txtValorICMSEntrada == null) {
			txtValorICMSEntrada = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorICMSEntrada.setCasasDecimais(2);
			txtValorICMSEntrada.setValor(BigDecimal.ZERO);
			txtValorICMSEntrada.setEnabled(false);
		}
		return txtValorICMSEntrada;
	}
	private UnicoNumberField getTxtValorICMSPisCofinsConhecimento() {
		if (txtValorICMSPisCofinsConhecimento == null) {
			txtValorICMSPisCofinsConhecimento = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorICMSPisCofinsConhecimento.setCasasDecimais(2);
			txtValorICMSPisCofinsConhecimento.setValor(BigDecimal.ZERO);
			txtValorICMSPisCofinsConhecimento.setEnabled(false);
		}
		return txtValorICMSPisCofinsConhecimento;
	}
	private UnicoNumberField getTxtValorFreteConhecimento() {
		if (txtValorFreteConhecimento == null) {
			txtValorFreteConhecimento = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorFreteConhecimento.setCasasDecimais(2);
			txtValorFreteConhecimento.setValor(BigDecimal.ZERO);
			txtValorFreteConhecimento.setEnabled(false);
		}
		return txtValorFreteConhecimento;
	}
	private UnicoNumberField getTxtValorVendor() {
		if (txtValorVendor == null) {
			txtValorVendor = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorVendor.setCasasDecimais(2);
			txtValorVendor.setValor(BigDecimal.ZERO);
			txtValorVendor.setEnabled(false);
		}
		return txtValorVendor;
	}
	/**
	 * Purchase cost result, exposed to subclasses and same-package code.
	 */
	protected UnicoNumberField getTxtValorCustoCompra() {
		if (txtValorCustoCompra == null) {
			txtValorCustoCompra = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorCustoCompra.setCasasDecimais(2);
			txtValorCustoCompra.setValor(BigDecimal.ZERO);
			txtValorCustoCompra.setEnabled(false);
		}
		return txtValorCustoCompra;
	}
	protected UnicoNumberField getTxtValorCustoAquisicao() {
		if (txtValorCustoAquisicao == null) {
			txtValorCustoAquisicao = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorCustoAquisicao.setCasasDecimais(2);
			txtValorCustoAquisicao.setValor(BigDecimal.ZERO);
			txtValorCustoAquisicao.setEnabled(false);
		}

		return txtValorCustoAquisicao;
	}
	protected UnicoNumberField getTxtValorPontoEquilibrio() {
		if (txtValorPontoEquilibrio == null) {
			txtValorPontoEquilibrio = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorPontoEquilibrio.setCasasDecimais(2);
			txtValorPontoEquilibrio.setValor(BigDecimal.ZERO);
			txtValorPontoEquilibrio.setEnabled(false);
		}

		return txtValorPontoEquilibrio;
	}
	private UnicoNumberField getTxtValorCMV() {

		if (txtValorCMV == null) {
			txtValorCMV = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
			txtValorCMV.setCasasDecimais(2);
			txtValorCMV.setValor(BigDecimal.ZERO);
			txtValorCMV.setEnabled(false);
		}

		return txtValorCMV;
	}
	private UnicoNumberField getTxtValorLucroCalculado() {

		if (txtValorLucroCalculado == null) {
			txtValorLucroCalculado = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorLucroCalculado.setCasasDecimais(2);
			txtValorLucroCalculado.setValor(BigDecimal.ZERO);
			txtValorLucroCalculado.setEnabled(false);
		}

		return txtValorLucroCalculado;
	}
	private UnicoNumberField getTxtValorLucroAjustado() {

		if (txtValorLucroAjustado == null) {
			txtValorLucroAjustado = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii("") );
			txtValorLucroAjustado.setCasasDecimais(2);
			txtValorLucroAjustado.setValor(BigDecimal.ZERO);
			txtValorLucroAjustado.setEnabled(false);
		}

		return txtValorLucroAjustado;
	}
	private UnicoLabel getLabelInformativoMarkupCalculado() {
		if (labelInfMarkupCalculado == null) {
			boolean format = true;
			labelInfMarkupCalculado = criaLabelInformativo(format, format);
		}
		return labelInfMarkupCalculado;
	}
	private UnicoNumberField getTxtValorMarkupCalulado() {
		if (txtValorMarkupCalculado == null) {
			txtValorMarkupCalculado = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorMarkupCalculado.setCasasDecimais(2);
			txtValorMarkupCalculado.setValor(BigDecimal.ZERO);
			txtValorMarkupCalculado.setEnabled(false);
		}

		return txtValorMarkupCalculado;
	}
	private UnicoNumberField getTxtValorMarkupAjustado() {
		if (txtValorMarkupAjustado == null) {
			txtValorMarkupAjustado = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii( ""));
			txtValorMarkupAjustado.setCasasDecimais(2);
			txtValorMarkupAjustado.setValor(BigDecimal.ZERO);
			txtValorMarkupAjustado.setEnabled(false);
		}
		return txtValorMarkupAjustado;
	}
	/**
	 * Unlike the read-only results, this value field is typed and configured like an input.
	 */
	final UnicoNumberField getTxtValorOutrosImpostosCusto() {
		if (txtValorOutrosImpostosCusto == null) {
			txtValorOutrosImpostosCusto = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtValorOutrosImpostosCusto);
		}
		return txtValorOutrosImpostosCusto;
	}
	private UnicoNumberField getTxtValorLancamentoSpedCusto() {

		if (txtValorLancamentoSpedCusto == null) {
			txtValorLancamentoSpedCusto = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii(""));
			txtValorLancamentoSpedCusto.setCasasDecimais(2);
			txtValorLancamentoSpedCusto.setValor(BigDecimal.ZERO);
			txtValorLancamentoSpedCusto.setEnabled(false);
		}

		return txtValorLancamentoSpedCusto;
	}
	private UnicoNumberField getTxtValorLancamentoSpedCustoDebito() {

		if (txtValorLancamentoSpedCustoDebito == null) {
			txtValorLancamentoSpedCustoDebito = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtValorLancamentoSpedCustoDebito.setCasasDecimais(2);
			txtValorLancamentoSpedCustoDebito.setValor(BigDecimal.ZERO);
			txtValorLancamentoSpedCustoDebito.setEnabled(false);
		}

		return txtValorLancamentoSpedCustoDebito;
	}
	protected UnicoNumberField getTxtPercentualDiferencialIcmsAliquotaEntradaCusto() {
		if (txtPercentualDiferencialIcmsAliquotaEntradaCusto == null) {
			txtPercentualDiferencialIcmsAliquotaEntradaCusto = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualDiferencialIcmsAliquotaEntradaCusto);
		}
		return txtPercentualDiferencialIcmsAliquotaEntradaCusto;
	}
	protected UnicoNumberField getTxtValorDiferencialIcmsAliquotaEntradaCusto() {
		if (txtValorDiferencialIcmsAliquotaEntradaCusto == null) {
			txtValorDiferencialIcmsAliquotaEntradaCusto = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			// Locked at creation; enableDisableComponents can unlock it later for last purchase
			// price.
			txtValorDiferencialIcmsAliquotaEntradaCusto
					.setEnabled(false);
			configurarCampoDigitavel(txtValorDiferencialIcmsAliquotaEntradaCusto);
		}
		return txtValorDiferencialIcmsAliquotaEntradaCusto;
	}
	private UnicoNumberField getTxtValorComissao() {
		if (txtValorComissao == null) {
			txtValorComissao = new UnicoNumberField(
					MainPvDav.IIiiIiiiiIIii(""));
			txtValorComissao.setCasasDecimais(2);
			txtValorComissao.setValor(BigDecimal.ZERO);
			txtValorComissao.setEnabled(false);
		}
		return txtValorComissao;
	}
	private UnicoNumberField getTxtValorOutrosImpostosPreco() {

		if (txtValorOutrosImpostosPreco == null) {
			txtValorOutrosImpostosPreco = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtValorOutrosImpostosPreco.setCasasDecimais(2);
			txtValorOutrosImpostosPreco.setValor(BigDecimal.ZERO);
			txtValorOutrosImpostosPreco.setEnabled(false);
		}

		return txtValorOutrosImpostosPreco;
	}
	private UnicoNumberField getTxtValorCustoIndireto() {
		if (txtValorCustoIndireto == null) {
			txtValorCustoIndireto = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
			txtValorCustoIndireto.setCasasDecimais(2);
			txtValorCustoIndireto.setValor(BigDecimal.ZERO);
			txtValorCustoIndireto.setEnabled(false);
		}
		return txtValorCustoIndireto;
	}
	private UnicoLabel getLabelPercentualIcmsSaida() {
		if (labelPercentualICMSSaida == null) {
			labelPercentualICMSSaida = criaLabelInformativo(
					true, false);
		}
		return labelPercentualICMSSaida;
	}
	private UnicoNumberField getTxtValorIcmsSaida() {
		if (txtValorIcmsSaida == null) {
			txtValorIcmsSaida = new UnicoNumberField(
					GerenciadorBackup.IIiiIiiiiIIii("") );
			txtValorIcmsSaida.setCasasDecimais(2);
			txtValorIcmsSaida.setValor(BigDecimal.ZERO);
			txtValorIcmsSaida.setEnabled(false);
		}

		return txtValorIcmsSaida;
	}
	final UnicoNumberField getTxtValorFreteOutrasDespesas() {

		if (txtValorFreteOutrasDespesas == null) {
			txtValorFreteOutrasDespesas = new UnicoNumberField("",
					MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtValorFreteOutrasDespesas);
		}

		return txtValorFreteOutrasDespesas;
	}
	
	final UnicoNumberField getTxtPercentualFreteOutrasDespesas() {
		
		if (txtPercentualFreteOutrasDespesas == null) {
			txtPercentualFreteOutrasDespesas = new UnicoNumberField("",
					GerenciadorBackup.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtPercentualFreteOutrasDespesas);
		}
		
		return txtPercentualFreteOutrasDespesas;
	}
	
	/**
	 * Exposed so callers can read or set the single cost input.
	 */
	protected UnicoNumberField getTxtValorUltimaCompra() {
		
		if (txtValorUltimaCompra == null) {
			txtValorUltimaCompra = new UnicoNumberField("",
					MainPvDav.IIiiIiiiiIIii(""));
			configurarCampoDigitavel(txtValorUltimaCompra);
		}
		
		return txtValorUltimaCompra;
	}
	
	private UnicoNumberField getTxtCustoAtualProduto() {
		
		if (txtCustoAtualProduto == null) {
			txtCustoAtualProduto = new UnicoNumberField("",
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtCustoAtualProduto
					.setEnabled(false);
		}
		
		return txtCustoAtualProduto;
	}
	
	private UnicoTextField getTxtOrigemCusto() {
		
		if (txtOrigemPreco == null) {
			txtOrigemPreco = new UnicoTextField(120,
					MainPvDav.IIiiIiiiiIIii(""));
			txtOrigemPreco.setEnabled(false);
		}
		return txtOrigemPreco;
	}
	
	private UnicoNumberField getTxtCustoUltimaCompraAux() {
		if (txtCustoUltimaCompraAux == null) {
			txtCustoUltimaCompraAux = new UnicoNumberField("",
					GerenciadorBackup.IIiiIiiiiIIii(""));
			txtCustoUltimaCompraAux
					.setEnabled(false);
			// Left out of save validation because it is reference data, not an input.
			txtCustoUltimaCompraAux
					.setValidaComponenteAoGravar(false);
		}
		return txtCustoUltimaCompraAux;
	}
	private UnicoDateField getEditDataPreco() {
		if (editDataPreco == null) {
			editDataPreco = new UnicoDateField(
					MainPvDav.IIiiIiiiiIIii(""));
			editDataPreco.setEnabled(false);
		}
		return editDataPreco;
	}
	
	private UnicoDateField getEditDataUltimaComposicaoPreco() {
		if (dataUltimaComposicaoPreco == null) {
			dataUltimaComposicaoPreco = new UnicoDateField(
					GerenciadorBackup.IIiiIiiiiIIii(""));
			dataUltimaComposicaoPreco.setEnabled(false);
		}
		return dataUltimaComposicaoPreco;
	}
	
	private UnicoNumberField getTxtValorCustoMedio() {
		if (txtValorCustoMedio == null) {
			txtValorCustoMedio = new UnicoNumberField("",
					MainPvDav.IIiiIiiiiIIii(""));
			txtValorCustoMedio
					.setEnabled(false);
		}
		return txtValorCustoMedio;
	}
	                         
	private UnicoNumberField getTxtPercentualLucroAtual()
	{
	    if (txtPercentualLucroAtual == null)
	    {
	        txtPercentualLucroAtual = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        // !true is false, so the field is read-only.
	        txtPercentualLucroAtual.setEnabled(!true);
	    }
	    return txtPercentualLucroAtual;
	}
	private UnicoNumberField getTxtPrecoVendaAtual()
	{
	    if (txtPrecoVendaAtual == null)
	    {
	        txtPrecoVendaAtual = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        // !true is false, so the current price is read-only.
	        txtPrecoVendaAtual.setEnabled(!true);
	    }
	    return txtPrecoVendaAtual;
	}
	
	
	 final UnicoNumberField getTxtPercentualIPI()
	{
	    if (txtPercentualIPI == null)
	    {
	        txtPercentualIPI = new UnicoNumberField("PERCENTUAL", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualIPI);
	    }
	    return txtPercentualIPI;
	}
	final UnicoNumberField getTxtValorIPI()
	{
	    if (txtValorIPI == null)
	    {
	        txtValorIPI = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorIPI);
	    }
	    return txtValorIPI;
	}
	
	
	 final UnicoNumberField getTxtBaseIPI()
	{
	    if (txtBaseIPI == null)
	    {
	        txtBaseIPI = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtBaseIPI);
	    }
	    return txtBaseIPI;
	}
	
	final UnicoNumberField getTxtValorICMST()
	{
	    if (txtValorICMST == null)
	    {
	        txtValorICMST = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorICMST);
	    }
	    return txtValorICMST;
	}
	
	final UnicoNumberField getTxtPercentualICMST()
	{
	    if (txtPercentualICMST == null)
	    {
	        txtPercentualICMST = new UnicoNumberField("PERCENTUAL", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualICMST);
	    }
	    return txtPercentualICMST;
	}
	final UnicoNumberField getTxtPercentualFcpST()
	{
	    if (txtPercentualFcpST == null)
	    {
	        txtPercentualFcpST = new UnicoNumberField("PERCENTUAL", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualFcpST);
	    }
	    return txtPercentualFcpST;
	}
	
	final UnicoNumberField getTxtValorFcpST()
	{
	    if (txtValorFcpST == null)
	    {
	        txtValorFcpST = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorFcpST);
	    }
	    return txtValorFcpST;
	}
	
	final UnicoNumberField getTxtPercentualICMSEntrada()
	{
	    if (txtPercentualICMSEntrada == null)
	    {
	        txtPercentualICMSEntrada = new UnicoNumberField("PERCENTUAL", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualICMSEntrada);
	    }
	    return txtPercentualICMSEntrada;
	}
	
	final UnicoNumberField getTxtPercentualOutrosValoresCusto()
	{
	    if (txtPercentualOutrosValoresCusto == null)
	    {
	        txtPercentualOutrosValoresCusto = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualOutrosValoresCusto);
	    }
	    return txtPercentualOutrosValoresCusto;
	}
	final UnicoNumberField getTxtValorOutrosValoresCusto()
	{
	    if (txtValorOutrosValoresCusto == null)
	    {
	        txtValorOutrosValoresCusto = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorOutrosValoresCusto);
	    }
	    return txtValorOutrosValoresCusto;
	}
	
	    
	private UnicoNumberField getTxtPercentualCustoAdicional()
    {
        if (txtPercentualCustoAdicional == null)
        {
            txtPercentualCustoAdicional = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
            txtPercentualCustoAdicional.setEnabled(((2 & 5) != 0)); //mantendo o componente bloqueado
            configurarCampoDigitavel(txtPercentualCustoAdicional);
        }
        return txtPercentualCustoAdicional;
    }
    
	private UnicoNumberField getTxtValorCustoAdicional()
	{
	    if (txtValorCustoAdicional == null)
	    {
	        txtValorCustoAdicional = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        txtValorCustoAdicional.setEnabled((5 >> 3) != 0);//mantendo o componente bloqueado
	        configurarCampoDigitavel(txtValorCustoAdicional);	   
	    }
	    return txtValorCustoAdicional;
	}
	
	final UnicoNumberField getTxtPercentualPrecoMinimoVenda()
	{
	    if (txtPercentualPrecoMinimoVenda == null)
	    {
			txtPercentualPrecoMinimoVenda = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii("")  );
			configurarCampoDigitavel(txtPercentualPrecoMinimoVenda);	
			
			// Typing while the percentage reads positive zeroes the fixed minimum price, and the
			// listener on the price field does the reverse, so the two inputs are not both left
			// positive after typing.
			txtPercentualPrecoMinimoVenda.addKeyListener(new KeyAdapter(){
				@Override
				public void keyTyped(KeyEvent e) {
					if(txtPercentualPrecoMinimoVenda.getValor().compareTo(BigDecimal.ZERO) > 0){
						txtPrecoMinimoVenda.setValor(BigDecimal.ZERO);
					}
				}
			});
	    }
	    return txtPercentualPrecoMinimoVenda;
	}
	
	final UnicoNumberField getTxtPrecoMinimoVenda()
	{
	    if (txtPrecoMinimoVenda == null)
	    {	 
	    	txtPrecoMinimoVenda = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii("") );
	    	configurarCampoDigitavel(txtPrecoMinimoVenda );
			txtPrecoMinimoVenda.addKeyListener(new KeyAdapter(){
				@Override
				public void keyTyped(KeyEvent e) {
					if(txtPrecoMinimoVenda.getValor().compareTo(BigDecimal.ZERO) > 0){
						txtPercentualPrecoMinimoVenda.setValor(BigDecimal.ZERO);
					}
				}
			});	    	
	    }
	    return txtPrecoMinimoVenda;
	}
	
	private UnicoNumberField getTxtPrecoPromocao(){
		if(txtPrecoPromocao == null){
			txtPrecoPromocao = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
			// Both expressions are false: the promotional price is not validated on save and is
			// not editable.
			txtPrecoPromocao.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPrecoPromocao.setEditable((3 >> 2) != 0);
		}
		return txtPrecoPromocao;
	}
	
    public UnicoNumberField getTxtPercentualMinimo() {
		if (txtPercentualMinimo == null) {
			txtPercentualMinimo = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii("") );
			// (5 >> 3) != 0 is false, so the minimum is left out of save validation; whether it is
			// editable follows a branch property.
			txtPercentualMinimo.setValidaComponenteAoGravar((5 >> 3) != 0);
			txtPercentualMinimo.setEnabled( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0xBFE & 0x771F ) );
			configurarCampoDigitavel(txtPercentualMinimo);
		}
		return txtPercentualMinimo;
	}
	public UnicoNumberField getTxtPercentualMaximo() {
		if (txtPercentualMaximo == null) {
			txtPercentualMaximo = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii("")  );
			// (3 >> 2) != 0 is false, so the maximum is left out of save validation; editability
			// follows a branch property.
			txtPercentualMaximo.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPercentualMaximo.setEnabled( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x677E & 0x1B9F ) );
			configurarCampoDigitavel(txtPercentualMaximo);
		}
		return txtPercentualMaximo;
	}
	/*
	 * nao calcula nada
	 */
	private UnicoNumberField getTxtPrecoMinimo() {
		if (txtPrecoMinimo == null) {
			txtPrecoMinimo = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii("") );
			// Both expressions are false: the derived minimum price is neither validated on save
			// nor editable.
			txtPrecoMinimo.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPrecoMinimo.setEditable((3 >> 2) != 0);
		}
		return txtPrecoMinimo;
	}
	/*
	 * nao calcula nada
	 */
	private UnicoNumberField getTxtPrecoMaximo() {
		if (txtPrecoMaximo == null) {
			txtPrecoMaximo = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii("")  );
			txtPrecoMaximo.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPrecoMaximo.setEditable((3 >> 2) != 0);
		}
		return txtPrecoMaximo;
	}
	private UnicoLabel getLabelInformativoPrecoMinimo() {
		if (labelPrecoMinimoInformativo == null) {
			// (5 & 5) != 0 is true and (3 >> 2) != 0 is false, so this is the green label with its
			// second text variant.
			labelPrecoMinimoInformativo = this.criaLabelInformativo(((5 & 5) != 0), (3 >> 2) != 0 );
		}
		return labelPrecoMinimoInformativo;
	}
	
	/**
	 * Shared setup for typed fields: width 12 (0x6f & 0x1c), two decimals (1 ^ 3), the shared key
	 * listener, the panel's save-validation flag, and no value replacement while the field has
	 * focus. Getters that set decimals after this call, such as the ICMS reduction and output
	 * PIS/COFINS fields with four, override the two.
	 */
	public void configurarCampoDigitavel(UnicoNumberField componente) {
		componente.setTamanho(0x6f & 0x1c );
		componente.setCasasDecimais(1 ^ 3 );
		componente.addKeyListener(getKeyListenerCalculaValores());
		componente.setValidaComponenteAoGravar(validarComponentesAoGravar);
		componente.setNaoReceberValorQuandoPossuirFoco(-(-1) != 0);
	}
	private UnicoEnumComboBox<TipoValorCalculoCusto> getComboTipoValorCusto() {
		if (comboTipoValorCusto == null) {
			comboTipoValorCusto = new UnicoEnumComboBox<TipoValorCalculoCusto>(TipoValorCalculoCusto.class, MainPvDav.IIiiIiiiiIIii(""));
			// Starts on last purchase price when nothing else is selected.
			comboTipoValorCusto.setValorDefault(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA);
			comboTipoValorCusto.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e) {
					// 5 & 3 equals 1, the value of ItemEvent.SELECTED, so only the selection event
					// of a change is handled, not the deselection.
					if( e.getStateChange() == ( 5 & 3 ) ){
						// Switching to last purchase price saves the average-cost value shown so
						// far and restores the remembered purchase price, or the record's when
						// none was remembered. With 10.00 typed as purchase price, switching to
						// average saves 10.00 and shows the record's 9.50; switching back saves
						// 9.50 and shows 10.00.
						if(comboTipoValorCusto.getValor().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)){
							ultimoValorCampoCustoMedio = getTxtValorUltimaCompra().getValor();
							
							if( ultimoValorCampoUltimaCompra.compareTo( BigDecimal.ZERO ) == 0 ){
								getTxtValorUltimaCompra().setValor(formacaoPreco.getPrecoUltimaCompra());
							}else{
								getTxtValorUltimaCompra().setValor(ultimoValorCampoUltimaCompra);
							}
						}else if(comboTipoValorCusto.getValor().equals(TipoValorCalculoCusto.CUSTO_MEDIO)){
							ultimoValorCampoUltimaCompra = getTxtValorUltimaCompra().getValor();
							
							if( ultimoValorCampoCustoMedio.compareTo( BigDecimal.ZERO ) == 0 ){
								getTxtValorUltimaCompra().setValor( formacaoPreco.getCustoMedio() );
							}else{
								getTxtValorUltimaCompra().setValor(ultimoValorCampoCustoMedio);
							}
						}
						
						// The record follows the combo before any recalculation.
						formacaoPreco.setTipoValorCalculoCusto((TipoValorCalculoCusto)getComboTipoValorCusto().getSelectedItem());
						
						// Recalculates with (false, true) only when the combo owns the focus, so
						// selections made by code during a refresh do not start a nested
						// calculation.
						if( getComboTipoValorCusto().isFocusOwner() ){
							calcularValores( (2 & 5) != 0 , (3 & 5) != 0 );
						}
					}
				}
			});
		}
		return comboTipoValorCusto;
	}
	
	/**
	 * Sets the editability of all entry cost inputs together; with zerarCampos it also sets to
	 * zero those inputs and the read-only entry results shown in the cost form.
	 */
	private void enableDisableComponents(final boolean enable, final boolean zerarCampos ) {
		getTxtValorUltimaCompra().setEnabled(enable);
		getTxtValorDesconto().setEnabled(enable);
		getTxtPercentualFreteOutrasDespesas().setEnabled(enable);
		getTxtValorFreteOutrasDespesas().setEnabled(enable);

		getTxtPercentualICMST().setEnabled(enable);
		getTxtPercentualFcpST().setEnabled(enable);
		getTxtValorICMST().setEnabled(enable);
		this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setEnabled(enable);
		getTxtValorFcpST().setEnabled(enable);
		getTxtPercentualIPI().setEnabled(enable);
		getTxtValorIPI().setEnabled(enable);
		getTxtBaseIPI().setEnabled(enable);
		
		getTxtPercentualICMSEntrada().setEnabled(enable);
		getTxtPercentualReducaoICMSEntrada().setEnabled(enable);
		this.getTxtPercentualDiferimentoICMSEntrada().setEnabled(enable);
		this.getTxtPercentualPisCofinsEntrada().setEnabled(enable);
		this.getTxtPercentualOutrosImpostosCusto().setEnabled(enable);
		this.getTxtValorOutrosImpostosCusto().setEnabled(enable);
		
		this.getTxtPercentualOutrosValoresCusto().setEnabled(enable);
		this.getTxtValorOutrosValoresCusto().setEnabled(enable);

		if( zerarCampos ){
			this.getTxtValorFreteOutrasDespesas().setValor(BigDecimal.ZERO);
			this.getTxtValorDesconto().setValor(BigDecimal.ZERO);
			this.getTxtPercentualFreteOutrasDespesas().setValor(BigDecimal.ZERO);
			this.getTxtValorFreteConhecimento().setValor(BigDecimal.ZERO);
			this.getTxtValorVendor().setValor(BigDecimal.ZERO);
	
			this.getTxtPercentualICMST().setValor(BigDecimal.ZERO);
			this.getTxtPercentualFcpST().setValor(BigDecimal.ZERO);
			this.getTxtValorICMST().setValor(BigDecimal.ZERO);
			this.getTxtValorFcpST().setValor(BigDecimal.ZERO);
			this.getTxtPercentualIPI().setValor(BigDecimal.ZERO);
			this.getTxtValorIPI().setValor(BigDecimal.ZERO);
			this.getTxtBaseIPI().setValor(BigDecimal.ZERO);
			this.getTxtPercentualICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtValorICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualReducaoICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualDiferimentoICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtValorICMSPisCofinsConhecimento().setValor(BigDecimal.ZERO);
			this.getTxtBasePisCofinsEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualPisCofinsEntrada().setValor(BigDecimal.ZERO);
			this.getTxtValorPisCofinsEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualOutrosImpostosCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorOutrosImpostosCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorLancamentoSpedCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorLancamentoSpedCustoDebito().setValor(BigDecimal.ZERO);
			
			this.getTxtPercentualOutrosValoresCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorOutrosValoresCusto().setValor(BigDecimal.ZERO);

			this.getTxtPercentualCustoAdicional().setValor(BigDecimal.ZERO);
			this.getTxtValorCustoAdicional().setValor(BigDecimal.ZERO);
			
			this.getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setValor(BigDecimal.ZERO);
		}
	}
	
	private void configuraComponentesTipoCalculoCusto(){
		// Average cost disables and zeroes the entry inputs ((3 ^ 3) != 0 is false, (3 & 5) != 0
		// is true). For last purchase price outside origin 2 (5 >> 1 equals 2), the inputs are
		// enabled unless a branch property locks them, without zeroing; origin 2 unlocks only the
		// other-taxes and other-values inputs.
		if(getComboTipoValorCusto().getSelectedItem() == TipoValorCalculoCusto.CUSTO_MEDIO){
			enableDisableComponents((3 ^ 3) != 0, (3 & 5) != 0);
		}else{
			if(origemChamada != (5 >> 1)){
				enableDisableComponents( ! PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x3A5F & 0x47ED ), false );
			}else{
				getTxtPercentualOutrosImpostosCusto().setEnabled( !false  );
				getTxtValorOutrosImpostosCusto().setEnabled( !false );

				getTxtPercentualOutrosValoresCusto().setEnabled( !false  );
				getTxtValorOutrosValoresCusto().setEnabled( !false );
			}
		}

		// The entry ICMS differential rate accepts typing only for last purchase price.
		getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setEnabled( getComboTipoValorCusto().getSelectedItem() != TipoValorCalculoCusto.CUSTO_MEDIO ? -(-1) != 0 : !!false );
	}
	
	 final UnicoNumberField getTxtPercentualReducaoICMSEntrada()
	{
	    if (txtPercentualReducaoICMSEntrada == null)
	    {
	        // The ternary's condition compares 4 with 0 and is false, so the second argument is 4;
	        // configurarCampoDigitavel then sets two decimals and the next line sets four.
	        txtPercentualReducaoICMSEntrada = new UnicoNumberField( 0x6D & 0x1B, (4 >> 0) < (6 >> 3) ? (4 ^ 4) : -(-4), GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualReducaoICMSEntrada);
	        txtPercentualReducaoICMSEntrada.setCasasDecimais(-(-4));
	    }
	    return txtPercentualReducaoICMSEntrada;
	}
    final UnicoNumberField getTxtPercentualDiferimentoICMSEntrada() {
        if (txtPercentualDiferimentoICMSEntrada == null) {
            txtPercentualDiferimentoICMSEntrada = new UnicoNumberField(0x3f & 0x49, 0x27 & 0x5e, MainPvDav.IIiiIiiiiIIii(""));
            // No decimals are set afterwards, so this field keeps the two from
            // configurarCampoDigitavel.
            configurarCampoDigitavel(txtPercentualDiferimentoICMSEntrada);
        }
        return txtPercentualDiferimentoICMSEntrada;
    }
    final UnicoNumberField getTxtValorDesconto() {
        if (txtValorDesconto == null) {
            txtValorDesconto = new UnicoNumberField(GerenciadorBackup.IIiiIiiiiIIii(""));
            txtValorDesconto.setValor(BigDecimal.ZERO);
            // Editable when origin is not 2 (1 ^ 3 equals 2) and the branch property is false.
            txtValorDesconto.setEnabled(origemChamada != (1 ^ 3) && !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x36ed & 0x4b5f) ? -(-1) != 0 : false);
            configurarCampoDigitavel(txtValorDesconto);
        }
        return txtValorDesconto;
    }
    protected UnicoNumberField getTxtValorRebaixa() {
        if (txtValorRebaixa == null) {
            txtValorRebaixa = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
            txtValorRebaixa.setValor(BigDecimal.ZERO);
            // (3 ^ 3) != 0 is false: the rebaixa value is not typed here but comes through the
            // rebaixa window.
            txtValorRebaixa.setEnabled((3 ^ 3) != 0);
            configurarCampoDigitavel(txtValorRebaixa);
        }
        return txtValorRebaixa;
    }
    final UnicoNumberField getTxtPercentualPisCofinsEntrada() {
        if (txtPercentualPisCofinsEntrada == null) {
            txtPercentualPisCofinsEntrada = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtPercentualPisCofinsEntrada);
        }
        return txtPercentualPisCofinsEntrada;
    }
    private UnicoNumberField getTxtBasePisCofinsEntrada() {
        if (txtBasePisCofinsEntrada == null) {
            txtBasePisCofinsEntrada = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            // 5 >> 3 is 0, so the entry base is locked.
            txtBasePisCofinsEntrada.setEnabled(5 >> 3 != 0);
            configurarCampoDigitavel(txtBasePisCofinsEntrada);
        }
        return txtBasePisCofinsEntrada;
    }
    private UnicoNumberField getTxtPercentualPisCofinsSaida() {
        if (txtPercentualPisCofinsSaida == null) {
            txtPercentualPisCofinsSaida = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtPercentualPisCofinsSaida);
            // Four decimals, replacing the two from configurarCampoDigitavel.
            txtPercentualPisCofinsSaida.setCasasDecimais(-(-4));
        }
        return txtPercentualPisCofinsSaida;
    }
    private UnicoNumberField getTxtValorPisCofinsEntrada() {
        if (txtValorPisCofinsEntrada == null) {
            txtValorPisCofinsEntrada = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
            txtValorPisCofinsEntrada.setCasasDecimais(-(-2));
            txtValorPisCofinsEntrada.setNaoReceberValorQuandoPossuirFoco(-(-1) != 0);
            txtValorPisCofinsEntrada.setValor(BigDecimal.ZERO);
            // 3 >> 2 is 0, so the entry PIS/COFINS value is locked.
            txtValorPisCofinsEntrada.setEnabled(3 >> 2 != 0);
        }
        return txtValorPisCofinsEntrada;
    }
    final UnicoNumberField getTxtPercentualDespesasVariaveisVenda() {
        if (txtPercentualDespesasVariaveisVenda == null) {
            txtPercentualDespesasVariaveisVenda = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtPercentualDespesasVariaveisVenda);
            // 5 >> 2 is 1, so the field is created editable;
            // desabilitarCamposDeImpostosTrazidosDoCadastroDeProdutos can lock it later.
            txtPercentualDespesasVariaveisVenda.setEnabled(5 >> 2 != 0);
        }
        return txtPercentualDespesasVariaveisVenda;
    }
    final UnicoNumberField getTxtValorDespesasVariaveisVenda() {
        if (txtValorDespesasVariaveisVenda == null) {
            txtValorDespesasVariaveisVenda = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtValorDespesasVariaveisVenda);
            // 5 >> 3 is 0, so the value field is locked.
            txtValorDespesasVariaveisVenda.setEnabled(5 >> 3 != 0);
        }
        return txtValorDespesasVariaveisVenda;
    }
    private UnicoNumberField getTxtValorPisCofinsSaida() {
        if (txtValorPisCofinsSaida == null) {
            txtValorPisCofinsSaida = new UnicoNumberField(GerenciadorBackup.IIiiIiiiiIIii(""));
            // Two decimals (5 >> 1), no value replacement while focused, and locked because 3 & 4
            // is 0.
            txtValorPisCofinsSaida.setCasasDecimais(5 >> 1);
            txtValorPisCofinsSaida.setNaoReceberValorQuandoPossuirFoco(3 >> 1 != 0);
            txtValorPisCofinsSaida.setValor(BigDecimal.ZERO);
            txtValorPisCofinsSaida.setEnabled((3 & 4) != 0);
        }
        return txtValorPisCofinsSaida;
    }
    private UnicoNumberField getTxtBaseAbatimentoIcmsSobrePisCofinsSaida() {
        if (txtBaseAbatimentoIcmsSobrePisCofinsSaida == null) {
            txtBaseAbatimentoIcmsSobrePisCofinsSaida = new UnicoNumberField(MainPvDav.IIiiIiiiiIIii(""));
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setCasasDecimais(5 >> 1);
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setNaoReceberValorQuandoPossuirFoco(-(-1) != 0);
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setValor(BigDecimal.ZERO);
            txtBaseAbatimentoIcmsSobrePisCofinsSaida.setEnabled((3 & 4) != 0);
        }
        return txtBaseAbatimentoIcmsSobrePisCofinsSaida;
    }
    private UnicoNumberField getTxtPercentualLucroPrecoMinimo() {
        if (txtPercentualLucroPrecoMinimo == null) {
            txtPercentualLucroPrecoMinimo = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            txtPercentualLucroPrecoMinimo.setValor(BigDecimal.ZERO);
            // (2 & 5) is 0, so the field is locked.
            txtPercentualLucroPrecoMinimo.setEnabled((2 & 5) != 0);
            configurarCampoDigitavel(txtPercentualLucroPrecoMinimo);
        }
        return txtPercentualLucroPrecoMinimo;
    }
    private UnicoNumberField getTxtValorLucroPrecoMinimo() {
        if (txtValorLucroPrecoMinimo == null) {
            txtValorLucroPrecoMinimo = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtValorLucroPrecoMinimo);
            txtValorLucroPrecoMinimo.setEnabled(3 >> 2 != 0);
        }
        return txtValorLucroPrecoMinimo;
    }
    protected Produto getProduto() {
        return formacaoPreco.getProduto();
    }
    /**
     * Loads the product's record only when none exists yet; otherwise the argument is ignored, and
     * each constructor has already set a record.
     */
    public void setProduto(Produto produto) {
        Produto produtoLocal = produto;
        PanelFormacaoPreco panel = this;
        if (produtoLocal != null && panel.formacaoPreco == null) {
            panel.formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(), produtoLocal.getId());
        }

    }
    /**
     * Margin 5 on each side, the product header first and the center panel second; both add calls
     * pass true because (4 ^ 5) and (2 ^ 3) are 1.
     */
    public void initComponents() {
        int margem = -(-5);
        this.setBounds(margem,margem,margem,margem);
        this.add(GerenciadorBackup.IIiiIiiiiIIii(""), this.getFormProduto(), (4 ^ 5) != 0);
        this.add(MainPvDav.IIiiIiiiiIIii(""), this.getPanelCentro(), (2 ^ 3) != 0);
        packAllForms();
    }
    /**
     * Built once. For origin 2 the header has the warning strip, the name, two label rows and the
     * invoice item quantities, with the branch combo and family placed according to per-branch
     * pricing and temFamilia; other origins get the strip, the name and, where they apply, the
     * branch combo and family.
     */
    private UnicoForm getFormProduto() {
        PanelFormacaoPreco panel = this;
        PanelFormacaoPreco panelCopia;
        if (panel.formProduto == null) {
            // origin 2 shows the invoice item quantity and conversion fields
            int legenda = (panel.getOrigemChamada() == 5 >> 1 ? 3 & 5 : 0);
            panel.formProduto = new UnicoForm(GerenciadorBackup.IIiiIiiiiIIii(""));
            UnicoForm formulario = panel.formProduto;
            int margem = -(-5);
            formulario.setMargem(margem, margem, margem, margem);
            if (legenda != 0) {
                UnicoForm formAviso = panel.formProduto;
                String rotuloAviso = MainPvDav.IIiiIiiiiIIii("");
                String dicaAviso = GerenciadorBackup.IIiiIiiiiIIii("");
                UnicoPanel painelAviso = panel.getPanelLegendaAviso(0x5727 & 0x2bfd);
                int flagAviso = 2 & 5;
                formAviso.addFormComponente(rotuloAviso, dicaAviso, painelAviso, flagAviso, flagAviso != 0, 5 >> 2 != 0);
                UnicoForm formNome = panel.formProduto;
                String rotuloNome = MainPvDav.IIiiIiiiiIIii("");
                String dicaNome = GerenciadorBackup.IIiiIiiiiIIii("");
                UnicoTextField txtNome = panel.getTxtNome();
                int flagNome = 3 ^ 3;
                formNome.addFormComponente(rotuloNome, dicaNome, txtNome, 0x7d & 0x57, flagNome != 0, flagNome != 0);
                UnicoForm formRotulo = panel.formProduto;
                String rotuloNota = MainPvDav.IIiiIiiiiIIii("");
                UnicoLabel labelNota = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
                int flagNota = 3 ^ 3;
                formRotulo.addFormComponente(rotuloNota, null, labelNota, 0x7c & 0x3f, flagNota != 0, flagNota != 0);
                UnicoForm formEspaco = panel.formProduto;
                String rotuloEspaco = MainPvDav.IIiiIiiiiIIii("");
                UnicoLabel labelEspaco = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
                int flagEspaco = 3 ^ 3;
                formEspaco.addFormComponente(rotuloEspaco, null, labelEspaco, 0x45 & 0x7b, flagEspaco != 0, flagEspaco != 0);
                panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 0x7a & 0x5f, (3 ^ 3) != 0, (3 & 5) != 0);
                // Without per-branch pricing, the family row, when present, comes before the
                // quantity fields; with it, the branch combo comes first and the family follows
                // the quantities.
                if (!panel.isHabilitaPrecoPorFilial()) {
                    if (panel.isTemFamilia()) {
                        UnicoForm formFamilia = panel.formProduto;
                        String rotuloFamilia = GerenciadorBackup.IIiiIiiiiIIii("");
                        String dicaFamilia = MainPvDav.IIiiIiiiiIIii("");
                        UnicoTextField txtFamilia = panel.getTxtFamilia();
                        int flagFamilia = 3 & 4;
                        formFamilia.addFormComponente(rotuloFamilia, dicaFamilia, txtFamilia, 0x7f & 0x55, flagFamilia != 0, flagFamilia != 0);
                        panelCopia = panel;
                        UnicoForm formQuantidade = panelCopia.formProduto;
                        String rotuloQuantidade = GerenciadorBackup.IIiiIiiiiIIii("");
                        UnicoNumberField txtQuantidadeItemNota = panel.getTxtQuantidadeItemNota();
                        int flagQuantidade = 3 >> 2;
                        formQuantidade.addFormComponente(rotuloQuantidade, null, txtQuantidadeItemNota, 0x1f & 0x6f, flagQuantidade != 0, flagQuantidade != 0);
                        UnicoForm formFator = panelCopia.formProduto;
                        String rotuloFator = MainPvDav.IIiiIiiiiIIii("");
                        UnicoNumberField txtFatorConversaoItemNota = panel.getTxtFatorConversaoItemNota();
                        int flagFator = 3 ^ 3;
                        formFator.addFormComponente(rotuloFator, null, txtFatorConversaoItemNota, 0xf & 0x7f, flagFator != 0, flagFator != 0);
                        panelCopia.formProduto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeTotalItemNota(), 0x7b & 0x14, (3 & 4) != 0, 3 >> 1 != 0);
                    } else {
                        UnicoForm formFamilia = panel.formProduto;
                        String rotuloFamilia = MainPvDav.IIiiIiiiiIIii("");
                        UnicoLabel labelFamilia = new UnicoLabel("");
                        int flagFamilia = 3 & 4;
                        formFamilia.addFormComponente(rotuloFamilia, "", labelFamilia, 0x337d & 0x4eb7, flagFamilia != 0, flagFamilia != 0);
                        panelCopia = panel;
                        panelCopia.formProduto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeItemNota(), 0x6f & 0x1f, false, false);
                        panelCopia.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, panel.getTxtFatorConversaoItemNota(), 15, false, false);
                        panelCopia.formProduto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeTotalItemNota(), 16, false, true);
                    }
                } else {
                    UnicoForm formFamilia = panel.formProduto;
                    String rotuloFamilia = MainPvDav.IIiiIiiiiIIii("");
                    String dicaFamilia = GerenciadorBackup.IIiiIiiiiIIii("");
                    UnicoAutoCompletionComboBox comboFilial = panel.getComboFilial();
                    int flagFamilia = 3 & 4;
                    formFamilia.addFormComponente(rotuloFamilia, dicaFamilia, comboFilial, 0x7d & 0x57, flagFamilia != 0, flagFamilia != 0);
                    UnicoForm formQuantidade = panel.formProduto;
                    String rotuloQuantidade = MainPvDav.IIiiIiiiiIIii("");
                    UnicoNumberField txtQuantidadeItemNota = panel.getTxtQuantidadeItemNota();
                    int flagQuantidade = 2 & 5;
                    formQuantidade.addFormComponente(rotuloQuantidade, null, txtQuantidadeItemNota, 0x1f & 0x6f, flagQuantidade != 0, flagQuantidade != 0);
                    UnicoForm formFator = panel.formProduto;
                    String rotuloFator = GerenciadorBackup.IIiiIiiiiIIii("");
                    UnicoNumberField txtFatorConversaoItemNota = panel.getTxtFatorConversaoItemNota();
                    int flagFator = 3 & 4;
                    formFator.addFormComponente(rotuloFator, null, txtFatorConversaoItemNota, 0x4f & 0x3f, flagFator != 0, flagFator != 0);
                    panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, panel.getTxtQuantidadeTotalItemNota(), 0x57 & 0x38, 3 >> 2 != 0, -(-1) != 0);
                    if (panel.isTemFamilia()) {
                        panelCopia = panel;
                        UnicoForm formFamiliaFilial = panelCopia.formProduto;
                        String rotuloFamiliaFilial = GerenciadorBackup.IIiiIiiiiIIii("");
                        String dicaFamiliaFilial = MainPvDav.IIiiIiiiiIIii("");
                        UnicoTextField txtFamilia = panel.getTxtFamilia();
                        int flagFamiliaFilial = 3 & 4;
                        formFamiliaFilial.addFormComponente(rotuloFamiliaFilial, dicaFamiliaFilial, txtFamilia, 0x5f & 0x75, flagFamiliaFilial != 0, flagFamiliaFilial != 0);
                    } else {
                        panelCopia = panel;
                    }
                }
            } else {
                // Layout for other origins: the warning strip at width 811, then the name.
                panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getPanelLegendaAviso(811), 0, false, true);
                panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getTxtNome(), 135, false, true);
                // With both a family and per-branch pricing, the two share one row at width 64
                // each; otherwise each one present takes a full row.
                if (panel.isTemFamilia() && panel.isHabilitaPrecoPorFilial()) {
                    panelCopia = panel;
                    panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getComboFilial(), 64, false, false);
                    panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getTxtFamilia(), 64, false, true);
                } else {
                    if (panel.isHabilitaPrecoPorFilial()) {
                        panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getComboFilial(), 135, false, true);
                    }
                    if (panel.isTemFamilia()) {
                        panel.formProduto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), panel.getTxtFamilia(), 135, false, true);
                    }
                    panelCopia = panel;
                }
            }
        } else {
            panelCopia = panel;
        }

        return panelCopia.formProduto;
    }
    /**
     * Stacks the information section, the cost form and the price form in that order.
     */
    private UnicoFormPanel<?> getPanelCentro() {
        if (panelCentro == null) {
            panelCentro = new UnicoFormPanel<>(3 ^ 3);
            panelCentro.add(MainPvDav.IIiiIiiiiIIii(""), getPanelSuperior(), true);
            panelCentro.add(GerenciadorBackup.IIiiIiiiiIIii(""), getPanelCalculoCusto(),
                    3 >> 2 != 0);
            panelCentro.add(MainPvDav.IIiiIiiiiIIii(""), getPanelCalculoPreco(), (3 & 4) != 0);
        }
        return panelCentro;
    }
    private UnicoFormPanel<?> getPanelSuperior() {
        if (panelSuperior == null) {
            panelSuperior = new UnicoFormPanel<>(1 >> 2);
            // Both properties are read once here, when the section is first built.
            boolean liberaImediatamentePrecosProgramados = isLiberaImediatamentePrecosProgramados();
            boolean habilitaProgramarPreco = isHabilitaProgramarPreco();
            panelSuperior.add(GerenciadorBackup.IIiiIiiiiIIii(""), getFormInformacoes(habilitaProgramarPreco, liberaImediatamentePrecosProgramados), (true));
        }
        return panelSuperior;
    }
    private UnicoFormPanel<?> getPanelCalculoCusto() {
        if (panelCalculoCusto == null) {
            panelCalculoCusto = new UnicoFormPanel<>(3 & 4);
            panelCalculoCusto.setTitulo(MainPvDav.IIiiIiiiiIIii(""));
            panelCalculoCusto.add(GerenciadorBackup.IIiiIiiiiIIii(""), getFormCalculoCusto(),
                    (3 & 4) != 0);
        }
        return panelCalculoCusto;
    }
    private UnicoFormPanel<?> getPanelCalculoPreco() {
        if (panelCalculoPreco == null) {
            panelCalculoPreco = new UnicoFormPanel<>(3 >> 2);
            panelCalculoPreco.setTitulo(MainPvDav.IIiiIiiiiIIii(""));
            panelCalculoPreco.add(GerenciadorBackup.IIiiIiiiiIIii(""), getFormCalculoPreco(), 3 >> 2 != 0);
        }
        return panelCalculoPreco;
    }
    /**
     * Built once; its rows depend on whether price programming applies without immediate release
     * and whether the product has a promotional price today.
     */
    private UnicoForm getFormInformacoes(boolean habilitaProgramarPreco, boolean liberaImediatamentePrecosProgramados) {
        if (formInformacoes == null) {
            formInformacoes = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
            formInformacoes.setAlignmentLabel(3 ^ 1);
            formInformacoes.setMargem(0x6e & 0x1b, 0x6e & 0x1b, 0x6e & 0x1b, 0x6e & 0x1b);
            // 1 quando o produto tem preco promocional diferente de zero
            int temPromocao = getProdutoPreco().getPrecoPromocao().setScale(0xf & 0x76,
                    RoundingMode.HALF_EVEN).compareTo(
                            BigDecimal.ZERO.setScale(0x17 & 0x6e, RoundingMode.HALF_EVEN)) != 0
                            ? 4 ^ 5 : 0;
            // With programmed prices not released at once, the origin label row has no
            // last-composition date; otherwise the date label and field are added.
            if (habilitaProgramarPreco && !liberaImediatamentePrecosProgramados) {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0x57a & 0x7bed, (3 ^ 3) != 0, (3 ^ 3) != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0x19e7 & 0x67df, (2 & 5) != 0, (2 & 5) != 0);
                }
            }
            else {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0xeff & 0x71ff, 5 >> 3 != 0, 5 >> 3 != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getLbOrigemPreco(), 0x5ff3 & 0x216f, 3 >> 2 != 0, 3 >> 2 != 0);
                }
                formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                        getLbDataUltimaComposicao(), 0x7e & 0x65, (3 ^ 3) != 0, (3 ^ 3) != 0);
            }
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 0x7d & 0x5f, 5 >> 3 != 0, 5 >> 3 != 0);
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    getLbCustoUltimaCompra(), 0x6e & 0x7f, 3 >> 2 != 0, 3 >> 2 != 0);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 0x5e & 0x7f, 5 >> 3 != 0, 5 >> 3 != 0);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 0x5e & 0x7b, 5 >> 3 != 0,
                    temPromocao == 0 ? (4 ^ 5) != 0 : false);
            if (temPromocao != 0) {
                formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                        new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 0x78 & 0x5f, 3 >> 2 != 0,
                        (2 ^ 3) != 0);
            }
            if (habilitaProgramarPreco && !liberaImediatamentePrecosProgramados) {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 0x7f & 0x3b, -(-2), 5 >> 3 != 0, 5 >> 3 != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 0x4f & 0x7b, 5 >> 1, (3 ^ 3) != 0, (3 ^ 3) != 0);
                }
            }
            else {
                if (temPromocao != 0) {
                    formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 0x2e & 0x7b, -(-2), (2 & 5) != 0, (2 & 5) != 0);
                }
                else {
                    formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                            getTxtOrigemCusto(), 58, 5 >> 1, (2 & 5) != 0, (2 & 5) != 0);
                }
                formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                        getEditDataUltimaComposicaoPreco(), 15, 5 >> 3 != 0, 5 >> 3 != 0);
            }
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    getEditDataPreco(), 15, (3 ^ 3) != 0, (3 ^ 3) != 0);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    getTxtCustoUltimaCompraAux(), 17, (3 & 4) != 0, (3 & 4) != 0);
            formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                    getTxtValorCustoMedio(), 15, false, false);
            formInformacoes.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null,
                    getTxtPrecoVendaAtual(), 15, false, false);
            // The promotional price field is added only when there is a promotion.
            if (temPromocao != 0) {
                formInformacoes.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null,
                        getTxtPrecoPromocao(), 15, false, false);
            }
        }
        return formInformacoes;
    }
	// Monta, uma única vez, o formulário do cálculo de custo; a origem de chamada 24 exibe só parte dos campos.
	private UnicoForm getFormCalculoCusto() {
		if (formCalculoCusto == null) {
			formCalculoCusto = new UnicoForm();
			formCalculoCusto.setMargem(5, -20, 10, 5);
			
			// Rows follow the order of the cost build-up and end with the purchase cost; each row
			// is a label, a rate, an informative label and a value.
			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 141, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getComboTipoValorCusto(), 26, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
			}
			// The cost input is present for every origin, 24 included.
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorUltimaCompra(), 12, false, true);
			
			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelInformarRebaixa(), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorRebaixa(), 12, true);
			}
			
			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorDesconto(), 12, true);
			}

			// The freight row is present for every origin, and validaCamposProgramacaoPreco hides
			// it for origin 24.
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelFreteOutrasDespesas(), 300, false, false);
			formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualFreteOutrasDespesas(), 7, false);
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelFreteOutrasDespesasInformativo(), 27, false, false);
			formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorFreteOutrasDespesas(), 12, true);

			if (origemChamada != 24) {
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorFreteConhecimento(), 12, true);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorVendor(), 12, true);
			}

			if (origemChamada != 24) {
				// ST
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualICMST(), 7, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorICMST(), 12, true);

				// FCP sobre ST
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualFcpST(), 7, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorFcpST(), 12, true);

				// IPI
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 197, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtBaseIPI(), 7, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 55, false, false);
				
				// Caso seja por Unidade.
				if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getModoCalculoIPIEntrada())) {
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				}
				else {
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualIPI(), 7, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				}
				
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorIPI(), 12, false, true);

				// The additional-cost row depends on the feature flag read at construction.
				if (isCustosAdicionais) {
					// Custo Adicional
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualCustoAdicional(), 7, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoAdicional(), 12, true);
				}
				
				// Diferencial de Aliquota da Entrada
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualDiferencialIcmsAliquotaEntradaCusto(), 7, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorDiferencialIcmsAliquotaEntradaCusto(), 12, true);
				
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 72, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorLancamentoSpedCustoDebito(), 12, true);

				// Outros Valores
				if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(Contexto.getInstance().getSessao())) {
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualOutrosValoresCusto(), 7, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, false), 27, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorOutrosValoresCusto(), 12, true);
				}

				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoAquisicao(), 12, false, true);

				// Entry ICMS rows depend on isHabilitaICMSEntrada, which is true for
				// SIMPLESNACIONAL branches.
				if (isHabilitaICMSEntrada()) {
					// ICMS de Entrada
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 94, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualICMSEntrada(), 7, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 55, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualReducaoICMSEntrada(), 8, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 55, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualDiferimentoICMSEntrada(), 6, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 27, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorICMSEntrada(), 12, false, true);

					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorICMSPisCofinsConhecimento(), 12, true);
				}
				
				// PIS/COFINS entry rows exist only when isHabilitaPisCofins is true, which
				// excludes SIMPLESNACIONAL branches.
				if (isHabilitaPisCofins()) {
					// PIS/COFINS de entrada
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 147, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtBasePisCofinsEntrada(), 12, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 75, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualPisCofinsEntrada(), 7, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 27, false, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorPisCofinsEntrada(), 12, false, true);
				}
				
				// Outros Impostos
				if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(Contexto.getInstance().getSessao())) {
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 300, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualOutrosImpostosCusto(), 7, false);
					formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 27, false, false);
					formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorOutrosImpostosCusto(), 12, false, true);
				}
				
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
				formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(false, false), 72, false, false);
				formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorLancamentoSpedCusto(), 12, true);
			}
			
			// Custo de Compra
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 300, false, false);
			formCalculoCusto.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 72, false, false);
			formCalculoCusto.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoCompra(), 12, false, true);
		}
		
		return formCalculoCusto;
	}
    /**
     * Built once; the label prefix depends on the mode at first build, and later mode changes only
     * toggle visibility through configuraTelaPorModoCalculoPreco.
     */
    private UnicoForm getFormCalculoPreco() {
        if (formCalculoPreco == null) {
            formCalculoPreco = new UnicoForm();
            formCalculoPreco.setMargem(5, 10, 0, 5);

            String prefixoLabel;
            if (isMargemContribuicao()) {
                prefixoLabel = GerenciadorBackup.IIiiIiiiiIIii(""); //$NON-NLS-1$
            } else {
                prefixoLabel = MainPvDav.IIiiIiiiiIIii(""); //$NON-NLS-1$
            }

            // Preco minimo
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(prefixoLabel + MainPvDav.IIiiIiiiiIIii("")), 238, false, false); //$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualMinimo(), 7, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPrecoMinimo(), 12, false, true); //$NON-NLS-1$

            // Preco maximo
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(prefixoLabel + GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false); //$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualMaximo(), 7, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPrecoMaximo(), 12, false, true); //$NON-NLS-1$

            // Precovenda
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(prefixoLabel + MainPvDav.IIiiIiiiiIIii("")), 238, false, false); //$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualLucroAtual(), 7, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false); //$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPrecoVendaCalculado(), 12, false, true); //$NON-NLS-1$

            // Impostos Saida
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoSeparador(), 64, false, true); //$NON-NLS-1$
            // Origin 24 leaves out the output ICMS and NfcESat reduction rows.
            if(origemChamada != 24) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelIcmsSaida(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualICMSSaida(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPercentualIcmsSaida(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorIcmsSaida(), 12, false, true);//$NON-NLS-1$

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelAliquotaPercentualRedIcms(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtAliquotaReducaoIcmsNfcESat(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelAliquotaReducaoIcmsNfcESat(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorAliquotaReducaoIcmsNfcESat(), 12, false, true);//$NON-NLS-1$
            }

            // Custos
            if (origemChamada != 24) {
                // Origin 24 also leaves out indirect cost, PIS/COFINS, variable sales expenses,
                // other price taxes and commission.
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelCustoIndireto(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualCustoIndireto(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelCustoIndiretoInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorCustoIndireto(), 12, false, true);//$NON-NLS-1$

                if (isHabilitaPisCofins()) {
                    // With property 877 for the context branch, the abatement base field shares
                    // the PIS/COFINS row.
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 877)) {
                        formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 94, false, false);//$NON-NLS-1$ //$NON-NLS-2$
                        formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtBaseAbatimentoIcmsSobrePisCofinsSaida(), 8, false);//$NON-NLS-1$
                        formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelPisCofins(), 90, false, false);//$NON-NLS-1$
                    } else {
                        formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPisCofins(), 238, false, false);//$NON-NLS-1$
                    }

                    formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualPisCofinsSaida(), 7, false);//$NON-NLS-1$
                    formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPisCofinsInformativo(), 27, false, false);//$NON-NLS-1$
                    formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorPisCofinsSaida(), 12, false, true);//$NON-NLS-1$
                }

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelDespesasVariaveisVenda(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualDespesasVariaveisVenda(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelDespesasVariaveisVendaInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorDespesasVariaveisVenda(), 12, false, true);//$NON-NLS-1$

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelOutrosImpostos(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualOutrosImpostosPreco(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelOutrosImpostosInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorOutrosImpostosPreco(), 12, false, true);//$NON-NLS-1$

                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelComissao(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualComissao(), 7, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelComissaoInformativo(), 27, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorComissao(), 12, false, true);//$NON-NLS-1$
            }

            // CMV
            if(ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CMV_PONTO_EQUILIBRIO_NA_FORMACAO_PRECO)) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelCMV(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelCMVInformativo(), 72, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorCMV(), 12, false, true);//$NON-NLS-1$
            }

            // Lucro
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelLucroCalculado(), 238, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualLucroCalculado(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelLucroCalculadoInformativo(), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorLucroCalculado(), 12, false, true);//$NON-NLS-1$

            // Markup
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelMarkupCalculado(), 238, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPercentualMarkupCalculado(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelInformativoMarkupCalculado(), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorMarkupCalulado(), 12, false, true);//$NON-NLS-1$

            // PrecoVenda
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 72, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtPrecoVendaAjustado(), 12, false, true);//$NON-NLS-1$

            //Separador
            if(!isMargemContribuicao()) {
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoSeparador(), 64, false, true);//$NON-NLS-1$
            }
            //PontoEquilibrio
            if( ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CMV_PONTO_EQUILIBRIO_NA_FORMACAO_PRECO)) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getLabelPontoEquilibrio(), 238, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getLabelPontoEquilibrioInformativo(), 72, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getTxtValorPontoEquilibrio(), 12, false, true);//$NON-NLS-1$
            }


            // PrecoMinimoVenda
            String textoAux = "";
            if (isMargemContribuicao()) {
                textoAux = MainPvDav.IIiiIiiiiIIii(""); //$NON-NLS-1$
            } else {
               textoAux = GerenciadorBackup.IIiiIiiiiIIii(""); //$NON-NLS-1$
            }
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualPrecoMinimoVenda(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPrecoMinimoVenda(), 12, false, true);//$NON-NLS-1$

            //PrecoMinimoLucro
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("") + textoAux + GerenciadorBackup.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtPercentualLucroPrecoMinimo(), 7, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, criaLabelInformativo(true, true), 27, false, false);//$NON-NLS-1$
            formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getTxtValorLucroPrecoMinimo(), 12, false, true);//$NON-NLS-1$

            //Check Usar Preco embalagem
            boolean buscaEmbalagem = false;
            // The scan stops at the first sale or buy-and-sale packaging and sets
            // produtoTemEmbalagem as a side effect; a null list or no such packaging leaves the
            // flag false and the checkbox out.
            List<Embalagem> lstEmbalagens = EmbalagemRN.getInstance().buscarPorIdProduto(idProduto);
            if(lstEmbalagens != null){
                for(Embalagem emb : lstEmbalagens){
                    if(TipoEmbalagem.VENDA.equals(emb.getTipoEmbalagem()) || TipoEmbalagem.COMPRAVENDA.equals(emb.getTipoEmbalagem())){
                        buscaEmbalagem = true;
                        setProdutoTemEmbalagem(true);
                        break;
                    }
                }
            }
            if(buscaEmbalagem){
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 195, false, false);//$NON-NLS-1$ //$NON-NLS-2$
                formCalculoPreco.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, getChkRecalcularPrecoEmbalagem(), 3, false, false);//$NON-NLS-1$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 165, false, true);//$NON-NLS-1$ //$NON-NLS-2$
            }

            // The programmed date row exists only when price programming applies.
            if (isHabilitaProgramarPreco()) {
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")), 238, false, false);//$NON-NLS-1$ //$NON-NLS-2$
                formCalculoPreco.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getEditDataProgramada(), 15, false, true);//$NON-NLS-1$
            }
        }
        return formCalculoPreco;
    }
    /**
     * info chooses green (RGB 0, 153, 0) or red; caixaLoja chooses between two texts within each
     * color.
     */
    private UnicoLabel criaLabelInformativo(boolean info, boolean caixaLoja) {
        UnicoLabel retorno = new UnicoLabel();
        retorno.setUtilizarSufixoLabel(false);
        if (info) {
            retorno.setText(caixaLoja ? MainPvDav.IIiiIiiiiIIii("") : GerenciadorBackup.IIiiIiiiiIIii(""));
            retorno.setForeground(new Color(0, 153, 0));
        } else {
            retorno.setText(caixaLoja ? MainPvDav.IIiiIiiiiIIii("") : GerenciadorBackup.IIiiIiiiiIIii(""));
            retorno.setForeground(Color.RED);
        }
        return retorno;
    }
    protected UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
            // The combo lists branches of all companies when branch property 781 is set, otherwise
            // only those of the session branch's company.
            comboFilial.setCarregarComboboxListener(() -> {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 781)) {
                    return FilialRN.getInstance().getComboEmpresaFilial(null, Contexto.getInstance().getSessao().getIdFilial());
                } else {
                    return FilialRN.getInstance().getComboEmpresaFilial(Contexto.getInstance().getSessao().getFilial().getIdEmpresa(), Contexto.getInstance().getSessao().getIdFilial());
                }
            });
            // Losing focus in the editor reloads the panel for the chosen branch when per-branch
            // pricing is on.
            comboFilial.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (PanelFormacaoPreco.this.isHabilitaPrecoPorFilial()) {
                        if (comboFilial != null) {
                            PanelFormacaoPreco.this.carregaPrecoPorFilial();
                        }
                    }
                }
            });
            // Queued setup that runs after the current event; its body acts only when per-branch
            // pricing is on and formacaoPrecoOriginal is still null at that time.
            SwingUtilities.invokeLater(() -> {

                if (isHabilitaPrecoPorFilial()) {
                    if (formacaoPrecoOriginal == null) {
                        // A context branch of type FILIAL cannot switch branches.
                        if (Contexto.getInstance().getFilial().getIndicadorFilial() == IndicadorFilial.FILIAL) {
                            comboFilial.setEnabled(false);
                        }
                        // Origin 24 locks the combo and loads a branch only if none is selected;
                        // other origins select the branch and, except origin 2, load its prices.
                        if (getOrigemChamada() == 24) {
                            this.comboFilial.setEnabled(false);
                            if (comboFilial.getValor() == null) {
                                comboFilial.setValor(idFilial != null ? idFilial : Contexto.getInstance().getFilial().getId());
                                this.carregaPrecoPorFilial();
                            }
                        } else {
                            comboFilial.setValor(idFilial != null ? idFilial : Contexto.getInstance().getFilial().getId());
                            if (getOrigemChamada() != 2) {
                                this.carregaPrecoPorFilial();
                            }
                        }
                    }
                }
            });
        }
        return comboFilial;
    }
    protected UnicoDateField getEditDataProgramada() {
        if (editDataProgramada == null) {
            editDataProgramada = new UnicoDateField(GerenciadorBackup.IIiiIiiiiIIii(""));
            // Defaults to today and is required.
            editDataProgramada.setLocalDate(DataHoraFactory.getData());
            editDataProgramada.setObrigatorio(true);
        }
        return editDataProgramada;
    }
    /**
     * Acts only outside origin 24 and in margin mode; the record's typing flag decides the label
     * text and whether the rate and NfcESat reduction fields accept typing.
     */
    private void habilitaIcmsSaida() {
        if (origemChamada != 24 && formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
            if (formacaoPreco.isHabilitaIcmsSaidaParaDigitacao()) {
                getLabelIcmsSaida().setText(MainPvDav.IIiiIiiiiIIii(""));
                getTxtPercentualICMSSaida().setEnabled(true);
                getTxtAliquotaReducaoIcmsNfcESat().setEnabled(true);
            } else {
                getLabelIcmsSaida().setText(GerenciadorBackup.IIiiIiiiiIIii(""));
                getTxtPercentualICMSSaida().setEnabled(false);
                getTxtAliquotaReducaoIcmsNfcESat().setEnabled(false);
            }
        }
    }
    public FormacaoPreco getFormacaoPreco() {
        return formacaoPreco;
    }
    protected FormacaoPreco getFormacaoPrecoOriginal() {
        return formacaoPrecoOriginal;
    }
    /**
     * Runs only for a product with a code and a branch found for the combo value. After reloading
     * and recalculating, the branch's current price, or the product price when the branch has
     * none, drives the margin, which is copied into the calculated margin; the fields are
     * refreshed and the price is written to its field last so the refresh does not replace it.
     */
    final void carregaPrecoPorFilial() {
        PanelFormacaoPreco panel = this;
        if (panel.formacaoPreco.getProduto().getCodigo() != null) {
            Filial filial = FilialRN.getInstance().buscarPorId(panel.getComboFilial().getValorLong());
            if (filial != null) {
                panel.buscaValoresPorFilial(filial.getId());
                panel.calcularValores(false, true);
                BigDecimal preco = FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(panel.getComboFilial().getValorLong(), panel.formacaoPreco.getProduto().getId());
                if (preco == null) {
                    preco = panel.formacaoPreco.getProduto().getPreco();
                }
                FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(panel.formacaoPreco, preco);
                panel.formacaoPreco.setPercentualLucroCalculado(panel.formacaoPreco.getPercentualLucroAjustado());
                panel.atribuiValoresParaCampos();
                panel.getTxtPrecoVendaAjustado().setValor(preco);
            }
        }
    }
    /**
     * Shows the stored minimum-price percentage, has the rule class compute the minimum price and
     * the margins from the adjusted price field, and shows the resulting minimum price and the
     * margin at that price.
     */
    public void carregaValoresPrecoMinimoVenda() {
        this.getTxtPercentualPrecoMinimoVenda().setValor(formacaoPreco.getPercentualPrecoMinimoVenda());
        FormacaoPrecoRN.getInstance().calcularPrecoMinimoVenda(formacaoPreco, this.getTxtPrecoVendaAjustado().getValor());
        this.getTxtPrecoMinimoVenda().setValor(formacaoPreco.getPrecoMinimoVenda());
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, this.getTxtPrecoVendaAjustado().getValor());
        this.getTxtPercentualLucroPrecoMinimo().setValor(formacaoPreco.getPercentualLucroPrecoMinimoVenda());
        this.getTxtValorLucroPrecoMinimo().setValor(formacaoPreco.getValorLucroPrecoMinimoVenda());
    }
    /**
     * For origin 24: hides the cost-type combo and the entry cost inputs and locks both calculated
     * margin inputs; the widgets still exist.
     */
    public void validaCamposProgramacaoPreco() {
        getComboTipoValorCusto().setVisible(false);
        getTxtValorUltimaCompra().setVisible(false);
        getTxtValorDesconto().setVisible(false);
        getTxtPercentualFreteOutrasDespesas().setVisible(false);
        getTxtValorFreteOutrasDespesas().setVisible(false);
        getTxtPercentualICMST().setVisible(false);
        getTxtPercentualFcpST().setVisible(false);
        getTxtValorICMST().setVisible(false);
        getTxtValorFcpST().setVisible(false);
        getTxtPercentualIPI().setVisible(false);
        getTxtValorIPI().setVisible(false);
        getTxtBaseIPI().setVisible(false);
        getTxtPercentualOutrosImpostosCusto().setVisible(false);
        getTxtValorOutrosImpostosCusto().setVisible(false);
        getTxtValorLancamentoSpedCusto().setVisible(false);
        getTxtValorLancamentoSpedCustoDebito().setVisible(false);
        getTxtPercentualOutrosValoresCusto().setVisible(false);
        getTxtValorOutrosValoresCusto().setVisible(false);
        getLabelFreteOutrasDespesas().setVisible(false);
        getLabelFreteOutrasDespesasInformativo().setVisible(false);
        getTxtValorDiferencialIcmsAliquotaEntradaCusto().setVisible(false);
        getTxtPercentualMarkupCalculado().setEnabled(false);
        getTxtPercentualLucroCalculado().setEnabled(false);
    }
    /**
     * Created once with the price decimals and unit of measure the record has at that moment.
     */
    protected JanelaPrecificacaoPauta getJanelaPrecificacaoPauta() {
        if (janelaPrecificacaoPauta == null) {
            janelaPrecificacaoPauta = new JanelaPrecificacaoPauta(getFormacaoPreco().getCasasDecimaisPreco(), getFormacaoPreco().getProduto().getIdUnidadeMedida(), this);
        }
        return janelaPrecificacaoPauta;
    }
    /**
     * Created once with the product, the branch list (defaulted to the current branch) and this
     * panel.
     */
    private JanelaRebaixaPrecificacao getJanelaRebaixaPrecificacao() {
        if (janelaRebaixaPrecificacao == null) {
            janelaRebaixaPrecificacao = new JanelaRebaixaPrecificacao(idProduto, getIdsFiliais(), this);
        }
        return janelaRebaixaPrecificacao;
    }
    private void informarRebaixa() {
        getJanelaRebaixaPrecificacao().setVisible(true);
    }
    /**
     * Price programming needs the branch setting and any origin other than 24.
     */
    private boolean isHabilitaProgramarPreco() {
        if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getFilial()) && origemChamada != 24) {
            return true;
        }
        return false;
    }
    private boolean isLiberaImediatamentePrecosProgramados() {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 590);
    }
    /**
     * SIMPLESNACIONAL branches have PIS/COFINS disabled; others follow property 170.
     */
    public boolean isHabilitaPisCofins() {
        if (Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 170);
        }
        return false;
    }
    /**
     * Unlike PIS/COFINS, SIMPLESNACIONAL branches get true here; others follow property 177.
     */
    public boolean isHabilitaICMSEntrada() {
        if (Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            return PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 177);
        }
        return true;
    }
    public boolean isHabilitaPrecoPorFilial() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
    }
    public boolean isTemFamilia() {
        return temFamilia;
    }
    public Long getIdProduto() {
        return idProduto;
    }
    public boolean isValidarComponentesAoGravar() {
        return validarComponentesAoGravar;
    }
    /**
     * Cached after the first call. When the record has no packagings, the product's sale
     * packagings are loaded and stored in the record; otherwise the record's list is used. The
     * record must return a non-null list for the isEmpty check.
     */
    public List<Embalagem> getEmbalagens() {
        if (embalagens == null) {
            if (formacaoPreco.getEmbalagens().isEmpty()) {
                embalagens = EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto);
                formacaoPreco.setEmbalagens(embalagens);
            } else {
                embalagens = formacaoPreco.getEmbalagens();
            }
        }
        return embalagens;
    }
    /**
     * Cached. Queries the product price for the record's branch, or the context branch when that
     * is not found, with today as the promotion date; the panel reads only the promotional price
     * from it.
     */
    private ProdutoPreco getProdutoPreco() {
        PanelFormacaoPreco panel = this;
        if (panel.produtoPreco == null) {
            Filial filial = FilialRN.getInstance().buscarPorId(panel.getFormacaoPreco().getIdFilial());
            if (filial == null) {
                filial = Contexto.getInstance().getFilial();
            }
            ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(filial, panel.getFormacaoPreco().getProduto().getId(), Long.valueOf(0L));
            consulta.setDataPromocao(DataHoraFactory.getData());
            panel.produtoPreco = ProdutoRN.getInstance().getPreco(consulta);
        }
        return panel.produtoPreco;
    }
    public void setEmbalagens(List<Embalagem> embalagens) {
        this.embalagens = embalagens;
        this.formacaoPreco.setEmbalagens(embalagens);
    }
    private int getOrigemChamada() {
        return this.origemChamada;
    }
    /**
     * A missing or empty list becomes the current branch; a clone is returned so callers cannot
     * change the stored array.
     */
    private Long[] getIdsFiliais() {
        if ((idsFiliais == null) || (idsFiliais.length == 0)) {
            idsFiliais = new Long[1];
            idsFiliais[0] = Contexto.getInstance().getFilial().getId();
        }
        return idsFiliais.clone();
    }
    public boolean isNaoGravarNoBanco() {
        return naoGravarNoBanco;
    }
    /**
     * Nonzero typed bounds override both the margin and markup bounds found for the product and
     * branch; the mode decides which pair is shown and which prices PrecificacaoRN computes. The
     * calculated price field takes the adjusted price when empty, and is recomputed as the
     * suggested price only when purchase cost differs from last purchase price, for example 12.00
     * against 10.00.
     */
    private void preencherInformacoesLucro(BigDecimal margemContribuicaoMinima, BigDecimal margemContribuicaoMaxima) {
        PanelFormacaoPreco panel = this;
        Filial filial = FilialRN.getInstance().buscarPorId(panel.getFormacaoPreco().getIdFilial());
        if (filial == null) {
            filial = Contexto.getInstance().getFilial();
        }
        PercentuaisComposicaoPrecoProduto percentuais = PrecificacaoRN.getInstance().localizarPercentuaisComposicaoPreco(panel.getFormacaoPreco().getProduto().getId(), filial);
        if (!Util.bigDecimalNullOrZero(margemContribuicaoMinima)) {
            percentuais.setLucroBrutoMinimo(margemContribuicaoMinima);
            percentuais.setPercentualMarkupMinimo(margemContribuicaoMinima);
        }
        if (!Util.bigDecimalNullOrZero(margemContribuicaoMaxima)) {
            percentuais.setLucroBrutoMaximo(margemContribuicaoMaxima);
            percentuais.setPercentualMarkupMaximo(margemContribuicaoMaxima);
        }
        if (panel.isMargemContribuicao()) {
            panel.getTxtPercentualMinimo().setValor(percentuais.getLucroBrutoMinimo());
            panel.getTxtPercentualMaximo().setValor(percentuais.getLucroBrutoMaximo());
        } else {
            panel.getTxtPercentualMinimo().setValor(percentuais.getPercentualMarkupMinimo());
            panel.getTxtPercentualMaximo().setValor(percentuais.getPercentualMarkupMaximo());
        }
        panel.getTxtPrecoMinimo().setValor(PrecificacaoRN.getInstance().calcularPrecoMinimo(panel.formacaoPreco, percentuais, getModoCalculoPreco()));
        panel.getTxtPrecoMaximo().setValor(PrecificacaoRN.getInstance().calcularPrecoMaximo(panel.formacaoPreco, percentuais, getModoCalculoPreco()));
        if (Util.bigDecimalNullOrZero(this.getTxtPrecoVendaCalculado().getValor())) {
            this.getTxtPrecoVendaCalculado().setValor(panel.formacaoPreco.getPrecoVendaAjustado());
        } else {
            if (panel.formacaoPreco.getCustoCompra().compareTo(panel.formacaoPreco.getPrecoUltimaCompra()) != 0) {
                this.getTxtPrecoVendaCalculado().setValor(PrecificacaoRN.getInstance().calcularPrecoSugerido(panel.formacaoPreco, panel.formacaoPreco.getPercentualLucroAtual(), getModoCalculoPreco()));
            }
        }
    }
    private void preencherPrecoPromocional() {
        getTxtPrecoPromocao().setValor(getProdutoPreco().getPrecoPromocao());
    }
    /**
     * Stores the checkbox state in two record flags and, when selected, reprices the sale
     * packagings from the adjusted price rounded HALF_EVEN to the price decimals: 10.125 with two
     * decimals becomes 10.12. The branch property read first is passed through to the rule class.
     */
    private void recalcularPrecosEmbalagens() {
        final PanelFormacaoPreco painel = this;
        boolean taraFornecedor = PropriedadeRN.getInstance().getPropriedadeBoolean(FilialRN.getInstance().buscarPorId(painel.getFormacaoPreco().getIdFilial()), 0x000007BF1 & 0x00006BF);
        painel.getFormacaoPreco().setRecalcularEmbalagens(painel.getChkRecalcularPrecoEmbalagem().isSelected());
        painel.getFormacaoPreco().setEmbalagemRecalculada(painel.getChkRecalcularPrecoEmbalagem().isSelected());
        if (painel.getChkRecalcularPrecoEmbalagem().isSelected()) {
            BigDecimal novoPreco = painel.getTxtPrecoVendaAjustado().getValor().setScale(painel.getFormacaoPreco().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
            FormacaoPrecoRN.getInstance().recalcularPrecosEmbalagensVenda(painel.getFormacaoPreco(), painel.getEmbalagens(), novoPreco, painel.getFormacaoPreco().getCasasDecimaisPreco(), painel.getModoCalculoPreco().getId().toString(), taraFornecedor);
        }
    }
    protected Long getIdNotaFiscal() {
        return idNotaFiscal;
    }
    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }
    private UnicoLabel getLbOrigemPreco() {
        if (lbOrigemPreco == null) {
            lbOrigemPreco = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
        }
        return lbOrigemPreco;
    }
    private UnicoLabel getLbCustoUltimaCompra() {
        if (lbCustoUltimaCompra == null) {
            lbCustoUltimaCompra = new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii(""));
        }
        return lbCustoUltimaCompra;
    }
    private UnicoLabel getLbDataUltimaComposicao() {
        if (lbDataUltimaComposicao == null) {
            lbDataUltimaComposicao = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
        }
        return lbDataUltimaComposicao;
    }
    /**
     * Queued, so focus moves after the current event finishes.
     */
    private void focoNoPrimeiroComponente() {
        SwingUtilities.invokeLater(() -> UtilDesktop.setFocoNoProximoComponente(getTxtNome()));
    }
    private UnicoLabel getLabelAliquotaPercentualRedIcms() {
        if (labelAliquotaPercentualRedIcms == null) {
            labelAliquotaPercentualRedIcms = new UnicoLabel();
            labelAliquotaPercentualRedIcms.setText(GerenciadorBackup.IIiiIiiiiIIii(""));
            labelAliquotaPercentualRedIcms.setUtilizarSufixoLabel(false);
        }
        return labelAliquotaPercentualRedIcms;
    }
    public void setTxtAliquotaReducaoIcmsNfcESat(BigDecimal aliquotaReducaoIcmsNfceSat) {
        formacaoPreco.setAliquotaReducaoIcmsNfcESat(aliquotaReducaoIcmsNfceSat);
        getTxtAliquotaReducaoIcmsNfcESat().setValor(aliquotaReducaoIcmsNfceSat);
    }
    private UnicoNumberField getTxtAliquotaReducaoIcmsNfcESat() {
        if (txtAliquotaReducaoIcmsNfcESat == null) {
            txtAliquotaReducaoIcmsNfcESat = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            configurarCampoDigitavel(txtAliquotaReducaoIcmsNfcESat);
        }
        return txtAliquotaReducaoIcmsNfcESat;
    }
    private UnicoLabel getLabelAliquotaReducaoIcmsNfcESat() {
        if (labelAliquotaReducaoIcmsNfcESat == null) {
            labelAliquotaReducaoIcmsNfcESat = criaLabelInformativo(false, false);
        }
        return labelAliquotaReducaoIcmsNfcESat;
    }
    private UnicoNumberField getTxtValorAliquotaReducaoIcmsNfcESat() {
        if (txtValorAliquotaReducaoIcmsNfcESat == null) {
            txtValorAliquotaReducaoIcmsNfcESat = new UnicoNumberField(GerenciadorBackup.IIiiIiiiiIIii(""));
            txtValorAliquotaReducaoIcmsNfcESat.setCasasDecimais(2);
            txtValorAliquotaReducaoIcmsNfcESat.setValor(BigDecimal.ZERO);
            txtValorAliquotaReducaoIcmsNfcESat.setEnabled(false);
        }
        return txtValorAliquotaReducaoIcmsNfcESat;
    }
    /**
     * Copies the adjusted margin and value, or the adjusted markup and value, into the calculated
     * ones in the record only; no field is updated.
     */
    final void atualizaLucroCalculado() {
        if (isMargemContribuicao()) {
            formacaoPreco.setPercentualLucroCalculado(formacaoPreco.getPercentualLucroAjustado());
            formacaoPreco.setValorLucroCalculado(formacaoPreco.getValorLucroAjustado());
        } else {
            formacaoPreco.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupAjustado());
            formacaoPreco.setValorMarkupCalculado(formacaoPreco.getValorMarkupAjustado());
        }
    }
    /**
     * Reads the property on each call, so the panel holds no cached mode.
     */
    public boolean isMargemContribuicao() {
        // 203: property of the branch that holds the price calculation mode
        return ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
                .equals(PropriedadeRN.getInstance().getPropriedadeInt(
                        Contexto.getInstance().getFilial(),
                        203));
    }
    public ModoCalculoPreco getModoCalculoPreco() {
        return isMargemContribuicao() ? ModoCalculoPreco.MARGEM_CONTRIBUICAO : ModoCalculoPreco.MARKUP;
    }
    /**
     * Builds the warning text and strip color. A technical-sheet cost whose last purchase price
     * changed prefixes the current cost. A calculated margin below the minimum or above the
     * maximum turns the strip red and returns; otherwise the comparison with the current margin
     * decides. Bounds 20 to 40 with margin 15 give red with the below-minimum text.
     */
    private void atualizaAviso() {
        String msg = "";
        if (formacaoPreco.isCustoFichaTecnica() && (formacaoPreco.getPrecoUltimaCompraAtual().compareTo(formacaoPreco.getPrecoUltimaCompra()) != 0)) {
            msg += MainPvDav.IIiiIiiiiIIii("") + Util.bigDecimal2String(formacaoPreco.getCustoAtualProduto().setScale(formacaoPreco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN), "") + GerenciadorBackup.IIiiIiiiiIIii("");
        }

        // In markup mode the record's calculated markup replaces the field value.
        BigDecimal margemLucroCalculado = getTxtPercentualLucroCalculado().getValor();
        if (!isMargemContribuicao()) {
            margemLucroCalculado = formacaoPreco.getPercentualMarkupCalculado();
        }

        if (margemLucroCalculado.compareTo(getTxtPercentualMinimo().getValor()) < 0 || margemLucroCalculado.compareTo(getTxtPercentualMaximo().getValor()) > 0) {
            if (!isMargemContribuicao()) {
                msg = msg.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                        : msg + GerenciadorBackup.IIiiIiiiiIIii("");
            } else {
                msg = msg.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                        : msg + GerenciadorBackup.IIiiIiiiiIIii("");
            }
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.RED.getCor());
            if (margemLucroCalculado.compareTo(getTxtPercentualMinimo().getValor()) < 0) {
                getLabelLegendaAviso().setText(msg + MainPvDav.IIiiIiiiiIIii(""));
            } else if (margemLucroCalculado.compareTo(getTxtPercentualMaximo().getValor()) > 0) {
                getLabelLegendaAviso().setText(msg + GerenciadorBackup.IIiiIiiiiIIii(""));
            }
            return;
        }

        atualizaAvisoDentroDaMargemMinimoMaximo(margemLucroCalculado, msg);
    }
    /**
     * Inside the bounds, a margin equal to the current one turns the strip green, and a higher or
     * lower one turns it yellow with a different text for each. Current 25 and calculated 30 give
     * yellow with the higher-margin text.
     */
    private void atualizaAvisoDentroDaMargemMinimoMaximo(BigDecimal margemLucroCalculado,
                                                         String msgMargem) {
        String msgComplemento = msgMargem.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                : msgMargem + GerenciadorBackup.IIiiIiiiiIIii("");
        BigDecimal lucro = margemLucroCalculado;
        if (!isMargemContribuicao()) {
            msgComplemento = msgComplemento.isEmpty() ? MainPvDav.IIiiIiiiiIIii("")
                    : msgComplemento + GerenciadorBackup.IIiiIiiiiIIii("");
            lucro = formacaoPreco.getPercentualMarkupCalculado();
        }

        if (getTxtPercentualLucroAtual().getValor().compareTo(lucro) == 0) {
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.GREEN.getCor());
            getLabelLegendaAviso().setText(msgComplemento + MainPvDav.IIiiIiiiiIIii(""));
        } else if (lucro.compareTo(getTxtPercentualLucroAtual().getValor()) > 0) {
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.YELLOW.getCor());
            getLabelLegendaAviso().setText(msgComplemento + GerenciadorBackup.IIiiIiiiiIIii(""));
        } else if (lucro.compareTo(getTxtPercentualLucroAtual().getValor()) < 0) {
            getPanelLegendaAviso(0).setBackground(UnicoPaletaCor.YELLOW.getCor());
            getLabelLegendaAviso().setText(msgComplemento + MainPvDav.IIiiIiiiiIIii(""));
        }
    }
    /**
     * The width counts only at creation and later calls ignore the argument; zero becomes 270, and
     * the height is 20.
     */
    private UnicoPanel getPanelLegendaAviso(int larguraPanel) {
        if (panelLegendaAviso == null) {
            // default width when none is given
            if (larguraPanel == 0) {
                larguraPanel = 270;
            }
            panelLegendaAviso = new UnicoPanel(new BorderLayout());
            panelLegendaAviso.setBorder(BorderFactory.createEtchedBorder());
            panelLegendaAviso.setPreferredSize(new Dimension(larguraPanel, 20));
            panelLegendaAviso.add(getLabelLegendaAviso(), GerenciadorBackup.IIiiIiiiiIIii(""));
        }
        return panelLegendaAviso;
    }
    private JLabel getLabelLegendaAviso() {
        if (labelLegendaAviso == null) {
            labelLegendaAviso = new JLabel();
            labelLegendaAviso.setHorizontalTextPosition(JLabel.CENTER);
            labelLegendaAviso.setHorizontalAlignment(JLabel.CENTER);
            labelLegendaAviso.setFont(new Font(labelLegendaAviso.getFont().getName(), Font.BOLD, 12));
        }
        return labelLegendaAviso;
    }
    /**
     * Never returns null; a missing observation becomes an empty string, which is stored in the
     * field.
     */
    protected String getObservacaoRebaixa() {
        if (observacaoRebaixa == null) {
            observacaoRebaixa = "";
        }
        return observacaoRebaixa;
    }
    /**
     * Kept in both the panel and the record so either can be read.
     */
    public void setObservacaoRebaixa(String observacaoRebaixa) {
        this.observacaoRebaixa = observacaoRebaixa;
        formacaoPreco.setObservacaoRebaixa(observacaoRebaixa);
    }
    public Long getIdMotivoRebaixa() {
        return idMotivoRebaixa;
    }
    public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
        this.idMotivoRebaixa = idMotivoRebaixa;
        formacaoPreco.setIdMotivoRebaixa(idMotivoRebaixa);
    }
    public boolean isProdutoTemEmbalagem() {
        return produtoTemEmbalagem;
    }
    public void setProdutoTemEmbalagem(boolean produtoTemEmbalagem) {
        this.produtoTemEmbalagem = produtoTemEmbalagem;
    }

    /**
     * Sets the origin text on the path without an invoice; called from a queued task.
     */
    private void _lambda$atribuiValoresParaCampos$0() {
        getLbOrigemPreco().setText(MainPvDav.IIiiIiiiiIIii(""));
    }

    /**
     * Appends the number of the later invoice to the origin text; called from a queued task.
     */
    private void _lambda$preencherCustoAnteriorNotaAtual$0(String numeroNotaFiscal) {
        getLbOrigemPreco().setText(MainPvDav.IIiiIiiiiIIii("") + numeroNotaFiscal);
    }
}
