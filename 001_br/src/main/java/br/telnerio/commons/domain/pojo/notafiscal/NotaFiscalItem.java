/*
 * Holds one line item of a fiscal note as a mutable bean: product identity, quantity and prices,
 * discounts and surcharges, and the bases, rates and amounts of many taxes, plus vehicle, weapon,
 * medicine and service-tax detail fields. Nearly every method is a plain getter or setter. Many
 * getters replace a null field with zero, an empty string or a fixed enum constant and store that
 * default, so reading can change the object. A few methods derive values from other fields: the
 * gross total, the net unit price, summed deferred amounts, lot ids, a booking key and the
 * reclassification aliases. A reflection routine groups the writable tax attributes by tax kind.
 * The constructor zeroes most monetary fields, so only the fields it skips start null.
 */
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

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoDTOWeb;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesmontagemNotaFiscalItem;
import java.util.ArrayList;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.EnumSimNao;
import com.fasterxml.jackson.annotation.JsonIgnore;
import java.math.RoundingMode;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import java.util.stream.Collectors;
import java.util.HashSet;
import java.util.Set;
import java.lang.reflect.Method;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import unico.importacao.ConfiguracaoBandoDadosImportacao;
/**
 * Callers may use an item through any of its interfaces, so several interface methods are plain
 * aliases of fields kept here under other names: getNomeProduto reads descricao, getCodigoProduto
 * reads produto, getFatorConversao reads embalagem and getIdNaturezaOperacao reads idCfop. Kit
 * structure is a parent reference plus a child list, both typed as this class and set separately,
 * so setting one does not update the other.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem,
		DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface,
		ItemCriticaFaturamentoInterface<NotaFiscalItemLote>,
		ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs, ItemTributavelInterface {

	/**
	 * Stream version id that Java serialization compares when reading an item back; changing it
	 * makes previously serialized items unreadable by this class.
	 */
	public static final long serialVersionUID = -8138654245871352375L;

	/**
	 * Primary key, read and written through the overridden getId and setId; null until set.
	 */
	private Long id;

	/**
	 * Id of the owning note; the accessors keep this all-lowercase spelling, getIdnotafiscal and
	 * setIdnotafiscal.
	 */
	private Long idnotafiscal;

	/**
	 * Product id; getListaProdutoNumeroSerie, getChaveObsLancamentoFiscal and
	 * getIdProdutoReclassificacao all read it at call time, so set it before calling them.
	 */
	private Long idProduto;

	/**
	 * The initializer 3 & 4 is a bitwise AND that evaluates to 0, so a new item starts with
	 * variation zero; getVariacao also turns a null set later back into 0.
	 */
	@BDTransient
	private Integer variacao = 3 & 4;

	private String tipo; // Tipo do item (Produto, Servico...)

	private String produto; // Codigo / referencia ao produto;

	private String descricao;

	/**
	 * Starts at zero, but its getter has no null guard, so after setPrecoUnitario(null) both
	 * getPrecoUnitario and getPrecoReclassificacao return null.
	 */
	private BigDecimal precoUnitario = BigDecimal.ZERO;

	/**
	 * No initializer and not touched by the constructor; getValorDiferencaImportacaoXml replaces
	 * null with zero on the first read and keeps it.
	 */
	private BigDecimal valorDiferencaImportacaoXml;

	/**
	 * Starts at zero. It is the divisor in getPrecoLiquidoUnitario and the value
	 * getSaldoReclassificacao copies on its first read.
	 */
	private BigDecimal quantidade = BigDecimal.ZERO;

	private String unidade;

	/**
	 * Unit-of-measure id behind the ProdutoItem accessors; the unit as text is kept separately in
	 * unidade and the two are set independently.
	 */
	private Long idUnidadeMedida;

	/**
	 * Package id with interface accessors, separate from the numeric embalagem factor declared
	 * further down.
	 */
	private Long idEmbalagem;

	/**
	 * Surcharge; starts at zero and its getter returns whatever was set, null included.
	 */
	private BigDecimal acrescimo = BigDecimal.ZERO;

	private Long idMotivoDesconto;

	/**
	 * Item discount; getDesconto writes zero back after a null is set, and
	 * getDescontoReclassificacao adds descontoSubtotal to it.
	 */
	private BigDecimal desconto = BigDecimal.ZERO;

	/**
	 * Markdown amount, described by observacaoRebaixa and idMotivoRebaixa; plain accessors with no
	 * null guard.
	 */
	private BigDecimal rebaixa = BigDecimal.ZERO;

	/**
	 * Starts as an empty string rather than null, so reading it before any set gives an empty
	 * string.
	 */
	private String observacaoRebaixa = "";

	private Long idMotivoRebaixa;

	/**
	 * Discount percentage; starts at zero and getPercentualDesconto writes zero back after a null
	 * is set.
	 */
	private BigDecimal percentualDesconto = BigDecimal.ZERO;

	/**
	 * ICMS rate; starts at zero and getPercentualIcms writes zero back after a null is set.
	 */
	private BigDecimal percentualIcms = BigDecimal.ZERO;

	private BigDecimal percentualReducaoIcms = BigDecimal.ZERO;

	/**
	 * Primitive flag set through the interface; it reads false until set and is marked BDTransient
	 * like the other working-state fields below.
	 */
	@BDTransient
    private boolean aplicouRegraFiscalIcms;

	private BigDecimal icms = BigDecimal.ZERO;

	/**
	 * The seven fields with the Virtual suffix, from here to icmsVirtual, have no initializer, are
	 * skipped by the constructor and have no getter guard, so they read null until set.
	 */
	private BigDecimal percIcmsFundoPobInternoVirtual;

	private BigDecimal baseFundoPobrezaInternoVirtual;

	private BigDecimal icmsFundoPobrezaInternoVirtual;

	private BigDecimal percentualReducaoIcmsVirtual;

	private BigDecimal baseIcmsVirtual;

	private BigDecimal percentualIcmsVirtual;

	private BigDecimal icmsVirtual;

	/**
	 * IPI base; starts at zero and getBaseIpi writes zero back after a null is set. The IPI rate
	 * and amount beside it follow the same pattern, except that getPercentualIpi has no guard.
	 */
	private BigDecimal baseIpi = BigDecimal.ZERO;

	private BigDecimal percentualIpi = BigDecimal.ZERO;

	private BigDecimal ipi = BigDecimal.ZERO;

	/**
	 * Id of the IPI classification, exchanged through the interface; null until set.
	 */
	private Long idEnquadramentoIPI;

	/**
	 * Outgoing IPI rate; starts at zero with plain accessors.
	 */
	private BigDecimal percentualIPISaida = BigDecimal.ZERO;

	/**
	 * Line total; getPrecoLiquidoUnitario divides it by quantidade. Starts at zero, and getTotal
	 * has no null guard.
	 */
	private BigDecimal total = BigDecimal.ZERO;

	/**
	 * Gross price; when the helper reports it neither null nor zero, getTotalBruto returns it
	 * instead of the interface's own total.
	 */
	private BigDecimal precoBruto = BigDecimal.ZERO;

	private String observacao;

	private String classificacaofiscal;

	/**
	 * ICMS situation code; getSituacaotributaria turns null into an empty string and stores it,
	 * and getCstIcms looks that string up.
	 */
	private String situacaotributaria;

	/**
	 * Simples Nacional ICMS code; its getter turns null into an empty string, which getCstIcmsSN
	 * then looks up.
	 */
	private String situacaotributariaSN;

	// Utilizado para controle quando o usuario modificar a CST
	private String situacaotributariaDigitada;

	/**
	 * Credited ICMS rate and amount; both start at zero and their getters return whatever was set,
	 * null included.
	 */
	private BigDecimal percentualIcmsAproveitamento = BigDecimal.ZERO;

	private BigDecimal valorIcmsAproveitamento = BigDecimal.ZERO;

	/**
	 * ISS rate, reduction, base and amount all start at zero; getPercentualIss,
	 * getPercentualReducaoIss and getIss write zero back after a null is set, while getBaseIss
	 * does not.
	 */
	private BigDecimal percentualIss = BigDecimal.ZERO;

	private BigDecimal percentualReducaoIss = BigDecimal.ZERO;

	private BigDecimal baseIss = BigDecimal.ZERO;

	private BigDecimal iss = BigDecimal.ZERO;

	/**
	 * CFOP id; getIdNaturezaOperacao returns this same value for the tax interface.
	 */
	private Long idCfop;

	/**
	 * CFOP code as text, set independently of idCfop; isBrinde checks this string, not the id.
	 */
	private String cfop;

	/**
	 * Sequence counter; toString prints it between the note number and the product code.
	 */
	private Integer contador;

	/**
	 * Link to a referenced item: its id, operation, note key and item number, plus the raw detail
	 * bytes below; all plain except the byte copy.
	 */
	private Long idNotaFiscalItemReferenciado;

	private Long idOperacaoItemReferenciado;

	private String chaveNfeReferenciada;

	private Integer numeroItemReferenciado;

	/**
	 * Raw detail bytes; both accessors copy the array, so callers never share the stored one.
	 */
	private byte[] detalheNfeReferenciado;

	/**
	 * ICMS base; starts at zero and getBaseIcms writes zero back after a null is set.
	 */
	private BigDecimal baseIcms = BigDecimal.ZERO;

	/**
	 * ST base reduction rate; starts at zero with plain accessors.
	 */
	private BigDecimal percReducaoIcmsSubstituicao = BigDecimal.ZERO;

	/**
	 * ST base and amount start at zero, and their getters write zero back after a null is set.
	 */
	private BigDecimal baseIcmsSubstituicao = BigDecimal.ZERO;

	private BigDecimal icmsSubstituicao = BigDecimal.ZERO;

	/**
	 * No initializer; getCargaTributariaMedia replaces null with zero on the first read.
	 */
	private BigDecimal cargaTributariaMedia;

	/**
	 * Primitive flag exchanged through the interface; false until set.
	 */
	private boolean naoPossuiICMSSTNotaOrigem;

	/**
	 * ST rate; starts at zero and getPercentualIcmsSubstituicao writes zero back after a null is
	 * set.
	 */
	private BigDecimal percentualIcmsSubstituicao = BigDecimal.ZERO;

	/**
	 * Note-level discount share for this item; reachable through getDescontoSubtotal and through
	 * the interface spelling getDescontoSubTotal, which delegates here, so both read the same
	 * guarded value.
	 */
	private BigDecimal descontoSubtotal = BigDecimal.ZERO;

	/**
	 * Note-level surcharge share; starts at zero with plain accessors.
	 */
	private BigDecimal acrescimoSubtotal = BigDecimal.ZERO;

	/**
	 * Taxation codes as text; plain accessors, null until set.
	 */
	private String tributacao;

	private String tributacaoEspecial;

	/**
	 * Product origin code as a primitive int, so it reads 0 until set; the name-based tax grouping
	 * maps an attribute named exactly Origem to the ICMS group.
	 */
	private int origem;

	/**
	 * Starts as the id of TipoKit.SEM_KIT; getIdTipoKitReclassificacao returns this same int
	 * boxed.
	 */
	private int tipoKit = TipoKit.SEM_KIT.getId();

	/**
	 * Int marker for imported gifts; reads 0 until set.
	 */
	private int brindeImportado;

	/**
	 * Kit product id, kept alongside tipoKit; null until set.
	 */
	private Long idProdutoKit;

	/**
	 * The five commission fields and the two funrural fields have no initializer; the constructor
	 * zeroes them and their getters return whatever was set afterwards.
	 */
	private BigDecimal comissao;

	private BigDecimal comissaoAVista;

	private BigDecimal comissaoAPrazo;

	private BigDecimal comissaoQuitacao;

	private BigDecimal comissaoPreco;

	private BigDecimal funrural;

	private BigDecimal percentualFunrural;

	/**
	 * Variation map keyed and valued by Integer. getVariacoes, getVariacoesMapReclassificacao,
	 * getVariacoesLeitor and getMapVariacoes all return this same map, and setVariacoesLeitor and
	 * setMapVariacoes replace it.
	 */
	@BDTransient
	private Map<Integer, Integer> variacoes;

	/**
	 * Serial numbers as plain strings; null and empty both make isPossuiNumeroSerie false, but
	 * only null makes getListaProdutoNumeroSerie return null.
	 */
	@BDTransient
	private List<String> listaNumeroSeries;

	/**
	 * Promotion id and discount; the discount is zeroed in the constructor and getDescontoPromocao
	 * writes zero back after a null is set.
	 */
	private Long idPromocao;

	private BigDecimal descontoPromocao;

	// ACBRNFCE
	private String informacaoAdicional;

	/**
	 * PIS/COFINS base reduction rate; no initializer, not zeroed by the constructor, plain
	 * accessors.
	 */
	private BigDecimal percRedBasePisCofins;

	/**
	 * ICMS deductions from the COFINS and PIS bases; no initializer, but both getters replace null
	 * with zero on read.
	 */
	private BigDecimal deducaoIcmsBaseCofins;

	private BigDecimal deducaoIcmsBasePis;

	/**
	 * PIS and COFINS bases, rates and amounts are zeroed in the constructor; getAliquotaPis,
	 * getPis, getAliquotaCofins and getCofins write zero back after a null is set, the two base
	 * getters do not.
	 */
	private BigDecimal basePis;

	/**
	 * PIS and COFINS situation codes as text; no default, so they may be null.
	 */
	private String cstPis;

	private BigDecimal aliquotaPis;

	private BigDecimal pis;

	private BigDecimal baseCofins;

	private String cstCofins;

	private BigDecimal aliquotaCofins;

	private BigDecimal cofins;

	/**
	 * Combined PIS/COFINS rate used in pricing; zeroed in the constructor with plain accessors.
	 */
	private BigDecimal aliquotaPisCofinsSaidaPreco;

	/**
	 * Service list code as text; plain accessors.
	 */
	private String codigoListaLC11603;

	/**
	 * Specific product kind as an Integer; null until set.
	 */
	private Integer produtoEspecifico;



	/* INICIO - PRODUTOS ESPECIFICOS */
	// VEICULO
	private Integer tipoOperacao;

	/**
	 * The vehicle fields from here to idEstadoConcessionaria are plain data with no defaults:
	 * strings and Integers stay null until set and veiculoNovo stays false.
	 */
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

	/**
	 * Kept as text; setVim has a String overload and an Integer overload that stores the number's
	 * decimal string.
	 */
	private String vim;

	private Integer condicaoVeiculo;

	private Integer codigoMarcaModelo;

	/**
	 * Kept as text; setCorDenatran has a String overload and an Integer overload that works like
	 * the one for vim.
	 */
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

	/**
	 * Added value margin and its reduction, next to the ST determination mode; both BigDecimals
	 * are zeroed in the constructor and have no getter guard, while the mode has no default.
	 */
	private BigDecimal margemValorAdicionado;

	private BigDecimal percentualReducaoMVA;

	/**
	 * ISS withholding rate and amount; both zeroed in the constructor, and
	 * getPercentualRetencaoISS also writes zero back after a null is set.
	 */
	private BigDecimal percentualRetencaoISS;

	private BigDecimal retencaoISS;

	/* ICMSST */

	private BigDecimal frete; // Encargos

	/**
	 * The three charges are zeroed in the constructor, and getFrete, getSeguro and
	 * getOutrasDespesas also write zero back after a null is set.
	 */
	private BigDecimal seguro; // Encargos

	private BigDecimal outrasDespesas; // Encargos

	/**
	 * Import fees; both zeroed in the constructor, and getValorAfrmm also writes zero back after a
	 * null is set.
	 */
	private BigDecimal taxaSiscomex;

	private BigDecimal valorAfrmm;

	/**
	 * Financing discount and surcharge; zeroed in the constructor, no getter guard.
	 */
	private BigDecimal descontoFinanciamento;

	private BigDecimal acrescimoFinanciamento;

	/**
	 * IPI situation as an enum; getCodigoSituacaoTributariaIPI turns it into its id, or an empty
	 * string when null.
	 */
	private CstIPI situacaoTributariaIPI;

	/**
	 * IPI calculation mode; no default, null until set.
	 */
	private ModoCalculoIPI modoCalculoIPI;

	private boolean descontoClienteProdutoAplicado;

	/**
	 * Int codes for how the discount, IPI and ICMS values are given; all read 0 until set, and
	 * their meaning is defined outside this class.
	 */
	private int tipoValorDesconto;

	private int tipoValorIPI;

	private int tipoValorICMS;

	/**
	 * Packaging factor; getEmbalagem returns it only when positive and 1 otherwise, while the
	 * field keeps whatever was set.
	 */
	private BigDecimal embalagem;

	private boolean naoConsiderarValorTotalNota; // ACBR

	private boolean icmsStInformadoManualmente; // ACBR

	/**
	 * Id of the user who granted the discount; nomeUsuarioDesconto holds a name separately and is
	 * not derived from this id.
	 */
	private Long idUsuarioDesconto;

	private String numeroPedidoCompra; // ACBR

	private String numeroItemPedidoCompra; // ACBR

	/**
	 * Primitive credit flags, false until set.
	 */
	private boolean gerarCreditoIPI;

	private boolean gerarCreditoIcmsST;

	private boolean enviarTagsDiferimentoTotal; // Informa as tags de
	// diferimento mesmo quando
	// o valor do icms for 0

	private BigDecimal aliquotaPisRetido; // ACBR

	/**
	 * The six withheld PIS/COFINS rates, bases and amounts have no initializer, but each getter
	 * replaces null with zero on read.
	 */
	private BigDecimal aliquotaCofinsRetido; // ACBR

	private BigDecimal basePisRetido; // ACBR

	private BigDecimal baseCofinsRetido; // ACBR

	private BigDecimal pisRetido; // ACBR

	private BigDecimal cofinsRetido; // ACBR

	/**
	 * Drawback, export registration and received-note key as text; plain accessors.
	 */
	private String numeroDrawback;

	private String numeroRegistroExportacao;

	private String chaveNfeRecebidaExportacao;

	/**
	 * No initializer; getValorVendor replaces null with zero on read.
	 */
	private BigDecimal valorVendor;

	private BigDecimal valorLancamentoSpedCusto; // Valor adicionador na base
	// de calculo
	// de custo
	private BigDecimal valorLancamentoSpedCustoDebito; // Valor de lancamento
	// no sped como
	// debito

	private BigDecimal percentualMercadoriaDevolvida;

	/**
	 * Raw detail bytes; getDetalheNfe and setDetalheNfe copy the array, and null passes through as
	 * null.
	 */
	private byte[] detalheNfe;

	// NFe recebida
	private String unidadeMedidaXml;

	/**
	 * CFOP and CST as read from an XML, kept apart from cfop and situacaotributaria and set
	 * independently.
	 */
	private String cfopXml;

	private String cstXml;

	/**
	 * Primitive flags, false until set.
	 */
	private boolean precificado;

	private boolean itemPeps;

	/**
	 * Discount entity id; the loaded entity is held separately in entidadeDesconto, and the two
	 * are set independently.
	 */
	private Long idEntidadeDesconto;

	@BDTransient
	private EntidadeDesconto entidadeDesconto;

	/**
	 * Id of the item this one returns, followed by the source IPI and ST bases and amounts; those
	 * four getters replace null with zero on read.
	 */
	private Long idNotaFiscalItemDevolvido;

	private BigDecimal ipiOrigemDevolucao;

	private BigDecimal baseIpiOrigemDevolucao;

	private BigDecimal icmsStOrigemDevolucao;

	private BigDecimal baseIcmsStOrigemDevolucao;

	/**
	 * Effective ICMS reduction, base, rate and amount; no initializer, but each getter replaces
	 * null with zero on read.
	 */
	private BigDecimal percentualRedBaseIcmsEfetivo;

	private BigDecimal baseIcmsEfetivo;

	private BigDecimal aliquotaIcmsEfetivo;

	private BigDecimal valorIcmsEfetivo;

	/**
	 * Taxable quantity; zeroed in the constructor, no getter guard.
	 */
	private BigDecimal quantidadeTributavel;

	/**
	 * Taxable unit and package ids; plain accessors, null until set.
	 */
	private Long idUnidadeMedidaTributavel;

	private Long idEmbalagemTributavel;

	private String referenciaFornecedor;

	/**
	 * Import base, customs expenses, import tax and IOF are zeroed in the constructor; only
	 * getImpostoImportacao also writes zero back after a null, and getTotalTributavelIbsCbsIs adds
	 * that value.
	 */
	private BigDecimal baseImpostoImportacao;

	private BigDecimal despesasAduaneiras;

	private BigDecimal impostoImportacao;

	private BigDecimal iof;

	/**
	 * Import addition numbers as primitive ints, 0 until set.
	 */
	private int numeroAdicaoImp;

	private int numeroSequencialAdicaoImp;

	private String codigoFabricanteImp;
	
	/**
	 * The cost and pricing figures from here to freteOutrasDespesas are zeroed in the constructor
	 * and read back without guards.
	 */
	private BigDecimal outrosImpostosCusto;
	
	private BigDecimal valorOutrosImpostosCusto;
	
	private BigDecimal valorICMSSTEntrada;

	private BigDecimal outrosImpostosPreco;

	private BigDecimal custoOperacional;

	private BigDecimal custoAdicional;

	private BigDecimal lucroBruto;

	private BigDecimal precoVendaAjustado;
	
	/**
	 * Four parallel price tiers, each with a price, a quantity and a percentage; the constructor
	 * zeroes all twelve and their accessors are plain.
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

	/**
	 * Outgoing ICMS value; zeroed in the constructor.
	 */
	private BigDecimal valorICMSSaida;

	/**
	 * Price calculation mode; no default.
	 */
	private ModoCalculoPreco modoCalculoPreco;

	/**
	 * Minimum sale price and its percentage; both zeroed in the constructor.
	 */
	private BigDecimal percentualPrecoMinimoVenda;

	private BigDecimal precoMinimoVenda;

	/**
	 * Supervisor id; plain accessors, null until set.
	 */
	private Long idSupervisorVenda;

	/**
	 * Original product price; zeroed in the constructor, plain interface accessors.
	 */
	@BDTransient
	private BigDecimal precoProdutoOriginal;

	/**
	 * Markup and profit percentages, including the minimum and maximum profit below; all zeroed in
	 * the constructor, no getter guard.
	 */
	private BigDecimal percentualMarkupAjustado;

	private BigDecimal percentualMarkupCalculado;

	private BigDecimal percentualLucroAjustado;

	/**
	 * Price scheduling date; null until set.
	 */
	private LocalDate dataProgramacaoPreco;

	private boolean aplicaPrecoCalculado;

	/**
	 * Replication mode; getReplicarFormacao replaces null with NENHUM and stores it.
	 */
	private TipoReplicacaoFormacaoPreco replicarFormacao;

	private boolean replicarCusto;

	private BigDecimal percentualLucroMinimo;

	private BigDecimal percentualLucroMaximo;

	/**
	 * Working flags for a changed sale price and an already configured variation; both false until
	 * set.
	 */
	@BDTransient
	private boolean precoVendaModificado;

	@BDTransient
	private boolean variacaoJaConfigurada;

	/**
	 * Int code for the cost type in sale price formation; 0 until set.
	 */
	@BDTransient
	private int tipoValorCustoFormacaoPrecoVenda;

	/**
	 * Discount from the last incoming note; null until set.
	 */
	@BDTransient
	private BigDecimal ultimoDescontoNotaEntrada;

	/**
	 * Ids of the source sale-document, purchase-order and transfer-request items;
	 * getVinculadoPedidoCompra reads the purchase-order one.
	 */
	private Long idDavItem;

	private Long idPedidoCompraItem;

	private Long idRequisicaoTransferenciaItem;

	/**
	 * Fiscal balance write-off object exchanged through the interface; no default.
	 */
	@BDTransient
	private SaldoFiscalBaixa saldoFiscalBaixa;

	/*
	 * ICMS Diferido
	 */
	private BigDecimal percentualReducaoIcmsDiferido;
	/**
	 * Deferred ICMS base, rate and amount. getBaseIcmsDiferido and getIcmsDiferido write zero back
	 * after a null, the rate getter does not, and getValorIcmsComDiferido relies on the amount's
	 * guard.
	 */
	private BigDecimal baseIcmsDiferido;
	private BigDecimal percentualIcmsDiferido;
	private BigDecimal icmsDiferido;

	/**
	 * Single-phase ICMS bases, rates and values for own, retained, deferred and previously
	 * retained amounts; no initializer, but all twelve getters replace null with zero on read.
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
	 * Deprecated cost price; getPrecoCusto replaces null with zero and stores it.
	 */
	@Deprecated
	private BigDecimal precoCusto;

	// Projeto de Custos
	private BigDecimal custoAquisicao;

	/**
	 * Acquisition cost, break-even and total cost have no initializer, but their getters replace
	 * null with zero; custoMedio has no guard.
	 */
	private BigDecimal pontoEquilibrio;

	private BigDecimal custoTotal;

	private BigDecimal custoMedio;

	/*
	 * Lucro Real
	 */

	private Long idBaseCalculoCredito;

	/**
	 * Contribution and credit ids; the name-based tax grouping places attributes containing
	 * TipoCredito, ContribuicaoSocialApur or ReceitaSemContribuicao in the PIS/COFINS group.
	 */
	private Long idContribuicaoSocialApurada;

	private Long idContribuicaoSocialApurCofins;

	private Long idReceitaSemContribuicao;

	private Long idTipoCredito;

	/*
	 * Caso o item seja uma NF CTE
	 */
	private BigDecimal baseICMSSTAnterior;

	/**
	 * Prior ST base, value and rate getters replace null with zero, as does the substitute ICMS
	 * getter; the destination-state ST base and value below have no guard.
	 */
	private BigDecimal valorICMSSTAnterior;

	private BigDecimal aliquotaICMSSTAnterior;

	private BigDecimal valorIcmsSubstituto;

	private BigDecimal baseSTUFDestino;

	private BigDecimal valorSTUFDestino;

	/* FIM NF CTE */

	private BigDecimal percentualIcmsNaoAproveitado;

	/**
	 * Non-credited ICMS rate, reduction, amount and base; no defaults, so they may be null.
	 */
	private BigDecimal percentualReducaoIcmsNaoAprov;

	private BigDecimal icmsNaoAproveitado;

	private BigDecimal baseIcmsNaoAproveitado;

	/**
	 * Other cost values and their percentage; zeroed in the constructor.
	 */
	private BigDecimal percentualOutrosValoresCusto;

	private BigDecimal outrosValoresCusto;

	private String quantidadeHora; // Utilizado para CUPOM Fiscal referenciado -
	// ECF

	@BDTransient
	private boolean bloquearCampoDesconto;

	/**
	 * Pickup or delivery type, with the branch and stock-location ids below; null until set.
	 */
	private TipoRetiradaEntregaItem tipoRetiradaEntregaItem;

	private Long idFilialRetiradaEntrega;

	private Long idLocalEstoqueRetiradaEntrega;

	/**
	 * Working flags for an item without value, an item being added and taxes being recalculated;
	 * all false until set.
	 */
	@BDTransient
	private boolean permiteItemSemValor;

	@BDTransient
	private boolean incluindoItem;

	@BDTransient
	private boolean recalculandoImpostos;

	/**
	 * Loaded operation nature object, held apart from idCfop and cfopItem and set independently of
	 * them.
	 */
	@BDTransient
	private NaturezaOperacao naturezaOperacao;

	/**
	 * Income tax and social contribution rates, bases and amounts are zeroed in the constructor;
	 * only getImpostoRenda and getContribuicaoSocial also write zero back after a null.
	 */
	private BigDecimal percImpostoRenda;

	private BigDecimal baseImpostoRenda;

	private BigDecimal impostoRenda;

	private BigDecimal percContribuicaoSocial;

	private BigDecimal baseContribuicaoSocial;

	private BigDecimal contribuicaoSocial;

	// INSS
	private BigDecimal aliquotaReducaoBaseCalculoInss;

	/**
	 * The INSS base reduction is not zeroed by the constructor, but
	 * getAliquotaReducaoBaseCalculoInss, getBaseInss and getInss replace null with zero, while
	 * getPercInss does not.
	 */
	private BigDecimal baseInss;

	private BigDecimal percInss;

	private BigDecimal inss;

	// FIM INSS
	private Long idNcm;

	// CALCULO APROXIMADO TRIBUTOS
	private String chaveIbpt;

	/**
	 * Source text for the approximate tax figures, next to the key string above; plain accessors.
	 */
	private String fonteIbpt;

	/**
	 * Approximate tax base, rate and total are zeroed in the constructor without getter guards;
	 * the municipal, state and federal amount getters also write zero back after a null.
	 */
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

	/**
	 * Sizes for the sales report; zeroed in the constructor, plain accessors.
	 */
	private BigDecimal comprimento;

	private BigDecimal largura;

	private BigDecimal altura;

	/**
	 * Freight document figures; the freight, ICMS, PIS and COFINS getters replace null with zero,
	 * the two base getters do not, and possuiLancamentoConhecimentoEntrada checks the four guarded
	 * values.
	 */
	private BigDecimal freteConhecimento;

	private BigDecimal icmsConhecimento;

	private BigDecimal baseIcmsConhecimento;

	private BigDecimal basePisCofinsConhecimento;

	private BigDecimal pisConhecimento;

	private BigDecimal cofinsConhecimento;

	/**
	 * Third-party shipment status, with the third-party item, note number and entity below; plain
	 * accessors.
	 */
	private StatusRemessaTerceiros statusRemessaTerceiros;

	private Long idNotaFiscalItemTerceiros;

	private String numeroNotaFiscalTerceiros;

	private String entidadeNotaFiscalTerceiros;

	/**
	 * Undeclared IPI rate and amount; interface accessors, no defaults.
	 */
	private BigDecimal percentualIPINaoDestacado;

	private BigDecimal ipiNaoDestacado;

	/**
	 * Price tier number as a primitive int; setPautaPreco(Long) maps null to 0 and
	 * getPautaPrecoLong widens it back to a Long.
	 */
	private int pautaPreco;

	/**
	 * Current cost of goods sold; zeroed in the constructor.
	 */
	private BigDecimal cmvAtual;

	/**
	 * Selection flag; false until set.
	 */
	@BDTransient
	private boolean selecionado;

	/**
	 * The quantity to reclassify and the remaining balance start null and are filled on their
	 * first read, the balance from quantidade and the quantity from the balance.
	 */
	@BDTransient
	private BigDecimal quantidadeReclassificacao;

	@BDTransient
	private BigDecimal saldoReclassificacao;

	/**
	 * Incentivized tax values and rates; zeroed in the constructor, and
	 * getValorImpostosIncentivados also writes zero back after a null.
	 */
	private BigDecimal valorImpostosIncentivados;

	private BigDecimal valorPisIncentivado;

	private BigDecimal valorCofinsIncentivado;

	private BigDecimal valorIcmsIncentivado;

	private BigDecimal aliquotaPisIncentivado;

	private BigDecimal aliquotaCofinsIncentivado;

	private BigDecimal aliquotaIcmsIncentivado;

	/**
	 * Exemption reasons for ICMS, PIS and COFINS; no defaults, unlike
	 * motivoDesoneracaoIcmsSemDesc, whose getter falls back to OUTROS.
	 */
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;

	private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;

	private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;

	/**
	 * Pickup state: the flag, the user, the time and the user who changed pickup or delivery;
	 * plain accessors.
	 */
	private boolean retirado;

	private Long idUsuarioRetirada;

	private LocalDateTime dataHoraRetirada;

	private Long idUsuarioAlteracaoRetEntrega;

	/**
	 * Interstate ICMS sharing rates and amounts; the icmsDestino, icmsRemetente and
	 * baseCalculoIcmsDifal getters replace null with zero, the three rate getters do not.
	 */
	private BigDecimal percentualIcmsDestino;

	private BigDecimal percentualIcmsInterestadual;

	private BigDecimal percentualPartilhaIcmsEstados;

	private BigDecimal icmsDestino;

	private BigDecimal icmsRemetente;

	private BigDecimal baseCalculoIcmsDifal;

	/**
	 * Presumed ICMS and ST bases, rates and values; only the ST base and ST value getters replace
	 * null with zero.
	 */
	private BigDecimal baseIcmsPresumido;

	private BigDecimal aliquotaIcmsPresumido;

	private BigDecimal valorIcmsPresumido;

	private BigDecimal baseIcmsSTPresumido;

	private BigDecimal aliquotaIcmsSTPresumido;

	private BigDecimal valorIcmsSTPresumido;

	private BigDecimal baseIcmsPresumidoNfe;

	private BigDecimal aliquotaIcmsPresumidoNfe;

	private BigDecimal valorIcmsPresumidoNfe;

	/**
	 * Benefit id for the presumed credit; plain accessors.
	 */
	private Long idBeneficioFiscalCredPresu;

	/**
	 * Poverty fund amount and rate; getIcmsFundoPobreza replaces null with zero, the rate getter
	 * does not.
	 */
	private BigDecimal icmsFundoPobreza;

	private BigDecimal percentualIcmsFundoPobreza;

	/**
	 * The ST fund base has no guard; the ST fund amount and rate getters replace null with zero.
	 */
	private BigDecimal baseFundoPobrezaST; /* FCP */
	private BigDecimal icmsFundoPobrezaST;
	private BigDecimal percentualIcmsFundoPobrezaST;
	/**
	 * All three prior ST fund getters replace null with zero.
	 */
	private BigDecimal baseFcpSTAnterior, valorFcpSTAnterior, aliquotaFcpSTAnterior; /* CT-e */

	/**
	 * Internal fund base, amount and rate; all three getters replace null with zero, and
	 * getValorFcpInternoComDiferido adds the amount to the deferred value.
	 */
	private BigDecimal baseFundoPobrezaInterno;
	private BigDecimal icmsFundoPobrezaInterno;
	private BigDecimal percIcmsFundoPobrezaInterno;

	/**
	 * Deferred and non-credited internal fund figures; each getter replaces null with zero on
	 * read.
	 */
	private BigDecimal percFcpInternoDiferido;
	private BigDecimal valorFcpInternoDiferido;
	private BigDecimal valorFcpInternoSemDif;
	private BigDecimal percRedFcpInterno;
	private BigDecimal baseFcpInternoNaoAproveitado;
	private BigDecimal icmsFcpInternoNaoAprovaitado;
	private BigDecimal percFcpInternoNaoAproveitado;

	// ICMS DIFERENCIAL ENTRADA
	private BigDecimal valorIcmsDiferencialEntrada;

	/**
	 * Entry differential ICMS rate; its getter replaces null with zero, so
	 * getChaveObsLancamentoFiscal prints at least 0 for it.
	 */
	private BigDecimal aliquotaIcmsDiferencialEntrada;

	/**
	 * Ids of the booking observation and the document adjustment; both are part of
	 * getChaveObsLancamentoFiscal.
	 */
	private Long idObservacaoLancamentoFiscal;

	private Long idAjusteDocumentoFiscal;

	/**
	 * ICMS differential used in pricing and its rate; plain accessors.
	 */
	private BigDecimal icmsDiferencialComporPreco;

	private BigDecimal percIcmsDiferencialComporPreco;

	/**
	 * Fixed asset id; plain accessors.
	 */
	private Long idAtivoImobilizado;

	/**
	 * Purchase price status; isPrecoPendente compares it with PRECO_ALTERADO.
	 */
	private StatusPrecoCompra statusPrecoItem;

	// DADOS RETORNADOS PELA NF-e
	private BigDecimal icmsOrigem;

	/**
	 * ICMS base, rate and reduction from the origin note; plain accessors with no defaults.
	 */
	private BigDecimal baseIcmsOrigem;

	private BigDecimal percentualIcmsOrigem;

	private BigDecimal aliquotaReducaoIcmsOrigem;

	/**
	 * Issuer, issue date and partial totalizer text; plain accessors.
	 */
	private String cnpjEmissor;

	private LocalDate emissao;

	private String totalizadorParcial;

	/**
	 * Decimal places for quantity and price as primitive ints, 0 until set;
	 * getPrecoLiquidoUnitario rounds its result to decimaisPreco.
	 */
	private int decimaisQuantidade;

	private int decimaisPreco;

	/**
	 * Note number, series and key; toString prints numeroNotaFiscal first.
	 */
	private String numeroNotaFiscal;

	private String serie;

	private String chaveNfe;

	/**
	 * Document type text and a hash value; plain accessors.
	 */
	private String tipoDocumentoPaf;

	private Long hash;

	/**
	 * Flags for which taxes the origin item carried; all false until set.
	 */
	private boolean itemOrigemPossuiPis;

	private boolean itemOrigemPossuiCofins;

	private boolean itemOrigemPossuiIcms;

	private boolean itemOrigemPossuiIpi;

	// Codigo Beneficio fiscal do item fornecido pelo usuario.
	private String codigoBeneficioFiscal;

	/**
	 * Fiscal benefit ids; plain accessors, set independently of the benefit code text above.
	 */
	private Long idBeneficioFiscal;

	private Long idBeneficioFiscalRed51;

	// CAMPOS ADICIONADOS PARA OPERACOES DE ICMS DESONERADOS (Motivo
	// desoneracao) SEM DESCONTO
	private BigDecimal baseIcmsDesoneradoSemDesconto;

	/**
	 * Rate and value of the exempted ICMS without discount; only the value getter replaces null
	 * with zero.
	 */
	private BigDecimal aliquotaIcmsDesoneradoSemDesc;

	private BigDecimal valorIcmsDesoneradoSemDesconto;

	/**
	 * Reason for that exemption; getMotivoDesoneracaoIcmsSemDesc replaces null with OUTROS and
	 * stores it.
	 */
	private MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc;
	
	//Info Adicionais de Produto Especifico
	private TipoArmaFogo tipoArma;
	/**
	 * Weapon, lot and regulatory fields for specific products; plain interface accessors with no
	 * defaults.
	 */
	private String numeroSerieArma;	
	private String numeroSerieCanoArma;	
	private String descricaoArma;
	private String numeroLote;
	private LocalDate fabricacaoLote;
	private LocalDate vencimentoLote; 
	private String codigoAnvisa;
	private String motivoIsencaoCodigoAnvisa;
	private BigDecimal precoMaximoConsumidor;
	/**
	 * Service tax settings: treatment, benefit number, suspension, process number, immunity and
	 * withholding. The two number getters replace null with an empty string; the enums stay null
	 * until set.
	 */
	private TributacaoISS tributacaoISSNacional;
	private String numeroBeneficioISSNacional;


	private TipoExigibilidadeSuspensa tipoSuspensaoISSNacional;
	private String numeroProcessoISSNacional;
	private TipoImunidade tipoImunidadeISSNacional;
	private TipoRetencaoISS tipoRetencaoISSNacional;
    /**
     * Disassembly status; getStatusDesmontagem replaces null with NAO_DESMONTADO and stores it.
     */
    private StatusDesmontagemNotaFiscalItem statusDesmontagem;
    /**
     * Reference text with interface accessors.
     */
    private String referencia;
    
    /**
     * Reference to another item instance; plain accessors that store and return the reference
     * itself.
     */
    @BDTransient
    private NotaFiscalItem itemOriginal;

    ///// Campos da Reforma Tributária (IBS/CBS)
    private CSTIbsCbs cstIbsCbs;
    /**
     * Classification id and code; plain accessors.
     */
    private Long idClassificacaoTributaria;
    private String codigoClassificacaoTributaria;
    /**
     * Group flags, false until set.
     */
    private boolean grupoTransferenciaCredito;
    private boolean grupoEstornoCredito;
    private boolean grupoAjusteCompetencia;
    /**
     * Tax base; getBaseCalculoIbsCbs turns both null and negative values into zero and stores that
     * zero.
     */
    private BigDecimal baseCalculoIbsCbs;
    /**
     * State and municipal rates, reductions, effective rates and values, then the CBS set; each of
     * these getters replaces null with zero.
     */
    private BigDecimal aliquotaIbsUf;
    private BigDecimal reducaoAliquotaIbsUf;
    private BigDecimal aliquotaEfetivaIbsUf;
    private BigDecimal valorIbsUf;
    private BigDecimal aliquotaIbsMun;
    private BigDecimal reducaoAliquotaIbsMun;
    private BigDecimal aliquotaEfetivaIbsMun;
    private BigDecimal valorIbsMun;
    private BigDecimal valorIbs;
    private BigDecimal aliquotaCbs;
    private BigDecimal reducaoAliquotaCbs;
    private BigDecimal aliquotaEfetivaCbs;
    private BigDecimal valorCbs;

    /**
     * Second set of the same fields with the Reg suffix; the enum, id and code are plain, and
     * every BigDecimal getter in the set replaces null with zero.
     */
    private CSTIbsCbs cstIbsCbsReg;
    private Long idClassificacaoTributariaReg;
    private String codigoClassificacaoTribReg;
    private BigDecimal baseCalculoIbsCbsReg;
    private BigDecimal aliquotaIbsUfReg;
    private BigDecimal redAliquotaIbsUfReg;
    private BigDecimal aliquotaEfetIbsUfReg;
    private BigDecimal valorIbsUfReg;
    private BigDecimal aliquotaIbsMunReg;
    private BigDecimal redAliquotaIbsMunReg;
    private BigDecimal aliquotaEfetIbsMunReg;
    private BigDecimal valorIbsMunReg;
    private BigDecimal valorIbsReg;
    private BigDecimal aliquotaCbsReg;
    private BigDecimal reducaoAliquotaCbsReg;
    private BigDecimal aliquotaEfetivaCbsReg;
    private BigDecimal valorCbsReg;
    
    /// Trecho de diferido
    private BigDecimal valorIbsUfDiferido;
    /**
     * Deferred values and percentages, including the first deferred value above; each getter
     * replaces null with zero.
     */
    private BigDecimal percentualIbsUfDiferido;
    private BigDecimal valorIbsMunDiferido;
    private BigDecimal percentualIbsMunDiferido;
    private BigDecimal valorCbsDiferido;
    private BigDecimal percentualCbsDiferido;

    // Trecho de monofásica de retenção
    private BigDecimal quantidadeMonoRetIbsCbs;
    /**
     * Single-phase retention rates and values, with the quantity above; each getter replaces null
     * with zero.
     */
    private BigDecimal aliquotaMonoRetIbs;
    private BigDecimal valorMonoRetIbs;
    private BigDecimal aliquotaMonoRetCbs;
    private BigDecimal valorMonoRetCbs;

    /**
     * Stock balances supplied from outside; null until set.
     */
    @BDTransient
    private BigDecimal saldoProduto;
    @BDTransient
    private BigDecimal saldoProdutoPrevisto;
    /**
     * Working flags for discount permission and wholesale tier; false until set.
     */
    @BDTransient
    private boolean itemPermiteDesconto;
    @BDTransient
    private boolean pautaAtacarejoAplicada;
    /**
     * Price with surcharge and original price; both start at zero and the constructor zeroes them
     * again.
     */
    @BDTransient
    private BigDecimal precoComAcrecimo = BigDecimal.ZERO;
    @BDTransient
    private BigDecimal precoOriginal = BigDecimal.ZERO;
    /**
     * Variations as text, set through the interface and separate from the variacoes map.
     */
    @BDTransient
    private String variacoesString;
    /**
     * Operation nature data for the item; plain accessors, null until set.
     */
    @BDTransient
    private NaturezaOperacaoDTOWeb cfopItem;
    /**
     * Commission list; getListaComissoes creates and stores an empty list on the first read, so
     * callers can add to it.
     */
    @BDTransient
	private List<NotaFiscalItemComissao> listaComissoes;
    /**
     * Lot list; getLotes creates and stores an empty list when null.
     */
    @BDTransient
    private List<NotaFiscalItemLote> lotes;
    /**
     * Indirect senders; no lazy default, so the getter may return null.
     */
    @BDTransient
    private List<NotaFiscalItemRemetenteIndireto> remetentes;
    /**
     * Packages of priced items and price compositions; plain accessors, may be null.
     */
    @BDTransient
    private List<Embalagem> embalagensItensPrecificados;
    @BDTransient
    private List<NotaFiscalItemComposicaoPreco> pautasComposicaoPreco;
    /**
     * User name for the discount; set independently of idUsuarioDesconto.
     */
    @BDTransient
    private String nomeUsuarioDesconto;
    /**
     * Kit parent and child list; both are plain references, and setting one does not update the
     * other.
     */
    @BDTransient
    private NotaFiscalItem itemKitPai;
    @BDTransient
    private List<NotaFiscalItem> filhosKit;
    @BDTransient
    private boolean brinde;
	
	/**
	 * Zeroes the BigDecimal fields that have no field initializer and need a non-null start;
	 * fields it does not list, such as the virtual ICMS fields, precoCusto and the tax reform
	 * fields, start null and depend on their getters.
	 */
	public NotaFiscalItem() {
		// Runs AbstractPojo's constructor before the field resets.
		super();
		comissao = BigDecimal.ZERO;
        comissaoAVista = BigDecimal.ZERO;
        comissaoAPrazo = BigDecimal.ZERO;
        comissaoQuitacao = BigDecimal.ZERO;
        comissaoPreco = BigDecimal.ZERO;
        funrural = BigDecimal.ZERO;
        percentualFunrural = BigDecimal.ZERO;
    	descontoPromocao = BigDecimal.ZERO;
		basePis = BigDecimal.ZERO;
		aliquotaPis = BigDecimal.ZERO;
		pis = BigDecimal.ZERO;
		baseCofins = BigDecimal.ZERO;
		aliquotaCofins = BigDecimal.ZERO;
		cofins = BigDecimal.ZERO;
		aliquotaPisCofinsSaidaPreco = BigDecimal.ZERO;
		margemValorAdicionado = BigDecimal.ZERO;
		percentualReducaoMVA = BigDecimal.ZERO;
		percentualRetencaoISS = BigDecimal.ZERO;
		retencaoISS = BigDecimal.ZERO;
		frete = BigDecimal.ZERO;
		seguro = BigDecimal.ZERO;
		outrasDespesas = BigDecimal.ZERO;
		taxaSiscomex = BigDecimal.ZERO;
		valorAfrmm = BigDecimal.ZERO;
		descontoFinanciamento = BigDecimal.ZERO;
		acrescimoFinanciamento = BigDecimal.ZERO;
		quantidadeTributavel = BigDecimal.ZERO;
		baseImpostoImportacao = BigDecimal.ZERO;
		despesasAduaneiras = BigDecimal.ZERO;
		impostoImportacao = BigDecimal.ZERO;
		iof = BigDecimal.ZERO;
		outrosImpostosCusto = BigDecimal.ZERO;
		valorOutrosImpostosCusto = BigDecimal.ZERO;
		valorICMSSTEntrada = BigDecimal.ZERO;
		outrosImpostosPreco = BigDecimal.ZERO;
		custoOperacional = BigDecimal.ZERO;
		custoAdicional = BigDecimal.ZERO;
		lucroBruto = BigDecimal.ZERO;
		precoVendaAjustado = BigDecimal.ZERO;
	    precoVendaAjustadoPauta1 = BigDecimal.ZERO;
	    precoVendaAjustadoPauta2 = BigDecimal.ZERO;
	    precoVendaAjustadoPauta3 = BigDecimal.ZERO;
	    precoVendaAjustadoPauta4 = BigDecimal.ZERO;
	    quantidadePauta1 = BigDecimal.ZERO;
	    quantidadePauta2 = BigDecimal.ZERO;
	    quantidadePauta3 = BigDecimal.ZERO;
	    quantidadePauta4 = BigDecimal.ZERO;
	    percentualPauta1 = BigDecimal.ZERO;
	    percentualPauta2 = BigDecimal.ZERO;
	    percentualPauta3 = BigDecimal.ZERO;
	    percentualPauta4 = BigDecimal.ZERO;
	    
	    freteOutrasDespesas = BigDecimal.ZERO;
		valorICMSSaida = BigDecimal.ZERO;
		percentualPrecoMinimoVenda = BigDecimal.ZERO;
		precoMinimoVenda = BigDecimal.ZERO;
		precoProdutoOriginal = BigDecimal.ZERO;	
	    percentualMarkupAjustado = BigDecimal.ZERO;
	    percentualMarkupCalculado = BigDecimal.ZERO;
	    percentualLucroAjustado = BigDecimal.ZERO;
	    percentualLucroMinimo = BigDecimal.ZERO;
	    percentualLucroMaximo = BigDecimal.ZERO;
	    percentualOutrosValoresCusto = BigDecimal.ZERO;
	    outrosValoresCusto = BigDecimal.ZERO;
	    percImpostoRenda = BigDecimal.ZERO;
	    baseImpostoRenda = BigDecimal.ZERO;
	    impostoRenda = BigDecimal.ZERO;
	    percContribuicaoSocial = BigDecimal.ZERO;
	    baseContribuicaoSocial = BigDecimal.ZERO;
	    contribuicaoSocial = BigDecimal.ZERO;
	    baseInss = BigDecimal.ZERO;
	    percInss = BigDecimal.ZERO;
	    inss = BigDecimal.ZERO;
	    baseImpostoAproximado = BigDecimal.ZERO;
	    percImpostoAproximado = BigDecimal.ZERO;
	    impostoAproximado = BigDecimal.ZERO;
	    percImpostoAproximadoMunicipal = BigDecimal.ZERO;
	    impostoAproximadoMunicipal = BigDecimal.ZERO;
	    percImpostoAproximadoEstadual = BigDecimal.ZERO;
	    impostoAproximadoEstadual = BigDecimal.ZERO;
	    percImpostoAproximadoFederal = BigDecimal.ZERO;
	    impostoAproximadoFederal = BigDecimal.ZERO;
	    quantidadepeca = BigDecimal.ZERO;
	    comprimento = BigDecimal.ZERO;
	    largura = BigDecimal.ZERO;
	    altura = BigDecimal.ZERO;
	    cmvAtual = BigDecimal.ZERO;
	    valorImpostosIncentivados = BigDecimal.ZERO;
	    valorPisIncentivado = BigDecimal.ZERO;
	    valorCofinsIncentivado = BigDecimal.ZERO;
	    valorIcmsIncentivado = BigDecimal.ZERO;
	    aliquotaPisIncentivado = BigDecimal.ZERO;
	    aliquotaCofinsIncentivado = BigDecimal.ZERO;
	    aliquotaIcmsIncentivado = BigDecimal.ZERO;
	    // These two already have zero initializers, so resetting them here gives the same value.
	    precoComAcrecimo = BigDecimal.ZERO;
	    precoOriginal = BigDecimal.ZERO;
	}

    @Override
    public Long getId() {
        return id;
    }
    
    @Override
	public List<String> getListaNumeroSeries() {
		return listaNumeroSeries;
	}
    
	/**
	 * Builds a new list pairing each stored serial with the current product id, in list order and
	 * keeping duplicates. For serials A1 and A2 with idProduto 7 it returns two entries, (7, A1)
	 * and (7, A2); an empty serial list gives an empty list.
	 */
	public List<ProdutoNumeroSerie> getListaProdutoNumeroSerie() {
		List<ProdutoNumeroSerie> lista = null;
		
		// Null stays null instead of becoming an empty list, so callers must check the result.
		if (getListaNumeroSeries() != null) {
			lista = new ArrayList<ProdutoNumeroSerie>();
			
			for (String numeroSerie : getListaNumeroSeries()) {
				// Reads getIdProduto for each entry, so a null product id is passed through
				// unchanged.
				lista.add(new ProdutoNumeroSerie(getIdProduto(), numeroSerie));
			}
		}
		
		return lista;
	}

	@Override
    public void setId(Long id) {
        this.id = id;
    }
    
    public Long getIdnotafiscal() {
		return idnotafiscal;
	}

	public void setIdnotafiscal(Long idnotafiscal) {
		this.idnotafiscal = idnotafiscal;
	}

    @Override
	public Long getIdProduto() {
		return idProduto;
	}

    @Override
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

    @Override
	public String getTipo() {
		return tipo;
	}

    @Override
	public void setListaNumeroSeries(List<String> listaNumeroSeries) {
		this.listaNumeroSeries = listaNumeroSeries;
	}

    @Override
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

    @Override
	public String getDescricao() {
        return descricao;
    }

	/**
	 * Also reached through setNomeProduto, so both names change the same description.
	 */
	public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

	@Override
	public BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }
	 @Override
	 public BigDecimal getValorDiferencaImportacaoXml() {
	        // Stores the zero, so later reads return it without taking this branch.
	        if(valorDiferencaImportacaoXml == null) {
	            valorDiferencaImportacaoXml = BigDecimal.ZERO;
	        }
	        return valorDiferencaImportacaoXml;
	    }
	 public void setValorDiferencaImportacaoXml(BigDecimal valorDiferencaImportacaoXml) {
	        this.valorDiferencaImportacaoXml = valorDiferencaImportacaoXml;
	    }

	@Override
	public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    @Override
	public BigDecimal getQuantidade() {
        return quantidade;
    }

    @Override
	public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getUnidade() {
        return unidade;
    }

    /**
     * Also reached through setUnidadeMedida(String).
     */
    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	@Override
	public BigDecimal getDesconto() {
		// A null set earlier becomes zero here and is written back to the field.
		if (desconto == null) {
			desconto = BigDecimal.ZERO;
		}
        return desconto;
    }

	@Override
	public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

	public BigDecimal getRebaixa() {
		return rebaixa;
	}

	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
	}

	public String getObservacaoRebaixa() {
		return observacaoRebaixa;
	}

	public void setObservacaoRebaixa(String observacaoRebaixa) {
		this.observacaoRebaixa = observacaoRebaixa;
	}

	public Long getIdMotivoRebaixa() {
		return idMotivoRebaixa;
	}

	public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
		this.idMotivoRebaixa = idMotivoRebaixa;
	}

	@Override
	public BigDecimal getPercentualIcms() {
		// Same null-to-zero write-back as getDesconto.
		if(percentualIcms== null) {
			percentualIcms = BigDecimal.ZERO;
		}
		return percentualIcms;
	}

	@Override
	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	@Override
	public boolean isAplicouRegraFiscalIcms() {
		return aplicouRegraFiscalIcms;
	}

	@Override
	public void setAplicouRegraFiscalIcms(boolean aplicouRegraFiscalIcms) {
		this.aplicouRegraFiscalIcms = aplicouRegraFiscalIcms;
	}

	@Override
	public BigDecimal getIcms() {
		// Null becomes zero and is stored; getValorIcmsComDiferido relies on this to add safely.
		if(icms== null) {
			icms = BigDecimal.ZERO;
		}
		return icms;
	}

	@Override
	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	@Override
	public BigDecimal getPercIcmsFundoPobInternoVirtual() {
		return percIcmsFundoPobInternoVirtual;
	}

	@Override
	public void setPercIcmsFundoPobInternoVirtual(BigDecimal percIcmsFundoPobInternoVirtual) {
		this.percIcmsFundoPobInternoVirtual = percIcmsFundoPobInternoVirtual;		
	}

	@Override
	public BigDecimal getBaseFundoPobrezaInternoVirtual() {
		return baseFundoPobrezaInternoVirtual;
	}

	@Override
	public void setBaseFundoPobrezaInternoVirtual(BigDecimal baseFundoPobrezaInternoVirtual) {
		this.baseFundoPobrezaInternoVirtual = baseFundoPobrezaInternoVirtual;
	}

	@Override
	public BigDecimal getIcmsFundoPobrezaInternoVirtual() {
		return icmsFundoPobrezaInternoVirtual;
	}

	@Override
	public void setIcmsFundoPobrezaInternoVirtual(BigDecimal icmsFundoPobrezaInternoVirtual) {
		this.icmsFundoPobrezaInternoVirtual = icmsFundoPobrezaInternoVirtual;
	}

	@Override
	public BigDecimal getPercentualReducaoIcmsVirtual() {
		return percentualReducaoIcmsVirtual;
	}

	@Override
	public void setPercentualReducaoIcmsVirtual(BigDecimal percentualReducaoIcmsVirtual) {
		this.percentualReducaoIcmsVirtual = percentualReducaoIcmsVirtual;
	}

	@Override
	public BigDecimal getBaseIcmsVirtual() {
		return baseIcmsVirtual;
	}

	@Override
	public void setBaseIcmsVirtual(BigDecimal baseIcmsVirtual) {
		this.baseIcmsVirtual = baseIcmsVirtual;
	}


    @Override
    public BigDecimal getPercentualIcmsVirtual() {
        return percentualIcmsVirtual;
    }

    @Override
    public void setPercentualIcmsVirtual(BigDecimal percentualIcmsVirtual) {
        this.percentualIcmsVirtual = percentualIcmsVirtual;
    }

    @Override
    public BigDecimal getIcmsVirtual() {
        return icmsVirtual;
    }

    @Override
    public void setIcmsVirtual(BigDecimal icmsVirtual) {
        this.icmsVirtual = icmsVirtual;
    }

    @Override
    public BigDecimal getPercentualIpi() {
        return percentualIpi;
    }

    @Override
    public void setPercentualIpi(BigDecimal percentualIpi) {
        this.percentualIpi = percentualIpi;
    }

    @Override
    public BigDecimal getIpi() {
        // Null becomes zero and is stored.
        if (ipi == null) {
            ipi = BigDecimal.ZERO;
        }
        return ipi;
    }

    @Override
    public void setIpi(BigDecimal ipi) {
        this.ipi = ipi;
    }

    @Override
    public BigDecimal getTotal() {
        // No null guard; getPrecoLiquidoUnitario checks the total for null or zero itself.
        return total;
    }

    @Override
    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    @Override
    public BigDecimal getDescontoSubTotal() {
        // Interface spelling with a capital T; reads through getDescontoSubtotal, so it also gets
        // the zero default.
        return this.getDescontoSubtotal();
    }

    @Override
    public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
        // Writes through setDescontoSubtotal; both spellings share one field.
        this.setDescontoSubtotal(descontoSubTotal);
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getClassificacaofiscal() {
        return classificacaofiscal;
    }

    public void setClassificacaofiscal(String classificacaofiscal) {
        this.classificacaofiscal = classificacaofiscal;
    }

    @Override
    public String getSituacaotributaria() {
        // Null becomes an empty string and is stored, so getCstIcms never receives null.
        if (situacaotributaria == null) {
            situacaotributaria = "";
        }
        return situacaotributaria;
    }

    @Override
    public void setSituacaotributaria(String situacaotributaria) {
        this.situacaotributaria = situacaotributaria;
    }

    @Override
    public BigDecimal getPercentualIss() {
        if (percentualIss == null) {
            percentualIss = BigDecimal.ZERO;
        }
        return percentualIss;
    }

    @Override
    public void setPercentualIss(BigDecimal percentualIss) {
        this.percentualIss = percentualIss;
    }

    @Override
    public BigDecimal getIss() {
        if (iss == null) {
            iss = BigDecimal.ZERO;
        }
        return iss;
    }

    @Override
    public void setIss(BigDecimal iss) {
        this.iss = iss;
    }

    @Override
    public Long getIdCfop() {
        return idCfop;
    }

    @Override
    public void setIdCfop(Long idCfop) {
        this.idCfop = idCfop;
    }

    public Integer getContador() {
        return contador;
    }

    public void setContador(Integer contador) {
        this.contador = contador;
    }

    public Long getIdNotaFiscalItemReferenciado() {
        return idNotaFiscalItemReferenciado;
    }

    public void setIdNotaFiscalItemReferenciado(Long idNotaFiscalItemReferenciado) {
        this.idNotaFiscalItemReferenciado = idNotaFiscalItemReferenciado;
    }

    public Long getIdOperacaoItemReferenciado() {
        return idOperacaoItemReferenciado;
    }

    public void setIdOperacaoItemReferenciado(Long idOperacaoItemReferenciado) {
        this.idOperacaoItemReferenciado = idOperacaoItemReferenciado;
    }

    public byte[] getDetalheNfeReferenciado() {
        // Returns a copy, so edits by the caller do not reach the stored bytes.
        return detalheNfeReferenciado != null ? detalheNfeReferenciado.clone() : null;
    }

    public void setDetalheNfeReferenciado(byte[] detalheNfeReferenciado) {
        // Stores a copy, so later edits to the caller's array do not change the item.
        this.detalheNfeReferenciado = detalheNfeReferenciado != null ? detalheNfeReferenciado.clone() : null;
    }

    public String getChaveNfeReferenciada() {
        return chaveNfeReferenciada;
    }

    public void setChaveNfeReferenciada(String chaveNfeReferenciada) {
        this.chaveNfeReferenciada = chaveNfeReferenciada;
    }

    public Integer getNumeroItemReferenciado() {
        return numeroItemReferenciado;
    }

    public void setNumeroItemReferenciado(Integer numeroItemReferenciado) {
        this.numeroItemReferenciado = numeroItemReferenciado;
    }

    /**
     * Product code; getCodigoProduto and toString read this field.
     */
    public String getProduto() {
        return produto;
    }

    @Override
    public void setProduto(String produto) {
        this.produto = produto;
    }

    @Override
    public BigDecimal getBaseIcms() {
        // Null becomes zero and is stored.
        if (baseIcms == null) {
            baseIcms = BigDecimal.ZERO;
        }
        return baseIcms;
    }

    @Override
    public void setBaseIcms(BigDecimal baseIcms) {
        this.baseIcms = baseIcms;
    }

    @Override
    public BigDecimal getBaseIcmsPresumido() {
        return baseIcmsPresumido;
    }

    @Override
    public void setBaseIcmsPresumido(BigDecimal baseIcmsPresumido) {
        this.baseIcmsPresumido = baseIcmsPresumido;
    }

    @Override
    public BigDecimal getAliquotaIcmsPresumido() {
        return aliquotaIcmsPresumido;
    }

    @Override
    public void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido) {
        this.aliquotaIcmsPresumido = aliquotaIcmsPresumido;
    }

    @Override
    public BigDecimal getValorIcmsPresumido() {
        return valorIcmsPresumido;
    }

    @Override
    public void setValorIcmsPresumido(BigDecimal valorIcmsPresumido) {
        this.valorIcmsPresumido = valorIcmsPresumido;
    }

    @Override
    public BigDecimal getBaseIcmsSubstituicao() {
        if (baseIcmsSubstituicao == null) {
            baseIcmsSubstituicao = BigDecimal.ZERO;
        }
        return baseIcmsSubstituicao;
    }

    @Override
    public void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao) {
        this.baseIcmsSubstituicao = baseIcmsSubstituicao;
    }

    @Override
    public String getTributacao() {
        return tributacao;
    }

    @Override
    public void setTributacao(String tributacao) {
        this.tributacao = tributacao;
    }

    @Override
    public int getOrigem() {
        return origem;
    }

    @Override
    public void setOrigem(int origem) {
        this.origem = origem;
    }

    @Override
    public BigDecimal getPercentualReducaoIcms() {
        if (percentualReducaoIcms == null) {
            percentualReducaoIcms = BigDecimal.ZERO;
        }
        return percentualReducaoIcms;
    }

    @Override
    public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
        this.percentualReducaoIcms = percentualReducaoIcms;
    }

    @Override
    public BigDecimal getPercentualIcmsSubstituicao() {
        if (percentualIcmsSubstituicao == null) {
            percentualIcmsSubstituicao = BigDecimal.ZERO;
        }
        return percentualIcmsSubstituicao;
    }

    @Override
    public void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao) {
        this.percentualIcmsSubstituicao = percentualIcmsSubstituicao;
    }

    @Override
    public BigDecimal getIcmsSubstituicao() {
        if (icmsSubstituicao == null) {
            icmsSubstituicao = BigDecimal.ZERO;
        }
        return icmsSubstituicao;
    }

    @Override
    public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
        this.icmsSubstituicao = icmsSubstituicao;
    }

    @Override
    public BigDecimal getBaseIcmsSTPresumido() {
        if (baseIcmsSTPresumido == null) {
            baseIcmsSTPresumido = BigDecimal.ZERO;
        }
        return baseIcmsSTPresumido;
    }

    @Override
    public void setBaseIcmsSTPresumido(BigDecimal baseIcmsSTPresumido) {
        this.baseIcmsSTPresumido = baseIcmsSTPresumido;
    }

    @Override
    public BigDecimal getAliquotaIcmsSTPresumido() {
        return aliquotaIcmsSTPresumido;
    }

    @Override
    public void setAliquotaIcmsSTPresumido(BigDecimal aliquotaIcmsSTPresumido) {
        this.aliquotaIcmsSTPresumido = aliquotaIcmsSTPresumido;
    }

    @Override
    public BigDecimal getValorIcmsSTPresumido() {
        if (valorIcmsSTPresumido == null) {
            valorIcmsSTPresumido = BigDecimal.ZERO;
        }
        return valorIcmsSTPresumido;
    }

    @Override
    public void setValorIcmsSTPresumido(BigDecimal valorIcmsSTPresumido) {
        this.valorIcmsSTPresumido = valorIcmsSTPresumido;
    }

    @Override
    public boolean isNaoPossuiICMSSTNotaOrigem() {
        return naoPossuiICMSSTNotaOrigem;
    }

    @Override
    public void setNaoPossuiICMSSTNotaOrigem(boolean naoPossuiICMSSTNotaOrigem) {
        this.naoPossuiICMSSTNotaOrigem = naoPossuiICMSSTNotaOrigem;
    }

    public String getCfop() {
        return cfop;
    }

    @Override
    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public Long getIdMotivoDesconto() {
        return idMotivoDesconto;
    }

    public void setIdMotivoDesconto(Long idMotivoDesconto) {
        this.idMotivoDesconto = idMotivoDesconto;
    }

    public BigDecimal getAcrescimoSubtotal() {
        return acrescimoSubtotal;
    }

    public void setAcrescimoSubtotal(BigDecimal acrescimoSubtotal) {
        this.acrescimoSubtotal = acrescimoSubtotal;
    }

    @Override
    public BigDecimal getDescontoSubtotal() {
        if (descontoSubtotal == null) {
            descontoSubtotal = BigDecimal.ZERO;
        }
        return descontoSubtotal;
    }

    public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
        this.descontoSubtotal = descontoSubtotal;
    }

    @Override
    public BigDecimal getPercentualReducaoIss() {
        if (percentualReducaoIss == null) {
            percentualReducaoIss = BigDecimal.ZERO;
        }
        return percentualReducaoIss;
    }

    @Override
    public void setPercentualReducaoIss(BigDecimal percentualReducaoIss) {
        this.percentualReducaoIss = percentualReducaoIss;
    }

    @Override
    public BigDecimal getBaseIss() {
        return baseIss;
    }

    @Override
    public void setBaseIss(BigDecimal baseIss) {
        this.baseIss = baseIss;
    }

    public Integer getVariacao() {
        // Null becomes 0 and is stored.
        if (variacao == null) {
            variacao = 0;
        }
        return variacao;
    }

    public void setVariacao(Integer variacao) {
        this.variacao = variacao;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by a caller alter the item.
     */
    public Map<Integer, Integer> getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(Map<Integer, Integer> variacoes) {
        this.variacoes = variacoes;
    }

    @Override
    public int getTipoKit() {
        return tipoKit;
    }

    @Override
    public void setTipoKit(int tipoKit) {
        this.tipoKit = tipoKit;
    }

    public Long getIdProdutoKit() {
        return idProdutoKit;
    }

    public void setIdProdutoKit(Long idProdutoKit) {
        this.idProdutoKit = idProdutoKit;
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

    public BigDecimal getComissaoAVista() {
        return comissaoAVista;
    }

    public void setComissaoAVista(BigDecimal comissaoAVista) {
        this.comissaoAVista = comissaoAVista;
    }

    public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public BigDecimal getComissaoPreco() {
        return comissaoPreco;
    }

    public void setComissaoPreco(BigDecimal comissaoPreco) {
        this.comissaoPreco = comissaoPreco;
    }

    @Override
    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    @Override
    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    @Override
    public BigDecimal getFunrural() {
        return funrural;
    }

    @Override
    public void setFunrural(BigDecimal funrural) {
        this.funrural = funrural;
    }

    public String getTributacaoEspecial() {
        return tributacaoEspecial;
    }

    public void setTributacaoEspecial(String tributacaoEspecial) {
        this.tributacaoEspecial = tributacaoEspecial;
    }

    @Override
    public BigDecimal getDescontoPromocao() {
        // Null becomes zero; getDescontoPromocaoReclassificacao returns this guarded value.
        if (descontoPromocao == null) {
            descontoPromocao = BigDecimal.ZERO;
        }
        return descontoPromocao;
    }

    @Override
    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    @Override
    public Long getIdPromocao() {
        return idPromocao;
    }

    @Override
    public void setIdPromocao(Long idPromocao) {
        this.idPromocao = idPromocao;
    }

    public BigDecimal getPercentualDesconto() {
        if (percentualDesconto == null) {
            percentualDesconto = BigDecimal.ZERO;
        }
        return percentualDesconto;
    }

    @Override
    public void setPercentualDesconto(BigDecimal percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public String getInformacaoAdicional() {
        return informacaoAdicional;
    }

    @Override
    public void setInformacaoAdicional(String informacaoAdicional) {
        this.informacaoAdicional = informacaoAdicional;
    }

    @Override
    public BigDecimal getAliquotaCofins() {
        if (aliquotaCofins == null) {
            aliquotaCofins = BigDecimal.ZERO;
        }
        return aliquotaCofins;
    }

    @Override
    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    @Override
    public BigDecimal getAliquotaPis() {
        if (aliquotaPis == null) {
            aliquotaPis = BigDecimal.ZERO;
        }
        return aliquotaPis;
    }

    @Override
    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    @Override
    public BigDecimal getBaseCofins() {
        return baseCofins;
    }

    @Override
    public void setBaseCofins(BigDecimal baseCofins) {
        this.baseCofins = baseCofins;
    }

    @Override
    public BigDecimal getDeducaoIcmsBaseCofins() {
        if (deducaoIcmsBaseCofins == null) {
            deducaoIcmsBaseCofins = BigDecimal.ZERO;
        }
        return deducaoIcmsBaseCofins;
    }

    @Override
    public void setDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) {
        this.deducaoIcmsBaseCofins = deducaoIcmsBaseCofins;
    }

    @Override
    public BigDecimal getDeducaoIcmsBasePis() {
        if (deducaoIcmsBasePis == null) {
            deducaoIcmsBasePis = BigDecimal.ZERO;
        }
        return deducaoIcmsBasePis;
    }

    @Override
    public void setDeducaoIcmsBasePis(BigDecimal deducaoIcmsBasePis) {
        this.deducaoIcmsBasePis = deducaoIcmsBasePis;
    }

    @Override
    public BigDecimal getBasePis() {
        return basePis;
    }

    @Override
    public void setBasePis(BigDecimal basePis) {
        this.basePis = basePis;
    }

    @Override
    public BigDecimal getCofins() {
        if (cofins == null) {
            cofins = BigDecimal.ZERO;
        }
        return cofins;
    }

    @Override
    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    @Override
    public String getCstCofins() {
        return cstCofins;
    }

    @Override
    public void setCstCofins(String cstCofins) {
        this.cstCofins = cstCofins;
    }

    @Override
    public BigDecimal getPis() {
        if (pis == null) {
            pis = BigDecimal.ZERO;
        }
        return pis;
    }

    @Override
    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    @Override
    public String getCstPis() {
        return cstPis;
    }

    @Override
    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    public String getCodigoListaLC11603() {
        return codigoListaLC11603;
    }

    public void setCodigoListaLC11603(String codigoListaLC11603) {
        this.codigoListaLC11603 = codigoListaLC11603;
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

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getCm3() {
        return cm3;
    }

    public void setCm3(String cm3) {
        this.cm3 = cm3;
    }

    public String getCmkg() {
        return cmkg;
    }

    public void setCmkg(String cmkg) {
        this.cmkg = cmkg;
    }

    public Integer getCodigoMarcaModelo() {
        return codigoMarcaModelo;
    }

    public void setCodigoMarcaModelo(Integer codigoMarcaModelo) {
        this.codigoMarcaModelo = codigoMarcaModelo;
    }

    public Integer getCondicaoVeiculo() {
        return condicaoVeiculo;
    }

    public void setCondicaoVeiculo(Integer condicaoVeiculo) {
        this.condicaoVeiculo = condicaoVeiculo;
    }


    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getDescricaoCor() {
        return descricaoCor;
    }

    public void setDescricaoCor(String descricaoCor) {
        this.descricaoCor = descricaoCor;
    }

    public String getDistanciaEixos() {
        return distanciaEixos;
    }

    public void setDistanciaEixos(String distanciaEixos) {
        this.distanciaEixos = distanciaEixos;
    }

    public Integer getEspecieVeiculo() {
        return especieVeiculo;
    }

    public void setEspecieVeiculo(Integer especieVeiculo) {
        this.especieVeiculo = especieVeiculo;
    }

    public String getNumeroMotor() {
        return numeroMotor;
    }

    public void setNumeroMotor(String numeroMotor) {
        this.numeroMotor = numeroMotor;
    }

    public String getPesoBrutoVeiculo() {
        return pesoBrutoVeiculo;
    }

    public void setPesoBrutoVeiculo(String pesoBrutoVeiculo) {
        this.pesoBrutoVeiculo = pesoBrutoVeiculo;
    }

    public String getPesoLiquidoVeiculo() {
        return pesoLiquidoVeiculo;
    }

    public void setPesoLiquidoVeiculo(String pesoLiquidoVeiculo) {
        this.pesoLiquidoVeiculo = pesoLiquidoVeiculo;
    }

    public String getPotenciaMotor() {
        return potenciaMotor;
    }

    public void setPotenciaMotor(String potenciaMotor) {
        this.potenciaMotor = potenciaMotor;
    }

    public Integer getProdutoEspecifico() {
        return produtoEspecifico;
    }

    public void setProdutoEspecifico(Integer produtoEspecifico) {
        this.produtoEspecifico = produtoEspecifico;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTipoCombustivel() {
        return tipoCombustivel;
    }

    public void setTipoCombustivel(String tipoCombustivel) {
        this.tipoCombustivel = tipoCombustivel;
    }

    public Integer getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(Integer tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public String getTipoPintura() {
        return tipoPintura;
    }

    public void setTipoPintura(String tipoPintura) {
        this.tipoPintura = tipoPintura;
    }

    public Integer getTipoVeiculo() {
        return tipoVeiculo;
    }

    public void setTipoVeiculo(Integer tipoVeiculo) {
        this.tipoVeiculo = tipoVeiculo;
    }

    public String getVim() {
        return vim;
    }

    public void setVim(String vim) {
        this.vim = vim;
    }

    /** Takes the id of the VIN condition enum. */
    public void setVim(Integer vim) {
        // Null clears the field; any other value is stored as its decimal string, so 4 becomes
        // "4".
        this.vim = vim != null ? String.valueOf(vim) : null;
    }

    public BigDecimal getCustoOperacional() {
        return custoOperacional;
    }

    public void setCustoOperacional(BigDecimal custoOperacional) {
        this.custoOperacional = custoOperacional;
    }

    public BigDecimal getLucroBruto() {
        return lucroBruto;
    }

    public void setLucroBruto(BigDecimal lucroBruto) {
        this.lucroBruto = lucroBruto;
    }

    public BigDecimal getValorOutrosImpostosCusto() {
        return valorOutrosImpostosCusto;
    }

    public void setValorOutrosImpostosCusto(BigDecimal valorOutrosImpostosCusto) {
        this.valorOutrosImpostosCusto = valorOutrosImpostosCusto;
    }

    public BigDecimal getOutrosImpostosCusto() {
        return outrosImpostosCusto;
    }

    public void setOutrosImpostosCusto(BigDecimal outrosImpostosCusto) {
        this.outrosImpostosCusto = outrosImpostosCusto;
    }

    public BigDecimal getOutrosImpostosPreco() {
        return outrosImpostosPreco;
    }

    public void setOutrosImpostosPreco(BigDecimal outrosImpostosPreco) {
        this.outrosImpostosPreco = outrosImpostosPreco;
    }

    public BigDecimal getPrecoVendaAjustado() {
        return precoVendaAjustado;
    }

    public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
        this.precoVendaAjustado = precoVendaAjustado;
    }

    public BigDecimal getPrecoVendaAjustadoPauta1() {
        return precoVendaAjustadoPauta1;
    }

    public void setPrecoVendaAjustadoPauta1(BigDecimal precoVendaAjustadoPauta1) {
        this.precoVendaAjustadoPauta1 = precoVendaAjustadoPauta1;
    }

    public BigDecimal getPrecoVendaAjustadoPauta2() {
        return precoVendaAjustadoPauta2;
    }

    public void setPrecoVendaAjustadoPauta2(BigDecimal precoVendaAjustadoPauta2) {
        this.precoVendaAjustadoPauta2 = precoVendaAjustadoPauta2;
    }

    public BigDecimal getPrecoVendaAjustadoPauta3() {
        return precoVendaAjustadoPauta3;
    }

    public void setPrecoVendaAjustadoPauta3(BigDecimal precoVendaAjustadoPauta3) {
        this.precoVendaAjustadoPauta3 = precoVendaAjustadoPauta3;
    }

    public BigDecimal getPrecoVendaAjustadoPauta4() {
        return precoVendaAjustadoPauta4;
    }

    public void setPrecoVendaAjustadoPauta4(BigDecimal precoVendaAjustadoPauta4) {
        this.precoVendaAjustadoPauta4 = precoVendaAjustadoPauta4;
    }

    public BigDecimal getFreteOutrasDespesas() {
        return freteOutrasDespesas;
    }

    public void setFreteOutrasDespesas(BigDecimal freteOutrasDespesas) {
        this.freteOutrasDespesas = freteOutrasDespesas;
    }

    @Override
    public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt() {
        return modalidadeIcmsSt;
    }

    @Override
    public void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt) {
        this.modalidadeIcmsSt = modalidadeIcmsSt;
    }

    @Override
    public BigDecimal getMargemValorAdicionado() {
        return margemValorAdicionado;
    }

    @Override
    public void setMargemValorAdicionado(BigDecimal margemValorAdicionado) {
        this.margemValorAdicionado = margemValorAdicionado;
    }

    @Override
    public BigDecimal getPercentualRetencaoISS() {
        if (percentualRetencaoISS == null) {
            percentualRetencaoISS = BigDecimal.ZERO;
        }
        return percentualRetencaoISS;
    }

    @Override
    public void setPercentualRetencaoISS(BigDecimal percentualRetencaoISS) {
        this.percentualRetencaoISS = percentualRetencaoISS;
    }

    @Override
    public BigDecimal getRetencaoISS() {
        return retencaoISS;
    }

    @Override
    public void setRetencaoISS(BigDecimal retencaoISS) {
        this.retencaoISS = retencaoISS;
    }

    @Override
    public ModoCalculoIPI getModoCalculoIPI() {
        return modoCalculoIPI;
    }

    @Override
    public void setModoCalculoIPI(ModoCalculoIPI modoCalculoIPI) {
        this.modoCalculoIPI = modoCalculoIPI;
    }

    @Override
    public CstIPI getSituacaoTributariaIPI() {
        return situacaoTributariaIPI;
    }

    /**
     * Null enum gives an empty string rather than null; otherwise the enum's id.
     */
    public String getCodigoSituacaoTributariaIPI() {
        if (situacaoTributariaIPI != null) {
            return situacaoTributariaIPI.getId();
        } else {
            return "";
        }
    }

    @Override
    public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
        this.situacaoTributariaIPI = situacaoTributariaIPI;
    }

    @Override
    public BigDecimal getFrete() {
        // Null becomes zero and is stored; seguro and outrasDespesas use the same guard.
        if (frete == null) {
            frete = BigDecimal.ZERO;
        }
        return frete;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }

    @Override
    public BigDecimal getOutrasDespesas() {
        if (outrasDespesas == null) {
            outrasDespesas = BigDecimal.ZERO;
        }
        return outrasDespesas;
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    @Override
    public BigDecimal getSeguro() {
        if (seguro == null) {
            seguro = BigDecimal.ZERO;
        }
        return seguro;
    }

    public void setSeguro(BigDecimal seguro) {
        this.seguro = seguro;
    }

    public BigDecimal getAcrescimoFinanciamento() {
        return acrescimoFinanciamento;
    }

    @Override
    public void setAcrescimoFinanciamento(BigDecimal acrescimoFinanciamento) {
        this.acrescimoFinanciamento = acrescimoFinanciamento;
    }

    public BigDecimal getDescontoFinanciamento() {
        return descontoFinanciamento;
    }

    @Override
    public void setDescontoFinanciamento(BigDecimal descontoFinanciamento) {
        this.descontoFinanciamento = descontoFinanciamento;
    }

    @Override
    public BigDecimal getPercentualReducaoMVA() {
        return percentualReducaoMVA;
    }

    @Override
    public void setPercentualReducaoMVA(BigDecimal percentualReducaoMVA) {
        this.percentualReducaoMVA = percentualReducaoMVA;
    }

    public boolean isDescontoClienteProdutoAplicado() {
        return descontoClienteProdutoAplicado;
    }

    public void setDescontoClienteProdutoAplicado(boolean descontoClienteProdutoAplicado) {
        this.descontoClienteProdutoAplicado = descontoClienteProdutoAplicado;
    }

    /**
     * Returns precoBruto as is when Util.bigDecimalNullOrZero rejects it as neither null nor zero;
     * otherwise it falls back to ProdutoItem's default total. With precoBruto 150 the result is
     * 150 whatever quantity and unit price hold; with 0 the interface computes the total.
     */
    @Override
    public BigDecimal getTotalBruto() {
        if (!Util.bigDecimalNullOrZero(getPrecoBruto())) {
            return precoBruto;
        }
        return ProdutoItem.super.getTotalBruto();
    }

    @Override
    public boolean isVeiculoNovo() {
        return veiculoNovo;
    }

    public void setVeiculoNovo(boolean veiculoNovo) {
        this.veiculoNovo = veiculoNovo;
    }

    public String getCnpjConcessionaria() {
        return cnpjConcessionaria;
    }

    public void setCnpjConcessionaria(String cnpjConcessionaria) {
        this.cnpjConcessionaria = cnpjConcessionaria;
    }

    public Long getIdEstadoConcessionaria() {
        return idEstadoConcessionaria;
    }

    public void setIdEstadoConcessionaria(Long idEstadoConcessionaria) {
        this.idEstadoConcessionaria = idEstadoConcessionaria;
    }

    public boolean isVariacaoJaConfigurada() {
        return variacaoJaConfigurada;
    }

    @Override
    public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {
        this.variacaoJaConfigurada = variacaoJaConfigurada;
    }

    public BigDecimal getValorICMSSTEntrada() {
        return valorICMSSTEntrada;
    }

    public void setValorICMSSTEntrada(BigDecimal valorICMSSTEntrada) {
        this.valorICMSSTEntrada = valorICMSSTEntrada;
    }

    @Override
    public BigDecimal getPercentualIcmsAproveitamento() {
        return percentualIcmsAproveitamento;
    }

    @Override
    public void setPercentualIcmsAproveitamento(BigDecimal percentualIcmsAproveitamento) {
        this.percentualIcmsAproveitamento = percentualIcmsAproveitamento;
    }

    @Override
    public String getSituacaotributariaSN() {
        if (situacaotributariaSN == null) {
            situacaotributariaSN = "";
        }
        return situacaotributariaSN;
    }

    @Override
    public void setSituacaotributariaSN(String situacaotributariaSN) {
        this.situacaotributariaSN = situacaotributariaSN;
    }

    @Override
    public BigDecimal getValorIcmsAproveitamento() {
        return valorIcmsAproveitamento;
    }

    @Override
    public void setValorIcmsAproveitamento(BigDecimal valorIcmsAproveitamento) {
        this.valorIcmsAproveitamento = valorIcmsAproveitamento;
    }

    @Override
    public BigDecimal getPercReducaoIcmsSubstituicao() {
        return percReducaoIcmsSubstituicao;
    }

    @Override
    public void setPercReducaoIcmsSubstituicao(BigDecimal percReducaoIcmsSubstituicao) {
        this.percReducaoIcmsSubstituicao = percReducaoIcmsSubstituicao;
    }

    public String getCilindrada() {
        return cilindrada;
    }

    public void setCilindrada(String cilindrada) {
        this.cilindrada = cilindrada;
    }

    public String getCorDenatran() {
        return corDenatran;
    }

    public void setCorDenatran(String corDenatran) {
        this.corDenatran = corDenatran;
    }

    /** Takes the id of the DENATRAN colour enum. */
    public void setCorDenatran(Integer corDenatran) {
        this.corDenatran = corDenatran != null ? String.valueOf(corDenatran) : null;
    }

    public Integer getLotacao() {
        return lotacao;
    }

    public void setLotacao(Integer lotacao) {
        this.lotacao = lotacao;
    }

    public Integer getTipoRestricao() {
        return tipoRestricao;
    }

    public void setTipoRestricao(Integer tipoRestricao) {
        this.tipoRestricao = tipoRestricao;
    }

    @Override
    public BigDecimal getPercentualFunrural() {
        return percentualFunrural;
    }

    @Override
    public void setPercentualFunrural(BigDecimal percentualFunrural) {
        this.percentualFunrural = percentualFunrural;
    }

    @Override
    public SaldoFiscalBaixa getSaldoFiscalBaixa() {
        return saldoFiscalBaixa;
    }

    @Override
    public void setSaldoFiscalBaixa(SaldoFiscalBaixa saldoFiscalBaixa) {
        this.saldoFiscalBaixa = saldoFiscalBaixa;
    }

    public Long getIdDavItem() {
        return idDavItem;
    }

    public void setIdDavItem(Long idDavItem) {
        this.idDavItem = idDavItem;
    }

    public Long getIdPedidoCompraItem() {
        return idPedidoCompraItem;
    }

    public void setIdPedidoCompraItem(Long idPedidoCompraItem) {
        this.idPedidoCompraItem = idPedidoCompraItem;
    }

    @Override
    public BigDecimal getEmbalagem() {
        // Only a strictly positive factor is returned: 12 gives 12, while null, 0 or -3 all give
        // 1. The field itself is left unchanged.
        if (embalagem != null && embalagem.compareTo(BigDecimal.ZERO) > 0) {
            return embalagem;
        }
        return BigDecimal.ONE;
    }

    public void setEmbalagem(BigDecimal embalagem) {
        this.embalagem = embalagem;
    }

    public int getTipoValorDesconto() {
        return tipoValorDesconto;
    }

    public void setTipoValorDesconto(int tipoValorDesconto) {
        this.tipoValorDesconto = tipoValorDesconto;
    }

    @Override
    public int getTipoValorIPI() {
        return tipoValorIPI;
    }

    public void setTipoValorIPI(int tipoValorIPI) {
        this.tipoValorIPI = tipoValorIPI;
    }

    public int getTipoValorCustoFormacaoPrecoVenda() {
        return tipoValorCustoFormacaoPrecoVenda;
    }

    public void setTipoValorCustoFormacaoPrecoVenda(int tipoValorCustoFormacaoPrecoVenda) {
        this.tipoValorCustoFormacaoPrecoVenda = tipoValorCustoFormacaoPrecoVenda;
    }

    public BigDecimal getUltimoDescontoNotaEntrada() {
        return ultimoDescontoNotaEntrada;
    }

    public void setUltimoDescontoNotaEntrada(BigDecimal ultimoDescontoNotaEntrada) {
        this.ultimoDescontoNotaEntrada = ultimoDescontoNotaEntrada;
    }

    @Override
    public boolean isNaoConsiderarValorTotalNota() {
        return naoConsiderarValorTotalNota;
    }

    public void setNaoConsiderarValorTotalNota(boolean naoConsiderarValorTotalNota) {
        this.naoConsiderarValorTotalNota = naoConsiderarValorTotalNota;
    }

    public BigDecimal getPrecoBruto() {
        return precoBruto;
    }

    public void setPrecoBruto(final BigDecimal precoBruto) {
        this.precoBruto = precoBruto;
    }

    public boolean isIcmsStInformadoManualmente() {
        return icmsStInformadoManualmente;
    }

    public void setIcmsStInformadoManualmente(boolean icmsStInformadoManualmente) {
        this.icmsStInformadoManualmente = icmsStInformadoManualmente;
    }

    public Long getIdUsuarioDesconto() {
        return idUsuarioDesconto;
    }

    @Override
    public void setIdUsuarioDesconto(final Long idUsuarioDesconto) {
        this.idUsuarioDesconto = idUsuarioDesconto;
    }

    @Override
    @Deprecated
    public BigDecimal getPercentualReducaoIcmsDiferido() {
        return percentualReducaoIcmsDiferido;
    }

    @Override
    @Deprecated
    public void setPercentualReducaoIcmsDiferido(final BigDecimal percentualReducaoIcmsDiferido) {
        this.percentualReducaoIcmsDiferido = percentualReducaoIcmsDiferido;
    }

    @Override
    @Deprecated
    public BigDecimal getBaseIcmsDiferido() {
        // Deprecated; null becomes zero and is stored.
        if (baseIcmsDiferido == null) {
            baseIcmsDiferido = BigDecimal.ZERO;
        }
        return baseIcmsDiferido;
    }

    @Override
    @Deprecated
    public void setBaseIcmsDiferido(final BigDecimal baseIcmsDiferido) {
        this.baseIcmsDiferido = baseIcmsDiferido;
    }

    @Override
    public BigDecimal getPercentualIcmsDiferido() {
        return this.percentualIcmsDiferido;
    }

    @Override
    public void setPercentualIcmsDiferido(final BigDecimal percentualIcmsDiferido) {
        this.percentualIcmsDiferido = percentualIcmsDiferido;
    }

    @Override
    public BigDecimal getIcmsDiferido() {
        if (this.icmsDiferido == null) {
            this.icmsDiferido = BigDecimal.ZERO;
        }

        return this.icmsDiferido;
    }

    /**
     * Adds deferred ICMS to ICMS; both getters turn null into zero and store it, so the sum never
     * fails on null. With icms 18 and deferred 2 it returns 20.
     */
    public BigDecimal getValorIcmsComDiferido() {
        return this.getIcmsDiferido().add(this.getIcms());
    }

    @Override
    public void setIcmsDiferido(final BigDecimal icmsDiferido) {
        this.icmsDiferido = icmsDiferido;
    }

    public BigDecimal getValorICMSSaida() {
        return valorICMSSaida;
    }


    public void setValorICMSSaida(BigDecimal valorICMSSaida) {
        this.valorICMSSaida = valorICMSSaida;
    }

    public ModoCalculoPreco getModoCalculoPreco() {
        return modoCalculoPreco;
    }

    public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
        this.modoCalculoPreco = modoCalculoPreco;
    }

    @Override
    public BigDecimal getBaseIcmsMonoProprio() {
        if (baseIcmsMonoProprio == null) {
            baseIcmsMonoProprio = BigDecimal.ZERO;
        }
        return baseIcmsMonoProprio;
    }

    @Override
    public void setBaseIcmsMonoProprio(BigDecimal baseIcmsMonoProprio) {
        this.baseIcmsMonoProprio = baseIcmsMonoProprio;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoProprio() {
        if (aliquotaIcmsMonoProprio == null) {
            aliquotaIcmsMonoProprio = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoProprio;
    }

    @Override
    public void setAliquotaIcmsMonoProprio(BigDecimal aliquotaIcmsMonoProprio) {
        this.aliquotaIcmsMonoProprio = aliquotaIcmsMonoProprio;
    }

    @Override
    public BigDecimal getValorIcmsMonoProprio() {
        if (valorIcmsMonoProprio == null) {
            valorIcmsMonoProprio = BigDecimal.ZERO;
        }
        return valorIcmsMonoProprio;
    }

    @Override
    public void setValorIcmsMonoProprio(BigDecimal valorIcmsMonoProprio) {
        this.valorIcmsMonoProprio = valorIcmsMonoProprio;
    }

    @Override
    public BigDecimal getBaseIcmsMonoRetencao() {
        if (baseIcmsMonoRetencao == null) {
            baseIcmsMonoRetencao = BigDecimal.ZERO;
        }
        return baseIcmsMonoRetencao;
    }

    @Override
    public void setBaseIcmsMonoRetencao(BigDecimal baseIcmsMonoRetencao) {
        this.baseIcmsMonoRetencao = baseIcmsMonoRetencao;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoRetencao() {
        if (aliquotaIcmsMonoRetencao == null) {
            aliquotaIcmsMonoRetencao = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoRetencao;
    }

    @Override
    public void setAliquotaIcmsMonoRetencao(BigDecimal aliquotaIcmsMonoRetencao) {
        this.aliquotaIcmsMonoRetencao = aliquotaIcmsMonoRetencao;
    }

    @Override
    public BigDecimal getValorIcmsMonoRetencao() {
        if (valorIcmsMonoRetencao == null) {
            valorIcmsMonoRetencao = BigDecimal.ZERO;
        }
        return valorIcmsMonoRetencao;
    }

    @Override
    public void setValorIcmsMonoRetencao(BigDecimal valorIcmsMonoRetencao) {
        this.valorIcmsMonoRetencao = valorIcmsMonoRetencao;
    }

    @Override
    public BigDecimal getBaseIcmsMonoDiferido() {
        if (baseIcmsMonoDiferido == null) {
            baseIcmsMonoDiferido = BigDecimal.ZERO;
        }
        return baseIcmsMonoDiferido;
    }

    @Override
    public void setBaseIcmsMonoDiferido(BigDecimal baseIcmsMonoDiferido) {
        this.baseIcmsMonoDiferido = baseIcmsMonoDiferido;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoDiferido() {
        if (aliquotaIcmsMonoDiferido == null) {
            aliquotaIcmsMonoDiferido = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoDiferido;
    }

    @Override
    public void setAliquotaIcmsMonoDiferido(BigDecimal aliquotaIcmsMonoDiferido) {
        this.aliquotaIcmsMonoDiferido = aliquotaIcmsMonoDiferido;
    }

    @Override
    public BigDecimal getValorIcmsMonoDiferido() {
        if (valorIcmsMonoDiferido == null) {
            valorIcmsMonoDiferido = BigDecimal.ZERO;
        }
        return valorIcmsMonoDiferido;
    }

    @Override
    public void setValorIcmsMonoDiferido(BigDecimal valorIcmsMonoDiferido) {
        this.valorIcmsMonoDiferido = valorIcmsMonoDiferido;
    }

    @Override
    public BigDecimal getBaseIcmsMonoRetAnterior() {
        if (baseIcmsMonoRetAnterior == null) {
            baseIcmsMonoRetAnterior = BigDecimal.ZERO;
        }
        return baseIcmsMonoRetAnterior;
    }

    @Override
    public void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior) {
        this.baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoRetAnterior() {
        if (aliquotaIcmsMonoRetAnterior == null) {
            aliquotaIcmsMonoRetAnterior = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoRetAnterior;
    }

    @Override
    public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
        this.aliquotaIcmsMonoRetAnterior = aliquotaIcmsMonoRetAnterior;
    }

    @Override
    public BigDecimal getValorIcmsMonoRetAnterior() {
        if (valorIcmsMonoRetAnterior == null) {
            valorIcmsMonoRetAnterior = BigDecimal.ZERO;
        }
        return valorIcmsMonoRetAnterior;
    }

    @Override
    public void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior) {
        this.valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior;
    }


    @Deprecated
    public BigDecimal getPrecoCusto() {
        // Deprecated; null becomes zero and is stored.
        if (precoCusto == null) {
            precoCusto = BigDecimal.ZERO;
        }
        return precoCusto;
    }

    @Deprecated
    public void setPrecoCusto(final BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public BigDecimal getCustoAquisicao() {
        if (custoAquisicao == null) {
            custoAquisicao = BigDecimal.ZERO;
        }
        return custoAquisicao;
    }

    public void setCustoAquisicao(BigDecimal custoAquisicao) {
        this.custoAquisicao = custoAquisicao;
    }

    public BigDecimal getPontoEquilibrio() {
        if (pontoEquilibrio == null) {
            pontoEquilibrio = BigDecimal.ZERO;
        }
        return pontoEquilibrio;
    }

    public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
        this.pontoEquilibrio = pontoEquilibrio;
    }

    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    public Long getIdBaseCalculoCredito() {
        return idBaseCalculoCredito;
    }

    public void setIdBaseCalculoCredito(Long idBaseCalculoCredito) {
        this.idBaseCalculoCredito = idBaseCalculoCredito;
    }

    @Override
    public Long getIdContribuicaoSocialApurada() {
        return idContribuicaoSocialApurada;
    }

    @Override
    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    @Override
    public Long getIdReceitaSemContribuicao() {
        return idReceitaSemContribuicao;
    }

    @Override
    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        this.idReceitaSemContribuicao = idReceitaSemContribuicao;
    }

    @Override
    public Long getIdTipoCredito() {
        return idTipoCredito;
    }

    @Override
    public void setIdTipoCredito(Long idTipoCredito) {
        this.idTipoCredito = idTipoCredito;
    }

    public String getNumeroItemPedidoCompra() {
        return numeroItemPedidoCompra;
    }

    public void setNumeroItemPedidoCompra(String numeroItemPedidoCompra) {
        this.numeroItemPedidoCompra = numeroItemPedidoCompra;
    }

    public String getNumeroPedidoCompra() {
        return numeroPedidoCompra;
    }

    public void setNumeroPedidoCompra(String numeroPedidoCompra) {
        this.numeroPedidoCompra = numeroPedidoCompra;
    }

    @Override
    public BigDecimal getBaseImpostoImportacao() {
        return baseImpostoImportacao;
    }

    public void setBaseImpostoImportacao(BigDecimal baseImpostoImportacao) {
        this.baseImpostoImportacao = baseImpostoImportacao;
    }

    @Override
    public BigDecimal getDespesasAduaneiras() {
        return despesasAduaneiras;
    }

    public void setDespesasAduaneiras(BigDecimal despesasAduaneiras) {
        this.despesasAduaneiras = despesasAduaneiras;
    }

    @Override
    public BigDecimal getImpostoImportacao() {
        // Null becomes zero and is stored, which getTotalTributavelIbsCbsIs relies on when it adds
        // this value.
        if (impostoImportacao == null) {
            impostoImportacao = BigDecimal.ZERO;
        }
        return impostoImportacao;
    }

    public void setImpostoImportacao(BigDecimal impostoImportacao) {
        this.impostoImportacao = impostoImportacao;
    }

    @Override
    public BigDecimal getIof() {
        return iof;
    }

    public void setIof(BigDecimal iof) {
        this.iof = iof;
    }

    public int getNumeroAdicaoImp() {
        return numeroAdicaoImp;
    }

    public void setNumeroAdicaoImp(int numeroAdicaoImp) {
        this.numeroAdicaoImp = numeroAdicaoImp;
    }

    public int getNumeroSequencialAdicaoImp() {
        return numeroSequencialAdicaoImp;
    }

    public void setNumeroSequencialAdicaoImp(int numeroSequencialAdicaoImp) {
        this.numeroSequencialAdicaoImp = numeroSequencialAdicaoImp;
    }

    public String getCodigoFabricanteImp() {
        return codigoFabricanteImp;
    }

    public void setCodigoFabricanteImp(String codigoFabricanteImp) {
        this.codigoFabricanteImp = codigoFabricanteImp;
    }

    @Override
    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    @Override
    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public String getSituacaotributariaDigitada() {
        return situacaotributariaDigitada;
    }

    public void setSituacaotributariaDigitada(String situacaotributariaDigitada) {
        this.situacaotributariaDigitada = situacaotributariaDigitada;
    }

    @Override
    public BigDecimal getBaseICMSSTAnterior() {
        if (baseICMSSTAnterior == null) {
            baseICMSSTAnterior = BigDecimal.ZERO;
        }
        return baseICMSSTAnterior;
    }

    @Override
    public void setBaseICMSSTAnterior(BigDecimal baseICMSSTAnterior) {
        this.baseICMSSTAnterior = baseICMSSTAnterior;
    }

    @Override
    public BigDecimal getValorICMSSTAnterior() {
        if (valorICMSSTAnterior == null) {
            valorICMSSTAnterior = BigDecimal.ZERO;
        }
        return valorICMSSTAnterior;
    }

    @Override
    public void setValorICMSSTAnterior(BigDecimal valorICMSSTAnterior) {
        this.valorICMSSTAnterior = valorICMSSTAnterior;
    }

    public boolean isBloquearCampoDesconto() {
        return bloquearCampoDesconto;
    }

    public void setBloquearCampoDesconto(boolean bloquearCampoDesconto) {
        this.bloquearCampoDesconto = bloquearCampoDesconto;
    }

    public BigDecimal getPercentualIcmsNaoAproveitado() {
        return percentualIcmsNaoAproveitado;
    }

    public void setPercentualIcmsNaoAproveitado(
            final BigDecimal percentualIcmsNaoAproveitado) {
        this.percentualIcmsNaoAproveitado = percentualIcmsNaoAproveitado;
    }

    public BigDecimal getPercentualReducaoIcmsNaoAprov() {
        return percentualReducaoIcmsNaoAprov;
    }

    public void setPercentualReducaoIcmsNaoAprov(
            final BigDecimal percentualReducaoIcmsNaoAprov) {
        this.percentualReducaoIcmsNaoAprov = percentualReducaoIcmsNaoAprov;
    }

    public BigDecimal getIcmsNaoAproveitado() {
        return icmsNaoAproveitado;
    }

    public void setIcmsNaoAproveitado(BigDecimal icmsNaoAproveitado) {
        this.icmsNaoAproveitado = icmsNaoAproveitado;
    }

    public BigDecimal getBaseIcmsNaoAproveitado() {
        return baseIcmsNaoAproveitado;
    }

    public void setBaseIcmsNaoAproveitado(BigDecimal baseIcmsNaoAproveitado) {
        this.baseIcmsNaoAproveitado = baseIcmsNaoAproveitado;
    }

    public Long getIdFilialRetiradaEntrega() {
        return idFilialRetiradaEntrega;
    }

    public void setIdFilialRetiradaEntrega(Long idFilialRetiradaEntrega) {
        this.idFilialRetiradaEntrega = idFilialRetiradaEntrega;
    }

    public Long getIdLocalEstoqueRetiradaEntrega() {
        return idLocalEstoqueRetiradaEntrega;
    }

    public void setIdLocalEstoqueRetiradaEntrega(Long idLocalEstoqueRetiradaEntrega) {
        this.idLocalEstoqueRetiradaEntrega = idLocalEstoqueRetiradaEntrega;
    }

    public String getPlacaVeiculo() {
        return placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public String getMarcaVeiculo() {
        return marcaVeiculo;
    }

    public void setMarcaVeiculo(String marcaVeiculo) {
        this.marcaVeiculo = marcaVeiculo;
    }

    public boolean isPermiteItemSemValor() {
        return permiteItemSemValor;
    }

    public void setPermiteItemSemValor(boolean permiteItemSemValor) {
        this.permiteItemSemValor = permiteItemSemValor;
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    @Override
    public Long getIdContribuicaoSocialApurCofins() {
        return idContribuicaoSocialApurCofins;
    }

    @Override
    public void setIdContribuicaoSocialApurCofins(Long idContribuicaoSocialApurCofins) {
        this.idContribuicaoSocialApurCofins = idContribuicaoSocialApurCofins;
    }

    @Override
    public BigDecimal getBaseIpi() {
        if (baseIpi == null) {
            baseIpi = BigDecimal.ZERO;
        }
        return baseIpi;
    }

    @Override
    public void setBaseIpi(BigDecimal baseIpi) {
        this.baseIpi = baseIpi;
    }

    @Override
    public int getTipoValorICMS() {
        return tipoValorICMS;
    }

    @Override
    public void setTipoValorICMS(int tipoValorICMS) {
        this.tipoValorICMS = tipoValorICMS;
    }

    public boolean isIncluindoItem() {
        return incluindoItem;
    }

    public void setIncluindoItem(boolean incluindoItem) {
        this.incluindoItem = incluindoItem;
    }

    @Override
    public BigDecimal getPercImpostoRenda() {
        return percImpostoRenda;
    }

    @Override
    public void setPercImpostoRenda(BigDecimal percImpostoRenda) {
        this.percImpostoRenda = percImpostoRenda;
    }

    @Override
    public BigDecimal getBaseImpostoRenda() {
        return baseImpostoRenda;
    }

    @Override
    public void setBaseImpostoRenda(BigDecimal baseImpostoRenda) {
        this.baseImpostoRenda = baseImpostoRenda;
    }

    @Override
    public BigDecimal getBaseContribuicaoSocial() {
        return baseContribuicaoSocial;
    }

    @Override
    public void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial) {
        this.baseContribuicaoSocial = baseContribuicaoSocial;
    }

    @Override
    public BigDecimal getImpostoRenda() {
        // Null becomes zero and is stored; getContribuicaoSocial uses the same guard.
        if (impostoRenda == null) {
            impostoRenda = BigDecimal.ZERO;
        }
        return impostoRenda;
    }

    @Override
    public void setImpostoRenda(BigDecimal impostoRenda) {
        this.impostoRenda = impostoRenda;
    }

    @Override
    public BigDecimal getPercContribuicaoSocial() {
        return percContribuicaoSocial;
    }

    @Override
    public void setPercContribuicaoSocial(BigDecimal percContribuicaoSocial) {
        this.percContribuicaoSocial = percContribuicaoSocial;
    }

    @Override
    public BigDecimal getContribuicaoSocial() {
        if (contribuicaoSocial == null) {
            contribuicaoSocial = BigDecimal.ZERO;
        }
        return contribuicaoSocial;
    }

    @Override
    public void setContribuicaoSocial(BigDecimal contribuicaoSocial) {
        this.contribuicaoSocial = contribuicaoSocial;
    }

    @Override
    public BigDecimal getAliquotaReducaoBaseCalculoInss() {
        if (aliquotaReducaoBaseCalculoInss == null) {
            aliquotaReducaoBaseCalculoInss = BigDecimal.ZERO;
        }
        return aliquotaReducaoBaseCalculoInss;
    }

    @Override
    public void setAliquotaReducaoBaseCalculoInss(BigDecimal aliquotaReducaoBaseCalculoInss) {
        this.aliquotaReducaoBaseCalculoInss = aliquotaReducaoBaseCalculoInss;
    }

    @Override
    public BigDecimal getBaseInss() {
        if (baseInss == null) {
            baseInss = BigDecimal.ZERO;
        }
        return baseInss;
    }

    @Override
    public void setBaseInss(BigDecimal baseInss) {
        this.baseInss = baseInss;
    }

    @Override
    public BigDecimal getPercInss() {
        return percInss;
    }

    @Override
    public void setPercInss(BigDecimal percInss) {
        this.percInss = percInss;
    }

    @Override
    public BigDecimal getInss() {
        if (inss == null) {
            inss = BigDecimal.ZERO;
        }
        return inss;
    }


    @Override
    public void setInss(BigDecimal inss) {
        this.inss = inss;
    }

    public boolean isRecalculandoImpostos() {
        return recalculandoImpostos;
    }

    public void setRecalculandoImpostos(boolean recalculandoImpostos) {
        this.recalculandoImpostos = recalculandoImpostos;
    }

    public boolean isPrecoVendaModificado() {
        return precoVendaModificado;
    }

    public void setPrecoVendaModificado(boolean precoVendaModificado) {
        this.precoVendaModificado = precoVendaModificado;
    }

    public Long getIdNcm() {
        return idNcm;
    }

    public void setIdNcm(Long idNcm) {
        this.idNcm = idNcm;
    }

    @Override
    public BigDecimal getBaseImpostoAproximado() {
        return baseImpostoAproximado;
    }

    @Override
    public void setBaseImpostoAproximado(BigDecimal baseImpostoAproximado) {
        this.baseImpostoAproximado = baseImpostoAproximado;
    }

    @Override
    public BigDecimal getPercImpostoAproximado() {
        return percImpostoAproximado;
    }

    @Override
    public void setPercImpostoAproximado(BigDecimal percImpostoAproximado) {
        this.percImpostoAproximado = percImpostoAproximado;
    }

    @Override
    public BigDecimal getImpostoAproximado() {
        return impostoAproximado;
    }

    @Override
    public void setImpostoAproximado(BigDecimal impostoAproximado) {
        this.impostoAproximado = impostoAproximado;
    }

    public BigDecimal getPercentualOutrosValoresCusto() {
        return percentualOutrosValoresCusto;
    }

    public void setPercentualOutrosValoresCusto(BigDecimal percentualOutrosValoresCusto) {
        this.percentualOutrosValoresCusto = percentualOutrosValoresCusto;
    }

    public BigDecimal getOutrosValoresCusto() {
        return outrosValoresCusto;
    }

    public void setOutrosValoresCusto(BigDecimal outrosValoresCusto) {
        this.outrosValoresCusto = outrosValoresCusto;
    }

    public BigDecimal getAliquotaPisCofinsSaidaPreco() {
        return aliquotaPisCofinsSaidaPreco;
    }

    public void setAliquotaPisCofinsSaidaPreco(BigDecimal aliquotaPisCofinsSaidaPreco) {
        this.aliquotaPisCofinsSaidaPreco = aliquotaPisCofinsSaidaPreco;
    }

    public BigDecimal getPercentualIPISaida() {
        return percentualIPISaida;
    }

    public void setPercentualIPISaida(BigDecimal percentualIPISaida) {
        this.percentualIPISaida = percentualIPISaida;
    }

    public TipoRetiradaEntregaItem getTipoRetiradaEntregaItem() {
        return tipoRetiradaEntregaItem;
    }

    public void setTipoRetiradaEntregaItem(TipoRetiradaEntregaItem tipoRetiradaEntregaItem) {
        this.tipoRetiradaEntregaItem = tipoRetiradaEntregaItem;
    }

    public int getBrindeImportado() {
        return brindeImportado;
    }

    public void setBrindeImportado(int brindeImportado) {
        this.brindeImportado = brindeImportado;
    }

    public BigDecimal getPercentualPrecoMinimoVenda() {
        return percentualPrecoMinimoVenda;
    }

    public void setPercentualPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda) {
        this.percentualPrecoMinimoVenda = percentualPrecoMinimoVenda;
    }

    @Override
    public BigDecimal getPrecoMinimoVenda() {
        return precoMinimoVenda;
    }

    @Override
    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    public Long getIdSupervisorVenda() {
        return idSupervisorVenda;
    }

    public void setIdSupervisorVenda(Long idSupervisorVenda) {
        this.idSupervisorVenda = idSupervisorVenda;
    }

    @Override
    public BigDecimal getPrecoProdutoOriginal() {
        return precoProdutoOriginal;
    }

    @Override
    public void setPrecoProdutoOriginal(BigDecimal precoProdutoOriginal) {
        this.precoProdutoOriginal = precoProdutoOriginal;
    }

    public BigDecimal getQuantidadepeca() {
        return quantidadepeca;
    }

    public void setQuantidadepeca(BigDecimal quantidadepeca) {
        this.quantidadepeca = quantidadepeca;
    }

    public BigDecimal getComprimento() {
        return comprimento;
    }

    public void setComprimento(BigDecimal comprimento) {
        this.comprimento = comprimento;
    }

    public BigDecimal getLargura() {
        return largura;
    }

    public void setLargura(BigDecimal largura) {
        this.largura = largura;
    }

    public BigDecimal getAltura() {
        return altura;
    }

    public void setAltura(BigDecimal altura) {
        this.altura = altura;
    }

    /**
     * Null becomes zero and is stored; the ICMS, PIS and COFINS freight document getters use the
     * same guard.
     */
    public BigDecimal getFreteConhecimento() {
        if (freteConhecimento == null) {
            freteConhecimento = BigDecimal.ZERO;
        }
        return freteConhecimento;
    }

    public void setFreteConhecimento(BigDecimal freteConhecimento) {
        this.freteConhecimento = freteConhecimento;
    }

    public BigDecimal getIcmsConhecimento() {
        if (icmsConhecimento == null) {
            icmsConhecimento = BigDecimal.ZERO;
        }
        return icmsConhecimento;
    }

    public void setIcmsConhecimento(BigDecimal icmsConhecimento) {
        this.icmsConhecimento = icmsConhecimento;
    }

    public BigDecimal getBaseIcmsConhecimento() {
        return baseIcmsConhecimento;
    }

    public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
        this.baseIcmsConhecimento = baseIcmsConhecimento;
    }

    public BigDecimal getCustoTotal() {
        if (custoTotal == null) {
            custoTotal = BigDecimal.ZERO;
        }
        return custoTotal;
    }

    public void setCustoTotal(BigDecimal custoTotal) {
        this.custoTotal = custoTotal;
    }

    @Override
    public BigDecimal getPercentualIPINaoDestacado() {
        return percentualIPINaoDestacado;
    }

    @Override
    public void setPercentualIPINaoDestacado(BigDecimal percentualIPINaoDestacado) {
        this.percentualIPINaoDestacado = percentualIPINaoDestacado;
    }

    @Override
    public BigDecimal getIpiNaoDestacado() {
        return ipiNaoDestacado;
    }

    @Override
    public void setIpiNaoDestacado(BigDecimal ipiNaoDestacado) {
        this.ipiNaoDestacado = ipiNaoDestacado;
    }

    public BigDecimal getBasePisCofinsConhecimento() {
        return basePisCofinsConhecimento;
    }

    public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
        this.basePisCofinsConhecimento = basePisCofinsConhecimento;
    }

    public BigDecimal getPisConhecimento() {
        if (pisConhecimento == null) {
            pisConhecimento = BigDecimal.ZERO;
        }
        return pisConhecimento;
    }

    public void setPisConhecimento(BigDecimal pisConhecimento) {
        this.pisConhecimento = pisConhecimento;
    }

    public BigDecimal getCofinsConhecimento() {
        if (cofinsConhecimento == null) {
            cofinsConhecimento = BigDecimal.ZERO;
        }
        return cofinsConhecimento;
    }

    public void setCofinsConhecimento(BigDecimal cofinsConhecimento) {
        this.cofinsConhecimento = cofinsConhecimento;
    }

    /**
     * Widens the int to Long, so the result is never null; an unset tier gives 0.
     */
    public Long getPautaPrecoLong() {
        return (long) this.pautaPreco;
    }

    public int getPautaPreco() {
        return pautaPreco;
    }

    public void setPautaPreco(int pautaPreco) {
        this.pautaPreco = pautaPreco;
    }

    public void setPautaPreco(Long pauta) {
        // Null maps to tier 0; intValue keeps only the low 32 bits, so values outside the int
        // range wrap.
        int pautaPreco = pauta != null ? pauta.intValue() : 0;
        this.pautaPreco = pautaPreco;
    }

    public BigDecimal getPercentualMarkupAjustado() {
        return percentualMarkupAjustado;
    }

    public void setPercentualMarkupAjustado(BigDecimal percentualMarkupAjustado) {
        this.percentualMarkupAjustado = percentualMarkupAjustado;
    }

    public BigDecimal getPercentualLucroMinimo() {
        return percentualLucroMinimo;
    }

    public void setPercentualLucroMinimo(BigDecimal percentualLucroMinimo) {
        this.percentualLucroMinimo = percentualLucroMinimo;
    }

    public BigDecimal getPercentualLucroMaximo() {
        return percentualLucroMaximo;
    }

    public void setPercentualLucroMaximo(BigDecimal percentualLucroMaximo) {
        this.percentualLucroMaximo = percentualLucroMaximo;
    }

    public String getReferenciaFornecedor() {
        return referenciaFornecedor;
    }

    public void setReferenciaFornecedor(String referenciaFornecedor) {
        this.referenciaFornecedor = referenciaFornecedor;
    }

    public BigDecimal getPercentualMarkupCalculado() {
        return percentualMarkupCalculado;
    }

    public void setPercentualMarkupCalculado(BigDecimal percentualMarkupCalculado) {
        this.percentualMarkupCalculado = percentualMarkupCalculado;
    }

    public BigDecimal getPercentualLucroAjustado() {
        return percentualLucroAjustado;
    }

    public void setPercentualLucroAjustado(BigDecimal percentualLucroAjustado) {
        this.percentualLucroAjustado = percentualLucroAjustado;
    }

    public LocalDate getDataProgramacaoPreco() {
        return dataProgramacaoPreco;
    }

    public void setDataProgramacaoPreco(LocalDate dataProgramacaoPreco) {
        this.dataProgramacaoPreco = dataProgramacaoPreco;
    }

    public boolean isAplicaPrecoCalculado() {
        return aplicaPrecoCalculado;
    }

    public void setAplicaPrecoCalculado(boolean aplicaPrecoCalculado) {
        this.aplicaPrecoCalculado = aplicaPrecoCalculado;
    }

    public boolean isGerarCreditoIPI() {
        return gerarCreditoIPI;
    }

    public void setGerarCreditoIPI(boolean gerarCreditoIPI) {
        this.gerarCreditoIPI = gerarCreditoIPI;
    }

    public boolean isGerarCreditoIcmsST() {
        return gerarCreditoIcmsST;
    }

    public void setGerarCreditoIcmsST(boolean gerarCreditoIcmsST) {
        this.gerarCreditoIcmsST = gerarCreditoIcmsST;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * On the first read it copies getSaldoReclassificacao, which itself copies quantidade; the
     * value then stays fixed. With quantidade 10 a first read gives 10, and a later
     * setQuantidade(8) leaves both at 10 until they are set again.
     */
    public BigDecimal getQuantidadeReclassificacao() {
        if(quantidadeReclassificacao == null){
            // Stores the same immutable BigDecimal as the balance; setting either field later does
            // not change the other.
            quantidadeReclassificacao = getSaldoReclassificacao();
        }
        return quantidadeReclassificacao;
    }

    public void setQuantidadeReclassificacao(BigDecimal quantidadeReclassificacao) {
        this.quantidadeReclassificacao = quantidadeReclassificacao;
    }

    public BigDecimal getSaldoReclassificacao() {
        if (saldoReclassificacao == null) {
            // Uses getQuantidade without a guard, so a null quantity leaves the balance null and
            // the next read tries again.
            saldoReclassificacao = getQuantidade();
        }
        return saldoReclassificacao;
    }

    public void setSaldoReclassificacao(BigDecimal saldoReclassificacao) {
        this.saldoReclassificacao = saldoReclassificacao;
    }

    @Override
    public BigDecimal getValorImpostosIncentivados() {
        if (valorImpostosIncentivados == null) {
            valorImpostosIncentivados = BigDecimal.ZERO;
        }
        return valorImpostosIncentivados;
    }

    @Override
    public void setValorImpostosIncentivados(BigDecimal valorImpostosIncentivados) {
        this.valorImpostosIncentivados = valorImpostosIncentivados;
    }

    @Override
    public BigDecimal getValorPisIncentivado() {
        return valorPisIncentivado;
    }

    @Override
    public void setValorPisIncentivado(BigDecimal valorPisIncentivado) {
        this.valorPisIncentivado = valorPisIncentivado;
    }

    @Override
    public BigDecimal getValorCofinsIncentivado() {
        return valorCofinsIncentivado;
    }

    @Override
    public void setValorCofinsIncentivado(BigDecimal valorCofinsIncentivado) {
        this.valorCofinsIncentivado = valorCofinsIncentivado;
    }

    @Override
    public BigDecimal getValorIcmsIncentivado() {
        return valorIcmsIncentivado;
    }

    @Override
    public void setValorIcmsIncentivado(BigDecimal valorIcmsIncentivado) {
        this.valorIcmsIncentivado = valorIcmsIncentivado;
    }

    @Override
    public BigDecimal getAliquotaPisIncentivado() {
        return aliquotaPisIncentivado;
    }

    @Override
    public void setAliquotaPisIncentivado(BigDecimal aliquotaPisIncentivado) {
        this.aliquotaPisIncentivado = aliquotaPisIncentivado;
    }

    @Override
    public BigDecimal getAliquotaCofinsIncentivado() {
        return aliquotaCofinsIncentivado;
    }

    @Override
    public void setAliquotaCofinsIncentivado(BigDecimal aliquotaCofinsIncentivado) {
        this.aliquotaCofinsIncentivado = aliquotaCofinsIncentivado;
    }

    @Override
    public BigDecimal getAliquotaIcmsIncentivado() {
        return aliquotaIcmsIncentivado;
    }

    @Override
    public void setAliquotaIcmsIncentivado(BigDecimal aliquotaIcmsIncentivado) {
        this.aliquotaIcmsIncentivado = aliquotaIcmsIncentivado;
    }

    @Override
    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
        return motivoDesoneracaoIcms;
    }

    @Override
    public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
        this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
    }

    @Override
    public MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis() {
        return motivoDesoneracaoPis;
    }

    @Override
    public void setMotivoDesoneracaoPis(MotivoDesoneracaoPisCofins motivoDesoneracaoPis) {
        this.motivoDesoneracaoPis = motivoDesoneracaoPis;
    }

    @Override
    public MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins() {
        return motivoDesoneracaoCofins;
    }

    @Override
    public void setMotivoDesoneracaoCofins(MotivoDesoneracaoPisCofins motivoDesoneracaoCofins) {
        this.motivoDesoneracaoCofins = motivoDesoneracaoCofins;
    }

    @Override
    public BigDecimal getTaxaSiscomex() {
        return taxaSiscomex;
    }

    public void setTaxaSiscomex(BigDecimal taxaSiscomex) {
        this.taxaSiscomex = taxaSiscomex;
    }

    @Override
    public String getChaveIbpt() {
        return chaveIbpt;
    }

    @Override
    public void setChaveIbpt(String chaveIbpt) {
        this.chaveIbpt = chaveIbpt;
    }

    @Override
    public BigDecimal getPercImpostoAproximadoMunicipal() {
        return percImpostoAproximadoMunicipal;
    }

    @Override
    public void setPercImpostoAproximadoMunicipal(BigDecimal percImpostoAproximadoMunicipal) {
        this.percImpostoAproximadoMunicipal = percImpostoAproximadoMunicipal;
    }

    @Override
    public BigDecimal getImpostoAproximadoMunicipal() {
        if (impostoAproximadoMunicipal == null) {
            impostoAproximadoMunicipal = BigDecimal.ZERO;
        }
        return impostoAproximadoMunicipal;
    }

    @Override
    public void setImpostoAproximadoMunicipal(BigDecimal impostoAproximadoMunicipal) {
        this.impostoAproximadoMunicipal = impostoAproximadoMunicipal;
    }

    @Override
    public BigDecimal getPercImpostoAproximadoEstadual() {
        return percImpostoAproximadoEstadual;
    }

    @Override
    public void setPercImpostoAproximadoEstadual(BigDecimal percImpostoAproximadoEstadual) {
        this.percImpostoAproximadoEstadual = percImpostoAproximadoEstadual;
    }

    @Override
    public BigDecimal getImpostoAproximadoEstadual() {
        if (impostoAproximadoEstadual == null) {
            impostoAproximadoEstadual = BigDecimal.ZERO;
        }
        return impostoAproximadoEstadual;
    }

    @Override
    public void setImpostoAproximadoEstadual(BigDecimal impostoAproximadoEstadual) {
        this.impostoAproximadoEstadual = impostoAproximadoEstadual;
    }

    @Override
    public BigDecimal getPercImpostoAproximadoFederal() {
        return percImpostoAproximadoFederal;
    }

    @Override
    public void setPercImpostoAproximadoFederal(BigDecimal percImpostoAproximadoFederal) {
        this.percImpostoAproximadoFederal = percImpostoAproximadoFederal;
    }

    @Override
    public BigDecimal getImpostoAproximadoFederal() {
        if (impostoAproximadoFederal == null) {
            impostoAproximadoFederal = BigDecimal.ZERO;
        }
        return impostoAproximadoFederal;
    }

    @Override
    public void setImpostoAproximadoFederal(BigDecimal impostoAproximadoFederal) {
        this.impostoAproximadoFederal = impostoAproximadoFederal;
    }

    /**
     * Static accessor returning a long computed from a constant expression; Java serialization
     * reads the serialVersionUID field, not this method.
     */
    public static long getSerialversionuid() {
        return 0x8f0db115751d695aL ^ 27795;
    }

    @Override
    public String getFonteIbpt() {
        return fonteIbpt;
    }

    @Override
    public void setFonteIbpt(String fonteIbpt) {
        this.fonteIbpt = fonteIbpt;
    }

    @Override
    public boolean isEnviarTagsDiferimentoTotal() {
        return enviarTagsDiferimentoTotal;
    }

    @Override
    public void setEnviarTagsDiferimentoTotal(boolean enviarTagsDiferimentoTotal) {
        this.enviarTagsDiferimentoTotal = enviarTagsDiferimentoTotal;
    }

    public boolean isRetirado() {
        return retirado;
    }

    public void setRetirado(boolean retirado) {
        this.retirado = retirado;
    }

    public Long getIdUsuarioRetirada() {
        return idUsuarioRetirada;
    }


	public TipoReplicacaoFormacaoPreco getReplicarFormacao() {

		// Null becomes NENHUM and is stored.
		if (replicarFormacao == null)
			replicarFormacao = TipoReplicacaoFormacaoPreco.NENHUM;

		return replicarFormacao;
	}



	public void setReplicarFormacao(TipoReplicacaoFormacaoPreco replicarFormacao) {

		this.replicarFormacao = replicarFormacao;
	}

	public boolean isReplicarCusto() {

		return replicarCusto;
	}

	public void setReplicarCusto(boolean replicarCusto) {

		this.replicarCusto = replicarCusto;
	}
	@Override
	public BigDecimal getPercentualIcmsInterestadual() {
		return percentualIcmsInterestadual;
	}

	@Override
	public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
		this.percentualIcmsInterestadual = percentualIcmsInterestadual;
	}

	@Override
	public BigDecimal getPercentualIcmsDestino() {
		return percentualIcmsDestino;
	}

	@Override
	public void setPercentualIcmsDestino(BigDecimal percentualIcmsDestino) {
		this.percentualIcmsDestino = percentualIcmsDestino;
	}

	@Override
	public BigDecimal getPercentualPartilhaIcmsEstados() {
		return percentualPartilhaIcmsEstados;
	}

	@Override
	public void setPercentualPartilhaIcmsEstados(BigDecimal percentualPartilhaIcmsEstados) {
		this.percentualPartilhaIcmsEstados = percentualPartilhaIcmsEstados;
	}

	@Override
	public BigDecimal getIcmsDestino() {
		// Null becomes zero and is stored; the sender amount and DIFAL base getters below use the
		// same guard.
		if (this.icmsDestino == null)
			this.icmsDestino = BigDecimal.ZERO;
		return icmsDestino;
	}

	@Override
	public void setIcmsDestino(BigDecimal icmsDestino) {
		this.icmsDestino = icmsDestino;
	}

	@Override
	public BigDecimal getIcmsRemetente() {
		if (this.icmsRemetente == null)
			this.icmsRemetente = BigDecimal.ZERO;
		return icmsRemetente;
	}

	@Override
	public void setIcmsRemetente(BigDecimal icmsRemetente) {
		this.icmsRemetente = icmsRemetente;
	}

	@Override
	public BigDecimal getPercentualIcmsFundoPobreza() {
		return percentualIcmsFundoPobreza;
	}

	@Override
	public void setPercentualIcmsFundoPobreza(BigDecimal percentualIcmsFundoPobreza) {
		this.percentualIcmsFundoPobreza = percentualIcmsFundoPobreza;
	}

	@Override
	public BigDecimal getIcmsFundoPobreza() {
		if (this.icmsFundoPobreza == null)
			this.icmsFundoPobreza = BigDecimal.ZERO;
		return icmsFundoPobreza;
	}

	@Override
	public void setIcmsFundoPobreza(BigDecimal icmsFundoPobreza) {
		this.icmsFundoPobreza = icmsFundoPobreza;
	}

	@Override
	public BigDecimal getBaseCalculoIcmsDifal() {
		if (this.baseCalculoIcmsDifal == null)
			this.baseCalculoIcmsDifal = BigDecimal.ZERO;
		return baseCalculoIcmsDifal;
	}

	@Override
	public void setBaseCalculoIcmsDifal(BigDecimal baseCalculoIcmsDifal) {
		this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
	}

	@Override
	public BigDecimal getIcmsFundoPobrezaST() {
		if (this.icmsFundoPobrezaST == null)
			this.icmsFundoPobrezaST = BigDecimal.ZERO;
		return icmsFundoPobrezaST;
	}



	/**
	 * The reclassification getters below map the interface's names onto this item's fields; those
	 * marked JsonIgnore are left out of Jackson output.
	 */
	@JsonIgnore
	@Override
	public BigDecimal getPrecoReclassificacao() {

		return getPrecoUnitario();
	}

	@Override
	public BigDecimal getDescontoReclassificacao() {

		// Item discount plus the note discount share, both null-safe through their getters; 5.00
		// and 2.50 give 7.50.
		return getDesconto().add(getDescontoSubtotal());
	}

	@JsonIgnore
	@Override
	public BigDecimal getDescontoPromocaoReclassificacao() {

		return getDescontoPromocao();
	}

	@JsonIgnore
	@Override
	public Map<Integer, Integer> getVariacoesMapReclassificacao() {

		return getVariacoes();
	}

	@JsonIgnore
	@Override
	public BigDecimal getPrecoBrutoReclassificacao() {

		// Returns getTotalBruto, so a non-zero precoBruto takes precedence here too.
		return getTotalBruto();
	}

	@JsonIgnore
	@Override
	public Long getIdProdutoReclassificacao() {

		return getIdProduto();
	}

	@JsonIgnore
	@Override
	public Integer getIdTipoKitReclassificacao() {

		// Boxes the int kit type, so the result is never null.
		return getTipoKit();
	}

	@Override
	public Long getIdEnquadramentoIPI() {

		return idEnquadramentoIPI;
	}

	@Override
	public void setIdEnquadramentoIPI(Long idEnquadramentoIPI) {

		this.idEnquadramentoIPI = idEnquadramentoIPI;

	}

	public Long getIdAtivoImobilizado() {

		return idAtivoImobilizado;
	}

	public void setIdAtivoImobilizado(Long idAtivoImobilizado) {

		this.idAtivoImobilizado = idAtivoImobilizado;

	}

	@Override
	public boolean isPossuiNumeroSerie() {

		// True only when the serial list has at least one entry, as judged by
		// Util.listNullOrEmpty.
		return Util.listNullOrEmpty(getListaNumeroSeries()) ? false : true;
	}

	@JsonIgnore
	@Override
	public Object getVariacoesLeitor() {

		return getVariacoes();
	}

	@Override
	public void setVariacoesLeitor(Object variacoes) {

		// Unchecked cast: a non-Map argument throws ClassCastException here, while a Map with
		// other key or value types is accepted and fails only when its entries are later read as
		// Integer.
		this.setVariacoes((Map<Integer, Integer>) variacoes);
	}

	public String getQuantidadeHora() {

		return quantidadeHora;
	}
	public void setQuantidadeHora(String quantidadeHora) {

		this.quantidadeHora = quantidadeHora;
	}

	@Override
	public BigDecimal getAliquotaPisRetido() {
		if (aliquotaPisRetido == null) {
			aliquotaPisRetido = BigDecimal.ZERO;
		}
		return aliquotaPisRetido;
	}

	@Override
	public void setAliquotaPisRetido(BigDecimal aliquotaPisRetido) {
		this.aliquotaPisRetido = aliquotaPisRetido;
	}

	@Override
	public BigDecimal getAliquotaCofinsRetido() {
		if (aliquotaCofinsRetido == null) {
			aliquotaCofinsRetido = BigDecimal.ZERO;
		}
		return aliquotaCofinsRetido;
	}

	@Override
	public void setAliquotaCofinsRetido(BigDecimal aliquotaCofinsRetido) {
		this.aliquotaCofinsRetido = aliquotaCofinsRetido;
	}

	@Override
	public BigDecimal getBasePisRetido() {
		if (basePisRetido == null) {
			basePisRetido = BigDecimal.ZERO;
		}
		return basePisRetido;
	}

	@Override
	public void setBasePisRetido(BigDecimal basePisRetido) {
		this.basePisRetido = basePisRetido;
	}

	@Override
	public BigDecimal getBaseCofinsRetido() {
		if (baseCofinsRetido == null) {
			baseCofinsRetido = BigDecimal.ZERO;
		}
		return baseCofinsRetido;
	}

	@Override
	public void setBaseCofinsRetido(BigDecimal baseCofinsRetido) {

		this.baseCofinsRetido = baseCofinsRetido;
	}

	@Override
	public BigDecimal getPisRetido() {
		if (pisRetido == null) {
			pisRetido = BigDecimal.ZERO;
		}
		return pisRetido;
	}

	@Override
	public void setPisRetido(BigDecimal pisRetido) {

		this.pisRetido = pisRetido;
	}

	@Override
	public BigDecimal getCofinsRetido() {
		if (cofinsRetido == null) {
			cofinsRetido = BigDecimal.ZERO;
		}
		return cofinsRetido;
	}

	@Override
	public void setCofinsRetido(BigDecimal cofinsRetido) {
		this.cofinsRetido = cofinsRetido;
	}

	public String getNumeroDrawback() {
		return numeroDrawback;
	}

	public void setNumeroDrawback(String numeroDrawback) {
		this.numeroDrawback = numeroDrawback;
	}

	public String getNumeroRegistroExportacao() {
		return numeroRegistroExportacao;
	}

	public void setNumeroRegistroExportacao(String numeroRegistroExportacao) {
		this.numeroRegistroExportacao = numeroRegistroExportacao;
	}

	public String getChaveNfeRecebidaExportacao() {
		return chaveNfeRecebidaExportacao;
	}

	public void setChaveNfeRecebidaExportacao(String chaveNfeRecebidaExportacao) {
		this.chaveNfeRecebidaExportacao = chaveNfeRecebidaExportacao;
	}

	public BigDecimal getValorVendor() {
		if (valorVendor == null) {
			valorVendor = BigDecimal.ZERO;
		}
		return valorVendor;
	}

	public void setValorVendor(BigDecimal valorVendor) {
		this.valorVendor = valorVendor;
	}

	public StatusPrecoCompra getStatusPrecoItem() {
		return statusPrecoItem;
	}

	public void setStatusPrecoItem(StatusPrecoCompra statusPrecoItem) {
		this.statusPrecoItem = statusPrecoItem;
	}

	/**
	 * Verifica se o item possui um preço pendente.
	 *
	 * @return true se o status do preço do item for PRECO_ALTERADO.
	 */
	public boolean isPrecoPendente() {
		// Calling equals on the constant keeps this false, rather than failing, when the status is
		// null.
		return StatusPrecoCompra.PRECO_ALTERADO.equals(getStatusPrecoItem());
	}

	@Override
	public BigDecimal getIcmsOrigem() {
		return icmsOrigem;
	}
	public void setIcmsOrigem(BigDecimal icmsOrigem) {
		this.icmsOrigem = icmsOrigem;
	}

	public BigDecimal getBaseIcmsOrigem() {
		return baseIcmsOrigem;
	}
	public void setBaseIcmsOrigem(BigDecimal baseIcmsOrigem) {
		this.baseIcmsOrigem = baseIcmsOrigem;
	}
	public BigDecimal getPercentualIcmsOrigem() {
		return percentualIcmsOrigem;
	}
	public void setPercentualIcmsOrigem(BigDecimal percentualIcmsOrigem) {
		this.percentualIcmsOrigem = percentualIcmsOrigem;
	}
	public BigDecimal getAliquotaReducaoIcmsOrigem() {
		return aliquotaReducaoIcmsOrigem;
	}
	public void setAliquotaReducaoIcmsOrigem(BigDecimal aliquotaReducaoIcmsOrigem) {
		this.aliquotaReducaoIcmsOrigem = aliquotaReducaoIcmsOrigem;
	}

	public String getCnpjEmissor() {
		return cnpjEmissor;
	}

	public void setCnpjEmissor(String cnpjEmissor) {
		this.cnpjEmissor = cnpjEmissor;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getTotalizadorParcial() {
		return totalizadorParcial;
	}

	public void setTotalizadorParcial(String totalizadorParcial) {
		this.totalizadorParcial = totalizadorParcial;
	}

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	@Override
	public void setDecimaisPreco(int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}


	public void setIdUsuarioRetirada(Long idUsuarioRetirada) {
		this.idUsuarioRetirada = idUsuarioRetirada;
	}

	public Long getIdUsuarioAlteracaoRetEntrega() {
		return idUsuarioAlteracaoRetEntrega;
	}

	public void setIdUsuarioAlteracaoRetEntrega(Long idUsuarioAlteracaoRetEntrega) {
		this.idUsuarioAlteracaoRetEntrega = idUsuarioAlteracaoRetEntrega;
	}
	public LocalDateTime getDataHoraRetirada() {

		return dataHoraRetirada;
	}



	public void setDataHoraRetirada(LocalDateTime dataHoraRetirada) {

		this.dataHoraRetirada = dataHoraRetirada;
	}

	public Long getIdRequisicaoTransferenciaItem() {
		return idRequisicaoTransferenciaItem;
	}

	public void setIdRequisicaoTransferenciaItem(Long idRequisicaoTransferenciaItem) {
		this.idRequisicaoTransferenciaItem = idRequisicaoTransferenciaItem;
	}

	@Override
	public BigDecimal getValorIcmsDiferencialEntrada() {
		if (valorIcmsDiferencialEntrada == null)
			valorIcmsDiferencialEntrada = BigDecimal.ZERO;

		return valorIcmsDiferencialEntrada;
	}

	@Override
	public void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada) {
		this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
	}

	@Override
	public Long getIdObservacaoLancamentoFiscal() {
		return idObservacaoLancamentoFiscal;
	}

	@Override
	public void setIdObservacaoLancamentoFiscal(Long idObservacaoLancamentoFiscal) {
		this.idObservacaoLancamentoFiscal = idObservacaoLancamentoFiscal;
	}

	@Override
	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		if (aliquotaIcmsDiferencialEntrada == null)
			aliquotaIcmsDiferencialEntrada = BigDecimal.ZERO;

		return aliquotaIcmsDiferencialEntrada;
	}

	@Override
	public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {
		this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
	}

	@Override
	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	@Override
	public void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	public BigDecimal getValorLancamentoSpedCusto() {
		// Null becomes zero and is stored; possuiLancamentoSped reads this and the debit value
		// below.
		if (valorLancamentoSpedCusto == null) {
			valorLancamentoSpedCusto = BigDecimal.ZERO;
		}
		return valorLancamentoSpedCusto;
	}

	public BigDecimal getValorLancamentoSpedCustoDebito() {
		if (valorLancamentoSpedCustoDebito == null) {
			valorLancamentoSpedCustoDebito = BigDecimal.ZERO;
		}
		return valorLancamentoSpedCustoDebito;
	}

	public BigDecimal getPercentualMercadoriaDevolvida() {
		return percentualMercadoriaDevolvida;
	}

	public void setPercentualMercadoriaDevolvida(BigDecimal percentualMercadoriaDevolvida) {
		this.percentualMercadoriaDevolvida = percentualMercadoriaDevolvida;
	}

	public void setValorLancamentoSpedCusto(BigDecimal valorLancamentoSpedCusto) {
		this.valorLancamentoSpedCusto = valorLancamentoSpedCusto;
	}

	public void setValorLancamentoSpedCustoDebito(BigDecimal valorLancamentoSpedCustoDebito) {
		this.valorLancamentoSpedCustoDebito = valorLancamentoSpedCustoDebito;
	}

	@Override
	public BigDecimal getCargaTributariaMedia() {
		if (cargaTributariaMedia == null) {
			cargaTributariaMedia = BigDecimal.ZERO;
		}
		return cargaTributariaMedia;
	}

	@Override
	public void setCargaTributariaMedia(BigDecimal cargaTributariaMedia) {
		this.cargaTributariaMedia = cargaTributariaMedia;
	}

	/**
	 * SIM only for a positive purchase-order item id; null, 0 or a negative id give NAO.
	 */
	public EnumSimNao getVinculadoPedidoCompra() {
		if (getIdPedidoCompraItem() != null && getIdPedidoCompraItem() > 0) {
			return EnumSimNao.SIM;
		} else {
			return EnumSimNao.NAO;
		}
	}

	public void setVinculadoPedidoCompra(EnumSimNao vinculado) {
		// Valor derivado de getIdPedidoCompraItem; nada a atribuir
	}

	/**
	 * Divides the total by the quantity, then rounds to decimaisPreco. Total 100 and quantity 3
	 * give 33.3333333333, then 33.33 with two decimals, or 33 while decimaisPreco is still 0.
	 */
	public BigDecimal getPrecoLiquidoUnitario() {
		BigDecimal precoLiquido = BigDecimal.ZERO;
		// A null or zero total or quantity returns zero, which also avoids a division by zero.
		if (!Util.bigDecimalNullOrZero(getTotal()) && !Util.bigDecimalNullOrZero(getQuantidade())) {
			// The intermediate 10-place HALF_EVEN scale is required because BigDecimal.divide
			// without a scale throws for non-terminating results such as 100 / 3.
			precoLiquido = getTotal().divide(getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(getDecimaisPreco(),
					RoundingMode.HALF_EVEN);
		}
		return precoLiquido;
	}


	/**
	 * @return the quantidadeTributavel
	 */
	@Override
	public BigDecimal getQuantidadeTributavel() {

		return quantidadeTributavel;
	}

	/**
	 * @param quantidadeTributavel
	 *            the quantidadeTributavel to set
	 */
	@Override
	public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {

		this.quantidadeTributavel = quantidadeTributavel;
	}

	/**
	 * @return the idUnidadeMedidaTributavel
	 */
	@Override
	public Long getIdUnidadeMedidaTributavel() {

		return idUnidadeMedidaTributavel;
	}

	/**
	 * @param idUnidadeMedidaTributavel
	 *            the idUnidadeMedidaTributavel to set
	 */
	@Override
	public void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel) {

		this.idUnidadeMedidaTributavel = idUnidadeMedidaTributavel;
	}

	/**
	 * @return the idEmbalagemTributavel
	 */
	public Long getIdEmbalagemTributavel() {

		return idEmbalagemTributavel;
	}

	/**
	 * @param idEmbalagemTributavel
	 *            the idEmbalagemTributavel to set
	 */
	@Override
	public void setIdEmbalagemTributavel(Long idEmbalagemTributavel) {

		this.idEmbalagemTributavel = idEmbalagemTributavel;
	}

	/**
	 * Percentual de redução da base do PIS e COFINS.
	 *
	 * @return do tipo BigDecimal
	 */
	@Override
	public BigDecimal getPercRedBasePisCofins() {

		return percRedBasePisCofins;
	}

	@Override
	public void setPercRedBasePisCofins(BigDecimal percRedBasePisCofins) {

		this.percRedBasePisCofins = percRedBasePisCofins;
	}

	public Long getHash() {

		return hash;
	}

	public void setHash(Long hash) {

		this.hash = hash;
	}

	public String getTipoDocumentoPaf() {
		return tipoDocumentoPaf;
	}

	public void setTipoDocumentoPaf(String tipoDocumentoPaf) {
		this.tipoDocumentoPaf = tipoDocumentoPaf;
	}

	@Override
	public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {

		this.icmsFundoPobrezaST = icmsFundoPobrezaST;

	}


    @Override
    public BigDecimal getPercentualIcmsFundoPobrezaST() {
        if (percentualIcmsFundoPobrezaST == null) {
            percentualIcmsFundoPobrezaST = BigDecimal.ZERO;
        }
        return percentualIcmsFundoPobrezaST;
    }

    @Override
    public void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST) {
        this.percentualIcmsFundoPobrezaST = percentualIcmsFundoPobrezaST;
    }

    @Override
    public BigDecimal getIcmsFundoPobrezaInterno() {
        if (icmsFundoPobrezaInterno == null) {
            icmsFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return icmsFundoPobrezaInterno;
    }

    @Override
    public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {
        this.icmsFundoPobrezaInterno = icmsFundoPobrezaInterno;
    }

    @Override
    public BigDecimal getPercFcpInternoDiferido() {
        if (percFcpInternoDiferido == null) {
            percFcpInternoDiferido = BigDecimal.ZERO;
        }
        return percFcpInternoDiferido;
    }

    @Override
    public void setPercFcpInternoDiferido(BigDecimal percFcpInternoDiferido) {
        this.percFcpInternoDiferido = percFcpInternoDiferido;
    }

    @Override
    public BigDecimal getValorFcpInternoDiferido() {
        if (valorFcpInternoDiferido == null) {
            valorFcpInternoDiferido = BigDecimal.ZERO;
        }
        return valorFcpInternoDiferido;
    }

    @Override
    public void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido) {
        this.valorFcpInternoDiferido = valorFcpInternoDiferido;
    }

    @Override
    public BigDecimal getValorFcpInternoSemDif() {
        if (valorFcpInternoSemDif == null) {
            valorFcpInternoSemDif = BigDecimal.ZERO;
        }
        return valorFcpInternoSemDif;
    }

    @Override
    public void setValorFcpInternoSemDif(BigDecimal valorFcpInternoSemDif) {
        this.valorFcpInternoSemDif = valorFcpInternoSemDif;
    }

    @Override
    public BigDecimal getPercRedFcpInterno() {
        if (percRedFcpInterno == null) {
            percRedFcpInterno = BigDecimal.ZERO;
        }
        return percRedFcpInterno;
    }

    @Override
    public void setPercRedFcpInterno(BigDecimal percRedFcpInterno) {
        this.percRedFcpInterno = percRedFcpInterno;
    }

    public BigDecimal getValorFcpInternoComDiferido() {
        // Sum of the deferred internal fund value and the internal fund amount; both getters
        // default null to zero, so 1.20 and 0.80 give 2.00.
        return getValorFcpInternoDiferido().add(getIcmsFundoPobrezaInterno());
    }

    @Override
    public BigDecimal getPercIcmsFundoPobrezaInterno() {
        if (percIcmsFundoPobrezaInterno == null) {
            percIcmsFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return percIcmsFundoPobrezaInterno;
    }

    @Override
    public void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno) {
        this.percIcmsFundoPobrezaInterno = percIcmsFundoPobrezaInterno;
    }

    @Override
    public BigDecimal getBaseFundoPobrezaInterno() {
        if (baseFundoPobrezaInterno == null) {
            baseFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return baseFundoPobrezaInterno;
    }

    @Override
    public void setBaseFundoPobrezaInterno(BigDecimal baseFundoPobrezaInterno) {
        this.baseFundoPobrezaInterno = baseFundoPobrezaInterno;
    }

    @Override
    public BigDecimal getBaseFundoPobrezaST() {
        return baseFundoPobrezaST;
    }

    @Override
    public void setBaseFundoPobrezaST(BigDecimal baseFundoPobrezaST) {
        this.baseFundoPobrezaST = baseFundoPobrezaST;
    }

    @Override
    public BigDecimal getBaseFcpSTAnterior() {
        if (baseFcpSTAnterior == null) {
            baseFcpSTAnterior = BigDecimal.ZERO;
        }
        return baseFcpSTAnterior;
    }

    @Override
    public void setBaseFcpSTAnterior(BigDecimal baseFcpSTAnterior) {
        this.baseFcpSTAnterior = baseFcpSTAnterior;
    }

    @Override
    public BigDecimal getValorFcpSTAnterior() {
        if (valorFcpSTAnterior == null) {
            valorFcpSTAnterior = BigDecimal.ZERO;
        }
        return valorFcpSTAnterior;
    }

    @Override
    public void setValorFcpSTAnterior(BigDecimal valorFcpSTAnterior) {
        this.valorFcpSTAnterior = valorFcpSTAnterior;
    }

    @Override
    public BigDecimal getValorAfrmm() {
        if (valorAfrmm == null) {
            valorAfrmm = BigDecimal.ZERO;
        }
        return valorAfrmm;
    }

    public void setValorAfrmm(BigDecimal valorAfrmm) {
        this.valorAfrmm = valorAfrmm;
    }

    public byte[] getDetalheNfe() {
        // Null stays null; otherwise the caller gets a copy.
        if (detalheNfe != null) {
            return detalheNfe.clone();
        }
        return null;
    }

    public void setDetalheNfe(final byte[] detalhe) {
        this.detalheNfe = detalhe != null ? detalhe.clone() : null;
    }

    public String getUnidadeMedidaXml() {
        return unidadeMedidaXml;
    }

    public void setUnidadeMedidaXml(final String unidadeMedidaXml) {
        this.unidadeMedidaXml = unidadeMedidaXml;
    }

    public String getCfopXml() {
        return cfopXml;
    }

    public void setCfopXml(final String cfopXml) {
        this.cfopXml = cfopXml;
    }

    @Override
    public String getCstXml() {
        return cstXml;
    }

    public void setCstXml(final String cstXml) {
        this.cstXml = cstXml;
    }

    public List<NotaFiscalItemComissao> getListaComissoes() {
        // The new list is stored, so items added by the caller stay on the item.
        if (listaComissoes == null) {
            listaComissoes = new ArrayList<>();
        }
        return listaComissoes;
    }

    /**
     * Stores the given list itself; a null here is replaced by a new empty list on the next get.
     */
    public void setListaComissoes(List<NotaFiscalItemComissao> listaComissoes) {
        this.listaComissoes = listaComissoes;
    }

    public boolean isItemOrigemPossuiPis() {
        return itemOrigemPossuiPis;
    }

    public void setItemOrigemPossuiPis(boolean itemOrigemPossuiPis) {
        this.itemOrigemPossuiPis = itemOrigemPossuiPis;
    }

    public boolean isItemOrigemPossuiCofins() {
        return itemOrigemPossuiCofins;
    }

    public void setItemOrigemPossuiCofins(boolean itemOrigemPossuiCofins) {
        this.itemOrigemPossuiCofins = itemOrigemPossuiCofins;
    }

    public boolean isItemOrigemPossuiIcms() {
        return itemOrigemPossuiIcms;
    }

    public void setItemOrigemPossuiIcms(boolean itemOrigemPossuiIcms) {
        this.itemOrigemPossuiIcms = itemOrigemPossuiIcms;
    }

    public boolean isItemOrigemPossuiIpi() {
        return itemOrigemPossuiIpi;
    }

    public void setItemOrigemPossuiIpi(boolean itemOrigemPossuiIpi) {
        this.itemOrigemPossuiIpi = itemOrigemPossuiIpi;
    }

    @Override
    public CSTIbsCbs getCstIbsCbs() {
        return cstIbsCbs;
    }

    @Override
    public void setCstIbsCbs(final CSTIbsCbs cstIbsCbs) {
        this.cstIbsCbs = cstIbsCbs;
    }

    @Override
    public Long getIdClassificacaoTributaria() {
        return idClassificacaoTributaria;
    }

    @Override
    public void setIdClassificacaoTributaria(final Long idClassificacaoTributaria) {
        this.idClassificacaoTributaria = idClassificacaoTributaria;
    }

    @Override
    public String getCodigoClassificacaoTributaria() {
        return codigoClassificacaoTributaria;
    }

    @Override
    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) {
        this.codigoClassificacaoTributaria = codigoClassificacaoTributaria;
    }

    public boolean isGrupoTransferenciaCredito() {
        return grupoTransferenciaCredito;
    }

    public void setGrupoTransferenciaCredito(final boolean grupoTransferenciaCredito) {
        this.grupoTransferenciaCredito = grupoTransferenciaCredito;
    }

    public boolean isGrupoEstornoCredito() {
        return grupoEstornoCredito;
    }

    public void setGrupoEstornoCredito(final boolean grupoEstornoCredito) {
        this.grupoEstornoCredito = grupoEstornoCredito;
    }

    public boolean isGrupoAjusteCompetencia() {
        return grupoAjusteCompetencia;
    }

    public void setGrupoAjusteCompetencia(final boolean getGrupoAjusteCompetencia) {
        this.grupoAjusteCompetencia = getGrupoAjusteCompetencia;
    }

    @Override
    public BigDecimal getBaseCalculoIbsCbs() {
        // Negative bases are clamped: a stored -5 becomes 0 on read and the field is overwritten
        // with 0.
        if (baseCalculoIbsCbs == null || baseCalculoIbsCbs.compareTo(BigDecimal.ZERO) < 0) {
            baseCalculoIbsCbs = BigDecimal.ZERO;
        }
        return baseCalculoIbsCbs;
    }

    @Override
    public void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs) {
        this.baseCalculoIbsCbs = baseCalculoIbsCbs;
    }

    @Override
    public BigDecimal getAliquotaIbsUf() {
        if (aliquotaIbsUf == null) {
            aliquotaIbsUf = BigDecimal.ZERO;
        }
        return aliquotaIbsUf;
    }

    @Override
    public void setAliquotaIbsUf(BigDecimal aliquotaIbsUf) {
        this.aliquotaIbsUf = aliquotaIbsUf;
    }

    @Override
    public BigDecimal getReducaoAliquotaIbsUf() {
        if (reducaoAliquotaIbsUf == null) {
            reducaoAliquotaIbsUf = BigDecimal.ZERO;
        }
        return reducaoAliquotaIbsUf;
    }

    @Override
    public void setReducaoAliquotaIbsUf(BigDecimal reducaoAliquotaIbsUf) {
        this.reducaoAliquotaIbsUf = reducaoAliquotaIbsUf;
    }

    @Override
    public BigDecimal getAliquotaEfetivaIbsUf() {
        if (aliquotaEfetivaIbsUf == null) {
            aliquotaEfetivaIbsUf = BigDecimal.ZERO;
        }
        return aliquotaEfetivaIbsUf;
    }

    @Override
    public void setAliquotaEfetivaIbsUf(BigDecimal aliquotaEfetivaIbsUf) {
        this.aliquotaEfetivaIbsUf = aliquotaEfetivaIbsUf;
    }

    @Override
    public BigDecimal getValorIbsUf() {
        if (valorIbsUf == null) {
            valorIbsUf = BigDecimal.ZERO;
        }
        return valorIbsUf;
    }

    @Override
    public void setValorIbsUf(BigDecimal valorIbsUf) {
        this.valorIbsUf = valorIbsUf;
    }

    @Override
    public BigDecimal getAliquotaIbsMun() {
        if (aliquotaIbsMun == null) {
            aliquotaIbsMun = BigDecimal.ZERO;
        }
        return aliquotaIbsMun;
    }

    @Override
    public void setAliquotaIbsMun(BigDecimal aliquotaIbsMun) {
        this.aliquotaIbsMun = aliquotaIbsMun;
    }

    @Override
    public BigDecimal getReducaoAliquotaIbsMun() {
        if (reducaoAliquotaIbsMun == null) {
            reducaoAliquotaIbsMun = BigDecimal.ZERO;
        }
        return reducaoAliquotaIbsMun;
    }

    @Override
    public void setReducaoAliquotaIbsMun(BigDecimal reducaoAliquotaIbsMun) {
        this.reducaoAliquotaIbsMun = reducaoAliquotaIbsMun;
    }

    @Override
    public BigDecimal getAliquotaEfetivaIbsMun() {
        if (aliquotaEfetivaIbsMun == null) {
            aliquotaEfetivaIbsMun = BigDecimal.ZERO;
        }
        return aliquotaEfetivaIbsMun;
    }

    @Override
    public void setAliquotaEfetivaIbsMun(BigDecimal aliquotaEfetivaIbsMun) {
        this.aliquotaEfetivaIbsMun = aliquotaEfetivaIbsMun;
    }

    @Override
    public BigDecimal getValorIbsMun() {
        if (valorIbsMun == null) {
            valorIbsMun = BigDecimal.ZERO;
        }
        return valorIbsMun;
    }

    @Override
    public void setValorIbsMun(BigDecimal valorIbsMun) {
        this.valorIbsMun = valorIbsMun;
    }

    @Override
    public BigDecimal getValorIbs() {
        if (valorIbs == null) {
            valorIbs = BigDecimal.ZERO;
        }
        return valorIbs;
    }

    @Override
    public void setValorIbs(BigDecimal valorIbs) {
        this.valorIbs = valorIbs;
    }

    @Override
    public BigDecimal getAliquotaCbs() {
        if (aliquotaCbs == null) {
            aliquotaCbs = BigDecimal.ZERO;
        }
        return aliquotaCbs;
    }

    @Override
    public void setAliquotaCbs(BigDecimal aliquotaCbs) {
        this.aliquotaCbs = aliquotaCbs;
    }

    @Override
    public BigDecimal getReducaoAliquotaCbs() {
        if (reducaoAliquotaCbs == null) {
            reducaoAliquotaCbs = BigDecimal.ZERO;
        }
        return reducaoAliquotaCbs;
    }

    @Override
    public void setReducaoAliquotaCbs(BigDecimal reducaoAliquotaCbs) {
        this.reducaoAliquotaCbs = reducaoAliquotaCbs;
    }

    @Override
    public BigDecimal getAliquotaEfetivaCbs() {
        if (aliquotaEfetivaCbs == null) {
            aliquotaEfetivaCbs = BigDecimal.ZERO;
        }
        return aliquotaEfetivaCbs;
    }

    @Override
    public void setAliquotaEfetivaCbs(BigDecimal aliquotaEfetivaCbs) {
        this.aliquotaEfetivaCbs = aliquotaEfetivaCbs;
    }

    @Override
    public BigDecimal getValorCbs() {
        if (valorCbs == null) {
            valorCbs = BigDecimal.ZERO;
        }
        return valorCbs;
    }

    @Override
    public void setValorCbs(BigDecimal valorCbs) {
        this.valorCbs = valorCbs;
    }

    @Override
    public BigDecimal getTotalTributavelIbsCbsIs() {
        // Adds the import tax, with null read as zero, to the interface's taxable total; a taxable
        // total of 1000 and import tax of 60 give 1060.
        return getTotalTributavel().add(getImpostoImportacao());
    }

    /**
     * Total the apportionments compare items by: gross total less discount, without the apportioned
     * freight, insurance and other expenses.
     */
    public BigDecimal getTotalTributavelRateio() {
        // Delegates to getTotalBrutoComDesconto from the implemented interfaces, adding nothing
        // here.
        return getTotalBrutoComDesconto();
    }

    @Override
    public Long getIdNaturezaOperacao() {
        // Nota fiscal item tem campo como idCfop
        return getIdCfop();
    }

    @Override
    public Long getIdNcmNbs() {
        // Usa o NCM; se tiver que efetivamente usar NBS, mudar aqui
        return getIdNcm();
    }

    @Override
    public BigDecimal getSaldoProduto() {
        return saldoProduto;
    }

    @Override
    public void setSaldoProduto(BigDecimal saldoProduto) {
        this.saldoProduto = saldoProduto;
    }

    @Override
    public BigDecimal getSaldoProdutoPrevisto() {
        return saldoProdutoPrevisto;
    }

    @Override
    public void setSaldoProdutoPrevisto(BigDecimal saldoProdutoPrevisto) {
        this.saldoProdutoPrevisto = saldoProdutoPrevisto;
    }

    @Override
    public boolean isItemPermiteDesconto() {
        return itemPermiteDesconto;
    }

    @Override
    public void setItemPermiteDesconto(boolean itemPermiteDesconto) {
        this.itemPermiteDesconto = itemPermiteDesconto;
    }

    public boolean isPautaAtacarejoAplicada() {
        return pautaAtacarejoAplicada;
    }

    public void setPautaAtacarejoAplicada(boolean pautaAtacarejoAplicada) {
        this.pautaAtacarejoAplicada = pautaAtacarejoAplicada;
    }

    @Override
    public BigDecimal getPrecoComAcrecimo() {
        return precoComAcrecimo;
    }

    @Override
    public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
        this.precoComAcrecimo = precoComAcrecimo;
    }

    @JsonIgnore
    @Override
    public Map<Integer, Integer> getMapVariacoes() {
        // This and the next alias read and write the single variacoes field under the interface's
        // names.
        return getVariacoes();
    }

    @JsonIgnore
    @Override
    public void setMapVariacoes(final Map<Integer, Integer> map) {
        this.setVariacoes(map);
    }

    @JsonIgnore
    @Override
    public String getNomeProduto() {
        // Alias of descricao; setNomeProduto below writes the same field.
        return this.getDescricao();
    }

    @JsonIgnore
    @Override
    public void setNomeProduto(String descricao) {
        this.setDescricao(descricao);
    }

    @JsonIgnore
    @Override
    public void setUnidadeMedida(final String unidade) {
        // Writes unidade; there is no getter under this name here.
        this.setUnidade(unidade);
    }

    @Override
    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    @Override
    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public String getVariacoesString() {
        return variacoesString;
    }

    @Override
    public void setVariacoesString(String variacoesString) {
        this.variacoesString = variacoesString;
    }

    @Override
    public BigDecimal getFatorConversao() {
        // Reads through getEmbalagem, so the factor is never zero or negative: a stored 0 reads as
        // 1.
        return this.getEmbalagem();
    }

    @Override
    public void setFatorConversao(BigDecimal fatorConversao) {
        // Stores the raw value, null or zero included; the fallback to 1 happens only on read.
        this.setEmbalagem(fatorConversao);
    }

    @Override
    public String getCodigoProduto() {
        // Returns the produto code.
        return this.getProduto();
    }

    public boolean isPrecificado() {
        return precificado;
    }

    public void setPrecificado(boolean precificado) {
        this.precificado = precificado;
    }

    public NaturezaOperacaoDTOWeb getCfopItem() {
        return cfopItem;
    }

    public void setCfopItem(NaturezaOperacaoDTOWeb cfopItem) {
        this.cfopItem = cfopItem;
    }

    @Override
    public List<NotaFiscalItemLote> getLotes() {
        // Creates and stores an empty list when null, so this never returns null.
        if (lotes == null) {
            lotes = new ArrayList<>();
        }
        return lotes;
    }

    @Override
    public void setLotes(List<NotaFiscalItemLote> lotes) {
        this.lotes = lotes;
    }

    @JsonIgnore
    public List<Long> getIdLotes() {
        // Null when there are no lots; otherwise the lot ids in list order, skipping those
        // Util.longNullOuZero rejects and keeping duplicates. Lots with ids 4, null and 4 give [4,
        // 4]; if every id is rejected the result is an empty list, not null.
        List<Long> idLotes = null;
        if (!Util.listNullOrEmpty(getLotes())) {
            idLotes = getLotes().stream().map(AbstractItemLote::getIdLote).filter(idLote -> !Util.longNullOuZero(idLote)).collect(Collectors.toList());
        }
        return idLotes;
    }


	@Override
	public BigDecimal getBaseSTUFDestino() {
		return baseSTUFDestino;
	}

	@Override
	public void setBaseSTUFDestino(BigDecimal baseSTUFDestino) {
		this.baseSTUFDestino = baseSTUFDestino;
	}

	@Override
	public BigDecimal getValorSTUFDestino() {
		return valorSTUFDestino;
	}

	@Override
	public void setValorSTUFDestino(BigDecimal valorSTUFDestino) {
		this.valorSTUFDestino = valorSTUFDestino;
	}

	public boolean isItemPeps() {
		return itemPeps;
	}

	public void setItemPeps(boolean itemPeps) {
		this.itemPeps = itemPeps;
	}

	public BigDecimal getCustoAdicional() {
		return custoAdicional;
	}

	public void setCustoAdicional(BigDecimal custoAdicional) {
		this.custoAdicional = custoAdicional;
	}

	public StatusRemessaTerceiros getStatusRemessaTerceiros() {
		return statusRemessaTerceiros;
	}

	public void setStatusRemessaTerceiros(StatusRemessaTerceiros statusRemessaTerceiros) {
		this.statusRemessaTerceiros = statusRemessaTerceiros;
	}

	public Long getIdNotaFiscalItemTerceiros() {
		return idNotaFiscalItemTerceiros;
	}

	public void setIdNotaFiscalItemTerceiros(Long idNotaFiscalItemTerceiros) {
		this.idNotaFiscalItemTerceiros = idNotaFiscalItemTerceiros;
	}

	public String getNumeroNotaFiscalTerceiros() {
		return numeroNotaFiscalTerceiros;
	}

	public void setNumeroNotaFiscalTerceiros(String numeroNotaFiscalTerceiros) {
		this.numeroNotaFiscalTerceiros = numeroNotaFiscalTerceiros;
	}

	public String getEntidadeNotaFiscalTerceiros() {
		return entidadeNotaFiscalTerceiros;
	}

	public void setEntidadeNotaFiscalTerceiros(String entidadeNotaFiscalTerceiros) {
		this.entidadeNotaFiscalTerceiros = entidadeNotaFiscalTerceiros;
	}

	public BigDecimal getIcmsDiferencialComporPreco() {
		return icmsDiferencialComporPreco;
	}

	public void setIcmsDiferencialComporPreco(BigDecimal icmsDiferencialComporPreco) {
		this.icmsDiferencialComporPreco = icmsDiferencialComporPreco;
	}

	public BigDecimal getPercIcmsDiferencialComporPreco() {
		return percIcmsDiferencialComporPreco;
	}

	public void setPercIcmsDiferencialComporPreco(BigDecimal percIcmsDiferencialComporPreco) {
		this.percIcmsDiferencialComporPreco = percIcmsDiferencialComporPreco;
	}

	@Override
	public String toString() {
		// Builds a label from the note number, counter, product code and description, separated by
		// strings returned by helper calls; null fields print as "null" because
		// StringBuilder.append(Object) does so.
		StringBuilder builder = new StringBuilder();

		builder.append(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
		builder.append(numeroNotaFiscal);
		builder.append(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		builder.append(contador);
		builder.append(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
		builder.append(produto);
		builder.append(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
		builder.append(descricao);

		return builder.toString();
	}

	@Override
	public BigDecimal getPercentualRedBaseIcmsEfetivo() {
		if (percentualRedBaseIcmsEfetivo == null) {
			percentualRedBaseIcmsEfetivo = BigDecimal.ZERO;
		}
		return percentualRedBaseIcmsEfetivo;
	}

	@Override
	public void setPercentualRedBaseIcmsEfetivo(BigDecimal percentualRedBaseIcmsEfetivo) {
		this.percentualRedBaseIcmsEfetivo = percentualRedBaseIcmsEfetivo;
	}

	@Override
	public BigDecimal getBaseIcmsEfetivo() {
		if (baseIcmsEfetivo == null) {
			baseIcmsEfetivo = BigDecimal.ZERO;
		}
		return baseIcmsEfetivo;
	}

	@Override
	public void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo) {
		this.baseIcmsEfetivo = baseIcmsEfetivo;
	}

	@Override
	public BigDecimal getAliquotaIcmsEfetivo() {
		if (aliquotaIcmsEfetivo == null) {
			aliquotaIcmsEfetivo = BigDecimal.ZERO;
		}
		return aliquotaIcmsEfetivo;
	}

	@Override
	public void setAliquotaIcmsEfetivo(BigDecimal aliquotaIcmsEfetivo) {
		this.aliquotaIcmsEfetivo = aliquotaIcmsEfetivo;
	}

	@Override
	public BigDecimal getValorIcmsEfetivo() {
		if (valorIcmsEfetivo == null) {
			valorIcmsEfetivo = BigDecimal.ZERO;
		}
		return valorIcmsEfetivo;
	}

	@Override
	public void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo) {
		this.valorIcmsEfetivo = valorIcmsEfetivo;
	}

	@Override
	public BigDecimal getAliquotaICMSSTAnterior() {
		if (aliquotaICMSSTAnterior == null) {
			aliquotaICMSSTAnterior = BigDecimal.ZERO;
		}
		return aliquotaICMSSTAnterior;
	}

	@Override
	public void setAliquotaICMSSTAnterior(BigDecimal aliquotaICMSSTAnterior) {
		this.aliquotaICMSSTAnterior = aliquotaICMSSTAnterior;
	}

	@Override
	public BigDecimal getAliquotaFcpSTAnterior() {
		if (aliquotaFcpSTAnterior == null) {
			aliquotaFcpSTAnterior = BigDecimal.ZERO;
		}
		return aliquotaFcpSTAnterior;
	}

	@Override
	public void setAliquotaFcpSTAnterior(BigDecimal aliquotaFcpSTAnterior) {
		this.aliquotaFcpSTAnterior = aliquotaFcpSTAnterior;
	}

	public List<NotaFiscalItemRemetenteIndireto> getRemetentes() {
		return remetentes;
	}

	public void setRemetentes(List<NotaFiscalItemRemetenteIndireto> remetentes) {
		this.remetentes = remetentes;
	}

	@Override
	public BigDecimal getValorIcmsSubstituto() {
		if (valorIcmsSubstituto == null) {
			valorIcmsSubstituto = BigDecimal.ZERO;
		}
		return valorIcmsSubstituto;
	}

	@Override
	public void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto) {
		this.valorIcmsSubstituto = valorIcmsSubstituto;
	}

	public String getCodigoBeneficioFiscal() {
		return codigoBeneficioFiscal;
	}

	public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
		this.codigoBeneficioFiscal = codigoBeneficioFiscal;
	}

	public Long getIdBeneficioFiscal() {
		return idBeneficioFiscal;
	}

	public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
		this.idBeneficioFiscal = idBeneficioFiscal;
	}

	public Long getIdBeneficioFiscalRed51() {
		return idBeneficioFiscalRed51;
	}

	public void setIdBeneficioFiscalRed51(Long idBeneficioFiscalRed51) {
		this.idBeneficioFiscalRed51 = idBeneficioFiscalRed51;
	}

	@Override
	public BigDecimal getBaseIcmsDesoneradoSemDesconto() {
		return baseIcmsDesoneradoSemDesconto;
	}

	@Override
	public void setBaseIcmsDesoneradoSemDesconto(BigDecimal baseIcmsDesoneradoSemDesconto) {
		this.baseIcmsDesoneradoSemDesconto = baseIcmsDesoneradoSemDesconto;
	}

	@Override
	public BigDecimal getAliquotaIcmsDesoneradoSemDesc() {
		return aliquotaIcmsDesoneradoSemDesc;
	}

	@Override
	public void setAliquotaIcmsDesoneradoSemDesc(BigDecimal aliquotaIcmsDesoneradoSemDesc) {
		this.aliquotaIcmsDesoneradoSemDesc = aliquotaIcmsDesoneradoSemDesc;
	}

	@Override
	public BigDecimal getValorIcmsDesoneradoSemDesconto() {
		if (valorIcmsDesoneradoSemDesconto == null) {
			valorIcmsDesoneradoSemDesconto = BigDecimal.ZERO;
		}

		return valorIcmsDesoneradoSemDesconto;
	}

	@Override
	public void setValorIcmsDesoneradoSemDesconto(BigDecimal valorIcmsDesoneradoSemDesconto) {
		this.valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto;
	}

	@Override
	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc() {
		// Null becomes OUTROS and is stored, so this reason is never null.
		if (motivoDesoneracaoIcmsSemDesc == null) {
			motivoDesoneracaoIcmsSemDesc = MotivoDesoneracaoIcms.OUTROS;
		}
		return motivoDesoneracaoIcmsSemDesc;
	}

	@Override
	public void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc) {
		this.motivoDesoneracaoIcmsSemDesc = motivoDesoneracaoIcmsSemDesc;
	}

	@Override
	public TipoArmaFogo getTipoArma() {
		return tipoArma;
	}

	@Override
	public void setTipoArma(TipoArmaFogo tipoArma) {
		this.tipoArma = tipoArma;
	}

	@Override
	public String getNumeroSerieArma() {
		return numeroSerieArma;
	}

	@Override
	public void setNumeroSerieArma(String numeroSerieArma) {
		this.numeroSerieArma = numeroSerieArma;
	}

	@Override
	public String getNumeroSerieCanoArma() {
		return numeroSerieCanoArma;
	}

	@Override
	public void setNumeroSerieCanoArma(String numeroSerieCanoArma) {
		this.numeroSerieCanoArma = numeroSerieCanoArma;
	}

	@Override
	public String getDescricaoArma() {
		return descricaoArma;
	}

	@Override
	public void setDescricaoArma(String descricaoArma) {
		this.descricaoArma = descricaoArma;
	}

	@Override
	public String getNumeroLote() {
		return numeroLote;
	}

	@Override
	public void setNumeroLote(String numeroLote) {
		this.numeroLote = numeroLote;
	}

	@Override
	public LocalDate getFabricacaoLote() {
		return fabricacaoLote;
	}

	@Override
	public void setFabricacaoLote(LocalDate fabricacaoLote) {
		this.fabricacaoLote = fabricacaoLote;
	}

	@Override
	public LocalDate getVencimentoLote() {
		return vencimentoLote;
	}

	@Override
	public void setVencimentoLote(LocalDate vencimentoLote) {
		this.vencimentoLote = vencimentoLote;
	}

	@Override
	public String getCodigoAnvisa() {
		return codigoAnvisa;
	}

	@Override
	public void setCodigoAnvisa(String codigoAnvisa) {
		this.codigoAnvisa = codigoAnvisa;
	}

	@Override
	public String getMotivoIsencaoCodigoAnvisa() {
		return motivoIsencaoCodigoAnvisa;
	}

	@Override
	public void setMotivoIsencaoCodigoAnvisa(String motivoIsencaoCodigoAnvisa) {
		this.motivoIsencaoCodigoAnvisa = motivoIsencaoCodigoAnvisa;
	}

	@Override
	public BigDecimal getPrecoMaximoConsumidor() {
		return precoMaximoConsumidor;
	}

	@Override
	public void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor) {
		this.precoMaximoConsumidor = precoMaximoConsumidor;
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
		// Null becomes an empty string and is stored; getNumeroProcessoISSNacional does the same.
		if (numeroBeneficioISSNacional == null) {
			numeroBeneficioISSNacional = "";
		}
		return numeroBeneficioISSNacional;
	}

	@Override
	public void setNumeroBeneficioISSNacional(String numeroBeneficioISSNacional) {
		this.numeroBeneficioISSNacional = numeroBeneficioISSNacional;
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
		if (numeroProcessoISSNacional == null) {
			numeroProcessoISSNacional = "";
		}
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

	@Override
	public TipoRetencaoISS getTipoRetencaoISSNacional() {
		return tipoRetencaoISSNacional;
	}

	@Override
	public void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional) {
		this.tipoRetencaoISSNacional = tipoRetencaoISSNacional;
	}

	@Override
	public Long getIdEntidadeDesconto() {
		return idEntidadeDesconto;
	}

	@Override
	public EntidadeDesconto getEntidadeDesconto() {
		return entidadeDesconto;
	}

	@Override
	public void setIdEntidadeDesconto(Long idEntidadeDesconto) {
		this.idEntidadeDesconto = idEntidadeDesconto;
	}

	@Override
	public void setEntidadeDesconto(EntidadeDesconto entidadeDesconto) {
		this.entidadeDesconto = entidadeDesconto;
	}

	public List<Embalagem> getEmbalagensItensPrecificados() {
		return embalagensItensPrecificados;
	}

	public void setEmbalagensItensPrecificados(List<Embalagem> embalagensItensPrecificados) {
		this.embalagensItensPrecificados = embalagensItensPrecificados;
	}

	public BigDecimal getBaseFcpInternoNaoAproveitado() {
		// Null becomes zero and is stored; the other two non-credited fund getters do the same.
		if(baseFcpInternoNaoAproveitado == null){
			baseFcpInternoNaoAproveitado = BigDecimal.ZERO;
		}
		return baseFcpInternoNaoAproveitado;
	}

	public void setBaseFcpInternoNaoAproveitado(BigDecimal baseFcpInternoNaoAproveitado) {
		this.baseFcpInternoNaoAproveitado = baseFcpInternoNaoAproveitado;
	}

	public BigDecimal getIcmsFcpInternoNaoAprovaitado() {
		if(icmsFcpInternoNaoAprovaitado == null){
			icmsFcpInternoNaoAprovaitado = BigDecimal.ZERO;
		}
		return icmsFcpInternoNaoAprovaitado;
	}

	public void setIcmsFcpInternoNaoAprovaitado(BigDecimal icmsFcpInternoNaoAprovaitado) {
		this.icmsFcpInternoNaoAprovaitado = icmsFcpInternoNaoAprovaitado;
	}

	public BigDecimal getPercFcpInternoNaoAproveitado() {
		if(percFcpInternoNaoAproveitado == null){
			percFcpInternoNaoAproveitado = BigDecimal.ZERO;
		}
		return percFcpInternoNaoAproveitado;
	}

	public void setPercFcpInternoNaoAproveitado(BigDecimal percFcpInternoNaoAproveitado) {
		this.percFcpInternoNaoAproveitado = percFcpInternoNaoAproveitado;
	}

	public Long getIdNotaFiscalItemDevolvido() {
		return idNotaFiscalItemDevolvido;
	}

	public void setIdNotaFiscalItemDevolvido(Long idNotaFiscalItemDevolvido) {
		this.idNotaFiscalItemDevolvido = idNotaFiscalItemDevolvido;
	}

	public BigDecimal getIpiOrigemDevolucao() {
		if(ipiOrigemDevolucao == null){
			ipiOrigemDevolucao = BigDecimal.ZERO;
		}

		return ipiOrigemDevolucao;
	}

	public void setIpiOrigemDevolucao(BigDecimal ipiOrigemDevolucao) {
		this.ipiOrigemDevolucao = ipiOrigemDevolucao;
	}

	public BigDecimal getBaseIpiOrigemDevolucao() {
		if(baseIpiOrigemDevolucao == null){
			baseIpiOrigemDevolucao = BigDecimal.ZERO;
		}
		return baseIpiOrigemDevolucao;
	}

	public void setBaseIpiOrigemDevolucao(BigDecimal baseIpiOrigemDevolucao) {
		this.baseIpiOrigemDevolucao = baseIpiOrigemDevolucao;
	}

	public BigDecimal getIcmsStOrigemDevolucao() {
		if(icmsStOrigemDevolucao == null){
			icmsStOrigemDevolucao = BigDecimal.ZERO;
		}

		return icmsStOrigemDevolucao;
	}

	public void setIcmsStOrigemDevolucao(BigDecimal icmsStOrigemDevolucao) {
		this.icmsStOrigemDevolucao = icmsStOrigemDevolucao;
	}


	public BigDecimal getBaseIcmsStOrigemDevolucao() {
		if (baseIcmsStOrigemDevolucao == null) {
			baseIcmsStOrigemDevolucao = BigDecimal.ZERO;
		}
		
		return baseIcmsStOrigemDevolucao;
	}

	public void setBaseIcmsStOrigemDevolucao(BigDecimal baseIcmsStOrigemDevolucao) {
		this.baseIcmsStOrigemDevolucao = baseIcmsStOrigemDevolucao;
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

	public List<NotaFiscalItemComposicaoPreco> getPautasComposicaoPreco() {
		return pautasComposicaoPreco;
	}

	public void setPautasComposicaoPreco(
			List<NotaFiscalItemComposicaoPreco> pautasComposicaoPreco) {
		this.pautasComposicaoPreco = pautasComposicaoPreco;
	}

	public BigDecimal getCmvAtual() {
		return cmvAtual;
	}

	public void setCmvAtual(BigDecimal cmvAtual) {
		this.cmvAtual = cmvAtual;
	}
	
	public boolean possuiLancamentoSped() {
		// False only when both SPED cost values are null or zero per the helper; their getters
		// already replace null with zero.
		if(Util.bigDecimalNullOrZero(getValorLancamentoSpedCusto()) && Util.bigDecimalNullOrZero(getValorLancamentoSpedCustoDebito())){
			return false;
		}
		return true;
	}
	
	public boolean possuiLancamentoConhecimentoEntrada() {
		// True when any one of the freight, ICMS, PIS or COFINS document values is non-zero.
		if(Util.bigDecimalNullOrZero(getFreteConhecimento()) && Util.bigDecimalNullOrZero(getIcmsConhecimento())
				&& Util.bigDecimalNullOrZero(getPisConhecimento()) && Util.bigDecimalNullOrZero(getCofinsConhecimento())){
			return false;
		}
		return true;
	}
	
	public String getNomeUsuarioDesconto() {
		return nomeUsuarioDesconto;
	}
	@Override
	public void setNomeUsuarioDesconto(String nomeUsuarioDesconto) {
		this.nomeUsuarioDesconto = nomeUsuarioDesconto;
	}
	
	@Override
	public void setFilhosKit(List<NotaFiscalItem> filhosKit) {
		this.filhosKit = filhosKit;
	}

	@Override
	public List<NotaFiscalItem> getFilhosKit() {
		return filhosKit;
	}

	@Override
	public void setItemKitPai(NotaFiscalItem itemKitPai) {
		this.itemKitPai = itemKitPai;
	}

	@Override
	public NotaFiscalItem getItemKitPai() {
		return itemKitPai;
	}
	
	public String getChaveObsLancamentoFiscal(){
		// Joins the product id, entry differential rate, observation id and adjustment id with
		// hyphens. Product 15, rate 4.00, no observation and adjustment 3 give "15-4.00-null-3".
		// Null ids print as "null", and BigDecimal keeps its scale in toString, so rates 4 and
		// 4.00 give different keys.
		return new StringBuilder().append(getIdProduto()).append("-").append(getAliquotaIcmsDiferencialEntrada()).append("-")
					.append(getIdObservacaoLancamentoFiscal()).append("-").append(getIdAjusteDocumentoFiscal()).toString();
	}

	public StatusDesmontagemNotaFiscalItem getStatusDesmontagem() {
		// Null becomes NAO_DESMONTADO and is stored.
		if(statusDesmontagem == null){
			statusDesmontagem = StatusDesmontagemNotaFiscalItem.NAO_DESMONTADO;
		}
		return statusDesmontagem;
	}

	public void setStatusDesmontagem(StatusDesmontagemNotaFiscalItem statusDesmontagem) {
		this.statusDesmontagem = statusDesmontagem;
	}
	
	public NotaFiscalItem getItemOriginal() {
		return itemOriginal;
	}

	public void setItemOriginal(NotaFiscalItem itemOriginal) {
		this.itemOriginal = itemOriginal;
	}
	
	@Override
	public void setDescricaoPauta(String descricaoPauta){
		// The pauta description is not kept on this item.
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
	
	public boolean isBrinde(){
		// Reads the cfop field directly; true only when it is non-empty and listed in
		// NaturezaOperacao.LISTA_CFOP_BONIFICACAO.
		if(!Util.stringNullOrEmpty(cfop) && NaturezaOperacao.LISTA_CFOP_BONIFICACAO.contains(cfop)){
			return true;
		}
		return false;
	}

	@Override
	public String getReferencia() {
		return referencia;
	}

	@Override
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	@Override
	public BigDecimal getBaseIcmsPresumidoNfe() {
		return baseIcmsPresumidoNfe;
	}

	@Override
	public void setBaseIcmsPresumidoNfe(BigDecimal baseIcmsPresumidoNfe) {
		this.baseIcmsPresumidoNfe = baseIcmsPresumidoNfe;
	}

	@Override
	public BigDecimal getAliquotaIcmsPresumidoNfe() {
		return aliquotaIcmsPresumidoNfe;
	}

	@Override
	public void setAliquotaIcmsPresumidoNfe(BigDecimal aliquotaIcmsPresumidoNfe) {
		this.aliquotaIcmsPresumidoNfe = aliquotaIcmsPresumidoNfe;
	}

	@Override
	public BigDecimal getValorIcmsPresumidoNfe() {
		return valorIcmsPresumidoNfe;
	}

	@Override
	public void setValorIcmsPresumidoNfe(BigDecimal valorIcmsPresumidoNfe) {
		this.valorIcmsPresumidoNfe = valorIcmsPresumidoNfe;
	}

	public Long getIdBeneficioFiscalCredPresu() {
		return idBeneficioFiscalCredPresu;
	}

	public void setIdBeneficioFiscalCredPresu(Long idBeneficioFiscalCredPresu) {
		this.idBeneficioFiscalCredPresu = idBeneficioFiscalCredPresu;
	}

	@Override
	public CSTIbsCbs getCstIbsCbsReg() {
		return cstIbsCbsReg;
	}

	@Override
	public void setCstIbsCbsReg(CSTIbsCbs cstIbsCbsReg) {
		this.cstIbsCbsReg = cstIbsCbsReg;
	}


	@Override
	public Long getIdClassificacaoTributariaReg() {
		return idClassificacaoTributariaReg;
	}

	@Override
	public void setIdClassificacaoTributariaReg(Long idClassificacaoTributariaReg) {
		this.idClassificacaoTributariaReg = idClassificacaoTributariaReg;
	}

	@Override
	public String getCodigoClassificacaoTribReg() {
		return codigoClassificacaoTribReg;
	}

	@Override
	public void setCodigoClassificacaoTribReg(String codigoClassificacaoTribReg) {
		this.codigoClassificacaoTribReg = codigoClassificacaoTribReg;
	}

	@Override
	public BigDecimal getBaseCalculoIbsCbsReg() {
		// This and the other Reg getters below turn null into zero and store it.
		if(baseCalculoIbsCbsReg == null)
			baseCalculoIbsCbsReg = BigDecimal.ZERO;
		return baseCalculoIbsCbsReg;
	}

	@Override
	public void setBaseCalculoIbsCbsReg(BigDecimal baseCalculoIbsCbsReg) {
		this.baseCalculoIbsCbsReg = baseCalculoIbsCbsReg;
	}

	@Override
	public BigDecimal getAliquotaIbsUfReg() {
		if(aliquotaIbsUfReg == null)
			aliquotaIbsUfReg = BigDecimal.ZERO;
		return aliquotaIbsUfReg;
	}

	@Override
	public void setAliquotaIbsUfReg(BigDecimal aliquotaIbsUfReg) {
		this.aliquotaIbsUfReg = aliquotaIbsUfReg;
	}

	@Override
	public BigDecimal getRedAliquotaIbsUfReg() {
		if(redAliquotaIbsUfReg == null)
			redAliquotaIbsUfReg = BigDecimal.ZERO;
		return redAliquotaIbsUfReg;
	}

	@Override
	public void setRedAliquotaIbsUfReg(BigDecimal redAliquotaIbsUfReg) {
		this.redAliquotaIbsUfReg = redAliquotaIbsUfReg;
	}

	@Override
	public BigDecimal getAliquotaEfetIbsUfReg() {
		if(aliquotaEfetIbsUfReg == null)
			aliquotaEfetIbsUfReg = BigDecimal.ZERO;
		return aliquotaEfetIbsUfReg;
	}

	@Override
	public void setAliquotaEfetIbsUfReg(BigDecimal aliquotaEfetIbsUfReg) {
		this.aliquotaEfetIbsUfReg = aliquotaEfetIbsUfReg;
	}

	@Override
	public BigDecimal getValorIbsUfReg() {
		if(valorIbsUfReg == null)
			valorIbsUfReg = BigDecimal.ZERO;
		return valorIbsUfReg;
	}

	@Override
	public void setValorIbsUfReg(BigDecimal valorIbsUfReg) {
		this.valorIbsUfReg = valorIbsUfReg;
	}

	@Override
	public BigDecimal getAliquotaIbsMunReg() {
		if(aliquotaIbsMunReg == null)
			aliquotaIbsMunReg = BigDecimal.ZERO;
		return aliquotaIbsMunReg;
	}

	@Override
	public void setAliquotaIbsMunReg(BigDecimal aliquotaIbsMunReg) {
		this.aliquotaIbsMunReg = aliquotaIbsMunReg;
	}

	@Override
	public BigDecimal getRedAliquotaIbsMunReg() {
		if(redAliquotaIbsMunReg == null)
			redAliquotaIbsMunReg = BigDecimal.ZERO;
		return redAliquotaIbsMunReg;
	}

	@Override
	public void setRedAliquotaIbsMunReg(BigDecimal redAliquotaIbsMunReg) {
		this.redAliquotaIbsMunReg = redAliquotaIbsMunReg;
	}

	@Override
	public BigDecimal getAliquotaEfetIbsMunReg() {
		if(aliquotaEfetIbsMunReg == null)
			aliquotaEfetIbsMunReg = BigDecimal.ZERO;
		return aliquotaEfetIbsMunReg;
	}

	@Override
	public void setAliquotaEfetIbsMunReg(BigDecimal aliquotaEfetIbsMunReg) {
		this.aliquotaEfetIbsMunReg = aliquotaEfetIbsMunReg;
	}

	@Override
	public BigDecimal getValorIbsMunReg() {
		if(valorIbsMunReg == null)
			valorIbsMunReg = BigDecimal.ZERO;
		return valorIbsMunReg;
	}

	@Override
	public void setValorIbsMunReg(BigDecimal valorIbsMunReg) {
		this.valorIbsMunReg = valorIbsMunReg;
	}

	@Override
	public BigDecimal getValorIbsReg() {
		if(valorIbsReg == null)
			valorIbsReg = BigDecimal.ZERO;
		return valorIbsReg;
	}

	@Override
	public void setValorIbsReg(BigDecimal valorIbsReg) {
		this.valorIbsReg = valorIbsReg;
	}

	@Override
	public BigDecimal getAliquotaCbsReg() {
		if(aliquotaCbsReg == null)
			aliquotaCbsReg = BigDecimal.ZERO;
		return aliquotaCbsReg;
	}

	@Override
	public void setAliquotaCbsReg(BigDecimal aliquotaCbsReg) {
		this.aliquotaCbsReg = aliquotaCbsReg;
	}

	@Override
	public BigDecimal getReducaoAliquotaCbsReg() {
		if(reducaoAliquotaCbsReg == null)
			reducaoAliquotaCbsReg = BigDecimal.ZERO;
		return reducaoAliquotaCbsReg;
	}

	@Override
	public void setReducaoAliquotaCbsReg(BigDecimal reducaoAliquotaCbsReg) {
		this.reducaoAliquotaCbsReg = reducaoAliquotaCbsReg;
	}

	@Override
	public BigDecimal getAliquotaEfetivaCbsReg() {
		if(aliquotaEfetivaCbsReg == null)
			aliquotaEfetivaCbsReg = BigDecimal.ZERO;
		return aliquotaEfetivaCbsReg;
	}

	@Override
	public void setAliquotaEfetivaCbsReg(BigDecimal aliquotaEfetivaCbsReg) {
		this.aliquotaEfetivaCbsReg = aliquotaEfetivaCbsReg;
	}

	@Override
	public BigDecimal getValorCbsReg() {
		if(valorCbsReg == null)
			valorCbsReg = BigDecimal.ZERO;
		return valorCbsReg;
	}

	@Override
	public void setValorCbsReg(BigDecimal valorCbsReg) {
		this.valorCbsReg = valorCbsReg;
	}

	@Override
	public BigDecimal getValorIbsUfDiferido() {
		if(valorIbsUfDiferido == null)
			valorIbsUfDiferido = BigDecimal.ZERO;
		return valorIbsUfDiferido;
	}

	@Override
	public void setValorIbsUfDiferido(BigDecimal valorIbsUfDiferido) {
		this.valorIbsUfDiferido = valorIbsUfDiferido;
	}

	@Override
	public BigDecimal getPercentualIbsUfDiferido() {
		if(percentualIbsUfDiferido == null)
			percentualIbsUfDiferido = BigDecimal.ZERO;
		return percentualIbsUfDiferido;
	}

	@Override
	public void setPercentualIbsUfDiferido(BigDecimal percentualIbsUfDiferido) {
		this.percentualIbsUfDiferido = percentualIbsUfDiferido;
	}

	@Override
	public BigDecimal getValorIbsMunDiferido() {
		if(valorIbsMunDiferido == null)
			valorIbsMunDiferido = BigDecimal.ZERO;
		return valorIbsMunDiferido;
	}

	@Override
	public void setValorIbsMunDiferido(BigDecimal valorIbsMunDiferido) {
		this.valorIbsMunDiferido = valorIbsMunDiferido;
	}

	@Override
	public BigDecimal getPercentualIbsMunDiferido() {
		if(percentualIbsMunDiferido == null)
			percentualIbsMunDiferido = BigDecimal.ZERO;
		return percentualIbsMunDiferido;
	}

	@Override
	public void setPercentualIbsMunDiferido(BigDecimal percentualIbsMunDiferido) {
		this.percentualIbsMunDiferido = percentualIbsMunDiferido;
	}

	@Override
	public BigDecimal getValorCbsDiferido() {
		if(valorCbsDiferido == null)
			valorCbsDiferido = BigDecimal.ZERO;
		return valorCbsDiferido;
	}

	@Override
	public void setValorCbsDiferido(BigDecimal valorCbsDiferido) {
		this.valorCbsDiferido = valorCbsDiferido;
	}

	@Override
	public BigDecimal getPercentualCbsDiferido() {
		if(percentualCbsDiferido == null)
			percentualCbsDiferido = BigDecimal.ZERO;
		return percentualCbsDiferido;
	}

	@Override
	public void setPercentualCbsDiferido(BigDecimal percentualCbsDiferido) {
		this.percentualCbsDiferido = percentualCbsDiferido;
	}

	@Override
	public BigDecimal getQuantidadeMonoRetIbsCbs() {
		if(quantidadeMonoRetIbsCbs == null)
			quantidadeMonoRetIbsCbs = BigDecimal.ZERO;
		return quantidadeMonoRetIbsCbs;
	}

	@Override
	public void setQuantidadeMonoRetIbsCbs(BigDecimal quantidadeMonoRetIbsCbs) {
		this.quantidadeMonoRetIbsCbs = quantidadeMonoRetIbsCbs;
	}

	@Override
	public BigDecimal getAliquotaMonoRetIbs() {
		if(aliquotaMonoRetIbs == null)
			aliquotaMonoRetIbs = BigDecimal.ZERO;
		return aliquotaMonoRetIbs;
	}

	@Override
	public void setAliquotaMonoRetIbs(BigDecimal aliquotaMonoRetIbs) {
		this.aliquotaMonoRetIbs = aliquotaMonoRetIbs;
	}

	@Override
	public BigDecimal getValorMonoRetIbs() {
		if(valorMonoRetIbs == null)
			valorMonoRetIbs = BigDecimal.ZERO;
		return valorMonoRetIbs;
	}

	@Override
	public void setValorMonoRetIbs(BigDecimal valorMonoRetIbs) {
		this.valorMonoRetIbs = valorMonoRetIbs;
	}

	@Override
	public BigDecimal getAliquotaMonoRetCbs() {
		if(aliquotaMonoRetCbs == null)
			aliquotaMonoRetCbs = BigDecimal.ZERO;
		return aliquotaMonoRetCbs;
	}

	@Override
	public void setAliquotaMonoRetCbs(BigDecimal aliquotaMonoRetCbs) {
		this.aliquotaMonoRetCbs = aliquotaMonoRetCbs;
	}

	@Override
	public BigDecimal getValorMonoRetCbs() {
		if(valorMonoRetCbs == null)
			valorMonoRetCbs = BigDecimal.ZERO;
		return valorMonoRetCbs;
	}

	@Override
	public void setValorMonoRetCbs(BigDecimal valorMonoRetCbs) {
		this.valorMonoRetCbs = valorMonoRetCbs;
	}

	/**
	 * Tax group codes used by getAtributosTributarios; 0, returned for unmatched names, matches
	 * none of them.
	 */
	private static final int GRUPO_ICMS = 1;
	private static final int GRUPO_ICMS_SUBSTITUICAO = 2;
	private static final int GRUPO_IPI = 3;
	private static final int GRUPO_PIS_COFINS = 4;

	/** Nomes dos atributos de ICMS proprio do item (sem substituicao tributaria). */
	@JsonIgnore
	public Set<String> getAtributosIcms() {
		// Recomputed through reflection on each call, as are the three getters below; callers that
		// loop should keep the result.
		return getAtributosTributarios(GRUPO_ICMS);
	}

	/** Nomes dos atributos de ICMS substituicao tributaria do item. */
	@JsonIgnore
	public Set<String> getAtributosIcmsSubstituicao() {
		return getAtributosTributarios(GRUPO_ICMS_SUBSTITUICAO);
	}

	/** Nomes dos atributos de IPI do item. */
	@JsonIgnore
	public Set<String> getAtributosIPI() {
		return getAtributosTributarios(GRUPO_IPI);
	}

	/** Nomes dos atributos de PIS/COFINS do item. */
	@JsonIgnore
	public Set<String> getAtributosPisCofins() {
		return getAtributosTributarios(GRUPO_PIS_COFINS);
	}

	/**
	 * Atributos graváveis de {@link ItemTributavelInterface} do grupo de imposto pedido: pela
	 * {@link AnotacaoTipoImposto} do getter, ou, sem ela, pelo nome do atributo.
	 */
	private HashSet<String> getAtributosTributarios(int grupo) {
		// Collects the suffix of every public one-argument set method, so setBaseIpi contributes
		// BaseIpi; getClass() makes subclass setters count too.
		Set<String> setters = new HashSet<>();
		for (Method m : getClass().getMethods()) {
			if (m.getParameterCount() == 1 && m.getName().startsWith("set")) {
				setters.add(m.getName().substring(3));
			}
		}
		HashSet<String> atributos = new HashSet<>();
		// Only methods declared directly on ItemTributavelInterface are examined, not those it
		// inherits from other interfaces.
		for (Method m : ItemTributavelInterface.class.getDeclaredMethods()) {
			String nome = m.getName();
			// Skips anything that is not a zero-argument getter with a name longer than "get".
			if (m.getParameterCount() != 0 || !nome.startsWith("get") || nome.length() <= 3) {
				continue;
			}
			String sufixo = nome.substring(3);
			AnotacaoTipoImposto anotacao = m.getAnnotation(AnotacaoTipoImposto.class);
			int grupoAtributo;
			if (anotacao != null) {
				// A non-empty nomeAtributo replaces the getter suffix after its first letter is
				// upper-cased, so baseIcms becomes BaseIcms and can match a setter.
				if (!anotacao.nomeAtributo().isEmpty()) {
					sufixo = Character.toUpperCase(anotacao.nomeAtributo().charAt(0)) + anotacao.nomeAtributo().substring(1);
				}
				// Annotation flags are checked in a fixed order, PIS/COFINS, IPI, ST, then ICMS,
				// so an annotation with several flags lands in the first; none set gives 0.
				grupoAtributo = anotacao.isPisCofins() ? GRUPO_PIS_COFINS : anotacao.isIpi() ? GRUPO_IPI
						: anotacao.isIcmsSubstituicao() ? GRUPO_ICMS_SUBSTITUICAO : anotacao.isIcms() ? GRUPO_ICMS : 0;
			} else {
				// Without an annotation the group comes from the suffix text alone.
				grupoAtributo = getGrupoImpostoPorNome(sufixo);
			}
			// A getter counts only if this class also has a matching one-argument setter, so
			// read-only attributes are left out.
			if (grupoAtributo == grupo && setters.contains(sufixo)) {
				// Lower-cases the first letter to give the field-style name;
				// getBaseIcmsSubstituicao without an annotation gives baseIcmsSubstituicao in the
				// ST group.
				atributos.add(Character.toLowerCase(sufixo.charAt(0)) + sufixo.substring(1));
			}
		}
		return atributos;
	}

	/**
	 * Classifies by case-sensitive substrings, checked in order so the first match wins:
	 * DeducaoIcmsBasePis goes to PIS/COFINS although it also contains Icms.
	 */
	private static int getGrupoImpostoPorNome(String atributo) {
		if (atributo.contains("Pis") || atributo.contains("Cofins") || atributo.contains("TipoCredito")
				|| atributo.contains("ContribuicaoSocialApur") || atributo.contains("ReceitaSemContribuicao")) {
			return GRUPO_PIS_COFINS;
		}
		if (atributo.contains("Ipi") || atributo.contains("IPI")) {
			return GRUPO_IPI;
		}
		// ST checks run before the ICMS ones, so IcmsFundoPobrezaST, which contains both ST and
		// Icms, goes to the ST group.
		if (atributo.contains("Substitu") || atributo.contains("ST") || atributo.contains("IcmsSt")
				|| atributo.contains("MargemValorAdicionado") || atributo.contains("MVA")) {
			return GRUPO_ICMS_SUBSTITUICAO;
		}
		// The prefix check covers Situacaotributaria, SituacaotributariaSN and
		// SituacaotributariaDigitada; Origem must match exactly.
		if (atributo.contains("Icms") || atributo.contains("ICMS") || atributo.contains("Fcp")
				|| atributo.contains("FundoPobreza") || atributo.startsWith("Situacaotributaria") || atributo.equals("Origem")) {
			return GRUPO_ICMS;
		}
		return 0;
	}

	/** The ICMS CST of the item (situacaotributaria), or null when it has none or an unknown one. */
	@JsonIgnore
	public br.telnerio.commons.domain.pojo.enuns.CstICMS getCstIcms() {
		// Passes the normalized situacaotributaria, so an unset code is looked up as an empty
		// string.
		return br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(br.telnerio.commons.domain.pojo.enuns.CstICMS.class, getSituacaotributaria());
	}

	/** The Simples Nacional CSOSN of the item (situacaotributariaSN), or null when it has none. */
	@JsonIgnore
	public br.telnerio.commons.domain.pojo.enuns.CstSNICMS getCstIcmsSN() {
		// Passes the normalized Simples Nacional code, so an unset code is looked up as an empty
		// string.
		return br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(br.telnerio.commons.domain.pojo.enuns.CstSNICMS.class, getSituacaotributariaSN());
	}
}
