/*
 * Focus listener for the machine combo that fills the machine time and setup time fields from the
 * operation's standard times for the machine's type. focusGained records the selected id, and
 * focusLost acts on the id selected when focus leaves.
 */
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
		final ProducaoApontamentoView view;
		ProducaoApontamentoView$4(ProducaoApontamentoView view) {
			super();
			this.view = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			idMaquinaAnterior = view.comboMaquina.getValorLong();
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Long idMaquina = view.comboMaquina.getValorLong();

			// With no machine (null or zero id), both time fields are reset and setup is disabled.
			// This branch runs even when the selection did not change.
			if (Util.longNullOuZero(idMaquina)) {
				view.getTxtTempoMaquina().setValor(ImportarPedidoRN.IIiiIiiiiIIii(""));
				view.getTxtTempoSetupMaquina().setValor(Controle.IIiiIiiiiIIii(""));
				view.getTxtTempoSetupMaquina().setEnabled(false);
			} else {
				// Lookups happen only when the id differs from the one held at focus gain. That
				// stored id may be null, and equals then returns false.
				if (!idMaquina.equals(idMaquinaAnterior)) {
					ProducaoMaquina maquina = ProducaoMaquinaRN.getInstance().buscarPorId(idMaquina);
					// If the machine is not found, both fields and the setup field's enabled state
					// are left as they were.
					if (maquina != null) {
						ProducaoOrdemOperacaoMaquina op = ProducaoOrdemOperacaoMaquinaRN.getInstance()
								.buscarPorIdProducaoOrdemOperacaoTipoMaquina(view.getIdOperacao(),
										maquina.getIdProducaoTipoMaquina());

						/**
						 * Se a máquina controlar setup, deve deixar o tempo de setup editável
						 * senão deve deixá-lo desabilitado
						 */
						view.getTxtTempoSetupMaquina().setEnabled(maquina.isControlaSetup());

						if (op != null) {
							// The standard for this operation and machine type is turned into the
							// field's text by Util.converteSegundosParaTempo.
							view.getTxtTempoMaquina().setValor(Util.converteSegundosParaTempo(op.getTempoPadrao(), Controle.IIiiIiiiiIIii("")));
							// The setup time is filled only for machines that control setup;
							// otherwise the reset value is written, matching the field disabled
							// just above.
							view.getTxtTempoSetupMaquina().setValor(
									(maquina.isControlaSetup()) ? Util.converteSegundosParaTempo(op.getTempoSetupPadrao(), ImportarPedidoRN.IIiiIiiiiIIii(""))
											: Controle.IIiiIiiiiIIii(""));
						} else {
							// No standard exists for this operation and machine type, so both
							// fields get reset values while the setup field keeps the enabled
							// state set above.
							view.getTxtTempoMaquina().setValor(ImportarPedidoRN.IIiiIiiiiIIii(""));
							view.getTxtTempoSetupMaquina().setValor(Controle.IIiiIiiiiIIii(""));
						}
					}
				}
			}
		}
	}
