/*
 * Holds one item of a PedidoCompra together with a large set of tax bases, rates and amounts. It
 * implements ItemTributavelInterface and declares no methods besides accessors, so whatever it
 * provides for that interface is done through getters and setters. The first block of fields has
 * hand-written accessors; every field in the block after the inline comment is marked BDTransient
 * and gets its accessors from Lombok. Values flow in through setters and out through getters only:
 * no method computes, rounds or checks anything. Three lists hold AnaliseCompraItemPedido,
 * RequisicaoCompraItem and TomadaPrecoItem records, and idPedidoCompra and codigoPedidoCompra
 * relate the item to an order.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import lombok.Getter;
import lombok.Setter;
import java.math.BigDecimal;
import java.util.List;

public class PedidoCompraItem extends AbstractPojo implements ItemTributavelInterface {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Rates and bases here are BigDecimal and start null. Calling a method on an unset one throws
	 * NullPointerException rather than treating it as zero, so baseIcms.multiply(percentualIcms)
	 * fails unless both were set.
	 */
	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaPis;
	private BigDecimal baseCofins;
	private BigDecimal baseIcms;
	private BigDecimal baseIcmsSubstituicao;
	private BigDecimal baseImpostoRenda;
	private BigDecimal baseIpi;
	private BigDecimal basePis;
	/**
	 * brinde is an int rather than a boolean, so it can hold any number; an unset item reads 0.
	 */
	private int brinde;
	/**
	 * Nothing here applies casasDecimaisPreco or casasDecimaisQuantidade. preco keeps whatever
	 * scale its setter received, so 10.345 stays 10.345 even with casasDecimaisPreco set to 2.
	 * Both default to 0.
	 */
	private int casasDecimaisPreco;
	private int casasDecimaisQuantidade;
	/**
	 * codigoCfop is the text form that sits next to the Long key idCfop. The two fields are
	 * independent, and setting one leaves the other unchanged.
	 */
	private String codigoCfop;
	private Object codigoPedidoCompra;
	private String codigoUnidadeMedida;
	/**
	 * cstCofins and cstPis are free strings, while situacaoTributariaIPI is a CstIPI value, so
	 * only the IPI code is constrained by a type.
	 */
	private String cstCofins;
	private String cstPis;
	/**
	 * desconto, descontopromocao and percentualdesconto are stored separately, and nothing derives
	 * the amount from the percentage. A percentualdesconto of 10 on a 200 total stays unrelated to
	 * desconto unless a caller also sets it to 20.
	 */
	private BigDecimal desconto;
	private BigDecimal descontopromocao;
	private String descricao;
	/**
	 * fatorConversao is stored as given; no conversion between quantidade and any other unit
	 * happens in this class.
	 */
	private BigDecimal fatorConversao;
	private BigDecimal frete;
	/**
	 * icmsFundoPobrezaInterno and icmsFundoPobrezaST have hand-written accessors, while
	 * icmsFundoPobreza and baseFundoPobrezaInterno sit in the Lombok block. Values for the same
	 * fund can therefore live in both blocks, with no link between them.
	 */
	private BigDecimal icmsFundoPobrezaInterno;
	private BigDecimal icmsFundoPobrezaST;
	private BigDecimal icmsSubstituicao;
	/**
	 * idCfop pairs with codigoCfop above. Like the other Long keys here it starts null, and a null
	 * key is stored as is rather than replaced by 0.
	 */
	private Long idCfop;
	private Long idContribuicaoSocialApurada;
	private Long idEmbalagem;
	private Long idMotivoDesconto;
	private Long idPedidoCompra;
	private Long idProduto;
	private Long idReceitaSemContribuicao;
	private Long idTipoCredito;
	private Long idUnidadeMedida;
	/**
	 * impostoCalculado and possuiCalculoAnteriorImpostos are primitive booleans that start false.
	 * No method here sets them, so they change only when a caller uses their setters.
	 */
	private boolean impostoCalculado;
	private String informacaoAdicional;
	/**
	 * The three item lists are marked BDTransient, start null and are stored by reference. The
	 * setters keep the caller's list, so adding to that list later changes what the getter
	 * returns.
	 */
	@BDTransient
	private List<AnaliseCompraItemPedido> itensAnaliseCompra;
	@BDTransient
	private List<RequisicaoCompraItem> itensRequisicaoCompra;
	/**
	 * naoConsiderarValorTotalNota is a plain flag, false by default. This class never adds total
	 * into any sum, so the flag matters only to the code that reads it.
	 */
	private boolean naoConsiderarValorTotalNota;
	private String nomeProduto;
	/**
	 * nrItem is an Integer and may be null, while tipoKit and tipoValorICMS below are ints that
	 * read 0 when unset.
	 */
	private Integer nrItem;
	/**
	 * Percent fields hold numbers exactly as given, and this class neither divides nor scales
	 * them. Whether 18 or 0.18 is stored is therefore settled by the code that fills and reads
	 * them.
	 */
	private BigDecimal percIcmsFundoPobrezaInterno;
	private BigDecimal percImpostoRenda;
	private BigDecimal percentualIcms;
	private BigDecimal percentualIcmsDiferido;
	private BigDecimal percentualIcmsFundoPobrezaST;
	private BigDecimal percentualIcmsSubstituicao;
	private BigDecimal percentualIpi;
	private BigDecimal percentualReducaoIcms;
	private BigDecimal percentualdesconto;
	private boolean possuiCalculoAnteriorImpostos;
	/**
	 * The four price fields preco, precoComAcrecimo, precoInformado and precoUnitario are
	 * independent. Setting preco to 12.50 leaves precoUnitario as it was, because each changes
	 * only through its own setter.
	 */
	private BigDecimal preco;
	private BigDecimal precoComAcrecimo;
	private BigDecimal precoInformado;
	private BigDecimal precoUnitario;
	private String produto;
	/**
	 * quantidade is a BigDecimal, so fractional amounts such as 2.5 fit.
	 */
	private BigDecimal quantidade;
	private String referencia;
	/**
	 * saldo is an ordinary field, while saldoPrevisto just below is marked BDTransient; both start
	 * null and are independent.
	 */
	private BigDecimal saldo;
	@BDTransient
	private BigDecimal saldoPrevisto;
	/**
	 * situacaoTributariaIPI is typed CstIPI, whereas situacaotributaria and situacaotributariaSN
	 * are strings that accept any text.
	 */
	private CstIPI situacaoTributariaIPI;
	private String situacaotributaria;
	private String situacaotributariaSN;
	private String tipo;
	private int tipoKit;
	private int tipoValorICMS;
	@BDTransient
	private List<TomadaPrecoItem> tomadaPrecoItems;
	/**
	 * totalBruto sits beside total as a separate value, and a discount set on the item lowers
	 * neither of them.
	 */
	private BigDecimal total;
	private BigDecimal totalBruto;
	private String variacoes;

	/* values of the tax calculation of the item (ItemTributavelInterface) */
	@BDTransient @Getter @Setter private BigDecimal aliquotaCofinsIncentivado;
	/**
	 * Lombok generates getAliquotaCofinsRetido and setAliquotaCofinsRetido for this field at
	 * compile time, as it does for each field in this block. Renaming a field renames its
	 * accessors, so callers using the old names stop compiling.
	 */
	@BDTransient @Getter @Setter private BigDecimal aliquotaCofinsRetido;
	@BDTransient @Getter @Setter private BigDecimal aliquotaFcpSTAnterior;
	/**
	 * aliquotaICMSSTAnterior, baseICMSSTAnterior and valorICMSSTAnterior keep their uppercase
	 * runs, so Lombok's accessors are getAliquotaICMSSTAnterior and so on, and callers have to
	 * match that exact case.
	 */
	@BDTransient @Getter @Setter private BigDecimal aliquotaICMSSTAnterior;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsDesoneradoSemDesc;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsDiferencialEntrada;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsEfetivo;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsIncentivado;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsMonoDiferido;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsMonoProprio;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsMonoRetAnterior;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsMonoRetencao;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsPresumido;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsPresumidoNfe;
	@BDTransient @Getter @Setter private BigDecimal aliquotaIcmsSTPresumido;
	@BDTransient @Getter @Setter private BigDecimal aliquotaPisIncentivado;
	@BDTransient @Getter @Setter private BigDecimal aliquotaPisRetido;
	@BDTransient @Getter @Setter private BigDecimal aliquotaReducaoBaseCalculoInss;
	/**
	 * Bases, rates and amounts in this block are separate fields with no link between them.
	 * Setting baseIss to 500 and percentualIss to 5 leaves iss null until a caller stores 25.
	 */
	@BDTransient @Getter @Setter private BigDecimal baseCalculoIcmsDifal;
	@BDTransient @Getter @Setter private BigDecimal baseCofinsRetido;
	@BDTransient @Getter @Setter private BigDecimal baseContribuicaoSocial;
	@BDTransient @Getter @Setter private BigDecimal baseFcpSTAnterior;
	@BDTransient @Getter @Setter private BigDecimal baseFundoPobrezaInterno;
	@BDTransient @Getter @Setter private BigDecimal baseFundoPobrezaInternoVirtual;
	@BDTransient @Getter @Setter private BigDecimal baseFundoPobrezaST;
	@BDTransient @Getter @Setter private BigDecimal baseICMSSTAnterior;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsDesoneradoSemDesconto;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsDiferido;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsEfetivo;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsMonoDiferido;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsMonoProprio;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsMonoRetAnterior;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsMonoRetencao;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsPresumido;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsPresumidoNfe;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsSTPresumido;
	@BDTransient @Getter @Setter private BigDecimal baseIcmsVirtual;
	@BDTransient @Getter @Setter private BigDecimal baseImpostoAproximado;
	@BDTransient @Getter @Setter private BigDecimal baseImpostoImportacao;
	@BDTransient @Getter @Setter private BigDecimal baseInss;
	@BDTransient @Getter @Setter private BigDecimal baseIss;
	@BDTransient @Getter @Setter private BigDecimal basePisRetido;
	@BDTransient @Getter @Setter private BigDecimal baseSTUFDestino;
	@BDTransient @Getter @Setter private BigDecimal cargaTributariaMedia;
	/**
	 * One of five String fields in this block; like the others it starts null and is stored
	 * exactly as given.
	 */
	@BDTransient @Getter @Setter private String chaveIbpt;
	/**
	 * cofins and pis live here in the Lombok block, apart from the hand-written aliquotaCofins,
	 * baseCofins, aliquotaPis and basePis, and none of them is computed from the others.
	 */
	@BDTransient @Getter @Setter private BigDecimal cofins;
	@BDTransient @Getter @Setter private BigDecimal cofinsRetido;
	@BDTransient @Getter @Setter private BigDecimal contribuicaoSocial;
	@BDTransient @Getter @Setter private BigDecimal deducaoIcmsBaseCofins;
	@BDTransient @Getter @Setter private BigDecimal deducaoIcmsBasePis;
	@BDTransient @Getter @Setter private BigDecimal descontoSubtotal;
	@BDTransient @Getter @Setter private BigDecimal despesasAduaneiras;
	@BDTransient @Getter @Setter private String fonteIbpt;
	@BDTransient @Getter @Setter private BigDecimal funrural;
	@BDTransient @Getter @Setter private BigDecimal icms;
	@BDTransient @Getter @Setter private BigDecimal icmsDestino;
	@BDTransient @Getter @Setter private BigDecimal icmsDiferido;
	@BDTransient @Getter @Setter private BigDecimal icmsFundoPobreza;
	@BDTransient @Getter @Setter private BigDecimal icmsFundoPobrezaInternoVirtual;
	@BDTransient @Getter @Setter private BigDecimal icmsOrigem;
	@BDTransient @Getter @Setter private BigDecimal icmsRemetente;
	@BDTransient @Getter @Setter private BigDecimal icmsVirtual;
	/**
	 * The Long keys in this block, such as idAjusteDocumentoFiscal, are bare numbers rather than
	 * loaded objects, and they start null.
	 */
	@BDTransient @Getter @Setter private Long idAjusteDocumentoFiscal;
	@BDTransient @Getter @Setter private Long idContribuicaoSocialApurCofins;
	@BDTransient @Getter @Setter private Long idEnquadramentoIPI;
	@BDTransient @Getter @Setter private Long idObservacaoLancamentoFiscal;
	@BDTransient @Getter @Setter private Long idUnidadeMedidaTributavel;
	@BDTransient @Getter @Setter private BigDecimal impostoAproximado;
	@BDTransient @Getter @Setter private BigDecimal impostoAproximadoEstadual;
	@BDTransient @Getter @Setter private BigDecimal impostoAproximadoFederal;
	@BDTransient @Getter @Setter private BigDecimal impostoAproximadoMunicipal;
	@BDTransient @Getter @Setter private BigDecimal impostoImportacao;
	@BDTransient @Getter @Setter private BigDecimal impostoRenda;
	@BDTransient @Getter @Setter private BigDecimal inss;
	@BDTransient @Getter @Setter private BigDecimal iof;
	/**
	 * ipi is a Lombok field, separate from the hand-written percentualIpi and baseIpi. A base of
	 * 200 with a percent of 10 leaves ipi null until 20 is set.
	 */
	@BDTransient @Getter @Setter private BigDecimal ipi;
	@BDTransient @Getter @Setter private BigDecimal ipiNaoDestacado;
	@BDTransient @Getter @Setter private BigDecimal iss;
	@BDTransient @Getter @Setter private BigDecimal margemValorAdicionado;
	/**
	 * Typed values such as ModalidadeDeterminacaoBcIcmsSt and the two MotivoDesoneracao types
	 * start null, so a reader gets null until one is set. motivoDesoneracaoIcms and
	 * motivoDesoneracaoIcmsSemDesc share a type but are stored apart.
	 */
	@BDTransient @Getter @Setter private ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSt;
	@BDTransient @Getter @Setter private ModoCalculoIPI modoCalculoIPI;
	@BDTransient @Getter @Setter private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;
	@BDTransient @Getter @Setter private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
	@BDTransient @Getter @Setter private MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc;
	@BDTransient @Getter @Setter private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;
	@BDTransient @Getter @Setter private String numeroBeneficioISSNacional;
	@BDTransient @Getter @Setter private String numeroProcessoISSNacional;
	/**
	 * origem is a primitive int, so Lombok's getOrigem returns 0 when it is unset, not null;
	 * tipoValorIPI below behaves the same way.
	 */
	@BDTransient @Getter @Setter private int origem;
	@BDTransient @Getter @Setter private BigDecimal outrasDespesas;
	@BDTransient @Getter @Setter private BigDecimal percContribuicaoSocial;
	@BDTransient @Getter @Setter private BigDecimal percFcpInternoDiferido;
	@BDTransient @Getter @Setter private BigDecimal percIcmsFundoPobInternoVirtual;
	@BDTransient @Getter @Setter private BigDecimal percImpostoAproximado;
	@BDTransient @Getter @Setter private BigDecimal percImpostoAproximadoEstadual;
	@BDTransient @Getter @Setter private BigDecimal percImpostoAproximadoFederal;
	@BDTransient @Getter @Setter private BigDecimal percImpostoAproximadoMunicipal;
	@BDTransient @Getter @Setter private BigDecimal percInss;
	@BDTransient @Getter @Setter private BigDecimal percRedBasePisCofins;
	@BDTransient @Getter @Setter private BigDecimal percRedFcpInterno;
	@BDTransient @Getter @Setter private BigDecimal percReducaoIcmsSubstituicao;
	@BDTransient @Getter @Setter private BigDecimal percentualFunrural;
	@BDTransient @Getter @Setter private BigDecimal percentualIPINaoDestacado;
	@BDTransient @Getter @Setter private BigDecimal percentualIcmsAproveitamento;
	@BDTransient @Getter @Setter private BigDecimal percentualIcmsDestino;
	@BDTransient @Getter @Setter private BigDecimal percentualIcmsFundoPobreza;
	@BDTransient @Getter @Setter private BigDecimal percentualIcmsInterestadual;
	@BDTransient @Getter @Setter private BigDecimal percentualIcmsVirtual;
	@BDTransient @Getter @Setter private BigDecimal percentualIss;
	@BDTransient @Getter @Setter private BigDecimal percentualPartilhaIcmsEstados;
	@BDTransient @Getter @Setter private BigDecimal percentualRedBaseIcmsEfetivo;
	@BDTransient @Getter @Setter private BigDecimal percentualReducaoIcmsDiferido;
	@BDTransient @Getter @Setter private BigDecimal percentualReducaoIcmsVirtual;
	@BDTransient @Getter @Setter private BigDecimal percentualReducaoIss;
	@BDTransient @Getter @Setter private BigDecimal percentualReducaoMVA;
	@BDTransient @Getter @Setter private BigDecimal percentualRetencaoISS;
	@BDTransient @Getter @Setter private BigDecimal pis;
	@BDTransient @Getter @Setter private BigDecimal pisRetido;
	/**
	 * quantidadeTributavel, which pairs with idUnidadeMedidaTributavel, is separate from
	 * quantidade and fatorConversao. With quantidade 3 and fatorConversao 12 it still reads null
	 * until a caller stores 36.
	 */
	@BDTransient @Getter @Setter private BigDecimal quantidadeTributavel;
	@BDTransient @Getter @Setter private BigDecimal retencaoISS;
	@BDTransient @Getter @Setter private BigDecimal seguro;
	@BDTransient @Getter @Setter private BigDecimal taxaSiscomex;
	/**
	 * These four types, together with TributacaoISS two lines below, come from the nfsenacional
	 * enuns package and, like the other object fields here, start null.
	 */
	@BDTransient @Getter @Setter private TipoImunidade tipoImunidadeISSNacional;
	@BDTransient @Getter @Setter private TipoRetencaoISS tipoRetencaoISSNacional;
	@BDTransient @Getter @Setter private TipoExigibilidadeSuspensa tipoSuspensaoISSNacional;
	@BDTransient @Getter @Setter private int tipoValorIPI;
	@BDTransient @Getter @Setter private String tributacao;
	@BDTransient @Getter @Setter private TributacaoISS tributacaoISSNacional;
	/**
	 * Each valor field in this block is an independent amount. valorImpostosIncentivados is not
	 * the sum of valorIcmsIncentivado, valorPisIncentivado and valorCofinsIncentivado unless a
	 * caller sets it that way.
	 */
	@BDTransient @Getter @Setter private BigDecimal valorAfrmm;
	@BDTransient @Getter @Setter private BigDecimal valorCofinsIncentivado;
	@BDTransient @Getter @Setter private BigDecimal valorDiferencaImportacaoXml;
	@BDTransient @Getter @Setter private BigDecimal valorFcpInternoDiferido;
	@BDTransient @Getter @Setter private BigDecimal valorFcpInternoSemDif;
	@BDTransient @Getter @Setter private BigDecimal valorFcpSTAnterior;
	@BDTransient @Getter @Setter private BigDecimal valorICMSSTAnterior;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsAproveitamento;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsDesoneradoSemDesconto;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsDiferencialEntrada;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsEfetivo;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsIncentivado;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsMonoDiferido;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsMonoProprio;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsMonoRetAnterior;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsMonoRetencao;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsPresumido;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsPresumidoNfe;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsSTPresumido;
	@BDTransient @Getter @Setter private BigDecimal valorIcmsSubstituto;
	@BDTransient @Getter @Setter private BigDecimal valorImpostosIncentivados;
	@BDTransient @Getter @Setter private BigDecimal valorPisIncentivado;
	@BDTransient @Getter @Setter private BigDecimal valorSTUFDestino;
	/**
	 * For these boolean fields Lombok starts the getter name with is, as in
	 * isEnviarTagsDiferimentoTotal, isNaoPossuiICMSSTNotaOrigem and isVeiculoNovo, and each field
	 * starts false.
	 */
	@BDTransient @Getter @Setter private boolean enviarTagsDiferimentoTotal;
	@BDTransient @Getter @Setter private boolean naoPossuiICMSSTNotaOrigem;
	@BDTransient @Getter @Setter private boolean veiculoNovo;

	/**
	 * Overrides the id accessor inherited through AbstractPojo, so code typed against AbstractPojo
	 * reads this field.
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

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getBaseCofins() {
		return baseCofins;
	}

	public void setBaseCofins(BigDecimal baseCofins) {
		this.baseCofins = baseCofins;
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void setBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = baseIcms;
	}

	public BigDecimal getBaseIcmsSubstituicao() {
		return baseIcmsSubstituicao;
	}

	public void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao) {
		this.baseIcmsSubstituicao = baseIcmsSubstituicao;
	}

	public BigDecimal getBaseImpostoRenda() {
		return baseImpostoRenda;
	}

	public void setBaseImpostoRenda(BigDecimal baseImpostoRenda) {
		this.baseImpostoRenda = baseImpostoRenda;
	}

	public BigDecimal getBaseIpi() {
		return baseIpi;
	}

	public void setBaseIpi(BigDecimal baseIpi) {
		this.baseIpi = baseIpi;
	}

	public BigDecimal getBasePis() {
		return basePis;
	}

	public void setBasePis(BigDecimal basePis) {
		this.basePis = basePis;
	}

	/**
	 * Returns brinde as an int, not a boolean, so callers compare it with a number; an unset item
	 * gives 0.
	 */
	public int getBrinde() {
		return brinde;
	}

	public void setBrinde(int brinde) {
		this.brinde = brinde;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public int getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	/**
	 * Returns the stored Object as is. A caller expecting a Long has to cast it, and the cast
	 * throws ClassCastException if a String was stored.
	 */
	public Object getCodigoPedidoCompra() {
		return codigoPedidoCompra;
	}

	public void setCodigoPedidoCompra(Object codigoPedidoCompra) {
		this.codigoPedidoCompra = codigoPedidoCompra;
	}

	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	public String getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(String cstCofins) {
		this.cstCofins = cstCofins;
	}

	public String getCstPis() {
		return cstPis;
	}

	public void setCstPis(String cstPis) {
		this.cstPis = cstPis;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getDescontopromocao() {
		return descontopromocao;
	}

	public void setDescontopromocao(BigDecimal descontopromocao) {
		this.descontopromocao = descontopromocao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	/**
	 * Stores the factor exactly as given; zero or null is accepted without any check.
	 */
	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public BigDecimal getFrete() {
		return frete;
	}

	public void setFrete(BigDecimal frete) {
		this.frete = frete;
	}

	public BigDecimal getIcmsFundoPobrezaInterno() {
		return icmsFundoPobrezaInterno;
	}

	public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {
		this.icmsFundoPobrezaInterno = icmsFundoPobrezaInterno;
	}

	public BigDecimal getIcmsFundoPobrezaST() {
		return icmsFundoPobrezaST;
	}

	public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {
		this.icmsFundoPobrezaST = icmsFundoPobrezaST;
	}

	public BigDecimal getIcmsSubstituicao() {
		return icmsSubstituicao;
	}

	public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
		this.icmsSubstituicao = icmsSubstituicao;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public Long getIdMotivoDesconto() {
		return idMotivoDesconto;
	}

	public void setIdMotivoDesconto(Long idMotivoDesconto) {
		this.idMotivoDesconto = idMotivoDesconto;
	}

	public Long getIdPedidoCompra() {
		return idPedidoCompra;
	}

	public void setIdPedidoCompra(Long idPedidoCompra) {
		this.idPedidoCompra = idPedidoCompra;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * Hand-written is-form getter; the setter below is the only code in this class that changes
	 * the flag.
	 */
	public boolean isImpostoCalculado() {
		return impostoCalculado;
	}

	public void setImpostoCalculado(boolean impostoCalculado) {
		this.impostoCalculado = impostoCalculado;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	/**
	 * Returns the same list object the setter received, or null if none was set; nothing here
	 * creates an empty list.
	 */
	public List<AnaliseCompraItemPedido> getItensAnaliseCompra() {
		return itensAnaliseCompra;
	}

	public void setItensAnaliseCompra(List<AnaliseCompraItemPedido> itensAnaliseCompra) {
		this.itensAnaliseCompra = itensAnaliseCompra;
	}

	public List<RequisicaoCompraItem> getItensRequisicaoCompra() {
		return itensRequisicaoCompra;
	}

	public void setItensRequisicaoCompra(List<RequisicaoCompraItem> itensRequisicaoCompra) {
		this.itensRequisicaoCompra = itensRequisicaoCompra;
	}

	public boolean isNaoConsiderarValorTotalNota() {
		return naoConsiderarValorTotalNota;
	}

	public void setNaoConsiderarValorTotalNota(boolean naoConsiderarValorTotalNota) {
		this.naoConsiderarValorTotalNota = naoConsiderarValorTotalNota;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	/**
	 * May return null, since nrItem is an Integer, and unboxing that into an int throws
	 * NullPointerException.
	 */
	public Integer getNrItem() {
		return nrItem;
	}

	public void setNrItem(Integer nrItem) {
		this.nrItem = nrItem;
	}

	public BigDecimal getPercIcmsFundoPobrezaInterno() {
		return percIcmsFundoPobrezaInterno;
	}

	public void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno) {
		this.percIcmsFundoPobrezaInterno = percIcmsFundoPobrezaInterno;
	}

	public BigDecimal getPercImpostoRenda() {
		return percImpostoRenda;
	}

	public void setPercImpostoRenda(BigDecimal percImpostoRenda) {
		this.percImpostoRenda = percImpostoRenda;
	}

	public BigDecimal getPercentualIcms() {
		return percentualIcms;
	}

	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	public BigDecimal getPercentualIcmsDiferido() {
		return percentualIcmsDiferido;
	}

	public void setPercentualIcmsDiferido(BigDecimal percentualIcmsDiferido) {
		this.percentualIcmsDiferido = percentualIcmsDiferido;
	}

	public BigDecimal getPercentualIcmsFundoPobrezaST() {
		return percentualIcmsFundoPobrezaST;
	}

	public void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST) {
		this.percentualIcmsFundoPobrezaST = percentualIcmsFundoPobrezaST;
	}

	public BigDecimal getPercentualIcmsSubstituicao() {
		return percentualIcmsSubstituicao;
	}

	public void setPercentualIcmsSubstituicao(BigDecimal percentualIcmsSubstituicao) {
		this.percentualIcmsSubstituicao = percentualIcmsSubstituicao;
	}

	public BigDecimal getPercentualIpi() {
		return percentualIpi;
	}

	public void setPercentualIpi(BigDecimal percentualIpi) {
		this.percentualIpi = percentualIpi;
	}

	public BigDecimal getPercentualReducaoIcms() {
		return percentualReducaoIcms;
	}

	public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
		this.percentualReducaoIcms = percentualReducaoIcms;
	}

	/**
	 * Keeps the lowercase d of the field name, so bean introspection sees the property as
	 * percentualdesconto, not percentualDesconto.
	 */
	public BigDecimal getPercentualdesconto() {
		return percentualdesconto;
	}

	public void setPercentualdesconto(BigDecimal percentualdesconto) {
		this.percentualdesconto = percentualdesconto;
	}

	public boolean isPossuiCalculoAnteriorImpostos() {
		return possuiCalculoAnteriorImpostos;
	}

	public void setPossuiCalculoAnteriorImpostos(boolean possuiCalculoAnteriorImpostos) {
		this.possuiCalculoAnteriorImpostos = possuiCalculoAnteriorImpostos;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoComAcrecimo() {
		return precoComAcrecimo;
	}

	public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
		this.precoComAcrecimo = precoComAcrecimo;
	}

	public BigDecimal getPrecoInformado() {
		return precoInformado;
	}

	public void setPrecoInformado(BigDecimal precoInformado) {
		this.precoInformado = precoInformado;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	/**
	 * Accessor for the BDTransient saldoPrevisto. It is hand-written, although most other
	 * BDTransient fields in this class get their accessors from Lombok.
	 */
	public BigDecimal getSaldoPrevisto() {
		return saldoPrevisto;
	}

	public void setSaldoPrevisto(BigDecimal saldoPrevisto) {
		this.saldoPrevisto = saldoPrevisto;
	}

	public CstIPI getSituacaoTributariaIPI() {
		return situacaoTributariaIPI;
	}

	public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
		this.situacaoTributariaIPI = situacaoTributariaIPI;
	}

	/**
	 * By the same naming rule, getSituacaotributaria maps to the property situacaotributaria,
	 * which is distinct from situacaoTributariaIPI.
	 */
	public String getSituacaotributaria() {
		return situacaotributaria;
	}

	public void setSituacaotributaria(String situacaotributaria) {
		this.situacaotributaria = situacaotributaria;
	}

	public String getSituacaotributariaSN() {
		return situacaotributariaSN;
	}

	public void setSituacaotributariaSN(String situacaotributariaSN) {
		this.situacaotributariaSN = situacaotributariaSN;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public int getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	public int getTipoValorICMS() {
		return tipoValorICMS;
	}

	public void setTipoValorICMS(int tipoValorICMS) {
		this.tipoValorICMS = tipoValorICMS;
	}

	/**
	 * Returns the list reference as stored. If a caller sets a list of two TomadaPrecoItem and
	 * then adds a third to that list, this getter returns three.
	 */
	public List<TomadaPrecoItem> getTomadaPrecoItems() {
		return tomadaPrecoItems;
	}

	public void setTomadaPrecoItems(List<TomadaPrecoItem> tomadaPrecoItems) {
		this.tomadaPrecoItems = tomadaPrecoItems;
	}

	/**
	 * Returns total as stored, without recalculating it. With quantidade 2.5 and preco 10 it still
	 * returns whatever total was last set, not necessarily 25.
	 */
	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getTotalBruto() {
		return totalBruto;
	}

	public void setTotalBruto(BigDecimal totalBruto) {
		this.totalBruto = totalBruto;
	}

	/**
	 * variacoes is a single String; this class neither splits it nor checks it, so any structure
	 * inside it depends on the code that writes it.
	 */
	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}
}
