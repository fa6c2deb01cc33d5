/*
 * Recalculates the item form's values as keys are released: typing in the total field sets the
 * unit price, and typing anywhere else sets the typed total.
 */
package br.telnerio.desktop.modulo.custo.patches;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

class CalculaValoresKeyListener extends KeyAdapter {
	final AjusteCustoNotaFiscalEntrada entrada;

	CalculaValoresKeyListener(AjusteCustoNotaFiscalEntrada entrada) {
		this.entrada = entrada;
	}

	/**
	 * Ao digitar o total recalcula o preço unitário; nos demais campos recalcula o total digitado.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		BigDecimal precoUnitario = entrada.getTxtPrecoUnitario().getValor();
		BigDecimal quantidade = entrada.getTxtQuantidade().getValor();
		BigDecimal desconto = entrada.getTxtDesconto().getValor();
		// The source field is identified by reference, which is why the total field is
		// package-private.
		if (e.getComponent() == entrada.txtTotalDigitado) {
			try {
				BigDecimal total = entrada.getTxtTotalDigitado().getValor();
				// Price is (total + discount) / quantity at the price's current scale; for
				// example, 9.00 plus 1 over 4 gives 2.50. A zero quantity throws
				// ArithmeticException and the price is set to zero instead.
				BigDecimal calculado = total.add(desconto).divide(quantidade, precoUnitario.scale(), RoundingMode.HALF_EVEN);
				entrada.getTxtPrecoUnitario().setValor(calculado);
				return;

			} catch (ArithmeticException aex) {
				entrada.getTxtPrecoUnitario().setValor(BigDecimal.ZERO);
				return;
			}
		}
		// The total is price × quantity − discount, rounded to 2 places with mode 6
		// (ROUND_HALF_EVEN); for example, 2.50 × 4 − 1 gives 9.00.
		BigDecimal total = precoUnitario.multiply(quantidade).subtract(desconto).setScale(1^3, 0x7E&7);
		entrada.getTxtTotalDigitado().setValor(total);
	}
}
