/*
 * Spreads an amount over a sale's items in proportion to each item's net value, recording each
 * share either as a subtotal discount or as a rounding adjustment. getItensParaRatear picks the
 * eligible items and sums their net values from getValor. ratear turns that sum into a ratio,
 * assigns shares rounded to cents and has each item's taxes recalculated. It then hands the
 * leftover cents to the item with the largest net value.
 */
package evdemex.servidor;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class RateioItem {

	/**
	 * Returns only the eligible items, not the input list. For example, 1.00 spread over three
	 * items worth 10.00 each gives a ratio of 0.0333333333 and shares of 0.33 each; the 0.01 left
	 * over goes to the first item, since a tie does not replace the earlier one.
	 */
	public List<Item> ratear(List<Item> itens, boolean isDescontoSubtotal, BigDecimal valor, TipoOperacao tipoOperacao) {
		BigDecimal proporcao = BigDecimal.ZERO;
		BigDecimal multProporcao = BigDecimal.ZERO;
		BigDecimal somaTotalRateado = BigDecimal.ZERO;
		BigDecimal comparacaoTotal = BigDecimal.ZERO;
		Item itemComMaiorValor = null;
		final List<Item> itensRateados = new ArrayList<Item>(itens.size());
		BigDecimal total = this.getItensParaRatear(itens, itensRateados, isDescontoSubtotal);
		if (!Util.bigDecimalNullOrZero(total)) {
			// With a zero total the ratio stays zero, so every share comes out as 0.00.
			proporcao = valor.divide(total, 10, RoundingMode.HALF_EVEN);
		}
		for (final Item item : itensRateados) {
			// Stops once the assigned shares reach the amount, so later items keep their previous
			// discount or rounding and get no tax recalculation; a zero or negative amount stops
			// before the first item.
			if (somaTotalRateado.compareTo(valor) >= 0) {
				break;
			}
			final BigDecimal comparacao = this.getValor(item);
			multProporcao = comparacao.multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN);
			somaTotalRateado = somaTotalRateado.add(multProporcao);
			if (isDescontoSubtotal) {
				item.setDescontoSubtotal(multProporcao);
			} else {
				item.setArredondamento(multProporcao);
			}
			if (comparacao.compareTo(comparacaoTotal) > 0) {
				comparacaoTotal = comparacao;
				itemComMaiorValor = item;
			}
			// o construtor recalcula os impostos do item
			new CalculoImpostoOperacao(item, tipoOperacao, SessaoUtil.getSessao());
		}
		// Rounding each share to cents can leave the sum short of the amount or over it; that
		// difference, positive or negative, is added to the largest item's share.
		final BigDecimal troco = valor.subtract(somaTotalRateado);
		if (itemComMaiorValor != null && troco.compareTo(BigDecimal.ZERO) != 0) {
			if (isDescontoSubtotal) {
				itemComMaiorValor.setDescontoSubtotal(itemComMaiorValor.getDescontoSubtotal().add(troco));
			} else {
				itemComMaiorValor.setArredondamento(itemComMaiorValor.getArredondamento().add(troco));
			}
		}
		return itensRateados;
	}

	/**
	 * Skips cancelled items and kit parents, and for a subtotal discount also every item whose
	 * type is not PRODUTO.
	 */
	private BigDecimal getItensParaRatear(List<Item> itens, List<Item> itensRateados, boolean isDescontoSubtotal) {
		BigDecimal somaValorItens = BigDecimal.ZERO;
		for (Item item : itens) {
			if (item.isCancelado()) {
				continue;
			}
			if (item.getKit() == TipoKit.KIT_PAI) {
				continue;
			}
			if (isDescontoSubtotal && item.getTipo() != TipoRegistroProduto.PRODUTO) {
				continue;
			}
			somaValorItens = somaValorItens.add(this.getValor(item));
			itensRateados.add(item);
		}
		return somaValorItens;
	}

	private BigDecimal getValor(Item item) {
		BigDecimal retorno = item.getPrecoBruto().subtract(item.getDescontoItem()).subtract(item.getDescontoPromocao())
				.subtract(item.getDescontoPromocaoSubtotal());
		return retorno;
	}

}
