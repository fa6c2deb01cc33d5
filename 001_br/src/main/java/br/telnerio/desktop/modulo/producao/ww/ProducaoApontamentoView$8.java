/*
 * Focus listener for the employee combo that sets the employee time field from the operation's
 * standard time for the employee's function. focusGained records the selected id, and focusLost
 * compares the current id with it.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncionario;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoFuncao;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncionarioRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoFuncaoRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoApontamentoView$8 extends FocusAdapter {

		private Long idFuncionarioAnterior;
		final ProducaoApontamentoView view;
		ProducaoApontamentoView$8(ProducaoApontamentoView view) {
			super();
			this.view = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			idFuncionarioAnterior = view.comboFuncionario.getValorLong();
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Long idFuncionario = view.comboFuncionario.getValorLong();

			// A null or zero id resets the time field whether or not the selection changed.
			if (Util.longNullOuZero(idFuncionario)) {
				view.getEditTempoFuncionario().setValor(ProcessoManager.IIiiIiiiiIIii(""));
			} else {
				// Only a changed id triggers lookups. An unknown employee leaves the field as it
				// was.
				if (!idFuncionario.equals(idFuncionarioAnterior)) {
					ProducaoFuncionario funcionario = ProducaoFuncionarioRN.getInstance().buscarPorId(idFuncionario);
					if (funcionario != null) {
						// The standard is looked up by operation id and the employee's function,
						// not by the employee.
						ProducaoOrdemOperacaoFuncao op = ProducaoOrdemOperacaoFuncaoRN.getInstance()
								.buscarPorIdProducaoOrdemOperacaoFuncao(view.getIdOperacao(),
										funcionario.getIdProducaoFuncao());

						if (op != null) {
							view.getEditTempoFuncionario().setValor(Util.converteSegundosParaTempo(op.getTempoPadrao(), ProcessoManager.IIiiIiiiiIIii("")));
						} else {
							// Without a standard for that function, a fallback value is written.
							view.getEditTempoFuncionario().setValor(CPServidor.IIiiIiiiiIIii(""));
						}
					}
				}
			}
		}
	}
