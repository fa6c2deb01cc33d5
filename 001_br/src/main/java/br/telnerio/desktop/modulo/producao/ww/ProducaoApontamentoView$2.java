package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoApontamentoView$2 extends FocusAdapter {

		Long idUnidadeAnterior = 0L;
		final ProducaoApontamentoView this$0;
		ProducaoApontamentoView$2(ProducaoApontamentoView view) {
			super();
			this.this$0 = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			idUnidadeAnterior = (this$0.comboUnidadeMedidaOperacao.getIdUnidadeMedida() != null)
					? this$0.comboUnidadeMedidaOperacao.getIdUnidadeMedida().longValue()
					: 0L;
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Long idUnidade = (this$0.comboUnidadeMedidaOperacao.getIdUnidadeMedida() != null)
					? this$0.comboUnidadeMedidaOperacao.getIdUnidadeMedida().longValue()
					: 0L;
			if ((!idUnidadeAnterior.equals(idUnidade))
					&& (!Util.bigDecimalNullOrZero(this$0.getTxtQuantidadeOperacao().getValor()))) {
				try {
					if (Util.listNullOrEmpty(this$0.getTableInsumos().getFonteDados())) {
						this$0.carregaInsumoOperacao();
					} else {
						this$0.calculaInsumoQuantidadeAlterada();
					}
				} catch (UnicoMensagemUsuarioException exception) {
					this$0.getTxtQuantidadeOperacao().marcarInvalido(exception.getMensagemSemCodigoDeErro());
				}
			}
		}
	}
