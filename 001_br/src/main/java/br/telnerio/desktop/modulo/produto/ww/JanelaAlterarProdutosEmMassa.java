package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.TipoVolume;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoPrevidenciaria;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoSocialApurada;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.domain.prompt.CategoriaConsultaPrompt;
import br.telnerio.desktop.domain.prompt.GrupoEntregaPrompt;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.cadastros.componentes.UnicoEmpresaComboBox;
import br.telnerio.desktop.modulo.fiscal.PanelClassificacaoTributariaIbsCbs;
import br.telnerio.desktop.modulo.produto.componentes.UnicoNcmTableComboBox;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import java.util.List;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoFormPanel<ProdutoAlteracaoEmMassa> formPrincipal;

    private UnicoEntidadeComponente comboFornecedor;
    private UnicoEntidadeComponente comboFabricante;
    private UnicoEntidadeComponente comboComprador;
    private UnicoEntidadeComponente comboRepositor;
    private UnicoHierarquiaComponente comboHierarquia;
    private UnicoHierarquiaComponente comboFamilia;
    private UnicoAutoCompletionComboBox comboMarca;
    private UnicoAutoCompletionComboBox comboUnidade;

    private UnicoNcmTableComboBox comboNcm;
    private UnicoPlanoContasComponente comboPlanoContas;

    private UnicoNumberField txtAliquotaIcmsInterna;

    private UnicoEnumComboBox<TipoProduto> comboTipoProduto;
    private UnicoComboBox comboTributacaoEspecial;

    private UnicoEnumComboBox<IAT> comboIAT;
    private UnicoEnumComboBox<EnumSimNao> comboProdutoSeraModeloFichaTecnica;
    private UnicoEnumComboBox<IPPT> comboIPPT;
    private UnicoEnumComboBox<OrigemProduto> comboOrigem;

    private UnicoFormPanel<?> panelImpostos;
    private UnicoFormPanel<?> panelCfop;
    private UnicoFormPanel<?> panelCustoPreco;
    private UnicoFormPanel<?> panelAvancado;
    private UnicoFormPanel<?> panelBalanca;

    private UnicoFormPanel<?> panelPautaPreco;
    private PanelPautaProdutoAlteracaoEmMassa panelPautaPrecoCadastro;
    
    private UnicoFormPanel<?> panelEcommerce;

    private UnicoTableComboBox comboNaturezaOperacaoEntradaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaDevolucaoExterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaDevolucaoInterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaDevolucaoExterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaDevolucaoInterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaTransferenciaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoEntradaTransferenciaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaTransferenciaExterna;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaExternaNaoContribuinte;
    private UnicoTableComboBox comboNaturezaOperacaoSaidaTransferenciaInterna;
    private UnicoTableComboBox comboNaturezaOperacaoControlePerda;
    private UnicoEnumComboBox<EnumSimNao> comboPrecoDiferenciado;

    private UnicoNumberField editCustoVariavelGestaoPreco;
    private UnicoNumberField editOutrasDespesasGestaoPreco;
    private UnicoNumberField editOutrosImpostosGestaoPreco;
    private UnicoNumberField editComissaoGestaoPreco;
    private UnicoNumberField editDiferencialIcmsGestaoCusto;
    private UnicoNumberField editOutrosValoresCredGestaoCusto;
    private UnicoNumberField editOutrosValoresDebGestaoCusto;
    private UnicoNumberField editMarkdownMinimo;
    private UnicoNumberField editMarkdownMaximo;

    //CAMPOS EXTRAS
    private UnicoForm formExtras;
    private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> comboModalidadeBcIcmsSt;
    private UnicoNumberField txtValorIcmsSt;
    private UnicoNumberField txtPercentualReducaoMVA;

    private UnicoAutoCompletionComboBox comboTabelaMVA;
    private UnicoTableComboBox comboCest;
    private UnicoEnumComboBox<CstIPI> comboCstIPI;
    private UnicoNumberField txtIPI;
    private UnicoEnumComboBox<ModoCalculoIPI> comboModoCalculoIPI;
    private UnicoEnumComboBox<CstIPI> comboCstIPIEntrada;
    private UnicoNumberField txtIPIEntrada;
    private UnicoEnumComboBox<ModoCalculoIPI> comboModoCalculoIPIEntrada;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsSaida;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsEntrada;
    private UnicoEnumComboBox<TributacaoProduto> comboTributacao;
    private UnicoEnumComboBox<CstSNICMS> comboTributacaoSN;
    private Boolean possuiFilialLucro;
    private Boolean possuiFilialSN;


    private UnicoEnumComboBox<CstSNICMS> comboSituacaoTributariaSN;
    private UnicoEnumComboBox<CstSNICMS> comboSituacaoTributariaSNEntrada;
    private UnicoEnumComboBox<CstICMS> comboSituacaoTributaria;
    private UnicoEnumComboBox<CstICMS> comboSituacaoTributariaEntrada;
    private UnicoNumberField txtPercentualReducaoICMS;
    private UnicoNumberField editAliquotaIcmsNf;
    private UnicoNumberField editAliquotaFcpNf;
    private UnicoEnumComboBox<EnumSimNao> checkPossuiAliquotaCombatePobreza;
    private UnicoNumberField txtPis;
    private UnicoNumberField txtCofins;

    private UnicoNumberField editAliquotaPisEntrada;
    private UnicoNumberField editAliquotaCofinsEntrada;
    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocial;
    private UnicoPromptTextFieldTipoCredito editTipoCredito;
    private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContribuicao;
    private UnicoPromptTextFieldContribuicaoPrevidenciaria editContribuicaoPrevidenciaria;
    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocialCofins;

    private UnicoEnumComboBox<CstICMS> comboCstNfce;
    private UnicoNumberField txtReducaoIcmsNfceSat;
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracao;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalOperacao;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalNf;
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracaoNf;
    private UnicoButton botaoTributacaoEstado;

    private List<ProdutoTributacaoEstado> tributacoes;
    private UnicoEnumComboBox<EnumSimNao>  chkGerarCodigoBarras;
    private UnicoEnumComboBox<EnumSimNao> chkInativo;
    private UnicoEmpresaComboBox comboEmpresasSubstituir;
    private UnicoComboBox comboCasasDecimaisCusto;
    private UnicoComboBox comboCasasDecimaisPreco;
    //ETIQUETA
    private UnicoAutoCompletionComboBox comboImagemEtiqueta;
    private UnicoNumberField txtFatorConversaoUnidadeMedida;
    private UnicoEnumComboBox<TipoFatorConversao> comboTipoFatorConversaoUnidadeMedida;
    private UnicoAutoCompletionComboBox comboUnidadeConvertidaEtiqueta;

    private UnicoEnumComboBox<EnumSimNao> chkPesavel;
    private UnicoNumberField txtDepartamento;
    private UnicoNumberField txtDiasVencimento;
    private UnicoAutoCompletionComboBox comboDepartamento;
    private UnicoEnumComboBox<EnumSimNao> chkImprimeValidade;
    private UnicoEnumComboBox<EnumSimNao> chkDataEmbalagem;
    private UnicoEnumComboBox<EnumSimNao> chkInfoNutricionais;

    private UnicoEnumComboBox<EnumSimNao> chkImpDataValidade;
    private UnicoEnumComboBox<EnumSimNao> chkImpDataEmbalagem;
    private UnicoEnumComboBox<EnumSimNao> chkConferePeso;
    private UnicoAutoCompletionComboBox comboValorNutricional;

    private UnicoFormPanel<?> formTabelaNutricional;
    private UnicoForm coluna1ValorNutricional;
    private UnicoForm coluna2ValorNutricional;
    private UnicoNumberField editValorEnergetico;
    private UnicoNumberField editCarboidratos;
    private UnicoNumberField editProteina;
    private UnicoNumberField editFibraAlimentar;
    private UnicoNumberField editGordurasTotais;
    private UnicoNumberField editGordurasSaturadas;
    private UnicoNumberField editGordurasTrans;
    private UnicoNumberField editSodio;

    private UnicoNumberField editPercentualDescontoMaximo;
    private UnicoNumberField editPercentualAcrescimoMaximo;
    private UnicoEnumComboBox<EnumSimNao> chkEnviaUnimobile;
    private UnicoEnumComboBox<EnumSimNao> chkIgnorarEnvioIntegracaoFiscal;

    //LOGISTICA
    private UnicoNumberField txtPeso;
    private UnicoNumberField txtPesoLiquido;
    private UnicoEnumComboBox<TipoVolume> comboTipoVolume;
    private UnicoNumberField txtQuantidadeVolume;
    private UnicoNumberField txtAltura;
    private UnicoNumberField txtLargura;
    private UnicoNumberField txtComprimento;

    private UnicoFormPanel<?> panelEvlarix;
    private UnicoForm formEstoque;
    private UnicoTextField txtEndereco;
    private UnicoNumberField txtQuantidadeMinima;
    private UnicoNumberField txtQuantidadeMaxima;
    private UnicoNumberField editMarkupMinimo;
    private UnicoNumberField editMarkupMaximo;
    private UnicoNumberField editLucroBrutoMinimo;
    private UnicoNumberField editLucroBrutoMaximo;



    private UnicoNumberField txtAliquotaFcp;

    private UnicoTableComboBox cmbNaturezaOperacaoVendaNfce;

    private List<Long> listaIDProduto;

    UnicoTextField txtDescricaoResumida;
    private UnicoTextArea txtInformacoesGourmet;
    private UnicoEnumComboBox<EnumSimNao> chkNaoCobrarTaxaServico;
    private UnicoEnumComboBox<EnumSimNao> chkImpressoEmTicket;

    private UnicoEnumComboBox<EnumSimNao> chkOpcional;
    private UnicoNumberField txtPorcaoOpcional;

    private UnicoTreeCombobox comboGrupoEvlarix;
    private UnicoButton btnLimparGrupoEvlarix;
    private UnicoEnumComboBox<EnumSimNao> chkVenderNoEvlarix;

    private UnicoForm formOpcionais;
    private UnicoTableBotoesPanel tablePanelOpcionais;
    private UnicoAutoCompletionComboBox comboTipoImpressao;
    private UnicoEnumComboBox<?> comboSemCom;
    private UnicoPromptTextField txtOpcional;
    private UnicoNumberField txtValorAdicional;
    private UnicoButton botaoGravarOpcional;
    private UnicoButton botaoExcluirOpcional;
    private UnicoButton botaoIncluirOpcional;
    private UnicoButton botaoAlterarOpcional;

    private UnicoTable<ProdutoOpcional> tableOpcionais;
    private ProdutoOpcional produtoOpcional;

    private UnicoEnumComboBox<EnumSimNao> chkEnviaIFood;
    private UnicoEnumComboBox<EnumSimNao> chkProdutoPizza;

    private UnicoEnumComboBox chkEnviaAbrahao;
    private UnicoEnumComboBox<TipoProdutoRodizio> comboTipoProdutoRodizio;

    private UnicoLabel labelPauta1;
    private UnicoLabel labelPauta2;
    private UnicoLabel labelPauta3;
    private UnicoLabel labelPauta4;


    private UnicoNumberField txtPrecoPauta1;
    private UnicoNumberField txtPrecoPauta2;
    private UnicoNumberField txtPrecoPauta3;
    private UnicoNumberField txtPrecoPauta4;
    private UnicoNumberField txtQuantidadePauta1;
    private UnicoNumberField txtQuantidadePauta2;
    private UnicoNumberField txtQuantidadePauta3;
    private UnicoNumberField txtQuantidadePauta4;

    private UnicoNumberField editComissao1;
    private UnicoNumberField editComissaoAVista1;
    private UnicoNumberField editComissaoAPrazo1;
    private UnicoNumberField editComissaoQuitacao1;

    private UnicoNumberField editComissao2;
    private UnicoNumberField editComissaoAVista2;
    private UnicoNumberField editComissaoAPrazo2;
    private UnicoNumberField editComissaoQuitacao2;

    private UnicoNumberField editComissao3;
    private UnicoNumberField editComissaoAVista3;
    private UnicoNumberField editComissaoAPrazo3;
    private UnicoNumberField editComissaoQuitacao3;

    private UnicoNumberField editComissao4;
    private UnicoNumberField editComissaoAVista4;
    private UnicoNumberField editComissaoAPrazo4;
    private UnicoNumberField editComissaoQuitacao4;

    private UnicoEnumComboBox<TipoProdutoEspecifico> comboProdutoEspecifico;

    //Integracão B2C
    private UnicoEnumComboBox<EnumSimNao> chkEnviarOutrosEcommerce;

    private UnicoFormPanel formPanelConfiguracaoEcommerce;
    private UnicoForm formConfiguracaoEcommerce;
    private UnicoAutoCompletionComboBox comboConfiguracaoEcommerce;
    private UnicoButton btnConfiguracaoEcommerceOk;
    private UnicoButton btnConfiguracaoEcommerceExcluir;
    private UnicoTableBotoesPanel panelTableBotoesConfiguracaoEcommerce;
    private UnicoTable<ConfiguracaoEcommerce> tableConfiguracaoEcommerce;

    private UnicoTreeCombobox comboGrupoShop;

    private UnicoFormPanel formPanelCategoriaEcommerce;
    private UnicoForm formCategoriaEcommerce;
    private UnicoTreeCombobox comboCategoriaEcommerce;
    UnicoButton btnCategoriaEcommerceOk;
    private UnicoButton btnCategoriaEcommerceExcluir;
    private UnicoTableBotoesPanel panelTableBotoesCategoriaEcommerce;
    private UnicoTable<GrupoShop> tableCategoriaEcommerce;

    private UnicoNumberField percentualPrecoEcommerce;

    private UnicoEnumComboBox<EnumSimNao> chkAlertarEstoqueForaLimite;
    private UnicoEnumComboBox<EnumSimNao> chkAlertarEstoqueZero;
    private UnicoEnumComboBox<EnumSimNao> chkAlertarEstoqueNegativo;

    private UnicoEnumComboBox chkMultiplicavel;
    private CategoriaConsultaPrompt promptCategoriaConsulta;
    private GrupoEntregaPrompt promptGrupoEntrega;
    private UnicoEnumComboBox<EnumSimNao> comboItemRapido;
    private UnicoEnumComboBox<EnumSimNao> comboAlteraPrecoPdv;
    private UnicoNumberField editPontosFidelidadePorUN;

    private UnicoEnumComboBox<EnumSimNao> comboPossuiSistematicaAtacadistaPE;
    private UnicoNumberField txtPercToleranciaConferencia;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalPresu;
    private UnicoNumberField editAliquotaBeneficioFiscalPresu;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalNfPresu;
    private UnicoNumberField editAliquotaBeneficioFiscalNfPresu;
    private boolean sucessoAlteracao;
    private PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> panelClassificacaoTributariaIbsCbs;
    private UnicoNumberField txtAliquotaPisRedBeneficio;
    private UnicoNumberField txtAliquotaCofinsRedBeneficio;
    private UnicoForm formPisCofinsLC224;

    private UnicoFormPanel panelCfopsPorFilial;
    private UnicoCadastroLista<ProdutoNaturezaOperacao> cadastroCfopsPorFilial;
    UnicoAutoCompletionComboBox comboFilialCfop;
    UnicoTableComboBox comboCfop;
    private UnicoTextField editCodigoCfop;
    UnicoEnumComboBox<TipoNaturezaOperacaoProduto> comboTipoCfop;
    UnicoEnumComboBox<LocalDestinoOperacaoNFE> comboDestinoCfop;
    UnicoEnumComboBox<TipoMovimento> comboMovimentoCfop;
    private UnicoEnumComboBox<EnumSimNao> comboContribuinteICMSCfop;

    JanelaAlterarProdutosEmMassa(List<Long> listaIDProduto) {
        super(GoConfigCampo.IIiiIiiiiIIii(""));
        this.configuraTela();
        this.listaIDProduto = listaIDProduto;
    }

}
