package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoMaquina;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMaquinaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoMaquinaRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoApontamentoView$4 extends FocusAdapter {

		private Long idMaquinaAnterior;
		final ProducaoApontamentoView this$0;
		ProducaoApontamentoView$4(ProducaoApontamentoView view) {
			super();
			this.this$0 = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			idMaquinaAnterior = this$0.comboMaquina.getValorLong();
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Long idMaquina = this$0.comboMaquina.getValorLong();

			if (Util.longNullOuZero(idMaquina)) {
				this$0.getTxtTempoMaquina().setValor(ImportarPedidoRN.IIiiIiiiiIIii(""));
				this$0.getTxtTempoSetupMaquina().setValor(Controle.IIiiIiiiiIIii(""));
				this$0.getTxtTempoSetupMaquina().setEnabled(false);
			} else {
				if (!idMaquina.equals(idMaquinaAnterior)) {
					ProducaoMaquina maquina = ProducaoMaquinaRN.getInstance().buscarPorId(idMaquina);
					if (maquina != null) {
						ProducaoOrdemOperacaoMaquina op = ProducaoOrdemOperacaoMaquinaRN.getInstance()
								.buscarPorIdProducaoOrdemOperacaoTipoMaquina(this$0.getIdOperacao(),
										maquina.getIdProducaoTipoMaquina());

						/**
						 * Se a máquina controlar setup, deve deixar o tempo de setup editável
						 * senão deve deixá-lo desabilitado
						 */
						this$0.getTxtTempoSetupMaquina().setEnabled(maquina.isControlaSetup());

						if (op != null) {
							this$0.getTxtTempoMaquina().setValor(Util.converteSegundosParaTempo(op.getTempoPadrao(), Controle.IIiiIiiiiIIii("")));
							this$0.getTxtTempoSetupMaquina().setValor(
									(maquina.isControlaSetup()) ? Util.converteSegundosParaTempo(op.getTempoSetupPadrao(), ImportarPedidoRN.IIiiIiiiiIIii(""))
											: Controle.IIiiIiiiiIIii(""));
						} else {
							this$0.getTxtTempoMaquina().setValor(ImportarPedidoRN.IIiiIiiiiIIii(""));
							this$0.getTxtTempoSetupMaquina().setValor(Controle.IIiiIiiiiIIii(""));
						}
					}
				}
			}
		}
	}
