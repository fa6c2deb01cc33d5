/*
 * Carries a product as a large set of mutable fields with plain accessors: codes and names, tax
 * rates and situation codes for entrada and saída, cost and price figures with four numbered pauta
 * slots, commission rates, vehicle, nutrition and restriction data, marketplace and shop settings,
 * and many ids of other records. Fields marked @BDTransient hold attached lists, maps and objects;
 * the rest are plain values and ids. The only derived logic is getIdSituacaoTributaria and
 * getIdSituacaoTributariaSN, which pick the entrada or saída code by note type. Every reference
 * field starts null and stays so until set.
 */
package br.telnerio.commons.domain.pojo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TempoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoVendaMercadoLivre;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Serve;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CalculoMVAAjustado;
import br.telnerio.commons.domain.pojo.enuns.CondicaoVeiculo;
import br.telnerio.commons.domain.pojo.enuns.CorDenatran;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EspecieVeiculo;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.IndiceCodigoProdutoDIA;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoCombustivel;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoVeiculoNF;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRestricaoVeiculo;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.domain.pojo.enuns.TipoVeiculo;
import br.telnerio.commons.domain.pojo.enuns.TipoVolume;
import br.telnerio.commons.domain.pojo.enuns.VIM;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEmbalagemShop;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorExibilidadeIss;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.producao.QuantidadeFichaTecnica;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public class Produto extends AbstractPojo implements IOpcional, TributacaoISSInterface, br.telnerio.commons.domain.pojo.estoque.LoteItemInterface {

	public static final long serialVersionUID = 1L;

	private TributacaoISS tributacaoISSNacional;
	private String numeroBeneficioISSNacional;
	private BigDecimal percentualReducaoISSNacional;
	private TipoExigibilidadeSuspensa tipoSuspensaoISSNacional;
	private String numeroProcessoISSNacional;
	private TipoImunidade tipoImunidadeISSNacional;
	/**
	 * aliquotaISSNacional and percentualReducaoISSNacional are BigDecimal with no scale or range
	 * set here, so a caller doing arithmetic on them must handle null.
	 */
	private BigDecimal aliquotaISSNacional;
	private TipoRetencaoISS tipoRetencaoISSNacional;
	/**
	 * Nullable Long identity, exposed through the overridden getId and setId; null until assigned.
	 */
	private Long id;

	/**
	 * The rates and amounts from here on are BigDecimal and start null. The class does no
	 * rounding, scaling or range checking, so 7.6 and 7.60 are both kept with the scale the caller
	 * gave, and since BigDecimal.equals compares scale, those two are not equal while compareTo
	 * returns 0 for them.
	 */
	private BigDecimal aliquotaCofins;
	/**
	 * Entrada and saída forms are separate fields, for example aliquotaCofins and
	 * aliquotaCofinsEntrada; setting one never touches the other, and a null entrada rate does not
	 * fall back to the saída one.
	 */
	private BigDecimal aliquotaCofinsEntrada;
	private BigDecimal aliquotaCofinsRedBeneficio;
	/**
	 * aliquotaFcp and aliquotaFcpNf are two independent rates; no code here derives one from the
	 * other.
	 */
	private BigDecimal aliquotaFcp;
	private BigDecimal aliquotaFcpNf;
	private BigDecimal aliquotaIcmsDiferencialEntrada;
	private BigDecimal aliquotaIcmsInterna;
	private BigDecimal aliquotaIcmsNf;
	/**
	 * The Presu rates sit beside idBeneficioFiscalNfPresu and idBeneficioFiscalPresu further down;
	 * nothing in the class links these fields, so a caller changing one must update any related
	 * one itself.
	 */
	private BigDecimal aliquotaIcmsNfPresu;
	private BigDecimal aliquotaIcmsPresu;
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaPisCofinsEntradaPreco;
	private BigDecimal aliquotaPisCofinsSaidaPreco;
	private BigDecimal aliquotaPisEntrada;
	private BigDecimal aliquotaPisRedBeneficio;
	private BigDecimal aliquotaReducaoIcmsNfceSat;
	/**
	 * Primitive boolean flags throughout the class start false on a new instance and cannot be
	 * null, so they cannot express a third, unknown state.
	 */
	private boolean alteraPrecoPdv;
	/**
	 * alteracaoMassa has only a get-prefixed reader, getAlteracaoMassa, not isAlteracaoMassa;
	 * several flags below share that form, such as enviaECommerce, imprimeDataEmbalagem,
	 * precoAlterado and transacaoProduto.
	 */
	private boolean alteracaoMassa;
	/**
	 * alturaShop, comprimentoShop, larguraShop and pesoShop are BigDecimal values with no unit
	 * recorded in the class and no check for zero or negative values.
	 */
	private BigDecimal alturaShop;
	/**
	 * Year fields are Integer, so null is possible and no range is checked; a year of 0, or a
	 * model year earlier than the fabrication year, is stored as given.
	 */
	private Integer anoFabricacao;
	private Integer anoModeloFabricacao;
	@BDTransient
	private List<ProdutoAtributoCategoriaMercadoLivre> atributosCategoriaMercadoLivre;
	/**
	 * Reached through the overridden getPrecoOpcional and setPrecoOpcional near the end of the
	 * class.
	 */
	@BDTransient
	private BigDecimal precoOpcional;
	/**
	 * codigoBarrasVariacao sits beside variacaoCodigoBarras and variacaoEan, but the three are set
	 * independently and none is derived from another.
	 */
	@BDTransient
	private String codigoBarrasVariacao;
	/**
	 * Holds AtributoCategoriaMercadoLivre from the marketplace module, while
	 * atributosCategoriaMercadoLivre above holds ProdutoAtributoCategoriaMercadoLivre; the two
	 * lists are separate and nothing here copies between them.
	 */
	@BDTransient
	private List<AtributoCategoriaMercadoLivre> atributosCategoriaMercadoLivreOriginal;
	/**
	 * There is no import for b2c.ProdutoAtributo, so its full name is written wherever it appears
	 * in this class.
	 */
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo> atributosShop;
	/**
	 * The Conhecimento values (base ICMS, base PIS/COFINS, ICMS, PIS, COFINS and frete) are
	 * separate BigDecimals; no amount is derived from a base and rate here.
	 */
	private BigDecimal baseIcmsConhecimento;
	/**
	 * Values named UltimaNota, such as baseIpiUltimaNota, ipiUltimaNota and valorIpiUltimaNota,
	 * are held as given; this class never recomputes them from one another.
	 */
	private BigDecimal baseIpiUltimaNota;
	private BigDecimal basePisCofinsConhecimento;
	private BigDecimal basePisCofinsEntradaPreco;
	/**
	 * The three drink flags are independent booleans; a product can have all three set, since
	 * nothing here makes them exclusive.
	 */
	private boolean bebidaAlcoolica;
	private boolean bebidaGelada;
	private boolean bebidaNatural;
	/**
	 * caminhoIcone and caminhoImagem are path strings kept apart from the icone and imagem byte
	 * arrays; setting one does not load, clear or check the other.
	 */
	private String caminhoIcone;
	private String caminhoImagem;
	/**
	 * Nutrition figures such as carboidratos, proteinas, sodio, fibraalimentar and the gorduras
	 * fields are Integer, so they hold whole numbers only and null when not set; 2.5 cannot be
	 * stored.
	 */
	private Integer carboidratos;
	/**
	 * Primitive int, so 0 when never set; negative values are accepted since no check exists.
	 */
	private int cartaoFidelidadePontos;
	/**
	 * casasDecimais and casasDecimaisPrecoCusto are Integer and may be null, while casasDecimaisUN
	 * is a primitive int that reads 0 when unset; a caller passing one of the first two to
	 * BigDecimal.setScale(int) must handle null, or unboxing throws NullPointerException.
	 */
	private Integer casasDecimais;
	private Integer casasDecimaisPrecoCusto;
	private int casasDecimaisUN;
	/**
	 * cest is a String and idCest a Long; their setters are independent, so updating one leaves
	 * the other as it was.
	 */
	private String cest;
	/**
	 * A single String, separate from the fifteen idCfop* Long fields below.
	 */
	private String cfopVendaEcf;
	/**
	 * List of ProdutoNaturezaOperacao, null until a caller sets it; an empty list and null are
	 * different states here.
	 */
	@BDTransient
	private List<ProdutoNaturezaOperacao> cfops;
	/**
	 * Vehicle values such as chassi, cilindrada, distanciaEixos, potenciaMotor and the
	 * peso*Veiculo fields are Strings, so numeric-looking text is neither parsed nor validated
	 * here.
	 */
	private String chassi;
	private String cilindrada;
	private String cmkg;
	/**
	 * cmvAtual, custoMedio, custoMedioInicial and custoAquisicao are separate BigDecimal figures;
	 * no method here recomputes an average cost from purchases.
	 */
	private BigDecimal cmvAtual;
	/**
	 * CNPJ values are plain Strings with no format or check-digit validation in this class.
	 */
	private String cnpjConcessionaria;
	private String cnpjFabricante;
	/**
	 * codigo is the String product code, distinct from the Long id; both are set independently and
	 * neither is checked for uniqueness here.
	 */
	private String codigo;
	private String codigoAnp;
	private String codigoAnvisa;
	private String codigoBeneficioFiscalUF;
	private String codigoCnae;
	/**
	 * Primitive int, so 0 when unset, while codigoDisponibilidade below is a nullable Long and
	 * codigoMarcaModelo a nullable Integer.
	 */
	private int codigoColecao;
	private Long codigoDisponibilidade;
	private String codigoLicencaFaturamento;
	private Integer codigoMarcaModelo;
	private String codigoPetrocard;
	// codigo do produto na loja virtual (integracao de e-commerce)
	private String codigoECommerce;
	private String codigoProdutoGestor;
	private String codigoReceitaSemContribuicao;
	private String codigoServico;
	/**
	 * A Long code held directly, not an enum, so the class puts no limit on its values.
	 */
	private Long codigoTipoImpressao;
	private String codigoTipoTributacaoDIA;
	private String codigoTributacaoMunicipio;
	/**
	 * List of ProdutoEan, separate from the single ean and eanTributavel Strings; adding a barcode
	 * here does not change ean, and setting ean does not add to this list.
	 */
	@BDTransient
	private List<ProdutoEan> codigosBarra;
	/**
	 * Held as one String; any splitting into separate codes is left to callers.
	 */
	private String codigosProdutoAcabado;
	private BigDecimal cofinsConhecimento;
	/**
	 * Commission rates come as a plain comissao and comissaoGestaoPreco plus à vista, a prazo and
	 * quitação forms, each with four numbered pauta variants; each is a separate nullable
	 * BigDecimal and none falls back to another when null, so a null comissaoAVistaPauta2 does not
	 * read comissaoAVista.
	 */
	private BigDecimal comissao;
	private BigDecimal comissaoAPrazo;
	/**
	 * Numbered pauta variants are fixed fields 1 to 4 rather than a collection, so adding a fifth
	 * slot means new fields and accessors in every group: comissao, comissaoAVista,
	 * comissaoAPrazo, comissaoQuitacao, percentualPauta, precoPauta and quantidadePauta.
	 */
	private BigDecimal comissaoAPrazoPauta1;
	private BigDecimal comissaoAPrazoPauta2;
	private BigDecimal comissaoAPrazoPauta3;
	private BigDecimal comissaoAPrazoPauta4;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoAVistaPauta1;
	private BigDecimal comissaoAVistaPauta2;
	private BigDecimal comissaoAVistaPauta3;
	private BigDecimal comissaoAVistaPauta4;
	private BigDecimal comissaoGestaoPreco;
	private BigDecimal comissaoPauta1;
	private BigDecimal comissaoPauta2;
	private BigDecimal comissaoPauta3;
	private BigDecimal comissaoPauta4;
	private BigDecimal comissaoQuitacao;
	private BigDecimal comissaoQuitacaoPauta1;
	private BigDecimal comissaoQuitacaoPauta2;
	private BigDecimal comissaoQuitacaoPauta3;
	private BigDecimal comissaoQuitacaoPauta4;
	private boolean compraPorCotacao;
	private BigDecimal comprimentoShop;
	/**
	 * Enum fields like this one start null; a switch over a null enum value throws
	 * NullPointerException, so callers must check first.
	 */
	private CondicaoVeiculo condicaoVeiculo;
	private boolean conferirPeso;
	/**
	 * List of ComplementoProdutoFilial, null until set by a caller.
	 */
	@BDTransient
	private List<ComplementoProdutoFilial> configuracoesEstoqueFilial;
	/**
	 * cor is a free String, corDenatran an enum and descricaoCor another String; the three are
	 * kept independently.
	 */
	private String cor;
	private CorDenatran corDenatran;
	/**
	 * PIS and COFINS situation codes for both directions share the CstPisCofins type, so the
	 * compiler cannot catch cstPis being passed where cstCofins is meant.
	 */
	private CstPisCofins cstCofins;
	private CstPisCofins cstCofinsEntrada;
	private CstPisCofins cstPis;
	private CstPisCofins cstPisEntrada;
	/**
	 * Free text; nothing here fills it when precoCusto or custoMedio change.
	 */
	private String custoAlteradoPor;
	private BigDecimal custoAquisicao;
	private BigDecimal custoIndireto;
	private BigDecimal custoMedio;
	private BigDecimal custoMedioInicial;
	private BigDecimal custoVariavelGestaoPreco;
	/**
	 * Dates are LocalDate with no time part, except dataImpEtiquetaPreco, which is a
	 * LocalDateTime; none is set automatically by this class.
	 */
	private LocalDate dataAlteracao;
	private LocalDateTime dataImpEtiquetaPreco;
	private LocalDate dataPrecoCusto;
	/**
	 * dataProgramacaoAlteracaoPreco and precoProgramado are stored apart from preco; nothing here
	 * moves precoProgramado into preco when that date arrives.
	 */
	private LocalDate dataProgramacaoAlteracaoPreco;
	private LocalDate dataUltimaComposicaoPreco;
	private LocalDate dataUltimaCompra;
	private LocalDate dataUltimaVenda;
	/**
	 * Lower-case name, so its accessors are getDatacadastro and setDatacadastro.
	 */
	private LocalDate datacadastro;
	/**
	 * An Integer code, unlike the Long id* references further down.
	 */
	private Integer departamento;
	/**
	 * descricao and nome are separate Strings, alongside nomeEcf, nomeEcommerce,
	 * nomeProdutoBalanca and descricaoShop; none is derived from another, so each text must be set
	 * on its own.
	 */
	private String descricao;
	private String descricaoColunaGrade;
	private String descricaoCor;
	private String descricaoLinhaGrade;
	private String descricaoShop;
	/**
	 * Integer day count, nullable; negative values are not rejected.
	 */
	private Integer diasVencimento;
	private BigDecimal diferencialIcmsGestaoCusto;
	private BigDecimal diferidoIcmsEntrada;
	private String distanciaEixos;
	/**
	 * A single String, not validated for length or check digit here.
	 */
	private String ean;
	private String eanTributavel;
	/**
	 * embalagem holds one Embalagem and embalagens a list; the single one is not required to be in
	 * the list.
	 */
	@BDTransient
	private Embalagem embalagem;
	@BDTransient
	private List<Embalagem> embalagens;
	private String endereco;
	/**
	 * enviaECommerce, enviamobile and enviarOutrosECommerce are three separate flags, read by
	 * getEnviaECommerce, isEnviamobile and isEnviarOutrosECommerce; the prefixes differ, so
	 * callers must match them exactly.
	 */
	private boolean enviaECommerce;
	private boolean enviamobile;
	private boolean enviarOutrosECommerce;
	private IndicadorEscalaRelevante escalaRelevante;
	private EspecieVeiculo especieVeiculo;
	private IndicadorExibilidadeIss exigibilidadeIss;
	/**
	 * The generic text slots are extra1 to extra7 and extra10; no extra8 or extra9 field exists in
	 * this class.
	 */
	private String extra1;
	private String extra10;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	private String extra7;
	/**
	 * extraBalanca1 to extraBalanca12 are twelve independent Strings with no length limit applied
	 * here.
	 */
	private String extraBalanca1;
	private String extraBalanca10;
	private String extraBalanca11;
	private String extraBalanca12;
	private String extraBalanca2;
	private String extraBalanca3;
	private String extraBalanca4;
	private String extraBalanca5;
	private String extraBalanca6;
	private String extraBalanca7;
	private String extraBalanca8;
	private String extraBalanca9;
	/**
	 * A BigDecimal with no guard against zero or null; for example
	 * BigDecimal.ONE.divide(fatorConversao) throws ArithmeticException when it is zero and
	 * NullPointerException when it is null.
	 */
	private BigDecimal fatorConversao;
	/**
	 * fatorConversaoUnidadeEtq, tipoFatorConversaoUnidadeEtq and idUnidadeMedidaConversaoEtq share
	 * a name stem yet are set separately, and nothing here checks that they agree.
	 */
	private BigDecimal fatorConversaoUnidadeEtq;
	private BigDecimal fcpStEntrada;
	private Integer fibraalimentar;
	/**
	 * List of FormacaoPrecoProduto; null until set and returned as the same list object.
	 */
	@BDTransient
	private List<FormacaoPrecoProduto> formacaoPrecosPorFilial;
	private String fornecedor;
	private BigDecimal freteConhecimento;
	/**
	 * Mercado Livre settings such as this flag, retiradaLocalMercadoLivre,
	 * modoShippingMercadoLivre and tipoGarantiaMercadoLivre are plain fields; nothing in this
	 * class talks to the marketplace.
	 */
	private boolean freteGratisMercadoLivre;
	private BigDecimal freteOutrasDespesas;
	private Integer gordurasSaturadas;
	private Integer gordurasTrans;
	private Integer gordurastotais;
	/**
	 * Set only through its setter; no method here toggles it around any save.
	 */
	private boolean gravandoNotaFiscal;
	private String hierarquia;
	private IAT iat;
	private BigDecimal icmsConhecimento;
	private BigDecimal icmsEntrada;
	private BigDecimal icmsSaida;
	private BigDecimal icmsStEntrada;
	/**
	 * icone and imagem are byte arrays; the getter returns the stored array and the setter keeps
	 * the array passed in, so writes into either array after the call change what this product
	 * holds.
	 */
	private byte[] icone;
	/**
	 * The id* Long fields from here on refer to other records by id only; null means no reference,
	 * and no lookup, existence check or cascade happens in this class.
	 */
	private Long idBeneficioFiscalNf;
	private Long idBeneficioFiscalNfPresu;
	private Long idBeneficioFiscalNfRed51;
	private Long idBeneficioFiscalOperacao;
	private Long idBeneficioFiscalPresu;
	private Long idCategoriaMercadoLivre;
	private Long idCest;
	/**
	 * There are fifteen idCfop* fields, one for control of loss and the rest for entrada and saída
	 * cases; each is independent, and none falls back to idCfopEntrada or idCfopSaida when null.
	 */
	private Long idCfopControlePerda;
	private Long idCfopEntrada;
	private Long idCfopEntradaDevolucaoExterna;
	private Long idCfopEntradaDevolucaoInterna;
	private Long idCfopEntradaExterna;
	private Long idCfopEntradaTransfExterna;
	private Long idCfopEntradaTransfInterna;
	private Long idCfopSaida;
	private Long idCfopSaidaDevolucaoExterna;
	private Long idCfopSaidaDevolucaoInterna;
	private Long idCfopSaidaExterna;
	private Long idCfopSaidaExternaNaoContrib;
	private Long idCfopSaidaNfce;
	private Long idCfopSaidaTransfExterna;
	private Long idCfopSaidaTransfInterna;
	private Long idComprador;
	private Long idContribuicaoPrevidenciaria;
	private Long idContribuicaoSocialApurCofins;
	private Long idContribuicaoSocialApurada;
	private Long idCreditoEstimulado;
	/**
	 * IPI enquadramento ids exist for entrada and saída separately, like the IPI CST and
	 * modoCalculoIPI pairs.
	 */
	private Long idEnquadramentoIPIEntrada;
	private Long idEnquadramentoIPISaida;
	private Long idEstadoConcessionaria;
	private Long idFabricante;
	private Long idFamilia;
	private Long idFornecedor;
	/**
	 * idGradeColuna and idGradeLinha sit beside descricaoColunaGrade and descricaoLinhaGrade; ids
	 * and descriptions are set independently.
	 */
	private Long idGradeColuna;
	private Long idGradeLinha;
	/**
	 * idGrupoEvlarix and venderNoEvlarix at the end are separate fields; setting the group does
	 * not turn the flag on.
	 */
	private Long idGrupoEvlarix;
	private Long idGrupoShop;
	/**
	 * The hierarquia String and idHierarquia Long are independent, as are idHierarquiaGrupoServico
	 * and codigoServico.
	 */
	private Long idHierarquia;
	private Long idHierarquiaGrupoServico;
	private Long idImagemEtiqueta;
	private Long idLeiComplementar;
	private Long idMarca;
	private Long idMotivoRebaixa;
	private Long idNcm;
	private Long idReceitaSemContribuicao;
	private Long idRepositor;
	private Long idTabelaFinanciamento;
	private Long idTabelaMVA;
	private Long idTara;
	private Long idTipoAnuncioMercadoLivre;
	private Long idTipoCredito;
	private Long idTributacaoNacionalISS;
	/**
	 * Five unit ids (idUnidadeMedida, Alternativa, Compra, ConversaoEtq, Referencial) sit beside
	 * the unidadeMedida String; nothing here converts between units or keeps that String matching
	 * idUnidadeMedida.
	 */
	private Long idUnidadeMedida;
	private Long idUnidadeMedidaAlternativa;
	private Long idUnidadeMedidaCompra;
	private Long idUnidadeMedidaConversaoEtq;
	private Long idUnidadeMedidaReferencial;
	private Long idValorNutricional;
	private Long idVasilhame;
	/**
	 * A String, unlike the Long id fields before it.
	 */
	private String identificadorTefValeGas;
	/**
	 * List of Long, with no de-duplication; the same id can appear twice.
	 */
	@BDTransient
	private List<Long> idsEmpresa;
	/**
	 * ignorarEnvioIntegracaoFiscal and ignorarEstoque are plain flags; the class acts on neither.
	 */
	private boolean ignorarEnvioIntegracaoFiscal;
	private boolean ignorarEstoque;
	private byte[] imagem;
	/**
	 * Two image lists, for Mercado Livre and for the product, kept apart from the icone and imagem
	 * byte arrays.
	 */
	@BDTransient
	private List<ProdutoImagemMercadoLivre> imagensMercadoLivre;
	@BDTransient
	private List<ProdutoImagem> imagensProduto;
	private boolean imprimeDataEmbalagem;
	private boolean imprimeDataValidade;
	/**
	 * Read through getInativarEanAlteradoAbaGeral, a get-prefixed boolean reader.
	 */
	private boolean inativarEanAlteradoAbaGeral;
	/**
	 * inativo and reativado are separate flags; setting inativo false does not set reativado.
	 */
	private boolean inativo;
	private boolean incentivoFiscal;
	private IndiceCodigoProdutoDIA indiceCodigoProdutoDIA;
	private String infoShop;
	private String informacaoAdicional;
	/**
	 * informacaoAdicional and informacaoAdicionalFormatado are kept apart; the formatted one is
	 * not derived from the other in this class.
	 */
	private String informacaoAdicionalFormatado;
	private String informacaoExtraBalanca;
	private String informacoesGourmet;
	private boolean informarDimensao;
	/**
	 * ipi, ipiEntrada and percentualIPISaida are separate BigDecimals, and the IPI modes live in
	 * modoCalculoIPI and modoCalculoIPIEntrada; this class applies none of them.
	 */
	private BigDecimal ipi;
	private BigDecimal ipiEntrada;
	private BigDecimal ipiUltimaNota;
	private IPPT ippt;
	private boolean itemRapido;
	/**
	 * kit and kitInteligente are independent flags; nothing requires kit to be true when
	 * kitInteligente is.
	 */
	private boolean kit;
	private boolean kitInteligente;
	private BigDecimal larguraShop;
	private Integer leadTimeCompra;
	/**
	 * List of CategoriaEcommerce; listaCategoriaEcommerceExcluir below is a separate list of the
	 * same element type, and both start null.
	 */
	@BDTransient
	private List<CategoriaEcommerce> listaCategoriaEcommerce;
	private List<CategoriaEcommerce> listaCategoriaEcommerceExcluir;
	/**
	 * ProdutoClassificacaoTributaria entries for IBS and CBS; null until a caller sets them.
	 */
	@BDTransient
	private List<ProdutoClassificacaoTributaria> listaClassificacaoTributariaIbsCbs;
	@BDTransient
	private List<ProdutoEcommerce> listaProdutoEcommerce;
	private Integer lotacao;
	/**
	 * lucroBruto with its minimum and maximum, and the percentualMarkup family, are stored
	 * numbers; no method here checks that a minimum is at most its maximum or derives one from
	 * another.
	 */
	private BigDecimal lucroBruto;
	private BigDecimal lucroBrutoMaximo;
	private BigDecimal lucroBrutoMinimo;
	private String marcaVeiculo;
	/**
	 * metodoLote, possuiLote, sequenciaLote, prazoVencimentoLote and tipoDataControleLote are all
	 * set separately; none is cleared when possuiLote is false.
	 */
	private MetodoLote metodoLote;
	/**
	 * Types used without an import, such as this one, ProdutoEan, Embalagem and
	 * VariacaoDistribuida, resolve to this same package.
	 */
	private ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST;
	private ModoCalculoIPI modoCalculoIPI;
	private ModoCalculoIPI modoCalculoIPIEntrada;
	/**
	 * Held as an enum only; preco is never recomputed from it, from precoCusto or from
	 * percentualMarkup in this class.
	 */
	private ModoCalculoPreco modoCalculoPreco;
	private ModoShippingMercadoLivre modoShippingMercadoLivre;
	/**
	 * motivoDesoneracaoIcms and motivoDesoneracaoNf share the MotivoDesoneracaoIcms type and are
	 * set independently.
	 */
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
	private MotivoDesoneracaoIcms motivoDesoneracaoNf;
	private String motivoIsencaoCodigoAnvisa;
	private boolean multiplicavel;
	/**
	 * Null until set; idTabelaMVA and percentualReducaoMVA are also independent of it.
	 */
	private CalculoMVAAjustado mvaAjustadoOpInterestadual;
	private boolean naoAtualizarListaEan;
	private boolean naoCobrarTaxaServico;
	/**
	 * The ncm String and idNcm Long are independent fields; updating one leaves the other as it
	 * was.
	 */
	private String ncm;
	private String nome;
	private String nomeEcf;
	private String nomeEcommerce;
	private String nomeProdutoBalanca;
	private String numeroFCI;
	private String numeroMotor;
	/**
	 * A boolean flag read by isNumeroSerie, not a serial number; sequenciaNumeroSerie and serial
	 * are separate fields.
	 */
	private boolean numeroSerie;
	private Integer nutricionais;
	private String observacao;
	private String observacaoRebaixa;
	/**
	 * The opcional flag and precoOpcional are separate: clearing opcional leaves precoOpcional as
	 * it was.
	 */
	private boolean opcional;
	/**
	 * origem is an OrigemProduto and origemCusto an OrigemCusto; different enum types despite the
	 * shared stem.
	 */
	private OrigemProduto origem;
	private OrigemCusto origemCusto;
	/**
	 * The outros* values for cost and price are separate BigDecimals, including credit and debit
	 * forms for gestão de custo; no totals are formed here.
	 */
	private BigDecimal outrasDespesasGestaoPreco;
	private BigDecimal outrosImpostosCusto;
	private BigDecimal outrosImpostosGestaoPreco;
	private BigDecimal outrosImpostosPreco;
	private BigDecimal outrosValoresCredGestaoCusto;
	private BigDecimal outrosValoresCusto;
	private BigDecimal outrosValoresDebGestaoCusto;
	@BDTransient
	private Map<Long,List<ProdutoPautaPreco>> pautasPreco;
	private boolean pedeVendedor;
	/**
	 * Percentages are stored as given with no stated scale; 10 and 0.10 are both accepted, so
	 * callers must agree on one form before computing with them.
	 */
	private BigDecimal percRedBasePisCofinsEntrada;
	private BigDecimal percRedBasePisCofinsSaida;
	private BigDecimal percToleranciaConferencia;
	private BigDecimal percentualFcpEntrada;
	private BigDecimal percentualFcpStEntrada;
	private BigDecimal percentualFreteOutrasDespesas;
	private BigDecimal percentualIPISaida;
	private BigDecimal percentualIcmsStEntrada;
	private BigDecimal percentualLucroAjustado;
	private BigDecimal percentualMarkup;
	private BigDecimal percentualMarkupAjustado;
	private BigDecimal percentualMarkupMaximo;
	private BigDecimal percentualMarkupMinimo;
	private BigDecimal percentualMaximoAcrescimo;
	private BigDecimal percentualMaximoDesconto;
	private BigDecimal percentualOutrosValoresCusto;
	/**
	 * percentualPauta1 to percentualPauta4 sit beside the precoPauta and quantidadePauta slots of
	 * the same number; nothing recomputes a pauta price from its percentage.
	 */
	private BigDecimal percentualPauta1;
	private BigDecimal percentualPauta2;
	private BigDecimal percentualPauta3;
	private BigDecimal percentualPauta4;
	private BigDecimal percentualPrecoEcommerce;
	private BigDecimal percentualPrecoMinimoVenda;
	private BigDecimal percentualReducaoICMS;
	private BigDecimal percentualReducaoMVA;
	/**
	 * Independent of peso, pesoLiquido and the extraBalanca fields; no weight is required when it
	 * is true.
	 */
	private boolean pesavel;
	/**
	 * peso and pesoLiquido are BigDecimal, while pesoBrutoVeiculo and pesoLiquidoVeiculo are
	 * Strings.
	 */
	private BigDecimal peso;
	private String pesoBrutoVeiculo;
	private BigDecimal pesoLiquido;
	private String pesoLiquidoVeiculo;
	private BigDecimal pesoShop;
	private BigDecimal pisConhecimento;
	private String placaVeiculo;
	private boolean podeSerBrinde;
	private boolean podeSerFlex;
	private BigDecimal pontoEquilibrio;
	/**
	 * porcMaxGerarFlex, porcentagemMaxFlex, porcentagemMinFlex and podeSerFlex are independent; no
	 * check keeps the minimum below the maximum.
	 */
	private BigDecimal porcMaxGerarFlex;
	/**
	 * porcao is a String, while porcaoOpcional is a BigDecimal and tipoPorcao an enum.
	 */
	private String porcao;
	private BigDecimal porcaoOpcional;
	private BigDecimal porcentagemMaxFlex;
	private BigDecimal porcentagemMinFlex;
	private boolean possuiAliquotaCombatePobreza;
	private boolean possuiIncentivoFiscalPdv;
	private boolean possuiLote;
	private boolean possuiSistematicaAtacadistaPE;
	private boolean possuiVariacao;
	private String potenciaMotor;
	private Integer prazoVencimentoLote;
	/**
	 * preco, precoOriginal, precoUnitario, precoCusto, precoMinimoVenda and precoMaximoConsumidor
	 * are separate nullable BigDecimals; no check keeps preco at or above precoMinimoVenda.
	 */
	private BigDecimal preco;
	/**
	 * Read through getPrecoAlterado; nothing here sets it when setPreco runs.
	 */
	private boolean precoAlterado;
	private BigDecimal precoCusto;
	private BigDecimal precoCustoBaseDesagregacao;
	private boolean precoDiferenciado;
	private BigDecimal precoFixoEcommerce;
	private BigDecimal precoMaximoConsumidor;
	private BigDecimal precoMinimoVenda;
	private BigDecimal precoOriginal;
	private BigDecimal precoPauta1;
	private BigDecimal precoPauta2;
	private BigDecimal precoPauta3;
	private BigDecimal precoPauta4;
	private BigDecimal precoProgramado;
	private boolean precoSobConsultaEcommerce;
	private BigDecimal precoUltimaCompra;
	private BigDecimal precoUnitario;
	private String prefixoLicenca;
	private String prefixoLicencaValidacaoCnpj;
	/**
	 * produtoEmbalagem, produtoNovo and produtoSeraModeloFichaTecnica use get-prefixed readers,
	 * while produtoPizza uses isProdutoPizza.
	 */
	private boolean produtoEmbalagem;
	private TipoProdutoEspecifico produtoEspecifico;
	private boolean produtoNovo;
	private boolean produtoPizza;
	private boolean produtoSeraModeloFichaTecnica;
	private Integer proteinas;
	/**
	 * qtdDiasCompra and qtdDiasEstoqueSeguro are primitive ints that read 0 when unset, while
	 * leadTimeCompra above is a nullable Integer; int dias = getLeadTimeCompra() throws
	 * NullPointerException when it was never set.
	 */
	private int qtdDiasCompra;
	private int qtdDiasEstoqueSeguro;
	private BigDecimal quantidadeAlternativa;
	/**
	 * quantidadeMinima, quantidadeMaxima and quantidadePadrao are independent; nothing checks that
	 * the default lies between the limits.
	 */
	private BigDecimal quantidadeMaxima;
	private BigDecimal quantidadeMinima;
	private BigDecimal quantidadePadrao;
	private BigDecimal quantidadePauta1;
	private BigDecimal quantidadePauta2;
	private BigDecimal quantidadePauta3;
	private BigDecimal quantidadePauta4;
	private BigDecimal quantidadeRepresentativa;
	private Integer quantidadeVolume;
	/**
	 * List of QuantidadeFichaTecnica, distinct from receitaFichaTecnica and
	 * tipoFichaTecnicaDesagregacao, which are plain fields.
	 */
	@BDTransient
	private List<QuantidadeFichaTecnica> quantidadesFichaTecnica;
	private boolean rastreabilidade;
	private boolean reativado;
	/**
	 * rebaixa, saldoEstoqueRebaixa, valorTotalRebaixa, idMotivoRebaixa and observacaoRebaixa are
	 * all set separately; valorTotalRebaixa is not computed from the others here.
	 */
	private BigDecimal rebaixa;
	private String receitaFichaTecnica;
	private BigDecimal reducaoIcmsEntrada;
	private String referencia;
	private boolean registraProducaoSubItens;
	private boolean registroImportado;
	private String renavam;
	/**
	 * Restriction flags are independent booleans; pairs such as restricaoContemGluten and
	 * restricaoSemGluten can both be true, since nothing here rejects it.
	 */
	private boolean restricaoContemGluten;
	private boolean restricaoContemLactose;
	private boolean restricaoOrganico;
	private boolean restricaoSemAcucar;
	private boolean restricaoSemGluten;
	private boolean restricaoSemLactose;
	private boolean restricaoVegano;
	private boolean restricaoVegetariano;
	private boolean retiradaLocalMercadoLivre;
	private BigDecimal saldoEstoqueRebaixa;
	/**
	 * sequenciaLote and sequenciaNumeroSerie are Long values held as given; nothing here
	 * increments them.
	 */
	private Long sequenciaLote;
	private Long sequenciaNumeroSerie;
	private String serial;
	private Serve serveAte;
	/**
	 * ICMS situation codes come in a normal and an SN form, each with an entrada variant;
	 * getIdSituacaoTributaria and getIdSituacaoTributariaSN below choose within each pair by note
	 * type.
	 */
	private CstICMS situacaoTributaria;
	private CstICMS situacaoTributariaEntrada;
	private CstIPI situacaoTributariaIPI;
	private CstIPI situacaoTributariaIPIEntrada;
	private CstSNICMS situacaoTributariaSN;
	private CstSNICMS situacaoTributariaSNEntrada;
	private Integer sodio;
	private boolean sugerirItensAdicionais;
	private String tabelaFinanciamento;
	/**
	 * List of b2c Tag, written with its full name because it is not imported.
	 */
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.b2c.Tag> tags;
	private TempoGarantiaMercadoLivre tempoGarantiaMercadoLivre;
	/**
	 * tipo is a TipoRegistroProduto, tipoProduto a TipoProduto and produtoEspecifico a
	 * TipoProdutoEspecifico; the three are independent enum fields.
	 */
	private TipoRegistroProduto tipo;
	private TipoCombustivel tipoCombustivel;
	private TipoDataControleLote tipoDataControleLote;
	private TipoEmbalagemShop tipoEmbalagemShop;
	private TipoFatorConversao tipoFatorConversaoUnidadeEtq;
	private TipoFichaTecnicaDesagregacao tipoFichaTecnicaDesagregacao;
	private TipoGarantiaMercadoLivre tipoGarantiaMercadoLivre;
	private TipoGeracaoProducao tipoGeracaoProducao;
	private TipoIntegracaoFiscal tipoIntegracaoFiscal;
	private TipoOperacaoVeiculoNF tipoOperacao;
	private String tipoPintura;
	private TipoPorcao tipoPorcao;
	private TipoProduto tipoProduto;
	private TipoProdutoReclassificacao tipoProdutoReclassificacao;
	/**
	 * Written with its full name, producao.TipoQuantidade, and distinct from the
	 * TipoQuantidadeProducao field below.
	 */
	private br.telnerio.commons.domain.pojo.producao.TipoQuantidade tipoQuantidade;
	private TipoQuantidadeProducao tipoQuantidadeProducao;
	private TipoRestricaoVeiculo tipoRestricao;
	private TipoProdutoRodizio tipoRodizio;
	private TipoUsoLicenca tipoUsoLicenca;
	/**
	 * An int, not an enum; its values carry no meaning inside this class and 0 is both the default
	 * and a storable value.
	 */
	private int tipoValorCustoFormPrecoVenda;
	private TipoVeiculo tipoVeiculo;
	private TipoVendaMercadoLivre tipoVendaMercadoLivre;
	private TipoVolume tipoVolume;
	private boolean transacaoProduto;
	/**
	 * tributacao and tributacaoEspecial are Strings, while tributacaoEspecialNfceSat is a CstICMS
	 * and tributacaoSN a CstSNICMS; none is derived from situacaoTributaria.
	 */
	private String tributacao;
	private String tributacaoEspecial;
	private CstICMS tributacaoEspecialNfceSat;
	private CstSNICMS tributacaoSN;
	/**
	 * List of ProdutoTributacaoEstado; this class does not look up an entry by state.
	 */
	@BDTransient
	private List<ProdutoTributacaoEstado> tributacoesEstado;
	/**
	 * The last ST values (base, rate and amount for ICMS ST and FCP ST, plus
	 * ultimoValorICMSSubstituto and ultimoDescontoNotaEntrada) are stored as given and never
	 * recomputed, so a stored base of 100 and rate of 18 need not come with an amount of 18.
	 */
	private BigDecimal ultimaAliquotaFcpST;
	private BigDecimal ultimaAliquotaICMSST;
	private BigDecimal ultimaBaseFcpST;
	private BigDecimal ultimaBaseICMSST;
	private BigDecimal ultimoDescontoNotaEntrada;
	private BigDecimal ultimoValorFcpST;
	private BigDecimal ultimoValorICMSST;
	private BigDecimal ultimoValorICMSSubstituto;
	private String unidadeMedida;
	/**
	 * A String with no URL parsing or check.
	 */
	private String urlVideo;
	private Integer valorEnergetico;
	private BigDecimal valorIcmsDiferencialEntrada;
	private BigDecimal valorIcmsST;
	private BigDecimal valorIpiUltimaNota;
	/**
	 * valorLancamentoSpedCusto and valorLancamentoSpedCustoDebito are separate; nothing here sums
	 * or nets them.
	 */
	private BigDecimal valorLancamentoSpedCusto;
	private BigDecimal valorLancamentoSpedCustoDebito;
	private BigDecimal valorMultiplicadorDIA;
	private BigDecimal valorTempoGarantiaMercadoLivre;
	private BigDecimal valorTotalRebaixa;
	private BigDecimal valorVendor;
	/**
	 * VariacaoDistribuida object, separate from the int variacaoEan below, which reads 0 when
	 * unset.
	 */
	@BDTransient
	private VariacaoDistribuida variacaoCodigoBarras;
	private int variacaoEan;
	private boolean veiculoNovo;
	private boolean venderNoEvlarix;
	private boolean venderPeloPrecoTotal;
	private VIM vim;

	/**
	 * Overrides the supertype's id reader; returns the nullable id as stored.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public BigDecimal getAliquotaCofinsRedBeneficio() {
		return aliquotaCofinsRedBeneficio;
	}

	public void setAliquotaCofinsRedBeneficio(BigDecimal aliquotaCofinsRedBeneficio) {
		this.aliquotaCofinsRedBeneficio = aliquotaCofinsRedBeneficio;
	}

	public BigDecimal getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(BigDecimal aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public BigDecimal getAliquotaFcpNf() {
		return aliquotaFcpNf;
	}

	public void setAliquotaFcpNf(BigDecimal aliquotaFcpNf) {
		this.aliquotaFcpNf = aliquotaFcpNf;
	}

	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		return aliquotaIcmsDiferencialEntrada;
	}

	public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {
		this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
	}

	public BigDecimal getAliquotaIcmsInterna() {
		return aliquotaIcmsInterna;
	}

	public void setAliquotaIcmsInterna(BigDecimal aliquotaIcmsInterna) {
		this.aliquotaIcmsInterna = aliquotaIcmsInterna;
	}

	public BigDecimal getAliquotaIcmsNf() {
		return aliquotaIcmsNf;
	}

	public void setAliquotaIcmsNf(BigDecimal aliquotaIcmsNf) {
		this.aliquotaIcmsNf = aliquotaIcmsNf;
	}

	public BigDecimal getAliquotaIcmsNfPresu() {
		return aliquotaIcmsNfPresu;
	}

	public void setAliquotaIcmsNfPresu(BigDecimal aliquotaIcmsNfPresu) {
		this.aliquotaIcmsNfPresu = aliquotaIcmsNfPresu;
	}

	public BigDecimal getAliquotaIcmsPresu() {
		return aliquotaIcmsPresu;
	}

	public void setAliquotaIcmsPresu(BigDecimal aliquotaIcmsPresu) {
		this.aliquotaIcmsPresu = aliquotaIcmsPresu;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getAliquotaPisCofinsEntradaPreco() {
		return aliquotaPisCofinsEntradaPreco;
	}

	public void setAliquotaPisCofinsEntradaPreco(BigDecimal aliquotaPisCofinsEntradaPreco) {
		this.aliquotaPisCofinsEntradaPreco = aliquotaPisCofinsEntradaPreco;
	}

	public BigDecimal getAliquotaPisCofinsSaidaPreco() {
		return aliquotaPisCofinsSaidaPreco;
	}

	public void setAliquotaPisCofinsSaidaPreco(BigDecimal aliquotaPisCofinsSaidaPreco) {
		this.aliquotaPisCofinsSaidaPreco = aliquotaPisCofinsSaidaPreco;
	}

	public BigDecimal getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public BigDecimal getAliquotaPisRedBeneficio() {
		return aliquotaPisRedBeneficio;
	}

	public void setAliquotaPisRedBeneficio(BigDecimal aliquotaPisRedBeneficio) {
		this.aliquotaPisRedBeneficio = aliquotaPisRedBeneficio;
	}

	public BigDecimal getAliquotaReducaoIcmsNfceSat() {
		return aliquotaReducaoIcmsNfceSat;
	}

	public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
	}

	public boolean isAlteraPrecoPdv() {
		return alteraPrecoPdv;
	}

	public void setAlteraPrecoPdv(boolean alteraPrecoPdv) {
		this.alteraPrecoPdv = alteraPrecoPdv;
	}

	public boolean getAlteracaoMassa() {
		return alteracaoMassa;
	}

	public void setAlteracaoMassa(boolean alteracaoMassa) {
		this.alteracaoMassa = alteracaoMassa;
	}

	public BigDecimal getAlturaShop() {
		return alturaShop;
	}

	public void setAlturaShop(BigDecimal alturaShop) {
		this.alturaShop = alturaShop;
	}

	public Integer getAnoFabricacao() {
		return anoFabricacao;
	}

	public void setAnoFabricacao(Integer anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	public Integer getAnoModeloFabricacao() {
		return anoModeloFabricacao;
	}

	public void setAnoModeloFabricacao(Integer anoModeloFabricacao) {
		this.anoModeloFabricacao = anoModeloFabricacao;
	}

	public List<ProdutoAtributoCategoriaMercadoLivre> getAtributosCategoriaMercadoLivre() {
		return atributosCategoriaMercadoLivre;
	}

	public void setAtributosCategoriaMercadoLivre(List<ProdutoAtributoCategoriaMercadoLivre> atributosCategoriaMercadoLivre) {
		this.atributosCategoriaMercadoLivre = atributosCategoriaMercadoLivre;
	}

	public List<AtributoCategoriaMercadoLivre> getAtributosCategoriaMercadoLivreOriginal() {
		return atributosCategoriaMercadoLivreOriginal;
	}

	public void setAtributosCategoriaMercadoLivreOriginal(List<AtributoCategoriaMercadoLivre> atributosCategoriaMercadoLivreOriginal) {
		this.atributosCategoriaMercadoLivreOriginal = atributosCategoriaMercadoLivreOriginal;
	}

	public List<br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo> getAtributosShop() {
		return atributosShop;
	}

	public void setAtributosShop(List<br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo> atributosShop) {
		this.atributosShop = atributosShop;
	}

	public BigDecimal getBaseIcmsConhecimento() {
		return baseIcmsConhecimento;
	}

	public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
		this.baseIcmsConhecimento = baseIcmsConhecimento;
	}

	public BigDecimal getBaseIpiUltimaNota() {
		return baseIpiUltimaNota;
	}

	public void setBaseIpiUltimaNota(BigDecimal baseIpiUltimaNota) {
		this.baseIpiUltimaNota = baseIpiUltimaNota;
	}

	public BigDecimal getBasePisCofinsConhecimento() {
		return basePisCofinsConhecimento;
	}

	public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
		this.basePisCofinsConhecimento = basePisCofinsConhecimento;
	}

	public BigDecimal getBasePisCofinsEntradaPreco() {
		return basePisCofinsEntradaPreco;
	}

	public void setBasePisCofinsEntradaPreco(BigDecimal basePisCofinsEntradaPreco) {
		this.basePisCofinsEntradaPreco = basePisCofinsEntradaPreco;
	}

	public boolean isBebidaAlcoolica() {
		return bebidaAlcoolica;
	}

	public void setBebidaAlcoolica(boolean bebidaAlcoolica) {
		this.bebidaAlcoolica = bebidaAlcoolica;
	}

	public boolean isBebidaGelada() {
		return bebidaGelada;
	}

	public void setBebidaGelada(boolean bebidaGelada) {
		this.bebidaGelada = bebidaGelada;
	}

	public boolean isBebidaNatural() {
		return bebidaNatural;
	}

	public void setBebidaNatural(boolean bebidaNatural) {
		this.bebidaNatural = bebidaNatural;
	}

	public String getCaminhoIcone() {
		return caminhoIcone;
	}

	public void setCaminhoIcone(String caminhoIcone) {
		this.caminhoIcone = caminhoIcone;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public Integer getCarboidratos() {
		return carboidratos;
	}

	public void setCarboidratos(Integer carboidratos) {
		this.carboidratos = carboidratos;
	}

	public int getCartaoFidelidadePontos() {
		return cartaoFidelidadePontos;
	}

	public void setCartaoFidelidadePontos(int cartaoFidelidadePontos) {
		this.cartaoFidelidadePontos = cartaoFidelidadePontos;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public Integer getCasasDecimaisPrecoCusto() {
		return casasDecimaisPrecoCusto;
	}

	public void setCasasDecimaisPrecoCusto(Integer casasDecimaisPrecoCusto) {
		this.casasDecimaisPrecoCusto = casasDecimaisPrecoCusto;
	}

	/**
	 * Primitive int return, so a value never set reads 0 rather than null.
	 */
	public int getCasasDecimaisUN() {
		return casasDecimaisUN;
	}

	public void setCasasDecimaisUN(int casasDecimaisUN) {
		this.casasDecimaisUN = casasDecimaisUN;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getCfopVendaEcf() {
		return cfopVendaEcf;
	}

	public void setCfopVendaEcf(String cfopVendaEcf) {
		this.cfopVendaEcf = cfopVendaEcf;
	}

	public List<ProdutoNaturezaOperacao> getCfops() {
		return cfops;
	}

	public void setCfops(List<ProdutoNaturezaOperacao> cfops) {
		this.cfops = cfops;
	}

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public String getCilindrada() {
		return cilindrada;
	}

	public void setCilindrada(String cilindrada) {
		this.cilindrada = cilindrada;
	}

	public String getCmkg() {
		return cmkg;
	}

	public void setCmkg(String cmkg) {
		this.cmkg = cmkg;
	}

	public BigDecimal getCmvAtual() {
		return cmvAtual;
	}

	public void setCmvAtual(BigDecimal cmvAtual) {
		this.cmvAtual = cmvAtual;
	}

	public String getCnpjConcessionaria() {
		return cnpjConcessionaria;
	}

	public void setCnpjConcessionaria(String cnpjConcessionaria) {
		this.cnpjConcessionaria = cnpjConcessionaria;
	}

	public String getCnpjFabricante() {
		return cnpjFabricante;
	}

	public void setCnpjFabricante(String cnpjFabricante) {
		this.cnpjFabricante = cnpjFabricante;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoAnp() {
		return codigoAnp;
	}

	public void setCodigoAnp(String codigoAnp) {
		this.codigoAnp = codigoAnp;
	}

	public String getCodigoAnvisa() {
		return codigoAnvisa;
	}

	public void setCodigoAnvisa(String codigoAnvisa) {
		this.codigoAnvisa = codigoAnvisa;
	}

	public String getCodigoBeneficioFiscalUF() {
		return codigoBeneficioFiscalUF;
	}

	public void setCodigoBeneficioFiscalUF(String codigoBeneficioFiscalUF) {
		this.codigoBeneficioFiscalUF = codigoBeneficioFiscalUF;
	}

	public String getCodigoCnae() {
		return codigoCnae;
	}

	public void setCodigoCnae(String codigoCnae) {
		this.codigoCnae = codigoCnae;
	}

	public int getCodigoColecao() {
		return codigoColecao;
	}

	public void setCodigoColecao(int codigoColecao) {
		this.codigoColecao = codigoColecao;
	}

	public Long getCodigoDisponibilidade() {
		return codigoDisponibilidade;
	}

	public void setCodigoDisponibilidade(Long codigoDisponibilidade) {
		this.codigoDisponibilidade = codigoDisponibilidade;
	}

	public String getCodigoLicencaFaturamento() {
		return codigoLicencaFaturamento;
	}

	public void setCodigoLicencaFaturamento(String codigoLicencaFaturamento) {
		this.codigoLicencaFaturamento = codigoLicencaFaturamento;
	}

	public Integer getCodigoMarcaModelo() {
		return codigoMarcaModelo;
	}

	public void setCodigoMarcaModelo(Integer codigoMarcaModelo) {
		this.codigoMarcaModelo = codigoMarcaModelo;
	}

	public String getCodigoPetrocard() {
		return codigoPetrocard;
	}

	public void setCodigoPetrocard(String codigoPetrocard) {
		this.codigoPetrocard = codigoPetrocard;
	}

	public String getCodigoProdutoGestor() {
		return codigoProdutoGestor;
	}

	public void setCodigoProdutoGestor(String codigoProdutoGestor) {
		this.codigoProdutoGestor = codigoProdutoGestor;
	}

	public String getCodigoReceitaSemContribuicao() {
		return codigoReceitaSemContribuicao;
	}

	public void setCodigoReceitaSemContribuicao(String codigoReceitaSemContribuicao) {
		this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
	}

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	public Long getCodigoTipoImpressao() {
		return codigoTipoImpressao;
	}

	public void setCodigoTipoImpressao(Long codigoTipoImpressao) {
		this.codigoTipoImpressao = codigoTipoImpressao;
	}

	public String getCodigoTipoTributacaoDIA() {
		return codigoTipoTributacaoDIA;
	}

	public void setCodigoTipoTributacaoDIA(String codigoTipoTributacaoDIA) {
		this.codigoTipoTributacaoDIA = codigoTipoTributacaoDIA;
	}

	public String getCodigoTributacaoMunicipio() {
		return codigoTributacaoMunicipio;
	}

	public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
		this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
	}

	public String getCodigoECommerce() {
		return codigoECommerce;
	}

	public void setCodigoECommerce(String codigoECommerce) {
		this.codigoECommerce = codigoECommerce;
	}

	public List<ProdutoEan> getCodigosBarra() {
		return codigosBarra;
	}

	public void setCodigosBarra(List<ProdutoEan> codigosBarra) {
		this.codigosBarra = codigosBarra;
	}

	public String getCodigosProdutoAcabado() {
		return codigosProdutoAcabado;
	}

	public void setCodigosProdutoAcabado(String codigosProdutoAcabado) {
		this.codigosProdutoAcabado = codigosProdutoAcabado;
	}

	public BigDecimal getCofinsConhecimento() {
		return cofinsConhecimento;
	}

	public void setCofinsConhecimento(BigDecimal cofinsConhecimento) {
		this.cofinsConhecimento = cofinsConhecimento;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoAPrazoPauta1() {
		return comissaoAPrazoPauta1;
	}

	public void setComissaoAPrazoPauta1(BigDecimal comissaoAPrazoPauta1) {
		this.comissaoAPrazoPauta1 = comissaoAPrazoPauta1;
	}

	public BigDecimal getComissaoAPrazoPauta2() {
		return comissaoAPrazoPauta2;
	}

	public void setComissaoAPrazoPauta2(BigDecimal comissaoAPrazoPauta2) {
		this.comissaoAPrazoPauta2 = comissaoAPrazoPauta2;
	}

	public BigDecimal getComissaoAPrazoPauta3() {
		return comissaoAPrazoPauta3;
	}

	public void setComissaoAPrazoPauta3(BigDecimal comissaoAPrazoPauta3) {
		this.comissaoAPrazoPauta3 = comissaoAPrazoPauta3;
	}

	public BigDecimal getComissaoAPrazoPauta4() {
		return comissaoAPrazoPauta4;
	}

	public void setComissaoAPrazoPauta4(BigDecimal comissaoAPrazoPauta4) {
		this.comissaoAPrazoPauta4 = comissaoAPrazoPauta4;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public BigDecimal getComissaoAVistaPauta1() {
		return comissaoAVistaPauta1;
	}

	public void setComissaoAVistaPauta1(BigDecimal comissaoAVistaPauta1) {
		this.comissaoAVistaPauta1 = comissaoAVistaPauta1;
	}

	public BigDecimal getComissaoAVistaPauta2() {
		return comissaoAVistaPauta2;
	}

	public void setComissaoAVistaPauta2(BigDecimal comissaoAVistaPauta2) {
		this.comissaoAVistaPauta2 = comissaoAVistaPauta2;
	}

	public BigDecimal getComissaoAVistaPauta3() {
		return comissaoAVistaPauta3;
	}

	public void setComissaoAVistaPauta3(BigDecimal comissaoAVistaPauta3) {
		this.comissaoAVistaPauta3 = comissaoAVistaPauta3;
	}

	public BigDecimal getComissaoAVistaPauta4() {
		return comissaoAVistaPauta4;
	}

	public void setComissaoAVistaPauta4(BigDecimal comissaoAVistaPauta4) {
		this.comissaoAVistaPauta4 = comissaoAVistaPauta4;
	}

	public BigDecimal getComissaoGestaoPreco() {
		return comissaoGestaoPreco;
	}

	public void setComissaoGestaoPreco(BigDecimal comissaoGestaoPreco) {
		this.comissaoGestaoPreco = comissaoGestaoPreco;
	}

	public BigDecimal getComissaoPauta1() {
		return comissaoPauta1;
	}

	public void setComissaoPauta1(BigDecimal comissaoPauta1) {
		this.comissaoPauta1 = comissaoPauta1;
	}

	public BigDecimal getComissaoPauta2() {
		return comissaoPauta2;
	}

	public void setComissaoPauta2(BigDecimal comissaoPauta2) {
		this.comissaoPauta2 = comissaoPauta2;
	}

	public BigDecimal getComissaoPauta3() {
		return comissaoPauta3;
	}

	public void setComissaoPauta3(BigDecimal comissaoPauta3) {
		this.comissaoPauta3 = comissaoPauta3;
	}

	public BigDecimal getComissaoPauta4() {
		return comissaoPauta4;
	}

	public void setComissaoPauta4(BigDecimal comissaoPauta4) {
		this.comissaoPauta4 = comissaoPauta4;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

	public BigDecimal getComissaoQuitacaoPauta1() {
		return comissaoQuitacaoPauta1;
	}

	public void setComissaoQuitacaoPauta1(BigDecimal comissaoQuitacaoPauta1) {
		this.comissaoQuitacaoPauta1 = comissaoQuitacaoPauta1;
	}

	public BigDecimal getComissaoQuitacaoPauta2() {
		return comissaoQuitacaoPauta2;
	}

	public void setComissaoQuitacaoPauta2(BigDecimal comissaoQuitacaoPauta2) {
		this.comissaoQuitacaoPauta2 = comissaoQuitacaoPauta2;
	}

	public BigDecimal getComissaoQuitacaoPauta3() {
		return comissaoQuitacaoPauta3;
	}

	public void setComissaoQuitacaoPauta3(BigDecimal comissaoQuitacaoPauta3) {
		this.comissaoQuitacaoPauta3 = comissaoQuitacaoPauta3;
	}

	public BigDecimal getComissaoQuitacaoPauta4() {
		return comissaoQuitacaoPauta4;
	}

	public void setComissaoQuitacaoPauta4(BigDecimal comissaoQuitacaoPauta4) {
		this.comissaoQuitacaoPauta4 = comissaoQuitacaoPauta4;
	}

	public boolean isCompraPorCotacao() {
		return compraPorCotacao;
	}

	public void setCompraPorCotacao(boolean compraPorCotacao) {
		this.compraPorCotacao = compraPorCotacao;
	}

	public BigDecimal getComprimentoShop() {
		return comprimentoShop;
	}

	public void setComprimentoShop(BigDecimal comprimentoShop) {
		this.comprimentoShop = comprimentoShop;
	}

	public CondicaoVeiculo getCondicaoVeiculo() {
		return condicaoVeiculo;
	}

	public void setCondicaoVeiculo(CondicaoVeiculo condicaoVeiculo) {
		this.condicaoVeiculo = condicaoVeiculo;
	}

	public boolean isConferirPeso() {
		return conferirPeso;
	}

	public void setConferirPeso(boolean conferirPeso) {
		this.conferirPeso = conferirPeso;
	}

	public List<ComplementoProdutoFilial> getConfiguracoesEstoqueFilial() {
		return configuracoesEstoqueFilial;
	}

	public void setConfiguracoesEstoqueFilial(List<ComplementoProdutoFilial> configuracoesEstoqueFilial) {
		this.configuracoesEstoqueFilial = configuracoesEstoqueFilial;
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public CorDenatran getCorDenatran() {
		return corDenatran;
	}

	public void setCorDenatran(CorDenatran corDenatran) {
		this.corDenatran = corDenatran;
	}

	public CstPisCofins getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(CstPisCofins cstCofins) {
		this.cstCofins = cstCofins;
	}

	public CstPisCofins getCstCofinsEntrada() {
		return cstCofinsEntrada;
	}

	public void setCstCofinsEntrada(CstPisCofins cstCofinsEntrada) {
		this.cstCofinsEntrada = cstCofinsEntrada;
	}

	public CstPisCofins getCstPis() {
		return cstPis;
	}

	public void setCstPis(CstPisCofins cstPis) {
		this.cstPis = cstPis;
	}

	public CstPisCofins getCstPisEntrada() {
		return cstPisEntrada;
	}

	public void setCstPisEntrada(CstPisCofins cstPisEntrada) {
		this.cstPisEntrada = cstPisEntrada;
	}

	public String getCustoAlteradoPor() {
		return custoAlteradoPor;
	}

	public void setCustoAlteradoPor(String custoAlteradoPor) {
		this.custoAlteradoPor = custoAlteradoPor;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getCustoIndireto() {
		return custoIndireto;
	}

	public void setCustoIndireto(BigDecimal custoIndireto) {
		this.custoIndireto = custoIndireto;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public BigDecimal getCustoMedioInicial() {
		return custoMedioInicial;
	}

	public void setCustoMedioInicial(BigDecimal custoMedioInicial) {
		this.custoMedioInicial = custoMedioInicial;
	}

	public BigDecimal getCustoVariavelGestaoPreco() {
		return custoVariavelGestaoPreco;
	}

	public void setCustoVariavelGestaoPreco(BigDecimal custoVariavelGestaoPreco) {
		this.custoVariavelGestaoPreco = custoVariavelGestaoPreco;
	}

	public LocalDate getDataAlteracao() {
		return dataAlteracao;
	}

	public void setDataAlteracao(LocalDate dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	public LocalDateTime getDataImpEtiquetaPreco() {
		return dataImpEtiquetaPreco;
	}

	public void setDataImpEtiquetaPreco(LocalDateTime dataImpEtiquetaPreco) {
		this.dataImpEtiquetaPreco = dataImpEtiquetaPreco;
	}

	public LocalDate getDataPrecoCusto() {
		return dataPrecoCusto;
	}

	public void setDataPrecoCusto(LocalDate dataPrecoCusto) {
		this.dataPrecoCusto = dataPrecoCusto;
	}

	public LocalDate getDataProgramacaoAlteracaoPreco() {
		return dataProgramacaoAlteracaoPreco;
	}

	public void setDataProgramacaoAlteracaoPreco(LocalDate dataProgramacaoAlteracaoPreco) {
		this.dataProgramacaoAlteracaoPreco = dataProgramacaoAlteracaoPreco;
	}

	public LocalDate getDataUltimaComposicaoPreco() {
		return dataUltimaComposicaoPreco;
	}

	public void setDataUltimaComposicaoPreco(LocalDate dataUltimaComposicaoPreco) {
		this.dataUltimaComposicaoPreco = dataUltimaComposicaoPreco;
	}

	public LocalDate getDataUltimaCompra() {
		return dataUltimaCompra;
	}

	public void setDataUltimaCompra(LocalDate dataUltimaCompra) {
		this.dataUltimaCompra = dataUltimaCompra;
	}

	public LocalDate getDataUltimaVenda() {
		return dataUltimaVenda;
	}

	/**
	 * Stores the date as given; nothing here compares it with dataUltimaCompra or datacadastro.
	 */
	public void setDataUltimaVenda(LocalDate dataUltimaVenda) {
		this.dataUltimaVenda = dataUltimaVenda;
	}

	public LocalDate getDatacadastro() {
		return datacadastro;
	}

	public void setDatacadastro(LocalDate datacadastro) {
		this.datacadastro = datacadastro;
	}

	public Integer getDepartamento() {
		return departamento;
	}

	public void setDepartamento(Integer departamento) {
		this.departamento = departamento;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoColunaGrade() {
		return descricaoColunaGrade;
	}

	public void setDescricaoColunaGrade(String descricaoColunaGrade) {
		this.descricaoColunaGrade = descricaoColunaGrade;
	}

	public String getDescricaoCor() {
		return descricaoCor;
	}

	public void setDescricaoCor(String descricaoCor) {
		this.descricaoCor = descricaoCor;
	}

	public String getDescricaoLinhaGrade() {
		return descricaoLinhaGrade;
	}

	public void setDescricaoLinhaGrade(String descricaoLinhaGrade) {
		this.descricaoLinhaGrade = descricaoLinhaGrade;
	}

	public String getDescricaoShop() {
		return descricaoShop;
	}

	public void setDescricaoShop(String descricaoShop) {
		this.descricaoShop = descricaoShop;
	}

	public Integer getDiasVencimento() {
		return diasVencimento;
	}

	public void setDiasVencimento(Integer diasVencimento) {
		this.diasVencimento = diasVencimento;
	}

	public BigDecimal getDiferencialIcmsGestaoCusto() {
		return diferencialIcmsGestaoCusto;
	}

	public void setDiferencialIcmsGestaoCusto(BigDecimal diferencialIcmsGestaoCusto) {
		this.diferencialIcmsGestaoCusto = diferencialIcmsGestaoCusto;
	}

	public BigDecimal getDiferidoIcmsEntrada() {
		return diferidoIcmsEntrada;
	}

	public void setDiferidoIcmsEntrada(BigDecimal diferidoIcmsEntrada) {
		this.diferidoIcmsEntrada = diferidoIcmsEntrada;
	}

	public String getDistanciaEixos() {
		return distanciaEixos;
	}

	public void setDistanciaEixos(String distanciaEixos) {
		this.distanciaEixos = distanciaEixos;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getEanTributavel() {
		return eanTributavel;
	}

	public void setEanTributavel(String eanTributavel) {
		this.eanTributavel = eanTributavel;
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		this.embalagem = embalagem;
	}

	public List<Embalagem> getEmbalagens() {
		return embalagens;
	}

	public void setEmbalagens(List<Embalagem> embalagens) {
		this.embalagens = embalagens;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public boolean getEnviaECommerce() {
		return enviaECommerce;
	}

	public void setEnviaECommerce(boolean enviaECommerce) {
		this.enviaECommerce = enviaECommerce;
	}

	public boolean isEnviamobile() {
		return enviamobile;
	}

	public void setEnviamobile(boolean enviamobile) {
		this.enviamobile = enviamobile;
	}

	public boolean isEnviarOutrosECommerce() {
		return enviarOutrosECommerce;
	}

	public void setEnviarOutrosECommerce(boolean enviarOutrosECommerce) {
		this.enviarOutrosECommerce = enviarOutrosECommerce;
	}

	public IndicadorEscalaRelevante getEscalaRelevante() {
		return escalaRelevante;
	}

	public void setEscalaRelevante(IndicadorEscalaRelevante escalaRelevante) {
		this.escalaRelevante = escalaRelevante;
	}

	public EspecieVeiculo getEspecieVeiculo() {
		return especieVeiculo;
	}

	public void setEspecieVeiculo(EspecieVeiculo especieVeiculo) {
		this.especieVeiculo = especieVeiculo;
	}

	public IndicadorExibilidadeIss getExigibilidadeIss() {
		return exigibilidadeIss;
	}

	public void setExigibilidadeIss(IndicadorExibilidadeIss exigibilidadeIss) {
		this.exigibilidadeIss = exigibilidadeIss;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public String getExtraBalanca1() {
		return extraBalanca1;
	}

	public void setExtraBalanca1(String extraBalanca1) {
		this.extraBalanca1 = extraBalanca1;
	}

	public String getExtraBalanca10() {
		return extraBalanca10;
	}

	public void setExtraBalanca10(String extraBalanca10) {
		this.extraBalanca10 = extraBalanca10;
	}

	public String getExtraBalanca11() {
		return extraBalanca11;
	}

	public void setExtraBalanca11(String extraBalanca11) {
		this.extraBalanca11 = extraBalanca11;
	}

	public String getExtraBalanca12() {
		return extraBalanca12;
	}

	public void setExtraBalanca12(String extraBalanca12) {
		this.extraBalanca12 = extraBalanca12;
	}

	public String getExtraBalanca2() {
		return extraBalanca2;
	}

	public void setExtraBalanca2(String extraBalanca2) {
		this.extraBalanca2 = extraBalanca2;
	}

	public String getExtraBalanca3() {
		return extraBalanca3;
	}

	public void setExtraBalanca3(String extraBalanca3) {
		this.extraBalanca3 = extraBalanca3;
	}

	public String getExtraBalanca4() {
		return extraBalanca4;
	}

	public void setExtraBalanca4(String extraBalanca4) {
		this.extraBalanca4 = extraBalanca4;
	}

	public String getExtraBalanca5() {
		return extraBalanca5;
	}

	public void setExtraBalanca5(String extraBalanca5) {
		this.extraBalanca5 = extraBalanca5;
	}

	public String getExtraBalanca6() {
		return extraBalanca6;
	}

	public void setExtraBalanca6(String extraBalanca6) {
		this.extraBalanca6 = extraBalanca6;
	}

	public String getExtraBalanca7() {
		return extraBalanca7;
	}

	public void setExtraBalanca7(String extraBalanca7) {
		this.extraBalanca7 = extraBalanca7;
	}

	public String getExtraBalanca8() {
		return extraBalanca8;
	}

	public void setExtraBalanca8(String extraBalanca8) {
		this.extraBalanca8 = extraBalanca8;
	}

	public String getExtraBalanca9() {
		return extraBalanca9;
	}

	public void setExtraBalanca9(String extraBalanca9) {
		this.extraBalanca9 = extraBalanca9;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	/**
	 * Accepts zero and negative values; no check is made here.
	 */
	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public BigDecimal getFatorConversaoUnidadeEtq() {
		return fatorConversaoUnidadeEtq;
	}

	public void setFatorConversaoUnidadeEtq(BigDecimal fatorConversaoUnidadeEtq) {
		this.fatorConversaoUnidadeEtq = fatorConversaoUnidadeEtq;
	}

	public BigDecimal getFcpStEntrada() {
		return fcpStEntrada;
	}

	public void setFcpStEntrada(BigDecimal fcpStEntrada) {
		this.fcpStEntrada = fcpStEntrada;
	}

	public Integer getFibraalimentar() {
		return fibraalimentar;
	}

	public void setFibraalimentar(Integer fibraalimentar) {
		this.fibraalimentar = fibraalimentar;
	}

	public List<FormacaoPrecoProduto> getFormacaoPrecosPorFilial() {
		return formacaoPrecosPorFilial;
	}

	public void setFormacaoPrecosPorFilial(List<FormacaoPrecoProduto> formacaoPrecosPorFilial) {
		this.formacaoPrecosPorFilial = formacaoPrecosPorFilial;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public BigDecimal getFreteConhecimento() {
		return freteConhecimento;
	}

	public void setFreteConhecimento(BigDecimal freteConhecimento) {
		this.freteConhecimento = freteConhecimento;
	}

	public boolean isFreteGratisMercadoLivre() {
		return freteGratisMercadoLivre;
	}

	public void setFreteGratisMercadoLivre(boolean freteGratisMercadoLivre) {
		this.freteGratisMercadoLivre = freteGratisMercadoLivre;
	}

	public BigDecimal getFreteOutrasDespesas() {
		return freteOutrasDespesas;
	}

	public void setFreteOutrasDespesas(BigDecimal freteOutrasDespesas) {
		this.freteOutrasDespesas = freteOutrasDespesas;
	}

	public Integer getGordurasSaturadas() {
		return gordurasSaturadas;
	}

	public void setGordurasSaturadas(Integer gordurasSaturadas) {
		this.gordurasSaturadas = gordurasSaturadas;
	}

	public Integer getGordurasTrans() {
		return gordurasTrans;
	}

	public void setGordurasTrans(Integer gordurasTrans) {
		this.gordurasTrans = gordurasTrans;
	}

	public Integer getGordurastotais() {
		return gordurastotais;
	}

	public void setGordurastotais(Integer gordurastotais) {
		this.gordurastotais = gordurastotais;
	}

	public boolean isGravandoNotaFiscal() {
		return gravandoNotaFiscal;
	}

	public void setGravandoNotaFiscal(boolean gravandoNotaFiscal) {
		this.gravandoNotaFiscal = gravandoNotaFiscal;
	}

	public String getHierarquia() {
		return hierarquia;
	}

	public void setHierarquia(String hierarquia) {
		this.hierarquia = hierarquia;
	}

	public IAT getIat() {
		return iat;
	}

	public void setIat(IAT iat) {
		this.iat = iat;
	}

	public BigDecimal getIcmsConhecimento() {
		return icmsConhecimento;
	}

	public void setIcmsConhecimento(BigDecimal icmsConhecimento) {
		this.icmsConhecimento = icmsConhecimento;
	}

	public BigDecimal getIcmsEntrada() {
		return icmsEntrada;
	}

	public void setIcmsEntrada(BigDecimal icmsEntrada) {
		this.icmsEntrada = icmsEntrada;
	}

	public BigDecimal getIcmsSaida() {
		return icmsSaida;
	}

	public void setIcmsSaida(BigDecimal icmsSaida) {
		this.icmsSaida = icmsSaida;
	}

	public BigDecimal getIcmsStEntrada() {
		return icmsStEntrada;
	}

	public void setIcmsStEntrada(BigDecimal icmsStEntrada) {
		this.icmsStEntrada = icmsStEntrada;
	}

	public byte[] getIcone() {
		return icone;
	}

	/**
	 * Keeps the given array itself; passing null clears the stored icon bytes.
	 */
	public void setIcone(byte[] icone) {
		this.icone = icone;
	}

	public Long getIdBeneficioFiscalNf() {
		return idBeneficioFiscalNf;
	}

	public void setIdBeneficioFiscalNf(Long idBeneficioFiscalNf) {
		this.idBeneficioFiscalNf = idBeneficioFiscalNf;
	}

	public Long getIdBeneficioFiscalNfPresu() {
		return idBeneficioFiscalNfPresu;
	}

	public void setIdBeneficioFiscalNfPresu(Long idBeneficioFiscalNfPresu) {
		this.idBeneficioFiscalNfPresu = idBeneficioFiscalNfPresu;
	}

	public Long getIdBeneficioFiscalNfRed51() {
		return idBeneficioFiscalNfRed51;
	}

	public void setIdBeneficioFiscalNfRed51(Long idBeneficioFiscalNfRed51) {
		this.idBeneficioFiscalNfRed51 = idBeneficioFiscalNfRed51;
	}

	public Long getIdBeneficioFiscalOperacao() {
		return idBeneficioFiscalOperacao;
	}

	public void setIdBeneficioFiscalOperacao(Long idBeneficioFiscalOperacao) {
		this.idBeneficioFiscalOperacao = idBeneficioFiscalOperacao;
	}

	public Long getIdBeneficioFiscalPresu() {
		return idBeneficioFiscalPresu;
	}

	public void setIdBeneficioFiscalPresu(Long idBeneficioFiscalPresu) {
		this.idBeneficioFiscalPresu = idBeneficioFiscalPresu;
	}

	public Long getIdCategoriaMercadoLivre() {
		return idCategoriaMercadoLivre;
	}

	public void setIdCategoriaMercadoLivre(Long idCategoriaMercadoLivre) {
		this.idCategoriaMercadoLivre = idCategoriaMercadoLivre;
	}

	public Long getIdCest() {
		return idCest;
	}

	public void setIdCest(Long idCest) {
		this.idCest = idCest;
	}

	public Long getIdCfopControlePerda() {
		return idCfopControlePerda;
	}

	public void setIdCfopControlePerda(Long idCfopControlePerda) {
		this.idCfopControlePerda = idCfopControlePerda;
	}

	public Long getIdCfopEntrada() {
		return idCfopEntrada;
	}

	public void setIdCfopEntrada(Long idCfopEntrada) {
		this.idCfopEntrada = idCfopEntrada;
	}

	public Long getIdCfopEntradaDevolucaoExterna() {
		return idCfopEntradaDevolucaoExterna;
	}

	public void setIdCfopEntradaDevolucaoExterna(Long idCfopEntradaDevolucaoExterna) {
		this.idCfopEntradaDevolucaoExterna = idCfopEntradaDevolucaoExterna;
	}

	public Long getIdCfopEntradaDevolucaoInterna() {
		return idCfopEntradaDevolucaoInterna;
	}

	public void setIdCfopEntradaDevolucaoInterna(Long idCfopEntradaDevolucaoInterna) {
		this.idCfopEntradaDevolucaoInterna = idCfopEntradaDevolucaoInterna;
	}

	public Long getIdCfopEntradaExterna() {
		return idCfopEntradaExterna;
	}

	public void setIdCfopEntradaExterna(Long idCfopEntradaExterna) {
		this.idCfopEntradaExterna = idCfopEntradaExterna;
	}

	public Long getIdCfopEntradaTransfExterna() {
		return idCfopEntradaTransfExterna;
	}

	public void setIdCfopEntradaTransfExterna(Long idCfopEntradaTransfExterna) {
		this.idCfopEntradaTransfExterna = idCfopEntradaTransfExterna;
	}

	public Long getIdCfopEntradaTransfInterna() {
		return idCfopEntradaTransfInterna;
	}

	public void setIdCfopEntradaTransfInterna(Long idCfopEntradaTransfInterna) {
		this.idCfopEntradaTransfInterna = idCfopEntradaTransfInterna;
	}

	public Long getIdCfopSaida() {
		return idCfopSaida;
	}

	public void setIdCfopSaida(Long idCfopSaida) {
		this.idCfopSaida = idCfopSaida;
	}

	public Long getIdCfopSaidaDevolucaoExterna() {
		return idCfopSaidaDevolucaoExterna;
	}

	public void setIdCfopSaidaDevolucaoExterna(Long idCfopSaidaDevolucaoExterna) {
		this.idCfopSaidaDevolucaoExterna = idCfopSaidaDevolucaoExterna;
	}

	public Long getIdCfopSaidaDevolucaoInterna() {
		return idCfopSaidaDevolucaoInterna;
	}

	public void setIdCfopSaidaDevolucaoInterna(Long idCfopSaidaDevolucaoInterna) {
		this.idCfopSaidaDevolucaoInterna = idCfopSaidaDevolucaoInterna;
	}

	public Long getIdCfopSaidaExterna() {
		return idCfopSaidaExterna;
	}

	public void setIdCfopSaidaExterna(Long idCfopSaidaExterna) {
		this.idCfopSaidaExterna = idCfopSaidaExterna;
	}

	public Long getIdCfopSaidaExternaNaoContrib() {
		return idCfopSaidaExternaNaoContrib;
	}

	public void setIdCfopSaidaExternaNaoContrib(Long idCfopSaidaExternaNaoContrib) {
		this.idCfopSaidaExternaNaoContrib = idCfopSaidaExternaNaoContrib;
	}

	public Long getIdCfopSaidaNfce() {
		return idCfopSaidaNfce;
	}

	public void setIdCfopSaidaNfce(Long idCfopSaidaNfce) {
		this.idCfopSaidaNfce = idCfopSaidaNfce;
	}

	public Long getIdCfopSaidaTransfExterna() {
		return idCfopSaidaTransfExterna;
	}

	public void setIdCfopSaidaTransfExterna(Long idCfopSaidaTransfExterna) {
		this.idCfopSaidaTransfExterna = idCfopSaidaTransfExterna;
	}

	public Long getIdCfopSaidaTransfInterna() {
		return idCfopSaidaTransfInterna;
	}

	public void setIdCfopSaidaTransfInterna(Long idCfopSaidaTransfInterna) {
		this.idCfopSaidaTransfInterna = idCfopSaidaTransfInterna;
	}

	public Long getIdComprador() {
		return idComprador;
	}

	public void setIdComprador(Long idComprador) {
		this.idComprador = idComprador;
	}

	public Long getIdContribuicaoPrevidenciaria() {
		return idContribuicaoPrevidenciaria;
	}

	public void setIdContribuicaoPrevidenciaria(Long idContribuicaoPrevidenciaria) {
		this.idContribuicaoPrevidenciaria = idContribuicaoPrevidenciaria;
	}

	public Long getIdContribuicaoSocialApurCofins() {
		return idContribuicaoSocialApurCofins;
	}

	public void setIdContribuicaoSocialApurCofins(Long idContribuicaoSocialApurCofins) {
		this.idContribuicaoSocialApurCofins = idContribuicaoSocialApurCofins;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public Long getIdCreditoEstimulado() {
		return idCreditoEstimulado;
	}

	public void setIdCreditoEstimulado(Long idCreditoEstimulado) {
		this.idCreditoEstimulado = idCreditoEstimulado;
	}

	public Long getIdEnquadramentoIPIEntrada() {
		return idEnquadramentoIPIEntrada;
	}

	public void setIdEnquadramentoIPIEntrada(Long idEnquadramentoIPIEntrada) {
		this.idEnquadramentoIPIEntrada = idEnquadramentoIPIEntrada;
	}

	public Long getIdEnquadramentoIPISaida() {
		return idEnquadramentoIPISaida;
	}

	public void setIdEnquadramentoIPISaida(Long idEnquadramentoIPISaida) {
		this.idEnquadramentoIPISaida = idEnquadramentoIPISaida;
	}

	public Long getIdEstadoConcessionaria() {
		return idEstadoConcessionaria;
	}

	public void setIdEstadoConcessionaria(Long idEstadoConcessionaria) {
		this.idEstadoConcessionaria = idEstadoConcessionaria;
	}

	public Long getIdFabricante() {
		return idFabricante;
	}

	public void setIdFabricante(Long idFabricante) {
		this.idFabricante = idFabricante;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public Long getIdGradeColuna() {
		return idGradeColuna;
	}

	public void setIdGradeColuna(Long idGradeColuna) {
		this.idGradeColuna = idGradeColuna;
	}

	public Long getIdGradeLinha() {
		return idGradeLinha;
	}

	public void setIdGradeLinha(Long idGradeLinha) {
		this.idGradeLinha = idGradeLinha;
	}

	public Long getIdGrupoEvlarix() {
		return idGrupoEvlarix;
	}

	public void setIdGrupoEvlarix(Long idGrupoEvlarix) {
		this.idGrupoEvlarix = idGrupoEvlarix;
	}

	public Long getIdGrupoShop() {
		return idGrupoShop;
	}

	public void setIdGrupoShop(Long idGrupoShop) {
		this.idGrupoShop = idGrupoShop;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public Long getIdHierarquiaGrupoServico() {
		return idHierarquiaGrupoServico;
	}

	public void setIdHierarquiaGrupoServico(Long idHierarquiaGrupoServico) {
		this.idHierarquiaGrupoServico = idHierarquiaGrupoServico;
	}

	public Long getIdImagemEtiqueta() {
		return idImagemEtiqueta;
	}

	public void setIdImagemEtiqueta(Long idImagemEtiqueta) {
		this.idImagemEtiqueta = idImagemEtiqueta;
	}

	public Long getIdLeiComplementar() {
		return idLeiComplementar;
	}

	public void setIdLeiComplementar(Long idLeiComplementar) {
		this.idLeiComplementar = idLeiComplementar;
	}

	public Long getIdMarca() {
		return idMarca;
	}

	public void setIdMarca(Long idMarca) {
		this.idMarca = idMarca;
	}

	public Long getIdMotivoRebaixa() {
		return idMotivoRebaixa;
	}

	public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
		this.idMotivoRebaixa = idMotivoRebaixa;
	}

	public Long getIdNcm() {
		return idNcm;
	}

	public void setIdNcm(Long idNcm) {
		this.idNcm = idNcm;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdRepositor() {
		return idRepositor;
	}

	public void setIdRepositor(Long idRepositor) {
		this.idRepositor = idRepositor;
	}

	public Long getIdTabelaFinanciamento() {
		return idTabelaFinanciamento;
	}

	public void setIdTabelaFinanciamento(Long idTabelaFinanciamento) {
		this.idTabelaFinanciamento = idTabelaFinanciamento;
	}

	public Long getIdTabelaMVA() {
		return idTabelaMVA;
	}

	public void setIdTabelaMVA(Long idTabelaMVA) {
		this.idTabelaMVA = idTabelaMVA;
	}

	public Long getIdTara() {
		return idTara;
	}

	public void setIdTara(Long idTara) {
		this.idTara = idTara;
	}

	public Long getIdTipoAnuncioMercadoLivre() {
		return idTipoAnuncioMercadoLivre;
	}

	public void setIdTipoAnuncioMercadoLivre(Long idTipoAnuncioMercadoLivre) {
		this.idTipoAnuncioMercadoLivre = idTipoAnuncioMercadoLivre;
	}

	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	public Long getIdTributacaoNacionalISS() {
		return idTributacaoNacionalISS;
	}

	public void setIdTributacaoNacionalISS(Long idTributacaoNacionalISS) {
		this.idTributacaoNacionalISS = idTributacaoNacionalISS;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Long getIdUnidadeMedidaAlternativa() {
		return idUnidadeMedidaAlternativa;
	}

	public void setIdUnidadeMedidaAlternativa(Long idUnidadeMedidaAlternativa) {
		this.idUnidadeMedidaAlternativa = idUnidadeMedidaAlternativa;
	}

	public Long getIdUnidadeMedidaCompra() {
		return idUnidadeMedidaCompra;
	}

	public void setIdUnidadeMedidaCompra(Long idUnidadeMedidaCompra) {
		this.idUnidadeMedidaCompra = idUnidadeMedidaCompra;
	}

	public Long getIdUnidadeMedidaConversaoEtq() {
		return idUnidadeMedidaConversaoEtq;
	}

	public void setIdUnidadeMedidaConversaoEtq(Long idUnidadeMedidaConversaoEtq) {
		this.idUnidadeMedidaConversaoEtq = idUnidadeMedidaConversaoEtq;
	}

	public Long getIdUnidadeMedidaReferencial() {
		return idUnidadeMedidaReferencial;
	}

	public void setIdUnidadeMedidaReferencial(Long idUnidadeMedidaReferencial) {
		this.idUnidadeMedidaReferencial = idUnidadeMedidaReferencial;
	}

	public Long getIdValorNutricional() {
		return idValorNutricional;
	}

	public void setIdValorNutricional(Long idValorNutricional) {
		this.idValorNutricional = idValorNutricional;
	}

	public Long getIdVasilhame() {
		return idVasilhame;
	}

	public void setIdVasilhame(Long idVasilhame) {
		this.idVasilhame = idVasilhame;
	}

	public String getIdentificadorTefValeGas() {
		return identificadorTefValeGas;
	}

	public void setIdentificadorTefValeGas(String identificadorTefValeGas) {
		this.identificadorTefValeGas = identificadorTefValeGas;
	}

	public List<Long> getIdsEmpresa() {
		return idsEmpresa;
	}

	public void setIdsEmpresa(List<Long> idsEmpresa) {
		this.idsEmpresa = idsEmpresa;
	}

	public boolean isIgnorarEnvioIntegracaoFiscal() {
		return ignorarEnvioIntegracaoFiscal;
	}

	public void setIgnorarEnvioIntegracaoFiscal(boolean ignorarEnvioIntegracaoFiscal) {
		this.ignorarEnvioIntegracaoFiscal = ignorarEnvioIntegracaoFiscal;
	}

	public boolean isIgnorarEstoque() {
		return ignorarEstoque;
	}

	public void setIgnorarEstoque(boolean ignorarEstoque) {
		this.ignorarEstoque = ignorarEstoque;
	}

	public byte[] getImagem() {
		return imagem;
	}

	public void setImagem(byte[] imagem) {
		this.imagem = imagem;
	}

	public List<ProdutoImagemMercadoLivre> getImagensMercadoLivre() {
		return imagensMercadoLivre;
	}

	public void setImagensMercadoLivre(List<ProdutoImagemMercadoLivre> imagensMercadoLivre) {
		this.imagensMercadoLivre = imagensMercadoLivre;
	}

	public List<ProdutoImagem> getImagensProduto() {
		return imagensProduto;
	}

	public void setImagensProduto(List<ProdutoImagem> imagensProduto) {
		this.imagensProduto = imagensProduto;
	}

	public boolean getImprimeDataEmbalagem() {
		return imprimeDataEmbalagem;
	}

	public void setImprimeDataEmbalagem(boolean imprimeDataEmbalagem) {
		this.imprimeDataEmbalagem = imprimeDataEmbalagem;
	}

	public boolean getImprimeDataValidade() {
		return imprimeDataValidade;
	}

	public void setImprimeDataValidade(boolean imprimeDataValidade) {
		this.imprimeDataValidade = imprimeDataValidade;
	}

	public boolean getInativarEanAlteradoAbaGeral() {
		return inativarEanAlteradoAbaGeral;
	}

	public void setInativarEanAlteradoAbaGeral(boolean inativarEanAlteradoAbaGeral) {
		this.inativarEanAlteradoAbaGeral = inativarEanAlteradoAbaGeral;
	}

	/**
	 * Plain read; no other field depends on it, so an inativo product still returns its prices and
	 * flags as stored.
	 */
	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public boolean isIncentivoFiscal() {
		return incentivoFiscal;
	}

	public void setIncentivoFiscal(boolean incentivoFiscal) {
		this.incentivoFiscal = incentivoFiscal;
	}

	public IndiceCodigoProdutoDIA getIndiceCodigoProdutoDIA() {
		return indiceCodigoProdutoDIA;
	}

	public void setIndiceCodigoProdutoDIA(IndiceCodigoProdutoDIA indiceCodigoProdutoDIA) {
		this.indiceCodigoProdutoDIA = indiceCodigoProdutoDIA;
	}

	public String getInfoShop() {
		return infoShop;
	}

	public void setInfoShop(String infoShop) {
		this.infoShop = infoShop;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public String getInformacaoAdicionalFormatado() {
		return informacaoAdicionalFormatado;
	}

	public void setInformacaoAdicionalFormatado(String informacaoAdicionalFormatado) {
		this.informacaoAdicionalFormatado = informacaoAdicionalFormatado;
	}

	public String getInformacaoExtraBalanca() {
		return informacaoExtraBalanca;
	}

	public void setInformacaoExtraBalanca(String informacaoExtraBalanca) {
		this.informacaoExtraBalanca = informacaoExtraBalanca;
	}

	public String getInformacoesGourmet() {
		return informacoesGourmet;
	}

	public void setInformacoesGourmet(String informacoesGourmet) {
		this.informacoesGourmet = informacoesGourmet;
	}

	public boolean isInformarDimensao() {
		return informarDimensao;
	}

	public void setInformarDimensao(boolean informarDimensao) {
		this.informarDimensao = informarDimensao;
	}

	public BigDecimal getIpi() {
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public BigDecimal getIpiEntrada() {
		return ipiEntrada;
	}

	public void setIpiEntrada(BigDecimal ipiEntrada) {
		this.ipiEntrada = ipiEntrada;
	}

	public BigDecimal getIpiUltimaNota() {
		return ipiUltimaNota;
	}

	public void setIpiUltimaNota(BigDecimal ipiUltimaNota) {
		this.ipiUltimaNota = ipiUltimaNota;
	}

	public IPPT getIppt() {
		return ippt;
	}

	public void setIppt(IPPT ippt) {
		this.ippt = ippt;
	}

	public boolean isItemRapido() {
		return itemRapido;
	}

	public void setItemRapido(boolean itemRapido) {
		this.itemRapido = itemRapido;
	}

	public boolean isKit() {
		return kit;
	}

	public void setKit(boolean kit) {
		this.kit = kit;
	}

	public boolean isKitInteligente() {
		return kitInteligente;
	}

	public void setKitInteligente(boolean kitInteligente) {
		this.kitInteligente = kitInteligente;
	}

	public BigDecimal getLarguraShop() {
		return larguraShop;
	}

	public void setLarguraShop(BigDecimal larguraShop) {
		this.larguraShop = larguraShop;
	}

	public Integer getLeadTimeCompra() {
		return leadTimeCompra;
	}

	public void setLeadTimeCompra(Integer leadTimeCompra) {
		this.leadTimeCompra = leadTimeCompra;
	}

	public List<CategoriaEcommerce> getListaCategoriaEcommerce() {
		return listaCategoriaEcommerce;
	}

	public void setListaCategoriaEcommerce(List<CategoriaEcommerce> listaCategoriaEcommerce) {
		this.listaCategoriaEcommerce = listaCategoriaEcommerce;
	}

	public List<CategoriaEcommerce> getListaCategoriaEcommerceExcluir() {
		return listaCategoriaEcommerceExcluir;
	}

	public void setListaCategoriaEcommerceExcluir(List<CategoriaEcommerce> listaCategoriaEcommerceExcluir) {
		this.listaCategoriaEcommerceExcluir = listaCategoriaEcommerceExcluir;
	}

	public List<ProdutoClassificacaoTributaria> getListaClassificacaoTributariaIbsCbs() {
		return listaClassificacaoTributariaIbsCbs;
	}

	public void setListaClassificacaoTributariaIbsCbs(List<ProdutoClassificacaoTributaria> listaClassificacaoTributariaIbsCbs) {
		this.listaClassificacaoTributariaIbsCbs = listaClassificacaoTributariaIbsCbs;
	}

	public List<ProdutoEcommerce> getListaProdutoEcommerce() {
		return listaProdutoEcommerce;
	}

	public void setListaProdutoEcommerce(List<ProdutoEcommerce> listaProdutoEcommerce) {
		this.listaProdutoEcommerce = listaProdutoEcommerce;
	}

	public Integer getLotacao() {
		return lotacao;
	}

	public void setLotacao(Integer lotacao) {
		this.lotacao = lotacao;
	}

	public BigDecimal getLucroBruto() {
		return lucroBruto;
	}

	public void setLucroBruto(BigDecimal lucroBruto) {
		this.lucroBruto = lucroBruto;
	}

	public BigDecimal getLucroBrutoMaximo() {
		return lucroBrutoMaximo;
	}

	public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
		this.lucroBrutoMaximo = lucroBrutoMaximo;
	}

	public BigDecimal getLucroBrutoMinimo() {
		return lucroBrutoMinimo;
	}

	public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
		this.lucroBrutoMinimo = lucroBrutoMinimo;
	}

	public String getMarcaVeiculo() {
		return marcaVeiculo;
	}

	public void setMarcaVeiculo(String marcaVeiculo) {
		this.marcaVeiculo = marcaVeiculo;
	}

	public MetodoLote getMetodoLote() {
		return metodoLote;
	}

	public void setMetodoLote(MetodoLote metodoLote) {
		this.metodoLote = metodoLote;
	}

	public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsST() {
		return modalidadeIcmsST;
	}

	public void setModalidadeIcmsST(ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST) {
		this.modalidadeIcmsST = modalidadeIcmsST;
	}

	public ModoCalculoIPI getModoCalculoIPI() {
		return modoCalculoIPI;
	}

	public void setModoCalculoIPI(ModoCalculoIPI modoCalculoIPI) {
		this.modoCalculoIPI = modoCalculoIPI;
	}

	public ModoCalculoIPI getModoCalculoIPIEntrada() {
		return modoCalculoIPIEntrada;
	}

	public void setModoCalculoIPIEntrada(ModoCalculoIPI modoCalculoIPIEntrada) {
		this.modoCalculoIPIEntrada = modoCalculoIPIEntrada;
	}

	public ModoCalculoPreco getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	public ModoShippingMercadoLivre getModoShippingMercadoLivre() {
		return modoShippingMercadoLivre;
	}

	public void setModoShippingMercadoLivre(ModoShippingMercadoLivre modoShippingMercadoLivre) {
		this.modoShippingMercadoLivre = modoShippingMercadoLivre;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return motivoDesoneracaoIcms;
	}

	public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
		this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoNf() {
		return motivoDesoneracaoNf;
	}

	public void setMotivoDesoneracaoNf(MotivoDesoneracaoIcms motivoDesoneracaoNf) {
		this.motivoDesoneracaoNf = motivoDesoneracaoNf;
	}

	public String getMotivoIsencaoCodigoAnvisa() {
		return motivoIsencaoCodigoAnvisa;
	}

	public void setMotivoIsencaoCodigoAnvisa(String motivoIsencaoCodigoAnvisa) {
		this.motivoIsencaoCodigoAnvisa = motivoIsencaoCodigoAnvisa;
	}

	public boolean isMultiplicavel() {
		return multiplicavel;
	}

	public void setMultiplicavel(boolean multiplicavel) {
		this.multiplicavel = multiplicavel;
	}

	public CalculoMVAAjustado getMvaAjustadoOpInterestadual() {
		return mvaAjustadoOpInterestadual;
	}

	public void setMvaAjustadoOpInterestadual(CalculoMVAAjustado mvaAjustadoOpInterestadual) {
		this.mvaAjustadoOpInterestadual = mvaAjustadoOpInterestadual;
	}

	public boolean isNaoAtualizarListaEan() {
		return naoAtualizarListaEan;
	}

	public void setNaoAtualizarListaEan(boolean naoAtualizarListaEan) {
		this.naoAtualizarListaEan = naoAtualizarListaEan;
	}

	public boolean isNaoCobrarTaxaServico() {
		return naoCobrarTaxaServico;
	}

	public void setNaoCobrarTaxaServico(boolean naoCobrarTaxaServico) {
		this.naoCobrarTaxaServico = naoCobrarTaxaServico;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeEcf() {
		return nomeEcf;
	}

	public void setNomeEcf(String nomeEcf) {
		this.nomeEcf = nomeEcf;
	}

	public String getNomeEcommerce() {
		return nomeEcommerce;
	}

	public void setNomeEcommerce(String nomeEcommerce) {
		this.nomeEcommerce = nomeEcommerce;
	}

	public String getNomeProdutoBalanca() {
		return nomeProdutoBalanca;
	}

	public void setNomeProdutoBalanca(String nomeProdutoBalanca) {
		this.nomeProdutoBalanca = nomeProdutoBalanca;
	}

	public String getNumeroFCI() {
		return numeroFCI;
	}

	public void setNumeroFCI(String numeroFCI) {
		this.numeroFCI = numeroFCI;
	}

	public String getNumeroMotor() {
		return numeroMotor;
	}

	public void setNumeroMotor(String numeroMotor) {
		this.numeroMotor = numeroMotor;
	}

	public boolean isNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(boolean numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public Integer getNutricionais() {
		return nutricionais;
	}

	public void setNutricionais(Integer nutricionais) {
		this.nutricionais = nutricionais;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getObservacaoRebaixa() {
		return observacaoRebaixa;
	}

	public void setObservacaoRebaixa(String observacaoRebaixa) {
		this.observacaoRebaixa = observacaoRebaixa;
	}

	public boolean isOpcional() {
		return opcional;
	}

	public void setOpcional(boolean opcional) {
		this.opcional = opcional;
	}

	public OrigemProduto getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemProduto origem) {
		this.origem = origem;
	}

	public OrigemCusto getOrigemCusto() {
		return origemCusto;
	}

	public void setOrigemCusto(OrigemCusto origemCusto) {
		this.origemCusto = origemCusto;
	}

	public BigDecimal getOutrasDespesasGestaoPreco() {
		return outrasDespesasGestaoPreco;
	}

	public void setOutrasDespesasGestaoPreco(BigDecimal outrasDespesasGestaoPreco) {
		this.outrasDespesasGestaoPreco = outrasDespesasGestaoPreco;
	}

	public BigDecimal getOutrosImpostosCusto() {
		return outrosImpostosCusto;
	}

	public void setOutrosImpostosCusto(BigDecimal outrosImpostosCusto) {
		this.outrosImpostosCusto = outrosImpostosCusto;
	}

	public BigDecimal getOutrosImpostosGestaoPreco() {
		return outrosImpostosGestaoPreco;
	}

	public void setOutrosImpostosGestaoPreco(BigDecimal outrosImpostosGestaoPreco) {
		this.outrosImpostosGestaoPreco = outrosImpostosGestaoPreco;
	}

	public BigDecimal getOutrosImpostosPreco() {
		return outrosImpostosPreco;
	}

	public void setOutrosImpostosPreco(BigDecimal outrosImpostosPreco) {
		this.outrosImpostosPreco = outrosImpostosPreco;
	}

	public BigDecimal getOutrosValoresCredGestaoCusto() {
		return outrosValoresCredGestaoCusto;
	}

	public void setOutrosValoresCredGestaoCusto(BigDecimal outrosValoresCredGestaoCusto) {
		this.outrosValoresCredGestaoCusto = outrosValoresCredGestaoCusto;
	}

	public BigDecimal getOutrosValoresCusto() {
		return outrosValoresCusto;
	}

	public void setOutrosValoresCusto(BigDecimal outrosValoresCusto) {
		this.outrosValoresCusto = outrosValoresCusto;
	}

	public BigDecimal getOutrosValoresDebGestaoCusto() {
		return outrosValoresDebGestaoCusto;
	}

	public void setOutrosValoresDebGestaoCusto(BigDecimal outrosValoresDebGestaoCusto) {
		this.outrosValoresDebGestaoCusto = outrosValoresDebGestaoCusto;
	}

	public Map<Long,List<ProdutoPautaPreco>> getPautasPreco() {
		return pautasPreco;
	}

	/**
	 * Replaces the whole map reference; entries of the previous map are not merged.
	 */
	public void setPautasPreco(Map<Long,List<ProdutoPautaPreco>> pautasPreco) {
		this.pautasPreco = pautasPreco;
	}

	public boolean isPedeVendedor() {
		return pedeVendedor;
	}

	public void setPedeVendedor(boolean pedeVendedor) {
		this.pedeVendedor = pedeVendedor;
	}

	public BigDecimal getPercRedBasePisCofinsEntrada() {
		return percRedBasePisCofinsEntrada;
	}

	public void setPercRedBasePisCofinsEntrada(BigDecimal percRedBasePisCofinsEntrada) {
		this.percRedBasePisCofinsEntrada = percRedBasePisCofinsEntrada;
	}

	public BigDecimal getPercRedBasePisCofinsSaida() {
		return percRedBasePisCofinsSaida;
	}

	public void setPercRedBasePisCofinsSaida(BigDecimal percRedBasePisCofinsSaida) {
		this.percRedBasePisCofinsSaida = percRedBasePisCofinsSaida;
	}

	public BigDecimal getPercToleranciaConferencia() {
		return percToleranciaConferencia;
	}

	public void setPercToleranciaConferencia(BigDecimal percToleranciaConferencia) {
		this.percToleranciaConferencia = percToleranciaConferencia;
	}

	public BigDecimal getPercentualFcpEntrada() {
		return percentualFcpEntrada;
	}

	public void setPercentualFcpEntrada(BigDecimal percentualFcpEntrada) {
		this.percentualFcpEntrada = percentualFcpEntrada;
	}

	public BigDecimal getPercentualFcpStEntrada() {
		return percentualFcpStEntrada;
	}

	public void setPercentualFcpStEntrada(BigDecimal percentualFcpStEntrada) {
		this.percentualFcpStEntrada = percentualFcpStEntrada;
	}

	public BigDecimal getPercentualFreteOutrasDespesas() {
		return percentualFreteOutrasDespesas;
	}

	public void setPercentualFreteOutrasDespesas(BigDecimal percentualFreteOutrasDespesas) {
		this.percentualFreteOutrasDespesas = percentualFreteOutrasDespesas;
	}

	public BigDecimal getPercentualIPISaida() {
		return percentualIPISaida;
	}

	public void setPercentualIPISaida(BigDecimal percentualIPISaida) {
		this.percentualIPISaida = percentualIPISaida;
	}

	public BigDecimal getPercentualIcmsStEntrada() {
		return percentualIcmsStEntrada;
	}

	public void setPercentualIcmsStEntrada(BigDecimal percentualIcmsStEntrada) {
		this.percentualIcmsStEntrada = percentualIcmsStEntrada;
	}

	public BigDecimal getPercentualLucroAjustado() {
		return percentualLucroAjustado;
	}

	public void setPercentualLucroAjustado(BigDecimal percentualLucroAjustado) {
		this.percentualLucroAjustado = percentualLucroAjustado;
	}

	public BigDecimal getPercentualMarkup() {
		return percentualMarkup;
	}

	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	public BigDecimal getPercentualMarkupAjustado() {
		return percentualMarkupAjustado;
	}

	public void setPercentualMarkupAjustado(BigDecimal percentualMarkupAjustado) {
		this.percentualMarkupAjustado = percentualMarkupAjustado;
	}

	public BigDecimal getPercentualMarkupMaximo() {
		return percentualMarkupMaximo;
	}

	public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
		this.percentualMarkupMaximo = percentualMarkupMaximo;
	}

	public BigDecimal getPercentualMarkupMinimo() {
		return percentualMarkupMinimo;
	}

	public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
		this.percentualMarkupMinimo = percentualMarkupMinimo;
	}

	public BigDecimal getPercentualMaximoAcrescimo() {
		return percentualMaximoAcrescimo;
	}

	public void setPercentualMaximoAcrescimo(BigDecimal percentualMaximoAcrescimo) {
		this.percentualMaximoAcrescimo = percentualMaximoAcrescimo;
	}

	public BigDecimal getPercentualMaximoDesconto() {
		return percentualMaximoDesconto;
	}

	public void setPercentualMaximoDesconto(BigDecimal percentualMaximoDesconto) {
		this.percentualMaximoDesconto = percentualMaximoDesconto;
	}

	public BigDecimal getPercentualOutrosValoresCusto() {
		return percentualOutrosValoresCusto;
	}

	public void setPercentualOutrosValoresCusto(BigDecimal percentualOutrosValoresCusto) {
		this.percentualOutrosValoresCusto = percentualOutrosValoresCusto;
	}

	public BigDecimal getPercentualPauta1() {
		return percentualPauta1;
	}

	public void setPercentualPauta1(BigDecimal percentualPauta1) {
		this.percentualPauta1 = percentualPauta1;
	}

	public BigDecimal getPercentualPauta2() {
		return percentualPauta2;
	}

	public void setPercentualPauta2(BigDecimal percentualPauta2) {
		this.percentualPauta2 = percentualPauta2;
	}

	public BigDecimal getPercentualPauta3() {
		return percentualPauta3;
	}

	public void setPercentualPauta3(BigDecimal percentualPauta3) {
		this.percentualPauta3 = percentualPauta3;
	}

	public BigDecimal getPercentualPauta4() {
		return percentualPauta4;
	}

	public void setPercentualPauta4(BigDecimal percentualPauta4) {
		this.percentualPauta4 = percentualPauta4;
	}

	public BigDecimal getPercentualPrecoEcommerce() {
		return percentualPrecoEcommerce;
	}

	public void setPercentualPrecoEcommerce(BigDecimal percentualPrecoEcommerce) {
		this.percentualPrecoEcommerce = percentualPrecoEcommerce;
	}

	public BigDecimal getPercentualPrecoMinimoVenda() {
		return percentualPrecoMinimoVenda;
	}

	public void setPercentualPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda) {
		this.percentualPrecoMinimoVenda = percentualPrecoMinimoVenda;
	}

	public BigDecimal getPercentualReducaoICMS() {
		return percentualReducaoICMS;
	}

	public void setPercentualReducaoICMS(BigDecimal percentualReducaoICMS) {
		this.percentualReducaoICMS = percentualReducaoICMS;
	}

	public BigDecimal getPercentualReducaoMVA() {
		return percentualReducaoMVA;
	}

	public void setPercentualReducaoMVA(BigDecimal percentualReducaoMVA) {
		this.percentualReducaoMVA = percentualReducaoMVA;
	}

	public boolean isPesavel() {
		return pesavel;
	}

	public void setPesavel(boolean pesavel) {
		this.pesavel = pesavel;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public String getPesoBrutoVeiculo() {
		return pesoBrutoVeiculo;
	}

	public void setPesoBrutoVeiculo(String pesoBrutoVeiculo) {
		this.pesoBrutoVeiculo = pesoBrutoVeiculo;
	}

	public BigDecimal getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(BigDecimal pesoLiquido) {
		this.pesoLiquido = pesoLiquido;
	}

	public String getPesoLiquidoVeiculo() {
		return pesoLiquidoVeiculo;
	}

	public void setPesoLiquidoVeiculo(String pesoLiquidoVeiculo) {
		this.pesoLiquidoVeiculo = pesoLiquidoVeiculo;
	}

	public BigDecimal getPesoShop() {
		return pesoShop;
	}

	public void setPesoShop(BigDecimal pesoShop) {
		this.pesoShop = pesoShop;
	}

	public BigDecimal getPisConhecimento() {
		return pisConhecimento;
	}

	public void setPisConhecimento(BigDecimal pisConhecimento) {
		this.pisConhecimento = pisConhecimento;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
	}

	public boolean isPodeSerBrinde() {
		return podeSerBrinde;
	}

	public void setPodeSerBrinde(boolean podeSerBrinde) {
		this.podeSerBrinde = podeSerBrinde;
	}

	public boolean isPodeSerFlex() {
		return podeSerFlex;
	}

	public void setPodeSerFlex(boolean podeSerFlex) {
		this.podeSerFlex = podeSerFlex;
	}

	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	public BigDecimal getPorcMaxGerarFlex() {
		return porcMaxGerarFlex;
	}

	public void setPorcMaxGerarFlex(BigDecimal porcMaxGerarFlex) {
		this.porcMaxGerarFlex = porcMaxGerarFlex;
	}

	public String getPorcao() {
		return porcao;
	}

	public void setPorcao(String porcao) {
		this.porcao = porcao;
	}

	public BigDecimal getPorcaoOpcional() {
		return porcaoOpcional;
	}

	public void setPorcaoOpcional(BigDecimal porcaoOpcional) {
		this.porcaoOpcional = porcaoOpcional;
	}

	public BigDecimal getPorcentagemMaxFlex() {
		return porcentagemMaxFlex;
	}

	public void setPorcentagemMaxFlex(BigDecimal porcentagemMaxFlex) {
		this.porcentagemMaxFlex = porcentagemMaxFlex;
	}

	public BigDecimal getPorcentagemMinFlex() {
		return porcentagemMinFlex;
	}

	public void setPorcentagemMinFlex(BigDecimal porcentagemMinFlex) {
		this.porcentagemMinFlex = porcentagemMinFlex;
	}

	public boolean isPossuiAliquotaCombatePobreza() {
		return possuiAliquotaCombatePobreza;
	}

	public void setPossuiAliquotaCombatePobreza(boolean possuiAliquotaCombatePobreza) {
		this.possuiAliquotaCombatePobreza = possuiAliquotaCombatePobreza;
	}

	public boolean isPossuiIncentivoFiscalPdv() {
		return possuiIncentivoFiscalPdv;
	}

	public void setPossuiIncentivoFiscalPdv(boolean possuiIncentivoFiscalPdv) {
		this.possuiIncentivoFiscalPdv = possuiIncentivoFiscalPdv;
	}

	public boolean isPossuiLote() {
		return possuiLote;
	}

	public void setPossuiLote(boolean possuiLote) {
		this.possuiLote = possuiLote;
	}

	public boolean isPossuiSistematicaAtacadistaPE() {
		return possuiSistematicaAtacadistaPE;
	}

	public void setPossuiSistematicaAtacadistaPE(boolean possuiSistematicaAtacadistaPE) {
		this.possuiSistematicaAtacadistaPE = possuiSistematicaAtacadistaPE;
	}

	public boolean isPossuiVariacao() {
		return possuiVariacao;
	}

	public void setPossuiVariacao(boolean possuiVariacao) {
		this.possuiVariacao = possuiVariacao;
	}

	public String getPotenciaMotor() {
		return potenciaMotor;
	}

	public void setPotenciaMotor(String potenciaMotor) {
		this.potenciaMotor = potenciaMotor;
	}

	public Integer getPrazoVencimentoLote() {
		return prazoVencimentoLote;
	}

	public void setPrazoVencimentoLote(Integer prazoVencimentoLote) {
		this.prazoVencimentoLote = prazoVencimentoLote;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	/**
	 * Only assigns preco; precoAlterado, precoOriginal and dataAlteracao are left as they were.
	 */
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public boolean getPrecoAlterado() {
		return precoAlterado;
	}

	public void setPrecoAlterado(boolean precoAlterado) {
		this.precoAlterado = precoAlterado;
	}

	public BigDecimal getPrecoCusto() {
		return precoCusto;
	}

	/**
	 * Only assigns precoCusto; dataPrecoCusto and custoAlteradoPor are not updated with it.
	 */
	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}

	public BigDecimal getPrecoCustoBaseDesagregacao() {
		return precoCustoBaseDesagregacao;
	}

	public void setPrecoCustoBaseDesagregacao(BigDecimal precoCustoBaseDesagregacao) {
		this.precoCustoBaseDesagregacao = precoCustoBaseDesagregacao;
	}

	public boolean isPrecoDiferenciado() {
		return precoDiferenciado;
	}

	public void setPrecoDiferenciado(boolean precoDiferenciado) {
		this.precoDiferenciado = precoDiferenciado;
	}

	public BigDecimal getPrecoFixoEcommerce() {
		return precoFixoEcommerce;
	}

	public void setPrecoFixoEcommerce(BigDecimal precoFixoEcommerce) {
		this.precoFixoEcommerce = precoFixoEcommerce;
	}

	public BigDecimal getPrecoMaximoConsumidor() {
		return precoMaximoConsumidor;
	}

	public void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor) {
		this.precoMaximoConsumidor = precoMaximoConsumidor;
	}

	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}

	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}

	public BigDecimal getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	public BigDecimal getPrecoPauta1() {
		return precoPauta1;
	}

	public void setPrecoPauta1(BigDecimal precoPauta1) {
		this.precoPauta1 = precoPauta1;
	}

	public BigDecimal getPrecoPauta2() {
		return precoPauta2;
	}

	public void setPrecoPauta2(BigDecimal precoPauta2) {
		this.precoPauta2 = precoPauta2;
	}

	public BigDecimal getPrecoPauta3() {
		return precoPauta3;
	}

	public void setPrecoPauta3(BigDecimal precoPauta3) {
		this.precoPauta3 = precoPauta3;
	}

	public BigDecimal getPrecoPauta4() {
		return precoPauta4;
	}

	public void setPrecoPauta4(BigDecimal precoPauta4) {
		this.precoPauta4 = precoPauta4;
	}

	public BigDecimal getPrecoProgramado() {
		return precoProgramado;
	}

	public void setPrecoProgramado(BigDecimal precoProgramado) {
		this.precoProgramado = precoProgramado;
	}

	public boolean isPrecoSobConsultaEcommerce() {
		return precoSobConsultaEcommerce;
	}

	public void setPrecoSobConsultaEcommerce(boolean precoSobConsultaEcommerce) {
		this.precoSobConsultaEcommerce = precoSobConsultaEcommerce;
	}

	public BigDecimal getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}

	public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getPrefixoLicenca() {
		return prefixoLicenca;
	}

	public void setPrefixoLicenca(String prefixoLicenca) {
		this.prefixoLicenca = prefixoLicenca;
	}

	public String getPrefixoLicencaValidacaoCnpj() {
		return prefixoLicencaValidacaoCnpj;
	}

	public void setPrefixoLicencaValidacaoCnpj(String prefixoLicencaValidacaoCnpj) {
		this.prefixoLicencaValidacaoCnpj = prefixoLicencaValidacaoCnpj;
	}

	public boolean getProdutoEmbalagem() {
		return produtoEmbalagem;
	}

	public void setProdutoEmbalagem(boolean produtoEmbalagem) {
		this.produtoEmbalagem = produtoEmbalagem;
	}

	public TipoProdutoEspecifico getProdutoEspecifico() {
		return produtoEspecifico;
	}

	public void setProdutoEspecifico(TipoProdutoEspecifico produtoEspecifico) {
		this.produtoEspecifico = produtoEspecifico;
	}

	public boolean getProdutoNovo() {
		return produtoNovo;
	}

	public void setProdutoNovo(boolean produtoNovo) {
		this.produtoNovo = produtoNovo;
	}

	public boolean isProdutoPizza() {
		return produtoPizza;
	}

	public void setProdutoPizza(boolean produtoPizza) {
		this.produtoPizza = produtoPizza;
	}

	public boolean getProdutoSeraModeloFichaTecnica() {
		return produtoSeraModeloFichaTecnica;
	}

	public void setProdutoSeraModeloFichaTecnica(boolean produtoSeraModeloFichaTecnica) {
		this.produtoSeraModeloFichaTecnica = produtoSeraModeloFichaTecnica;
	}

	public Integer getProteinas() {
		return proteinas;
	}

	public void setProteinas(Integer proteinas) {
		this.proteinas = proteinas;
	}

	public int getQtdDiasCompra() {
		return qtdDiasCompra;
	}

	public void setQtdDiasCompra(int qtdDiasCompra) {
		this.qtdDiasCompra = qtdDiasCompra;
	}

	public int getQtdDiasEstoqueSeguro() {
		return qtdDiasEstoqueSeguro;
	}

	public void setQtdDiasEstoqueSeguro(int qtdDiasEstoqueSeguro) {
		this.qtdDiasEstoqueSeguro = qtdDiasEstoqueSeguro;
	}

	public BigDecimal getQuantidadeAlternativa() {
		return quantidadeAlternativa;
	}

	public void setQuantidadeAlternativa(BigDecimal quantidadeAlternativa) {
		this.quantidadeAlternativa = quantidadeAlternativa;
	}

	public BigDecimal getQuantidadeMaxima() {
		return quantidadeMaxima;
	}

	public void setQuantidadeMaxima(BigDecimal quantidadeMaxima) {
		this.quantidadeMaxima = quantidadeMaxima;
	}

	public BigDecimal getQuantidadeMinima() {
		return quantidadeMinima;
	}

	public void setQuantidadeMinima(BigDecimal quantidadeMinima) {
		this.quantidadeMinima = quantidadeMinima;
	}

	public BigDecimal getQuantidadePadrao() {
		return quantidadePadrao;
	}

	public void setQuantidadePadrao(BigDecimal quantidadePadrao) {
		this.quantidadePadrao = quantidadePadrao;
	}

	public BigDecimal getQuantidadePauta1() {
		return quantidadePauta1;
	}

	public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
		this.quantidadePauta1 = quantidadePauta1;
	}

	public BigDecimal getQuantidadePauta2() {
		return quantidadePauta2;
	}

	public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
		this.quantidadePauta2 = quantidadePauta2;
	}

	public BigDecimal getQuantidadePauta3() {
		return quantidadePauta3;
	}

	public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
		this.quantidadePauta3 = quantidadePauta3;
	}

	public BigDecimal getQuantidadePauta4() {
		return quantidadePauta4;
	}

	public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
		this.quantidadePauta4 = quantidadePauta4;
	}

	public BigDecimal getQuantidadeRepresentativa() {
		return quantidadeRepresentativa;
	}

	public void setQuantidadeRepresentativa(BigDecimal quantidadeRepresentativa) {
		this.quantidadeRepresentativa = quantidadeRepresentativa;
	}

	public Integer getQuantidadeVolume() {
		return quantidadeVolume;
	}

	public void setQuantidadeVolume(Integer quantidadeVolume) {
		this.quantidadeVolume = quantidadeVolume;
	}

	public List<QuantidadeFichaTecnica> getQuantidadesFichaTecnica() {
		return quantidadesFichaTecnica;
	}

	public void setQuantidadesFichaTecnica(List<QuantidadeFichaTecnica> quantidadesFichaTecnica) {
		this.quantidadesFichaTecnica = quantidadesFichaTecnica;
	}

	public boolean isRastreabilidade() {
		return rastreabilidade;
	}

	public void setRastreabilidade(boolean rastreabilidade) {
		this.rastreabilidade = rastreabilidade;
	}

	public boolean isReativado() {
		return reativado;
	}

	public void setReativado(boolean reativado) {
		this.reativado = reativado;
	}

	public BigDecimal getRebaixa() {
		return rebaixa;
	}

	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
	}

	public String getReceitaFichaTecnica() {
		return receitaFichaTecnica;
	}

	public void setReceitaFichaTecnica(String receitaFichaTecnica) {
		this.receitaFichaTecnica = receitaFichaTecnica;
	}

	public BigDecimal getReducaoIcmsEntrada() {
		return reducaoIcmsEntrada;
	}

	public void setReducaoIcmsEntrada(BigDecimal reducaoIcmsEntrada) {
		this.reducaoIcmsEntrada = reducaoIcmsEntrada;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public boolean isRegistraProducaoSubItens() {
		return registraProducaoSubItens;
	}

	public void setRegistraProducaoSubItens(boolean registraProducaoSubItens) {
		this.registraProducaoSubItens = registraProducaoSubItens;
	}

	public boolean getRegistroImportado() {
		return registroImportado;
	}

	public void setRegistroImportado(boolean registroImportado) {
		this.registroImportado = registroImportado;
	}

	public String getRenavam() {
		return renavam;
	}

	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}

	public boolean isRestricaoContemGluten() {
		return restricaoContemGluten;
	}

	public void setRestricaoContemGluten(boolean restricaoContemGluten) {
		this.restricaoContemGluten = restricaoContemGluten;
	}

	public boolean isRestricaoContemLactose() {
		return restricaoContemLactose;
	}

	public void setRestricaoContemLactose(boolean restricaoContemLactose) {
		this.restricaoContemLactose = restricaoContemLactose;
	}

	public boolean isRestricaoOrganico() {
		return restricaoOrganico;
	}

	public void setRestricaoOrganico(boolean restricaoOrganico) {
		this.restricaoOrganico = restricaoOrganico;
	}

	public boolean isRestricaoSemAcucar() {
		return restricaoSemAcucar;
	}

	public void setRestricaoSemAcucar(boolean restricaoSemAcucar) {
		this.restricaoSemAcucar = restricaoSemAcucar;
	}

	public boolean isRestricaoSemGluten() {
		return restricaoSemGluten;
	}

	public void setRestricaoSemGluten(boolean restricaoSemGluten) {
		this.restricaoSemGluten = restricaoSemGluten;
	}

	public boolean isRestricaoSemLactose() {
		return restricaoSemLactose;
	}

	public void setRestricaoSemLactose(boolean restricaoSemLactose) {
		this.restricaoSemLactose = restricaoSemLactose;
	}

	public boolean isRestricaoVegano() {
		return restricaoVegano;
	}

	public void setRestricaoVegano(boolean restricaoVegano) {
		this.restricaoVegano = restricaoVegano;
	}

	public boolean isRestricaoVegetariano() {
		return restricaoVegetariano;
	}

	public void setRestricaoVegetariano(boolean restricaoVegetariano) {
		this.restricaoVegetariano = restricaoVegetariano;
	}

	public boolean isRetiradaLocalMercadoLivre() {
		return retiradaLocalMercadoLivre;
	}

	public void setRetiradaLocalMercadoLivre(boolean retiradaLocalMercadoLivre) {
		this.retiradaLocalMercadoLivre = retiradaLocalMercadoLivre;
	}

	public BigDecimal getSaldoEstoqueRebaixa() {
		return saldoEstoqueRebaixa;
	}

	public void setSaldoEstoqueRebaixa(BigDecimal saldoEstoqueRebaixa) {
		this.saldoEstoqueRebaixa = saldoEstoqueRebaixa;
	}

	public Long getSequenciaLote() {
		return sequenciaLote;
	}

	public void setSequenciaLote(Long sequenciaLote) {
		this.sequenciaLote = sequenciaLote;
	}

	public Long getSequenciaNumeroSerie() {
		return sequenciaNumeroSerie;
	}

	public void setSequenciaNumeroSerie(Long sequenciaNumeroSerie) {
		this.sequenciaNumeroSerie = sequenciaNumeroSerie;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public Serve getServeAte() {
		return serveAte;
	}

	public void setServeAte(Serve serveAte) {
		this.serveAte = serveAte;
	}

	public CstICMS getSituacaoTributaria() {
		return situacaoTributaria;
	}

	public void setSituacaoTributaria(CstICMS situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	public CstICMS getSituacaoTributariaEntrada() {
		return situacaoTributariaEntrada;
	}

	public void setSituacaoTributariaEntrada(CstICMS situacaoTributariaEntrada) {
		this.situacaoTributariaEntrada = situacaoTributariaEntrada;
	}

	public CstIPI getSituacaoTributariaIPI() {
		return situacaoTributariaIPI;
	}

	public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
		this.situacaoTributariaIPI = situacaoTributariaIPI;
	}

	public CstIPI getSituacaoTributariaIPIEntrada() {
		return situacaoTributariaIPIEntrada;
	}

	public void setSituacaoTributariaIPIEntrada(CstIPI situacaoTributariaIPIEntrada) {
		this.situacaoTributariaIPIEntrada = situacaoTributariaIPIEntrada;
	}

	public CstSNICMS getSituacaoTributariaSN() {
		return situacaoTributariaSN;
	}

	public void setSituacaoTributariaSN(CstSNICMS situacaoTributariaSN) {
		this.situacaoTributariaSN = situacaoTributariaSN;
	}

	public CstSNICMS getSituacaoTributariaSNEntrada() {
		return situacaoTributariaSNEntrada;
	}

	public void setSituacaoTributariaSNEntrada(CstSNICMS situacaoTributariaSNEntrada) {
		this.situacaoTributariaSNEntrada = situacaoTributariaSNEntrada;
	}

	public Integer getSodio() {
		return sodio;
	}

	public void setSodio(Integer sodio) {
		this.sodio = sodio;
	}

	public boolean isSugerirItensAdicionais() {
		return sugerirItensAdicionais;
	}

	public void setSugerirItensAdicionais(boolean sugerirItensAdicionais) {
		this.sugerirItensAdicionais = sugerirItensAdicionais;
	}

	public String getTabelaFinanciamento() {
		return tabelaFinanciamento;
	}

	public void setTabelaFinanciamento(String tabelaFinanciamento) {
		this.tabelaFinanciamento = tabelaFinanciamento;
	}

	public List<br.telnerio.commons.domain.pojo.b2c.Tag> getTags() {
		return tags;
	}

	public void setTags(List<br.telnerio.commons.domain.pojo.b2c.Tag> tags) {
		this.tags = tags;
	}

	public TempoGarantiaMercadoLivre getTempoGarantiaMercadoLivre() {
		return tempoGarantiaMercadoLivre;
	}

	public void setTempoGarantiaMercadoLivre(TempoGarantiaMercadoLivre tempoGarantiaMercadoLivre) {
		this.tempoGarantiaMercadoLivre = tempoGarantiaMercadoLivre;
	}

	public TipoRegistroProduto getTipo() {
		return tipo;
	}

	public void setTipo(TipoRegistroProduto tipo) {
		this.tipo = tipo;
	}

	public TipoCombustivel getTipoCombustivel() {
		return tipoCombustivel;
	}

	public void setTipoCombustivel(TipoCombustivel tipoCombustivel) {
		this.tipoCombustivel = tipoCombustivel;
	}

	public TipoDataControleLote getTipoDataControleLote() {
		return tipoDataControleLote;
	}

	public void setTipoDataControleLote(TipoDataControleLote tipoDataControleLote) {
		this.tipoDataControleLote = tipoDataControleLote;
	}

	public TipoEmbalagemShop getTipoEmbalagemShop() {
		return tipoEmbalagemShop;
	}

	public void setTipoEmbalagemShop(TipoEmbalagemShop tipoEmbalagemShop) {
		this.tipoEmbalagemShop = tipoEmbalagemShop;
	}

	public TipoFatorConversao getTipoFatorConversaoUnidadeEtq() {
		return tipoFatorConversaoUnidadeEtq;
	}

	public void setTipoFatorConversaoUnidadeEtq(TipoFatorConversao tipoFatorConversaoUnidadeEtq) {
		this.tipoFatorConversaoUnidadeEtq = tipoFatorConversaoUnidadeEtq;
	}

	public TipoFichaTecnicaDesagregacao getTipoFichaTecnicaDesagregacao() {
		return tipoFichaTecnicaDesagregacao;
	}

	public void setTipoFichaTecnicaDesagregacao(TipoFichaTecnicaDesagregacao tipoFichaTecnicaDesagregacao) {
		this.tipoFichaTecnicaDesagregacao = tipoFichaTecnicaDesagregacao;
	}

	public TipoGarantiaMercadoLivre getTipoGarantiaMercadoLivre() {
		return tipoGarantiaMercadoLivre;
	}

	public void setTipoGarantiaMercadoLivre(TipoGarantiaMercadoLivre tipoGarantiaMercadoLivre) {
		this.tipoGarantiaMercadoLivre = tipoGarantiaMercadoLivre;
	}

	public TipoGeracaoProducao getTipoGeracaoProducao() {
		return tipoGeracaoProducao;
	}

	public void setTipoGeracaoProducao(TipoGeracaoProducao tipoGeracaoProducao) {
		this.tipoGeracaoProducao = tipoGeracaoProducao;
	}

	public TipoIntegracaoFiscal getTipoIntegracaoFiscal() {
		return tipoIntegracaoFiscal;
	}

	public void setTipoIntegracaoFiscal(TipoIntegracaoFiscal tipoIntegracaoFiscal) {
		this.tipoIntegracaoFiscal = tipoIntegracaoFiscal;
	}

	public TipoOperacaoVeiculoNF getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoVeiculoNF tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public String getTipoPintura() {
		return tipoPintura;
	}

	public void setTipoPintura(String tipoPintura) {
		this.tipoPintura = tipoPintura;
	}

	public TipoPorcao getTipoPorcao() {
		return tipoPorcao;
	}

	public void setTipoPorcao(TipoPorcao tipoPorcao) {
		this.tipoPorcao = tipoPorcao;
	}

	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public TipoProdutoReclassificacao getTipoProdutoReclassificacao() {
		return tipoProdutoReclassificacao;
	}

	public void setTipoProdutoReclassificacao(TipoProdutoReclassificacao tipoProdutoReclassificacao) {
		this.tipoProdutoReclassificacao = tipoProdutoReclassificacao;
	}

	public br.telnerio.commons.domain.pojo.producao.TipoQuantidade getTipoQuantidade() {
		return tipoQuantidade;
	}

	public void setTipoQuantidade(br.telnerio.commons.domain.pojo.producao.TipoQuantidade tipoQuantidade) {
		this.tipoQuantidade = tipoQuantidade;
	}

	public TipoQuantidadeProducao getTipoQuantidadeProducao() {
		return tipoQuantidadeProducao;
	}

	public void setTipoQuantidadeProducao(TipoQuantidadeProducao tipoQuantidadeProducao) {
		this.tipoQuantidadeProducao = tipoQuantidadeProducao;
	}

	public TipoRestricaoVeiculo getTipoRestricao() {
		return tipoRestricao;
	}

	public void setTipoRestricao(TipoRestricaoVeiculo tipoRestricao) {
		this.tipoRestricao = tipoRestricao;
	}

	public TipoProdutoRodizio getTipoRodizio() {
		return tipoRodizio;
	}

	public void setTipoRodizio(TipoProdutoRodizio tipoRodizio) {
		this.tipoRodizio = tipoRodizio;
	}

	public TipoUsoLicenca getTipoUsoLicenca() {
		return tipoUsoLicenca;
	}

	public void setTipoUsoLicenca(TipoUsoLicenca tipoUsoLicenca) {
		this.tipoUsoLicenca = tipoUsoLicenca;
	}

	public int getTipoValorCustoFormPrecoVenda() {
		return tipoValorCustoFormPrecoVenda;
	}

	public void setTipoValorCustoFormPrecoVenda(int tipoValorCustoFormPrecoVenda) {
		this.tipoValorCustoFormPrecoVenda = tipoValorCustoFormPrecoVenda;
	}

	public TipoVeiculo getTipoVeiculo() {
		return tipoVeiculo;
	}

	public void setTipoVeiculo(TipoVeiculo tipoVeiculo) {
		this.tipoVeiculo = tipoVeiculo;
	}

	public TipoVendaMercadoLivre getTipoVendaMercadoLivre() {
		return tipoVendaMercadoLivre;
	}

	public void setTipoVendaMercadoLivre(TipoVendaMercadoLivre tipoVendaMercadoLivre) {
		this.tipoVendaMercadoLivre = tipoVendaMercadoLivre;
	}

	public TipoVolume getTipoVolume() {
		return tipoVolume;
	}

	public void setTipoVolume(TipoVolume tipoVolume) {
		this.tipoVolume = tipoVolume;
	}

	public boolean getTransacaoProduto() {
		return transacaoProduto;
	}

	public void setTransacaoProduto(boolean transacaoProduto) {
		this.transacaoProduto = transacaoProduto;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public String getTributacaoEspecial() {
		return tributacaoEspecial;
	}

	public void setTributacaoEspecial(String tributacaoEspecial) {
		this.tributacaoEspecial = tributacaoEspecial;
	}

	public CstICMS getTributacaoEspecialNfceSat() {
		return tributacaoEspecialNfceSat;
	}

	public void setTributacaoEspecialNfceSat(CstICMS tributacaoEspecialNfceSat) {
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
	}

	public CstSNICMS getTributacaoSN() {
		return tributacaoSN;
	}

	public void setTributacaoSN(CstSNICMS tributacaoSN) {
		this.tributacaoSN = tributacaoSN;
	}

	public List<ProdutoTributacaoEstado> getTributacoesEstado() {
		return tributacoesEstado;
	}

	public void setTributacoesEstado(List<ProdutoTributacaoEstado> tributacoesEstado) {
		this.tributacoesEstado = tributacoesEstado;
	}

	public BigDecimal getUltimaAliquotaFcpST() {
		return ultimaAliquotaFcpST;
	}

	public void setUltimaAliquotaFcpST(BigDecimal ultimaAliquotaFcpST) {
		this.ultimaAliquotaFcpST = ultimaAliquotaFcpST;
	}

	public BigDecimal getUltimaAliquotaICMSST() {
		return ultimaAliquotaICMSST;
	}

	public void setUltimaAliquotaICMSST(BigDecimal ultimaAliquotaICMSST) {
		this.ultimaAliquotaICMSST = ultimaAliquotaICMSST;
	}

	public BigDecimal getUltimaBaseFcpST() {
		return ultimaBaseFcpST;
	}

	public void setUltimaBaseFcpST(BigDecimal ultimaBaseFcpST) {
		this.ultimaBaseFcpST = ultimaBaseFcpST;
	}

	public BigDecimal getUltimaBaseICMSST() {
		return ultimaBaseICMSST;
	}

	public void setUltimaBaseICMSST(BigDecimal ultimaBaseICMSST) {
		this.ultimaBaseICMSST = ultimaBaseICMSST;
	}

	public BigDecimal getUltimoDescontoNotaEntrada() {
		return ultimoDescontoNotaEntrada;
	}

	public void setUltimoDescontoNotaEntrada(BigDecimal ultimoDescontoNotaEntrada) {
		this.ultimoDescontoNotaEntrada = ultimoDescontoNotaEntrada;
	}

	public BigDecimal getUltimoValorFcpST() {
		return ultimoValorFcpST;
	}

	public void setUltimoValorFcpST(BigDecimal ultimoValorFcpST) {
		this.ultimoValorFcpST = ultimoValorFcpST;
	}

	public BigDecimal getUltimoValorICMSST() {
		return ultimoValorICMSST;
	}

	public void setUltimoValorICMSST(BigDecimal ultimoValorICMSST) {
		this.ultimoValorICMSST = ultimoValorICMSST;
	}

	public BigDecimal getUltimoValorICMSSubstituto() {
		return ultimoValorICMSSubstituto;
	}

	public void setUltimoValorICMSSubstituto(BigDecimal ultimoValorICMSSubstituto) {
		this.ultimoValorICMSSubstituto = ultimoValorICMSSubstituto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}

	public Integer getValorEnergetico() {
		return valorEnergetico;
	}

	public void setValorEnergetico(Integer valorEnergetico) {
		this.valorEnergetico = valorEnergetico;
	}

	public BigDecimal getValorIcmsDiferencialEntrada() {
		return valorIcmsDiferencialEntrada;
	}

	public void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada) {
		this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
	}

	public BigDecimal getValorIcmsST() {
		return valorIcmsST;
	}

	public void setValorIcmsST(BigDecimal valorIcmsST) {
		this.valorIcmsST = valorIcmsST;
	}

	public BigDecimal getValorIpiUltimaNota() {
		return valorIpiUltimaNota;
	}

	public void setValorIpiUltimaNota(BigDecimal valorIpiUltimaNota) {
		this.valorIpiUltimaNota = valorIpiUltimaNota;
	}

	public BigDecimal getValorLancamentoSpedCusto() {
		return valorLancamentoSpedCusto;
	}

	public void setValorLancamentoSpedCusto(BigDecimal valorLancamentoSpedCusto) {
		this.valorLancamentoSpedCusto = valorLancamentoSpedCusto;
	}

	public BigDecimal getValorLancamentoSpedCustoDebito() {
		return valorLancamentoSpedCustoDebito;
	}

	public void setValorLancamentoSpedCustoDebito(BigDecimal valorLancamentoSpedCustoDebito) {
		this.valorLancamentoSpedCustoDebito = valorLancamentoSpedCustoDebito;
	}

	public BigDecimal getValorMultiplicadorDIA() {
		return valorMultiplicadorDIA;
	}

	public void setValorMultiplicadorDIA(BigDecimal valorMultiplicadorDIA) {
		this.valorMultiplicadorDIA = valorMultiplicadorDIA;
	}

	public BigDecimal getValorTempoGarantiaMercadoLivre() {
		return valorTempoGarantiaMercadoLivre;
	}

	public void setValorTempoGarantiaMercadoLivre(BigDecimal valorTempoGarantiaMercadoLivre) {
		this.valorTempoGarantiaMercadoLivre = valorTempoGarantiaMercadoLivre;
	}

	public BigDecimal getValorTotalRebaixa() {
		return valorTotalRebaixa;
	}

	public void setValorTotalRebaixa(BigDecimal valorTotalRebaixa) {
		this.valorTotalRebaixa = valorTotalRebaixa;
	}

	public BigDecimal getValorVendor() {
		return valorVendor;
	}

	public void setValorVendor(BigDecimal valorVendor) {
		this.valorVendor = valorVendor;
	}

	public VariacaoDistribuida getVariacaoCodigoBarras() {
		return variacaoCodigoBarras;
	}

	public void setVariacaoCodigoBarras(VariacaoDistribuida variacaoCodigoBarras) {
		this.variacaoCodigoBarras = variacaoCodigoBarras;
	}

	public int getVariacaoEan() {
		return variacaoEan;
	}

	public void setVariacaoEan(int variacaoEan) {
		this.variacaoEan = variacaoEan;
	}

	public boolean isVeiculoNovo() {
		return veiculoNovo;
	}

	public void setVeiculoNovo(boolean veiculoNovo) {
		this.veiculoNovo = veiculoNovo;
	}

	public boolean isVenderNoEvlarix() {
		return venderNoEvlarix;
	}

	public void setVenderNoEvlarix(boolean venderNoEvlarix) {
		this.venderNoEvlarix = venderNoEvlarix;
	}

	public boolean isVenderPeloPrecoTotal() {
		return venderPeloPrecoTotal;
	}

	public void setVenderPeloPrecoTotal(boolean venderPeloPrecoTotal) {
		this.venderPeloPrecoTotal = venderPeloPrecoTotal;
	}

	public VIM getVim() {
		return vim;
	}

	public void setVim(VIM vim) {
		this.vim = vim;
	}

	/**
	 * Id of the ICMS tax situation of the product for an incoming or outgoing note.
	 */
	public String getIdSituacaoTributaria(br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal tipoNotaFiscal) {
		// Identity comparison against ENTRADA: ENTRADA picks situacaoTributariaEntrada, and every
		// other value, null included, picks situacaoTributaria. There is no fallback between them,
		// so with situacaoTributariaEntrada null and situacaoTributaria set, an ENTRADA call still
		// returns null.
		CstICMS cst = tipoNotaFiscal == br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal.ENTRADA ? situacaoTributariaEntrada : situacaoTributaria;
		// Returns the CST's own id String, or null when the chosen field is unset.
		return cst != null ? cst.getId() : null;
	}

	/**
	 * Id of the Simples Nacional ICMS tax situation of the product for an incoming or outgoing note.
	 */
	public String getIdSituacaoTributariaSN(br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal tipoNotaFiscal) {
		// Same choice as getIdSituacaoTributaria but over the SN fields: ENTRADA reads
		// situacaoTributariaSNEntrada, anything else reads situacaoTributariaSN.
		CstSNICMS cst = tipoNotaFiscal == br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal.ENTRADA ? situacaoTributariaSNEntrada : situacaoTributariaSN;
		// Null when the chosen SN field is null; nothing falls back to the other direction.
		return cst != null ? cst.getId() : null;
	}

	/**
	 * Extra price of the product when it is chosen as an optional of another one.
	 */
	@Override
	public BigDecimal getPrecoOpcional() {
		// Plain read with no default of zero, so an unset value comes back null.
		return precoOpcional;
	}

	@Override
	public void setPrecoOpcional(BigDecimal precoOpcional) {
		this.precoOpcional = precoOpcional;
	}

	public String getCodigoBarrasVariacao() {
		return codigoBarrasVariacao;
	}

	public void setCodigoBarrasVariacao(String codigoBarrasVariacao) {
		this.codigoBarrasVariacao = codigoBarrasVariacao;
	}

	@Override
	public TributacaoISS getTributacaoISSNacional() {
		return tributacaoISSNacional;
	}

	@Override
	public void setTributacaoISSNacional(TributacaoISS tributacaoISSNacional) {
		this.tributacaoISSNacional = tributacaoISSNacional;
	}

	@Override
	public String getNumeroBeneficioISSNacional() {
		return numeroBeneficioISSNacional;
	}

	@Override
	public void setNumeroBeneficioISSNacional(String numeroBeneficioISSNacional) {
		this.numeroBeneficioISSNacional = numeroBeneficioISSNacional;
	}

	@Override
	public BigDecimal getPercentualReducaoISSNacional() {
		return percentualReducaoISSNacional;
	}

	@Override
	public void setPercentualReducaoISSNacional(BigDecimal percentualReducaoISSNacional) {
		this.percentualReducaoISSNacional = percentualReducaoISSNacional;
	}

	@Override
	public TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional() {
		return tipoSuspensaoISSNacional;
	}

	@Override
	public void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa tipoSuspensaoISSNacional) {
		this.tipoSuspensaoISSNacional = tipoSuspensaoISSNacional;
	}

	@Override
	public String getNumeroProcessoISSNacional() {
		return numeroProcessoISSNacional;
	}

	@Override
	public void setNumeroProcessoISSNacional(String numeroProcessoISSNacional) {
		this.numeroProcessoISSNacional = numeroProcessoISSNacional;
	}

	@Override
	public TipoImunidade getTipoImunidadeISSNacional() {
		return tipoImunidadeISSNacional;
	}

	@Override
	public void setTipoImunidadeISSNacional(TipoImunidade tipoImunidadeISSNacional) {
		this.tipoImunidadeISSNacional = tipoImunidadeISSNacional;
	}

	/**
	 * Returns the rate as stored, null included, with no scaling.
	 */
	@Override
	public BigDecimal getAliquotaISSNacional() {
		return aliquotaISSNacional;
	}

	@Override
	public void setAliquotaISSNacional(BigDecimal aliquotaISSNacional) {
		this.aliquotaISSNacional = aliquotaISSNacional;
	}

	@Override
	public TipoRetencaoISS getTipoRetencaoISSNacional() {
		return tipoRetencaoISSNacional;
	}

	@Override
	public void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional) {
		this.tipoRetencaoISSNacional = tipoRetencaoISSNacional;
	}

	/**
	 * Java allows fields after methods; these three behave like the others, starting null or
	 * false.
	 */
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ProdutoCanalVendaScanntech> canaisVendaScanntech;
	/**
	 * Stays false until set; setCustosAdicionais does not change it.
	 */
	@BDTransient
	private boolean custoAdicionalAlterado;
	/**
	 * List from the adicional package, written by full name; null until a caller sets it.
	 */
	@BDTransient
	private List<br.telnerio.commons.domain.pojo.adicional.CustoAdicional> custosAdicionais;

	public List<br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ProdutoCanalVendaScanntech> getCanaisVendaScanntech() {
		return canaisVendaScanntech;
	}

	public void setCanaisVendaScanntech(List<br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ProdutoCanalVendaScanntech> canaisVendaScanntech) {
		this.canaisVendaScanntech = canaisVendaScanntech;
	}

	public boolean isCustoAdicionalAlterado() {
		return custoAdicionalAlterado;
	}

	public void setCustoAdicionalAlterado(boolean custoAdicionalAlterado) {
		this.custoAdicionalAlterado = custoAdicionalAlterado;
	}

	public List<br.telnerio.commons.domain.pojo.adicional.CustoAdicional> getCustosAdicionais() {
		return custosAdicionais;
	}

	/**
	 * Replaces the list reference; nothing in the previous list is kept or compared.
	 */
	public void setCustosAdicionais(List<br.telnerio.commons.domain.pojo.adicional.CustoAdicional> custosAdicionais) {
		this.custosAdicionais = custosAdicionais;
	}
}
