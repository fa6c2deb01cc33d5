/*
 * Lets shared code read an item's flags and net value and write back its service-fee,
 * subtotal-discount and promotion-discount amounts. Delivery value reads as zero and its setter
 * ignores writes unless an implementer overrides both.
 */
package evlarix.pojo;

import java.math.BigDecimal;

public interface ItemRateavel {
	boolean isCancelado();

	boolean isTaxaServico();

	boolean isCouvertArtistico();

	boolean isNaoCobrarTaxaServico();

	BigDecimal getValorLiquido();

	BigDecimal getValorTaxaServico();

	BigDecimal getDescontoSubtotal();
	
	BigDecimal getDescontoPromocao();

	default BigDecimal getValorEntrega() {
		return BigDecimal.ZERO;
	}

	void setValorTaxaServico(BigDecimal valorTaxaServico);

	void setDescontoSubtotal(BigDecimal desconto);
	
	void setDescontoPromocao(BigDecimal desconto);

	default void setValorEntrega(BigDecimal valorTaxaServico) {
	}
}
