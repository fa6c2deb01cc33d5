/*
 * Read-only list of one contract's sales schedules, with two extra actions to execute or cancel
 * the selected schedule. Each time the row selection changes, the schedule is reloaded by id, and
 * both action buttons are enabled only while it is neither applied nor cancelled. Each action
 * loads the selected schedule again, asks for confirmation, calls ContratoVendaAgendamentoRN, and
 * then refreshes the table. No child transaction window exists, so the standard include, alter,
 * delete, view and audit buttons are all hidden.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ContratoVendaAgendamento;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaAgendamentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class ContratoVendaAgendamentoWW extends JanelaTrabalharCom<ContratoVendaAgendamentoRN> {

	/**
	 * Created lazily by their getters, and added as action buttons after montaJanela.
	 */
	private UnicoButton btnExecutarAgendamento;
	private UnicoButton btnCancelarAgendamento;

	public ContratoVendaAgendamentoWW(Long idContrato, String numeroContrato) {
		// The window title ends with the contract number passed in.
		super(null, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + numeroContrato);

		boolean permiteAlterar = false;
		boolean permiteExcluir = false;
		boolean permiteVisualizar = false;
		boolean permiteIncluir = false;
		boolean permiteAuditar = false;

		// The grid is limited to schedules of the given contract, queried with the current
		// session.
		getTablePanel().setGridControler(ContratoVendaAgendamentoRN.getInstance().getGridPorIdContrato(Contexto.getInstance().getSessao(), idContrato));

		setBtnIncluirVisible(permiteIncluir);
		setBtnAlterarVisible(permiteAlterar);
		setBtnExcluirVisible(permiteExcluir);
		setBtnVisualizarVisible(permiteVisualizar);
		setBtnAuditoriaVisible(permiteAuditar);

		// montaJanela must run before addButtonAcao, so the action buttons are appended to an
		// assembled window.
		montaJanela();

		addButtonAcao(getBtnExecutarAgendamento());
		addButtonAcao(getBtnCancelarAgendamento());

		getTablePanel().getTable().getSelectionModel().addListSelectionListener(listener -> {
			if (isLinhaSelecionada()) {
				// Loads the schedule fresh from the rule instance, so its applied and cancelled
				// flags reflect stored state rather than the grid row.
				ContratoVendaAgendamento agendamento = ContratoVendaAgendamentoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
				if (agendamento != null) {
					// For example, a schedule that is not applied but is cancelled disables both
					// buttons. If the lookup returns null, the buttons keep their previous state.
					getBtnExecutarAgendamento().setEnabled(!agendamento.isAplicado() && !agendamento.isCancelado() ? true : false);
					getBtnCancelarAgendamento().setEnabled(!agendamento.isAplicado() && !agendamento.isCancelado() ? true : false);
				}
			}
		});

	}

	/**
	 * Returns null because this window opens no transaction form.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}

	private UnicoButton getBtnExecutarAgendamento() {
		if (btnExecutarAgendamento == null) {
			btnExecutarAgendamento = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			// The action does nothing without a selected row. Answering anything but YES in the
			// confirmation dialog returns before the schedule is executed.
			btnExecutarAgendamento.addActionListener(event -> {
				if (isLinhaSelecionada()) {
					ContratoVendaAgendamento agendamento = ContratoVendaAgendamentoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
					try {
						if (MensagemSistema.showMensagemPerguntaYESNO(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + agendamento.getTipo().getDescricao() + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
							return;
						}
						// After a successful execution, atualizaTabela reloads the grid so the new
						// state is shown.
						ContratoVendaAgendamentoRN.getInstance().executarAgendamento(Contexto.getInstance().getSessao(), agendamento);
						atualizaTabela();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
						return;
					}
				}
			});
		}
		return btnExecutarAgendamento;
	}

	private UnicoButton getBtnCancelarAgendamento() {
		if (btnCancelarAgendamento == null) {
			btnCancelarAgendamento = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
			// Mirrors the execute action, but calls cancelarAgendamento after the user confirms.
			btnCancelarAgendamento.addActionListener(event -> {
				if (isLinhaSelecionada()) {
					ContratoVendaAgendamento agendamento = ContratoVendaAgendamentoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
					try {
						if (MensagemSistema.showMensagemPerguntaYESNO(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + agendamento.getTipo().getDescricao() + CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
							return;
						}
						ContratoVendaAgendamentoRN.getInstance().cancelarAgendamento(Contexto.getInstance().getSessao(), agendamento);
						atualizaTabela();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
						return;
					}
				}
			});
		}
		return btnCancelarAgendamento;
	}

}
