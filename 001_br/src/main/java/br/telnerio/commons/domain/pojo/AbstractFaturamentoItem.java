/*
 * Stores the per-item fiscal data of a billed line on top of the pricing and quantity inherited
 * from AbstractDavItem: ICMS in its many variants, IPI, PIS/COFINS, ISS, income tax, INSS, import
 * costs, approximate-tax figures, specific-product data and national ISS codes. The class computes
 * none of these taxes itself; it keeps what the setters receive and hands it back through
 * accessors that satisfy the four implemented interfaces. Some getters replace a null field with
 * BigDecimal.ZERO and store it, so callers can do arithmetic without null checks, while the other
 * getters can return null. Its only calculations are getTotalBruto, which rounds with the mode
 * that getRoundingModeIAT derives from iatProduto, and isImpostosCalculados, which reads idCfop
 * alone. A handful of @JsonIgnore adapters map interface-style method names onto the superclass's
 * differently cased accessors, and subclasses bind IK and supply the serial-number items.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Jackson writes the concrete class name into the JSON and uses it when reading back, so a
 * subclass is rebuilt as itself rather than as this abstract type; renaming or moving a subclass
 * makes JSON written earlier fail to deserialize.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class AbstractFaturamentoItem<IK extends ItemKit<IK>> extends AbstractDavItem<IK> implements ProdutoItem, ProdutoEspecificoInterface, ItemVendaInterface, ItemTributavelInterface {

	/**
	 * When instances go through Java serialization this id must match on both sides; changing it
	 * makes streams written with the old value unreadable.
	 */
	public static final long serialVersionUID = -1116955788887086563L;
	
	/**
	 * Only stored and returned; no method in this class derives it or reads it.
	 */
	@BDTransient
	private Long idItemTemporario;
	
	/**
	 * Starts true, so an item built without calling the setter reports that it may be changed or
	 * removed until a caller sets false.
	 */
	@BDTransient
	private boolean podeAlterarExcluir = true;
	
	/**
	 * Null only until setIatProduto is first called, because that setter substitutes TRUNCAMENTO
	 * for null; getRoundingModeIAT handles the never-set case by deferring to the inherited
	 * rounding mode.
	 */
	@BDTransient
	private IAT iatProduto;
	
	/**
	 * Initialized to ZERO, but the setter accepts null and the getter has no guard, so a null
	 * passed in is returned unchanged.
	 */
	private BigDecimal quantidadeTributavel = BigDecimal.ZERO;
	
	/**
	 * Both ids are stored as given; nothing here checks them against quantidadeTributavel or
	 * against each other.
	 */
	private Long idUnidadeMedidaTributavel;
	private Long idEmbalagemTributavel;

	/**
	 * No default, so the getter returns null until the modality is set.
	 */
	private ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt;
	/**
	 * A String of its own, separate from the superclass's situacaoTributaria that the
	 * getSituacaotributaria alias exposes; setting one leaves the other untouched.
	 */
	private String situacaotributariaSN;
	private String tributacao;
	/**
	 * getIpi turns a null here into ZERO on first read and keeps it.
	 */
	private BigDecimal ipi;
	/**
	 * Stored as given with no default; nothing here applies it to margemValorAdicionado.
	 */
	private BigDecimal percentualReducaoMVA;
	/**
	 * isImpostosCalculados looks only at this id, never at codigoCfop or cfopItem, so filling
	 * those alone does not change its answer.
	 */
	private Long idCfop;

	@BDTransient
	private String codigoCfop;

	/**
	 * Base reduction for PIS and COFINS, stored as given; the getter returns null when unset.
	 */
	private BigDecimal percRedBasePisCofins;
	/**
	 * The two ICMS deductions are zero-filled by their getters, whereas basePis, baseCofins and
	 * the two rates below return null when unset.
	 */
	private BigDecimal deducaoIcmsBaseCofins;
	private BigDecimal deducaoIcmsBasePis;
	private BigDecimal basePis;
	private BigDecimal baseCofins;
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaCofins;
	/**
	 * The PIS and COFINS values are zero-filled by their getters, unlike their bases and rates.
	 */
	private BigDecimal pis;
	private BigDecimal cofins;
	
	/**
	 * CST codes are plain Strings, unlike the CstIPI enum used for IPI, so nothing here restricts
	 * what values they can hold.
	 */
	private String cstPis;
	private String cstCofins;
	
	/**
	 * Ids passed straight through their accessors, with no lookup or validation in this class.
	 */
	private Long idTipoCredito;
	private Long idReceitaSemContribuicao;	
	private Long idContribuicaoSocialApurada;
	private Long idContribuicaoSocialApurCofins;

	/**
	 * IPI situation and calculation mode are enums; the base, rate and the NaoDestacado rate and
	 * value below have no zero fallback in their getters.
	 */
	private CstIPI situacaoTributariaIPI;
	private ModoCalculoIPI modoCalculoIPI;
	private BigDecimal baseIpi;
	private BigDecimal percentualIpi;
	private BigDecimal percentualIPINaoDestacado;
	private BigDecimal ipiNaoDestacado;
	
	/**
	 * getBaseIcms and getIcms return ZERO for null; the reduction, the rate and the
	 * presumed-credit trio return null when unset.
	 */
	private BigDecimal percentualReducaoIcms;
	private BigDecimal baseIcms;
	private BigDecimal baseIcmsPresumido;
	private BigDecimal aliquotaIcmsPresumido;
	private BigDecimal valorIcmsPresumido;
	private BigDecimal percentualIcms;

	private BigDecimal icms;
	/**
	 * Rate and value stored as given; neither getter supplies a default.
	 */
	private BigDecimal percentualIcmsAproveitamento;
	private BigDecimal valorIcmsAproveitamento;

	/**
	 * Rate and value of the deferral; unlike icms, getIcmsDiferido has no zero fallback.
	 */
	private BigDecimal percentualIcmsDiferido;
	private BigDecimal icmsDiferido;
	/**
	 * Deprecated here and on both accessors, which still store and return the value unchanged; no
	 * method in this class reads it.
	 */
	@Deprecated
	private BigDecimal percentualReducaoIcmsDiferido;
	/**
	 * Deprecated in the same way as percentualReducaoIcmsDiferido and likewise never read inside
	 * the class.
	 */
	@Deprecated
	private BigDecimal baseIcmsDiferido;

	/**
	 * Rate and base reduction for substitution, returned as stored; the base and tax declared
	 * right after are the ones zero-filled by their getters.
	 */
	private BigDecimal percentualIcmsSubstituicao;
	private BigDecimal percReducaoIcmsSubstituicao;
	// Margem de Valor Adicionado
	private BigDecimal margemValorAdicionado;
	// Base de Substituição tributária
	private BigDecimal baseIcmsSubstituicao;
	// Imposto de Substituição Tributária
	private BigDecimal icmsSubstituicao;
	/**
	 * Presumed ST base, rate and value, stored without defaults.
	 */
	private BigDecimal baseIcmsSTPresumido;
	private BigDecimal aliquotaIcmsSTPresumido;
	private BigDecimal valorIcmsSTPresumido;
	
	//IBPT
	private BigDecimal cargaTributariaMedia;
	
	// Usada quando a nota do passado autorizada não possui ICMS ST, mas seu CST indica ST através do XML de importação
	private boolean naoPossuiICMSSTNotaOrigem;
	/**
	 * Prior ST base, value and FCP-ST rate, stored without defaults; the FCP-ST prior base and
	 * value further down are zero-filled instead, so the two groups behave differently on null.
	 */
	private BigDecimal baseICMSSTAnterior;
	private BigDecimal valorICMSSTAnterior;
	private BigDecimal aliquotaFcpSTAnterior;
	/**
	 * Stored as given; the getter returns null when unset.
	 */
	private BigDecimal valorIcmsSubstituto;

	/**
	 * Destination-UF ST base and value, plain accessors with no defaults.
	 */
	private BigDecimal baseSTUFDestino;
	private BigDecimal valorSTUFDestino;
	
	/**
	 * getFunrural returns ZERO for null while getPercentualFunrural returns whatever was stored,
	 * null included.
	 */
	private BigDecimal percentualFunrural;
	private BigDecimal funrural;
	
	/**
	 * Overall approximate-tax rate and base, stored as given.
	 */
	private BigDecimal percImpostoAproximado;
	private BigDecimal baseImpostoAproximado;

	/**
	 * IBPT key and source plus municipal, state and federal rate/value pairs and a total; the
	 * class never sums the three parts into impostoAproximado, so keeping them consistent falls to
	 * whoever sets them.
	 */
	private String chaveIbpt;
	private BigDecimal percImpostoAproximadoMunicipal;
	private BigDecimal impostoAproximadoMunicipal;
	private BigDecimal percImpostoAproximadoEstadual;
	private BigDecimal impostoAproximadoEstadual;
	private BigDecimal percImpostoAproximadoFederal;
	private BigDecimal impostoAproximadoFederal;
	private String fonteIbpt;
	private BigDecimal impostoAproximado;
	
	/**
	 * A total of incentivized taxes plus PIS, COFINS and ICMS parts; as with impostoAproximado,
	 * the total is stored on its own and not derived from the parts here.
	 */
	private BigDecimal valorImpostosIncentivados;
	private BigDecimal valorPisIncentivado;
	private BigDecimal valorCofinsIncentivado;
	private BigDecimal valorIcmsIncentivado;
	
	/**
	 * Matching incentivized rates, stored as given with no defaults.
	 */
	private BigDecimal aliquotaPisIncentivado;
	private BigDecimal aliquotaCofinsIncentivado;
	private BigDecimal aliquotaIcmsIncentivado;
	
	/**
	 * ISS rate, base and base reduction; getIss returns null when unset while getRetencaoISS
	 * returns ZERO, so code that combines the two must guard iss.
	 */
	private BigDecimal percentualIss;
	private BigDecimal baseIss;
	private BigDecimal percentualReducaoIss;
	// Imposto Sobre Serviço
	private BigDecimal iss;
	/**
	 * getRetencaoISS replaces a null here with ZERO; the retention rate has no such fallback.
	 */
	private BigDecimal percentualRetencaoISS;
	private BigDecimal retencaoISS;

	/**
	 * Social contribution and income tax rates, values and bases, all plain accessors without a
	 * zero fallback.
	 */
	private BigDecimal percContribuicaoSocial;
	private BigDecimal contribuicaoSocial;

	private BigDecimal percImpostoRenda;
	private BigDecimal impostoRenda;
	private BigDecimal baseImpostoRenda;

	private BigDecimal baseContribuicaoSocial;

	/* Envolve INSS Patronal, INSS Terceiros, RAT e SENAT */
	private BigDecimal aliquotaReducaoBaseCalculoInss;
	/**
	 * INSS base, rate and value return null when unset; only the base-reduction rate declared
	 * above is zero-filled by its getter.
	 */
	private BigDecimal baseInss;
	private BigDecimal percInss;
	private BigDecimal inss;

	/**
	 * getSeguro and getImpostoImportacao return ZERO for null; getDespesasAduaneiras, getIof,
	 * getTaxaSiscomex and getBaseImpostoImportacao return null when unset.
	 */
	private BigDecimal seguro;
	private BigDecimal impostoImportacao;
	private BigDecimal despesasAduaneiras;
	private BigDecimal iof;
	/**
	 * False until set; only stored and returned.
	 */
	private boolean veiculoNovo;
	/**
	 * Plain int codes that read as 0 when never set; nothing in this class validates or interprets
	 * them.
	 */
	private int tipoValorICMS;
	private int tipoValorIPI;
	/**
	 * Defaults to false; getTotalBruto does not consult it.
	 */
	private boolean naoConsiderarValorTotalNota;
	private BigDecimal taxaSiscomex;
	/**
	 * Starts at ZERO; getValorAfrmm still guards against a null handed to the setter.
	 */
	private BigDecimal valorAfrmm = BigDecimal.ZERO;
	private BigDecimal baseImpostoImportacao;
	/**
	 * False unless set; exposed through an overriding getter and setter.
	 */
	private boolean enviarTagsDiferimentoTotal;
	
	/**
	 * Reason enums for ICMS, PIS and COFINS relief, null when unset; PIS and COFINS each keep
	 * their own reason even though they share a type.
	 */
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
	private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;
	private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;
	private Long idEnquadramentoIPI;
	
	/**
	 * An int, so an origin that was never set reads as 0 and cannot be told apart from an explicit
	 * 0.
	 */
	private int origem;
	/**
	 * Withheld PIS/COFINS rates, bases and values, separate from basePis, pis and their COFINS
	 * peers, and stored without defaults.
	 */
	private BigDecimal aliquotaPisRetido;
	private BigDecimal aliquotaCofinsRetido;
	private BigDecimal basePisRetido;
	private BigDecimal baseCofinsRetido; 
	private BigDecimal pisRetido; 
	private BigDecimal cofinsRetido;

	/**
	 * Added as the last step of getTotalBruto; its getter turns null into ZERO, so an item with no
	 * difference adds nothing to the total.
	 */
	private BigDecimal valorDiferencaImportacaoXml;
	
	// Produtos monofásicos
	private BigDecimal percIcmsFundoPobInternoVirtual;
	/**
	 * Virtual FCP and ICMS figures kept beside the real ones; none of the virtual getters supply a
	 * default, unlike getBaseIcms, getIcms and the internal FCP getters.
	 */
	private BigDecimal baseFundoPobrezaInternoVirtual;
	private BigDecimal icmsFundoPobrezaInternoVirtual;
	private BigDecimal percentualReducaoIcmsVirtual;
	private BigDecimal baseIcmsVirtual;
	private BigDecimal percentualIcmsVirtual;
	private BigDecimal icmsVirtual;
	/**
	 * A presumed-ICMS trio of its own, separate from baseIcmsPresumido and its siblings above;
	 * setting one trio does not touch the other.
	 */
	private BigDecimal baseIcmsPresumidoNfe;
	private BigDecimal aliquotaIcmsPresumidoNfe;
	private BigDecimal valorIcmsPresumidoNfe;

	// DIFAL
	private BigDecimal percentualIcmsDestino;
	/**
	 * Interstate and sharing rates, destination and sender values and the DIFAL base, all returned
	 * as stored and null when unset.
	 */
	private BigDecimal percentualIcmsInterestadual;
	private BigDecimal percentualPartilhaIcmsEstados;
	private BigDecimal icmsDestino;
	private BigDecimal icmsRemetente;
	private BigDecimal baseCalculoIcmsDifal;
	
	// FCP
	private BigDecimal percentualIcmsFundoPobreza;
	/**
	 * getIcmsFundoPobreza and the rate above return null when unset, while the FCP-ST value, the
	 * internal FCP base, value and rate, the deferred and non-deferred internal values, the
	 * internal reduction and the prior FCP-ST base and value are all zero-filled by their getters.
	 */
	private BigDecimal icmsFundoPobreza;
	/**
	 * Unlike icmsFundoPobrezaST next to it, the FCP-ST base has no zero fallback.
	 */
	private BigDecimal baseFundoPobrezaST;
	private BigDecimal icmsFundoPobrezaST;
	private BigDecimal percentualIcmsFundoPobrezaST;
	private BigDecimal baseFundoPobrezaInterno;
	private BigDecimal icmsFundoPobrezaInterno;
	private BigDecimal percIcmsFundoPobrezaInterno;
	private BigDecimal percFcpInternoDiferido;
	private BigDecimal valorFcpInternoDiferido;
	private BigDecimal valorFcpInternoSemDif;
	private BigDecimal percRedFcpInterno;
	private BigDecimal baseFcpSTAnterior;
	private BigDecimal valorFcpSTAnterior;
	/**
	 * The prior ICMS-ST rate sits among the FCP fields but is read through
	 * getAliquotaICMSSTAnterior; it has no default.
	 */
	private BigDecimal aliquotaICMSSTAnterior;	
	/**
	 * Starts false; only stored and returned here.
	 */
	@BDTransient
	private boolean alteracaoItem = false;
	
	/**
	 * Entry differential value and rate, plain accessors with no defaults.
	 */
	private BigDecimal valorIcmsDiferencialEntrada;
	private BigDecimal aliquotaIcmsDiferencialEntrada;
	
	/**
	 * Ids stored as given and only passed through their accessors.
	 */
	private Long idObservacaoLancamentoFiscal;
	private Long idAjusteDocumentoFiscal;
	
	//ICMS EFETIVO
	private BigDecimal percentualRedBaseIcmsEfetivo;
	/**
	 * All four effective-ICMS getters, the base reduction above included, return ZERO for null.
	 */
	private BigDecimal baseIcmsEfetivo;
	private BigDecimal aliquotaIcmsEfetivo;
	private BigDecimal valorIcmsEfetivo;

	//Desoneração Base ICMS (Uf SEFAZ)
	private BigDecimal baseIcmsDesoneradoSemDesconto;
	/**
	 * Kept apart from motivoDesoneracaoIcms with its own reason enum; all four are plain accessors
	 * without defaults.
	 */
	private BigDecimal aliquotaIcmsDesoneradoSemDesc;
	private BigDecimal valorIcmsDesoneradoSemDesconto;
	private MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc;
	
	// Produtos Especificos
	private TipoProdutoEspecifico tipoProdutoEspecifico;
	// Sub-classes do grupo de Produtos Especificos para ARMA
	private TipoArmaFogo tipoArma;
	/**
	 * Serial numbers and description as free Strings; the class does not check them against
	 * tipoArma or tipoProdutoEspecifico.
	 */
	private String numeroSerieArma;
	private String numeroSerieCanoArma;
	private String descricaoArma;
	
	// Sub-classes do grupo de Produtos Especificos para MEDICAMENTO
	private String numeroLote;
	/**
	 * Dates without a time zone; nothing here checks that fabricacaoLote comes before
	 * vencimentoLote.
	 */
	private LocalDate fabricacaoLote;
	private LocalDate vencimentoLote;
	/**
	 * Stored independently; the class does not require either the code or the exemption reason to
	 * be filled.
	 */
	private String codigoAnvisa;
	private String motivoIsencaoCodigoAnvisa;
	/**
	 * Its getter and setter lie far apart in the class, but they only read and write this field.
	 */
	private BigDecimal precoMaximoConsumidor;

	// Produtos monofásicos Modalidade ICMS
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

	// Dados do ISS para NFS-e no padrão Nacional
	private String tipo;
	/**
	 * Enums and Strings for the national ISS data, null when unset; the class enforces no
	 * combination among tributation, benefit, suspension, immunity and retention.
	 */
	private TributacaoISS tributacaoISSNacional;
	private String numeroBeneficioISSNacional;
	private TipoExigibilidadeSuspensa tipoSuspensaoISSNacional;
	private String numeroProcessoISSNacional;
	private TipoImunidade tipoImunidadeISSNacional;
	private TipoRetencaoISS tipoRetencaoISSNacional;

	/**
	 * Stored and returned only; its getter does not override an interface method.
	 */
	@BDTransient
	private BigDecimal precoUltimaVendaProduto;
	@BDTransient
	private boolean variacaoJaConfigurada;
	/**
	 * Stored as given; nothing here compares it with the current unit price.
	 */
	@BDTransient
	private BigDecimal precoProdutoOriginal;
	/**
	 * Held by reference and returned as stored.
	 */
	@BDTransient
	private EntidadeDesconto entidadeDesconto;
	/**
	 * Current and forecast balances, stored as given with no defaults.
	 */
	@BDTransient
	private BigDecimal saldoProduto;
	@BDTransient
	private BigDecimal saldoProdutoPrevisto;
	/**
	 * Defaults to false, so an item reports that discounts are not allowed until a caller sets it.
	 */
	@BDTransient
	private boolean itemPermiteDesconto;
	/**
	 * Held by reference: getMapVariacoes returns this same map, so a caller that changes it
	 * changes this item's state.
	 */
	@BDTransient
	private Map<Integer, Integer> mapVariacoes;
	@BDTransient
	private BigDecimal acrescimoFinanciamento;
	@BDTransient
	private BigDecimal descontoFinanciamento;
	/**
	 * Stored and returned as given.
	 */
	@BDTransient
	private SaldoFiscalBaixa saldoFiscalBaixa;
	/**
	 * A separate holder of CFOP data; setting it updates neither idCfop nor codigoCfop.
	 */
	@BDTransient
	private NaturezaOperacaoDTOWeb cfopItem;

	public Long getIdItemTemporario() {
		return idItemTemporario;
	}

	public void setIdItemTemporario(Long idItemTemporario) {
		this.idItemTemporario = idItemTemporario;
	}

	public boolean isPodeAlterarExcluir() {
		return podeAlterarExcluir;
	}

	public void setPodeAlterarExcluir(boolean podeAlterarExcluir) {
		this.podeAlterarExcluir = podeAlterarExcluir;
	}

	/**
	 * @return the modalidadeIcmsSt
	 */
	@Override
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt() {
		return modalidadeIcmsSt;
	}

	/**
	 * @param modalidadeIcmsSt
	 *            the modalidadeIcmsSt to set
	 */
	@Override
	public void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt) {
		this.modalidadeIcmsSt = modalidadeIcmsSt;
	}

	/**
	 * @return the situacaotributariaSN
	 */
	@Override
	public String getSituacaotributariaSN() {
		return situacaotributariaSN;
	}

	/**
	 * @param situacaotributariaSN
	 *            the situacaotributariaSN to set
	 */
	@Override
	public void setSituacaotributariaSN(String situacaotributariaSN) {
		this.situacaotributariaSN = situacaotributariaSN;
	}

	@Override
	public String getTributacao() {
		return tributacao;
	}

	@Override
	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	/**
	 * Replaces a null ipi with ZERO and keeps it, so callers can add the result directly; after
	 * any read the field is non-null, so a later check on the field cannot tell an unset value
	 * from an explicit zero.
	 */
	@Override
	public BigDecimal getIpi() {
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
	public BigDecimal getPercentualReducaoMVA() {
		return percentualReducaoMVA;
	}

	@Override
	public void setPercentualReducaoMVA(BigDecimal percentualReducaoMVA) {
		this.percentualReducaoMVA = percentualReducaoMVA;
	}

	@Override
	public Long getIdCfop() {
		return idCfop;
	}

	@Override
	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	/**
	 * Zero-filled like getIpi, so a caller subtracting the deduction from a base gets the base
	 * back unchanged, e.g. 100.00 − 0 = 100.00.
	 */
	@Override
	public BigDecimal getDeducaoIcmsBaseCofins() {
		if (this.deducaoIcmsBaseCofins == null) {
			this.deducaoIcmsBaseCofins = BigDecimal.ZERO;
		}
		return deducaoIcmsBaseCofins;
	}

	@Override
	public void setDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) {
		this.deducaoIcmsBaseCofins = deducaoIcmsBaseCofins;
	}

	/**
	 * Same zero fallback as the COFINS deduction above.
	 */
	@Override
	public BigDecimal getDeducaoIcmsBasePis() {
		if (this.deducaoIcmsBasePis == null) {
			this.deducaoIcmsBasePis = BigDecimal.ZERO;
		}
		return deducaoIcmsBasePis;
	}

	@Override
	public void setDeducaoIcmsBasePis(BigDecimal deducaoIcmsBasePis) {
		this.deducaoIcmsBasePis = deducaoIcmsBasePis;
	}

	/**
	 * Returns null when unset, unlike the deductions above; arithmetic on it needs a null check.
	 */
	@Override
	public BigDecimal getBasePis() {
		return basePis;
	}

	@Override
	public void setBasePis(BigDecimal basePis) {
		this.basePis = basePis;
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
	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	@Override
	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	@Override
	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	@Override
	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	/**
	 * Zero-filled on first read, so an item whose PIS was never set reports 0 rather than null.
	 */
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

	/**
	 * Same lazy ZERO fallback as getPis.
	 */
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

	/**
	 * Returned exactly as stored; no default code is supplied.
	 */
	@Override
	public String getCstPis() {
		return cstPis;
	}

	@Override
	public void setCstPis(String cstPis) {
		this.cstPis = cstPis;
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
	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	@Override
	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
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
	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	@Override
	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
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
	public CstIPI getSituacaoTributariaIPI() {
		return situacaoTributariaIPI;
	}

	@Override
	public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
		this.situacaoTributariaIPI = situacaoTributariaIPI;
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
	public BigDecimal getBaseIpi() {
		return baseIpi;
	}

	@Override
	public void setBaseIpi(BigDecimal baseIpi) {
		this.baseIpi = baseIpi;
	}

	/**
	 * Returns null when unset; getIpi is the only IPI getter with a zero fallback.
	 */
	@Override
	public BigDecimal getPercentualIpi() {
		return percentualIpi;
	}

	@Override
	public void setPercentualIpi(BigDecimal percentualIpi) {
		this.percentualIpi = percentualIpi;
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

	@Override
	public BigDecimal getPercentualReducaoIcms() {
		return percentualReducaoIcms;
	}

	@Override
	public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
		this.percentualReducaoIcms = percentualReducaoIcms;
	}

	/**
	 * Zero-filled on read, so an item with no ICMS base reports 0 rather than null.
	 */
	@Override
	public BigDecimal getBaseIcms() {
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
	public BigDecimal getPercentualIcms() {
		return percentualIcms;
	}

	@Override
	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	/**
	 * Same fallback as getBaseIcms; percentualIcms, by contrast, can still come back null.
	 */
	@Override
	public BigDecimal getIcms() {
		if (icms == null) {
			icms = BigDecimal.ZERO;
		}
		return icms;
	}

	@Override
	public void setIcms(BigDecimal icms) {
		this.icms = icms;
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
	public BigDecimal getValorIcmsAproveitamento() {
		return valorIcmsAproveitamento;
	}

	@Override
	public void setValorIcmsAproveitamento(BigDecimal valorIcmsAproveitamento) {
		this.valorIcmsAproveitamento = valorIcmsAproveitamento;
	}

	@Override
	public BigDecimal getPercentualIcmsDiferido() {
		return percentualIcmsDiferido;
	}

	@Override
	public void setPercentualIcmsDiferido(BigDecimal percentualIcmsDiferido) {
		this.percentualIcmsDiferido = percentualIcmsDiferido;
	}

	/**
	 * No zero fallback here, unlike getIcms.
	 */
	@Override
	public BigDecimal getIcmsDiferido() {
		return icmsDiferido;
	}

	@Override
	public void setIcmsDiferido(BigDecimal icmsDiferido) {
		this.icmsDiferido = icmsDiferido;
	}

	/**
	 * Still overrides the interface accessor even though deprecated; it returns the stored value
	 * unchanged.
	 */
	@Override
	@Deprecated
	public BigDecimal getPercentualReducaoIcmsDiferido() {
		return percentualReducaoIcmsDiferido;
	}

	@Override
	@Deprecated
	public void setPercentualReducaoIcmsDiferido(BigDecimal percentualReducaoIcmsDiferido) {
		this.percentualReducaoIcmsDiferido = percentualReducaoIcmsDiferido;
	}

	/**
	 * Deprecated like the accessor above and equally untouched by any calculation in this class.
	 */
	@Override
	@Deprecated
	public BigDecimal getBaseIcmsDiferido() {
		return baseIcmsDiferido;
	}

	@Override
	@Deprecated
	public void setBaseIcmsDiferido(BigDecimal baseIcmsDiferido) {
		this.baseIcmsDiferido = baseIcmsDiferido;
	}

	@Override
	public BigDecimal getPercentualIcmsSubstituicao() {
		return percentualIcmsSubstituicao;
	}

	@Override
	public void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao) {
		this.percentualIcmsSubstituicao = percentualIcmsSubstituicao;
	}

	@Override
	public BigDecimal getPercReducaoIcmsSubstituicao() {
		return percReducaoIcmsSubstituicao;
	}

	@Override
	public void setPercReducaoIcmsSubstituicao(BigDecimal percReducaoIcmsSubstituicao) {
		this.percReducaoIcmsSubstituicao = percReducaoIcmsSubstituicao;
	}

	@Override
	public BigDecimal getMargemValorAdicionado() {
		return margemValorAdicionado;
	}

	@Override
	public void setMargemValorAdicionado(BigDecimal margemValorAdicionado) {
		this.margemValorAdicionado = margemValorAdicionado;
	}

	/**
	 * Zero-filled on read, as is getIcmsSubstituicao below.
	 */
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

	/**
	 * Returns ZERO for null, so a sum of item ST values never meets a null from this getter.
	 */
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

	/**
	 * Returns null when unset, unlike the ST base and value above.
	 */
	@Override
	public BigDecimal getBaseIcmsSTPresumido() {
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

	/**
	 * Returns null when unset; compare getBaseFcpSTAnterior, which is zero-filled.
	 */
	@Override
	public BigDecimal getBaseICMSSTAnterior() {
		return baseICMSSTAnterior;
	}

	@Override
	public void setBaseICMSSTAnterior(BigDecimal baseICMSSTAnterior) {
		this.baseICMSSTAnterior = baseICMSSTAnterior;
	}

	@Override
	public BigDecimal getValorICMSSTAnterior() {
		return valorICMSSTAnterior;
	}

	@Override
	public void setValorICMSSTAnterior(BigDecimal valorICMSSTAnterior) {
		this.valorICMSSTAnterior = valorICMSSTAnterior;
	}

	@Override
	public BigDecimal getPercentualFunrural() {
		return percentualFunrural;
	}

	@Override
	public void setPercentualFunrural(BigDecimal percentualFunrural) {
		this.percentualFunrural = percentualFunrural;
	}
	
	/**
	 * Zero-filled on read while the matching rate getter is not.
	 */
	@Override
	public BigDecimal getFunrural() {
		if (funrural == null) {
			funrural = BigDecimal.ZERO;
		}
		return funrural;
	}

	@Override
	public void setFunrural(BigDecimal funrural) {
		this.funrural = funrural;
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
	public BigDecimal getBaseImpostoAproximado() {
		return baseImpostoAproximado;
	}

	@Override
	public void setBaseImpostoAproximado(BigDecimal baseImpostoAproximado) {
		this.baseImpostoAproximado = baseImpostoAproximado;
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
		return impostoAproximadoFederal;
	}

	@Override
	public void setImpostoAproximadoFederal(BigDecimal impostoAproximadoFederal) {
		this.impostoAproximadoFederal = impostoAproximadoFederal;
	}

	@Override
	public String getFonteIbpt() {
		return fonteIbpt;
	}

	@Override
	public void setFonteIbpt(String fonteIbpt) {
		this.fonteIbpt = fonteIbpt;
	}

	/**
	 * Returns the stored total as is; it is never recomputed from the municipal, state and federal
	 * parts.
	 */
	@Override
	public BigDecimal getImpostoAproximado() {
		return impostoAproximado;
	}

	@Override
	public void setImpostoAproximado(BigDecimal impostoAproximado) {
		this.impostoAproximado = impostoAproximado;
	}

	@Override
	public BigDecimal getValorImpostosIncentivados() {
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
	public BigDecimal getPercentualIss() {
		return percentualIss;
	}

	@Override
	public void setPercentualIss(BigDecimal percentualIss) {
		this.percentualIss = percentualIss;
	}

	@Override
	public BigDecimal getBaseIss() {
		return baseIss;
	}

	@Override
	public void setBaseIss(BigDecimal baseIss) {
		this.baseIss = baseIss;
	}

	@Override
	public BigDecimal getPercentualReducaoIss() {
		return percentualReducaoIss;
	}

	@Override
	public void setPercentualReducaoIss(BigDecimal percentualReducaoIss) {
		this.percentualReducaoIss = percentualReducaoIss;
	}

	/**
	 * May return null, unlike getRetencaoISS.
	 */
	@Override
	public BigDecimal getIss() {
		return iss;
	}

	@Override
	public void setIss(BigDecimal iss) {
		this.iss = iss;
	}

	@Override
	public BigDecimal getPercentualRetencaoISS() {
		return percentualRetencaoISS;
	}

	@Override
	public void setPercentualRetencaoISS(BigDecimal percentualRetencaoISS) {
		this.percentualRetencaoISS = percentualRetencaoISS;
	}

	/**
	 * Zero-filled on read, so a missing retention reads as 0.
	 */
	@Override
	public BigDecimal getRetencaoISS() {
		if (retencaoISS == null) {
			retencaoISS = BigDecimal.ZERO;
		}
		return retencaoISS;
	}

	@Override
	public void setRetencaoISS(BigDecimal retencaoISS) {
		this.retencaoISS = retencaoISS;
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
		return contribuicaoSocial;
	}

	@Override
	public void setContribuicaoSocial(BigDecimal contribuicaoSocial) {
		this.contribuicaoSocial = contribuicaoSocial;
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
	public BigDecimal getImpostoRenda() {
		return impostoRenda;
	}

	@Override
	public void setImpostoRenda(BigDecimal impostoRenda) {
		this.impostoRenda = impostoRenda;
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

	/**
	 * Zero-filled on read; with ZERO a reduction such as base × (1 − rate/100) leaves the base
	 * whole, e.g. 200.00 stays 200.00.
	 */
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

	/**
	 * INSS base, rate and value getters return null when unset.
	 */
	@Override
	public BigDecimal getBaseInss() {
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
		return inss;
	}

	@Override
	public void setInss(BigDecimal inss) {
		this.inss = inss;
	}

	/**
	 * Zero-filled on read.
	 */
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

	/**
	 * Same zero fallback as getSeguro.
	 */
	@Override
	public BigDecimal getImpostoImportacao() {
		if (impostoImportacao == null) {
			impostoImportacao = BigDecimal.ZERO;
		}
		return impostoImportacao;
	}

	public void setImpostoImportacao(BigDecimal impostoImportacao) {
		this.impostoImportacao = impostoImportacao;
	}

	/**
	 * Returns null when unset, unlike getSeguro and getImpostoImportacao.
	 */
	@Override
	public BigDecimal getDespesasAduaneiras() {
		return despesasAduaneiras;
	}

	public void setDespesasAduaneiras(BigDecimal despesasAduaneiras) {
		this.despesasAduaneiras = despesasAduaneiras;
	}

	@Override
	public BigDecimal getIof() {
		return iof;
	}

	public void setIof(BigDecimal iof) {
		this.iof = iof;
	}

	@Override
	public boolean isVeiculoNovo() {
		return veiculoNovo;
	}

	public void setVeiculoNovo(boolean veiculoNovo) {
		this.veiculoNovo = veiculoNovo;
	}

	/**
	 * @return the tipoValorICMS
	 */
	@Override
	public int getTipoValorICMS() {
		return tipoValorICMS;
	}

	/**
	 * @param tipoValorICMS
	 *            the tipoValorICMS to set
	 */
	@Override
	public void setTipoValorICMS(int tipoValorICMS) {
		this.tipoValorICMS = tipoValorICMS;
	}

	/**
	 * @return the tipoValorIPI
	 */
	@Override
	public int getTipoValorIPI() {
		return tipoValorIPI;
	}

	/**
	 * @param tipoValorIPI
	 *            the tipoValorIPI to set
	 */
	public void setTipoValorIPI(int tipoValorIPI) {
		this.tipoValorIPI = tipoValorIPI;
	}

	/**
	 * Only exposes the flag; getTotalBruto ignores it, so leaving the item out of a total is up to
	 * the code that reads the flag.
	 */
	@Override
	public boolean isNaoConsiderarValorTotalNota() {
		return naoConsiderarValorTotalNota;
	}

	public void setNaoConsiderarValorTotalNota(boolean naoConsiderarValorTotalNota) {
		this.naoConsiderarValorTotalNota = naoConsiderarValorTotalNota;
	}

	/**
	 * No zero fallback; may return null.
	 */
	@Override
	public BigDecimal getTaxaSiscomex() {
		return taxaSiscomex;
	}

	public void setTaxaSiscomex(BigDecimal taxaSiscomex) {
		this.taxaSiscomex = taxaSiscomex;
	}

	@Override
	public BigDecimal getBaseImpostoImportacao() {
		return baseImpostoImportacao;
	}

	public void setBaseImpostoImportacao(BigDecimal baseImpostoImportacao) {
		this.baseImpostoImportacao = baseImpostoImportacao;
	}

	@Override
	public boolean isEnviarTagsDiferimentoTotal() {
		return enviarTagsDiferimentoTotal;
	}

	@Override
	public void setEnviarTagsDiferimentoTotal(boolean enviarTagsDiferimentoTotal) {
		this.enviarTagsDiferimentoTotal = enviarTagsDiferimentoTotal;
	}

	@Override
	@JsonIgnore
	public BigDecimal getDescontoSubtotal() {
		return getDescontoSubTotal();
	}

	/**
	 * Alias onto the inherited getSituacaoTributaria; it does not read situacaotributariaSN.
	 */
	@Override
	@JsonIgnore
	public String getSituacaotributaria() {
		return getSituacaoTributaria();
	}

	@Override
	@JsonIgnore
	public void setSituacaotributaria(String situacaotributaria) {
		setSituacaoTributaria(situacaotributaria);
	}	

	/**
	 * Indica se o item teve seus impostos calculados (possui CFOP informado)
	 */
	public boolean isImpostosCalculados() {
		// Hands the null/zero test of the CFOP id to Util.longNullOuZero and inverts it;
		// codigoCfop and cfopItem are not consulted.
		if (!Util.longNullOuZero(this.getIdCfop())) {
			return true;
		}
		return false;
	}
	/**
	 * @return the iatProduto
	 */
	public IAT getIatProduto() {
		return iatProduto;
	}

	/**
	 * @param iat the iatProduto to set
	 */
	public void setIatProduto(IAT iat) {
		// Null becomes TRUNCAMENTO, so after any call the field is non-null and getRoundingModeIAT
		// returns DOWN for it; e.g. setIatProduto(null) followed by getRoundingModeIAT() yields
		// DOWN, not the inherited mode.
		this.iatProduto = iat != null ? iat : IAT.TRUNCAMENTO;
	}
	/**
	 * 
	 * @return Retornar o tipo de arredondamento baseado no tipo IAT do produto
	 */
	@Override
	public RoundingMode getRoundingModeIAT() {
		
		// A never-set iatProduto defers to the inherited mode; ARREDONDAMENTO maps to HALF_EVEN
		// and any other value, TRUNCAMENTO included, to DOWN. At scale 2, 2.355 becomes 2.36 under
		// HALF_EVEN and 2.35 under DOWN, while 2.345 becomes 2.34 under both.
		if ( iatProduto == null) {
			return super.getRoundingModeIAT();
		}
		if(IAT.ARREDONDAMENTO.equals(iatProduto)) {
			return RoundingMode.HALF_EVEN;
		}
		return RoundingMode.DOWN;
	}	
	
	/**
	 * Retornar o total bruto (preço x quantidade) levando em consideracao o IAT
	 * @return Total bruto do produto
	 */
	@Override
	public BigDecimal getTotalBruto() {
		
		// Read once so that both setScale calls below round with the same mode.
		RoundingMode roundingModeIAT = getRoundingModeIAT();
		
		// Price × quantity is rounded to cents, the discount subtracted, the result rounded again
		// (relevant when the discount has more than two decimals), then
		// valorDiferencaImportacaoXml added with no final rescale. With price 1.999, quantity 3,
		// discount 0.50 and difference 0.01: 5.997 becomes 6.00 under HALF_EVEN or 5.99 under
		// DOWN, then 5.50 or 5.49, then 5.51 or 5.50; a difference of 0.005 would leave three
		// decimals.
		return (getPrecoUnitario().multiply(getQuantidade())).setScale(2,roundingModeIAT).subtract(getDesconto()).setScale(2,roundingModeIAT).add(getValorDiferencaImportacaoXml());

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

	/**
	 * Returns null when unset, like the other presumed-ICMS getters.
	 */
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

	/**
	 * DIFAL getters return exactly what was stored.
	 */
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
		return icmsDestino;
	}

	@Override
	public void setIcmsDestino(BigDecimal icmsDestino) {
		this.icmsDestino = icmsDestino;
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
	public BigDecimal getIcmsRemetente() {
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

	/**
	 * May return null, unlike getIcmsFundoPobrezaST and the internal FCP value.
	 */
	@Override
	public BigDecimal getIcmsFundoPobreza() {
		return icmsFundoPobreza;
	}

	@Override
	public void setIcmsFundoPobreza(BigDecimal icmsFundoPobreza) {
		this.icmsFundoPobreza = icmsFundoPobreza;
	}

	@Override
	public BigDecimal getBaseCalculoIcmsDifal() {
		return baseCalculoIcmsDifal;
	}

	@Override
	public void setBaseCalculoIcmsDifal(BigDecimal baseCalculoIcmsDifal) {
		this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
	}

	@Override
	public Long getIdEnquadramentoIPI() {
		return idEnquadramentoIPI;
	}

	@Override
	public void setIdEnquadramentoIPI(Long idEnquadramentoIPI) {
		this.idEnquadramentoIPI = idEnquadramentoIPI;
	}

	/**
	 * Reads 0 when no origin was ever set.
	 */
	@Override
	public int getOrigem() {
		return origem;
	}

	@Override
	public void setOrigem(int origem) {
		this.origem = origem;
	}

	/**
	 * The withheld getters return null when unset.
	 */
	@Override
	public BigDecimal getAliquotaPisRetido() {
		return aliquotaPisRetido;
	}

	@Override
	public void setAliquotaPisRetido(BigDecimal aliquotaPisRetido) {
		this.aliquotaPisRetido = aliquotaPisRetido;
	}

	@Override
	public BigDecimal getAliquotaCofinsRetido() {
		return aliquotaCofinsRetido;
	}

	@Override
	public void setAliquotaCofinsRetido(BigDecimal aliquotaCofinsRetido) {
		this.aliquotaCofinsRetido = aliquotaCofinsRetido;
	}

	@Override
	public BigDecimal getBasePisRetido() {
		return basePisRetido;
	}

	@Override
	public void setBasePisRetido(BigDecimal basePisRetido) {
		this.basePisRetido = basePisRetido;
	}

	@Override
	public BigDecimal getBaseCofinsRetido() {
		return baseCofinsRetido;
	}

	@Override
	public void setBaseCofinsRetido(BigDecimal baseCofinsRetido) {
		this.baseCofinsRetido = baseCofinsRetido;
	}

	@Override
	public BigDecimal getPisRetido() {
		return pisRetido;
	}

	@Override
	public void setPisRetido(BigDecimal pisRetido) {
		this.pisRetido = pisRetido;
	}

	@Override
	public BigDecimal getCofinsRetido() {
		return cofinsRetido;
	}

	@Override
	public void setCofinsRetido(BigDecimal cofinsRetido) {
		this.cofinsRetido = cofinsRetido;
	}

	public boolean isAlteracaoItem() {
		return alteracaoItem;
	}

	public void setAlteracaoItem(boolean alteracaoItem) {
		this.alteracaoItem = alteracaoItem;
	}

	/**
	 * The zero fallback matters for getTotalBruto: without it the final add there would throw
	 * NullPointerException for items that never received a value.
	 */
	@Override
	public BigDecimal getValorDiferencaImportacaoXml() {
		if (valorDiferencaImportacaoXml == null) {
			valorDiferencaImportacaoXml = BigDecimal.ZERO;
		}
		return valorDiferencaImportacaoXml;
	}

	public void setValorDiferencaImportacaoXml(BigDecimal valorDiferencaImportacaoXml) {
		this.valorDiferencaImportacaoXml = valorDiferencaImportacaoXml;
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
	public BigDecimal getValorIcmsDiferencialEntrada() {
		return valorIcmsDiferencialEntrada;
	}

	@Override
	public void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada) {
		this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
	}

	@Override
	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		return aliquotaIcmsDiferencialEntrada;
	}

	@Override
	public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {
		this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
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
	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	@Override
	public void setIdAjusteDocumentoFiscal(Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	/**
	 * Zero-filled on read, so an item with no average tax load reports 0.
	 */
	@Override
	public BigDecimal getCargaTributariaMedia() {
		if (this.cargaTributariaMedia == null) {
			this.cargaTributariaMedia = BigDecimal.ZERO;
		}
		return this.cargaTributariaMedia;
	}

	@Override
	public void setCargaTributariaMedia(BigDecimal cargaTributariaMedia) {
		this.cargaTributariaMedia = cargaTributariaMedia;
	}

	/**
	 * No null guard; returns the ZERO from the field initializer until set, but returns null if
	 * null was set.
	 */
	@Override
	public BigDecimal getQuantidadeTributavel() {
		return quantidadeTributavel;
	}

	@Override
	public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {
		this.quantidadeTributavel = quantidadeTributavel;
	}

	@Override
	public Long getIdUnidadeMedidaTributavel() {
		return idUnidadeMedidaTributavel;
	}

	@Override
	public void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel) {
		this.idUnidadeMedidaTributavel = idUnidadeMedidaTributavel;
	}

	public Long getIdEmbalagemTributavel() {
		return idEmbalagemTributavel;
	}

	@Override
	public void setIdEmbalagemTributavel(Long idEmbalagemTributavel) {
		this.idEmbalagemTributavel = idEmbalagemTributavel;
	}

	@Override
	public BigDecimal getPercRedBasePisCofins() {
		return percRedBasePisCofins;
	}

	@Override
	public void setPercRedBasePisCofins(BigDecimal percRedBasePisCofins) {
		this.percRedBasePisCofins = percRedBasePisCofins;
	}

	/**
	 * Zero-filled on read, unlike getBaseFundoPobrezaST and getPercentualIcmsFundoPobrezaST.
	 */
	@Override
	public BigDecimal getIcmsFundoPobrezaST() {
		if (icmsFundoPobrezaST == null) {
			icmsFundoPobrezaST = BigDecimal.ZERO;
		}
		return icmsFundoPobrezaST;
	}

	@Override
	public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {
		this.icmsFundoPobrezaST = icmsFundoPobrezaST;
	}

	@Override
	public BigDecimal getPercentualIcmsFundoPobrezaST() {
		return percentualIcmsFundoPobrezaST;
	}

	@Override
	public void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST) {
		this.percentualIcmsFundoPobrezaST = percentualIcmsFundoPobrezaST;
	}

	/**
	 * This getter and the internal FCP getters that follow, down to
	 * getPercIcmsFundoPobrezaInterno, all return ZERO for null.
	 */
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

	/**
	 * Same fallback as getPercFcpInternoDiferido.
	 */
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

	/**
	 * Zero-filled, so a rate that was never set reads as 0.
	 */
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

	/**
	 * Returns null when unset, unlike the FCP-ST value.
	 */
	@Override
	public BigDecimal getBaseFundoPobrezaST() {
		return baseFundoPobrezaST;
	}

	@Override
	public void setBaseFundoPobrezaST(BigDecimal baseFundoPobrezaST) {
		this.baseFundoPobrezaST = baseFundoPobrezaST;
	}

	/**
	 * Zero-filled, unlike getBaseICMSSTAnterior and getValorICMSSTAnterior.
	 */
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

	/**
	 * The field starts at ZERO; this check covers a null passed to the setter afterwards.
	 */
	@Override
	public BigDecimal getValorAfrmm() {
		if (this.valorAfrmm == null) {
			this.valorAfrmm = BigDecimal.ZERO;
		}
		return valorAfrmm;
	}

	public void setValorAfrmm(BigDecimal valorAfrmm) {
		this.valorAfrmm = valorAfrmm;
	}

	public BigDecimal getPrecoUltimaVendaProduto() {
		return precoUltimaVendaProduto;
	}

	public void setPrecoUltimaVendaProduto(BigDecimal precoUltimaVendaProduto) {
		this.precoUltimaVendaProduto = precoUltimaVendaProduto;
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

	/**
	 * Returns the stored map itself, not a copy, so changes made through the result are visible on
	 * this item.
	 */
	@Override
	public Map<Integer, Integer> getMapVariacoes() {
		return mapVariacoes;
	}

	@Override
	public void setMapVariacoes(Map<Integer, Integer> mapVariacoes) {
		this.mapVariacoes = mapVariacoes;
	}

	@Override
	@JsonIgnore
	public void setCfop(String cfop) {
		setCodigoCfop(cfop);
	}

	@Override
	@JsonIgnore
	public void setIdProduto(Long idProduto) {
		setIdproduto(idProduto);
	}

	/**
	 * Delegates to the inherited setVariacoes; mapVariacoes and variacaoJaConfigurada are not
	 * touched.
	 */
	@Override
	@JsonIgnore
	public void setVariacoesString(String variacoes) {
		setVariacoes(variacoes);
	}

	/**
	 * Delegates to the inherited setPercentualdesconto; getTotalBruto reads getDesconto, which
	 * this call does not set directly.
	 */
	@Override
	@JsonIgnore
	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		setPercentualdesconto(percentualDesconto);
	}

	/**
	 * Delegates to the inherited setPreco; getTotalBruto reads the price back through
	 * getPrecoUnitario.
	 */
	@Override
	@JsonIgnore
	public void setPrecoUnitario(BigDecimal preco) {
		setPreco(preco);
	}

	/**
	 * Returns null when unset; the getter does not override an interface method, unlike its
	 * setter.
	 */
	public BigDecimal getAcrescimoFinanciamento() {
		return acrescimoFinanciamento;
	}

	@Override
	public void setAcrescimoFinanciamento(BigDecimal acrescimoFinanciamento) {
		this.acrescimoFinanciamento = acrescimoFinanciamento;
	}

	/**
	 * Same shape as the surcharge getter above.
	 */
	public BigDecimal getDescontoFinanciamento() {
		return descontoFinanciamento;
	}

	@Override
	public void setDescontoFinanciamento(BigDecimal descontoFinanciamento) {
		this.descontoFinanciamento = descontoFinanciamento;
	}

	@Override
	public SaldoFiscalBaixa getSaldoFiscalBaixa() {
		return saldoFiscalBaixa;
	}

	@Override
	public void setSaldoFiscalBaixa(SaldoFiscalBaixa saldoFiscalBaixa) {
		this.saldoFiscalBaixa = saldoFiscalBaixa;
	}

	@Override
	public String getTipo() {
		return tipo;
	}

	@Override
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * Returned as stored; no relation to idCfop is kept here.
	 */
	public NaturezaOperacaoDTOWeb getCfopItem() {
		return cfopItem;
	}

	public void setCfopItem(NaturezaOperacaoDTOWeb cfopItem) {
		this.cfopItem = cfopItem;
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

	/**
	 * Zero-filled on read, so a missing base reduction reads as 0.
	 */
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

	/**
	 * Same lazy ZERO fallback as the reduction above.
	 */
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

	/**
	 * Zero-filled, like the other effective-ICMS getters.
	 */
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
	public BigDecimal getAliquotaFcpSTAnterior() {
		return aliquotaFcpSTAnterior;
	}

	@Override
	public void setAliquotaFcpSTAnterior(BigDecimal aliquotaFcpSTAnterior) {
		this.aliquotaFcpSTAnterior = aliquotaFcpSTAnterior;
	}

	/**
	 * Returns null when unset; the prior FCP-ST rate getter above behaves the same way.
	 */
	@Override
	public BigDecimal getAliquotaICMSSTAnterior() {
		return aliquotaICMSSTAnterior;
	}

	@Override
	public void setAliquotaICMSSTAnterior(BigDecimal aliquotaICMSSTAnterior) {
		this.aliquotaICMSSTAnterior = aliquotaICMSSTAnterior;
	}

	@Override
	public BigDecimal getValorIcmsSubstituto() {
		return valorIcmsSubstituto;
	}

	@Override
	public void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto) {
		this.valorIcmsSubstituto = valorIcmsSubstituto;
	}

	/**
	 * The relief getters return null when unset.
	 */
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
		return valorIcmsDesoneradoSemDesconto;
	}

	@Override
	public void setValorIcmsDesoneradoSemDesconto(BigDecimal valorIcmsDesoneradoSemDesconto) {
		this.valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto;
	}

	@Override
	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc() {
		return motivoDesoneracaoIcmsSemDesc;
	}

	@Override
	public void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc) {
		this.motivoDesoneracaoIcmsSemDesc = motivoDesoneracaoIcmsSemDesc;
	}
	
	public TipoProdutoEspecifico getTipoProdutoEspecifico() {
		return tipoProdutoEspecifico;
	}

	public void setTipoProdutoEspecifico(TipoProdutoEspecifico tipoProdutoEspecifico) {
		this.tipoProdutoEspecifico = tipoProdutoEspecifico;
	}

	/**
	 * The firearm accessors only store and return values.
	 */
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
	
	/**
	 * Dates are returned as stored.
	 */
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
	
	/**
	 * Returns null when unset; the matching setter comes after the national ISS accessors.
	 */
	@Override
	public BigDecimal getPrecoMaximoConsumidor() {
		return precoMaximoConsumidor;
	}

	/**
	 * Zero-filled in one line, as are the other eleven Mono getters below.
	 */
	@Override
	public BigDecimal getBaseIcmsMonoProprio() {
		if (baseIcmsMonoProprio == null) baseIcmsMonoProprio = BigDecimal.ZERO;
		return baseIcmsMonoProprio;
	}

	@Override
	public void setBaseIcmsMonoProprio(BigDecimal baseIcmsMonoProprio) {
		this.baseIcmsMonoProprio = baseIcmsMonoProprio;
	}

	@Override
	public BigDecimal getAliquotaIcmsMonoProprio() {
		if (aliquotaIcmsMonoProprio == null) aliquotaIcmsMonoProprio = BigDecimal.ZERO;
		return aliquotaIcmsMonoProprio;
	}

	@Override
	public void setAliquotaIcmsMonoProprio(BigDecimal aliquotaIcmsMonoProprio) {
		this.aliquotaIcmsMonoProprio = aliquotaIcmsMonoProprio;
	}

	@Override
	public BigDecimal getValorIcmsMonoProprio() {
		if (valorIcmsMonoProprio == null) valorIcmsMonoProprio = BigDecimal.ZERO;
		return valorIcmsMonoProprio;
	}

	@Override
	public void setValorIcmsMonoProprio(BigDecimal valorIcmsMonoProprio) {
		this.valorIcmsMonoProprio = valorIcmsMonoProprio;
	}

	@Override
	public BigDecimal getBaseIcmsMonoRetencao() {
		if (baseIcmsMonoRetencao == null) baseIcmsMonoRetencao = BigDecimal.ZERO;
		return baseIcmsMonoRetencao;
	}

	@Override
	public void setBaseIcmsMonoRetencao(BigDecimal baseIcmsMonoRetencao) {
		this.baseIcmsMonoRetencao = baseIcmsMonoRetencao;
	}

	@Override
	public BigDecimal getAliquotaIcmsMonoRetencao() {
		if (aliquotaIcmsMonoRetencao == null) aliquotaIcmsMonoRetencao = BigDecimal.ZERO;
		return aliquotaIcmsMonoRetencao;
	}

	@Override
	public void setAliquotaIcmsMonoRetencao(BigDecimal aliquotaIcmsMonoRetencao) {
		this.aliquotaIcmsMonoRetencao = aliquotaIcmsMonoRetencao;
	}

	@Override
	public BigDecimal getValorIcmsMonoRetencao() {
		if (valorIcmsMonoRetencao == null) valorIcmsMonoRetencao = BigDecimal.ZERO;
		return valorIcmsMonoRetencao;
	}

	@Override
	public void setValorIcmsMonoRetencao(BigDecimal valorIcmsMonoRetencao) {
		this.valorIcmsMonoRetencao = valorIcmsMonoRetencao;
	}

	@Override
	public BigDecimal getBaseIcmsMonoDiferido() {
		if (baseIcmsMonoDiferido == null) baseIcmsMonoDiferido = BigDecimal.ZERO;
		return baseIcmsMonoDiferido;
	}

	@Override
	public void setBaseIcmsMonoDiferido(BigDecimal baseIcmsMonoDiferido) {
		this.baseIcmsMonoDiferido = baseIcmsMonoDiferido;
	}

	@Override
	public BigDecimal getAliquotaIcmsMonoDiferido() {
		if (aliquotaIcmsMonoDiferido == null) aliquotaIcmsMonoDiferido = BigDecimal.ZERO;
		return aliquotaIcmsMonoDiferido;
	}

	@Override
	public void setAliquotaIcmsMonoDiferido(BigDecimal aliquotaIcmsMonoDiferido) {
		this.aliquotaIcmsMonoDiferido = aliquotaIcmsMonoDiferido;
	}

	@Override
	public BigDecimal getValorIcmsMonoDiferido() {
		if (valorIcmsMonoDiferido == null) valorIcmsMonoDiferido = BigDecimal.ZERO;
		return valorIcmsMonoDiferido;
	}

	@Override
	public void setValorIcmsMonoDiferido(BigDecimal valorIcmsMonoDiferido) {
		this.valorIcmsMonoDiferido = valorIcmsMonoDiferido;
	}

	/**
	 * Last of the Mono groups; same zero fallback.
	 */
	@Override
	public BigDecimal getBaseIcmsMonoRetAnterior() {
		if (baseIcmsMonoRetAnterior == null) baseIcmsMonoRetAnterior = BigDecimal.ZERO;
		return baseIcmsMonoRetAnterior;
	}

	@Override
	public void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior) {
		this.baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior;
	}

	@Override
	public BigDecimal getAliquotaIcmsMonoRetAnterior() {
		if (aliquotaIcmsMonoRetAnterior == null) aliquotaIcmsMonoRetAnterior = BigDecimal.ZERO;
		return aliquotaIcmsMonoRetAnterior;
	}

	@Override
	public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
		this.aliquotaIcmsMonoRetAnterior = aliquotaIcmsMonoRetAnterior;
	}

	@Override
	public BigDecimal getValorIcmsMonoRetAnterior() {
		if (valorIcmsMonoRetAnterior == null) valorIcmsMonoRetAnterior = BigDecimal.ZERO;
		return valorIcmsMonoRetAnterior;
	}

	@Override
	public void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior) {
		this.valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior;
	}
	
    /**
     * The national ISS accessors return exactly what was stored, null included.
     */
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

	@Override
	public TipoRetencaoISS getTipoRetencaoISSNacional() {
		return tipoRetencaoISSNacional;
	}

	@Override
	public void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional) {
		this.tipoRetencaoISSNacional = tipoRetencaoISSNacional;
	}	

	/**
	 * Pairs with getPrecoMaximoConsumidor declared before the single-phase block.
	 */
	@Override
	public void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor) {
		this.precoMaximoConsumidor = precoMaximoConsumidor;
	}

	/**
	 * Each concrete subclass supplies its own serial-number item list, typed to its own
	 * AbstractFaturamentoItemSerie subtype.
	 */
	public abstract List<? extends AbstractFaturamentoItemSerie> getItensNumeroSerie();

	/**
	 * Takes plain serial Strings; each subclass decides how they become the items returned by
	 * getItensNumeroSerie.
	 */
	public abstract void setNumerosSerie(List<String> numerosSerie);

	@Override
	public BigDecimal getIcmsOrigem() {
		return null;
	}

	public boolean isVariacaoJaConfigurada() {
		return variacaoJaConfigurada;
	}

	@Override
	public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {
		this.variacaoJaConfigurada = variacaoJaConfigurada;
	}

	/**
	 * Returned as stored; no method here compares it with the current price.
	 */
	@Override
	public BigDecimal getPrecoProdutoOriginal() {
		return precoProdutoOriginal;
	}

	@Override
	public void setPrecoProdutoOriginal(BigDecimal precoProdutoOriginal) {
		this.precoProdutoOriginal = precoProdutoOriginal;
	}

	/**
	 * Returns the held reference as stored.
	 */
	@Override
	public EntidadeDesconto getEntidadeDesconto() {
		return entidadeDesconto;
	}

	@Override
	public void setEntidadeDesconto(EntidadeDesconto entidadeDesconto) {
		this.entidadeDesconto = entidadeDesconto;
	}
}
