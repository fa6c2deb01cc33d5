/*
 * Works out a per-unit cost of goods sold for one sale line in the constructor and keeps it for
 * getCmv. It adds per-unit shares of the line's total, fixed and other costs to the product's unit
 * cost from CustoProdutoCacheRN. It also adds three percentage shares of the net unit price, with
 * the percentages read from PrecoProdutoCache for the given company, product and time.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;

public class CalculoCMV {
	
	private BigDecimal cmv;
	
	public CalculoCMV(CustoProdutoCacheRN custoProdutoCacheRN, PrecoProdutoCache precoProdutoCacheRN, Long idProduto, Long idEmpresa, LocalDateTime dataHora, BigDecimal quantidade
							, BigDecimal fatorEmbalagem, BigDecimal precoVenda, BigDecimal custoTotal, BigDecimal custoFixo, BigDecimal outrosCustos) {
		// A null or zero packaging factor is treated as one, so the sale price is not split.
		if (Util.bigDecimalNullOrZero(fatorEmbalagem)) {
			fatorEmbalagem = BigDecimal.ONE;
		}
		// quantidade must be nonzero or each divide throws ArithmeticException. Example:
		// custoTotal 10 over quantidade 2 gives 5.000000; with precoVenda 24 and fatorEmbalagem 2,
		// precoEmb is 12 - 5 = 7.
		BigDecimal valorUnitario = custoTotal.divide(quantidade, 6, RoundingMode.HALF_EVEN);
		BigDecimal precoEmb = precoVenda.divide(fatorEmbalagem, 6, RoundingMode.HALF_EVEN).subtract(valorUnitario);
		BigDecimal despesaFixaUnitario = custoFixo.divide(quantidade, 6, RoundingMode.HALF_EVEN);
		BigDecimal outrosCustosUnitario = outrosCustos.divide(quantidade, 6, RoundingMode.HALF_EVEN);
		BigDecimal custoUnitario = custoProdutoCacheRN.getCustoProduto(idEmpresa, idProduto, dataHora);
		BigDecimal percCustoVariavel = precoProdutoCacheRN.getPercentualCustoVariavelMargem(idEmpresa, idProduto, dataHora);
		BigDecimal percOutrasDespesas = precoProdutoCacheRN.getPercentualOutrasDespesasMargem(idEmpresa, idProduto, dataHora);
		BigDecimal percOutrosImpostos = precoProdutoCacheRN.getPercentualOutrosImpostosMargem(idEmpresa, idProduto, dataHora);
		// valorUnitario is reused from here on to hold the variable-cost share. Each share is
		// precoEmb times a percentage, divided by Util.CEM at six decimals.
		valorUnitario = ((precoEmb.multiply(percCustoVariavel)).divide(Util.CEM, 6, RoundingMode.HALF_EVEN));
		BigDecimal comissaoVendedor = ((precoEmb.multiply(percOutrasDespesas)).divide(Util.CEM, 6, RoundingMode.HALF_EVEN));
		BigDecimal impostos = ((precoEmb.multiply(percOutrosImpostos)).divide(Util.CEM, 6, RoundingMode.HALF_EVEN));
		cmv = custoUnitario.add(despesaFixaUnitario).add(valorUnitario).add(outrosCustosUnitario).add(comissaoVendedor).add(impostos);
	}
	
	public BigDecimal getCmv() {
		return cmv;
	}
}
