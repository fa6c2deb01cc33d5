/*
 * Keeps the return's totals consistent when the user edits one of four linked fields: other
 * expenses, discount percent, discount value or net value. On focus gain it snapshots all four,
 * and on focus loss only the field that lost focus, and only if its value really changed, drives a
 * recalculation of the others. The results are written back through showTotais, and then the
 * discount and other-expense values are spread over the items.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class DevolucaoView$1 extends FocusAdapter {

	/**
	 * Snapshots taken in focusGained, so a field that merely gains and loses focus causes no
	 * recalculation.
	 */
	private BigDecimal outrasDespesasAnterior;
	private BigDecimal percentualDescontoAnterior;
	private BigDecimal descontoAnterior;
	private BigDecimal valorLiquidoAnterior;
	final DevolucaoView devolucaoView;

	DevolucaoView$1(DevolucaoView devolucaoview) {
		super();
		devolucaoView = devolucaoview;
	}

	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		outrasDespesasAnterior = ( (DevolucaoView) devolucaoView). 
		getTxtOutrasDespesas().getValor();
		percentualDescontoAnterior = ( (DevolucaoView) devolucaoView). 
		getTxtPercDescontoSubTotal().getValor();
		descontoAnterior = ( (DevolucaoView) devolucaoView).getTxtDescontoSubTotal()
				.getValor();
		valorLiquidoAnterior = ( (DevolucaoView) devolucaoView). 
		getTxtValorLiquido().getValor();
	}

	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		BigDecimal vTotalProdutos = devolucaoView.txtTotalProdutos
				.getValor();
		BigDecimal vPercentualDesconto = ((DevolucaoView) devolucaoView).
		getTxtPercDescontoSubTotal().getValor();
		BigDecimal vVllDesconto = ((DevolucaoView) devolucaoView). 
				getTxtDescontoSubTotal().getValor();
		BigDecimal vVlrLiquido = ((DevolucaoView) devolucaoView). 
				getTxtValorLiquido().getValor();
		BigDecimal vOutrasDespesas = ((DevolucaoView) devolucaoView). 
				getTxtOutrasDespesas().getValor();
		BigDecimal vFrete = ((DevolucaoView) devolucaoView). 
				getTxtFrete().getValor();
		// Only one branch runs per event, chosen by the event source. Example: products 100, other
		// expenses 10, freight 5 gives net 115.00, and any nonzero other expense clears both
		// discount fields.
		if (e.getSource() == ((DevolucaoView) devolucaoView). 
				getTxtOutrasDespesas()
				&& isValoresDiferentes(vOutrasDespesas,
						outrasDespesasAnterior)) {
			vOutrasDespesas = ((DevolucaoView) devolucaoView). 
					getTxtOutrasDespesas().getValor();
			vVlrLiquido = vTotalProdutos.add(vOutrasDespesas).add(vFrete)
					.setScale(2, BigDecimal.ROUND_HALF_EVEN);
			if (!Util.bigDecimalNullOrZero(vOutrasDespesas)) {
				vPercentualDesconto = BigDecimal.ZERO;
				vVllDesconto = BigDecimal.ZERO;
			}
		} else if (e.getSource() == ((DevolucaoView) devolucaoView).
				getTxtPercDescontoSubTotal()
				&& isValoresDiferentes(vPercentualDesconto,
						percentualDescontoAnterior)) {
			// Example: if the computed discount is 10 with products 100 and freight 5, the net is
			// 95.00. A nonzero percent clears other expenses.
			vPercentualDesconto = devolucaoView.txtPercDescontoSubTotal
					.getValor();
			vVllDesconto = Util.valorDesconto(vTotalProdutos, vPercentualDesconto, 2);
			vVlrLiquido = vTotalProdutos.subtract(vVllDesconto).add(vFrete)
					.setScale(2, BigDecimal.ROUND_HALF_DOWN);
			if (!Util.bigDecimalNullOrZero(vPercentualDesconto)) {
				vOutrasDespesas = BigDecimal.ZERO;
			}
		} else if (e.getSource() == ((DevolucaoView) devolucaoView).
				getTxtDescontoSubTotal()
				&& isValoresDiferentes(vVllDesconto, descontoAnterior)) {
			vVllDesconto = devolucaoView. 
			txtDescontoSubTotal.getValor();
			// The percent is derived back from the typed discount value, and the net uses the same
			// formula as the percent branch.
			vPercentualDesconto = Util.percentual(vVllDesconto,
					vTotalProdutos);
			vVlrLiquido = vTotalProdutos.subtract(vVllDesconto).add(vFrete)
					.setScale(2, BigDecimal.ROUND_HALF_DOWN);
			if (!Util.bigDecimalNullOrZero(vVllDesconto)) {
				vOutrasDespesas = BigDecimal.ZERO;
			}
		} else if (e.getSource() == ((DevolucaoView) devolucaoView). 
				getTxtValorLiquido()
				&& isValoresDiferentes(vVlrLiquido, valorLiquidoAnterior)) {
			vVlrLiquido = devolucaoView. 
			txtValorLiquido.getValor();
			// The gap between gross (products plus freight) and the typed net decides the split.
			// Example: products 100, freight 5, net 90 gives 15, a discount of 15. A net of 110
			// gives -5, so other expenses become 5.
			BigDecimal vValorDiferenca = vTotalProdutos.add(vFrete)
					.subtract(vVlrLiquido);
			// A zero gap takes the else path and sets all three adjustments to zero.
			if (vValorDiferenca.compareTo(BigDecimal.ZERO) > 0) {
				vVllDesconto = vValorDiferenca;
				vPercentualDesconto = Util.percentual(vValorDiferenca,
						vTotalProdutos);
				vOutrasDespesas = BigDecimal.ZERO;
			} else {
				vOutrasDespesas = vValorDiferenca.abs();
				vPercentualDesconto = BigDecimal.ZERO;
				vVllDesconto = BigDecimal.ZERO;
			}
		}
		// Runs even when no branch matched, so the current values are shown again. The spreading
		// calls below read the fields after showTotais.
		devolucaoView.showTotais(vPercentualDesconto, vVllDesconto,
				vOutrasDespesas, vVlrLiquido);
		((DevolucaoView) devolucaoView).ratearValorEntreItens(ExceptionHandler.IIiiIiiiiIIii(""),
				((DevolucaoView) devolucaoView). 
						getTxtDescontoSubTotal().getValor());
		((DevolucaoView) devolucaoView).ratearValorEntreItens(GradeManager.IIiiIiiiiIIii(""),
				((DevolucaoView) devolucaoView). 
						getTxtOutrasDespesas().getValor());
	}

	/**
	 * Null counts as zero, and compareTo ignores scale, so 1.0 and 1.00 count as equal.
	 */
	private boolean isValoresDiferentes(BigDecimal valorAtual,
			BigDecimal valorAnterior) {
		if (valorAtual == null)
			valorAtual = BigDecimal.ZERO;
		if (valorAnterior == null)
			valorAnterior = BigDecimal.ZERO;
		return valorAtual.compareTo(valorAnterior) != 0;
	}

}
