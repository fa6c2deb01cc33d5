/*
 * Records the product id held by the view's product combo when focus is gained. When focus is
 * lost, it repopulates the base and recalculates ICMS, but only if the current id is non-null and
 * differs from the recorded one.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocoProdutoObsLancamento extends FocusAdapter {
	Long idProduto = null;

	FocoProdutoObsLancamento(final NotaFiscalObsLancamentoFiscalView notafiscalobslancamentofiscalview) {
		outer = notafiscalobslancamentofiscalview;
	}

	@Override
	public void focusGained(FocusEvent paramFocusEvent) {
		this.idProduto = outer.comboProduto.getValorLong();
	}

	@Override
	public void focusLost(FocusEvent paramFocusEvent) {
		Long lIdProduto = outer.comboProduto.getValorLong();
		if ((lIdProduto != null) && (!lIdProduto.equals(idProduto))) {
			outer.popularBase(lIdProduto);
			outer.calcularIcms();
		}
	}

	private final NotaFiscalObsLancamentoFiscalView outer;
}
