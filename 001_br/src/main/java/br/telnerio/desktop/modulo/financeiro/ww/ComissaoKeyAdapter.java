/*
 * Keeps the two commission amounts and their percentages in step with the entry value as the user
 * types. This happens only for receivable entries and only while the commission module is active.
 * A key in the value field or in either percentage field recomputes both amounts; a key in either
 * amount field recomputes only its own percentage. Nothing is recalculated unless at least one
 * percentage field is enabled.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

class ComissaoKeyAdapter extends KeyAdapter {

	@Override
	public void keyReleased(KeyEvent evt) {
		if (evt != null) {
			// Se nao for um lancamento de Contas a Receber sai fora
			if (!financeiroView.tipoFinanceiro.equals(TipoFinanceiro.RECEBER)) {
				return;
			}

			// Se o modulo nao estiver ativado sai fora
			if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
				return;
			}

			// ENTER e TAB sao consumidos sem recalcular
			if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_TAB)) {
				evt.consume();
				return;
			}

			// Either enabled percentage field opens the gate, and after that both commission pairs
			// are handled.
			if ((financeiroView.getEditPercentualComissaoQuitacao().isEnabled())
					|| (financeiroView.getEditPercentualComissaoQuitacao2().isEnabled())) {
				// Zero is the percentage written back when the entry value is null or zero, so no
				// division by zero is attempted.
				BigDecimal percentualComissao = BigDecimal.ZERO;
				BigDecimal percentualComissao2 = BigDecimal.ZERO;

				// Valor Comissao...

				if (evt.getSource().equals(financeiroView.getTxtValor())
						|| evt.getSource().equals(financeiroView.getEditPercentualComissaoQuitacao())
						|| evt.getSource().equals(financeiroView.getEditPercentualComissaoQuitacao2())) {
					BigDecimal percentual = financeiroView.getEditPercentualComissaoQuitacao().getValor();
					BigDecimal percentual2 = financeiroView.getEditPercentualComissaoQuitacao2().getValor();

					// Amount = value × (percentage / 100), with the quotient kept at 6 decimals
					// and the product rounded half-even to 2. For example, 250.00 at 3.5% gives
					// 250.00 × 0.035000 = 8.75.
					BigDecimal valorComissao = financeiroView.getTxtValor().getValor()
							.multiply(percentual.divide(Util.CEM, 6, RoundingMode.HALF_EVEN))
							.setScale(2, RoundingMode.HALF_EVEN);

					BigDecimal valorComissao2 = financeiroView.getTxtValor().getValor()
							.multiply(percentual2.divide(Util.CEM, 6, RoundingMode.HALF_EVEN))
							.setScale(2, RoundingMode.HALF_EVEN);

					financeiroView.getEditValorComissaoQuitacao()
							.setValor(valorComissao);

					financeiroView.getEditValorComissaoQuitacao2()
							.setValor(valorComissao2);

					// Returning here stops an edit of the value or a percentage from also reaching
					// the percentage branches below.
					return;
				}

				// Percentual Comissao...

				if (evt.getSource().equals(financeiroView.getEditValorComissaoQuitacao())) {
					BigDecimal valorComissao = financeiroView.getEditValorComissaoQuitacao().getValor();

					if (!Util.bigDecimalNullOrZero(financeiroView.getTxtValor().getValor())) {
						// Percentage = amount / value at 6 decimals, times 100, rounded half-even
						// to 2. For example, 8.75 / 250.00 = 0.035000, and × 100 gives 3.50.
						percentualComissao = (valorComissao.divide(financeiroView.getTxtValor().getValor(), 6,
								RoundingMode.HALF_EVEN))
								.multiply(Util.CEM)
								.setScale(2, RoundingMode.HALF_EVEN);
					}

					financeiroView.getEditPercentualComissaoQuitacao()
							.setValor(percentualComissao);

					return;
				}

				// The second commission mirrors the first, using its own amount and percentage
				// fields.
				if (evt.getSource().equals(financeiroView.getEditValorComissaoQuitacao2())) {
					BigDecimal valorComissao2 = financeiroView.getEditValorComissaoQuitacao2().getValor();

					if (!Util.bigDecimalNullOrZero(financeiroView.getTxtValor().getValor())) {
						percentualComissao2 = (valorComissao2.divide(financeiroView.getTxtValor().getValor(), 6,
								RoundingMode.HALF_EVEN))
								.multiply(Util.CEM)
								.setScale(2, RoundingMode.HALF_EVEN);
					}

					financeiroView.getEditPercentualComissaoQuitacao2()
							.setValor(percentualComissao2);
				}
			}
		}
	}

	private final FinanceiroView financeiroView;

	ComissaoKeyAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}
}
