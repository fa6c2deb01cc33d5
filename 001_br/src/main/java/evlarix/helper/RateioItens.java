/*
 * Spreads the value in two passes. The first pass picks the eligible items, resets their share of
 * that kind to zero and sums their net values. The second pass gives each item its proportional
 * share rounded to cents and tracks the item with the largest base, which then receives the
 * leftover cents. TipoValorRatear decides which item field is read and written, through valorAtual
 * and atribuir.
 */
package evlarix.helper;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ItemRateavel;

/**
 * Rateia um valor da conta (desconto no subtotal, desconto de promoção, taxa de serviço ou entrega)
 * entre os itens, proporcional ao valor líquido de cada um. A diferença de arredondamento vai para o
 * item de maior valor.
 */
public class RateioItens {

	/**
	 * Selects which item field ratear reads and writes; DESCONTO_SUBTOTAL is the default branch in
	 * both switches.
	 */
	public enum TipoValorRatear {
		DESCONTO_SUBTOTAL,
		DESCONTO_PROMOCAO,
		TAXA_SERVICO,
		VALOR_ENTREGA
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public <T extends ItemRateavel> List<T> ratear(TipoValorRatear tipo, List<T> itens, BigDecimal valor) {
		List<T> rateaveis = new ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		for (T item : itens) {
			// Cancelled, service-fee and couvert items never take part. For the service fee, items
			// flagged not to be charged it are skipped too. Skipped items keep their previous
			// value in the field.
			if (item.isCancelado() || item.isTaxaServico() || item.isCouvertArtistico()) {
				continue;
			}
			if (tipo == TipoValorRatear.TAXA_SERVICO && item.isNaoCobrarTaxaServico()) {
				continue;
			}
			rateaveis.add(item);
			total = total.add(base(item));
			// Zeroing happens before the early return below, so a previous share is cleared even
			// when valor is zero or null.
			atribuir(tipo, item, BigDecimal.ZERO);
		}
		BigDecimal valorRatear = valor != null ? valor : BigDecimal.ZERO;
		// An empty selection, a zero total or a zero value returns the eligible items with 0 in
		// the field.
		if (rateaveis.isEmpty() || Util.bigDecimalNullOrZero(total) || valorRatear.signum() == 0) {
			return rateaveis;
		}
		// Ten decimal places keep the ratio precise before each share is rounded to two.
		BigDecimal proporcao = valorRatear.divide(total, 10, RoundingMode.HALF_EVEN);
		BigDecimal somaRateada = BigDecimal.ZERO;
		T maior = null;
		for (T item : rateaveis) {
			// Example: valor 10.00 over three bases of 30.00 gives ratio 0.1111111111 and shares
			// of 3.33 each, which sum to 9.99.
			BigDecimal parte = base(item).multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN);
			somaRateada = somaRateada.add(parte);
			atribuir(tipo, item, parte);
			// The comparison is strictly greater, so among equal bases the first item is kept; in
			// the example that is the first item.
			if (maior == null || base(item).compareTo(base(maior)) > 0) {
				maior = item;
			}
		}
		// In the example diferenca is 0.01, so the first item ends with 3.34 and the shares total
		// exactly 10.00. The difference is negative when rounding went up.
		BigDecimal diferenca = valorRatear.subtract(somaRateada);
		if (maior != null && diferenca.signum() != 0) {
			atribuir(tipo, maior, valorAtual(tipo, maior).add(diferenca));
		}
		return rateaveis;
	}

	private static BigDecimal base(ItemRateavel item) {
		// A null net value counts as zero, so that item gets no share and adds nothing to the
		// total.
		return item.getValorLiquido() != null ? item.getValorLiquido() : BigDecimal.ZERO;
	}

	private static BigDecimal valorAtual(TipoValorRatear tipo, ItemRateavel item) {
		BigDecimal valor;
		switch (tipo) {
			case DESCONTO_PROMOCAO:
				valor = item.getDescontoPromocao();
				break;
			case TAXA_SERVICO:
				valor = item.getValorTaxaServico();
				break;
			case VALOR_ENTREGA:
				valor = item.getValorEntrega();
				break;
			default:
				valor = item.getDescontoSubtotal();
		}
		return valor != null ? valor : BigDecimal.ZERO;
	}

	private static void atribuir(TipoValorRatear tipo, ItemRateavel item, BigDecimal valor) {
		switch (tipo) {
			case DESCONTO_PROMOCAO:
				item.setDescontoPromocao(valor);
				break;
			case TAXA_SERVICO:
				item.setValorTaxaServico(valor);
				break;
			case VALOR_ENTREGA:
				item.setValorEntrega(valor);
				break;
			default:
				item.setDescontoSubtotal(valor);
		}
	}
}
