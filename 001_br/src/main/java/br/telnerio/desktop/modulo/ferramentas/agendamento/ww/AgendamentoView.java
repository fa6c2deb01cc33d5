/*
 * Form panel that hosts a PanelAgendamento for one Agendamento and, optionally, a
 * PanelStatusAgendamento showing a status text derived from that record. Both panels are created
 * lazily and receive the same record. atualizaCampos re-reads the record by task id and pushes it
 * into both.
 */
package br.telnerio.desktop.modulo.ferramentas.agendamento.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.util.PanelStatusAgendamento;

public class AgendamentoView extends UnicoFormPanel {
	
	private Agendamento agendamento;
	private PanelAgendamento panelAgendamento;
	private PanelStatusAgendamento panelStatusAgendamento;
	/**
	 * When false, PanelAgendamento receives null instead of a status panel.
	 */
	private boolean isUtilizarPanelStatus;
	
	public AgendamentoView(Agendamento agendamento) {
		this(agendamento, true);
	}
	
	public AgendamentoView(Agendamento agendamento, boolean isUtilizarPanelStatus) {
		super();
		this.agendamento = agendamento;
		this.isUtilizarPanelStatus = isUtilizarPanelStatus;
		// Building the schedule panel here also builds the status panel when it is enabled.
		add(LogCampoItem.IIiiIiiiiIIii(""), getPanelAgendamento(), true);
	}
	
	public PanelAgendamento getPanelAgendamento() {
		if (panelAgendamento == null) 
			panelAgendamento = new PanelAgendamento((isUtilizarPanelStatus ? getPanelStatusAgendamento() : null), agendamento);
		return panelAgendamento;
	}
	
	private PanelStatusAgendamento getPanelStatusAgendamento() {
		if (panelStatusAgendamento == null)
			panelStatusAgendamento = new PanelStatusAgendamento(agendamento, getMensagemStatus());
		return panelStatusAgendamento;
	}
	
	/**
	 * A null record and statuses other than ATIVO and FALHOU get a fixed text. ATIVO appends the
	 * last end time only when one exists, while FALHOU always formats the end time.
	 */
	public String getMensagemStatus() {
		String mensagem = ContasPagarReceberDAO.IIiiIiiiiIIii(""); 
		
		if (agendamento != null) {
			switch (agendamento.getStatus()) {
				case ATIVO:
					String dataUltimaExecucao = "";
					
					if (agendamento.getDataFimExecucao() != null)
						dataUltimaExecucao = LogCampoItem.IIiiIiiiiIIii("") + Util.localDateTime2String(agendamento.getDataFimExecucao(), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
					
					mensagem = LogCampoItem.IIiiIiiiiIIii("") + dataUltimaExecucao;
					break;
				// No null check is made on the end time, and jobWasExecuted sets it in the same
				// update that sets FALHOU.
				case FALHOU: mensagem = ContasPagarReceberDAO.IIiiIiiiiIIii("") + Util.localDateTime2String(agendamento.getDataFimExecucao(), LogCampoItem.IIiiIiiiiIIii(""));
					break;
				default: mensagem = ContasPagarReceberDAO.IIiiIiiiiIIii("");
					break;
			}
		}
		return mensagem;
	}
	
	/**
	 * The reloaded record may be null and replaces the one held by this view and both panels.
	 */
	public void atualizaCampos(String schedName) {
		Agendamento agendamento = AgendamentoRN.getInstance().buscaAgendamento(schedName);
		this.agendamento = agendamento;
		getPanelAgendamento().setAgendamento(agendamento);
		getPanelAgendamento().carregaCampos();
		// This creates the status panel if it does not exist yet, even when isUtilizarPanelStatus
		// is false.
		getPanelStatusAgendamento().setAgendamento(agendamento);
		getPanelStatusAgendamento().setMensagemStatus(getMensagemStatus());
		getPanelStatusAgendamento().configuraBordaPanel();
	}
	
	public Agendamento getAgendamento() {
		return agendamento;
	}
}
