/*
 * Focus listener for the operation unit combo that recomputes input quantities when the unit
 * changed while the combo had focus. A null unit id is read as 0 both on focus gain and on focus
 * loss.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoApontamentoView$2 extends FocusAdapter {

		Long idUnidadeAnterior = 0L;
		final ProducaoApontamentoView view;
		ProducaoApontamentoView$2(ProducaoApontamentoView view) {
			super();
			this.view = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			idUnidadeAnterior = (view.comboUnidadeMedidaOperacao.getIdUnidadeMedida() != null)
					? view.comboUnidadeMedidaOperacao.getIdUnidadeMedida().longValue()
					: 0L;
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Long idUnidade = (view.comboUnidadeMedidaOperacao.getIdUnidadeMedida() != null)
					? view.comboUnidadeMedidaOperacao.getIdUnidadeMedida().longValue()
					: 0L;
			// Recalculation runs only if the unit differs and the operation quantity is neither
			// null nor zero. An empty input table is loaded from the operation; otherwise the
			// existing rows are recalculated.
			if ((!idUnidadeAnterior.equals(idUnidade))
					&& (!Util.bigDecimalNullOrZero(view.getTxtQuantidadeOperacao().getValor()))) {
				try {
					if (Util.listNullOrEmpty(view.getTableInsumos().getFonteDados())) {
						view.carregaInsumoOperacao();
					} else {
						view.calculaInsumoQuantidadeAlterada();
					}
				} catch (UnicoMensagemUsuarioException exception) {
					// A rule error is shown on the quantity field instead of leaving the listener.
					view.getTxtQuantidadeOperacao().marcarInvalido(exception.getMensagemSemCodigoDeErro());
				}
			}
		}
	}
