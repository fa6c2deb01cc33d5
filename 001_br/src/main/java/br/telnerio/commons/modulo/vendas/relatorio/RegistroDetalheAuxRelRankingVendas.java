/*
 * Accumulates one product's sales figures for a sales ranking report, keeping gross sums and
 * separate returned ("devolvido") sums that most getters net out. Callers feed values through the
 * soma* adders and setters, then read derived figures such as average price, net value, cost,
 * profit and margin, which call one another in a chain (getLucro uses getValorTotalLiquido and
 * getCustoTotal). Indirect cost, other expenses, other taxes and their returned counterparts are
 * computed on first read and cached, so every sum and percentage must be in place before the first
 * derived getter runs. Per-branch cost lookups go through ProdutoRN and are memoized per branch
 * id.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class RegistroDetalheAuxRelRankingVendas extends RegistroAuxRelatorio {

	private boolean abarterDevolucao = false;

	private Long idProduto;
	private String codigoProduto;
	private String nomeProduto;
	private String unidadeMedida;
	private Integer casasDecimaisProduto;
	private Integer casasDecimaisCustoProduto;

	private BigDecimal precoCusto;
	
	/**
	 * Total cost for the gross quantity; getCustoCalculado apportions it so the returned share is
	 * removed, instead of returning it as stored.
	 */
	private BigDecimal custoCalculado = BigDecimal.ZERO;

	/**
	 * Returned totals start at zero and only grow through the soma*Devolvido adders; the matching
	 * gross getters subtract them.
	 */
	private BigDecimal quantidadeDevolvida = BigDecimal.ZERO;
	
	private BigDecimal valorTotalDevolvido = BigDecimal.ZERO;
	
	private BigDecimal valorTotalBrutoDevolvido = BigDecimal.ZERO;
	
	private BigDecimal valorICMSDevolvido = BigDecimal.ZERO;
	private BigDecimal valorICMSSTDevolvido = BigDecimal.ZERO;
	private BigDecimal valorIPIDevolvido = BigDecimal.ZERO;
	private BigDecimal valorPISDevolvido = BigDecimal.ZERO;
	private BigDecimal valorCOFINSDevolvido = BigDecimal.ZERO;
	private BigDecimal custoIndiretoDevolvido = BigDecimal.ZERO;
	private BigDecimal valorDescontoDevolvido= BigDecimal.ZERO;
	/**
	 * Gross running totals, including returned items, starting at zero so the soma* adders can add
	 * straight away.
	 */
	private BigDecimal quantidade = BigDecimal.ZERO;
	private BigDecimal valorTotalBruto = BigDecimal.ZERO;
	private BigDecimal valorTotal = BigDecimal.ZERO;
	private BigDecimal valorICMS = BigDecimal.ZERO;
	private BigDecimal valorISS = BigDecimal.ZERO;
	private BigDecimal valorPis = BigDecimal.ZERO;
	private BigDecimal valorCofins = BigDecimal.ZERO;
	private BigDecimal valorIPI = BigDecimal.ZERO;
	private BigDecimal valorICMSST = BigDecimal.ZERO;
	private BigDecimal outrosValores = BigDecimal.ZERO;
	private BigDecimal valorDesconto = BigDecimal.ZERO;
	
	/**
	 * Percentages that feed the lazily cached amounts below; changing one after the first read of
	 * its amount has no effect.
	 */
	private BigDecimal percentualCustoIndireto = BigDecimal.ZERO;
	private BigDecimal percentualOutrasDespesas = BigDecimal.ZERO;
	private BigDecimal percentualOutrosImpostos = BigDecimal.ZERO;
	private BigDecimal percentualComissao = BigDecimal.ZERO;
	
	private BigDecimal percentualOutrasDespesasDevolvido = BigDecimal.ZERO;
	private BigDecimal percentualOutrosImpostosDevolvido = BigDecimal.ZERO;
	private BigDecimal percentualComissaoDevolvido = BigDecimal.ZERO;

	/**
	 * Per-branch caches keyed by branch id, holding the unrounded value returned by ProdutoRN;
	 * each getter rounds on the way out.
	 */
	private Map<Long, BigDecimal> mapCustoFilial = new HashMap<Long, BigDecimal>();
	private Map<Long, BigDecimal> mapCustoAquisicaoFilial = new HashMap<Long, BigDecimal>();
	private Map<Long, BigDecimal> mapCustoMedioFilial = new HashMap<Long, BigDecimal>();
	
	/**
	 * Null until first read, then hold the cached derived amount; comissao and comissaoDevolvido
	 * are also null until first added to or read, when they become zero.
	 */
	private BigDecimal custoIndireto;
	private BigDecimal outrasDespesas;
	private BigDecimal outrosImpostos;
	private BigDecimal comissao;
	private BigDecimal outrasDespesasDevolvido;
	private BigDecimal outrosImpostosDevolvido;
	private BigDecimal comissaoDevolvido;


	private String ippt;
	
	private LocalDate dataEmissao;

	/**
	 * Net quantity: gross quantity minus the returned quantity.
	 */
	public BigDecimal getQuantidade() {
		return this.quantidade.subtract(this.getQuantidadeDevolvida());
	}

	public BigDecimal getValorTotal() {
		return this.valorTotal.subtract(this.getValorTotalDevolvido());
	}

	public BigDecimal getValorTotalBruto() {
		return this.valorTotalBruto.subtract(this.getValorTotalBrutoDevolvido());
	}

	/**
	 * Net ICMS, clamped at zero once there are gross sales: with gross quantity 5, ICMS 10 and
	 * returned ICMS 12 the result is 0, not -2.
	 */
	public BigDecimal getValorICMS() {
		BigDecimal valorLiquido = this.valorICMS.subtract(this.getValorICMSDevolvido());

		// With no gross quantity there is nothing to clamp against, so a negative net from returns
		// alone is passed through unchanged.
		if (Util.bigDecimalNullOrZero(this.quantidade)) {
			return valorLiquido;
		}

		if (valorLiquido.compareTo(BigDecimal.ZERO) < 0) {
			return BigDecimal.ZERO;
		}

		return valorLiquido;
	}

	public BigDecimal getCustoIndiretoDevolvido() {
		return this.custoIndiretoDevolvido;
	}

	public BigDecimal getValorPis() {
		return this.valorPis.subtract(this.getValorPISDevolvido());
	}

	public BigDecimal getValorCofins() {
		return this.valorCofins.subtract(this.getValorCOFINSDevolvido());
	}

	/**
	 * ISS and outrosValores have no returned counterpart, so they come back as accumulated.
	 */
	public BigDecimal getValorISS() {
		return this.valorISS;
	}

	public BigDecimal getOutrosValores() {
		return this.outrosValores;
	}

	public BigDecimal getValorDesconto() {
		return this.valorDesconto.subtract(this.getValorDescontoDevolvido());
	}

	public BigDecimal getValorIPI() {
		return this.valorIPI.subtract(this.getValorIPIDevolvido());
	}

	public BigDecimal getValorICMSST() {
		return this.valorICMSST.subtract(this.getValorICMSSTDevolvido());
	}

	/**
	 * Average unit price over net quantity, excluding outrosValores, at two decimals HALF_EVEN:
	 * total 105, returned 5, outros 0, quantity 6, returned 2 gives 100 / 4 = 25.00. Zero or
	 * negative net quantity yields zero, which also avoids dividing by zero.
	 */
	public BigDecimal getPrecoMedio() {
		if (this.getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
			return ((this.getValorTotal()).subtract(this.getOutrosValores())).divide(this.getQuantidade(), 2, RoundingMode.HALF_EVEN);
		} else {
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Base for the percentage-driven costs: starts from the gross valorTotal field, not
	 * getValorTotal, then takes off net IPI, net ICMS-ST and outrosValores.
	 */
	public BigDecimal getValorCalculoMargem() {

		return this.valorTotal
				.subtract(this.getValorIPI())
				.subtract(this.getValorICMSST())
				.subtract(this.getOutrosValores())
				;
	}

	/**
	 * Net total minus every tax, the cached percentage amounts, net commission and outrosValores;
	 * calling this triggers the lazy computation of the cached amounts.
	 */
	public BigDecimal getValorTotalLiquido() {
		return (getValorTotal()).subtract(getValorICMS()).subtract(getValorISS()).subtract(getValorPis()).subtract(getValorCofins())
				.subtract(getValorIPI()).subtract(getValorICMSST()).subtract(this.getCustoIndireto()).subtract(this.getOutrasDespesas())
				.subtract(this.getOutrosImpostos()).subtract(this.getComissao()).subtract(getOutrosValores());
	}
	
	/**
	 * A nonzero unit cost wins: net quantity 4 at 2.5 gives 10.0000000000 at scale 10. A null or
	 * zero precoCusto falls back to the apportioned calculated cost.
	 */
	public BigDecimal getCustoTotal() {
		if (!Util.bigDecimalNullOrZero(this.getPrecoCusto())) {
			return this.getQuantidade().multiply(this.getPrecoCusto()).setScale(10, RoundingMode.HALF_EVEN);
		}
		
		return this.getCustoCalculado();
	}

	public BigDecimal getLucro() {
		BigDecimal custoTotal = this.getCustoTotal();
		
		return this.getValorTotalLiquido().subtract(custoTotal);
	}

	/**
	 * MARKUP mode divides gross profit (net total minus total cost) by total cost: total 150 and
	 * cost 100 give 50.00. Zero or null cost returns zero. Any other mode hands the full profit
	 * and the net total minus IPI, ICMS-ST and outrosValores to Util.getMargemLucro.
	 */
	public BigDecimal getMargemLucro(ModoCalculoPreco modoCalculoPreco) {
		if (modoCalculoPreco == ModoCalculoPreco.MARKUP ) {
			BigDecimal lucroBruto = this.getValorTotal().subtract(this.getCustoTotal());

			if (Util.bigDecimalNullOrZero(this.getCustoTotal())) {
				return BigDecimal.ZERO;
			}

			// Divides at ten decimals before scaling by 100 so the two-decimal rounding happens
			// only once, at the end.
			return lucroBruto.divide(this.getCustoTotal(), 10, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_EVEN);
		}
		
		return Util.getMargemLucro(this.getLucro(),
				this.getValorTotal()
				.subtract(this.getValorIPI())
				.subtract(this.getValorICMSST())
				.subtract(this.getOutrosValores())
				);		
	}

	/**
	 * Each adder adds its argument to the running total and keeps the result; a null argument
	 * makes BigDecimal.add throw.
	 */
	public void somaQuantidadeDevolvida(BigDecimal quantidadeDevolvida) {
		this.quantidadeDevolvida = this.quantidadeDevolvida.add(quantidadeDevolvida);
	}

	public void somaValorTotalDevolvido(BigDecimal valorTotalDevolvido) {
		this.valorTotalDevolvido = this.valorTotalDevolvido.add(valorTotalDevolvido);
	}

	public void somaValorTotalBrutoDevolvido(BigDecimal valorTotalBrutoDevolvido) {
		this.valorTotalBrutoDevolvido = this.valorTotalBrutoDevolvido.add(valorTotalBrutoDevolvido);
	}

	public void somaValorDescontoDevolvido(BigDecimal valorDescontoDevolvido) {
		this.valorDescontoDevolvido = this.valorDescontoDevolvido.add(valorDescontoDevolvido);
	}
	
	public void somaValorICMSDevolvido(BigDecimal valorICMSDevolvido) {
		this.valorICMSDevolvido = this.valorICMSDevolvido.add(valorICMSDevolvido);
	}

	public void somaCustoIndiretoDevolvido(BigDecimal custoIndiretoDevolvido) {
		this.custoIndiretoDevolvido = this.custoIndiretoDevolvido.add(custoIndiretoDevolvido);
	}

	public void somaValorICMSSTDevolvido(BigDecimal valorICMSSTDevolvido) {
		this.valorICMSSTDevolvido = this.valorICMSSTDevolvido.add(valorICMSSTDevolvido);
	}

	public void somaValorIPIDevolvido(BigDecimal valorIPIDevolvido) {
		this.valorIPIDevolvido = this.valorIPIDevolvido.add(valorIPIDevolvido);
	}

	public void somaValorPISDevolvido(BigDecimal valorPISDevolvido) {
		this.valorPISDevolvido = this.valorPISDevolvido.add(valorPISDevolvido);
	}

	public void somaValorCOFINSDevolvido(BigDecimal valorCOFINSDevolvido) {
		this.valorCOFINSDevolvido = this.valorCOFINSDevolvido.add(valorCOFINSDevolvido);
	}

	/**
	 * Gross adders: returned values are never passed here, they go to the matching soma*Devolvido
	 * adder so they stay separable.
	 */
	public void somaQuantidade(BigDecimal quantidade) {
		this.quantidade = this.quantidade.add(quantidade);
	}

	public void somaValorTotal(BigDecimal valorTotal) {
		this.valorTotal = this.valorTotal.add(valorTotal);
	}

	public void somaValorTotalBruto(BigDecimal valorTotalBruto) {
		this.valorTotalBruto = this.valorTotalBruto.add(valorTotalBruto);
	}
	
	public void somaValorICMS(BigDecimal valorICMS) {
		this.valorICMS = this.valorICMS.add(valorICMS);
	}

	public void somaValorISS(BigDecimal valorISS) {
		this.valorISS = this.valorISS.add(valorISS);
	}

	public void somaValorPis(BigDecimal valorPis) {
		this.valorPis = this.valorPis.add(valorPis);
	}

	public void somaValorCofins(BigDecimal valorCofins) {
		this.valorCofins = this.valorCofins.add(valorCofins);
	}

	public void somaOutrosValores(BigDecimal outrosValores) {
		this.outrosValores = this.outrosValores.add(outrosValores);
	}

	public void somaValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = this.valorDesconto.add(valorDesconto);
	}

	public void somaValorIPI(BigDecimal valorIPI) {
		this.valorIPI = this.valorIPI.add(valorIPI);
	}

	public void somaValorICMSST(BigDecimal valorICMSST) {
		this.valorICMSST = this.valorICMSST.add(valorICMSST);
	}

	public String getCodigoProduto() {
		return this.codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return this.nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getPrecoCusto() {
		return this.precoCusto;
	}

	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}

	/**
	 * Spreads the stored cost over the gross quantity (net plus returned) and removes the returned
	 * share: cost 100, net 8, returned 2 gives a unit cost of 100 / 10 = 10 and a result of 100 -
	 * 2 × 10 = 80. No gross quantity returns zero without dividing.
	 */
	public BigDecimal getCustoCalculado() {
		BigDecimal quantidadeTotal = this.getQuantidade().add(this.getQuantidadeDevolvida());
		
		if (Util.bigDecimalNullOrZero(quantidadeTotal)) {
			return BigDecimal.ZERO;
		}
		
		BigDecimal precoCusto = this.custoCalculado.divide(quantidadeTotal, 10, RoundingMode.HALF_EVEN);
		precoCusto = this.custoCalculado.subtract(this.getQuantidadeDevolvida().multiply(precoCusto));
		return precoCusto;
	}

	public void setCustoCalculado(BigDecimal custoCalculado) {
		this.custoCalculado = custoCalculado;
	}

	public Long getIdProduto() {
		return this.idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * The first call for a branch queries ProdutoRN and caches the raw value; later calls reuse
	 * it. The result is rounded to three decimals HALF_EVEN.
	 */
	public BigDecimal getCustoFilial(Long idFilial) {
		BigDecimal custo = this.mapCustoFilial.get(idFilial);
		if ( custo == null ) {
			custo = ProdutoRN.getInstance().getPrecoCustoAtualCoalesceFilial(idFilial, this.idProduto);
			this.mapCustoFilial.put(idFilial, custo);
		}
		return custo.setScale(3, RoundingMode.HALF_EVEN);
	}

	/**
	 * Same memoization as getCustoFilial, for acquisition cost in its own map.
	 */
	public BigDecimal getCustoAquisicaoFilial(Long idFilial) {
		BigDecimal custo = this.mapCustoAquisicaoFilial.get(idFilial);
		if ( custo == null ) {
			custo = ProdutoRN.getInstance().getPrecoCustoAquisicaoAtualCoalesceFilial(idFilial, this.idProduto);
			this.mapCustoAquisicaoFilial.put(idFilial, custo);
		}
		return custo.setScale(3, RoundingMode.HALF_EVEN);
	}

	/**
	 * Same memoization as getCustoFilial, for average cost in its own map.
	 */
	public BigDecimal getCustoMedioFilial(Long idFilial) {
		BigDecimal custo = this.mapCustoMedioFilial.get(idFilial);
		if ( custo == null ) {
			custo = ProdutoRN.getInstance().getPrecoCustoMedioAtualCoalesceFilial(idFilial, this.idProduto);
			this.mapCustoMedioFilial.put(idFilial, custo);
		}
		return custo.setScale(3, RoundingMode.HALF_EVEN);
	}

	public void setPercentualCustoIndireto(BigDecimal percentualCustoIndireto) {
		this.percentualCustoIndireto = percentualCustoIndireto;
	}

	public void setPercentualOutrasDespesas(BigDecimal percentualOutrasDespesas) {
		this.percentualOutrasDespesas = percentualOutrasDespesas;
	}

	public void setPercentualOutrasDespesasDevolvido(BigDecimal percentualOutrasDespesasDevolvido) {
		this.percentualOutrasDespesasDevolvido = percentualOutrasDespesasDevolvido;
	}

	public void setPercentualOutrosImpostos(BigDecimal percentualOutrosImpostos) {
		this.percentualOutrosImpostos = percentualOutrosImpostos;
	}

	public void setPercentualOutrosImpostosDevolvido(BigDecimal percentualOutrosImpostosDevolvido) {
		this.percentualOutrosImpostosDevolvido = percentualOutrosImpostosDevolvido;
	}
	
	public BigDecimal getPercentualComissao() {
		return percentualComissao;
	}

	public void setPercentualComissao(BigDecimal percentualComissao) {
		this.percentualComissao = percentualComissao;
	}

	public BigDecimal getPercentualComissaoDevolvido() {
		return percentualComissaoDevolvido;
	}

	public void setPercentualComissaoDevolvido(BigDecimal percentualComissaoDevolvido) {
		this.percentualComissaoDevolvido = percentualComissaoDevolvido;
	}

	/**
	 * Computed once from the margin base and the indirect-cost percentage at two decimals, minus
	 * the accumulated returned indirect cost. Later sums or percentage changes are not reflected,
	 * because the cached value is returned.
	 */
	public BigDecimal getCustoIndireto() {
		if ( custoIndireto == null ) {
			custoIndireto = Util.valorDesconto(this.getValorCalculoMargem(), this.percentualCustoIndireto, 2);
			custoIndireto = custoIndireto.subtract(this.getCustoIndiretoDevolvido());
		}
		return custoIndireto;
	}

	/**
	 * Cached like getCustoIndireto, minus the returned other expenses, which are themselves cached
	 * from their own base.
	 */
	public BigDecimal getOutrasDespesas() {
		if ( outrasDespesas == null ) {
			outrasDespesas = Util.valorDesconto(this.getValorCalculoMargem(), this.percentualOutrasDespesas, 2);
			outrasDespesas = outrasDespesas.subtract(this.getOutrasDespesasDevolvido());
		}
		return outrasDespesas;
	}
	
	/**
	 * Uses the returned total and the returned percentage, not the margin base, so returns are
	 * costed on what was returned.
	 */
	public BigDecimal getOutrasDespesasDevolvido() {
		if ( outrasDespesasDevolvido == null ) {
			outrasDespesasDevolvido = Util.valorDesconto(this.getValorTotalDevolvido(), this.percentualOutrasDespesasDevolvido, 2);
		}
		return outrasDespesasDevolvido;
	}

	/**
	 * Cached like getOutrasDespesas, netting out the separately cached returned other taxes.
	 */
	public BigDecimal getOutrosImpostos() {
		if ( outrosImpostos == null ) {
			outrosImpostos = Util.valorDesconto(this.getValorCalculoMargem(), this.percentualOutrosImpostos, 2);
			outrosImpostos = outrosImpostos.subtract(this.getOutrosImpostosDevolvido());
		}

		return outrosImpostos;
	}
	
	public BigDecimal getOutrosImpostosDevolvido() {
		if ( outrosImpostosDevolvido == null ) {
			outrosImpostosDevolvido = Util.valorDesconto(this.getValorTotalDevolvido(), this.percentualOutrosImpostosDevolvido, 2);
		}

		return outrosImpostosDevolvido;
	}

	/**
	 * Commission is not percentage-derived here: accumulated commission minus accumulated returned
	 * commission, both treated as zero when nothing was added.
	 */
	public BigDecimal getComissao() {
		return this.getValorComissao().subtract(this.getValorComissaoDevolvido());
	}

	/**
	 * Turns a null commission into zero on first read so somaComissao can add to it.
	 */
	public BigDecimal getValorComissao() {
		if ( this.comissao == null ) {
			this.comissao = BigDecimal.ZERO;
		}

		return this.comissao;
	}

	public void somaComissao(BigDecimal comissao) {
		this.comissao = getValorComissao().add(comissao);
	}
	
	/**
	 * Same null-to-zero start for returned commission, relied on by somaComissaoDevolvido.
	 */
	public BigDecimal getValorComissaoDevolvido() {
		if ( this.comissaoDevolvido == null ) {
			this.comissaoDevolvido = BigDecimal.ZERO;
		}

		return this.comissaoDevolvido;
	}
	
	public void somaComissaoDevolvido(BigDecimal comissaoDevolvido) {
		this.comissaoDevolvido = getValorComissaoDevolvido().add(comissaoDevolvido);
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public BigDecimal getQuantidadeDevolvida() {
		return this.quantidadeDevolvida;
	}

	public BigDecimal getValorTotalDevolvido() {
		return this.valorTotalDevolvido;
	}

	public BigDecimal getValorTotalBrutoDevolvido() {
		return this.valorTotalBrutoDevolvido;
	}

	public BigDecimal getValorDescontoDevolvido() {
		return this.valorDescontoDevolvido;
	}

	public BigDecimal getValorICMSDevolvido() {
		return this.valorICMSDevolvido;
	}

	public BigDecimal getValorICMSSTDevolvido() {
		return this.valorICMSSTDevolvido;
	}

	public BigDecimal getValorIPIDevolvido() {
		return this.valorIPIDevolvido;
	}

	public BigDecimal getValorPISDevolvido() {
		return this.valorPISDevolvido;
	}

	public BigDecimal getValorCOFINSDevolvido() {
		return this.valorCOFINSDevolvido;
	}

	public boolean isAbarterDevolucao() {
		return this.abarterDevolucao;
	}

	public void setAbarterDevolucao(boolean abarterDevolucao) {
		this.abarterDevolucao = abarterDevolucao;
	}

	public String getIppt() {
		return this.ippt;
	}

	public void setIppt(String ippt) {
		this.ippt = ippt;
	}

	public Integer getCasasDecimaisProduto() {
		return casasDecimaisProduto;
	}

	public void setCasasDecimaisProduto(Integer casasDecimaisProduto) {
		this.casasDecimaisProduto = casasDecimaisProduto;
	}

	public Integer getCasasDecimaisCustoProduto() {
		return casasDecimaisCustoProduto;
	}

	public void setCasasDecimaisCustoProduto(Integer casasDecimaisCustoProduto) {
		this.casasDecimaisCustoProduto = casasDecimaisCustoProduto;
	}

}
