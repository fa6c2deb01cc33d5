/*
 * Reacts to a change of txtValorFrete. When focus leaves with a new value, it passes the items
 * table's data source and that value to PedidoCompraCommonRN.calculaRateioValor. It then
 * recalculates item taxes if the view's calcularImpostos flag is set, and refreshes the table and
 * the totals.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.regranegocio.PedidoCompraCommonRN;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * <p><code>ValorFreteFocusListener</code></p>
 * */
class ValorFreteFocusListener extends FocusAdapter {

    /**
     * <p><code>ValorFreteFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
	@Override
    public void focusGained(FocusEvent evento){
        valorAnterior = view.txtValorFrete.getValor();
    }

	/**
	 * <p><code>ValorFreteFocusListener.focusLost()</code></p>
	 *
	 * @param evento o objeto <code>FocusEvent</code>
	 */
	@Override
	public void focusLost(FocusEvent evento) {

		// A null baseline always counts as a change. There is no temporary-event filter, and
		// compareTo ignores scale, so 0 against 0.00 is no change.
		if (valorAnterior == null || valorAnterior.compareTo(view.txtValorFrete.getValor()) != 0) {
			try {
				PedidoCompraCommonRN.getInstance()
					.calculaRateioValor(view.getTableItens().getFonteDados(),
							RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
							view.txtValorFrete.getValor());

				if (view.calcularImpostos) {
					view.calcularImpostosItens();
				}

				// The table is notified after the distribution call and the optional
				// recalculation, and totals are refreshed last. An exception from any of these
				// steps skips the remaining steps.
				view.getTableItens().fireTableDataChanged();
				view.atualizarTotais();

			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}

		}
	}

	ValorFreteFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	BigDecimal valorAnterior = BigDecimal.ZERO;
	final PedidoCompraView view;
}
