package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;

/**
 * Price formation rules. The methods mostly work by writing computed values back into the given
 * FormacaoPreco rather than returning them.
 */
public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {
	
	public FormacaoPrecoProduto getFormacaoDadosProduto(Sessao sessao, Filial filial, Produto produto) {		
		FormacaoPreco formacao = getFormacaoPrecoPorProduto(filial, produto);
		FormacaoPrecoProduto formacaoPrecoProduto = new FormacaoPrecoProduto();
		formacaoPrecoProduto.setIdProduto(produto.getId());
		formacaoPrecoProduto.setIdFilial(filial.getId());
			
        formacaoPrecoProduto.setOutrosImpostosPreco(formacao.getPercentualOutrosImpostosPreco());
        formacaoPrecoProduto.setComissao(formacao.getPercentualComissao());
        formacaoPrecoProduto.setPercentualLucroAjustado(formacao.getPercentualLucroAjustado());
        formacaoPrecoProduto.setPreco(formacao.getPrecoVendaAjustado());
        formacaoPrecoProduto.setPercentualPrecoMinimoVenda(formacao.getPercentualPrecoMinimoVenda());
        formacaoPrecoProduto.setPrecoMinimoVenda(formacao.getPrecoMinimoVenda());
			
    	if (formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARKUP)) {
    		formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
    		formacaoPrecoProduto.setPercentualMarkup(formacao.getPercentualMarkupCalculado());
    		formacaoPrecoProduto.setPercentualMarkupAjustado(formacao.getPercentualMarkupAjustado());
    		formacaoPrecoProduto.setLucroBruto(formacao.getPercentualMarkupCalculado());
		} else {
			formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
			formacaoPrecoProduto.setAliquotaPisCofinsSaidaPreco(formacao.getPercentualPisCofinsSaida());
			formacaoPrecoProduto.setPercentualIpiSaida(formacao.getPercentualDespesasVariaveisVenda());
			formacaoPrecoProduto.setLucroBruto(formacao.getPercentualLucroCalculado());
		}
        
		return formacaoPrecoProduto;
	}
	
	private BigDecimal getBaseImpostosEntrada(FormacaoPreco formacao) {
		return formacao.getValorCalculoCusto().add(formacao.getValorFreteOutrasDespesas());
	}

	private void recalcularImpostosEntradaPorBase(FormacaoPreco formacao) {
		BigDecimal valorBase = getBaseImpostosEntrada(formacao);
		formacao.setValorIcmsStEntrada(calcularValor(formacao.getPercentualIcmsStEntrada(), valorBase, formacao.getCasasDecimaisCusto()));
		formacao.setValorFcpStEntrada(calcularValor(formacao.getPercentualFcpStEntrada(), valorBase, formacao.getCasasDecimaisCusto()));
		formacao.setValorIcmsDiferencialEntrada(calcularValor(formacao.getAliquotaIcmsDiferencialEntrada(), valorBase, formacao.getCasasDecimaisCusto()));
		calcularValorIcmsEntrada(formacao, formacao.getPercentualIcmsEntrada());
	}
	
	
	/**
	 * Acquisition cost is recomputed from the type stored on formacao, not from the
	 * tipoValorCalculo argument, so the two costs can follow different types.
	 */
	public void calcularCustoCompra(FormacaoPreco formacao, TipoValorCalculoCusto tipoValorCalculo) {
		BigDecimal custoCompra = BigDecimal.ZERO;
		// Last-purchase cost is the landed cost minus recoverable credits, rounded HALF_EVEN to
		// the cost decimals. For example, 100 cost + 10 freight + 5 IPI - 12 ICMS credit gives
		// 103.
		if (tipoValorCalculo == TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA) {
			custoCompra = formacao.getValorCalculoCusto()
					.add(formacao.getValorFreteOutrasDespesas())
					.add(formacao.getValorFreteConhecimento())
					.add(formacao.getValorVendor())
					.add(formacao.getValorIcmsStEntrada())
					.add(formacao.getValorFcpStEntrada())
					.add(formacao.getValorIpi())
					.add(formacao.getValorOutrosValoresCusto())
					.add(isCustosAdicionais() ? formacao.getValorCustoAdicional() : BigDecimal.ZERO)
					.add(formacao.getValorIcmsDiferencialEntrada())
					.add(formacao.getValorLancamentoSpedCustoDebito())
					.subtract(formacao.getValorIcmsEntrada())
					.subtract(formacao.getValorIcmsPisCofinsConhecimento())
					.subtract(formacao.getValorPisCofinsEntrada())
					.subtract(formacao.getValorOutrosImpostosCusto())
					.subtract(formacao.getValorLancamentoSpedCusto())
					.setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
		} else {
			custoCompra = formacao.getValorCalculoCusto().setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
		}
		formacao.setCustoCompra(custoCompra);
		// Valor do custo de aquisição dos produtos utilizando o param que libera custos adicionais.
		calcularCustoAquisicao(formacao, formacao.getTipoValorCalculoCusto());
	}


	/**
	 * Adds the same items as purchase cost but subtracts no credits, so with non-negative credits
	 * this is never below custoCompra. Any other type keeps the raw cost value.
	 */
	public void calcularCustoAquisicao(FormacaoPreco formacao, TipoValorCalculoCusto tipoValorCalculo) {
		// Valor do custo de aquisição dos produtos utilizando o param que libera custos adicionais.
		BigDecimal custoAdicionado = formacao.getValorCalculoCusto();
		
		if (tipoValorCalculo == TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA) {
			custoAdicionado = custoAdicionado
					.add(formacao.getValorFreteOutrasDespesas())
					.add(formacao.getValorFreteConhecimento())
					.add(formacao.getValorVendor())
					.add(formacao.getValorIcmsStEntrada())
					.add(formacao.getValorFcpStEntrada())
					.add(formacao.getValorIpi())
					.add(formacao.getValorOutrosValoresCusto())
					.add(isCustosAdicionais() ? formacao.getValorCustoAdicional() : BigDecimal.ZERO)
					.add(formacao.getValorIcmsDiferencialEntrada())
					.add(formacao.getValorLancamentoSpedCustoDebito())
					.setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
		}
		
		// Rounds again so the non-last-purchase path also ends at the cost decimals. The
		// last-purchase path is already at that scale.
		formacao.setCustoAquisicao(custoAdicionado.setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN));
	}
	
	/**
	 * 0L counts as "no pauta", so the minimum-price figures are computed and the adjusted profit
	 * is stored directly.
	 */
	public void calcularLucroAjustado(FormacaoPreco formacao, BigDecimal precoVenda) {
		calcularLucroAjustado(formacao, precoVenda, 0L);
	}

	/**
	 * Profit % = 100 - cost/price*100 - sum of price percentages, kept to 10 places and then
	 * rounded to 2. For example, cost 60, price 100 and 25% of percentages give 15.00.
	 */
	public void calcularLucroAjustado(FormacaoPreco formacao, BigDecimal precoVenda, Long idPauta) {
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(formacao);
		BigDecimal percentualTotal = BigDecimal.ZERO;
		// Minimum-price profit is computed only with a positive minimum price, a positive cost
		// base and no pauta. Otherwise it is zeroed.
		if (formacao.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) > 0 
				&& custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0
				&& Util.longNullOuZero(idPauta)) {
			BigDecimal percentualCustos = formacao.getSomaPercentuaisPrecoParaLucroAjustado(isConsideraAbatimentoIcmsPisCofins(formacao));
			percentualTotal = custoBaseCalculoPreco.divide(formacao.getPrecoMinimoVenda(), 10,
					BigDecimal.ROUND_HALF_EVEN).multiply(Util.CEM).setScale(10, BigDecimal.ROUND_HALF_EVEN);
			percentualTotal = Util.CEM.subtract( percentualTotal ).subtract(percentualCustos).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			formacao.setPercentualLucroPrecoMinimoVenda(percentualTotal);
			formacao.setValorLucroPrecoMinimoVenda(calcularValor(formacao.getPrecoMinimoVenda(), formacao.getPercentualLucroPrecoMinimoVenda(), formacao.getCasasDecimaisPreco(), true));
		} else {
			formacao.setPercentualLucroPrecoMinimoVenda(BigDecimal.ZERO);
			formacao.setValorLucroPrecoMinimoVenda(BigDecimal.ZERO);
		}
		// A null or zero price would divide by zero, so the profit is zeroed instead.
		if (!Util.bigDecimalNullOrZero(precoVenda) && custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal percentualCustos = formacao.getSomaPercentuaisPrecoParaLucroAjustado(isConsideraAbatimentoIcmsPisCofins(formacao));
			percentualTotal = custoBaseCalculoPreco.divide(precoVenda, 10,
					BigDecimal.ROUND_HALF_EVEN).multiply(Util.CEM).setScale(10, BigDecimal.ROUND_HALF_EVEN);
			percentualTotal = Util.CEM.subtract( percentualTotal ).subtract(percentualCustos).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			// With a pauta, the percentage goes through setPercentualAjustadoPorPauta and the
			// lucro ajustado fields are left untouched.
			if (Util.longNullOuZero(idPauta)) {
				formacao.setPercentualLucroAjustado(percentualTotal);
				formacao.setValorLucroAjustado(calcularValor(precoVenda, formacao.getPercentualLucroAjustado(), formacao.getCasasDecimaisPreco(), true));
			} else {
				setPercentualAjustadoPorPauta(formacao, idPauta, percentualTotal);
			}
		} else {
			if (Util.longNullOuZero(idPauta)) {
				formacao.setPercentualLucroAjustado(BigDecimal.ZERO);
				formacao.setValorLucroAjustado(BigDecimal.ZERO);
			} else {
				setPercentualAjustadoPorPauta(formacao, idPauta, BigDecimal.ZERO);
			}
		}
	}
	
	/**
	 * Side effect: overwrites percentualLucroCalculado and reprices the whole formacao. With a
	 * non-positive cost base nothing changes and zero is returned.
	 */
	public BigDecimal calcularValorPorPercentualInformado(FormacaoPreco formacao, BigDecimal percentual) {
		BigDecimal valor = BigDecimal.ZERO;
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(formacao);
		if (custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
			formacao.setPercentualLucroCalculado(percentual);
			getInstance().calcularPreco(formacao);
			valor = formacao.getPrecoVendaCalculado();
		}
		return valor;
	}

	/**
	 * Turns a profit % into a price: (lucro + 100) / 100 * cost, rounded to 2 places. For example,
	 * 25% on cost 80 gives 100.00. It returns zero unless both the profit and the cost are
	 * positive.
	 */
	public BigDecimal calcularMarkupPorPercentualAjustado(FormacaoPreco formacao, BigDecimal valorLucro) {
		BigDecimal markup = BigDecimal.ZERO;
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(formacao);
		if (valorLucro.compareTo(BigDecimal.ZERO) > 0 && custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
			markup = valorLucro.add(Util.CEM).setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
			markup = markup.divide(Util.CEM,10,BigDecimal.ROUND_HALF_EVEN).multiply(custoBaseCalculoPreco).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			calcularMarkupPorPrecoAjustado(formacao, markup, 0l);
		}
		return markup;
	}

	/**
	 * Acquisition cost is refreshed before either pricing mode runs.
	 */
	public void calcularPreco(FormacaoPreco formacao) {
		calcularCustoAquisicao(formacao, formacao.getTipoValorCalculoCusto());
		if(formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
			calcularPrecoMargemContribuicao(formacao);
			// Break-even is computed only in margin mode.
			formacao.setPontoEquilibrio(calcularPontoEquilibrio(formacao));
		} else {
			// Markup mode: price = cost base + markup % of the cost base, rounded to the product's
			// decimals. For example, cost 80 with 25% gives 100.
			BigDecimal custoBase = getCustoBaseCalculoPreco(formacao);
			formacao.setValorMarkupCalculado(calcularValor(custoBase, formacao.getPercentualMarkupCalculado(), formacao.getCasasDecimaisPreco()));
			calcularMarkupPorPrecoAjustado(formacao, formacao.getPrecoVendaAjustado());
			formacao.setPrecoVendaCalculado(custoBase.add(formacao.getValorMarkupCalculado()).setScale(
					formacao.getProduto().getCasasDecimais().intValue(), BigDecimal.ROUND_HALF_EVEN));
		}
	}

	public Boolean isConsideraAbatimentoIcmsPisCofins(FormacaoPreco formacao) {
		// 877: código da propriedade consultada por filial
		return PropriedadeRN.getInstance().getPropriedadeBoolean(formacao.getIdFilial(), 877);
	}

	/**
	 * Margin pricing: price = cost / (1 - sum%/100). For example, cost 70 with 30% gives 70 / 0.70
	 * = 100.
	 */
	public void calcularPrecoMargemContribuicao(FormacaoPreco formacao) {
		BigDecimal custoBase = getCustoBaseCalculoPreco(formacao);
		BigDecimal percentuaisVariaveis = formacao.getSomaPercentuaisPreco(isConsideraAbatimentoIcmsPisCofins(formacao), formacao.getCasasDecimaisPreco());
		BigDecimal percentuaisCalculados = Util.CEM.subtract(percentuaisVariaveis).divide(Util.CEM, 10, BigDecimal.ROUND_HALF_EVEN);
		BigDecimal precoComImposto = BigDecimal.ZERO;
		// When the percentages reach 100 or more, precoComImposto stays zero. Every percentage
		// value then becomes zero and the final price falls back to the cost base.
		if (percentuaisCalculados.compareTo(BigDecimal.ZERO) > 0) {
			precoComImposto = custoBase.divide(percentuaisCalculados, formacao.getProduto().getCasasDecimais().intValue(), BigDecimal.ROUND_HALF_EVEN);
		}

		formacao.setValorIcmsSaida(calcularValor(precoComImposto, formacao.getPercentualIcmsSaida(), formacao.getCasasDecimaisPreco()));
		// The NFC-e/SAT reduction is a percentage of the ICMS value, not of the price. It is
		// subtracted from the final price.
		formacao.setValorAliquotaReducaoIcmsNfcESat(calcularValor(formacao.getAliquotaReducaoIcmsNfcESat(), formacao.getValorIcmsSaida(), formacao.getCasasDecimaisPreco()));
		formacao.setValorCustoIndireto(calcularValor(precoComImposto, formacao.getPercentualCustoIndireto(), formacao.getCasasDecimaisPreco()));
		formacao.setValorOutrosImpostosPreco(calcularValor(precoComImposto, formacao.getPercentualOutrosImpostosPreco(), formacao.getCasasDecimaisPreco()));
		formacao.setValorPisCofinsSaida(calcularValor(precoComImposto, formacao.getCalculaReducaoPisCofisIcms(isConsideraAbatimentoIcmsPisCofins(formacao)), formacao.getCasasDecimaisPreco()));
		formacao.setValorComissao(calcularValor(precoComImposto, formacao.getPercentualComissao(), formacao.getCasasDecimaisPreco()));
		formacao.setValorLucroCalculado(calcularValor(precoComImposto, formacao.getPercentualLucroCalculado(), formacao.getCasasDecimaisPreco(), true));

		// When property 668 is on, valorIpiSaida keeps whatever value it already holds.
		if (!isBuscarImpostosCadastroProduto(formacao.getIdFilial())) {
			formacao.setValorIpiSaida(calcularValor(precoComImposto, formacao.getPercentualDespesasVariaveisVenda(), formacao.getCasasDecimaisPreco()));
		}

		// The parts are summed without a final rounding, so the result can differ from
		// precoComImposto by the rounding of each part.
		formacao.setPrecoVendaCalculado(custoBase.add(formacao.getValorIcmsSaida())						
											.add(formacao.getValorCustoIndireto())
											.add(formacao.getValorOutrosImpostosPreco())
											.add(formacao.getValorComissao())
											.add(formacao.getValorLucroCalculado())
											.add(formacao.getValorPisCofinsSaida())
											.add(formacao.getValorIpiSaida())								
											.subtract(formacao.getValorAliquotaReducaoIcmsNfcESat()));
	}
	
	/**
	 * Runs margin pricing on a duplicate with both profit percentages zeroed. The resulting price
	 * is the zero-profit price.
	 */
	public BigDecimal calcularPontoEquilibrio(FormacaoPreco formacao) {
		FormacaoPreco clonePreco = duplicarFormacaoPreco(formacao);
        clonePreco.setPercentualLucroCalculado(BigDecimal.ZERO);
    	clonePreco.setPercentualLucroAjustado(BigDecimal.ZERO);
    	calcularPrecoMargemContribuicao(clonePreco);
    	return clonePreco.getPrecoVendaCalculado();		
	}
	
	/**
	 * Cost base plus every sales-side value except profit. It reads stored values, so it reflects
	 * the last calcularPrecoMargemContribuicao run.
	 */
	public BigDecimal calcularCMV(FormacaoPreco formacao) {
		return getCustoBaseCalculoPreco(formacao)		
				.add(formacao.getValorIcmsSaida())
				.subtract(formacao.getValorAliquotaReducaoIcmsNfcESat())
				.add(formacao.getValorCustoIndireto())
				.add(formacao.getValorPisCofinsSaida())
				.add(formacao.getValorOutrosImpostosPreco())
				.add(formacao.getValorIpiSaida())
				.add(formacao.getValorComissao());
	}
	
	private boolean isBuscarImpostosCadastroProduto(Long idFilial) {
		// 668: código da propriedade consultada por filial
		return PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 668);
	}

}
