/*
 * Quartz job listener that ties each running job to its TarefaAgendamento by comparing job
 * classes. It records a system event, stamps the matching Agendamento with its start time, end
 * time and status, and then pushes a tray notification through the injected
 * ListenerMensagemSystemTray. Each callback opens its own database connection with iniciaConexao,
 * begins a transaction only if none is active, commits and disconnects. Jobs whose class matches
 * no TarefaAgendamento are ignored, and vetoed runs record nothing.
 */
package br.telnerio.desktop.modulo.ferramentas.agendamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.AgendamentoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.TrayIcon;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class JobListenerAgendamento implements JobListener {
	
	private static final String NAME = "";
	/**
	 * Receives the tray notifications; only the one-argument constructor sets it, and both
	 * execution callbacks call it at the end.
	 */
	private ListenerMensagemSystemTray listenerAgendamento;
	
	public JobListenerAgendamento() {
		super();
	}
	
	public JobListenerAgendamento(ListenerMensagemSystemTray listenerAgendamento) {
		this.listenerAgendamento = listenerAgendamento;
	}
	
	@Override
	public String getName() {
		// Quartz identifies registered listeners by the name returned here.
		return NAME;
	}
	
	@Override
	public void jobExecutionVetoed(JobExecutionContext context) {
	}
	
	@Override
	public void jobToBeExecuted(JobExecutionContext context) {
		// A null result means the job is not one of the scheduled tasks, so the callback does
		// nothing at all.
		TarefaAgendamento tarefaAgendamento = getTarefaAgendamento(context.getJobDetail().getJobClass());
		if (tarefaAgendamento != null) {
			String mensagem = VendasDAO.IIiiIiiiiIIii("") + tarefaAgendamento.getDescricao() + AtualizaCodigoTOMCidades.IIiiIiiiiIIii("");
			try {
				// A connection failure throws UnicoMensagemUsuarioException, which skips the
				// event, the timestamp and the commit and goes straight to the handler.
				iniciaConexao();
				// An already open transaction is reused instead of a second one being started.
				if (!ConnectionSql.isTransacaoIniciada())
					ConnectionSql.inicioTransacao();
				EventoSistemaCommonRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false, CategoriaEventoSistema.C3PO, mensagem);
				Agendamento agendamento = AgendamentoRN.getInstance().buscaAgendamento(tarefaAgendamento.getId());
				// With no stored record for the task id, only the system event is written.
				if (agendamento != null) {
					agendamento.setDataInicioExecucao(DataHoraFactory.getDataHora());
					AgendamentoRN.getInstance().alterar(agendamento, Contexto.getInstance().getSessao());
				}
				ConnectionSql.commit();
				fechaConexao();
			} catch (UnicoMensagemUsuarioException ume) {
				UnicoTratamentoExcecao.tratarErro(ume);
			}
			
			// This runs after the try/catch, so the notification is sent whether or not the
			// database work succeeded.
			listenerAgendamento.enviaMensagem(mensagem, TrayIcon.MessageType.INFO);
		}
	}
	
	@Override
	public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
		TarefaAgendamento tarefaAgendamento = getTarefaAgendamento(context.getJobDetail().getJobClass());
		if (tarefaAgendamento != null) {
			String mensagem;
			TrayIcon.MessageType tipoMensagem;
			StatusAgendamento statusAgendamento;
			
			// A run counts as failed only when it threw and the exception carries a non-empty
			// message. An exception whose message is null or empty falls into the success branch
			// and leaves the status ATIVO.
			if (jobException != null && !Util.stringNullOrEmpty(jobException.getMessage())) {
				mensagem = VendasDAO.IIiiIiiiiIIii("") + tarefaAgendamento.getDescricao();
				tipoMensagem = TrayIcon.MessageType.ERROR;
				statusAgendamento = StatusAgendamento.FALHOU;
				
				LogSistema.escreve(Log.ERRO, jobException.getMessage(), false);
			} else {
				// The success text uses the lowercased task description, and the failure text uses
				// it unchanged.
				mensagem = AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + tarefaAgendamento.getDescricao().toLowerCase() + VendasDAO.IIiiIiiiiIIii("");
				tipoMensagem = TrayIcon.MessageType.INFO;
				statusAgendamento = StatusAgendamento.ATIVO;
			}
			
			try {
				iniciaConexao();
				if (!ConnectionSql.isTransacaoIniciada())
					ConnectionSql.inicioTransacao();
				EventoSistemaCommonRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false, CategoriaEventoSistema.C3PO, mensagem);
				Agendamento agendamento = AgendamentoRN.getInstance().buscaAgendamento(tarefaAgendamento.getId());
				if (agendamento != null) {
					// End time and status are written in the same update. The start time was set
					// earlier by jobToBeExecuted.
					agendamento.setDataFimExecucao(DataHoraFactory.getDataHora());
					agendamento.setStatus(statusAgendamento);
					AgendamentoRN.getInstance().alterar(agendamento, Contexto.getInstance().getSessao());
				}
				ConnectionSql.commit();
				fechaConexao();
			} catch (UnicoMensagemUsuarioException ume) {
				UnicoTratamentoExcecao.tratarErro(ume);
			}
			
			listenerAgendamento.enviaMensagem(mensagem, tipoMensagem);
		}
	}
	
	/**
	 * Scans every TarefaAgendamento in declaration order, loads the class named by getClasse with
	 * Class.forName, and returns the first one equal to the job class.
	 */
	private TarefaAgendamento getTarefaAgendamento(Class<? extends Job> classeJob) {
		try {
			for (TarefaAgendamento tarefaAgendamento : TarefaAgendamento.values())
				if (classeJob.equals(Class.forName(tarefaAgendamento.getClasse())))
					return tarefaAgendamento;
		} catch (ClassNotFoundException cnfe) {
			// An unloadable class name ends the whole scan here, so the method returns null even
			// if a later entry would have matched.
			UnicoTratamentoExcecao.logar(cnfe);
		}
		return null;
	}
	
	/**
	 * Points ConnectionSql at the parameters from getUniplusTask, connects, and installs fresh
	 * UnicoProperties in the Contexto. The properties are replaced only after a successful
	 * connection, and a failed connection throws instead.
	 */
	private void iniciaConexao() throws UnicoMensagemUsuarioException {
		String tituloJanela = AtualizaCodigoTOMCidades.IIiiIiiiiIIii("");
		NovoParametroConexao parametrosConexao = new NovoParametroConexao();
		ConnectionSql.setConfiguraConexao(parametrosConexao.getUniplusTask(tituloJanela));
		
		if (!ConnectionSql.conectaBancoDados())
			throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		
		Contexto.getInstance().setProperties(new UnicoProperties());
	}
	
	private void fechaConexao() {
		// Called only on the success path of each callback, after the commit.
		ConnectionSql.desconectaBancoDados();
	}
}
