/*
 * Holds one product's price-formation data: purchase cost inputs, entry and sale tax percentages
 * and values, calculated and adjusted prices, four price tiers, packaging figures and minimum and
 * maximum limits, almost all exposed through plain getters and setters. A few methods derive
 * figures from this state. getCalculaReducaoIcmsSaida cuts the sale ICMS percentage by
 * aliquotaReducaoIcmsNfcESat, and getCalculaReducaoPisCofisIcms can cut the sale PIS/COFINS
 * percentage by that result. The getSomaPercentuaisPreco methods add both to the other sale-side
 * percentages. getValorCalculoCusto and setValorCalculoCusto read or write the cost field chosen
 * by tipoValorCalculoCusto, and many getters replace null with a default, some of them storing it.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCustoBaseCalculoPreco;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

/**
 * Tabela que deve reter dados para formação de preços.
 */
@Deprecated
public class FormacaoPreco extends AbstractPojo {

	/**
	 * Plain product id, kept apart from the produto reference; neither setter touches the other
	 * field, so the two can disagree.
	 */
	private Long idProduto;
	/**
	 * Product reference. While it is null, getProduto hands out a new empty Produto on each call
	 * without storing it, so edits made to that returned object are not kept here.
	 */
	private Produto produto;
	/**
	 * A null value here makes getModoCalculoPreco report MARGEM_CONTRIBUICAO without writing that
	 * value back, so the field itself stays null.
	 */
	private ModoCalculoPreco modoCalculoPreco;
	/**
	 * Selects which cost field getValorCalculoCusto reads and setValorCalculoCusto writes; null is
	 * treated as PRECO_UlTIMA_COMPRA by the getter.
	 */
	private TipoValorCalculoCusto tipoValorCalculoCusto;
	
	/**
	 * Cost returned by getValorCalculoCusto when the mode is CUSTO_MEDIO, and overwritten by
	 * setValorCalculoCusto in that mode; it gets no deductions.
	 */
	private BigDecimal custoMedio = BigDecimal.ZERO;
	/**
	 * Cost base for the PRECO_UlTIMA_COMPRA mode, from which desconto and rebaixa are subtracted
	 * in getValorCalculoCusto. Its getter has no null fallback, so a null here makes that branch
	 * throw.
	 */
	private BigDecimal precoUltimaCompra = BigDecimal.ZERO;
	/**
	 * First deduction from precoUltimaCompra in getValorCalculoCusto; its getter reads null as
	 * zero, so the subtraction still works when the field was cleared.
	 */
	private BigDecimal desconto = BigDecimal.ZERO;
	/**
	 * Second deduction from precoUltimaCompra in getValorCalculoCusto, also read as zero when
	 * null. The stock balance, total, note and reason id below are stored with it, but no method
	 * here combines them.
	 */
	private BigDecimal rebaixa = BigDecimal.ZERO;
	private BigDecimal saldoEstoqueRebaixa = BigDecimal.ZERO;
	private BigDecimal valorTotalRebaixa = BigDecimal.ZERO;
	private String observacaoRebaixa = "";
	private Long idMotivoRebaixa;
	
	/**
	 * Scale counts for cost and price. Their getters replace a zero or negative value with a
	 * default and write that default back into the field.
	 */
	private int casasDecimaisCusto;
	private int casasDecimaisPreco;
	private String codigoRegistroProducao;
	private String codigoDesmontagem;
	
	/**
	 * Entry-side freight, ST and FCP-ST figures. Only the valor fields get a zero fallback in
	 * their getters; the percentual getters return the field as it is, null included.
	 */
	private BigDecimal percentualFreteOutrasDespesas = BigDecimal.ZERO;
	private BigDecimal valorFreteOutrasDespesas = BigDecimal.ZERO;
	private BigDecimal percentualIcmsStEntrada = BigDecimal.ZERO;
	private BigDecimal valorIcmsStEntrada = BigDecimal.ZERO;
	
	private BigDecimal percentualFcpStEntrada = BigDecimal.ZERO;
	private BigDecimal valorFcpStEntrada = BigDecimal.ZERO;
	
	private BigDecimal percentualFcpEntrada = BigDecimal.ZERO;  // FCP PARA CUSTO NORMAL
	
	/**
	 * IPI calculation mode for entry; it has no initial value and its getter may return null.
	 */
	private ModoCalculoIPI modoCalculoIPIEntrada;
	
	/**
	 * Entry IPI percentage, value and base. getPercentualIpi replaces null with a stored zero,
	 * while getValorIpi and getValorBaseIpi return the raw field.
	 */
	private BigDecimal percentualIpi = BigDecimal.ZERO;
	private BigDecimal valorIpi = BigDecimal.ZERO;
	private BigDecimal valorBaseIpi = BigDecimal.ZERO;
	
	/**
	 * Variable selling expenses percentage, added as the last term of every
	 * getSomaPercentuaisPreco variant. Its getter has no fallback, so it must not be null when
	 * those sums run.
	 */
	private BigDecimal percentualDespesasVariaveisVenda = BigDecimal.ZERO;
	
	/**
	 * Sale-side IPI value, separate from valorIpi; setValorIpiSaida names its parameter valorIpi
	 * but writes only this field.
	 */
	private BigDecimal valorIpiSaida = BigDecimal.ZERO;
	
	
	/**
	 * Entry ICMS inputs. The percentual and reducao getters store zero for null; the diferido
	 * percentage and the value return the field unchanged.
	 */
	private BigDecimal percentualIcmsEntrada = BigDecimal.ZERO;
	private BigDecimal percentualReducaoIcmsEntrada = BigDecimal.ZERO;
	private BigDecimal percentualDiferidoIcmsEntrada = BigDecimal.ZERO;
	private BigDecimal valorIcmsEntrada = BigDecimal.ZERO;
	private BigDecimal percentualOutrosImpostosCusto = BigDecimal.ZERO;
	private BigDecimal valorOutrosImpostosCusto = BigDecimal.ZERO;
	/**
	 * Cost posting values for SPED; both getters replace null with a stored zero.
	 */
	private BigDecimal valorLancamentoSpedCusto = BigDecimal.ZERO;
	private BigDecimal valorLancamentoSpedCustoDebito = BigDecimal.ZERO;
	
	/**
	 * Entry PIS/COFINS base, rate and value. The base and rate getters store zero for null; the
	 * value getter does not.
	 */
	private BigDecimal basePisCofinsEntrada = BigDecimal.ZERO;
	private BigDecimal percentualPisCofinsEntrada = BigDecimal.ZERO;
	private BigDecimal valorPisCofinsEntrada = BigDecimal.ZERO;
	
	private BigDecimal percentualOutrosValoresCusto = BigDecimal.ZERO;
	private BigDecimal valorOutrosValoresCusto = BigDecimal.ZERO;
	/**
	 * Purchase and acquisition costs; nothing in this class computes them, they are only set and
	 * read.
	 */
	private BigDecimal custoCompra = BigDecimal.ZERO;
	private BigDecimal custoAquisicao = BigDecimal.ZERO;
	
	/**
	 * Sale ICMS percentage. getCalculaReducaoIcmsSaida starts from it and getIcmsPisCofinsPis adds
	 * it to percentualPisCofinsSaida, so it feeds both the reduced and the unreduced tax totals.
	 */
	private BigDecimal percentualIcmsSaida = BigDecimal.ZERO;
	private BigDecimal valorIcmsSaida = BigDecimal.ZERO;
	/**
	 * Indirect cost, other price taxes and commission percentages all enter the
	 * getSomaPercentuaisPreco sums. Only percentualOutrosImpostosPreco has a null-to-zero getter,
	 * so the other two must be non-null before summing.
	 */
	private BigDecimal percentualCustoIndireto = BigDecimal.ZERO;
	private BigDecimal valorCustoIndireto = BigDecimal.ZERO;
	private BigDecimal percentualOutrosImpostosPreco = BigDecimal.ZERO;
	private BigDecimal valorOutrosImpostosPreco = BigDecimal.ZERO;
	private BigDecimal percentualComissao = BigDecimal.ZERO;
	private BigDecimal valorComissao = BigDecimal.ZERO;
	/**
	 * Calculated and adjusted profit. Only percentualLucroAjustado is used by methods here, as a
	 * term of getSomaPercentuaisPreco and getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentual.
	 */
	private BigDecimal percentualLucroCalculado = BigDecimal.ZERO;
	private BigDecimal valorLucroCalculado = BigDecimal.ZERO;
	private BigDecimal percentualLucroAjustado = BigDecimal.ZERO;
	private BigDecimal valorLucroAjustado = BigDecimal.ZERO;
	/**
	 * Sale PIS/COFINS rate, the input to getCalculaReducaoPisCofisIcms. Its getter has no
	 * fallback, so a null here throws in that method, while getIcmsPisCofinsPis reads it as zero.
	 */
	private BigDecimal percentualPisCofinsSaida = BigDecimal.ZERO;
	private BigDecimal valorPisCofinsSaida = BigDecimal.ZERO;
	/**
	 * Calculated and adjusted markup percentages and values; they are only stored, no method here
	 * derives them.
	 */
	private BigDecimal percentualMarkupCalculado = BigDecimal.ZERO;
	private BigDecimal valorMarkupCalculado = BigDecimal.ZERO;
	private BigDecimal percentualMarkupAjustado = BigDecimal.ZERO;
	private BigDecimal valorMarkupAjustado = BigDecimal.ZERO;
	/**
	 * Price produced by the pricing step and the price currently in effect; both are plain stored
	 * values here.
	 */
	private BigDecimal precoVendaCalculado = BigDecimal.ZERO;
	private BigDecimal precoVendaAtual = BigDecimal.ZERO;
	private BigDecimal pontoEquilibrio = BigDecimal.ZERO;
	
	private BigDecimal precoVendaAjustadoOriginal = BigDecimal.ZERO;
	
	private BigDecimal precoVendaAjustado = BigDecimal.ZERO;
	
	/**
	 * Boxed flag starting at false. The setter accepts null, and isGravouAlteracaoPrecoLog then
	 * returns null, which throws NullPointerException if unboxed to boolean.
	 */
	private Boolean gravouAlteracaoPrecoLog = false;
	
	/**
	 * Per-tier price rows. getPautasPreco creates and stores an empty list on a null read, so
	 * addPautaPreco always has a list to append to.
	 */
	@BDTransient
	private List<FormacaoPrecoPautaPreco> pautasPreco;
	
	/**
	 * Adjusted percentage for each of the four fixed tiers; these and the price and quantity
	 * fields below hold one slot per tier, alongside the pautasPreco list.
	 */
	@BDTransient
	private BigDecimal percentualAjustadoPauta1 = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal percentualAjustadoPauta2 = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal percentualAjustadoPauta3 = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal percentualAjustadoPauta4 = BigDecimal.ZERO;
	/**
	 * Adjusted sale price for tiers one to four, each set and read on its own with no link to the
	 * percentages above.
	 */
	private BigDecimal precoVendaAjustadoPauta1 = BigDecimal.ZERO;
	private BigDecimal precoVendaAjustadoPauta2 = BigDecimal.ZERO;
	private BigDecimal precoVendaAjustadoPauta3 = BigDecimal.ZERO;
	private BigDecimal precoVendaAjustadoPauta4 = BigDecimal.ZERO;
	/**
	 * Quantity tied to each of the four tiers, starting at zero.
	 */
	private BigDecimal quantidadePauta1 = BigDecimal.ZERO;
	private BigDecimal quantidadePauta2 = BigDecimal.ZERO;
	private BigDecimal quantidadePauta3 = BigDecimal.ZERO;
	private BigDecimal quantidadePauta4 = BigDecimal.ZERO;
	
	/**
	 * Minimum sale price and its percentage, with the matching profit percentage and value below.
	 */
	private BigDecimal percentualPrecoMinimoVenda = BigDecimal.ZERO;
	private BigDecimal precoMinimoVenda = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal percentualLucroPrecoMinimoVenda = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal valorLucroPrecoMinimoVenda = BigDecimal.ZERO;
	
	/**
	 * Conhecimento figures: ICMS, PIS and COFINS amounts and bases. The valorFreteConhecimento,
	 * icmsConhecimento, pisConhecimento and cofinsConhecimento getters store zero for null; the
	 * base getters do not.
	 */
	private BigDecimal valorIcmsPisCofinsConhecimento = BigDecimal.ZERO;
	private BigDecimal valorFreteConhecimento = BigDecimal.ZERO;
	private BigDecimal icmsConhecimento = BigDecimal.ZERO;
	private BigDecimal baseIcmsConhecimento = BigDecimal.ZERO;
	private BigDecimal basePisCofinsConhecimento = BigDecimal.ZERO;
	private BigDecimal pisConhecimento = BigDecimal.ZERO;
	private BigDecimal cofinsConhecimento = BigDecimal.ZERO;
	/**
	 * Its getter stores zero when the field is null.
	 */
	private BigDecimal valorVendor = BigDecimal.ZERO;
	/**
	 * Reduction rate applied to percentualIcmsSaida in getCalculaReducaoIcmsSaida; when
	 * Util.bigDecimalNullOrZero flags it as null or zero, the sale ICMS percentage is used
	 * unreduced.
	 */
	private BigDecimal aliquotaReducaoIcmsNfcESat = BigDecimal.ZERO;
	/**
	 * Value paired with the reduction rate; it is only stored and is not used by
	 * getCalculaReducaoIcmsSaida.
	 */
	private BigDecimal valorAliquotaReducaoIcmsNfcESat = BigDecimal.ZERO;
	
	/**
	 * Primitive flags, so they read false until set.
	 */
	private boolean custoFichaTecnica;
	private boolean habilitaIcmsSaidaParaDigitacao;
	
	/**
	 * Dates of the last purchase and last price composition; both stay null until set.
	 */
	private LocalDate dataUltimaCompra;
	private LocalDate dataUltimaComposicaoPreco;
	private OrigemCusto origemCusto;
	private String custoAlteradoPor;
	
	/**
	 * Branch id carried with the record, null until set.
	 */
	@BDTransient
	private Long idFilial;
	
	/**
	 * Current last-purchase price and current profit percentage; they have no initializer, so they
	 * read as null until set.
	 */
	private BigDecimal precoUltimaCompraAtual;
	private BigDecimal percentualLucroAtual;
	
	/**
	 * Additional cost percentage and value, stored only.
	 */
	private BigDecimal percentualCustoAdicional = BigDecimal.ZERO;
	private BigDecimal valorCustoAdicional = BigDecimal.ZERO;
	
	/**
	 * Entry ICMS differential value, starting at zero.
	 */
	private BigDecimal valorIcmsDiferencialEntrada = BigDecimal.ZERO;
	/**
	 * Unlike the value next to it, this rate has no initial zero and reads as null until set.
	 */
	private BigDecimal aliquotaIcmsDiferencialEntrada;
	
	/**
	 * Markup margin bounds and current CMV, all starting at zero and only stored.
	 */
	private BigDecimal percentualMarkupMargemMinimo = BigDecimal.ZERO;
	private BigDecimal percentualMarkupMargemMaximo = BigDecimal.ZERO;
	private BigDecimal cmvAtual = BigDecimal.ZERO;
	
	/**
	 * Starts false; nothing here changes it apart from its setter.
	 */
	@BDTransient
	private boolean liberaCampoPisCofinsSaida = false;
	
	/**
	 * Replication scope. Its getter stores NENHUM when null, and its setter also refreshes
	 * descricaoTipoReplicacaoPrecoProduto.
	 */
	@BDTransient
	private TipoReplicacaoFormacaoPreco tipoReplicacaoPrecoProduto;
	
	/**
	 * Text label kept in step with the replication type by setTipoReplicacaoPrecoProduto; a null
	 * read stores and returns PRODUTO.
	 */
	@BDTransient
	private String descricaoTipoReplicacaoPrecoProduto;
	
	/**
	 * Packaging list, created empty and stored on the first getEmbalagens call that finds it null.
	 */
	@BDTransient
	private List<Embalagem> embalagens;
	
	/**
	 * Package-private, unlike the other fields, so classes in this package can read and write it
	 * without the accessors.
	 */
	@BDTransient
	boolean precoAlterado;
	
	@BDTransient
	private boolean precificado;
	
	/**
	 * Primitive long, so it reads 0 until set.
	 */
	@BDTransient
	private long millisAlteracaoPreco;
	
	/**
	 * Packaging price, discount, markup and gross profit, all starting at zero.
	 */
	@BDTransient
	private BigDecimal precoEmbalagem = BigDecimal.ZERO;
	
	@BDTransient
	private BigDecimal percentualDescontoEmbalagem = BigDecimal.ZERO;
	
	@BDTransient
	private BigDecimal percentualMarkupEmbalagem = BigDecimal.ZERO;
	
	@BDTransient
	private BigDecimal lucroBrutoEmbalagem = BigDecimal.ZERO;
	
	/**
	 * Two separate flags for packaging recalculation; setting one does not change the other.
	 */
	@BDTransient
	private boolean recalcularEmbalagens;
	
	@BDTransient
	private boolean embalagemRecalculada;
	
	/**
	 * Family text, null until set.
	 */
	@BDTransient
	private String familia;
	
	@BDTransient
	private LocalDate dataProgramada;
	
	/**
	 * Primitive flag, false until set.
	 */
	@BDTransient
	private boolean replicarCusto;
	
	/**
	 * Quantity, conversion factor and total quantity of an NF item; all three start as null.
	 */
	@BDTransient
	private BigDecimal quantidadeItemNf;
	
	@BDTransient
	private BigDecimal fatorConversaoNf;
	
	@BDTransient
	private BigDecimal quantidadeTotalItemNf;
	
	/**
	 * Primitive flag, false until set.
	 */
	@BDTransient
	private boolean aplicarPrecoCalculado;
	
	/**
	 * Calculated minimum and maximum percentages and prices; they have no initializer, so they
	 * stay null until set.
	 */
	@BDTransient
	private BigDecimal percentualCalculadoPrecoMinimo;
	
	@BDTransient
	private BigDecimal percentualCalculadoPrecoMaximo;
	
	@BDTransient
	private BigDecimal precoMinimoCalculado;
	
	@BDTransient
	private BigDecimal precoMaximoCalculado;
	
	@BDTransient
	private boolean permiteEditarPrecoMaximoMinimo;
	
	/**
	 * Note id, null until set.
	 */
	@BDTransient
	private Long idNotaFiscal;
	
	/**
	 * Current product cost, starting at zero.
	 */
	@BDTransient
	private BigDecimal custoAtualProduto = BigDecimal.ZERO;
	
	/**
	 * No initializer, so it reads as null until set.
	 */
	@BDTransient
	private BigDecimal precoOriginal;
	
	@BDTransient
	private BigDecimal lucroBrutoMinimo = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal lucroBrutoMaximo = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal percentualMarkupMinimo = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal percentualMarkupMaximo = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal precoMinimo = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal precoMaximo = BigDecimal.ZERO;
	
	@BDTransient
	private boolean manterPrecoVendaRecalcularMargem;
	
	/**
	 * Starts false; only its setter changes it.
	 */
	@BDTransient
	private boolean importacaoDadosR2D2 = false;
	
	/**
	 * Cost basis type with no default; its getter may return null.
	 */
	@BDTransient
	private TipoCustoBaseCalculoPreco tipoCustoBaseCalculoPreco; 


	/**
	 * Returns the stored id only; it is not derived from produto.
	 */
	@Deprecated
	public Long getIdProduto() {
		return idProduto;
	}

	@Deprecated
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	
	/**
	 * Falls back to PRECO_UlTIMA_COMPRA for null without storing it, so the field stays null while
	 * both cost methods behave as if that mode were set.
	 */
	@Deprecated
	public TipoValorCalculoCusto getTipoValorCalculoCusto() {
		if(this.tipoValorCalculoCusto == null){
			return TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA;
		}else{
			return tipoValorCalculoCusto;
		}
	}

	@Deprecated
	public void setTipoValorCalculoCusto(TipoValorCalculoCusto tipoValorCalculoCusto) {
		this.tipoValorCalculoCusto = tipoValorCalculoCusto;
	}

	@Deprecated
	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	@Deprecated
	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	@Deprecated
	public BigDecimal getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}

	@Deprecated
	public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	/**
	 * Returns zero for null but leaves the field null; getRebaixa, getSaldoEstoqueRebaixa and
	 * getValorTotalRebaixa use the same read-only fallback.
	 */
	@Deprecated
	public BigDecimal getDesconto() {
		if(desconto == null){
			return BigDecimal.ZERO;
		}
		
		return desconto;
	}

	@Deprecated
	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	@Deprecated
	public BigDecimal getRebaixa() {
		if(rebaixa == null){
			return BigDecimal.ZERO;
		}
		return rebaixa;
	}

	@Deprecated
	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
	}

	@Deprecated
	public BigDecimal getSaldoEstoqueRebaixa() {
		if(saldoEstoqueRebaixa == null){
			return BigDecimal.ZERO;
		}
		
		return saldoEstoqueRebaixa;
	}

	@Deprecated
	public void setSaldoEstoqueRebaixa(BigDecimal saldoEstoqueRebaixa) {
		this.saldoEstoqueRebaixa = saldoEstoqueRebaixa;
	}

	@Deprecated
	public BigDecimal getValorTotalRebaixa() {
		if(valorTotalRebaixa == null){
			return BigDecimal.ZERO;
		}
		
		return valorTotalRebaixa;
	}

	@Deprecated
	public void setValorTotalRebaixa(BigDecimal valorTotalRebaixa) {
		this.valorTotalRebaixa = valorTotalRebaixa;
	}

	/**
	 * Returns empty text for null without writing it back.
	 */
	@Deprecated
	public String getObservacaoRebaixa() {
		if(observacaoRebaixa == null){
			return "";
		}
		return observacaoRebaixa;
	}

	@Deprecated
	public void setObservacaoRebaixa(String observacaoRebaixa) {
		this.observacaoRebaixa = observacaoRebaixa;
	}

	@Deprecated
	public Long getIdMotivoRebaixa() {
		return idMotivoRebaixa;
	}

	@Deprecated
	public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
		this.idMotivoRebaixa = idMotivoRebaixa;
	}

	/**
	 * No fallback: a field set to null comes back as null.
	 */
	@Deprecated
	public BigDecimal getPercentualFreteOutrasDespesas() {
		return percentualFreteOutrasDespesas;
	}

	@Deprecated
	public void setPercentualFreteOutrasDespesas(BigDecimal percentualFreteOutrasDespesas) {
		this.percentualFreteOutrasDespesas = percentualFreteOutrasDespesas;
	}

	/**
	 * Writes zero into the field on a null read, so later reads, and anything reading the field
	 * directly, see zero.
	 */
	@Deprecated
	public BigDecimal getValorFreteOutrasDespesas() {
		if(valorFreteOutrasDespesas == null) {
			valorFreteOutrasDespesas = BigDecimal.ZERO;
		}
		return valorFreteOutrasDespesas;
	}

	@Deprecated
	public void setValorFreteOutrasDespesas(BigDecimal valorFreteOutrasDespesas) {
		this.valorFreteOutrasDespesas = valorFreteOutrasDespesas;
	}

	@Deprecated
	public BigDecimal getPercentualIcmsStEntrada() {
		return percentualIcmsStEntrada;
	}

	@Deprecated
	public void setPercentualIcmsStEntrada(BigDecimal percentualIcmsStEntrada) {
		this.percentualIcmsStEntrada = percentualIcmsStEntrada;
	}

	@Deprecated
	public BigDecimal getValorIcmsStEntrada() {
		if(valorIcmsStEntrada == null) {
			valorIcmsStEntrada = BigDecimal.ZERO;
		}
		return valorIcmsStEntrada;
	}

	@Deprecated
	public void setValorIcmsStEntrada(BigDecimal valorIcmsStEntrada) {
		this.valorIcmsStEntrada = valorIcmsStEntrada;
	}

	/**
	 * Stores zero on a null read, like getValorFreteOutrasDespesas.
	 */
	@Deprecated
	public BigDecimal getPercentualIpi() {
		if (percentualIpi == null){
			percentualIpi = BigDecimal.ZERO;
		}
		return percentualIpi;
	}

	@Deprecated
	public void setPercentualIpi(BigDecimal percentualIpi) {
		this.percentualIpi = percentualIpi;
	}

	@Deprecated
	public BigDecimal getPercentualDespesasVariaveisVenda() {
		return percentualDespesasVariaveisVenda;
	}

	@Deprecated
	public void setPercentualDespesasVariaveisVenda(BigDecimal percentualDespesasVariaveisVenda) {
		this.percentualDespesasVariaveisVenda = percentualDespesasVariaveisVenda;
	}

	@Deprecated
	public BigDecimal getValorIpiSaida() {
		return valorIpiSaida;
	}

	/**
	 * The parameter is named valorIpi, but only valorIpiSaida is written; the entry IPI value is
	 * left alone.
	 */
	@Deprecated
	public void setValorIpiSaida(BigDecimal valorIpi) {
		this.valorIpiSaida = valorIpi;
	}

	@Deprecated
	public BigDecimal getValorIpi() {
		return valorIpi;
	}

	/**
	 * Writes the entry IPI value; despite the parameter name, the target is valorIpi.
	 */
	@Deprecated
	public void setValorIpi(BigDecimal valorIpiEntrada) {
		this.valorIpi = valorIpiEntrada;
	}

	@Deprecated
	public BigDecimal getValorBaseIpi() {
		return valorBaseIpi;
	}

	@Deprecated
	public void setValorBaseIpi(BigDecimal valorBaseIpi) {
		this.valorBaseIpi = valorBaseIpi;
	}

	/**
	 * Stores zero on a null read so the field stays non-null afterwards.
	 */
	@Deprecated
	public BigDecimal getPercentualIcmsEntrada() {
		if(percentualIcmsEntrada == null){
			percentualIcmsEntrada = BigDecimal.ZERO;
		}
		return percentualIcmsEntrada;
	}

	@Deprecated
	public void setPercentualIcmsEntrada(BigDecimal percentualIcmsEntrada) {
		this.percentualIcmsEntrada = percentualIcmsEntrada;
	}

	@Deprecated
	public BigDecimal getPercentualReducaoIcmsEntrada() {
		if(percentualReducaoIcmsEntrada == null){
			percentualReducaoIcmsEntrada = BigDecimal.ZERO;
		}
		return percentualReducaoIcmsEntrada;
	}

	@Deprecated
	public void setPercentualReducaoIcmsEntrada(BigDecimal percentualReducaoIcmsEntrada) {
		this.percentualReducaoIcmsEntrada = percentualReducaoIcmsEntrada;
	}

	@Deprecated
	public BigDecimal getValorIcmsEntrada() {
		return valorIcmsEntrada;
	}

	@Deprecated
	public void setValorIcmsEntrada(BigDecimal valorIcmsEntrada) {
		this.valorIcmsEntrada = valorIcmsEntrada;
	}

	@Deprecated
	public BigDecimal getPercentualOutrosImpostosCusto() {
		return percentualOutrosImpostosCusto;
	}

	@Deprecated
	public void setPercentualOutrosImpostosCusto(BigDecimal percentualOutrosImpostosCusto) {
		this.percentualOutrosImpostosCusto = percentualOutrosImpostosCusto;
	}

	@Deprecated
	public BigDecimal getValorOutrosImpostosCusto() {
		return valorOutrosImpostosCusto;
	}

	@Deprecated
	public void setValorOutrosImpostosCusto(BigDecimal valorOutrosImpostosCusto) {
		this.valorOutrosImpostosCusto = valorOutrosImpostosCusto;
	}

	@Deprecated
	public BigDecimal getCustoCompra() {
		return custoCompra;
	}

	@Deprecated
	public void setCustoCompra(BigDecimal custoCompra) {
		this.custoCompra = custoCompra;
	}

	@Deprecated
	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	@Deprecated
	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	@Deprecated
	public BigDecimal getPercentualIcmsSaida() {
		return percentualIcmsSaida;
	}

	@Deprecated
	public void setPercentualIcmsSaida(BigDecimal percentualIcmsSaida) {
		this.percentualIcmsSaida = percentualIcmsSaida;
	}

	@Deprecated
	public BigDecimal getValorIcmsSaida() {
		return valorIcmsSaida;
	}

	@Deprecated
	public void setValorIcmsSaida(BigDecimal valorIcmsSaida) {
		this.valorIcmsSaida = valorIcmsSaida;
	}

	@Deprecated
	public BigDecimal getPercentualCustoIndireto() {
		return percentualCustoIndireto;
	}

	@Deprecated
	public void setPercentualCustoIndireto(BigDecimal percentualCustoIndireto) {
		this.percentualCustoIndireto = percentualCustoIndireto;
	}

	@Deprecated
	public BigDecimal getValorCustoIndireto() {
		return valorCustoIndireto;
	}

	@Deprecated
	public void setValorCustoIndireto(BigDecimal valorCustoIndireto) {
		this.valorCustoIndireto = valorCustoIndireto;
	}

	/**
	 * The only sale-side summed percentage whose getter turns null into a stored zero.
	 */
	@Deprecated
	public BigDecimal getPercentualOutrosImpostosPreco() {
		if(percentualOutrosImpostosPreco == null){
			percentualOutrosImpostosPreco = BigDecimal.ZERO;
		}
		return percentualOutrosImpostosPreco;
	}

	@Deprecated
	public void setPercentualOutrosImpostosPreco(BigDecimal percentualOutrosImpostosPreco) {
		this.percentualOutrosImpostosPreco = percentualOutrosImpostosPreco;
	}

	@Deprecated
	public BigDecimal getValorOutrosImpostosPreco() {
		return valorOutrosImpostosPreco;
	}

	@Deprecated
	public void setValorOutrosImpostosPreco(BigDecimal valorOutrosImpostosPreco) {
		this.valorOutrosImpostosPreco = valorOutrosImpostosPreco;
	}

	@Deprecated
	public BigDecimal getPercentualComissao() {
		return percentualComissao;
	}

	@Deprecated
	public void setPercentualComissao(BigDecimal percentualComissao) {
		this.percentualComissao = percentualComissao;
	}

	@Deprecated
	public BigDecimal getValorComissao() {
		return valorComissao;
	}

	@Deprecated
	public void setValorComissao(BigDecimal valorComissao) {
		this.valorComissao = valorComissao;
	}

	@Deprecated
	public BigDecimal getPercentualLucroCalculado() {
		return percentualLucroCalculado;
	}

	@Deprecated
	public void setPercentualLucroCalculado(BigDecimal percentualLucroCalculado) {
		this.percentualLucroCalculado = percentualLucroCalculado;
	}

	@Deprecated
	public BigDecimal getPercentualLucroAjustado() {
		return percentualLucroAjustado;
	}
	
	@Deprecated
	public void setPercentualLucroAjustado(BigDecimal percentualLucroAjustado) {
		this.percentualLucroAjustado = percentualLucroAjustado;
	}

	@Deprecated
	public BigDecimal getValorLucroAjustado() {
		return valorLucroAjustado;
	}
	
	@Deprecated
	public void setValorLucroAjustado(BigDecimal valorLucroAjustado) {
		this.valorLucroAjustado = valorLucroAjustado;
	}

	@Deprecated
	public BigDecimal getValorLucroCalculado() {
		return valorLucroCalculado;
	}

	@Deprecated
	public void setValorLucroCalculado(BigDecimal valorLucroCalculado) {
		this.valorLucroCalculado = valorLucroCalculado;
	}

	@Deprecated
	public BigDecimal getPrecoVendaCalculado() {
		return precoVendaCalculado;
	}

	@Deprecated
	public void setPrecoVendaCalculado(BigDecimal precoVendaCalculado) {
		this.precoVendaCalculado = precoVendaCalculado;
	}

	public BigDecimal getPrecoVendaAtual() {
		return precoVendaAtual;
	}

	public void setPrecoVendaAtual(BigDecimal precoVendaAtual) {
		this.precoVendaAtual = precoVendaAtual;
	}

	@Deprecated
	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	@Deprecated
	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	/**
	 * Returns MARGEM_CONTRIBUICAO for null without storing it.
	 */
	@Deprecated
	public ModoCalculoPreco getModoCalculoPreco() {
		if(modoCalculoPreco == null){
			return ModoCalculoPreco.MARGEM_CONTRIBUICAO; 
		}
		
		return modoCalculoPreco;
	}

	@Deprecated
	public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	@Deprecated
	public BigDecimal getPercentualPisCofinsEntrada() {
		if(percentualPisCofinsEntrada == null){
			percentualPisCofinsEntrada = BigDecimal.ZERO;
		}
		return percentualPisCofinsEntrada;
	}

	@Deprecated
	public void setPercentualPisCofinsEntrada(BigDecimal percentualPisCofinsEntrada) {
		this.percentualPisCofinsEntrada = percentualPisCofinsEntrada;
	}

	@Deprecated
	public BigDecimal getBasePisCofinsEntrada() {
		if(basePisCofinsEntrada == null){
			basePisCofinsEntrada = BigDecimal.ZERO;
		}
		return basePisCofinsEntrada;
	}

	@Deprecated
	public void setBasePisCofinsEntrada(BigDecimal basePisCofinsEntrada) {
		this.basePisCofinsEntrada = basePisCofinsEntrada;
	}

	@Deprecated
	public BigDecimal getValorPisCofinsEntrada() {
		return valorPisCofinsEntrada;
	}

	@Deprecated
	public void setValorPisCofinsEntrada(BigDecimal valorPisCofinsEntrada) {
		this.valorPisCofinsEntrada = valorPisCofinsEntrada;
	}

	@Deprecated
	public BigDecimal getPercentualPisCofinsSaida() {
		return percentualPisCofinsSaida;
	}

	@Deprecated
	public void setPercentualPisCofinsSaida(BigDecimal percentualPisCofinsSaida) {
		this.percentualPisCofinsSaida = percentualPisCofinsSaida;
	}

	@Deprecated
	public BigDecimal getValorPisCofinsSaida() {
		return valorPisCofinsSaida;
	}

	@Deprecated
	public void setValorPisCofinsSaida(BigDecimal valorPisCofinsSaida) {
		this.valorPisCofinsSaida = valorPisCofinsSaida;
	}

	@Deprecated
	public BigDecimal getPercentualMarkupCalculado() {
		return percentualMarkupCalculado;
	}

	@Deprecated
	public void setPercentualMarkupCalculado(BigDecimal percentualMarkupCalculado) {
		this.percentualMarkupCalculado = percentualMarkupCalculado;
	}

	@Deprecated
	public BigDecimal getValorMarkupCalculado() {
		return valorMarkupCalculado;
	}

	@Deprecated
	public void setValorMarkupCalculado(BigDecimal valorMarkupCalculado) {
		this.valorMarkupCalculado = valorMarkupCalculado;
	}

	/**
	 * A null produto yields a new empty Produto on every call. It is not kept, so two calls give
	 * two distinct objects and changes to either are lost.
	 */
	@Deprecated
	public Produto getProduto() {
		if (produto == null){
			return new Produto();
		}
		return produto;
	}

	@Deprecated
	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	@Deprecated
	public boolean isCustoFichaTecnica() {
		return custoFichaTecnica;
	}

	@Deprecated
	public void setCustoFichaTecnica(boolean custoFichaTecnica) {
		this.custoFichaTecnica = custoFichaTecnica;
	}

	@Deprecated
	public BigDecimal getPrecoVendaAjustado() {
		return precoVendaAjustado;
	}
	
	public BigDecimal getPrecoVendaAjustadoOriginal() {
		return precoVendaAjustadoOriginal;
	}

	public void setPrecoVendaAjustadoOriginal(BigDecimal precoVendaAjustadoOriginal) {
		this.precoVendaAjustadoOriginal = precoVendaAjustadoOriginal;
	}

	@Deprecated
	public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
		this.precoVendaAjustado = precoVendaAjustado;
	}
	
	@Deprecated
	public BigDecimal getPrecoVendaAjustadoPauta1() {
		return precoVendaAjustadoPauta1;
	}
	
	@Deprecated
	public void setPrecoVendaAjustadoPauta1(BigDecimal precoVendaAjustadoPauta1) {
		this.precoVendaAjustadoPauta1 = precoVendaAjustadoPauta1;
	}

	@Deprecated
	public BigDecimal getPrecoVendaAjustadoPauta2() {
		return precoVendaAjustadoPauta2;
	}
	
	@Deprecated
	public void setPrecoVendaAjustadoPauta2(BigDecimal precoVendaAjustadoPauta2) {
		this.precoVendaAjustadoPauta2 = precoVendaAjustadoPauta2;
	}

	@Deprecated
	public BigDecimal getPrecoVendaAjustadoPauta3() {
		return precoVendaAjustadoPauta3;
	}
	
	@Deprecated
	public void setPrecoVendaAjustadoPauta3(BigDecimal precoVendaAjustadoPauta3) {
		this.precoVendaAjustadoPauta3 = precoVendaAjustadoPauta3;
	}

	@Deprecated
	public BigDecimal getPrecoVendaAjustadoPauta4() {
		return precoVendaAjustadoPauta4;
	}
	
	@Deprecated
	public void setPrecoVendaAjustadoPauta4(BigDecimal precoVendaAjustadoPauta4) {
		this.precoVendaAjustadoPauta4 = precoVendaAjustadoPauta4;
	}
	
	@Deprecated
	public BigDecimal getPercentualAjustadoPauta1() {
		return percentualAjustadoPauta1;
	}
	
	@Deprecated
	public void setPercentualAjustadoPauta1(BigDecimal percentualAjustadoPauta1) {
		this.percentualAjustadoPauta1 = percentualAjustadoPauta1;
	}

	@Deprecated
	public BigDecimal getPercentualAjustadoPauta2() {
		return percentualAjustadoPauta2;
	}
	
	@Deprecated
	public void setPercentualAjustadoPauta2(BigDecimal percentualAjustadoPauta2) {
		this.percentualAjustadoPauta2 = percentualAjustadoPauta2;
	}

	@Deprecated
	public BigDecimal getPercentualAjustadoPauta3() {
		return percentualAjustadoPauta3;
	}
	
	@Deprecated
	public void setPercentualAjustadoPauta3(BigDecimal percentualAjustadoPauta3) {
		this.percentualAjustadoPauta3 = percentualAjustadoPauta3;
	}

	@Deprecated
	public BigDecimal getPercentualAjustadoPauta4() {
		return percentualAjustadoPauta4;
	}
	
	@Deprecated 
	public void setPercentualAjustadoPauta4(BigDecimal percentualAjustadoPauta4) {
		this.percentualAjustadoPauta4 = percentualAjustadoPauta4;
	}

	@Deprecated
	public void setPercentualOutrosValoresCusto(BigDecimal percentualOutrosValoresCusto) {
		this.percentualOutrosValoresCusto = percentualOutrosValoresCusto;
	}

	@Deprecated
	public BigDecimal getPercentualOutrosValoresCusto() {
		return percentualOutrosValoresCusto;
	}

	@Deprecated
	public BigDecimal getValorOutrosValoresCusto() {
		return valorOutrosValoresCusto;
	}

	@Deprecated
	public void setValorOutrosValoresCusto(BigDecimal valorOutrosValoresCusto) {
		this.valorOutrosValoresCusto = valorOutrosValoresCusto;
	}

	/**
	 * A zero or negative count is replaced by the constant expression below and stored, so the
	 * branch runs again only after a setter writes a non-positive count.
	 */
	@Deprecated
	public int getCasasDecimaisCusto() {
		if(casasDecimaisCusto <= 0){
			casasDecimaisCusto = 0x4E & 0x37;
		}
		return casasDecimaisCusto;
	}

	@Deprecated
	public void setCasasDecimaisCusto(int casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	/**
	 * Same rule with a default of 2: setting 0 or -1 makes the next read return 2 and keep it in
	 * the field.
	 */
	@Deprecated
	public int getCasasDecimaisPreco() {
		if(casasDecimaisPreco <= 0){
			casasDecimaisPreco = 2;
		}
		return casasDecimaisPreco;
	}

	@Deprecated
	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	/**
	 * Adds seven sale-side percentages: reduced sale ICMS, indirect cost, other price taxes,
	 * commission, adjusted profit, PIS/COFINS (reduced or not) and variable expenses. Each term is
	 * rounded HALF_EVEN to casasDecimais before adding. Example with 2 places and no reductions:
	 * 18 + 5 + 0 + 3 + 20 + 9.25 + 2 = 57.25. Rounding first can shift the total: with 0 places,
	 * terms 0.5 and 0.5 each become 0, giving 0 rather than 1. A null aplicarReducao throws when
	 * unboxed.
	 */
	@Deprecated
	public BigDecimal getSomaPercentuaisPreco(Boolean aplicarReducao, int casasDecimais) {
		// Reads go through the getters, so the null fallbacks of those getters that have one apply
		// here.
		FormacaoPreco preco = this;
		// Scale is set per term; HALF_EVEN rounds 2.345 to 2.34 and 2.355 to 2.36, so ties go to
		// the even digit.
		BigDecimal calculaReducaoIcmsSaida = preco.getCalculaReducaoIcmsSaida().setScale(casasDecimais, RoundingMode.HALF_EVEN);
		BigDecimal percentualCustoIndireto = preco.getPercentualCustoIndireto().setScale(casasDecimais, RoundingMode.HALF_EVEN);
		BigDecimal percentualOutrosImpostosPreco = preco.getPercentualOutrosImpostosPreco().setScale(casasDecimais, RoundingMode.HALF_EVEN);
		BigDecimal percentualComissao = preco.getPercentualComissao().setScale(casasDecimais, RoundingMode.HALF_EVEN);
		BigDecimal percentualLucroAjustado = preco.getPercentualLucroAjustado().setScale(casasDecimais, RoundingMode.HALF_EVEN);
		BigDecimal calculaReducaoPisCofisIcms = preco.getCalculaReducaoPisCofisIcms(aplicarReducao).setScale(casasDecimais, RoundingMode.HALF_EVEN);
		BigDecimal percentualDespesasVariaveisVenda = preco.getPercentualDespesasVariaveisVenda().setScale(casasDecimais, RoundingMode.HALF_EVEN);

		// Starting from ZERO with scale 0, each add keeps the larger scale, so the running sum
		// carries casasDecimais places.
		BigDecimal somaPercentuais = BigDecimal.ZERO;
		somaPercentuais = somaPercentuais.add(calculaReducaoIcmsSaida);
		somaPercentuais = somaPercentuais.add(percentualCustoIndireto);
		somaPercentuais = somaPercentuais.add(percentualOutrosImpostosPreco);
		somaPercentuais = somaPercentuais.add(percentualComissao);
		somaPercentuais = somaPercentuais.add(percentualLucroAjustado);
		somaPercentuais = somaPercentuais.add(calculaReducaoPisCofisIcms);
		somaPercentuais = somaPercentuais.add(percentualDespesasVariaveisVenda);

		return somaPercentuais.setScale(casasDecimais, RoundingMode.HALF_EVEN);
	}

	/**
	 * Same terms as getSomaPercentuaisPreco minus percentualLucroAjustado, with no rounding at any
	 * step; the result keeps whatever scale the inputs carry. Example: 18 + 5 + 0 + 3 + 9.25 + 2 =
	 * 37.25. A null aplicarReducao throws when unboxed.
	 */
	@Deprecated
	public BigDecimal getSomaPercentuaisPrecoParaLucroAjustado(Boolean aplicarReducao) {
		FormacaoPreco preco = this;
		BigDecimal somaPercentuais = preco.getCalculaReducaoIcmsSaida();
		somaPercentuais = somaPercentuais.add(preco.getPercentualCustoIndireto());
		somaPercentuais = somaPercentuais.add(preco.getPercentualOutrosImpostosPreco());
		somaPercentuais = somaPercentuais.add(preco.getPercentualComissao());
		somaPercentuais = somaPercentuais.add(preco.getCalculaReducaoPisCofisIcms(aplicarReducao));
		somaPercentuais = somaPercentuais.add(preco.getPercentualDespesasVariaveisVenda());
		return somaPercentuais;
	}

	/**
	 * Same seven terms as getSomaPercentuaisPreco, profit included, but unrounded: an ICMS term of
	 * 18.125 stays 18.125 here, while the rounded variant at 2 places first turns it into 18.12.
	 */
	@Deprecated
	public BigDecimal getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentual(Boolean aplicarReducao) {
		FormacaoPreco preco = this;
		BigDecimal somaPercentuais = preco.getCalculaReducaoIcmsSaida();
		somaPercentuais = somaPercentuais.add(preco.getPercentualCustoIndireto());
		somaPercentuais = somaPercentuais.add(preco.getPercentualOutrosImpostosPreco());
		somaPercentuais = somaPercentuais.add(preco.getPercentualComissao());
		somaPercentuais = somaPercentuais.add(preco.getPercentualLucroAjustado());
		somaPercentuais = somaPercentuais.add(preco.getCalculaReducaoPisCofisIcms(aplicarReducao));
		somaPercentuais = somaPercentuais.add(preco.getPercentualDespesasVariaveisVenda());
		return somaPercentuais;
	}

	/**
	 * Picks the cost basis by mode: PRECO_UlTIMA_COMPRA gives precoUltimaCompra minus desconto
	 * minus rebaixa, and CUSTO_MEDIO gives custoMedio. Both are rounded HALF_EVEN to
	 * getCasasDecimaisCusto places, and any other mode yields zero. Example: 10.00 - 0.50 - 0.25 =
	 * 9.25. A negative result is returned as is. Reading getCasasDecimaisCusto may store its
	 * default as a side effect.
	 */
	@Deprecated
	public BigDecimal getValorCalculoCusto() {
		if(getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)){
			// Rounding happens once, after both subtractions; for example 12.34567 at 4 places
			// becomes 12.3457.
			return getPrecoUltimaCompra().subtract(getDesconto()).subtract(getRebaixa()).setScale(getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
		} else if(getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)){
			return getCustoMedio().setScale(getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
		}
		return BigDecimal.ZERO;
	}

	@Deprecated
	@JsonIgnore
	public void setValorCalculoCusto(BigDecimal valorCalculo) {
		FormacaoPreco preco = this;
		if(preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)){
			preco.setPrecoUltimaCompra(valorCalculo);
		} else if(preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)){
			preco.setCustoMedio(valorCalculo);
		}
	}

	@Deprecated
	public boolean isHabilitaIcmsSaidaParaDigitacao() {
		return habilitaIcmsSaidaParaDigitacao;
	}

	@Deprecated
	public void setHabilitaIcmsSaidaParaDigitacao(boolean habilitaIcmsSaidaParaDigitacao) {
		this.habilitaIcmsSaidaParaDigitacao = habilitaIcmsSaidaParaDigitacao;
	}

	@Deprecated
	public Long getIdFilial() {
		return idFilial;
	}

	@Deprecated
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	@Deprecated
	public BigDecimal getPercentualPrecoMinimoVenda() {
		return percentualPrecoMinimoVenda;
	}

	@Deprecated
	public void setPercentualPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda) {
		this.percentualPrecoMinimoVenda = percentualPrecoMinimoVenda;
	}

	@Deprecated
	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}

	@Deprecated
	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}
	
	@Deprecated
	public BigDecimal getValorIcmsPisCofinsConhecimento() {
		return valorIcmsPisCofinsConhecimento;
	}

	@Deprecated
	public void setValorIcmsPisCofinsConhecimento(BigDecimal valorIcmsPisCofinsConhecimento) {
		this.valorIcmsPisCofinsConhecimento = valorIcmsPisCofinsConhecimento;
	}

	@Deprecated
	public BigDecimal getValorFreteConhecimento() {
		if(valorFreteConhecimento == null) {
			valorFreteConhecimento = BigDecimal.ZERO;
		}
		return valorFreteConhecimento;
	}

	@Deprecated
	public void setValorFreteConhecimento(BigDecimal valorFreteConhecimento) {
		this.valorFreteConhecimento = valorFreteConhecimento;
	}

	@Deprecated
	public LocalDate getDataUltimaCompra() {
		return dataUltimaCompra;
	}
	
	@Deprecated
	public void setDataUltimaCompra(LocalDate dataUltimaCompra) {
		this.dataUltimaCompra = dataUltimaCompra;
	}

	@Deprecated
	public LocalDate getDataUltimaComposicaoPreco() {
		return dataUltimaComposicaoPreco;
	}
	
	@Deprecated
	public void setDataUltimaComposicaoPreco(LocalDate dataUltimaComposicaoPreco) {
		this.dataUltimaComposicaoPreco = dataUltimaComposicaoPreco;
	}

	@Deprecated
	public BigDecimal getPercentualMarkupAjustado() {
		return percentualMarkupAjustado;
	}

	@Deprecated
	public void setPercentualMarkupAjustado(BigDecimal percentualMarkupAjustado) {
		this.percentualMarkupAjustado = percentualMarkupAjustado;
	}

	@Deprecated
	public BigDecimal getValorMarkupAjustado() {
		return valorMarkupAjustado;
	}

	@Deprecated
	public void setValorMarkupAjustado(BigDecimal valorMarkupAjustado) {
		this.valorMarkupAjustado = valorMarkupAjustado;
	}

	@Deprecated
	public OrigemCusto getOrigemCusto() {
		return origemCusto;
	}

	@Deprecated
	public void setOrigemCusto(OrigemCusto origemCusto) {
		this.origemCusto = origemCusto;
	}

	@Deprecated
	public String getCustoAlteradoPor() {
		if(custoAlteradoPor == null) {
			return "";
		}
		return custoAlteradoPor;
	}

	@Deprecated
	public void setCustoAlteradoPor(String custoAlteradoPor) {
		this.custoAlteradoPor = custoAlteradoPor;
	}

	@Deprecated
	public BigDecimal getIcmsConhecimento() {
		if(icmsConhecimento == null)
			icmsConhecimento = BigDecimal.ZERO;
		return icmsConhecimento;
	}

	@Deprecated
	public void setIcmsConhecimento(BigDecimal icmsConhecimento) {
		this.icmsConhecimento = icmsConhecimento;
	}

	@Deprecated
	public BigDecimal getBaseIcmsConhecimento() {
		return baseIcmsConhecimento;
	}

	@Deprecated
	public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
		this.baseIcmsConhecimento = baseIcmsConhecimento;
	}

	@Deprecated
	public BigDecimal getBasePisCofinsConhecimento() {
		return basePisCofinsConhecimento;
	}

	@Deprecated
	public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
		this.basePisCofinsConhecimento = basePisCofinsConhecimento;
	}

	@Deprecated
	public BigDecimal getPisConhecimento() {
		if(pisConhecimento == null) {
			pisConhecimento = BigDecimal.ZERO;
		}
		return pisConhecimento;
	}

	@Deprecated
	public void setPisConhecimento(BigDecimal pisConhecimento) {
		this.pisConhecimento = pisConhecimento;
	}

	@Deprecated
	public BigDecimal getCofinsConhecimento() {
		if(cofinsConhecimento == null){
			cofinsConhecimento = BigDecimal.ZERO;
		}
		return cofinsConhecimento;
	}

	@Deprecated
	public void setCofinsConhecimento(BigDecimal cofinsConhecimento) {
		this.cofinsConhecimento = cofinsConhecimento;
	}
	
	@Deprecated
	public BigDecimal getPrecoUltimaCompraAtual() {
		return precoUltimaCompraAtual;
	}
	
	@Deprecated
	public void setPrecoUltimaCompraAtual(BigDecimal precoUltimaCompraAtual) {
		this.precoUltimaCompraAtual = precoUltimaCompraAtual;
	}
	
	@Deprecated
	public BigDecimal getPercentualLucroAtual() {
		return percentualLucroAtual;
	}
	
	@Deprecated
	public void setPercentualLucroAtual(BigDecimal percentualLucroAtual) {
		this.percentualLucroAtual = percentualLucroAtual;
	}
	
	@Deprecated
	public String getCodigoRegistroProducao() {
		return codigoRegistroProducao;
	}
	
	@Deprecated
	public void setCodigoRegistroProducao(String codigoRegistroProducao) {
		this.codigoRegistroProducao = codigoRegistroProducao;
	}
	
	@Deprecated
	public String getCodigoDesmontagem() {
		return codigoDesmontagem;
	}
	
	@Deprecated 
	public void setCodigoDesmontagem(String codigoDesmontagem){
		this.codigoDesmontagem = codigoDesmontagem;
	}

	@Deprecated
	public BigDecimal getPercentualCustoAdicional() {
		return percentualCustoAdicional;
	}

	@Deprecated
	public void setPercentualCustoAdicional(BigDecimal percentualCustoAdicional) {
		this.percentualCustoAdicional = percentualCustoAdicional;
	}

	@Deprecated
	public BigDecimal getValorCustoAdicional() {
		return valorCustoAdicional;
	}

	@Deprecated
	public void setValorCustoAdicional(BigDecimal valorCustoAdicional) {
		this.valorCustoAdicional = valorCustoAdicional;
	}
	
	/**
	 * Returns null whatever setId received, so this object cannot be looked up by getId.
	 */
	@Override
	@Deprecated
	public Long getId() {
		return null;
	}

	@Override
	@Deprecated
	public void setId(Long id) {
		// não possui id próprio; o valor é ignorado
	}

	@Deprecated
	public BigDecimal getValorIcmsDiferencialEntrada() {
		return valorIcmsDiferencialEntrada;
	}

	@Deprecated
	public void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada) {
		this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
	}

	@Deprecated
	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		return aliquotaIcmsDiferencialEntrada;
	}

	@Deprecated
	public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {
		this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
	}

	@Deprecated
	public BigDecimal getValorVendor() {
		if(valorVendor == null) {
			valorVendor = BigDecimal.ZERO;
		}
		return valorVendor;
	}

	@Deprecated
	public void setValorVendor(BigDecimal valorVendor) {
		this.valorVendor = valorVendor;
	}
	
	@Deprecated
	public BigDecimal getValorLancamentoSpedCusto() {
		if(valorLancamentoSpedCusto == null) {
			valorLancamentoSpedCusto = BigDecimal.ZERO;
		}
		return valorLancamentoSpedCusto;
	}

	@Deprecated
	public void setValorLancamentoSpedCusto(BigDecimal valorLancamentoSpedCusto) {
		this.valorLancamentoSpedCusto = valorLancamentoSpedCusto;
	}
	
	@Deprecated
	public BigDecimal getValorLancamentoSpedCustoDebito() {
		if(valorLancamentoSpedCustoDebito == null) {
			valorLancamentoSpedCustoDebito = BigDecimal.ZERO;
		}
		return valorLancamentoSpedCustoDebito;
	}

	@Deprecated
	public void setValorLancamentoSpedCustoDebito(BigDecimal valorLancamentoSpedCustoDebito) {
		this.valorLancamentoSpedCustoDebito = valorLancamentoSpedCustoDebito;
	}
	
	@Deprecated
	public BigDecimal getPercentualLucroPrecoMinimoVenda() {
		return percentualLucroPrecoMinimoVenda;
	}
	
	@Deprecated
	public BigDecimal getValorLucroPrecoMinimoVenda() {
		return valorLucroPrecoMinimoVenda;
	}

	@Deprecated
	public void setPercentualLucroPrecoMinimoVenda(BigDecimal percentualLucroPrecoMinimoVenda) {
		this.percentualLucroPrecoMinimoVenda = percentualLucroPrecoMinimoVenda;
	}

	@Deprecated
	public void setValorLucroPrecoMinimoVenda(BigDecimal valorLucroPrecoMinimoVenda) {
		this.valorLucroPrecoMinimoVenda = valorLucroPrecoMinimoVenda;
	}

	@Deprecated
	public BigDecimal getPercentualDiferidoIcmsEntrada() {
		return percentualDiferidoIcmsEntrada;
	}
	
	@Deprecated
	public void setPercentualDiferidoIcmsEntrada(BigDecimal percentualDiferidoIcmsEntrada) {
		this.percentualDiferidoIcmsEntrada = percentualDiferidoIcmsEntrada;
	}
	
	@Deprecated
	public BigDecimal getPercentualFcpStEntrada() {
		return percentualFcpStEntrada;
	}
	
	@Deprecated
	public void setPercentualFcpStEntrada( BigDecimal percentualFcpStEntrada) {
		this.percentualFcpStEntrada = percentualFcpStEntrada;
	}
	
	@Deprecated
	public BigDecimal getValorFcpStEntrada() {
		if(valorFcpStEntrada == null) {
			valorFcpStEntrada = BigDecimal.ZERO;
		}
		return valorFcpStEntrada;
	}
	
	@Deprecated
	public BigDecimal getPercentualFcpEntrada() {
		return percentualFcpEntrada;
	}

	@Deprecated
	public void setPercentualFcpEntrada(BigDecimal percentualFcpEntrada) {
		this.percentualFcpEntrada = percentualFcpEntrada;
	}

	@Deprecated
	public void setValorFcpStEntrada(BigDecimal valorFcpStEntrada) {
		this.valorFcpStEntrada = valorFcpStEntrada;
	}
	
	@Deprecated
	public String getFamilia() {
		return familia;
	}
	
	@Deprecated
	public void setFamilia(String familia) {
		this.familia = familia;
	}
	
	@Deprecated
	public LocalDate getDataProgramada() {
		return dataProgramada;
	}
	
	@Deprecated
	public void setDataProgramada(LocalDate dataProgramada) {
		this.dataProgramada = dataProgramada;
	}
	
	@Deprecated
	public ModoCalculoIPI getModoCalculoIPIEntrada() {
		return modoCalculoIPIEntrada;
	}

	@Deprecated
	public void setModoCalculoIPIEntrada(ModoCalculoIPI modoCalculoIPIEntrada) {
		this.modoCalculoIPIEntrada = modoCalculoIPIEntrada;
	}
	
	/**
	 * Stores NENHUM on a null read, so after one call the field is no longer null.
	 */
	@Deprecated
	public TipoReplicacaoFormacaoPreco getTipoReplicacaoPrecoProduto() {
		if(tipoReplicacaoPrecoProduto == null) {
			tipoReplicacaoPrecoProduto = TipoReplicacaoFormacaoPreco.NENHUM;
		}
		return tipoReplicacaoPrecoProduto;
	}
	
	/**
	 * Writes the field directly, then switches on the getter, which turns a null argument into
	 * NENHUM. FORNECEDOR and FAMILIA take their description from the same TransmissaoNfceServidor
	 * call and GRUPO from the RegistroTabela one. Every other value, NENHUM included, sets
	 * PRODUTO. The description is overwritten on each call, replacing any text set earlier through
	 * setDescricaoTipoReplicacaoPrecoProduto.
	 */
	@Deprecated
	public void setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco tipo) {
		FormacaoPreco preco = this;
		preco.tipoReplicacaoPrecoProduto = tipo;
		// A switch on a null enum throws NullPointerException; going through the getter means a
		// null type lands in the default branch instead.
		switch(preco.getTipoReplicacaoPrecoProduto()) {
			case FORNECEDOR:
				preco.setDescricaoTipoReplicacaoPrecoProduto(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
				break;
			case GRUPO:
				preco.setDescricaoTipoReplicacaoPrecoProduto(RegistroTabela.IiIIiiiiiiIiiI(""));
				break;
			case FAMILIA:
				preco.setDescricaoTipoReplicacaoPrecoProduto(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
				break;
			default:
				preco.setDescricaoTipoReplicacaoPrecoProduto("PRODUTO");
				break;
		}
	}
	
	/**
	 * Stores PRODUTO on a null read, the same text the setter's default branch writes.
	 */
	@Deprecated
	public String getDescricaoTipoReplicacaoPrecoProduto() {
		if(descricaoTipoReplicacaoPrecoProduto == null) {
			descricaoTipoReplicacaoPrecoProduto = "PRODUTO";
		}
		return descricaoTipoReplicacaoPrecoProduto;
	}
	
	@Deprecated
	public void setDescricaoTipoReplicacaoPrecoProduto(String descricaoTipoReplicacaoPrecoProduto) {
		this.descricaoTipoReplicacaoPrecoProduto = descricaoTipoReplicacaoPrecoProduto;
	}
	
	@Deprecated
	public boolean isReplicarCusto() {
		return replicarCusto;
	}
	
	@Deprecated
	public void setReplicarCusto(boolean replicarCusto) {
		this.replicarCusto = replicarCusto;
	}
	
	/**
	 * Passing null is allowed: the next getEmbalagens call replaces it with a new empty list.
	 */
	@Deprecated
	public void setEmbalagens(List<Embalagem> embalagens) {
		this.embalagens = embalagens;
	}
	
	/**
	 * Creates and stores the list on a null read, so items added to the returned list stay on this
	 * object.
	 */
	@Deprecated
	public List<Embalagem> getEmbalagens(){
		if(embalagens == null) {
			embalagens = new ArrayList<>();
		}
		return embalagens;
	}
	
	@Deprecated
	public boolean isPrecoAlterado() {
		return precoAlterado;
	}
	
	@Deprecated
	public void setPrecoAlterado(boolean precoAlterado) {
		this.precoAlterado = precoAlterado;
	}
	
	@Deprecated
	public boolean isPrecificado() {
		return precificado;
	}
	
	@Deprecated
	public void setPrecificado(boolean precificado) {
		this.precificado = precificado;
	}

	@Deprecated
	public BigDecimal getPrecoEmbalagem() {
		return precoEmbalagem;
	}
	
	@Deprecated
	public void setPrecoEmbalagem(BigDecimal precoEmbalagem) {
		this.precoEmbalagem = precoEmbalagem;
	}
	
	@Deprecated
	public BigDecimal getPercentualDescontoEmbalagem() {
		return percentualDescontoEmbalagem;
	}
	
	@Deprecated
	public void setPercentualDescontoEmbalagem(BigDecimal percentualDescontoEmbalagem) {
		this.percentualDescontoEmbalagem = percentualDescontoEmbalagem;
	}

	@Deprecated
	public BigDecimal getPercentualMarkupEmbalagem() {
		return percentualMarkupEmbalagem;
	}

	@Deprecated
	public void setPercentualMarkupEmbalagem(BigDecimal percentualMarkupEmbalagem) {
		this.percentualMarkupEmbalagem = percentualMarkupEmbalagem;
	}

	@Deprecated
	public BigDecimal getLucroBrutoEmbalagem() {
		return lucroBrutoEmbalagem;
	}

	@Deprecated
	public void setLucroBrutoEmbalagem(BigDecimal lucroBrutoEmbalagem) {
		this.lucroBrutoEmbalagem = lucroBrutoEmbalagem;
	}
	
	/**
	 * Primitive value, 0 until set.
	 */
	@Deprecated
	public long getMillisAlteracaoPreco() {
		return millisAlteracaoPreco;
	}
	
	@Deprecated
	public void setMillisAlteracaoPreco(long millis) {
		this.millisAlteracaoPreco = millis;
	}

	@Deprecated
	public boolean isRecalcularEmbalagens() {
		return recalcularEmbalagens;
	}

	@Deprecated
	public void setRecalcularEmbalagens(boolean recalcularEmbalagens) {
		this.recalcularEmbalagens = recalcularEmbalagens;
	}

	@Deprecated
	public boolean isEmbalagemRecalculada() {
		return embalagemRecalculada;
	}

	@Deprecated
	public void setEmbalagemRecalculada(boolean embalagemRecalculada) {
		this.embalagemRecalculada = embalagemRecalculada;
	}

	@Deprecated
	public BigDecimal getQuantidadePauta1() {
		return quantidadePauta1;
	}

	@Deprecated
	public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
		this.quantidadePauta1 = quantidadePauta1;
	}

	@Deprecated
	public BigDecimal getQuantidadePauta2() {
		return quantidadePauta2;
	}

	@Deprecated
	public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
		this.quantidadePauta2 = quantidadePauta2;
	}

	@Deprecated
	public BigDecimal getQuantidadePauta3() {
		return quantidadePauta3;
	}

	@Deprecated
	public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
		this.quantidadePauta3 = quantidadePauta3;
	}

	@Deprecated
	public BigDecimal getQuantidadePauta4() {
		return quantidadePauta4;
	}

	@Deprecated
	public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
		this.quantidadePauta4 = quantidadePauta4;
	}
	
	@Deprecated
	public BigDecimal getValorAliquotaReducaoIcmsNfcESat() {
		return valorAliquotaReducaoIcmsNfcESat;
	}

	@Deprecated
	public void setValorAliquotaReducaoIcmsNfcESat(BigDecimal valorAliquotaReducaoIcmsNfcESat) {
		this.valorAliquotaReducaoIcmsNfcESat = valorAliquotaReducaoIcmsNfcESat;
	}
	
	@Deprecated
	public BigDecimal getAliquotaReducaoIcmsNfcESat() {
		return aliquotaReducaoIcmsNfcESat;
	}

	@Deprecated
	public void setAliquotaReducaoIcmsNfcESat(BigDecimal aliquotaReducaoIcmsNfcESat) {
		this.aliquotaReducaoIcmsNfcESat = aliquotaReducaoIcmsNfcESat;
	}
	
	/**
	 * Without reduction, returns percentualPisCofinsSaida unchanged. With it, subtracts
	 * percentualPisCofinsSaida times the reduced sale ICMS percentage divided by Util.CEM, so a
	 * higher sale ICMS takes a larger share off PIS/COFINS. The primitive parameter means a null
	 * Boolean from the sum methods throws on unboxing before this body runs.
	 */
	@Deprecated
	public BigDecimal getCalculaReducaoPisCofisIcms (boolean aplicarReducao) {
		FormacaoPreco preco = this;
		BigDecimal percPisCofinsSaida = preco.getPercentualPisCofinsSaida();
		if ( aplicarReducao ) {
			// Two rounding stages: the division keeps the product's scale and rounds up (CEILING),
			// then the share is rounded HALF_EVEN to 2 places. Two 2-place inputs give a 4-place
			// product, so a quotient of 1.66504 becomes 1.6651 and then 1.67 before being
			// subtracted.
			percPisCofinsSaida = preco.getPercentualPisCofinsSaida().subtract(preco.getPercentualPisCofinsSaida()
					.multiply(preco.getCalculaReducaoIcmsSaida())
					.divide(Util.CEM, RoundingMode.CEILING).setScale(2, RoundingMode.HALF_EVEN));
		}
        return percPisCofinsSaida;
	}

	/**
	 * Returns percentualIcmsSaida unchanged unless Util.bigDecimalNullOrZero reports
	 * aliquotaReducaoIcmsNfcESat as non-null and non-zero. Otherwise it subtracts
	 * percentualIcmsSaida times that rate divided by Util.CEM, with the same CEILING then 2-place
	 * HALF_EVEN rounding as getCalculaReducaoPisCofisIcms. This value feeds that method and all
	 * three sum methods, so any change here moves every sum.
	 */
	@Deprecated
	public BigDecimal getCalculaReducaoIcmsSaida () {
		FormacaoPreco preco = this;
		BigDecimal percIcmsSaida = preco.getPercentualIcmsSaida();
		if ( !Util.bigDecimalNullOrZero(preco.getAliquotaReducaoIcmsNfcESat()) ) {
			percIcmsSaida = preco.getPercentualIcmsSaida().subtract(preco.getPercentualIcmsSaida()
					.multiply(preco.getAliquotaReducaoIcmsNfcESat())
					.divide(Util.CEM, RoundingMode.CEILING).setScale(2, RoundingMode.HALF_EVEN));
		}
        return percIcmsSaida;
	}
	
	@Deprecated
	public boolean isLiberaCampoPisCofinsSaida() {
		return liberaCampoPisCofinsSaida;
	}

	@Deprecated
	public void setLiberaCampoPisCofinsSaida(boolean liberaCampoPisCofinsSaida) {
		this.liberaCampoPisCofinsSaida = liberaCampoPisCofinsSaida;
	}

	@Deprecated
	public BigDecimal getQuantidadeItemNf() {
		return quantidadeItemNf;
	}

	@Deprecated
	public void setQuantidadeItemNf(BigDecimal quantidadeItemNf) {
		this.quantidadeItemNf = quantidadeItemNf;
	}

	@Deprecated
	public BigDecimal getFatorConversaoNf() {
		return fatorConversaoNf;
	}

	@Deprecated
	public void setFatorConversaoNf(BigDecimal fatorConversaoNf) {
		this.fatorConversaoNf = fatorConversaoNf;
	}

	@Deprecated
	public BigDecimal getQuantidadeTotalItemNf() {
		return quantidadeTotalItemNf;
	}

	@Deprecated
	public void setQuantidadeTotalItemNf(BigDecimal quantidadeTotalItemNf) {
		this.quantidadeTotalItemNf = quantidadeTotalItemNf;
	}
	
	@Deprecated
	public boolean isAplicarPrecoCalculado() {
		return aplicarPrecoCalculado;
	}
	
	@Deprecated
	public void setAplicarPrecoCalculado(boolean aplicarPrecoCalculado) {
		this.aplicarPrecoCalculado = aplicarPrecoCalculado;
	}

	@Deprecated
	public BigDecimal getPercentualCalculadoPrecoMinimo() {
		return percentualCalculadoPrecoMinimo;
	}
	
	@Deprecated
	public void setPercentualCalculadoPrecoMinimo(BigDecimal percentualCalculadoPrecoMinimo) {
		this.percentualCalculadoPrecoMinimo = percentualCalculadoPrecoMinimo;
	}
	
	@Deprecated
	public BigDecimal getPercentualCalculadoPrecoMaximo() {
		return percentualCalculadoPrecoMaximo;
	}
	
	@Deprecated
	public void setPercentualCalculadoPrecoMaximo(BigDecimal percentualCalculadoPrecoMaximo) {
		this.percentualCalculadoPrecoMaximo = percentualCalculadoPrecoMaximo;
	}
	
	@Deprecated
	public BigDecimal getPrecoMinimoCalculado() {
		return precoMinimoCalculado;
	}
	
	@Deprecated
	public void setPrecoMinimoCalculado(BigDecimal precoMinimoCalculado) {
		this.precoMinimoCalculado = precoMinimoCalculado;
	}

	@Deprecated
	public BigDecimal getPrecoMaximoCalculado() {
		return precoMaximoCalculado;
	}

	@Deprecated
	public void setPrecoMaximoCalculado(BigDecimal precoMaximoCalculado) {
		this.precoMaximoCalculado = precoMaximoCalculado;
	}
	
	public boolean isPermiteEditarPrecoMaximoMinimo() {
		return permiteEditarPrecoMaximoMinimo;
	}
	
	public void setPermiteEditarPrecoMaximoMinimo(boolean permiteEditarPrecoMaximoMinimo) {
		this.permiteEditarPrecoMaximoMinimo = permiteEditarPrecoMaximoMinimo;
	}
	
	/**
	 * Creates and stores an empty list on a null read; later reads return that same list.
	 */
	@Deprecated
	public List<FormacaoPrecoPautaPreco> getPautasPreco() {
		if(pautasPreco == null) {
			pautasPreco = new ArrayList<>();
		}
		return pautasPreco;
	}

	@Deprecated
	public void setPautasPreco(List<FormacaoPrecoPautaPreco> pautasPreco) {
		this.pautasPreco = pautasPreco;
	}
	
	/**
	 * Appends through getPautasPreco so a missing list is created first; the default ArrayList
	 * accepts duplicates and null entries as given.
	 */
	@Deprecated
	public void addPautaPreco(FormacaoPrecoPautaPreco preco) {
		getPautasPreco().add(preco);
	}

	@Deprecated
	public BigDecimal getPercentualMarkupMargemMinimo() {
		return percentualMarkupMargemMinimo;
	}

	@Deprecated
	public void setPercentualMarkupMargemMinimo(BigDecimal percentualMarkupMargemMinimo) {
		this.percentualMarkupMargemMinimo = percentualMarkupMargemMinimo;
	}

	@Deprecated
	public BigDecimal getPercentualMarkupMargemMaximo() {
		return percentualMarkupMargemMaximo;
	}

	@Deprecated
	public void setPercentualMarkupMargemMaximo(BigDecimal percentualMarkupMargemMaximo) {
		this.percentualMarkupMargemMaximo = percentualMarkupMargemMaximo;
	}
	
	@Deprecated
	public BigDecimal getPrecoOriginal() {
		return precoOriginal;
	}
	
	@Deprecated
	public void setPrecoOriginal(BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}
	
	@Deprecated
	public BigDecimal getCmvAtual() {
		return cmvAtual;
	}

	@Deprecated
	public void setCmvAtual(BigDecimal cmvAtual) {
		this.cmvAtual = cmvAtual;
	}
	
	@Deprecated
	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}
	
	@Deprecated
	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}
	
	@Deprecated
	public BigDecimal getCustoAtualProduto() {
		return custoAtualProduto;
	}
	
	@Deprecated
	public void setCustoAtualProduto(BigDecimal custoAtualProduto) {
		this.custoAtualProduto = custoAtualProduto;
	}
	
	/**
	 * Returns the boxed value as stored, which may be null after setGravouAlteracaoPrecoLog(null).
	 */
	@Deprecated
	public Boolean isGravouAlteracaoPrecoLog() {
		return gravouAlteracaoPrecoLog;
	}

	@Deprecated
	public void setGravouAlteracaoPrecoLog(Boolean gravouAlteracaoPrecoLog) {
		this.gravouAlteracaoPrecoLog = gravouAlteracaoPrecoLog;
	}

	public BigDecimal getLucroBrutoMinimo() {
		return lucroBrutoMinimo;
	}

	public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
		this.lucroBrutoMinimo = lucroBrutoMinimo;
	}

	public BigDecimal getLucroBrutoMaximo() {
		return lucroBrutoMaximo;
	}

	public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
		this.lucroBrutoMaximo = lucroBrutoMaximo;
	}

	public BigDecimal getPercentualMarkupMinimo() {
		return percentualMarkupMinimo;
	}
	
	public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
		this.percentualMarkupMinimo = percentualMarkupMinimo;
	}
	
	public BigDecimal getPercentualMarkupMaximo() {
		return percentualMarkupMaximo;
	}
	
	public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
		this.percentualMarkupMaximo = percentualMarkupMaximo;
	}

	public BigDecimal getPrecoMinimo() {
		return precoMinimo;
	}

	public void setPrecoMinimo(BigDecimal precoMinimo) {
		this.precoMinimo = precoMinimo;
	}

	public BigDecimal getPrecoMaximo() {
		return precoMaximo;
	}

	public void setPrecoMaximo(BigDecimal precoMaximo) {
		this.precoMaximo = precoMaximo;
	}
	
	/**
	 * Plain flag accessors; nothing here reads the flag in a calculation.
	 */
	public boolean isManterPrecoVendaRecalcularMargem() {
		return manterPrecoVendaRecalcularMargem;
	}

	public void setManterPrecoVendaRecalcularMargem(boolean manterPrecoVendaRecalcularMargem) {
		this.manterPrecoVendaRecalcularMargem = manterPrecoVendaRecalcularMargem;
	}

	public boolean isImportacaoDadosR2D2() {
		return importacaoDadosR2D2;
	}

	public void setImportacaoDadosR2D2(boolean importacaoDadosR2D2) {
		this.importacaoDadosR2D2 = importacaoDadosR2D2;
	}

	/**
	 * No default: returns null until a type is set.
	 */
	public TipoCustoBaseCalculoPreco getTipoCustoBaseCalculoPreco() {
		return tipoCustoBaseCalculoPreco;
	}

	public void setTipoCustoBaseCalculoPreco(TipoCustoBaseCalculoPreco tipoCustoBaseCalculoPreco) {
		this.tipoCustoBaseCalculoPreco = tipoCustoBaseCalculoPreco;
	}

	/** Percentage of ICMS plus PIS/COFINS on the sale price. */
	public BigDecimal getIcmsPisCofinsPis() {
		// Reads the fields directly instead of the getters, treating each null as zero, so the
		// total is defined even when either percentage was never set; for example 18 + 9.25 =
		// 27.25. It uses the unreduced ICMS percentage, not getCalculaReducaoIcmsSaida.
		BigDecimal icms = percentualIcmsSaida == null ? BigDecimal.ZERO : percentualIcmsSaida;
		return icms.add(percentualPisCofinsSaida == null ? BigDecimal.ZERO : percentualPisCofinsSaida);
	}
}
