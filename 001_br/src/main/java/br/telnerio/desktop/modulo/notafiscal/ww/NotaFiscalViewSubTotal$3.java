/*
 * Focus listener for the vendor value field of the subtotal panel: it snapshots the value when
 * focus arrives, and on leaving, if it changed, recalculates the financial total and passes the
 * new value with the item list to ratearVendor.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class NotaFiscalViewSubTotal$3 extends FocusAdapter {
	BigDecimal vendor = BigDecimal.ZERO;
	final NotaFiscalViewSubTotal subTotal;

	NotaFiscalViewSubTotal$3(NotaFiscalViewSubTotal subTotal) {
		Objects.requireNonNull(subTotal);
		this.subTotal = subTotal;
	}

	@Override
	public void focusGained(FocusEvent e) {
		vendor = subTotal.txtValorVendor.getValor();
	}

	@Override
	public void focusLost(FocusEvent e) {
		// compareTo ignores scale, so 10.0 and 10.00 count as unchanged and trigger nothing.
		if (vendor.compareTo(subTotal.txtValorVendor.getValor()) != 0) {
			subTotal.getNotaFiscalView().getPanelFinanceiro().calcularValorTotalFinanceiro();
			NotaFiscalItemRN.getInstance().ratearVendor(subTotal.txtValorVendor.getValor(),
					subTotal.getNotaFiscalView().getNotaFiscalItens());
		}

	}
}
