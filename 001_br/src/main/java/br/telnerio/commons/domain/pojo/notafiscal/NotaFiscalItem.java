package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.pojo.enuns.StatusRemessaTerceiros;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * One line of a nota fiscal. The class only holds state and has no methods, so no field is derived
 * from another when it is assigned; the code that fills it must keep totals, taxes and ids
 * consistent. Fields initialised to BigDecimal.ZERO start at zero. The other BigDecimal, Integer,
 * Long and String fields start null, and primitive ints and booleans start at 0 and false, so
 * readers must handle null for the former group.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem,
		DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface,
		ItemCriticaFaturamentoInterface<NotaFiscalItemLote>,
		ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {

	/**
	 * If instances are serialized, changing this value makes previously serialized ones fail to
	 * deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = -8138654245871352375L;

	private Long id;

	private Long idnotafiscal;

	/**
	 * idProduto and produto are assigned independently; nothing here ensures they refer to the
	 * same product.
	 */
	private Long idProduto;

	@BDTransient
	private Integer variacao = 3 & 4;

	private String tipo; // Tipo do item (Produto, Servico...)

	private String produto; // Codigo / referencia ao produto;

	private String descricao;

	private BigDecimal precoUnitario = BigDecimal.ZERO;

	private BigDecimal valorDiferencaImportacaoXml;

	private BigDecimal quantidade = BigDecimal.ZERO;

	/**
	 * unidade is free text and idUnidadeMedida an id. Both are set separately, so changing the
	 * unit means updating both.
	 */
	private String unidade;

	private Long idUnidadeMedida;

	private Long idEmbalagem;

	private BigDecimal acrescimo = BigDecimal.ZERO;

	private Long idMotivoDesconto;

	private BigDecimal desconto = BigDecimal.ZERO;

	private BigDecimal rebaixa = BigDecimal.ZERO;

	/**
	 * Starts as a non-null String, unlike observacao, which starts null.
	 */
	private String observacaoRebaixa = "";

	private Long idMotivoRebaixa;

	private BigDecimal percentualDesconto = BigDecimal.ZERO;

	private BigDecimal percentualIcms = BigDecimal.ZERO;

	private BigDecimal percentualReducaoIcms = BigDecimal.ZERO;

	@BDTransient
    private boolean aplicouRegraFiscalIcms;

	private BigDecimal icms = BigDecimal.ZERO;

	private BigDecimal percIcmsFundoPobInternoVirtual;

	private BigDecimal baseFundoPobrezaInternoVirtual;

	private BigDecimal icmsFundoPobrezaInternoVirtual;

	private BigDecimal percentualReducaoIcmsVirtual;

	private BigDecimal baseIcmsVirtual;

	private BigDecimal percentualIcmsVirtual;

	private BigDecimal icmsVirtual;

	private BigDecimal baseIpi = BigDecimal.ZERO;

	private BigDecimal percentualIpi = BigDecimal.ZERO;

	private BigDecimal ipi = BigDecimal.ZERO;

	private Long idEnquadramentoIPI;

	private BigDecimal percentualIPISaida = BigDecimal.ZERO;

	private BigDecimal total = BigDecimal.ZERO;

	private BigDecimal precoBruto = BigDecimal.ZERO;

	private String observacao;

	private String classificacaofiscal;

	private String situacaotributaria;

	private String situacaotributariaSN;

	// Utilizado para controle quando o usuario modificar a CST
	private String situacaotributariaDigitada;

	private BigDecimal percentualIcmsAproveitamento = BigDecimal.ZERO;

	private BigDecimal valorIcmsAproveitamento = BigDecimal.ZERO;

	private BigDecimal percentualIss = BigDecimal.ZERO;

	private BigDecimal percentualReducaoIss = BigDecimal.ZERO;

	private BigDecimal baseIss = BigDecimal.ZERO;

	private BigDecimal iss = BigDecimal.ZERO;

	/**
	 * idCfop and cfop are separate copies of the same choice; the caller must update both
	 * together.
	 */
	private Long idCfop;

	private String cfop;

	private Integer contador;

	private Long idNotaFiscalItemReferenciado;

	private Long idOperacaoItemReferenciado;

	private String chaveNfeReferenciada;

	private Integer numeroItemReferenciado;

	private byte[] detalheNfeReferenciado;

	private BigDecimal baseIcms = BigDecimal.ZERO;

	private BigDecimal percReducaoIcmsSubstituicao = BigDecimal.ZERO;

	private BigDecimal baseIcmsSubstituicao = BigDecimal.ZERO;

	private BigDecimal icmsSubstituicao = BigDecimal.ZERO;

	private BigDecimal cargaTributariaMedia;

	/**
	 * A primitive boolean, so it is false unless set, even when no origin note was examined.
	 */
	private boolean naoPossuiICMSSTNotaOrigem;

	private BigDecimal percentualIcmsSubstituicao = BigDecimal.ZERO;

	private BigDecimal descontoSubtotal = BigDecimal.ZERO;

	private BigDecimal acrescimoSubtotal = BigDecimal.ZERO;

	private String tributacao;

	private String tributacaoEspecial;

	/**
	 * A primitive int, so an origin that was never set reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int origem;

	/**
	 * Stored as the int id of TipoKit, not the enum, and it starts at SEM_KIT's id. Compare it
	 * against getId() values, not ordinals.
	 */
	private int tipoKit = TipoKit.SEM_KIT.getId();

	private int brindeImportado;

	private Long idProdutoKit;

	private BigDecimal comissao;

	private BigDecimal comissaoAVista;

	private BigDecimal comissaoAPrazo;

	private BigDecimal comissaoQuitacao;

	private BigDecimal comissaoPreco;

	private BigDecimal funrural;

	private BigDecimal percentualFunrural;

	@BDTransient
	private Map<Integer, Integer> variacoes;

	@BDTransient
	private List<String> listaNumeroSeries;

	private Long idPromocao;

	private BigDecimal descontoPromocao;

	// ACBRNFCE
	private String informacaoAdicional;

	private BigDecimal percRedBasePisCofins;

	private BigDecimal deducaoIcmsBaseCofins;

	private BigDecimal deducaoIcmsBasePis;

	private BigDecimal basePis;

	private String cstPis;

	private BigDecimal aliquotaPis;

	private BigDecimal pis;

	private BigDecimal baseCofins;

	private String cstCofins;

	private BigDecimal aliquotaCofins;

	private BigDecimal cofins;

	private BigDecimal aliquotaPisCofinsSaidaPreco;

	private String codigoListaLC11603;

	/**
	 * Boxed Integer, so null means no specific product kind was recorded, as distinct from 0.
	 */
	private Integer produtoEspecifico;



	/* INICIO - PRODUTOS ESPECIFICOS */
	// VEICULO
	private Integer tipoOperacao;

	private String chassi;

	private String cor;

	private String descricaoCor;

	private String potenciaMotor;

	private String cm3;

	private String cilindrada;

	private String pesoLiquidoVeiculo;

	private String pesoBrutoVeiculo;

	private String serial;

	private String tipoCombustivel;

	private String numeroMotor;

	private String cmkg;

	private String distanciaEixos;

	private String renavam;

	private Integer anoModeloFabricacao;

	private Integer anoFabricacao;

	private String tipoPintura;

	private Integer tipoVeiculo;

	private Integer especieVeiculo;

	private String vim;

	private Integer condicaoVeiculo;

	private Integer codigoMarcaModelo;

	private String corDenatran;

	private Integer lotacao;

	private Integer tipoRestricao;

	private String placaVeiculo;

	private String marcaVeiculo;

	private boolean veiculoNovo;

	private String cnpjConcessionaria;

	private Long idEstadoConcessionaria;

	/* FIM - PRODUTOS ESPECIFICOS */

	/* ICMSST */

	private ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt;

	private BigDecimal margemValorAdicionado;

	private BigDecimal percentualReducaoMVA;

	private BigDecimal percentualRetencaoISS;

	private BigDecimal retencaoISS;

	/* ICMSST */

	private BigDecimal frete; // Encargos

	private BigDecimal seguro; // Encargos

	private BigDecimal outrasDespesas; // Encargos

	private BigDecimal taxaSiscomex;

	private BigDecimal valorAfrmm;

	private BigDecimal descontoFinanciamento;

	private BigDecimal acrescimoFinanciamento;

	/**
	 * Enum-typed, so these default to null rather than a neutral constant. Readers must null-check
	 * before switching on them.
	 */
	private CstIPI situacaoTributariaIPI;

	private ModoCalculoIPI modoCalculoIPI;

	private boolean descontoClienteProdutoAplicado;

	/**
	 * The tipoValor fields are primitive ints defaulting to 0, so an unset type reads the same as
	 * type 0.
	 */
	private int tipoValorDesconto;

	private int tipoValorIPI;

	private int tipoValorICMS;

	private BigDecimal embalagem;

	private boolean naoConsiderarValorTotalNota; // ACBR

	private boolean icmsStInformadoManualmente; // ACBR

	private Long idUsuarioDesconto;

	private String numeroPedidoCompra; // ACBR

	private String numeroItemPedidoCompra; // ACBR

	private boolean gerarCreditoIPI;

	private boolean gerarCreditoIcmsST;

	private boolean enviarTagsDiferimentoTotal; // Informa as tags de
	// diferimento mesmo quando
	// o valor do icms for 0

	private BigDecimal aliquotaPisRetido; // ACBR

	private BigDecimal aliquotaCofinsRetido; // ACBR

	private BigDecimal basePisRetido; // ACBR

	private BigDecimal baseCofinsRetido; // ACBR

	private BigDecimal pisRetido; // ACBR

	private BigDecimal cofinsRetido; // ACBR

	private String numeroDrawback;

	private String numeroRegistroExportacao;

	private String chaveNfeRecebidaExportacao;

	private BigDecimal valorVendor;

	private BigDecimal valorLancamentoSpedCusto; // Valor adicionador na base
	// de calculo
	// de custo
	private BigDecimal valorLancamentoSpedCustoDebito; // Valor de lancamento
	// no sped como
	// debito

	private BigDecimal percentualMercadoriaDevolvida;

	private byte[] detalheNfe;

	// NFe recebida
	private String unidadeMedidaXml;

	private String cfopXml;

	private String cstXml;

	private boolean precificado;

	private boolean itemPeps;

	private Long idEntidadeDesconto;

	@BDTransient
	private EntidadeDesconto entidadeDesconto;

	private Long idNotaFiscalItemDevolvido;

	/**
	 * Values copied from the returned item's origin. They start null, so a line that is not a
	 * return has no origin IPI or ICMS ST values instead of zeros.
	 */
	private BigDecimal ipiOrigemDevolucao;

	private BigDecimal baseIpiOrigemDevolucao;

	private BigDecimal icmsStOrigemDevolucao;

	private BigDecimal baseIcmsStOrigemDevolucao;

	private BigDecimal percentualRedBaseIcmsEfetivo;

	private BigDecimal baseIcmsEfetivo;

	private BigDecimal aliquotaIcmsEfetivo;

	private BigDecimal valorIcmsEfetivo;

	/**
	 * May differ from quantidade. It starts null, while quantidade starts at zero, so a missing
	 * taxable quantity shows up as null, not 0.
	 */
	private BigDecimal quantidadeTributavel;

	private Long idUnidadeMedidaTributavel;

	private Long idEmbalagemTributavel;

	private String referenciaFornecedor;

	private BigDecimal baseImpostoImportacao;

	private BigDecimal despesasAduaneiras;

	private BigDecimal impostoImportacao;

	private BigDecimal iof;

	private int numeroAdicaoImp;

	private int numeroSequencialAdicaoImp;

	private String codigoFabricanteImp;
	
	private BigDecimal outrosImpostosCusto;
	
	private BigDecimal valorOutrosImpostosCusto;
	
	private BigDecimal valorICMSSTEntrada;

	private BigDecimal outrosImpostosPreco;

	private BigDecimal custoOperacional;

	private BigDecimal custoAdicional;

	private BigDecimal lucroBruto;

	private BigDecimal precoVendaAjustado;
	
	/**
	 * Four parallel pauta groups numbered 1 to 4, covering adjusted price, quantity and
	 * percentage. A new pauta needs one new field in each group, and all start null.
	 */
	private BigDecimal precoVendaAjustadoPauta1;
	private BigDecimal precoVendaAjustadoPauta2;
	private BigDecimal precoVendaAjustadoPauta3;
	private BigDecimal precoVendaAjustadoPauta4;
	private BigDecimal quantidadePauta1;
	private BigDecimal quantidadePauta2;
	private BigDecimal quantidadePauta3;
	private BigDecimal quantidadePauta4;
	private BigDecimal percentualPauta1;
	private BigDecimal percentualPauta2;
	private BigDecimal percentualPauta3;
	private BigDecimal percentualPauta4;
	
	private BigDecimal freteOutrasDespesas;

	private BigDecimal valorICMSSaida;

	private ModoCalculoPreco modoCalculoPreco;

	private BigDecimal percentualPrecoMinimoVenda;

	private BigDecimal precoMinimoVenda;

	private Long idSupervisorVenda;

	/**
	 * Transient working value with no default; it stays null until a price is captured.
	 */
	@BDTransient
	private BigDecimal precoProdutoOriginal;

	private BigDecimal percentualMarkupAjustado;

	private BigDecimal percentualMarkupCalculado;

	private BigDecimal percentualLucroAjustado;

	private LocalDate dataProgramacaoPreco;

	private boolean aplicaPrecoCalculado;

	private TipoReplicacaoFormacaoPreco replicarFormacao;

	private boolean replicarCusto;

	private BigDecimal percentualLucroMinimo;

	private BigDecimal percentualLucroMaximo;

	@BDTransient
	private boolean precoVendaModificado;

	@BDTransient
	private boolean variacaoJaConfigurada;

	@BDTransient
	private int tipoValorCustoFormacaoPrecoVenda;

	@BDTransient
	private BigDecimal ultimoDescontoNotaEntrada;

	private Long idDavItem;

	private Long idPedidoCompraItem;

	private Long idRequisicaoTransferenciaItem;

	@BDTransient
	private SaldoFiscalBaixa saldoFiscalBaixa;

	/*
	 * ICMS Diferido
	 */
	private BigDecimal percentualReducaoIcmsDiferido;
	/**
	 * The deferred ICMS group starts null, unlike icms and baseIcms, which start at zero. Sums
	 * over these fields must handle null.
	 */
	private BigDecimal baseIcmsDiferido;
	private BigDecimal percentualIcmsDiferido;
	private BigDecimal icmsDiferido;

	/**
	 * Monophasic ICMS comes as base, rate and value triples for four cases: own, retention,
	 * deferred and previously retained. Each triple is set on its own.
	 */
	private BigDecimal baseIcmsMonoProprio;
	private BigDecimal aliquotaIcmsMonoProprio;
	private BigDecimal valorIcmsMonoProprio;
	private BigDecimal baseIcmsMonoRetencao;
	private BigDecimal aliquotaIcmsMonoRetencao;
	private BigDecimal valorIcmsMonoRetencao;
	private BigDecimal baseIcmsMonoDiferido;
	private BigDecimal aliquotaIcmsMonoDiferido;
	private BigDecimal valorIcmsMonoDiferido;
	private BigDecimal baseIcmsMonoRetAnterior;
	private BigDecimal aliquotaIcmsMonoRetAnterior;
	private BigDecimal valorIcmsMonoRetAnterior;

	/**
	 * Deprecated. The cost fields under Projeto de Custos are separate fields, and nothing in this
	 * class fills them from precoCusto.
	 */
	@Deprecated
	private BigDecimal precoCusto;

	// Projeto de Custos
	private BigDecimal custoAquisicao;

	private BigDecimal pontoEquilibrio;

	private BigDecimal custoTotal;

	private BigDecimal custoMedio;

	/*
	 * Lucro Real
	 */

	private Long idBaseCalculoCredito;

	private Long idContribuicaoSocialApurada;

	private Long idContribuicaoSocialApurCofins;

	private Long idReceitaSemContribuicao;

	private Long idTipoCredito;

	/*
	 * Caso o item seja uma NF CTE
	 */
	private BigDecimal baseICMSSTAnterior;

	private BigDecimal valorICMSSTAnterior;

	private BigDecimal aliquotaICMSSTAnterior;

	private BigDecimal valorIcmsSubstituto;

	private BigDecimal baseSTUFDestino;

	private BigDecimal valorSTUFDestino;

	/* FIM NF CTE */

	private BigDecimal percentualIcmsNaoAproveitado;

	private BigDecimal percentualReducaoIcmsNaoAprov;

	private BigDecimal icmsNaoAproveitado;

	private BigDecimal baseIcmsNaoAproveitado;

	private BigDecimal percentualOutrosValoresCusto;

	private BigDecimal outrosValoresCusto;

	private String quantidadeHora; // Utilizado para CUPOM Fiscal referenciado -
	// ECF

	@BDTransient
	private boolean bloquearCampoDesconto;

	private TipoRetiradaEntregaItem tipoRetiradaEntregaItem;

	private Long idFilialRetiradaEntrega;

	private Long idLocalEstoqueRetiradaEntrega;

	@BDTransient
	private boolean permiteItemSemValor;

	@BDTransient
	private boolean incluindoItem;

	@BDTransient
	private boolean recalculandoImpostos;

	@BDTransient
	private NaturezaOperacao naturezaOperacao;

	private BigDecimal percImpostoRenda;

	private BigDecimal baseImpostoRenda;

	private BigDecimal impostoRenda;

	private BigDecimal percContribuicaoSocial;

	private BigDecimal baseContribuicaoSocial;

	private BigDecimal contribuicaoSocial;

	// INSS
	private BigDecimal aliquotaReducaoBaseCalculoInss;

	private BigDecimal baseInss;

	private BigDecimal percInss;

	private BigDecimal inss;

	// FIM INSS
	private Long idNcm;

	// CALCULO APROXIMADO TRIBUTOS
	private String chaveIbpt;

	private String fonteIbpt;

	private BigDecimal baseImpostoAproximado;

	private BigDecimal percImpostoAproximado;

	private BigDecimal impostoAproximado;

	private BigDecimal percImpostoAproximadoMunicipal;

	private BigDecimal impostoAproximadoMunicipal;

	private BigDecimal percImpostoAproximadoEstadual;

	private BigDecimal impostoAproximadoEstadual;

	private BigDecimal percImpostoAproximadoFederal;

	private BigDecimal impostoAproximadoFederal;

	// FIM CALCULO APROXIMADO TRIBUTOS

	/*
	 * Utilizados pelo relatorio de venda
	 */
	private BigDecimal quantidadepeca;

	private BigDecimal comprimento;

	private BigDecimal largura;

	private BigDecimal altura;

	private BigDecimal freteConhecimento;

	private BigDecimal icmsConhecimento;

	private BigDecimal baseIcmsConhecimento;

	private BigDecimal basePisCofinsConhecimento;

	private BigDecimal pisConhecimento;

	private BigDecimal cofinsConhecimento;

	private StatusRemessaTerceiros statusRemessaTerceiros;

	private Long idNotaFiscalItemTerceiros;

	private String numeroNotaFiscalTerceiros;

	private String entidadeNotaFiscalTerceiros;

	private BigDecimal percentualIPINaoDestacado;

	private BigDecimal ipiNaoDestacado;

	/**
	 * Primitive int, so an item with no pauta chosen reads 0.
	 */
	private int pautaPreco;

	private BigDecimal cmvAtual;

	@BDTransient
	private boolean selecionado;

	@BDTransient
	private BigDecimal quantidadeReclassificacao;

	@BDTransient
	private BigDecimal saldoReclassificacao;

	private BigDecimal valorImpostosIncentivados;

	private BigDecimal valorPisIncentivado;

	private BigDecimal valorCofinsIncentivado;

	private BigDecimal valorIcmsIncentivado;

	private BigDecimal aliquotaPisIncentivado;

	private BigDecimal aliquotaCofinsIncentivado;

	private BigDecimal aliquotaIcmsIncentivado;

	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;

	private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;

	private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;

	/**
	 * retirado, the withdrawing user and the date are independent fields. Marking an item
	 * withdrawn does not fill the other two.
	 */
	private boolean retirado;

	private Long idUsuarioRetirada;

	private LocalDateTime dataHoraRetirada;

	private Long idUsuarioAlteracaoRetEntrega;

	private BigDecimal percentualIcmsDestino;

	private BigDecimal percentualIcmsInterestadual;

	private BigDecimal percentualPartilhaIcmsEstados;

	private BigDecimal icmsDestino;

	private BigDecimal icmsRemetente;

	private BigDecimal baseCalculoIcmsDifal;

	private BigDecimal baseIcmsPresumido;

	private BigDecimal aliquotaIcmsPresumido;

	private BigDecimal valorIcmsPresumido;

	private BigDecimal baseIcmsSTPresumido;

	private BigDecimal aliquotaIcmsSTPresumido;

	private BigDecimal valorIcmsSTPresumido;

	private BigDecimal baseIcmsPresumidoNfe;

	private BigDecimal aliquotaIcmsPresumidoNfe;

	private BigDecimal valorIcmsPresumidoNfe;

	private Long idBeneficioFiscalCredPresu;

	private BigDecimal icmsFundoPobreza;

	private BigDecimal percentualIcmsFundoPobreza;

	/**
	 * Fundo de pobreza ST values start null, while icms and icmsSubstituicao start at zero.
	 */
	private BigDecimal baseFundoPobrezaST; /* FCP */
	private BigDecimal icmsFundoPobrezaST;
	private BigDecimal percentualIcmsFundoPobrezaST;
	/**
	 * These three share one declaration, so any annotation or modifier added to this line applies
	 * to all of them.
	 */
	private BigDecimal baseFcpSTAnterior, valorFcpSTAnterior, aliquotaFcpSTAnterior; /* CT-e */

	private BigDecimal baseFundoPobrezaInterno;
	private BigDecimal icmsFundoPobrezaInterno;
	private BigDecimal percIcmsFundoPobrezaInterno;

	private BigDecimal percFcpInternoDiferido;
	private BigDecimal valorFcpInternoDiferido;
	private BigDecimal valorFcpInternoSemDif;
	private BigDecimal percRedFcpInterno;
	private BigDecimal baseFcpInternoNaoAproveitado;
	private BigDecimal icmsFcpInternoNaoAprovaitado;
	private BigDecimal percFcpInternoNaoAproveitado;

	// ICMS DIFERENCIAL ENTRADA
	private BigDecimal valorIcmsDiferencialEntrada;

	private BigDecimal aliquotaIcmsDiferencialEntrada;

	private Long idObservacaoLancamentoFiscal;

	private Long idAjusteDocumentoFiscal;

	private BigDecimal icmsDiferencialComporPreco;

	private BigDecimal percIcmsDiferencialComporPreco;

	private Long idAtivoImobilizado;

	private StatusPrecoCompra statusPrecoItem;

	// DADOS RETORNADOS PELA NF-e
	private BigDecimal icmsOrigem;

	private BigDecimal baseIcmsOrigem;

	private BigDecimal percentualIcmsOrigem;

	private BigDecimal aliquotaReducaoIcmsOrigem;

	private String cnpjEmissor;

	private LocalDate emissao;

	private String totalizadorParcial;

	/**
	 * As primitive ints, both decimal counts read 0 when never set.
	 */
	private int decimaisQuantidade;

	private int decimaisPreco;

	private String numeroNotaFiscal;

	private String serie;

	private String chaveNfe;

	private String tipoDocumentoPaf;

	/**
	 * A Long field, so null here means no hash was stored.
	 */
	private Long hash;

	/**
	 * These four flags default to false, so an item with no origin reads as if its origin had none
	 * of these taxes.
	 */
	private boolean itemOrigemPossuiPis;

	private boolean itemOrigemPossuiCofins;

	private boolean itemOrigemPossuiIcms;

	private boolean itemOrigemPossuiIpi;

	// Codigo Beneficio fiscal do item fornecido pelo usuario.
	private String codigoBeneficioFiscal;

	private Long idBeneficioFiscal;

	private Long idBeneficioFiscalRed51;

	// CAMPOS ADICIONADOS PARA OPERACOES DE ICMS DESONERADOS (Motivo
	// desoneracao) SEM DESCONTO
	private BigDecimal baseIcmsDesoneradoSemDesconto;

	private BigDecimal aliquotaIcmsDesoneradoSemDesc;

	private BigDecimal valorIcmsDesoneradoSemDesconto;

	private MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc;
	
	//Info Adicionais de Produto Especifico
	private TipoArmaFogo tipoArma;
	private String numeroSerieArma;	
	private String numeroSerieCanoArma;	
	private String descricaoArma;
	private String numeroLote;
	private LocalDate fabricacaoLote;
	/**
	 * The lot dates are LocalDate with no time zone and are null unless set.
	 */
	private LocalDate vencimentoLote; 
	private String codigoAnvisa;
	private String motivoIsencaoCodigoAnvisa;
	private BigDecimal precoMaximoConsumidor;
	/**
	 * Enum-typed like the other tax enums, so it starts null.
	 */
	private TributacaoISS tributacaoISSNacional;
	private String numeroBeneficioISSNacional;
	
}
