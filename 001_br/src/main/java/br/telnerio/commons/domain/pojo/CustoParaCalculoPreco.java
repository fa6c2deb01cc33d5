/*
 * Carries one row of cost and pricing data for a product and exposes it through accessors that
 * Lombok's @Getter and @Setter generate for every instance field. Two positional constructors
 * build it: the main one stores each argument in its field, turning the two tax-code strings into
 * enums through EnumUtils.getPorId. The longer one accepts two extra deferral values and hands
 * everything else to the main one. The no-arg constructor leaves every field at its default for
 * filling through setters.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import lombok.Getter;
import lombok.Setter;

/**
 * Cost of a product as read for the price calculation (CustoProdutoDAO): the cost, the product, its price-management
 * settings (own, of the group and of the family), its taxation and its PIS/COFINS rates, in the order of the query.
 */
@Getter
@Setter
public class CustoParaCalculoPreco extends AbstractPojo {

	/**
	 * Static, so the class-level Lombok annotations generate no accessor for it.
	 */
	public static final long serialVersionUID = 1L;

	private Long id;
	private LocalDateTime dataHora;
	/**
	 * custo, custoAnterior and custoAquisicao are three separate BigDecimal values; nothing here
	 * derives one from another.
	 */
	private BigDecimal custo;
	private Long idProduto;
	private String ean;
	private String produto;
	private String codigoProduto;
	/**
	 * int fields such as casasDecimaisPreco read 0 after the no-arg constructor, while every
	 * BigDecimal and Long reads null.
	 */
	private int casasDecimaisPreco;
	private int casasDecimaisQuantidade;
	private BigDecimal custoAnterior;
	private BigDecimal custoAquisicao;
	/**
	 * Primitive boolean, so Lombok names the getter isPrecoDiferenciado rather than
	 * getPrecoDiferenciado; the same holds for precoDiferenciadoGrupo.
	 */
	private boolean precoDiferenciado;
	private BigDecimal comissaoGestaoPreco;
	private BigDecimal custoVariavelGestaoPreco;
	private BigDecimal outrasDespesasGestaoPreco;
	private BigDecimal outrosImpostosGestaoPreco;
	private BigDecimal percentualMargemMinima;
	private BigDecimal percentualMargemMaxima;
	/**
	 * entradas sits between the product's margins and the group block, and its constructor
	 * parameter has the same position.
	 */
	private BigDecimal entradas;
	/**
	 * Fields with the Grupo suffix mirror the product's price-management settings at group level;
	 * fields with the Familia suffix further down carry only margin, markup and markdown limits.
	 */
	private boolean precoDiferenciadoGrupo;
	private BigDecimal comissaoGestaoPrecoGrupo;
	private BigDecimal custoVariavelGestaoPrecoGrupo;
	private BigDecimal outrasDespesasGestaoPrecoGrupo;
	private BigDecimal outrosImpostosGestaoPrecoGrupo;
	private BigDecimal percentualMargemMinimaGrupo;
	private BigDecimal percentualMargemMaximaGrupo;
	private BigDecimal percentualMarkupMinimaGrupo;
	private BigDecimal percentualMarkupMaximaGrupo;
	private BigDecimal percentualMarkdownMinimoGrupo;
	private BigDecimal percentualMarkdownMaximoGrupo;
	/**
	 * The product's own markup and markdown limits are declared after the group block rather than
	 * beside its margins, matching the position of their constructor parameters.
	 */
	private BigDecimal percentualMarkupMinima;
	private BigDecimal percentualMarkupMaxima;
	private BigDecimal percentualMarkdownMinimo;
	private BigDecimal percentualMarkdownMaximo;
	/**
	 * Like the other casasDecimais ints, it is only stored; no BigDecimal here is rescaled to it.
	 */
	private int casasDecimaisCusto;
	private TipoCustoGestao tipoCustoPrecificacao;
	private BigDecimal percentualMargemMinimaFamilia;
	private BigDecimal percentualMargemMaximaFamilia;
	private BigDecimal percentualMarkupMinimaFamilia;
	private BigDecimal percentualMarkupMaximaFamilia;
	private BigDecimal percentualMarkdownMinimoFamilia;
	private BigDecimal percentualMarkdownMaximoFamilia;
	/**
	 * aliquotaIcmsInterna, aliquotaFcp and aliquotaReducaoIcmsNfceSat are stored as given; no rate
	 * is applied or checked in this class.
	 */
	private BigDecimal aliquotaIcmsInterna;
	private BigDecimal aliquotaFcp;
	private BigDecimal aliquotaReducaoIcmsNfceSat;
	/**
	 * Typed as enums, yet both constructors receive these two as String and convert them, unlike
	 * cstPisCofins, which arrives already typed.
	 */
	private TributacaoProduto tributacao;
	private CstICMS tributacaoEspecialNfceSat;
	private CstPisCofins cstPisCofins;
	/**
	 * aliquotaPis, aliquotaCofins and their ReducaoBeneficio counterparts are separate values;
	 * this class does not combine them with cstPisCofins.
	 */
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaPisReducaoBeneficio;
	private BigDecimal aliquotaCofinsReducaoBeneficio;

	/**
	 * Leaves every field at its Java default so values can be set one by one through the generated
	 * setters.
	 */
	public CustoParaCalculoPreco() {
	}

	/**
	 * Takes one parameter per field, in declaration order. Many neighbours share the type
	 * BigDecimal, so swapping two arguments compiles silently and puts values in the wrong field.
	 * Callers must keep to this exact order, and adding a field means adding a parameter at the
	 * matching position here and in the delegating constructor.
	 */
	public CustoParaCalculoPreco(Long id,
			LocalDateTime dataHora,
			BigDecimal custo,
			Long idProduto,
			String ean,
			String produto,
			String codigoProduto,
			int casasDecimaisPreco,
			int casasDecimaisQuantidade,
			BigDecimal custoAnterior,
			BigDecimal custoAquisicao,
			boolean precoDiferenciado,
			BigDecimal comissaoGestaoPreco,
			BigDecimal custoVariavelGestaoPreco,
			BigDecimal outrasDespesasGestaoPreco,
			BigDecimal outrosImpostosGestaoPreco,
			BigDecimal percentualMargemMinima,
			BigDecimal percentualMargemMaxima,
			BigDecimal entradas,
			boolean precoDiferenciadoGrupo,
			BigDecimal comissaoGestaoPrecoGrupo,
			BigDecimal custoVariavelGestaoPrecoGrupo,
			BigDecimal outrasDespesasGestaoPrecoGrupo,
			BigDecimal outrosImpostosGestaoPrecoGrupo,
			BigDecimal percentualMargemMinimaGrupo,
			BigDecimal percentualMargemMaximaGrupo,
			BigDecimal percentualMarkupMinimaGrupo,
			BigDecimal percentualMarkupMaximaGrupo,
			BigDecimal percentualMarkdownMinimoGrupo,
			BigDecimal percentualMarkdownMaximoGrupo,
			BigDecimal percentualMarkupMinima,
			BigDecimal percentualMarkupMaxima,
			BigDecimal percentualMarkdownMinimo,
			BigDecimal percentualMarkdownMaximo,
			int casasDecimaisCusto,
			TipoCustoGestao tipoCustoPrecificacao,
			BigDecimal percentualMargemMinimaFamilia,
			BigDecimal percentualMargemMaximaFamilia,
			BigDecimal percentualMarkupMinimaFamilia,
			BigDecimal percentualMarkupMaximaFamilia,
			BigDecimal percentualMarkdownMinimoFamilia,
			BigDecimal percentualMarkdownMaximoFamilia,
			BigDecimal aliquotaIcmsInterna,
			BigDecimal aliquotaFcp,
			BigDecimal aliquotaReducaoIcmsNfceSat,
			String tributacao,
			String tributacaoEspecialNfceSat,
			CstPisCofins cstPisCofins,
			BigDecimal aliquotaPis,
			BigDecimal aliquotaCofins,
			BigDecimal aliquotaPisReducaoBeneficio,
			BigDecimal aliquotaCofinsReducaoBeneficio) {
		// Each assignment copies the reference or primitive as passed; a null BigDecimal argument
		// leaves that field null.
		this.id = id;
		this.dataHora = dataHora;
		this.custo = custo;
		this.idProduto = idProduto;
		this.ean = ean;
		this.produto = produto;
		this.codigoProduto = codigoProduto;
		this.casasDecimaisPreco = casasDecimaisPreco;
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
		this.custoAnterior = custoAnterior;
		this.custoAquisicao = custoAquisicao;
		this.precoDiferenciado = precoDiferenciado;
		this.comissaoGestaoPreco = comissaoGestaoPreco;
		this.custoVariavelGestaoPreco = custoVariavelGestaoPreco;
		this.outrasDespesasGestaoPreco = outrasDespesasGestaoPreco;
		this.outrosImpostosGestaoPreco = outrosImpostosGestaoPreco;
		this.percentualMargemMinima = percentualMargemMinima;
		this.percentualMargemMaxima = percentualMargemMaxima;
		this.entradas = entradas;
		this.precoDiferenciadoGrupo = precoDiferenciadoGrupo;
		this.comissaoGestaoPrecoGrupo = comissaoGestaoPrecoGrupo;
		this.custoVariavelGestaoPrecoGrupo = custoVariavelGestaoPrecoGrupo;
		this.outrasDespesasGestaoPrecoGrupo = outrasDespesasGestaoPrecoGrupo;
		this.outrosImpostosGestaoPrecoGrupo = outrosImpostosGestaoPrecoGrupo;
		this.percentualMargemMinimaGrupo = percentualMargemMinimaGrupo;
		this.percentualMargemMaximaGrupo = percentualMargemMaximaGrupo;
		this.percentualMarkupMinimaGrupo = percentualMarkupMinimaGrupo;
		this.percentualMarkupMaximaGrupo = percentualMarkupMaximaGrupo;
		this.percentualMarkdownMinimoGrupo = percentualMarkdownMinimoGrupo;
		this.percentualMarkdownMaximoGrupo = percentualMarkdownMaximoGrupo;
		this.percentualMarkupMinima = percentualMarkupMinima;
		this.percentualMarkupMaxima = percentualMarkupMaxima;
		this.percentualMarkdownMinimo = percentualMarkdownMinimo;
		this.percentualMarkdownMaximo = percentualMarkdownMaximo;
		this.casasDecimaisCusto = casasDecimaisCusto;
		// Already a TipoCustoGestao, so it is stored with no conversion.
		this.tipoCustoPrecificacao = tipoCustoPrecificacao;
		this.percentualMargemMinimaFamilia = percentualMargemMinimaFamilia;
		this.percentualMargemMaximaFamilia = percentualMargemMaximaFamilia;
		this.percentualMarkupMinimaFamilia = percentualMarkupMinimaFamilia;
		this.percentualMarkupMaximaFamilia = percentualMarkupMaximaFamilia;
		this.percentualMarkdownMinimoFamilia = percentualMarkdownMinimoFamilia;
		this.percentualMarkdownMaximoFamilia = percentualMarkdownMaximoFamilia;
		this.aliquotaIcmsInterna = aliquotaIcmsInterna;
		this.aliquotaFcp = aliquotaFcp;
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
		// Looks the stored text up in the enum through EnumUtils.getPorId, passing the target
		// class; what it yields for null or an unknown code depends on EnumUtils.
		this.tributacao = EnumUtils.getPorId(TributacaoProduto.class, tributacao);
		this.tributacaoEspecialNfceSat = EnumUtils.getPorId(CstICMS.class, tributacaoEspecialNfceSat);
		this.cstPisCofins = cstPisCofins;
		this.aliquotaPis = aliquotaPis;
		this.aliquotaCofins = aliquotaCofins;
		this.aliquotaPisReducaoBeneficio = aliquotaPisReducaoBeneficio;
		this.aliquotaCofinsReducaoBeneficio = aliquotaCofinsReducaoBeneficio;
	}

	/** Cost of the readjustment query, which also reads the deferred ICMS base and value (not used in the price). */
	public CustoParaCalculoPreco(Long id,
			LocalDateTime dataHora,
			BigDecimal custo,
			Long idProduto,
			String ean,
			String produto,
			String codigoProduto,
			int casasDecimaisPreco,
			int casasDecimaisQuantidade,
			BigDecimal custoAnterior,
			BigDecimal custoAquisicao,
			boolean precoDiferenciado,
			BigDecimal comissaoGestaoPreco,
			BigDecimal custoVariavelGestaoPreco,
			BigDecimal outrasDespesasGestaoPreco,
			BigDecimal outrosImpostosGestaoPreco,
			BigDecimal percentualMargemMinima,
			BigDecimal percentualMargemMaxima,
			BigDecimal entradas,
			boolean precoDiferenciadoGrupo,
			BigDecimal comissaoGestaoPrecoGrupo,
			BigDecimal custoVariavelGestaoPrecoGrupo,
			BigDecimal outrasDespesasGestaoPrecoGrupo,
			BigDecimal outrosImpostosGestaoPrecoGrupo,
			BigDecimal percentualMargemMinimaGrupo,
			BigDecimal percentualMargemMaximaGrupo,
			BigDecimal percentualMarkupMinimaGrupo,
			BigDecimal percentualMarkupMaximaGrupo,
			BigDecimal percentualMarkdownMinimoGrupo,
			BigDecimal percentualMarkdownMaximoGrupo,
			BigDecimal baseDiferimento,
			BigDecimal valorDiferimento,
			BigDecimal percentualMarkupMinima,
			BigDecimal percentualMarkupMaxima,
			BigDecimal percentualMarkdownMinimo,
			BigDecimal percentualMarkdownMaximo,
			int casasDecimaisCusto,
			TipoCustoGestao tipoCustoPrecificacao,
			BigDecimal percentualMargemMinimaFamilia,
			BigDecimal percentualMargemMaximaFamilia,
			BigDecimal percentualMarkupMinimaFamilia,
			BigDecimal percentualMarkupMaximaFamilia,
			BigDecimal percentualMarkdownMinimoFamilia,
			BigDecimal percentualMarkdownMaximoFamilia,
			BigDecimal aliquotaIcmsInterna,
			BigDecimal aliquotaFcp,
			BigDecimal aliquotaReducaoIcmsNfceSat,
			String tributacao,
			String tributacaoEspecialNfceSat,
			CstPisCofins cstPisCofins,
			BigDecimal aliquotaPis,
			BigDecimal aliquotaCofins,
			BigDecimal aliquotaPisReducaoBeneficio,
			BigDecimal aliquotaCofinsReducaoBeneficio) {
		// Forwards all arguments except baseDiferimento and valorDiferimento, which are dropped,
		// so the result matches an object built by the main constructor from the remaining values.
		// Java tells the two overloads apart by their 54 versus 52 parameters. The extra pair sits
		// between percentualMarkdownMaximoGrupo and percentualMarkupMinima, so callers of this
		// constructor must pass those two values at that position.
		this(id, dataHora, custo, idProduto, ean, produto, codigoProduto, casasDecimaisPreco, casasDecimaisQuantidade, custoAnterior, custoAquisicao, precoDiferenciado, comissaoGestaoPreco, custoVariavelGestaoPreco, outrasDespesasGestaoPreco, outrosImpostosGestaoPreco, percentualMargemMinima, percentualMargemMaxima, entradas, precoDiferenciadoGrupo, comissaoGestaoPrecoGrupo, custoVariavelGestaoPrecoGrupo, outrasDespesasGestaoPrecoGrupo, outrosImpostosGestaoPrecoGrupo, percentualMargemMinimaGrupo, percentualMargemMaximaGrupo, percentualMarkupMinimaGrupo, percentualMarkupMaximaGrupo, percentualMarkdownMinimoGrupo, percentualMarkdownMaximoGrupo, percentualMarkupMinima, percentualMarkupMaxima, percentualMarkdownMinimo, percentualMarkdownMaximo, casasDecimaisCusto, tipoCustoPrecificacao, percentualMargemMinimaFamilia, percentualMargemMaximaFamilia, percentualMarkupMinimaFamilia, percentualMarkupMaximaFamilia, percentualMarkdownMinimoFamilia, percentualMarkdownMaximoFamilia, aliquotaIcmsInterna, aliquotaFcp, aliquotaReducaoIcmsNfceSat, tributacao, tributacaoEspecialNfceSat, cstPisCofins, aliquotaPis, aliquotaCofins, aliquotaPisReducaoBeneficio, aliquotaCofinsReducaoBeneficio);
	}
}
