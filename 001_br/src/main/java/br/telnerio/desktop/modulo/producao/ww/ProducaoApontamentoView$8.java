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
		final ProducaoApontamentoView this$0;
		ProducaoApontamentoView$8(ProducaoApontamentoView view) {
			super();
			this.this$0 = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			idFuncionarioAnterior = this$0.comboFuncionario.getValorLong();
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Long idFuncionario = this$0.comboFuncionario.getValorLong();

			if (Util.longNullOuZero(idFuncionario)) {
				this$0.getEditTempoFuncionario().setValor(ProcessoManager.IIiiIiiiiIIii(""));
			} else {
				if (!idFuncionario.equals(idFuncionarioAnterior)) {
					ProducaoFuncionario funcionario = ProducaoFuncionarioRN.getInstance().buscarPorId(idFuncionario);
					if (funcionario != null) {
						ProducaoOrdemOperacaoFuncao op = ProducaoOrdemOperacaoFuncaoRN.getInstance()
								.buscarPorIdProducaoOrdemOperacaoFuncao(this$0.getIdOperacao(),
										funcionario.getIdProducaoFuncao());

						if (op != null) {
							this$0.getEditTempoFuncionario().setValor(Util.converteSegundosParaTempo(op.getTempoPadrao(), ProcessoManager.IIiiIiiiiIIii("")));
						} else {
							this$0.getEditTempoFuncionario().setValor(CPServidor.IIiiIiiiiIIii(""));
						}
					}
				}
			}
		}
	}
