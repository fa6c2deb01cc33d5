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

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {
    
    private final Long idFilial;
    private final Long idProduto;
    final int origemChamada;
    private Long idNotaFiscal;
    
    private boolean temFamilia = false;

    
    private BigDecimal ultimoValorCampoUltimaCompra = BigDecimal.ZERO;
    private BigDecimal ultimoValorCampoCustoMedio = BigDecimal.ZERO;
    
    private boolean validarComponentesAoGravar;
    
    boolean atualizaPrecoVenda;
    FormacaoPreco formacaoPreco;
    private final FormacaoPreco formacaoPrecoOriginal;
    private KeyListener keyListenerCalculaValores; 

    
    private UnicoCheckBox chkRecalcularPrecoEmbalagem;
    
    private UnicoLabel labelLinkInformarRebaixa;
    
    private UnicoLabel labelDespesasVariaveisVendaInformativo;
    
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
    private UnicoNumberField txtValorOutrosImpostosCusto;
    private UnicoNumberField txtValorLancamentoSpedCusto;
    private UnicoNumberField txtValorLancamentoSpedCustoDebito;
    private UnicoNumberField txtValorDiferencialIcmsAliquotaEntradaCusto;
    private UnicoNumberField txtPercentualDiferencialIcmsAliquotaEntradaCusto;
    private UnicoNumberField txtValorOutrosImpostosPreco;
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
    
    private UnicoNumberField txtPrecoVendaAjustado;
    
    private UnicoNumberField txtPrecoVendaAtual;
    
    private UnicoNumberField txtPrecoVenda;
    
    private UnicoNumberField txtPrecoPromocao;
    
    private UnicoNumberField txtPercentualMinimo;
    private UnicoNumberField txtPercentualMaximo;
    private UnicoNumberField txtPrecoMinimo;
    private UnicoNumberField txtPrecoMaximo;
    
    
    private UnicoNumberField txtPercentualReducaoICMSEntrada;
    private UnicoNumberField txtPercentualDiferimentoICMSEntrada;

    private UnicoNumberField txtValorCustoMedio; 
    
    private UnicoNumberField txtValorFreteOutrasDespesas;
    private UnicoNumberField txtPercentualFreteOutrasDespesas;
    private UnicoNumberField txtPercentualICMST;
    private UnicoNumberField txtValorICMST;
    private UnicoNumberField txtPercentualFcpST;
    private UnicoNumberField txtValorFcpST;
    private UnicoNumberField txtValorUltimaCompra;
    private UnicoNumberField txtCustoAtualProduto;
    private UnicoNumberField txtCustoUltimaCompraAux;
    private UnicoNumberField txtValorOutrosValoresCusto;
    private UnicoNumberField txtPercentualOutrosValoresCusto;
    private UnicoNumberField txtPercentualCustoAdicional;
    private UnicoNumberField txtValorCustoAdicional;
    private UnicoNumberField txtPercentualPrecoMinimoVenda;
    private UnicoNumberField txtPrecoMinimoVenda;

    private UnicoNumberField txtValorFreteConhecimento;
    private UnicoNumberField txtValorVendor;
    private UnicoNumberField txtValorICMSPisCofinsConhecimento;
    private UnicoNumberField txtBasePisCofinsEntrada;
    private UnicoNumberField txtPercentualPisCofinsEntrada;
    private UnicoNumberField txtValorPisCofinsEntrada;
    private UnicoNumberField txtPercentualPisCofinsSaida;
    private UnicoNumberField txtValorPisCofinsSaida;
    private UnicoNumberField txtBaseAbatimentoIcmsSobrePisCofinsSaida;

    private UnicoFormPanel<?> panelCentro;
    private UnicoFormPanel<?> panelSuperior;
    private UnicoFormPanel<?> panelCalculoCusto;
    private UnicoFormPanel<?> panelCalculoPreco;
    private UnicoForm formProduto;
    private UnicoForm formInformacoes;
    private UnicoForm formCalculoPreco;
    private UnicoForm formCalculoCusto;
    
    private UnicoLabel lbOrigemPreco;
    private UnicoLabel lbCustoUltimaCompra;
    private UnicoLabel lbDataUltimaComposicao;
    private UnicoTextField txtOrigemPreco;
    private UnicoTextField txtNome;
    private UnicoTextField txtFamilia;

    
    private UnicoNumberField txtPercentualLucroPrecoMinimo;
    private UnicoNumberField txtValorLucroPrecoMinimo;
    private ButtonGroup buttonGroupTipoPreco;
    private UnicoNumberField txtQuantidadeItemNota;
    private UnicoNumberField txtFatorConversaoItemNota;
    private UnicoNumberField txtQuantidadeTotalItemNota;
    private UnicoPanel panelLegendaAviso;
    private JLabel labelLegendaAviso;
    private boolean produtoTemEmbalagem = false;
    private Long[] idsFiliais;
    private List<Embalagem> embalagens;
    ProdutoPreco produtoPreco;
    private boolean naoGravarNoBanco;
    private boolean isCustosAdicionais;
    private String observacaoRebaixa;
    private Long idMotivoRebaixa;
    private JanelaPrecificacaoPauta janelaPrecificacaoPauta;
    private JanelaRebaixaPrecificacao janelaRebaixaPrecificacao;

    /**
     * Delegates with a null filial, so carregaFormacaoPreco falls back to the session filial. The
     * delegated constructor has already built and calculated the components by the time the next
     * two lines run.
     */
    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar) {
        this(idProduto, origemChamada, validarComponentesAoGravar, null);
        
        // This reassigns the flag the delegated constructor already set, after calcularValores has
        // run with that value.
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();

        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
    }
    
    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar, Long idFilial) {
        this.origemChamada = origemChamada;
        this.idProduto = idProduto;
        this.idFilial = idFilial;
        
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();
        
        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
        
        // temFamilia becomes true only when FAMILIA_PRODUTO is active, the product exists, its
        // family id is neither null nor zero, and that family is found. Otherwise it stays false
        // and the family field keeps its default text.
        verificaFamiliaProduto(idProduto);
        
        // Every path must assign formacaoPreco before iniciaCarregaComponentes, which reads its
        // decimal places right after initComponents.
        carregaFormacaoPreco(idFilial, idProduto);
        
        // When the IPI percentage is set but its base is null or zero, the base defaults to the
        // last purchase price. For example, 10% IPI on an empty base with a last purchase of 50.00
        // gets a base of 50.00. Only this constructor applies this default.
        if (!Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIpi()) && Util.bigDecimalNullOrZero(formacaoPreco.getValorBaseIpi())) {
            formacaoPreco.setValorBaseIpi(formacaoPreco.getPrecoUltimaCompra());
        }
        // The snapshot is taken after the IPI base default, so formacaoPrecoOriginal already
        // includes it.
        formacaoPrecoOriginal = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(this.formacaoPreco);
        
        // Field locking runs before iniciaCarregaComponentes, so the enabled state is already in
        // place when values are loaded and calculated.
        verificaDesabilitaCampos();
        
        iniciaCarregaComponentes(validarComponentesAoGravar);
    }

    // Trabalha sobre uma cópia da formação de preço informada, sem gravar no banco
    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar, Long idFilial,
            FormacaoPreco formacaoPreco) {
        this.origemChamada = origemChamada;
        this.idProduto = idProduto;
        this.idFilial = idFilial;
        
        // Only this constructor sets this flag. The other constructors leave it false.
        naoGravarNoBanco = true;
        
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();
        
        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
        
        verificaFamiliaProduto(idProduto);
        
        if (isHabilitaPrecoPorFilial()) {
            // Only the filial combo is set here; nothing is loaded. A null or zero idFilial
            // selects the context filial.
            getComboFilial().setValor(!Util.longNullOuZero(idFilial) ? idFilial :
                Contexto.getInstance().getFilial().getId());
        }
        // The panel edits the result of duplicarFormacaoPreco, while formacaoPrecoOriginal keeps
        // the caller's object.
        this.formacaoPreco = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(formacaoPreco);
        formacaoPrecoOriginal = formacaoPreco;
        
        verificaDesabilitaCampos();
        
        iniciaCarregaComponentes(validarComponentesAoGravar);
    }

    public PanelFormacaoPreco(Long idProduto, int origemChamada, boolean validarComponentesAoGravar, Long idFilial,
            Long[] idsFiliais) {
        this.origemChamada = origemChamada;
        this.idProduto = idProduto;
        this.idFilial = idFilial;
        // The array is cloned so later changes to the caller's array do not reach this panel. A
        // null array stays null.
        this.idsFiliais = idsFiliais != null ? idsFiliais.clone() : null;
        
        atualizaPrecoVenda = !isManterPrecoCalcularMargem();
        
        isCustosAdicionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
        
        verificaFamiliaProduto(idProduto);
        
        carregaFormacaoPreco(idFilial, idProduto);
        
        // Unlike the idProduto/filial constructor, this one does not default the IPI base from the
        // last purchase price.
        formacaoPrecoOriginal = FormacaoPrecoRN.getInstance().duplicarFormacaoPreco(this.formacaoPreco);
        
        verificaDesabilitaCampos();
        
        iniciaCarregaComponentes(validarComponentesAoGravar);
    }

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
    

    private void carregaFormacaoPreco(Long idFilial, Long idProduto) {
        if (isHabilitaPrecoPorFilial()) {
            // The combo shows the context filial when idFilial is null or zero, matching the
            // session-based lookup below.
            getComboFilial().setValor(!Util.longNullOuZero(idFilial) ? idFilial :
                Contexto.getInstance().getFilial().getId());
            if (!Util.longNullOuZero(idFilial)) {
                // With an explicit filial, the lookup receives both the session filial and the
                // requested idFilial. Without one, it goes by the session alone.
                formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao().getFilial(), idFilial, idProduto);
            } else {
                formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(Contexto.getInstance().getSessao(), idProduto);
            }
            
        } else {
            formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(Contexto.getInstance().getSessao(), idProduto);
        }
        // For origin 2, the loaded record starts with no rebate: a zero amount, an empty
        // observation and motive id 0.
        if (origemChamada == 2) {
            formacaoPreco.setRebaixa(BigDecimal.ZERO);
            formacaoPreco.setObservacaoRebaixa("");
            formacaoPreco.setIdMotivoRebaixa(Long.valueOf(0));
        }
        
    }
    
    // Bloqueia os campos de custo e impostos de entrada conforme a origem da chamada ou a propriedade da filial
    private void verificaDesabilitaCampos() {
        // Origin 2 or the filial's boolean property 589 locks the purchase cost and entry tax
        // fields. Only origin 2 also locks the filial combo.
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
            // Origin 24 skips the locking above and goes through validaCamposProgramacaoPreco
            // instead.
            validaCamposProgramacaoPreco();
        }
    }
    
    private void iniciaCarregaComponentes(boolean validarComponentesAoGravar){
        this.validarComponentesAoGravar = validarComponentesAoGravar;
        
        // Components must exist before the decimal places and values below are applied to them.
        initComponents();
        
        setCasasDecimaisCusto(this.formacaoPreco.getCasasDecimaisCusto());
        setCasasDecimaisPreco(this.formacaoPreco.getCasasDecimaisPreco());
        
        // Product tax rates are copied into formacaoPreco before buscaValores, so the loaded
        // fields and the final calcularValores include them.
        preencherPercentualImpostosDoCadastroNaFormacaoDePreco();
        
        buscaValores();
        
        habilitaIcmsSaida();
        desabilitarCamposDeImpostosTrazidosDoCadastroDeProdutos();
        
        calcularValores(true, true);
        
        focoNoPrimeiroComponente();
    }
    
    private void preencherPercentualImpostosDoCadastroNaFormacaoDePreco() {
        if(isBuscarImpostosCadastroProduto()){
            
            // Output ICMS is filled only when it is null or zero and the product is taxed. An
            // existing value is never overwritten.
            if (Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIcmsSaida())
                    && formacaoPreco.getProduto().getTributacao().equals(TributacaoProduto.TRIBUTADO.getId())) {

                // The rate is the internal ICMS rate plus FCP. For example, 18 + 2 gives 20.
                formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna()
                        .add(formacaoPreco.getProduto().getAliquotaFcp()));
                
                // A rate taken from the product record is locked against typing. A rate already
                // present keeps its current flag.
                formacaoPreco.setHabilitaIcmsSaidaParaDigitacao(false);
            }
            
            // Unlike ICMS, the output PIS/COFINS rate is overwritten from the product whenever
            // PIS/COFINS is enabled, even if a value was already present.
            if (isHabilitaPisCofins()){
                BigDecimal aliquotaPisCofinsSaida = ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto());
                formacaoPreco.setPercentualPisCofinsSaida(aliquotaPisCofinsSaida);
            }
            
            // In ALIQUOTA mode, the product's IPI is treated as a percentage and stored as the
            // variable sales expenses percentage.
            if(ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
                formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());
            }else if(ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())){
                // In UNIDADE mode, the product's IPI is stored as the output IPI amount and the
                // variable expenses percentage is set to zero. Any other mode leaves both fields
                // unchanged.
                formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
                formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
            }
        }
    }
    
    UnicoAutoCompletionComboBox comboFilial;
    
    private UnicoDateField editDataProgramada;
    private UnicoDateField editDataPreco;
    private UnicoDateField dataUltimaComposicaoPreco;
    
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
    
    private UnicoLabel labelIPISaida;

}
