/*
 * Window for editing the schedule of one TarefaAgendamento, whose task id in schedName is the key
 * for loading, saving and deleting its Agendamento through AgendamentoRN. Saving reads the chosen
 * days and hours from the view's PanelAgendamento through AgendamentoUtil and calls agendar in a
 * transaction the window opens itself. An extra delete button, also bound to F8, removes the
 * stored record. After either action the view reloads the record from the database with
 * atualizaCampos and an information message is shown.
 */
package br.telnerio.desktop.modulo.ferramentas.agendamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class AgendamentoTransacao extends JanelaTransacao<AgendamentoView> {
	
	private UnicoButton btnExcluirAgendamento;
	/**
	 * Task id used by every lookup, save and refresh in this window.
	 */
	String schedName;
	
	public AgendamentoTransacao(TarefaAgendamento tarefaAgendamento) {
		// The stored record may be null, and AgendamentoView handles a null agendamento when it
		// builds its status text.
		this(new AgendamentoView(AgendamentoRN.getInstance().buscaAgendamento(tarefaAgendamento.getId())), tarefaAgendamento);
	}
	
	public AgendamentoTransacao(AgendamentoView formPanel, TarefaAgendamento tarefaAgendamento) {
		super(null, tarefaAgendamento.getDescricao());
		schedName = tarefaAgendamento.getId();
		setFormPanel(formPanel);
		
		getBtnGravar().setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		getBtnGravar().setToolTipText(GeraDocumentacao.IIiiIiiiiIIii(""));
		
		// The getter creates the button, so it must run before configuraTeclaAtalho reads the
		// btnExcluirAgendamento field directly.
		addButtonAcao(getBtnExcluirAgendamento());
		configuraTeclaAtalho(KeyEvent.VK_F8, btnExcluirAgendamento.getActionPerformed());
		
		setRegraNegocio(AgendamentoRN.getInstance());
		// Turns off the framework's own transaction, because grava opens and commits one
		// explicitly.
		setUsarTransacaoAoGravar(false);
	}
	
	public UnicoButton getBtnExcluirAgendamento() {
		// Lazy creation means the action listener is attached only once, on the first call.
		if (btnExcluirAgendamento == null) {
			btnExcluirAgendamento = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR_TAREFA);
			btnExcluirAgendamento.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			btnExcluirAgendamento.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The record is looked up again by task id at click time. If none is stored,
					// nothing is deleted and no message appears.
					Agendamento agendamento = getRegraNegocio().buscaAgendamento(schedName);
					
					if (agendamento != null) {
						try {
							ConnectionSql.inicioTransacao();
							getRegraNegocio().excluir(agendamento, Contexto.getInstance().getSessao());
							ConnectionSql.commit();
						} catch (UnicoMensagemUsuarioException ume) {
							UnicoTratamentoExcecao.tratarErro(ume);
						}
						
						getFormPanel().atualizaCampos(schedName);
						MensagemSistema.showMensagemInformacao(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return btnExcluirAgendamento;
	}
	
	@Override
	public AgendamentoRN getRegraNegocio() {
		// The cast holds because the constructor registers AgendamentoRN.getInstance() as the
		// business rule.
		return (AgendamentoRN) super.getRegraNegocio();
	}
	
	@Override
	@SuppressWarnings("squid:S1166")
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// An explicit transaction is needed here because framework transactions were disabled in
		// the constructor.
		ConnectionSql.inicioTransacao();
		// Days come from the schedule panel's form items, and the hour comes from its hour
		// checkboxes.
		getRegraNegocio().agendar(
				sessao,
				schedName, 
				AgendamentoUtil.getDiasAgendamento(getFormPanel().getPanelAgendamento().getListaFormItens()), 
				AgendamentoUtil.getHoraAgendamento(getFormPanel().getPanelAgendamento().getListCheckBoxHoras()));
		ConnectionSql.commit();
		
		// The view is reloaded only after the commit, so the panels show what was actually stored.
		getFormPanel().atualizaCampos(schedName);
		MensagemSistema.showMensagemInformacao(GeraDocumentacao.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
	}
}
