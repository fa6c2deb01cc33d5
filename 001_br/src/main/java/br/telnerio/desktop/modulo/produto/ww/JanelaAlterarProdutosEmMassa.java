/*
 * Swing dialog that applies one set of product changes to many products at once. The user fills
 * only the fields to change, spread over tabs that appear according to active modules,
 * functionalities, licences and branch properties. gravarObjeto takes the form object and adds the
 * data held outside the form: optionals, e-commerce configurations and categories, per-state
 * taxation, per-branch CFOPs, IBS/CBS classifications and price lists. It then sends all of this,
 * with the chosen product ids, to ProdutoRN.gravarAlteracaoEmMassa. Each component is created
 * lazily by its own getter and cached in a field, so panel builders, listeners and the save share
 * a single instance, and item and focus listeners keep dependent fields enabled, zeroed or
 * reloaded as the user edits.
 */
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
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.integracao.integracaofiscal.EnvioProdutosAoGravar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import java.math.BigDecimal;
import java.util.stream.Collectors;
import javax.swing.JOptionPane;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import java.util.Arrays;
import javax.swing.JPanel;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.modulo.notafiscal.regranegocio.TabelaMVARN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.desktop.UnicoExtraComponenteAlterarEmMassa;
import java.awt.event.ItemEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.AliquotaEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.modulo.notafiscal.componentes.UnicoTableComboBoxCfop;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.modulo.cadastros.regranegocio.CadastroImagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.DepartamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.DefaultComboBoxModel;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.desktop.grid.UnicoPromptTextFieldOpcionalLegado;
import br.telnerio.desktop.grid.UnicoPromptTextFieldProdutoOpcional;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.regex.Pattern;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import evlarix.pojo.ModoOpcional;
import evlarix.regranegocio.ContaClienteRN;
import br.telnerio.commons.domain.pojo.IOpcional;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.MotivoDesoneracaoIcmsPafRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import java.awt.Toolkit;
import java.util.HashMap;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import java.awt.event.FocusAdapter;
import javax.swing.SwingUtilities;

/**
 * Dialog for the bulk change; the values typed here act on every id in listaIDProduto at once.
 * criarContentPanel decides which tabs exist, but gravarObjeto still calls some getters for tabs
 * that may never have been added (getCadastroCfopsPorFilial and getComboValorNutricional are
 * always read), which then creates those components just to read their empty state.
 */
public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    /**
     * Root tabbed form, created in criarContentPanel with ProdutoAlteracaoEmMassa as its generic
     * class; gravarObjeto starts from the object it returns and then adds the values kept in
     * tables and side dialogs.
     */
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
    /**
     * Price list panel used when PAUTA_PRECO_CADASTRO is active; getPautasPrecoCadastroInformadas
     * returns null when it was never built, so saving with that functionality but no price list
     * tab sends no price lists.
     */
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
    /**
     * Cached answers from FilialRN on whether any branch is on real or presumed profit and whether
     * any is on Simples Nacional; they are Boolean so that null means not asked yet, and
     * isPossuiFilialLucro and isPossuiFilialSN fill them on first use and reuse them afterwards.
     */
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

    /**
     * Per-state taxation rows edited in TributacaoProdutoEstadoView; the whole list is replaced
     * when that dialog ends with OK, and gravarObjeto sends it only when it is not empty. It stays
     * null until getTributacoes first creates an empty list.
     */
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

    /**
     * Ids of the products the change applies to; their count goes into the confirmation question
     * and the list is set on the object as listaIdsProdutos just before the save.
     */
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
    /**
     * Optional row currently being edited in the optionals table, or null when the next
     * gravarOpcional must append a new row; alterarOpcionalSelecionado sets it and
     * limparCamposOpcional clears it.
     */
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
    /**
     * Outcome of the last gravarObjeto run: reset to false once the user confirms and set to true
     * only when the business rule returned no messages.
     */
    private boolean sucessoAlteracao;
    private PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> panelClassificacaoTributariaIbsCbs;
    private UnicoNumberField txtAliquotaPisRedBeneficio;
    private UnicoNumberField txtAliquotaCofinsRedBeneficio;
    private UnicoForm formPisCofinsLC224;

    private UnicoFormPanel panelCfopsPorFilial;
    /**
     * List editor of per-branch CFOP rows; its table contents go onto the saved object and, when
     * not empty, also switch on setIncluirOuAlterarCfop.
     */
    private UnicoCadastroLista<ProdutoNaturezaOperacao> cadastroCfopsPorFilial;
    UnicoAutoCompletionComboBox comboFilialCfop;
    UnicoTableComboBox comboCfop;
    private UnicoTextField editCodigoCfop;
    UnicoEnumComboBox<TipoNaturezaOperacaoProduto> comboTipoCfop;
    UnicoEnumComboBox<LocalDestinoOperacaoNFE> comboDestinoCfop;
    UnicoEnumComboBox<TipoMovimento> comboMovimentoCfop;
    private UnicoEnumComboBox<EnumSimNao> comboContribuinteICMSCfop;

    /**
     * configuraTela runs before listaIDProduto is assigned, so nothing done while laying out the
     * screen may depend on the id list; the list is only read later, when gravarObjeto runs.
     */
    JanelaAlterarProdutosEmMassa(List<Long> listaIDProduto) {
        super(GoConfigCampo.IIiiIiiiiIIii(""));
        this.configuraTela();
        this.listaIDProduto = listaIDProduto;
    }

    /**
     * Se precificao estiver ativa e margem minima maior que máxima, lança execção.
     */
    private void validaMinimoMaximo(ProdutoAlteracaoEmMassa p) throws UnicoMensagemUsuarioException {
        // Outside the pricing functionality nothing is checked. Missing values count as zero, so
        // an empty maximum switches the rule off: minimum 40 with the maximum empty passes, while
        // minimum 40 with maximum 30 fails.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO)) {

            BigDecimal minimo = p.getLucroBrutoMinimo() == null ? BigDecimal.ZERO : p.getLucroBrutoMinimo();
            BigDecimal maximo = p.getLucroBrutoMaximo() == null ? BigDecimal.ZERO : p.getLucroBrutoMaximo();
            String msgTipoMargem = VendasDAO.IIiiIiiiiIIii("");

            // 203: propriedade do modo de cálculo de preço da filial
            String idModoPrecoFilial = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);
            // When the branch price mode is MARKUP, the markup pair replaces the gross-profit pair
            // and the message names the markup kind instead; any other mode keeps the gross-profit
            // fields and their message text.
            if (ModoCalculoPreco.MARKUP.getId().toString().equals(idModoPrecoFilial)) {
                minimo = p.getPercentualMarkupMinimo() == null ? BigDecimal.ZERO : p.getPercentualMarkupMinimo();
                maximo = p.getPercentualMarkupMaximo() == null ? BigDecimal.ZERO : p.getPercentualMarkupMaximo();
                msgTipoMargem = GoConfigCampo.IIiiIiiiiIIii("");
            }

            // The error needs a positive maximum and a minimum strictly above it; equal bounds
            // such as 25 and 25 pass because compareTo returns 0, and a zero maximum never fails
            // whatever the minimum is.
            if (maximo.compareTo(BigDecimal.ZERO) > 0 && minimo.compareTo(maximo) > 0) {
                throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""),
                        GoConfigCampo.IIiiIiiiiIIii("") + msgTipoMargem + VendasDAO.IIiiIiiiiIIii(""));
            }
        }
    }
    /**
     * Saves the bulk change. It asks for confirmation with the number of selected products,
     * validates the margins and the ICMS exemption reason, and completes the form object with data
     * kept in tables and side dialogs. It then calls ProdutoRN.gravarAlteracaoEmMassa and reports
     * any messages it returns. A validation failure leaves by exception before anything is sent,
     * with sucessoAlteracao left false.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        if (MensagemSistema.showMensagemPerguntaYESNO(GoConfigCampo.IIiiIiiiiIIii(""),
                VendasDAO.IIiiIiiiiIIii("") + this.listaIDProduto.size() + GoConfigCampo.IIiiIiiiiIIii(""))
                != JOptionPane.YES_OPTION) {
            // Any answer other than YES, closing the question included, returns before the flag is
            // reset, so sucessoAlteracao keeps the value of the previous attempt.
            return;
        }
        // Reset before any validation, so an exception thrown by the checks or by the save leaves
        // the flag false for the caller.
        this.setSucessoAlteracao(false);
        ProdutoAlteracaoEmMassa produto = this.formPrincipal.getObjeto();

        //Valida margem
        validaMinimoMaximo(produto);
        //valida motivo desoneração icms
        this.validarMotivoDesoneracaoIcms();

        // Optionals are only read with the EVLARIX module; an empty table leaves the object's
        // optional list exactly as the form produced it.
        if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
            if (!Util.listNullOrEmpty(this.getTableOpcionais().getFonteDados())) {
                produto.setListProdutoOpcional(this.getTableOpcionais().getFonteDados());
            }
        }

        // The taxation enum is stored on the object by its id, not as the enum itself; an empty
        // combo leaves the object's value untouched.
        if (this.getComboTributacao().getValor() != null) {
            produto.setTributacao(((TributacaoProduto) this.getComboTributacao().getValor()).getId());
        }

        // A chosen nutritional table (a non-null, non-zero id) clears the eight individual
        // nutrient values on the object, so the loose fields read from the form are not sent next
        // to the table id.
        if (!Util.longNullOuZero(this.getComboValorNutricional().getValorLong())) {
            produto.setValorEnergetico(null);
            produto.setCarboidratos(null);
            produto.setProteinas(null);
            produto.setGordurasSaturadas(null);
            produto.setGordurastotais(null);
            produto.setGordurasTrans(null);
            produto.setFibraalimentar(null);
            produto.setSodio(null);
        }

        // With price lists kept in the product record, the per-branch price list map is sent
        // instead of commissions; otherwise setValoresComissao derives the commissions from the
        // four classic price list rows.
        if (this.isPautaPrecoCadastro()) {
            produto.setPautasPrecoAlteracaoMassa(this.getPautasPrecoCadastroInformadas());
        } else {
            setValoresComissao(produto);
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
            if (!Util.listNullOrEmpty(this.getTableConfiguracaoEcommerce().getFonteDados())) {
                // Only the ids of the listed configurations and categories are appended to the
                // object's lists, taken in table order.
                produto.getListaConfiguracaoEcommerce().addAll(this.getTableConfiguracaoEcommerce().getFonteDados().stream().map(ConfiguracaoEcommerce::getId).collect(Collectors.toList()));
            }

            if (!Util.listNullOrEmpty(this.getTableCategoriaEcommerce().getFonteDados())) {
                produto.getListaOutrasCategoriasEcommerce().addAll(this.getTableCategoriaEcommerce().getFonteDados().stream().map(Hierarquia::getId).collect(Collectors.toList()));
            }
        }

        // IBS/CBS classifications are read only when the branch enables them, the same check
        // getPanelImpostos uses before adding that tab.
        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
            produto.setListaClassificacaoTributariaIbsCbs(this.getPanelClassificacaoTributariaIbsCbs().getListaClassificacaoTributaria());
        }

        // An empty per-state list is not sent, so the object keeps whatever taxation rows the form
        // gave it.
        if (!this.getTributacoes().isEmpty()) {
            produto.setTributacoes(this.tributacoes);
        }

        // Raw list from the per-branch CFOP editor; a non-empty list is set on the object and also
        // marks it so the save includes or changes those CFOPs.
        List listProdutoOperacao = this.getCadastroCfopsPorFilial().getTable().getFonteDados();

        if (listProdutoOperacao != null && !listProdutoOperacao.isEmpty()) {
            produto.setCfops(listProdutoOperacao);
            produto.setIncluirOuAlterarCfop(true);
        }
        
        produto.setListaIdsProdutos(this.listaIDProduto);
        List<String> retorno = ProdutoRN.getInstance().gravarAlteracaoEmMassa(Contexto.getInstance().getSessao(), produto);
        // The ids the save left in getIdsProdutosReativados are handed to
        // EnvioProdutosAoGravar.enviar right after the save returns, before any message is shown.
        EnvioProdutosAoGravar.enviar(produto.getIdsProdutosReativados());

        // A non-empty return means the save reported problems: they are shown one per line under a
        // heading, and the method returns with sucessoAlteracao still false.
        if (!retorno.isEmpty()) {
            String msg = VendasDAO.IIiiIiiiiIIii("") + Util.newLine();
            msg += retorno.stream().map((r) -> VendasDAO.IIiiIiiiiIIii("") + r).collect(Collectors.joining(Util.newLine()));
            MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), msg);
            return;
        }

        // Only reached when the business rule returned an empty list.
        this.setSucessoAlteracao(true);
    }
		
	/**
	 * Builds the whole dialog content: the main form goes on the first tab, then one tab per
	 * enabled area, in the fixed order of the checks below. Each tab's panel comes from its cached
	 * getter, and the numeric fields are switched to the null-if-blank mode only after every tab
	 * has been added.
	 */
	@Override
	protected JPanel criarContentPanel() {	
		LicencaManager licencaManager = LicencaManager.getInstance();
		// The licence check over these products only decides whether the brand combo is shown on
		// the main form.
		boolean liberarMenu = licencaManager.liberarMenu(Arrays.asList(ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO, ProdutoLicenca.ECOMMERCE, ProdutoLicenca.INTEGRACAO_ECOMMERCE));
		
		UnicoForm form = new UnicoForm("");
		// Every final argument in this form evaluates to true; for example (2 ^ 3) != 0 is 1 != 0,
		// and (5 & 2 | 1) != 0 is (0 | 1) != 0.
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getChkGerarCodigoBarras(), 15, (2 ^ 3) != 0);
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getChkInativo(), 15, (3 & 5) != 0);
		form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "", getComboFornecedor(), 50, (3 & 5) != 0);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			// Chart of accounts, repositor, production template and company fields are placed only
			// with their functionality or module active, so those values can be filled only in
			// that case.
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboPlanoContas(), 50, -(-1) != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboFabricante(), 50, 3 >> 1 != 0);
		if (liberarMenu) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboMarca(), 50, 3 >> 1 != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboComprador(), 50, (2 ^ 3) != 0);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboRepositor(), 50, -(-1) != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboHierarquia(), 50, 5 >> 2 != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboFamilia(), 50, -(-1) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboUnidade(), 40, (4 ^ 5) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNcm(), 20, (2 ^ 3) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoProduto(), 35, (3 & 5) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboIAT(), 50, -(-1) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboIPPT(), 50, -(-1) != 0);
		if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboProdutoSeraModeloFichaTecnica(), 50, 5 >> 2 != 0);
		}
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboOrigem(), 50, (5 & 2 | 1) != 0);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
			form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboEmpresasSubstituir(), 67, (2 ^ 3) != 0);
		}
		
		// formPrincipal is assigned here, before any tab is added, and it is the panel this method
		// returns and the one gravarObjeto reads the object from.
		formPrincipal = new UnicoFormPanel<ProdutoAlteracaoEmMassa>(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
		formPrincipal.setClasseGenerica(ProdutoAlteracaoEmMassa.class);
		formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), form, true);
		
		formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
		formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelImpostos(), true);
		
		// The CFOP tab needs CFOP_PRODUTO with branch property 747 off; with 747 on the tab is
		// never built, although gravarObjeto still reads the per-branch CFOP editor, which is then
		// empty.
		boolean enviarNFe = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 747);
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO) && !enviarNFe) {
			formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
			formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelCfop(), true);
		}
		// With cost and price management, the cost and price tab holds the cost decimal places and
		// margin fields, and getPanelAvancado then leaves them out, so each of those shared
		// components is placed only once.
		if (isGestaoCustoPreco()) {
			formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelCustoPreco(), true);
		}
		
		formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
		formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelAvancado(), true);
		
		// Stock fields get their own tab only when stock is kept per product and not per branch.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getFormEstoque(), true);
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EXPORTAR_BALANCA)) {
			formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
			formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelBalanca(), true);
		}
		
		// Two price list designs: the registration-based panel when PAUTA_PRECO_CADASTRO is active
		// and a price list is active for the session, otherwise the four fixed price list rows
		// when the branch has them active; gravarObjeto uses the same switch to choose what it
		// sends.
		if(isPautaPrecoCadastro()){
			if (PautaPrecoRN.getInstance().isPautaPrecoAtiva(Contexto.getInstance().getSessao())) {
				formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
				formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelPautaPrecoCadastro(), true);
			}			
		}else{
			if (PautaPreco.getInstance().isPautasPrecoAtivas(Contexto.getInstance().getFilial())) {
				formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
				formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelPautaPreco(), true);
			}			
		}
		
		if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
			formPrincipal.addNovaTab(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			formPrincipal.add(VendasDAO.IIiiIiiiiIIii(""), getPanelEvlarix(), true);
		}
		
		// The e-commerce tab needs the ECOMMERCE module or the OUTROS_ECOMMERCE functionality, the
		// same test gravarObjeto uses before reading its two tables.
		if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
			formPrincipal.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
			formPrincipal.add(GoConfigCampo.IIiiIiiiiIIii(""), getPanelEcommerce(), true);
		}
		
		// Runs after every tab has been added, so it reaches each UnicoNumberField that
		// getComponentesForm returns at this point and calls setRetornarNullSeBranco(true) on it.
		formPrincipal.getComponentesForm().entrySet().stream().filter(componente -> componente.getValue().getComponent() instanceof UnicoNumberField)
			.forEach(componente -> ((UnicoNumberField)componente.getValue().getComponent()).setRetornarNullSeBranco((2 ^ 3) != 0));
		// Starts the nutrient fields enabled; setEnabledTabelaNutricional still forces them
		// disabled when CADASTRO_VALORES_NUTRICIONAIS is active.
		setEnabledTabelaNutricional((2 ^ 3) != 0);
		return formPrincipal;
	}
	/**
	 * Builds the taxes tab once: ICMS data for PAF and NF-e, ICMS ST and IPI, then output and
	 * input PIS/COFINS. Optional sections follow, depending on the branch's SPED parameters and
	 * properties, plus a separate IBS/CBS tab when the branch enables it.
	 */
	private UnicoFormPanel<?> getPanelImpostos() {

		if (this.panelImpostos == null) {
			this.panelImpostos = new UnicoFormPanel<>(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""));
			UnicoForm formImposto = new UnicoForm();

			// The special taxation combo appears only when NaturezaOperacaoRN reports that the
			// session uses that field.
			if (br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN.getInstance().isUtilizarCampoTributacaoEspecial(Contexto.getInstance().getSessao())) {
				formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
						GoConfigCampo.IIiiIiiiiIIii(""), this.getComboTributacaoEspecial(), 0x7E & 0x33,
						(4 ^ 5) != 0);
			}

			// getPanelTributacaoPaf and getPanelTributacaoNfe build a new form on each call around
			// cached components, so calling them again elsewhere would place the same components
			// in a second form; this cached panel is their only caller.
			formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getPanelTributacaoPaf(),
					(3 & 4) != 0);

			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, this.getPanelTributacaoNfe(),
					(3 & 5) != 0);

			formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
					this.getComboModalidadeBcIcmsSt(), 0x7E & 0x1F, 3 >> 2 != 0);
			formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "", this.getTxtValorIcmsSt(), 0x2F & 0x5F,
					(2 & 5) != 0);

			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtPercentualReducaoMVA(), 0x2F & 0x5F, -(-1) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboTabelaMVA(), 0x7A & 0x37, -(-1) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCest(), 0x2F & 0x5F, (2 ^ 3) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCstIPI(), 0x2F & 0x78, (3 ^ 3) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboModoCalculoIPI(), 0x12 & 0x7F, 5 >> 3 != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtIPI(), 0x2F & 0x5B, (2 ^ 3) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCstIPIEntrada(), 0x3B & 0x6C, (3 & 4) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboModoCalculoIPIEntrada(), 0x5F & 0x32, 5 >> 3 != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtIPIEntrada(), 0x2B & 0x5F, (2 ^ 3) != 0);

			this.panelImpostos.add(GoConfigCampo.IIiiIiiiiIIii(""), formImposto, (4 ^ 5) != 0);

			UnicoForm formPisCofins = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCstPisCofinsSaida(), 0x7A & 0x5F, 3 >> 1 != 0);
			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtPis(), 0x1E & 0x6B, (2 & 5) != 0);
			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtCofins(), 0xF & 0x7A, -(-1) != 0);
			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), this.getFormPisCofinsLC224(),
					(3 & 5) != 0);

			this.panelImpostos.add(VendasDAO.IIiiIiiiiIIii(""), formPisCofins, (4 ^ 5) != 0);

			UnicoForm formPisCofinsEntrada = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

			formPisCofinsEntrada.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""), this.getComboCstPisCofinsEntrada(), 0x7B & 0x5E, true);

			formPisCofinsEntrada.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaPisEntrada(), 10, false);

			formPisCofinsEntrada.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaCofinsEntrada(), 10, true);

			this.panelImpostos.add(VendasDAO.IIiiIiiiiIIii(""), formPisCofinsEntrada, true);

			// The wholesale system combo follows the current branch's SPED parameters, not a
			// branch property.
			if (Contexto.getInstance().getFilial().getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE()) {
				UnicoForm form = new UnicoForm("");
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
						VendasDAO.IIiiIiiiiIIii(""), this.getComboPossuiSistematicaAtacadistaPE(), 10, true);

				this.panelImpostos.add(GoConfigCampo.IIiiIiiiiIIii(""), form, true);
			}
			// Branch property 166 turns on the social security contribution section; inside it,
			// property 504 adds the social contribution form, and property 253 adds a second
			// prompt, for COFINS, to that form.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 166)) {
				UnicoForm formularioContribuicaoPrevidenciariaDefault = new UnicoForm();

				formularioContribuicaoPrevidenciariaDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
						GoConfigCampo.IIiiIiiiiIIii(""), this.getEditContribuicaoPrevidenciaria(), 16, false);
				// Each prompt field is followed by its getTextDisplay component, added with the
				// extra trailing true argument.
				formularioContribuicaoPrevidenciariaDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
						null, this.getEditContribuicaoPrevidenciaria().getTextDisplay(), 45, false, true);

				UnicoForm formularioTipoCreditoDefault = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

				formularioTipoCreditoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
						this.getEditTipoCredito(), 12, false);
				formularioTipoCreditoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null,
						this.getEditTipoCredito().getTextDisplay(), 45, false, true);

				UnicoForm formularioContribuicaoPrevidenciariaTerceirosDefault = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 504)) {
					UnicoForm formularioContribuicaoSocialDefault = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

					if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 253)) {
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getEditContribuicaoSocial(), 12, false);
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, this.getEditContribuicaoSocial().getTextDisplay(), 45, false, true);
						formularioContribuicaoSocialDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditContribuicaoSocialCofins(), 12, false);
						formularioContribuicaoSocialDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getEditContribuicaoSocialCofins().getTextDisplay(), 45, false, true);
					} else {
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getEditContribuicaoSocial(), 12, false);
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, this.getEditContribuicaoSocial().getTextDisplay(), 45, false, true);
					}
					formularioContribuicaoPrevidenciariaTerceirosDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), formularioContribuicaoSocialDefault, true);
				}

				UnicoForm formularioReceitaSemContribuicaoDefault = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

				formularioReceitaSemContribuicaoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditReceitaSemContribuicao(), 12, false);
				formularioReceitaSemContribuicaoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getEditReceitaSemContribuicao().getTextDisplay(), 45, false, true);

				formularioContribuicaoPrevidenciariaTerceirosDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), formularioReceitaSemContribuicaoDefault, true);

				UnicoFormPanel<?> unicoFormPanel = new UnicoFormPanel<>();
				unicoFormPanel.setTitulo(VendasDAO.IIiiIiiiiIIii(""));

				unicoFormPanel.add(GoConfigCampo.IIiiIiiiiIIii(""), formularioContribuicaoPrevidenciariaDefault, true);
				unicoFormPanel.add(VendasDAO.IIiiIiiiiIIii(""), formularioTipoCreditoDefault, true);
				unicoFormPanel.add(GoConfigCampo.IIiiIiiiiIIii(""), formularioContribuicaoPrevidenciariaTerceirosDefault, true);

				this.panelImpostos.add(VendasDAO.IIiiIiiiiIIii(""), unicoFormPanel, true);
			}

			// The IBS/CBS tab uses the same habilitarIbsCbs check as gravarObjeto, so the
			// classification list is only read when this panel was actually offered.
			if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
				this.panelImpostos.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
				this.panelImpostos.add(GoConfigCampo.IIiiIiiiiIIii(""), this.getPanelClassificacaoTributariaIbsCbs(), true);
			}
		}
		return this.panelImpostos;
	}
	
	/**
	 * Builds the CFOP tab: input operations first, then the optional loss control and NFC-e sale
	 * combos, then the output operations unless the branch uses dual operation, and finally the
	 * per-branch CFOP editor for enterprise licences with that micro-functionality.
	 */
	private UnicoFormPanel<?> getPanelCfop() {
		if (panelCfop == null) {
			panelCfop = new UnicoFormPanel<>();
			UnicoForm form = new UnicoForm();
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaInterna(), 0x6a&0x3d, (4^5)!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaExterna(), 0x6a&0x3d, 5>>2!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaDevolucaoInterna(), 0x78&0x2f, 5>>2!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaDevolucaoExterna(), 0x7b&0x2c, (2^3)!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaTransferenciaInterna(), 0x29&0x7e, (2^3)!=0);
			form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoEntradaTransferenciaExterna(), 0x3c&0x6b, 3>>1!=0);
			
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLE_PERDA)) {
				form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoControlePerda(), 0x6e&0x39, (4^5)!=0);
			}
			
			// The NFC-e sale CFOP needs both CFOP_PRODUTO and a branch that issues NFC-e.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CFOP_PRODUTO) && this.isNfce()) {
				form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getCmbNaturezaOperacaoVendaNfce(), 0x2e&0x79, 3>>1!=0);
			}
			
			boolean ehOperacaoDual = false;
			// The property id 0x3b77 & 0x45fc evaluates to 372; its value is stored in
			// ehOperacaoDual inside the condition and, when true, leaves out the non-contributor
			// combo here and the whole output form below.
			if(!(ehOperacaoDual = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),
					0x3b77 & 0x45fc))) {
				form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaExternaNaoContribuinte(), 0x7c&0x2b, 5>>3!=0);
			}
			
			
			panelCfop.add(VendasDAO.IIiiIiiiiIIii(""), form, (2&5)!=0);
			if(!ehOperacaoDual) {
				form = new UnicoForm();
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaInterna(), 0x2a&0x7d, (3&5)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaExterna(), 0x7e&0x29, (2^3)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaDevolucaoInterna(), 0x7a&0x2d, 3>>1!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaDevolucaoExterna(), 0x2e&0x79, (3&5)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaTransferenciaInterna(), 0x2f&0x78, -(-1)!=0);
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboNaturezaOperacaoSaidaTransferenciaExterna(), 0x3e&0x69, 3>>1!=0);
				
				panelCfop.add(GoConfigCampo.IIiiIiiiiIIii(""), form, 3>>1!=0);
			}
			
			// The per-branch list is offered only with the CFOP_POR_PRODUTO_FILIAL
			// micro-functionality and an enterprise licence.
			if(ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CFOP_POR_PRODUTO_FILIAL)
					&& LicencaManager.getInstance().isEnterprise()) {
				panelCfop.add(VendasDAO.IIiiIiiiiIIii(""), getPanelCfopsPorFilial(), (3&4)!=0);
			}
		}
		
		return panelCfop;
	}
	/**
	 * Builds the cost and price tab: a cost form, then a price panel with a minimum and a maximum
	 * column whose fields follow the branch's price calculation mode.
	 */
	private UnicoFormPanel<?> getPanelCustoPreco() {
		
		if(panelCustoPreco == null) {
			
			// A null mode leaves both price columns empty, so only the cost form carries fields.
			ModoCalculoPreco modoCalculoPreco = PrecoProdutoRN.getInstance().getModoCalculoPreco(Contexto.getInstance().getFilial());
			
			panelCustoPreco = new UnicoFormPanel<>();
			
			UnicoForm formCusto = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCasasDecimaisCusto(), 0x5d&0x2a, (3^3)!=0);
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditDiferencialIcmsGestaoCusto(), 0x1f&0x70, (3^3)!=0);
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrosValoresDebGestaoCusto(), 0x58&0x37, (2&5)!=0);
			formCusto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrosValoresCredGestaoCusto(), 0x33&0x5c, (2&5)!=0);
			
			panelCustoPreco.add(VendasDAO.IIiiIiiiiIIii(""), formCusto, -(-1)!=0);
			UnicoFormPanel panelPreco = new UnicoFormPanel<>();
			
			panelPreco.setTitulo(GoConfigCampo.IIiiIiiiiIIii(""));
			UnicoForm formMinimos = new UnicoForm();
			UnicoForm formMaximos = new UnicoForm();
			
			boolean precoPorFilial = PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial());
			if(modoCalculoPreco != null) {
				
				// The minimum and maximum labels come from the mode and depend on whether pricing
				// is done on gross profit.
				boolean precificarPorLucroBruto = PrecoProdutoRN.getInstance().isPrecificarPorLucroBruto();
				String descricaoMinimoPercentual = modoCalculoPreco.getDescricaoMinimoPercentual(precificarPorLucroBruto);
				String descricaoMaximoPercentual = modoCalculoPreco.getDescricaoMaximoPercentual(precificarPorLucroBruto);
				
				// Price per branch adds the differentiated price combo; for modes other than
				// MARKUP and MARKDOWN an empty label goes into the maximum column, so both columns
				// start with one row.
				if(precoPorFilial) {
					
					if(ModoCalculoPreco.MARKUP.equals(modoCalculoPreco) || ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco))
					{
						formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboPrecoDiferenciado(), 0x1f&0x6f, (2&5)!=0);
					} else {
						formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboPrecoDiferenciado(), 0x4f&0x3f, 5>>2!=0);
						formMaximos.addFormComponente("", "", new UnicoLabel(), 0x3f&0x4f, 5>>2!=0);
					}
				}
				
				// MARKUP shows the markup pair, MARKDOWN the markdown pair, and
				// MARGEM_CONTRIBUICAO the gross-profit pair plus variable cost, other expenses,
				// other taxes and commission; any other mode adds no margin fields at all.
				if(ModoCalculoPreco.MARKUP.equals(modoCalculoPreco)) {
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), descricaoMinimoPercentual, getEditMarkupMinimo(), 0x5f&0x2f, (2^3)!=0);
					formMaximos.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), descricaoMaximoPercentual, getEditMarkupMaximo(), 0x1f&0x6f, (3^3)!=0);
				} else if(ModoCalculoPreco.MARKDOWN.equals(modoCalculoPreco)) {
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), descricaoMinimoPercentual, getEditMarkdownMinimo(), 0x5f&0x2f, 5>>2!=0);
					formMaximos.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), descricaoMaximoPercentual, getEditMarkdownMaximo(), 0x5f&0x2f, 3>>2!=0);
				} else if(ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(modoCalculoPreco)) {
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), descricaoMinimoPercentual, getEditLucroBrutoMinimo(), 0x1f&0x6f, (2^3)!=0);
					formMaximos.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), descricaoMaximoPercentual, getEditLucroBrutoMaximo(), 0xf&0x7f, -(-1)!=0);
					
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditCustoVariavelGestaoPreco(), 0x2f&0x5f, (4^5)!=0);
					formMaximos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrasDespesasGestaoPreco(), 0xf&0x7f, (2^3)!=0);
					formMinimos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditOutrosImpostosGestaoPreco(), 0x5f&0x2f, (2^3)!=0);
					formMaximos.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditComissaoGestaoPreco(), 15, -(-1)!=0);
				}
			}
			panelPreco.add(VendasDAO.IIiiIiiiiIIii(""), formMinimos, (3^3)!=0);
			panelPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formMaximos, -(-1)!=0);
			panelCustoPreco.add(VendasDAO.IIiiIiiiiIIii(""), panelPreco, true);
		}

		return panelCustoPreco;
	}
    /**
     * Builds the advanced tab from several small forms. Some appear only with their functionality,
     * module or configuration, and some fields appear here only when cost and price management is
     * off, because then the cost and price tab that would hold them is not built.
     */
    private UnicoFormPanel<?> getPanelAvancado() {
        if (panelAvancado == null) {
            panelAvancado = new UnicoFormPanel<>();

            UnicoForm formProduto = new UnicoForm("");
            formProduto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboProdutoEspecifico(), 0x36 & 0x5d, -(-1) != 0);
            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formProduto, 3 >> 1 != 0);

            UnicoForm formPreco = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

            // getComboCasasDecimaisCusto returns one shared combo; it is placed here only when the
            // cost and price tab is absent, so it is never added to two forms.
            if (!isGestaoCustoPreco()) {
                formPreco.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboCasasDecimaisCusto(), 90 & 45, (3 & 4) != 0);
            }

            formPreco.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboCasasDecimaisPreco(), 127 & 8, 5 >> 2 != 0);

            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formPreco, (3 & 5) != 0);

            UnicoForm formIdentificacao = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboImagemEtiqueta(), 114 & 63, -(-1) != 0);
            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoFatorConversaoUnidadeMedida(), 0x1f & 0x6f, (3 ^ 3) != 0);
            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtFatorConversaoUnidadeMedida(), 0x1f & 0x6f, 5 >> 3 != 0);
            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboUnidadeConvertidaEtiqueta(), 0x1f & 0x74, -(-1) != 0);

            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formIdentificacao, (3 & 5) != 0);

            UnicoForm formIntegracao = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO_PRODUTO)) {
                formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditPercentualDescontoMaximo(), 0x5f & 0x2f, 3 >> 2 != 0);
                formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditPercentualAcrescimoMaximo(), 31 & 111, (3 & 4) != 0);
            }
            // The mobile flag needs either R2D2REST with the mobile sales licence or PDV with the
            // mobile PDV licence.
            if ((ModuloManager.getInstance().isAtivo(Modulo.R2D2REST) && LicencaManager.getInstance().isUniMobileVendas()) || (ModuloManager.getInstance().isAtivo(Modulo.PDV) && LicencaManager.getInstance().isUniMobilePDV())) {
                formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkEnviaUnimobile(), 0x5f & 0x2f, 3 >> 2 != 0);
            }
            // 0xfff & 0x70cb evaluates to 203, the same branch property validaMinimoMaximo reads;
            // MARKUP adds the markup pair, MARGEM_CONTRIBUICAO the gross-profit pair, and any
            // other mode adds neither.
            if (!isGestaoCustoPreco()) {
                // property of the branch that holds the price calculation mode
                String modoCalculo = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0xfff & 0x70cb);
                if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditMarkupMinimo(), 0x5f & 0x2f, 5 >> 3 != 0);
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditMarkupMaximo(), 0x2f & 0x5f, 3 >> 2 != 0);
                }
                if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(modoCalculo)) {
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditLucroBrutoMinimo(), 63 & 79, (2 & 5) != 0);
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditLucroBrutoMaximo(), 63 & 79, 5 >> 3 != 0);
                }
            }

            // The integration form is added only when one of the checks above put a field in it,
            // so no empty titled section appears.
            if (!Util.mapNullOrEmpty(formIntegracao.getListaFormItens())) {
                panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formIntegracao, 5 >> 2 != 0);
            }

            UnicoForm formOutros = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getPromptCategoriaConsulta(), 63 & 79, (3 & 4) != 0);
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getPromptCategoriaConsulta().getTextDisplay(), 40, (2 & 5) != 0, true);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMPROVANTE_ENTREGA)) {
                formOutros.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getPromptGrupoEntrega(), 8 | 4 | 2 | 1, false);
                formOutros.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, getPromptGrupoEntrega().getTextDisplay(), 40, false, true);
            }

            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboItemRapido(), 8 | 4 | 2 | 1, false);
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboAlteraPrecoPdv(), 8 | 4 | 2 | 1, false);
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkMultiplicavel(), 8 | 4 | 2 | 1, true);
            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formOutros, true);

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_FISCAL)) {
                UnicoForm formIntFiscal = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
                formIntFiscal.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkIgnorarEnvioIntegracaoFiscal(), 20, true);
                panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formIntFiscal, true);
            }

            // The self-checkout section is added to panelAvancado, which is already assigned at
            // this point; calling addPanelSelfCheckout earlier would find it null.
            addPanelSelfCheckout();

            CartaoFidelidadeConfiguracao configuracao;
            // Points per unit are offered only when a loyalty configuration exists and it
            // generates points by product.
            if ((configuracao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar()) != null) {
                if (TipoGeradorPontuacaoFidelidade.PRODUTO.equals(configuracao.getTipoGeradorPontuacao())) {
                    UnicoForm formProdutoFidelidade = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
                    formProdutoFidelidade.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditPontosFidelidadePorUN(), 1 | 2 | 4 | 8, true);
                    panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formProdutoFidelidade, true);
                }
            }

            UnicoForm formClassificacoes = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            // Volume type and quantity need the note weight and volume calculation functionality;
            // height, width and length need the e-commerce module.
            boolean calculaPesoPorNota = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF);
            boolean ehEcommerce = ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE);
            formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPeso(), 20, false);
            formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPesoLiquido(), 20, false);
            if (calculaPesoPorNota) {
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoVolume(), 1 | 2 | 4 | 8, false);
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtQuantidadeVolume(), 8, !ehEcommerce);
            }
            if (ehEcommerce) {
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtAltura(), 2 | 8, false);
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtLargura(), 2 | 8, false);
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtComprimento(), 2 | 8, true);
            }

            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formClassificacoes, true);

            // Extra fields come last and only with EXTRA_COMPONTES_PRODUTO.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EXTRA_COMPONTES_PRODUTO)) {
                panelAvancado.add(VendasDAO.IIiiIiiiiIIii(""), getFormExtras(), true);
            }
        }
        return panelAvancado;
    }
    /**
     * Adds the conference tolerance field when the SELFCHECKOUT module is active; it must run
     * after panelAvancado is created, as it does inside getPanelAvancado.
     */
    private void addPanelSelfCheckout() {
        if (ModuloManager.getInstance().isAtivo(Modulo.SELFCHECKOUT)) {
            UnicoForm formSelfCheckout = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formSelfCheckout.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtPercToleranciaConferencia(), 63 & 79, (2 ^ 3) != 0);
            panelAvancado.add(VendasDAO.IIiiIiiiiIIii(""), formSelfCheckout, 3 >> 1 != 0);
        }
    }
    /**
     * Yes/no combo built with its leading flag true and index 0 selected (3 >> 2 is 0).
     */
    private UnicoEnumComboBox getChkMultiplicavel() {
        if (chkMultiplicavel == null) {
            chkMultiplicavel = new UnicoEnumComboBox(EnumSimNao.class, (3 & 5) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
            chkMultiplicavel.setSelectedIndex(3 >> 2);
        }
        return chkMultiplicavel;
    }
    private CategoriaConsultaPrompt getPromptCategoriaConsulta() {
        if (promptCategoriaConsulta == null) {
            promptCategoriaConsulta = new CategoriaConsultaPrompt();
        }
        return promptCategoriaConsulta;
    }
    private GrupoEntregaPrompt getPromptGrupoEntrega() {
        if (promptGrupoEntrega == null) {
            promptGrupoEntrega = new GrupoEntregaPrompt();
        }
        return promptGrupoEntrega;
    }
    /**
     * Builds the scale tab: yes/no flags, days to expiry and department, plus the nutrition table
     * form. With CADASTRO_VALORES_NUTRICIONAIS the department is a combo over registered
     * departments and a nutritional table combo is added; otherwise the department is a plain
     * number field.
     */
    private UnicoFormPanel<?> getPanelBalanca() {
        if (panelBalanca == null) {
            panelBalanca = new UnicoFormPanel<>();

            {
                UnicoForm form = new UnicoForm();

                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkPesavel(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtDiasVencimento(), 15, true);

                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
                    form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboDepartamento(), 20, true);
                } else {
                    form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtDepartamento(), 20, true);
                }
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkImprimeValidade(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkDataEmbalagem(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkInfoNutricionais(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkImpDataValidade(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkImpDataEmbalagem(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkConferePeso(), 15, true);
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
                    form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboValorNutricional(), 30, true);
                }
                panelBalanca.add(VendasDAO.IIiiIiiiiIIii(""), form, true);
                // The nutrition form is always added, whether or not the nutritional table combo
                // is present.
                panelBalanca.add(GoConfigCampo.IIiiIiiiiIIii(""), getFormTabelaNutricional(), true);
            }
        }

        return panelBalanca;
    }
    private UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocialCofins() {
        if (editContribuicaoSocialCofins == null) {
            editContribuicaoSocialCofins = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }

        return editContribuicaoSocialCofins;
    }
    /**
     * Creates a new form on every call with the PAF/NFC-e ICMS fields; the layout depends on
     * whether the branch issues NFC-e and on which tax regimes the branches use.
     */
    private UnicoForm getPanelTributacaoPaf() {
        boolean nfce = this.isNfce();
        boolean possuiFilialLucro = this.isPossuiFilialLucro();
        boolean possuiFilialSN = this.isPossuiFilialSN();
        UnicoForm form = new UnicoForm(
                VendasDAO.IIiiIiiiiIIii(""));
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboTributacao(), 30, true);
        // Without NFC-e only the internal ICMS rate and the FCP rate follow the taxation combo.
        if (!nfce) {
            form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getTxtAliquotaIcmsInterna(), 10, false);
            form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getTxtAliquotaFcp(), 10, true);
        } else {
            // With NFC-e the CST combo appears for profit-based branches and the Simples Nacional
            // combo for Simples branches; the CST's last argument is !possuiFilialSN, false when
            // both regimes are present, and the SN combo label also changes in that case.
            if (possuiFilialLucro) {
                form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboCstNfce(), 30, !possuiFilialSN);
            }

            if (possuiFilialSN) {
                form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), possuiFilialLucro ? (VendasDAO.IIiiIiiiiIIii(""))
                        : (GoConfigCampo.IIiiIiiiiIIii("")), this.getComboTributacaoSN(), 70, true);
            }

            // The internal ICMS rate is always present for NFC-e, whatever the regime.
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtAliquotaIcmsInterna(), 10, false);

            // The FCP rate and the exemption reason are offered only when some branch is on real
            // or presumed profit.
            if (possuiFilialLucro) {
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtAliquotaFcp(), 10, false);
            }

            // Reduction and the operation benefit are always present for NFC-e.
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtReducaoIcmsNfceSat(), 10, true);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalOperacao(), 17, true);

            if (possuiFilialLucro) {
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboMotivoDesoneracao(), 45, true);
            }
        }
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "",
                this.getBotaoTributacaoEstado(), 30, false, true);
        // The presumed credit benefit and its rate are nested only for NFC-e branches.
        if (nfce) {
            UnicoForm formPresumido = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formPresumido.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalPresu(), 17, false);
            formPresumido.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaBeneficioFiscalPresu(), 10, false);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), formPresumido, true);
        }

        return form;
    }
    /**
     * Creates a new form on each call with the NF-e output and input ICMS situations, the SN
     * situations when a Simples branch exists, the FCP flag and rates, the reduction, benefit and
     * exemption reason, and a nested presumed credit form.
     */
    private UnicoForm getPanelTributacaoNfe() {
        UnicoForm form = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributaria(), 45, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributariaEntrada(), 45, true);

        // The SN situation combos appear only with a Simples Nacional branch; their listeners
        // decide whether the CST combos above stay editable.
        if (this.isPossuiFilialSN()) {
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributariaSN(), 70, true);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributariaSNEntrada(), 70, true);
        }
        // The FCP flag comes before the FCP rate it enables; the rate starts disabled.
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getCheckPossuiAliquotaCombatePobreza(), 15, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaIcmsNf(), 10, false);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaFcpNf(), 10, false);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtPercentualReducaoICMS(), 10, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalNf(), 17, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboMotivoDesoneracaoNf(), 45, true);
        {
            // The presumed credit benefit and its rate are always part of the NF-e form, unlike
            // the NFC-e pair, which needs an NFC-e branch.
            UnicoForm formPresuNfe = new UnicoForm(
                    VendasDAO.IIiiIiiiiIIii(""));

            formPresuNfe.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalNfPresu(), 17, false);
            formPresuNfe.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getEditAliquotaBeneficioFiscalNfPresu(), 10, false);
            form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), formPresuNfe, true);
        }

        return form;
    }
    /* Fim - guia PIS/COFINS */

    private UnicoForm getFormExtras() {
        // Built once: for each extra field position, from 1 up to the product quantity, it gets or
        // creates the sub-form for the position's group key and adds an
        // UnicoExtraComponenteAlterarEmMassa whose edit permission comes from the user's
        // preference for additional fields.
        if (this.formExtras == null) {
            // LinkedHashMap keeps the sub-forms in the order their key first appears, which is the
            // order they are added to formExtras below.
            Map<String, UnicoForm> nomeOrdemMapFormSubgrupo = new LinkedHashMap<>(2);
            UnicoExtraComponenteAlterarEmMassa extra;
            UnicoForm formSubgrupo;
            String campoInt;
            // Zero margin on every side of each sub-form.
            int MARGEM = 0;
            for (int posicao = 1; posicao <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); posicao++) {
                campoInt = VendasDAO.IIiiIiiiiIIii("") + (posicao <= 8 ? "" : "");
                formSubgrupo = nomeOrdemMapFormSubgrupo.get(campoInt);
                if (formSubgrupo == null) {
                    formSubgrupo = new UnicoForm();
                    formSubgrupo.setMargem(MARGEM, MARGEM, MARGEM, MARGEM);
                    nomeOrdemMapFormSubgrupo.put(campoInt, formSubgrupo);
                }
                extra = new UnicoExtraComponenteAlterarEmMassa(GoConfigCampo.IIiiIiiiiIIii("") + posicao, VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("") + posicao, Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteAlterarCamposAdicionais());
                // campoInt is reused: first as the group key, then as the component's name inside
                // that sub-form.
                campoInt = VendasDAO.IIiiIiiiiIIii("") + posicao;
                formSubgrupo.addFormComponente(campoInt, extra, true);
            }
            UnicoForm formSubgrupo1;
            // Sub-forms are placed into formExtras under their group key, in insertion order.
            Iterator iterator = nomeOrdemMapFormSubgrupo.entrySet().iterator();
            this.formExtras = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            while (iterator.hasNext()) {
                Map.Entry<String, UnicoForm> forms = (Map.Entry) iterator.next();
                formSubgrupo1 = forms.getValue();
                this.formExtras.addFormComponente(forms.getKey(), formSubgrupo1, false);
            }
        }
        return this.formExtras;
    }
    /**
     * ST base mode combo limited to the NF-e list, without NENHUMA and with an empty first entry
     * selected; its listener enables or zeroes the dependent ST fields.
     */
    private UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt> getComboModalidadeBcIcmsSt() {
        if (comboModalidadeBcIcmsSt == null) {
            comboModalidadeBcIcmsSt = new UnicoEnumComboBox<ModalidadeDeterminacaoBcIcmsSt>(ModalidadeDeterminacaoBcIcmsSt.class, ModalidadeDeterminacaoBcIcmsSt.getListaNfe(), VendasDAO.IIiiIiiiiIIii(""));
            // NENHUMA is removed and null put first, so the empty entry stands at index 0 and is
            // the one selected.
            comboModalidadeBcIcmsSt.removeItem(ModalidadeDeterminacaoBcIcmsSt.NENHUMA);
            comboModalidadeBcIcmsSt.insertItemAt(null, 0);
            comboModalidadeBcIcmsSt.setSelectedIndex(0);
            comboModalidadeBcIcmsSt.addItemListener((ItemEvent e) -> {
                ModalidadeDeterminacaoBcIcmsSt valor = comboModalidadeBcIcmsSt.getValor();
                // The MVA reduction stays usable for MARGEM_VALOR_AGREGADO, NENHUMA or empty, and
                // the ST value also for PAUTA_VALOR. Choosing PAUTA_VALOR disables the MVA
                // reduction and sets it to 0 but keeps the value field; any other mode disables
                // and zeroes both.
                boolean habilitaMva = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(valor) || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(valor) || valor == null;
                boolean habilitaValor = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(valor);
                getTxtValorIcmsSt().setEnabled(habilitaMva || habilitaValor);
                getTxtPercentualReducaoMVA().setEnabled(habilitaMva);
                if (!habilitaMva) {
                    getTxtPercentualReducaoMVA().setValor(BigDecimal.ZERO);
                }
                if (!habilitaMva && !habilitaValor) {
                    getTxtValorIcmsSt().setValor(BigDecimal.ZERO);
                }
            });
        }
        return comboModalidadeBcIcmsSt;
    }
    private UnicoNumberField getTxtValorIcmsSt() {
        if (txtValorIcmsSt == null) {
            txtValorIcmsSt = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtValorIcmsSt;
    }
    private UnicoNumberField getTxtPercentualReducaoMVA() {
        if (txtPercentualReducaoMVA == null) {
            txtPercentualReducaoMVA = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            // Five characters wide.
            txtPercentualReducaoMVA.setTamanho(5);
        }
        return txtPercentualReducaoMVA;
    }
    private UnicoAutoCompletionComboBox getComboTabelaMVA() {
        if (comboTabelaMVA == null) {
            comboTabelaMVA = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 58);
            comboTabelaMVA.setRegraNegocio(TabelaMVARN.getInstance());
        }
        return comboTabelaMVA;
    }
    private UnicoTableComboBox getComboCest() {
        if (comboCest == null) {
            // Created with 1000037 and searching on column 1 of the CEST grid.
            comboCest = new UnicoTableComboBox(VendasDAO.IIiiIiiiiIIii(""), 1000037);
            comboCest.setGridControler(CestRN.getInstance().getGridComponente(Contexto.getInstance().getSessao()));
            comboCest.setColunaPesquisa(1);
        }
        return comboCest;
    }
    private UnicoEnumComboBox<CstIPI> getComboCstIPI() {
        if (comboCstIPI == null) {
            comboCstIPI = new UnicoEnumComboBox<>(CstIPI.class, GoConfigCampo.IIiiIiiiiIIii(""));
            // Starts empty, keeps only output CSTs (isSaida true), then puts an empty first entry
            // and selects it.
            comboCstIPI.removeAllItems();
            for (CstIPI cst : CstIPI.class.getEnumConstants()) {
                if (cst.isSaida()) {
                    comboCstIPI.addItem(cst);
                }
            }
            comboCstIPI.insertItemAt(null, 0);
            comboCstIPI.setSelectedIndex(0);
        }
        return comboCstIPI;
    }
    private UnicoEnumComboBox<CstIPI> getComboCstIPIEntrada() {
        if (comboCstIPIEntrada == null) {
            comboCstIPIEntrada = new UnicoEnumComboBox<>(CstIPI.class, VendasDAO.IIiiIiiiiIIii(""));
            // Mirror of the output combo: only the CSTs for which isSaida is false, with an empty
            // first entry selected.
            comboCstIPIEntrada.removeAllItems();
            for (CstIPI cst : CstIPI.class.getEnumConstants()) {
                if (!cst.isSaida()) {
                    comboCstIPIEntrada.addItem(cst);
                }
            }
            comboCstIPIEntrada.insertItemAt(null, 0);
            comboCstIPIEntrada.setSelectedIndex(0);
        }
        return comboCstIPIEntrada;
    }
    private UnicoNumberField getTxtIPI() {
        if (txtIPI == null) {
            txtIPI = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtIPI;
    }
    private UnicoEnumComboBox<ModoCalculoIPI> getComboModoCalculoIPI() {
        if (comboModoCalculoIPI == null) {
            comboModoCalculoIPI = new UnicoEnumComboBox<>(ModoCalculoIPI.class, true, VendasDAO.IIiiIiiiiIIii(""));
            comboModoCalculoIPI.setSelectedIndex(0);
        }
        return comboModoCalculoIPI;
    }
    private UnicoNumberField getTxtIPIEntrada() {
        if (txtIPIEntrada == null) {
            txtIPIEntrada = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtIPIEntrada;
    }
    private UnicoEnumComboBox<ModoCalculoIPI> getComboModoCalculoIPIEntrada() {
        if (comboModoCalculoIPIEntrada == null) {
            comboModoCalculoIPIEntrada = new UnicoEnumComboBox<>(ModoCalculoIPI.class, true, VendasDAO.IIiiIiiiiIIii(""));
            comboModoCalculoIPIEntrada.setSelectedIndex(0);
        }
        return comboModoCalculoIPIEntrada;
    }
    private UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsEntrada() {
        if (comboCstPisCofinsEntrada == null) {
            comboCstPisCofinsEntrada = new UnicoEnumComboBox<>(CstPisCofins.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            for (CstPisCofins cst : CstPisCofins.values()) {
                // Removes each CST explicitly flagged as not valid for input; CSTs whose
                // getEntrada is null stay in the list.
                if (cst.getEntrada() != null && !cst.getEntrada()) {
                    comboCstPisCofinsEntrada.removeItem(cst);
                }
            }
        }
        return comboCstPisCofinsEntrada;
    }
    private UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsSaida() {
        if (comboCstPisCofinsSaida == null) {
            comboCstPisCofinsSaida = new UnicoEnumComboBox<>(CstPisCofins.class, true, VendasDAO.IIiiIiiiiIIii(""));
            for (CstPisCofins cst : CstPisCofins.values()) {
                // Removes each CST that has an input flag set and whose getSaida is false; CSTs
                // with a null input flag stay.
                if (cst.getEntrada() != null && !cst.getSaida()) {
                    comboCstPisCofinsSaida.removeItem(cst);
                }
            }
        }
        return comboCstPisCofinsSaida;
    }
    private UnicoNumberField getTxtCofins() {
        if (txtCofins == null) {
            txtCofins = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            // Four decimal places, like the other PIS/COFINS rate fields.
            txtCofins.setCasasDecimais(4);
        }
        return txtCofins;
    }
    private UnicoNumberField getTxtPis() {
        if (txtPis == null) {
            txtPis = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            txtPis.setCasasDecimais(4);
        }
        return txtPis;
    }
    private UnicoNumberField getEditAliquotaCofinsEntrada() {
        if (editAliquotaCofinsEntrada == null) {
            editAliquotaCofinsEntrada = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            editAliquotaCofinsEntrada.setCasasDecimais(4);
        }
        return editAliquotaCofinsEntrada;
    }
    private UnicoNumberField getEditAliquotaPisEntrada() {
        if (editAliquotaPisEntrada == null) {
            editAliquotaPisEntrada = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            editAliquotaPisEntrada.setCasasDecimais(4);
        }
        return editAliquotaPisEntrada;
    }
    private UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocial() {
        if (editContribuicaoSocial == null) {
            editContribuicaoSocial = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }
        return editContribuicaoSocial;
    }
    private UnicoPromptTextFieldTipoCredito getEditTipoCredito() {
        if (editTipoCredito == null) {
            editTipoCredito = new UnicoPromptTextFieldTipoCredito();
        }
        return editTipoCredito;
    }
    private UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContribuicao() {
        if (editReceitaSemContribuicao == null) {
            editReceitaSemContribuicao = new UnicoPromptTextFieldReceitaSemContribuicao();
        }
        return editReceitaSemContribuicao;
    }
    private UnicoPromptTextFieldContribuicaoPrevidenciaria getEditContribuicaoPrevidenciaria() {
        if (editContribuicaoPrevidenciaria == null) {
            editContribuicaoPrevidenciaria = new UnicoPromptTextFieldContribuicaoPrevidenciaria();
        }
        return editContribuicaoPrevidenciaria;
    }
    private UnicoNcmTableComboBox getComboNcm() {
        if (this.comboNcm == null) {
            this.comboNcm = new UnicoNcmTableComboBox(TipoRegistroNcm.PRODUTO);
            // Configured with NAO_PERMITIR for inactive NCM records.
            this.comboNcm.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return this.comboNcm;
    }
    private UnicoEnumComboBox<TipoProduto> getComboTipoProduto() {
        if (this.comboTipoProduto == null) {
            this.comboTipoProduto = new UnicoEnumComboBox<>(TipoProduto.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            // SERVICOS is not offered as a product type in this bulk change.
            this.comboTipoProduto.removeItem(TipoProduto.SERVICOS);
        }
        return this.comboTipoProduto;
    }
    private UnicoEnumComboBox<IAT> getComboIAT() {
        if (this.comboIAT == null) {
            this.comboIAT = new UnicoEnumComboBox<IAT>(IAT.class, true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return this.comboIAT;
    }
    private UnicoEnumComboBox<EnumSimNao> getComboProdutoSeraModeloFichaTecnica() {
        if (comboProdutoSeraModeloFichaTecnica == null) {
            comboProdutoSeraModeloFichaTecnica = new UnicoEnumComboBox(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            // 2 & 5 is 0, so the first entry is selected.
            comboProdutoSeraModeloFichaTecnica.setSelectedIndex(2 & 5);
        }
        return comboProdutoSeraModeloFichaTecnica;
    }
    private UnicoEnumComboBox<IPPT> getComboIPPT() {
        if (comboIPPT == null) {
            comboIPPT = new UnicoEnumComboBox(IPPT.class, true, VendasDAO.IIiiIiiiiIIii(""));
            // MERCADORIA_DE_TERCEIROS is removed from the choices.
            comboIPPT.removeItem(IPPT.MERCADORIA_DE_TERCEIROS);
        }
        return comboIPPT;
    }
    private UnicoEnumComboBox<OrigemProduto> getComboOrigem() {
        if (comboOrigem == null) {
            comboOrigem = new UnicoEnumComboBox(OrigemProduto.class, (5 >> 2) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboOrigem;
    }
    private UnicoComboBox getComboTributacaoEspecial() {
        if (null == comboTributacaoEspecial) {
            // The field is assigned before carregaTributacoesEspeciais runs, because that method
            // reaches the combo through this getter and would recurse on a null field; the
            // listener is added after loading, so filling the list does not trigger
            // atualizaAliquotaInternaTributacaoEspecial.
            comboTributacaoEspecial = new UnicoComboBox(VendasDAO.IIiiIiiiiIIii(""));
            carregaTributacoesEspeciais();
            comboTributacaoEspecial.addItemListener(event -> {
                atualizaAliquotaInternaTributacaoEspecial();
            });
        }
        return comboTributacaoEspecial;
    }
    private UnicoEnumComboBox<TributacaoProduto> getComboTributacao() {
        if (comboTributacao == null) {
            comboTributacao = new UnicoEnumComboBox(TributacaoProduto.class, ((2 ^ 3) != 0), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboTributacao;
    }
    private UnicoEnumComboBox<CstSNICMS> getComboTributacaoSN() {
        if (comboTributacaoSN == null) {
            comboTributacaoSN = new UnicoEnumComboBox(CstSNICMS.class, CstSNICMS.getListaTributacaoPaf(), true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboTributacaoSN;
    }
    /**
     * Accepts null and values up to 100 inclusive: 100 passes and 100.01 is rejected with a
     * message that starts with the field's hint (inserted at index 2 & 5, which is 0).
     */
    private void validarPercentualMenorIgualCem(UnicoNumberField campo) throws UnicoMensagemUsuarioException {
        if (campo.getValor() != null && campo.getValor().compareTo(Util.CEM) > 0) {
            throw new UnicoMensagemUsuarioException(GoConfigCampo.IIiiIiiiiIIii(""), new StringBuilder().insert(2 & 5, campo.getDica()).append(VendasDAO.IIiiIiiiiIIii("")).toString());
        }
    }
    /**
     * NF-e CST combo whose listener rebuilds the NF exemption reason combo: it is always emptied
     * and, for a non-null CST, refilled with an empty first entry and the reasons
     * MotivoDesoneracaoIcms lists for that CST, so no CST leaves no reasons at all.
     */
    private UnicoEnumComboBox<CstICMS> getComboSituacaoTributaria() {
        if (comboSituacaoTributaria == null) {
            comboSituacaoTributaria = new UnicoEnumComboBox(CstICMS.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            comboSituacaoTributaria.addItemListener(event -> {
                CstICMS cst = comboSituacaoTributaria.getValor();
                getComboMotivoDesoneracaoNf().removeAllItems();
                if (null != cst) {
                    getComboMotivoDesoneracaoNf().insertItemAt(null, 3 >> 2);
                    MotivoDesoneracaoIcms.getMotivoDesoneracaoPorCST(cst)
                            .forEach(motivo -> getComboMotivoDesoneracaoNf().addItem(motivo));
                }
            });
        }
        return comboSituacaoTributaria;
    }
    private UnicoNumberField getEditAliquotaIcmsNf() {
        if (editAliquotaIcmsNf == null) {
            editAliquotaIcmsNf = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editAliquotaIcmsNf;
    }
    private UnicoNumberField getEditAliquotaFcpNf() {
        if (editAliquotaFcpNf == null) {
            editAliquotaFcpNf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            // Disabled at start (3 >> 2 is 0); getCheckPossuiAliquotaCombatePobreza enables it.
            editAliquotaFcpNf.setEnabled((3 >> 2) != 0);
        }
        return editAliquotaFcpNf;
    }
    private UnicoEnumComboBox<EnumSimNao> getCheckPossuiAliquotaCombatePobreza() {
        if (null == checkPossuiAliquotaCombatePobreza) {
            checkPossuiAliquotaCombatePobreza
                    = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            // Index 0 selected (5 >> 3 is 0); the listener enables the NF FCP rate only while SIM
            // is chosen and disables it for NAO or empty.
            checkPossuiAliquotaCombatePobreza.setSelectedIndex(5 >> 3);
            checkPossuiAliquotaCombatePobreza.addItemListener(event
                    -> getEditAliquotaFcpNf()
                            .setEnabled(EnumSimNao.SIM.equals(getCheckPossuiAliquotaCombatePobreza().getValor()))
            );
        }
        return checkPossuiAliquotaCombatePobreza;
    }
    private UnicoEnumComboBox<CstICMS> getComboSituacaoTributariaEntrada() {
        if (comboSituacaoTributariaEntrada == null) {
            comboSituacaoTributariaEntrada = new UnicoEnumComboBox(CstICMS.class, (2 ^ 3) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboSituacaoTributariaEntrada;
    }
    private UnicoEnumComboBox<CstSNICMS> getComboSituacaoTributariaSN() {
        if (comboSituacaoTributariaSN == null) {
            comboSituacaoTributariaSN = new UnicoEnumComboBox(CstSNICMS.class, (4 ^ 5) != 0, VendasDAO.IIiiIiiiiIIii(""));
            // Choosing a Simples Nacional situation disables the normal output CST combo when no
            // branch is on real or presumed profit; clearing it enables the combo again. The input
            // pair below works the same way.
            comboSituacaoTributariaSN.addItemListener((ItemEvent e) -> getComboSituacaoTributaria().setEnabled(isSituacaoTributariaEditavel(getComboSituacaoTributariaSN().getValor())));
        }
        return comboSituacaoTributariaSN;
    }
    private UnicoEnumComboBox<CstSNICMS> getComboSituacaoTributariaSNEntrada() {
        if (comboSituacaoTributariaSNEntrada == null) {
            comboSituacaoTributariaSNEntrada = new UnicoEnumComboBox(CstSNICMS.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            comboSituacaoTributariaSNEntrada.addItemListener((ItemEvent e) -> getComboSituacaoTributariaEntrada().setEnabled(isSituacaoTributariaEditavel(getComboSituacaoTributariaSNEntrada().getValor())));
        }
        return comboSituacaoTributariaSNEntrada;
    }
    /**
     * Returns false only when no branch is on real or presumed profit and a Simples situation is
     * chosen: with only Simples branches, choosing one gives false and clearing it gives true,
     * while any profit-based branch always gives true.
     */
    private boolean isSituacaoTributariaEditavel(CstSNICMS snicms) {
        if (!isPossuiFilialLucro() && snicms != null) {
            return false;
        }
        return true;
    }
    private boolean isPossuiFilialLucro() {
        if (possuiFilialLucro == null) {
            // Queried once and cached in the field for the life of the dialog.
            possuiFilialLucro = FilialRN.getInstance().isPossuiFilialLucroRealOuPresumido();
        }
        return possuiFilialLucro;
    }
    private boolean isPossuiFilialSN() {
        if (possuiFilialSN == null) {
            possuiFilialSN = FilialRN.getInstance().isPossuiFilialSimplesNacional();
        }
        return possuiFilialSN;
    }
    /**
     * Internal ICMS rate field validated only when the taxation is TRIBUTADO. Outside NFC-e, a
     * null or zero rate is rejected unless the NFC-e CST combo holds OUTROS, and the rate must be
     * one AliquotaEstadoCommonRN accepts for the state of the session's branch.
     */
    private UnicoNumberField getTxtAliquotaIcmsInterna() {
        if (txtAliquotaIcmsInterna == null) {
            txtAliquotaIcmsInterna = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
            // -(-2) is 2.
            txtAliquotaIcmsInterna.setComportamentoAtual(-(-2));
            txtAliquotaIcmsInterna.addValidador((component, s) -> {
                TributacaoProduto tributacaoSelecionada = getComboTributacao().getValor();
                if (TributacaoProduto.TRIBUTADO.equals(tributacaoSelecionada)) {
                    BigDecimal aliquotaInterna = getTxtAliquotaIcmsInterna().getValor();
                    CstICMS cstSelecionado = getComboCstNfce().getValor();
                    if (!isNfce() && Util.bigDecimalNullOrZero(aliquotaInterna) && !CstICMS.OUTROS.equals(cstSelecionado)) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
                    }
                    boolean aliquotaValida = AliquotaEstadoCommonRN.getInstance().isAliquotaValida(TipoAliquotaEstado.ICMS, Contexto.getInstance().getSessao().getFilial().getIdEstado(), aliquotaInterna);
                    if (!aliquotaValida) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtAliquotaIcmsInterna;
    }
    /**
     * Puts an empty entry first, then every non-blank special taxation of the current branch; a
     * null list leaves only the empty entry. It reaches the combo through its getter, so it must
     * run after comboTributacaoEspecial is assigned.
     */
    private void carregaTributacoesEspeciais() {
        getComboTributacaoEspecial().addItem("");

        final List<String> tributacoes = NaturezaOperacaoRN.getInstance().getTributacaoesEspeciais(Contexto.getInstance().getFilial().getId());

        if (tributacoes != null) {
            for (String t : tributacoes) {
                if (!t.trim().isEmpty()) {
                    getComboTributacaoEspecial().addItem(t);
                }
            }
        }
    }
    /**
     * A non-empty special taxation disables the internal rate and the taxation combo ((3 ^ 3) != 0
     * and (3 & 4) != 0 are both false); the empty entry or no selection enables them again.
     */
    private void atualizaAliquotaInternaTributacaoEspecial() {
        String tributacao;
        if ((tributacao = (String) comboTributacaoEspecial.getSelectedItem()) != null && !tributacao.isEmpty()) {
            getTxtAliquotaIcmsInterna().setEnabled((3 ^ 3) != 0);
            getComboTributacao().setEnabled((3 & 4) != 0);
        } else {
            getTxtAliquotaIcmsInterna().setEnabled(true);
            getComboTributacao().setEnabled(true);
        }
    }
    private UnicoEnumComboBox<CstICMS> getComboCstNfce() {
        if (comboCstNfce == null) {
            // Limited to the NFC-e/SAT CST list; (3 >> 1) != 0 is true.
            comboCstNfce = new UnicoEnumComboBox(CstICMS.class, CstICMS.getListaCstNfceSat(), (3 >> 1) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboCstNfce;
    }
    private UnicoNumberField getTxtReducaoIcmsNfceSat() {
        if (txtReducaoIcmsNfceSat == null) {
            // 0x1f & 0x67 evaluates to 7 and -(-4) to 4, the same arguments the NF-e reduction
            // field receives.
            txtReducaoIcmsNfceSat = new UnicoNumberField(((0x1f & 0x67)), -(-4), VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtReducaoIcmsNfceSat;
    }
    private UnicoNumberField getTxtPercentualReducaoICMS() {
        if (txtPercentualReducaoICMS == null) {
            txtPercentualReducaoICMS = new UnicoNumberField((0x2f & 0x57), -(-4), GoConfigCampo.IIiiIiiiiIIii(""));
            // The reduction is capped at 100 percent inclusive by validarPercentualMenorIgualCem.
            txtPercentualReducaoICMS.addValidador((c, s) -> validarPercentualMenorIgualCem(txtPercentualReducaoICMS));
        }
        return txtPercentualReducaoICMS;
    }
    private UnicoEntidadeComponente getComboFornecedor() {
        if (comboFornecedor == null) {
            comboFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
            comboFornecedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboFornecedor;
    }
    private UnicoPlanoContasComponente getComboPlanoContas() {
        if (null == comboPlanoContas) {
            comboPlanoContas = new UnicoPlanoContasComponente();
            comboPlanoContas.configurarComportamentoInativo(5 >> 2);
        }
        return comboPlanoContas;
    }
    private UnicoEntidadeComponente getComboFabricante() {
        if (comboFabricante == null) {
            // Anonymous subclass: after the register button's own action, the brand combo is
            // reloaded so the brands match the manufacturer.
            comboFabricante = new UnicoEntidadeComponente(TipoEntidade.FABRICANTE) {
                @Override
                public void btnCadClicado() {
                    super.btnCadClicado();
                    carregaComboMarca();
                }
            };
            comboFabricante.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboFabricante;
    }
    private UnicoAutoCompletionComboBox getComboMarca() {
        if (null == comboMarca) {
            comboMarca = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), null);
            // Brands are loaded for the manufacturer chosen at the moment the combo loads.
            comboMarca.setCarregarComboboxListener(()
                    -> MarcaRN.getInstance().getSelectCombo(getComboFabricante().getValor())
            );
        }
        return comboMarca;
    }
    /**
     * Refreshes the brands only when a manufacturer is chosen; with none the combo keeps its
     * previous items.
     */
    final void carregaComboMarca() {
        if (getComboFabricante().getValor() != null) {
            getComboMarca().atualizaDados();
        }
    }
    private UnicoEntidadeComponente getComboComprador() {
        if (comboComprador == null) {
            comboComprador = new UnicoEntidadeComponente(TipoEntidade.COMPRADOR);
            comboComprador.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboComprador;
    }
    private UnicoEntidadeComponente getComboRepositor() {
        if (comboRepositor == null) {
            comboRepositor = new UnicoEntidadeComponente(TipoEntidade.REPOSITOR);
            comboRepositor
                    .setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboRepositor;
    }
    private UnicoHierarquiaComponente getComboHierarquia() {
        if (comboHierarquia == null) {
            comboHierarquia = new UnicoHierarquiaComponente("", 9,
                    HierarquiaGrupoProdutoRN.getInstance());
        }
        return comboHierarquia;
    }
    private UnicoHierarquiaComponente getComboFamilia() {
        if (comboFamilia == null) {
            comboFamilia = new UnicoHierarquiaComponente(GoConfigCampo.IIiiIiiiiIIii(""), 1336,
                                                  FamiliaProdutoRN.getInstance());
        }
        return comboFamilia;
    }
    private UnicoAutoCompletionComboBox getComboUnidade() {
        if (comboUnidade == null) {
            comboUnidade = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 11);
            comboUnidade.setRegraNegocio(UnidademedidaRN.getInstance());
        }
        return comboUnidade;
    }
    /**
     * Loss control CFOP: internal output grid plus a validator that lets NaturezaOperacaoRN reject
     * the chosen id.
     */
    private UnicoTableComboBox getComboNaturezaOperacaoControlePerda() {
        if (comboNaturezaOperacaoControlePerda == null) {
            comboNaturezaOperacaoControlePerda = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                            18);
            comboNaturezaOperacaoControlePerda.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                 .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                    .getSessao(),
                                                                                                            true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoControlePerda);

            comboNaturezaOperacaoControlePerda.addValidador((componente, texto) ->
                NaturezaOperacaoRN.getInstance().validarCfopControlePerda(comboNaturezaOperacaoControlePerda.getValorLong())
            );
        }
        return comboNaturezaOperacaoControlePerda;
    }
    /**
     * Every operation combo below follows one pattern: a CFOP table combo with the internal (true)
     * or interstate (false) grid for one movement, then configuraComboNaturezaOperacao for its
     * search columns.
     */
    private UnicoTableComboBox getComboNaturezaOperacaoEntradaInterna() {
        if (comboNaturezaOperacaoEntradaInterna == null) {
            comboNaturezaOperacaoEntradaInterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                             18);
            comboNaturezaOperacaoEntradaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                   .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                      .getSessao(),
                                                                                                              true, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaInterna);
        }
        return comboNaturezaOperacaoEntradaInterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoSaidaInterna() {
        if (comboNaturezaOperacaoSaidaInterna == null) {
            comboNaturezaOperacaoSaidaInterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                           18);
            comboNaturezaOperacaoSaidaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                 .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                    .getSessao(),
                                                                                                            true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaInterna);
        }

        return comboNaturezaOperacaoSaidaInterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoEntradaExterna() {
        if (comboNaturezaOperacaoEntradaExterna == null) {
            comboNaturezaOperacaoEntradaExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                             18);
            comboNaturezaOperacaoEntradaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                   .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                      .getSessao(),
                                                                                                              false, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaExterna);
        }
        return comboNaturezaOperacaoEntradaExterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoSaidaExterna() {
        if (comboNaturezaOperacaoSaidaExterna == null) {
            comboNaturezaOperacaoSaidaExterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                           18);
            comboNaturezaOperacaoSaidaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                 .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                    .getSessao(),
                                                                                                            false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaExterna);
        }
        return comboNaturezaOperacaoSaidaExterna;
    }
    /**
     * Return and transfer combos reuse the same internal or interstate grids as plain input and
     * output; only their names differ.
     */
    private UnicoTableComboBox getComboNaturezaOperacaoEntradaDevolucaoExterna() {
        if (comboNaturezaOperacaoEntradaDevolucaoExterna == null) {
            comboNaturezaOperacaoEntradaDevolucaoExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                      18);
            comboNaturezaOperacaoEntradaDevolucaoExterna.setGridControler(NaturezaOperacaoRN
                                                                  .getInstance().getGridCFOPInternaExterna(Contexto
                                                                                                                   .getInstance().getSessao(),
                                                                                                           false, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaDevolucaoExterna);
        }
        return comboNaturezaOperacaoEntradaDevolucaoExterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoEntradaDevolucaoInterna() {

        if (comboNaturezaOperacaoEntradaDevolucaoInterna == null) {
            comboNaturezaOperacaoEntradaDevolucaoInterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                                      18);
            comboNaturezaOperacaoEntradaDevolucaoInterna.setGridControler(NaturezaOperacaoRN
                                                                  .getInstance().getGridCFOPInternaExterna(Contexto
                                                                                                                   .getInstance().getSessao(),
                                                                                                           true, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaDevolucaoInterna);
        }

        return comboNaturezaOperacaoEntradaDevolucaoInterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoSaidaDevolucaoExterna() {
        if (comboNaturezaOperacaoSaidaDevolucaoExterna == null) {
            comboNaturezaOperacaoSaidaDevolucaoExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                    18);
            comboNaturezaOperacaoSaidaDevolucaoExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                  .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                     .getSessao(),
                                                                                                             false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaDevolucaoExterna);
        }

        return comboNaturezaOperacaoSaidaDevolucaoExterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoSaidaDevolucaoInterna() {
        if (comboNaturezaOperacaoSaidaDevolucaoInterna == null) {
            comboNaturezaOperacaoSaidaDevolucaoInterna = new UnicoTableComboBoxCfop(
                                                               GoConfigCampo.IIiiIiiiiIIii(""), 18);
            comboNaturezaOperacaoSaidaDevolucaoInterna.setGridControler(NaturezaOperacaoRN
                                                                  .getInstance().getGridCFOPInternaExterna(Contexto
                                                                                                                   .getInstance().getSessao(),
                                                                                                           true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaDevolucaoInterna);
        }
        return comboNaturezaOperacaoSaidaDevolucaoInterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoEntradaTransferenciaExterna() {
        if (comboNaturezaOperacaoEntradaTransferenciaExterna == null) {
            comboNaturezaOperacaoEntradaTransferenciaExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                          18);
            comboNaturezaOperacaoEntradaTransferenciaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  false, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaTransferenciaExterna);
        }
        return comboNaturezaOperacaoEntradaTransferenciaExterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoEntradaTransferenciaInterna() {
        if (comboNaturezaOperacaoEntradaTransferenciaInterna == null) {
            comboNaturezaOperacaoEntradaTransferenciaInterna = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                                          18);
            comboNaturezaOperacaoEntradaTransferenciaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                              .getSessao(),
                                                                                                                  true, TipoMovimento.ENTRADA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoEntradaTransferenciaInterna);
        }
        return comboNaturezaOperacaoEntradaTransferenciaInterna;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoSaidaTransferenciaExterna() {
        if (comboNaturezaOperacaoSaidaTransferenciaExterna == null) {
            comboNaturezaOperacaoSaidaTransferenciaExterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                        18);
            comboNaturezaOperacaoSaidaTransferenciaExterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaTransferenciaExterna);
        }
        return comboNaturezaOperacaoSaidaTransferenciaExterna;

    }
    /**
     * The non-contributor combo also uses the interstate output grid.
     */
    private UnicoTableComboBox getComboNaturezaOperacaoSaidaExternaNaoContribuinte() {
        if (comboNaturezaOperacaoSaidaExternaNaoContribuinte == null) {
            comboNaturezaOperacaoSaidaExternaNaoContribuinte = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""),
                                                                                          18);
            comboNaturezaOperacaoSaidaExternaNaoContribuinte.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  false, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaExternaNaoContribuinte);
        }
        return comboNaturezaOperacaoSaidaExternaNaoContribuinte;
    }
    private UnicoTableComboBox getComboNaturezaOperacaoSaidaTransferenciaInterna() {
        if (comboNaturezaOperacaoSaidaTransferenciaInterna == null) {
            comboNaturezaOperacaoSaidaTransferenciaInterna = new UnicoTableComboBoxCfop(VendasDAO.IIiiIiiiiIIii(""),
                                                                                        18);
            comboNaturezaOperacaoSaidaTransferenciaInterna.setGridControler(NaturezaOperacaoRN.getInstance()
                                                                                       .getGridCFOPInternaExterna(Contexto.getInstance()
                                                                                                                          .getSessao(),
                                                                                                                  true, TipoMovimento.SAIDA));
            configuraComboNaturezaOperacao(comboNaturezaOperacaoSaidaTransferenciaInterna);
        }
        return comboNaturezaOperacaoSaidaTransferenciaInterna;
    }
    /**
     * With branch property 264 on, the combo searches column 3 and matches on columns 1 to 3;
     * otherwise it searches column 2 and matches on columns 1 and 2. Called right after each combo
     * receives its grid.
     */
    private void configuraComboNaturezaOperacao(UnicoTableComboBox comboControle) {
        boolean considerarUf = PropriedadeRN.getInstance()
                                            .getPropriedadeBoolean(Contexto.getInstance().getFilial(),
                                                                   264);
        if (considerarUf) {
            comboControle.setColunaPesquisa(3);
            comboControle.setSearchColumnIndices(new int[]{1, 2, 3});
            return;
        }
        comboControle.setColunaPesquisa(2);
        comboControle.setSearchColumnIndices(new int[]{1, 2});
    }
    private UnicoEnumComboBox<EnumSimNao> getChkGerarCodigoBarras() {
        if (chkGerarCodigoBarras == null) {
            chkGerarCodigoBarras = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true,
                                                                     GoConfigCampo.IIiiIiiiiIIii(""));
            // Index 0 selected at start, like the other yes/no combos of this dialog.
            chkGerarCodigoBarras.setSelectedIndex(0);
        }
        return chkGerarCodigoBarras;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkInativo.setSelectedIndex(0);
        }
        return chkInativo;
    }
    
    private UnicoEmpresaComboBox getComboEmpresasSubstituir() {
        if (comboEmpresasSubstituir == null) {
            comboEmpresasSubstituir = new UnicoEmpresaComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
        }
        return comboEmpresasSubstituir;
    }
    /**
     * Offers 2 to 6 decimal places plus null, with null as both default and current value, so
     * nothing is chosen until the user picks a number.
     */
    private UnicoComboBox getComboCasasDecimaisCusto() {
        if (comboCasasDecimaisCusto == null) {
            comboCasasDecimaisCusto = new UnicoComboBox(VendasDAO.IIiiIiiiiIIii(""));
            comboCasasDecimaisCusto.setModel(new DefaultComboBoxModel<>(new Integer[]{2, 3, 4, 5, 6, null}));
            comboCasasDecimaisCusto.setValorDefault(null);
            comboCasasDecimaisCusto.setValor(null);
        }
        return comboCasasDecimaisCusto;
    }
    /**
     * Same choices as the cost combo; value and default are set in the opposite order, with the
     * same null result.
     */
    private UnicoComboBox getComboCasasDecimaisPreco() {
        if (comboCasasDecimaisPreco == null) {
            comboCasasDecimaisPreco = new UnicoComboBox(GoConfigCampo.IIiiIiiiiIIii(""));
            comboCasasDecimaisPreco.setModel(new DefaultComboBoxModel<>(new Integer[]{2, 3, 4, 5, 6, null}));
            comboCasasDecimaisPreco.setValor(null);
            comboCasasDecimaisPreco.setValorDefault(null);
        }
        return comboCasasDecimaisPreco;
    }
    private UnicoAutoCompletionComboBox getComboImagemEtiqueta() {
        if (comboImagemEtiqueta == null) {
            comboImagemEtiqueta = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), null);
            comboImagemEtiqueta.setRegraNegocio(CadastroImagemRN.getInstance());
        }
        return comboImagemEtiqueta;
    }
    private UnicoNumberField getTxtFatorConversaoUnidadeMedida() {
        if (txtFatorConversaoUnidadeMedida == null) {
            txtFatorConversaoUnidadeMedida = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            // 0xC is 12 and 0x2 is 2 decimals.
            txtFatorConversaoUnidadeMedida.setTamanho(0xC);
            txtFatorConversaoUnidadeMedida.setCasasDecimais(0x2);
        }
        return txtFatorConversaoUnidadeMedida;
    }
    private UnicoEnumComboBox<TipoFatorConversao> getComboTipoFatorConversaoUnidadeMedida() {
        if (comboTipoFatorConversaoUnidadeMedida == null) {
            comboTipoFatorConversaoUnidadeMedida = new UnicoEnumComboBox<>(TipoFatorConversao.class, VendasDAO.IIiiIiiiiIIii(""));
            // A null item is appended after the enum values and selected, so the combo starts on
            // an empty choice.
            comboTipoFatorConversaoUnidadeMedida.addItem(null);
            comboTipoFatorConversaoUnidadeMedida.setValor(null);
        }
        return comboTipoFatorConversaoUnidadeMedida;
    }
    private UnicoAutoCompletionComboBox getComboUnidadeConvertidaEtiqueta() {
        if (comboUnidadeConvertidaEtiqueta == null) {
            comboUnidadeConvertidaEtiqueta = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 0xB);
            comboUnidadeConvertidaEtiqueta.setRegraNegocio(UnidademedidaRN.getInstance());
        }
        return comboUnidadeConvertidaEtiqueta;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkPesavel() {
        if (chkPesavel == null) {
            chkPesavel = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkPesavel.setSelectedIndex(0);
        }
        return chkPesavel;
    }
    private UnicoNumberField getTxtDiasVencimento() {
        if (txtDiasVencimento == null) {
            txtDiasVencimento = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtDiasVencimento;
    }
    private UnicoNumberField getTxtDepartamento() {
        if (txtDepartamento == null) {
            txtDepartamento = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtDepartamento;
    }
    private UnicoAutoCompletionComboBox getComboDepartamento() {
        if (comboDepartamento == null) {
            comboDepartamento = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 0x5AE);
            comboDepartamento.setRegraNegocio(DepartamentoRN.getInstance());
        }
        return comboDepartamento;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkImprimeValidade() {
        if (chkImprimeValidade == null) {
            chkImprimeValidade = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkImprimeValidade.setSelectedIndex(0);
        }
        return chkImprimeValidade;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkDataEmbalagem() {
        if (chkDataEmbalagem == null) {
            chkDataEmbalagem = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            chkDataEmbalagem.setSelectedIndex(0);
        }
        return chkDataEmbalagem;
    }
    /**
     * Yes/no combo that drives the nutrition block: SIM enables the table and the nutritional
     * table combo. Every change first clears all nutrient values; then an empty choice clears the
     * combo, and NAO clears the combo and fills the nutrients with zeros, so going from SIM to NAO
     * leaves every nutrient at 0.
     */
    final UnicoEnumComboBox<EnumSimNao> getChkInfoNutricionais() {
        if (chkInfoNutricionais == null) {
            chkInfoNutricionais = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkInfoNutricionais.setSelectedIndex(0);
            chkInfoNutricionais.addItemListener((ItemEvent e) -> {
                boolean vis = EnumSimNao.SIM.equals(getChkInfoNutricionais().getValor());
                setEnabledTabelaNutricional(vis);
                getComboValorNutricional().setEnabled(vis);
                limpaValoresCamposNutricionais();
                if (getChkInfoNutricionais().getValor() == null) {
                    getComboValorNutricional().setValor(null);
                } else {
                    if (!vis) {
                        getComboValorNutricional().setValor(null);
                        zeraValoresCamposNutricionais();
                    }
                }
            });
        }
        return chkInfoNutricionais;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkImpDataValidade() {
        if (chkImpDataValidade == null) {
            chkImpDataValidade = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            chkImpDataValidade.setSelectedIndex(0);
        }
        return chkImpDataValidade;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkImpDataEmbalagem() {
        if (chkImpDataEmbalagem == null) {
            chkImpDataEmbalagem = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkImpDataEmbalagem.setSelectedIndex(0);
        }
        return chkImpDataEmbalagem;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkConferePeso() {
        if (chkConferePeso == null) {
            chkConferePeso = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            chkConferePeso.setSelectedIndex(0);
        }
        return chkConferePeso;
    }
    /**
     * Starts disabled until SIM is chosen in getChkInfoNutricionais. A null id or an unknown table
     * leaves the nutrient fields untouched, and any failure during the lookup on focus loss is
     * rethrown as a RuntimeException.
     */
    final UnicoAutoCompletionComboBox getComboValorNutricional() {
        if (comboValorNutricional == null) {
            comboValorNutricional = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 0x5AF);
            comboValorNutricional.setRegraNegocio(ValorNutricionalRN.getInstance());
            comboValorNutricional.setEnabled(false);
            // fills the nutritional fields from the chosen table when the editor loses focus
            comboValorNutricional.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusLost(final FocusEvent evt) {
                    try {
                        Long idValorNutricional = comboValorNutricional.getValorLong();
                        ValorNutricional vl = idValorNutricional != null ? ValorNutricionalRN.getInstance().buscarPorId(idValorNutricional) : null;
                        if (vl != null) {
                            getEditValorEnergetico().setValor(vl.getValorEnergetico());
                            getEditCarboidratos().setValor(vl.getCarboidratos());
                            getEditProteina().setValor(vl.getProteina());
                            getEditFibraAlimentar().setValor(vl.getFibraAlimentar());
                            getEditGordurasTotais().setValor(vl.getGordurasTotais());
                            getEditGordurasSaturadas().setValor(vl.getGordurasSaturadas());
                            getEditGordurasTrans().setValor(vl.getGordurasTrans());
                            getEditSodio().setValor(vl.getSodio());
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void focusGained(FocusEvent e) {
                }
            });
        }
        return comboValorNutricional;
    }
    private UnicoNumberField getEditValorEnergetico() {
        if (editValorEnergetico == null) {
            editValorEnergetico = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editValorEnergetico;
    }
    UnicoLabel getLabelPauta1() {
        if (labelPauta1 == null) {
            // Label whose text verificaPermissoesPautaPreco may replace with the title from branch
            // property 7.
            labelPauta1 = new UnicoLabel(VendasDAO.IIiiIiiiiIIii(""));
        }
        return labelPauta1;
    }
    UnicoNumberField getTxtPrecoPauta1() {
        if (txtPrecoPauta1 == null) {
            txtPrecoPauta1 = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta1;
    }
    UnicoNumberField getTxtQuantidadePauta1() {
        if (txtQuantidadePauta1 == null) {
            txtQuantidadePauta1 = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta1;
    }
    /**
     * Five characters with two decimals; the FocoComissao1 focus listener receives this window.
     * Price lists 2 to 4 repeat this setup with FocoComissao2 to FocoComissao4.
     */
    UnicoNumberField getEditComissao1() {
        if (editComissao1 == null) {
            editComissao1 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissao1.setTamanho(5);
            editComissao1.setCasasDecimais(2);
            editComissao1.addFocusListener(new FocoComissao1(this));
        }
        return editComissao1;
    }
    UnicoNumberField getEditComissaoAVista1() {
        if (editComissaoAVista1 == null) {
            editComissaoAVista1 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAVista1.setTamanho(5);
            editComissaoAVista1.setCasasDecimais(2);
        }
        return editComissaoAVista1;
    }
    UnicoNumberField getEditComissaoAPrazo1() {
        if (editComissaoAPrazo1 == null) {
            editComissaoAPrazo1 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAPrazo1.setTamanho(5);
            editComissaoAPrazo1.setCasasDecimais(2);
        }
        return editComissaoAPrazo1;
    }
    UnicoNumberField getEditComissaoQuitacao1() {
        if (editComissaoQuitacao1 == null) {
            editComissaoQuitacao1 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoQuitacao1.setTamanho(5);
            editComissaoQuitacao1.setCasasDecimais(2);
        }
        return editComissaoQuitacao1;
    }
    UnicoLabel getLabelPauta2() {
        if (labelPauta2 == null) {
            // Title may come from branch property 10.
            labelPauta2 = new UnicoLabel(VendasDAO.IIiiIiiiiIIii(""));
        }
        return labelPauta2;
    }
    UnicoNumberField getTxtPrecoPauta2() {
        if (txtPrecoPauta2 == null) {
            txtPrecoPauta2 = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta2;
    }
    UnicoNumberField getTxtQuantidadePauta2() {
        if (txtQuantidadePauta2 == null) {
            txtQuantidadePauta2 = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta2;
    }
    UnicoNumberField getEditComissao2() {
        if (editComissao2 == null) {
            editComissao2 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissao2.setTamanho(5);
            editComissao2.setCasasDecimais(2);
            editComissao2.addFocusListener(new FocoComissao2(this));
        }
        return editComissao2;
    }
    UnicoNumberField getEditComissaoAVista2() {
        if (editComissaoAVista2 == null) {
            editComissaoAVista2 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAVista2.setTamanho(5);
            editComissaoAVista2.setCasasDecimais(2);
        }
        return editComissaoAVista2;
    }
    UnicoNumberField getEditComissaoAPrazo2() {
        if (editComissaoAPrazo2 == null) {
            editComissaoAPrazo2 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAPrazo2.setTamanho(5);
            editComissaoAPrazo2.setCasasDecimais(2);
        }
        return editComissaoAPrazo2;
    }
    UnicoNumberField getEditComissaoQuitacao2() {
        if (editComissaoQuitacao2 == null) {
            editComissaoQuitacao2 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoQuitacao2.setTamanho(5);
            editComissaoQuitacao2.setCasasDecimais(2);
        }
        return editComissaoQuitacao2;
    }
    UnicoLabel getLabelPauta3() {
        if (labelPauta3 == null) {
            // Title may come from branch property 13.
            labelPauta3 = new UnicoLabel(VendasDAO.IIiiIiiiiIIii(""));
        }
        return labelPauta3;
    }
    UnicoNumberField getTxtPrecoPauta3() {
        if (txtPrecoPauta3 == null) {
            txtPrecoPauta3 = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta3;
    }
    UnicoNumberField getTxtQuantidadePauta3() {
        if (txtQuantidadePauta3 == null) {
            txtQuantidadePauta3 = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta3;
    }
    UnicoNumberField getEditComissao3() {
        if (editComissao3 == null) {
            editComissao3 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissao3.setTamanho(5);
            editComissao3.setCasasDecimais(2);
            editComissao3.addFocusListener(new FocoComissao3(this));
        }
        return editComissao3;
    }
    UnicoNumberField getEditComissaoAVista3() {
        if (editComissaoAVista3 == null) {
            editComissaoAVista3 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAVista3.setTamanho(5);
            editComissaoAVista3.setCasasDecimais(2);
        }
        return editComissaoAVista3;
    }
    UnicoNumberField getEditComissaoAPrazo3() {
        if (editComissaoAPrazo3 == null) {
            editComissaoAPrazo3 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAPrazo3.setTamanho(5);
            editComissaoAPrazo3.setCasasDecimais(2);
        }
        return editComissaoAPrazo3;
    }
    UnicoNumberField getEditComissaoQuitacao3() {
        if (editComissaoQuitacao3 == null) {
            editComissaoQuitacao3 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoQuitacao3.setTamanho(5);
            editComissaoQuitacao3.setCasasDecimais(2);
        }
        return editComissaoQuitacao3;
    }
    UnicoLabel getLabelPauta4() {
        if (labelPauta4 == null) {
            // Title may come from branch property 16.
            labelPauta4 = new UnicoLabel(VendasDAO.IIiiIiiiiIIii(""));
        }
        return labelPauta4;
    }
    UnicoNumberField getTxtPrecoPauta4() {
        if (txtPrecoPauta4 == null) {
            txtPrecoPauta4 = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta4;
    }
    UnicoNumberField getTxtQuantidadePauta4() {
        if (txtQuantidadePauta4 == null) {
            txtQuantidadePauta4 = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta4;
    }
    UnicoNumberField getEditComissao4() {
        if (editComissao4 == null) {
            editComissao4 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissao4.setTamanho(5);
            editComissao4.setCasasDecimais(2);
            editComissao4.addFocusListener(new FocoComissao4(this));
        }
        return editComissao4;
    }
    UnicoNumberField getEditComissaoAVista4() {
        if (editComissaoAVista4 == null) {
            editComissaoAVista4 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAVista4.setTamanho(5);
            editComissaoAVista4.setCasasDecimais(2);
        }
        return editComissaoAVista4;
    }
    UnicoNumberField getEditComissaoAPrazo4() {
        if (editComissaoAPrazo4 == null) {
            editComissaoAPrazo4 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoAPrazo4.setTamanho(5);
            editComissaoAPrazo4.setCasasDecimais(2);
        }
        return editComissaoAPrazo4;
    }
    UnicoNumberField getEditComissaoQuitacao4() {
        if (editComissaoQuitacao4 == null) {
            editComissaoQuitacao4 = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editComissaoQuitacao4.setTamanho(5);
            editComissaoQuitacao4.setCasasDecimais(2);
        }
        return editComissaoQuitacao4;
    }
    private UnicoNumberField getEditCarboidratos() {
        if (editCarboidratos == null) {
            editCarboidratos = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editCarboidratos;
    }
    private UnicoNumberField getEditProteina() {
        if (editProteina == null) {
            editProteina = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editProteina;
    }
    private UnicoNumberField getEditFibraAlimentar() {
        if (editFibraAlimentar == null) {
            editFibraAlimentar = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editFibraAlimentar;
    }
    private UnicoNumberField getEditGordurasTotais() {
        if (editGordurasTotais == null) {
            editGordurasTotais = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editGordurasTotais;
    }
    private UnicoNumberField getEditGordurasSaturadas() {
        if (editGordurasSaturadas == null) {
            editGordurasSaturadas = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editGordurasSaturadas;
    }
    private UnicoNumberField getEditGordurasTrans() {
        if (editGordurasTrans == null) {
            editGordurasTrans = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editGordurasTrans;
    }
    private UnicoNumberField getEditSodio() {
        if (editSodio == null) {
            editSodio = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editSodio;
    }
    private UnicoNumberField getEditPercentualDescontoMaximo() {
        if (editPercentualDescontoMaximo == null) {
            editPercentualDescontoMaximo = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editPercentualDescontoMaximo;
    }
    private UnicoNumberField getEditPercentualAcrescimoMaximo() {
        if (editPercentualAcrescimoMaximo == null) {
            editPercentualAcrescimoMaximo = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editPercentualAcrescimoMaximo;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkIgnorarEnvioIntegracaoFiscal() {
        if (chkIgnorarEnvioIntegracaoFiscal == null) {
            chkIgnorarEnvioIntegracaoFiscal = new UnicoEnumComboBox<>(EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            // 0x0 selects the first entry.
            chkIgnorarEnvioIntegracaoFiscal.setSelectedIndex(0x0);
        }
        return chkIgnorarEnvioIntegracaoFiscal;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkEnviaUnimobile() {
        if (chkEnviaUnimobile == null) {
            chkEnviaUnimobile = new UnicoEnumComboBox<>(EnumSimNao.class, true, VendasDAO.IIiiIiiiiIIii(""));
            chkEnviaUnimobile.setSelectedIndex(0);
        }
        return chkEnviaUnimobile;
    }
    private UnicoNumberField getTxtPeso() {
        if (txtPeso == null) {
            txtPeso = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtPeso;
    }
    private UnicoNumberField getTxtPesoLiquido() {
        if (txtPesoLiquido == null) {
            txtPesoLiquido = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPesoLiquido;
    }
    private UnicoEnumComboBox<TipoVolume> getComboTipoVolume() {
        if (comboTipoVolume == null) {
            comboTipoVolume = new UnicoEnumComboBox<>(TipoVolume.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            comboTipoVolume.setSelectedIndex(0);
        }
        return comboTipoVolume;
    }
	private UnicoNumberField getTxtQuantidadeVolume() {
		if (txtQuantidadeVolume == null) {
			txtQuantidadeVolume = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
		}
		return txtQuantidadeVolume;
	}
	private UnicoNumberField getTxtAltura() {
		if (txtAltura == null) {
			// Built with 12 and 1, like width and length.
			txtAltura = new UnicoNumberField(12, 1, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtAltura;
	}
	private UnicoNumberField getTxtLargura() {
		if (txtLargura == null) {
			txtLargura = new UnicoNumberField(12, 1, VendasDAO.IIiiIiiiiIIii(""));
		}
		return txtLargura;
	}
	private UnicoNumberField getTxtComprimento() {
		if (txtComprimento == null) {
			txtComprimento = new UnicoNumberField(12, 1, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtComprimento;
	}
	/**
	 * Four identical price list forms, one per classic price list: label, price, quantity only
	 * with ATACAREJO, general, cash and term commissions, and settlement commission only with the
	 * COMISSAO module. verificaPermissoesPautaPreco then sets their titles and enables each row by
	 * its branch property.
	 */
	private UnicoFormPanel<?> getPanelPautaPreco() {
		if (panelPautaPreco == null) {
			final boolean moduloComissaoAtivo = ModuloManager.getInstance().isAtivo(Modulo.COMISSAO);
			final boolean atacarejoAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);
			panelPautaPreco = new UnicoFormPanel<>();

			final UnicoForm formPauta1 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta1(), 0, false, false);
			formPauta1.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta1(), getLabelPauta1(),
					15, false);
			// The quantity field belongs to ATACAREJO, so without it the row carries only the
			// price and commissions.
			if (atacarejoAtivo) {
				formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta1(), 15, true);
			}
			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissao1(), 10, false, false);
			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAVista1(), 10,
					false, false);
			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAPrazo1(), 10,
					false, false);
			if (moduloComissaoAtivo) {
				formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoQuitacao1(),
						10, false, false);
			}

			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta1, true);

			final UnicoForm formPauta2 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta2(), 0, false, false);
			formPauta2.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta2(), getLabelPauta2(),
					15, false);
			if (atacarejoAtivo) {
				formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta2(), 15, true);
			}
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissao2(), 10, false, false);
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAVista2(), 10,
					false, false);
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAPrazo2(), 10,
					false, false);
			if (moduloComissaoAtivo) {
				formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getEditComissaoQuitacao2(), 10, false, false);
			}

			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta2, true);

			final UnicoForm formPauta3 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta3(), 0, false, false);
			formPauta3.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta3(), getLabelPauta3(),
					15, false);
			if (atacarejoAtivo) {
				formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta3(), 15, true);
			}
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissao3(), 10, false, false);
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAVista3(), 10, false, false);
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAPrazo3(), 10, false, false);
			if (moduloComissaoAtivo) {
				formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getEditComissaoQuitacao3(), 10, false, false);
			}

			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta3, true);
			final UnicoForm formPauta4 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta4(), 0, false, false);
			formPauta4.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta4(), getLabelPauta4(),
					15, false);
			if (atacarejoAtivo) {
				formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta4(), 15, true);
			}
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissao4(), 10, false, false);
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAVista4(), 10, false, false);
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAPrazo4(), 10, false, false);
			if (moduloComissaoAtivo) {
				formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getEditComissaoQuitacao4(), 10, false, false);
			}
			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta4, true);

			// Called last, once every price list component exists, because it touches all of them,
			// including quantity and settlement fields that may not be on screen.
			verificaPermissoesPautaPreco();
		}
		return panelPautaPreco;
	}
	/**
	 * Builds the e-commerce tab: the configuration list, the shop group, the other categories
	 * list, the other e-commerce flag with OUTROS_ECOMMERCE, and the price percentage when an
	 * active configuration calculates one.
	 */
	private UnicoFormPanel<?> getPanelEcommerce() {
		if (panelEcommerce == null) {
			panelEcommerce = new UnicoFormPanel<>();
			panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), getFormPanelConfiguracaoEcommerce(),
					true);

			final UnicoForm formGruposEcommerce = new UnicoForm("");
			formGruposEcommerce.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getComboGrupoShop(), 43, true);
			panelEcommerce.add(GoConfigCampo.IIiiIiiiiIIii(""), formGruposEcommerce, true);

			panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), getFormPanelCategoriaEcommerce(), true);
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
				final UnicoForm formOutrosEcommerce = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
				formOutrosEcommerce.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
						getChkEnviarOutrosEcommerce(), 10, true);
				panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), formOutrosEcommerce, true);

			}
			if (isGeraDescontoAutomatico()) {
				final UnicoForm formDesconto = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
				formDesconto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
						getPercentualPrecoEcommerce(), 10, true);
				panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), formDesconto, true);
			}
		}
		return panelEcommerce;
	}
	private UnicoForm getFormEstoque() {
		if (formEstoque == null) {
			formEstoque = new UnicoForm("");
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getTxtEndereco(), 50, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getTxtQuantidadeMinima(), 20, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getTxtQuantidadeMaxima(), 20, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getChkAlertarEstoqueForaLimite(), 10, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getChkAlertarEstoqueZero(), 10, true);
			formEstoque.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getChkAlertarEstoqueNegativo(), 10, true);
		}
		return formEstoque;
	}
	private UnicoTextField getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new UnicoTextField(50, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtEndereco;
	}
	private UnicoNumberField getTxtQuantidadeMinima() {
		if (txtQuantidadeMinima == null) {
			txtQuantidadeMinima = new UnicoNumberField(15, 6, VendasDAO.IIiiIiiiiIIii(""));
		}
		return txtQuantidadeMinima;
	}
	private UnicoNumberField getTxtQuantidadeMaxima() {
		if (txtQuantidadeMaxima == null) {
			txtQuantidadeMaxima = new UnicoNumberField(15, 6, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtQuantidadeMaxima;
	}
	/**
	 * FCP rate validated with validarPercentual, so 100 or more is refused.
	 */
	private UnicoNumberField getTxtAliquotaFcp() {
		if (txtAliquotaFcp == null) {
			
			txtAliquotaFcp = new UnicoNumberField("",
					VendasDAO.IIiiIiiiiIIii(""));

			txtAliquotaFcp.addValidador((component, texto) -> {
				validarPercentual(txtAliquotaFcp);
			});
		}
		return txtAliquotaFcp;
	}
	/**
	 * Validador Utilizado para Percentuais, pois são campos que não podem
	 * ultrapassar 99.99
	 * 
	 * @param txtPercentual
	 * @throws UnicoMensagemUsuarioException
	 */
	private void validarPercentual(final UnicoNumberField txtPercentual)
			throws UnicoMensagemUsuarioException {
		// Null passes; compareTo >= 0 also rejects 100 itself, so 100.00 fails and 99.99 passes,
		// with a message that starts with the field's hint.
		if (txtPercentual.getValor() != null
				&& txtPercentual.getValor().compareTo(Util.CEM) >= 0) {
			throw new UnicoMensagemUsuarioException(
					GoConfigCampo.IIiiIiiiiIIii(""),
					txtPercentual.getDica()
							+ VendasDAO.IIiiIiiiiIIii(""));
		}
	}
	/**
	 * !!!!!false is true after five negations, so this uses the internal output grid.
	 */
	private UnicoTableComboBox getCmbNaturezaOperacaoVendaNfce() {
		if (cmbNaturezaOperacaoVendaNfce == null) {
			cmbNaturezaOperacaoVendaNfce = new UnicoTableComboBoxCfop(GoConfigCampo.IIiiIiiiiIIii(""), 18);
			cmbNaturezaOperacaoVendaNfce.setGridControler(
					NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(Contexto.getInstance().getSessao(),
							!!!!!false, TipoMovimento.SAIDA));
			configuraComboNaturezaOperacao(cmbNaturezaOperacaoVendaNfce);
		}
		return cmbNaturezaOperacaoVendaNfce;
	}
	/**
	 * Asked again on every call; unlike the regime flags it is not cached.
	 */
	private boolean isNfce() {
		return LicencaManager.getInstance()
				.isNfce(Contexto.getInstance().getFilial());
	}
	private UnicoTextField getTxtDescricaoResumida() {
		if (txtDescricaoResumida == null) {
			txtDescricaoResumida = new UnicoTextField(
					VendasDAO.IIiiIiiiiIIii(""));
			// Document that filters typed or pasted text: when the text does not match the first
			// pattern, the characters matching the second expression are replaced and the result
			// is inserted, while text that matches the first pattern is dropped entirely.
			txtDescricaoResumida.setDocument(new PlainDocument() {
				@Override
				/**
				 * Validador para não deixar colocar caracter especial no campo.
				 */
				public void insertString(int offs, String str, AttributeSet a)
						throws BadLocationException {
					if (!Pattern.compile(
							GoConfigCampo.IIiiIiiiiIIii(""))
							.matcher(str).matches()) {
						str = str.replaceAll(
								VendasDAO.IIiiIiiiiIIii(""),
								GoConfigCampo.IIiiIiiiiIIii(""));
						super.insertString(offs, str, a);
					}
				}
			});
		}
		return txtDescricaoResumida;
	}
	private UnicoTextArea getTxtInformacoesGourmet() {
		if (txtInformacoesGourmet == null) {
			txtInformacoesGourmet = new UnicoTextArea(GoConfigCampo.IIiiIiiiiIIii(""));
			// Capped at 4096 characters.
			txtInformacoesGourmet.setTamanhoMaximo(4096);
		}
		return txtInformacoesGourmet;
	}
	private UnicoEnumComboBox<EnumSimNao> getChkNaoCobrarTaxaServico() {
		if (chkNaoCobrarTaxaServico == null) {
			chkNaoCobrarTaxaServico = new UnicoEnumComboBox<EnumSimNao>(
					EnumSimNao.class, !!!!!false, VendasDAO.IIiiIiiiiIIii(""));
			chkNaoCobrarTaxaServico.setSelectedIndex(0);
		}
		return chkNaoCobrarTaxaServico;
	}
	private UnicoEnumComboBox<EnumSimNao> getChkImpressoEmTicket() {
		if (chkImpressoEmTicket == null) {
			chkImpressoEmTicket = new UnicoEnumComboBox<EnumSimNao>(
					EnumSimNao.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
			chkImpressoEmTicket.setSelectedIndex(0);
		}
		return chkImpressoEmTicket;
	}
	private UnicoEnumComboBox<EnumSimNao> getChkOpcional() {
		if (chkOpcional == null) {
			chkOpcional = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class,
					!!!!!false, VendasDAO.IIiiIiiiiIIii(""));
			chkOpcional.setSelectedIndex(0);
			// The portion field is enabled only while SIM is chosen.
			chkOpcional.addItemListener((ItemEvent event) -> {
				getTxtPorcaoOpcional()
						.setEnabled(EnumSimNao.SIM.equals(chkOpcional.getValor()));
			});
		}
		return chkOpcional;
	}
	private UnicoNumberField getTxtPorcaoOpcional() {
		if (txtPorcaoOpcional == null) {
			txtPorcaoOpcional = new UnicoNumberField(15, 6,
					GoConfigCampo.IIiiIiiiiIIii(""));
			// Disabled until getChkOpcional selects SIM.
			txtPorcaoOpcional.setEnabled(false);
		}
		return txtPorcaoOpcional;
	}
	private UnicoTreeCombobox getComboGrupoEvlarix() {
		if (comboGrupoEvlarix == null) {
			comboGrupoEvlarix = new UnicoTreeCombobox(
					VendasDAO.IIiiIiiiiIIii(""), 1000040,
					GrupoProdutoEvlarixRN.getInstance().getTreeComboBoxController(
							Contexto.getInstance().getSessao()));
			// Not required; the clear button sets it back to null.
			comboGrupoEvlarix.setObrigatorio(false);
			comboGrupoEvlarix.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
				}
			});
		}
		return comboGrupoEvlarix;
	}
	private UnicoButton getBtnLimparGrupoEvlarix() {
		if (btnLimparGrupoEvlarix == null) {
			btnLimparGrupoEvlarix = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.LIMPAR);
			btnLimparGrupoEvlarix.addActionListener((ActionEvent e) -> {
				getComboGrupoEvlarix().setValor(null);
			});
		}
		return btnLimparGrupoEvlarix;
	}
	final UnicoEnumComboBox<EnumSimNao> getChkVenderNoEvlarix() {
		if (chkVenderNoEvlarix == null) {
			chkVenderNoEvlarix = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class,
					true, GoConfigCampo.IIiiIiiiiIIii(""));
			chkVenderNoEvlarix.setSelectedIndex(0);
		}
		return chkVenderNoEvlarix;
	}
	/**
	 * Chooses the prompt kind from the account's optional mode: LEGADO uses the legacy optional
	 * prompt and any other mode the product-as-optional prompt; picking an entry suggests the
	 * additional value.
	 */
	private UnicoPromptTextField<?, ?> getTxtOpcional() {
		if (txtOpcional == null) {
			if (ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.LEGADO) {
				txtOpcional = new UnicoPromptTextFieldOpcionalLegado();
			} else {
				txtOpcional = new UnicoPromptTextFieldProdutoOpcional();
			}

			txtOpcional.setAcaoSelecaoPromptListener((p, v) -> {
				sugereValorAdicionalDoOpcional();
			});
		}
		return txtOpcional;
	}
	private UnicoEnumComboBox<?> getComboSemCom() {
		if (comboSemCom == null) {

			// COM is always offered; SEM only when branch property 451 is off.
			final List<EnumComSem> list = new ArrayList<EnumComSem>();
			list.add(EnumComSem.COM);

			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(
					Contexto.getInstance().getFilial(), 451)) {
				list.add(EnumComSem.SEM);
			}

			comboSemCom = new UnicoEnumComboBox<>(EnumComSem.class, list, false,
					VendasDAO.IIiiIiiiiIIii(""));
			// Default COM; changing the choice suggests the additional value again.
			comboSemCom.setValorDefault(EnumComSem.COM);
			comboSemCom.addItemListener((evento) -> sugereValorAdicionalDoOpcional());
		}
		return comboSemCom;
	}
	/**
	 * With COM and a Produto selected, the additional value becomes that product's price; with COM
	 * and any other kind of optional the value is left as typed; with SEM or no choice it becomes
	 * zero.
	 */
	private void sugereValorAdicionalDoOpcional() {
		if (getComboSemCom().getSelectedItem() == EnumComSem.COM) {

			final AbstractPojo valor = getTxtOpcional().getValor();

			if (null != valor && valor instanceof Produto) {
				getTxtValorAdicional().setValor(((Produto) valor).getPreco());
			}
		} else {
			getTxtValorAdicional().setValor(BigDecimal.ZERO);
		}
	}
	private UnicoNumberField getTxtValorAdicional() {
		if (txtValorAdicional == null) {
			txtValorAdicional = new UnicoNumberField(
					"", GoConfigCampo.IIiiIiiiiIIii(""));
			txtValorAdicional.setCasasDecimais(2);
		}
		return txtValorAdicional;
	}
	private UnicoButton getBotaoGravarOpcional() {
		if (botaoGravarOpcional == null) {
			botaoGravarOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			botaoGravarOpcional.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
			botaoGravarOpcional.addActionListener((ActionEvent e) -> {
				gravarOpcional();
			});
		}
		return botaoGravarOpcional;
	}
	private UnicoForm getFormOpcionais() {
		if (formOpcionais == null) {
			formOpcionais = new UnicoForm("");

			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""), getTxtOpcional(), 40, false,
					true);
			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""), getComboSemCom(), 15, false, false);
			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
					VendasDAO.IIiiIiiiiIIii(""), getTxtValorAdicional(), 10, false,
					false);
			formOpcionais.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null,
					getBotaoGravarOpcional(), 10, false, false);

		}
		return formOpcionais;
	}
    /**
     * Three-column table; any click on a valid row loads it into the edit fields through
     * alterarOpcionalSelecionado.
     */
    private UnicoTable<ProdutoOpcional> getTableOpcionais() {
        if (tableOpcionais == null) {
            tableOpcionais = new UnicoTable(getColunasTableOpcionais());
            tableOpcionais.getColumnModel().getColumn(0).setPreferredWidth(50);
            tableOpcionais.getColumnModel().getColumn(1).setPreferredWidth(50);
            tableOpcionais.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Guards against clicks on an empty table or outside the rows, where
                    // getSelectedRow can return -1.
                    if ((tableOpcionais.getFonteDados() != null) && (!tableOpcionais.getFonteDados().isEmpty())) {
                        int linha = tableOpcionais.getSelectedRow();

                        if ((linha >= 0) && (linha < tableOpcionais.getFonteDados().size())) {
                            alterarOpcionalSelecionado();
                        }
                    }
                }
            });
        }
        return tableOpcionais;
    }
    private List<UnicoTableModelTwoColuna> getColunasTableOpcionais() {
        // The third column's values are drawn with two decimals.
        BigDecimalCellRenderer BigDecimalCellRenderer = new BigDecimalCellRenderer(2);
        List list = new ArrayList();
        list.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), BigDecimalCellRenderer));
        return list;
    }
    private UnicoButton getBotaoExcluirOpcional() {
        if (botaoExcluirOpcional == null) {
            botaoExcluirOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirOpcional.addActionListener(e -> excluirOpcionalSelecionado());
        }
        return botaoExcluirOpcional;
    }
    private UnicoButton getBotaoAlterarOpcional() {
        if (botaoAlterarOpcional == null) {
            botaoAlterarOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarOpcional.addActionListener(e -> alterarOpcionalSelecionado());
        }
        return botaoAlterarOpcional;
    }
    private UnicoButton getBotaoIncluirOpcional() {
        if (botaoIncluirOpcional == null) {
            botaoIncluirOpcional = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirOpcional.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
            botaoIncluirOpcional.addActionListener(e -> limparCamposOpcional());
        }
        return botaoIncluirOpcional;
    }
    private UnicoTableBotoesPanel getTablePanelOpcionais() {
        if (tablePanelOpcionais == null) {
            tablePanelOpcionais = new UnicoTableBotoesPanel();
            tablePanelOpcionais.setPreferredSize(new Dimension(500, 120));
            tablePanelOpcionais.setLarguraPadraoBotao(70);
            tablePanelOpcionais.setTable(getTableOpcionais());
            tablePanelOpcionais.addBotao(getBotaoIncluirOpcional());
            tablePanelOpcionais.addBotao(getBotaoAlterarOpcional());
            tablePanelOpcionais.addBotao(getBotaoExcluirOpcional());
        }
        return tablePanelOpcionais;
    }
    private UnicoAutoCompletionComboBox getComboTipoImpressao() {
        if (comboTipoImpressao == null) {
            comboTipoImpressao = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 919);
            comboTipoImpressao.setObrigatorio(false);
            comboTipoImpressao.setRegraNegocio(TipoImpressaoUCFRN.getInstance());
        }
        return comboTipoImpressao;
    }
    /**
     * Builds the restaurant tab: short description and gourmet text, service, iFood, ticket and
     * pizza flags, the Abrahao flag with that licence, the optional flag and portion in
     * product-as-optional mode, group and sale flags, the optionals editor, rotation type and
     * print type.
     */
    private UnicoFormPanel<?> getPanelEvlarix() {
        if (panelEvlarix == null) {
            panelEvlarix = new UnicoFormPanel();
            panelEvlarix.setTitulo("");

            UnicoForm formPanelGradeAdicional = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtDescricaoResumida(), 30, true, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtInformacoesGourmet(), 80, 4, true, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkNaoCobrarTaxaServico(), 15, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkEnviaIFood(), 15, true);
            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkImpressoEmTicket(), 15, true);

            if (LicencaManager.getInstance().isIntegracaoAbrahao()) {
                formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkEnviaAbrahao(), 15, true);
            }

            formPanelGradeAdicional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkProdutoPizza(), 15, true);
            panelEvlarix.add(GoConfigCampo.IIiiIiiiiIIii(""), formPanelGradeAdicional, true);

            if (ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.PRODUTO_COMO_OPCIONAL) {
                UnicoForm formOpcional = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
                formOpcional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkOpcional(), 15, false);
                formOpcional.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPorcaoOpcional(), 20, true, true);

                panelEvlarix.add(GoConfigCampo.IIiiIiiiiIIii(""), formOpcional, true);
            }

            UnicoForm formEvlarix = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            formEvlarix.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboGrupoEvlarix(), 67, false);
            formEvlarix.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getBtnLimparGrupoEvlarix(), 14, false);
            formEvlarix.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getChkVenderNoEvlarix(), 15, true);

            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), formEvlarix, true);

            UnicoFormPanel panelOpcionais = new UnicoFormPanel();
            panelOpcionais.setTitulo(GoConfigCampo.IIiiIiiiiIIii(""));
            panelOpcionais.add(VendasDAO.IIiiIiiiiIIii(""), getFormOpcionais(), true);
            panelOpcionais.add(GoConfigCampo.IIiiIiiiiIIii(""), getTablePanelOpcionais(), false);
            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), panelOpcionais, true);

            UnicoForm formProdutoRodizio = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formProdutoRodizio.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboTipoProdutoRodizio(), 34, false);
            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), formProdutoRodizio, true);

            UnicoForm formProdutoImpressao = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formProdutoImpressao.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboTipoImpressao(), 30, false);
            panelEvlarix.add(VendasDAO.IIiiIiiiiIIii(""), formProdutoImpressao, true);
        }
        return panelEvlarix;
    }
    /**
     * Adds or updates one optional row: the optional and the COM/SEM choice are required, a new
     * row must not repeat an optional already listed with the same COM/SEM, and the fields are
     * cleared once the table is refreshed.
     */
    private void gravarOpcional() {
        if (Util.stringNullOrEmpty(getTxtOpcional().getValorString())) {
            getTxtOpcional().requestFocus();
            MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
            return;
        }

        if (getComboSemCom().getValor() == null) {
            getComboSemCom().requestFocus();
            MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
            return;
        }

        Long idOpcional = getTxtOpcional().getValor().getId();
        EnumComSem comSem = (EnumComSem) getComboSemCom().getValor();

        // While a row is being edited (produtoOpcional not null) the duplicate test is skipped.
        // For a new row, with optional 12 COM already listed, adding 12 COM again is refused while
        // 12 SEM is accepted.
        for (ProdutoOpcional po : getTableOpcionais().getFonteDados()) {
            if ((po.getIdOpcional().equals(idOpcional)) && (po.getComSem().equals(comSem))) {
                if (produtoOpcional != null) {
                    continue;
                }

                getComboSemCom().requestFocus();
                MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                return;
            }
        }

        // A new row is added to the table model before its fields are filled; the same object is
        // then updated, so fireTableDataChanged shows the values set below.
        if (produtoOpcional == null) {
            produtoOpcional = new ProdutoOpcional();
            getTableOpcionais().getModelo().add(produtoOpcional);
        }

        produtoOpcional.setIdOpcional(idOpcional);
        // The selected value is cast to IOpcional for its description, so both prompt kinds must
        // return objects of that type.
        produtoOpcional.setDescricaoOpcional(((IOpcional) getTxtOpcional().getValor()).getDescricao());
        produtoOpcional.setComSem(comSem);
        produtoOpcional.setValorAdicional(getTxtValorAdicional().getValor());

        getTableOpcionais().fireTableDataChanged();
        limparCamposOpcional();
    }
    /**
     * Removes all selected rows after an OK/CANCEL question; an answer of 2 returns without
     * removing anything.
     */
    private void excluirOpcionalSelecionado() {
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("")) == 2) {
            return;
        }

        int[] linhas = getTableOpcionais().getSelectedRows();

        if (linhas.length > 0) {
            // Rows are collected as objects first and then removed by object, so earlier removals
            // cannot shift the indices of later ones: selecting rows 1 and 3 removes those two
            // items, not rows 1 and 4 of the original list.
            List<ProdutoOpcional> listProdutoOpcionalExcluir = new ArrayList<>();

            for (int linha : linhas) {
                listProdutoOpcionalExcluir.add(getTableOpcionais().getFonteDados().get(linha));
            }

            for (ProdutoOpcional produtoExcluir : listProdutoOpcionalExcluir) {
                getTableOpcionais().getFonteDados().remove(produtoExcluir);
            }
        }

        // The table is refreshed and the fields cleared even when nothing was selected.
        getTableOpcionais().fireTableDataChanged();
        limparCamposOpcional();
    }
    private UnicoFormPanel<?> getFormTabelaNutricional() {
        if (formTabelaNutricional == null) {
            formTabelaNutricional = new UnicoFormPanel();
            formTabelaNutricional.setTitulo(GoConfigCampo.IIiiIiiiiIIii(""));
            formTabelaNutricional.add(VendasDAO.IIiiIiiiiIIii(""), getColuna1ValorNutricional(), false);
            formTabelaNutricional.add(GoConfigCampo.IIiiIiiiiIIii(""), getColuna2ValorNutricional(), false);
        }
        return formTabelaNutricional;
    }
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracaoNf() {
        if (comboMotivoDesoneracaoNf == null) {
            comboMotivoDesoneracaoNf = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboMotivoDesoneracaoNf;
    }
    private UnicoAutoCompletionComboBox getComboBeneficioFiscalNf() {
        if (comboBeneficioFiscalNf == null) {
            comboBeneficioFiscalNf = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 20467 & 13821);
            comboBeneficioFiscalNf.setRegraNegocio(BeneficioFiscalRN.getInstance());
        }
        return comboBeneficioFiscalNf;
    }
    private UnicoForm getColuna1ValorNutricional() {
        if (coluna1ValorNutricional == null) {
            coluna1ValorNutricional = new UnicoForm();
            coluna1ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditValorEnergetico(), 12, true);
            coluna1ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditCarboidratos(), 12, true);
            coluna1ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditProteina(), 12, true);
            coluna1ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditFibraAlimentar(), 12, true);
        }
        return coluna1ValorNutricional;
    }
    private UnicoForm getColuna2ValorNutricional() {
        if (coluna2ValorNutricional == null) {
            coluna2ValorNutricional = new UnicoForm();
            coluna2ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditGordurasTotais(), 12, true);
            coluna2ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditGordurasSaturadas(), 12, true);
            coluna2ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditGordurasTrans(), 12, true);
            coluna2ValorNutricional.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditSodio(), 12, true);
        }
        return coluna2ValorNutricional;
    }
    private UnicoAutoCompletionComboBox getComboBeneficioFiscalOperacao() {
        if (comboBeneficioFiscalOperacao == null) {
            comboBeneficioFiscalOperacao = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 20467 & 13821);
            comboBeneficioFiscalOperacao.setRegraNegocio(BeneficioFiscalRN.getInstance());
        }
        return comboBeneficioFiscalOperacao;
    }
    /**
     * Loads the selected row into the edit fields and keeps it in produtoOpcional, so the next
     * gravarOpcional updates it instead of adding; with no selection it does nothing.
     */
    final void alterarOpcionalSelecionado() {
        if (getTableOpcionais().getSelectedRow() >= 0) {
            produtoOpcional = (ProdutoOpcional) getTableOpcionais().getModelo().get(getTableOpcionais().getSelectedRow());
            // The prompt receives the optional's id, not the object.
            getTxtOpcional().setValor(produtoOpcional.getIdOpcional());
            getComboSemCom().setValor(produtoOpcional.getComSem());
            getTxtValorAdicional().setValor(produtoOpcional.getValorAdicional());
            getTxtOpcional().requestFocus();
        }
    }
    /**
     * Opens TributacaoProdutoEstadoView with the current per-state list and, when isOk is true
     * after setVisible returns, replaces the list with the dialog's; any other outcome keeps the
     * old list.
     */
    private UnicoButton getBotaoTributacaoEstado() {
        if (botaoTributacaoEstado == null) {
            botaoTributacaoEstado = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // 5 >> 3 is 0, so the button takes no keyboard focus.
            botaoTributacaoEstado.setFocusable(5 >> 3 != 0);
            botaoTributacaoEstado.setText(VendasDAO.IIiiIiiiiIIii(""));

            botaoTributacaoEstado.addActionListener(event -> {
                JanelaAlterarProdutosEmMassa aThis = this;
                TributacaoProdutoEstadoView dialog = new TributacaoProdutoEstadoView(ProdutoTributacaoEstado.class);
                dialog.setTributacoes(aThis.getTributacoes());
                dialog.setVisible(!(!(1 != 0)));
                if (dialog.isOk()) {
                    aThis.setTributacoes(dialog.getTributacoes());
                }
            });
        }
        return botaoTributacaoEstado;
    }
    /**
     * Ends any edit by clearing produtoOpcional, empties the three fields and returns focus to the
     * optional prompt.
     */
    private void limparCamposOpcional() {
        produtoOpcional = null;
        getTxtOpcional().setValor((Object) null);
        getComboSemCom().setValor(null);
        getTxtValorAdicional().setValor(null);
        getTxtOpcional().requestFocus();
    }
    /**
     * The nutrient fields become editable only for an empty selection that comes from a
     * pre-registration; a non-empty id loads that table's values, and an unknown id leaves the
     * fields as they were.
     */
    final void setValorNutricional(boolean vazio, Long idValorNutricional, boolean isValorPreCadastro) {
        boolean aVazio = vazio;
        JanelaAlterarProdutosEmMassa aThis = this;

        aThis.setEnabledTabelaNutricional(aVazio && isValorPreCadastro);
        if (!aVazio) {
            ValorNutricional vn = ValorNutricionalRN.getInstance().buscarPorId(idValorNutricional);
            if (vn != null) {
                aThis.setValoresCamposNutricionais(vn.getValorEnergetico(), vn.getCarboidratos(), vn.getProteina(), vn.getFibraAlimentar(), vn.getGordurasTotais(), vn.getGordurasSaturadas(), vn.getGordurasTrans(), vn.getSodio(), "");
            }
        }
    }
    /**
     * Sets every nutrient to null and the decimal format to empty.
     */
    final void limpaValoresCamposNutricionais() {
        setValoresCamposNutricionais(null, null, null, null, null, null, null, null, "");
    }
    /**
     * Energy gets integer 0 (5 >> 3) and the seven other nutrients BigDecimal zero.
     */
    private void zeraValoresCamposNutricionais() {
        setValoresCamposNutricionais(5 >> 3, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, "");
    }
    /**
     * Energy is an Integer and the only field whose format is not changed; the seven BigDecimal
     * fields all receive aFormatoNutricionais.
     */
    private void setValoresCamposNutricionais(Integer aValorEnergetico, BigDecimal aCarboidratos, BigDecimal aProteina, BigDecimal aFibraAlimentar, BigDecimal aGordurasTotais, BigDecimal aGordurasSaturadas, BigDecimal aGordurasTrans, BigDecimal aSodio, String aFormatoNutricionais) {
        JanelaAlterarProdutosEmMassa aThis = this;

        aThis.getEditValorEnergetico().setValor(aValorEnergetico);
        aThis.getEditCarboidratos().setValor(aCarboidratos);
        aThis.getEditProteina().setValor(aProteina);
        aThis.getEditFibraAlimentar().setValor(aFibraAlimentar);
        aThis.getEditGordurasTotais().setValor(aGordurasTotais);
        aThis.getEditGordurasSaturadas().setValor(aGordurasSaturadas);
        aThis.getEditGordurasTrans().setValor(aGordurasTrans);
        aThis.getEditSodio().setValor(aSodio);

        aThis.getEditCarboidratos().setFormato(aFormatoNutricionais);
        aThis.getEditProteina().setFormato(aFormatoNutricionais);
        aThis.getEditFibraAlimentar().setFormato(aFormatoNutricionais);
        aThis.getEditGordurasTotais().setFormato(aFormatoNutricionais);
        aThis.getEditGordurasSaturadas().setFormato(aFormatoNutricionais);
        aThis.getEditGordurasTrans().setFormato(aFormatoNutricionais);
        aThis.getEditSodio().setFormato(aFormatoNutricionais);
    }
    /**
     * Enables or disables all eight nutrient fields together.
     */
    private void setEnabledTabelaNutricional(boolean aEnabled) {
        boolean aIsEnabled = aEnabled;
        JanelaAlterarProdutosEmMassa aThis = this;
        // with the nutritional values functionality active, the fields stay disabled
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
            aIsEnabled = false;
        }
        aThis.getEditValorEnergetico().setEnabled(aIsEnabled);
        aThis.getEditCarboidratos().setEnabled(aIsEnabled);
        aThis.getEditProteina().setEnabled(aIsEnabled);
        aThis.getEditFibraAlimentar().setEnabled(aIsEnabled);
        aThis.getEditGordurasTotais().setEnabled(aIsEnabled);
        aThis.getEditGordurasSaturadas().setEnabled(aIsEnabled);
        aThis.getEditGordurasTrans().setEnabled(aIsEnabled);
        aThis.getEditSodio().setEnabled(aIsEnabled);
    }
    /**
     * Titles come from branch properties 7, 10, 13 and 16 and enabling from boolean properties 6,
     * 9, 12 and 15; every field of a row, quantity and settlement commission included, follows its
     * row's property even when it is not on screen.
     */
    private void verificaPermissoesPautaPreco() {
        JanelaAlterarProdutosEmMassa aThis = this;

        aThis.getPautaPrecoTitulo(aThis.getLabelPauta1(), 7);
        aThis.getPautaPrecoTitulo(aThis.getLabelPauta2(), 10);
        aThis.getPautaPrecoTitulo(aThis.getLabelPauta3(), 13);
        aThis.getPautaPrecoTitulo(aThis.getLabelPauta4(), 16);
        boolean pauta1 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6);
        boolean pauta2 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9);
        boolean pauta3 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12);
        boolean pauta4 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15);

        aThis.getTxtPrecoPauta1().setEnabled(pauta1);
        aThis.getTxtQuantidadePauta1().setEnabled(pauta1);
        aThis.getEditComissao1().setEnabled(pauta1);
        aThis.getEditComissaoAVista1().setEnabled(pauta1);
        aThis.getEditComissaoAPrazo1().setEnabled(pauta1);
        aThis.getEditComissaoQuitacao1().setEnabled(pauta1);

        aThis.getTxtPrecoPauta2().setEnabled(pauta2);
        aThis.getTxtQuantidadePauta2().setEnabled(pauta2);
        aThis.getEditComissao2().setEnabled(pauta2);
        aThis.getEditComissaoAVista2().setEnabled(pauta2);
        aThis.getEditComissaoAPrazo2().setEnabled(pauta2);
        aThis.getEditComissaoQuitacao2().setEnabled(pauta2);

        aThis.getTxtPrecoPauta3().setEnabled(pauta3);
        aThis.getTxtQuantidadePauta3().setEnabled(pauta3);
        aThis.getEditComissao3().setEnabled(pauta3);
        aThis.getEditComissaoAVista3().setEnabled(pauta3);
        aThis.getEditComissaoAPrazo3().setEnabled(pauta3);
        aThis.getEditComissaoQuitacao3().setEnabled(pauta3);

        aThis.getTxtPrecoPauta4().setEnabled(pauta4);
        aThis.getTxtQuantidadePauta4().setEnabled(pauta4);
        aThis.getEditComissao4().setEnabled(pauta4);
        aThis.getEditComissaoAVista4().setEnabled(pauta4);
        aThis.getEditComissaoAPrazo4().setEnabled(pauta4);
        aThis.getEditComissaoQuitacao4().setEnabled(pauta4);
    }
    /**
     * Keeps the label's current text when the property is null or empty.
     */
    private void getPautaPrecoTitulo(UnicoLabel aLabel, int aPropriedade) {
        int aIndice = aPropriedade;
        JanelaAlterarProdutosEmMassa aThis = this;

        String titulo = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), aIndice);
        if ((titulo != null) && (!titulo.isEmpty())) {
            aLabel.setText(titulo + "");
        }
    }
    /**
     * Fills the commissions of the four price lists: any cash or term value zeroes the general
     * one, a non-zero general value zeroes cash and term, and the settlement commission is copied
     * as typed. General 5 with cash and term empty sends general 5, cash 0 and term 0; cash 3 and
     * term 2 with general empty sends general 0, cash 3 and term 2.
     */
    private void setValoresComissao(ProdutoAlteracaoEmMassa produto) {
        ProdutoAlteracaoEmMassa geraProduto = produto;
        JanelaAlterarProdutosEmMassa aThis = this;
        geraProduto.setComissaoPauta1(aThis.verificaValorComissao(aThis.getEditComissaoAVista1().getValor(), aThis.getEditComissaoAPrazo1().getValor(), aThis.getEditComissao1().getValor()));
        geraProduto.setComissaoPauta2(aThis.verificaValorComissao(aThis.getEditComissaoAVista2().getValor(), aThis.getEditComissaoAPrazo2().getValor(), aThis.getEditComissao2().getValor()));
        geraProduto.setComissaoPauta3(aThis.verificaValorComissao(aThis.getEditComissaoAVista3().getValor(), aThis.getEditComissaoAPrazo3().getValor(), aThis.getEditComissao3().getValor()));
        geraProduto.setComissaoPauta4(aThis.verificaValorComissao(aThis.getEditComissaoAVista4().getValor(), aThis.getEditComissaoAPrazo4().getValor(), aThis.getEditComissao4().getValor()));

        geraProduto.setComissaoAVistaPauta1(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista1().getValor(), aThis.getEditComissao1().getValor()));
        geraProduto.setComissaoAVistaPauta2(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista2().getValor(), aThis.getEditComissao2().getValor()));
        geraProduto.setComissaoAVistaPauta3(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista3().getValor(), aThis.getEditComissao3().getValor()));
        geraProduto.setComissaoAVistaPauta4(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista4().getValor(), aThis.getEditComissao4().getValor()));

        geraProduto.setComissaoAPrazoPauta1(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo1().getValor(), aThis.getEditComissao1().getValor()));
        geraProduto.setComissaoAPrazoPauta2(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo2().getValor(), aThis.getEditComissao2().getValor()));
        geraProduto.setComissaoAPrazoPauta3(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo3().getValor(), aThis.getEditComissao3().getValor()));
        geraProduto.setComissaoAPrazoPauta4(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo4().getValor(), aThis.getEditComissao4().getValor()));

        geraProduto.setComissaoQuitacaoPauta1(aThis.getEditComissaoQuitacao1().getValor());
        geraProduto.setComissaoQuitacaoPauta2(aThis.getEditComissaoQuitacao2().getValor());
        geraProduto.setComissaoQuitacaoPauta3(aThis.getEditComissaoQuitacao3().getValor());
        geraProduto.setComissaoQuitacaoPauta4(aThis.getEditComissaoQuitacao4().getValor());
    }
    /**
     * Returns zero when either the cash or the term value is given, otherwise the general
     * commission as it is, possibly null.
     */
    private BigDecimal verificaValorComissao(BigDecimal aComissaoAVista, BigDecimal aComissaoAPrazo, BigDecimal aComissao) {
        BigDecimal aIsComissaoAVista = aComissaoAVista;
        BigDecimal aIsComissaoAPrazo = aComissaoAPrazo;
        BigDecimal aIscomissao = aComissao;
        JanelaAlterarProdutosEmMassa aThis = this;
        if ((aIsComissaoAVista != null) || (aIsComissaoAPrazo != null)) {
            return BigDecimal.ZERO;
        }
        return aIscomissao;
    }
    /**
     * Returns zero when the general commission is non-null and non-zero, otherwise the cash or
     * term value as it is.
     */
    private BigDecimal verificaValorComissaoAVistaPrazo(BigDecimal aComissaoAVistaPrazo, BigDecimal aComissao) {
        BigDecimal aIsComissaoAVistaPrazo = aComissaoAVistaPrazo;
        BigDecimal aIscomissao = aComissao;
        JanelaAlterarProdutosEmMassa aThis = this;
        if (!(Util.bigDecimalNullOrZero(aIscomissao))) {
            return BigDecimal.ZERO;
        }
        return aIsComissaoAVistaPrazo;
    }
    /**
     * Exemption reason for NFC-e/PAF; (4 ^ 5) != 0 is true, index 0 is selected, and its validator
     * runs validarMotivoDesoneracaoIcms.
     */
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracao() {
        if (comboMotivoDesoneracao == null) {
            comboMotivoDesoneracao = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, (4 ^ 5) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
            comboMotivoDesoneracao.setSelectedIndex(0);
            comboMotivoDesoneracao.addValidador((component, texto) -> {
                validarMotivoDesoneracaoIcms();
            });
        }
        return comboMotivoDesoneracao;
    }
    /**
     * Reads the NFC-e CST, the taxation and the reason straight from the combos' selected items,
     * so it uses whatever is selected even when those combos are not on screen; the rule lives in
     * MotivoDesoneracaoIcmsPafRN, and gravarObjeto also calls this method directly.
     */
    private void validarMotivoDesoneracaoIcms() throws UnicoMensagemUsuarioException {
        CstICMS cstICMS = (CstICMS) getComboCstNfce().getSelectedItem();
        TributacaoProduto tributacaoProduto = (TributacaoProduto) getComboTributacao().getSelectedItem();
        MotivoDesoneracaoIcms motivoDesoneracao = (MotivoDesoneracaoIcms) getComboMotivoDesoneracao().getSelectedItem();
        MotivoDesoneracaoIcmsPafRN.getInstance().validarMotivoDesoneracaoIcms(cstICMS, tributacaoProduto, motivoDesoneracao);
    }
    private UnicoEnumComboBox<EnumSimNao> getChkEnviaIFood() {
        if (chkEnviaIFood == null) {
            chkEnviaIFood = new UnicoEnumComboBox<>(EnumSimNao.class, (3 & 5) != 0, VendasDAO.IIiiIiiiiIIii(""));
            chkEnviaIFood.setSelectedIndex(3 ^ 3);
        }
        return chkEnviaIFood;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkProdutoPizza() {
        if (chkProdutoPizza == null) {
            chkProdutoPizza = new UnicoEnumComboBox<>(EnumSimNao.class, !(!(true)), GoConfigCampo.IIiiIiiiiIIii(""));
            chkProdutoPizza.setSelectedIndex(0);
        }
        return chkProdutoPizza;
    }
    private UnicoEnumComboBox getChkEnviaAbrahao() {
        if (chkEnviaAbrahao == null) {
            chkEnviaAbrahao = new UnicoEnumComboBox(EnumSimNao.class, (2 ^ 3) != 0, VendasDAO.IIiiIiiiiIIii(""));
            chkEnviaAbrahao.setValorDefault(false);
        }
        return chkEnviaAbrahao;
    }
    private UnicoNumberField getEditMarkupMinimo() {
        if (editMarkupMinimo == null) {
            editMarkupMinimo = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            editMarkupMinimo.setTamanho(12);
            editMarkupMinimo.setCasasDecimais(2);
        }
        return editMarkupMinimo;
    }
    private UnicoNumberField getEditMarkupMaximo() {
        if (editMarkupMaximo == null) {
            editMarkupMaximo = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editMarkupMaximo.setTamanho(12);
            editMarkupMaximo.setCasasDecimais(2);
        }
        return editMarkupMaximo;
    }
    private UnicoNumberField getEditLucroBrutoMinimo() {
        if (editLucroBrutoMinimo == null) {
            editLucroBrutoMinimo = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            editLucroBrutoMinimo.setTamanho(12);
            editLucroBrutoMinimo.setCasasDecimais(2);
        }
        return editLucroBrutoMinimo;
    }
    /**
     * 0xd & 0x7e is 12 and 5 >> 1 is 2, the same size and decimals as the minimum field.
     */
    private UnicoNumberField getEditLucroBrutoMaximo() {
        if (editLucroBrutoMaximo == null) {
            editLucroBrutoMaximo = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editLucroBrutoMaximo.setTamanho(0xd & 0x7e);
            editLucroBrutoMaximo.setCasasDecimais(5 >> 1);
        }
        return editLucroBrutoMaximo;
    }
    private UnicoEnumComboBox<TipoProdutoEspecifico> getComboProdutoEspecifico() {
        if (comboProdutoEspecifico == null) {
            comboProdutoEspecifico = new UnicoEnumComboBox<TipoProdutoEspecifico>(TipoProdutoEspecifico.class,
                    (2 ^ 3) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboProdutoEspecifico;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkEnviarOutrosEcommerce() {
        if (chkEnviarOutrosEcommerce == null) {
            chkEnviarOutrosEcommerce = new UnicoEnumComboBox<>(EnumSimNao.class, 3 >> 1 != 0,
                    VendasDAO.IIiiIiiiiIIii(""));
            // 3 & 4 is 0, selecting the first entry; the combo is hidden without OUTROS_ECOMMERCE.
            chkEnviarOutrosEcommerce.setSelectedIndex(3 & 4);
            chkEnviarOutrosEcommerce
                    .setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE));
        }
        return chkEnviarOutrosEcommerce;
    }
    private UnicoTreeCombobox getComboGrupoShop() {
        if (comboGrupoShop == null) {
            comboGrupoShop = new UnicoTreeCombobox(GoConfigCampo.IIiiIiiiiIIii(""), 0xf5a7f ^ 0x1800,
                    GrupoShopRN.getInstance().getTreeComboBoxController(Contexto.getInstance().getSessao()));
        }
        return comboGrupoShop;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkAlertarEstoqueForaLimite() {
        if (chkAlertarEstoqueForaLimite == null) {
            chkAlertarEstoqueForaLimite = new UnicoEnumComboBox<>(EnumSimNao.class, (2 ^ 3) != 0,
                    VendasDAO.IIiiIiiiiIIii(""));
            chkAlertarEstoqueForaLimite.setSelectedIndex(3 >> 2);
        }
        return chkAlertarEstoqueForaLimite;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkAlertarEstoqueZero() {
        if (chkAlertarEstoqueZero == null) {
            chkAlertarEstoqueZero = new UnicoEnumComboBox<>(EnumSimNao.class, (4 ^ 5) != 0,
                    GoConfigCampo.IIiiIiiiiIIii(""));
            chkAlertarEstoqueZero.setSelectedIndex(3 >> 2);
        }
        return chkAlertarEstoqueZero;
    }
    private UnicoEnumComboBox<EnumSimNao> getChkAlertarEstoqueNegativo() {
        if (chkAlertarEstoqueNegativo == null) {
            chkAlertarEstoqueNegativo = new UnicoEnumComboBox<>(EnumSimNao.class, -(-1) != 0,
                    VendasDAO.IIiiIiiiiIIii(""));
            chkAlertarEstoqueNegativo.setSelectedIndex(3 ^ 3);
        }
        return chkAlertarEstoqueNegativo;
    }
    private UnicoEnumComboBox<EnumSimNao> getComboItemRapido() {
        if (comboItemRapido == null) {
            comboItemRapido = new UnicoEnumComboBox<>(EnumSimNao.class, 5 >> 2 != 0, "");
        }
        return comboItemRapido;
    }
    private UnicoEnumComboBox<EnumSimNao> getComboAlteraPrecoPdv() {
        if (comboAlteraPrecoPdv == null) {
            comboAlteraPrecoPdv = new UnicoEnumComboBox<>(EnumSimNao.class, (3 & 5) != 0, "");
        }
        return comboAlteraPrecoPdv;
    }
    private UnicoNumberField getEditPontosFidelidadePorUN() {
        if (editPontosFidelidadePorUN == null) {
            editPontosFidelidadePorUN = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            // 0x1e & 0x6d evaluates to 12.
            editPontosFidelidadePorUN.setTamanho(0x1e & 0x6d);
        }
        return editPontosFidelidadePorUN;
    }
    private UnicoFormPanel<?> getFormPanelConfiguracaoEcommerce() {
        if (formPanelConfiguracaoEcommerce == null) {
            formPanelConfiguracaoEcommerce = new UnicoFormPanel<>();
            formPanelConfiguracaoEcommerce.setTitulo("");
            formPanelConfiguracaoEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), getFormConfiguracaoEcommerce(), -(-1) != 0);
            formPanelConfiguracaoEcommerce.add(GoConfigCampo.IIiiIiiiiIIii(""),
                    getPanelTableBotoesConfiguracaoEcommerce(), -(-1) != 0);
        }
        return formPanelConfiguracaoEcommerce;
    }
    private UnicoForm getFormConfiguracaoEcommerce() {
        if (formConfiguracaoEcommerce == null) {
            formConfiguracaoEcommerce = new UnicoForm();
            formConfiguracaoEcommerce.setTitulo("");
            formConfiguracaoEcommerce.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
                    getComboConfiguracaoEcommerce(), 0x2b & 0x76, (3 & 4) != 0, (3 & 4) != 0);
            formConfiguracaoEcommerce.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null,
                    getBtnConfiguracaoEcommerceOk(), 0xb & 0x7e, (3 ^ 3) != 0, (2 ^ 3) != 0);
        }
        return formConfiguracaoEcommerce;
    }
    private UnicoAutoCompletionComboBox getComboConfiguracaoEcommerce() {
        if (comboConfiguracaoEcommerce == null) {
            comboConfiguracaoEcommerce = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
            comboConfiguracaoEcommerce
                    .setCarregarComboboxListener(() -> ConfiguracaoEcommerceCommonRN.getInstance().getCombo(2 << 2 != 0));
        }
        return comboConfiguracaoEcommerce;
    }
    /**
     * Adds the chosen e-commerce configuration to the table. No choice does nothing; an id that no
     * longer exists, or one already listed, raises a message shown by UnicoTratamentoExcecao. On
     * success the table scrolls to the new last row and the combo is cleared.
     */
    private UnicoButton getBtnConfiguracaoEcommerceOk() {
        if (btnConfiguracaoEcommerceOk == null) {
            btnConfiguracaoEcommerceOk = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
            btnConfiguracaoEcommerceOk.addActionListener(event -> {
                try {
                    if (getComboConfiguracaoEcommerce().getValor() == null) {
                        return;
                    }

                    final ConfiguracaoEcommerce ecommerce = ConfiguracaoEcommerceCommonRN.getInstance()
                            .buscarPorId(getComboConfiguracaoEcommerce().getValorLong());
                    if (ecommerce == null) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""),
                                GoConfigCampo.IIiiIiiiiIIii(""));
                    }

                    // rejects a configuration that is already in the table
                    if (!Util.listNullOrEmpty(getTableConfiguracaoEcommerce().getFonteDados()) && getTableConfiguracaoEcommerce()
                            .getFonteDados().stream().anyMatch(item -> item.getId().compareTo(ecommerce.getId()) == 0)) {
                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""),
                                GoConfigCampo.IIiiIiiiiIIii(""));
                    }

                    getTableConfiguracaoEcommerce().getModelo().add(ecommerce);
                    // 5 >> 2 is 1 and 3 & 4 is 0, so the cell at the last row's first column is
                    // scrolled into view.
                    getTableConfiguracaoEcommerce().scrollRectToVisible(getTableConfiguracaoEcommerce()
                            .getCellRect(getTableConfiguracaoEcommerce().getModelo().getRowCount() - (5 >> 2),
                                    3 & 4, -(-1) != 0));
                    getTableConfiguracaoEcommerce().fireTableDataChanged();

                    getComboConfiguracaoEcommerce().setValor(null);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnConfiguracaoEcommerceOk;
    }
    private UnicoButton getBtnConfiguracaoEcommerceExcluir() {
        if (btnConfiguracaoEcommerceExcluir == null) {
            btnConfiguracaoEcommerceExcluir = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), "",
                    IconesFactory.Botoes.EXCLUIR);
            btnConfiguracaoEcommerceExcluir.addActionListener(event -> {
                int selectedRow;
                // -4 >> 2 is -1 and the shift binds tighter than >, so only a real selected row
                // (index 0 or more) is removed, by index.
                if (!Util.listNullOrEmpty(getTableConfiguracaoEcommerce().getFonteDados())
                        && (selectedRow = getTableConfiguracaoEcommerce().getSelectedRow()) > -4 >> 2) {
                    getTableConfiguracaoEcommerce().getFonteDados().remove(selectedRow);
                    getTableConfiguracaoEcommerce().fireTableDataChanged();
                }
            });
        }
        return btnConfiguracaoEcommerceExcluir;
    }
    private UnicoTableBotoesPanel getPanelTableBotoesConfiguracaoEcommerce() {
        if (panelTableBotoesConfiguracaoEcommerce == null) {
            panelTableBotoesConfiguracaoEcommerce = new UnicoTableBotoesPanel();
            // 0x7b & 0x36 is 50 and the size evaluates to 200 by 140, the same values the category
            // panel uses.
            panelTableBotoesConfiguracaoEcommerce.setLarguraPadraoBotao(0x7b & 0x36);
            panelTableBotoesConfiguracaoEcommerce.setTitulo("");
            panelTableBotoesConfiguracaoEcommerce.setTable(getTableConfiguracaoEcommerce());
            panelTableBotoesConfiguracaoEcommerce.addBotao(getBtnConfiguracaoEcommerceExcluir());
            panelTableBotoesConfiguracaoEcommerce.setPreferredSize(new Dimension(0x5cc & 0x7afb, 0x1fcf & 0x60bc));
        }
        return panelTableBotoesConfiguracaoEcommerce;
    }
    private UnicoTable<ConfiguracaoEcommerce> getTableConfiguracaoEcommerce() {
        if (tableConfiguracaoEcommerce == null) {
            tableConfiguracaoEcommerce = new UnicoTable<>(getColunasConfiguracaoEcommerce());
        }
        return tableConfiguracaoEcommerce;
    }
    private List<UnicoTableModelTwoColuna> getColunasConfiguracaoEcommerce() {
        final List<UnicoTableModelTwoColuna> ret = new ArrayList<>();
        ret.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""), 0x77 & 0x58));
        return ret;
    }
    /**
     * False unless an active configuration's integration type calculates a price percentage; an
     * empty or null list also gives false, and the answer is fetched again on each call.
     */
    private boolean isGeraDescontoAutomatico() {
        boolean geraDesconto = (5 >> 3) != 0;
        List<ConfiguracaoEcommerce> lista;
        if (!Util.listNullOrEmpty(lista = ConfiguracaoEcommerceCommonRN.getInstance().buscarListaAtivos())) {
            geraDesconto = lista.stream().anyMatch(configuracao -> configuracao.getTipoIntegracao().isCalculaPercentualPreco());
        }
        return geraDesconto;
    }
    private UnicoFormPanel<?> getFormPanelCategoriaEcommerce() {
        if (formPanelCategoriaEcommerce == null) {
            formPanelCategoriaEcommerce = new UnicoFormPanel<>();
            formPanelCategoriaEcommerce.setTitulo(VendasDAO.IIiiIiiiiIIii(""));
            formPanelCategoriaEcommerce.add(GoConfigCampo.IIiiIiiiiIIii(""),
                    getFormCategoriaEcommerce(), 5 >> 2 != 0);
            formPanelCategoriaEcommerce.add(VendasDAO.IIiiIiiiiIIii(""),
                    getPanelTableBotoesCategoriaEcommerce(), -(-1) != 0);
        }
        return formPanelCategoriaEcommerce;
    }
    private UnicoForm getFormCategoriaEcommerce() {
        if (formCategoriaEcommerce == null) {
            formCategoriaEcommerce = new UnicoForm();

            formCategoriaEcommerce.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
                    getComboCategoriaEcommerce(), 0x77 & 0x39, (3 & 4) != 0, (3 & 4) != 0);

            formCategoriaEcommerce.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null,
                    getBtnCategoriaEcommerceOk(), 0x4f & 0x3a, (3 & 4) != 0, (3 & 4) != 0);
        }

        return formCategoriaEcommerce;
    }
	private UnicoTableBotoesPanel getPanelTableBotoesCategoriaEcommerce()
	{
		if (this.panelTableBotoesCategoriaEcommerce == null)
		{
			this.panelTableBotoesCategoriaEcommerce = new UnicoTableBotoesPanel();
			this.panelTableBotoesCategoriaEcommerce.setLarguraPadraoBotao(50);
			this.panelTableBotoesCategoriaEcommerce.setTitulo("");
			this.panelTableBotoesCategoriaEcommerce.setTable(this.getTableCategoriaEcommerce());
			this.panelTableBotoesCategoriaEcommerce.addBotao(this.getBtnCategoriaEcommerceExcluir());
			this.panelTableBotoesCategoriaEcommerce.setPreferredSize(new Dimension(200, 140));
		}

		return this.panelTableBotoesCategoriaEcommerce;
	}
	private UnicoTable<GrupoShop> getTableCategoriaEcommerce()
	{
		if (this.tableCategoriaEcommerce == null)
		{
			this.tableCategoriaEcommerce = new UnicoTable<>(getColunasCategoriaEcommerce());
		}

		return this.tableCategoriaEcommerce;
	}
	private UnicoNumberField getPercentualPrecoEcommerce()
	{
		if (this.percentualPrecoEcommerce == null)
		{
			this.percentualPrecoEcommerce = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
			this.percentualPrecoEcommerce.setComportamentoAtual(2);
		}

		return this.percentualPrecoEcommerce;
	}
	private List<UnicoTableModelTwoColuna> getColunasCategoriaEcommerce()
	{
		List<UnicoTableModelTwoColuna> cols = new ArrayList<UnicoTableModelTwoColuna>();

		cols.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), 200));

		return cols;
	}
	private UnicoTreeCombobox getComboCategoriaEcommerce()
	{
		if (this.comboCategoriaEcommerce == null)
		{
			this.comboCategoriaEcommerce = new UnicoTreeCombobox(GoConfigCampo.IIiiIiiiiIIii(""), 1000063, GrupoShopRN.getInstance()
				.getTreeComboBoxController(Contexto.getInstance().getSessao()));
		}

		return this.comboCategoriaEcommerce;
	}
	/**
	 * Adds the chosen shop category in the same way as the configuration button, but the item goes
	 * straight into the table's data list and duplicates are found by equal ids; an
	 * EntradaCategoriaEcommerce mouse listener also receives this window.
	 */
	private UnicoButton getBtnCategoriaEcommerceOk()
	{
		if (this.btnCategoriaEcommerceOk == null)
		{
			this.btnCategoriaEcommerceOk = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
			this.btnCategoriaEcommerceOk.addActionListener(e ->
			{
				try {
					// Valor nulo não faz nada
					if (this.getComboCategoriaEcommerce().getValor() == null)
					{
						return;
					}

					GrupoShop categoria = GrupoShopRN.getInstance().buscarPorId(this.getComboCategoriaEcommerce().getValorLong());

					if (categoria == null)
					{
						throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
					}

					if (!Util.listNullOrEmpty(this.getTableCategoriaEcommerce().getFonteDados()) && this.getTableCategoriaEcommerce().getFonteDados().stream()
						.anyMatch(c -> categoria.getId().equals(c.getId())))
					{
						throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
					}

					this.getTableCategoriaEcommerce().getFonteDados().add(categoria);
					this.getTableCategoriaEcommerce().fireTableDataChanged();
					this.getComboCategoriaEcommerce().setValor(null);
				}
				catch (UnicoMensagemUsuarioException ex)
				{
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			
			this.btnCategoriaEcommerceOk.addMouseListener(new EntradaCategoriaEcommerce(this));
		}

		return this.btnCategoriaEcommerceOk;
	}
	private UnicoButton getBtnCategoriaEcommerceExcluir()
	{
		if (this.btnCategoriaEcommerceExcluir == null)
		{
			this.btnCategoriaEcommerceExcluir = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			this.btnCategoriaEcommerceExcluir.addActionListener(e ->
			{
				int iRow;
				// Acts only on a selected row; the list is changed by index and the table
				// refreshed.
				if ((iRow = this.getTableCategoriaEcommerce().getSelectedRow()) > -1)
				{
					this.getTableCategoriaEcommerce().getFonteDados().remove(iRow);
					this.getTableCategoriaEcommerce().fireTableDataChanged();
				}
			});
		}

		return this.btnCategoriaEcommerceExcluir;
	}
	private UnicoEnumComboBox<EnumSimNao> getComboPossuiSistematicaAtacadistaPE()
	{
		if (this.comboPossuiSistematicaAtacadistaPE == null)
		{
			this.comboPossuiSistematicaAtacadistaPE = new UnicoEnumComboBox<>(EnumSimNao.class, true, "");

		}

		return this.comboPossuiSistematicaAtacadistaPE;
	}
	private UnicoEnumComboBox<TipoProdutoRodizio> getComboTipoProdutoRodizio()
	{
		if (this.comboTipoProdutoRodizio == null)
		{
			this.comboTipoProdutoRodizio = new UnicoEnumComboBox<>(TipoProdutoRodizio.class, true, VendasDAO.IIiiIiiiiIIii(""));

		}

		return this.comboTipoProdutoRodizio;
	}
	private UnicoNumberField getTxtPercToleranciaConferencia()
	{
		if (txtPercToleranciaConferencia == null)
		{
			txtPercToleranciaConferencia = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}

		return txtPercToleranciaConferencia;
	}
	/**
	 * Read on each call; criarContentPanel and getPanelAvancado both use it, so they agree on
	 * where the cost and price fields go.
	 */
	private boolean isGestaoCustoPreco()
	{
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
	}
	/**
	 * Switches between the registration-based price list panel and the four classic price list
	 * rows, both when building tabs and when saving.
	 */
	private boolean isPautaPrecoCadastro()
	{
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO);
	}
	private PanelPautaProdutoAlteracaoEmMassa getPanelPautaPrecoCadastro()
	{
		if (this.panelPautaPrecoCadastro == null)
		{
			this.panelPautaPrecoCadastro = new PanelPautaProdutoAlteracaoEmMassa();
		}

		return this.panelPautaPrecoCadastro;
	}
	/**
	 * Returns null when the panel was never built or every branch list is empty; otherwise it
	 * returns the non-empty lists by branch id, passed through ProdutoRN.getPrecosPautaFiliais
	 * when the panel's branch filter is off.
	 */
	private Map<Long, List<ProdutoPautaPreco>> getPautasPrecoCadastroInformadas()
	{
		if (this.panelPautaPrecoCadastro == null)
		{
			return null;
		}
		
		// The merge function keeps the first list, though keys taken from a map's entry set cannot
		// repeat.
		Map<Long, List<ProdutoPautaPreco>> map = this.panelPautaPrecoCadastro.getMapListaPorFilial().entrySet().stream()
			// Pegar apenas os que não estão vazio
			.filter(e -> !Util.listNullOrEmpty(e.getValue()))
			// Colocar em um map novo
			.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldList, newList) -> oldList, HashMap::new));

		if (Util.mapNullOrEmpty(map))
		{
			return null;
		}
		
		// Se nao estiver selecionado que todas as filiais devem receber devemos pegar as filiais selecionadas
		if (!this.panelPautaPrecoCadastro.isUtilizaFiltroFilial())
		{
			map = ProdutoRN.getInstance().getPrecosPautaFiliais(Contexto.getInstance().getSessao(), map);
		}

		return map;
	}
	private UnicoNumberField getEditDiferencialIcmsGestaoCusto()
	{
		if (editDiferencialIcmsGestaoCusto == null)
		{
			editDiferencialIcmsGestaoCusto = new UnicoNumberField("");
			editDiferencialIcmsGestaoCusto.setTamanho(5);
			editDiferencialIcmsGestaoCusto.setCasasDecimais(2);
		}

		return editDiferencialIcmsGestaoCusto;
	}
	private UnicoNumberField getEditOutrosValoresDebGestaoCusto()
	{
		if (editOutrosValoresDebGestaoCusto == null)
		{
			editOutrosValoresDebGestaoCusto = new UnicoNumberField("");
			editOutrosValoresDebGestaoCusto.setTamanho(5);
			editOutrosValoresDebGestaoCusto.setCasasDecimais(2);

		}

		return editOutrosValoresDebGestaoCusto;
	}
	private UnicoNumberField getEditOutrosValoresCredGestaoCusto()
	{
		if (editOutrosValoresCredGestaoCusto == null)
		{
			editOutrosValoresCredGestaoCusto = new UnicoNumberField("");
			editOutrosValoresCredGestaoCusto.setTamanho(5);
			editOutrosValoresCredGestaoCusto.setCasasDecimais(2);

		}

		return editOutrosValoresCredGestaoCusto;
	}
	private UnicoNumberField getEditMarkdownMinimo()
	{
		if (editMarkdownMinimo == null)
		{
			editMarkdownMinimo = new UnicoNumberField("");
			editMarkdownMinimo.setTamanho(12);
			editMarkdownMinimo.setCasasDecimais(2);
		}

		return editMarkdownMinimo;
	}
	private UnicoNumberField getEditMarkdownMaximo()
	{
		if (editMarkdownMaximo == null)
		{
			editMarkdownMaximo = new UnicoNumberField("");
			editMarkdownMaximo.setTamanho(12);
			editMarkdownMaximo.setCasasDecimais(2);
		}

		return editMarkdownMaximo;
	}
	private UnicoNumberField getEditCustoVariavelGestaoPreco()
	{
		if (editCustoVariavelGestaoPreco == null)
		{
			editCustoVariavelGestaoPreco = new UnicoNumberField("");
			editCustoVariavelGestaoPreco.setTamanho(5);
			editCustoVariavelGestaoPreco.setCasasDecimais(2);
		}

		return editCustoVariavelGestaoPreco;
	}
	private UnicoNumberField getEditOutrasDespesasGestaoPreco()
	{
		if (editOutrasDespesasGestaoPreco == null)
		{
			editOutrasDespesasGestaoPreco = new UnicoNumberField("");
			editOutrasDespesasGestaoPreco.setTamanho(5);
			editOutrasDespesasGestaoPreco.setCasasDecimais(2);
		}

		return editOutrasDespesasGestaoPreco;
	}
	private UnicoNumberField getEditOutrosImpostosGestaoPreco()
	{
		if (editOutrosImpostosGestaoPreco == null)
		{
			editOutrosImpostosGestaoPreco = new UnicoNumberField("");
			editOutrosImpostosGestaoPreco.setTamanho(5);
			editOutrosImpostosGestaoPreco.setCasasDecimais(2);
		}

		return editOutrosImpostosGestaoPreco;
	}
	private UnicoNumberField getEditComissaoGestaoPreco()
	{
		if (editComissaoGestaoPreco == null)
		{
			editComissaoGestaoPreco = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
			editComissaoGestaoPreco.setTamanho(5);
			editComissaoGestaoPreco.setCasasDecimais(2);
		}

		return editComissaoGestaoPreco;
	}
	private UnicoEnumComboBox<EnumSimNao> getComboPrecoDiferenciado()
	{
		if (comboPrecoDiferenciado == null)
		{
			comboPrecoDiferenciado = new UnicoEnumComboBox<>(EnumSimNao.class, true, "");

		}

		return comboPrecoDiferenciado;
	}
	private UnicoAutoCompletionComboBox getComboBeneficioFiscalNfPresu()
	{
		if (comboBeneficioFiscalNfPresu == null)
		{
			comboBeneficioFiscalNfPresu = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 1521);
			comboBeneficioFiscalNfPresu.setRegraNegocio(BeneficioFiscalRN.getInstance());
		}

		return comboBeneficioFiscalNfPresu;
	}
	private UnicoNumberField getEditAliquotaBeneficioFiscalNfPresu()
	{
		if (editAliquotaBeneficioFiscalNfPresu == null)
		{
			editAliquotaBeneficioFiscalNfPresu = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
			editAliquotaBeneficioFiscalNfPresu.setCasasDecimais(2);
		}

		return editAliquotaBeneficioFiscalNfPresu;
	}
	private UnicoAutoCompletionComboBox getComboBeneficioFiscalPresu()
	{
		if (comboBeneficioFiscalPresu == null)
		{
			comboBeneficioFiscalPresu = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 1521);
			comboBeneficioFiscalPresu.setRegraNegocio(BeneficioFiscalRN.getInstance());
		}

		return comboBeneficioFiscalPresu;
	}
	private UnicoNumberField getEditAliquotaBeneficioFiscalPresu()
	{
		if (editAliquotaBeneficioFiscalPresu == null)
		{
			editAliquotaBeneficioFiscalPresu = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
			editAliquotaBeneficioFiscalPresu.setCasasDecimais(2);
		}
		
		return editAliquotaBeneficioFiscalPresu;
	}
	
	private PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> getPanelClassificacaoTributariaIbsCbs()
	{
		if(panelClassificacaoTributariaIbsCbs == null)
		{
			panelClassificacaoTributariaIbsCbs = new PanelClassificacaoTributariaIbsCbs<>(ProdutoClassificacaoTributaria.class);
		}
		
		return panelClassificacaoTributariaIbsCbs;
	}
	
	private void setSucessoAlteracao(boolean isSucesso)
	{
		this.sucessoAlteracao = isSucesso;
	}
	
	/**
	 * Lets the caller learn the outcome of the last gravarObjeto: true only when the save returned
	 * no messages.
	 */
	public boolean isSucessoAlteracao()
	{
		return this.sucessoAlteracao;
	}
	/**
	 * Only when the current bounds exceed the screen does it build the components early, resize
	 * the dialog to the limits below, center it and fix its size.
	 */
	private void configuraTela()
	{
		if (isAlteraResolucao())
		{
			montaComponentesNaTela(null, true);
			setBounds(0, 0, getLarguraPadrao(), getAlturaPadrao());

			setLocationRelativeTo(null);
			setResizable(false);

			getPanelGeral().packAllForms();
		}
	}
	
	/**
	 * Keeps the current height unless it exceeds the screen, then uses 90 percent of the screen: a
	 * 1200 pixel dialog on a 1080 pixel screen becomes 1080 - 108 = 972.
	 */
	private int getAlturaPadrao()
	{
		int altura = getBounds().height;
		double alturaMax = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		if (altura > alturaMax)
		{
			altura = (int) alturaMax - (int) (alturaMax * 0.1);
		}

		return altura;
	}
	
	/**
	 * Always subtracts 10 from the current width; above the screen width it uses 90 percent of it,
	 * so a 1920 pixel screen gives 1920 - 192 = 1728.
	 */
	private int getLarguraPadrao()
	{
		int largura = getBounds().width - 10;
		double larguraMax = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		if (largura > larguraMax)
		{
			largura = (int) larguraMax - (int) (larguraMax * 0.1);
		}
		
		return largura;
	}
	
	/**
	 * True when either dimension is larger than the screen.
	 */
	private boolean isAlteraResolucao()
	{
		if (getBounds().width > Toolkit.getDefaultToolkit().getScreenSize().getWidth() || getBounds().height > Toolkit.getDefaultToolkit().getScreenSize().getHeight())
		{
			return true;
		}

		return false;
	}
	
	public UnicoNumberField getTxtAliquotaPisRedBeneficio()
	{
		if (this.txtAliquotaPisRedBeneficio == null)
		{
			this.txtAliquotaPisRedBeneficio = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
			// setFormato(7, 4), the same format the COFINS field receives.
			this.txtAliquotaPisRedBeneficio.setFormato(7, 4);
		}

		return this.txtAliquotaPisRedBeneficio;
	}
  public UnicoNumberField getTxtAliquotaCofinsRedBeneficio() {
    if (txtAliquotaCofinsRedBeneficio == null) {
      txtAliquotaCofinsRedBeneficio = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
      // 0x57 & 0x2f evaluates to 7, matching the PIS field's format.
      txtAliquotaCofinsRedBeneficio
          .setFormato(0x57 & 0x2f, 4);
    }

    return txtAliquotaCofinsRedBeneficio;
  }
  public UnicoForm getFormPisCofinsLC224() {
    if (formPisCofinsLC224 == null) {
      formPisCofinsLC224 = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
      // Both flags evaluate to true: (2 >> 1) + 1 - (4 ^ 5) is 1, and (5 >> 1 ^ 4) - (3 ^ 2) is 6
      // - 1 = 5.
      formPisCofinsLC224
          .addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
              GoConfigCampo.IIiiIiiiiIIii(""), getTxtAliquotaPisRedBeneficio(),
              10, (2 >> 1) + 1 - (4 ^ 5) != 0);
      formPisCofinsLC224.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
          GoConfigCampo.IIiiIiiiiIIii(""), getTxtAliquotaCofinsRedBeneficio(),
          10, (5 >> 1 ^ 4) - (3 ^ 2) != 0);
      formPisCofinsLC224
          .setMargem(10,
              -(-5), 0x1dfa & 0x62af, 10);
    }

    return formPisCofinsLC224;
  }
  public List<ProdutoTributacaoEstado> getTributacoes() {
    // Creates an empty list when the field is null, so gravarObjeto and the per-state dialog get a
    // list before any taxation was edited.
    if (tributacoes == null) {
      tributacoes = (new ArrayList<ProdutoTributacaoEstado>());
    }

    return tributacoes;
  }
  public void setTributacoes(List<ProdutoTributacaoEstado> tributacoes) {
    this.tributacoes = tributacoes;
  }
  public UnicoFormPanel getPanelCfopsPorFilial() {
    if (panelCfopsPorFilial == null) {
      panelCfopsPorFilial = new UnicoFormPanel();
      panelCfopsPorFilial
          .add(VendasDAO.IIiiIiiiiIIii(""),
              getCadastroCfopsPorFilial(), true);
    }
    return panelCfopsPorFilial;
  }
  /**
   * List editor for per-branch CFOP rows: the form holds branch, type, ICMS contributor,
   * destination, movement, CFOP and its code. Including a row fills in the branch code and name
   * and rejects a duplicate; editing a row reloads the CFOP grid for that row before selecting its
   * CFOP.
   */
  public UnicoCadastroLista<ProdutoNaturezaOperacao> getCadastroCfopsPorFilial() {
    if (cadastroCfopsPorFilial == null) {
      cadastroCfopsPorFilial = new UnicoCadastroLista<ProdutoNaturezaOperacao>(
          ProdutoNaturezaOperacao.class, getColunasCfop());
      UnicoForm formCampos = new UnicoForm("");
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""),
              VendasDAO.IIiiIiiiiIIii(""), getComboFilialCfop(), 0x73 & 0x4f,
              false,
              false);
      formCampos.addFormComponente(
          GoConfigCampo.IIiiIiiiiIIii(""),
          VendasDAO.IIiiIiiiiIIii(""),
          getComboTipoCfop(), 0x57 & 0x3c, false,
          false);
      formCampos.addFormComponente(
          GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
          getComboContribuinteICMSCfop(), 8,
          false, (0x2 >> 2) + 6 * (2 << 0 << 0) != 0);
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""),
              VendasDAO.IIiiIiiiiIIii(""),
              getComboDestinoCfop(), 0x5f & 0x2f,
              false,
              false);
      formCampos.addFormComponente(
          GoConfigCampo.IIiiIiiiiIIii(""),
          VendasDAO.IIiiIiiiiIIii(""),
          getComboMovimentoCfop(), 0xd & 0x7e,
          false, false);
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""),
              VendasDAO.IIiiIiiiiIIii(""),
              getComboCfop(), 0x6e & 0x51,
              false,
              false);
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""), null,
              getEditCodigoCfop(), 0x3c & 0x4b,
              false, false);
      cadastroCfopsPorFilial.setFormCampos(formCampos);
      // Fills in the branch data of the new item and rejects a CFOP already listed
      cadastroCfopsPorFilial
          .setIncluirObjetoListener((ProdutoNaturezaOperacao produtoNaturezaOperacao, boolean incluir) -> {

            // A null item is returned unchanged; for a real item the branch is looked up from the
            // branch combo, not from the item.
            if (produtoNaturezaOperacao != null) {
              final Filial filial = FilialRN
                  .getInstance().buscarPorId(
                      getComboFilialCfop().getValorLong());
              if (filial != null) {
                produtoNaturezaOperacao.setCodigoFilial(filial
                    .getCodigo());
                produtoNaturezaOperacao.setDescricaoFilial(filial
                    .getNome());
              }
              // getIdxItemAlterado is passed so the row being edited is not compared with itself.
              validarCfopDuplicada(
                  produtoNaturezaOperacao,
                  cadastroCfopsPorFilial
                      .getIdxItemAlterado());
            }
            return produtoNaturezaOperacao;
          });

      cadastroCfopsPorFilial
          .setAlterarObjetoListener((ProdutoNaturezaOperacao produtoNaturezaOperacao) -> {

            // The grid is reloaded for the row's branch, movement and destination before setValor,
            // so the row's CFOP is looked up among that row's choices.
            getComboCfop().setGridControler(
                NaturezaOperacaoRN.getInstance()
                    .getGridCFOPProdutoFilial(
                        Contexto.getInstance().getSessao(),
                        FilialRN.getInstance().buscarPorId(produtoNaturezaOperacao.getIdFilial()),
                        produtoNaturezaOperacao.getMovimento(),
                        produtoNaturezaOperacao.getDestino()));
            getComboCfop().setValor(produtoNaturezaOperacao.getIdCfop());

          });

      // The expressions evaluate to 850 by 300.
      cadastroCfopsPorFilial.setPreferredSize(new Dimension(0x77d7 & 0xb7a,
          0x1d2f & 0x63fc));
    }
    return cadastroCfopsPorFilial;
  }
  /**
   * Compares the item with every row except idxItemAlterado using
   * ProdutoNaturezaOperacaoRN.cfopJaCadastrada, and stops at the first match with a message naming
   * that row's branch.
   */
  private void validarCfopDuplicada(ProdutoNaturezaOperacao produtoNaturezaOperacao,
      int idxItemAlterado) throws UnicoMensagemUsuarioException {
    for (int i = 0; i < cadastroCfopsPorFilial.getTable()
        .getFonteDados().size();
        i++) {
      final ProdutoNaturezaOperacao produtoAnalisado =
          (ProdutoNaturezaOperacao) cadastroCfopsPorFilial.getTable()
              .getFonteDados()
              .get(i);
      if (i != idxItemAlterado && ProdutoNaturezaOperacaoRN.getInstance()
          .cfopJaCadastrada(produtoNaturezaOperacao, produtoAnalisado)) {
        throw new UnicoMensagemUsuarioException(
            VendasDAO.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii("")
                + produtoAnalisado.getDescricaoFilial()
                + VendasDAO.IIiiIiiiiIIii(""));
      }
    }
  }
  public UnicoEnumComboBox<EnumSimNao> getComboContribuinteICMSCfop() {
    if (comboContribuinteICMSCfop == null) {
      // (0 >> 2) + 1 != 0 is true.
      comboContribuinteICMSCfop = new UnicoEnumComboBox<EnumSimNao>(
          EnumSimNao.class, (0 >> 2) + 1 != 0, GoConfigCampo.IIiiIiiiiIIii(""));
    }
    return comboContribuinteICMSCfop;
  }
  public UnicoEnumComboBox<TipoNaturezaOperacaoProduto> getComboTipoCfop() {
    if (comboTipoCfop == null) {
      comboTipoCfop = new UnicoEnumComboBox<TipoNaturezaOperacaoProduto>(
          TipoNaturezaOperacaoProduto.class, VendasDAO.IIiiIiiiiIIii(""));
      // -(-1 >> 31) + 1 is 2, so the type is required; leaving the combo reloads the CFOP grid.
      comboTipoCfop.setObrigatorio(-(-1 >> 31) + 1 != 0);
      comboTipoCfop.addFocusListener(new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
          atulizarCfopPorFilial();
        }
      });
    }
    return comboTipoCfop;
  }
  private List<UnicoTableModelTwoColuna> getColunasCfop() {
    List<UnicoTableModelTwoColuna> listColunas = new ArrayList<UnicoTableModelTwoColuna>();

    listColunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""),
        "", 1));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x7dbc & 0x36f));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x76 & 0x3b));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x3b & 0x5d));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x1b & 0x7d));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x59 & 0x2e));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x4c & 0x3b));

    return listColunas;
  }
  public UnicoAutoCompletionComboBox getComboFilialCfop() {


    if (comboFilialCfop == null) {
      // Required, since the expression evaluates to 1. The current branch is set through
      // invokeLater, after the events in progress, and leaving the editor reloads the CFOP grid.
      comboFilialCfop = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(
          ""), null);
      comboFilialCfop.setObrigatorio(-(-1 >> 31) + 3 - 3 != 0);
      comboFilialCfop.setRegraNegocio(FilialRN.getInstance());

      SwingUtilities.invokeLater(() -> {
        comboFilialCfop.setValor(Contexto.getInstance().getFilial().getId());
      });

      comboFilialCfop
          .getEditor()
          .getEditorComponent()
          .addFocusListener(
              new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                  atulizarCfopPorFilial();
                }
              });
    }
    return comboFilialCfop;
  }
  public UnicoTableComboBox getComboCfop() {
    if (comboCfop == null) {
      // 0x56 & 0x3b evaluates to 18, the value the other CFOP combos use. The combo starts with
      // the current branch's grid without movement or destination, searches column 2 over columns
      // 1 and 2, shows the picked CFOP's code, and reloads its grid when the editor gains focus.
      comboCfop = new UnicoTableComboBox(GoConfigCampo.IIiiIiiiiIIii(""),
          0x56 & 0x3b);
      comboCfop.setGridControler(NaturezaOperacaoRN
          .getInstance()
          .getGridCFOPProdutoFilial(Contexto.getInstance().getSessao(),
              Contexto.getInstance().getFilial(), null, null));
      comboCfop.setObrigatorio(-(-1 >> 31) + (1 >> 1) + 0 + 0 != 0);
      comboCfop.setColunaPesquisa(2);
      comboCfop.setSearchColumnIndices(new int[]{1, 2});
      comboCfop
        .setAcaoSelecaoPromptListener((selecionado, objSelecionado)-> {
          atualizarCodigoCfopPorFilial((NaturezaOperacao)objSelecionado);

    });
      comboCfop
          .getEditor()
          .getEditorComponent()
          .addFocusListener(
              new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                  atulizarCfopPorFilial();
                }
              });
    }
    return comboCfop;
  }
  /**
   * A null selection clears the code field to an empty string.
   */
  final void atualizarCodigoCfopPorFilial(NaturezaOperacao noSelecionado) {
    String codigo = "";
    if (noSelecionado != null) {
      codigo = noSelecionado.getCodigo();
    }
    getEditCodigoCfop().setValor(codigo);
  }
  public UnicoTextField getEditCodigoCfop() {
    if (editCodigoCfop == null) {
      // 0x6a & 0x1f evaluates to 10; the field is disabled and its text is set from the chosen
      // CFOP by atualizarCodigoCfopPorFilial.
      editCodigoCfop = new UnicoTextField(0x6a & 0x1f, "");
      editCodigoCfop.setEnabled(false);
    }
    return editCodigoCfop;
  }
  // Reloads the CFOP grid for the selected branch (or the current one), keeping the selected CFOP
  final void atulizarCfopPorFilial() {
    Filial filial;

    // An unknown or empty branch choice falls back to the context branch.
    filial = FilialRN.getInstance().buscarPorId(getComboFilialCfop().getValorLong());
    if (filial == null) {
      filial = Contexto.getInstance().getFilial();
    }

    // The chosen CFOP id is saved before the grid is replaced and set again afterwards, so a
    // reload triggered by a focus change keeps the selection.
    Long idCfopSelecionado = getComboCfop().getValorLong();
    getComboCfop().setGridControler(
        NaturezaOperacaoRN.getInstance().getGridCFOPProdutoFilial(Contexto.getInstance().getSessao(),
            filial,
            (TipoMovimento) getComboMovimentoCfop().getValor(),
            (LocalDestinoOperacaoNFE) getComboDestinoCfop().getValor()));
    getComboCfop().setValor(idCfopSelecionado);
  }
  public UnicoEnumComboBox<TipoMovimento> getComboMovimentoCfop() {
    if (comboMovimentoCfop == null) {
      // Required movement; leaving it reloads the CFOP grid, since the grid is filtered by
      // movement.
      comboMovimentoCfop = new UnicoEnumComboBox<TipoMovimento>(
          TipoMovimento.class, VendasDAO.IIiiIiiiiIIii(""));
      comboMovimentoCfop
          .addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
              atulizarCfopPorFilial();
            }
          });
      comboMovimentoCfop.setObrigatorio((2 ^ 3) != 0);
    }
    return comboMovimentoCfop;
  }
  public UnicoEnumComboBox<LocalDestinoOperacaoNFE> getComboDestinoCfop() {
    if (comboDestinoCfop == null) {
      // Required destination; leaving it reloads the CFOP grid, since the grid is filtered by
      // destination.
      comboDestinoCfop = new UnicoEnumComboBox<LocalDestinoOperacaoNFE>(
          LocalDestinoOperacaoNFE.class, GoConfigCampo.IIiiIiiiiIIii(""));
      comboDestinoCfop
          .addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
              atulizarCfopPorFilial();
            }
          });
      comboDestinoCfop.setObrigatorio((3 & 5) != 0);
    }
    return comboDestinoCfop;
  }
}
